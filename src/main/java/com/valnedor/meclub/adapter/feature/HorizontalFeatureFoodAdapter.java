/*
 * Binds Card items to fixed-width horizontal cards for a FeastFragment, always with the food icon,
 * address, cuisines and offer line. The holder's width comes from the screen width stored in
 * preferences. The category label follows the fragment's isOneForOne mode at bind time. On tap the
 * same flag, read again, chooses between a one-for-one detail fragment and a book-a-table detail
 * fragment. That fragment is added over main_fragment_container on the back stack, with the card
 * id as a String argument.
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
import com.valnedor.meclub.fragments.FeastBookTableDetailFragment;
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.fragments.FeastOneForOneFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class HorizontalFeatureFoodAdapter extends RecyclerView.Adapter<HorizontalFeatureFoodAdapter.HorizontalViewHolder> {

    /**
     * The empty ArrayList is replaced in the constructor, so the caller's own list is rendered.
     */
    private List<Card> horizontalList = new ArrayList<>();
    private Context mContext;
    /**
     * Read on every bind for the label and on every tap for the target screen.
     */
    FeastFragment fragment;
    /**
     * Shared across all rows; each tap overwrites them, so they only ever hold the latest tap's
     * objects.
     */
    private Fragment fragmentOneforOne, fragmentBookTable;
    private FragmentManager mFragmentManager;
    private FragmentTransaction fragmentTransaction;
    SharedPreferencesHelper sp;

    public HorizontalFeatureFoodAdapter(FeastFragment fragment, Context mContext, List<Card> horizontalList) {
        this.mContext = mContext;
        this.horizontalList = horizontalList;
        this.fragment = fragment;
        this.sp = new SharedPreferencesHelper(mContext);
    }

    @Override
    public HorizontalFeatureFoodAdapter.HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_sort_horizontal, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalFeatureFoodAdapter.HorizontalViewHolder horizontalViewHolder, int position) {
        Card card = horizontalList.get(position);
        // A null entry returns early, leaving the recycled holder with its previous content.
        if (card == null) {
            return;
        }

        // INVISIBLE keeps the border's space, so every card keeps the same size.
        if (card.getPromoted()) {
            horizontalViewHolder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            horizontalViewHolder.cardBorder.setVisibility(View.INVISIBLE);
        }

        // Name and offer keep their HTML line breaks, while the address is rendered inline.
        horizontalViewHolder.tvName.setText(AppUtils.htmlToSpannedLines(card.getName()));
        horizontalViewHolder.tvVoucher.setText(AppUtils.htmlToSpannedLines(card.getOfferHightlight()));
        horizontalViewHolder.tvInfo1.setText(AppUtils.htmlToSpannedInline(card.getAddress()));
        horizontalViewHolder.tvInfo2.setText(AppUtils.convertArrayToStringForCuisine(card.getCuisines()));
        horizontalViewHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_food));

        // The label depends only on the fragment's mode, so every card in the list shows the same
        // one.
        if (fragment.isOneForOne()) {
            horizontalViewHolder.tvCategory.setText(mContext.getResources().getString(R.string._1_for_1_dining));
        } else {
            horizontalViewHolder.tvCategory.setText(mContext.getResources().getString(R.string.book_a_table));
        }

        // Spaces are encoded before loading, e.g. "a b.jpg" becomes "a%20b.jpg"; the placeholder
        // also stands in on error.
        if (card.getImgUrl() != null) {
            Glide.with(mContext)
                    .load(card.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(horizontalViewHolder.thumbnail);

        } else {
            // Clearing cancels a request still pending from the holder's previous card, so its
            // image cannot later replace the placeholder.
            Glide.with(mContext).clear(horizontalViewHolder.thumbnail);
            horizontalViewHolder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The mode is re-checked on tap, so the screen opened follows the fragment's current mode,
        // not the one at bind time.
        horizontalViewHolder.card_view.setOnClickListener(view -> {
            if (fragment.isOneForOne()) {
                fragmentOneforOne = new FeastOneForOneFragment();
                Bundle bundle = new Bundle();
                // String concatenation turns whatever getId returns into text, e.g. 42 becomes
                // "42", stored under oneForOneCardId.
                bundle.putString("oneForOneCardId", ""+ card.getId());
                fragmentOneforOne.setArguments(bundle);
                // Precondition: mContext must be an AppCompatActivity, or this cast throws on tap.
                mFragmentManager = ((AppCompatActivity)mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                // The back-stack entry lets Back pop this transaction. Using add rather than
                // replace keeps the feast screen alive underneath.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentOneforOne);
                fragmentTransaction.commit();
            } else {
                // Same steps as the branch above, with the id stored under bookTableCardId for the
                // book-a-table detail.
                fragmentBookTable = new FeastBookTableDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bookTableCardId", ""+ card.getId());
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
        return horizontalList.size();
    }

    /**
     * Inner rather than static so the constructor can use the adapter's sp and mContext.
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
            // 1080 × 0.8 gives 864; height wraps content.
            view.setLayoutParams(new RecyclerView.LayoutParams(
                            (int) (sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext))
                            , ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            cardBorder = view.findViewById(R.id.card_border);
            tvName = view.findViewById(R.id.tvName);
            tvInfo1 = view.findViewById(R.id.tvInfo1);
            tvInfo2 = view.findViewById(R.id.tvInfo2);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvVoucher = view.findViewById(R.id.tvVoucher);
            thumbnail = view.findViewById(R.id.thumbnail);
            icon = view.findViewById(R.id.icon);
            card_view = view.findViewById(R.id.card_view);
            layout = view.findViewById(R.id.layout);
        }
    }
}
