package ui.globalsearch;

import com.melvadex.oneflexi.android.member.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.fragments.GlobalSearchFragment;
import com.valnedor.meclub.model.modelNew.CardGlobalSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * One category tab of the global search results: the category's cards in a two-column grid.
 */
public class CardSectionAdapter extends Fragment {
    private GlobalSearchFragment host;
    private List<CardGlobalSearch> cards = new ArrayList<>();
    private String sectionName = "";

    /** Must be called before the view is created. */
    public void setSectionData(GlobalSearchFragment host, List<CardGlobalSearch> cards, String sectionName) {
        this.host = host;
        this.cards = cards;
        this.sectionName = sectionName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.global_search_section, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new GlobalSearchCardAdapter(host, getContext(), cards, sectionName));
        return recyclerView;
    }
}
