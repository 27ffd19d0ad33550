/*
 * Shows coupons as fixed-width cards in a RecyclerView, capped at the first 16 coupons.
 * onCreateViewHolder stores the parent's context in a shared field. The holder constructor needs
 * that field to size each card, and onBindViewHolder needs it for Glide and drawables, so a holder
 * must be created before any bind. Binding picks one of two layouts by offer type (ticket or
 * regular), then sets the promoted frame, image, text icon and highlight tag. A tap on a card
 * reports the bound position to the listener.
 */
package app.ui;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;


import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.modelCoupon.Coupon;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> implements View.OnClickListener {
    /**
     * Public and not final. The click lambdas read this field when a tap happens, so swapping the
     * listener also affects cards that are already bound.
     */
    public OnCouponClickListener listener;
    /**
     * Base card width. The holder constructor multiplies it by the device factor from AppUtils.
     */
    int itemWidth;
    /**
     * Held by reference, not copied. Changes made through the caller's list show up after the
     * adapter is notified.
     */
    private List<Coupon> coupons;
    /**
     * Null until the first onCreateViewHolder call sets it.
     */
    private Context context;

    public CouponAdapter(int itemWidth, List<Coupon> coupons, OnCouponClickListener listener) {
        this.coupons = coupons;
        this.listener = listener;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        // Caps the row count, so a list of 20 coupons gives 16 rows and positions 16 to 19 are
        // never bound.
        if (this.coupons.size() > 16) {
            return 16;
        } else {
            return this.coupons.size();
        }
    }

    @Override
    public void onBindViewHolder(CouponViewHolder vh, final int position) {
        // Returns before coupons.get(position) can run on an empty list.
        if (coupons.size() == 0) return;
        Coupon coupon = coupons.get(position);
        boolean promotedImg = coupon.isPromoted();
        // INVISIBLE, unlike GONE, keeps the frame's space, so cards with and without the promotion
        // keep the same layout.
        if(promotedImg){
            vh.promotedView.setVisibility(View.VISIBLE);
        } else {
            vh.promotedView.setVisibility(View.INVISIBLE);
        }
        String imgUrl = coupon.getImgUrl();
        // Loads the image circle-cropped, with the placeholder shown while loading and on failure.
        if(!AppUtils.isEmptyOrNullString(imgUrl)){
            Glide.with(context)
                    .load(imgUrl)
                    .apply(new RequestOptions()
                                    .transform(new CircleCrop())
                                    .placeholder(R.drawable.image_placeholder)
                                    .error(R.drawable.image_placeholder))
                    .into(vh.imageView);
        } else {
            // Clearing cancels any load still pending from the coupon this recycled holder showed
            // before, so it cannot replace the placeholder later.
            Glide.with(context).clear(vh.imageView);
            vh.imageView.setImageResource(R.drawable.image_placeholder);
        }
        // A ticket shows the show name and date with the key icon. Any other type shows offer
        // name, offer highlight, brand name, brand highlight and the coupon icon.
        if (coupon.getOfferType().equals("ticket")) {
            vh.titleView.setText(coupon.getShowName());
            if(!coupon.getShowDate().isEmpty()){
                vh.subtitleView.setVisibility(View.VISIBLE);
                vh.subtitleView.setText(coupon.getShowDate());
            }else {
                vh.subtitleView.setVisibility(View.GONE);
            }

            vh.nameView.setText(coupon.getOfferName());
            // Tickets never show a brand highlight. Hiding it here stops a recycled regular card
            // from leaking its text.
            vh.brandHighlightView.setVisibility(View.GONE);
            vh.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_key));
        } else {
            vh.titleView.setText(coupon.getOfferName());
            vh.subtitleView.setText(coupon.getOfferHighlight());

            // An empty highlight removes the subtitle line entirely, using GONE rather than just
            // clearing the text.
            if(!coupon.getOfferHighlight().isEmpty()){
                vh.subtitleView.setVisibility(View.VISIBLE);
                vh.subtitleView.setText(coupon.getOfferHighlight());
            }else {
                vh.subtitleView.setVisibility(View.GONE);
            }

            vh.nameView.setText(coupon.getBrandName());
            if(!coupon.getBrandHighlight().isEmpty()){
                vh.brandHighlightView.setVisibility(View.VISIBLE);
                vh.brandHighlightView.setText(coupon.getBrandHighlight());
            }else {
                vh.brandHighlightView.setVisibility(View.GONE);
            }

            vh.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.coupon_icon));
        }
        // Falls back to the subtitle when the text icon is empty. For example, a text icon of ""
        // with subtitle "2x" shows "2x".
        String textIcon = coupon.getTextIcon().isEmpty()? coupon.getSubTitle() : coupon.getTextIcon();
        vh.textIconView.setText(textIcon);

        // The badge is hidden on every bind.
        vh.badgeView.setVisibility(View.GONE);

        // Starts empty so a recycled card never keeps the previous coupon's tag text.
        String highlightText = "";
        if(coupon.getHighlightStyle() == null || coupon.getHighlightStyle().isEmpty()) {
            vh.highlightLayout.setVisibility(View.GONE);
        }else {
            // Two styles share the tag_limited background and differ only in icon. "new" and the
            // expired group hide the icon. An unknown style hides the whole tag.
            switch (coupon.getHighlightStyle()) {
                case "going-fast" -> {
                    vh.highlightLayout.setVisibility(View.VISIBLE);
                    vh.highlightLayout.setBackgroundResource(R.drawable.tag_limited);
                    vh.highlightIcon.setVisibility(View.VISIBLE);
                    vh.highlightIcon.setImageResource(R.drawable.icon_limited);
                }
                case "ending-soon" -> {
                    vh.highlightLayout.setVisibility(View.VISIBLE);
                    vh.highlightLayout.setBackgroundResource(R.drawable.tag_limited);
                    vh.highlightIcon.setVisibility(View.VISIBLE);
                    vh.highlightIcon.setImageResource(R.drawable.icon_hurry);
                }
                case "new" -> {
                    vh.highlightLayout.setVisibility(View.VISIBLE);
                    vh.highlightLayout.setBackgroundResource(R.drawable.tag_new);
                    vh.highlightIcon.setVisibility(View.GONE);
                }
                case "expired", "redeemed", "fully-redeemed" -> {
                    vh.highlightLayout.setVisibility(View.VISIBLE);
                    vh.highlightLayout.setBackgroundResource(R.drawable.tag_expired);
                    vh.highlightIcon.setVisibility(View.GONE);
                }
                default -> vh.highlightLayout.setVisibility(View.GONE);
            }

            // The text is read only when a style is present. A null text leaves the empty default.
            if(coupon.getHighlightText() != null){
                highlightText = coupon.getHighlightText();
            }
        }
        vh.highlightText.setText(highlightText);

        // The lambda captures the position this card was bound with, not one looked up at tap
        // time.
        vh.cardView.setOnClickListener(v -> listener.onCouponClick(position));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Must be set before the holder is built, because the CouponViewHolder constructor reads
        // this field for its width.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coupon, parent, false);
        return new CouponViewHolder(itemView);
    }


    /**
     * Receives the adapter position of the tapped card.
     */
    public interface OnCouponClickListener{
        void onCouponClick(int position);
    }

    /**
     * Not static, so it can read the adapter's itemWidth and context fields.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, subtitleView, nameView, brandHighlightView, textIconView, badgeView;
        public ImageView imageView, iconView;
        public CardView cardView;
        public FrameLayout promotedView;
        LinearLayout highlightLayout;
        ImageView highlightIcon;
        TextView highlightText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            // The width is itemWidth scaled by the factor from AppUtils.getHorizontalCardDimenForDevice, cut to a
            // whole pixel; height wraps its content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams((int) (itemWidth * AppUtils.getHorizontalCardDimenForDevice(context)), RecyclerView.LayoutParams.WRAP_CONTENT));
            // Each view is looked up once per holder, so binding does no findViewById calls.
            titleView = itemView.findViewById(R.id.txt_title);
            subtitleView = itemView.findViewById(R.id.txt_subtitle);
            nameView = itemView.findViewById(R.id.txt_brand_name);
            brandHighlightView = itemView.findViewById(R.id.txt_brand_highlight);
            textIconView = itemView.findViewById(R.id.txt_icon);
            badgeView = itemView.findViewById(R.id.txt_badge);
            imageView = itemView.findViewById(R.id.img);
            iconView = itemView.findViewById(R.id.icon);
            cardView = itemView.findViewById(R.id.cardView);
            promotedView = itemView.findViewById(R.id.promoted_card);
            // Container, icon and text of the highlight tag that onBindViewHolder styles by
            // highlight style.
            highlightLayout = itemView.findViewById(R.id.taglimited);
            highlightIcon = itemView.findViewById(R.id.icon_limited);
            highlightText = itemView.findViewById(R.id.txt_badge_limted);
        }

    }

}
