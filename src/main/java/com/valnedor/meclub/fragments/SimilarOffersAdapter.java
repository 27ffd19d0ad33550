/*
 * Binds a list of SimilarOffer items to card views. onCreateViewHolder records the parent's
 * context and inflates the card, and the view holder then sets the card's width from
 * itemWidthFactor. onBindViewHolder fills the texts, the promoted badge and the image, and routes
 * a card tap to clickListener. Empty highlight strings hide their views, and the icon text falls
 * back to the sub-category name.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;


import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.modelCommon.SimilarOffer;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Binds SimilarOffer items to cards whose width is numItems times the value from
 * AppUtils.getHorizontalCardDimenForDevice. A tap reports the item's position to clickListener.
 */
public class SimilarOffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener {
    private List<SimilarOffer> offers;
    /**
     * Set in onCreateViewHolder before the holder is built, because both the holder's width
     * calculation and the Glide calls read it.
     */
    private Context context;
    public OnOfferClickListener clickListener;
    /**
     * Multiplier on the device card dimension. For example, 2 gives each card twice that width.
     */
    int  itemWidthFactor;


    public SimilarOffersAdapter(int numItems,List<SimilarOffer> offers, OnOfferClickListener clickListener) {
        this.offers  = offers;
        this.clickListener = clickListener;

        this.itemWidthFactor = numItems;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }
    /**
     * Does nothing, because taps are handled by the per-card listener set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }

    public interface OnOfferClickListener {
        void onItemClick(int position);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SimilarOffersAdapter.SimilarOfferViewHolder viewHolder = (SimilarOffersAdapter.SimilarOfferViewHolder) holder;


        SimilarOffer product = offers.get(position);
        if (product == null) {
            return;
        }

        // INVISIBLE rather than GONE keeps the badge's space, so the other views sit in the same
        // place on promoted and ordinary cards.
        if (product.promoted) {
            viewHolder.promotedBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.promotedBadge.setVisibility(View.INVISIBLE);
        }


        // isEmpty is called directly on offerHighlight, brandHighlight and iconText, so these
        // fields must not be null.
        if (product.offerHighlight.isEmpty()) {
            viewHolder.highlightText.setVisibility(View.GONE);
        } else {
            viewHolder.highlightText.setVisibility(View.VISIBLE);
            viewHolder.highlightText.setText(product.offerHighlight);
        }

        viewHolder.titleText.setText(product.offerName);

        viewHolder.brandText.setText(product.brandName);

        if (product.brandHighlight.isEmpty()) {
            viewHolder.brandHighlightText.setVisibility(View.GONE);
        } else {
            viewHolder.brandHighlightText.setVisibility(View.VISIBLE);
            viewHolder.brandHighlightText.setText(product.brandHighlight);
        }

        // An empty iconText shows subCategoryName in its place.
        String iconText = product.iconText.isEmpty()
                ? product.subCategoryName : product.iconText;
        viewHolder.iconText.setText(AppUtils.htmlToSpannedLines(iconText));

        // Clears any text a recycled view still holds from an earlier item.
        viewHolder.placeholderText.setText("");



        // With no image URL the placeholder is shown, so a recycled view drops the previous item's image.
        if (!AppUtils.isEmptyOrNullString(product.imgUrl)) {
            Glide.with(context)
                    .load(product.imgUrl)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.PLACEHOLDER)
                            .error(R.drawable.PLACEHOLDER))
                    .into(viewHolder.offerImage);
        } else {
            Glide.with(context).clear(viewHolder.offerImage);
            viewHolder.offerImage.setImageResource(R.drawable.PLACEHOLDER);
        }



        viewHolder.cardView.setOnClickListener(v -> {
            // Reports the position this card was bound with.
            clickListener.onItemClick(position);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // Stores the parent's context for the view holder constructor and Glide.
        context = parent.getContext();

        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.SIMILAR_OFFER, parent, false);
        return new  SimilarOffersAdapter.SimilarOfferViewHolder(view);


    }



    public class SimilarOfferViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, highlightText;
        public TextView brandText, brandHighlightText;
        public TextView iconText, placeholderText;
        public ImageView offerImage, secondaryImage;
        public CardView cardView;
        public FrameLayout promotedBadge;

        public SimilarOfferViewHolder(View view) {
            super(view);

            // The width is the multiplier times the device card dimension, and a fractional
            // product is truncated: 300.6 becomes 300. The height wraps the content.
            int width = (int) (itemWidthFactor *  AppUtils.getHorizontalCardDimenForDevice(context));
            int height = RecyclerView.LayoutParams.WRAP_CONTENT;

            // Replaces the layout params from the XML, so this computed width overrides the
            // inflated width.
            view.setLayoutParams(new RecyclerView.LayoutParams(width,height));


            titleText = view.findViewById(R.id.titleText);
            highlightText = view.findViewById(R.id.highlightText);
            brandText = view.findViewById(R.id.brandText);
            brandHighlightText = view.findViewById(R.id.brandHighlightText);
            iconText = view.findViewById(R.id.iconText);
            placeholderText = view.findViewById(R.id.placeholderText);
            offerImage = view.findViewById(R.id.offerImage);
            secondaryImage = view.findViewById(R.id.secondaryImage);
            // The badge is the view with id frame.
            promotedBadge = view.findViewById(R.id.frame);


            cardView = view.findViewById(R.id.cardView);
        }
    }
}
