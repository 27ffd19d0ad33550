/*
 * Binds VoucherModel entries to grid cells showing three text lines and the first image. Tapping a
 * cell sets VoucherFragment.isApplied and opens a voucher detail screen with the serialized
 * voucher in main_fragment_container. The context must be a FragmentActivity for that navigation
 * to work.
 */
package com.valnedor.meclub.adapter;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.fragments.VoucherDetailedFragment;
import com.valnedor.meclub.fragments.VoucherFragment;
import com.valnedor.meclub.model.VoucherModel;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.RowVoucherGridBinding;

import java.util.List;

public class VouchersListsGridAdapter extends RecyclerView.Adapter<VouchersListsGridAdapter.MyViewHolder> {


    private Context mContext;
    private List<VoucherModel> vouchersLists;


    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final RowVoucherGridBinding binding;

        public MyViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }


    public VouchersListsGridAdapter(Context mContext, List<VoucherModel> vouchersLists) {
        this.mContext = mContext;
        this.vouchersLists = vouchersLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_voucher_grid, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null entry is left without text, image or click handling.
        final VoucherModel voucher = vouchersLists.get(position);

        if (voucher != null) {
            holder.binding.tvHighlight.setText(voucher.mainHeading);
            holder.binding.tvTitle.setText(voucher.secondLine);
            holder.binding.tvCategory.setText(voucher.thirdLine);

            try {
                // Spaces in the first image URL are encoded. If the image list is missing or
                // empty, the exception is caught and the row shows the no-image drawable.
                Glide.with(mContext).load(voucher.images.get(0).replace(" ", "%20").trim())
                        .apply(new RequestOptions().transforms(new CenterCrop())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(holder.binding.imageView);
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing first cancels any Glide request still pending for this recycled view,
                // so it cannot later overwrite the no-image drawable set next.
                Glide.with(mContext).clear(holder.binding.imageView);
                holder.binding.imageView.setImageResource(R.drawable.common_no_image1);
            }

            holder.binding.rlRelay1.setOnClickListener(view -> {
                // The static flag is set before the detail fragment is created, so the voucher
                // screen can read it once the user returns.
                VoucherFragment.isApplied = true;
                Bundle bundle = new Bundle();
                // The voucher bound at this moment is captured by the lambda, so the tap passes
                // that exact object even if the list changes later.
                bundle.putSerializable("voucher_data", voucher);
                Fragment fragment = new VoucherDetailedFragment();
                fragment.setArguments(bundle);
                CommonUtils.setFragment(fragment, true, (FragmentActivity) mContext,
                        R.id.main_fragment_container);
            });

        }
    }


    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, because its size is read directly.
        return vouchersLists.size();
    }


}
