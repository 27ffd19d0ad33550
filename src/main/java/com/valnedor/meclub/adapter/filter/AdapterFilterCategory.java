/*
 * Lists filter groups, each row showing a group title above a two-column grid of checkbox options
 * run by a fresh AdapterFilterItem. Groups with more than eight options get a toggle box that
 * switches the inner grid between its first eight options and all of them. The isClear flag is
 * handed to every inner adapter at bind time, so calling setClear and then notifying this adapter
 * makes every rebound grid start unchecked. Groups are added with addSnap or replaced wholesale
 * with setmSnaps; neither one notifies.
 */
package com.valnedor.meclub.adapter.filter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valnedor.meclub.activity.CategoryGroup;
import com.valnedor.meclub.fragments.FilterFragment;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterFilterCategory extends RecyclerView.Adapter<AdapterFilterCategory.ViewHolder> implements View.OnClickListener {
    private ArrayList<CategoryGroup> mSnaps;
    FilterFragment filterFragment;
    /**
     * Read only when a row binds; inner grids that are already bound keep the value they were
     * given.
     */
    private boolean isClear = false;

    public boolean isClear() {
        return isClear;
    }

    public void setClear(boolean clear) {
        isClear = clear;
    }

    private List<String> tempListCuisine = new ArrayList<>();
    private List<String> tempListSelected = new ArrayList<>();

    public List<String> getTempListCuisine() {
        return tempListCuisine;
    }

    public List<String> getTempListSelected() {
        return tempListSelected;
    }

    public void setTempListSelected(List<String> tempListSelected) {
        this.tempListSelected = tempListSelected;
    }

    public void setTempListCuisine(List<String> tempListCuisine) {
        this.tempListCuisine = tempListCuisine;
    }

    private List<String> tempListPrice = new ArrayList<>();

    public List<String> getTempListPrice() {
        return tempListPrice;
    }

    public void setTempListPrice(List<String> tempListPrice) {
        this.tempListPrice = tempListPrice;
    }

    private List<String> tempListRating = new ArrayList<>();

    public List<String> getTempListRating() {
        return tempListRating;
    }

    public void setTempListRating(List<String> tempListRating) {
        this.tempListRating = tempListRating;
    }

    public AdapterFilterCategory(FilterFragment livePassFragment) {
        filterFragment = livePassFragment;
        mSnaps = new ArrayList<>();

    }


    /**
     * Appends without notifying, so rows added after the list is shown need a notify call.
     */
    public void addSnap(CategoryGroup categoryItem) {
        mSnaps.add(categoryItem);
    }

    public void setmSnaps(ArrayList<CategoryGroup> items) {

        mSnaps = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories_group, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CategoryGroup snapItem = mSnaps.get(i);
        viewHolder.snapTextView.setText(snapItem.getTitle());
        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(viewHolder.recyclerView.getContext(), 2));

        // Clears any fling listener left on a recycled grid before the new adapter is attached.
        viewHolder.recyclerView.setOnFlingListener(null);

        // A new inner adapter on every bind, so the options and check state come from the current
        // group and the fragment's lists, not from the row's previous use.
        AdapterFilterItem adapterFilterItem = new AdapterFilterItem(filterFragment, snapItem.getListCategory(), snapItem.getTitle(),isClear);
        viewHolder.recyclerView.setAdapter(adapterFilterItem);

        // Eight matches the cut the inner adapter makes itself. A group of 12 shows 8 options with
        // the toggle visible; a group of 8 or fewer shows them all with no toggle.
        if (snapItem.getListCategory().size() <= 8) {
            viewHolder.checkBox.setVisibility(View.GONE);

        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);

            // A recycled toggle may still be checked, while the new inner adapter starts at eight
            // options, so the grid is widened to match before the listener is set.
            if (viewHolder.checkBox.isChecked()) {
                adapterFilterItem.setmCategories(adapterFilterItem.getmCategoriesAll());
            }
            viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isChecked()) {
                    buttonView.setText("Show less");
                    adapterFilterItem.setmCategories(adapterFilterItem.getmCategoriesAll());
                    adapterFilterItem.notifyDataSetChanged();
                } else {
                    buttonView.setText("Show all");
                    // subList(0, 8) is in range because this listener is only set for groups
                    // larger than eight; with 12 options the grid drops back to indexes 0 to 7.
                    adapterFilterItem.setmCategories(adapterFilterItem.getmCategoriesAll().subList(0, 8));
                    adapterFilterItem.notifyDataSetChanged();
                }
            });

        }


    }


    @Override
    public int getItemCount() {
        return mSnaps.size();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Holds the title, the inner grid and the show-all toggle, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView snapTextView;
        public RecyclerView recyclerView;
        CheckBox checkBox;


        public ViewHolder(View itemView) {
            super(itemView);
            snapTextView = itemView.findViewById(R.id.snapTextView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            checkBox = itemView.findViewById(R.id.checkBox);

        }
    }

    /**
     * Stops the parent from intercepting the touch sequence, and returns false so the touched view
     * still handles the event itself.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent ev) {
            ViewParent parent = view.getParent();
            parent.requestDisallowInterceptTouchEvent(true);

            return false; // let the kids handle it now
        }
    };
}
