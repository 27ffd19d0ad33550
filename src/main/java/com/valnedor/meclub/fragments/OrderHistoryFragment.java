/*
 * Shows the signed-in member's order history as a paged list and loads filter names into a
 * spinner. onCreateView binds the views, builds the list, sends the first page request, and adds a
 * scroll listener that asks for the next page near the bottom. Each order request is a POST of
 * filter, page and page size, and its reply advances page and sets maxPage. These two fields,
 * together with loadingOrders, control whether more pages load. The filter list comes from a
 * separate GET whose reply is parsed into the spinner adapter. A pull-to-refresh resets paging to
 * the first page and reloads it.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.adapter.OrderListAdapter;
import app.ui2.AppUtils;
import app.util.InfoFragment;

import com.valnedor.meclub.webservices.Links;
import com.google.gson.Gson;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.HomeApiModel;
import com.valnedor.meclub.model.OrderModel;
import com.valnedor.meclub.model.PaginationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * The fragment only reacts in onClick to the view with id id_view, which opens
 * CategoryFilterFragment on top of this screen.
 */
public class OrderHistoryFragment extends Fragment implements View.OnClickListener{
    public OrderListAdapter adapter;
    public ArrayList<OrderModel> orders;
    Context context;
    View rootView,contentView;
    Fragment pendingFragment;
    RecyclerView recyclerView;
    TextView errorView,emptyView,titleView;
    private Spinner filterSpinner;
    /**
     * Page number of the next request, starting at 1. It is advanced only after a reply that
     * carries pagination.max_page_size.
     */
    protected int page = 1;
    /**
     * Last page the server reported. While it is still 0, scroll paging cannot start, because page
     * 1 <= 0 is false.
     */
    protected int maxPage = 0;
    protected final int pageSize = 10;
    private NestedScrollView scrollView;
    private SwipeRefreshLayout swipeRefresh;
    SharedPreferencesHelper prefs;
    private LinearLayoutManager layoutManager;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    ProgressBar progressBar;
    private TextView totalText;
    private String selectedFilter="";
    private int selectedIndex=0;
    String orderUrl="";
    /**
     * Set while an order request is in flight, so that repeated scroll events do not send the same
     * page twice.
     */
    private boolean loadingOrders = false;
    private RequestQueue requestQueue;
    public OrderHistoryFragment() {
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
        rootView =inflater.inflate(R.layout.fragment_order_history, container, false);
        // The layout manager must exist before setupRecyclerView attaches it to the list.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // bindViews runs first because it sets context, prefs and progressBar, and the methods
        // after it use these. setupRecyclerView must run before loadOrders, which calls
        // notifyDataSetChanged on the adapter.
        bindViews();
        applyFonts();
        setupRecyclerView();
        AppUtils.displayUnreadDetailInNavIcon(context);
        // Every call in this class passes an empty filter string.
        loadOrders("");
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Checks whether the view has scrolled to the bottom while moving down. For
                    // example, with a 3000 px child and a 1000 px viewport, this holds once
                    // scrollY reaches 2000.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        // With maxPage 3, pages 2 and 3 load in turn. After page 3 the counter
                        // becomes 4, and 4 <= 3 stops further requests.
                        if(page<=maxPage && !loadingOrders){
                            loadOrders("");
                        }
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Fetches the filter definitions with a GET and hands the raw body to parseFilters. It uses a
     * new Volley queue for each call, separate from requestQueue.
     */
    private void loadFilters(){
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        Request<String> request = new StringRequest(Request.Method.GET,
                AppGlobalUrl.BASE_URL + "general_filter",
                response -> parseFilters(response),
                error -> {
                    String errorMsg = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--",AppUtils.volleyErrorMessage(error));
                    if(error.getMessage()!=null)
                        Log.e("Error--","" +error.getMessage() );
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(errorMsg);
                    try {
                        // Leaves this screen and then pushes InfoFragment onto the back stack.
                        // MainActivity.infoMessage is set before the push so that value is
                        // already in place when InfoFragment is shown.
                        getActivity().onBackPressed();
                        // The message shown by InfoFragment is passed through the static field on
                        // MainActivity.
                        MainActivity.infoMessage=errorMsg;
                        pendingFragment = new InfoFragment();
                        transaction = fragmentManager.beginTransaction();
                        transaction.addToBackStack(null);
                        transaction.add(R.id.main_fragment_container, pendingFragment);
                        transaction.commit();
                    }catch (Exception e){ }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // The stored token is trimmed and its newlines are removed before it is sent. A
                // missing token is sent as an empty header value.
                String token = prefs.getString(Links.ACCESS_TOKEN);
                Map<String, String> headers = new HashMap<>();
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Allows 15 seconds per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Requests one page of orders with the current page and pageSize. The success handler merges
     * the result into orders and moves paging forward, and the error handler empties the list.
     */
    private void loadOrders(String filter ){
        loadingOrders = true;
        // The adapter is told to refresh before the request goes out, so any rows already cleared
        // (for example by onRefresh) disappear at once.
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        String postUrl="";
        Map<String,String> orderRequest=new HashMap<>();
        orderRequest.put("filter",filter);
        orderRequest.put("page",""+page);
        orderRequest.put("per_page",""+pageSize);
        Log.i("HCT","orderRequest: "+filter);
        postUrl=AppGlobalUrl.BASE_URL + "profile_order_api";
        // orderUrl keeps the last endpoint used.
        orderUrl = postUrl;
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, postUrl, new JSONObject(orderRequest),
                response ->  {
                    loadingOrders = false;
                    progressBar.setVisibility(View.GONE);
                    HomeApiModel mainObj = new HomeApiModel();
                    // Gson maps the whole reply to HomeApiModel. Only its pagination and orders
                    // fields are read here.
                    mainObj = new Gson().fromJson(response.toString(), HomeApiModel.class);
                    if(mainObj.pagination!=null){
                        totalText.setText(String.format("%s total transactions",mainObj.pagination.total_records));
                    }else{
                        totalText.setText("0 total transactions");
                    }

                    if(mainObj.orders!=null && mainObj.orders.size()>0){
                       // A first-page reply replaces the list. Later pages are appended after the
                       // rows already shown.
                       if(page == 1){
                           orders.clear();
                       }
                        recyclerView.setVisibility(View.VISIBLE);
                        orders.addAll(mainObj.orders);
                        adapter.notifyDataSetChanged();
                        errorView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }if(mainObj.orders!=null && mainObj.orders.size()==0 && page==1){
                        orders.clear();
                        emptyView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                    // The page advances only when the reply includes max_page_size. Otherwise page
                    // stays the same, and a later scroll would ask for the same page again.
                    if(mainObj.pagination!=null && mainObj.pagination.max_page_size!=null) {
                        maxPage =  mainObj.pagination.max_page_size;
                        page++;
                    }
                }, error -> {
            loadingOrders = false;
            progressBar.setVisibility(View.GONE);
            String errorMsg = AppUtils.volleyErrorMessage(error);
            Log.e("Error--",AppUtils.volleyErrorMessage(error));
            // After a failure the list is emptied whatever page was being fetched, and only the
            // error text is left on screen.
            orders.clear();
            adapter.notifyDataSetChanged();
            if(error.getMessage()!=null)
                Log.e("Error--","" +error.getMessage() );
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorMsg);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                String token = prefs.getString(Links.ACCESS_TOKEN);
                Map<String, String> headers = new HashMap<>();
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Created on first use and then reused, so that onDestroy can stop the queue that order
        // requests go through.
        if(requestQueue==null){
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(request);
    }

    private void applyFonts(){
        AppUtils.getTypefaceFromFonts(context, emptyView, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, titleView, AppUtils.FontStyle.OPEN_SANS_SEMIBOLD);
    }

    /**
     * Creates a new, empty orders list and gives that same list to the adapter. Later code changes
     * the list in place, so the adapter keeps seeing it.
     */
    public void setupRecyclerView() {
        orders = new ArrayList<>();
        adapter = new OrderListAdapter(getActivity(),orders);
        recyclerView = rootView.findViewById(R.id.order_list);
        // Nested scrolling is turned off so the outer NestedScrollView handles scrolling. That is
        // why paging is detected on scrollView and not on the list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
    /**
     * Binds the views and sets up the layout state, the filter request and the refresh handler. It
     * must run after rootView is inflated, because every lookup is done on rootView.
     */
    public void bindViews() {
        // Get reference to the fragment manager.
        fragmentManager = getFragmentManager();
        // Get reference to Context.
        context = getActivity();
        // The cast needs context to be a FragmentActivity, which holds here because context is the
        // fragment's host activity.
        prefs = new SharedPreferencesHelper((FragmentActivity) context);
        contentView = getActivity().findViewById(android.R.id.content);
        totalText=rootView.findViewById(R.id.tv_total);
        scrollView=rootView.findViewById(R.id.scrollView);
        RelativeLayout footer= rootView.findViewById(R.id.footer);
        RelativeLayout no_custom4_layout= rootView.findViewById(R.id.no_custom4_layout);
        RelativeLayout custom4_layout= rootView.findViewById(R.id.custom4_layout);
        custom4_layout.setVisibility(View.VISIBLE);
        footer.setVisibility(View.GONE);
        // Clears the shared filter value on MainActivity each time this screen's view is built.
        MainActivity.activeFilter="";
        progressBar=(ProgressBar)rootView.findViewById(R.id.progress);
        errorView=(TextView)rootView.findViewById(R.id.error_view);
        emptyView=(TextView)rootView.findViewById(R.id.empty_view);
        titleView=(TextView)rootView.findViewById(R.id.title);
        filterSpinner=(Spinner)rootView.findViewById(R.id.spinner);
        // A "seeAll" argument hides no_custom4_layout. Without arguments, or without that key, the
        // layout is shown.
        if (getArguments() != null){
            if (getArguments().getString("seeAll") != null) {
                no_custom4_layout.setVisibility(View.GONE);
            }else{
                no_custom4_layout.setVisibility(View.VISIBLE);
            }
        }else{
            no_custom4_layout.setVisibility(View.VISIBLE);
        }
        // Filters are requested only when a network is available. Otherwise the spinner keeps no
        // adapter.
        if(AppUtils.isNetworkAvailable(context)){
            loadFilters();
        }

        swipeRefresh = (SwipeRefreshLayout)  rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.showcase_button);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The built-in refresh indicator is hidden at once, and progressBar shows the load
                // instead.
                swipeRefresh.setRefreshing(false);
                AppUtils.displayUnreadDetailInNavIcon(context);
                orders.clear();
                // Resetting to page 1 makes the next reply replace the list, not append to it.
                page = 1;
                loadOrders("");
                MainActivity.trackPageView("profile_transaction",MainActivity.previousPageName,"profile_transaction","Section Page", prefs);
                MainActivity.previousPageName = "profile_transaction";
            }
        });
    }

    /**
     * Parses filter names from the reply: each top-level object holds a "data" array, and each
     * entry in it holds a "filter" array of objects with name and id.
     */
    public void parseFilters(String response){
        progressBar.setVisibility(View.GONE);
        String jsonDeal="";
        try {
            jsonDeal=response;
            // wrap a single object so it parses as an array
            if (!jsonDeal.substring(0, 1).equals("[")) {
                jsonDeal = "[" + response + "]";
            }

            JSONArray jsonarray = new JSONArray(jsonDeal);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject items = jsonarray.getJSONObject(i);
                JSONArray jsonArray = new JSONArray(items.getString("data"));
                for (int index=0;index<jsonArray.length();index++){
                    JSONObject json = jsonArray.getJSONObject(index);
                    List<String> list = new ArrayList<String>();
                    // A missing or malformed "filter", name or id stops this entry's loop early.
                    // The names gathered so far are still shown.
                    try{
                        JSONArray jsonArrayTag = new JSONArray(json.getString("filter"));
                        for (int j=0;j<jsonArrayTag.length();j++){
                            JSONObject jsonTag = jsonArrayTag.getJSONObject(j);
                            String name = jsonTag.getString("name");
                            String id = jsonTag.getString("id");
                            list.add(name);
                        }
                    }catch (Exception e){
                        Log.e("Error----",""+e.toString());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, list);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The spinner adapter is replaced for every data entry, so the names from the
                    // last entry are what the spinner shows.
                    filterSpinner.setAdapter(adapter);
                }
            }

        } catch (Exception e) {
            Log.e("Error----",""+e.toString());
        }

    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId==R.id.id_view){
            CategoryFilterFragment filterFragment = new CategoryFilterFragment();
            FragmentTransaction filterTransaction = fragmentManager.beginTransaction();
            filterTransaction.addToBackStack(null);
            filterTransaction.add(R.id.main_fragment_container, filterFragment);
            filterTransaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the order queue is stopped, which cancels the order request still waiting in it.
        if(requestQueue!=null){
            requestQueue.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The previous page name is passed first and then overwritten, so the next screen reports
        // this one as its previous page.
        MainActivity.trackPageView("profile_transaction", MainActivity.previousPageName, "profile_transaction", "Section Page",prefs);
        MainActivity.previousPageName = "profile_transaction";
        MainActivity.showToolbar = true;
    }
}
