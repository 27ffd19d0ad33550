/*
 * Binds each featured entry to a row with a title, an optional banner and a nested horizontal list
 * of cards. The host fragment decides which card adapter the nested list gets, so the same row
 * layout serves both screens. setItems swaps the backing list without notifying. Every bind
 * rebuilds the nested adapter and layout manager from the entry's card array.
 */
package app.home.cards;

import com.melvadex.oneflexi.android.member.R;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.fragments.HotelsListFragment;
import com.valnedor.meclub.fragments.ShopFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.valnedor.meclub.model.modelNew.Featured;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.List;

/**
 * The featured rows of the shop and travel screens: a title, a banner and a horizontal list of the
 * row's cards (cashback/store cards on the shop screen, hotel cards on the travel screen).
 */
public class FeaturedAdapter2 extends RecyclerView.Adapter<FeaturedAdapter2.FeaturedViewHolder> {

    private List<Featured> features;
    private Context context;
    /**
     * Must be a ShopFragment or a HotelsListFragment, because any other fragment makes
     * onBindViewHolder throw ClassCastException.
     */
    private Fragment host;

    public FeaturedAdapter2(Fragment host, Context context, List<Featured> features) {
        this.host = host;
        this.context = context;
        this.features = features;
    }

    /** Replaces the list only; the caller notifies the adapter. */
    public void setItems(List<Featured> features) {
        this.features = features;
    }

    @Override
    public int getItemCount() {
        return features == null ? 0 : features.size();
    }

    @Override
    public FeaturedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.featuredItem, parent, false);
        return new FeaturedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeaturedViewHolder holder, int position) {
        Featured featured = features.get(position);
        // Arrays.asList wraps the card array without copying it, giving a fixed-size list that the
        // card adapter reads directly.
        List<Card> cardList = Arrays.asList(featured.getCard());
        holder.title.setText(featured.getFeatureName());

        // instanceof picks the cash-back adapter for the shop screen, and any other host is cast
        // to HotelsListFragment.
        RecyclerView.Adapter<?> cardAdapter = host instanceof ShopFragment
                ? new CashBackCardAdapter((ShopFragment) host, context, cardList)
                : new HotelCardAdapter((HotelsListFragment) host, context, cardList);
        holder.cardList.setHasFixedSize(true);
        holder.cardList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.cardList.setAdapter(cardAdapter);
        // Nested scrolling is turned off, so the inner horizontal list does not pass its scrolls
        // up to the outer scrolling parent.
        holder.cardList.setNestedScrollingEnabled(false);

        String banner = featured.getBanner();
        // A null or blank banner takes the else branch; the trim here serves only the test.
        if (banner != null && !banner.trim().isEmpty()) {
            // Spaces are encoded before loading, so 'img/a b.jpg' loads as 'img/a%20b.jpg'. The
            // placeholder shows while loading and on error, and center crop fills the banner.
            Glide.with(context)
                    .load(banner.replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.bannerPlaceholder)
                            .error(R.drawable.bannerPlaceholder))
                    .into(holder.bannerImage);
        } else {
            // Clearing cancels any earlier load on this recycled view, so a late image from a
            // previous row cannot replace the placeholder.
            Glide.with(context).clear(holder.bannerImage);
            holder.bannerImage.setImageResource(R.drawable.bannerPlaceholder);
        }
    }

    /**
     * An inner class, not a static one, so each holder keeps a reference to its adapter.
     */
    class FeaturedViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView cardList;
        ImageView bannerImage;

        FeaturedViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.featureTitle);
            cardList = itemView.findViewById(R.id.cardList);
            bannerImage = itemView.findViewById(R.id.bannerImage);
        }
    }
}
