/*
 * Shows a two-column grid of travel cards that grows in pages of 16. setLists has to run before
 * the view is created: it copies the first Travel's cards into cardAllLists and puts up to the
 * first 16 into cardLists, which onCreateView hands to the adapter through sortShowAll. When the
 * last card is fully visible and more remain, the scroll listener appends a null entry as a
 * loading row and sets isLoading. The adapter's onClickLoadMore callback then runs loadMore, which
 * after 1.5 seconds swaps that row for the next batch and clears isLoading.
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
import com.valnedor.meclub.adapter.travel.TravelSortShowAllListsAdapter;
import com.valnedor.meclub.fragments.WebDetailedTravelFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.valnedor.meclub.model.modelTravel.Travel;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TravelSortShowAllListFragment extends Fragment implements TravelSortShowAllListsAdapter.OnClickListener {
    private TextView tvMessage;
    private Fragment fragment;
    private FragmentTransaction fragmentTransaction;
    private ProgressBar loadingProgressBar;

    RecyclerView rvShowAll;
    private TravelSortShowAllListsAdapter listsAdapter;
    private View rootView;
    private Context context;
    private WebDetailedTravelFragment fragment_;
    private ArrayList<Travel> travelLists;
    /**
     * cardAllLists holds every card; cardLists holds the ones shown so far, plus a trailing null
     * while the loading row is present.
     */
    private ArrayList<Card> cardAllLists;
    private ArrayList<Card> cardLists;
    private SharedPreferencesHelper sp;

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

        // fragment_ and cardLists come only from setLists; a recreated fragment has neither, so
        // the grid is left empty.
        if (cardLists != null) {
            sortShowAll();
        }

        return rootView;
    }

    /**
     * travelList must be non-empty, since only the cards of its first element are used.
     */
    public void setLists(WebDetailedTravelFragment frg, List<Travel> travelList, int index) {
        fragment_ = frg;
        travelLists = new ArrayList<>(travelList);
        cardAllLists = new ArrayList<>(Arrays.asList(travelLists.get(0).getCard()));
        // For example, 40 cards start with a copy of cards 0 to 15, while 10 cards start with all
        // 10.
        if (cardAllLists.size() > 16){
            cardLists = new ArrayList<>(cardAllLists.subList(0, 16));
        } else {
            // Here cardLists is the same object as cardAllLists, so the size check in the scroll
            // listener never passes and no loading row is added.
            cardLists = cardAllLists;
        }
    }

    public void sortShowAll() {
        rvShowAll = rootView.findViewById(R.id.rvShowAll);

        listsAdapter = new TravelSortShowAllListsAdapter(fragment_, this, getActivity(), cardLists);
        // The grid has two spans, which the lookup below uses to place cards and the loading row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // card items take one column, the loading row spans the full width
                switch (listsAdapter.getItemViewType(position)) {
                    case 0: return 1;
                    case 1: return gridLayoutManager.getSpanCount();
                    default: return -1;
                }
            }
        });
        rvShowAll.setLayoutManager(gridLayoutManager);
        rvShowAll.setItemAnimator(new DefaultItemAnimator());
        rvShowAll.setAdapter(listsAdapter);
        rvShowAll.setHasFixedSize(true);
        rvShowAll.setNestedScrollingEnabled(false);
        rvShowAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                // For example, with 16 of 40 cards shown, reaching position 15 appends a null at
                // index 16. isLoading stops further appends while scrolling continues.
                if (!isLoading && null != gridLayoutManager
                        && gridLayoutManager.findLastCompletelyVisibleItemPosition() == cardLists.size() - 1
                        && cardLists.size() < cardAllLists.size()) {
                    cardLists.add(null);
                    listsAdapter.notifyItemInserted(cardLists.size() - 1);

                    isLoading = true;
                }
            }
        });
    }
    /**
     * Shared by the scroll listener and the delayed runnable in loadMore; it is set when the
     * loading row is added and cleared after the next batch is in.
     */
    boolean isLoading = false;
    private void loadMore() {
        // The tracked label depends on the static WebDetailedTravelFragment.isHotels flag:
        // "travel:hotel" or "travel:flight".
        MainActivity.trackSimpleEvent("travel:" + (WebDetailedTravelFragment.isHotels ? "hotel":"flight"), "NA", "Load more", sp);
        listsAdapter.onLoadingData();
        // A Handler created without a looper posts to the calling thread's looper, so the runnable
        // runs on the same thread as the adapter callbacks.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The last entry is the null loading row added by the scroll listener.
                cardLists.remove(cardLists.size() - 1);
                int offset = cardLists.size();
                listsAdapter.notifyItemRemoved(offset);

                // For example, offset 16 gives end 31, so the loop adds indices 16 to 31, which is
                // 16 cards. It stops early at cardAllLists.size(), so with 40 cards the third
                // batch adds only 32 to 39.
                int end = offset - 1 + 16;
                for (int index = offset; index - 1 < end && index < cardAllLists.size(); index++) {
                    cardLists.add(cardAllLists.get(index));
                }

                // A full refresh covers however many cards the loop appended.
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
