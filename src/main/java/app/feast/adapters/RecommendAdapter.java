/*
 * Lists recommended offers as fixed-size cards for the feast screen. Each card's width is the
 * screen width stored in preferences times a per-device factor. Its height comes from a boolean
 * resource, and both are fixed when the holder is built. Binding fills the title, highlights,
 * brand and image from a Recommend and hides the content and detail views. Tapping the card opens
 * the one-for-one or book-table detail fragment, depending on the host's isOneForOne at the moment
 * of the tap.
 */
package app.feast.adapters;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;


import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.FeastBookTableDetailFragment;
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.fragments.FeastOneForOneFragment;
import com.valnedor.meclub.model.modelFood.Recommend;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<Recommend> recommends;
    FeastFragment host;
    SharedPreferencesHelper prefs;
    private Context context;

    public RecommendAdapter(FeastFragment host, Context context, List<Recommend> recommends) {
        this.context = context;
        this.recommends = recommends;
        this.host = host;
        // prefs must be ready before any holder is built, because the holder constructor reads the
        // stored screen width from it.
        prefs = new SharedPreferencesHelper(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommendItem, parent, false);

        return new RecommendViewHolder(v);

    }

    @Override
    public int getItemCount() {
        return recommends.size();
    }

    private Fragment oneForOneFragment;
    private Fragment bookTableFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Recommend recommend = recommends.get(position);

        // A null entry leaves the holder unbound.
        if (recommend == null) {
            return;
        }

        // onCreateViewHolder builds only RecommendViewHolder, so this cast holds.
        RecommendViewHolder myholder = (RecommendViewHolder) holder;
        // contentLayout and extraText are hidden on every bind, and nothing in this adapter shows
        // them again.
        myholder.contentLayout.setVisibility(View.GONE);
        myholder.extraText.setVisibility(View.GONE);

        if (recommend.getPromoted()) {
            myholder.promotedBadge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so the card layout doesn't shift for unpromoted
            // offers.
            myholder.promotedBadge.setVisibility(View.INVISIBLE);
        }

        myholder.titleText.setText(recommend.getOfferName());

        if (!recommend.getOfferHighlight().isEmpty()) {
            myholder.highlightText.setVisibility(View.VISIBLE);
            myholder.highlightText.setText(recommend.getOfferHighlight());
        } else {
            myholder.highlightText.setVisibility(View.GONE);
        }

        // The brand name goes through htmlToSpannedLines, while the brand highlight uses
        // htmlToSpannedInline. getBrandHighlight must return a non-null string.
        myholder.brandText.setText(AppUtils.htmlToSpannedLines(recommend.getBrandName()));

        if (!recommend.getBrandHighlight().isEmpty()) {
            myholder.brandHighlightText.setVisibility(View.VISIBLE);
            myholder.brandHighlightText.setText(AppUtils.htmlToSpannedInline(recommend.getBrandHighlight()));
        } else {
            myholder.brandHighlightText.setVisibility(View.GONE);
        }

        myholder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cardIcon));

        if (host.isOneForOne()) {
            // A non-empty text icon from the recommendation wins; otherwise the mode's default
            // label is used.
            myholder.iconText.setText(!recommend.getTextIcon().isEmpty() ? recommend.getTextIcon() : context.getResources().getString(R.string.oneForOneAction));
        } else {
            myholder.iconText.setText(!recommend.getTextIcon().isEmpty() ? recommend.getTextIcon() : context.getResources().getString(R.string.bookTableAction));
        }

        if (recommend.getImgUrl() != null) {
            // Spaces become %20 before loading; for example, "a b.png" loads as "a%20b.png".
            Glide.with(context).load(recommend.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions().transform(new CircleCrop())
                            .placeholder(R.drawable.foodPlaceholder).error(R.drawable.foodPlaceholder)).into(myholder.foodImage);
        } else {
            // Clearing stops a pending load for a recycled card before the placeholder is set.
            Glide.with(context).clear(myholder.foodImage);
            myholder.foodImage.setImageResource(R.drawable.foodPlaceholder);
        }

        // The listener sits on the whole card. The mode is checked at tap time, and the chosen
        // fragment gets the id as a string under its own key. It is added over
        // main_fragment_container on the back stack, and the context must be an AppCompatActivity.
        myholder.card.setOnClickListener(v -> {
            if (host.isOneForOne()) {
                oneForOneFragment = new FeastOneForOneFragment();
                Bundle args = new Bundle();
                args.putString("oneForOneCardId", recommend.getId() + "");
                oneForOneFragment.setArguments(args);
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, oneForOneFragment);
                fragmentTransaction.commit();
            } else {
                bookTableFragment = new FeastBookTableDetailFragment();
                Bundle args = new Bundle();
                args.putString("bookTableCardId", recommend.getId() + "");
                bookTableFragment.setArguments(args);
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, bookTableFragment);
                fragmentTransaction.commit();
            }
        });
    }


    class RecommendViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView highlightText;
        public TextView subtitleText;
        public TextView brandText;
        public TextView iconText;
        public TextView extraText;
        public TextView brandHighlightText;
        public ImageView foodImage;
        public ImageView iconImage;
        public CardView card;
        public ConstraintLayout actionLayout;
        public FrameLayout promotedBadge;
        private LinearLayout contentLayout;

        public RecommendViewHolder(View v) {
            super(v);

            // This reads context and prefs from the adapter, so the constructor must have set
            // both. Width is the stored screen width times the device factor, cast to int; for
            // example, 1080 × 0.8 gives 864. Height is 700 pixels when compactItemHeight is true
            // and 950 otherwise.
            if (context.getResources().getBoolean(R.bool.compactItemHeight)) {
                v.setLayoutParams(new RecyclerView.LayoutParams((int) (prefs.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(context)), 700));
            } else {
                v.setLayoutParams(new RecyclerView.LayoutParams((int) (prefs.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(context)), 950));
            }

            titleText = (TextView) v.findViewById(R.id.titleText);
            highlightText = (TextView) v.findViewById(R.id.highlightText);
            subtitleText = (TextView) v.findViewById(R.id.subtitleText);
            brandText = (TextView) v.findViewById(R.id.brandText);
            brandHighlightText = (TextView) v.findViewById(R.id.brandHighlightText);
            iconText = (TextView) v.findViewById(R.id.actionText);
            extraText = (TextView) v.findViewById(R.id.detailText);

            foodImage = (ImageView) v.findViewById(R.id.itemImage);
            iconImage = (ImageView) v.findViewById(R.id.iconImage);
            contentLayout = (LinearLayout) v.findViewById(R.id.contentLayout);
            card = (CardView) v.findViewById(R.id.card);
            actionLayout = (ConstraintLayout) v.findViewById(R.id.actionLayout);
            promotedBadge = (FrameLayout) v.findViewById(R.id.promotedFrame);
        }
    }
}
