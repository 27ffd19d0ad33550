/*
 * Loads one dedication show by the integer id passed in the arguments, shows its details and a
 * horizontal list of related shows, and lets the user send a dedication request for one of the
 * show's air days. On view creation, a GET request fetches the record, Gson parses it, the
 * comma-separated weekdays are kept for the date picker, and bindDetails fills the views and
 * reports a page view. Submitting runs every validator, then either posts the form or first opens
 * the login screen and posts from onActivityResult. Both requests and the tracking calls read
 * fields written by the detail response: details, detailsApi, termsText and daysOfWeek.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.adapters.OtherShowsAdapter;
import app.ui2.AppUtils;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.Links;
import app.util.InfoFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.valnedor.meclub.Common.CustomNestedScrollView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelSendALove.DataSendAloveDetails;
import com.valnedor.meclub.model.modelSendALove.ItemSendALove;
import com.valnedor.meclub.model.modelSendALove.SendALoveDetailsAPI;
import com.valnedor.meclub.notifications.NotificationsUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * The fragment is its own listener for related-show taps, view clicks, picked dates and
 * notification badge updates, so all of that user input arrives in the methods below.
 */
public class SendALoveDetailFragment extends Fragment implements OtherShowsAdapter.OtherShowListener, View.OnClickListener, DatePickerDialog.OnDateSetListener, NotificationsUtil.NotificationBadgeListener {

    /**
     * Holds the last date picked in onDateSet and starts as today; showDatePicker preselects this
     * date when it opens.
     */
    private Calendar calendar = Calendar.getInstance();
    private RelativeLayout backButton;
    private TextView timeText, radioText, titleText;
    private ImageView image, calendarIcon, adImage;
    private Context context;
    private Gson jsonParser;
    private FrameLayout adContainer;

    RecyclerView otherShowsList;
    /**
     * The adapter is built with this same list instance, so bindDetails refills it in place
     * instead of assigning a new list.
     */
    private List<ItemSendALove> otherShows =  new ArrayList<>();
    private OtherShowsAdapter otherShowsAdapter;
    /**
     * Last parsed detail response; trackSubmitClick and trackPageView read its data, so they only
     * work after a successful response.
     */
    private SendALoveDetailsAPI detailsApi;
    private EditText receiverEditText, senderEditText, dedicationEditText, songEditText;
    /**
     * Request date in MM-dd-yyyy form built by onDateSet and posted as request_date; it stays null
     * until a date is picked.
     */
    private String requestDate;
    private CustomNestedScrollView scrollView;
    private SharedPreferencesHelper prefs;
    /**
     * Taken from the arguments, or 0 when the key is absent; used in the detail URL, posted as
     * s_a_l_id, and sent to content tracking.
     */
    private int sendALoveId;
    /**
     * Each request method creates a new queue and stores it here, so this field only refers to the
     * most recent one.
     */
    private RequestQueue requestQueue;
    private Button submitButton;
    private TextView dateText, messageText, termsLink, otherShowsLabel;
    private String datePattern = "dd/MMMM/yyyy";
    private SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.US);
    private ProgressBar progressBar;
    private TextInputLayout receiverLayout, dedicationLayout, songLayout, dateLayout, senderLayout;
    /**
     * Data of the last bound response; submitSendALove reads the radio name from it, so a submit
     * needs a bound response first.
     */
    private DataSendAloveDetails details;
    /**
     * Terms text from the response; the terms dialog renders it through
     * AppUtils.htmlToSpannedLines.
     */
    private String termsText;
    private ConstraintLayout contentLayout;
    private InfoFragment errorFragment;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Set when the user opens another show from the list, so onResume sends the page view again
     * when this fragment comes back.
     */
    private boolean shouldRefreshAnalytics = false;

    /**
     * Filled by splitting the response's DOW value on commas, e.g. "monday,friday" gives two
     * entries; entries are not trimmed, so they must match a weekday name exactly, apart from
     * case, to count in showDatePicker.
     */
    private String[] daysOfWeek;
    private View rootView;

    public SendALoveDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initViews must run first because it sets context and prefs, which initOtherShows and initAd
     * both use. jsonParser is created here, before onViewCreated starts the request whose response
     * needs it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.send_a_love_details_layout, container, false);
        initViews();
        initOtherShows();
        initAd();
        jsonParser = new Gson();
        AppUtils.appendToLog(context, "SendALoveDetailFragment -- onCreateView -- End");

        View cardIcon = rootView.findViewById(R.id.cardIcon);

        // The badge icon opens notifications only when the host activity is MainActivity;
        // otherwise the tap does nothing.
        if (cardIcon != null) {
            cardIcon.setOnClickListener(v -> {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openNotifications();

                }
            });
        }

        return rootView;
    }


    /**
     * The bottom bar stays hidden while this fragment is attached, and onDetach shows it again.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        MainActivity.hideBottomBar();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.showBottomBar();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments no request is made, so the content area and the other-show list stay
        // as the layout leaves them.
        if (getArguments() == null) return;
        // get the other show details associated with id
        sendALoveId = getArguments().getInt("send_a_love_details_id", 0);
        requestSendALoveDetail(sendALoveId);
    }

    /**
     * Copies the response data into the header views, the other-show list and the terms text, then
     * reports the page view.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void bindDetails(SendALoveDetailsAPI body) {

        details = body.getData();
        // A response without data leaves every view untouched and skips tracking.
        if (details == null) {
            return;
        }

        AppUtils.appendToLog(context, "SendALoveDetailFragment -- requestSendALoveDetail -- has data");

        // The image is only requested for a non-empty URL. The default image is the placeholder
        // while loading and the fallback on failure, and it is cropped to a circle.
        if (details.getImgUrl() != null && !TextUtils.isEmpty(details.getImgUrl())) {
            Glide.with(context)
                    .load(details.getImgUrl())
                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.default_image).error(R.drawable.default_image))
                    .into(image);
        }
        titleText.setText(details.getTitle());
        radioText.setText(details.getRadioFm());
        messageText.setText(details.getFreeText());
        // The start and end times are each run through AppUtils.formatTo12HFormat and joined with
        // a hyphen.
        timeText.setText(String.format("%s-%s", AppUtils.formatTo12HFormat(details.getStartTime()), AppUtils.formatTo12HFormat(details.getEndTime())));

        // Items replace the contents of the list the adapter already holds, so the same list object
        // must be kept and notified rather than replaced.
        otherShows.clear();
        otherShows.addAll(details.getOtherShow());


        // otherShows is never null here. An empty list hides both the list and its label, and
        // nothing in this method makes them visible again on a later bind.
        if (otherShows != null && otherShows.size() > 0) {
            otherShowsAdapter.notifyDataSetChanged();
        } else {
            otherShowsList.setVisibility(View.GONE);
            otherShowsLabel.setVisibility(View.GONE);
        }

        termsText = details.getTermsConditions();


        // track content
        trackPageView();
    }

    /**
     * Shows the progress bar and fetches the record from BASE_URL plus "send_a_love_mobile/" plus
     * the id, so id 42 ends the URL with "send_a_love_mobile/42". A success binds the data, and a
     * failure pushes the error screen.
     */
    private void requestSendALoveDetail(int sendALoveId) {
        AppUtils.appendToLog(context, "SendALoveDetailFragment -- requestSendALoveDetail");
        progressBar.setVisibility(View.VISIBLE);
        String url = AppGlobalUrl.BASE_URL + "send_a_love_mobile/" + sendALoveId;
        AppUtils.appendToLog(context, "SendALoveDetailFragment -- requestSendALoveDetail -- JsonObjectRequest");

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            AppUtils.appendToLog(context, "SendALoveDetailFragment -- requestSendALoveDetail -- Response");
            progressBar.setVisibility(View.GONE);
            // The whole JSON body is mapped onto SendALoveDetailsAPI, so the field names in the
            // response must match that model.
            detailsApi = jsonParser.fromJson(response.toString(), SendALoveDetailsAPI.class);
            // Content is only made visible when data is present; otherwise the response just hides
            // the progress bar.
            if (detailsApi != null && detailsApi.getData() != null) {
                contentLayout.setVisibility(View.VISIBLE);

                String dow = detailsApi.getData().getDOW();
                // daysOfWeek is assigned before bindDetails so the date picker can use it once
                // details are shown.
                daysOfWeek = dow.split(",");
                bindDetails(detailsApi);
            }
            AppUtils.appendToLog(context, "SendALoveDetailFragment -- requestSendALoveDetail -- Response -- End");

        }, error -> {
            AppUtils.appendToLog(context, "SendALoveDetailFragment -- requestSendALoveDetail -- Error");

            // The error text is stored in the static MainActivity.infoMessage before the
            // InfoFragment is added over the main container.
            String errorMessage = AppUtils.volleyErrorMessage(error);

            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            AppUtils.appendToLog(context, "SendALoveDetailFragment -- requestSendALoveDetail -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));

            if(error.getMessage() != null) {
                Log.e("Error--", error.getMessage() + "");
                AppUtils.appendToLog(context, "SendALoveDetailFragment -- requestSendALoveDetail -- ErrorDetail: " + error.getMessage());
            }

            progressBar.setVisibility(View.GONE);

            MainActivity.infoMessage = errorMessage;
            showErrorFragment();

        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The stored token is trimmed and its newlines are removed; a missing token is
                // sent as an empty header value rather than leaving the header out.
                String acesstoken = prefs.getString(Links.ACCESS_TOKEN);

                if (acesstoken != null) {
                    acesstoken = acesstoken.trim().replace("\n", "");
                }
                headers.put("accesstoken", acesstoken != null ? acesstoken : "");
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };
        // A 15000 ms timeout with one retry and a backoff multiplier of 1; Volley adds timeout
        // times multiplier on retry, so the second attempt waits up to 30000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Adds the InfoFragment on top of the current screen without replacing it, and puts it on the
     * back stack so Back removes it. commitAllowingStateLoss lets the transaction commit even if a
     * response arrives after the activity has saved its state.
     */
    private void showErrorFragment() {
        errorFragment = new InfoFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, errorFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initViews() {

        // Context comes from the host activity and is cast to FragmentActivity for the preferences
        // helper, so the host must be a FragmentActivity.
        context = getActivity();
        prefs = new SharedPreferencesHelper((FragmentActivity) context);

        AppUtils.appendToLog(context, "SendALoveDetailFragment -- initView");

        contentLayout = rootView.findViewById(R.id.contentLayout);

        image = rootView.findViewById(R.id.image);
        titleText = rootView.findViewById(R.id.titleText);
        radioText = rootView.findViewById(R.id.radioText);
        timeText = rootView.findViewById(R.id.timeText);

        backButton = rootView.findViewById(R.id.backButton);
        adImage = rootView.findViewById(R.id.adImage);
        adImage.setVisibility(View.GONE);
        calendarIcon = rootView.findViewById(R.id.calendarIcon);
        dateText = rootView.findViewById(R.id.dateText);
        progressBar = rootView.findViewById(R.id.progressBar);
        scrollView = rootView.findViewById(R.id.scrollView);
        messageText = rootView.findViewById(R.id.messageText);
        termsLink = rootView.findViewById(R.id.termsLink);
        receiverEditText = rootView.findViewById(R.id.receiverEditText);
        dedicationEditText = rootView.findViewById(R.id.dedicationEditText);
        songEditText = rootView.findViewById(R.id.songEditText);
        senderEditText = rootView.findViewById(R.id.senderEditText);
        submitButton = rootView.findViewById(R.id.submitButton);
        receiverLayout = rootView.findViewById(R.id.receiverLayout);
        dedicationLayout = rootView.findViewById(R.id.dedicationLayout);
        songLayout = rootView.findViewById(R.id.songLayout);
        dateLayout = rootView.findViewById(R.id.dateLayout);
        senderLayout = rootView.findViewById(R.id.senderLayout);

        otherShowsLabel = rootView.findViewById(R.id.otherShowsLabel);
        backButton.setOnClickListener(this);
        calendarIcon.setOnClickListener(this);
        termsLink.setOnClickListener(this);
        dateText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        dateText.setTextColor(getResources().getColor(R.color.dateTextColor));
        // The underline span covers the whole "Terms & Conditions" string, from 0 to its length.
        SpannableString dateString = new SpannableString("Terms & Conditions");
        dateString.setSpan(new UnderlineSpan(), 0, dateString.length(), 0);
        termsLink.setText(dateString);

        swipeRefresh = rootView.findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.refresh_color);
        // The swipe spinner is stopped right away because the progress bar shows the reload. The
        // form is cleared, and the same id is fetched again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
                clearForm();
                requestSendALoveDetail(sendALoveId);
            }
        });

    }

    /**
     * Adds a leaderboard-size banner and targets it with the member id and segments from prefs and
     * MainActivity; uid is sent as an empty string when the stored value is null or empty.
     */
    private void initAd(){
        adContainer = rootView.findViewById(R.id.adContainer);
        AdManagerAdView mAdView = new AdManagerAdView(context);
        mAdView.setAdSizes(AdSize.LEADERBOARD);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.addView(mAdView);

        mAdView.loadAd(new AdManagerAdRequest.Builder()
                .addCustomTargeting(Links.meId, prefs.getString(Links.meId))
                .addCustomTargeting(Links.meSegments, MainActivity.meSegments)
                .addCustomTargeting("uid", (prefs.getString(Links.LotameID) != null && !prefs.getString(Links.LotameID).equalsIgnoreCase("")) ? prefs.getString(Links.LotameID) : "")
                .addCustomTargeting("lotameid", MainActivity.lotameSegments)
                .build()
        );

    }

    /**
     * Sets up the related-shows row as a horizontal list backed by otherShows, passing the screen
     * width in pixels to the adapter.
     */
    private void initOtherShows() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int dpWidth = displayMetrics.widthPixels;


        otherShowsList = rootView.findViewById(R.id.otherShowsList);
        // Nested scrolling is turned off so the row does not take vertical scroll gestures from
        // the surrounding scroll view.
        otherShowsList.setNestedScrollingEnabled(false);
        otherShowsAdapter = new OtherShowsAdapter(true, dpWidth, this, otherShows, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        otherShowsList.setLayoutManager(layoutManager);
        otherShowsList.setAdapter(otherShowsAdapter);

    }



    /**
     * Dispatches on the clicked view's id; the calendar icon and the date text both open the same
     * picker.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButton) {
            getActivity().onBackPressed();
            return;
        }

        if (view.getId() == R.id.calendarIcon) {
            showDatePicker();
            return;
        }

        if (view.getId() == R.id.dateText) {
            showDatePicker();
            return;
        }

        if (view.getId() == R.id.termsLink) {

            // Builds the terms dialog with no title and a transparent window background; the OK
            // and close buttons both cancel it, and tapping outside can too because it is
            // cancelable.
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.terms_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button okButton = (Button) dialog.findViewById(R.id.okBtn);
            TextView termsTextView = (TextView) dialog.findViewById(R.id.termsTextView);
            termsTextView.setText(AppUtils.htmlToSpannedLines(termsText));
            ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.closeBtn);
            okButton.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            closeButton.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
            return;
        }


        if (view.getId() == R.id.submitButton) {
            // The five validators run once on their own so every empty field shows its error at
            // the same time; the chained check below short-circuits and would mark only the first
            // failing field.
            validateReceiver();
            validateDedication();
            validateSong();
            validateSender();
            validateDate();

            if (validateReceiver() && validateDedication() && validateSong() && validateSender() && validateDate()) {
                trackSubmitClick();

                // A non-empty SSO id means the user is logged in and the request goes out now;
                // otherwise the login screen opens.
                String ssoId = prefs.getString(Links.SSO_ID);
                if (!ssoId.equals("")) {
                    submitSendALove();
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent = intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 101 is the code onActivityResult checks before submitting after
                    // login.
                    getActivity().startActivityForResult(intent, 101);

                }


            }
        }
    }

    private void trackSubmitClick() {
        // Reads the radio name from detailsApi, so it relies on a completed detail response.
        MainActivity.trackFormAnalytics("send-a-love:send-a-love-details", detailsApi.getData().getRadioFm(), "Submit", prefs);
    }

    /**
     * Converts the publish date from "yyyy-MM-dd'T'HH:mm:ss" to "yyyyMMdd" and passes it and the
     * title through validateTrackingValue before sending. It then sets previousPageName to this
     * page, so the next tracked page reports this one as where the user came from.
     */
    private void trackPageView() {
        String pubDate = AppUtils.convertDateFormat(detailsApi.getData().getPublishDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd");
        pubDate = MainActivity.validateTrackingValue(pubDate);

        String title = MainActivity.validateTrackingValue(detailsApi.getData().getTitle());

        MainActivity.trackContentAnalytics(sendALoveId,
                title,
                pubDate,
                "send-a-love:send-a-love-details",
                MainActivity.previousPageName,
                "send-a-love",
                "Detail Page", prefs);

        MainActivity.previousPageName = "send-a-love:send-a-love-details";
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onOtherShowClick(int position, int id) {
        shouldRefreshAnalytics = true;
        SendALoveDetailFragment sendALoveDetailFragment = new SendALoveDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("send_a_love_details_id", id);
        sendALoveDetailFragment.setArguments(bundle);

        CommonUtils.addFragment(sendALoveDetailFragment, (FragmentActivity) context, R.id.main_fragment_container);
    }


    /**
     * An empty related-shows list needs no action here, because bindDetails already hides the row.
     */
    @Override
    public void onOtherShowsEmpty() {

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picked date is stored at 00:00 so the next picker opens on it; seconds keep their
        // earlier value.
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0);

        dateText.setTextColor(getResources().getColor(R.color.selectedDateColor));


        // monthOfYear is zero-based, so month index 2, day 5 and year Y give "03-05-Y"; day and
        // month are zero-padded to two digits.
        requestDate = String.format(Locale.ENGLISH, "%02d-%02d-%s", monthOfYear + 1, dayOfMonth, year);

        String strDate = AppUtils.formatDateMedium(requestDate, "MM-dd-yyyy");
        dateText.setText(strDate);
    }

    /**
     * Returns a new list of all seven weekday constants on each call, so callers can remove
     * entries without affecting later calls.
     */
    public List<Integer> getWeekdayNumbers() {
        List<Integer> weekdayNumbers = new ArrayList<Integer>();
        weekdayNumbers.add(Calendar.MONDAY);
        weekdayNumbers.add(Calendar.TUESDAY);
        weekdayNumbers.add(Calendar.WEDNESDAY);
        weekdayNumbers.add(Calendar.THURSDAY);
        weekdayNumbers.add(Calendar.FRIDAY);
        weekdayNumbers.add(Calendar.SATURDAY);
        weekdayNumbers.add(Calendar.SUNDAY);
        return weekdayNumbers;
    }


    /**
     * Opens a picker limited to the range from 14 days ahead to two months ahead, disables
     * weekdays the show does not air on, highlights today, and preselects the last picked date.
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance();

        DatePickerDialog datePicker =
                DatePickerDialog.newInstance(
                        this,
                        now.get(Calendar.YEAR), // Initial year selection
                        now.get(Calendar.MONTH), // Initial month selection
                        now.get(Calendar.DAY_OF_MONTH) // Inital day selection
                );

        datePicker.setAccentColor("#0044cc");

        Calendar starDate = Calendar.getInstance();
        starDate.add(Calendar.DATE, 14);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 2);

        datePicker.setMinDate(starDate);
        datePicker.setMaxDate(endDate);


        List<Integer> availableWeekdays = new ArrayList<>();

        // Before a response arrives daysOfWeek is null, so no weekday is available and all seven
        // end up in the disabled list.
        for (String DOW : daysOfWeek != null ? daysOfWeek : new String[0]) {
            if (DOW.equalsIgnoreCase("monday")) {
                availableWeekdays.add(Calendar.MONDAY);
            }
            if (DOW.equalsIgnoreCase("tuesday")) {
                availableWeekdays.add(Calendar.TUESDAY);
            }
            if (DOW.equalsIgnoreCase("wednesday")) {
                availableWeekdays.add(Calendar.WEDNESDAY);
            }
            if (DOW.equalsIgnoreCase("thursday")) {
                availableWeekdays.add(Calendar.THURSDAY);
            }
            if (DOW.equalsIgnoreCase("friday")) {
                availableWeekdays.add(Calendar.FRIDAY);
            }
            if (DOW.equalsIgnoreCase("saturday")) {
                availableWeekdays.add(Calendar.SATURDAY);
            }
            if (DOW.equalsIgnoreCase("sunday")) {
                availableWeekdays.add(Calendar.SUNDAY);
            }
        }

        List<Integer> weeks = getWeekdayNumbers();


        // weekdays left in this list are the ones the show is not aired on
        for (int dov : availableWeekdays) {
            // Integer.valueOf makes remove work by value; remove(int) would remove by position
            // instead.
            weeks.remove(Integer.valueOf(dov));
        }

        // Steps one day at a time from the minimum date toward the end date, disabling each day
        // whose weekday is in the not-aired list.
        while (starDate.before(endDate)) {
            for (Integer i : weeks) {
                if (starDate.get(Calendar.DAY_OF_WEEK) == i) {
                    datePicker.setDisabledDays(new Calendar[]{starDate});
                }
            }
            starDate.add(Calendar.DATE, 1);
        }


        datePicker.setHighlightedDays(new Calendar[]{Calendar.getInstance()});

        // initialize resets the listener and selection to the stored calendar, which is today
        // until the user picks a date.
        datePicker.initialize(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show(requireActivity().getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Puts back the "Select date" text that validateDate treats as no date. requestDate and
     * calendar keep their old values.
     */
    private void clearForm() {
        dateText.setText("Select date");
        senderEditText.setText("");
        receiverEditText.setText("");
        dedicationEditText.setText("");
        songEditText.setText("");
    }

    /**
     * Disables the button so it cannot be pressed again while the request runs, builds the JSON
     * body from the form, and posts it with the same header and retry setup as the detail request.
     */
    public void submitSendALove() {

        submitButton.setEnabled(false);

        ((MainActivity) getActivity()).showProgress(progressBar);

        JSONObject post = new JSONObject();
        try {

            // Create JSON String to post
            post.put("sso_id", prefs.getString(Links.SSO_ID).replaceAll("\n", ""));
            post.put("s_a_l_id", sendALoveId);
            post.put("sender", senderEditText.getText().toString().trim());
            post.put("receiver", receiverEditText.getText().toString().trim());
            post.put("request_date", requestDate);
            post.put("preferred_song_artiste", songEditText.getText().toString().trim());
            post.put("dedication_message", dedicationEditText.getText().toString().trim());
            post.put("radio_fm", details.getRadioFm().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("hct", "submitSendALove: " + post);

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "send-a-love-request-mobile/", post, response -> {

            ((MainActivity) getActivity()).hideProgress(progressBar);
            submitButton.setEnabled(true);
            // A response without "msg" throws here, so the form is not cleared; the button is
            // enabled again in both cases.
            try {
                Toast.makeText(context, "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                clearForm();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {

            String errorMessage = AppUtils.volleyErrorMessage(error);

            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            ((MainActivity) getActivity()).hideProgress(progressBar);
            Log.i("HCT", "error: " + error.getMessage());

            // Like the detail request, a failed submit stores the message and shows the error
            // screen, and it enables the button again.
            MainActivity.infoMessage = errorMessage;
            showErrorFragment();

            submitButton.setEnabled(true);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String acesstoken = prefs.getString(Links.ACCESS_TOKEN);

                if (acesstoken != null) {
                    acesstoken = acesstoken.trim().replace("\n", "");
                }
                headers.put("accesstoken", acesstoken != null ? acesstoken : "");
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);


    }

    /**
     * After a successful login for request 101, the form is submitted with the values still in the
     * fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            submitSendALove();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page view is re-sent only after another show was opened from this screen; the first
        // view is tracked in bindDetails.
        if (shouldRefreshAnalytics){
            trackPageView();
        }


        // init notification icons
        View cardIcon = rootView.findViewById(R.id.cardIcon);
        TextView notificationCountView = rootView.findViewById(R.id.notificationCount);

        // The badge is refreshed on every resume, so counts that change while this screen is
        // hidden appear when it returns.
        NotificationsUtil.setNotificationCount(getContext(), cardIcon, notificationCountView);
    }

    /**
     * Empty or whitespace-only input sets the required-field error and the error background color;
     * valid input only turns the error display off.
     */
    private boolean validateReceiver() {
        if (receiverEditText.getText().toString().trim().isEmpty()) {
            receiverLayout.setError(getString(R.string.requiredField));
            receiverLayout.setBackgroundColor(getResources().getColor(R.color.errorColor));
            return false;
        } else {
            receiverLayout.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateSender() {
        if (senderEditText.getText().toString().trim().isEmpty()) {
            senderLayout.setError(getString(R.string.requiredField));
            senderLayout.setBackgroundColor(getResources().getColor(R.color.errorColor));
            return false;
        } else {
            senderLayout.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateDedication() {
        if (dedicationEditText.getText().toString().trim().isEmpty()) {
            dedicationLayout.setError(getString(R.string.requiredField));
            dedicationLayout.setBackgroundColor(getResources().getColor(R.color.errorColor));
            return false;
        } else {
            dedicationLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Unlike the other text validators, this one sets only the error text, not a background color.
     */
    private boolean validateSong() {
        if (songEditText.getText().toString().trim().isEmpty()) {
            songLayout.setError(getString(R.string.requiredField));
            return false;
        } else {
            songLayout.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateDate() {
        // A date counts as missing while the text equals "Select date", as clearForm leaves it.
        if (dateText.getText().toString().equals("Select date")) {
            dateLayout.setError(getString(R.string.requiredField));
            // The error background goes on the date text itself, not on its layout.
            dateText.setBackground(getResources().getDrawable(R.drawable.date_error_background));

            return false;
        } else {
            dateLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Redraws the notification badge when the notification data changes, in the same way as
     * onResume.
     */
    @Override
    public void onCardsUpdated() {
        View cardIcon = rootView.findViewById(R.id.cardIcon);
        TextView notificationCountView = rootView.findViewById(R.id.notificationCount);
        NotificationsUtil.setNotificationCount(getContext(), cardIcon, notificationCountView);
    }


}
