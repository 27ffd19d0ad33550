/*
 * Shows one filter group's options as checkboxes and keeps the fragment's selected-value lists in
 * step with them. The constructor shows at most the first eight options, and the outer adapter can
 * widen or narrow that with setmCategories plus a notify. Each label is a rating word when the
 * option name is a number from 1 to 6, and the name itself otherwise. Binding checks a box when
 * its label, or for ratings its digit, is already in one of the fragment's lists. Toggling a box
 * adds or removes its label in the list picked by the group title, and isOneForOne on the fragment
 * decides which titles are handled.
 */
package com.valnedor.meclub.adapter.filter;

import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.valnedor.meclub.activity.CategoryItem;
import com.valnedor.meclub.fragments.FilterFragment;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class AdapterFilterItem extends RecyclerView.Adapter<AdapterFilterItem.ViewHolder> {
    /**
     * mCategories is the displayed slice and drives getItemCount; it is either mCategoriesAll
     * itself or a subList view of its first eight entries.
     */
    private List<CategoryItem> mCategoriesAll, mCategories;
    FilterFragment filterFragment;
    private List<String> tempList;
    private String title = "";
    private List<String> tempListSelected;

    public List<String> getTempList() {
        return tempList;
    }

    public void setTempList(List<String> tempList) {
        this.tempList = tempList;
    }

    /**
     * Counts every option, not only those shown.
     */
    public int getCategoriesSize() {
        return mCategoriesAll.size();
    }

    public AdapterFilterItem(FilterFragment livePassFragment, List<CategoryItem> items, String title, boolean isClear) {
        filterFragment = livePassFragment;
        mCategoriesAll = items;
        // For 12 options the grid starts with indexes 0 to 7; for 5 options it shows all 5.
        if (mCategoriesAll.size() > 8) {
            mCategories = mCategoriesAll.subList(0, 8);
        } else {
            mCategories = mCategoriesAll;
        }
        this.title = title;
        this.isClear = isClear;
    }


    /**
     * Field initializers run before the constructor body, so the value passed to the constructor
     * replaces this false.
     */
    private boolean isClear = false;

    public void setmCategories(List<CategoryItem> mCategories) {
        this.mCategories = mCategories;
    }

    public void setmCategoriesAll(List<CategoryItem> mCategoriesAll) {
        this.mCategoriesAll = mCategoriesAll;
    }

    public List<CategoryItem> getmCategories() {
        return mCategories;
    }

    public List<CategoryItem> getmCategoriesAll() {
        return mCategoriesAll;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CategoryItem categoryItem = mCategories.get(i);
        viewHolder.checkBox.setText(getTitleRating(categoryItem.getName()));

        // Removing the listener first keeps the setChecked calls below, made on a possibly
        // recycled holder, from firing an old listener and editing the fragment's lists.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // In clear mode every box binds unchecked, whatever the fragment's temp lists hold, until
        // the user changes a box.
        if (isClear) {
            viewHolder.checkBox.setChecked(false);
        } else {
            // The label is tested against all five lists whatever the group title. The rating list
            // holds digits, so the label is mapped back first: an option named "4" shows "Very
            // Good", which becomes "4" again and is checked if tempRating contains "4". Other
            // labels pass through getRating unchanged.
            if (filterFragment.tempCuisine.contains(viewHolder.checkBox.getText().toString()) ||
                    filterFragment.tempAmbience.contains(viewHolder.checkBox.getText().toString()) ||
                    filterFragment.tempLocation.contains(viewHolder.checkBox.getText().toString()) ||
                    filterFragment.tempPrice.contains(viewHolder.checkBox.getText().toString()) ||
                    filterFragment.tempRating.contains(getRating(viewHolder.checkBox.getText().toString().trim()))) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }

        viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The first user change leaves clear mode, so later rebinds of this grid, such as
            // after the toggle widens it, read check state from the fragment lists again.
            isClear = false;
            // One-for-one mode handles Cuisine, Ambience, Location and Price groups, and the other
            // mode handles Cuisine, Rating and Price. A group whose title is not in the active set
            // changes no list.
            if (filterFragment.isOneForOne()) {
                if (buttonView.isChecked()) {
                    if (title.equals("Cuisine")) {
                        // The contains check keeps each list free of duplicate labels.
                        if (!filterFragment.tempCuisine.contains(buttonView.getText().toString().trim())) {
                            filterFragment.tempCuisine.add(buttonView.getText().toString().trim());
                        }
                    }
                    if (title.equals("Ambience")) {
                        if (!filterFragment.tempAmbience.contains(buttonView.getText().toString().trim())) {
                            filterFragment.tempAmbience.add(buttonView.getText().toString().trim());
                        }
                    }
                    if (title.equals("Location")) {
                        if (!filterFragment.tempLocation.contains(buttonView.getText().toString().trim())) {
                            filterFragment.tempLocation.add(buttonView.getText().toString().trim());
                        }
                    }
                    if (title.equals("Price")) {
                        if (!filterFragment.tempPrice.contains(buttonView.getText().toString().trim())) {
                            filterFragment.tempPrice.add(buttonView.getText().toString().trim());
                        }
                    }
                } else {
                    if (title.equals("Cuisine")) {
                        filterFragment.tempCuisine.remove(buttonView.getText().toString().trim());
                    }
                    if (title.equals("Ambience")) {
                        filterFragment.tempAmbience.remove(buttonView.getText().toString().trim());
                    }
                    if (title.equals("Location")) {
                        filterFragment.tempLocation.remove(buttonView.getText().toString().trim());
                    }
                    if (title.equals("Price")) {
                        filterFragment.tempPrice.remove(buttonView.getText().toString().trim());
                    }
                }
            } else {
                if (buttonView.isChecked()) {
                    if (title.equals("Cuisine")) {
                        if (!filterFragment.tempCuisine.contains(buttonView.getText().toString().trim())) {
                            filterFragment.tempCuisine.add(buttonView.getText().toString().trim());
                        }
                    }
                    if (title.equals("Rating")) {
                        // Ratings are stored as digits, so checking "Excellent" adds "5".
                        String rating = getRating(buttonView.getText().toString().trim());

                        if (!filterFragment.tempRating.contains(rating)) {
                            filterFragment.tempRating.add(rating);
                        }
                    }
                    if (title.equals("Price")) {
                        if (!filterFragment.tempPrice.contains(buttonView.getText().toString().trim())) {
                            filterFragment.tempPrice.add(buttonView.getText().toString().trim());
                        }
                    }

                } else {
                    if (title.equals("Cuisine")) {
                        filterFragment.tempCuisine.remove(buttonView.getText().toString());
                    }
                    if (title.equals("Rating")) {
                        String rating = getRating(buttonView.getText().toString().trim());
                        filterFragment.tempRating.remove(rating);
                    }
                    if (title.equals("Price")) {
                        filterFragment.tempPrice.remove(buttonView.getText().toString());
                    }
                }

            }
        });

    }

    /**
     * Turns a numeric option name into its rating word, from 1 giving "Horrible" up to 6 giving
     * "Wonderful". Other integers such as 0 or 7 fall through the switch and keep the name. A
     * non-numeric name such as a cuisine throws NumberFormatException, which is logged, and the
     * name is returned as given.
     */
    private String getTitleRating(String name) {
        int rating = 1;
        try {
            rating = Integer.parseInt(name);
            switch (rating) {
                case 1: {
                    name = "Horrible";
                    break;
                }
                case 2: {
                    name = "Recommendable";
                    break;
                }
                case 3: {
                    name = "Good";
                    break;
                }
                case 4: {
                    name = "Very Good";
                    break;
                }
                case 5: {
                    name = "Excellent";
                    break;
                }
                case 6: {
                    name = "Wonderful";
                    break;
                }
            }
        } catch (NumberFormatException e) {
            Log.e("Error", e.getMessage());
        }
        return name;
    }

    /**
     * Inverse of getTitleRating: the six rating words map back to "1" through "6", and any other
     * string is returned unchanged.
     */
    private String getRating(String string) {
        switch (string) {
            case "Horrible": {
                string = "1";
                break;
            }
            case "Recommendable": {
                string = "2";
                break;
            }
            case "Good": {
                string = "3";
                break;
            }
            case "Very Good": {
                string = "4";
                break;
            }
            case "Excellent": {
                string = "5";
                break;
            }
            case "Wonderful": {
                string = "6";
                break;
            }
        }
        return string;
    }

    @Override
    public int getItemCount() {
        // Counts only the displayed slice, so swapping it with setmCategories and notifying
        // changes how many rows appear.
        return mCategories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;


        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
