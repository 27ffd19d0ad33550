/*
 * Shows the cards of a travel entry in a two-column grid and reveals them in pages rather than all
 * at once. setTravels must run before the view is created, since initRecyclerView hands host and
 * visibleCards to CardAdapter. Scrolling to the last shown card appends a null placeholder and
 * sets loadingMore. The next page is added by loadMoreCards, which runs when CardAdapter calls
 * onRetry. allCards holds every card, and visibleCards holds the shown prefix plus the placeholder
 * while a page is pending.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import app.carousel.CardAdapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.fragments.HotelsListFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.valnedor.meclub.model.modelTravel.Travel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TravelListFragment extends Fragment implements CardAdapter.OnRetryListener {

    private View rootView;
    RecyclerView recyclerView;
    private Context context;

    private ArrayList<Travel> travels;
    /**
     * Every card of the first travel, in order.
     */
    private ArrayList<Card> allCards;
    /**
     * The prefix of allCards that the adapter shows; it is the very same list object as allCards
     * when there are 16 cards or fewer.
     */
    private ArrayList<Card> visibleCards;

    private CardAdapter adapter;
    private SharedPreferencesHelper prefs;

    private HotelsListFragment host;
    /**
     * True from when the placeholder is appended until loadMoreCards has added the next page,
     * which stops a second placeholder from being appended.
     */
    boolean loadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.travelList, container, false);
        context = getContext();
        prefs = new SharedPreferencesHelper(getActivity());

        initRecyclerView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadMoreCards() {
        // The event label follows the static mode flag on HotelsListFragment, giving travel:hotel
        // or travel:flight.
        String prevEntryType = HotelsListFragment.hotelMode ? "hotel" : "flight";
        MainActivity.trackSimpleEvent("travel:" + prevEntryType,"NA","Load more",prefs);
        adapter.showLoading();
        Handler handler = new Handler();
        // A Handler made with no arguments posts to the calling thread's looper, so the page is
        // added on that thread 1500 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops the last entry, expected to be the null placeholder appended in
                // onScrolled, and tells the adapter that position is gone.
                visibleCards.remove(visibleCards.size()-1);
                int scrollPosition = visibleCards.size();
                adapter.notifyItemRemoved(scrollPosition);
                int currentSize = scrollPosition;
                int nextLimit = currentSize + 15;

                // Adds cards while currentSize is at most start plus 15, so up to 16 per page;
                // with 16 shown and 40 in total, indices 16 to 31 are added, and with 20 in total
                // it stops after index 19.
                while (currentSize - 1 < nextLimit) {
                    if (currentSize >= allCards.size()) {
                        break;
                    }
                    visibleCards.add(allCards.get(currentSize++));
                }
                adapter.notifyDataSetChanged();
                // Clearing the flag lets a later scroll to the end append a new placeholder.
                loadingMore = false;
                adapter.showRetry();
            }
        }, 1500);
    }

    @Override
    public void onRetry() {
        loadMoreCards();
    }

    public void setTravels(HotelsListFragment host, List<Travel> travels, int orientation) {
        this.host = host;
        this.travels = new ArrayList<Travel>(travels);
        // Only the first travel's cards are used, and an empty travels list makes get(0) throw
        // IndexOutOfBoundsException.
        allCards = new ArrayList<>(Arrays.asList(this.travels.get(0).getCard()));
        // With more than 16 cards, paging starts from a copy of the first 16; otherwise
        // visibleCards shares allCards, so both sizes stay equal and onScrolled never starts
        // paging.
        if (allCards.size() > 16) {
            this.visibleCards = new ArrayList<>(allCards.subList(0, 16));
        }
        else {
            this.visibleCards = allCards;
        }
    }

    public void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.travelRecyclerView);
        adapter = new CardAdapter(host, this,getActivity(), visibleCards);
        final GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),2);
        // View type 0 takes one of the two columns and type 1 the full row width; any other type
        // returns -1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)){
                    case 0:
                        return 1;
                    case 1:
                        return layoutManager.getSpanCount();
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Triggers when the last fully visible position is the last shown entry, for
                // example index 15 with 16 cards shown, and only while no page is pending.
                if (!loadingMore && layoutManager != null &&
                        layoutManager.findLastCompletelyVisibleItemPosition() == visibleCards.size()-1) {
                    if (visibleCards.size() < allCards.size()) {
                        // This null entry is the placeholder that loadMoreCards later removes
                        // before adding the next page.
                        visibleCards.add(null);
                        adapter.notifyItemInserted(visibleCards.size() - 1);
                        loadingMore = true;
                    }
                }
            }
        });
    }
}
