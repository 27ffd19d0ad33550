/*
 * Shows one story, fetched by id, and routes every link in it. onViewCreated wires the views and
 * sends a Volley GET. Gson parses the response in bindStoryData, which fills the title, date line,
 * tags, up to two similar-story cards, the media slider and the body WebView, then records a page
 * view and loads a widget page chosen by the story's type. Link taps in the body and widget go
 * through openUrlInApp and openExternalUrl, which navigate in-app, open a WebView dialog or
 * activity, or ask the user to sign in first. After sign-in, onActivityResult finishes the
 * navigation from the saved linkUrl, lastUrl and typeId. Follow-up screens are added on top of
 * this one in main_fragment_container, each with a back-stack entry.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.carousel.MediaPagerAdapter;
import com.valnedor.meclub.interfaces.FragmentHost;
import com.valnedor.meclub.webservices.Links;
import app.ui.MediaSources;
import app.ui2.AppUtils;
import app.util.CryptoUtils;
import app.util.InfoFragment;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Picasso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SignUpActivity;
import com.valnedor.meclub.activity.WebViewActivity;
import com.valnedor.meclub.custom.TouchWebView;
import com.valnedor.meclub.model.modelStory.Data;
import com.valnedor.meclub.model.modelStory.SmilarStory;
import com.valnedor.meclub.model.modelStory.StoryDetailAPI;
import com.valnedor.meclub.notifications.NotificationsUtil;

import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * Serves as the click listener for back, share, show-all and both similar-story cards. It is
 * passed as the listener to the sign-in dialog, and it refreshes the notification badge through
 * onCardsUpdated.
 */
public class StoryDetailFragment extends Fragment implements View.OnClickListener, SignUpActivity.LoginResultListener, NotificationsUtil.NotificationBadgeListener {

    private ViewPager viewPager;
    private MediaPagerAdapter sliderAdapter;
    private NestedScrollView scrollView;
    private LinearLayout contentLayout;

    private TextView titleView;
    private TextView dateView;
    private TextView summaryView;
    private WebView bodyWebView;
    private FrameLayout adContainer;
    private ProgressBar progressBar;
    private FlexboxLayout tagsLayout;
    private RelativeLayout backLayout;

    private Context context;
    /**
     * Comes from the "story_details_id" argument, or is "" when there are no arguments. The
     * tracking methods pass it to Integer.parseInt, so it must be numeric by the time a response
     * is bound.
     */
    private String storyId;
    private TextView headerText;
    /**
     * Replaced by a fresh queue on every requestStoryDetail call, so it holds only the queue of
     * the latest fetch.
     */
    private RequestQueue requestQueue;
    private SharedPreferencesHelper prefs;

    private ImageView firstStoryImage;
    private TextView firstStoryTitle;

    private ImageView secondStoryImage;
    private TextView secondStoryTitle;

    private ImageView shareIcon;
    private Button showAllButton;

    private CardView firstStoryCard;
    private CardView secondStoryCard;

    private View rootView;
    private String shareLink;
    /**
     * Category of the first similar story. It stays null until a response with at least one
     * similar story is bound.
     */
    private String category;
    private TouchWebView widgetWebView;
    /**
     * Reused across swipe refreshes. bindStoryData clears it before adding the newly split tags.
     */
    private List<String> tagList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The last parsed response. trackShareClick and trackPageView read its data, so they need a
     * bound response first.
     */
    private StoryDetailAPI storyDetail;
    /**
     * Holds a font file URI that carries its own double quotes. It is handed to
     * AppUtils.wrapHtmlWithFont with the story body.
     */
    String fontFamilyValue = "\"file:///android_res/font/opensans_regular.ttf\"";
    /**
     * Deeplink built by openExternalUrl. onActivityResult rebuilds and opens it after a sign-in
     * with code 104 or 114.
     */
    private String linkUrl;
    /**
     * URL last passed to openUrlInApp. onActivityResult opens it with ACTION_VIEW after a sign-in
     * with code 115.
     */
    private String lastUrl;
    /**
     * Set by loadWidget. onActivityResult uses it to choose between WebViewActivity and an
     * ACTION_VIEW intent.
     */
    private int typeId;
    private GlobalSearchFragment tagFragment;
    /**
     * Set only when a similar story is opened on top of this one. From then on, every onResume,
     * including the one when the user comes back, records this story's page view again.
     */
    private boolean shouldRefreshAnalytics = false;
    private List<String> tags;
    /**
     * First comma-separated tag of the story, possibly "". loadWidget sends it as the widget's
     * "input" parameter, so bindStoryData sets it before calling loadWidget.
     */
    private String firstTag;
    private InfoFragment errorFragment;

    /**
     * Adds a new instance of this fragment on top instead of replacing this one, so this story
     * stays underneath and reappears on Back. The new instance gets this screen's detailCategory.
     */
    private void openStoryDetail(String storyId) {
        shouldRefreshAnalytics = true;
        Fragment fragment = new StoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("story_details_id", storyId);
        bundle.putString("story_details_category", detailCategory);

        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, fragment);
        transaction.commit();
    }

    /**
     * A success hands the JSON text to bindStoryData. A failure hides the progress bar, pops this
     * screen, stores the Volley error text in MainActivity.infoMessage and adds the fallback
     * screen. The retry policy sets a 15000 ms timeout with one retry and a backoff multiplier of
     * 1.0, so the retry also waits 15 s.
     */
    private void requestStoryDetail(String storyId) {
        AppUtils.appendToLog(getContext(), "StoryDetailFragment -- requestStoryDetail");
        String baseUrl = AppGlobalUrl.BASE_URL;
        String url = baseUrl + "/story_detail_mobile/" + storyId;
        progressBar.setVisibility(View.VISIBLE);

        Log.d("HCT", "requestStoryDetail: " + url);

        AppUtils.appendToLog(getContext(), "StoryDetailFragment -- requestStoryDetail -- JsonObjectRequest");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.appendToLog(getContext(), "StoryDetailFragment -- requestStoryDetail -- Response");
                bindStoryData(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.appendToLog(getContext(), "StoryDetailFragment -- requestStoryDetail -- Error");
                progressBar.setVisibility(View.GONE);
                String lastError = AppUtils.volleyErrorMessage(error);
                Log.e("Error--", AppUtils.volleyErrorMessage(error));
                AppUtils.appendToLog(context, "StoryDetailFragment -- requestStoryDetail -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));

                if (error.getMessage() != null) {
                    Log.e("Error--", error.getMessage() + "");
                    AppUtils.appendToLog(context, "StoryDetailFragment -- requestStoryDetail -- ErrorDetail: " + error.getMessage());
                }

                // If popping this screen throws IllegalStateException, the catch still opens the
                // fallback screen, but infoMessage is left unchanged.
                try {
                    getActivity().onBackPressed();
                    MainActivity.infoMessage = lastError;
                    openFallbackFragment();
                } catch (IllegalStateException | JsonParseException e) {
                    AppUtils.appendToLog(context, "StoryDetailFragment -- requestStoryDetail -- Error -- Exception: " + e.getLocalizedMessage());
                    openFallbackFragment();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The stored access token is trimmed and stripped of newlines before it goes into
                // the header. The header is "" when no token is stored.
                Map<String, String> headers = new HashMap<>();
                String accessToken = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", accessToken != null ? accessToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // add timeout - 15 seconds
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1.0f));

        // A new queue is built for each fetch, and only this reference is kept for the cancel
        // calls in onClick and onDetach.
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    /**
     * Opens tag search on top of this screen, passing the tapped tag text as "tagWordStories".
     */
    private void openTagStories(String tag) {
        tagFragment = new GlobalSearchFragment();

        Bundle bundle = new Bundle();
        bundle.putString("tagWordStories", tag);
        tagFragment.setArguments(bundle);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, tagFragment);
        transaction.commit();
    }

    private void setupClickableText() {
        String fullText = getResources().getString(R.string.clickableFullText);

        SpannableString spnStr = new SpannableString(fullText);

        String clickableText = getResources().getString(R.string.clickableLinkText);
        // indexOf returns -1 when clickableLinkText does not occur in clickableFullText, and
        // setSpan then throws. Both string resources must therefore keep the link text inside the
        // full text.
        int startIndex = fullText.indexOf(clickableText);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The span runs from the link text to the end of the full text, so anything after the link
        // text is covered too.
        spnStr.setSpan(clickSpan, startIndex - 0, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Called on each bind, including after a swipe refresh, with a new adapter built from the
     * banner image, video and embedded-video lists.
     */
    private void setupImageSlider(List<String> imageUrls, List<String> priVideoUrls, List<String> priVideoEmbedded) {
        tags = new ArrayList<>();

        MediaSources mediaSources = new MediaSources(imageUrls, priVideoUrls, priVideoEmbedded);
        sliderAdapter = new MediaPagerAdapter(mediaSources, getContext());

        viewPager = rootView.findViewById(R.id.storyImageSlider);
        viewPager.setAdapter(sliderAdapter);
        // The same ViewPager is reused on refresh. Clearing its listeners stops a second
        // onPageSelected listener from stacking on the first.
        viewPager.clearOnPageChangeListeners();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // NO-OP
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // NO-OP
            }

            @Override
            public void onPageSelected(int position) {
                // Pages are loaded when selected. Page 0 is loaded separately, after the body
                // WebView finishes.
                sliderAdapter.loadPage(viewPager, position);
            }
        });

        // context is the host activity. When it implements FragmentHost, its shared player is
        // stopped so playback from a previous screen ends when a story's media is shown.
        if (context instanceof FragmentHost) {
            ((FragmentHost) context).getPlayer().stop();
        }
    }

    /**
     * shareLink comes from the bound story and is null if no story data was bound.
     */
    private void shareStory(String shareLink) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);

        Intent shareIntent = Intent.createChooser(sendIntent, "Share story");
        startActivity(shareIntent);
    }

    private void trackShareClick(String action) {
        String title = MainActivity.validateTrackingValue(storyDetail.getData().getTitle());
        String publishDate = AppUtils.convertDateFormat(storyDetail.getData().getPublishDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd");
        publishDate = MainActivity.validateTrackingValue(publishDate);
        // For example, if the validated title is "Rain" and the validated date is "20200105", the
        // page name is "Rain:NA:NA:20200105".
        String pageNameDetail = title + ":NA:NA:" + publishDate;

        MainActivity.trackEventAnalytics(Integer.parseInt(storyId), MainActivity.validateTrackingValue(storyDetail.getData().getTitle()), publishDate,
                "story:story-details", pageNameDetail, "NA:NA:NA", "NA:NA:NA", action, prefs);
    }

    private void trackPageView() {
        String publishDate = AppUtils.convertDateFormat(storyDetail.getData().getPublishDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd");
        publishDate = MainActivity.validateTrackingValue(publishDate);

        String title = MainActivity.validateTrackingValue(storyDetail.getData().getTitle());
        // Reports the current MainActivity.previousPageName as the referrer before the next line
        // overwrites it, so this order must stay.
        MainActivity.trackContentAnalytics(Integer.parseInt(storyId), title, publishDate, "story:story-details", MainActivity.previousPageName, "story", "Detail Page", prefs);

        // The next screen will then report this story's page name as its previous page.
        MainActivity.previousPageName = MainActivity.getContentPageName("story:story-details", Integer.parseInt(storyId), title, publishDate);
    }

    /**
     * Parses with the device locale and formats as, for example, "05 January 2020" in English. If
     * parsing fails, the date is empty.
     */
    public static String formatDate(String strDate, String originalFormat) {
        DateFormat inputFormat = new SimpleDateFormat(originalFormat, Locale.getDefault());
        Date date = null;
        try {
            // parse(String) does not need to consume the whole text, so characters after the
            // seconds are ignored. A null strDate throws NullPointerException, which this catch
            // does not handle.
            date = inputFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
        return (date == null) ? "" : outputFormat.format(date);
    }

    /**
     * Runs on each onViewCreated, adding a new ad view to the container of the current layout.
     */
    private void loadAd() {
        adContainer = rootView.findViewById(R.id.adContainer);

        AdManagerAdView adView = new AdManagerAdView(context);
        // The ad may be served at either banner or leaderboard size.
        adView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");

        adContainer.addView(adView);

        Bundle extras = new Bundle();
        // A missing stored value is sent as "" so the extras never hold null.
        extras.putString(Links.meId, prefs.getString(Links.meId) != null ? prefs.getString(Links.meId) : "");
        extras.putString("lotameid", AppUtils.getLotameId());
        // uid is "" when the stored value is either null or empty.
        extras.putString("uid", prefs.getString(Links.LotameID) != null && !prefs.getString(Links.LotameID).equalsIgnoreCase("") ? prefs.getString(Links.LotameID) : "");
        extras.putString(Links.meSegments, AppUtils.getMeidSegments());

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        adView.loadAd(adRequest);
    }

    /**
     * The bindStoryData list always holds at least one entry, because String.split returns at
     * least one element. So the else branch only runs for an empty list from another caller. Blank
     * entries, such as the one from an empty tag string, are skipped in the loop and leave the
     * layout visible.
     */
    private void setupTagsView(List<String> tags) {
        if (tags.size() > 0) {
            // Clearing first keeps a refresh from duplicating the chips.
            tagsLayout.removeAllViews();

            tagsLayout.setFlexDirection(FlexDirection.ROW);
            tagsLayout.setFlexWrap(FlexWrap.WRAP);
            tagsLayout.setJustifyContent(JustifyContent.FLEX_START);

            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                // The emptiness test uses the trimmed tag, but the chip shows the untrimmed text.
                // " b" therefore appears with its leading space and is searched with it.
                if (!TextUtils.isEmpty(tag.trim())) {
                    // tag view
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View tagView = inflater.inflate(R.layout.storyTagItem, null);
                    TextView txtTag = tagView.findViewById(R.id.tagTextview);
                    txtTag.setText(tags.get(i));
                    tagView.setOnClickListener(view -> {
                        // The click reads the chip's own text, so each chip opens search for its
                        // own tag.
                        openTagStories(txtTag.getText().toString());
                    });

                    tagsLayout.addView(tagView);
                }
            }
        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Taken from the "story_details_category" argument, defaulting to "All". openStoryDetail
     * forwards it to any similar story opened from here.
     */
    private String detailCategory;

    /**
     * Must run before any request or click, because it sets context (the host activity) and prefs,
     * which the other methods read.
     */
    private void initViews() {
        context = getActivity();
        prefs = new SharedPreferencesHelper(context);
        AppUtils.appendToLog(getContext(), "StoryDetailFragment -- initView");

        contentLayout = rootView.findViewById(R.id.contentLayout);
        progressBar = rootView.findViewById(R.id.progressBar);
        titleView = rootView.findViewById(R.id.titleView);
        dateView = rootView.findViewById(R.id.dateView);
        summaryView = rootView.findViewById(R.id.summaryView);
        bodyWebView = rootView.findViewById(R.id.webView);

        tagsLayout = rootView.findViewById(R.id.tagsLayout);
        backLayout = rootView.findViewById(R.id.backLayout);
        showAllButton = rootView.findViewById(R.id.showAllButton);

        firstStoryImage = rootView.findViewById(R.id.storyImageFirst);
        firstStoryTitle = rootView.findViewById(R.id.storyTitleFisrt);

        secondStoryImage = rootView.findViewById(R.id.storyImageSecond);
        secondStoryTitle = rootView.findViewById(R.id.storyTitleSecond);

        shareIcon = rootView.findViewById(R.id.shareIcon);
        widgetWebView = rootView.findViewById(R.id.widgetWebView);

        headerText = rootView.findViewById(R.id.headerText);
        firstStoryCard = rootView.findViewById(R.id.storyCardView);
        secondStoryCard = rootView.findViewById(R.id.storyDetailCardView);
        scrollView = rootView.findViewById(R.id.scrollView);

        headerText.setText(getResources().getString(R.string.titleText));
        shareIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        showAllButton.setOnClickListener(this);
        firstStoryCard.setOnClickListener(this);
        secondStoryCard.setOnClickListener(this);

        setupClickableText();

        // setup swipe refresh
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.accentColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and progressBar shows the reload instead.
                swipeRefresh.setRefreshing(false);
                // Refetches the same story. bindStoryData then rebuilds the slider, tags, cards
                // and body.
                requestStoryDetail(storyId);
            }
        });

        View rlNotification = rootView.findViewById(R.id.rlNotification);
        // The notification area may be absent from the layout, so the listener is attached only
        // when the view exists.
        if (rlNotification != null) {
            rlNotification.setOnClickListener(view -> {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openNotifications();
                }
            });
        }
    }

    private void bindStoryData(String response) {
        Gson gson = new Gson();
        // The response arrives as JSONObject text, so it is well-formed JSON. Fields missing from
        // it are left null in the model.
        storyDetail = gson.fromJson(response, StoryDetailAPI.class);

        // When the parse yields null, or the data field is null, nothing is bound and the progress
        // bar stays visible, since only onPageFinished hides it.
        if (storyDetail != null) {
            AppUtils.appendToLog(context, "StoryDetailFragment -- requestStoryDetail -- Response -- has data");
            Data data = storyDetail.getData();

            if (data != null) {
                shareLink = data.getLink();

                setupImageSlider(data.getBannerUrl(), data.getVideoUrl(), data.getVideoEmbedded());

                titleView.setText(data.getTitle());

                String createdAt = data.getCreatedAt();
                // The date line is shown only when createdAt is non-null, yet the text is built
                // from the publish date.
                if (createdAt != null) {
                    AppUtils.appendToLog(context, "StoryDetailFragment -- requestStoryDetail -- Response -- getCreatedAt");
                    String datePublished = data.getPublishDate();

                    String dateString = formatDate(datePublished, "yyyy-MM-dd'T'HH:mm:ss");
                    // The first listed author is appended after " by ". With no authors, only the
                    // formatted date shows.
                    dateString += data.getAuthorName().size() > 0 ? " by " + data.getAuthorName().get(0).getAuthorName() : "";
                    dateView.setText(dateString);
                }

                String html = data.getBody() != null ? data.getBody() : "";
                // Splits on bare commas with no trimming. "a, b" gives "a" and " b", and an empty
                // string gives one "" entry.
                String[] tags = data.getFreeformTags().split(",");
                tagList.clear();
                tagList.addAll(Arrays.asList(tags));
                setupTagsView(tagList);

                // With exactly one similar story, only the first card is filled. The second
                // becomes INVISIBLE, so it keeps its place in the layout.
                if (data.getSmilarStories().size() == 1) {
                    AppUtils.appendToLog(context, "StoryDetailFragment -- requestStoryDetail -- Response -- getSmilarStories");
                    List<SmilarStory> smilarStories = data.getSmilarStories();

                    SmilarStory story = smilarStories.get(0);
                    category = story.getCategory();
                    String image = story.getImageUrl();
                    String title = story.getTitle();

                    firstStoryTitle.setText(title);
                    if (!AppUtils.isEmptyOrNullString(image)) {
                        // Images are resized to 2048 by 1600 and center-cropped. The placeholder
                        // shows while loading and again on error.
                        Picasso.get().load(image).placeholder(R.drawable.placeholder).resize(2048, 1600).centerCrop().error(R.drawable.placeholder).into(firstStoryImage);
                    }

                    // The story id is kept as the card's tag. onClick reads it back to open that
                    // story.
                    firstStoryCard.setTag(story.getId());
                    secondStoryCard.setVisibility(View.INVISIBLE);
                } else if (data.getSmilarStories().size() >= 2) {
                    List<SmilarStory> smilarStories = data.getSmilarStories();
                    // first story
                    SmilarStory story1 = smilarStories.get(0);
                    category = story1.getCategory();
                    String image = story1.getImageUrl();
                    String title = story1.getTitle();

                    firstStoryTitle.setText(title);
                    if (!AppUtils.isEmptyOrNullString(image)) {
                        Picasso.get().load(image).placeholder(R.drawable.placeholder).resize(2048, 1600).centerCrop().error(R.drawable.placeholder).into(firstStoryImage);
                    }

                    firstStoryCard.setTag(story1.getId());
                    // second story
                    SmilarStory story2 = smilarStories.get(1);
                    String image1 = story2.getImageUrl();
                    String title1 = story2.getTitle();

                    secondStoryTitle.setText(title1);
                    if (!AppUtils.isEmptyOrNullString(image1)) {
                        Picasso.get().load(image1).placeholder(R.drawable.placeholder).resize(2048, 1600).centerCrop().error(R.drawable.placeholder).into(secondStoryImage);
                    }

                    secondStoryCard.setTag(story2.getId());
                }
                // Safe to index because the split above always leaves at least one entry.
                firstTag = tagList.get(0);
                html = AppUtils.wrapHtmlWithFont(html, fontFamilyValue, new SharedPreferencesHelper(context));

                // The base URL lets relative links and resources in the body resolve against
                // AppGlobalUrl.BASE_URL. wrapHtml returns the HTML unchanged.
                bodyWebView.loadDataWithBaseURL(AppGlobalUrl.BASE_URL, wrapHtml(html), "text/html", "UTF-8", null);
                // An initial scale of 1 combined with overview mode and a wide viewport makes the
                // page lay out at its own width and zoom out to fit the screen.
                bodyWebView.setInitialScale(1);
                bodyWebView.getSettings().setLoadWithOverviewMode(true);
                bodyWebView.getSettings().setUseWideViewPort(true);
                bodyWebView.getSettings().setJavaScriptEnabled(true);

                bodyWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        // The content and the spinner switch only after the body has finished
                        // loading, so the screen never shows a half-built story.
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);

						if (sliderAdapter != null) {
							// The first slider page is loaded only now, after the body.
							sliderAdapter.loadPageWithDelay(viewPager, 0, true);
						}
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            Log.e("PATH", "Should Override");

                            // A host that is one of the two booking domains, or a subdomain of
                            // one, goes to openExternalUrl without WebViewActivity. Every other
                            // link goes to openUrlInApp.
                            if (isHostOf(url, "kiwi.com") || isHostOf(url, "hotelscombined.com")) {
                                openExternalUrl(url, false);
                            } else {
                                openUrlInApp(url);
                            }
                        } catch (URISyntaxException e) {
                            Log.e("Error", e.getMessage());
                        }

                        // Returning true means the WebView itself never navigates away from the
                        // story body.
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        try {

                            String url = request.getUrl().toString();

                            if (isHostOf(url, "kiwi.com") || isHostOf(url, "hotelscombined.com")) {
                                openExternalUrl(url, false);
                            } else {
                                openUrlInApp(url);
                            }
                        } catch (URISyntaxException e) {
                            Log.e("Error", e.getMessage());
                        }

                        return true;
                    }

                });

                // Runs only after storyDetail is set, because trackPageView reads it.
                trackPageView();
                loadWidget(storyDetail.getData().getWidgetId(), storyDetail.getData().getTypeId());

                AppUtils.appendToLog(context, "StoryDetailFragment -- requestStoryDetail -- Response -- End");
            }
        }
    }

    /**
     * Types 1, 2 and 3 choose the widget page, and any other type hides the widget. A hotel story
     * with widget id 7 and first tag "x" loads
     * BASE_URL/widget-hotel.html?api_key=…&is_mobile=true&sso_id=<encrypted>&id=7&input=x.
     */
    private void loadWidget(int id, int typeId) {
        this.typeId = typeId;

        if (typeId == 1 || typeId == 3 || typeId == 2) {
            // 1 = food, 2 = hotel, 3 = flight
            String baseUrl = AppGlobalUrl.BASE_URL;
            Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
            if (typeId == 1) {
                builder.appendPath("widget-food.html")
                        .appendQueryParameter("api_key", "YOUR_API_KEY")
                        .appendQueryParameter("is_mobile", "true")
                        .appendQueryParameter("sso_id", CryptoUtils.encrypt(context, prefs.getString(Links.SSO_ID)));
            } else if (typeId == 2) {
                builder.appendPath("widget-hotel.html")
                        .appendQueryParameter("api_key", "YOUR_API_KEY")
                        .appendQueryParameter("is_mobile", "true")
                        .appendQueryParameter("sso_id", CryptoUtils.encrypt(context, prefs.getString(Links.SSO_ID)));
            } else if (typeId == 3) {
                builder.appendPath("widget-flight.html")
                        .appendQueryParameter("api_key", "YOUR_API_KEY")
                        .appendQueryParameter("is_mobile", "true")
                        .appendQueryParameter("sso_id", CryptoUtils.encrypt(context, prefs.getString(Links.SSO_ID)));
            }


            // Uri.Builder percent-encodes the appended values, so tags containing spaces or
            // symbols stay valid.
            builder.appendQueryParameter("id", String.valueOf(id));
            builder.appendQueryParameter("input", firstTag);
            String loadUrl = builder.build().toString();

            Log.i("HCT", "loadUrlWebView: " + loadUrl);

            widgetWebView.getSettings().setJavaScriptEnabled(true);
            widgetWebView.loadUrl(loadUrl);

            widgetWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only links from the food widget open in WebViewActivity. Links from the
                    // other widgets open in the WebView dialog.
                    boolean inWebView = typeId == 1;
                    openExternalUrl(url, inWebView);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });

            widgetWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // The widget is made visible only once loading reports 100 percent.
                    if (progress == 100) {
                        widgetWebView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            widgetWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Links containing BASE_URL open as in-app screens. A link for which hyperLinkNavigation
     * returns no fragment does nothing. Any other link shows the sign-in dialog (code 115) when no
     * SSO id is stored, or opens in the WebView dialog otherwise.
     */
    private void openUrlInApp(String url) throws URISyntaxException {
        lastUrl = url;
        if (url.contains(AppGlobalUrl.BASE_URL)) {
            Fragment fragment = AppUtils.hyperLinkNavigation(context, url);
            if (fragment != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, fragment);
                transaction.commit();
            }
        } else if (prefs.getString(Links.SSO_ID).equals("")) {
            requestCode = 115;
            AppUtils.launch_signup_or_login_dialouge(getActivity(), url, false, 115, this);
        } else {
            AppUtils.launch_webview_dialouge(getActivity(), url);
        }
    }

    /**
     * The deeplink is built before the sign-in check. After a successful sign-in, onActivityResult
     * builds it again from linkUrl so the id stored by the sign-in is encrypted into it.
     */
    private void openExternalUrl(String url, boolean inWebView) {
        linkUrl = buildDeeplinkUrl(url, inWebView);

        if (prefs.getString(Links.SSO_ID).equals("")) {
            if (inWebView) {
                requestCode = 104;
                AppUtils.launch_signup_or_login_dialouge(getActivity(), linkUrl, true, 104, this);
            } else {
                requestCode = 114;
                AppUtils.launch_signup_or_login_dialouge(getActivity(), linkUrl, false, 114, this);
            }
        } else {
            if (inWebView) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("typeUrlWebView", linkUrl);
                context.startActivity(intent);
            } else {
                AppUtils.launch_webview_dialouge(getActivity(), linkUrl);
            }
        }
    }

    /**
     * Set to the code given to the sign-in dialog: 104, 114 or 115.
     */
    private int requestCode = 0;

    private String wrapHtml(String html) {
        return html;
    }

    private static boolean isHostOf(String url, String domain) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Adds an InfoFragment on top. Callers that have a message set MainActivity.infoMessage first.
     */
    private void openFallbackFragment() {
        errorFragment = new InfoFragment();

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, errorFragment);
        transaction.commit();
    }

    @Override
    public void onCardsUpdated() {
        // rootView must already exist, so this works only after onCreateView.
        View rlNotification = rootView.findViewById(R.id.rlNotification);
        TextView txtNotification = rootView.findViewById(R.id.txtNotification);
        NotificationsUtil.setNotificationCount(getContext(), rlNotification, txtNotification);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branch follows typeId from the last loadWidget, not which link was tapped. When the
        // story's type is 1, a body link that went through code 114 also opens in WebViewActivity.
        // Results other than RESULT_OK leave the dialog open.
        if (requestCode == 114 || requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                boolean dea = typeId == 1;
                String deeplinkUrl = buildDeeplinkUrl(linkUrl, dea);

                if (typeId == 1) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("typeUrlWebView", deeplinkUrl);
                    startActivity(intent);
                } else {
                    Uri uri = Uri.parse(deeplinkUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                AppUtils.dismissDialouge();
            }
        } else if (requestCode == 115) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = Uri.parse(lastUrl);
                // lastUrl is the URL openUrlInApp stored just before it showed the dialog.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                AppUtils.dismissDialouge();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The bottom bar is hidden while this screen is attached. onDetach shows it again.
        MainActivity.hideBottomBar();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.backLayout) {
            getActivity().onBackPressed();
            // Cancels every request in the queue: no request here carries a tag.
            if (requestQueue != null) {
                requestQueue.cancelAll(request -> true);
            }
        } else if (id == R.id.shareIcon) {
            trackShareClick("Share");
            shareStory(shareLink);
        } else if (id == R.id.showAllButton) {
            trackShareClick("Show all");
            // category is null when there were no similar stories, and then the list opens on All.
            // "Feast" is mapped to "Food" before the category list opens.
            if ("Feast".equals(category)) {
                category = "Food";
            }

            Fragment fragment = new StoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Category", category);
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.add(R.id.main_fragment_container, fragment);
            transaction.commit();

            if (requestQueue != null) {
                // Only requests whose tag equals context are cancelled here.
                requestQueue.cancelAll(context);
            }
        } else if (id == R.id.storyCardView && firstStoryCard.getTag() != null) {
            // Card tags are set only after a story is bound, so tapping an empty card does
            // nothing.
            openStoryDetail(firstStoryCard.getTag().toString());
        } else if (id == R.id.storyDetailCardView && secondStoryCard.getTag() != null) {
            openStoryDetail(secondStoryCard.getTag().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching. rootView is kept for every later findViewById.
        rootView = inflater.inflate(R.layout.storyDetailLayout, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.showBottomBar();
        // Leaving by the system Back cancels the story request too, as the screen's own back does.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (shouldRefreshAnalytics) {
            // storyDetail is non-null here. The flag is set only by openStoryDetail, which a card
            // tap reaches only after bindStoryData has tagged that card.
            trackPageView();
        }

        View rlNotification = rootView.findViewById(R.id.rlNotification);
        TextView txtNotification = rootView.findViewById(R.id.txtNotification);
        // Refreshes the badge on every resume, so counts changed on other screens show when the
        // user returns.
        NotificationsUtil.setNotificationCount(getContext(), rlNotification, txtNotification);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first, since reading the arguments and sending the request use context, prefs
        // and the views it sets.
        initViews();

        storyId = "";
        if (getArguments() != null) {
            // getString returns null when the arguments lack this key, replacing the "" set above.
            storyId = getArguments().getString("story_details_id");
            detailCategory = getArguments().getString("story_details_category", "All");
            Log.e("PATH", "category --- " + detailCategory);
        }

        if (AppUtils.isNetworkAvailable(context)) {
            requestStoryDetail(storyId);
        } else {
            // With no network, this screen is popped and the fallback screen is shown with a fixed
            // message. loadAd below still runs on this view.
            AppUtils.showNoNetworkPopup(getActivity());
            MainActivity.infoMessage = "No network connection";
            getActivity().onBackPressed();
            openFallbackFragment();
        }

        loadAd();
        AppUtils.appendToLog(getContext(), "StoryDetailFragment -- onViewCreated -- End");
    }

    /**
     * Encrypts the stored SSO id into the URL in one of three ways. If a query value contains the
     * banner marker string, that value is replaced by the marker, "_" and the encrypted id.
     * Otherwise a food link gets its sso_id set or appended. Any other link gets a label
     * parameter, except links containing one of the two booking domains checked in the body
     * client.
     */
    public String buildDeeplinkUrl(String URL, boolean isFood) {
        // Extract the query parameters
        Uri uri = Uri.parse(URL);

        String encoded = null;
        String newEncoded = uri.toString();

        boolean match = false;

        String paramSsoId = "sso_id";
        for (String paramName : uri.getQueryParameterNames()) {
            String paramValue = uri.getQueryParameter(paramName);

            // The marker test is case-insensitive, and only the first query parameter that matches
            // is rewritten.
            if (paramValue != null && paramValue.toLowerCase().contains("mediacorppteltdmeclubdeeplinkbanner")) {
                encoded = CryptoUtils.encrypt(context, prefs.getString(Links.SSO_ID));
                // Replaces the matched value everywhere it appears in the URL string, using the
                // lowercase marker as the new prefix.
                newEncoded = newEncoded.replace(paramValue, String.format("mediacorppteltdmeclubdeeplinkbanner_%s", encoded));
                match = true;
                break;
            }
        }

        if (!match) {
            // Check and modify the specific query parameter
            String queryParamName = isFood ? paramSsoId : "";
            if (isFood) {
                String queryParamValue = uri.getQueryParameter(queryParamName);
                if (queryParamValue != null) {
                    encoded = CryptoUtils.encrypt(context, prefs.getString(Links.SSO_ID));
                    newEncoded = newEncoded.replace(queryParamName + "=" + queryParamValue, queryParamName + "=" + encoded);
                } else {
                    encoded = CryptoUtils.encrypt(context, prefs.getString(Links.SSO_ID));
                    // When sso_id is absent, it is appended after "&".
                    newEncoded = newEncoded + "&" + queryParamName + "=" + encoded;
                }
            } else {
                // append to the label for non-food
                if (!URL.contains("kiwi.com")) {
                    encoded = CryptoUtils.encrypt(context, prefs.getString(Links.SSO_ID));
                    try {
                        // If AppUtils.addQueryParameter throws URISyntaxException, the error is
                        // logged and the URL is returned unchanged.
                        newEncoded = AppUtils.addQueryParameter(URL, "label", encoded);
                    } catch (URISyntaxException e) {
                        Log.e("Error", e.getMessage());
                    }
                }
            }
        }

        // When no branch changed it, this is the parsed URI rendered back as a string.
        return newEncoded;
    }
}
