/*
 * Shows a horizontal row of guide-and-tip cards and opens a story detail screen when one is
 * tapped. The caller hands over the cards with setListCategory before the view is built.
 * onCreateView passes that list to the adapter and registers this fragment as its click listener.
 * onItemClick looks the tapped card up in the same field by position and pushes a
 * StoryDetailFragment carrying the card's id and category.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnedor.meclub.adapter.home.GuideAndTipsAdapter;
import com.valnedor.meclub.fragments.StoryDetailFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.List;

public class HomeGuidesAndTipsListFragment extends Fragment implements GuideAndTipsAdapter.GuideAndTipsAdapterListener {
    private Context context;
    /**
     * Starts empty, so the adapter still receives a list if setListCategory was never called.
     */
    private List<Card> categoryList = new ArrayList<>();
    private GuideAndTipsAdapter guideAndTipsAdapter;
    private RecyclerView recyGuideAndTips;

    public HomeGuidesAndTipsListFragment() {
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

        View rootView = inflater.inflate(R.layout.fragment_home_guides_and_tips_item,
                container, false);
        context = getContext();

        recyGuideAndTips = (RecyclerView)rootView.findViewById(R.id.recyGuideAndTips);
        recyGuideAndTips.setNestedScrollingEnabled(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        recyGuideAndTips.setLayoutManager(mLayoutManager);
        guideAndTipsAdapter = new GuideAndTipsAdapter(context, categoryList);
        guideAndTipsAdapter.setListener(this);
        recyGuideAndTips.setAdapter(guideAndTipsAdapter);

        return rootView;
    }

    public void setListCategory(List<Card> categories) {
        // Only replaces the field; nothing here hands the new list to an adapter built earlier, so
        // call this before onCreateView to keep the adapter and onItemClick on the same list.
        this.categoryList = categories;
    }

    private void openStoryDetails(String categoryName, String category){
        Fragment tndf = new StoryDetailFragment();
        Bundle bundle = new Bundle();
        // String concatenation stores a null id as the text "null".
        bundle.putString("story_details_id", categoryName + "");
        bundle.putString("story_details_category", category);
        tndf.setArguments(bundle);
        // The hosting context must be an AppCompatActivity, otherwise this cast throws
        // ClassCastException.
        FragmentManager fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        // add, unlike replace, leaves the current screen beneath the detail, and the back-stack
        // entry lets Back remove the detail again.
        fragmentTransaction.add(R.id.main_fragment_container, tndf);
        fragmentTransaction.commit();
    }

    @Override
    public void onItemClick(int position) {
        // position comes from the adapter and must be a valid index into categoryList, or get
        // throws IndexOutOfBoundsException.
        openStoryDetails(categoryList.get(position).getId(), categoryList.get(position).getCategory());
    }
}
