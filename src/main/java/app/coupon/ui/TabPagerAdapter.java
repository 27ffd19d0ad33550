/*
 * Keeps fragments and tab titles in two parallel lists for a ViewPager and records the view of the
 * page the pager marks as primary.
 */
package app.coupon.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private View currentView;
    private FragmentManager fragmentManager;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so each notifyDataSetChanged makes the pager drop and
        // recreate every page.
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

        if (fragment.getView() != null) {
            // Updated only when the fragment has a view, so this can still hold the previous
            // page's view, and it is null before the first such call.
            currentView = fragment.getView();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addPage(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void clearPages() {
        titles.clear();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            fragmentTransaction.remove(fragment);
        }
        fragments.clear();
        // One transaction removes all fragments; allowing state loss lets it run after the host
        // has saved its state, though the removal is then not in that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }
    public View getCurrentView() {
        return currentView;
    }
}
