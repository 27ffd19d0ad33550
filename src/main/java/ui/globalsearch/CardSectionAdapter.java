/*
 * The global search's per-category page. It adds only setSectionData, which passes the host
 * fragment, the category's cards and its name to the inherited setItems.
 */
package ui.globalsearch;

import app.adapter.CardSearchFragment;

import com.valnedor.meclub.fragments.GlobalSearchFragment;
import com.valnedor.meclub.model.modelNew.CardGlobalSearch;

import java.util.List;

/**
 * One category tab of the global search results, under the name and setter that GlobalSearchFragment
 * calls: app/adapter/CardSearchFragment (a two-column grid of the category's cards,
 * 16 at first, then 16 more from its load-more row).
 */
public class CardSectionAdapter extends CardSearchFragment {

    /** Must be called before the view is created. */
    public void setSectionData(GlobalSearchFragment host, List<CardGlobalSearch> cards, String sectionName) {
        // Runs before the view exists, so the list is already set when the inherited code builds
        // its grid from it.
        setItems(host, cards, sectionName);
    }
}
