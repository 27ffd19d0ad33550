/*
 * Runs the app's global search screen. A query comes from fragment arguments, the keyboard's
 * search action, the search icon or pull-to-refresh, and is POSTed with the user's SSO id to the
 * global_search endpoint through Volley. The JSON reply is parsed with Gson. Each non-empty
 * category array is flattened into a shared card type and grouped into a named section. The
 * sections feed both a vertical list adapter and a tabbed view pager that holds one show-all page
 * per section. The server's recommend flag chooses between a "no results" layout showing
 * recommended sections and a normal layout with a result count. The static filter fields are
 * shared with other screens, and onResume either re-runs the search once or resets them.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.valnedor.meclub.Common.CustomRecyclerView;
import app.util.InfoFragment;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import app.ui2.AppUtils;
import com.valnedor.meclub.Common.WrapContentViewPagerGlobalSearch;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.fragments.GlobalSearchShowAllListFragment;
import com.valnedor.meclub.adapter.search.GlobalSearchViewPagerAdapter;
import com.valnedor.meclub.adapter.search.VerticalGlobalSearchAdapter;
import com.valnedor.meclub.model.modelFood.Food;
import com.valnedor.meclub.model.modelNew.CardGlobalSearch;
import com.valnedor.meclub.model.modelNew.Coupons;
import com.valnedor.meclub.modelNew.Data;
import com.valnedor.meclub.modelNew.GlobalSeachApiModel;
import com.valnedor.meclub.model.modelNew.GlobalSearchData;
import com.valnedor.meclub.model.modelNew.Stories;
import com.valnedor.meclub.model.modelShop.Shop;
import com.valnedor.meclub.model.modelTravel.Travel;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements View.OnClickListener, VerticalGlobalSearchAdapter.GlobalSearchAdapterCallback {
    /**
     * Inflated layout for this fragment; every findViewById in initializedControl and
     * initAdvertisement goes through it, so both must run after inflation in onCreateView.
     */
    private View rootView;
    private SharedPreferencesHelper sp;
    private Context context;
    private EditText etSearch;
    private ImageView ivSearch;
    private ProgressBar loadingProgressBar;
    /**
     * Scrolled back to the top after each response, and to the sticky-header offset whenever a
     * show-all tab is selected.
     */
    StickyNestedScrollView stickyNestedScrollView;

    private TextView tvTopTitle, tvMessage;
    private RelativeLayout rlBack, rlRecommended, rlTopTitle;
    private LinearLayout llNoResult, stickyTabLayout, llSearch, llSearchShowAll, rlSortShowAll;
    private TextView txtNoResultTitle;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout llAds;

    private CustomRecyclerView rvSearchVertical;
    VerticalGlobalSearchAdapter mAdapterSearch;
    GlobalSearchViewPagerAdapter searchViewPagerAdapter;

    private WrapContentViewPagerGlobalSearch vpSearchShowAll;
    private TabLayout tlSearchShowAll;
    FragmentManager mFragmentManager;
    FragmentTransaction fragmentTransaction;
    private Fragment fragment;
    /**
     * Copied from each parsed response; stays false until the first response arrives, and is read
     * by callers through getIsRecommend.
     */
    private boolean isRecommend;
    /**
     * Last query passed to searchRequest, set before the request is queued, so it holds the
     * in-flight query even if that request later fails.
     */
    private String textSearch;

    /**
     * Sends a page-view event through MainActivity's static tracker; called once per onCreateView.
     */
    private void trackAnalyticsPageTracking() {
        MainActivity.trackPageView("search", "home", "search", "Search page", sp);
    }

    /**
     * Reads the query from the text field at response time rather than the query that was sent, so
     * the label is "Global search:<cleaned field text>:<result>", e.g. ":7" when seven cards came
     * back.
     */
    private void trackAnalyticsSearchTracking(int result) {
        MainActivity.trackSearch("search", "Global search:" + MainActivity.validateTrackingValue(etSearch.getText().toString()) + ":" + result, "NA", "Search", sp);
    }

    /**
     * True when the latest response was flagged as recommendations rather than matches.
     */
    public boolean getIsRecommend() {
        return isRecommend;
    }

    /**
     * Query of the most recent searchRequest call, or null before any search.
     */
    public String getTextSearch() {
        return textSearch;
    }

    /**
     * Frame from the layout that hosts the ad view built in initAdvertisement.
     */
    private FrameLayout mAdView;

    /**
     * Builds a medium-rectangle ad view, adds it to the adView frame and loads it with custom
     * targeting taken from preferences and MainActivity's static segment fields. The "uid" key
     * falls back to an empty string when the stored id is null or empty. It needs sp and context,
     * so it must run after initializedControl.
     */
    private void initAdvertisement() {
        mAdView = (FrameLayout) rootView.findViewById(R.id.adView);

        PublisherAdView mPublisherAdView = new PublisherAdView(context);
        mPublisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        mPublisherAdView.setAdUnitId("/4654/merewards_app_android/search/na/na/leaderboard1");
        mAdView.addView(mPublisherAdView);
        mPublisherAdView.loadAd(new PublisherAdRequest.Builder()
                .addCustomTargeting(Links.meId, sp.getString(Links.meId))
                .addCustomTargeting(Links.meSegments, MainActivity.meSegments)
                .addCustomTargeting("uid", ((sp.getString(Links.LotameID)) != null && !(sp.getString(Links.LotameID).equalsIgnoreCase(""))) ? sp.getString(Links.LotameID) : "")
                .addCustomTargeting("lotameid", MainActivity.lotameSegments)
                .build());
    }

    /**
     * Set-up order matters: views and preferences are bound first (which may already queue a
     * searchItem request), then the ad, listeners and the fragment manager used by the error
     * overlay, and then both adapters. Volley delivers responses on the main thread, so a response
     * can only arrive after this method returns, when mAdapterSearch exists.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        initializedControl();
        initAdvertisement();
        setListeners();
        mFragmentManager = getFragmentManager();
        searchResults();
        searchShowAllResults();

        // A tagWordStories argument triggers a search. When it is absent, the searchItem search
        // made in initializedControl stands.
        if (getArguments() != null && getArguments().getString("tagWordStories") != null) {
            // The field shows the trimmed text, but unlike the searchItem path the request carries
            // the argument exactly as given.
            String query;
            if (getArguments().getString("tagWordStories") != null)
                query = getArguments().getString("tagWordStories");
            else query = "";
            etSearch.setText(query.trim());
            searchRequest(query);
        }
        trackAnalyticsPageTracking();
        return rootView;
    }


    /**
     * Binds every view, creates the preferences helper and wires the text field and
     * pull-to-refresh handlers. It also sends the first search when a searchItem argument is
     * present.
     */
    private void initializedControl() {
        context = getActivity();
        sp = new SharedPreferencesHelper(context);
        stickyNestedScrollView = (StickyNestedScrollView) rootView.findViewById(R.id.stickyNestedScrollView);
        tvTopTitle = (TextView) rootView.findViewById(R.id.tvTopTitle);
        etSearch = (EditText) rootView.findViewById(R.id.etSearch);
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        ivSearch = (ImageView) rootView.findViewById(R.id.ivSearch);
        rvSearchVertical = (CustomRecyclerView) rootView.findViewById(R.id.rvSearchVertical);
        vpSearchShowAll = (WrapContentViewPagerGlobalSearch) rootView.findViewById(R.id.vpSearchShowAll);
        llSearchShowAll = (LinearLayout) rootView.findViewById(R.id.llSearchShowAll);
        tlSearchShowAll = (TabLayout) rootView.findViewById(R.id.tlSearchShowAll);
        rlBack = (RelativeLayout) rootView.findViewById(R.id.rlBack);
        rlRecommended = (RelativeLayout) rootView.findViewById(R.id.rlRecommended);
        rlSortShowAll = (LinearLayout) rootView.findViewById(R.id.rlSortShowAll);
        rlTopTitle = (RelativeLayout) rootView.findViewById(R.id.rlTopTitle);
        llNoResult = (LinearLayout) rootView.findViewById(R.id.llNoResult);
        txtNoResultTitle = (TextView) rootView.findViewById(R.id.txtNoResultTitle);
        llSearch = (LinearLayout) rootView.findViewById(R.id.llSearch);
        stickyTabLayout = (LinearLayout) rootView.findViewById(R.id.stickyTabLayout);
        llAds = (RelativeLayout) rootView.findViewById(R.id.llAds);


        // Hidden until searchRequest asks MainActivity to show it.
        loadingProgressBar.setVisibility(View.GONE);

        // The searchItem argument, when present, is decoded, placed in the field and sent
        // immediately.
        if (getArguments() != null && getArguments().getString("searchItem") != null) {
            String query = "";
            try {
                // searchItem arrives URL-encoded. The decoded form is shown in the field and sent
                // to the server.
                query = URLDecoder.decode(getArguments().getString("searchItem"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // On failure query stays "", so the field is cleared and an empty query is still
                // sent.
                e.printStackTrace();
            }
            etSearch.setText(query.trim());
            searchRequest(query.trim());
        }

        // Opens the soft keyboard on the field after a 20 ms delay so the view can attach first;
        // any exception, such as a null activity after detach, is ignored.
        new Handler().postDelayed(() -> {
            try {
                ((InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                        showSoftInput(etSearch, 0);
            } catch (Exception ignored) {
            }
        }, 20);
        // Handles only the keyboard's search action and consumes it by returning true; other
        // actions return false and keep their default handling. The trimmed text is written back,
        // so "  tea " becomes "tea" both in the field and in the request.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = etSearch.getText().toString().trim();
                etSearch.setText(query);
                if (query.length() == 0) {
                    AppUtils.showSnackbar("Please enter something to search", etSearch);
                } else {
                    AppUtils.hideKeyboard(getActivity());
                    // The request is sent only when this check returns true.
                    if (AppUtils.checkNetworkAndNotify(getContext(), etSearch)) {
                        searchRequest(query);
                    }
                }
                return true;
            }
            return false;
        });

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.f7a433);
        // Pull-to-refresh repeats the current query instead of doing its own loading.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dismissed at once because searchRequest shows its own progress
                // bar; an empty field makes the gesture do nothing else.
                swipeRefreshLayout.setRefreshing(false);
                if (!etSearch.getText().toString().trim().isEmpty()) {
                    searchRequest(etSearch.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Routes taps on the three views to onClick; only the search icon and back row have cases
     * there.
     */
    private void setListeners() {
        ivSearch.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }


    /**
     * Sections currently shown. setDataOnLists replaces the reference on each response, and
     * setDataOnShowAllLists reads it to build the tabs.
     */
    private ArrayList<GlobalSearchData> globalSearchDataLists = new ArrayList<>();

    /**
     * Sets up the vertical section list. Nested scrolling is disabled so the outer sticky scroll
     * view does the scrolling. The fragment is passed both as owner and as callback, which is how
     * onButtonShowAllClick is reached.
     */
    public void searchResults() {
        rvSearchVertical.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvSearchVertical.setNestedScrollingEnabled(false);

        mAdapterSearch = new VerticalGlobalSearchAdapter(this, getContext(), globalSearchDataLists, this);
        rvSearchVertical.setAdapter(mAdapterSearch);

    }

    /**
     * Sets up the show-all pager with swiping disabled, so pages change only through tab
     * selection. On each selection the outer scroll view jumps to the sticky-header offset; -1
     * from getScrollYToResetScrollStickyView means it stays where it is.
     */
    private void searchShowAllResults() {
        searchViewPagerAdapter = new GlobalSearchViewPagerAdapter(getChildFragmentManager());
        vpSearchShowAll.setViewProvider(searchViewPagerAdapter);
        vpSearchShowAll.setAdapter(searchViewPagerAdapter);
        vpSearchShowAll.setPagingEnabled(false);

        tlSearchShowAll.setupWithViewPager(vpSearchShowAll);
        tlSearchShowAll.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int scrollToValue = stickyNestedScrollView.getScrollYToResetScrollStickyView();
                if (scrollToValue != -1) {
                    stickyNestedScrollView.scrollTo(0, scrollToValue);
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
     * Runs each time the screen comes back. The trimmed field text decides whether the shared
     * static filter state is acted on or reset.
     */
    @Override
    public void onResume() {
        super.onResume();

        String query = etSearch.getText().toString().trim();
        etSearch.setText(query);
        if (query.length() > 0) {
            // isApplied is set from outside this class; it triggers exactly one fresh search and
            // is then cleared, so later resumes do not repeat it.
            if (isApplied) {
                searchRequest(query);
                isApplied = false;
            } else {
                sortBy = "";
                categoriesList.clear();
                categoriesListName.clear();
            }
        } else {

            // With an empty field, only sortBy and categoriesList are cleared; categoriesListName
            // is left as it is.
            sortBy = "";
            categoriesList.clear();
        }


    }

    /**
     * The search icon follows the same trim, empty check, keyboard hide and network check as the
     * keyboard action; the back row hides the keyboard before delegating to the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearch:
                String query = etSearch.getText().toString().trim();
                etSearch.setText(query);
                if (query.length() == 0) {
                    AppUtils.showSnackbar("Please enter something to search", etSearch);
                } else {
                    AppUtils.hideKeyboard(getActivity());
                    if (AppUtils.checkNetworkAndNotify(getContext(), etSearch)) {
                        searchRequest(query);
                    }
                }
                break;
            case R.id.rlBack:
                AppUtils.hideKeyboard(getActivity());
                getActivity().onBackPressed();
                break;
        }
    }

    // show all click
    @Override
    public void onButtonShowAllClick(int pos) {

        // Switches from the section list to the show-all pager and selects the tab at pos. The
        // index lines up with the section index because setDataOnShowAllLists adds one page per
        // section in the same order. getTabAt returns null for an out-of-range pos, and then no
        // tab is selected.
        llNoResult.setVisibility(View.GONE);
        rlRecommended.setVisibility(View.GONE);
        llSearch.setVisibility(View.GONE);
        llSearchShowAll.setVisibility(View.VISIBLE);
        rlSortShowAll.setVisibility(View.VISIBLE);

        TabLayout.Tab tab = tlSearchShowAll.getTabAt(pos);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Endpoint of the latest request, rebuilt from AppGlobalUrl.BASE_URL in every searchRequest.
     */
    String JSON_URL = "";

    /**
     * Shows progress, records the query and POSTs it to global_search. The success handler
     * rebuilds both result views, and the failure handler stacks an InfoFragment with the error
     * text. Whichever handler runs, it hides the progress bar, but only while the fragment is
     * still attached.
     */
    private void searchRequest(String query) {
        ((MainActivity) getActivity()).showProgress(loadingProgressBar);
        tvMessage.setVisibility(View.GONE);

        this.textSearch = query;
        JSON_URL = AppGlobalUrl.BASE_URL + "global_search";

        Log.e("ShopFragment", "JSON_URL : " + JSON_URL);

        // Body is {"query": query, "sso_id": stored SSO id}; org.json drops the key entirely when
        // put is given a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("query", query);
            jsonObject.put("sso_id", sp.getString(Links.SSO_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Success path. The response is turned back into a string so Gson can map it onto the API
        // model.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, JSON_URL, jsonObject, response -> {
            if (response != null) {

                GlobalSeachApiModel globalSeachApiModel = new Gson().fromJson(response.toString(), GlobalSeachApiModel.class);

                if (globalSeachApiModel != null) {
                    if (globalSeachApiModel != null) {

                        // Sections are appended in a fixed order, Food, Flight, Shop, Coupons and
                        // Stories, and only for non-empty arrays. resultSize totals their cards: 3
                        // food and 2 shop items give 5 and "5 results found".
                        ArrayList<GlobalSearchData> globalSearchDataList = new ArrayList<>();

                        int resultSize = 0;

                        if (globalSeachApiModel.getData().getFood() != null && globalSeachApiModel.getData().getFood().length > 0) {
                            GlobalSearchData globalSearchData = new GlobalSearchData();
                            globalSearchData.setName("Featured Restaurants");
                            mappingSearchDataToCard(globalSearchData, globalSeachApiModel.getData(), "Food");
                            resultSize = resultSize + globalSearchData.getCardGlobalSearch().length;
                            globalSearchDataList.add(globalSearchData);
                        }

                        if (globalSeachApiModel.getData().getFlight() != null && globalSeachApiModel.getData().getFlight().length > 0) {
                            GlobalSearchData globalSearchData = new GlobalSearchData();
                            globalSearchData.setName("Featured Flight deals");
                            mappingSearchDataToCard(globalSearchData, globalSeachApiModel.getData(), "Flight");
                            resultSize = resultSize + globalSearchData.getCardGlobalSearch().length;
                            globalSearchDataList.add(globalSearchData);
                        }

                        if (globalSeachApiModel.getData().getShop() != null && globalSeachApiModel.getData().getShop().length > 0) {
                            GlobalSearchData globalSearchData = new GlobalSearchData();
                            globalSearchData.setName("Shop and earn Cashback");
                            mappingSearchDataToCard(globalSearchData, globalSeachApiModel.getData(), "Shop");
                            resultSize = resultSize + globalSearchData.getCardGlobalSearch().length;
                            globalSearchDataList.add(globalSearchData);
                        }

                        if (globalSeachApiModel.getData().getCoupons() != null && globalSeachApiModel.getData().getCoupons().length > 0) {
                            GlobalSearchData globalSearchData = new GlobalSearchData();
                            globalSearchData.setName("Featured Coupon offers");
                            mappingSearchDataToCard(globalSearchData, globalSeachApiModel.getData(), "Coupons");
                            resultSize = resultSize + globalSearchData.getCardGlobalSearch().length;
                            globalSearchDataList.add(globalSearchData);
                        }

                        if (globalSeachApiModel.getData().getStories() != null && globalSeachApiModel.getData().getStories().length > 0) {
                            GlobalSearchData globalSearchData = new GlobalSearchData();
                            globalSearchData.setName("Stories you may like");
                            mappingSearchDataToCard(globalSearchData, globalSeachApiModel.getData(), "Stories");
                            resultSize = resultSize + globalSearchData.getCardGlobalSearch().length;
                            globalSearchDataList.add(globalSearchData);
                        }

                        // The ad row becomes visible once any response has been parsed, whether or
                        // not it has matches.
                        llAds.setVisibility(View.VISIBLE);

                        isRecommend = globalSeachApiModel.getData().getIsRecommend();
                        // In recommend mode the count header and show-all views are hidden, and
                        // the no-result banner is shown above the sections returned.
                        if (isRecommend) {
                            rlTopTitle.setVisibility(View.GONE);
                            llSearchShowAll.setVisibility(View.GONE);
                            rlSortShowAll.setVisibility(View.GONE);

                            llNoResult.setVisibility(View.VISIBLE);
                            // For the query pizza this reads: No results found for "pizza".
                            txtNoResultTitle.setText("No results found for " + "\"" + query + "\"");
                            rlRecommended.setVisibility(View.VISIBLE);
                            llSearch.setVisibility(View.VISIBLE);
                            setDataOnLists(globalSearchDataList);

                        } else {
                            rlTopTitle.setVisibility(View.VISIBLE);
                            // Header combines the card total with getResultText, e.g. "1 result
                            // found".
                            tvTopTitle.setText(String.valueOf(resultSize) + " " + getResultText(resultSize));

                            llNoResult.setVisibility(View.GONE);
                            rlRecommended.setVisibility(View.GONE);

                            llSearchShowAll.setVisibility(View.GONE);
                            rlSortShowAll.setVisibility(View.GONE);

                            llSearch.setVisibility(View.VISIBLE);

                            // setDataOnLists must come first: setDataOnShowAllLists builds its
                            // pages from the list it installs. The show-all pages are rebuilt only
                            // in this branch.
                            setDataOnLists(globalSearchDataList);
                            setDataOnShowAllLists();

                        }
                        // Reports the total card count for this query.
                        trackAnalyticsSearchTracking(resultSize);
                        stickyNestedScrollView.scrollTo(0, 0);

                        // The fragment may have been detached while the request was in flight, so
                        // the activity is checked before use.
                        if (getActivity() != null)
                            ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                        tvMessage.setVisibility(View.GONE);


                    }

                }
            }

        }, error -> {
            // Failure path; both log lines use the helper's readable message, plus the raw Volley
            // message when one exists.
            Log.e("ShopFragment", "Request -> error");
            if (getActivity() != null)
                ((MainActivity) getActivity()).hideProgress(loadingProgressBar);

            String errorMessage = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null)
                Log.e("Error--", error.getMessage() + "");

            // On failure, the error text goes through MainActivity.infoMessage and InfoFragment is
            // stacked over the container. Any exception from the transaction, such as committing
            // after state is saved, is swallowed.
            try {
                MainActivity.infoMessage = errorMessage;

                fragment = new InfoFragment();
                fragmentTransaction = mFragmentManager.beginTransaction();

                // Added to the back stack, so pressing back removes the overlay and returns to the
                // search screen.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragment);
                fragmentTransaction.commit();

            } catch (Exception ignored) {

            }
        })
        {
            // Sends the stored access token with surrounding whitespace and newlines removed, or
            // an empty string when none is stored, plus a JSON content type.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String token = sp.getString(Links.ACCESS_TOKEN);
                if(token!=null){
                token=token.trim().replace("\n","");
                }
                else
                    token="";
                headers.put("accesstoken",token);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Allows 90000 ms per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every search goes through the app-wide request queue.
        RequestQueue requestQueue = AppUtils.getRequestQueue(context);
        requestQueue.add(request);

    }

    /**
     * Copies one category array from data into CardGlobalSearch objects and stores them on
     * globalSearchData, with from choosing the source array. Fields that a category lacks are
     * filled with "" or an empty array, and stories are never marked promoted. Coupons also carry
     * validity, redemption, expiry and highlight values, and shop cards carry a description. The
     * caller must pass a non-null array, since its length is read directly; a from value matching
     * no branch leaves the section without cards.
     */
    private void mappingSearchDataToCard(GlobalSearchData globalSearchData, Data data, String from) {

        if (from.equals("Food")) {
            Food[] food = data.getFood();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[food.length];
            for (int i = 0; i < food.length; i++) {
                CardGlobalSearch cardSearch = new CardGlobalSearch();
                cardSearch.setId(food[i].getId());
                cardSearch.setCuisine(food[i].getCuisine());
                cardSearch.setCuisines(food[i].getCuisines());
                cardSearch.setAddress(food[i].getAddress());
                cardSearch.setName(food[i].getName());
                cardSearch.setCategoryID(food[i].getCategoryID());
                cardSearch.setSubCategory(food[i].getSubCategory());
                cardSearch.setFeastType(food[i].getFeastType());
                cardSearch.setTitle(food[i].getTitle());
                cardSearch.setImgUrl(food[i].getImgUrl());
                cardSearch.setOfferHightlight(food[i].getOfferHightlight());
                cardSearch.setCategoryName("");
                cardSearch.setSubTitle("");
                cardSearch.setPromoted(food[i].getPromoted());

                cardGlobalSearch[i] = cardSearch;
            }
            globalSearchData.setCardGlobalSearch(cardGlobalSearch);

        } else if (from.equals("Hotel")) {
            Travel[] travel = data.getHotel();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[travel.length];
            for (int i = 0; i < travel.length; i++) {
                CardGlobalSearch cardSearch = new CardGlobalSearch();
                cardSearch.setId(travel[i].getId());
                cardSearch.setCuisine("");
                cardSearch.setCuisines(new String[]{});
                cardSearch.setAddress("");
                cardSearch.setName(travel[i].getName());
                cardSearch.setCategoryID(travel[i].getCategoryID());
                cardSearch.setSubCategory(travel[i].getSubCategory());
                cardSearch.setFeastType("");
                cardSearch.setTitle(travel[i].getTitle());
                cardSearch.setImgUrl(travel[i].getImgUrl());
                cardSearch.setOfferHightlight(travel[i].getOfferHightlight());
                cardSearch.setCategoryName(travel[i].getCategoryName());
                cardSearch.setSubTitle("");
                cardSearch.setPromoted(travel[i].getPromoted());
                cardGlobalSearch[i] = cardSearch;
            }
            globalSearchData.setCardGlobalSearch(cardGlobalSearch);

        } else if (from.equals("Flight")) {
            Travel[] travel = data.getFlight();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[travel.length];
            for (int i = 0; i < travel.length; i++) {
                CardGlobalSearch cardSearch = new CardGlobalSearch();
                cardSearch.setId(travel[i].getId());
                cardSearch.setCuisine("");
                cardSearch.setCuisines(new String[]{});
                cardSearch.setAddress("");
                cardSearch.setName(travel[i].getName());
                cardSearch.setCategoryID(travel[i].getCategoryID());
                cardSearch.setSubCategory(travel[i].getSubCategory());
                cardSearch.setFeastType("");
                cardSearch.setTitle(travel[i].getTitle());
                cardSearch.setImgUrl(travel[i].getImgUrl());
                cardSearch.setOfferHightlight(travel[i].getOfferHightlight());
                cardSearch.setCategoryName(travel[i].getCategoryName());
                cardSearch.setSubTitle("");
                cardSearch.setPromoted(travel[i].getPromoted());
                cardGlobalSearch[i] = cardSearch;
            }
            globalSearchData.setCardGlobalSearch(cardGlobalSearch);

        } else if (from.equals("Shop")) {
            Shop[] shop = data.getShop();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[shop.length];
            for (int i = 0; i < shop.length; i++) {
                CardGlobalSearch cardSearch = new CardGlobalSearch();
                cardSearch.setId(shop[i].getId());
                cardSearch.setCuisine("");
                cardSearch.setCuisines(new String[]{});
                cardSearch.setAddress(shop[i].getAddress());
                cardSearch.setName(shop[i].getName());
                cardSearch.setCategoryID(shop[i].getCategoryID());
                cardSearch.setSubCategory(shop[i].getSubCategory());
                cardSearch.setFeastType("");
                cardSearch.setTitle(shop[i].getTitle());
                cardSearch.setImgUrl(shop[i].getImgUrl());
                cardSearch.setOfferHightlight(shop[i].getOfferHightlight());
                cardSearch.setCategoryName(shop[i].getCategoryName());
                cardSearch.setDescription(shop[i].getDescription());
                cardSearch.setSubTitle("");
                cardSearch.setPromoted(shop[i].getPromoted());
                cardGlobalSearch[i] = cardSearch;
            }
            globalSearchData.setCardGlobalSearch(cardGlobalSearch);

        } else if (from.equals("Coupons")) {
            Coupons[] coupons = data.getCoupons();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[coupons.length];
            for (int i = 0; i < coupons.length; i++) {
                CardGlobalSearch cardSearch = new CardGlobalSearch();
                cardSearch.setId(coupons[i].getId());
                cardSearch.setCuisine("");
                cardSearch.setCuisines(new String[]{});
                cardSearch.setAddress(coupons[i].getAddress());
                cardSearch.setName(coupons[i].getName());
                cardSearch.setCategoryID("");
                cardSearch.setSubCategory("");
                cardSearch.setFeastType("");
                cardSearch.setValidUpto(coupons[i].getValidUpto());
                cardSearch.setTitle(coupons[i].getTitle());
                cardSearch.setImgUrl(coupons[i].getImgUrl());
                cardSearch.setOfferHightlight("");
                cardSearch.setCategoryName("");
                cardSearch.setSubTitle(coupons[i].getSubTitle());
                cardSearch.setPromoted(coupons[i].getPromoted());
                cardSearch.setFullyRedeemed(coupons[i].isFullyRedeemed());
                cardSearch.setRedeemed(coupons[i].isRedeemed());
                cardSearch.setExpired(coupons[i].isExpired());
                cardSearch.setHighlightStyle(coupons[i].getHighlightStyle());
                cardSearch.setHighlightText(coupons[i].getHighlightText());
                cardGlobalSearch[i] = cardSearch;
            }
            globalSearchData.setCardGlobalSearch(cardGlobalSearch);

        } else if (from.equals("Stories")) {
            Stories[] stories = data.getStories();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[stories.length];
            for (int i = 0; i < stories.length; i++) {
                CardGlobalSearch cardSearch = new CardGlobalSearch();
                cardSearch.setId(stories[i].getId());
                cardSearch.setCuisine("");
                cardSearch.setCuisines(new String[]{});
                cardSearch.setAddress("");
                cardSearch.setName(stories[i].getName());
                cardSearch.setCategoryID("");
                cardSearch.setSubCategory("");
                cardSearch.setFeastType("");
                cardSearch.setTitle(stories[i].getTitle());
                cardSearch.setImgUrl(stories[i].getImgUrl());
                cardSearch.setOfferHightlight("");
                cardSearch.setCategoryName("");
                cardSearch.setSubTitle("");
                cardSearch.setPromoted(false);
                cardGlobalSearch[i] = cardSearch;
            }
            globalSearchData.setCardGlobalSearch(cardGlobalSearch);

        }

    }


    /**
     * Empties and redraws the current list before swapping in the new one, so the adapter never
     * holds entries from the previous search. Clearing changes the previously installed list
     * object in place.
     */
    private void setDataOnLists(ArrayList<GlobalSearchData> globalSearchDataList) {

        if (globalSearchDataLists != null) {
            globalSearchDataLists.clear();
            mAdapterSearch.setList(globalSearchDataLists);
            mAdapterSearch.notifyDataSetChanged();
        }

        globalSearchDataLists = globalSearchDataList;
        mAdapterSearch.setList(globalSearchDataLists);
        mAdapterSearch.notifyDataSetChanged();

    }

    /**
     * Drops every show-all page and notifies the pager so old pages are removed. It then adds one
     * page per current section, titled with its short category key and holding a fixed-size list
     * view over that section's cards. A final notify makes the pager create the new pages.
     */
    private void setDataOnShowAllLists() {
        // to clear all fragments
        searchViewPagerAdapter.clearAllFragment();
        // to reset view pager
        searchViewPagerAdapter.notifyDataSetChanged();
        for (int i = 0; i < globalSearchDataLists.size(); i++) {
            GlobalSearchShowAllListFragment fragment = new GlobalSearchShowAllListFragment();
            String category = globalSearchDataLists.get(i).getName();
            String tabCategory = getTabCategoryShowAll(category);
            List<CardGlobalSearch> cardGlobalSearchList = Arrays.asList(globalSearchDataLists.get(i).getCardGlobalSearch());
            fragment.setLists(this, cardGlobalSearchList, tabCategory);

            searchViewPagerAdapter.addFragment(fragment, tabCategory);
        }
        //then adapter notify data set , new fragment will be created
        searchViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Static filter state shared across instances and with other screens: category ids and names,
     * sort key, and a flag that asks onResume for one fresh search. sortBy stays null until
     * onResume first resets it.
     */
    public static ArrayList<String> categoriesList = new ArrayList<>(), categoriesListName = new ArrayList<>();
    public static String sortBy;
    public static Boolean isApplied = false;

    /**
     * Maps a section header back to its short key, e.g. "Shop and earn Cashback" to "Shop". Any
     * other name is returned unchanged, so a new section header must be added here to get a short
     * tab title.
     */
    private String getTabCategoryShowAll(String category) {

        switch (category) {
            case "Featured Restaurants":
                category = "Food";
                break;
            case "Shop and earn Cashback":
                category = "Shop";
                break;
            case "Featured Flight deals":
                category = "Flight";
                break;
            case "Featured Coupon offers":
                category = "Coupons";
                break;
            case "Stories you may like":
                category = "Stories";
                break;

        }

        return category;
    }

    /**
     * Plural only above one: 2 gives "results found", while 1 and 0 both give "result found".
     */
    private String getResultText(int resultSize) {
        if (resultSize > 1) {
            return "results found";
        } else {
            return "result found";
        }
    }

}
