/*
 * Shows the travel section in either hotels or flights mode, chosen by the static hotelMode flag.
 * A booking widget is embedded in a WebView as an iframe, and a Volley POST fetches listing data
 * that fills the featured list, the travel list, the category tabs, the stories and the banner.
 * Links tapped inside the widget are intercepted and tagged with the encrypted member id, then
 * opened at once or after sign-up or login; onActivityResult resumes those links by request code.
 * The pageLoaded flag, shared by the widget and the listing response, hides the progress bar only
 * once both have finished. Analytics page names are built from the mode and the selected tab.
 */
package com.valnedor.meclub.fragments;

import app.adapter.TravelAdapter;
import app.adapter.TravelListFragment;
import app.carousel.FragmentTabAdapter;
import app.home.cards.FeaturedAdapter2;
import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;
import com.valnedor.meclub.utils.CommonUtils;
import app.util.BitmapLoadTask;
import app.util.CryptoUtils;
import app.util.InfoFragment;

import com.bumptech.glide.Glide;


import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import com.google.android.gms.ads.AdSize;

import com.bumptech.glide.request.RequestOptions;

import com.google.gson.Gson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valnedor.meclub.Common.CustomRecyclerView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import com.valnedor.meclub.Common.WrapContentViewPagerTravel;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SignUpActivity;
import com.valnedor.meclub.model.modelFlight.FlightWidgetData;
import com.valnedor.meclub.model.modelHotels.HotelWidgetData;
import com.valnedor.meclub.model.modelNew.Card;
import com.valnedor.meclub.model.modelNew.Featured;
import com.valnedor.meclub.model.modelNew.Stories;
import com.valnedor.meclub.model.modelTravel.Travel;
import com.valnedor.meclub.model.modelTravel.TravelApiModel;

import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class HotelsListFragment extends Fragment implements View.OnClickListener,
        TravelAdapter.OnTravelClickListener,com.valnedor.meclub.interfaces.JavascriptInterface, SignUpActivity.SignUpListener, BitmapLoadTask.BitmapCallback{
    /**
     * Static, so every instance of this fragment shares it. True means hotels and false means
     * flights; onCreateView sets it from the "hotels" argument and the two mode buttons toggle it.
     */
    public static boolean hotelMode = false;
    /**
     * Static and created in initViews, so initViews must run before any method that reads
     * preferences, setupWidget included.
     */
    static SharedPreferencesHelper prefs;
    View rootView;
    View contentView;
    private ProgressBar progressBar;
    private TextView loadingText;
    ImageView bannerImage;
    TextView headerView;
    TextView headerSubView;
    TextView headerCaptionView,categoryView;
    TextView shareViewOne, shareViewTwo, shareViewThree;
    private Button showAllButton;
    private TabLayout tabLayout;
    private WrapContentViewPagerTravel viewPager;
    public RecyclerView.LayoutManager layoutManager;
    List<Featured> featuredList = new ArrayList<>();
    List<Travel> travelList = new ArrayList<>();
    Context context;
    private LinearLayout contentLayout;
    private FragmentTabAdapter tabAdapter;
    private WebView webView;
    private String webUrl
            ;
    private String deeplinkUrl;
    Button hotelsButton;
    Button flightsButton;
    private TextView titleView;

    private ImageView storyImageOne;
    private ImageView storyImageTwo;
    private TextView storyTitleOne;
    private TextView storyTitleTwo;
    private CardView storyCardOne;
    private CardView storyCardTwo;
    private LinearLayout mainLayout;
    private LinearLayout secondaryLayout;
    private LinearLayout extraLayout;
    private LinearLayout storiesLayout;
    private FrameLayout adContainer;



    private CustomRecyclerView featuredRecycler;
    private CustomRecyclerView travelRecycler;
    private StickyNestedScrollView scrollView;
    TravelAdapter travelAdapter;
    FeaturedAdapter2 featuredAdapter;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    Fragment errorFragment;
    String travelUrl = "";
    /**
     * While true, the next tab selection is not sent to analytics. It is set before tabs are
     * rebuilt or the mode changes, so selections made by code are not tracked, and the first
     * selection clears it.
     */
    private boolean skipTabTrack = true;
    /**
     * Handshake between the widget's onPageFinished and the listing response: the first of the two
     * sets it to true and the second hides the progress bar and resets it to false.
     */
    private boolean pageLoaded = false;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Number of travel categories in the last flights response; updateVisibility reads it to pick
     * the single-category layout.
     */
    private int travelCount = 0;
    String currentPageName = "";

    public boolean isHotelMode() {
        return hotelMode;
    }

    /**
     * Builds the iframe HTML for the current mode from the widget URL stored in preferences and
     * loads it with a null base URL. It also registers this fragment as the page's JavaScript
     * bridge and sets the page and progress clients. It runs again on every mode switch and every
     * refresh.
     */
    private void setupWidget() {
        if(hotelMode) {
            webUrl = "<iframe border=\"0\" src=widgetPlaceholder style=\"width:100%;height:320px\" frameborder=\"0\" scrolling=\"no\" style=\"border:none\" id=\"S33414\"></iframe>";


            // The src attribute in the template is unquoted, so the stored URL is pasted in bare
            // in place of the placeholder.
            webUrl = webUrl.replace("widgetPlaceholder",prefs.getString(Links.HOTEL_WIDGET_URL));
            webUrl =   webUrl.replace("widgetIdPlaceholder",prefs.getString(Links.HOTEL_WIDGET_ID));

        }else{
            webUrl = "<iframe border=\"0\" src=widgetPlaceholder style=\"width:100%;height:320px\" frameborder=\"0\" scrolling=\"no\" style=\"border:none\" id=\"S37398\"></iframe>";
            webUrl = webUrl.replace("widgetPlaceholder",prefs.getString(Links.FLIGHT_WIDGET_URL));
            webUrl = webUrl.replace("widgetIdPlaceholder",prefs.getString(Links.FLIGHT_WIDGET_ID));

        }

        // JavaScript is enabled before the load so the widget script runs; the bridge name is the
        // global object the page calls to reach getWidgetInfo and completeBookNowFood.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "getWidgetInfo");
        webView.loadDataWithBaseURL(null, webUrl, "text/html", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: the listing response arrives first and sets the flag to true; when the
                // widget finishes, this branch hides the progress bar and resets the flag. The
                // reverse order works the same way.
                if (pageLoaded) {
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    pageLoaded = false;
                } else {
                    pageLoaded = true;
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The tapped URL is kept in webUrl so onActivityResult can rebuild the deeplink
                // after the user signs in.
                webUrl = url;
                deeplinkUrl = buildDeeplinkUrl(webUrl);
                String deepLinkPattern = "((http|https)://)(www.)?"
                        + "[a-zA-Z0-9@:%._\\+~#?&//=]"
                        + "{2,256}\\.[a-z]"
                        + "{2,6}\\b([-a-zA-Z0-9@:%"
                        + "._\\+~#?&//=]*)";

                // A matching link is handled by the app, and returning true stops the WebView from
                // navigating; any other URL returns false so the WebView loads it inside the
                // widget.
                if (url.matches(deepLinkPattern)) {
                    if (hotelMode) {
                        // A non-empty SSO id counts as signed in, so the tagged link opens in the
                        // app's web dialog. Otherwise the sign-up or login dialog is shown with
                        // request code 111 in hotels mode or 118 in flights mode, and
                        // onActivityResult checks those same codes.
                        if(!prefs.getString(Links.SSO_ID).equals("")){
                            AppUtils.launch_webview_dialouge(getActivity(), deeplinkUrl);

                        }else{
                            AppUtils.launch_signup_or_login_dialouge(getActivity(), deeplinkUrl,false,111, HotelsListFragment.this);
                        }
                    } else {
                        if(!prefs.getString(Links.SSO_ID).equals("")){
                            deeplinkUrl = buildDeeplinkUrl(webUrl);
                            AppUtils.launch_webview_dialouge(getActivity(), deeplinkUrl);

                        }else{
                            AppUtils.launch_signup_or_login_dialouge(getActivity(), deeplinkUrl,false, 118, HotelsListFragment.this);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // onCreateView hides the WebView before calling setupWidget, so the widget only
                // becomes visible once loading reaches 100 percent.
                if (progress == 100) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    // Tags the link with the encrypted member id, either in the banner marker or as a tracking parameter
    private String buildDeeplinkUrl(String webUrl) {
        // The result starts as the unchanged URL, so a URL with neither a marker nor a successful
        // parameter append comes back as given.
        String deeplinkUrl = "";
        Uri webUrlUri = Uri.parse(webUrl);
        deeplinkUrl = webUrlUri.toString();
        Set<String> queryParams = webUrlUri.getQueryParameterNames();
        Iterator<String> iter = queryParams.iterator();
        boolean hasTrip = false;

        // Scans the query values and stops at the first one containing the banner marker, compared
        // in lower case.
        while (iter.hasNext()) {
            String currentKey = iter.next();
            String currentValue = webUrlUri.getQueryParameter(currentKey);


           if(currentValue != null){
               if(currentValue.toLowerCase().contains("mediacorppteltdmeclubdeeplinkbanner")){
                   hasTrip =true;
                   // String.replace works on the whole URL text, so every occurrence of that value
                   // is swapped for the lowercase marker plus "_" plus the encrypted SSO id,
                   // whatever case the original marker had.
                   deeplinkUrl = deeplinkUrl.replace(currentValue, String.format("mediacorppteltdmeclubdeeplinkbanner_%s", CryptoUtils.encrypt(context, prefs.getString(Links.SSO_ID))));
                   break;
               }
           }


        }
        // No marker was found, so the encrypted SSO id is appended as a trip_sub1 query parameter;
        // if the URL cannot be parsed, the error is logged and the unchanged URL is returned.
        if (!hasTrip) {
            try {

                deeplinkUrl = AppUtils.addQueryParameter(webUrl,"trip_sub1", CryptoUtils.encrypt(context,prefs.getString(Links.SSO_ID)));
            } catch (URISyntaxException e) {
                Log.e("Error", e.getMessage());
            }
        }

        return deeplinkUrl;
    }

    /**
     * Adds an InfoFragment over the main container and puts it on the back stack so Back removes
     * it. Callers set MainActivity.infoMessage first, and fragmentManager must already be set,
     * which onCreateView does.
     */
    private void showErrorFragment() {
        errorFragment = new InfoFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, errorFragment);
        fragmentTransaction.commit();
    }


    /**
     * Opens a story in a detail fragment, passing the id as a string with the fixed category
     * "Travel". It adds rather than replaces, so this fragment stays underneath on the back stack.
     */
    private void openStoryDetail(int id){

        Fragment detailsFragment = new StoryDetailFragment();
        Bundle bundle = new Bundle();

        bundle.putString("story_details_id", String.valueOf(id));
        bundle.putString("story_details_category","Travel");

        detailsFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, detailsFragment);
        fragmentTransaction.commit();
    }

    private void setFeatured(List<Featured> results) {

        // The old items are cleared and the adapter notified first, so stale cards disappear even
        // when the new result is null, empty or has no cards; clear acts on whichever list
        // featuredList refers to at that moment.
        if (featuredList != null) {
            featuredList.clear();
            featuredAdapter.notifyDataSetChanged();
        }

        // Only entries with at least one card are kept. If none remain, the method returns with
        // the list left empty.
        if(results != null && results.size() != 0) {
            List<Featured> featuredResults = new ArrayList<>();
            for (int c = 0; c < results.size(); c++) {
                if(results.get(c).getCard().length > 0){
                    featuredResults.add(results.get(c));
                }
            }

            if (featuredResults.size() == 0){
                return;
            }
            featuredList =featuredResults;
            featuredAdapter.setItems(featuredResults);
            featuredAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same clear-then-filter flow as setFeatured, but for the travel list.
     */
    private void setTravels(List<Travel> results) {

        if (travelList != null) {
            travelList.clear();
            travelAdapter.notifyDataSetChanged();
        }


        if(results != null && results.size() != 0) {
            List<Travel> travelResults = new ArrayList<>();
            for (int c = 0; c < results.size(); c++) {
                if(results.get(c).getCard().length > 0){
                    travelResults.add(results.get(c));
                    // In flights mode, when the raw response holds exactly one category, its name
                    // fills categoryView, which updateVisibility shows in the single-category
                    // layout.
                    if(!isHotelMode()){
                        if(results.size() == 1) {
                            categoryView.setText(results.get(c).getCategoryName());
                        }

                    }

                }
            }

            if (travelResults.size() == 0){
                return;
            }
            travelList= travelResults;
            travelAdapter.updateTravels(travelResults);
            travelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the category tabs from the travel categories that have cards. For example,
     * categories A with 2 cards and B with 1 card give the tabs "All" (3 cards, sorted), "A" and
     * "B". A null or empty input, or one where no category has cards, leaves no tabs at all.
     */
    private void populateTabs(List<Travel> travels) {
        // Set before the adapter changes, so the first tab selection that the rebuild causes is
        // not tracked.
        skipTabTrack = true;
        tabAdapter.removeAllFragments();
        tabAdapter.notifyDataSetChanged();
        if(travels == null || travels.size() == 0) {
            return;
        }

        List<Travel> results = new ArrayList<>();
        for (int c = 0; c < travels.size(); c++) {
            if(travels.get(c).getCard().length > 0){
                results.add(travels.get(c));

            }
        }

        if (results.size() == 0){
            return;
        }

        tabAdapter.removeAllFragments();
        tabAdapter.notifyDataSetChanged();

        List<Travel> allList = new ArrayList<>();

        Travel allObj = new Travel();

        // Merges the cards of every non-empty category into one list for the "All" tab.
        List<Card> allCardList = new ArrayList<Card>();


        for (int c = 0; c < results.size(); c++) {

            allCardList.addAll(Arrays.asList(results.get(c).getCard()));
        }

        // Orders the merged cards by compareCards: promoted first, then higher priority, then
        // newest.
        Collections.sort(allCardList, new CardComparator());
        allObj.setCard(allCardList.toArray(new Card[allCardList.size()]));
        allList.add(allObj);

        TravelListFragment allTravelListFragment = new TravelListFragment();
        allTravelListFragment.setTravels(HotelsListFragment.this,allList,0);
        tabAdapter.addFragment(allTravelListFragment,"All");


        for (int c = 0; c < results.size(); c++) {

            TravelListFragment travelListFragment = new TravelListFragment();
            // Each category tab gets a fixed-size, single-element list holding just its own
            // category, with c as its list index.
            List<Travel> travelList = Arrays.asList(results.get(c));
            travelListFragment.setTravels(HotelsListFragment.this,travelList,c);
            tabAdapter.addFragment(travelListFragment,results.get(c).getCategoryName());

        }





        tabAdapter.notifyDataSetChanged();





    }

    /**
     * Fills at most two story cards from the list; a null or empty list leaves the cards
     * untouched. Image URLs have spaces encoded as %20 and are drawn circle-cropped, and a null
     * URL shows the placeholder instead.
     */
    private void setupStories(List<Stories> processed) {

        if(processed == null || processed.size() == 0) {
            return;
        }

        if(processed.get(0).getImgUrl()!= null){
            Glide.with(context)
                    .load(processed.get(0).getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions().transform(new CircleCrop())
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)).into(storyImageOne);

        }

        else{
            storyImageOne.setImageResource(R.drawable.placeholder);
        }

        storyTitleOne.setText(AppUtils.htmlToSpannedLines(processed.get(0).getTitle()));


        if(processed.size() > 1) {
            if(processed.get(1).getImgUrl()!= null){
                Glide.with(context)
                        .load(processed.get(1).getImgUrl().replace(" ", "%20").trim())
                        .apply(new RequestOptions().transform(new CircleCrop())
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder)).into(storyImageTwo);

            }

            else{
                storyImageTwo.setImageResource(R.drawable.placeholder);
            }

            storyTitleTwo.setText(AppUtils.htmlToSpannedLines(processed.get(1).getTitle()));
        }


        // Story ids must be numeric strings, because the click handler parses them with
        // Integer.parseInt.
        storyCardOne.setOnClickListener(v -> {
            openStoryDetail(Integer.parseInt(processed.get(0).getId()));
        });

        // The second card only opens a story when the list has more than one entry.
        storyCardTwo.setOnClickListener(v -> {
            if (processed.size() > 1) {
                openStoryDetail(Integer.parseInt(processed.get(1).getId()));
            }
        });



    }

    /**
     * Finds and sets up this fragment's views, switches to the back toolbar, creates the static
     * prefs and wires the button and refresh listeners. onCreateView calls it before any other
     * setup because setupWidget, loadAd and the request all need these views and prefs.
     */
    private void initViews() {

        scrollView = rootView.findViewById(R.id.stickyScrollView);

        RelativeLayout mainToolbar =  rootView.findViewById(R.id.mainToolbar);
        RelativeLayout hiddenToolbar =  rootView.findViewById(R.id.backToolbar);

        hiddenToolbar.setVisibility(View.VISIBLE);
        mainToolbar.setVisibility(View.GONE);

        MainActivity.navigationSource = "BackMenu";

        prefs = new SharedPreferencesHelper(context);
        contentView = getActivity().findViewById(android.R.id.content);

        AppUtils.appendToLog(context,"WebDetailedTravelFragment -- setIds");

        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        contentLayout = rootView.findViewById(R.id.contentLayout);
        loadingText = rootView.findViewById(R.id.loadingText);

        bannerImage = rootView.findViewById(R.id.bannerImage);
        headerView = rootView.findViewById(R.id.headerTitle);
        headerSubView = rootView.findViewById(R.id.headerSubtitle);
        headerCaptionView = rootView.findViewById(R.id.headerCaption);
        webView = rootView.findViewById(R.id.widgetWebView);
        shareViewOne = rootView.findViewById(R.id.shareTextOne);
        shareViewTwo = rootView.findViewById(R.id.shareTextTwo);
        shareViewThree = rootView.findViewById(R.id.shareTextThree);

        categoryView = rootView.findViewById(R.id.categoryText);
        webView = rootView.findViewById(R.id.widgetWebView);



        // This webUrl stays in use only if setupWidget is never called, which happens when an
        // argument bundle is present but "hotels" is neither "hotels" nor "flights".
        webUrl = AppGlobalUrl.BASE_URL + "hotel_combine_webview/id="+ CryptoUtils.encrypt(context,prefs.getString(Links.SSO_ID));

        hotelsButton = rootView.findViewById(R.id.hotelsButton);
        flightsButton = rootView.findViewById(R.id.flightsButton);

        titleView = rootView.findViewById(R.id.titleText);
        titleView.setText(context.getResources().getString(R.string.travelTitle));

        storyImageOne = rootView.findViewById(R.id.storyImageOne);
        storyTitleOne = rootView.findViewById(R.id.storyTitleOne);
        storyImageTwo = rootView.findViewById(R.id.storyImageTwo);
        storyTitleTwo = rootView.findViewById(R.id.storyTitleTwo);


        mainLayout = rootView.findViewById(R.id.mainLayout);
        secondaryLayout = rootView.findViewById(R.id.secondaryLayout);
        extraLayout = rootView.findViewById(R.id.extraLayout);

        storyCardOne = rootView.findViewById(R.id.storyCardOne);
        storyCardTwo = rootView.findViewById(R.id.storyCardTwo);

        showAllButton = rootView.findViewById(R.id.showAllButton);
        storiesLayout = rootView.findViewById(R.id.storiesLayout);




        showAllButton.setOnClickListener(this);
        hotelsButton.setOnClickListener(this);
        flightsButton.setOnClickListener(this);
        swipeRefresh =  rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.refreshColor);

        // The swipe indicator is turned off at once, and the progress bar covers loading instead.
        // A refresh reloads the widget and the listing and tracks the page view again.
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefresh.setRefreshing(false);
                        setupWidget();
                        requestTravels();
                        AppUtils.displayUnreadDetailInNavIcon(context);
                        trackPageView();



                    }
                }
        );

    }

    /**
     * Comparison behind CardComparator; a negative result puts card1 first. Example: if card1 is
     * promoted and card2 is not, 0 - 1 = -1, so card1 comes first. If neither is promoted and the
     * priorities are 3 and 5, 5 - 3 = 2, so card2 comes first. Priorities must be integer strings,
     * because they are parsed with Integer.parseInt.
     */
    private int compareCards(Card card1, Card card2) {
        // Check for "promoted" flag
        int promotedComparison = (card2.getPromoted() ? 1 : 0) - (card1.getPromoted() ? 1 : 0);
        if (promotedComparison != 0) {
            return promotedComparison;
        }

        // If both have the same promoted flag, compare by priority
        int priorityComparison = Integer.parseInt(card2.getPriority()) - Integer.parseInt(card1.getPriority());
        if (priorityComparison != 0) {
            return priorityComparison;
        }

        // If both have the same priority, compare by createdAt
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
        Date date1 = null;
        Date date2 = null;
        // If either createdAt is null, the cards fall through to equal.
        if (card1.getCreatedAt() != null && card2.getCreatedAt() != null) {
            try {
                date1 = formatter.parse(card1.getCreatedAt());
                date2 = formatter.parse(card2.getCreatedAt());
            } catch (ParseException e) {
                // Unparseable dates are treated as equal
            }
            if (date1 != null && date2 != null) {
                return date2.compareTo(date1);
            }
        }

        // Cards are considered equal
        return 0;
    }

    /**
     * An inner, non-static class, so it can call the instance method compareCards.
     */
    class CardComparator implements Comparator<Card> {
        @Override
        public int compare(final Card card1, final Card card2) {
            return compareCards(card1, card2);
        }

    }

    /**
     * Links the tab bar to a pager whose adapter uses the child fragment manager, so the tab
     * fragments belong to this fragment. Swiping between pages is off, so only the tab bar changes
     * pages.
     */
    private void setupTabs() {

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (WrapContentViewPagerTravel) rootView.findViewById(R.id.travelViewPager);

        tabAdapter = new FragmentTabAdapter(getChildFragmentManager());

        viewPager.setViewProvider(tabAdapter);
        viewPager.setAdapter(tabAdapter);
        viewPager.setPagingEnabled(false);

        tabLayout.setupWithViewPager(viewPager);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(!skipTabTrack) {
                    // Builds the tracked name from the tab label. For example, the tab "Beach
                    // Stays" in hotels mode gives "travel:hotels:beach-stays-tab".
                    String analyticsQuery = tab.getText().toString().replace(" ","-").toLowerCase();

                    analyticsQuery += "-tab";


                   currentPageName = "travel:" + ((hotelMode)? "hotels" : "flights") + ":" + analyticsQuery;
                    // TRACKING - Page views
                    MainActivity.trackPageView(currentPageName, MainActivity.previousPageName, "travel", "Section page", prefs);
                    MainActivity.previousPageName = currentPageName;
                }
                skipTabTrack = false;
                // A value of -1 means no scroll adjustment is needed; any other value scrolls back
                // so the sticky header stays in place after the tab switch.
                int topViewToRetainWhenCollapsed = scrollView.getScrollYToResetScrollStickyView();
                if(topViewToRetainWhenCollapsed != -1){
                    scrollView.scrollTo(0,topViewToRetainWhenCollapsed);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Tracks the current page view and records it as the previous page for the next call. A
     * tab-specific name containing "-tab" is kept; otherwise the mode-level name "travel:hotels"
     * or "travel:flights" is used. It runs from onResume, on refresh and on mode switches.
     */
    private void  trackPageView(){
        if(currentPageName.isEmpty() || !currentPageName.contains("-tab")){
            currentPageName = "travel:" + ((hotelMode)? "hotels" : "flights");
        }
        // TRACKING - Page views
        MainActivity.trackPageView(currentPageName, MainActivity.previousPageName, "travel", "Section page", prefs);
        MainActivity.previousPageName=currentPageName;

    }

    /**
     * Shows the progress bar and POSTs {"slug":"Hotels"} or {"slug":"Flights"} to BASE_URL plus
     * "listingTravel" with the access token header. On success the response is parsed with Gson
     * and the layout, banner, featured list, travel list, tabs and stories are filled in that
     * order. If the response or its data is null, nothing is updated and the progress bar stays
     * up.
     */
    private void requestTravels() {

        AppUtils.appendToLog(context,"WebDetailedTravelFragment -- travelRequest");
        ((MainActivity) getActivity()).showProgress(progressBar);

        loadingText.setVisibility(View.GONE);

        travelUrl = AppGlobalUrl.BASE_URL + "listingTravel";

        Log.e("TravelFragment", "JSON_URL : " + travelUrl);

        JSONObject jsonBody = new JSONObject();

        try {
            if(hotelMode){
                jsonBody.put("slug","Hotels");
            }else{
                jsonBody.put("slug","Flights");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.appendToLog(context,"WebDetailedTravelFragment -- travelRequest -- JsonObjectRequest");
        Request<JSONObject> req = new JsonObjectRequest(Request.Method.POST, travelUrl, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.appendToLog(context,"WebDetailedTravelFragment -- travelRequest -- Response");
                        if (response != null) {
                            AppUtils.appendToLog(context,"WebDetailedTravelFragment -- travelRequest -- Response -- has response");
                            Gson gson = new Gson();

                            TravelApiModel travelApiModel = gson.fromJson(response.toString(), TravelApiModel.class);

                            if (travelApiModel != null && travelApiModel.getData() != null) {
                                AppUtils.appendToLog(context,"WebDetailedTravelFragment -- travelRequest -- Response -- has data");
                                if(!isHotelMode()){
                                    // travelCount is only updated in flights mode; in hotels mode
                                    // updateVisibility ignores it.
                                    travelCount = travelApiModel.getData().getTravel() != null ? travelApiModel.getData().getTravel().length : 0;
                                }
                                // The layout is chosen before the lists are filled, so a
                                // single-category flights response already shows categoryView when
                                // setTravels writes its name.
                                updateVisibility();

                                if(travelApiModel.getData().getBanner() != null && travelApiModel.getData().getBanner().length > 0) {
                                    // The banner is downloaded in the background and arrives in
                                    // onBitmapLoaded; only the first banner entry is used.
                                    BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(HotelsListFragment.this);
                                    bitmapLoadTask.execute(travelApiModel.getData().getBanner()[0].getImgUrl());
                                }



                                if(travelApiModel.getData().getFeatured() != null) {
                                    setFeatured(Arrays.asList(travelApiModel.getData().getFeatured()));
                                }


                                if(travelApiModel.getData().getTravel() != null) {

                                    setTravels(Arrays.asList(travelApiModel.getData().getTravel()));
                                    // The same travel array feeds both the vertical list and the
                                    // tabs.
                                    populateTabs(Arrays.asList(travelApiModel.getData().getTravel()));
                                }


                                if(travelApiModel.getData().getStories() != null && travelApiModel.getData().getStories().length> 0) {

                                    storiesLayout.setVisibility(View.VISIBLE);
                                    setupStories(Arrays.asList(travelApiModel.getData().getStories()));
                                }


                                scrollView.scrollTo(0,0);

                                // Second half of the pageLoaded handshake, shared with the
                                // widget's onPageFinished.
                                if (pageLoaded) {
                                    ((MainActivity) getActivity()).hideProgress(progressBar);
                                    pageLoaded = false;
                                } else {
                                    pageLoaded = true;
                                }

                                loadingText.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);

                                AppUtils.appendToLog(context,"WebDetailedTravelFragment -- travelRequest -- Response -- End");
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.appendToLog(context,"WebDetailedTravelFragment -- travelRequest -- Error");
                // The handshake is reset on error so that a later widget load does not hide the
                // progress bar early.
                pageLoaded = false;
                Log.e("TravelFragment", "Request -> error");

                ((MainActivity) getActivity()).hideProgress(progressBar);

                String errorMessage = AppUtils.volleyErrorMessage(error);

                Log.e("Error--", AppUtils.volleyErrorMessage(error));

                AppUtils.appendToLog(context,"WebDetailedTravelFragment -- travelRequest -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));

                if(error.getMessage() != null) {
                    Log.e("Error--", "" + error.getMessage());
                    AppUtils.appendToLog(context,"WebDetailedTravelFragment -- travelRequest -- ErrorDetail: " +error.getMessage() );
                }

                // Any exception thrown while showing the error fragment is logged rather than
                // propagated.
                try {
                    MainActivity.infoMessage = errorMessage;
                    showErrorFragment();
                } catch (Exception exception) {
                    AppUtils.appendToLog(context,"WebDetailedTravelFragment -- travelRequest -- Error -- Exception: " + exception.getLocalizedMessage() );
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                // A null token is sent as an empty header; otherwise the token is trimmed and its
                // newlines removed.
                token = token != null ? token.trim().replace("\n", "") : "";
                headers.put("accesstoken", token);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Timeout of 15000 ms with one retry. Volley adds timeout times multiplier after each
        // retry, so with 1.0 the retry can wait up to 30000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        // A new request queue is created for every call.
        Volley.newRequestQueue(context).add(req);
    }

    /**
     * Marks the flights button as selected and the hotels button as unselected; styleHotelsTab
     * does the reverse. Both only change button appearance, not the mode.
     */
    private void styleFlightsTab() {
        flightsButton.setBackground(getResources().getDrawable(R.drawable.selectedTabBackground));
        flightsButton.setTextColor(getResources().getColor(R.color.selectedTextColor));
        hotelsButton.setBackground(getResources().getDrawable(R.drawable.unselectedTabBackground));
        hotelsButton.setTextColor(getResources().getColor(R.color.unselectedTextColor));

    }

    private void styleHotelsTab() {
        hotelsButton.setBackground(getResources().getDrawable(R.drawable.selectedTabBackground));
        hotelsButton.setTextColor(getResources().getColor(R.color.selectedTextColor));
        flightsButton.setBackground(getResources().getDrawable(R.drawable.unselectedTabBackground));
        flightsButton.setTextColor(getResources().getColor(R.color.unselectedTextColor));
    }

    /**
     * In flights mode with exactly one category, the main layout is hidden and the category label
     * and extra layout are shown. Every other case shows the main layout. The secondary layout is
     * always hidden here, and only onTravelSelected shows it.
     */
    private void updateVisibility() {
        if(!hotelMode && travelCount == 1) {
            mainLayout.setVisibility(View.GONE);
            categoryView.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.VISIBLE);
        }
        else {
            mainLayout.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Adds an ad view to the container that accepts banner or leaderboard sizes, and loads it with
     * targeting extras passed through the AdMob adapter. Missing ids are sent as empty strings.
     */
    private void loadAd(){
        adContainer = rootView.findViewById(R.id.adContainer);
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);

        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.addView(adView);
        Bundle extras = new Bundle();
        extras.putString(Links.meId, prefs.getString(Links.meId) != null? prefs.getString(Links.meId):"");
        extras.putString("lotameid", AppUtils.getLotameId());
        extras.putString("uid", prefs.getString(Links.LotameID) != null && !prefs.getString(Links.LotameID).equalsIgnoreCase("") ? prefs.getString(Links.LotameID):"");
        extras.putString(Links.meSegments, AppUtils.getMeidSegments());
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // Start loading the ad.
        adView.loadAd(adRequest);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Shows the activity's bottom bar whenever this fragment is attached.
        MainActivity.showBottomBar();
    }

    /**
     * Creates the vertical travel list with this fragment as both adapter callbacks, using the
     * travelList instance current at that moment. It must run before requestTravels, because
     * setTravels notifies travelAdapter.
     */
    public void initTravelList() {
        travelRecycler = rootView.findViewById(R.id.travelRecycler);
        travelRecycler.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        travelRecycler.setLayoutManager(layoutManager);

        travelAdapter = new TravelAdapter( this,getContext(), travelList,this);
        travelRecycler.setAdapter(travelAdapter);
    }
    /**
     * Same setup for the featured list; it must exist before setFeatured notifies featuredAdapter.
     */
    public void initFeaturedList(){
        featuredRecycler  = rootView.findViewById(R.id.featuredRecycler);
        featuredRecycler.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        featuredRecycler.setLayoutManager(layoutManager);

        featuredAdapter = new FeaturedAdapter2( this,getContext(), featuredList);

        featuredRecycler.setAdapter(featuredAdapter);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Switches to the detail layout, showing the secondary and extra layouts and hiding the main
     * one, then selects the tab at itemId. If no tab exists at that index, the layout still
     * switches but no tab is selected.
     */
    @Override
    public void onTravelSelected(int listId,int itemId) {

        Log.d("DEBUG","Pos = " + itemId);
        mainLayout.setVisibility(View.GONE);
        secondaryLayout.setVisibility(View.VISIBLE);
        extraLayout.setVisibility(View.VISIBLE);
        TabLayout.Tab tab = tabLayout.getTabAt(itemId);
        if (tab != null) {
            tab.select();
        }

    }

    /**
     * Runs setup in dependency order: inflate the layout, set context, initViews (which creates
     * prefs), load the ad, then pick the mode from the "hotels" argument and build the widget.
     * With no argument bundle it defaults to hotels. The lists and tabs are created before the
     * request, whose response fills them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.hotelsLayout, container, false);


        AppUtils.appendToLog(context,"WebDetailedTravelFragment -- onCreateView");
        context = getActivity();
        initViews();
        loadAd();

        fragmentManager = getFragmentManager();


        if (getArguments() != null) {
            if(getArguments().getString("hotels") != null && getArguments().getString("hotels").equalsIgnoreCase("hotels")) {
                hotelMode = true;
                styleHotelsTab();
                webView.setVisibility(View.GONE);
                setupWidget();


            }
            else if(getArguments().getString("hotels") != null && getArguments().getString("hotels").equalsIgnoreCase("flights")) {
                hotelMode = false;
                styleFlightsTab();
                webView.setVisibility(View.GONE);

                setupWidget();
            }
        }
        else {
            hotelMode = true;
            setupWidget();
        }

        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);


        initFeaturedList();
        initTravelList();
        setupTabs();

        // A banner cached for the current mode is shown straight away, before the network banner
        // arrives.
        byte[] storedByte = AppUtils.getImageData(context,(hotelMode)?"BANNER_HOTEL":"BANNER_FLIGHT");

        if(storedByte != null) {

            Glide.with(context)
                    .load(storedByte)
                    .apply(new RequestOptions().transform(new CircleCrop())
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)).into(bannerImage);


        }

        // When offline, a popup is shown, the info message is set, a Back press is sent and the
        // error fragment is added.
        if (AppUtils.isNetworkAvailable(context)) {
            AppUtils.displayUnreadDetailInNavIcon(context);
            requestTravels();

        } else {
            AppUtils.showNoNetworkPopup(getActivity());
            MainActivity.infoMessage = "No network connection";
            getActivity().onBackPressed();
            showErrorFragment();
        }
        AppUtils.appendToLog(context,"WebDetailedTravelFragment -- onCreateView -- End");

        return rootView;

    }


    /**
     * The downloaded banner is only shown if saving it to the cache for the current mode's key
     * succeeds, so a failed save leaves the cached or placeholder image in place.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {

        if(bitmap != null && AppUtils.saveImageData(context, bitmap,(hotelMode)?"BANNER_HOTEL":"BANNER_FLIGHT")) {
            Glide.with(context)
                    .load(bitmap)
                    .apply(new RequestOptions().transform(new CircleCrop())
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)).into(bannerImage);

        }

    }

    /**
     * Called by the widget page through the JavaScript bridge on a WebView background thread. It
     * turns the widget's search JSON into a six-field, colon-joined tracking string for the
     * current mode and sends it as a "Search" event. For example, a hotel search gives
     * "type:keyword:NA:checkin|NA:checkout|NA:adults|rooms".
     */
    @Override
    @JavascriptInterface
    public void getWidgetInfo(String json) {
        boolean updated = false;

        String currentWidgetPageName = "travel:" +
                ((hotelMode)? "hotels" : "flights");

        String widgetItem = "";

        Gson gson = new Gson();

        if (hotelMode) {

            HotelWidgetData hotelWidgetData = gson.fromJson(json, HotelWidgetData.class);

            if (hotelWidgetData != null) {
                String type = MainActivity.validateTrackingValue(hotelWidgetData.getType());
                String destinationCity = MainActivity.validateTrackingValue(hotelWidgetData.getSearchKeyword());
                String destinationAirport = "NA";
                // Dates arrive as ISO timestamps with an offset and are converted to MM/dd/yyyy
                // before validation for tracking.
                String departDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(hotelWidgetData.getCheckInDate(), "yyyy-MM-dd'T'HH:mm:ssZ", "MM/dd/yyyy"));
                String returnDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(hotelWidgetData.getCheckOutDate(), "yyyy-MM-dd'T'HH:mm:ssZ", "MM/dd/yyyy"));
                String returnAdultChild = "NA";

                departDate += "|" + returnAdultChild;
                returnDate += "|" + returnAdultChild;

                String pageParams = hotelWidgetData.getAdult()+"|"+hotelWidgetData.getRooms();
                String[] pageParamsSplit = {

                        type, // [0] type
                        destinationCity, // [1] search keyword
                        destinationAirport, // [2] NA
                        departDate, // [3] check-in date
                        returnDate, // [4] check-out date
                        pageParams // [5] adults|rooms
                };

                widgetItem = String.join(":", pageParamsSplit);
            }
        } else {
            // In flights mode, field 1 holds the origin and field 2 the destination, and field 5
            // is always "NA|NA".
            FlightWidgetData hotelWidgetData = gson.fromJson(json, FlightWidgetData.class);

            if (hotelWidgetData != null) {
                String type = MainActivity.validateTrackingValue(hotelWidgetData.getType());
                String destinationCity = MainActivity.validateTrackingValue(hotelWidgetData.getFrom());
                String destinationAirport = MainActivity.validateTrackingValue(hotelWidgetData.getTo());
                String departDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(hotelWidgetData.getDepartDate(), "yyyy-MM-dd'T'HH:mm:ssZ", "MM/dd/yyyy"));
                String returnDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(hotelWidgetData.getReturnDate(), "yyyy-MM-dd'T'HH:mm:ssZ", "MM/dd/yyyy"));
                String returnAdultChild = "NA";

                departDate += "|" + returnAdultChild;
                returnDate += "|" + returnAdultChild;

                String pageParams = "NA|NA";
                String[] pageParamsSplit = {

                        type, // [0] type
                        destinationCity, // [1] origin
                        destinationAirport, // [2] destination
                        departDate, // [3] departure date
                        returnDate, // [4] return date
                        pageParams // [5] NA|NA
                };

                widgetItem = String.join(":", pageParamsSplit);
            }


        }

        // If the JSON parses to null, the event is still sent, with an empty item string.
        MainActivity.trackBookingAnalytics(updated, 0, "", "", currentWidgetPageName, widgetItem, "Search", prefs);
    }

    @Override
    @JavascriptInterface
    public void completeBookNowFood(String widgetInfo) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 111 comes from a hotel link and is acted on only if the fragment is still
        // in hotels mode; 118 comes from a flight link. After sign-in the link is rebuilt from the
        // stored webUrl and opened with an ACTION_VIEW intent, and then the dialog is dismissed.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if(hotelMode) {
                deeplinkUrl = buildDeeplinkUrl(webUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl)));
                AppUtils.dismissDialouge();
            }

        }else if (requestCode == 118 && resultCode == Activity.RESULT_OK ){
            deeplinkUrl = buildDeeplinkUrl(webUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl)));
            AppUtils.dismissDialouge();
        }


    }
    @Override
    public void onResume() {
        super.onResume();
        // The page view is tracked on every resume, including returns from fragments added on top
        // of this one.
        trackPageView();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mainToolbar) {

        } else if (v.getId() == R.id.backButton) {
            MainActivity.navigationSource = "BackMenu";
            MainActivity.categoryTag = 2;
            getActivity().onBackPressed();

        }else if (v.getId() == R.id.travelImageOne) {
            // The target URL comes from the share view's tag; string concatenation turns a null
            // tag into "null".
            webUrl = "" + shareViewOne.getTag();

            Log.e("---",""+webUrl);

            Fragment webFragment = new WebViewFragment();
            Bundle args = new Bundle();
            args.putString("web_url", webUrl);
            args.putBoolean("is_to_show_share", true);
            webFragment.setArguments(args);
            CommonUtils.setFragment(webFragment, false, getActivity(), R.id.main_fragment_container);

        }else if (v.getId() == R.id.storyImageTwo) {
            webUrl = "" + shareViewTwo.getTag();

            Fragment webFragment = new WebViewFragment();
            Bundle args = new Bundle();
            args.putString("web_url", webUrl);
            args.putBoolean("is_to_show_share", true);
            webFragment.setArguments(args);
            CommonUtils.setFragment(webFragment, false, getActivity(), R.id.main_fragment_container);

        }else if (v.getId() == R.id.travelImageThree) {
            webUrl = "" + shareViewThree.getTag();

            Fragment webFragment = new WebViewFragment();
            Bundle args = new Bundle();
            args.putString("web_url", webUrl);
            args.putBoolean("is_to_show_share", true);
            webFragment.setArguments(args);
            CommonUtils.setFragment(webFragment, false, getActivity(), R.id.main_fragment_container);
        } else if (v.getId() == R.id.hotelsButton) {
            // The button style changes even when offline. The mode only switches, reloading the
            // widget and listing, when the network is available and hotels is not already active.
            skipTabTrack = true;
            styleHotelsTab();
            if(AppUtils.isNetworkAvailable(context)) {
                if (!hotelMode) {
                    hotelMode = true;
                    setupWidget();
                    requestTravels();
                   trackPageView();

                }
            }
        }

        else if (v.getId() == R.id.flightsButton) {
            // Same as the hotels branch, but it switches to flights and only does so when flights
            // is not already active.
            skipTabTrack = true;
            styleFlightsTab();
            if(AppUtils.isNetworkAvailable(context)) {

                if (hotelMode) {
                    hotelMode = false;
                    setupWidget();
                    requestTravels();
                   trackPageView();

                }
            }
        }
        else if (v.getId() == R.id.showAllButton) {

            skipTabTrack = true;

            // Tracks the "Show all stories" event under "travel:hotels" or "travel:flights", then
            // adds the story list for the "Travel" category on the back stack.
            MainActivity.trackSimpleEvent((new StringBuilder()
                    .append("travel")
                    .append(":")
                    .append((hotelMode)? "hotels" : "flights"))
                    .toString(),"NA","Show all stories",prefs);

            Fragment storyFragment = new StoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Category", "Travel");
            storyFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, storyFragment);
            fragmentTransaction.commit();

        }
    }
}
