/*
 * Serves a set of HomeGuidesAndTipsListFragment pages to a ViewPager through
 * FragmentStatePagerAdapter, with one title per page. addFragment appends to two parallel lists at
 * the same time, so each fragment and its title share an index. getItem, getPageTitle and
 * getFragment all read by that index.
 */
package com.valnedor.meclub.adapter.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valnedor.meclub.adapter.fragments.HomeGuidesAndTipsListFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeGuidesAndTipsViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<HomeGuidesAndTipsListFragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public HomeGuidesAndTipsViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFragment(HomeGuidesAndTipsListFragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    public HomeGuidesAndTipsListFragment getFragment(int position){
        return mFragmentList.get(position);
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<HomeGuidesAndTipsListFragment> getListFragment(){
        return mFragmentList;
    }

    // Pages are always recreated when the data set changes
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
