/*
 * Shows coupons in a two-column grid, revealing a full in-memory list 16 at a time. setLists must
 * run before the view is created, because onViewCreated builds the adapter from the visible list.
 * When the last card is fully visible and more remain, a null loading row is appended. The
 * adapter's onClickLoadMore callback then, after 1.5 s, swaps that row for up to 16 more coupons.
 * isLoading blocks a second loading row until then, and tapping a card opens its detail fragment.
 */
package com.valnedor.meclub.adapter.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.coupon.CouponCategoryAdapter;
import com.valnedor.meclub.fragments.CouponsDetailFragment;
import com.valnedor.meclub.fragments.LoadMoreListFragment;
import com.valnedor.meclub.model.modelCoupon.Coupon;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.List;

public class CommonLoadMoreListCouponFragment extends Fragment implements  CouponCategoryAdapter.OnClickListener {
    RecyclerView recyclerView;
    CouponCategoryAdapter coupnCategoryAdapter;
    /**
     * Set when the null loading row is inserted; cleared only by loadMore's delayed task.
     */
    boolean isLoading = false;
    /**
     * Page size used both for the first slice and for each load-more step.
     */
    private static final int CARD_FIXED_SIZE = 16;

    /**
     * Layout id handed to CouponCategoryAdapter; it must be set through this setter before the
     * view is created.
     */
    private int resourceItemAdapter;
    public void setResourceItemAdapter(int resourceItemAdapter) {
        this.resourceItemAdapter = resourceItemAdapter;
    }

    private SharedPreferencesHelper sp;

    /**
     * Coupons currently shown, possibly ending in a null loading marker; rowsArrayList holds the
     * full list.
     */
    private List<Coupon> cardLists = new ArrayList<>();
    private List<Coupon> rowsArrayList = new ArrayList<>();
    private Fragment parentFragment;

    private LoadMoreListFragment.OnFragmentInteractionListener mListener;
    private View rootView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CommonLoadMoreListCouponFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_load_more, container, false);
        sp = new SharedPreferencesHelper(getContext());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewLoadMore);
        return rootView;
    }

    /**
     * With 40 coupons, cardLists becomes a copy of the first 16. With 10, cardLists is the
     * caller's list itself, and no loading row is ever added because the sizes match.
     */
    public void setLists(Fragment fragment, ArrayList<Coupon> nearbyDiningOfferList , int resourceItemAdapter) {
        this.parentFragment = fragment;
        this.rowsArrayList = nearbyDiningOfferList;
        if (this.rowsArrayList.size() > CARD_FIXED_SIZE) {
            cardLists = new ArrayList<>(this.rowsArrayList.subList(0, CARD_FIXED_SIZE));
        } else {
            cardLists = this.rowsArrayList;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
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

    /**
     * Adds the detail fragment over the main container on the back stack, so Back returns to this
     * list.
     */
    @Override
    public void onClickItemCard(int couponId) {
        Fragment fragment = new CouponsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("coupon_details_id", couponId);
        fragment.setArguments(bundle);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(null);
        ft.add(R.id.main_fragment_container, fragment);
        ft.commit();
    }

    private void initAdapter() {
        recyclerView.setNestedScrollingEnabled(false);
        coupnCategoryAdapter = new CouponCategoryAdapter(this, cardLists, getActivity(),resourceItemAdapter, sp );
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // 0: regular card, 1: loading row spanning the full width
                switch (coupnCategoryAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return gridLayoutManager.getSpanCount();
                    // Any view type other than 0 or 1 returns -1.
                    default:
                        return -1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(coupnCategoryAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView
                        .getLayoutManager();
                if (!isLoading) {
                    // For example, with 16 of 40 shown, reaching fully visible position 15 appends
                    // a null at 16, which the adapter shows as a full-width loading row.
                    if (layoutManager != null &&  layoutManager.findLastCompletelyVisibleItemPosition() == cardLists.size() - 1) {
                        if (cardLists.size() < rowsArrayList.size()) {
                            cardLists.add(null);
                            coupnCategoryAdapter.notifyItemInserted(cardLists.size() - 1);
                            isLoading = true;
                        }
                    }
                }


            }
        });
    }


    /**
     * Records a tracking event on each load, then waits 1.5 s before changing the list.
     */
    private void loadMore() {
        MainActivity.trackSimpleEvent("coupon", "NA", "Load more", new SharedPreferencesHelper(getContext()));
        coupnCategoryAdapter.onLoadingData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops the trailing null row, so scrollPosition equals the number of real
                // coupons. From 16 of 40, this copies items 16–31; the next round copies 32–39 and
                // stops at the list's end.
                cardLists.remove(cardLists.size() - 1);
                int scrollPosition =cardLists.size();
                coupnCategoryAdapter.notifyItemRemoved(scrollPosition);
                int nextLimit = scrollPosition + CARD_FIXED_SIZE;

                while (scrollPosition < nextLimit && scrollPosition < rowsArrayList.size()) {
                    cardLists.add(rowsArrayList.get(scrollPosition));
                    scrollPosition++;
                }
                // Refreshes every row after the single removal notice, then clears isLoading so
                // the next scroll can trigger another page.
                coupnCategoryAdapter.notifyDataSetChanged();
                isLoading = false;
                coupnCategoryAdapter.finishedLoading();
            }
        }, 1500);
    }
}
