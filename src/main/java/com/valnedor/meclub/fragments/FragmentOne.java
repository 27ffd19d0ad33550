/*
 * Shows a list of stories in a two-column grid, revealing them in pages of eight as the load-more
 * button is pressed. The stories are passed in through setListStories before the view is created.
 * initRecyclerView builds the adapter from the first page, and each click asks loadMoreList for
 * the next page and resets the adapter's list.
 */
package com.valnedor.meclub.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valnedor.meclub.adapter.fragments.StoryListsAdapter;
import com.valnedor.meclub.modelStory.Story;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentOne extends Fragment implements View.OnClickListener, StoryListsAdapter.StoryListItemClick {

    List<Story> listStories = new ArrayList<>();
    View rootView;
    RecyclerView recyclerView;
    Button btnLoadmore;
    StoryListsAdapter adapter;
    /**
     * Accumulates the stories revealed so far, and loadMoreList appends to it in place.
     */
    List<Story> tempList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Must be called before onCreateView. Without it the grid is never set up, because setup runs
     * only when the list is non-null.
     */
    public void setListStories(List<Story> story) {
        listStories = story;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.story_list_viewpager, container, false);
        btnLoadmore = rootView.findViewById(R.id.btnLoadmore);
        btnLoadmore.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.recyclerView);

        if(listStories!=null){
            initRecyclerView(listStories);
        }

        return rootView;
    }

    private void initRecyclerView(List<Story> story) {
        if(story!=null){
            recyclerView = rootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
            // The adapter starts with the first page. With 20 stories that is items 0 to 7, and
            // the click callback is routed to onStoryDetaiClick.
            adapter = new StoryListsAdapter(getContext(), loadMoreList(tempList), (position)->onStoryDetaiClick(position) );
            recyclerView.setAdapter(adapter);

        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnLoadmore){
            // The adapter's whole list is replaced and then redrawn, rather than inserting only
            // the new items.
            adapter.setItemlist(loadMoreList(tempList));
            adapter.notifyDataSetChanged();
        }
    }

    // Appends the next page of 8 stories, or returns the full list once fewer than 8 remain.
    private List<Story> loadMoreList(List<Story> list) {
        if(list==null)list = new ArrayList<>();
        // With 20 stories, the first call takes tempList from 0 to 8 items and a click takes it to
        // 16. On the next click only 4 remain, so the whole listStories is returned while tempList
        // stays at 16 items.
        if(listStories.size()-list.size()>=8){
            list.addAll(listStories.subList(list.size(), list.size()+8));
        }else {
            list = listStories;
        }
        return list;
    }

    @Override
    public void onStoryDetaiClick(int position) {

    }
}
