/*
 * Shows the detail page of one 1-for-1 dining offer, whose id comes from the "oneForOneCardId"
 * argument read in onCreate. onCreateView binds the views and posts a details request. The
 * response fills the text sections, media pager, reviews, facilities, food stories, redeemable
 * offers and similar offers. Wishlist, redeem and booking need a stored SSO id; without one,
 * authenticateThen or a login dialog runs first, and request codes 100, 110 and 117 resume the
 * action in onSuccess or onActivityResult. All requests share one lazily created Volley queue
 * tagged with this fragment, and analytics read the last parsed response.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui.MediaPagerAdapter;
import app.ui.MediaSources;
import app.ui.ReviewAdapter;
import app.ui.ReviewStatusAdapter;

import app.feast.adapters.FacilityAdapter;
import app.feast.adapters.OneForOneAdapter;

import app.ui2.AppUtils;
import app.util.CryptoUtils;
import app.util.InfoFragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import com.google.android.gms.ads.AdSize;

import com.valnedor.meclub.webservices.Links;

import com.valnedor.meclub.interfaces.FragmentHost;

import com.auth0.android.callback.Callback;

import com.auth0.android.authentication.AuthenticationException;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.reflect.TypeToken;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SignUpActivity;
import com.valnedor.meclub.activity.WebViewActivity;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.model.UserRequest;
import com.valnedor.meclub.model.modelCommon.CountStatusReview;
import com.valnedor.meclub.model.modelCommon.FoodStory;
import com.valnedor.meclub.model.modelCommon.MerchantReview;
import com.valnedor.meclub.model.modelCommon.OneForOneOffer;
import com.valnedor.meclub.model.modelCommon.SimilarOffer;
import com.valnedor.meclub.model.modelCommon.UserReview;
import com.valnedor.meclub.model.modelFeast.FacilityName;
import com.valnedor.meclub.model.modelOneForOne.OneForOneAPI;
import com.valnedor.meclub.notifications.NotificationsUtil;

import java.lang.reflect.Type;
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

public class FeastOneForOneFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ReviewAdapter.OnLoadMoreListener, OneForOneAdapter.RedeemListener, SignUpActivity.LoginResultListener, NotificationsUtil.NotificationBadgeListener {

    View rootView;
    /**
     * Static, so every instance of this fragment shares one helper. initViews and onCreateView
     * both reassign it, and the most recently created fragment's helper is the one all instances
     * read.
     */
    static SharedPreferencesHelper prefs;

    Context context;
    ViewPager viewPager;
    NestedScrollView scrollView;
    private TextView noCommentsText;
    private HtmlTextView toEnjoyText;
    CheckBox descriptionToggle, termsToggle, reviewsToggle;
    private CheckBox toEnjoyToggle;

    MediaPagerAdapter imagePagerAdapter;
    ImageView shareButton, storyImageOne, storyImageTwo;
    private TextView headerTitleText;
    TextView storiesTitleText, storyTitleOne, storyTitleTwo;
    RelativeLayout backLayout;
    private Button showAllButton;
    Button bookNowButton;
    private Button wishlistButton;
    private CardView storyCardOne, storyCardTwo;
    private LinearLayout storiesLayout, contactLayout, locationLayout, reviewSectionLayout, openingTimesLayout;
    private TextView subtitleText;

    private FrameLayout adContainer;

    private LinearLayout offerSectionLayout;

    List<String> items = new ArrayList<>();

    ReviewAdapter reviewAdapter;
    SimilarOffersAdapter similarOffersAdapter;
    OneForOneAdapter oneForOneAdapter;
    ReviewStatusAdapter reviewStatusAdapter;

    RequestQueue requestQueue;

    RecyclerView similarOffersRecycler;
    LinearLayout similarOffersLayout;
    TextView reviewStatusText;
    private TextView reviewCountText;
    TextView reviewScoreLabel;
    TextView reviewScoreText;

    RecyclerView reviewsRecycler;

    TextView offerNameText, brandNameText;
    private TextView brandDescriptionText;
    TextView enjoyText;
    TextView reviewTitleText;
    HtmlTextView termsText;
    TextView termsMoreText;
    RecyclerView reviewStatusRecycler;
    /**
     * Mirrors whether reviewsRecycler is shown. onCheckedChanged flips it on each reviews-toggle
     * change, so it has to stay in step with the toggle's checked state.
     */
    boolean commentsVisible;
    TextView brandHighlightText;
    RecyclerView offersRecycler;
    TextView offersLabel;
    HtmlTextView descriptionText;
    private RecyclerView facilityRecycler;
    TextView descriptionMoreText;
    HtmlTextView locationText;
    private HtmlTextView openingTimesText;
    TextView contactText;
    TextView offerHighlightText;
    LinearLayout reviewStatsLayout;
    TextView reviewCountLabelText;

    ProgressBar progressBar;

    /**
     * Position passed to showRedeemDialog and on to requestRedeemOneForOne as the deal id. It is
     * kept in a field so a redeem resumed after login still uses the position the user tapped.
     */
    private int redeemPosition;
    private Dialog redeemDialog;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private List<FacilityName> facilityNames = new ArrayList<>();

    private TextView toEnjoyMoreText;
    private boolean isLoadingMore = false;
    /**
     * Last successfully parsed details response. Analytics, the booking extras and the
     * partner-code check in the redeem dialog all read it, so those paths depend on at least one
     * successful details load.
     */
    private OneForOneAPI oneForOneResponse;

    private Fragment currentFragment;
    /**
     * Falls back to 0 when the response has no idMerchant. It is sent to the review endpoints and
     * put into the booking widget HTML.
     */
    private int merchantId;
    /**
     * Only overwritten when a response carries a non-null trackingUrl, so a refresh keeps the
     * earlier value. Empty means no booking button and no review section.
     */
    private String trackingUrl;
    /**
     * Parsed with Integer.parseInt for analytics, booking and the login dialog, so the argument
     * must be a numeric string.
     */
    String offerId;
    private String shareLink;


    /**
     * Empty until bindFoodStories fills them. A story card tapped before then opens
     * StoryDetailFragment with an empty id.
     */
    private String  firstStoryId = "", secondStoryId = "";

    private int defaultReviewCount = 6;
    private boolean inWishlist;
    /**
     * Reviews list paged by loadMoreReviews. Its size minus one is the server offset, and its last
     * entry is dropped before each new page is appended.
     */
    private List<UserReview> userReviews = new ArrayList<>();

    private int selectedDealId;
    private ProgressDialog progressDialog;

    private List<OneForOneOffer> oneForOneOffers;

    private FacilityAdapter facilityAdapter;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Template passed to AppUtils.buildWidgetHtml together with the merchant id and brand name to
     * build the booking page shown in WebViewActivity.
     */
    private String widgetHtml = "<div id=\"YOUR_WIDGET_ID\" data-role=\"widget\"></div>";
    /**
     * Set whenever this fragment opens another fragment on top of itself. onResume then sends a
     * page view again, and it is never cleared, so every later resume sends one.
     */
    private boolean returnedFromDetail = false;

    private void bindFoodStories(List<FoodStory> foodStories) {
        // Returns before storiesLayout is made visible, so the section keeps its layout visibility
        // when there are no stories. Only the first two stories are ever shown.
        if (foodStories == null || foodStories.size() == 0) {
            return;
        }

        storiesLayout.setVisibility(View.VISIBLE);

        storiesTitleText.setText(getString(R.string.food_stories_title));

        // An empty or null URL skips Glide entirely, leaving the view's current image. Otherwise
        // the image is circle-cropped and shows the placeholder both while loading and on error.
        if (foodStories.get(0).imgUrl != null && !foodStories.get(0).imgUrl.equals("")) {
            Glide
                    .with(context)
                    .load(foodStories.get(0).imgUrl)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop())
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image))
                    .into(storyImageOne);
        }
        // The id is stored even when the image is missing, because the click on story card one
        // sends it to StoryDetailFragment.
        firstStoryId = String.valueOf(foodStories.get(0).id);
        storyTitleOne.setText(AppUtils.htmlToSpannedLines(foodStories.get(0).title));

        // The second card is filled only with two or more stories. With a single story,
        // secondStoryId keeps its previous value.
        if (foodStories.size() > 1) {

            if (foodStories.get(1).imgUrl != null && !foodStories.get(1).imgUrl.equals("")) {
                Glide
                        .with(context)
                        .load(foodStories.get(1).imgUrl)
                        .apply(new RequestOptions()
                                .transform(new CircleCrop())
                                .placeholder(R.drawable.placeholder_image)
                                .error(R.drawable.placeholder_image))
                        .into(storyImageTwo);
            }

            storyTitleTwo.setText(AppUtils.htmlToSpannedLines(foodStories.get(1).title));
            secondStoryId = String.valueOf(foodStories.get(1).id);
        }
    }

    private void initFacilities() {
        AppUtils.appendToLog(context, "FeastOneForOneFragment -- initFacility --");
        facilityRecycler = rootView.findViewById(R.id.facility_recycler);
        // Three-column grid. The details response later replaces this adapter with one built from
        // facilityNames when the response has them.
        facilityRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        facilityAdapter = new FacilityAdapter(facilityNames, context );
        facilityRecycler.setAdapter(reviewStatusAdapter);
    }

    private void setupOneForOneOffers(List<OneForOneOffer> offers){
        // An empty list hides both the offers label and the list. The fragment is passed to the
        // adapter twice, as the listener objects it expects.
        if(offers.size() > 0) {
            offersRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            oneForOneAdapter = new OneForOneAdapter(offers, this, this);
            offersRecycler.setAdapter(oneForOneAdapter);

            // pendingRedeem is set after a login started by a redeem tap (code 110). The details
            // are then fetched again, and this block resumes the redeem with fresh offer data.
            if(pendingRedeem) {
                pendingRedeem = false;
                // Swaps the stored offer for the freshly fetched one with the same id, so isRedeem
                // reflects the logged-in user. pendingOffer must already have been set by
                // onRedeemClick, and if no id matches the old instance stays.
                for(OneForOneOffer oneForOneOffer: offers) {
                    if (pendingOffer.id.equals(oneForOneOffer.id)) {
                        pendingOffer = oneForOneOffer;
                        break;
                    }
                }

                // A null isRedeem and true both open the dialog. Only an explicit false skips it,
                // and then the resumed redeem ends silently.
                if (pendingOffer.isRedeem != null) {
                    if (pendingOffer.isRedeem) {
                        showRedeemDialog(redeemPosition, pendingOffer);
                    }
                } else {
                    showRedeemDialog(redeemPosition, pendingOffer);
                }
            }

        }else {
            offersLabel.setVisibility(View.GONE);
            offersRecycler.setVisibility(View.GONE);
        }
    }

    private void setupReviewStatus(List<CountStatusReview> reviewStatus){
        reviewStatusRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        reviewStatusAdapter = new ReviewStatusAdapter(reviewStatus);
        reviewStatusRecycler.setAdapter(reviewStatusAdapter);
    }

    // Prefers the offer with the most texts longer than 30 characters; travel offers count as short ones.
    private SimilarOffer pickBestOffer(List<SimilarOffer> offers) {
        // The four blank SimilarOffer objects act as empty buckets. A bucket counts as filled when
        // its offerName is non-null, and the checks after the loop rely on that.
        SimilarOffer allLongOffer = new SimilarOffer();
        SimilarOffer twoLongOffer = new SimilarOffer();
        SimilarOffer oneLongOffer = new SimilarOffer();
        SimilarOffer shortOffer = new SimilarOffer();
        // The first non-travel offer whose three texts are all longer than 30 characters ends the
        // loop. In every other bucket the last matching offer wins.
        for (int i = 0; i < offers.size(); i++) {
            SimilarOffer offer = offers.get(i);
            if (!offer.offerType.equals("flight") && !offer.offerType.equals("hotel") && !offer.offerType.equals("ticket")) {
                if (offer.offerHighlight.length() > 30 && offer.brandName.length() > 30 && offer.brandHighlight.length() > 30) {
                    allLongOffer = offer;
                    break;
                }
                // Example: offerHighlight 40 characters, brandName 10, brandHighlight 35 gives two
                // long texts, so twoLongOffer. With all three at 30 or fewer it is shortOffer.
                // Exactly one long text falls through to oneLongOffer.
                if (offer.offerHighlight.length() > 30 && offer.brandName.length() > 30
                        || offer.offerHighlight.length() > 30 && offer.brandHighlight.length() > 30
                        || offer.brandName.length() > 30 && offer.brandHighlight.length() > 30) {
                    twoLongOffer = offer;
                } else if (offer.offerHighlight.length() <= 30 && offer.brandName.length() <= 30 && offer.brandHighlight.length() <= 30) {
                    shortOffer = offer;
                } else {
                    oneLongOffer = offer;
                }
            } else {
                shortOffer = offer;
            }
        }
        // Returns in order of preference: all long, two long, one long, then short. offerType and
        // the three texts must be non-null, because the loop calls equals and length on them.
        if (allLongOffer.offerName == null) {
            if (twoLongOffer.offerName != null) {
                return twoLongOffer;
            }
            if (oneLongOffer.offerName != null) {
                return oneLongOffer;
            }
            return shortOffer;
        }
        return allLongOffer;
    }

    private void setupSimilarOffers(final List<SimilarOffer> offers){
        if(offers.size() > 0) {
            // Needs screenWidth, which onCreateView sets before any request can complete.
            // bindSimilarOfferCard fills the separate card with the offer chosen by pickBestOffer.
            similarOffersRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            SimilarOffer bestOffer = pickBestOffer(offers);
            bindSimilarOfferCard(bestOffer);

            // Tapping a similar offer adds a fresh instance of this fragment on top and puts it on
            // the back stack. This fragment stays underneath, and returnedFromDetail makes it send
            // a page view again when it is shown again.
            similarOffersAdapter = new SimilarOffersAdapter(screenWidth, offers, position -> {

                returnedFromDetail = true;

                Fragment fragment = new FeastOneForOneFragment();
                Bundle args = new Bundle();
                args.putString("oneForOneCardId",  ""+ offers.get(position).id.toString());

                fragment.setArguments(args);

                // The context must be an AppCompatActivity for this cast, which holds while the
                // fragment is hosted by MainActivity.
                fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, fragment);
                transaction.commit();
            });
            similarOffersRecycler.setNestedScrollingEnabled(false);
            similarOffersRecycler.setHasFixedSize(false);
            similarOffersRecycler.setAdapter(similarOffersAdapter);
        }else {
            similarOffersRecycler.setVisibility(View.GONE);
        }
    }

    private void bindSimilarOfferCard(SimilarOffer offer) {
        CardView card = rootView.findViewById(R.id.similar_offer_card);
        // Card width is the SCREEN_WIDTH preference multiplied by the device-specific horizontal
        // card factor from AppUtils. The height wraps its content.
        card.setLayoutParams(new ConstraintLayout.LayoutParams((int) (prefs.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(context)), ViewGroup.LayoutParams.WRAP_CONTENT));
        AppCompatImageView offerImage = (ShapeableImageView) card.findViewById(R.id.offer_image);
        TextView offerName = card.findViewById(R.id.name_text);
        TextView offerHighlight = card.findViewById(R.id.highlight_text);
        TextView brandName = card.findViewById(R.id.brand_text);
        TextView brandHighlight = card.findViewById(R.id.brand_highlight_label);
        offerImage.setImageResource(R.drawable.placeholder_image);
        // A null offer or a flight, hotel or ticket offer gets fixed texts instead of its own. The
        // highlight views are only ever hidden here, never made visible again.
        if (offer != null && !offer.offerType.equals("flight") && !offer.offerType.equals("hotel") && !offer.offerType.equals("ticket")) {
            offerName.setText(offer.offerName);
            if (offer.offerHighlight.isEmpty()) {
                offerHighlight.setVisibility(View.GONE);
            } else {
                offerHighlight.setText(offer.offerHighlight);
            }
            brandName.setText(offer.brandName);
            if (offer.brandHighlight.isEmpty()) {
                brandHighlight.setVisibility(View.GONE);
            } else {
                brandHighlight.setText(offer.brandHighlight);
            }
        } else {
            offerName.setText("aaa");
            offerHighlight.setText("");
            brandName.setText("");
            brandHighlight.setText("");
        }
    }

    private void setupAds() {
        adContainer = rootView.findViewById(R.id.ad_container);
        AdManagerAdView banner = new AdManagerAdView(context);
        // The banner may be served at either size. The bundle below is attached as AdMob network
        // extras.
        banner.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        banner.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.addView(banner);
        AdManagerAdRequest.Builder adbuilder = new AdManagerAdRequest.Builder();
        Bundle params = new Bundle();

        // The key is always present: the stored meId when there is one, otherwise an empty string.
        // The uid key below follows the same rule but also treats a stored empty string as
        // missing.
        if (prefs.getString(Links.meId) != null) {
            params.putString(Links.meId, prefs.getString(Links.meId));
        } else {
            params.putString(Links.meId, "");
        }

        params.putString("lotameid", AppUtils.getLotameId());
        if ((prefs.getString(Links.LotameID) != null) && !prefs.getString(Links.LotameID).equalsIgnoreCase("")) {
            params.putString("uid", prefs.getString(Links.LotameID));
        } else {
            params.putString("uid", "");
        }

        params.putString(Links.meSegments, AppUtils.getMeidSegments());

        adbuilder.addNetworkExtrasBundle(AdMobAdapter.class, params);

        banner.loadAd(adbuilder.build());
    }

    private void initViews(){
        // Every later step uses context, so this assignment has to come first. onCreateView calls
        // initViews before initFacilities and before any request.
        context = getActivity();

        // Modal spinner used only while the redeem request runs. requestRedeemOneForOne shows it
        // and the success path cancels it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);

        prefs = new SharedPreferencesHelper(context);
        AppUtils.appendToLog(context, "FeastOneForOneFragment -- initView -- ");
        offerSectionLayout = rootView.findViewById(R.id.offer_section_layout);
        progressBar = rootView.findViewById(R.id.progress_bar);
        noCommentsText = rootView.findViewById(R.id.no_comments_text);
        subtitleText = rootView.findViewById(R.id.subtitle_text);
        backLayout = rootView.findViewById(R.id.back_layout);

        storyImageOne = rootView.findViewById(R.id.story_image_one);
        openingTimesText = rootView.findViewById(R.id.opening_times_text);
        storyImageTwo = rootView.findViewById(R.id.story_image_two);

        shareButton = rootView.findViewById(R.id.share_button);
        reviewSectionLayout = rootView.findViewById(R.id.review_section_layout);
        toEnjoyMoreText = rootView.findViewById(R.id.to_enjoy_more_text);
        locationLayout = rootView.findViewById(R.id.location_layout);
        openingTimesLayout = rootView.findViewById(R.id.opening_times_layout);


        backLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        scrollView = rootView.findViewById(R.id.scroll_view);

        descriptionText = rootView.findViewById(R.id.description_text);
        termsText = rootView.findViewById(R.id.terms_text);
        toEnjoyText = rootView.findViewById(R.id.to_enjoy_text);
        wishlistButton = rootView.findViewById(R.id.wishlist_button);
        descriptionMoreText = rootView.findViewById(R.id.description_more_text);
        termsMoreText = rootView.findViewById(R.id.terms_more_text);
        reviewTitleText = rootView.findViewById(R.id.review_title_text);
        reviewScoreLabel = rootView.findViewById(R.id.review_score_label);
        enjoyText = rootView.findViewById(R.id.enjoy_text);
        brandNameText = rootView.findViewById(R.id.name_text);
        brandHighlightText = rootView.findViewById(R.id.brand_highlight_text);
        reviewScoreText = rootView.findViewById(R.id.review_score_text);
        reviewStatusText = rootView.findViewById(R.id.review_status_text);
        reviewCountLabelText = rootView.findViewById(R.id.review_count_label_text);
        offerNameText = rootView.findViewById(R.id.offer_name_text);
        offerHighlightText = rootView.findViewById(R.id.offer_highlight_text);
        storiesTitleText = rootView.findViewById(R.id.stories_title_text);
        storyTitleOne = rootView.findViewById(R.id.story_title_one);
        storyTitleTwo = rootView.findViewById(R.id.story_title_two);
        offersLabel = rootView.findViewById(R.id.offers_label);
        locationText = rootView.findViewById(R.id.location_text);
        contactText = rootView.findViewById(R.id.contact_text);
        brandDescriptionText = rootView.findViewById(R.id.detail_text);
        reviewStatsLayout = rootView.findViewById(R.id.review_stats_layout);
        reviewCountText = rootView.findViewById(R.id.review_count_text);
        descriptionToggle = rootView.findViewById(R.id.description_toggle);
        termsToggle = rootView.findViewById(R.id.terms_toggle);
        toEnjoyToggle = rootView.findViewById(R.id.to_enjoy_toggle);
        reviewsToggle = rootView.findViewById(R.id.reviews_toggle);
        storyCardOne = rootView.findViewById(R.id.story_card_one);
        storyCardTwo = rootView.findViewById(R.id.story_card_two);
        showAllButton = rootView.findViewById(R.id.show_all_button);
        storiesLayout = rootView.findViewById(R.id.stories_layout);
        contactLayout = rootView.findViewById(R.id.contact_layout);


        showAllButton.setOnClickListener(this);
        storyCardOne.setOnClickListener(this);
        storyCardTwo.setOnClickListener(this);

        bookNowButton = rootView.findViewById(R.id.book_now_button);
        bookNowButton.setOnClickListener(this);
        reviewStatusRecycler = rootView.findViewById(R.id.review_status_recycler);
        reviewsRecycler = rootView.findViewById(R.id.reviews_recycler);
        similarOffersRecycler = rootView.findViewById(R.id.similar_offers_recycler);
        similarOffersLayout = rootView.findViewById(R.id.similar_offers_layout);

        headerTitleText = rootView.findViewById(R.id.header_title_text);
        headerTitleText.setText(context.getResources().getString(R.string.header_title));

        offersRecycler = rootView.findViewById(R.id.offers_recycler);
        offersRecycler.setNestedScrollingEnabled(false);

        extraRecycler = rootView.findViewById(R.id.extra_recycler);
        extraLayout = rootView.findViewById(R.id.extra_layout);

        // Clearing the toggles before their listeners are attached keeps these setChecked calls
        // from running onCheckedChanged, which would send analytics events and flip
        // commentsVisible.
        descriptionToggle.setChecked(false);
        termsToggle.setChecked(false);
        reviewsToggle.setChecked(false);
        toEnjoyToggle.setChecked(false);

        descriptionToggle.setOnCheckedChangeListener(this);
        toEnjoyToggle.setOnCheckedChangeListener(this);
        termsToggle.setOnCheckedChangeListener(this);
        wishlistButton.setOnClickListener(this);
        reviewsToggle.setOnCheckedChangeListener(this);
        // Without CALL_PHONE permission the request is made with code 1001, and
        // onRequestPermissionsResult places the call once it is granted. The number is the trimmed
        // text of contactText.
        contactText.setOnClickListener(view -> {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1001);
            } else {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactText.getText().toString().trim())));
            }
        });

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.primary);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped straight away. The progress bar shown by
                // requestOneForOneDetails provides the feedback while the same offer is fetched
                // again.
                swipeRefresh.setRefreshing(false);
                requestOneForOneDetails(offerId);
            }
        });
    }

    // Shows the "show more" toggles only for texts longer than three lines.
    private void updateToggleVisibility(){
        // Posted so each check runs after the next layout pass. Before layout getLineCount reports
        // 0, which would hide every toggle. The result overrides whatever visibility
        // setHtmlToTextView gave the toggles.
        descriptionText.post(() -> {
            if (descriptionText.getLineCount() > 3) {
                descriptionToggle.setVisibility(View.VISIBLE);
            } else {
                descriptionToggle.setVisibility(View.GONE);
            }
        });

        termsText.post(() -> {
            if (termsText.getLineCount() > 3) {
                termsToggle.setVisibility(View.VISIBLE);
            } else {
                termsToggle.setVisibility(View.GONE);
            }
        });

        toEnjoyText.post(() -> {
            if (toEnjoyText.getLineCount() > 3) {
                toEnjoyToggle.setVisibility(View.VISIBLE);
            } else {
                toEnjoyToggle.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These request codes match the ones authenticateThen handles in onSuccess: 100 resumes
        // the wishlist add, 110 resumes the redeem, 117 opens the booking page.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            addToWishlist();
        } else if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // The redeem is not shown here directly. The details are fetched again and
            // setupOneForOneOffers opens the dialog once pendingRedeem is seen.
            pendingRedeem = true;
            requestOneForOneDetails(offerId);
        } else if (requestCode == 117 && resultCode == Activity.RESULT_OK) {
            // Reports the label stored in ui2.AppUtils.lastClickedLabel, then builds the same
            // booking widget HTML as the book button and dismisses the login dialog.
            trackEvent(app.ui2.AppUtils.lastClickedLabel);
            String urlWithId = AppUtils.buildWidgetHtml(
                    widgetHtml,
                    "" + merchantId,
                    brandNameText.getText().toString(),
                    new SharedPreferencesHelper(context)
            );

            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("typeUrlWebView", urlWithId);
            intent.putExtra("isLoadHtmlWebView", true);
            intent.putExtra("titleWebView", "Book Now");
            intent.putExtra("merchantId", merchantId);
            intent.putExtra("foodId", offerId);
            context.startActivity(intent);
            app.ui2.AppUtils.dismissDialouge();
        }
    }

    private void showInfoFragment(){
        // Relies on fragmentManager, which onCreateView assigns before any path can reach this
        // method. The message shown comes from MainActivity.infoMessage, set by the caller
        // beforehand.
        currentFragment = new InfoFragment();
        transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, currentFragment);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feast_one_for_one, container, false);
        AppUtils.appendToLog(context, "FeastOneForOneFragment -- onCreateView -- Start");
        // Kept in a field because showInfoFragment, the show-all button, openDetailFragment and
        // the parse-failure path all start transactions on it.
        fragmentManager = getFragmentManager();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // screenWidth taken here is handed to SimilarOffersAdapter. screenHeight is stored
        // alongside it.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // Order matters: initViews sets context and binds every view that initFacilities and
        // requestOneForOneDetails use.
        initViews();
        initFacilities();
        prefs = new SharedPreferencesHelper(context);
        // With a network, the details request and the wishlist status check run together. The
        // response later sets the button again from availableWishlist.
        if(AppUtils.isNetworkAvailable(context)) {
            requestOneForOneDetails(offerId);
            app.ui2.AppUtils.checkStatusForWishlist(context, wishlistButton, prefs);

        }else {
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- onCreateView -- IsNetworkAvailable");
            AppUtils.showNoNetworkPopup(getActivity());
            // Without a network this fragment is popped and an InfoFragment is added with the
            // message. setupAds below still runs on the popped fragment's views.
            getActivity().onBackPressed();
            MainActivity.infoMessage = "No network connection";
            showInfoFragment();
        }

        setupAds();
        AppUtils.appendToLog(context, "FeastOneForOneFragment -- onCreateView -- END");

        // The notification icon is optional in this layout. The null check lets the same code run
        // when the layout has none.
        View notificationIcon = rootView.findViewById(R.id.notification_icon);
        if (notificationIcon != null) {
            notificationIcon.setOnClickListener(v -> {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openNotifications();
                }
            });
        }

        return rootView;
    }


    private void requestOneForOneDetails(String oneForOneCardId) {
        AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne --");
        ((MainActivity)getActivity()).showProgress(progressBar);

        JSONObject jsonBody = new JSONObject();
        try {
            // sso_id is sent only for a logged-in user, with newlines stripped. The stored value
            // must be non-null, because equals is called on it. id is always sent.
            if(!prefs.getString(Links.SSO_ID).equals("")){
                jsonBody.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n",""));
            }
            jsonBody.put("id", oneForOneCardId);
        } catch(JSONException e)
        {
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- JSONException: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- JsonObjectRequest");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "oneForOne_details_mobile",jsonBody,
                response -> {
                    AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Response");

                    ((MainActivity)getActivity()).hideProgress(progressBar);
                    // Scrolls to the top on every response, including a pull-to-refresh or a
                    // redeem resumed after login.
                    scrollView.smoothScrollTo(0,0);



                    try {
                        Gson gson = new Gson();
                        oneForOneResponse = gson.fromJson(response.toString(), OneForOneAPI.class);

                        // A response without data returns quietly after the progress bar is
                        // hidden. offerSectionLayout then stays at its layout visibility.
                        if (oneForOneResponse == null || oneForOneResponse.data == null) {
                            return;
                        }
                        offerSectionLayout.setVisibility(View.VISIBLE);
                        AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- has Response");
                        merchantId = oneForOneResponse.data.idMerchant == null ? 0 : oneForOneResponse.data.idMerchant;
                        if(oneForOneResponse.data.trackingUrl != null) {
                            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Response -- trackingUrl");
                            trackingUrl = oneForOneResponse.data.trackingUrl;
                        }
                        // Hides the book button when no tracking URL is known. Nothing in this
                        // handler shows it again, so a later refresh with a URL leaves it hidden.
                        if (TextUtils.isEmpty(trackingUrl)) {
                            bookNowButton.setVisibility(View.GONE);
                        }

                        shareLink = oneForOneResponse.data.linkShare;

                        inWishlist = oneForOneResponse.data.availableWishlist;

                        if(inWishlist) {
                            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Response -- availableWishlist");

                            wishlistButton.setBackground(getResources().getDrawable(R.drawable.bg_wishlist_added));
                            wishlistButton.setTextColor(getResources().getColor(R.color.wishlist_added_text));
                            wishlistButton.setText(getResources().getString(R.string.in_wishlist));
                        }
                        else {
                            wishlistButton.setBackground(getResources().getDrawable(R.drawable.bg_wishlist));
                            wishlistButton.setTextColor(getResources().getColor(R.color.primary));
                            wishlistButton.setText(getResources().getString(R.string.add_to_wishlist));
                        }

                        // imageUrl is preferred. imgs is used only when imageUrl is null, so an
                        // empty imageUrl list is still passed on unchanged.
                        List<String> mediaUrls = oneForOneResponse.data.imageUrl;
                        if(mediaUrls == null) {
                            mediaUrls = oneForOneResponse.data.imgs;
                        }


                        // brandDescription must be non-null here. An empty one falls back to
                        // subTitle.
                        if(!oneForOneResponse.data.brandDescription.isEmpty()) {
                            brandDescriptionText.setText(AppUtils.htmlToSpannedLines(oneForOneResponse.data.brandDescription));
                        }else {
                            brandDescriptionText.setText(AppUtils.htmlToSpannedLines(oneForOneResponse.data.subTitle));
                        }

                        setupImageSlider(mediaUrls, oneForOneResponse.data.videoUrl,  oneForOneResponse.data.videoEmbedded);

                        offerNameText.setText(AppUtils.htmlToSpannedLines(oneForOneResponse.data.offerName));
                        brandNameText.setText(AppUtils.htmlToSpannedLines(oneForOneResponse.data.brandName));


                       if(oneForOneResponse.data.brandHighlight.isEmpty()){
                           brandHighlightText.setVisibility(View.GONE);
                       }else {
                           brandHighlightText.setText(oneForOneResponse.data.brandHighlight);
                       }

                        if(oneForOneResponse.data.offerHighlight.isEmpty()){
                            offerHighlightText.setVisibility(View.GONE);
                        }else {
                            offerHighlightText.setText(oneForOneResponse.data.offerHighlight);
                        }


                        // The review summary is shown only with a merchant review, a non-empty
                        // countStatusReview and a score of at least 1. Otherwise all four review
                        // views are hidden.
                        if(oneForOneResponse.data.merchantReview!= null && oneForOneResponse.data.merchantReview.countStatusReview != null && oneForOneResponse.data.merchantReview.countStatusReview.size() > 0  && oneForOneResponse.data.merchantReview.reviewScore != null && oneForOneResponse.data.merchantReview.reviewScore >= 1) {

                            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Response - has merchantReview");

                            MerchantReview merchandReview = oneForOneResponse.data.merchantReview;
                            // Example: reviewScore 4.5 gives "4.5/" in both score views. The
                            // statusReview text is capitalized and shown in two places.
                            reviewScoreText.setText(String.format("%s/", merchandReview.reviewScore.toString()));
                            reviewScoreLabel.setText(String.format("%s/", AppUtils.htmlToSpannedLines(merchandReview.reviewScore.toString())));
                            String enjoy = AppUtils.capitalize(merchandReview.statusReview);
                            enjoyText.setText(AppUtils.htmlToSpannedLines(enjoy));
                            reviewStatusText.setText(AppUtils.htmlToSpannedLines(enjoy));
                            // totalReview must be empty or a plain integer string for parseInt.
                            // Example: "1234" becomes "1,234 Reviews" with US grouping, while 0 or
                            // 1 take the singular "Review".
                            int reviewCount = merchandReview.totalReview == null || merchandReview.totalReview.isEmpty() ? 0 : Integer.parseInt(merchandReview.totalReview);
                            String reviews;
                            if(reviewCount <= 1){
                                reviews = String.format("%s Review", NumberFormat.getNumberInstance(Locale.US).format(reviewCount));
                            }else{
                                reviews = String.format("%s Reviews", NumberFormat.getNumberInstance(Locale.US).format(reviewCount));
                            }

                            reviewCountText.setText(reviews);
                            reviewCountLabelText.setText(reviews);

                            setupReviewStatus(oneForOneResponse.data.merchantReview.countStatusReview);
                        }else {
                            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Response - merchantReview null");
                            reviewStatusText.setVisibility(View.GONE);
                            reviewCountLabelText.setVisibility(View.GONE);
                            reviewStatsLayout.setVisibility(View.GONE);
                            reviewSectionLayout.setVisibility(View.GONE);
                        }

                        // Sets each HTML section and wires its toggle and "more" view. Toggle
                        // visibility is settled afterwards by updateToggleVisibility.
                        AppUtils.setHtmlToTextView(context, oneForOneResponse.data.description, descriptionText, descriptionToggle, descriptionMoreText);
                        AppUtils.setHtmlToTextView(context, oneForOneResponse.data.termConditions, termsText, termsToggle, termsMoreText);
                        AppUtils.setHtmlToTextView(context, oneForOneResponse.data.toEnjoy, toEnjoyText, toEnjoyToggle, toEnjoyMoreText);

                        if(!TextUtils.isEmpty(oneForOneResponse.data.contact)) {
                            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Response -- contact");

                            // The HTML is reduced to plain text so the dialer tap handler can read
                            // the number straight from contactText. setTextOrHide also hides
                            // contactLayout if nothing remains.
                            setTextOrHide(AppUtils.htmlToSpannedLines(oneForOneResponse.data.contact).toString(), contactText, contactLayout);
                        }else {
                            contactLayout.setVisibility(View.GONE);
                        }

                        if(!TextUtils.isEmpty(oneForOneResponse.data.location)) {
                            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Response -- location");

                            AppUtils.setHtmlToTextView(context, oneForOneResponse.data.location, locationText, locationLayout);
                        }else {
                            locationLayout.setVisibility(View.GONE);
                        }
                        // Replaces the adapter set in initFacilities with one built from this
                        // response's facility names.
                        if(oneForOneResponse.data.facilityNames != null) {
                            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Response -- facilityNames");
                            facilityRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                            facilityAdapter = new FacilityAdapter(oneForOneResponse.data.facilityNames, context );
                            facilityRecycler.setAdapter(facilityAdapter);
                        }

                        bindFoodStories(oneForOneResponse.data.foodStories);

                        // Must come after the three setHtmlToTextView calls, so the posted line
                        // counts measure the new text.
                        updateToggleVisibility();

                        oneForOneOffers = oneForOneResponse.data.oneForOneOffers;
                        if (oneForOneOffers != null) {
                            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Response -- oneForOneOfferList");
                            // setupOneForOneOffers also resumes a redeem that was waiting for
                            // login, so it has to run after oneForOneResponse is assigned, because
                            // the dialog reads partnerCode from it.
                            setupOneForOneOffers(oneForOneOffers);
                        }

                        if(!TextUtils.isEmpty(oneForOneResponse.data.openingTimes)){
                            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Response -- openingTimes");

                            setTextOrHide(AppUtils.htmlToSpannedLines(oneForOneResponse.data.openingTimes).toString(), openingTimesText, openingTimesLayout);
                        }else {
                            openingTimesLayout.setVisibility(View.GONE);
                        }

                        List<SimilarOffer> similarOffers =  oneForOneResponse.data.similarOffers;
                        if (similarOffers  != null && similarOffers.size() > 0){
                            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Response -- similarOffers");

                            setupSimilarOffers(similarOffers);

                        }else {
                            similarOffersLayout.setVisibility(View.GONE);
                        }
                        // Runs after the review block, so a missing tracking URL hides the reviews
                        // even when the response had review data.
                        hideEmptySections();

                        if(!TextUtils.isEmpty(trackingUrl) && oneForOneResponse.data.idMerchant != null && oneForOneResponse.data.idMerchant != 0) {

                            // Posted to the main looper so loadTotalReviews starts after this
                            // response handler returns. It runs only with a booking URL and a
                            // non-zero merchant id.
                            new Handler().post(() -> {
                                loadTotalReviews();
                            });
                        }
                        // Sends the page view only after a successful parse, because trackPageView
                        // reads oneForOneResponse without checking it.
                        trackPageView();
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        // A malformed response pops this fragment and adds an InfoFragment with a
                        // fixed failure message. Other exception types are not caught here.
                        getActivity().onBackPressed();
                        Log.e("Error--", exception.getLocalizedMessage());
                        AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Exception: " + exception.getLocalizedMessage());

                        MainActivity.infoMessage = "Failed to get response";
                        currentFragment = new InfoFragment();
                        transaction = fragmentManager.beginTransaction();
                        transaction.addToBackStack(null);
                        transaction.add(R.id.main_fragment_container, currentFragment);
                        transaction.commit();
                    }
                }, error -> {
            // On a network or HTTP error the progress bar is hidden, the fragment is popped and an
            // InfoFragment shows the message extracted from the Volley error.
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Error");

            ((MainActivity)getActivity()).hideProgress(progressBar);
            Log.d("HCT", "requestOneforOne: "+ error);
            String message = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));

            if(error.getMessage() != null){
                Log.e("Error--",""+ error.getMessage());
                AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- ErrorDetail: " + error.getMessage());

            }

            // The catch covers an IllegalStateException from popping or committing after the
            // activity has saved its state. It is logged and the info fragment is skipped.
            try {
                getActivity().onBackPressed();
                MainActivity.infoMessage = message;
                showInfoFragment();
            } catch (IllegalStateException | JsonSyntaxException exception) {
                AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestOneforOne -- Error -- Exception: " + exception.getLocalizedMessage());
            }

        })

        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("accesstoken", prefs.getString(Links.ACCESS_TOKEN));
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // 15 second timeout per attempt, with Volley's default retry count and backoff. The same
        // policy is used by every request in this fragment.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The queue is created on first use and recreated after onDestroy has stopped and cleared
        // it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        // The tag lets the back button and onDestroy cancel every request this fragment has queued
        // with cancelAll(this).
        request.setTag(this);
        requestQueue.add(request);
    }

    RecyclerView extraRecycler;
    private LinearLayout extraLayout;

    int screenHeight;
    int screenWidth;


    private void setTextOrHide(String text, TextView textView, View... parentView) {
        // Empty or null text hides the text view and every parent passed in. Non-empty text is set
        // without changing any visibility, so views hidden earlier stay hidden.
        if (TextUtils.isEmpty(text)) {
            for (View parent : parentView) {
                parent.setVisibility(View.GONE);
            }
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    private void setTextExpanded(boolean isChecked, TextView textView) {
        if (isChecked) {
            textView.setMaxLines(Integer.MAX_VALUE);
        } else {
            // Three collapsed lines matches the threshold updateToggleVisibility uses to decide
            // whether a toggle is needed.
            textView.setMaxLines(3);
        }
    }

    // Without a booking URL the booking button and review summary are hidden.
    private void hideEmptySections() {

        // Repeats the book-button hide done in the response handler and also covers the review
        // views set visible there.
        if (TextUtils.isEmpty(trackingUrl)) {
            bookNowButton.setVisibility(View.GONE);
            reviewStatusText.setVisibility(View.GONE);
            reviewCountLabelText.setVisibility(View.GONE);
            reviewStatsLayout.setVisibility(View.GONE);
            reviewSectionLayout.setVisibility(View.GONE);
        }
    }

    private void setupImageSlider(final List<String> mediaUrls, final List<String> videoUrl, final List<String> videoEmbedded) {
        // A new adapter is built on every load, so a refresh replaces the slides completely.
        imagePagerAdapter = new MediaPagerAdapter(new MediaSources(mediaUrls, videoUrl, videoEmbedded), getContext());

        viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setAdapter(imagePagerAdapter);
        // Clearing first stops a refresh from stacking a second listener on the same pager.
        viewPager.clearOnPageChangeListeners();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                imagePagerAdapter.showPage(viewPager, position);
            }
        });

        // Stops the host's shared player before showing the first page, so playback from an
        // earlier page does not keep running. Only hosts that implement FragmentHost are touched.
        if (context instanceof FragmentHost) {
            ((FragmentHost) context).getPlayer().stop();
        }

        imagePagerAdapter.showPageWithDelay(viewPager, 0, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with onDetach, which shows the bottom bar again when this fragment leaves.
        MainActivity.hideBottomBar();
    }

    private  void  loadTotalReviews() {
        AppUtils.appendToLog(context, "FeastOneForOneFragment -- getTotalReview");
        JSONObject jsonBody = new JSONObject();
        try
        {
            // Only the merchant id is sent. This request does not override getHeaders, so no
            // access token is attached.
            jsonBody.put("idMerchant", merchantId);
        } catch(JSONException e)
        {
            e.printStackTrace();
        }

        AppUtils.appendToLog(context, "FeastOneForOneFragment -- getTotalReview -- JsonObjectRequest");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "load_total_review",jsonBody,
                response -> {
                    AppUtils.appendToLog(context, "FeastOneForOneFragment -- getTotalReview -- Response");

                    Gson gson = new Gson();
                    try {

                        // Reads Data.count_status_review and replaces the review status adapter
                        // with the full counts. A missing key throws JSONException, which is
                        // logged and leaves the earlier adapter in place.
                        JSONArray statusReviewArrayShowMore = response.getJSONObject("Data").getJSONArray("count_status_review");

                        // A TypeToken is needed because Gson cannot recover the element type of a
                        // generic List from List.class alone.
                        Type booksStatusReviewList = new TypeToken<List<CountStatusReview>>() {}.getType();
                        List<CountStatusReview> countStatusReviewList = gson.fromJson(statusReviewArrayShowMore.toString(), booksStatusReviewList);

                        reviewStatusAdapter = new ReviewStatusAdapter(countStatusReviewList);
                        reviewStatusRecycler.setAdapter(reviewStatusAdapter);


                    } catch (JSONException e) {
                        AppUtils.appendToLog(context, "FeastOneForOneFragment -- getTotalReview -- Response -- Exception: " + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }, error -> {
            // Errors are only logged. The review counts from the details response stay on screen.
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- getTotalReview -- Error");

            Log.i("HCT", "getTotalReview: "+ error);
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- getTotalReview -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));

            if(error.getMessage() != null){
                AppUtils.appendToLog(context, "FeastOneForOneFragment -- getTotalReview -- ErrorDetail: " + error.getMessage());

            } }){
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
        // The label names the next action, while the event names the action just taken: checking
        // sends "Show more" and sets the label to "Show less". The reviews branch below replaces
        // this label.
        if (compoundButton.isChecked()) {
            compoundButton.setText("Show less");
            trackEvent("Show more");
        } else {
            compoundButton.setText("Show more");
            trackEvent("Show less");
        }

        int id = compoundButton.getId();
        if (id == R.id.description_toggle) {
            setTextExpanded(compoundButton.isChecked(), descriptionText);
        } else if (id == R.id.terms_toggle) {
            setTextExpanded(compoundButton.isChecked(), termsText);
        } else if (id == R.id.reviews_toggle) {
            // The empty-state text follows userReviews on every toggle, whether the comments are
            // being opened or closed.
            if (userReviews.size() == 0) {
                noCommentsText.setVisibility(View.VISIBLE);
            } else {
                noCommentsText.setVisibility(View.GONE);
            }

            // Calling setChecked with the state the toggle already has makes no change and raises
            // no second callback, so this only holds while commentsVisible matches the toggle.
            if (!commentsVisible) {
                reviewsRecycler.setVisibility(View.VISIBLE);
                reviewsToggle.setText("Hide comments");
                reviewsToggle.setChecked(true);
            } else {
                reviewsRecycler.setVisibility(View.GONE);
                reviewsToggle.setText("View comments");
                reviewsToggle.setChecked(false);
            }

            commentsVisible = !commentsVisible;
        } else if (id == R.id.to_enjoy_toggle) {
            // A to-enjoy text shorter than three lines hides its own toggle on the first change,
            // then expands or collapses like the others.
            if (toEnjoyText.getLineCount() < 3) {
                compoundButton.setVisibility(View.GONE);
            }
            setTextExpanded(compoundButton.isChecked(), toEnjoyText);
        }
    }

    private void addToWishlist(){

        AppUtils.appendToLog(context, "FeastOneForOneFragment -- addToWishList");
        JSONObject jsonBody = new JSONObject();
        try {
            // The stored SSO id must be non-null, because replace is called on it. Callers reach
            // here only after checking it or right after a successful login.
            jsonBody.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            jsonBody.put("id", offerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((MainActivity)getActivity()).showProgress(progressBar);

        AppUtils.appendToLog(context, "FeastOneForOneFragment -- addToWishList -- JsonObjectRequest");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "add-offer-wishlist-mobile", jsonBody, response -> {
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- addToWishList -- Response");

            boolean isAllready = false;
            try {
                // A missing responseMessge key throws JSONException, which is logged. isAllready
                // then stays false.
                isAllready = response.getString("responseMessge").toLowerCase().contains("allready");


            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
                AppUtils.appendToLog(context, "FeastOneForOneFragment -- addToWishList -- Response -- Exception: " + e.getLocalizedMessage());

            }
            finally {
                ((MainActivity)getActivity()).hideProgress(progressBar);
                // In finally, so any successful HTTP response marks the offer as wishlisted and
                // updates the button, even when the message could not be read.
                inWishlist = true;
                wishlistButton.setBackground(getResources().getDrawable(R.drawable.bg_wishlist_added));
                wishlistButton.setTextColor(getResources().getColor(R.color.wishlist_added_text));
                wishlistButton.setText(getResources().getString(R.string.in_wishlist));

                // The confirmation toast is skipped only when the lower-cased message contains
                // "allready".
                if(!isAllready)
                    Toast.makeText(context, getResources().getString(R.string.added_to_wishlist_message),
                            Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- addToWishList -- Error");
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- addToWishList -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));

            if(error.getMessage() != null){
                AppUtils.appendToLog(context, "FeastOneForOneFragment -- addToWishList -- ErrorDetail: " + error.getMessage());

            }
            ((MainActivity)getActivity()).hideProgress(progressBar);
            // On error the button and inWishlist keep their previous state, and only a fixed toast
            // is shown.
            Toast.makeText(context, "Can't add to wishlist. Server error",
                    Toast.LENGTH_SHORT).show();

        }
        )

        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("accesstoken", prefs.getString(Links.ACCESS_TOKEN));

                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        request.setTag(this);
        requestQueue.add(request);
    }


    private void removeFromWishlist(){
        AppUtils.appendToLog(context, "FeastOneForOneFragment -- removeBookATableFromWishlist");
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n",""));
            jsonBody.put("id", offerId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((MainActivity)getActivity()).showProgress(progressBar);

        AppUtils.appendToLog(context, "FeastOneForOneFragment -- removeBookATableFromWishlist -- JsonObjectRequest");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "remove-offer-wishlist-mobile", jsonBody, response -> {
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- removeBookATableFromWishlist -- Response");

            ((MainActivity)getActivity()).hideProgress(progressBar);
            // Any successful response resets the button to the add state and clears inWishlist,
            // without reading the response body.
            inWishlist = false;
            wishlistButton.setBackground(getResources().getDrawable(R.drawable.bg_wishlist));
            wishlistButton.setTextColor(getResources().getColor(R.color.primary));
            wishlistButton.setText(getResources().getString(R.string.add_to_wishlist));
            Toast.makeText(context, getResources().getString(R.string.removed_from_wishlist_message),
                    Toast.LENGTH_SHORT).show();
        }, error -> {
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- removeBookATableFromWishlist -- Error");
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- removeBookATableFromWishlist -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));

            if(error.getMessage() != null){
                AppUtils.appendToLog(context, "FeastOneForOneFragment -- removeBookATableFromWishlist -- ErrorDetail: " + error.getMessage());

            }
            ((MainActivity)getActivity()).hideProgress(progressBar);
            Log.d("HCT", "removeFromWishlist: "+ error);
            // Shows the raw Volley error text. The wishlist state is left unchanged.
            Toast.makeText(context, error.toString(),
                    Toast.LENGTH_SHORT).show();

        }
        )

        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("accesstoken", prefs.getString(Links.ACCESS_TOKEN));
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.back_layout) {
            // Cancelling after popping stops queued responses from being delivered to a fragment
            // that is no longer shown.
            getActivity().onBackPressed();
            if (requestQueue != null) {
                requestQueue.cancelAll(this);
            }
        } else if (id == R.id.share_button) {
            trackEvent("Share");
            app.ui2.AppUtils.shareOnSocialMedia(context, "Perks", shareLink);
        } else if (id == R.id.book_now_button) {
            trackEvent("Book now");
            // A non-empty trackingUrl can only come from a parsed response, so oneForOneResponse
            // is non-null on this path.
            if (!TextUtils.isEmpty(trackingUrl)) {
                // Logged-in users go straight to the booking page. Otherwise the login dialog gets
                // the same widget HTML, request code 117 and this fragment as listener, and
                // onActivityResult or onSuccess then opens the page.
                if (!prefs.getString(Links.SSO_ID).equals("")) {
                    Intent intent = new Intent(context, WebViewActivity.class);

                    String htmlWithId = AppUtils.buildWidgetHtml(widgetHtml, "" + merchantId, brandNameText.getText().toString(), new SharedPreferencesHelper(context));

                    intent.putExtra("typeUrlWebView", htmlWithId);
                    intent.putExtra("isLoadHtmlWebView", true);
                    intent.putExtra("titleWebView", "Book Now");
                    intent.putExtra("merchantId", merchantId);
                    intent.putExtra("foodId", offerId);
                    intent.putExtra("productTitle", oneForOneResponse.data.title);
                    intent.putExtra("isOneForOne", true);
                    context.startActivity(intent);
                } else {
                    // Throws NumberFormatException if offerId is not numeric.
                    int offerIdInt = Integer.parseInt(offerId);
                    app.ui2.AppUtils.launch_signup_or_login_dialouge(getActivity(), AppUtils.buildWidgetHtml(widgetHtml, "" + merchantId, brandNameText.getText().toString(), new SharedPreferencesHelper(context)), true,
                            117, this, true, merchantId, offerIdInt, oneForOneResponse.data.title);
                }
            } else {
                Toast.makeText(context, getString(R.string.booking_unavailable_message), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.show_all_button) {
            trackEvent("Show all");
            // The arguments are set after add but before commit, so the fragment already has its
            // Category when it is created.
            Fragment fragment = new StoryFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            transaction.add(R.id.main_fragment_container, fragment);
            Bundle args = new Bundle();
            args.putString("Category", "Food");
            fragment.setArguments(args);
            transaction.commit();

        } else if (id == R.id.story_card_one) {
            openDetailFragment(new StoryDetailFragment(), firstStoryId);
        } else if (id == R.id.story_card_two) {
            openDetailFragment(new StoryDetailFragment(), secondStoryId);
        } else if (id == R.id.wishlist_button) {
            // The event label reflects the state before the tap: "in wishlist" means this tap
            // removes the offer.
            trackEvent(inWishlist ? getResources().getString(R.string.in_wishlist)
                    : getResources().getString(R.string.add_to_wishlist));
            if (!prefs.getString(Links.SSO_ID).equals("")) {

                if (!inWishlist) {
                    addToWishlist();
                } else {
                    removeFromWishlist();
                }

            } else {
                // Not logged in: log in first. Request code 100 makes onSuccess call
                // addToWishlist, so a removal is never resumed this way.
                authenticateThen(100);
            }

        }
    }

    private void openDetailFragment(Fragment fragment, String storyId) {
        // Set so this fragment sends a page view again when the story detail added on top is
        // popped.
        returnedFromDetail = true;
        Bundle args = new Bundle();
        args.putString("story_details_id", "" + storyId);
        args.putString("story_details_category", "Food");
        fragment.setArguments(args);

        // Uses add rather than replace, so this fragment and its state stay underneath on the back
        // stack.
        transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, fragment);
        transaction.commit();
    }

    private void authenticateThen(final int requestCode) {
        // Starts the web login with a fixed scheme, scope and audience. Only onSuccess carries on
        // with the action; a failure leaves the user logged out.
        WebAuthProvider.login(MainActivity.authClient)
                .withScheme("YOUR_CONNECTION_NAME")
                .withScope("openid profile email offline_access")
                .withAudience("https://auth.example/api")
                .start(context, new Callback<Credentials, AuthenticationException>() {
                    @Override
                    public void onFailure(AuthenticationException exception) {
                        Log.getStackTraceString(exception);
                    }

                    @Override
                    public void onSuccess(Credentials credentials) {

                        // The profile comes from ID token claims. Missing name and picture claims
                        // become empty strings, and a missing gender becomes "Other".
                        JWT jwt = new JWT(credentials.getIdToken());
                        Long exp = jwt.getClaim("exp").asLong();
                        String external_id = jwt.getClaim("external_id").asString();
                        String email = jwt.getClaim("email").asString();
                        String first_name = jwt.getClaim("first_name").asString();
                        String last_name = jwt.getClaim("last_name").asString();
                        String image_path = jwt.getClaim("picture").asString();
                        String gender = jwt.getClaim("gender").asString();


                        // Switches the Braze user to the token's external_id before the login data
                        // is saved.
                        Braze.getInstance(context).changeUser(external_id);

                        RequestModel requestModel = new RequestModel();
                        requestModel.user = new UserRequest();
                        requestModel.user.setDob("");
                        // Email, external id and access token go through CryptoUtils.decrypt
                        // before being put into the request model. The raw external_id and access
                        // token are stored in preferences below.
                        requestModel.user.setEmail(CryptoUtils.decrypt(context, email));
                        requestModel.user.setFirst_name(first_name == null ? "" : first_name);
                        requestModel.user.setLast_name(last_name == null ? "" : last_name);
                        requestModel.user.setMobile("");
                        requestModel.user.setImage_path(image_path == null ? "" : image_path);
                        requestModel.user.setLogin_type("social");
                        requestModel.user.setSso_id(CryptoUtils.decrypt(context, external_id));
                        requestModel.user.setSso_auth_token(CryptoUtils.decrypt(context, credentials.getAccessToken()));
                        requestModel.user.setGender(gender == null ? "Other" : gender);

                        // The expiry is stored only when the token carries an exp claim.
                        if (exp != null)
                            prefs.putLong(Links.TOKEN_EXPIRY, exp);

                        prefs.putString(Links.EXTERNAL_ID, external_id);
                        prefs.putString(Links.SSO_AUTH_TOKEN, credentials.getAccessToken());
                        // Must run before the resumed action, because addToWishlist and
                        // requestOneForOneDetails read the SSO id that saveLoginData stores.
                        MainActivity.saveLoginData(requestModel, prefs, getActivity());

                        // Same request codes as onActivityResult, for logins that finish through
                        // this callback instead of an activity result.
                        if (requestCode == 100) {
                            addToWishlist();
                        } else if (requestCode == 110) {
                            pendingRedeem = true;
                            requestOneForOneDetails(offerId);
                        } else if (requestCode == 117) {
                            trackEvent(app.ui2.AppUtils.lastClickedLabel);
                            String urlWithId2 = AppUtils.buildWidgetHtml(
                                    widgetHtml,
                                    "" + merchantId,
                                    brandNameText.getText().toString(),
                                    new SharedPreferencesHelper(context)
                            );
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("typeUrlWebView", urlWithId2);
                            intent.putExtra("isLoadHtmlWebView", true);
                            intent.putExtra("titleWebView", "Book Now");
                            intent.putExtra("merchantId", merchantId);
                            intent.putExtra("foodId", offerId);
                            context.startActivity(intent);
                            app.ui2.AppUtils.dismissDialouge();
                        }
                    }

                });
    }
    /**
     * Set together by onRedeemClick and read after login or after redeeming. pendingOfferPosition
     * locates the adapter row to mark as redeemed.
     */
    private boolean pendingRedeem;
    private OneForOneOffer pendingOffer;
    private int pendingOfferPosition;

    @Override
    public void onRedeemClick(final int position, int offerPosition, final OneForOneOffer oneForOneOffer) {
        // Everything is stored before the login check, so a redeem resumed after
        // authenticateThen(110) still knows the offer and both positions.
        pendingOfferPosition = offerPosition;
        redeemPosition = position;
        pendingOffer = oneForOneOffer;

        if(!prefs.getString(Links.SSO_ID).equals("")){
            showRedeemDialog(position, oneForOneOffer);
        }
        else {
            authenticateThen(110);
        }
    }

    public void showRedeemDialog(final int position, final OneForOneOffer oneForOneOffer) {
        // Joins deal name, the price converted by AppUtils.convertToSDollar and validFrom
        // reformatted to yyyyMMdd with colons. The same value is sent with the Redeem, Confirm and
        // Cancel events.
        String analyticsValue = oneForOneOffer.dealName + ":" + AppUtils.convertToSDollar(oneForOneOffer.price) + ":" + AppUtils.convertDateFormat(oneForOneOffer.validFrom,"yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd");
        trackEventWithParams("Redeem", analyticsValue);

        redeemDialog = new Dialog(context) {
            // Hides the soft keyboard on any touch while a view in the dialog has focus, then
            // hands the event on as usual.
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if (getCurrentFocus() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return super.dispatchTouchEvent(ev);
            }
        };

        redeemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeemDialog.setCancelable(true);
        redeemDialog.setContentView(R.layout.redeem_dialog);
        redeemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnConfirm = redeemDialog.findViewById(R.id.confirm_button);
        Button btnCancel = redeemDialog.findViewById(R.id.cancel_button);
        TextView dealName = redeemDialog.findViewById(R.id.name_text);
        TextView value = redeemDialog.findViewById(R.id.detail_text);
        TextView termsConditions = redeemDialog.findViewById(R.id.terms_conditions_text);
        TextView warningMessage = redeemDialog.findViewById(R.id.warning_text);
        warningMessage.setVisibility(View.GONE);

        dealName.setText(oneForOneOffer.dealName);
        // The price must parse as a double and is shown with two decimals, for example "12.5"
        // becomes "Estimated Value: $12.50".
        value.setText("Estimated Value: $" + String.format("%.2f", Double.parseDouble(oneForOneOffer.price)));

        app.ui2.AppUtils.getTypefaceFromFonts(context, value, app.ui2.AppUtils.FontStyle.OPEN_SANS);
        app.ui2.AppUtils.getTypefaceFromFonts(context, termsConditions, app.ui2.AppUtils.FontStyle.OPEN_SANS);

        EditText editOne = redeemDialog.findViewById(R.id.code_input_one);
        EditText editTwo = redeemDialog.findViewById(R.id.code_input_two);
        EditText editThree = redeemDialog.findViewById(R.id.code_input_three);
        EditText editFour = redeemDialog.findViewById(R.id.code_input_four);

        // Focus moves forward after a digit is typed and back when it is deleted.
        editOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so only a single typed
                // character moves focus. A paste of two characters stays in this box.
                if (count == 1) {
                    editTwo.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count 0 means text was removed, which sends focus back one box. The first box
                // has no back step and the last has no forward step.
                if (count == 0) {
                    editOne.requestFocus();
                } else if (count == 1) {
                    editThree.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 0) {
                    editTwo.requestFocus();
                } else if (count == 1) {
                    editFour.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 0) {
                    editThree.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnConfirm.setOnClickListener(v -> {
            trackEventWithParams("Confirm", analyticsValue);
            // The four boxes are joined in order and compared with the response's partnerCode. For
            // example "1", "2", "3", "4" must equal "1234". On a mismatch an "Invalid Code" dialog
            // opens over the redeem dialog, which stays open.
            if ((editOne.getText().toString() + editTwo.getText().toString() + editThree.getText().toString() + editFour.getText().toString()).equals(oneForOneResponse.data.partnerCode)) {
                warningMessage.setVisibility(View.GONE);
                AppUtils.hideKeyboard(getActivity());

                // position is sent as the deal id. The adapter row to update comes separately from
                // pendingOfferPosition.
                requestRedeemOneForOne(position);
            } else {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.message_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Button btnOk = dialog.findViewById(R.id.ok_button);
                btnOk.setOnClickListener(v1 -> dialog.cancel());

                TextView dialogMessage = dialog.findViewById(R.id.dialog_message_text);
                dialogMessage.setText("Invalid Code");

                dialog.show();
            }
        });

        btnCancel.setOnClickListener(v -> {
            trackEventWithParams("Cancel", analyticsValue);
            redeemDialog.dismiss();
        });
        redeemDialog.show();

    }

    public void requestRedeemOneForOne(int dealId) {
        AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestRedeemOneForOne");
        // The spinner stays up until the success callback cancels it.
        progressDialog.show();
        selectedDealId = dealId;
        JSONObject jsonBody = new JSONObject();
        try {
            // The body sends the offer id and the deal id next to the stored SSO id.
            jsonBody.put("sso_id", prefs.getString(Links.SSO_ID));
            jsonBody.put("offer_id", offerId);
            jsonBody.put("deal_id", dealId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestRedeemOneForOne -- JsonObjectRequest");
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                AppGlobalUrl.BASE_URL + "one_for_one_redeemed",
                jsonBody,
                response -> {
                    AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestRedeemOneForOne -- Response");

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.message_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Button btnOk = dialog.findViewById(R.id.ok_button);
                    btnOk.setOnClickListener(v1 -> dialog.cancel());

                    TextView dialogMessage = dialog.findViewById(R.id.dialog_message_text);
                    dialogMessage.setText("Successfully redeemed deal");

                    dialog.show();

                    progressDialog.cancel();
                    // findViewHolderForAdapterPosition returns null when that row is not currently
                    // laid out, and that null is passed on to showRedeemed.
                    oneForOneAdapter.showRedeemed((OneForOneAdapter.OneForOneViewHolder) offersRecycler.findViewHolderForAdapterPosition(pendingOfferPosition));
                    redeemDialog.cancel();
                },
                error -> {
                    AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestRedeemOneForOne -- Error");

                    String message = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestRedeemOneForOne -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));

                    if (error.getMessage() != null) {
                        AppUtils.appendToLog(context, "FeastOneForOneFragment -- requestRedeemOneForOne -- ErrorDetail: " + error.getMessage());
                    }


                    // The error message is only stored in MainActivity.infoMessage and logged. No
                    // dialog is shown from this path.
                    MainActivity.infoMessage = message;
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("accesstoken", prefs.getString(Links.ACCESS_TOKEN));
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        request.setTag(this);
        requestQueue.add(request);
    }

    private void trackEvent(String name) {
        // "NA:NA:NA" stands in for the custom value when an event has none.
        trackEventWithParams(name, "NA:NA:NA");
    }

    private void trackEventWithParams(String name, String customValue) {
        // Does nothing until a details response has been parsed, so toggle taps and clicks made
        // before the first load send no events.
        if (oneForOneResponse == null || oneForOneResponse.data == null) {
            return;
        }
        String averageRating = "NA:NA:NA";
        // Joins title, subtitle, offerHightlight and the expiry date as yyyyMMdd with colons, each
        // passed through MainActivity.validateTrackingValue.
        String facilityOrFeature = MainActivity.validateTrackingValue(oneForOneResponse.data.title) + ":"+
                MainActivity.validateTrackingValue(oneForOneResponse.data.subTitle) + ":" +
                MainActivity.validateTrackingValue(oneForOneResponse.data.offerHightlight) + ":" +
                MainActivity.validateTrackingValue(AppUtils.convertDateFormat(oneForOneResponse.data.expireTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));
        if (oneForOneResponse.data.merchantReview != null && oneForOneResponse.data.merchantReview.countStatusReview != null && oneForOneResponse.data.merchantReview.countStatusReview.size() > 0) {
            int reviewTotal = oneForOneResponse.data.merchantReview.totalReview == null || oneForOneResponse.data.merchantReview.totalReview.isEmpty() ?  0 : Integer.parseInt(oneForOneResponse.data.merchantReview.totalReview);
            double rating = oneForOneResponse.data.merchantReview.reviewScore != null ? oneForOneResponse.data.merchantReview.reviewScore : 0;
            String status = "NA";
            if (oneForOneResponse.data.merchantReview.statusReview != null && !oneForOneResponse.data.merchantReview.statusReview.isEmpty()) {
                status = oneForOneResponse.data.merchantReview.statusReview;
            }

            // Example: statusReview "excellent", reviewScore 4.5 and totalReview "12" give
            // "excellent:4.5/6:12". A missing status becomes "NA" and a missing score 0.0.
            averageRating = status + ":"
                    + rating + "/6:"
                    + reviewTotal;
        }
        // offerId must be numeric. The analytics call takes it as an int.
        int offerIdInt = Integer.parseInt(offerId);

        MainActivity.trackEventAnalytics(
                offerIdInt,
                MainActivity.validateTrackingValue(oneForOneResponse.data.title),
                "", "food:1-for-1dining-details", facilityOrFeature, averageRating, customValue, name,
                prefs);
    }

    private void trackPageView() {
        // The publish date becomes yyyyMMdd and the title serves as the article id.
        String eventDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(oneForOneResponse.data.publishDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));
        String article_id = MainActivity.validateTrackingValue(oneForOneResponse.data.title);

        int offerIdInt = Integer.parseInt(offerId);
        MainActivity.trackContentAnalytics(offerIdInt, article_id, eventDate, "food:1-for-1dining-details", MainActivity.previousPageName, "food", "Detail Page", prefs);

        // Stores this page as the previous page, so the next page view reports it as the page the
        // user came from.
        MainActivity.previousPageName = MainActivity.getContentPageName("food:1-for-1dining-details", Integer.parseInt(offerId), article_id, eventDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.appendToLog(context, "FeastOneForOneFragment -- OnResume");
        // Only after returning from a page this fragment opened. The first page view is sent by
        // the details response instead.
        if(returnedFromDetail) {
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- OnResume -- isVisibleFromDetail");

            trackPageView();
        }

        // Refreshes the notification badge on every resume, using the same lookup as
        // onCardsUpdated.
        View notificationIcon = rootView.findViewById(R.id.notification_icon);
        TextView notificationBadge = rootView.findViewById(R.id.notification_badge);
        NotificationsUtil.setNotificationCount(getContext(), notificationIcon, notificationBadge);
    }

    @Override
    public void onCardsUpdated() {
        // Called through NotificationBadgeListener when the notification cards change, so the
        // badge count matches them.
        View notificationIcon = rootView.findViewById(R.id.notification_icon);
        TextView notificationBadge = rootView.findViewById(R.id.notification_badge);
        NotificationsUtil.setNotificationCount(getContext(), notificationIcon, notificationBadge);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requestQueue != null) {
            requestQueue.cancelAll(context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping and clearing the queue makes any later request create a new one in place of
            // reusing a stopped queue.
            requestQueue.cancelAll(this);
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.showBottomBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null and hold "oneForOneCardId", as setupSimilarOffers puts it.
        // A missing key leaves offerId null, which is sent as the id.
        offerId = getArguments().getString("oneForOneCardId");
        AppUtils.appendToLog(context, "FeastOneForOneFragment -- onCreate -- ");

    }

    @Override
    public void onLoadMore() {
        loadMoreReviews();
    }

    private void loadMoreReviews(){
        AppUtils.appendToLog(context, "FeastOneForOneFragment -- loadMore");
        // The adapter shows its loading row while the next page is fetched.
        reviewAdapter.showLoading();

        JSONObject jsonBody = new JSONObject();
        try {


            jsonBody.put("idMerchant", merchantId);
            // Example: with 7 entries the offset sent is 6.
            jsonBody.put("number", userReviews.size()-1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.appendToLog(context, "FeastOneForOneFragment -- loadMore -- JsonObjectRequest");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,  AppGlobalUrl.BASE_URL + "get_more_review",jsonBody,
                response -> {
                    AppUtils.appendToLog(context, "FeastOneForOneFragment -- loadMore -- Response");

                    try {
                        Gson gson = new Gson();
                        MerchantReview merchandObject =gson.fromJson(response.getJSONObject("Data").toString(), MerchantReview.class);
                        // An empty page hides the adapter footer and leaves isLoadingMore and the
                        // list unchanged.
                        if(merchandObject.userReview.size() == 0){
                            reviewAdapter.hideFooter();
                        }else {

                            // The last entry is removed and its removal announced, then the new
                            // reviews are appended. Example: 7 entries with 5 new ones gives 11.
                            userReviews.remove(userReviews.size() - 1);
                            int scrollPosition = userReviews.size();
                            reviewAdapter.notifyItemRemoved(scrollPosition);
                            userReviews.addAll(merchandObject.userReview);
                            // A full data-set refresh follows the single removal notice, and the
                            // load-more footer is shown again for the next page.
                            reviewAdapter.notifyDataSetChanged();
                            isLoadingMore = false;

                            reviewAdapter.showLoadMore();
                            AppUtils.appendToLog(context, "FeastOneForOneFragment -- loadMore -- Response -- End");
                        }
                    } catch (JSONException e) {
                        AppUtils.appendToLog(context, "FeastOneForOneFragment -- loadMore -- Response -- Exception: " + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }, error -> {
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- loadMore -- Error");
            AppUtils.appendToLog(context, "FeastOneForOneFragment -- loadMore -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));

            if(error.getMessage() != null){
                AppUtils.appendToLog(context, "FeastOneForOneFragment -- loadMore -- ErrorDetail: " + error.getMessage());

            } }){


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("accesstoken", prefs.getString(Links.ACCESS_TOKEN));
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the code used in the contactText click handler. A denial or an empty result does
        // nothing.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactText.getText().toString().trim())));

            }
        }
    }

}
