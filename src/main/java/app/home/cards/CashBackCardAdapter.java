/*
 * Turns a list of Card objects into fixed-width horizontal cards inflated from itemCategoryCard,
 * and opens a detail screen when one is tapped. Each view holder sizes itself from the stored
 * screen width when it is created. onBindViewHolder then fills texts, the promoted badge and the
 * image for the card at that position. The ShopFragment passed in is asked for its cashback mode
 * on every tap, so one adapter serves both of its modes. The list is held by reference, so whoever
 * owns it must notify the adapter after changing it.
 */
package app.home.cards;




import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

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
import com.valnedor.meclub.fragments.ValneDorStoreDetailFragment;
import com.valnedor.meclub.fragments.ShopCashbackDetailFragment;
import com.valnedor.meclub.fragments.ShopFragment;
import com.valnedor.meclub.model.modelNew.Card;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CashBackCardAdapter extends RecyclerView.Adapter<CashBackCardAdapter.CashBackCardViewHolder> {

    /**
     * Kept by reference; getItemCount and each bind read it live, so changes by the owner show up
     * once the adapter is notified.
     */
    private List<Card> cards;
    private Context context;
    ShopFragment fragment;
    private FragmentManager fragmentManager;
    /**
     * Both are replaced with a fresh manager and transaction on every tap, so nothing carries over
     * between taps.
     */
    private FragmentTransaction transaction;
    private Fragment cashBackFragment, storeDetailFragment;
    /**
     * Created in the constructor because every view holder constructor reads it to size its item,
     * and that happens only after the adapter exists.
     */
    SharedPreferencesHelper preferences;

    public CashBackCardAdapter(ShopFragment fragment, Context context, List<Card> pCards) {
        this.context = context;
        this.cards = pCards;
        this.fragment = fragment;
        preferences = new SharedPreferencesHelper(context);
    }

    @NonNull
    @Override
    public CashBackCardAdapter.CashBackCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemCategoryCard, parent, false);
        CashBackCardAdapter.CashBackCardViewHolder viewHolder = new CashBackCardAdapter.CashBackCardViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CashBackCardAdapter.CashBackCardViewHolder holder, int position) {

        // A null entry returns before any view is touched, so the holder keeps whatever an earlier
        // card left in it.
        Card card = cards.get(position);
        if (card == null) {
            return;
        }

        // Each view whose visibility can vary is set on every bind, because recycled holders keep
        // the state left by the previous card.
        holder.statusLayout.setVisibility(View.GONE);

        if (card.getPromoted()) {
            holder.promotedBadge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the rest of the card does not
            // shift between promoted and plain cards.
            holder.promotedBadge.setVisibility(View.INVISIBLE);
        }

        holder.title.setText(card.getOfferName());
        holder.extraText.setVisibility(View.GONE);

        // The getter's result is used without a null check, so it must return a string; an empty
        // string hides the row.
        if (!card.getOfferHighlight().isEmpty()) {
            holder.highlight.setVisibility(View.VISIBLE);
            holder.highlight.setText(card.getOfferHighlight());
        } else {
            holder.highlight.setVisibility(View.GONE);
        }

        holder.brand.setText(card.getBrandName());

        if (!card.getBrandHighlight().isEmpty()) {
            holder.brandHighlight.setVisibility(View.VISIBLE);
            holder.brandHighlight.setText(card.getBrandHighlight());
        } else {
            holder.brandHighlight.setVisibility(View.GONE);
        }

        // The logo is the shop icon for every card in this adapter.
        holder.logo.setImageDrawable(this.context.getResources().getDrawable(R.drawable.iconShop));

        // An empty text icon falls back to the category name, e.g. text icon "" with category name
        // "Shop" shows "Shop".
        holder.icon.setText(!card.getTextIcon().isEmpty() ? card.getTextIcon() : card.getCategoryName());

        if (card.getImgUrl() != null) {
            // Spaces are replaced before loading, e.g. "shop logo.png" becomes "shop%20logo.png";
            // the placeholder shows while loading and also if the load fails.
            Glide.with(context)
                    .load(card.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.placeholderImage).error(R.drawable.placeholderImage))
                    .into(holder.image);
        } else {
            // Clearing cancels any request still tied to this recycled ImageView, so a late load
            // for an earlier card cannot replace the placeholder.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.placeholderImage);
        }


        holder.card.setOnClickListener(v -> {
            // The mode is read when the card is tapped, not when it was bound, so the destination
            // follows the fragment's current state.
            if (fragment.isCashback()) {
                cashBackFragment = new ShopCashbackDetailFragment();
                Bundle args = new Bundle();
                // Concatenating with "" turns the numeric id into a string, e.g. 42 becomes "42".
                args.putString("cashBackCardID", card.getId() + "");
                cashBackFragment.setArguments(args);
                // The cast only succeeds if the context given to the constructor is an
                // AppCompatActivity.
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                // The transaction uses add rather than replace, so the detail screen is placed
                // over the current one, and the back-stack entry lets Back remove it again.
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, cashBackFragment);
                transaction.commit();

            } else {
                // Same transaction as the cashback branch, but it opens the store-detail fragment
                // and passes the id under its own key.
                storeDetailFragment = new ValneDorStoreDetailFragment();
                Bundle args = new Bundle();
                args.putString("valneDorID", card.getId() + "");
                storeDetailFragment.setArguments(args);
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, storeDetailFragment);
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }


    /**
     * Inner rather than static because its constructor reads the adapter's preferences and
     * context.
     */
    class CashBackCardViewHolder extends RecyclerView.ViewHolder {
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

        public CashBackCardViewHolder(View itemView) {
            // Worked width: a stored 1080 times a device factor of 0.8 gives 864.0, and the cast
            // keeps 864 pixels; the height wraps the content.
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
            // statusLayout is only ever hidden by this adapter.
            statusLayout = itemView.findViewById(R.id.statusLayout);
            card = itemView.findViewById(R.id.cardView);
            promotedBadge = itemView.findViewById(R.id.promotedBadge);
            container = itemView.findViewById(R.id.cardContainer);

        }
    }
}
