/*
 * Shows a grid of offers fetched from the server with Volley and parsed with Gson, and loads more
 * pages as the user scrolls. Creating the view sets up the widgets, the shared offer list and its
 * adapter, a category spinner and a scroll listener. Each of these can call webRequest, which
 * posts the current parameters and passes the reply to searchResponse. searchResponse appends
 * results to the static offerLists, updates currentPage and maxPage, and refreshes the adapter.
 * Without a seeAll argument the spinner filter drives paged offer_listing calls; with one, a
 * see_all call is made by type.
 */
package com.valnedor.meclub.fragments;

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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import app.util.EndlessScrollListener;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.fragments.OfferListsAdapter;
import com.valnedor.meclub.model.OfferApiModel;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OffersFragment extends Fragment
         implements View.OnClickListener
{
    View rootView;
    MainActivity ma;
    FloatingActionButton fab;

    Fragment fragment;
    FragmentManager mFragmentManager;
    FragmentTransaction fragmentTransaction;

    RecyclerView rvResults;
    ProgressBar loadingProgressBar;
    TextView tvMessage, tvSearchCount;
    private Spinner spinnerSort;

    private EndlessScrollListener endlessRecyclerOnScrollListener;
    private RecyclerView.LayoutManager mLayoutManager;
    public OfferListsAdapter offerListsAdapter;

    OfferLists offerListsObject;
    Context context;
    View snackbarView;
    private RelativeLayout rlTemp4a;
    SharedPreferencesHelper sp;
    /**
     * Server filter key chosen by the spinner; it is sent as the filter parameter only when there
     * is no seeAll argument.
     */
    private String categoryType = "";
    /**
     * Next page to request, starting at 1; it goes back to 1 on each spinner selection and
     * searchResponse advances it after each reply.
     */
    private int currentPage = 1;
    /**
     * Last page reported by the server. It is 0 until the first reply arrives, so the scroll
     * listener's currentPage <= maxPage test fails and no extra page is requested before then.
     */
    private int  maxPage = 0;
    String JSON_URL = "";
    private RequestQueue requestQueue;

    /**
     * Static, so one list is shared by every instance of this fragment. giftCardResults replaces
     * it with a fresh list whenever a view is created, and the adapter holds that same list, so
     * changes here appear after notifyDataSetChanged.
     */
    public static ArrayList<OfferLists> offerLists;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView= inflater.inflate(R.layout.offer_fragment_tool_bar, container, false);
        // Order matters here. initialise finds the progress bar and message views that webRequest
        // touches, and it may start a request at once. giftCardResults then builds the list and
        // adapter that the reply fills. The scroll listener below needs the GridLayoutManager
        // created there.
        initialise();
        giftCardResults();
        onSelectCategoryItem();

        fab.setOnClickListener(this);
        // The cast holds because giftCardResults always creates a GridLayoutManager.
        endlessRecyclerOnScrollListener= new EndlessScrollListener((GridLayoutManager)mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Worked example: with maxPage 3, replies move currentPage from 1 to 2, 3 and then
                // 4, so once page 3 is loaded this test fails and scrolling stops requesting.
                if( (currentPage <= maxPage) && AppUtils.isNetworkAvailable(context) ) {
                    webRequest();
                }

            }
        };

        rvResults.addOnScrollListener(endlessRecyclerOnScrollListener);

        return rootView;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Static flag on MainActivity, set every time this fragment returns to the foreground.
        MainActivity.showToolbar = true;
    }

    @Override
    public void onDestroy()
    {
        if (requestQueue != null) {
            // Nulling the field means a later webRequest builds a new queue rather than adding to
            // the stopped one.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                SearchFilterFragment fragment = new SearchFilterFragment();
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                // Using add rather than replace keeps this fragment underneath the filter screen.
                // The back stack entry lets Back remove the filter screen and show this one again.
                fragmentTransaction.add(R.id.main_fragment_container, fragment);
                fragmentTransaction.commit();
                break;
        }
    }

    public void initialise()
    {
        // This is the manager holding this fragment; onClick uses it, and it is also passed to the
        // adapter.
        mFragmentManager = getFragmentManager();
        context  =  getActivity();
        sp = new SharedPreferencesHelper(context);
        snackbarView=getActivity().findViewById(android.R.id.content);

        RelativeLayout rlToggle = (RelativeLayout) rootView.findViewById(R.id.rlToggle);
        rlTemp4a = (RelativeLayout) rootView.findViewById(R.id.rlTemp4a);
        RelativeLayout rlBack = (RelativeLayout) rootView.findViewById(R.id.rlBack);

        // navigationSource is cleared right after it is read, so the back button shows only for
        // the one navigation that set it; any other value shows the toggle instead.
        if(MainActivity.navigationSource.equals("BackMenu")){
            rlBack.setVisibility(View.VISIBLE);
            rlToggle.setVisibility(View.GONE);
        }else{
            rlBack.setVisibility(View.GONE);
            rlToggle.setVisibility(View.VISIBLE);
        }
        MainActivity.navigationSource="";

        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvSearchCount = (TextView) rootView.findViewById(R.id.tvSearchCount);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        spinnerSort = (Spinner) rootView.findViewById(R.id.spinnerSort);
        fab.setVisibility(View.GONE);

        // The same seeAll test is repeated in webRequest. Without the argument, rlTemp4a stays
        // visible and loading waits for a spinner selection; with it, rlTemp4a is hidden and the
        // see-all request starts right away.
        if(getArguments() == null || getArguments().getString("seeAll") == null) {
            rlTemp4a.setVisibility(View.VISIBLE);
        }else{
            rlTemp4a.setVisibility(View.GONE);

            webRequest();
        }

        // Labels are listed in the order the selection switch expects, so inserting or reordering
        // one shifts which filter key each label sends.
        List<String> companies=new ArrayList<String>();
        companies.add("All");
        companies.add("Top Products");
        companies.add("Latest Offers");
        companies.add("Fashion");
        companies.add("Beauty & Wellness");
        companies.add("Electronics");
        companies.add("Groceries");
        companies.add("Services");
        companies.add("Others");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, companies);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(adapter);
    }

    private void onSelectCategoryItem() {

        // A Spinner reports its initial selection of position 0 to this listener after layout,
        // which in the no-seeAll case loads the first page with the filter all.
        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                switch (position)
                {
                    // Spinner positions map to server filter keys. Beauty & Wellness and Others have
                    // no key of their own and send an empty filter.
                    case 0:
                        categoryType = "all";
                        break;
                    case 1:
                        categoryType = "topproducts";
                        break;
                    case 2:
                        categoryType = "latestoffers";
                        break;
                    case 3:
                        categoryType = "fashions";
                        break;
                    case 4:
                        categoryType = "";
                        break;
                    case 5:
                        categoryType = "electronics";
                        break;
                    case 6:
                        categoryType = "groceries";
                        break;
                    case 7:
                        categoryType = "service";
                        break;
                    default:
                        categoryType = "";
                }

                // A selection restarts paging only when a network is available. currentPage
                // returns to 1 and the scroll listener is reset, so the next reply clears the old
                // list before adding new items.
                if(AppUtils.checkNetworkAndNotify(getContext(), snackbarView)){
                    currentPage=1;
                    endlessRecyclerOnScrollListener.reset();
                    webRequest();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void giftCardResults(){
        offerLists = new ArrayList<>();
        offerListsAdapter = new OfferListsAdapter(getActivity(), offerLists, mFragmentManager);
        // The column count comes from a resource integer, so it can differ by screen
        // configuration.
        mLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.gift_card_item_per_row));
        rvResults = (RecyclerView) rootView.findViewById(R.id.rvResults);

        rvResults.setNestedScrollingEnabled(false);
        rvResults.setLayoutManager(mLayoutManager);
        rvResults.setItemAnimator(new DefaultItemAnimator());
        rvResults.setAdapter(offerListsAdapter);
    }

    private void webRequest() {

        loadingProgressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);

        final Map<String, String> params;

        // Without seeAll, the request posts the offer_listing paging parameters at three items per
        // page. With seeAll and fromWhere, it posts only category_id and type to see_all:
        // top_products (any case) picks top_products, and any other value picks latest_offers.
        if(getArguments() == null || getArguments().getString("seeAll") == null) {
            params = new HashMap<String, String>();
            params.put("category_id", MainActivity.strCategoryId);
            params.put("sub_category", MainActivity.strCategoryEndURL);
            params.put("filter", categoryType);
            params.put("page", String.valueOf(currentPage));
            params.put("per_page", "3");
            JSON_URL = AppGlobalUrl.BASE_URL+"offer_listing";
        }else{
            if(getArguments().getString("fromWhere") != null){
                if(getArguments().getString("fromWhere").equalsIgnoreCase("top_products")){
                    params = new HashMap<String, String>();
                    params.put("category_id", MainActivity.strCategoryId);
                    params.put("type", "top_products");
                }else {
                    params = new HashMap<String, String>();
                    params.put("category_id", MainActivity.strCategoryId);
                    params.put("type", "latest_offers");
                }
                JSON_URL = AppGlobalUrl.BASE_URL+"see_all";
            }else{
                params = null;
            }
        }

        Log.e("--", "JSON_URL : " + JSON_URL);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL, new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        searchResponse(response.toString());
                        loadingProgressBar.setVisibility(View.GONE);
                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the list is emptied, including pages already shown, and a
                        // fixed failure message takes the grid's place.
                        loadingProgressBar.setVisibility(View.GONE);
                        offerLists.clear();
                        offerListsAdapter.notifyDataSetChanged();
                        if (error.getMessage() != null) {
                            Log.e("Error--", "" + error.getMessage());
                        }
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("Failed to get response");
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                // The stored access token is trimmed and stripped of newlines before use; when
                // none is stored, an empty accesstoken header is still sent.
                String accesstoken = sp.getString(Links.ACCESS_TOKEN);
                String accesstoken_trim = accesstoken != null ? accesstoken.trim().replace("\n","") : "";
                header.put("accesstoken", accesstoken_trim);
                header.put("Content-Type", "application/json; charset=utf-8");
                return header;
            }

        };

        // Each attempt gets 15000 ms, with Volley's default retry count; a backoff multiplier of
        // 1.0 keeps every retry at the same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        // One request queue is created on first use and shared by every call, including each
        // scroll-triggered page load.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(stringRequest);
    }


    public void searchResponse(String strResponse)
    {
        loadingProgressBar.setVisibility(View.GONE);
        try {
            OfferApiModel response = new OfferApiModel();
            Gson gson = new Gson();
            // Gson fills OfferApiModel from the raw JSON text; fields absent from the reply stay
            // null.
            response = gson.fromJson(strResponse, OfferApiModel.class);

            // Paging state changes only when the reply carries pagination with max_page_size. The
            // list is cleared on page 1, so a new spinner choice replaces the old items.
            // currentPage advances only when more than one page exists, so with max_page_size 1 it
            // stays at 1.
            if(response.pagination!=null && response.pagination.max_page_size!=null) {
                maxPage = response.pagination.max_page_size;
                if(currentPage==1) offerLists.clear(); // to empty list for loading first time
                if(maxPage>1) currentPage = currentPage + 1;
            }

            // data is preferred, and offers is used only when data is absent or empty, so one
            // handler can read replies that use either field.
            if(response.data!=null && response.data.size() > 0) {
                offerLists.addAll(response.data);
            } else if(response.offers!=null && response.offers.size() > 0)  {
                offerLists.addAll(response.offers);
            } else if(response.data.size()==0){
                // The empty-result message and heading both use the sub-category name stored on
                // MainActivity.
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No "+MainActivity.strSubCategoryName+" offers Found");
                tvSearchCount.setText(MainActivity.strSubCategoryName);
            }

            // The heading is set only when the first item has a named first sub-category, yet the
            // text still comes from MainActivity, not from the item.
            if(offerLists!=null && !offerLists.isEmpty() && offerLists.get(0).getSub_categories() != null && !offerLists.get(0).getSub_categories().isEmpty() && offerLists.get(0).getSub_categories().get(0).sub_category_name != null) {
                tvSearchCount.setText(MainActivity.strSubCategoryName);
            }

            offerListsAdapter.notifyDataSetChanged();
            fab.setVisibility(View.GONE);

        } catch(Exception e) {
            Log.e("Error----",""+e.toString());
        }
    }

}
