/*
 * Shows a two-column grid of global-search cards that grows in pages of 16. setLists must run
 * before the view is created. It copies the incoming list into allLists and puts at most the first
 * 16 into cardLists, which is the list the adapter displays. When the last card comes fully into
 * view and more remain, onScrolled appends a null footer and sets isLoading. The adapter's
 * onClickLoadMore callback then runs loadMore, which after a delay swaps the footer for the next
 * page. isLoading blocks any further footer until that page has been added.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.adapter.search.GlobalSearchShowAllListsAdapter;
import com.valnedor.meclub.fragments.SearchFragment;
import com.valnedor.meclub.model.modelNew.CardGlobalSearch;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchShowAllListFragment extends Fragment implements GlobalSearchShowAllListsAdapter.OnClickListener {

    private Context context;
    private SharedPreferencesHelper sp;
    private View rootView;

    private GlobalSearchShowAllListsAdapter listsAdapter;

    private TextView tvMessage;
    private String title;
    RecyclerView rvShowAll;
    private SearchFragment searchFragment;
    private FragmentTransaction fragmentTransaction;
    private Fragment fragment;
    private ProgressBar loadingProgressBar;
    /**
     * True from the moment a footer is appended until the delayed page load finishes; while it is
     * true, onScrolled adds nothing.
     */
    boolean isLoading = false;
    private ArrayList<CardGlobalSearch> cardLists;
    private ArrayList<CardGlobalSearch> allLists;
    /**
     * Page size: the first page and every later page add at most this many cards.
     */
    private static final int CARD_FIXED_SIZE = 16;

    public GlobalSearchShowAllListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_travel_sort_show_all_item,container,false);
        context = getContext();

        // cardLists comes only from setLists; a recreated fragment has none, so the grid is left
        // empty.
        if (cardLists != null) {
            sortShowAll();
        }
        return rootView;
    }

    public void setLists(SearchFragment searchFragment, List<CardGlobalSearch> lists, String title) {
        this.searchFragment = searchFragment;
        this.title = title ;
        // A copy, so later changes to the caller's list don't reach allLists; with 16 or fewer
        // cards cardLists becomes this same object, so anything added to one shows in the other.
        allLists = new ArrayList<CardGlobalSearch>(lists);
        if (allLists.size() > CARD_FIXED_SIZE){
            // Example with 40 cards: cardLists gets its own list of cards 0 to 15, so appending
            // pages to it never touches allLists.
            cardLists = new ArrayList<CardGlobalSearch>(allLists.subList(0,CARD_FIXED_SIZE));
        }else {
            cardLists =  allLists;
        }
    }

    public void sortShowAll() {
        rvShowAll = (RecyclerView) rootView.findViewById(R.id.rvShowAll);
        // The adapter gets this fragment as its OnClickListener, which is how onClickLoadMore
        // reaches loadMore.
        listsAdapter = new GlobalSearchShowAllListsAdapter(searchFragment,this, getActivity(),cardLists,title);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Give the special treatment for loading item
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Cards of view type 0 take one of the two columns; type 1 takes the span count,
                // stretching across the full row.
                switch (listsAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return gridLayoutManager.getSpanCount();
                    default:
                        return -1;
                }
            }
        });
        rvShowAll.setLayoutManager(gridLayoutManager);
        rvShowAll.setItemAnimator(new DefaultItemAnimator());
        rvShowAll.setAdapter(listsAdapter);
        rvShowAll.setNestedScrollingEnabled(false);
        rvShowAll.setHasFixedSize(true);

        rvShowAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Fires only when the last entry of cardLists is fully visible; once the
                    // footer is appended the last index moves past that point, and isLoading also
                    // holds back repeats.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == cardLists.size() - 1) {
                        //bottom of list!
                        if (cardLists.size() < allLists.size()) {
                            // A null entry marks the footer row; nothing is appended when
                            // cardLists already holds every card, including the shared-list case
                            // of 16 or fewer.
                            cardLists.add(null);
                            listsAdapter.notifyItemInserted(cardLists.size() - 1);
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Precondition: the last entry of cardLists is the null footer added by onScrolled, because
     * the delayed step removes the final entry without checking it.
     */
    private void loadMore() {
        listsAdapter.onLoadingData();
        // Handler() binds to the calling thread's looper, so the page is added on that same thread
        // 1.5 seconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //remove loading view
                cardLists.remove(cardLists.size()-1);
                int currentIndex = cardLists.size();
                // Example with 40 cards: after the footer goes, 16 remain and endIndex is 31, so
                // the loop copies cards 16 to 31 (i - 1 < 31 means i <= 31), giving 32; the next
                // load copies only 32 to 39 because i must stay below allLists.size().
                int endIndex = currentIndex - 1 + CARD_FIXED_SIZE;
                listsAdapter.notifyItemRemoved(currentIndex);
                //add items one by one
                for (int i = currentIndex; i - 1 < endIndex && i < allLists.size(); i++) {
                    CardGlobalSearch obj = allLists.get(i);
                    cardLists.add(obj);
                }
                // A full refresh covers both the removed footer and the newly added range.
                listsAdapter.notifyDataSetChanged();
                // Clearing the flag only after the page has landed lets the next bottom-of-list
                // scroll append a new footer.
                isLoading = false;
                listsAdapter.finishedLoading();
              }
        }, 1500);
    }

    @Override
    public void onClickLoadMore() {
        loadMore();
    }
}
