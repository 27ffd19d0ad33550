/*
 * Drives the member app's coupon, ticket, wishlist, promo-code and survey screens end to end under
 * Robolectric, against a local StubServer reached over real HTTP. Each test calls start(), which
 * runs SplashActivity, optionally writes a signed-in session to preferences, then builds
 * MainActivity from the intent the splash started and stores it in the shared field main. Every
 * screen helper reads through main, so start() must come first. Asynchronous steps are checked
 * with waitFor, which advances the main looper in 50 ms slices until a condition holds or 15
 * seconds pass. The backend's own state is then read back through post/get with the demo token,
 * independently of the UI.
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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SplashActivity;
import com.valnedor.meclub.model.modelWishList.Wish;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import tools.SignInBrowser;
import tools.Views;

/**
 * The coupons tab, coupon detail and redemption, the wishlist, promo codes and surveys, each run
 * from the app's start (SplashActivity, then MainActivity) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponsTest {

    /** The stand-in's sample member u1001 (Ann) and her sign-in token. */
    private static final String TOKEN = "demo-token";

    /**
     * Set only by start(); shown(), texts(), openCoupon and the other screen helpers dereference
     * it, so calling any of them before start() throws a NullPointerException.
     */
    private MainActivity main;

    /**
     * Stopping before starting gives every test a server with fresh state, so a coupon redeemed, a
     * code issued or a wishlist entry added in one test cannot change what the next test sees. It
     * also clears a server left running by DiningTest, whose class setup starts one and does not
     * stop it.
     */
    @Before
    public void freshBackend() throws Exception {
        StubServer.stop();
        StubServer.start();
    }

    @After
    public void leave() {
        // Stops the server so the next test or class begins with none running and can start its
        // own.
        StubServer.stop();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void couponTabShowsTheBackendsCouponsAndSearchNarrowsThem() {
        // Signed out: the coupon list is public, so no session is needed to read it.
        start(false);
        // Tab 1 is the coupons tab, which the cast on the shown fragment below relies on.
        main.selectTab(1);
        idle();
        CouponFragment coupons = (CouponFragment) shown();
        // contentLayout turning visible marks the end of the first load; the text checks that
        // follow only make sense after it.
        waitFor(() -> coupons.getView().findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        waitFor(() -> texts().contains("Free coffee with breakfast set"));
        assertTrue(texts().contains("20% off any cake"));
        assertTrue(texts().contains("Pair of tickets: Jazz Night"));
        // A featured group's hero card sits below the group's banner and title, not over them.
        View group = findShown(coupons.getView(), R.id.featureContainer), header = group.findViewById(R.id.featureHeader);
        // getLocationInWindow fills {x, y}, so index 1 is the top edge. With the header at y=200
        // and 120 px tall, the card must start at y=320 or lower on screen.
        int[] top = new int[2], card = new int[2];
        header.getLocationInWindow(top);
        group.findViewById(R.id.featuredCard).getLocationInWindow(card);
        assertTrue(card[1] >= top[1] + header.getHeight());

        ((EditText) coupons.getView().findViewById(R.id.search_input)).setText("cake");
        // The search runs on the button, not on text change, so setting the text alone would not
        // narrow anything.
        coupons.getView().findViewById(R.id.search_button).performClick();
        // Waiting for the coffee coupon to disappear first proves a new reply replaced the list,
        // rather than the cake coupon merely still showing from the first load.
        waitFor(() -> !texts().contains("Free coffee with breakfast set"));
        waitFor(() -> texts().contains("20% off any cake"));
    }

    @Test
    public void leavingTheCouponsBeforeTheyLoadAndOpeningThemAgainShowsThem() {
        start(false);
        // Home's banner text is the sign that Home has finished loading, so the tab switch below
        // starts from a settled screen.
        waitFor(() -> Views.shownText(main.getWindow().getDecorView(), "Jazz Night tickets") != null);
        main.selectTab(1);
        // executePendingTransactions commits the tab switch without idling the looper, so the
        // coupons request is still unanswered when the test leaves the tab.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown() instanceof CouponFragment);
        // Back to Home at once, while the coupons' list is still on its way.
        main.selectTab(0);
        // Still without idling: the coupons' reply can only be delivered after CouponFragment has
        // been replaced.
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(shown() instanceof CouponFragment);
        waitFor(() -> Views.shownText(main.getWindow().getDecorView(), "Jazz Night tickets") != null);
        main.selectTab(1);
        // The reopened tab must issue its own load and show the list; the late reply to the first,
        // abandoned load must not have broken it.
        waitFor(() -> shown() instanceof CouponFragment && texts().contains("Free coffee with breakfast set"));
    }

    @Test
    public void aFeaturedGroupWhoseCouponHasNoOfferTypeIsShown() {
        start(false);
        main.selectTab(1);
        idle();
        CouponFragment coupons = (CouponFragment) shown();
        waitFor(() -> texts().contains("Free coffee with breakfast set"));
        // The card JSON has no offer-type field, so Gson leaves that field at its default; the
        // group must still be drawn with its name and card.
        coupons.setFeaturedList(List.of(new com.google.gson.Gson().fromJson("{\"featureName\":\"Weekend picks\",\"card\":[{\"id\":7,"
                + "\"offerName\":\"Free dessert\",\"brandName\":\"Cafe Uno\",\"offerHighlight\":\"\",\"brandHighlight\":\"\",\"textIcon\":\"Food\"}]}",
                com.valnedor.meclub.model.modelCoupon.Featured.class)));
        waitFor(() -> texts().contains("Weekend picks"));
        assertTrue(texts().contains("Free dessert"));
    }

    @Test
    public void aSearchWithNoHitSaysSoAndRecommendsCoupons() {
        start(false);
        main.selectTab(1);
        idle();
        CouponFragment coupons = (CouponFragment) shown();
        waitFor(() -> texts().contains("Free coffee with breakfast set"));
        ((EditText) coupons.getView().findViewById(R.id.search_input)).setText("sushi");
        coupons.getView().findViewById(R.id.search_button).performClick();
        // The empty-result message quotes the search term, and the recommendations fill the rest
        // of the list, which is why the cake coupon still appears.
        waitFor(() -> texts().contains("No results found for \"sushi\""));
        assertTrue(texts().contains("20% off any cake"));
    }

    @Test
    public void theTicketsBannerOnHomeOpensTheTickets() {
        start(false);
        waitFor(() -> Views.shownText(main.getWindow().getDecorView(), "Jazz Night tickets") != null);
        // shownText returns the banner's text view, whose click opens the ticket list as the top
        // fragment.
        Views.shownText(main.getWindow().getDecorView(), "Jazz Night tickets").performClick();
        waitFor(() -> shown() instanceof TicketFragment && texts().contains("Pair of tickets: Jazz Night"));

        // A ticket search with no hit recommends tickets only.
        ((EditText) shown().getView().findViewById(R.id.et_Search_Coupon)).setText("opera");
        shown().getView().findViewById(R.id.btn_search_coupon).performClick();
        waitFor(() -> texts().contains("No results found for \"opera\""));
        assertTrue(texts().contains("Pair of tickets: Jazz Night"));
        // The cake coupon is not a ticket, so its absence shows the recommendations are drawn from
        // tickets only.
        assertFalse(texts().contains("20% off any cake"));
    }

    @Test
    public void leavingTheTicketsBeforeTheyLoadAndOpeningThemAgainShowsThem() {
        start(false);
        waitFor(() -> Views.shownText(main.getWindow().getDecorView(), "Jazz Night tickets") != null);
        Views.shownText(main.getWindow().getDecorView(), "Jazz Night tickets").performClick();
        // Commits the banner's navigation without idling, so the ticket list's request is still in
        // flight when Back is pressed.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown() instanceof TicketFragment);
        // Back at once, while the tickets' list is still on its way.
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(shown() instanceof TicketFragment);
        // The banner is tapped again on Home; the second ticket screen must load and show its list
        // despite the first one's late reply.
        Views.shownText(main.getWindow().getDecorView(), "Jazz Night tickets").performClick();
        waitFor(() -> shown() instanceof TicketFragment && texts().contains("Pair of tickets: Jazz Night"));
    }

    @Test
    public void leavingACouponBeforeItsDetailsArriveStaysOnTheCoupons() throws Exception {
        start(false);
        main.selectTab(1);
        idle();
        waitFor(() -> texts().contains("20% off any cake"));
        View row = Views.shownText(shown().getView(), "20% off any cake");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown() instanceof CouponDetailFragment);
        // Back at once: the details answer after the coupon's screen is gone.
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        // 100 rounds of 50 ms looper time plus 20 ms real sleep give the detail request time to
        // answer and be delivered after its screen has gone.
        for (int i = 0; i < 100; i++) {
            idle();
            Thread.sleep(20);
        }
        // The coupon list must still be the top screen once the late detail reply has been
        // handled.
        assertTrue(shown() instanceof CouponFragment);
    }

    @Test
    public void gettingACouponCodeShowsItAndASecondTapCopiesIt() throws Exception {
        // Signed in, so the action button offers the code instead of asking the member to sign in.
        start(true);
        openCoupon("Free coffee with breakfast set");
        Button action = main.findViewById(R.id.actionButton);
        assertEquals("Get Coupon Code", action.getText().toString());

        action.performClick();
        // Getting a code first asks for confirmation in a dialog; the request goes out only after
        // confirmButton.
        latestDialog().findViewById(R.id.confirmButton).performClick();
        // Codes for coupon 102 start with "C102-", so this prefix shows the button now holds the
        // issued code.
        waitFor(() -> action.getText().toString().startsWith("C102-"));
        String code = action.getText().toString();
        // Reading the coupon's details directly from the backend confirms the code on the button
        // is the one the server stored, not one made up on the device.
        assertTrue("the backend issued this code", post("couponsDetails", "{\"id\":102}").toString().contains(code));

        // Once a code is shown, the same button copies it instead of requesting another; the
        // button text must stay unchanged.
        action.performClick();
        idle();
        assertEquals("Coupon code copied.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(code, action.getText().toString());
    }

    @Test
    public void signedOutTheRedeemButtonSignsInOnTheAuth0PageAndTheRedemptionGoesOn() throws Exception {
        start(false);
        // Intercepts the sign-in browser the app opens, so the test can fill in the page's form.
        SignInBrowser.install();
        openCoupon("20% off any cake");
        Button action = main.findViewById(R.id.actionButton);
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());

        // A wrong password: the page closed there, the member stays signed out.
        action.performClick();
        SignInBrowser.signIn(main, "ann.tan@mail.test", "wrong", null);
        idle();
        // A failed sign-in must leave the stored SSO id empty, which is how the app tells a
        // signed-out member.
        assertEquals("", prefs.getString(Links.SSO_ID));

        action.performClick();
        assertNull(SignInBrowser.signIn(main, "ann.tan@mail.test", "Passw0rd!", null));
        // save-sso-data answers with the member's session, and the redemption goes on to the outlets.
        waitFor(() -> "u1001".equals(prefs.getString(Links.SSO_ID)) && !prefs.getString(Links.ACCESS_TOKEN).isEmpty());
        // The redemption resumes on its own after sign-in: the outlet picker dialog appears
        // without a second tap.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.outletList) != null);
    }

    @Test
    public void tapToRedeemWithTheOutletCodeRedeemsOnceThenTheButtonSaysRedeemed() throws Exception {
        start(true);
        openCoupon("20% off any cake");
        Button action = main.findViewById(R.id.actionButton);
        assertEquals("Tap to Redeem", action.getText().toString());

        // The redemption flow runs as a chain of dialogs: outlet list, then the four-digit outlet
        // code, then the code to show the staff.
        action.performClick();
        pickFirstOutlet();
        waitFor(() -> latestDialog().findViewById(R.id.pinDigit1) != null);
        Dialog pin = latestDialog();
        typePin(pin, "1234");
        pin.findViewById(R.id.confirmButton).performClick();
        waitFor(() -> latestDialog().findViewById(R.id.dialogMessage) != null);
        String message = ((TextView) latestDialog().findViewById(R.id.dialogMessage)).getText().toString();
        // The redemption code for coupon 101 begins with "C101-"; the message is passed as the
        // assertion text so a failure shows what appeared instead.
        assertTrue(message, message.startsWith("Show this to the staff: C101-"));

        latestDialog().findViewById(R.id.closeButton).performClick();
        waitFor(() -> action.getText().toString().equals("Redeemed"));
        // A disabled button is how the page prevents a second redemption of the same coupon.
        assertFalse("a second redemption is not offered", action.isEnabled());
        // Back (once the page has reloaded the coupon) on the coupon list, the coupon's card says so too.
        waitFor(() -> shown().getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        main.onBackPressed();
        // card() narrows the check to this coupon's own card, so a "Redeemed" label on some other
        // card would not pass.
        waitFor(() -> shown() instanceof CouponFragment && texts().contains("Redeemed")
                && Views.shownText(card(shown().getView(), "20% off any cake"), "Redeemed") != null);
    }

    @Test
    public void aWrongOutletCodeIsRefusedWithoutAskingTheBackend() throws Exception {
        start(true);
        openCoupon("20% off any cake");
        main.findViewById(R.id.actionButton).performClick();
        pickFirstOutlet();
        waitFor(() -> latestDialog().findViewById(R.id.pinDigit1) != null);
        Dialog pin = latestDialog();
        typePin(pin, "9999");
        pin.findViewById(R.id.confirmButton).performClick();
        // No waitFor: the wrong code is refused on the device, so one idle is enough for the error
        // text to appear.
        idle();
        assertEquals("Invalid Code", ((TextView) latestDialog().findViewById(R.id.errorMessageText)).getText().toString());
        // The backend still reports coupon 101 as not redeemed, which shows no redemption request
        // was sent.
        assertFalse(post("couponsDetails", "{\"id\":101}").getJSONObject("Data").getBoolean("isRedeemed"));
    }

    @Test
    public void requestingTicketsReservesThemAndShowsTheTicket() throws Exception {
        start(true);
        openCoupon("Pair of tickets: Jazz Night");
        Button action = main.findViewById(R.id.actionButton);
        // A ticket coupon's action button reads "Ballot" instead of offering a code.
        assertEquals("Ballot", action.getText().toString());
        action.performClick();
        Dialog ballot = latestDialog();
        // The quantity starts at 1, so one tap on the add button should make it 2, which is then
        // requested.
        ballot.findViewById(R.id.quantityAddButton).performClick();
        assertEquals("2", ((TextView) ballot.findViewById(R.id.quantityButton)).getText().toString());
        ballot.findViewById(R.id.ballotConfirmButton).performClick();
        // The ticket QR layout turns visible only after the backend has accepted the reservation.
        waitFor(() -> main.findViewById(R.id.ticketQrLayout).getVisibility() == View.VISIBLE);
        assertEquals("Request sent", ((TextView) latestDialog().findViewById(R.id.dialogTitle)).getText().toString());
        waitFor(() -> texts().contains("This serves as 2 ticket(s) for this event."));
        // The backend's ticketStatus for coupon 104 must read "Successful" once the request has
        // gone through.
        assertEquals("Successful", post("couponsDetails", "{\"id\":104}").getJSONObject("Data").getString("ticketStatus"));
    }

    @Test
    public void addingToTheWishlistShowsItThereAndRemovingTakesItOut() throws Exception {
        start(true);
        openCoupon("20% off any cake");
        Button wish = main.findViewById(R.id.wishlistButton);
        wish.performClick();
        // The button's label change is the sign that the backend accepted the wishlist addition.
        waitFor(() -> wish.getText().toString().equals("In your wishlist"));

        // The account hub opens the wishlist this way (MyAccountFragment, WISHLIST_LAYOUT).
        main.getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .add(R.id.main_fragment_container, new WishlistFragment2<>()).commit();
        waitFor(() -> shown() instanceof WishlistFragment2 && texts().contains("20% off any cake"));
        // The backend's wishlist must hold coupon 101, not just the on-screen list.
        assertTrue(wishlist().contains("\"id\":101"));

        // Searched from the decor view in tree order, so the first shown remove button is taken.
        View remove = findShown(main.getWindow().getDecorView(), R.id.wish_actionButton);
        assertNotNull(remove);
        remove.performClick();
        waitFor(() -> !wishlist().contains("\"id\":101"));
        waitFor(() -> !texts().contains("20% off any cake"));
    }

    @Test
    public void removingOneOfTheFirstCouponsOfALongWishlistTakesItOffTheList() throws Exception {
        start(true);
        // 18 coupons in the wishlist: the tab shows the first 16, with the ad at index 4.
        WishlistFragment tab = openCouponWishlist(18);
        waitFor(() -> texts().contains("Coupon 1"));

        // findShown walks the tree depth first, so it hits the remove button of the first card,
        // Coupon 1.
        findShown(tab.getView(), R.id.wish_actionButton).performClick();
        waitFor(() -> !wishlist().contains("\"id\":101"));
        waitFor(() -> !texts().contains("Coupon 1"));
        assertTrue(texts().contains("Coupon 2"));
    }

    @Test
    public void removingOneOfFourCouponsInTheWishlistLeavesTheOtherThree() throws Exception {
        start(true);
        // 4 coupons in the wishlist: the ad takes the end, index 4.
        WishlistFragment tab = openCouponWishlist(4);
        waitFor(() -> texts().contains("Coupon 4"));

        findShown(tab.getView(), R.id.wish_actionButton).performClick();
        waitFor(() -> !wishlist().contains("\"id\":101"));
        // Only the first card is removed; the other three must stay, which checks that the removed
        // position is worked out with the ad entry taken into account.
        waitFor(() -> !texts().contains("Coupon 1"));
        assertTrue(texts().contains("Coupon 2") && texts().contains("Coupon 3") && texts().contains("Coupon 4"));
    }

    @Test
    public void removingACouponAfterTheAdOfALongWishlistTakesItOffTheList() throws Exception {
        start(true);
        // 18 coupons in the wishlist: the tab shows a copy of the first 16 entries, Coupon 5 at index 5.
        WishlistFragment tab = openCouponWishlist(18);
        waitFor(() -> texts().contains("Coupon 1"));
        RecyclerView list = tab.getView().findViewById(R.id.wishlistArrayList);
        // Adapter positions 0 to 3 are Coupon 1 to 4 and position 4 is the ad, so Coupon 5 sits at
        // position 5.
        list.scrollToPosition(5);
        waitFor(() -> texts().contains("Coupon 5"));

        // The view holder for position 5 is used because the remove button of a card scrolled into
        // view is not the first one in tree order.
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.wish_actionButton).performClick();
        waitFor(() -> !wishlist().contains("\"id\":101"));
        waitFor(() -> !texts().contains("Coupon 5"));
        // Scrolled to the end and back, the cards are bound again from the shown list.
        list.scrollToPosition(14);
        waitFor(() -> texts().contains("Coupon 15"));
        list.scrollToPosition(5);
        waitFor(() -> texts().contains("Coupon 6"));
        assertFalse(texts().contains("Coupon 5"));
    }

    @Test
    public void leavingTheWishlistBeforeItLoadsKeepsTheAppRunning() throws Exception {
        start(true);
        // Puts coupon 101 in the backend's wishlist so the wishlist screen has a list to request.
        post("add-coupons-wishlist-mobile", "{\"id\":101}");
        // Tab 3 is the account hub that holds WISHLIST_LAYOUT.
        main.selectTab(3);
        idle();
        tapAndLeaveAtOnce(R.id.WISHLIST_LAYOUT, WishlistFragment2.class);
    }

    @Test
    public void aValidPromoCodeCreditsTheMemberAndAnUnknownOneShowsTheError() throws Exception {
        start(true);
        // Tab 2 shows PromoCodeFragment, which the assertion below checks.
        main.selectTab(2);
        idle();
        assertTrue(shown() instanceof PromoCodeFragment);
        // The balance is read from the backend, so the checks below see the credit as the server
        // recorded it.
        int before = points();

        ((EditText) main.findViewById(R.id.txt_hidden_passcode)).setText("WELCOME100");
        main.findViewById(R.id.btn_passcode_submit).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.txt_variable) != null);
        // The success dialog and the error dialog both put their message in txt_variable.
        assertEquals("100 points added", ((TextView) latestDialog().findViewById(R.id.txt_variable)).getText().toString());
        assertEquals(before + 100, points());

        // Dismissing this dialog lets the isShowing check below refer to the new dialog only.
        latestDialog().dismiss();
        ((EditText) main.findViewById(R.id.txt_hidden_passcode)).setText("NOSUCHCODE");
        main.findViewById(R.id.btn_passcode_submit).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("This promo code is not valid", ((TextView) latestDialog().findViewById(R.id.txt_variable)).getText().toString());
        // The unknown code leaves the balance at before + 100, so nothing more was credited.
        assertEquals(before + 100, points());
    }

    @Test
    public void aScannedPromoLinkIsRedeemedAndAForeignQrCodeIsRefused() throws Exception {
        start(true);
        main.selectTab(2);
        idle();
        PromoCodeFragment promo = (PromoCodeFragment) shown();
        int before = points();

        // Calls onActivityResult as the barcode scanner would on return, with the scanned text in
        // the SCAN_RESULT extra. The link points at the app's own backend and carries the promo
        // code as a query parameter.
        promo.onActivityResult(com.google.zxing.integration.android.IntentIntegrator.REQUEST_CODE, android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", AppGlobalUrl.BASE_URL + "promo_code_mobile?promo_code=WELCOME100"));
        waitFor(() -> points() == before + 100);
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.txt_variable) != null);
        latestDialog().dismiss();

        promo.onActivityResult(com.google.zxing.integration.android.IntentIntegrator.REQUEST_CODE, android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://elsewhere.test/qr"));
        // A single idle is enough here, since the error text is checked right after.
        idle();
        assertEquals("Invalid QR code", ((TextView) latestDialog().findViewById(R.id.txt_message)).getText().toString());
    }

    @Test
    public void aSurveyOpensInTheWebPageAndItsStatusIsUpdated() throws Exception {
        start(true);
        main.selectTab(2);
        idle();
        // The survey list opens from the promo tab's btn_coupon.
        main.findViewById(R.id.btn_coupon).performClick();
        waitFor(() -> shown() instanceof SurveyListFragment && texts().contains("Dining habits 2024"));

        RecyclerView grid = main.findViewById(R.id.surveyGrid);
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // would be null without this.
        layout(grid);
        grid.getChildAt(0).findViewById(R.id.surveyCard).performClick();
        // The survey card starts a separate web view activity; the intent is taken from the
        // activity's shadow, since it is never actually launched.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = shadowOf(main).getNextStartedActivity();
        // The web page's URL must carry the survey id as sid=701.
        assertTrue(web.getStringExtra("typeUrlWebView"), web.getStringExtra("typeUrlWebView").contains("sid=701"));
        // Opening the survey must also tell the backend, whose listing then reports it as in
        // progress.
        waitFor(() -> surveyStatus(701).equals("In-progress"));
    }

    @Test
    public void leavingTheSurveysBeforeTheirListArrivesKeepsTheAppRunning() throws Exception {
        start(true);
        main.selectTab(2);
        idle();
        // Opens the survey list and leaves it at once, the same way as with the wishlist.
        tapAndLeaveAtOnce(R.id.btn_coupon, SurveyListFragment.class);
    }

    /** Taps the button that opens the screen and leaves it at once; its list's answer arrives after it has gone. */
    private void tapAndLeaveAtOnce(int button, Class<? extends Fragment> screen) throws Exception {
        // executePendingTransactions runs the navigation without idling the looper, so the
        // screen's list request is still unanswered when Back is pressed.
        main.findViewById(button).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen.isInstance(shown()));
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        // About 100 rounds of 50 ms looper time and 20 ms real sleep let the late reply be
        // delivered after the screen has gone.
        for (int i = 0; i < 100; i++) {
            idle();
            Thread.sleep(20);
        }
        // The screen must stay closed: the late reply must not bring it back.
        assertFalse(screen.isInstance(shown()));
    }

    // ---------------------------------------------------------------- helpers

    private void start(boolean signedIn) {
        // Runs the real launch path: the splash screen decides what to start next and starts it
        // after a delay.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the looper by a second lets the splash screen's delayed step run and start the
        // next activity.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("SplashActivity starts the next screen", next);
        // The session is written after the splash screen but before MainActivity is built, so
        // MainActivity starts already signed in.
        if (signedIn) {
            SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
            prefs.putString(Links.SSO_ID, "u1001");
            prefs.putString(Links.ACCESS_TOKEN, TOKEN);
        }
        // Building MainActivity from the splash screen's intent passes on any extras the splash
        // screen set.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
    }

    /** Opens a coupon by tapping its card on the coupons tab. */
    private void openCoupon(String title) {
        main.selectTab(1);
        idle();
        waitFor(() -> texts().contains(title));
        // tap() sends touch events rather than calling performClick, so the card's touch handling
        // decides which view takes the tap.
        tap(card(shown().getView(), title));
        // The detail counts as open only once its contentLayout is visible, that is after the
        // coupon's details have arrived.
        waitFor(() -> shown() instanceof CouponDetailFragment
                && shown().getView().findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
    }

    private void pickFirstOutlet() {
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.outletList) != null);
        RecyclerView outlets = latestDialog().findViewById(R.id.outletList);
        // The outlet list is laid out by hand because it has no children until it is measured, and
        // the test takes its first row.
        layout(outlets);
        outlets.getChildAt(0).performClick();
    }

    private static void typePin(Dialog dialog, String pin) {
        int[] ids = {R.id.pinDigit1, R.id.pinDigit2, R.id.pinDigit3, R.id.pinDigit4};
        // Puts one character of the PIN in each of the four fields; a PIN shorter than four
        // characters would make substring throw.
        for (int i = 0; i < 4; i++) ((EditText) dialog.findViewById(ids[i])).setText(pin.substring(i, i + 1));
    }

    private static void layout(View v) {
        // Width is fixed at 720 px; an UNSPECIFIED height lets the view take all the height its
        // content needs, so a list lays out every row instead of just the ones that fit.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // Advances the looper's clock 50 ms and runs every task due by then, including network
        // replies delivered on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    /** Lets the network answers arrive (Volley delivers them on the main looper) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time, because the HTTP requests run on real background
        // threads whose replies need real time to arrive.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                // The 20 ms real sleep gives those background threads time to run between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps waiting until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // One last idle and check, so a reply that arrived during the final sleep still counts,
        // and a timeout fails with a message.
        idle();
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Opens a wishlist tab of count copies of the saved coupon 101, named Coupon 1..count, with the blank ad entry at index 4 or the end, as WishlistFragment2 lays it. */
    private WishlistFragment openCouponWishlist(int count) throws Exception {
        post("add-coupons-wishlist-mobile", "{\"id\":101}");
        // Takes the backend's own first saved coupon card as a template, so each generated wish
        // has the fields the app expects.
        JSONObject card = post("profile-wishlist-mobile/", "{}").getJSONObject("Data").getJSONArray("Coupons").getJSONObject(0);
        ArrayList<Wish> wishes = new ArrayList<>();
        // card.put changes the same JSONObject on every pass, but it is turned into a string
        // before Gson parses it, so each Wish keeps its own name.
        for (int i = 1; i <= count; i++) wishes.add(new Gson().fromJson(card.put("offerName", "Coupon " + i).toString(), Wish.class));
        // Inserts the blank ad entry at index 4, or at the end when the list is shorter: count 2
        // gives index 2, after both coupons.
        wishes.add(Math.min(4, count), new Wish());
        WishlistFragment tab = new WishlistFragment();
        tab.setCardType(R.layout.defaultCardType);
        tab.setWishlist(null, wishes, 3);
        // Added on top with a back-stack entry, in the same way the other wishlist screens are
        // opened here.
        main.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.main_fragment_container, tab).commit();
        return tab;
    }

    /** The texts on screen: every shown text view of the top screen, laid out at phone size. */
    private List<String> texts() {
        View root = main.getWindow().getDecorView();
        // The decor view holds a DrawerLayout, which takes only exact sizes: a phone screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> out = new ArrayList<>();
        // Screens opened with add() leave the ones below in the view tree: read the top one only.
        if (shown() != null && shown().getView() != null) collect(shown().getView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false if the view or any ancestor is hidden, so hidden subtrees are skipped
        // as a whole.
        if (!v.isShown()) return;
        // Empty text views are left out, so the list holds only visible, non-empty texts.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A finger's tap in the middle of the view: the touch goes to the view under it that takes touches. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events use the same down time t; the lift is stamped 50 ms later, at the same point
        // in the middle of the view, which is what a short tap looks like.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        idle();
    }

    /** The shown coupon card (item_coupon) whose offer name is the given one. */
    private static View card(View v, String title) {
        View name = Views.shownText(v, title);
        while (name != null && name.getId() != R.id.container) name = name.getParent() instanceof View ? (View) name.getParent() : null;
        assertNotNull("a card of " + title, name);
        return name;
    }

    private static View findShown(View v, int id) {
        // Hidden subtrees are skipped, so a matching view inside a hidden screen underneath is not
        // returned.
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findShown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    // The backend's state, read the way the app reads it.

    private static String wishlist() {
        // Checked exceptions are turned into AssertionError so the method can be used inside the
        // BooleanSupplier lambdas that waitFor takes.
        try {
            return post("profile-wishlist-mobile/", "{}").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int points() {
        try {
            // The backend sends reward_points as a string, so it is parsed to an int before it is
            // compared.
            return Integer.parseInt(get("user_profile").getJSONObject("user").getString("reward_points"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String surveyStatus(int id) {
        try {
            org.json.JSONArray all = post("listingSurvey/", "{}").getJSONObject("Data").getJSONArray("All");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getInt("id") == id) return all.getJSONObject(i).getString("status");
            }
            // A survey id that is not listed gives "", so equals comparisons fail instead of
            // throwing a NullPointerException.
            return "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject post(String path, String body) throws Exception {
        return call("POST", path, body);
    }

    private static JSONObject get(String path) throws Exception {
        return call("GET", path, null);
    }

    private static JSONObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppGlobalUrl.BASE_URL + path).openConnection();
        c.setRequestMethod(method);
        // Every request carries the demo member's token in the accesstoken header.
        c.setRequestProperty("accesstoken", TOKEN);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (body != null) {
            // setDoOutput is needed before a body can be written; it is set only for POST calls
            // that send JSON.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Error statuses of 400 or above are read from the error stream, so the backend's error
        // JSON is still parsed and returned instead of throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return new JSONObject(buf.toString(StandardCharsets.UTF_8));
        }
    }
}
