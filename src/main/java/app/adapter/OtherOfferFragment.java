/*
 * Shows one featured offer card above a horizontal list of offer cards taken from the first
 * OtherOffer that a HomeFragment hands over. setOffers must run before the view is created,
 * because setupRecycler picks a featured card from the stored list, binds it into a fixed card
 * view and then builds the list adapter. With no cards set, an empty list is used and the featured
 * card is left unbound. The featured card is chosen by how many of its text fields are longer than
 * thirty characters.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.CardListAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.HomeFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.valnedor.meclub.model.modelNew.OtherOffer;

import com.valnedor.meclub.webservices.Links;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OtherOfferFragment extends Fragment{
    RecyclerView recyclerView;
    private CardListAdapter adapter;
    private List<OtherOffer> offers;
    private List<Card> cards;
    private View rootView;
    private Context context;
    private HomeFragment parent;
    private SharedPreferencesHelper prefsHelper;

    public OtherOfferFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.otherOffers,
                container, false);

        context = getContext();
        prefsHelper = new SharedPreferencesHelper(context);
        setupRecycler();

        return rootView;
    }

    /**
     * Sorts each card into a bucket by how many of offer highlight, brand name and brand highlight
     * exceed 30 characters, then returns the best filled bucket: all three, then two, then one,
     * then none. The first card with all three long ends the scan; in the other buckets a later
     * card replaces an earlier one.
     */
    private Card pickHighlightCard(List<Card> cards) {
        Card returnCard;
        Card highlightWhole = new Card();
        Card highlightImpartial = new Card();
        Card highlightSingle = new Card();
        Card highlightNone = new Card();

        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getOfferType().equals("flight") || cards.get(i).getOfferType().equals("hotel") || cards.get(i).getOfferType().equals("ticket")) {
                //flight, hotel and ticket offers count as having no long texts
                highlightNone = cards.get(i);
            }
            else if (cards.get(i).getOfferHighlight().length() > 30 && cards.get(i).getBrandName().length() > 30
                    && cards.get(i).getBrandHighlight().length() > 30) {
                highlightWhole = cards.get(i);
                break;
            }
            else if (cards.get(i).getOfferHighlight().length() > 30 && cards.get(i).getBrandName().length() > 30
                    || cards.get(i).getOfferHighlight().length() > 30 && cards.get(i).getBrandHighlight().length() > 30
                    || cards.get(i).getBrandName().length() > 30 && cards.get(i).getBrandHighlight().length() > 30) {
                highlightImpartial = cards.get(i);
            }
            else if (cards.get(i).getOfferHighlight().length() <= 30 && cards.get(i).getBrandName().length() <= 30
                    && cards.get(i).getBrandHighlight().length() <= 30)
                highlightNone = cards.get(i);
            else highlightSingle = cards.get(i);
        }

        // A bucket counts as filled only when its card's offer name is non-null.
        if (highlightWhole.getOfferName() == null) {
            if (highlightImpartial.getOfferName() != null)
                returnCard = highlightImpartial;
            else if (highlightSingle.getOfferName() != null)
                returnCard = highlightSingle;
            else returnCard = highlightNone;
        }
        else returnCard = highlightWhole;

        return returnCard;
    }

    private void bindOfferCard(Card offer) {
        CardView cardView = rootView.findViewById(R.id.offerCard);

        // Uses the same width formula as the list cards: saved screen width times the device
        // factor, truncated to an int.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int)(prefsHelper.getInt(Links.SCREEN_WIDTH)*AppUtils.getHorizontalCardDimenForDevice(context)), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);

        ShapeableImageView imageView = cardView.findViewById(R.id.offerImage);
        TextView offerTxt = cardView.findViewById(R.id.offerName);
        TextView offerHighlightTxt = cardView.findViewById(R.id.offerHighlight);
        TextView brandTxt = cardView.findViewById(R.id.brandName);
        TextView brandHighlightTxt = cardView.findViewById(R.id.brandHighlight);

        // The image is always the local placeholder; no remote image is loaded for the featured
        // card.
        imageView.setImageResource(R.drawable.cardPlaceholder);

        // Null offers and flight, hotel or ticket offers go to the else branch, which sets fixed
        // text and blanks the other fields.
        if (offer != null && !offer.getOfferType().equals("flight") && !offer.getOfferType().equals("hotel") && !offer.getOfferType().equals("ticket")) {
            offerTxt.setText(offer.getOfferName());

            // Empty highlight and brand highlight texts are hidden rather than shown blank.
            if (offer.getOfferHighlight().isEmpty())
                offerHighlightTxt.setVisibility(View.GONE);
            else offerHighlightTxt.setText(offer.getOfferHighlight());

            brandTxt.setText(offer.getBrandName());

            if (offer.getBrandHighlight().isEmpty())
                brandHighlightTxt.setVisibility(View.GONE);
            else brandHighlightTxt.setText(offer.getBrandHighlight());
        }
        else {
            offerTxt.setText("aaa");
            offerHighlightTxt.setText("");
            brandTxt.setText("");
            brandHighlightTxt.setText("");
        }
    }

    public void setupRecycler() {
        recyclerView = rootView.findViewById(R.id.otherOffersRecycler);
        recyclerView.setNestedScrollingEnabled(false);

        // cards is still null when setOffers was never called; the featured card is then left
        // unbound.
        if (cards == null)
            cards = new ArrayList<>();
        else bindOfferCard(pickHighlightCard(cards));

        adapter = new CardListAdapter(parent, getActivity(), cards);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);
    }

    //offer from home fragment
    public void setOffers(HomeFragment fragment, List<OtherOffer> offer, int rankIndex) {
        this.parent = fragment;
        this.offers = offer;
        // Only the first OtherOffer is read, so offers must hold at least one element.
        // Arrays.asList gives a fixed-size list backed by the array and subList is a view over it,
        // so the cards list can't grow or shrink.
        List<Card> allCards = Arrays.asList(offers.get(0).getCard());
        if (allCards.size() >= 16) {
            cards = allCards.subList(0, 16);
        }
        else cards = allCards;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
