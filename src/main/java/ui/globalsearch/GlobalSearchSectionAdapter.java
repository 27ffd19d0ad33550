/*
 * Lists global-search result sections vertically, each with a title, a header card, a horizontal
 * row of that section's cards and an action button. Binding a section builds a fresh
 * GlobalSearchCardAdapter from the section's card array and title, picks one card with
 * pickBestCard, and writes that card's texts into the header view. The action button is hidden
 * when the host fragment reports recommend mode; otherwise a tap passes the section's position to
 * the OnSectionClickListener. setData swaps the list without notifying, so the caller must trigger
 * the refresh.
 */
package ui.globalsearch;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import com.valnedor.meclub.webservices.Links;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.GlobalSearchFragment;
import com.valnedor.meclub.model.modelNew.CardGlobalSearch;
import com.valnedor.meclub.model.modelNew.GlobalSearchData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GlobalSearchSectionAdapter extends RecyclerView.Adapter<GlobalSearchSectionAdapter.SectionViewHolder> {

    /**
     * The initial empty list is replaced by the constructor's argument, which must not be null
     * because getItemCount calls size on it.
     */
    private ArrayList<GlobalSearchData> sections = new ArrayList<>();
    private Context context;
    private OnSectionClickListener clickListener;

    GlobalSearchFragment host;
    SharedPreferencesHelper prefsHelper;

    public GlobalSearchSectionAdapter(GlobalSearchFragment host, Context ctx, ArrayList<GlobalSearchData> data, OnSectionClickListener listener) {
        this.context = ctx;
        this.sections = data;
        this.host = host;
        this.clickListener = listener;
        prefsHelper = new SharedPreferencesHelper(context);
    }

    /**
     * Only swaps the reference and does not notify the adapter, so the caller must call a notify
     * method for the change to appear.
     */
    public void setData(ArrayList<GlobalSearchData> data) {
        this.sections = data;
    }

    // return card from section based on criteria
    private CardGlobalSearch pickBestCard(List<CardGlobalSearch> cards) {
        CardGlobalSearch bestCard = new CardGlobalSearch();
        CardGlobalSearch lessRequiredCard = new CardGlobalSearch();
        CardGlobalSearch minimumRequiredCard = new CardGlobalSearch();
        CardGlobalSearch badCard = new CardGlobalSearch();
        for (int i = 0; i < cards.size(); i++) {
            // A null offer type and the flight, hotel and ticket types go to the lowest tier
            // without having their text lengths checked.
            if (cards.get(i).getOfferType() == null) {
                badCard = cards.get(i);
            } else if (cards.get(i).getOfferType().equals("flight") || cards.get(i).getOfferType().equals("hotel") ||
                    cards.get(i).getOfferType().equals("ticket")) {
                badCard = cards.get(i);

            } else {
                // The first card with all three fields long ends the search at once. In the lower
                // tiers later cards overwrite earlier ones, so the last match wins. All three
                // fields must be non-null here, because length is called on them.
                if (cards.get(i).getOfferHighlight().length() > 30 && cards.get(i).getBrandName().length() > 30 && cards.get(i).getBrandHighlight().length() > 30) {
                    bestCard = cards.get(i);
                    break;
                } else if (cards.get(i).getOfferHighlight().length() > 30 && cards.get(i).getBrandName().length() > 30 || cards.get(i).getOfferHighlight().length() > 30 && cards.get(i).getBrandHighlight().length() > 30 ||
                        cards.get(i).getBrandName().length() > 30 && cards.get(i).getBrandHighlight().length() > 30) {
                    lessRequiredCard = cards.get(i);
                } else if (cards.get(i).getOfferHighlight().length() > 30 || cards.get(i).getBrandName().length() > 30 || cards.get(i).getBrandHighlight().length() > 30) {
                    minimumRequiredCard = cards.get(i);
                } else {
                    badCard = cards.get(i);
                }

            }
        }
        if (bestCard.getOfferName() == null) {
            if (lessRequiredCard.getOfferName() != null) {
                bestCard = lessRequiredCard;
            } else if (minimumRequiredCard.getOfferName() != null) {
                bestCard = minimumRequiredCard;
            } else {
                bestCard = badCard;
            }
        }
        return bestCard;
    }

    public interface OnSectionClickListener {
        void onItemClick(int position);
    }

    /**
     * Sets the header card's width with the same formula the card rows use, resets its image to
     * the fallback drawable, then fills the texts according to the card's offer type. A null card
     * leaves the texts as they were.
     */
    private void bindCard(SectionViewHolder holder, CardGlobalSearch card) {
        holder.headerCard.setLayoutParams(new ConstraintLayout.LayoutParams((int) (prefsHelper.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(context)), ConstraintLayout.LayoutParams.WRAP_CONTENT));
        ShapeableImageView cardImage = holder.headerCard.findViewById(R.id.imageView);
        TextView headerTitle = holder.headerCard.findViewById(R.id.titleText);
        TextView headerOfferHighlight = holder.headerCard.findViewById(R.id.brandNameText);
        TextView headerBrandName = holder.headerCard.findViewById(R.id.headerBrandNameText);
        TextView headerBrandHighlight = holder.headerCard.findViewById(R.id.headerBrandHighlightText);

        cardImage.setImageResource(R.drawable.test);
        // Views hidden for an earlier section are shown again when a card has their text.
        if (card != null) {
            if (card.getOfferType() == null) {
                headerTitle.setText("");
                headerOfferHighlight.setText("");
                headerBrandName.setVisibility(View.GONE);
                headerBrandHighlight.setVisibility(View.GONE);
            } else if (card.getOfferType().equals("flight") || card.getOfferType().equals("hotel") ||
                    card.getOfferType().equals("ticket")) {
                headerTitle.setText("aaa");
                headerOfferHighlight.setText("");
                headerBrandName.setText("");
                headerBrandHighlight.setText("");

            } else {
                headerTitle.setText(card.getOfferName());
                // Visibility is set in both directions because the section holder is recycled
                // between sections.
                if (card.getOfferHighlight().isEmpty()) {
                    headerOfferHighlight.setVisibility(View.GONE);
                } else {
                    headerOfferHighlight.setVisibility(View.VISIBLE);
                    headerOfferHighlight.setText(card.getOfferHighlight());

                }
                headerBrandName.setVisibility(View.VISIBLE);
                headerBrandName.setText(card.getBrandName());
                if (card.getBrandHighlight().isEmpty()) {
                    headerBrandHighlight.setVisibility(View.GONE);
                } else {
                    headerBrandHighlight.setVisibility(View.VISIBLE);
                    headerBrandHighlight.setText(card.getBrandHighlight());

                }

            }
        }
    }


    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        // Arrays.asList wraps the section's array in a fixed-size list; the card adapter cuts it
        // to 16 if it is longer.
        GlobalSearchData section = sections.get(position);
        String sectionName = section.getName();
        holder.titleView.setText(sectionName);
        List<CardGlobalSearch> cards = Arrays.asList(section.getCardGlobalSearch());

        // A new card adapter is built on each bind, so a recycled row shows the cards of its new
        // section rather than the old ones.
        GlobalSearchCardAdapter cardAdapter = new GlobalSearchCardAdapter(host, context, cards, section.getName());
        holder.cardsRecycler.setHasFixedSize(true);
        holder.cardsRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.cardsRecycler.setAdapter(cardAdapter);
        // The inner row does not take part in nested scrolling with its parent list.
        holder.cardsRecycler.setNestedScrollingEnabled(false);

        // bind header
        CardGlobalSearch headerCard = pickBestCard(cards);
        // The header card is picked from the full array, so it may be a card beyond the 16 shown
        // in the row.
        bindCard(holder, headerCard);
        if (host.isRecommend()) {
            holder.actionButton.setVisibility(View.GONE);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            // The lambda reports the position given at bind time; a null listener makes the tap do
            // nothing.
            holder.actionButton.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            });
        }

    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemSectionNew = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_new, parent, false);
        return new SectionViewHolder(itemSectionNew);
    }


    class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        Button actionButton;
        RecyclerView cardsRecycler;
        LinearLayout container;
        CardView headerCard;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Section rows take the full stored screen width, while their cards use a fraction of
            // it.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(prefsHelper.getInt(Links.SCREEN_WIDTH), RecyclerView.LayoutParams.WRAP_CONTENT));
            titleView = itemView.findViewById(R.id.sectionTitle);
            actionButton = itemView.findViewById(R.id.actionButton);
            cardsRecycler = itemView.findViewById(R.id.cardsRecycler);
            container = itemView.findViewById(R.id.container);
            headerCard = itemView.findViewById(R.id.headerCard);
        }
    }
}
