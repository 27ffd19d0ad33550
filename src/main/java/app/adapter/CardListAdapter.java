/*
 * Shows a horizontal row of at most 16 promoted hotel or flight cards for the hosting list
 * fragment. The host's isHotelMode() decides, on every bind and again on every tap, which card
 * fields fill the row and which detail fragment opens. Each row's width is fixed when its holder
 * is built, from a screen width kept in shared preferences, and images load through Glide. A tap
 * adds the detail fragment over the main container and puts it on the back stack, so the activity
 * behind the context must be an AppCompatActivity.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;


import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.FlightDetailFragment;
import com.valnedor.meclub.fragments.HotelDetailFragment;
import com.valnedor.meclub.fragments.HotelsListFragment;
import com.valnedor.meclub.model.modelNew.Card;

import com.valnedor.meclub.webservices.Links;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {

    private Context context;
    private List<Card> cards;
    /**
     * These three fields are reassigned on every tap and hold only the most recent detail fragment
     * and transaction.
     */
    private HotelDetailFragment       hotelFragment;
    private Fragment                  flightFragment;
    private FragmentTransaction       fragmentTransaction;
    private FragmentManager           fragmentManager;
    /**
     * Supplies isHotelMode(); bind and tap both call it without a null check, so it must be set
     * before the first bind.
     */
    HotelsListFragment host;
    /**
     * Each new holder reads the stored screen width from here.
     */
    SharedPreferencesHelper preferences;

    public CardListAdapter(HotelsListFragment eact, Context context, List<Card> cards) {
        this.context = context;

        // show at most 16 cards
        if (cards.size() >= 16) {
            // The constructor calls cards.size(), so a null list throws here. subList returns a
            // view backed by the given list, so with 20 cards the adapter sees positions 0 to 15
            // of that same list.
            this.cards = cards.subList(0, 16);
        }else{
            this.cards = cards;
        }

        this.host = eact;
        this.preferences = new SharedPreferencesHelper(context);
    }

    /**
     * A non-static inner class, so it can read the adapter's preferences and context while sizing
     * the row.
     */
    class CardViewHolder extends RecyclerView.ViewHolder{
        public FrameLayout promotedBadge;
        public TextView nameView;
        public TextView cityView;
        public TextView countryView;
        public TextView iconTextView;
        public TextView highlightView;
        public ImageView imageView;
        public ImageView iconImageView;
        public CardView cardView;
        public ConstraintLayout container;

        public CardViewHolder(View view){
            super(view);
            // The screen width must already be saved under Links.SCREEN_WIDTH for the computed
            // card width to mean anything.
            int width = preferences.getInt(Links.SCREEN_WIDTH);

            // card width is a fraction of the stored screen width
            int cardWidth = (int)(AppUtils.getHorizontalCardDimenForDevice(context)*width);

            // Width is fixed and height follows content. With a stored width of 1080 and a factor
            // of 0.8, cardWidth is 864; the int cast drops the fraction, so 1081 gives 864.8 and
            // then 864.
            view.setLayoutParams(new RecyclerView.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            promotedBadge         = (FrameLayout) view.findViewById(R.id.promoted_badge);
            nameView          = (TextView) view.findViewById(R.id.tv_item_name);
            cityView      = (TextView) view.findViewById(R.id.tv_city);
            countryView     = (TextView) view.findViewById(R.id.tv_country);
            iconTextView          = (TextView) view.findViewById(R.id.tv_subtitle);
            highlightView = (TextView) view.findViewById(R.id.tv_highlight);
            imageView       = (ImageView) view.findViewById(R.id.iv_image);
            iconImageView         = (ImageView) view.findViewById(R.id.iv_icon);
            cardView          = (CardView) view.findViewById(R.id.card);
            container         = (ConstraintLayout) view.findViewById(R.id.llcontainer);
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, final int position){

        final Card card = cards.get(position);

        // A null entry returns before anything is set, so a recycled holder keeps the badge, texts
        // and image of the card it showed last.
        if(card==null){
            return;
        }

        if(card.getPromoted()){
            holder.promotedBadge.setVisibility(View.VISIBLE);

        }else {
            // INVISIBLE rather than GONE keeps the badge's space, so promoted and plain cards line
            // up the same.
            holder.promotedBadge.setVisibility(View.INVISIBLE);
        }

        // Each branch sets every view it uses because holders are reused; the hotel branch turns
        // countryView back to VISIBLE after a flight bind may have hidden it.
        if(host.isHotelMode()) {
            holder.iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.cards_hotel_white_icon));
            holder.iconTextView.setText(card.getTextIcon());
            holder.nameView.setText(card.getHotelName());
            holder.cityView.setText(card.getHotelCity());
            holder.countryView.setText(card.getHotelCountry());
            holder.countryView.setVisibility(View.VISIBLE);
            holder.highlightView.setText(card.getHotelHighlight());
        }else{
            holder.iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.cards_flight_white_icon));
            holder.iconTextView.setText(card.getTextIcon());
            // Flight cards put destination city and country in the name and city rows and hide the
            // third row.
            holder.nameView.setText(card.getFlightToCity());
            holder.cityView.setText(card.getFlightToCountry());
            holder.countryView.setVisibility(View.GONE);
            holder.highlightView.setText(card.getFlightHighlight());
        }

        // The replace runs before trim, so " a b.jpg" becomes "%20a%20b.jpg"; trim then only
        // strips other leading or trailing whitespace such as tabs or newlines.
        if (card.getImgUrl() != null) {
            // spaces in the image URL are encoded before loading
            Glide.with(context).load(card.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.gproduct_placeholder)
                            .error(R.drawable.gproduct_placeholder))
                    .into(holder.imageView);
        }else{
            // Clearing cancels any pending load started for the card this holder showed before, so
            // a late image cannot land on this card; the placeholder is then set directly.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.gproduct_placeholder);
        }

        //set click listener here
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read again at tap time, so the screen opened follows the host's
                // current mode, not the one used when the row was bound.
                if(host.isHotelMode()) {
                    hotelFragment = new HotelDetailFragment();
                    Bundle bundle = new Bundle();
                    // Prefixing an empty string turns the id into text, so an id of 42 is passed
                    // as "42" under "hotelCardId".
                    bundle.putString("hotelCardId", "" + card.getId());
                    hotelFragment.setArguments(bundle);
                    // The cast throws ClassCastException if the context is not an
                    // AppCompatActivity.
                    fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    fragmentTransaction =  fragmentManager.beginTransaction();
                    // The back stack entry lets Back remove the detail again, and add rather than
                    // replace keeps the list underneath.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.main_fragment_container, hotelFragment);
                    fragmentTransaction.commit();
                }else{
                    flightFragment = new FlightDetailFragment();
                    Bundle bundle = new Bundle();
                    // Same steps as the hotel branch, but the key is "flightCardId" and the screen
                    // is FlightDetailFragment.
                    bundle.putString("flightCardId", "" + card.getId());
                    flightFragment.setArguments(bundle);
                    fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    fragmentTransaction =  fragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.main_fragment_container, flightFragment);
                    fragmentTransaction.commit();
                }
            }
        });
    }

    @Override
    public int getItemCount(){
        // Counts the list after the 16-card cap, so there are at most 16 rows.
        return cards.size();
    }


}
