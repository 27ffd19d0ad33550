/*
 * Shows a list of Recommend items as fixed-width cards in a RecyclerView and opens a detail screen
 * when a card is tapped. onCreateViewHolder inflates the item layout, and the holder sizes it from
 * the stored screen width. onBindViewHolder fills the texts, badges and image (loaded with Glide)
 * and sets a click listener. At click time the host ShopFragment's isCashback() decides whether a
 * cashback detail or a store detail fragment is added over main_fragment_container and pushed on
 * the back stack.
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
import android.widget.LinearLayout;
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
import com.valnedor.meclub.model.modelFood.Recommend;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read only inside the click listener, so the detail type follows the host's state when the
     * card is tapped, not when it was bound.
     */
    ShopFragment userSession;
    private List<Recommend> recommendations;
    private FragmentManager fragmentManager;
    /**
     * Shared by every card's listener and overwritten on each tap, so these fields only ever hold
     * the most recent navigation.
     */
    private FragmentTransaction transaction;
    private Fragment currentFragment;
    /**
     * Created in the constructor because the inner holder class reads it through the outer
     * instance while sizing each new card.
     */
    SharedPreferencesHelper prefs;

    public RecommendAdapter(ShopFragment userSession, Context context, List<Recommend> recommendations) {
        this.context = context;
        this.recommendations = recommendations;
        this.userSession = userSession;
        this.prefs = new SharedPreferencesHelper(context);
    }

    /**
     * Provide a reference to the views for each data item.
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView title;
        public TextView brandName;
        public TextView offerHighlight;
        public TextView brandHighlight;
        public TextView subtitle;
        public TextView textIcon;
        public FrameLayout promoBadge;
        private LinearLayout legacyBadge;

        public ImageView image, placeholder;
        public ConstraintLayout root;

        public RecommendViewHolder(View v) {
            super(v);
            // Each card is as wide as the stored card width scaled by AppUtils.getHorizontalCardDimenForDevice, with
            // height left to wrap its content; a stored width of 300 and a factor of 0.5 give a
            // 150 pixel card.
            v.setLayoutParams(new RecyclerView.LayoutParams(
            (int) ( prefs.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(context) ),
            RecyclerView.LayoutParams.WRAP_CONTENT));
            title = (TextView) v.findViewById(R.id.offerName);
            offerHighlight = (TextView) v.findViewById(R.id.offerHighlight);
            brandName = (TextView) v.findViewById(R.id.brandName);
            brandHighlight = (TextView) v.findViewById(R.id.brandHighlight);
            textIcon = (TextView) v.findViewById(R.id.textIcon);
            subtitle = (TextView) v.findViewById(R.id.subtitle);
            image = (ImageView) v.findViewById(R.id.image);
            placeholder = (ImageView) v.findViewById(R.id.placeholder);
            promoBadge = (FrameLayout) v.findViewById(R.id.promoBadge);
            legacyBadge = (LinearLayout) v.findViewById(R.id.legacyBadge);
            card = (CardView) v.findViewById(R.id.card);
            root = (ConstraintLayout) v.findViewById(R.id.root);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The list is not null-checked, so it must be non-null before the RecyclerView asks for a
        // count.
        return recommendations.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Recommend recommend = recommendations.get(position);
        // A null entry returns before any view is touched, so a recycled holder keeps whatever its
        // previous binding showed.
        if (recommend == null) {
            return;
        }
        RecommendViewHolder vh = (RecommendViewHolder) holder;

        // Hidden on every bind; nothing in this adapter ever makes this badge visible.
        vh.legacyBadge.setVisibility(View.GONE);

        vh.title.setText(recommend.getOfferName());
        vh.subtitle.setText("");
        // The highlight getters must return non-null strings; an empty one sets the view to GONE
        // so it takes no space in the card.
        if (!recommend.getOfferHighlight().isEmpty()) {
            vh.offerHighlight.setVisibility(View.VISIBLE);
            vh.offerHighlight.setText(recommend.getOfferHighlight());
        } else {
            vh.offerHighlight.setVisibility(View.GONE);
        }
        vh.brandName.setText(recommend.getBrandName());
        if (!recommend.getBrandHighlight().isEmpty()) {
            vh.brandHighlight.setVisibility(View.VISIBLE);
            vh.brandHighlight.setText(recommend.getBrandHighlight());
        } else {
            vh.brandHighlight.setVisibility(View.GONE);
        }

        // The icon placeholder is reset on every bind so a recycled holder starts from the same
        // drawable.
        vh.placeholder.setImageDrawable(context.getResources().getDrawable(R.drawable.iconPlaceholder));
        // Falls back to the category name when the text icon is empty, for example an empty text
        // icon with category "Food" shows "Food".
        vh.textIcon.setText(!recommend.getTextIcon().isEmpty() ? recommend.getTextIcon(): recommend.getCategoryName());

        if (recommend.getPromoted()) {
            vh.promoBadge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so promoted and plain cards lay
            // out the same.
            vh.promoBadge.setVisibility(View.INVISIBLE);
        }


        // Spaces in the URL are replaced with %20 before loading, for example "img/my shop.jpg"
        // becomes "img/my%20shop.jpg"; the same placeholder covers both the loading and the failed
        // state.
        if (recommend.getImgUrl()!= null){

            Glide.with(context)
                    .load(recommend.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.placeholderImage)
                            .error(R.drawable.placeholderImage))
                    .into(vh.image);
        }else{
            // Clearing cancels any load still pending from an earlier binding of this recycled
            // holder, so it cannot later overwrite the placeholder set next.
            Glide.with(context).clear(vh.image);
            vh.image.setImageResource(R.drawable.placeholderImage);
        }

        // The listener captures this item, so each tap uses the id of the item bound at that
        // moment.
        vh.card.setOnClickListener(view -> {

            if(userSession.isCashback()) {

                currentFragment = new ShopCashbackDetailFragment();

                Bundle bundle = new Bundle();
                // The numeric id is turned into a string by concatenation with an empty string.
                bundle.putString("cashBackCardID", "" + recommend.getId());
                currentFragment.setArguments(bundle);

                // The cast requires the adapter's context to be an AppCompatActivity; any other
                // Context throws ClassCastException on tap.
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                // Adding rather than replacing keeps the shop screen under the detail, and the
                // back stack entry lets Back remove the detail again.
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, currentFragment);
                transaction.commit();
            } else {

                currentFragment = new ValneDorStoreDetailFragment();

                Bundle bundle = new Bundle();
                bundle.putString("valneDorID", "" + recommend.getId());
                currentFragment.setArguments(bundle);

                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, currentFragment);
                transaction.commit();
            }

        });
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommendItem, parent, false);

        // The holder constructor applies the card width, so every inflated view is resized before
        // it is bound.
        return new RecommendViewHolder(v);
    }
}
