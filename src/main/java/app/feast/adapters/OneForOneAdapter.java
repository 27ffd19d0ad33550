/*
 * Lists one-for-one offers, each with a title, price, validity text, circle-cropped image and
 * redeem button. The context is taken from the parent in onCreateViewHolder. onBindViewHolder and
 * the two button-state methods reuse it, so they need a holder to have been created first. Redeem
 * taps go to RedeemListener with the offer id, the holder's current adapter position and the offer
 * itself. The redeeming itself is left to the listener.
 */
package app.feast.adapters;

import com.melvadex.oneflexi.android.member.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.AppUtils;

import com.valnedor.meclub.fragments.FeastOneForOneFragment;
import com.valnedor.meclub.model.modelCommon.OneForOneOffer;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

public class OneForOneAdapter extends RecyclerView.Adapter<OneForOneAdapter.OneForOneViewHolder> {
    List<OneForOneOffer> offers;
    private RedeemListener listener;
    private FeastOneForOneFragment fragment;
    Context context;

    public OneForOneAdapter(List<OneForOneOffer> dataSet, FeastOneForOneFragment fragment, RedeemListener listener) {
        this.offers = dataSet;
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public OneForOneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here because the constructor takes none. Glide and the resource
        // lookups below rely on it.
        context = parent.getContext();
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.oneForOneItem, parent, false);
        OneForOneViewHolder vh = new OneForOneViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final OneForOneViewHolder holder, int position) {
        final OneForOneOffer offer = offers.get(position);

        holder.dealTitle.setText(offer.dealName);

        // Blank or "0" prices clear the text. A
        // non-numeric price makes parseDouble throw.
        if (!AppUtils.isEmptyOrNullString(offer.price) && !offer.price.equals("0")) {
            // Locale.ENGLISH keeps a dot as the decimal separator; for example, price "12.5" is
            // shown as "$12.50".
            String priceStr = String.format(Locale.ENGLISH, "$%.2f", Double.parseDouble(offer.price));
            holder.priceText.setText(priceStr);
        } else {
            holder.priceText.setText("");
        }

        String validUpto = offer.validUpto;
        holder.validUptoText.setText(validUpto);

        // No image shows the placeholder, so recycled rows drop the old bitmap.
        if (!AppUtils.isEmptyOrNullString(offer.image)) {
            Glide.with(context).load(offer.image)
                    .apply(new RequestOptions().transform(new CircleCrop())
                            .placeholder(R.drawable.foodPlaceholder).error(R.drawable.foodPlaceholder)).into(holder.offerImage);
        } else {
            Glide.with(context).clear(holder.offerImage);
            holder.offerImage.setImageResource(R.drawable.foodPlaceholder);
        }

        // A null isRedeem counts as redeemable. Only an explicit false shows the disabled redeemed
        // state.
        Boolean isRedeem = offer.isRedeem;
        if (isRedeem != null) {
            if (isRedeem) {
                showRedeemable(holder);
            } else {
                showRedeemed(holder);
                holder.redeemButton.setText("Redeemed");
            }
        } else {
            showRedeemable(holder);
        }

        // getAdapterPosition is read at tap time, so the position reflects any moves since the row
        // was bound.
        holder.redeemButton.setOnClickListener(v -> listener.onRedeemClick(offer.id, holder.getAdapterPosition(), offer));
    }

    /**
     * Every bind calls one of the two state methods, so a recycled button never keeps the other
     * state's background, enabled flag or label.
     */
    public void showRedeemable(OneForOneViewHolder holder) {
        holder.redeemButton.setBackground(context.getResources().getDrawable(R.drawable.redeemBackground, context.getTheme()));
        holder.redeemButton.setTextColor(context.getResources().getColor(R.color.redeemText));
        holder.redeemButton.setEnabled(true);
        holder.redeemButton.setText("Redeem");
    }


    /**
     * The button is disabled so a redeemed offer can't be tapped again.
     */
    public void showRedeemed(OneForOneViewHolder holder) {
        holder.redeemButton.setBackground(context.getResources().getDrawable(R.drawable.redeemedBackground, context.getTheme()));
        holder.redeemButton.setTextColor(context.getResources().getColor(R.color.redeemText));
        holder.redeemButton.setEnabled(false);
        holder.redeemButton.setText("Redeemed");

    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * The fields are package-private and filled once from the inflated oneForOneItem row.
     */
    public static class OneForOneViewHolder extends RecyclerView.ViewHolder {
        ImageView offerImage;
        TextView dealTitle;
        TextView priceText;
        TextView validUptoText;
        Button redeemButton;

        public OneForOneViewHolder(View v) {
            super(v);
            dealTitle = v.findViewById(R.id.titleText);
            priceText = v.findViewById(R.id.priceText);
            validUptoText = v.findViewById(R.id.validUptoText);
            offerImage = v.findViewById(R.id.itemImage);
            redeemButton = v.findViewById(R.id.redeemButton);
        }
    }

    public interface RedeemListener {
        void onRedeemClick(int offerId, int position, OneForOneOffer offer);
    }
}
