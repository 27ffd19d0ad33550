/*
 * Shows the ticket offers screen: once the view exists it binds the views, builds an empty
 * category tab pager, requests the ticket listing and loads a banner ad. The listing response
 * fills the banner image, the featured list, the horizontal "just for you" row and the category
 * tabs, or shows an out-of-stock state when all three are empty. Search and suggest actions call
 * other endpoints and reuse the same tab builder and visibility helpers, switching listingMode.
 * Every request goes through one lazily created Volley queue with the stored access token as a
 * header. Page tracking shares the static MainActivity.previousPageName with currentSection, and
 * the static needsRefresh flag lets other code ask for a reload the next time this fragment
 * becomes visible.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.coupon.ui.CouponCardAdapter;
import app.coupon.ui.CouponClickListener;
import app.coupon.ui.FeaturedAdapter;
import app.coupon.ui.TabPagerAdapter;

import app.adapter.CouponListFragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.ui2.AppUtils;
import app.util.InfoFragment;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import android.content.Context;
import android.net.Uri;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valnedor.meclub.Common.CustomRecyclerView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import com.valnedor.meclub.Common.WrapContentViewPagerCoupons;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelCoupon.Coupon;
import com.valnedor.meclub.model.modelCoupon.CouponListAPI;
import com.valnedor.meclub.model.modelCoupon.Featured;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.valnedor.meclub.webservices.Links.LotameID;
import static com.valnedor.meclub.webservices.Links.ACCESS_TOKEN;
import static com.valnedor.meclub.webservices.Links.COUPON_COUNT;
import static com.valnedor.meclub.webservices.Links.meSegments;
import static com.valnedor.meclub.webservices.Links.SURVEY_COUNT;
import static com.valnedor.meclub.webservices.Links.SSO_ID;
import static com.valnedor.meclub.webservices.Links.meId;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class TicketFragment extends Fragment implements View.OnClickListener, CouponClickListener {

    /**
     * Set to true in onViewCreated after the views are bound; setUserVisibleHint checks it so
     * refreshOnVisible never runs against unbound views.
     */
    private boolean viewCreated = false;
    private CustomRecyclerView featuredList;
    private StickyNestedScrollView scrollView;
    private LinearLayout contentContainer;
    private ConstraintLayout noResultsOverlay;
    private Button searchButton;
    private TextView messageText;
    private EditText searchInput;
    private Gson gson;
    private RecyclerView justForYouList;
    private TabLayout categoryTabs;
    private TextView justForYouTitle;
    private WrapContentViewPagerCoupons couponPager;
    private InfoFragment fallbackFragment;
    private SharedPreferencesHelper prefs;
    private SwipeRefreshLayout swipeRefresh;
    private RequestQueue requestQueue;
    private CouponCardAdapter couponAdapter;
    private Button suggestButton;
    private View rootView;
    private RelativeLayout justForYouSection;
    private TabPagerAdapter tabsPagerAdapter;
    private FrameLayout adSlot;
    private ImageView bannerImage;
    private ProgressBar progressBar;
    private List<Featured> featuredItems = new ArrayList<>();
    private FeaturedAdapter featuredAdapter;
    private List<String> categoryNames;
    /**
     * Featured sections from the listing or suggestion response; the search no-result path clears
     * it and puts in a single "Our Recommendations" entry instead.
     */
    private List<Featured> featuredResults = new ArrayList<>();
    /**
     * Last non-empty "just for you" list from the listing response; it is cleared when a later
     * response has none.
     */
    private List<Coupon> justForYouCoupons = new ArrayList<>();
    private LinearLayout sectionLayout;
    private RelativeLayout sectionHeader, topSection;
    private TextView noResultsText;
    private LinearLayout emptyStateExtras;
    private TextView emptyStateLink;
    private FrameLayout bannerContainer;
    private FrameLayout noResultsContainer;
    private LinearLayout filterContainer;
    private Context context;
    private List<Coupon> allCoupons = new ArrayList<>();
    // 0 = listing, 1 = search, 2 = suggestions
    private int listingMode = 0;
    // ─── Section tracking ──────────────────────────────────────────────────────
    public static boolean needsRefresh;
    /**
     * True until the first tab selection, so the selection fired when tabs are first built is not
     * tracked a second time on top of trackSectionPage's default section.
     */
    private boolean skipInitialTabTrack = true;
    /**
     * Analytics section name of the form "tickets:<tab>-tab"; empty until the first tracking call,
     * which fills it with "tickets:all-tab".
     */
    String currentSection = "";

    // ─── Fragment Lifecycle ─────────────────────────────────────────────────────

    @Override
    public void onAttach(Context context) {
        // The bottom navigation bar is shown each time this fragment attaches to the activity.
        super.onAttach(context);
        MainActivity.showBottomBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page view is only tracked when the activity's last recorded page differs from this
        // section, so resuming on the same section logs nothing new.
        if (!MainActivity.previousPageName.equals(currentSection)) {
            trackSectionPage();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is kept as the context for prefs, Volley, Glide and network checks used
        // later.
        rootView = inflater.inflate(R.layout.fragment_ticket, container, false);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupTabs and the listing request, since both use the bound
        // views and the prefs helper that initViews creates; gson is set here before any response
        // can arrive and use it.
        initViews();
        this.gson = new Gson();
        viewCreated = true;
        setupTabs();
        // With no network the listing is not requested at all; a later swipe refresh or
        // refreshOnVisible can load it.
        if (AppUtils.isNetworkAvailable(context)) {
            requestCouponList();
        }
        // loadBannerAd also assigns topSection, which the visibility helpers set; it runs here
        // before any listing response can reach them.
        loadBannerAd();
    }

    @Override
    public void onClick(View v) {
        // Search only runs for a non-blank query; the trimmed text is written back so
        // showNoResults and trackSearch read the same text as the request, e.g. "  concert "
        // becomes "concert".
        int id = v.getId();
        if (id == R.id.btn_search_coupon) {
            if (!searchInput.getText().toString().trim().equalsIgnoreCase("")) {
                searchInput.setText(searchInput.getText().toString().trim());
                messageText.setVisibility(GONE);

                hideAllSections();
                if (AppUtils.isNetworkAvailable(context)) {
                    searchVouchers(searchInput.getText().toString().trim());
                } else {
                    AppUtils.showNoNetworkPopup(getActivity());
                }
            } else {
                // Blank or whitespace-only input is cleared and no request is made.
                searchInput.setText("");
            }
        } else if (id == R.id.btn_suggest_voucher) {
            // Tracking is sent before the network check, so a tap is recorded even offline.
            MainActivity.trackSimpleEvent("tickets", "NA",
                    "Suggest",
                    prefs);
            // The listing sections are shown again before the suggestion request so its results
            // have a visible place to land.
            showSuggestionsState();
            if (AppUtils.isNetworkAvailable(context)) {
                requestSuggestions();
            } else {
                // Offline, the message is stored in the shared static slot, the back stack is
                // popped, and then InfoFragment is added on top of the main container.
                AppUtils.showNoNetworkPopup(getActivity());
                MainActivity.infoMessage = "No network connection";
                getActivity().onBackPressed();
                showFallbackFragment();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the page becomes visible after onViewCreated and while an activity is
        // attached.
        if (isVisibleToUser && viewCreated) {
            if (getActivity() != null) {
                refreshOnVisible();
            }
        }
    }

    /**
     * Hides the row when no SSO id is stored or the list is empty, else binds it and counts
     * coupons whose status is exactly "New". The count is stored in both cases, so a hidden row
     * stores "0"; statuses New, Used, null, New store "2".
     */
    public void updateJustForYou(List<Coupon> justForYouCoupons) {

        int unreadCoupons = 0;
        if (prefs.getString(SSO_ID).equals("") || justForYouCoupons.size() == 0) {

            justForYouSection.setVisibility(GONE);
        } else {

            justForYouTitle.setVisibility(VISIBLE);
            justForYouTitle.setTextColor(getResources().getColor(R.color.vote_option_border));
            justForYouTitle.setText(getResources().getString(R.string.txt_just_for_you));
            setupRecommendedList(justForYouCoupons);
            for (int i = 0; i < justForYouCoupons.size(); i++) {

                if (justForYouCoupons.get(i).getStatus() != null && justForYouCoupons.get(i).getStatus().equals("New")) {
                    unreadCoupons++;
                }

            }

        }
        prefs.putString(COUPON_COUNT, String.valueOf(unreadCoupons));
    }

    /**
     * Binds views and listeners; prefs is created first because the listeners and later requests
     * read from it.
     */
    public void initViews() {
        prefs = new SharedPreferencesHelper(context);
        scrollView = rootView.findViewById(R.id.scroll_sticky_scrollview);
        progressBar = rootView.findViewById(R.id.rl_Progressbar);
        searchInput = rootView.findViewById(R.id.et_Search_Coupon);
        searchButton = rootView.findViewById(R.id.btn_search_coupon);
        filterContainer = rootView.findViewById(R.id.li_filter_show);
        noResultsOverlay = rootView.findViewById(R.id.li_coupon_detail);
        suggestButton = rootView.findViewById(R.id.btn_suggest_voucher);
        bannerImage = rootView.findViewById(R.id.iv_banner_image);
        messageText = rootView.findViewById(R.id.txt_coupon_message);
        // The message line starts hidden and is only shown by showNoResults.
        messageText.setVisibility(GONE);
        featuredList = rootView.findViewById(R.id.recycler_coupon_cat);
        justForYouList = rootView.findViewById(R.id.recycler_just_for_you);
        justForYouSection = rootView.findViewById(R.id.rl_just_for_you);
        sectionLayout = rootView.findViewById(R.id.ll_section_layout);
        sectionHeader = rootView.findViewById(R.id.rl_section_header);
        justForYouTitle = rootView.findViewById(R.id.txt_just_for_you_title);
        // The "just for you" row stays hidden until updateJustForYou or setupRecommendedList has
        // data for it.
        justForYouSection.setVisibility(GONE);


        noResultsContainer = rootView.findViewById(R.id.iv_no_coupon);
        noResultsText = rootView.findViewById(R.id.txt_header);
        emptyStateLink = rootView.findViewById(R.id.txt_no_coupon_coming_soon);
        emptyStateExtras = rootView.findViewById(R.id.ll_content_and_ad);
        contentContainer = rootView.findViewById(R.id.li_coupon_content);
        bannerContainer = rootView.findViewById(R.id.li_ad);
        RelativeLayout banner = rootView.findViewById(R.id.rl_ad);
        RelativeLayout deals = rootView.findViewById(R.id.rl_deals);
        deals.setVisibility(View.VISIBLE);
        banner.setVisibility(GONE);
        // Tablets give the banner container a wider aspect ratio through its ConstraintLayout
        // params.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            ((ConstraintLayout.LayoutParams) bannerContainer.getLayoutParams()).dimensionRatio = "1440:800";
        }
        suggestButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The keyboard search action repeats the search button logic, also hiding the keyboard; it
        // returns true to consume the search action and false so other actions keep their default
        // handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (searchInput.getText().toString().trim().length() == 0) {
                    searchInput.setText("");
                    AppUtils.hideKeyboard(getActivity());
                } else {
                    searchInput.setText(searchInput.getText().toString().trim());
                    AppUtils.hideKeyboard(getActivity());
                    messageText.setVisibility(GONE);

                    hideAllSections();
                    if (AppUtils.isNetworkAvailable(context)) {
                        searchVouchers(searchInput.getText().toString().trim());
                    } else {
                        AppUtils.showNoNetworkPopup(getActivity());
                    }
                }
                return true;
            }
            return false;
        });
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);


        swipeRefresh.setColorSchemeResources(R.color.menu_icon_selected);
        // The spinner is stopped at once because the page's own progress bar covers loading; the
        // view is reset and input cleared before the listing, profile counts and page tracking are
        // requested again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
                showSearchState();
                requestCouponList();
                fetchUserProfile();
                trackSectionPage();
            }
        });
    }

    // ─── API Calls ──────────────────────────────────────────────────────────────

    public void refreshOnVisible() {
        // needsRefresh is consumed once per reload, while profile counts and page tracking are
        // refreshed on every visible call.
        if (needsRefresh) {
            needsRefresh = false;
            requestCouponList();
        }
        fetchUserProfile();
        trackSectionPage();
    }

    /**
     * Posts the SSO id with offer type "ticket" to listingVoucher and rebuilds the whole listing
     * from the response; listingMode 0 marks the listing view.
     */
    public void requestCouponList() {
        AppUtils.appendToLog(context, "TicketFragment -- requestCouponList");
        listingMode = 0;
        ((MainActivity) requireActivity()).showProgress(progressBar);

        String jsonUrl = AppGlobalUrl.BASE_URL + "listingVoucher";
        JSONObject body = new JSONObject();

        try {
            body.put("sso_id", prefs.getString(SSO_ID));
            body.put("offer_type", "ticket");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> request;
        request = new JsonObjectRequest(Request.Method.POST, jsonUrl, body, json -> {
            AppUtils.appendToLog(context, "TicketFragment -- requestCouponList -- response");
            // A body that maps to null or has no data object ends the handler early, leaving the
            // progress bar as it is.
            CouponListAPI couponListAPI = gson.fromJson(json.toString(), CouponListAPI.class);
            if (couponListAPI == null || couponListAPI.getData() ==
                    null) return;
            AppUtils.appendToLog(context, "TicketFragment -- requestCouponList -- has Response");
            // Only the first banner's image is used; a missing or empty banner list gives "",
            // which skips the Glide load below.
            String couponBanner = couponListAPI.getData().getBanner() != null && couponListAPI.getData().getBanner().size() > 0 ?
                    couponListAPI.getData().getBanner().get(0).getImgUrl() : "";
            // The banner is circle-cropped and falls back to the not-found drawable while loading
            // or on error.
            if (couponBanner != null && !TextUtils.isEmpty(couponBanner)) {
                Glide.with(context).load(couponBanner)

                        .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.ic_image_not_found)
                                .error(R.drawable.ic_image_not_found))
                        .into(bannerImage);
            }
            if (couponListAPI.getData().getFeatured() != null) {
                featuredResults = couponListAPI.getData().getFeatured();
                setFeaturedList(featuredResults);
            }
            // A missing or empty "just for you" list empties the kept list, hides the row and
            // stores a coupon count of "0".
            if (couponListAPI.getData().getJustforYou() != null && couponListAPI.getData().getJustforYou().size() > 0) {
                justForYouCoupons = couponListAPI.getData().getJustforYou();
                updateJustForYou(justForYouCoupons);

            } else {
                if (justForYouCoupons != null) {
                    justForYouCoupons.clear();
                } else {
                    justForYouCoupons = new ArrayList<>();
                }
                justForYouSection.setVisibility(GONE);
                prefs.putString(COUPON_COUNT, "0");
            }
            // "All" is put at index 0 so populateCategoryTabs gives it the first tab; this must
            // run before the tabs are built from the categories below.
            if (couponListAPI.getData().getCategoriesName() != null) {
                categoryNames = couponListAPI.getData().getCategoriesName();
                categoryNames.add(0, "All");
            }

            if (couponListAPI.getData().getCategories() != null) {
                populateCategoryTabs(couponListAPI.getData().getCategories());
            }
            // Out of stock is shown only when featured, "just for you" and categories are all null
            // or empty; any one of them with items shows the listings.
            if ((couponListAPI.getData().getFeatured() == null || couponListAPI.getData().getFeatured().size() == 0)
                    && (couponListAPI.getData().getJustforYou() == null || couponListAPI.getData().getJustforYou().size() == 0)
                    && (couponListAPI.getData().getCategories() == null || couponListAPI.getData().getCategories().size() == 0)) {
                showOutOfStock();
            } else {
                showListings();
            }
            if (getActivity() != null) {
                ((MainActivity) getActivity()).hideProgress(progressBar);
            }
            // The content container is made visible only after a response with data has been
            // handled.
            contentContainer.setVisibility(View.VISIBLE);
        }, error -> {
            AppUtils.appendToLog(context, "CouponFragment -- requestCouponList -- error");
            String errDesc = AppUtils.volleyErrorMessage(error);
            AppUtils.appendToLog(context, "CouponFragment -- requestCouponList -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            try {
                if (error.getMessage() != null) {
                    AppUtils.appendToLog(context, "CouponFragment -- requestCouponList -- ErrorDetail -- " + error.getMessage());
                }
                // The error text goes into the shared static message slot; unlike the suggestion
                // path, no fallback screen is opened here.
                MainActivity.infoMessage = errDesc;
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                }
            } catch (IllegalStateException | JsonSyntaxException ignored) {
            }
        }) {
            // The stored token is trimmed and has newlines removed before it is sent; a null token
            // sends an empty header.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                String token = prefs.getString(ACCESS_TOKEN);
                map.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                map.put("Content-Type", "application/json; charset=utf-8");
                return map;
            }
        };

        // Each request gets a 15000 ms timeout with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One request queue is created on first use and reused for later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(request);

    }

    private void searchVouchers(String query) {
        listingMode = 1;
        ((MainActivity) requireActivity()).showProgress(progressBar);
        // The query is URL-encoded into the path, e.g. "rock & roll" becomes "rock%20%26%20roll".
        String jsonUrl = AppGlobalUrl.BASE_URL + "searchVoucher?query=" + Uri.encode(query);
        JSONObject body = new JSONObject();
        try {
            body.put("sso_id", prefs.getString(SSO_ID));
            body.put("offer_type", "ticket");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> request;
        request = new JsonObjectRequest(Request.Method.POST, jsonUrl, body, json -> {
            // A TypeToken keeps the List<Coupon> element type so Gson builds Coupon objects rather
            // than generic maps.
            Type listType = new TypeToken<List<Coupon>>() {
            }.getType();
            try {
                // Results are read from Data.Voucher; a missing key throws JSONException, which is
                // caught and printed below.
                JSONObject data = json.getJSONObject("Data");

                List<Coupon> coupons = gson.fromJson(data.getJSONArray("Voucher").toString(), listType);
                if (coupons != null) {
                    Log.d("hct", "searchCoupon: " + coupons.size());
                    // With no matches the Recommend array is shown instead: showNoResults hides
                    // the "just for you" row, then setupRecommendedList makes it visible again
                    // with the recommendations, so this order matters.
                    if (coupons.size() == 0) {
                        List<Coupon> recommended = gson.fromJson(data.getJSONArray("Recommend").toString(), listType);
                        showNoResults();
                        featuredResults.clear();
                        featuredResults.add(new Featured());
                        featuredResults.get(0).setFeatureName("Our Recommendations");
                        featuredResults.get(0).setListFeature(recommended);
                        setupRecommendedList(featuredResults.get(0).getListFeature());
                    } else {
                        // Matches are split into tabs using the category names kept from the last
                        // listing response.
                        showCategoryResults();
                        populateCategoryTabs(coupons);
                    }
                    // Both branches track the search with the count of direct matches, which is 0
                    // when only recommendations are shown.
                    trackSearch(coupons);
                    scrollView.scrollTo(0, 0);
                    ((MainActivity) requireActivity()).hideProgress(progressBar);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // On failure the listing sections hidden before the search are shown again.
            String errDesc = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            try {
                MainActivity.infoMessage = errDesc;
                showListings();
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                }
            } catch (IllegalStateException | JsonSyntaxException ignored) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                String token = prefs.getString(ACCESS_TOKEN);
                map.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                map.put("Content-Type", "application/json; charset=utf-8");
                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(request);

    }

    @Override
    public void onCouponClick(int couponId) {
        // The detail fragment gets the id under "coupon_details_id" and is added over the main
        // container with a back stack entry, so back returns to this screen.
        CouponDetailFragment couponDetailsFragment = new CouponDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("coupon_details_id", couponId);
        couponDetailsFragment.setArguments(arguments);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, couponDetailsFragment);
        transaction.commit();
    }

    /**
     * Does nothing when there are no tabs.
     */
    private void selectFirstTab() {
        TabLayout.Tab firstTab = categoryTabs.getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }
    }

    /**
     * Builds one page per category name holding the coupons that match it, and adds no tab for a
     * name with no matches; each page is given its index in categoryNames, which can differ from
     * its tab position once names are skipped.
     */
    private void populateCategoryTabs(List<Coupon> coupons) {
        // Old pages are dropped and the adapter notified first, so a null or empty coupon list
        // leaves no tabs at all.
        tabsPagerAdapter.clearPages();
        tabsPagerAdapter.notifyDataSetChanged();
        if (coupons != null && coupons.size() != 0) {
            int tabCount = categoryNames.size();
            if (tabCount != 0) {
                List<Coupon> allResults = new ArrayList<>(coupons);
                for (int i = 0; i < tabCount; i++) {
                    CouponListFragment page = new CouponListFragment();
                    page.setItemLayout(R.layout.fragment_coupon_list);
                    String category = categoryNames.get(i);
                    ArrayList<Coupon> categoryCoupons = new ArrayList<>();
                    for (int j = 0; j < allResults.size(); j++) {
                        // "All" takes every coupon; other tabs match on the coupon's subtitle
                        if (category.equalsIgnoreCase("All")) {
                            categoryCoupons.add(allResults.get(j));
                        } else if (category.equalsIgnoreCase(allResults.get(j).getSubTitle())
                                || category.contains(allResults.get(j).getSubTitle())) {
                            categoryCoupons.add(allResults.get(j));
                        }
                    }
                    if (categoryCoupons.size() > 0) {
                        page.setCoupons(this, categoryCoupons, i);
                        tabsPagerAdapter.addPage(page, category);
                    }
                }
                // Selecting the first tab fires onTabSelected, which tracks the section unless it
                // is the first selection.
                tabsPagerAdapter.notifyDataSetChanged();
                selectFirstTab();
            }
        }
    }

    /**
     * Defaults the section to the All tab, tracks it against the previous page, then records it as
     * the previous page for the next call.
     */
    private void trackSectionPage() {
        if (currentSection.isEmpty()) {
            currentSection = "tickets:all-tab";
        }
        MainActivity.trackPageView(currentSection,
                MainActivity.previousPageName, "tickets", "Section page", prefs);
        MainActivity.previousPageName = currentSection;
    }

    /**
     * The label joins the formatted keyword and result count, e.g. a keyword formatted as
     * "concert" with 3 results gives "Tickets:concert:3".
     */
    private void trackSearch(List<Coupon> results) {
        int count = results != null ? results.size() : 0;
        String keyword = MainActivity.formatSearchTerm(searchInput.getText().toString());
        String campaignLabel = "Tickets:" + keyword + ":" + count;
        MainActivity.trackSearch(currentSection, campaignLabel, "NA",
                "Search", prefs);
    }

    /**
     * GETs the user profile and stores the coupon and survey counts used for the activity's
     * badges; errors are ignored.
     */
    private void fetchUserProfile() {
        String jsonUrl = AppGlobalUrl.BASE_URL + "user_profile";
        Log.e("JSON_URL---", "" + jsonUrl);

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, jsonUrl, null,
                response -> {
                    ApiResponse user = new Gson().fromJson(response.toString(), ApiResponse.class);
                    // Counts are only stored when a response message exists and the code is "200";
                    // a null value or the text "null" stores "0".
                    if (user.responseMessage != null && user.responseCode.equalsIgnoreCase("200")) {
                        if (user.user.coupon_count != null && !user.user.coupon_count.equalsIgnoreCase("null")) {
                            prefs.putString(COUPON_COUNT,
                                    user.user.coupon_count);
                        } else {
                            prefs.putString(COUPON_COUNT, "0");
                        }
                        if (user.user.survey_count != null && !user.user.survey_count.equalsIgnoreCase("null")) {
                            prefs.putString(SURVEY_COUNT,
                                    user.user.survey_count);
                        } else {
                            prefs.putString(SURVEY_COUNT, "0");
                        }


                    }
                    // Badges are refreshed after every successful response, including one whose
                    // code is not "200".
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).refreshBadges();
                    }
                },
                error -> {

                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                String token = prefs.getString(ACCESS_TOKEN);
                map.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                map.put("Content-Type", "application/json; charset=utf-8");
                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(request);
    }

    /**
     * Sizes the leaderboard padding, puts a banner ad view in its slot and loads it with targeting
     * extras.
     */
    private void loadBannerAd() {
        topSection = rootView.findViewById(R.id.rl_top_section);
        LinearLayout leaderboardLayout = rootView.findViewById(R.id.ll_leaderboard_1);
        float density = getResources().getDisplayMetrics().density;
        // dp values become pixels with rounding; at density 2.0, 25 dp gives (int) 50.5 = 50 px,
        // 10 dp 20 px and 28 dp 56 px.
        int sidePadding = (int) ((25 * density) + 0.5f);
        int sidePadding1 = (int) ((10 * density) + 0.5f);
        int sidePadding2 = (int) ((28 * density) + 0.5f);
        leaderboardLayout.setPadding(sidePadding, sidePadding1, sidePadding, sidePadding2);
        adSlot = rootView.findViewById(R.id.fl_main_leaderboard);
        AdManagerAdView adView = new AdManagerAdView(context);
        // The ad server may fill either the banner or the leaderboard size.
        adView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adSlot.addView(adView);
        Bundle adParams = new Bundle();
        // Each targeting value falls back to an empty string when nothing is stored; the uid entry
        // also falls back when the stored value is empty.
        adParams.putString(meId, prefs.getString(meId) != null ? prefs.getString(meId) : "");
        adParams.putString("lotameid", AppUtils.getLotameId());
        adParams.putString("uid", prefs.getString(LotameID) != null && !prefs.getString(LotameID).equalsIgnoreCase("") ? prefs.getString(LotameID) : "");
        adParams.putString(meSegments, AppUtils.getMeidSegments());
        // The targeting bundle is passed as network extras for the AdMob adapter.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, adParams)
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Tab pages use the child fragment manager so they live with this fragment; swiping is turned
     * off, so only tab taps change pages, and the tabs take their titles from the adapter.
     */
    private void setupTabs() {
        categoryTabs = rootView.findViewById(R.id.tab_layout);
        couponPager = rootView.findViewById(R.id.vp_coupon);
        tabsPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        couponPager.setViewProvider(tabsPagerAdapter);
        couponPager.setAdapter(tabsPagerAdapter);
        couponPager.setPagingEnabled(false);
        categoryTabs.setupWithViewPager(couponPager);

        categoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!skipInitialTabTrack) {
                    // The tab text is lowercased into the section name, e.g. "Music" becomes
                    // "tickets:music-tab".
                    String tabName = tab.getText().toString().toLowerCase();
                    currentSection = "tickets:" + tabName + "-tab";
                    MainActivity.trackPageView(currentSection,
                            MainActivity.previousPageName, "tickets", "Section page", prefs);
                    MainActivity.previousPageName = currentSection;
                }
                skipInitialTabTrack = false;
                // -1 means no reset is needed; otherwise the scroll view jumps back to the offset
                // the sticky view reports.
                int resetOffset = scrollView.getScrollYToResetScrollStickyView();
                if (resetOffset != -1) {
                    scrollView.scrollTo(0, resetOffset);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    // ══════════════════════════════════════════════════════════════════════════
    // UI HELPERS
    // ══════════════════════════════════════════════════════════════════════════

    void showSuggestionsState() {
        // Shows the listing sections while suggestions load, keeping the "just for you" row
        // hidden.
        noResultsOverlay.setVisibility(View.GONE);
        noResultsContainer.setVisibility(GONE);
        sectionLayout.setVisibility(View.VISIBLE);
        sectionHeader.setVisibility(View.VISIBLE);
        topSection.setVisibility(View.VISIBLE);
        justForYouSection.setVisibility(GONE);
        featuredList.setVisibility(View.VISIBLE);
        messageText.setVisibility(GONE);
    }

    /**
     * Each call adds a new InfoFragment over the main container with a back stack entry.
     */
    private void showFallbackFragment() {
        fallbackFragment = new InfoFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, fallbackFragment);
        transaction.commit();
    }

    /**
     * Clears the search text, then posts the same SSO id and offer type to suggestVoucher; the
     * response replaces the featured list and rebuilds tabs from its categories.
     */
    private void requestSuggestions() {
        listingMode = 2;
        searchInput.setText("");
        ((MainActivity) requireActivity()).showProgress(progressBar);
        String suggestUrl = AppGlobalUrl.BASE_URL + "suggestVoucher/";
        JSONObject body = new JSONObject();
        try {
            body.put("sso_id", prefs.getString(SSO_ID));
            body.put("offer_type", "ticket");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> request;
        request = new JsonObjectRequest(Request.Method.POST, suggestUrl, body, json -> {
            // The old list is emptied, then replaced by the response's list.
            featuredResults.clear();
            CouponListAPI result = new Gson().fromJson(json.toString(), CouponListAPI.class);
            featuredResults = result.getData().getFeatured();
            setFeaturedList(featuredResults);
            populateCategoryTabs(result.getData().getCategories());
            ((MainActivity) getActivity()).hideProgress(progressBar);
        }, error -> {
            String errDesc = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            try {
                MainActivity.infoMessage = errDesc;
                showFallbackFragment();
                ((MainActivity) getActivity()).hideProgress(progressBar);
            } catch (IllegalStateException | JsonSyntaxException ignored) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                String token = prefs.getString(ACCESS_TOKEN);
                map.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                map.put("Content-Type", "application/json; charset=utf-8");
                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(request);
    }

    /**
     * Returns to the listing layout and clears the search text; the "just for you" row keeps
     * whatever visibility it already had.
     */
    void showSearchState() {
        noResultsOverlay.setVisibility(GONE);
        noResultsContainer.setVisibility(GONE);
        sectionLayout.setVisibility(View.VISIBLE);
        sectionHeader.setVisibility(View.VISIBLE);
        topSection.setVisibility(View.VISIBLE);
        featuredList.setVisibility(View.VISIBLE);
        messageText.setVisibility(GONE);
        searchInput.setText("");
    }

    /**
     * Hides every section before a search request so only the progress indicator remains.
     */
    void hideAllSections() {
        noResultsOverlay.setVisibility(GONE);
        noResultsContainer.setVisibility(GONE);
        sectionLayout.setVisibility(GONE);
        sectionHeader.setVisibility(GONE);
        topSection.setVisibility(GONE);
        justForYouSection.setVisibility(GONE);
        justForYouTitle.setVisibility(GONE);
        featuredList.setVisibility(GONE);
    }

    /**
     * Shows the tab area for search matches and hides the featured list and "just for you" row.
     */
    void showCategoryResults() {
        sectionLayout.setVisibility(View.VISIBLE);
        sectionHeader.setVisibility(View.VISIBLE);
        noResultsOverlay.setVisibility(GONE);
        topSection.setVisibility(View.VISIBLE);
        justForYouSection.setVisibility(GONE);
        featuredList.setVisibility(GONE);
    }

    /**
     * The message quotes the trimmed search text, e.g. No results found for "concert", and offers
     * to try again.
     */
    void showNoResults() {
        noResultsOverlay.setVisibility(View.VISIBLE);
        noResultsContainer.setVisibility(View.VISIBLE);
        noResultsText.setText("No results found for \"" + searchInput.getText().toString().trim() + "\"");
        sectionLayout.setVisibility(GONE);
        sectionHeader.setVisibility(GONE);
        topSection.setVisibility(View.VISIBLE);
        justForYouSection.setVisibility(GONE);
        justForYouTitle.setVisibility(GONE);
        featuredList.setVisibility(GONE);
        messageText.setText(getString(R.string.txt_would_you_like_try_again));
        messageText.setVisibility(View.VISIBLE);
    }

    /**
     * The link text is emptied while the link stays visible, and the extra content and ad area is
     * hidden.
     */
    void showOutOfStock() {
        noResultsOverlay.setVisibility(View.VISIBLE);
        noResultsContainer.setVisibility(View.VISIBLE);
        noResultsText.setText("Oops, we are out of shows at the moment. Please check back again!");
        emptyStateLink.setVisibility(View.VISIBLE);
        emptyStateLink.setText("");
        emptyStateExtras.setVisibility(GONE);
        sectionLayout.setVisibility(GONE);
        sectionHeader.setVisibility(GONE);
        topSection.setVisibility(View.VISIBLE);
        justForYouSection.setVisibility(GONE);
        justForYouTitle.setVisibility(GONE);
        featuredList.setVisibility(GONE);
        messageText.setVisibility(GONE);
    }

    /**
     * Only the top and section areas are restored; the featured list and "just for you" row keep
     * their current visibility.
     */
    void showListings() {

        noResultsOverlay.setVisibility(GONE);
        noResultsContainer.setVisibility(GONE);
        topSection.setVisibility(View.VISIBLE);
        sectionLayout.setVisibility(View.VISIBLE);
        sectionHeader.setVisibility(View.VISIBLE);
    }

    /**
     * A new vertical layout manager and adapter are set on every call, so each response fully
     * replaces the previous list.
     */
    public void setFeaturedList(List<Featured> featuredData) {
        featuredList.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        featuredAdapter = new FeaturedAdapter(getContext(), featuredData, this, prefs);
        featuredList.setAdapter(featuredAdapter);

    }

    /**
     * Makes the row visible and binds the coupons horizontally; used both for the "just for you"
     * list and for search recommendations.
     */
    private void setupRecommendedList(List<Coupon> recommended) {
        justForYouSection.setVisibility(View.VISIBLE);
        justForYouList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        couponAdapter = new CouponCardAdapter(getContext(), recommended, this);
        justForYouList.setAdapter(couponAdapter);
    }

}
