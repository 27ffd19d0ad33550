/*
 * Lists vouchers as cards showing a heading, a second line, a highlight and the first image, and
 * opens a VoucherDetailedFragment for the tapped offer. Binding reads each VoucherModel's public
 * fields directly. The offer area's click handler finds its voucher again through the view id set
 * during binding. The context passed in must be a FragmentActivity, because the click handler
 * casts it to one to add the detail screen.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.fragments.VoucherDetailedFragment;
import com.valnedor.meclub.fragments.VoucherFragment;
import com.valnedor.meclub.model.VoucherModel;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class VouchersListsAdapter extends RecyclerView.Adapter<VouchersListsAdapter.MyViewHolder> {

    private Context mContext;
    private List<VoucherModel> vouchersLists;

    /**
     * Looks up the card's views once when the row is inflated, so binding only fills them in.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public TextView tvType, tvTitle, tvCategory, tvHighlight;
        public ImageView thumbnail;
        public CardView card_view;
        public LinearLayout ll_offer;

        public MyViewHolder(View view) {
            super(view);

            tvType = (TextView) view.findViewById(R.id.tvType);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvHighlight = (TextView) view.findViewById(R.id.tvHighlight);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            card_view = (CardView) view.findViewById(R.id.card_view);
            ll_offer = (LinearLayout) view.findViewById(R.id.ll_offer);
        }
    }

    public VouchersListsAdapter(Context mContext, List<VoucherModel> vouchersLists) {
        this.mContext = mContext;
        this.vouchersLists = vouchersLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voucher_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        VoucherModel vouchersList = vouchersLists.get(position);
        // A null entry is skipped, so a recycled holder keeps whatever the previous voucher set.
        if (vouchersList != null) {
            holder.tvType.setText(vouchersList.type);

            // The first matching word wins, tried in this order, and matching is case-sensitive. A
            // type such as "Cash Voucher" gets the cashback colour because "Cash" is tried before
            // "Voucher". A type matching none of the words keeps the background the view already
            // had.
            if (vouchersList.type.contains("Discount")) {
                holder.tvType.setBackgroundColor(mContext.getResources().getColor(R.color.discount));
            }else if (vouchersList.type.contains("Special")) {
                holder.tvType.setBackgroundColor(mContext.getResources().getColor(R.color.special));
            }else if (vouchersList.type.contains("Redeem")) {
                holder.tvType.setBackgroundColor(mContext.getResources().getColor(R.color.redeem));
            }else if (vouchersList.type.contains("Cash")) {
                holder.tvType.setBackgroundColor(mContext.getResources().getColor(R.color.cashback));
            }else if (vouchersList.type.contains("Voucher")) {
                holder.tvType.setBackgroundColor(mContext.getResources().getColor(R.color.voucher));
            }else if (vouchersList.type.contains("Gift")) {
                holder.tvType.setBackgroundColor(mContext.getResources().getColor(R.color.giftcard));
            }

            // The type label is then hidden on every row, whatever its type.
            holder.tvType.setVisibility(View.GONE);

            if (vouchersList.isPriceDiscount){
                holder.tvHighlight.setText(vouchersList.thirdLine);
                holder.tvTitle.setText(vouchersList.secondLine);
                holder.tvCategory.setText(vouchersList.mainHeading);
            }else{
                holder.tvHighlight.setText(vouchersList.thirdLine);
                holder.tvTitle.setText(vouchersList.secondLine);
                holder.tvCategory.setText(vouchersList.mainHeading);
            }

            try {
                // Spaces are encoded so the URL loads; a missing first image throws, and the catch
                // shows the no-image drawable.
                Glide.with(mContext).load(vouchersList.images.get(0).replace(" ", "%20").trim())
                        .apply(new RequestOptions().transforms(new CenterCrop())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1)).into(holder.thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing first cancels any pending Glide load into this view, so a late result
                // from an earlier bind cannot replace the fallback image.
                Glide.with(mContext).clear(holder.thumbnail);
                holder.thumbnail.setImageResource(R.drawable.common_no_image1);
            }

            holder.card_view.setOnClickListener(v -> {
            });

            // The view id carries the item position for the click handler.
            holder.ll_offer.setId(position);
            // The voucher is fetched by the stored id at tap time, so it comes from the list as it
            // is then. The static isApplied flag is set before the detail screen is added. That
            // screen receives the voucher as a Serializable under "voucher_data".
            holder.ll_offer.setOnClickListener(v -> {
                VoucherFragment.isApplied = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable("voucher_data",vouchersLists.get(v.getId()));

                Fragment fragment = new VoucherDetailedFragment();
                fragment.setArguments(bundle);
                CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count always matches the list, including any null entries, which show as rows
        // left unfilled.
        return vouchersLists.size();
    }
}
