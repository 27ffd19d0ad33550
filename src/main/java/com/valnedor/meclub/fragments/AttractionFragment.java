/*
 * Builds a category landing screen: onCreateView looks up the views, sets up a two-tab pager of
 * OfferFragment pages, then posts a slug to the category_api endpoint and fills the banner, up to
 * three story cards and two sub-category buttons from the reply. Offer items from the reply go
 * into static lists and adapters on OfferFragment, which each page creates when its view is
 * inflated, so parsing depends on those pages existing. Clicks read tags set during parsing and
 * add other fragments to the container, passing choices through static fields on MainActivity.
 */
package com.valnedor.meclub.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.ErrorFragment;
import com.valnedor.meclub.Common.Functions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.fragments.CategoryOfferListsAdapter;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.ImageListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view that initialise registers, and onClick dispatches on
 * the view id.
 */
public class AttractionFragment extends Fragment implements View.OnClickListener {

    View rootView;
    Context context;
    private TabLayout tlOffers;
    private ViewPager vpOffers;
    Button btnCategory1, btnCategory2, btnCategory3, btnSeeAll, btnSeeAll1;
    CircleImageView civCategory1, civCategory2, civCategory3;
    TextView tvCategory, tvCategory2, tvCategory3, tvTitle, tvTitle2, tvTitle3, tvDesc;
    ImageView ivImage, ivImage2, ivImage3, ivShopBanner;
    SharedPreferencesHelper sp;
    FragmentTransaction fragmentTransaction;
    FragmentManager mFragmentManager;
    MainActivity ma;
    /**
     * Passed on as MainActivity.strCategoryId by the sub-category buttons and by the
     * see-all-offers button.
     */
    String category_id = "5";
    /**
     * Both entries name the same drawable; index 0 is used as Picasso's placeholder and index 1 as
     * its error image throughout this class.
     */
    int[] sampleImages = {R.drawable.common_no_image1, R.drawable.common_no_image1};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.attraction_fragment, container, false);
        context = getActivity();
        sp = new SharedPreferencesHelper(context);
        // initialise must run first because offers and shopRequest use the views and progress bar
        // it looks up; offers builds the pager whose pages create the static lists that
        // shopResponse later fills.
        initialise();
        offers();
        shopRequest();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    String[] sampleNetworkImageURLs = {
            "https://cdn.example/gallery/image_1.jpg",
            "https://cdn.example/gallery/image_2.jpg",
            "https://cdn.example/gallery/image_3.jpg",
            "https://cdn.example/gallery/image_4.jpg",
            "https://cdn.example/gallery/image_5.jpg"
    };

    /**
     * Carousel callback that loads the URL at the given position, so positions must stay within 0
     * to 4 or the array lookup throws ArrayIndexOutOfBoundsException.
     */
    ImageListener imageListener = (position, imageView) -> Picasso.with(getActivity()).load(sampleNetworkImageURLs[position])
            .placeholder(sampleImages[0]).error(sampleImages[1]).fit().centerCrop().into(imageView);

    @Override
    public void onClick(View v) {
        Fragment fragment;
        // Every branch except the image cards sets strBackOrHamburgerMenu to "BackMenu" first, so
        // the opened screen can show a back button.
        switch (v.getId()) {
            case R.id.btnCategory1:
                MainActivity.strBackOrHamburgerMenu = "BackMenu";
                MainActivity.strCategoryId = category_id;
                // The tag is the sub-category id that shopResponse stored on the button; before a
                // reply arrives the tag is null and the concatenation yields the string "null".
                MainActivity.strCategoryEndURL = "" + v.getTag();
                MainActivity.strSubCategoryName = btnCategory1.getText().toString();
                fragment = new OffersFragment();
                fragmentTransaction = mFragmentManager.beginTransaction();
                // The new fragment is added on top of this one with a back-stack entry rather than
                // replacing it, so Back returns to this screen.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.container, fragment);
                fragmentTransaction.commit();
                break;
            case R.id.btnCategory2:
                MainActivity.strBackOrHamburgerMenu = "BackMenu";
                MainActivity.strCategoryId = category_id;
                MainActivity.strCategoryEndURL = "" + v.getTag();
                MainActivity.strSubCategoryName = btnCategory2.getText().toString();
                fragment = new OffersFragment();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.container, fragment);
                fragmentTransaction.commit();
                break;
            case R.id.btnSeeAll:
                MainActivity.strBackOrHamburgerMenu = "BackMenu";
                MainActivity.categoryTag = 2;
                fragment = new StoryFragment();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.container, fragment);
                fragmentTransaction.commit();
                break;
            case R.id.btnSeeAll1:
                MainActivity.strBackOrHamburgerMenu = "BackMenu";
                MainActivity.strCategoryId = category_id;
                fragment = new OffersFragment();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.container, fragment);
                Bundle args1 = new Bundle();
                args1.putString("seeAll", "seeAll");
                // Tab 0 is TOP PRODUCT and tab 1 is LATEST OFFERS, in the order setupViewPager
                // adds them; shopResponse moves the pager to tab 1 when no top products came back,
                // which makes this send "latest_offers".
                if (vpOffers.getCurrentItem() == 0) {
                    args1.putString("fromWhere", "top_products");
                } else {
                    args1.putString("fromWhere", "latest_offers");
                }
                // The arguments are attached only when MainActivity.from is empty; otherwise
                // OffersFragment opens with no arguments at all.
                if (MainActivity.from.equalsIgnoreCase("")) {
                    fragment.setArguments(args1);
                }
                fragmentTransaction.commit();
                break;
            case R.id.ivImage:
                fragment = new WebDetailedFragment();
                Bundle b = new Bundle();
                b.putBoolean("is_to_show_share", true);
                // The tag holds the first story's detailed_page_url, stored by shopResponse; the
                // second and third cards read tvCategory2 and tvCategory3 the same way.
                b.putString("web_url", "" + tvCategory.getTag());
                fragment.setArguments(b);
                CommonUtils.setFragment(fragment, false, getActivity(), R.id.container);
                break;
            case R.id.ivImage2:
                fragment = new WebDetailedFragment();
                b = new Bundle();
                b.putBoolean("is_to_show_share", true);
                b.putString("web_url", "" + tvCategory2.getTag());
                fragment.setArguments(b);
                CommonUtils.setFragment(fragment, false, getActivity(), R.id.container);
                break;
            case R.id.ivImage3:
                fragment = new WebDetailedFragment();
                b = new Bundle();
                b.putBoolean("is_to_show_share", true);
                b.putString("web_url", "" + tvCategory3.getTag());
                fragment.setArguments(b);
                CommonUtils.setFragment(fragment, false, getActivity(), R.id.container);
                break;
        }
    }

    /**
     * Looks up the views and registers click listeners; it also reads and then clears the shared
     * back/hamburger flag.
     */
    public void initialise() {

        mFragmentManager = getFragmentManager();
        context = getActivity();
        snackbarView = getActivity().findViewById(android.R.id.content);
        ivToggle = (ImageView) getActivity().findViewById(R.id.ivToggle);

        // Indeterminate spinner dialog that a touch outside it cannot dismiss.
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please wait...");
        pd.setIndeterminate(true);
        pd.setCanceledOnTouchOutside(false);

        RelativeLayout rlToggle = (RelativeLayout) rootView.findViewById(R.id.rlToggle);
        RelativeLayout rlBack = (RelativeLayout) rootView.findViewById(R.id.rlBack);

        // A caller sets strBackOrHamburgerMenu to "BackMenu" before showing this screen to get the
        // back button; any other value shows the hamburger toggle.
        if (MainActivity.strBackOrHamburgerMenu.equals("BackMenu")) {
            rlBack.setVisibility(View.VISIBLE);
            rlToggle.setVisibility(View.GONE);
        } else {
            rlBack.setVisibility(View.GONE);
            rlToggle.setVisibility(View.VISIBLE);
        }
        // Cleared right after reading so the flag applies to this screen only; the next screen
        // gets the toggle unless its caller sets "BackMenu" again.
        MainActivity.strBackOrHamburgerMenu = "";

        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);

        btnSeeAll = rootView.findViewById(R.id.btnSeeAll);
        btnSeeAll1 = rootView.findViewById(R.id.btnSeeAll1);
        ivShopBanner = rootView.findViewById(R.id.ivShopBanner);
        ivImage = rootView.findViewById(R.id.ivImage);
        ivImage2 = rootView.findViewById(R.id.ivImage2);
        ivImage3 = rootView.findViewById(R.id.ivImage3);

        ivImage.setOnClickListener(this);
        ivImage2.setOnClickListener(this);
        ivImage3.setOnClickListener(this);

        tvCategory = rootView.findViewById(R.id.tvCategory);
        tvCategory2 = rootView.findViewById(R.id.tvCategory2);
        tvCategory3 = rootView.findViewById(R.id.tvCategory3);
        civCategory1 = rootView.findViewById(R.id.civCategory1);
        civCategory2 = rootView.findViewById(R.id.civCategory2);
        btnCategory1 = rootView.findViewById(R.id.btnCategory1);
        btnCategory2 = rootView.findViewById(R.id.btnCategory2);

        btnCategory1.setOnClickListener(this);
        btnCategory2.setOnClickListener(this);

        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle2 = rootView.findViewById(R.id.tvTitle2);
        tvTitle3 = rootView.findViewById(R.id.tvTitle3);
        tvDesc = rootView.findViewById(R.id.tvDesc);

        btnSeeAll.setOnClickListener(this);
        btnSeeAll1.setOnClickListener(this);
    }

    ProgressBar loadingProgressBar;
    ProgressDialog pd;
    View snackbarView;
    ImageView ivToggle;
    Fragment fragment;
    String JSON_URL = "";

    /**
     * Posts a JSON body of the form {"slug": "..."} and hands the reply to shopResponse; failures
     * open ErrorFragment instead.
     */
    private void shopRequest() {

        loadingProgressBar.setVisibility(View.VISIBLE);
        JSON_URL = AppGlobalUrl.BASE_URL + "category_api";

        final Map<String, String> jsonParams = new HashMap<>();

        // The comparison ignores case, so "Attraction" still sends "attraction", while any other
        // value, including an empty string, sends "shop".
        if (MainActivity.strSlug.equalsIgnoreCase("attraction")) {
            jsonParams.put("slug", "attraction");
        } else {
            jsonParams.put("slug", "shop");
        }

        Log.e("--", "JSON_URL : " + JSON_URL);

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL, new JSONObject(jsonParams),
                response -> {

                    // Volley delivers the callback on the main thread, so shopResponse can update
                    // views directly.
                    shopResponse(response.toString());
                    loadingProgressBar.setVisibility(View.GONE);

                }, error -> {
            loadingProgressBar.setVisibility(View.GONE);
            if (error.getMessage() != null)
                Log.e("Error--", "" + error.getMessage());

            // Leaves the current screen, sets the message, then adds ErrorFragment; any exception
            // from these steps, such as when the fragment is no longer attached, is ignored.
            try {
                getActivity().onBackPressed();
                MainActivity.message = "Failed to get response";
                fragment = new ErrorFragment();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.container, fragment);
                fragmentTransaction.commit();
            } catch (Exception e) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String stoken = sp.getString(Links.ACEESS_TOKEN);
                // A missing token becomes an empty header; a stored one loses surrounding
                // whitespace and embedded newlines, e.g. " abc\n" becomes "abc".
                headers.put("accesstoken", stoken != null ? stoken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Volley's DefaultRetryPolicy grows the timeout by the multiplier on each retry, so the
        // first try waits 15 s and the single retry waits 15000 + 15000 × 1.0 = 30 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));

        // A new queue is created on each call and holds this one request.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the reply and fills this screen's views and the two offer pages' lists; every parsing
     * step runs inside one try, so the first error stops the rest.
     */
    public void shopResponse(String json) {

        loadingProgressBar.setVisibility(View.GONE);

        try {

            // A single object is wrapped so the loop below handles objects and arrays alike, e.g.
            // "{...}" becomes "[{...}]" and the loop runs once; an empty string makes substring
            // throw, which the catch logs.
            if (!json.substring(0, 1).equals("[")) {
                json = "[" + json + "]";
            }

            JSONArray jsonArray = new JSONArray(json);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);

                //Banner
                Picasso.with(getActivity()).load(jsonObject.getString("category_image")).placeholder(sampleImages[0])
                        .error(sampleImages[1]).fit().centerCrop().into(ivShopBanner);

                //Stories
                JSONArray storiesArray = new JSONArray(jsonObject.getString("stories"));
                // Only the first three stories fill the three card slots; further stories are read
                // but not shown.
                for (int i = 0; i < storiesArray.length(); i++) {
                    JSONObject jsonObject1 = storiesArray.getJSONObject(i);

                    // These reads discard their values, but getString still throws JSONException
                    // when the key is missing, so every story must carry id and sub_category_name.
                    jsonObject1.getString("id");
                    String title = jsonObject1.getString("title");
                    String description = jsonObject1.getString("description");
                    String category_name = jsonObject1.getString("category_name");
                    jsonObject1.getString("sub_category_name");
                    String detailed_page_url = jsonObject1.getString("detailed_page_url");
                    String image = jsonObject1.getString("image");

                    if (i == 0) {

                        Picasso.with(getActivity()).load(image).placeholder(sampleImages[0])
                                .error(sampleImages[1]).fit().centerCrop().into(ivImage);
                        tvTitle.setText(Html.fromHtml("" + title));
                        tvCategory.setTag(detailed_page_url);
                        tvCategory.setText(Html.fromHtml("" + category_name));

                        // Paragraph tags are collapsed into line breaks, e.g. "<p>A</p><p>B</p>"
                        // becomes "<p>A<br>B</p>" and then "A<br>B"; a run of three breaks is
                        // reduced to two.
                        String text = description;
                        text = text.replace("</p><p>", "<br>");
                        text = text.replace("<p>", "");
                        text = text.replace("</p>", "");
                        text = text.replace("<br><br><br>", "<br><br>");

                        tvDesc.setText(Html.fromHtml(text));

                    } else if (i == 1) {

                        Picasso.with(getActivity()).load(image).placeholder(sampleImages[0])
                                .error(sampleImages[1]).fit().centerCrop().into(ivImage2);
                        tvCategory2.setTag(detailed_page_url);
                        tvCategory2.setText(Html.fromHtml("" + category_name));
                        tvTitle2.setText(Html.fromHtml("" + title));

                    } else if (i == 2) {

                        Picasso.with(getActivity()).load(image).placeholder(sampleImages[0])
                                .error(sampleImages[1]).fit().centerCrop().into(ivImage3);
                        tvCategory3.setTag(detailed_page_url);
                        tvCategory3.setText(Html.fromHtml("" + category_name));
                        tvTitle3.setText(Html.fromHtml("" + title));

                    }
                }

                //Sub Categories
                JSONArray subCategoryArray = new JSONArray(jsonObject.getString("sub_categories"));
                // Only the first two sub-categories are used; each one's id becomes its button's
                // tag, which onClick forwards as strCategoryEndURL.
                for (int i = 0; i < subCategoryArray.length(); i++) {
                    JSONObject jsonObject1 = subCategoryArray.getJSONObject(i);

                    String id = jsonObject1.getString("id");
                    String name = jsonObject1.getString("name");
                    String image = jsonObject1.getString("image");

                    if (i == 0) {

                        Picasso.with(getActivity()).load(image).placeholder(sampleImages[0])
                                .error(sampleImages[1]).fit().centerCrop().into(civCategory1);

                        btnCategory1.setText(name);
                        btnCategory1.setTag(id);

                    } else if (i == 1) {

                        Picasso.with(getActivity()).load(image).placeholder(sampleImages[0])
                                .error(sampleImages[1]).fit().centerCrop().into(civCategory2);

                        btnCategory2.setText(name);
                        btnCategory2.setTag(id);
                    }
                }

                //Top Products
                JSONArray topProductsArray = new JSONArray(jsonObject.getString("top_products"));
                // Functions.offerListing receives the current static list and the item, and its
                // return value is stored back into the static field.
                for (int i = 0; i < topProductsArray.length(); i++) {
                    JSONObject jsonObject1 = topProductsArray.getJSONObject(i);
                    OfferFragment.categoryOfferTopProductLists = Functions.offerListing(jsonObject1, OfferFragment.categoryOfferTopProductLists);
                }
                // Requires the TOP PRODUCT page's onCreateView to have run, since that is where
                // this adapter and its list are created.
                OfferFragment.categoryOfferTopProductListsAdapter.notifyDataSetChanged();

                //Latest Offers
                JSONArray latestOffersArray = new JSONArray(jsonObject.getString("latest_offers"));
                for (int i = 0; i < latestOffersArray.length(); i++) {
                    JSONObject jsonObject1 = latestOffersArray.getJSONObject(i);
                    OfferFragment.categoryOfferRecommendationsLists = Functions.offerListing(jsonObject1, OfferFragment.categoryOfferRecommendationsLists);
                }
                // Likewise requires the LATEST OFFERS page to have created its adapter and list.
                OfferFragment.categoryOfferRecommendationListsAdapter.notifyDataSetChanged();
            }
            // With no top products the pager opens on the LATEST OFFERS tab, which also changes
            // what btnSeeAll1 sends.
            if (OfferFragment.categoryOfferTopProductLists.size() == 0) {
                vpOffers.setCurrentItem(1);
            }

        } catch (Exception e) {
            // Fields filled before the error keep their values; nothing is rolled back.
            Log.e("Error----", "" + e.toString());
        }
    }

    /**
     * Creates the two OfferFragment pages; the "from" argument selects which static list each page
     * builds and matches the tab title.
     */
    private void setupViewPager(ViewPager viewPager) {
        OffersViewPagerAdapter adapter = new OffersViewPagerAdapter(getChildFragmentManager());
        Fragment fragment = new OfferFragment();
        Bundle args1 = new Bundle();
        args1.putString("from", "TOP PRODUCT");
        fragment.setArguments(args1);
        adapter.addFragment(fragment, "TOP PRODUCT");

        fragment = new OfferFragment();
        Bundle args2 = new Bundle();
        args2.putString("from", "LATEST OFFERS");
        fragment.setArguments(args2);
        adapter.addFragment(fragment, "LATEST OFFERS");

        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps pages and titles in two parallel lists so that one position indexes both.
     */
    class OffersViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public OffersViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together, which keeps the fragment at each index paired with its
         * title.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Must run after rootView is inflated; it binds the tabs to the pager so each tab shows its
     * page's title.
     */
    public void offers() {
        vpOffers = (ViewPager) rootView.findViewById(R.id.vpOffers);
        tlOffers = (TabLayout) rootView.findViewById(R.id.tlOffers);
        setupViewPager(vpOffers);
        tlOffers.setupWithViewPager(vpOffers);
        // A limit of 2 covers both pages, so each stays created while the other is shown and its
        // static list and adapter stay bound.
        vpOffers.setOffscreenPageLimit(2);
    }

    /**
     * Shows one horizontal offer list; the list and adapter are static so the outer fragment's
     * shopResponse can add items and refresh them.
     */
    public static class OfferFragment extends Fragment {
        public static Context context;
        public static View rootView;
        RecyclerView rvTopProducts, rvRecommendations;
        public static ArrayList<OfferLists> categoryOfferTopProductLists, categoryOfferRecommendationsLists;
        public static CategoryOfferListsAdapter categoryOfferTopProductListsAdapter, categoryOfferRecommendationListsAdapter;
        String from = "";

        public OfferFragment() {
            this.context = context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Requires arguments with a "from" entry, as setupViewPager provides; without
            // arguments getArguments returns null and this call throws.
            from = getArguments().getString("from");
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.shop_top_products, container, false);

            // A "from" value other than these two leaves the list without an adapter and leaves
            // both static lists as they were.
            if (from.equals("TOP PRODUCT")) {
                offerTopProducts();
            } else if (from.equals("LATEST OFFERS")) {
                offerRecommendations();
            }
            return rootView;
        }

        public void offerTopProducts() {

            rvTopProducts = (RecyclerView) rootView.findViewById(R.id.rv);
            rvTopProducts.setNestedScrollingEnabled(false);

            // Each view creation replaces the static list and adapter, so items added earlier are
            // dropped and shopResponse writes into this page's new list.
            categoryOfferTopProductLists = new ArrayList<>();
            categoryOfferTopProductListsAdapter = new CategoryOfferListsAdapter(getActivity(), categoryOfferTopProductLists);

            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rvTopProducts.setLayoutManager(layoutManager);
            rvTopProducts.setItemAnimator(new DefaultItemAnimator());
            rvTopProducts.setAdapter(categoryOfferTopProductListsAdapter);
            // This layout manager replaces the grid set above, so the list scrolls horizontally in
            // one row.
            rvTopProducts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvTopProducts.setHasFixedSize(true);
        }

        public void offerRecommendations() {

            rvRecommendations = (RecyclerView) rootView.findViewById(R.id.rv);
            rvRecommendations.setNestedScrollingEnabled(false);

            // Same setup as offerTopProducts, but for the LATEST OFFERS list that shopResponse
            // fills from latest_offers.
            categoryOfferRecommendationsLists = new ArrayList<>();
            categoryOfferRecommendationListsAdapter = new CategoryOfferListsAdapter(getActivity(), categoryOfferRecommendationsLists);

            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rvRecommendations.setLayoutManager(layoutManager);
            rvRecommendations.setItemAnimator(new DefaultItemAnimator());
            rvRecommendations.setAdapter(categoryOfferRecommendationListsAdapter);
            // As in offerTopProducts, this later horizontal manager is the one the list uses.
            rvRecommendations.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvRecommendations.setHasFixedSize(true);
        }
    }
}
