/*
 * Supplies a ViewPager with fragments and their tab titles, kept in two parallel lists that
 * addFragment fills and clearFragments empties. Every page reports POSITION_NONE, so each
 * notifyDataSetChanged call makes the pager drop and rebuild all pages from getItem. The adapter
 * also remembers the view of whichever page the pager last made primary.
 */
package app.wishlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    private FragmentManager fragmentManager;
    private View currentView;

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        if (fragment.getView() != null) {
            currentView = fragment.getView();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Appends to both lists together so titles[i] names fragments[i]; it does not notify the
     * pager, so the caller must call notifyDataSetChanged afterwards.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void clearFragments() {
        titles.clear();
        // Removes the fragments from the FragmentManager in one transaction, and
        // commitAllowingStateLoss lets this run even after state has been saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        fragments.clear();
        transaction.commitAllowingStateLoss();
    }

    public View getCurrentView() {
        return currentView;
    }


}
