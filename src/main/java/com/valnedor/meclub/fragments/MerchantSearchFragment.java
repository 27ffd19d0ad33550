/*
 * Lists bookable merchants near Singapore in a grid, fetched with Volley from a remote merchants
 * endpoint and filtered by a free-text query. onCreateView binds views, builds the list and
 * adapter, loads an unfiltered first page and attaches an endless-scroll listener that requests
 * further pages of 10 by offset. onResponse parses each JSON reply with Gson into Merchant rows,
 * which either replace the list (page 0) or are appended to it. Tapping a row's action area sends
 * a signed-out user into the login flow and shows a signed-in user a reserve-table dialog, which
 * opens the merchant link in a WebViewFragment.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.valnedor.meclub.webservices.Links;
import com.valnedor.meclub.utils.SdkInitializer;
import app.ui2.AppUtils;
import com.valnedor.meclub.utils.CommonUtils;
import app.util.EndlessScrollListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.HomeApiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class MerchantSearchFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {

    /**
     * Static, so the list, adapter and last-bound merchant are shared by every instance of this
     * fragment; setupRecyclerView replaces the list and adapter each time the view is created.
     */
    public static List<Merchant> merchants;
    public static MerchantAdapter merchantAdapter;
    public static Merchant selectedMerchant;

    private EndlessScrollListener scrollListener;
    private RecyclerView.LayoutManager layoutManager;
    private Button searchButton;

    /**
     * page counts full pages received since the last reset to 0, and pageSize is the item count of
     * the latest response. Together they gate loading more: after a first reply of 10 items page
     * is 1, so the next request uses offset 10.
     */
    private int page = 0;
    private int pageSize = 0;

    androidx.fragment.app.FragmentManager fragmentManager;
    public EditText searchInput;
    RecyclerView recyclerView;
    SharedPreferencesHelper preferences;
    Context context;
    public static ArrayList<String> idList = new ArrayList<>();
    public static ArrayList<String> nameList = new ArrayList<>();
    public static ArrayList<String> streetList = new ArrayList<>();
    public static ArrayList<String> imageList = new ArrayList<>();
    View contentView, rootView;
    /**
     * Request URL, built by the search, text-change and scroll handlers just before they call
     * fetchMerchants, which reads it.
     */
    String url = "";
    private int columnCount = 4;
    TextView errorText, emptyTitleText, titleText;
    ProgressBar progressBar;

    //Volley api call
    private void fetchMerchants() {
        // Shows the spinner and hides any earlier error. On success onResponse hides the spinner;
        // on failure the error handler below hides it and shows the Volley error message.
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        Log.e("JSON_URL---", url + "");

        JsonObjectRequest jsonRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.GET, url, null,
                        response -> {
                            MerchantSearchFragment.this.onResponse(response.toString());
                        }, error -> {
            progressBar.setVisibility(View.GONE);
            String error_msg = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null) {
                Log.e("Error--", error.getMessage() + "");
            }
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(error_msg);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // The first attempt times out after 15 seconds, and the single retry after 30, because the
        // backoff multiplier of 1.0 adds the whole current timeout again.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // A new request queue is created on every call, using the activity context set in
        // setupViews.
        Volley.newRequestQueue(context).add(jsonRequest);
    }

    public void setupRecyclerView() {
        // The new adapter holds this same List object, so onResponse can change merchants in place
        // and only needs notifyDataSetChanged.
        merchants = new ArrayList<>();
        merchantAdapter = new MerchantAdapter(getActivity(), merchants);
        // Column count comes from the grid_columns integer resource.
        layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_columns));
        recyclerView = rootView.findViewById(R.id.searchList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(merchantAdapter);
    }

    //setup views
    public void setupViews() {
        fragmentManager = getFragmentManager();
        // context must be set here, before onCreateView checks network availability and before
        // fetchMerchants builds its queue.
        context = getActivity();
        contentView = (getActivity().findViewById(android.R.id.content));
        preferences = new SharedPreferencesHelper(context);

        searchInput = rootView.findViewById(R.id.searchInput);
        searchButton = rootView.findViewById(R.id.searchButton);
        AppUtils.getTypefaceFromFonts(context, searchButton, AppUtils.FontStyle.OPEN_SANS);
        progressBar = rootView.findViewById(R.id.merchantlistProgress);
        errorText = rootView.findViewById(R.id.errorText);
        emptyTitleText = rootView.findViewById(R.id.emptyTitleText);
        titleText = rootView.findViewById(R.id.titleText);
        AppUtils.getTypefaceFromFonts(context, titleText, AppUtils.FontStyle.OPEN_SANS_BOLD);
        searchButton.setOnClickListener(mView -> {
            // Ignores empty queries and offline state; a new search restarts at page 0 with offset
            // 0, so onResponse clears the old results.
            if(searchInput.getText().toString().length() > 0 && AppUtils.isNetworkAvailable(context)){
                url = AppGlobalUrl.BASE_URL_QUANDOO + "merchants?query=" + Uri.encode(searchInput.getText().toString()) + "&place=singapore&radius=10&bookable=true&offset=0&limit=10";
                page = 0;
                fetchMerchants();
            }
        });


        // Runs the same search as the button; returning false leaves the editor action to its
        // default handling.
        searchInput.setOnEditorActionListener((tv, keyCode, event) -> {
            if(searchInput.getText().toString().length() > 0 && AppUtils.isNetworkAvailable(context)){
                page = 0;
                url = AppGlobalUrl.BASE_URL_QUANDOO + "merchants?query=" + Uri.encode(searchInput.getText().toString()) + "&place=singapore&radius=10&bookable=true&offset=0&limit=10";
                fetchMerchants();
            }
            return false;
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field reloads the unfiltered list from offset 0, so deleting the
                // query restores the default results.
                if(searchInput.getText().toString().length() == 0 && AppUtils.isNetworkAvailable(context)){
                    page = 0;
                    url = AppGlobalUrl.BASE_URL_QUANDOO + "merchants?place=singapore&radius=10&bookable=true&offset=0&limit=10";
                    fetchMerchants();
                }
            }
        });
    }

    //parse response
    public void onResponse(String json) {
        // Hides the keyboard and spinner before parsing; the outer catch only logs a failure in
        // parsing or updating.
        AppUtils.hideKeyboard(getActivity());
        progressBar.setVisibility(View.GONE);
        try {
            Gson gson = new Gson();
            HomeApiModel response = new HomeApiModel();
            response = gson.fromJson(json, HomeApiModel.class);
            // Page 0 means a fresh search or the first load, so previous results are dropped
            // before the new ones are added.
            if (page == 0) {
                merchants.clear();
            }
            pageSize = (response.merchants != null) ? response.merchants.size() : 0;
            if (response.merchants != null && response.merchants.size() > 0) {
                // Only a full page of 10 advances page; a short page leaves it unchanged, and a
                // pageSize below 10 stops onLoadMore from requesting again.
                if (response.merchants.size() >= 10) {
                    page = page + 1;
                }
                for (int k = 0; k < response.merchants.size(); k++) {

                    // A merchant with no image, no link, or no location or address throws here and
                    // is skipped, so the list can be shorter than the response.
                    try {
                        String merchantID = "", merchantImage = "", merchantLink = "", merchantName = "", merchantStreet = "";
                        merchantID = response.merchants.get(k).id;
                        merchantImage = response.merchants.get(k).images.get(0).url;
                        merchantLink = response.merchants.get(k).links.get(0).href;
                        merchantName = response.merchants.get(k).name;
                        merchantStreet = response.merchants.get(k).location.address.street;
                        try {
                            // City and country are both fixed to Singapore; this local variable
                            // shadows the static selectedMerchant.
                            Merchant selectedMerchant = new Merchant(merchantID, "Singapore", merchantImage, "Singapore", merchantLink, merchantName, merchantStreet);
                            merchants.add(selectedMerchant);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Checks the merged list, so an empty later page keeps the earlier rows and shows no
            // message.
            if (merchants.size() == 0) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("No data for this search");
            }
            merchantAdapter.notifyDataSetChanged();
            scrollListener.reset();
        } catch (Exception e) {
            Log.e("Error----", e.toString() + "");
        }
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            default:
                break;
        }
    }

    public class MerchantAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<MerchantAdapter.MerchantViewHolder> {

        private List<Merchant> merchants;
        private Context context;

        public MerchantAdapter(Context context, List<Merchant> merchants) {
            this.context = context;
            this.merchants = merchants;
        }


        public class MerchantViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public TextView nameText, cityText, countryText, priceText;
            public ImageView photoImage, logoImage;
            public androidx.cardview.widget.CardView cardView;
            public LinearLayout actionLayout;

            public MerchantViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.nameText);
                cityText = view.findViewById(R.id.cityText);
                countryText = view.findViewById(R.id.countryText);
                priceText = view.findViewById(R.id.priceText);
                photoImage = view.findViewById(R.id.photoImage);
                logoImage = view.findViewById(R.id.logoImage);
                cardView = view.findViewById(R.id.card_view);
                actionLayout = view.findViewById(R.id.actionLayout);
            }
        }


        @Override
        public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.merchant_item, parent, false);

            return new MerchantViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MerchantViewHolder holder, final int position) {

            // Writes the shared static selectedMerchant on every bind, so it holds whichever row
            // was bound last rather than one the user chose.
            selectedMerchant = merchants.get(position);

            if (selectedMerchant == null)
                return;

            holder.nameText.setText((selectedMerchant.name != null) ? selectedMerchant.name : "");
            // The city label shows the street, and the country label shows the city, which
            // onResponse always sets to Singapore.
            holder.cityText.setText((selectedMerchant.street != null) ? selectedMerchant.street : "");
            holder.countryText.setText((selectedMerchant.city != null) ? selectedMerchant.city : "");
            holder.priceText.setText(getResources().getString(R.string.price_label));
            holder.logoImage.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_image));
            try {
                // Spaces in the image URL are percent-encoded before loading; Glide crops the
                // image to a circle and shows fallback_image while loading and on error.
                Glide.with(context).load(selectedMerchant.imageUrl.replace(" ", "%20").trim())
                        .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.fallback_image).error(R.drawable.fallback_image)).into(holder.photoImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.cardView.setOnClickListener(v -> {
                return;
            });

            // The merchant id must be numeric text, since it is parsed with Integer.parseInt to
            // become the action view's id.
            holder.actionLayout.setId(Integer.parseInt(selectedMerchant.id));
            holder.actionLayout.setOnClickListener(view -> {
                String userToken = preferences.getString(Links.SSO_ID);
                // An empty stored SSO value means the user is not signed in, so the login flow
                // starts instead of the options dialog.
                if (userToken.equals("")) {
                    MainActivity.launchLoginFlow((Activity) MerchantSearchFragment.this.context, preferences, "", 0, 0);
                } else {
                    showOptionsDialog(position);
                    return;
                }
            });
        }


        /**
         * Builds a cancelable, untitled dialog whose reserve button opens the merchant's link in a
         * WebViewFragment with sharing turned off, placed into main_fragment_container.
         */
        public void showOptionsDialog(int position) {


            Dialog dialog = new Dialog(MerchantSearchFragment.this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.merchant_options);
            Button reserveTableButton = dialog.findViewById(R.id.reserveTableButton);
            Button closeButton = dialog.findViewById(R.id.closeButton);

            TextView optionsTitle = dialog.findViewById(R.id.optionsTitle);
            TextView optionsMessage = dialog.findViewById(R.id.optionsMessage);

            optionsTitle.setText(MerchantSearchFragment.this.context.getString(R.string.optionsTitle));
            optionsMessage.setText(MerchantSearchFragment.this.context.getString(R.string.optionsMessage));

            reserveTableButton.setOnClickListener(view -> {
                WebViewFragment fragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_to_show_share", false);
                // The position is looked up when the button is tapped, so this reads whichever
                // merchant sits at that index in the list at that moment.
                bundle.putString("web_url", merchants.get(position).link);
                fragment.setArguments(bundle);
                CommonUtils.setFragment(fragment, false, getActivity(), R.id.main_fragment_container);
                dialog.dismiss();
            });

            closeButton.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }

        @Override
        public int getItemCount() {
            return merchants.size();
        }
    }


    public class Merchant {
        /**
         * Constructor parameters are ordered id, city, imageUrl, country, link, name, street,
         * which differs from the field order here.
         */
        public String id, city, imageUrl, country, link, name, street;

        public Merchant(String id, String i_city, String i_imageUrl, String i_country, String i_link, String i_name, String i_street) {
            this.id = id;
            this.city = i_city;
            this.name = i_name;
            this.street = i_street;
            this.country = i_country;
            this.link = i_link;
            this.imageUrl = i_imageUrl;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.merchant_search, viewGroup, false);
        SdkInitializer.initialize(getActivity());
        // setupViews must come before the network check and the fetch, because it assigns context,
        // progressBar and errorText, which both use.
        setupViews();
        setupRecyclerView();
        if (AppUtils.isNetworkAvailable(context)) {
            url = AppGlobalUrl.BASE_URL_QUANDOO + "merchants?place=singapore&radius=10&bookable=true&offset=0&limit=10";
            fetchMerchants();
        }
        // The listener is attached after the first fetch is queued; Volley delivers the response
        // later on the main thread, by which time scrollListener exists for onResponse to reset.
        scrollListener = new EndlessScrollListener((GridLayoutManager) layoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemCount) {
                // only page further once a full page has been received
                if (page >= 1 && pageSize >= 10 && AppUtils.isNetworkAvailable(context)) {
                    if (searchInput.getText().length() == 0) {
                        // The next offset is page times 10, so with page 2 the request asks for
                        // items 20 to 29; the query is kept when the field is not empty.
                        url = AppGlobalUrl.BASE_URL_QUANDOO + "merchants?place=singapore&radius=10&bookable=true&offset=" + String.valueOf(page * 10) + "&limit=10";
                    } else {
                        url = AppGlobalUrl.BASE_URL_QUANDOO + "merchants?query=" + Uri.encode(searchInput.getText().toString()) + "&place=singapore&radius=10&bookable=true&offset=" + String.valueOf(page * 10) + "&limit=10";
                    }
                    fetchMerchants();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
