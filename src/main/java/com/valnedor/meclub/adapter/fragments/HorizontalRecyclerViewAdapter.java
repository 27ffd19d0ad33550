/*
 * Adapter that fills a horizontal list with cards from one shared layout. Every row gets the same
 * fixed name, address, info, category and voucher text, plus the same two images. The
 * HorizontalModel entries decide only how many rows appear. Each card's width comes from the
 * stored screen width scaled by a device factor, so all cards are equally wide.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.model.HorizontalModel;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import com.valnedor.meclub.webservices.Links;

public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.HorizontalViewHolder> {
    private Context mContext;
    private ArrayList<HorizontalModel> mArrayList;
    /**
     * Read by the view holder to get the stored screen width.
     */
    SharedPreferencesHelper sp;

    public HorizontalRecyclerViewAdapter(Context context, ArrayList<HorizontalModel> arrayList) {
        mContext = context;
        mArrayList = arrayList;
        sp = new SharedPreferencesHelper(mContext);
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_sort_horizontal, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {
        // position is never read; every bind writes the same fixed values into the holder.
        holder.tvName.setText("Sample Bistro (Riverside Mall)");
        holder.tvAddress.setText("10 Example Street, #01-01 Sample Mall");
        holder.tvTitle.setText("Mains, Desserts, Starters");
        holder.tvCategory.setText("1-for-1 Dining");
        holder.tvVoucher.setText("Voucher");

        holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_food));
        holder.thumbnail.setImageResource(R.drawable.intro_1for1);

        holder.layout.setOnClickListener(view -> {
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the model list's size, even though no model field is displayed.
        return mArrayList.size();
    }

    /**
     * Inner rather than static, so its constructor can read the adapter's sp and mContext.
     */
    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvAddress, tvTitle, tvCategory, tvVoucher;
        public ImageView thumbnail, icon;
        public CardView card_view;
        public ConstraintLayout layout;

        public HorizontalViewHolder(View view) {
            super(view);
            // Card width is a device-dependent fraction of the stored screen width
            view.setLayoutParams(new RecyclerView.LayoutParams((int)(sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext)), ViewGroup.LayoutParams.WRAP_CONTENT));
            tvName = (TextView) view.findViewById(R.id.tvName);
            // The layout's tvInfo1 and tvInfo2 are exposed here as tvAddress and tvTitle.
            tvAddress = (TextView) view.findViewById(R.id.tvInfo1);
            tvTitle = (TextView) view.findViewById(R.id.tvInfo2);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
            card_view = (CardView) view.findViewById(R.id.card_view);
            layout = (ConstraintLayout) view.findViewById(R.id.layout);
        }
    }
}
