/*
 * Lists offers as cards built from shop_top_products_item, each showing the offer title as a
 * highlight, the offer name, the first sub-category name and the first image. Tapping a card's
 * rlRelay1 area opens a confirmation dialog about leaving for a third-party site. Yes appends the
 * stored SSO id to the offer's tracking URL and opens it in a WebDetailedFragment placed in
 * main_fragment_container of the given activity, while No only closes the dialog. The preferences
 * helper is created from MainActivity.context, so that static must be set before this adapter is
 * constructed.
 */
package com.valnedor.meclub.adapter.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.fragments.WebDetailedFragment;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class CategoryFlightListsAdapter extends RecyclerView.Adapter<CategoryFlightListsAdapter.MyViewHolder> {
    private Context mContext;
    private FragmentActivity activity;
    private List<OfferLists> offerLists;
    private SharedPreferencesHelper sp;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvOffer,tvHighlight, tvTitle,tvCategory;
        public ImageView thumbnail;
        public CardView card_view;
        public RelativeLayout rlRelay1;
        public MyViewHolder(View view) {
            super(view);
            tvOffer = view.findViewById(R.id.tvOffer);
            // Hidden once per holder; binding never shows it again, so recycled rows keep it
            // hidden.
            tvOffer.setVisibility(View.GONE);
            tvHighlight = view.findViewById(R.id.tvHighlight);
            tvTitle =  view.findViewById(R.id.tvTitle);
            tvCategory = view.findViewById(R.id.tvCategory);
            thumbnail = (ImageView)view. findViewById(R.id.thumbnail);
            card_view= (CardView) view.findViewById(R.id.card_view);
            rlRelay1 =  view.findViewById(R.id.rlRelay1);
        }
    }


    public CategoryFlightListsAdapter(Context mContext, FragmentActivity activity, List<OfferLists> offerLists) {
        this.mContext = mContext;
        this.offerLists = offerLists;
        this.activity = activity;
        sp = new SharedPreferencesHelper(MainActivity.context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_top_products_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        OfferLists  offerList = offerLists.get(position);
        // Visibility is reset on each bind so a recycled holder always shows both fields.
        holder.tvCategory.setVisibility(View.VISIBLE);
        holder.tvHighlight.setVisibility(View.VISIBLE);
        holder.tvHighlight.setText(offerList.getOffer_title());
        holder.tvTitle.setText(offerList.getOffer_name());
        // Each offer needs at least one sub-category; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        holder.tvCategory.setText(offerList.getSub_categories().get(0).sub_category_name);

        if(offerList.getImages().size() > 0){
            // Only the first image is used, with spaces encoded first, so "summer sale.jpg" loads
            // as "summer%20sale.jpg"; common_no_image1 is shown while loading or on failure.
            Glide.with(mContext).load(offerList.images.get(0).replace(" ","%20").trim())
                    .apply(new RequestOptions().transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1)).into(holder.thumbnail);
        }else {
            // Clearing cancels any request still pending for this recycled ImageView, so an image
            // from an earlier row cannot replace the fallback.
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        holder.card_view.setId(position);
        holder.card_view.setOnClickListener(v -> {
            // Nothing to happen on CardView click
        });

        holder.rlRelay1.setId(position);
        // The lambda keeps the position bound here, and the dialog later reads offerLists at that
        // index.
        holder.rlRelay1.setOnClickListener(v -> cofirmDialog(position, holder.tvCategory));
    }

    /**
     * Builds and shows a cancelable, untitled dialog with the leave-site notice; the dialog is
     * dismissed before either branch of Yes runs.
     */
    public void cofirmDialog(int position, TextView tvCategory) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_voucher_confirm);

        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);

        TextView tvTemp1 = (TextView) dialog.findViewById(R.id.tvTemp1);
        TextView tvTemp2 = (TextView) dialog.findViewById(R.id.tvTemp2);

        tvTemp1.setText("You are about to leave MeClub and access a third-party website, and we are not responsible for the availability or content of the same. For more information, please refer to the Valnedor Terms of Service and MeClub Terms and Conditions.");
        tvTemp2.setText("Do you still wish to proceed?");

        btnYes.setOnClickListener(v -> {
            dialog.dismiss();

            // A null or empty tracking URL leads to a snackbar anchored on the row's category text
            // instead of navigation.
            if (offerLists.get(position).getTracking_url() != null && !offerLists.get(position).getTracking_url().equalsIgnoreCase("")) {

                // The SSO id is joined with "&", so a tracking URL such as "t?a=1" with id "42"
                // becomes "t?a=1&label=42".
                String url = offerLists.get(position).getTracking_url()+"&label="+ sp.getString(Links.SSO_ID);

                Fragment fragment = new WebDetailedFragment();
                Bundle bundle = new Bundle();
                // The opened page hides its share action.
                bundle.putBoolean("is_to_show_share", false);
                bundle.putString("web_url", url);
                fragment.setArguments(bundle);
                CommonUtils.setFragment(fragment, false, activity, R.id.main_fragment_container);
            } else {
                AppUtils.showSnackbar("No Detail Page Found.",tvCategory);
            }
        });

        btnNo.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    @Override
    public int getItemCount() {
        return offerLists.size();
    }

}
