/*
 * Shows a food list in a two-column grid that grows in batches of 16. setLists must be called
 * before the view is created: it keeps the full list and the first batch, and onCreateView then
 * builds the grid through sortShowAll. Scrolling to the last shown card appends a null load-more
 * row, and when the adapter reports a tap on it through onClickLoadMore, loadMore waits 1500 ms,
 * removes that row and appends the next batch. The isLoading flag spans that cycle, so only one
 * load-more row exists at a time.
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
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.feast.FoodSortShowAllListsAdapter;
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.model.modelFood.Food;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;

public class FoodSortShowAllListFragment extends Fragment
                    implements FoodSortShowAllListsAdapter.OnClickListener {
    /**
     * The first screen shows at most 16 foods, and each load-more adds at most 16 more.
     */
    private static final int CARD_FIXED_SIZE = 16;

    /**
     * allLists is the full data, while cardLists is the part the adapter shows, plus a trailing
     * null while a load-more row is present.
     */
    private ArrayList<Food> allLists, cardLists;
    private View rootView;
    RecyclerView rvShowAll;
    private FeastFragment fragment_;
    private FoodSortShowAllListsAdapter listsAdapter;
    private Context context;
    private TextView tvMessage;
    private ProgressBar loadingProgressBar;

    private Fragment fragment;
    private FragmentTransaction fragmentTransaction;
    private SharedPreferencesHelper sp;

    /**
     * Set when the load-more row is appended and cleared by the delayed runnable, which stops
     * scrolling from appending a second row.
     */
    boolean isLoading = false;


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
        rootView = inflater.inflate(R.layout.fragment_travel_sort_show_all_item, container, false);

        context = getContext();

        sp = new SharedPreferencesHelper(getActivity());

        // Uses fragment_ and cardLists, which only setLists provides; a recreated fragment has
        // neither, so the grid is left empty.
        if (cardLists != null) {
            sortShowAll();
        }

        return rootView;
    }

    /**
     * With more than 16 foods, cardLists becomes a copy of the first 16; otherwise it is the very
     * same list as allLists, so the size check in the scroll listener never passes and no
     * load-more row appears.
     */
    public  void setLists (FeastFragment fragment_, ArrayList<Food> foodLists,
                           int clickId) {
        this.fragment_ = fragment_;
        allLists = foodLists;
        if (allLists.size() > CARD_FIXED_SIZE) {
            cardLists = new ArrayList<>(allLists.subList(0, CARD_FIXED_SIZE));
        } else {
            cardLists = allLists;
        }
    }

    public void sortShowAll() {
        rvShowAll = (RecyclerView) rootView.findViewById(R.id.rvShowAll);
        rvShowAll.setNestedScrollingEnabled(false);

        // The adapter receives cardLists itself, so the additions and removals below change what
        // it shows.
        listsAdapter = new FoodSortShowAllListsAdapter(fragment_, this, getActivity(), cardLists);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (listsAdapter.getItemViewType(position))
                {
                    case 0: // grid item
                        return 1;
                    case 1: // progress item spans the full row
                        return gridLayoutManager.getSpanCount();
                    default:
                        return -1;
                }

            }
        });

        rvShowAll.setLayoutManager(gridLayoutManager);
        rvShowAll.setItemAnimator(new DefaultItemAnimator());
        rvShowAll.setAdapter(listsAdapter);
        rvShowAll.setHasFixedSize(true);

        rvShowAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerViews, int dx, int dy) {
                super.onScrolled(recyclerViews, dx, dy);
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerViews.getLayoutManager();
                if (isLoading) {
                    // no need of logic as we are on loading
                } else {
                    // This fires when the last fully visible position is the last shown entry,
                    // e.g. position 15 when 16 cards are shown.
                    if (gridLayoutManager != null &&
                            gridLayoutManager.findLastCompletelyVisibleItemPosition() ==
                                    cardLists.size() - 1) {
                        // for bottom position
                        if (cardLists.size() < allLists.size()) {
                            // to show load more
                            cardLists.add(null);
                            // The null entry is the load-more row, and the adapter reports a tap
                            // on it through onClickLoadMore.
                            listsAdapter.notifyItemInserted(cardLists.size() - 1);
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    private void loadMore() {
        // The analytics category depends on the static FeastFragment.oneForOneMode.
        MainActivity.trackSimpleEvent(
                "food:" + (FeastFragment.oneForOneMode
                        ? "1-for-1dining"
                        : "book-a-table"),
                "NA", "Load more", sp);

        listsAdapter.onLoadingData();
        // The no-argument Handler posts to the current thread's looper; called from a click on the
        // main thread, the runnable changes the lists there after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // drop the loading placeholder
                cardLists.remove(cardLists.size() - 1);
                int scrollPosition = cardLists.size();
                listsAdapter.notifyItemRemoved(scrollPosition);
                int currentSize = scrollPosition;
                // The loop adds at most 16 foods: with 40 in all and 16 shown, it appends indices
                // 16 to 31, giving 32; the next round appends 32 to 39 and stops at the end of
                // allLists, after which the sizes match and no further row is offered.
                int nextLimit = currentSize + CARD_FIXED_SIZE - 1;

                while (currentSize - 1 < nextLimit &&
                        currentSize < allLists.size()) {
                    cardLists.add(allLists.get(currentSize));
                    currentSize++;
                }

                // A full refresh follows the removal notice, so every newly added card is bound.
                listsAdapter.notifyDataSetChanged();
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
