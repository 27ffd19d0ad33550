/*
 * Shows a story listing screen: it fetches stories from a backend with Volley, sorts them into
 * category tabs, shows a search box with a no-results view, and loads a banner image and an ad.
 * onCreateView builds the views, reads the starting category from the arguments and fires the
 * first request with an empty query. The response handler either fills the tabs through
 * populateTabs and selectTab or shows the no-results message with two recommended cards. The
 * skipTabTrack flag and currentScreen are shared between the tab listener, the click handler and
 * the tracking helpers, so that only selections made by the user send a page view.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;
import app.util.BitmapLoadTask;
import app.util.InfoFragment;

import com.bumptech.glide.Glide;

import app.adapters.StoryPagerAdapter;

import com.valnedor.meclub.webservices.Links;


import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import com.valnedor.meclub.Common.WrapContentViewPagerStories;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelStory.Banner;
import com.valnedor.meclub.model.modelStory.Story;
import com.valnedor.meclub.model.modelStory.StoryAPI;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.ads.AdSize;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import com.bumptech.glide.request.RequestOptions;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valnedor.meclub.webservices.AppGlobalUrl;


/**
 * Acts as click listener for the search button, the show-all button and the two recommendation
 * cards, and as the callback that receives the downloaded banner bitmap.
 */
public class StoryFragment extends Fragment implements View.OnClickListener, BitmapLoadTask.BitmapCallback {
    View rootView;
    Context context;
    SharedPreferencesHelper prefs;
    String query;
    /**
     * Result of the last request; an empty list when the response has no stories. trackSearch also
     * reads it to get the result count.
     */
    List<Story> stories;
    /**
     * Set only in the no-results branch of the response; the two recommendation cards read entries
     * 0 and 1 from it.
     */
    private List<Story> recommendedStories;

    ImageView bannerImage, recommendImageOne, recommendImageTwo;
    TextView recommendTitleOne, recommendTitleTwo, recommendLabel;
    private TextView noResultsText;
    EditText searchInput;
    Button searchButton, showAllButton;
    LinearLayout recommendLayout, noResultsLayout, storiesLayout;
    private LinearLayout storiesContainer, contentLayout;
    private StickyNestedScrollView scrollView;
    private TabLayout tabLayout;
    private StoryPagerAdapter pagerAdapter;
    private WrapContentViewPagerStories viewPager;
    private SwipeRefreshLayout swipeRefresh;
    private CardView cardStoryOne, cardStoryTwo;
    private ProgressBar progressBar;
    private Fragment errorFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private FrameLayout bannerContainer;

    FragmentManager activityFragmentManager;
    RequestQueue requestQueue;

    /**
     * Starting tab name, one of "All", "Food", "Travel", "Shop" or "Lifestyle", set in
     * onCreateView from the "Category" argument.
     */
    String category = "";
    // Skips page-view tracking for the next tab selection that the code itself triggers
    private boolean skipTabTrack = true;
    /**
     * Page name last sent for tracking, such as "story-listing:travel-tab"; trackScreen fills it
     * from category when it is still empty.
     */
    String currentScreen = "";
    private FrameLayout adContainer;

    /**
     * Tab order used by populateTabs; the "Feast" entry matches the category value on stories and
     * is shown with the label "Food".
     */
    private List<String> categories = Arrays.asList("All", "Feast", "Travel", "Shop", "Lifestyle");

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
    public void onResume() {
        super.onResume();
        // Sends a page view only when the last tracked page differs, so coming back to the same
        // screen does not count twice.
        if (!MainActivity.previousPageName.equals(currentScreen)) trackScreen();
    }

    @Override
    public void onDestroyView() {
        // Cancels every request tagged with this fragment (see setTag in requestStories), so no
        // response reaches views that are gone.
        if (requestQueue != null) requestQueue.cancelAll(this);
        super.onDestroyView();
    }

    /**
     * Builds a banner ad view in code and adds it to the bannerAdContainer frame; it allows both a
     * banner and a leaderboard size.
     */
    private void loadAd() {
        adContainer = rootView.findViewById(R.id.bannerAdContainer);
        AdManagerAdView mAdView = new AdManagerAdView(context);
        mAdView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.addView(mAdView);
        Bundle extras = new Bundle();
        // Every extra is set to an empty string when the stored preference value is missing, so
        // the bundle never holds a null string.
        extras.putString(Links.meId, prefs.getString(Links.meId)!=null ? prefs.getString(Links.meId) : "");
        extras.putString("lotameid", AppUtils.getLotameId());
        extras.putString("uid", prefs.getString(Links.LotameID)!=null && !prefs.getString(Links.LotameID).equalsIgnoreCase("") ? prefs.getString(Links.LotameID) : "");
        extras.putString(Links.meSegments, AppUtils.getMeidSegments());

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
    }

    private void setupTabs() {
        // The child fragment manager is used because the tab pages are StoryListFragments nested
        // inside this fragment.
        pagerAdapter = new StoryPagerAdapter(getChildFragmentManager());
        viewPager.setViewProvider(pagerAdapter);
        // Swiping between pages is turned off, so pages change only when a tab is selected.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        // Binds the tabs to the pager, so each tab's label is the title populateTabs gave the
        // adapter.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Programmatic selections (from selectAllTab, selectTab, populateTabs, a search or
                // show-all) set skipTabTrack first, so only a later user tap is tracked; the flag
                // is cleared after every selection.
                if(!skipTabTrack) {
                    String tname = tab.getText().toString().toLowerCase() + "-tab";
                    currentScreen = "story-listing:" + tname;
                    if (!MainActivity.previousPageName.equals(currentScreen)) {
                        MainActivity.trackPageView(currentScreen, MainActivity.previousPageName, "story", "Section page", prefs);
                        MainActivity.previousPageName = currentScreen;
                    }
                }
                skipTabTrack = false;
                // The scroll view returns -1 when no reset is needed; otherwise it scrolls back to
                // the offset where the sticky tabs start.
                int storyListScrollToY = scrollView.getScrollYToResetScrollStickyView();
                if (storyListScrollToY != -1)
                    scrollView.scrollTo(0, storyListScrollToY);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initViews() {
        AppUtils.appendToLog(context,"StoryFragment -- initViews");
        bannerContainer = rootView.findViewById(R.id.bannerFrame);
        // On tablets the banner frame takes a wider 1440:800 ratio.
        if (context.getResources().getBoolean(R.bool.isTablet)){
            ConstraintLayout.LayoutParams temp = (ConstraintLayout.LayoutParams) bannerContainer.getLayoutParams();
            temp.dimensionRatio = "1440:800";
        }
        scrollView = rootView.findViewById(R.id.root_scroll_view);
        progressBar = rootView.findViewById(R.id.progressBar);
        bannerImage = rootView.findViewById(R.id.imageBanner);
        recommendImageOne = rootView.findViewById(R.id.imageRecommendOne);
        recommendImageTwo = rootView.findViewById(R.id.imageRecommendTwo);
        recommendTitleOne = rootView.findViewById(R.id.textRecommendTitleOne);
        recommendTitleTwo = rootView.findViewById(R.id.textRecommendTitleTwo);
        recommendLabel = rootView.findViewById(R.id.textRecommendedLabel);
        searchInput = rootView.findViewById(R.id.searchTextBox);
        searchButton = rootView.findViewById(R.id.search_button);
        recommendLayout = rootView.findViewById(R.id.layoutRecommend);
        noResultsLayout = rootView.findViewById(R.id.layoutNoResults);
        noResultsText = rootView.findViewById(R.id.textNoResultsMessage);
        storiesLayout = rootView.findViewById(R.id.layoutStoriesList);
        contentLayout = rootView.findViewById(R.id.content);

        // Both panels stay hidden until a response decides between the tab list and the no-results
        // view.
        recommendLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);

        storiesContainer = rootView.findViewById(R.id.storiesContainer);
        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tabs);

        showAllButton = rootView.findViewById(R.id.buttonShowAll);

        cardStoryOne = rootView.findViewById(R.id.storyCardOne);
        cardStoryTwo = rootView.findViewById(R.id.storyCardTwo);
        cardStoryOne.setOnClickListener(this);
        cardStoryTwo.setOnClickListener(this);

        setupTabs();

        RelativeLayout errorOverlay = rootView.findViewById(R.id.errorLayout);
        RelativeLayout progressOverlay = rootView.findViewById(R.id.progressLayout);
        // The progress overlay is shown from the start and the error overlay hidden.
        progressOverlay.setVisibility(View.VISIBLE);
        errorOverlay.setVisibility(View.GONE);

        // Handles the keyboard's search action; the trimmed text is written back into the box so
        // the box and the sent query match.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                query = searchInput.getText().toString().trim();
                searchInput.setText(query);

                // An empty query only closes the keyboard and sends no request.
                if (query.length() == 0) {
                    AppUtils.hideKeyboard(getActivity());
                }
                else {
                    AppUtils.hideKeyboard(getActivity());
                    // The request is sent only when the network check passes;
                    // checkNetworkAndNotify is given the search box as the view to notify on.
                    if (AppUtils.checkNetworkAndNotify(context, searchInput))
                        requestStories(query);
                }
                return true;
            }
            return false;
        });

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.refreshColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once and the search box cleared, so a refresh always
                // reloads the full, unfiltered list and counts as a new page view.
                swipeRefresh.setRefreshing(false);
                searchInput.setText("");
                requestStories(searchInput.getText().toString());
                AppUtils.displayUnreadDetailInNavIcon(context);
                trackScreen();
            }
        });

    }

    /**
     * Expects MainActivity.infoMessage to be set before the call; InfoFragment is added over the
     * main container and put on the back stack, so Back removes it.
     */
    private void showErrorFragment() {
        errorFragment = new InfoFragment();
        transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, errorFragment);
        transaction.commit();
    }

    /**
     * The story id is passed as a string under "story_details_id", together with its category, and
     * the detail screen is added on the back stack above this one.
     */
    private void openStoryDetail(int query, String category) {
        Fragment fragment = new StoryDetailFragment();
        Bundle args = new Bundle();
        args.putString("story_details_id", String.valueOf(query));
        args.putString("story_details_category", category);
        fragment.setArguments(args);

        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, fragment);
        transaction.commit();
    }

    /**
     * Posts the query to the story listing endpoint; an empty query asks for every story. The UI
     * is updated only in the callbacks, so callers must not expect data on return.
     */
    private void requestStories(String query) {
        AppUtils.appendToLog(context,"StoryFragment -- requestStories");
        ((MainActivity) getActivity()).showProgress(progressBar);

        JSONObject params = new JSONObject();

        try {
            params.put("query", ""+query);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.appendToLog(context,"StoryFragment -- requestStories -- JsonObjectRequest");
        // The body is {"query": "<text>"} and the headers come from getHeaders below.
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "story_listing_mobile", params,
                response -> {
                    AppUtils.appendToLog(context,"StoryFragment -- requestStories -- Response");
                    Log.e("Error----", "msg:" +response);
                    try {
                        StoryAPI result = new Gson().fromJson(response.toString(), StoryAPI.class);
                        // When the result or its data is null the whole branch is skipped, so
                        // views and the progress bar stay as they were.
                        if (result != null && result.data != null) {
                            AppUtils.appendToLog(context,"StoryFragment -- requestStories -- Response -- has data");
                            List<Banner> banner = result.data.banner;
                            // Only the first banner's image is used; it downloads in the
                            // background and arrives in onBitmapLoaded.
                            if (banner != null && !banner.isEmpty()){
                                String imageUrl = banner.get(0).imgUrl;
                                if (imageUrl!=null && !TextUtils.isEmpty(imageUrl)){
                                    new BitmapLoadTask(StoryFragment.this).execute(imageUrl);
                                }
                            }

                            List<Story> listStories = result.data.stories;
                            if (listStories!=null){
                                stories = listStories;
                            } else{
                                stories = new ArrayList<>();
                            }


                            // The tab list is shown when the query is empty or anything matched;
                            // for example an empty query with zero stories still shows the tab
                            // area, but populateTabs then adds no tabs.
                            if(AppUtils.isEmptyOrNullString(query) || stories.size()!=0)
                            {
                                recommendLayout.setVisibility(View.GONE);
                                noResultsLayout.setVisibility(View.GONE);
                                storiesLayout.setVisibility(View.VISIBLE);
                                storiesContainer.setVisibility(View.VISIBLE);
                                populateTabs(stories);
                                selectTab(category);
                            }
                            else {
                                AppUtils.appendToLog(context,"StoryFragment -- requestStories -- Response -- listStories");
                                recommendLayout.setVisibility(View.GONE);
                                noResultsLayout.setVisibility(View.VISIBLE);
                                noResultsText.setText("No results found for \""+searchInput.getText().toString().trim()+"\"");
                                storiesLayout.setVisibility(View.GONE);
                                storiesContainer.setVisibility(View.GONE);
                                recommendedStories = result.data.recommend;

                                // Cards are filled only with two or more recommendations, because
                                // both cards and onClick read indices 0 and 1.
                                if(recommendedStories!=null && recommendedStories.size() >= 2) {
                                    recommendLayout.setVisibility(View.VISIBLE);
                                    recommendLabel.setText(getString(R.string.recommendedLabel));
                                    recommendTitleOne.setText(recommendedStories.get(0).title);
                                    recommendTitleTwo.setText(recommendedStories.get(1).title);
                                    String urlOne = recommendedStories.get(0).imageUrl;
                                    String urlTwo = recommendedStories.get(1).imageUrl;

                                    if (urlOne!=null && !TextUtils.isEmpty(urlOne)) {
                                        Glide.with(context)
                                                .load(urlOne)
                                                .placeholder(R.drawable.placeholder)
                                                .error(R.drawable.placeholder)
                                                .into(recommendImageOne);
                                    }

                                    if (urlTwo!=null && !TextUtils.isEmpty(urlTwo)) {
                                        Glide.with(context)
                                                .load(urlTwo)
                                                .placeholder(R.drawable.placeholder)
                                                .error(R.drawable.placeholder)
                                                .into(recommendImageTwo);
                                    }
                                }
                            }
                            // Searches are tracked only for a non-empty query; trackSearch counts
                            // results from the stories field set above.
                            if(!query.isEmpty()){
                                trackSearch();
                            }
                            // Jumps back to the top so the new results start in view.
                            scrollView.scrollTo(0,0);
                            ((MainActivity) getActivity()).hideProgress(progressBar);
                            contentLayout.setVisibility(View.VISIBLE);
                            AppUtils.appendToLog(context,"StoryFragment -- requestStories -- Response -- End");
                        }
                    } catch (IllegalStateException | JsonSyntaxException e) {
                        AppUtils.appendToLog(context,"StoryFragment -- requestStories -- Response -- Exception: " +e.getLocalizedMessage());
                        ((MainActivity) getActivity()).hideProgress(progressBar);

                        getActivity().onBackPressed();
                        Log.e("Error--", e.getLocalizedMessage());
                        MainActivity.infoMessage = "Failed to get response";
                        showErrorFragment();
                    }
                },
                error -> {
                    // Network or server errors take the same path as a parse failure, but the
                    // message shown comes from the Volley error.
                    AppUtils.appendToLog(context,"StoryFragment -- requestStories -- Error");
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    String error_msg = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    AppUtils.appendToLog(context,"StoryFragment -- requestStories -- ErrorMessage: " +AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        Log.e("Error--",""+error.getMessage());
                        AppUtils.appendToLog(context,"StoryFragment -- requestStories -- ErrorDetail: " +error.getMessage());
                    }

                    try {
                        getActivity().onBackPressed();
                        MainActivity.infoMessage = error_msg;
                        errorFragment = new InfoFragment();
                        transaction = fragmentManager.beginTransaction();
                        transaction.addToBackStack(null);
                        transaction.add(R.id.main_fragment_container, errorFragment);
                        transaction.commit();
                    } catch (IllegalStateException | JsonSyntaxException e) {
                        AppUtils.appendToLog(context,"StoryFragment -- requestStories -- Error -- Exception: " +e.getLocalizedMessage());
                    }
                })
                {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        String access_token = prefs.getString(Links.ACCESS_TOKEN);
                        access_token = access_token!=null ? access_token.trim().replace("\n", "") : "";
                        headers.put("accesstoken", access_token);
                        headers.put("Content-Type", "application/json; charset=utf-8");
                        return headers;
                    }
                };

        // A 15 second timeout, one retry, and a backoff multiplier of 1.0, so the retry keeps the
        // same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // The tag lets onDestroyView cancel this request.
        request.setTag(this);
        // The queue is made on first use and reused by later requests from this fragment.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    private void setClickListeners() {
        searchButton.setOnClickListener(this);
        showAllButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the progress overlay: it goes back and closes the keyboard.
        if (v.getId() == R.id.progressLayout){
            getActivity().onBackPressed();
            AppUtils.hideKeyboard(getActivity());
        }
        else if (v.getId() == R.id.buttonShowAll){
            // Show-all clears the search and reloads every story; the flag stops the tab selection
            // caused by the reload from being tracked.
            skipTabTrack = true;
            MainActivity.trackSimpleEvent("story", "NA", "Show all", prefs);
            if (AppUtils.isNetworkAvailable(context)) {
                searchInput.setText("");
                query = "";
                requestStories(query);
            }
        }
        else if (v.getId() == R.id.search_button){
            skipTabTrack = true;
            query = searchInput.getText().toString().trim();
            searchInput.setText(query);
            // An empty search is ignored; unlike the keyboard path, no network notice is shown
            // when offline.
            if(!query.equalsIgnoreCase("") && AppUtils.isNetworkAvailable(context)) {
                requestStories(query);
            }
        }
        else if (v.getId() == R.id.storyCardOne){
            // The cards are visible only in the no-results view, after recommendedStories has been
            // filled with at least two entries.
            openStoryDetail(recommendedStories.get(0).id, recommendedStories.get(0).category);
        }
        else if (v.getId() == R.id.storyCardTwo){
            openStoryDetail(recommendedStories.get(1).id, recommendedStories.get(1).category);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: context, prefs and the fragment managers are set before initViews,
        // setClickListeners and loadAd, which all use them.
        rootView = inflater.inflate(R.layout.fragmentStory, container, false);
        AppUtils.appendToLog(context,"StoryFragment -- onCreateView");
        fragmentManager = getFragmentManager();
        context = getActivity();
        prefs = new SharedPreferencesHelper((FragmentActivity)context);
        activityFragmentManager = ((AppCompatActivity)getContext()).getSupportFragmentManager();

        initViews();
        setClickListeners();
        loadAd();

        // The "Category" argument is compared without case; a missing, null or unknown value gives
        // "All". For example "travel" becomes "Travel".
        if (getArguments() != null) {
            if (getArguments().getString("Category") != null && getArguments().getString("Category").equalsIgnoreCase("Food"))
            {
                category = "Food";
            }
            else if (getArguments().getString("Category") != null && getArguments().getString("Category").equalsIgnoreCase("Travel"))
            {
                category = "Travel";
            }
            else if (getArguments().getString("Category") != null && getArguments().getString("Category").equalsIgnoreCase("Lifestyle"))
            {
                category = "Lifestyle";
            }
            else if (getArguments().getString("Category") != null && getArguments().getString("Category").equalsIgnoreCase("Shop"))
            {
                category = "Shop";
            }
            else {
                category = "All";
            }
        }
        else {
            category = "All";
        }

        // Shows the banner cached by an earlier onBitmapLoaded at once, before the network request
        // returns a fresh one.
        byte[] bytesStoryBanner = AppUtils.getImageData(context, "BANNER_STORY");
        if (bytesStoryBanner!=null){
            Glide.with(context)
                    .load(bytesStoryBanner)
                    .apply(new RequestOptions().transform( new CircleCrop()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                    .into(bannerImage);
        }

        // When offline a popup appears, the screen goes back and the error fragment is shown
        // instead of a request.
        if(AppUtils.isNetworkAvailable(context)) {
            AppUtils.displayUnreadDetailInNavIcon(context);
            requestStories("");
        }
        else {
            AppUtils.showNoNetworkPopup(getActivity());
            MainActivity.infoMessage = "No network connection";
            getActivity().onBackPressed();
            showErrorFragment();
        }

        // The request is still in flight here, so selectAllTab does nothing unless tab 0 already
        // exists; selectTab in the response does the real selection.
        if (category.equals("All")) {
            selectAllTab();
        }
        AppUtils.appendToLog(context,"StoryFragment -- onCreateView -- End");
        return rootView;
    }

    /**
     * Selects the first tab without sending a page view.
     */
    private void selectAllTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null){
            skipTabTrack = true;
            tab.select();
        }
    }

    /**
     * Rebuilds the tab pages from a story list. For stories with categories Feast, Travel, "" and
     * Feast: the empty one is dropped, "All" gets 3, "Feast" gets 2 under the label "Food",
     * "Travel" gets 1, and Shop and Lifestyle get no tab, so three tabs result.
     */
    private void populateTabs(List<Story> storiesList) {
        skipTabTrack = true;

        // Old pages are removed and the pager told before any early return, so an empty result
        // leaves no stale tabs.
        pagerAdapter.clearTabs();
        pagerAdapter.notifyDataSetChanged();

        if(storiesList == null || storiesList.size() == 0 )
            return;

        int totalTabs = categories.size();

        if(totalTabs == 0)
            return;

        // A copy is used because stories with an empty category are removed from it, and the
        // caller's list must stay intact.
        List<Story> temp = new ArrayList<>(storiesList);

        for (int i=0; i<totalTabs; i++) {
            StoryListFragment listFragment = new StoryListFragment();
            listFragment.setItemLayout(R.layout.categoryTab);
            String category = categories.get(i);
            ArrayList<Story> toPass = new ArrayList<>();
            for (int j=0; j<temp.size(); j++) {
                // The removal happens during the "All" pass, so later categories never see these
                // stories; j is decreased so the element shifted into slot j is not skipped.
                if(temp.get(j).category.equals("")){
                    temp.remove(j);
                    j--;
                }
                else if(category.equals("All")){
                    toPass.add(temp.get(j));
                }
                else if (category.equals(temp.get(j).category)){
                    toPass.add(temp.get(j));
                }
            }
            // A category with no stories gets no tab, so tab positions depend on which categories
            // are present.
            if (toPass.size()>0){
                listFragment.setStories(this, toPass, i);
                if (category.equals("Feast")){
                    category = "Food";
                }
                pagerAdapter.addTab(listFragment, category);
            }
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Selects a tab by a fixed position per category name: All 0, Food 1, Travel 2, Shop 3,
     * Lifestyle 4. A name outside these, or a position with no tab, selects nothing.
     */
    public void selectTab(String storyCategory) {
        // During a search the resulting selection is not tracked as a page view.
        if (query!=null && !query.isEmpty()){
            skipTabTrack = true;
        }
        switch (storyCategory){
            case "All":
                TabLayout.Tab tab0 = tabLayout.getTabAt(0);
                if (tab0 != null) {
                    tab0.select();
                }
                break;
            case "Food":
                TabLayout.Tab tab1 = tabLayout.getTabAt(1);
                if (tab1 != null) {
                    tab1.select();
                }
                break;
            case "Travel":
                TabLayout.Tab tab2 = tabLayout.getTabAt(2);
                if (tab2 != null) {
                    tab2.select();
                }
                break;
            case "Shop":
                TabLayout.Tab tab3 = tabLayout.getTabAt(3);
                if (tab3 != null) {
                    tab3.select();
                }
                break;
            case "Lifestyle":
                TabLayout.Tab tab4 = tabLayout.getTabAt(4);
                if (tab4 != null) {
                    tab4.select();
                }
                break;
        }
    }

    /**
     * When no page has been tracked yet the name is built from category, for example "Travel"
     * gives "story-listing:travel-tab"; afterwards the last tab name is reused.
     */
    private void trackScreen() {
        if (currentScreen.isEmpty()) {
            String tname = category.toLowerCase() + "-tab";
            currentScreen = "story-listing:" + tname;
        }
        MainActivity.trackPageView(currentScreen, MainActivity.previousPageName, "story", "Section page", prefs);
        MainActivity.previousPageName = currentScreen;
    }

    private void trackSearch() {
        // Sends a label of the form "Stories:<query>:<count>"; for example a search matching 3
        // stories ends in ":3". The query text passes through validateTrackingValue first.
        int results = stories!=null ? stories.size() : 0;
        MainActivity.trackSearch("story", "Stories:" + MainActivity.validateTrackingValue(searchInput.getText().toString()) + ":" + results , "NA", "Search", prefs);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The bitmap is saved under "BANNER_STORY" before it is shown, and is shown only when the
        // save succeeds; onCreateView reads that saved copy on the next visit.
        if(bitmap!=null && AppUtils.saveImageData(context, bitmap, "BANNER_STORY")){
            Glide.with(context)
                    .load(bitmap)
                    .apply(new RequestOptions().transform( new CircleCrop()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                    .into(bannerImage);
        }
    }
}
