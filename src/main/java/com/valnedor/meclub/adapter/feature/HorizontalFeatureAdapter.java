/*
 * Renders the home screen's featured Card list as fixed-width horizontal cards whose content
 * depends on the card's category ID. Each category branch picks an icon, two info lines, a
 * category label and an offer line. The results are then all written in one place through
 * AppUtils.htmlToSpannedLines. Only cards outside categories "2", "3" and "4" get the coupon
 * status banner, whose state comes from the redeemed, expired and fully-redeemed flags before any
 * highlight style. Taps are not handled here but passed to HomeFragment.openDetail with the card's
 * id, category, subcategory and feast type.
 */
package com.valnedor.meclub.adapter.feature;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class HorizontalFeatureAdapter extends RecyclerView.Adapter<HorizontalFeatureAdapter.HorizontalViewHolder> {

    private Context mContext;

    /**
     * Only used as the target of openDetail when a card is tapped.
     */
    HomeFragment fragment;

    /**
     * The empty ArrayList is replaced by the constructor argument, so the rendered list is the
     * caller's own instance.
     */
    private List<Card> horizontalList = new ArrayList<>();

    SharedPreferencesHelper sp;

    /**
     * Holds the caller's list by reference. Later edits to it show only after the caller notifies
     * the adapter.
     */
    public HorizontalFeatureAdapter(HomeFragment fragment, Context mContext, List<Card> horizontalList) {
        this.mContext = mContext;
        this.fragment = fragment;
        this.horizontalList = horizontalList;
        this.sp = new SharedPreferencesHelper(mContext);
    }

    @Override
    public HorizontalFeatureAdapter.HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_featured_list_item, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalFeatureAdapter.HorizontalViewHolder horizontalViewHolder, int position) {
        Card card = horizontalList.get(position);
        // A null entry returns early and leaves the recycled holder showing its previous content.
        if (card == null) {
            return;
        }

        // INVISIBLE keeps the border's space so promoted cards are the same size as the rest.
        if (card.getPromoted()) {
            horizontalViewHolder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            horizontalViewHolder.cardBorder.setVisibility(View.INVISIBLE);
        }

        // Defaults when a branch sets nothing. For example, a category "4" card whose subcategory
        // is neither "7" nor "8" keeps the food icon and an empty category label.
        String info = "";
        String info2 = "";
        int icon = R.drawable.icon_card_food;
        String category = "";
        String tvVoucher = "";

        // Reset first because holders are recycled. Only the final branch can show the banner
        // again, so without this a coupon's banner would stay on a later non-coupon card.
        horizontalViewHolder.linearCouponType.setVisibility(View.GONE);

        if (card.getCategoryID() != null && card.getCategoryID().equals("3")) {
            // Category "3" cards show the address flattened to plain text, the cuisine list and
            // the offer line.
            info = String.valueOf(AppUtils.htmlToSpannedInline(card.getAddress()));
            icon = R.drawable.icon_card_food;
            info2 = AppUtils.convertArrayToStringForCuisine(card.getCuisines());
            category = card.getFeastType();

            // The only feast type that gets relabelled is "1_for_1"; other types show as they
            // come, and a null feast type leaves the category text empty.
            if ("1_for_1".equals(category)) {
                category = mContext.getResources().getString(R.string._1_for_1_dining);
            }

            tvVoucher = card.getOfferHightlight();

        } else if (card.getCategoryID() != null && card.getCategoryID().equals("4")) {
            // Subcategory "7" gets the hotel icon and label and "8" the flights ones. Title and
            // travel category fill the info lines for any subcategory.
            if (card.getSubCategory() != null && card.getSubCategory().equals("7")) {
                icon = R.drawable.icon_card_hotel;
                category = "Hotels";
            } else if (card.getSubCategory() != null && card.getSubCategory().equals("8")) {
                icon = R.drawable.icon_card_flights;
                category = "Flights";
            }

            info = card.getTitle();
            info2 =  card.getTravelCategory();
            tvVoucher = card.getOfferHightlight();
        } else if (card.getCategoryID() != null && card.getCategoryID().equals("2")) {
            // Category "2" uses title, description and the card's own category name with the shop
            // icon.
            info = card.getTitle();
            info2 =  card.getDescription();
            category = card.getCategoryName();
            icon = R.drawable.icon_card_shop;
            tvVoucher = card.getOfferHightlight();

        } else {
            // Any other or null category is shown as a coupon. The whole card is logged through
            // its toString at info level under the tag HCT.
            Log.i("HCT", "onBindViewHolder: " + card);
            info = card.getTitle();
            // The expiry text is stripped of HTML and passed with the pattern yyyy-MM-dd to
            // formatDateMedium, then prefixed with "Valid till ".
            info2 =  "Valid till " + AppUtils.formatDateMedium(String.valueOf(AppUtils.htmlToSpannedLines(card.getValidUpto())), "yyyy-MM-dd");
            // Banner text; stays empty unless a status or a highlight text sets it.
            String txt = "";

            icon = R.drawable.icon_card_coupon;
            // Coupons show no offer line.
            tvVoucher = "";

            category = card.getCategoryName();

            // Status checks run in this order, so a card both redeemed and expired shows
            // "Redeemed". Each status uses the red background and hides the banner icon.
            if (card.isRedeemed()) {
                horizontalViewHolder.linearCouponType.setVisibility(View.VISIBLE);
                horizontalViewHolder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                horizontalViewHolder.imgCouponType.setVisibility(View.GONE);
                txt = "Redeemed";
            }  else if (card.isExpired()) {
                horizontalViewHolder.linearCouponType.setVisibility(View.VISIBLE);
                horizontalViewHolder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                horizontalViewHolder.imgCouponType.setVisibility(View.GONE);
                txt = "Expired";
            } else if (card.isFullyRedeemed()) {
                horizontalViewHolder.linearCouponType.setVisibility(View.VISIBLE);
                horizontalViewHolder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                horizontalViewHolder.imgCouponType.setVisibility(View.GONE);
                txt = "Fully Redeemed";
            } else {
                // Highlight styles apply only to coupons with no status. A null or empty style
                // leaves the banner hidden by the reset above.
                if (card.getHighlightStyle() != null && !card.getHighlightStyle().isEmpty()) {
                    switch (card.getHighlightStyle()) {
                        case "going-fast":
                            // Both urgency styles share the yellow background and differ only in
                            // their icon.
                            horizontalViewHolder.linearCouponType.setVisibility(View.VISIBLE);
                            horizontalViewHolder.linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                            horizontalViewHolder.imgCouponType.setVisibility(View.VISIBLE);
                            horizontalViewHolder.imgCouponType.setImageResource(R.drawable.ic_going_fast);
                            break;

                        case "ending-soon":
                            horizontalViewHolder.linearCouponType.setVisibility(View.VISIBLE);
                            horizontalViewHolder.linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                            horizontalViewHolder.imgCouponType.setVisibility(View.VISIBLE);
                            horizontalViewHolder.imgCouponType.setImageResource(R.drawable.ic_ending_soon);
                            break;

                        case "new":
                            horizontalViewHolder.linearCouponType.setVisibility(View.VISIBLE);
                            // "new" gets a green background with no icon.
                            horizontalViewHolder.linearCouponType.setBackgroundResource(R.color.green);
                            horizontalViewHolder.imgCouponType.setVisibility(View.GONE);
                            break;

                        default:
                            // An unknown style hides the banner, though any highlight text is
                            // still written into the hidden text view.
                            horizontalViewHolder.linearCouponType.setVisibility(View.GONE);
                            break;
                    }

                    // A null highlight text keeps txt empty rather than passing null to setText.
                    if (card.getHighlightText() != null) {
                        txt = card.getHighlightText();
                    }
                }
            }

            // Written on every coupon bind, so a recycled holder never keeps an old coupon's
            // banner text.
            horizontalViewHolder.txtCouponType.setText(txt);
        }

        // Every branch's strings meet here and get the same HTML conversion. For category "3",
        // info was already converted once when the address was flattened.
        horizontalViewHolder.tvName.setText(AppUtils.htmlToSpannedLines(card.getName()));
        horizontalViewHolder.tvInfo1.setText(AppUtils.htmlToSpannedLines(info));
        horizontalViewHolder.tvInfo2.setText(AppUtils.htmlToSpannedLines(info2));
        horizontalViewHolder.icon.setImageDrawable(mContext.getResources().getDrawable(icon));
        horizontalViewHolder.tvCategory.setText(AppUtils.htmlToSpannedLines(category));
        horizontalViewHolder.tvVoucher.setText(AppUtils.htmlToSpannedLines(tvVoucher));

        // loading card image using Glide library
        if (card.getImgUrl() != null) {
            // Spaces are encoded as %20 before loading, e.g. "a b.jpg" becomes "a%20b.jpg"; one
            // placeholder serves both loading and failure.
            Glide.with(mContext)
                    .load(card.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(horizontalViewHolder.thumbnail);

        } else {
            // Clearing cancels a request still pending from the holder's previous card, so a late
            // image cannot replace the placeholder.
            Glide.with(mContext).clear(horizontalViewHolder.thumbnail);
            horizontalViewHolder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The lambda captures this bind's card, so a tap opens the card the holder showed when it
        // was last bound.
        horizontalViewHolder.card_view.setOnClickListener(view ->
            fragment.openDetail(card.getId(), card.getCategoryID(), card.getSubCategory(), card.getFeastType())
        );
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

    /**
     * Inner rather than static so the constructor can read the adapter's sp and mContext for its
     * width.
     */
    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvInfo1, tvInfo2, tvCategory, tvVoucher;
        public ImageView thumbnail, icon;
        public CardView card_view;
        public FrameLayout cardBorder;
        public ConstraintLayout layout;
        /**
         * Banner container, icon and text, set visible only for coupon cards in onBindViewHolder.
         */
        private LinearLayout linearCouponType;
        private ImageView imgCouponType;
        private TextView txtCouponType;

        public HorizontalViewHolder(View view) {
            super(view);
            // Width is the stored screen width times a per-device factor, truncated to int, e.g.
            // 1080 × 0.8 gives 864; height wraps content.
            view.setLayoutParams(new RecyclerView.LayoutParams(
                            (int) (sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext))
                            , ViewGroup.LayoutParams.WRAP_CONTENT)
            );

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
            linearCouponType = view.findViewById(R.id.linearCouponType);
            imgCouponType = view.findViewById(R.id.imgCouponType);
            txtCouponType = view.findViewById(R.id.txtCouponType);
        }
    }
}
