/*
 * Shows search result cards in a two-column grid and pages them in from a full list sixteen at a
 * time. setItems must run before the view is created, because setupRecycler builds the adapter
 * from the listing fragment, the category and the first page that setItems stores. When the user
 * scrolls until the last shown card is fully visible and unseen cards remain, the scroll listener
 * appends a null loading row and sets isLoading. The adapter's retry callback then runs
 * loadMoreItems, which after a delay swaps that row for the next page and clears isLoading.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.valnedor.meclub.fragments.GlobalSearchFragment;
import com.valnedor.meclub.model.modelNew.CardGlobalSearch;

import java.util.ArrayList;
import java.util.List;

import ui.globalsearch.SearchResultsAdapter;

public class CardSearchFragment extends Fragment implements SearchResultsAdapter.OnRetryListener{
    RecyclerView recyclerView;
    private SearchResultsAdapter adapter;
    /**
     * Cards currently handed to the adapter; while a page is pending it ends with a null entry
     * that stands for the loading row.
     */
    private ArrayList<CardGlobalSearch> displayedCards = new ArrayList<>();
    private ArrayList<CardGlobalSearch> allCards = new ArrayList<>();
    private View rootView;
    private Context context;
    private GlobalSearchFragment listing;
    private String category = "";
    /**
     * Keeps the scroll listener from appending a second loading row until loadMoreItems has
     * finished the current page.
     */
    boolean isLoading = false;

    public CardSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.cardGridList, container, false);

        context = getContext();
        setupRecycler();

        return rootView;
    }

    /**
     * Expects the last displayed entry to be the null loading row added by the scroll listener.
     * new Handler() binds to the calling thread's looper, so when this is called from the UI the
     * page is appended on the main thread 1500 ms later.
     */
    private void loadMoreItems() {
        adapter.showLoading();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //remove progress item
                displayedCards.remove(displayedCards.size() - 1);
                int scrollPosition = displayedCards.size();

                adapter.notifyItemRemoved(scrollPosition);

                //add up to 16 more items
                int currentSize = scrollPosition;
                // With 16 cards shown, currentSize starts at 16 and nextLimit is 31, and the loop
                // runs while currentSize is at most 31, adding indices 16 to 31, which is sixteen
                // cards; with only 20 cards in allCards it stops after index 19.
                int nextLimit = currentSize + 15;

                while (currentSize - 1 < nextLimit && currentSize < allCards.size()) {
                    displayedCards.add(allCards.get(currentSize));
                    currentSize++;
                }

                // A full refresh covers the appended range, which is not reported item by item.
                adapter.notifyDataSetChanged();
                isLoading = false;
                adapter.hideLoading();
            }
        }, 1500);
    }

    @Override
    public void onRetryClicked() {
        loadMoreItems();
    }

    public void setItems(GlobalSearchFragment fragment, List<CardGlobalSearch> allCards, String currentCategory) {
        this.listing = fragment;
        this.category = currentCategory;
        // Copies the caller's list, so later changes the caller makes to it don't reach this
        // fragment.
        this.allCards = new ArrayList<>(allCards);

        if (this.allCards.size() > 16) { //max item count is 16; more items can be viewed upon scrolling
            displayedCards = new ArrayList<>(this.allCards.subList(0, 16));
        }
        else {
            // With sixteen or fewer cards the displayed list is the same object as allCards, so
            // the scroll listener's size check never finds more to load.
            displayedCards = this.allCards;
        }
    }

    public void setupRecycler() {
        recyclerView = rootView.findViewById(R.id.listRecycler);

        adapter = new SearchResultsAdapter(listing, this, getActivity(), displayedCards, category);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 fills one of the two columns; view type 1 spans the whole row.
                switch (adapter.getItemViewType(position)){
                    case 0:
                        return 1;
                    case 1:
                        return gridLayoutManager.getSpanCount();
                    default:
                        return -1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager gridLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();

                if (!isLoading) {
                    // Fires only when the last shown entry is fully visible and allCards still
                    // holds unseen cards; the null entry added here becomes the loading row that
                    // loadMoreItems later removes.
                    if (gridLayoutManager != null && gridLayoutManager.findLastCompletelyVisibleItemPosition() == displayedCards.size() - 1 && displayedCards.size() < allCards.size()) {
                        //bottom of list
                        displayedCards.add(null);
                        adapter.notifyItemInserted(displayedCards.size() - 1);
                        isLoading = true;
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
