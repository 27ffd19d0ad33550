/*
 * Shows food items from one flat list as vertical rows, one row per run of consecutive items that
 * share the current sort key: cuisine, ambience, location, rating or price. setList stores the
 * list and counts the runs into itemCount. On bind, getGroupStart walks to the run for the row
 * position, and populateItemRows collects that run into a horizontal list and sets the row header.
 * The key is read from the fragment's getSortBy on every call, so the count and the binds agree
 * only while the sort choice is unchanged since setList. In search mode an ad row is inserted at
 * position 1.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.modelFood.Food;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;

public class VerticalSortFoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADS = 1;
    private Context mContext;
    private ArrayList<Food> verticalList = new ArrayList<>();
    private FeastFragment fragment;
    private SortAdapterCallback callback;
    /**
     * Number of groups counted by setList. The constructor does not count, so the list given to it
     * shows no item rows until setList is called.
     */
    private int itemCount = 0;
    /**
     * Start in verticalList of the group being bound; populateItemRows sets it from the row
     * position.
     */
    int index = 0;
    /**
     * Key of the group most recently bound. populateItemRows overwrites it before use on each
     * bind, and setList resets it.
     */
    String title = "";
    SharedPreferencesHelper sp;

    public VerticalSortFoodAdapter(FeastFragment fragment,Context mContext, ArrayList<Food> verticalList,SortAdapterCallback callback) {
        this.mContext = mContext;
        this.verticalList = verticalList;
        this.fragment = fragment;
        this.callback = callback;
        sp = new SharedPreferencesHelper(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_item_sort_vertical, viewGroup, false);
            vh = new VerticalSortFoodAdapter.VerticalRecyclerViewHolder(view);
        }else{
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_advertisement, viewGroup, false);
            vh = new AdsViewHolder(view,mContext);
        }
        return vh;
    }

    /**
     * Counts runs, not distinct keys. For cuisines A, A, B, A the count becomes 1 at item 0, 2 at
     * item 2 and 3 at item 3, so the list must already be sorted by the key to get one row per
     * key. An empty list gives 0. Nothing is redrawn here, so the caller must notify the adapter.
     */
    public void setList(ArrayList<Food> lists) {
        this.verticalList = lists;

        int count = 0;
        String str = "";
        if (fragment.getSortBy().equals("Cuisine")) {

            for (int i = 0; i < verticalList.size(); i++) {
                // First pass only: starts the count with the key of item 0.
                if (i == 0) {
                    str = getStrSortBy(0);
                    count++;
                }

                if(!str.equals(verticalList.get(i).getCuisine())){
                    str = getStrSortBy(i);
                    count++;
                }
            }
        }else if (fragment.getSortBy().equals("Ambience")) {
            for (int i = 0; i < verticalList.size(); i++) {
                if (i == 0) {
                    str = getStrSortBy(0);
                    count++;
                }

                if(!str.equals(verticalList.get(i).getAmbience())){
                    str = getStrSortBy(i);
                    count++;
                }
            }
        }else if (fragment.getSortBy().equals("Location")) {
            for (int i = 0; i < verticalList.size(); i++) {
                if (i == 0) {
                    str = getStrSortBy(0);
                    count++;
                }

                if(!str.equals(verticalList.get(i).getLocation_())){
                    str = getStrSortBy(i);
                    count++;
                }
            }
        }else if (fragment.getSortBy().equals("Rating: High to Low")) {
            for (int i = 0; i < verticalList.size(); i++) {
                if (i == 0) {
                    str = getStrSortBy(0);
                    count++;
                }

                if(!str.equals(verticalList.get(i).getRating())){
                    str = getStrSortBy(i);
                    count++;
                }
            }
        }else {
            if (!fragment.isOneForOne()) {
                for (int i = 0; i < verticalList.size(); i++) {
                    if (i == 0) {
                        str = getStrSortBy(0);
                        count++;
                    }

                    if(!str.equals(verticalList.get(i).getPrice())){
                        str = getStrSortBy(i);
                        count++;
                    }
                }
            }else{
                for (int i = 0; i < verticalList.size(); i++) {
                    if (i == 0) {
                        str = getStrSortBy(0);
                        count++;
                    }

                    if(!str.equals(verticalList.get(i).getPrice())){
                        str = getStrSortBy(i);
                        count++;
                    }
                }
            }
        }

        itemCount = count;

        // Grouping starts again from the top.
        index = 0;
        title = "";

        Log.d("VerticalSortFoodAdapter", "itemCount = "+itemCount);
    }

    /**
     * Returns item i's key under the fragment's current sort choice. Both price orders use the
     * price, and a sort name not listed here yields the empty string.
     */
    private String getStrSortBy(int i){
        String str = "";
        if (fragment.getSortBy().equals("Cuisine")) {
            str = verticalList.get(i).getCuisine();
        }else if(fragment.getSortBy().equals("Ambience")){
            str = verticalList.get(i).getAmbience();
        }else if(fragment.getSortBy().equals("Location")){
            str = verticalList.get(i).getLocation_();
        }else if(fragment.getSortBy().equals("Rating: High to Low")){
            str = verticalList.get(i).getRating();
        }else if(fragment.getSortBy().equals("Price: Low to High")){
            str = verticalList.get(i).getPrice();
        }else if(fragment.getSortBy().equals("Price: High to Low")){
            str = verticalList.get(i).getPrice();
        }

        return str;
    }


    /**
     * Turns a key into a header label. Values that parse to 1 through 6 become words, so "4" gives
     * "Very Good". Any other number, such as "7", is returned unchanged. A non-numeric key such as
     * a cuisine name fails to parse, is logged and is returned as is. Every header passes through
     * here, so a price or other key that parses to 1–6 is also shown as a word.
     */
    private String getTitleRating(String mTag) {
        try {
            int rateNum;
            String mTitle;
            rateNum = Integer.parseInt((String) mTag);
            switch (rateNum) {
                case 1:
                    mTitle = "Horrible";
                    break;
                case 2:
                    mTitle = "Recommendable";
                    break;
                case 3:
                    mTitle = "Good";
                    break;
                case 4:
                    mTitle = "Very Good";
                    break;
                case 5:
                    mTitle = "Excellent";
                    break;
                case 6:
                    mTitle = "Wonderful";
                    break;
                default:
                    mTitle = mTag;
                    break;
            }
            return mTitle;
        }catch (NumberFormatException exe) {
            Log.e("Error",exe.getMessage());
        }
        return (String) mTag;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Only item rows are bound. An ad row keeps the ad it requested when its holder was
        // created.
        if (viewHolder instanceof VerticalRecyclerViewHolder) {
            final VerticalRecyclerViewHolder holder = (VerticalRecyclerViewHolder) viewHolder;

            populateItemRows(holder, i);
        }else if (viewHolder instanceof AdsViewHolder) {
            AdsViewHolder holder = (AdsViewHolder) viewHolder;
        }
    }

    /**
     * Builds the group for the given position; in search mode positions after the ad row are
     * shifted back by one.
     */
    private void populateItemRows(VerticalRecyclerViewHolder holder, final int position) {
        ArrayList<Food> singleItem = new ArrayList<>();
        // Outside search mode position p asks for group p. In search mode position 0 asks for
        // group 0 and position 3 asks for group 2, the third run.
        index = getGroupStart(fragment.isSearch() && position > 1 ? position - 1 : position);
        if (fragment.getSortBy().equals("Cuisine")) {
            title = verticalList.get(index).getCuisine();
            // Collects items from the group start while the key still matches. The first mismatch
            // ends the run and leaves index at the next group's start.
            for (int i = index; i < verticalList.size(); i++) {
                if (title.equals(verticalList.get(i).getCuisine())) {
                    singleItem.add(verticalList.get(i));
                }else{
                    index = i;
                    break;
                }
            }
        }else if (fragment.getSortBy().equals("Ambience")) {
            title = verticalList.get(index).getAmbience();
            for (int i = index; i < verticalList.size(); i++) {
                if (title.equals(verticalList.get(i).getAmbience())) {
                    singleItem.add(verticalList.get(i));
                }else{
                    index = i;
                    break;
                }
            }
        }else if (fragment.getSortBy().equals("Location")) {
            title = verticalList.get(index).getLocation_();
            for (int i = index; i < verticalList.size(); i++) {
                if (title.equals(verticalList.get(i).getLocation_())) {
                    singleItem.add(verticalList.get(i));
                }else{
                    index = i;
                    break;
                }
            }
        }else if (fragment.getSortBy().equals("Rating: High to Low")) {
            title = verticalList.get(index).getRating();
            for (int i = index; i < verticalList.size(); i++) {
                if (title.equals(verticalList.get(i).getRating())) {
                    singleItem.add(verticalList.get(i));
                }else{
                    index = i;
                    break;
                }
            }
        }else {
            if (!fragment.isOneForOne()) {
                title = verticalList.get(index).getPrice();
                for (int i = index; i < verticalList.size(); i++) {
                    if (title.equals(verticalList.get(i).getPrice())) {
                        singleItem.add(verticalList.get(i));
                    }else{
                        index = i;
                        break;
                    }
                }
            }else{
                title = verticalList.get(index).getPrice();
                for (int i = index; i < verticalList.size(); i++) {
                    if (title.equals(verticalList.get(i).getPrice())) {
                        singleItem.add(verticalList.get(i));
                    }else{
                        index = i;
                        break;
                    }
                }
            }
        }

        holder.tvTitle.setText(getTitleRating(title));

        // The horizontal adapter is rebuilt from the collected run on every bind, so rows never
        // share or keep item lists.
        HorizontalSortFoodAdapter horizontalRecyclerViewAdapter = new HorizontalSortFoodAdapter(fragment,mContext, singleItem);

        holder.rvSortHorizontal.setHasFixedSize(true);
        holder.rvSortHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.rvSortHorizontal.setAdapter(horizontalRecyclerViewAdapter);
        holder.rvSortHorizontal.setNestedScrollingEnabled(false);

        holder.btnShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback gets the raw adapter position. In search mode this counts the ad
                // row, so from position 2 on, group n arrives as n + 1.
                if (callback != null){
                    callback.onButtonShowAllClick(position);
                }

            }
        });
    }

    /**
     * Finds where a group begins by walking the list once and counting key changes. With keys A,
     * A, B, B, C and group 2, start moves to 2 at the first B and to 4 at the C, giving 4. Group 0
     * or a list of fewer than two items gives 0. A group past the last run gives the last run's
     * start. TextUtils.equals treats two null keys as equal.
     */
    private int getGroupStart(int group) {
        int start = 0;
        for (int i = 1; i < verticalList.size() && group > 0; i++) {
            if (!TextUtils.equals(getStrSortBy(i), getStrSortBy(start))) {
                start = i;
                group--;
            }
        }
        return start;
    }

    @Override
    public int getItemViewType(int position) {

        // In search mode position 1 (or 0 when there are no groups) is the ad, and the count below
        // grows by one to make room for it.
        if (fragment.isSearch()) {
            return position == 1 || itemCount == 0 ? VIEW_TYPE_ADS : VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Outside search mode an empty list gives no rows at all.
        if (fragment.isSearch()) {
            return itemCount + 1;
        }
        return itemCount;
    }

    class VerticalRecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        Button btnShowAll;
        RecyclerView rvSortHorizontal;
        LinearLayout llFeatured;

        public VerticalRecyclerViewHolder(final View view) {
            super(view);

            // Each row takes the screen width stored in shared preferences, and its height follows
            // its content.
            view.setLayoutParams(new RecyclerView.LayoutParams(sp.getInt(Links.SCREEN_WIDTH),  ViewGroup.LayoutParams.WRAP_CONTENT));

            tvTitle = (TextView) view.findViewById(com.facebook.R.id.title);
            btnShowAll = (Button) view.findViewById(R.id.btnShowAll);
            rvSortHorizontal = (RecyclerView) view.findViewById(R.id.rvSortHorizontal);
            llFeatured = (LinearLayout) view.findViewById(R.id.llFeatured);


        }
    }

    /**
     * Creates one medium-rectangle ad per holder, places it inside the layout's adView frame and
     * loads it immediately. Binding does nothing for ads, so a recycled ad holder keeps the ad it
     * already loaded.
     */
    private class AdsViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adView;
        public AdsViewHolder(@NonNull View itemView, Context context) {
            super(itemView);

            this.adView = (FrameLayout) itemView.findViewById(R.id.adView);

            PublisherAdView adView = new PublisherAdView(context);
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("YOUR_AD_UNIT_ID");

            this.adView.addView(adView);
            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
            // A missing stored id is sent as an empty string, and the Lotame id also treats an
            // empty stored value as missing. The segment values are read from MainActivity's
            // static fields as they stand when the holder is created.
            builder.addCustomTargeting(Links.meId, sp.getString(Links.meId) !=  null ? sp.getString(Links.meId) : "");
            builder.addCustomTargeting(Links.meSegments, MainActivity.meSegments);
            builder.addCustomTargeting("uid", sp.getString(Links.LotameID) != null && !sp.getString(Links.LotameID).equalsIgnoreCase("") ? sp.getString(Links.LotameID) : "");
            builder.addCustomTargeting("lotameid", MainActivity.lotameSegments);
            PublisherAdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Lets the fragment react to "show all". pos is the adapter position described at the click
     * handler in populateItemRows.
     */
    public interface SortAdapterCallback {
        void onButtonShowAllClick(int pos);
    }
}
