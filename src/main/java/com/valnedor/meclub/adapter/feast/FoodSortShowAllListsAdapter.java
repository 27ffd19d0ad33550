/*
 * Shows a paged list of food outlets with a load-more row at the end. A null element marks the
 * loading slot: getItemViewType maps it to VIEW_TYPE_LOADING, onCreateViewHolder inflates the
 * button layout for it, and binding wires its button to OnClickListener.onClickLoadMore. Other
 * elements go through populateItemRows, which fills the text and thumbnail and sets a click that
 * opens a one-for-one or book-a-table detail fragment, depending on the host FeastFragment.
 * onLoadingData and finishedLoading toggle the spinner and button of the last bound loading row,
 * so that row must have been bound first.
 */
package com.valnedor.meclub.adapter.feast;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.fragments.FeastBookTableDetailFragment;
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.fragments.FeastOneForOneFragment;
import com.valnedor.meclub.model.modelFood.Food;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;

public class FoodSortShowAllListsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Null until a loading row is bound; onLoadingData and finishedLoading dereference it, so they
     * may only be called after that bind.
     */
    private LoadingViewHolder loadingViewHolder;
    /**
     * These three are assigned inside each row's click handler rather than at construction, since
     * the manager comes from casting mContext when the tap happens.
     */
    private FragmentManager mFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment fragmentBookTable, fragmentOneforOne;
    private ArrayList<Food> list;
    private Context mContext;
    private FeastFragment fragment;
    private OnClickListener onClickListener;
    private SharedPreferencesHelper sp;

    /**
     * The fragment supplies isOneForOne, which is read on every bind and every click; the context
     * must be an AppCompatActivity for the click navigation cast to succeed.
     */
    public FoodSortShowAllListsAdapter(FeastFragment fragment, OnClickListener onClickListener, Context context, ArrayList<Food> list) {
        this.fragment = fragment;
        this.mContext = context;
        this.sp = new SharedPreferencesHelper(mContext);
        this.list = list;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than VIEW_TYPE_ITEM gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_list_item_show_all, viewGroup, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_button_loading, viewGroup, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) viewHolder, position);
        } else if (viewHolder instanceof LoadingViewHolder) {
            // Only the most recently bound loading holder is remembered, and the spinner and
            // button helpers act on that one.
            loadingViewHolder = (LoadingViewHolder) viewHolder;
            // Each bind sets a new listener on the button, replacing the one from any earlier bind
            // of this holder.
            loadingViewHolder.btnLoadMore.setOnClickListener(view -> {
                onClickListener.onClickLoadMore();
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and binding are never asked for a
        // position.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [foodA, foodB, null] gives item, item, loading; the caller marks the
        // load-more slot by appending null.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView btnLoadMore;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            btnLoadMore = itemView.findViewById(R.id.btnLoadMore);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    private void populateItemRows(ItemViewHolder holder, int position) {
        Food feast = list.get(position);
        // Guards the null loading slot in case it reaches here; getItemViewType normally routes it
        // to LoadingViewHolder.
        if (feast == null)
            return;

        // INVISIBLE keeps the border's space in the layout, so promoted and plain cards take the
        // same size.
        if (feast.getPromoted()) {
            holder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            holder.cardBorder.setVisibility(View.INVISIBLE);
        }
        holder.tvName.setText(AppUtils.htmlToSpannedLines(feast.getName()));
        holder.tvVoucher.setText(AppUtils.htmlToSpannedLines(feast.getOfferHightlight()));
        holder.tvInfo1.setText(AppUtils.htmlToSpannedInline(feast.getAddress()));

        // Two or more cuisines are joined here, so ["Thai", "Indian"] becomes "Thai, Indian"; a
        // null or single-entry array goes to AppUtils.convertArrayToStringForCuisine instead.
        if (feast.getCuisines() != null && feast.getCuisines().length > 1) {
            String cuisines = "";
            for (int j = 0; j < feast.getCuisines().length; j++) {
                // The separator goes before every element except the first, so no trailing comma
                // is left.
                if (feast.getCuisines().length > 1 && j > 0) {
                    cuisines = cuisines + ", ";
                }
                cuisines = cuisines + feast.getCuisines()[j];
            }

            holder.tvInfo2.setText(AppUtils.htmlToSpannedLines(cuisines));

        } else {
            holder.tvInfo2.setText(AppUtils.convertArrayToStringForCuisine(feast.getCuisines()));
        }

        holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_food));

        // The category label follows the same isOneForOne switch that picks the detail screen on
        // click.
        if (fragment.isOneForOne()) {
            holder.tvCategory.setText(mContext.getResources().getString(R.string._1_for_1_dining));
        } else {
            holder.tvCategory.setText(mContext.getResources().getString(R.string.book_a_table));
        }

        if (feast.getImgUrl() != null) {
            // Spaces become %20 before loading, so "a b.jpg" is requested as "a%20b.jpg".
            Glide.with(mContext).load(feast.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        } else {
            // Clearing cancels a request left over from the recycled row's earlier item before the
            // placeholder is shown.
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The handler captures this row's feast, and it reads isOneForOne at tap time, so a mode
        // change after binding decides the target screen.
        holder.layout.setOnClickListener(v -> {
            //Go to food detail
            if (fragment.isOneForOne()) {
                //Go to fragment One For One Dining
                fragmentOneforOne = new FeastOneForOneFragment();
                Bundle args = new Bundle();
                // The id is turned into a string by concatenation, and the detail fragment reads
                // it under the key "oneForOneCardId".
                args.putString("oneForOneCardId", "" + feast.getId());
                fragmentOneforOne.setArguments(args);
                // The cast requires mContext to be an AppCompatActivity; any other context throws
                // ClassCastException on tap.
                mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                // Putting the transaction on the back stack lets Back pop the detail screen, and
                // add keeps the list fragment underneath it instead of replacing it.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentOneforOne);
                fragmentTransaction.commit();
            } else {
                // Go to Fragment Book Table
                fragmentBookTable = new FeastBookTableDetailFragment();
                Bundle args = new Bundle();
                // The book-table detail fragment reads the id under the key "bookTableCardId".
                args.putString("bookTableCardId", "" + feast.getId());
                fragmentBookTable.setArguments(args);
                mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentBookTable);
                fragmentTransaction.commit();
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvInfo1, tvInfo2, tvCategory, tvVoucher;
        public ImageView thumbnail;
        public ImageView icon;
        public CardView card_view;
        public ConstraintLayout layout;
        public FrameLayout cardBorder;

        public ItemViewHolder(View view) {
            super(view);
            cardBorder = view.findViewById(R.id.card_border);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvInfo1 = (TextView) view.findViewById(R.id.tvInfo1);
            tvInfo2 = (TextView) view.findViewById(R.id.tvInfo2);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = view.findViewById(R.id.icon);
            card_view = view.findViewById(R.id.card_view);
            layout = view.findViewById(R.id.layout);
        }
    }

    /**
     * Implemented by the host to fetch the next page when the load-more button is tapped.
     */
    public interface OnClickListener {
        public void onClickLoadMore();
    }

    /**
     * Shows the spinner and hides the button while a page is being fetched; finishedLoading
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
}
