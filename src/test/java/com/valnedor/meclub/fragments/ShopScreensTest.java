/*
 * Drives the app's shop, store, gift card, hotel and flight screens under Robolectric. Each test
 * starts MainActivity, or SplashActivity with a link, then reaches a screen through the side menu,
 * the category router or taps, and checks the fragment on top, its visible texts, its dialogs and
 * the started intents. Every activity built through started() goes into the shared started list,
 * and unpaid() tears those activities down after each test. The waiting helpers turn the main
 * looper in real time, because network replies come from other threads. Balance checks read the
 * backend directly over HttpURLConnection at AppGlobalUrl.BASE_URL, so tests that move money
 * compare a balance read before the test with one read after.
 */
package com.valnedor.meclub.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.PaymentActivity;
import com.valnedor.meclub.activity.SplashActivity;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ui2.AppUtils;
import stubserver.StubServer;
import tools.SignInBrowser;

/**
 * The shop, store, gift card and travel screens, opened from the app's start (MainActivity) through
 * the app's own link router, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopScreensTest {

    /**
     * Runs once before any test, because the HTTP helpers below and the app's own requests go to
     * AppGlobalUrl.BASE_URL, which StubServer must be serving before the first activity starts.
     */
    @BeforeClass
    public static void startBackend() {
        try {
            StubServer.start();
        } catch (IOException e) {
            // Already serving (started by another test class).
        }
    }

    /** The activities each test started: destroyed after it, so they leave the app's link listeners. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * JUnit builds a fresh instance for each test, so started holds only this test's controllers.
     * Payment approval is switched back off first, so a test that approved payments cannot make
     * the next test's checkout pages report completion.
     */
    @After
    public void unpaid() {
        StubServer.approvePayments(false);
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void shopListShowsTheBackendStoresAndARowOpensItsOffer() {
        MainActivity main = start(false);
        ShopFragment shop = openShop(main);
        // Both stores must be listed before the sort is picked, or the spinner would sort an empty
        // list and the order check below could pass by chance.
        waitFor(() -> texts(shop.getView()).contains("Stride Shoes") && texts(shop.getView()).contains("Fresh Cart"));
        // "Cashback: Low to High" puts the 5% store before the 8% one.
        ((android.widget.Spinner) shop.getView().findViewById(R.id.de_hand_spinner_filter)).setSelection(1);
        // texts() lists the visible views in tree order, so a lower index means the card sits
        // higher in the list.
        waitFor(() -> texts(shop.getView()).indexOf("Stride Shoes") < texts(shop.getView()).indexOf("Fresh Cart"));
        // click() climbs from the matched text to the nearest ancestor that has a click listener,
        // which here is the offer's row.
        click(main, "8% cashback on groceries");
        // The detail fragment is on top before its details arrive, so the wait also needs the
        // loaded minimum-spend text.
        waitFor(() -> shown(main) instanceof ShopCashbackDetailFragment && texts(main).contains("Minimum spend $30."));
    }

    @Test
    public void leavingAnOfferBeforeItsDetailsArriveStaysOnTheShop() {
        MainActivity main = start(false);
        ShopFragment shop = openShop(main);
        waitFor(() -> texts(shop.getView()).contains("Fresh Cart"));
        // Climbs from the matched text to its clickable row by hand rather than through click(),
        // because click() idles afterwards and would let the detail reply land.
        View row = find(shop.getView(), "8% cashback on groceries");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // Runs the replace at once, so the assertion sees the detail screen while its detail
        // request is still pending.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main) instanceof ShopCashbackDetailFragment);
        // Back at once: the details answer after the offer's screen is gone.
        main.onBackPressed();
        // Gives the pending detail reply a full second of looper turns to arrive after the screen
        // is popped. The shop must still be on top once that reply has been handled.
        idle(1000);
        assertTrue(shown(main) instanceof ShopFragment);
    }

    @Test
    public void surpriseShowsAnOfferOnBothShopTabs() {
        MainActivity main = start(false);
        ShopFragment shop = openShop(main);
        waitFor(() -> texts(shop.getView()).contains("Fresh Cart"));
        // The all button is pressed here to show a surprise pick.
        shop.getView().findViewById(R.id.de_all_btn).performClick();
        // The != works as an exclusive or: exactly one of the two cashback offers is visible, so
        // the pick shows a single offer, not both and not neither.
        waitFor(() -> texts(shop.getView()).contains("5% cashback on shoes") != texts(shop.getView()).contains("8% cashback on groceries"));
        // Switches to the Stores tab, the same button openStoreItem uses, whose rows are store
        // items rather than cashback offers.
        shop.getView().findViewById(R.id.de_easy_btn).performClick();
        waitFor(() -> texts(shop.getView()).contains("Travel mug") && texts(shop.getView()).contains("Wireless earbuds"));
        shop.getView().findViewById(R.id.de_all_btn).performClick();
        // Same exclusive-or check on the Stores tab: one of the two store items, not both.
        waitFor(() -> texts(shop.getView()).contains("Travel mug") != texts(shop.getView()).contains("Wireless earbuds"));
    }

    @Test
    public void aSearchWithNoHitShowsOnlyItsMessageUntilTheNextResults() {
        MainActivity main = start(false);
        ShopFragment shop = openShop(main);
        waitFor(() -> texts(shop.getView()).contains("Fresh Cart"));
        ((EditText) shop.getView().findViewById(R.id.de_hand_search)).setText("shoes");
        shop.getView().findViewById(R.id.de_hand_search_btn).performClick();
        // The search for shoes must keep the shoe store and drop the grocery store, which proves
        // the list was replaced rather than appended to.
        waitFor(() -> texts(shop.getView()).contains("Stride Shoes") && !texts(shop.getView()).contains("Fresh Cart"));
        ((EditText) shop.getView().findViewById(R.id.de_hand_search)).setText("umbrella");
        shop.getView().findViewById(R.id.de_hand_search_btn).performClick();
        String none = "No results found for \"umbrella\"";
        waitFor(() -> texts(shop.getView()).contains(none));
        // Checked right after the message appears: the previous search's card must already be
        // gone.
        assertFalse("no old cards under the message", texts(shop.getView()).contains("Stride Shoes"));
        shop.getView().findViewById(R.id.de_all_btn).performClick();
        // Pressing the all button must clear the no-hit message and bring back cards. A TextView
        // reading exactly Cashback shows that a card is listed again.
        waitFor(() -> !texts(shop.getView()).contains(none) && texts(shop.getView()).contains("Cashback"));
    }

    @Test
    public void seeAllRowsOpenTheirOffer() {
        MainActivity main = start(false);
        // The shop's offers button opens OfferListFragment in its see-all form, which lists the
        // offers directly.
        openShop(main).getView().findViewById(R.id.de_latest_offers_btn).performClick();
        waitFor(() -> shown(main) instanceof OfferListFragment && texts(shown(main).getView()).contains("Tune Gear"));
        click(main, "Tune Gear");
        waitFor(() -> shown(main) instanceof GiftCardOfferFragment && texts(main).contains("Noise-cancelling wireless earbuds."));
        // Uses startsWith because the price label can carry more text after the amount. The
        // failure message prints every visible text.
        assertTrue(texts(main).toString(), texts(main).stream().anyMatch(t -> t.startsWith("Price: $12.50")));
    }

    @Test
    public void leavingTheOfferListStopsItsRequestThreads() {
        MainActivity main = start(false);
        ShopFragment shop = openShop(main);
        waitFor(() -> texts(shop.getView()).contains("Fresh Cart"));
        // Counts the live Volley dispatcher threads before the offer list exists, as the baseline
        // for the check after leaving it.
        long before = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
        shop.getView().findViewById(R.id.de_latest_offers_btn).performClick();
        waitFor(() -> shown(main) instanceof OfferListFragment && texts(shown(main).getView()).contains("Tune Gear"));
        main.onBackPressed();
        // After going back, the dispatcher count must fall to the baseline or below. The offer
        // list's request threads therefore have to end when it is left, and the <= also tolerates
        // the shop's own dispatchers ending.
        waitFor(() -> shown(main) instanceof ShopFragment
                && Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count() <= before);
    }

    @Test
    public void eachCategoryPickedInTheOfferListAsksForItsOwnFilter() throws Exception {
        MainActivity main = start(false);
        openShop(main);
        // The shop's category list opens the offer list as its details button does: no see-all arguments, so it shows the category picker.
        OfferListFragment offers = new OfferListFragment();
        // commitNow adds the fragment synchronously, so its view and spinner exist on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, offers).commitNow();
        android.widget.Spinner picker = offers.getView().findViewById(R.id.categorySpinner);
        // Reads the private filter field by reflection, because the value sent with the request is
        // not shown on screen.
        java.lang.reflect.Field sent = OfferListFragment.class.getDeclaredField("filter");
        sent.setAccessible(true);
        // Each pair is a spinner label and the filter value it must produce. Services maps to the
        // singular service.
        String[][] labelAndFilter = {{"Fashion", "fashions"}, {"Electronics", "electronics"}, {"Groceries", "groceries"}, {"Services", "service"}};
        for (String[] pick : labelAndFilter) {
            for (int i = 0; i < picker.getCount(); i++) if (pick[0].equals(picker.getItemAtPosition(i))) picker.setSelection(i);
            // Lets the spinner's selection listener run on the looper before the field is read.
            idle(100);
            // The label is the assertion message, so a failure names the category whose filter was
            // wrong.
            assertEquals(pick[0], pick[1], sent.get(offers));
        }
    }

    @Test
    public void cashbackOfferOpensWithItsDetails() {
        MainActivity main = start(false);
        // Routes category 5, item 401 through AppUtils, as a link or card would. The test expects
        // this to open the cashback detail screen.
        open(main, 5, 401);
        waitFor(() -> texts(main).contains("5% cashback on shoes"));
        assertTrue(shown(main) instanceof ShopCashbackDetailFragment);
    }

    @Test
    public void storeItemPaidWithCashbackLowersTheCashbackAndShowsInMyOrders() throws Exception {
        // Read before the app starts, so the expected balance after the purchase is this value
        // minus 8.
        double before = cashback("demo-token");
        MainActivity main = start(true);
        Dialog purchase = openPurchaseDialog(main, "Travel mug");
        pay(purchase, "8");
        // Polls through cashbackOrNaN so a failed read just retries: NaN equals nothing. For
        // example, a balance of 20.0 must become exactly 12.0.
        waitFor(() -> cashbackOrNaN("demo-token") == before - 8);
        // orderRow returns the texts of the first order row of that brand under Transactions.
        assertTrue(orderRow(main, "Steel & Co").contains("Cashback Redeemed: $8.00"));
    }

    @Test
    public void storeItemPaidByCardOpensThePaymentPageThatPaysOnlyOnceApprovedAndThenTakesItsCashbackPartShownInMyOrders() throws Exception {
        double before = cashback("demo-token");
        MainActivity main = start(true);
        Dialog purchase = openPurchaseDialog(main, "Wireless earbuds");
        // 5 is paid with cashback and the remainder by card, which is what leads to the terms
        // dialog below.
        pay(purchase, "5");
        // Waits for a new dialog other than the purchase form, identified by its webview OK
        // button.
        Dialog terms = waitForDialogWith(R.id.btn_webview_ok, purchase);
        terms.findViewById(R.id.btn_webview_ok).performClick();
        // Pressing OK starts an activity for the checkout address. Robolectric records that intent
        // instead of opening a browser.
        Intent browser = shadowOf(main).getNextStartedActivity();
        String url = browser.getDataString();
        // The checkout URL must be on the backend's base address and carry the signed-in member's
        // user_id.
        assertTrue(url, url.startsWith(AppGlobalUrl.BASE_URL + "paypal-checkout") && url.contains("user_id=1001"));
        assertTrue(page(url).contains("Payment not completed"));
        // The cashback part must not be taken while the payment is unapproved.
        assertEquals(before, cashback("demo-token"), 0.001);
        StubServer.approvePayments(true);
        // The same URL fetched again after approval now reports completion, and the balance drops
        // by the cashback part.
        assertTrue(page(url).contains("Payment complete"));
        assertEquals(before - 5, cashback("demo-token"), 0.001);
        // The gift card of Home's cards (a deal) opens on the store screen and pays by card the same way.
        open(main, 6, 501);
        waitFor(() -> shown(main) instanceof ValneDorStoreDetailFragment && texts(shown(main).getView()).contains("Mall Gift Card"));
        shown(main).getView().findViewById(R.id.resId2131361942).performClick();
        // Passing null pays it all by card. The purchase dialog is found by its cashback radio
        // button.
        pay(waitForDialogWith(R.id.resId2131363069, null), null);
        waitForDialogWith(R.id.btn_webview_ok, null).findViewById(R.id.btn_webview_ok).performClick();
        // Approval is still on from above, so this checkout completes on its first fetch.
        assertTrue(page(shadowOf(main).getNextStartedActivity().getDataString()).contains("Payment complete"));
        waitFor(() -> shown(main).getView().findViewById(R.id.resId2131362878).getVisibility() == View.GONE); // its reload has landed
        // orderRow stops at the first visible row of that brand. That row must show the $12.50
        // price and the $5.00 cashback part of the card purchase made earlier in this test.
        List<String> row = orderRow(main, "Tune Gear");
        assertTrue(row.toString(), row.contains("$12.50") && row.contains("Cashback Redeemed: $5.00"));
    }

    @Test
    public void leavingAStoreItemBeforeItLoadsAndOpeningItAgainShowsIt() {
        MainActivity main = start(false);
        // Routes without the idle that open() adds, so the detail request is still in flight when
        // Back is pressed.
        AppUtils.specificNavigation(AppUtils.getBestFragmentFromCategory(main, 6, 501), main, 6);
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main) instanceof ValneDorStoreDetailFragment);
        // Back at once, while its detail is still on its way.
        main.onBackPressed();
        // Applies the back-stack pop synchronously, before any detail reply is handled.
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(shown(main) instanceof ValneDorStoreDetailFragment);
        // Reopening through open() must still end with the loaded detail, so the abandoned first
        // load must not block or overwrite the second.
        open(main, 6, 501);
        waitFor(() -> shown(main) instanceof ValneDorStoreDetailFragment && texts(shown(main).getView()).contains("Mall Gift Card"));
    }

    @Test
    public void giftCardFormStopsABadEmailAndAValidOneReachesPayment() throws Exception {
        MainActivity main = start(true);
        openGiftCard(main);

        // Submits once with an invalid address. fillGiftForm returns the same dialog, so the
        // checks below read its state after validation.
        Dialog form = fillGiftForm(main, "not-an-email");
        TextInputLayout emailLayout = form.findViewById(R.id.emailInputLayout);
        assertEquals("Please enter a valid email address.", String.valueOf(emailLayout.getError()));
        assertTrue("the form stays open", form.isShowing());
        // The selected item is compared to a plain string, so the theme adapter must hold the
        // display names themselves.
        assertEquals("the theme list shows its names", "Birthday", ((android.widget.Spinner) form.findViewById(R.id.select_theme_spn)).getSelectedItem());

        ((EditText) form.findViewById(R.id.email)).setText("bob@example.com");
        form.findViewById(R.id.gift_btn).performClick();
        // A valid form leads to a confirmation dialog, a different one from the form.
        Dialog prompt = waitForDialogWith(R.id.confirm_button, form);
        prompt.findViewById(R.id.confirm_button).performClick();
        Intent payment = shadowOf(main).getNextStartedActivity();
        // The order number is taken from the payment URL's order query parameter, so the
        // payment-done checks can name the same order.
        String order = Uri.parse(payment.getStringExtra("payment_url")).getQueryParameter("order");
        assertNotNull(payment);
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        String url = payment.getStringExtra("payment_url");
        assertTrue(url, url.startsWith(AppGlobalUrl.BASE_URL + "payment-page"));

        // Unpaid until the payment service approves: the page carries no nonce.
        assertNull(redirectOf(url));
        // payment-done reports this order's state, so it can be checked without going through the
        // web view.
        assertTrue(page(AppGlobalUrl.BASE_URL + "payment-done?order=" + order).contains("Payment not completed"));
        // Approved: the page redirects with the nonce; PaymentActivity reports it and the gift
        // card screen completes the order.
        StubServer.approvePayments(true);
        // With approval on, the payment page now answers 302, and Location holds the return
        // address.
        String done = redirectOf(url);
        assertTrue(done, done.contains("payment_method_nonce="));
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        WebView web = pay.findViewById(R.id.webView);
        // Hands the redirect URL to the activity's WebViewClient as if its web view had navigated
        // there. The activity must then finish and pass the nonce back.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, done);
        assertTrue(pay.isFinishing());
        // The dialog with an ok_btn is shown once the gift card screen has completed the order.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
        // The backend must now report this order as paid.
        assertTrue(page(AppGlobalUrl.BASE_URL + "payment-done?order=" + order).contains("Payment complete"));
    }

    @Test
    public void hotelListOpensItsTravelStoryAndAHotel() {
        // The story page loads its pictures through Picasso, which takes its context from its provider.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.melvadex.oneflexi.android.member.com.squareup.picasso");
        MainActivity main = start(false);
        // Category 13 opens the hotel list. The id is 0 here.
        open(main, 13, 0);
        waitFor(() -> texts(main).contains("Seaside Resort") && texts(main).contains("A weekend in Bintan"));
        shown(main).getView().findViewById(R.id.storyCardTwo).performClick(); // travel has one story: the blank second card opens nothing
        // The blank story card must leave the hotel list on top.
        assertTrue(shown(main) instanceof HotelsListFragment);
        click(main, "A weekend in Bintan");
        waitFor(() -> shown(main) instanceof StoryDetailFragment);
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof HotelsListFragment);
        click(main, "Seaside Resort");
        // The hotel detail is only loaded once its description text shows.
        waitFor(() -> shown(main) instanceof HotelDetailFragment && texts(main).contains("Three days, two nights with breakfast."));
    }

    @Test
    public void flightLinkOpensTheListAndAFlightShowsItsTimes() {
        // Starts from the link through SplashActivity, signed out, the way the system hands a link
        // to the app.
        MainActivity main = launch("app://merewards/flight");
        // The flight link reuses HotelsListFragment to list flights.
        waitFor(() -> shown(main) instanceof HotelsListFragment && texts(shown(main).getView()).contains("Bangkok"));
        click(main, "Bangkok");
        waitFor(() -> shown(main) instanceof FlightDetailFragment && texts(main).contains("Return fares to Bangkok."));
        // The dates and the outbound and return time slots arrive after the detail screen appears,
        // so they get their own wait.
        waitFor(() -> texts(main).contains("01 February 2030") && texts(main).contains("00:00 - 03:00") && texts(main).contains("04:00 - 07:00"));
        click(main, "Back");   // the screen's own back (the app's toolbar is hidden under it)
        waitFor(() -> shown(main) instanceof HotelsListFragment);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void cashbackAboveTheBalanceIsRefused() throws Exception {
        // The second member's balance is read first, so the refusal can be shown to leave it
        // untouched.
        double before = cashback("demo-token-2");
        MainActivity main = start(true);
        // Switches the running app to the second member after start(true) signed in the first.
        new SharedPreferencesHelper(main).putString(Links.SSO_ID, "u1002");
        new SharedPreferencesHelper(main).putString(Links.ACCESS_TOKEN, "demo-token-2");
        // Payments are approved, so the balance check is all that can stop this purchase.
        StubServer.approvePayments(true);
        Dialog purchase = openPurchaseDialog(main, "Travel mug");
        // The test treats 8 as more cashback than this member holds.
        pay(purchase, "8");
        // There is no state change to wait for, so a fixed half second lets any reply arrive
        // before the checks.
        idle(500);
        assertTrue("the purchase dialog stays open", purchase.isShowing());
        assertEquals(before, cashback("demo-token-2"), 0.001);
    }

    @Test
    public void storeItemSoldOutWhileBuyingByCardShowsTheRefusalAndOkClosesIt() throws Exception {
        MainActivity main = start(true);
        Dialog purchase = openPurchaseDialog(main, "Wireless earbuds");
        // Presses the same control in the purchase dialog five times before paying.
        for (int i = 0; i < 5; i++) purchase.findViewById(R.id.resId2131361984).performClick();
        // Buys one of item 451 directly on the backend with the first member's cashback while the
        // dialog is still open, so stock changes under it.
        buyOneWithCashback("demo-token", 451);
        pay(purchase, null);
        // Waits for a new dialog, not the purchase form, that holds the refusal text.
        Dialog refusal = waitForDialogWith(R.id.txt_variable, purchase);
        assertFalse("the purchase dialog closes", purchase.isShowing());
        assertEquals("Sold out", ((TextView) refusal.findViewById(R.id.txt_variable)).getText().toString());
        refusal.findViewById(R.id.btn_ok).performClick();
        assertFalse(refusal.isShowing());
        // Fresh stock and cashback for the next tests.
        StubServer.stop();
        // Here start() must succeed, because stop() just ran. Unlike in startBackend, an
        // IOException fails this test.
        StubServer.start();
    }

    @Test
    public void giftCardSignedOutGoesToSignIn() {
        MainActivity main = start(false);
        openGiftCard(main);
        // The gift button is pressed while signed out.
        find(main.getWindow().getDecorView(), "Gift a friend").performClick();
        idle(200);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("signing in is asked for", next);
        // Only the class name's ending is checked. The started intent must target a LoginActivity.
        assertTrue(next.getComponent().getClassName().endsWith("LoginActivity"));
    }

    @Test
    public void signedOutBuyNowSignsInAndGoesOnToThePurchaseDialogNotTheWishlist() throws Exception {
        MainActivity main = startForSignIn();
        // The two extra arguments are the e-mail and password used on the sign-in page the buy
        // button opens. Reaching the purchase dialog afterwards is itself part of the check.
        openPurchaseDialog(main, "Travel mug", "ben.lim@mail.test", "Secret123");
        // After sign-in, this label on the detail screen must read the add_to_wishlist string, so
        // it is left as it was.
        assertEquals(main.getString(R.string.add_to_wishlist), ((TextView) shown(main).getView().findViewById(R.id.resId2131361936)).getText().toString());
        // The member signed up by e-mail: the profile keeps its edit controls after this sign-in.
        EditProfileFragment profile = new EditProfileFragment();
        // The profile screen is added directly on top so its edit buttons can be inspected right
        // after this sign-in.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, profile).commitNow();
        assertEquals(View.VISIBLE, profile.requireView().findViewById(R.id.edit_first_name_button).getVisibility());
    }

    // ------------------------------------------------------------------ steps

    private MainActivity start(boolean signedIn) {
        // Writes the sign-in state before the activity is built, so MainActivity reads it during
        // setup. Empty strings mean signed out.
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        prefs.putString(Links.SSO_ID, signedIn ? "u1001" : "");
        prefs.putString(Links.ACCESS_TOKEN, signedIn ? "demo-token" : "");
        // setup() takes the activity through create, start and resume. started() records the
        // controller so unpaid() can tear it down.
        MainActivity main = started(Robolectric.buildActivity(MainActivity.class).setup());
        // Lets work posted during startup run before the test goes on.
        idle(100);
        return main;
    }

    /** Signed out, with the stand-in's Auth0 page served over this test's TLS provider and a browser to open it. */
    private MainActivity startForSignIn() throws IOException {
        // Restarts StubServer so the sign-in flow begins from fresh server state, then installs
        // SignInBrowser so the sign-in page can be opened and driven.
        StubServer.stop();
        StubServer.start();
        SignInBrowser.install();
        return start(false);
    }

    /** Opens a screen the way links and cards do: the category router, then the main container. */
    private void open(MainActivity main, int category, int id) {
        // Resolves the fragment for the category and id, then shows it in the main container
        // through the same navigation call that links use.
        Fragment f = AppUtils.getBestFragmentFromCategory(main, category, id);
        AppUtils.specificNavigation(f, main, category);
        idle(100);
    }

    /** Starts the app with a link, as the system hands it to SplashActivity. */
    private MainActivity launch(String link) {
        // Clears the member id so the link is handled signed out.
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).putString(Links.SSO_ID, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).setData(Uri.parse(link));
        started(Robolectric.buildActivity(SplashActivity.class, intent).setup());
        // Advances the main looper's clock by one second, so the splash screen's delayed work
        // runs, including the activity start read on the next line.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Builds MainActivity from the intent the splash started, so any link data it carries
        // reaches MainActivity.
        MainActivity main = started(Robolectric.buildActivity(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup());
        idle(100);
        return main;
    }

    private <T extends android.app.Activity> T started(ActivityController<T> c) {
        // Every activity a test creates must pass through here, or unpaid() will not tear it down.
        started.add(c);
        return c.get();
    }

    /** The side menu's Shop entry. */
    private ShopFragment openShop(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_shop, 0);
        // The menu action is handled on the looper, so the shop is waited for rather than read at
        // once.
        waitFor(() -> shown(main) instanceof ShopFragment);
        return (ShopFragment) shown(main);
    }

    /** The shop's Stores tab, the item's row, then the item's buy button (signing in on the page it opens, when given). */
    private Dialog openPurchaseDialog(MainActivity main, String storeItem, String... signIn) throws Exception {
        openStoreItem(main, storeItem);
        shown(main).getView().findViewById(R.id.resId2131361942).performClick();
        // signIn[0] is the e-mail and signIn[1] the password. The page is driven on the activity
        // before the dialog is awaited.
        if (signIn.length > 0) SignInBrowser.signIn(main, signIn[0], signIn[1], null);
        // The purchase dialog is recognised by its cashback radio button.
        return waitForDialogWith(R.id.resId2131363069, null);
    }

    private void openStoreItem(MainActivity main, String storeItem) {
        ShopFragment shop = openShop(main);
        // The stores must load before the tab switch, as in the first test.
        waitFor(() -> texts(shop.getView()).contains("Fresh Cart"));
        shop.getView().findViewById(R.id.de_easy_btn).performClick();
        waitFor(() -> texts(shop.getView()).contains(storeItem));
        click(main, storeItem);
        waitFor(() -> shown(main) instanceof ValneDorStoreDetailFragment && texts(shown(main).getView()).contains(storeItem));
    }

    /** Fills the purchase form and confirms it, with that much cashback (the rest, if any, by card), or all by card when null. */
    private void pay(Dialog purchase, String cashback) {
        ((RadioButton) purchase.findViewById(cashback == null ? R.id.resId2131363070 : R.id.resId2131363069)).performClick();
        // The cashback amount is typed only when paying partly or fully with cashback. Paying by
        // card alone leaves the field untouched.
        if (cashback != null) ((EditText) purchase.findViewById(R.id.resId2131362327)).setText(cashback);
        ((EditText) purchase.findViewById(R.id.resId2131362333)).setText("Ann Tan");
        ((EditText) purchase.findViewById(R.id.resId2131362331)).setText("91234567");
        ((EditText) purchase.findViewById(R.id.resId2131362324)).setText("1 Harbour Road");
        ((EditText) purchase.findViewById(R.id.resId2131362325)).setText("#01-01");
        ((EditText) purchase.findViewById(R.id.resId2131362332)).setText("123456");
        // Confirms the form. Later dialogs, such as terms or a refusal, are awaited by the caller.
        purchase.findViewById(R.id.resId2131361954).performClick();
    }

    /** The Account tab's Transactions (My orders), scrolled down until an order of the brand shows: the texts of its row. */
    private List<String> orderRow(MainActivity main, String brand) {
        // The account tab is selected first, because Transactions is an entry shown under it.
        main.selectTab(MainActivity.TAB_ACCOUNT);
        waitFor(() -> find(main.getWindow().getDecorView(), "Transactions") != null);
        click(main, "Transactions");
        waitFor(() -> shown(main) instanceof OrderHistoryFragment);
        RecyclerView list = shown(main).getView().findViewById(R.id.order_list);
        NestedScrollView scroll = shown(main).getView().findViewById(R.id.scrollView);
        List<String> row = new ArrayList<>();
        waitFor(() -> {
            // Scrolls the outer NestedScrollView to its content's full height on each poll, so the
            // RecyclerView inside it lays out more rows.
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
            // The row.isEmpty() condition stops the loop at the first matching row, so only one
            // row's texts are collected.
            for (int i = 0; i < list.getChildCount() && row.isEmpty(); i++) {
                if (texts(list.getChildAt(i)).contains(brand)) {
                    row.addAll(texts(list.getChildAt(i)));
                }
            }
            return !row.isEmpty();
        });
        return row;
    }

    /** The shop's Offers button, then the gift card in the offer list. */
    private void openGiftCard(MainActivity main) {
        openShop(main).getView().findViewById(R.id.de_latest_offers_btn).performClick();
        // Waits for the gift card entry in the offer list before tapping it.
        waitFor(() -> shown(main) instanceof OfferListFragment && texts(shown(main).getView()).contains("Mall Gift Card"));
        click(main, "Mall Gift Card");
        waitFor(() -> shown(main) instanceof GiftCardOfferFragment && texts(main).contains("Mall Gift Card"));
    }

    private Dialog fillGiftForm(MainActivity main, String email) {
        find(main.getWindow().getDecorView(), "Gift a friend").performClick();
        // The gift form is recognised by its email input layout.
        Dialog form = waitForDialogWith(R.id.emailInputLayout, null);
        ((EditText) form.findViewById(R.id.name)).setText("Ann");
        ((EditText) form.findViewById(R.id.email)).setText(email);
        ((EditText) form.findViewById(R.id.message)).setText("Happy birthday");
        ((EditText) form.findViewById(R.id.recipient_email)).setText("Bob");
        // Submits the form. The idle lets validation or the next dialog take effect before the
        // caller inspects it.
        form.findViewById(R.id.gift_btn).performClick();
        idle(100);
        return form;
    }

    // ------------------------------------------------------------------ helpers

    private static Fragment shown(MainActivity main) {
        // The fragment currently in the main container, or null when none is there.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /**
     * Runs in real time, not on the looper's clock. Each round runs every due main-looper task and
     * then sleeps 10 ms, so network threads can post replies. The do-while makes even idle(0) run
     * one round.
     */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 real seconds. Each check follows an idle(20), so a condition already
        // true still costs one round.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle(20);
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    private static Dialog waitForDialogWith(int viewId, Dialog notThis) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The notThis argument excludes a dialog still showing from an earlier step. The view
            // id tells which kind of dialog has appeared.
            return d != null && d != notThis && d.isShowing() && d.findViewById(viewId) != null;
        });
        // Reads the latest dialog again, which is the matched one unless another was shown in
        // between.
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the shown views of the activity window. */
    private static List<String> texts(MainActivity main) {
        return texts(main.getWindow().getDecorView());
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Skips INVISIBLE and GONE views together with their whole subtree, so texts from hidden
        // screens are not listed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their texts are included. Children are
        // visited in order, giving a pre-order list.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of the CharSequence, so styled text still matches
        // plain strings.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Searches children from last to first. In a container the child drawn on top wins,
            // such as a fragment added over Home.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the text the way a finger does, on the screen on top (Home stays under it, its featured cards
     * showing the same offers): the nearest view around it that handles taps.
     */
    private static void click(MainActivity main, String text) {
        // Searches the top fragment first, so a matching card on Home underneath is not tapped.
        View v = shown(main) != null && shown(main).getView() != null ? find(shown(main).getView(), text) : null;
        if (v == null) v = find(main.getWindow().getDecorView(), text);
        assertNotNull("shown: " + text, v);
        // Climbs to the nearest ancestor with a click listener. Without one it stops at the root
        // and clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets the click's effects, such as a fragment transaction, run before the caller goes on.
        idle(100);
    }

    private static double cashbackOrNaN(String token) {
        try {
            return cashback(token);
        } catch (IOException e) {
            // NaN equals no number, so a waitFor comparing against it keeps polling instead of
            // failing on a read error.
            return Double.NaN;
        }
    }

    /** The member's cashback balance as the backend holds it. */
    private static double cashback(String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppGlobalUrl.BASE_URL + "user_profile").openConnection();
        // The backend identifies the member by the accesstoken header, so each token reads its own
        // balance.
        c.setRequestProperty("accesstoken", token);
        try (InputStream in = c.getInputStream()) {
            JsonObject user = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("user");
            // Strips every character except digits and dots, so $1,234.50 becomes 1234.50. An
            // amount with no digits throws NumberFormatException.
            return Double.parseDouble(user.get("redeemable_amount").getAsString().replaceAll("[^0-9.]", ""));
        }
    }

    /** Another device of the member buys one of the store item with cashback. */
    private static void buyOneWithCashback(String token, int item) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppGlobalUrl.BASE_URL + "only-cashback-payment?id=" + item).openConnection();
        c.setRequestProperty("accesstoken", token);
        // getInputStream sends the request and throws for an error status, so a refused purchase
        // fails the calling test.
        c.getInputStream().close();
    }

    /** The page at the address, as a browser gets it. */
    private static String page(String url) throws IOException {
        // openStream follows redirects, so the returned text is the final page the browser would
        // see.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Where the payment page sends the browser, or null when it answers with a page. */
    private static String redirectOf(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are turned off so the 302 can be seen and its Location read. Any other status
        // gives null.
        c.setInstanceFollowRedirects(false);
        try {
            return c.getResponseCode() == 302 ? c.getHeaderField("Location") : null;
        } finally {
            c.disconnect();
        }
    }
}
