/*
 * Shows one flight offer on a detail screen. onCreate reads the flightCardId argument, and
 * onCreateView binds the views, loads an ad banner and, when a network is available, posts that id
 * through Volley. The JSON reply is parsed with Gson into flightDetail, and the response handler
 * spreads it over the media pager, text sections, travel stories, flight list, similar offers and
 * wishlist button. trackEvent and trackPageView later read the same object. Wishlist and explore
 * taps need a stored SSO id or a login first, after which the deferred action resumes by code 100
 * or 102. One lazily created request queue serves every call, and a failed detail load pops this
 * screen and pushes InfoFragment.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.carousel.FlightResultsAdapter;
import app.carousel.MediaPagerAdapter;
import app.carousel.SimilarOffersAdapter;

import app.ui.MediaSources;

import app.ui2.AppUtils;

import app.util.CryptoUtils;
import app.util.InfoFragment;

import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.google.android.gms.ads.AdSize;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import com.bumptech.glide.request.RequestOptions;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.bumptech.glide.Glide;

import com.valnedor.meclub.interfaces.FragmentHost;

import com.auth0.android.callback.Callback;

import com.auth0.android.authentication.AuthenticationException;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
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
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SignUpActivity;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.model.UserRequest;
import com.valnedor.meclub.model.modelFlight.FlightData;
import com.valnedor.meclub.model.modelFlight.FlightDetailAPI;
import com.valnedor.meclub.model.modelFlight.SimilarOffer;
import com.valnedor.meclub.model.modelFlight.TravelStory;
import com.valnedor.meclub.notifications.NotificationsUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import com.valnedor.meclub.webservices.AppGlobalUrl;


/**
 * Acts as its own listener for view clicks, for the three expand checkboxes, for taps in the
 * similar-offers list (onOfferClick) and for notification badge updates (onCardsUpdated). It also
 * passes itself to the sign-up-or-login dialog as the SignUpListener.
 */
public class FlightDetailFragment extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SimilarOffersAdapter.OnOfferClickListener,
        SignUpActivity.SignUpListener, NotificationsUtil.NotificationBadgeListener {

    /**
     * Static, so all instances share one helper. Each initViews call replaces it with a new helper
     * built on the current activity, so the most recently created fragment's helper is the one
     * every instance reads.
     */
    static SharedPreferencesHelper preferences;

    TextView destinationCityText;
    private TextView countryText;
    TextView locationText;
    Button wishlistButton;
    TextView highlightText;
    HtmlTextView termsText;
    HtmlTextView descriptionText;
    HtmlTextView enjoyText;
    TextView descriptionToggle;
    TextView termsToggle;
    TextView storiesTitle;
    NestedScrollView scrollView;
    RecyclerView flightDataView;
    RecyclerView similarOffersView;
    TextView similarOffersTitle;

    CheckBox descriptionCheckBox;
    CheckBox termsCheckBox;
    CheckBox enjoyCheckBox;

    FlightResultsAdapter flightDataAdapter;
    SimilarOffersAdapter similarOffersAdapter;

    private LinearLayout storiesContainer;
    private CardView storyCard1;
    private CardView storyCard2;
    ImageView storyImage1;
    ImageView storyImage2;
    ImageView shareButton;
    TextView story1Title;
    TextView story2Title;
    private Button showAllButton;
    RelativeLayout backLayout;
    private TextView enjoyLabel;
    private TextView locationLabel;
    private LinearLayout locationContainer;
    Button exploreButton;

    private FrameLayout adContainer;
    View rootView;
    Context context;

    private Fragment currentFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    RequestQueue requestQueue;
    /**
     * Starts as an empty object rather than null and is replaced by every parsed response.
     * trackEvent guards on its data field; trackPageView and showTravelStories expect that field
     * to be set already.
     */
    FlightDetailAPI flightDetail = new FlightDetailAPI();
    ProgressBar progressBar;

    ViewPager viewPager;
    MediaPagerAdapter sliderAdapter;
    List<String> imageUrls = new ArrayList<>();
    List<TravelStory> travelStories = new ArrayList<>();

    /**
     * Comes from the fragment arguments as a string. trackEvent and trackPageView pass it through
     * Integer.parseInt, so it must hold a decimal integer such as "4821", or those calls throw
     * NumberFormatException.
     */
    String flightCardId;
    private String shareLink;
    /**
     * Stays empty until a response arrives. While it is empty or null, the explore button is
     * hidden and an explore tap only records the event.
     */
    String exploreLink = "";

    /**
     * Mirrors what the wishlist button shows. The detail response sets it from availableWishlist,
     * and the add and remove callbacks set it to true and false.
     */
    private boolean wishlisted;
    /**
     * Set when another screen is pushed on top (a story or a similar offer). Nothing clears it
     * afterwards, so every later onResume sends a page view again.
     */
    private boolean refreshOnResume = false;
    /**
     * True from the moment the detail request is queued until either of its callbacks runs. onStop
     * turns it into reloadDetailOnResume.
     */
    private boolean detailRequestPending = false;
    private boolean reloadDetailOnResume = false;
    /**
     * Pixel size of the default display, read once in onCreateView. Only the width is passed on,
     * to SimilarOffersAdapter.
     */
    int screenHeight;
    int screenWidth;
    /**
     * Holds the last detail screen pushed from a similar-offer tap.
     */
    private FlightDetailFragment detailFragment;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout flightDataContainer;
    TextView flightDataEmptyView;

    public FlightDetailFragment() {

    }

    /**
     * Pushes StoryDetailFragment with the story id as a string and the category "Travel". It uses
     * add rather than replace, so this view stays underneath and comes back on back-press.
     */
    private void openStory(int storyId) {

        // Makes onResume send a fresh page view once the user returns from the story.
        refreshOnResume = true;

        Fragment storyFragment = new StoryDetailFragment();
        Bundle extras = new Bundle();
        extras.putString("story_details_id", String.valueOf(storyId));
        extras.putString("story_details_category", "Travel");
        storyFragment.setArguments(extras);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, storyFragment);
        transaction.commit();
    }

    /**
     * Builds the POST body, shows the progress bar and queues the request. The success handler
     * fills the whole screen, and the error handler pops this screen and shows InfoFragment. It
     * runs from onCreateView, from swipe-to-refresh and from onResume after an interrupted load.
     */
    private void requestFlightDetail(String id) {

        AppUtils.appendToLog(getContext(), "FlightDetailFragment -- requestFlightDetail");

        ((MainActivity) getActivity()).showProgress(progressBar);

        JSONObject requestPost = new JSONObject();
        try {
            // A request with no stored SSO id carries only the offer id. Otherwise sso_id is added
            // with newline characters stripped.
            if(!preferences.getString(Links.SSO_ID).equals(""))
                requestPost.put("sso_id", preferences.getString(Links.SSO_ID).replace("\n", ""));
            requestPost.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String flightDetailUrl = AppGlobalUrl.BASE_URL + "allFlightsOffers/";


        AppUtils.appendToLog(getContext(), "FlightDetailFragment -- requestFlightDetail -- JsonObjectRequest");

        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        // Each one clears the pending flag first so that onStop does not schedule a reload.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                flightDetailUrl, requestPost, response -> {

                AppUtils.appendToLog(getContext(), "FlightDetailFragment -- requestFlightDetail -- Response");
                detailRequestPending = false;

                ((MainActivity) getActivity()).hideProgress(progressBar);

                try {

                    Gson jsonParser = new Gson();
                    // A malformed body makes Gson throw JsonParseException or
                    // IllegalStateException, which the catch below handles. A well-formed reply
                    // without a data object skips the whole update, leaving only the progress bar
                    // hidden.
                    flightDetail = jsonParser.fromJson(response.toString(), FlightDetailAPI.class);

                    if (flightDetail != null && flightDetail.data != null) {

                        flightDataContainer.setVisibility(View.VISIBLE);
                        AppUtils.appendToLog(getContext(), "FlightDetailFragment -- requestFlightDetail -- Response -- has data");

                        // Background, text colour and label are always set together from this
                        // flag. addToWishlist and removeFromWishlist repeat the same trio, so a
                        // change to the button's look must be made in all three places.
                        wishlisted = flightDetail.data.availableWishlist;
                        if(wishlisted) {

                            AppUtils.appendToLog(getContext(), "FlightDetailFragment -- requestFlightDetail -- Response -- availableWishlist");
                            wishlistButton.setBackground(getResources().getDrawable(R.drawable.wishlistAdded));
                            wishlistButton.setTextColor(getResources().getColor(R.color.colorOnWishlisted));
                            wishlistButton.setText(getResources().getString(R.string.wishlistedLabel));
                        } else {
                            wishlistButton.setBackground(getResources().getDrawable(R.drawable.wishlistRemoved));
                            wishlistButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                            wishlistButton.setText(getResources().getString(R.string.wishlistLabel));
                        }

                        shareLink = flightDetail.data.linkShare;

                        // The server list replaces the local one, and setupImageSlider builds the
                        // pager from these images plus the two video lists.
                        imageUrls = flightDetail.data.imageUrl;

                        AppUtils.appendToLog(getContext(), "FlightDetailFragment -- requestFlightDetail -- Response -- imageUrl");
                        setupImageSlider(imageUrls, flightDetail.data.videoUrl, flightDetail.data.videoEmbedded);

                        exploreLink = flightDetail.data.link;

                        destinationCityText.setText(AppUtils.htmlToSpannedLines(flightDetail.data.flightToCity));
                        countryText.setText(AppUtils.htmlToSpannedLines(flightDetail.data.flightToCountry));
                        highlightText.setText(AppUtils.htmlToSpannedLines(flightDetail.data.flightHighlight));

                        // Converted before the sections are filled, because the emptiness of the
                        // converted text decides whether the location block is shown at all.
                        Spanned location = AppUtils.htmlToSpannedLines(flightDetail.data.location);

                        // Each of the three HTML sections goes to its own text view, together with
                        // its expand checkbox and a companion label.
                        AppUtils.setHtmlToTextView(
                                context,
                                flightDetail.data.description,
                                descriptionText,
                                descriptionCheckBox,
                                descriptionToggle
                        );

                        AppUtils.setHtmlToTextView(
                                context,
                                flightDetail.data.termConditions,
                                termsText,
                                termsCheckBox,
                                termsToggle
                        );

                        AppUtils.setHtmlToTextView(
                                context,
                                flightDetail.data.toEnjoy,
                                enjoyText,
                                enjoyCheckBox,
                                enjoyLabel
                        );

                       // The test runs on the converted text rather than on the raw field, so
                       // markup that converts to no characters also hides the block.
                       if(location.toString().equals("")) {

                            locationContainer.setVisibility(View.GONE);

                        } else {

                            AppUtils.setHtmlToTextView(
                                    location,          // Spanned text after HTML → Spanned
                                    locationText,      // TextView for location
                                    locationLabel      // TextView for heading
                            );
                        }

                        // Each toggle is decided only after layout has measured the text, so these
                        // calls must come after the text views have been filled.
                        updateExpandToggle(descriptionText, descriptionCheckBox);
                        updateExpandToggle(termsText, termsCheckBox);
                        updateExpandToggle(enjoyText, enjoyCheckBox);

                        // Reads flightDetail.data itself, so it must run after flightDetail has
                        // been assigned above.
                        showTravelStories();

                        List<FlightData> flightData = flightDetail.data.flightData;
                        if (flightData != null) {

                            AppUtils.appendToLog(getContext(), "FlightDetailFragment -- requestFlightDetail -- Response -- flightData");
                            showFlightData(flightData);
                        }

                        // A missing or empty link hides the button; any other value shows it,
                        // which also restores it after a refresh that brings a link back.
                        if (exploreLink == null || exploreLink.isEmpty()) {
                            exploreButton.setVisibility(View.GONE);
                        } else {

                            AppUtils.appendToLog(getContext(), "FlightDetailFragment -- requestFlightDetail -- Response -- urlExplore");
                            exploreButton.setVisibility(View.VISIBLE);
                        }


                        // An empty or missing list hides both the heading and the list, so no
                        // empty horizontal strip is left on screen.
                        List<SimilarOffer> similarOffers = flightDetail.data.similarOffers;
                        if (similarOffers != null && similarOffers.size() > 0) {

                            AppUtils.appendToLog(getContext(), "FlightDetailFragment -- requestFlightDetail -- Response -- similarOffers");
                            showSimilarOffers(similarOffers);
                        } else {

                            similarOffersTitle.setVisibility(View.GONE);
                            similarOffersView.setVisibility(View.GONE);
                        }

                        // Sent only here and from onResume, because it reads title and publishDate
                        // from the data just parsed.
                        trackPageView();

                        // Posted so that the scroll to the top happens after the new content has
                        // been laid out; a refresh then always lands the user at the top.
                        scrollView.post(() -> scrollView.smoothScrollTo(0, 0));

                        AppUtils.appendToLog(getContext(), "FlightDetailFragment -- requestFlightDetail -- Response -- End");
                    }



                } catch (IllegalStateException | JsonParseException e) {

                    // The exception text goes to the app log before the screen is left.
                    AppUtils.appendToLog(getContext(), "FlightDetailFragment -- requestFlightDetail -- Response -- Exception: " + e.getLocalizedMessage());

                    // A parse failure pops this screen first and then pushes InfoFragment.
                    // InfoFragment shows the message stored in MainActivity.infoMessage, so that
                    // field is set before the transaction commits.
                    getActivity().onBackPressed();

                    Log.e("Error--", e.getLocalizedMessage());
                    MainActivity.infoMessage = "Failed to get response";
                    showErrorScreen();

                }
        }, error -> {

                // Clears the pending flag so that onStop does not resend a request that has
                // already failed.
                AppUtils.appendToLog(getContext(), "FlightDetailFragment -- requestFlightDetail -- Error");
                detailRequestPending = false;

                ((MainActivity) getActivity()).hideProgress(progressBar);

                // The readable message is worked out once and becomes the text InfoFragment shows.
                // The raw Volley message is logged only when it is non-null.
                String message = AppUtils.volleyErrorMessage(error);
                Log.e("Error--", AppUtils.volleyErrorMessage(error));
                AppUtils.appendToLog(context, "FlightDetailFragment -- requestFlightDetail -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));

                if (error.getMessage() != null) {
                    Log.e("Error--", "" + error.getMessage());
                    AppUtils.appendToLog(context, "FlightDetailFragment -- requestFlightDetail -- ErrorDetail: " + error.getMessage());
                }

                // onBackPressed and commit can throw IllegalStateException once the activity has
                // saved its state. The try keeps such a failure from crashing the callback, and
                // only logs it.
                try {

                    // The order matches the parse-failure path: this screen is popped and
                    // infoMessage is set before the InfoFragment transaction commits.
                    getActivity().onBackPressed();
                    MainActivity.infoMessage = message;
                    currentFragment = new InfoFragment();

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                    fragmentTransaction.commit();

                } catch (IllegalStateException | JsonParseException e) {

                    AppUtils.appendToLog(context, "FlightDetailFragment -- requestFlightDetail -- Error -- Exception: " + e.getLocalizedMessage());
                }
        }) {

            // The stored access token is trimmed and stripped of newlines; a missing token is sent
            // as an empty header. The wishlist requests build the same headers.
            @Override
            public Map<String, String> getHeaders() {

                HashMap<String, String> map = new HashMap<>();
                String token = preferences.getString(Links.ACCESS_TOKEN);
                map.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                map.put("Content-Type", "application/json; charset=utf-8");
                return map;
            }
        };

        // With Volley's DefaultRetryPolicy, 1 retry and multiplier 1, the first attempt waits
        // 15000 ms and the retry 15000 + 15000 × 1 = 30000 ms, so a dead server is reported after
        // about 45 seconds.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1f));
        // One queue is created on first use and reused for later requests. onStop cancels only
        // requests in it that carry this context as their tag; the back button cancels all.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        // The tag is the activity context, which is what onStop passes to cancelAll. Wishlist
        // requests are queued without a tag, so stopping leaves them running.
        jsObjRequest.setTag(context);
        // Raised just before the request enters the queue, so onStop sees an owed response from
        // this point on.
        detailRequestPending = true;
        requestQueue.add(jsObjRequest);
    }

    /**
     * Runs again on every successful load, including swipe refreshes, and builds a new adapter
     * each time.
     */
    private void setupImageSlider(List<String> images, List<String> videoUrl, List<String> videoEmbedded) {

        MediaSources mediaSources = new MediaSources(images, videoUrl, videoEmbedded);

        sliderAdapter = new MediaPagerAdapter(mediaSources, getContext());

        viewPager = rootView.findViewById(R.id.mediaPager);

        viewPager.setAdapter(sliderAdapter);
        // Earlier listeners are removed first; otherwise each refresh would add another one and
        // loadPage would run several times per page change.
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
                sliderAdapter.loadPage(viewPager, position);
            }
        });

        // When the hosting activity provides a shared player, it is stopped so that media from an
        // earlier page does not keep playing over the new pager.
        if (context instanceof FragmentHost) {
            ((FragmentHost) context).getPlayer().stop();
        }

        // Page 0 is shown explicitly. The page-change listener fires only on later page changes,
        // so without this call the first page would get no loadPage handling.
        sliderAdapter.loadPageWithDelay(viewPager, 0, true);
    }

    /**
     * Dispatches on the id of the tapped view. Explore and wishlist are tracked before their login
     * check, so a tap is recorded even when it only leads to the login flow.
     */
    @Override
    public void onClick(View view) {


        String displayName = "";

        // The screen is popped first. Then every request in the queue is cancelled, including
        // untagged wishlist calls, so none of their callbacks runs against a closed screen.
        if (view.getId() == R.id.backLayout) {

            getActivity().onBackPressed();

            if (requestQueue != null)
                requestQueue.cancelAll(request -> true);

        } else if (view.getId() == R.id.exploreButton) {

            trackEvent("Explore");

            if (!TextUtils.isEmpty(exploreLink)) {

                // With a stored SSO id, the encrypted id is added as the trip_sub1 query parameter
                // and the link opens in the in-app web dialog. If the link cannot be parsed as a
                // URI, it opens unchanged.
                if(!preferences.getString(Links.SSO_ID).equals("")) {

                    String trackingId = CryptoUtils.encrypt(context, preferences.getString(Links.SSO_ID));

                    String adjustedUrl =exploreLink;

                    try {

                        adjustedUrl = AppUtils.addQueryParameter(adjustedUrl, "trip_sub1", trackingId);
                    } catch (URISyntaxException e) {
                        Log.e("Error", e.getMessage());
                    }

                    AppUtils.launch_webview_dialouge((Activity) context, adjustedUrl.trim());

                } else {

                    // Without an SSO id, the dialog is launched with request code 102 and this
                    // fragment as listener; onActivityResult resumes the explore action when it
                    // returns RESULT_OK.
                    AppUtils.launch_signup_or_login_dialouge(getActivity(), exploreLink, false, 102, this);
                }
            }

        } else if (view.getId() == R.id.wishlistButton) {

            // The label reflects the state before the tap. For example, when wishlisted is true,
            // the event carries the "wishlisted" label and then removeFromWishlist runs.
            if(wishlisted) {

                displayName = getResources().getString(R.string.wishlistedLabel);
            } else {

                displayName = getResources().getString(R.string.wishlistLabel);
            }

            trackEvent(displayName);

            if(!preferences.getString(Links.SSO_ID).equals("")) {

                if (!wishlisted) {
                    addToWishlist();
                } else {
                    removeFromWishlist();
                }
            } else {

                // After a successful login, function code 100 always leads to addToWishlist,
                // whatever the button showed before.
                loginAndContinue(100);
            }

        } else if (view.getId() == R.id.storyImage1) {

            runEmptyAction();


        } else if (view.getId() == R.id.storyImage2) {

            runEmptyAction();


        } else if (view.getId() == R.id.shareButton) {

            // shareLink is set only by a detail response with data, so a share before that passes
            // a null link.
            trackEvent("Share");

            AppUtils.shareOnSocialMedia(context, "MeClub", shareLink);

        }  else if (view.getId() == R.id.showAllButton) {

            // Pushes the story list for the "Travel" category on top of this screen. Unlike
            // openStory, it does not set refreshOnResume.
            trackEvent("Show all");

            Fragment storyFragment = new StoryFragment();
            Bundle extras = new Bundle();
            extras.putString("Category", "Travel");
            storyFragment.setArguments(extras);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.add(R.id.main_fragment_container, storyFragment);
            transaction.commit();

        }


    }

    private void emptyAction(String type) {

    }

    /**
     * All attributes read flightDetail.data. Until a response with data has arrived, no event is
     * sent.
     */
    private void trackEvent(String eventLabel) {

        if (flightDetail == null || flightDetail.data == null)
            return;

        // Fixed "NA:NA:NA" values are passed for both state arguments, and the content group
        // matches the one trackPageView uses.
        String internalState = "NA:NA:NA";
        String externalState = "NA:NA:NA";
        String contentGroup = "travel:flight-details";


        // Four fields joined by colons: title, subtitle, highlight and expiry. The expiry is
        // reformatted from a yyyy-MM-dd'T'HH:mm:ss timestamp to eight yyyyMMdd digits before
        // validateTrackingValue runs on it.
        String attributes = MainActivity.validateTrackingValue(flightDetail.data.title) + ":" +
        MainActivity.validateTrackingValue(flightDetail.data.subTitle) + ":" +
                MainActivity.validateTrackingValue(flightDetail.data.offerHightlight) + ":" +
                MainActivity.validateTrackingValue(AppUtils.convertDateFormat(flightDetail.data.expireTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));

        // The offer id is parsed from flightCardId on every call, so a non-numeric id throws here.
        MainActivity.trackEventAnalytics(
                Integer.parseInt(flightCardId),
                MainActivity.validateTrackingValue(flightDetail.data.title),
                "",
                contentGroup,
                attributes,
                internalState,
                externalState,
                eventLabel,
                preferences);

    }

    /**
     * Reads flightDetail.data without a null check, so it relies on a response with data having
     * been parsed first.
     */
    private void trackPageView() {

        String date = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(flightDetail.data.publishDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));
        String title = MainActivity.validateTrackingValue(flightDetail.data.title);
        String contentGroup = "travel:flight-details";

        MainActivity.trackContentAnalytics(
                Integer.parseInt(flightCardId),
                title,
                date,
                contentGroup,
                MainActivity.previousPageName,
                "travel",
                "Detail Page",
                preferences);

        // Updated after the send, so this call reports the earlier page as its predecessor, and
        // the next screen's page view reports this offer.
        MainActivity.previousPageName = MainActivity.getContentPageName(contentGroup, Integer.parseInt(flightCardId), title, date);

    }

    /**
     * A collapsed section shows at most 3 lines; Integer.MAX_VALUE removes the limit when it is
     * expanded.
     */
    private void setExpanded(boolean expanded, TextView textView) {
        if (expanded) {
            textView.setMaxLines(Integer.MAX_VALUE);
        } else {
            textView.setMaxLines(3);
        }
    }

    /**
     * The checkbox text names the next action, while the event names the action just taken.
     * Checking it shows "Show less" and sends "Show more". A text shorter than 3 lines hides its
     * checkbox, and the section's line limit then follows the checked state.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        if(compoundButton.isChecked()) {

            compoundButton.setText("Show less");
            trackEvent("Show more");
        }
        else {

            compoundButton.setText("Show more");
            trackEvent("Show less");
        }

        if (compoundButton.getId() == R.id.descriptionCheckBox) {
            if (descriptionText.getLineCount() < 3) {
                compoundButton.setVisibility(View.GONE);
            }
            setExpanded(compoundButton.isChecked(), descriptionText);

        } else if (compoundButton.getId() == R.id.termsCheckBox) {

            if (termsText.getLineCount() < 3) {
                compoundButton.setVisibility(View.GONE);
            }
            setExpanded(compoundButton.isChecked(), termsText);

        } else if(compoundButton.getId() == R.id.enjoyCheckBox) {

            if (enjoyText.getLineCount() < 3) {
                compoundButton.setVisibility(View.GONE);
            }
            setExpanded(compoundButton.isChecked(), enjoyText);

        }
    }


    /**
     * Expects arguments carrying "flightCardId"; onOfferClick supplies them that way. Without
     * arguments, getArguments() returns null and this line throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        flightCardId = getArguments().getString("flightCardId");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragmentFlightDetail, container, false);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        AppUtils.appendToLog(getContext(), "FlightDetailFragment -- onCreateView");

        // The manager this fragment was added to. showErrorScreen and the detail error handler use
        // it to push InfoFragment.
        fragmentManager = getFragmentManager();

        // initViews must run first, because it sets context and preferences, and setupAdBanner
        // reads both.
        initViews();
        setupAdBanner();

        // The detail request and the separate wishlist status check are started together. Offline,
        // a popup is shown, infoMessage is set, this screen is popped and InfoFragment is pushed.
        if (AppUtils.isNetworkAvailable(context)) {
            requestFlightDetail(flightCardId);
            AppUtils.checkStatusForWishlist(context, wishlistButton, preferences);
        } else {
            AppUtils.showNoNetworkPopup(getActivity());
            MainActivity.infoMessage = "No network connection";
            getActivity().onBackPressed();
            showErrorScreen();

        }

        AppUtils.appendToLog(getContext(), "FlightDetailFragment -- onCreateView -- End");

        // ---------- WIRE NOTIFICATIONS ----------
        View notificationBell = rootView.findViewById(R.id.notificationBell);
        // The layout may not contain a bell, so the click wiring is skipped when findViewById
        // returns null.
        if (notificationBell != null) {
            notificationBell.setOnClickListener(view -> {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openNotifications();
                }
            });
        }


        return rootView;
    }

    /**
     * Sets context and preferences before anything else, because the view setup and every later
     * request read them.
     */
    private void initViews() {

        context = getActivity();
        preferences = new SharedPreferencesHelper(context);

        AppUtils.appendToLog(getContext(), "FlightDetailFragment -- initView");

        flightDataContainer = rootView.findViewById(R.id.flightDataContainer);
        progressBar = rootView.findViewById(R.id.progressBar);

        backLayout = rootView.findViewById(R.id.backLayout);
        backLayout.setOnClickListener(this);
        exploreButton = rootView.findViewById(R.id.exploreButton);
        scrollView = rootView.findViewById(R.id.scrollView);
        descriptionText = rootView.findViewById(R.id.descriptionText);
        termsText = rootView.findViewById(R.id.termsText);
        enjoyText = rootView.findViewById(R.id.enjoyText);
        descriptionToggle = rootView.findViewById(R.id.descriptionToggle);
        termsToggle = rootView.findViewById(R.id.termsToggle);
        flightDataEmptyView = rootView.findViewById(R.id.flightDataEmptyView);
        destinationCityText = rootView.findViewById(R.id.destinationCityText);
        locationText = rootView.findViewById(R.id.locationText);
        highlightText = rootView.findViewById(R.id.highlightText);
        storiesTitle = rootView.findViewById(R.id.storiesTitle);
        storiesContainer = rootView.findViewById(R.id.storiesContainer);

        storyImage1 = rootView.findViewById(R.id.storyImage1);
        storyImage2 = rootView.findViewById(R.id.storyImage2);
        shareButton = rootView.findViewById(R.id.shareButton);

        story1Title = rootView.findViewById(R.id.story1Title);
        story2Title = rootView.findViewById(R.id.story2Title);
        enjoyLabel = rootView.findViewById(R.id.enjoyLabel);
        locationLabel = rootView.findViewById(R.id.locationLabel);
        locationContainer = rootView.findViewById(R.id.locationContainer);


        descriptionCheckBox = rootView.findViewById(R.id.descriptionCheckBox);
        termsCheckBox = rootView.findViewById(R.id.termsCheckBox);
        enjoyCheckBox = rootView.findViewById(R.id.enjoyCheckBox);


        countryText = rootView.findViewById(R.id.countryText);
        wishlistButton = rootView.findViewById(R.id.wishlistButton);
        flightDataView = rootView.findViewById(R.id.flightDataList);
        // Scrolling is turned off so the flight list moves with the surrounding NestedScrollView
        // instead of scrolling inside it.
        flightDataView.setNestedScrollingEnabled(false);
        similarOffersView = rootView.findViewById(R.id.similarOffersList);
        similarOffersTitle = rootView.findViewById(R.id.similarOffersTitle);


        storyCard1 = rootView.findViewById(R.id.storyCard1);
        storyCard2 = rootView.findViewById(R.id.storyCard2);

        showAllButton = rootView.findViewById(R.id.showAllButton);

        // The checkboxes are cleared before their listener is attached, so this reset sends no
        // tracking event and does not relabel them.
        descriptionCheckBox.setChecked(false);
        termsCheckBox.setChecked(false);
        enjoyCheckBox.setChecked(false);

        shareButton.setOnClickListener(this);
        descriptionCheckBox.setOnCheckedChangeListener(this);
        termsCheckBox.setOnCheckedChangeListener(this);
        enjoyCheckBox.setOnCheckedChangeListener(this);
        exploreButton.setOnClickListener(this);
        showAllButton.setOnClickListener(this);
        wishlistButton.setOnClickListener(this);

        // These handlers point at onClick, which has no branch for the card ids; showTravelStories
        // replaces them after each load.
        storyCard1.setOnClickListener(this);
        storyCard2.setOnClickListener(this);

        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        // The swipe indicator is cleared at once because requestFlightDetail shows its own
        // progress bar; the refresh reloads the same offer.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
                requestFlightDetail(flightCardId);
            }
        });

    }

    private void runEmptyAction() {

        emptyAction("");
    }

    /**
     * Lays the offers out horizontally and passes the screen width and this fragment, so a tap on
     * an offer arrives in onOfferClick.
     */
    private void showSimilarOffers(List<SimilarOffer> apiOffersList) {

        similarOffersView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        similarOffersAdapter = new SimilarOffersAdapter(getActivity(), screenWidth, apiOffersList, this);
        similarOffersView.setAdapter(similarOffersAdapter);
    }

    /**
     * The adapter is built only for a non-empty list; an empty list sets no adapter on the view.
     */
    private void showFlightData(List<FlightData> flightData) {

        if (flightData.size() > 0) {

            flightDataView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            flightDataAdapter = new FlightResultsAdapter(flightData, getContext());
            flightDataView.setAdapter(flightDataAdapter);
        } else {

            flightDataEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The story block is filled only when the response lists at least two stories, and only the
     * first two are used. With fewer, the container keeps its layout visibility.
     */
    private void showTravelStories() {

        travelStories = flightDetail.data.travelStories;

        if(travelStories != null && travelStories.size() >= 2) {

            storiesContainer.setVisibility(View.VISIBLE);
            storiesTitle.setText(context.getResources().getString(R.string.travelStoriesTitle));

            String url1 = travelStories.get(0).imgUrl;
            String url2 = travelStories.get(1).imgUrl;

            // Images are loaded with a circle crop, and the placeholder covers both loading and
            // load errors. An empty or null URL skips loading, so the view keeps whatever it held
            // before.
            if (!AppUtils.isEmptyOrNullString(url1)) {

                Glide.with(context)
                        .load(url1)
                        .apply(new RequestOptions()
                                .transform(new CircleCrop())
                                .placeholder(R.drawable.placeholderImage)
                                .error(R.drawable.placeholderImage))
                        .into(storyImage1);
            }

            if (!AppUtils.isEmptyOrNullString(url2)) {

                Glide.with(context)
                        .load(url2)
                        .apply(new RequestOptions()
                                .transform(new CircleCrop())
                                .placeholder(R.drawable.placeholderImage)
                                .error(R.drawable.placeholderImage))
                        .into(storyImage2);
            }

            story1Title.setText(AppUtils.htmlToSpannedLines(travelStories.get(0).title));
            story2Title.setText(AppUtils.htmlToSpannedLines(travelStories.get(1).title));

        }

        // These listeners are attached even when the list has fewer than two entries. In that case
        // they replace the onClick handler set in initViews, and a tap does nothing unless the
        // list holds an entry for that card.
        storyCard1.setOnClickListener(view -> {
            if (travelStories != null && travelStories.size() > 0) openStory(travelStories.get(0).id);
        });

        storyCard2.setOnClickListener(view -> {
            if (travelStories != null && travelStories.size() > 1) openStory(travelStories.get(1).id);
        });


    }

    /**
     * Posted so the line count is read after layout; before that, getLineCount() returns 0. For
     * example, a 4-line text shows the checkbox and a 3-line text hides it.
     */
    private void updateExpandToggle(TextView textView, CheckBox checkBox) {
        textView.post(() -> {
            if (textView.getLineCount() > 3) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Always sends sso_id, so callers first make sure an SSO id is stored: onClick checks it, and
     * the login paths run it after saving login data.
     */
    private void addToWishlist() {

        JSONObject requestPost = new JSONObject();
        try {
            requestPost.put("sso_id", preferences.getString(Links.SSO_ID).replace("\n", ""));
            requestPost.put("id", this.flightCardId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("HCT", "addToWishList: " + requestPost);

        ((MainActivity) getActivity()).showProgress(progressBar);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "add-offer-wishlist-mobile", requestPost, response -> {

            // The server's message tells whether the offer was already wishlisted
            boolean alreadyExists = false;
            try {

                // Looks for the substring "allready" in the lowercased responseMessge field. A
                // missing field throws JSONException, which is logged, and alreadyExists stays
                // false.
                alreadyExists = response.getString("responseMessge").toLowerCase().contains("allready");

            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
            } finally {

                ((MainActivity) FlightDetailFragment.this.getActivity()).hideProgress(FlightDetailFragment.this.progressBar);
                // The finally block runs on both branches above, so the button switches to the
                // wishlisted state even when the message could not be read. Only the toast depends
                // on alreadyExists.
                wishlisted = true;
                wishlistButton.setBackground(getResources().getDrawable(R.drawable.wishlistAdded));
                wishlistButton.setTextColor(getResources().getColor(R.color.colorOnWishlisted));
                wishlistButton.setText(getResources().getString(R.string.wishlistedLabel));

                if (!alreadyExists) {

                    Toast.makeText(context, getResources().getString(R.string.wishlistAddedMessage), Toast.LENGTH_SHORT).show();
                }
            }
        }, error -> {

            ((MainActivity) FlightDetailFragment.this.getActivity()).hideProgress(FlightDetailFragment.this.progressBar);
            // A failed call hides the progress bar and shows a fixed message; wishlisted and the
            // button keep their previous state.
            Toast.makeText(context, "Can't add to wishlist. Server error", Toast.LENGTH_SHORT).show();

                }) {

            @Override
            public Map<String, String> getHeaders() {

                HashMap<String, String> map = new HashMap<>();
                String token = preferences.getString(Links.ACCESS_TOKEN);
                map.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                map.put("Content-Type", "application/json; charset=utf-8");
                return map;
            }

        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1f));
        // The same lazily created queue is reused. The request carries no tag, so onStop's
        // cancelAll(context) does not reach it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(FlightDetailFragment.this.context);
        requestQueue.add(jsObjRequest);
    }

    /**
     * Mirrors addToWishlist. Success clears the flag, restores the button and shows a toast; an
     * error only hides the progress bar and shows the error's toString text.
     */
    private void removeFromWishlist() {

        JSONObject requestPost = new JSONObject();
        try {
            requestPost.put("sso_id", preferences.getString(Links.SSO_ID).replace("\n", ""));
            requestPost.put("id", this.flightCardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((MainActivity) getActivity()).showProgress(progressBar);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "remove-offer-wishlist-mobile", requestPost, response -> {

            ((MainActivity) FlightDetailFragment.this.getActivity()).hideProgress(FlightDetailFragment.this.progressBar);

            // Updated only on success, so a failed removal leaves the button showing the
            // wishlisted state.
            wishlisted = false;
            wishlistButton.setBackground(getResources().getDrawable(R.drawable.wishlistRemoved));
            wishlistButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            wishlistButton.setText(getResources().getString(R.string.wishlistLabel));

            Toast.makeText(context, getResources().getString(R.string.wishlistRemovedMessage), Toast.LENGTH_SHORT).show();

        }, error -> {

            ((MainActivity) FlightDetailFragment.this.getActivity()).hideProgress(FlightDetailFragment.this.progressBar);
            Log.d("HCT", "removeFromWishlist: " + error);

            Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();

        }) {

            @Override
            public Map<String, String> getHeaders() {

                HashMap<String, String> map = new HashMap<>();
                String token = preferences.getString(Links.ACCESS_TOKEN);
                map.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                map.put("Content-Type", "application/json; charset=utf-8");
                return map;
            }
        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1f));
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(FlightDetailFragment.this.context);
        requestQueue.add(jsObjRequest);
    }

    /**
     * Creates a banner that can serve either of two sizes and attaches it to the container before
     * the request is built.
     */
    private void setupAdBanner() {

        // Google Ad

        adContainer = rootView.findViewById(R.id.adContainer);

        AdManagerAdView adBannerView = new AdManagerAdView(context);
        adBannerView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adBannerView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.addView(adBannerView);

        Bundle bundle = new Bundle();
        // Each targeting value falls back to an empty string when it is missing. The uid key also
        // treats an empty stored value as missing, so a null is never put into the bundle.
        bundle.putString(Links.meId, preferences.getString(Links.meId) != null ? preferences.getString(Links.meId) : "");
        bundle.putString("lotameid", AppUtils.getLotameId());
        bundle.putString("uid", (preferences.getString(Links.LotameID) != null && !preferences.getString(Links.LotameID).equalsIgnoreCase("")) ? preferences.getString(Links.LotameID) : "");
        bundle.putString(Links.meSegments, AppUtils.getMeidSegments());


        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        // The bundle is attached as network extras for the AdMob adapter, and the ad request
        // starts at once.
        AdManagerAdRequest adRequest = adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        adBannerView.loadAd(adRequest);


    }


    /**
     * Pushes a new instance of this same fragment for the tapped offer id, added on top, so
     * back-press returns here. refreshOnResume is set so that returning sends this page view
     * again.
     */
    @Override
    public void onOfferClick(int position, int id) {

        refreshOnResume = true;

        detailFragment = new FlightDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flightCardId", id + "");
        detailFragment.setArguments(bundle);

        fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, detailFragment);
        fragmentTransaction.commit();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 resumes the wishlist add when the login activity returns RESULT_OK. Other
        // result codes do nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            addToWishlist();
        }

        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {

            trackEvent(AppUtils.lastClickedLabel);

            String trackingId = CryptoUtils.encrypt(context, preferences.getString(Links.SSO_ID));
            // Replaces a fixed marker in exploreLink with that marker followed by an underscore
            // and the encrypted SSO id. If the marker is absent, String.replace leaves the link
            // unchanged. The link then opens in an external ACTION_VIEW activity, not in the
            // in-app web dialog.
            String expWithInsider = exploreLink.replace("mediacorppteltdmeclubdeeplinkbanner", String.format("mediacorppteltdmeclubdeeplinkbanner_%s", trackingId));

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(expWithInsider));
            startActivity(intent);

            AppUtils.dismissDialouge();
        }
    }

    /**
     * Starts an Auth0 web login. On success it stores the session and resumes the action named by
     * functionCode (100 adds to the wishlist, 102 opens the explore link). On failure nothing
     * further runs, and the pending action is dropped.
     */
    private void loginAndContinue(int functionCode) {

        WebAuthProvider.login(MainActivity.authClient)
                .withScheme("com.melvadex.oneflexi.android.member")
                .withScope("openid profile email offline_access")
                .withAudience("https://auth-api.example/api")
                .start(context, new Callback<Credentials, AuthenticationException>() {
                    @Override
                    public void onFailure(AuthenticationException error) {

                        Log.getStackTraceString(error);
                    }

                    @Override
                    public void onSuccess(Credentials credential) {

                        // The claims are read from the ID token. exp, when present, is stored as
                        // the token expiry, and the external_id claim becomes the Braze user id.
                        JWT accessToken = new JWT(credential.getIdToken());

                        Long expiry = accessToken.getClaim("exp").asLong();
                        String externalId = accessToken.getClaim("external_id").asString();
                        String email = accessToken.getClaim("email").asString();
                        String firstName = accessToken.getClaim("first_name").asString();
                        String lastName = accessToken.getClaim("last_name").asString();
                        String picture = accessToken.getClaim("picture").asString();
                        String gender = accessToken.getClaim("gender").asString();


                        Braze.getInstance(context).changeUser(externalId);

                        // The email, external id and access token go through CryptoUtils.decrypt
                        // before they are put into the user record. Absent names and picture
                        // become empty strings, and an absent gender becomes "Other".
                        RequestModel requestPost = new RequestModel();
                        requestPost.user = new UserRequest();
                        requestPost.user.setDob("");
                        requestPost.user.setEmail(CryptoUtils.decrypt(context, email));
                        requestPost.user.setFirst_name(firstName != null ? firstName : "");
                        requestPost.user.setLast_name(lastName != null ? lastName : "");
                        requestPost.user.setMobile("");
                        requestPost.user.setImage_path(picture != null ? picture : "");
                        requestPost.user.setLogin_type("social");
                        requestPost.user.setSso_id(CryptoUtils.decrypt(context, externalId));
                        requestPost.user.setSso_auth_token(CryptoUtils.decrypt(context, credential.getAccessToken()));
                        requestPost.user.setGender(gender != null ? gender : "Other");

                        if(expiry != null)
                            //UPDATE TOKEN EXPIRY IN SHARED PREFERENCE
                            preferences.putLong(Links.TOKEN_EXPIRY, expiry);

                        //SAVE EXTERNAL_ID  IN SHARED PREFERENCE
                        preferences.putString(Links.EXTERNAL_ID, externalId);
                        //SAVE SSO_AUTH_TOKEN  IN SHARED PREFERENCE
                        preferences.putString(Links.SSO_AUTH_TOKEN, credential.getAccessToken());

                        //SAVE USER DATA
                        MainActivity.saveLoginData(requestPost, preferences, getActivity());

                        // Repeats the onActivityResult handling for the same codes, so a change to
                        // either resume action must be made in both places.
                        if(functionCode == 100) {

                            addToWishlist();

                        } else if(functionCode == 102) {

                            trackEvent(AppUtils.lastClickedLabel);

                            String trackingId = CryptoUtils.encrypt(context, preferences.getString(Links.SSO_ID));
                            String expWithInsider = exploreLink.replace("mediacorppteltdmeclubdeeplinkbanner", String.format("mediacorppteltdmeclubdeeplinkbanner_%s", trackingId));

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(expWithInsider));
                            startActivity(intent);

                            AppUtils.dismissDialouge();
                        }

                    }
                });


    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The bottom bar is hidden from onAttach and shown again here, so it stays hidden while
        // this screen is attached.
        MainActivity.showBottomBar();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        MainActivity.hideBottomBar();
    }

    /**
     * Pushes InfoFragment on top through the manager saved in onCreateView. Callers set
     * MainActivity.infoMessage first, because that is the text it shows.
     */
    private void showErrorScreen() {

        currentFragment = new InfoFragment();

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onCardsUpdated() {
        // Reloads the bell and badge on each card update so that the count shown matches the
        // notifications.
        View bell = rootView.findViewById(R.id.notificationBell);
        TextView badge = rootView.findViewById(R.id.notificationBadge);
        NotificationsUtil.setNotificationCount(getContext(), bell, badge);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resends the detail request only when onStop interrupted one that was still waiting. The
        // flag is cleared first, so each interruption causes a single reload.
        if (reloadDetailOnResume) {
            reloadDetailOnResume = false;
            requestFlightDetail(flightCardId);
        }

        if (refreshOnResume)
            trackPageView();

        // The badge count is refreshed on every resume, since notifications may have changed while
        // another screen was in front.
        View bell = rootView.findViewById(R.id.notificationBell);
        TextView badge = rootView.findViewById(R.id.notificationBadge);
        NotificationsUtil.setNotificationCount(getContext(), bell, badge);

    }

    @Override
    public void onStop() {
        super.onStop();

        // Stopping cancels the in-flight detail request, the only one tagged with this context,
        // so its callback does not run against a stopped fragment; it is sent again on resume.
        if (requestQueue != null)
            requestQueue.cancelAll(context);
        // Copies the flag before clearing it, so a later stop with no new request in flight
        // schedules no reload.
        reloadDetailOnResume = detailRequestPending;
        detailRequestPending = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the queue's dispatchers when the fragment is destroyed; nothing queued afterwards
        // would be sent.
        if (requestQueue != null)
            requestQueue.stop();
    }
}
