/*
 * Shows one horizontal row of search-result cards, using either a general card layout or a story
 * card layout for the whole row depending on the row title. The constructor limits the list to 16
 * cards and fixes the layout choice. onCreateViewHolder inflates that layout, and onBindViewHolder
 * hands each holder to the matching populate method. That method fills the texts, badge and
 * thumbnail and sets a click listener. A click goes to onClickItem, which picks a detail fragment
 * and an argument key from the title and card fields, then adds the fragment to the activity's
 * main container on the back stack.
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
import com.valnedor.meclub.fragments.SearchFragment;
import com.valnedor.meclub.fragments.ShopCashbackDetailFragment;
import com.valnedor.meclub.fragments.ShopValneDorStoreDetailFragment;
import com.valnedor.meclub.fragments.StoryDetailFragment;
import com.valnedor.meclub.model.modelNew.CardGlobalSearch;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class HorizontalGlobalSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds at most 16 cards. When capped, it is a subList view of the caller's list rather than a
     * separate list.
     */
    private List<CardGlobalSearch> horizontalList;
    private Context mContext;
    private SharedPreferencesHelper sp;
    /**
     * Compared by exact string in several places. It picks the layout, which card fields fill
     * which text view, and which detail screen a click opens. It must not be null, since equals is
     * called on it.
     */
    private String title;
    /**
     * Reset to null on every click in onClickItem. It stays null when no branch matches, and then
     * nothing opens.
     */
    Fragment fragmentDetails;
    private FragmentManager mFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private SearchFragment fragment;
    /**
     * getItemViewType is not overridden, so RecyclerView's viewType argument is never consulted.
     * viewItem alone decides the layout for every holder in this adapter.
     */
    private final int VIEW_CATEGORY_ITEM = 0;
    private final int VIEW_STORIES_ITEM = 1;
    private int viewItem = VIEW_CATEGORY_ITEM;


    public HorizontalGlobalSearchAdapter(SearchFragment fragment, Context context, List<CardGlobalSearch> horizontalList, String title) {
        this.mContext = context;
        this.fragment = fragment;
        this.sp = new SharedPreferencesHelper(mContext);
        this.title = title;

        // At most 16 cards are shown per row
        if (horizontalList.size() >= 16) {
            this.horizontalList = horizontalList.subList(0, 16);
        }else{
            this.horizontalList = horizontalList;
        }

        // Any title other than this one uses the general card layout.
        if (title.equals("Stories you may like")) {
            viewItem = VIEW_STORIES_ITEM;
        }else{
            viewItem = VIEW_CATEGORY_ITEM;
        }
    }

    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvInfo1;
        public TextView tvInfo2;
        public TextView tvCategory;
        public TextView tvVoucher;
        public ImageView thumbnail;
        public CardView card_view;
        public ImageView icon;
        public FrameLayout cardBorder;
        public ConstraintLayout layout;

        private LinearLayout linearCouponType;
        private ImageView imgCouponType;
        private TextView txtCouponType;

        public HorizontalViewHolder(View view) {
            super(view);
            // The card width is the screen width stored in preferences times a device-dependent
            // factor, truncated to int. For example, 1080 times 0.4 gives 432 pixels. The height
            // wraps the content.
            view.setLayoutParams(new RecyclerView.LayoutParams((int) (sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext)), RecyclerView.LayoutParams.WRAP_CONTENT));
            tvName = view.findViewById(R.id.tvName);
            tvInfo1 = view.findViewById(R.id.tvInfo1);
            tvInfo2 = view.findViewById(R.id.tvInfo2);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvVoucher = view.findViewById(R.id.tvVoucher);
            thumbnail = view.findViewById(R.id.thumbnail);
            icon = view.findViewById(R.id.icon);
            card_view = view.findViewById(R.id.card_view);
            layout = view.findViewById(R.id.layout);
            cardBorder = view.findViewById(R.id.card_border);
            linearCouponType = view.findViewById(R.id.linearCouponType);
            imgCouponType = view.findViewById(R.id.imgCouponType);
            txtCouponType = view.findViewById(R.id.txtCouponType);
        }
    }

    class HorizontalStoriesViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDescStories;
        public ImageView thumbnailStories;
        public CardView cardViewStories;

        public HorizontalStoriesViewHolder(View view) {
            super(view);
            view.setLayoutParams(new RecyclerView.LayoutParams((int) (sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext)), RecyclerView.LayoutParams.WRAP_CONTENT));
            // Uses the same thumbnail and card_view ids as the general card, but the title view
            // comes from tvTitle.
            thumbnailStories = view.findViewById(R.id.thumbnail);
            tvDescStories = view.findViewById(R.id.tvTitle);
            cardViewStories = view.findViewById(R.id.card_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same layout, fixed by the constructor.
        if (viewItem == VIEW_CATEGORY_ITEM) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.common_item_sort_horizontal, parent, false);
            return new HorizontalViewHolder(view);
        }else{
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.common_item_stories_horizontal, parent, false);
            return new HorizontalStoriesViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, so binding always matches whatever onCreateViewHolder
        // built.
        if (holder instanceof HorizontalViewHolder) {
            populateItemRowsCategory((HorizontalViewHolder) holder, position);
        } else if (holder instanceof HorizontalStoriesViewHolder) {
            populateItemRowsStories((HorizontalStoriesViewHolder) holder, position);
        }
    }

    /**
     * Each title branch fills five strings, an image URL and an icon, all starting empty. Every
     * view is then written at the end, so a recycled holder never keeps text from its previous
     * card.
     */
    private void populateItemRowsCategory(HorizontalViewHolder viewHolder, int position) {
        final HorizontalViewHolder holder = viewHolder;
        final CardGlobalSearch data = horizontalList.get(position);

        String txtName = "";
        String txtOfferHl = "";
        String txtCategory = "";
        String txtInfo1 = "";
        String txtInfo2 = "";
        String imgUrl = "";

        int icon;

        // Hidden first because holders are recycled. Only the coupon branch can show the badge
        // again.
        holder.linearCouponType.setVisibility(View.GONE);

        if (title.equals("Featured Restaurants")) {
            imgUrl = data.getImgUrl();
            txtName = data.getName();
            txtOfferHl = data.getOfferHightlight();

            // A feast type other than these two leaves the category text empty.
            if (data.getFeastType().equals("Book A Table")) {
                txtCategory = "Book A Table";
            }else if (data.getFeastType().equals("1_for_1")) {
                txtCategory = "1-for-1 Dining";
            }

            // The address is converted from HTML to plain text here and is parsed as HTML again
            // when it is set on the view.
            txtInfo1 = String.valueOf(AppUtils.htmlToSpannedInline(data.getAddress()));
            txtInfo2 = AppUtils.convertArrayToStringForCuisine(data.getCuisines());

            icon = R.drawable.icon_card_food;
        } else if (title.equals("Featured Flight deals")) {
            imgUrl = data.getImgUrl();
            txtName = data.getName();
            txtOfferHl = data.getOfferHightlight();
            txtCategory = mContext.getResources().getString(R.string.flights);
            icon = R.drawable.icon_card_flights;

            txtInfo1 = data.getTitle();
            txtInfo2 = data.getCategoryName();
        } else if (title.equals("Shop and earn Cashback")) {
            imgUrl = data.getImgUrl();
            txtName = data.getName();
            txtOfferHl = data.getOfferHightlight();
            txtCategory = data.getCategoryName();

            txtInfo1 = data.getTitle();
            txtInfo2 = data.getDescription();

            icon = R.drawable.icon_card_shop;
        }else if (title.equals("Featured Coupon offers")) {
            imgUrl = data.getImgUrl();
            txtName = data.getTitle();
            txtInfo1 = data.getName();
            txtInfo2 = CommonUtils.isNullOrEmpty(data.getValidUpto()) ? "" : "Valid till " + AppUtils.formatDateMedium(String.valueOf(AppUtils.htmlToSpannedLines(data.getValidUpto())), "yyyy-MM-dd");
            txtCategory = data.getSubTitle();

            String coupontype = "";

            // The statuses are checked in a fixed order: redeemed, then expired, then fully
            // redeemed. Each shows the red badge without an image, and only when none apply does
            // the highlight style decide.
            if (data.isRedeemed()) {
                holder.linearCouponType.setVisibility(View.VISIBLE);
                holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                holder.imgCouponType.setVisibility(View.GONE);

                coupontype = "Redeemed";
            }else if (data.isExpired()) {
                holder.linearCouponType.setVisibility(View.VISIBLE);
                holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                holder.imgCouponType.setVisibility(View.GONE);

                coupontype = "Expired";
            }else if (data.isFullyRedeemed()) {
                holder.linearCouponType.setVisibility(View.VISIBLE);
                holder.linearCouponType.setBackgroundResource(R.color.red_coupon_type);
                holder.imgCouponType.setVisibility(View.GONE);

                coupontype = "Fully Redeemed";
            } else {
                // going-fast and ending-soon show a yellow badge with their own icon, and new
                // shows a green badge with no icon. An unknown style hides the badge, but its
                // highlight text is still set on the hidden view.
                if (data.getHighlightStyle() != null && !data.getHighlightStyle().isEmpty()) {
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

                        default:
                            holder.linearCouponType.setVisibility(View.GONE);
                            break;
                    }

                    coupontype = data.getHighlightText() != null ? data.getHighlightText() : "";
                }
            }

            // Set on every bind, and empty when no status or style applies, so recycled badge text
            // is cleared.
            holder.txtCouponType.setText(coupontype);

            icon = R.drawable.icon_card_coupon;
        } else {
            icon = R.drawable.icon_card_coupon;
        }

        // INVISIBLE rather than GONE, so the border keeps its layout space whether or not the card
        // is promoted.
        if (data.getPromoted()) {
            holder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            holder.cardBorder.setVisibility(View.INVISIBLE);
        }

        //set value
        holder.tvName.setText(AppUtils.htmlToSpannedLines(txtName));
        holder.tvVoucher.setText(AppUtils.htmlToSpannedLines(txtOfferHl));
        holder.tvCategory.setText(AppUtils.htmlToSpannedLines(txtCategory));
        holder.tvInfo1.setText(AppUtils.htmlToSpannedLines(txtInfo1));
        holder.tvInfo2.setText(AppUtils.htmlToSpannedLines(txtInfo2));
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(icon));

        // A null URL cancels any pending Glide load for this view and shows the placeholder.
        // Without this, a recycled holder could show the previous card's image.
        if (imgUrl != null) {
            Glide.with(mContext).load(imgUrl.replace(" ", "%20").trim()).apply(new RequestOptions()
                    .transforms(new CenterCrop())
                    .placeholder(R.drawable.common_no_image1)
                    .error(R.drawable.common_no_image1)).into(holder.thumbnail);
        } else {
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // A new listener replaces the old one on each bind, capturing this position's card.
        holder.card_view.setOnClickListener(new View.OnClickListener() { // Card Click
            @Override
            public void onClick(View view) {
                onClickItem(data.getId(), title, data.getSubCategory(), data.getFeastType(), data.getCategoryName());
            }
        });
    }

    /**
     * Maps the row title plus a second field (feast type or subcategory) to a detail fragment and
     * an argument key. The id is concatenated onto an empty string, so a null id becomes the text
     * "null". The context must be an AppCompatActivity.
     */
    private void onClickItem(String id, String title, String subcategory, String feastiType, String categoryName){
        fragmentDetails = null;
        if (title.equals("Featured Restaurants")) {
            // A feast type other than these two leaves fragmentDetails null, so nothing opens.
            if (feastiType.equals("Book A Table")) {
                fragmentDetails = new FeastBookTableDetailFragment();
                Bundle bbookTable = new Bundle();
                bbookTable.putString("bookTableCardId", ""+id);
                fragmentDetails.setArguments(bbookTable);
            }else if (feastiType.equals("1_for_1")) {
                fragmentDetails = new FeastOneForOneFragment();
                Bundle b1for1 = new Bundle();
                b1for1.putString("oneForOneCardId", ""+id);
                fragmentDetails.setArguments(b1for1);
            }
        } else if (title.equals("Featured Flight deals")) {
            fragmentDetails = new FlightDetailFragment();
            Bundle bbookTable = new Bundle();
            bbookTable.putString("flightCardId", ""+id);
            fragmentDetails.setArguments(bbookTable);
        } else if (title.equals("Shop and earn Cashback")) {
            // Subcategory "2" opens the cashback screen and "3" opens the store screen. Any other
            // value, including null, opens nothing.
            if (subcategory != null && subcategory.equals("2")) {
                fragmentDetails = new ShopCashbackDetailFragment();
                Bundle bbookTable = new Bundle();
                bbookTable.putString("cashBackCardID", ""+id);
                fragmentDetails.setArguments(bbookTable);
            } else if (subcategory != null && subcategory.equals("3")) {
                fragmentDetails = new ShopValneDorStoreDetailFragment();
                Bundle bbookTable = new Bundle();
                bbookTable.putString("valneDorID", ""+id);
                fragmentDetails.setArguments(bbookTable);
            }
        } else if (title.equals("Save more with these Coupon offers") || title.equals("Featured Coupon offers")) {
            fragmentDetails = new CouponsDetailFragment();
            Bundle bCouponsDetails = new Bundle();
            bCouponsDetails.putInt("coupon_details_id", Integer.parseInt(id));
            fragmentDetails.setArguments(bCouponsDetails);
        }else if (title.equals("Stories you may like")) {
            fragmentDetails = new StoryDetailFragment();
            Bundle bStoryDetails = new Bundle();
            bStoryDetails.putString("story_details_id", ""+id);
            // Only stories also pass the category name as an argument.
            bStoryDetails.putString("story_details_category", categoryName);
            fragmentDetails.setArguments(bStoryDetails);
        }

        if (fragmentDetails == null) {
            return;
        }
        // The cast throws ClassCastException if the context is not an AppCompatActivity. Using add
        // rather than replace keeps the screen underneath, and the back-stack entry lets Back
        // remove the detail screen.
        mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragmentDetails);
        fragmentTransaction.commit();
    }

    /**
     * Story cards show only the title and image. The click reuses onClickItem with this adapter's
     * title, which is always the stories title because the constructor picks this layout only for
     * that title.
     */
    private void populateItemRowsStories(HorizontalStoriesViewHolder viewHolder, int position) {
        final HorizontalStoriesViewHolder holder = viewHolder;
        final CardGlobalSearch data = horizontalList.get(position);

        //set value
        holder.tvDescStories.setText(AppUtils.htmlToSpannedLines(data.getTitle()));

        if (data.getImgUrl() != null) {
            Glide.with(mContext).load(data.getImgUrl().replace(" ", "%20").trim()).apply(new RequestOptions()
                    .transforms(new CenterCrop())
                    .placeholder(R.drawable.common_no_image1)
                    .error(R.drawable.common_no_image1)).into(holder.thumbnailStories);
        } else {
            Glide.with(mContext).clear(holder.thumbnailStories);
            holder.thumbnailStories.setImageResource(R.drawable.common_no_image1);
        }

        holder.cardViewStories.setOnClickListener(new View.OnClickListener() { //On Story Card Click
            @Override
            public void onClick(View view) {
                onClickItem(data.getId(), title, data.getSubCategory(), data.getFeastType(), data.getCategoryName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Never more than 16, because of the cap in the constructor.
        return horizontalList.size();
    }
}
