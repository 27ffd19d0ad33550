/*
 * Lists one-for-one dining offers, each row with a redeem button. Binding fills the deal name, a
 * formatted price, a "Valid till" date and a Glide thumbnail, then sets the button's look from the
 * offer's isRedeem flag through enableBtn or disableBtn. A tap passes the offer id, the holder's
 * current adapter position and the offer to OnClickRedeemListener. mContext is captured in
 * onCreateViewHolder, so binding and both button helpers rely on a holder having been created
 * first.
 */
package com.valnedor.meclub.adapter.feast;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.ui2.AppUtils;
import com.valnedor.meclub.fragments.FeastOneForOneFragment;
import com.valnedor.meclub.modelCommon.OneForOneOffer;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import java.util.Locale;

public class OneForOneOfferAdapter extends RecyclerView.Adapter<OneForOneOfferAdapter.ViewHolder> {
    private OnClickRedeemListener onClickRedeemListener;
    private FeastOneForOneFragment feastOneForOneFragment;
    List<OneForOneOffer> list;
    /**
     * Taken from the parent view in onCreateViewHolder, not the constructor, and used for Glide
     * and for resource lookups.
     */
    Context mContext;

    public List<OneForOneOffer> getList() {
        return list;
    }

    /**
     * Replaces only the reference; the caller must notify the adapter for the rows to change.
     */
    public void setList(List<OneForOneOffer> list) {
        this.list = list;
    }

    /**
     * No Context is passed here; it is picked up when the first holder is created.
     */
    public OneForOneOfferAdapter(List<OneForOneOffer> list, FeastOneForOneFragment feastOneForOneFragment, OnClickRedeemListener onClickRedeemListener) {
        this.list = list;
        this.onClickRedeemListener = onClickRedeemListener;
        this.feastOneForOneFragment = feastOneForOneFragment;
    }


    @NonNull
    @Override
    public OneForOneOfferAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new OneForOneOfferAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.one_for_one_offer_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final OneForOneOffer offer = list.get(position);
        holder.tvName.setText(offer.dealName);
        if (!CommonUtils.isNullOrEmpty(offer.price)) {
            // A non-numeric price throws NumberFormatException; e.g. "12.5" shows as "$12.50". An
            // empty price clears the text.
            double price = Double.parseDouble(offer.price);
            // Locale.ENGLISH keeps "." as the decimal separator whatever the device locale is.
            String priceFormat = String.format(Locale.ENGLISH, "$%.2f", price);
            holder.tvPrice.setText(priceFormat);
        } else {
            holder.tvPrice.setText("");
        }
        // The date pattern is passed together with validUpto, and the result is placed after
        // "Valid till ".
        String formateTime = AppUtils.formatDateLong(offer.validUpto, "yyyy-MM-dd'T'HH:mm:ss");
        String date = String.format("Valid till %s", formateTime);
        holder.tvTime.setText(date);

        if (!CommonUtils.isNullOrEmpty(offer.image)) {
            Glide.with(mContext)
                    .load(offer.image)
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        } else {
            // Clearing cancels a pending load on the recycled view before the fallback image is
            // set.
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // A null isRedeem is handled like true and leaves the button enabled; only an explicit
        // false disables it.
        if (offer.isRedeem != null) {
            if (offer.isRedeem) {
                enableBtn(holder);
            } else {
                disableBtn(holder);
                holder.btnRedeem.setText("Redeemed");
            }
        } else {
            enableBtn(holder);
        }

        holder.btnRedeem.setOnClickListener(v -> {
            // getAdapterPosition is read at tap time, so it reflects rows inserted or removed
            // since binding; it is RecyclerView.NO_POSITION (-1) while the holder is being
            // removed.
            onClickRedeemListener.onClickRedeem(offer.id, holder.getAdapterPosition(), offer);
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPrice, tvTime;
        ImageView thumbnail;
        Button btnRedeem;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvTime = view.findViewById(R.id.tvTime);
            thumbnail = view.findViewById(R.id.thumbnail);
            btnRedeem = view.findViewById(R.id.btnRedeem);
        }
    }

    public interface OnClickRedeemListener {
        void onClickRedeem(int offerId, int position, OneForOneOffer offer);
    }

    /**
     * Shows the btn_search_disable background, disables the button and labels it "Redeemed". The
     * theme-aware getDrawable overload is used from Lollipop on and the older overload below that.
     */
    public void disableBtn(ViewHolder holder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.btnRedeem.setBackground(mContext.getResources().getDrawable(R.drawable.btn_search_disable, mContext.getTheme()));
        } else {
            holder.btnRedeem.setBackground(mContext.getResources().getDrawable(R.drawable.btn_search_disable));
        }
        holder.btnRedeem.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.btnRedeem.setEnabled(false);
        holder.btnRedeem.setText("Redeemed");
    }

    /**
     * Restores the btn_search_search background, the enabled state and the "Redeem" label. Both
     * helpers set every property, so a recycled row never keeps the other state's look.
     */
    public void enableBtn(ViewHolder holder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.btnRedeem.setBackground(mContext.getResources().getDrawable(R.drawable.btn_search_search, mContext.getTheme()));
        } else {
            holder.btnRedeem.setBackground(mContext.getResources().getDrawable(R.drawable.btn_search_search));
        }
        holder.btnRedeem.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.btnRedeem.setEnabled(true);
        holder.btnRedeem.setText("Redeem");
    }

}
