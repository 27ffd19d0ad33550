/*
 * Shows the member's reward points: it loads a points summary and a per-entry history from the
 * user_points_detail endpoint, converts points to cashback, and starts a points purchase that
 * opens PaymentActivity with the payment URL the server returns. onCreateView binds the views and
 * calls setupRecyclerView, which attaches a PointDetailAdapter over the shared pointsDetailList
 * and then calls loadPointsDetails. onResume, pull-to-refresh and a successful conversion also
 * call loadPointsDetails. Each request is a Volley JSON POST carrying an accesstoken header read
 * from SharedPreferencesHelper. showPointsInfo parses the reply with Gson, fills the text views,
 * stores the earned points and posts them on the EventBus, while the pay button and an
 * Events.OrderEvent both lead to createPointOrder.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;
import app.util.InfoFragment;

import com.google.gson.Gson;


import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnedor.meclub.eventbus.Events;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.PaymentActivity;
import com.valnedor.meclub.model.PointDetailList;
import com.valnedor.meclub.model.PointsModel;

import app.adapter.PointDetailAdapter;
import com.valnedor.meclub.webservices.Links;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class PointsRewardsFragment extends Fragment implements View.OnClickListener{

    View rootView;
    TextView captionText,headingText;
    ProgressBar progressBar;
    TextView errorText;
    TextView earnedPointsText;
    TextView expiresPointsText;
    TextView earnedSummaryText;
    TextView purchasedPointsText;
    TextView expiryDateText;
    EditText pointsInput;
    Button convertButton;
    Button payButton;
    EditText amountInput;
    TextView descriptionText;
    TextView footerText;
    String statusMessage = "";
    SharedPreferencesHelper preferences;
    private PointDetailAdapter pointsDetailAdapter;
    /**
     * This is the list the adapter reads. setupRecyclerView hands it to each new adapter, and
     * showPointsInfo clears and refills it in place, so every adapter built here sees the same
     * list object.
     */
    private List<PointDetailList> pointsDetailList = new ArrayList<PointDetailList>();
    RecyclerView recylerview;
    Context mContext;
    View activityContentView;
    private SwipeRefreshLayout swipeRefresh;
    Spinner pageCountSpinner;
    private int pageSize = 1000;
    private String lastPointsText = "";
    private String lastAmountText = "";
    private String lastCashbackText = "";
    /**
     * fragmentManager is read in onCreateView. fragment and fragmentTransaction are set only in
     * the error handler of loadPointsDetails, where they show an InfoFragment.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    Fragment fragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.POINTS_REWARDS_FRAGMENT, container, false);
        mContext = getActivity();
        try {
            // Registers with the event bus so onEventMainThread receives Events.OrderEvent.
            // onDestroy unregisters, so registration lasts for the whole fragment, not just the
            // view.
            EventBus.getDefault().register(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        preferences = new SharedPreferencesHelper(mContext);
        activityContentView = getActivity().findViewById(android.R.id.content);

        RelativeLayout pointsContainer = (RelativeLayout)rootView.findViewById(R.id.pointsContainer);
        RelativeLayout loaderContainer = (RelativeLayout)rootView.findViewById(R.id.loaderContainer);
        // Starts with the loader container shown and the points container hidden.
        loaderContainer.setVisibility(View.VISIBLE);
        pointsContainer.setVisibility(View.GONE);

        // Resets the static filter held on MainActivity each time this view is created.
        MainActivity.activeFilter = "";
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
        errorText = (TextView)rootView.findViewById(R.id.errorText);
        earnedPointsText = (TextView)rootView.findViewById(R.id.earnedPointsText);
        earnedSummaryText = (TextView)rootView.findViewById(R.id.earnedSummaryText);
        purchasedPointsText = (TextView)rootView.findViewById(R.id.purchasedPointsText);
        expiryDateText = (TextView)rootView.findViewById(R.id.expiryDateText);
        expiresPointsText = (TextView)rootView.findViewById(R.id.expiresPointsText);
        pointsInput = (EditText)rootView.findViewById(R.id.pointsInput);
        amountInput = (EditText)rootView.findViewById(R.id.amountInput);
        descriptionText = (TextView)rootView.findViewById(R.id.descriptionText);
        headingText = (TextView)rootView.findViewById(R.id.headingText);
        footerText = (TextView)rootView.findViewById(R.id.footerText);
        captionText = (TextView)rootView.findViewById(R.id.captionText);
        convertButton = (Button) rootView.findViewById(R.id.convertButton);
        payButton = (Button) rootView.findViewById(R.id.payButton);
        convertButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        recylerview = (RecyclerView) rootView.findViewById(R.id.pointsRecycler);
        pageCountSpinner
                = (Spinner) rootView.findViewById(R.id.pageCountSpinner);

        swipeRefresh = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeRefresh);

        swipeRefresh.setColorSchemeResources(R.color.PRIMARY);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once and rebuilds the adapter. The reload that
                // follows shows progress through progressBar instead.
                swipeRefresh.setRefreshing(false);
                setupRecyclerView();
            }
        });

        setupRecyclerView();

        mContext = getActivity();
        // The load queued by setupRecyclerView above cannot deliver its callbacks until
        // onCreateView returns, because Volley posts them to the main thread. So fragmentManager
        // is already set when the error handler uses it.
        fragmentManager = getFragmentManager();

        applyFonts();

        return rootView;
    }

    /**
     * Sets the regular font on the description and the semibold font on the heading, caption and
     * footer.
     */
    private void applyFonts() {
        AppUtils.getTypefaceFromFonts(mContext, descriptionText, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(mContext, headingText, AppUtils.FontStyle.OPEN_SANS_SEMIBOLD);
        AppUtils.getTypefaceFromFonts(mContext, captionText, AppUtils.FontStyle.OPEN_SANS_SEMIBOLD);
        AppUtils.getTypefaceFromFonts(mContext, footerText, AppUtils.FontStyle.OPEN_SANS_SEMIBOLD);

    }

    /**
     * Builds a one-column grid, which lays items out like a vertical list, and a fresh
     * PointDetailAdapter over pointsDetailList on every call. It loads data only when AppUtils
     * reports a network; offline, the list keeps its current items.
     */
    public void setupRecyclerView() {

        Log.e("PATH","cashback");

        RecyclerView.LayoutManager layoutManager;

        layoutManager =
                new GridLayoutManager(getActivity(), 1);

        recylerview = (RecyclerView) rootView.findViewById(R.id.pointsRecycler);
        recylerview.setNestedScrollingEnabled(true);
        recylerview.setLayoutManager(layoutManager);
        pointsDetailAdapter = new PointDetailAdapter(mContext, pointsDetailList);
        recylerview.setLayoutManager(layoutManager);
        recylerview.setItemAnimator(new DefaultItemAnimator());
        recylerview.setAdapter(pointsDetailAdapter);
        if(AppUtils.isNetworkAvailable(mContext))
        loadPointsDetails();
    }





    /**
     * Posts the typed points to points_to_cashback. Any successful HTTP reply counts as success:
     * the body is not read, the input is cleared, a snackbar confirms and the summary is reloaded.
     */
    private void convertPointsToCashback() {
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        // Values go out as JSON strings, so typing " 50 " posts {"points_to_convert":"50"} after
        // the trim.
        Map<String, String> params = new HashMap();
        params.put("points_to_convert", pointsInput.getText().toString().trim());


        Log.e("--", "JSON_URL : " + AppGlobalUrl.BASE_URL + "points_to_cashback");

        Request<JSONObject> JSONRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "points_to_cashback", new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                progressBar.setVisibility(View.GONE);
                pointsInput.setText("");
                AppUtils.showSnackbar("Point Converted to cashback successfully.",pointsInput);
                loadPointsDetails();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                if (error.getMessage() != null) {
                    Log.e("Error--","" + error.getMessage());
                }
                // Failures are shown inline in errorText, and the fragment stays on screen.
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("Failed to get response");


            }
        })
                //This for Headers
        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap();
                // Strips surrounding whitespace and embedded newlines from the stored token, since
                // a newline inside an HTTP header value would break the header. A missing token is
                // sent as an empty accesstoken header.
                String accesstoken = preferences.getString(Links.ACCESS_TOKEN);
                if (accesstoken != null) {
                    accesstoken = accesstoken.trim().replace("\n", "");
                } else {
                    accesstoken = "";
                }
                headers.put("accesstoken", accesstoken);
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };
        // Uses a 15 second timeout with no retries, so a POST that times out after the server
        // handled it is not sent again.
        JSONRequest.setRetryPolicy(new DefaultRetryPolicy
                (15000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(mContext).add(JSONRequest);
    }

    /**
     * Posts {"filter":""} to user_points_detail. On success the reply is handed to showPointsInfo,
     * which also hides the progress bar. On failure the screen is left for an information page.
     */
    private void loadPointsDetails() {
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        Map<String, String> params = new HashMap();
        try {
            params.put("filter", "");
        } catch (Exception e) {
            e.printStackTrace();
        }


        Request<JSONObject> JSONRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "user_points_detail", new JSONObject(params), response -> {
            if (response != null) {
                Log.e("PATH", response.toString());
                // The JSON is passed on as a string so that showPointsInfo can map it onto
                // PointsModel with Gson.
                showPointsInfo(response.toString());
            }

        }, error -> {
            progressBar.setVisibility(View.GONE);
            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
            }
            // Shows the inline error first, then pops the current screen with onBackPressed and
            // stores the message in the static MainActivity.infoMessage.
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("Failed to get response");
            try {


                getActivity().onBackPressed();
                MainActivity.infoMessage = "Failed to get response";

                    // Adds an InfoFragment on top of main_fragment_container and puts it on the
                    // back stack, so Back removes it.
                    fragment = new InfoFragment();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);


                // If the fragment has been detached, getActivity() returns null, and this empty
                // catch swallows the resulting exception together with any commit failure.
                fragmentTransaction.add(R.id.main_fragment_container, fragment);
                fragmentTransaction.commit();

            } catch (Exception e) {

            }


        })
                //This for Headers
        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap();
                String accesstoken = preferences.getString(Links.ACCESS_TOKEN);
                if (accesstoken != null) {
                    accesstoken = accesstoken.trim().replace("\n", "");
                } else {
                    accesstoken = "";
                }
                headers.put("accesstoken", accesstoken);
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };
        // A read can be repeated without harm, so it keeps Volley's default retry. That gives one
        // retry with the timeout grown by the backoff: 15000 ms, then 15000 + 15000 × 1 = 30000
        // ms, about 45 s before the error handler runs on a silent server.
        JSONRequest.setRetryPolicy(new DefaultRetryPolicy
                (15000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(mContext).add(JSONRequest);
    }





    /**
     * Posts the amount exactly as typed, untrimmed, as number_of_points to point_order_charge.
     * Only a reply whose responseCode is "200" opens PaymentActivity with the returned url under
     * the payment_url extra.
     */
    private void createPointOrder(String response) {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap();
        params.put("number_of_points", amountInput.getText().toString());
        
        Log.e("--", "JSON_URL : " + AppGlobalUrl.BASE_URL + "point_order_charge");

        Request<JSONObject> JSONRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "point_order_charge", new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                progressBar.setVisibility(View.GONE);
                ApiResponse apiResponse = new ApiResponse();
                apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                // responseCode is compared as text, case-insensitively. A reply without a code, or
                // with any other value, falls to the "Something went wrong" snackbar.
                if(apiResponse.responseCode !=null && apiResponse.responseCode.equalsIgnoreCase("200")){
                    amountInput.setText("");
                    Intent intent=new Intent(mContext,PaymentActivity.class);
                    intent.putExtra("payment_url",apiResponse.url);
                    // The amount is cleared before the payment screen opens. When the user comes
                    // back, onResume reloads the points.
                    startActivity(intent);
                }
                else{
                    // The snackbar is anchored on pointsInput for both the failure reply and the
                    // network error.
                    AppUtils.showSnackbar("Something went wrong",pointsInput);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                AppUtils.showSnackbar("Server error",pointsInput);
                if (error.getMessage() != null) {
                    Log.e("Error--","" + error.getMessage());
                }

            }
        })
                //This for Headers
        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap();
                String accesstoken = preferences.getString(Links.ACCESS_TOKEN);
                if (accesstoken != null) {
                    accesstoken = accesstoken.trim().replace("\n", "");
                } else {
                    accesstoken = "";
                }
                headers.put("accesstoken", accesstoken);
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };
        // Uses the same timeout and retry settings as loadPointsDetails.
        JSONRequest.setRetryPolicy(new DefaultRetryPolicy
                (15000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(mContext).add(JSONRequest);
    }

    /**
     * Maps the reply onto PointsModel and shows "0" wherever a points field is null. For example,
     * point_earns "120" gives "You have purchased 120 Points", "You have 120 Points" and "120" in
     * earnedPointsText.
     */
    public void showPointsInfo(String apiResponse) {
        progressBar.setVisibility(View.GONE);
        PointsModel pointsModel = new PointsModel();
        try {
            pointsModel = new Gson().fromJson(apiResponse, PointsModel.class);


            expiresPointsText.setText(pointsModel.point_expires != null ? pointsModel.point_expires : "0");
            purchasedPointsText.setText("You have purchased " + (pointsModel.point_earns != null ? pointsModel.point_earns : "0") + " Points");
            earnedSummaryText.setText("You have " + (pointsModel.point_earns != null ? pointsModel.point_earns : "0") + " Points");

            
            earnedPointsText.setText(pointsModel.point_earns != null ? pointsModel.point_earns : "0");

            // The first format parses the server's expiry date with a three-letter English month,
            // and the second displays it with the full month name. Missing or unparsable text
            // leaves the expiry field empty.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy",Locale.ENGLISH);
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMMM yyyy",Locale.ENGLISH);
            Date myDate = null;
            try {
                myDate = dateFormat.parse(pointsModel.point_expiry_Date != null ? pointsModel.point_expiry_Date : "");
            } catch (ParseException e) {
                Log.e("Error", e.toString());
            }
            String date2 = myDate != null ? dateFormat2.format(myDate) : "";
            expiryDateText.setText(date2);

            // Saves the earned points under REWARD_POINTS and then notifies other screens.
            // EventBus routes by the posted object's class, so subscribers taking
            // Events.OrderPoint, MainActivity or MyAccountFragment each receive one of these
            // events.
            preferences.putString(Links.REWARD_POINTS,pointsModel.point_earns);
            EventBus.getDefault().post(new Events.OrderPoint(pointsModel.point_earns));
            EventBus.getDefault().post(new MainActivity());
            EventBus.getDefault().post(new MyAccountFragment());
            // The shared list is emptied in place before it is refilled from points_detail.
            pointsDetailList.clear();
            if (pointsModel.points_detail != null && pointsModel.points_detail.size() > 0) {
                pointsDetailList.addAll(pointsModel.points_detail);
                pointsDetailAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {

            Log.e("Error----", "" + e.toString());

        }
    }

    /**
     * Checks the input before any request starts. An empty field gets an error on the field
     * itself, and an unavailable network ends the tap silently.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.convertButton:
                if (pointsInput.getText().toString().length() == 0) {
                    pointsInput.setError("Please enter points.");
                    return;
                }
                // Conversion needs at least 40 points: 39 shows the minimum error, while 40 goes
                // through.
                if(Integer.valueOf(pointsInput.getText().toString()) < 40){
                    pointsInput.setError("Minimum 40 points can be convert");
                    return;
                }

                if (AppUtils.isNetworkAvailable(mContext)) {
                    convertPointsToCashback();
                }
                break;
            case R.id.payButton:
                if (amountInput.getText().toString().length() == 0) {
                    amountInput.setError("Please enter amount.");
                    return;
                }

                if (AppUtils.isNetworkAvailable(mContext)) {
                    createPointOrder(amountInput.getText().toString());
                }
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event. A title
     * that is not null starts a point order.
     */
    @Subscribe
    public void onEventMainThread(Events.OrderEvent event) {
        if(event.getTitle()!=null) {
            createPointOrder(event.getTitle());
        }
    }
    @Override
    public void onResume() {
        super.onResume();


        // Reloads on every resume, including on return from PaymentActivity, so the totals include
        // a completed purchase.
        loadPointsDetails();
    }


    }
