/*
 * Binds food offer cards for a RecyclerView and keeps at most the first sixteen offers. Each row
 * shows the offer name, an optional highlight, the brand name and brand highlight (both turned
 * into styled text by AppUtils), a text icon whose default depends on the FeastFragment's
 * one-for-one mode, and a circular image loaded with Glide. A tap opens either a one-for-one or a
 * book-table detail fragment, picked by the same mode check, on top of the main fragment
 * container. Each row's width is set in its view holder from the screen width saved in shared
 * preferences.
 */
package app.adapter;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;


import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.FeastBookTableDetailFragment;
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.fragments.FeastOneForOneFragment;
import com.valnedor.meclub.model.modelFood.Food;

import com.valnedor.meclub.webservices.Links;

import java.util.ArrayList;

public class FoodCardAdapter extends RecyclerView.Adapter<FoodCardAdapter.FoodViewHolder> {
    private Context context;
    private ArrayList<Food> foods;
    /**
     * Its isOneForOne result is read both when a row is bound and again when a card is tapped.
     */
    FeastFragment foodDetails;
    SharedPreferencesHelper prefsHelper;
    private Fragment oneForOneFragment;
    private Fragment bookTableFragment;
    private FragmentManager windowManager;
    /**
     * The last fragment, manager and transaction made by a tap; each tap overwrites them.
     */
    private FragmentTransaction fragmentTransaction;

    public FoodCardAdapter(FeastFragment fragment, Context context, ArrayList<Food> foods) {
        this.context = context;

        // With sixteen or more offers a copy of the first sixteen is kept; with fewer the caller's
        // own list is used, so later changes the caller makes to it show up here.
        if (foods.size() >= 16) { //show only the top 16 results
            this.foods = new ArrayList<>(foods.subList(0, 16));
        }
        else this.foods = foods;

        this.foodDetails = fragment;
        prefsHelper = new SharedPreferencesHelper(context);
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FoodViewHolder viewHolder, final int position) {
        final Food food = foods.get(position);

        // Null entries are skipped without binding the row.
        if (food == null)
            return;

        // The extra layout is always hidden for food cards, as is the icon text below.
        viewHolder.linearLayout.setVisibility(View.GONE);
        if (food.getPromoted())
            viewHolder.frameLayout.setVisibility(View.VISIBLE);
        else viewHolder.frameLayout.setVisibility(View.INVISIBLE); //invisible to take up space

        viewHolder.nameText.setText(food.getOfferName());
        viewHolder.iconText.setVisibility(View.GONE);

        // The highlight row is hidden when the text is empty; the getter must not return null,
        // since isEmpty is called on it directly.
        if (!food.getOfferHighlight().isEmpty()) {
            viewHolder.highlightText.setVisibility(View.VISIBLE);
            viewHolder.highlightText.setText(food.getOfferHighlight());
        }
        else viewHolder.highlightText.setVisibility(View.GONE);

        viewHolder.brandText.setText(AppUtils.htmlToSpannedLines(food.getBrandName()));

        if (!food.getBrandHighlight().isEmpty()) {
            viewHolder.brandHighlightText.setVisibility(View.VISIBLE);
            viewHolder.brandHighlightText.setText(AppUtils.htmlToSpannedLines(food.getBrandHighlight()));
        }
        else viewHolder.brandHighlightText.setVisibility(View.GONE);

        viewHolder.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.foodBadge));

        // The offer's own text icon wins in both modes; only an empty one falls back to the mode's
        // default string.
        if (foodDetails.isOneForOne()) {
            if (!food.getTextIcon().isEmpty())
                viewHolder.textIcon.setText(food.getTextIcon());
            else viewHolder.textIcon.setText(context.getResources().getString(R.string.oneForOneDefaultIcon));
        }
        else {
            if (!food.getTextIcon().isEmpty())
                viewHolder.textIcon.setText(food.getTextIcon());
            else viewHolder.textIcon.setText(context.getResources().getString(R.string.bookTableDefaultIcon));
        }

        // Spaces in the URL are encoded as %20 before loading, and the same placeholder shows both
        // while loading and on error.
        if (food.getImgUrl() != null)
            Glide.with(context).load(food.getImgUrl().replace(" ", "%20").trim()).apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.cardPlaceholder).error(R.drawable.cardPlaceholder)).into(viewHolder.imageView);
        else {
            // Clearing cancels any Glide load still pending on this recycled image view, so a
            // finished request can't later replace the placeholder.
            Glide.with(context).clear(viewHolder.imageView);
            viewHolder.imageView.setImageResource(R.drawable.cardPlaceholder);
        }

        // The id is turned into a String for the bundle. The detail fragment is added rather than
        // swapped in, so the current screen stays underneath, and the back stack entry lets Back
        // remove it again.
        viewHolder.cardView.setOnClickListener(view -> {
            if (foodDetails.isOneForOne()) {
                oneForOneFragment = new FeastOneForOneFragment();
                Bundle bundle = new Bundle();
                bundle.putString("oneForOneCardId", "" + food.getId());
                oneForOneFragment.setArguments(bundle);

                // The context passed to the constructor must be an AppCompatActivity, or this cast
                // throws a ClassCastException when the card is tapped.
                windowManager = ((AppCompatActivity) context).getSupportFragmentManager();
                fragmentTransaction = windowManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, oneForOneFragment);
                fragmentTransaction.commit();
            }
            else {
                bookTableFragment = new FeastBookTableDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bookTableCardId", "" + food.getId());
                bookTableFragment.setArguments(bundle);

                windowManager = ((AppCompatActivity) context).getSupportFragmentManager();
                fragmentTransaction = windowManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, bookTableFragment);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public FoodCardAdapter.FoodViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.foodCardItem, viewGroup, false);
        return new FoodViewHolder(view);
    }

    class FoodViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, highlightText, brandText, brandHighlightText, iconText, textIcon;
        public ImageView imageView, badgeImage;
        public CardView cardView;
        public ConstraintLayout constraintLayout;
        public FrameLayout frameLayout;
        private LinearLayout linearLayout;

        public FoodViewHolder(View view) {
            super(view);
            // Width is the stored screen width times the device factor, truncated to an int; for
            // example a stored width of 1000 and a factor of 0.45 gives 450 pixels. Height wraps
            // the content.
            view.setLayoutParams(new RecyclerView.LayoutParams((int)(prefsHelper.getInt(Links.SCREEN_WIDTH)*AppUtils.getHorizontalCardDimenForDevice(context)), RecyclerView.LayoutParams.WRAP_CONTENT));

            frameLayout = view.findViewById(R.id.promotedFrame);

            nameText = view.findViewById(R.id.offerName);
            highlightText = view.findViewById(R.id.offerHighlight);
            brandText = view.findViewById(R.id.brandName);
            brandHighlightText = view.findViewById(R.id.brandHighlight);
            textIcon = view.findViewById(R.id.textIcon);
            iconText = view.findViewById(R.id.iconText);
            imageView = view.findViewById(R.id.offerImage);
            badgeImage = view.findViewById(R.id.badgeImage);
            linearLayout = view.findViewById(R.id.extraLayout);
            cardView = view.findViewById(R.id.foodCard);
            constraintLayout = view.findViewById(R.id.cardContent);
        }
    }
}
