/*
 * Adapts a list of Card entries for a RecyclerView in which a null entry marks a "load more"
 * footer row. getItemViewType maps null to the loading type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder either fills a card row or wires the footer button to the
 * OnClickListener. The hosting fragment's isHotels() picks the icon, the label and the detail
 * screen opened on click, both at bind time and at click time. onLoadingData and finishedLoading
 * toggle the footer's progress bar and button through the holder saved by the latest footer bind,
 * so a footer row must be bound before they are called.
 */
package com.valnedor.meclub.adapter.travel;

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
import com.valnedor.meclub.fragments.FlightDetailFragment;
import com.valnedor.meclub.fragments.HotelDetailFragment;
import com.valnedor.meclub.fragments.WebDetailedTravelFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;

public class TravelSortShowAllListsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private ArrayList<Card> list;
    private Context mContext;
    SharedPreferencesHelper sp;
    private Fragment fragmentDetail;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager mFragmentManager;
    /**
     * Set each time a footer row is bound and read by onLoadingData and finishedLoading; it stays
     * null until the first footer bind.
     */
    private LoadingViewHolder loadingViewHolder;
    private OnClickListener onClickListener;
    WebDetailedTravelFragment fragment;

    public interface OnClickListener {
        public void onClickLoadMore();
    }

    /**
     * The list is stored as given, so entries the caller adds to it (including the null footer
     * marker) appear once the adapter is notified.
     */
    public TravelSortShowAllListsAdapter(WebDetailedTravelFragment fragment, OnClickListener onClickListener, Context mContext, ArrayList<Card> list) {
        this.fragment = fragment;
        this.mContext = mContext;
        this.sp = new SharedPreferencesHelper(mContext);
        this.list = list;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any view type other than VIEW_TYPE_ITEM gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_list_item_show_all, parent, false);
            return new ItemViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            loadingViewHolder = (LoadingViewHolder) holder;
            // The click listener is set again on every bind and replaces the previous one.
            loadingViewHolder.btnLoadMore.setOnClickListener(view -> onClickListener.onClickLoadMore());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes the footer: for [A, B, null], positions 0 and 1 are card rows and
        // position 2 is the load-more row.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public void setCardLists(ArrayList<Card> list) {
        // Only the reference is swapped here; the caller must notify the adapter for the
        // RecyclerView to redraw.
        this.list = list;
    }

    private void populateItemRows(ItemViewHolder holder, int position) {
        final Card card = list.get(position);
        // View-type routing already sends null entries to the loading holder; this guard only
        // covers that case.
        if (card == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the border's space in the layout. The else branch also
        // clears a border left on a recycled holder.
        if(card.getPromoted()){
            holder.cardBorder.setVisibility(View.VISIBLE);
        }else{
            holder.cardBorder.setVisibility(View.INVISIBLE);
        }
        holder.tvName.setText(AppUtils.htmlToSpannedLines(card.getName()));
        holder.tvInfo1.setText(AppUtils.htmlToSpannedLines(card.getTitle()));
        holder.tvInfo2.setText(AppUtils.htmlToSpannedLines(card.getTravelCategory()));
        holder.tvVoucher.setText(AppUtils.htmlToSpannedLines(card.getOfferHightlight()));
        // Hotel or flight is decided by the hosting fragment, not by the card, so every row in the
        // list gets the same icon and label.
        if (fragment.isHotels()) {
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_hotel));
            holder.tvCategory.setText(mContext.getResources().getString(R.string.hotels));
        } else {
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_flights));
            holder.tvCategory.setText(mContext.getResources().getString(R.string.flights));
        }
        if (card.getImgUrl() != null) {
            // Spaces are encoded before loading, e.g. "a b.jpg" becomes "a%20b.jpg". All spaces
            // are replaced first, so trim only strips other leading or trailing whitespace.
            Glide.with(mContext)
                    .load(card.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        } else {
            // Clearing cancels any Glide request still pending on this recycled ImageView, so it
            // cannot later overwrite the placeholder set next.
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The card is captured from this bind, while isHotels() is read again when the click
        // happens.
        holder.layout.setOnClickListener(view -> {
            if (fragment.isHotels()) {
                fragmentDetail = new HotelDetailFragment();
                Bundle bundle = new Bundle();
                // The id goes in as a string, under "hotelCardId" here and "flightCardId" in the
                // flight branch.
                bundle.putString("hotelCardId", card.getId() + "");
                fragmentDetail.setArguments(bundle);
                // The adapter must be built with an AppCompatActivity context; any other context
                // throws ClassCastException on click.
                mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                // The detail fragment is added on top of the list rather than replacing it, and
                // the back-stack entry lets Back remove it again.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentDetail);
                fragmentTransaction.commit();
            } else {
                fragmentDetail = new FlightDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("flightCardId", card.getId() + "");
                fragmentDetail.setArguments(bundle);
                mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentDetail);
                fragmentTransaction.commit();
            }
        });

    }

    public void onLoadingData() {
        // Shows the spinner in place of the button while the next page loads; finishedLoading
        // reverses this.
        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
        loadingViewHolder.btnLoadMore.setVisibility(View.GONE);
    }

    public void finishedLoading() {
        loadingViewHolder.progressBar.setVisibility(View.GONE);
        loadingViewHolder.btnLoadMore.setVisibility(View.VISIBLE);
    }

    private void showLoadingView(LoadingViewHolder holder, int position) {

    }

    /**
     * Footer row holding the progress bar and the load-more button that onLoadingData and
     * finishedLoading toggle.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView btnLoadMore;

        public LoadingViewHolder(@NonNull View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            btnLoadMore = (TextView) view.findViewById(R.id.btnLoadMore);
        }
    }

    /**
     * Looks up the card row's views once per holder, so each bind reuses them without searching
     * the view tree.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout cardBorder;
        public TextView tvName, tvInfo1, tvInfo2, tvCategory, tvVoucher;
        public ImageView thumbnail, icon;
        public CardView card_view;
        public ConstraintLayout layout;

        public ItemViewHolder(View view) {
            super(view);
            cardBorder = (FrameLayout) view.findViewById(R.id.card_border);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvInfo1 = (TextView) view.findViewById(R.id.tvInfo1);
            tvInfo2 = (TextView) view.findViewById(R.id.tvInfo2);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
            card_view = (CardView) view.findViewById(R.id.card_view);
            layout = (ConstraintLayout) view.findViewById(R.id.layout);
        }
    }
}
