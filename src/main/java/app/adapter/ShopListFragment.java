/*
 * Shows shops in a two-column grid and pages through them locally. setShops keeps the full list
 * plus an initial window of at most 16, and scrolling to the last fully visible shop appends a
 * null load-more row. loadMore, reached through the adapter's retry callback, logs a tracking
 * event, waits 1.5 seconds, then swaps the null row for up to 16 more shops. The loading flag
 * stops a second row from being appended while one is pending. setShops has to run before the view
 * is created, because initRecyclerView hands visibleShops and shopTab to ShopAdapter.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ShopAdapter;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.fragments.ShopFragment;
import com.valnedor.meclub.model.modelShop.Shop;

import java.util.ArrayList;

public class ShopListFragment extends Fragment implements ShopAdapter.OnRetryListener {
    private ShopAdapter adapter;
    /**
     * Full list from setShops; visibleShops is a copy of its first 16, or the same list object
     * when there are 16 or fewer.
     */
    private ArrayList<Shop> allShops;
    private View rootView;
    private ArrayList<Shop> visibleShops;
    private Context context;
    private SharedPreferencesHelper preferences;
    private ShopFragment shopTab;
    /**
     * True from the moment a load-more row is appended until loadMore has filled the next page.
     */
    boolean loading = false;
    RecyclerView recyclerView;

    private void loadMore() {
        StringBuilder sb = new StringBuilder();
        sb.append("shop:");
        // The tracking label names the shop mode, e.g. "shop:valnedor" when cashback mode is off.
        sb.append(ShopFragment.isCashbackShop ? "brands&stores" : "valnedor");
        MainActivity.trackSimpleEvent(sb.toString(), "NA", "Load more", this.preferences);
        this.adapter.showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // drop the trailing null entry that shows the load-more row
                ShopListFragment.this.visibleShops.remove(ShopListFragment.this.visibleShops.size() - 1);
                // Once the null is gone, size is both the removed row's position and the first
                // index in allShops not yet shown.
                int position = ShopListFragment.this.visibleShops.size();
                ShopListFragment.this.adapter.notifyItemRemoved(position);
                int end = position + 15;
                // The loop runs while position <= end, so it adds indices position to position+15,
                // which is 16 shops, cut short at the end of allShops; with 40 shops the window
                // grows 16, 32, 40.
                for (; position - 1 < end && position < ShopListFragment.this.allShops.size(); position++) {
                    ShopListFragment.this.visibleShops.add(ShopListFragment.this.allShops.get(position));
                }
                // A full refresh covers the whole appended range in one call.
                ShopListFragment.this.adapter.notifyDataSetChanged();
                // Cleared only after the list is extended, so the scroll check compares against
                // the new size before it can append another row.
                ShopListFragment.this.loading = false;
                ShopListFragment.this.adapter.showLoadError();
            }
        }, 1500);
    }

    @Override
    public void retry() {
        // In this file loadMore is reached only from here.
        loadMore();
    }

    public void setShops(ShopFragment shopTab, ArrayList<Shop> arrayList, int i) {
        this.shopTab = shopTab;
        this.allShops = arrayList;
        // For 16 or fewer shops both fields share one list, so visibleShops.size() <
        // allShops.size() never holds and no load-more row appears.
        if (arrayList.size() > 16) {
            this.visibleShops = new ArrayList<>(this.allShops.subList(0, 16));
        } else {
            this.visibleShops = this.allShops;
        }
    }

    public void initRecyclerView() {
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.adapter = new ShopAdapter(this.shopTab, this, getActivity(), this.visibleShops);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 0 takes one of the two columns; type 1 takes the span count from
                // gridLayoutManager; any other type returns -1.
                int itemViewType = ShopListFragment.this.adapter.getItemViewType(position);
                if (itemViewType == 0) {
                    return 1;
                }
                if (itemViewType != 1) {
                    return -1;
                }
                return gridLayoutManager.getSpanCount();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Appends a row only when nothing is loading, the last list entry is fully visible
                // and shops remain unshown.
                if (!ShopListFragment.this.loading && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == ShopListFragment.this.visibleShops.size() - 1 && ShopListFragment.this.visibleShops.size() < ShopListFragment.this.allShops.size()) {
                    // a null entry is shown as the load-more row
                    ShopListFragment.this.visibleShops.add(null);
                    ShopListFragment.this.adapter.notifyItemInserted(ShopListFragment.this.visibleShops.size() - 1);
                    ShopListFragment.this.loading = true;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_shops, viewGroup, false);
        this.context = getContext();
        // context and preferences are set before initRecyclerView, and loadMore later reads
        // preferences for tracking.
        this.preferences = new SharedPreferencesHelper(getActivity());
        initRecyclerView();
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
