/*
 * Binds pick cards whose width is a fraction of the stored screen width, set once when each holder
 * is created. For every item, onBindViewHolder compares the category id string with "3", "4" and
 * "2" and treats anything else as a coupon. From the matching fields it fills two info lines, a
 * category label, a highlight and an icon. Coupons also get a status badge whose color, icon and
 * text follow a fixed priority: redeemed, expired, fully redeemed, then highlight style. The
 * HomeFragment and context passed in serve the holder sizing, resources and tap callback.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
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
import com.valnedor.meclub.model.modelNew.OurPicks;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

/**
 * Horizontal Our Picks cards. The category id decides which text goes in each line and which icon
 * is shown. Taps are passed back to HomeFragment.openDetail.
 */
public class OurPicksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private HomeFragment fragment;
    private List<OurPicks> list;
    /**
     * Created in the constructor and read by each new holder for the stored screen width, so it
     * must be set before the RecyclerView asks for its first holder.
     */
    SharedPreferencesHelper sp;

    public class OurPicksViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvInfo1, tvInfo2, tvCategory,tvVoucher;
        public ImageView thumbnail, icon;
        public CardView card_view;
        public FrameLayout cardBorder;
        public ConstraintLayout layout;
        private LinearLayout linearCouponType;
        private ImageView imgCouponType;
        private TextView txtCouponType;

        public OurPicksViewHolder(View view) {
            super(view);
            // The width is the stored screen width times a device-dependent factor, cut to an int:
            // a stored width of 1080 and a factor of 0.8 give a card 864 pixels wide, while the
            // height follows the content.
            view.setLayoutParams(new RecyclerView.LayoutParams((int) (sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext)), RecyclerView.LayoutParams.WRAP_CONTENT));
            tvName = view.findViewById(R.id.tvName);
            tvInfo1 = view.findViewById(R.id.tvInfo1);
            tvInfo2 = (TextView) view.findViewById(R.id.tvInfo2);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
            card_view = (CardView) view.findViewById(R.id.card_view);
            cardBorder = (FrameLayout) view.findViewById(R.id.card_border);
            layout = (ConstraintLayout) view.findViewById(R.id.layout);
            linearCouponType = (LinearLayout) view.findViewById(R.id.linearCouponType);
            imgCouponType = (ImageView) view.findViewById(R.id.imgCouponType);
            txtCouponType = (TextView) view.findViewById(R.id.txtCouponType);
        }
    }


    public OurPicksAdapter(HomeFragment fragment, Context mContext, List<OurPicks> list) {
        this.mContext = mContext;
        this.fragment = fragment;
        this.list = list;
        sp = new SharedPreferencesHelper(mContext);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_ourpicks_list_item, parent, false);
        return new OurPicksAdapter.OurPicksViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final OurPicks obj = list.get(position);
        // A null item returns before any view is changed.
        if (obj == null)
            return;
        // The cast holds because onCreateViewHolder only creates OurPicksViewHolder.
        OurPicksAdapter.OurPicksViewHolder ourPicksViewHolder = (OurPicksViewHolder) holder;
        String tvInfo1 = "";
        String tvInfo2 = "";
        String category = "";
        int iccon=0;
        String offerHightlight = "";
        // The border is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        if(obj.getPromoted()) {
            ourPicksViewHolder.cardBorder.setVisibility(View.VISIBLE);
        }else {
            ourPicksViewHolder.cardBorder.setVisibility(View.INVISIBLE);
        }

        // The badge is hidden first on each bind and only the coupon branch below may show it
        // again, so a recycled holder never keeps a coupon's badge on a dining, travel or shop
        // card.
        ourPicksViewHolder.linearCouponType.setVisibility(View.GONE);


        // A null category id fails all three checks and is bound as a coupon.
        if (obj.getCategoryID()!=null && obj.getCategoryID().equals("3")) {
            // The address is rendered through htmlToSpannedInline and turned back into a String,
            // which then goes through htmlToSpannedLines with the other texts below.
            tvInfo1 = String.valueOf(AppUtils.htmlToSpannedInline(obj.getAddress()));
            tvInfo2 = AppUtils.convertArrayToStringForCuisine(obj.getCuisines());
            category = obj.getFeastType();
            // Only "1_for_1" is swapped for the dining string; a null feast type stays null.
            if("1_for_1".equals(category)){
                category = mContext.getResources().getString(R.string._1_for_1_dining);
            }
            iccon = R.drawable.icon_card_food;
            offerHightlight = obj.getOfferHightlight();

        } else  if (obj.getCategoryID()!=null && obj.getCategoryID().equals("4")) {
            tvInfo1 = obj.getTitle();
            tvInfo2 = obj.getTravelCategory();
            category = "";
            // Travel items start with the food icon and no category label; sub-category "7"
            // switches to the hotel icon and "Hotels", "8" to the flights icon and "Flights", and
            // any other sub-category keeps the defaults.
            iccon = R.drawable.icon_card_food;
            if(obj.getSubCategory()!=null && obj.getSubCategory().equals("7")) {
                iccon = R.drawable.icon_card_hotel;
                category = "Hotels";
            }else if(obj.getSubCategory()!=null && obj.getSubCategory().equals("8")){
                iccon = R.drawable.icon_card_flights;
                category = "Flights";
            }
            offerHightlight = obj.getOfferHightlight();
        }else if (obj.getCategoryID()!=null && obj.getCategoryID().equals("2")) {
            tvInfo1 = obj.getTitle();
            tvInfo2 = obj.getDescription();
            category = obj.getCategoryName();
            iccon = R.drawable.icon_card_shop;
            offerHightlight = obj.getOfferHightlight();

        }else{
            tvInfo1 = obj.getTitle();
            // The valid-up-to value is turned into text through htmlToSpannedLines before
            // AppUtils.formatDateMedium gets it with the pattern "yyyy-MM-dd", and the result is
            // prefixed with "Valid till ".
            tvInfo2 = "Valid till "+AppUtils.formatDateMedium(String.valueOf(AppUtils.htmlToSpannedLines(obj.getValidUpto())),"yyyy-MM-dd");
            category = obj.getSubTitle();
            iccon = R.drawable.icon_card_coupon;
            String couponText = "";
            // Only the first true state applies: an item both redeemed and expired shows
            // "Redeemed", and the highlight style is read only when none of the three states
            // holds.
            if(obj.isRedeemed()){
                ourPicksViewHolder.linearCouponType.setVisibility(View.VISIBLE);
                ourPicksViewHolder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                ourPicksViewHolder.imgCouponType.setVisibility(View.GONE);
                couponText = "Redeemed";
            }else if(obj.isExpired()){
                ourPicksViewHolder.linearCouponType.setVisibility(View.VISIBLE);
                ourPicksViewHolder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                ourPicksViewHolder.imgCouponType.setVisibility(View.GONE);
                couponText = "Expired";
            }else if(obj.isFullyRedeemed()) {
                ourPicksViewHolder.linearCouponType.setVisibility(View.VISIBLE);
                ourPicksViewHolder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                ourPicksViewHolder.imgCouponType.setVisibility(View.GONE);
                couponText = "Fully Redeemed";
            }else if(obj.getHighlightStyle()!=null && !obj.getHighlightStyle().isEmpty()){
                switch(obj.getHighlightStyle()) {
                    // "going-fast" and "ending-soon" share the yellow background, each with its
                    // own icon, "new" is green with no icon, and any other style hides the badge.
                    case "going-fast":
                        ourPicksViewHolder.linearCouponType.setVisibility(View.VISIBLE);
                        ourPicksViewHolder.linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                        ourPicksViewHolder.imgCouponType.setVisibility(View.VISIBLE);
                        ourPicksViewHolder.imgCouponType.setImageResource(R.drawable.ic_going_fast);
                        break;
                    case "ending-soon":
                        ourPicksViewHolder.linearCouponType.setVisibility(View.VISIBLE);
                        ourPicksViewHolder.linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                        ourPicksViewHolder.imgCouponType.setVisibility(View.VISIBLE);
                        ourPicksViewHolder.imgCouponType.setImageResource(R.drawable.ic_ending_soon);
                        break;
                    case "new":
                        ourPicksViewHolder.linearCouponType.setVisibility(View.VISIBLE);
                        ourPicksViewHolder.linearCouponType.setBackgroundResource(R.color.green);
                        ourPicksViewHolder.imgCouponType.setVisibility(View.GONE);
                        break;
                    default:
                        ourPicksViewHolder.linearCouponType.setVisibility(View.GONE);
                        break;
                }
                // The highlight text is taken whenever it is non-null, even for a style the switch
                // hid; otherwise the text stays empty.
                if(obj.getHighlightText()!=null)
                    couponText = obj.getHighlightText();

            }

            // Set only for coupons; other categories hide the badge, so its old text is never
            // visible.
            ourPicksViewHolder.txtCouponType.setText(couponText);
        }

        ourPicksViewHolder.tvName.setText(AppUtils.htmlToSpannedLines(obj.getName()));
        ourPicksViewHolder.tvInfo1.setText(AppUtils.htmlToSpannedLines(tvInfo1));
        ourPicksViewHolder.tvInfo2.setText(AppUtils.htmlToSpannedLines(tvInfo2));
        // Every branch above sets iccon to a drawable, so the initial 0 never reaches this call.
        ourPicksViewHolder.icon.setImageDrawable(mContext.getResources().getDrawable(iccon));
        ourPicksViewHolder.tvCategory.setText(AppUtils.htmlToSpannedLines(category));
        ourPicksViewHolder.tvVoucher.setText(AppUtils.htmlToSpannedLines(offerHightlight));

        if (obj.getImgUrl()!=null) {
            // Spaces in the URL become "%20", e.g. "my pick.jpg" turns into "my%20pick.jpg",
            // before Glide loads it center-cropped with a placeholder and an error image.
            Glide.with(mContext).load(obj.getImgUrl().replace(" ", "%20").trim()).apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1)).into(ourPicksViewHolder.thumbnail);
        }else{
            // Clearing cancels any load started for the previous item on this recycled view, so
            // that image cannot replace the placeholder set next.
            Glide.with(mContext).clear(ourPicksViewHolder.thumbnail);
            ourPicksViewHolder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The listener captures the item bound now, so a tap reports this item's id, category,
        // sub-category and feast type even if the list changes before a rebind.
        ourPicksViewHolder.layout.setOnClickListener(view -> fragment.openDetail(obj.getId(),obj.getCategoryID(),obj.getSubCategory(),obj.getFeastType()));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<OurPicks> list) {
        // Only swaps the reference; no notify method is called here, so the caller must notify the
        // adapter for the RecyclerView to redraw.
        this.list = list;
    }
}
