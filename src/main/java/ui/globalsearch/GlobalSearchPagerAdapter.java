/*
 * The global search's tab adapter. Each method forwards directly to TabPagerAdapter: addSection to
 * addPage, clearSections to clearPages, notifyDataChanged to notifyDataSetChanged.
 */
package ui.globalsearch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapters.TabPagerAdapter;

/**
 * The global search's category tabs (one CardSectionAdapter page per result category): a
 * TabPagerAdapter under the name and method names that GlobalSearchFragment and
 * WrapContentViewPagerGlobalSearch call.
 */
public class GlobalSearchPagerAdapter extends TabPagerAdapter {

    public GlobalSearchPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The page appears only after notifyDataChanged is called.
     */
    public void addSection(Fragment section, String title) {
        addPage(section, title);
    }

    public void clearSections() {
        clearPages();
    }

    /**
     * Needed after clearSections or addSection so the pager rebuilds its tabs.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
