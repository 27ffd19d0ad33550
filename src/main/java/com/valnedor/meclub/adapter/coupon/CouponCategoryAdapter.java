/*
 * Shows a paged list of coupons, in which a null entry stands for a load-more footer.
 * getItemViewType maps null entries to a loading row and all others to an item row inflated from
 * the layout id given to the constructor. Binding the footer stores its holder in
 * loadingViewHolder and wires its button to onClickLoadMore; onLoadingData and finishedLoading
 * then toggle the progress bar and button on that stored holder, so they need the footer to have
 * been bound first. Item rows show the title, offer text, validity date, thumbnail and a status
 * badge, and a tap on the card passes the coupon id to the listener.
 */
package com.valnedor.meclub.adapter.coupon;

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
import android.widget.ProgressBar;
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

public class CouponCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType for non-null entries and checked in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * Returned for null entries, which render the load-more footer.
     */
    private final int VIEW_TYPE_LOADING = 1;

    private Context context;
    private OnClickListener onClickListener;
    /**
     * The most recently bound footer holder; it stays null until a footer row is bound.
     */
    private LoadingViewHolder loadingViewHolder;
    /**
     * Public and read by reference; a null element marks the position of the footer row.
     */
    public List<Coupon> mItemList;
    /**
     * Layout id inflated for item rows; it must contain every view id looked up in ItemViewHolder.
     */
    private int resourceItem;
    private final SharedPreferencesHelper sp;


    public CouponCategoryAdapter(OnClickListener onClickListener, List<Coupon> mItemList,
                                 Context context, int resourceItem, SharedPreferencesHelper sp) {
        this.context = context;
        this.mItemList = mItemList;
        this.onClickListener = onClickListener;
        this.resourceItem = resourceItem;
        this.sp = sp;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType comes from getItemViewType, so a null list entry ends up in the else branch.
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(resourceItem, viewGroup, false);
            return new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_button_loading, viewGroup, false);
            return new LoadingViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) viewHolder, position);

        } else if (viewHolder instanceof LoadingViewHolder) {
            // Keeping this reference lets onLoadingData and finishedLoading change the footer
            // without a rebind.
            loadingViewHolder = (LoadingViewHolder) viewHolder;
            loadingViewHolder.btnLoadMore.setOnClickListener(v -> onClickListener.onClickLoadMore());
        }
    }

    /**
     * Loading state: the spinner shows and the button is removed from layout; finishedLoading
     * reverses both.
     */
    public void onLoadingData() {
        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
        loadingViewHolder.btnLoadMore.setVisibility(View.GONE);
    }

    public void finishedLoading() {
        loadingViewHolder.progressBar.setVisibility(View.GONE);
        loadingViewHolder.btnLoadMore.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any null element becomes a loading row, wherever it sits in the list.
        return mItemList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    private void populateItemRows(ItemViewHolder holder, int position) {
        Coupon detail = mItemList.get(position);
        if (detail.isPromoted()) {
            holder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            holder.cardBorder.setVisibility(View.INVISIBLE);
        }
        holder.tvName.setText(detail.getTitle());
        holder.tvInfo1.setText(AppUtils.htmlToSpannedLines(detail.getOfferText()));
        // validUpto is turned from HTML into spanned text, converted back to a String, and then
        // formatted by AppUtils.formatDateMedium with the pattern "yyyy-MM-dd".
        holder.tvInfo2.setText("Valid till " + AppUtils.formatDateMedium(String.valueOf(AppUtils.htmlToSpannedLines(detail.getValidUpto())),
                "yyyy-MM-dd"));
        holder.tvCategory.setText(detail.getSubTitle());
        // Cleared on every bind so a recycled holder never shows old voucher text.
        holder.tvVoucher.setText("");
        // Without an image URL a recycled holder shows the placeholder, not the old thumbnail.
        if (!CommonUtils.isNullOrEmpty(detail.getImgUrl())) {
            Glide.with(context)
                    .load(detail.getImgUrl())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        } else {
            // Clearing cancels any pending Glide request for this view, so an earlier load cannot
            // finish later and replace the placeholder.
            Glide.with(context).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The badge checks are tried in order (redeemed, expired, fully redeemed, then highlight
        // style), and the first match wins; a coupon that is both redeemed and expired shows
        // "Redeemed".
        String couponType = "";
        if (mItemList.get(position).isRedeemed()) {
            holder.linearCouponType.setVisibility(View.VISIBLE);
            holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
            holder.imgCouponType.setVisibility(View.GONE);
            couponType = "Redeemed";
        } else if (mItemList.get(position).isExpired()) {
            holder.linearCouponType.setVisibility(View.VISIBLE);
            holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
            holder.imgCouponType.setVisibility(View.GONE);
            couponType = "Expired";
        } else if (mItemList.get(position).isFullyRedeemed()) {
            holder.linearCouponType.setVisibility(View.VISIBLE);
            holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
            holder.imgCouponType.setVisibility(View.GONE);
            couponType = "Fully Redeemed";
        } else if (mItemList.get(position).getHighlightStyle() != null && !mItemList.get(position).getHighlightStyle().isEmpty()) {
            String highlightSyle = mItemList.get(position).getHighlightStyle();
            // Known styles pick the badge colour and icon; going-fast and ending-soon get yellow
            // with an icon, new gets green without one.
            switch (highlightSyle) {
                case "going-fast":
                    holder.linearCouponType.setVisibility(View.VISIBLE);
                    holder.linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                    holder.imgCouponType.setVisibility(View.VISIBLE);
                    holder.imgCouponType.setImageResource(R.drawable.ic_going_fast);
                    break;

                case "ending-soon":
                    holder.linearCouponType.setVisibility(View.VISIBLE);
                    holder.linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                    holder.imgCouponType.setVisibility(View.VISIBLE);
                    holder.imgCouponType.setImageResource(R.drawable.ic_ending_soon);
                    break;
                case "new":
                    holder.linearCouponType.setVisibility(View.VISIBLE);
                    holder.linearCouponType.setBackgroundResource(R.color.green);
                    holder.imgCouponType.setVisibility(View.GONE);
                    break;
                // An unknown style hides the badge, although couponType is still set from the
                // highlight text below.
                default:
                    holder.linearCouponType.setVisibility(View.GONE);
                    break;
            }

            // For every style, including unknown ones, the label is the highlight text, or empty
            // when that is null.
            couponType = mItemList.get(position).getHighlightText() != null ? mItemList.get(position).getHighlightText() : "";
        } else {
            // With no status and no style the badge is hidden, and couponType stays "", which
            // clears the label text.
            holder.linearCouponType.setVisibility(View.GONE);
        }

        holder.txtCouponType.setText(couponType);
        // detail is captured at bind time, so the tap reports the id of the coupon that was bound
        // to this row.
        holder.cardView.setOnClickListener(v -> onClickListener.onClickItemCard(detail.getId()));
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        FrameLayout cardBorder;
        TextView tvName, tvInfo1, tvInfo2, tvCategory, tvVoucher, txtCouponType;
        ImageView thumbnail, icon, imgCouponType;
        CardView cardView;
        LinearLayout linearCouponType;

        public ItemViewHolder(@NonNull View v) {
            super(v);
            cardBorder = (FrameLayout) v.findViewById(R.id.card_border);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvInfo1 = (TextView) v.findViewById(R.id.tvInfo1);
            tvInfo2 = (TextView) v.findViewById(R.id.tvInfo2);
            icon = (ImageView) v.findViewById(R.id.icon);
            // Set once here instead of on every bind, because every item row in this adapter shows
            // the coupon icon.
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_card_coupon));
            tvCategory = v.findViewById(R.id.tvCategory);
            tvVoucher = v.findViewById(R.id.tvVoucher);
            thumbnail = v.findViewById(R.id.thumbnail);
            cardView = (CardView) v.findViewById(R.id.card_view);
            linearCouponType = (LinearLayout) v.findViewById(R.id.linearCouponType);
            imgCouponType = (ImageView) v.findViewById(R.id.imgCouponType);
            txtCouponType = (TextView) v.findViewById(R.id.txtCouponType);

        }
    }


    /**
     * Holder for the footer row, with the load-more button and its progress bar.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        TextView btnLoadMore;
        ProgressBar progressBar;


        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            btnLoadMore = itemView.findViewById(R.id.btnLoadMore);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }


    /**
     * onClickLoadMore fires from the footer button, and onClickItemCard receives the coupon id of
     * a tapped card.
     */
    public interface OnClickListener {

        void onClickLoadMore();
        void onClickItemCard(int couponId);

    }

}
