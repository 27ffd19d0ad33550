/*
 * Loads the user's wishlist by POSTing the stored SSO id, tags each returned item with its
 * section, and shows one tab per non-empty section in a view pager, or an empty layout when
 * nothing comes back. onCreateView wires the views, tabs and a banner ad, then loads once if a
 * network is available; swipe-to-refresh loads again and rebuilds every tab. Page views go to
 * MainActivity.trackPageView on resume, on refresh and on later tab changes, each followed by
 * setting previousPageName. The Volley queue lives until onDestroyView cancels its requests.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;



import com.valnedor.meclub.webservices.Links;

import app.ui2.AppUtils;

import app.wishlist.TabsPagerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import com.valnedor.meclub.Common.WrapContentViewPagerWishlist;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelWishList.Wish;
import com.valnedor.meclub.model.modelWishList.WishListAPI;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class WishlistFragment2<tabArr> extends Fragment {
    private View rootView;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private TextView emptyText;
    private FrameLayout adContainer;
    private RelativeLayout emptyLayout;
    private Context context;
    private WrapContentViewPagerWishlist viewPager;
    private TabLayout tabLayout;
    private TabsPagerAdapter pagerAdapter;
    private SharedPreferencesHelper prefs;
    private StickyNestedScrollView scrollView;
    private SwipeRefreshLayout swipeRefresh;
    private RequestQueue requestQueue;
    /**
     * Fixed tab order; requestWishList tags items with these same strings and showWishes matches
     * on them exactly, so both must stay in step.
     */
    private List<String> sectionTitles = Arrays.asList("Food", "Travel", "Shop", "Coupons", "Tickets");

    /**
     * Every wish from the last response, in section order.
     */
    private List<Wish> wishes;
    /**
     * Keeps the first tab selection out of tracking, because onResume already records the wishlist
     * page view.
     */
    private boolean isFirstTabSelection = true;

    // Ad setup for wishlist screen
    private void setupAds() {
        // Also stores emptyLayout, which showWishes needs, so this must run before any wishlist
        // response arrives; onCreateView calls it before requesting.
        adContainer = rootView.findViewById(R.id.adContainer);

        // Create the ad view
        AdManagerAdView adView = new AdManagerAdView(context);
        // The banner may be served in either of these two sizes.
        adView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");

        // Add ad view to container
        adContainer.addView(adView);

        // Targeting parameters for the ad request
        Bundle extras = new Bundle();
        // A missing meId is sent as an empty string, and uid is the stored Lotame ID only when it
        // is non-empty, else an empty string; the other two values come from AppUtils.
        extras.putString(
                Links.meId,
                prefs.getString(Links.meId) != null
                        ? prefs.getString(Links.meId)
                        : ""
        );
        extras.putString("lotameid", AppUtils.getLotameId());
        extras.putString("uid",
                prefs.getString(Links.LotameID) != null &&
                        !prefs.getString(Links.LotameID).equalsIgnoreCase("")
                        ? prefs.getString(Links.LotameID) : "");
        extras.putString(Links.meSegments, AppUtils.getMeidSegments());

        // Build and load ad request
        adView.loadAd(new AdManagerAdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build());

        // Retrieve wishlist empty layout reference
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
    }

    // Tab setup for Wishlist using ViewPager
    private void setupTabs() {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = (WrapContentViewPagerWishlist) rootView.findViewById(R.id.viewPager);

        // The child fragment manager makes the tab fragments belong to this fragment; paging is
        // turned off, so tabs are the only way to change section.
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        viewPager.setViewProvider(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingEnabled(false);

        // Tabs are populated from the pager adapter and repopulated when it reports a data change.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Later selections are tracked as a section page named after the tab text, then
                // this page becomes previousPageName.
                if (!isFirstTabSelection) {
                    MainActivity.trackPageView("profile_wishlist:" + tab.getText(), MainActivity.previousPageName,
                            "profile_wishlist", "Section Page", prefs);

                    MainActivity.previousPageName = "profile_wishlist";
                }
                // Mark that the first tab selection is done
                isFirstTabSelection = false;
                // Scroll back to the sticky view's reset position, if there is one
                int position = scrollView.getScrollYToResetScrollStickyView();
                // -1 means there is no position to return to, so the scroll is left alone.
                if (position != -1) {
                    scrollView.scrollTo(0, position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Shows the progress bar through MainActivity, posts the SSO id and, on success, rebuilds the
     * tabs and scrolls to the top. A JSONException while building the body is only printed, and
     * the request still goes out.
     */
    private void requestWishList() {
        ((MainActivity) getActivity()).showProgress(progressBar);
        JSONObject postData = new JSONObject();
        try {
            postData.put("sso_id", prefs.getString(Links.SSO_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "profile-wishlist-mobile/", postData, response -> {
            Gson gson = new Gson();
            WishListAPI wishListAPI = gson.fromJson(response.toString(), WishListAPI.class);
            wishes = new ArrayList<>();
            // Each item is tagged with the section string that showWishes matches against
            // sectionTitles; the lists are then joined in Food, Travel, Shop, Coupons, Tickets
            // order into a new list, so a refresh replaces wishes rather than adding to it.
            for (Wish wish : wishListAPI.getData().getFood()) {
                wish.setSubTitles("Food");
            }
            for (Wish wish : wishListAPI.getData().getTravel()) {
                wish.setSubTitles("Travel");
            }
            for (Wish wish : wishListAPI.getData().getShop()) {
                wish.setSubTitles("Shop");
            }
            for (Wish wish : wishListAPI.getData().getCoupons()) {
                wish.setSubTitles("Coupons");
                Log.d("HCT", "requestWishList: " + wish.getTitle());
            }
            for (Wish wish : wishListAPI.getData().getTickets()) {
                wish.setSubTitles("Tickets");
            }
            wishes.addAll(wishListAPI.getData().getFood());
            wishes.addAll(wishListAPI.getData().getTravel());
            wishes.addAll(wishListAPI.getData().getShop());
            wishes.addAll(wishListAPI.getData().getCoupons());
            wishes.addAll(wishListAPI.getData().getTickets());
            showWishes(wishes);
            scrollView.scrollTo(0, 0);
            ((MainActivity) getActivity()).hideProgress(progressBar);
        }, error -> {
            ((MainActivity) getActivity()).hideProgress(progressBar);
            // On failure the error text is logged and left in MainActivity.infoMessage; tabs from
            // any earlier load stay as they were.
            String errorMessage = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            try {
                MainActivity.infoMessage = errorMessage;
            } catch (IllegalStateException e) {
            } catch (JsonSyntaxException e) {
            }
        }) {
            // Sent with each attempt: the stored token, trimmed and stripped of newlines, or an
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
        // Adding request to request queue
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue serves the view until it is destroyed. An attempt times out after 15
        // seconds, with Volley's default retry count and backoff.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(jsonRequest);
    }

    /**
     * Clears all tab fragments first, so each call rebuilds the pager from scratch.
     */
    private void showWishes(List<Wish> wishes) {
        pagerAdapter.clearFragments();
        pagerAdapter.notifyDataSetChanged();
        // With no wishes, the empty text and layout replace the pager.
        if (wishes == null || wishes.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            int count = sectionTitles.size();
            if (count == 0) {
                emptyText.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                ArrayList<Wish> wishList = new ArrayList<>(wishes);
                // One fragment per section title, all with the default card layout. The index i
                // passed to setWishlist is the position in sectionTitles, not in the tab strip: if
                // Food is empty, the Travel tab comes first but receives 1.
                for (int i = 0; i < count; i++) {
                    WishlistFragment wishlistFragment = new WishlistFragment();
                    wishlistFragment.setCardType(R.layout.defaultCardType);
                    String sectionTitle = sectionTitles.get(i);
                    ArrayList<Wish> wishlist = new ArrayList<>();
                    for (int j = 0; j < wishList.size(); j++) {
                        if (sectionTitle.equals(wishList.get(j).getSubTitles())) {
                            wishlist.add(wishList.get(j));
                        }
                    }
                    // A section with no matching wish gets no tab. For example, 6 Shop wishes
                    // become 7 with the blank Wish at index 4, while 3 Coupons wishes become 4
                    // with it at index 3.
                    if (wishlist.size() > 0) {
                        // An empty item goes after the first four entries, or at the end
                        if (wishlist.size() > 4) {
                            wishlist.add(4, new Wish());
                        } else {
                            wishlist.add(wishlist.size(), new Wish());
                        }
                        wishlistFragment.setWishlist(this, wishlist, i);
                        pagerAdapter.addFragment(wishlistFragment, sectionTitle);
                    }
                }
                // One notify after all additions lets the tabs repopulate from the final set.
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.wishlistLayout, container, false);
        // Order matters: prefs is set before setupAds, which reads it at once, and before any tab
        // selection reads it; the views showWishes uses are found before the first request.
        context = getActivity();
        RelativeLayout relBackHeader = (RelativeLayout) rootView.findViewById(R.id.backHeader);
        RelativeLayout relHeader = (RelativeLayout) rootView.findViewById(R.id.header);
        relHeader.setVisibility(View.VISIBLE);
        relBackHeader.setVisibility(View.GONE);
        // Cleared so later screens start from an empty navigation source.
        MainActivity.navigationSource = "";
        scrollView = rootView.findViewById(R.id.scrollView);
        contentLayout = rootView.findViewById(R.id.contentLayout);
        progressBar = rootView.findViewById(R.id.progressBar);
        prefs = new SharedPreferencesHelper(context);
        emptyText = (TextView) rootView.findViewById(R.id.emptyText);
        emptyText.setVisibility(View.GONE);
        setupTabs();
        setupAds();
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        // Setup refresh listener which triggers new data loading
        swipeRefresh.setColorSchemeResources(R.color.swipeRefreshColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once, and the progress bar shown by
                // requestWishList marks the load instead; each refresh also counts as a page view.
                swipeRefresh.setRefreshing(false);
                AppUtils.displayUnreadDetailInNavIcon(context);
                requestWishList();
                MainActivity.trackPageView("profile_wishlist", MainActivity.previousPageName, "profile_wishlist", "Section Page", prefs);
                MainActivity.previousPageName = "profile_wishlist"; // Updated the MainActivity.previousPageName
            }
        });

        // Without a network the user sees a popup, the message is left in MainActivity.infoMessage
        // and the screen is left through Back before any request is made.
        if (AppUtils.isNetworkAvailable(context)) {
            AppUtils.displayUnreadDetailInNavIcon(context);
            requestWishList();
        } else {
            AppUtils.showNoNetworkPopup(getActivity());
            MainActivity.infoMessage = "No network connection";
            getActivity().onBackPressed();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the visit against the previous page, then makes this page the previous one for
        // the next screen's tracking.
        MainActivity.trackPageView("profile_wishlist", MainActivity.previousPageName, "profile_wishlist", "Section Page", prefs);
        MainActivity.previousPageName = "profile_wishlist"; // Updated the MainActivity.previousPageName

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancelling every pending request means Volley delivers no callbacks into the destroyed
        // views; the queue is stopped and dropped so a new view creates a fresh one.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }
}
