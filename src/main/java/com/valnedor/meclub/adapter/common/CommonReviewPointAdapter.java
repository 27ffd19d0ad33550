/*
 * Shows a list of status/count pairs as label-and-number rows. Each status has its first letter
 * capitalised, and the row whose status is "Overall" is hidden.
 */
package com.valnedor.meclub.adapter.common;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnedor.meclub.modelCommon.CountStatusReview;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class CommonReviewPointAdapter extends RecyclerView.Adapter<CommonReviewPointAdapter.ViewHolder> {

    private List<CountStatusReview> listString;

    public CommonReviewPointAdapter(List<CountStatusReview> listString) {
        this.listString = listString;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_review_point_item_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final CountStatusReview model = listString.get(position);
        // Only the first character is upper-cased, so "cleanliness" becomes "Cleanliness" and the
        // rest keeps its case; "overALL" becomes "OverALL", which still matches "Overall" below.
        String status = model.status.substring(0, 1).toUpperCase() + model.status.substring(1);
        holder.tvItem.setText(status);
        holder.tvPoint.setText(model.count);
        // The check is case-insensitive. Other rows restore visibility, so a recycled hidden
        // view is shown again.
        if (status.equalsIgnoreCase("Overall")) {
            // GONE removes both views from layout, so the overall row takes no space, though its
            // item still exists in the list.
            holder.tvItem.setVisibility(View.GONE);
            holder.tvPoint.setVisibility(View.GONE);
        } else {
            holder.tvItem.setVisibility(View.VISIBLE);
            holder.tvPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Every entry, including the hidden "Overall" one, counts as a row.
        return listString.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;
        TextView tvPoint;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
            tvPoint = itemView.findViewById(R.id.tvPoint);
        }
    }
}
