/*
 * Shows the member's orders as a list that loads ten rows at a time from a POST API, with a sort
 * spinner filled by a separate GET call. onCreateView builds things in a set order: initialise
 * wires the widgets and may start the filter fetch, giftCardResults makes the shared orderModels
 * list and its adapter, and only then is page 1 requested, because orderRequest touches that
 * adapter. The fields currentPages, maxPages and isLoading are shared by the scroll listener, the
 * pull-to-refresh handler, the spinner listener and the response handlers, and together decide
 * which page is asked for next. A spinner choice or a refresh starts over at page 1, whose first
 * non-empty result replaces the list instead of adding to it.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import app.util.EndlessScrollListener;
import app.util.InfoFragment;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.fragments.OrderListAdapter;
import com.valnedor.meclub.model.HomeApiModel;
import com.valnedor.meclub.model.OrderModel;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderFragment extends Fragment implements View.OnClickListener {
    Context context;
    Fragment fragment;
    FragmentManager mFragmentManager;
    FragmentTransaction fragmentTransaction;
    public ArrayList<OrderModel> orderModels;
    RecyclerView rvResults;
    public OrderListAdapter orderListAdapter;
    View rootView;
    private LinearLayoutManager mLayoutManager;
    View snackbarView;
    ProgressBar loadingProgressBar;
    TextView tvMessage;
    TextView tvNoTransaction;
    TextView tvSearchCount;
    private SwipeRefreshLayout swipeRefreshLayout;
    MainActivity ma;
    SharedPreferencesHelper sp;
    private EndlessScrollListener endlessRecyclerOnScrollListener;
    private RelativeLayout rlTemp4a;
    private NestedScrollView nestedScrollView;
    /**
     * Next page number to ask the server for; each response that carries pagination moves it on by
     * one, so after a successful page 1 it holds 2.
     */
    protected int currentPages = 1;
    /**
     * Last page reported by the server. It starts at 0, so the scroll check currentPages <=
     * maxPages fails until the first response has set it, which keeps scrolling from asking for
     * page 2 before page 1 is back.
     */
    protected int maxPages = 0;
    protected final int perPage = 10;
    private TextView tvTotalRecord;
    private Spinner spinnerSort;
    private String categoryType = "";
    /**
     * Counts spinner selections. A Spinner fires once when its adapter is first set, so the first
     * count sends nothing rather than the first item's name.
     */
    private int isFirstLoad = 0;
    String JSON_URL = "";
    /**
     * True from the moment a page request is built until its success or error handler runs; the
     * scroll listener checks it so only one page request is out at a time.
     */
    private boolean isLoading = false;
    /**
     * Kept across calls so every page request goes through one queue; orderRequest creates it
     * lazily and onDestroy stops it.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Stops the queue orderRequest built and drops the reference, so queued page requests are not
     * dispatched after the fragment is gone, and any later orderRequest would build a fresh queue.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_fragment_tool_bar, container, false);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // initialise must come first: it looks up the progress bar, message views and spinner that
        // giftCardResults and orderRequest use. giftCardResults must come before orderRequest,
        // which calls notifyDataSetChanged on the adapter it creates.
        initialise();
        setFont();
        giftCardResults();


        CommonUtils.configNotifyNumber(context);

        // Asks for page 1 with an empty filter; currentPages still holds its starting value of 1
        // here.
        orderRequest("");

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Skips the check when the scroll view has no child, since there would be no
                // content height to compare against.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Load more only when scrolling down and the view has reached the bottom, i.e.
                    // scrollY is at least child height minus view height. Example: child 2400,
                    // view 1600, so loading starts at scrollY 800. Nothing more is asked while a
                    // request is in flight, so the same page is not sent twice before
                    // currentPages moves on.
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() &&
                            scrollY > oldScrollY) {

                        //code to fetch more data for endless scrolling
                        if (currentPages <= maxPages && !isLoading) {

                            orderRequest("");
                        }


                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen with the previous screen's name before overwriting previousPageName,
        // so the next screen's report names this one as where the user came from.
        MainActivity.trackPageView("account:transaction", MainActivity.previousPageName, "account:transaction", "Section Page", sp);
        MainActivity.previousPageName = "account:transaction";
        MainActivity.showToolbar = true;
    }

    /**
     * Opens the search filter screen with add rather than replace, so this fragment and its loaded
     * rows stay underneath and come back when the back stack entry is popped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                SearchFilterFragment searchFilterFragment = new SearchFilterFragment();
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, searchFilterFragment);
                transaction.commit();
                break;


        }
    }


    /**
     * Registers the spinner listener before any adapter is set, so the spinner's first automatic
     * selection reaches the isFirstLoad counter and is skipped there.
     */
    public void initialise() {
        mFragmentManager = getFragmentManager();
        context = getActivity();
        sp = new SharedPreferencesHelper(context);
        snackbarView = getActivity().findViewById(android.R.id.content);
        tvTotalRecord = (TextView) rootView.findViewById(R.id.tv_total_record_found);

        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
        RelativeLayout rlToggle = (RelativeLayout) rootView.findViewById(R.id.rlToggle);
        RelativeLayout rlTemp4a = (RelativeLayout) rootView.findViewById(R.id.rlTemp4a);
        RelativeLayout rlBack = (RelativeLayout) rootView.findViewById(R.id.rlBack);
        rlBack.setVisibility(View.VISIBLE);
        rlToggle.setVisibility(View.GONE);
        MainActivity.navigationSource = "";

        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvNoTransaction = (TextView) rootView.findViewById(R.id.tvNoTransaction);

        tvSearchCount = (TextView) rootView.findViewById(R.id.tvSearchCount);
        spinnerSort = (Spinner) rootView.findViewById(R.id.spinnerSort);
        onSelectCategoryItem();

        // rlTemp4a is hidden when the fragment was opened with a "seeAll" argument and shown
        // otherwise.
        if (getArguments() != null && getArguments().getString("seeAll") != null) {
            rlTemp4a.setVisibility(View.GONE);

        } else {
            rlTemp4a.setVisibility(View.VISIBLE);
        }

        // Sort options are fetched only when a network is present; without one the spinner stays
        // empty while page 1 is still requested from onCreateView.
        if (AppUtils.isNetworkAvailable(context)) {
            generalFilter();
        }

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.f7a433);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is turned off at once; loadingProgressBar, shown by
                // orderRequest, marks the reload instead.
                swipeRefreshLayout.setRefreshing(false);
                CommonUtils.configNotifyNumber(context);
                // Clearing and going back to page 1 makes the reload replace the list;
                // orderRequest then calls notifyDataSetChanged so the adapter sees the empty list
                // right away. The refresh always sends an empty filter.
                orderModels.clear();
                currentPages = 1;
                orderRequest("");

                MainActivity.trackPageView("account:transaction", MainActivity.previousPageName, "account:transaction", "Section Page", sp);
            }
        });

    }

    private void onSelectCategoryItem() {
        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The first call comes from setting the adapter; onCreateView has already asked
                // for page 1, and asking again would add its rows twice.
                if (++isFirstLoad > 1 && AppUtils.checkNetworkAndNotify(getContext(), snackbarView)) {
                    // Going back to page 1 makes the response replace the current rows instead of
                    // appending; the selected item's display name is what is sent as the filter
                    // value.
                    currentPages = 1;
                    orderRequest(spinnerSort.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Creates the list that the adapter shares with the response handlers; they change orderModels
     * in place and then call notifyDataSetChanged, so this list object has to stay the one the
     * adapter holds.
     */
    public void giftCardResults() {
        orderModels = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(getActivity(), orderModels);
        rvResults = (RecyclerView) rootView.findViewById(R.id.rvResults);
        // With nested scrolling off the RecyclerView does not hand scroll to a parent; paging is
        // driven only by the NestedScrollView listener set in onCreateView.
        rvResults.setNestedScrollingEnabled(false);
        rvResults.setLayoutManager(mLayoutManager);
        rvResults.setItemAnimator(new DefaultItemAnimator());
        rvResults.setAdapter(orderListAdapter);
    }

    /**
     * Fetches the sort options with the access token header. On failure it leaves this screen and
     * opens InfoFragment with the message.
     */
    private void generalFilter() {
        // On this path only pointResponse hides the progress bar again; the error handler leaves
        // it as it is.
        loadingProgressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);

        String url = AppGlobalUrl.BASE_URL + "general_filter";

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        pointResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        String message = AppUtils.volleyErrorMessage(error);
                        Log.e("Error--", AppUtils.volleyErrorMessage(error));
                        if (error.getMessage() != null) {
                            Log.e("Error--", "" + error.getMessage());
                        }
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText(message);


                        try {
                            // Pops this screen first, then stacks InfoFragment, which gets the
                            // message through the static MainActivity.infoMessage. Any exception
                            // here, for example when the fragment is no longer attached and
                            // getActivity returns null, is dropped.
                            getActivity().onBackPressed();
                            MainActivity.infoMessage = message;
                            fragment = new InfoFragment();
                            fragmentTransaction = mFragmentManager.beginTransaction();
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.add(R.id.main_fragment_container, fragment);
                            fragmentTransaction.commit();
                        } catch (Exception e) {

                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String accessToken = sp.getString(Links.ACCESS_TOKEN);
                // A missing token is sent as an empty header; a stored token is trimmed and has
                // its newlines removed so the header value is a single line.
                accessToken = accessToken != null ? accessToken.trim().replace("\n", "") : "";
                headers.put("accesstoken", accessToken);
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };

        // Each try waits up to 15 seconds and one retry is allowed, its timeout grown by Volley's
        // default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the sort spinner from the filter response. The body may be one object or an array of
     * them; each element's "data" is read as an array, and each data entry's "filter" array
     * supplies the names shown.
     */
    public void pointResponse(String response) {
        loadingProgressBar.setVisibility(View.GONE);

        try {
            JSONArray jsonArray;

            // Wraps a lone object so both shapes parse the same way: {"data":...} becomes
            // [{"data":...}], a one-element array. An empty body throws here and is only logged by
            // the outer catch.
            if (!response.substring(0, 1).equals("[")) {
                response = "[" + response + "]";
            }

            jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jb = jsonArray.getJSONObject(i);
                JSONArray jsonArrayData = new JSONArray(jb.getString("data"));

                for (int j = 0; j < jsonArrayData.length(); j++) {

                    JSONObject jbData = jsonArrayData.getJSONObject(j);
                    final List<String> itemsList = new ArrayList<>();
                    // A bad or missing "filter" is logged and leaves itemsList empty or partly
                    // filled; the spinner still gets an adapter with whatever was read.
                    try {
                        JSONArray jsonArrayFilter = new JSONArray(jbData.getString("filter"));

                        for (int k = 0; k < jsonArrayFilter.length(); k++) {
                            JSONObject jbFilter = jsonArrayFilter.getJSONObject(k);
                            String filterNameMain = jbFilter.getString("name");
                            // The id value is not kept, but getString throws when it is missing,
                            // so a filter without an id ends the list at that entry.
                            jbFilter.getString("id");
                            itemsList.add(filterNameMain);
                        }

                    } catch (Exception e) {
                        Log.e("Error----", "" + e.toString());
                    }

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, itemsList);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A spinner given an adapter this way reports its first item as selected,
                    // which isFirstLoad keeps from sending a request. With several data entries
                    // each one replaces the adapter, so the spinner shows the last entry's
                    // filters.
                    spinnerSort.setAdapter(arrayAdapter);

                }
            } // outer for loop

        } catch (Exception e) {

            Log.e("Error----", "" + e.toString());
        }
    }


    /**
     * Requests page currentPages with the given filter and merges the result into orderModels.
     * isLoading is set before sending and cleared in both handlers; currentPages moves on only
     * after a response with pagination, so after an error the next scroll asks for the same page
     * again.
     */
    private void orderRequest(String getFilter) {
        isLoading = true;
        // Tells the adapter about any change already made to orderModels, such as the clear done
        // by pull to refresh, before the request goes out.
        orderListAdapter.notifyDataSetChanged();
        loadingProgressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);


        Map<String, String> params = new HashMap();
        params.put("filter", getFilter);
        params.put("page", "" + currentPages);
        // The page size is sent as the fixed string "10".
        params.put("per_page", "10");


        Log.i("HCT", "orderRequest: " + getFilter);
        JSON_URL = AppGlobalUrl.BASE_URL + "profile_order_api";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, JSON_URL, new JSONObject(params),

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject s) {
                        isLoading = false;
                        loadingProgressBar.setVisibility(View.GONE);
                        HomeApiModel homeApiModel = new HomeApiModel();
                        //Since, HomeApiModel has model of order response, so using this way
                        homeApiModel = new Gson().fromJson(String.valueOf(s), HomeApiModel.class);

                        if (homeApiModel.pagination != null) {
                            tvTotalRecord.setText(String.format("%s total transactions", homeApiModel.pagination.total_records));
                        } else {
                            tvTotalRecord.setText("0 total transactions");
                        }


                        if (homeApiModel.orders != null) {
                            if (homeApiModel.orders.size() > 0) {
                                // On page 1 the old rows are removed first, so a refresh or a new
                                // filter replaces the list; later pages append. Example: page 1
                                // brings 10 rows and page 2 brings 10 more, leaving 20 in the
                                // list.
                                if (currentPages == 1) orderModels.clear();
                                rvResults.setVisibility(View.VISIBLE);
                                orderModels.addAll(homeApiModel.orders);
                                orderListAdapter.notifyDataSetChanged();
                                tvMessage.setVisibility(View.GONE);
                                tvNoTransaction.setVisibility(View.GONE);
                                orderListAdapter.notifyDataSetChanged();
                            }
                        }


                        if (homeApiModel.orders != null) {
                            if (homeApiModel.orders.size() == 0) {
                                // An empty result clears the list and shows the no-transactions
                                // text only on page 1; an empty later page leaves the rows already
                                // shown.
                                if (currentPages == 1) {
                                    orderModels.clear();
                                    tvNoTransaction.setVisibility(View.VISIBLE);
                                    orderListAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Example: max_page_size 3 in the page 1 response sets maxPages to 3 and
                        // currentPages to 2; scrolling then loads pages 2 and 3, after which
                        // currentPages is 4 and the scroll check stops asking. Without
                        // max_page_size neither value changes.
                        if (homeApiModel.pagination != null && homeApiModel.pagination.max_page_size != null) {
                            maxPages = homeApiModel.pagination.max_page_size;
                            currentPages++;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        isLoading = false;
                        loadingProgressBar.setVisibility(View.GONE);
                        String message = AppUtils.volleyErrorMessage(error);
                        Log.e("Error--", AppUtils.volleyErrorMessage(error));
                        // Any failure empties the list, including pages already loaded, and shows
                        // the error text in place of the rows.
                        orderModels.clear();
                        orderListAdapter.notifyDataSetChanged();

                        if (error.getMessage() != null) {
                            Log.e("Error--", "" + error.getMessage());
                        }
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText(message);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String accessToken = sp.getString(Links.ACCESS_TOKEN);
                accessToken = accessToken != null ? accessToken.trim().replace("\n", "") : "";
                headers.put("accesstoken", accessToken);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is made once and reused for every later page; it is built again only after
        // onDestroy has set it to null.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(jsonObjectRequest);
    }

    private void setFont() {
        CommonUtils.setFont(context, tvNoTransaction, CommonUtils.FONT_TYPE.OPEN_SANS);
        CommonUtils.setFont(context, tvSearchCount, CommonUtils.FONT_TYPE.OPEN_SANS_SEMIBOLD);
    }
}
