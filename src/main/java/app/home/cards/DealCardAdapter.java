/*
 * Binds a mixed list of Card objects into itemDealCard views, deciding for each card which of its
 * fields fill the title, highlight and brand rows, and which logo and icon text to show. The
 * choice follows the card's category ID string and, for ID "4", its subcategory. A final fallback
 * branch also drives a status row from the card's highlight style. Each holder is sized from the
 * stored screen width when it is created, and taps are passed to the owning HomeFragment through
 * openDetail instead of being handled here.
 */
package app.home.cards;





import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.HomeFragment;
import com.valnedor.meclub.model.modelNew.Card;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class DealCardAdapter extends RecyclerView.Adapter<DealCardAdapter.DealCardViewHolder> {

    /**
     * Kept by reference; getItemCount and each bind read it live, so the owner must notify the
     * adapter after changing it.
     */
    private List<Card> cards;
    private Context context;
    HomeFragment fragment;
    /**
     * Every holder constructor reads it to size its item.
     */
    SharedPreferencesHelper preferences;

    public DealCardAdapter(HomeFragment fragment, Context context, List<Card> pCards) {
        new ArrayList<>();
        this.context = context;
        this.fragment = fragment;
        this.cards = pCards;
        preferences = new SharedPreferencesHelper(context);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DealCardAdapter.DealCardViewHolder holder, int index) {
        // A null entry returns before any view is touched, so the holder keeps its earlier
        // content.
        Card card = cards.get(index);
        if (card == null) {
            return;
        }


        if (card.getPromoted()) {
            holder.promotedBadge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so the layout does not shift between promoted and
            // plain cards.
            holder.promotedBadge.setVisibility(View.INVISIBLE);
        }

        // These are the defaults for the branches below; a branch that does not assign them leaves
        // the iconFeast logo and empty texts.
        int img = R.drawable.iconFeast;
        String icon = "";
        // textState stays empty unless the fallback branch finds a highlight text.
        String textState = "";

        // Hidden first because only the fallback branch can show it; every other branch relies on
        // this reset when a holder is recycled.
        holder.statusLayout.setVisibility(View.GONE);

        // IDs are compared as strings after a null check, so a card with a null ID reaches the
        // final else branch.
        if (card.getCategoryID() != null && card.getCategoryID().equals("3")) {
            // An empty text icon falls back to the oneForOne string.
            icon = !card.getTextIcon().isEmpty() ? card.getTextIcon() : context.getResources().getString(R.string.oneForOne);
            img = R.drawable.iconFeast;

            holder.title.setText(card.getOfferName());

            if (!card.getOfferHighlight().isEmpty()) {
                holder.highlight.setVisibility(View.VISIBLE);
                holder.highlight.setText(card.getOfferHighlight());
            } else {
                holder.highlight.setVisibility(View.GONE);
            }

            holder.brand.setText(card.getBrandName());

            if (!card.getBrandHighlight().isEmpty()) {
                holder.brandHighlight.setVisibility(View.VISIBLE);
                // Here the brand highlight goes through AppUtils.htmlToSpannedInline, while the
                // shop and fallback branches set it as plain text.
                holder.brandHighlight.setText(AppUtils.htmlToSpannedInline(card.getBrandHighlight()));
            } else {
                holder.brandHighlight.setVisibility(View.GONE);
            }

        } else if (card.getCategoryID() != null && card.getCategoryID().equals("4")) {
            // Only subcategories "7" and "8" set anything. For any other subcategory under ID "4",
            // no text view is set, so the holder keeps its earlier texts, the logo stays iconFeast
            // and the icon text is empty.
            if (card.getSubCategory() != null && card.getSubCategory().equals("7")) {
                img = R.drawable.iconHotel;
                icon = card.getTextIcon();

                // Hotel cards show both highlight rows and fill them with the hotel highlight and
                // country, even when those are empty.
                holder.title.setText(card.getHotelName());
                holder.highlight.setVisibility(View.VISIBLE);
                holder.highlight.setText(card.getHotelHighlight());
                holder.brand.setText(card.getHotelCity());
                holder.brandHighlight.setVisibility(View.VISIBLE);
                holder.brandHighlight.setText(card.getHotelCountry());

            } else if (card.getSubCategory() != null && card.getSubCategory().equals("8")) {

                img = R.drawable.iconFlight;
                icon = card.getTextIcon();

                // The destination city is the title and the destination country fills the brand
                // row.
                holder.title.setText(card.getFlightToCity());
                // Flight cards always show the highlight row, even when the text is empty.
                holder.highlight.setVisibility(View.VISIBLE);
                holder.highlight.setText(card.getFlightHighlight());
                holder.brand.setText(card.getFlightToCountry());

                // Flight cards show no brand-highlight row.
                holder.brandHighlight.setVisibility(View.GONE);

            }
        } else if (card.getCategoryID() != null && card.getCategoryID().equals("2")) {
            // This branch uses the shop logo and otherwise follows the fallback's text rules, but
            // it has no status row.
            img = R.drawable.iconShop;

            holder.title.setText(card.getOfferName());

            if (!card.getOfferHighlight().isEmpty()) {
                holder.highlight.setVisibility(View.VISIBLE);
                holder.highlight.setText(card.getOfferHighlight());
            } else {
                holder.highlight.setVisibility(View.GONE);
            }

            // An empty text icon falls back to the category name, e.g. "" with category name
            // "Shop" shows "Shop".
            icon = !card.getTextIcon().isEmpty() ? card.getTextIcon() : card.getCategoryName();
            holder.brand.setText(card.getBrandName());

            if (!card.getBrandHighlight().isEmpty()) {
                holder.brandHighlight.setVisibility(View.VISIBLE);
                holder.brandHighlight.setText(card.getBrandHighlight());
            } else {
                holder.brandHighlight.setVisibility(View.GONE);
            }


        } else if (card.getCategoryID() != null && card.getCategoryID().equals("5")) {
            // For this ID the show date fills the highlight row and the offer name fills the brand
            // row, while the brand highlight is hidden.
            img = R.drawable.iconShow;
            holder.title.setText(card.getShowName());

            // The show date must be non-null, since isEmpty is called on it directly.
            if (!card.getShowDate().isEmpty()) {
                holder.highlight.setVisibility(View.VISIBLE);
                holder.highlight.setText(card.getShowDate());
            } else {
                holder.highlight.setVisibility(View.GONE);
            }

            icon = card.getTextIcon();
            holder.brand.setText(card.getOfferName());
            holder.brandHighlight.setVisibility(View.GONE);
        } else {
            // Logs the card's string form for any category not matched above, including a null ID.
            Log.i("HCT", "onBindViewHolder: " + card);

            holder.title.setText(card.getOfferName());

            if (!card.getOfferHighlight().isEmpty()) {
                holder.highlight.setVisibility(View.VISIBLE);
                holder.highlight.setText(card.getOfferHighlight());
            } else {
                holder.highlight.setVisibility(View.GONE);
            }

            icon = !card.getTextIcon().isEmpty() ? card.getTextIcon() : card.getCategoryName();
            // iconDeal replaces the iconFeast default for unmatched categories.
            img = R.drawable.iconDeal;
            holder.brand.setText(card.getBrandName());
            if (!card.getBrandHighlight().isEmpty()) {
                holder.brandHighlight.setVisibility(View.VISIBLE);
                holder.brandHighlight.setText(card.getBrandHighlight());
            } else {
                holder.brandHighlight.setVisibility(View.GONE);
            }

            // A null or empty style skips the switch, so the status row stays hidden from the
            // earlier reset and textState stays empty.
            if (card.getHighlightStyle() != null && !card.getHighlightStyle().isEmpty()) {
                switch (card.getHighlightStyle()) {
                    // ending-soon and going-fast share the highlight background and differ only in
                    // their image.
                    case "ending-soon":
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setBackgroundResource(R.drawable.bgStatusHighlight);
                        holder.statusImage.setVisibility(View.VISIBLE);
                        holder.statusImage.setImageResource(R.drawable.iconEndingSoon);
                        break;
                    case "going-fast":
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setBackgroundResource(R.drawable.bgStatusHighlight);
                        holder.statusImage.setVisibility(View.VISIBLE);
                        holder.statusImage.setImageResource(R.drawable.iconGoingFast);
                        break;
                    // These three styles share the inactive background with no image, e.g.
                    // "redeemed" sets bgStatusInactive and hides statusImage.
                    case "expired":
                    case "fully-redeemed":
                    case "redeemed":
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setBackgroundResource(R.drawable.bgStatusInactive);
                        holder.statusImage.setVisibility(View.GONE);
                        break;
                    case "new":
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setBackgroundResource(R.drawable.bgStatusNew);
                        holder.statusImage.setVisibility(View.GONE);
                        break;
                    // An unknown style hides the row again; its highlight text is still stored
                    // below, but it is not visible.
                    default:
                        holder.statusLayout.setVisibility(View.GONE);
                        break;
                }
                // The text is taken for any non-empty style, including unknown ones.
                if (card.getHighlightText() != null) {
                    textState = card.getHighlightText();
                }
            }

            // Set on every fallback bind, so an empty textState clears text left on a recycled
            // holder.
            holder.statusText.setText(textState);
        }

        // img holds the drawable chosen by whichever branch ran.
        holder.logo.setImageDrawable(context.getResources().getDrawable(img));
        // The icon text goes through htmlToSpannedLines whichever branch set it.
        holder.icon.setText(AppUtils.htmlToSpannedLines(icon));
        // extraText is never shown by this adapter.
        holder.extraText.setVisibility(View.GONE);

        // Spaces are replaced before loading, e.g. "deal pic.jpg" becomes "deal%20pic.jpg"; the
        // placeholder covers both loading and failure.
        if (card.getImgUrl() != null) {
            Glide.with(context)
                    .load(card.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.placeholderImage).error(R.drawable.placeholderImage))
                    .into(holder.image);
        } else {
            // Cancels any load still tied to this recycled view, so a late result for an earlier
            // card cannot replace the placeholder.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.placeholderImage);
        }

        holder.card.setOnClickListener(v -> {
            // Passes the id, category ID, subcategory and feast type so HomeFragment can choose
            // the detail screen; the lambda captures the card bound at this position.
            fragment.openDetail(card.getId(), card.getCategoryID(), card.getSubCategory(), card.getFeastType());
        });
    }

    @NonNull
    @Override
    public DealCardAdapter.DealCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
        // There is only one view type, and the second argument is not read.
        @SuppressLint({"RestrictedApi", "LocalSuppress"}) View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemDealCard, parent, false);
        DealCardAdapter.DealCardViewHolder viewHolder = new DealCardAdapter.DealCardViewHolder(view);
        return viewHolder;
    }

    /**
     * Inner rather than static because its constructor reads the adapter's preferences and
     * context.
     */
    class DealCardViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView highlight;
        public TextView brand;
        public TextView brandHighlight;
        public TextView icon;
        public TextView extraText;
        public ImageView image;
        public ImageView logo;
        public CardView card;
        public FrameLayout promotedBadge;
        private LinearLayout statusLayout;
        private ImageView statusImage;
        private TextView statusText;
        public ConstraintLayout container;

        public DealCardViewHolder(@NonNull View itemView) {
            // Worked width: a stored 1080 times a factor of 0.8 gives 864 pixels after the cast;
            // the height wraps the content.
            super(itemView);
            // Item width comes from a stored preference, scaled by a device factor
            itemView.setLayoutParams(new RecyclerView.LayoutParams((int) (preferences.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(context)), ViewGroup.LayoutParams.WRAP_CONTENT));

            title = itemView.findViewById(R.id.titleText);
            highlight = itemView.findViewById(R.id.highlightText);
            brand = itemView.findViewById(R.id.brandText);
            brandHighlight = itemView.findViewById(R.id.brandHighlightText);
            icon = itemView.findViewById(R.id.iconText);
            extraText = itemView.findViewById(R.id.extraText);
            image = itemView.findViewById(R.id.cardImage);
            logo = itemView.findViewById(R.id.logoImage);
            card = itemView.findViewById(R.id.cardView);
            promotedBadge = itemView.findViewById(R.id.promotedBadge);
            container = itemView.findViewById(R.id.cardContainer);
            // These three status views are changed only in the fallback branch's highlight-style
            // handling, apart from the reset on each bind.
            statusLayout = itemView.findViewById(R.id.statusLayout);
            statusImage = itemView.findViewById(R.id.statusImage);
            statusText = itemView.findViewById(R.id.statusText);
        }
    }
}
