/*
 * Computes the badge number from the same two preference counts the notifications screen reads,
 * and writes it into a toolbar's views. getNotificationCount does the reading and
 * setNotificationCount the display, so every screen shows the same sum.
 */
package com.valnedor.meclub.notifications;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.webservices.Links;

/**
 * The notification badge shown on the screens' toolbars. Its number is the member's unread
 * coupons plus new surveys, as last stored in the preferences by the profile refresh.
 */
public class NotificationsUtil {

    /** Screens that show the badge; called when the stored counts have changed. */
    public interface NotificationBadgeListener {
        void onCardsUpdated();
    }

    /** The badge number: the stored unread coupon count plus the new survey count. */
    public static int getNotificationCount(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(context);
        // Each count is parsed on its own. "2" plus "abc" gives 2, and "-3" plus "4" gives 4,
        // because a negative value clamps to 0.
        return parseCount(prefs.getString(Links.COUPON_COUNT)) + parseCount(prefs.getString(Links.SURVEY_COUNT));
    }

    /**
     * Shows the badge with the current number, or hides it when there is nothing unread. Either
     * view may be null.
     */
    public static void setNotificationCount(Context context, View badgeView, TextView countView) {
        int count = getNotificationCount(context);
        if (countView != null) {
            // A count above 99 shows as "99+" (150 does, for example), and a zero count hides the
            // number view.
            countView.setText(count > 99 ? "99+" : String.valueOf(count));
            countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        // The identity check stops a caller that passes one view for both roles from re-showing a
        // hidden zero count.
        if (badgeView != null && badgeView != countView) {
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    private static int parseCount(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
