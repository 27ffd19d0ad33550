/*
 * Runs the member app end to end under Robolectric against a local stub backend, whose fixed data
 * sets the texts the assertions look for. Most tests launch the splash screen, follow the activity
 * it starts into MainActivity, and let the main looper run while network replies come in. They
 * then inspect or tap the fragment on top of the main container. The helpers share the instance's
 * list of started controllers, which the teardown closes in the order they were built. Some tests
 * skip the launch and call the category router, card adapter, web view client or push service
 * directly.
 */
package com.valnedor.meclub.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.melvadex.oneflexi.android.member.R;
import com.squareup.picasso.PicassoProvider;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SplashActivity;
import com.valnedor.meclub.activity.WebViewActivity;
import com.valnedor.meclub.model.modelNew.Card;
import com.valnedor.meclub.notifications.NotificationsFragment;
import com.valnedor.meclub.receiver.MeclubFirebaseMessagingService;
import com.valnedor.meclub.webservices.Links;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cards.CardGridAdapter;
import stubserver.StubServer;
import tools.Views;

/** Home, global search, stories, notifications, web pages, deep links and push. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    /**
     * Holds a controller for each activity built through launch, splash first and MainActivity
     * second. closeActivities closes each one, and the recreate test reads the last entry as
     * MainActivity's controller.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        try {
            StubServer.start();
        } catch (IOException e) {
            // Already serving (started by another test class).
        }
    }

    /**
     * Runs before each test because each test gets a fresh application. The authority string has
     * to match the one the Picasso provider is registered under for this application id.
     */
    @Before
    public void installPicasso() {
        // The manifest's content providers are not created under Robolectric; Picasso takes its
        // context from its provider (story pages load their pictures through Picasso.get()).
        Robolectric.setupContentProvider(PicassoProvider.class, "com.melvadex.oneflexi.android.member.com.squareup.picasso");
    }

    @After
    public void closeActivities() {
        // MainActivity leaves the deep-link listeners (a static list) when it is destroyed.
        for (ActivityController<?> c : started) {
            // Each controller is closed inside its own try, so a lifecycle step that throws for
            // one controller does not keep the later ones open.
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Starts the app the way the launcher would: SplashActivity, with the optional link as its
     * data. It then builds MainActivity from the exact intent the splash started, so the link
     * reaches MainActivity unchanged. The test fails at assertNotNull if the splash starts nothing
     * within one second of looper time.
     */
    private MainActivity launch(Uri link) {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (link != null) launch.setData(link);
        started.add(Robolectric.buildActivity(SplashActivity.class, launch).setup());
        // idleFor moves the looper clock ahead, so posts delayed by up to one second run without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Takes the intent the splash screen asked to start. Robolectric records that intent
        // instead of launching the activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        started.add(main);
        // Gives the home screen's requests 1.5 seconds of real time to be answered before the
        // caller inspects the screen.
        settle(1500);
        return main.get();
    }

    /** Runs the main looper while the stand-in's answers come in on the network threads. */
    private static void settle(long millis) {
        // The loop is bounded by wall-clock time because replies arrive on network threads, which
        // only a real sleep lets progress. Each pass runs 100 ms of looper time and then sleeps 50
        // ms. With millis at 1500 that is at most about thirty passes, moving the looper clock
        // about three seconds ahead.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // On interrupt the rest of the wait and the final idle are both skipped.
                return;
            }
        } while (System.currentTimeMillis() < end);
        // Runs whatever the last reply posted, without moving the clock any further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen over Home and goes back at once; its answer arrives after the screen has gone. */
    private static void openAndLeaveAtOnce(MainActivity main, Fragment screen) {
        // The screen is added over Home instead of replacing it, so popping the back stack brings
        // Home back and shown() returns it again.
        main.getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .add(R.id.main_fragment_container, screen).commit();
        // Executing now creates the screen's view and starts its request before the back press.
        main.getSupportFragmentManager().executePendingTransactions();
        // The back press pops the entry and destroys the screen's view while its request is still
        // in flight. The settle that follows lets the late reply reach a fragment that has no
        // view.
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        settle(1500);
    }

    /**
     * Takes the last fragment in the main container as the one on top. getFragments lists
     * fragments in the order they were added, so a screen added over Home wins over Home. Returns
     * null when the container is empty.
     */
    private static Fragment shown(MainActivity main) {
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        Fragment top = null;
        for (Fragment f : all) {
            if (f.getId() == R.id.main_fragment_container) top = f;
        }
        return top;
    }

    /**
     * Collects the text of every TextView depth first, hidden ones included, each followed by " |
     * ". EditText is a TextView, so typed input is collected too.
     */
    private static void texts(View root, StringBuilder out) {
        if (root instanceof TextView) out.append(((TextView) root).getText()).append(" | ");
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    /**
     * The string form is used for failure messages and for contains checks over a whole screen.
     */
    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        texts(root, out);
        return out.toString();
    }

    /** Taps the clickable view around the first view showing the text. */
    private static boolean tapText(View root, String text) {
        // Climbs from the matched view through its parents to the first clickable one, the view
        // whose click listener a tap on that text would reach. Returns false when no text matched
        // or no ancestor is clickable.
        View v = Views.shownText(root, text);
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v != null) v.performClick();
        return v != null;
    }

    @Test
    public void homeShowsTheBackendsCardsAndACardOpensItsScreen() {
        MainActivity main = launch(null);
        HomeFragment home = (HomeFragment) shown(main);
        View root = home.getView();
        // "OurPicks" carries the promoted coupon of the stand-in.
        assertTrue("home shows: " + texts(root), Views.shownText(root, "20% off any cake") != null);
        // Featured has a row for each category of the backend, down to the last one.
        assertTrue(Views.shownText(root.findViewById(R.id.home_our_picks_list), "Entertainment") != null);

        // The guides row shows the backend's stories; a tap opens the story.
        assertTrue(tapText(root, "Five ramen spots worth the queue"));
        // Waits for the story's detail request to be answered before the test checks which screen
        // is shown.
        settle(1500);
        assertTrue("the story card opens its detail, not " + shown(main), shown(main) instanceof StoryDetailFragment);
    }

    @Test
    public void aFeaturedRowOfFlightsShowsItsCardsTitle() {
        MainActivity main = launch(null);
        ViewGroup rows = shown(main).getView().findViewById(R.id.home_our_picks_list);
        View travel = null;
        // Each row's featureTitle is compared with "Travel". If several rows match, the last one
        // wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("Travel".equals(((TextView) rows.getChildAt(i).findViewById(R.id.featureTitle)).getText().toString())) travel = rows.getChildAt(i);
        }
        assertNotNull("home shows: " + texts(rows), travel);
        // The stand-in's Travel row holds hotels and flights: its big card is the last flight.
        assertEquals("Fly to Tokyo", ((TextView) travel.findViewById(R.id.featuredCard).findViewById(R.id.titleText)).getText().toString());
    }

    @Test
    public void aGuidesRowReusedForAFullRowShowsAllThreeCards() {
        Context context = RuntimeEnvironment.getApplication();
        // Four cards make two rows of three: row 0 holds cards 0 to 2, and row 1 holds card 3
        // alone.
        CardGridAdapter adapter = new CardGridAdapter(context, Arrays.asList(new Card(), new Card(), new Card(), new Card()));
        // Builds the holder directly, without a RecyclerView, so the test decides the binding
        // order itself.
        CardGridAdapter.CardGridViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 1); // the last row holds one card: its other two slots are hidden
        adapter.onBindViewHolder(row, 0); // the same holder recycled for the first, full row
        assertEquals(View.VISIBLE, row.secondCard.getVisibility());
        assertEquals(View.VISIBLE, row.thirdCard.getVisibility());
    }

    @Test
    public void showAllOffersUnderTheDiningTabOpensDining() {
        MainActivity main = launch(null);
        View root = shown(main).getView();
        // The search is limited to the tab strip, so only the tab labelled "1-for-1" is tapped and
        // not an offer card showing the same words.
        assertTrue(tapText(root.findViewById(R.id.home_offers_tabs), "1-for-1"));
        root.findViewById(R.id.view_more_offer).performClick();
        settle(300);
        assertTrue("Show all offers under 1-for-1 opens " + shown(main), shown(main) instanceof FeastFragment);
    }

    /** Opens the toolbar's search and sends the words as typed; the search screen. */
    private GlobalSearchFragment search(MainActivity main, String words) {
        // The toolbar button opens the search screen; the short settle lets its fragment
        // transaction run.
        main.findViewById(R.id.menuButton).performClick();
        settle(300);
        assertTrue("the toolbar's search opens GlobalSearchFragment", shown(main) instanceof GlobalSearchFragment);
        GlobalSearchFragment search = (GlobalSearchFragment) shown(main);
        EditText input = search.getView().findViewById(R.id.searchInput);
        input.setText(words);
        // Triggers the field's editor-action listener as the keyboard's search key would. Nothing
        // is settled here, so each caller decides how long to wait for the reply.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void aSearchShowsTheMatchingResults() {
        MainActivity main = launch(null);
        GlobalSearchFragment search = search(main, "cake");
        settle(1500);
        TextView count = search.getView().findViewById(R.id.resultCountText);
        // The count must begin with "1 ", meaning exactly one result for "cake" in the stub data.
        assertTrue("result count: " + count.getText(), count.getText().toString().startsWith("1 "));
        View list = search.getView().findViewById(R.id.searchSectionRecyclerView);
        assertTrue("the result list is shown", list.isShown());
        assertTrue(Views.shownText(list, "20% off any cake") != null);
        // A section's "See all" shows its tab.
        assertTrue(tapText(list, "See all"));
        settle(500);
        View tabs = search.getView().findViewById(R.id.pagerContainer);
        assertTrue("the section tabs are shown", tabs.isShown());
        assertTrue("the tab's card shows its offer", Views.shownText(tabs, "20% off any cake") != null);
        // The tab is a two-column grid: a card fits its column (a right-column card is not cut off by the screen's edge).
        View card = Views.shownText(tabs, "20% off any cake");
        while (!card.isClickable()) card = (View) card.getParent();
        // The screen is 360dp wide at xhdpi, which is 720 px. A card wider than half the grid, for
        // example 400 px in a 720 px grid, would push the right column past the edge.
        assertTrue("card " + card.getWidth() + " px wide in a grid " + tabs.getWidth() + " px wide", 2 * card.getWidth() <= tabs.getWidth());
        // Words that match nothing: "No results" above the offers recommended instead.
        EditText input = search.getView().findViewById(R.id.searchInput);
        // The same field is reused for the second query, and the result list found earlier must
        // now show the recommended offers.
        input.setText("zzzz");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
        assertTrue(Views.shownText(search.getView(), "No results found for \"zzzz\"") != null);
        assertTrue("a recommended offer", Views.shownText(list, "1-for-1 Ramen Bowls") != null);
    }

    @Test
    public void aSearchTabSurvivesTurningTheScreen() {
        MainActivity main = launch(null);
        GlobalSearchFragment search = search(main, "cake");
        settle(1500);
        assertTrue(tapText(search.getView().findViewById(R.id.searchSectionRecyclerView), "See all"));
        settle(500);
        // The screen turns: the activity and the tab's page are made again from their saved state.
        ActivityController<?> controller = started.get(started.size() - 1);
        // Saves the instance state, destroys the activity and builds a new one from that state, as
        // a configuration change does.
        controller.recreate();
        settle(500);
        assertTrue(shown((MainActivity) controller.get()) instanceof GlobalSearchFragment);
    }

    @Test
    public void aWebPagesSearchLinkSearchesItsWords() {
        MainActivity main = launch(null);
        WebViewFragment web = new WebViewFragment();
        android.os.Bundle args = new android.os.Bundle();
        // "web_url" is the argument key the web fragment reads its address from.
        args.putString("web_url", "http://localhost/offers");
        web.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.main_fragment_container, web).commit();
        settle(300);
        WebView page = web.getView().findViewById(R.id.resId2131363820);
        // Calls the page's WebViewClient directly with a link that carries a search parameter.
        // "%25" decodes to "%" and "%20" to a space, so the words are "20% off any cake". The ref
        // parameter must not end up in the query.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost/offers?search=20%25%20off%20any%20cake&ref=home");
        settle(1500);
        assertTrue("the link opens the search, not " + shown(main), shown(main) instanceof GlobalSearchFragment);
        View search = shown(main).getView();
        // The search field holds the decoded words, not the encoded link text.
        assertEquals("20% off any cake", ((EditText) search.findViewById(R.id.searchInput)).getText().toString());
        TextView count = search.findViewById(R.id.resultCountText);
        assertTrue("result count: " + count.getText(), count.getText().toString().startsWith("1 "));
    }

    @Test
    public void aSearchedHotelOpensItsDetail() {
        MainActivity main = launch(null);
        GlobalSearchFragment search = search(main, "seaside");
        settle(1500);
        assertTrue(tapText(search.getView().findViewById(R.id.searchSectionRecyclerView), "Seaside Resort"));
        settle(1500);
        assertTrue("the hotel card opens its detail, not " + shown(main), shown(main) instanceof HotelDetailFragment);
        assertTrue(Views.shownText(shown(main).getView(), "Seaside Resort") != null);
    }

    @Test
    public void anEmptySearchAsksForWordsAndSendsNothing() {
        MainActivity main = launch(null);
        // Sends a query of spaces only. The field must come back empty, a message must ask for
        // words, and the count must stay empty because no request was answered.
        GlobalSearchFragment search = search(main, "   ");
        settle(500);
        assertEquals("", ((EditText) search.getView().findViewById(R.id.searchInput)).getText().toString());
        // Searches the whole window's views rather than only the fragment's.
        assertTrue(Views.shownText(main.getWindow().getDecorView(), "Please enter something to search") != null);
        assertEquals("", ((TextView) search.getView().findViewById(R.id.resultCountText)).getText().toString());
    }

    @Test
    public void theStoryListOpensAStory() {
        MainActivity main = launch(null);
        // Category 24 with card id 0 gives the story list, which the router test also checks.
        Fragment stories = app.ui2.AppUtils.getBestFragmentFromCategory(main, 24, 0);
        main.getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .add(R.id.main_fragment_container, stories).commit();
        settle(1500);
        assertTrue(Views.shownText(stories.getView(), "Five ramen spots worth the queue") != null);
        assertTrue(tapText(stories.getView(), "Five ramen spots worth the queue"));
        settle(1500);
        assertTrue("a story card opens the story, not " + shown(main), shown(main) instanceof StoryDetailFragment);
        // The detail screen must show the story author's byline.
        assertTrue(texts(shown(main).getView()).contains(" by Ivy Chen"));
    }

    @Test
    public void leavingTheStoryListBeforeItArrivesKeepsTheAppRunning() {
        MainActivity main = launch(null);
        openAndLeaveAtOnce(main, app.ui2.AppUtils.getBestFragmentFromCategory(main, 24, 0));
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void leavingAHotelBeforeItsDetailArrivesKeepsTheAppRunning() {
        MainActivity main = launch(null);
        openAndLeaveAtOnce(main, seasideResort());
        assertTrue(shown(main) instanceof HomeFragment);
    }

    /** Hotel 301's detail screen, as its card makes it. */
    private static HotelDetailFragment seasideResort() {
        // The card id is passed as the string "301" under "hotelCardId", the key and type the
        // detail screen reads.
        HotelDetailFragment hotel = new HotelDetailFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("hotelCardId", "301");
        hotel.setArguments(args);
        return hotel;
    }

    /** Opens hotel 301 over Home as its card does; its detail has not arrived yet. */
    private static HotelDetailFragment openSeasideResort(MainActivity main) {
        HotelDetailFragment hotel = seasideResort();
        main.getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .add(R.id.main_fragment_container, hotel).commit();
        // Executing now makes getView return the page when the caller asks for it.
        main.getSupportFragmentManager().executePendingTransactions();
        return hotel;
    }

    @Test
    public void tappingAHotelsButtonsBeforeItsDetailArrivesKeepsTheAppRunning() {
        MainActivity main = launch(null);
        View page = openSeasideResort(main).getView();
        // All four buttons are tapped before any settle, while the hotel's detail reply is still
        // unhandled. Afterwards the page must still fill in the hotel's name.
        page.findViewById(R.id.iv_card_view_book_now_share).performClick();
        page.findViewById(R.id.btn_hotel_details_book_now).performClick();
        page.findViewById(R.id.checkboxDescription).performClick();
        page.findViewById(R.id.btn_hotel_details_add_wishlist).performClick();
        settle(1500);
        assertTrue(Views.shownText(page, "Seaside Resort") != null);
    }

    @Test
    public void aHotelShowsItsMembersReviews() {
        MainActivity main = launch(null);
        View page = openSeasideResort(main).getView();
        settle(1500);
        assertTrue("the hotel's reviews: " + texts(page.findViewById(R.id.RecyclerViewExpandableText)),
                Views.shownText(page.findViewById(R.id.RecyclerViewExpandableText), "Relaxing stay.") != null);
    }

    @Test
    public void leavingSendALoveBeforeItsShowsArriveKeepsTheAppRunning() {
        MainActivity main = launch(null);
        // Category 21 opens the send-a-love screen, which is left at once like the others.
        openAndLeaveAtOnce(main, app.ui2.AppUtils.getBestFragmentFromCategory(main, 21, 0));
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void bannersOfAHomeReplyWithoutSettingsShowNoTexts() throws Exception {
        MainActivity main = launch(null);
        HomeFragment home = (HomeFragment) shown(main);
        // The home reply as the backend sends it without its settings object.
        java.lang.reflect.Field reply = HomeFragment.class.getDeclaredField("homeData");
        reply.setAccessible(true);
        ((com.valnedor.meclub.model.modelNew.HomeApiModelNew) reply.get(home)).getData().setSettings(null);
        // The user swipes the banners on to the last one, which is built now.
        View carousel = home.getView().findViewById(R.id.a_home_image_slider);
        ((androidx.viewpager.widget.ViewPager) carousel.findViewById(R.id.vp_pager)).setCurrentItem(2);
        settle(300);
        assertTrue(shown(main) instanceof HomeFragment);
        // The banner text must not appear once settings are null.
        assertTrue("the banners: " + texts(carousel), !texts(carousel).contains("Cashback week"));
    }

    @Test
    public void notificationsShowTheStoredCounts() {
        MainActivity main = launch(null);
        // The count is stored before the notifications screen opens, so the screen reads "3" when
        // it is built.
        new SharedPreferencesHelper(main).putString(Links.COUPON_COUNT, "3");
        main.openNotifications();
        settle(300);
        assertTrue(shown(main) instanceof NotificationsFragment);
        TextView coupons = shown(main).getView().findViewById(R.id.notification_coupons);
        assertEquals(View.VISIBLE, coupons.getVisibility());
        assertTrue(coupons.getText().toString().contains("3"));
        // With a stored count, the empty-state view is hidden.
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.notification_empty).getVisibility());
    }

    @Test
    public void aWebPageLoadsTheGivenUrl() {
        // Extras "titleWebView" and "typeUrlWebView" carry the page title and the address to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("titleWebView", "Terms");
        intent.putExtra("typeUrlWebView", "http://localhost/terms");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        // Robolectric's WebView records the last URL passed to loadUrl without fetching anything.
        assertEquals("http://localhost/terms", shadowOf(view).getLastLoadedUrl());
        assertEquals("Terms", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void aDeepLinkOpensItsScreen() {
        // Because launch forwards the splash screen's intent, this link's path and id=601 reach
        // MainActivity, which opens the story before the settle ends.
        MainActivity main = launch(Uri.parse("app://merewards/storiesFood?id=601"));
        Fragment top = shown(main);
        assertTrue("a story link opens the story, not " + top, top instanceof StoryDetailFragment);
    }

    @Test
    public void aStartLinkToATabOpensThatTab() {
        MainActivity main = launch(Uri.parse("app://merewards/earnPage"));
        assertTrue("the Earn tab, not " + shown(main), shown(main) instanceof PromoCodeFragment);
    }

    @Test
    public void aStoryLinkOfNoStoryShowsTheError() {
        MainActivity main = launch(Uri.parse("app://merewards/storiesTravel?id=699"));
        // Story id 699 is unknown to the backend, so the error screen replaces the story.
        assertTrue("the error screen, not " + shown(main), shown(main) instanceof app.util.InfoFragment);
    }

    @Test
    public void leavingAStoryOfNoStoryBeforeItsErrorArrivesKeepsTheAppRunning() {
        MainActivity main = launch(null);
        // Category 7 with card id 699 builds the story detail for a story that does not exist. Its
        // error reply then arrives after the screen is gone.
        openAndLeaveAtOnce(main, app.ui2.AppUtils.getBestFragmentFromCategory(main, 7, 699));
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void anUnknownDeepLinkStaysOnHome() {
        MainActivity main = launch(Uri.parse("app://merewards/nowhere?id=5"));
        assertTrue(shown(main) instanceof HomeFragment);
        // An unknown path adds nothing, so the back stack stays empty.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theCategoryRouterNeedsACardIdForDetailScreens() {
        Context context = RuntimeEnvironment.getApplication();
        // A detail category without a card id opens nothing; with one it opens that card.
        assertEquals(null, app.ui2.AppUtils.getBestFragmentFromCategory(context, 8, 0));
        Fragment coupon = app.ui2.AppUtils.getBestFragmentFromCategory(context, 8, 101);
        assertTrue(coupon instanceof CouponDetailFragment);
        // Coupon screens take the id as an int under "coupon_details_id". Story screens, checked
        // below, take it as a String under "story_details_id".
        assertEquals(101, coupon.getArguments().getInt("coupon_details_id"));
        Fragment story = app.ui2.AppUtils.getBestFragmentFromCategory(context, 7, 602);
        assertTrue(story instanceof StoryDetailFragment);
        assertEquals("602", story.getArguments().getString("story_details_id"));
        assertTrue(app.ui2.AppUtils.getBestFragmentFromCategory(context, 24, 0) instanceof StoryFragment);
    }

    @Test
    public void aPushMessageSendsTheFcmBroadcast() {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> got = new ArrayList<>();
        // The receiver is registered before the service runs, so a broadcast sent during
        // onMessageReceived is caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("broadcast_local_action"));
        // setupService creates the service and runs its onCreate before the message is delivered.
        MeclubFirebaseMessagingService service = Robolectric.setupService(MeclubFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("_ab", "true").addData("t", "New coupon").addData("a", "10% off dinner").build());
        // LocalBroadcastManager delivers sendBroadcast through a main-thread handler, so the
        // looper must idle before the receiver sees anything.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one broadcast is expected, and its event extra must read "event_fcm".
        assertEquals(1, got.size());
        assertEquals("event_fcm", got.get(0).getStringExtra("broadcast_local_extra_event"));
    }
}
