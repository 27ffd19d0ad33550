/*
 * Shows a filter sheet as a RecyclerView of labelled sections, whose contents depend on the
 * dine-in flag and on the option arrays given through the setters before the view is created.
 * onCreate copies the current selections from MainActivity's static lists into this fragment's own
 * lists, and FilterAdapter is given this fragment. Clear empties those lists, while apply hands
 * them back to MainActivity, builds the combined selectedFilters list and closes the sheet. The
 * bottom bar is hidden for as long as the fragment is attached.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.filter.FilterAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.Label;
import com.valnedor.meclub.activity.Section;

import java.util.ArrayList;
import java.util.List;

public class FilterSheetFragment extends Fragment implements View.OnClickListener {
    View rootView;
    Context context;
    Button clearButton, applyButton;
    private RecyclerView recyclerView;
    ImageView closeButton;
    FilterAdapter adapter;
    private boolean dineIn;
    String[] cuisines, ambiences, locations, ratings;
    public List<String> cuisineSelections = new ArrayList<>();
    public List<String> ambienceSelections = new ArrayList<>();
    public List<String> priceSelections = new ArrayList<>();
    public List<String> ratingSelections = new ArrayList<>();
    public List<String> locationSelections = new ArrayList<>();
    ArrayList<Section> filterGroups;

    /**
     * Returns null rather than an empty list when no ambiences were set or the array is empty,
     * which onCreateView takes as the cue to leave the section out; cuisines and locations follow
     * the same rule.
     */
    private List<Label> ambienceOptions() {
        List<Label> options = null;
        if (ambiences != null && ambiences.length > 0) {
            options = new ArrayList<>();
            for (int i = 0; i < ambiences.length; i++) {
                options.add(new Label(ambiences[i]));
            }
        }
        return options;
    }

    private List<Label> cuisineOptions() {
        List<Label> options = null;
        if (cuisines != null && cuisines.length > 0) {
            options = new ArrayList<>();
            for (int i = 0; i < cuisines.length; i++) {
                options.add(new Label(cuisines[i]));
            }
        }
        return options;
    }

    private List<Label> locationOptions() {
        List<Label> options = null;
        if (locations != null && locations.length > 0) {
            options = new ArrayList<>();
            for (int i = 0; i < locations.length; i++) {
                options.add(new Label(locations[i]));
            }
        }
        return options;
    }

    /**
     * Fixed labels, not supplied through a setter; dine-in and other modes get the same list.
     */
    private List<Label> priceOptions() {
        List<Label> options = new ArrayList<>();
        options.add(new Label("$"));
        options.add(new Label("$$"));
        options.add(new Label("$$$"));
        options.add(new Label("$$$$"));
        return options;
    }

    /**
     * Fixed rating labels, listed from highest to lowest.
     */
    private List<Label> ratingOptions() {
        List<Label> options = new ArrayList<>();
        options.add(new Label("6"));
        options.add(new Label("5"));
        options.add(new Label("4"));
        options.add(new Label("3"));
        options.add(new Label("2"));
        return options;
    }

    public boolean getDineIn() {
        return dineIn;
    }

    /**
     * Null is ignored, keeping any array already set; the call must come before onCreateView to
     * affect the sections.
     */
    public void setAmbiences(String[] optionGroup) {
        if (optionGroup != null) {
            ambiences = optionGroup;
        }
    }

    public void setCuisines(String[] optionGroup) {
        if (optionGroup != null) {
            cuisines = optionGroup;
        }
    }

    public void setLocations(String[] optionGroup) {
        if (optionGroup != null) {
            locations = optionGroup;
        }
    }

    public void setDineIn(boolean dineIn) {
        this.dineIn = dineIn;
    }

    public void setRatings(String[] optionGroup) {
        if (optionGroup != null) {
            ratings = optionGroup;
        }
    }

    @Override
    public void onAttach(Context cntxt) {
        super.onAttach(cntxt);
        // Paired with onDetach, so the bottom bar comes back whenever the sheet is detached.
        MainActivity.hideBottomBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.showBottomBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies rather than shares the current selections, so changes made in the sheet reach
        // MainActivity only on apply.
        cuisineSelections.addAll(MainActivity.selectedCuisines);
        ambienceSelections.addAll(MainActivity.selectedAmbiences);
        priceSelections.addAll(MainActivity.selectedPrices);
        locationSelections.addAll(MainActivity.selectedLocations);
        ratingSelections.addAll(MainActivity.selectedRatings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layoutFilterSheet, container, false);
        context = getActivity();

        recyclerView = rootView.findViewById(R.id.filterRecyclerView);
        clearButton = rootView.findViewById(R.id.clearFiltersButton);
        applyButton = rootView.findViewById(R.id.applyFiltersButton);
        closeButton = rootView.findViewById(R.id.closeFiltersButton);

        clearButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        filterGroups = new ArrayList<>();
        // Each option builder is called twice, once to test for null and once to fill the section;
        // the order of adds sets the order shown: Cuisine, Ambience, Price, Location for dine-in,
        // otherwise Cuisine, Rating, Price.
        if (cuisineOptions() != null) {
            filterGroups.add(new Section("Cuisine", cuisineOptions()));
        }

        if (dineIn) {
            if (ambienceOptions() != null) {
                filterGroups.add(new Section("Ambience", ambienceOptions()));
            }
            filterGroups.add(new Section("Price", priceOptions()));
            if (locationOptions() != null) {
                filterGroups.add(new Section("Location", locationOptions()));
            }
        } else {
            filterGroups.add(new Section("Rating", ratingOptions()));
            filterGroups.add(new Section("Price", priceOptions()));
        }

        // The adapter receives this fragment itself rather than the selection lists.
        adapter = new FilterAdapter(this);
        adapter.setItems(filterGroups);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Empties every working selection list and redraws; the filters already held by
        // MainActivity stay until apply is pressed.
        if (id == R.id.clearFiltersButton) {
            cuisineSelections.clear();
            ambienceSelections.clear();
            priceSelections.clear();
            locationSelections.clear();
            ratingSelections.clear();

            adapter.setExpanded(true);
            adapter.notifyDataSetChanged();

        } else if (id == R.id.applyFiltersButton) {
            MainActivity.selectedFilters.clear();
            // These assignments hand MainActivity the fragment's own lists, not copies; a later
            // sheet copies them again in its onCreate.
            MainActivity.selectedCuisines = cuisineSelections;
            MainActivity.selectedAmbiences = ambienceSelections;
            MainActivity.selectedPrices = priceSelections;
            MainActivity.selectedRatings = ratingSelections;
            MainActivity.selectedLocations = locationSelections;

            // In the non-dine-in branch, the combined list takes cuisine, rating and price; ambience
            // is not included.
            if (dineIn) {
                MainActivity.selectedFilters.addAll(MainActivity.selectedCuisines);
                MainActivity.selectedFilters.addAll(MainActivity.selectedAmbiences);
                MainActivity.selectedFilters.addAll(MainActivity.selectedPrices);
                MainActivity.selectedFilters.addAll(MainActivity.selectedLocations);
            } else {
                MainActivity.selectedFilters.addAll(MainActivity.selectedCuisines);
                MainActivity.selectedFilters.addAll(MainActivity.selectedRatings);
                MainActivity.selectedFilters.addAll(MainActivity.selectedPrices);
            }

            // Marks that filters were applied before the sheet closes through the back action.
            MainActivity.filtersApplied = true;
            getActivity().onBackPressed();

        } else if (id == R.id.closeFiltersButton) {
            getActivity().onBackPressed();
        }
    }

}
