/*
 * Shows a paged grid of vouchers fetched by a JSON POST to the coupon_filter_list endpoint, with a
 * category spinner and filter state kept partly in static fields. onCreateView builds the grid
 * through voucherResults, attaches an endless-scroll listener and fills the spinner, and both
 * picking a category and scrolling call sendVoucherRequest. sendVoucherRequest packs the page,
 * page size, categories, sort key and encrypted SSO id into the body and queues a Volley request
 * whose success text goes to response. response reads the pagination, advances currentPage and
 * appends the page's data to the static vouchersLists shown by the static adapter. onResume
 * reloads from page 1 when isApplied is set, and otherwise clears the sort and filter lists.
 */
package com.valnedor.meclub.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import app.util.CryptoUtils;
import app.util.EndlessScrollListener;
import app.util.InfoFragment;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.fragments.VouchersListsAdapter;
import com.valnedor.meclub.model.HomeApiModel;
import com.valnedor.meclub.model.VoucherModel;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.valnedor.mobilesso.MCMobileSSO;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherFragment extends Fragment implements View.OnClickListener {
    FloatingActionButton filterFab;
    ProgressBar loadingProgressBar;
    TextView tvMessage;
    TextView tvShowing;
    private Spinner spinnerSort;
    SharedPreferencesHelper sp;
    Context context;
    RecyclerView rvResults;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Static list shared with the static adapter; voucherResults replaces both on each view
     * creation, a page-1 response or a failed request clears it, and every other response appends
     * to it.
     */
    public static List<VoucherModel> vouchersLists;
    public static VouchersListsAdapter vouchersListsAdapter;
    View rootView;
    private EndlessScrollListener endlessRecyclerOnScrollListener;
    /**
     * Next page to request: response advances it after each page, while a category change or an
     * applied filter puts it back to 1.
     */
    private int currentPage = 1;
    /**
     * Taken from pagination.max_page_size; while it is 0, before the first response, onLoadMore
     * never requests, because currentPage 1 is greater than 0.
     */
    private int maxPage = 0;
    /**
     * Sent as per_page; it starts at 3, and both the spinner path and the onResume reload set it
     * to 4.
     */
    private int perPage = 3;

    private String get_ssoId = "";
    /**
     * Sent as sort_by; onResume empties it whenever isApplied is false.
     */
    public static String strSortFilter = "";
    private String categoryType = "";
    /**
     * When non-empty, its entries are sent as a JSON array of categories in place of the spinner's
     * categoryType.
     */
    public static ArrayList<String> filterList = new ArrayList<>();
    Fragment fragment;
    View snackbarView;
    FragmentManager mFragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Read in onResume: true triggers a page-1 reload and is then set back to false.
     */
    public static Boolean isApplied = false;
    String JSON_URL = "";
    String requestBody = "";
    MainActivity ma;
    /**
     * Built on the first request and stopped and dropped in onDestroy, so a later request would
     * build a new one.
     */
    private RequestQueue requestQueue;
    /**
     * Here it is only logged and emptied, on view creation and on a failed request.
     */
    public static String strVoucherFilter = "";

    public VoucherFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @SuppressLint("RestrictedApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_voucher, container, false);
        context = getActivity();
        sp = new SharedPreferencesHelper(context);
        RelativeLayout rlToggle = (RelativeLayout) rootView.findViewById(R.id.rlToggle);
        RelativeLayout rlBack = (RelativeLayout) rootView.findViewById(R.id.rlBack);
        rlBack.setVisibility(View.VISIBLE);
        rlToggle.setVisibility(View.GONE);
        // Activity content view, passed to checkNetworkAndNotify when a category is picked.
        snackbarView = getActivity().findViewById(android.R.id.content);

        filterFab = (FloatingActionButton) rootView.findViewById(R.id.filterFab);
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvShowing = (TextView) rootView.findViewById(R.id.tvShowing);
        spinnerSort = (Spinner) rootView.findViewById(R.id.spinnerSort);

        filterFab.setOnClickListener(this);
        // The button starts hidden, and response hides it again after every load.
        filterFab.setVisibility(View.GONE);

        // Used by onClick and by the error handler to add fragments over main_fragment_container.
        mFragmentManager = getFragmentManager();

        // Each view creation empties the voucher filter string and VoucherFilterFragment's static
        // leftLists; any exception from that is ignored.
        try {
            strVoucherFilter = "";
            VoucherFilterFragment.leftLists.clear();
        } catch (Exception e) {
        }

        // Has to run before the listener is built, since it creates mLayoutManager (cast to
        // GridLayoutManager here) and rvResults.
        voucherResults();
        endlessRecyclerOnScrollListener = new EndlessScrollListener((GridLayoutManager) mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                // VoucherFragment.this is needed because the parameter shadows the field; the
                // field is compared with maxPage, and nothing happens when the network is
                // unavailable.
                if (VoucherFragment.this.currentPage <= maxPage) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        try {
                            sendVoucherRequest();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        rvResults.addOnScrollListener(endlessRecyclerOnScrollListener);

        // The order must match the switch in onSelectCategoryItem, where index 0, "All", maps to
        // an empty category.
        List<String> sortList = new ArrayList<String>();
        sortList.add("All");
        sortList.add("Top Products");
        sortList.add("Latest Offers");
        sortList.add("Fashion");
        sortList.add("Beauty & Wellness");
        sortList.add("Electronics");
        sortList.add("Groceries");
        sortList.add("Services");
        sortList.add("Others");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, sortList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(dataAdapter);
        // The listener is attached only after the adapter is set, so every selection handled there
        // has a valid position.
        onSelectCategoryItem();


        return rootView;
    }

    private void onSelectCategoryItem() {
        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Maps the position to the category string sent to the server, with "All" sending
                // an empty string; a position outside 0 to 8 keeps the previous value.
                switch (position) {
                    case 0:
                        categoryType = "";
                        break;
                    case 1:
                        categoryType = "Top Products";
                        break;
                    case 2:
                        categoryType = "Latest Offers";
                        break;
                    case 3:
                        categoryType = "Fashion";
                        break;
                    case 4:
                        categoryType = "Beauty & Wellness";
                        break;
                    case 5:
                        categoryType = "Electronics";
                        break;
                    case 6:
                        categoryType = "Groceries";
                        break;
                    case 7:
                        categoryType = "Services";
                        break;
                    case 8:
                        categoryType = "Others";
                        break;
                }

                // Only when the network check passes: resetting the endless listener restarts its
                // scroll counting, and because currentPage is 1 the response clears the list
                // instead of appending to it.
                if (AppUtils.checkNetworkAndNotify(getContext(), snackbarView)) {
                    currentPage = 1;
                    endlessRecyclerOnScrollListener.reset();
                    try {
                        currentPage = 1;
                        perPage = 4;
                        sendVoucherRequest();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A true flag reloads page 1 with the current filters; false drops the sort and filter
        // lists without fetching again.
        if (isApplied) {
            try {
                currentPage = 1;
                perPage = 4;
                sendVoucherRequest();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isApplied = false;
        } else {
            strSortFilter = "";
            filterList.clear();
        }
    }

    @Override
    public void onDestroy() {
        // Stopping the queue and dropping the reference keeps it from outliving the fragment.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only filterFab is handled: VoucherFilterFragment is added on top of this view and on the
        // back stack, so Back returns here with this view still in place.
        switch (view.getId()) {
            case R.id.filterFab:
                Fragment voucherFilterFragment = new VoucherFilterFragment();
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, voucherFilterFragment); // give your fragment container id in first parameter
                fragmentTransaction.commit();
                break;
        }
    }

    private void sendVoucherRequest() throws JSONException {
        // The progress bar is shown and the old message hidden before each request.
        loadingProgressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        JSONObject params = new JSONObject();

        // The page goes as a string and per_page as a number.
        params.put("page", "" + currentPage);
        params.put("per_page", perPage);
        // categories is an array such as ["Fashion","Groceries"] when filterList has entries, and
        // otherwise the plain string categoryType, such as "Fashion" or an empty string for "All".
        if (filterList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < filterList.size(); i++) {
                jsonArray.put(String.valueOf(filterList.get(i)));
            }
            params.put("categories", jsonArray);
        } else {
            params.put("categories", categoryType);
        }

        params.put("sort_by", strSortFilter);

        // The SSO id is refreshed only when the instance, token and user are all non-null;
        // otherwise it keeps its previous value, which starts empty, and a null id becomes an
        // empty string.
        if (MCMobileSSO.getInstance() != null && MCMobileSSO.getInstance().get_token() != null && MCMobileSSO.getInstance().get_token().get_user() != null) {
            get_ssoId = MCMobileSSO.getInstance().get_token().get_user().get_ssoId() != null ? MCMobileSSO.getInstance().get_token().get_user().get_ssoId() : "";
        }
        // The id is sent encrypted through CryptoUtils.encrypt with the fragment's context.
        params.put("sso_Id", CryptoUtils.encrypt(context, get_ssoId));

        JSON_URL = AppGlobalUrl.BASE_URL + "coupon_filter_list";

        Log.e("JSON_URL ", "" + JSON_URL);
        Log.e("strVoucherFilter ", "--" + strVoucherFilter);

        // Creating a JSON request
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL, params,
                response -> {
                    Log.e("Error----", "msg:" + String.valueOf(response));
                    // The success handler passes the JSON body to response as text.
                    response(response.toString());
                },
                error -> {
                    // On failure the grid is emptied and a message shown, then the screen steps
                    // back and InfoFragment is added with the text set in
                    // MainActivity.infoMessage; filter state is cleared and any exception, such as
                    // one from a detached activity, is ignored.
                    loadingProgressBar.setVisibility(View.GONE);
                    vouchersLists.clear();
                    vouchersListsAdapter.notifyDataSetChanged();
                    if (error.getMessage() != null)
                        Log.e("Error--", "" + error.getMessage());

                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Failed to get response");

                    try {
                        // onBackPressed runs first, so InfoFragment is added after the top entry
                        // has been popped.
                        getActivity().onBackPressed();
                        MainActivity.infoMessage = "Failed to get response";
                        fragment = new InfoFragment();
                        fragmentTransaction = mFragmentManager.beginTransaction();
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.add(R.id.main_fragment_container, fragment); // give your fragment container id in first parameter
                        fragmentTransaction.commit();
                        VoucherFilterFragment.leftLists.clear();
                        strVoucherFilter = "";
                    } catch (Exception e) {

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The access token from shared preferences is trimmed and has its newlines
                // removed, with an empty value when none is stored.
                Map<String, String> params = new HashMap<>();
                String accessToken = sp.getString(Links.ACCESS_TOKEN);

                params.put("accesstoken", accessToken != null ? accessToken.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // Timeout of 15000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One queue is built on first use and shared by later requests.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        requestQueue.add(stringRequest);
    }


    ////Start Json parsing//
    @SuppressLint("RestrictedApi")
    public void response(String result) {
        loadingProgressBar.setVisibility(View.GONE);
        VoucherModel voucherModel = new VoucherModel();
        HomeApiModel apiModel = new HomeApiModel();
        // The body is parsed with Gson into HomeApiModel, whose pagination and data fields drive
        // the rest of this method.
        apiModel = new Gson().fromJson(result, HomeApiModel.class);

        // The page counter only advances when there is at least one page. With maxPage 3,
        // requests go for pages 1, 2 and 3. After page 3 the counter is 4, so onLoadMore stops.
        if (apiModel.pagination != null && apiModel.pagination.max_page_size != null) {
            maxPage = apiModel.pagination.max_page_size;
            // A page-1 response replaces the list instead of appending to it.
            if (currentPage == 1)
                vouchersLists.clear();
            if (maxPage >= 1)
                currentPage = currentPage + 1;
        }

        try {
            String strObject = result;
            // Responses not starting with "[" are wrapped in brackets before the JSONArray check;
            // an empty result throws here, and the catch below leaves the list untouched.
            String strString = strObject.substring(0, 1);
            if (!strString.equals("[")) {
                strObject = "[" + result + "]";
            }

            // Throws if the response is not valid JSON
            JSONArray jsonArray = new JSONArray(strObject);

            // The page's items are appended; an empty list after that shows the no-results
            // message.
            vouchersLists.addAll(apiModel.data);
            if (vouchersLists.size() == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No results found for this search filter");
            }
            // For example, after two pages of 4 with total_records 20 this reads "Showing 8/20
            // Coupons".
            tvShowing.setText("Showing " + vouchersLists.size() + "/" + apiModel.pagination.total_records + " Coupons");
            // The endless listener is reset after each load so it can fire again for the next
            // page.
            endlessRecyclerOnScrollListener.reset();
            filterFab.setVisibility(View.GONE);
            vouchersListsAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            // Any parse or UI failure is only logged; a list already cleared for page 1 stays
            // empty.
            Log.e("Error----", "msg:" + e.toString());
        }

    }
    ////End Json parsing//

    public void voucherResults() {

        // The column count comes from the search_item_count integer resource.
        mLayoutManager =
                new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.search_item_count));

        rvResults = (RecyclerView) rootView.findViewById(R.id.rvResults);
        // Lets the view helps us to scroll without any jerk
        rvResults.setNestedScrollingEnabled(false);
        rvResults.setLayoutManager(mLayoutManager);

        // A fresh list and adapter replace the static ones; the adapter holds this same list, so
        // later changes followed by notifyDataSetChanged redraw the grid.
        vouchersLists = new ArrayList<>();
        vouchersListsAdapter = new VouchersListsAdapter(getActivity(), vouchersLists);

        rvResults.setLayoutManager(mLayoutManager);
        rvResults.setItemAnimator(new DefaultItemAnimator());
        rvResults.setAdapter(vouchersListsAdapter);
    }
}
