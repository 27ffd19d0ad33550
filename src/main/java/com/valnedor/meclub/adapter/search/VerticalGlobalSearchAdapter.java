/*
 * Shows the outer vertical list of search sections, each with a title, a nested horizontal list of
 * cards and a show-all button. Every bind creates a new HorizontalGlobalSearchAdapter from the
 * section's card array, and the section name sets that adapter's layout and click routing. The
 * show-all button reports the row position to the callback, and is hidden when the fragment is in
 * recommend mode. setList only swaps the list, so callers must notify the adapter afterwards to
 * redraw.
 */
package com.valnedor.meclub.adapter.search;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.SearchFragment;
import com.valnedor.meclub.model.modelNew.CardGlobalSearch;
import com.valnedor.meclub.model.modelNew.GlobalSearchData;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class VerticalGlobalSearchAdapter extends RecyclerView.Adapter<VerticalGlobalSearchAdapter.VerticalRecyclerViewHolder> {
    /**
     * The starting empty list is replaced by the constructor argument.
     */
    private ArrayList<GlobalSearchData> verticalList = new ArrayList<>();
    private Context mContext;
    SharedPreferencesHelper sp;

    SearchFragment fragment;
    private GlobalSearchAdapterCallback callback;

    public VerticalGlobalSearchAdapter(SearchFragment fragment, Context context, ArrayList<GlobalSearchData> verticalList, GlobalSearchAdapterCallback callback) {
        mContext = context;
        this.verticalList = verticalList;
        this.fragment = fragment;
        this.callback = callback;

        sp = new SharedPreferencesHelper(mContext);
    }

    class VerticalRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView rvSortHorizontal;
        LinearLayout llFeatured;
        Button btnShowAll;

        public VerticalRecyclerViewHolder(View view) {
            super(view);
            // Each section row spans the full screen width stored in preferences.
            view.setLayoutParams(new RecyclerView.LayoutParams(sp.getInt(Links.SCREEN_WIDTH), RecyclerView.LayoutParams.WRAP_CONTENT));

            tvTitle = view.findViewById(R.id.title);
            btnShowAll = view.findViewById(R.id.btnShowAll);
            rvSortHorizontal = view.findViewById(R.id.rvSortHorizontal);
            llFeatured = view.findViewById(R.id.llFeatured);
        }
    }

    @Override
    public VerticalRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.common_item_sort_vertical, parent, false);
        return new VerticalRecyclerViewHolder(view);
    }

    public void setList(ArrayList<GlobalSearchData> verticalList) {
        this.verticalList = verticalList;
    }

    @Override
    public void onBindViewHolder(VerticalRecyclerViewHolder holder, final int position) {
        GlobalSearchData data = verticalList.get(position);

        final String title = data.getName();
        holder.tvTitle.setText(title);

        List<CardGlobalSearch> horzList = Arrays.asList(data.getCardGlobalSearch()); //horzList.size() may be more than 16, the HorizontalGlobalSearchAdapter will handle that
        // A fresh adapter per bind means a recycled row never shows the cards of its previous
        // section.
        final HorizontalGlobalSearchAdapter adapter = new HorizontalGlobalSearchAdapter(fragment, mContext, horzList, data.getName());
        holder.rvSortHorizontal.setHasFixedSize(true);
        holder.rvSortHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.rvSortHorizontal.setAdapter(adapter);
        holder.rvSortHorizontal.setNestedScrollingEnabled(false);

        // In recommend mode the button is hidden and no listener is set. Otherwise the listener
        // captures the position from bind time.
        if (fragment.getIsRecommend()) {
            holder.btnShowAll.setVisibility(View.GONE);
        } else {
            holder.btnShowAll.setVisibility(View.VISIBLE);

            holder.btnShowAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(callback != null){
                        callback.onButtonShowAllClick(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return verticalList.size();
    }

    /**
     * Plural only when total is above 1: 2 gives "results", while 1 and 0 both give "result".
     */
    private String getResultText(int total){
        String result = total > 1 ? "results" : "result";
        return result;
    }

    /**
     * Implemented by the caller to handle show-all taps. A null callback makes those taps do
     * nothing.
     */
    public interface GlobalSearchAdapterCallback {
        void onButtonShowAllClick(int position);
    }
}
