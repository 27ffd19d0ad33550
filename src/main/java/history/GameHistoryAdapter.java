/*
 * A RecyclerView adapter over a list of ActivityHistoryItem. Each row inflates
 * reward_history_item, and the Row holder looks up its three TextViews once. Binding copies the
 * item's activity, date and pineapples strings into those views. A null list is shown as an empty
 * list rather than failing.
 */
package history;

import com.melvadex.oneflexi.android.member.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.modelCny.ActivityHistoryItem;

import java.util.List;

/**
 * One row per game activity: what happened, when, and the pineapples it gave or took.
 */
public class GameHistoryAdapter extends RecyclerView.Adapter<GameHistoryAdapter.Row> {

    /**
     * The caller's list is kept by reference. Later changes to it show only after the caller
     * notifies the adapter.
     */
    private final List<ActivityHistoryItem> items;

    public GameHistoryAdapter(List<ActivityHistoryItem> items) {
        this.items = items;
    }

    /**
     * Caches the three row views so binding does no findViewById per scroll.
     */
    static class Row extends RecyclerView.ViewHolder {
        final TextView activity;
        final TextView date;
        final TextView pineapples;

        Row(View view) {
            super(view);
            activity = view.findViewById(R.id.historyActivity);
            date = view.findViewById(R.id.historyDate);
            pineapples = view.findViewById(R.id.historyPineapples);
        }
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach false gives the row the parent's layout params;
        // RecyclerView attaches it itself.
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        ActivityHistoryItem item = items.get(position);
        row.activity.setText(item.getActivity());
        row.date.setText(item.getDate());
        row.pineapples.setText(item.getPineapples());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called on it.
        return items == null ? 0 : items.size();
    }
}
