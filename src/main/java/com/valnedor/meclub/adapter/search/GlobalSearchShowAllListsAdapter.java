/*
 * Binds global-search results for one category into a RecyclerView, where a null entry in the list
 * stands for a "load more" row. The category title given to the constructor does three jobs: it
 * picks one row layout for the whole adapter (story cards for "Stories", a shared card layout
 * otherwise), decides which fields fill each card's labels, and decides which detail screen a tap
 * opens. A tap builds that detail fragment with the item id in a Bundle and adds it over the main
 * container on the back stack. The host drives the load-more row through OnClickListener and the
 * onLoadingData/finishedLoading pair, which act on the last bound loading holder.
 */
package com.valnedor.meclub.adapter.search;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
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
import com.valnedor.meclub.fragments.CouponsDetailFragment;
import com.valnedor.meclub.fragments.FeastBookTableDetailFragment;
import com.valnedor.meclub.fragments.FeastOneForOneFragment;
import com.valnedor.meclub.fragments.FlightDetailFragment;
import com.valnedor.meclub.fragments.HotelDetailFragment;
import com.valnedor.meclub.fragments.SearchFragment;
import com.valnedor.meclub.fragments.ShopCashbackDetailFragment;
import com.valnedor.meclub.fragments.ShopValneDorStoreDetailFragment;
import com.valnedor.meclub.fragments.StoryDetailFragment;
import com.valnedor.meclub.model.modelNew.CardGlobalSearch;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;

public class GlobalSearchShowAllListsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types come from whether a list entry is null, not from its content.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Layout choice for item rows, set once in the constructor; kept apart from the view-type
     * constants even though both use 0.
     */
    private final int CATEGORY_ITEM=0;
    private final int STORIES_ITEM=1;
    private ArrayList<CardGlobalSearch> list;
    private OnClickListener onClickListener;
    private Context mContext;
    SharedPreferencesHelper sp;
    private SearchFragment fragment;
    /**
     * Set when a loading row is bound and null before that; with several loading rows only the
     * last bound one is kept.
     */
    private LoadingViewHolder loadingViewHolder;
    private String title;
    private int viewItem=0;

    /**
     * These three hold the most recent navigation and are overwritten on every tap.
     */
    private Fragment fragmentDetails;
    private FragmentManager mFragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * The title is compared with equals, so it must be non-null, and the match is exact and
     * case-sensitive.
     */
    public GlobalSearchShowAllListsAdapter(SearchFragment fragment, OnClickListener onClickListener, Context mContext, ArrayList<CardGlobalSearch> list, String title) {
        this.fragment = fragment;
        this.onClickListener = onClickListener;
        this.mContext = mContext;
        sp = new SharedPreferencesHelper(mContext);
        this.list = list;
        this.title=title;
        // Any title other than exactly "Stories", including "stories", gets the category card
        // layout.
        if(title.equals("Stories")){
            viewItem=STORIES_ITEM;
        }else {
            viewItem=CATEGORY_ITEM;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Example: for the list [a, b, null], position 2 gives VIEW_TYPE_LOADING and positions 0
        // and 1 give VIEW_TYPE_ITEM.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewItem is fixed per adapter, so every item row in one adapter uses the same layout.
        if (viewType == VIEW_TYPE_ITEM) {
            if (viewItem == CATEGORY_ITEM) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.common_list_item_show_all, parent, false);
                return new ItemViewHolder(view);
            }else if (viewItem == STORIES_ITEM) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.story_list_item, parent, false);
                return new ItemStoriesViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_button_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatch goes by holder class, which matches the layout chosen in onCreateViewHolder.
        if (holder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, position);
        }
        else if (holder instanceof ItemStoriesViewHolder) {
            populateItemStoriesRows((ItemStoriesViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            // The holder is kept so that onLoadingData and finishedLoading can toggle this row
            // from outside the bind cycle.
            loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.btnLoadMore.setOnClickListener(view -> {
                onClickListener.onClickLoadMore();
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return list == null ? 0 : list.size();
    }

    private void showLoadingView(LoadingViewHolder viewHolder, int position) {

    }

    /**
     * Implemented by the host to fetch the next page when the load-more button is pressed.
     */
    public interface OnClickListener {
        void onClickLoadMore();
    }


    /**
     * Holds the story card views; the title goes into the view with id tvTitle.
     */
    class ItemStoriesViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnailStories;
        public TextView tvDescStories;
        public CardView cardViewStories;


        public ItemStoriesViewHolder(View itemView) {
            super(itemView);
            thumbnailStories = itemView.findViewById(R.id.thumbnail);
            tvDescStories = itemView.findViewById(R.id.tvTitle);
            cardViewStories = itemView.findViewById(R.id.card_view);

        }
    }



    /**
     * Holds the shared category card, including the coupon badge views that only the Coupons
     * branch makes visible.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout cardBorder;
        public TextView tvName,tvInfo1, tvInfo2, tvCategory, tvVoucher;
        public ImageView thumbnail, icon;
        public CardView card_view;
        public ConstraintLayout layout;

        LinearLayout linearCouponType;
        ImageView imgCouponType;
        TextView txtCouponType;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cardBorder = (FrameLayout) itemView.findViewById(R.id.card_border);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvInfo1 = (TextView) itemView.findViewById(R.id.tvInfo1);
            tvInfo2 = (TextView) itemView.findViewById(R.id.tvInfo2);
            tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
            tvVoucher = (TextView) itemView.findViewById(R.id.tvVoucher);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
            layout = (ConstraintLayout) itemView.findViewById(R.id.layout);

            linearCouponType = itemView.findViewById(R.id.linearCouponType);
            imgCouponType = itemView.findViewById(R.id.imgCouponType);
            txtCouponType = itemView.findViewById(R.id.txtCouponType);
        }
    }

    /**
     * Fills a story card with its title and image and wires the tap to onClickItem, using the
     * adapter's title as the category.
     */
    private void populateItemStoriesRows(ItemStoriesViewHolder holder, int position) {
        CardGlobalSearch data = list.get(position);

        holder.tvDescStories.setText(data.getTitle());

        if (data.getImgUrl() != null) {
            // Spaces become %20 before loading; for example, "a b.jpg" loads as "a%20b.jpg". The
            // placeholder shows while the image loads and the error image shows if it fails.
            Glide.with(mContext).load(data.getImgUrl().replace(" ","%20").trim())
                    /**
                     * CenterCrop(): will crop your image to fit the imageView's bounds
                     */
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop()
                            )
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1)
                    )
                    .into(holder.thumbnailStories);
        } else {
            // Clearing cancels any load still pending from this holder's earlier row, so a late
            // image cannot land in a recycled view.
            Glide.with(mContext).clear(holder.thumbnailStories);
            holder.thumbnailStories.setImageResource(R.drawable.common_no_image1);
        }

        // The listener is set again on every bind so it captures this row's data, not a recycled
        // row's.
        holder.cardViewStories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(data.getId(),title, data.getSubCategory(),
                        data.getFeastType(),data.getCategoryName());
            }
        });
    }
    /**
     * Maps the fields of one result onto the card's fixed labels. Which field feeds which label
     * depends on the title, and a title with no matching branch leaves every label empty and the
     * coupon icon in place.
     */
    private void populateItemRows(ItemViewHolder holder, int position) {
        CardGlobalSearch data = list.get(position);
        int iconImage=R.drawable.icon_card_coupon;
        String imgUrl="";
        String tiltle="";
        String offerTitle="";
        String categoryType="";
        String info1="";
        String info2="";
        // The badge is hidden first because holders are recycled and only the Coupons branch turns
        // it back on.
        holder.linearCouponType.setVisibility(View.GONE);

        if (title.equals("Food")){
            iconImage= R.drawable.icon_card_food;
            imgUrl=data.getImgUrl();
            tiltle=data.getName();
            offerTitle=data.getOfferHightlight();
            // A feastType that is neither of the two values leaves the category label empty.
            if(data.getFeastType().equals("1_for_1")){
                categoryType="1-for-1 Dining";
            }else if(data.getFeastType().equals("Book A Table")){
                categoryType="Book A Table";
            }
             // The address is rendered from HTML and flattened to plain text here, then passed
             // through htmlToSpannedLines again at display time.
             info1= String.valueOf(AppUtils.htmlToSpannedInline(data.getAddress()));
            info2= AppUtils.convertArrayToStringForCuisine(data.getCuisines());
        }else if(title.equals("Hotel")){
            iconImage= R.drawable.icon_card_hotel;
            imgUrl=data.getImgUrl();
            tiltle=data.getName();
            offerTitle=data.getOfferHightlight();
            categoryType=mContext.getResources().getString(R.string.hotels);
            info1=data.getTitle();
            info2=data.getCategoryName();
        } else if(title.equals("Flight")){
            iconImage= R.drawable.icon_card_flights;
            imgUrl=data.getImgUrl();
            tiltle=data.getName();
            offerTitle=data.getOfferHightlight();
            categoryType=mContext.getResources().getString(R.string.flights);
            info1=data.getTitle();
            info2=data.getCategoryName();
        } else if(title.equals("Shop")){
            iconImage= R.drawable.icon_card_shop;
            imgUrl=data.getImgUrl();
            tiltle=data.getName();
            offerTitle=data.getOfferHightlight();
            categoryType=data.getCategoryName();
            info1=data.getTitle();
            info2=data.getDescription();
        } else if(title.equals("Coupons")){
            iconImage= R.drawable.icon_card_coupon;
            imgUrl=data.getImgUrl();
            tiltle=data.getTitle();
            info1=data.getName();
            // A null or empty validUpto gives a blank second line; otherwise the line reads "Valid
            // till " followed by the formatted date.
            if (CommonUtils.isNullOrEmpty(data.getValidUpto())) {
                info2 = "";
            } else {
                info2 = "Valid till " + AppUtils.formatDateMedium(String.valueOf(AppUtils.htmlToSpannedLines(data.getValidUpto())), "yyyy-MM-dd");
            }

            categoryType=data.getSubTitle();
            String type = "";
            // Badge priority runs redeemed, expired, fully redeemed, then highlight style. For
            // example, an expired coupon styled "new" shows a red "Expired" badge.
            if (data.isRedeemed()) {
                holder.linearCouponType.setVisibility(View.VISIBLE);
                holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                holder.imgCouponType.setVisibility(View.GONE);
                type = "Redeemed";
            } else if (data.isExpired()) {
                holder.linearCouponType.setVisibility(View.VISIBLE);
                holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                holder.imgCouponType.setVisibility(View.GONE);
                type = "Expired";
            } else if (data.isFullyRedeemed()) {
                holder.linearCouponType.setVisibility(View.VISIBLE);
                holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                holder.imgCouponType.setVisibility(View.GONE);
                type = "Fully Redeemed";
            } else if (data.getHighlightStyle() != null && !data.getHighlightStyle().isEmpty())  {
                switch (data.getHighlightStyle()) {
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
                    // An unknown style hides the badge, but the highlight text is still assigned
                    // below.
                    default:
                        holder.linearCouponType.setVisibility(View.GONE);
                }
                type = (data.getHighlightText() != null) ? data.getHighlightText() : "";
            } else {
                holder.linearCouponType.setVisibility(View.GONE);
            }
            // The text is set even when the badge is hidden, so a recycled holder never keeps an
            // earlier row's label.
            holder.txtCouponType.setText(type);

        }

        // INVISIBLE hides the promoted border but keeps its layout space, so promoted and plain
        // cards stay the same size.
        if (data.getPromoted()) {
            holder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            holder.cardBorder.setVisibility(View.INVISIBLE);
        }
        // Every label goes through htmlToSpannedLines, so fields may carry HTML markup.
        holder.tvName.setText(AppUtils.htmlToSpannedLines(tiltle));
        holder.tvVoucher.setText(AppUtils.htmlToSpannedLines(offerTitle));
        holder.tvCategory.setText(AppUtils.htmlToSpannedLines(categoryType));
        holder.tvInfo1.setText(AppUtils.htmlToSpannedLines(info1));
        holder.tvInfo2.setText(AppUtils.htmlToSpannedLines(info2));
        // The category icon is set on every bind, defaulting to the coupon icon when no branch
        // matched.
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(iconImage));
        // imgUrl is null only when a matched branch read a null image URL; an unmatched title
        // keeps the empty default and still goes to Glide.
        if (imgUrl != null) {

            Glide.with(mContext).load(imgUrl.replace(" ","%20").trim())
                    /**
                     * CenterCrop(): will crop your image to fit the imageView's bounds
                     */
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop()
                            )
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1)
                    )
                    .into(holder.thumbnail);
        } else {
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The tap passes the adapter title, not a per-item type, so the title alone chooses the
        // detail screen family.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(data.getId(),title, data.getSubCategory(),
                        data.getFeastType(),data.getCategoryName());
            }
        });
    }

    /**
     * Chooses a detail fragment and its argument key from the title. Food narrows by feastType and
     * Shop by subCategory. Each branch puts the id into a new Bundle under a key specific to that
     * fragment, which must match the key the fragment reads. Concatenating with an empty string
     * turns a null id into the text "null".
     */
    private void onClickItem(String id, String title, String subCategory, String feastType, String categoryName) {
        this.fragmentDetails = null;
        if (title.equals("Food")){
            // Any other feastType leaves fragmentDetails null, so the tap does nothing.
            if(feastType.equals("1_for_1")){
                this.fragmentDetails = new FeastOneForOneFragment();
                Bundle bundle = new Bundle();
                bundle.putString("oneForOneCardId", id + "");
                this.fragmentDetails.setArguments(bundle);
            }else if(feastType.equals("Book A Table")){
                this.fragmentDetails = new FeastBookTableDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bookTableCardId", id + "");
                this.fragmentDetails.setArguments(bundle);
            }
        }else if(title.equals("Hotel")){
            this.fragmentDetails = new HotelDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("hotelCardId", id + "");
            this.fragmentDetails.setArguments(bundle);
        } else if(title.equals("Flight")){
            this.fragmentDetails = new FlightDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("flightCardId", id + "");
            this.fragmentDetails.setArguments(bundle);
        } else if(title.equals("Shop")){
            // Only subCategory "2" (cashback) and "3" (store) open a screen; any other value, or
            // null, leaves nothing to open.
            if (subCategory != null && subCategory.equals("2")) {
                this.fragmentDetails = new ShopCashbackDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cashBackCardID", id + "");
                this.fragmentDetails.setArguments(bundle);
            } else if (subCategory != null && subCategory.equals("3")){//valnedor
                this.fragmentDetails = new ShopValneDorStoreDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("valneDorID", id + "");
                this.fragmentDetails.setArguments(bundle);
            }
        } else if(title.equals("Coupons")){
            this.fragmentDetails = new CouponsDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("coupan id", id + "");
            this.fragmentDetails.setArguments(bundle);
        }else if(title.equals("Stories")){
            this.fragmentDetails = new StoryDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("story_details_id", id + "");
            bundle.putString("story_details_category", categoryName);
            this.fragmentDetails.setArguments(bundle);
        }

        // mContext must be an AppCompatActivity or the cast fails. If no branch matched,
        // fragmentDetails is null and nothing is opened.
        if (fragmentDetails == null) return;
        mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        fragmentTransaction = mFragmentManager.beginTransaction();
        // The transaction goes on the back stack, so Back pops the detail screen. Using add rather
        // than replace keeps the search screen in place underneath.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragmentDetails);
        fragmentTransaction.commit();
    }

    /**
     * Shows the spinner in place of the button while the next page loads; this needs a loading row
     * to have been bound already.
     */
    public void onLoadingData() {
        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
        loadingViewHolder.btnLoadMore.setVisibility(View.GONE);
    }

    /**
     * Restores the load-more button once the host has finished fetching.
     */
    public void finishedLoading() {
        loadingViewHolder.progressBar.setVisibility(View.GONE);
        loadingViewHolder.btnLoadMore.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the load-more button and its progress bar, which the two methods above switch between.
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
}
