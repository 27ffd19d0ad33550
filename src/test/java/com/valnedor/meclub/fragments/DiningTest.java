package com.valnedor.meclub.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SplashActivity;
import com.valnedor.meclub.webservices.Links;

import app.ui2.AppUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Dining jobs against the backend stand-in, opened the way the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiningTest {

    @BeforeClass
    public static void startBackend() {
        try { StubServer.start(); } catch (IOException e) { /* already serving */ }
    }

    @Before
    public void noFilters() {
        MainActivity.selectedCuisines = new java.util.ArrayList<>();
        MainActivity.selectedAmbiences = new java.util.ArrayList<>();
        MainActivity.selectedPrices = new java.util.ArrayList<>();
        MainActivity.selectedRatings = new java.util.ArrayList<>();
        MainActivity.selectedLocations = new java.util.ArrayList<>();
        MainActivity.selectedFilters.clear();
        MainActivity.filtersApplied = false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static MainActivity open(Fragment f) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, f).commitNow();
        return main;
    }

    @Test
    public void diningListShowsRestaurantsAndAFilterNarrowsTheSearch() throws Exception {
        // category 11 is how Home's dining card opens the 1-for-1 list
        Fragment f = AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 11, 0);
        MainActivity main = open(f);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Noodle Lab"));
        assertTrue(texts(root).contains("Noodle Lab"));
        assertFalse("book-a-table restaurants are not in the 1-for-1 list", texts(root).contains("Harbour Grill"));

        ((EditText) root.findViewById(R.id.et_search)).setText("1-for-1");
        root.findViewById(R.id.btn_search).performClick();
        waitFor(() -> texts(root).contains("Trattoria Sole"));
        root.findViewById(R.id.btn_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FilterSheetFragment sheet = (FilterSheetFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        sheet.cuisineSelections.add("Japanese");
        sheet.getView().findViewById(R.id.applyFiltersButton).performClick();
        waitFor(() -> !texts(root).contains("Trattoria Sole"));
        assertTrue(texts(root).contains("Noodle Lab"));
        assertFalse(texts(root).contains("Trattoria Sole"));
    }

    @Test
    public void aSearchWithNoMatchSaysSo() throws Exception {
        Fragment f = AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 12, 0);
        open(f);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Harbour Grill"));
        ((EditText) root.findViewById(R.id.et_search)).setText("pizza");
        root.findViewById(R.id.btn_search).performClick();
        waitFor(() -> texts(root).contains("No results found"));
        assertTrue(MainActivity.infoMessage + texts(root), texts(root).contains("No results found for \"pizza\""));
    }

    @Test
    public void restaurantSearchFindsARestaurantByName() throws Exception {
        FeastFragment feast = (FeastFragment) AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 12, 0);
        MainActivity main = open(feast);
        View allTables = new View(main);
        allTables.setId(R.id.btn_bookatableall);
        feast.onClick(allTables); // the book-a-table "see all" route
        shadowOf(Looper.getMainLooper()).idle();
        MerchantSearchFragment f = (MerchantSearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Noodle Lab")); // the first, unfiltered page has come, so it cannot land after the search's
        ((EditText) root.findViewById(R.id.searchInput)).setText("grill");
        root.findViewById(R.id.searchButton).performClick();
        waitFor(() -> texts(root).contains("Harbour Grill"));
        assertTrue(texts(root).contains("Harbour Grill"));
        assertFalse(texts(root).contains("Noodle Lab"));
    }

    private static void signIn() {
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        prefs.putString(Links.SSO_ID, "u1001");
        prefs.putString(Links.ACCESS_TOKEN, "demo-token");
    }

    private static String lastDialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    @Test
    public void oneForOneDealIsRedeemedOnceAndRefusedTheSecondTime() throws Exception {
        signIn();
        FeastOneForOneFragment f = (FeastOneForOneFragment) AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 1, 202);
        open(f);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Carbonara"));
        assertTrue(texts(root).contains("Carbonara"));

        redeemWithPartnerCode(root);
        waitFor(() -> lastDialogText().contains("Successfully redeemed deal"));
        assertTrue(lastDialogText().contains("Successfully redeemed deal"));

        MainActivity.infoMessage = "";
        redeemWithPartnerCode(root);
        waitFor(() -> !MainActivity.infoMessage.isEmpty());
        assertTrue(MainActivity.infoMessage, MainActivity.infoMessage.contains("already redeemed"));
    }

    /** Taps the deal's Redeem button and keys in the outlet's partner code (P + offer id). */
    private static void redeemWithPartnerCode(View root) {
        root.findViewById(R.id.redeemButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.code_input_one)).setText("P");
        ((EditText) d.findViewById(R.id.code_input_two)).setText("2");
        ((EditText) d.findViewById(R.id.code_input_three)).setText("0");
        ((EditText) d.findViewById(R.id.code_input_four)).setText("2");
        d.findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void signedOutRedeemOpensTheSignInPageAndRedeemsNothing() throws Exception {
        StubServer.stop();
        StubServer.start(); // fresh backend: no deal redeemed yet
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).putString(Links.SSO_ID, "");
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://www.example.com")), browser);
        FeastOneForOneFragment f = (FeastOneForOneFragment) AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 1, 202);
        open(f);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Carbonara"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }

        root.findViewById(R.id.redeemButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("the sign-in page opens", login != null
                && login.getComponent().getClassName().equals("com.auth0.android.provider.AuthenticationActivity"));
        assertTrue(String.valueOf(login.getExtras()), String.valueOf(login.getExtras().get("com.auth0.android.EXTRA_AUTHORIZE_URI")).contains("/authorize"));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no partner-code dialog", d == null || !d.isShowing());
        for (String token : new String[]{"demo-token", "demo-token-2"}) {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    com.valnedor.meclub.webservices.AppGlobalUrl.BASE_URL + "feast_1_for_1_details_api?id=202").openConnection();
            c.setRequestProperty("accesstoken", token);
            String body = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(body, body.contains("\"deal_id\":\"3\"") && body.contains("\"isRedeemed\":false") && !body.contains("\"isRedeemed\":true"));
        }
    }

    @Test
    public void bookATableDetailShowsTheRestaurant() throws Exception {
        Fragment f = AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 2, 203);
        open(f);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Harbour Grill"));
        assertTrue(texts(root).contains("Harbour Grill"));
    }
}
