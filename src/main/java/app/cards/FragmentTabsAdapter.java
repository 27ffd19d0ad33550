/*
 * Pages GuidesFragment instances with titles kept in parallel lists; addFragment appends to both
 * lists.
 */
package app.cards;

import app.adapter.GuidesFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabsAdapter extends FragmentStatePagerAdapter {

  private final List<GuidesFragment> fragments = new ArrayList<>();
  private final List<String> titles = new ArrayList<>();

  public FragmentTabsAdapter(FragmentManager manager) {
    super(manager); }

  @Override
  public int getCount() {
    return fragments.size(); }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position); }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position); }

  public void addFragment(GuidesFragment fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }

  @Override
  public int getItemPosition(Object object) {
    // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page counts as removed
    // and is rebuilt.
    return -2;
  }

}
