/*
 * Binds a list of coupons to RecyclerView items, each inflated from item_coupon. The holder is
 * created once per item view, finds its child views and sets the item width from a stored
 * preference value times a device factor. Every bind copies text, badges and image from the coupon
 * at that position, setting visibility in both branches so a reused holder drops the state of the
 * coupon it showed before. The list passed in is read directly, and a card tap forwards the
 * coupon's id to the given CouponClickListener.
 */
package app.coupon.ui;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;


import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.model.modelCoupon.Coupon;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponListViewHolder> {

    private Context context;
    /**
     * Stored by reference from the constructor; after the caller edits it, a notify call is needed
     * before the RecyclerView can rely on getItemCount and positions.
     */
    private List<Coupon> coupons;
    private CouponClickListener listener;
    /**
     * Made from the constructor's context; the view holder reads the SCREEN_WIDTH entry from it to
     * size each item.
     */
    private SharedPreferencesHelper preferences;

    public CouponListAdapter(Context context, List<Coupon> coupons, CouponClickListener listener) {
        this.context = context;
        this.coupons = coupons;
        this.preferences = new SharedPreferencesHelper(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(CouponListViewHolder holder, int position) {

        // Captured by the click lambda at the end, so the tap reports this coupon's id until the
        // holder is bound again.
        Coupon coupon = coupons.get(position);

        // INVISIBLE keeps the badge's space, unlike GONE, so non-promoted cards keep the same
        // layout.
        if (coupon.isPromoted()) {
            holder.promotedBadge.setVisibility(View.VISIBLE);
        } else {
            holder.promotedBadge.setVisibility(View.INVISIBLE);
        }
        holder.offerName.setText(coupon.getOfferName());
        // Requires a non-null offer highlight, since isEmpty is called on it; an empty value hides
        // the view with GONE so it takes no room.
        if (!coupon.getOfferHighlight().isEmpty()) {
            holder.offerHighlight.setVisibility(View.VISIBLE);
            holder.offerHighlight.setText(coupon.getOfferHighlight());
        } else {
            holder.offerHighlight.setVisibility(View.GONE);
        }
        holder.brandName.setText(coupon.getBrandName());
        // Brand highlight follows the same rule: it must be non-null, and when empty it is
        // collapsed.
        if (!coupon.getBrandHighlight().isEmpty()) {
            holder.brandHighlight.setVisibility(View.VISIBLE);
            holder.brandHighlight.setText(coupon.getBrandHighlight());
        } else {
            holder.brandHighlight.setVisibility(View.GONE);
        }
        // The subtitle is shown through textIcon when the text icon is empty, for example "" and
        // "Weekly" give "Weekly", because the subtitle view is hidden on every bind. The text icon
        // must be non-null.
        holder.textIcon.setText(!coupon.getTextIcon().isEmpty() ? coupon.getTextIcon() : coupon.getSubTitle());
        holder.subTitle.setVisibility(View.GONE);
        // Reset to the same coupon drawable for every item.
        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_coupon));
        // With no image URL any pending load is cleared and the placeholder is shown, so a recycled
        // holder does not keep the previous coupon's image.
        if (!AppUtils.isEmptyOrNullString(coupon.getImgUrl())) {
            // Starting a new Glide load into the view cancels any earlier request on it; the
            // placeholder shows during loading and again on error, and CenterCrop fills the
            // bounds.
            Glide.with(context)
                    .load(coupon.getImgUrl())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.placeholder_square)
                            .error(R.drawable.placeholder_square))
                    .into(holder.image);
        } else {
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.placeholder_square);
        }

        // Null or empty style: badge hidden and text blanked. Any other value is matched exactly
        // through String.equals, so a differently cased value such as "NEW" is treated as unknown.
        if (coupons.get(position).getHighlightStyle() != null && !coupons.get(position).getHighlightStyle().isEmpty()) {
            switch (coupons.get(position).getHighlightStyle()) {
                // The two timed styles share the orange background and differ only in the icon
                // shown.
                case "going-fast":
                    holder.highlightBadge.setVisibility(View.VISIBLE);
                    holder.highlightBadge.setBackgroundResource(R.drawable.highlight_badge_bg_orange);
                    holder.highlightIcon.setVisibility(View.VISIBLE);
                    holder.highlightIcon.setImageResource(R.drawable.ic_alarm_on_white_14px);
                    break;
                case "ending-soon":
                    holder.highlightBadge.setVisibility(View.VISIBLE);
                    holder.highlightBadge.setBackgroundResource(R.drawable.highlight_badge_bg_orange);
                    holder.highlightIcon.setVisibility(View.VISIBLE);
                    holder.highlightIcon.setImageResource(R.drawable.ic_watch_later_white_14px);
                    break;
                // Hiding the icon here matters for a reused holder that last showed a timed style.
                case "new":
                    holder.highlightBadge.setVisibility(View.VISIBLE);
                    holder.highlightBadge.setBackgroundResource(R.drawable.highlight_badge_bg);
                    holder.highlightIcon.setVisibility(View.GONE);
                    break;
                // All three fall through to the same gray badge without an icon.
                case "redeemed":
                case "fully-redeemed":
                case "expired":
                    holder.highlightBadge.setVisibility(View.VISIBLE);
                    holder.highlightBadge.setBackgroundResource(R.drawable.highlight_badge_bg_gray);
                    holder.highlightIcon.setVisibility(View.GONE);
                    break;
                // Unknown styles hide the badge; the highlight text below is still written.
                default:
                    holder.highlightBadge.setVisibility(View.GONE);
                    break;
            }

            // Reached for every non-empty style; null text is replaced by an empty string so
            // earlier text does not linger.
            holder.highlightText.setText(coupons.get(position).getHighlightText() != null
                    ? coupons.get(position).getHighlightText() : "");
        } else {
            holder.highlightBadge.setVisibility(View.GONE);
            holder.highlightText.setText("");
        }

        // The click listener is replaced on every bind and calls the constructor's listener, which
        // must be non-null when a card is tapped.
        holder.card.setOnClickListener(v -> listener.onCouponClick(coupon.getId()));
    }

    /**
     * viewType is not used because the adapter has one layout. attachToRoot false lets the
     * RecyclerView attach the view, and the holder's constructor overrides the inflated layout
     * params.
     */
    @Override
    public CouponListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_coupon, parent, false);
        return new CouponListViewHolder(itemView);
    }

    /**
     * This is our ViewHolder class that helps to populate data
     * to the view
     **/

    class CouponListViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout promotedBadge;
        public TextView offerName;
        public TextView offerHighlight;
        public TextView brandName;
        public TextView brandHighlight;
        public TextView textIcon;
        public TextView subTitle;
        public ImageView image;
        public ImageView icon;
        public CardView card;
        public ConstraintLayout container;
        LinearLayout highlightBadge;
        ImageView highlightIcon;
        TextView highlightText;

        /**
         * As an inner class it uses the adapter's preferences and context for the width, so it can
         * only be built by an adapter instance; the width is read once per holder, so a later
         * stored value affects only new holders.
         */
        public CouponListViewHolder(View v) {
            super(v);

            // Width is the stored ITEM_WIDTH times AppUtils.getHorizontalCardDimenForDevice; for example 200 times 1.5
            // gives 300. The cast truncates toward zero.
            v.setLayoutParams(new RecyclerView.LayoutParams((int)(preferences.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(context)), ViewGroup.LayoutParams.WRAP_CONTENT));
            // A view id absent from item_coupon leaves its field null, and the first bind that
            // uses it throws.
            promotedBadge = v.findViewById(R.id.promoted_badge);
            offerName = v.findViewById(R.id.offer_name);
            offerHighlight = v.findViewById(R.id.offer_highlight);
            brandName = v.findViewById(R.id.brand_name);
            brandHighlight = v.findViewById(R.id.brand_highlight);
            textIcon = v.findViewById(R.id.text_icon);
            subTitle = v.findViewById(R.id.sub_title);
            image = v.findViewById(R.id.image);
            icon = v.findViewById(R.id.iv_icon);
            card = v.findViewById(R.id.card);
            container = v.findViewById(R.id.container);
            // itemView is the view passed to super(v), so these lookups use the same layout as
            // those above.
            highlightBadge = itemView.findViewById(R.id.layout_highlight);
            highlightIcon = itemView.findViewById(R.id.iv_highlight);
            highlightText = itemView.findViewById(R.id.tv_highlight);
        }
    }
}
