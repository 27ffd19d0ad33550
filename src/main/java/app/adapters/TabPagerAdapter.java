/*
 * Feeds a ViewPager from a list of fragments with matching titles through
 * FragmentStatePagerAdapter. addPage appends a fragment and its title; clearPages empties both
 * lists and removes the fragments from the fragment manager. setPrimaryItem records the view of
 * the page currently shown so callers can reach it through getCurrentView.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept index-aligned with titles by addPage, so getPageTitle(i) labels getItem(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private View currentView;
    private FragmentManager fragmentManager;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // POSITION_NONE: pages are always recreated
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        // Updated only when the fragment already has a view, so until it does currentView still
        // points at the previous page's view.
        if (fragment.getView() != null)
            currentView = fragment.getView();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addPage(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * The removal is committed allowing state loss, so it can run after the activity has saved its
     * state, but that removal may be lost if the state is restored.
     */
    public void clearPages() {
        titles.clear();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            ft.remove(f);
        }
        fragments.clear();
        ft.commitAllowingStateLoss();
    }

    /**
     * Null until a page with a created view has become the primary item.
     */
    public View getCurrentView() {
        return currentView;
    }
}
