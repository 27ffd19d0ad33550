/*
 * Lists send-a-love offers. One POST to listing_send_a_love/ returns a banner and an item list,
 * and the items fill a two-column grid that is paged locally. allItems holds every item from the
 * server, while visibleItems is what the adapter shows: for lists over 16 it starts with the first
 * 16, and a blank ItemSendALove is inserted at index 4 or at the end. Scrolling to the last entry
 * appends a null loading row, and onLoadMore then runs loadMoreItems, which copies further items
 * in after a delay. Item taps open a detail fragment, and the notification badge is refreshed on
 * resume and on onCardsUpdated.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;
import com.valnedor.meclub.utils.CommonUtils;

import app.util.InfoFragment;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import com.bumptech.glide.Glide;

import app.adapters.OtherShowsAdapter;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.valnedor.meclub.webservices.Links;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelSendALove.ItemSendALove;
import com.valnedor.meclub.model.modelSendALove.SendALoveAPI;
import com.valnedor.meclub.notifications.NotificationsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * Serves as the back-button click listener, the adapter's listener for item taps and load-more,
 * and the notification badge listener.
 */
public class SendALoveFragment extends Fragment implements View.OnClickListener, OtherShowsAdapter.OtherShowListener, NotificationsUtil.NotificationBadgeListener {
    View rootView;
    private Context context;
    ImageView backButton;
    private ProgressBar progressBar;
    RecyclerView recyclerView;
    OtherShowsAdapter adapter;
    /**
     * Every item from the last fetch. It is cleared on pull-to-refresh so the next reply is not
     * appended to old items.
     */
    List<ItemSendALove> allItems = new ArrayList<>();
    /**
     * The entries the adapter shows, including the blank entry and, while loading, a trailing
     * null. With 16 or fewer items this is the same list object as allItems, so a change to one
     * shows in the other.
     */
    List<ItemSendALove> visibleItems = new ArrayList<>();
    /**
     * Set when the loading row is appended and cleared when loadMoreItems finishes, so only one
     * page load runs at a time.
     */
    private boolean isLoading;
    private SwipeRefreshLayout swipeRefresh;
    private int screenWidth;
    private RelativeLayout bannerLayout;
    private RequestQueue requestQueue;
    private TextView offerNameText;
    private TextView offerTitleText;
    private ImageView bannerImage;
    private InfoFragment contentFragment;
    private ImageView hiddenImage;
    private NestedScrollView scrollView;
    private SharedPreferencesHelper prefsHelper;

    /**
     * Badge listener callback that refreshes the notification count the same way onResume does.
     */
    @Override
    public void onCardsUpdated() {
        View notificationSettings = rootView.findViewById(R.id.notificationSettings);
        TextView appNotificationCount = rootView.findViewById(R.id.appNotificationCount);
        NotificationsUtil.setNotificationCount(getContext(), notificationSettings, appNotificationCount);
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Shows the main activity's bottom bar every time this fragment is attached.
        MainActivity.showBottomBar();
    }

    @Override
    public void onLoadMore() {
        loadMoreItems();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Only the item id reaches the detail fragment, under the key send_a_love_details_id, and the
     * position is not passed. The cast works because context holds the activity.
     */
    @Override
    public void onItemClick(int position, int id) {
        SendALoveDetailFragment detailFragment = new SendALoveDetailFragment();
        Bundle args = new Bundle();
        args.putInt("send_a_love_details_id", id);
        detailFragment.setArguments(args);

        CommonUtils.addFragment(detailFragment, (FragmentActivity) context, R.id.main_fragment_container);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_send_a_love, container, false);
        context = getActivity();

        initViews();
        AppUtils.displayUnreadDetailInNavIcon(context);
        fetchSendALoveData();
        return rootView;
    }

    private void initViews() {
        prefsHelper = new SharedPreferencesHelper(context);
        scrollView = rootView.findViewById(R.id.scrollView);
        backButton = rootView.findViewById(R.id.backButton);
        hiddenImage = rootView.findViewById(R.id.hiddenImage);
        hiddenImage.setVisibility(View.GONE);
        progressBar = rootView.findViewById(R.id.progressBar);
        bannerImage = rootView.findViewById(R.id.bannerImage);
        offerNameText = rootView.findViewById(R.id.offerNameText);
        offerTitleText = rootView.findViewById(R.id.offerTitleText);
        backButton.setOnClickListener(this);
        bannerLayout = rootView.findViewById(R.id.bannerLayout);
        // On tablets both the banner area and the banner image switch to a 1440:800
        // width-to-height ratio. The casts need both views to sit in a ConstraintLayout.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            ((ConstraintLayout.LayoutParams) bannerLayout.getLayoutParams()).dimensionRatio = "1440:800";
            ((ConstraintLayout.LayoutParams) bannerImage.getLayoutParams()).dimensionRatio = "1440:800";
        }
        setupRecyclerView();
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.swipeRefreshColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once because fetchSendALoveData shows its own
                // progress bar. The refetch builds a new visibleItems list and adapter when its
                // reply arrives.
                swipeRefresh.setRefreshing(false);
                allItems.clear();
                fetchSendALoveData();
                AppUtils.displayUnreadDetailInNavIcon(context);
                trackPageView();
            }
        });

        View notificationSettings = rootView.findViewById(R.id.notificationSettings);
        // The layout may lack the bell view, hence the null check, and notifications open only
        // when the host is MainActivity.
        if(notificationSettings!=null) notificationSettings.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).openNotifications();
            }
        });

    }

    private void setupRecyclerView()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        recyclerView = rootView.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The lookup reads the adapter field on every call, so it follows the adapter that
        // fetchSendALoveData installs later. Any view type other than 1 or 2 fills one of the two
        // columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 1 and 2 take the whole row
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        return gridLayoutManager.getSpanCount();
                    case 2:
                        return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        // This first adapter shows the still-empty list until the fetch reply replaces it.
        adapter = new OtherShowsAdapter(false,screenWidth,this, visibleItems, getActivity());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                // Runs only when no page is loading and the last entry is fully visible, so
                // repeated scroll events add at most one loading row.
                if (!isLoading) {
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == visibleItems.size() - 1) {
                        // A loading row is appended only while items remain hidden. When
                        // everything is shown, scrolling to the end does nothing. The shown list
                        // holds the blank ad entry too, and with 16 or fewer items it is allItems.
                        if(visibleItems != allItems && visibleItems.size() - 1 < allItems.size()){
                            // null entry shows the loading row
                            visibleItems.add(null);
                            // Inserting at the new last index draws the loading row without
                            // rebinding the other entries.
                            adapter.notifyItemInserted(visibleItems.size() - 1);
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds the next 15 items (up to 16 on the last page) after a fixed 1.5 second delay, then
     * clears isLoading so the next scroll to the end can load again.
     */
    private void loadMoreItems() {
        MainActivity.trackSimpleEvent("send-a-love","NA","Load more",prefsHelper);
        // The 1500 ms delay keeps the loading row on screen before the next entries appear.
        adapter.showLoading();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // drop the loading row
                            visibleItems.remove(visibleItems.size() - 1);

                            // After the loading row is removed, the next index to copy is one
                            // below the visible count, which holds the blank ad entry. For example,
                            // 17 visible entries give indices 16 through 30.
                            int scrollPosition = visibleItems.size();
                            adapter.notifyItemRemoved(visibleItems.size() - 1);
                            // The loop copies allItems indices from scrollPosition - 1 up to
                            // nextLimit - 2 and stops before the list's last item, so one pass
                            // adds at most 15 entries.
                            int nextLimit = scrollPosition + 15;
                            while (scrollPosition < nextLimit) {
                                if (scrollPosition < allItems.size()) {
                                    visibleItems.add(allItems.get(scrollPosition - 1));
                                }
                                scrollPosition++;
                            }
                            // The loop stops before the last item, so it is added once, by the
                            // page that reaches the end of the list.
                            if (nextLimit >= allItems.size()) visibleItems.add(allItems.get(allItems.size() - 1));
                            // A full rebind is used because this pass both removed and added
                            // entries.
                            adapter.notifyDataSetChanged();
                            isLoading = false;
                            adapter.hideLoading();
                        }
                    },1500);
    }

    /**
     * Adds InfoFragment on top of the main container with a back stack entry, so pressing back
     * returns from it.
     */
    private void showContentFragment() {
        contentFragment = new InfoFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, contentFragment);
        fragmentTransaction.commit();
    }

    private void fetchSendALoveData() {
        ((MainActivity) requireActivity()).showProgress(progressBar);

        // POST with no body, so the access token header is the request's only input.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "listing_send_a_love/", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply that arrives after the fragment has left its activity is dropped
                        // before any view is touched.
                        if (getActivity() == null) return;
                        ((MainActivity)getActivity()).hideProgress(progressBar);
                        Gson gson = new Gson();
                        SendALoveAPI sendALoveAPI = gson.fromJson(response.toString(), SendALoveAPI.class);

                        if (sendALoveAPI != null && sendALoveAPI.getData() != null) {
                            // The first banner entry supplies the image, name and title, so when
                            // data is present the reply must carry at least one banner.
                            String bannerUrl = sendALoveAPI.getData().getBanner().get(0).getImgUrl();

                            if (bannerUrl != null && !TextUtils.isEmpty(bannerUrl)) {
                                // The banner is cropped to a circle, and the placeholder shows
                                // while loading and when loading fails.
                                Glide.with(context)
                                        .load(bannerUrl)
                                        .apply(new RequestOptions()
                                                .transform(new CircleCrop())
                                                .placeholder(R.drawable.placeholder_image)
                                                .error(R.drawable.placeholder_image))
                                        .into(bannerImage);
                            }
                            offerNameText.setText(sendALoveAPI.getData().getBanner().get(0).getOfferName());
                            offerTitleText.setText(sendALoveAPI.getData().getBanner().get(0).getOfferTitle());
                            // Items are appended, which is why refresh clears allItems before
                            // fetching again.
                            allItems.addAll(sendALoveAPI.getData().getItems());

                            // Example: 40 items give a 16-item copy, which becomes 17 entries with
                            // the blank one. 10 items are shown as allItems itself, and the blank
                            // entry appended to it makes 11.
                            if (allItems.size() > 16) {
                                visibleItems = new ArrayList<>(allItems.subList(0, 16));
                            } else {
                                visibleItems = allItems;
                            }
                            // empty item placed at position 4, or at the end of a short list
                            if (visibleItems.size() > 4) {
                                visibleItems.add(4, new ItemSendALove());
                            }

                            else
                                {
                                visibleItems.add(visibleItems.size(), new ItemSendALove());
                            }
                            // A fresh adapter is bound because visibleItems now points to a new
                            // list, while the old adapter still holds the previous one.
                            adapter = new OtherShowsAdapter(false, screenWidth, SendALoveFragment.this, visibleItems, getActivity());
                            recyclerView.setAdapter(adapter);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) return;
                        String errorResponse = AppUtils.volleyErrorMessage(error);
                        String errorMTitle = errorResponse;
                        Log.e("Error--",AppUtils.volleyErrorMessage(error));

                        // On error, this screen is popped first and then the info screen shows the
                        // message from MainActivity.infoMessage. Failures while the fragment is
                        // detached are swallowed.
                        try {
                            getActivity().onBackPressed();
                            MainActivity.infoMessage = errorMTitle;
                            showContentFragment();
                            ((MainActivity)getActivity()).hideProgress(progressBar);
                        } catch (IllegalStateException | JsonSyntaxException e) {
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // Uses the same header rule as the change-password request: the token trimmed and
                // without newlines, or an empty string when none is stored.
                Map<String, String> headerParams1 = new HashMap<>();
                String accessToken = prefsHelper.getString(Links.ACCESS_TOKEN);
                if (accessToken != null) {
                    accessToken = accessToken.trim().replace("\n", "");
                }
                headerParams1.put("accesstoken", accessToken != null ? accessToken : "");
                headerParams1.put("Content-Type", "application/json; charset=utf-8");
                return headerParams1;
            }
        };

        // Times out after 15 seconds and allows one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is kept in a field, but a new one is built for every fetch.
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Records a page view and refreshes the badge each time the screen comes back to the
        // front.
        trackPageView();
        View notificationSettings = rootView.findViewById(R.id.notificationSettings);
        TextView appNotificationCount = rootView.findViewById(R.id.appNotificationCount);
        NotificationsUtil.setNotificationCount(getContext(), notificationSettings, appNotificationCount);
    }
    private void trackPageView() {
        // previousPageName is read for the event before it is set to send-a-love.
        MainActivity.trackPageView("send-a-love", MainActivity.previousPageName, "send-a-love", "Section page", prefsHelper);
        MainActivity.previousPageName = "send-a-love";
    }
}
