/*
 * Supplies a ViewPager with fragments and tab titles, which the caller registers in page order
 * through addFragment. The fragments and titles lists run in parallel, so getItem and getPageTitle
 * read the same index for a page. clearFragments empties both lists and removes the old fragments
 * in one transaction, after which new pages can be added. Because getItemPosition reports every
 * page as gone, a data-set change makes the pager drop and recreate all pages, not just reuse the
 * ones it had.
 */
package app.feast.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FeastPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Page titles; entry i belongs to fragment i. addFragment and clearFragments change both lists
     * together to keep them aligned.
     */
    private final List<String> titles = new ArrayList<>();
    private View currentView;
    private FragmentManager fragmentManager;

    public FeastPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    // Remembers the view of the given page's fragment
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        if (fragment.getView() != null) {
            // The view is stored only when the fragment already has one. A page whose view isn't
            // created yet leaves the previous page's view in currentView.
            currentView = fragment.getView();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void clearFragments() {
        titles.clear();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        fragments.clear();
        // A single transaction removes every old fragment. commitAllowingStateLoss lets this run
        // even after the activity has saved its state, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    public View getCurrentView() {
        return currentView;
    }
}
