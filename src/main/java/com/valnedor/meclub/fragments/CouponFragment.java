/*
 * Runs the coupon screen: a banner image, an ad slot, featured coupon groups, a "just for you"
 * strip with one large hero card, category tabs over a pager, and a search box with a suggest
 * button. onCreateView stores the activity as appContext, and onViewCreated then binds views,
 * builds the ad banner and tabs, and loads the listing with requestCouponList when online. The
 * listing, search, suggest and profile calls share one lazily built Volley queue, a token header
 * and the prefs helper, and their responses redraw sections through the show-state methods.
 * Category names from the listing response must arrive before setupCategoryPages can build any
 * tab, and the static needsReload flag lets refreshData reload the listing once.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.adapter.CouponListFragment;
import app.coupon.ui.CouponCardAdapter;
import app.coupon.ui.CouponClickListener;
import app.coupon.ui.FeaturedAdapter;
import app.coupon.ui.TabPagerAdapter;
import app.ui2.AppUtils;
import app.util.InfoFragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.valnedor.meclub.webservices.Links;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.valnedor.meclub.Common.CustomRecyclerView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import com.valnedor.meclub.Common.WrapContentViewPagerCoupons;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelCoupon.Coupon;
import com.valnedor.meclub.model.modelCoupon.CouponListAPI;
import com.valnedor.meclub.model.modelCoupon.Featured;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * Handles the search and suggest buttons through onClick, and acts as the CouponClickListener that
 * list adapters and tab pages call with a coupon id to open its detail screen.
 */
public class CouponFragment extends Fragment implements View.OnClickListener, CouponClickListener {

    // Banner
    private LinearLayout contentLayout;
    private FrameLayout bannerFrame;

    // --- Search ---
    private EditText searchInput;
    private LinearLayout searchLayout;
    private ImageView bannerImage;
    private Button searchButton, suggestButton;

    // --- Featured ---
    private List<Featured> featuredList = new ArrayList<>();
    private CustomRecyclerView featuredRecycler;
    private FeaturedAdapter featuredAdapter;

    // --- Just For You ---
    private RelativeLayout justForYouSection;
    /**
     * Static, so every instance shares it. refreshData reads it and clears it before reloading, so
     * one true value causes exactly one listing reload on the next refresh.
     */
    public static boolean needsReload;
    private TextView justForYouTitle;
    private RecyclerView justForYouRecycler;
    private CouponCardAdapter justForYouAdapter;

    // --- ViewPager ---
    private TabLayout tabLayout;
    private WrapContentViewPagerCoupons couponPager;
    private TabPagerAdapter pagerAdapter;

    // --- Empty / Results ---
    private FrameLayout emptyContainer;
    private LinearLayout resultsContainer;
    private TextView emptyMessage, emptyTitle;
    private RelativeLayout resultsHeader;
    private ConstraintLayout emptyLayout;

    // --- Data / loading ---
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout featuredSection;
    private FrameLayout adBannerContainer;
    private View rootView;

    // --- Fallback ---
    private InfoFragment fallbackFragment;

    // --- Network / state ---
    private RequestQueue requestQueue;
    private Context appContext;
    private Gson gson;

    private SharedPreferencesHelper prefs;

    private int requestType = 0; // 0=load, 1=search, 2=suggest

    /**
     * Points at whichever featured list was parsed last. Responses swap the reference instead of
     * copying into it, and the no-results search path reuses it to hold a single recommendations
     * group.
     */
    private List<Featured> currentFeatured = new ArrayList<>();
    private List<Coupon> justForYouCoupons = new ArrayList<>();
    private List<Coupon> allCoupons = new ArrayList<>();
    /**
     * Stays null until a listing response supplies names. Index 0 is then always "All", and
     * setupCategoryPages makes one candidate tab per entry.
     */
    private List<String> categoryNames;
    private StickyNestedScrollView scrollContainer;
    /**
     * Set only in onViewCreated, so setUserVisibleHint cannot refresh before views and prefs
     * exist.
     */
    private boolean viewCreated = false;

    /**
     * Never reset to true, so only the first tab selection of this fragment instance is left out
     * of page tracking, and later selections are all tracked.
     */
    private boolean isFirstTabSelect = true;

    // ── API calls ─────────────────────────────────────────────────────────────

    private void requestSuggestedCoupons() {
        // Posts the user's sso_id to suggestVoucher/, then replaces the featured groups and
        // category pages with the suggested coupons. On failure it shows the fallback info screen
        // instead.
        requestType = 2;
        searchInput.setText("");

        ((MainActivity) requireActivity()).showProgress(progressBar);

        // If put throws, the exception is only printed and the request goes out with whatever the
        // body already holds.
        JSONObject body = new JSONObject();
        try {
            body.put("sso_id", prefs.getString(Links.SSO_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response is parsed with a fresh Gson into CouponListAPI. Its categories feed
        // setupCategoryPages, which builds tabs only when an earlier listing response has filled
        // categoryNames.
        Request<JSONObject> req = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "suggestVoucher/", body,
            response -> {
                // Empties the old list object before the field is pointed at the newly parsed
                // list.
                currentFeatured.clear();
                CouponListAPI api = new Gson().fromJson(response.toString(), CouponListAPI.class);
                currentFeatured = api.getData().getFeatured();
                setFeaturedList(currentFeatured);
                setupCategoryPages(api.getData().getCategories());
                ((MainActivity) getActivity()).hideProgress(progressBar);
            },
            error -> {
                // The message goes to MainActivity.infoMessage before showFallbackFragment,
                // because the info screen shown there reads from that shared field.
                String msg = AppUtils.volleyErrorMessage(error);
                Log.e("Error--", AppUtils.volleyErrorMessage(error));
                try {
                    MainActivity.infoMessage = msg;
                    showFallbackFragment();
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                } catch (IllegalStateException | JsonSyntaxException ignored) {
                }
            }) {
            // Every request here sends the same headers. The stored token has surrounding
            // whitespace and newlines removed, so " abc\n" is sent as "abc", and a missing token
            // is sent as an empty string.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Milliseconds, used as the first attempt's socket timeout.
        int timeout = 15000;

        // Volley's DefaultRetryPolicy with one retry and multiplier 1.0 allows two attempts: the
        // first times out at 15000 ms and the retry at 15000 + 15000 × 1.0 = 30000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0f));
        // The request queue is built on first use and reused by later calls.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(appContext);
        requestQueue.add(req);
    }

    /**
     * Search coupons by query
     */
    private void searchCoupons(String query) {
        // Posts sso_id to searchVoucher with the query in the URL. Matches are shown as category
        // tabs. With no matches, the server's recommendations are shown in the just-for-you strip
        // under a no-results message.
        requestType = 1;
        ((MainActivity) requireActivity()).showProgress(progressBar);

        // Uri.encode escapes the query, so "50% off" is sent as "50%25%20off".
        String url = AppGlobalUrl.BASE_URL + "searchVoucher?query=" + Uri.encode(query);
        JSONObject body = new JSONObject();
        try {
            body.put("sso_id", prefs.getString(Links.SSO_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reads Data.Voucher as the match list. Data.Recommend is read only when Voucher is empty.
        // A missing key throws JSONException, which is caught below and printed.
        Request<JSONObject> req = new JsonObjectRequest(Request.Method.POST, url, body, response -> {
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds Coupon
            // objects rather than untyped maps.
            Type type = new TypeToken<List<Coupon>>() {
            }.getType();
            try {
                List<Coupon> couponList;
                JSONObject jData = response.getJSONObject("Data");
                couponList = gson.fromJson(jData.getJSONArray("Voucher").toString(), type);

                if (couponList != null) {
                    Log.d("hct", "searchCoupon: " + couponList.size());
                    // showNoResults hides the just-for-you section, then showRecommendations makes
                    // it visible again with the recommendations, so these two calls must stay in
                    // this order.
                    if (couponList.size() == 0) {
                        List<Coupon> couponListRecommend = gson.fromJson(jData.getJSONArray("Recommend").toString(), type);
                        showNoResults();
                        currentFeatured.clear();
                        // The single Featured entry named "Our Recommendations" wraps the
                        // recommended coupons. Only its coupon list is passed on for display.
                        currentFeatured.add(new Featured());
                        currentFeatured.get(0).setFeatureName("Our Recommendations");
                        currentFeatured.get(0).setListFeature(couponListRecommend);
                        showRecommendations(currentFeatured.get(0).getListFeature());
                    } else {
                        // Matches are split across the category tabs. A match whose subtitle fits
                        // no category name still appears under "All".
                        showSearchResults();
                        setupCategoryPages(couponList);
                    }
                    // The tracked count is the number of matches, so a search that falls back to
                    // recommendations is logged with 0. For example, 3 matches log
                    // "Coupons:<validated text>:3".
                    trackSearchResult(couponList);
                    // Returns to the top so the fresh results or the no-results message are in
                    // view.
                    scrollContainer.scrollTo(0, 0);
                    ((MainActivity) requireActivity()).hideProgress(progressBar);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // On failure the default view comes back, which also clears the search box. No
            // fallback screen is shown here, unlike the suggest path.
            String msg = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            try {
                // Search errors record the message, restore the default view and hide progress.
                MainActivity.infoMessage = msg;
                showDefaultView();
                // The null check covers a response that arrives after the fragment has left its
                // activity.
                if (getActivity() != null) ((MainActivity) getActivity()).hideProgress(progressBar);
            } catch (IllegalStateException | JsonSyntaxException ignored) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        int timeout = 15000;

        req.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0f));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(appContext);
        requestQueue.add(req);
    }

    /**
     * getTabAt returns null when there are no tabs, for example when every category matched no
     * coupon, so selection is skipped then.
     */
    private void selectFirstTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
    }

    // ── Setup helpers ─────────────────────────────────────────────────────────

    private void setupCategoryPages(List<Coupon> couponList) {
        // The pager is emptied and notified first, so each early return below leaves no tabs at
        // all rather than stale ones.
        pagerAdapter.clearPages();
        pagerAdapter.notifyDataSetChanged();
        if (couponList == null || couponList.size() == 0) return;
        // This relies on categoryNames having been set by the listing response. It stays null
        // until then, which is treated as no categories.
        final int size = categoryNames == null ? 0 : categoryNames.size();
        if (size == 0) return;
        // A local copy, separate from the allCoupons field of the same name, which this method
        // does not touch.
        final List<Coupon> allCoupons = new ArrayList<>(couponList);
        // A category becomes a tab only if at least one coupon matches it. "All" takes every
        // coupon. Other titles match when they equal the coupon's subtitle ignoring case, or
        // contain it case-sensitively.
        for (int i = 0; i < size; i++) {
            CouponListFragment fragment = new CouponListFragment();
            fragment.setItemLayout(R.layout.couponGridLayout);

            // The position given to the page is the category index, not the tab index. With names
            // ["All","A","B"] and nothing under "A", the "B" page gets position 2 while sitting at
            // tab 1.
            final int position = i;
            final String title = categoryNames.get(position);
            final ArrayList<Coupon> couponsArray = new ArrayList<>();

            // For title "Food & Drinks", subtitle "Food" matches through contains, but "food" does
            // not. An empty subtitle is contained in every title, so such a coupon lands in every
            // tab.
            for (int j = 0; j < allCoupons.size(); j++) {
                if (title.equalsIgnoreCase("All")) {
                    couponsArray.add(allCoupons.get(j));
                } else if (title.equalsIgnoreCase(allCoupons.get(j).getSubTitle()) || title.contains(allCoupons.get(j).getSubTitle())) {
                    couponsArray.add(allCoupons.get(j));
                }
            }

            if (couponsArray.size() > 0) {
                fragment.setCoupons(this, couponsArray, position);
                pagerAdapter.addPage(fragment, title);
            }
        }
        // Notifying again after adding pages lets the TabLayout rebuild its tabs from the adapter
        // titles before the first tab is selected.
        pagerAdapter.notifyDataSetChanged();
        selectFirstTab();
    }

    /**
     * The page view is sent with the old previousPageName, and only then overwritten, so the
     * tracked previous page is the screen the user came from.
     */
    private void trackSectionView() {
        MainActivity.trackPageView("coupons", MainActivity.previousPageName, "coupons", "Section page", prefs);
        MainActivity.previousPageName = "coupons";
    }

    /**
     * A null list is tracked as 0 results. The keyword also embeds the current search box text.
     */
    private void trackSearchResult(List<Coupon> couponList) {
        int result_count = 0;
        if (couponList != null) result_count = couponList.size();
        String keyword = "Coupons:" + MainActivity.validateTrackingValue(searchInput.getText().toString()) + ":" + result_count;
        MainActivity.trackSearch("coupons", keyword, "NA", "Search", prefs);
    }

    /**
     * Fetches the profile with GET and stores the coupon and survey counts used for badges. Errors
     * are ignored without any message.
     */
    private void fetchUserProfile() {
        String JSON_URL = AppGlobalUrl.BASE_URL + "user_profile";

        Log.e("JSON_URL---", JSON_URL + "");
        Request<JSONObject> req = new JsonObjectRequest(Request.Method.GET, JSON_URL, (JSONObject) null,
            object -> {
                ApiResponse apiResponse = new Gson().fromJson(object.toString(), ApiResponse.class);

                // The counts are stored only for response code "200" with a message present. A
                // null count or the literal text "null" is stored as "0".
                if (apiResponse.responseMessage != null && apiResponse.responseCode.equalsIgnoreCase("200")) {
                    if (apiResponse.user.coupon_count != null && !apiResponse.user.coupon_count.equalsIgnoreCase("null")) {
                        prefs.putString(Links.COUPON_COUNT, apiResponse.user.coupon_count);
                    } else {
                        prefs.putString(Links.COUPON_COUNT, "0");
                    }
                    if (apiResponse.user.survey_count != null && !apiResponse.user.survey_count.equalsIgnoreCase("null")) {
                        prefs.putString(Links.SURVEY_COUNT, apiResponse.user.survey_count);
                    } else {
                        prefs.putString(Links.SURVEY_COUNT, "0");
                    }
                }
                // Badges are refreshed after every successful HTTP response, even when the code
                // check above stored nothing.
                if (getActivity() != null) ((MainActivity) getActivity()).refreshBadges();
            }, error -> {
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        int timeout = 15000;

        req.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0f));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(appContext);
        requestQueue.add(req);
    }

    // ── Just For You ──────────────────────────────────────────────────────────

    private Coupon pickHighlightCoupon(List<Coupon> coupons) {
        // Picks the hero coupon by ranking text lengths against 30 characters. Tier 1 has all
        // three of offer highlight, brand name and brand highlight longer than 30, tier 2 has
        // exactly two, tier 3 exactly one, and tier 4 has none. Flight, hotel, ticket or null
        // offer types also fall in tier 4.
        Coupon coupon1 = new Coupon();
        Coupon coupon2 = new Coupon();
        Coupon coupon3 = new Coupon();
        Coupon coupon4 = new Coupon();
        // A tier 1 coupon ends the scan at once. In the other tiers a later coupon overwrites an
        // earlier one, so the last match wins. Lengths 35, 10 and 40 give tier 2.
        for (int j = 0; j < coupons.size(); j++) {
            if (coupons.get(j).getOfferType() == null ||
                coupons.get(j).getOfferType().equals("flight") ||
                coupons.get(j).getOfferType().equals("hotel") ||
                coupons.get(j).getOfferType().equals("ticket")) {
                coupon4 = coupons.get(j);
                continue;
            }

            if (coupons.get(j).getOfferHighlight().length() > 30 &&
                coupons.get(j).getBrandName().length() > 30 &&
                coupons.get(j).getBrandHighlight().length() > 30) {
                coupon1 = coupons.get(j);
                break;
            } else if ((coupons.get(j).getOfferHighlight().length() > 30 && coupons.get(j).getBrandName().length() > 30) ||
                (coupons.get(j).getOfferHighlight().length() > 30 && coupons.get(j).getBrandHighlight().length() > 30) ||
                (coupons.get(j).getBrandName().length() > 30 && coupons.get(j).getBrandHighlight().length() > 30)) {
                coupon2 = coupons.get(j);
            } else if (coupons.get(j).getOfferHighlight().length() <= 30 &&
                coupons.get(j).getBrandName().length() <= 30 &&
                coupons.get(j).getBrandHighlight().length() <= 30) {
                coupon4 = coupons.get(j);
            } else {
                coupon3 = coupons.get(j);
            }
        }
        // A null offer name marks a tier as empty, so the first filled tier from 1 to 4 is
        // returned. An empty list returns the blank Coupon made at the start.
        if (coupon1.getOfferName() == null) {
            if (coupon2.getOfferName() == null) {
                if (coupon3.getOfferName() == null) {
                    return coupon4;
                }
                return coupon3;
            }
            return coupon2;
        }
        return coupon1;
    }

    /**
     * Makes the section visible, lays the coupons out horizontally and binds the hero card before
     * attaching the adapter. A new adapter is created on every call.
     */
    private void showRecommendations(List<Coupon> recommendations) {
        justForYouSection.setVisibility(View.VISIBLE);
        justForYouRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        justForYouAdapter = new CouponCardAdapter(getContext(), recommendations, this);
        Coupon coupon = pickHighlightCoupon(recommendations);
        bindHeroCoupon(coupon);
        justForYouRecycler.setAdapter(justForYouAdapter);
    }

    // ── ViewPager ─────────────────────────────────────────────────────────────

    private void setupTabs() {
        // Looks views up from rootView, so it must run after onCreateView. The selection listener
        // reads prefs and scrollContainer only when a tab is selected, which comes after
        // bindViews.
        tabLayout = rootView.findViewById(R.id.tabLayout);
        couponPager = rootView.findViewById(R.id.couponPager);

        // The child fragment manager ties the tab pages to this fragment's lifecycle rather than
        // the activity's.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        couponPager.setViewProvider(pagerAdapter);
        couponPager.setAdapter(pagerAdapter);
        couponPager.setPagingEnabled(false);
        // Tab titles come from the adapter's page titles, which are the category names passed to
        // addPage.
        tabLayout.setupWithViewPager(couponPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!isFirstTabSelect) {
                    // A tab titled "Food" is tracked as page "coupons:food-tab" and becomes the
                    // previous page name.
                    String tabTitle = tab.getText().toString().toLowerCase() + "-tab";
                    String pageName = "coupons" + ":" + tabTitle;
                    MainActivity.trackPageView(pageName, MainActivity.previousPageName, "coupons", "Section page", prefs);
                    MainActivity.previousPageName = pageName;
                }
                isFirstTabSelect = false;

                // The scroll container returns -1 when no reset is needed, and then the current
                // scroll position is kept.
                int padding = scrollContainer.getScrollYToResetScrollStickyView();
                if (padding != -1) {
                    scrollContainer.scrollTo(0, padding);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    // ── Binding ───────────────────────────────────────────────────────────────

    private void bindHeroCoupon(Coupon coupon) {
        // Fills the hero card in place from one coupon and sizes it relative to the stored screen
        // width.
        CardView couponItemCard = rootView.findViewById(R.id.coupon_item_card);

        // Card width from the stored value, scaled by a context-dependent factor
        int cardWidthPixel = (int) (prefs.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(appContext));
        couponItemCard.setLayoutParams(new ConstraintLayout.LayoutParams(cardWidthPixel, ConstraintLayout.LayoutParams.WRAP_CONTENT));

        ShapeableImageView couponImageView = couponItemCard.findViewById(R.id.coupon_logo);
        TextView couponTitleView = couponItemCard.findViewById(R.id.coupon_title);
        TextView couponOfferHighlightView = couponItemCard.findViewById(R.id.couponOfferHighlight);
        TextView couponBrandNameView = couponItemCard.findViewById(R.id.couponBrandName);
        TextView couponBrandHighlightView = couponItemCard.findViewById(R.id.couponBrandHighlight);
        // Reset on every bind, so the previous coupon's image never remains.
        couponImageView.setImageResource(R.drawable.placeholderImage);

        // A missing coupon or a flight, hotel or ticket offer gets fixed title text, and its three
        // detail lines are emptied.
        if (coupon == null || coupon.getOfferType() == null || coupon.getOfferType().equals("flight") || coupon.getOfferType().equals("hotel") || coupon.getOfferType().equals("ticket")) {
            couponTitleView.setText("aaa");
            couponOfferHighlightView.setText("");
            couponBrandNameView.setText("");
            couponBrandHighlightView.setText("");
        } else {
            couponTitleView.setText(coupon.getOfferName());

            // Views hidden here for an empty highlight are shown again by a later bind with text.
            if (coupon.getOfferHighlight().isEmpty()) {
                couponOfferHighlightView.setVisibility(View.GONE);
            } else {
                couponOfferHighlightView.setVisibility(View.VISIBLE);
                couponOfferHighlightView.setText(coupon.getOfferHighlight());

            }

            // The brand name is always set, while each highlight line is hidden when empty.
            couponBrandNameView.setText(coupon.getBrandName());
            if (coupon.getBrandHighlight().isEmpty()) {
                couponBrandHighlightView.setVisibility(View.GONE);
            } else {
                couponBrandHighlightView.setVisibility(View.VISIBLE);
                couponBrandHighlightView.setText(coupon.getBrandHighlight());
            }
        }
    }

    /**
     * Adds an InfoFragment over the main container on the back stack, so back removes it and
     * returns to this screen underneath. Callers set MainActivity.infoMessage first.
     */
    private void showFallbackFragment() {
        fallbackFragment = new InfoFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fallbackFragment);
        fragmentTransaction.commit();
    }


    /**
     * Loads the whole screen from listingVoucher: banner, featured groups, just-for-you strip,
     * category names and category pages. It is called on view creation, on swipe refresh and by
     * refreshData when needsReload is set.
     */
    public void requestCouponList() {

        // These appendToLog calls record each stage of the request in the app's log.
        AppUtils.appendToLog(appContext, "CouponFragment -- requestCouponList");

        requestType = 0;
        ((MainActivity) requireActivity()).showProgress(progressBar);

        JSONObject body = new JSONObject();
        try {
            body.put("sso_id", prefs.getString(Links.SSO_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> req = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "listingVoucher", body, response -> {
            CouponListAPI data;
            AppUtils.appendToLog(appContext, "CouponFragment -- requestCouponList -- response");
            // Uses the gson field, which onViewCreated creates before it calls this method.
            data = gson.fromJson(response.toString(), CouponListAPI.class);

            if (data != null && data.getData() != null) {

                AppUtils.appendToLog(appContext, "CouponFragment -- requestCouponList -- has Response");

                // Only the first banner's image is used, and nothing is loaded when the list is
                // missing or the URL is empty.
                String imageUrl = "";
                if (data.getData().getBanner() != null && data.getData().getBanner().size() > 0) {
                    imageUrl = data.getData().getBanner().get(0).getImgUrl();
                }

                if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                    // Glide center-crops the image, and shows the placeholder both while loading
                    // and when loading fails.
                    Glide.with(appContext)
                        .load(imageUrl).apply(new RequestOptions().transform(new CenterCrop())
                            .placeholder(R.drawable.placeholderImage).error(R.drawable.placeholderImage)).into(bannerImage);
                }

                // A null featured list keeps whatever groups were shown before.
                if (data.getData().getFeatured() != null) {
                    currentFeatured = data.getData().getFeatured();
                    setFeaturedList(currentFeatured);
                }

                // A non-empty list goes through showJustForYou, which also stores the count of
                // "New" coupons. Otherwise the list is emptied or created, the section is hidden
                // and the count is stored as "0".
                if (data.getData().getJustforYou() != null && data.getData().getJustforYou().size() > 0) {
                    justForYouCoupons = data.getData().getJustforYou();
                    showJustForYou(justForYouCoupons);
                } else {
                    if (justForYouCoupons != null) {
                        justForYouCoupons.clear();
                    } else {
                        justForYouCoupons = new ArrayList<>();
                    }
                    justForYouSection.setVisibility(View.GONE);
                    prefs.putString(Links.COUPON_COUNT, "0");
                }

                if (data.getData().getCategoriesName() != null) {
                    // "All" is inserted at index 0 of the freshly parsed list, so it comes first
                    // on each response without piling up. A null name list keeps the previous
                    // names.
                    categoryNames = data.getData().getCategoriesName();
                    categoryNames.add(0, "All");
                }

                // Must follow the category-name step, because setupCategoryPages filters the
                // coupons by those names.
                if (data.getData().getCategories() != null) {
                    setupCategoryPages(data.getData().getCategories());
                }

                if (getActivity() != null) ((MainActivity) getActivity()).hideProgress(progressBar);
                // Only this success path makes the main content visible.
                contentLayout.setVisibility(View.VISIBLE);
            }
        }, error -> {
            AppUtils.appendToLog(appContext, "CouponFragment -- requestCouponList -- error");
            String msg = AppUtils.volleyErrorMessage(error);
            AppUtils.appendToLog(appContext, "CouponFragment -- requestCouponList -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));

            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            // On error the message is logged and stored, and progress is hidden. The fallback
            // screen is not shown here, so the previous content stays.
            try {
                if (error.getMessage() != null) {
                    AppUtils.appendToLog(appContext, "CouponFragment -- requestCouponList -- ErrorDetail -- " + error.getMessage());
                }
                MainActivity.infoMessage = msg;
                if (getActivity() != null) ((MainActivity) getActivity()).hideProgress(progressBar);

            } catch (IllegalStateException | JsonSyntaxException ignored) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<>();

                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        int timeout = 15000;

        req.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0f));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(appContext);
        requestQueue.add(req);
    }

// ── Show states ───────────────────────────────────────────────────────────

    void showDefaultView() {

        // Restores the normal listing layout and clears the search text. The just-for-you section
        // keeps its current visibility.
        emptyLayout.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        resultsContainer.setVisibility(View.VISIBLE);
        resultsHeader.setVisibility(View.VISIBLE);
        featuredSection.setVisibility(View.VISIBLE);
        featuredRecycler.setVisibility(View.VISIBLE);

        emptyTitle.setVisibility(View.GONE);
        searchInput.setText("");
    }

    /**
     * Called before a search starts, so only the progress indicator is visible until the response
     * picks a state.
     */
    void hideAllResults() {
        emptyLayout.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        resultsContainer.setVisibility(View.GONE);
        resultsHeader.setVisibility(View.GONE);
        featuredSection.setVisibility(View.GONE);
        justForYouSection.setVisibility(View.GONE);
        justForYouTitle.setVisibility(View.GONE);
        featuredRecycler.setVisibility(View.GONE);
    }

    /**
     * The featured section stays visible with its list hidden.
     */
    void showSearchResults() {
        resultsContainer.setVisibility(View.VISIBLE);
        resultsHeader.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        featuredSection.setVisibility(View.VISIBLE);
        justForYouSection.setVisibility(View.GONE);
        featuredRecycler.setVisibility(View.GONE);
    }

    /**
     * Quotes the trimmed query, so a search for "pizza " shows: No results found for "pizza".
     */
    void showNoResults() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.VISIBLE);
        emptyMessage.setText("No results found for \"" + searchInput.getText().toString().trim() + "\"");
        resultsContainer.setVisibility(View.GONE);
        resultsHeader.setVisibility(View.GONE);
        featuredSection.setVisibility(View.VISIBLE);
        justForYouSection.setVisibility(View.GONE);
        justForYouTitle.setVisibility(View.GONE);
        featuredRecycler.setVisibility(View.GONE);
        emptyTitle.setText(getString(R.string.emptySearchMessage));
        emptyTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Like the default view, but the just-for-you section is hidden and the search text is left
     * alone.
     */
    void showSuggestView() {
        emptyLayout.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        resultsContainer.setVisibility(View.VISIBLE);
        resultsHeader.setVisibility(View.VISIBLE);
        featuredSection.setVisibility(View.VISIBLE);
        justForYouSection.setVisibility(View.GONE);
        featuredRecycler.setVisibility(View.VISIBLE);
        emptyTitle.setVisibility(View.GONE);
    }

    // ── Featured List ─────────────────────────────────────────────────────────

    public void setFeaturedList(List<Featured> featuredList1) {
        // A new vertical layout manager and adapter are created on each call, replacing the
        // previous ones.
        featuredRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        featuredAdapter = new FeaturedAdapter(getContext(), featuredList1, this, prefs);
        featuredRecycler.setAdapter(featuredAdapter);
    }

    // ── Click ─────────────────────────────────────────────────────────────────

    @Override
    public void onCouponClick(int id) {

        // The detail screen is added over the main container with the coupon id under
        // "coupon_details_id". Being on the back stack, back returns here.
        Fragment fragment = new CouponDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("coupon_details_id", id);
        fragment.setArguments(bundle);


        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The bottom bar is shown every time this fragment attaches.
        MainActivity.showBottomBar();

    }

    @Override
    public void onClick(View v) {
        // A search with blank text only clears the box. Otherwise the trimmed text is written back
        // and all sections are hidden. The search then runs if a network is available, and a popup
        // is shown if not.
        int id = v.getId();

        if (id == R.id.search_button) {
            String searchText = searchInput.getText().toString().trim();
            if (!searchText.equalsIgnoreCase("")) {

                searchInput.setText(searchText);
                emptyTitle.setVisibility(View.GONE);
                hideAllResults();
                if (AppUtils.isNetworkAvailable(appContext)) {
                    searchCoupons(searchInput.getText().toString().trim());
                } else {
                    AppUtils.showNoNetworkPopup(getActivity());
                }
            } else {
                searchInput.setText("");
            }
        } else if (id == R.id.suggest_button) {
            // The suggest tap is tracked before the network check, so offline taps are counted
            // too.
            MainActivity.trackSimpleEvent("coupon", "NA", "Suggest", prefs);
            showSuggestView();
            if (AppUtils.isNetworkAvailable(appContext) == true) {
                requestSuggestedCoupons();
            } else {
                AppUtils.showNoNetworkPopup(getActivity());
                MainActivity.infoMessage = "No network connection";
                // Back navigation runs before the fallback is added, so the back press does not
                // remove the fallback just shown.
                getActivity().onBackPressed();
                showFallbackFragment();
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // appContext is the hosting activity, and it is set here because bindViews, the ad banner
        // and every request in onViewCreated need it.
        rootView = inflater.inflate(R.layout.couponFragmentLayout, container, false);
        appContext = getActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must come first because it creates prefs, which setupAdBanner reads. The gson
        // field must exist before requestCouponList's response arrives. Offline, no listing
        // request is made.
        bindViews();
        setupAdBanner();

        gson = new Gson();
        viewCreated = true;

        setupTabs();


        if (AppUtils.isNetworkAvailable(appContext)) {
            requestCouponList();
        }

    }

    /**
     * Besides the ad, this is where featuredSection is found, so the show-state methods depend on
     * this having run.
     */
    public void setupAdBanner() {
        featuredSection = rootView.findViewById(R.id.featured_section);
        adBannerContainer = rootView.findViewById(R.id.couponAdBannerContainer);
        AdManagerAdView adBanner = new AdManagerAdView(appContext);

        adBanner.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adBanner.setAdUnitId("/0000000/placeholder_ad_unit");
        // The container is emptied first, so repeated calls hold one banner, not several.
        adBannerContainer.removeAllViews();
        adBannerContainer.addView(adBanner);

        Bundle extras = new Bundle();
        // Each targeting value falls back to an empty string when the preference is missing. The
        // "uid" entry also falls back when the stored value is empty.
        extras.putString(Links.meId, prefs.getString(Links.meId) != null ? prefs.getString(Links.meId) : "");
        extras.putString("lotameid", AppUtils.getLotameId());
        extras.putString("uid", prefs.getString(Links.LotameID) != null && !prefs.getString(Links.LotameID).equalsIgnoreCase("") ? prefs.getString(Links.LotameID) : "");
        extras.putString(Links.meSegments, AppUtils.getMeidSegments());

        // The extras reach the ad network through the AdMobAdapter network extras bundle.
        AdManagerAdRequest request = new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        adBanner.loadAd(request);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Make sure the Fragment is running before calling on Activity and View
        if (isVisibleToUser && viewCreated) {
            if (getActivity() != null) {
                refreshData();
            }
        }
    }

    public void showJustForYou(List<Coupon> couponList) {
        // Stores the count of coupons with status "New", for example 2 out of 5. A user with an
        // empty sso_id or an empty list gets the section hidden and a stored count of 0.
        int couponCount = 0;
        if (prefs.getString(Links.SSO_ID).equals("")) {
            justForYouSection.setVisibility(View.GONE);
        } else if (couponList.size() == 0) {
            // Hide
            justForYouSection.setVisibility(View.GONE);
        } else {
            // Show
            justForYouTitle.setVisibility(View.VISIBLE);

            int color = getResources().getColor(R.color.sectionTitleColor);

            justForYouTitle.setTextColor(color);
            justForYouTitle.setText(getResources().getString(R.string.justForYouHeader));

            // This call makes the section visible and binds the hero card. The count is taken
            // afterwards.
            showRecommendations(couponList);
            for (int i = 0; i < couponList.size(); i++) {
                if (couponList.get(i).getStatus() != null && couponList.get(i).getStatus().equals("New")) {
                    couponCount++;
                }
            }
        }

        prefs.putString(Links.COUPON_COUNT, String.valueOf(couponCount));

    }

    public void bindViews() {
        // Created first, because the ad banner, the requests and the listeners all read
        // preferences through it.
        prefs = new SharedPreferencesHelper(appContext);

        // Scroll view
        scrollContainer = rootView.findViewById(R.id.scrollContainer);

        // Progress
        progressBar = rootView.findViewById(R.id.progressBar);
        // Search
        searchInput = rootView.findViewById(R.id.search_input);
        searchButton = rootView.findViewById(R.id.search_button);
        searchLayout = rootView.findViewById(R.id.search_layout);

        // Empty
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        suggestButton = rootView.findViewById(R.id.suggest_button);

        // Banner
        bannerImage = rootView.findViewById(R.id.bannerImage);

        // Title
        emptyTitle = rootView.findViewById(R.id.emptyTitle);
        // The empty-state title starts hidden, and only showNoResults shows it again.
        emptyTitle.setVisibility(View.GONE);
        //Featured
        featuredRecycler = rootView.findViewById(R.id.featured_recycler_view);
        // Just For You
        justForYouRecycler = rootView.findViewById(R.id.just_for_you_recycler);
        justForYouSection = rootView.findViewById(R.id.just_for_you_section);

        // Results
        resultsContainer = rootView.findViewById(R.id.results_container);
        resultsHeader = rootView.findViewById(R.id.section_header);
        justForYouTitle = rootView.findViewById(R.id.just_for_you_title);
        // The just-for-you section starts hidden until a listing or a search result fills it.
        justForYouSection.setVisibility(View.GONE);


        emptyContainer = rootView.findViewById(R.id.empty_container);
        emptyMessage = rootView.findViewById(R.id.empty_message);
        contentLayout = rootView.findViewById(R.id.contentLayout);

        bannerFrame = rootView.findViewById(R.id.bannerFrame);

        // On devices where this flag is set, the banner frame's dimension ratio is changed to
        // "1440:800".
        if (appContext.getResources().getBoolean(R.bool.useWideAspectRatio)) {
            ConstraintLayout.LayoutParams bannerFrameLP = (ConstraintLayout.LayoutParams) bannerFrame.getLayoutParams();
            bannerFrameLP.dimensionRatio = "1440:800";
        }


        suggestButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The keyboard search key behaves like the search button and also hides the keyboard. Any
        // other editor action returns false so the default handling runs.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                if (searchInput.getText().toString().trim().length() == 0) {
                    searchInput.setText("");
                    AppUtils.hideKeyboard(getActivity());
                    return true;
                } else {
                    searchInput.setText(searchInput.getText().toString().trim());
                    AppUtils.hideKeyboard(getActivity());
                    emptyTitle.setVisibility(View.GONE);
                    hideAllResults();
                    if (AppUtils.isNetworkAvailable(appContext)) {
                        searchCoupons(searchInput.getText().toString().trim());
                    } else {
                        AppUtils.showNoNetworkPopup(getActivity());
                    }

                    return true;
                }
            }

            return false;
        });

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_coupons);
        swipeRefresh.setColorSchemeResources(R.color.refreshColor);
        // The swipe spinner stops at once. Progress is then shown by the listing request instead,
        // after the default view is restored.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
                showDefaultView();
                requestCouponList();
                fetchUserProfile();
                trackSectionView();
            }
        });

    }

    /**
     * needsReload is cleared before the reload starts, so it triggers one reload. The profile
     * fetch and section tracking run on every call.
     */
    public void refreshData() {
        if (needsReload) {
            needsReload = false;
            requestCouponList();
        }
        fetchUserProfile();
        trackSectionView();
    }
}
