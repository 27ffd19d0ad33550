/*
 * Turns a list of Featured sections into rows for FeastFragment, each with a title, a banner, a
 * horizontal list of the section's cards and one larger card chosen from them. onCreateViewHolder
 * inflates the shared row layout, and the holder finds its views once. onBindViewHolder then
 * builds a new FeastCardAdapter for the cards, passes the pickDisplayCard result to bindCard,
 * measures the header and loads the banner with Glide at the header's size. The screen width kept
 * in SharedPreferencesHelper sets both the chosen card's width and the banner's width.
 */
package app.home.cards;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.valnedor.meclub.model.modelNew.Featured;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.valnedor.meclub.webservices.Links;
import com.bumptech.glide.request.RequestOptions;

public class FeaturedListAdapter
        extends RecyclerView.Adapter<FeaturedListAdapter.FeaturedListViewHolder> {

    /**
     * Rows in display order; getItemCount reads its size, so this list must not be null.
     */
    private List<Featured> features;
    private Context context;
    /**
     * Queried for the stored screen width on every bind.
     */
    SharedPreferencesHelper preferences;

    /**
     * Only forwarded to each FeastCardAdapter created while binding.
     */
    FeastFragment host;

    public FeaturedListAdapter(FeastFragment host, Context context, List<Featured> features) {
        this.features = new ArrayList<>();
        this.context = context;

        // Stored by reference; later edits to the caller's list need a RecyclerView notification
        // to appear.
        this.features = features;
        this.host = host;

        preferences = new SharedPreferencesHelper(context);
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public FeaturedListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // provides its layout params.
        View featuredView = LayoutInflater.from(parent.getContext()).inflate(R.layout.featuredItem, parent, false);

        return (new FeaturedListViewHolder(featuredView));
    }
    // Prefers the first regular offer whose three texts are all longer than 30 characters,
    // then the last one with two such texts, then the last with one, else the last remaining card.
    private Card pickDisplayCard(List<Card> cardList) {
        // Four slots hold fresh Cards at first; the fallback below counts a slot as filled only
        // when its offer name is non-null.
        Card idealCard   = new Card();
        Card semiCard    = new Card();
        Card uncrapCard  = new Card();
        Card lastResort  = new Card();

        // The branches are tried in order, so each card fills one slot at most. Take cards A (one
        // long text), B (two) and C (one): semiCard ends as B, uncrapCard as C, and B is returned.
        for (int ctr = 0; ctr < cardList.size(); ctr ++) {
            // Cards without a type, and flight, hotel or ticket offers, can only become
            // lastResort; their text fields are not examined.
            if (cardList.get(ctr).getOfferType() == null) {
                lastResort = cardList.get(ctr);
            } else if (cardList.get(ctr).getOfferType().equals("flight") ||
                    cardList.get(ctr).getOfferType().equals("hotel") ||
                    cardList.get(ctr).getOfferType().equals("ticket")) {
                lastResort = cardList.get(ctr);
            } else if (cardList.get(ctr).getOfferHighlight().length() > 30 &&
                    cardList.get(ctr).getBrandName().length() > 30 &&
                    cardList.get(ctr).getBrandHighlight().length() > 30) {
                idealCard = cardList.get(ctr);

                break;
            } else if (cardList.get(ctr).getOfferHighlight().length() > 30 &&
                    cardList.get(ctr).getBrandName().length() > 30 ||
                    cardList.get(ctr).getOfferHighlight().length() > 30 &&
                    cardList.get(ctr).getBrandHighlight().length() > 30 ||
                    cardList.get(ctr).getBrandName().length() > 30 &&
                    cardList.get(ctr).getBrandHighlight().length() > 30) {
                semiCard = cardList.get(ctr);
            } else if (cardList.get(ctr).getOfferHighlight().length() > 30 ||
                    cardList.get(ctr).getBrandName().length() > 30 ||
                    cardList.get(ctr).getBrandHighlight().length() > 30) {
                uncrapCard = cardList.get(ctr);
            } else {
                lastResort = cardList.get(ctr);
            }
        }

        // Even a card kept by the break above goes through this chain if its offer name is null.
        if (idealCard.getOfferName() == null) {
            if (semiCard.getOfferName() != null) {
                idealCard = semiCard;
            } else if (uncrapCard.getOfferName() != null) {
                idealCard = uncrapCard;
            } else {
                idealCard = lastResort;
            }
        }

        // Never null: with an empty list, the fresh Card from the top of this method comes back.
        return idealCard;
    }

    private void bindCard(FeaturedListViewHolder holder, Card card) {
        // Width is the stored screen width times the device factor, truncated to int. For example,
        // a width of 720 and a factor of 0.5 give 360. The height wraps content.
        holder.featuredCard.setLayoutParams(
                new ConstraintLayout.LayoutParams(
                        (int)((preferences.getInt(Links.SCREEN_WIDTH)*
                                AppUtils.getHorizontalCardDimenForDevice(context))),
                        ConstraintLayout.LayoutParams.WRAP_CONTENT)
        );

        ShapeableImageView smallImage   = holder.featuredCard.findViewById(R.id.cardImage);
        TextView smallOfferName         = holder.featuredCard.findViewById(R.id.titleText);
        TextView smallOfferHl           = holder.featuredCard.findViewById(R.id.subtitleText);
        TextView smallBrandName         = holder.featuredCard.findViewById(R.id.brandNameText);
        TextView smallBrandHl           = holder.featuredCard.findViewById(R.id.brandHighlightText);

        // Every bind resets the card image to the placeholder; no picture is fetched for the
        // chosen card.
        smallImage
                .setImageResource(
                        R.drawable.imagePlaceholder
                );

        // A null card, a typeless card and flight, hotel and ticket offers show only the card's
        // title (none for a null card) with empty texts.
        if (card == null ||
                card.getOfferType() == null ||
                card.getOfferType().equals("flight") ||
                card.getOfferType().equals("hotel") ||
                card.getOfferType().equals("ticket")) {
            smallOfferName.setText(card == null ? "" : card.getTitle());
            smallOfferHl.setText("");
            smallBrandName.setText("");
            smallBrandHl.setText("");
        } else {
            // The offer name and brand name are set directly, without the empty check the
            // highlights get.
            smallOfferName.setText(card.getOfferName());
            // Hidden views are shown again here when a recycled holder binds a card that has a
            // highlight.
            if (card.getOfferHighlight().isEmpty()) {
                smallOfferHl.setVisibility(View.GONE);
            } else {
                smallOfferHl.setVisibility(View.VISIBLE);
                smallOfferHl.setText(card.getOfferHighlight());
            }

            smallBrandName.setText(card.getBrandName());
            if (card.getBrandHighlight().isEmpty()) {
                smallBrandHl.setVisibility(View.GONE);
            } else {
                smallBrandHl.setVisibility(View.VISIBLE);
                smallBrandHl.setText(card.getBrandHighlight());
            }
        }
    }


    @Override
    public void onBindViewHolder(FeaturedListViewHolder holder, int position) {
        // position comes from RecyclerView and lies between 0 and getItemCount() - 1.
        Featured featured   = features.get(position);
        String featureName  = featured.getFeatureName();
        // The card array is wrapped by Arrays.asList into a fixed-size list backed by it, used
        // both by the nested adapter and by pickDisplayCard.
        List<Card> cardList = Arrays.asList(featured.getCard());

        holder.title.setText(featureName);

        // Building a new nested adapter on each bind stops a recycled row from showing the cards
        // of an earlier section.
        FeastCardAdapter cardAdapter = new FeastCardAdapter(
                host, context, cardList
        );

        // The nested list promises that item changes won't alter its own bounds, which lets it
        // avoid relayout on those changes.
        holder.cardList.setHasFixedSize(true);
        holder.cardList.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        );
        holder.cardList.setAdapter(cardAdapter);
        // Turning nested scrolling off leaves vertical scrolling to the outer list, so this row
        // only scrolls horizontally.
        holder.cardList.setNestedScrollingEnabled(false);

        bindCard(holder, pickDisplayCard(cardList));

        // An exact screen-width spec with an unspecified height gives the header's natural height.
        // This has to happen before getMeasuredHeight is read.
        holder.header.measure(
                View.MeasureSpec.makeMeasureSpec(
                        preferences.getInt(Links.SCREEN_WIDTH), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int width   = preferences.getInt(Links.SCREEN_WIDTH);
        int height  = holder.header.getMeasuredHeight();
        // A null banner makes replace throw inside the try, so the banner image keeps whatever it
        // showed before.
        String bpi = featured.getBanner();

        try {
            // Spaces become %20 before trim runs, so leading and trailing spaces are encoded
            // rather than removed. Glide scales the image to the measured header via override, and
            // CenterCrop fills it.
            Glide
                    .with(context)
                    .load(bpi.replace(" ", "%20").trim())
                    .apply(
                            new RequestOptions()
                                    .transform(new CenterCrop())
                                    .override(width, height)
                                    .placeholder(R.drawable.bannerPlaceholder)
                                    .error(R.drawable.bannerPlaceholder)
                    )
                    .into(holder.bannerImage);
        } catch (Exception e) {
            // Failures while setting up the load are only printed, so the rest of the row still
            // binds.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller has to trigger a
     * refresh.
     */
    public void setFeatures(List<Featured> features) {
        this.features = features;
    }

    /**
     * Inner, non-static class, tied to the adapter instance that created it.
     */
    class FeaturedListViewHolder extends RecyclerView.ViewHolder {
        TextView    title;
        Button      moreButton;
        ConstraintLayout container;
        RecyclerView cardList;
        RelativeLayout header;
        ImageView   bannerImage;
        CardView    featuredCard;

        public FeaturedListViewHolder(View itemView) {
            super(itemView);

            title       = itemView.findViewById(R.id.featureTitle);
            moreButton  = itemView.findViewById(R.id.moreButton);
            cardList    = itemView.findViewById(R.id.cardList);
            header      = itemView.findViewById(R.id.featureHeader);
            bannerImage = itemView.findViewById(R.id.bannerImage);
            featuredCard = itemView.findViewById(R.id.featuredCard);
            container = itemView.findViewById(R.id.featureContainer);
        }
    }
}
