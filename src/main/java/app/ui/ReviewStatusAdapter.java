/*
 * Lists review status counts, one row per entry, with the status capitalized and its count beside
 * it. An entry whose status is "overall" in any case stays in the list, but its row's views are
 * hidden.
 */
package app.ui;


import com.melvadex.oneflexi.android.member.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.modelCommon.CountStatusReview;

import java.util.List;

public class ReviewStatusAdapter extends RecyclerView.Adapter<ReviewStatusAdapter.StatusViewHolder> {
    private List<CountStatusReview> statuses;

    public ReviewStatusAdapter(List<CountStatusReview> statuses) {
        this.statuses = statuses;
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        CountStatusReview review = statuses.get(position);
        String lowerStatusEn = review.status;
        // Upper-cases only the first character, so "excellent" becomes "Excellent". The status
        // needs at least one character for substring(0, 1).
        lowerStatusEn = lowerStatusEn.substring(0, 1).toUpperCase() + lowerStatusEn.substring(1);
        holder.statusView.setText(lowerStatusEn);
        holder.countView.setText(review.count);
        // Other statuses restore visibility, so a recycled holder that once showed "Overall" is
        // shown again.
        if (lowerStatusEn.equalsIgnoreCase("Overall")) {
            holder.statusView.setVisibility(View.GONE);
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single view type, so every row uses the item_status layout.
     */
    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_status, parent, false);
        return new StatusViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The row count is the full list, including any hidden overall entry.
        return statuses.size();
    }

    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        TextView statusView, countView;

        public StatusViewHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.txt_status);
            // The count text view uses the id named rating in item_status.
            countView = itemView.findViewById(R.id.rating);
        }
    }
}
