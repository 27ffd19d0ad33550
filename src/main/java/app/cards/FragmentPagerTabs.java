/*
 * Holds an ordered list of fragments and their titles for a FragmentPagerAdapter, and the pager
 * reads both by position. addFragment appends to both lists together, so index i in each always
 * refers to the same tab. setPrimaryItem records the shown fragment's view, which getCurrentView
 * returns.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerTabs extends FragmentPagerAdapter {

  private FragmentManager fragmentManager;
  private final List<Fragment> fragments = new ArrayList<>();
  private final List<String> titles = new ArrayList<>();
  private View currentView;

  public FragmentPagerTabs(FragmentManager manager) {
    super(manager);
    this.fragmentManager = manager; }

  /**
   * Null or empty titles become "", and "cashback" in any letter case is replaced with "Brands &
   * Stores".
   */
  private String normalizeTitle(String title) {
    if (title == null || title.isEmpty()) {
      return "";
    }

    String t = title.toLowerCase();

    if (t.equals("cashback")) {
      return "Brands & Stores";
    }

    return title; }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position); }

  public void addFragment(Fragment fragment, String title) {
    fragments.add(fragment);

    titles.add(this.normalizeTitle(title)); }

  /**
   * Both lists are emptied, and each fragment's removal is placed on a new transaction.
   */
  public void clearFragments() {
    titles.clear();

    FragmentTransaction commitTransaction = this.fragmentManager.beginTransaction();

    for (Fragment fragment : fragments) {
      commitTransaction.remove(fragment); }

    fragments.clear(); }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    super.setPrimaryItem(container, position, object);
    Fragment fragment = (Fragment) object;

    // Updated only when the fragment has a view, so getCurrentView returns the last non-null view,
    // or null before any.
    if (fragment.getView() != null) {
      this.currentView = fragment.getView(); } }

  public View getCurrentView() {
    return this.currentView; } }
