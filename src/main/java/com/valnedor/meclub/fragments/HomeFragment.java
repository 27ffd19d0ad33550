/*
 * Builds the home screen and fills it from one POST to the "welcomepage" endpoint. onCreateView
 * runs initViews first, which sets the context, the preferences helper and the listeners. The
 * setup methods then create empty adapters for the featured list, the picks row and the offers
 * tabs, so the Volley response can fill them later. The response handler parses the JSON with Gson
 * into homeData, a field the carousel slide click handlers read again at click time. It then
 * builds the banner indicators, decides whether the campaign popup is shown, and fills each
 * section. Navigation adds fragments over main_fragment_container with a back-stack entry, and
 * page-view tracking compares with the static MainActivity.previousPageName so the same page is
 * not tracked twice in a row.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;
import com.valnedor.meclub.utils.CommonUtils;
import app.util.CryptoUtils;
import app.util.InfoFragment;

import app.home.cards.FeaturedAdapter;

import app.adapter.GuidesFragment;
import app.adapter.OtherOfferFragment;
import app.adapter.PicksAdapter;

import app.cards.FragmentPagerTabs;
import app.cards.FragmentTabsAdapter;


import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.synnapps.carouselview.ImageListener;
import com.synnapps.carouselview.ViewListener;
import com.valnedor.meclub.webservices.Links;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.AdSize;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.valnedor.meclub.Common.CustomRecyclerView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.CustomViewPager;
import com.valnedor.meclub.Common.WrapContentViewPagerOffers;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.WebViewActivity;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.model.StoriesModel;
import com.valnedor.meclub.model.modelNew.Banner;
import com.valnedor.meclub.model.modelNew.Featured;
import com.valnedor.meclub.model.modelNew.GuidesAndTips;
import com.valnedor.meclub.model.modelNew.HeaderLink;
import com.valnedor.meclub.model.modelNew.HomeApiModelNew;
import com.valnedor.meclub.model.modelNew.OtherOffer;
import com.valnedor.meclub.model.modelNew.OurPicks;
import com.valnedor.meclub.model.modelNew.Popup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.CarouselViewPager;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * Serves as the click listener for the two "view more" buttons registered in initViews; onClick
 * picks its action by the clicked view's id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Taken from getContext() in initViews, so it is null until initViews has run; Glide, the
     * preferences helper and the Volley queue all use it.
     */
    private Context context;
    private FragmentPagerTabs offersAdapter;
    private TabLayout guidesTabLayout;
    private TabLayout offersTabLayout;
    private ProgressBar progressBar;
    /**
     * Shared scratch field that navigateToCategory, openDetail and the request error handler each
     * overwrite before committing a transaction.
     */
    private Fragment fragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    Button showGuidesButton, showOffersButton;
    private PicksAdapter ourPicksAdapter;
    private List<OurPicks> ourPicksList;
    private RecyclerView ourPicksRecyclerView;
    private TextView ourPicksTitle;
    private CustomViewPager guidesPager;
    private WrapContentViewPagerOffers offersPager;
    private CarouselView carouselView;
    private CarouselViewPager carouselViewPager;
    private View rootView;
    private SharedPreferencesHelper preferences;
    /**
     * Checked for 1 before the carousel's view listener, page count and slide interval are set in
     * the response handler.
     */
    private int loadCount = 1;
    private FrameLayout adContainer;
    private NestedScrollView scrollView;
    private SwipeRefreshLayout swipeRefresh;
    private int pageCount = 0;
    /**
     * Number of banner URLs from the latest response; it decides how many indicator views are
     * built and whether the indicator row shows.
     */
    private int bannerCount = 0;
    private LinearLayout indicatorLayout;
    /**
     * One indicator view per banner, in banner order, so index j here matches carousel page j in
     * onPageSelected.
     */
    private List<View> indicators;
    private ConstraintLayout ourPicksLayout;
    private LinearLayout contentLayout;
    private CustomRecyclerView featureRecyclerView;
    FeaturedAdapter featureAdapter;
    /**
     * Default sub-category id passed with webUrl to openWebView when request code 127 returns
     * RESULT_OK; with the empty webUrl, openWebView does nothing.
     */
    private int subCategoryId = -1;
    private String webUrl = "";
    private boolean firstLoad = true;
    /**
     * Lets the offers tab listener skip the selection TabLayout makes on its own, so only later
     * tab choices are tracked.
     */
    private boolean firstTabSelection = true;
    private final AtomicBoolean isRequesting = new AtomicBoolean(false);
    /**
     * Indexed like the banner array of homeData; an entry stays null when its banner has no image
     * URL, and the slide then shows the fallback drawable.
     */
    private String[] imageUrls;
    /**
     * Index 0 is Glide's placeholder and index 1 its error drawable; both currently point to the
     * same resource.
     */
    private int[] imageSize = {R.drawable.common_no_image1, R.drawable.common_no_image1};
    private Popup popup;
    private String popupImageUrl = "";
    /**
     * Set to true by pull-to-refresh and by trackHomeView, and back to false only in onCreateView;
     * while it is true a response never opens the campaign popup.
     */
    private boolean forceRefresh = false;
    private String currentPage = "";
    /**
     * Replaced by every parsed response; click handlers created earlier index into whatever object
     * this holds when the click happens.
     */
    private HomeApiModelNew homeData = new HomeApiModelNew();

    List<Featured> featuredList = new ArrayList<>();
    /**
     * Makes the first visible-to-user callback return before tracking; only later visibility
     * changes call trackHomeView.
     */
    private boolean skipFirstVisible = true;
    String homeUrl = "";

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: initViews must run before the setup methods and requestHome, because they
     * use rootView, context, preferences and progressBar. The adapters must exist before the
     * response arrives, since the handler calls setPicks, setFeatures and clearFragments on them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);

        initViews();
        AppUtils.appendToLog(getContext(), "HomeFragment -- onCreateView");

        setupFeatures();
        setupOurPicks();
        setupOffersTabs();

        // Without a network connection no request is sent, and the sections stay as the layout
        // left them until a pull-to-refresh calls requestHome.
        if (AppUtils.isNetworkAvailable(context)) {
            forceRefresh = false;
            requestHome();
        }

        AppUtils.hideKeyboard(getActivity());

        AppUtils.appendToLog(context, "HomeFragment -- onCreateView -- End");

        return rootView;
    }

    /**
     * Tracks the home page and loads the ad only when the "isFirstOpen" flag is set and the last
     * tracked page was something else. For example, coming back from a page tracked as "shop"
     * tracks "home" and reloads the ad, while a resume with previousPageName already "home" does
     * neither.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (preferences.getBoolean("isFirstOpen")) {
            currentPage = "home";
            if (!MainActivity.previousPageName.equals(currentPage)) {
                MainActivity.trackPageView(currentPage, MainActivity.previousPageName, "home", "Home Page", preferences);
                MainActivity.previousPageName = currentPage;
                loadAd();
            }
        }
    }

    /**
     * Must run first in onCreateView; every other method depends on the context, preferences and
     * views it assigns.
     */
    public void initViews() {
        progressBar = rootView.findViewById(R.id.pbLoading);
        progressBar.setVisibility(View.GONE);

        // Transactions go to the manager that holds this fragment, so pages opened from here are
        // added into the activity's main container on top of home.
        fragmentManager = getFragmentManager();
        context = getContext();
        preferences = new SharedPreferencesHelper(context);
        AppUtils.appendToLog(context, "HomeFragment -- initialize");
        contentLayout = rootView.findViewById(R.id.home_content_layout);
        ourPicksLayout = rootView.findViewById(R.id.home_our_picks_layout);
        scrollView = rootView.findViewById(R.id.home_scroll_view);
        ourPicksTitle = rootView.findViewById(R.id.tv_ourPicksTitle);

        carouselView = rootView.findViewById(R.id.a_home_image_slider);
        // The indicator row is looked up inside the carousel view, not in rootView, because it
        // belongs to the carousel's own layout.
        indicatorLayout = carouselView.findViewById(R.id.cus_indicator);
        indicators = new ArrayList<>();

        carouselViewPager = carouselView.findViewById(R.id.vp_pager);
        carouselViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            // Widens the indicator at the selected page and resets all others. With three banners
            // and page 1 selected, indicator 1 gets the active width and indicators 0 and 2 get
            // the normal width. If the page index is past the list, for example while the list is
            // still empty, no view is widened.
            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < indicators.size(); j++) {
                    View view = indicators.get(j);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (j == i) {
                        params.width = getResources().getDimensionPixelOffset(R.dimen.cus_indicator_active_width);
                    } else {
                        params.width = getResources().getDimensionPixelOffset(R.dimen.cus_indicator_width);
                    }
                    view.setLayoutParams(params);
                }
            }
        });

        AppUtils.getTypefaceFromFonts(context, rootView.findViewById(R.id.main_section_name), AppUtils.FontStyle.OPEN_SANS_BOLD);
        AppUtils.getTypefaceFromFonts(context, rootView.findViewById(R.id.tv_ourPicksTitle), AppUtils.FontStyle.OPEN_SANS_BOLD);

        showGuidesButton = rootView.findViewById(R.id.view_more_guides);
        showOffersButton = rootView.findViewById(R.id.view_more_offer);
        showGuidesButton.setOnClickListener(this);
        showOffersButton.setOnClickListener(this);

        swipeRefresh = rootView.findViewById(R.id.home_swipe_refresh);

        swipeRefresh.setColorSchemeResources(R.color.refresh_color);

        // The swipe spinner is stopped at once, and requestHome shows its own progress bar
        // instead. forceRefresh is set first so the refreshed response will not pop up the
        // campaign again. Unlike onResume, this tracks the page view without comparing with the
        // previous page.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipeRefresh.setRefreshing(false);
                forceRefresh = true;
                requestHome();

                MainActivity.trackPageView("home", MainActivity.previousPageName, "home", "Home Page", preferences);
                MainActivity.previousPageName = "home";
            }
        });
    }

    /**
     * Does nothing when no popup came with the response. If the stored campaign name differs from
     * this popup's, it stores the new name and resets the impression count to 1 before showing.
     */
    public void showPopup() {
        if (popup != null) {
            if (!(preferences.getString("currentCampaign").equals(popup.getCampaignName()))) {
                preferences.putString("currentCampaign", popup.getCampaignName());
                preferences.putInt("campaignLimitCount", 1);
            }
            View popupView = View.inflate(context, R.layout.home_popup_layout, null);

            ImageView popupCloseButton = popupView.findViewById(R.id.popup_iv_close);
            ShapeableImageView imageView = popupView.findViewById(R.id.popup_image);
            ConstraintLayout popupBackground = popupView.findViewById(R.id.popup_background);
            ConstraintLayout popupLayout = popupView.findViewById(R.id.popup_layout);
            // Covers the whole screen and is created non-focusable, so only the close button or a
            // tap on the image dismisses it from inside.
            PopupWindow popupWindow = new PopupWindow(
                    popupView,
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    false
            );

            Drawable background = popupBackground.getBackground();
            // An alpha of 60 out of 255 makes the background drawable mostly see-through, so the
            // screen behind shows dimmed.
            background.setAlpha(60);
            popupBackground.setBackground(background);

            // Loads through the application context, so the load is bound to the app's lifetime
            // rather than this fragment's. The image is requested as a Bitmap because its pixel
            // size is needed to shape the view.
            Glide.with(getContext().getApplicationContext())
                    .asBitmap()
                    .load(popupImageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap loadedBitmap, Transition<? super Bitmap> transition) {
                            // Builds a width:height ratio from the bitmap; a 1080 by 720 image
                            // gives "1080:720", so the image view keeps the picture's proportions.
                            String dimensionRatio = String.format("%s:%2d", loadedBitmap.getWidth(), loadedBitmap.getHeight());
                            ConstraintSet constraintSet = new ConstraintSet();

                            // Copies the popup layout's current constraints, changes only the
                            // image's ratio and applies them back, leaving the other constraints
                            // as they were.
                            constraintSet.clone(popupLayout);
                            constraintSet.setDimensionRatio(imageView.getId(), dimensionRatio);
                            constraintSet.applyTo(popupLayout);

                            imageView.setImageBitmap(loadedBitmap);
                        }
                    });

            popupCloseButton.setOnClickListener((View v) -> popupWindow.dismiss());

            // A tap is tracked as a "click" and then navigates. A link with a non-zero category
            // opens an in-app page; otherwise the detail URL, if any, opens externally. The popup
            // closes in both cases.
            imageView.setOnClickListener((View v) -> {
                MainActivity.trackHomePopup(popup.getCampaignId(), popup.getCampaignName(), popup.getDetailed_page_url(), "home:popup", "click", preferences);
                HeaderLink img_link = popup.image_link;
                if (img_link != null && img_link.category != 0) {
                    navigateToCategory(img_link.category, img_link.id, img_link.story_category, img_link.survey_link);
                } else if (popup.getDetailed_page_url() != null) {
                    openUrl(popup.getDetailed_page_url());
                }
                popupWindow.dismiss();
            });

            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Adds uid (the encrypted SSO id) and sid query parameters to the URL, so a URL ending in
     * "?a=1" with subCategoryId 5 becomes "?a=1&uid=…&sid=5". It then starts WebViewActivity for
     * result 106, which onActivityResult answers with the thank-you toast. A null or empty URL
     * starts nothing.
     */
    public void openWebView(Context context, String url, int subCategoryId) {

        if (url != null && !url.isEmpty()) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("uid", CryptoUtils.encrypt(context, preferences.getString(Links.SSO_ID)))
                    .appendQueryParameter("sid", String.valueOf(subCategoryId));
            url = builder.toString();
            if (!TextUtils.isEmpty(url)) {
                Intent intentWebView = new Intent(context, WebViewActivity.class);
                intentWebView.putExtra("titleWebView", "");
                intentWebView.putExtra("typeUrlWebView", url);
                startActivityForResult(intentWebView, 106);
            }
        }
    }

    /**
     * Each branch either adds a new page over the main container with a back-stack entry, or hands
     * a WebViewFragment with sharing enabled to CommonUtils.setFragment.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_popular_brand_see_more) {
            MainActivity.navigationSource = "BackMenu";
            MainActivity.categoryTag = 0;
            Fragment fragmentBrand = new StoryFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            // add rather than replace keeps home alive underneath, so Back pops straight back to
            // it.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, fragmentBrand);
            fragmentTransaction.commit();

        } else if (v.getId() == R.id.see_more_survey) {
            Fragment fragmentSurvey = new WebViewFragment();
            Bundle bundles = new Bundle();
            bundles.putBoolean("is_to_show_share", true);
            fragmentSurvey.setArguments(bundles);
            CommonUtils.setFragment(fragmentSurvey, false, getActivity(), R.id.main_fragment_container);
        }

        else if (v.getId() == R.id.home_rl_survey) {
            Fragment fragmentSurvey = new WebViewFragment();
            Bundle bundles = new Bundle();
            bundles.putBoolean("is_to_show_share", true);
            fragmentSurvey.setArguments(bundles);
            CommonUtils.setFragment(fragmentSurvey, false, getActivity(), R.id.main_fragment_container);
        }else if (v.getId()== R.id.home_linkExternalActions) {
            Fragment fragmentSurvey = new WebViewFragment();
            Bundle bundles = new Bundle();
            bundles.putBoolean("is_to_show_share", true);
            fragmentSurvey.setArguments(bundles);
            CommonUtils.setFragment(fragmentSurvey, false, getActivity(), R.id.main_fragment_container);

        } else if (v.getId() == R.id.view_more_guides) {
            // Passes the selected guides tab's title as the "Category" argument, or "All" when no
            // tab is selected. guidesTabLayout is assigned only in setupGuides, so this path
            // relies on a response with guides having been handled.
            TabLayout.Tab tab = guidesTabLayout.getTabAt(guidesTabLayout.getSelectedTabPosition());
            CharSequence pageTabSelected = tab != null ? tab.getText() : "All";

            Fragment guidesFragment = new StoryFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, guidesFragment);
            Bundle guidesBundle = new Bundle();
            guidesBundle.putString("Category", (String) pageTabSelected);
            guidesFragment.setArguments(guidesBundle);
            fragmentTransaction.commit();
        } else if (v.getId() == R.id.view_more_offer) {
            MainActivity.trackSimpleEvent("home", "NA", "Show all offers", preferences);
            // Tab positions are those built by populateOtherOffers in filtered response order.
            // Position 0 switches the activity to its coupons tab instead of adding a page, 1
            // opens shop, 2 opens feast, and any other position does nothing.
            int selectedTabPosition = offersTabLayout.getSelectedTabPosition();
            Fragment fragment;
            switch (selectedTabPosition) {
                case 0:
                    ((MainActivity) requireActivity()).selectTab(MainActivity.TAB_COUPONS);
                    fragment = null;
                    break;
                case 1:
                    fragment = new ShopFragment();
                    break;
                case 2:
                    fragment = new FeastFragment();
                    break;
                default:
                    fragment = null;
                    break;
            }
            if (fragment != null) {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragment);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Sends a POST (Volley method 1) with the body {"sso_id": …} and an accesstoken header. On
     * success it fills every section from the parsed reply; on failure it shows an InfoFragment
     * with the Volley error message.
     */
    private void requestHome() {
        ((MainActivity) getActivity()).showProgress(progressBar);
        homeUrl = AppGlobalUrl.BASE_URL + "welcomepage";

        AppUtils.appendToLog(getContext(), "HomeFragment -- homeRequest_");
        Log.e("HomeFragment", "JSON_URL : " + homeUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sso_id", preferences.getString(Links.SSO_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonHome = new JsonObjectRequest(
                1,
                homeUrl,
                jsonObject,
                response -> {
                    // The reply can arrive after the fragment has left its activity; returning
                    // here avoids touching views and getActivity() casts with no host.
                    if (getActivity() == null) return;
                    AppUtils.appendToLog(getContext(), "HomeFragment -- homeRequest_ -- Response");
                    if (response != null) {
                        AppUtils.appendToLog(getContext(), "HomeFragment -- homeRequest_ -- has response");

                        Gson parser = new Gson();

                        // Replaces homeData entirely, so slide click handlers from earlier
                        // responses read the new banner array from now on.
                        homeData = parser.fromJson(response.toString(), HomeApiModelNew.class);
                        if (homeData != null && homeData.getData() != null) {
                            AppUtils.appendToLog(getContext(), "HomeFragment -- homeRequest_ -- parse response");

                            if (homeData.getData().getBanner() != null && homeData.getData().getBanner().length > 0) {
                                AppUtils.appendToLog(getContext(), "HomeFragment -- homeRequest_ -- Banner -- " + homeData.getData().getBanner().length);
                                // Sized to the banner count, with entries left null where a banner
                                // has no image URL; viewListener then shows the fallback image for
                                // that slide.
                                imageUrls = new String[homeData.getData().getBanner().length];

                                Banner[] bannerData = homeData.getData().getBanner();

                                for (int i = 0; i < bannerData.length; ++i) {
                                    Banner banner = bannerData[i];
                                    if (banner.getImgUrl() != null) {
                                        imageUrls[i] = banner.getImgUrl();
                                    }
                                }

                                if (loadCount == 1) {
                                    carouselView.setViewListener(viewListener);
                                    carouselView.setPageCount(imageUrls.length);
                                    // Moves the carousel to the next slide every 10,000 ms, that
                                    // is every ten seconds.
                                    carouselView.setSlideInterval(10000);
                                }
                                bannerCount = imageUrls.length;

                                // Cleared before rebuilding so a refresh does not stack a second
                                // set of indicators onto the first.
                                indicators.clear();
                                indicatorLayout.removeAllViews();
                                // A single banner, or none, needs no page indicator, so the row is
                                // hidden rather than left with one dot.
                                if (bannerCount <= 1) {
                                    indicatorLayout.setVisibility(View.GONE);
                                } else {
                                    indicatorLayout.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < bannerCount; i++) {
                                        View view = getLayoutInflater().inflate(R.layout.item_cus_indicator, indicatorLayout, false);
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                                        // The carousel starts on page 0, so the first indicator
                                        // starts wide, matching what onPageSelected would set.
                                        if (i == 0) {
                                            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.cus_indicator_active_width);
                                        } else {
                                            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.cus_indicator_width);
                                        }
                                        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.cus_indicator_margin_right);
                                        indicatorLayout.addView(view, layoutParams);
                                        indicators.add(view);
                                    }
                                }
                            }

                            // The Android-specific popup wins when present; otherwise the generic
                            // popup is used, which may also be null.
                            if (homeData.getData().getPopupAndroid() != null) {
                                popup = homeData.getData().getPopupAndroid();
                            } else {
                                popup = homeData.getData().getPopup();
                            }

                            if (popup != null) {
                                popupImageUrl = popup.getImgUrl();

                                if (preferences.getBoolean("isFirstOpen")) {
                                    // popupImageUrl comes straight from popup.getImgUrl(), so a
                                    // null image URL counts as empty here.
                                    if (!TextUtils.isEmpty(popupImageUrl) && !forceRefresh) {
                                        // track popup event
                                        MainActivity.trackHomePopup(popup.getCampaignId(), popup.getCampaignName(), popup.getDetailed_page_url(), "home:popup", "show", preferences);
                                        // Caps impressions per campaign. With a limit of 3, a new
                                        // campaign stores count 1 and shows; the next two opens
                                        // raise the count to 2 and 3 and show; at stored 3 the
                                        // count equals the limit, so nothing is shown. That makes
                                        // three impressions in total.
                                        if (preferences.getString("currentCampaign").equals(popup.getCampaignName())) {
                                            int imp = preferences.getInt("campaignLimitCount");
                                            if (!(Integer.valueOf(imp).equals(popup.getLimitImpressions()))) {
                                                preferences.putInt("campaignLimitCount", imp + 1);
                                                showPopup();
                                            }
                                        } else {
                                            preferences.putString("currentCampaign", popup.getCampaignName());
                                            preferences.putInt("campaignLimitCount", 1);
                                            showPopup();
                                        }
                                    }
                                }
                            }

                            // A non-null array is passed on even when empty; populateFeatures then
                            // keeps whatever list the adapter already holds.
                            if (homeData.getData().getFeatured() != null) {
                                AppUtils.appendToLog(getContext(), "HomeFragment -- homeRequest_ -- Feature -- " + homeData.getData().getFeatured().length);
                                populateFeatures(Arrays.asList(homeData.getData().getFeatured()));
                            }

                            // The large card gets the single offer chosen by pickFeaturedOffer,
                            // while the horizontal row gets the whole list, chosen offer included.
                            if (homeData.getData().getOurPicks() != null && homeData.getData().getOurPicks().length > 0) {
                                AppUtils.appendToLog(getContext(), "HomeFragment -- homeRequest_ -- OurPicks -- " + homeData.getData().getOurPicks().length);
                                ourPicksLayout.setVisibility(View.VISIBLE);
                                ourPicksTitle.setVisibility(View.VISIBLE);
                                ourPicksList = Arrays.asList(homeData.getData().getOurPicks());
                                bindOurPicksCard(pickFeaturedOffer(ourPicksList));
                                ourPicksAdapter.setPicks(ourPicksList);
                                ourPicksAdapter.notifyDataSetChanged();
                            }

                            if (homeData.getData().getGuidesAndTips() != null) {
                                AppUtils.appendToLog(getContext(), "HomeFragment -- homeRequest_ -- GuidesAndTips -- " + homeData.getData().getGuidesAndTips().length);
                                setupGuides(Arrays.asList(homeData.getData().getGuidesAndTips()));
                            }
                            // Stores the hotel and flight widget ids and URLs in preferences under
                            // the Links keys; this requires both widget objects to be present
                            // whenever settings is.
                            if (homeData.getData().getSettings() != null) {
                                preferences.putString(Links.HOTEL_WIDGET_ID, homeData.getData().getSettings().getWidgetHotel().getId());
                                preferences.putString(Links.HOTEL_WIDGET_URL, homeData.getData().getSettings().getWidgetHotel().getUrl());
                                preferences.putString(Links.FLIGHT_WIDGET_ID, homeData.getData().getSettings().getWidgetFlight().getId());
                                preferences.putString(Links.FLIGHT_WIDGET_URL, homeData.getData().getSettings().getWidgetFlight().getUrl());
                            }

                            // populateOtherOffers clears the existing tabs first, so a reply with
                            // an empty array removes all offer tabs.
                            if (homeData.getData().getOtherOffer() != null) {
                                AppUtils.appendToLog(getContext(), "HomeFragment -- homeRequest_ -- OtherOffer -- " + homeData.getData().getOtherOffer().length);
                                populateOtherOffers(Arrays.asList(homeData.getData().getOtherOffer()));
                            }

                            // The scroll reset and the hiding of the progress bar happen only on
                            // this branch, where parsed data is present.
                            scrollView.scrollTo(0, 0);
                            ((MainActivity) getActivity()).hideProgress(progressBar);
                        }

                        // The content layout becomes visible for any non-null reply, even one
                        // whose data section failed to parse.
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                },
                error -> {
                    // Ignores errors that arrive after the fragment has left its activity, for the
                    // same reason as the success handler.
                    if (getActivity() == null) return;
                    AppUtils.appendToLog(getContext(), "HomeFragment -- homeRequest_ -- Error");
                    Log.e("HomeFragment", "Request -> error");
                    ((MainActivity) getActivity()).hideProgress(progressBar);

                    String errorMessage = AppUtils.volleyErrorMessage(error);
                    AppUtils.appendToLog(getContext(), "HomeFragment -- homeRequest_ -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        AppUtils.appendToLog(getContext(), "HomeFragment -- homeRequest_ -- ErrorDetail -- " + error.getMessage());
                        Log.e("Error--", "" + error.getMessage());
                    }
                    // The message travels through the static MainActivity.infoMessage, not through
                    // arguments. The try block catches failures such as a commit after the
                    // activity's state was saved, which FragmentTransaction.commit rejects with an
                    // exception.
                    try {
                        MainActivity.infoMessage = errorMessage;
                        fragment = new InfoFragment();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.add(R.id.main_fragment_container, fragment);
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        AppUtils.appendToLog(context, "HomeFragment -- homeRequest_ -- Error -- Exception: " + e.getLocalizedMessage());
                    }

                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerParams = new HashMap<>();
                String accessToken = preferences.getString(Links.ACCESS_TOKEN);
                headerParams.put("accesstoken", accessToken != null ? accessToken.trim().replace("\n", "") : "");
                headerParams.put("Content-Type", "application/json; charset=utf-8");
                return headerParams;
            }
        };
        // A 15,000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also waits
        // 15 seconds, about 30 seconds in the worst case.
        jsonHome.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // A new request queue is created on each call instead of reusing a shared one.
        Volley.newRequestQueue(context).add(jsonHome);
    }

    /**
     * Fills the large picks card. Offers of type flight, hotel or ticket, or a null pick, take the
     * else branch, which blanks the three lower texts instead of showing offer fields.
     */
    private void bindOurPicksCard(OurPicks ourPick) {
        CardView cardView = rootView.findViewById(R.id.cont_our_picks);
        // The card width is the stored carousel width scaled by AppUtils.getHorizontalCardDimenForDevice. For example,
        // 600 × 0.9 gives 540 px after the int cast drops the fraction.
        cardView.setLayoutParams(new ConstraintLayout.LayoutParams((int) (preferences.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(context)), ConstraintLayout.LayoutParams.WRAP_CONTENT));
        ImageView imgLogo = cardView.findViewById(R.id.icon);
        TextView tvName = cardView.findViewById(R.id.tv_name);
        TextView tvTitle = cardView.findViewById(R.id.tv_offer_highlight);
        TextView tvType = cardView.findViewById(R.id.tv_type);
        TextView tvTypeTitle = cardView.findViewById(R.id.tv_type_title);

        // Always resets the icon to the fallback drawable; this method never loads the offer's own
        // logo.
        imgLogo.setImageResource(R.drawable.common_no_image1);

        if ((ourPick != null) && !(ourPick.getOfferType().equals("flight") || ourPick.getOfferType().equals("hotel") || ourPick.getOfferType().equals("ticket"))) {
            tvName.setText(ourPick.getOfferName());
            // An empty highlight hides its view; a non-empty one shows it again, so a view hidden
            // on an earlier bind does not stay hidden.
            if (ourPick.getOfferHighlight().isEmpty()) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(ourPick.getOfferHighlight());
            }
            tvType.setText(ourPick.getBrandName());
            if (ourPick.getBrandHighlight().isEmpty()) {
                tvTypeTitle.setVisibility(View.GONE);
            } else {
                tvTypeTitle.setVisibility(View.VISIBLE);
                tvTypeTitle.setText(ourPick.getBrandHighlight());
            }
        } else {
            tvName.setText("aaa");
            tvTitle.setText("");
            tvType.setText("");
            tvTypeTitle.setText("");
        }
    }

    /**
     * An empty URL does nothing. Otherwise an ACTION_VIEW intent lets the system pick the handling
     * app, and startActivity throws ActivityNotFoundException when no installed app can open the
     * URI.
     */
    public void openUrl(String url) {
        if (url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Builds the carousel slide for the banner at the given position.
     **/
    ViewListener viewListener = new ViewListener() {
        // Creates a fresh slide for each banner position. The three click handlers capture
        // position and read homeData when clicked, so the name uses header_link, the title uses
        // sub_header_link and the image uses image_link. Each falls back to the banner's detail
        // URL when its link is missing or has category 0.
        @Override
        public View setViewForPosition(int position) {

            AppUtils.appendToLog(getContext(), "HomeFragment -- ViewListener -- setViewForPosition");

            // Inflated with no parent because the carousel attaches the returned view itself; the
            // annotation silences the lint warning about the null root.
            @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().inflate(R.layout.a_home_slider_item, null);

            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            // The text and image views are given the position as their id, so views of the same
            // slide share one id.
            tvTitle.setId(position);
            tvName.setId(position);

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.appendToLog(getContext(), "HomeFragment -- ViewListener -- tvName.onClick");
                    Banner banner = homeData.getData().getBanner()[position];
                    HeaderLink link = banner.header_link;

                    if (link != null && link.category != 0) {
                            navigateToCategory(link.category, link.id, link.story_category, link.survey_link);
                    } else {
                        if (banner.getDetailed_page_url() != null) {
                            openUrl(banner.getDetailed_page_url());
                        }
                    }

                }
            });

            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.appendToLog(getContext(), "HomeFragment -- ViewListener -- tvTitle.onClick");
                    Banner banner = homeData.getData().getBanner()[position];
                    HeaderLink link = banner.sub_header_link;

                    if (link != null && link.category != 0) {
                            navigateToCategory(link.category, link.id, link.story_category, link.survey_link);
                    } else {
                        if (banner.getDetailed_page_url() != null) {
                            openUrl(banner.getDetailed_page_url());
                        }
                    }
                }
            });

            // A reply without settings hides the banner texts, as a displayBannerText of false does.
            if (homeData.getData().getSettings() == null || !homeData.getData().getSettings().getDisplayBannerText()) {
                tvName.setText("");
                tvTitle.setText("");
            } else {
                tvName.setText(AppUtils.htmlToSpannedLines(homeData.getData().getBanner()[position].getOffer_name()));
                tvTitle.setText(AppUtils.htmlToSpannedLines(homeData.getData().getBanner()[position].getOffer_title()));
            }

            ImageView fruitImageView = view.findViewById(R.id.img_logo);
            fruitImageView.setId(position);

            fruitImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.appendToLog(getContext(), "HomeFragment -- ViewListener -- fruitImageView.onClick");
                    Banner banner = homeData.getData().getBanner()[position];
                    HeaderLink link = banner.image_link;

                    if (link != null && link.category != 0) {
                            navigateToCategory(link.category, link.id, link.story_category, link.survey_link);
                    } else {
                        if (banner.getDetailed_page_url() != null) {
                            String url = banner.getDetailed_page_url();
                            // Detail URLs on the app's own BASE_URL are turned into an in-app page
                            // by AppUtils.hyperLinkNavigation; if no page matches, nothing
                            // happens. Other URLs open outside the app.
                            if (url.contains(AppGlobalUrl.BASE_URL)) {
                                Fragment fragment = AppUtils.hyperLinkNavigation(context, banner.getDetailed_page_url());
                                if (fragment != null) {
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                    transaction.addToBackStack(null);
                                    transaction.add(R.id.main_fragment_container, fragment);
                                    transaction.commit();
                                }
                            } else {
                                openUrl(banner.getDetailed_page_url());
                            }
                        }
                    }
                }
            });
            // A banner without an image URL gets the fallback drawable directly instead of a Glide
            // request.
            if (imageUrls[position] != null) {
                AppUtils.appendToLog(getContext(), "HomeFragment -- ViewListener -- sampleNetworkImageURLs");
                Glide.with(context)
                        .load(imageUrls[position])
                        .apply(new RequestOptions().transform(new CircleCrop()).placeholder(imageSize[0]).error(imageSize[1]))
                        .into(fruitImageView);

            } else {
                AppUtils.appendToLog(getContext(), "HomeFragment -- ViewListener -- common_no_image1");
                fruitImageView.setImageResource(R.drawable.common_no_image1);
            }

            return view;
        }
    };

    /**
     * Loads the banner image at a position with the same Glide options the slide builder uses;
     * unlike viewListener it has no null check on the URL.
     */
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            Glide.with(context)
                    .load(imageUrls[position])
                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(imageSize[0]).error(imageSize[1]))
                    .into(imageView);
        }
    };

    /**
     * The target page comes from AppUtils.getBestFragmentFromCategory using only the category and
     * sub-category ids. When it returns null, nothing is opened.
     */
    public void navigateToCategory(int category_id, int subcategory_id, String savedID, String surveyLink) {
        AppUtils.appendToLog(getContext(), "HomeFragment -- bannerNavigation -- cate " + category_id + " -- subcate " + subcategory_id);

        fragment = AppUtils.getBestFragmentFromCategory(context, category_id, subcategory_id);

        if (fragment != null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Starts the adapter with the empty featuredList; nested scrolling is off so the list scrolls
     * together with the outer NestedScrollView.
     */
    public void setupFeatures() {
        AppUtils.appendToLog(getContext(), "HomeFragment -- featureResults");

        featureRecyclerView = rootView.findViewById(R.id.home_our_picks_list);
        featureRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        featureRecyclerView.setLayoutManager(linearLayoutManager);
        featureAdapter = new FeaturedAdapter(this, getContext(), featuredList);
        featureRecyclerView.setAdapter(featureAdapter);
    }

    /**
     * Keeps only features that have at least one card. With card counts 2, 0 and 1, two features
     * reach the adapter. If none remain, the adapter and featuredList keep their previous
     * contents.
     */
    private void populateFeatures(List<Featured> features) {
        AppUtils.appendToLog(getContext(), "HomeFragment -- setDataOnFeatureList - Start");
        if (features != null && features.size() != 0) {
            List<Featured> featureFilterList = new ArrayList<>();
            for (int i = 0; i < features.size(); i++) {
                if (features.get(i).getCard().length > 0) {
                    featureFilterList.add(features.get(i));
                }
            }
            if (featureFilterList.size() != 0) {
                featuredList = featureFilterList;
                featureAdapter.setFeatures(featureFilterList);
                featureAdapter.notifyDataSetChanged();
                AppUtils.appendToLog(getContext(), "HomeFragment -- setDataOnFeatureList - End");
            }
        }
    }

    public ArrayList<OfferLists> offerLists = new ArrayList<>();
    public ArrayList<StoriesModel> storiesList = new ArrayList<>();

    /**
     * Rebuilds the offer tabs from scratch on every call. Groups without cards are skipped, and
     * each remaining group becomes one OtherOfferFragment holding just that group and its index in
     * the filtered list, titled with its sub-category name.
     */
    private void populateOtherOffers(List<OtherOffer> otherOffers) {
        AppUtils.appendToLog(getContext(), "HomeFragment -- setDataOnOtherOffers - Start");
        offersAdapter.clearFragments();
        offersAdapter.notifyDataSetChanged();

        if (otherOffers != null && otherOffers.size() != 0) {
            List<OtherOffer> otherOffersFilterList = new ArrayList<>();
            for (int i = 0; i < otherOffers.size(); i++) {
                if (otherOffers.get(i).getCard().length > 0) {
                    otherOffersFilterList.add(otherOffers.get(i));
                }
            }

            if (otherOffersFilterList.size() != 0) {
                for (int i = 0; i < otherOffersFilterList.size(); i++) {
                    OtherOfferFragment fragment = new OtherOfferFragment();
                    fragment.setOffers(this, Arrays.asList(otherOffersFilterList.get(i)), i);
                    offersAdapter.addFragment(fragment, otherOffersFilterList.get(i).getSubCategoryName());
                }
                offersAdapter.notifyDataSetChanged();

                AppUtils.appendToLog(getContext(), "HomeFragment -- setDataOnOtherOffers - End");
            }
        }
    }

    /**
     * The first time the fragment becomes visible only the skip flag is cleared. Later visible
     * calls track the page and set forceRefresh through trackHomeView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() == null) return;
            AppUtils.appendToLog(getContext(), "HomeFragment -- setUserVisibleHint -- " + skipFirstVisible);
            if (skipFirstVisible) {
                skipFirstVisible = false;
                return;
            }

            trackHomeView();
        }
    }

    /**
     * Besides tracking, it sets forceRefresh, so no later response in this view's lifetime opens
     * the popup until onCreateView resets the flag.
     */
    public void trackHomeView() {
        forceRefresh = true;
        MainActivity.trackPageView("home", MainActivity.previousPageName, "home", "Home Page", preferences);
        MainActivity.previousPageName = "home";
    }

    /**
     * Builds a new adapter on the child fragment manager. Categories with no cards are skipped, so
     * a tab's position can be lower than its index in the response.
     */
    private void setupGuidesPager(ViewPager viewPager, List<GuidesAndTips> guidesAndTips) {
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(getChildFragmentManager());

        for (int i = 0; i < guidesAndTips.size(); i++) {
            if (guidesAndTips.get(i).getCard().length > 0) {
                GuidesFragment guidesFragment = new GuidesFragment();
                guidesFragment.setCards(Arrays.asList(guidesAndTips.get(i).getCard()));
                adapter.addFragment(guidesFragment, guidesAndTips.get(i).getCategoryName());
            }
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Creates the horizontal picks row with an empty list; the response later swaps in the real
     * picks through setPicks.
     */
    public void setupOurPicks() {
        ourPicksRecyclerView = rootView.findViewById(R.id.ourPicksRecyclerView);
        ourPicksRecyclerView.setNestedScrollingEnabled(false);
        ourPicksRecyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ourPicksRecyclerView.setLayoutManager(linearLayoutManager);
        ourPicksList = new ArrayList<>();
        new OurPicks();
        ourPicksAdapter = new PicksAdapter(this, getActivity(), ourPicksList);
        ourPicksRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ourPicksRecyclerView.setAdapter(ourPicksAdapter);
    }

    /**
     * Chooses the offer for the large card, preferring offers whose highlight,
     * brand name and brand highlight are longer than 30 characters.
     */
    private OurPicks pickFeaturedOffer(List<OurPicks> ourPicksList) {
        OurPicks pick1, pick2, pick3, pick4;
        pick1 = new OurPicks();
        pick2 = new OurPicks();
        pick3 = new OurPicks();
        pick4 = new OurPicks();

        // Sorts each pick into a tier by how many of highlight, brand name and brand highlight
        // exceed 30 characters. The first pick with all three ends the loop; for two, one or none
        // of them the last matching pick wins. Travel types always fall to the lowest tier. For
        // example, A (lengths 40, 10, 35) and B (all 10) make A the two-long pick and B the
        // fallback, so A is returned.
        for (int i = 0; i < ourPicksList.size(); i++) {
            if (ourPicksList.get(i).getOfferType().equals("flight") || ourPicksList.get(i).getOfferType().equals("hotel") || ourPicksList.get(i).getOfferType().equals("ticket")) {
                pick4 = ourPicksList.get(i);
            } else if (ourPicksList.get(i).getOfferHighlight().length() > 30 && ourPicksList.get(i).getBrandName().length() > 30 && ourPicksList.get(i).getBrandHighlight().length() > 30) {
                pick1 = ourPicksList.get(i);
                break;
            } else if (ourPicksList.get(i).getOfferHighlight().length() > 30 && ourPicksList.get(i).getBrandName().length() > 30 ||
                    ourPicksList.get(i).getOfferHighlight().length() > 30 && ourPicksList.get(i).getBrandHighlight().length() > 30 ||
                    ourPicksList.get(i).getBrandName().length() > 30 && ourPicksList.get(i).getBrandHighlight().length() > 30) {
                pick2 = ourPicksList.get(i);
            } else if (ourPicksList.get(i).getOfferHighlight().length() > 30 || ourPicksList.get(i).getBrandName().length() > 30 || ourPicksList.get(i).getBrandHighlight().length() > 30) {
                pick3 = ourPicksList.get(i);
            } else {
                pick4 = ourPicksList.get(i);
            }
        }
        // A tier whose placeholder still has a null offer name counts as empty, and the next tier
        // is tried. When nothing else matched, the fallback tier is returned even if it is a
        // travel offer.
        if (pick1.getOfferName() != null) {
            return pick1;
        } else if (pick2.getOfferName() != null) {
            return pick2;
        } else if (pick3.getOfferName() != null) {
            return pick3;
        } else {
            return pick4;
        }
    }

    /**
     * The pager keeps up to three pages on each side of the current one alive and has swiping
     * turned off, so only tab taps change the page. The adapter is also the pager's view provider.
     */
    public void setupOffersTabs() {
        AppUtils.appendToLog(context, "HomeFragment -- otherOffersResults");

        offersTabLayout = rootView.findViewById(R.id.home_offers_tabs);
        offersPager = rootView.findViewById(R.id.home_otherOffers_pager_frags);
        offersPager.setOffscreenPageLimit(3);

        offersAdapter = new FragmentPagerTabs(getChildFragmentManager());
        offersPager.setViewProvider(offersAdapter);

        offersPager.setAdapter(offersAdapter);
        offersPager.setPagingEnabled(false);

        offersTabLayout.setupWithViewPager(offersPager);

        offersTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Skips the automatic first selection; later taps are tracked as "home:more
                // offers:<title>-tab", so a tab titled "Shop" becomes "home:more offers:shop-tab",
                // and only when it differs from the previous page.
                if (!firstTabSelection) {
                    String offerType = tab.getText().toString().toLowerCase() + "-tab";
                    currentPage = "home:more offers:" + offerType;
                    if (!MainActivity.previousPageName.equals(currentPage)) {
                        MainActivity.trackPageView(currentPage, MainActivity.previousPageName, "home", "Section page", preferences);
                        MainActivity.previousPageName = currentPage;
                    }
                }
                firstTabSelection = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Acts only on RESULT_OK: 120 opens the survey list over home, 127 reopens the web view with
     * the stored URL and sub-category id, and 106 (the web view started by openWebView) shows a
     * thank-you toast. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 120) {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, new SurveyListFragment());
                fragmentTransaction.commit();
            } else if (requestCode == 127) {
                openWebView(context, webUrl, subCategoryId);
            } else  if(requestCode == 106){
                Toast.makeText(context, "Thank you for completing the survey", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on every response that carries guides, building a new pager adapter each time, and
     * attaches a tab listener that tracks page views.
     */
    public void setupGuides(List<GuidesAndTips> guidesAndTips) {
        guidesTabLayout = rootView.findViewById(R.id.home_guides_tabs);
        guidesPager = rootView.findViewById(R.id.home_guides_pager_frags);
        guidesPager.setOffscreenPageLimit(4);
        setupGuidesPager(guidesPager, guidesAndTips);
        guidesPager.setPagingEnabled(false);
        guidesTabLayout.setupWithViewPager(guidesPager);

        guidesTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unlike the offers tabs there is no first-selection guard here; a tab titled
                // "Tips" is tracked as "home:guides and tips:tips-tab" unless that was already the
                // previous page.
                String offerType = tab.getText().toString().toLowerCase() + "-tab";
                currentPage = "home:guides and tips:" + offerType;
                if (!MainActivity.previousPageName.equals(currentPage)) {
                    MainActivity.trackPageView(currentPage, MainActivity.previousPageName, "home", "Section page", preferences);
                    MainActivity.previousPageName = currentPage;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Replaces any earlier ad view in the frame with a new one that accepts banner or leaderboard
     * sizes. Targeting values go to the ad request as AdMob network extras, and stored values that
     * are missing are sent as empty strings.
     */
    public void loadAd() {
        AppUtils.appendToLog(getContext(), "HomeFragment -- initAdvertisement");
        adContainer = rootView.findViewById(R.id.ad_frame);
        AdManagerAdView adManagerAdView = new AdManagerAdView(context);
        adManagerAdView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);

        adManagerAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.removeAllViews();
        adContainer.addView(adManagerAdView);

        Bundle extras = new Bundle();
        extras.putString(Links.meId, preferences.getString(Links.meId) != null ? preferences.getString(Links.meId) : "");
        extras.putString("lotameid", AppUtils.getLotameId());
        // The uid extra falls back to an empty string when the stored id is either null or empty.
        extras.putString("uid", preferences.getString(Links.LotameID) != null && !preferences.getString(Links.LotameID).equalsIgnoreCase("") ? preferences.getString(Links.LotameID) : "");
        extras.putString(Links.meSegments, AppUtils.getMeidSegments());
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

        adManagerAdView.loadAd(builder.build());
    }

    /**
     * Chooses the detail page by category. Category "3" uses the offer type ("1_for_1" or "Book A
     * Table"); "4" and "2" use the sub-category ("7" hotel, "8" flight; "2" cashback, "3" store).
     * Any other category, including null, opens the coupon detail. An unmatched pair inside a
     * known category, such as category "4" with sub-category "9", leaves fragment null and opens
     * nothing.
     */
    public void openDetail(String cardId, String category, String subCategory, String offerType) {
        if (offerType == null) {
            offerType = "";
        }
        fragment = null;
        if (category != null && category.equals("3")) {
            if (offerType.equals("1_for_1")) {
                fragment = new FeastOneForOneFragment();
                Bundle bundle = new Bundle();
                bundle.putString("oneForOneCardId", "" + cardId);
                fragment.setArguments(bundle);
            } else if (offerType.equals("Book A Table")) {
                fragment = new FeastBookTableDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bookTableCardId", "" + cardId);
                fragment.setArguments(bundle);
            }
        } else if (category != null && category.equals("4")) {
            if (subCategory != null && subCategory.equals("7")) {
                fragment = new HotelDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("hotelCardId", "" + cardId);
                fragment.setArguments(bundle);
            } else if (subCategory != null && subCategory.equals("8")) {
                fragment = new FlightDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("flightCardId", "" + cardId);
                fragment.setArguments(bundle);
            }
        } else if (category != null && category.equals("2")) {
            if (subCategory != null && subCategory.equals("2")) {
                fragment = new ShopCashbackDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cashBackCardID", "" + cardId);
                fragment.setArguments(bundle);
            } else if (subCategory != null && subCategory.equals("3")) {
                fragment = new ValneDorStoreDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("valneDorID", "" + cardId);
                fragment.setArguments(bundle);
            }
        } else {
            fragment = new CouponDetailFragment();
            Bundle bundle = new Bundle();
            // The coupon page needs a numeric id, so Integer.parseInt throws NumberFormatException
            // for a card id that is not a whole number.
            bundle.putInt("coupon_details_id", Integer.parseInt(cardId));
            fragment.setArguments(bundle);
        }
        if (fragment == null) {
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }
}
