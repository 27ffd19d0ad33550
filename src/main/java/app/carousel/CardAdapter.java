/*
 * Feeds a RecyclerView of hotel or flight cards, where a null entry in the card list stands for a
 * loading row at that position. getItemViewType maps null to the progress type and every other
 * entry to the card type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * either fills a card through bindCard or stores the progress holder. The host fragment's hotel
 * mode decides which card fields fill the shared views and which detail fragment a tap opens.
 * showLoading and showRetry toggle the stored progress row, whose retry text forwards taps to the
 * OnRetryListener.
 */
package app.carousel;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.FlightDetailFragment;
import com.valnedor.meclub.fragments.HotelDetailFragment;
import com.valnedor.meclub.fragments.HotelsListFragment;
import com.valnedor.meclub.model.modelNew.Card;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; onCreateViewHolder inflates any value other than TYPE_CARD as a progress
     * row.
     */
    private final int TYPE_CARD = 0;
    private final int TYPE_PROGRESS = 1;
    private OnRetryListener retryListener;
    private ArrayList<Card> cards;
    private Context context;
    SharedPreferencesHelper preferences;
    /**
     * Hotel mode is read at bind time to pick the card fields and read again at tap time to pick
     * the detail screen.
     */
    HotelsListFragment fragmentHost;
    /**
     * Written only by card tap listeners; each tap builds a fresh detail fragment and a fresh
     * transaction.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Set whenever a progress row is bound; showLoading and showRetry act on this holder, so a
     * progress row must have been bound before either is called.
     */
    private ProgressViewHolder progressHolder;

    public CardAdapter(
            HotelsListFragment fragmentHost,
            OnRetryListener onRetryListener,
            Context context,
            ArrayList<Card> cards
    ) {
        this.fragmentHost = fragmentHost;
        this.context = context;
        this.preferences = new SharedPreferencesHelper(context);
        this.cards = cards;
        this.retryListener = onRetryListener;
    }

    /**
     * Fills one card row from cards.get(i); a null entry returns without touching the views.
     */
    private void bindCard(CardViewHolder cardViewHolder, final int i) {
        final Card card = this.cards.get(i);
        if (card == null) {
            return;
        }

        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // promoted and normal cards.
        if (card.getPromoted()) {
            cardViewHolder.promotedBadge.setVisibility(View.VISIBLE);
        } else {
            cardViewHolder.promotedBadge.setVisibility(View.INVISIBLE);
        }

        // Cleared on each bind because holders are reused, so text from an earlier card never
        // stays on this one.
        cardViewHolder.subtitleText.setText("");

        if (this.fragmentHost.isHotelMode()) {
            cardViewHolder.iconImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.hotelIcon));
            // getTextIcon must not be null here; an empty value falls back to the hotel label
            // string.
            cardViewHolder.textIconView.setText(card.getTextIcon().isEmpty() ? this.context.getResources().getString(R.string.hotelLabel) : card.getTextIcon());
            cardViewHolder.hotelNameText.setText(AppUtils.htmlToSpannedLines(card.getHotelName()));
            cardViewHolder.hotelHighlightText.setText(AppUtils.htmlToSpannedLines(card.getHotelHighlight()));
            cardViewHolder.hotelCityText.setText(card.getHotelCity());
            cardViewHolder.hotelCountryText.setText(card.getHotelCountry());
            cardViewHolder.hotelCountryText.setVisibility(View.VISIBLE);
        } else {
            cardViewHolder.iconImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.flightIcon));
            cardViewHolder.textIconView.setText(card.getTextIcon().isEmpty() ? this.context.getResources().getString(R.string.flightLabel) : card.getTextIcon());
            // In flight mode the hotel-named views are reused: the name view shows the destination
            // city, the highlight view shows the flight highlight and the city view shows the
            // destination country.
            cardViewHolder.hotelNameText.setText(AppUtils.htmlToSpannedLines(card.getFlightToCity()));
            cardViewHolder.hotelHighlightText.setText(AppUtils.htmlToSpannedLines(card.getFlightHighlight()));
            cardViewHolder.hotelCityText.setText(card.getFlightToCountry());
            // Flight mode hides the country view; the hotel branch sets it back to visible.
            cardViewHolder.hotelCountryText.setVisibility(View.GONE);
        }

        // With a URL, Glide loads it center-cropped and shows the placeholder both while loading
        // and on error.
        if (card.getImgUrl() != null) {
            // Spaces are percent-encoded before the trim, so "a b.jpg" loads as "a%20b.jpg"; the
            // trim then strips only other whitespace at the ends.
            Glide
                    .with(this.context)
                    .load(card.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop()).placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                    )
                    .into(cardViewHolder.cardImage);
        } else {
            // Clearing cancels any load still pending for this recycled view, so an earlier card's
            // image cannot arrive after the placeholder is set.
            Glide.with(this.context).clear(cardViewHolder.cardImage);
            cardViewHolder.cardImage.setImageResource(R.drawable.placeholder);
        }
        // The listener captures this bind's card, so a tap opens the card last bound to the
        // holder.
        cardViewHolder.clickableContainer.setOnClickListener(view -> {
            // The card id is passed to the detail fragment as a string, under "hotelCardId" here
            // and under "flightCardId" in the flight branch below.
            if (CardAdapter.this.fragmentHost.isHotelMode()) {
                CardAdapter.this.currentFragment = new HotelDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("hotelCardId", card.getId() + "");
                CardAdapter.this.currentFragment.setArguments(bundle);
                // The cast requires the adapter's context to be an AppCompatActivity.
                CardAdapter.this.fragmentManager = ((AppCompatActivity) CardAdapter.this.context).getSupportFragmentManager();
                CardAdapter.this.fragmentTransaction = CardAdapter.this.fragmentManager.beginTransaction();
                // Adding on top of the container and recording a back-stack entry lets Back pop
                // the detail screen and reveal the list beneath it.
                CardAdapter.this.fragmentTransaction.addToBackStack(null);
                CardAdapter.this.fragmentTransaction.add(R.id.main_fragment_container, CardAdapter.this.currentFragment);
                CardAdapter.this.fragmentTransaction.commit();
                return;
            }
            CardAdapter.this.currentFragment = new FlightDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("flightCardId", card.getId() + "");
            CardAdapter.this.currentFragment.setArguments(bundle);
            CardAdapter.this.fragmentManager = ((AppCompatActivity) CardAdapter.this.context).getSupportFragmentManager();
            CardAdapter.this.fragmentTransaction = CardAdapter.this.fragmentManager.beginTransaction();
            CardAdapter.this.fragmentTransaction.addToBackStack(null);
            CardAdapter.this.fragmentTransaction.add(R.id.main_fragment_container, CardAdapter.this.currentFragment);
            CardAdapter.this.fragmentTransaction.commit();
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (this.cards == null) {
            return 0;
        }
        return this.cards.size();
    }

    @Override
    public int getItemViewType(int i) {
        // A null entry marks the loading row.
        if (this.cards.get(i) == null) {
            return this.TYPE_PROGRESS;
        }
        return this.TYPE_CARD;
    }

    /**
     * Swaps the spinner for the retry text on the stored progress row.
     */
    public void showRetry() {
        this.progressHolder.progressBar.setVisibility(View.GONE);
        this.progressHolder.retryText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof CardViewHolder) {
            bindCard((CardViewHolder) holder, i);
        } else if (holder instanceof ProgressViewHolder) {
            // Kept so showLoading and showRetry can reach the row later; the retry listener is
            // re-attached on every bind.
            this.progressHolder = (ProgressViewHolder) holder;
            this.progressHolder.retryText.setOnClickListener(view -> CardAdapter.this.retryListener.onRetry());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The card type gets the card layout; every other type gets the loading layout.
        if (i == this.TYPE_CARD) {
            return new CardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardItem, viewGroup, false));
        }
        return new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loadingItem, viewGroup, false));
    }

    /**
     * Opposite of showRetry: the spinner is shown and the retry text is hidden.
     */
    public void showLoading() {
        this.progressHolder.progressBar.setVisibility(View.VISIBLE);
        this.progressHolder.retryText.setVisibility(View.GONE);
    }

    /**
     * Called when the retry text on the progress row is tapped.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * Holds the spinner and the retry text of the loading row.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView retryText;

        public ProgressViewHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.progressBar);
            this.retryText = view.findViewById(R.id.retryText);
        }
    }

    /**
     * Looks up the card layout's child views once per holder, so binding does no lookups; the
     * fields named for hotels also carry flight data.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout promotedBadge;
        public TextView hotelNameText;
        public TextView hotelHighlightText;
        public TextView hotelCityText;
        public TextView hotelCountryText;
        public TextView textIconView;
        public TextView subtitleText;
        public ImageView cardImage;
        public ImageView iconImage;
        public CardView cardView;
        public ConstraintLayout clickableContainer;

        public CardViewHolder(View view) {
            super(view);
            this.promotedBadge = (FrameLayout) view.findViewById(R.id.promotedBadge);
            this.hotelNameText = view.findViewById(R.id.nameText);
            this.hotelHighlightText = view.findViewById(R.id.highlightText);
            this.hotelCityText = (TextView) view.findViewById(R.id.cityText);
            this.hotelCountryText = (TextView) view.findViewById(R.id.countryText);
            this.textIconView = view.findViewById(R.id.textIcon);
            this.subtitleText = view.findViewById(R.id.subtitleText);
            this.cardImage = view.findViewById(R.id.cardImage);
            this.iconImage = view.findViewById(R.id.iconImage);
            this.cardView = view.findViewById(R.id.cardView);
            this.clickableContainer = view.findViewById(R.id.cardContainer);
        }
    }
}
