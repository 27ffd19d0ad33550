/*
 * Shows the detail page of one hotel offer. The id comes from the fragment arguments, a POST
 * request fetches the offer, and Gson parses the response, which then fills the media pager,
 * texts, reviews, features, similar offers and travel stories. onCreateView must run initView
 * before the other setup methods, since initView assigns the context, preferences helper and views
 * they all use. The parsed response is kept in hotelDetails for the analytics helpers, while
 * isInWishlist and trackingUrl drive the wishlist and booking buttons. Actions that need a
 * signed-in user start a login and resume through request code 100 (wishlist) or 107 (booking)
 * once it succeeds.
 */
package com.valnedor.meclub.fragments;

import app.carousel.ExpandableTextAdapter;
import app.carousel.FeaturesAdapter;

import com.melvadex.oneflexi.android.member.R;

import app.ui.MediaPagerAdapter;
import app.ui.MediaSources;
import app.ui.ReviewStatusAdapter;
import com.valnedor.meclub.fragments.SimilarOffersAdapter;

import app.ui2.AppUtils;

import app.util.CryptoUtils;
import app.util.InfoFragment;

import com.valnedor.meclub.interfaces.FragmentHost;

import com.valnedor.meclub.webservices.Links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.auth0.android.jwt.JWT;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.braze.Braze;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SignUpActivity;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.model.UserRequest;
import com.valnedor.meclub.model.modelCommon.CountStatusReview;
import com.valnedor.meclub.model.modelCommon.SimilarOffer;
import com.valnedor.meclub.model.modelCommon.UserReview;
import com.valnedor.meclub.model.modelHotels.Data;
import com.valnedor.meclub.model.modelHotels.Feature;
import com.valnedor.meclub.model.modelHotels.HotelDetailsAPI;
import com.valnedor.meclub.model.modelHotels.TravelStory;
import com.valnedor.meclub.notifications.NotificationsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * Acts as its own click and checkbox listener, so onClick and onCheckedChanged tell views apart by
 * id. It is also passed as the SignUpListener to the sign-up dialog, and it refreshes the
 * notification badge through onCardsUpdated.
 */
public class HotelDetailFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SignUpActivity.SignUpListener, NotificationsUtil.NotificationBadgeListener {
    private int screenHeight;
    private int screenWidth;
    /**
     * Inflated in onCreateView. onCardsUpdated and onResume look up the badge views in it, so both
     * rely on onCreateView having run.
     */
    View rootView;
    /**
     * The host activity, assigned in initView. It is cast to FragmentActivity for the preferences
     * helper and to AppCompatActivity when a similar offer is opened, so the host must be both.
     */
    Context context;
    ViewPager mediaPager;
    MediaPagerAdapter mediaAdapter;

    /**
     * Reused each time a similar offer is opened; the transaction is begun and committed within
     * the same click handler.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment infoFragment;

    /**
     * The field names differ from the view ids. userReviewsCheckbox is checkboxFeatures and
     * expands the user review texts. featuresCheckbox is Top_Review_checkbox and expands the
     * features list, as onCheckedChanged shows.
     */
    CheckBox descriptionCheckbox, termsCheckbox, toEnjoyCheckbox, userReviewsCheckbox, featuresCheckbox;
    ImageView storyImageOne, storyImageTwo;
    RelativeLayout backButton;
    private FrameLayout adContainer;
    private Button wishlistButton;

    private SharedPreferencesHelper prefs;
    /**
     * Set from the server's available-wishlist flag and afterwards by the add and remove
     * callbacks. onClick reads it to choose between adding and removing.
     */
    private boolean isInWishlist;
    /**
     * Replaced by a new queue on each request, so it holds only the queue of the latest call.
     */
    private RequestQueue requestQueue;
    /**
     * Read from the "hotelCardId" argument and sent as the request id. Analytics parses it with
     * Integer.parseInt, so those calls need it to be numeric text.
     */
    private String hotelId;
    private Button bookNowButton;
    private ProgressBar progressBar;
    private Button showAllButton;

    /**
     * Null until the first response parses. sendPageView reads its data directly, while sendEvent
     * checks for null first.
     */
    private HotelDetailsAPI hotelDetails;
    /**
     * Holds every user review description from the current response. The adapter is given either
     * this list or a three-item subList view of it.
     */
    List<String> expandableTexts;


    private TextView titleText, countryText, reviewHighlightText, reviewScoreText, topReviewCountText, topReviewScoreText, highlightText, addressHeader, storyTitleOne, storyTitleTwo;

    TextView descriptionText, termsText, toEnjoyText, descriptionHeader, termsHeader, reviewAndRatingText;  // --- Hotel Description Text View
    private TextView reviewCountText, reviewStatusText, addressText, toEnjoyHeader;
    private LinearLayout termsLayout;

    private RelativeLayout topReviewLayout;
    private RelativeLayout reviewLayout;  // --- Review Layout
    private RelativeLayout featuresLayout; // --- Features Layout
    private LinearLayout mainItemsLayout, travelStoryLayout;
    StickyNestedScrollView scrollView;

    private SimilarOffersAdapter similarOffersAdapter;
    private RecyclerView similarOffersList;

    private CardView storyCardOne, storyCardTwo;        //Travel Story Layout
    private TextView travelStoriesHeader, similarOfferTitle;
    private ImageView shareButton;
    /**
     * Both come from the response data. shareLink is the text of the share intent. trackingUrl,
     * with the decrypted SSO id appended, is the booking address, and an empty value hides the
     * booking button.
     */
    private String shareLink, trackingUrl;

    ExpandableTextAdapter expandableTextAdapter;
    RecyclerView expandableTextList;
    private List<Feature> features;
    /**
     * Starts empty and is replaced by the first review's count list when a response has reviews.
     */
    private List<CountStatusReview> countStatusReviews;
    FeaturesAdapter featuresAdapter;
    RecyclerView featuresList;
    ReviewStatusAdapter reviewStatusAdapter;
    RecyclerView reviewStatusList;


    /**
     * The framework recreates fragments through a public no-argument constructor, so the id
     * travels in the arguments bundle instead.
     */
    public HotelDetailFragment() {
    }
    // Set when another page is opened from here, so the page view is sent again on resume
    private boolean pageViewPending = false;

    /**
     * Called by NotificationsUtil when the card count changes. It re-reads the badge views from
     * rootView and lets NotificationsUtil set the count.
     */
    @Override
    public void onCardsUpdated() {
        View badgeContainer = rootView.findViewById(R.id.notification_badge_container);
        TextView notificationBadge = rootView.findViewById(R.id.notification_badge);

        NotificationsUtil.setNotificationCount(getContext(), badgeContainer, notificationBadge);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, as showSimilarOffers does,
        // because a null bundle makes the getString call throw. A missing key falls back to an
        // empty id.
        Bundle bundle = this.getArguments();
        hotelId = bundle.getString("hotelCardId","");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot set to false, because the fragment manager adds the view to
        // the container itself.
        rootView = inflater.inflate(R.layout.fragment_hotel_detail, container, false);
        AppUtils.appendToLog(getContext(), "HotelDetailFragment -- onCreateView");
        // The screen width is measured here because showSimilarOffers passes it to
        // SimilarOffersAdapter.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // Order matters here. initView assigns context, prefs and all views before the banner, the
        // lists and the request use them. The three list setups give each RecyclerView an adapter
        // before any response replaces it.
        initView();
        loadBannerAd();
        setupReviewStatusList();
        setupExpandableTextList();
        setupFeaturesList();

        // Without a network the page only shows a popup: no request is queued and the wishlist
        // status check is skipped.
        if (AppUtils.isNetworkAvailable(context)) {
            AppUtils.checkStatusForWishlist(context, wishlistButton, prefs);
            requestHotelDetail(hotelId);
        } else {
            AppUtils.showNoNetworkPopup(getActivity());
        }

        AppUtils.appendToLog(getContext(), "HotelDetailFragment -- onCreateView -- End");

        // Set the click listener on the notification badge
        View badgeContainer = rootView.findViewById(R.id.notification_badge_container);
        // The badge container is null-checked, so a layout without it simply gets no listener. A
        // tap opens notifications only when the host is MainActivity.
        if (badgeContainer != null) {
            badgeContainer.setOnClickListener(view1 -> {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openNotifications();
                }
            });
        }

        return rootView;
    }
    /**
     * Binds every view, wires the listeners and sets up pull-to-refresh. Each cast must match the
     * layout's view type, otherwise the assignment throws ClassCastException.
     */
    private void initView() {
        // The next line casts this to FragmentActivity, so the host must be one.
        context = getActivity();
        //  Initialize view components
        prefs = new SharedPreferencesHelper((FragmentActivity) context);

        AppUtils.appendToLog(getContext(), "HotelDetailFragment -- initView");

        mainItemsLayout = (LinearLayout)rootView.findViewById(R.id.llMainItems);
        travelStoriesHeader = (TextView)rootView.findViewById(R.id.TextViewTravelStoriesHeader);
        featuresLayout =(RelativeLayout)rootView.findViewById(R.id.rlFeatures);
        reviewLayout =(RelativeLayout)rootView.findViewById(R.id.rlReview);
        topReviewLayout =(RelativeLayout)rootView.findViewById(R.id.rlTopReview);
        shareButton = (ImageView) rootView.findViewById(R.id.iv_card_view_book_now_share);
        backButton = (RelativeLayout)rootView.findViewById(R.id.fl_card_view_book_now_back);
        storyImageOne = (ImageView) rootView.findViewById(R.id.iv_card_view_book_now_image);
        storyImageTwo = (ImageView) rootView.findViewById(R.id.iv_card_view_book_now_image_two);
        showAllButton=(Button) rootView.findViewById(R.id.m_btn_card_view_book_now_show_more);
        travelStoryLayout = (LinearLayout)rootView.findViewById(R.id.Layout_Travel_Story);
        bookNowButton = (Button)rootView.findViewById(R.id.btn_hotel_details_book_now);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_travel_story);    // Progress Bar
        wishlistButton = (Button)rootView.findViewById(R.id.btn_hotel_details_add_wishlist);
        toEnjoyHeader = (TextView)rootView.findViewById(R.id.TextViewToEnjoyHeader);
        termsLayout = (LinearLayout)rootView.findViewById(R.id.LayoutTerms);
        // All four go to onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        wishlistButton.setOnClickListener(this);
        bookNowButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        scrollView = (StickyNestedScrollView)rootView.findViewById(R.id.sv_books_detail_loyalty);

        titleText = (TextView)rootView.findViewById(R.id.text_view_card_view_title);
        countryText = (TextView)rootView.findViewById(R.id.TextViewHotelCountry);
        reviewHighlightText = (TextView)rootView.findViewById(R.id.TextViewReviewHighLight);
        addressHeader = (TextView)rootView.findViewById(R.id.TextViewHotelAddressHeader);
        reviewScoreText = (TextView)rootView.findViewById(R.id.TextViewReviewScore);
        topReviewScoreText = (TextView)rootView.findViewById(R.id.TextViewCountReviewText);
        topReviewCountText = (TextView)rootView.findViewById(R.id.TextViewCountReviewTopReviews);
        highlightText = (TextView)rootView.findViewById(R.id.TextViewHotelHightlight);


        descriptionText = (TextView)rootView.findViewById(R.id.TextViewDescription);
        termsText = (TextView)rootView.findViewById(R.id.TextViewTerm);
        toEnjoyText = (TextView)rootView.findViewById(R.id.TextViewToEnjoy);
        descriptionHeader = (TextView)rootView.findViewById(R.id.TextViewDescriptionHeader);
        termsHeader = (TextView)rootView.findViewById(R.id.TextViewTermsHeader);
        reviewAndRatingText = (TextView)rootView.findViewById(R.id.TextViewReviewAndRating);
        descriptionCheckbox = (CheckBox)rootView.findViewById(R.id.checkboxDescription);
        reviewCountText =(TextView)rootView.findViewById(R.id.TextViewShowMore);
        termsCheckbox = (CheckBox)rootView.findViewById(R.id.checkboxTerms);
        toEnjoyCheckbox = (CheckBox)rootView.findViewById(R.id.checkboxToEnjoy);
        userReviewsCheckbox = (CheckBox)rootView.findViewById(R.id.checkboxFeatures);
        featuresCheckbox = (CheckBox)rootView.findViewById(R.id.Top_Review_checkbox);


        similarOffersList = (RecyclerView)rootView.findViewById(R.id.RecyclerViewSimilarOffer);
        similarOfferTitle = (TextView)rootView.findViewById(R.id.TextViewSimilarOfferTitle);


        storyTitleOne = (TextView)rootView.findViewById(R.id.TextViewTravelStoryTitle1);
        storyTitleTwo = (TextView)rootView.findViewById(R.id.TextViewTravelStoryTitle2);
        storyCardOne = (CardView)rootView.findViewById(R.id.CardView1);
        storyCardTwo = (CardView)rootView.findViewById(R.id.CardView2);



        reviewStatusText=(TextView)rootView.findViewById(R.id.TextViewReviewStatus);
        addressText=(TextView)rootView.findViewById(R.id.TextViewHotelAddress);
        reviewStatusList = (RecyclerView)rootView.findViewById(R.id.RecyclerViewReviewStatus);
        expandableTextList = (RecyclerView)rootView.findViewById(R.id.RecyclerViewExpandableText);
        featuresList = (RecyclerView)rootView.findViewById(R.id.RecyclerViewFeatures);

        // These lists sit inside the StickyNestedScrollView, so their own nested scrolling is
        // turned off and the outer view scrolls the whole page.
        reviewStatusList.setNestedScrollingEnabled(false);
        expandableTextList.setNestedScrollingEnabled(false);
        featuresList.setNestedScrollingEnabled(false);


        // The boxes are unchecked before the listeners are attached, so this reset does not reach
        // onCheckedChanged or send a "Show less" event.
        descriptionCheckbox.setChecked(false);
        termsCheckbox.setChecked(false);
        toEnjoyCheckbox.setChecked(false);
        userReviewsCheckbox.setChecked(false);
        featuresCheckbox.setChecked(false);

        descriptionCheckbox.setOnCheckedChangeListener(this);
        termsCheckbox.setOnCheckedChangeListener(this);
        toEnjoyCheckbox.setOnCheckedChangeListener(this);
        userReviewsCheckbox.setOnCheckedChangeListener(this);
        featuresCheckbox.setOnCheckedChangeListener(this);
        showAllButton.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout_hotel_detail);
        swipeRefreshLayout.setColorSchemeResources(R.color.primary);

        // The swipe spinner is stopped at once, and the reload shows progressBar through
        // MainActivity instead. The same hotelId is requested again, and its response redraws the
        // page.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                requestHotelDetail(hotelId);
            }
        });
    }

    /**
     * Assigned in initView; after that only the refresh listener uses it.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    private void onMediaImageClick() {

    }

    /**
     * Creates an ad view that accepts banner or leaderboard size and adds it to the bottom
     * container. It then loads the ad with targeting values passed as AdMob network extras.
     */
    private void loadBannerAd() {
        adContainer = (FrameLayout) rootView.findViewById(R.id.fl_details_bottom);

        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);

        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.addView(adView);

        Bundle bundle = new Bundle();
        // The meId and uid values fall back to an empty string when the stored value is null, so
        // the bundle does not hold null for those keys.
        bundle.putString(Links.meId, prefs.getString(Links.meId) != null ? prefs.getString(Links.meId) : "");
        bundle.putString("lotameid", AppUtils.getLotameId());
        // uid is also sent empty when the stored value is blank.
        bundle.putString("uid", (prefs.getString(Links.LotameID) != null && !prefs.getString(Links.LotameID).equalsIgnoreCase("")) ? prefs.getString(Links.LotameID) : "");
        bundle.putString(Links.meSegments, AppUtils.getMeidSegments());

        adView.loadAd(new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());
    }

    /**
     * Starts with an empty list. A response with reviews replaces both the list and the adapter.
     */
    private void setupReviewStatusList() {
        countStatusReviews = new ArrayList<>();
        reviewStatusList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        reviewStatusAdapter = new ReviewStatusAdapter(countStatusReviews);
        reviewStatusList.setAdapter(reviewStatusAdapter);
    }

    /**
     * The list is new and empty here, so the first branch cannot match and the adapter is built on
     * the list itself. toggleExpandableTexts gives it real items once a response arrives.
     */
    private void setupExpandableTextList() {

        expandableTexts = new ArrayList<>();
        expandableTextList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (expandableTexts.size() >= 3) {
            expandableTextAdapter = new ExpandableTextAdapter(expandableTexts.subList(0, 3));
        } else if (expandableTexts.size() >= 0) {
            expandableTextAdapter = new ExpandableTextAdapter(expandableTexts);
        }
        expandableTextList.setAdapter(expandableTextAdapter);

    }

    private void setupFeaturesList() {
        features = new ArrayList<>();
        featuresList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        featuresAdapter = new FeaturesAdapter(features);
        featuresList.setAdapter(featuresAdapter);
    }

    /**
     * Shows at most three reviews while collapsed. With five texts, unchecked gives subList(0, 3),
     * which is three items, and checked gives all five. With two texts, both show either way.
     * Because subList is a view of expandableTexts, the response handler refills the list and only
     * then calls this, which hands the adapter a fresh view.
     */
    private void toggleExpandableTexts(boolean isChecked) {
        if (expandableTexts.size() >= 3) {
            if (isChecked) {
                expandableTextAdapter.setItems(expandableTexts);
            } else {
                expandableTextAdapter.setItems(expandableTexts.subList(0, 3));
            }
            expandableTextAdapter.notifyDataSetChanged();
        } else {
            expandableTextAdapter.setItems(expandableTexts);
            expandableTextAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With three or more features, collapsed shows subList(0, 2), the first two, and expanded
     * shows all. With five features that is two versus five; with exactly three it is two versus
     * three. Fewer than three are shown in full in both states.
     */
    private void toggleFeatures(boolean isChecked) {
        if (features.size() >= 3) {
            if (isChecked) {
                featuresAdapter.setFeatures(features);
            } else {
                featuresAdapter.setFeatures(features.subList(0, 2));

            }
            featuresAdapter.notifyDataSetChanged();
        } else {
            featuresAdapter.setFeatures(features);
            featuresAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collapsed texts show three lines, the same limit that updateShowMoreVisibility uses to
     * decide whether the checkbox is needed.
     */
    private void toggleMaxLines(boolean isChecked, TextView textView) {
        if (isChecked) {
            textView.setMaxLines(Integer.MAX_VALUE);
        } else {
            textView.setMaxLines(3);
        }
    }

    /**
     * Posts the id, plus the SSO id when one is stored, and renders the response. A parse failure
     * or network error leaves this page through onBackPressed and opens the info fragment with a
     * message. Called from onCreateView and from pull-to-refresh.
     */
    private void requestHotelDetail(String eventCardid) {
        AppUtils.appendToLog(getContext(), "HotelDetailFragment -- requestHotelDetail");

        ((MainActivity) getActivity()).showProgress(progressBar);

        JSONObject jsonObject = new JSONObject();
        try {
            // An empty stored SSO id is left out of the body. A stored one has its newline
            // characters removed first.
            if (!prefs.getString(Links.SSO_ID).equals("")){
                jsonObject.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            }

            jsonObject.put("id", eventCardid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.appendToLog(getContext(), "HotelDetailFragment -- requestHotelDetail -- JsonObjectRequest");
        // The body carries the hotel id and, when present, the sso_id.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "allHotelsOffers/", jsonObject, response -> {
                // Returns early when the fragment was detached before the response arrived,
                // because the code below casts getActivity and reads resources.
                if (getActivity() == null) return;
                AppUtils.appendToLog(getContext(), "HotelDetailFragment -- requestHotelDetail -- Response");
                ((MainActivity) getActivity()).hideProgress(progressBar);
                try {
                    Gson parser = new Gson();
                    // Gson maps the whole response onto HotelDetailsAPI; malformed JSON is handled
                    // by the catch below.
                    hotelDetails = parser.fromJson(response.toString(), HotelDetailsAPI.class);

                    if (hotelDetails != null) {
                        AppUtils.appendToLog(getContext(), "HotelDetailFragment -- requestHotelDetail -- Response - has data");
                        Data data = hotelDetails.getData();
                        // A response without data changes nothing on screen apart from the
                        // progress bar hidden above.
                        if (data != null) {

                           // The main content becomes visible only once data has arrived.
                           mainItemsLayout.setVisibility(View.VISIBLE);
                            AppUtils.appendToLog(getContext(), "HotelDetailFragment -- requestHotelDetail -- Response - getImageUrl");
                           // The media pager is rebuilt on every response, so a refresh also
                           // replaces its adapter.
                           setupMediaPager(hotelDetails.getData().getImageUrl(),hotelDetails.getData().getVideoUrl(),hotelDetails.getData().getVideoEmbedded());
                           shareLink = data.getLinkShare();
                           trackingUrl = data.getTrackingUrl();

                            titleText.setText(AppUtils.htmlToSpannedLines(data.getHotelName()));
                            countryText.setText(AppUtils.htmlToSpannedLines(data.getHotelCountry()));

                            highlightText.setText(AppUtils.htmlToSpannedLines(data.getHotelHighlight()));

                            AppUtils.setHtmlToTextView(context, data.getDescription(), descriptionText, descriptionCheckbox, descriptionHeader);
                            AppUtils.setHtmlToTextView(context, data.getTermConditions(), termsText, termsCheckbox, termsHeader);
                            AppUtils.setHtmlToTextView(context, data.getToEnjoy(), toEnjoyText, toEnjoyCheckbox, toEnjoyHeader);

                            // Runs after the texts are set: each call measures its text after
                            // layout to decide whether the matching checkbox is shown.
                            updateShowMoreVisibility(descriptionText, descriptionCheckbox);
                            updateShowMoreVisibility(termsText, termsCheckbox);
                            updateShowMoreVisibility(toEnjoyText, toEnjoyCheckbox);

                            AppUtils.bindAddress(AppUtils.htmlToSpannedLines(data.getAddress()).toString(), addressText, termsLayout);

                            showSimilarOffers(data.getSimilarOffers());
                            showTravelStories(data.getTravelStories());

                            // The server's flag sets both the stored state and the button's look,
                            // so the next tap adds or removes to match.
                            isInWishlist = data.getAvailableWishlist();
                            if(data.getAvailableWishlist()){
                                AppUtils.appendToLog(getContext(), "HotelDetailFragment -- requestHotelDetail -- Response - getAvailableWishlist");
                                wishlistButton.setBackground(getResources().getDrawable(R.drawable.bg_wishlist_added));
                                wishlistButton.setTextColor(getResources().getColor(R.color.wishlist_added_text));
                                wishlistButton.setText(getResources().getString(R.string.wishlist_added));
                            } else {
                                    wishlistButton.setBackground(getResources().getDrawable(R.drawable.bg_wishlist_add));
                                    wishlistButton.setTextColor(getResources().getColor(R.color.primary));
                                    wishlistButton.setText(getResources().getString(R.string.wishlist_add));
                            }

                            // Reviews are shown only when the first review entry has a non-empty
                            // count-status list. Everything below reads entry 0.
                            if (data.getHotelReview().size() > 0 && data.getHotelReview().get(0).getCountStatusReview().size() > 0) {
                                AppUtils.appendToLog(getContext(), "HotelDetailFragment -- requestHotelDetail -- Response - getHotelReview");
                                        topReviewLayout.setVisibility(View.VISIBLE);

                                        reviewAndRatingText.setVisibility(View.VISIBLE);
                                        reviewLayout.setVisibility(View.VISIBLE);
                                        reviewStatusText.setText(data.getHotelReview().get(0).getStatusReview());
                                        topReviewScoreText.setText(String.format("%s/",String.valueOf(data.getHotelReview().get(0).getReviewScore())));
                                        // The total review count arrives as text. Null or empty
                                        // text gives 0. "1234" parses to 1234 and is formatted
                                        // with US grouping as "1,234 Reviews", while 0 or 1 takes
                                        // the singular, as in "1 Review".
                                        int total_number = 0;
                                        if (data.getHotelReview().get(0).getTotalReview() != null) {
                                            if (!data.getHotelReview().get(0).getTotalReview().isEmpty()) {
                                                total_number = Integer.parseInt(data.getHotelReview().get(0).getTotalReview());
                                            }
                                        }
                                        String total_number_text;
                                        if (total_number <= 1) {
                                            total_number_text = String.format("%s Review", NumberFormat.getNumberInstance(Locale.US).format(total_number));
                                        } else {
                                            total_number_text = String.format("%s Reviews", NumberFormat.getNumberInstance(Locale.US).format(total_number));
                                        }
                                        reviewCountText.setText(total_number_text);
                                        topReviewCountText.setText(total_number_text);
                                        reviewHighlightText.setText(data.getHotelReview().get(0).getStatusReview());
                                        reviewScoreText.setText(String.format("%s/", String.valueOf(data.getHotelReview().get(0).getReviewScore())));
                                        // A new adapter is built on the response's list rather
                                        // than updating the one from setupReviewStatusList.
                                        countStatusReviews = data.getHotelReview().get(0).getCountStatusReview();
                                        reviewStatusAdapter = new ReviewStatusAdapter(countStatusReviews);
                                        reviewStatusList.setAdapter(reviewStatusAdapter);
                                        // With no user reviews, the review text list and its
                                        // checkbox are hidden, and the loop below leaves
                                        // expandableTexts empty.
                                        if(data.getHotelReview().get(0).getUserReview().size() == 0){
                                            expandableTextList.setVisibility(View.GONE);
                                            userReviewsCheckbox.setVisibility(View.GONE);
                                        }
                                        // Cleared first so that a refresh does not add to the
                                        // previous response's texts.
                                        expandableTexts.clear();
                                        for (UserReview review : data.getHotelReview().get(0).getUserReview()) {
                                            expandableTexts.add(review.description);
                                        }
                                        // Passing the checkbox state keeps the list expanded or
                                        // collapsed as the user left it.
                                        toggleExpandableTexts(userReviewsCheckbox.isChecked());

                                    } else {
                                        // Without review statuses, every review view is hidden,
                                        // including the checkbox and both lists.
                                        reviewLayout.setVisibility(View.GONE);
                                        topReviewLayout.setVisibility(View.GONE);
                                        reviewAndRatingText.setVisibility(View.GONE);
                                        userReviewsCheckbox.setVisibility(View.GONE);
                                        reviewStatusList.setVisibility(View.GONE);
                                        expandableTextList.setVisibility(View.GONE);
                                    }


                                    // Features are shown only when the list is non-empty. The
                                    // travel stories header is shown or hidden together with them.
                                    if (data.getHotelFeatures().size() > 0) {
                                        AppUtils.appendToLog(getContext(), "HotelDetailFragment -- requestHotelDetail -- Response - getHotelFeatures");

                                        featuresLayout.setVisibility(View.VISIBLE);
                                        travelStoriesHeader.setVisibility(View.VISIBLE);
                                        features = data.getHotelFeatures();
                                        featuresAdapter = new FeaturesAdapter(features);
                                        featuresList.setAdapter(featuresAdapter);

                                        // Starts collapsed, matching the unchecked state set in
                                        // initView, so only the first two show when there are
                                        // three or more.
                                        toggleFeatures(false);
                                    } else {
                                        featuresLayout.setVisibility(View.GONE);
                                        travelStoriesHeader.setVisibility(View.GONE);
                                    }


                                    updateBookNowVisibility();
                                    // Posted so that the jump back to the top runs after the views
                                    // just filled have been laid out.
                                    scrollView.post(() -> scrollView.scrollTo(0,0));


                                    // Each successful response with data sends one page view,
                                    // including a response from pull-to-refresh.
                                    sendPageView();
                                    AppUtils.appendToLog(getContext(), "HotelDetailFragment -- requestHotelDetail -- Response - End");
                                }

                    }
                } catch (IllegalStateException | JsonSyntaxException e) {
                    // On a parse failure, the page is popped with onBackPressed, the message is
                    // stored in MainActivity.infoMessage, and the info fragment is added. The
                    // detach check at the top of the listener ensures getActivity is available for
                    // these steps.
                    AppUtils.appendToLog(getContext(), "HotelDetailFragment -- requestHotelDetail -- Response - Exception: " + e.getLocalizedMessage());
                    getActivity().onBackPressed();
                    Log.e("Error--", e.getLocalizedMessage());
                    MainActivity.infoMessage = "Failed to get response";
                    showErrorFragment();
                }
        }, error -> {
                // The same detach guard as on the success path.
                if (getActivity() == null) return;
                AppUtils.appendToLog(getContext(), "HotelDetailFragment -- requestHotelDetail -- Error");
                ((MainActivity) getActivity()).hideProgress(progressBar);
                // This text is logged and later shown through MainActivity.infoMessage.
                String errorMsg = AppUtils.volleyErrorMessage(error);

                Log.e("Error--", AppUtils.volleyErrorMessage(error));

                AppUtils.appendToLog(context, "HotelDetailFragment -- requestHotelDetail -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));

                // A Volley error's getMessage can be null, so the detail is logged only when
                // present.
                if (error.getMessage() != null) {
                    Log.e("Error--", error.getMessage() + "");

                    AppUtils.appendToLog(context, "HotelDetailFragment -- requestHotelDetail -- ErrorDetail: " + error.getMessage());
                }
                // The same exit as a parse failure: leave this page, store the message and show
                // the info fragment.
                getActivity().onBackPressed();
                MainActivity.infoMessage = errorMsg;
                showErrorFragment();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Sends the stored access token without surrounding spaces or newlines, or an
                // empty header when none is stored.
                Map<String, String> params = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // Uses a 15000 ms first timeout, one retry and a backoff multiplier of 1. Volley adds
        // timeout times multiplier before retrying, so the retry waits up to 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
        // A new queue is created for each request rather than reusing the one in the field.
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }


    /**
     * Builds the pager from the image, video and embedded-video lists. Earlier page listeners are
     * cleared first, because a refresh calls this again on the same ViewPager and would otherwise
     * add a second listener.
     */
    private void setupMediaPager(List<String> imageUrlTempList, List<String> pdfUrlListTemp, List<String> getVideoEmbedded) {
        mediaAdapter = new MediaPagerAdapter(new MediaSources(imageUrlTempList, pdfUrlListTemp, getVideoEmbedded), getContext());
        mediaPager = rootView.findViewById(R.id.Clique_Membership_Details_Media);
        mediaPager.setAdapter(mediaAdapter);
        mediaPager.clearOnPageChangeListeners();

        mediaPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each selected page is handed to the adapter to show.
                mediaAdapter.showPage(mediaPager, i);
            }
        });

        // When the host is a FragmentHost, its player is stopped before the first page is shown.
        if (context instanceof FragmentHost) {
            ((FragmentHost) context).getPlayer().stop();
        }
        mediaAdapter.showPageWithDelay(mediaPager, 0, true);
    }


    /**
     * Posted because getLineCount returns 0 until the TextView is laid out. A text that wraps to
     * five lines shows the checkbox, while one of three lines or fewer hides it, matching the
     * three-line limit in toggleMaxLines.
     */
    private void updateShowMoreVisibility(TextView tv , CheckBox ckb ){

        tv.post(() -> {
           // Past this code block the layout have been inflated.
            if (tv.getLineCount() > 3) {
                ckb.setVisibility(View.VISIBLE);
            } else {
                ckb.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads hotelDetails.getData() directly, so it must run after a response with data. The
     * response handler calls it there. onResume calls it only after a click on a story card or
     * similar offer, whose listeners are installed by that handler.
     */
    private void sendPageView() {
        // The publish date is converted from the "yyyy-MM-dd'T'HH:mm:ss" pattern to "yyyyMMdd" and
        // then passed through validateTrackingValue, like the title.
        String publish_date = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(hotelDetails.getData().getPublishDate(),"yyyy-MM-dd'T'HH:mm:ss","yyyyMMdd"));
        String headerText = MainActivity.validateTrackingValue(hotelDetails.getData().getTitle());
        MainActivity.trackContentAnalytics(Integer.parseInt(hotelId), headerText, publish_date ,
                "travel:hotel-details", MainActivity.previousPageName, "travel", "Detail Page", prefs);

        // Remember this page for the next page view
        MainActivity.previousPageName = MainActivity.getContentPageName("travel:hotel-details", Integer.parseInt(hotelId), headerText, publish_date);
    }

    /**
     * Fills up to two story cards and sets the address header. A null or empty list leaves the
     * story layout's visibility as it was. One story fills the first card and hides the second.
     * Two or more fill both cards from entries 0 and 1 and ignore the rest.
     */
    private void showTravelStories(List<TravelStory> travelStories){
        addressHeader.setText(context.getResources().getString(R.string.address));
        if (travelStories != null) {

            if (travelStories.size() == 1)
            {
                travelStoryLayout.setVisibility(View.VISIBLE);
                String url =  travelStories.get(0).getImgUrl();
                // An empty or null URL skips Glide, so the card keeps whatever image it already
                // shows. A failed load shows the placeholder.
                if(!AppUtils.isEmptyOrNullString(url)) {
                    Glide.with(context)
                            .load(url)
                            .apply(new RequestOptions().transform(new CenterCrop())
                                    .placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                            .into(storyImageOne);
                }
                storyTitleOne.setText(AppUtils.htmlToSpannedLines(travelStories.get(0).getTitle()));
                // INVISIBLE rather than GONE, so the first card keeps the position it has when two
                // cards are shown.
                storyCardTwo.setVisibility(View.INVISIBLE);
            }else if (travelStories.size() >= 2) {
                travelStoryLayout.setVisibility(View.VISIBLE);
                String url0 = travelStories.get(0).getImgUrl();
                String url1 = travelStories.get(1).getImgUrl();

                if(!AppUtils.isEmptyOrNullString(url0)) {
                    Glide.with(context)
                            .load(url0)
                            .apply(new RequestOptions().transform(new CenterCrop())
                                    .placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                            .into(storyImageOne);
                }

                if(!AppUtils.isEmptyOrNullString(url1)) {
                    Glide.with(context)
                            .load(url1)
                            .apply(new RequestOptions().transform(new CenterCrop())
                                    .placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                            .into(storyImageTwo);
                }
                storyTitleOne.setText(AppUtils.htmlToSpannedLines(travelStories.get(0).getTitle()));
                storyTitleTwo.setText(AppUtils.htmlToSpannedLines(travelStories.get(1).getTitle()));
            }
        }
        // These listeners are set even when there are fewer stories than cards; a tap on a card
        // does nothing unless the list holds an entry for that card.
        storyCardOne.setOnClickListener(view -> {
            if (travelStories != null && travelStories.size() > 0) openStoryDetail(travelStories.get(0).getId());
        });
        storyCardTwo.setOnClickListener(view -> {
            if (travelStories != null && travelStories.size() > 1) openStoryDetail(travelStories.get(1).getId());
        });
    }

    /**
     * Adds the story detail on top of this fragment with a back-stack entry, so pressing back pops
     * it and returns here. The story id is passed as text.
     */
    private void openStoryDetail(Integer storyId) {
        pageViewPending = true;
        Fragment storyDetailFragment = new StoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("story_details_id", String.valueOf(storyId));
        bundle.putString("story_details_category", "Travel");
        storyDetailFragment.setArguments(bundle);
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        t.addToBackStack(null);
        t.add(R.id.main_fragment_container, storyDetailFragment);
        t.commit();
    }
    /**
     * Shows a horizontal list sized with screenWidth, or hides the title and the list when there
     * are no offers. A tap opens a new instance of this fragment for the tapped offer's id, added
     * on top with a back-stack entry, so pressing back returns to this hotel.
     */
    private void showSimilarOffers(List<SimilarOffer> data){
        if(data.size() > 0) {
            similarOffersList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            similarOffersAdapter = new SimilarOffersAdapter(screenWidth, data, (position) ->  {
                pageViewPending = true;
                final String id = data.get(position).id.toString();

                Bundle bundle = new Bundle();
                bundle.putString("hotelCardId", "" + id);
                Fragment fragment = new HotelDetailFragment();
                fragment.setArguments(bundle);
                // This cast requires the context to be an AppCompatActivity.
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragment);
                fragmentTransaction.commit();
            });
            similarOffersList.setAdapter(similarOffersAdapter);
        } else {
            similarOfferTitle.setVisibility(View.GONE);
            similarOffersList.setVisibility(View.GONE);
        }
    }


    /**
     * Posts the SSO id and hotel id. On success the button switches to the added look even when
     * the message cannot be read, because that step sits in finally. A toast follows unless the
     * server reports the offer as already added. A network error leaves the button unchanged and
     * shows a toast.
     */
    private void addToWishList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike requestHotelDetail, this sends the SSO id unconditionally. onClick calls this
            // only when an id is stored, and login calls it after saving one.
            jsonObject.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            jsonObject.put("id", hotelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("HCT", "addToWishList: " + jsonObject);

        ((MainActivity) getActivity()).showProgress(progressBar);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "add-offer-wishlist-mobile", jsonObject, response -> {
                if (getActivity() == null) return;
                boolean alreadyAdded = false;
                try {
                    String responseMessage = response.getString("responseMessge");
                    // Matches the server message case-insensitively. A message containing that
                    // word means the offer was already in the wishlist, and the success toast is
                    // skipped.
                    alreadyAdded = responseMessage.toLowerCase().contains("allready");
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                } finally {
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    isInWishlist = true;
                    wishlistButton.setBackground(getResources().getDrawable(R.drawable.bg_wishlist_added));
                    wishlistButton.setTextColor(getResources().getColor(R.color.wishlist_added_text));
                    wishlistButton.setText(getResources().getString(R.string.wishlist_added));
                    if (!alreadyAdded) {
                        Toast.makeText(context, getResources().getString(R.string.wishlist_add_success), Toast.LENGTH_SHORT).show();
                    }
                }
        }, error -> {
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).hideProgress(progressBar);
                Toast.makeText(context, "Can't add to wishlist. Server error", Toast.LENGTH_SHORT).show();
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
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }
    /**
     * Uses the same request shape as addToWishList. Any success response marks the offer as
     * removed and restores the add look. An error keeps the current state and shows the error's
     * text in a toast.
     */
    private void removeFromWishlist() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            jsonObject.put("id", hotelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((MainActivity) getActivity()).showProgress(progressBar);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "remove-offer-wishlist-mobile", jsonObject, response -> {
                if (getActivity() == null) return;

                ((MainActivity) getActivity()).hideProgress(progressBar);
                isInWishlist = false;
                wishlistButton.setBackground(getResources().getDrawable(R.drawable.bg_wishlist_add));
                wishlistButton.setTextColor(getResources().getColor(R.color.primary));
                wishlistButton.setText(getResources().getString(R.string.wishlist_add));
                Toast.makeText(context, getResources().getString(R.string.wishlist_remove_success), Toast.LENGTH_SHORT).show();
        }, error -> {
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).hideProgress(progressBar);
                Log.d("HCT", "removeFromWishlist: " + String.valueOf(error));
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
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
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }
    /**
     * Only hides the button. A non-empty trackingUrl leaves its visibility as the layout set it.
     */
    private void updateBookNowVisibility() {
        if(TextUtils.isEmpty(trackingUrl)){
            bookNowButton.setVisibility(View.GONE);
        }
    }

    /**
     * Adds InfoFragment on top with a back-stack entry. Callers store the message in
     * MainActivity.infoMessage before calling this.
     */
    private void showErrorFragment() {
        infoFragment = new InfoFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.add(R.id.main_fragment_container, infoFragment);
        ft.commit();
    }


    /**
     * Paired with MainActivity.onFragmentDetached in onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity.onFragmentAttached();
    }

    /**
     * Dispatches on the view id of the listeners registered in initView.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_card_view_book_now_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.iv_card_view_book_now_image) {
            onMediaImageClick();

        } else if (id == R.id.iv_card_view_book_now_image_two) {
            onMediaImageClick();

        } else if (id == R.id.btn_hotel_details_add_wishlist) {
            // The event name reflects the state before the tap: the added label when removing and
            // the add label when adding.
            String evtname = isInWishlist ? getResources().getString(R.string.wishlist_added): getResources().getString(R.string.wishlist_add);
            sendEvent(evtname);
            // An empty stored SSO id means no user is signed in. login with code 100 adds the
            // offer once the login succeeds.
            if (!prefs.getString(Links.SSO_ID).equals("")){
                if (!isInWishlist) {
                    addToWishList();
                } else {
                    removeFromWishlist();
                }
            } else {
                login(100);
            }

        } else if (id == R.id.btn_hotel_details_book_now) {
            sendEvent("Book now");

            // Without a trackingUrl, the tap only sends the event. A signed-in user gets
            // trackingUrl with the decrypted SSO id appended, opened in the web view dialog.
            // Otherwise the sign-up or login dialog receives code 107 and this fragment as its
            // listener.
            if (!TextUtils.isEmpty(trackingUrl)) {
                if (!prefs.getString(Links.SSO_ID).equals("")) {
                    String ssoid= CryptoUtils.decrypt(context, prefs.getString(Links.SSO_ID));
                    String url = trackingUrl + ssoid;
                    AppUtils.launch_webview_dialouge(getActivity(), url);
                } else {
                    sendEvent("Create one now");
                    AppUtils.launch_signup_or_login_dialouge(getActivity(), trackingUrl, false, 107, this);
                }
            }

        } else if (id == R.id.m_btn_card_view_book_now_show_more) {
            // Opens the full story list for the Travel category on top of this page with a
            // back-stack entry.
            sendEvent("Show all");
            Fragment  StoryFragment = new StoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Category", "Travel");
            StoryFragment.setArguments(bundle);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(null);
            ft.add(R.id.main_fragment_container, StoryFragment);
            ft.commit();

        } else if (id == R.id.iv_card_view_book_now_share) {
            // Shares shareLink as plain text through the system chooser. shareLink stays null
            // until a response arrives.
            sendEvent("Share");
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, shareLink);
            startActivity(Intent.createChooser(share, "Share"));
        }
    }

    /**
     * One handler serves all five checkboxes. The label flips to the action the next tap will
     * perform, and the event names the action just taken: checking sends "Show more" and relabels
     * the box "Show less". The id then picks which text or list to expand.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            buttonView.setText("Show less");
            sendEvent("Show more");
        } else {
            buttonView.setText("Show more");
            sendEvent("Show less");
        }
        int id = buttonView.getId();
        if (id == R.id.checkboxDescription) {
            toggleMaxLines(buttonView.isChecked(), descriptionText);
        } else if (id == R.id.checkboxTerms) {
            toggleMaxLines(buttonView.isChecked(), termsText);
        } else if (id == R.id.checkboxFeatures) {
            toggleExpandableTexts(buttonView.isChecked());
        } else if (id == R.id.checkboxToEnjoy) {
            toggleMaxLines(buttonView.isChecked(), toEnjoyText);
        } else if (id == R.id.Top_Review_checkbox) {
            toggleFeatures(buttonView.isChecked());
        }
    }

    /**
     * Starts the web login. On success it reads claims from the ID token and switches the Braze
     * user to the external id. It then builds a user record with the encrypted email, SSO id and
     * access token, saves it through MainActivity.saveLoginData and resumes the action named by
     * requestCode. On failure nothing else happens.
     */
    public void login(int requestCode) {
        WebAuthProvider.login(MainActivity.authClient)
                .withScheme("YOUR_CONNECTION_NAME")
                .withScope("openid profile email offline_access")
                .withAudience("https://connect.example/api")
                .start(context, new Callback<Credentials, AuthenticationException>() {
                    @Override
                    public void onFailure(AuthenticationException exception) {
                        Log.getStackTraceString(exception);
                    }


                    @Override
                    public void onSuccess(Credentials credentials) {
                        // Claims missing from the token come back as null. Names and picture
                        // become empty strings, gender becomes "Other", and exp is stored only
                        // when present.
                        JWT jwt = new JWT(credentials.getIdToken());
                        Long exp = jwt.getClaim("exp").asLong();
                        String ext = jwt.getClaim("external_id").asString();
                        String em = jwt.getClaim("email").asString();
                        String fnStr = jwt.getClaim("first_name").asString();
                        String lnStr = jwt.getClaim("last_name").asString();
                        String picStr = jwt.getClaim("picture").asString();
                        String genStr = jwt.getClaim("gender").asString();

                        Braze.getInstance(context).changeUser(ext);

                        RequestModel requestModel = new RequestModel();
                        UserRequest userRequest = new UserRequest();
                        requestModel.user = userRequest;
                        userRequest.setDob("");
                        userRequest.setEmail(CryptoUtils.encrypt(context, em));
                        userRequest.setFirst_name(fnStr == null?"":fnStr);
                        userRequest.setLast_name(lnStr == null?"":lnStr);
                        userRequest.setMobile("");
                        userRequest.setImage_path(picStr == null?"":picStr);
                        userRequest.setLogin_type("social");
                        userRequest.setSso_id(CryptoUtils.encrypt(context, ext));
                        userRequest.setSso_auth_token(CryptoUtils.encrypt(context, credentials.getAccessToken()));
                        userRequest.setGender(genStr == null?"Other":genStr);

                        if (exp != null) {
                            prefs.putLong(Links.TOKEN_EXPIRY, exp);
                        }
                        // The external id and the plain access token are also stored in prefs,
                        // alongside the encrypted copies in the user record.
                        prefs.putString(Links.EXTERNAL_ID, ext);
                        prefs.putString(Links.SSO_AUTH_TOKEN, credentials.getAccessToken());

                        MainActivity.saveLoginData(requestModel, prefs, getActivity());

                        // Resume the action that required the login
                        if (requestCode == 100) {
                            // Code 100 resumes the wishlist add, which reads the SSO id that
                            // saveLoginData has just stored.
                            addToWishList();
                        } else if (requestCode == 107) {
                            // This reads SSO_ID from prefs, which saveLoginData has filled above.
                            String ssoid= CryptoUtils.decrypt(context, prefs.getString(Links.SSO_ID));
                            String url = trackingUrl + ssoid;

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            AppUtils.dismissDialouge();
                        }
                    }
                });
    }

    /**
     * Handles the same two request codes when an activity result comes back with RESULT_OK; any
     * other code or result is ignored. Code 107 first sends AppUtils.lastClickedLabel as an event,
     * then opens trackingUrl plus the decrypted SSO id through a browser intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            addToWishList();
        } else if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            sendEvent(AppUtils.lastClickedLabel);

            String ssoid= CryptoUtils.decrypt(context, prefs.getString(Links.SSO_ID));
            String url = trackingUrl + ssoid;

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            AppUtils.dismissDialouge();
        }
    }

    /**
     * Sends one analytics event with brief offer and review strings built from the current
     * response. The offer string joins four parts with colons, the last being the expiry date as
     * yyyyMMdd, or NA when there is none. With status "Good", score 8.5 and total "1234", the
     * review string is "Good:8.5/10:1234". Without review statuses it stays "NA:NA:NA".
     */
    public void sendEvent(String eventName) {
        // hotelDetails is only set by a server response, so a tap before the first response sends
        // no event.
        if(hotelDetails != null && hotelDetails.getData() != null) {
            String country_briefOffer = MainActivity.validateTrackingValue(hotelDetails.getData().getHotelCountry());
            String merchant_briefOffer = MainActivity.validateTrackingValue(hotelDetails.getData().getHotelCountry());
            String title_briefOffer = MainActivity.validateTrackingValue(hotelDetails.getData().getHotelHighlight());

            String Offer_briefOffer =  country_briefOffer + ":" + merchant_briefOffer + ":" + title_briefOffer + ":" +
                    (hotelDetails.getData().getExpireTime() != null ?  MainActivity.validateTrackingValue(AppUtils.convertDateFormat(hotelDetails.getData().getExpireTime(),"yyyy-MM-dd'T'HH:mm:ss","yyyyMMdd")) : "NA");

            String Review_briefOffer = "NA:NA:NA";

            if (hotelDetails.getData().getHotelReview() != null && hotelDetails.getData().getHotelReview().size() > 0) {
                // The same condition as the review block in the response handler, with extra null
                // checks on the entry and its list.
                if (hotelDetails.getData().getHotelReview().get(0) != null && hotelDetails.getData().getHotelReview().get(0).getCountStatusReview() != null && hotelDetails.getData().getHotelReview().get(0).getCountStatusReview().size() > 0) {

                    // Null or empty total text counts as 0, as it does on screen.
                    int total_number = 0;
                    if(hotelDetails.getData().getHotelReview().get(0).getTotalReview() != null){
                        if(!hotelDetails.getData().getHotelReview().get(0).getTotalReview().isEmpty()){
                            total_number = Integer.parseInt( hotelDetails.getData().getHotelReview().get(0).getTotalReview());
                        }
                    }

                    // A null score stays 0.0, which prints as "0.0/10".
                    Double review_score = 0.0;
                    if(hotelDetails.getData().getHotelReview().get(0).getReviewScore() != null) {
                        review_score = hotelDetails.getData().getHotelReview().get(0).getReviewScore().doubleValue();
                    }

                    // A null or empty status is sent as NA.
                    String status_review = "NA";
                    if(hotelDetails.getData().getHotelReview().get(0).getStatusReview() != null){
                        if(!hotelDetails.getData().getHotelReview().get(0).getStatusReview().isEmpty()) {
                            status_review = hotelDetails.getData().getHotelReview().get(0).getStatusReview();
                        }
                    }

                    Review_briefOffer = status_review + ":" + review_score + "/10" + ":" + total_number;
                }
            }
            MainActivity.trackEventAnalytics(Integer.parseInt(hotelId), MainActivity.validateTrackingValue(hotelDetails.getData().getTitle()), "", "travel:hotel-details",
                    Offer_briefOffer, Review_briefOffer, "NA:NA:NA", eventName, prefs);
        }
    }
    /**
     * Sends the page view again when a page opened from here has set pageViewPending. It then
     * refreshes the notification badge from rootView.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (pageViewPending) {
            sendPageView();
        }
        View badgeContainer = rootView.findViewById(R.id.notification_badge_container);
        TextView notificationBadge = rootView.findViewById(R.id.notification_badge);
        NotificationsUtil.setNotificationCount(getContext(), badgeContainer, notificationBadge);
    }

    /**
     * Reports the detach to MainActivity, balancing the onFragmentAttached call in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.onFragmentDetached();
    }

}
