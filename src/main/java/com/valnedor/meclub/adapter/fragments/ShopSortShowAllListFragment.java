/*
 * Shows the shop list in a two-column grid and reveals it in pages of 16. setLists must run before
 * the view is created: it stores the full list and a first page of at most 16 items, and
 * onCreateView then calls sortShowAll to build the adapter and grid. When the last fully visible
 * card is the last one shown and more shops remain, the scroll listener appends a null entry. The
 * adapter's load-more tap calls onClickLoadMore, and loadMore, after 1.5 s, replaces that entry
 * with the next page of up to 16 items.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.shop.ShopSortShowAllListsAdapter;
import com.valnedor.meclub.fragments.ShopFragment;
import com.valnedor.meclub.model.modelShop.Shop;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;

public class ShopSortShowAllListFragment extends Fragment
        implements ShopSortShowAllListsAdapter.OnClickListener{
    /**
     * Set when the null entry is appended and cleared when loadMore refills the list, so scrolling
     * can't append a second null entry.
     */
    boolean isLoading = false;
    RecyclerView rvShowAll;
    private FragmentTransaction fragmentTransaction;
    private Fragment fragment;
    private ShopFragment fragment_;
    private ShopSortShowAllListsAdapter listsAdapter;
    private Context context;
    private View rootView;
    private ProgressBar loadingProgressBar;
    private TextView tvMessage;
    /**
     * Size of the first page and of each page added by loadMore.
     */
    private static final int CARD_FIXED_SIZE = 16;

    /**
     * allLists is the full set. cardLists is what the grid shows: a prefix of allLists, plus at
     * most one trailing null entry while a load is pending.
     */
    private ArrayList<Shop> allLists,cardLists;
    private SharedPreferencesHelper sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // sortShowAll uses fragment_ and cardLists, which only setLists provides; a recreated
        // fragment has neither, so the grid is left empty.
        rootView = inflater.inflate(R.layout.fragment_travel_sort_show_all_item, container, false);
        context = getContext();
        sp = new SharedPreferencesHelper(getActivity());

        if (cardLists != null) {
            sortShowAll();
        }

        return rootView;
    }

    /**
     * allLists must be non-null, because its size is read at once.
     */
    public void setLists(ShopFragment fragment_, ArrayList<Shop> allLists, int type){
        this.fragment_=fragment_;
        this.allLists=allLists;
        // For more than 16 shops, cardLists is a new copy of the first 16, so growing it leaves
        // allLists untouched. For 16 or fewer it is the same list object; the sizes are then
        // equal, and the scroll listener never appends a null entry.
        if(this.allLists.size()>CARD_FIXED_SIZE) {
            cardLists=new ArrayList<>(this.allLists.subList(0,CARD_FIXED_SIZE));
        } else {
            cardLists=this.allLists;
        }
    }

    public void sortShowAll() {
        rvShowAll=(RecyclerView) rootView.findViewById(R.id.rvShowAll);
        rvShowAll.setNestedScrollingEnabled(false);
        listsAdapter = new ShopSortShowAllListsAdapter(fragment_,this,getActivity(),cardLists);
        
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        // View type 0 takes one of the two columns, and view type 1 spans the whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                switch (listsAdapter.getItemViewType(i)){
                    case 0:
                        return 1;
                    case 1:
                        return gridLayoutManager.getSpanCount();
                    default:
                        return -1;
                }
            }
        });
        rvShowAll.setLayoutManager(gridLayoutManager);
        rvShowAll.setItemAnimator(new DefaultItemAnimator());
        rvShowAll.setAdapter(listsAdapter);
        rvShowAll.setHasFixedSize(true);
        
        rvShowAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if(!isLoading){
                    // Example: with 40 shops and 16 cards shown, once index 15 is fully visible
                    // and 16 < 40, a null entry goes in at index 16.
                    if(layoutManager!=null
                            && layoutManager.findLastCompletelyVisibleItemPosition()==cardLists.size()-1
                            && cardLists.size()<allLists.size()){
                        cardLists.add(null);
                        listsAdapter.notifyItemInserted(cardLists.size()-1);
                        isLoading=true;
                    }
                }
            }
        });
    }


    private void loadMore(){
        // The event label depends on ShopFragment.isCashbackShop at the time of the tap.
        MainActivity.trackSimpleEvent("shop:"+(ShopFragment.isCashbackShop ? "brands&stores":"valnedor"),
        		"NA", "Load more",sp);
        listsAdapter.onLoadingData();
        // The no-argument Handler posts to the current thread's looper, so the runnable changes
        // the list and adapter on the thread that called loadMore.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes the trailing null entry first, so scrollPosition equals the count of
                // real cards and is also the index of the next shop to copy.
                cardLists.remove(cardLists.size()-1);
                int scrollPosition=cardLists.size();
                listsAdapter.notifyItemRemoved(scrollPosition);
                
                // The loop runs while scrollPosition is below scrollPosition + 16, so it adds at
                // most 16 shops. With 16 cards it copies indices 16 to 31. With only 20 shops it
                // stops at 19, the end of allLists.
                int nextLimit=scrollPosition-1+CARD_FIXED_SIZE;
                
                while (scrollPosition-1<nextLimit && scrollPosition<allLists.size()){
                    cardLists.add(allLists.get(scrollPosition));
                    scrollPosition++;
                }
                
                // A full refresh follows, because a whole range was inserted after the single
                // removal.
                listsAdapter.notifyDataSetChanged();
                isLoading=false;
                listsAdapter.finishedLoading();
            }
        }, 1500);

    }

    @Override
    public void onClickLoadMore() {
        loadMore();
    }
}
