/*
 * Feeds a horizontal RecyclerView of Recommend items inside a FeastFragment, one fixed-width card
 * per item. The holder takes its width from a screen width kept in SharedPreferencesHelper.
 * onBindViewHolder fills the texts, promoted border and Glide image, then wires a tap. The owning
 * fragment's isOneForOne flag picks the category label at bind time and, read again at tap time,
 * the detail fragment to open. A tap adds that fragment over main_fragment_container on the
 * activity's back stack, so the host Context must be an AppCompatActivity.
 */
package com.valnedor.meclub.adapter.feast;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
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
import com.valnedor.meclub.model.modelFood.Recommend;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class RecommendFoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Recommend> list;
    /**
     * Queried on every bind and every tap, so a change in its one-for-one mode shows in labels on
     * the next bind and in the opened screen on the next tap.
     */
    FeastFragment fragment;
    /**
     * Shared by every row's click listener; each tap overwrites them with its new fragment,
     * manager and transaction, so they hold no per-row state.
     */
    private Fragment fragmentOneforOne, fragmentBookTable;
    private FragmentManager mFragmentManager;
    private FragmentTransaction fragmentTransaction;
    SharedPreferencesHelper sp;

    /**
     * Keeps the caller's list by reference, not a copy. The preferences helper built here is read
     * by each new holder to size itself.
     */
    public RecommendFoodAdapter(FeastFragment fragment, Context mContext, List<Recommend> list) {
        this.mContext = mContext;
        this.list = list;
        this.fragment = fragment;
        this.sp = new SharedPreferencesHelper(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_sort_horizontal, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Recommend recommend = list.get(position);

        // A null entry returns early, so the row keeps whatever the item last bound to this holder
        // put there.
        if (recommend == null) {
            return;
        }

        // The cast holds because onCreateViewHolder only creates HorizontalViewHolder.
        HorizontalViewHolder horizontalViewHolder = (HorizontalViewHolder) holder;

        // INVISIBLE rather than GONE keeps the border's space, so promoted and ordinary cards lay
        // out at the same size.
        if (recommend.getPromoted()) {
            horizontalViewHolder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            horizontalViewHolder.cardBorder.setVisibility(View.INVISIBLE);
        }

        // Name and offer keep their HTML line breaks, the address is rendered inline, and the
        // cuisine list is joined into one string by AppUtils.
        horizontalViewHolder.tvName.setText(AppUtils.htmlToSpannedLines(recommend.getName()));
        horizontalViewHolder.tvVoucher.setText(AppUtils.htmlToSpannedLines(recommend.getOfferHightlight()));
        horizontalViewHolder.tvInfo1.setText(AppUtils.htmlToSpannedInline(recommend.getAddress()));
        horizontalViewHolder.tvInfo2.setText(AppUtils.convertArrayToStringForCuisine(recommend.getCuisines()));
        horizontalViewHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_food));

        // The label follows the fragment's mode, not any field of the item.
        if (fragment.isOneForOne()) {
            horizontalViewHolder.tvCategory.setText(mContext.getResources().getString(R.string._1_for_1_dining));
        } else {
            horizontalViewHolder.tvCategory.setText(mContext.getResources().getString(R.string.book_a_table));
        }

        // Spaces are encoded before loading, e.g. "a b.jpg" becomes "a%20b.jpg". One placeholder
        // covers both the loading and the failed state.
        if (recommend.getImgUrl() != null) {
            Glide.with(mContext)
                    .load(recommend.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(horizontalViewHolder.thumbnail);

        } else {
            // Clearing cancels any request still pending from this holder's previous item, so that
            // image cannot arrive later and cover the placeholder.
            Glide.with(mContext).clear(horizontalViewHolder.thumbnail);
            horizontalViewHolder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The mode is checked again on tap, so a mode change after binding decides which detail
        // screen opens.
        horizontalViewHolder.card_view.setOnClickListener(view -> {
            if (fragment.isOneForOne()) {
                fragmentOneforOne = new FeastOneForOneFragment();
                Bundle bundle = new Bundle();
                // String concatenation turns whatever getId returns into text, e.g. 42 becomes
                // "42", stored under oneForOneCardId.
                bundle.putString("oneForOneCardId", ""+ recommend.getId());
                fragmentOneforOne.setArguments(bundle);
                // Precondition: mContext must be an AppCompatActivity, or this cast throws when
                // the card is tapped.
                mFragmentManager = ((AppCompatActivity)mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                // Using add rather than replace leaves the current screen in the container
                // underneath. The back-stack entry lets Back pop this transaction and remove the
                // detail fragment.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentOneforOne);
                fragmentTransaction.commit();
            } else  {
                // Same steps as the branch above, but for the book-a-table detail, with the id
                // stored under bookTableCardId.
                fragmentBookTable = new FeastBookTableDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bookTableCardId", ""+ recommend.getId());
                fragmentBookTable.setArguments(bundle);
                mFragmentManager = ((AppCompatActivity)mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentBookTable);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Swaps only the reference; RecyclerView redraws only after a notify call, which this method
     * does not make.
     */
    public void setList(List<Recommend> arrayList) {
        list = arrayList;
    }

    /**
     * Inner rather than static so its constructor can read the adapter's sp and mContext.
     */
    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvInfo1, tvInfo2, tvCategory, tvVoucher;
        public ImageView thumbnail, icon;
        public CardView card_view;
        public ConstraintLayout layout;
        public FrameLayout cardBorder;

        public HorizontalViewHolder(View view) {
            super(view);
            // Width is the stored screen width times a per-device factor, truncated to int, e.g.
            // 1080 × 0.8 gives 864 pixels; height wraps content.
            view.setLayoutParams(new RecyclerView.LayoutParams(
                            (int) (sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext))
                            , ViewGroup.LayoutParams.WRAP_CONTENT)
            );

            tvName = view.findViewById(R.id.tvName);
            tvInfo1 = view.findViewById(R.id.tvInfo1);
            tvInfo2 = view.findViewById(R.id.tvInfo2);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvVoucher = view.findViewById(R.id.tvVoucher);
            thumbnail = view.findViewById(R.id.thumbnail);
            icon = view.findViewById(R.id.icon);
            card_view = view.findViewById(R.id.card_view);
            layout = view.findViewById(R.id.layout);
            cardBorder = view.findViewById(R.id.card_border);
        }
    }
}
