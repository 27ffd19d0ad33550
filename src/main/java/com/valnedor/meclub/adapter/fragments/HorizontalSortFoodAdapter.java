/*
 * Adapter for a horizontal row of Food cards on the feast screen, showing at most 16 entries. Each
 * bind fills a card from one Food entry: name, offer highlight, address, cuisines, image and a
 * promoted border. The owning FeastFragment's isOneForOne flag sets the category label when a row
 * is bound. The same flag, read again on tap, decides whether a one-for-one or a book-a-table
 * detail screen is pushed with the food id.
 */
package com.valnedor.meclub.adapter.fragments;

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
import com.valnedor.meclub.fragments.FeastBookTableDetailFragment;
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.fragments.FeastOneForOneFragment;
import com.valnedor.meclub.model.modelFood.Food;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import com.valnedor.meclub.webservices.Links;

public class HorizontalSortFoodAdapter extends RecyclerView.Adapter<HorizontalSortFoodAdapter.HorizontalViewHolder> {
    /**
     * Queried on every bind and on every click to pick the one-for-one or book-a-table mode.
     */
    FeastFragment fragment;
    private Context mContext;
    private ArrayList<Food> horizontalList;
    /**
     * These four fields hold only the most recent click's transaction, manager and detail
     * fragments; each click overwrites them.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager mFragmentManager;
    private Fragment fragmentBookTable;
    private Fragment fragmentOneforOne;
    SharedPreferencesHelper sp;

    public HorizontalSortFoodAdapter(FeastFragment fragment, Context context, ArrayList<Food> arrayList) {
        mContext = context;
        // Lists of 16 or more are copied down to their first 16 entries; shorter lists are kept as
        // the caller's own object, so the adapter shares that list with the caller.
        if(arrayList.size() >= 16){
            horizontalList = new ArrayList<>(arrayList.subList(0,16));
        }else{
            horizontalList = arrayList;
        }
        this.fragment = fragment;
        sp = new SharedPreferencesHelper(mContext);
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_sort_horizontal, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder,final int positionMain) {
        final Food food = horizontalList.get(positionMain);
        // A null entry returns before any view is set, so a recycled holder keeps whatever an
        // earlier bind put in it.
        if (food == null) {
            return;
        }

        if (food.getPromoted()) {
            holder.cardBorder.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the border's layout space for plain cards too.
            holder.cardBorder.setVisibility(View.INVISIBLE);
        }

        holder.tvName.setText(AppUtils.htmlToSpannedLines(food.getName()));
        holder.tvVoucher.setText(AppUtils.htmlToSpannedLines(food.getOfferHightlight()));

        holder.tvInfo1.setText(AppUtils.htmlToSpannedInline(food.getAddress()));

        // Two or more cuisines are joined with ", ", e.g. {"Thai", "Indian"} becomes "Thai,
        // Indian"; a null, empty or single-entry array is passed to AppUtils instead.
        if (food.getCuisines() != null && food.getCuisines().length > 1) {
            String cuisinesName = "";
            for (int i = 0; i < food.getCuisines().length; i++) {
                // The separator goes before every entry after the first, so none trails the last
                // one.
                if (food.getCuisines().length > 1 && i > 0) {
                    cuisinesName += ", ";
                }
                cuisinesName += food.getCuisines()[i];
            }
            holder.tvInfo2.setText(AppUtils.htmlToSpannedLines(cuisinesName));
        }else{
            holder.tvInfo2.setText(AppUtils.convertArrayToStringForCuisine(food.getCuisines()));
        }
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_food));

        // The label follows the fragment's mode at bind time; rows already bound keep their old
        // label until they are rebound.
        if(fragment.isOneForOne()){
            holder.tvCategory.setText(mContext.getResources().getString(R.string._1_for_1_dining));
        }else{
            holder.tvCategory.setText(mContext.getResources().getString(R.string.book_a_table));
        }
        if (food.getImgUrl() != null) {
            // Spaces become %20 before loading; the placeholder shows while loading, and the same
            // image appears if the load fails.
            Glide.with(mContext).load(food.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        } else {
            // Clearing cancels any request still pending for this recycled view, so an older image
            // cannot land after the default is set.
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The listener captures the Food bound to this row, but it reads the one-for-one mode
        // again when the card is tapped.
        holder.card_view.setOnClickListener(view -> {

            if (fragment.isOneForOne()) {
                fragmentOneforOne = new FeastOneForOneFragment();
                Bundle bundle = new Bundle();
                // Appending "" passes the id as a string whatever its type; the two destinations
                // get it under different keys.
                bundle.putString("oneForOneCardId", food.getId() + "");
                fragmentOneforOne.setArguments(bundle);
                // mContext must be an AppCompatActivity, or this cast throws ClassCastException.
                mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                // add keeps the feast screen under the detail, and the back-stack entry lets Back
                // return to it.
                fragmentTransaction.add(R.id.main_fragment_container, fragmentOneforOne);
                fragmentTransaction.commit();
            } else {
                fragmentBookTable = new FeastBookTableDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bookTableCardId", food.getId() + "");
                fragmentBookTable.setArguments(bundle);
                // Same cast requirement as the one-for-one branch.
                mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                // As above, the detail is added on top of the current screen rather than replacing
                // it.
                fragmentTransaction.add(R.id.main_fragment_container, fragmentBookTable);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null entries count as rows too; they bind as untouched holders.
        return horizontalList.size();
    }

    /**
     * Inner rather than static, so its constructor can read the adapter's sp and mContext.
     */
    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout cardBorder;
        public TextView tvName, tvInfo1, tvInfo2, tvCategory, tvVoucher;
        public ImageView thumbnail, icon;
        public CardView card_view;
        public ConstraintLayout layout;

        public HorizontalViewHolder(View view) {
            super(view);
            // Card width is a device-dependent fraction of the stored screen width
            view.setLayoutParams(new RecyclerView.LayoutParams((int)(sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext)), ViewGroup.LayoutParams.WRAP_CONTENT));
            // card_border is the frame that onBindViewHolder shows only for promoted entries.
            cardBorder = (FrameLayout) view.findViewById(R.id.card_border);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvInfo1 = (TextView) view.findViewById(R.id.tvInfo1);
            tvInfo2 = (TextView) view.findViewById(R.id.tvInfo2);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
            card_view = (CardView) view.findViewById(R.id.card_view);
            layout = (ConstraintLayout) view.findViewById(R.id.layout);
        }
    }
}
