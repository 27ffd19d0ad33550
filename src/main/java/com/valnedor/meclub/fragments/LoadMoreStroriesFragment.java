/*
 * Shows a list of stories in a two-column grid and reveals it in pages of CARD_FIXED_SIZE cards.
 * The full list comes from setLists or, once the view exists, from the "category" argument, which
 * takes precedence. cardLists holds the part on screen: a copy of the first page, or the full list
 * itself when it fits in one page. When the last shown card becomes fully visible and more remain,
 * the scroll listener appends a null placeholder and sets isLoading. The adapter's load-more
 * callback then appends the next page after a delay and clears the flag.
 */
package com.valnedor.meclub.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.fragments.StoryListAdapter;
import com.valnedor.meclub.modelStory.Story;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreStroriesFragment extends Fragment implements StoryListAdapter.OnClickListener {

    private Fragment parentFragment;

    private LoadMoreListFragment.OnFragmentInteractionListener mListener;

    private int resourceItemAdapter;

    /**
     * Set when a placeholder is appended and cleared only after the next page is added, so a burst
     * of scroll events adds at most one placeholder.
     */
    boolean isLoading = false;

    /**
     * Page size: the first page and each later load add at most this many stories.
     */
    private static final int CARD_FIXED_SIZE = 16;

    RecyclerView recyclerView;
    StoryListAdapter storyListAdapter;
    private View rootView;

    /**
     * Handed to the adapter by reference; it is the same object as rowsArrayList when the whole
     * list fits in one page, otherwise a separate copy that grows page by page.
     */
    private List<Story> cardLists = new ArrayList<>();
    private List<Story> rowsArrayList = new ArrayList<>();

    /**
     * Must be called before the view is created, because initAdapter reads this field when it
     * builds the adapter.
     */
    public void setResourceItemAdapter(int resourceItemAdapter) {
        this.resourceItemAdapter = resourceItemAdapter;
    }

    public LoadMoreStroriesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_load_more, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerViewLoadMore);
        return rootView;
    }

    /**
     * Stores the full list and sets up the first page: with 40 stories cardLists becomes a copy of
     * the first 16, with 10 it is dataList itself.
     */
    public void setLists(Fragment parentFragment, ArrayList<Story> dataList, int resourceItemAdapter) {
        this.parentFragment = parentFragment;
        this.rowsArrayList = dataList;
        if (this.rowsArrayList.size() > CARD_FIXED_SIZE) {
            cardLists = new ArrayList<>(this.rowsArrayList.subList(0, CARD_FIXED_SIZE));
        } else {
            cardLists = this.rowsArrayList;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built here because recyclerView was found in onCreateView and the data
        // from setLists or the arguments is already in place.
        initAdapter();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initAdapter() {
        if (getArguments() != null) {
            // Arguments, when present, replace any list given to setLists, and the same first-page
            // split is applied.
            rowsArrayList = (List<Story>) getArguments().getSerializable("category");
            if (rowsArrayList.size() > CARD_FIXED_SIZE) {
                cardLists = new ArrayList<>(rowsArrayList.subList(0, CARD_FIXED_SIZE));
            } else {
                cardLists = rowsArrayList;
            }
        }
        storyListAdapter = new StoryListAdapter(this, cardLists, getActivity(), resourceItemAdapter);
        // Two columns: view type 0 fills one column, view type 1 spans both.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                switch (storyListAdapter.getItemViewType(i)) {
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
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(storyListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());

                if (!isLoading) {
                    // Triggers only when the last shown card is completely on screen, not merely
                    // partly visible.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == cardLists.size() - 1) {
                        // bottom of list
                        if (cardLists.size() < rowsArrayList.size()) {
                            // The null entry marks a loading row at the end, which loadMore
                            // removes before adding the next page; nothing is added once every
                            // story is shown, which is the case from the start when cardLists is
                            // rowsArrayList.
                            cardLists.add(null);
                            storyListAdapter.notifyItemInserted(cardLists.size() - 1);
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    private void loadMore() {

        MainActivity.trackSimpleEvent("story",
                "NA",
                "Load more", new SharedPreferencesHelper(getContext()));

        storyListAdapter.onLoadingData();

        // The Handler is bound to the calling thread's looper, and the runnable runs on it after
        // 1500 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops the last entry, expected to be the null placeholder, so the count below is
                // of real cards only.
                cardLists.remove(cardLists.size() - 1);
                int scrollPosition = cardLists.size();
                storyListAdapter.notifyItemRemoved(scrollPosition);
                int currentSize = scrollPosition;
                // Adds up to CARD_FIXED_SIZE more stories: with 16 shown and 40 in total,
                // nextLimit is 31 and the loop copies indices 16 to 31, leaving 32; the next load
                // copies 32 to 39 and stops at the list size.
                int nextLimit = currentSize - 1 + CARD_FIXED_SIZE;

                while ((currentSize - 1) < nextLimit && currentSize < rowsArrayList.size()) {
                    cardLists.add(rowsArrayList.get(currentSize));
                    currentSize++;
                }
                storyListAdapter.notifyDataSetChanged();
                isLoading = false;

                storyListAdapter.finishedLoading();
            }
        }, 1500);
    }

    @Override
    public void onClickLoadMore() {
        loadMore();
    }
}
