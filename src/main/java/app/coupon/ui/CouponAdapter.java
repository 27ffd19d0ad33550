/*
 * Binds a list of coupons to a RecyclerView, where a null element stands for a loading footer with
 * its own layout. Coupon rows fill their texts and placeholder image according to offer type, load
 * a circular logo with Glide and show a highlight badge chosen from the highlight style. Taps on a
 * coupon card and on the footer message go to the OnLoadMoreListener. The footer holder is kept
 * when bound, so showFooterProgress and showFooterMessage only work after a footer has been bound.
 */
package app.coupon.ui;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.model.modelCoupon.Coupon;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.Glide;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller, who appends or removes coupons and the null footer entry; a null
     * list shows nothing.
     */
    public List<Coupon> coupons;
    private OnLoadMoreListener listener;
    private Context context;
    /**
     * Set each time a footer is bound; until then it is null and both footer methods throw
     * NullPointerException.
     */
    private LoadingViewHolder footerHolder;
    private final int TYPE_COUPON = 0;
    private final int TYPE_FOOTER = 1;
    /**
     * Layout resource inflated for coupon rows; it must hold every id CouponViewHolder looks up.
     */
    private int couponLayout;
    private final SharedPreferencesHelper preferences;

    public CouponAdapter(OnLoadMoreListener listener, List<Coupon> listCoupon, Context context, int layout, SharedPreferencesHelper preferences) {
        this.context = context;
        this.coupons = listCoupon;
        this.listener = listener;
        this.couponLayout = layout;
        this.preferences = preferences;
    }

    /**
     * Switches the remembered footer to loading state: spinner shown, retry message removed from
     * layout.
     */
    public void showFooterProgress() {
        footerHolder.progressBar.setVisibility(View.VISIBLE);
        footerHolder.messageView.setVisibility(View.GONE);
    }

    /**
     * Reverse of showFooterProgress: spinner removed, message shown so the user can tap it to load
     * more.
     */
    public void showFooterMessage() {
        footerHolder.progressBar.setVisibility(View.GONE);
        footerHolder.messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Callbacks for the footer message tap and for a coupon card tap, which passes the coupon's
     * id.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
        void onCouponClick(int couponId);
    }

    @Override
    public int getItemCount() {
        // The count includes a null footer entry when the list has one.
        return coupons==null ? 0 : coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only reached for a non-null list, because getItemCount returns 0 for null.
        return coupons.get(position) == null ? TYPE_FOOTER : TYPE_COUPON;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponViewHolder) {
            bindCouponHolder((CouponViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            // Kept for the footer methods; the click listener is set again on every bind.
            footerHolder = (LoadingViewHolder) holder;
            footerHolder.messageView.setOnClickListener(view -> listener.onLoadMore());
        }
    }

    private void bindCouponHolder(final CouponViewHolder holder, int position) {
        final Coupon coupon = coupons.get(position);

        // INVISIBLE keeps the badge's space, so row layout doesn't shift between promoted and
        // plain coupons.
        if (coupon.isPromoted()) {
            holder.promotedBadge.setVisibility(View.VISIBLE);
        } else {
            holder.promotedBadge.setVisibility(View.INVISIBLE);
        }

        // Offer type must be non-null here; a null type throws NullPointerException.
        if (coupon.getOfferType().equals("ticket")) {
            holder.titleView.setText(coupon.getShowName());
            if (!coupon.getShowDate().isEmpty()) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                // The show date is HTML, turned into spanned lines before display.
                holder.subtitleView.setText(AppUtils.htmlToSpannedLines(coupon.getShowDate()));
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }
            holder.brandView.setText(coupon.getOfferName());
            // Tickets never show a brand highlight, so a recycled row's earlier value is hidden.
            holder.brandHighlightView.setVisibility(View.GONE);
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ticketPlaceholder));
        } else {
            holder.titleView.setText(coupon.getOfferName());
            // Every visibility is set in both branches because holders are reused for different
            // coupon kinds.
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.offerPlaceholder));
            if (!coupon.getOfferHighlight().isEmpty()) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(coupon.getOfferHighlight());
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }
            holder.brandView.setText(coupon.getBrandName());
            if (!coupon.getBrandHighlight().isEmpty()) {
                holder.brandHighlightView.setVisibility(View.VISIBLE);
                holder.brandHighlightView.setText(coupon.getBrandHighlight());
            } else {
                holder.brandHighlightView.setVisibility(View.GONE);
            }
        }

        // Text icon wins when non-empty; otherwise the subtitle is used, e.g. text icon "" and
        // subtitle "X" shows "X".
        String tempString = "";
        if (!coupon.getTextIcon().isEmpty()) {
            tempString=coupon.getTextIcon();
        } else {
            tempString=coupon.getSubTitle();
        }

        holder.textIconView.setText(tempString);
        // The extra text line is always hidden in this adapter.
        holder.extraTextView.setVisibility(View.GONE);

        // Without a URL the pending Glide request is cleared, so a recycled row doesn't keep or
        // later receive the previous coupon's logo.
        if (!AppUtils.isEmptyOrNullString(coupon.getImgUrl())) {
            Glide.with(context)
                    .load(coupon.getImgUrl())
                    .apply(new RequestOptions().transform(new CircleCrop())
                            .placeholder(R.drawable.imagePlaceholder)
                            .error(R.drawable.imagePlaceholder))
                    .into(holder.logoView);
        } else {
            Glide.with(context).clear(holder.logoView);
        }

        // A null or empty style hides the highlight; each known style picks a background and
        // whether an icon shows.
        if (coupons.get(position).getHighlightStyle() != null && !coupons.get(position).getHighlightStyle().isEmpty()) {
            switch (coupons.get(position).getHighlightStyle()) {
                case "ending-soon":
                    holder.highlightContainer.setVisibility(View.VISIBLE);
                    holder.highlightContainer.setBackgroundResource(R.drawable.highlightBackground);
                    holder.highlightIcon.setVisibility(View.VISIBLE);
                    holder.highlightIcon.setImageResource(R.drawable.endingSoonIcon);
                    break;
                case "going-fast":
                    holder.highlightContainer.setVisibility(View.VISIBLE);
                    holder.highlightContainer.setBackgroundResource(R.drawable.highlightBackground);
                    holder.highlightIcon.setVisibility(View.VISIBLE);
                    holder.highlightIcon.setImageResource(R.drawable.goingFastIcon);
                    break;
                // "new" shows the badge background without an icon.
                case "new":
                    holder.highlightContainer.setVisibility(View.VISIBLE);
                    holder.highlightContainer.setBackgroundResource(R.drawable.newBackground);
                    holder.highlightIcon.setVisibility(View.GONE);
                    break;
                // Redeemed, fully redeemed and expired share one background and show no icon.
                case "redeemed":
                case "fully-redeemed":
                case "expired":
                    holder.highlightContainer.setVisibility(View.VISIBLE);
                    holder.highlightContainer.setBackgroundResource(R.drawable.redeemedBackground);
                    holder.highlightIcon.setVisibility(View.GONE);
                    break;
                // Unknown styles hide the container, though the text below is still set.
                default:
                    holder.highlightContainer.setVisibility(View.GONE);
                    break;
            }

            // A null highlight text becomes empty so old text from a recycled row is cleared.
            holder.highlightText.setText(coupons.get(position).getHighlightText() != null ? coupons.get(position).getHighlightText() : "");

        } else {
            // Resets the highlight of a recycled row that earlier showed one.
            holder.highlightContainer.setVisibility(View.GONE);
            holder.highlightText.setText("");
        }

        // Captures this coupon's id at bind time, so the click reports the coupon shown when the
        // row was bound.
        holder.cardView.setOnClickListener(v -> listener.onCouponClick(coupon.getId()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_COUPON gets the loading footer layout.
        if (viewType == TYPE_COUPON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(couponLayout, parent, false);
            return new CouponViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadingLayout, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    /**
     * An inner class so the constructor can use the adapter's context for the placeholder
     * drawable.
     */
    private class CouponViewHolder extends RecyclerView.ViewHolder {
        FrameLayout promotedBadge;
        TextView titleView;
        TextView subtitleView;
        TextView brandView;
        TextView brandHighlightView;
        ImageView imageView;
        TextView textIconView;
        TextView extraTextView;
        ImageView logoView;
        CardView cardView;
        LinearLayout highlightContainer;
        ImageView highlightIcon;
        TextView highlightText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            promotedBadge = itemView.findViewById(R.id.promotedBadge);
            titleView = itemView.findViewById(R.id.titleText);
            subtitleView = itemView.findViewById(R.id.subtitleText);
            brandView = itemView.findViewById(R.id.brandText);
            brandHighlightView = itemView.findViewById(R.id.brandHighlightText);
            imageView = itemView.findViewById(R.id.offerImage);
            // The default image is set when the holder is created and again for each non-ticket coupon.
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.offerPlaceholder));
            textIconView = itemView.findViewById(R.id.textIconText);
            extraTextView = itemView.findViewById(R.id.extraText);
            logoView = itemView.findViewById(R.id.logoImage);
            cardView = itemView.findViewById(R.id.couponCard);
            highlightContainer = itemView.findViewById(R.id.highlightContainer);
            highlightIcon = itemView.findViewById(R.id.highlightIcon);
            highlightText = itemView.findViewById(R.id.highlightText);
        }
    }

    /**
     * Holds the footer's retry message and progress bar that the footer methods toggle.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.loadMoreText);
            progressBar = itemView.findViewById(R.id.loadMoreProgress);
        }
    }
}
