/*
 * Binds Card objects into itemCategoryCard views for a FeastFragment and opens a feast detail
 * screen when a card is tapped. The fragment's isOneForOne mode is read twice. At bind time it
 * picks the fallback icon text, and on each tap it picks which detail fragment to push with the
 * card id. Each holder is sized from the stored screen width when created. Every bind hides the
 * status and extra rows, so recycled holders start from the same state.
 */
package app.home.cards;





import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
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
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.model.modelNew.Card;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FeastCardAdapter extends RecyclerView.Adapter<FeastCardAdapter.FeastCardViewHolder> {
    private Context context;
    /**
     * Kept by reference; getItemCount and each bind read it live, so the owner must notify the
     * adapter after changing it.
     */
    private List<Card> cards;
    FeastFragment fragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Replaced on every tap, so only the most recently opened detail fragment is kept here.
     */
    private Fragment feastFragment, bookTableFragment;
    /**
     * Every holder constructor reads it to size its item.
     */
    SharedPreferencesHelper preferences;

    public FeastCardAdapter(FeastFragment fragment, Context context, List<Card> categoryModelList) {
        new ArrayList<>();
        this.context = context;
        this.cards = categoryModelList;
        this.fragment = fragment;
        preferences = new SharedPreferencesHelper(context);
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FeastCardViewHolder holder, int position) {
        // A null entry returns before any view is touched, so the holder keeps its earlier
        // content.
        Card card = this.cards.get(position);
        if (card == null) {
            return;
        }
        // Both rows are hidden on every bind, and this adapter never shows them.
        holder.statusLayout.setVisibility(View.GONE);
        holder.extraText.setVisibility(View.GONE);
        if (card.getPromoted()) {
            holder.promotedBadge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so the layout does not shift between promoted and
            // plain cards.
            holder.promotedBadge.setVisibility(View.INVISIBLE);
        }

        holder.title.setText(card.getOfferName());

        // The getter's result must be non-null; an empty string hides the row.
        if (!card.getOfferHighlight().isEmpty()) {
            holder.highlight.setVisibility(View.VISIBLE);
            holder.highlight.setText(card.getOfferHighlight());
        } else {
            holder.highlight.setVisibility(View.GONE);
        }

        holder.brand.setText(card.getBrandName());

        if (!card.getBrandHighlight().isEmpty()) {
            holder.brandHighlight.setVisibility(View.VISIBLE);
            // The brand highlight is converted with htmlToSpannedLines, while the offer highlight
            // above is set as plain text.
            holder.brandHighlight.setText(AppUtils.htmlToSpannedLines(card.getBrandHighlight()));
        } else {
            holder.brandHighlight.setVisibility(View.GONE);
        }

        // The logo is the feast icon for every card in this adapter.
        holder.logo.setImageDrawable(this.context.getResources().getDrawable(R.drawable.iconFeast));

        // A non-empty text icon wins in both modes; when it is empty, one-for-one mode shows the
        // oneForOne string and the other mode shows the bookTable string.
        if (this.fragment.isOneForOne()) {
            holder.icon.setText(!card.getTextIcon().isEmpty() ? card.getTextIcon() : this.context.getResources().getString(R.string.oneForOne));

        } else {
            holder.icon.setText(!card.getTextIcon().isEmpty() ? card.getTextIcon() : this.context.getResources().getString(R.string.bookTable));
        }

        if (card.getImgUrl() != null) {
            // Spaces are replaced before loading, e.g. "table one.png" becomes "table%20one.png";
            // the placeholder covers both loading and failure.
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
            // The mode is read again at tap time, so if it changed after binding, the destination
            // follows the new mode while the icon text still shows the old one.
            if (fragment.isOneForOne()) {
                feastFragment = new FeastOneForOneFragment();
                Bundle args = new Bundle();
                // The id is turned into a string, e.g. 7 becomes "7"; each destination receives it
                // under its own key.
                args.putString("oneForOneCardId", card.getId() + "");
                feastFragment.setArguments(args);
                // The cast only succeeds if the context given to the constructor is an
                // AppCompatActivity.
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                // Adding rather than replacing puts the detail screen over the feast list, and the
                // back-stack entry lets Back remove it.
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, feastFragment);
                transaction.commit();
            } else {
                bookTableFragment = new FeastBookTableDetailFragment();
                Bundle args = new Bundle();
                args.putString("bookTableCardId", card.getId() + "");
                bookTableFragment.setArguments(args);
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, bookTableFragment);
                transaction.commit();
            }
        });
    }

    @NonNull
    @Override
    public FeastCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type, using the same layout that CashBackCardAdapter inflates.
        @SuppressLint("RestrictedApi") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemCategoryCard, parent, false);
        return new FeastCardViewHolder(view);
    }

    /**
     * Inner rather than static because its constructor reads the adapter's preferences and
     * context.
     */
    class FeastCardViewHolder extends RecyclerView.ViewHolder {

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

        public ConstraintLayout container;

        public FeastCardViewHolder(@NonNull View itemView) {
            // Worked width: a stored 720 times a factor of 0.5 gives 360 pixels after the cast.
            super(itemView);
            // Item width comes from a stored preference, scaled by a device factor
            itemView.setLayoutParams(new RecyclerView.LayoutParams((int) (preferences.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(context)), ViewGroup.LayoutParams.WRAP_CONTENT));

            promotedBadge = itemView.findViewById(R.id.promotedBadge);
            title = itemView.findViewById(R.id.titleText);
            highlight = itemView.findViewById(R.id.highlightText);
            brand = itemView.findViewById(R.id.brandText);
            brandHighlight = itemView.findViewById(R.id.brandHighlightText);
            icon = itemView.findViewById(R.id.iconText);
            extraText = itemView.findViewById(R.id.extraText);
            image = itemView.findViewById(R.id.cardImage);
            logo = itemView.findViewById(R.id.logoImage);
            statusLayout = itemView.findViewById(R.id.statusLayout);
            card = itemView.findViewById(R.id.cardView);
            container = itemView.findViewById(R.id.cardContainer);
        }
    }
}
