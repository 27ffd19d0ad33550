/*
 * Shows the user's points balance and points history, and lets the user convert points to cashback
 * or buy more points. cashBackFilterRequest posts to user_points_detail with the stored access
 * token. filterResponse then maps the reply through Gson into the summary text views, shared
 * preferences and the cashBackLists list that MyPointsAdapter displays. The convert button posts
 * to points_to_cashback and then fetches the detail again; the buy button, or an OrderEvent with a
 * title, posts to point_order_charge and opens PaymentActivity on the returned URL. Every request
 * goes through one lazily built Volley queue that onDestroyView cancels and drops, so no queued
 * reply is delivered after the views are gone.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import app.util.InfoFragment;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.PaymentActivity;
import com.valnedor.meclub.adapter.fragments.MyPointsAdapter;
import com.valnedor.meclub.eventbus.Events;
import com.valnedor.meclub.model.PointDetailList;
import com.valnedor.meclub.model.PointsModel;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyPointsFragment extends Fragment implements View.OnClickListener {

    RecyclerView rvResults;
    EditText etPoints, etPointToCash;
    Button btnConvert, btnBuyNow;
    ProgressBar loadingProgressBar;
    TextView tvMessage, tvPointEarned, tvPoints, tvPointExpired, tvBuyPoints, tvDate;
    String strCashBackFilter = "";
    Spinner spinnerCahsbackPeriod;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyPointsAdapter cashBackListAdapter;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    View rootView;
    View snackbarView;
    FragmentManager mFragmentManager;
    TextView timelineText;
    TextView tvActivityTable;
    TextView tvDateTable;
    TextView tvEarnedTable;
    /*******************************************************************************************
     * Get Shared Preferences Common Helper Class Object.
     *****************************************************************************************/
    Context context;
    SharedPreferencesHelper sp;

    private int REQUEST_CODE = 1000;
    private String cardNumber = "";
    private String brainTreeToken = "";
    private String mAuthorization = "";
    /**
     * The same list instance is handed to MyPointsAdapter in cashBack, so it must be changed in
     * place (clear, addAll) and never reassigned. A new list object would leave the adapter
     * showing the old rows.
     */
    private List<PointDetailList> cashBackLists = new ArrayList<>();
    /**
     * Built on demand by requestQueue() and set back to null in onDestroyView. Read it only
     * through requestQueue(), never directly.
     */
    private RequestQueue requestQueue;

    public MyPointsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.order_fragment, container, false);
        // The hosting activity serves as the Context for the Volley queue, the preferences helper,
        // the adapter and the network checks.
        context = getActivity();
        try {
            // Paired with unregister in onDestroy rather than onDestroyView. If the view is
            // created again while this instance lives on, EventBus throws because the subscriber
            // is already registered; the catch logs that and the first registration stays in
            // force.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        sp = new SharedPreferencesHelper(context);
        snackbarView = getActivity().findViewById(android.R.id.content);
        /*******************************************************************************************
         * Initialize All Views
         *****************************************************************************************/
        RelativeLayout rlToggleIcon = (RelativeLayout) rootView.findViewById(R.id.rlToggle);
        RelativeLayout rlBack = (RelativeLayout) rootView.findViewById(R.id.rlBack);
        // This screen shows a back control instead of the drawer toggle, and it clears the shared
        // static navigationSource on MainActivity each time the view is built.
        rlBack.setVisibility(View.VISIBLE);
        rlToggleIcon.setVisibility(View.GONE);
        MainActivity.navigationSource = "";

        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvPointEarned = (TextView) rootView.findViewById(R.id.tvPointEarned);
        tvPoints = (TextView) rootView.findViewById(R.id.tvPoints);
        tvBuyPoints = (TextView) rootView.findViewById(R.id.tvBuyPoints);
        tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        tvPointExpired = (TextView) rootView.findViewById(R.id.tvPointExpired);

        etPoints = (EditText) rootView.findViewById(R.id.etPoints);
        etPointToCash = (EditText) rootView.findViewById(R.id.etCashPoints);
        timelineText = (TextView) rootView.findViewById(R.id.timelineText);
        tvActivityTable = (TextView) rootView.findViewById(R.id.tvActivityTable);
        tvEarnedTable = (TextView) rootView.findViewById(R.id.tvEarnedTable);
        tvDateTable = (TextView) rootView.findViewById(R.id.tvDateTable);
        btnConvert = (Button) rootView.findViewById(R.id.btnConvert);
        btnBuyNow = (Button) rootView.findViewById(R.id.btnBuyNow);

        btnConvert.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);

        rvResults = (RecyclerView) rootView.findViewById(R.id.rvResults);
        spinnerCahsbackPeriod = (Spinner) rootView.findViewById(R.id.spinnerCahsbackPeriod);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.f7a433);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is dismissed at once; cashBackFilterRequest shows
                // loadingProgressBar instead while the request runs.
                swipeRefreshLayout.setRefreshing(false);
                // This rebuilds the adapter over the same list and fetches the detail again, but
                // only when a network is available.
                cashBack();
            }
        });

        /*******************************************************************************************
         * Set Data In Recycler View
         *****************************************************************************************/
        cashBack();

        context = getActivity();
        // This is kept for the error handlers, which add InfoFragment to main_fragment_container
        // through this manager.
        mFragmentManager = getFragmentManager();

        setFont();

        return rootView;
    }

    /**
     * Body text gets the regular typeface and the three table headers get the semibold one. It
     * needs context to be set first.
     */
    private void setFont() {
        CommonUtils.setFont(context, timelineText, CommonUtils.FONT_TYPE.OPEN_SANS);
        CommonUtils.setFont(context, tvActivityTable, CommonUtils.FONT_TYPE.OPEN_SANS_SEMIBOLD);
        CommonUtils.setFont(context, tvDateTable, CommonUtils.FONT_TYPE.OPEN_SANS_SEMIBOLD);
        CommonUtils.setFont(context, tvEarnedTable, CommonUtils.FONT_TYPE.OPEN_SANS_SEMIBOLD);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Ends the registration made in onCreateView. After this, OrderEvent posts no longer
            // reach this instance.
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** One queue serves the view until it is destroyed. */
    private RequestQueue requestQueue() {
        // The queue is created on first use instead of in onCreateView. After onDestroyView sets
        // it to null, the next request from a new view builds a fresh queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            // The filter matches every request, so all pending calls are cancelled and Volley
            // delivers none of their listeners. stop then halts the dispatch threads, and nulling
            // the field lets requestQueue() start over.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the screen, for example after PaymentActivity closes, so
        // the balance and history show the server's current values.
        cashBackFilterRequest();
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     * paymentApi touches views, so the event must be posted from the main thread.
     */
    @Subscribe
    public void onEventMainThread(final Events.OrderEvent event) {
        // An event with a null title is ignored. Any non-null title, even an empty one, starts a
        // charge request.
        if (event.getTitle() != null) {
            paymentApi(event.getTitle());
        }
    }

    private void paymentApi(final String title) {
        loadingProgressBar.setVisibility(View.VISIBLE);
        String JSON_URL = AppGlobalUrl.BASE_URL + "point_order_charge";

        // Final Request Params

        Map<String, String> params = new HashMap<String, String>();
        // The point count sent is the raw, untrimmed text of etPointToCash. onClick makes sure it
        // is non-empty; the OrderEvent path does not check it.
        params.put("number_of_points", etPointToCash.getText().toString());

        Log.e("--", "JSON_URL : " + JSON_URL);

        // new JSONObject(params) sends every value as a JSON string, for example
        // {"number_of_points":"100"}.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, JSON_URL, new JSONObject(params)
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                loadingProgressBar.setVisibility(View.GONE);
                ApiResponse apiResponse = new ApiResponse();
                Gson gson = new Gson();
                // Gson fills responseCode and url from the body. Fields missing from the reply
                // stay null.
                apiResponse = gson.fromJson(jsonObject.toString(), ApiResponse.class);

                // The status comes from the body's responseCode, compared as text: "200" succeeds,
                // and a null or any other code shows the generic snackbar. HTTP failures and
                // timeouts go to the error listener instead.
                if (apiResponse.responseCode != null && apiResponse.responseCode.equalsIgnoreCase("200")) {
                    etPointToCash.setText("");
                    Intent i = new Intent(context, PaymentActivity.class);
                    // The server-supplied URL is passed unchanged as the payment_url extra. It may
                    // be null if the reply omits it.
                    i.putExtra("payment_url", apiResponse.url);
                    startActivity(i);
                } else {
                    AppUtils.showSnackbar("Something went wrong", etPoints);
                }

            }
        }
                , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                loadingProgressBar.setVisibility(View.GONE);
                // The error snackbar is anchored on etPoints, like the failure message in the
                // success branch.
                AppUtils.showSnackbar("Server error", etPoints);
                if (error.getMessage() != null)
                    Log.e("Error--", "" + error.getMessage());
            }
        }) {

            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String accesToken = sp.getString(Links.ACCESS_TOKEN);
                // A null stored token sends an empty header. Otherwise spaces at the ends and
                // newline characters are stripped, because a line break inside a header value
                // would split the header line.
                String accessToken = (accesToken != null) ? accesToken.trim().replace("\n", "") : "";
                headers.put("accesstoken", accessToken);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // The timeout is 15000 ms with one retry. Volley grows the timeout by 15000 ×
        // DEFAULT_BACKOFF_MULT (1), so the retry waits up to 30000 ms: at most two attempts and
        // about 45 s in total.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue().add(jsonObjReq);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConvert:
                // An empty field stops here with an inline error. Nothing is sent.
                if (etPoints.getText().toString().length() == 0) {
                    etPoints.setError("Please enter points.");
                } else if (Integer.valueOf(etPoints.getText().toString()) < 40) {
                    etPoints.setError("Minimum 40 points can be convert");
                } else if (AppUtils.isNetworkAvailable(context)) {
                    pointConverCashbackApi();
                }
                break;
            case R.id.btnBuyNow:
                if (etPointToCash.getText().toString().length() == 0) {
                    etPointToCash.setError("Please enter amount.");
                } else if (AppUtils.isNetworkAvailable(context)) {
                    // The field text is passed as the title, but paymentApi reads the count from
                    // etPointToCash itself.
                    paymentApi(etPointToCash.getText().toString());
                }
                break;
        }
    }

    public void cashBack() {
        Log.e("PATH", "cashback");

        // A grid with a span count of 1 lays the history out as a single-column list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        rvResults = (RecyclerView) rootView.findViewById(R.id.rvResults);
        rvResults.setNestedScrollingEnabled(true);
        rvResults.setLayoutManager(mLayoutManager);

        // Each call wraps the same cashBackLists in a new adapter, so rows already loaded appear
        // at once, before the new reply arrives.
        cashBackListAdapter = new MyPointsAdapter(context, cashBackLists);

        rvResults.setLayoutManager(mLayoutManager);
        rvResults.setItemAnimator(new DefaultItemAnimator());

        rvResults.setAdapter(cashBackListAdapter);
        // Without a network the list keeps its current rows and the progress bar is not shown.
        if (AppUtils.isNetworkAvailable(context)) {
            cashBackFilterRequest();
        }
    }

    private void pointConverCashbackApi() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<String, String>();
        // The points are trimmed before sending. onClick has already checked that they are
        // non-empty and at least 40.
        params.put("points_to_convert", etPoints.getText().toString().trim());

        String JSON_URL = AppGlobalUrl.BASE_URL + "points_to_cashback";

        Log.e("--", "JSON_URL : " + JSON_URL);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, JSON_URL, new JSONObject(params)
                , new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                loadingProgressBar.setVisibility(View.GONE);
                // Any reply that Volley delivers as a success counts as a completed conversion;
                // the body is not inspected. The field is cleared so the same amount cannot be
                // sent again by accident.
                etPoints.setText("");
                AppUtils.showSnackbar("Point Converted to cashback successfully.", etPoints);
                // The detail is fetched again so the reduced balance and the new history row
                // appear.
                cashBackFilterRequest();
            }
        }
                , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loadingProgressBar.setVisibility(View.GONE);
                if (error.getMessage() != null)
                    Log.e("Error--", "" + error.getMessage());
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("Failed to get response");
            }
        }) {

            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String accesToken = sp.getString(Links.ACCESS_TOKEN);
                String accessToken = (accesToken != null) ? accesToken.trim().replace("\n", "") : "";
                headers.put("accesstoken", accessToken);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Zero retries means one attempt with a 15000 ms timeout, so a conversion that times out
        // is not posted a second time.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue().add(jsonObjReq);
    }

    public void response(String result) {
        loadingProgressBar.setVisibility(View.GONE);

        try {
            String jsonStr = result;
            // A reply that does not start with "[" is wrapped, so "{...}" becomes "[{...}]" and
            // one object and an array go through the same loop. An empty string makes substring
            // throw, and the outer catch logs it.
            if (!jsonStr.substring(0, 1).equals("[")) {
                jsonStr = "[" + result + "]";
            }

            JSONArray jsonarray = new JSONArray(jsonStr);

            for (int i = 0; i < jsonarray.length(); i++) {

                JSONObject objJson = null;
                objJson = jsonarray.getJSONObject(i);
                // getDouble throws JSONException when a key is missing or not numeric. The outer
                // catch then logs it and skips the rest of the array.
                Double available_balance = Double.valueOf(objJson.getDouble("available_balance"));

                Double pending = Double.valueOf(objJson.getDouble("pending"));
                Double redeemable = Double.valueOf(objJson.getDouble("redeemable"));
                Double payout = Double.valueOf(objJson.getDouble("payout"));
                Double total_earnings = Double.valueOf(objJson.getDouble("total_earnings"));

                // history is read as text and parsed again, so the key must hold a JSON array or
                // the array's text.
                JSONArray history = new JSONArray(objJson.getString("history"));

                for (int j = 0; j < history.length(); j++) {
                    JSONObject jsonObject = history.getJSONObject(j);

                    String s_date = jsonObject.getString("date");
                    String s_activity = jsonObject.getString("activity");
                    String s_cashback_amount = jsonObject.getString("cashback_amount");
                    String s_cashback_state = jsonObject.getString("cashback_state");

                    String strCashback = "";
                    // The server's literal text "null" leaves strCashback empty instead of failing
                    // in parseDouble.
                    if (s_cashback_amount.equalsIgnoreCase("null")) {
                    } else {

                        Double aDouble = Double.parseDouble(s_cashback_amount);
                        // The pattern "##.##" keeps at most two decimals and drops trailing zeros:
                        // 3.10 gives "3.1" and 3.0 gives "3". The integer part is not limited, so
                        // 123.4 stays "123.4".
                        DecimalFormat df = new DecimalFormat("##.##");
                        strCashback = "" + df.format(aDouble);
                    }

                }

                // This checks the shared list, which only filterResponse fills, so the message
                // depends on the last detail reply.
                if (cashBackLists.size() == 0) {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("No records found");
                }

                cashBackListAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            Log.e("Error----", "" + e.toString());
        }
    }

    private void cashBackFilterRequest() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<String, String>();

        try {
            // The filter is always sent as an empty string, giving the body {"filter":""}.
            params.put("filter", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String URL = AppGlobalUrl.BASE_URL + "user_points_detail";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, URL, new JSONObject(params)
                , new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A null reply skips filterResponse, so the progress bar is not hidden on that
                // path.
                if (jsonObject != null) {
                    Log.e("PATH", jsonObject.toString());
                    filterResponse(jsonObject.toString());
                }
            }
        }
                , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // onDestroyView cancels every request, so this handler runs only while the view
                // exists.
                loadingProgressBar.setVisibility(View.GONE);
                if (error.getMessage() != null)
                    Log.e("Error--", "" + error.getMessage());
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("Failed to get response");

                try {
                    // The current screen is popped first. InfoFragment is then added on top with
                    // its own back-stack entry, so Back leaves the error screen. The message is
                    // set before the commit so it is in place when the fragment shows.
                    getActivity().onBackPressed();

                    MainActivity.infoMessage = "Failed to get response";
                    fragment = new InfoFragment();
                    // add, not replace, keeps the remaining screen under InfoFragment, and the
                    // back-stack entry lets Back remove InfoFragment alone.
                    fragmentTransaction = mFragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.main_fragment_container, fragment);
                    fragmentTransaction.commit();
                } catch (Exception e) {

                }
            }
        }) {

            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String accesToken = sp.getString(Links.ACCESS_TOKEN);
                String accessToken = (accesToken != null) ? accesToken.trim().replace("\n", "") : "";
                headers.put("accesstoken", accessToken);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Same timing as paymentApi: a 15 s first attempt and a 30 s retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue().add(jsonObjReq);
    }

    public void filterResponse(String result) {
        loadingProgressBar.setVisibility(View.GONE);
        PointsModel pointsModel = new PointsModel();
        try {

            Gson gson = new Gson();
            // Gson returns null for empty input. The first field access below then throws, the
            // catch logs it, and all views keep their old values.
            pointsModel = gson.fromJson(result, PointsModel.class);

            // A missing value shows as "0" in each text view; point_earns feeds three of them.
            tvPointExpired.setText(pointsModel.point_expires != null ? pointsModel.point_expires : "0");
            tvBuyPoints.setText("You have purchased " + (pointsModel.point_earns != null ? pointsModel.point_earns : "0") + " Points");
            tvPoints.setText("You have " + (pointsModel.point_earns != null ? pointsModel.point_earns : "0") + " Points");
            tvPointEarned.setText(pointsModel.point_earns != null ? pointsModel.point_earns : "0");

            // The month changes from its three-letter form to the full English name; day and year
            // stay the same. Locale.ENGLISH makes parsing independent of the device language.
            SimpleDateFormat originalFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
            Date date = null;
            try {
                String strDate = pointsModel.point_expiry_Date != null ? pointsModel.point_expiry_Date : "";
                // A missing date becomes "", which parse rejects with ParseException. date then
                // stays null and tvDate is cleared.
                date = originalFormat.parse(strDate);
            } catch (ParseException e) {
                Log.e("Error", e.toString());
            }
            String strFinalDate = date != null ? targetFormat.format(date) : "";
            tvDate.setText(strFinalDate);

            // Point Save in Sharedpreference
            sp.putString(Links.REWARD_POINTS, pointsModel.point_earns);
            // Subscribers keyed on each of these three types are notified. Only OrderPoint carries
            // data from this reply; the other two are new objects.
            EventBus.getDefault().post(new Events.OrderPoint(pointsModel.point_earns));
            EventBus.getDefault().post(new MainActivity());
            EventBus.getDefault().post(new MyAccountFragment());

            // The list is cleared before the null check, so a reply with no points_detail empties
            // the list shown.
            cashBackLists.clear();
            if (pointsModel.points_detail != null && pointsModel.points_detail.size() > 0) {
                cashBackLists.addAll(pointsModel.points_detail);
            }
            cashBackListAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            Log.e("Error----", "" + e.toString());
        }
    }

    private void pointRequest() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        // This GET sends no body, only the token header.
        String URL = AppGlobalUrl.BASE_URL + "general_filter";

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // The raw string goes to pointResponse, which fills the period spinner.
                        pointResponse(result);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.getMessage() != null)
                            Log.e("Error--", "" + error.getMessage());

                        // Unlike cashBackFilterRequest, this handler does not hide
                        // loadingProgressBar.
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("Failed to get response");

                        try {
                            // The current screen is popped, then InfoFragment is added over the
                            // container with a back-stack entry. A detached fragment makes
                            // getActivity() null, and that exception is swallowed.
                            getActivity().onBackPressed();

                            MainActivity.infoMessage = "Failed to get response";
                            fragment = new InfoFragment();
                            fragmentTransaction = mFragmentManager.beginTransaction();
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.add(R.id.main_fragment_container, fragment);
                            fragmentTransaction.commit();
                        } catch (Exception e) {

                        }
                    }
                }) {

            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String accesToken = sp.getString(Links.ACCESS_TOKEN);
                String accessToken = (accesToken != null) ? accesToken.trim().replace("\n", "") : "";
                headers.put("accesstoken", accessToken);
                headers.put("Content-Type", "applicatio/json");
                return headers;
            }
        };

        // This is a 15 s attempt plus one 30 s retry, as in cashBackFilterRequest.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue().add(stringRequest);
    }

    public void pointResponse(String result) {
        loadingProgressBar.setVisibility(View.GONE);

        try {
            String jsonStr = result;
            // A lone object is wrapped in brackets the same way as in response, so "{...}" becomes
            // "[{...}]".
            if (!jsonStr.substring(0, 1).equals("[")) {
                jsonStr = "[" + result + "]";
            }

            JSONArray jsonarray = new JSONArray(jsonStr);

            for (int i = 0; i < jsonarray.length(); i++) {

                JSONObject objJson = null;
                objJson = jsonarray.getJSONObject(i);
                // data is read as text and parsed again, so it must hold a JSON array.
                JSONArray data = new JSONArray(objJson.getString("data"));


                for (int j = 0; j < data.length(); j++) {
                    JSONObject dataObj = data.getJSONObject(j);

                    // A new list is built for each data entry. Only each filter's name is added,
                    // so the spinner position is the only link back to a filter.
                    List<String> spinnerArray = new ArrayList<>();
                    try {
                        // A missing or malformed filter is caught here, so the spinner still gets
                        // an adapter, possibly an empty one.
                        JSONArray filter = new JSONArray(dataObj.getString("filter"));

                        for (int k = 0; k < filter.length(); k++) {
                            JSONObject filterJsonObj = filter.getJSONObject(k);
                            String s_name = filterJsonObj.getString("name");
                            String s_id = filterJsonObj.getString("id");
                            spinnerArray.add(s_name);
                        }
                    } catch (Exception e) {
                        Log.e("Error----", "" + e.toString());
                    }

                    // simple_list_item_1 draws the closed spinner and simple_spinner_dropdown_item
                    // draws the open list.
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                            getActivity(), android.R.layout.simple_list_item_1, spinnerArray);
                    spinnerArrayAdapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The adapter is replaced for every data entry, so the last entry's names are
                    // the ones that stay on the spinner.
                    spinnerCahsbackPeriod.setAdapter(spinnerArrayAdapter);
                }
            }
        } catch (Exception e) {
            Log.e("Error----", "" + e.toString());
        }
    }
}
