/*
 * Exercises the dining screens (1-for-1 lists, book-a-table lists, filters, deals, booking and the
 * wishlist) against a StubServer. Each test makes a screen with
 * AppUtils.getBestFragmentFromCategory or by hand, and open() adds it on top of a freshly launched
 * MainActivity. The test then waits on the main looper for replies and reads the visible text
 * tree. One server serves the whole class, so redemptions and wishlist changes carry over between
 * tests, and noFilters resets the filter choices that MainActivity keeps in static fields. Backend
 * state is read back with call(), a direct HTTP request with the demo token.
 */
package com.valnedor.meclub.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.valnedor.meclub.activity.WebViewActivity;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;

import app.ui2.AppUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import tools.Views;

/** Dining jobs against the backend stand-in, opened the way the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiningTest {

    /**
     * Starts one server for the whole class; the IOException is ignored because a server from an
     * earlier class may already be running. State changes persist across this class's tests.
     */
    @BeforeClass
    public static void startBackend() {
        try { StubServer.start(); } catch (IOException e) { /* already serving */ }
    }

    @Before
    public void noFilters() {
        // These filter choices live in static fields, which outlive a single test, so without
        // resetting them a filter applied in one test would narrow the lists of the next.
        MainActivity.selectedCuisines = new java.util.ArrayList<>();
        MainActivity.selectedAmbiences = new java.util.ArrayList<>();
        MainActivity.selectedPrices = new java.util.ArrayList<>();
        MainActivity.selectedRatings = new java.util.ArrayList<>();
        MainActivity.selectedLocations = new java.util.ArrayList<>();
        MainActivity.selectedFilters.clear();
        MainActivity.filtersApplied = false;
    }

    /**
     * Waits up to 200 rounds of 50 ms real sleep, about 10 s, running queued main-thread tasks
     * each round. On timeout it returns without failing; the caller's own assertion then reports
     * the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs anything posted after the final check, such as layout updates from the
        // reply that satisfied it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the text of every visible TextView, and of its subclasses such as buttons and edit
     * fields, one per line, stopping at any view that is not VISIBLE. The newline after each text
     * lets a test match a label and the count in the next view, as in "Excellent\n1\n".
     */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static MainActivity open(Fragment f) {
        // Goes through the real launch path, as in CouponsTest, so MainActivity receives the
        // intent the splash screen builds.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // commitNow adds the screen synchronously on top of MainActivity's own first screen, so
        // f.getView() exists as soon as this returns.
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
        // The book-a-table list (category 12) includes this restaurant, so its absence here shows
        // the 1-for-1 list keeps the two kinds apart.
        assertFalse("book-a-table restaurants are not in the 1-for-1 list", texts(root).contains("Harbour Grill"));

        ((EditText) root.findViewById(R.id.et_search)).setText("1-for-1");
        root.findViewById(R.id.btn_search).performClick();
        waitFor(() -> texts(root).contains("Trattoria Sole"));
        View sheet = openFilterSheet(main, root);
        Views.shownText(sheet, "Japanese").performClick(); // the choice's check box
        sheet.findViewById(R.id.applyFiltersButton).performClick();
        // Trattoria Sole disappearing shows that the filter's reply replaced the list; Noodle Lab
        // staying shows it matches the choice.
        waitFor(() -> !texts(root).contains("Trattoria Sole"));
        assertTrue(texts(root).contains("Noodle Lab"));
        assertFalse(texts(root).contains("Trattoria Sole"));
    }

    /** Opens the 1-for-1 list, picks the choice in its filter sheet and applies it; the list's view. */
    private static View filterOneForOne(String choice) throws Exception {
        Fragment f = AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 11, 0);
        MainActivity main = open(f);
        View root = f.getView();
        // Waits for the full list first, so the narrowing after the filter can be observed;
        // callers do their own waiting after this returns.
        waitFor(() -> texts(root).contains("Trattoria Sole"));
        View sheet = openFilterSheet(main, root);
        Views.shownText(sheet, choice).performClick();
        sheet.findViewById(R.id.applyFiltersButton).performClick();
        return root;
    }

    /** Taps the dining screen's filter button; the filter sheet's view. */
    private static View openFilterSheet(MainActivity main, View root) {
        root.findViewById(R.id.btn_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter sheet opens as a screen in the main container, so the top fragment's view is
        // the sheet.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container).getView();
    }

    @Test
    public void aFilterWithAnEmptySearchBoxNarrowsTheList() throws Exception {
        View root = filterOneForOne("Chinatown"); // the location choice's check box
        waitFor(() -> !texts(root).contains("Trattoria Sole"));
        // MainActivity.infoMessage goes into the failure message to show the app's last message
        // next to what was on screen.
        assertTrue(MainActivity.infoMessage + texts(root), texts(root).contains("Noodle Lab") && !texts(root).contains("Trattoria Sole"));
    }

    @Test
    public void aPriceChoiceListsTheRestaurantsOfThatPrice() throws Exception {
        View root = filterOneForOne("$$"); // Trattoria Sole's price
        waitFor(() -> !texts(root).contains("Noodle Lab"));
        assertTrue(texts(root), texts(root).contains("Trattoria Sole") && !texts(root).contains("No results found"));
    }

    @Test
    public void aRatingChoiceListsTheBookATableRestaurantsOfThatRating() throws Exception {
        // Category 12 opens the book-a-table list, where the rating filter applies.
        Fragment f = AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 12, 0);
        MainActivity main = open(f);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Harbour Grill"));
        View sheet = openFilterSheet(main, root);
        Views.shownText(sheet, "Very Good").performClick(); // Spice Route's rating
        sheet.findViewById(R.id.applyFiltersButton).performClick();
        waitFor(() -> !texts(root).contains("Harbour Grill"));
        assertTrue(texts(root), texts(root).contains("Spice Route") && !texts(root).contains("No results found"));
    }

    @Test
    public void aGroupsShowAllOpensItsTabUnderTheSameSort() throws Exception {
        Fragment f = AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 11, 0);
        open(f);
        View root = f.getView();
        waitFor(() -> Views.shownText(root, "Show all") != null);
        Views.shownText(root, "Show all").performClick(); // the first group's, Italian
        // Advances a full second so the sort bar's own posted layout steps have run before the
        // spinner and tabs are read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the sort bar is laid out
        android.widget.Spinner sort = root.findViewById(R.id.spinnerSort);
        com.google.android.material.tabs.TabLayout tabs = root.findViewById(R.id.section_tabs);
        assertEquals("Cuisine", String.valueOf(sort.getSelectedItem()));
        // Show all on the Italian group must switch the sort to Cuisine and select the Italian
        // tab.
        assertEquals("Italian", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
    }

    @Test
    public void aFilterThatLeavesNoRestaurantSaysSoAndRecommends() throws Exception {
        View root = filterOneForOne("Indian"); // no 1-for-1 restaurant is Indian
        waitFor(() -> texts(root).contains("No results found"));
        // The recommendations card must also be shown below the empty-result message.
        assertTrue(texts(root), texts(root).contains("No results found") && root.findViewById(R.id.cardView_recommended).isShown());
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
        // This button opens MerchantSearchFragment on top, which the cast below relies on.
        feast.getView().findViewById(R.id.btn_bookatableall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MerchantSearchFragment f = (MerchantSearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        View root = f.getView();
        // The screen first loads every restaurant; a search sent before that reply could be
        // overwritten by it (each request has its own queue), so the search waits for it.
        waitFor(() -> texts(root).contains("Noodle Lab"));
        ((EditText) root.findViewById(R.id.searchInput)).setText("grill");
        root.findViewById(R.id.searchButton).performClick();
        waitFor(() -> !texts(root).contains("Noodle Lab"));
        assertTrue(texts(root).contains("Harbour Grill"));
        assertFalse(texts(root).contains("Noodle Lab"));

        // Reserve a table opens the restaurant's link: its booking page, whose widget books there.
        signIn();
        clickable(root, "Harbour Grill").performClick();
        // Tapping the restaurant opens a dialog, whose reserve button opens the booking page in a
        // web view.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.reserveTableButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The URL the web view last loaded is taken from its shadow, since nothing renders in
        // Robolectric.
        String page = shadowOf((android.webkit.WebView) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container).getView().findViewById(R.id.resId2131363820)).getLastLoadedUrl();
        // Fetches the booking page itself and checks it names the merchant and loads the booking
        // widget's script.
        assertTrue(page, call(page, null).contains("data-merchant-id=\"5001\"") && call(page, null).contains("widget.js"));
        // Makes the booking request the widget would send to the booking service and checks the
        // reply names the restaurant.
        assertTrue(call(AppGlobalUrl.BASE_URL_QUANDOO + "v1/reservations", "{\"merchantId\":\"5001\",\"capacity\":2,\"dateTime\":\"2030-01-15T19:00:00+0800\"}").contains("Harbour Grill"));
    }

    /** Taps the 1-for-1 page's Deals button; the listing, once it shows Trattoria Sole. */
    private static Fragment openDeals() throws Exception {
        FeastFragment feast = (FeastFragment) AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 11, 0);
        MainActivity main = open(feast);
        // The Deals button on the 1-for-1 page opens FeastListingFragment, which the assertion
        // below checks.
        feast.getView().findViewById(R.id.btn_1for1all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment listing = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(String.valueOf(listing), listing instanceof FeastListingFragment);
        // clickable returns null until the row's text is shown, so this also waits for the
        // listing's reply.
        waitFor(() -> clickable(listing.getView(), "Trattoria Sole") != null);
        return listing;
    }

    @Test
    public void theDealsButtonOpensTheListingAndARowOpensItsDeal() throws Exception {
        Fragment listing = openDeals();
        clickable(listing.getView(), "Trattoria Sole").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail is looked up through the listing's own fragment manager, which is the
        // activity's.
        Fragment detail = listing.getParentFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(String.valueOf(detail), detail instanceof FeastDetailFragment);
        waitFor(() -> texts(detail.getView()).contains("Carbonara"));
        assertTrue(texts(detail.getView()).contains("Carbonara"));
    }

    @Test
    public void theDealsListingsFilterNarrowsTheListing() throws Exception {
        Fragment listing = openDeals();
        androidx.fragment.app.FragmentManager screens = listing.getParentFragmentManager();
        listing.getView().findViewById(R.id.editFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View filter = screens.findFragmentById(R.id.main_fragment_container).getView();
        // The filter screen builds its groups after a reply; waiting on "Cuisine" ensures the
        // group row exists before it is expanded.
        waitFor(() -> Views.shownText(filter, "Cuisine") != null);
        android.widget.ExpandableListView groups = filter.findViewById(R.id.filterListView);
        TextView cuisine = Views.shownText(groups, "Cuisine");
        groups.performItemClick(cuisine, groups.getPositionForView(cuisine), 0); // what the list does when its row is tapped
        // Expanding the group shows its choices, including Japanese.
        waitFor(() -> Views.shownText(filter, "Japanese") != null);
        Views.shownText(filter, "Japanese").performClick();
        filter.findViewById(R.id.applyButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment again = screens.findFragmentById(R.id.main_fragment_container);
        // Apply must bring the listing back on top, not just close a layer over it.
        assertTrue("Apply goes back to the listing: " + again, again instanceof FeastListingFragment);
        waitFor(() -> clickable(again.getView(), "Noodle Lab") != null);
        // The same listing must now show only the Japanese restaurant.
        assertTrue(clickable(again.getView(), "Noodle Lab") != null && clickable(again.getView(), "Trattoria Sole") == null);
    }

    @Test
    public void theOffersButtonOpensTheOfferListAndARowOpensItsDetail() throws Exception {
        FeastFragment feast = (FeastFragment) AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 11, 0);
        MainActivity main = open(feast);
        // The all-offers row opens OfferListFragment, whose rows open FeastDetailFragment.
        feast.getView().findViewById(R.id.layout_all_offers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(String.valueOf(list), list instanceof OfferListFragment);
        waitFor(() -> clickable(list.getView(), "Harbour Grill") != null);
        clickable(list.getView(), "Harbour Grill").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // The offer's text appears only after the detail's own reply, so it also confirms the
        // detail loaded.
        waitFor(() -> texts(detail.getView()).contains("15% off the a la carte menu when you book."));
        assertTrue(String.valueOf(detail), detail instanceof FeastDetailFragment && texts(detail.getView()).contains("15% off the a la carte menu when you book."));
    }

    private static void signIn() {
        // The same session keys and demo token as the server expects; the app reads them when a
        // signed-in action runs.
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        prefs.putString(Links.SSO_ID, "u1001");
        prefs.putString(Links.ACCESS_TOKEN, "demo-token");
    }

    private static String lastDialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Returns "" when no dialog has been shown, so contains checks simply fail instead of
        // throwing.
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    @Test
    public void oneForOneDealRefusesAWrongCodeAndShowsRedeemedAfterThePartnerCode() throws Exception {
        signIn();
        // Category 1 with id 202 opens FeastOneForOneFragment for deal 202.
        FeastOneForOneFragment f = (FeastOneForOneFragment) AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 1, 202);
        open(f);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Carbonara"));
        // The page's own Back view must be what taps on "Back" reach, since the app's toolbar is
        // hidden there.
        assertEquals("its own Back (the app's toolbar is hidden)", root.findViewById(R.id.back_layout), clickable(root, "Back"));
        android.widget.Button redeem = root.findViewById(R.id.redeemButton);
        assertTrue("a deal not yet redeemed can be", redeem.isEnabled() && redeem.getText().toString().equals("Redeem"));

        redeemWithCode(root, "1234");
        // A wrong code must show the error and must not lead to the request-sent step.
        assertTrue(lastDialogText(), lastDialogText().contains("Invalid Code") && !lastDialogText().contains("Request sent"));
        redeemWithCode(root, "P202"); // the outlet's partner code: P + offer id
        waitFor(() -> lastDialogText().contains("Successfully redeemed deal"));
        assertTrue(lastDialogText().contains("Successfully redeemed deal"));
        // The redeem button is disabled once the backend accepts the partner code.
        assertFalse(redeem.isEnabled());

        // Back on the deal's page later, the deal shows as redeemed and cannot be redeemed again.
        FeastOneForOneFragment again = (FeastOneForOneFragment) AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 1, 202);
        open(again);
        waitFor(() -> texts(again.getView()).contains("Carbonara"));
        android.widget.Button redeemed = again.getView().findViewById(R.id.redeemButton);
        assertTrue(redeemed.getText() + "", !redeemed.isEnabled() && redeemed.getText().toString().equals("Redeemed"));
    }

    /** Taps the deal's Redeem button and keys in the four characters of a code. */
    private static void redeemWithCode(View root, String code) {
        root.findViewById(R.id.redeemButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.code_input_one)).setText(code.substring(0, 1));
        ((EditText) d.findViewById(R.id.code_input_two)).setText(code.substring(1, 2));
        ((EditText) d.findViewById(R.id.code_input_three)).setText(code.substring(2, 3));
        ((EditText) d.findViewById(R.id.code_input_four)).setText(code.substring(3, 4));
        d.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutRedeemOpensTheSignInPageAndRedeemsNothing() throws Exception {
        // Restarts the server so deal 202 is unredeemed; the shared class server may already hold
        // a redemption from another test, and test order is not fixed.
        StubServer.stop();
        StubServer.start(); // fresh backend: no deal redeemed yet
        // An empty SSO id is how the app tells that the member is signed out.
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).putString(Links.SSO_ID, "");
        tools.SignInBrowser.install();
        FeastOneForOneFragment f = (FeastOneForOneFragment) AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 1, 202);
        open(f);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Carbonara"));
        // Drains the started-activity queue so the next getNextStartedActivity returns the intent
        // the redeem tap starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }

        root.findViewById(R.id.redeemButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("the sign-in page opens", login != null
                && login.getComponent().getClassName().equals("com.auth0.android.provider.AuthenticationActivity"));
        // The sign-in intent must carry an authorize URI, showing the real sign-in flow is used.
        assertTrue(String.valueOf(login.getExtras()), String.valueOf(login.getExtras().get("com.auth0.android.EXTRA_AUTHORIZE_URI")).contains("/authorize"));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Signed out, the partner-code dialog must not appear.
        assertTrue("no partner-code dialog", d == null || !d.isShowing());
        // The deal is checked under both demo tokens, so neither member can have redeemed it
        // through this tap.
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
        assertEquals("its own Back (the app's toolbar is hidden)", root.findViewById(R.id.back_layout), clickable(root, "Back"));
        // the review summary: the backend's two reviews of the restaurant, with their status counts
        assertTrue(texts(root), texts(root).contains("2 Reviews") && texts(root).contains("Excellent\n1\n") && texts(root).contains("Good\n1\n"));
    }

    @Test
    public void aBookATableDetailLeftBeforeItsReplyArrivesLeavesTheListShown() throws Exception {
        Fragment list = AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 12, 0);
        MainActivity main = open(list);
        waitFor(() -> clickable(list.getView(), "Harbour Grill") != null);
        clickable(list.getView(), "Harbour Grill").performClick();
        main.getSupportFragmentManager().executePendingTransactions();   // the detail opens and asks for the restaurant
        // The detail is on top and has sent its request; the test leaves before that request is
        // answered.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof FeastBookTableDetailFragment);
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();   // Back is taken at once, while the reply is on its way
        // A wall-clock deadline 1.5 s ahead; waitFor idles the looper until it has passed, which
        // delivers the reply to the closed detail.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);   // the reply arrives after the detail is gone
        // The list must be the same fragment instance still on top, so the late reply did not
        // reopen or replace anything.
        assertEquals(list, main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container));
    }

    @Test
    public void aRestaurantsPhoneTappedWithoutThePermissionCallsOnceItIsGranted() throws Exception {
        Fragment f = AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 2, 203);
        MainActivity main = open(f);
        TextView phone = f.getView().findViewById(R.id.phone_text);
        // The phone number arrives with the restaurant's details, so the tap waits until the text
        // is filled.
        waitFor(() -> phone.getText().length() > 0);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        phone.performClick();
        // The device asks the member, who allows it, and hands the answer to the activity.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Grants the permission, then hands the result to the activity as the system would, so the
        // pending call goes on.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent dials the shown number, trimmed of surrounding spaces.
        assertEquals("tel:" + phone.getText().toString().trim(), call.getDataString());
    }

    /** A call to the backend stand-in (or the booking service's) with the member's token. */
    private static String call(String url, String json) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestProperty("accesstoken", "demo-token");
        if (json != null) {
            // setDoOutput switches HttpURLConnection to POST, so a call with a body is a POST and
            // one without is a GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw an IOException, so a failed request shows up
        // as a test error.
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String attr(String html, String name) {
        // With (?s) the dots also match newlines, and the greedy leading .* makes it take the last
        // occurrence of the attribute: attr("<div data-member=\"x\">", "data-member") gives "x".
        // If the attribute is absent, the whole html comes back unchanged.
        return html.replaceFirst("(?s).*" + name + "=\"([^\"]*)\".*", "$1");
    }

    @Test
    public void aBookingDetailOpensItsBookingPageAndTheBookingIsRecorded() throws Exception {
        signIn();
        Fragment f = AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 2, 203);
        open(f);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Harbour Grill"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // The book-now button starts WebViewActivity rather than opening a screen inside
        // MainActivity.
        root.findViewById(R.id.book_now_button).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

        // Builds the web activity from the captured intent, so it loads the booking page as the
        // app would.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.web_view);
        ShadowWebView.LoadDataWithBaseURL html = shadowOf(view).getLastLoadDataWithBaseURL();
        // The page is loaded as data with the backend's URL as its base, so its relative links
        // point at the backend.
        assertEquals(AppGlobalUrl.BASE_URL, html.baseUrl);
        assertEquals("203", attr(html.data, "data-merchant-id"));
        assertEquals("u1001", attr(html.data, "data-member"));
        // The booking widget the page loads; the test does what its script does in a browser:
        // books through the booking service, then hands the answer to the page's interfaces.
        assertTrue(call(attr(html.data, "src"), null).contains("completeBookNowFood.completeBookNowFood"));
        // The reservation request is built from the page's own data-merchant-id and data-member
        // attributes, as the widget script does.
        String answer = call(AppGlobalUrl.BASE_URL_QUANDOO + "v1/reservations", "{\"merchantId\":\"" + attr(html.data, "data-merchant-id")
                + "\",\"member\":\"" + attr(html.data, "data-member") + "\",\"capacity\":2,\"dateTime\":\"2030-01-15T19:00:00+0800\"}");
        JSONObject booked = new JSONObject(answer).getJSONObject("result").getJSONObject("reservation");
        ((WebViewActivity) shadowOf(view).getJavascriptInterface("getWidgetInfo")).getWidgetInfo(booked.toString());
        ((WebViewActivity) shadowOf(view).getJavascriptInterface("completeBookNowFood")).completeBookNowFood(answer);

        // The member's transactions (profile_order_api) now hold the booking at this restaurant.
        String number = booked.getString("number");
        // Completion records the booking with the backend, where it shows up among the member's
        // orders under its reservation number.
        waitFor(() -> orders().contains(number));
        assertTrue(orders(), orders().contains(number) && orders().contains("Book a table: Harbour Grill"));
    }

    private static String orders() {
        try {
            // Asks for up to 100 orders across all filters, so a new booking is not hidden by
            // paging.
            return call(AppGlobalUrl.BASE_URL + "profile_order_api", "{\"filter\":\"all\",\"per_page\":100}");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view whose text is the given one, or the nearest parent of it that takes clicks. */
    private static View clickable(View root, String text) {
        View v = Views.shownText(root, text);
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    @Test
    public void aDiningDealInTheOfferListOpensItsDetailAndIsRedeemedWithTheOutletCode() throws Exception {
        signIn();
        // OfferListAdapter opens FeastDetailFragment for an offer of sub-category 4 (a dining deal).
        MainActivity.strCategoryId = "1";
        OfferListFragment list = new OfferListFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("seeAll", "seeAll");
        args.putString("fromWhere", "latest_offers");
        list.setArguments(args);
        // open() shows this hand-made list on top, just as it does with the category-built
        // screens.
        MainActivity main = open(list);
        waitFor(() -> clickable(list.getView(), "Noodle Lab") != null);
        clickable(list.getView(), "Noodle Lab").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(String.valueOf(detail), detail instanceof FeastDetailFragment);
        waitFor(() -> clickable(detail.getView(), "Tonkotsu Ramen") != null);
        assertTrue(texts(detail.getView()), texts(detail.getView()).contains("Buy one ramen bowl, get one free."));

        clickable(detail.getView(), "Redeem").performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The right code is P followed by the offer id, 201.
        String[] wrong = {"1", "2", "3", "4"}, right = {"P", "2", "0", "1"};
        for (String[] code : new String[][]{wrong, right}) {
            ((EditText) d.findViewById(R.id.edt_text1)).setText(code[0]);
            ((EditText) d.findViewById(R.id.edt_text2)).setText(code[1]);
            ((EditText) d.findViewById(R.id.edt_text3)).setText(code[2]);
            ((EditText) d.findViewById(R.id.edt_text4)).setText(code[3]);
            d.findViewById(R.id.btn_submit).performClick();
            // The error text is checked only after the wrong code; the == test compares array
            // references, which holds because code is the same wrong array.
            if (code == wrong) assertEquals("Invalid passcode", ((TextView) d.findViewById(R.id.warning_text)).getText().toString());
        }
        waitFor(() -> clickable(detail.getView(), "Redeemed") != null);
        // A successful code closes the dialog.
        assertFalse(d.isShowing());
        String deals = call(AppGlobalUrl.BASE_URL + "feast_1_for_1_details_api", "{\"offer_id\":\"201\"}");
        // The backend's detail of offer 201 must list deal 1 as redeemed.
        assertTrue(deals, deals.contains("\"deal_id\":\"1\",\"name\":\"Tonkotsu Ramen\",\"estimated_price\":\"16\",\"isRedeemed\":true"));

        // the terms link shows the deal's terms (HtmlFragment)
        detail.getView().findViewById(R.id.terms_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment terms = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(terms instanceof HtmlFragment && texts(terms.getView()).contains("Dine-in only."));
    }

    @Test
    public void aRestaurantAddedToTheWishlistIsThereUntilRemovedOnItsPage() throws Exception {
        signIn();
        Fragment f = AppUtils.getBestFragmentFromCategory(RuntimeEnvironment.getApplication(), 2, 203);
        MainActivity main = open(f);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Harbour Grill"));
        android.widget.Button wish = root.findViewById(R.id.wishlist_button);
        wish.performClick();
        // The label change is the sign that the backend accepted the addition.
        waitFor(() -> wish.getText().toString().equals("In wishlist"));
        assertEquals("In wishlist", wish.getText().toString());

        // The account hub opens the wishlist this way; the restaurant is under Food.
        WishlistFragment2<?> list = new WishlistFragment2<>();
        main.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.main_fragment_container, list).commit();
        waitFor(() -> list.getView() != null && texts(list.getView()).contains("Harbour Grill"));
        assertTrue(texts(list.getView()).contains("Harbour Grill"));
        // Its card opens the restaurant's page.
        list.getView().findViewById(R.id.wish_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment opened = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(opened instanceof FeastBookTableDetailFragment);
        waitFor(() -> texts(opened.getView()).contains("2 Reviews"));
        assertTrue(texts(opened.getView()).contains("2 Reviews"));
        // Two pops close the reopened restaurant page and the wishlist, leaving the original page
        // on top so its wishlist button can be tapped again.
        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();

        wish.performClick();
        waitFor(() -> wish.getText().toString().equals("Add to wishlist"));
        String saved = call(AppGlobalUrl.BASE_URL + "profile-wishlist-mobile/", "{}");
        // The backend's wishlist must no longer hold the restaurant once it is removed on its
        // page.
        assertFalse(saved, saved.contains("Harbour Grill"));
    }
}
