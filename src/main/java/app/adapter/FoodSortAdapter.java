/*
 * Lists foods as rows of groups. updateFoods counts the runs of consecutive foods that share a key
 * chosen by the fragment's sort option, and each row shows one run as a horizontal inner list, a
 * title taken from the run's key, and one featured card. Binding finds a row's run by rescanning
 * foods from the start with getGroupStart, then collects it in bindFoodGroup, using the position
 * and groupKey fields as a shared cursor. When the fragment has search results, one ad banner row
 * follows the last group. Foods with equal keys form one row only when they are adjacent.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.imageview.ShapeableImageView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.model.modelFood.Food;

import com.valnedor.meclub.webservices.Links;

import java.util.ArrayList;
import java.util.List;

public class FoodSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a group row; adViewType marks the single ad row at the end.
     */
    private final int itemViewType = 0;
    private final int adViewType = 1;

    private ArrayList<Food> foods = new ArrayList<>();
    private Context context;

    /**
     * Number of runs counted by the last updateFoods call; 0 before any call.
     */
    private int itemCount = 0;
    /**
     * Start of the run being grouped in foods. Binding first sets it to the start of the bound
     * row's run.
     */
    int position = 0;
    /**
     * Key of the run bound most recently; used as the row title and reset to empty by updateFoods.
     */
    String groupKey = "";

    private OnFoodClickListener listener;
    private FeastFragment fragment;
    SharedPreferencesHelper prefs;

    /**
     * The foods passed here produce no group rows until updateFoods runs, since itemCount stays 0
     * until then.
     */
    public FoodSortAdapter(FeastFragment fragment, Context context, ArrayList<Food> foods, OnFoodClickListener listener) {
        this.context = context;
        this.foods = foods;
        this.fragment = fragment;
        this.listener = listener;
        this.prefs = new SharedPreferencesHelper(context);
    }

    /**
     * Picks the food shown on the group's featured card by how many of its offer highlight, brand
     * name and brand highlight exceed 30 characters. The first food with all three long is
     * returned at once. Otherwise the last food with two long wins, then the last with one, then
     * the last with none or of flight, hotel or ticket type. A slot counts as filled when its
     * offer name is non-null. Example: lengths (40, 40, 10) then (40, 5, 5) return the first food.
     */
    private Food FilterOffer(List<Food> foods){
        Food allTypes = new Food();
        Food brands = new Food();
        Food offerHighlight = new Food();
        Food noOfferNoBrand = new Food();

        for (int i = 0; i < foods.size(); i++) {
            if (!foods.get(i).getOfferType().equals("flight") && !foods.get(i).getOfferType().equals("hotel") && !foods.get(i).getOfferType().equals("ticket")) {
                if(foods.get(i).getOfferHighlight().length() > 30 && foods.get(i).getBrandName().length() > 30 && foods.get(i).getBrandHighlight().length() > 30){
                    allTypes = foods.get(i);
                    break;
                }
                else if((foods.get(i).getOfferHighlight().length() > 30 && foods.get(i).getBrandName().length() > 30) || (foods.get(i).getOfferHighlight().length() > 30 && foods.get(i).getBrandHighlight().length() > 30) || (foods.get(i).getBrandName().length() > 30 && foods.get(i).getBrandHighlight().length() > 30)){
                    brands = foods.get(i);
                }
                else if((foods.get(i).getOfferHighlight().length() <= 30 && foods.get(i).getBrandName().length() <= 30 && foods.get(i).getBrandHighlight().length() <= 30)){
                    noOfferNoBrand = foods.get(i);
                }
                else {
                    offerHighlight = foods.get(i);
                }
            }else {
                noOfferNoBrand = foods.get(i);
            }
        }
        if(allTypes.getOfferName() == null)
        {
            if(brands.getOfferName() != null)
            {
                return  brands;
            } else if(offerHighlight.getOfferName() != null)
            {
                return  offerHighlight;
            }else {
                return noOfferNoBrand;
            }
        }
        else {
            return  allTypes;
        }
    }

    /**
     * Returns the key for the current sort option; both price options use the price. Any other
     * option yields an empty string, so getGroupStart then sees one run covering the whole list.
     */
    private String getGroupValue(int position) {
        if (fragment.getSortOption().equals("Cuisine")) {
            return foods.get(position).getCuisine();
        } else if(fragment.getSortOption().equals("Ambience")){
            return foods.get(position).getAmbience();
        }else if(fragment.getSortOption().equals("Location")){
            return foods.get(position).getLocation_();
        }else if(fragment.getSortOption().equals("Rating: High to Low")){
            return foods.get(position).getRating();
        }else if(fragment.getSortOption().equals("Price: Low to High")){
            return foods.get(position).getPrice();
        }else if(fragment.getSortOption().equals("Price: High to Low")){
            return foods.get(position).getPrice();
        }
        return "";
    }

    /**
     * Walks foods from the start, moving start to each index where the key changes and counting
     * groupIndex down until it reaches zero. Example: keys A, A, B, B, B, C with groupIndex 2 move
     * start to 2 and then to 5, so it returns 5. Each call rescans from the start, so each bind
     * costs time in proportion to the list length.
     */
    private int getGroupStart(int groupIndex) {
        int start = 0;
        for (int i = 1; i < foods.size() && groupIndex > 0; i++) {
            if (!getGroupValue(i).equals(getGroupValue(start))) {
                start = i;
                groupIndex--;
            }
        }
        return start;
    }

    /**
     * Maps an integer key from 1 to 6 to a word. Other integers, and text that does not parse, are
     * returned as given, the latter after the parse error is logged. The title uses this for every
     * sort option, so a price key that parses as 3 would also read Good.
     */
    private String getRatingLabel(String ratingLevel) {
        try {
            int rating = Integer.parseInt(ratingLevel);
            switch (rating) {
                case 1:
                    return "Horrible";
                case 2:
                    return "Recommendable";
                case 3:
                    return "Good";
                case 4:
                    return "Very Good";
                case 5:
                    return "Excellent";
                case 6:
                    return "Wonderful";
                default:
                    return ratingLevel;
            }
        } catch (NumberFormatException e) {
            Log.e("Error", e.getMessage());
        }
        return ratingLevel;
    }

    private void bindFoodCard(FoodViewHolder holder, Food foodItem) {

        // Card width is the stored screen width times the device's card factor, cast to int after
        // multiplying.
        holder.card.setLayoutParams(new ConstraintLayout.LayoutParams((int) (prefs.getInt(Links.SCREEN_WIDTH)*AppUtils.getHorizontalCardDimenForDevice(context)), ConstraintLayout.LayoutParams.WRAP_CONTENT));

        // The image is cast to ShapeableImageView, so the layout must use that type at offerImage;
        // every bind resets it to the placeholder drawable.
        AppCompatImageView imageFood = (ShapeableImageView) holder.card.findViewById(R.id.offerImage);
        TextView explodeTV = (TextView) holder.card.findViewById(R.id.offerName);
        TextView explodeType = (TextView) holder.card.findViewById(R.id.offerHighlight);
        TextView cashback = (TextView) holder.card.findViewById(R.id.brandName);
        TextView resName = (TextView) holder.card.findViewById(R.id.brandHighlight);
        imageFood.setImageResource(R.drawable.offerPlaceholder);


        // A null food and flight, hotel or ticket offers get the fixed placeholder text. This
        // branch sets text only and leaves the two highlight views at whatever visibility a
        // recycled holder last had.
        if (foodItem == null || foodItem.getOfferType().equals("flight") || foodItem.getOfferType().equals("hotel") || foodItem.getOfferType().equals("ticket")) {
            explodeTV.setText("aaa");
            explodeType.setText("");
            cashback.setText( "");
            resName.setText( "");
        } else {
            explodeTV.setText(foodItem.getOfferName());
            // An empty highlight hides the view, and a non-empty one shows it again.
            if (foodItem.getOfferHighlight().isEmpty()) {
                explodeType.setVisibility(View.GONE);
            } else {
                explodeType.setVisibility(View.VISIBLE);
                explodeType.setText(foodItem.getOfferHighlight());
            }
            cashback.setText( foodItem.getBrandName());
            if (foodItem.getBrandHighlight().isEmpty()) {
                resName.setVisibility(View.GONE);
            } else {
                resName.setVisibility(View.VISIBLE);
                resName.setText( foodItem.getBrandHighlight());
            }

        }
    }

    /**
     * Builds the run from this.position, first set to the start of the bound position's run. Each call moves
     * this.position past the run it just collected. On the final run the loop ends without moving
     * it, so it stays at that run's start.
     */
    private void bindFoodGroup(FoodViewHolder holder, final int position) {
        ArrayList<Food> groupedFoods = new ArrayList<>();
        // Rows can be bound in any order while scrolling, so the start is recomputed from the
        // bound row instead of taken from the cursor left by the previous bind.
        this.position = getGroupStart(position);
        // Collects the next run of foods sharing one group key, continuing from the stored position
        if (fragment.getSortOption().equals("Cuisine")) {
            groupKey = foods.get(this.position).getCuisine();
            for (int i = this.position; i < foods.size(); i++) {
                if (!groupKey.equals(foods.get(i).getCuisine())) {
                    this.position = i;
                    break;
                }
                groupedFoods.add(foods.get(i));
            }
        } else if(fragment.getSortOption().equals("Ambience")){
            groupKey = foods.get(this.position).getAmbience();
            for (int i = this.position; i < foods.size(); i++) {
                if (!groupKey.equals(foods.get(i).getAmbience())) {
                    this.position = i;
                    break;
                }
                groupedFoods.add(foods.get(i));
            }
        }else if(fragment.getSortOption().equals("Location")){
            groupKey = foods.get(this.position).getLocation_();
            for (int i = this.position; i < foods.size(); i++) {
                if (!groupKey.equals(foods.get(i).getLocation_())) {
                    this.position = i;
                    break;
                }
                groupedFoods.add(foods.get(i));
            }
        }else if(fragment.getSortOption().equals("Rating: High to Low")){
            groupKey = foods.get(this.position).getRating();
            for (int i = this.position; i < foods.size(); i++) {
                if (!groupKey.equals(foods.get(i).getRating())) {
                    this.position = i;
                    break;
                }
                groupedFoods.add(foods.get(i));
            }
        }else if(fragment.isOneForOne() == false){
            groupKey = foods.get(this.position).getPrice();
            for (int i = this.position; i < foods.size(); i++) {
                if (!groupKey.equals(foods.get(i).getPrice())) {
                    this.position = i;
                    break;
                }
                groupedFoods.add(foods.get(i));
            }
        }else{
            groupKey = foods.get(this.position).getPrice();
            for (int i = this.position; i < foods.size(); i++) {
                if (!groupKey.equals(foods.get(i).getPrice())) {
                    this.position = i;
                    break;
                }
                groupedFoods.add(foods.get(i));
            }
        }

        holder.title.setText(getRatingLabel(groupKey));
        // A new inner adapter and layout manager are created on every bind, over a list built for
        // this bind only.
        FoodCardAdapter innerAdapter = new FoodCardAdapter(this.fragment, this.context, groupedFoods);
        holder.innerList.setHasFixedSize(true);
        holder.innerList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        holder.innerList.setAdapter(innerAdapter);
        holder.innerList.setNestedScrollingEnabled(false);

        // The featured card shows the food FilterOffer picks, which need not be the run's first
        // food.
        Food firstFood = FilterOffer(groupedFoods);

        bindFoodCard(holder, firstFood);

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This position is the bind method's parameter, which shadows the field, so
                    // the listener gets the row index rather than a food index.
                    listener.onFoodClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one row for the ad banner when the fragment has search results; otherwise the count
        // equals the number of runs.
        if (fragment.hasSearchResults()) {
            return itemCount+1;
        } else {
            return itemCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position becomes the ad row, so it follows every group row.
        if (fragment.hasSearchResults() && position == getItemCount() - 1) {
            return adViewType;
        } else {
            return itemViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad holders load their ad when created and need nothing on bind.
        if (holder instanceof FoodViewHolder) {
            bindFoodGroup((FoodViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sortGroupItem, parent, false);
            return new FoodViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adBannerItem, parent, false);
            return new AdViewHolder(view,context);
        }
    }

    /**
     * Counts runs of equal keys for the current sort option and sends no change notification
     * itself. Example: cuisines A, A, B, B, B, C give itemCount 3, and 4 rows with the ad row. An
     * empty list gives 0.
     */
    public void updateFoods(ArrayList<Food> foods) {
        this.foods = foods;
        itemCount = 0;
        if (fragment.getSortOption().equals("Cuisine")) {
            String tempGroupKey = "";
            for (int i = 0; i < foods.size(); i++) {
                // The first food opens the first group.
                if (i == 0) {
                    itemCount++;
                    tempGroupKey = getGroupValue(0);
                }
                // On i == 0 the key was just taken from this same food, so it is not counted
                // twice; each later key change adds one.
                if (!tempGroupKey.equals(this.foods.get(i).getCuisine())) {
                    itemCount++;
                    tempGroupKey = getGroupValue(i);
                }
            }
        } else if(fragment.getSortOption().equals("Ambience"))
        {
            String tempGroupKey = "";
            for (int i = 0; i < foods.size(); i++) {
                if (i == 0) {
                    itemCount++;
                    tempGroupKey = getGroupValue(0);
                }
                if (!tempGroupKey.equals(this.foods.get(i).getAmbience())) {
                    itemCount++;
                    tempGroupKey = getGroupValue(i);
                }
            }
        }else if(fragment.getSortOption().equals("Location"))
        {
            String tempGroupKey = "";
            for (int i = 0; i < foods.size(); i++) {
                if (i == 0) {
                    itemCount++;
                    tempGroupKey = getGroupValue(0);
                }
                if (!tempGroupKey.equals(this.foods.get(i).getLocation_())) {
                    itemCount++;
                    tempGroupKey = getGroupValue(i);
                }
            }
        }else if(fragment.getSortOption().equals("Rating: High to Low"))
        {
            String tempGroupKey = "";
            for (int i = 0; i < foods.size(); i++) {
                if (i == 0) {
                    itemCount++;
                    tempGroupKey = getGroupValue(0);
                }
                if (!tempGroupKey.equals(this.foods.get(i).getRating())) {
                    itemCount++;
                    tempGroupKey = getGroupValue(i);
                }
            }
        }else if(fragment.isOneForOne() == false)
        {
            String tempGroupKey = "";
            for (int i = 0; i < foods.size(); i++) {
                if (i == 0) {
                    itemCount++;
                    tempGroupKey = getGroupValue(0);
                }
                if (!tempGroupKey.equals(this.foods.get(i).getPrice())) {
                    itemCount++;
                    tempGroupKey = getGroupValue(i);
                }
            }
        }else {
            String tempGroupKey = "";
            for (int i = 0; i < foods.size(); i++) {
                if (i == 0) {
                    itemCount++;
                    tempGroupKey = getGroupValue(0);
                }
                if (!tempGroupKey.equals(this.foods.get(i).getPrice())) {
                    itemCount++;
                    tempGroupKey = getGroupValue(i);
                }
            }
        }

        // Resets the bind cursor so the next bind starts from a clean state.
        this.position = 0;
        this.groupKey = "";

        Log.d("VerticalSortFoodAdapter", "itemCount = " + itemCount);
    }

    class FoodViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        Button actionButton;
        RecyclerView innerList;
        LinearLayout container;
        CardView card;

        public FoodViewHolder(View itemView) {
            super(itemView);
            // Each group row is forced to the stored screen width, read through the adapter's
            // prefs.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(prefs.getInt(Links.SCREEN_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT));

            title = (TextView) itemView.findViewById(R.id.groupTitle);
            actionButton = (Button) itemView.findViewById(R.id.showAllButton);
            innerList = (RecyclerView) itemView.findViewById(R.id.innerRecyclerView);
            container = (LinearLayout) itemView.findViewById(R.id.groupContainer);
            card = (CardView) itemView.findViewById(R.id.offerCard);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {

        FrameLayout adContainer;
        RelativeLayout adLayout;

        public AdViewHolder(View itemView, Context context) {
            super(itemView);

            // Lays out one medium-rectangle ad banner per created holder, with a 40-pixel top
            // margin. The request is sent here, so a recycled ad holder keeps the ad it first
            // loaded.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 40, 0, 0);

            adContainer = (FrameLayout) itemView.findViewById(R.id.adContainer);
            adLayout = (RelativeLayout) itemView.findViewById(R.id.adLayout);
            adLayout.setLayoutParams(layoutParams);

            AdManagerAdView adbannerView = new AdManagerAdView(context);
            adbannerView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            adbannerView.setAdUnitId("YOUR_AD_UNIT_ID");
            adContainer.addView(adbannerView);
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            // Targeting values come from stored preferences and MainActivity statics; a missing
            // member id, and a missing or empty uid, are sent as empty strings.
            adbannerView.loadAd(builder
                    .addCustomTargeting(Links.meId,prefs.getString(Links.meId) != null ?
                            prefs.getString(Links.meId) : "")
                    .addCustomTargeting(Links.meSegments, MainActivity.meSegments)
                    .addCustomTargeting("uid",prefs.getString(Links.LotameID) != null && !prefs.getString(Links.LotameID).equalsIgnoreCase("") ?
                            prefs.getString(Links.LotameID)  : "")
                    .addCustomTargeting("lotameid", MainActivity.lotameSegments)
                    .build());
        }
    }

    /**
     * Receives the row index of the group whose show-all button was tapped.
     */
    public interface OnFoodClickListener {
        void onFoodClick(int position);
    }

}
