/*
 * Robolectric tests of MainActivity's bottom navigation. Each test launches the activity, either
 * through the splash screen or from a hand-made start intent. It then idles the main looper so
 * fragment transactions commit, and checks both the BottomNavigationView's selected item and the
 * fragment held in main_fragment_container. The stub server is started once for the class so the
 * screens' network calls get answers. launchFromSplash and shown are the shared helpers, and every
 * UI action is followed by an idle before anything is asserted.
 */
package com.valnedor.meclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.fragments.CouponFragment;
import com.valnedor.meclub.fragments.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        try {
            StubServer.start();
        } catch (IOException e) {
            // Already serving (started by another test class): the screens get their answers.
        }
    }

    private MainActivity launchFromSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the main looper's clock by one second runs work the splash screen posted with
        // a delay, which is what starts the next screen; a plain idle would only run tasks already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The shadow application only records the started intent, so the test builds MainActivity
        // from that same intent to keep its action and extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("SplashActivity starts the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling after setup commits the transaction that puts the first tab's fragment in the
        // container.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        // Returns the fragment now in the container, or null if there is none; the assertions put
        // it in their messages so a failure names what was actually shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    @Test
    public void splashOpensMainWithTheHomeTab() {
        MainActivity main = launchFromSplash();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.tab_home, tabs.getSelectedItemId());
        assertTrue("Home tab shows HomeFragment, not " + shown(main), shown(main) instanceof HomeFragment);
    }

    @Test
    public void tabOneShowsCoupons() {
        MainActivity main = launchFromSplash();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // Clicking the item's own view, found by the menu item's id at index 1, makes the
        // navigation view's selection listener run as it would on a real tap.
        tabs.findViewById(tabs.getMenu().getItem(1).getItemId()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.tab_coupons, tabs.getSelectedItemId());
        assertTrue("tab 1 shows CouponFragment, not " + shown(main), shown(main) instanceof CouponFragment);

        // selectTab is the app's programmatic route, and the next checks require it to update both
        // the shown fragment and the navigation's selected item.
        main.selectTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(R.id.tab_home, tabs.getSelectedItemId());
    }

    /** The game's "my coupons" opens Main on the coupons tab; a turn of the device after the user went Home keeps Home. */
    @Test
    public void aRecreatedMainKeepsTheTabChosenAfterItsStartIntent() {
        // The action and the extra intent_data_tab set to 1 ask MainActivity to start on the
        // coupons tab.
        Intent coupons = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction("intent_coupon_page_tab_action").putExtra("intent_data_tab", 1);
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, coupons).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(c.get()) instanceof CouponFragment);
        c.get().selectTab(0);
        shadowOf(Looper.getMainLooper()).idle();

        // recreate keeps the same start intent and also passes saved state, so the test passes
        // only if the tab saved after the switch to Home wins over the intent's coupons tab.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("after recreation: " + shown(c.get()), shown(c.get()) instanceof HomeFragment);
    }
}
