/*
 * Shows a horizontal strip of offer cards on the home screen. setOfferLists must run before the
 * view is created. It keeps only the cards of the first offer in the list, capped at 16. offers()
 * then builds the adapter over those cards, falling back to an empty list when none were set, and
 * attaches a horizontal LinearLayoutManager.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.adapter.home.HomeOffersListsAdapter;
import com.valnedor.meclub.fragments.HomeFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.valnedor.meclub.model.modelNew.OtherOffer;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeOffersListFragment extends Fragment {

    private Context context;
    private SharedPreferencesHelper sp;
    private View rootView;
    private HomeOffersListsAdapter offerListsAdapter;

    private TextView tvMessage;
    private int position;
    RecyclerView rvOffers;
    private HomeFragment fragment;
    private ProgressBar loadingProgressBar;
    private List<OtherOffer> offerLists;
    private List<Card> cardLists;

    public HomeOffersListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_offers_item, container,
                false);
        context = getContext();

        offers();
        return rootView;
    }

    public void setOfferLists(HomeFragment fragment, List<OtherOffer> lists, int position) {
        this.fragment = fragment;
        this.offerLists = lists;
        // lists must hold at least one offer, since get(0) throws on an empty list; Arrays.asList
        // yields a fixed-size list backed by the card array.
        cardLists = Arrays.asList(lists.get(0).getCard());
        // Example: 25 cards become cards 0 to 15, exactly 16 stay as they are, and 10 stay 10.
        if(cardLists.size() >= 16) {
            cardLists = cardLists.subList(0,16);
        }
    }

    public void offers() {
        rvOffers = (RecyclerView)rootView.findViewById(R.id.rvOffers);
        rvOffers.setNestedScrollingEnabled(false);
        // Keeps the adapter from receiving null when setOfferLists was never called before the
        // view was built.
        if(cardLists == null){
            cardLists = new ArrayList<>();
        }
        offerListsAdapter = new HomeOffersListsAdapter(fragment, getActivity(),cardLists);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
        rvOffers.setLayoutManager(mLayoutManager);
        rvOffers.setItemAnimator(new DefaultItemAnimator());
        rvOffers.setAdapter(offerListsAdapter);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip measuring
        // itself again on each change.
        rvOffers.setHasFixedSize(true);
    }

    private void offersRequest() {
            offerListsAdapter.setCardLists(cardLists);
            offerListsAdapter.notifyDataSetChanged();
    }

}
