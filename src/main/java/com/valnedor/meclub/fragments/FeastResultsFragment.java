/*
 * Shows a paged grid of dining offers fetched with a Volley JSON POST, in one of two modes picked
 * by the fragment arguments: a "see all" list for a category, or a filtered search built from
 * static filter lists shared with the other feast fragments. onCreateView binds views, builds the
 * list, adapter and grid manager, then fires the first request; the endless scroll listener fires
 * the next pages in search mode. Responses are parsed into FeastSearchLists items held in one
 * static list that the adapter shares, so each parse ends with notifyDataSetChanged. Tapping an
 * offer opens its detail fragment with the offer id, and the eat button opens the filter fragment
 * on top.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.valnedor.meclub.Common.EndlessRecyclerOnScrollListener;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.Utils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.HomeApiModel;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeastResultsFragment extends Fragment implements View.OnClickListener {

    private Button btnSearch;
    private RecyclerView.LayoutManager mLayoutManager;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Paging state for search mode: currentPage is sent as "page" and only advanced by
     * searchResponse, maxPage comes from the response's max_page_size, and perPage is sent as
     * "per_page".
     */
    private int currentPage = 1;
    private int maxPage = 0;
    private int perPage = 4;
    TextView tvMessage;
    TextView tvSearchCount, layLabel;
    ProgressBar loadingProgressBar;
    /**
     * Static and read back in searchResponse, where an empty button text decides which result
     * label is shown.
     */
    public static Button btnEat;

    FragmentManager mFragmentManager;
    Fragment fragment;
    MainActivity ma;

    View snackbarView;
    Context context;
    private RequestQueue requestQueue;

    String JSON_URL = "";
    /**
     * Search filters sent by webRequest as the Cuisine, Location, Ambience and Spendings arrays;
     * this class only reads these four lists.
     */
    public static ArrayList<String> ambienceList = new ArrayList<>();
    public static ArrayList<String> cuisineList = new ArrayList<>();
    public static ArrayList<String> spendingList = new ArrayList<>();
    public static ArrayList<String> locationList = new ArrayList<>();
    SharedPreferencesHelper sp;
    /**
     * Recreated by feastSearchLists() and handed to the adapter by reference, so adding to or
     * clearing it and then notifying the adapter changes the grid.
     */
    public static List<FeastSearchLists> feastSearchLists;
    public static FeastSearchListsAdapter feastSearchListsAdapter;
    /**
     * Reassigned on every bind; it holds whichever item was bound last, not a selection.
     */
    public static FeastSearchLists feastSearchListsObject;
    /**
     * Snapshot of the last results shown while the eat button text was empty, restored when a
     * filtered search finds nothing.
     */
    public static List<FeastSearchLists> feastSearchListsTemp = new ArrayList<>();
    FragmentTransaction fragmentTransaction;
    RecyclerView rvResults;

    View rootView;

    public FeastResultsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.feast_result_fragment, container, false);
        // Starts lifecycle data collection in the analytics library's Config with the hosting
        // activity.
        Config.collectLifecycleData(getActivity());

        // Order matters: initialise binds the progress bar, message view and context that
        // webRequest uses, and feastSearchLists creates the grid manager that the scroll listener
        // below casts.
        initialise();
        feastSearchLists();
        webRequest();


        // The page arguments passed in are ignored; the fragment's own counters decide. With
        // max_page_size 3, the first response moves currentPage 1 to 2, later loads move it to 3
        // and 4, and then 4 <= 3 fails, so loading stops.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener((GridLayoutManager) mLayoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                if (currentPage <= maxPage && Utils.isNetworkAvailable(context)) {
                    webRequest();
                }
            }
        };

        rvResults.addOnScrollListener(endlessRecyclerOnScrollListener);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the button text from FeastFragment each time the fragment resumes, which
        // changes the label branch taken by the next searchResponse.
        btnEat.setText(FeastFragment.btnEatStr);

    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers; nulling it makes any later webRequest build a
        // fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEat:

                // The filter fragment is added over this one rather than replacing it, and the
                // back stack entry lets Back remove it and show these results again.
                fragment = new FeastFilterFragment();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null); // Here we are adding the transition to the backstack
                fragmentTransaction.add(android.support.design.R.id.container, fragment);
                fragmentTransaction.commit();


                break;


            default:
                break;
        }
    }

    /**
     * Must run after rootView is inflated. The activity stored in context is later used for the
     * Volley queue, network checks and Glide loads.
     */
    public void initialise() {

        mFragmentManager = getFragmentManager();
        context = getActivity();
        snackbarView = getActivity().findViewById(android.R.id.content);

        sp = new SharedPreferencesHelper(context);

        btnEat = rootView.findViewById(R.id.btnEat);
        CommonUtils.setFont(context, btnEat, CommonUtils.FONT_TYPE.OPEN_SANS);

        loadingProgressBar = rootView.findViewById(R.id.loadingProgressBar);
        tvMessage = rootView.findViewById(R.id.tvMessage);
        layLabel = rootView.findViewById(R.id.layLabel);
        CommonUtils.setFont(context, layLabel, CommonUtils.FONT_TYPE.OPEN_SANS_BOLD);
        btnEat.setOnClickListener(this);

        tvSearchCount = rootView.findViewById(R.id.tvSearchCount);
        CommonUtils.setFont(context, layLabel, CommonUtils.FONT_TYPE.OPEN_SANS_BOLD);

    }

    /**
     * Builds a new empty list and adapter on each view creation; the column count comes from an
     * integer resource.
     */
    public void feastSearchLists() {
        feastSearchLists = new ArrayList<>();
        feastSearchListsAdapter = new FeastSearchListsAdapter(getActivity(), feastSearchLists);
        mLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.gift_card_item_per_row));

        rvResults = rootView.findViewById(R.id.rvResults);

        rvResults.setNestedScrollingEnabled(false);
        rvResults.setLayoutManager(mLayoutManager);
        rvResults.setItemAnimator(new DefaultItemAnimator());
        rvResults.setAdapter(feastSearchListsAdapter);

    }

    /**
     * One offer as parsed from the response, all fields kept as strings; the id is parsed to an
     * int only when bound.
     */
    public class FeastSearchLists {
        public String id, restaurant_name, title, sub_category_name, category_name, category_id, image, offerHighlight;

        /**
         * Argument order differs from field order (image comes third, title sixth), so callers
         * must pass values in this constructor's order.
         */
        public FeastSearchLists(String id, String restaurant_name, String image, String category_name, String category_id, String title, String sub_category_name, String offerHighlight) {
            this.id = id;
            this.restaurant_name = restaurant_name;
            this.title = title;
            this.sub_category_name = sub_category_name;
            this.category_name = category_name;
            this.category_id = category_id;
            this.image = image;
            this.offerHighlight = offerHighlight;
        }
    }

    public class FeastSearchListsAdapter extends RecyclerView.Adapter<FeastSearchListsAdapter.MyViewHolder> {

        private Context mContext;
        private List<FeastSearchLists> itemlist;

        public class MyViewHolder extends RecyclerView.ViewHolder {


            public TextView tvTitle, tvCategory, tvHighlight, type;
            public ImageView thumbnail, icon;

            public CardView card_view;
            public LinearLayout rlRelay1;

            public MyViewHolder(View view) {
                super(view);

                tvTitle = view.findViewById(R.id.tvTitle);
                tvCategory = view.findViewById(R.id.tvCategory);
                tvHighlight = view.findViewById(R.id.tvHighlight);
                type = view.findViewById(R.id.type);

                thumbnail = view.findViewById(R.id.thumbnail);
                icon = view.findViewById(com.facebook.R.id.icon);

                card_view = view.findViewById(R.id.card_view);
                rlRelay1 = view.findViewById(R.id.ll_offer);

            }
        }

        /**
         * Keeps the list it is given rather than a copy, which is how the fragment's changes to
         * feastSearchLists reach the grid.
         */
        public FeastSearchListsAdapter(Context mContext, List<FeastSearchLists> itemlist) {
            this.mContext = mContext;
            this.itemlist = itemlist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feast_result_item, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            feastSearchListsObject = itemlist.get(position);
            // A null entry returns early, leaving the recycled holder showing whatever it was last
            // bound to.
            if (feastSearchListsObject == null) return;

            holder.tvTitle.setText(feastSearchListsObject.title == null ? "" : feastSearchListsObject.title);
            holder.tvCategory.setText(feastSearchListsObject.category_name == null ? "" : feastSearchListsObject.category_name);
            holder.tvHighlight.setText(feastSearchListsObject.restaurant_name == null ? "" : feastSearchListsObject.restaurant_name);
            // Shows the 1-for-1 string, plus " | " and the highlight when one exists; a highlight
            // of "Free dessert" gives the 1-for-1 text followed by " | Free dessert".
            holder.type.setText(getResources().getString(R.string._1_for_1).concat(feastSearchListsObject.offerHighlight == null ? "" : " | ".concat(feastSearchListsObject.offerHighlight)));

            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.feast_black));
            try {
                // Spaces in the image URL become %20 before trim, so " a b.jpg" loads as
                // "%20a%20b.jpg". Any exception while starting the load, such as a null image, is
                // printed and the thumbnail is left unchanged.
                Glide.with(context)
                        .load((feastSearchListsObject.image).replace(" ", "%20").trim())
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(holder.thumbnail);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            holder.card_view.setOnClickListener(v -> {
            });

            // The offer id is carried in the view id and read back on click
            holder.rlRelay1.setId(Integer.parseInt(feastSearchListsObject.id));

            holder.rlRelay1.setOnClickListener(view -> {

                Bundle bundle = new Bundle();

                // The int view id is turned back into a string for the detail fragment's
                // arguments.
                bundle.putString("feast_result_item_id", "" + view.getId());

                fragment = new FeastResultsDetailedFragment();
                fragment.setArguments(bundle);

                // The cast needs the adapter's context to be an activity; feastSearchLists()
                // passes getActivity().
                CommonUtils.addFragment(fragment, (FragmentActivity) mContext, android.support.design.R.id.container);

            });

        }

        @Override
        public int getItemCount() {
            return itemlist.size();
        }
    }

    /**
     * Builds FeastFragment.strFeatFilter from the filter categories and their check states, one
     * "name":[...] entry per category with only the checked item names, then appends the keyword.
     * With Cuisine (Thai and Italian checked) and Location (nothing checked) and keyword kw, it
     * gives {"Cuisine":["Thai","Italian"],"Location":[], query: "kw"}.
     */
    public void makePostURL() {

        // Reset on every call, so a null category list leaves an empty filter string.
        FeastFragment.strFeatFilter = "";
        if (FeastFilterFragment.feastFilterLists == null) {
            FeastFragment.strFeatFilter = "";
            Log.e("strFeatFilter ", "empty" + FeastFragment.strFeatFilter);
        } else {
            FeastFragment.strFeatFilter = "{";

            for (int i = 0; i < FeastFilterFragment.feastFilterLists.size(); i++) {

                FeastFragment.strFeatFilter = String.format("%s%s\"%s\":[", FeastFragment.strFeatFilter, (i == 0) ? "" : ",", FeastFilterFragment.feastFilterLists.get(i).category_name);

                ArrayList<FeastFilterFragment.Data> al_sub_category = FeastFilterFragment.feastFilterLists.get(i).al_sub_category;

                boolean comma = true;

                // Check states are looked up by category index, and each array needs at least one
                // entry per sub-category or checkSelected[j] goes out of bounds.
                boolean[] checkSelected = FeastFilterFragment.mChildCheckStates.get(i);

                for (int j = 0; j < al_sub_category.size(); j++) {

                    FeastFilterFragment.Data objData = al_sub_category.get(j);

                    if (checkSelected[j]) {
                        // The comma flag leaves out the separator before the first checked item,
                        // so a category with no checked items ends up as an empty [].
                        if (comma) {
                            FeastFragment.strFeatFilter = String.format("%s\"%s\"", FeastFragment.strFeatFilter, objData.item_name);
                            comma = false;
                        } else {
                            FeastFragment.strFeatFilter = String.format("%s,\"%s\"", FeastFragment.strFeatFilter, objData.item_name);
                        }
                    }
                }

                FeastFragment.strFeatFilter = String.format("%s]", FeastFragment.strFeatFilter);

            }


            FeastFragment.strFeatFilter = FeastFragment.strFeatFilter + ", query: \"" + FeastFragment.strFeastSearchKeyWord + "\"}";
            Log.e("strFeatFilter ", "-" + FeastFragment.strFeatFilter);
        }

    }

    /**
     * Holds the last filter string that parsed as a JSON object; a failed parse leaves its old
     * value.
     */
    String requestBody = "";

    /**
     * Builds the request body for the current mode, POSTs it with the stored access token, and
     * sends the reply to filterResponse in see-all mode or to searchResponse in search mode.
     */
    private void webRequest() {

        loadingProgressBar.setVisibility(View.VISIBLE);

        tvMessage.setVisibility(View.GONE);

        JSONObject jsonBody = new JSONObject();

        try {
            // See-all mode needs a non-null "seeAll" argument. Its URL is set only when
            // "fromWhere" is also present; otherwise JSON_URL keeps its previous value, "" on the
            // first call.
            if (getArguments() != null && getArguments().getString("seeAll") != null) {

                if (getArguments().getString("fromWhere") != null) {
                    // "top_products", compared ignoring case, keeps that type, and any other
                    // fromWhere value is sent as "latest_offers"; both use
                    // MainActivity.strCategoryId.
                    if (getArguments().getString("fromWhere").equalsIgnoreCase("top_products")) {
                        jsonBody.put("category_id", MainActivity.strCategoryId);
                        jsonBody.put("type", "top_products");

                    } else {
                        jsonBody.put("category_id", MainActivity.strCategoryId);
                        jsonBody.put("type", "latest_offers");
                    }
                    JSON_URL = AppGlobalUrl.BASE_URL + "see_all";
                }
            } else {
                jsonBody.put("query", FeastFilterFragment.filterFeast);

                // A non-empty filter list goes out as a JSON array of its strings and an empty one
                // as "". Putting the same array again on each pass still leaves the key holding
                // the full array.
                if (cuisineList.size() > 0) {
                    JSONArray cuisineArray = new JSONArray();
                    for (int i = 0; i < cuisineList.size(); i++) {
                        cuisineArray.put(String.valueOf(cuisineList.get(i)));
                        jsonBody.put("Cuisine", cuisineArray);
                    }
                } else {
                    jsonBody.put("Cuisine", "");
                }
                if (locationList.size() > 0) {
                    JSONArray locationArray = new JSONArray();
                    for (int i = 0; i < locationList.size(); i++) {
                        locationArray.put(String.valueOf(locationList.get(i)));
                        jsonBody.put("Location", locationArray);
                    }
                } else {
                    jsonBody.put("Location", "");
                }
                if (ambienceList.size() > 0) {
                    JSONArray ambienceListArray = new JSONArray();
                    for (int i = 0; i < ambienceList.size(); i++) {
                        ambienceListArray.put(String.valueOf(ambienceList.get(i)));
                        jsonBody.put("Ambience", ambienceListArray);
                    }
                } else {
                    jsonBody.put("Ambience", "");
                }

                if (spendingList.size() > 0) {
                    JSONArray spendingArray = new JSONArray();
                    for (int i = 0; i < spendingList.size(); i++) {
                        spendingArray.put(String.valueOf(spendingList.get(i)));
                        jsonBody.put("Spendings", spendingArray);
                    }
                } else {
                    jsonBody.put("Spendings", "");
                }
                // Only search mode sends page and per_page; see-all requests carry no paging.
                jsonBody.put("page", currentPage);
                jsonBody.put("per_page", perPage);

                // FeastFragment.from is cleared right after this check, so only the first request
                // after a search builds the filter string, and load-more requests take the else
                // branch and blank it.
                if (FeastFragment.from.equals("search")) {

                    makePostURL();

                } else {
                    FeastFragment.strFeatFilter = "";
                }
                FeastFragment.from = "";
                // An empty or malformed filter string makes the JSONObject constructor throw, and
                // that exception is swallowed here.
                try {
                    requestBody = new JSONObject(FeastFragment.strFeatFilter).toString();
                    Log.e("requestBody", "--" + requestBody);
                } catch (Exception e) {

                }
                JSON_URL = AppGlobalUrl.BASE_URL + "feast_1_for_1_listing_api";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("JSON_URL---", "" + JSON_URL);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL, jsonBody, response -> {

            // Uses the same argument test as the body builder, so a see-all reply replaces the
            // list and a search reply is handled page by page.
            if (getArguments() != null && getArguments().getString("seeAll") != null) {
                filterResponse(response.toString());
            } else {
                searchResponse(response.toString());
            }

            loadingProgressBar.setVisibility(View.GONE);

        }, error -> {

            // On failure the spinner hides and the message view shows the text from
            // Utils.getErrorMessage.
            loadingProgressBar.setVisibility(View.GONE);
            String message = Utils.getErrorMessage(error);
            Log.e("Error--", Utils.getErrorMessage(error));

            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
            }

            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String token = sp.getString(Links.ACEESS_TOKEN);
                // The stored token is trimmed and has newlines removed; with no stored token an
                // empty header is sent.
                params.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        // A 15 second timeout with Volley's default retry count and backoff. One request queue
        // is shared by all calls of this fragment.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created lazily on the application context, so it is built once per fragment
        // and again after onDestroy has cleared it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Gson reads only the pagination block; the offers themselves are read from the raw JSON
     * below.
     */
    public void searchResponse(String reponse) {
        Utils.hideKeyboard(getActivity());
        loadingProgressBar.setVisibility(View.GONE);
        try {
            HomeApiModel model = new HomeApiModel();
            model = new Gson().fromJson(reponse, HomeApiModel.class);
            if (model.pagination != null
                    && model.pagination.max_page_size != null) {
                maxPage = model.pagination.max_page_size;
                // The list is cleared only for page 1, so later pages append. The page counter
                // advances only when max_page_size is above 1.
                if (currentPage == 1) {
                    feastSearchLists.clear();
                }
                if (maxPage > 1) {
                    currentPage++;
                }
            }

            JSONArray array = null;

            // A single object reply is wrapped into a one-element array, so "{...}" becomes
            // "[{...}]". An empty reply makes substring throw, and the outer catch leaves the list
            // unchanged.
            String res = reponse.substring(0, 1).equals("[") ? reponse : ("[" + reponse + "]");
            array = new JSONArray(res);

            // The count is the number of top-level response objects, so a wrapped single object
            // shows 1 however many offers its data array holds.
            tvSearchCount.setText("Results - " + array.length() + " items");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                JSONArray data = new JSONArray(object.getString("data"));

                for (int j = 0; j < data.length(); j++) {
                    JSONObject dt = data.getJSONObject(j);

                    // A missing key throws from getString and skips only that offer; the rest of
                    // the page still loads.
                    try {

                        String id = dt.getString("id");
                        String restaurant_name = dt.getString("restaurant_name");
                        String image = dt.getString("image");
                        String sub_category_name = dt.getString("sub_category_name");
                        String category_id = dt.getString("category_id");
                        String category_name = dt.getString("category_name");
                        String title = dt.getString("title");
                        String offerHighlight = dt.getString("offer_highlight");

                        FeastSearchLists objTemp = new FeastSearchLists(id, restaurant_name, image, category_name, category_id, title, sub_category_name, offerHighlight);
                        feastSearchLists.add(objTemp);
                    } catch (Exception e) {
                        Log.e("Error----", "" + e.toString());
                    }
                }

            }

            layLabel.setVisibility(View.VISIBLE);

            // With an empty button text the results are saved as the fallback. With a non-empty
            // text and no results, that fallback is put back into the list and the no-matches
            // label is shown.
            if ("".equals(btnEat.getText().toString())) {
                feastSearchListsTemp.clear();
                feastSearchListsTemp.addAll(feastSearchLists);
                layLabel.setText(getResources().getString(R.string.pick_a_restaurant));
            } else  if(feastSearchLists.size() == 0){
                feastSearchLists.addAll(feastSearchListsTemp);


                layLabel.setText(getResources().getString(R.string.no_matches_feast));

            } else {
                layLabel.setText(getResources().getString(R.string.enjoy_your_meal));

            }

            // A single notify after all items are added redraws the grid once for the whole page.
            feastSearchListsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Error----", "" + e.toString());
        }
    }

    /**
     * Replaces the list with the "offers" of each response object and never touches the paging
     * fields. maxPage therefore stays 0, so in see-all mode the load-more check 1 <= 0 fails and
     * only one page is ever requested.
     */
    public void filterResponse(String reponse) {
        Utils.hideKeyboard(getActivity());
        loadingProgressBar.setVisibility(View.GONE);
        feastSearchLists.clear();
        // The notify right after the clear empties the grid before parsing, so a failed parse
        // leaves it blank.
        feastSearchListsAdapter.notifyDataSetChanged();
        try {

            JSONArray array = null;
            String res = reponse.substring(0, 1).equals("[") ? reponse : ("[" + reponse + "]");
            array = new JSONArray(res);

            tvSearchCount.setText("Results - " + array.length() + " items");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                JSONArray data = new JSONArray(object.getString("offers"));

                for (int j = 0; j < data.length(); j++) {
                    JSONObject dt = data.getJSONObject(j);

                    try {

                        String id = dt.getString("id");
                        String restaurant_name = dt.getString("restaurant_name");
                        String image = dt.getString("image");
                        String sub_category_name = dt.getString("sub_category_name");
                        String category_id = dt.getString("category_id");
                        String category_name = dt.getString("category_name");
                        String title = dt.getString("title");
                        String offerHighlight = dt.getString("offer_highlight");

                        FeastSearchLists objTemp = new FeastSearchLists(id, restaurant_name, image, category_name, category_id, title, sub_category_name, offerHighlight);
                        feastSearchLists.add(objTemp);
                    } catch (Exception e) {
                        Log.e("Error----", "" + e.toString());
                    }
                }


            }
            // The message view shows only when no offers parsed, including when every offer was
            // skipped by the inner catch.
            if (feastSearchLists.size() == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No data for this search");
            }
            feastSearchListsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Error----", "" + e.toString());
        }
    }
}
