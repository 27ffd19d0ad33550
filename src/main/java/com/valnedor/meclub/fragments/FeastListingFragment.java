/*
 * Shows feast offers in a grid, fetched by POST from one of two endpoints and paged as the user
 * scrolls. onCreateView binds the views, builds the shared offers list and adapter, then calls
 * loadOffers. loadOffers sends the response to parseSearchResults when a "seeAll" argument is
 * present, or to parsePagedResults otherwise, and both parsers fill the static offers list in
 * place before notifying the adapter. Filter choices come from this class's static lists and from
 * static fields of FeastFilterFragment and FeastFragment, so those screens read and change the
 * same state. The filter button stacks the filter screen, and tapping an item opens
 * FeastDetailFragment with that item's id.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;
import com.valnedor.meclub.utils.CommonUtils;
import app.util.EndlessScrollListener;

import com.bumptech.glide.Glide;
import com.valnedor.meclub.utils.SdkInitializer;
import com.google.gson.Gson;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.valnedor.meclub.webservices.Links;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.HomeApiModel;
import com.valnedor.meclub.model.PaginationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class FeastListingFragment extends Fragment implements View.OnClickListener {


    View rootView, contentView;
    Fragment currentFragment;
    androidx.fragment.app.FragmentTransaction fragmentTransaction;
    androidx.fragment.app.FragmentManager fragmentManager;
    TextView errorText, resultsText;
    TextView summaryText;
    Context context;
    SharedPreferencesHelper preferencesHelper;
    RecyclerView recyclerView;
    /**
     * Static list that the adapter renders; setupRecyclerView replaces it with a new list each
     * time the view is created.
     */
    public static List<Offer> offers;
    public static OfferAdapter offerAdapter;
    /**
     * In listing mode each non-empty filter list is sent as a JSON array of strings under its own
     * key, and an empty list is sent as an empty string.
     */
    public static ArrayList<String> ambienceFilters = new ArrayList<>();
    public static ArrayList<String> cuisineFilters = new ArrayList<>();
    public static ArrayList<String> spendingFilters = new ArrayList<>();
    public static ArrayList<String> locationFilters = new ArrayList<>();
    ProgressBar progressBar;
    /**
     * Its text is copied from FeastFragment.searchQuery in onResume, and parsePagedResults reads
     * that text to tell an unfiltered result from a filtered one.
     */
    public static Button filterButton;
    private EndlessScrollListener scrollListener;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * One-based page sent as "page"; parsePagedResults advances it, and onLoadMore stops loading
     * once it passes maxPage.
     */
    private int currentPage = 1;
    /**
     * maxPage comes from pagination.max_page_size and is 0 until the first paged response, so
     * onLoadMore cannot fire a second request before then (1 > 0); perPage is sent as "per_page".
     */
    private int maxPage = 0, perPage = 4;
    String apiUrl = "";
    /**
     * Overwritten by every onBindViewHolder call, so it holds the most recently bound row, not a
     * row the user picked.
     */
    public static Offer currentOffer;
    /**
     * Snapshot of the last unfiltered result, put back into offers when a filtered page comes back
     * empty.
     */
    public static List<Offer> savedOffers = new ArrayList<>();
    String requestBody = "";
    /**
     * Created lazily on the first load and reused for later pages; onDestroy stops it and sets it
     * to null.
     */
    private RequestQueue requestQueue;

    public FeastListingFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the body for the current mode, posts it with the stored access token, and picks the
     * parser with the same "seeAll" check; it needs bindViews and setupRecyclerView to have run,
     * because it uses progressBar, errorText and context and the parsers use offers.
     */
    private void loadOffers() {
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);

        JSONObject params = new JSONObject();


        try {

            // "See all" mode sends only the category and list type: fromWhere "top_products"
            // selects that type, and any other non-null value selects "latest_offers".
            if (getArguments() != null && getArguments().getString("seeAll") != null) {
                if (getArguments().getString("fromWhere") != null) {
                    if (getArguments().getString("fromWhere").equalsIgnoreCase("top_products")) {
                        params.put("category_id", MainActivity.strCategoryId);
                        params.put("type", "top_products");
                    } else {
                        params.put("category_id", MainActivity.strCategoryId);
                        params.put("type", "latest_offers");
                    }
                    apiUrl = AppGlobalUrl.BASE_URL + "see_all";

                }

            } else {

                // Listing mode: the search text comes from FeastFilterFragment.searchQuery, not
                // from this fragment.
                params.put("query", FeastFilterFragment.searchQuery);


                // For example, cuisineFilters ["Thai", "Indian"] gives
                // "Cuisine":["Thai","Indian"], and an empty list gives "Cuisine":"".
                if (cuisineFilters.size() > 0) {
                    JSONArray cuisines = new JSONArray();
                    for (int i = 0; i < cuisineFilters.size(); i++) {
                        cuisines.put(String.valueOf(cuisineFilters.get(i)));
                    }
                    params.put("Cuisine", cuisines);
                } else {
                    params.put("Cuisine", "");
                }

                if (ambienceFilters.size() > 0) {
                    JSONArray ambience = new JSONArray();
                    for (int i = 0; i < ambienceFilters.size(); i++) {
                        ambience.put(String.valueOf(ambienceFilters.get(i)));
                    }

                    params.put("Ambience", ambience);
                } else {
                    params.put("Ambience", "");
                }

                if (spendingFilters.size() > 0) {
                    JSONArray spending = new JSONArray();
                    for (int i = 0; i < spendingFilters.size(); i++) {
                        spending.put(String.valueOf(spendingFilters.get(i)));
                    }
                    params.put("Spendings", spending);
                } else {
                    params.put("Spending", "");
                }
                if (locationFilters.size() > 0) {
                    JSONArray location = new JSONArray();
                    for (int i = 0; i < locationFilters.size(); i++) {
                        location.put(String.valueOf(locationFilters.get(i)));
                    }

                    params.put("Location", location);
                } else {
                    params.put("Location", "");
                }

                // Paging parameters are only sent in listing mode, so "see all" results arrive as
                // one unpaged response.
                params.put("page", currentPage);
                params.put("per_page", perPage);

                // A pending "search" section rebuilds FeastFragment.previousSection from the
                // checked filter options, and any other value clears it; currentSection is then
                // reset, so the rebuild happens once for each search that sets it.
                if (FeastFragment.currentSection.equals("search")) {
                    buildFilterQuery();
                } else {
                    FeastFragment.previousSection = "";
                }
                FeastFragment.currentSection = "";
                // An empty or unparsable previousSection throws here, and the exception is
                // swallowed, which leaves requestBody as it was.
                try {
                    requestBody = new JSONObject(FeastFragment.previousSection).toString();
                    Log.e("requestBody", "--" + requestBody);

                } catch (Exception e) {

                }
                apiUrl = AppGlobalUrl.BASE_URL + "feast_1_for_1_listing_api";
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

        Log.e("JSON_URL---", "" + apiUrl);

        // Volley serialises params as the JSON body, and the response callback checks the
        // arguments again to choose between the two response shapes.
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, apiUrl, params,
                response -> {
                    if (getArguments() != null && getArguments().getString("seeAll") != null) {
                        parseSearchResults(response.toString());
                    } else {
                        parsePagedResults(response.toString());
                    }

                    progressBar.setVisibility(View.GONE);
                },
                error -> {
                    // On failure the spinner is hidden and the message from
                    // AppUtils.volleyErrorMessage is shown, while the list already on screen is
                    // left as it was.
                    progressBar.setVisibility(View.GONE);
                    String errorMessage = AppUtils.volleyErrorMessage(error);

                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                    }

                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(errorMessage);
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The token is trimmed and has its newlines removed before it goes in the header;
                // with no stored token the header is sent as an empty string.
                String accessToken = preferencesHelper.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", (accessToken != null) ? accessToken.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }

        };

        // DefaultRetryPolicy(timeout, retries, multiplier): the first attempt gets 15 s, and the
        // one retry gets 15000 + 15000 × 1 = 30 s.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1));

        // Adding the request to the queue
        if (requestQueue == null) {
            // Also recreates the queue if onDestroy has already stopped and cleared it.
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(postRequest);
    }


    /**
     * Creates a new static list and an adapter holding that same list, so later changes the
     * parsers make to offers show up after notifyDataSetChanged; this must run before the scroll
     * listener is built, because the listener casts layoutManager to GridLayoutManager.
     */
    public void setupRecyclerView() {

        offers = new ArrayList<>();
        offerAdapter = new OfferAdapter(getActivity(), offers);
        // The column count is read from an integer resource, so it can differ by screen
        // configuration.
        layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.columnCount));
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(offerAdapter);


    }

    /**
     * Handles "see all" responses and always replaces the whole list; the clear is shown before
     * parsing starts.
     */
    public void parseSearchResults(String response) {

        AppUtils.hideKeyboard(getActivity());
        progressBar.setVisibility(View.GONE);


        offers.clear();
        offerAdapter.notifyDataSetChanged();

        Offer offer;
        String id, restaurantName, title, subCategoryName, categoryId, categoryName, image, highlight;


        try {

            // Wraps a single object in brackets so that object and array responses share one loop,
            // for example {"offers":[…]} becomes [{"offers":[…]}]; an empty response makes
            // substring throw, and the outer catch handles it.
            if (!response.substring(0, 1).equals("[")) {
                response = "[" + response + "]";
            }

            JSONArray json = new JSONArray(response);

            for (int i = 0; i < json.length(); i++) {
                JSONObject subCategoryArray = json.getJSONObject(i);

                // Each element's "offers" value is read as a string and parsed again as an array,
                // so an element without it ends the whole parse in the outer catch.
                JSONArray offerData = new JSONArray(subCategoryArray.getString("offers"));


                for (int j = 0; j < offerData.length(); j++) {
                    JSONObject offerArray = offerData.getJSONObject(j);
                    // A missing field in one offer skips only that offer and logs it, and the loop
                    // goes on with the next.
                    try {
                        id = offerArray.getString("id");
                        restaurantName = offerArray.getString("restaurant_name");
                        image = offerArray.getString("image");
                        subCategoryName = offerArray.getString("sub_category_name");
                        categoryId = offerArray.getString("category_id");
                        categoryName = offerArray.getString("category_name");
                        title = offerArray.getString("title");
                        highlight = offerArray.getString("offer_highlight");


                        try {
                            offer = new Offer(id, restaurantName, image, categoryName, categoryId, title, subCategoryName, highlight);

                            offers.add(offer);
                        } catch (Exception e) {
                            Log.e("Error----", "" + e.toString());
                        }
                    } catch (Exception e) {
                        Log.e("Error----", "" + e.toString());
                    }


                }

            }
            // The count includes every offer added across all elements; zero also shows the "no
            // data" message.
            resultsText.setText("Results - " + offers.size() + " items");

            if (offers.size() == 0) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("No data for this search");
            }
            offerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Error----", "" + e.toString());
        }


    }

    /**
     * Has to run first in onCreateView: it sets context, preferencesHelper and the views that
     * loadOffers and both parsers use.
     */
    public void bindViews() {
        fragmentManager = getFragmentManager();
        context = getActivity();

        contentView = getActivity().findViewById(android.R.id.content);
        preferencesHelper = new SharedPreferencesHelper(context);
        filterButton = rootView.findViewById(R.id.editFilter);
        AppUtils.getTypefaceFromFonts(context, (TextView) filterButton, AppUtils.FontStyle.OPEN_SANS);
        progressBar = rootView.findViewById(R.id.progress);
        errorText = rootView.findViewById(R.id.errorText);
        summaryText = rootView.findViewById(R.id.textSummary);
        AppUtils.getTypefaceFromFonts(context, summaryText, AppUtils.FontStyle.OPEN_SANS_BOLD);
        filterButton.setOnClickListener(this);
        resultsText = rootView.findViewById(R.id.textResult);
        AppUtils.getTypefaceFromFonts(context, summaryText, AppUtils.FontStyle.OPEN_SANS_BOLD);
    }

    /**
     * Builds a JSON-like string in FeastFragment.previousSection by string formatting, with one
     * key per filter group title and an array of the names of that group's checked options, taken
     * from FeastFilterFragment.checkedStates at the same index; each checked array must have at
     * least as many entries as its group's options.
     */
    public void buildFilterQuery() {
        FeastFragment.previousSection = "";
        // With no groups the string stays empty and nothing else is built.
        if (FeastFilterFragment.groups == null) {
            FeastFragment.previousSection = "";
            Log.e("strFeatFilter ", "empty" + FeastFragment.previousSection);
            return;
        }
        FeastFragment.previousSection = "{";
        for (int i = 0; i < FeastFilterFragment.groups.size(); i++) {
            String sep = ",";
            // Every group except the first gets a leading comma, so groups "Cuisine" (Thai and
            // Indian checked) and "Ambience" (none checked) with filterValue "pizza" give
            // {"Cuisine":["Thai","Indian"],"Ambience":[], query: "pizza"}.
            if (i == 0) {
                sep = ""; // First iteration
            }
            FeastFragment.previousSection = String.format("%s%s\"%s\":[", FeastFragment.previousSection, sep, FeastFilterFragment.groups.get(i).title);
            ArrayList<FeastFilterFragment.FilterOption> options = FeastFilterFragment.groups.get(i).options;
            // Only options after the first checked one get a leading comma, so an unchecked first
            // option does not leave a stray separator.
            Boolean firstOption = true;
            boolean[] checkedList = FeastFilterFragment.checkedStates.get(i);
            for (int j = 0; j < options.size(); j++) {
                FeastFilterFragment.FilterOption option = options.get(j);
                if (checkedList[j]) {
                    if (firstOption) {
                        FeastFragment.previousSection = String.format("%s\"%s\"", FeastFragment.previousSection, option.name);
                        firstOption = false;
                    } else {
                        FeastFragment.previousSection = String.format("%s,\"%s\"", FeastFragment.previousSection, option.name);
                    }
                }
            }
            FeastFragment.previousSection = String.format("%s]", FeastFragment.previousSection);
        }
        FeastFragment.previousSection = FeastFragment.previousSection + ", query: " + "\"" + FeastFragment.filterValue + "\"}";
        Log.e("strFeatFilter ", "-" + FeastFragment.previousSection);
    }

    /**
     * Handles listing responses: Gson reads only the pagination, and the same text is then parsed
     * again with org.json for the "data" array.
     */
    public void parsePagedResults(String response) {

        AppUtils.hideKeyboard(getActivity());
        progressBar.setVisibility(View.GONE);

        try {
            HomeApiModel home = new HomeApiModel();

            Gson parser = new Gson();

            home = parser.fromJson(response, HomeApiModel.class);
            PaginationModel pagination = home.pagination;
            // Page 1 clears the list and later pages append. With max_page_size 3, the responses
            // leave currentPage at 2, 3 and then 4, and onLoadMore stops because 4 > 3. With
            // max_page_size 1, currentPage stays 1, so another load asks for page 1 again and
            // replaces the list.
            if (pagination != null) {
                if (pagination.max_page_size != null) {
                    maxPage = pagination.max_page_size;
                    if (currentPage == 1) {
                        offers.clear();

                    }
                    if (maxPage > 1) {
                        currentPage++;
                    }
                }

            }

            Offer offer;
            String id, restaurantName, title, subCategoryName, categoryId, categoryName, image, highlight;

            // Uses the same wrapping as parseSearchResults, so a single object response is treated
            // as one element whose "data" holds the offers.
            if (!response.substring(0, 1).equals("[")) {
                response = "[" + response + "]";
            }

            JSONArray json = new JSONArray(response);

            for (int i = 0; i < json.length(); i++) {
                JSONObject subCategoryArray = json.getJSONObject(i);

                JSONArray offerData = new JSONArray(subCategoryArray.getString("data"));


                for (int j = 0; j < offerData.length(); j++) {
                    JSONObject offerArray = offerData.getJSONObject(j);
                    try {
                        id = offerArray.getString("id");
                        restaurantName = offerArray.getString("restaurant_name");
                        image = offerArray.getString("image");
                        subCategoryName = offerArray.getString("sub_category_name");
                        categoryId = offerArray.getString("category_id");
                        categoryName = offerArray.getString("category_name");
                        title = offerArray.getString("title");
                        highlight = offerArray.getString("offer_highlight");


                        try {
                            offer = new Offer(id, restaurantName, image, categoryName, categoryId, title, subCategoryName, highlight);

                            offers.add(offer);
                        } catch (Exception e) {
                            Log.e("Error----", "" + e.toString());
                        }
                    } catch (Exception e) {
                        Log.e("Error----", "" + e.toString());
                    }


                }

            }
            resultsText.setText("Results - " + offers.size() + " items");

            summaryText.setVisibility(View.VISIBLE);

            // Empty button text means an unfiltered result, which is saved as the fallback. A
            // filtered result with no offers puts the saved offers back under the "no results"
            // label, and any other filtered result gets the "filtered" label.
            String strSaved = filterButton.getText().toString();
            if ("".equals(strSaved)) {
                savedOffers.clear();
                savedOffers.addAll(offers);
                summaryText.setText(getResources().getString(R.string.label_all));
            } else if (offers.size() == 0) {
                offers.addAll(savedOffers);
                summaryText.setText(getResources().getString(R.string.label_no_results));
            } else {
                summaryText.setText(getResources().getString(R.string.label_filtered));
            }

            offerAdapter.notifyDataSetChanged();
        } catch (
                Exception e) {
            Log.e("Error----", "" + e.toString());
        }


    }

    /**
     * Adds the filter screen on top of this one and puts it on the back stack, so this fragment
     * and its list stay in place underneath.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editFilter:
                currentFragment = new FeastFilterFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                fragmentTransaction.commit();

                break;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The order matters: views first, then the list and adapter, then the first request, then the
     * scroll listener that depends on layoutManager and maxPage.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_feast_listing, container, false);


        SdkInitializer.initialize(getActivity());
        bindViews();
        setupRecyclerView();
        loadOffers();

        // Further pages are loaded only while currentPage ≤ maxPage and the network is available;
        // otherwise the scroll event is ignored.
        scrollListener = new EndlessScrollListener((GridLayoutManager) layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // triggered only when new data needs to be appended to the list
                if (currentPage > maxPage || !AppUtils.isNetworkAvailable(context))
                    return;
                loadOffers();
            }
        };

        recyclerView.addOnScrollListener(scrollListener);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies the shared search text onto the filter button, because parsePagedResults reads
        // that text to choose the summary label and whether to save a snapshot.
        filterButton.setText(FeastFragment.searchQuery);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue ends its processing, and the null lets a later loadOffers build a new
        // one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Renders the list it was given, which is the same list object as the static offers field;
     * context is the hosting activity and is cast to FragmentActivity on click.
     */
    public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {
        private List<Offer> offers;
        private Context context;

        public class OfferViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView, categoryView, restaurantView, highlightView;
            public ImageView imageView, iconView;
            public CardView cardView;
            public LinearLayout container;

            public OfferViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.textTitle);
                categoryView = view.findViewById(R.id.textCategory);
                restaurantView = view.findViewById(R.id.textRestaurant);
                highlightView = view.findViewById(R.id.textFeatured);
                imageView = view.findViewById(R.id.imagePoster);
                iconView = view.findViewById(R.id.iconLoad);
                cardView = view.findViewById(R.id.card_view);
                container = view.findViewById(R.id.itemLayout);

            }


        }


        public OfferAdapter(Context context, List<Offer> offers) {
            this.context = context;
            this.offers = offers;
        }

        @NonNull
        @Override
        public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_offer_item, parent, false);
            return new OfferViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return offers.size();
        }

        /**
         * A null title, category or restaurant name is shown as empty text; the highlight line
         * always shows the prefix label and adds " | " plus the highlight only when one is
         * present.
         */
        @Override
        public void onBindViewHolder(OfferViewHolder holder, int position) {
            Offer offer = offers.get(position);
            currentOffer = offer;
            if (currentOffer == null) {
                return;
            }
            holder.titleView.setText(currentOffer.title == null ? "" : currentOffer.title);
            holder.categoryView.setText(currentOffer.categoryName == null ? "" : currentOffer.categoryName);
            holder.restaurantView.setText(currentOffer.restaurantName == null ? "" : currentOffer.restaurantName);
            holder.highlightView.setText(getResources().getString(R.string.label_offer_prefix)
                    + (currentOffer.highlight == null ? ""
                    : " | " + currentOffer.highlight));

            // Set again on every bind, because recycled holders may still show the previous row's
            // state.
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_load));

            try {
                // Spaces in the image URL become %20 before loading; the image is circle-cropped,
                // and the placeholder is used both while loading and on error.
                Glide.with(FeastListingFragment.this.context)
                        .load(currentOffer.image.replace(" ", "%20").trim())
                        .apply(new RequestOptions()
                                .transform(new CircleCrop())
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder))
                        .into(holder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }


            holder.cardView.setOnClickListener(view -> {

            });


            // The numeric offer id is stored as the row view's id, so the click handler can read
            // it back from view.getId(); for example, id "42" gives view id 42, which is passed on
            // as "42".
            holder.container.setId(Integer.parseInt(currentOffer.id));
            holder.container.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("feast_result_item_id", "" + view.getId());
                currentFragment = new FeastDetailFragment();
                currentFragment.setArguments(bundle);
                // The detail screen receives only the id string and is shown in the main fragment
                // container through CommonUtils.
                CommonUtils.addFragment(currentFragment, (FragmentActivity) context, R.id.main_fragment_container);
            });
        }
    }


    /**
     * Plain data holder for one offer; callers must pass the constructor arguments in the order
     * id, restaurantName, image, categoryName, categoryId, title, subCategoryName, highlight,
     * which differs from the field order.
     */
    public class Offer {
        public String id, restaurantName, title, subCategoryName, categoryId, categoryName, image, highlight;


        public Offer(String id, String restaurantName, String image, String categoryName, String categoryId, String title, String subCategoryName, String highlight) {
            this.id = id;
            this.restaurantName = restaurantName;
            this.title = title;
            this.subCategoryName = subCategoryName;
            this.categoryName = categoryName;
            this.categoryId = categoryId;
            this.image = image;
            this.highlight = highlight;
        }
    }
}
