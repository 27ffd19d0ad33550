/*
 * Shows featured cards, one per element of the given list, each sized to a share of a screen width
 * stored in preferences. Every card is filled with the same fixed texts and images, so the list
 * only sets the number of cards.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.model.FeaturedLists;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class FeaturedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<FeaturedLists> list;
    /**
     * Created in the adapter's constructor, before any holder exists, because the holder
     * constructor reads it to size each card.
     */
    SharedPreferencesHelper sp;

    public class FeaturedViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvAddress, tvTitle, tvCategory, tvVoucher;
        public ImageView thumbnail, icon;
        public CardView card_view;

        public FeaturedViewHolder(View view) {
            super(view);
            // Card width is the stored SCREEN_WIDTH times a device factor, truncated to int; a
            // stored 1080 with a factor of 0.8 gives 864 pixels, and the height wraps its content.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    (int) (sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext)),
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);

            tvName = (TextView) view.findViewById(R.id.tvName);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
            card_view = (CardView) view.findViewById(R.id.card_view);

        }
    }


    public FeaturedAdapter(Context mContext, List<FeaturedLists> list) {
        this.mContext = mContext;
        this.list = list;
        sp = new SharedPreferencesHelper(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_featured_list_item, parent, false);

        return new FeaturedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds FeaturedViewHolder, so this cast holds.
        FeaturedViewHolder featuredViewHolder = (FeaturedViewHolder) holder;

        // Dummy
        featuredViewHolder.tvName.setText("Sample Cafe (Example Mall)");
        // Neither position nor the list element is read, so each card gets identical content.
        featuredViewHolder.tvAddress.setText("1 Example Walk, #01-01 Example Mall");
        featuredViewHolder.tvTitle.setText("Mains, Desserts, Starters");
        featuredViewHolder.tvCategory.setText("1-for-1 Dining");
        featuredViewHolder.tvVoucher.setText("Voucher");
        featuredViewHolder.icon.setImageResource(R.drawable.icon_card_food);
        featuredViewHolder.thumbnail.setImageResource(R.drawable.intro_1for1);

        // Click of card
        featuredViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return list.size();
    }
}
