/*
 * Shows a list of strings in rows that collapse to three lines and expand fully when the row's
 * checkbox is ticked. Expanded rows are recorded by adapter position in one shared set.
 * onBindViewHolder reads that set to restore each row's state, and the checkbox listener writes to
 * it, so both paths must agree on what a position means.
 */
package app.carousel;


import com.melvadex.oneflexi.android.member.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExpandableTextAdapter extends RecyclerView.Adapter<ExpandableTextAdapter.ExpandableTextViewHolder> {
    private List<String> items;
    /**
     * Adapter positions of expanded rows; a position absent from the set is collapsed. setItems
     * does not clear the set, so expansion stays with the index, not with the string shown there.
     */
    private final Set<Integer> expandedPositions = new HashSet<>();
    public ExpandableTextAdapter(List<String> items) {
        this.items = items;
    }
    /**
     * Integer.MAX_VALUE lifts the line limit, and 3 is the collapsed height.
     */
    private void setTextMaxLines(boolean isExpand, TextView textView) {
        if (isExpand) {
            textView.setMaxLines(Integer.MAX_VALUE);
        } else {
            textView.setMaxLines(3);
        }
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    @Override
    public void onBindViewHolder(@NonNull ExpandableTextAdapter.ExpandableTextViewHolder holder, int position) {
        // The text, checkbox and max lines are set again from this row's stored state, so a
        // recycled row does not keep the previous row's expanded or collapsed state.
        holder.textView.setText(this.items.get(position).toString());
        boolean isExpanded = expandedPositions.contains(position);
        // The previous listener is removed first, so setChecked below does not fire it and rewrite
        // the set while binding.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isExpanded);
        holder.checkBox.setText(isExpanded ? "Show less" : "Show more");
        setTextMaxLines(isExpanded, holder.textView);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                // The position is read at click time rather than captured at bind time, so the set
                // stays correct if rows moved since binding. NO_POSITION means the holder is no
                // longer attached to an item; then only the views change and the set is left
                // alone.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    if (isChecked) {
                        expandedPositions.add(pos);
                    } else {
                        expandedPositions.remove(pos);
                    }
                }
                if (buttonView.isChecked()) {
                    buttonView.setText("Show less");
                } else {
                    buttonView.setText("Show more");
                }
                setTextMaxLines(buttonView.isChecked(), holder.textView);
            }
        });
    }
    @NonNull
    @Override
    public ExpandableTextAdapter.ExpandableTextViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater;
        ExpandableTextViewHolder viewHolder;
        inflater = LayoutInflater.from(viewGroup.getContext());
        View rootView = inflater.inflate(R.layout.expandableItemLayout,viewGroup, false);
        viewHolder = new ExpandableTextViewHolder(rootView);
        return viewHolder;
    }
    /**
     * Only swaps the list reference; the RecyclerView shows the new items once the adapter is
     * notified of the change.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }
    public static class ExpandableTextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CheckBox checkBox;
        public ExpandableTextViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.descriptionText);
            checkBox = view.findViewById(R.id.expandCheckBox);
            // Starts unchecked before any listener is attached; binding then sets the real state.
            checkBox.setChecked(false);
        }
    }
}
