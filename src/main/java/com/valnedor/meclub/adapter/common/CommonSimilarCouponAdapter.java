/*
 * Renders up to sixteen coupons as fixed-width horizontal cards, each sized from a screen width
 * passed in at construction. Binding fills the title, offer text, validity date and subtitle, and
 * draws a border for promoted coupons. It then picks a coloured status badge: redeemed, expired
 * and fully redeemed take precedence in that order, and only after them does the coupon's
 * highlight style choose the badge. Card taps report the bound position to the host through
 * CommonItemClick.
 */
package com.valnedor.meclub.adapter.common;

import android.content.Context;
import androidx.annotation.NonNull;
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

public class CommonSimilarCouponAdapter extends RecyclerView.Adapter<CommonSimilarCouponAdapter.CommonSimilarOfferViewHolder>
        implements View.OnClickListener {

    public CommonItemClick onClickListener;
    private List<Coupon> list;
    private Context mContext;

    SharedPreferencesHelper sp;
int screenWidth;

    /**
     * w is the width every holder scales to size its card, and the adapter's context stays null
     * until the first onCreateViewHolder.
     */
    public CommonSimilarCouponAdapter(int w, List<Coupon> list, CommonItemClick onClickListener) {
        this.list = list;
        this.onClickListener = onClickListener;
        this.screenWidth = w;
    }

    /**
     * Only the reference is swapped; no notify call is made here.
     */
    public void setList(List<Coupon> list) {

        this.list = list;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public CommonSimilarCouponAdapter.CommonSimilarOfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This must be set before the holder is built, because the holder constructor reads
        // mContext to compute the card width.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coupon_list_item_horizontal, parent, false);
        return new CommonSimilarCouponAdapter.CommonSimilarOfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonSimilarCouponAdapter.CommonSimilarOfferViewHolder holder, int position) {
        if (list.size() == 0) {
            return;
        }
        final Coupon coupon = list.get(position);
        if (coupon.isPromoted()) {
            // INVISIBLE rather than GONE keeps the border's layout space reserved on cards that
            // are not promoted.
            holder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            holder.cardBorder.setVisibility(View.INVISIBLE);
        }

        // Without a URL the thumbnail is cleared to the no-image drawable, so a recycled card never
        // shows another coupon's image.
        if (!CommonUtils.isNullOrEmpty(coupon.getImgUrl())) {
            Glide.with(mContext)
                    .load(coupon.getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1)
                    )
                    .into(holder.thumbnail);
        } else {
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        holder.tvName.setText(coupon.getTitle());
        holder.tvInfo1.setText(AppUtils.htmlToSpannedLines(coupon.getOfferText()));
        // The raw date is first passed through the HTML helper and turned into a plain string,
        // then given to formatDateMedium with the pattern "yyyy-MM-dd".
        holder.tvInfo2.setText("Valid till " + AppUtils.formatDateMedium(String.valueOf(AppUtils.htmlToSpannedLines(coupon.getValidUpto())), "yyyy-MM-dd"));
        holder.tvCategory.setText(coupon.getSubTitle());
        // Cleared on every bind so a recycled card shows no voucher text.
        holder.tvVoucher.setText("");
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_coupons_unselect));


        // Stays empty when no branch assigns it, so a recycled card's badge text is cleared.
        String lastText = "";

        // Each status branch shows the red badge with fixed text and no icon, and the first true
        // status wins, so a coupon that is both redeemed and expired reads "Redeemed".
        if (coupon.isRedeemed()) {
            holder.linearCouponType.setVisibility(View.VISIBLE);
            holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
            holder.imgCouponType.setVisibility(View.GONE);
            lastText = "Redeemed";


        } else if (coupon.isExpired()) {
            holder.linearCouponType.setVisibility(View.VISIBLE);
            holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
            holder.imgCouponType.setVisibility(View.GONE);
            lastText = "Expired";


        } else if (coupon.isFullyRedeemed()) {
            holder.linearCouponType.setVisibility(View.VISIBLE);
            holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
            holder.imgCouponType.setVisibility(View.GONE);
            lastText = "Fully Redeemed";

        } else if ((coupon.getHighlightStyle() != null) && (!coupon.getHighlightStyle().isEmpty())) {

            // Only the three known styles set a badge colour. An unknown style hides the badge,
            // yet its highlight text is still written into the hidden text view.
            switch (coupon.getHighlightStyle()) {
                case "going-fast":
                    holder.linearCouponType.setVisibility(View.VISIBLE);
                    holder.linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                    holder.imgCouponType.setVisibility(View.VISIBLE);
                    holder.imgCouponType.setImageResource(R.drawable.ic_going_fast);
                    break;
                case "new":
                    holder.linearCouponType.setVisibility(View.VISIBLE);
                    holder.linearCouponType.setBackgroundResource(R.color.green);
                    holder.imgCouponType.setVisibility(View.GONE);

                    break;
                case "ending-soon":
                    holder.linearCouponType.setVisibility(View.VISIBLE);
                    holder.linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                    holder.imgCouponType.setVisibility(View.VISIBLE);
                    holder.imgCouponType.setImageResource(R.drawable.ic_ending_soon);

                    break;
                default:
                    holder.linearCouponType.setVisibility(View.GONE);
            }
            // A null highlight text becomes "", so the text view is cleared rather than keeping an
            // old value.
            lastText = coupon.getHighlightText() == null ? "" : coupon.getHighlightText();
        } else {
            holder.linearCouponType.setVisibility(View.GONE);
        }
        holder.txtCouponType.setText(lastText);
        holder.card_view.setOnClickListener(v -> {
            // The position captured at this bind is what the host receives as the index into the
            // list.
            onClickListener.onClickCouponSimilar(position);
        });
    }


    @Override
    public int getItemCount() {
        // Caps the row count at 16, so a list of 20 shows 16 cards and a list of 5 shows 5.
        return list.size() <= 16 ? list.size() : 16;
    }

    public interface CommonItemClick {
        void onClickCouponSimilar(int position);
    }

    public class CommonSimilarOfferViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvInfo1;
        public TextView tvInfo2;
        public TextView tvCategory;
        public TextView tvVoucher;
        public ImageView thumbnail;
        public ImageView icon;
        public CardView card_view;
        public FrameLayout cardBorder;
        LinearLayout linearCouponType;
        ImageView imgCouponType;
        TextView txtCouponType;


        public CommonSimilarOfferViewHolder(View itemView) {
            super(itemView);
            // Card width is screenWidth scaled by the device factor from AppUtils and truncated to
            // an int, while height wraps its content. For example, a factor of 0.8 with a width of
            // 1000 gives an 800-wide card.
            itemView.setLayoutParams(new RecyclerView.LayoutParams((int) (screenWidth * AppUtils.getHorizontalCardDimenForDevice(mContext)), RecyclerView.LayoutParams.WRAP_CONTENT));

            tvName = itemView.findViewById(R.id.tvName);
            tvInfo1 = itemView.findViewById(R.id.tvInfo1);
            tvInfo2 = itemView.findViewById(R.id.tvInfo2);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvVoucher = itemView.findViewById(R.id.tvVoucher);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            icon = itemView.findViewById(R.id.icon);

            card_view = itemView.findViewById(R.id.card_view);
            cardBorder = itemView.findViewById(R.id.card_border);


            linearCouponType = itemView.findViewById(R.id.linearCouponType);
            imgCouponType = itemView.findViewById(R.id.imgCouponType);
            txtCouponType = itemView.findViewById(R.id.txtCouponType);
        }


    }


}
