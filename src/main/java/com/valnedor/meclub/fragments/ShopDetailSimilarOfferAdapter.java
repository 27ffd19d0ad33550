/*
 * Shows a list of similar offers as fixed-width cards in a RecyclerView. onCreateViewHolder stores
 * the parent's context in mContext before building the holder. The holder constructor uses that
 * context to size each card, and Glide loads images with it. onBindViewHolder fills the text
 * fields from HTML strings, loads or clears the thumbnail, and reports card taps to the callback
 * with the item position. setList swaps the list reference and does not itself notify the adapter.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import androidx.annotation.NonNull;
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
import app.ui2.AppUtils;
import com.valnedor.meclub.modelCommon.SimilarOffer;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class ShopDetailSimilarOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<SimilarOffer> list;
    public ShopDetailSimilarOfferItemClick onClickListener;
    /**
     * Null until the first onCreateViewHolder call, which sets it before any holder reads it.
     */
    private Context mContext;
    /**
     * Width supplied by the caller. Each card's width is this value times a device-dependent
     * factor.
     */
    int screenWidth;

    public void setList(List<SimilarOffer> list) {
        this.list = list;
    }

    public interface ShopDetailSimilarOfferItemClick {
        void onSimilarOfferClick(int position);
    }

    public ShopDetailSimilarOfferAdapter(int screenWidth, List<SimilarOffer> list, ShopDetailSimilarOfferItemClick onClickListener) {
        this.list = list;
        this.onClickListener = onClickListener;
        this.screenWidth = screenWidth;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Must run before the holder is constructed, because the holder constructor reads mContext
        // to size the card.
        this.mContext = viewGroup.getContext();
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shop_detail_similar_offer_item_row, viewGroup, false);
        return new ShopDetailSimilarOfferViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShopDetailSimilarOfferViewHolder viewHolder = (ShopDetailSimilarOfferViewHolder) holder;
        SimilarOffer similarOffer = list.get(position);
        // A null entry returns early and leaves the holder's views unchanged.
        if (similarOffer == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the border's space, so promoted and regular cards lay
        // out the same.
        if (similarOffer.promoted) {
            viewHolder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cardBorder.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvInfo1.setText(AppUtils.htmlToSpannedLines(similarOffer.title));
        viewHolder.tvInfo2.setText(AppUtils.htmlToSpannedLines(similarOffer.description));
        viewHolder.tvName.setText(AppUtils.htmlToSpannedLines(similarOffer.name));
        viewHolder.tvCategory.setText(AppUtils.htmlToSpannedLines(similarOffer.subCategoryName));
        viewHolder.tvVoucher.setText(AppUtils.htmlToSpannedLines(similarOffer.offerHightlight));

        //Glide load image
        if (!CommonUtils.isNullOrEmpty(similarOffer.imgUrl)) {
            Glide.with(mContext)
                    .load(similarOffer.imgUrl)
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(viewHolder.thumbnail);
        } else {
            // Clearing cancels any pending load left by the holder's previous binding. Without it,
            // a late image could replace the placeholder set on the next line.
            Glide.with(mContext).clear(viewHolder.thumbnail);
            viewHolder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }
        // The lambda captures the position at bind time. The callback receives that index, not a
        // position recomputed at the time of the tap.
        viewHolder.card_view.setOnClickListener(v -> onClickListener.onSimilarOfferClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {

    }

    public class ShopDetailSimilarOfferViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvInfo1;
        public TextView tvInfo2;
        public TextView tvCategory;
        public TextView tvVoucher;
        public ImageView thumbnail;
        public ImageView icon;
        public CardView card_view;
        public FrameLayout cardBorder;

        public ShopDetailSimilarOfferViewHolder(View itemView) {
            super(itemView);
            // The card width is screenWidth times the device factor, truncated to int. For
            // example, 1080 with a factor of 0.8 gives 864. The height wraps its content.
            ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) ((screenWidth * AppUtils.getHorizontalCardDimenForDevice(mContext))), ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            tvName = itemView.findViewById(R.id.tvName);
            tvInfo1 = itemView.findViewById(R.id.tvInfo1);
            tvInfo2 = itemView.findViewById(R.id.tvInfo2);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvVoucher = itemView.findViewById(R.id.tvVoucher);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            icon = itemView.findViewById(com.facebook.R.id.icon);
            card_view = itemView.findViewById(R.id.card_view);
            cardBorder = itemView.findViewById(R.id.card_border);
        }
    }
}
