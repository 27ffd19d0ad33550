/*
 * Shows a shop screen in one of two modes, picked by the static isCashbackShop flag: a cashback
 * listing or a store listing. onCreateView wires the views, ads and sort spinner, applies the mode
 * from the "shop" argument and calls shopRequest. The search and surprise actions call
 * searchRequest and surpriseRequest instead. Each request posts JSON through Volley, parses the
 * reply with Gson into ShopApiModel and fills the featured list, stories, recommendations and the
 * shops field. buildTabs then splits shops into one pager tab per category and sorts each tab with
 * ShopComparator, using the sortOrder string that the spinner and mode buttons keep in step.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;
import com.valnedor.meclub.utils.CommonUtils;
import app.util.BitmapLoadTask;
import app.util.InfoFragment;


import app.adapters.RecommendAdapter;
import app.adapters.TabPagerAdapter;

import app.home.cards.FeaturedAdapter2;

import app.adapter.ShopListFragment;

import com.valnedor.meclub.webservices.Links;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valnedor.meclub.Common.CustomRecyclerView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import com.valnedor.meclub.Common.WrapContentViewPagerShop;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.VerticalModel;
import com.valnedor.meclub.model.modelFood.Recommend;
import com.valnedor.meclub.model.modelNew.Featured;
import com.valnedor.meclub.model.modelNew.Stories;
import com.valnedor.meclub.model.modelShop.Shop;
import com.valnedor.meclub.model.modelShop.ShopApiModel;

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

import com.google.android.gms.ads.AdSize;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * The fragment is its own click listener for every button and card registered in initialise. It is
 * also the callback for BitmapLoadTask, so a downloaded banner arrives through onBitmapLoaded.
 */
public class ShopFragment extends Fragment implements View.OnClickListener, BitmapLoadTask.BitmapCallback {
    /**
     * The field is static, so the mode is shared by every instance and outlives a single fragment.
     * onCreateView sets it again from the arguments, except when a "shop" argument is present but
     * matches neither known value; then the previous value stays.
     */
    public static boolean isCashbackShop = true;
    Context context;
    ProgressDialog progressDialog;
    ImageView bottomNavigationImage;
    ProgressBar progressBar;
    private TextView progressText;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    /**
     * Holds the last overlay fragment added on top of this screen, such as the InfoFragment shown
     * after a failed request.
     */
    Fragment currentFragment;
    private ConstraintLayout promoContainer;
    ImageView shopBanner;
    Button searchButton;
    Button cashbackButton;
    Button storeButton;
    Button surpriseButton;
    private LinearLayout cardsContainer;
    SharedPreferencesHelper preferences;
    private FrameLayout topAdContainer;
    private StickyNestedScrollView stickyScrollView;
    private TabLayout tabLayout;
    private WrapContentViewPagerShop viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Set in onTabSelected and read by reselectTab, so the same tab index is selected again after
     * buildTabs replaces all pages.
     */
    private int selectedTabPosition;
    /**
     * Never filled here; the data that feeds the tabs is kept in the shops field.
     */
    private ArrayList<Shop> shopList = new ArrayList<>();
    /**
     * Replaced by each listing, search or surprise reply and read by buildTabs and
     * trackSearchResult. It stays null until the first reply that carries a shop array.
     */
    private ArrayList<Shop> shops;
    /**
     * One-shot flag that suppresses the analytics event of the next tab selection. Programmatic
     * selections set it first, and onTabSelected resets it to false, so only selections the user
     * makes are tracked. It starts true so the first selection, made during setup, is not logged.
     */
    private boolean skipTabTracking = true;
    /**
     * Same one-shot pattern as skipTabTracking, for the sort spinner's onItemSelected. It starts
     * true because the spinner reports an initial selection when it is first laid out.
     */
    private boolean skipSortTracking = true;
    /**
     * Holds the trimmed text of the last submitted search. The request body reads the EditText
     * directly, which holds this same text because it is written back before searchRequest runs.
     */
    private String searchQuery = "";
    String requestUrl = "";

    // 0 = listing, 1 = search, 2 = surprise
    private int requestType = 0;


    /**
     * Styles the store button as active and the cashback button as inactive. It is the mirror of
     * selectCashbackButton; both also reset the surprise button's label.
     */
    private void selectStoreButton() {
        storeButton.setBackground(getResources().getDrawable(R.drawable.blue_border_button));
        storeButton.setTextColor(getResources().getColor(R.color.white));
        cashbackButton.setBackground(getResources().getDrawable(R.drawable.easydeal_button_background));
        cashbackButton.setTextColor(getResources().getColor(R.color.easydeal_color));
        surpriseButton.setText(context.getResources().getString(R.string.city_deal));
    }

    // Promoted shops first, then higher priority, then newest
    private int compareShops(Shop apiShop, Shop apiShop2) {
        // A shop may compare against itself; every branch below gives 0 for identical inputs, as
        // Comparator requires.
        boolean firstPromoted = apiShop.getPromoted();
        boolean secondPromoted = apiShop2.getPromoted();
        // Gives -1 when only the first shop is promoted, so it sorts first; 1 when only the second
        // is promoted; 0 when both or neither are.
        int comparePromoted = (secondPromoted ? 1 : 0) - (firstPromoted ? 1 : 0);
        if (comparePromoted == 0) {
            // Higher priority sorts first. With priorities "5" and "3", 3 - 5 = -2, so the shop
            // with 5 comes first. Both values must be integer strings, or Integer.parseInt throws
            // NumberFormatException out of the sort.
            int priorityDesc = Integer.parseInt(apiShop2.getPriority()) - Integer.parseInt(apiShop.getPriority());
            if (priorityDesc == 0) {
                // The pattern expects timestamps such as 2000-01-01T10:00:00.000+0000, where Z
                // reads a numeric zone offset. A new formatter is built on each call because
                // SimpleDateFormat holds mutable parsing state.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
                Date date1 = null, date2 = null;
                if (apiShop.getCreatedAt() != null && apiShop2.getCreatedAt() != null) {
                    try {
                        date1 = sdf.parse(apiShop.getCreatedAt());
                        date2 = sdf.parse(apiShop2.getCreatedAt());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date1 != null && date2 != null) {
                        // Reversed order puts the newer creation time first. If either date is
                        // missing or fails to parse, the method falls through and returns 0,
                        // leaving those shops' relative order to the stable sort.
                        return date2.compareTo(date1);
                    }
                }

                return 0;
            } else {
                return priorityDesc;
            }
        } else {
            return comparePromoted;
        }
    }

    /**
     * Loads a surprise selection for the current mode. It posts an empty JSON body and reuses the
     * listing pipeline: featured items, then shops, then buildTabs. Stories are hidden, and the
     * categories from the last listing decide the tabs.
     */
    private void surpriseRequest() {
        // Only this method, searchRequest and shopRequest write this code (see the field comment
        // for its values).
        this.requestType = 2;
        ((MainActivity) requireActivity()).showProgress(progressBar);
        progressText.setVisibility(View.GONE);

        if (this.isCashbackShop) {
            this.requestUrl = AppGlobalUrl.BASE_URL + "surpriseCashback";
        } else {
            this.requestUrl = AppGlobalUrl.BASE_URL + "surpriseValnedor";
        }

        Log.e("ShopFragment", "JSON_URL : " + this.requestUrl);

        JSONObject jsonParams = new JSONObject();

        // POST request with a JSON body
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, this.requestUrl,
                jsonParams,

                second -> {
                    // The whole JSONObject is turned back into a string so Gson can map it onto
                    // ShopApiModel.
                    ShopApiModel shopApiModel = new Gson().fromJson(second.toString(), ShopApiModel.class);

                    if (shopApiModel != null) {
                        if (shopApiModel.getData() != null) {
                            // Shows the normal layout but keeps the stories strip hidden, because
                            // a surprise reply does not bring stories.
                            showContentWithoutStories();

                            // Featured
                            if (shopApiModel.getData().getFeatured() != null) {
                                setFeatured(Arrays.asList(shopApiModel.getData().getFeatured()));
                            }

                            // Shops
                            if (shops != null) {
                                // This clears the old list, but the next block swaps in a new list
                                // when the reply has shops. If the reply has no shop array, shops
                                // stays empty and no tabs are rebuilt, so the old tab pages stay
                                // on screen.
                                shops.clear();
                            } else {
                                shops = new ArrayList<>();
                            }

                            if (shopApiModel.getData().getShop() != null) {
                                shops = new ArrayList<>(Arrays.asList(shopApiModel.getData().getShop()));
                                buildTabs();
                            }

                            // Stop Progress Bar
                            ((MainActivity) getActivity()).hideProgress(progressBar);
                            progressText.setVisibility(View.GONE);
                        }
                    }
                }
                // The final parameter overrides the method onErrorResponse() and passes VolleyError
                // as a parameter
                , e -> {

                    Log.e("ShopFragment", "Request -> error");
                    // Stop Progress Bar
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).hideProgress(progressBar);
                    }
                    // The error handler hides progress if the fragment is still attached, stores
                    // the message in MainActivity.infoMessage and adds an InfoFragment on top of
                    // the back stack. Any exception from the fragment transaction, for example
                    // after state has been saved, is swallowed.
                    String errorMessage = AppUtils.volleyErrorMessage(e);

                    Log.e("Error--", AppUtils.volleyErrorMessage(e));
                    if (e.getMessage() != null) {
                        Log.e("Error--", "" + e.getMessage());
                    }

                    try {
                        MainActivity.infoMessage = errorMessage;
                        currentFragment = new InfoFragment();
                        transaction = fragmentManager.beginTransaction();
                        transaction.addToBackStack(null);
                        transaction.add(R.id.main_fragment_container, currentFragment);
                        transaction.commit();

                    } catch (Exception e1) {
                    }

                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Every request in this class sends the stored access token and a JSON content
                // type; the same header block appears in searchRequest and shopRequest.
                headers.put("accesstoken", preferences.getString(Links.ACCESS_TOKEN));
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // 90000 ms socket timeout with one retry, so a stalled request can hold the progress bar
        // for up to about three minutes before the error handler runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Each call builds a fresh request queue from the context rather than sharing one.
        Volley.newRequestQueue(context).add(stringRequest);

    }


    /**
     * Sends one search analytics event after a search reply. The label is built from the store
     * name, the formatted search term and the number of shops returned. For example, a cashback
     * search that returns 12 shops gives "Brands & Stores:" followed by the formatted term and
     * ":12".
     */
    private void trackSearchResult() {

        String pageType = "shop:" + (this.isCashbackShop ? "brands & stores" : "house store") + "-tab";

        int size = 0;
        // shops can still be null if no reply has carried a shop array yet; the count is then 0.
        if (this.shops != null) {
            size = this.shops.size();
        }

        String search;
        if (this.isCashbackShop) {
            search = "Brands & Stores";
        } else {
            search = "House Store";
        }

        // Format: <store>:<search term>:<result count>
        search += ":" + MainActivity.formatSearchTerm(this.searchInput.getText().toString()) + ":" + size;

        MainActivity.trackSearch(pageType, search, "NA", "Search", this.preferences);
    }

    /**
     * Layout for search results: content and tabs are visible, the deal-of-day and stories
     * sections are hidden, and the sections info row replaces the featured info row.
     */
    private void showSearchResults() {
        dealOfDayLayout.setVisibility(View.GONE);
        noResultsContainer.setVisibility(View.GONE);
        noFeaturedDealsContainer.setVisibility(View.GONE);


        contentMain.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);


        latestOffersLayout.setVisibility(View.VISIBLE);
        storyLayout.setVisibility(View.GONE);
        featuredInfo.setVisibility(View.GONE);
        sectionsInfo.setVisibility(View.VISIBLE);
    }

    private void hideNoResults() {
        noResultsContainer.setVisibility(View.GONE);
        noFeaturedDealsContainer.setVisibility(View.GONE);
    }

    /**
     * Styles the cashback button as active and the store button as inactive. This is purely
     * visual; isCashbackShop is changed by the callers.
     */
    private void selectCashbackButton() {

        cashbackButton.setBackground(getResources().getDrawable(R.drawable.blue_border_button));
        cashbackButton.setTextColor(getResources().getColor(R.color.white));
        storeButton.setBackground(getResources().getDrawable(R.drawable.easydeal_button_background));
        storeButton.setTextColor(getResources().getColor(R.color.easydeal_color));
        surpriseButton.setText(context.getResources().getString(R.string.city_deal));
    }


    /**
     * Instance-level getter for the static mode flag, for callers that hold a ShopFragment
     * reference.
     */
    public boolean isCashback() {
        return isCashbackShop;
    }

    View rootView;
    View contentView;
    /**
     * Category id handed to MainActivity.strCategoryId before an OfferListFragment opens.
     */
    String sourceId = "2";

    private TextView firstStoryTitle;
    /**
     * Story ids are filled by setStories from the first two stories of the listing, and the two
     * story cards pass them to openStory. They stay "" until a listing with stories arrives.
     */
    private String firstStoryId = "";
    private String secondStoryId = "";
    private Boolean isLoaded = false;
    private LinearLayout dealOfDayLayout;
    private LinearLayout contentMain;
    private RelativeLayout featuredInfo;
    private RelativeLayout sectionsInfo;
    private LinearLayout storyLayout;
    private LinearLayout latestOffersLayout;


    /**
     * Must match an item text of the active sort array exactly. ShopComparator and the spinner
     * listener compare strings, so a name not in the array gives no ordering at all.
     */
    private String sortOrder = "Alphabetical";


    ArrayList<VerticalModel> verticalModels = new ArrayList<>();

    private TextView secondStoryTitle;
    private CardView firstStoryCard;
    private CardView secondStoryCard;
    private ImageView firstStoryImage;
    private ImageView secondStoryImage;
    private TextView headerText;
    private Button storyButton;

    TextView firstStoreText;
    TextView secondStoreText;
    TextView thirdStoreText;
    Button detailsButton;
    Button previewButton;
    Spinner sortSpinner;
    EditText searchInput;


    List<Featured> featuredList = new ArrayList<>();
    FeaturedAdapter2 featuredAdapter;
    private CustomRecyclerView featuredRecyclerView;
    private ArrayList<Recommend> recommends;
    private RecommendAdapter recommendAdapter;
    private RecyclerView recommendRecyclerView;

    /**
     * Category names from the last listing reply that had a non-empty category array. Search and
     * surprise replies do not change it, so their shops are grouped by the listing's categories.
     */
    private String[] categories;
    ArrayAdapter<CharSequence> sortAdapter;
    /**
     * Resource id of the string array now in the spinner, either the cashback or the store sort
     * options.
     */
    int sortArrayRes;
    LinearLayout noResultsContainer;
    private TextView noResultsMessage;
    private TextView noResultsInfo;
    private LinearLayout noResultsInfoContainer;
    RelativeLayout noFeaturedDealsContainer;
    private FrameLayout adContainer;
    private NestedScrollView nestedScrollView;
    private FrameLayout tabletAdContainer;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            boolean downloadedNew = AppUtils.saveImageData(context, bitmap, "BANNER_SHOP");
            if (downloadedNew) {
                Glide.with(context).load(bitmap)
                        .apply(new RequestOptions().transform(new CenterCrop()).placeholder(R.drawable.easy_deals).error(R.drawable.easy_deals))
                        .into(shopBanner);
            }
        }
    }

    /**
     * Looks up and wires every view of the inflated layout. rootView must already be inflated.
     * Views not in the layout make later calls fail with a NullPointerException, because the
     * lookups are not checked.
     */
    public void initialise() {

        // Overlay screens (info, stories, offers) are added through this manager into the
        // activity's main_fragment_container, so they sit above this fragment on the shared back
        // stack.
        this.fragmentManager = getFragmentManager();

        context = getActivity();


        AppUtils.appendToLog(context, "ShopFragment -- initialise");
        contentView = getActivity().findViewById(android.R.id.content);
        bottomNavigationImage = getActivity().findViewById(R.id.bottomnavigation_india);
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        final RelativeLayout shimmerLayout = (RelativeLayout) rootView.findViewById(R.id.shimmer_layout_shop);
        final RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_shop_layout);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nested_scroll_view);
        // The shimmer placeholder is dismissed at once; loading is shown through the activity's
        // progress bar instead.
        mainLayout.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);

        MainActivity.navigationSource = "";
        promoContainer = (ConstraintLayout) rootView.findViewById(R.id.promo_view_container);
        topAdContainer = (FrameLayout) rootView.findViewById(R.id.top_ad);
        // On tablets the top ad area's aspect ratio is changed to 1440:800 through its
        // ConstraintLayout params.
        if (context.getResources().getBoolean(R.bool.tablet)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topAdContainer.getLayoutParams();
            params.dimensionRatio = "1440:800";
        }

        stickyScrollView = (StickyNestedScrollView) rootView.findViewById(R.id.scrollView_shop_main);
        cardsContainer = (LinearLayout) rootView.findViewById(R.id.cards_container);
        progressBar = (ProgressBar) rootView.findViewById(R.id.secondary_progress_bar);
        progressText = (TextView) rootView.findViewById(R.id.secondary_progress_text);


        searchButton = (Button) rootView.findViewById(R.id.de_hand_search_btn);
        cashbackButton = (Button) rootView.findViewById(R.id.de_trending_valnedor_btn);
        storeButton = (Button) rootView.findViewById(R.id.de_easy_btn);
        surpriseButton = (Button) rootView.findViewById(R.id.de_all_btn);
        // Both this and the header text come from string resources, so the labels follow the
        // device locale.
        surpriseButton.setText(context.getResources().getString(R.string.city_deal));
        headerText = (TextView) rootView.findViewById(R.id.de_Tv);
        headerText.setText(context.getResources().getString(R.string.cash_back_cap));
        storyButton = (Button) rootView.findViewById(R.id.de_story_btn);
        firstStoryCard = (CardView) rootView.findViewById(R.id.de_story_image_card_view);
        secondStoryCard = (CardView) rootView.findViewById(R.id.de_story_image1_card_view);
        firstStoryImage = (ImageView) rootView.findViewById(R.id.de_story_image);
        firstStoryTitle = (TextView) rootView.findViewById(R.id.de_story_title);
        secondStoryImage = (ImageView) rootView.findViewById(R.id.de_story1_image);
        secondStoryTitle = (TextView) rootView.findViewById(R.id.de_story1_title);
        storyButton.setOnClickListener(this);
        firstStoryCard.setOnClickListener(this);
        secondStoryCard.setOnClickListener(this);

        contentMain = (LinearLayout) rootView.findViewById(R.id.de_content_main);
        featuredInfo = (RelativeLayout) rootView.findViewById(R.id.featuredCashbackInfo);
        sectionsInfo = (RelativeLayout) rootView.findViewById(R.id.sectionsCashbackInfo);
        dealOfDayLayout = (LinearLayout) rootView.findViewById(R.id.deal_of_day);
        storyLayout = (LinearLayout) rootView.findViewById(R.id.de_story_layout);
        latestOffersLayout = (LinearLayout) rootView.findViewById(R.id.de_latest_offers_item);
        shopBanner = (ImageView) rootView.findViewById(R.id.de_shop_banner);
        searchButton.setOnClickListener(this);
        surpriseButton.setOnClickListener(this);
        cashbackButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        rootView.findViewById(R.id.de_latest_offers_btn).setOnClickListener(this);

        this.sortSpinner = (Spinner) this.rootView.findViewById(R.id.de_hand_spinner_filter);
        this.searchInput = (EditText) this.rootView.findViewById(R.id.de_hand_search);
        // Handles the keyboard's search action. Other IME actions return false so the default
        // handling still runs.
        this.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // Whitespace-only input is cleared and the action is consumed without a request,
                // so "   " never reaches the server.
                if (searchInput.getText().toString().trim().length() == 0) {
                    searchInput.setText("");
                    AppUtils.hideKeyboard(getActivity());
                    return true;
                } else {
                    AppUtils.hideKeyboard(getActivity());
                    searchQuery = searchInput.getText().toString().trim();
                    searchInput.setText(searchQuery);
                    // The sort is forced per mode before searching: the cashback spinner goes to
                    // index 2 and the store spinner to index 1. sortOrder is set before
                    // setSelection, so the spinner listener sees no change and does not rebuild
                    // tabs a second time.
                    if (AppUtils.checkNetworkAndNotify(context, searchInput)) {
                        if (isCashbackShop) {
                            sortOrder = "Cashback: High to Low";
                            sortSpinner.setSelection(2);
                        } else {
                            sortOrder = "Price: Low to High";
                            sortSpinner.setSelection(1);
                        }
                        searchRequest();
                        // These sections are hidden at once so that the old listing does not show
                        // beside the coming results while the request runs.
                        dealOfDayLayout.setVisibility(View.GONE);
                        featuredInfo.setVisibility(View.GONE);
                        storyLayout.setVisibility(View.GONE);
                    }

                    return true;
                }
            }

            return false;
        });

        noResultsContainer = rootView.findViewById(R.id.no_results_details_container);
        noResultsMessage = rootView.findViewById(R.id.tv_no_results_msg);
        noResultsInfo = rootView.findViewById(R.id.tv_no_results_btn_info);
        noResultsInfoContainer = rootView.findViewById(R.id.tv_no_results_btn_info_container);
        noFeaturedDealsContainer = rootView.findViewById(R.id.no_featured_deals_container);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.button_blue_color);
        // Pull-to-refresh stops the spinner animation at once and relies on the activity progress
        // bar. It then resets the filters and search text, reloads the listing for the current
        // mode, refreshes the nav badge and logs a page view.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh items
                swipeRefreshLayout.setRefreshing(false);
                resetView();
                shopRequest();
                AppUtils.displayUnreadDetailInNavIcon(context);
                trackPageView();
            }
        });
    }

    /**
     * Layout for the normal listing: the no-results panels are hidden, and the tabs, latest
     * offers, deal of the day, stories and featured info are shown. showContentWithoutStories and
     * resetView build on this.
     */
    private void showContent() {
        hideNoResults();
        contentMain.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);

        latestOffersLayout.setVisibility(View.VISIBLE);
        dealOfDayLayout.setVisibility(View.VISIBLE);

        storyLayout.setVisibility(View.VISIBLE);
        featuredInfo.setVisibility(View.VISIBLE);
        sectionsInfo.setVisibility(View.GONE);
    }

    private void showContentWithoutStories() {
        showContent();
        storyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Each branch below is keyed on a view id. Navigation branches set the shared MainActivity
        // fields that the opened fragment reads before committing a transaction that stacks it on
        // the back stack.
        if (view.getId() == R.id.de_all_stories_btn) {
            skipTabTracking = true;
            MainActivity.trackSimpleEvent("shop:" + (this.isCashbackShop ? "brands & stores" : "house store") + "-tab",
                    "NA", "Show all stories", this.preferences);

            MainActivity.navigationSource = "BackMenu";
            MainActivity.categoryTag = 3;
            StoryFragment storyFragment = new StoryFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            transaction.add(R.id.main_fragment_container, storyFragment);
            transaction.commit();


        } else if (view.getId() == R.id.de_latest_offers_btn) {
            skipTabTracking = true;
            MainActivity.trackSimpleEvent("shop:" + (this.isCashbackShop ? "brands & stores" : "house store") + "-tab",
                    "NA", "Show all", this.preferences);

            MainActivity.navigationSource = "BackMenu";

            MainActivity.strCategoryId = sourceId;
            OfferListFragment fragment = new OfferListFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            transaction.add(R.id.main_fragment_container, fragment);
            Bundle bundle = new Bundle();
            bundle.putString("seeAll", "seeAll");
            bundle.putString("fromWhere", "latest_offers");
            // The "see all" arguments are attached only when MainActivity.tabSource is empty;
            // otherwise the offer list opens with no arguments.
            if (MainActivity.tabSource.equalsIgnoreCase("")) {
                fragment.setArguments(bundle);
            }
            transaction.commit();

        } else if (view.getId() == R.id.de_store_logo) {
            // These three branches open a web view whose URL is the tag stored on the matching
            // store text view; a null tag turns into the string "null" through the string
            // concatenation.
            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_to_show_share", true);
            bundle.putString("web_url", firstStoreText.getTag() + "");
            webViewFragment.setArguments(bundle);
            CommonUtils.setFragment(webViewFragment, false, getActivity(), R.id.main_fragment_container);

        } else if (view.getId() == R.id.de_story1_image) {

            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_to_show_share", true);
            bundle.putString("web_url", secondStoreText.getTag() + "");
            webViewFragment.setArguments(bundle);
            CommonUtils.setFragment(webViewFragment, false, getActivity(), R.id.main_fragment_container);

        } else if (view.getId() == R.id.de_store2_logo) {
            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_to_show_share", true);
            bundle.putString("web_url", thirdStoreText.getTag() + "");
            webViewFragment.setArguments(bundle);
            CommonUtils.setFragment(webViewFragment, false, getActivity(), R.id.main_fragment_container);

        } else if (view.getId() == R.id.de_details_view_btn) {
            MainActivity.strCategoryId = sourceId;
            MainActivity.navigationSource = "BackMenu";
            // The tag of the clicked button picks the offer section, and the button's label
            // becomes the title of the opened list.
            MainActivity.selectedTag = view.getTag() + "";
            MainActivity.selectedTitle = detailsButton.getText().toString();
            OfferListFragment fragment = new OfferListFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            transaction.add(R.id.main_fragment_container, fragment);
            transaction.commit();
        } else if (view.getId() == R.id.de_preview_view_btn) {
            MainActivity.strCategoryId = sourceId;
            MainActivity.navigationSource = "BackMenu";
            MainActivity.selectedTag = view.getTag() + "";
            MainActivity.selectedTitle = previewButton.getText().toString();
            OfferListFragment fragment = new OfferListFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            transaction.add(R.id.main_fragment_container, fragment);
            transaction.commit();
        } else if (view.getId() == R.id.de_trending_valnedor_btn) {
            this.skipSortTracking = true;
            this.skipTabTracking = true;

            this.selectCashbackButton();
            if (AppUtils.isNetworkAvailable(this.context)) {
                if (!this.isCashbackShop) {
                    this.isCashbackShop = true;
                    this.sortOrder = "Alphabetical";
                    // The adapter must be swapped before setSelection, because the index refers to
                    // the new mode's sort array: index 0 is expected to be "Alphabetical" in the
                    // cashback array.
                    this.updateSortAdapter();
                    this.sortSpinner.setSelection(0);
                    this.searchInput.setText("");
                    this.searchInput.setHint(this.context.getString(R.string.search_hint_cash_back));
                    this.showContent();

                    {
                        // Selecting tab 0 happens while skipTabTracking is true, so it is not
                        // logged as a user tab change.
                        TabLayout.Tab tab = this.tabLayout.getTabAt(0);
                        if (tab != null) {
                            tab.select();
                        }
                    }

                    this.shopRequest();
                    this.trackPageView();
                }
            }

        } else if (view.getId() == R.id.de_easy_btn) {
            this.skipSortTracking = true;
            this.skipTabTracking = true;
            this.selectStoreButton();
            if (AppUtils.isNetworkAvailable(this.context)) {
                if (this.isCashbackShop) {
                    this.isCashbackShop = false;
                    this.sortOrder = "Price: Low to High";
                    this.updateSortAdapter();
                    this.sortSpinner.setSelection(1);

                    this.searchInput.setText("");
                    this.searchInput.setHint(context.getString(R.string.search_hint_valnedor));
                    this.showContent();

                    {
                        TabLayout.Tab tab = this.tabLayout.getTabAt(0);
                        if (tab != null) {
                            tab.select();
                        }
                    }

                    this.shopRequest();
                    this.trackPageView();
                }
            }
        } else if (view.getId() == R.id.de_all_btn) {
            this.skipTabTracking = true;

            MainActivity.trackSimpleEvent("shop:" +
                            (this.isCashbackShop ? "brands & stores" : "house store") + "-tab",
                    "NA", "Surprise", this.preferences);

            // A surprise always uses the mode's default sort and the first tab before the request
            // goes out. skipSortTracking is raised again after the request, so the spinner
            // callback from this selection is not tracked.
            if (AppUtils.isNetworkAvailable(this.context)) {
                if (this.isCashbackShop) {
                    this.sortOrder = "Cashback: High to Low";
                    this.sortSpinner.setSelection(2);
                } else {
                    this.sortOrder = "Price: Low to High";
                    this.sortSpinner.setSelection(1);
                }

                {
                    TabLayout.Tab tab = this.tabLayout.getTabAt(0);
                    if (tab != null) {
                        tab.select();
                    }
                }
                this.surpriseRequest();
            }
            this.skipSortTracking = true;

        } else if (view.getId() == R.id.de_hand_search_btn) {
            this.skipTabTracking = true;

            // A blank or whitespace-only search only clears the field. Unlike the keyboard path,
            // this button does not hide the keyboard, force a sort or hide the sections before
            // searching.
            if (this.searchInput.getText().toString().trim().equalsIgnoreCase("")) {
                this.searchInput.setText("");
                return;
            } else {
                this.searchQuery = this.searchInput.getText().toString().trim();
                this.searchInput.setText(this.searchQuery);
                if (!AppUtils.isNetworkAvailable(this.context)) return;
                searchRequest();
            }
        } else if (view.getId() == R.id.de_story_btn) {
            this.skipTabTracking = true;
            MainActivity.trackSimpleEvent("shop:" +
                            (this.isCashbackShop ? "brands & stores" : "house store") + "-tab",
                    "NA", "Show all stories", this.preferences);
            StoryFragment storyFragment = new StoryFragment();
            this.transaction = this.fragmentManager.beginTransaction();
            this.transaction.addToBackStack(null);
            this.transaction.add(R.id.main_fragment_container, storyFragment);
            // The "Category" argument tells the story list it was opened from the shop screen.
            Bundle b = new Bundle();
            b.putString("Category", "Shop");
            storyFragment.setArguments(b);
            this.transaction.commit();
        } else if (view.getId() == R.id.de_story_image_card_view) {

            openStory(new StoryDetailFragment(), firstStoryId);

        } else if (view.getId() == R.id.de_story_image1_card_view) {

            openStory(new StoryDetailFragment(), secondStoryId);

        }
    }

    /**
     * Searches the current mode's catalogue with the trimmed text of the search field as "query".
     * Results replace shops and go through buildTabs. An empty result shows the no-results panel
     * with recommendations when the reply has them, and every successful reply ends in a search
     * analytics event.
     */
    private void searchRequest() {
        this.requestType = 1;
        ((MainActivity) requireActivity()).showProgress(progressBar);
        progressText.setVisibility(View.GONE);

        if (this.isCashbackShop) {
            this.requestUrl = AppGlobalUrl.BASE_URL + "searchCashback";
        } else {
            this.requestUrl = AppGlobalUrl.BASE_URL + "searchValnedor";
        }

        Log.e("ShopFragment", "JSON_URL : " + this.requestUrl);

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("query", this.searchInput.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POST request with a JSON body
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, this.requestUrl,
                jsonParams,

                second -> {
                    if (second != null) {
                        ShopApiModel shopApiModel = new Gson().fromJson(second.toString(), ShopApiModel.class);
                        if (shopApiModel != null) {
                            if (shopApiModel.getData() != null) {
                                // Shops
                                if (shops != null) {
                                    // Clearing here means a reply without a shop array leaves
                                    // shops empty, so the check below leads to the no-results
                                    // layout rather than the old list.
                                    shops.clear();
                                }

                                if (shopApiModel.getData().getShop() != null) {
                                    shops = new ArrayList<>(Arrays.asList(shopApiModel.getData().getShop()));
                                }
                                // Only the first branch of the inner check can run, since the
                                // outer condition already requires at least one shop.
                                if (shops != null && shops.size() > 0) {
                                    showSearchResults();
                                    if (shops.size() > 0) {
                                        buildTabs();
                                    } else {
                                        showNoResults();

                                        // Recommend
                                        if (shopApiModel.getData().getRecommend() != null) {
                                            setRecommends(Arrays.asList(shopApiModel.getData().getRecommend()));
                                        }
                                    }
                                } else {
                                    showNoResults();

                                    // Recommend
                                    if (shopApiModel.getData().getRecommend() != null) {
                                        setRecommends(Arrays.asList(shopApiModel.getData().getRecommend()));
                                    }
                                }
                                // Stop Progress Bar
                                ((MainActivity) getActivity()).hideProgress(progressBar);
                                progressText.setVisibility(View.GONE);
                            } else {
                                showNoResults();
                            }
                        } else {
                            showNoResults();
                        }
                    } else {
                        showNoResults();
                    }
                    trackSearchResult();
                }
                // The final parameter overrides the method onErrorResponse() and passes VolleyError
                // as a parameter
                , e -> {

                    Log.e("ShopFragment", "Request -> error");
                    // Stop Progress Bar
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).hideProgress(progressBar);
                    }
                    String errorMessage = AppUtils.volleyErrorMessage(e);

                    Log.e("Error--", AppUtils.volleyErrorMessage(e));
                    if (e.getMessage() != null) {
                        Log.e("Error--", "" + e.getMessage());
                    }

                    try {
                        MainActivity.infoMessage = errorMessage;
                        currentFragment = new InfoFragment();
                        transaction = fragmentManager.beginTransaction();
                        transaction.addToBackStack(null);
                        transaction.add(R.id.main_fragment_container, currentFragment);
                        transaction.commit();

                    } catch (Exception ignored) {
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("accesstoken", preferences.getString(Links.ACCESS_TOKEN));
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Volley.newRequestQueue(context).add(stringRequest);
    }


    /**
     * The featured list sits inside the outer scroll view. Nested scrolling is turned off so the
     * page scrolls as one piece, and the adapter is built around the featuredList that setFeatured
     * later updates.
     */
    public void setupFeaturedList() {

        this.featuredRecyclerView = (CustomRecyclerView) this.rootView.findViewById(R.id.sv_shops);
        this.featuredRecyclerView.setNestedScrollingEnabled(false);
        this.featuredRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
        FeaturedAdapter2 featuredAdapter = new FeaturedAdapter2(this, this.getContext(), this.featuredList);
        this.featuredAdapter = featuredAdapter;
        this.featuredRecyclerView.setAdapter(featuredAdapter);
    }

    /**
     * Must run before any request completes, since buildTabs, showContent and reselectTab all use
     * tabLayout and pagerAdapter. The pager's pages belong to the child fragment manager, so they
     * are kept in this fragment's own manager.
     */
    public void setupTabs() {

        this.tabLayout = (TabLayout) this.rootView.findViewById(R.id.shop_tabs);
        this.viewPager = (WrapContentViewPagerShop) this.rootView.findViewById(R.id.shop_view_pager);
        this.pagerAdapter = new TabPagerAdapter(this.getChildFragmentManager());
        this.viewPager.setViewProvider(this.pagerAdapter);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setPagingEnabled(false);

        // setupWithViewPager builds the tabs from the adapter's page titles, so each page added by
        // buildTabs with a category name shows that name as its tab label.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!skipTabTracking) {
                    // The analytics key is the tab label in lower case. For a tab "Fashion" it
                    // gives "shop:fashion-tab", which then becomes the previous page name for the
                    // next event.
                    String pageType = "shop:" + tab.getText().toString().toLowerCase() + "-tab";
                    MainActivity.trackPageView(pageType, MainActivity.previousPageName, "shop", "Section page", preferences);
                    MainActivity.previousPageName = pageType;
                }
                skipTabTracking = false;
                selectedTabPosition = tab.getPosition();
                // After a tab change the sticky scroll view may report an offset that brings the
                // tab strip back to its sticky position; -1 means no scroll is needed.
                int pos = stickyScrollView.getScrollYToResetScrollStickyView();
                if (pos != -1) {
                    stickyScrollView.scrollTo(0, pos);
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
     * Adds two ad views, a banner/leaderboard one and a medium-rectangle one for tablets, to their
     * containers. Both load with the same targeting extras.
     */
    private void setupAds() {
        this.adContainer = this.rootView.findViewById(R.id.secondary_ad);
        AdManagerAdView adView = new AdManagerAdView(this.context);
        adView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        this.adContainer.addView(adView);
        Bundle bundle = new Bundle();
        // A missing stored value is sent as "" rather than null; the Lotame uid is also sent as ""
        // when it is stored but empty.
        bundle.putString(Links.meId, this.preferences.getString(Links.meId) != null ? this.preferences.getString(Links.meId) : "");
        bundle.putString("lotameid", AppUtils.getLotameId());
        bundle.putString("uid", this.preferences.getString(Links.LotameID) != null && !this.preferences.getString(Links.LotameID).equalsIgnoreCase("") ? this.preferences.getString(Links.LotameID) : "");
        bundle.putString(Links.meSegments, AppUtils.getMeidSegments());
        adView.loadAd(new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());

        this.tabletAdContainer = this.rootView.findViewById(R.id.secondary_ad_tablet);
        AdManagerAdView tabletAdView = new AdManagerAdView(this.context);
        tabletAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        tabletAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        this.tabletAdContainer.addView(tabletAdView);
        tabletAdView.loadAd(new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());

    }

    // Prefers a recommendation whose texts are all long, then partly long ones
    private Recommend pickRecommend(List<Recommend> recommendList) {
        Recommend fullLength = new Recommend();
        Recommend twoLongFields = new Recommend();
        Recommend oneLongField = new Recommend();
        Recommend fallback = new Recommend();
        for (int i = 0; i < recommendList.size(); i++) {
            // getOfferType, getOfferHighlight, getBrandName and getBrandHighlight must all be
            // non-null for every entry, because they are dereferenced without checks.
            if (recommendList.get(i).getOfferType().equals("flight") ||
                    recommendList.get(i).getOfferType().equals("hotel") ||
                    recommendList.get(i).getOfferType().equals("ticket")) {
                fallback = recommendList.get(i);
            } else {
                // Type 1
                if (recommendList.get(i).getOfferHighlight().length() > 30 &&
                        recommendList.get(i).getBrandName().length() > 30 &&
                        recommendList.get(i).getBrandHighlight().length() > 30) {
                    fullLength = recommendList.get(i);
                    // The first entry with all three texts long wins outright. For the other
                    // slots, the last matching entry wins, since later entries overwrite earlier
                    // ones.
                    break;
                } else {
                    // Type 2
                    if (recommendList.get(i).getOfferHighlight().length() > 30 &&
                            recommendList.get(i).getBrandName().length() > 30 ||
                            recommendList.get(i).getOfferHighlight().length() > 30 &&
                                    recommendList.get(i).getBrandHighlight().length() > 30 ||
                            recommendList.get(i).getBrandName().length() > 30 &&
                                    recommendList.get(i).getBrandHighlight().length() > 30) {
                        twoLongFields = recommendList.get(i);
                    } else {
                        // Type 4
                        if (recommendList.get(i).getOfferHighlight().length() <= 30 &&
                                recommendList.get(i).getBrandName().length() <= 30 &&
                                recommendList.get(i).getBrandHighlight().length() <= 30) {
                            fallback = recommendList.get(i);
                        } else {
                            // Type 3
                            oneLongField = recommendList.get(i);
                        }
                    }
                }
            }
        }

        // A slot counts as filled once it holds an entry with a non-null offer name. The order of
        // preference is all three long, then two, then one, then the fallback. An empty input list
        // returns the untouched fallback object.
        if (fullLength.getOfferName() == null) {
            if (twoLongFields.getOfferName() == null) {
                if (oneLongField.getOfferName() == null) {
                    return fallback;
                } else {
                    return oneLongField;
                }
            } else {
                return twoLongFields;
            }
        } else {
            return fullLength;
        }
    }


    /**
     * Starts with the cashback sort options. updateSortAdapter swaps them when the mode changes,
     * and this listener stays on the spinner across those swaps.
     */
    private void setupSortSpinner() {
        this.sortArrayRes = R.array.cash_filter_array;
        this.sortAdapter = ArrayAdapter.createFromResource(context, this.sortArrayRes, R.layout.spinner_item);
        sortAdapter.setDropDownViewResource(R.layout.spinner_item);
        this.sortSpinner.setAdapter(sortAdapter);

        this.sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!skipSortTracking) {
                    MainActivity.trackSimpleEvent("shop:" +
                                    (isCashbackShop ? "brands & stores" : "house store") + "-tab",
                            "NA", "Sort", preferences);
                }
                skipSortTracking = false;
                // Tabs are rebuilt only when the chosen text differs from sortOrder. Code that
                // sets sortOrder before setSelection therefore avoids a rebuild, while a user's
                // pick always triggers one.
                if (!sortOrder.equals(sortSpinner.getSelectedItem().toString())) {
                    sortOrder = sortSpinner.getSelectedItem().toString();
                    buildTabs();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the single large recommendation card. Its width is the stored screen width times a
     * per-device factor, so on a 1080 px screen with a factor of 0.8 the card is 864 px wide.
     */
    private void bindRecommend(Recommend recommend) {
        CardView mainLayout = (CardView) rootView.findViewById(R.id.de_recommend);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int)
                (preferences.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(context)),
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(params);

        AppCompatImageView offerLogo = (ShapeableImageView) mainLayout.findViewById(R.id.de_offer_logo);
        TextView offerName = (TextView) mainLayout.findViewById(R.id.de_offer_name);
        TextView offerDesc = (TextView) mainLayout.findViewById(R.id.de_offer_desc);
        TextView brandName = (TextView) mainLayout.findViewById(R.id.de_offer_brand_name);
        TextView brandDesc = (TextView) mainLayout.findViewById(R.id.de_offer_brand_desc);

        offerLogo.setImageResource(R.drawable.easy_deals);

        // Travel offers (flight, hotel, ticket) and a null pick take the else branch, which writes
        // fixed texts instead of offer data.
        if (recommend != null && !recommend.getOfferType().equals("flight") &&
                !recommend.getOfferType().equals("hotel") &&
                !recommend.getOfferType().equals("ticket")) {
            offerName.setText(recommend.getOfferName());

            // An empty highlight hides its line rather than leaving a blank row. Hidden lines are
            // made visible again when a later pick has the text.
            if (recommend.getOfferHighlight().isEmpty()) {
                offerDesc.setVisibility(View.GONE);
            } else {
                offerDesc.setVisibility(View.VISIBLE);
                offerDesc.setText(recommend.getOfferHighlight());
            }

            brandName.setText(recommend.getBrandName());

            if (recommend.getBrandHighlight().isEmpty()) {
                brandDesc.setVisibility(View.GONE);
            } else {
                brandDesc.setVisibility(View.VISIBLE);
                brandDesc.setText(recommend.getBrandHighlight());
            }
        } else {
            offerName.setText("aaa");
            offerDesc.setText("");
            brandName.setText("");
            brandDesc.setText("");
        }
    }

    /**
     * Shows an InfoFragment over this screen; the message it displays must already be stored in
     * MainActivity.infoMessage.
     */
    private void showInfoFragment() {
        currentFragment = new InfoFragment();
        transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, currentFragment);
        transaction.commit();
    }


    /**
     * Puts the screen back to its default listing state for the current mode: styled buttons, full
     * content with stories, alphabetical sort and an empty search field.
     */
    private void resetView() {
        if (isCashbackShop) {
            selectCashbackButton();

        } else {
            selectStoreButton();

        }
        showContent();
        storyLayout.setVisibility(View.VISIBLE);
        sortOrder = "Alphabetical";
        // sortOrder is changed first, so this selection does not make the spinner listener rebuild
        // the tabs.
        sortSpinner.setSelection(0);
        searchInput.setText("");
    }

    /**
     * Falls back to no selection change when the stored index is no longer valid, for example when
     * fewer category tabs exist after a rebuild.
     */
    private void reselectTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(
                selectedTabPosition);
        if (tab != null) {
            tab.select();
        }
    }


    /**
     * The old items are cleared first, so if no new entry has cards the featured list stays empty
     * rather than showing the previous reply.
     */
    private void setFeatured(List<Featured> featureds) {
        if (featuredList != null) {
            featuredList.clear();
            featuredAdapter.notifyDataSetChanged();
        }
        if (featureds != null && featureds.size() != 0) {
            List<Featured> shops = new ArrayList<>();
            for (int i = 0; i < featureds.size(); i++) {
                // Keeps only entries whose card array is non-empty; getCard() must not return null
                // for any entry.
                if (featureds.get(i).getCard().length > 0) {
                    shops.add(featureds.get(i));
                }
            }

            if (shops.size() != 0) {
                featuredList = shops;
                featuredAdapter.setItems(shops);
                featuredAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * An empty or null list hides the featured-deals panel. Otherwise the horizontal logo strip
     * gets every recommendation, and the large card gets the one chosen by pickRecommend.
     */
    private void setRecommends(List<Recommend> recommends) {
        if (recommends == null || recommends.size() == 0) {
            noFeaturedDealsContainer.setVisibility(View.GONE);
        } else {
            recommendRecyclerView = (RecyclerView) rootView.findViewById(R.id.de_recommend_logo_list);
            recommendRecyclerView.setNestedScrollingEnabled(false);
            recommendRecyclerView.setHasFixedSize(false);

            recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.recommends = new ArrayList<>(recommends);
            recommendAdapter = new RecommendAdapter(this, getActivity(), this.recommends);
            bindRecommend(pickRecommend(this.recommends));
            recommendRecyclerView.setItemAnimator(new DefaultItemAnimator());
            recommendRecyclerView.setAdapter(recommendAdapter);
        }
    }

    /**
     * Only the first two stories are used; any further stories in the list are ignored. With one
     * story, the second card keeps whatever it showed before.
     */
    private void setStories(List<Stories> stories) {
        if (stories != null && stories.size() != 0) {
            if (stories.get(0).getImgUrl() != null) {
                // Spaces in the image URL are encoded as %20 before Glide loads it. The default
                // drawable is used while loading, on error and when no URL is given.
                Glide.with(context).load(stories.get(0).getImgUrl()
                                .replace(" ", "%20")
                                .trim())
                        .apply(new RequestOptions().transform(new CenterCrop()).placeholder(R.drawable.easy_deals).error(R.drawable.easy_deals))
                        .into(firstStoryImage);
            } else {
                firstStoryImage.setImageResource(R.drawable.easy_deals);
            }
            firstStoryTitle.setText(AppUtils.htmlToSpannedLines(stories.get(0).getTitle()));
            firstStoryId = stories.get(0).getId();
            if (stories.size() > 1) {
                if (stories.get(1).getImgUrl() != null) {
                    Glide.with(context).load(stories.get(1).getImgUrl()
                                    .replace(" ", "%20")
                                    .trim())
                            .apply(new RequestOptions().transform(new CenterCrop()).placeholder(R.drawable.easy_deals).error(R.drawable.easy_deals))
                            .into(secondStoryImage);
                } else {
                    secondStoryImage.setImageResource(R.drawable.easy_deals);
                }
                secondStoryTitle.setText(AppUtils.htmlToSpannedLines(stories.get(1).getTitle()));
                secondStoryId = stories.get(1).getId();
            }
        }
    }

    /**
     * Loads the main listing for the current mode. The reply can replace the categories, banner,
     * featured items, shops, tabs and stories. When both the shop and featured arrays are missing
     * or empty, the coming-soon layout is shown.
     */
    private void shopRequest() {
        AppUtils.appendToLog(this.context, "ShopFragment -- shopRequest");

        this.requestType = 0;
        ((MainActivity) this.getActivity()).showProgress(this.progressBar);
        this.progressText.setVisibility(View.GONE);

        this.requestUrl = AppGlobalUrl.BASE_URL + "listingShop";

        Log.e("ShopFragment", "JSON_URL : " + this.requestUrl);

        JSONObject jsonParams = new JSONObject();
        try {
            // The slug selects which shop the listing returns: "Cashback" for the cashback mode
            // and "ValneDor" for the store mode.
            if (this.isCashbackShop) {
                jsonParams.put("slug", "Cashback");
            } else {
                jsonParams.put("slug", "ValneDor");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.appendToLog(this.context, "ShopFragment -- shopRequest -- JsonObjectRequest");
        // POST request with a JSON body
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, this.requestUrl,
                jsonParams,

                second -> {
                    AppUtils.appendToLog(this.context, "ShopFragment -- shopRequest -- Response");
                    if (second != null) {
                        AppUtils.appendToLog(this.context, "ShopFragment -- shopRequest -- Response -- has response");
                        ShopApiModel shopApiModel = new Gson().fromJson(second.toString(), ShopApiModel.class);
                        if (shopApiModel != null) {
                            if (shopApiModel.getData() != null) {
                                AppUtils.appendToLog(this.context, "ShopFragment -- shopRequest -- Response -- has data");

                                if (shopApiModel.getData().getCategory() != null) {
                                    if (shopApiModel.getData().getCategory().length > 0) {
                                        // Categories are stored before buildTabs runs below, so
                                        // the new tabs use this reply's categories. An empty array
                                        // keeps the previous ones.
                                        this.categories = shopApiModel.getData().getCategory();
                                    }
                                }

                                if (shopApiModel.getData().getBanner() != null) {
                                    if (shopApiModel.getData().getBanner().length > 0) {
                                        if (AppUtils.isEmptyOrNullString(shopApiModel.getData().getBanner()[0].getImgUrl())) {
                                            shopBanner.setImageResource(R.drawable.easy_deals);
                                        } else {
                                            // The banner downloads in the background, and its
                                            // result comes back through onBitmapLoaded, which
                                            // caches it and shows it.
                                            new BitmapLoadTask(this).execute(shopApiModel.getData().getBanner()[0].getImgUrl());
                                        }
                                    }
                                }

                                // Featured
                                if (shopApiModel.getData().getFeatured() != null) {
                                    setFeatured(Arrays.asList(shopApiModel.getData().getFeatured()));
                                }

                                // Shops
                                if (shops != null) {
                                    shops.clear();
                                } else {
                                    shops = new ArrayList<>();
                                }

                                if (shopApiModel.getData().getShop() != null) {
                                    shops = new ArrayList<>(Arrays.asList(shopApiModel.getData().getShop()));
                                    buildTabs();
                                }

                                if (shopApiModel.getData().getStories() != null) {
                                    if (shopApiModel.getData().getStories().length > 0) {
                                        // Stories are shown only when the reply has at least one.
                                        // An empty or missing array leaves the stories strip as
                                        // the earlier layout calls set it.
                                        storyLayout.setVisibility(View.VISIBLE);
                                        setStories(Arrays.asList(shopApiModel.getData().getStories()));
                                    }
                                }

                                if ((shopApiModel.getData().getShop() == null || shopApiModel.getData().getShop().length == 0)
                                        && (shopApiModel.getData().getFeatured() == null || shopApiModel.getData().getFeatured().length == 0)) {
                                    // Coming soon is judged on the raw reply arrays, not on the
                                    // filtered featured list or the tabs that were actually built.
                                    showComingSoon();
                                }

                                // Stop Progress Bar
                                ((MainActivity) this.getActivity()).hideProgress(this.progressBar);
                                this.progressText.setVisibility(View.GONE);
                                this.cardsContainer.setVisibility(View.VISIBLE);

                                AppUtils.appendToLog(this.context, "ShopFragment -- shopRequest -- Response -- End");
                            }
                        }
                    }
                }
                // The final parameter overrides the method onErrorResponse() and passes VolleyError
                // as a parameter
                , e -> {
            AppUtils.appendToLog(this.context, "ShopFragment -- shopRequest -- Error");
                    Log.e("ShopFragment", "Request -> error");
                    // Stop Progress Bar
                    if (this.getActivity() != null) {
                        ((MainActivity) this.getActivity()).hideProgress(this.progressBar);
                    }
                    String errorMessage = AppUtils.volleyErrorMessage(e);

                    Log.e("Error--", AppUtils.volleyErrorMessage(e));
            AppUtils.appendToLog(this.context, "ShopFragment -- shopRequest -- ErrorMessage: " + AppUtils.volleyErrorMessage(e));
                    if (e.getMessage() != null) {
                        Log.e("Error--", "" + e.getMessage());
                AppUtils.appendToLog(this.context, "ShopFragment -- shopRequest -- ErrorDetail: " + e.getMessage());
                    }

                    try {
                        MainActivity.infoMessage = errorMessage;
                        showInfoFragment();
                    } catch (Exception ignored) {
                    }

                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("accesstoken", preferences.getString(Links.ACCESS_TOKEN));
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Opens a story detail screen over this one. A null id becomes the string "null" through the
     * string concatenation.
     */
    private void openStory(Fragment fragment, String Id) {
        Bundle bundle = new Bundle();
        bundle.putString("story_details_id", Id + "");
        bundle.putString("story_details_category", "Shop");
        fragment.setArguments(bundle);
        transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The setup order matters. preferences must exist before setupAds reads it, the spinner needs
     * its adapter before the mode block calls setSelection, and setupTabs must run before
     * shopRequest so that its reply has a pager to fill.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_shop, container, false);
        AppUtils.appendToLog(context, "ShopFragment -- onCreateView");
        context = getActivity();
        // The activity context is cast to FragmentActivity for the preferences helper.
        preferences = new SharedPreferencesHelper((FragmentActivity) context);
        initialise();
        setupAds();
        setupSortSpinner();
        // Arguments pick the mode. "cashback" or no arguments at all means cashback mode, and
        // "valnedor_store" means store mode. Any other value keeps the static mode from earlier
        // and the cashback sort options set by setupSortSpinner.
        if (getArguments() != null) {
            if (getArguments().getString("shop") != null &&
                    getArguments().getString("shop").equalsIgnoreCase("cashback")) {
                isCashbackShop = true;
                selectCashbackButton();
                sortOrder = "Alphabetical";
                sortSpinner.setSelection(0);
                searchInput.setHint(context.getString(R.string.search_hint_cash_back));
            } else if (getArguments().getString("shop") != null &&
                    getArguments().getString("shop").equalsIgnoreCase("valnedor_store")) {
                isCashbackShop = false;
                selectStoreButton();
                sortOrder = "Price: Low to High";
                // Store mode needs its own sort array before index 1 is selected. The cashback
                // path skips this because setupSortSpinner already loaded the cashback array.
                updateSortAdapter();
                sortSpinner.setSelection(1);
                searchInput.setHint(context.getString(R.string.search_hint_valnedor));
            }
        } else {
            isCashbackShop = true;
            selectCashbackButton();
            sortOrder = "Alphabetical";
            sortSpinner.setSelection(0);
            searchInput.setHint(context.getString(R.string.search_hint_cash_back));
        }
        setupFeaturedList();
        setupTabs();

        // A banner cached by an earlier onBitmapLoaded is shown at once, before the network reply
        // arrives.
        byte[] banner = AppUtils.getImageData(context, "BANNER_SHOP");
        if (banner != null) {
            Glide.with(context).load(banner)
                    .apply(new RequestOptions().transform(new CenterCrop()).placeholder(R.drawable.easy_deals).error(R.drawable.easy_deals))
                    .into(shopBanner);
        }

        // Offline, the screen shows a popup, stores the info message, triggers back navigation and
        // then adds an InfoFragment; no request is sent.
        if (AppUtils.isNetworkAvailable(context)) {
            AppUtils.displayUnreadDetailInNavIcon(context);
            shopRequest();
        } else {
            AppUtils.showNoNetworkPopup(getActivity());

            // Display message
            MainActivity.infoMessage = "No network connection";
            getActivity().onBackPressed();

            showInfoFragment();
        }
        AppUtils.appendToLog(context, "ShopFragment -- onCreateView -- End");
        return rootView;
    }

    /**
     * Layout for a listing with no shops and no featured items: the message panel is shown without
     * its extra info or the featured-deals row, and all listing sections are hidden.
     */
    private void showComingSoon() {
        this.hideContent();
        this.noResultsContainer.setVisibility(View.VISIBLE);
        this.noResultsMessage.setText("Exciting merchandise coming your way soon. Stay tuned!");
        this.noResultsInfo.setVisibility(View.GONE);
        this.noResultsInfoContainer.setVisibility(View.GONE);
        this.noFeaturedDealsContainer.setVisibility(View.GONE);
        this.featuredInfo.setVisibility(View.VISIBLE);
        this.dealOfDayLayout.setVisibility(View.GONE);
        this.storyLayout.setVisibility(View.GONE);
        this.tabLayout.setVisibility(View.GONE);
        this.latestOffersLayout.setVisibility(View.GONE);
    }

    /**
     * Layout for an empty search. The message quotes the trimmed search text, and the extra info
     * and featured-deals panels are shown; setRecommends may hide the featured panel again when
     * there is nothing to recommend.
     */
    private void showNoResults() {
        this.hideContent();
        this.noResultsContainer.setVisibility(View.VISIBLE);
        this.noResultsMessage.setText("No results found for " + "\"" + this.searchInput.getText().toString().trim() + "\"");
        this.noResultsInfo.setVisibility(View.VISIBLE);
        this.noResultsInfoContainer.setVisibility(View.VISIBLE);
        this.noFeaturedDealsContainer.setVisibility(View.VISIBLE);
        this.featuredInfo.setVisibility(View.VISIBLE);
        this.dealOfDayLayout.setVisibility(View.GONE);
    }

    // Rebuilds one tab per category, each holding that category's sorted shops
    private void buildTabs() {

        this.skipTabTracking = true;
        this.pagerAdapter.clearPages();

        this.pagerAdapter.notifyDataSetChanged();


        if (this.shops != null && this.shops.size() != 0) {
            // This reads the categories stored by the last listing response; before one has set
            // them no tab is built. Later search and surprise results are split by those same
            // categories.
            int catSize = this.categories != null ? this.categories.length : 0;

            if (catSize != 0) {

                ArrayList<Shop> tempShopsList = new ArrayList<>(this.shops);

                for (int j = 0; j < catSize; j++) {
                    ShopListFragment shopListFragment = new ShopListFragment();
                    String category = this.categories[j];
                    ArrayList<Shop> shops = new ArrayList<>();
                    // The loop walks backwards so that removing index i never shifts an entry that
                    // has not been visited yet. getCategoryName must not return null.
                    for (int i = tempShopsList.size() - 1; i >= 0; i--) {
                        // Shops without a category are dropped
                        if (tempShopsList.get(i).getCategoryName().equals("")) {
                            tempShopsList.remove(i);
                        } else {
                            // "All" takes every shop with a category but removes none, so those
                            // shops stay available to later categories. An exact or substring
                            // match removes the shop, so outside "All" each shop lands in the
                            // first matching category only. Example: with categories All, Food &
                            // Drink, a shop in "Food" appears in both, since "Food & Drink"
                            // contains "Food".
                            if (category.equals("All")) {
                                shops.add(tempShopsList.get(i));
                            } else if (category.equals(tempShopsList.get(i).getCategoryName())) {
                                shops.add(tempShopsList.get(i));
                                tempShopsList.remove(i);
                            } else if (category.contains(tempShopsList.get(i).getCategoryName())) {
                                shops.add(tempShopsList.get(i));
                                tempShopsList.remove(i);
                            }
                        }
                    }

                    // Categories with no shops get no page. The index j passed to the list is the
                    // category's position, not the page's: with All, Toys, Books and no toys, the
                    // Books page gets index 2.
                    if (shops.size() > 0) {
                        Collections.sort(shops, new ShopComparator());
                        shopListFragment.setShops(ShopFragment.this, shops, j);

                        pagerAdapter.addPage(shopListFragment, category);
                    }
                }

                this.pagerAdapter.notifyDataSetChanged();
                this.reselectTab();
            }
        }
    }

    /**
     * Logs a page view for the current mode and records it as the previous page, so the next tab
     * or page event names this one as its source.
     */
    private void trackPageView() {
        String pageType = "shop:" +
                (isCashbackShop ? "brands & stores" : "house store") + "-tab";
        MainActivity.trackPageView(pageType, MainActivity.previousPageName, "shop", "Section page", preferences);
        MainActivity.previousPageName = pageType;
    }

    /**
     * Loads the sort options for the current mode into the spinner. Callers must set
     * isCashbackShop first and select an index valid in the new array afterwards.
     */
    private void updateSortAdapter() {
        if (isCashbackShop) {
            this.sortArrayRes = R.array.cash_filter_array;
        } else {
            this.sortArrayRes = R.array.valnedor_filter_array;
        }
        this.sortAdapter = ArrayAdapter.createFromResource(this.context, this.sortArrayRes, R.layout.spinner_item);
        this.sortAdapter.setDropDownViewResource(R.layout.spinner_item);
        this.sortSpinner.setAdapter(this.sortAdapter);
    }

    /**
     * Hides the main listing parts; the no-results and coming-soon layouts call this and then show
     * their own panels.
     */
    private void hideContent() {
        this.contentMain.setVisibility(View.GONE);
        this.storyLayout.setVisibility(View.GONE);
        this.tabLayout.setVisibility(View.GONE);
        this.latestOffersLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity.onFragmentAttached();
    }

    @Override
    public void onResume() {
        super.onResume();
        String pageType = "shop:" + (this.isCashbackShop ? "brands & stores" : "house store");
        if (!MainActivity.previousPageName.equals(pageType)) {
            this.trackPageView();
        }
    }

    /**
     * Inner class so it reads the live sortOrder field; a sort started after sortOrder changes
     * uses the new rule. Any order string not matched below makes every pair equal, and
     * Collections.sort, being stable, then keeps the server order.
     */
    class ShopComparator implements Comparator<Shop> {
        @Override
        public int compare(Shop shopTemp1, Shop shopTemp2) {
            int order = 0;
            if (sortOrder.equals("Alphabetical")) {
                // Names are compared without regard to case, so "apple" and "Apple" tie and fall
                // to the promoted, priority and date rules in compareShops.
                order = shopTemp1.getName().compareToIgnoreCase(shopTemp2.getName());
                if (order != 0) {
                    return order;
                } else {
                    order = compareShops(shopTemp1, shopTemp2);
                    return order;
                }
            } else if (sortOrder.equals("Cashback: Low to High")) {
                // Cashback values are parsed as floats, so "10.5" sorts after "9". A non-numeric
                // or null value makes parseFloat throw out of the sort.
                order = Float.compare(Float.parseFloat(shopTemp1.getCashback()), Float.parseFloat(shopTemp2.getCashback()));
                if (order != 0) {
                    return order;
                } else {
                    order = compareShops(shopTemp1, shopTemp2);
                    return order;
                }
            } else if (sortOrder.equals("Cashback: High to Low")) {
                // Swapping the arguments gives descending order: cashback 12 sorts before 8.
                order = Float.compare(Float.parseFloat(shopTemp2.getCashback()), Float.parseFloat(shopTemp1.getCashback()));
                if (order != 0) {
                    return order;
                } else {
                    order = compareShops(shopTemp1, shopTemp2);
                    return order;
                }
            } else if (sortOrder.equals("Price: Low to High")) {
                // Prices follow the same float parsing as cashback; ties fall back to
                // compareShops.
                order = Float.compare(Float.parseFloat(shopTemp1.getPrice()), Float.parseFloat(shopTemp2.getPrice()));
                if (order != 0) {
                    return order;
                } else {
                    order = compareShops(shopTemp1, shopTemp2);
                    return order;
                }
            } else if (sortOrder.equals("Price: High to Low")) {
                order = Float.compare(Float.parseFloat(shopTemp2.getPrice()), Float.parseFloat(shopTemp1.getPrice()));
                if (order != 0) {
                    return order;
                } else {
                    order = compareShops(shopTemp1, shopTemp2);
                    return order;
                }
            } else {
                return order;
            }
        }
    }
}
