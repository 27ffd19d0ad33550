/*
 * Gives TabPagerAdapter's page calls tab-named aliases: addTab forwards to addPage and clearTabs
 * forwards to clearPages, on the fragment manager the base class was built with.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The story listing's category tabs (StoryFragment): a TabPagerAdapter under the name and method
 * names that StoryFragment and WrapContentViewPagerStories call.
 */
public class StoryPagerAdapter extends TabPagerAdapter {

    public StoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addTab(Fragment fragment, String title) {
        addPage(fragment, title);
    }

    public void clearTabs() {
        clearPages();
    }
}
