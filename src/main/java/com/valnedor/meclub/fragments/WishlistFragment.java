/*
 * Shows a two-column grid of Wish cards that grows a page at a time and lets the user open or
 * remove cards. setWishlist and setCardType must be called before the view is created, since
 * onViewCreated builds the adapter around displayedWishes and cardType. Reaching the last fully
 * visible card appends a null placeholder; onLoadMore, a WishActionListener callback, then runs
 * loadMore to swap it for up to 16 more cards from allWishes after a delay. Remove clicks go by
 * card type to one of three POST endpoints whose success handlers update both lists, and detail
 * clicks stack a detail fragment over the main container.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.wishlist.WishListAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelWishList.Wish;

import com.valnedor.meclub.webservices.Links;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class WishlistFragment extends Fragment implements WishListAdapter.WishActionListener {

    RecyclerView recyclerView;
    WishListAdapter adapter;
    /**
     * Set when the placeholder row is added and cleared when loadMore's delayed task ends, so
     * further scrolling meanwhile adds no second placeholder.
     */
    boolean loadingMore = false;
    private RequestQueue requestQueue;
    private View rootView;
    private SharedPreferencesHelper prefs;

    /**
     * Backs the adapter. It may be the same object as allWishes (see setWishlist), and it may end
     * with a null placeholder row while more cards load.
     */
    private List<Wish> displayedWishes = new ArrayList<>();
    private List<Wish> allWishes = new ArrayList<>();
    private Fragment parentFragment;
    /**
     * Number of allWishes entries copied into the shown list. It starts at 16 to match
     * setWishlist's first page, is recounted by loadMore and caps the rebuild after a removal.
     */
    int loadedCount = 16;
    private int cardType;

    private void setupRecyclerView() {
        adapter = new WishListAdapter(this, displayedWishes, this.getActivity(), cardType);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        // View type 0 fills one of the two columns. Types 1 and 2 take the span from getSpanCount(), and any
        // other type gets -1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                switch (adapter.getItemViewType(i)) {
                    case 0:
                        return 1;
                    case 1:
                        return gridLayoutManager.getSpanCount();
                    case 2:
                        return gridLayoutManager.getSpanCount();
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GridLayoutManager extends LinearLayoutManager, so this cast is valid and
                // findLastCompletelyVisibleItemPosition is available.
                LinearLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (!loadingMore && layoutManager != null) {
                    // Fires only when the last shown card is fully visible and allWishes still
                    // holds cards not yet shown, e.g. 16 shown of 40 with position 15 fully in
                    // view.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == displayedWishes.size() - 1) {
                        if (displayedWishes.size() < allWishes.size()) {
                            displayedWishes.add(null);
                            adapter.notifyItemInserted(displayedWishes.size() - 1);
                            loadingMore = true;
                        }
                    }
                }
            }
        });

    }

    /**
     * Posts a task on the calling thread's looper that runs after 1500 ms. It drops the trailing
     * placeholder, then appends up to 16 more cards starting at the current shown count.
     */
    private void loadMore() {
        adapter.showProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Precondition: the last entry is the null placeholder added in onScrolled.
                displayedWishes.remove(displayedWishes.size() - 1);
                int productCount = displayedWishes.size();
                adapter.notifyItemRemoved(displayedWishes.size() - 1);

                // Trace: with 16 shown and 40 in all, limit is 31, so the loop copies indices 16
                // to 31 and leaves loadedCount at 32; with 20 in all it stops after index 19 with
                // loadedCount at 20.
                loadedCount = productCount;
                int limit = productCount + 15;
                while (loadedCount - 1 < limit && loadedCount < allWishes.size()) {
                    displayedWishes.add(allWishes.get(loadedCount));
                    loadedCount++;
                }
                adapter.notifyDataSetChanged();
                loadingMore = false;
                adapter.hideProgress(); /* Hide Progress */
            }
        }, 1500);
    }

    /**
     * Asks the server to remove one booked-table wish. The lists change only in the success
     * handler, so a failed request leaves the card in place.
     */
    private void removeBookATableWish(final int cardId, final int adapterPosition) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            jsonObject.put("id", cardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "remove-wishlist-book-mobile", jsonObject,
                response -> {
                    // adapterPosition indexes the shown list and is used unchanged on allWishes,
                    // which begins with the same cards in the same order.
                    if (displayedWishes.size() > 4) {
                        // When a removed item is within the first four, the item at index 4 is
                        // taken out and put back at index 4, or at the end when fewer are left.
                        // The shown list is then rebuilt from allWishes, capped at loadedCount.
                        if (adapterPosition < 4) {
                            // Needs at least five entries in allWishes. E.g. [A,B,C,D,E,F] with
                            // position 1: remove(4) takes E, remove(1) leaves [A,C,D,F], and E
                            // goes back at index 4, giving [A,C,D,F,E], so F moves ahead of E.
                            Wish wish = allWishes.remove(4);
                            allWishes.remove(adapterPosition);
                            allWishes.add(Math.min(4, allWishes.size()), wish);
                            // A reference comparison: with 16 or fewer wishes, setWishlist makes
                            // both fields one list, so the removals above have already changed
                            // what is shown.
                            if (displayedWishes != allWishes) {
                                // The adapter keeps its own list, so the shown copy is refilled in
                                // place from allWishes.
                                displayedWishes.clear();
                                displayedWishes.addAll(allWishes.subList(0, Math.min(loadedCount, allWishes.size())));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Positions 4 and up leave the order alone: the card is dropped from
                            // both lists and a single removal is animated.
                            allWishes.remove(adapterPosition);
                            if (displayedWishes != allWishes) {
                                displayedWishes.remove(adapterPosition);
                            }
                            adapter.notifyItemRemoved(adapterPosition);
                        }
                    } else {
                        // When both fields are one list, as setWishlist leaves them for 16 or
                        // fewer wishes, this single removal also updates the shown list.
                        allWishes.remove(adapterPosition);
                        adapter.notifyItemRemoved(adapterPosition);
                    }
                }, error -> Log.d("HCT", "removeFromWishlist: " + error)) {

            @Override
            public Map<String, String> getHeaders() {
                // A missing token is sent as an empty accesstoken value rather than a null header.
                Map<String, String> headers = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // 15 s timeout, one retry and backoff multiplier 1. Volley adds timeout × multiplier on
        // each retry, so the retry waits up to 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
        // Each removal creates and starts a new queue, and the field keeps only the latest one.
        requestQueue = Volley.newRequestQueue(this.getContext());
        requestQueue.add(request);
    }

    /**
     * Same request body, headers, retry policy and success handling as removeBookATableWish; only
     * the endpoint differs.
     */
    private void removeCouponWish(final int cardId, final int adapterPosition) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            jsonObject.put("id", cardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "remove-coupons-wishlist-mobile", jsonObject,
                response -> {
                    if (displayedWishes.size() > 4) {
                        if (adapterPosition < 4) {
                            Wish wish = allWishes.remove(4);
                            allWishes.remove(adapterPosition);
                            allWishes.add(Math.min(4, allWishes.size()), wish);
                            if (displayedWishes != allWishes) {
                                displayedWishes.clear();
                                displayedWishes.addAll(allWishes.subList(0, Math.min(loadedCount, allWishes.size())));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            allWishes.remove(adapterPosition);
                            if (displayedWishes != allWishes) {
                                displayedWishes.remove(adapterPosition);
                            }
                            adapter.notifyItemRemoved(adapterPosition);
                        }
                    } else {
                        allWishes.remove(adapterPosition);
                        adapter.notifyItemRemoved(adapterPosition);
                    }
                }, error -> Log.d("HCT", "removeFromWishlist: " + error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
        requestQueue = Volley.newRequestQueue(this.getContext());
        requestQueue.add(request);
    }

    private void removeOfferWish(final int cardId, final int adapterPosition) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            jsonObject.put("id", cardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The same flow as the other removals.
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "remove-offer-wishlist-mobile", jsonObject,
                response -> {
                    if (displayedWishes.size() > 4) {
                        if (adapterPosition < 4) {
                            Wish wish = allWishes.remove(4);
                            allWishes.remove(adapterPosition);
                            allWishes.add(Math.min(4, allWishes.size()), wish);
                            if (displayedWishes != allWishes) {
                                displayedWishes.clear();
                                displayedWishes.addAll(allWishes.subList(0, Math.min(loadedCount, allWishes.size())));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            allWishes.remove(adapterPosition);
                            if (displayedWishes != allWishes) {
                                displayedWishes.remove(adapterPosition);
                            }
                            adapter.notifyItemRemoved(adapterPosition);
                        }
                    } else {
                        allWishes.remove(adapterPosition);
                        adapter.notifyItemRemoved(adapterPosition);
                    }
                }, error -> Log.d("HCT", "removeFromWishlist: " + error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
        requestQueue = Volley.newRequestQueue(this.getContext());
        requestQueue.add(request);
    }

    /**
     * Adds rather than replaces, so the wishlist stays in the container beneath the new fragment.
     * The back-stack entry lets Back remove it again.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onActionClicked(int cardId, int adapterPosition, String cardType) {
        // The removal event is tracked before dispatch, even for a card type that no case below
        // matches.
        MainActivity.trackSimpleEvent("profile_wishlist", "NA", "Remove", prefs);

        // This String cardType parameter hides the int cardType field. Only the three strings
        // below start a request, and any other value does nothing further.
        switch (cardType) {
            case "coupon":
                removeCouponWish(cardId, adapterPosition);
                break;

            case "BookATable":
                removeBookATableWish(cardId, adapterPosition);
                break;

            case "offer":
                removeOfferWish(cardId, adapterPosition);
                break;
        }
    }

    /**
     * Each detail handler passes cardId under its own key to a new detail fragment; onShowClicked
     * stores it as an int, the others as a String.
     */
    @Override
    public void onHotelClicked(int cardId, int id) {
        Fragment fragment = new HotelDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hotelCardId", String.valueOf(cardId));
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    @Override
    public void onOneForOneClicked(int cardId, int id) {
        Fragment fragment = new FeastOneForOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("oneForOneCardId", Integer.toString(cardId));
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    @Override
    public void onBookATableClicked(int cardId, int id) {
        Fragment fragment = new FeastBookTableDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookTableCardId", String.valueOf(cardId));
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    @Override
    public void onShowClicked(int cardId, int id) {
        Fragment fragment = new CouponDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("coupon_details_id", cardId);
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    @Override
    public void onOfferClicked(int cardId, int id) {
        Fragment fragment = new ShopCashbackDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cashBackCardID", String.valueOf(cardId));
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    @Override
    public void onFlightClicked(int cardId, int id) {
        Fragment fragment = new FlightDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flightCardId", String.valueOf(cardId));
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wishlist_layout, container, false);
        recyclerView = rootView.findViewById(R.id.wishlistArrayList);
        // prefs is created here, so onActionClicked and the removal requests depend on the view
        // having been created first.
        prefs = new SharedPreferencesHelper(this.getContext());

        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has found recyclerView, so the adapter and layout manager have a
        // view to attach to.
        setupRecyclerView();
    }

    /**
     * Keeps the caller's list itself, not a copy. More than 16 wishes gives displayedWishes a new
     * list of the first 16, e.g. 20 wishes show indices 0 to 15; otherwise both fields refer to
     * one list.
     */
    public void setWishlist(Fragment parent, ArrayList<Wish> allWishes, int cardType) {
        this.parentFragment = parent;
        this.allWishes = allWishes;
        if (allWishes.size() > 16) {
            displayedWishes = new ArrayList<>(allWishes.subList(0, 16));
        } else {
            displayedWishes = allWishes;
        }
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

}
