/*
 * Shows a grid of offers for the category held in MainActivity, fetched by POST in one of two
 * modes. With a "seeAll" argument it loads one see_all list of top products or latest offers and
 * hides the filter header. Otherwise a category spinner picks a filter, and offer_listing is paged
 * three items at a time as the user scrolls. onCreateView builds the views, then the list and
 * adapter, then the spinner listener, then the endless scroll listener. Each successful response
 * goes through parseOffers, which fills the shared offers list and moves the page counter on.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;



import com.valnedor.meclub.webservices.Links;

import app.util.EndlessScrollListener;

import app.ui2.AppUtils;

import app.adapter.OfferListAdapter;

import android.content.Context;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.OfferApiModel;
import com.valnedor.meclub.model.OfferLists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class OfferListFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so all instances share one list; setupRecyclerView replaces it each time a view is
     * built, and the adapter holds that same list, so changes followed by notifyDataSetChanged
     * show in the grid.
     */
    public static ArrayList<OfferLists> offers;
    RecyclerView recyclerView;
    public OfferListAdapter offerAdapter;
    View rootView;
    Context context;
    FragmentManager fragmentManager;
    private RecyclerView.LayoutManager layoutManager;
    FloatingActionButton fabAdd;
    TextView errorText, titleText;
    ProgressBar progressBar;
    private Spinner categorySpinner;

    /**
     * Filter sent with offer_listing, set from the spinner position.
     */
    private String filter = "";
    /**
     * page is the next page to request and starts at 1; maxPage comes from the last response's
     * pagination and stays 0 until one reports it, so until then page <= maxPage fails and the
     * scroll listener loads nothing more.
     */
    private int page = 1;
    private int maxPage = 0;
    SharedPreferencesHelper prefs;
    View activityContainer;
    private EndlessScrollListener scrollListener;
    /**
     * Created on the first fetch and torn down in onDestroyView.
     */
    private RequestQueue requestQueue;

    String url = "";

    private void setupSpinner() {


        // Besides user choices, the spinner reports its initial selection of position 0 once laid
        // out, which gives the filtered listing its first load with filter all.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // On selecting a spinner item
                switch (pos) {
                    // The spinner position picks the filter string sent to the server. Tickets,
                    // Beauty & Wellness and Others have no filter of their own and send an empty one.
                    case 0:
                        filter = "all";
                        break;
                    case 1:
                        filter = "topproducts";
                        break;
                    case 2:
                        filter = "latestoffers";
                        break;
                    case 4:
                        filter = "fashions";
                        break;
                    case 6:
                        filter = "electronics";
                        break;
                    case 7:
                        filter = "groceries";
                        break;
                    case 8:
                        filter = "service";
                        break;
                    default:
                        filter = "";
                        break;
                }
                // A new filter restarts paging: page goes back to 1 so parseOffers clears the old
                // list, and the scroll listener is reset so it can trigger load-more again. When
                // the network check fails nothing is fetched, and the new filter is only sent on a
                // later fetch.
                if (AppUtils.checkNetworkAndNotify(getContext(), activityContainer)) {
                    page = 1;
                    scrollListener.reset();
                    fetchOffers();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    /**
     * Builds the request for the current mode and queues it; Volley delivers the result on the
     * main thread, where success goes to parseOffers and failure empties the grid and shows an
     * error text. The progress bar is shown here and hidden in both callbacks.
     */
    private void fetchOffers() {
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        Map<String, String> params = null;
        // See-all mode: type is top_products when fromWhere says so, ignoring case, and
        // latest_offers for any other value; no page or filter is sent, so this mode loads a
        // single list.
        if (getArguments() != null && getArguments().getString("seeAll") != null) {

            if (getArguments().getString("fromWhere") != null) {
                if (getArguments().getString("fromWhere").equalsIgnoreCase("top_products")) {
                    params = new HashMap<>();
                    params.put("category_id", MainActivity.strCategoryId);
                    params.put("type", "top_products");
                } else {
                    params = new HashMap<>();
                    params.put("category_id", MainActivity.strCategoryId);
                    params.put("type", "latest_offers");
                }
                url = AppGlobalUrl.BASE_URL + "see_all";
            }


        } else {

            // Filtered mode sends the category, sub-category, spinner filter and current page,
            // three offers per page.
            params = new HashMap<>();
            params.put("category_id", MainActivity.strCategoryId);
            params.put("sub_category", MainActivity.strCategoryEndURL);
            params.put("filter", filter);
            params.put("page", String.valueOf(page));
            params.put("per_page", "3");
            url = AppGlobalUrl.BASE_URL + "offer_listing";
        }
        Log.e("--", "JSON_URL : " + url);
        final Request<JSONObject> offerListingRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                new JSONObject(params),
                response -> {
                    parseOffers(response.toString());
                    progressBar.setVisibility(View.GONE);
                },
                error -> {
                    progressBar.setVisibility(View.GONE);
                    // On failure the grid is emptied rather than left showing earlier results.
                    offers.clear();
                    offerAdapter.notifyDataSetChanged();
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                    }
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("Failed to get response");
                }
        ) {
            // Sent with every attempt: the stored token trimmed and stripped of newlines, or an
            // empty string when none is stored.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String accessToken = prefs.getString(Links.ACCESS_TOKEN);
                if (accessToken != null) {
                    accessToken = accessToken.trim().replace("\n", "");
                } else {
                    accessToken = "";
                }
                headers.put("accesstoken", accessToken);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        offerListingRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each attempt has a 15 second timeout, with Volley's default retry count and backoff.
        // One queue serves the view until it is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(offerListingRequest);
    }


    /**
     * Creates the shared offers list and the adapter bound to it; the column count comes from the
     * spanCount integer resource.
     */
    public void setupRecyclerView() {
        offers = new ArrayList<>();
        offerAdapter = new OfferListAdapter(getActivity(), offers, this.fragmentManager);
        layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.spanCount));
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(offerAdapter);
    }

    /**
     * Picks the header: the detail header when MainActivity.navigationSource is BackMenu,
     * otherwise the back header; navigationSource is then cleared so later screens start from an
     * empty value. In see-all mode the first fetch starts here, but it only queues a request, and
     * its callbacks, which use offers and offerAdapter, run later on the main thread after
     * setupRecyclerView has created them.
     */
    public void setupViews() {
        this.fragmentManager = getFragmentManager();
        context = getActivity();
        prefs = new SharedPreferencesHelper(context);
        activityContainer = getActivity().findViewById(android.R.id.content);
        RelativeLayout relBackHeader = (RelativeLayout) rootView.findViewById(R.id.backHeader);
        RelativeLayout relHeader = (RelativeLayout) rootView.findViewById(R.id.filterHeader);
        RelativeLayout relDetailHeader = (RelativeLayout) rootView.findViewById(R.id.header);
        if (MainActivity.navigationSource.equals("BackMenu")) {
            relDetailHeader.setVisibility(View.VISIBLE);
            relBackHeader.setVisibility(View.GONE);
        } else {
            relDetailHeader.setVisibility(View.GONE);
            relBackHeader.setVisibility(View.VISIBLE);
        }
        MainActivity.navigationSource = "";
        progressBar = rootView.findViewById(R.id.progressBar);
        errorText = rootView.findViewById(R.id.errorText);
        titleText = rootView.findViewById(R.id.titleText);
        fabAdd = rootView.findViewById(R.id.fabAdd);
        categorySpinner = rootView.findViewById(R.id.categorySpinner);
        fabAdd.setVisibility(View.GONE);
        if (getArguments() != null && getArguments().getString("seeAll") != null) {
            relHeader.setVisibility(View.GONE);
            fetchOffers();
        } else {
            relHeader.setVisibility(View.VISIBLE);
        }

        // The order of these labels fixes the positions setupSpinner maps to filters, so inserting
        // or moving one changes which filter each label sends.
        List<String> categories = new ArrayList<String>();
        categories.add("All");
        categories.add("Top Products");
        categories.add("Latest Offers");
        categories.add("Tickets");
        categories.add("Fashion");
        categories.add("Beauty & Wellness");
        categories.add("Electronics");
        categories.add("Groceries");
        categories.add("Services");
        categories.add("Others");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(dataAdapter);
    }

    /**
     * Gson maps the body to OfferApiModel. On page 1 the list is cleared before adding, and page
     * advances only when max_page_size is above 1. With max_page_size 3, the first response moves
     * page to 2, scrolling fetches pages 2 and 3, page ends at 4, and since 4 > 3 the scroll
     * listener stops. Items come from data when it is non-empty, else from offers. Any exception
     * is only logged.
     */
    public void parseOffers(String response) {
        progressBar.setVisibility(View.GONE);
        try {
            OfferApiModel offerListModel = new OfferApiModel();
            Gson gson = new Gson();
            offerListModel = gson.fromJson(response, OfferApiModel.class);

            if (offerListModel.pagination != null) {
                if (offerListModel.pagination.max_page_size != null) {
                    maxPage = offerListModel.pagination.max_page_size;
                    if (page == 1) {
                        offers.clear();
                    }
                    if (maxPage > 1) {
                        page = page + 1;
                    }
                }
            }
            if (offerListModel.data != null && offerListModel.data.size() > 0) {
                offers.addAll(offerListModel.data);
            } else if (offerListModel.offers != null && offerListModel.offers.size() > 0) {
                offers.addAll(offerListModel.offers);
            } else if (offerListModel.data.size() == 0) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("No " + MainActivity.strSubCategoryName + " offers Found");
                titleText.setText(MainActivity.strSubCategoryName);
            }

            // The title shows the sub-category name only when the first offer carries a named
            // sub-category.
            if (offers != null && !offers.isEmpty() && offers.get(0).getSub_categories() != null
                    && offers.get(0).getSub_categories().get(0).sub_category_name != null) {
                titleText.setText(MainActivity.strSubCategoryName);
            }
            offerAdapter.notifyDataSetChanged();
            fabAdd.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("Error----", "" + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the category filter on top of this screen in main_fragment_container; it is added,
        // not replaced, and put on the back stack so Back removes it.
        if (v.getId() == R.id.fabAdd) {
            CategoryFilterFragment categoryFilterFragment = new CategoryFilterFragment();
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            transaction.add(R.id.main_fragment_container, categoryFilterFragment);
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.offerListLayout, container, false);
        // Order matters: setupViews finds fabAdd and the views the others use, setupRecyclerView
        // creates layoutManager before it is cast below, and the spinner listener only reads
        // scrollListener when a selection arrives, after it has been assigned.
        setupViews();
        setupRecyclerView();
        setupSpinner();
        fabAdd.setOnClickListener(this);

        // The listener's own page argument is ignored; this fragment's page and maxPage decide
        // whether to load, and nothing loads without a network connection.
        scrollListener = new EndlessScrollListener((GridLayoutManager) layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (OfferListFragment.this.page <= maxPage) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        fetchOffers();
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.showToolbar = true;
    }

    @Override
    public void onDestroyView() {
        // Cancelling every pending request means Volley delivers no callbacks into this fragment's
        // destroyed views; the queue is stopped and dropped so the next view creates a fresh one.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }


}
