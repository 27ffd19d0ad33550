/*
 * Binds a list of Coupon objects into horizontal cards of a fixed width inside a RecyclerView. The
 * constructor stores the given list, context and click listener and creates a preferences helper,
 * which every view holder uses to turn a stored screen width into its card width. One layout is
 * inflated for all items; binding fills the title, offer text, validity date, thumbnail and a
 * status tag for the coupon at a position, and wires the card so a tap passes the coupon id to the
 * listener. As holders are recycled, each bind sets the border, the tag's visibility and the tag's
 * text anew.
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

public class HorizontalItemCategoryAdapter extends RecyclerView.Adapter<HorizontalItemCategoryAdapter.HorizontalItemFeatureHolder> {
    /**
     * Kept by reference, so the item count and each bind see the caller's list as it stands at
     * that call.
     */
    private List<Coupon> categoryList;
    /**
     * Serves Glide loads, the icon drawable lookup and the holder's per-device card factor.
     */
    private Context mContext;
    /**
     * Only the holder reads it, for the stored screen width.
     */
    private SharedPreferencesHelper sp;
    private OnItemCouponClickListener couponClickListener;


    public HorizontalItemCategoryAdapter(Context mContext, List<Coupon> categoryList,
                                         OnItemCouponClickListener couponClickListener
    ) {
        this.mContext = mContext;
        this.categoryList = categoryList;
        // Created before any holder exists, because each holder constructor reads it.
        this.sp = new SharedPreferencesHelper(mContext);
        this.couponClickListener = couponClickListener;
    }

    @Override
    public HorizontalItemFeatureHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // Not attached to the parent here; RecyclerView adds the view itself, and the parent only
        // supplies the layout params type. viewType is unused since every item shares one layout.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coupon_list_item_horizontal, parent, false);
        return new HorizontalItemFeatureHolder(v);
    }

    @Override
    public void onBindViewHolder(HorizontalItemFeatureHolder holders, int position) {

        Coupon coupon = categoryList.get(position);

        // INVISIBLE leaves the border's space in place so cards keep one size; setting both states
        // matters because a recycled holder may carry a promoted border.
        if (coupon.isPromoted()) {
            holders.cardBorder.setVisibility(View.VISIBLE);
        } else {
            holders.cardBorder.setVisibility(View.INVISIBLE);
        }

        holders.tvName.setText(coupon.getTitle());
        holders.tvInfo1.setText(AppUtils.htmlToSpannedLines(coupon.getOfferText()));
        // The validity string is passed through the HTML helper, turned back into a string and
        // handed to the date formatter with the "yyyy-MM-dd" pattern, then shown after "Valid till
        // ".
        holders.tvInfo2.setText("Valid till " + AppUtils.formatDateMedium(String.valueOf(AppUtils.htmlToSpannedLines(coupon.getValidUpto())), "yyyy-MM-dd"));
        holders.tvCategory.setText(coupon.getSubTitle());// sub-heading
        // Reset each bind so a recycled holder shows no voucher text or icon left from another
        // coupon.
        holders.tvVoucher.setText("");
        holders.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupons_unselect));

        // When the URL is missing, no load runs and the recycled thumbnail shows the no-image
        // placeholder.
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
        // Empty by default. The first matching check sets the tag: redeemed, then expired, then
        // fully redeemed, then highlight style; an expired coupon that is also fully redeemed
        // shows "Expired".
        String couponType = "";

        //RED Tag coupon type
        if( categoryList.get(position).isRedeemed() ){

            // Every red status hides the tag icon so a highlight icon from a recycled coupon does
            // not remain.
            holders.linearCouponType.setVisibility(View.VISIBLE);
            holders.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
            holders.imgCouponType.setVisibility(View.GONE);
            couponType = "Redeemed";
        }

        else if( categoryList.get(position).isExpired() ){

            holders.linearCouponType.setVisibility(View.VISIBLE);
            holders.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
            holders.imgCouponType.setVisibility(View.GONE);
            couponType = "Expired";
        }

        else if( categoryList.get(position).isFullyRedeemed() ){

            holders.linearCouponType.setVisibility(View.VISIBLE);
            holders.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
            holders.imgCouponType.setVisibility(View.GONE);
            couponType = "Fully Redeemed";
        }

        else if(categoryList.get(position).getHighlightStyle()!=null && !categoryList.get(position).getHighlightStyle().isEmpty()){
            // going-fast and ending-soon show a yellow tag with their icon, new shows a green tag
            // with no icon; an unknown non-empty style hides the tag, though its highlight text is
            // still set on the hidden label.
            switch (categoryList.get(position).getHighlightStyle()) {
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
            if(categoryList.get(position).getHighlightText()!=null){
                // The tag text is taken from the coupon's highlight text, not derived from the
                // style; a null text leaves the tag empty.
                couponType = categoryList.get(position).getHighlightText();
            }else{
                couponType = "";
            }

        }
        else {
            // No status and no style: the tag is hidden and couponType remains empty.
            holders.linearCouponType.setVisibility(View.GONE);
        }

        // Set on every bind, so old tag text is replaced even when the tag is hidden.
        holders.txtCouponType.setText(couponType);

        // The lambda holds this bind's coupon; a later bind sets a new listener, so the reported
        // id matches the coupon on screen.
        holders.card_view.setOnClickListener( v -> {
            couponClickListener.onClick(coupon.getId());
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Non-static so its constructor can use the adapter's sp and mContext.
     */
    class HorizontalItemFeatureHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvInfo2, tvCategory, tvInfo1, tvVoucher;
        public ImageView thumbnail, icon;
        public CardView card_view;
        public ConstraintLayout layout;
        public FrameLayout cardBorder;
        LinearLayout linearCouponType;
        ImageView imgCouponType;
        TextView txtCouponType;

        public HorizontalItemFeatureHolder(View view) {
            super(view);
            // Card width is screen width times the device factor, cut to an int; a width of 1080
            // and a factor of 0.5 give 540 pixels. Set once when the holder is made, replacing the
            // inflated params.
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

            // itemView is the same view given to super, so these find views in this card.
            linearCouponType = (LinearLayout) itemView.findViewById(R.id.linearCouponType);
            imgCouponType = (ImageView) itemView.findViewById(R.id.imgCouponType);
            txtCouponType = (TextView) itemView.findViewById(R.id.txtCouponType);
        }
    }
}
