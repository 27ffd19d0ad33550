/*
 * Shows travel categories as vertical rows, each with a name, a "show all" button and a horizontal
 * list of that category's cards. Each Travel in the list is one row. Binding wraps its cards and
 * hands them, with the fragment, to a new HorizontalSortTravelAdapter. Tapping "show all" first
 * logs an analytics event and then passes the category's numeric id and a one-based row number to
 * the callback.
 */
package com.valnedor.meclub.adapter.fragments;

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
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.fragments.WebDetailedTravelFragment;
import com.valnedor.meclub.model.modelTravel.Travel;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class VerticalSortTravelAdapter extends RecyclerView.Adapter<VerticalSortTravelAdapter.VerticalRecyclerViewHolder> {

    private Context mContext;
    private List<Travel> verticalList = new ArrayList<>();
    WebDetailedTravelFragment fragment;
    private SortTravelAdapterCallback callback;
    SharedPreferencesHelper sp;

    public VerticalSortTravelAdapter(WebDetailedTravelFragment fragment, Context mContext, List<Travel> verticalList, SortTravelAdapterCallback callback) {
        this.mContext = mContext;
        this.verticalList = verticalList;
        this.fragment = fragment;
        this.callback = callback;
        sp = new SharedPreferencesHelper(mContext);
    }

    @Override
    public VerticalRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_item_sort_vertical, viewGroup, false);
        return new VerticalRecyclerViewHolder(view);
    }

    /**
     * Only swaps the list reference and refreshes nothing, so the caller must notify the adapter
     * for the rows to change.
     */
    public void setList(List<Travel> lists) {
        this.verticalList = lists;
    }

    @Override
    public void onBindViewHolder(final VerticalRecyclerViewHolder holder, int i) {
        final Travel current = verticalList.get(i);

        String categoryName = current.getCategoryName();
        // Arrays.asList gives a fixed-size list, so the horizontal adapter cannot add cards to it
        // or remove them.
        final List singleItem = Arrays.asList(current.getCard());

        holder.tvTitle.setText(categoryName);

        HorizontalSortTravelAdapter horizontalRecyclerViewAdapter = new HorizontalSortTravelAdapter(fragment,mContext, singleItem);

        holder.rvSortHorizontal.setHasFixedSize(true);
        holder.rvSortHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.rvSortHorizontal.setAdapter(horizontalRecyclerViewAdapter);
        holder.rvSortHorizontal.setNestedScrollingEnabled(false);

        holder.btnShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event category follows the static WebDetailedTravelFragment.isHotels flag at
                // tap time, giving "travel:hotel" or "travel:flight".
                MainActivity.trackSimpleEvent("travel:" + (WebDetailedTravelFragment.isHotels ? "hotel" : "flight"), "NA", "Show all", sp);

                if (callback != null){
                    // The id string must be numeric, or parseInt throws NumberFormatException
                    // inside the click. The position is read at tap time and one is added, so the
                    // first row reports 1. A row being removed reports NO_POSITION (-1), which
                    // gives 0.
                    callback.onButtonShowAllClick(Integer.parseInt(current.getId()), holder.getAdapterPosition() + 1);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return verticalList.size();
    }

    class VerticalRecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        Button btnShowAll;
        RecyclerView rvSortHorizontal;
        LinearLayout llFeatured;

        public VerticalRecyclerViewHolder(final View view) {
            super(view);

            // The row width comes from the screen width stored in shared preferences, and the
            // height follows the content.
            view.setLayoutParams(new RecyclerView.LayoutParams(sp.getInt(Links.SCREEN_WIDTH),  ViewGroup.LayoutParams.WRAP_CONTENT));

            tvTitle = (TextView) view.findViewById(com.facebook.R.id.title);
            btnShowAll = (Button) view.findViewById(R.id.btnShowAll);
            rvSortHorizontal = (RecyclerView) view.findViewById(R.id.rvSortHorizontal);
            llFeatured = (LinearLayout) view.findViewById(R.id.llFeatured);


        }
    }

    /**
     * pos is one-based, as computed in the click handler.
     */
    public interface SortTravelAdapterCallback {
        void onButtonShowAllClick(int id, int pos);
    }
}
