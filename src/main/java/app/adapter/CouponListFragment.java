/*
 * Shows coupons in a two-column grid that reveals them in pages: setCoupons keeps the full list
 * and a visible prefix, and scrolling to the end of the visible part appends a progress row. The
 * fragment is passed to CouponAdapter as its OnLoadMoreListener, and onLoadMore replaces the
 * progress row with the next batch after a short delay. setCoupons and setItemLayout need to run
 * before onViewCreated, because setupRecyclerView hands the adapter the visibleCoupons list and
 * sourceId as they are at that moment. Tapping a coupon opens its detail fragment on top.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import app.coupon.ui.CouponAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.fragments.CouponDetailFragment;
import com.valnedor.meclub.model.modelCoupon.Coupon;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends Fragment implements CouponAdapter.OnLoadMoreListener{
    private Fragment parentFragment;
    private View rootView;
    RecyclerView recyclerView;

    CouponAdapter adapter;
    private List<Coupon> visibleCoupons = new ArrayList<Coupon>();
    private List<Coupon> allCoupons = new ArrayList<Coupon>();

    private int sourceId;
    private SharedPreferencesHelper prefs;

    private void setupRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new CouponAdapter(this, visibleCoupons, getActivity(), sourceId, prefs);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        // Regular items take one column, the progress row spans the whole width
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return gridLayoutManager.getSpanCount();
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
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

                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                // isLoading blocks a second progress row until the delayed batch in
                // loadMoreCoupons clears it.
                if (!isLoading) {
                    if (layoutManager!=null && layoutManager.findLastCompletelyVisibleItemPosition() == visibleCoupons.size()-1) {
                        // When visibleCoupons is the same list object as allCoupons (16 or fewer
                        // coupons), this is never true, so no progress row is added.
                        if (visibleCoupons.size()<allCoupons.size()) {
                            // A null entry shows the progress row
                            visibleCoupons.add(null);
                            adapter.notifyItemInserted(visibleCoupons.size() - 1);
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    boolean isLoading = false;

    /**
     * Runs the batch on a Handler 1500 ms later, on the looper of the calling thread, so the
     * progress footer shows for at least that long.
     */
    private void loadMoreCoupons() {

        MainActivity.trackSimpleEvent("coupon","NA","Load more",new SharedPreferencesHelper(getContext()));
        adapter.showFooterProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops the null progress row added by the scroll listener before the batch is
                // appended.
                visibleCoupons.remove(visibleCoupons.size() - 1);
                int start = visibleCoupons.size();
                adapter.notifyItemRemoved(start);
                int end = start + 15;
                // The loop runs while i <= end, so a batch holds up to 16 coupons, indices start
                // through start+15. Example: with 16 visible of 40, one batch adds 16..31 and the
                // next adds 32..39.
                for (int i = start; i - 1 < end && i < allCoupons.size(); i++) {
                    visibleCoupons.add(allCoupons.get(i));
                }
                adapter.notifyDataSetChanged();
                isLoading = false;
                adapter.showFooterMessage();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        loadMoreCoupons();
    }

    public void setCoupons(Fragment parentFragment, ArrayList<Coupon> coupons, int sourceId) {
        this.parentFragment = parentFragment;
        this.allCoupons = coupons;
        // With more than 16 coupons, the first page is a new list of the first 16. Otherwise
        // visibleCoupons is the same list object as allCoupons. The sourceId argument is not
        // stored here; the adapter's sourceId comes from setItemLayout.
        if (coupons.size()>16) {
            visibleCoupons = new ArrayList(allCoupons.subList(0, 16));
        } else {
            visibleCoupons = allCoupons;
        }
    }

    public void setItemLayout(int sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void onCouponClick(int couponId) {
        Fragment fragment = new CouponDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("coupon_details_id", couponId);
        fragment.setArguments(arguments);

        // The detail fragment is added over this one rather than replacing it, and it is put on
        // the back stack, so going back removes it and shows the list again.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.couponListFragment, container, false);

        // prefs and recyclerView are set here, before onViewCreated builds the adapter that uses
        // them.
        prefs = new SharedPreferencesHelper(getContext());

        recyclerView = rootView.findViewById(R.id.couponRecyclerView);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }
}
