/*
 * Shows a horizontal list of cards as hotels or flights, chosen by the host fragment's
 * isHotelMode() each time a card is bound. The icon, label and texts come from the matching card
 * fields, and Glide loads the card image from its URL. Each holder sets its item's width from the
 * stored screen width when created. A tap checks the mode again, then adds HotelDetailFragment or
 * FlightDetailFragment on top of main_fragment_container and onto the back stack, passing the card
 * id as a string argument.
 */
package app.home.cards;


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
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.FlightDetailFragment;
import com.valnedor.meclub.fragments.HotelDetailFragment;
import com.valnedor.meclub.fragments.HotelsListFragment;
import com.valnedor.meclub.model.modelNew.Card;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import com.valnedor.meclub.webservices.Links;
import com.bumptech.glide.request.RequestOptions;

public class HotelCardAdapter
        extends RecyclerView.Adapter<HotelCardAdapter.HotelCardViewHolder> {

    /**
     * Cards in display order, kept by reference; getItemCount reads its size, so it must not be
     * null.
     */
    private List<Card> cards;
    private Context context;


    /**
     * Each of these fragment and transaction fields is reassigned on every tap and only used
     * within that click handler.
     */
    private Fragment flightFragment;
    private HotelDetailFragment hotelFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    SharedPreferencesHelper preferences;

    /**
     * Its isHotelMode() is read both when binding and when a card is tapped.
     */
    HotelsListFragment host;

    public HotelCardAdapter(HotelsListFragment host, Context context, List<Card> cards) {
        this.cards = new ArrayList<>();
        this.context = context;
        this.cards = cards;
        this.host = host;

        // This must be set before any holder is created, because the holder constructor reads it
        // for the item width.
        preferences = new SharedPreferencesHelper(context);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(HotelCardViewHolder hotelCardViewHolder, int position) {
        Card card = cards.get(position);
        // A null card returns before any view is touched, so a recycled holder keeps the previous
        // card's content.
        if (card == null) {
            return;
        }

        // INVISIBLE, not GONE, keeps the badge's space, so the layout stays the same whether or
        // not a card is promoted.
        if (card.getPromoted())
            hotelCardViewHolder.promoBadge.setVisibility(View.VISIBLE);
        else
            hotelCardViewHolder.promoBadge.setVisibility(View.INVISIBLE);


        // The mode is read at bind time, so already bound cards keep their look until they are
        // bound again.
        if (host.isHotelMode()) {
            hotelCardViewHolder.icon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.hotelIcon));
            hotelCardViewHolder.typeLabel.setText(context.getResources().getString(
                    R.string.hotelLabel));
            hotelCardViewHolder.hotelName.setText(card.getHotelName());
            hotelCardViewHolder.hotelCity.setText(card.getHotelCity());
            hotelCardViewHolder.hotelCountry.setText(card.getHotelCountry());
            hotelCardViewHolder.hotelCountry.setVisibility(View.VISIBLE);
            hotelCardViewHolder.highlight.setText(card.getHotelHighlight());
        } else {
            hotelCardViewHolder.icon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.flightIcon));
            hotelCardViewHolder.typeLabel.setText(context.getResources().getString(
                    R.string.flightLabel));
            // In flight mode, the title and subtitle views show the destination city and country
            // instead of the hotel name and city.
            hotelCardViewHolder.hotelName.setText(card.getFlightToCity());
            hotelCardViewHolder.hotelCity.setText(card.getFlightToCountry());

            // This row is hidden here and made visible again in hotel mode, so a recycled
            // holder that last showed a flight shows its country row after a switch to
            // hotel mode.
            hotelCardViewHolder.hotelCountry.setVisibility(View.GONE);

            hotelCardViewHolder.highlight.setText(card.getFlightHighlight());
        }

        // Spaces in the URL are encoded as %20 before the load; CenterCrop fills the image view,
        // and the placeholder shows during loading and on error.
        if (card.getImgUrl() != null) {
            Glide
                .with(context)
                .load(card.getImgUrl().replace(" ", "%20").trim())
                .apply(
                        new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.imagePlaceholder)
                            .error(R.drawable.imagePlaceholder)
                )
                .into(hotelCardViewHolder.banner);
        } else {
            // Clearing cancels any Glide load still running for this recycled view, so an earlier
            // card's image can't land after the placeholder is set.
            Glide.with(context).clear(hotelCardViewHolder.banner);
            hotelCardViewHolder.banner.setImageResource(R.drawable.imagePlaceholder);
        }


        // A new listener is set on each bind, and it holds this card, so a tap always opens the
        // card last bound to the holder.
        hotelCardViewHolder.container.setOnClickListener(v-> {
            // The mode is checked again at tap time, so a tap follows the host's current mode even
            // if the card was bound in the other mode.
            if (host.isHotelMode()) {
                Bundle bundle       = new Bundle();
                // The id is passed as a string under the key hotelCardId.
                bundle.putString("hotelCardId", "" + card.getId());

                hotelFragment       = new HotelDetailFragment();
                hotelFragment.setArguments(bundle);

                // The context must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                fragmentManager     = ((AppCompatActivity)context).getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                // With addToBackStack, Back pops the detail fragment and shows the list again.
                fragmentTransaction.addToBackStack(null);


                // add, unlike replace, keeps the current fragment in the container and puts the
                // detail fragment on top of it.
                fragmentTransaction.add(
                        R.id.main_fragment_container,
                        hotelFragment
                );
                fragmentTransaction.commit();
            } else {
                flightFragment = new FlightDetailFragment();

                Bundle bundle = new Bundle();
                // Same flow as the hotel branch, with the id under the key flightCardId.
                bundle.putString("flightCardId", "" + card.getId());
                flightFragment.setArguments(bundle);

                fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);


                fragmentTransaction.add(R.id.main_fragment_container, flightFragment);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public HotelCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item; parent still supplies
        // layout params.
        View hotelCardView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.hotelCardItem, parent, false);

        return (new HotelCardViewHolder(hotelCardView));
    }


    /**
     * Non-static so its constructor can read the adapter's preferences and context.
     */
    class HotelCardViewHolder extends RecyclerView.ViewHolder {

        public TextView hotelName;
        public TextView hotelCity;
        public TextView hotelCountry;
        public TextView typeLabel;
        public TextView highlight;

        public ImageView banner;
        public ImageView icon;

        public FrameLayout promoBadge;

        public ConstraintLayout root;

        public CardView container;

        public HotelCardViewHolder(View itemView) {
            super(itemView);

            // Width is the stored screen width times the device factor, truncated to int. For
            // example, 1080 and 0.6 give 648. The height wraps content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    (int)((preferences.getInt(Links.SCREEN_WIDTH)*
                            AppUtils.getHorizontalCardDimenForDevice(context))),
                    RecyclerView.LayoutParams.WRAP_CONTENT));

            hotelName = itemView.findViewById(R.id.titleText);
            hotelCity = itemView.findViewById(R.id.subtitleText);
            hotelCountry = itemView.findViewById(R.id.countryText);
            typeLabel = itemView.findViewById(R.id.typeLabel);
            highlight = itemView.findViewById(R.id.highlightText);

            banner = itemView.findViewById(R.id.cardImage);
            icon = itemView.findViewById(R.id.typeIcon);

            // The click listener is set on the card container found here, not on the whole item
            // view.
            container = itemView.findViewById(R.id.cardContainer);
            promoBadge = itemView.findViewById(R.id.promoBadge);

            root = itemView.findViewById(R.id.cardRoot);
        }
    }

}
