/*
 * Shows a paged grid of deals fetched from the top_deals endpoint. onCreateView inflates the
 * layout, loads the context and preferences, sends the first request when the network is up,
 * builds the grid, then attaches a scroll listener that requests further pages. Each Volley POST
 * response is parsed with Gson, merged into the shared offerLists, and shown through a fresh
 * adapter. currentPage and maxPage carry the paging position between requests, and the single
 * request queue lives until onDestroy stops it.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import app.util.EndlessScrollListener;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.adapter.fragments.DealsListsAdapter;
import com.valnedor.meclub.model.DealApiModel;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.model.StoriesModel;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.FragmentDealsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DealsFragment extends Fragment {
    private DealApiModel homeApiModel;
    private FragmentDealsBinding binding;
    private ArrayList<OfferLists> offerLists = new ArrayList<>();
    private ArrayList<StoriesModel> storiesModels = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private DealsListsAdapter dealsListsAdapter;
    private FragmentManager mFragmentManager;
    /**
     * currentPage is the next page to ask for, and maxPage stays 0 until a response carries
     * pagination, so scrolling before the first reply requests nothing.
     */
    private int currentPage = 1, maxPage = 0;
    private int perPage = 3;
    private EndlessScrollListener endlessRecyclerOnScrollListener;
    private Context context;
    private SharedPreferencesHelper sp;
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts dispatch of pending page requests, and clearing the field lets
        // homeRequest build a new queue if it runs again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_deals, container, false);
        // This must run before homeRequest, which reads context and sp.
        initializedControl();
        if (AppUtils.isNetworkAvailable(context))
            homeRequest();
        dealsResults();
        // The cast holds only because dealsResults has just set mLayoutManager to a
        // GridLayoutManager.
        endlessRecyclerOnScrollListener = new EndlessScrollListener((GridLayoutManager) mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener's own page argument is ignored; the fragment's counters decide
                // whether another page is fetched.
                if (currentPage <= maxPage) {
                    if (AppUtils.isNetworkAvailable(context))
                        homeRequest();
                }

            }
        };
        binding.rvDealResults.addOnScrollListener(endlessRecyclerOnScrollListener);

        return binding.getRoot();
    }

    private void initializedControl() {
        context = getContext();
        mFragmentManager = getFragmentManager();
        sp = new SharedPreferencesHelper(context);
    }

    public void dealsResults() {
        // The column count comes from a resource integer, so it can differ per screen
        // configuration.
        mLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.gift_card_item_per_row));
        binding.rvDealResults.setNestedScrollingEnabled(false);
        binding.rvDealResults.setLayoutManager(mLayoutManager);
        dealsListsAdapter = new DealsListsAdapter(getActivity(), offerLists, mFragmentManager);
        binding.rvDealResults.setItemAnimator(new DefaultItemAnimator());
        binding.rvDealResults.setAdapter(dealsListsAdapter);
    }

    private void homeRequest() {
        // The spinner shows and any earlier error text hides while a page loads.
        binding.loading.loadingProgressBar.setVisibility(View.VISIBLE);
        binding.loading.tvMessage.setVisibility(View.GONE);
        String JSON_URL = AppGlobalUrl.BASE_URL + "top_deals";
        Log.e("--", "JSON_URL : " + JSON_URL);
        JSONObject jsonBody = new JSONObject();
        try {
            // Paging values are sent as strings, for example {"page":"2","per_page":"3"}.
            jsonBody.put("page", String.valueOf("" + currentPage));
            jsonBody.put("per_page", String.valueOf("" + perPage));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, JSON_URL, jsonBody,
                response -> {
                    Log.e("response----", "" + response);
                    binding.loading.loadingProgressBar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    if (response != null) {
                        homeApiModel = gson.fromJson(response.toString(), DealApiModel.class);
                        // Paging state changes only when the response has max_page_size, but data
                        // items are appended either way.
                        if (homeApiModel.pagination != null && homeApiModel.pagination.max_page_size != null) {
                            maxPage = homeApiModel.pagination.max_page_size;
                            // A first-page reply replaces earlier items instead of adding to them.
                            if (currentPage == 1)
                                offerLists.clear();
                            // With max_page_size 3, the replies raise currentPage to 2, then 3,
                            // then 4, after which 4 <= 3 fails and scrolling stops loading.
                            if (maxPage > 1)
                                currentPage++;
                        }
                        if (homeApiModel.data != null) {
                            offerLists.addAll(homeApiModel.data);
                        }

                    }
                    // A new adapter over the same list is set after every reply, so the grid
                    // redraws from the whole accumulated list.
                    dealsListsAdapter = new DealsListsAdapter(getActivity(), offerLists, mFragmentManager);
                    binding.rvDealResults.setAdapter(dealsListsAdapter);
                }, error -> {
            // currentPage is not advanced on failure, so the next scroll asks for the same page
            // again, and the error text replaces the spinner.
            binding.loading.loadingProgressBar.setVisibility(View.GONE);
            String msg = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null)
                Log.e("Error--", "" + error.getMessage());
            binding.loading.tvMessage.setVisibility(View.VISIBLE);
            binding.loading.tvMessage.setText(msg);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String token = sp.getString(Links.ACCESS_TOKEN);
                // The stored token is trimmed and stripped of newlines before it goes into the
                // header, and a missing token sends an empty value.
                params.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        // One request queue is built on the first page request and reused for later pages.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        // Each call queues exactly one page request, and the retry policy gives a 15-second
        // timeout, one retry and an unchanged timeout on that retry.
        requestQueue.add(request);
    }
}
