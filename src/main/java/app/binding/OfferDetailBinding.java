/*
 * Carries typed references to the offer detail views, so screens can reach them without
 * findViewById. The class is abstract and only stores what a subclass passes up. The subclass maps
 * the layout and supplies the binding work that ViewDataBinding requires. Every field is final and
 * assigned once in the constructor, so the references never change for the life of the binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import com.synnapps.carouselview.CarouselView;

/**
 * Holds the views of the offer detail layout (fragment_offers_detailed) that the gift card screen
 * uses; HomeScreenBinding fills them from its slots in this parameter order. The ninth LinearLayout
 * slot (the row under the share icon) is taken but not kept, as no screen reads it.
 */
public abstract class OfferDetailBinding extends ViewDataBinding {

    public final Button buyButton;
    public final Button giftButton;
    public final Button wishlistButton;
    /**
     * A CarouselView from the carousel library, not a platform view, so its API comes from that
     * library.
     */
    public final CarouselView imageCarousel;
    public final FlexboxLayout denominationContainer;
    public final ImageView shareButton;
    public final LinearLayout quantityLayout;
    /**
     * Not a View but the binding of an included layout. Its views are reached through it, for
     * example loader.getRoot().
     */
    public final LoadingBinding loader;
    public final LinearLayout contentLayout;
    public final RelativeLayout trackingSpeedLayout;
    public final TextView offerInfoLayout;
    public final TextView claimTimeText;
    public final TextView descriptionText;
    public final TextView descriptionLayout;
    public final TextView extraInfoText;
    public final TextView extraInfoLayout;
    public final TextView openingHoursText;
    public final TextView openingHoursLayout;
    public final TextView venueText;
    public final TextView venueLayout;
    public final TextView highlightText;
    /**
     * minusButton and plusButton are TextViews, not Buttons, so they respond only once a click
     * listener is set on them.
     */
    public final TextView minusButton;
    public final TextView plusButton;
    public final TextView otherDetailsText;
    public final TextView otherDetailsLayout;
    public final TextView quantityText;
    public final TextView quantityLabel;
    public final TextView synopsisText;
    public final TextView synopsisLayout;
    public final TextView termsText;
    public final TextView offerNameText;
    public final TextView toEnjoyText;
    public final TextView toEnjoyLayout;
    public final TextView trackingSpeedText;
    public final TextView expiryDateText;
    public final TextView expiryLabel;
    public final TextView denominationLabel;

    /**
     * Most parameters share the TextView type, so swapping two of them still compiles. The mistake
     * shows only at runtime, as text in the wrong place.
     */
    protected OfferDetailBinding(Object bindingComponent, View root, int localFieldCount,
            Button buyButton, Button giftButton, Button wishlistButton, CarouselView imageCarousel,
            FlexboxLayout denominationContainer, ImageView shareButton, LinearLayout quantityLayout,
            LoadingBinding loader, LinearLayout contentLayout, LinearLayout unusedRow,
            RelativeLayout trackingSpeedLayout, TextView offerInfoLayout, TextView claimTimeText,
            TextView descriptionText, TextView descriptionLayout, TextView extraInfoText,
            TextView extraInfoLayout, TextView openingHoursText, TextView openingHoursLayout,
            TextView venueText, TextView venueLayout, TextView highlightText, TextView minusButton,
            TextView plusButton, TextView otherDetailsText, TextView otherDetailsLayout,
            TextView quantityText, TextView quantityLabel, TextView synopsisText,
            TextView synopsisLayout, TextView termsText, TextView offerNameText, TextView toEnjoyText,
            TextView toEnjoyLayout, TextView trackingSpeedText, TextView expiryDateText,
            TextView expiryLabel, TextView denominationLabel) {
        // localFieldCount passes straight to ViewDataBinding, which sizes its observer slots from
        // it.
        super(bindingComponent, root, localFieldCount);
        // Each parameter is copied into its field one to one, with no null checks, so a null
        // argument is stored as null.
        this.buyButton = buyButton;
        this.giftButton = giftButton;
        this.wishlistButton = wishlistButton;
        this.imageCarousel = imageCarousel;
        this.denominationContainer = denominationContainer;
        this.shareButton = shareButton;
        this.quantityLayout = quantityLayout;
        this.loader = loader;
        this.contentLayout = contentLayout;
        this.trackingSpeedLayout = trackingSpeedLayout;
        this.offerInfoLayout = offerInfoLayout;
        this.claimTimeText = claimTimeText;
        this.descriptionText = descriptionText;
        this.descriptionLayout = descriptionLayout;
        this.extraInfoText = extraInfoText;
        this.extraInfoLayout = extraInfoLayout;
        this.openingHoursText = openingHoursText;
        this.openingHoursLayout = openingHoursLayout;
        this.venueText = venueText;
        this.venueLayout = venueLayout;
        this.highlightText = highlightText;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.otherDetailsText = otherDetailsText;
        this.otherDetailsLayout = otherDetailsLayout;
        this.quantityText = quantityText;
        this.quantityLabel = quantityLabel;
        this.synopsisText = synopsisText;
        this.synopsisLayout = synopsisLayout;
        this.termsText = termsText;
        this.offerNameText = offerNameText;
        this.toEnjoyText = toEnjoyText;
        this.toEnjoyLayout = toEnjoyLayout;
        this.trackingSpeedText = trackingSpeedText;
        this.expiryDateText = expiryDateText;
        this.expiryLabel = expiryLabel;
        this.denominationLabel = denominationLabel;
    }
}
