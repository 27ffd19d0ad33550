/*
 * Shows a list of Coupon objects as fixed-width horizontal cards in a RecyclerView. The
 * constructor keeps the caller's list, a context and a click listener, and builds a preferences
 * helper that each view holder reads to size its card from a stored screen width.
 * onCreateViewHolder inflates one layout for every item. onBindViewHolder fills the title, offer,
 * validity date, image and a status tag for the coupon at the given position, then sends a tap on
 * the card to the listener with that coupon's id. Holders are reused, so each bind sets the
 * border, tag visibility and tag text again, and values from an earlier coupon do not carry over.
 */
package com.valnedor.meclub.adapter.coupon;

import android.content.Context;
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
import com.valnedor.meclub.model.modelCoupon.Coupon;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class HorizontalFeatureCouponAdapter extends RecyclerView.Adapter<HorizontalFeatureCouponAdapter.HorizontalItemFeatureHolder> {

    /**
     * Held by reference, not copied, so the count and every bind read the caller's list as it is
     * at that moment.
     */
    private List<Coupon> featureListItems;
    /**
     * Used for Glide requests, for loading the icon drawable and, through the holder, for the
     * per-device card factor.
     */
    private Context mContext;
    /**
     * Read only by the view holder, to get the stored screen width for the card size.
     */
    private SharedPreferencesHelper sp;
    private OnItemCouponClickListener couponClickListener;


    /**
     * The preferences helper is built here, so it exists before onCreateViewHolder makes any
     * holder that reads it.
     */
    public HorizontalFeatureCouponAdapter(Context mContext, List<Coupon> featureListItems,
                                          OnItemCouponClickListener couponClickListener
    ) {
        this.mContext = mContext;
        this.featureListItems = featureListItems;
        this.sp = new SharedPreferencesHelper(mContext);
        this.couponClickListener = couponClickListener;
    }

    @Override
    public HorizontalItemFeatureHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // Inflated against the parent without attaching, so the view gets RecyclerView-style
        // layout params while RecyclerView adds it itself; viewType is ignored because every item
        // uses the same layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_list_item_horizontal, parent, false);
        return new HorizontalItemFeatureHolder(v);
    }

    @Override
    public void onBindViewHolder(HorizontalItemFeatureHolder holders, int position) {

        Coupon coupon = featureListItems.get(position);

        // INVISIBLE rather than GONE keeps the border's space in the layout, so promoted and plain
        // cards stay the same size; both branches set it because a reused holder may come from a
        // promoted coupon.
        if (coupon.isPromoted()) {
            holders.cardBorder.setVisibility(View.VISIBLE);
        } else {
            holders.cardBorder.setVisibility(View.INVISIBLE);
        }

        holders.tvName.setText(coupon.getTitle());
        holders.tvInfo1.setText(AppUtils.htmlToSpannedLines(coupon.getOfferText()));
        // The validity value goes through the HTML helper, back to plain text by String.valueOf,
        // then to the date formatter with "yyyy-MM-dd" as its pattern argument before "Valid till
        // " is prefixed.
        holders.tvInfo2.setText("Valid till " + AppUtils.formatDateMedium(String.valueOf(AppUtils.htmlToSpannedLines(coupon.getValidUpto())), "yyyy-MM-dd"));
        holders.tvCategory.setText(coupon.getSubTitle());// sub-heading
        // Voucher text and icon are reset on every bind so a reused holder keeps nothing from an
        // earlier coupon.
        holders.tvVoucher.setText("");
        holders.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupons_unselect));
        // With no image URL, no load is started; any earlier load is cleared and the no-image
        // drawable is shown. Placeholder and error both use the same no-image drawable.
        if (!CommonUtils.isNullOrEmpty(coupon.getImgUrl())) {
            Glide.with(mContext)
                    .load(coupon.getImgUrl())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holders.thumbnail);
        } else {
            Glide.with(mContext).clear(holders.thumbnail);
            holders.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // Stays empty unless a branch below sets it. Checks run in a fixed order, redeemed,
        // expired, fully redeemed, then highlight style, and the first match wins: a coupon both
        // redeemed and expired shows "Redeemed" on red.
        String couponType = "";

        //RED Tag coupon type
        if( featureListItems.get(position).isRedeemed() ){

            // The red status branches hide the tag icon, since a reused holder may still show a
            // highlight icon.
            holders.linearCouponType.setVisibility(View.VISIBLE);
            holders.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
            holders.imgCouponType.setVisibility(View.GONE);
            couponType = "Redeemed";
        }

        else if( featureListItems.get(position).isExpired() ){

            holders.linearCouponType.setVisibility(View.VISIBLE);
            holders.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
            holders.imgCouponType.setVisibility(View.GONE);
            couponType = "Expired";
        }

        else if( featureListItems.get(position).isFullyRedeemed() ){

            holders.linearCouponType.setVisibility(View.VISIBLE);
            holders.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
            holders.imgCouponType.setVisibility(View.GONE);
            couponType = "Fully Redeemed";
        }

        else if(featureListItems.get(position).getHighlightStyle()!=null && !featureListItems.get(position).getHighlightStyle().isEmpty()){
            // Only three style values show the tag: going-fast and ending-soon on yellow with an
            // icon, new on green without one; any other non-empty style hides the tag, yet its
            // highlight text is still put on the hidden label.
            switch (featureListItems.get(position).getHighlightStyle()) {
                case "going-fast":
                    holders.linearCouponType.setVisibility(View.VISIBLE);
                    holders.linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                    holders.imgCouponType.setVisibility(View.VISIBLE);
                    holders.imgCouponType.setImageResource(R.drawable.ic_going_fast);
                    break;
                case "ending-soon":
                    holders.linearCouponType.setVisibility(View.VISIBLE);
                    holders.linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                    holders.imgCouponType.setVisibility(View.VISIBLE);
                    holders.imgCouponType.setImageResource(R.drawable.ic_ending_soon);
                    break;
                case "new" :
                    holders.linearCouponType.setVisibility(View.VISIBLE);
                    holders.linearCouponType.setBackgroundResource(R.color.green);
                    holders.imgCouponType.setVisibility(View.GONE);
                    break;
                default :
                    holders.linearCouponType.setVisibility(View.GONE);
                    break;
            }

            //assign tag text
            if(featureListItems.get(position).getHighlightText()!=null){
                // The text comes from the coupon, not from the style, so a "new" style with null
                // text shows an empty tag.
                couponType = featureListItems.get(position).getHighlightText();
            }else{
                couponType = "";
            }

        }
        else {
            // No status flag and no highlight style: the tag is hidden and its text stays empty.
            holders.linearCouponType.setVisibility(View.GONE);
        }

        // Always set, so text left by a recycled coupon is replaced even when the tag is hidden.
        holders.txtCouponType.setText(couponType);

        // Captures the coupon of this bind; rebinding replaces the listener, so a tap reports the
        // id of the coupon now shown.
        holders.card_view.setOnClickListener(v -> {
            couponClickListener.onClick(coupon.getId());
        });
    }

    @Override
    public int getItemCount() {
        return featureListItems.size();
    }

    /**
     * Inner, not static, because its constructor reads the adapter's sp and mContext to size the
     * card.
     */
    class HorizontalItemFeatureHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, icon;
        public TextView tvName, tvInfo2, tvCategory, tvInfo1, tvVoucher;
        public CardView card_view;
        public ConstraintLayout layout;
        public FrameLayout cardBorder;
        LinearLayout linearCouponType;
        ImageView imgCouponType;
        TextView txtCouponType;

        public HorizontalItemFeatureHolder(View view) {
            super(view);
            // Width is the stored screen width times a per-device factor, truncated by the cast;
            // for example 1080 times 0.75 gives 810 pixels. Height wraps content. These params
            // replace those from inflation and are set once per holder, not per bind.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((int) (sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext)), ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);

            cardBorder = view.findViewById(R.id.card_border);
            tvName = view.findViewById(R.id.tvName);
            tvInfo1 = view.findViewById(R.id.tvInfo1);
            tvInfo2 = view.findViewById(R.id.tvInfo2);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvVoucher = view.findViewById(R.id.tvVoucher);
            thumbnail = view.findViewById(R.id.thumbnail);
            icon = view.findViewById(R.id.icon);
            card_view = view.findViewById(R.id.card_view);
            layout = (ConstraintLayout) view.findViewById(R.id.layout);

            // itemView is the view passed to super, so these lookups search the same inflated card
            // as the ones above.
            linearCouponType = (LinearLayout) itemView.findViewById(R.id.linearCouponType);
            imgCouponType = (ImageView) itemView.findViewById(R.id.imgCouponType);
            txtCouponType = (TextView) itemView.findViewById(R.id.txtCouponType);
        }

    }
}
