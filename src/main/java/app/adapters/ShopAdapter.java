/*
 * Shows a paged list of Shop entries as cards, with a null entry standing for a trailing loading
 * or retry row. getItemViewType maps each position to a view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder either fills a shop card through bindShop or wires the
 * retry label to the OnRetryListener. The last bound loading holder is kept so showLoading and
 * showLoadError can switch between its progress bar and its retry label; both need a loading row
 * to have been bound first. Tapping a card opens a cashback or a store detail fragment depending
 * on host.isCashback() at that moment.
 */
package app.adapters;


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
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.valnedor.meclub.model.modelShop.Shop;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Consulted only inside the click listener, so the detail type follows the host's state at tap
     * time.
     */
    ShopFragment host;
    SharedPreferencesHelper prefs;
    private ArrayList<Shop> shops;
    /**
     * Called when the retry label of the loading row is tapped.
     */
    private OnRetryListener listener;
    Fragment storeDetailFragment, cashBackFragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int TYPE_SHOP = 0, TYPE_LOADING = 1;
    /**
     * Null until a loading row has been bound; it then holds the most recently bound one.
     */
    private LoadingViewHolder loadingViewHolder;

    public ShopAdapter(ShopFragment host, OnRetryListener listener, Context context,  ArrayList<Shop> shops) {
        this.host = host;
        this.context = context;
        this.prefs = new SharedPreferencesHelper(context);
        this.shops = shops;
        this.listener = listener;
    }

    /**
     * Provide a reference to the views for each data item.
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder.
     */
    public class ShopViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView title;
        public TextView subtitle;
        public TextView brandName;
        public TextView offerHighlight;
        public TextView brandHighlight;
        public TextView textIcon;
        public FrameLayout promoBadge;

        public ImageView image, placeholder;
        public ConstraintLayout root;

        public ShopViewHolder(View v) {
            super(v);

            promoBadge = (FrameLayout) v.findViewById(R.id.promoBadge);
            title = (TextView) v.findViewById(R.id.offerName);
            offerHighlight = (TextView) v.findViewById(R.id.offerHighlight);
            brandName = (TextView) v.findViewById(R.id.brandName);
            brandHighlight = (TextView) v.findViewById(R.id.brandHighlight);
            textIcon = (TextView) v.findViewById(R.id.textIcon);
            subtitle = (TextView) v.findViewById(R.id.subtitle);
            image = (ImageView) v.findViewById(R.id.image);
            placeholder = (ImageView) v.findViewById(R.id.placeholder);
            card = (CardView) v.findViewById(R.id.card);
            root = (ConstraintLayout) v.findViewById(R.id.root);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Returning 0 for a null list means no position is ever requested, so getItemViewType and
        // bindShop can index shops without a null check.
        if (shops == null) {
            return 0;
        }
        return shops.size();
    }

    // A null entry stands for the loading row at the end of the list
    @Override
    public int getItemViewType(int position) {
        Shop shop = shops.get(position);

        if (shop == null) {
            return TYPE_LOADING;
        } else {
            return TYPE_SHOP;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopViewHolder) {
            bindShop((ShopViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            // Remembered so showLoading and showLoadError can change this row later without a
            // rebind.
            loadingViewHolder = (LoadingViewHolder) holder;
            ((LoadingViewHolder) holder).label.setOnClickListener(
                    view -> listener.retry());

        }

    }

    private void bindShop(ShopViewHolder holder, int position) {
        final Shop shop = shops.get(position);
        // With getItemViewType, a null position gets a LoadingViewHolder, so this guard only
        // protects against the list changing between type lookup and binding.
        if (shop == null) {
            return;
        }

        if (shop.getPromoted()) {
            holder.promoBadge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space so promoted and plain cards keep the same layout.
            holder.promoBadge.setVisibility(View.INVISIBLE);
        }

        holder.title.setText(shop.getOfferName());
        holder.subtitle.setText("");
        // The highlight getters must return non-null strings; an empty value hides its view with
        // GONE.
        if (!shop.getOfferHighlight().isEmpty()) {
            holder.offerHighlight.setVisibility(View.VISIBLE);
            holder.offerHighlight.setText(shop.getOfferHighlight());
        } else {
            holder.offerHighlight.setVisibility(View.GONE);
        }
        holder.brandName.setText(shop.getBrandName());
        if (!shop.getBrandHighlight().isEmpty()) {
            holder.brandHighlight.setVisibility(View.VISIBLE);
            holder.brandHighlight.setText(shop.getBrandHighlight());
        } else {
            holder.brandHighlight.setVisibility(View.GONE);
        }

        holder.placeholder.setImageDrawable(context.getResources().getDrawable(R.drawable.iconPlaceholder));
        // The text icon, or the category name when the text icon is empty, is passed through
        // AppUtils.htmlToSpannedLines before display.
        holder.textIcon.setText(AppUtils.htmlToSpannedLines(
                !shop.getTextIcon().isEmpty() ? shop.getTextIcon(): shop.getCategoryName()));

        // Spaces are replaced with %20, for example "a b.png" loads as "a%20b.png"; without a URL
        // the pending Glide load is cleared so it cannot overwrite the placeholder on a recycled
        // holder.
        if (shop.getImgUrl() != null){
            Glide.with(context)
                    .load(shop.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.placeholderImage)
                            .error(R.drawable.placeholderImage))
                    .into(holder.image);
        }else{
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.placeholderImage);
        }

        // The click is set on the whole root layout, not only the card.
        holder.root.setOnClickListener(view -> {

            if(host.isCashback()) {

                cashBackFragment = new ShopCashbackDetailFragment();

                Bundle bundle = new Bundle();
                bundle.putString("cashBackCardID", "" + shop.getId());

                cashBackFragment.setArguments(bundle);

                // The cast requires the context to be an AppCompatActivity; the detail is added on
                // top of the container and put on the back stack so Back returns to the list.
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, cashBackFragment);
                transaction.commit();

            } else {

                storeDetailFragment = new ValneDorStoreDetailFragment();

                Bundle bundle = new Bundle();
                bundle.putString("valneDorID", "" + shop.getId());

                storeDetailFragment.setArguments(bundle);

                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, storeDetailFragment);
                transaction.commit();
            }
        });
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == TYPE_SHOP) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shopItem, parent, false);
            return new ShopViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loadingItem, parent, false);
            return new LoadingViewHolder(v);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.retryLabel);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public void showLoading() {
        // Throws NullPointerException if no loading row has been bound yet.
        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
        loadingViewHolder.label.setVisibility(View.GONE);
    }

    /**
     * Swaps the spinner for the retry label, whose tap calls listener.retry().
     */
    public void showLoadError() {
        loadingViewHolder.progressBar.setVisibility(View.GONE);
        loadingViewHolder.label.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by the owner to reload the failed page.
     */
    public interface OnRetryListener {
        void retry();
    }
}
