/*
 * Hosts single-activity navigation: a fragment container under a ToolbarFragment, a bottom tab
 * bar, a drawer menu, and intent and deep-link handling. Choosing a tab clears the back stack and
 * replaces the container's root. Menu entries, intents and deep links stack screens over that root
 * with addScreen. The live instance and state shared across screens sit in static fields, so
 * fragments call static helpers for bar visibility, sign-in, saving the login answer and Adobe
 * Analytics tracking without holding a reference. Back closes the drawer, pops a stacked screen,
 * returns to Home, and only then leaves.
 */
package com.valnedor.meclub.activity;

import com.melvadex.oneflexi.android.member.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.ExecutorDelivery;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.JsonObjectRequest;
import com.auth0.android.Auth0;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.ToolbarFragment;
import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.deeplink.DeepLinkManager;
import com.valnedor.meclub.fragments.AboutFragment;
import com.valnedor.meclub.fragments.ContactFragment;
import com.valnedor.meclub.fragments.CouponDetailFragment;
import com.valnedor.meclub.fragments.CouponFragment;
import com.valnedor.meclub.fragments.FaqFragment;
import com.valnedor.meclub.fragments.HomeFragment;
import com.valnedor.meclub.fragments.MyAccountFragment;
import com.valnedor.meclub.fragments.PrivacyPolicyFragment;
import com.valnedor.meclub.fragments.PromoCodeFragment;
import com.valnedor.meclub.fragments.SurveyListFragment;
import com.valnedor.meclub.fragments.TermsFragment;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.notifications.NotificationsFragment;
import com.valnedor.meclub.utils.AppConstant;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.valnedor.mobilesso.MCMobileSSO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.ui2.AppUtils;
import app.util.CryptoUtils;
import app.util.UserIds;

/**
 * The app's hub: one screen container under the shared toolbar, the bottom tab bar (Home,
 * Coupons, Earn, Account) and the side menu. Screens are added over the container by the
 * fragments themselves; the static members are the state and the analytics calls the screens
 * share.
 */
public class MainActivity extends AppCompatActivity implements DeepLinkManager.DeepLinkListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Tab indexes. tabOf, itemOf and rootOf translate them to tab bar item ids and root screens,
     * and selectTab turns any value outside 0 to 3 into Home.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_COUPONS = 1;
    public static final int TAB_EARN = 2;
    public static final int TAB_ACCOUNT = 3;

    /**
     * The live hub, for the static calls below; null while none is created.
     */
    private static MainActivity instance;

    // ---- State the screens share ----

    /** The page name last sent to analytics; each screen reports it as its previous page. */
    public static String previousPageName = "";
    /** "BackMenu" when the next screen was opened from a "see all"/back entry, "" otherwise. */
    public static String navigationSource = "";
    /** Text for the info/error screen, set just before that screen is added. */
    public static String infoMessage = "";
    /** A reset-per-screen marker the account screens clear when built. */
    public static String activeFilter = "";
    /** Not set by any screen: the see-all arguments are attached while it is empty. */
    public static String tabSource = "";

    // Dining filters (FilterSheetFragment writes, FeastFragment reads)
    public static List<String> selectedCuisines = new ArrayList<>();
    /**
     * Being static, these lists keep their contents across screens and across recreation of this
     * activity within the process.
     */
    public static List<String> selectedAmbiences = new ArrayList<>();
    public static List<String> selectedPrices = new ArrayList<>();
    public static List<String> selectedRatings = new ArrayList<>();
    public static List<String> selectedLocations = new ArrayList<>();
    /** All the applied filter values together; shown as chips on the dining screen. */
    public static List<String> selectedFilters = new ArrayList<>();
    /** Set when filters were applied; the dining screen searches again on return and clears it. */
    public static boolean filtersApplied = false;

    // Offer listing category
    public static String strCategoryId = "";
    public static String strSubCategoryName = "";
    public static String strCategoryEndURL = "";
    /** The story category a "see all stories" entry opens (0 all, 1 food, 2 travel, 3 shop). */
    public static int categoryTag = 0;
    public static String selectedTag = "";
    public static String selectedTitle = "";
    /** Set on resume by list screens that want the shared toolbar back. */
    public static boolean showToolbar = false;

    // Ad targeting
    public static String meSegments = "";
    /**
     * fetchMeId refills both segment fields, meSegments from the stored preference and
     * lotameSegments from UserIds; clearSession empties meSegments.
     */
    public static String lotameSegments = "";

    // Cashback withdrawal
    public static String requestedAmount = "";

    /**
     * Created by the first hub in the process and reused by every later one.
     */
    public static Auth0 authClient;
    /**
     * Points at the most recently created hub.
     */
    public static Context context;
    /**
     * Used by onBackPressed and onMenuItemSelected; onDestroy clears it only when the destroyed
     * hub is still the current one.
     */
    public static DrawerLayout drawerLayout;

    // ---- Instance state ----

    SharedPreferencesHelper prefs;
    Calendar selectedDateTime = Calendar.getInstance();
    boolean isTimeSelected = false;

    private BottomNavigationView bottomNavigation;
    private View toolbarContainer;
    private View progressOverlay;
    /**
     * -1 until a tab is shown; set by showTabRoot and refreshMenuState, and read by onBackPressed
     * to decide between returning to Home and leaving.
     */
    private int currentTab = -1;
    /**
     * Created on first launch; after recreation it is found again in its container, because the
     * fragment manager restores it.
     */
    private ToolbarFragment toolbarFragment;

    // Back on a tab's root screen, the root is told it shows again (setUserVisibleHint, which its refresh hangs on: the coupons relist a redeemed coupon, the account reloads the balances a screen over it changed); posted, so that a tab chosen over a stacked screen has replaced the root first.
    private final FragmentManager.OnBackStackChangedListener backStackListener = () -> {
        updateToolbarButtons();
        bottomNavigation.post(() -> {
            Fragment root = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            if (getSupportFragmentManager().getBackStackEntryCount() == 0 && root != null && root.isResumed()) root.setUserVisibleHint(true);
        });
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab badges are material components; this theme adds their attributes to the app's.
        setTheme(R.style.MainTheme);
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set before selectTab below, whose showBottomBar reaches the views through instance.
        instance = this;
        context = this;
        prefs = new SharedPreferencesHelper(this);
        if (authClient == null) {
            // The Auth0 account is a setting: client id and domain (the library takes https domains only).
            authClient = new Auth0(System.getProperty("meclub.auth0_client_id", "meclub-android"),
                    System.getProperty("meclub.auth0_domain", "https://localhost:8443/"));
        }
        // Adobe Mobile needs a context before the lifecycle calls in onResume and the track
        // methods below.
        Config.setContext(getApplicationContext());

        drawerLayout = findViewById(R.id.drawer_layout);
        toolbarContainer = findViewById(R.id.toolbar_container);
        progressOverlay = findViewById(R.id.progress_overlay);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // Choosing a tab replaces the container's root; returning true lets the bar show the item
        // as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showTabRoot(tabOf(item.getItemId()));
            return true;
        });
        // Tapping the shown tab again goes back to its root screen.
        bottomNavigation.setOnNavigationItemReselectedListener(item -> showTabRoot(tabOf(item.getItemId())));
        navigationView.setNavigationItemSelectedListener(this::onMenuItemSelected);

        // Registered before the first transactions, so the toolbar buttons follow every change to
        // the stack.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        // On first launch the toolbar and the Home root are added. After recreation the fragment
        // manager restores both, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            toolbarFragment = new ToolbarFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.toolbar_container, toolbarFragment)
                    .commit();
            selectTab(TAB_HOME);
        } else {
            // If no ToolbarFragment is found, toolbarFragment stays null and updateToolbarButtons
            // skips its work.
            Fragment toolbar = getSupportFragmentManager().findFragmentById(R.id.toolbar_container);
            if (toolbar instanceof ToolbarFragment) toolbarFragment = (ToolbarFragment) toolbar;
        }

        // Added on every creation and removed in onDestroy, so whichever hub is current receives
        // deep-link navigation.
        DeepLinkManager.Instance.addListener(this);
        // Only on first creation: a recreated activity still carries the same intent and would
        // open its screen a second time.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        // Badges come from the counts already stored, so they show before any network answer.
        refreshBadges();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the latest intent for later reads.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run again after onStop; the check avoids registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.collectLifecycleData(this);
        DeepLinkManager.Instance.checkRegisterDeepLinks(this);
    }

    @Override
    protected void onPause() {
        Config.pauseCollectingLifecycleData();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        DeepLinkManager.Instance.removeListener(this);
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        // A newer hub may already have replaced instance, so the statics are cleared only while
        // they still belong to this one.
        if (instance == this) {
            instance = null;
            drawerLayout = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open drawer closes, then a stacked screen is popped, then a
        // tab other than Home goes to Home, and only then does the activity finish.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Popped after the caller returns: a screen may still open another one after asking for back.
            getSupportFragmentManager().popBackStack();
        } else if (currentTab != TAB_HOME) {
            // Back on another tab's root returns to Home before leaving the app.
            selectTab(TAB_HOME);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the screen on top; screens that sign the user in wait for it.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        if (top != null) {
            top.onActivityResult(requestCode, resultCode, data);
        }
        // A successful result, such as a completed sign-in, may have changed the stored counts, so
        // the badges are redrawn.
        if (resultCode == RESULT_OK) {
            refreshBadges();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Screens ask through this activity and go on in their own onRequestPermissionsResult.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        if (top != null) {
            top.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Posted as an event (a new MainActivity) by the screens that change the member's counts.
     */
    @Subscribe
    public void onRefreshEvent(MainActivity event) {
        AppUtils.displayUnreadDetailInNavIcon(this);
    }

    // ---- Intents and deep links ----

    private void handleIntent(Intent intent) {
        if (intent == null) return;

        // A coupon-page intent picks a tab, Coupons unless the intent gives another. With a
        // nonzero coupon id, that coupon's details are stacked on the tab.
        if (AppConstant.INTENT_COUPON_PAGE_TAB_ACTION.equals(intent.getAction())) {
            // The root transaction is committed first, so the detail added next sits over the new
            // root instead of being popped with the old stack.
            selectTab(intent.getIntExtra(AppConstant.INTENT_DATA_TAB, TAB_COUPONS));
            int couponId = intent.getIntExtra(AppConstant.INTENT_COUPON_ID, 0);
            if (couponId != 0) {
                Fragment fragment = new CouponDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("coupon_details_id", couponId);
                fragment.setArguments(bundle);
                addScreen(fragment);
            }
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) return;
        String link = uri.toString();
        // Links with the deep-link prefix go to DeepLinkManager, which answers through
        // deepLinkNavigateTo. Other links are mapped to a screen by AppUtils, and when none
        // matches nothing opens.
        if (link.startsWith(DeepLinkManager.PREFIX)) {
            DeepLinkManager.Instance.registerDeepLink(this);
        } else {
            Fragment fragment = AppUtils.hyperLinkNavigation(this, link);
            if (fragment != null) addScreen(fragment);
        }
    }

    @Override
    public void deepLinkNavigateTo(DeepLinkManager.DeepLink deepLink, @Nullable Map<String, String> params) {
        // id stays 0 when it is missing or not a number, which selects the second category number
        // in each case below.
        int id = 0;
        if (params != null && params.get("id") != null) {
            try {
                id = Integer.parseInt(params.get("id"));
            } catch (NumberFormatException e) {
                Log.e(TAG, "deep link id: " + params.get("id"));
            }
        }
        int category;
        // Each link maps to one category number with an id and another without. For example, hotel
        // gives 3 with id 42 and 13 without an id. The three story links share 7 with an id but
        // differ without one, and redeemMakeAWish and newYearEvent ignore the id.
        switch (deepLink) {
            case oneForOne: category = id != 0 ? 1 : 11; break;
            case bookTable: category = id != 0 ? 2 : 12; break;
            case hotel: category = id != 0 ? 3 : 13; break;
            case flight: category = id != 0 ? 4 : 14; break;
            case brandsAndStores: category = id != 0 ? 5 : 15; break;
            case valnedorStore: category = id != 0 ? 6 : 16; break;
            case storiesFood: category = id != 0 ? 7 : 17; break;
            case storiesTravel: category = id != 0 ? 7 : 18; break;
            case storiesShop: category = id != 0 ? 7 : 19; break;
            case coupon: category = id != 0 ? 8 : 20; break;
            case redeemSendALove: category = id != 0 ? 9 : 21; break;
            case redeemMakeAWish: category = 23; break;
            case newYearEvent: category = 25; break;
            // Tab links return early: they open a tab root or a survey list instead of a category
            // screen.
            case earnPage:
                selectTab(TAB_EARN);
                return;
            case earnSurvey:
            case surveyDetail:
                selectTab(TAB_EARN);
                addScreen(new SurveyListFragment());
                return;
            case redeemCashback:
                selectTab(TAB_ACCOUNT);
                return;
            default:
                category = 26;
                break;
        }
        // A null fragment opens nothing.
        Fragment fragment = AppUtils.getBestFragmentFromCategory(this, category, id);
        if (fragment != null) addScreen(fragment);
    }

    // ---- Tabs, menu and screens ----

    private static int tabOf(int itemId) {
        // Unknown item ids fall back to Home, as itemOf and rootOf do for unknown tabs.
        if (itemId == R.id.tab_coupons) return TAB_COUPONS;
        if (itemId == R.id.tab_earn) return TAB_EARN;
        if (itemId == R.id.tab_account) return TAB_ACCOUNT;
        return TAB_HOME;
    }

    private static int itemOf(int tab) {
        switch (tab) {
            case TAB_COUPONS: return R.id.tab_coupons;
            case TAB_EARN: return R.id.tab_earn;
            case TAB_ACCOUNT: return R.id.tab_account;
            default: return R.id.tab_home;
        }
    }

    /**
     * Returns a new root instance on every call, so each tab switch builds its screen afresh.
     */
    private static Fragment rootOf(int tab) {
        switch (tab) {
            case TAB_COUPONS: return new CouponFragment();
            case TAB_EARN: return new PromoCodeFragment();
            case TAB_ACCOUNT: return new MyAccountFragment();
            default: return new HomeFragment();
        }
    }

    /**
     * Shows the root screen of a tab (0 Home, 1 Coupons, 2 Earn, 3 Account) and marks it in the
     * tab bar; the screens stacked over the previous tab are dropped.
     */
    public void selectTab(int tab) {
        // Out-of-range values, for example from an intent extra, become Home.
        if (tab < TAB_HOME || tab > TAB_ACCOUNT) tab = TAB_HOME;
        // The tab bar's listeners show the root screen (also when the tab is the one shown).
        bottomNavigation.setSelectedItemId(itemOf(tab));
    }

    private void showTabRoot(int tab) {
        // Set even when the transaction below is skipped, so back handling still follows the
        // chosen tab.
        currentTab = tab;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A commit after the state has been saved throws, so the switch is skipped.
        if (fragmentManager.isStateSaved()) return;
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Popping with a null name and INCLUSIVE clears every stacked screen, and the replace
            // below is queued after the pop. The new root therefore never sits under the old tab's
            // screens.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Reordering lets a tab chosen by a start link replace Home before Home is created.
        fragmentManager.beginTransaction().setReorderingAllowed(true)
                .replace(R.id.main_fragment_container, rootOf(tab))
                .commit();
        showBottomBar();
    }

    /**
     * Adds a screen over the container, on the back stack.
     */
    private void addScreen(Fragment fragment) {
        // Dropped instead of committed while the state is saved, since commit would throw.
        if (getSupportFragmentManager().isStateSaved()) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On the back stack, so back and tab switches remove it. Using add keeps the root alive
        // under it, which is what lets backStackListener tell the root it shows again.
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, fragment);
        transaction.commit();
    }

    private boolean onMenuItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Fragment fragment = null;
        // Catalogue entries open category screens with id 0: food, shop and travel use the same
        // categories that deepLinkNavigateTo picks for id-less oneForOne, brandsAndStores and
        // hotel links. Rewards starts its own activity and leaves fragment null.
        if (id == R.id.menu_food) {
            fragment = AppUtils.getBestFragmentFromCategory(this, 11, 0);
        } else if (id == R.id.menu_shop) {
            fragment = AppUtils.getBestFragmentFromCategory(this, 15, 0);
        } else if (id == R.id.menu_travel) {
            fragment = AppUtils.getBestFragmentFromCategory(this, 13, 0);
        } else if (id == R.id.menu_stories) {
            fragment = AppUtils.getBestFragmentFromCategory(this, 24, 0);
        } else if (id == R.id.menu_rewards) {
            openRewards();
        } else if (id == R.id.menu_about) {
            fragment = new AboutFragment();
        } else if (id == R.id.menu_contact) {
            fragment = new ContactFragment();
        } else if (id == R.id.menu_faq) {
            fragment = new FaqFragment();
        } else if (id == R.id.menu_privacy) {
            fragment = new PrivacyPolicyFragment();
        } else if (id == R.id.menu_terms) {
            fragment = new TermsFragment();
        }
        if (fragment != null) {
            // Set before the screen is added, so the new screen sees it when it is built.
            navigationSource = "BackMenu";
            addScreen(fragment);
        }
        // The drawer closes for every item, including those that open nothing here; returning true
        // marks the item as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back to the Home tab's root screen.
     */
    public void resetToHome() {
        selectTab(TAB_HOME);
    }

    /**
     * The rewards game (its own activity).
     */
    public void openRewards() {
        startActivity(new Intent(this, GameActivity.class));
    }

    /**
     * The member's notifications, over the current screen.
     */
    public void openNotifications() {
        addScreen(NotificationsFragment.createInstance(null));
    }

    /**
     * Puts the stored coupon and survey counts on the Coupons and Earn tabs and refreshes the
     * toolbar's notification badge.
     */
    public void refreshBadges() {
        // Guards calls made before onCreate has set up prefs and the tab bar.
        if (prefs == null || bottomNavigation == null) return;
        setBadge(R.id.tab_coupons, prefs.getString(Links.COUPON_COUNT));
        setBadge(R.id.tab_earn, prefs.getString(Links.SURVEY_COUNT));
        // The toolbar badge is updated only once the toolbar fragment is resumed, which is not yet
        // the case during the first onCreate, because its commit is asynchronous.
        if (toolbarFragment != null && toolbarFragment.isResumed()) {
            toolbarFragment.onCardsUpdated();
        }
    }

    private void setBadge(int itemId, String count) {
        int number = 0;
        try {
            // A missing or empty count means 0; " 3 " becomes 3; text that is not a number is
            // logged and treated as 0.
            number = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            Log.e(TAG, "badge count: " + count);
        }
        // Zero or a negative count removes the badge instead of showing a number.
        if (number > 0) {
            BadgeDrawable badge = bottomNavigation.getOrCreateBadge(itemId);
            badge.setNumber(number);
            badge.setVisible(true);
        } else {
            bottomNavigation.removeBadge(itemId);
        }
    }

    /**
     * Called by the account screen once its menu is loaded: the Account tab is marked and the
     * counts it brought are shown.
     */
    public void refreshMenuState() {
        // setChecked marks the item without firing the selection listener, so the account screen
        // that called this is not replaced by a new root.
        currentTab = TAB_ACCOUNT;
        if (bottomNavigation.getSelectedItemId() != R.id.tab_account) {
            bottomNavigation.getMenu().findItem(R.id.tab_account).setChecked(true);
        }
        refreshBadges();
    }

    /**
     * Signs the member out on this device: the stored tokens, profile and counts are cleared.
     */
    public void clearSession() {
        // Values are overwritten with empty strings rather than removed. Readers treat empty as
        // signed out, as contextData does when it reports "guest" for an empty SSO_ID.
        String[] keys = {Links.ACCESS_TOKEN, Links.SSO_AUTH_TOKEN, Links.SSO_ID, Links.meId, Links.LOGIN_TYPE,
                Links.USER_FIRST_NAME, Links.USER_LAST_NAME, Links.USER_FULL_NAME, Links.USER_EMAIL,
                Links.USER_MOBILE, Links.USER_IMAGE, Links.USER_GENDER, Links.USER_DOB,
                Links.REWARD_POINTS, Links.CASHBACK_EARNED, Links.COUPON_COUNT, Links.SURVEY_COUNT};
        for (String key : keys) {
            prefs.putString(key, "");
        }
        meSegments = "";
        // The emptied COUPON_COUNT and SURVEY_COUNT parse as 0, so both tab badges are removed.
        refreshBadges();
    }

    /**
     * Shows a loading indicator: the screen's own one, or the hub's overlay when it has none.
     */
    public void showProgress(View progressView) {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        } else if (progressOverlay != null) {
            progressOverlay.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress(View progressView) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // Hiding always clears the overlay too, so an overlay shown for a screen without its own
        // indicator does not stay up.
        if (progressOverlay != null) {
            progressOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tab bar and the shared toolbar (list screens call it when attached, detail
     * screens when they leave).
     */
    public static void showBottomBar() {
        // Static so fragments need no reference to the hub; it does nothing while no hub exists.
        if (instance == null) return;
        instance.bottomNavigation.setVisibility(View.VISIBLE);
        instance.toolbarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the tab bar and the shared toolbar while a screen with its own bar is shown.
     */
    public static void hideBottomBar() {
        if (instance == null) return;
        instance.bottomNavigation.setVisibility(View.GONE);
        instance.toolbarContainer.setVisibility(View.GONE);
    }

    /**
     * A screen was attached: the toolbar buttons follow the back stack.
     */
    public static void onFragmentAttached() {
        if (instance != null) instance.updateToolbarButtons();
    }

    public static void onFragmentDetached() {
        if (instance != null) instance.updateToolbarButtons();
    }

    /**
     * The back button shows while a screen is stacked over a tab root, the menu button otherwise.
     */
    private void updateToolbarButtons() {
        // The toolbar fragment's view may not exist yet, since its commit is asynchronous, and
        // then there is nothing to update.
        if (toolbarFragment == null || toolbarFragment.getView() == null) return;
        boolean stacked = getSupportFragmentManager().getBackStackEntryCount() > 0;
        View back = toolbarFragment.getView().findViewById(R.id.backButton);
        View menu = toolbarFragment.getView().findViewById(R.id.tabButton);
        // Buttons missing from the toolbar layout are skipped.
        if (back != null) back.setVisibility(stacked ? View.VISIBLE : View.GONE);
        if (menu != null) menu.setVisibility(stacked ? View.GONE : View.VISIBLE);
        // showToolbar is a one-time request: the first update with nothing stacked consumes it and
        // brings the bars back.
        if (showToolbar && !stacked) {
            showToolbar = false;
            showBottomBar();
        }
    }

    // ---- Sign-in ----

    /**
     * Opens sign-in; the caller goes on to typeUrl itself when the result (code) is RESULT_OK.
     */
    public static void launchLoginFlow(Activity activity, SharedPreferencesHelper prefs, String typeUrl, int code, int deeplinkCardId) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // The result returns through the calling activity's onActivityResult with this code; the
        // hub passes it on to its top screen.
        activity.startActivityForResult(intent, code);
    }

    public static void launchSignupFlow(Activity activity, SharedPreferencesHelper prefs, String typeUrl, int code, int deeplinkCardId) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Asks the member to sign in for a screen that needs it.
     */
    public static void showAlertLogin(Activity activity) {
        // OK starts sign-in with request code 0 and no follow-up URL.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.signup_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        launchLoginFlow(activity, new SharedPreferencesHelper(activity), "", 0, 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Sends the signed-in member's details (from the sign-in provider's token) to the backend
     * and stores the member's profile and counts it answers with.
     */
    public static void saveLoginData(RequestModel request, SharedPreferencesHelper prefs, Activity activity) {
        JSONObject body = null;
        try {
            // Gson turns the request model into JSON, so the same body serves both the sign-in
            // library and the backend post.
            body = new JSONObject(new Gson().toJson(request));
            // The sign-in library holds the member's token (with the expiry the caller stored) too: its own calls for the member (change password) send it.
            MCMobileSSO.getInstance().migrateToken(new JSONObject().put("token", body.getJSONObject("user").optString("sso_auth_token"))
                    .put("expiry", prefs.getLong(Links.TOKEN_EXPIRY)).put("profile", body.getJSONObject("user")).toString());
        } catch (JSONException e) {
            Log.e(TAG, "saveLoginData: " + e.getMessage());
        }

        // The callers go on with the member's session (SSO_ID, ACCESS_TOKEN) as soon as this returns, so it
        // waits for the answer, which its own queue hands over on the network thread rather than this one.
        RequestFuture<JSONObject> answer = RequestFuture.newFuture();
        // answer is both the success and the error listener, so get() below returns the JSON or
        // throws ExecutionException carrying the Volley error.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "save-sso-data", body, answer, answer) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A private queue with no cache and one network thread for this single request; whatever
        // the outcome, it is stopped in finally below.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1, new ExecutorDelivery(Runnable::run));
        queue.start();
        queue.add(jsonObjectRequest);
        JSONObject response;
        try {
            // As long as the retry policy lets the request run: 15 s, then its one retry of 30 s.
            response = answer.get(45, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Log.e(TAG, "saveLoginData: " + e.getMessage());
            return;
        } finally {
            // Stopped on every path, timeout included, so its threads do not outlive the call.
            queue.stop();
        }
        // Gson maps the answer onto ApiResponse; fields the answer lacks stay null.
        ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
        // Only a "200" response code with a user stores anything; any other answer leaves the
        // stored profile as it was.
        if (apiResponse == null || apiResponse.user == null || !"200".equalsIgnoreCase(apiResponse.responseCode)) {
            return;
        }
        prefs.putString(Links.USER_FIRST_NAME, apiResponse.user.first_name);
        prefs.putString(Links.USER_LAST_NAME, apiResponse.user.last_name);
        prefs.putString(Links.USER_FULL_NAME, apiResponse.user.first_name + " " + apiResponse.user.last_name);
        // The email is stored encrypted with CryptoUtils, so readers have to decrypt it.
        prefs.putString(Links.USER_EMAIL, CryptoUtils.encrypt(activity, apiResponse.user.email));
        prefs.putString(Links.USER_MOBILE, apiResponse.user.mobile);
        prefs.putString(Links.USER_IMAGE, apiResponse.user.image);
        prefs.putString(Links.USER_GENDER, apiResponse.user.gender);
        prefs.putString(Links.USER_DOB, apiResponse.user.dob);
        if (apiResponse.user.access_token != null) {
            // Tokens are trimmed and have line breaks removed, so a trailing newline is dropped; a
            // missing token keeps the value stored before.
            prefs.putString(Links.ACCESS_TOKEN, apiResponse.user.access_token.trim().replace("\n", ""));
        }
        if (apiResponse.user.sso_id != null) {
            prefs.putString(Links.SSO_ID, apiResponse.user.sso_id.trim().replace("\n", ""));
        }
        prefs.putString(Links.LOGIN_TYPE, apiResponse.user.login_type);
        prefs.putString(Links.REWARD_POINTS, apiResponse.user.reward_points);
        // Counts are stored as the backend's strings; setBadge parses them when the badges are
        // drawn.
        prefs.putString(Links.COUPON_COUNT, apiResponse.user.coupon_count);
        prefs.putString(Links.SURVEY_COUNT, apiResponse.user.survey_count);
        prefs.putString(Links.CASHBACK_EARNED, apiResponse.user.cashback_earned);
        // Runs after SSO_ID is stored, because fetchMeId falls back to it. With renew false, an
        // existing me-id is kept.
        fetchMeId(false, prefs);
        // Only the hub has tab badges; other callers skip the refresh.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).refreshBadges();
        }
    }

    /**
     * Takes the member's ad ids from the ids the measurement SDKs keep: the me-id (kept unless
     * renew is asked or none is stored yet), its segments, and the Lotame id.
     */
    public static void fetchMeId(boolean renew, SharedPreferencesHelper prefs) {
        // Loads the SDK ids first so that UserIds.uid and UserIds.lotameId are current for the
        // reads below.
        UserIds.loadIds(MeclubApplication.appContext);
        String stored = prefs.getString(Links.meId);
        // With renew false and an id already stored, nothing changes. Otherwise UserIds.uid is
        // taken, or the stored SSO_ID when uid is empty.
        if (renew || TextUtils.isEmpty(stored)) {
            String meId = !TextUtils.isEmpty(UserIds.uid) ? UserIds.uid : prefs.getString(Links.SSO_ID);
            prefs.putString(Links.meId, meId);
        }
        meSegments = prefs.getString(Links.meSegments);
        // lotameSegments is overwritten on every call, while the stored LotameID is written only
        // while it is still empty.
        lotameSegments = UserIds.lotameId;
        if (TextUtils.isEmpty(prefs.getString(Links.LotameID)) && !TextUtils.isEmpty(UserIds.lotameId)) {
            prefs.putString(Links.LotameID, UserIds.lotameId);
        }
    }

    // ---- Analytics (Adobe Mobile) ----

    private static HashMap<String, Object> contextData(String previousPage, String section, String pageType, SharedPreferencesHelper prefs) {
        HashMap<String, Object> data = new HashMap<>();
        // Without prefs the member counts as a guest, and the empty id becomes "NA" through
        // validateTrackingValue.
        String userId = prefs != null ? prefs.getString(Links.SSO_ID) : "";
        data.put("app.previouspage", validateTrackingValue(previousPage));
        data.put("app.section", validateTrackingValue(section));
        data.put("app.pagetype", validateTrackingValue(pageType));
        // Login status depends only on whether an SSO id is stored.
        data.put("user.loginstatus", TextUtils.isEmpty(userId) ? "guest" : "logged in");
        data.put("user.id", validateTrackingValue(userId));
        return data;
    }

    /**
     * A page view: the page, the page before it, the site section and the page type.
     */
    public static void trackPageView(String pageName, String previousPage, String section, String pageType, SharedPreferencesHelper prefs) {
        Analytics.trackState(validateTrackingValue(pageName), contextData(previousPage, section, pageType, prefs));
    }

    /**
     * The page view of a content (detail) page: its id, title and publish date go with it.
     */
    public static void trackContentAnalytics(int contentId, String title, String publishDate, String pageName, String previousPage,
                                             String section, String pageType, SharedPreferencesHelper prefs) {
        HashMap<String, Object> data = contextData(previousPage, section, pageType, prefs);
        data.put("content.id", String.valueOf(contentId));
        data.put("content.title", validateTrackingValue(title));
        data.put("content.publishdate", validateTrackingValue(publishDate));
        Analytics.trackState(getContentPageName(pageName, contentId, title, publishDate), data);
    }

    /**
     * The page name of a content page: page:id:title:date.
     */
    public static String getContentPageName(String pageName, int contentId, String title, String publishDate) {
        // The parts are joined with ':' after validateTrackingValue has replaced ':' in the title
        // and date. For example, ("Deals", 7, "Eat: Now", null) gives "Deals:7:Eat  Now:NA".
        return pageName + ":" + contentId + ":" + validateTrackingValue(title) + ":" + validateTrackingValue(publishDate);
    }

    /**
     * A tap: where (page or section), on what (label) and the action.
     */
    public static void trackSimpleEvent(String category, String label, String action, SharedPreferencesHelper prefs) {
        // The category becomes the section, and the previous page comes from the shared
        // previousPageName instead of a parameter.
        HashMap<String, Object> data = contextData(previousPageName, category, "", prefs);
        data.put("event.category", validateTrackingValue(category));
        data.put("event.label", validateTrackingValue(label));
        Analytics.trackAction(validateTrackingValue(action), data);
    }

    /**
     * A tap on a content page, with the content's details and two more detail levels.
     */
    public static void trackEventAnalytics(int contentId, String title, String publishDate, String pageName, String detail,
                                           String detail2, String detail3, String action, SharedPreferencesHelper prefs) {
        // pageName becomes the section and the page type is fixed at "Detail Page".
        HashMap<String, Object> data = contextData(previousPageName, pageName, "Detail Page", prefs);
        data.put("content.id", String.valueOf(contentId));
        data.put("content.title", validateTrackingValue(title));
        data.put("content.publishdate", validateTrackingValue(publishDate));
        data.put("event.detail", validateTrackingValue(detail));
        data.put("event.detail2", validateTrackingValue(detail2));
        data.put("event.detail3", validateTrackingValue(detail3));
        Analytics.trackAction(validateTrackingValue(action), data);
    }

    /**
     * A form step: the form, the field and the action (submit, cancel ...).
     */
    public static void trackFormAnalytics(String formName, String fieldName, String action, SharedPreferencesHelper prefs) {
        // formName is both the section and form.name, with the page type fixed at "Form".
        HashMap<String, Object> data = contextData(previousPageName, formName, "Form", prefs);
        data.put("form.name", validateTrackingValue(formName));
        data.put("form.field", validateTrackingValue(fieldName));
        Analytics.trackAction(validateTrackingValue(action), data);
    }

    /**
     * A search: the page, the term with its result count, the filters used and the action.
     */
    public static void trackSearch(String pageName, String searchTerm, String filters, String action, SharedPreferencesHelper prefs) {
        HashMap<String, Object> data = contextData(previousPageName, pageName, "Search", prefs);
        data.put("search.term", validateTrackingValue(searchTerm));
        data.put("search.filters", validateTrackingValue(filters));
        Analytics.trackAction(validateTrackingValue(action), data);
    }

    /**
     * A booking step (search or reservation) of the booking widgets.
     */
    public static void trackBookingAnalytics(boolean completed, int itemId, String title, String category, String pageName,
                                             String bookingDetail, String action, SharedPreferencesHelper prefs) {
        // The category becomes the section and the page type is fixed at "Booking".
        HashMap<String, Object> data = contextData(previousPageName, category, "Booking", prefs);
        data.put("booking.completed", completed ? "yes" : "no");
        data.put("booking.id", String.valueOf(itemId));
        data.put("booking.title", validateTrackingValue(title));
        data.put("booking.page", validateTrackingValue(pageName));
        data.put("booking.detail", validateTrackingValue(bookingDetail));
        Analytics.trackAction(validateTrackingValue(action), data);
    }

    /**
     * The home pop-up campaign, shown or clicked.
     */
    public static void trackHomePopup(Integer campaignId, String campaignName, String url, String pageName, String action,
                                      SharedPreferencesHelper prefs) {
        HashMap<String, Object> data = contextData(previousPageName, pageName, "Popup", prefs);
        data.put("campaign.id", String.valueOf(campaignId));
        data.put("campaign.name", validateTrackingValue(campaignName));
        data.put("campaign.url", validateTrackingValue(url));
        Analytics.trackAction(validateTrackingValue(action), data);
    }

    /**
     * A tracking value: "NA" when missing, else trimmed; ':' separates the parts of a value, so
     * it is taken out of the value itself.
     */
    public static String validateTrackingValue(String value) {
        // For example, null, "  " and "NULL" all give "NA", and " a:b " gives "a b".
        if (value == null || value.trim().isEmpty() || value.equalsIgnoreCase("null")) {
            return "NA";
        }
        return value.trim().replace(":", " ");
    }

    /**
     * A search term as tracked: lower case, single spaces.
     */
    public static String formatSearchTerm(String term) {
        if (term == null || term.trim().isEmpty()) return "NA";
        // For example, "  Chicken   RICE " becomes "chicken rice"; Locale.ROOT keeps the
        // lower-casing independent of the device language.
        return term.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }
}
