package ui.globalsearch;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The global search's category tabs (one CardSectionAdapter page per result category); the pager
 * (WrapContentViewPagerGlobalSearch) takes its height from the current page's view.
 */
public class GlobalSearchPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> sections = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final FragmentManager fragmentManager;
    private View currentView;

    public GlobalSearchPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    // POSITION_NONE: the tabs are rebuilt for every search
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
        if (fragment.getView() != null)
            currentView = fragment.getView();
    }

    @Override
    public Fragment getItem(int position) {
        return sections.get(position);
    }

    public void addSection(Fragment section, String title) {
        sections.add(section);
        titles.add(title);
    }

    public void clearSections() {
        titles.clear();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : sections) {
            ft.remove(f);
        }
        sections.clear();
        ft.commitAllowingStateLoss();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public View getCurrentView() {
        return currentView;
    }
}
