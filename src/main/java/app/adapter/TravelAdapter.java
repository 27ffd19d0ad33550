/*
 * Shows one row per travel category: its title, a horizontal inner list of the category's cards,
 * and a featured card filled with fixed placeholder text. Tapping a row's show-all button records
 * a tracking event for hotel or flight mode, then reports the category id and the row's 1-based
 * position to the listener.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.fragments.HotelsListFragment;
import com.valnedor.meclub.model.modelTravel.Travel;

import com.valnedor.meclub.webservices.Links;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TravelAdapter extends RecyclerView.Adapter<TravelAdapter.TravelViewHolder> {

    private List<Travel> travels = new ArrayList<>();
    private Context context;
    private OnTravelClickListener listener;
    HotelsListFragment fragment;
    SharedPreferencesHelper prefs;

    public TravelAdapter(HotelsListFragment fragment, Context context, List<Travel> travelLists, OnTravelClickListener listener) {
        this.context = context;
        this.travels = travelLists;
        this.fragment = fragment;
        this.listener = listener;
        this.prefs = new SharedPreferencesHelper(context);
    }

    /**
     * Uses no travel data: every row's featured card gets the same placeholder image and text,
     * sized like FoodSortAdapter's card from the stored screen width and the device factor.
     */
    private void bindTravelCard(TravelViewHolder holder) {

        holder.card.setLayoutParams(new ConstraintLayout.LayoutParams((int)(prefs.getInt(Links.SCREEN_WIDTH)*AppUtils.getHorizontalCardDimenForDevice(context)), ConstraintLayout.LayoutParams.WRAP_CONTENT));

        AppCompatImageView imageFood = (ShapeableImageView) holder.card.findViewById(R.id.offerImage);
        TextView explodeTV = (TextView) holder.card.findViewById(R.id.offerName);
        TextView explodeType = (TextView) holder.card.findViewById(R.id.offerHighlight);
        TextView resName = (TextView) holder.card.findViewById(R.id.brandName);
        TextView cashback = (TextView) holder.card.findViewById(R.id.brandHighlight);
        imageFood.setImageResource(R.drawable.offerPlaceholder);

        explodeTV.setText("aaa");
        explodeType.setText("");
        cashback.setText("");
        resName.setText("");
    }

    @Override
    public void onBindViewHolder(final TravelViewHolder holder, int position) {
        final Travel travel = travels.get(position);

        String title = travel.getCategoryName();
        // Arrays.asList wraps the value without copying; if getCard returns an array, the inner
        // adapter sees a fixed-size list backed by it.
        List cards = Arrays.asList(travel.getCard());

        holder.title.setText(title);
        // Each bind builds a new inner adapter and layout manager for the row.
        CardListAdapter innerAdapter = new CardListAdapter(this.fragment, this.context, cards);
        holder.innerList.setHasFixedSize(true);
        holder.innerList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        holder.innerList.setAdapter(innerAdapter);
        holder.innerList.setNestedScrollingEnabled(false);

        bindTravelCard(holder);

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label reads HotelsListFragment.hotelMode at tap time, not at bind time.
                MainActivity.trackSimpleEvent("travel:"+(HotelsListFragment.hotelMode ? "hotel": "flight"),"NA","Show all",prefs);
                if (listener != null) {
                    // The id must parse as an integer, or the click throws NumberFormatException.
                    // The position is read at click time and shifted to start at 1, so the third
                    // row reports 3; a holder no longer attached reports 0.
                    listener.onTravelSelected(Integer.parseInt(travel.getId()), holder.getAdapterPosition()+1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the current list reference.
        return travels.size();
    }

    @Override
    public TravelAdapter.TravelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sortGroupItem, parent, false);
        return new TravelAdapter.TravelViewHolder(view);
    }

    /**
     * Replaces the list reference only and sends no change notification itself.
     */
    public void updateTravels(List<Travel> travels) {
        this.travels = travels;
    }

    public interface OnTravelClickListener {
        /**
         * travelId is the parsed category id, and outletPosition is the 1-based row position.
         */
        void onTravelSelected(int travelId, int outletPosition);
    }

    class TravelViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        Button actionButton;
        RecyclerView innerList;
        LinearLayout container;
        CardView card;

        public TravelViewHolder(View itemView) {
            super(itemView);

            // Each row is forced to the stored screen width; the holder reads the adapter's prefs,
            // which the constructor sets.
            itemView.setLayoutParams(new RecyclerView.LayoutParams( prefs.getInt(Links.SCREEN_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT));

            title = (TextView) itemView.findViewById(R.id.groupTitle);
            actionButton = (Button) itemView.findViewById(R.id.showAllButton);
            innerList = (RecyclerView) itemView.findViewById(R.id.innerRecyclerView);
            container = (LinearLayout) itemView.findViewById(R.id.groupContainer);
            card = (CardView) itemView.findViewById(R.id.offerCard);
        }
    }
}
