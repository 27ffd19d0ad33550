/*
 * Shows the travel section as one fragment with two modes, hotels and flights. Each mode shows an
 * HTML booking widget in a WebView, plus a banner, featured lists, per-category lists with a
 * tabbed show-all pager, and two story cards, all filled from one POST to the listingTravel
 * endpoint. The static isHotels flag, set from the arguments and flipped by the tab buttons, picks
 * the widget markup, request slug, banner cache key, analytics names and login request codes. The
 * WebView load and the network request run side by side and share isFinish, so the progress bar
 * hides when the second of them completes. Links tapped inside the widget are intercepted and sent
 * to login or to an external browser, with the user's decrypted SSO id attached.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.valnedor.meclub.Common.CustomRecyclerView;
import app.util.BitmapLoadTask;
import app.util.CryptoUtils;
import app.util.InfoFragment;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import app.ui2.AppUtils;
import com.valnedor.meclub.Common.WrapContentViewPagerTravel;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SignUpActivity;
import com.valnedor.meclub.adapter.feature.VerticalFeatureTravelAdapter;
import com.valnedor.meclub.adapter.fragments.TravelSortShowAllListFragment;
import com.valnedor.meclub.adapter.fragments.VerticalSortTravelAdapter;
import com.valnedor.meclub.adapter.travel.TravelSortViewPagerAdapter;
import com.valnedor.meclub.interfaces.JavascriptInterface;
import com.valnedor.meclub.model.modelFlight.FlightWidgetData;
import com.valnedor.meclub.model.modelHotels.HotelWidgetData;
import com.valnedor.meclub.model.modelNew.Card;
import com.valnedor.meclub.model.modelNew.Featured;
import com.valnedor.meclub.model.modelNew.Stories;
import com.valnedor.meclub.model.modelTravel.Travel;
import com.valnedor.meclub.model.modelTravel.TravelApiModel;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Travel
 */
public class WebDetailedTravelFragment extends Fragment implements View.OnClickListener,
        VerticalSortTravelAdapter.SortTravelAdapterCallback,
        JavascriptInterface, SignUpActivity.SignUpActivityListener,
        BitmapLoadTask.BitmapCallback {
    /**
     * Static, so the hotel/flight mode is shared by every instance of this class; onCreateView
     * sets it from the arguments and the two tab buttons flip it.
     */
    public static boolean isHotels;
    Fragment fragment;
    FragmentManager mFragmentManager;
    androidx.fragment.app.FragmentTransaction fragmentTransaction;
    Button btnHotelsTab, btnFlightsTab;
    ImageView ivTravelBanner;
    TextView tvTitle, tvTitle2, tvTitle3, tvCategory, tvCategory2, tvCategory3, tvDesc;
    private TextView tvMessage;
    private LinearLayout linearBodyContent;
    private LinearLayout llSort;
    private LinearLayout llSortShowAll;
    private LinearLayout rlSortShowAll;
    private LinearLayout llStories;
    public RecyclerView.LayoutManager mLayoutManager;
    private ProgressBar loadingProgressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CardView cvStory2, cvStory1;
    private WebView webView;
    private ImageView ivStories1, ivStories2;
    private TextView tvTitleStories, tvStoriesDes1, tvStoriesDes2;
    private Button btnShowAllStories;

    View rootView;
    View snackbarView;
    /**
     * Static preferences helper assigned in setIds; the static directingRuleThirdParty takes its
     * own helper as a parameter instead of using this one.
     */
    static SharedPreferencesHelper sp;
    Context context;

    /*Feature*/
    VerticalFeatureTravelAdapter mAdapterFeature;
    /**
     * Backing list of the feature adapter; setDataOnFeatureList swaps this reference for a
     * filtered list and passes the new list to the adapter through setList.
     */
    List<Featured> featureLists = new ArrayList<>();
    private CustomRecyclerView rvFeature;

    /*Sort*/
    private TabLayout tlSortShowAll;
    private WrapContentViewPagerTravel vpSortShowAll;
    private TravelSortViewPagerAdapter travelSortViewPagerAdapter;
    private CustomRecyclerView rvSortVertical;
    VerticalSortTravelAdapter mAdapterSort;
    /**
     * Backing list of the inline sort adapter, swapped the same way by setDataOnSortTravelList.
     */
    List<Travel> sortResultLists = new ArrayList<>();

    /*Advertisement*/
    private FrameLayout mAdView;

    /*Ultility*/
    String JSON_URL = "";
    /**
     * Holds three kinds of value: the widget HTML passed to the WebView, the last link the widget
     * tried to open, and a story link taken from a category tag. onActivityResult reads it as the
     * intercepted link.
     */
    private String webUrl;

    /*Ignore the first tab selection event of the travel pager*/
    private boolean ignoreFirstTabSelected = true;

    /*Set once either the web view or the travel request has finished loading*/
    private boolean isFinish = false;

    private StickyNestedScrollView stickyNestedScrollView;
    /**
     * Last affiliate link built from an intercepted widget URL, the one passed to the redirect
     * dialog or browser.
     */
    private String urlThirdParty;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity.showBottomBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters below: setIds creates sp and the view references, and initAdvertisement
        // and loadUrlWebView both read them.
        rootView = inflater.inflate(R.layout.fragment_web_detailed_travel, container, false);
        AppUtils.appendToLog(context, "WebDetailedTravelFragment -- onCreateView");
        // context must be set before setIds, which builds the preferences helper and the widget
        // URL from it.
        context = getActivity();
        setIds();
        initAdvertisement();
        mFragmentManager = getFragmentManager();

        // An argument "hotels" equal to "hotels" or "flights", ignoring case, picks the mode and
        // highlights its tab. The WebView is hidden until its loading progress reaches 100. With
        // no arguments at all the mode defaults to flights and the WebView stays visible.
        if (getArguments() != null) {
            if (getArguments().getString("hotels") != null && getArguments().getString("hotels").equalsIgnoreCase("hotels")) {
                isHotels = true;
                enableButtonHotelsTab();
                webView.setVisibility(View.GONE);
                loadUrlWebView();
            } else if (getArguments().getString("hotels") != null && getArguments().getString("hotels").equalsIgnoreCase("flights")) {
                isHotels = false;
                enableButtonFlightsTab();
                webView.setVisibility(View.GONE);
                loadUrlWebView();
            }
        } else {
            isHotels = false;
            loadUrlWebView();
        }

        // Adapters are attached to empty lists first; travelRequest fills them when the response
        // arrives.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        featureResults();
        sortResults();
        sortShowAllResults();

        // the user had opened app to load travel page before and already downloaded banner image then load the saved one
        byte[] dataByte = AppUtils.getImageData(context, isHotels ? "BANNER_HOTEL" : "BANNER_FLIGHT");
        // The cache key follows the mode, BANNER_HOTEL or BANNER_FLIGHT, the same key
        // onBitmapLoaded saves under, so each mode shows its own last banner before the network
        // answers.
        if (dataByte != null) {
            Glide.with(context)
                    .load(dataByte)
                    .apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1))
                    .into(ivTravelBanner);
        }

        // When offline, the no-network popup is shown, MainActivity.infoMessage is set, this
        // fragment is popped with a back press, and an InfoFragment is added.
        if (AppUtils.isNetworkAvailable(context)) {
            CommonUtils.configNotifyNumber(context);
            travelRequest();
        } else {
            AppUtils.showNoNetworkPopup(getActivity());
            MainActivity.infoMessage = "No network connection";
            getActivity().onBackPressed();
            replaceErrorFragment();
        }

        AppUtils.appendToLog(context, "WebDetailedTravelFragment -- onCreateView -- End");
        return rootView;
    }

    private void trackAnalyticsPageTracking() {
        // Page name is travel:hotel or travel:flight. It is tracked with the old previousPageName
        // as referrer and then stored, so the next tracked page reports this one.
        MainActivity.trackPageView("travel:" + (isHotels ? "hotel" : "flight"), MainActivity.previousPageName, "travel", "Section page", sp);
        MainActivity.previousPageName = "travel:" + (isHotels ? "hotel" : "flight");
    }

    /**
     * Error fragment
     */
    private void replaceErrorFragment() {
        // Adds, rather than replaces, an InfoFragment over the main container on the back stack,
        // so back returns to whatever lies underneath.
        fragment = new InfoFragment();
        fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    private void initAdvertisement() {
        mAdView = rootView.findViewById(R.id.adView);
        // Builds a medium-rectangle ad view inside the adView frame. The stored meId and the
        // second preference id each fall back to an empty string when null, and the segment
        // strings come from static fields of MainActivity.
        PublisherAdView mPublisherAdView = new PublisherAdView(context);
        mPublisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        mPublisherAdView.setAdUnitId("/4654/merewards_app_android/travel/na/na/leaderboard1");
        mAdView.addView(mPublisherAdView);
        sp.getString(Links.meId);
        PublisherAdRequest request = new PublisherAdRequest.Builder()
                // Targeting parameters here.
                .addCustomTargeting(Links.meId, (sp.getString(Links.meId) != null ? sp.getString(Links.meId) : ""))
                .addCustomTargeting(Links.meSegments, MainActivity.meSegments)
                .addCustomTargeting("uid", (sp.getString(Links.LotameID) != null && !sp.getString(Links.LotameID).equalsIgnoreCase("")) ? sp.getString(Links.LotameID) : "")
                .addCustomTargeting("lotameid", MainActivity.lotameSegments)
                .build();
        mPublisherAdView.loadAd(request);
    }

    /**
     * Set up the vertical sort list
     */
    public void sortResults() {
        // Nested scrolling is turned off so this list moves with the surrounding
        // StickyNestedScrollView instead of scrolling on its own.
        rvSortVertical = rootView.findViewById(R.id.rvSortVertical);
        rvSortVertical.setNestedScrollingEnabled(false);
        rvSortVertical.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // This fragment is passed both as owner and as SortTravelAdapterCallback, through which
        // the adapter calls onButtonShowAllClick.
        mAdapterSort = new VerticalSortTravelAdapter(this, getContext(), sortResultLists, this);
        rvSortVertical.setAdapter(mAdapterSort);
    }

    /**
     * Set up the feature list
     */
    public void featureResults() {
        // Same setup as the sort list: vertical, with nested scrolling off so the outer scroll
        // view drives it.
        rvFeature = rootView.findViewById(R.id.rvFeature);
        rvFeature.setNestedScrollingEnabled(false);
        rvFeature.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapterFeature = new VerticalFeatureTravelAdapter(this, getContext(), featureLists);
        rvFeature.setAdapter(mAdapterFeature);
    }

    private void sortShowAllResults() {
        tlSortShowAll = rootView.findViewById(R.id.tlSortShowAll);
        vpSortShowAll = rootView.findViewById(R.id.vpSortShowAll);

        // The child fragment manager is used because the pager pages are
        // TravelSortShowAllListFragment instances owned by this fragment.
        travelSortViewPagerAdapter = new TravelSortViewPagerAdapter(getChildFragmentManager());
        vpSortShowAll.setViewProvider(travelSortViewPagerAdapter);
        vpSortShowAll.setAdapter(travelSortViewPagerAdapter);
        // Swiping is disabled, so pages change only through the tabs linked by setupWithViewPager.
        vpSortShowAll.setPagingEnabled(false);
        tlSortShowAll.setupWithViewPager(vpSortShowAll);
        tlSortShowAll.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selection made while the flag is raised is not tracked. The flag is then
                // lowered, so later user taps are tracked as travel:hotel:<tab text> or
                // travel:flight:<tab text>.
                if (!ignoreFirstTabSelected) {
                    MainActivity.trackPageView("travel:" + (isHotels ? "hotel" : "flight") + ":" + tab.getText(), MainActivity.previousPageName, "travel", "Section page", sp);
                }
                ignoreFirstTabSelected = false;
                // On every selection, tracked or not, the scroll view jumps to the offset that
                // resets its sticky header; -1 means no jump is needed.
                int positionToScroll = stickyNestedScrollView.getScrollYToResetScrollStickyView();
                if (positionToScroll != -1) {
                    stickyNestedScrollView.scrollTo(0, positionToScroll);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * For current application type is hotels or flight?
     *
     * @return isHotels
     */
    public boolean isHotels() {
        // Returns the static mode flag, so every instance reports the same value.
        return isHotels;
    }

    private void setIds() {
        stickyNestedScrollView = rootView.findViewById(R.id.stickyNestedScrollView);
        // The toggle row is hidden and the back row shown, and navigationSource is set to BackMenu
        // for the host activity to read.
        View view_toggle = rootView.findViewById(R.id.rlToggle);
        view_toggle.setVisibility(View.GONE);
        View rlBack = rootView.findViewById(R.id.rlBack);
        rlBack.setVisibility(View.VISIBLE);
        MainActivity.navigationSource = "BackMenu";
        // sp is created here; initAdvertisement, the request headers and the widget link handling
        // all read it, so setIds must run before them.
        sp = new SharedPreferencesHelper(context);
        snackbarView = getActivity().findViewById(android.R.id.content);
        AppUtils.appendToLog(context, "WebDetailedTravelFragment -- setIds");
        loadingProgressBar = rootView.findViewById(R.id.loadingProgressBar);
        loadingProgressBar.setVisibility(View.GONE);
        linearBodyContent = rootView.findViewById(R.id.linearBodyContent);

        tvMessage = rootView.findViewById(R.id.tvMessage);
        ivTravelBanner = rootView.findViewById(R.id.ivTravelBanner);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle2 = rootView.findViewById(R.id.tvTitle2);
        tvTitle3 = rootView.findViewById(R.id.tvTitle3);
        webView = rootView.findViewById(R.id.webView);
        tvCategory = rootView.findViewById(R.id.tvCategory);
        tvCategory2 = rootView.findViewById(R.id.tvCategory2);
        tvCategory3 = rootView.findViewById(R.id.tvCategory3);
        webView = rootView.findViewById(R.id.webView);
        // Builds the hotel webview address with the decrypted SSO id; loadUrlWebView later
        // replaces webUrl with the widget HTML.
        webUrl = AppGlobalUrl.BASE_URL + "hotel_combine_webview/id=" + CryptoUtils.decrypt(context, sp.getString(Links.SSO_ID));

        //tab button
        btnHotelsTab = rootView.findViewById(R.id.btnHotelsTab);
        btnFlightsTab = rootView.findViewById(R.id.btnFlightsTab);

        // Stories
        tvTitleStories = rootView.findViewById(R.id.storiesCategory);
        tvTitleStories.setText(context.getResources().getString(R.string.travel_stories));
        ivStories1 = rootView.findViewById(R.id.ivImage1);
        tvStoriesDes1 = rootView.findViewById(R.id.tvDesc1);
        ivStories2 = rootView.findViewById(R.id.ivImage2);
        tvStoriesDes2 = rootView.findViewById(R.id.tvDesc2);
        llSort = rootView.findViewById(R.id.llSort);
        llSortShowAll = rootView.findViewById(R.id.llSortShowAll);
        rlSortShowAll = rootView.findViewById(R.id.rlSortShowAll);
        cvStory1 = rootView.findViewById(R.id.card_view1);
        cvStory2 = rootView.findViewById(R.id.card_view2);
        btnShowAllStories = rootView.findViewById(R.id.btnShowAllStories);
        llStories = rootView.findViewById(R.id.llStories);

        //buttons
        btnShowAllStories.setOnClickListener(this);
        btnHotelsTab.setOnClickListener(this);
        btnFlightsTab.setOnClickListener(this);

        swipeRefreshLayout = rootView.findViewById(R.id.pullToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.f7a433);
        // The swipe spinner is stopped at once; progress is shown by the loading bar that
        // travelRequest raises. Both the widget and the listing reload, so the isFinish handshake
        // runs again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                loadUrlWebView();
                travelRequest();
                CommonUtils.configNotifyNumber(context);
                trackAnalyticsPageTracking();
            }
        });
    }

    @Override
    public void onButtonShowAllClick(int sortIndex, int position) {
        Log.d("DEBUG", "Pos = " + position);
        llSort.setVisibility(View.GONE);
        llSortShowAll.setVisibility(View.VISIBLE);
        rlSortShowAll.setVisibility(View.VISIBLE);
        TabLayout.Tab tab = tlSortShowAll.getTabAt(position);
        if (tab != null) {
            ignoreFirstTabSelected = true;
            tab.select();
        }
    }

    /**
     * Enable LayoutSortTravel
     */
    private void enableLayoutSortTravel() {
        // Shows the inline sort list and hides the show-all section; called on each successful
        // response, so a refresh leaves show-all mode.
        llSort.setVisibility(View.VISIBLE);
        llSortShowAll.setVisibility(View.GONE);
        rlSortShowAll.setVisibility(View.GONE);
    }

    /**
     * Direct thirth party with key of SharedPreferences
     *
     * @param activity        Activity
     * @param url             Url
     * @param mSharedPrefHelp SharedPreferences
     */
    public static void directingRuleThirdParty(Activity activity, String url,
                                               SharedPreferencesHelper mSharedPrefHelp) {
        // Static, so any activity can call it with its own preferences helper. It builds a
        // cancelable dialog with a transparent window whose terms text carries coloured, clickable
        // links.
        final Dialog dialogValidation = new Dialog(activity);
        dialogValidation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogValidation.setCancelable(true);
        dialogValidation.setContentView(R.layout.dialog_redirect_to_3rd_party);
        dialogValidation.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView btnClose = dialogValidation.findViewById(R.id.btnClose);
        Button btnOk = dialogValidation.findViewById(R.id.btnOk);
        TextView tvTemp1 = dialogValidation.findViewById(R.id.tvTemp1);
        tvTemp1.setTypeface(tvTemp1.getTypeface(), Typeface.NORMAL);
        tvTemp1.setText(R.string.redirect_to_3rd_party_terms, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) tvTemp1.getText();
        // indexOf gives -1 when a phrase is missing, and the span offsets are computed from these
        // positions, so the string resource must contain both exact phrases.
        int wholeStringIndex1 = spannable.toString().indexOf("Terms of Service");
        int stringLength1 = "Terms of Service".length();

        int wholeStringIndex2 = spannable.toString().indexOf("Terms and Conditions.");
        int stringLength2 = "Terms and Conditions.".length();

        // The colour is passed as a packed ARGB int and covers exactly each phrase's characters.
        spannable.setSpan(new ForegroundColorSpan(-16666922), wholeStringIndex1, wholeStringIndex1 + stringLength1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(-16666922), wholeStringIndex2, wholeStringIndex2 + stringLength2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With a stored SSO id, OK opens url in the browser with "&user_id=<decrypted id>"
        // appended, so …?a=1 becomes …?a=1&user_id=<id>. An empty url shows a toast instead. With
        // an empty SSO id, OK opens LoginActivity for result code 103, passing the URL as the
        // thirdPartyUrl extra.
        btnOk.setOnClickListener(v -> {
            dialogValidation.cancel();
            if (!mSharedPrefHelp.getString(Links.SSO_ID).equals("")) {
                mSharedPrefHelp.getString(Links.CASHBACK_EARNED);
                mSharedPrefHelp.getString(Links.REWARD_POINTS);
                if (!TextUtils.isEmpty(url)) {
                    String urlFinal = String.format("%s&user_id=%s",
                            url, CryptoUtils.decrypt(activity, mSharedPrefHelp.getString(Links.SSO_ID)));
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFinal));
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "Data is empty", Toast.LENGTH_SHORT).show();
                }
            } else {
                dialogValidation.cancel();
                Intent intent = new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("loginType", "loginRequired");
                intent.putExtra("thirdPartyUrl", url);
                activity.startActivityForResult(intent, 103);
            }
        });

        // The first phrase opens TERMS_OF_USE_URL and the second opens PRIVACY_URL in the browser.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppGlobalUrl.TERMS_OF_USE_URL));
                activity.startActivity(browserIntent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppGlobalUrl.PRIVACY_URL));
                activity.startActivity(browserIntent);
            }
        };

        spannable.setSpan(clickableSpan1, wholeStringIndex1, wholeStringIndex1 + stringLength1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpan2, wholeStringIndex2, wholeStringIndex2 + stringLength2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the phrases
        // are coloured but do nothing.
        tvTemp1.setMovementMethod(LinkMovementMethod.getInstance());
        btnClose.setOnClickListener(v -> dialogValidation.dismiss());
        dialogValidation.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking runs on every resume, including returns from fragments added over this one.
        trackAnalyticsPageTracking();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivImage:
                // The tapped card's category view carries its target URL as a tag; concatenating
                // with "" turns that tag into a string for the detail fragment.
                webUrl = tvCategory.getTag() + "";
                Log.e("---", "" + webUrl);
                WebDetailedFragment webDetailedFragment = new WebDetailedFragment();
                Bundle bundle = new Bundle();
                bundle.putString("web_url", webUrl);
                bundle.putBoolean("is_to_show_share", true);
                webDetailedFragment.setArguments(bundle);
                CommonUtils.setFragment(webDetailedFragment, false, getActivity(), R.id.main_fragment_container);
                break;
            case R.id.ivImage2:
                webUrl = tvCategory2.getTag() + "";
                WebDetailedFragment webDetailedFragment2 = new WebDetailedFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("web_url", webUrl);
                bundle2.putBoolean("is_to_show_share", true);
                webDetailedFragment2.setArguments(bundle2);
                CommonUtils.setFragment(webDetailedFragment2, false, getActivity(), R.id.main_fragment_container);
                break;
            case R.id.ivImage3:
                webUrl = tvCategory3.getTag() + "";
                WebDetailedFragment webDetailedFragment3 = new WebDetailedFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("web_url", webUrl);
                bundle3.putBoolean("is_to_show_share", true);
                webDetailedFragment3.setArguments(bundle3);
                CommonUtils.setFragment(webDetailedFragment3, false, getActivity(), R.id.main_fragment_container);
                break;
            case R.id.btnSeeAll:
                MainActivity.navigationSource = "BackMenu";
                // categoryTag 2 and navigationSource are stored for the host activity before this
                // fragment is popped.
                MainActivity.categoryTag = 2;
                getActivity().onBackPressed();
                break;
            case R.id.btnShowAllStories:
                // triggered page tracking
                ignoreFirstTabSelected = true;
                // Story list clicks are recorded as a simple event under the current page name,
                // not as a page view.
                MainActivity.trackSimpleEvent("travel:" + (isHotels ? "hotel" : "flight"), "NA", "Show all stories", sp);

                StoryFragment storyFragment = new StoryFragment();
                Bundle bundleStory = new Bundle();
                bundleStory.putString("Category", "Travel");
                storyFragment.setArguments(bundleStory);
                // The story list is added over this fragment on the back stack, so back returns
                // here.
                androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, storyFragment);
                fragmentTransaction.commit();
                break;
            case R.id.btnHotelsTab:
                // The tab highlight changes at once. Online, a tap on the inactive mode flips
                // isHotels and reloads the widget, listing and analytics; a tap on the active mode
                // reloads nothing.
                ignoreFirstTabSelected = true;
                enableButtonHotelsTab();
                if (AppUtils.isNetworkAvailable(context)) {
                    if (isHotels == false) {
                        isHotels = true;
                        loadUrlWebView();
                        travelRequest();
                        trackAnalyticsPageTracking();
                    }
                }
                break;
            case R.id.btnFlightsTab:
                ignoreFirstTabSelected = true;
                enableButtonFlightsTab();
                if (AppUtils.isNetworkAvailable(context)) {
                    if (isHotels) {
                        isHotels = false;
                        loadUrlWebView();
                        travelRequest();
                        trackAnalyticsPageTracking();
                    }
                }
                break;
        }
    }

    private void enableButtonHotelsTab() {
        // The active tab gets a white background with dark text, the other a translucent dark
        // background with white text; enableButtonFlightsTab mirrors this.
        btnHotelsTab.setBackground(getResources().getDrawable(R.drawable.tab_button_white_background));
        btnHotelsTab.setTextColor(getResources().getColor(R.color.light_black));
        btnFlightsTab.setBackground(getResources().getDrawable(R.drawable.tab_button_black_alpha37));
        btnFlightsTab.setTextColor(getResources().getColor(com.andrognito.flashbar.R.color.white));
    }

    private void enableButtonFlightsTab() {
        btnFlightsTab.setBackground(getResources().getDrawable(R.drawable.tab_button_white_background));
        btnFlightsTab.setTextColor(getResources().getColor(R.color.light_black));
        btnHotelsTab.setBackground(getResources().getDrawable(R.drawable.tab_button_black_alpha37));
        btnHotelsTab.setTextColor(getResources().getColor(com.andrognito.flashbar.R.color.white));
    }

    /**
     * Get affiliated url of html
     *
     * @param url String data loaded from html
     * @return new Url
     */
    private String getAffiliatedLinkFromWidgetUrl(String url) {
        // Two cases. If a query value contains the marker text, ignoring case, that value is
        // replaced in the URL by the marker plus "_" and the decrypted SSO id, for example
        // ref=abcmarkerxyz becomes ref=marker_<id>. Otherwise a label parameter carrying the
        // decrypted id is appended.
        Uri uri = Uri.parse(url);
        String resultUrl = uri.toString();
        boolean isFound = false;
        // Only the first matching parameter is rewritten; break stops the scan, and String.replace
        // changes every occurrence of that value in the URL.
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if (value != null && value.toLowerCase().contains("mediacorppteltdmeclubdeeplinkbanner")) {
                resultUrl = resultUrl.replace(value, String.format("mediacorppteltdmeclubdeeplinkbanner_%s", CryptoUtils.decrypt(context, sp.getString(Links.SSO_ID))));
                isFound = true;
                break;
            }
        }
        if (!isFound) {
            String affilicatingValue = CryptoUtils.decrypt(context, sp.getString(Links.SSO_ID));
            // If appendUri throws, the error is logged and the URL is returned unchanged.
            try {
                resultUrl = CommonUtils.appendUri(url, "label", affilicatingValue);
            } catch (URISyntaxException e) {
                Log.e("Error", e.getMessage());
            }
        }
        return resultUrl;
    }

    private void loadUrlWebView() {
        // Each div id selects which booking widget the wrapper HTML from getWidgetTravelHTML
        // embeds: one for hotels, one for flights.
        if (isHotels) {
            String data = "<div id=\"1ndevzcz9-jz\" data-role=\"widget\"></div>";
            webUrl = AppUtils.getWidgetTravelHTML(data);
        } else {
            String data = "<div id=\"6j5e3iGRAxCp\" data-role=\"widget\"></div>";
            webUrl = AppUtils.getWidgetTravelHTML(data);
        }
        // JavaScript must be on for the widget script. The bridge is registered under the name
        // getWidgetInfo, through which page script reaches getWidgetInfo and completeBookNowFood
        // on this fragment.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "getWidgetInfo");
        // BASE_URL is the base, so relative references inside the widget HTML resolve against that
        // origin.
        webView.loadDataWithBaseURL(AppGlobalUrl.BASE_URL, webUrl, "text/html", "UTF-8", null);
        // Each call installs new clients, replacing the ones set by the previous mode.
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation from the widget is blocked by returning true and handled here.
                // The URL is kept in webUrl. A signed-out user (empty SSO id) gets a confirmation
                // popup with request code 111 for hotels or 118 for flights; a signed-in user gets
                // the affiliate link in a redirect dialog.
                webUrl = url;
                if (isHotels) {
                    if (sp.getString(Links.SSO_ID).equals("")) {
                        CommonUtils.showConfirmationPopup(getActivity(), webUrl, false, 111, WebDetailedTravelFragment.this);
                    } else {
                        urlThirdParty = getAffiliatedLinkFromWidgetUrl(webUrl);
                        CommonUtils.redirectTo3rdPartyDialog(getActivity(), urlThirdParty);
                    }
                } else {
                    if (sp.getString(Links.SSO_ID).equals("")) {
                        CommonUtils.showConfirmationPopup(getActivity(), webUrl, false, 118, WebDetailedTravelFragment.this);
                    } else {
                        urlThirdParty = getAffiliatedLinkFromWidgetUrl(webUrl);
                        CommonUtils.redirectTo3rdPartyDialog(getActivity(), urlThirdParty);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Handshake with travelRequest, for example: the response arrives first and sets
                // isFinish; the page finishes later, sees true, hides the progress bar and resets
                // the flag.
                if (isFinish) {
                    ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                    isFinish = false;
                } else isFinish = true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Makes the WebView that onCreateView hid visible once loading reports 100
                // percent.
                if (progress == 100) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues to the intercepted link. Code 111 opens it only while still in
        // hotel mode, and 118 opens it in either mode; both rebuild the affiliate link from the
        // stored webUrl and close the confirmation popup.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if (isHotels) {
                urlThirdParty = getAffiliatedLinkFromWidgetUrl(webUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlThirdParty)));
                CommonUtils.closeDialogConfirmPopup();
            }
        } else if (requestCode == 118 && resultCode == Activity.RESULT_OK) {
            urlThirdParty = getAffiliatedLinkFromWidgetUrl(webUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlThirdParty)));
            CommonUtils.closeDialogConfirmPopup();
        }
    }

    /**
     * This function request to API end point fpr get data
     * listingTravel
     */
    private void travelRequest() {
        AppUtils.appendToLog(context, "WebDetailedTravelFragment -- travelRequest");
        ((MainActivity) getActivity()).showProgress(loadingProgressBar);
        tvMessage.setVisibility(View.GONE);
        JSON_URL = AppGlobalUrl.BASE_URL + "listingTravel";
        Log.e("TravelFragment", "JSON_URL : " + JSON_URL);
        JSONObject jsonRequest = new JSONObject();
        try {
            // The body is {"slug":"Hotels"} or {"slug":"Flights"}, following the current mode.
            if (isHotels) {
                jsonRequest.put("slug", "Hotels");
            } else {
                jsonRequest.put("slug", "Flights");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.appendToLog(context, "WebDetailedTravelFragment -- travelRequest -- JsonObjectRequest");
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL, jsonRequest, response -> {
            AppUtils.appendToLog(context, "WebDetailedTravelFragment -- travelRequest -- Response");
            if (response != null) {
                AppUtils.appendToLog(context, "WebDetailedTravelFragment -- travelRequest -- Response -- has response");
                // Gson maps the whole response onto TravelApiModel; a response without a data
                // object skips every update below.
                TravelApiModel travelApiModel = new Gson().fromJson(response.toString(), TravelApiModel.class);
                if (travelApiModel != null && travelApiModel.getData() != null) {
                    AppUtils.appendToLog(context, "WebDetailedTravelFragment -- travelRequest -- Response -- has data");
                    enableLayoutSortTravel();
                    if (travelApiModel.getData().getBanner() != null && travelApiModel.getData().getBanner().length > 0) {
                        // Only the first banner's image is downloaded; onBitmapLoaded caches it
                        // and shows it.
                        BitmapLoadTask downloadImageURL = new BitmapLoadTask(this);
                        downloadImageURL.execute(travelApiModel.getData().getBanner()[0].getImgUrl());
                    }
                    // Each section present replaces its list; a section that comes back null keeps
                    // what an earlier response showed.
                    if (travelApiModel.getData().getFeatured() != null) {
                        setDataOnFeatureList(Arrays.asList(travelApiModel.getData().getFeatured()));
                    }
                    if (travelApiModel.getData().getTravel() != null) {
                        // The same travel array feeds both the inline sort list and the tabbed
                        // show-all pager.
                        setDataOnSortTravelList(Arrays.asList(travelApiModel.getData().getTravel()));
                        setDataOnSortTravelShowAllList(Arrays.asList(travelApiModel.getData().getTravel()));
                    }
                    // The stories section is made visible only when at least one story came back.
                    if (travelApiModel.getData().getStories() != null && travelApiModel.getData().getStories().length > 0) {
                        llStories.setVisibility(View.VISIBLE);
                        setDataOnTravelStories(Arrays.asList(travelApiModel.getData().getStories()));
                    }
                    // Scrolls to the top once all sections are rebuilt.
                    stickyNestedScrollView.scrollTo(0, 0);

                    // Same handshake as onPageFinished: a finished page load means the response
                    // came second and hides the progress bar now.
                    if (isFinish) {
                        ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                        isFinish = false;
                    } else isFinish = true;
                    tvMessage.setVisibility(View.GONE);
                    linearBodyContent.setVisibility(View.VISIBLE);
                    AppUtils.appendToLog(context, "WebDetailedTravelFragment -- travelRequest -- Response -- End");
                }
            }
        }, error -> {
            AppUtils.appendToLog(context, "WebDetailedTravelFragment -- travelRequest -- Error");
            // On error the handshake resets and the progress bar hides at once. The message is
            // stored in MainActivity.infoMessage, and any exception from adding the error fragment
            // is logged, not thrown.
            isFinish = false;
            Log.e("TravelFragment", "Request -> error");
            ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
            String errorMessage = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            AppUtils.appendToLog(context, "WebDetailedTravelFragment -- travelRequest -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null) {
                Log.e("Error--", error.getMessage() + "");
                AppUtils.appendToLog(context, "WebDetailedTravelFragment -- travelRequest -- ErrorDetail: " + error.getMessage());
            }
            try {
                MainActivity.infoMessage = errorMessage;
                replaceErrorFragment();
            } catch (Exception e) {
                AppUtils.appendToLog(context, "WebDetailedTravelFragment -- travelRequest -- Error -- Exception: " + e.getLocalizedMessage());
            }
        }) {
            /**
             * Parsing headers
             *
             * @return HashMap
             * @throws AuthFailureError
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The access token from preferences is trimmed and stripped of newlines; a null
                // token sends an empty header value.
                Map<String, String> headers = new HashMap<>();
                String token = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // 15000 ms timeout with one retry; Volley grows the timeout by itself times the
        // multiplier, so the retry waits 15000 + 15000 × 1.0 = 30000 ms.
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        // Each call creates a new request queue for this single request.
        Volley.newRequestQueue(context).add(mJsonObjectRequest);
    }

    /*set data*/

    /**
     * For Set data on feature list
     *
     * @param data List<Featured> is paying load
     */
    private void setDataOnFeatureList(List<Featured> data) {
        // The current list is cleared and the adapter refreshed first, so an empty or fully
        // filtered payload leaves the feature section empty.
        if (featureLists != null) {
            featureLists.clear();
            mAdapterFeature.notifyDataSetChanged();
        }
        if (data == null || data.size() == 0) {
            return;
        }
        /*check for valid data*/
        List<Featured> listCheckedData = new ArrayList<>();
        // Only items with a non-empty card array are kept; for example, items with 2, 0 and 1
        // cards keep two.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCard().length > 0) {
                listCheckedData.add(data.get(i));
            }
        }
        if (listCheckedData.size() == 0) {
            return;
        }

        // The field is pointed at the filtered list, not copied into, so the adapter receives it
        // through setList.
        featureLists = listCheckedData;
        mAdapterFeature.setList(featureLists);
        mAdapterFeature.notifyDataSetChanged();
    }

    /**
     * Sort tab on feature page
     *
     * @param data List<Travel> is paying load
     */
    private void setDataOnSortTravelList(List<Travel> data) {
        // Same clear-then-filter steps as the feature list; an empty result leaves the inline sort
        // list empty.
        if (sortResultLists != null) {
            sortResultLists.clear();
            mAdapterSort.notifyDataSetChanged();
        }
        if (data == null || data.size() == 0) {
            return;
        }

        /*check for valid data*/
        List<Travel> listCheckedData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCard().length > 0) {
                listCheckedData.add(data.get(i));
            }
        }
        if (listCheckedData.size() == 0) {
            return;
        }
        sortResultLists = listCheckedData;
        mAdapterSort.setList(sortResultLists);
        mAdapterSort.notifyDataSetChanged();
    }

    /**
     * For Set data on sort tab show all list
     *
     * @param data List<Travel> is paying load
     */
    private void setDataOnSortTravelShowAllList(List<Travel> data) {
        // Raised so the selection fired while the tabs are rebuilt is not tracked.
        ignoreFirstTabSelected = true;
        // The pager is emptied first, so empty or fully filtered data leaves it with no tabs.
        travelSortViewPagerAdapter.clearAllFragment();
        travelSortViewPagerAdapter.notifyDataSetChanged();
        if (data == null || data.size() == 0) {
            return;
        }

        /*check for valid data*/
        List<Travel> listCheckedData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCard().length > 0) {
                listCheckedData.add(data.get(i));
            }
        }
        if (listCheckedData.size() == 0) {
            return;
        }

        travelSortViewPagerAdapter.clearAllFragment();
        travelSortViewPagerAdapter.notifyDataSetChanged();
        /*create new All tab data*/
        List<Travel> listAllTabData = new ArrayList<>();
        Travel allTabItem = new Travel();
        List<Card> newListCard = new ArrayList<>();
        // For example, categories with 2 and 3 cards give an All tab of 5 cards.
        for (int i = 0; i < listCheckedData.size(); i++) {
            newListCard.addAll(Arrays.asList(listCheckedData.get(i).getCard()));
        }
        //sort
        Collections.sort(newListCard, new SortByOptionsAllTab());
        Card[] newArrayCards = new Card[newListCard.size()];
        newArrayCards = newListCard.toArray(newArrayCards);
        allTabItem.setCard(newArrayCards);
        listAllTabData.add(allTabItem);

        TravelSortShowAllListFragment allFragment = new TravelSortShowAllListFragment();
        // The All tab is given index 0, and the category tabs after it get their index in the
        // filtered list, starting again at 0. A category in tab position 2 is therefore passed
        // index 1.
        allFragment.setLists(this, listAllTabData, 0);
        travelSortViewPagerAdapter.addFragment(allFragment, "All");

        for (int i = 0; i < listCheckedData.size(); i++) {
            TravelSortShowAllListFragment fragment = new TravelSortShowAllListFragment();
            fragment.setLists(this, Arrays.asList(listCheckedData.get(i)), i);
            travelSortViewPagerAdapter.addFragment(fragment, listCheckedData.get(i).getCategoryName());
        }
        travelSortViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * For Set data on Travel Stories
     *
     * @param data List<Stories> is paying load
     */
    private void setDataOnTravelStories(List<Stories> data) {
        // Fills at most two story cards from the first two items; with one story, the second card
        // keeps whatever it showed and did before.
        if (data == null || data.size() == 0) {
            return;
        }
        if (data.get(0).getImgUrl() != null) {
            Glide.with(context)
                    .load(data.get(0).getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1))
                    .into(ivStories1);
        } else {
            ivStories1.setImageResource(R.drawable.common_no_image1);
        }
        tvStoriesDes1.setText(AppUtils.htmlToSpannedLines(data.get(0).getTitle()));
        if (data.size() > 1) {
            if (data.get(1).getImgUrl() != null) {
                Glide.with(context)
                        .load(data.get(1).getImgUrl().replace(" ", "%20").trim())
                        .apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1))
                        .into(ivStories2);
            } else {
                ivStories2.setImageResource(R.drawable.common_no_image1);
            }
            tvStoriesDes2.setText(AppUtils.htmlToSpannedLines(data.get(1).getTitle()));
        }
        // Story ids arrive as strings and are parsed to int here, so each must be numeric;
        // replaceStoryDetailsFragment turns the id back into a string.
        cvStory1.setOnClickListener(v -> replaceStoryDetailsFragment(Integer.parseInt(data.get(0).getId())));
        if (data.size() > 1) {
            cvStory2.setOnClickListener(v -> replaceStoryDetailsFragment(Integer.parseInt(data.get(1).getId())));
        }
    }

    private void replaceStoryDetailsFragment(int storyId) {
        // Adds the story detail over this fragment on the back stack, with Travel as its category.
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("story_details_id", String.valueOf(storyId));
        bundle.putString("story_details_category", "Travel");
        storyDetailFragment.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity()
                .getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, storyDetailFragment);
        fragmentTransaction.commit();
    }

    /**
     * Called by widget script through the bridge, on a WebView background thread rather than the
     * main thread, with JSON describing a search.
     */
    @android.webkit.JavascriptInterface
    @Override
    public void getWidgetInfo(String data) {
        // Tracking -> search from the travel widget
        String pageName = "travel:" + (isHotels ? "hotel" : "flight");
        String bookingDetailAnalytics = "";
        Gson gson = new Gson();
        if (isHotels) {
            // Hotel detail string: type:keyword:NA:check-in|NA:check-out|NA:adults|rooms. Dates go
            // from yyyy-MM-dd'T'HH:mm:ssZ to MM/dd/yyyy.
            HotelWidgetData obj = gson.fromJson(data, HotelWidgetData.class);
            if (obj != null) {
                String type = MainActivity.validateTrackingValue(obj.getType());
                String locationName = MainActivity.validateTrackingValue(obj.getSearchKeyword());
                String checkedData = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(obj.getCheckInDate(), "yyyy-MM-dd'T'HH:mm:ssZ", "MM/dd/yyyy")) + "|NA";
                String expiryDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(obj.getCheckOutDate(), "yyyy-MM-dd'T'HH:mm:ssZ", "MM/dd/yyyy")) + "|NA";
                String persons = obj.getAdult() + "|" + obj.getRooms();
                bookingDetailAnalytics = type + ":" + locationName + ":NA:" + checkedData + ":" + expiryDate + ":" + persons;
            }
        } else {
            // Flight detail string: type:from:to:depart|NA:return|NA:NA|NA, with the dates
            // converted the same way.
            FlightWidgetData obj = gson.fromJson(data, FlightWidgetData.class);
            if (obj != null) {
                String type = MainActivity.validateTrackingValue(obj.getType());
                String locationName = MainActivity.validateTrackingValue(obj.getFrom());
                String jobType = MainActivity.validateTrackingValue(obj.getTo());
                String checkedData = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(obj.getDepartDate(), "yyyy-MM-dd'T'HH:mm:ssZ", "MM/dd/yyyy")) + "|NA";
                String expiryDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(obj.getReturnDate(), "yyyy-MM-dd'T'HH:mm:ssZ", "MM/dd/yyyy")) + "|NA";
                bookingDetailAnalytics = type + ":" + locationName + ":" + jobType + ":" + checkedData + ":" + expiryDate + ":NA|NA";
            }
        }
        // The search is tracked even when Gson returns null, and then the detail string is empty.
        MainActivity.trackBookingAnalytics(false, 0, "", "", pageName, bookingDetailAnalytics, "Search", sp);
    }

    @android.webkit.JavascriptInterface
    @Override
    public void completeBookNowFood(String data) {
        //no need parsing data
    }

    /**
     * Sign in hotels or flight
     */
    @Override
    public void onClickSignIn() {
        // The request code follows the mode, 111 for hotels and 118 for flights, matching the
        // codes checked in onActivityResult. The login is started from the host activity.
        int requestCode = isHotels ? 111 : 118;
        Intent intent = new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap leaves the cached or placeholder banner. The image is shown only if it
        // saves under the mode's key, so the next onCreateView reads the same picture.
        if (bitmap != null) {
            String key = isHotels ? "BANNER_HOTEL" : "BANNER_FLIGHT";
            if (AppUtils.saveImageData(context, bitmap, key)) {
                Glide.with(context)
                        .load(bitmap)
                        .apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1))
                        .into(ivTravelBanner);
            }
        }
    }

    /**
     * Comparator for the All tab's merged cards; it delegates to
     * sortByPromotedPriorityCreatedDate.
     */
    class SortByOptionsAllTab implements Comparator<Card> {
        @Override
        public int compare(Card card1, Card card2) {
            return sortByPromotedPriorityCreatedDate(card1, card2);
        }
    }

    /**
     * Orders by three keys, each highest first: promoted cards first, then higher priority, then
     * newer createdAt. Example: card1 promoted and card2 not gives 0 - 1 = -1, so card1 comes
     * first.
     */
    private int sortByPromotedPriorityCreatedDate(Card card1, Card card2) {
        int itemPromoted = (card1.getPromoted()) ? 1 : 0;
        int itemPromoted2 = (card2.getPromoted()) ? 1 : 0;
        int result = itemPromoted2 - itemPromoted;
        if (result == 0) {
            // Priorities are strings parsed to int and must be numeric. For example, "5" against
            // "3" gives 3 - 5 = -2, so priority 5 sorts first.
            int priority = Integer.parseInt(card1.getPriority());
            int priority2 = Integer.parseInt(card2.getPriority());
            result = priority2 - priority;
            if (result == 0) {
                // Dates must match yyyy-MM-dd'T'HH:mm:ss.SSSZ with a numeric zone such as +0800; a
                // null or unparsable date leaves the result at 0.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
                if (card1.getCreatedAt() != null && card2.getCreatedAt() != null) {
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        date1 = sdf.parse(card1.getCreatedAt());
                        date2 = sdf.parse(card2.getCreatedAt());
                    } catch (ParseException e) {
                        // unparsable dates leave the cards equal
                    }
                    if (date1 != null && date2 != null) {
                        // date2.compareTo(date1) puts the later date first.
                        result = date2.compareTo(date1);
                    }
                }
            }
        }
        return result;
    }
}
