/*
 * Lets the user edit restaurant filter choices on working copies of the selections that
 * MainActivity keeps in static lists. It applies them back only when the apply button is pressed.
 * The caller first sets the mode flag and the option arrays, because onCreateView reads them once
 * to decide which category groups the RecyclerView shows. onCreate seeds the five temp lists from
 * MainActivity, the adapter is handed this fragment, and onClick either empties the temp lists,
 * copies them back into MainActivity and rebuilds selectedFilters, or simply goes back. While
 * attached, MainActivity's bottom bar is hidden.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.valnedor.meclub.activity.CategoryGroup;
import com.valnedor.meclub.activity.CategoryItem;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.filter.AdapterFilterCategory;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends Fragment  implements View.OnClickListener {

    Context context;
    private RecyclerView mRecyclerView;
    Button btnClearFilter, btnApplyFilter;
    ImageView btnClose;
    View rootView;

    AdapterFilterCategory adapterParent ;
    String [] listCuisines ;
    String [] listAmbiences ;
    String [] listLocations ;
    String [] listSpendings ;

    ArrayList<CategoryGroup> listSnap;
    /**
     * Chooses the group layout in onCreateView and which categories feed selectedFilters on apply.
     * When true the groups are Cuisine, Ambience, Location and Price; when false they are Cuisine,
     * Rating and Price.
     */
    private boolean isOneForOne;

    public boolean isOneForOne() {
        return isOneForOne;
    }

    /**
     * Must be called before the view is created, since onCreateView reads the flag only once while
     * building the groups.
     */
    public void setOneForOneOrBookATable(boolean oneForOne) {
        isOneForOne = oneForOne;
    }

    /**
     * A null argument is ignored, so an earlier non-null array is kept. An empty array is stored,
     * but it later produces no Cuisine group.
     */
    public void setCuisineLists(String[] listCuisines){
        if(listCuisines!=null){
            this.listCuisines = listCuisines;
        }
    }

    public void setAmbienceLists(String[] listAmbiences){
        if(listAmbiences!=null){
            this.listAmbiences = listAmbiences;
        }
    }

    public void setLocationLists(String[] listLocations){
        if(listLocations!=null){
            this.listLocations = listLocations;
        }
    }

    public void setSpendingLists(String[] listSpendings){
        if(listSpendings!=null){
            this.listSpendings = listSpendings;
        }
    }

    /**
     * The bottom bar is hidden for as long as this fragment is attached, and onDetach shows it
     * again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity.hideBottomBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.showBottomBar();
    }

    /**
     * Working selections, public and reachable by the adapter through the fragment reference it is
     * given. They diverge from MainActivity's lists until apply, so closing the fragment discards
     * any edits.
     */
    public List<String >tempCuisine = new ArrayList<>();
    public List <String >tempAmbience = new ArrayList<>();
    public List <String >tempLocation = new ArrayList<>();
    public List <String >tempRating = new ArrayList<>();
    public List <String >tempPrice = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Copies the current selections rather than sharing them, so clearing or editing the temp
        // lists leaves MainActivity untouched until apply.
        tempCuisine.addAll(MainActivity.selectedCuisines);
        tempAmbience.addAll(MainActivity.selectedAmbiences);
        tempLocation.addAll(MainActivity.selectedLocations);
        tempPrice.addAll(MainActivity.selectedPrices);
        tempRating.addAll(MainActivity.selectedRatings);

    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.filter_layout, container, false);
        context = getActivity();

        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        btnClearFilter = rootView.findViewById(R.id.btnClearFilter);
        btnApplyFilter = rootView.findViewById(R.id.btnApplyFilter);
        btnClose = rootView.findViewById(R.id.btnClose);

        btnClearFilter.setOnClickListener(this);
        btnApplyFilter.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);

         // The groups are rebuilt on every view creation. Each getChildItem call builds a fresh
         // list, so the null check and the added group use different but equal lists.
         listSnap = new ArrayList<>();

        // Cuisine is shown only when a non-empty cuisine array was set. For example, in
        // one-for-one mode with 3 cuisines, no ambiences and 2 locations, the groups are Cuisine,
        // Location and Price.
        if(getChildItemCuisines()!=null)
            listSnap.add(new CategoryGroup("Cuisine", getChildItemCuisines()));

        if(isOneForOne){
            if(getChildItemAmbiences()!=null)
                listSnap.add(new CategoryGroup("Ambience", getChildItemAmbiences()));
            if(getChildItemLocations()!=null)
                listSnap.add(new CategoryGroup("Location", getChildItemLocations()));
            listSnap.add(new CategoryGroup("Price", getChildItemPrices()));
        } else {
            listSnap.add(new CategoryGroup("Rating", getChildItemRatings()));
            listSnap.add(new CategoryGroup("Price", getChildItemPrices()));
        }


        // The adapter receives the fragment itself rather than the lists, so it can work with the
        // fragment's temp selections.
        adapterParent = new AdapterFilterCategory(this);
        adapterParent.setmSnaps(listSnap);
        mRecyclerView.setAdapter(adapterParent);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the working copies are emptied here. MainActivity keeps its selections until
            // apply is pressed, and the adapter is told to redraw in its clear state.
            case R.id.btnClearFilter:
                tempCuisine.clear();
                tempAmbience.clear();
                tempLocation.clear();
                tempPrice.clear();
                tempRating.clear();
                adapterParent.setClear(true);
                adapterParent.notifyDataSetChanged();

                break;
            case R.id.btnApplyFilter:
                // selectedFilters is rebuilt from scratch, so it holds only the categories of the
                // current mode. addAll keeps order and duplicates, giving cuisines first and
                // prices last.
                MainActivity.selectedFilters.clear();

                // After these assignments MainActivity's static fields refer to the same list
                // objects as this fragment's temp fields, not to copies of them.
                MainActivity.selectedCuisines = tempCuisine;
                MainActivity.selectedAmbiences = tempAmbience;
                MainActivity.selectedLocations = tempLocation;
                MainActivity.selectedRatings = tempRating;
                MainActivity.selectedPrices = tempPrice;
                // All five lists are written back, but only the categories shown in the current
                // mode go into selectedFilters. Ratings are left out in one-for-one mode, and
                // ambiences and locations are left out otherwise.
                if(isOneForOne){
                    MainActivity.selectedFilters.addAll(MainActivity.selectedCuisines);
                    MainActivity.selectedFilters.addAll(MainActivity.selectedAmbiences);
                    MainActivity.selectedFilters.addAll(MainActivity.selectedLocations);
                    MainActivity.selectedFilters.addAll(MainActivity.selectedPrices);
                } else {
                    MainActivity.selectedFilters.addAll(MainActivity.selectedCuisines);
                    MainActivity.selectedFilters.addAll(MainActivity.selectedRatings);
                    MainActivity.selectedFilters.addAll(MainActivity.selectedPrices);
                }

                // The flag is raised before leaving so the screen behind can tell that new filters
                // were applied.
                MainActivity.filtersApplied = true;
                getActivity().onBackPressed();
                break;
            case R.id.btnClose:
                // Close leaves without writing anything back, so any edits in the temp lists are
                // lost.
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * These rating options are fixed and listed from highest to lowest, so the Rating group always
     * shows the same five entries.
     */
    private List<CategoryItem> getChildItemRatings() {
        List<CategoryItem> rating = new ArrayList<>();
        rating.add(new CategoryItem("6"));
        rating.add(new CategoryItem("5"));
        rating.add(new CategoryItem("4"));
        rating.add(new CategoryItem("3"));
        rating.add(new CategoryItem("2"));
        return rating;
    }

    /**
     * Price options are fixed at one to four dollar signs, in ascending order.
     */
    private List<CategoryItem> getChildItemPrices() {
        List<CategoryItem> price = new ArrayList<>();
        price.add(new CategoryItem("$"));
        price.add(new CategoryItem("$$"));
        price.add(new CategoryItem("$$$"));
        price.add(new CategoryItem("$$$$"));
        return price;
    }




    /**
     * Returns null for a null or empty array, and onCreateView treats that as a signal to omit the
     * group. Otherwise it wraps each string in a CategoryItem, keeping array order.
     */
    private List<CategoryItem> getChildItemCuisines() {
        if(listCuisines!=null && listCuisines.length>0){
            List<CategoryItem> list = new ArrayList<>();
            for (int i=0;i<listCuisines.length;i++) {
                list.add(new CategoryItem(listCuisines[i]));
            }
            return list;
        }
        return null;
    }

    private List<CategoryItem> getChildItemAmbiences() {
        if(listAmbiences!=null && listAmbiences.length>0){
            List<CategoryItem> list = new ArrayList<>();
            for (int i=0;i<listAmbiences.length;i++) {
                list.add(new CategoryItem(listAmbiences[i]));
            }
            return list;
        }
        return null;
    }

    private List<CategoryItem> getChildItemLocations() {
        if(listLocations!=null && listLocations.length>0){
            List<CategoryItem> list = new ArrayList<>();
            for (int i=0;i<listLocations.length;i++) {
                list.add(new CategoryItem(listLocations[i]));
            }
            return list;
        }
        return null;
    }

    private List<CategoryItem> getChildItemSpendings() {
        if(listSpendings!=null && listSpendings.length>0){
            List<CategoryItem> list = new ArrayList<>();
            for (int i=0;i<listSpendings.length;i++) {
                list.add(new CategoryItem(listSpendings[i]));
            }
            return list;
        }
        return null;
    }
}
