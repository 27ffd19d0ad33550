/*
 * Shows a category's stories in a two-column grid, starting with the first 16 and adding more as
 * the user reaches the end. The list comes from setStories or, overriding it, from the "category"
 * argument read in setupRecyclerView. When the last item is fully visible, the scroll listener
 * appends a null placeholder and sets loadingMore; onLoadMore, the StoryAdapter.LoadMoreListener
 * hook, runs loadMoreStories, which swaps the placeholder for the next stories after a delay.
 */
package com.valnedor.meclub.fragments;

import app.adapter.StoryAdapter;

import com.melvadex.oneflexi.android.member.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelStory.Story;

import java.util.ArrayList;
import java.util.List;

public class StoryListFragment extends Fragment implements StoryAdapter.LoadMoreListener {

    RecyclerView recyclerView;
    StoryAdapter adapter;
    /**
     * True from when the placeholder is appended until loadMoreStories has filled the list again,
     * blocking further placeholders.
     */
    boolean loadingMore = false;
    private View rootView;
    private Fragment parentFragment;
    /**
     * Either a copy of the first 16 entries of allStories, or allStories itself when it has 16 or
     * fewer.
     */
    private List<Story> visibleStories = new ArrayList<>();
    private List<Story> allStories = new ArrayList<>();
    /**
     * Set by setItemLayout and handed to StoryAdapter, so it must be set before the view is
     * created.
     */
    private int categoryId;

    private void setupRecyclerView() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Arguments replace any list given through setStories.
            allStories = (List<Story>) bundle.getSerializable("category");
            if (allStories.size() > 16) {
                visibleStories = new ArrayList<>(allStories.subList(0, 16));
            } else {
                visibleStories = allStories;
            }
        }
        adapter = new StoryAdapter(this, visibleStories, getActivity(), categoryId);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 takes one of the two columns and type 1 the full row.
                switch (adapter.getItemViewType(position)) {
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
        recyclerView.setAdapter(adapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();

                if (loadingMore) return;

                // With 16 visible stories this fires when position 15 is fully visible and
                // allStories has more than 16; the appended null marks the placeholder slot.
                if (lm != null && (lm.findLastCompletelyVisibleItemPosition() == visibleStories.size() - 1)) {
                    if (visibleStories.size() < allStories.size()) {
                        // Last visible item is the last item on the list, meaning we need to load more
                        visibleStories.add(null);
                        adapter.notifyItemInserted(visibleStories.size() - 1);
                        loadingMore = true;
                    }
                }
            }
        });

    }

    /**
     * Waits 1500 ms on the calling thread's looper, removes the null placeholder, then appends the
     * next stories and clears loadingMore.
     */
    private void loadMoreStories() {
        MainActivity.trackSimpleEvent("story","NA","Load more",new SharedPreferencesHelper(getContext()));
        adapter.showLoadingMore();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                visibleStories.remove(visibleStories.size() - 1);
                int currentSize = visibleStories.size();
                adapter.notifyItemRemoved(currentSize);

                int nextLimit = currentSize + 15;
                // Runs while currentSize is below nextLimit + 1, so up to 16 stories are added:
                // with 16 visible, indices 16 through 31 are appended, fewer if allStories ends
                // first.
                while (currentSize - 1 < nextLimit) {
                    if (currentSize < allStories.size()) {
                        visibleStories.add(allStories.get(currentSize));
                    }else{
                        break;
                    }
                    currentSize++;
                }
                adapter.notifyDataSetChanged();
                loadingMore = false;
                adapter.hideLoadingMore();
            }
        }, 1500);

    }

    @Override
    public void onLoadMore() {
        loadMoreStories();
    }

    /**
     * Keeps the full list and a visible window of at most 16; when the list is short, both fields
     * share the same list object.
     */
    public void setStories(Fragment fragment, ArrayList<Story> stories, int categoryId) {
        parentFragment = fragment;
        allStories = stories;
        if(allStories.size() > 16){
            visibleStories = new ArrayList<>(allStories.subList(0, 16));
        }else{
            visibleStories = allStories;
        }


    }

    public void setItemLayout(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.storyListLayout, container, false);
        recyclerView = rootView.findViewById(R.id.storyRecycler);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }
}
