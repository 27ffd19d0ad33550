/*
 * Shows one global-search section's cards in a horizontal list and opens a detail screen when a
 * card is tapped. The constructor keeps at most the first 16 cards and picks one layout for the
 * whole adapter from the section title: the simple layout for "Stories you may like", the detailed
 * one for any other title. onCreateViewHolder inflates that layout, onBindViewHolder dispatches on
 * the holder's class, and the two bind methods map the card's fields onto the views. Both bind
 * paths pass the card's id and routing keys to openCardDetail, which chooses a fragment by section
 * title and adds it to the activity's main container on the back stack.
 */
package ui.globalsearch;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.FeastBookTableDetailFragment;
import com.valnedor.meclub.fragments.FeastOneForOneFragment;
import com.valnedor.meclub.fragments.FlightDetailFragment;
import com.valnedor.meclub.fragments.GlobalSearchFragment;
import com.valnedor.meclub.fragments.HotelDetailFragment;
import com.valnedor.meclub.fragments.ValneDorStoreDetailFragment;
import com.valnedor.meclub.fragments.StoryDetailFragment;
import com.valnedor.meclub.fragments.ShopCashbackDetailFragment;
import com.valnedor.meclub.fragments.CouponDetailFragment;
import com.valnedor.meclub.model.modelNew.CardGlobalSearch;

import java.util.List;

public class GlobalSearchCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two layout codes stored in layoutType; onCreateViewHolder chooses between them from
     * layoutType, not from its viewType argument.
     */
    private final int VIEW_TYPE_DETAIL = 0;
    private final int VIEW_TYPE_SIMPLE = 1;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Filled afresh by openCardDetail on each click; the manager comes from the context cast to an
     * activity.
     */
    private FragmentTransaction fragmentTransaction;
    private GlobalSearchFragment host;
    private String sectionName;
    private SharedPreferencesHelper prefsHelper;
    /**
     * The detail fragment chosen by the latest click. openCardDetail resets it to null first, so a
     * tap that matches no branch cannot reopen the fragment from an earlier tap.
     */
    Fragment fragment = null;
    /**
     * Holds at most 16 entries. When the caller's list is longer this is a subList view backed by
     * that list, not a copy.
     */
    private List<CardGlobalSearch> cards;
    private int layoutType = VIEW_TYPE_DETAIL;

    public GlobalSearchCardAdapter(GlobalSearchFragment host, Context context, List<CardGlobalSearch> cards, String sectionName) {
        super();
        this.context = context;
        this.host = host;
        prefsHelper = new SharedPreferencesHelper(context);
        this.sectionName = sectionName;

        // Example: 20 cards give subList(0, 16) and 16 rows; exactly 16 also take this branch and
        // keep all 16; 5 cards are kept as given. getItemCount reads this list, so the row never
        // shows more than 16.
        if (cards.size() >= 16) {
            this.cards = cards.subList(0, 16);
        } else {
            this.cards = cards;
        }
        // The match is exact and case-sensitive, and sectionName must not be null because equals
        // is called on it. Only this title gets the simple layout; every other title, known or
        // not, gets the detailed one.
        if (sectionName.equals("Stories you may like")) {
            layoutType = VIEW_TYPE_SIMPLE;
        } else {
            layoutType = VIEW_TYPE_DETAIL;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // layoutType is fixed at construction, so every holder this adapter creates has the same
        // layout.
        if (layoutType == VIEW_TYPE_DETAIL) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_api_card_detail_new, parent, false);
            return new DetailCardViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_api_card_simple_new, parent, false);
            return new SimpleCardViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which matches the layout chosen in onCreateViewHolder.
        if (holder instanceof DetailCardViewHolder) {
            bindDetailCard((DetailCardViewHolder) holder, position);
        } else if (holder instanceof SimpleCardViewHolder) {
            bindSimpleCard((SimpleCardViewHolder) holder, position);
        }

    }

    /**
     * Chooses six display strings and a fallback logo drawable from the section title, then writes
     * them into the holder's views. A title with no branch gets empty strings and keeps the
     * default logo.
     */
    private void bindDetailCard(DetailCardViewHolder holder, int position) {
        CardGlobalSearch card = cards.get(position);
        int imageResource = R.drawable.ic_offers;
        // reset status
        holder.statusContainer.setVisibility(View.GONE);
        // Every branch below assigns all six strings, so they are definitely assigned before the
        // shared view code after the chain.
        String title, offerHighlight, country, iconText, price, imgUrl;


        if (sectionName.equals("Featured Restaurants")) {
            imgUrl = card.getImgUrl();
            title = card.getOfferName();
            offerHighlight = card.getOfferHighlight();
            // The feast type picks the badge text, and the card's own text icon wins whenever it
            // is non-empty. Example: feast type "1_for_1" with an empty text icon gives "1-for-1
            // Dining". Any other feast type gets an empty badge. getFeastType and getTextIcon must
            // not return null here.
            if (card.getFeastType().equals("1_for_1")) {
                if (!card.getTextIcon().isEmpty()) {
                    iconText = card.getTextIcon();
                } else {
                    iconText = "1-for-1 Dining";
                }

            } else if (card.getFeastType().equals("Book A Table")) {
                if (!card.getTextIcon().isEmpty()) {
                    iconText = card.getTextIcon();
                } else {
                    iconText = "Book A Table";
                }
            } else {
                iconText = "";
            }

            country = card.getBrandName();
            // The brand highlight is passed through htmlToSpannedInline and turned into a String,
            // so price holds that result's text rather than the raw field.
            price = String.valueOf(AppUtils.htmlToSpannedInline(card.getBrandHighlight()));
            imageResource = R.drawable.ic_restourant;
        } else if (sectionName.equals("Featured Hotel deals")) {
            imgUrl = card.getImgUrl();
            title = card.getHotelName();
            offerHighlight = card.getHotelHighlight();
            iconText = card.getTextIcon();
            imageResource = R.drawable.ic_hotel;
            // city and country
            country = card.getHotelCity();
            // The hotel country goes into the price slot, so it appears in brandHighlightText
            // beneath the city.
            price = card.getHotelCountry();
        } else if (sectionName.equals("Featured Flight deals")) {
            imgUrl = card.getImgUrl();
            title = card.getFlightToCity();
            offerHighlight = card.getFlightHighlight();
            iconText = card.getTextIcon();
            imageResource = R.drawable.ic_flite;
            country = card.getFlightToCountry();
            // An empty price makes the shared code below hide brandHighlightText for flight cards.
            price = "";
        } else if (sectionName.equals("Shop and earn Cashback")) {
            imgUrl = card.getImgUrl();
            title = card.getOfferName();
            offerHighlight = card.getOfferHighlight();
            // Falls back to the category name when the card has no text icon of its own.
            iconText = !card.getTextIcon().isEmpty() ? card.getTextIcon() : card.getCategoryName();
            country = card.getBrandName();
            price = card.getBrandHighlight();
            imageResource = R.drawable.ic_cashback;
        } else if (sectionName.equals("Featured Coupon offers")) {
            imgUrl = card.getImgUrl();
            title = card.getOfferName();
            offerHighlight = card.getOfferHighlight();
            country = card.getBrandName();
            price = card.getBrandHighlight();
            iconText = !card.getTextIcon().isEmpty() ? card.getTextIcon() : card.getSubTitle();
            imageResource = R.drawable.ic_offers;
            // Only coupon and show cards set a status badge. A null or empty style hides it and
            // clears its text, so a recycled holder does not keep an earlier card's badge.
            if (card.getHighlightStyle() == null || card.getHighlightStyle().isEmpty()) {
                holder.statusContainer.setVisibility(View.GONE);
                holder.statusText.setText("");
            } else {
                // Example: "ending-soon" shows an orange background with the ending icon;
                // "expired", "redeemed" and "fully-redeemed" share a grey background with no icon;
                // an unrecognised style hides the container, but its text is still set below.
                switch (card.getHighlightStyle()) {
                    case "going-fast":
                        holder.statusContainer.setVisibility(View.VISIBLE);
                        holder.statusContainer.setBackgroundResource(R.drawable.gradient_stroke_orange_primary);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.fast_icon);

                        break;
                    case "expired":
                    case "redeemed":
                    case "fully-redeemed":
                        holder.statusContainer.setVisibility(View.VISIBLE);
                        holder.statusContainer.setBackgroundResource(R.drawable.gradient_stroke_grey_primary);
                        holder.statusIcon.setVisibility(View.GONE);
                        break;
                    case "ending-soon":
                        holder.statusContainer.setVisibility(View.VISIBLE);
                        holder.statusContainer.setBackgroundResource(R.drawable.gradient_stroke_orange_primary);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.ending_icon);
                        break;
                    case "new":
                        holder.statusContainer.setVisibility(View.VISIBLE);
                        holder.statusContainer.setBackgroundResource(R.drawable.gradient_stroke_green_primary);
                        holder.statusIcon.setVisibility(View.GONE);
                        break;

                    default:
                        holder.statusContainer.setVisibility(View.GONE);
                        break;
                }
                // A null highlight text becomes an empty string, so setText never receives null.
                String statusText = "";
                if (card.getHighlightText() != null) {
                    statusText = card.getHighlightText();

                }
                holder.statusText.setText(statusText);

            }
        } else if (sectionName.equals("Featured Shows")) {
            imgUrl = card.getImgUrl();
            title = card.getShowName();
            // Show cards place the show date on the highlight line and the offer name in the
            // brand-name slot, with no price line.
            offerHighlight = card.getShowDate();
            country = card.getOfferName();
            iconText = !card.getTextIcon().isEmpty() ? card.getTextIcon() : card.getSubTitle();
            price = "";
            imageResource = R.drawable.ic_shows;
            if (card.getHighlightStyle() == null || card.getHighlightStyle().isEmpty()) {
                holder.statusContainer.setVisibility(View.GONE);
                holder.statusText.setText("");
            } else {
                // Uses the same style-to-badge mapping as the coupon branch above.
                switch (card.getHighlightStyle()) {
                    case "going-fast":
                        holder.statusContainer.setVisibility(View.VISIBLE);
                        holder.statusContainer.setBackgroundResource(R.drawable.gradient_stroke_orange_primary);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.fast_icon);
                        break;
                    case "expired":
                    case "redeemed":
                    case "fully-redeemed":
                        holder.statusContainer.setVisibility(View.VISIBLE);
                        holder.statusContainer.setBackgroundResource(R.drawable.gradient_stroke_grey_primary);
                        holder.statusIcon.setVisibility(View.GONE);
                        break;
                    case "ending-soon":
                        holder.statusContainer.setVisibility(View.VISIBLE);
                        holder.statusContainer.setBackgroundResource(R.drawable.gradient_stroke_orange_primary);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.ending_icon);
                        break;
                    case "new":
                        holder.statusContainer.setVisibility(View.VISIBLE);
                        holder.statusContainer.setBackgroundResource(R.drawable.gradient_stroke_green_primary);
                        holder.statusIcon.setVisibility(View.GONE);
                        break;

                    default:
                        holder.statusContainer.setVisibility(View.GONE);
                        break;
                }
                String statusText = "";
                if (card.getHighlightText() != null) {
                    statusText = card.getHighlightText();

                }
                holder.statusText.setText(statusText);

            }
        } else {
            // An unmatched title yields empty strings so the isEmpty checks below hide the
            // optional lines. imgUrl is empty rather than null, so the Glide branch further down
            // is taken.
            imgUrl = "";
            title = "";
            offerHighlight = "";
            iconText = "";
            price = "";
            country = "";

        }
        // INVISIBLE rather than GONE keeps the promoted frame's space in the layout whether or not
        // the card is promoted.
        if (card.getPromoted()) {
            holder.promotedFrame.setVisibility(View.VISIBLE);
        } else {
            holder.promotedFrame.setVisibility(View.INVISIBLE);
        }
        holder.titleText.setText(AppUtils.htmlToSpannedLines(title));
        // Optional lines are made visible again explicitly, because a recycled holder may still
        // carry GONE from a previous card.
        if (!offerHighlight.isEmpty()) {
            holder.offerHighlightText.setVisibility(View.VISIBLE);
            holder.offerHighlightText.setText(AppUtils.htmlToSpannedLines(offerHighlight));
        } else {
            holder.offerHighlightText.setVisibility(View.GONE);
        }
        holder.iconText.setText(AppUtils.htmlToSpannedLines(iconText));
        holder.brandNameText.setText(AppUtils.htmlToSpannedLines(country));
        if (!price.isEmpty()) {
            holder.brandHighlightText.setVisibility(View.VISIBLE);
            holder.brandHighlightText.setText(AppUtils.htmlToSpannedLines(price));
        } else {
            holder.brandHighlightText.setVisibility(View.GONE);
        }
        // The logo is the section's fallback drawable chosen above; it does not depend on the
        // card's image.
        holder.logoView.setImageDrawable(context.getResources().getDrawable(imageResource));
        // Spaces in the URL are replaced with %20 before loading, and one drawable serves as both
        // placeholder and error image. With no URL, clear cancels any Glide load still pending on
        // this recycled view before the fallback image is set, so a previous card's image cannot
        // arrive later.
        if (imgUrl != null) {
            Glide.with(context)
                    .load(imgUrl.replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.test)
                            .error(R.drawable.test)
                    )
                    .into(holder.imageView);
        } else {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.test);
        }
        // The listener is set on every bind and captures this card, so a recycled view opens the
        // card it currently shows.
        holder.cardView.setOnClickListener(view -> {
            // Open the detail screen for this card
            openCardDetail(card.getId(), sectionName, card.getSubCategory(), card.getFeastType(), card.getCategoryName());
        });

    }


    /**
     * Simple cards show only a title and an image; no section-specific mapping applies, and the
     * stories section routes their taps.
     */
    private void bindSimpleCard(SimpleCardViewHolder holder, int position) {
        CardGlobalSearch card = cards.get(position);
        holder.titleText.setText(AppUtils.htmlToSpannedLines(card.getTitle()));
        // Same image handling as the detailed card: encoded URL when present, otherwise the
        // pending load is cancelled and the fallback image is set.
        if (card.getImgUrl() != null) {
            Glide.with(context)
                    .load(card.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.test)
                            .error(R.drawable.test)
                    )
                    .into(holder.imageView);
        } else {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.test);
        }
        // For the stories section this reaches the story branch of openCardDetail, which also
        // passes the category name.
        holder.cardView.setOnClickListener(view -> {
            // Open the detail screen for this card
            openCardDetail(card.getId(), sectionName, card.getSubCategory(), card.getFeastType(), card.getCategoryName());
        });

    }

    /**
     * Picks a detail fragment from the section title plus a secondary key, then adds it over the
     * search root. The fragment field is reset on each click, so an unmatched secondary key
     * (every section has its branch) opens nothing.
     */
    private void openCardDetail(String id, String sectionName, String subCategory, String feastType, String categoryName) {
        fragment = null;
        if (sectionName.equals("Featured Restaurants")) {
            // feastType must not be null here, since equals is called on it.
            if (feastType.equals("1_for_1")) {
                fragment = new FeastOneForOneFragment();
                Bundle args = new Bundle();
                // "" + id turns the id into a String; a null id becomes the text "null" rather
                // than throwing.
                args.putString("oneForOneCardId", "" + id);
                fragment.setArguments(args);
            } else if (feastType.equals("Book A Table")) {
                fragment = new FeastBookTableDetailFragment();
                Bundle args = new Bundle();
                args.putString("bookTableCardId", "" + id);
                fragment.setArguments(args);
            }
        } else if (sectionName.equals("Featured Hotel deals")) {
            fragment = new HotelDetailFragment();
            Bundle args = new Bundle();
            args.putString("hotelCardId", "" + id);
            fragment.setArguments(args);
        } else if (sectionName.equals("Featured Flight deals")) {
            fragment = new FlightDetailFragment();
            Bundle args = new Bundle();
            args.putString("flightCardId", "" + id);
            fragment.setArguments(args);
        } else if (sectionName.equals("Shop and earn Cashback")) {
            // For cashback, subCategory "2" opens the cashback detail and "3" opens the store
            // detail, keyed by id. Any other value leaves the fragment null.
            if (subCategory != null && (subCategory.equals("2"))) {
                fragment = new ShopCashbackDetailFragment();
                Bundle args = new Bundle();
                args.putString("cashBackCardID", "" + id);
                fragment.setArguments(args);
            } else if (subCategory != null && (subCategory.equals("3"))) {
                fragment = new ValneDorStoreDetailFragment();
                Bundle args = new Bundle();
                args.putString("valneDorID", "" + id);
                fragment.setArguments(args);

            }

        } else if (sectionName.equals("Save more with these Coupon offers") || sectionName.equals("Featured Coupon offers")
                || sectionName.equals("Featured Shows")) {
            // Coupon and show cards both open the coupon detail, which takes an int key rather
            // than a String.
            fragment = new CouponDetailFragment();
            Bundle args = new Bundle();
            // parseInt needs a numeric id; a null or non-numeric id throws NumberFormatException
            // before any transaction begins.
            args.putInt("coupon_details_id", Integer.parseInt(id));
            fragment.setArguments(args);

        } else if (sectionName.equals("Stories you may like")) {
            fragment = new StoryDetailFragment();
            Bundle args = new Bundle();
            args.putString("story_details_id", "" + id);
            // Stories are the only branch that also passes the card's category.
            args.putString("story_details_category", categoryName);
            fragment.setArguments(args);

        }
        // An unmatched key leaves fragment null, and nothing is opened.
        if (fragment == null) return;
        // The context must be an AppCompatActivity, or the cast throws. add places the detail on
        // top of whatever the container already holds, and addToBackStack lets the back button
        // remove it again.
        fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();


    }


    @Override
    public int getItemCount() {
        // Never more than 16, because the constructor caps the list.
        return cards.size();
    }

    /**
     * Inner, not static, so it can read the adapter's context and prefsHelper. Each card's width
     * is the stored screen width times a per-device fraction, truncated to an int; for example a
     * stored width of 1080 and a fraction of 0.45 give 486 pixels.
     */
    class DetailCardViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView offerHighlightText;
        public TextView iconText;
        public TextView brandNameText;
        public TextView brandHighlightText;
        public ImageView imageView;
        public ImageView logoView;
        public CardView cardView;
        private ImageView statusIcon;
        private TextView statusText;
        /**
         * The status container, icon and text are written only by the coupon and show branches of
         * bindDetailCard; every bind first hides the container.
         */
        private LinearLayout statusContainer;
        public FrameLayout promotedFrame;
        public ConstraintLayout contentLayout;

        public DetailCardViewHolder(@NonNull View itemView) {
            super(itemView);
            float itemPercent = AppUtils.getHorizontalCardDimenForDevice(context);
            int pixelWidth = (int) (prefsHelper.getInt(Links.SCREEN_WIDTH) * itemPercent);
            // The width is fixed in code here, overriding whatever width the inflated layout
            // declares; the height wraps its content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(pixelWidth, RecyclerView.LayoutParams.WRAP_CONTENT));
            titleText = itemView.findViewById(R.id.titleText);
            brandNameText = itemView.findViewById(R.id.brandNameText);
            brandHighlightText = itemView.findViewById(R.id.brandHighlightText);
            iconText = itemView.findViewById(R.id.iconText);
            offerHighlightText = itemView.findViewById(R.id.offerHighlightText);
            imageView = itemView.findViewById(R.id.imageView);
            logoView = itemView.findViewById(R.id.logoView);
            cardView = itemView.findViewById(R.id.cardView);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            promotedFrame = itemView.findViewById(R.id.promotedFrame);
            statusContainer = itemView.findViewById(R.id.status_container);
            statusIcon = itemView.findViewById(R.id.status_icon);
            statusText = itemView.findViewById(R.id.status_text);
        }
    }

    /**
     * Uses the same width rule as the detailed holder; its title comes from the simpleTitleText
     * view.
     */
    class SimpleCardViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView imageView;
        public CardView cardView;

        public SimpleCardViewHolder(@NonNull View itemView) {
            super(itemView);
            float itemPercent = AppUtils.getHorizontalCardDimenForDevice(context);
            int pixelWidth = (int) (prefsHelper.getInt(Links.SCREEN_WIDTH) * itemPercent);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(pixelWidth, RecyclerView.LayoutParams.WRAP_CONTENT));
            imageView = itemView.findViewById(R.id.imageView);
            titleText = itemView.findViewById(R.id.simpleTitleText);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
