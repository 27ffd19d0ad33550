/*
 * Turns a list of Featured sections into rows, each with a title, a banner, a horizontal list of
 * the section's cards and one larger card picked from those cards. onCreateViewHolder inflates the
 * row, and its holder looks up the views once. onBindViewHolder then hands the cards to a new
 * DealCardAdapter, passes the result of pickDisplayCard to bindCard, measures the header and loads
 * the banner with Glide at the header's size. The screen width stored in SharedPreferencesHelper
 * sizes both the picked card and the banner. The host fragment is only passed through to the
 * nested adapters.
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
import com.valnedor.meclub.fragments.HomeFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.valnedor.meclub.model.modelNew.Featured;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.valnedor.meclub.webservices.Links;
import com.bumptech.glide.request.RequestOptions;

public class FeaturedAdapter
        extends RecyclerView.Adapter<FeaturedAdapter.FeaturedViewHolder> {

    /**
     * Sections shown in list order; getItemCount reads its size, so it must never be null.
     */
    private List<Featured> features;
    private Context context;
    /**
     * Read on every bind for the stored screen width, which sizes the picked card and the banner.
     */
    SharedPreferencesHelper preferences;

    /**
     * Not used by this adapter itself; each bind hands it to the nested DealCardAdapter.
     */
    HomeFragment host;

    public FeaturedAdapter(HomeFragment host, Context context, List<Featured> features) {
        this.features = new ArrayList<>();
        this.context = context;
        this.host = host;

        // The caller's list is kept by reference, so changes to it only appear after the
        // RecyclerView is notified.
        this.features = features;
        preferences = new SharedPreferencesHelper(context);
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    // Prefers the first regular offer whose three texts are all longer than 30 characters,
    // then the last one with two such texts, then the last with one, else the last remaining card.
    private Card pickDisplayCard(List<Card> cardList) {
        // Each slot starts as an empty Card; the fallback below treats a slot as filled only when
        // its card has a non-null offer name.
        Card idealCard   = new Card();
        Card semiCard    = new Card();
        Card uncrapCard  = new Card();
        Card lastResort  = new Card();

        // Each card lands in exactly one slot, because the branches are tested in order. For
        // example, card A with two long texts, B with one and C with two leave semiCard holding C,
        // and C is returned.
        for (int ctr = 0; ctr < cardList.size(); ctr ++) {
            // Typeless cards and flight, hotel or ticket offers only ever become lastResort, and
            // their highlight and brand texts are never read.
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

        // A card stored by the break above but lacking an offer name still falls through to this
        // chain.
        if (idealCard.getOfferName() == null) {
            if (semiCard.getOfferName() != null) {
                idealCard = semiCard;
            } else if (uncrapCard.getOfferName() != null) {
                idealCard = uncrapCard;
            } else {
                idealCard = lastResort;
            }
        }

        // An empty list returns the fresh Card from the start of this method, never null.
        return idealCard;
    }

    private void bindCard(FeaturedViewHolder holder, Card card) {
        // The card's width is the stored screen width times the device factor, truncated to int. A
        // width of 1080 and a factor of 0.8 give 864. The height wraps its content.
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

        // The card's image is reset to the placeholder on every bind; no picture is loaded for the
        // picked card.
        smallImage
                .setImageResource(
                        R.drawable.imagePlaceholder
                );

        // Special or missing cards show only the card's title (none for a missing card) and blank
        // texts; the regular offer fields are not read.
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
            // Offer name and brand name are set without an emptiness check, unlike the two
            // highlights below.
            smallOfferName.setText(card.getOfferName());
            // An empty highlight hides its view, and the other branch makes it visible again.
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
    public void onBindViewHolder(FeaturedViewHolder t_viewHolder, int position) {
        // position comes from RecyclerView and stays within 0 to getItemCount() - 1.
        Featured featured   = features.get(position);
        String   featureName = featured.getFeatureName();
        // Arrays.asList wraps the card array in a fixed-size list backed by that array, shared by
        // the nested adapter and pickDisplayCard.
        List<Card> cardList = Arrays.asList(featured.getCard());

        t_viewHolder.title.setText(featureName);

        // A new nested adapter is built on every bind, so a recycled row never keeps the previous
        // section's cards.
        DealCardAdapter cardAdapter = new DealCardAdapter(
                host, context, cardList
        );

        // Tells the nested RecyclerView that changes to its items do not change its own size, so
        // it can skip relayout on such changes.
        t_viewHolder.cardList.setHasFixedSize(true);
        t_viewHolder.cardList.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        );
        t_viewHolder.cardList.setAdapter(cardAdapter);
        // With nested scrolling off, vertical scroll gestures go to the outer list, and the row
        // list only scrolls sideways.
        t_viewHolder.cardList.setNestedScrollingEnabled(false);

        bindCard(t_viewHolder, pickDisplayCard(cardList));

        // Measuring at exactly the screen width with an unspecified height yields the header's
        // natural height. This must run before getMeasuredHeight below.
        t_viewHolder.header.measure(
                View.MeasureSpec.makeMeasureSpec(
                        preferences.getInt(Links.SCREEN_WIDTH), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int width   = preferences.getInt(Links.SCREEN_WIDTH);
        int height  = t_viewHolder.header.getMeasuredHeight();
        // The banner URL from the Featured item; if it is null, replace throws inside the try, and
        // the banner view is left untouched for this bind.
        String bpi = featured.getBanner();

        try {
            // Spaces are encoded before trim, so outer spaces also become %20. The override makes
            // Glide size the image to the measured header, and CenterCrop fills it.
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
                .into(t_viewHolder.bannerImage);
        } catch (Exception e) {
            // Any exception thrown while building the request is only logged, so a bad banner
            // never stops the row from binding.
            e.printStackTrace();
        }

    }

    @Override
    public FeaturedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View featuredView = LayoutInflater.from(parent.getContext()).inflate(R.layout.featuredItem, parent, false);

        return (new FeaturedViewHolder(featuredView));
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must signal the change for
     * new rows to show.
     */
    public void setFeatures(List<Featured> features) {
        this.features = features;
    }

    /**
     * Non-static, so each holder belongs to the adapter instance that created it.
     */
    class FeaturedViewHolder extends RecyclerView.ViewHolder {
        TextView    title;
        Button      moreButton;
        RecyclerView cardList;
        RelativeLayout header;
        ImageView   bannerImage;
        CardView    featuredCard;

        public FeaturedViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.featureTitle);
            moreButton = itemView.findViewById(R.id.moreButton);
            cardList = itemView.findViewById(R.id.cardList);
            header = itemView.findViewById(R.id.featureHeader);
            bannerImage = itemView.findViewById(R.id.bannerImage);
            featuredCard = itemView.findViewById(R.id.featuredCard);
        }
    }
}
