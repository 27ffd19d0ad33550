/*
 * Renders a wish list in a RecyclerView with three kinds of rows: wish cards, an ad card and a
 * load-more row. getItemViewType picks the kind from list content and position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills wish cards through bindOffer, which
 * chooses icon, texts and click targets from the wish's category and subcategory. Every tap is
 * passed to the WishActionListener with the wish id and the row's current adapter position. The
 * load-more holder is remembered when bound so showProgress and hideProgress can switch it between
 * spinner and label.
 */
package app.wishlist;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelWishList.Wish;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.valnedor.meclub.webservices.Links;

import com.google.android.gms.ads.AdSize;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.List;

public class WishListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WishActionListener listener;
    private Context context;
    /**
     * Layout inflated for every wish-card row; it must contain all the ids OfferViewHolder looks
     * up.
     */
    private int layoutRes;
    /**
     * The caller's own list, read directly by every method; a null entry marks the load-more row,
     * and a null list counts as empty in getItemCount.
     */
    public List<Wish> wishes;
    /**
     * Set only when a load-more row is bound, so that row must have been bound before showProgress
     * or hideProgress is called.
     */
    private ProgressViewHolder progressHolder;

    /**
     * Receives every tap on a row. The type string of onActionClicked is one of "offer",
     * "BookATable" or "coupon", as chosen in bindOffer.
     */
    public interface WishActionListener {
        void onActionClicked(int wishId, int position,String type);

        void onLoadMore();

        void onFlightClicked(int id, int adapterPosition);

        void onHotelClicked(int id, int adapterPosition);

        void onOfferClicked(int id, int adapterPosition);

        void onOneForOneClicked(int id, int adapterPosition);

        void onShowClicked(int id, int adapterPosition);

        void onBookATableClicked(int id, int adapterPosition);
    }

    /**
     * Stores the given list itself rather than a copy, so changes the caller makes to it appear
     * after a notify call.
     */
    public WishListAdapter(WishActionListener listener, List<Wish> wishes, Context context, int layoutR) {
        this.context = context;
        this.wishes = wishes;
        this.listener = listener;
        this.layoutRes = layoutR;
    }


    /**
     * Fills one wish card, picking a branch by the category and subcategory ids: 4/8 uses flight
     * fields, 2/2 and 2/3 use offer and brand fields, 3/3 splits on offer type, 4/7 uses hotel
     * fields, category 5 uses show fields, and everything else gets a voucher-style card. Views
     * are reset before or inside the branches because recycled holders keep the state of the wish
     * they showed last.
     */
    private void bindOffer(final OfferViewHolder holder, int position) {
        final Wish wish = wishes.get(position);
        // The badge is hidden for every wish; no branch shows it again.
        holder.badge.setVisibility(View.GONE);
        // With no image URL the thumbnail falls back to the placeholder.
        if (!AppUtils.isEmptyOrNullString(wish.getImgUrl()))
            Glide.with(context)
                    .load(wish.getImgUrl())
                    .apply(new RequestOptions().transform(new CenterCrop())
                            .placeholder(R.drawable.placeholder_offer_big)
                            .error(R.drawable.placeholder_offer_big))
                    .into(holder.thumbnail);
        else {
            // Clearing first cancels any load still running for this recycled holder, which could
            // otherwise finish later and replace the placeholder with the previous wish's image.
            Glide.with(context).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.placeholder_offer_big);
        }

        // Hidden up front so a recycled card does not keep a status strip from an earlier wish;
        // only the category 5 and fallback branches can show it again.
        holder.statusLayout.setVisibility(View.GONE);
        if (wish.getCategoryID() == 4 && wish.getSubCategory() == 8) {
            // An empty icon text falls back to the fixed label "Flights"; other branches fall back
            // to the category name or a string resource instead.
            holder.iconLabel.setText(wish.getIconText().isEmpty() ? "Flights" : wish.getIconText());
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wishlist_flight));
            holder.titleText.setText(wish.getFlightToCity());
            holder.highlightText.setVisibility(View.VISIBLE);
            holder.highlightText.setText(wish.getFlightHighlight());
            holder.brandText.setText(wish.getFlightToCountry());
            holder.brandHighlightText.setVisibility(View.GONE);
            // getAdapterPosition is read at tap time, not at bind time, so the listener gets the
            // row's current position even after rows above it were inserted or removed.
            holder.card.setOnClickListener(view -> listener.onFlightClicked(wish.getId(), holder.getAdapterPosition()));
            holder.actionButton.setOnClickListener(view -> listener.onActionClicked(wish.getId(), holder.getAdapterPosition(), "offer"));
        } else if (wish.getCategoryID() == 2 && wish.getSubCategory() == 2) {
            holder.iconLabel.setText(wish.getIconText().isEmpty() ? wish.getCategoryName() : wish.getIconText());
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wishlist_offer_discount));
            holder.titleText.setText(wish.getOfferName());

            if (!wish.getOfferHighlight().isEmpty()) {
                holder.highlightText.setVisibility(View.VISIBLE);
                holder.highlightText.setText(wish.getOfferHighlight());
            } else {
                holder.highlightText.setVisibility(View.GONE);
            }

            holder.brandText.setText(wish.getBrandName());

            if (!wish.getBrandHighlight().isEmpty()) {
                holder.brandHighlightText.setVisibility(View.VISIBLE);
                holder.brandHighlightText.setText(wish.getBrandHighlight());
            } else {
                holder.brandHighlightText.setVisibility(View.GONE);
            }

            holder.card.setOnClickListener(view -> listener.onOfferClicked(wish.getId(), holder.getAdapterPosition()));
            holder.actionButton.setOnClickListener(view -> listener.onActionClicked(wish.getId(), holder.getAdapterPosition(), "offer"));
        }
        else if (wish.getCategoryID() == 2 && wish.getSubCategory() == 3) {
            holder.iconLabel.setText(wish.getIconText().isEmpty() ? wish.getCategoryName() : wish.getIconText());
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wishlist_offer_discount));
            holder.titleText.setText(wish.getOfferName());

            if (!wish.getOfferHighlight().isEmpty()) {
                holder.highlightText.setVisibility(View.VISIBLE);
                holder.highlightText.setText(wish.getOfferHighlight());
            } else {
                holder.highlightText.setVisibility(View.GONE);
            }

            holder.brandText.setText(wish.getBrandName());

            if (!wish.getBrandHighlight().isEmpty()) {
                holder.brandHighlightText.setVisibility(View.VISIBLE);
                holder.brandHighlightText.setText(wish.getBrandHighlight());
            } else {
                holder.brandHighlightText.setVisibility(View.GONE);
            }

            holder.card.setOnClickListener(view -> listener.onOfferClicked(wish.getId(), holder.getAdapterPosition()));
            holder.actionButton.setOnClickListener(view -> listener.onActionClicked(wish.getId(), holder.getAdapterPosition(), "offer"));
        }
        else if (wish.getCategoryID() == 3 && wish.getSubCategory() == 3) {
            //if offer type equals 1_for_1 show OneforOne UI or its offer by default
            if (wish.getOfferType().equals("1_for_1")) {
                // The 1_for_1 case opens the one-for-one screen on card tap; here the brand
                // highlight is parsed as HTML into lines, whereas the category 2 branches show it
                // as plain text.
                holder.iconLabel.setText(wish.getIconText().isEmpty() ? context.getResources().getString(R.string.texti_btnText_offer_one_for_one) : wish.getIconText());
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wishlist_offer_hero));
                if (!wish.getOfferHighlight().isEmpty()) {
                    holder.highlightText.setVisibility(View.VISIBLE);
                    holder.highlightText.setText(wish.getOfferHighlight());
                } else {
                    holder.highlightText.setVisibility(View.GONE);
                }
                holder.titleText.setText(wish.getOfferName());
                holder.brandText.setText(wish.getBrandName());
                if (!wish.getBrandHighlight().isEmpty()) {
                    holder.brandHighlightText.setVisibility(View.VISIBLE);
                    holder.brandHighlightText.setText(AppUtils.htmlToSpannedLines(wish.getBrandHighlight()));
                } else {
                    holder.brandHighlightText.setVisibility(View.GONE);
                }
                holder.card.setOnClickListener(view -> listener.onOneForOneClicked(wish.getId(), holder.getAdapterPosition()));
                holder.actionButton.setOnClickListener(view -> listener.onActionClicked(wish.getId(), holder.getAdapterPosition(), "offer"));
            } else {
                // Any other offer type in category 3/3 opens the book-a-table screen on card tap.
                holder.iconLabel.setText(wish.getIconText().isEmpty() ? context.getResources().getString(R.string.texti_btnText_offer) : wish.getIconText());
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wishlist_offer_hero));
                if (!wish.getOfferHighlight().isEmpty()) {
                    holder.highlightText.setVisibility(View.VISIBLE);
                    holder.highlightText.setText(wish.getOfferHighlight());
                } else {
                    holder.highlightText.setVisibility(View.GONE);
                }
                holder.titleText.setText(wish.getOfferName());
                holder.brandText.setText(wish.getBrandName());
                if (!wish.getBrandHighlight().isEmpty()) {
                    holder.brandHighlightText.setVisibility(View.VISIBLE);
                    holder.brandHighlightText.setText(AppUtils.htmlToSpannedLines(wish.getBrandHighlight()));
                } else {
                    holder.brandHighlightText.setVisibility(View.GONE);
                }
                holder.card.setOnClickListener(view -> listener.onBookATableClicked(wish.getId(), holder.getAdapterPosition()));
                // Boolean.parseBoolean yields true only for the text "true" in any letter case, so
                // "True" sends "offer", while "yes", an empty value or null sends "BookATable".
                if (Boolean.parseBoolean(wish.getAvailableOffer()))
                    holder.actionButton.setOnClickListener(view -> listener.onActionClicked(wish.getId(), holder.getAdapterPosition(), "offer"));
                else
                    holder.actionButton.setOnClickListener(view -> listener.onActionClicked(wish.getId(), holder.getAdapterPosition(), "BookATable"));

            }

        } else if (wish.getCategoryID() == 4 && wish.getSubCategory() == 7) {
            // Hotel cards put city and country in the brand lines and always show both lines.
            holder.iconLabel.setText(wish.getIconText().isEmpty() ? "Hotels" : wish.getIconText());
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wishlist_location));
            holder.titleText.setText(wish.getHotelName());
            holder.highlightText.setVisibility(View.VISIBLE);
            holder.highlightText.setText(wish.getHotelHighlight());
            holder.brandText.setText(wish.getHotelCity());
            holder.brandHighlightText.setVisibility(View.VISIBLE);
            holder.brandHighlightText.setText(wish.getHotelCountry());

            holder.card.setOnClickListener(view -> listener.onHotelClicked(wish.getId(), holder.getAdapterPosition()));
            holder.actionButton.setOnClickListener(view -> listener.onActionClicked(wish.getId(), holder.getAdapterPosition(), "offer"));
        } else if (wish.getCategoryID() == 5) {
            // Category 5 matches any subcategory; it is tested after the 4/8, 2/2, 2/3, 3/3 and
            // 4/7 pairs, and the show date line appears only when the date is non-empty.
            holder.iconLabel.setText(wish.getIconText().isEmpty() ? wish.getCategoryName() : wish.getIconText());
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wishlist_entertainment));
            holder.titleText.setText(wish.getShowName());

            if (!wish.getShowDate().isEmpty()) {
                holder.highlightText.setVisibility(View.VISIBLE);
                holder.highlightText.setText(wish.getShowDate());
            } else {
                holder.highlightText.setVisibility(View.GONE);
            }

            holder.brandText.setText(wish.getOfferName());
            holder.brandHighlightText.setVisibility(View.GONE);

            holder.card.setOnClickListener(view -> listener.onShowClicked(wish.getId(), holder.getAdapterPosition()));

            // The highlight style picks the strip's background and icon: "new" has no icon,
            // "ending-soon" a timer, "going-fast" a bolt, and the three finished states share one
            // background with no icon; an unknown style hides the strip. statusText is set on both
            // paths so a recycled card never keeps an older label.
            if (wish.getHighlightStyle() != null && !wish.getHighlightStyle().isEmpty()) {
                switch (wish.getHighlightStyle()) {
                    case "new":
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setBackgroundResource(R.drawable.layout_border_bg_new);
                        holder.statusIcon.setVisibility(View.GONE);
                        break;
                    case "ending-soon":
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setBackgroundResource(R.drawable.layout_border_bg);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.timer_icon);
                        break;
                    case "going-fast":
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setBackgroundResource(R.drawable.layout_border_bg);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.icon_bolt);
                        break;
                    case "expired":
                    case "redeemed":
                    case "fully-redeemed":
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setBackgroundResource(R.drawable.layout_border_bg_redeemed);
                        holder.statusIcon.setVisibility(View.GONE);
                        break;
                    default:
                        holder.statusLayout.setVisibility(View.GONE);
                        break;
                }
                // A null highlight text becomes an empty label rather than being passed to
                // setText.
                holder.statusText.setText(wish.getHighlightText() != null ? wish.getHighlightText() : "");
            } else {
                holder.statusText.setText("");
            }

            holder.actionButton.setOnClickListener(view -> listener.onActionClicked(wish.getId(), holder.getAdapterPosition(), "offer"));
        } else {
            // Any pair not matched above gets a voucher-style card; its card tap goes to
            // onShowClicked and its action button reports "coupon".
            holder.iconLabel.setText(wish.getIconText().isEmpty() ? wish.getCategoryName() : wish.getIconText());
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wishlist_offer_voucher));
            holder.titleText.setText(wish.getOfferName());

            if (!wish.getOfferHighlight().isEmpty()) {
                holder.highlightText.setVisibility(View.VISIBLE);
                holder.highlightText.setText(wish.getOfferHighlight());
            } else {
                holder.highlightText.setVisibility(View.GONE);
            }

            holder.brandText.setText(wish.getBrandName());

            if (!wish.getBrandHighlight().isEmpty()) {
                holder.brandHighlightText.setVisibility(View.VISIBLE);
                holder.brandHighlightText.setText(wish.getBrandHighlight());
            } else {
                holder.brandHighlightText.setVisibility(View.GONE);
            }

            holder.card.setOnClickListener(view -> listener.onShowClicked(wish.getId(), holder.getAdapterPosition()));

            if (wish.getHighlightStyle() != null && !wish.getHighlightStyle().isEmpty()) {
                switch (wish.getHighlightStyle()) {
                    case "new":

                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setBackgroundResource(R.drawable.layout_border_bg_new);
                        holder.statusIcon.setVisibility(View.GONE);
                        break;
                    case "ending-soon":
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setBackgroundResource(R.drawable.layout_border_bg);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.timer_icon);
                        break;
                    case "going-fast":
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setBackgroundResource(R.drawable.layout_border_bg);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.icon_bolt);
                        break;
                    case "expired":
                    case "redeemed":
                    case "fully-redeemed":
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setBackgroundResource(R.drawable.layout_border_bg_redeemed);
                        holder.statusIcon.setVisibility(View.GONE);
                        break;
                    default:

                        holder.statusLayout.setVisibility(View.GONE);
                        break;
                }
                holder.statusText.setText(wish.getHighlightText() != null ? wish.getHighlightText() : "");
            } else {
                holder.statusText.setText("");
            }
            holder.actionButton.setOnClickListener(view -> listener.onActionClicked(wish.getId(), holder.getAdapterPosition(), "coupon"));
        }

    }

    /**
     * Swaps the spinner for the tap-to-load label on the stored load-more row.
     */
    public void hideProgress() {
        progressHolder.progressBar.setVisibility(View.GONE);
        progressHolder.label.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of hideProgress: shows the spinner and hides the label so it cannot be tapped again.
     */
    public void showProgress() {
        progressHolder.progressBar.setVisibility(View.VISIBLE);
        progressHolder.label.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return wishes == null ? 0 : wishes.size();
    }

    /**
     * Returns 0 for a wish card, 1 for the ad card and 2 for the load-more row. The null check
     * comes first, so a null entry is a load-more row even at the ad position. Example: with 10
     * entries, position 4 is the ad and 0–3 and 5–9 are cards; with 3 entries, position 2 is the
     * ad; with 1 entry, that single row is the ad.
     */
    @Override
    public int getItemViewType(int position) {
        if (wishes.get(position) == null)
            return 2;
        // In lists longer than four, position 4 becomes the ad slot; shorter lists put the ad on the
        // last position instead. WishlistFragment2 puts a blank Wish at that place for it, so the
        // ad covers no saved wish.
        if (wishes.size() > 4) {
            if (position == 4)
                return 1;
            return 0;
        } else {
            if (position == wishes.size() - 1)
                return 1;
            else
                return 0;

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OfferViewHolder) {
            bindOffer((OfferViewHolder) holder, position);
        } else if (holder instanceof AdViewHolder) {
            // Nothing to bind: the ad is requested once when the holder is created, so a reused ad
            // holder keeps showing whatever it already loaded.
            return;
        } else if (holder instanceof ProgressViewHolder) {
            // Stored so showProgress and hideProgress act on this row; if several load-more rows
            // get bound, the last one bound is the one they change.
            progressHolder = (ProgressViewHolder) holder;
            // The label tap only notifies the listener; switching to the spinner is left to the
            // caller through showProgress.
            progressHolder.label.setOnClickListener(view -> listener.onLoadMore());
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the view itself; any viewType
     * other than 0 or 1 gets the load-more layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new OfferViewHolder(v);

        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.g_ad_card, parent, false);
            return new AdViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.g_progress, parent, false);
            return new ProgressViewHolder(v);
        }

    }

    /**
     * Builds and loads a medium-rectangle ad as soon as the holder is created, with custom
     * targeting values read from shared preferences and from static fields of MainActivity.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            RelativeLayout adLayout = view.findViewById(R.id.adLayout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 20 top and 10 bottom gaps look smaller on denser
            // screens.
            params.setMargins(0, 20, 0, 10);
            adLayout.setLayoutParams(params);
            adContainer = view.findViewById(R.id.ad_container);
            AdManagerAdView adView = new AdManagerAdView(context);
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("YOUR_AD_UNIT_ID");
            adContainer.addView(adView);
            SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(context);

            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            // The "uid" value falls back to an empty string when the stored value is null or
            // empty, so the targeting call never receives null for that key.
            builder.addCustomTargeting(Links.meId, preferencesHelper.getString(Links.meId))
                    .addCustomTargeting(Links.meSegments, MainActivity.meSegments)
                    .addCustomTargeting("uid", preferencesHelper.getString(Links.LotameID) != null && !preferencesHelper.getString(Links.LotameID).equalsIgnoreCase("") ? preferencesHelper.getString(Links.LotameID) : "")
                    .addCustomTargeting("lotameid", MainActivity.lotameSegments);

            // The request starts in the constructor, before the row is ever bound or shown.
            adView.loadAd(builder.build());
        }
    }

    /**
     * For Item Offer
     */
    private class OfferViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView highlightText;
        TextView brandText;
        TextView brandHighlightText;
        ImageView iconImage;
        TextView iconLabel;
        TextView badge;
        ImageView thumbnail;
        CardView card;
        ImageButton actionButton;
        /**
         * Status strip, together with statusIcon and statusText, is shown only for category 5 and
         * fallback cards.
         */
        LinearLayout statusLayout;
        ImageView statusIcon;
        TextView statusText;


        /**
         * Looks up every view once per holder, so all these ids must exist in layoutRes. The
         * default icon set here is always replaced by bindOffer, since each of its branches sets
         * iconImage.
         */
        public OfferViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.wish_titleText);
            highlightText = itemView.findViewById(R.id.wish_highlightText);
            brandText = itemView.findViewById(R.id.wish_brandText);
            brandHighlightText = itemView.findViewById(R.id.wish_brandHighlightText);
            iconImage = itemView.findViewById(R.id.wish_iconImage);
            iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wishlist_default));
            iconLabel = itemView.findViewById(R.id.wish_iconLabel);
            badge = itemView.findViewById(R.id.wish_badge);
            thumbnail = itemView.findViewById(R.id.wish_thumbnail);
            card = itemView.findViewById(R.id.wish_card);
            actionButton = itemView.findViewById(R.id.wish_actionButton);
            statusLayout = itemView.findViewById(R.id.statusLayout);
            statusIcon = itemView.findViewById(R.id.statusIcon);
            statusText = itemView.findViewById(R.id.statusText);
        }
    }

    /**
     * For load more item
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {

        TextView label;
        ProgressBar progressBar;


        /**
         * Finds the label and spinner that showProgress and hideProgress toggle.
         */
        public ProgressViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.loadMore_label);
            progressBar = itemView.findViewById(R.id.loadMore_progressBar);

        }
    }

}
