/*
 * Feeds a RecyclerView wish list with three kinds of row: wish cards, one advertisement row and a
 * load-more row. getItemViewType picks the kind for each entry of mItemList, where a null entry is
 * the loading row; onCreateViewHolder inflates the matching holder and onBindViewHolder fills it.
 * Wish cards take their label, icon and click routing from the pair of category and subcategory
 * IDs. Every tap goes to the OnClickListener given at construction, with the wish ID and the row's
 * current adapter position. The caller toggles the load-more row with onLoadingData and
 * finishedLoading, which act on the loading holder bound most recently.
 */
package com.valnedor.meclub.adapter.wishlist;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.modelWishList.Wish;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class WishListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type strings passed to onRemoveItemFromWishList so the listener can tell which kind of entry
     * to remove; offers, coupons and book-a-table entries each use one of them.
     */
    public static final String OFFERS_TYPE = "offer";
    public static final String COUPON_TYPE = "coupon";
    public static final String BOOK_A_TABLE_TYPE = "BookATable";
    /**
     * Shared with the caller and read on every count, type lookup and bind; a null element marks
     * the load-more row rather than a wish.
     */
    public List<Wish> mItemList;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_ADS = 1;
    public static final int VIEW_TYPE_LOADING = 2;
    /**
     * Layout resource inflated for wish rows, so the caller chooses the card layout; it must
     * contain every view ID that ItemViewHolder looks up.
     */
    private int resourceItem;
    private OnClickListener onClickListener;
    /**
     * Holds the loading holder bound most recently; it stays null until a loading row has been
     * bound, and onLoadingData and finishedLoading rely on it.
     */
    private LoadingViewHolder loadingViewHolder;
    /**
     * Used by Glide, by resource lookups and by the inner holder classes, which are non-static and
     * read it directly.
     */
    private Context context;

    public WishListAdapter(OnClickListener onClickListener, List<Wish> dataList, Context context, int resourceItem) {
        this.context = context;
        this.mItemList = dataList;
        this.onClickListener = onClickListener;
        this.resourceItem = resourceItem;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(resourceItem, parent, false);
                return new ItemViewHolder(view);
            case VIEW_TYPE_ADS:
                View adsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_advertisement, parent, false);
                return new AdsViewHolder(adsView);
            // Any unknown view type falls through to the loading layout, so the switch always
            // returns a holder.
            default:
            case VIEW_TYPE_LOADING:
                View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button_loading, parent, false);
                return new LoadingViewHolder(loadingView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class rather than the view type; the result is the same because
        // each type code creates exactly one holder class.
        if (holder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, position);
        } else if (holder instanceof AdsViewHolder) {
            // Nothing is rebound for ad rows, because each AdsViewHolder starts its own ad request
            // when it is created, and a recycled ad row keeps whatever its ad view already holds.
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
            // Ads
        } else if (holder instanceof LoadingViewHolder) {
            // Kept so the load-more state methods can reach the visible button and spinner; the
            // click listener is set again on every bind.
            loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.btnLoadMore.setOnClickListener(view -> {
                onClickListener.onClickLoadMore();
            });
        }
    }

    /**
     * Shows the spinner in place of the load-more button while the next page is fetched;
     * finishedLoading reverses both visibilities.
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
        // A null list counts as empty, so getItemViewType and binding are never asked about any
        // position.
        return (mItemList == null) ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The null check runs first, so a loading marker stays a loading row even at the ad
        // position; for example, a list of five whose fifth entry is null shows no ad at all.
        if (mItemList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        // With more than four entries the ad takes position 4, the fifth row. Example: size 10 gives
        // rows 0-3 and 5-9 as items and row 4 as the ad. With four or fewer entries the last row
        // becomes the ad instead. The caller puts a blank Wish at that place, so no wish is covered.
        if (mItemList.size() > 4) {
            return position == 4 ? VIEW_TYPE_ADS : VIEW_TYPE_ITEM;
        }
        // Example: size 3 makes row 2 the ad and rows 0 and 1 items, and size 1 turns the single
        // row into the ad.
        return position == mItemList.size() - 1 ? VIEW_TYPE_ADS : VIEW_TYPE_ITEM;
    }

    private void populateItemRows(ItemViewHolder holder, int position) {
        // Every field below is set on each bind, because holders are recycled and would otherwise
        // show values left from the wish they held before.
        Wish wish = mItemList.get(position);

        holder.tvName.setLines(1);
        holder.tvName.setText(wish.getTitle());
        holder.tvInfo1.setText(AppUtils.htmlToSpannedLines(wish.getSubTitleInfo()));
        holder.tvInfo1.setLines(1);
        holder.tvInfo2.setText(AppUtils.htmlToSpannedLines(wish.getName()));
        holder.tvInfo2.setLines(1);
        holder.tvVoucher.setText(wish.getOfferHightlight());

        // With no image URL nothing is loaded, so the thumbnail is cleared to the placeholder.
        if (!CommonUtils.isNullOrEmpty(wish.getImgUrl())) {

            // Center-crops the image and shows the same no-image drawable while loading and on
            // failure.
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(
                            new CenterCrop()
                    )
                    .placeholder(R.drawable.common_no_image1)
                    .error(R.drawable.common_no_image1);


            Glide.with(context)
                    .load(wish.getImgUrl())
                    .apply(requestOptions)
                    .into(holder.thumbnail);

        } else {
            // Clearing cancels any request still pending for a recycled holder, so an older image
            // cannot land on this row after the placeholder is set.
            Glide.with(context).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // Hidden by default, and only the coupon branch can show the status strip again, so offer
        // cards never keep a strip left over from a recycled coupon row.
        holder.linearCouponType.setVisibility(View.GONE);

        // Cards are routed by the pair of category and subcategory IDs: 4/8 flight, 2/2 cash back,
        // 3/3 dining, 4/7 hotel, 2/3 ValneDor, and any other pair is handled as a coupon. Each
        // branch sets its own label, icon, card click and remove action.
        if (wish.getCategoryID() == 4 && wish.getSubCategory() == 8) {
            holder.tvCategory.setText(wish.getTextIcon());
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_card_flights));
            holder.cardView.setOnClickListener(view -> {
                // The position is read when the tap happens, not at bind time, so it follows the
                // row after inserts or removals; it can be RecyclerView.NO_POSITION if the row has
                // already been removed.
                onClickListener.onClickItemFlight(wish.getId(), holder.getAdapterPosition());
            });
            holder.fabRemove.setOnClickListener(view -> {
                onClickListener.onRemoveItemFromWishList(wish.getId(), holder.getAdapterPosition(), OFFERS_TYPE);
            });
        } else if (wish.getCategoryID() == 2 && wish.getSubCategory() == 2) {
            holder.tvCategory.setText(wish.getTextIcon());
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_card_shop));
            holder.cardView.setOnClickListener(view -> {
                onClickListener.onClickItemCashBack(wish.getId(), holder.getAdapterPosition());
            });
            holder.fabRemove.setOnClickListener(view -> {
                onClickListener.onRemoveItemFromWishList(wish.getId(), holder.getAdapterPosition(), OFFERS_TYPE);
            });
        } else if (wish.getCategoryID() == 3 && wish.getSubCategory() == 3) {
            // Only the exact value "1_for_1" selects one-for-one dining; any other feast type gets
            // the book-a-table label and opens the book-a-table screen.
            if (wish.getFeastType().equals("1_for_1")) {
                holder.tvCategory.setText(context.getResources().getString(R.string._1_for_1_dining));
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_card_food));
                holder.cardView.setOnClickListener(view -> {
                    onClickListener.onClickItemOneForOne(wish.getId(), holder.getAdapterPosition());
                });
                holder.fabRemove.setOnClickListener(view -> {
                    onClickListener.onRemoveItemFromWishList(wish.getId(), holder.getAdapterPosition(), OFFERS_TYPE);
                });
            } else {
                holder.tvCategory.setText(context.getResources().getString(R.string.book_a_table));
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_card_food));
                holder.cardView.setOnClickListener(view -> {
                    onClickListener.onClickItemBookATable(wish.getId(), holder.getAdapterPosition());
                });

                // parseBoolean yields true only for the text "true" in any letter case; null,
                // empty or any other text counts as no available offer.
                if (Boolean.parseBoolean(wish.getAvailableOffer())) {
                    holder.fabRemove.setOnClickListener(view -> {
                        onClickListener.onRemoveItemFromWishList(wish.getId(), holder.getAdapterPosition(), OFFERS_TYPE);
                    });
                } else {
                    // No offer available, so the item is removed as BookATable
                    holder.fabRemove.setOnClickListener(view -> {
                        onClickListener.onRemoveItemFromWishList(wish.getId(), holder.getAdapterPosition(), BOOK_A_TABLE_TYPE);
                    });
                }
            }

        } else if (wish.getCategoryID() == 4 && wish.getSubCategory() == 7) {
            holder.tvCategory.setText(wish.getTextIcon());
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_card_hotel));
            holder.cardView.setOnClickListener(view -> {
                onClickListener.onClickItemHotel(wish.getId(), holder.getAdapterPosition());
            });
            holder.fabRemove.setOnClickListener(view -> {
                onClickListener.onRemoveItemFromWishList(wish.getId(), holder.getAdapterPosition(), OFFERS_TYPE);
            });
        } else if (wish.getCategoryID() == 2 && wish.getSubCategory() == 3) {
            holder.tvCategory.setText(wish.getTextIcon());
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_card_shop));
            holder.cardView.setOnClickListener(view -> {
                onClickListener.onClickItemValneDor(wish.getId(), holder.getAdapterPosition());
            });
            holder.fabRemove.setOnClickListener(view -> {
                onClickListener.onRemoveItemFromWishList(wish.getId(), holder.getAdapterPosition(), OFFERS_TYPE);
            });
        } else {
            // Else go to coupons
            holder.tvVoucher.setText("");
            holder.tvCategory.setText(wish.getTextIcon());
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_card_coupon));
            // Replaces the subtitle set above: getName is parsed with the pattern yyyy-MM-dd and
            // shown as Valid till followed by that date in medium form.
            holder.tvInfo2.setText(String.format("Valid till %s", AppUtils.formatDateMedium(wish.getName(), "yyyy-MM-dd")));
            holder.tvInfo2.setLines(1);
            holder.cardView.setOnClickListener(view -> {
                onClickListener.onClickItemCoupon(wish.getId(), holder.getAdapterPosition());
            });

            // The status text stays empty when no case below applies, and the strip then stays
            // hidden from the reset near the top.
            String highlight = "";

            // Set Coupon Status Background
            if (wish.isRedeemed()) {
                highlight = "Redeemed";

                holder.linearCouponType.setVisibility(View.VISIBLE);
                holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                holder.imgCouponType.setVisibility(View.GONE);
            } else if (wish.isExpired()) {
                highlight = "Expired";

                holder.linearCouponType.setVisibility(View.VISIBLE);
                holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                holder.imgCouponType.setVisibility(View.GONE);
            } else if (wish.isFullyRedeemed()) {
                highlight = "Fully Redeemed";

                holder.linearCouponType.setVisibility(View.VISIBLE);
                holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                holder.imgCouponType.setVisibility(View.GONE);
            } else if (wish.getHighlightStyle() != null && !wish.getHighlightStyle().isEmpty()) {
                String couponStatus = wish.getHighlightStyle();

                // going-fast and ending-soon get a yellow strip with their own icon, new gets a
                // green strip without one, and any other style hides the strip, though its
                // highlight text is still written to the hidden label.
                switch (couponStatus) {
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
                    default:
                        holder.linearCouponType.setVisibility(View.GONE);
                        break;
                }

                highlight = (wish.getHighlightText() == null ? "" : wish.getHighlightText());
            }

            holder.txtCouponType.setText(highlight);

            holder.fabRemove.setOnClickListener(view -> {
                // Coupons are always removed with COUPON_TYPE, whatever their status.
                onClickListener.onRemoveItemFromWishList(wish.getId(), holder.getAdapterPosition(), COUPON_TYPE);
            });
        }
    }

    private void setCategoryById() {

    }

    /**
     * Looks up the views of the item layout the caller supplied once per holder; the icon starts
     * as a default coupon drawable that every bind path then replaces.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvInfo1;
        TextView tvInfo2;
        ImageView icon;
        TextView tvCategory;
        TextView tvVoucher;
        ImageView thumbnail;
        CardView cardView;
        ImageButton fabRemove;
        LinearLayout linearCouponType;
        ImageView imgCouponType;
        TextView txtCouponType;

        public ItemViewHolder(@NonNull View v) {
            super(v);

            tvName = (TextView) v.findViewById(R.id.tvName);
            tvInfo1 = (TextView) v.findViewById(R.id.tvInfo1);
            tvInfo2 = (TextView) v.findViewById(R.id.tvInfo2);
            icon = (ImageView) v.findViewById(R.id.icon);
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_coupons_unselect));
            tvCategory = (TextView) v.findViewById(R.id.tvCategory);
            tvVoucher = (TextView) v.findViewById(R.id.tvVoucher);
            thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            cardView = (CardView) v.findViewById(R.id.card_view);
            fabRemove = (ImageButton) v.findViewById(R.id.fab_remove_to_wish_list);

            linearCouponType = v.findViewById(R.id.linearCouponType);
            imgCouponType = v.findViewById(R.id.imgCouponType);
            txtCouponType = v.findViewById(R.id.txtCouponType);

        }
    }

    /**
     * Builds a medium-rectangle publisher ad view from the Google Mobile Ads library inside the
     * row's adView container and requests an ad once, when the holder is created.
     */
    private class AdsViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adView;

        public AdsViewHolder(@NonNull View v) {
            super(v);

            RelativeLayout relativeLayout = v.findViewById(R.id.llAds);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // Margins are in pixels, 20 above and 10 below, with full width and content height.
            layoutParams.setMargins(0, 20, 0, 10);
            relativeLayout.setLayoutParams(layoutParams);

            adView = v.findViewById(R.id.adView);

            PublisherAdView mPublisherAdView = new PublisherAdView(context);
            mPublisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            mPublisherAdView.setAdUnitId("YOUR_AD_UNIT_ID");

            adView.addView(mPublisherAdView);

            // Targeting reads the member ID and a second stored ID from preferences, plus segment
            // strings held statically on MainActivity; the uid key falls back to an empty string
            // when its stored value is null or empty.
            SharedPreferencesHelper sh = new SharedPreferencesHelper(context);

            // Start loading the ad in the background.
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .addCustomTargeting(Links.meId, sh.getString(Links.meId))
                    .addCustomTargeting(Links.meSegments, MainActivity.meSegments)
                    .addCustomTargeting("uid", (sh.getString(Links.LotameID) == null || sh.getString(Links.LotameID).equalsIgnoreCase("")) ? "" : sh.getString(Links.LotameID))
                    .addCustomTargeting("lotameid", MainActivity.lotameSegments)
                    .build();
            mPublisherAdView.loadAd(adRequest);
        }
    }

    /**
     * Holds the load-more button and its spinner, whose visibility onLoadingData and
     * finishedLoading swap.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView btnLoadMore;

        public LoadingViewHolder(@NonNull View v) {
            super(v);
            btnLoadMore = v.findViewById(R.id.btnLoadMore);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Implemented by the screen that hosts the list. Each card click passes the wish ID and the
     * row's adapter position at tap time, the remove call adds one of the three type strings, and
     * onClickLoadMore fires from the loading row's button.
     */
    public interface OnClickListener {
        void onClickItemFlight(int id, int position);

        void onClickItemBookATable(int id, int position);

        void onClickItemOneForOne(int id, int position);

        void onClickItemCashBack(int id, int position);

        void onClickItemValneDor(int id, int position);

        void onClickItemHotel(int id, int position);

        void onClickItemCoupon(int id, int position);

        void onRemoveItemFromWishList(int id, int position, String type);

        void onClickLoadMore();
    }
}
