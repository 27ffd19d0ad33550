package app.home.cards;

import app.res.DrawableIds;

import app.res.IdIds;

import res.ViewIds;

import app.util.AppUtils;

import images.ImageLoader;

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
import com.valnedor.meclub.fragments.StoreDetailFragment;
import com.valnedor.meclub.fragments.ShopCashbackDetailFragment;
import com.valnedor.meclub.fragments.ShopFragment;
import com.valnedor.meclub.model.modelNew.Card;

import transforms.CircleCropTransform;

import prefs.PrefKeys;

import requests.RequestOptions;

import java.util.List;

/**
 * Adapter for shop cards. Every card gets the shop logo. A click opens the cashback detail or the
 * store detail, depending on the fragment's state at click time.
 */
public class CashBackCardAdapter extends RecyclerView.Adapter<CashBackCardAdapter.CashBackCardViewHolder> {

    private List<Card> cards;
    private Context context;
    ShopFragment fragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment cashBackFragment, storeDetailFragment;
    SharedPreferencesHelper preferences;

    /**
     * The list is kept by reference, with no copy or null check. A null list makes getItemCount
     * throw.
     */
    public CashBackCardAdapter(ShopFragment fragment, Context context, List<Card> pCards) {
        this.context = context;
        this.cards = pCards;
        this.fragment = fragment;
        preferences = new SharedPreferencesHelper(context);
    }

    @NonNull
    @Override
    public CashBackCardAdapter.CashBackCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ViewIds.itemCategoryCard, parent, false);
        CashBackCardAdapter.CashBackCardViewHolder viewHolder = new CashBackCardAdapter.CashBackCardViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CashBackCardAdapter.CashBackCardViewHolder holder, int position) {

        Card card = cards.get(position);
        // A null entry leaves the recycled holder's previous content and click listener in place.
        if (card == null) {
            return;
        }

        // These views are never shown in this adapter, so they are hidden on every bind to undo
        // any state left on a recycled holder.
        holder.statusLayout.setVisibility(View.GONE);

        if (card.getPromoted()) {
            holder.promotedBadge.setVisibility(View.VISIBLE);
        } else {
            holder.promotedBadge.setVisibility(View.INVISIBLE);
        }

        holder.title.setText(card.getOfferName());
        holder.extraText.setVisibility(View.GONE);

        if (!card.getOfferHighlight().isEmpty()) {
            holder.highlight.setVisibility(View.VISIBLE);
            holder.highlight.setText(card.getOfferHighlight());
        } else {
            holder.highlight.setVisibility(View.GONE);
        }

        holder.brand.setText(card.getBrandName());

        if (!card.getBrandHighlight().isEmpty()) {
            holder.brandHighlight.setVisibility(View.VISIBLE);
            // Plain text here, unlike the feast adapter, which parses the brand highlight as HTML.
            holder.brandHighlight.setText(card.getBrandHighlight());
        } else {
            holder.brandHighlight.setVisibility(View.GONE);
        }

        holder.logo.setImageDrawable(this.context.getResources().getDrawable(DrawableIds.iconShop));

        // An empty text icon falls back to the category name, which is set without a null check.
        holder.icon.setText(!card.getTextIcon().isEmpty() ? card.getTextIcon() : card.getCategoryName());

        if (card.getImgUrl() != null) {
            ImageLoader.with(context)
                    .load(card.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions().transform(new CircleCropTransform()).placeholder(DrawableIds.placeholderImage).error(DrawableIds.placeholderImage))
                    .into(holder.image);
        } else {
            holder.image.setImageResource(DrawableIds.placeholderImage);
        }


        holder.card.setOnClickListener(v -> {
            // Cashback state is read when the card is tapped, not when it is bound.
            if (fragment.isCashbackActive()) {
                cashBackFragment = new ShopCashbackDetailFragment();
                Bundle args = new Bundle();
                // Both screens receive the same card ID under different keys. Each key must match
                // the argument name its fragment reads.
                args.putString("cashBackCardID", card.getId() + "");
                cashBackFragment.setArguments(args);
                // This cast throws if the context is not an AppCompatActivity.
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                transaction = fragmentManager.q();
                // The back-stack entry lets Back return to the shop list.
                transaction.g(null);
                transaction.b(IdIds.fragmentContainer, cashBackFragment);
                transaction.i();

            } else {
                storeDetailFragment = new StoreDetailFragment();
                Bundle args = new Bundle();
                args.putString("valneDorID", card.getId() + "");
                storeDetailFragment.setArguments(args);
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                transaction = fragmentManager.q();
                transaction.g(null);
                transaction.b(IdIds.fragmentContainer, storeDetailFragment);
                transaction.i();
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }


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
            super(itemView);
            // Item width comes from a stored preference, scaled by a device factor
            itemView.setLayoutParams(new RecyclerView.LayoutParams((int) (preferences.getInt(PrefKeys.CARD_WIDTH) * AppUtils.getDimAlpha(context)), ViewGroup.LayoutParams.WRAP_CONTENT));

            title = itemView.findViewById(IdIds.titleText);
            highlight = itemView.findViewById(IdIds.highlightText);
            brand = itemView.findViewById(IdIds.brandText);
            brandHighlight = itemView.findViewById(IdIds.brandHighlightText);
            icon = itemView.findViewById(IdIds.iconText);
            extraText = itemView.findViewById(IdIds.extraText);
            image = itemView.findViewById(IdIds.cardImage);
            logo = itemView.findViewById(IdIds.logoImage);
            statusLayout = itemView.findViewById(IdIds.statusLayout);
            card = itemView.findViewById(IdIds.cardView);
            promotedBadge = itemView.findViewById(IdIds.promotedBadge);
            container = itemView.findViewById(IdIds.cardContainer);

        }
    }
}
