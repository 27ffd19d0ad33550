/*
 * Builds a two-pane search filter screen: the left list holds the sections Categories and Sort,
 * and the right list shows the options of the selected section. Choices are written straight into
 * static fields of SearchFragment (category names, category ids and sort order), so they outlive
 * this fragment and are read back whenever rows are bound. Selecting a left row stores its index
 * in leftPosition and rebuilds the right pane from the static option tables. Apply sets
 * SearchFragment.isApplied and goes back, Clear empties the stored choices, and Close just goes
 * back.
 */
package com.valnedor.meclub.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnedor.meclub.activity.MainActivity;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterFragment extends Fragment implements View.OnClickListener {

    RecyclerView rvLeft, rvRight;
    /**
     * Static, so the latest lists and adapters are shared at class level; each call to leftResults
     * or rightResults replaces them with new instances.
     */
    public static List<LeftLists> leftLists;
    public static List<RightLists> rightList;
    public static LeftListsAdapter leftListsAdapter;
    public static RightListsAdapter rightListsAdapter;

    View rootView, snackbarView;
    Context context;
    MainActivity ma;
    ImageView ivClose;
    Button btnClear, btnApply;

    ProgressDialog pd;
    ProgressBar loadingProgressBar;
    /**
     * Index of the selected left section, 0 for Categories and 1 for Sort; it indexes filterItem
     * and filterItemSize and decides how right-pane checkboxes behave, and a new fragment starts
     * on Categories.
     */
    int leftPosition = 0;
    /**
     * Option titles per section, indexed [section][option]; only the first filterItemSize[section]
     * entries of a row are read.
     */
    static String[][] filterItem;
    static int[] filterItemSize;
    static Boolean[][] isFilterItemChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_search_filter, container, false);
        snackbarView = getActivity().findViewById(android.R.id.content);
        context = getActivity();
        ivClose = (ImageView)rootView.findViewById(R.id.ivClose);
        btnClear = (Button)rootView.findViewById(R.id.btnClear);
        btnApply = (Button)rootView.findViewById(R.id.btnApply);

        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
        loadingProgressBar.setVisibility(View.GONE);
        ivClose.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        // The tables are static, so only the first fragment instance fills them and later
        // instances reuse them.
        if(filterItemSize == null) {
            assignValue();
        }
        // Both panes are built after the tables exist because rightResults reads filterItem for
        // the current leftPosition.
        leftResults();
        rightResults();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                getActivity().onBackPressed();
                break;
            case R.id.btnClear:
                // Unchecks every option of the current pane and empties the stored category names,
                // ids and sort order, then rebuilds the right pane so every checkbox redraws
                // unchecked.
                for(int h=0; h<filterItemSize[leftPosition];h++){
                    rightList.get(h).setIsChecked(false);
                    SearchFragment.categoriesListName.clear();
                    SearchFragment.categoriesList.clear();
                    SearchFragment.sortBy = "";
                }
                rightResults();
                break;
            case R.id.btnApply:
                // SearchFragment reads this flag after the back navigation; the chosen filters are
                // already in its static fields.
                SearchFragment.isApplied = true;
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Section 0 gets 3 categories and section 1 gets 2 sort orders, so filterItem[1][2] stays null
     * but is never read because the loops stop at filterItemSize.
     */
    public void assignValue(){
        filterItemSize = new int[2];
        filterItem = new String[2][3];
        isFilterItemChecked = new Boolean[2][3];
        filterItemSize[0] = 3;
        filterItemSize[1] = 2;
        filterItem[0][0] = "Feast";
        filterItem[0][1] = "Shop";
        filterItem[0][2] = "Travel";

        filterItem[1][0] = "Newest";
        filterItem[1][1] = "Oldest";

    }

    /**
     * Creates a fresh list and adapter for the left pane and fills them with the two section
     * titles; row order must match the section indexes, Categories at 0 and Sort at 1.
     */
    public void leftResults() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rvLeft = (RecyclerView) rootView.findViewById(R.id.rvLeft);
        rvLeft.setNestedScrollingEnabled(false);
        rvLeft.setLayoutManager(layoutManager);
        leftLists = new ArrayList<>();
        leftListsAdapter = new LeftListsAdapter(getActivity(), leftLists);
        GridLayoutManager grid = new GridLayoutManager(getActivity(), 1);
        // The one-column grid set here is the layout manager the list keeps.
        rvLeft.setLayoutManager(grid);
        rvLeft.setItemAnimator(new DefaultItemAnimator());
        rvLeft.setAdapter(leftListsAdapter);
        prepareLeftList(leftListsAdapter);
    }

    public void prepareLeftList(LeftListsAdapter adapter) {
        LeftLists lists = new LeftLists("Categories");
        leftLists.add(lists);
        lists = new LeftLists("Sort");
        leftLists.add(lists);
        adapter.notifyDataSetChanged();
    }

    class LeftLists {

        private String title;

        public LeftLists() {
        }

        public LeftLists(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    class LeftListsAdapter extends RecyclerView.Adapter<LeftListsAdapter.MyViewHolder> {
        private Context mContext;
        private List<LeftLists> itemlist;

        public LeftListsAdapter(Context mContext, List<LeftLists> itemlist) {
            this.mContext = mContext;
            this.itemlist = itemlist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_filter_list_item_left, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            final LeftLists lists = itemlist.get(position);
            holder.title.setText(lists.getTitle());
            // Paints the selected section grey and every other row white, so recycled rows never
            // keep a stale highlight.
            if (position == leftPosition) {
                holder.llLeft.setBackgroundColor(getResources().getColor(R.color.light_grey));
            }else{
                holder.llLeft.setBackgroundColor(getResources().getColor(R.color.white));
            }


            // Asks for the previously selected row to be rebound, paints this row grey, then
            // stores the new index. The rebind runs later, when leftPosition already holds the new
            // value, so the old row is drawn white. The right pane is then rebuilt for the section
            // at the position captured when this row was bound.
            holder.llLeft.setOnClickListener(view -> {
                leftListsAdapter.notifyItemChanged(leftPosition);
                holder.llLeft.setBackgroundColor(getResources().getColor(R.color.light_grey));
                leftPosition = position;
                rightResults();
            });

        }

        @Override
        public int getItemCount() {
            return itemlist.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public LinearLayout llLeft;

            public MyViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.tvTitle);
                llLeft = (LinearLayout) view.findViewById(R.id.llLeft);

            }
        }
    }

    /**
     * Rebuilds the right pane from scratch with a new list and adapter; every option starts
     * unchecked, and the stored SearchFragment selections are reapplied when rows are bound.
     */
    public void rightResults() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rvRight = (RecyclerView) rootView.findViewById(R.id.rvRight);
        rvRight.setNestedScrollingEnabled(false);
        rvRight.setLayoutManager(layoutManager);
        rightList = new ArrayList<>();
        rightListsAdapter = new RightListsAdapter(getActivity(), rightList);
        GridLayoutManager grid = new GridLayoutManager(getActivity(), 1);
        rvRight.setLayoutManager(grid);
        rvRight.setItemAnimator(new DefaultItemAnimator());
        rvRight.setAdapter(rightListsAdapter);
        prepareLeftList(rightListsAdapter);
    }

    /**
     * Adds one unchecked row per option of the selected section; for example leftPosition 1 gives
     * filterItemSize[1] = 2 rows, Newest and Oldest.
     */
    public void prepareLeftList(RightListsAdapter adapter) {
        RightLists lists = null;

        for (int i = 0; i < filterItemSize[leftPosition]; i++) {
            lists = new RightLists(filterItem[leftPosition][i],false);
            rightList.add(lists);
        }

        adapter.notifyDataSetChanged();
    }

    class RightLists {

        private String title;
        private boolean isChecked;

        public RightLists() {
        }

        public RightLists(String title, Boolean isChecked) {
            this.title = title;
            this.isChecked = isChecked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }


    }

    class RightListsAdapter extends RecyclerView.Adapter<RightListsAdapter.MyViewHolder> {
        private Context mContext;
        private List<RightLists> itemlist;

        private int checkPosition = -1;

        public RightListsAdapter(Context mContext, List<RightLists> itemlist) {
            this.mContext = mContext;
            this.itemlist = itemlist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_filter_list_item_right, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            final RightLists lists = itemlist.get(position);

            // An option whose title is among the stored category names is marked checked, so
            // category choices survive the rebuild done by rightResults.
            if(SearchFragment.categoriesListName.size()>0){
                for(int k=0;k<SearchFragment.categoriesListName.size();k++){
                    if(SearchFragment.categoriesListName.get(k).equals(lists.getTitle())){
                        lists.setIsChecked(true);
                    }
                }
            }

            holder.cbItem.setText(lists.getTitle());
            if(lists.getIsChecked()){
                holder.cbItem.setChecked(true);
            }else{
                holder.cbItem.setChecked(false);
            }

            // In the Sort pane the checkbox follows SearchFragment.sortBy alone, compared ignoring
            // case, overriding the row's own flag; with sortBy "Newest" only the Newest row shows
            // checked.
            if(leftPosition == 1){
                if(lists.getTitle().equalsIgnoreCase(SearchFragment.sortBy)){
                    holder.cbItem.setChecked(true);
                }else{
                    holder.cbItem.setChecked(false);
                }
            }


            holder.cbItem.setOnClickListener(view -> {
                // The checkbox has already toggled when the click listener runs, so isChecked
                // gives the new state.
                if(holder.cbItem.isChecked()){
                    lists.setIsChecked(true);

                    if(leftPosition == 0) {
                        // Keep the category name and its matching category id side by side
                        SearchFragment.categoriesListName.add(lists.getTitle());
                        // For example, checking Shop appends "Shop" to the names and "2" to the
                        // ids.
                        if(lists.getTitle().equalsIgnoreCase("Shop")){
                            SearchFragment.categoriesList.add("2");
                        }
                        if(lists.getTitle().equalsIgnoreCase("Travel")){
                            SearchFragment.categoriesList.add("4");
                        }
                        if(lists.getTitle().equalsIgnoreCase("Feast")){
                            SearchFragment.categoriesList.add("3");
                        }
                    }else if(leftPosition == 1){
                        // Sort holds one value: Newest sets "Newest" and any other title sets
                        // "Oldest".
                        if(lists.getTitle().equalsIgnoreCase("Newest")){
                            SearchFragment.sortBy = "Newest";
                        }else{
                            SearchFragment.sortBy = "Oldest";
                        }
                    }
                }
                else{
                    lists.setIsChecked(false);

                    // The id is removed first, looked up at the index where the name list holds
                    // this title, while names and ids still line up; only then is the name itself
                    // removed.
                    if(SearchFragment.categoriesList.size()>0){
                        for(int u=0;u<SearchFragment.categoriesList.size();u++){
                            if(SearchFragment.categoriesListName.get(u).equalsIgnoreCase(lists.getTitle())){
                                SearchFragment.categoriesList.remove(SearchFragment.categoriesList.get(u));
                            }
                        }
                    }

                    if(SearchFragment.categoriesListName.size()>0){
                        for(int u=0;u<SearchFragment.categoriesListName.size();u++){
                            if(SearchFragment.categoriesListName.get(u).equalsIgnoreCase(lists.getTitle())){
                                SearchFragment.categoriesListName.remove(SearchFragment.categoriesListName.get(u));
                            }
                        }
                    }
                }


                // Rebinding every row lets the Sort pane redraw from sortBy, so checking one order
                // clears the checkmark on the other.
                notifyDataSetChanged();
            });

        }


        @Override
        public int getItemCount() {
            return itemlist.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public CheckBox cbItem;

            public MyViewHolder(View view) {
                super(view);
                cbItem = (CheckBox) view.findViewById(R.id.cbItem);
            }
        }
    }
}
