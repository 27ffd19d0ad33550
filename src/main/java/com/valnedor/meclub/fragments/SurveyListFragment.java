/*
 * Shows the member's survey screen: a banner, a horizontal "just for you" row and a two-column
 * survey grid that reveals surveys one page at a time. onCreateView wires the views and calls
 * fetchSurveyList, which posts to listingSurvey/, parses the reply with Gson into SurveyAPI and
 * hands the lists to showSurveys and showJustForYou. displayedSurveys, allSurveys and
 * isLoadingMore are shared by showSurveys, its scroll listener and loadMoreSurveys, and together
 * they drive paging. openSurvey asks the server whether a survey is still active before
 * openWebSurvey opens it in WebViewActivity. Returning from that activity triggers a fresh fetch.
 * All requests share one lazily built Volley queue.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;
import app.util.CryptoUtils;
import com.valnedor.meclub.webservices.Links;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.WebViewActivity;
import com.valnedor.meclub.model.modelSurvey.Survey;
import com.valnedor.meclub.model.modelSurvey.SurveyAPI;
import com.valnedor.meclub.notifications.NotificationsUtil;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * Acts as its own click listener for the back layout, as the grid adapter's load-more listener and
 * as the notification badge listener, so the adapters and NotificationsUtil call back into this
 * fragment.
 */
public class SurveyListFragment extends Fragment implements View.OnClickListener, SurveyGridAdapter.SurveyLoadMoreListener, NotificationsUtil.NotificationBadgeListener
{
    View rootView;
    private Context context;
    private ProgressBar progressBar;
    /**
     * Null until the first request; each request method creates it on demand and then reuses it.
     */
    private RequestQueue requestQueue;
    RelativeLayout backLayout;
    private String webViewUrl = "";
    private SwipeRefreshLayout swipeRefresh;
    RecyclerView surveyGrid, justForYouList;
    SurveyGridAdapter surveyAdapter;

    SurveyAdapter justForYouAdapter;
    private TextView justForYouHeader, bannerSubheader, bannerHeader;
    private ImageView placeholderImage, bannerImage;
    /**
     * The part of allSurveys that the grid shows, plus the extra grid item and, while loading, a
     * null loading row; it is the list handed to surveyAdapter, so changes here must be followed
     * by adapter notifications.
     */
    private List<Survey> displayedSurveys;
    /**
     * Every survey from the latest fetch, never null after showSurveys runs; loadMoreSurveys
     * copies further pages from it.
     */
    private List<Survey> allSurveys;
    /**
     * Number of surveys shown at first and added per load-more batch.
     */
    private int pageSize = 16;
    /**
     * True from the moment the scroll listener appends the loading row until loadMoreSurveys has
     * added the next batch; while true, further scrolling adds no second loading row.
     */
    private boolean isLoadingMore;
    private SharedPreferencesHelper prefs;
    /**
     * Set to the id of the survey last opened in the web view.
     */
    private int pendingSurveyId = 0;
    private TextView noSurveysText;
    private RelativeLayout bannerContainer, justForYouContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_survey_list, container, false);
        context = getActivity();
        progressBar = rootView.findViewById(R.id.progress_bar);
        backLayout = rootView.findViewById(R.id.backLayout);
        placeholderImage = rootView.findViewById(R.id.placeHolderImage);
        placeholderImage.setVisibility(View.GONE);
        surveyGrid = rootView.findViewById(R.id.surveyGrid);

        justForYouList = rootView.findViewById(R.id.justForYouList);
        justForYouHeader = rootView.findViewById(R.id.justForYouHeader);
        justForYouHeader.setVisibility(View.GONE);

        bannerHeader = rootView.findViewById(R.id.bannerHeader);
        bannerSubheader = rootView.findViewById(R.id.bannerSubheader);
        bannerImage = rootView.findViewById(R.id.bannerImage);

        noSurveysText = rootView.findViewById(R.id.noSurveysText);
        
        backLayout.setOnClickListener(this);
        bannerContainer = rootView.findViewById(R.id.bannerContainer);
        justForYouContainer = rootView.findViewById(R.id.justForYouContainer);
        
        // On tablets both containers get a 1440:800 width-to-height ratio, so their height is
        // 800/1440 of their width.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
        	((ConstraintLayout.LayoutParams)bannerContainer.getLayoutParams()).dimensionRatio = "1440:800";
        	((ConstraintLayout.LayoutParams)justForYouContainer.getLayoutParams()).dimensionRatio = "1440:800";
        }
        
        AppUtils.displayUnreadDetailInNavIcon(context);
        initEmptyHook();

        prefs = new SharedPreferencesHelper(context);
        // Without a network at creation, nothing is fetched and the lists stay empty until a swipe
        // refresh or a return from the web view.
        if(AppUtils.isNetworkAvailable(context))
        {
            fetchSurveyList();
        }

        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_color);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The swipe spinner is hidden at once; progress for the reload is shown through
                // MainActivity.showProgress inside fetchSurveyList instead.
                swipeRefresh.setRefreshing(false);
                fetchSurveyList();
                AppUtils.displayUnreadDetailInNavIcon(context);
                trackSurveyScreen();
            }
        });
        View notificationBadge = rootView.findViewById(R.id.notificationText);
        if (notificationBadge != null) {
            // The click opens notifications only when the host activity is a MainActivity;
            // otherwise it does nothing.
            notificationBadge.setOnClickListener(v -> {
                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity instanceof com.valnedor.meclub.activity.MainActivity) {
                    ((com.valnedor.meclub.activity.MainActivity) activity).openNotifications();
                }
            });
        }

        return rootView;
    }
    private  void initEmptyHook()
    {

    }

    private void showSurveys(List<Survey> surveys)
    {
        // A null list from the server becomes an empty list, so the size checks below and the
        // paging code never see null.
        allSurveys = surveys == null ? new ArrayList<>() : surveys;
        
        if(allSurveys.size() > pageSize)
        {
            // With more than pageSize surveys only the first page is shown, in a new list.
            // Otherwise displayedSurveys and allSurveys are the same object, and that identity is
            // what the scroll listener tests to decide that nothing is hidden.
            displayedSurveys = new ArrayList<>(surveys.subList(0, pageSize));
        }
        else
        {
            displayedSurveys = allSurveys;
        }
        
        // An empty survey entry is inserted after the fourth item (or at the end) as an extra grid item
        if(displayedSurveys.size() > 4) 
        {
            // For example, 40 surveys give 16 shown entries, then the extra item goes to index 4
            // for 17 entries; 3 surveys give the extra item at index 3 for 4 entries. Exactly 4
            // surveys also put it at the end, index 4.
            displayedSurveys.add(4, new Survey());
        }
        else 
        {
            displayedSurveys.add(displayedSurveys.size(), new Survey());
        }

        // The fragment is passed twice, once as the adapter's owner and once as its
        // SurveyLoadMoreListener.
        surveyAdapter = new SurveyGridAdapter(this, displayedSurveys, getActivity(), this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(surveyGrid.getContext(), 2);

        // Cells of view type 0 (and any unknown type) take one of the two columns. Types 1 and 2
        // take the span from getSpanCount().
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position) {
                int viewType = surveyAdapter.getItemViewType(position);
                switch (viewType)
                {
                    default:
                    case 0: return 1;
                    // The span count is 2 here, so types 1 and 2 fill a whole row while type 0
                    // fills half a row.
                    case 1: return gridLayoutManager.getSpanCount();
                    case 2: return gridLayoutManager.getSpanCount();
                }
            }
        });

        surveyGrid.setLayoutManager(gridLayoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        surveyGrid.setItemAnimator(itemAnimator);
        surveyGrid.setNestedScrollingEnabled(false);
        surveyGrid.setAdapter(surveyAdapter);

        // A new listener is registered each time showSurveys runs on the same RecyclerView.
        surveyGrid.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                if (!isLoadingMore)
                {
                    // With 40 surveys, the 17 shown entries end at index 16; once item 16 is fully
                    // visible, the test 16 < 40 passes and a null row is added at index 17.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == displayedSurveys.size() - 1)
                    {
                        // A loading row is only added while some surveys are still hidden. The
                        // shown list holds the extra grid item too, and with 16 or fewer surveys
                        // it is allSurveys itself.
                        if(displayedSurveys != allSurveys && displayedSurveys.size() - 1 < allSurveys.size())
                        {
                            // A null entry stands for the loading row until more surveys are added
                            displayedSurveys.add(null);
                            surveyAdapter.notifyItemInserted(displayedSurveys.size() - 1);
                            isLoadingMore = true;
                        }
                    }
                }
            }
        });
    }

    private void showJustForYou(List<Survey> justForYou)
    {
        if(justForYou != null && justForYou.size() > 0)
        {
            justForYouHeader.setVisibility(View.VISIBLE);
            justForYouList.setVisibility(View.VISIBLE);

            // Counts only entries whose status is exactly "New"; for statuses New, Completed, New
            // the stored SURVEY_COUNT is "2".
            int newSurveys = 0;
            for(int i = 0; i < justForYou.size(); i++)
            {
                if(justForYou.get(i).getStatus() != null && justForYou.get(i).getStatus().equals("New")) 
                {
                    newSurveys++;
                }
            }
            // SURVEY_COUNT is stored as a string, so readers get text, not a number.
            prefs.putString(Links.SURVEY_COUNT, String.valueOf(newSurveys));
            justForYouAdapter = new SurveyAdapter(this, justForYou, getActivity());

            justForYouList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            justForYouList.setAdapter(justForYouAdapter);
        }
        else
        {
            // An empty or null list still resets SURVEY_COUNT to "0" and hides the header and row.
            prefs.putString(Links.SURVEY_COUNT, "0");
            justForYouHeader.setVisibility(View.GONE);
            justForYouList.setVisibility(View.GONE);
        }
    }

    private void loadMoreSurveys()
    {
        // Logs a "Load more" event for the survey section before the next batch is added.
        MainActivity.trackSimpleEvent("survey","NA", "Load more", prefs);

        surveyAdapter.showLoading();

        // The Handler is built with no arguments, so it uses the Looper of the thread that calls
        // loadMoreSurveys, and the batch is added 1500 ms later on that thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Expects the last entry to be the null loading row added by the scroll listener;
                // removing it first keeps the new batch from landing after that row.
                displayedSurveys.remove(displayedSurveys.size() - 1);
                int scrollPosition = displayedSurveys.size();
                surveyAdapter.notifyItemRemoved(displayedSurveys.size() - 1);

                // The shown count includes the extra grid item inserted by showSurveys, so the
                // copy starts one below it.
                int currentSize = scrollPosition - 1;
                // The loop runs while i < currentSize + pageSize, so at most pageSize surveys are
                // added. With 17 items left after the removal, it copies allSurveys indexes 16 to
                // 31, or fewer if the list ends first.
                int nextLimit = currentSize - 1 + pageSize;
                
                for(int i = currentSize; i - 1 < nextLimit; i++)
                {
                    if(i < allSurveys.size())
                    {
                        displayedSurveys.add(allSurveys.get(i));
                    }
                    else 
                    {
                        break;
                    }
                }

                // The whole list is redrawn because a batch of up to pageSize items was appended;
                // isLoadingMore is cleared so that reaching the new end can add another loading
                // row.
                surveyAdapter.notifyDataSetChanged();
                isLoadingMore = false;
                surveyAdapter.hideLoading();
            }
        }, 1500);
    }

    /**
     * Shows the progress bar through MainActivity, posts the SSO id and, on a parsed reply, fills
     * the banner, the grid and the just-for-you row, then hides progress. The request is queued
     * and runs asynchronously, so the views change later.
     */
    private void fetchSurveyList()
    {
        ((MainActivity)getActivity()).showProgress(progressBar);
        JSONObject requestBody = new JSONObject();
        try {
            // Newlines are stripped from the stored SSO id before it goes into the request body.
            requestBody.put("sso_id", prefs.getString(Links.SSO_ID).replaceAll("\n", ""));
        } catch(JSONException e) {
            e.printStackTrace();
        }
        
        Request<JSONObject> ro = new JsonObjectRequest(
                Request.Method.POST, 
                AppGlobalUrl.BASE_URL + "listingSurvey/", 
                requestBody, 
                response -> {
                    // The reply can arrive after the fragment has left its activity; it is then
                    // dropped, and this path does not hide the progress bar.
                    if (getActivity() == null) return;
                    SurveyAPI surveyResp = new Gson().fromJson(response.toString(), SurveyAPI.class);
                    if(surveyResp != null && surveyResp.getData() != null) {
                        // Populate banner details
                        if(surveyResp.getData().getBanner() != null && surveyResp.getData().getBanner().size() > 0)
                        {
                            // Only the first banner entry is used, even when the server sends
                            // several.
                            bannerHeader.setText(surveyResp.getData().getBanner().get(0).getHeader());
                            bannerSubheader.setText(surveyResp.getData().getBanner().get(0).getSubheader());
                            // Populate banner image
                            if (!AppUtils.isEmptyOrNullString(surveyResp.getData().getBanner().get(0).getImgUrl()))
                            {
                                // Glide centre-crops the image and shows the placeholder drawable
                                // both while loading and if loading fails.
                                Glide.with(context).load(surveyResp.getData().getBanner().get(0).getImgUrl())
                                        .apply(new RequestOptions().transform(new CenterCrop()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                                        .into(bannerImage);
                            }
                        }
                        // The "no surveys" text starts visible and is hidden only when either the
                        // all list or the just-for-you list has at least one entry.
                        noSurveysText.setVisibility(View.VISIBLE);
                        if(surveyResp.getData() != null && ((surveyResp.getData().getAll() != null && surveyResp.getData().getAll().size() > 0)
                                || surveyResp.getData().getJustForYou() != null && surveyResp.getData().getJustForYou().size() > 0)) {
                            noSurveysText.setVisibility(View.GONE);
                        }
                        // Populate gridview
                        showSurveys(surveyResp.getData().getAll());
                        // Runs after showSurveys, so it also stores the new-survey count in
                        // SURVEY_COUNT.
                        showJustForYou(surveyResp.getData().getJustForYou());
                        ((MainActivity)getActivity()).refreshBadges();
                    }
                    ((MainActivity)getActivity()).hideProgress(progressBar);
                }, 
                error -> {
                    // On failure only progress is hidden and a message is stored in the static
                    // MainActivity.infoMessage; the lists keep their previous contents.
                    if (getActivity() != null)
                        ((MainActivity)getActivity()).hideProgress(progressBar); 
                    try {
                        com.valnedor.meclub.activity.MainActivity.infoMessage = "Failed to get response";
                    } catch (IllegalStateException | JsonSyntaxException ignored) {
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders()
            {
                Map<String, String> params = new HashMap<>();
                String ac = prefs.getString(Links.ACCESS_TOKEN);
                // A missing token is sent as an empty header; a stored one is trimmed and has
                // newlines removed. The same three header rules are repeated in each request of
                // this class.
                params.put("accesstoken", ac != null ? ac.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // Volley's DefaultRetryPolicy with a 15000 ms timeout, one retry and multiplier 1.0 gives
        // the retry a 30000 ms timeout, since the timeout grows by itself times the multiplier.
        ro.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // The request queue is built on the first call and kept in requestQueue for later calls.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(ro);
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.backLayout) 
        {
            // Only the back layout is registered with this listener here; a click on it forwards
            // to the activity's back handling.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Each time the fragment attaches, MainActivity's static showBottomBar is called so the
        // bottom bar is visible on this screen.
        MainActivity.showBottomBar();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Every resume records a page view and then refreshes the notification badge from
        // NotificationsUtil.
        trackSurveyScreen();

        View notificationBadge = rootView.findViewById(R.id.notificationText);
        TextView notificationCount = rootView.findViewById(R.id.tvNotificationCount); 
        NotificationsUtil.setNotificationCount(getContext(), notificationBadge, notificationCount);
    }

    private void trackSurveyScreen()
    {
        MainActivity.trackPageView("survey",
                MainActivity.previousPageName, 
                "survey",
                "Section page", 
                prefs);
        // Set after the page view is sent, so this view reports the earlier page and later page
        // views report "survey" as their previous page.
        MainActivity.previousPageName = "survey";
    }

    /**
     * Builds the survey URL, opens it in WebViewActivity with request code 106 and, for a survey
     * whose status is "New", posts a status update at the same time.
     */
    public void openWebSurvey(Context context, String value, String url, int id, String status, boolean showUrl)
    {
        Uri.Builder convertUri = Uri.parse(url).buildUpon();
        // uid carries the result of CryptoUtils.encrypt applied to the stored SSO id, and sid
        // carries the survey id; both are appended to any query the URL already has.
        convertUri.appendQueryParameter("uid", CryptoUtils.encrypt(context, prefs.getString(Links.SSO_ID)));
        convertUri.appendQueryParameter("sid", String.valueOf(id));
        webViewUrl = convertUri.toString();
        if (!TextUtils.isEmpty(webViewUrl))
        {
            pendingSurveyId = id;
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("titleWebView", "");
            intent.putExtra("typeUrlWebView", webViewUrl);
            // The result for request code 106 is handled in onActivityResult.
            startActivityForResult(intent, 106);

            if(status.equals("New"))
            {
                updateSurveyStatus(id);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The thank-you toast needs both request code 106 and RESULT_OK; the list is fetched again
        // after any result whenever the network is available.
        if(requestCode==106 && resultCode == Activity.RESULT_OK)
        {
            Toast.makeText(context,"Thank you for completing the survey",Toast.LENGTH_SHORT).show();
        }
        if(AppUtils.isNetworkAvailable(context))
        {
            fetchSurveyList();
        }
    }

    /**
     * Posts the survey id and SSO id to the status endpoint and reloads the whole list once the
     * server answers; an error leads to no action.
     */
    public void updateSurveyStatus(int id)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("sso_id", prefs.getString(Links.SSO_ID).replaceAll("\n", ""));
            jsonObject.put("id", id);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> ro = new JsonObjectRequest(Request.Method.POST,  AppGlobalUrl.BASE_URL + "survey_update_status_mobile/", jsonObject,
                response ->
                {
                    fetchSurveyList();
                }, error -> {}) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String ac = prefs.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", ac != null ? ac.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        ro.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(ro);
    }

    /**
     * Asks survey_tranfer/ whether the survey is active before opening it. An active survey opens
     * unless its status is "Completed"; an inactive one shows a closed-survey dialog.
     */
    public void openSurvey(Survey data)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("sso_id", prefs.getString(Links.SSO_ID).replaceAll("\n", ""));
            jsonObject.put("id", data.getId());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> ro = new JsonObjectRequest(Request.Method.POST,  AppGlobalUrl.BASE_URL + "survey_tranfer/", jsonObject,
                response ->
                {
                    JSONObject result = null;
                    try {
                        // The reply must hold a "Data" object with a boolean "survey_active"; if
                        // either is missing, the JSONException is logged and nothing opens.
                        result = response.getJSONObject("Data");
                        if(result.getBoolean("survey_active")) {
                            // Completed surveys that are still active are left unopened, with no
                            // message to the user.
                            if (!data.getStatus().equals("Completed"))
                                openWebSurvey(context, data.getSurveyName(), data.getUrl(), data.getId(), data.getStatus(), true);
                        }
                        else
                        {
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // The dialog cannot be dismissed with back or outside taps; only its
                            // button closes it.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.dialog_survey_closed);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Button btnSave = dialog.findViewById(R.id.btnSubmit);
                            // Closing the dialog also reloads the list, so the grid reflects the
                            // closed survey.
                            btnSave.setOnClickListener(v -> {
                                dialog.cancel();
                                fetchSurveyList();
                            });
                            TextView message = dialog.findViewById(R.id.msgTextView);
                            message.setText("Sorry! This survey is currently closed.");
                            dialog.show();
                        }
                    } catch (JSONException e) {
                        Log.e("Error", e.getLocalizedMessage());
                    }

                }, error -> {}) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String ac = prefs.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", ac != null ? ac.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        ro.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(ro);
    }

    /**
     * Called by the grid adapter through SurveyLoadMoreListener; it starts the delayed batch load
     * in loadMoreSurveys.
     */
    @Override
    public void onLoadMore() {
        loadMoreSurveys();
    }

    /**
     * Callback from NotificationBadgeListener; it refreshes the badge view and count the same way
     * onResume does.
     */
    @Override
    public void onCardsUpdated()
    {
        View notificationBadge = rootView.findViewById(R.id.notificationText);
        TextView notificationCount = rootView.findViewById(R.id.tvNotificationCount);
        NotificationsUtil.setNotificationCount(getContext(), notificationBadge, notificationCount);
    }
}
