/*
 * Binds one filter group's choices as checkboxes in a RecyclerView and mirrors each check change
 * into the selection lists held by FilterSheetFragment. The constructor shows at most the first
 * eight labels until setVisibleItems widens or narrows the list. onBindViewHolder sets each box's
 * text and checked state from those lists, then attaches a listener that adds or removes the
 * trimmed text in the list matching the category. Ratings are stored as numeric codes but shown as
 * words, so toRatingLabel converts for display and toRatingCode converts back for lookup and
 * storage. The cleared flag forces boxes unchecked until the user checks one.
 */
package app.filter;


import com.melvadex.oneflexi.android.member.R;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.activity.Label;
import com.valnedor.meclub.fragments.FilterSheetFragment;

import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {
    private List<Label> allItems;
    private List<Label> visibleItems;
    FilterSheetFragment fragment;
    private boolean cleared;

    /**
     * Maps a shown rating word back to its code string, e.g. "Very Good" gives "4"; any other text
     * is returned unchanged, so non-rating labels pass through. The argument must not be null,
     * since a switch on a null String throws NullPointerException.
     */
    private String toRatingCode(String ratingLabel) {
        switch(ratingLabel) {
            case "Excellent":
                return  "5";
            case "Wonderful":
                return  "6";
            case "Very Good":
                return  "4";
            case "Good":
                return  "3";
            case "Recommendable":
                return  "2";
            case "Horrible":
                return  "1";
        }
        return ratingLabel;
    }


    /**
     * Turns a numeric code from the label data into its word, e.g. "3" gives "Good"; numbers
     * outside 1 to 6 come back as given, and non-numeric text such as a cuisine name is logged as
     * an error and returned as is.
     */
    private String toRatingLabel(String ratingCode) {
        try {
            int ratingId = Integer.parseInt(ratingCode);
            switch (ratingId) {
                case 5:
                    return "Excellent";
                case 6:
                    return "Wonderful";
                case 4:
                    return "Very Good";
                case 3:
                    return "Good";
                case 2:
                    return "Recommendable";
                case 1:
                    return "Horrible";
            }
            return ratingCode;
        } catch (NumberFormatException ex){
            Log.e("Error", ex.getMessage());
            return ratingCode;
        }
    }

    /**
     * Section title of this group; the check listener compares it with "Cuisine", "Ambience",
     * "Price", "Location" and "Rating" to pick which fragment list to update.
     */
    private String category;

    public ChoiceAdapter(FilterSheetFragment fragment, List<Label> items, String category, boolean cleared) {
        this.fragment = fragment;
        this.allItems = items;
        // subList returns a view backed by allItems rather than a copy; with eight or fewer labels
        // the very same list object is shared.
        if(allItems.size() > 8) {
            visibleItems = allItems.subList(0, 8);
        } else {
            visibleItems = allItems;
        }
        this.category = category;
        this.cleared = cleared;
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        Label label = visibleItems.get(position);
        // The box shows the word form, so every later lookup derives the code again from this
        // text.
        holder.checkBox.setText(toRatingLabel(label.getText()));
        // a cleared filter unchecks every choice; otherwise the fragment's selections decide
        if(cleared) {
            holder.checkBox.setChecked(false);
        } else {
            // The text is looked up in all five lists whatever this adapter's category is, so a
            // label selected under any category shows as checked; ratings are compared by code,
            // e.g. a box showing "Good" matches "3".
            if (fragment.cuisineSelections.contains(holder.checkBox.getText().toString())
                    || fragment.ambienceSelections.contains(holder.checkBox.getText().toString())
                    || fragment.locationSelections.contains(holder.checkBox.getText().toString())
                    || fragment.priceSelections.contains(holder.checkBox.getText().toString())
                    || fragment.ratingSelections.contains(toRatingCode(holder.checkBox.getText().toString().trim()))
            ) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }

        holder.checkBox.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> {
                    // once the user checks a choice, later binds follow the selection lists
                    if (isChecked) {
                        cleared = false;
                    }
                    // Dine-in mode updates the Cuisine, Ambience, Price and Location lists; the
                    // other mode updates Cuisine, Rating and Price, so a category outside the
                    // current mode's set changes no list.
                    if (fragment.getDineIn()) {
                        if (compoundButton.isChecked()) {
                            // The contains check keeps each text at most once per list, so
                            // repeated checks add no duplicates.
                            if (category.equals("Cuisine") && !fragment.cuisineSelections.contains(compoundButton.getText().toString().trim())) {
                                fragment.cuisineSelections.add(compoundButton.getText().toString().trim());
                            }
                            if (category.equals("Ambience") && !fragment.ambienceSelections.contains(compoundButton.getText().toString().trim())) {
                                fragment.ambienceSelections.add(compoundButton.getText().toString().trim());
                            }
                            if (category.equals("Price") && !fragment.priceSelections.contains(compoundButton.getText().toString().trim())) {
                                fragment.priceSelections.add(compoundButton.getText().toString().trim());
                            }
                            if (category.equals("Location") && !fragment.locationSelections.contains(compoundButton.getText().toString().trim())) {
                                fragment.locationSelections.add(compoundButton.getText().toString().trim());
                            }
                        } else {
                            if (category.equals("Cuisine")) {
                                // remove(Object) drops the first equal entry; since adds avoid
                                // duplicates, that removes the selection entirely.
                                fragment.cuisineSelections.remove(compoundButton.getText().toString().trim());
                            }
                            if (category.equals("Ambience")) {
                                fragment.ambienceSelections.remove(compoundButton.getText().toString().trim());
                            }
                            if (category.equals("Price")) {
                                fragment.priceSelections.remove(compoundButton.getText().toString().trim());
                            }
                            if (category.equals("Location")) {
                                fragment.locationSelections.remove(compoundButton.getText().toString().trim());
                            }
                        }
                    } else {
                        if (compoundButton.isChecked()) {
                            if (category.equals("Cuisine") && !fragment.cuisineSelections.contains(compoundButton.getText().toString().trim())) {
                                fragment.cuisineSelections.add(compoundButton.getText().toString().trim());
                            }
                            if (category.equals("Rating")) {
                                // Ratings are stored as codes, e.g. checking "Excellent" adds "5"
                                // to ratingSelections.
                                String compoundButtonText = toRatingCode(compoundButton.getText().toString().trim());
                                if(!fragment.ratingSelections.contains(compoundButtonText)) {
                                    fragment.ratingSelections.add(compoundButtonText);
                                }
                            }
                            if (category.equals("Price") && !fragment.priceSelections.contains(compoundButton.getText().toString().trim())) {
                                fragment.priceSelections.add(compoundButton.getText().toString().trim());
                            }
                        } else {
                            if (category.equals("Cuisine")) {
                                fragment.cuisineSelections.remove(compoundButton.getText().toString());
                            }
                            if (category.equals("Rating")) {
                                String compoundButtonText = toRatingCode(compoundButton.getText().toString().trim());
                                fragment.ratingSelections.remove(compoundButtonText);
                            }
                            if (category.equals("Price")) {
                                fragment.priceSelections.remove(compoundButton.getText().toString());
                            }
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Counts only the visible slice, so at most eight rows show until setVisibleItems passes
        // the full list.
        return visibleItems.size();
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.filterChoiceItem, parent, false);
        ChoiceViewHolder cvh = new ChoiceViewHolder(v);
        return cvh;
    }

    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.choiceCheckBox);
        }
    }

    public List<Label> getAllItems() {
        return allItems;
    }

    /**
     * Rows refresh only after a following notifyDataSetChanged, as FilterAdapter's toggle listener
     * does; the eight-item cap from the constructor is not applied here.
     */
    public void setVisibleItems(List<Label> items) {
        visibleItems = items;
    }
}
