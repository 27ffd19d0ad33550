/*
 * Shows wish-list cards of several kinds in a two-column grid, paged by CARD_FIXED_SIZE in the
 * same way as the story list. A scroll listener adds a null placeholder at the bottom, and the
 * adapter's load-more callback appends the next page after a delay. A card click opens a detail
 * fragment on top of this one, passing the card id in its arguments. Removing a card records an
 * event and posts to one of three server endpoints chosen by the card's type. Only a successful
 * response changes rowsArrayList and cardLists, and currentSize decides how many cards stay on
 * screen.
 */
package com.valnedor.meclub.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.wishlist.WishListAdapter;
import com.valnedor.meclub.modelWishList.Wish;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadMoreWishListFragment extends Fragment implements WishListAdapter.OnClickListener {

    private Fragment parentFragment;

    private LoadMoreListFragment.OnFragmentInteractionListener mListener;

    private int resourceItemAdapter;

    /**
     * Prevents a second placeholder while one page load is pending; loadMore clears it after
     * appending.
     */
    boolean isLoading = false;

    private static final int CARD_FIXED_SIZE = 16;

    RecyclerView recyclerView;
    WishListAdapter wishListAdapter;
    private View rootView;
    /**
     * Replaced by a new Volley queue on every removal request.
     */
    private RequestQueue requestQueue;
    /**
     * Created in onCreateView and read by the removal requests for the SSO id and access token, so
     * no removal may run before the view exists.
     */
    private SharedPreferencesHelper sp;

    /**
     * Handed to the adapter by reference; it is either the same object as rowsArrayList, when all
     * cards fit in one page, or a copy that grows with each load and is rebuilt after some
     * removals.
     */
    private List<Wish> cardLists = new ArrayList<>();
    private List<Wish> rowsArrayList = new ArrayList<>();

    public void setResourceItemAdapter(int resourceItemAdapter) {
        this.resourceItemAdapter = resourceItemAdapter;
    }

    public LoadMoreWishListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_load_more, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerViewLoadMore);
        sp = new SharedPreferencesHelper(getContext());
        return rootView;
    }

    /**
     * Must run before onViewCreated, since initAdapter gives the adapter whatever cardLists holds
     * at that point; a list of 20 yields a 16-card copy, while a list of 12 is shown directly.
     */
    public void setLists(Fragment parentFragment, ArrayList<Wish> dataList, int resourceItemAdapter) {
        this.parentFragment = parentFragment;
        this.rowsArrayList = dataList;
        if (this.rowsArrayList.size() > CARD_FIXED_SIZE) {
            cardLists = new ArrayList<>(this.rowsArrayList.subList(0, CARD_FIXED_SIZE));
        } else {
            cardLists = this.rowsArrayList;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAdapter relies on recyclerView having been found in onCreateView.
        initAdapter();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClickLoadMore() {
        loadMore();
    }

    private void initAdapter() {
        // No arguments are read here, so the data comes only from setLists.
        wishListAdapter = new WishListAdapter(this, cardLists, getActivity(), resourceItemAdapter);
        // View type 0 fills one of the two columns; types 1 and 2 take the whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                switch (wishListAdapter.getItemViewType(i)) {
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
        recyclerView.setAdapter(wishListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());

                if (!isLoading) {
                    // Fires only once the final shown card is completely visible, and only while
                    // no load is pending.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == cardLists.size() - 1) {
                        // bottom of list
                        if (cardLists.size() < rowsArrayList.size()) {
                            // Null placeholder at the end, removed again by loadMore; skipped once
                            // every card is already shown.
                            cardLists.add(null);
                            wishListAdapter.notifyItemInserted(cardLists.size() - 1);
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    private void loadMore() {
        wishListAdapter.onLoadingData();
        // The runnable runs 1500 ms later on the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes the last entry, expected to be the placeholder, before counting the
                // shown cards.
                cardLists.remove(cardLists.size() - 1);
                int scrollPosition = cardLists.size();
                wishListAdapter.notifyItemRemoved(cardLists.size() - 1);
                // This writes the currentSize field, so the removal handlers later use the count
                // reached by the loop as the number of cards to keep shown.
                currentSize = scrollPosition;
                // With 16 shown and 20 in total, nextLimit is 31 and the loop copies indices 16 to
                // 19, stopping at the list size, so currentSize ends at 20.
                int nextLimit = currentSize - 1 + CARD_FIXED_SIZE;

                while ((currentSize - 1) < nextLimit && currentSize < rowsArrayList.size()) {
                    cardLists.add(rowsArrayList.get(currentSize));
                    currentSize++;
                }
                wishListAdapter.notifyDataSetChanged();
                isLoading = false;

                wishListAdapter.finishedLoading();
            }
        }, 1500);
    }

    /**
     * Number of cards shown so far; it starts at one page and loadMore sets it to the count after
     * each load.
     */
    int currentSize = CARD_FIXED_SIZE;

    @Override
    public void onClickItemOneForOne(int id, int position) {

        // Each click handler stores the card id under its own Bundle key and opens the matching
        // detail fragment; this one and the next four store the id as a string.
        Fragment fragment = new FeastOneForOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("oneForOneCardId",Integer.toString(id));
        fragment.setArguments(bundle);
        replaceDetailsFragment(fragment);
    }

    @Override
    public void onClickItemBookATable(int id, int position) {
        Fragment fragment = new FeastBookTableDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookTableCardId", String.valueOf(id));
        fragment.setArguments(bundle);
        replaceDetailsFragment(fragment);
    }

    @Override
    public void onClickItemFlight(int id, int position) {

        Fragment fragment = new FlightDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flightCardId", String.valueOf(id));
        fragment.setArguments(bundle);
        replaceDetailsFragment(fragment);
    }

    @Override
    public void onClickItemHotel(int id, int position) {

        Fragment fragment = new HotelDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hotelCardId", String.valueOf(id));
        fragment.setArguments(bundle);
        replaceDetailsFragment(fragment);
    }

    @Override
    public void onClickItemCashBack(int id, int position) {

        Fragment fragment = new ShopCashbackDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cashBackCardID", String.valueOf(id));
        fragment.setArguments(bundle);
        replaceDetailsFragment(fragment);
    }

    @Override
    public void onClickItemValneDor(int id, int position) {

        Fragment fragment = new ShopValneDorStoreDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("valneDorID", String.valueOf(id));
        fragment.setArguments(bundle);
        replaceDetailsFragment(fragment);
    }

    @Override
    public void onClickItemCoupon(int id, int position) {
        Fragment fragment = new CouponsDetailFragment();
        Bundle bundle = new Bundle();
        // The coupon detail gets the id as an int, unlike the other detail screens.
        bundle.putInt("coupon_details_id", id);
        fragment.setArguments(bundle);
        replaceDetailsFragment(fragment);
    }

    @Override
    public void onRemoveItemFromWishList(int id, int position, String wishType) {

        // The event is recorded before the type check, so it is sent even for a wishType that
        // matches no case.
        MainActivity.trackSimpleEvent("account:wishlist",
                "NA",
                "Remove", sp);

        // Picks the endpoint by wishType; any other value sends no request and leaves the list
        // unchanged.
        switch (wishType) {
            case "offer":
                removeOfferFromWishlist(id, position);
                break;

            case "BookATable":
                removeBookATableFromWishlist(id, position);
                break;

            case "coupon":
                removeCouponFromWishlist(id, position);
                break;

            default:
                break;
        }
    }

    /**
     * Adds the detail fragment over this one in the main container, keeping this fragment's view
     * beneath it, and puts the transaction on the back stack so Back returns to the wish list;
     * getActivity() is used directly, so the fragment must be attached.
     */
    private void replaceDetailsFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, fragment);
        transaction.commit();
    }

    /**
     * pos carries the wish-list item id sent to the server, and listIndex is the card's position,
     * used only when the response arrives.
     */
    private void removeCouponFromWishlist(int pos, int listIndex) {
        String url = AppGlobalUrl.BASE_URL + "remove-coupons-wishlist-mobile";

        final JSONObject jsonBody = new JSONObject();
        try {
            // Newlines are stripped from the stored SSO id; a JSONException is only printed, and
            // the request is still sent with whatever fields were put.
            jsonBody.put("sso_id", sp.getString(Links.SSO_ID).replace("\n", ""));
            jsonBody.put("id", pos);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The list is edited only in this success listener, so a failed request leaves every card
        // in place.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, (Response.Listener<JSONObject>) response -> {

            // When more than four cards are shown and one of the first four is removed, the card
            // at index 4 is taken out and put back at index 4 after the removal, or at the end when
            // fewer are left. For example, A B C D E F with index 1 removed becomes A C D F E, and
            // A B C D E becomes A C D E. cardLists is then rebuilt from the first currentSize cards.
            if (cardLists.size() > 4) {
                if (listIndex < 4) {
                    Wish card = rowsArrayList.remove(4);
                    rowsArrayList.remove(listIndex);
                    rowsArrayList.add(Math.min(4, rowsArrayList.size()), card);

                    if (cardLists != rowsArrayList) {
                        // The adapter keeps its own list, so the shown copy is refilled in place
                        // from rowsArrayList.
                        cardLists.clear();
                        cardLists.addAll(rowsArrayList.subList(0, Math.min(currentSize, rowsArrayList.size())));
                    }
                    wishListAdapter.notifyDataSetChanged();
                } else {
                    // Cards from index 4 on are removed at the same index from both lists; the
                    // identity check avoids a second removal when both names point to one list.
                    rowsArrayList.remove(listIndex);
                    if (cardLists != rowsArrayList) {
                        cardLists.remove(listIndex);
                    }
                    wishListAdapter.notifyItemRemoved(listIndex);
                }
            } else {
                // Only rowsArrayList changes here; the adapter sees the removal when cardLists is
                // that same object.
                rowsArrayList.remove(listIndex);
                wishListAdapter.notifyItemRemoved(listIndex);
            }
        }, (Response.ErrorListener) error -> {
            // Errors are only logged, and the card stays on screen.
            Log.d("HCT", "removeFromWishlist: " + String.valueOf(error));
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Sends the stored access token trimmed and without newlines, or an empty value
                // when none is stored, together with a JSON content type.
                Map<String, String> headers = new HashMap<>();

                String ACCESS_TOKEN = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", (ACCESS_TOKEN != null)?(ACCESS_TOKEN.trim().replace("\n", "")):("") );
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // 15-second timeout, with Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new queue is created for each request and replaces the previous one in requestQueue;
        // getContext() needs the fragment to be attached.
        requestQueue = Volley.newRequestQueue(getContext());

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same body, headers and list update as the coupon removal, posted to the book-table endpoint.
     */
    private void removeBookATableFromWishlist(int pos, int listIndex) {
        String url = AppGlobalUrl.BASE_URL + "remove-wishlist-book-mobile";

        final JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("sso_id", sp.getString(Links.SSO_ID).replace("\n", ""));
            jsonBody.put("id", pos);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, (Response.Listener<JSONObject>) response -> {

            // For the first four cards, the card at index 4 is moved back to index 4 (or to the end
            // when fewer are left) after the removal, and cardLists is rebuilt from the first
            // currentSize cards.
            if (cardLists.size() > 4) {
                // Removing index 0 from A B C D E F G takes out E, then A, and puts E back at
                // index 4, giving B C D F E G.
                if (listIndex < 4) {
                    Wish card = rowsArrayList.remove(4);
                    rowsArrayList.remove(listIndex);
                    rowsArrayList.add(Math.min(4, rowsArrayList.size()), card);

                    if (cardLists != rowsArrayList) {
                        cardLists.clear();
                        cardLists.addAll(rowsArrayList.subList(0, Math.min(currentSize, rowsArrayList.size())));
                    }
                    wishListAdapter.notifyDataSetChanged();
                } else {
                    // A removal at index 4 or later keeps the order of the remaining cards.
                    rowsArrayList.remove(listIndex);
                    if (cardLists != rowsArrayList) {
                        cardLists.remove(listIndex);
                    }
                    wishListAdapter.notifyItemRemoved(listIndex);
                }
            } else {
                rowsArrayList.remove(listIndex);
                wishListAdapter.notifyItemRemoved(listIndex);
            }
        }, (Response.ErrorListener) error -> {
            Log.d("HCT", "removeFromWishlist: " + String.valueOf(error));
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                String ACCESS_TOKEN = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", (ACCESS_TOKEN != null)?(ACCESS_TOKEN.trim().replace("\n", "")):("") );
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue = Volley.newRequestQueue(getContext());

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * pos is the offer's wish-list id; the body, headers and retry policy match the other two
     * removal requests.
     */
    private void removeOfferFromWishlist(int pos, int listIndex) {
        String url = AppGlobalUrl.BASE_URL + "remove-offer-wishlist-mobile";

        final JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("sso_id", sp.getString(Links.SSO_ID).replace("\n", ""));
            jsonBody.put("id", pos);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, (Response.Listener<JSONObject>) response -> {

            // For the first four cards, the card at index 4 is moved back to index 4 (or to the end
            // when fewer are left) after the removal, and cardLists is rebuilt from the first
            // currentSize cards.
            if (cardLists.size() > 4) {
                // With five cards, removing index 3 from A B C D E leaves A B C, so E goes back at
                // index 3, giving A B C E.
                if (listIndex < 4) {
                    Wish card = rowsArrayList.remove(4);
                    rowsArrayList.remove(listIndex);
                    rowsArrayList.add(Math.min(4, rowsArrayList.size()), card);

                    if (cardLists != rowsArrayList) {
                        cardLists.clear();
                        // With currentSize 32 and 30 cards left, the rebuilt list holds all 30;
                        // with 40 left, it holds the first 32.
                        cardLists.addAll(rowsArrayList.subList(0, Math.min(currentSize, rowsArrayList.size())));
                    }
                    wishListAdapter.notifyDataSetChanged();
                } else {
                    rowsArrayList.remove(listIndex);
                    if (cardLists != rowsArrayList) {
                        cardLists.remove(listIndex);
                    }
                    wishListAdapter.notifyItemRemoved(listIndex);
                }
            } else {
                rowsArrayList.remove(listIndex);
                wishListAdapter.notifyItemRemoved(listIndex);
            }
        }, (Response.ErrorListener) error -> {
            Log.d("HCT", "removeFromWishlist: " + String.valueOf(error));
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                String ACCESS_TOKEN = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", (ACCESS_TOKEN != null)?(ACCESS_TOKEN.trim().replace("\n", "")):("") );
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // As in the other removals, each request gets its own new queue.
        requestQueue = Volley.newRequestQueue(getContext());

        requestQueue.add(jsonObjectRequest);
    }
}
