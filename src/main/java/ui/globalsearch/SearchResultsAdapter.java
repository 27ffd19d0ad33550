/*
 * A RecyclerView adapter for one search category's cards, where a null entry shows the load-more
 * row. Card rows are created and bound by a GlobalSearchCardAdapter. That adapter is given a
 * one-element list, boundCard, and for each bind the adapter copies the wanted card into slot 0
 * and asks it to bind position 0. The load-more row's holder is remembered, so showLoading and
 * hideLoading can swap its spinner and text.
 */
package ui.globalsearch;

import com.melvadex.oneflexi.android.member.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.fragments.GlobalSearchFragment;
import com.valnedor.meclub.model.modelNew.CardGlobalSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Written from its caller (app/adapter/CardSearchFragment): the cards of one global search category,
 * where a null entry is the load-more row. Card rows are made and bound by GlobalSearchCardAdapter,
 * one card at a time, so its limit of 16 cards does not cut the pages appended later.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CARD = 0;
    private static final int TYPE_LOADING = 1;
    private final OnRetryListener retryListener;
    /**
     * The caller's list, read live: appended pages and the null load-more entry show up through
     * getItemCount and getItemViewType.
     */
    private final List<CardGlobalSearch> cards;
    /**
     * Always exactly one element. It holds whichever card is being bound at the moment.
     */
    private final List<CardGlobalSearch> boundCard = new ArrayList<>();
    private final GlobalSearchCardAdapter cardRows;
    private ProgressViewHolder progressHolder;

    public SearchResultsAdapter(GlobalSearchFragment host, OnRetryListener retryListener, Context context,
                                List<CardGlobalSearch> cards, String category) {
        this.retryListener = retryListener;
        this.cards = cards;
        // Seeds slot 0 so the later set(0, ...) has an index to replace.
        boundCard.add(null);
        cardRows = new GlobalSearchCardAdapter(host, context, boundCard, heading(category));
    }

    /** The tabs carry GlobalSearchFragment.toCategoryName's short names; the card rows bind by the section's heading. */
    private static String heading(String category) {
        // A category outside these seven is passed through unchanged as the heading, for example
        // "Video" stays "Video". A null category throws here.
        switch (category) {
            case "Shop": return "Shop and earn Cashback";
            case "Food": return "Featured Restaurants";
            case "Coupons": return "Featured Coupon offers";
            case "Flight": return "Featured Flight deals";
            case "Hotel": return "Featured Hotel deals";
            case "Tickets": return "Featured Shows";
            case "Stories": return "Stories you may like";
            default: return category;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for cards [c1, c2, null], positions 0 and 1 are cards and position 2 is the
        // load-more row.
        return cards.get(position) == null ? TYPE_LOADING : TYPE_CARD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CARD) {
            // The card holders take a horizontal row's width (85% of the screen); here a card fills its grid column.
            RecyclerView.ViewHolder card = cardRows.onCreateViewHolder(parent, viewType);
            card.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            return card;
        }
        return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loadMoreItem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProgressViewHolder) {
            // The most recently bound load-more holder is the one showLoading and hideLoading
            // change.
            progressHolder = (ProgressViewHolder) holder;
            progressHolder.loadMoreText.setOnClickListener(v -> retryListener.onRetryClicked());
        } else {
            // The position's card goes into slot 0 and the delegate binds position 0. A bound card
            // at position 20 therefore never asks the delegate for a position beyond its 16.
            boundCard.set(0, cards.get(position));
            cardRows.onBindViewHolder(holder, 0);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * progressHolder is null until a load-more row has been bound, so this and hideLoading need
     * that row to have been shown first.
     */
    public void showLoading() {
        progressHolder.progressBar.setVisibility(View.VISIBLE);
        progressHolder.loadMoreText.setVisibility(View.GONE);
    }

    public void hideLoading() {
        progressHolder.progressBar.setVisibility(View.GONE);
        progressHolder.loadMoreText.setVisibility(View.VISIBLE);
    }

    public interface OnRetryListener {
        void onRetryClicked();
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView loadMoreText;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
            loadMoreText = v.findViewById(R.id.loadMoreText);
        }
    }
}
