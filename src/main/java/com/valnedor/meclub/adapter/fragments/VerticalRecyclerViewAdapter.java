/*
 * Shows a list of category models as vertical rows, each with a title, a "show all" button and a
 * horizontal RecyclerView of that category's items. onBindViewHolder takes the VerticalModel at
 * the row position, builds a new HorizontalRecyclerViewAdapter over its item list and attaches it
 * with a horizontal LinearLayoutManager. setList appends to the held list and redraws every row,
 * and getItemCount reports the held list's size.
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
import android.widget.Toast;

import com.valnedor.meclub.model.HorizontalModel;
import com.valnedor.meclub.model.VerticalModel;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;

public class VerticalRecyclerViewAdapter extends RecyclerView.Adapter<VerticalRecyclerViewAdapter.VerticalRecyclerViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list reference, so setList later adds
     * entries to that same list.
     */
    private ArrayList<VerticalModel> mArrayList = new ArrayList<>();

    public VerticalRecyclerViewAdapter(Context context, ArrayList<VerticalModel> arrayList) {
        mContext = context;
        mArrayList = arrayList;
    }

    @Override
    public VerticalRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_item_sort_vertical, viewGroup, false);
        return new VerticalRecyclerViewHolder(view);
    }

    /**
     * Appends rather than replaces, so passing the same entries twice shows them twice.
     * notifyDataSetChanged then rebinds every row.
     */
    public void setList(ArrayList<VerticalModel> lists){
        this.mArrayList.addAll(lists);
        this.notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(VerticalRecyclerViewHolder holder, int i) {
        final VerticalModel current = mArrayList.get(i);

        String categoryName = current.getTitle();
        final ArrayList<HorizontalModel> singleItem = current.getArrayList();

        // The row title is the model's category name.
        holder.tvTitle.setText(categoryName);

        // A fresh inner adapter is built on every bind, so a recycled row never keeps the previous
        // category's items.
        HorizontalRecyclerViewAdapter horizontalRecyclerViewAdapter = new HorizontalRecyclerViewAdapter(mContext, singleItem);

        holder.rvSortHorizontal.setHasFixedSize(true);
        holder.rvSortHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.rvSortHorizontal.setAdapter(horizontalRecyclerViewAdapter);
        holder.rvSortHorizontal.setNestedScrollingEnabled(false);

        holder.btnShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only shows a short toast with the category title captured at bind
                // time.
                Toast.makeText(mContext, current.getTitle(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Holds the header, button and inner list views looked up once when the row is inflated, so
     * binding does not search the layout again.
     */
    class VerticalRecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        Button btnShowAll;
        RecyclerView rvSortHorizontal;
        LinearLayout llFeatured;

        public VerticalRecyclerViewHolder(final View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(com.facebook.R.id.title);
            btnShowAll = (Button) view.findViewById(R.id.btnShowAll);
            rvSortHorizontal = (RecyclerView) view.findViewById(R.id.rvSortHorizontal);
            llFeatured = (LinearLayout) view.findViewById(R.id.llFeatured);


        }
    }
}
