/*
 * Binds a list of Card objects to horizontally scrolling home-screen tiles whose width is a
 * fraction of a screen width read from shared preferences. The constructor must set the context
 * and the preferences helper first, because each view holder reads both while it is being built.
 * onBindViewHolder picks one of four fillings from the card's category ID: shop, dining, travel,
 * or coupon when category and subcategory are both empty. It then loads the thumbnail with Glide
 * and sends taps back to the hosting HomeFragment's openDetail. setCardLists swaps the backing
 * list without notifying the RecyclerView.
 */
package com.valnedor.meclub.adapter.home;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.fragments.HomeFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class HomeOffersListsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Card> list;
    /**
     * Created once in the constructor. Each view holder reads the stored screen width from it, so
     * it has to exist before the first holder is created.
     */
    SharedPreferencesHelper sp;
    private HomeFragment fragment;

    /**
     * Caches the row's views once per inflated item so binding does not repeat the lookups. It is
     * an inner class because its constructor uses the adapter's sp and mContext.
     */
    public class OffersViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName, tvInfo1, tvInfo2, tvCategory, tvVoucher;
        public ImageView icon, thumbnail;
        public CardView card_view;
        public ConstraintLayout layout;
        public FrameLayout cardBorder;
        LinearLayout linearCouponType;
        ImageView imgCouponType;
        TextView txtCouponType;

        public OffersViewHolder(View view) {
            super(view);
            // Fixes each tile's width to the stored screen width times a device-dependent factor,
            // truncated to int. For example, a stored width of 1080 and a factor of 0.8 give 864
            // pixels. The height wraps the content.
            view.setLayoutParams(new RecyclerView.LayoutParams((int) ((sp.getInt(Links.SCREEN_WIDTH)) * AppUtils.getHorizontalCardDimenForDevice(mContext)), ViewGroup.LayoutParams.WRAP_CONTENT));
            tvName = view.findViewById(R.id.tvName);
            tvInfo1 = view.findViewById(R.id.tvInfo1);
            tvInfo2 = view.findViewById(R.id.tvInfo2);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvVoucher = view.findViewById(R.id.tvVoucher);
            thumbnail = view.findViewById(R.id.thumbnail);
            icon = view.findViewById(R.id.icon);
            card_view = view.findViewById(R.id.card_view);
            cardBorder = view.findViewById(R.id.card_border);
            layout = view.findViewById(R.id.layout);
            // After super(view), itemView is the same view passed in, so these lookups match the
            // ones above.
            linearCouponType = itemView.findViewById(R.id.linearCouponType);
            imgCouponType = itemView.findViewById(R.id.imgCouponType);
            txtCouponType = itemView.findViewById(R.id.txtCouponType);
        }
    }

    public HomeOffersListsAdapter(HomeFragment fragment, Context mContext, List<Card> cardsList) {
        this.mContext = mContext;
        this.fragment = fragment;
        this.list = cardsList;
        sp = new SharedPreferencesHelper(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_offers_list_item_new, parent, false);
        return new OffersViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry returns before any view is touched, so the holder keeps its old content and
        // gets no new click listener.
        Card card = list.get(position);
        if (card == null) {
            return;
        }
        OffersViewHolder mHolder = (OffersViewHolder) holder;
        // INVISIBLE rather than GONE keeps the border's space in the layout, so promoted and
        // ordinary cards take the same room.
        if (card.getPromoted()) {
            mHolder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            mHolder.cardBorder.setVisibility(View.INVISIBLE);
        }
        mHolder.tvName.setText(AppUtils.htmlToSpannedLines(card.getName()));
        mHolder.tvVoucher.setText(AppUtils.htmlToSpannedLines(card.getOfferHightlight()));
        // The banner is hidden on every bind because holders are recycled. Only the coupon branch
        // below can show it again.
        mHolder.linearCouponType.setVisibility(View.GONE);

        /*
         * For Shop Items
         * */
        if (card.getCategoryID().equals("2")) {
            mHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_shop));
            mHolder.tvCategory.setText(card.getCategoryName());
            mHolder.tvInfo1.setText(AppUtils.htmlToSpannedLines(card.getTitle()));
            mHolder.tvInfo2.setText(AppUtils.htmlToSpannedLines(card.getDescription()));

        }
        /*
         * For Dining Items
         * */
        else if (card.getCategoryID().equals("3")) {
            // Dining tiles use the address, shown inline, and the cuisines joined into one string
            // in place of a title and description.
            mHolder.tvInfo1.setText(AppUtils.htmlToSpannedInline(card.getAddress()));
            mHolder.tvInfo2.setText(AppUtils.convertArrayToStringForCuisine(card.getCuisines()));
            mHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_food));

            // Only the "1_for_1" value is swapped for a localised string; any other value, null
            // included, is shown as given.
            if ("1_for_1".equals(card.getFeastType())) {
                String strFeastType = mContext.getResources().getString(R.string._1_for_1_dining);
                mHolder.tvCategory.setText(strFeastType);
            } else {
                mHolder.tvCategory.setText(card.getFeastType());
            }
        }
        /*
         * For Travel Items
         * */
        else if (card.getCategoryID().equals("4")) {
            // Subcategory "8" shows flights and "7" shows hotels. Any other subcategory sets
            // neither the icon nor the category label.
            if (card.getSubCategory().equals("8")) {
                mHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_flights));
                mHolder.tvCategory.setText(mContext.getResources().getString(R.string.flights));
            } else if (card.getSubCategory().equals("7")) {
                mHolder.tvCategory.setText(mContext.getResources().getString(R.string.hotels));
                mHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_hotel));
            }
            mHolder.tvInfo1.setText(AppUtils.htmlToSpannedLines(card.getTitle()));
            mHolder.tvInfo2.setText(AppUtils.htmlToSpannedLines(card.getTravelCategory()));

        }
        /* for coupon items*/
        else if (TextUtils.isEmpty(card.getCategoryID()) && TextUtils.isEmpty(card.getSubCategory())) {
            // This branch runs only when category ID and subcategory are both null or empty. The
            // highlight text fills the first info line, and the voucher line is cleared below.
            mHolder.tvInfo1.setText(AppUtils.htmlToSpannedLines(card.getOfferHightlight()));
            // The valid-until value goes through the HTML helper and back to a String, is
            // formatted with the yyyy-MM-dd pattern, and gets a fixed English prefix.
            mHolder.tvInfo2.setText("Valid till " + AppUtils.formatDateMedium(String.valueOf(AppUtils.htmlToSpannedLines(card.getValidUpto())), "yyyy-MM-dd"));

            mHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_coupon));
            mHolder.tvCategory.setText(AppUtils.htmlToSpannedLines(card.getSubTitle()));

            mHolder.tvVoucher.setText("");

            // Stays empty when no status or highlight applies. This clears any label left from an
            // earlier bind while the banner stays hidden from the reset above.
            String strCouponText = "";
            // Status checks run in order and the first true one wins, so a coupon that is both
            // redeemed and expired shows "Redeemed". All three status labels use the red
            // background and hide the image.
            if (card.isRedeemed()) {
                mHolder.linearCouponType.setVisibility(View.VISIBLE);
                mHolder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                mHolder.imgCouponType.setVisibility(View.GONE);
                strCouponText = "Redeemed";
            } else if (card.isExpired()) {
                mHolder.linearCouponType.setVisibility(View.VISIBLE);
                mHolder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                mHolder.imgCouponType.setVisibility(View.GONE);
                strCouponText = "Expired";
            } else if (card.isFullyRedeemed()) {
                mHolder.linearCouponType.setVisibility(View.VISIBLE);
                mHolder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                mHolder.imgCouponType.setVisibility(View.GONE);
                strCouponText = "Fully Redeemed";
            } else if (card.getHighlightStyle() != null && !card.getHighlightStyle().isEmpty()) {
                switch (card.getHighlightStyle()) {
                    case "ending-soon":
                        mHolder.linearCouponType.setVisibility(View.VISIBLE);
                        mHolder.linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                        mHolder.imgCouponType.setVisibility(View.VISIBLE);
                        mHolder.imgCouponType.setImageResource(R.drawable.ic_ending_soon);
                        break;
                    case "going-fast":
                        mHolder.linearCouponType.setVisibility(View.VISIBLE);
                        mHolder.linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                        mHolder.imgCouponType.setVisibility(View.VISIBLE);
                        mHolder.imgCouponType.setImageResource(R.drawable.ic_going_fast);
                        break;
                    case "new":
                        mHolder.linearCouponType.setVisibility(View.VISIBLE);
                        mHolder.linearCouponType.setBackgroundResource(R.color.green);
                        mHolder.imgCouponType.setVisibility(View.GONE);
                        break;
                    // An unknown style hides the banner, yet the highlight text below is still
                    // written into its hidden label.
                    default:
                        mHolder.linearCouponType.setVisibility(View.GONE);
                        break;
                }

                // A null highlight text keeps the empty label. The text is applied for every
                // style, including "new", which has no icon.
                if (card.getHighlightText() != null) {
                    strCouponText = card.getHighlightText();
                }
            }
            mHolder.txtCouponType.setText(strCouponText);
        }

        // Spaces become %20 before trim runs, so trim only strips other leading or trailing
        // whitespace. The same image is used as both the loading placeholder and the error
        // fallback.
        if (card.getImgUrl() != null) {
            Glide.with(mContext).load(card.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(mHolder.thumbnail);
        } else {
            // Clearing cancels any Glide request still pending for this recycled ImageView, so an
            // earlier card's image cannot arrive later and replace the placeholder.
            Glide.with(mContext).clear(mHolder.thumbnail);
            mHolder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The lambda captures this bind's card, so a tap opens the card now shown. It passes the
        // card's ID, category, subcategory and feast type to the fragment.
        mHolder.layout.setOnClickListener((View v) -> {
            fragment.openDetail(card.getId(), card.getCategoryID(), card.getSubCategory(), card.getFeastType());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only the list reference is replaced. The caller has to notify the adapter, for example with
     * notifyDataSetChanged, before the RecyclerView shows the new items.
     */
    public void setCardLists(List<Card> cardLists) {
        this.list = cardLists;
    }
}
