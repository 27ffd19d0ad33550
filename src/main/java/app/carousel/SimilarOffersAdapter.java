/*
 * Shows similar flight offers as fixed-width cards, each with destination city and country, a
 * highlight text, a round-cropped image and a promoted badge. Card taps are reported to the
 * OnOfferClickListener given at construction. Card width is computed once per holder from
 * itemWidth and a device-dependent factor, so every card in the list has the same width.
 */
package app.carousel;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.modelFlight.SimilarOffer;

import java.util.List;

public class SimilarOffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<SimilarOffer> offers;
    private Context context;
    /**
     * Base card width in pixels; OfferViewHolder multiplies it by the device factor.
     */
    int itemWidth;

    public SimilarOffersAdapter(Context ctx, int itemWidth, List<SimilarOffer> offers, OnOfferClickListener listener) {
        this.offers = offers;
        this.context = ctx;
        this.listener = listener;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        OfferViewHolder holder = (OfferViewHolder) viewHolder;
        SimilarOffer offer = offers.get(i);
        // A null entry returns at once without touching the holder's views.
        if (offer == null) {
            return;
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the card layout does not
            // shift between promoted and other offers.
            if (offers.get(i).promoted) {
                holder.promotedBadge.setVisibility(View.VISIBLE);
            } else {
                holder.promotedBadge.setVisibility(View.INVISIBLE);
            }

            holder.cityText.setText(AppUtils.htmlToSpannedLines(offer.flightToCity));
            holder.countryText.setText(AppUtils.htmlToSpannedLines(offer.flightToCountry));
            holder.spacerText.setText(AppUtils.htmlToSpannedLines(""));
            holder.labelText.setText(AppUtils.htmlToSpannedLines(context.getString(R.string.offerLabel)));
            holder.highlightText.setText(AppUtils.htmlToSpannedLines(offer.flightHighlight));
            // Spaces in the URL are encoded as %20 before loading. When there is no URL, any
            // pending Glide request on the view is cleared, so a recycled card does not later
            // receive an earlier offer's image, and the placeholder is set directly.
            if (offer.imgUrl != null) {
                Glide.with(context)
                        .load(offer.imgUrl.replace(" ", "%20").trim())
                        .apply(new RequestOptions()
                                .transform(new CircleCrop())
                                .placeholder(R.drawable.placeholderDrawable)
                                .error(R.drawable.placeholderDrawable)
                        )
                        .into(holder.imageView);
            } else {
                Glide.with(context).clear(holder.imageView);
                holder.imageView.setImageResource(R.drawable.placeholderDrawable);
            }

            // The handler reports the position i captured at bind time, and reads the id of the
            // offer at that position when tapped.
            holder.cardView.setOnClickListener(v ->
                    this.listener.onOfferClick(i, offers.get(i).id)
            );
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new OfferViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offerItemLayout, viewGroup, false));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Non-static inner class, so its constructor can read the adapter's itemWidth and context.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView imageView, secondImageView;
        public TextView cityText, countryText, spacerText, labelText, highlightText;
        public FrameLayout promotedBadge;
        public ConstraintLayout container;

        public OfferViewHolder(@NonNull View itemView) {
            super(itemView);
            // Width = itemWidth times the factor from AppUtils.getHorizontalCardDimenForDevice; for example 400 times
            // 0.9 gives 360 px. The cast truncates toward zero.
            itemView.setLayoutParams(
                    new RecyclerView.LayoutParams(
                            (int)(itemWidth*AppUtils.getHorizontalCardDimenForDevice(context)),
                            RecyclerView.LayoutParams.WRAP_CONTENT));
            cityText = itemView.findViewById(R.id.offerCityText);
            countryText = itemView.findViewById(R.id.offerCountryText);
            spacerText = itemView.findViewById(R.id.offerSpacerText);
            labelText = itemView.findViewById(R.id.offerLabelText);
            highlightText = itemView.findViewById(R.id.offerHighlightText);
            imageView = itemView.findViewById(R.id.offerImage);
            secondImageView = itemView.findViewById(R.id.offerSecondImage);
            cardView = itemView.findViewById(R.id.offerCard);
            promotedBadge = itemView.findViewById(R.id.promotedBadge);
            container = itemView.findViewById(R.id.offerContainer);
        }
    }

    /**
     * Set in the constructor and called from each card's click handler.
     */
    public OnOfferClickListener listener;

    /**
     * Receives the tapped card's bound position and its offer id.
     */
    public interface OnOfferClickListener {
        void onOfferClick(int position, int id);
    }

}
