/*
 * Drives the dining screen in two modes, 1-for-1 and book-a-table, and the static oneForOneMode
 * records which one is active. onCreateView binds the views, ads and sort spinner and sets up the
 * featured list, food list and section tabs, then posts a listing request. Search, hungry and
 * pull-to-refresh reload through the same Volley queue. Each response has its price phrases
 * rewritten to dollar tiers, is parsed with Gson and goes to updateFoodList, which expands,
 * filters and sorts foods into displayedFoods for the current sortOption; populateSections then
 * builds an All tab plus one tab per run of equal group values. Selected filters live in static
 * lists on MainActivity that the filter sheet, chips and badge share, and missing food and card
 * images are fetched afterwards by tracking URL before the lists are rebuilt.
 */
package com.valnedor.meclub.fragments;

import app.adapter.FoodListFragment;
import app.adapter.FoodSortAdapter;
import com.valnedor.meclub.webservices.Links;
import app.feast.adapters.FeastPagerAdapter;
import app.feast.adapters.RecommendAdapter;
import app.home.cards.FeaturedListAdapter;
import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;
import app.util.BitmapLoadTask;
import app.util.InfoFragment;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.AdSize;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.valnedor.meclub.Common.CustomRecyclerView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import com.valnedor.meclub.Common.WrapContentViewPagerFood;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelFeast.ModelFeast;
import com.valnedor.meclub.model.modelFood.Food;
import com.valnedor.meclub.model.modelFood.FoodApiModel;
import com.valnedor.meclub.model.modelFood.Recommend;
import com.valnedor.meclub.model.modelNew.Featured;
import com.valnedor.meclub.model.modelNew.Stories;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.DateFormat;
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
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * Implements three callbacks itself: View.OnClickListener for the buttons and layouts it
 * registers, FoodSortAdapter.OnFoodClickListener so a tap in the grouped list jumps to the
 * matching tab, and BitmapLoadTask.BitmapCallback for the downloaded banner.
 */
public class FeastFragment extends Fragment implements View.OnClickListener, FoodSortAdapter.OnFoodClickListener, BitmapLoadTask.BitmapCallback {
    private CustomRecyclerView foodRecycler;
    private CustomRecyclerView featuredRecycler;
    private FeastPagerAdapter sectionAdapter;
    private FoodSortAdapter foodAdapter;
    private FeaturedListAdapter featuredAdapter;
    /**
     * Public static, so the value outlives this instance; onClick sets it to "1 for 1", "search"
     * or "See All" before opening another screen.
     */
    public static String currentSection = "";
    public static String previousSection = "";
    /**
     * Static like currentSection. onClick resets filterValue and searchQuery to empty when
     * returning to a listing, and onResume copies searchQuery back into the search box.
     */
    public static String filterValue = "";
    public static String searchQuery = "";
    private RecommendAdapter recommendAdapter;
    private RecyclerView recommendRecycler;
    /**
     * Foods from the latest listing, search or hungry response. A search replaces it with the
     * locally filtered subset, and both the All tab and the result count in trackSearch read it.
     */
    private ArrayList<Food> foodList;
    public EditText searchEditText;
    private Button searchButton;

    // 1 for 1 filters
    private String[] cuisineFilters;
    /**
     * Filled from the filter block of the listing response and handed to FilterSheetFragment. In
     * book-a-table mode the ambience, location and spending arrays are set empty, while the
     * cuisine array is kept sorted case-insensitively.
     */
    private String[] ambienceFilters;
    private String[] locationFilters;
    private String[] spendingFilters;

    private SharedPreferencesHelper prefs;

    private FrameLayout bannerContainer, topAdContainer, bottomAdContainer;

    private View rootView;
    private Context context;
    private View contentView;

    private ImageView bannerImage;
    private ImageView filterButton;
    private Button oneForOneButton, hungryButton, storiesButton, bookTableButton;
    private Spinner sortSpinner;
    private TextView titleText;
    private TextView statusText;
    private ProgressBar progressBar;
    TextView filterCountText;
    private CardView firstStoryCard, secondStoryCard;
    private ImageView firstStoryImage, secondStoryImage;
    private TextView firstStoryTitle, secondStoryTitle;
    /**
     * Ids of the two story cards, set by showStories and passed to StoryDetailFragment on tap;
     * they stay empty strings until a response carries stories.
     */
    private String firstStoryId = "";
    private String secondStoryId = "";
    private int requestType = 0;

    private StickyNestedScrollView scrollView;
    private TabLayout sectionTabs;
    private WrapContentViewPagerFood sectionPager;

    private LinearLayout contentLayout;
    private FlexboxLayout chipsLayout;
    private LinearLayout filterLayout;
    private RelativeLayout resultsLayout;
    private RelativeLayout listResultsLayout;
    private LinearLayout featuredLayout;
    private LinearLayout foodListLayout;
    private LinearLayout storiesLayout;
    private LinearLayout sortLayout;
    private LinearLayout tabsLayout;
    private LinearLayout emptyLayout;
    private LinearLayout feedLayout;
    // Text view for empty response message
    private TextView noResultsText;
    private RelativeLayout noResultsContainer;
    /**
     * Walked by loadFeaturedImages for cards that still lack an image; showFeatured replaces it
     * with the entries of a response that have cards.
     */
    private List<Featured> featuredList = new ArrayList<>();
    /**
     * The grouped and sorted list that the vertical food adapter shows. updateFoodList rebuilds
     * it, and populateSections, countSections and groupLabelAt read it, so it must be rebuilt
     * before the tabs are.
     */
    private ArrayList<Food> displayedFoods = new ArrayList<>();
    private ArrayList<Recommend> recommendList;
    /**
     * Text of the selected spinner entry. Every comparator, filter and grouping branch matches
     * these exact strings, so they must equal the entries of the spinner arrays. An option outside
     * the listed strings sorts as equal and groups by price.
     */
    private String sortOption = "Cuisine";

    /**
     * Last request kind: 0 -> listing, 1 -> search, 2 -> hungry
     */
    /**
     * True while the search results are shown
     */
    private boolean hasResults = false;
    /**
     * Keep track of stories being available or not, to control visibility appropriately
     */
    private boolean hasStories = false;
    private String requestUrl = "";
    /**
     * Static mode flag: true for 1-for-1 dining, false for book-a-table. It picks the request
     * URLs, spinner entries, filter arrays, search hint, banner cache key and analytics labels.
     */
    public static boolean oneForOneMode = true;
    /**
     * Last page-view label sent. A label containing "-tab" survives trackSection, so returning to
     * this screen re-tracks the same tab, and onResume compares it with
     * MainActivity.previousPageName to avoid a repeat view.
     */
    private String analyticsLabel = "";

    /**
     * Set true just before code selects a tab or spinner entry itself. Each listener callback
     * skips its analytics event once and then sets its flag to false, so only the next change the
     * user makes is tracked.
     */
    private boolean skipTabTracking = true;
    private boolean skipSortTracking = true;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ProgressDialog loadingDialog;
    private Fragment errorFragment;
    private SwipeRefreshLayout swipeRefresh;
    private int spinnerArrayRes;
    private ArrayAdapter<CharSequence> spinnerAdapter;
    /**
     * Outstanding image lookups started by loadFoodImages and loadFeaturedImages. When a counter
     * returns to zero the matching list is rebuilt once, not after every reply.
     */
    private int pendingImageCount;
    private int pendingCardImageCount;
    private RequestQueue requestQueue;

    /**
     * Orders displayedFoods so that equal group values sit next to each other, which
     * populateSections and countSections rely on. Each option compares one field and breaks ties
     * with compareByPriorityAndDate. Prices are compared as text, so "$" sorts before "$$" because
     * the shorter prefix comes first.
     */
    class FoodSortComparator implements Comparator<Food> {

        @Override
        public int compare(Food o1, Food o2) {
            switch (sortOption) {
                case "Price: High to Low":
                    // Reversed operands give descending order: with o1 = "$" and o2 = "$$$",
                    // "$$$".compareToIgnoreCase("$") is positive, so the dearer tier comes first.
                    int compare = o2.getPrice().compareToIgnoreCase(o1.getPrice());
                    if (compare != 0) {
                        return compare;
                    }

                    return compareByPriorityAndDate(o1, o2);
                case "Price: Low to High":
                    // Natural string order of the tiers gives "$", "$$", "$$$", "$$$$", which is
                    // cheapest first.
                    int compare1 = o1.getPrice().compareToIgnoreCase(o2.getPrice());
                    if (compare1 != 0) {
                        return compare1;
                    }

                    return compareByPriorityAndDate(o1, o2);
                case "Cuisine":
                    // Cuisine, ambience and location compare the single value that updateFoodList
                    // copied into each clone, ignoring case, so "thai" and "Thai" fall into one
                    // run.
                    int compare2 = o1.getCuisine().compareToIgnoreCase(o2.getCuisine());
                    if (compare2 != 0) {
                        return compare2;
                    }

                    return compareByPriorityAndDate(o1, o2);
                case "Ambience":
                    int compare3 = o1.getAmbience().compareToIgnoreCase(o2.getAmbience());
                    if (compare3 != 0) {
                        return compare3;
                    }

                    return compareByPriorityAndDate(o1, o2);
                case "Location":
                    int compare4 = o1.getLocation_().compareToIgnoreCase(o2.getLocation_());
                    if (compare4 != 0) {
                        return compare4;
                    }

                    return compareByPriorityAndDate(o1, o2);
                case "Rating: High to Low":
                    // Ratings are parsed as floats only when both are non-empty, so "4.5" ranks
                    // above "4". If either is empty the strings are compared instead, and a null
                    // rating leaves compare5 at zero so only the tie-break decides.
                    int compare5 = 0;
                    if (o1 != null && o2 != null
                            && o1.getRating() != null && o2.getRating() != null) {
                        if (!o1.getRating().equals("") && !o2.getRating().equals("")) {
                            compare5 = Float.compare(Float.parseFloat(o2.getRating()), Float.parseFloat(o1.getRating()));
                        } else {
                            compare5 = o2.getRating().compareToIgnoreCase(o1.getRating());
                        }
                    }
                    if (compare5 != 0) {
                        return compare5;
                    }

                    return compareByPriorityAndDate(o1, o2);

                // An unlisted option leaves the order unchanged, because Collections.sort is
                // stable.
                default:
                    return 0;
            }
        }
    }

    /**
     * Orders the All tab. The grouping options ignore their group field here, since All is not
     * split by it, and go straight to promoted, priority and date; the rating and price options
     * sort as FoodSortComparator does.
     */
    class AllFoodsComparator implements Comparator<Food> {

        @Override
        public int compare(Food o1, Food o2) {
            if (sortOption.equals("Cuisine")
                    || sortOption.equals("Ambience")
                    || sortOption.equals("Location")) {
                return compareByPriorityAndDate(o1, o2);
            }
            else if (sortOption.equals("Rating: High to Low")) {
                int compare = 0;
                // There is no null check here, so every food reaching a rating sort must carry a
                // non-null rating.
                if (!o1.getRating().equals("") && !o2.getRating().equals("")) {
                    compare = Float.compare(Float.parseFloat(o2.getRating()), Float.parseFloat(o1.getRating()));
                } else {
                    compare = o2.getRating().compareToIgnoreCase(o1.getRating());
                }
                if (compare != 0) {
                    return compare;
                }

                return compareByPriorityAndDate(o1, o2);
            }
            else if (sortOption.equals("Price: Low to High")) {
                int compare1 = o1.getPrice().compareToIgnoreCase(o2.getPrice());
                if (compare1 != 0) {
                    return compare1;
                }

                return compareByPriorityAndDate(o1, o2);
            }
            else if (sortOption.equals("Price: High to Low")) {
                int compare = o2.getPrice().compareToIgnoreCase(o1.getPrice());
                if (compare != 0) {
                    return compare;
                }

                return compareByPriorityAndDate(o1, o2);
            }
            else {
                return 0;
            }
        }
    }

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
    public void onClick(View v) {
        final int id = v.getId();
        if(id == R.id.btn_1for1) {
            // Both skip flags are set because the spinner and tab changes below would otherwise
            // send Sort and tab events the user did not trigger.
            skipSortTracking = true;
            skipTabTracking = true;
            styleOneForOneTab();
            currentSection = "1 for 1";
            filterValue = "";
            searchQuery = "";
            searchEditText.setText("");
            if (FeastFilterFragment.groups != null)
                FeastFilterFragment.groups = null;
            // The reload runs only when online and coming from book-a-table. Tapping the tab while
            // already in 1-for-1 only restyles it and clears the search text.
            if (AppUtils.isNetworkAvailable(context) && !oneForOneMode) {
                clearSelectedFilters();
                updateFilterBadge();
                hasResults = false;
                oneForOneMode = true;
                // sortOption and the spinner are set together. The spinner listener re-sorts only
                // when its selected text differs from sortOption, so keeping them in step avoids a
                // second rebuild.
                sortOption = "Cuisine";
                updateSortAdapter();
                sortSpinner.setSelection(2);
                requestFoods();
                trackSection();
            }
        }
        else if (id == R.id.btn_bookatable) {
            skipSortTracking = true;
            skipTabTracking = true;
            // The mode flips before the check below, so the reload here depends only on the
            // network. Unlike the 1-for-1 tab, this branch leaves currentSection and filterValue
            // unchanged and sends no section page view.
            oneForOneMode = false;
            styleBookTableTab();
            searchQuery = "";
            searchEditText.setText("");
            if (AppUtils.isNetworkAvailable(context) && !oneForOneMode) {
                clearSelectedFilters();
                updateFilterBadge();
                hasResults = false;
                sortOption = "Cuisine";
                updateSortAdapter();
                sortSpinner.setSelection(2);
                requestFoods();
            }
        }
        else if(id == R.id.btn_storieFeast) {
            // Opens FeastFilterFragment over this screen. add keeps this fragment alive beneath
            // it, and addToBackStack lets back return here.
            currentSection = "search";
            FeastFilterFragment fragment = new FeastFilterFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, fragment);
            fragmentTransaction.commit();
        }
        else if(id == R.id.btn_search) {
            skipTabTracking = true;
            // A blank or whitespace-only query only clears the box and sends nothing.
            if (searchEditText.getText().toString().trim().equalsIgnoreCase("")){
                searchEditText.setText("");

            }else{
                // The trimmed query goes into the static searchQuery, which onResume writes back
                // into the box, and is set back into the box so the surrounding spaces disappear.
                searchQuery = searchEditText.getText().toString().trim();
                searchEditText.setText(searchQuery);
                if (AppUtils.isNetworkAvailable(context)) {
                    requestSearch();
                }
            }
        }
        else if (id == R.id.layout_all_stories) {
            skipTabTracking = true;
            // The event category names the active mode, for example "food:book-a-table" when
            // oneForOneMode is false.
            MainActivity.trackSimpleEvent("food:" + (oneForOneMode ? "1-for-1dining" : "book-a-table"), "NA", "Show all stories", prefs);
            MainActivity.navigationSource = "BackMenu";
            MainActivity.categoryTag = 1;
            StoryFragment fragment = new StoryFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, fragment);
            fragmentTransaction.commit();
        }
        else if (id == R.id.layout_all_offers) {
            skipTabTracking = true;
            MainActivity.trackSimpleEvent("food:" + (oneForOneMode ? "1-for-1dining" : "book-a-table"), "NA", "Show all", prefs);
            // MainActivity.strCategoryId and the "seeAll" and "fromWhere" arguments are set before
            // the OfferListFragment transaction is committed.
            currentSection = "See All";
            filterValue = "";
            searchQuery = "";
            MainActivity.strCategoryId = "3";
            Fragment fragment = new OfferListFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            Bundle bundle = new Bundle();
            bundle.putString("seeAll", "seeAll");
            bundle.putString("fromWhere", "latest_offers");
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.main_fragment_container, fragment);
            fragmentTransaction.commit();
        }
        else if(id == R.id.layoutPrivacy) {
            // Both legal links open a WebViewFragment with sharing enabled, through
            // CommonUtils.setFragment rather than a local transaction.
            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_to_show_share", true);
            webViewFragment.setArguments(bundle);
            com.valnedor.meclub.utils.CommonUtils.setFragment(webViewFragment, false, getActivity(), R.id.main_fragment_container);
        }
        else if(id == R.id.layoutContact) {
            final WebViewFragment webViewFragment = new WebViewFragment();
            final Bundle bundle = new Bundle();
            bundle.putBoolean("is_to_show_share", true);
            webViewFragment.setArguments(bundle);
            com.valnedor.meclub.utils.CommonUtils.setFragment(webViewFragment, false, getActivity(), R.id.main_fragment_container);
        }
        else if(id == R.id.btn_1for1all) {
            currentSection = "1 for 1";
            filterValue = "";
            searchQuery = "";
            if (FeastFilterFragment.groups != null)
                FeastFilterFragment.groups = null;
            FeastListingFragment fragment = new FeastListingFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, fragment);
            // The static filter lists of FeastListingFragment are emptied before the commit, so
            // the listing starts with no cuisine, location, ambience or spending selections.
            FeastListingFragment.cuisineFilters.clear();
            FeastListingFragment.locationFilters.clear();
            FeastListingFragment.ambienceFilters.clear();
            FeastListingFragment.spendingFilters.clear();
            fragmentTransaction.commit();
        }
        else if(id == R.id.btn_bookatableall) {
            final MerchantSearchFragment fragment = new MerchantSearchFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, fragment);
            fragmentTransaction.commit();
        }
        else if(id == R.id.btn_filter) {
            AppUtils.hideKeyboard(getActivity());
            // The current box text is kept in searchQuery because onResume writes it back into the
            // box before running the filtered search after the sheet closes; an empty box clears
            // it.
            if (!searchEditText.getText().toString().trim().equalsIgnoreCase("")) {
                searchQuery = searchEditText.getText().toString().trim();
            }
            else
                searchQuery = "";
            final FilterSheetFragment filterSheetFragment = new FilterSheetFragment();
            // The sheet gets the mode and the filter arrays from the last listing response, with
            // spendingFilters passed through setRatings.
            filterSheetFragment.setDineIn(oneForOneMode);
            filterSheetFragment.setCuisines(cuisineFilters);
            filterSheetFragment.setAmbiences(ambienceFilters);
            filterSheetFragment.setRatings(spendingFilters);
            filterSheetFragment.setLocations(locationFilters);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, filterSheetFragment);
            fragmentTransaction.setMaxLifecycle(this, androidx.lifecycle.Lifecycle.State.STARTED); // resumed again (new search) when the sheet closes
            fragmentTransaction.commit();
        }
        else if(id == R.id.btn_hungry) {
            skipTabTracking = true;
            MainActivity.trackSimpleEvent("food:" + (oneForOneMode ? "1-for-1dining" : "book-a-table"), "NA", "Hungry", prefs);
            // Hungry resets the sort to Cuisine before requesting but keeps the filter selections
            // until its response arrives, where requestHungry clears them.
            if (AppUtils.isNetworkAvailable(context)) {
                hasResults = false;
                sortOption = "Cuisine";
                sortSpinner.setSelection(2);
                requestHungry();
            }

        }
        else if(id == R.id.btn_allstories)
        {
            skipTabTracking = true;
            MainActivity.trackSimpleEvent("food:" + (oneForOneMode ? "1-for-1dining" : "book-a-table"), "NA", "Show all stories", prefs);
            final StoryFragment fragment = new StoryFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, fragment);
            Bundle bundle = new Bundle();
            bundle.putString("Category", "Food");
            fragment.setArguments(bundle);
            fragmentTransaction.commit();
        }
        else if (id == R.id.cardView_storie1) {
            // Story ids stay empty until showStories runs, so a tap before then opens details with
            // an empty id.
            openStoryDetails(new StoryDetailFragment(), firstStoryId);
        }
        else if (id == R.id.cardView_storie2) {
            openStoryDetails(new StoryDetailFragment(), secondStoryId);
        }
    }

    /**
     * Passes the story id as a string ("" + id turns null into "null") together with the Food
     * category, and adds the detail fragment on the back stack.
     */
    private void openStoryDetails(Fragment fragment, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("story_details_id", "" + id);
        bundle.putString("story_details_category", "Food");
        fragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Removes the chip whose close icon was tapped. The grandparent of the icon must be the chip
     * root that showSelectedChips added to chipsLayout, or nothing is removed.
     */
    public void removeChip(View chipValueArg) {
        chipsLayout.removeView((View) chipValueArg.getParent().getParent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feast, container, false);

        AppUtils.appendToLog(context, "FeastFragment -- onCreateView");

        initViews();
        loadTopAd();
        loadBottomAd();
        setupSortSpinner();

        // The "feast" argument picks the starting mode, matched case-insensitively, and
        // book-a-table also swaps the spinner entries. An argument bundle holding neither value
        // keeps whatever static mode is already set.
        if(getArguments() != null) {
            if (getArguments().getString("feast") != null
                    && getArguments().getString("feast").equalsIgnoreCase("1for1Dining")) {
                oneForOneMode = true;
                styleOneForOneTab();
            }
            else if(getArguments().getString("feast") != null
                    && getArguments().getString("feast").equalsIgnoreCase("bookATable")){
                oneForOneMode = false;
                styleBookTableTab();
                updateSortAdapter();
            }
        }
        else {
            oneForOneMode = true;
            styleOneForOneTab();
        }
        trackSection();
        // sortOption is reset after trackSection and before the recyclers and tabs are set up, so
        // the first build groups by cuisine; the spinner shows it too, or its first layout re-sorts
        // by its entry 0.
        sortOption = "Cuisine";
        sortSpinner.setSelection(2);
        setupFeaturedRecycler();

        setupFoodRecycler2();

        setupSectionTabs();

        // Show the cached banner until the fresh one is loaded
        byte[] bannerBytes = AppUtils.getImageData(context, oneForOneMode ? "BANNER_ONE_FOR_ONE" : "BANNER_BOOK_TABLE");
        if (bannerBytes != null) {
            Glide.with(context)
                    .load(bannerBytes)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image)
                    )
                    .into(bannerImage);
        }

        // Offline, it calls the activity's back handling, stores a message in
        // MainActivity.infoMessage and adds InfoFragment; no listing request is made.
        if (AppUtils.isNetworkAvailable(context)) {
            app.ui2.AppUtils.displayUnreadDetailInNavIcon(context);
            requestFoods();
        }
        else {
            AppUtils.showNoNetworkPopup(getActivity());
            getActivity().onBackPressed();
            MainActivity.infoMessage = "No network connection";
            showErrorFragment();
        }

        AppUtils.appendToLog(context, "FeastFragment -- onCreateView -- End");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearSelectedFilters();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A page view is sent only when another page was tracked since, which avoids a duplicate
        // right after onCreateView has tracked the section.
        if(!MainActivity.previousPageName.equals(analyticsLabel))
            trackSection();

        searchEditText.setText(searchQuery);

        // Refresh the filter badge and chips from the selected filters
        updateFilterBadge();

        if (MainActivity.filtersApplied) {
            if (TextUtils.isEmpty(searchQuery))
                searchIfOnline();
            else
                searchIfOnline();
            MainActivity.filtersApplied = false;
        }

    }


    public boolean isOneForOne() {
        return oneForOneMode;
    }
    /**
     * True after a search returned foods that survived the local filters; updateFoodList uses it
     * to narrow the expanded groups to the selected values.
     */
    public boolean hasSearchResults() {
        return hasResults;
    }

    public String getSortOption() {
        return sortOption;
    }

    /**
     * Counts the runs of equal group values in displayedFoods, which the comparator has already
     * made contiguous. The first iteration counts the opening run and takes its label, and each
     * later change of value adds one. For cuisines Chinese, Chinese, Thai the result is 2; an
     * empty list gives 0.
     */
    public int countSections() {
        int sectionsCount = 0;
        String previousValue = "";
        if (sortOption.equals("Cuisine")) {
            for (int i=0; i<displayedFoods.size(); i++) {
                if (previousValue.equals("")) {
                    sectionsCount++;
                    previousValue = groupLabelAt(0);
                }

                if (!previousValue.equals(displayedFoods.get(i).getCuisine())) {
                    sectionsCount++;
                    previousValue = groupLabelAt(i);
                }
            }
        }
        else if (sortOption.equals("Ambience")) {
            for (int i=0; i<displayedFoods.size(); i++) {
                if (previousValue.equals("")) {
                    sectionsCount++;
                    previousValue = groupLabelAt(0);
                }

                if (!previousValue.equals(displayedFoods.get(i).getAmbience())) {
                    sectionsCount++;
                    previousValue = groupLabelAt(i);
                }
            }
        }
        else if (sortOption.equals("Location")) {
            for (int i=0; i<displayedFoods.size(); i++) {
                if (previousValue.equals("")) {
                    sectionsCount++;
                    previousValue = groupLabelAt(0);
                }

                if (!previousValue.equals(displayedFoods.get(i).getLocation_())) {
                    sectionsCount++;
                    previousValue = groupLabelAt(i);
                }
            }
        }
        else if (sortOption.equals("Rating: High to Low")) {
            for (int i=0; i<displayedFoods.size(); i++) {
                if (previousValue.equals("")) {
                    sectionsCount++;
                    previousValue = groupLabelAt(0);
                }

                if (!previousValue.equals(displayedFoods.get(i).getRating())) {
                    sectionsCount++;
                    previousValue = groupLabelAt(i);
                }
            }
        }
        else {
            for (int i=0; i<displayedFoods.size(); i++) {
                if (previousValue.equals("")) {
                    sectionsCount++;
                    previousValue = groupLabelAt(0);
                }

                if (!previousValue.equals(displayedFoods.get(i).getPrice())) {
                    sectionsCount++;
                    previousValue = groupLabelAt(i);
                }
            }
        }
        Log.d("VerticalSortFoodAdapter", "itemCount = " + sectionsCount);

        return sectionsCount;
    }

    /**
     * Accepts only the four tiers that the response rewriting produces, "$" up to "$$$$"; any
     * other text, such as an unconverted label, counts as unknown.
     */
    private boolean isUnknownPrice(String price) {
        return !price.equals("$") && !price.equals("$$") && !price.equals("$$$") && !price.equals("$$$$");
    }

    /**
     * Removes, in place, foods that lack the field the current sort groups or orders by, and
     * returns the same list, so callers holding it see the change. The rating sort also drops "0",
     * and the price sorts drop anything but the four tiers. Walking from the end keeps the
     * unvisited indices valid after each remove.
     */
    private ArrayList<Food> removeInvalidFoods(ArrayList<Food> list) {
        for (int i=list.size()-1; i>=0; i--) {
            if (sortOption.equals("Cuisine")) {
                if (app.ui2.AppUtils.isEmptyOrNullString(list.get(i).getCuisine())) {
                    list.remove(i);
                }
            }
            else if (sortOption.equals("Ambience")) {
                if (app.ui2.AppUtils.isEmptyOrNullString(list.get(i).getAmbience())) {
                    list.remove(i);
                }
            }
            else if (sortOption.equals("Location")) {
                if (app.ui2.AppUtils.isEmptyOrNullString(list.get(i).getLocation_())) {
                    list.remove(i);
                }
            }
            else if (sortOption.equals("Rating: High to Low")) {
                if (app.ui2.AppUtils.isEmptyOrNullString(list.get(i).getRating())
                        || !app.ui2.AppUtils.isEmptyOrNullString(list.get(i).getRating()) && list.get(i).getRating().equals("0")) {
                    list.remove(i);
                }
            }
            else if (sortOption.equals("Price: Low to High")) {
                if (app.ui2.AppUtils.isEmptyOrNullString(list.get(i).getPrice()) || isUnknownPrice(list.get(i).getPrice())) {
                    list.remove(i);
                }
            }
            else if (sortOption.equals("Price: High to Low")) {
                if (app.ui2.AppUtils.isEmptyOrNullString(list.get(i).getPrice()) || isUnknownPrice(list.get(i).getPrice())) {
                    list.remove(i);
                }
            }
        }

        return list;
    }

    /**
     * POSTs the mode slug to listingFood and, when data comes back, refreshes the filters, banner,
     * featured cards, foods, tabs and stories before starting the image lookups. A null response
     * or one without data leaves the screen as it was.
     */
    private void requestFoods() {
        AppUtils.appendToLog(context, "FeastFragment -- foodRequest");
        requestType = 0;
        ((MainActivity) getActivity()).showProgress(progressBar);
        statusText.setVisibility(View.GONE);
        requestUrl = AppGlobalUrl.BASE_URL + "listingFood";
        Log.e("FeastFragment", "JSON_URL : " + requestUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            if (oneForOneMode) {
                jsonObject.put("slug", "1-for-1");
            } else {
                jsonObject.put("slug", "book-a-table");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.appendToLog(context, "FeastFragment -- foodRequest -- JsonObjectRequest");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestUrl, jsonObject, response -> {
            AppUtils.appendToLog(context, "FeastFragment -- foodRequest -- Response");
            if (response != null) {
                AppUtils.appendToLog(context, "FeastFragment -- foodRequest -- Response -- has response");
                // Rewrites the server's price phrases in the raw JSON text before parsing, so
                // "price average" becomes "$$". The whole text is affected, not only price fields,
                // and these tiers are what isUnknownPrice and the price comparators expect.
                String json = response.toString().replace("price cheap", "$").replace("price average", "$$")
                        .replace("price upscale", "$$$").replace("price high class", "$$$$");
                FoodApiModel model = new Gson().fromJson(json, FoodApiModel.class);
                if (model != null && model.getData() != null) {
                    AppUtils.appendToLog(context, "FeastFragment -- foodRequest -- Response -- has data");
                    showFoodLayouts();
                    if (model.getData().getFilter().getCuisine() != null
                            && model.getData().getFilter().getCuisine().length > 0) {
                        // The assignment happens inside the sort call, so the stored cuisine array
                        // is itself sorted case-insensitively; an absent or empty list keeps the
                        // previous cuisineFilters.
                        Arrays.sort(cuisineFilters = model.getData().getFilter().getCuisine(),
                                (first, second) -> first.compareToIgnoreCase(second));
                    }
                    // Only 1-for-1 uses ambience, location and spending filters; book-a-table gets
                    // empty arrays so the sheet has nothing to offer for them.
                    if (isOneForOne()) {
                        if (model.getData().getFilter().getAmbience() != null
                                && model.getData().getFilter().getAmbience().length > 0) {
                            ambienceFilters = model.getData().getFilter().getAmbience();
                        } else {
                            ambienceFilters = new String[0];
                        }
                        if (model.getData().getFilter().getLocation() != null
                                && model.getData().getFilter().getLocation().length > 0) {
                            locationFilters = model.getData().getFilter().getLocation();
                        } else {
                            locationFilters = new String[0];
                        }
                        if (model.getData().getFilter().getSpending() != null
                                && model.getData().getFilter().getSpending().length > 0) {
                            spendingFilters = model.getData().getFilter().getSpending();
                        } else {
                            spendingFilters = new String[0];
                        }
                    } else {
                        ambienceFilters = new String[0];
                        locationFilters = new String[0];
                        spendingFilters = new String[0];
                    }
                    if (model.getData().getBanner() != null && model.getData().getBanner().length > 0) {
                        // A banner entry with an empty image URL shows the placeholder at once
                        // instead of starting a download.
                        if (app.ui2.AppUtils.isEmptyOrNullString(model.getData().getBanner()[0].getImgUrl())) {
                            bannerImage.setImageResource(R.drawable.placeholder_image);
                        } else {
                            // The banner bitmap arrives later through onBitmapLoaded. Until then,
                            // the cached banner shown in onCreateView stays.
                            new BitmapLoadTask(this).execute(new String[]{model.getData().getBanner()[0].getImgUrl()});
                        }
                    }
                    if (model.getData().getFeatured() != null) {
                        showFeatured(Arrays.asList(model.getData().getFeatured()));
                    }
                    // The old list is cleared before being replaced. updateFoodList must run
                    // before populateSections, which reads the displayedFoods it builds.
                    if (foodList != null) {
                        foodList.clear();
                    }
                    if (model.getData().getFood() != null) {
                        updateFoodList(foodList = new ArrayList<>(Arrays.asList(model.getData().getFood())));
                        populateSections();
                    }
                    if (model.getData().getStories() != null) {
                        showStories(Arrays.asList(model.getData().getStories()));
                    }
                    // Visibility follows hasStories, which showStories sets only when this
                    // response carries a stories field; without one the earlier value stands.
                    if (hasStories) {
                        storiesLayout.setVisibility(View.VISIBLE);
                    } else {
                        storiesLayout.setVisibility(View.GONE);
                    }
                    scrollView.scrollTo(0, 0);
                    if (getActivity() != null) ((MainActivity) getActivity()).hideProgress(progressBar);
                    statusText.setVisibility(View.GONE);
                    feedLayout.setVisibility(View.VISIBLE);
                }
            }
            // Image lookups run after every response, including one without data, and use whatever
            // foodList and featuredList hold at that moment.
            loadFoodImages();
            loadFeaturedImages();
            AppUtils.appendToLog(context, "FeastFragment -- foodRequest -- Response -- End");
        }, error -> {
            // On failure the progress indicator is hidden, the Volley error text is logged and
            // stored in MainActivity.infoMessage, and showErrorFragment adds InfoFragment; an
            // exception from that transaction is only logged.
            AppUtils.appendToLog(context, "FeastFragment -- foodRequest -- Error");
            Log.e("FoodFragment", "Request -> error");
            ((MainActivity) getActivity()).hideProgress(progressBar);
            String message = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            AppUtils.appendToLog(context, "FeastFragment -- foodRequest -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
                AppUtils.appendToLog(context, "FeastFragment -- foodRequest -- ErrorDetail: " + error.getMessage());
            }
            try {
                MainActivity.infoMessage = message;
                showErrorFragment();
            }
            catch (Exception e) {
                AppUtils.appendToLog(context, "FeastFragment -- foodRequest -- Error -- Exception: " + e.getLocalizedMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // A 90-second timeout with one retry and a backoff multiplier of 1; the search and hungry
        // requests use the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        getRequestQueue().add(request);
    }

    /**
     * Posts the trimmed box text to the mode's search endpoint, then filters the returned foods
     * locally by the selected cuisines, ambiences, locations, ratings and prices. With matches it
     * shows the list view without the sort row or tabs; with none it shows the no-results layout
     * and any recommendations. trackSearch and the image lookups run after every response.
     */
    private void requestSearch() {
        requestType = 1;
        ((MainActivity) getActivity()).showProgress(progressBar);
        statusText.setVisibility(View.GONE);
        if (oneForOneMode) {
            requestUrl = AppGlobalUrl.BASE_URL + "search1for1";
        } else {
            requestUrl = AppGlobalUrl.BASE_URL + "searchBookATable";
        }
        Log.e("FeastFragment", "JSON_URL : " + requestUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("query", searchEditText.getText().toString().trim());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestUrl, jsonObject, response -> {
            if (response != null) {
                String json = response.toString().replace("price cheap", "$").replace("price average", "$$")
                        .replace("price upscale", "$$$").replace("price high class", "$$$$");
                FoodApiModel model = new Gson().fromJson(json, FoodApiModel.class);
                if (model != null && model.getData() != null) {
                    // The old list and tabs are cleared first so stale results never mix with the
                    // new ones.
                    clearFoodList();
                    if (foodList != null) {
                        foodList.clear();
                    }
                    if (model.getData().getFood() != null) {
                        foodList = new ArrayList<>(Arrays.asList(model.getData().getFood()));
                    }
                    if (foodList != null && foodList.size() > 0) {
                        // hasResults is set before filtering so that updateFoodList, called below,
                        // also narrows the expanded groups to the selected values; it goes back to
                        // false when nothing remains.
                        hasResults = true;
                        showSearchResultsLayout();
                        showFilterLayout();
                        // Within a category any selected value matches, and the categories
                        // combine: cuisine Thai plus price "$$" keeps only Thai foods priced "$$".
                        if (oneForOneMode) {
                            foodList = filterOneForOneFoods(foodList);
                        } else {
                            foodList = filterBookTableFoods(foodList);
                        }
                        if (foodList.size() > 0) {
                            foodListLayout.setVisibility(View.VISIBLE);
                            sortLayout.setVisibility(View.GONE);
                            tabsLayout.setVisibility(View.GONE);
                            updateFoodList(foodList);
                            populateSections();
                        } else {
                            showNoResults();
                            if (model.getData().getRecommend() != null) {
                                showRecommends(Arrays.asList(model.getData().getRecommend()));
                            }
                            hasResults = false;
                        }
                    } else {
                        showNoResults();
                        if (model.getData().getRecommend() != null) {
                            showRecommends(Arrays.asList(model.getData().getRecommend()));
                        }
                        hasResults = false;
                    }
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    statusText.setVisibility(View.GONE);
                } else {
                    showNoResults();
                    hasResults = false;
                }
            } else {
                showNoResults();
                hasResults = false;
            }
            trackSearch();
            loadFoodImages();
            loadFeaturedImages();
        }, error -> {
            Log.e("FoodFragment", "Request -> error");
            ((MainActivity) getActivity()).hideProgress(progressBar);
            String message = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
            }
            // Unlike requestFoods, the error page is added inline here, and any exception from the
            // transaction is discarded.
            try {
                MainActivity.infoMessage = message;
                errorFragment = new InfoFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, errorFragment);
                fragmentTransaction.commit();
            }
            catch (Exception e) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        getRequestQueue().add(request);
    }

    /**
     * Posts an empty body to the mode's hungry endpoint and shows the returned featured cards and
     * foods with the filters hidden and cleared. The stories layout stays hidden even when the
     * response carries stories, though their cards are still bound.
     */
    private void requestHungry() {
        requestType = 2;
        ((MainActivity) getActivity()).showProgress(progressBar);
        statusText.setVisibility(View.GONE);
        if (oneForOneMode) {
            requestUrl = AppGlobalUrl.BASE_URL + "hungryOneForOne";
        } else {
            requestUrl = AppGlobalUrl.BASE_URL + "hungryBookATable";
        }
        Log.e("FeastFragment", "JSON_URL : " + requestUrl);
        JSONObject jsonObject = new JSONObject();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestUrl, jsonObject, response -> {
            if (response != null) {
                String json = response.toString().replace("price cheap", "$").replace("price average", "$$")
                        .replace("price upscale", "$$$").replace("price high class", "$$$$");
                FoodApiModel model = new Gson().fromJson(json, FoodApiModel.class);
                if (model != null && model.getData() != null) {
                    showHungryLayouts();
                    // Filters do not apply to hungry results, so the filter row and badge are
                    // hidden and the shared selections emptied; the chips already shown are not
                    // rebuilt here.
                    filterLayout.setVisibility(View.GONE);
                    filterCountText.setVisibility(View.INVISIBLE);
                    clearSelectedFilters();
                    if (model.getData().getFeatured() != null) {
                        showFeatured(Arrays.asList(model.getData().getFeatured()));
                    }
                    if (foodList != null) {
                        foodList.clear();
                    }
                    if (model.getData().getFood() != null) {
                        updateFoodList(foodList = new ArrayList<>(Arrays.asList(model.getData().getFood())));
                        populateSections();
                    }
                    if (model.getData().getStories() != null) {
                        showStories(Arrays.asList(model.getData().getStories()));
                    }
                    scrollView.scrollTo(0, 0);
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    statusText.setVisibility(View.GONE);
                }
            }
            loadFoodImages();
            loadFeaturedImages();
        }, error -> {
            Log.e("FoodFragment", "Request -> error");
            ((MainActivity) getActivity()).hideProgress(progressBar);
            String message = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
            }
            try {
                MainActivity.infoMessage = message;
                errorFragment = new InfoFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, errorFragment);
                fragmentTransaction.commit();
            }
            catch (Exception e) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        getRequestQueue().add(request);
    }

    /**
     * Creates the queue on first use with the activity context and reuses it for every request, so
     * onDestroy can stop them all through one object.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    /**
     * Adds InfoFragment over this screen on the back stack; callers set MainActivity.infoMessage
     * before calling it.
     */
    private void showErrorFragment() {
        errorFragment = new InfoFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, errorFragment);
        fragmentTransaction.commit();
    }

    // Fetches missing images of foods by their tracking URL
    private void loadFoodImages() {
        // Each food with a null or empty image URL but a tracking URL gets its own POST. map links
        // the food index to its tracking URL so a reply can be matched back, and pendingImageCount
        // counts the requests sent.
        if (foodList != null && foodList.size() > 0) {
            JSONObject jsonObject;
            Map<Integer, String> map = new HashMap<>();
            pendingImageCount = 0;
            for (int i=0; i<foodList.size(); i++) {
                if (((foodList.get(i).getImgUrl() == null) || (foodList.get(i).getImgUrl() != null && foodList.get(i).getImgUrl().isEmpty()))
                        && foodList.get(i).getTrackingUrl() != null && !foodList.get(i).getTrackingUrl().isEmpty()) {
                    map.put(i, foodList.get(i).getTrackingUrl());
                    pendingImageCount++;
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("imgUrl", foodList.get(i).getImgUrl());
                        jsonObject.put("trackingUrl", foodList.get(i).getTrackingUrl());
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "get-image_bat-api", jsonObject, response -> {
                        try {
                            // Each reply decrements the counter and copies the returned image URL,
                            // or "" if it has none, into the food whose tracking URL matches. When
                            // the count reaches zero the list and tabs are rebuilt once so the new
                            // images show. Volley delivers replies on the main thread after this
                            // loop has finished, so the map is complete by then.
                            pendingImageCount--;

                            GsonBuilder gsonBuilder = new GsonBuilder();
                            Gson gson = gsonBuilder.create();
                            ModelFeast modelFeast = gson.fromJson(response.toString(), ModelFeast.class);

                            for (Integer key : map.keySet()) {
                                if (modelFeast.data != null && map.get(key).equals(modelFeast.data.trackingUrl)) {
                                    foodList.get(key).setImgUrl(modelFeast.data != null && modelFeast.data.imgUrl != null ? modelFeast.data.imgUrl : "");
                                    break;
                                }
                            }

                            if (pendingImageCount == 0) {
                                updateFoodList(foodList);
                                populateSections();
                            }
                        }
                        catch (JsonSyntaxException ex) {
                            Log.e("PATH", "response BAT3 " + ex);
                        }
                        catch (JsonIOException ex) {
                            Log.e("PATH", "response BAT4 " + ex);
                        }
                    },
                            error -> Log.e("PATH", "response BAT " + error)) {
                    };
                    // Image lookups use a 15-second timeout with one retry, shorter than the page
                    // requests.
                    request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
                    getRequestQueue().add(request);
                }
            }
        }
    }

    // Fetches missing images of featured cards by their tracking URL
    private void loadFeaturedImages() {
        // Same lookup as loadFoodImages for featured cards, keyed two levels deep: featured index
        // to a map of card index to tracking URL. Entries without cards are skipped, and a
        // featured entry gets an inner map even when none of its cards needs an image.
        if (featuredList != null && featuredList.size() > 0) {
            JSONObject jsonObject;
            Map<Integer, Map<Integer, String>> map = new HashMap<>();
            pendingCardImageCount = 0;
            for (int i=0; i<featuredList.size(); i++) {
                if (featuredList.get(i).getCard() != null && featuredList.get(i).getCard().length > 0) {
                    Map<Integer, String> innerMap = new HashMap<>();
                    for (int j=0; j<featuredList.get(i).getCard().length; j++) {
                        if ((featuredList.get(i).getCard()[j].getImgUrl() == null
                                || (featuredList.get(i).getCard()[j].getImgUrl() != null && featuredList.get(i).getCard()[j].getImgUrl().isEmpty()))
                                && featuredList.get(i).getCard()[j].getTrackingUrl() != null && !featuredList.get(i).getCard()[j].getTrackingUrl().isEmpty()) {
                            innerMap.put(j, featuredList.get(i).getCard()[j].getTrackingUrl());
                            pendingCardImageCount++;
                            jsonObject = new JSONObject();
                            try {
                                jsonObject.put("imgUrl", featuredList.get(i).getCard()[j].getImgUrl());
                                jsonObject.put("trackingUrl", featuredList.get(i).getCard()[j].getTrackingUrl());
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "get-image_bat-api", jsonObject, response -> {
                                try {
                                    pendingCardImageCount--;

                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    Gson gson = gsonBuilder.create();
                                    ModelFeast modelFeast = gson.fromJson(response.toString(), ModelFeast.class);

                                    for (Integer key : map.keySet()) {
                                        Map<Integer, String> groupUrls = map.get(key);
                                        for (Integer cardIndex : groupUrls.keySet()) {
                                            // The break leaves only the inner card loop, so cards
                                            // in later featured groups that share the tracking URL
                                            // also receive the image.
                                            if (modelFeast.data != null && map.get(key).get(cardIndex).equals(modelFeast.data.trackingUrl)) {
                                                featuredList.get(key).getCard()[cardIndex].setImgUrl(modelFeast.data != null && modelFeast.data.imgUrl != null ? modelFeast.data.imgUrl : "");
                                                break;
                                            }
                                        }
                                    }

                                    if (pendingCardImageCount == 0) {
                                        // Pass a copy, showFeatured clears the current list first
                                        showFeatured(new ArrayList<>(featuredList));
                                    }
                                }
                                catch (JsonSyntaxException ex) {
                                    Log.e("PATH", "response BAT3 " + ex);
                                }
                                catch (JsonIOException ex) {
                                    Log.e("PATH", "response BAT4 " + ex);
                                }
                            },
                                    error -> Log.e("PATH", "response BAT " + error)) {
                            };
                            request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
                            getRequestQueue().add(request);
                        }
                    }
                    map.put(i, innerMap);
                }
            }
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if(bitmap != null && AppUtils.saveImageData(context, bitmap, oneForOneMode ? "BANNER_ONE_FOR_ONE" : "BANNER_BOOK_TABLE")) {
            Glide.with(context)
                    .load(bitmap)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image)
                    )
                    .into(bannerImage);
        }
    }

    /**
     * Binds views and listeners and stores the activity as context, along with prefs and
     * fragmentManager, so it must run before anything that uses them. It also resets searchQuery,
     * so a fresh view starts without a query.
     */
    public void initViews() {
        scrollView = (StickyNestedScrollView) rootView.findViewById(R.id.scrollView);
        fragmentManager = getFragmentManager();
        //Holding activity context frequently
        FragmentActivity activity = (FragmentActivity) (context = getActivity());
        prefs = new SharedPreferencesHelper(activity);
        AppUtils.appendToLog(context, "FeastFragment -- initialise");

        //UI Components
        contentView = getActivity().findViewById(android.R.id.content);
        ImageView menuButton = (ImageView) getActivity().findViewById(R.id.img_menu);

        loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("Please wait...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCanceledOnTouchOutside(false);

        RelativeLayout recommendNoResultsLayout = (RelativeLayout) rootView.findViewById(R.id.recommendNoResultslayout);
        RelativeLayout recommendLayout = (RelativeLayout) rootView.findViewById(R.id.recommendlayout);
        recommendLayout.setVisibility(View.VISIBLE);
        recommendNoResultsLayout.setVisibility(View.GONE);

        MainActivity.navigationSource = "BackMenu";

        bannerContainer = (FrameLayout) rootView.findViewById(R.id.bannerContainer);
        // On tablets the banner is given a 1440:800 aspect ratio through its ConstraintLayout
        // params.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            ((ConstraintLayout.LayoutParams) bannerContainer.getLayoutParams()).dimensionRatio = "1440:800";
        }

        feedLayout = (LinearLayout) rootView.findViewById(R.id.layoutFeed);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        statusText = (TextView) rootView.findViewById(R.id.statusHome);

        searchEditText = (EditText) rootView.findViewById(R.id.et_search);
        searchButton = (Button) rootView.findViewById(R.id.btn_search);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key mirrors the search button: it hides the keyboard and
                // searches when the box holds text, and returning true marks the action as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEditText.getText().toString().trim().length() == 0) {
                        searchEditText.setText("");
                        AppUtils.hideKeyboard(getActivity());
                    } else {
                        AppUtils.hideKeyboard(getActivity());
                        searchQuery = searchEditText.getText().toString().trim();
                        searchEditText.setText(searchQuery);
                        if (AppUtils.isNetworkAvailable(context)) {
                            requestSearch();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        oneForOneButton = (Button) rootView.findViewById(R.id.btn_1for1);
        bookTableButton = (Button) rootView.findViewById(R.id.btn_bookatable);

        hungryButton = (Button) rootView.findViewById(R.id.btn_hungry);
        hungryButton.setText(context.getResources().getString(R.string.hungry));

        titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        titleText.setText(context.getResources().getString(R.string.sectionTitle));
        storiesButton = (Button) rootView.findViewById(R.id.btn_allstories);

        firstStoryCard = (CardView) rootView.findViewById(R.id.cardView_storie1);
        secondStoryCard = (CardView) rootView.findViewById(R.id.cardView_storie2);
        firstStoryImage = (ImageView) rootView.findViewById(R.id.imgStorie1);
        firstStoryTitle = (TextView) rootView.findViewById(R.id.tvStorie1);
        secondStoryImage = (ImageView) rootView.findViewById(R.id.imgStorie2);
        secondStoryTitle = (TextView) rootView.findViewById(R.id.tvStorie2);
        storiesButton.setOnClickListener(this);
        firstStoryCard.setOnClickListener(this);
        secondStoryCard.setOnClickListener(this);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_content);
        chipsLayout = (FlexboxLayout) rootView.findViewById(R.id.layout_chips);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.layout_filter);
        resultsLayout = (RelativeLayout) rootView.findViewById(R.id.layout_results);
        listResultsLayout = (RelativeLayout) rootView.findViewById(R.id.layout_results_list);
        featuredLayout = (LinearLayout) rootView.findViewById(R.id.layout_featured);
        foodListLayout = (LinearLayout) rootView.findViewById(R.id.layout_food_list);
        storiesLayout = (LinearLayout) rootView.findViewById(R.id.layoutStorie);
        sortLayout = (LinearLayout) rootView.findViewById(R.id.layoutSort);
        tabsLayout = (LinearLayout) rootView.findViewById(R.id.layout_tabs);

        bannerImage = (ImageView) rootView.findViewById(R.id.imgBanner);
        searchQuery = "";
        if (!"".equals("")) {
            searchEditText.setText(searchQuery);
        }
        filterButton = (ImageView) rootView.findViewById(R.id.btn_filter);
        sortSpinner = (Spinner) rootView.findViewById(R.id.spinnerSort);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty);
        noResultsText = (TextView) rootView.findViewById(R.id.no_results_text);
        noResultsContainer = (RelativeLayout) rootView.findViewById(R.id.layout_recommends_container);

        filterCountText = (TextView) rootView.findViewById(R.id.texCount);

        // All these views report to onClick, which tells them apart by id.
        searchEditText.setOnClickListener(FeastFragment.this);
        searchButton.setOnClickListener(FeastFragment.this);
        oneForOneButton.setOnClickListener(FeastFragment.this);
        bookTableButton.setOnClickListener(FeastFragment.this);
        hungryButton.setOnClickListener(FeastFragment.this);
        filterButton.setOnClickListener(FeastFragment.this);
        rootView.findViewById(R.id.btn_1for1all).setOnClickListener(FeastFragment.this);
        rootView.findViewById(R.id.btn_bookatableall).setOnClickListener(FeastFragment.this);
        rootView.findViewById(R.id.layout_all_offers).setOnClickListener(FeastFragment.this);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.blue_button);
        // Pull-to-refresh stops its own spinner at once and relies on the progress bar shown by
        // requestFoods. It clears the query and filters, reloads the listing for the current mode
        // and sends a section page view.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
                searchEditText.setText("");
                clearSelectedFilters();
                updateFilterBadge();

                requestFoods();

                app.ui2.AppUtils.displayUnreadDetailInNavIcon(context);

                trackSection();
            }
        });
    }

    @Override
    public void onFoodClick(int pos) {
        MainActivity.trackSimpleEvent("food:" + (oneForOneMode ? "1-for-1dining" : "book-a-table"), "NA", "Show all", prefs);
        Log.d("DEBUG", "Pos = " + pos);
        showResults();
        TabLayout.Tab tabLayout = sectionTabs.getTabAt(pos + 1);
        if (tabLayout != null) {
            String tabText = tabLayout.getText().toString().toLowerCase() + "-tab";
            analyticsLabel = "food:" + tabText;
            MainActivity.trackPageView(analyticsLabel, MainActivity.previousPageName, "food", "Section page", prefs);
            MainActivity.previousPageName = analyticsLabel;
            tabLayout.select();
        }
    }

    /**
     * Builds the search event from the mode, the typed query and the count left in foodList after
     * filtering. The parameters join each selection list with ":", four fields for 1-for-1 and
     * three for book-a-table; with only cuisines Thai and Korean selected, 1-for-1 sends
     * "Thai,Korean:NA:NA:NA".
     */
    private void trackSearch() {
        String category, label, parameters;
        category = "food:" + (oneForOneMode ? "1-for-1dining" : "book-a-table");

        int resultCount = 0;
        if (foodList != null) {
            resultCount = foodList.size();
        }
        if (oneForOneMode) {
            label = "1-for-1 Dining:" + MainActivity.validateTrackingValue(searchEditText.getText().toString()) + ":" + resultCount;
            parameters = joinLabels(MainActivity.selectedCuisines) + ":" + joinLabels(MainActivity.selectedAmbiences) + ":" + joinLabels(MainActivity.selectedLocations) + ":" + joinLabels(MainActivity.selectedPrices);
        }
        else {
            label = "Book A Table:" + MainActivity.validateTrackingValue(searchEditText.getText().toString()) + ":" + resultCount;
            parameters = joinLabels(MainActivity.selectedCuisines) + ":" + joinLabels(MainActivity.selectedRatings) + ":" + joinLabels(MainActivity.selectedPrices);
        }

        MainActivity.trackSearch(category, label, parameters, "Search", prefs);
    }

    /**
     * Joins the values with commas after mapping rating numbers to words, so ["3", "5"] gives
     * "Good,Excellent"; a null or empty list gives "NA".
     */
    private String joinLabels(List<String> list) {
        if (list != null && list.size() > 0) {
            String labels = "";
            for (int i=0; i<list.size(); i++) {
                labels += ratingLabel(list.get(i));
                if (list.size() > 1 && i < list.size() - 1)
                    labels += ",";
            }

            return labels;
        }
        else
            return "NA";
    }

    /**
     * Keeps a tab label, one containing "-tab", so returning to a tab re-tracks it; otherwise it
     * tracks the mode page. The label is then recorded as the previous page for the next view.
     */
    private void trackSection() {
        if (analyticsLabel.isEmpty() || !analyticsLabel.contains("-tab"))
            analyticsLabel = "food:" + (oneForOneMode ? "1-for-1dining" : "book-a-table");
        MainActivity.trackPageView(analyticsLabel, MainActivity.previousPageName, "food", "Section page", prefs);
        MainActivity.previousPageName = analyticsLabel;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void hideFilterLayout() {
        filterLayout.setVisibility(View.GONE);
    }

    private void showFilterLayout() {
        filterLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the search list view: content becomes visible while featured cards, both results
     * headers, the empty message and stories are hidden.
     */
    private void showSearchResultsLayout() {
        emptyLayout.setVisibility(View.GONE);
        noResultsContainer.setVisibility(View.GONE);
        featuredLayout.setVisibility(View.GONE);
        resultsLayout.setVisibility(View.GONE);
        listResultsLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        storiesLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the sort row, tabs, empty message and filter row before a fresh listing is shown.
     */
    private void hideFilterLayouts() {
        sortLayout.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        noResultsContainer.setVisibility(View.GONE);
        hideFilterLayout();
    }

    /**
     * Shows the grouped results with the sort row and tabs. Search results use the list header and
     * filter row, while a listing shows featured cards, the tab header, and stories when any were
     * loaded.
     */
    private void showResults() {
        showResultsLayout();
        sortLayout.setVisibility(View.VISIBLE);
        tabsLayout.setVisibility(View.VISIBLE);

        if (hasResults) {
            featuredLayout.setVisibility(View.GONE);
            resultsLayout.setVisibility(View.GONE);
            listResultsLayout.setVisibility(View.VISIBLE);
            storiesLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.VISIBLE);
            return;
        }

        featuredLayout.setVisibility(View.VISIBLE);
        resultsLayout.setVisibility(View.VISIBLE);
        listResultsLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);

        if (hasStories) {
            storiesLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showResultsLayout() {
        contentLayout.setVisibility(View.VISIBLE);
        foodListLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        noResultsContainer.setVisibility(View.GONE);
    }

    /**
     * Listing layout: featured cards, content, food list and tab header are shown, with the sort
     * row, tabs, filters and empty message hidden.
     */
    private void showFoodLayouts() {
        hideFilterLayouts();
        featuredLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        foodListLayout.setVisibility(View.VISIBLE);

        resultsLayout.setVisibility(View.VISIBLE);
        listResultsLayout.setVisibility(View.GONE);
    }

    /**
     * Same as the listing layout, but the stories stay hidden.
     */
    private void showHungryLayouts() {
        showFoodLayouts();
        storiesLayout.setVisibility(View.GONE);
    }

    /**
     * Marks the 1-for-1 button as selected and sets that mode's search hint; callers set
     * oneForOneMode themselves.
     */
    private void styleOneForOneTab() {
        oneForOneButton.setBackground(getResources().getDrawable(R.drawable.bg_tab_selected));
        oneForOneButton.setTextColor(getResources().getColor(R.color.text_selected));
        bookTableButton.setBackground(getResources().getDrawable(R.drawable.bg_tab_unselected));
        bookTableButton.setTextColor(getResources().getColor(R.color.text_unselected));
        searchEditText.setHint(context.getResources().getString(R.string.hint_search_one_for_one));
    }

    private void styleBookTableTab() {
        bookTableButton.setBackground(getResources().getDrawable(R.drawable.bg_tab_selected));
        bookTableButton.setTextColor(getResources().getColor(R.color.text_selected));
        oneForOneButton.setBackground(getResources().getDrawable(R.drawable.bg_tab_unselected));
        oneForOneButton.setTextColor(getResources().getColor(R.color.text_unselected));
        searchEditText.setHint(context.getResources().getString(R.string.hint_search_book_table));
    }


    /**
     * Empties displayedFoods in place and clears the section tabs, so the adapter that was handed
     * that list shows nothing until the next rebuild.
     */
    private void clearFoodList() {
        // Reset displayed foods and the food adapter
        if (displayedFoods != null) {
            displayedFoods.clear();
            foodAdapter.updateFoods(displayedFoods);
            foodAdapter.notifyDataSetChanged();
        }

        if (sectionAdapter != null) {
            sectionAdapter.clearFragments();
            sectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the mode's spinner entries into a new adapter; callers then set the selection
     * themselves.
     */
    private void updateSortAdapter() {
        if (oneForOneMode)
            spinnerArrayRes = R.array.oneForOneSpinnerOptions;
        else
            spinnerArrayRes = R.array.bookTableSpinnerOptions;
        spinnerAdapter = ArrayAdapter.createFromResource(context, spinnerArrayRes, R.layout.spinner_dropdown_item);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sortSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * Empties the current featured list, then keeps only entries with at least one card. If none
     * remain, the adapter keeps the emptied list and shows nothing; otherwise the kept entries
     * become featuredList, the list loadFeaturedImages walks.
     */
    private void showFeatured(List<Featured> list) {
        if (featuredList != null) {
            featuredList.clear();
            featuredAdapter.notifyDataSetChanged();
        }
        if (list != null && list.size() != 0) {
            List<Featured> withCards = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCard().length > 0) {
                    withCards.add(list.get(i));
                }
            }
            if (withCards.size() != 0) {
                featuredList = withCards;
                featuredAdapter.setFeatures(withCards);
                featuredAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the horizontal recommendations list and binds the single highlighted card with the
     * entry that pickBestRecommend chooses. A null or empty list hides the no-results container
     * instead.
     */
    private void showRecommends(List<Recommend> list) {
        if (list != null && list.size() != 0) {
            recommendRecycler = (RecyclerView) rootView.findViewById(R.id.rv_recommended);
            recommendRecycler.setNestedScrollingEnabled(false);
            recommendRecycler.setHasFixedSize(false);
            recommendRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            recommendList = new ArrayList<>(list);
            recommendAdapter = new RecommendAdapter(this, getActivity(), recommendList);
            bindRecommendCard(pickBestRecommend(recommendList));
            recommendRecycler.setItemAnimator(new DefaultItemAnimator());
            recommendRecycler.setAdapter(recommendAdapter);
            return;
        }
        noResultsContainer.setVisibility(View.GONE);
    }

    /**
     * Binds the first two stories to the cards and stores their ids, encoding spaces in image URLs
     * as %20 before loading. With one story the second card keeps its earlier content, and null or
     * empty input sets hasStories to false.
     */
    private void showStories(List<Stories> list) {
        if (list != null && list.size() != 0) {
            hasStories = true;
            if (list.get(0).getImgUrl() != null) {
                Glide.with(context)
                        .load(list.get(0).getImgUrl().replace(" ", "%20").trim())
                        .apply(new RequestOptions()
                                .transform(new CenterCrop())
                                .placeholder(R.drawable.placeholder_image)
                                .error(R.drawable.placeholder_image)
                        )
                        .into(firstStoryImage);
            } else {
                firstStoryImage.setImageResource(R.drawable.placeholder_image);
            }
            firstStoryTitle.setText(AppUtils.htmlToSpannedLines(list.get(0).getTitle()));
            firstStoryId = list.get(0).getId();
            if (list.size() > 1) {
                if (list.get(1).getImgUrl() != null) {
                    Glide.with(context)
                            .load(list.get(1).getImgUrl().replace(" ", "%20").trim())
                            .apply(new RequestOptions()
                                    .transform(new CenterCrop())
                                    .placeholder(R.drawable.placeholder_image)
                                    .error(R.drawable.placeholder_image)
                            )
                            .into(secondStoryImage);
                } else {
                    secondStoryImage.setImageResource(R.drawable.placeholder_image);
                }
                secondStoryTitle.setText(AppUtils.htmlToSpannedLines(list.get(1).getTitle()));
                secondStoryId = list.get(1).getId();
            }
            return;
        }
        hasStories = false;
    }

    /**
     * Rebuilds displayedFoods from list for the current sortOption. Grouping sorts duplicate each
     * food once per value, foods without the sort field are removed, then sorting follows.
     */
    private void updateFoodList(ArrayList<Food> list) {
        // The adapter is cleared first, so if nothing survives the steps below it keeps showing an
        // empty list.
        if (displayedFoods != null) {
            displayedFoods.clear();
            foodAdapter.updateFoods(displayedFoods);
            foodAdapter.notifyDataSetChanged();
        }
        if (list != null && list.size() != 0) {
            ArrayList<Food> sortedList = new ArrayList<>(list);
            // One entry per grouping value, so a food shows in every group it belongs to
            if (sortOption.equals("Cuisine")) {
                int size = sortedList.size();
                ArrayList<Food> expandedList = new ArrayList<>();
                // A food with cuisines Thai and Fusion becomes two clones whose cuisine fields are
                // Thai and Fusion, so it lands in both groups; a food with no cuisines is dropped.
                // Ambience and location work the same way.
                for (int i = 0; i < size; i++) {
                    if (sortedList.get(i).getCuisines() != null && sortedList.get(i).getCuisines().length > 0) {
                        String[] cuisines = sortedList.get(i).getCuisines();
                        for (int j = 0; j < cuisines.length; j++) {
                            Food food;
                            try {
                                food = (Food) sortedList.get(i).clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                                food = null;
                            }
                            if (food != null) {
                                food.setCuisine(cuisines[j]);
                                expandedList.add(food);
                            }
                        }
                    }
                }
                // For search results with cuisines selected, only clones of a selected cuisine are
                // kept, so a Thai-and-Fusion food with only Thai selected shows under Thai alone.
                if (hasSearchResults() && MainActivity.selectedCuisines.size() > 0) {
                    ArrayList<Food> matchingList = new ArrayList<>();
                    for (int i = 0; i < expandedList.size(); i++) {
                        for (int j = 0; j < MainActivity.selectedCuisines.size(); j++) {
                            if (expandedList.get(i).getCuisine().equals(MainActivity.selectedCuisines.get(j))) {
                                matchingList.add(expandedList.get(i));
                                j = MainActivity.selectedCuisines.size();
                            }
                        }
                    }
                    expandedList.clear();
                    expandedList.addAll(matchingList);
                }
                sortedList.clear();
                sortedList.addAll(expandedList);
            } else if (sortOption.equals("Ambience")) {
                int size = sortedList.size();
                ArrayList<Food> expandedList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    if (sortedList.get(i).getAmbiences() != null && sortedList.get(i).getAmbiences().length > 0) {
                        String[] ambiences = sortedList.get(i).getAmbiences();
                        for (int j = 0; j < ambiences.length; j++) {
                            Food food;
                            try {
                                food = (Food) sortedList.get(i).clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                                food = null;
                            }
                            if (food != null) {
                                food.setAmbience(ambiences[j]);
                                expandedList.add(food);
                            }
                        }
                    }
                }
                if (hasSearchResults() && MainActivity.selectedAmbiences.size() > 0) {
                    ArrayList<Food> matchingList = new ArrayList<>();
                    for (int i = 0; i < expandedList.size(); i++) {
                        for (int j = 0; j < MainActivity.selectedAmbiences.size(); j++) {
                            if (expandedList.get(i).getAmbience().equals(MainActivity.selectedAmbiences.get(j))) {
                                matchingList.add(expandedList.get(i));
                                j = MainActivity.selectedAmbiences.size();
                            }
                        }
                    }
                    expandedList.clear();
                    expandedList.addAll(matchingList);
                }
                sortedList.clear();
                sortedList.addAll(expandedList);
            } else if (sortOption.equals("Location")) {
                int size = sortedList.size();
                ArrayList<Food> expandedList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    if (sortedList.get(i).getLocations() != null && sortedList.get(i).getLocations().length > 0) {
                        String[] locations = sortedList.get(i).getLocations();
                        for (int j = 0; j < locations.length; j++) {
                            Food food;
                            try {
                                food = (Food) sortedList.get(i).clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                                food = null;
                            }
                            if (food != null) {
                                food.setLocation_(locations[j]);
                                expandedList.add(food);
                            }
                        }
                    }
                }
                if (hasSearchResults() && MainActivity.selectedLocations.size() > 0) {
                    ArrayList<Food> matchingList = new ArrayList<>();
                    for (int i = 0; i < expandedList.size(); i++) {
                        for (int j = 0; j < MainActivity.selectedLocations.size(); j++) {
                            if (expandedList.get(i).getLocation_().equals(MainActivity.selectedLocations.get(j))) {
                                matchingList.add(expandedList.get(i));
                                j = MainActivity.selectedLocations.size();
                            }
                        }
                    }
                    expandedList.clear();
                    expandedList.addAll(matchingList);
                }
                sortedList.clear();
                sortedList.addAll(expandedList);
            }
            // removeInvalidFoods returns sortedList itself, so sorting sortedList on the next line
            // also orders displayedFoods. The rating and price options skip the expansion and work
            // on a plain copy.
            displayedFoods = removeInvalidFoods(sortedList);
            Collections.sort(sortedList, new FoodSortComparator());
            Log.d("FeastFragment", "sortResultLists Size = " + sortedList.size());
            if (displayedFoods.size() != 0) {
                foodAdapter.updateFoods(displayedFoods);
                foodAdapter.notifyDataSetChanged();
            }
        }
    }

    // Builds one tab with all foods plus one tab per group of the current sort option
    private void populateSections() {
        // Suppresses the page view that clearing the tabs and calling selectFirstTab would
        // otherwise trigger.
        skipTabTracking = true;
        sectionAdapter.clearFragments();
        sectionAdapter.notifyDataSetChanged();
        // With no displayed foods the tabs stay empty, without even an All tab.
        if (displayedFoods.size() == 0) {
            return;
        }
        sectionAdapter.clearFragments();
        sectionAdapter.notifyDataSetChanged();
        // One pass per group plus the All tab, with start marking where the next group begins in
        // displayedFoods. For Chinese, Chinese, Thai: tab 0 is All, tab 1 is Chinese with two
        // foods and moves start to 2, and tab 2 is Thai with one.
        int sectionCount = countSections();
        int start = 0;
        for (int i = 0; i < sectionCount + 1; i++) {
            FoodListFragment fragment = new FoodListFragment();
            ArrayList<Food> sectionFoods = new ArrayList<>();
            String title;
            boolean addSection = true;
            if (i == 0) {
                // All uses foodList rather than the expanded list, so each food appears once;
                // entries repeating the grouping array, name, priority and rating of an earlier
                // one are dropped.
                sectionFoods.addAll(foodList);
                sectionFoods = removeDuplicates(sectionFoods);
                Collections.sort(sectionFoods, new AllFoodsComparator());
                title = "All";
            } else if (sortOption.equals("Cuisine")) {
                title = displayedFoods.get(start).getCuisine();
                int j = start;
                while (j < displayedFoods.size() && title.equals(displayedFoods.get(j).getCuisine())) {
                    sectionFoods.add(displayedFoods.get(j));
                    j++;
                }
                if (j < displayedFoods.size()) {
                    start = j;
                }
            } else if (sortOption.equals("Ambience")) {
                title = displayedFoods.get(start).getAmbience();
                int j = start;
                while (j < displayedFoods.size() && title.equals(displayedFoods.get(j).getAmbience())) {
                    sectionFoods.add(displayedFoods.get(j));
                    j++;
                }
                if (j < displayedFoods.size()) {
                    start = j;
                }
            } else if (sortOption.equals("Location")) {
                title = displayedFoods.get(start).getLocation_();
                int j = start;
                while (j < displayedFoods.size() && title.equals(displayedFoods.get(j).getLocation_())) {
                    sectionFoods.add(displayedFoods.get(j));
                    j++;
                }
                if (j < displayedFoods.size()) {
                    start = j;
                }
            } else if (sortOption.equals("Rating: High to Low")) {
                // Rating tabs are titled with words, so "4" becomes "Very Good", and a run rated
                // "0" gets no tab.
                String rating = displayedFoods.get(start).getRating();
                if (!rating.equals("0")) {
                    for (int j = start; j < displayedFoods.size(); j++) {
                        if (!rating.equals(displayedFoods.get(j).getRating())) {
                            start = j;
                            break;
                        }
                        sectionFoods.add(displayedFoods.get(j));
                    }
                } else {
                    addSection = false;
                }
                title = ratingHeader(rating);
            } else {
                title = displayedFoods.get(start).getPrice();
                int j = start;
                while (j < displayedFoods.size() && title.equals(displayedFoods.get(j).getPrice())) {
                    sectionFoods.add(displayedFoods.get(j));
                    j++;
                }
                if (j < displayedFoods.size()) {
                    start = j;
                }
            }
            if (addSection) {
                fragment.setItems(this, sectionFoods, i);
                sectionAdapter.addFragment(fragment, title);
            }
        }
        sectionAdapter.notifyDataSetChanged();
        // Selects All with tracking suppressed.
        selectFirstTab();
    }

    /**
     * Rebuilds every chip from the list, showing rating numbers as words. A chip's close button
     * removes its value from the shared selection lists, updates the badge, drops the chip and
     * searches again.
     */
    private void showSelectedChips(List<String> chipList) {
        // Clear out all chips before adding the selected filters
        chipsLayout.removeAllViews();
        ArrayList<String> ratingItems = new ArrayList<String>();

        chipsLayout.setFlexDirection(FlexDirection.ROW);
        chipsLayout.setFlexWrap(FlexWrap.WRAP);
        chipsLayout.setJustifyContent(JustifyContent.FLEX_START);

        for(int i = 0; i < chipList.size(); i ++){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View chipLayout = inflater.inflate(R.layout.chip_layout, null);
            final TextView chipValueArg = (TextView) chipLayout.findViewById(R.id.tvChipTitle);
            ImageView closeButton = (ImageView) chipLayout.findViewById(R.id.imgViewClose);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ratings are stored as numbers but shown as words, so the label is converted
                    // back before removing it from selectedFilters and selectedRatings; the other
                    // lists hold the shown text directly. A list that lacks the value stays
                    // unchanged.
                    MainActivity.selectedFilters.remove(labelToRating(chipValueArg.getText().toString()));
                    MainActivity.selectedCuisines.remove(chipValueArg.getText().toString());

                    if (oneForOneMode) {
                        MainActivity.selectedAmbiences.remove(chipValueArg.getText().toString());
                        MainActivity.selectedLocations.remove(chipValueArg.getText().toString());
                        MainActivity.selectedPrices.remove(chipValueArg.getText().toString());
                    }
                    else {
                        MainActivity.selectedRatings.remove(labelToRating(chipValueArg.getText().toString()));
                        MainActivity.selectedPrices.remove(chipValueArg.getText().toString());
                    }

                    // Update the filter count badge
                    if (MainActivity.selectedFilters.size() == 0) {
                        filterCountText.setVisibility(View.INVISIBLE);
                    }
                    else
                        filterCountText.setText("" + MainActivity.selectedFilters.size());

                    removeChip(view);

                    // Re-runs the search with the remaining selections, which requestSearch
                    // applies locally.
                    searchAgain();
                }
            });
            chipValueArg.setText(ratingLabel(chipList.get(i)));
            chipsLayout.addView(chipLayout);
        }

    }

    /**
     * Starts with the 1-for-1 entries, which onCreateView may swap for the book-a-table ones. The
     * first callback is not tracked because skipSortTracking starts true. The list is rebuilt only
     * when the chosen text differs from sortOption: choosing Location while on Cuisine reruns
     * updateFoodList and populateSections.
     */
    private void setupSortSpinner() {
        spinnerArrayRes = R.array.oneForOneSpinnerOptions;
        spinnerAdapter = ArrayAdapter.createFromResource(context, spinnerArrayRes, R.layout.spinner_dropdown_item);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sortSpinner.setAdapter(spinnerAdapter);
        sortSpinner.setSelection(0);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {
                if (!skipSortTracking) {
                    skipTabTracking = true;
                    MainActivity.trackSimpleEvent("food:" + (oneForOneMode ? "1-for-1dining" : "book-a-table"), "NA", "Sort", prefs);
                }
                skipSortTracking = false;

                if(!sortOption.equals(sortSpinner.getSelectedItem().toString())) {
                    sortOption = sortSpinner.getSelectedItem().toString();
                    updateFoodList(foodList);
                    populateSections();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

    }

    /**
     * Adds an ad view to the top container that accepts banner or leaderboard sizes, and loads it
     * with one targeting value from AppUtils.getAdTargeting passed as AdMob network extras.
     */
    private void loadTopAd() {
        topAdContainer = (FrameLayout) rootView.findViewById(R.id.layout_top_ad_container);
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adView.setAdUnitId("/0000/placeholder_ad_unit");
        topAdContainer.addView(adView);
        Bundle bundle = new Bundle();
        bundle.putString(Links.meId, AppUtils.getAdTargeting(prefs));
        adView.loadAd(new AdManagerAdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());
    }

    /**
     * Like loadTopAd, but sends several targeting values read from prefs and AppUtils; the two
     * read from prefs fall back to empty strings when nothing is stored.
     */
    private void loadBottomAd() {
        bottomAdContainer = (FrameLayout) rootView.findViewById(R.id.layout_bottom_ad_container);
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adView.setAdUnitId("/0000/placeholder_ad_unit");
        bottomAdContainer.addView(adView);
        Bundle bundle = new Bundle();
        String segmentKey = Links.meId;
        bundle.putString(segmentKey, prefs.getString(segmentKey) != null ? prefs.getString(Links.meId) : "");
        bundle.putString("lotameid", AppUtils.getLotameId());
        bundle.putString("uid",
                prefs.getString(Links.LotameID) != null && !prefs.getString(Links.LotameID).equalsIgnoreCase("")
                        ? prefs.getString(Links.LotameID) : "");
        bundle.putString(Links.meSegments, AppUtils.getMeidSegments());
        adView.loadAd(new AdManagerAdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());
    }

    /**
     * Maps rating numbers 1 to 6 to words. Any other number, or non-numeric text such as a cuisine
     * name, comes back unchanged, the latter after the parse error is logged; the chips and search
     * tracking pass every selection through it.
     */
    private String ratingLabel(String ratingValue) {
        try {
            switch (Integer.parseInt(ratingValue)) {
                case 1:
                    return "Horrible";
                case 2:
                    return "Recommendable";
                case 3:
                    return "Good";
                case 4:
                    return "Very Good";
                case 5:
                    return "Excellent";
                case 6:
                    return "Wonderful";
            }
        }
        catch (NumberFormatException ex) {
            Log.e("Error", ex.getMessage());
        }
        return ratingValue;
    }

    /**
     * Same mapping as ratingLabel, used for the titles of rating tabs.
     */
    private String ratingHeader(String ratingValue) {
        try {
            switch (Integer.parseInt(ratingValue)) {
                case 1:
                    return "Horrible";
                case 2:
                    return "Recommendable";
                case 3:
                    return "Good";
                case 4:
                    return "Very Good";
                case 5:
                    return "Excellent";
                case 6:
                    return "Wonderful";
            }
        }
        catch (NumberFormatException ex) {
            Log.e("Error", ex.getMessage());
        }
        return ratingValue;
    }

    /**
     * Inverse of ratingLabel: a known word gives its number, and anything else comes back as
     * given.
     */
    private String labelToRating(String label) {
        switch (label) {
            case "Horrible":
                return "1";
            case "Recommendable":
                return "2";
            case "Good":
                return "3";
            case "Very Good":
                return "4";
            case "Excellent":
                return "5";
            case "Wonderful":
                return "6";
        }
        return label;
    }

    /**
     * The badge and the chips both come from MainActivity.selectedFilters. The count is set even
     * when the badge is hidden.
     */
    private void updateFilterBadge() {
        if (MainActivity.selectedFilters.size() == 0) {
            filterCountText.setVisibility(View.INVISIBLE);
        }
        else {
            filterCountText.setVisibility(View.VISIBLE);
        }

        // Show the number of selected filters
        filterCountText.setText("" + MainActivity.selectedFilters.size());

        showSelectedChips(MainActivity.selectedFilters);
    }

    /**
     * Empties all six shared selection lists on MainActivity; the badge and chips change only when
     * updateFilterBadge next runs.
     */
    private void clearSelectedFilters() {
        MainActivity.selectedFilters.clear();
        MainActivity.selectedCuisines.clear();
        MainActivity.selectedAmbiences.clear();
        MainActivity.selectedLocations.clear();
        MainActivity.selectedPrices.clear();
        MainActivity.selectedRatings.clear();
    }

    /**
     * Returns the field the current sort groups by for the displayed food at position; an unknown
     * option gives "".
     */
    private String groupLabelAt(int position) {
        if (sortOption.equals("Cuisine")) {
            return displayedFoods.get(position).getCuisine();
        }
        else if (sortOption.equals("Ambience")) {
            return displayedFoods.get(position).getAmbience();
        }
        else if (sortOption.equals("Location")) {
            return displayedFoods.get(position).getLocation_();
        }
        else if (sortOption.equals("Rating: High to Low")) {
            return displayedFoods.get(position).getRating();
        }
        else if (sortOption.equals("Price: Low to High")) {
            return displayedFoods.get(position).getPrice();
        }
        else if (sortOption.equals("Price: High to Low")) {
            return displayedFoods.get(position).getPrice();
        }
        return "";
    }

    private void hideAllLayouts() {
        featuredLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        foodListLayout.setVisibility(View.GONE);
        storiesLayout.setVisibility(View.GONE);
        sortLayout.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps foods whose Cuisine, Ambience or Location array, chosen by valueType, contains any
     * selected value, adding each food once at its first match. An empty selection returns the
     * input list itself, and an unknown valueType matches nothing. Selected Thai keeps a food with
     * cuisines Thai and Fusion.
     */
    private ArrayList<Food> filterByValues(ArrayList<Food> foodList, List<String> valuesList, String valueType) {
        ArrayList<Food> messengersList = new ArrayList<Food>();
        if (valuesList.size() > 0) {
            boolean itemFound = false;
            for(int i=0; i<foodList.size(); i++) {
                for (int j=0; j<valuesList.size(); j++) {
                    String[] stringArray = new String[0];
                    if (valueType.equals("Cuisine")) {
                        stringArray = foodList.get(i).getCuisines();
                    }
                    else if (valueType.equals("Ambience")) {
                        stringArray = foodList.get(i).getAmbiences();
                    }
                    else if (valueType.equals("Location")) {
                        stringArray = foodList.get(i).getLocations();
                    }
                    itemFound = false;
                    if (stringArray != null && stringArray.length > 0) {
                        for (int k = 0; k < stringArray.length; k++) {
                            if (stringArray[k].equals(valuesList.get(j))) {
                                messengersList.add(foodList.get(i));
                                k = stringArray.length;
                                itemFound = true;
                            }
                        }
                    }

                    if (itemFound)
                        j = valuesList.size();

                }
            }
            foodList = messengersList;
        }

        return foodList;
    }

    /**
     * Applies the cuisine, rating and price selections in turn, each step keeping foods that match
     * any value in its list; an empty selection skips its step. Ratings and prices compare exact
     * text, so rating "4" matches only "4".
     */
    private ArrayList<Food> filterBookTableFoods(ArrayList<Food> list) {
        ArrayList<Food> cuisineList = new ArrayList<>();
        if (MainActivity.selectedCuisines.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < MainActivity.selectedCuisines.size(); j++) {
                    String[] cuisines = list.get(i).getCuisines();
                    boolean itemFound = false;
                    if (cuisines != null && cuisines.length > 0) {
                        for (int k = 0; k < cuisines.length; k++) {
                            if (cuisines[k].equals(MainActivity.selectedCuisines.get(j))) {
                                cuisineList.add(list.get(i));
                                k = cuisines.length;
                                itemFound = true;
                            }
                        }
                    }
                    if (itemFound) {
                        j = MainActivity.selectedCuisines.size();
                    }
                }
            }
            list = cuisineList;
        }
        ArrayList<Food> ratingList = new ArrayList<>();
        if (MainActivity.selectedRatings.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < MainActivity.selectedRatings.size(); j++) {
                    if (list.get(i).getRating().equals(MainActivity.selectedRatings.get(j))) {
                        ratingList.add(list.get(i));
                        j = MainActivity.selectedRatings.size();
                    }
                }
            }
            list = ratingList;
        }
        ArrayList<Food> priceList = new ArrayList<>();
        if (MainActivity.selectedPrices.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < MainActivity.selectedPrices.size(); j++) {
                    if (list.get(i).getPrice().equals(MainActivity.selectedPrices.get(j))) {
                        priceList.add(list.get(i));
                        j = MainActivity.selectedPrices.size();
                    }
                }
            }
            return priceList;
        }
        return list;
    }

    /**
     * Chains cuisine, ambience and location through filterByValues and then the price step, so a
     * food must match every category that has selections.
     */
    private ArrayList<Food> filterOneForOneFoods(ArrayList<Food> list) {
        ArrayList<Food> filteredList = filterByValues(filterByValues(filterByValues(list, MainActivity.selectedCuisines, "Cuisine"),
                MainActivity.selectedAmbiences, "Ambience"), MainActivity.selectedLocations, "Location");
        ArrayList<Food> priceList = new ArrayList<>();
        if (MainActivity.selectedPrices.size() > 0) {
            for (int i = 0; i < filteredList.size(); i++) {
                for (int j = 0; j < MainActivity.selectedPrices.size(); j++) {
                    if (filteredList.get(i).getPrice().equals(MainActivity.selectedPrices.get(j))) {
                        priceList.add(filteredList.get(i));
                        j = MainActivity.selectedPrices.size();
                    }
                }
            }
            return priceList;
        }
        return filteredList;
    }

    /**
     * Shared tie-break: promoted foods first, then higher numeric priority, then newer createdAt.
     * With o1 priority "5" and o2 priority "2", 2 - 5 is negative, so o1 comes first; missing or
     * unparsable dates leave the pair equal.
     */
    private int compareByPriorityAndDate(Food o1, Food o2) {
        int promotedComparison = (o2.getPromoted() ? 1 : 0) - (o1.getPromoted() ? 1 : 0);
        if (promotedComparison == 0) {
            // Priorities must be integer text, since Integer.parseInt throws on anything else.
            int priorityComparison = Integer.parseInt(o2.getPriority()) - Integer.parseInt(o1.getPriority());
            if (priorityComparison == 0) {
                // The pattern expects times with milliseconds and a numeric zone offset such as
                // +0800.
                DateFormat DF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
                Date o1Date = null, o2Date = null;
                if (o1.getCreatedAt() != null && o2.getCreatedAt() != null) {
                    try {
                        o1Date = DF.parse(o1.getCreatedAt());
                        o2Date = DF.parse(o2.getCreatedAt());
                    } catch (ParseException e) {

                    }
                    if (o1Date != null && o2Date != null) {
                        return o2Date.compareTo(o1Date);
                    }
                }
            } else {
                return priorityComparison;
            }
        } else {
            return promotedComparison;
        }

        return 0;
    }

    /**
     * Hides everything, then shows the results frame with the empty message quoting the trimmed
     * query.
     */
    private void showNoResults() {
        hideAllLayouts();
        resultsLayout.setVisibility(View.VISIBLE);
        listResultsLayout.setVisibility(View.GONE);

        noResultsContainer.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);

        noResultsText.setText("No results found for \"" + searchEditText.getText().toString().trim() + "\"");
    }

    /**
     * The adapter starts on displayedFoods and gets this fragment as its click listener, so taps
     * on a group reach onFoodClick.
     */
    public void setupFoodRecycler2() {
        foodRecycler = (CustomRecyclerView) rootView.findViewById(R.id.rv_sort_food);
        foodRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        foodRecycler.setLayoutManager(linearLayoutManager);
        foodAdapter = new FoodSortAdapter(this, getContext(), displayedFoods, this);
        foodRecycler.setAdapter(foodAdapter);
    }

    /**
     * The featured adapter starts on featuredList; showFeatured later gives it a new list.
     */
    public void setupFeaturedRecycler() {
        featuredRecycler = (CustomRecyclerView) rootView.findViewById(R.id.rv_featured);
        featuredRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        featuredRecycler.setLayoutManager(linearLayoutManager);
        featuredAdapter = new FeaturedListAdapter(this, getContext(), featuredList);
        featuredRecycler.setAdapter(featuredAdapter);
    }

    /**
     * Binds the tabs to a pager whose pages live in the child fragment manager, with the adapter
     * also serving as the pager's view provider. Selecting a tab sends a page view unless
     * skipTabTracking is set, then scrolls back to the position that resets the sticky header when
     * the scroll view reports one other than -1.
     */
    private void setupSectionTabs() {
        sectionTabs = (TabLayout) rootView.findViewById(R.id.section_tabs);

        sectionPager = (WrapContentViewPagerFood) rootView.findViewById(R.id.section_pager);
        sectionAdapter = new FeastPagerAdapter(getChildFragmentManager());
        sectionPager.setViewProvider(sectionAdapter);
        sectionPager.setAdapter(sectionAdapter);
        sectionPager.setPagingEnabled(false);
        sectionTabs.setupWithViewPager(sectionPager);

        sectionTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!skipTabTracking) {
                    // The tab title is lower-cased and suffixed, so a tab "Thai" is tracked as
                    // "food:thai-tab".
                    String tabText = tab.getText().toString().toLowerCase() + "-tab";
                    analyticsLabel = "food:" + tabText;
                    MainActivity.trackPageView(analyticsLabel, MainActivity.previousPageName, "food", "Section page", prefs);
                    MainActivity.previousPageName = analyticsLabel;
                }
                skipTabTracking = false;

                int pos = scrollView.getScrollYToResetScrollStickyView();

                if (pos != -1)
                    scrollView.scrollTo(0, pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Selects the All tab without sending a page view; nothing happens when the pager has no tabs.
     */
    private void selectFirstTab() {
        TabLayout.Tab tabLayout = sectionTabs.getTabAt(0);
        if (tabLayout != null) {
            skipTabTracking = true;
            tabLayout.select();
        }
    }

    /**
     * Runs requestSearch only when online; searchAgain behaves the same.
     */
    private void searchIfOnline() {
        if (AppUtils.isNetworkAvailable(context)) {
            requestSearch();
        }
    }

    private void searchAgain() {
        if (AppUtils.isNetworkAvailable(context)) {
            requestSearch();
        }
    }

    /**
     * Sorts recommendations into buckets by how many of offer highlight, brand name and brand
     * highlight exceed 30 characters, and returns the first filled bucket: all three (the first
     * such entry ends the scan), any two, exactly one, and otherwise the last travel-type or
     * all-short entry. Lengths of 40, 35 and 10 land in the two-field bucket. A bucket counts only
     * if its offer name is non-null.
     */
    private Recommend pickBestRecommend(List<Recommend> list) {
        Recommend recommend, recommendOfferName, recommendBrandHighlight, recommendItem;
        recommend = new Recommend();
        recommendOfferName = new Recommend();
        recommendBrandHighlight = new Recommend();
        recommendItem = new Recommend();
        for (int i=0; i< list.size(); i++) {
            // Flight, hotel and ticket offers go to the fallback bucket whatever their text
            // lengths.
            if (list.get(i).getOfferType().equals("flight") || list.get(i).getOfferType().equals("hotel") || list.get(i).getOfferType().equals("ticket")) {
                recommendItem = list.get(i);
            } else {
                if (list.get(i).getOfferHighlight().length() > 30 && list.get(i).getBrandName().length() > 30 && list.get(i).getBrandHighlight().length() > 30) {
                    recommend = list.get(i);
                    break;
                } else if ((list.get(i).getOfferHighlight().length() > 30 && list.get(i).getBrandName().length() > 30)
                        || (list.get(i).getOfferHighlight().length() > 30 && list.get(i).getBrandHighlight().length() > 30)
                        || (list.get(i).getBrandName().length() > 30 && list.get(i).getBrandHighlight().length() > 30)) {
                    recommendOfferName = list.get(i);
                } else if ((list.get(i).getOfferHighlight().length() <= 30 && list.get(i).getBrandName().length() <= 30 && list.get(i).getBrandHighlight().length() <= 30)) {
                    recommendItem = list.get(i);
                } else {
                    recommendBrandHighlight = list.get(i);
                }
            }
        }
        if (recommend.getOfferName() != null) {
            return recommend;
        }
        if (recommendOfferName.getOfferName() != null) {
            return recommendOfferName;
        }
        if (recommendBrandHighlight.getOfferName() != null) {
            return recommendBrandHighlight;
        }

        return recommendItem;
    }

    /**
     * Sizes the highlighted card to the stored screen width times the device factor; a width of
     * 1080 and a factor of 0.8 would give 864 px. It then fills the offer and brand text, hiding
     * either description when it is empty, and null or travel-type data gets fixed placeholder
     * text.
     */
    private void bindRecommendCard(final Recommend recommendData) {
        CardView cardView = (CardView) rootView.findViewById(R.id.cardView_recommended);
        int parentWidth = prefs.getInt(Links.SCREEN_WIDTH);
        int newWidth = (int) (parentWidth * AppUtils.getHorizontalCardDimenForDevice(context));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(newWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(layoutParams);

        ShapeableImageView brandImage = (ShapeableImageView) cardView.findViewById(R.id.imgRecommended);
        TextView offerTitle = (TextView) cardView.findViewById(R.id.tvOfferTitle);
        TextView offerDescription = (TextView) cardView.findViewById(R.id.tvOfferDescription);
        TextView brandName = (TextView) cardView.findViewById(R.id.tvBrandName);
        TextView brandDescription = (TextView) cardView.findViewById(R.id.tvBrandDescription);

        brandImage.setImageResource(R.drawable.placeholder_image);
        if (recommendData != null && !recommendData.getOfferType().equals("flight") && !recommendData.getOfferType().equals("hotel") && !recommendData.getOfferType().equals("ticket")) {
            offerTitle.setText(recommendData.getOfferName());
            if (recommendData.getOfferHighlight().isEmpty()) {
                offerDescription.setVisibility(View.GONE);
            } else {
                offerDescription.setText(recommendData.getOfferHighlight());

            }
            brandName.setText(recommendData.getBrandName());
            if (recommendData.getBrandHighlight().isEmpty()) {
                brandDescription.setVisibility(View.GONE);
            } else {
                brandDescription.setText(recommendData.getBrandHighlight());

            }
        } else {
            offerTitle.setText("aaa");
            offerDescription.setText("");
            brandName.setText("");
            brandDescription.setText("");
        }
    }

    /**
     * Returns a new list without later entries that repeat an earlier one's grouping array text,
     * name, priority and rating. For rating and price sorts the arrays are not compared, so name,
     * priority and rating alone decide. j runs from the end, so removing an entry never skips one
     * still unchecked.
     */
    private ArrayList<Food> removeDuplicates(ArrayList<Food> list) {
        // Remove entries whose grouping values, name, priority and rating match an earlier entry
        ArrayList<Food> uniqueList = new ArrayList<Food>(list);
        for (int i = 0; i < uniqueList.size() - 1; i++) {
            for (int j = uniqueList.size() - 1; j > i; j--) {
                String cuisine1 = "", cuisine2 = "";
                if (sortOption.equals("Cuisine")) {
                    cuisine1 = Arrays.toString(uniqueList.get(i).getCuisines());
                    cuisine2 = Arrays.toString(uniqueList.get(j).getCuisines());
                } else if (sortOption.equals("Ambience")) {
                    cuisine1 = Arrays.toString(uniqueList.get(i).getAmbiences());
                    cuisine2 = Arrays.toString(uniqueList.get(j).getAmbiences());
                } else if (sortOption.equals("Location")) {
                    cuisine1 = Arrays.toString(uniqueList.get(i).getLocations());
                    cuisine2 = Arrays.toString(uniqueList.get(j).getLocations());
                }
                if (cuisine1.equals(cuisine2)
                        && uniqueList.get(i).getName().equals(uniqueList.get(j).getName())
                        && uniqueList.get(i).getPriority().equals(uniqueList.get(j).getPriority())
                        && uniqueList.get(i).getRating().equals(uniqueList.get(j).getRating())){
                        uniqueList.remove(j);
                }
            }
        }

        return uniqueList;
    }
}
