package com.valnedor.meclub.fragments;

import static com.valnedor.meclub.webservices.Links.ACCESS_TOKEN;
import static com.valnedor.meclub.webservices.Links.meId;
import static com.valnedor.meclub.webservices.Links.meSegments;
import static com.valnedor.meclub.webservices.Links.SSO_ID;
import static com.valnedor.meclub.webservices.Links.LotameID;

import ui.globalsearch.CardSectionAdapter;

import app.ui2.AppUtils;
import app.util.InfoFragment;

import ui.globalsearch.GlobalSearchPagerAdapter;
import ui.globalsearch.GlobalSearchSectionAdapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.Common.CustomRecyclerView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import com.valnedor.meclub.Common.WrapContentViewPagerGlobalSearch;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelFood.Food;
import com.valnedor.meclub.model.modelNew.CardGlobalSearch;
import com.valnedor.meclub.model.modelNew.Coupons;
import com.valnedor.meclub.model.modelNew.Data;
import com.valnedor.meclub.model.modelNew.GlobalSeachApiModel;
import com.valnedor.meclub.model.modelNew.GlobalSearchData;
import com.valnedor.meclub.model.modelNew.Stories;
import com.valnedor.meclub.model.modelShop.Shop;
import com.valnedor.meclub.model.modelTravel.Travel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * Global search screen.
 * <p>
 * Data flow:
 * 1. User submits a query -> search() posts to the global search API
 * 2. JSON response is parsed into a list of GlobalSearchData (one per category)
 * 3. Sections with results are shown in the results RecyclerView (GlobalSearchSectionAdapter)
 * 4. The same sections also feed the tabbed ViewPager (GlobalSearchPagerAdapter),
 * where each tab wraps a CardSectionAdapter for one category
 * 5. Tapping a section in the results list hides the list and opens the matching tab
 * <p>
 * isRecommend: when true, a "No results found" message is shown above the
 * returned sections instead of the result count
 */
public class GlobalSearchFragment extends Fragment implements View.OnClickListener, GlobalSearchSectionAdapter.OnSectionClickListener {

    // Reset to empty on resume when no search is pending
    public static String lastQuery;

    // Cleared on resume when no search is pending
    public static ArrayList<String> recentQueries = new ArrayList<String>();

    // Cleared on resume when the input is not empty and no search is pending
    public static ArrayList<String> recentTags = new ArrayList<String>();

    // Flag set to true when a search should run on the next onResume
    public static Boolean pendingSearch = false;

    // Host activity context
    private Context activity;

    // The inflated root view for this fragment
    private View rootView;

    // Search text field (also opens the keyboard on open and accepts keyboard submit)
    private EditText searchInput;

    // Spinner shown while a network request is in flight
    private ProgressBar progressBar;

    // Status label, hidden when a search starts or finishes
    private TextView statusText;

    // Magnifier icon that triggers a search when tapped
    private ImageView searchButton;

    // Back button
    private RelativeLayout backButton;

    // Flat list of all categories returned by the API
    private CustomRecyclerView resultsRecyclerView;

    // Adapter for the results RecyclerView; provides one section per category
    GlobalSearchSectionAdapter adapter;

    // Container shown when a single section tab is opened
    private LinearLayout pagerContainer;

    // Tab pager, one page per category
    private WrapContentViewPagerGlobalSearch tabPager;

    // Provides one tab (CardSectionAdapter) per category
    GlobalSearchPagerAdapter pagerAdapter;

    // Tab strip attached to the pager
    private TabLayout tabLayout;

    // Layout shown together with the pager when a section is opened
    private LinearLayout recommendationsLayout;

    // Sticky scroll view holding the search content
    StickyNestedScrollView stickyScrollView;

    // Container for the dynamically added ad banner view
    private FrameLayout adContainer;

    // Header row shown with the result count
    private RelativeLayout resultsHeader;

    // Layout wrapping the "no results" state
    private LinearLayout noResultsLayout;

    // Container shown in the "no results" state
    private RelativeLayout noResultsContainer;

    // Shows the "no results" message
    private TextView noResultsText;

    // Pull-to-refresh wrapper
    private SwipeRefreshLayout swipeRefresh;

    // Container for the section list
    private LinearLayout contentLayout;

    // Bottom layout
    private LinearLayout bottomLayout;

    // Displays "N results found" in the results header
    private TextView resultCountText;

    // Status layout shown once results arrive
    private RelativeLayout searchStatusLayout;

    // Backing array list of GlobalSearchData categories from the API
    private ArrayList<GlobalSearchData> searchData = new ArrayList<GlobalSearchData>();

    // Used to show an InfoFragment when the API call fails
    private Fragment errorFragment;

    // Fragment manager for committing the error fragment
    FragmentManager fragmentManager;

    // Transaction used to show the error fragment in the list container
    FragmentTransaction fragmentTransaction;

    // Shared preferences helper for reading the access token and SSO id
    private SharedPreferencesHelper prefs;

    // Current search query string
    private String query;

    // True when the API returned isRecommend=true
    private boolean isRecommend;

    // The API endpoint being called (full URL for logging / Volley)
    String url = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.global_search, container, false);

        // bindViews must run first: it sets activity and prefs, and setupAdBanner reads both.
        bindViews();            // Wire up all member fields to inflated views
        setupAdBanner();        // Add an ad banner
        setClickListeners();    // Attach button listeners
        // This must run before any search() call, since the error path uses fragmentManager.
        // bindViews, which runs earlier, can already start a search, but the request is
        // asynchronous, so this is set before any response arrives.
        fragmentManager = getFragmentManager();
        // The adapter is created after bindViews, so a search started from the "searchItem"
        // argument returns before setResults needs the adapter.
        setupResultsRecycler(); // Initialize the flat results list
        setupTabs();            // Initialize the tabbed results view

        // When a "tagWordStories" argument is present, pre-fill the input from it and search
        if (getArguments() != null && getArguments().getString("tagWordStories") != null) {
            String tagwordStories = getArguments().getString("tagWordStories");
            if (tagwordStories == null)
                tagwordStories = "";
            searchInput.setText(tagwordStories.trim());
            search(tagwordStories);
        }

        trackScreenView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On resume, check if a search was left pending and run it
        String s_Search = searchInput.getText().toString().trim();
        searchInput.setText(s_Search);

        if (s_Search.length() > 0) {
            // A pending search runs only when the input is non-empty. If the input is empty, the
            // flag stays set until a later resume that has text.
            if (pendingSearch) {
                // Run the pending search and reset the flag
                search(s_Search);
                pendingSearch = false;
            } else {
                // With text but no pending search, all three static caches are reset. With empty
                // text, recentTags is kept.
                lastQuery = "";
                recentQueries.clear();
                recentTags.clear();
            }
        } else {
            lastQuery = "";
            recentQueries.clear();
        }
    }

    /**
     * Maps a section heading to its category name.
     * E.g. "Featured Hotel deals" -> "Hotel", "Stories you may like" -> "Stories".
     * Falls back to the raw name if no mapping is found.
     */
    private String toCategoryName(String s) {
        // The case labels must match, exactly and case-sensitively, the headings assigned in
        // search(). Any other string passes through unchanged. A null argument throws, because
        // switch on a null String throws a NullPointerException.
        switch (s) {
            case "Shop and earn Cashback":
                return "Shop";
            case "Featured Restaurants":
                return "Food";
            case "Featured Coupon offers":
                return "Coupons";
            case "Featured Flight deals":
                return "Flight";
            case "Featured Hotel deals":
                return "Hotel";
            case "Featured Shows":
                return "Tickets";
            case "Stories you may like":
                return "Stories";
            default:
                return s;
        }
    }

    /**
     * Builds a properly pluralized result count label.
     * Examples: 1 -> "result found", 2 -> "results found", 0 -> "result found"
     */
    private String pluralResultLabel(int count) {
        // Only counts above 1 use the plural form, so both 0 and 1 give the singular label.
        return count > 1 ? "results found" : "result found";
    }

    /**
     * Populates the results RecyclerView with the categories returned by the API.
     * Clears any previous results before adding the new data.
     *
     * @param searchData - list of categories, each containing an array of cards
     */
    private void setResults(ArrayList<GlobalSearchData> searchData) {
        // Remove old data from the adapter before replacing the backing list
        if (this.searchData != null) {
            // Clearing the old list and notifying first drops every item from the adapter before
            // the new list is assigned. The incoming list is kept by reference, not copied.
            this.searchData.clear();
            adapter.setData(this.searchData);
            adapter.notifyDataSetChanged();
        }
        // A null argument would be stored as is, and the null check above exists for that case on
        // the next call.
        this.searchData = searchData;
        adapter.setData(this.searchData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates an ad banner view and loads an ad request into it.
     * Called once during onCreateView.
     */
    private void setupAdBanner() {
        adContainer = (FrameLayout) rootView.findViewById(R.id.adContainer);
        AdManagerAdView adView = new AdManagerAdView(activity);
        adView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.addView(adView);

        Bundle bundle = new Bundle();
        // A missing email or UID is sent as an empty string, so the ad request always carries both
        // keys.
        bundle.putString(meId, prefs.getString(meId) != null ? prefs.getString(meId) : "");
        bundle.putString("lotameid", AppUtils.getLotameId());
        bundle.putString("uid", prefs.getString(LotameID) != null && !prefs.getString(LotameID).equalsIgnoreCase("") ? prefs.getString(LotameID) : "");
        bundle.putString(meSegments, AppUtils.getMeidSegments());

        adView.loadAd(new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());
    }

    /**
     * Looks up fragment views by ID, sets up the search input listeners,
     * and prefills the input if a "searchItem" argument was passed.
     */
    private void bindViews() {
        activity = getActivity();
        prefs = new SharedPreferencesHelper((FragmentActivity) activity);
        stickyScrollView = (StickyNestedScrollView) rootView.findViewById(R.id.stickyScrollView);

        resultCountText = (TextView) rootView.findViewById(R.id.resultCountText);
        searchInput = (EditText) rootView.findViewById(R.id.searchInput);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbtabProgress);
        statusText = (TextView) rootView.findViewById(R.id.statusText);
        searchButton = (ImageView) rootView.findViewById(R.id.currentSearchButton);
        resultsRecyclerView = (CustomRecyclerView) rootView.findViewById(R.id.searchSectionRecyclerView);
        tabPager = (WrapContentViewPagerGlobalSearch) rootView.findViewById(R.id.shopViewpager);
        pagerContainer = (LinearLayout) rootView.findViewById(R.id.pagerContainer);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        backButton = (RelativeLayout) rootView.findViewById(R.id.backButton);
        noResultsContainer = (RelativeLayout) rootView.findViewById(R.id.noResultsContainer);
        recommendationsLayout = (LinearLayout) rootView.findViewById(R.id.recommendationsLayout);
        resultsHeader = (RelativeLayout) rootView.findViewById(R.id.results_header);
        noResultsLayout = (LinearLayout) rootView.findViewById(R.id.noResultsLayout);
        noResultsText = (TextView) rootView.findViewById(R.id.noResultsText);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottomLayout);
        searchStatusLayout = (RelativeLayout) rootView.findViewById(R.id.searchStatusLayout);

        // Hide the loading spinner until a search actually starts
        progressBar.setVisibility(View.GONE);

        // Pre-fill the decoded "searchItem" argument and search for it
        if (getArguments() != null && getArguments().getString("searchItem") != null) {
            String sSI = "";
            try {
                // Decoding turns percent escapes into characters and '+' into a space.
                sSI = URLDecoder.decode(getArguments().getString("searchItem"), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            searchInput.setText(sSI.trim());
            // The search is sent with the same URL-decoded text that the input box shows. If
            // decoding fails, the box is left empty but the search still runs.
            search(sSI.trim());
        }
        final Handler handler = new Handler();
        // The keyboard is requested 20 ms later, after the view has had a chance to attach. A
        // failure, for example because the fragment has since detached, is ignored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(searchInput, 0);
                } catch (Exception e) {
                }
            }

        }, 20);
        // Handle keyboard search button press
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String sSI = searchInput.getText().toString().trim();
                searchInput.setText(sSI);

                // An empty or whitespace-only query shows a snackbar and still returns true, so
                // the IME action counts as handled.
                if (sSI.length() == 0) {
                    AppUtils.showSnackbar("Please enter something to search", searchInput);
                    return true;
                }

                AppUtils.hideKeyboard(getActivity());
                // The search runs only when the network check passes. That helper is responsible
                // for notifying the user otherwise.
                if (AppUtils.checkNetworkAndNotify(getContext(), searchInput)) {
                    search(sSI);
                }

                return true;
            }
            return false;
        });

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.swipeColor);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is turned off at once; feedback comes from the progress
                // bar that search() shows instead. Pull-to-refresh re-runs the current input and
                // does nothing when the input is empty.
                swipeRefresh.setRefreshing(false);

                String sSI = searchInput.getText().toString().trim();
                if (!sSI.isEmpty()) search(sSI);

            }
        });
    }

    /**
     * Sets up click listeners for the search button, the search input field and the back button.
     */
    private void setClickListeners() {
        searchButton.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Configures the results RecyclerView with a vertical linear layout
     * and attaches the GlobalSearchSectionAdapter (one section per API category).
     */
    public void setupResultsRecycler() {
        resultsRecyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Nested scrolling is turned off so that the outer sticky scroll view handles scrolling
        // for the list.
        resultsRecyclerView.setNestedScrollingEnabled(false);
        adapter = new GlobalSearchSectionAdapter(this, getContext(), searchData, this);
        resultsRecyclerView.setAdapter(adapter);
    }

    /**
     * Sets up the ViewPager + TabLayout for displaying one tab per category.
     * Each tab shows a CardSectionAdapter with that category's cards.
     * Paging is disabled on the ViewPager.
     */
    private void setupTabs() {
        pagerAdapter = new GlobalSearchPagerAdapter(getChildFragmentManager());
        tabPager.setViewProvider(pagerAdapter);
        tabPager.setAdapter(pagerAdapter);
        // Swiping between pages is turned off, so the page changes only through the tab strip.
        tabPager.setPagingEnabled(false);
        tabLayout.setupWithViewPager(tabPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A result of -1 means no reset is needed, and the scroll position is then left
                // unchanged.
                int yPosition = stickyScrollView.getScrollYToResetScrollStickyView();
                if (yPosition != -1) {
                    stickyScrollView.scrollTo(0, yPosition);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Rebuilds the tab ViewPager content: clears old sections, then creates one
     * tab per category from searchData. Each tab hosts a CardSectionAdapter
     * with that category's cards.
     */
    private void rebuildTabs() {
        // Clears and notifies before adding the sections, so no stale tabs remain when the result
        // set has fewer categories than before.
        pagerAdapter.clearSections();
        pagerAdapter.notifyDataChanged();
        for (int i = 0; i < searchData.size(); i++) {
            CardSectionAdapter section = new CardSectionAdapter();
            // The tab title comes from the heading through toCategoryName. The headings set in
            // search() must stay in step with the cases there, or the raw heading is shown as the
            // title.
            String sectionName = toCategoryName(searchData.get(i).getName());
            // Each tab gets a fixed-size list view over the section's card array.
            section.setSectionData(this, Arrays.asList(searchData.get(i).getCardGlobalSearch()), sectionName);
            pagerAdapter.addSection(section, sectionName);
        }
        pagerAdapter.notifyDataChanged();
    }

    /**
     * Submits the search query to the global search API.
     * Replaces the results list with new data and updates the UI accordingly.
     * <p>
     * If isRecommend is true, shows a "no results" message above the returned
     * sections. Otherwise -> shows the result count.
     *
     * @param str_search - the query string
     */
    private void search(String str_search) {
        // Show loading indicator
        ((MainActivity) getActivity()).showProgress(progressBar);
        statusText.setVisibility(View.GONE);

        // The query is stored before the request is sent, so it reflects the latest submitted
        // search even while an earlier response is still in flight.
        this.query = str_search;
        url = AppGlobalUrl.BASE_URL + "global_search";

        Log.e("ShopFragment", "JSON_URL : " + url);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("query", str_search);
            // If no SSO id is stored, the "sso_id" field is removed from the body rather than sent
            // as null, because JSONObject.put with a null value removes the key.
            jsonObject.put("sso_id", prefs.getString(SSO_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                response -> {
                    if (response != null) {
                        // The response is turned back into a string and parsed into the model. A
                        // null model returns early, before hideProgress, so the spinner stays
                        // visible in that case.
                        GlobalSeachApiModel model = new Gson().fromJson(response.toString(), GlobalSeachApiModel.class);
                        if (model == null)
                            return;
                        int count = 0;

                        ArrayList<GlobalSearchData> allSearchData = new ArrayList<GlobalSearchData>();
                        // getData() is read without a null check. A response whose data object is
                        // missing fails here, inside the Volley listener.
                        isRecommend = model.getData().getIsRecommend();

                        // Build category data for each available category
                        if (model.getData().getShop() != null && model.getData().getShop().length > 0) {
                            GlobalSearchData shop = new GlobalSearchData();
                            shop.setName("Shop and earn Cashback");
                            fillCards(shop, model.getData(), "Shop");
                            // Each section adds its card count to the total. For example, 3 shop
                            // cards and 2 food cards give count 5, which is shown as "5 results
                            // found" and sent to analytics.
                            count += shop.getCardGlobalSearch().length;
                            allSearchData.add(shop);
                        }

                        if (model.getData().getFood() != null && model.getData().getFood().length > 0) {
                            GlobalSearchData food = new GlobalSearchData();
                            food.setName("Featured Restaurants");
                            fillCards(food, model.getData(), "Food");

                            count += food.getCardGlobalSearch().length;
                            allSearchData.add(food);
                        }

                        if (model.getData().getCoupons() != null && model.getData().getCoupons().length > 0) {
                            GlobalSearchData Coupons = new GlobalSearchData();
                            Coupons.setName("Featured Coupon offers");
                            fillCards(Coupons, model.getData(), "Coupons");
                            count += Coupons.getCardGlobalSearch().length;
                            allSearchData.add(Coupons);
                        }

                        if (model.getData().getTickets() != null && model.getData().getTickets().length > 0) {
                            // The Tickets section reuses the Coupons model and local name. The
                            // section's identity comes only from the heading set on the next line
                            // and from the "Tickets" key passed to fillCards.
                            GlobalSearchData Coupons = new GlobalSearchData();
                            Coupons.setName("Featured Shows");
                            fillCards(Coupons, model.getData(), "Tickets");
                            count += Coupons.getCardGlobalSearch().length;
                            allSearchData.add(Coupons);
                        }

                        if (model.getData().getHotel() != null && model.getData().getHotel().length > 0) {
                            GlobalSearchData Travel = new GlobalSearchData();
                            Travel.setName("Featured Hotel deals");
                            fillCards(Travel, model.getData(), "Hotel");
                            count += Travel.getCardGlobalSearch().length;
                            allSearchData.add(Travel);
                        }

                        if (model.getData().getFlight() != null && model.getData().getFlight().length > 0) {
                            GlobalSearchData Travel = new GlobalSearchData();
                            Travel.setName("Featured Flight deals");
                            fillCards(Travel, model.getData(), "Flight");
                            count += Travel.getCardGlobalSearch().length;
                            allSearchData.add(Travel);
                        }

                        if (model.getData().getStories() != null && model.getData().getStories().length > 0) {
                            GlobalSearchData Stories = new GlobalSearchData();
                            Stories.setName("Stories you may like");
                            fillCards(Stories, model.getData(), "Stories");
                            count += Stories.getCardGlobalSearch().length;
                            allSearchData.add(Stories);
                        }

                        // Show the status layout
                        searchStatusLayout.setVisibility(View.VISIBLE);

                        // In the recommend path the tabs are not rebuilt, so the pager keeps
                        // whatever sections the last non-recommend search created.
                        if (isRecommend) {
                            // Show the "no results" message above the returned sections
                            resultsHeader.setVisibility(View.GONE);
                            pagerContainer.setVisibility(View.GONE);
                            recommendationsLayout.setVisibility(View.GONE);
                            noResultsLayout.setVisibility(View.VISIBLE);
                            noResultsText.setText("No results found for \"" + str_search + "\"");
                            noResultsContainer.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.VISIBLE);
                            setResults(allSearchData);
                        } else {
                            // Show the result count and rebuild the category tabs
                            resultsHeader.setVisibility(View.VISIBLE);
                            resultCountText.setText(count + " " + pluralResultLabel(count));
                            noResultsLayout.setVisibility(View.GONE);
                            noResultsContainer.setVisibility(View.GONE);
                            pagerContainer.setVisibility(View.GONE);
                            recommendationsLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            setResults(allSearchData);
                            // Tabs are rebuilt after setResults, because rebuildTabs reads
                            // this.searchData. Doing it in the other order would build tabs from
                            // the previous results.
                            rebuildTabs();
                        }

                        trackSearch(count);
                        // Scrolls back to the top so a new result set is not shown partway down
                        // the sticky scroll view.
                        stickyScrollView.scrollTo(0, 0);

                        // Hide loading indicator
                        if (getActivity() != null)
                            ((MainActivity) getActivity()).hideProgress(progressBar);
                        statusText.setVisibility(View.GONE);
                    }
                },
                error -> {
                    Log.e("ShopFragment", "Request -> error");
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).hideProgress(progressBar);

                    // Log the error and show the error info fragment
                    String errorMessage = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                    }

                    try {
                        // The message is handed over through a static field on MainActivity, so
                        // InfoFragment can read it after it is created.
                        MainActivity.infoMessage = errorMessage;
                        errorFragment = new InfoFragment();
                        // The error page is added to the back stack with a null name and shown in
                        // list_container. Any exception, such as committing after state has been
                        // saved, is silently swallowed.
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.add(R.id.main_fragment_container, errorFragment);
                        fragmentTransaction.commit();

                    } catch (Exception e) {
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String accessToken = prefs.getString(ACCESS_TOKEN);
                // The token is trimmed and has line breaks removed, because a newline inside a
                // header value would not form a valid header. A missing token is sent as an empty
                // header rather than omitted.
                headers.put("accesstoken", accessToken != null ? accessToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // The request times out after 90000 ms and is retried once, with a backoff multiplier of
        // 1.0, so the retry gets the same timeout. A slow server can keep the spinner up for about
        // three minutes (90 s for the first try and 90 s for the retry) before the error branch
        // runs.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        // A new Volley queue is built on every search, and nothing here cancels an earlier
        // request. If two searches overlap, whichever response arrives last sets the visible
        // results.
        Volley.newRequestQueue(activity).add(jsObjRequest);
    }

    /**
     * Fills a GlobalSearchData instance with CardGlobalSearch objects built from
     * the API response. The section parameter determines which category to read
     * from the response data.
     *
     * @param sectionName  the GlobalSearchData instance to populate
     * @param globalSearch the full API response data
     * @param section      which category array to read ("Shop", "Food", "Coupons", etc.)
     */
    private void fillCards(GlobalSearchData sectionName, Data globalSearch, String section) {
        // The section key must be one of the seven strings used in search(). An unknown key leaves
        // the card array unset, and the caller's getCardGlobalSearch().length would then fail.
        if (section.equals("Food")) {
            Food[] food = globalSearch.getFood();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[food.length];
            for (int i = 0; i < food.length; i++) {
                CardGlobalSearch list = new CardGlobalSearch();
                list.setId(food[i].getId());
                list.setCuisine(food[i].getCuisine());
                list.setCuisines(food[i].getCuisines());
                list.setAddress(food[i].getAddress());
                list.setName(food[i].getName());
                list.setCategoryID(food[i].getCategoryID());
                list.setSubCategory(food[i].getSubCategory());
                list.setFeastType(food[i].getFeastType());
                list.setTitle(food[i].getTitle());
                list.setImgUrl(food[i].getImgUrl());
                list.setOfferHightlight(food[i].getOfferHightlight());
                list.setCategoryName("");
                list.setSubTitle("");
                list.setPromoted(food[i].getPromoted());
                list.setOfferName(food[i].getOfferName());
                list.setOfferHighlight(food[i].getOfferHighlight());
                list.setBrandName(food[i].getBrandName());
                list.setBrandHighlight(food[i].getBrandHighlight());
                list.setTextIcon(food[i].getTextIcon());
                list.setOfferType(food[i].getOfferType());
                cardGlobalSearch[i] = list;
            }

            sectionName.setCardGlobalSearch(cardGlobalSearch);
        } else if (section.equals("Hotel")) {
            Travel[] hotel = globalSearch.getHotel();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[hotel.length];
            for (int i = 0; i < hotel.length; i++) {
                CardGlobalSearch list = new CardGlobalSearch();
                list.setId(hotel[i].getId());
                // Fields that travel items lack are filled with empty values rather than left
                // unset, so card views read empty data instead of nulls.
                list.setCuisine("");
                list.setCuisines(new String[0]);
                list.setAddress("");
                list.setName(hotel[i].getName());
                list.setCategoryID(hotel[i].getCategoryID());
                list.setSubCategory(hotel[i].getSubCategory());
                list.setFeastType("");
                list.setTitle(hotel[i].getTitle());
                list.setImgUrl(hotel[i].getImgUrl());
                list.setOfferHightlight(hotel[i].getOfferHightlight());
                list.setCategoryName(hotel[i].getCategoryName());
                list.setSubTitle("");
                list.setPromoted(hotel[i].getPromoted());
                list.setHotelName(hotel[i].getHotelName());
                list.setHotelHighlight(hotel[i].getHotelHighlight());
                list.setHotelCity(hotel[i].getHotelCity());
                list.setHotelCountry(hotel[i].getHotelCountry());
                list.setTextIcon(hotel[i].getTextIcon());
                list.setOfferType(hotel[i].getOfferType());
                cardGlobalSearch[i] = list;
            }


            sectionName.setCardGlobalSearch(cardGlobalSearch);
        } else if (section.equals("Flight")) {
            Travel[] flight = globalSearch.getFlight();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[flight.length];
            for (int i = 0; i < flight.length; i++) {
                CardGlobalSearch list = new CardGlobalSearch();
                list.setId(flight[i].getId());
                list.setCuisine("");
                list.setCuisines(new String[0]);
                list.setAddress("");
                list.setName(flight[i].getName());
                list.setCategoryID(flight[i].getCategoryID());
                list.setSubCategory(flight[i].getSubCategory());
                list.setFeastType("");
                list.setTitle(flight[i].getTitle());
                list.setImgUrl(flight[i].getImgUrl());
                list.setOfferHightlight(flight[i].getOfferHightlight());
                list.setCategoryName(flight[i].getCategoryName());
                list.setSubTitle("");
                list.setPromoted(flight[i].getPromoted());
                list.setFlightHighlight(flight[i].getFlightHighlight());
                list.setFlightToCity(flight[i].getFlightToCity());
                list.setFlightToCountry(flight[i].getFlightToCountry());
                list.setTextIcon(flight[i].getTextIcon());
                list.setOfferType(flight[i].getOfferType());

                cardGlobalSearch[i] = list;
            }

            sectionName.setCardGlobalSearch(cardGlobalSearch);
        } else if (section.equals("Shop")) {
            Shop[] shop = globalSearch.getShop();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[shop.length];
            for (int i = 0; i < shop.length; i++) {
                CardGlobalSearch list = new CardGlobalSearch();
                list.setId(shop[i].getId());
                list.setCuisine("");
                list.setCuisines(new String[0]);
                list.setAddress(shop[i].getAddress());
                list.setName(shop[i].getName());
                list.setCategoryID(shop[i].getCategoryID());
                list.setSubCategory(shop[i].getSubCategory());
                list.setFeastType("");
                list.setTitle(shop[i].getTitle());
                list.setImgUrl(shop[i].getImgUrl());
                list.setOfferHightlight(shop[i].getOfferHightlight());
                list.setCategoryName(shop[i].getCategoryName());
                list.setDescription(shop[i].getDescription());
                list.setSubTitle("");
                list.setPromoted(shop[i].getPromoted());
                list.setOfferName(shop[i].getOfferName());
                list.setOfferHighlight(shop[i].getOfferHighlight());
                list.setBrandName(shop[i].getBrandName());
                list.setBrandHighlight(shop[i].getBrandHighlight());
                list.setTextIcon(shop[i].getTextIcon());
                list.setOfferType(shop[i].getOfferType());
                cardGlobalSearch[i] = list;
            }

            sectionName.setCardGlobalSearch(cardGlobalSearch);
        } else if (section.equals("Coupons")) {
            Coupons[] coupons = globalSearch.getCoupons();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[coupons.length];
            for (int i = 0; i < coupons.length; i++) {
                CardGlobalSearch list = new CardGlobalSearch();
                list.setId(coupons[i].getId());
                list.setCuisine("");
                list.setCuisines(new String[0]);
                list.setAddress(coupons[i].getAddress());
                list.setName(coupons[i].getName());
                list.setCategoryID("");
                list.setSubCategory("");
                list.setFeastType("");
                list.setValidUpto(coupons[i].getValidUpto());
                list.setTitle(coupons[i].getTitle());
                list.setImgUrl(coupons[i].getImgUrl());
                list.setOfferHightlight("");
                list.setCategoryName("");
                list.setSubTitle(coupons[i].getSubTitle());
                list.setPromoted(coupons[i].getPromoted());
                list.setFullyRedeemed(coupons[i].isFullyRedeemed());
                list.setRedeemed(coupons[i].isRedeemed());
                list.setExpired(coupons[i].isExpired());
                list.setHighlightStyle(coupons[i].getHighlightStyle());
                list.setHighlightText(coupons[i].getHighlightText());
                list.setOfferName(coupons[i].getOfferName());
                list.setOfferHighlight(coupons[i].getOfferHighlight());
                list.setBrandName(coupons[i].getBrandName());
                list.setBrandHighlight(coupons[i].getBrandHighlight());
                list.setTextIcon(coupons[i].getTextIcon());
                list.setOfferType(coupons[i].getOfferType());
                cardGlobalSearch[i] = list;
            }

            sectionName.setCardGlobalSearch(cardGlobalSearch);
        } else if (section.equals("Tickets")) {
            Coupons[] tickets = globalSearch.getTickets();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[tickets.length];
            for (int i = 0; i < tickets.length; i++) {
                // The Tickets branch leaves cuisine, category and feast fields unset, unlike the
                // other branches, which fill them with empty values.
                CardGlobalSearch list = new CardGlobalSearch();
                list.setId(tickets[i].getId());
                list.setAddress(tickets[i].getAddress());
                list.setName(tickets[i].getName());
                list.setValidUpto(tickets[i].getValidUpto());
                list.setTitle(tickets[i].getTitle());
                list.setImgUrl(tickets[i].getImgUrl());
                list.setSubTitle(tickets[i].getSubTitle());
                list.setPromoted(tickets[i].getPromoted());
                list.setFullyRedeemed(tickets[i].isFullyRedeemed());
                list.setRedeemed(tickets[i].isRedeemed());
                list.setExpired(tickets[i].isExpired());
                list.setHighlightStyle(tickets[i].getHighlightStyle());
                list.setHighlightText(tickets[i].getHighlightText());
                list.setShowName(tickets[i].getShowName());
                list.setShowDate(tickets[i].getShowDate());
                list.setOfferName(tickets[i].getOfferName());
                list.setTextIcon(tickets[i].getTextIcon());
                list.setOfferType(tickets[i].getOfferType());
                cardGlobalSearch[i] = list;
            }

            sectionName.setCardGlobalSearch(cardGlobalSearch);
        } else if (section.equals("Stories")) {
            Stories[] stories = globalSearch.getStories();
            CardGlobalSearch[] cardGlobalSearch = new CardGlobalSearch[stories.length];
            for (int i = 0; i < stories.length; i++) {
                CardGlobalSearch list = new CardGlobalSearch();
                list.setId(stories[i].getId());
                list.setCuisine("");
                list.setCuisines(new String[0]);
                list.setAddress("");
                list.setName(stories[i].getName());
                list.setCategoryID("");
                list.setSubCategory("");
                list.setFeastType("");
                list.setTitle(stories[i].getTitle());
                list.setImgUrl(stories[i].getImgUrl());
                list.setOfferHightlight("");
                list.setCategoryName("");
                list.setSubTitle("");
                // Stories are never marked promoted, whatever the server sends.
                list.setPromoted(false);

                cardGlobalSearch[i] = list;
            }

            sectionName.setCardGlobalSearch(cardGlobalSearch);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the search input matches neither branch, so the click listener set on it has no
        // effect here.
        int id = view.getId();
        if (id == R.id.currentSearchButton) {

            String sSI = searchInput.getText().toString().trim();
            searchInput.setText(sSI);
            if (sSI.length() == 0) {
                AppUtils.showSnackbar("Please enter something to search", searchInput);
                return;
            }

            // Run search and hide keyboard
            AppUtils.hideKeyboard(getActivity());
            if (AppUtils.checkNetworkAndNotify(getContext(), searchInput)) {
                search(sSI);
            }
        } else if (id == R.id.backButton) {
            AppUtils.hideKeyboard(getActivity());
            getActivity().onBackPressed();

        }
    }

    /**
     * Called when a section is tapped in the results list.
     * Hides the section list and opens the corresponding tab in the ViewPager.
     *
     * @param position - index of the section clicked (matching a tab index)
     */
    @Override
    public void onItemClick(int position) {
        // Hide section list and show single-section tab view instead
        noResultsLayout.setVisibility(View.GONE);
        noResultsContainer.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        pagerContainer.setVisibility(View.VISIBLE);
        recommendationsLayout.setVisibility(View.VISIBLE);

        // Select the tab for the clicked section
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    /**
     * Fires analytics for a search action with the query and result count.
     */
    private void trackSearch(int size) {
        MainActivity.trackSearch(
                "search",
                "Global search:" + MainActivity.validateTrackingValue(searchInput.getText().toString()) + ":" + size,
                "NA", "Search", prefs);
    }

    /**
     * Fires analytics page view for the global search screen.
     */
    private void trackScreenView() {
        MainActivity.trackPageView("search", "home",
                "search", "Search page", prefs);

        // The static page name is updated after the page view is sent, so the next screen sees
        // "search" as its previous page.
        MainActivity.previousPageName = "search";
    }

}
