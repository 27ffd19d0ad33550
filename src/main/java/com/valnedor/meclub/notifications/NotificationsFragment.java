/*
 * Builds the screen from the two counts stored in the preferences, parsing each to an int. A
 * count's line shows only when it is above zero, and the empty message appears when both are zero.
 * Tapping a line asks the hosting MainActivity to switch tabs; outside MainActivity the tap does
 * nothing. The counts are read only in onCreateView, so a change stored while the view is up shows
 * once the view is rebuilt.
 */
package com.valnedor.meclub.notifications;

import com.melvadex.oneflexi.android.member.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.webservices.Links;

/**
 * The member's notifications: the unread coupons and the new surveys (the counts the badges
 * show). A tap opens the Coupons or the Earn tab.
 */
public class NotificationsFragment extends Fragment {

    /**
     * A null bundle leaves the fragment without arguments; nothing here reads them.
     */
    public static NotificationsFragment createInstance(@Nullable Bundle args) {
        NotificationsFragment fragment = new NotificationsFragment();
        if (args != null) fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(getContext());
        int coupons = parse(prefs.getString(Links.COUPON_COUNT));
        int surveys = parse(prefs.getString(Links.SURVEY_COUNT));

        TextView couponText = rootView.findViewById(R.id.notification_coupons);
        TextView surveyText = rootView.findViewById(R.id.notification_surveys);
        TextView emptyText = rootView.findViewById(R.id.notification_empty);
        couponText.setText(getString(R.string.notification_coupons, coupons));
        surveyText.setText(getString(R.string.notification_surveys, surveys));
        // For example, coupons 2 and surveys 0 show only the coupon line, while 0 and 0 hide both
        // lines and show the empty message.
        couponText.setVisibility(coupons > 0 ? View.VISIBLE : View.GONE);
        surveyText.setVisibility(surveys > 0 ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(coupons + surveys == 0 ? View.VISIBLE : View.GONE);

        couponText.setOnClickListener(v -> openTab(1));
        surveyText.setOnClickListener(v -> openTab(2));
        return rootView;
    }

    private void openTab(int tab) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).selectTab(tab);
        }
    }

    /**
     * Null, blank or non-numeric text counts as 0, and surrounding spaces are ignored, so " 3 "
     * gives 3.
     */
    private static int parse(String count) {
        try {
            return count == null || count.trim().isEmpty() ? 0 : Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
