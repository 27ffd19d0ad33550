/*
 * Lists food offers for the feast screen and ends the list with a load-more footer. A null entry
 * in the foods list marks the footer: getItemViewType maps it to the footer type, and
 * onCreateViewHolder inflates the loadMoreItem row for it. Binding the footer stores its holder
 * and wires its text to LoadMoreListener.onLoadMore. The host fragment's isOneForOne flag picks
 * the default action label, and at click time it decides whether tapping a row opens the
 * one-for-one or the book-table detail fragment. showLoading and showEndMessage switch the stored
 * footer between a spinner and its text.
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
import android.widget.ProgressBar;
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
import com.valnedor.meclub.model.modelFood.Food;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class FoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType: 0 for an offer row and 1 for the footer.
     */
    private final int foodViewType = 0;
    private final int footerViewType = 1;
    private ArrayList<Food> foods;
    private FeastFragment host;
    private SharedPreferencesHelper prefs;
    private LoadMoreListener listener;
    private Context context;

    public FoodAdapter(FeastFragment host, LoadMoreListener listener, Context context, ArrayList<Food> foods) {
        this.host = host;
        this.context = context;
        prefs = new SharedPreferencesHelper(context);
        this.foods = foods;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the offer type gets the footer row.
        if (viewType == foodViewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.foodItem, parent, false);

            return new FoodViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loadMoreItem, parent, false);

            return new ProgressViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FoodViewHolder) {
            bindFood((FoodViewHolder) holder, position);
        } else if (holder instanceof ProgressViewHolder) {
            // The holder is kept so showLoading and showEndMessage can reach the footer. This is
            // the only place it is set, so those two methods need a footer row to have been bound
            // first.
            footerHolder = (ProgressViewHolder) holder;
            footerHolder.footerText.setOnClickListener(v -> {
                listener.onLoadMore();
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. An empty list shows no footer either, since the footer is
        // itself a null list entry.
        if (foods == null) return 0;
        return foods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with [food, food, null], positions 0 and 1 are offer rows and position 2 is
        // the footer.
        return foods.get(position) == null ? footerViewType : foodViewType;
    }

    private Fragment oneForOneFragment;
    private Fragment bookTableFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private void bindFood(FoodViewHolder holder, int position) {
        final Food food = foods.get(position);

        // Null entries normally reach the footer holder, but this guard also stops a null from
        // being bound as an offer.
        if (food == null) {
            return;
        }

        if (food.getPromoted()) {
            holder.promotedFrame.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the row layout.
            holder.promotedFrame.setVisibility(View.INVISIBLE);
        }
        holder.titleText.setText(food.getOfferName());
        // The detail text is cleared on every bind, so a recycled row never keeps text from an
        // earlier offer.
        holder.detailText.setText("");

        // getOfferHighlight and getBrandHighlight are used without null checks, so both must
        // return non-null strings. An empty string hides its view with GONE.
        if (!food.getOfferHighlight().isEmpty()) {
            holder.highlightText.setVisibility(View.VISIBLE);
            holder.highlightText.setText(food.getOfferHighlight());
        } else {
            holder.highlightText.setVisibility(View.GONE);
        }

        holder.brandText.setText(food.getBrandName());

        if (!food.getBrandHighlight().isEmpty()) {
            holder.brandHighlightText.setVisibility(View.VISIBLE);
            holder.brandHighlightText.setText(AppUtils.htmlToSpannedLines(food.getBrandHighlight()));
        } else {
            holder.brandHighlightText.setVisibility(View.GONE);
        }

        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cardIcon));

        if (host.isOneForOne()) {
            // A non-empty text icon from the offer wins. Otherwise the default string resource for
            // the current mode is shown.
            holder.actionText.setText(!food.getTextIcon().isEmpty() ? food.getTextIcon() : context.getResources().getString(R.string.oneForOneAction));
        } else {
            holder.actionText.setText(!food.getTextIcon().isEmpty() ? food.getTextIcon() : context.getResources().getString(R.string.bookTableAction));
        }
        if (food.getImgUrl() != null) {
            // Spaces in the URL become %20 before loading; for example, "img/a b.jpg" is loaded as
            // "img/a%20b.jpg".
            Glide.with(context).load(food.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions().transform(new CircleCrop())
                            .placeholder(R.drawable.foodPlaceholder).error(R.drawable.foodPlaceholder)).into(holder.foodImage);
        } else {
            // Clearing the Glide request stops a load started for this holder's earlier offer from
            // landing on it later. The placeholder is then shown instead.
            Glide.with(context).clear(holder.foodImage);
            holder.foodImage.setImageResource(R.drawable.foodPlaceholder);
        }

        // The mode is read again on tap, so the detail screen matches isOneForOne at click time,
        // not at bind time.
        holder.actionLayout.setOnClickListener(v -> {
            if (host.isOneForOne()) {
                oneForOneFragment = new FeastOneForOneFragment();
                Bundle args = new Bundle();
                // The offer id is passed as a string under a key that depends on the mode; for
                // example, id 42 becomes "42".
                args.putString("oneForOneCardId", food.getId() + "");
                oneForOneFragment.setArguments(args);
                // The context must be an AppCompatActivity, or this cast throws.
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                // The detail fragment is added over the list and put on the back stack, so Back
                // removes it and shows the list again.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, oneForOneFragment);
                fragmentTransaction.commit();
            } else {
                bookTableFragment = new FeastBookTableDetailFragment();
                Bundle args = new Bundle();
                args.putString("bookTableCardId", food.getId() + "");
                bookTableFragment.setArguments(args);
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, bookTableFragment);
                fragmentTransaction.commit();
            }
        });
    }

    public class FoodViewHolder extends RecyclerView.ViewHolder {
        public ImageView foodImage;
        public TextView titleText;
        public TextView highlightText;
        public TextView actionText;
        public TextView detailText;
        public TextView brandText;
        public TextView brandHighlightText;
        public ImageView iconImage;
        public CardView card;
        public ConstraintLayout actionLayout;
        public FrameLayout promotedFrame;

        public FoodViewHolder(View v) {
            super(v);

            promotedFrame = (FrameLayout) v.findViewById(R.id.promotedFrame);
            titleText = (TextView) v.findViewById(R.id.titleText);
            highlightText = (TextView) v.findViewById(R.id.highlightText);
            brandText = (TextView) v.findViewById(R.id.brandText);
            brandHighlightText = (TextView) v.findViewById(R.id.brandHighlightText);
            actionText = (TextView) v.findViewById(R.id.actionText);
            detailText = (TextView) v.findViewById(R.id.detailText);

            foodImage = (ImageView) v.findViewById(R.id.itemImage);
            iconImage = (ImageView) v.findViewById(R.id.iconImage);
            card = (CardView) v.findViewById(R.id.card);
            actionLayout = (ConstraintLayout) v.findViewById(R.id.actionLayout);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private ProgressViewHolder footerHolder;

    /**
     * Both footer methods need footerHolder to be set. They toggle the spinner and the text in
     * opposite ways, so only one of the two is visible.
     */
    public void showLoading() {
        footerHolder.progressBar.setVisibility(View.VISIBLE);
        footerHolder.footerText.setVisibility(View.GONE);
    }

    public void showEndMessage() {
        footerHolder.progressBar.setVisibility(View.GONE);
        footerHolder.footerText.setVisibility(View.VISIBLE);
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView footerText;

        public ProgressViewHolder(View v) {
            super(v);
            footerText = v.findViewById(R.id.loadMoreText);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
