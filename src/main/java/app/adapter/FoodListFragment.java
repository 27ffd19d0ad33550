/*
 * Pages food offers into a two-column grid, showing the first sixteen and adding up to sixteen
 * more each time the user reaches the bottom. setItems must run before the view is created, since
 * setupRecycler hands the stored feast fragment and first page to the FoodAdapter. The scroll
 * listener appends a null loading row and sets isLoading; the adapter's load-more callback then
 * runs loadMoreItems, which logs an analytics event, waits, replaces the loading row with the next
 * page and clears isLoading.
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

import app.feast.adapters.FoodAdapter;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.model.modelFood.Food;

import java.util.ArrayList;

public class FoodListFragment extends Fragment implements FoodAdapter.LoadMoreListener{
    RecyclerView recyclerView;
    private FoodAdapter adapter;
    /**
     * Null until setItems runs; while a page is pending it ends with a null loading entry.
     */
    private ArrayList<Food> displayedFoods;
    private ArrayList<Food> allFoods;
    private View rootView;
    private Context context;
    private FeastFragment foodListing;
    private SharedPreferencesHelper prefsHelper;
    /**
     * Keeps the scroll listener from adding another loading row while a page is pending.
     */
    boolean isLoading = false;

    public FoodListFragment() {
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
        prefsHelper = new SharedPreferencesHelper(getActivity());
        setupRecycler();

        return rootView;
    }

    /**
     * Expects the last displayed entry to be the null loading row. The event label follows the
     * static oneForOneMode flag at the moment of the call.
     */
    private void loadMoreItems() {
        MainActivity.trackSimpleEvent("food:" + (FeastFragment.oneForOneMode ? "1-for-1dining" : "book-a-table"), "NA", "Load more", prefsHelper);
        adapter.showLoading();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //remove progress item
                displayedFoods.remove(displayedFoods.size() - 1);
                int scrollPosition = displayedFoods.size();

                adapter.notifyItemRemoved(scrollPosition);

                //add up to 16 more items
                int currentSize = scrollPosition;
                // With 16 foods shown this adds indices 16 to 31; it stops early at the end of
                // allFoods, so with 25 foods it adds indices 16 to 24.
                int nextLimit = currentSize + 15;

                while (currentSize - 1 < nextLimit && currentSize < allFoods.size()) {
                    displayedFoods.add(allFoods.get(currentSize));
                    currentSize++;
                }

                adapter.notifyDataSetChanged();
                isLoading = false;
                // After each page the adapter is told to show its end message instead of hiding
                // the loading row.
                adapter.showEndMessage();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        loadMoreItems();
    }

    public void setItems(FeastFragment fragment, ArrayList<Food> allFoods, int listSize) {
        this.foodListing = fragment;
        // Stores the caller's list without copying; with sixteen or fewer items displayedFoods is
        // that same list, so the scroll listener's size check never asks for more.
        this.allFoods = allFoods;
        if (allFoods.size() > 16) { //max item count is 16; more items can be viewed upon scrolling
            displayedFoods = new ArrayList<>(this.allFoods.subList(0, 16));
        }
        else {
            displayedFoods = this.allFoods;
        }
    }

    public void setupRecycler() {
        recyclerView = rootView.findViewById(R.id.listRecycler);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new FoodAdapter(foodListing, this, getActivity(), displayedFoods);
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
                    // Fires only when the last shown entry is fully visible and allFoods still
                    // holds unseen items; the null entry added here is what loadMoreItems removes.
                    if (gridLayoutManager != null && gridLayoutManager.findLastCompletelyVisibleItemPosition() == displayedFoods.size() - 1 && displayedFoods.size() < allFoods.size()) {
                        //bottom of list
                        displayedFoods.add(null);
                        adapter.notifyItemInserted(displayedFoods.size() - 1);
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
