/*
 * Second toolbar fragment, built from the fragment_toolbar_1 layout, that routes clicks on its
 * tab, back, notification and menu buttons through one handler and updates the notification badge
 * in onResume and in onCardsUpdated. The tab button opens the left drawer held in MainActivity's
 * static drawerLayout; notification and menu clicks add screens into main_fragment_container on
 * the activity's support fragment manager; the back button goes back and hides the keyboard. Views
 * and fragmentManager are only assigned in onCreateView, so the click handler and badge updates
 * depend on that having run.
 */
package com.valnedor.meclub.Common;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.fragments.GlobalSearchFragment;
import com.valnedor.meclub.notifications.NotificationsUtil;
import com.valnedor.meclub.notifications.NotificationsFragment;

public class ToolbarFragment1 extends Fragment implements View.OnClickListener, NotificationsUtil.NotificationBadgeListener {

    public ToolbarFragment1() {

    }

    View rootView = null;
    Context activityContext;
    RelativeLayout tabButton;
    RelativeLayout backButton;
    RelativeLayout notificationButton;
    RelativeLayout menuButton;
    TextView notificationBadge;
    /**
     * Last search fragment added by a menu click; each click replaces it with a new instance.
     */
    Fragment currentFragment;

    FragmentTransaction fragmentTransaction;
    /**
     * Taken from the activity in onCreateView and used for every transaction this fragment starts.
     */
    FragmentManager fragmentManager;

    @Override
    public void onCardsUpdated() {
        NotificationsUtil.setNotificationCount(getContext(), notificationButton, notificationBadge);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.tabButton) {
            MainActivity.drawerLayout.openDrawer(Gravity.LEFT);
        }

        else if (id == R.id.notificationButton) {
            fragmentTransaction = fragmentManager.beginTransaction();
            // Adding rather than replacing leaves the current screen in place below, and the back
            // stack entry lets Back close notifications.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, NotificationsFragment.createInstance(null));
            fragmentTransaction.commit();
        }

        else if (id == R.id.menuButton) {
            // Drop the existing back stack entry before adding the search screen
            if (getFragmentManager().getBackStackEntryCount() == 1)
                getFragmentManager().popBackStack();
            // The entry count and pop use the manager hosting this fragment, the add uses the
            // activity's. Example: one entry is popped and search added, leaving one; with two
            // entries none is popped, giving three.
            currentFragment = new GlobalSearchFragment();
            fragmentTransaction = (fragmentManager.beginTransaction());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
            fragmentTransaction.commit();
        }

        else if (id == R.id.backButton) {
            // Back is dispatched before the keyboard is hidden for the same activity.
            getActivity().onBackPressed();
            AppUtils.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toolbar_1, container, false);
        activityContext = getActivity();
        tabButton = rootView.findViewById(R.id.tabButton);
        backButton = rootView.findViewById(R.id.backButton);
        notificationButton = rootView.findViewById(R.id.notificationButton);
        menuButton = rootView.findViewById(R.id.menuButton);
        notificationBadge = rootView.findViewById(R.id.offer_page_notification_badge);
        fragmentManager = getActivity().getSupportFragmentManager();

        tabButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        notificationButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationsUtil.setNotificationCount(getContext(), notificationButton, notificationBadge);

    }

}
