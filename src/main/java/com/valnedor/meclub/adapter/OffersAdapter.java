/*
 * Binds OfferLists entries to offer rows showing a highlight, a title, a sub-category name and the
 * first image. Tapping a row routes on the offer's first category id and first sub-category id to
 * a feast detail screen, an offer detail screen, or a confirmation dialog. Confirming that dialog
 * opens the offer's tracking URL in a web screen. Every screen is placed into
 * main_fragment_container of the hosting activity, so the adapter's context must be a
 * FragmentActivity.
 */
package com.valnedor.meclub.adapter;

import android.app.Dialog;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.ui2.AppUtils;
import com.valnedor.meclub.fragments.FeastResultsDetailedFragment;
import com.valnedor.meclub.fragments.OffersDetailedFragment;
import com.valnedor.meclub.fragments.WebDetailedFragment;
import com.valnedor.meclub.model.OfferDataListsSubCategory;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.model.OfferListsCategory;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.RowOffersBinding;

import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.MyViewHolder> {


    private Context mContext;
    private List<OfferLists> offersLists;
    /**
     * Reassigned on each qualifying row tap; it only ever holds the most recently opened detail
     * fragment.
     */
    private Fragment fragment;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final RowOffersBinding binding;

        public MyViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }

    public OffersAdapter(Context mContext, List<OfferLists> offersLists) {
        this.mContext = mContext;
        this.offersLists = offersLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_offers, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null entry gets no text, no image and no click listener from this method.
        final OfferLists offer = offersLists.get(position);

        if (offer != null) {
            // Routing uses only the first category and first sub-category, so both lists must be
            // non-empty. The ids are captured at bind time for the click lambda.
            final int categoryId = offer.getCategories().get(0).getId();
            final int subCategoryId = offer.getSub_categories().get(0).id;

            holder.binding.tvHighlight.setText(offer.offer_title);
            holder.binding.tvTitle.setText(offer.offer_name);
            holder.binding.tvCategory.setText(offer.getSub_categories().get(0).sub_category_name);

            try {
                // Spaces in the first image URL are encoded as %20. Any exception, such as an
                // empty image list, is only logged, and the image view keeps whatever it showed
                // before.
                Glide.with(mContext).load(offer.images.get(0).replace(" ", "%20").trim())
                        .apply(new RequestOptions().transforms(new CenterCrop())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(holder.binding.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.binding.rlRelay1.setOnClickListener(view -> {
                Bundle bundle = new Bundle();

                // Category 3 needs sub 3 or 4, category 2 needs sub 1 to 3, category 5 needs sub 5
                // or 6, and category 4 always asks for confirmation. For example, category 2 with
                // sub 4 shows the invalid toast, and category 1 does nothing at all.
                if (categoryId == 3) { // feast
                    if (subCategoryId != 4 && subCategoryId != 3) {
                        AppUtils.showToast("Invalid sub category id", mContext);
                    } else {
                        // The feast screen receives only the offer id, converted to a string; the
                        // offer itself is not passed.
                        bundle.putString("feast_result_item_id", offer.getId() + "");
                        fragment = new FeastResultsDetailedFragment();
                        fragment.setArguments(bundle);
                        CommonUtils.addFragment(fragment, (FragmentActivity) mContext,
                                R.id.main_fragment_container);
                    }
                } else if (categoryId == 2) {
                    if (subCategoryId != 1 && subCategoryId != 2 && subCategoryId != 3) {
                        AppUtils.showToast("Invalid sub category id", mContext);
                    } else {

                        // The offer detail screen receives the whole offer as a Serializable plus
                        // its id as a string under "order_id".
                        bundle.putSerializable("offer_data", offersLists.get(position));
                        bundle.putString("order_id", offersLists.get(position).getId() + "");
                        fragment = new OffersDetailedFragment();
                        fragment.setArguments(bundle);
                        CommonUtils.addFragment(fragment, (FragmentActivity) mContext,
                                R.id.main_fragment_container);
                    }
                } else if (categoryId == 5) {
                    if (subCategoryId != 5 && subCategoryId != 6) {
                        AppUtils.showToast("Invalid sub category id", mContext);
                    } else {
                        bundle.putSerializable("offer_data", offersLists.get(position));
                        bundle.putString("order_id", offersLists.get(position).getId() + "");
                        fragment = new OffersDetailedFragment();
                        fragment.setArguments(bundle);
                        CommonUtils.addFragment(fragment, (FragmentActivity) mContext,
                                R.id.main_fragment_container);
                    }
                } else if (categoryId == 4) { // voucher
                    cofirmDialog(position);
                }
            });

        }
    }

    /**
     * Shows a cancelable confirmation before leaving for the offer's tracking URL. Yes opens the
     * web screen and closes the dialog, while No or the back key just close it.
     */
    private void cofirmDialog(final int position) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_voucher_confirm);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        Button btnNo = dialog.findViewById(R.id.btnNo);
        TextView tvTemp1 = dialog.findViewById(R.id.tvTemp1);
        TextView tvTemp2 = dialog.findViewById(R.id.tvTemp2);

        tvTemp1.setText(mContext.getString(R.string.location_alert_message));
        tvTemp2.setText(mContext.getString(R.string.do_you_still_wish_to_proceed));

        // The offer is looked up by the bound position when Yes is pressed, not when the dialog
        // was created.
        btnYes.setOnClickListener(v -> {

            Fragment fragment = new WebDetailedFragment();
            Bundle bundle = new Bundle();
            bundle.putString("web_url", offersLists.get(position).getTracking_url());
            // Sharing is turned off in the web screen opened for voucher offers.
            bundle.putBoolean("is_to_show_share", false);
            fragment.setArguments(bundle);
            CommonUtils.setFragment(fragment, false, (FragmentActivity) mContext,
                    R.id.main_fragment_container);

            dialog.dismiss();

        });
        btnNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because its size is read directly.
        return offersLists.size();
    }


}
