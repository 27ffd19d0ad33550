/*
 * Lists shops vertically on a show-all screen, with a load-more footer wherever the list holds a
 * null entry. getItemViewType marks null entries as footers, and onCreateViewHolder picks the
 * matching layout. onBindViewHolder either fills a shop card through populateItemRows or keeps the
 * footer holder and wires its button to OnClickListener. The host toggles that footer with
 * onLoadingData and finishedLoading, which need the footer to have been bound first. Tapping a
 * card opens the cashback or store detail screen, depending on the owning ShopFragment's mode.
 */
package com.valnedor.meclub.adapter.shop;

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
import com.valnedor.meclub.fragments.ShopCashbackDetailFragment;
import com.valnedor.meclub.fragments.ShopFragment;
import com.valnedor.meclub.fragments.ShopValneDorStoreDetailFragment;
import com.valnedor.meclub.model.modelShop.Shop;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;

public class ShopSortShowAllListsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only two row kinds exist; any viewType other than ITEM inflates the footer.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Receives the footer button tap so the host can fetch the next page.
     */
    private OnClickListener onClickListener;
    private Context mContext;
    ShopFragment fragment;
    /**
     * Held by reference from the constructor. A null element marks the footer row, and a null list
     * counts as empty.
     */
    private ArrayList<Shop> list;
    /**
     * Overwritten on each card tap; the two detail screens use separate fragment fields.
     */
    FragmentManager mFragmentManager;
    FragmentTransaction fragmentTransaction;
    Fragment fragmentCashback;
    Fragment fragmentValnedorStore;
    SharedPreferencesHelper sp;
    /**
     * The most recently bound footer holder; it stays null until the footer has been bound once.
     */
    private LoadingViewHolder loadingViewHolder;
    private int position;


    public interface OnClickListener {
        void onClickLoadMore();
    }

    public ShopSortShowAllListsAdapter(ShopFragment fragment, OnClickListener onClickListener,Context mContext, ArrayList<Shop> itemList) {
        this.fragment = fragment;
        this.mContext = mContext;
        this.sp = new SharedPreferencesHelper(mContext);
        this.list = itemList;
        this.onClickListener = onClickListener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate with attachToRoot false so RecyclerView can attach the view
        // itself.
        if(viewType == VIEW_TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_list_item_show_all, parent, false);
            return new ItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button_loading, parent, false);
            return new LoadingViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {

            populateItemRows((ItemViewHolder) holder, position);

        } else if (holder instanceof LoadingViewHolder) {

            // Stored so onLoadingData and finishedLoading can reach this footer later.
            loadingViewHolder = (LoadingViewHolder) holder;

            loadingViewHolder.btnLoadMore.setOnClickListener(view -> onClickListener.onClickLoadMore());
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the footer: [shopA, shopB, null] shows two cards and then the load-more
        // row.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    private void populateItemRows(final ItemViewHolder viewHolder, final int position) {

        Shop item = list.get(position);

        if (item == null) {
            return;
        }

        // Non-promoted cards use INVISIBLE rather than GONE, so the border frame keeps its space.
        if (item.getPromoted()) {
            viewHolder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cardBorder.setVisibility(View.INVISIBLE);
        }

        // Every text field goes through AppUtils.htmlToSpannedLines before display.
        viewHolder.tvName.setText(AppUtils.htmlToSpannedLines(item.getName()));
        viewHolder.tvVoucher.setText(AppUtils.htmlToSpannedLines(item.getOfferHightlight()));
        viewHolder.tvInfo1.setText(AppUtils.htmlToSpannedLines(item.getTitle()));
        viewHolder.tvInfo2.setText(AppUtils.htmlToSpannedLines(item.getDescription()));
        viewHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_shop));
        viewHolder.tvCategory.setText(AppUtils.htmlToSpannedLines(item.getCategoryName()));

        RequestOptions requestOptions = new RequestOptions()
                .transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1);

        // Spaces in the URL are encoded as %20. A null URL clears any earlier load and shows the
        // placeholder.
        if (item.getImgUrl() != null) {
            Glide.with(mContext).load(item.getImgUrl().replace(" ", "%20").trim()).apply(requestOptions).into(viewHolder.thumbnail);
        } else {
            Glide.with(mContext).clear(viewHolder.thumbnail);
            viewHolder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The tap is taken by the whole ConstraintLayout, not card_view. The mode is checked at
        // tap time, and the id is passed as a string under the key for that mode. The detail
        // fragment is added over main_fragment_container with a back-stack entry, so Back returns
        // to this list. mContext must be an AppCompatActivity for the cast to succeed.
        viewHolder.layout.setOnClickListener(view -> {
            if (fragment.isCashback()) {
                fragmentCashback = new ShopCashbackDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cashBackCardID", "" + item.getId());
                fragmentCashback.setArguments(bundle);

                mFragmentManager = ((AppCompatActivity)mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentCashback);
                fragmentTransaction.commit();
            } else {
                fragmentValnedorStore = new ShopValneDorStoreDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("valneDorID", "" + item.getId());
                fragmentValnedorStore.setArguments(bundle);

                mFragmentManager = ((AppCompatActivity)mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentValnedorStore);
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * Looks up the card views once. Unlike the recommend cards, its width is left to the layout.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout cardBorder;
        public TextView tvName, tvInfo1, tvInfo2, tvCategory, tvVoucher;
        public ImageView thumbnail;
        public ImageView icon;
        public CardView card_view;
        public ConstraintLayout layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cardBorder = itemView.findViewById(R.id.card_border);
            tvName = itemView.findViewById(R.id.tvName);
            tvInfo1 = itemView.findViewById(R.id.tvInfo1);
            tvInfo2 = itemView.findViewById(R.id.tvInfo2);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvVoucher = itemView.findViewById(R.id.tvVoucher);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            icon = itemView.findViewById(R.id.icon);
            card_view = itemView.findViewById(R.id.card_view);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    /**
     * Footer holder with the load-more button and its progress spinner.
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
     * Shows the spinner and removes the button from the layout while the next page loads. Requires
     * loadingViewHolder to be set.
     */
    public void onLoadingData(){
        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
        loadingViewHolder.btnLoadMore.setVisibility(View.GONE);
    }

    /**
     * Restores the button and hides the spinner after loading ends, so the user can request
     * another page.
     */
    public void finishedLoading() {
        loadingViewHolder.progressBar.setVisibility(View.GONE);
        loadingViewHolder.btnLoadMore.setVisibility(View.VISIBLE);
    }

}
