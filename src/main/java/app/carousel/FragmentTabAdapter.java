/*
 * Backs a pager whose pages and tab titles come from two parallel lists filled together by
 * addFragment, so index i of each list belongs to the same page. getItemPosition always returns
 * POSITION_NONE, so each data-set change makes the pager rebuild every page, which lets
 * removeAllFragments followed by new addFragment calls show a fresh set. setPrimaryItem records
 * the view of the page the pager reports as primary, and getCurrentView reads it back.
 */
package app.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments = new ArrayList<>();
    private View currentView;
    private List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no old page keeps its place, so all pages are
        // destroyed and recreated on refresh.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    // Remembers the view of the fragment handed in, if it has one
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        if (fragment.getView() != null) {
            // A fragment without a view yet leaves the previous value in place; before the first
            // such call the field is null.
            this.currentView = fragment.getView();
        }
    }

    /**
     * Return the Fragment associated with a specified position.
     * @param position int
     * @return Fragment
     */
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public void addFragment(Fragment fragment, String string) {
        this.fragments.add(fragment);
        this.titles.add(string);
    }

    /**
     * Removes every held fragment from the manager in one transaction; commitAllowingStateLoss
     * lets this run even after the activity's state is saved.
     */
    public void removeAllFragments() {
        this.titles.clear();
        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        for (Fragment fragment : this.fragments) {
            fragmentTransaction.remove(fragment);
        }
        this.fragments.clear();
        fragmentTransaction.commitAllowingStateLoss();
    }

    public View getCurrentView() {
        return this.currentView;
    }
}
