/*
 * Shows the details of one book-a-table dining offer, whose id comes from the "bookTableCardId"
 * argument. onCreateView looks up and wires the views, then posts that id to allBookATableOffers;
 * handleBookTableResponse parses the reply with Gson into ModelFeast, fills each section, hides
 * the ones with no data, and starts follow-up requests for review counts and missing similar-offer
 * images. feastData, availableOffers, merchantId, availableWishlist and requestQueue are shared
 * between the response handlers, the click handlers and the tracking calls, and trackClick and
 * trackPageView read feastData.data, so they rely on a parsed response. Wishlist and booking
 * actions check for a stored SSO id; without one they go through login (code 100) or a sign-up
 * dialog (code 104), and loginThenRun or onActivityResult then resumes the action. Every Volley
 * request is tagged with the context so it can be cancelled.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.feast.adapters.FacilityAdapter;
import app.feast.adapters.PricedTextAdapter;
import app.feast.adapters.TextAdapter;

import app.ui.MediaPagerAdapter;
import app.ui.MediaSources;
import app.ui.ReviewAdapter;
import app.ui.ReviewStatusAdapter;

import app.ui2.AppUtils;
import com.valnedor.meclub.Common.IntegerTypeAdapter;

import app.util.CryptoUtils;
import app.util.InfoFragment;

import com.valnedor.meclub.interfaces.FragmentHost;

import com.valnedor.meclub.webservices.Links;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import com.google.android.gms.ads.AdSize;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.Glide;

import androidx.core.content.ContextCompat;

import com.auth0.android.callback.Callback;

import com.auth0.android.authentication.AuthenticationException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.auth0.android.jwt.JWT;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.braze.Braze;
import com.google.gson.reflect.TypeToken;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SignUpActivity;
import com.valnedor.meclub.activity.WebViewActivity;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.model.UserRequest;
import com.valnedor.meclub.model.modelCommon.CountStatusReview;
import com.valnedor.meclub.model.modelCommon.Day;
import com.valnedor.meclub.model.modelCommon.FoodStory;
import com.valnedor.meclub.model.modelCommon.MerchantReview;
import com.valnedor.meclub.model.modelCommon.OpeningTimes;
import com.valnedor.meclub.model.modelCommon.SimilarOffer;
import com.valnedor.meclub.model.modelCommon.UserReview;
import com.valnedor.meclub.model.modelFeast.FacilityName;
import com.valnedor.meclub.model.modelFeast.ModelFeast;
import com.valnedor.meclub.notifications.NotificationsUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * The fragment is its own listener for button clicks and the expand toggles, for load-more calls
 * from ReviewAdapter, and for notification badge updates. onClick and onCheckedChanged dispatch on
 * view id, so a new clickable view needs both a listener registration in initViews and a branch
 * there.
 */
public class FeastBookTableDetailFragment extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ReviewAdapter.OnLoadMoreListener,
        SignUpActivity.LoginResultListener, NotificationsUtil.NotificationBadgeListener {

    // ── Views: containers & layout ────────────────────────────────────────────
    RelativeLayout backLayout;
    /**
     * Its background, text colour and label follow availableWishlist: the "added" drawable and
     * in-wishlist text when true, the accent colour and add-to-wishlist text when false.
     * handleBookTableResponse sets it, and so do the success callbacks of addToWishlist and
     * removeFromWishlist.
     */
    private Button wishlistButton;

    // ── Views: data display ───────────────────────────────────────────────────
    TextView titleText, subtitleText, highlightText;
    HtmlTextView termsText;
    HtmlTextView descriptionText;
    private HtmlTextView toEnjoyText;
    TextView menuLabel;
    private TextView toEnjoyLabel;
private Button viewAllButton;
    LinearLayout reviewInfoLayout;
    private LinearLayout validTillLayout;
    Button  menuButton;
    ProgressBar progressBar;

    /**
     * Inflated once in onCreateView. Every view lookup goes through it, including the later ones
     * in onResume and onCardsUpdated for the notification button and count.
     */
    View rootView;
    /**
     * Read from the "bookTableCardId" argument and sent as "id" to the detail and wishlist
     * endpoints. trackClick, trackPageView and the sign-up path pass it to Integer.parseInt, so
     * those paths need it to be numeric.
     */
    String bookTableId;

    private LinearLayout foodStoriesLayout;
    private TextView foodStoriesHeader;
    ImageView foodStoryImage1;
    ImageView foodStoryImage2;
    private TextView foodStoryTitle1;
    private TextView foodStoryTitle2;
    private LinearLayout openingTimesLayout;
    private LinearLayout addressLayout;
    private LinearLayout phoneLayout;



    /**
     * Both taken from the display metrics in onCreateView. Only screenWidth is used afterwards: it
     * is passed to SimilarOffersAdapter to size its cards.
     */
    int screenHeight;
    int screenWidth;
    /**
     * childFragment and fragmentTransaction are reused by each navigation (error page, view-all).
     * fragmentManager starts as getFragmentManager() and is replaced by the activity's support
     * manager once a similar offer is opened, and later navigations use whichever is current.
     */
    private Fragment childFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    HtmlTextView addressText;
    ViewPager mPager;

    TextView reviewScoreText;
    TextView reviewStatusLabel;
    TextView reviewStatusText;
    TextView ratingScoreText;

    /**
     * Blocks the scroll listener from appending a second null loading row while one page is
     * pending. Only a non-empty load-more reply sets it back to false.
     */
    private boolean isLoadingMore = false;
    /**
     * Static, so every instance of this fragment shares it, and each initViews call replaces it
     * with a helper for the newest instance's context.
     */
    static SharedPreferencesHelper sharedPrefs;
    Context context;
    private LinearLayout highlightLayout;
    RecyclerView similarOffersList;
    LinearLayout similarOffersLayout;
    RequestQueue requestQueue;
    TextView phoneText;
    /**
     * Tracks whether the comments list is shown, separately from the checkbox, and is flipped on
     * every comments toggle event. The comments branch in onCheckedChanged depends on the two
     * starting out in agreement (both off).
     */
    private boolean commentsVisible;
    List<String> highlightItems;
    private TextView highlightsLabel;
    private TextView facilitiesLabel;
    /**
     * Set from the response and flipped by the wishlist add and remove callbacks. onClick uses it
     * to choose add or remove, and to pick the label that trackClick reports.
     */
    private boolean availableWishlist;
    ImageView shareImage;
    private List<SimilarOffer> similarOffers;
    private FacilityAdapter facilitiesAdapter;
    private RecyclerView facilitiesList;
    /**
     * Kept as a string. Boolean.parseBoolean treats anything but "true" (in any case) as false,
     * while addToWishlist and removeFromWishlist choose the book endpoints only for the exact text
     * "false", so the two checks can disagree on values such as "FALSE" or "".
     */
    private String availableOffers;
    private List<FacilityName> facilities = new ArrayList<>();
    /**
     * Becomes 0 when the response has no idMerchant. It is sent to the review endpoints, put into
     * the booking widget HTML and passed as an extra to WebViewActivity.
     */
    private int merchantId;
    private LinearLayout detailsContainer;

    private ImageView shareIcon;
    /**
     * Set when another screen is pushed on top (a similar offer or a food story), so that onResume
     * sends the page view again on return. Nothing clears it, so each later resume tracks again as
     * well.
     */
    private boolean needsTrackingRefresh = false;
    private String shareLink;
    private TextView headerTitle;
    /**
     * HTML template passed to AppUtils.buildWidgetHtml together with the merchant id, the title
     * and a preferences helper, to build the page that WebViewActivity loads for booking.
     */
    private String widgetHtml = "<div id=\"YOUR_WIDGET_ID\" data-role=\"widget\"></div>";
    TextView reviewsHeader;
    TextView reviewCountText;
    TextView reviewCountLabel;
    ReviewAdapter commentsAdapter;
    /**
     * The same list object is handed to ReviewAdapter, so adding or removing items here changes
     * what the adapter shows once it is notified. A trailing null entry is the loading-row
     * placeholder for pagination.
     */
    List<UserReview> userReviews = new ArrayList<>();
    /**
     * Stays null until the first response parses. trackClick, trackPageView and the book-now
     * branch of onClick read feastData.data without a null check.
     */
    private ModelFeast feastData;
    private TextView validTillText;
    private HtmlTextView openingTimesText;
    TextView descriptionLabel;
    TextView termsLabel;
    CheckBox highlightsToggle;
    CheckBox descriptionToggle;
    CheckBox termsToggle;
    private CheckBox toEnjoyToggle;
    CheckBox commentsToggle;
    private TextView featuredLabel;
    private TextView noCommentsLabel;
    private CardView foodStoryCard1, foodStoryCard2;
     RecyclerView reviewStatusList;
     ReviewStatusAdapter reviewStatusAdapter;
     RecyclerView commentsList;
    RecyclerView openingTimesList;
    PricedTextAdapter highlightsAdapter;
    RecyclerView highlightsList;
     TextAdapter openingTimesAdapter;
    SimilarOffersAdapter similarOffersAdapter;
    StickyNestedScrollView scrollView;
     /**
      * When empty, hideEmptyDetailSections hides the book button and the review views. When
      * non-empty and the merchant id is non-zero, loadTotalReviews is started.
      */
     private String trackingUrl;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The platform recreates fragments through a public no-argument constructor, so the id has to
     * travel in the arguments Bundle rather than in a constructor.
     */
    public FeastBookTableDetailFragment() {
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Lifecycle — creation
    // ═════════════════════════════════════════════════════════════════════════


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments bookTableId stays null. org.json's put removes a key when the value is
        // null, so the detail request then goes out with no "id".
        if (getArguments() != null) {
            bookTableId = getArguments().getString("bookTableCardId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_feast_book_table_detail, container, false);
        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- onCreateView");
        fragmentManager = getFragmentManager();
        tagList = new ArrayList<>();

        // imagePagerAdapter is still null here, so the pager starts empty. handleBookTableResponse
        // builds a MediaPagerAdapter and sets it on the pager again.
        mPager = (ViewPager) rootView.findViewById(R.id.image_pager);
        mPager.setAdapter(imagePagerAdapter);

        // Fills the metrics from the default display in pixels; screenWidth is later handed to
        // SimilarOffersAdapter.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // initViews has to run first: it sets context and the static sharedPrefs and looks up the
        // views that the setup methods and loadBannerAd use.
        initViews();
        setupCommentsList();
        setupHighlightList();
        setupFacilitiesGrid();
        loadBannerAd();

        // context is assigned inside the condition, so it holds the activity on both branches
        // below.
        if (AppUtils.isNetworkAvailable(context = getActivity())) {
            loadBookTableDetail(bookTableId);
            // Runs alongside the detail request; handleBookTableResponse later restyles the same
            // button from the response's availableWishlist.
            AppUtils.checkStatusForWishlist(context, wishlistButton, sharedPrefs);
        } else {
            // When offline, the fragment pops itself, stores the message in the static
            // MainActivity.infoMessage, and adds an InfoFragment to the main container. The
            // message is set before showErrorPage commits.
            AppUtils.showNoNetworkPopup(getActivity());
            getActivity().onBackPressed();
            MainActivity.infoMessage = "No network connection";
            showErrorPage();
        }

        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- onCreateView -- End");

        // The button may be absent from the layout, hence the null check. It opens notifications
        // only when the host is MainActivity.
        View notifBtn = rootView.findViewById(R.id.notification_button);
        if (notifBtn != null) {
            notifBtn.setOnClickListener(v -> {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openNotifications();
                }
            });
        }

        return rootView;
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Initialisation — views, adapters, listeners
    // ═════════════════════════════════════════════════════════════════════════

    private void initViews() {
       // context has to be set before the SharedPreferencesHelper below and the getResources calls
       // later in this method.
       context=getActivity();
        // Each instance replaces the static helper, so every instance that is alive reads through
        // the newest one.
        sharedPrefs = new SharedPreferencesHelper(context);
        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- initView");
        detailsContainer = (LinearLayout) rootView.findViewById(R.id.details_container);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        validTillLayout = rootView.findViewById(R.id.valid_till_layout);
        shareIcon = rootView.findViewById(R.id.share_icon);
        openingTimesText = rootView.findViewById(R.id.opening_times_text);
        highlightLayout = rootView.findViewById(R.id.highlight_layout);
        scrollView = rootView.findViewById(R.id.scroll_view);

        wishlistButton = rootView.findViewById(R.id.wishlist_button);
        noCommentsLabel = rootView.findViewById(R.id.no_comments_label);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.back_layout);
        menuButton = rootView.findViewById(R.id.menu_button);
        validTillText = rootView.findViewById(R.id.valid_till_text);

        foodStoryImage1 = rootView.findViewById(R.id.food_story_image1);
        foodStoryImage2 = rootView.findViewById(R.id.food_story_image2);
        shareImage = rootView.findViewById(R.id.share_image);
        bookNowButton = rootView.findViewById(R.id.book_now_button);
        viewAllButton = rootView.findViewById(R.id.view_all_button);
        foodStoriesLayout = rootView.findViewById(R.id.food_stories_layout);
        toEnjoyText = rootView.findViewById(R.id.to_enjoy_text);
        facilitiesLabel = rootView.findViewById(R.id.to_enjoy_label);

        // All six views send clicks to onClick, which dispatches on view id. The menu button gets
        // a direct listener later if the response has a menu URL, and that listener replaces this
        // one.
        viewAllButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        bookNowButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        wishlistButton.setOnClickListener(this);

        featuredLabel = rootView.findViewById(R.id.featured_label);
        // facilitiesLabel above and toEnjoyLabel look up the same id, R.id.to_enjoy_label, so
        // hiding either one hides the same view.
        toEnjoyLabel = rootView.findViewById(R.id.to_enjoy_label);
        addressLayout = rootView.findViewById(R.id.address_layout);
        phoneLayout = rootView.findViewById(R.id.phone_layout);
        openingTimesLayout = rootView.findViewById(R.id.opening_times_layout);

        descriptionText = rootView.findViewById(R.id.description_text);
        termsText = rootView.findViewById(R.id.terms_text);
        descriptionLabel = rootView.findViewById(R.id.description_label);

        menuLabel = rootView.findViewById(R.id.menu_label);
        termsLabel = rootView.findViewById(R.id.terms_label);
        reviewsHeader = rootView.findViewById(R.id.reviews_header);
        titleText = rootView.findViewById(R.id.title_text);
        subtitleText = rootView.findViewById(R.id.subtitle_text);
        highlightText = rootView.findViewById(R.id.highlight_text);
        addressText = rootView.findViewById(R.id.address_text);
        phoneText = rootView.findViewById(R.id.phone_text);

        reviewScoreText = rootView.findViewById(R.id.review_score_text);
        reviewStatusLabel = rootView.findViewById(R.id.review_status_label);
        reviewStatusText = rootView.findViewById(R.id.review_status_text);
        ratingScoreText = rootView.findViewById(R.id.rating_score_text);
        reviewCountText = rootView.findViewById(R.id.review_count_text);
        reviewCountLabel = rootView.findViewById(R.id.review_count_label);
        reviewInfoLayout = rootView.findViewById(R.id.review_info_layout);

        descriptionToggle = rootView.findViewById(R.id.description_toggle);
        termsToggle = rootView.findViewById(R.id.terms_toggle);
        highlightsToggle = rootView.findViewById(R.id.highlights_toggle);
        toEnjoyToggle = rootView.findViewById(R.id.to_enjoy_toggle);
        commentsToggle = rootView.findViewById(R.id.comments_toggle);

        foodStoriesHeader = rootView.findViewById(R.id.food_stories_header);
        foodStoryTitle1 = rootView.findViewById(R.id.food_story_title1);
        foodStoryTitle2 = rootView.findViewById(R.id.food_story_title2);
        reviewStatusList = (RecyclerView) rootView.findViewById(R.id.review_status_list);
        commentsList = (RecyclerView) rootView.findViewById(R.id.comments_list);
        highlightsList = (RecyclerView) rootView.findViewById(R.id.highlights_list);
        // Disabling nested scrolling makes these lists lay out at full height and move with the
        // outer StickyNestedScrollView.
        commentsList.setNestedScrollingEnabled(false);
        highlightsList.setNestedScrollingEnabled(false);
        reviewStatusList.setNestedScrollingEnabled(false);
        openingTimesList = (RecyclerView) rootView.findViewById(R.id.opening_times_list);
        similarOffersList = rootView.findViewById(R.id.similar_offers_list);
        headerTitle = rootView.findViewById(R.id.header_title);
        headerTitle.setText(context.getResources().getString(R.string.book_table_title));
        similarOffersLayout = rootView.findViewById(R.id.similar_offers_layout);
        foodStoryCard1 = (CardView)rootView.findViewById(R.id.food_story_card1);
        foodStoryCard2 = (CardView)rootView.findViewById(R.id.food_story_card2);
        // The boxes are unchecked before the listeners are attached. A CompoundButton notifies
        // only its registered listener, so these resets do not trigger onCheckedChanged or
        // tracking.
        descriptionToggle.setChecked(false);
        highlightsToggle.setChecked(false);
        termsToggle.setChecked(false);
        commentsToggle.setChecked(false);
        toEnjoyToggle.setChecked(false);
        descriptionToggle.setOnCheckedChangeListener(this);
        highlightsToggle.setOnCheckedChangeListener(this);
        termsToggle.setOnCheckedChangeListener(this);
        commentsToggle.setOnCheckedChangeListener(this);
        toEnjoyToggle.setOnCheckedChangeListener(this);
        // Tapping the phone number places a call directly. Without the CALL_PHONE permission it
        // asks for it with request code 1001, which onRequestPermissionsResult matches and then
        // places the same call.
        phoneText.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{"android.permission.CALL_PHONE"},
                        1001
                );
            } else {
                // Permission already granted → proceed
                startActivity(
                        new Intent(
                                "android.intent.action.CALL",
                                Uri.parse("tel:" + phoneText.getText().toString().trim())
                        )
                );
            }
        });

        // A pull hides the swipe spinner at once and reloads the detail. During the reload the
        // page's own progress bar, shown through MainActivity.showProgress, serves as the
        // indicator.
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.accent);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
                loadBookTableDetail(bookTableId);
            }
        });
    }





    /**
     * Handles all five expand toggles. The first block sets the generic label and tracks the
     * action the button offered before the tap; the id switch then applies the per-section
     * behaviour.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked true means the user just expanded the section, so the tracked label is "Show
        // more" and the button now offers "Show less".
        if (buttonView.isChecked()) {
            buttonView.setText("Show less");
            trackClick("Show more");
        } else {
            buttonView.setText("Show more");
            trackClick("Show less");
        }

        int id = buttonView.getId();
        if (id == R.id.description_toggle) {
            setTextExpanded(buttonView.isChecked(),descriptionText);
        } else if (id == R.id.terms_toggle) {
            setTextExpanded(buttonView.isChecked(),termsText);
        } else if (id == R.id.highlights_toggle) {
            toggleHighlightList(buttonView.isChecked());
        } else if (id == R.id.comments_toggle) {
            // The comments branch replaces the label set above with "Hide comments" or "View
            // comments". setChecked matches the state the box already has, and a CompoundButton
            // fires only on change, so this does not call the listener again.
            if (!commentsVisible) {
                commentsList.setVisibility(View.VISIBLE);
                commentsToggle.setText("Hide comments");
                commentsToggle.setChecked(true);
                // The no-comments label shows only when the list is empty. A trailing null loading
                // row counts toward the size.
                if (userReviews.size() == 0) {
                    noCommentsLabel.setVisibility(View.VISIBLE);
                }
            } else {
                commentsList.setVisibility(View.GONE);
                commentsToggle.setText("View comments");
                commentsToggle.setChecked(false);
                noCommentsLabel.setVisibility(View.GONE);
            }
            commentsVisible = !commentsVisible;
        } else if (id == R.id.to_enjoy_toggle) {
            // The to-enjoy toggle hides itself when the text has fewer than 3 lines, which is the
            // collapsed height that setTextExpanded uses.
            if (toEnjoyText.getLineCount() < 3) {
                buttonView.setVisibility(View.GONE);
            }
            setTextExpanded(buttonView.isChecked(), toEnjoyText);
        }
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Adapter & layout setup
    // ═════════════════════════════════════════════════════════════════════════

    private void setupCommentsList() {
        // The adapter receives this fragment as its OnLoadMoreListener and the shared userReviews
        // list. onLoadMore then runs loadMoreReviews.
        commentsAdapter = new ReviewAdapter(this, this.userReviews, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(commentsList.getContext());
        commentsList.setLayoutManager(layoutManager);
        commentsList.setItemAnimator(new DefaultItemAnimator());
        commentsList.setNestedScrollingEnabled(false);
        commentsList.setAdapter(commentsAdapter);
        // Hidden until the comments toggle opens it.
        commentsList.setVisibility(View.GONE);

        // Pagination trigger. When the last fully visible row is the last item, a null placeholder
        // is appended for the loading row and isLoadingMore is set. Example: with 5 reviews the
        // last index is 4, so the null goes in at index 5.
        commentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoadingMore) {
                    // On an empty list both sides are -1, because
                    // findLastCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION, so a
                    // placeholder is appended there as well.
                    if (lm != null && lm.findLastCompletelyVisibleItemPosition() == userReviews.size() - 1) {
                        userReviews.add(null);
                        commentsAdapter.notifyItemInserted(userReviews.size() - 1);
                        isLoadingMore = true;
                    }
                }
            }
        });
    }

    /**
     * Three-column grid. The FacilityAdapter built here wraps the empty facilities list;
     * handleBookTableResponse builds and sets a new one when the response has facilityNames.
     */
    private void setupFacilitiesGrid() {
        facilitiesList = (RecyclerView) rootView.findViewById(R.id.facilities_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        facilitiesList.setLayoutManager(layoutManager);

        facilitiesAdapter = new FacilityAdapter(facilities, context);
        facilitiesList.setAdapter(reviewStatusAdapter);
    }

    /**
     * Runs from onCreateView and again after each response. With no highlight items it hides the
     * highlights toggle.
     */
    private void setupHighlightList() {
        highlightsLabel = (TextView) rootView.findViewById(R.id.highlights_label);
        if (highlightItems != null && highlightItems.size() > 0) {
            highlightsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            if (highlightItems.size() > 3) {
                highlightsAdapter = new PricedTextAdapter(highlightItems.subList(0, 6));
            } else {
                highlightsAdapter = new PricedTextAdapter(highlightItems);
            }

            highlightsList.setAdapter(highlightsAdapter);
        } else {
            highlightsToggle.setVisibility(View.GONE);
        }
    }

    /**
     * An empty count list hides both the reviews header and the status list, and no adapter is
     * created.
     */
    private void setupReviewStatus(List<CountStatusReview> countStatusReview) {
        if (countStatusReview.size() > 0) {
            reviewStatusList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            reviewStatusAdapter = new ReviewStatusAdapter(countStatusReview);
            reviewStatusList.setAdapter(reviewStatusAdapter);
        } else {
            reviewsHeader.setVisibility(View.GONE);
            reviewStatusList.setVisibility(View.GONE);
        }
    }

    /**
     * Horizontal list. A tap opens another instance of this fragment for the tapped offer's id. It
     * is added on top of this one with a back-stack entry, so Back returns here, and
     * needsTrackingRefresh makes onResume track this page again.
     */
    private void setupSimilarOffers(List<SimilarOffer> similarOffers) {
        similarOffersList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        similarOffersAdapter = new SimilarOffersAdapter(screenWidth, similarOffers, position -> {
            needsTrackingRefresh = true;
            FeastBookTableDetailFragment fragment = new FeastBookTableDetailFragment();
            Bundle b = new Bundle();
            // The offer id is turned into a string, which is what onCreate reads back from
            // "bookTableCardId".
            b.putString("bookTableCardId", "" + similarOffers.get(position).id.toString());
            fragment.setArguments(b);
            // Casts context to AppCompatActivity, and keeps that support manager in the field for
            // later navigations.
            fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, fragment);
            fragmentTransaction.commit();
        });
        similarOffersList.setAdapter(similarOffersAdapter);
    }

    /**
     * Adds a leaderboard-sized ad view to the ad container and requests an ad with custom
     * targeting taken from stored preferences and from static MainActivity segment values.
     */
    private void loadBannerAd() {
        ViewGroup adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdSizes(AdSize.LEADERBOARD);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.addView(adView);
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        // Links.meId is both the targeting key and the preference name its value is read from.
        String targetingKey = Links.meId;
        adView.loadAd(builder.addCustomTargeting(targetingKey, sharedPrefs.getString(targetingKey))
                .addCustomTargeting(Links.meSegments, MainActivity.meSegments)
                .addCustomTargeting("uid",
                        sharedPrefs.getString(Links.LotameID) != null && !sharedPrefs.getString(Links.LotameID).equalsIgnoreCase("")
                                ? sharedPrefs.getString(Links.LotameID) : "")
                .addCustomTargeting("lotameid", MainActivity.lotameSegments)
                .build());
    }

    List<String> tagList;
    /**
     * Null until the first response. PageChangeListener reads this field when a page is selected,
     * so it always uses the latest adapter.
     */
    MediaPagerAdapter imagePagerAdapter;
    /**
     * Listens through onClick; hideEmptyDetailSections hides it when trackingUrl is empty.
     */
    Button bookNowButton;


    // ═════════════════════════════════════════════════════════════════════════
    // Data loading — detail, more reviews
    // ═════════════════════════════════════════════════════════════════════════

    private void loadBookTableDetail(String id) {
        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable");

        ((MainActivity) getActivity()).showProgress(progressBar);
        JSONObject requestBody = new JSONObject();
        try {
            // sso_id is added only for a logged-in user, with newline characters removed from the
            // stored value.
            if (!sharedPrefs.getString(Links.SSO_ID).equals("")) {
                requestBody.put("sso_id", sharedPrefs.getString(Links.SSO_ID).replace("\n", ""));
            }

            requestBody.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- JsonObjectRequest");
        // POST to allBookATableOffers with the id. The success path hands the JSON to
        // handleBookTableResponse.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "allBookATableOffers/", requestBody,
               response -> {
                   handleBookTableResponse(response);

                },
                error -> {
                    AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Error");

                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    String message = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));

                    AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));

                    if (null != error.getMessage()) {
                        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- ErrorDetail -- " + error.getMessage());
                        Log.e("Error--", "" + error.getMessage());
                    }

                    getActivity().onBackPressed();
                    MainActivity.infoMessage = message;
                    showErrorPage();
                }) {
        };

        // 15 s timeout, one retry, backoff multiplier 1. Volley raises the timeout by timeout ×
        // multiplier before retrying, so the retry waits 30 s and a request can take about 45 s
        // before the error callback runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        // Each request creates its own queue, and requestQueue keeps only the most recent one.
        // onDestroyView and the back button cancel, through that field, the requests tagged with
        // context.
        requestQueue = Volley.newRequestQueue(context);
        // The context tag is what cancelAll(context) in onClick and onDestroyView matches.
        jsonObjectRequest.setTag(context);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fills the whole screen from one detail reply. Sections with no data are hidden; the toggles,
     * the scroll reset and the follow-up requests are scheduled at the end, after the content is
     * in place.
     */
    private void handleBookTableResponse(JSONObject response) {
        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response");
        ((MainActivity) getActivity()).hideProgress(progressBar);
        try {
            // IntegerTypeAdapter is registered for both int and Integer, so every integer field of
            // ModelFeast is read through it rather than Gson's default handling.
            Gson jsonParser = new GsonBuilder()
                    .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                    .create();
            feastData = jsonParser.fromJson(response.toString(), ModelFeast.class);
            // With a null model or null data nothing else happens: the progress bar is already
            // hidden and no error page is shown.
            if (feastData != null) {
                if (feastData.data != null) {

                    detailsContainer.setVisibility(View.VISIBLE);
                    AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response -- has data");
                    availableOffers = feastData.data.availableOffers;
                    // A missing idMerchant becomes 0, and the loadTotalReviews condition below
                    // treats 0 as having no merchant.
                    merchantId = feastData.data.idMerchant == null ? 0 : feastData.data.idMerchant;
                    trackingUrl = feastData.data.trackingUrl;

                    // The validity row shows only when expireTime is non-empty; the value is
                    // formatted by AppUtils.formatDateLong with the "dd/MM/yyyy" pattern.
                    if (!TextUtils.isEmpty(feastData.data.expireTime)) {
                        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response -- expireTime");
                        validTillLayout.setVisibility(View.VISIBLE);
                        String label = String.format("Valid till %s", AppUtils.formatDateLong(feastData.data.expireTime, "dd/MM/yyyy"));
                        validTillText.setText(label);
                    } else {
                        validTillLayout.setVisibility(View.GONE);
                    }

                    // Brings the wishlist button in line with the server's state. The "added"
                    // style also calls setEnabled(true).
                    availableWishlist = feastData.data.availableWishlist;
                    if (availableWishlist) {
                        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response -- availableWishlist");

                        wishlistButton.setBackground(getResources().getDrawable(R.drawable.bg_wishlist_added));
                        wishlistButton.setTextColor(getResources().getColor(R.color.wishlist_added_text));
                        wishlistButton.setText(getResources().getString(R.string.in_wishlist_label));
                        wishlistButton.setEnabled(true);
                    } else {
                        wishlistButton.setBackground(getResources().getDrawable(R.drawable.bg_wishlist_add));
                        wishlistButton.setTextColor(getResources().getColor(R.color.accent));
                        wishlistButton.setText(getResources().getString(R.string.add_to_wishlist_label));
                    }

                    shareLink = feastData.data.linkShare;


                    // Offers use imageUrl when it is non-null and non-empty, and fall back to imgs
                    // otherwise; non-offers always use imgs.
                    List<String> offerImage = null;
                    if (Boolean.parseBoolean(availableOffers)) {
                        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response -- availableOffer");
                        offerImage = feastData.data.imageUrl != null && feastData.data.imageUrl.size() > 0 ? feastData.data.imageUrl : feastData.data.imgs;
                    } else
                        offerImage = feastData.data.imgs;

                    // The adapter is built from the chosen images plus the video URL and
                    // embedded-video data, so each response replaces the whole media set.
                    imagePagerAdapter = new MediaPagerAdapter(new MediaSources(offerImage, feastData.data.videoUrl, feastData.data.videoEmbedded), getContext());

                    // The pager is looked up again and given the new adapter. Clearing the
                    // listeners first stops refreshes from stacking PageChangeListeners.
                    mPager = (ViewPager) rootView.findViewById(R.id.image_pager);
                    mPager.setAdapter(imagePagerAdapter);
                    mPager.clearOnPageChangeListeners();
                    mPager.addOnPageChangeListener(new PageChangeListener(this));

                    // When the host implements FragmentHost, its player is stopped before page 0
                    // is shown.
                    if (context instanceof FragmentHost) {
                        ((FragmentHost) context).getPlayer().stop();
                    }
                    // showPageWithDelay is handed the pager, page 0 and true.
                    imagePagerAdapter.showPageWithDelay(mPager, 0, true);
                    setupHighlightList();
                    // Title and highlight are hidden when their converted text is empty; the
                    // subtitle is always set.
                    setTextOrHide(AppUtils.htmlToSpannedLines(feastData.data.title).toString(), titleText);
                    subtitleText.setText(AppUtils.htmlToSpannedLines(feastData.data.subTitle));
                    setTextOrHide(AppUtils.htmlToSpannedLines(feastData.data.offerHightlight).toString(), highlightText);

                    AppUtils.setHtmlToTextView(context, feastData.data.description, descriptionText, descriptionLabel, descriptionToggle, descriptionLabel);
                    AppUtils.setHtmlToTextView(context, feastData.data.termConditions, termsText, termsLabel, termsToggle, termsLabel);
                    AppUtils.setHtmlToTextView(context, feastData.data.toEnjoy, toEnjoyText, toEnjoyLabel);

                    // The grid is rebuilt only when facilityNames is present. Otherwise the
                    // adapter from an earlier setup stays.
                    if (feastData.data.facilityNames != null) {
                        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response -- facilityNames");
                        facilitiesList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        facilitiesAdapter = new FacilityAdapter(feastData.data.facilityNames, context);
                        facilitiesList.setAdapter(facilitiesAdapter);
                    }

                    // Offer branch. The phone number comes from contact first, then the merchant's
                    // phone, and the row is hidden when neither exists. The address uses location,
                    // then the merchant address, in the same way.
                    if (Boolean.parseBoolean(availableOffers)) {
                        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response -- availableOffer1");

                        if (!TextUtils.isEmpty(feastData.data.contact)) {
                            setTextOrHide(AppUtils.htmlToSpannedLines(feastData.data.contact).toString(), phoneText, phoneLayout);
                        } else if (feastData.data.merchantInfor != null && !TextUtils.isEmpty(feastData.data.merchantInfor.phone)) {
                            setTextOrHide(AppUtils.htmlToSpannedLines(feastData.data.merchantInfor.phone).toString(), phoneText, phoneLayout);
                        } else {
                            phoneLayout.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(feastData.data.location)) {
                            AppUtils.setHtmlToTextView(context, feastData.data.location, addressText, addressLayout);
                        } else if (feastData.data.merchantInfor != null && !TextUtils.isEmpty(feastData.data.merchantInfor.address)) {
                            AppUtils.setHtmlToTextView(context, feastData.data.merchantInfor.address, addressText, addressLayout);
                        } else {
                            addressLayout.setVisibility(View.GONE);
                        }

                        // Free-text opening times win over the merchant's structured times. When
                        // the text is used, the list is hidden; when it is not, the list is built
                        // by buildOpeningTimeList and the whole layout is hidden when the list
                        // comes back empty.
                        if (!TextUtils.isEmpty(feastData.data.openingTimes)) {
                            setTextOrHide(AppUtils.htmlToSpannedLines(feastData.data.openingTimes).toString(), openingTimesText, openingTimesLayout);
                            openingTimesList.setVisibility(View.GONE);
                        } else {
                            openingTimesText.setVisibility(View.GONE);
                            OpeningTimes openingTimes = feastData.data.merchantInfor != null ? feastData.data.merchantInfor.openingTimes : null;
                            if (openingTimes != null) {
                                List<String> openingTimeList = buildOpeningTimeList(openingTimes);
                                if (openingTimeList != null && openingTimeList.size() > 0) {
                                    openingTimesLayout.setVisibility(View.VISIBLE);
                                    openingTimesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                    openingTimesAdapter = new TextAdapter(openingTimeList);
                                    openingTimesList.setAdapter(openingTimesAdapter);
                                } else {
                                    openingTimesLayout.setVisibility(View.GONE);
                                }
                            } else {
                                openingTimesLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Non-offer branch. Only merchant info is used for phone, address and
                        // opening times, and the free-text opening times view is always hidden.
                        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response -- availableOffer2");

                        if (feastData.data.merchantInfor != null && !TextUtils.isEmpty(feastData.data.merchantInfor.phone)) {
                            setTextOrHide(AppUtils.htmlToSpannedLines(feastData.data.merchantInfor.phone).toString(), phoneText, phoneLayout);
                        } else {
                            phoneLayout.setVisibility(View.GONE);
                        }

                        // When merchantInfor has no address, nothing in this branch changes the
                        // address views.
                        if (feastData.data.merchantInfor != null && !TextUtils.isEmpty((feastData.data.merchantInfor.address))) {
                            setTextOrHide(AppUtils.htmlToSpannedLines(feastData.data.merchantInfor.address).toString(), addressText, addressLayout);
                        }

                        openingTimesText.setVisibility(View.GONE);
                        OpeningTimes openingTimes = feastData.data.merchantInfor != null ? feastData.data.merchantInfor.openingTimes : null;
                        if (openingTimes != null) {
                            List<String> openingTimeList = buildOpeningTimeList(openingTimes);
                            if (openingTimeList != null && openingTimeList.size() > 0) {
                                openingTimesLayout.setVisibility(View.VISIBLE);
                                openingTimesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                openingTimesAdapter = new TextAdapter(openingTimeList);
                                openingTimesList.setAdapter(openingTimesAdapter);
                            } else {
                                openingTimesLayout.setVisibility(View.GONE);
                            }
                        } else {
                            openingTimesLayout.setVisibility(View.GONE);
                        }
                    }
                    setupReviewSummary(feastData);
                    setupFoodStories(feastData.data.foodStories);

                    // When a menu URL is present, a direct listener replaces the onClick
                    // registration. It tracks "View PDF" and opens the URL with ACTION_VIEW;
                    // otherwise the menu label and button are hidden.
                    if (feastData.data.menu != null && !TextUtils.isEmpty(feastData.data.menu.url)) {
                        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response -- menuUrl");
                        String menuUrl = feastData.data.menu.url;
                        menuButton.setOnClickListener(view -> {
                            trackClick("View PDF");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(menuUrl));
                            startActivity(intent);
                        });
                    } else {
                        menuLabel.setVisibility(View.GONE);
                        menuButton.setVisibility(View.GONE);
                    }

                    similarOffers = feastData.data.similarOffers;
                    if (similarOffers != null && similarOffers.size() > 0) {
                        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response -- similarOffers");
                        setupSimilarOffers(similarOffers);
                    } else {
                        similarOffersLayout.setVisibility(View.GONE);
                    }

                    // Each toggle's visibility depends on the text's line count. That count is
                    // only known after layout, so toggleExpandCheckbox posts its check.
                    toggleExpandCheckbox(descriptionText, descriptionToggle);
                    toggleExpandCheckbox(termsText, termsToggle);
                    toggleExpandCheckbox(toEnjoyText, toEnjoyToggle);
                    // These run after the sections are filled so they can override them. For
                    // example, an empty trackingUrl hides review views that setupReviewSummary
                    // just showed.
                    hideEmptyDetailSections();
                    hideOfferOnlySections();

                    // Posted so the scroll to the top happens after the new content has been laid
                    // out.
                    scrollView.post(() -> scrollView.scrollTo(0, 0));
                    // Total review counts are fetched only when a tracking URL exists and the
                    // merchant id is non-null and non-zero. The Handler post defers the request
                    // until the current main-thread work finishes.
                    if (!TextUtils.isEmpty(trackingUrl) && null != feastData.data.idMerchant && feastData.data.idMerchant != 0) {
                        AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response -- idMerchant");
                        new Handler().post(()->{
                            loadTotalReviews();
                        });
                    }
                    // Starts the image lookups for similar offers that have no image, then records
                    // the page view. trackPageView needs feastData, which is set above.
                    loadSimilarOfferImages();
                    trackPageView();
                }

            }
        } catch (JsonSyntaxException ex) {
            AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response -- Exception1: " + ex.getLocalizedMessage());
            ((MainActivity) getActivity()).hideProgress(progressBar);
            Log.e("Error--", ex.getLocalizedMessage());

            getActivity().onBackPressed();
            MainActivity.infoMessage = "Failed to get response";
            showErrorPage();
        } catch (JsonIOException fx) {
            AppUtils.appendToLog(getContext(), "FeastBookTableDetailFragment -- requestBookATable -- Response -- Exception2: " + fx.getLocalizedMessage());
            ((MainActivity) getActivity()).hideProgress(progressBar);
            Log.e("Error--", fx.getLocalizedMessage());

            getActivity().onBackPressed();
            MainActivity.infoMessage = "Failed to get response";
            showErrorPage();
        }
    }

    /**
     * Has effect only with more than 3 items. Collapsed, it shows the first 3; expanded, all of
     * them; then it refreshes the adapter.
     */
    private void toggleHighlightList(boolean showAll) {
        if (highlightItems != null && highlightItems.size() > 3) {
            if (showAll) {
                highlightsAdapter.setItems(highlightItems);
            } else {
                highlightsAdapter.setItems(highlightItems.subList(0, 3));
            }
            highlightsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collapsed height is 3 lines, the same threshold that toggleExpandCheckbox and the to-enjoy
     * branch use to decide whether a toggle is needed.
     */
    private void setTextExpanded(boolean expanded, TextView textView) {
        if (expanded) {
            textView.setMaxLines(Integer.MAX_VALUE);
        } else {
            textView.setMaxLines(3);
        }
    }
    /**
     * Fills the two story cards only when at least two stories exist. Each image loads through
     * Glide with a circle crop only when its URL is non-null and non-empty, and the placeholder
     * drawable is used while loading and on error.
     */
    private void setupFoodStories(List<FoodStory> foodStories){
        if (foodStories != null && foodStories.size() >= 2) {
            foodStoriesLayout.setVisibility(View.VISIBLE);
            foodStoriesHeader.setText(getString(R.string.food_stories_title));
            if (foodStories.get(0).imgUrl != null && !foodStories.get(0).imgUrl.equals("")){
                Glide.with(context).load(foodStories.get(0).imgUrl)
                        .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image))
                        .into(foodStoryImage1);
            }
            if (foodStories.get(1).imgUrl != null && !foodStories.get(1).imgUrl.equals("")) {
                Glide.with(getActivity()).load(foodStories.get(1).imgUrl)
                        .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image)).into(foodStoryImage2);
            }
            foodStoryTitle1.setText(AppUtils.htmlToSpannedLines(foodStories.get(0).title));
            foodStoryTitle2.setText(AppUtils.htmlToSpannedLines(foodStories.get(1).title));
        }
        // Each card opens the story at the same list position as its title, 0 or 1, through
        // openFoodStory.
        foodStoryCard1.setOnClickListener(view -> {
            openFoodStory(foodStories.get(0).id);
        });
        foodStoryCard2.setOnClickListener(view -> {
            openFoodStory(foodStories.get(1).id);
        });
    }

    /**
     * getLineCount is 0 before layout, so the check is posted to run after the TextView has
     * measured its text. The toggle appears only when the text exceeds 3 lines.
     */
    private void toggleExpandCheckbox(TextView text, CheckBox toggle) {
        text.post(() -> {
            if (text.getLineCount() > 3) {
                toggle.setVisibility(View.VISIBLE);
            } else {
                toggle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Null or empty text hides the TextView and every extra view passed in. Non-empty text only
     * sets the text and does not make anything visible again, so a section hidden by an earlier
     * response stays hidden after a refresh.
     */
    private void setTextOrHide(String text, TextView textView, View... views) {
        if (TextUtils.isEmpty(text)) {
            for (View view : views) {
                view.setVisibility(View.GONE);
            }
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Navigation & sub-screens
    // ═════════════════════════════════════════════════════════════════════════


    private void showErrorPage() {
        // Adds an InfoFragment on the main container with a back-stack entry, using
        // fragmentManager as currently set.
        childFragment = new InfoFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, childFragment);
        fragmentTransaction.commit();
    }

    /**
     * Sends a click event whose merchant part is status:score/6:total. For example, status "Good",
     * score 4.5 and totalReview "12" give "Good:4.5/6:12"; with no status counts it is "NA:NA:NA".
     * totalReview is parsed with Integer.parseInt, so it has to be numeric.
     */
    private void trackClick(String labelClick) {
        String merchantInfoParam;
        if(feastData.data.merchantReview!=null && feastData.data.merchantReview.countStatusReview != null && feastData.data.merchantReview.countStatusReview.size() > 0){
            int totalReviewsValue = feastData.data.merchantReview.totalReview != null && !feastData.data.merchantReview.totalReview.isEmpty() ? Integer.parseInt(feastData.data.merchantReview.totalReview) : 0;
            double reviewScoreValue = feastData.data.merchantReview.reviewScore != null ? feastData.data.merchantReview.reviewScore : 0;
            // A missing or empty status is reported as "NA"; a missing score becomes 0.0 and a
            // missing total becomes 0.
            String reviewStatusValue = feastData.data.merchantReview.statusReview != null && !feastData.data.merchantReview.statusReview.isEmpty() ? feastData.data.merchantReview.statusReview : "NA";
            merchantInfoParam = reviewStatusValue + ":" + reviewScoreValue + "/6"+ ":" + totalReviewsValue;
        }else{
            merchantInfoParam = "NA:NA:NA";
        }
        String statusJapan = "NA:NA:NA";
        // Parsed from bookTableId, so a non-numeric id throws NumberFormatException here.
        int idValue = Integer.parseInt(bookTableId);
        String title = MainActivity.validateTrackingValue(feastData.data.title) ;
        String subtitle = "";
        String postType = "food:book-a-table-details";
        // Four parts joined with ":": title, subtitle, highlight, and expireTime converted from
        // the ISO-style pattern to yyyyMMdd. Each part goes through
        // MainActivity.validateTrackingValue.
        String offerDetail = MainActivity.validateTrackingValue(feastData.data.title)
                + ":" + MainActivity.validateTrackingValue(feastData.data.subTitle)
                + ":" + MainActivity.validateTrackingValue(feastData.data.offerHightlight)
                + ":" + MainActivity.validateTrackingValue(AppUtils.convertDateFormat(feastData.data.expireTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));

        MainActivity.trackEventAnalytics(idValue, title, subtitle, postType, offerDetail, merchantInfoParam, statusJapan, labelClick, sharedPrefs);
    }

    /**
     * Reports this page with MainActivity.previousPageName as the referrer, then stores this
     * page's name there, so the next screen reports this page as its previous one.
     */
    private void trackPageView() {
        String publishDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(feastData.data.publishDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));
        MainActivity.trackContentAnalytics(Integer.parseInt(bookTableId), MainActivity.validateTrackingValue(feastData.data.title), publishDate,
                "food:book-a-table-details", MainActivity.previousPageName, "food", "Detail Page", sharedPrefs);
        MainActivity.previousPageName = "food:book-a-table-details";
    }

    /**
     * Adds a StoryDetailFragment on top, with the story id and the "Food" category, and a
     * back-stack entry. The flag makes onResume track this page again on return.
     */
    private void openFoodStory(int id) {
        needsTrackingRefresh = true;
        Fragment fragment = new StoryDetailFragment();
        Bundle b = new Bundle();
        b.putString("story_details_id", String.valueOf(id));
        b.putString("story_details_category", "Food");
        fragment.setArguments(b);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, fragment);
        transaction.commit();
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Login / auth flow
    // ═════════════════════════════════════════════════════════════════════════

    private void loginThenRun(final int requestCode) {

        WebAuthProvider.login(MainActivity.authClient)
                .withScheme("com.example.android.member")
                .withScope("openid profile email offline_access")
                .withAudience("https://auth.example/api")
                .start(context, new Callback<Credentials, AuthenticationException>() {
                    @Override
                    public void onFailure(AuthenticationException exception) {
                        Log.getStackTraceString(exception);
                    }

                    @Override
                    public void onSuccess(Credentials credentials) {
                        // Claims are read by name. asLong and asString return null for a missing
                        // claim, which is why first name, last name, picture and gender get
                        // defaults below.
                        JWT jwt = new JWT(credentials.getIdToken());
                        Long tokenExpires = jwt.getClaim("exp").asLong();
                        String externalIdString = jwt.getClaim("external_id").asString();
                        String emailString = jwt.getClaim("email").asString();
                        String firstName = jwt.getClaim("first_name").asString();
                        String lastName = jwt.getClaim("last_name").asString();
                        String imagePathString = jwt.getClaim("picture").asString();
                        //Get gender info
                        String gender = jwt.getClaim("gender").asString();
                        Braze.getInstance(context).changeUser(externalIdString);

                        RequestModel requestModel = new RequestModel();
                        requestModel.user = new UserRequest();
                        requestModel.user.setDob("");
                        // Email, external id and access token pass through CryptoUtils.decrypt
                        // before going into the request model, while the prefs below receive the
                        // external id and the access token unchanged.
                        requestModel.user.setEmail(CryptoUtils.decrypt(context, emailString));
                        requestModel.user.setFirst_name(firstName == null ? "" : firstName);
                        requestModel.user.setLast_name(lastName == null ? "" : lastName);
                        requestModel.user.setMobile("");
                        requestModel.user.setImage_path(imagePathString == null ? "" : imagePathString);
                        requestModel.user.setLogin_type("social");
                        requestModel.user.setSso_id(CryptoUtils.decrypt(context, externalIdString));
                        requestModel.user.setSso_auth_token(CryptoUtils.decrypt(context, credentials.getAccessToken()));
                        //Set gender
                        if (gender == null) {
                            gender = "Other";
                        }
                        requestModel.user.setGender(gender);
                        // Expiry is stored only when the exp claim is present.
                        if (tokenExpires != null) {
                            sharedPrefs.putLong(Links.TOKEN_EXPIRY, tokenExpires);
                        }
                        sharedPrefs.putString(Links.EXTERNAL_ID, externalIdString);
                        sharedPrefs.putString(Links.SSO_AUTH_TOKEN, credentials.getAccessToken());
                        MainActivity.saveLoginData(requestModel, sharedPrefs, getActivity());


                        // Code 100 resumes the wishlist add. Code 104 opens the booking web view
                        // the same way onActivityResult does. onClick is the only shown caller and
                        // passes 100.
                        if (requestCode == 100) {
                            addToWishlist();
                        } else if (requestCode == 104) {
                            trackClick(AppUtils.lastClickedLabel);
                            String url = AppUtils.buildWidgetHtml(widgetHtml, merchantId + "", titleText.getText().toString(), new SharedPreferencesHelper(context));
                            Intent in = new Intent(context, WebViewActivity.class);
                            in.putExtra("typeUrlWebView", url);
                            in.putExtra("isLoadHtmlWebView", true);
                            in.putExtra("titleWebView", "Book Now");
                            in.putExtra("merchantId", merchantId);
                            in.putExtra("foodId", bookTableId);
                            context.startActivity(in);
                            AppUtils.dismissDialouge();

                        }
                    }
                });
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Wishlist & book actions
    // ═════════════════════════════════════════════════════════════════════════

    private void addToWishlist() {
        // The exact text "false" selects the book wishlist endpoint, and any other value selects
        // the offer endpoint. equals is called on availableOffers, so it has to be set by a
        // response first.
        String url = availableOffers.equals("false")
                ? AppGlobalUrl.BASE_URL + "add-book-wishlist-mobile"
                : AppGlobalUrl.BASE_URL + "add-offer-wishlist-mobile";
        Log.d("TAG", "bookATableID: " + bookTableId);
        JSONObject requestBody = new JSONObject();

        try {
            // Only reached when an SSO id is stored; it is sent with newline characters removed.
            requestBody.put("sso_id", sharedPrefs.getString(Links.SSO_ID).replace("\n", ""));
            requestBody.put("id", bookTableId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((MainActivity) getActivity()).showProgress(progressBar);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestBody,
                response -> getActivity().runOnUiThread(() -> {
                    // A reply message containing the server's "already" text, lowercased, marks a
                    // duplicate add. The finally block switches the button to "added" in every
                    // case, including when the field is missing, and the toast appears only for a
                    // real add.
                    boolean isDuplicate = false;
                    try {
                        isDuplicate = response.getString("responseMessge").toLowerCase().contains("allready");
                    } catch (JSONException e) {
                        Log.e("Error", e.getMessage());
                    } finally {
                        ((MainActivity) getActivity()).hideProgress(progressBar);
                        availableWishlist = true;
                        wishlistButton.setBackground(getResources().getDrawable(R.drawable.bg_wishlist_added));
                        wishlistButton.setTextColor(getResources().getColor(R.color.wishlist_added_text));
                        wishlistButton.setText(getResources().getString(R.string.in_wishlist_label));
                        if (!isDuplicate) {
                            Toast.makeText(context, getResources().getString(R.string.added_to_wishlist_message), Toast.LENGTH_SHORT).show();
                        }
                    }
                }),
                error -> {
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    // On failure only the progress bar and a toast change, so the button keeps its
                    // previous state.
                    Toast.makeText(context, "Can't add to wishlist. Server error", Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                String userToken = sharedPrefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", userToken != null ? userToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        requestQueue = Volley.newRequestQueue(context);
        jsonObjectRequest.setTag(context);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Mirrors addToWishlist. The book or offer removal endpoint is chosen the same way, and
     * success switches the button back to "add". The error toast shows the raw Volley error text.
     */
    private void removeFromWishlist(String id) {

        String url = availableOffers.equals("false")
                ? AppGlobalUrl.BASE_URL + "remove-wishlist-book-mobile"
                : AppGlobalUrl.BASE_URL + "remove-offer-wishlist-mobile";

        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("sso_id", sharedPrefs.getString(Links.SSO_ID).replace("\n", ""));
            requestBody.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((MainActivity) getActivity()).showProgress(progressBar);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestBody,
              response -> {
                  ((MainActivity) getActivity()).hideProgress(progressBar);
                  availableWishlist = false;
                  wishlistButton.setBackground(getResources().getDrawable(R.drawable.bg_wishlist_add));
                  wishlistButton.setTextColor(getResources().getColor(R.color.accent));
                  wishlistButton.setText(getResources().getString(R.string.add_to_wishlist_label));
                  Toast.makeText(context, getResources().getString(R.string.removed_from_wishlist_message), Toast.LENGTH_SHORT).show();
              },
                error -> {

                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    Log.d("HCT", "removeFromWishlist: " + String.valueOf(error));
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();

                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                String userToken = sharedPrefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", userToken != null ? userToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        requestQueue = Volley.newRequestQueue(getContext());
        jsonObjectRequest.setTag(context);
        requestQueue.add(jsonObjectRequest);
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Reviews
    // ═════════════════════════════════════════════════════════════════════════

    private void setupReviewSummary(ModelFeast feast) {
        // The summary is filled only when the status counts are non-empty and the score is at
        // least 1.0. Anything else falls through to hiding the review views.
        MerchantReview merchantReview = feast.data.merchantReview;
        if (merchantReview != null && merchantReview.countStatusReview != null && merchantReview.countStatusReview.size() > 0
                && merchantReview.reviewScore != null && merchantReview.reviewScore >= 1.0) {
            // Score text is the score followed by "/", for example 4.5 gives "4.5/". Both score
            // views get the same string.
            setTextOrHide(AppUtils.htmlToSpannedLines(merchantReview.reviewScore.toString()) + "/", reviewScoreText);
            setTextOrHide(AppUtils.htmlToSpannedLines(merchantReview.reviewScore.toString()) + "/", ratingScoreText);
            String status = AppUtils.htmlToSpannedLines(AppUtils.capitalize(merchantReview.statusReview)).toString();
            setTextOrHide(status, reviewStatusLabel);
            setTextOrHide(status, reviewStatusText);
            // A total of 0 or 1 uses the singular. US number formatting adds grouping, so "1"
            // gives "1 Review", "0" gives "0 Review" and "1234" gives "1,234 Reviews".
            int totalReviews = merchantReview.totalReview != null && !merchantReview.totalReview.isEmpty()
                    ? Integer.parseInt(merchantReview.totalReview) : 0;
            String reviewCount;
            if (totalReviews <= 1) {
                reviewCount = String.format("%s Review", NumberFormat.getNumberInstance(Locale.US).format(totalReviews));
            } else {
                reviewCount = String.format("%s Reviews", NumberFormat.getNumberInstance(Locale.US).format(totalReviews));
            }
            setTextOrHide(AppUtils.htmlToSpannedLines(reviewCount).toString(), reviewCountText);
            setTextOrHide(AppUtils.htmlToSpannedLines(reviewCount).toString(), reviewCountLabel);
            setupReviewStatus(merchantReview.countStatusReview);
            return;
        }
        reviewCountText.setVisibility(View.GONE);
        highlightLayout.setVisibility(View.GONE);
        reviewInfoLayout.setVisibility(View.GONE);
        reviewStatusText.setVisibility(View.GONE);
    }

    /**
     * Asks for the next page of reviews for the merchant. "number" is the list size minus the
     * trailing null placeholder, which is the count of reviews already held: 10 reviews plus the
     * placeholder send 10.
     */
    private void loadMoreReviews() {
        commentsAdapter.showLoading();

        JSONObject request = new JSONObject();
        try {
            request.put("idMerchant", merchantId);
            request.put("number", userReviews.size() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> loadTotalRequest = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "get_more_review", request,
                response -> {
                    Gson jsonParser = new Gson();
                    MerchantReview merchantReview = null;
                    try {
                        JSONObject data = response.getJSONObject("Data");
                        merchantReview = jsonParser.fromJson(data.toString(), MerchantReview.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // An empty page calls hideFooter and leaves isLoadingMore true. The scroll
                    // listener therefore never appends another loading row or asks for more.
                    if (merchantReview.userReview.size() == 0) {
                        // there are no more reviews to load
                        commentsAdapter.hideFooter();
                    } else {
                        // remove null loading item
                        userReviews.remove(userReviews.size() - 1);
                        int scrollPosition = userReviews.size();
                        commentsAdapter.notifyItemRemoved(scrollPosition);
                        // load review data
                        userReviews.addAll(merchantReview.userReview);
                        commentsAdapter.notifyDataSetChanged();
                        // refresh state
                        isLoadingMore = false;
                        commentsAdapter.showLoadMore();
                    }
                },
                error -> {
                    // failed to load more data
                    commentsAdapter.showLoadMore();
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                String userToken = sharedPrefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", userToken != null ? userToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        loadTotalRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        requestQueue = Volley.newRequestQueue(context);
        loadTotalRequest.setTag(context);
        requestQueue.add(loadTotalRequest);
    }


    /**
     * Fetches the merchant's review status counts. Data.count_status_review is converted with a
     * TypeToken into a list, and a new ReviewStatusAdapter replaces the status list's adapter.
     * JSON errors and request errors are only logged.
     */
    private void loadTotalReviews() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idMerchant", merchantId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> loadTotalRequest = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "load_total_review", jsonObject,
                response -> {
                    Gson jsonParser = new Gson();
                    try {
                        JSONObject data = response.getJSONObject("Data");
                        JSONArray countStatusArray = data.getJSONArray("count_status_review");


                        // Convert countStatusArray to List<CountStatusReview>
                        List<CountStatusReview> countStatusList = jsonParser.fromJson(countStatusArray.toString(), new TypeToken<List<CountStatusReview>>() {
                        }.getType());

                        reviewStatusAdapter = new ReviewStatusAdapter(countStatusList);
                        reviewStatusList.setAdapter(reviewStatusAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    Log.i("HCT", "getTotalReview: " + String.valueOf(error));
                }
        ) {
        };
        loadTotalRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        requestQueue = Volley.newRequestQueue(context);
        loadTotalRequest.setTag(context);
        requestQueue.add(loadTotalRequest);
    }




    // ═════════════════════════════════════════════════════════════════════════
    // Similar offers
    // ═════════════════════════════════════════════════════════════════════════

    private void loadSimilarOfferImages() {
        if (similarOffers != null && similarOffers.size() > 0) {
            Map<Integer, String> indices = new HashMap<Integer, String>();
            // check for blank images and fetch their source using tracking url
            for (int i = 0; i < similarOffers.size(); i++) {
                if (similarOffers.get(i).imgUrl == null ||
                        (similarOffers.get(i).imgUrl != null && similarOffers.get(i).imgUrl.isEmpty())) {
                    if (similarOffers.get(i).trackingUrl != null && !similarOffers.get(i).trackingUrl.isEmpty()) {
                        indices.put(i, similarOffers.get(i).trackingUrl);
                        JSONObject jsonBodyObj = new JSONObject();
                        try {
                            // imgUrl is null or empty at this point. org.json drops the key when
                            // the value is null, so only trackingUrl is certain to be sent.
                            jsonBodyObj.put("imgUrl", similarOffers.get(i).imgUrl);
                            jsonBodyObj.put("trackingUrl", similarOffers.get(i).trackingUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                                AppGlobalUrl.BASE_URL + "get-image_bat-api", jsonBodyObj,
                                response -> {
                                    try {
                                        Gson jsonParser = new GsonBuilder()
                                                .create();
                                        ModelFeast data = jsonParser.fromJson(response.toString(), ModelFeast.class);

                                        // All responses from one call share the indices map. Each
                                        // response sets the image on the first recorded index
                                        // whose tracking URL equals the one it returns. For
                                        // example, offers 0 and 2 without images give {0:u0,
                                        // 2:u2}, and a reply carrying u2 updates offer 2 only.
                                        for (int index : indices.keySet()) {
                                            if (data.data != null && indices.get(index).equals(data.data.trackingUrl)) {
                                                // A matching reply without an image sets "", so the
                                                // offer stays imageless.
                                                similarOffers.get(index).imgUrl =
                                                        data.data != null && !TextUtils.isEmpty(data.data.imgUrl) ? data.data.imgUrl : "";
                                                break;
                                            }
                                        }
                                        similarOffersAdapter.notifyDataSetChanged();
                                    } catch (JsonSyntaxException ex) {
                                        Log.e("PATH", "response BAT3 " + ex);
                                    } catch (JsonIOException fx) {
                                        Log.e("PATH", "response BAT4 " + fx);
                                    }
                                },
                                error -> {
                                    Log.e("PATH", "response BAT " + String.valueOf(error));
                                }) {
                        };
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
                        requestQueue = Volley.newRequestQueue(context);
                        jsonObjectRequest.setTag(context);
                        requestQueue.add(jsonObjectRequest);
                    }
                }
            }
        }
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Lifecycle — resume, teardown
    // ═════════════════════════════════════════════════════════════════════════

    @Override
    public void onAttach(Context context) {
        // The bottom bar is hidden while this fragment is attached and shown again on detach.
        super.onAttach(context);
        MainActivity.hideBottomBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.showBottomBar();
    }

    @Override
    public void onResume() {
        // Page views are re-sent only after returning from a screen this fragment opened. The
        // notification count is refreshed on every resume.
        super.onResume();
        if (needsTrackingRefresh) {
            trackPageView();
        }

        View notifBtn = rootView.findViewById(R.id.notification_button);
        TextView notifCount = rootView.findViewById(R.id.notification_count);
        NotificationsUtil.setNotificationCount(getContext(), notifBtn, notifCount);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1001 comes from the phone tap in initViews. The call is placed only when
        // the first result is granted.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(
                        new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneText.getText().toString().trim()))
                );
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes an action after sign-in, only when the result is OK: 100 adds to the wishlist,
        // and 104 tracks the last clicked label and opens the booking web view with the widget
        // HTML.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            addToWishlist();
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            trackClick(AppUtils.lastClickedLabel);
            String url = AppUtils.buildWidgetHtml(widgetHtml, merchantId + "", titleText.getText().toString(), new SharedPreferencesHelper(context));
            Intent in = new Intent(context, WebViewActivity.class);
            in.putExtra("typeUrlWebView", url);
            in.putExtra("isLoadHtmlWebView", true);
            in.putExtra("titleWebView", "Book Now");
            in.putExtra("merchantId", merchantId);
            in.putExtra("foodId", bookTableId);
            context.startActivity(in);
            AppUtils.dismissDialouge();
        }
    }

    @Override
    public void onCardsUpdated() {
        View notifBtn = rootView.findViewById(R.id.notification_button);
        TextView notifCount = rootView.findViewById(R.id.notification_count);
        NotificationsUtil.setNotificationCount(getContext(), notifBtn, notifCount);
    }

    @Override
    public void onLoadMore() {
        loadMoreReviews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_layout) {
            getActivity().onBackPressed();
            if (requestQueue != null) {
                requestQueue.cancelAll(this.context);
            }
        } else if (id == R.id.share_image) {
            trackClick("Share");
            AppUtils.shareOnSocialMedia(context, "Dining Deals", shareLink);
        } else if (id == R.id.book_now_button) {
            // Booking opens the widget page directly when an SSO id is stored. Otherwise it
            // launches the sign-up or login dialog with request code 104 and this fragment as
            // listener, and onActivityResult or loginThenRun finishes the booking.
            trackClick("Book now");

            if (!sharedPrefs.getString(Links.SSO_ID).equals("")) {
                String url = AppUtils.buildWidgetHtml(widgetHtml, merchantId + "", titleText.getText().toString(), new SharedPreferencesHelper(context));
                Intent in = new Intent(context, WebViewActivity.class);
                in.putExtra("typeUrlWebView", url);
                in.putExtra("isLoadHtmlWebView", true);
                in.putExtra("titleWebView", "Book Now");
                in.putExtra("productTitle", feastData.data.title);
                in.putExtra("isOneForOne", false);
                in.putExtra("merchantId", merchantId);
                in.putExtra("foodId", bookTableId);
                context.startActivity(in);
            } else {
                int foodId = Integer.parseInt(bookTableId);
                String url = AppUtils.buildWidgetHtml(widgetHtml, merchantId + "", titleText.getText().toString(), new SharedPreferencesHelper(context));
                AppUtils.launch_signup_or_login_dialouge(getActivity(), url, true, 104,
                        this, false, merchantId, foodId, feastData.data.title);
            }
        } else if (id == R.id.wishlist_button) {
            // The tracked label is the button's current state before the tap, in-wishlist or
            // add-to-wishlist.
            trackClick(availableWishlist ? getResources().getString(R.string.in_wishlist_label) : getResources().getString(R.string.add_to_wishlist_label));

            // A logged-in user toggles the wishlist through availableWishlist. Otherwise
            // loginThenRun(100) runs the login first and then adds.
            if (!sharedPrefs.getString(Links.SSO_ID).equals("")) {
                if (!availableWishlist) {
                    addToWishlist();
                } else {
                    removeFromWishlist(bookTableId);
                }
            } else {
                loginThenRun(100);
            }
        } else if (id == R.id.view_all_button) {
            trackClick("Show all");
            // Opens the food stories list on top with a back-stack entry. The arguments are set
            // before commit.
            childFragment = new StoryFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, childFragment);
            Bundle b = new Bundle();
            b.putString("Category", "Food");
            childFragment.setArguments(b);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.cancelAll(this.context);
        }
    }

    /**
     * Builds one "Day: hours" line for each weekday, in Monday-to-Sunday order. A day is included
     * when its list is non-null and the first slot has a non-empty start and end. Returns null
     * only for null input, and both callers check for that.
     */
    private List<String> buildOpeningTimeList(OpeningTimes openingTimes) {
        List<String> result = new ArrayList<>();

        if (openingTimes != null) {
            if (openingTimes.mONDAY != null && !AppUtils.isEmptyOrNullString(openingTimes.mONDAY.get(0).start) && !AppUtils.isEmptyOrNullString(openingTimes.mONDAY.get(0).end))
                result.add(formatDayHours(openingTimes.mONDAY, "Monday: "));
            if (openingTimes.tUESDAY != null && !AppUtils.isEmptyOrNullString(openingTimes.tUESDAY.get(0).start) && !AppUtils.isEmptyOrNullString(openingTimes.tUESDAY.get(0).end))
                result.add(formatDayHours(openingTimes.tUESDAY, "Tuesday: "));
            if (openingTimes.wEDNESDAY != null && !AppUtils.isEmptyOrNullString(openingTimes.wEDNESDAY.get(0).start) && !AppUtils.isEmptyOrNullString(openingTimes.wEDNESDAY.get(0).end))
                result.add(formatDayHours(openingTimes.wEDNESDAY, "Wednesday: "));
            if (openingTimes.tHURSDAY != null && !AppUtils.isEmptyOrNullString(openingTimes.tHURSDAY.get(0).start) && !AppUtils.isEmptyOrNullString(openingTimes.tHURSDAY.get(0).end))
                result.add(formatDayHours(openingTimes.tHURSDAY, "Thursday: "));
            if (openingTimes.fRIDAY != null && !AppUtils.isEmptyOrNullString(openingTimes.fRIDAY.get(0).start) && !AppUtils.isEmptyOrNullString(openingTimes.fRIDAY.get(0).end))
                result.add(formatDayHours(openingTimes.fRIDAY, "Friday: "));
            if (openingTimes.sATURDAY != null && !AppUtils.isEmptyOrNullString(openingTimes.sATURDAY.get(0).start) && !AppUtils.isEmptyOrNullString(openingTimes.sATURDAY.get(0).end))
                result.add(formatDayHours(openingTimes.sATURDAY, "Saturday: "));
            if (openingTimes.sUNDAY != null && !AppUtils.isEmptyOrNullString(openingTimes.sUNDAY.get(0).start) && !AppUtils.isEmptyOrNullString(openingTimes.sUNDAY.get(0).end))
                result.add(formatDayHours(openingTimes.sUNDAY, "Sunday: "));
            return result;
        }

        return null;
    }

    /**
     * With several slots each one is followed by ", ", including the last, giving "Monday: S1-E1,
     * S2-E2, ". A single slot gives "Monday: S-E". Times are formatted by
     * AppUtils.formatTo12HFormat.
     */
    private String formatDayHours(List<Day> dayList, String label) {
        StringBuilder sb = new StringBuilder();
        sb.append(label);

        for (Day day : dayList) {
            String start = AppUtils.formatTo12HFormat(day.start);
            String end = AppUtils.formatTo12HFormat(day.end);
            if (dayList.size() > 1) {
                sb.append(start).append("-").append(end).append(", ");
            } else {
                sb.append(start).append("-").append(end);
            }
        }

        return sb.toString();
    }

    /**
     * Without a tracking URL the book button and all review views are hidden, overriding what
     * setupReviewSummary set.
     */
    private void hideEmptyDetailSections() {
        if (TextUtils.isEmpty(trackingUrl)) {
            bookNowButton.setVisibility(View.GONE);
            reviewCountText.setVisibility(View.GONE);
            highlightLayout.setVisibility(View.GONE);
            reviewInfoLayout.setVisibility(View.GONE);
            reviewStatusText.setVisibility(View.GONE);
        }
    }

    /**
     * Non-offers hide the facilities grid, the to-enjoy label (the view that facilitiesLabel
     * points at) and the to-enjoy text.
     */
    private void hideOfferOnlySections() {
        if (!Boolean.parseBoolean(availableOffers)) {
            facilitiesList.setVisibility(View.GONE);
            facilitiesLabel.setVisibility(View.GONE);
            toEnjoyText.setVisibility(View.GONE);
        }
    }
    /**
     * Forwards page selection to the media adapter. It reads fragment.imagePagerAdapter at event
     * time, so it uses whichever adapter the latest response installed.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final FeastBookTableDetailFragment fragment;

        PageChangeListener(FeastBookTableDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageSelected(int pos) {
            // Asks the current adapter to show the selected page on the fragment's pager.
            fragment.imagePagerAdapter.showPage(mPager, pos);


        }
    }

}
