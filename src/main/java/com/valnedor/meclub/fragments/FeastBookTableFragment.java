/*
 * Shows a searchable, paged grid of bookable merchants that it fetches as JSON with Volley.
 * onCreateView builds the views and requests the first page of 10. It also attaches a scroll
 * listener that asks for later pages. The search button, the keyboard action and clearing the box
 * each reset to page 0 and send a new request. webRequest sends a GET for whatever JSON_URL holds
 * at that moment. searchResponse parses the reply with Gson into FeastSearchLists rows and updates
 * currentPage and pageSize, which onLoadMore reads. Tapping a row's offer area asks the user to
 * log in, or opens a confirm dialog that shows the merchant link in WebDetailedFragment.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import app.util.EndlessScrollListener;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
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

public class FeastBookTableFragment extends Fragment implements View.OnClickListener {
    Context context;
    private Button ivSearchResult;
    public EditText etSearchEat;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Counts the full pages received since the last reset. It is the multiplier for the next
     * offset, and a value of 0 tells searchResponse to clear the list instead of appending to it.
     */
    private int currentPage = 0;
    /**
     * Size of the most recent page received. It is 0 when the reply had no merchants, which stops
     * further page loads.
     */
    private int pageSize = 0;
    private int maxPage = 0;
    private int perPage = 4;
    private EndlessScrollListener endlessRecyclerOnScrollListener;
    public static ArrayList<String> ambienceList = new ArrayList<>();
    public static ArrayList<String> cuisineList = new ArrayList<>();
    public static ArrayList<String> spendingList = new ArrayList<>();
    public static ArrayList<String> locationList = new ArrayList<>();
    TextView labelScreen;
    /**
     * These static fields are replaced each time feastSearchLists runs, so they always point at
     * the list and adapter of the most recently created view.
     */
    public static FeastSearchListsAdapter feastSearchListsAdapter;
    public static List<FeastSearchLists> feastSearchLists;
    public static FeastSearchLists feastSearchListsObject;
    RecyclerView rvResults;
    ProgressBar loadingProgressBar;
    Fragment fragment;
    FragmentManager mFragmentManager;
    SharedPreferencesHelper sp;
    /**
     * Every trigger sets this before calling webRequest, which reads it at call time to build the
     * request.
     */
    String JSON_URL = "";
    private RequestQueue requestQueue;
    MainActivity ma;
    TextView tvMessage, tvSearchCount;
    View rootView, snackbarView;

    FragmentTransaction fragmentTransaction;

    public FeastBookTableFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatchers and drops the reference, so a later webRequest would build
        // a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.feast_result_book_table_fragment, container, false);
        // Reports lifecycle data for the hosting activity to the Adobe Mobile analytics library.
        Config.collectLifecycleData(getActivity());
        // initialise must run first because it sets context and the views. feastSearchLists needs
        // rootView and creates the list and adapter that searchResponse fills.
        initialise();
        feastSearchLists();
        if (AppUtils.isNetworkAvailable(context)) {
            // With no network, nothing is requested and the grid stays empty with no message
            // shown.
            JSON_URL = AppGlobalUrl.BASE_URL_QUANDOO + "merchants?place=singapore&radius=10&bookable=true&offset=0&limit=10";
            webRequest();
        }

        // The listener is created after webRequest, but Volley delivers responses on the main
        // thread after onCreateView returns. So the listener already exists when searchResponse
        // uses it. The cast needs the GridLayoutManager built in feastSearchLists.
        endlessRecyclerOnScrollListener = new EndlessScrollListener((GridLayoutManager) mLayoutManager) {
            @Override
            public void onLoadMore(int current_page, int itemsCount) {

                // Load-more runs only once at least one full page has arrived (currentPage >= 1),
                // and only while the last page received was full. Otherwise scrolling triggers no
                // request, so no page is fetched twice.
                if (currentPage >= 1 && pageSize >= 10 && AppUtils.isNetworkAvailable(context)) {
                    // The current box text decides the query, so an empty box pages through the
                    // unfiltered listing and a non-empty box pages through the search. The offset
                    // value sent is currentPage times the page size of 10.
                    if (etSearchEat.getText().length() == 0) {

                        // Example: after two full pages currentPage is 2, so offset=20 requests
                        // results 21 to 30.
                        JSON_URL = AppGlobalUrl.BASE_URL_QUANDOO + "merchants?place=singapore&radius=10&bookable=true&offset=" + String.valueOf(currentPage * 10) + "&limit=10";
                    } else {
                        // Uri.encode percent-encodes the typed text, so a space becomes %20 and
                        // characters such as & cannot break the query string.
                        JSON_URL = AppGlobalUrl.BASE_URL_QUANDOO + "merchants?query=" + Uri.encode(etSearchEat.getText().toString()) + "&place=singapore&radius=10&bookable=true&offset=" + String.valueOf(currentPage * 10) + "&limit=10";
                    }
                    webRequest();
                }
            }
        };
        // Attached to the grid so that scrolling drives the onLoadMore check above.
        rvResults.addOnScrollListener(endlessRecyclerOnScrollListener);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void initialise() {
        mFragmentManager = getFragmentManager();
        context = getActivity();
        snackbarView = getActivity().findViewById(android.R.id.content);
        sp = new SharedPreferencesHelper(context);


        etSearchEat = (EditText) rootView.findViewById(R.id.etSearchEat);
        ivSearchResult = (Button) rootView.findViewById(R.id.ivSearchResult);
        CommonUtils.setFont(context, ivSearchResult, CommonUtils.FONT_TYPE.OPEN_SANS);

        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvSearchCount = (TextView) rootView.findViewById(R.id.tvSearchCount);
        labelScreen = rootView.findViewById(R.id.labelScreen);
        CommonUtils.setFont(context, labelScreen, CommonUtils.FONT_TYPE.OPEN_SANS_BOLD);

        // The search button only searches non-empty text. Resetting currentPage to 0 makes
        // searchResponse replace the list instead of appending to it.
        ivSearchResult.setOnClickListener(v -> {
            if (etSearchEat.getText().toString().length() > 0 && AppUtils.isNetworkAvailable(context)) {
                JSON_URL = AppGlobalUrl.BASE_URL_QUANDOO + "merchants?query=" + Uri.encode(etSearchEat.getText().toString()) + "&place=singapore&radius=10&bookable=true&offset=0&limit=10";
                currentPage = 0;
                webRequest();
            }
        });

        // Any editor action, not only a search key, runs this. Returning false leaves the event
        // unconsumed, so the EditText's default handling of the action still runs.
        etSearchEat.setOnEditorActionListener((v, actionId, event) -> {
            if (etSearchEat.getText().toString().length() > 0 && AppUtils.isNetworkAvailable(context)) {
                currentPage = 0;
                JSON_URL = AppGlobalUrl.BASE_URL_QUANDOO + "merchants?query=" + Uri.encode(etSearchEat.getText().toString()) + "&place=singapore&radius=10&bookable=true&offset=0&limit=10";
                webRequest();
            }
            return false;
        });

        etSearchEat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit but only sends a request once the box becomes empty,
                // reloading the unfiltered first page. Typing text alone never starts a search.
                if (etSearchEat.getText().toString().length() == 0 && AppUtils.isNetworkAvailable(context)) {
                    currentPage = 0;
                    JSON_URL = AppGlobalUrl.BASE_URL_QUANDOO + "merchants?place=singapore&radius=10&bookable=true&offset=0&limit=10";

                    webRequest();
                }
            }
        });

    }

    public void feastSearchLists() {
        // The adapter holds this same list object, which searchResponse clears and fills, so
        // notifyDataSetChanged picks up those changes.
        feastSearchLists = new ArrayList<>();
        feastSearchListsAdapter = new FeastSearchListsAdapter(getActivity(), feastSearchLists);
        // The column count comes from an integer resource, so it can differ between device
        // configurations.
        mLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.gift_card_item_per_row));
        rvResults = (RecyclerView) rootView.findViewById(R.id.rvfeastsResults);
        rvResults.setNestedScrollingEnabled(false);
        rvResults.setLayoutManager(mLayoutManager);
        rvResults.setItemAnimator(new DefaultItemAnimator());
        rvResults.setAdapter(feastSearchListsAdapter);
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
                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvCategory = (TextView) view.findViewById(R.id.tvCategory);
                tvHighlight = (TextView) view.findViewById(R.id.tvHighlight);


                type = (TextView) view.findViewById(R.id.type);
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                icon = (ImageView) view.findViewById(R.id.icon);
                card_view = (CardView) view.findViewById(R.id.card_view);
                rlRelay1 = (LinearLayout) view.findViewById(R.id.ll_offer);
            }
        }


        public FeastSearchListsAdapter(Context mContext, List<FeastSearchLists> itemlist) {
            this.mContext = mContext;
            this.itemlist = itemlist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feast_result_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The bound item goes into the shared static field, and the lines below read it only
            // during this bind. The click listener below reads position instead.
            feastSearchListsObject = itemlist.get(position);
            if (feastSearchListsObject == null) {
                return;
            }

            holder.tvTitle.setText((feastSearchListsObject.title == null) ? "" : feastSearchListsObject.title);
            holder.tvCategory.setText((feastSearchListsObject.sub_category_name == null) ? "" : feastSearchListsObject.sub_category_name);
            holder.tvHighlight.setText((feastSearchListsObject.restaurant_name == null) ? "" : feastSearchListsObject.restaurant_name);

            // Every row gets the same book-a-table label, whatever its data.
            holder.type.setText(getResources().getString(R.string.book_a_table));

            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.feast_black));


            try {
                // Spaces in the image URL become %20 before loading. A null image string throws
                // here and is only logged, so no load starts for that row.
                Glide.with(mContext).load(feastSearchListsObject.image.replace(" ", "%20").trim()).apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1)).into(holder.thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.card_view.setOnClickListener(v -> {
            });
            // The view id is taken from the merchant id, which must parse as an int.
            holder.rlRelay1.setId(Integer.parseInt(feastSearchListsObject.id));


            holder.rlRelay1.setOnClickListener(v -> {
                // An empty stored SSO id counts as not logged in, so the login alert appears
                // instead of the dialog. getString must return a non-null value for equals to
                // work.
                if (sp.getString(Links.SSO_ID).equals("")) {
                    MainActivity.showAlertLogin((Activity) context);
                } else {
                    // The position captured at bind time is passed on. The dialog looks up the row
                    // again only when Yes is pressed.
                    cofirmDialog(position);
                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts the shared list that searchResponse fills, so the count grows as pages are
            // appended.
            return itemlist.size();
        }

        public void cofirmDialog(int position) {
            // The dialog is built on the fragment's context. Being cancelable, it also closes on
            // back or on a tap outside it.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_voucher_confirm);

            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);

            TextView tvTemp1 = (TextView) dialog.findViewById(R.id.tvTemp1);
            TextView tvTemp2 = (TextView) dialog.findViewById(R.id.tvTemp2);
            // Both message lines come from string resources. The layout's own text is overwritten.
            tvTemp1.setText(context.getString(R.string.location_alert_message));
            tvTemp2.setText(context.getString(R.string.do_you_still_wish_to_proceed));

            btnYes.setOnClickListener(v -> {
                // Yes opens WebDetailedFragment with sharing hidden. It passes the merchant's
                // first link href, which searchResponse stored in category_id, as web_url.
                Fragment fragment = new WebDetailedFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_to_show_share", false);
                bundle.putString("web_url", itemlist.get(position).category_id);
                fragment.setArguments(bundle);
                CommonUtils.setFragment(fragment, false, getActivity(), R.id.main_fragment_container);
                dialog.dismiss();
            });
            btnNo.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Row model for one merchant. The constructor's parameter order differs from the field order,
     * so callers must match the parameter list.
     */
    public class FeastSearchLists {
        public String id, title, restaurant_name, sub_category_name, category_name, category_id, image;

        public FeastSearchLists(String id, String restaurant_name, String image, String category_name, String category_id, String title, String sub_category_name) {
            this.id = id;
            this.restaurant_name = restaurant_name;
            this.title = title;
            this.sub_category_name = sub_category_name;
            this.category_name = category_name;
            this.category_id = category_id;
            this.image = image;
        }
    }

    private void webRequest() {
        // The spinner shows and the message hides before each request. The success path hides the
        // spinner in searchResponse, and the error path hides it below.
        loadingProgressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        Log.e("JSON_URL---", "" + JSON_URL);
        // The parsed JSONObject is turned back into a string so that searchResponse can parse it
        // with Gson into HomeApiModel.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, JSON_URL, null,
                response -> {
                    searchResponse(response.toString());
                },
                error -> {
                    // On failure only the spinner and message change. The list and currentPage
                    // stay as they were, so the same page can be requested again.
                    loadingProgressBar.setVisibility(View.GONE);
                    String errorMessage = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                    }
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText(errorMessage);
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };
        // The request times out after 15 seconds and is retried once. The backoff multiplier of
        // 1.0 gives the retry the same 15-second timeout.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        15000,
                        1,
                        1.0f));
        // One request queue is created on first use and shared by later searches and page loads.
        if (requestQueue == null) {
            // The application context keeps the queue from holding a reference to the activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    public void searchResponse(String response) {
        // The keyboard is hidden on every response, page loads included.
        AppUtils.hideKeyboard(getActivity());
        loadingProgressBar.setVisibility(View.GONE);
        try {
            HomeApiModel homeApiModel = new HomeApiModel();
            homeApiModel = new Gson().fromJson(response, HomeApiModel.class);

            // Page 0 means a first load or a new search, so the old rows are dropped. Later pages
            // are appended instead.
            if (currentPage == 0) {
                feastSearchLists.clear();
            }
            // A missing merchants array counts as an empty page, so pageSize is 0 and onLoadMore
            // sends no further request.
            pageSize = (homeApiModel.merchants != null) ? homeApiModel.merchants.size() : 0;
            if (homeApiModel.merchants != null && homeApiModel.merchants.size() > 0) {
                // A full page means there may be more results to load
                if (homeApiModel.merchants.size() >= 10) {
                    // Example: 10 results move currentPage from 0 to 1, so the next load uses
                    // offset 10. With 7 results currentPage stays put, and pageSize 7 blocks
                    // further loads.
                    currentPage++;
                }
                for (int i = 0; i < homeApiModel.merchants.size(); i++) {
                    // Each merchant is parsed in its own try block. An empty images or links list,
                    // or a missing location, skips only that merchant.
                    try {
                        String id = homeApiModel.merchants.get(i).id;
                        String image = homeApiModel.merchants.get(i).images.get(0).url;
                        String category_id = homeApiModel.merchants.get(i).links.get(0).href;
                        String title = homeApiModel.merchants.get(i).name;
                        String sub_category_name = homeApiModel.merchants.get(i).location.address.street;

                        // Both restaurant_name and category_name get the fixed value "Singapore".
                        // The street address goes into sub_category_name.
                        FeastSearchLists tempFeastSearchLists = new FeastSearchLists(id, "Singapore", image, "Singapore", category_id, title, sub_category_name);
                        feastSearchLists.add(tempFeastSearchLists);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The message depends on the whole list. After an appended page the earlier rows
            // remain, so it is not shown.
            if (feastSearchLists.size() == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No data for this search");
            }
            feastSearchListsAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
        } catch (Exception e) {
            // A parse failure or a null model is only logged. The spinner is already hidden, and
            // the adapter is not notified.
            Log.e("Error----", "" + e.toString());
        }
    }

}
