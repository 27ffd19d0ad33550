/*
 * Shows a horizontal row of shop cards from a list of Card objects and opens a detail screen when
 * a card is tapped. Each view holder sizes its item from the screen width stored in
 * SharedPreferencesHelper. onBindViewHolder fills the texts, the promoted border and a thumbnail
 * loaded with Glide. On a tap, the owning ShopFragment is asked whether it is in cashback mode,
 * and either a cashback or a store detail fragment is added over the main container with a back
 * stack entry. The Context passed to the constructor must be an AppCompatActivity for those taps
 * to work.
 */
package com.valnedor.meclub.adapter.feature;

import android.content.Context;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.fragments.ShopCashbackDetailFragment;
import com.valnedor.meclub.fragments.ShopFragment;
import com.valnedor.meclub.fragments.ShopValneDorStoreDetailFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class HorizontalFeatureShopAdapter extends RecyclerView.Adapter<HorizontalFeatureShopAdapter.HorizontalViewHolder> {

    /**
     * These fields hold the manager, transaction and detail fragment from the most recent tap;
     * each click overwrites them.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager mFragmentManager;
    private Fragment fragmentCashback, fragmentValnedorStore;

    /**
     * The owning screen is asked on every tap, so its cashback mode at click time, not at bind
     * time, decides which detail screen opens.
     */
    ShopFragment fragment;

    /**
     * The list is stored by reference, not copied, so later changes by the caller appear once the
     * adapter is notified.
     */
    private List<Card> horizontalList;

    /**
     * This is an inner (non-static) class so that its constructor can read the adapter's sp and
     * mContext; the adapter constructor sets both before RecyclerView creates any holder.
     */
    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvInfo1, tvInfo2, tvCategory, tvVoucher;
        public ImageView thumbnail, icon;
        public CardView card_view;
        public FrameLayout cardBorder;
        public ConstraintLayout layout;

        /**
         * Before looking up its child views, the constructor sets the item width to the stored
         * screen width times a device-dependent factor, cast to int. For example, 1080 × 0.45
         * gives 486 pixels. Height wraps the content.
         */
        public HorizontalViewHolder(View view) {
            super(view);
            // For horizontal list items

            view.setLayoutParams(new RecyclerView.LayoutParams(
                    (int) (sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext)), RecyclerView.LayoutParams.WRAP_CONTENT));

            tvName = (TextView) view.findViewById(R.id.tvName);
            tvInfo1 = (TextView) view.findViewById(R.id.tvInfo1);
            tvInfo2 = (TextView) view.findViewById(R.id.tvInfo2);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
            card_view = (CardView) view.findViewById(R.id.card_view);
            cardBorder = (FrameLayout) view.findViewById(R.id.card_border);
            layout = (ConstraintLayout) view.findViewById(R.id.layout);
        }
    }

    SharedPreferencesHelper sp;
    /**
     * sp is built here and then read by every view holder to size its item.
     */
    public HorizontalFeatureShopAdapter(ShopFragment fragment, Context context, List<Card> horizontalList) {
        this.mContext = context;
        this.horizontalList = horizontalList;
        this.fragment = fragment;
        sp = new SharedPreferencesHelper(context);
    }

    private Context mContext;

    @Override
    public HorizontalViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_item_sort_horizontal, parent, false);
        return new HorizontalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HorizontalViewHolder holder, final int position) {
        final Card card = horizontalList.get(position);
        // A null entry returns early, so a recycled holder keeps the texts, image and click
        // listener from its previous binding.
        if (card == null) {
            return;
        }

        // INVISIBLE rather than GONE keeps the border's layout space on cards that are not
        // promoted.
        if(card.getPromoted()){
            holder.cardBorder.setVisibility(View.VISIBLE);
        } else{
            holder.cardBorder.setVisibility(View.INVISIBLE);
        }

        holder.tvName.setText(AppUtils.htmlToSpannedLines(card.getName()));
        holder.tvVoucher.setText(AppUtils.htmlToSpannedLines(card.getOfferHightlight()));
        holder.tvInfo1.setText(AppUtils.htmlToSpannedLines(card.getTitle()));
        holder.tvInfo2.setText(AppUtils.htmlToSpannedLines(card.getDescription()));
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_shop));
        holder.tvCategory.setText(AppUtils.htmlToSpannedLines(card.getCategoryName()));

        // Spaces in the URL are replaced with %20 before loading. CenterCrop fills the thumbnail,
        // and the same image serves as placeholder and error fallback.
        if (card.getImgUrl() != null) {
            Glide.with(mContext).load(card.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                        .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        } else {
            // Clearing cancels any Glide request still pending from an earlier binding of this
            // recycled view, so it cannot overwrite the fallback image set next.
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The lambda captures this binding's card, so a tap opens the card the holder currently
        // shows.
        holder.card_view.setOnClickListener(view -> {
            if (fragment.isCashback()) {
                fragmentCashback = new ShopCashbackDetailFragment();
                Bundle bundle = new Bundle();
                // The id is sent as a String by concatenation; for example, id 42 becomes "42".
                bundle.putString("cashBackCardID", "" + card.getId());
                fragmentCashback.setArguments(bundle);

                // The cast throws ClassCastException if the adapter was built with a Context that
                // is not an AppCompatActivity.
                mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                // add, not replace, leaves the current screen underneath. The unnamed back stack
                // entry lets Back remove the detail fragment.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentCashback);
                fragmentTransaction.commit();

            } else {
                fragmentValnedorStore = new ShopValneDorStoreDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("valneDorID", "" + card.getId());
                fragmentValnedorStore.setArguments(bundle);

                mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentValnedorStore);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so a null list passed to the constructor
        // fails here.
        return horizontalList.size();
    }
}
