/*
 * Shows each filter Section as a titled group whose choices are laid out in a nested two-column
 * grid with its own ChoiceAdapter. A new ChoiceAdapter is made on every bind and receives the
 * expanded flag as its cleared argument, so after setExpanded(true) a rebind unchecks every
 * choice. Groups with more than eight choices get a toggle that swaps the child adapter between
 * the first eight items and the full list.
 */
package app.filter;


import com.melvadex.oneflexi.android.member.R;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.activity.Section;
import com.valnedor.meclub.fragments.FilterSheetFragment;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.GroupViewHolder> implements View.OnClickListener {
    private ArrayList<Section> items;
    FilterSheetFragment fragment;
    private List<String> cuisineOptions = new ArrayList<>();
    private List<String> ambienceOptions = new ArrayList<>();
    private List<String> ratingOptions = new ArrayList<>();
    private List<String> priceOptions = new ArrayList<>();
    /**
     * Passed to each new ChoiceAdapter as its cleared argument; only setExpanded changes it.
     */
    private boolean expanded = false;
    // asks the touched view's parent not to intercept the touch events
    private View.OnTouchListener disallowInterceptTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Stops the parent from taking over the gesture; returning false leaves the event to
            // the view's own handling.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };

    public FilterAdapter(FilterSheetFragment fragment) {
        this.fragment = fragment;
        // Starts empty, so getItemCount is zero until setItems supplies sections.
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        Section section = items.get(position);
        holder.title.setText(section.getTitle());

        // A new layout manager and child adapter are made on each bind, so a recycled holder drops
        // the previous section's grid state.
        holder.nestedList.setLayoutManager(
                new GridLayoutManager(holder.nestedList.getContext(), 2));

        // Clearing the fling listener leaves flings to the nested list's default scrolling.
        holder.nestedList.setOnFlingListener(null);
        ChoiceAdapter itemListDataAdapter =
                new ChoiceAdapter(
                        fragment, section.getItems(), section.getTitle(), expanded);

        holder.nestedList.setAdapter(itemListDataAdapter);

        if (section.getItems().size() <= 8) {
            // hide show all check box
            holder.toggle.setVisibility(View.GONE);
        } else {
            holder.toggle.setVisibility(View.VISIBLE);
            // A recycled toggle can still be checked from an earlier group; the full list is then
            // shown at once so the rows agree with the box.
            if (holder.toggle.isChecked()) {
                itemListDataAdapter.setVisibleItems(itemListDataAdapter.getAllItems());
            }

            // Setting the listener here replaces the one from the holder's previous bind;
            // subList(0, 8) stays in range because this branch runs only with more than eight
            // items.
            holder.toggle.setOnCheckedChangeListener( (button, isChecked) -> {
                if (button.isChecked()) {
                    button.setText("Show less");
                    itemListDataAdapter.setVisibleItems(itemListDataAdapter.getAllItems());
                    itemListDataAdapter.notifyDataSetChanged();
                } else {
                    button.setText("Show all");
                    itemListDataAdapter.setVisibleItems(
                            itemListDataAdapter.getAllItems().subList(0, 8));
                    itemListDataAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.filterGroupItem, parent, false);
        GroupViewHolder gvh = new GroupViewHolder(v);
        return gvh;
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RecyclerView nestedList;
        CheckBox toggle;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.groupTitle);
            nestedList = (RecyclerView) itemView.findViewById(R.id.groupList);
            toggle = (CheckBox) itemView.findViewById(R.id.showAllToggle);
        }
    }

    /**
     * Takes effect only for groups bound after the call, since the flag is read when each
     * ChoiceAdapter is built.
     */
    public void setExpanded(boolean flag) {
        expanded = flag;
    }

    public void setItems(ArrayList<Section> items) {
        // Swaps the list reference without notifying, so the caller must call notifyDataSetChanged
        // for rows to update.
        this.items = items;
    }
}
