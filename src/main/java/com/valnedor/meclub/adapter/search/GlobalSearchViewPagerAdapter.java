/*
 * Adds no state of its own: addFragment and clearAllFragment pass straight to addSection and
 * clearSections of GlobalSearchPagerAdapter, so tab order and clearing follow that class.
 */
package com.valnedor.meclub.adapter.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ui.globalsearch.GlobalSearchPagerAdapter;

/**
 * The result tabs of the older search screen (SearchFragment): the search tab adapter under the
 * names that screen uses.
 */
public class GlobalSearchViewPagerAdapter extends GlobalSearchPagerAdapter {

    public GlobalSearchViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, String title) {
        addSection(fragment, title);
    }

    public void clearAllFragment() {
        clearSections();
    }
}
