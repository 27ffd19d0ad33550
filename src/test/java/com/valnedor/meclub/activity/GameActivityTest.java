/*
 * Drives the rewards game end to end under Robolectric against a local HTTP server started once
 * for the JVM. Each test opens GameActivity through MainActivity.openRewards as a member with a
 * fresh random sso_id, then clicks through screens while pumping the main looper. Screens get
 * their data on other threads, so waitUntil and settle pump the looper against wall-clock
 * deadlines. Assertions also query the server directly through post. player and gameController
 * always refer to the game opened last, so backend, redeemOnBackend and recreatedOnTermsPage act
 * on that game.
 */
package com.valnedor.meclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.CelebChallengeFragment;
import com.valnedor.meclub.fragments.CnyRewardsFragment;
import com.valnedor.meclub.fragments.GameCnyFragment;
import com.valnedor.meclub.fragments.RewardHistoryFragment;
import com.valnedor.meclub.service.BackgroundMusicService;
import com.valnedor.meclub.webservices.Links;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.coupon.CouponDetailFragment;
import app.coupon.RedeemFragment;
import app.coupon.RewardsFragment;
import stubserver.StubServer;

/**
 * The rewards game as a member reaches it: MainActivity.openRewards starts GameActivity, the terms
 * page leads to the game's home (CnyLandingFragment) and each page is opened from there, against
 * the backend stand-in. Every test plays as a new made-up member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameActivityTest {

    /**
     * Holds 8089 unless StubServer.start returns a port. If start throws, this value stays, and
     * every request then goes to a server already on 8089.
     */
    private static int port = 8089;
    /**
     * The sso_id created by the latest openGameFromMain. backend and redeemOnBackend send it in
     * their request bodies.
     */
    private String player;
    /**
     * Controller of the last GameActivity built, kept so that recreatedOnTermsPage can rebuild it.
     */
    private ActivityController<GameActivity> gameController;

    @BeforeClass
    public static void startBackend() {
        // An IOException is taken to mean the server is already serving, so the port is left
        // unchanged.
        try {
            port = StubServer.start();
        } catch (IOException e) {
            // Already serving (started by another test class).
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void landingShowsTheBackendsGameData() {
        GameActivity game = enterGame();
        // A new member's home shows 50 energy and 0 pineapples. text returns "" when home is null,
        // so a missing home fails the equality check instead of throwing.
        assertEquals("50", text(home(game), R.id.cnyEnergyText));
        assertEquals("0", text(home(game), R.id.cnyPineappleText));
        assertTrue(backend("game/landing_page").get("is_signed_up").getAsBoolean());
    }

    @Test
    public void aMiniGamePlayedOnItsPageSpendsEnergyEarnsPineapplesAndRaisesItsHighestScore() throws Exception {
        GameActivity game = enterGame();
        View page = open(game, R.id.cnyPlayButton);
        // The play page fills its counters asynchronously, so the test waits for the server's 50
        // before opening a game.
        waitUntil(() -> "50".equals(text(page, R.id.energyCounter)));
        // openMiniGame returns the JSON config carried in the game page's URL. For a new member,
        // highest_score is the string "0".
        org.json.JSONObject config = openMiniGame(game, page);
        assertEquals("0", config.getString("highest_score"));
        // Game over with 42: the page's script posts the score to its config's game_url, as index.html does.
        post(config.getString("game_url"), new org.json.JSONObject().put("sso_id", config.get("sso_id"))
                .put("game_id", config.get("game_id")).put("score", 42).toString());
        // Goes back to the home and reopens the play page so it fetches its counters again. The
        // single play scoring 42 should show as energy 50 → 49, 4 pineapples and a highest score
        // of 42.
        game.onBackPressed();
        View again = open(game, R.id.cnyPlayButton);
        waitUntil(() -> "49".equals(text(again, R.id.energyCounter)));
        assertEquals("4", text(again, R.id.pineappleCounter));
        assertEquals("42", openMiniGame(game, again).getString("highest_score"));
    }

    @Test
    public void aGameTappedWhenThePlayPageCouldNotLoadItsDataOpensNothing() throws Exception {
        GameActivity game = enterGame();
        home(game).findViewById(R.id.cnyPlayButton).performClick();
        // The home's data arrives and the page is about to open; the network is gone by the page's own request.
        View progress = home(game).findViewById(R.id.cnyProgress);
        // Runs one task at a time, sleeping while the looper is idle. The loop stops right after
        // the home's progress view hides, before the play page's own request runs. Running the
        // whole queue at once could let that request go out before the network is removed.
        while (progress.getVisibility() == View.VISIBLE) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // With no active network, the page's request ends in the no-internet toast checked below.
        shadowOf((android.net.ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        waitUntil(() -> top(game) != null && top(game).getView() != null);
        assertEquals(game.getString(R.string.no_internet_connection), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));   // the loading dialog closes: the games can be tapped
        assertFalse(((com.valnedor.meclub.fragments.GameLandingFragment) top(game)).loadingDialog.isShowing());
        // The page holds no game data, so tapping a game must start no activity and the queue of
        // started activities stays empty.
        top(game).getView().findViewById(R.id.btnGame2).performClick();
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void leavingThePlayPageBeforeItsDataFailsToLoadKeepsTheGameOpen() throws Exception {
        GameActivity game = enterGame();
        View progress = home(game).findViewById(R.id.cnyProgress);
        // Waits first, so that the progress view seen after the click belongs to the play button's
        // load.
        waitUntil(() -> progress.getVisibility() != View.VISIBLE);   // the home's own loads are done
        home(game).findViewById(R.id.cnyPlayButton).performClick();
        while (progress.getVisibility() == View.VISIBLE) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The member is signed out meanwhile, so the backend refuses the page's own request.
        new SharedPreferencesHelper(game).putString(Links.SSO_ID, "");
        game.getSupportFragmentManager().executePendingTransactions();   // the page opens and asks for its data
        // The reference is kept so its loading dialog can still be checked after the fragment has
        // been popped.
        com.valnedor.meclub.fragments.GameLandingFragment page = (com.valnedor.meclub.fragments.GameLandingFragment) top(game);
        game.onBackPressed();   // at once, while the request is on its way
        settle(1500);   // the refusal arrives after the page is gone
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));   // the loading dialog closes
        // The back press emptied the page container. The late refusal must neither reopen a page
        // nor leave the page's dialog showing.
        assertNull(top(game));
        assertFalse(page.loadingDialog.isShowing());
    }

    @Test
    public void aRewardCostingTheWholeBalanceIsAffordable() {
        GameActivity game = enterGame();
        // Credits the new member with 50 pineapples on the server before the rewards page loads,
        // so the balance equals the price of the 50-pineapple reward.
        redeemOnBackend("PINEAPPLE50");
        open(game, R.id.cnyRewardsButton);
        View rewards = page(game, CnyRewardsFragment.class);
        RecyclerView list = rewards.findViewById(R.id.reward_list);
        // Both rewards must be listed and the bottom bar must read 50. The affordable filter then
        // keeps one reward, so a price equal to the balance counts as affordable.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && "50".equals(text(rewards, R.id.FixedBottomBar_ananasText)));
        rewards.findViewById(R.id.affordable_checkbox).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView has no child views until it is measured and laid out. layout forces this
        // so that getChildAt(0) exists.
        layout(list);
        assertEquals("Free dessert", text(list.getChildAt(0), R.id.rewardTitle));   // 50 pineapples
    }

    @Test
    public void theCelebChallengeTakesATeamPasscode() {
        GameActivity game = enterGame();
        open(game, R.id.cnyCelebButton);
        View teams = page(game, GameCnyFragment.class);
        // Picking team A and confirming in the interaction dialog leads to the challenge page.
        teams.findViewById(R.id.singleAvatarA).performClick();
        dialogWith(R.id.interactionContinue).findViewById(R.id.interactionContinue).performClick();
        waitUntil(() -> page(game, CelebChallengeFragment.class) != null);
        View challenge = page(game, CelebChallengeFragment.class);
        assertEquals("Week 2 \nChallenge", text(challenge, R.id.tv_week_title));

        challenge.findViewById(R.id.btn_redeem).performClick();
        submitPasscode("TEAMA-GO");
        waitUntil(() -> dialogWith(R.id.tv_msg) != null);
        assertEquals("Passcode successful.\nPlease check your Activity History for update.",
                ((TextView) dialogWith(R.id.tv_msg).findViewById(R.id.tv_msg)).getText().toString());
        // The team passcode moves the new member from 0 to 30 pineapples on the server.
        assertEquals(30, backend("game/landing_page").get("pineapples").getAsInt());
        // The passcode's team is the member's: refreshed, the page marks it and counts the member in.
        challenge.findViewById(R.id.iv_refresh).performClick();
        waitUntil(() -> challenge.findViewById(R.id.iv_team_a_bg_selected).getVisibility() == View.VISIBLE);
        assertNotEquals("0 Players", text(challenge, R.id.tv_team_a_players));
    }

    @Test
    public void theGameRecreatedOnAPageOpensAgainOnItsTermsPage() {
        GameActivity game = enterGame();
        open(game, R.id.cnyCelebButton);
        assertTrue(recreatedOnTermsPage());   // a rotation: the teams page is rebuilt by the framework

        GameActivity picked = enterGame();   // a side picked: the challenge page is rebuilt too
        open(picked, R.id.cnyCelebButton).findViewById(R.id.singleAvatarA).performClick();
        dialogWith(R.id.interactionContinue).findViewById(R.id.interactionContinue).performClick();
        waitUntil(() -> page(picked, CelebChallengeFragment.class) != null);
        assertTrue(recreatedOnTermsPage());

        // Each page gets a freshly entered game, because recreatedOnTermsPage always rebuilds the
        // controller of the latest game.
        for (int button : new int[] {R.id.cnyEarnButton, R.id.cnyReceiptButton, R.id.cnyRewardsButton}) {
            GameActivity other = enterGame();   // the pages of the rewards, a reward's details among them
            open(other, button);
            // For the rewards page the test goes one step further, into a reward's details, so the
            // page rebuilt is CouponDetailFragment.
            if (button == R.id.cnyRewardsButton) {
                RecyclerView list = page(other, CnyRewardsFragment.class).findViewById(R.id.reward_list);
                waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
                layout(list);
                list.getChildAt(0).performClick();
                waitUntil(() -> page(other, CouponDetailFragment.class) != null);
            }
            assertTrue(recreatedOnTermsPage());
        }
    }

    @Test
    public void aRightPasscodeCreditsPineapplesAndAWrongOneShowsTheError() {
        GameActivity game = enterGame();
        open(game, R.id.cnyEarnButton);
        View earn = page(game, RewardsFragment.class);

        earn.findViewById(R.id.redeemButton).performClick();
        submitPasscode("WRONG-CODE");
        // The error appears in a dialog whose overlay view holds the message. OK dismisses it
        // before the second try, so the next dialogWith(R.id.overlay) finds the new message.
        waitUntil(() -> dialogWith(R.id.overlay) != null);
        assertEquals("Invalid passcode", text(dialogWith(R.id.overlay).findViewById(R.id.overlay)));
        dialogWith(R.id.okButton).findViewById(R.id.okButton).performClick();

        earn.findViewById(R.id.redeemButton).performClick();
        submitPasscode("PINEAPPLE50");
        // The earn page's counter goes from 0 to 50 once the right passcode is accepted. The
        // server then reports the same 50.
        waitUntil(() -> "50".equals(text(earn, R.id.pineappleText2025)));
        assertEquals("Passcode successful.\nPlease check your Activity History for update.",
                text(dialogWith(R.id.overlay).findViewById(R.id.overlay)));
        assertEquals(50, backend("game/landing_page").get("pineapples").getAsInt());
        game.onBackPressed();   // back on the game's home, which shows the new balance
        waitUntil(() -> "50".equals(text(home(game), R.id.cnyPineappleText)));
    }

    @Test
    public void exchangingARewardLowersTheBalance() {
        GameActivity game = enterGame();
        redeemOnBackend("PINEAPPLE50");
        open(game, R.id.cnyRewardsButton);
        RecyclerView list = page(game, CnyRewardsFragment.class).findViewById(R.id.reward_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        list.getChildAt(0).performClick();   // "Free dessert", 50 pineapples
        // Runs the fragment transaction started by the click, so the details page is in the
        // container before page() is called.
        shadowOf(Looper.getMainLooper()).idle();
        View detail = page(game, CouponDetailFragment.class);
        waitUntil(() -> text(detail, R.id.exchangeButton).contains("50 pineapples"));
        assertEquals("Free dessert", text(detail, R.id.couponTitleText));
        String listed = "\"title\":\"Free dessert\"";   // in the member's Coupons tab, as CouponFragment loads it
        // Before the exchange, the voucher is not in the member's listing.
        assertFalse(backend("listingVoucher").toString().contains(listed));

        detail.findViewById(R.id.exchangeButton).performClick();
        dialogWith(R.id.confirmButton).findViewById(R.id.confirmButton).performClick();
        waitUntil(() -> dialogWith(R.id.messageText) != null
                && text(dialogWith(R.id.messageText).findViewById(R.id.messageText)).startsWith("Congratulations!"));
        // 50 − 50 leaves 0 on the server, and the voucher now appears in the listing.
        assertEquals(0, backend("game/landing_page").get("pineapples").getAsInt());
        assertTrue(backend("listingVoucher").toString().contains(listed));

        // The balance the page holds went down too: a second exchange is refused on the spot.
        detail.findViewById(R.id.exchangeButton).performClick();
        assertEquals("You do not have \nsufficient pineapples \nto do the exchange.",
                text(dialogWith(R.id.messageText).findViewById(R.id.messageText)));
    }

    @Test
    public void leavingARewardBeforeItsDetailsArriveKeepsTheGameOpen() {
        GameActivity game = enterGame();
        open(game, R.id.cnyRewardsButton);
        RecyclerView list = page(game, CnyRewardsFragment.class).findViewById(R.id.reward_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        list.getChildAt(0).performClick();
        // Commits the details page at once, so back pops it while its request is still on its way.
        game.getSupportFragmentManager().executePendingTransactions();
        game.onBackPressed();   // at once, while the reward's details are on their way
        // Pumps the looper for 1.5 s of wall time so the late answer reaches a page that is gone.
        // The rewards page must still be on top.
        settle(1500);
        assertNotNull(page(game, CnyRewardsFragment.class));
    }

    @Test
    public void anUploadedReceiptIsRecorded() throws Exception {
        GameActivity game = enterGame();
        DialogFragment upload = receiptForm(game);
        View form = upload.requireView();
        Spinner merchants = form.findViewById(R.id.spinnerMerchant);
        waitUntil(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() == 2);

        form.findViewById(R.id.btnSubmit).performClick();
        // An empty form is refused with an alert, and nothing is sent.
        assertTrue(shownAlert("Please fill in all fields."));

        merchants.setSelection(0);                          // Sunrise Bakery, 1.5 per dollar
        ((EditText) form.findViewById(R.id.editReference)).setText("R-1001");
        ((TextView) form.findViewById(R.id.textDate)).setText("2030-01-21 12:30");
        ((EditText) form.findViewById(R.id.editAmount)).setText("10");
        // The points field is filled as soon as the amount is typed: 1.5 per dollar × 10 = 15.
        assertEquals("15", text(form, R.id.editPoints));
        // Hands the form a temporary PNG as an OK activity result with request code 3.
        upload.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(receiptPicture())));
        form.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> shownAlert("Receipt uploaded. Your pineapples will appear in your activity history."));
        // The 15 points reach the server as 15 pineapples.
        assertEquals(15, backend("game/landing_page").get("pineapples").getAsInt());
    }

    @Test
    public void theReceiptFormClosedBeforeItsMerchantsLoadLeavesTheGameOpen() {
        GameActivity game = enterGame();
        open(game, R.id.cnyReceiptButton);
        page(game, RedeemFragment.class).findViewById(R.id.uploadReceiptButton).performClick();
        game.getSupportFragmentManager().executePendingTransactions();   // the form opens and asks for its merchants
        // The form is found by its fragment tag. Closing it right away leaves its merchant request
        // pending.
        DialogFragment upload = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("UploadReceiptDialog");
        upload.requireView().findViewById(R.id.btnClose).performClick();
        game.getSupportFragmentManager().executePendingTransactions();
        settle(1500);   // the merchants arrive after the form is gone
        assertNotNull(page(game, RedeemFragment.class));
    }

    @Test
    public void aReceiptFormClosedWhileItsUploadIsUnderwayLeavesTheGameOpen() throws Exception {
        GameActivity game = enterGame();
        DialogFragment upload = receiptForm(game);
        View form = upload.requireView();
        Spinner merchants = form.findViewById(R.id.spinnerMerchant);
        waitUntil(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() == 2);
        ((EditText) form.findViewById(R.id.editReference)).setText("R-1002");
        ((TextView) form.findViewById(R.id.textDate)).setText("2030-01-21 12:30");
        ((EditText) form.findViewById(R.id.editAmount)).setText("10");
        upload.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(receiptPicture())));
        form.findViewById(R.id.btnSubmit).performClick();
        // Run the screen's tasks one by one until the receipt is sent, then close the form before its answer arrives.
        long sent = System.currentTimeMillis() + 10000;
        // Steps through tasks until the form logs "Start Upload" under its tag. The wait is capped
        // at 10 s, after which the form is closed anyway.
        while (org.robolectric.shadows.ShadowLog.getLogsForTag("UploadReceiptDialog").stream().noneMatch(l -> l.msg.contains("Start Upload"))
                && System.currentTimeMillis() < sent) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        form.findViewById(R.id.btnClose).performClick();
        game.getSupportFragmentManager().executePendingTransactions();
        settle(1500);
        assertNotNull(page(game, RedeemFragment.class));
        // The upload finishes on the server even though its form is gone: 1.5 × 10 = 15
        // pineapples.
        assertEquals(15, backend("game/landing_page").get("pineapples").getAsInt());
    }

    @Test
    public void takePhotoInTheReceiptFormOpensTheCameraWithTheFileToWriteTo() {
        GameActivity game = enterGame();
        DialogFragment upload = receiptForm(game);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        upload.requireView().findViewById(R.id.imageReceipt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // Take photo
        Intent camera = shadowOf(game).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent must carry an EXTRA_OUTPUT URI, the file the photo is written to.
        assertNotNull(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void historyListsTheEntries() {
        GameActivity game = enterGame();
        redeemOnBackend("PINEAPPLE50");
        open(game, R.id.cnyHistoryButton);
        View history = page(game, RewardHistoryFragment.class);
        RecyclerView rows = history.findViewById(R.id.rvFullHistory);
        waitUntil(() -> rows.getAdapter() != null);
        // One redeemed passcode gives exactly one history row, and both balance and total earned
        // are 50.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("50", text(history, R.id.tvBalance));
        assertEquals("50", text(history, R.id.tvTotalEarned));
        layout(rows);
        assertEquals("Passcode PINEAPPLE50", text(rows.getChildAt(0), R.id.historyActivity));
    }

    @Test
    public void theGameRotatedWhileItsHistoryLoadsKeepsRunning() throws Exception {
        GameActivity game = enterGame();
        home(game).findViewById(R.id.cnyHistoryButton).performClick();
        // Run the screen's tasks one by one until the history page is up and has asked for its list.
        long opened = System.currentTimeMillis() + 10000;
        // Steps through tasks until the history fragment is the top page, for at most 10 s. This
        // way the recreate happens while its list request is still out.
        while (page(game, RewardHistoryFragment.class) == null && System.currentTimeMillis() < opened) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(recreatedOnTermsPage());   // a rotation at once: the history arrives after its page is gone
        settle(1500);
        // The rebuilt game shows its terms page and keeps running after the late answer.
        assertTrue(gameController.get().findViewById(R.id.continueButton2025).isShown());
    }

    // ------------------------------------------------------------------ branches

    @Test
    public void termsMustBeAcceptedAndASignedOutMemberIsSentToLogin() {
        // Opened signed out, so SSO_ID is stored as an empty string.
        GameActivity game = openGameFromMain(false);
        game.findViewById(R.id.continueButton2025).performClick();
        // Continuing without ticking the checkbox shows this alert and goes no further.
        assertEquals("Please accept Terms & Conditions to access the Promotion.",
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        game.findViewById(R.id.termsCheckbox2025).performClick();
        game.findViewById(R.id.continueButton2025).performClick();
        // With the terms accepted but no sso_id stored, continuing starts LoginActivity instead of
        // the game's home.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theSettingsStoreSoundAndStartTheMusic() {
        GameActivity game = enterGame();
        home(game).findViewById(R.id.cnySettingsButton).performClick();
        Dialog settings = dialogWith(R.id.checkSound);
        settings.findViewById(R.id.checkSound).performClick();
        // KEY_SOUND is read with the default true, so if no value was written the check fails.
        assertTrue(!new SharedPreferencesHelper(game).getBoolean(Links.KEY_SOUND, true));
        settings.findViewById(R.id.checkMusic).performClick();   // on -> off
        settings.findViewById(R.id.checkMusic).performClick();   // off -> on: the music starts
        // Turning music back on starts BackgroundMusicService. This intent is read from the
        // application's queue of started services.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundMusicService.class.getName(), service.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private GameActivity openGameFromMain(boolean signedIn) {
        // Stores a new member id, or an empty SSO_ID when signed out, and builds MainActivity. It
        // checks that openRewards starts GameActivity, then builds GameActivity from that same
        // intent.
        Context context = RuntimeEnvironment.getApplication();
        // A UUID-based id, so no two tests share a member's state on the shared server.
        player = "game-" + UUID.randomUUID();
        new SharedPreferencesHelper(context).putString(Links.SSO_ID, signedIn ? player : "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openRewards();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        // Stored in gameController so that a later recreatedOnTermsPage rebuilds this very game.
        return (gameController = Robolectric.buildActivity(GameActivity.class, next).setup()).get();
    }

    /** Signed in: accept the terms, continue, and wait for the game's home to show its counters. */
    private GameActivity enterGame() {
        GameActivity game = openGameFromMain(true);
        game.findViewById(R.id.termsCheckbox2025).performClick();
        game.findViewById(R.id.continueButton2025).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling alone is not enough, because the counters come from the server on another thread.
        // The test waits until the home fragment shows a non-empty energy text.
        waitUntil(() -> home(game) != null && !text(home(game), R.id.cnyEnergyText).isEmpty());
        return game;
    }

    /** Re-creates the last entered game's activity, as a rotation does, and tells whether it shows its terms page again. */
    private boolean recreatedOnTermsPage() {
        // recreate destroys and rebuilds the activity as a rotation does. The caller expects the
        // game to return to its terms page whatever page was open.
        gameController.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return gameController.get().findViewById(R.id.continueButton2025).isShown();
    }

    private static View home(GameActivity game) {
        // The home has its own container. The result is null while no fragment is there or before
        // its view is created.
        Fragment f = game.getSupportFragmentManager().findFragmentById(R.id.landingFragmentContainer);
        return f == null ? null : f.getView();
    }

    /** Taps a button of the game's home and waits for the page it opens. */
    private static View open(GameActivity game, int button) {
        home(game).findViewById(button).performClick();
        // Waits until the page container holds a fragment whose view exists, then returns that
        // view.
        waitUntil(() -> top(game) != null && top(game).getView() != null);
        return top(game).getView();
    }

    private static Fragment top(GameActivity game) {
        // The container for pages opened from the home. It is null when no page is open, as after
        // going back from the only page.
        return game.getSupportFragmentManager().findFragmentById(R.id.fragment_container_id);
    }

    private static View page(GameActivity game, Class<? extends Fragment> type) {
        Fragment f = top(game);
        // Returns null when the top page is of another type, which lets waitUntil poll for one
        // specific page.
        return type.isInstance(f) ? f.getView() : null;
    }

    /** Taps the play page's second game (game 1) and returns the config its full-screen page is loaded with. */
    private static org.json.JSONObject openMiniGame(GameActivity game, View page) throws Exception {
        // btnGame2 must start WebViewFullScreenActivity with GAME_ID_SELECTED 1. That activity is
        // then built for real so the test can read what its WebView loads.
        page.findViewById(R.id.btnGame2).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewFullScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("GAME_ID_SELECTED", 0));
        WebViewFullScreenActivity full = Robolectric.buildActivity(WebViewFullScreenActivity.class, next).setup().get();
        android.webkit.WebView web = full.findViewById(R.id.game_web_view);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded.startsWith("file:///android_asset/index.html?config="));
        // The config JSON follows "config=" in the asset URL. Cutting at the first '{' works
        // because the asserted prefix has no brace.
        return new org.json.JSONObject(loaded.substring(loaded.indexOf('{')));
    }

    private void submitPasscode(String passcode) {
        // Finds the open passcode dialog. If none is showing, dialog is null and the next call
        // throws.
        Dialog dialog = dialogWith(R.id.etPasscode);
        ((EditText) dialog.findViewById(R.id.etPasscode)).setText(passcode);
        dialog.findViewById(R.id.submitBtn).performClick();
    }

    /** The newest dialog on screen that holds the given view. */
    private static Dialog dialogWith(int viewId) {
        // Idles first so that dialogs queued by a click are shown. The search runs from the end of
        // the list, newest first, and skips dismissed dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    private static boolean shownAlert(String message) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only the standard alert message view of a showing dialog is compared. Dismissed
            // dialogs and other text views do not match.
            TextView m = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (m != null && message.equals(m.getText().toString())) return true;
        }
        return false;
    }

    private static String text(View root, int id) {
        // A missing root or view, or a view that is not a TextView, gives "". Polling conditions
        // then stay false instead of throwing.
        return root == null ? "" : text(root.findViewById(id));
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    private static void layout(View view) {
        // Exactly 720 × 1280 px, the 360 × 640 dp test screen at xhdpi (× 2), so list rows get
        // real sizes.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** Opens the receipt form from the play page's Upload receipts button. */
    private static DialogFragment receiptForm(GameActivity game) {
        // Opens the play page for receipts, taps Upload, and idles so the dialog fragment is
        // added. The result is null if no fragment has the tag.
        open(game, R.id.cnyReceiptButton);
        page(game, RedeemFragment.class).findViewById(R.id.uploadReceiptButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("UploadReceiptDialog");
    }

    /** Runs the main looper for the given time, for answers that arrive after a screen has gone. */
    private static void settle(long ms) {
        // There is no condition to stop on: the looper is idled over and over for the whole span,
        // so answers arriving from other threads in that time are delivered.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    private static void waitUntil(BooleanSupplier condition) {
        // 10 s deadline. The condition is checked after each idle, and the thread sleeps 20 ms
        // between tries so that background answers can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Reached only after a last failing check, so a condition that comes true by the
            // deadline still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the screen");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private File receiptPicture() throws IOException {
        // A 40 × 60 ARGB image written as PNG to a temp file, for the form to receive as the
        // picked picture.
        File file = File.createTempFile("receipt", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 60, android.graphics.Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void redeemOnBackend(String passcode) {
        // The JSON is built by string joining, so player and passcode go in unescaped. A reply
        // without reward_value fails the test.
        JsonObject reply = post("game/redeem_passcode", "{\"sso_id\":\"" + player + "\",\"passcode\":\"" + passcode + "\"}");
        assertNotNull(reply.get("reward_value"));
    }

    private JsonObject backend(String path) {
        // Each backend read is a POST whose body carries only the current member's sso_id.
        return post(path, "{\"sso_id\":\"" + player + "\"}");
    }

    private static JsonObject post(String path, String json) {
        try {
            // Full URLs, such as a game's game_url from its config, are used as they are. Other
            // paths go under /api/ on the local server's port.
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : "http://localhost:" + port + "/api/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // The whole body is read and parsed as one JSON object. A reply that is not an
                // object throws from getAsJsonObject.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            // Any I/O failure becomes a test failure, including an error status, which
            // HttpURLConnection reports from getInputStream as an IOException.
            throw new AssertionError(e);
        }
    }
}
