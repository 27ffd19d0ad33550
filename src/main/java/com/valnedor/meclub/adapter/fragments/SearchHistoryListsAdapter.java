/*
 * Shows each search history entry as one text row. The constructor keeps the caller's list,
 * onCreateViewHolder inflates the history row layout, and onBindViewHolder puts the entry's
 * historyText into that row's text view.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnedor.meclub.model.SearchHistoryLists;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class SearchHistoryListsAdapter extends RecyclerView.Adapter<SearchHistoryListsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list, assigned and not copied, so the caller's later changes to it show
     * here once the adapter is notified.
     */
    private List<SearchHistoryLists> itemlist;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvHistoryText;

        public MyViewHolder(View view) {
            super(view);
            tvHistoryText = (TextView) view.findViewById(R.id.tvHistoryText);
        }
    }


    public SearchHistoryListsAdapter(Context mContext, List<SearchHistoryLists> itemlist) {
        this.mContext = mContext;
        this.itemlist = itemlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_search_history_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final SearchHistoryLists item = itemlist.get(position);
        holder.tvHistoryText.setText(item.historyText);
        // The tag holds the same string as the displayed text, so code that has only this view can
        // read the entry back.
        holder.tvHistoryText.setTag(item.historyText);
        holder.tvHistoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }
}
