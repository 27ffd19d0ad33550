package app.coupon;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ScreenTracker {
    /**
     * Both coupon fragments route their cancel navigation here, each passing its own name.
     */
    public static void popBackStackTo(FragmentActivity activity, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // 1 pops the named entry itself as well
        fm.popBackStack(tag, 1);
    }
}
