/*
 * Loads the signed-in member's wishlist from a web service and shows it as one tab page per
 * category, with an ad shown only when the list is empty. onCreateView wires the views, tabs and
 * ad, then, if the network is up, posts the stored user id through a Volley queue. The response is
 * parsed with Gson, each item is tagged with its category, and the merged list goes to
 * setDataOnSortShowAllList, which rebuilds the pager with a page for each non-empty category.
 * Pull-to-refresh repeats the request, and onDestroyView cancels pending requests and drops the
 * queue.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import com.valnedor.meclub.Common.Utils;
import com.valnedor.meclub.Common.WrapContentViewPagerWishlist;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.wishlist.WishlistViewPagerAdapter;
import com.valnedor.meclub.modelWishList.Wish;
import com.valnedor.meclub.modelWishList.WishListAPI;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Fragment use to show list of wishlist items.
 */
public class MigrateWishListFragment extends Fragment {

    /**
     * Sets the tab order, and each title must equal the string requestWishList passes to
     * setSubTitles, since grouping matches items to tabs with equals on these titles.
     */
    private List<String> tabArr = Arrays.asList("Food", "Travel", "Shop", "Coupons");
    private View rootView;
    private Context context;
    private SharedPreferencesHelper sp;
    private TextView txtNoDataWishlist;
    private ProgressBar loadingProgressBar;
    private LinearLayout linearSticky;
    private TabLayout tlWishlist;
    private WrapContentViewPagerWishlist vpWishList;
    private WishlistViewPagerAdapter adapterViewPager;
    private List<Wish> wishListParent;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StickyNestedScrollView stickyNestedScrollView;
    private RelativeLayout relativeAd;
    private FrameLayout mAdView;
    /**
     * Created on the first requestWishList call and reused by later refreshes, then cancelled and
     * set to null in onDestroyView so a new view gets a fresh queue.
     */
    private RequestQueue requestQueue;
    /**
     * Lets the first onTabSelected call skip analytics; the listener clears it on that call, so
     * every later selection is tracked.
     */
    private boolean ignoreFirstTabSelected = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_migrate_wish_list, container, false);
        context = getActivity();

        RelativeLayout rlToggle = (RelativeLayout) rootView.findViewById(R.id.rlToggle);
        RelativeLayout rlBack = (RelativeLayout) rootView.findViewById(R.id.rlBack);
        rlBack.setVisibility(View.VISIBLE);               //enabling back button
        rlToggle.setVisibility(View.GONE);
        MainActivity.strBackOrHamburgerMenu = "";
        stickyNestedScrollView = rootView.findViewById(R.id.stickyNestedScrollView);
        linearSticky = rootView.findViewById(R.id.sticky);
        loadingProgressBar = rootView.findViewById(R.id.loadingProgressBar);
        // Must exist before initAdvertisement and requestWishList run, because both read stored
        // values through it.
        sp = new SharedPreferencesHelper(context);
        // initialize text view
        txtNoDataWishlist = rootView.findViewById(R.id.tv_no_data_wishlist);
        txtNoDataWishlist.setVisibility(View.GONE);
        //initalize tab layout
        initTabLayout();

        // Also assigns relativeAd, which setDataOnSortShowAllList changes, so this must run before
        // any wishlist response can arrive.
        initAdvertisement();
        swipeRefreshLayout = rootView.findViewById(R.id.pullToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.f7a433);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the pull spinner at once; progress for the reload is shown through
                // loadingProgressBar inside requestWishList instead.
                swipeRefreshLayout.setRefreshing(false);
                CommonUtils.configNotifyNumber(context);
                requestWishList();

                //Adobe Analytics
                MainActivity.setAdobeAnalyticsPageTracking("account:wishlist", MainActivity.previousPageAnalytics,
                        "account:wishlist", "Section Page", sp);
            }
        });

        //checking network connection
        if (Utils.isNetworkAvailable(context)) {
            CommonUtils.configNotifyNumber(context);
            //api for wish list
            requestWishList();
        } else {
            // With no network, no request is made: a popup is shown, the message is left in
            // MainActivity.message and the fragment is closed with a back press.
            Utils.showNoNetworkPopup(getActivity());
            MainActivity.message = "No network connection";
            getActivity().onBackPressed();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Adobe Analytics
        MainActivity.setAdobeAnalyticsPageTracking("account:wishlist", MainActivity.previousPageAnalytics,
                "account:wishlist", "Section Page", sp);
        // Stored after tracking this page so the next page's tracking call reports this one as the
        // previous page.
        MainActivity.previousPageAnalytics = "account:wishlist";
    }

    private void initAdvertisement() {
        mAdView = (FrameLayout) rootView.findViewById(R.id.adView);
        PublisherAdView adView = new PublisherAdView(context);
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        mAdView.addView(adView);
        // The "uid" targeting value falls back to an empty string when the stored id is null or
        // empty, so the builder never receives null for that key.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addCustomTargeting(Links.meId, sp.getString(Links.meId))
                .addCustomTargeting(Links.meSegments, MainActivity.meSegments)
                .addCustomTargeting("uid", sp.getString(Links.LotameID) == null || sp.getString(Links.LotameID).equalsIgnoreCase("") ? "" : sp.getString(Links.LotameID))
                .addCustomTargeting("lotameid", MainActivity.lotameSegments)
                .build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        relativeAd = rootView.findViewById(R.id.llAds);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            // The predicate matches every request, so no pending wishlist callback runs after the
            // views are gone; stopping and nulling makes the next requestWishList build a new
            // queue.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }

    private void requestWishList() {
        ((MainActivity) getActivity()).endableLoadingBar(loadingProgressBar);
        String url = AppGlobalUrl.BASE_URL + "profile-wishlist-mobile/";
        // The body is a single field, sso_id, holding the stored user id; if put fails, the error
        // is only printed and the request is sent with an empty object.
        JSONObject object = new JSONObject();
        try {
            object.put("sso_id", sp.getString(Links.user_id));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest wishListRequest = new JsonObjectRequest(Request.Method.POST, url, object, response -> {

                    // A new list is built on every response, so a refresh replaces earlier results
                    // rather than adding to them.
                    WishListAPI wishListObj = new Gson().fromJson(response.toString(), WishListAPI.class);
                    wishListParent = new ArrayList<>();
                    // Each item is tagged with the tabArr title for its category; without this tag
                    // setDataOnSortShowAllList would place no item on any tab.
                    for (Wish food : wishListObj.getData().getFood()) {
                        food.setSubTitles("Food");
                    }
                    for (Wish travel : wishListObj.getData().getTravel()) {
                        travel.setSubTitles("Travel");
                    }
                    for (Wish shop : wishListObj.getData().getShop()) {
                        shop.setSubTitles("Shop");
                    }
                    for (Wish coupons : wishListObj.getData().getCoupons()) {
                        coupons.setSubTitles("Coupons");
                        Log.d("HCT", "requestWishList: "+ coupons.getTitle());
                    }
                    // Categories are merged in food, travel, shop, coupons order, and within each
                    // category the server's order is kept through the later grouping.
                    wishListParent.addAll(wishListObj.getData().getFood());
                    wishListParent.addAll(wishListObj.getData().getTravel());
                    wishListParent.addAll(wishListObj.getData().getShop());
                    wishListParent.addAll(wishListObj.getData().getCoupons());

                    setDataOnSortShowAllList(wishListParent);
                    // Returns the scroll view to the top after the pages are rebuilt, so a refresh
                    // does not leave the member partway down a stale layout.
                    stickyNestedScrollView.scrollTo(0, 0);
                    ((MainActivity) getActivity()).disableLoadingBar(loadingProgressBar);
                },
                error -> {
                    ((MainActivity) getActivity()).disableLoadingBar(loadingProgressBar);
                    // The error path only hides the loading bar, logs the message and stores it in
                    // MainActivity.message; the current pages are left unchanged.
                    String errorMessage = Utils.getErrorMessage(error);
                    Log.e("Error--", Utils.getErrorMessage(error));
                    try {
                        MainActivity.message = errorMessage;
                    } catch (IllegalStateException e) {
                    } catch (JsonSyntaxException e) {
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String access_token = sp.getString(Links.ACEESS_TOKEN);
                // The token is trimmed and stripped of newline characters before being sent as the
                // header; when no token is stored an empty header value is sent.
                params.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // Each attempt waits up to 15 seconds, with Volley's default retry count and backoff
        // multiplier.
        wishListRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding request to the queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(wishListRequest);
    }

    private void initTabLayout() {

        tlWishlist = rootView.findViewById(R.id.tl_wishlist);
        vpWishList = rootView.findViewById(R.id.vp_wishlist);
        adapterViewPager = new WishlistViewPagerAdapter(getChildFragmentManager());
        vpWishList.saveAdapter(adapterViewPager);
        vpWishList.setAdapter(adapterViewPager);
        vpWishList.setPagingEnabled(false);
        tlWishlist.setupWithViewPager(vpWishList);
        tlWishlist.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (!ignoreFirstTabSelected) {
                    //Adobe Analytics
                    MainActivity.setAdobeAnalyticsPageTracking("account:wishlist:" + tab.getText(), MainActivity.previousPageAnalytics,
                            "account:wishlist", "Section Page", sp);
                }

                ignoreFirstTabSelected = false;                                     // do not track first tab Select

                // A value of -1 means no reset is needed; any other value scrolls the view to that
                // vertical position when the member changes tab.
                int Y = stickyNestedScrollView.getScrollYToResetScrollStickyView();
                if (Y != -1) stickyNestedScrollView.scrollTo(0, Y);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setDataOnSortShowAllList(List<Wish> wishListObj) {
        // Old pages are removed and the adapter notified first, so stale tabs disappear even when
        // the new list turns out to be empty.
        adapterViewPager.clearAllFragment();
        adapterViewPager.notifyDataSetChanged();

        // With no items, the empty message and the ad are shown while the pager and the sticky tab
        // strip are hidden.
        if (wishListObj == null || wishListObj.size() == 0) {
            txtNoDataWishlist.setVisibility(View.VISIBLE);
            vpWishList.setVisibility(View.GONE);
            linearSticky.setVisibility(View.GONE);
            relativeAd.setVisibility(View.VISIBLE);
        } else {
            int size = tabArr.size();
            if (size == 0) {
                txtNoDataWishlist.setVisibility(View.VISIBLE);
                vpWishList.setVisibility(View.GONE);
                linearSticky.setVisibility(View.GONE);
                relativeAd.setVisibility(View.VISIBLE);
            } else {
                // With items, the reverse holds: the pager and tab strip are shown and the ad and
                // empty message are hidden.
                txtNoDataWishlist.setVisibility(View.GONE);
                relativeAd.setVisibility(View.GONE);
                vpWishList.setVisibility(View.VISIBLE);
                linearSticky.setVisibility(View.VISIBLE);

                // Grouping reads from this copy, so the lists handed to each page are new lists
                // and not the caller's list.
                List<Wish> wishListTemp = new ArrayList<>();
                wishListTemp.addAll(wishListObj);
                for (int i = 0; i < size; i++) {
                    LoadMoreWishListFragment fragmentObj = new LoadMoreWishListFragment();
                    fragmentObj.setResourceItemAdapter(R.layout.item_wish_list);
                    String title = tabArr.get(i);

                    List<Wish> wishListItems = new ArrayList<>();
                    // Each tab scans the whole list, so n items cost four passes of n comparisons;
                    // for example, 10 items take 40 equals checks.
                    for (int j = 0; j < wishListTemp.size(); j++) {
                        if (title.equals(wishListTemp.get(j).getSubTitles())) {
                            wishListItems.add(wishListTemp.get(j));
                        }
                    }

                    // an empty Wish is inserted after the first four items, or at the end of shorter lists
                    if (wishListItems.size() > 0) {
                        // Worked cases: 6 items get the blank Wish at index 4, giving items 0 to
                        // 3, the blank, then items 4 and 5 for a size of 7; 3 items get it at
                        // index 3 for a size of 4; exactly 4 items take the else branch and also
                        // end with the blank at index 4.
                        if (wishListItems.size() > 4) {
                            wishListItems.add(4, new Wish());
                        } else {
                            wishListItems.add(wishListItems.size(), new Wish());
                        }
                        // The index passed is the position in tabArr, not the page position; if
                        // Travel is empty, the Shop page sits at pager position 1 but receives 2.
                        fragmentObj.setLists(this, wishListItems, i);
                        // Categories with no items get no page and no tab, so the tab strip can
                        // show fewer than four titles.
                        adapterViewPager.addFragment(fragmentObj, title);
                    }
                }


                // One notification after all pages are added lets the pager and the tab strip pick
                // up the full new set of pages together.
                adapterViewPager.notifyDataSetChanged();
            }
        }
    }

}
