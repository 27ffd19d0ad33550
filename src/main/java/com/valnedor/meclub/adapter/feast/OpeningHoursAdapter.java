/*
 * Shows opening-hours lines in a RecyclerView, one row per string, inflating
 * opening_hours_item_row and setting its single text view from the list entry at that position.
 */
package com.valnedor.meclub.adapter.feast;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class OpeningHoursAdapter extends RecyclerView.Adapter<OpeningHoursAdapter.ViewHolder> {
    /**
     * Set once in the constructor and never replaced; it must be non-null because getItemCount
     * calls size on it directly.
     */
    private List<String> listString;

    public OpeningHoursAdapter(List<String> listString) {
        this.listString = listString;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.opening_hours_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder caches tvItem, so binding does no view lookup; a null entry throws on
        // toString.
        holder.tvItem.setText(listString.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return listString.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        public ViewHolder(View view) {
            super(view);
            tvItem = view.findViewById(R.id.tvItem);
        }
    }
}
