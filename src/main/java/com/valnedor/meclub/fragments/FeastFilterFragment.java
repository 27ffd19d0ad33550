/*
 * Shows the dining filter screen: a free-text search box above an expandable list of option groups
 * that are fetched once from the server and cached in static fields, so later instances rebuild
 * the list from that cache without a request. loadFilters sends the request, and onFiltersLoaded
 * parses the reply into parallel structures (groups, categories, categoryItems, and checkedStates
 * keyed by group index) and binds the adapter. On apply, onClick reads each group's checked flags
 * and refills FeastListingFragment's static filter lists by group title. It then writes a joined
 * summary into FeastFragment.searchQuery, rewinds the back stack and pushes a fresh filter screen
 * with a listing screen on top.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.adapter.FilterExpandableAdapter;

import app.ui2.AppUtils;

import com.valnedor.meclub.webservices.Links;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class FeastFilterFragment extends Fragment implements View.OnClickListener {
    View rootView, contentView;
    Context context;
    SharedPreferencesHelper preferences;
    EditText searchEditText;
    ImageView backButton, closeButton;
    Button applyButton;
    FilterExpandableAdapter adapter;
    ExpandableListView listView;
    /**
     * Position of the one open group, or -1 before any group has been expanded; the expand
     * listener uses it to collapse the previous group.
     */
    int expandedGroup = -1;
    FragmentManager fragmentManager;
    androidx.fragment.app.FragmentTransaction fragmentTransaction;
    Fragment currentFragment;
    ProgressBar progressBar;
    TextView messageView;
    /**
     * Trimmed search text, kept in step with every keystroke and with the keyboard's done action;
     * it is static, so it outlives this view.
     */
    public static String searchQuery = "";

    /**
     * These four static collections are filled together by onFiltersLoaded; while groups is null,
     * onCreateView fetches them, and otherwise every new instance reuses them.
     */
    public static ArrayList<String> categories;
    public static HashMap<String, List<String>> categoryItems;
    /**
     * Checked flags per group, keyed by the group's index in groups and sized to that group's
     * option count; onClick relies on this index and length match.
     */
    public static HashMap<Integer, boolean[]> checkedStates;
    public static List<CategoryGroup> groups;

    String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layoutFeastFilter, container, false);
        context = getActivity();
        preferences = new SharedPreferencesHelper(getActivity());
        contentView = getActivity().findViewById(android.R.id.content);

        applyButton = rootView.findViewById(R.id.applyButton);
        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        messageView = rootView.findViewById(R.id.messageText);

        backButton = rootView.findViewById(R.id.backButton);
        closeButton = rootView.findViewById(R.id.closeButton);
        backButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Apply stays hidden until a list of options is bound, either from the cache below or
        // after onFiltersLoaded.
        applyButton.setVisibility(View.GONE);

        fragmentManager = getFragmentManager();
        context = getActivity();

        searchEditText = (EditText) rootView.findViewById(R.id.searchEditText);
        // Starts with the last applied search text, not with this class's own searchQuery.
        searchEditText.setText(FeastFragment.filterValue);
        searchEditText.setFocusable(true);
        // Deferred through post so it runs after the text set above is in place, leaving the
        // cursor at the end.
        searchEditText.post(() -> {
            searchEditText.setSelection(searchEditText.getText().length());
        });

        // Consumes only the keyboard's done action, saving the trimmed text and closing the
        // keyboard; returning false leaves other actions to their default handling.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchQuery = searchEditText.getText().toString().trim();
                AppUtils.hideKeyboard(getActivity());
                return true;
            }
            return false;
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole field each time, so searchQuery always matches the current
                // trimmed text; for example, typing "pizza " stores "pizza".
                searchQuery = searchEditText.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        listView = rootView.findViewById(R.id.filterListView);
        // Keeps a single group open: expanding group 2 while group 0 is open collapses group 0 and
        // then records 2.
        listView.setOnGroupExpandListener(groupPosition -> {
            if (expandedGroup != -1 && groupPosition != expandedGroup) {
                listView.collapseGroup(expandedGroup);
            }
            expandedGroup = groupPosition;
        });

        // Returning false here and in the child listener leaves expanding, collapsing and
        // selection to the list view's default handling, after the keyboard is hidden.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            AppUtils.hideKeyboard(getActivity());
            return false;
        });

        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            AppUtils.hideKeyboard(getActivity());
            return false;
        });

        // A null groups means no successful parse has happened yet; the request is sent only when
        // the network check passes.
        if (groups == null) {
            /// check network state
            if (AppUtils.checkNetworkAndNotify(getContext(), contentView)) {
                loadFilters();
            }
        } else {
            // Rebuilds the list from the cached static collections without a request;
            // checkedStates is left as it was.
            adapter = new FilterExpandableAdapter(context, categories, categoryItems);
            listView.setAdapter(adapter);
            applyButton.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against a call before the view exists; resetting here discards any unapplied text
        // typed before leaving the screen.
        if (searchEditText != null) {
            searchEditText.setText(FeastFragment.filterValue);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.menuButton) {
            MainActivity.drawerLayout.openDrawer(3);
        } else if (id == R.id.backButton) {
            AppUtils.hideKeyboard(getActivity());
        } else if (id == R.id.closeButton) {
            AppUtils.hideKeyboard(getActivity());
            getActivity().onBackPressed();
        } else if (id == R.id.applyButton) {

            // The listing filters are rebuilt from scratch on every apply, so options unchecked
            // since the last apply drop out.
            FeastListingFragment.cuisineFilters.clear();
            FeastListingFragment.locationFilters.clear();
            FeastListingFragment.ambienceFilters.clear();
            FeastListingFragment.spendingFilters.clear();

            AppUtils.hideKeyboard(getActivity());
            // Stored untrimmed, unlike this class's own searchQuery.
            FeastFragment.filterValue = searchEditText.getText().toString();

            // Reset here, then rebuilt below from the checked option names joined by " - ", in
            // group order and then option order.
            FeastFragment.searchQuery = "";
            Boolean isFisrtItem = true;
            for (int i = 0; i < groups.size(); i++) {
                // Each flag array lines up with its group's options by index, so flag ii belongs
                // to option ii.
                boolean[] checkedStatesList = checkedStates.get(i);
                ArrayList<FeastFilterFragment.FilterOption> list = groups.get(i).options;

                for (int ii = 0; ii < list.size(); ii++) {
                    FeastFilterFragment.FilterOption item = list.get(ii);

                    if (checkedStatesList[ii]) {
                        // The first checked option across all groups starts the summary, and each
                        // later one is appended after " - "; for example, Italian then $$ gives
                        // "Italian - $$".
                        if (isFisrtItem) {
                            FeastFragment.searchQuery = "" + item.name;

                            // Group titles are matched ignoring case; a title outside these four
                            // still adds to the summary but to no listing list.
                            if (groups.get(i).title.equalsIgnoreCase("Cuisine")) {
                                FeastListingFragment.cuisineFilters.add(item.name);
                            } else if (groups.get(i).title.equalsIgnoreCase("Ambience")) {
                                FeastListingFragment.ambienceFilters.add(item.name);
                            } else if (groups.get(i).title.equalsIgnoreCase("Price")) {
                                FeastListingFragment.spendingFilters.add(item.name);
                            } else if (groups.get(i).title.equalsIgnoreCase("Location")) {
                                FeastListingFragment.locationFilters.add(item.name);
                            }

                            isFisrtItem = false;
                        } else {
                            if (groups.get(i).title.equalsIgnoreCase("Cuisine")) {
                                FeastListingFragment.cuisineFilters.add(item.name);
                            } else if (groups.get(i).title.equalsIgnoreCase("Ambience")) {
                                FeastListingFragment.ambienceFilters.add(item.name);
                            } else if (groups.get(i).title.equalsIgnoreCase("Price")) {
                                FeastListingFragment.spendingFilters.add(item.name);
                            } else if (groups.get(i).title.equalsIgnoreCase("Location")) {
                                FeastListingFragment.locationFilters.add(item.name);
                            }

                            FeastFragment.searchQuery = String.format("%s - %s", FeastFragment.searchQuery, item.name);
                        }
                    } else {
                        // For an unchecked option, any entry with the same name is removed from
                        // the list that matches the group's title.
                        if (groups.get(i).title.equalsIgnoreCase("Cuisine")) {
                            if (FeastListingFragment.cuisineFilters.size() > 0) {
                                for (int k = 0; k < FeastListingFragment.cuisineFilters.size(); k++) {
                                    if (FeastListingFragment.cuisineFilters.get(k).equals(item.name))
                                        FeastListingFragment.cuisineFilters.remove(item.name);
                                }
                            }

                        } else if (groups.get(i).title.equalsIgnoreCase("Price")) {
                            if (FeastListingFragment.spendingFilters.size() > 0) {
                                for (int k = 0; k < FeastListingFragment.spendingFilters.size(); k++) {
                                    if (FeastListingFragment.spendingFilters.get(k).equals(item.name))
                                        FeastListingFragment.spendingFilters.remove(item.name);
                                }
                            }
                        } else if (groups.get(i).title.equalsIgnoreCase("Location")) {
                            if (FeastListingFragment.locationFilters.size() > 0) {
                                for (int k = 0; k < FeastListingFragment.locationFilters.size(); k++) {
                                    if (FeastListingFragment.locationFilters.get(k).equals(item.name))
                                        FeastListingFragment.locationFilters.remove(item.name);
                                }
                            }
                        } else if (groups.get(i).title.equalsIgnoreCase("Ambience")) {
                            if (FeastListingFragment.ambienceFilters.size() > 0) {
                                for (int k = 0; k < FeastListingFragment.ambienceFilters.size(); k++) {
                                    if (FeastListingFragment.ambienceFilters.get(k).equals(item.name))
                                        FeastListingFragment.ambienceFilters.remove(item.name);
                                }
                            }
                        }
                    }
                }
            }

            // Prefixes the typed text when both parts exist, so "pizza" with "Italian - $$" gives
            // "pizza - Italian - $$"; typed text alone becomes the whole summary, and with neither
            // the summary stays empty.
            if (!FeastFragment.filterValue.equals("") && !FeastFragment.searchQuery.equals("")) {
                FeastFragment.searchQuery = FeastFragment.filterValue + " - " + FeastFragment.searchQuery;
            } else if (!FeastFragment.filterValue.equals("")) {
                FeastFragment.searchQuery = FeastFragment.filterValue;
            }

            // pop back to the first entry, then reopen the filter and listing screens
            androidx.fragment.app.FragmentActivity activity = getActivity();
            // With three entries on the stack, two back presses run, leaving only the first entry
            // before the two new screens are added.
            int backStackCount = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < backStackCount - 1; i++) {
                activity.onBackPressed();
            }

            // A fresh filter screen goes on the stack first so that backing out of the listing
            // returns to filtering; it refills from the static cache.
            currentFragment = new FeastFilterFragment();
            fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container,
                    currentFragment);
            fragmentTransaction.commit();

            // Added in its own transaction and back-stack entry, on top of the filter screen.
            currentFragment = new FeastListingFragment();
            fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container,
                    currentFragment);
            fragmentTransaction.commit();

        }
    }


    /**
     * One selectable option; in this file it is always built with an empty id and selected false,
     * and only name is read.
     */
    public class FilterOption {
        public String id;
        public String name;
        public Boolean selected;

        public FilterOption(String id, String name, Boolean selected) {
            this.id = id;
            this.name = name;
            this.selected = selected;
        }
    }

    /**
     * A group title with its options in server order; the title decides which listing filter list
     * its checked names join.
     */
    class CategoryGroup {
        String title;
        ArrayList<FilterOption> options;

        public CategoryGroup(String title, ArrayList<FilterOption> options) {
            this.title = title;
            this.options = options;
        }
    }

    private void loadFilters() {
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);

        // Fetches the filter groups with a GET; success goes to onFiltersLoaded, and failure hides
        // the spinner and shows the error text in messageView.
        url = AppGlobalUrl.BASE_URL + "feast_1_for_1_filters";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    onFiltersLoaded(response);
                },
                error -> {
                    progressBar.setVisibility(View.GONE);

                    String msg = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));

                    if (error.getMessage() != null) {
                        Log.e("Error--", error.getMessage() + "");
                    }

                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(msg);
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                String accessToken = preferences.getString(Links.ACCESS_TOKEN);
                // The stored token is trimmed and stripped of newlines, and an empty string is
                // sent when none is stored.
                headers.put("accesstoken", accessToken != null ? accessToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Sets a 15 second timeout and one retry; the 1.0 multiplier keeps the timeout from
        // growing on the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // A new queue is created on each call to loadFilters.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Expects a JSON array of objects, each with a category name and a data field that is read as
     * text and parsed as its own JSON array of option names.
     */
    public void onFiltersLoaded(String response) {
        progressBar.setVisibility(View.GONE);
        applyButton.setVisibility(View.VISIBLE);

        // All four static collections are replaced before parsing, so a reply that fails partway
        // leaves the groups read so far cached, and groups is no longer null.
        groups = new ArrayList<>();
        categories = new ArrayList<>();
        categoryItems = new HashMap<>();
        checkedStates = new HashMap<>();

        try {
            JSONArray jArray = new JSONArray(response);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                String category = jObject.getString("category");
                categories.add(category);

                ArrayList<FilterOption> optionList = new ArrayList<>();

                JSONArray optionNames = new JSONArray(jObject.getString("data"));
                ArrayList<String> detailsList = new ArrayList<>();
                // Java fills new boolean arrays with false, so every option starts unchecked.
                boolean states[] = new boolean[optionNames.length()];
                for (int j = 0; j < optionNames.length(); j++) {
                    String text = optionNames.getString(j);

                    FilterOption option = new FilterOption("", text, false);
                    optionList.add(option);

                    detailsList.add(optionNames.getString(j));
                    states[0] = false;
                }
                checkedStates.put(i, states);

                // Keyed by name, so if two groups share a category name only the later option list
                // is kept here, while groups and checkedStates keep both.
                categoryItems.put(categories.get(i), detailsList);

                CategoryGroup group = new CategoryGroup(category, optionList);
                groups.add(group);
            }

            // Reached only when the whole reply parsed; on any exception the error is logged and
            // the list stays unbound.
            adapter = new FilterExpandableAdapter(context, categories, categoryItems);
            listView.setAdapter(adapter);
            applyButton.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Log.e("Error----", "msg:" + e.toString());
        }

    }
}
