/*
 * Lists search result offers as product cards and routes a tap by the offer's first category id
 * and first sub-category id. onBindViewHolder fills the highlight, title, label and image, then
 * attaches a click listener that picks a detail screen. Category 4 goes through cofirmDialog
 * instead, which opens the offer's tracking URL only after the user presses Yes. Every navigation
 * targets main_fragment_container in mContext, which must therefore be a FragmentActivity.
 */
package com.valnedor.meclub.adapter.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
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
import app.ui2.AppUtils;
import com.valnedor.meclub.fragments.FeastResultsDetailedFragment;
import com.valnedor.meclub.fragments.OffersDetailedFragment;
import com.valnedor.meclub.fragments.SearchFragment;
import com.valnedor.meclub.fragments.WebDetailedFragment;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class SearchListsAdapter extends RecyclerView.Adapter<SearchListsAdapter.MyViewHolder> {

    /**
     * Used for Glide loads, toasts and the dialog, and cast to FragmentActivity for fragment
     * changes.
     */
    private Context mContext;
    private List<OfferLists> itemlist;
    /**
     * Reassigned with a new detail fragment on each tap that opens a screen.
     */
    Fragment fragment;
    FragmentTransaction fragmentTransaction;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvOffer, tvHighlight, tvTitle, tvCategory,tvPrice,tvPrice1,tvSubTitle,tvOfferType;
        public ImageView thumbnail;
        public CardView card_view;
        public RelativeLayout rlRelay1;



        public MyViewHolder(View view) {
            super(view);
            rlRelay1 = (RelativeLayout) view.findViewById(R.id.rlRelay1);
            tvOffer = (TextView) view.findViewById(R.id.tvOffer);
            // Hidden once when the holder is created, and bind never shows it, so no row displays
            // it.
            tvOffer.setVisibility(View.GONE);
            tvHighlight = (TextView) view.findViewById(R.id.tvHighlight);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            card_view = (CardView) view.findViewById(R.id.card_view);
            rlRelay1 = (RelativeLayout) view.findViewById(R.id.rlRelay1);
        }
    }


    public SearchListsAdapter(Context mContext, List<OfferLists> itemlist) {
        this.mContext = mContext;
        this.itemlist = itemlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_top_products_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OfferLists item = itemlist.get(position);
        if(item != null){
            // An item with no categories or sub-categories gets -1, so a tap matches no branch.
            final int category_id = (item.getCategories() != null && !item.getCategories().isEmpty())
                    ? item.getCategories().get(0).getId() : -1;
            final int sub_category_id = (item.getSub_categories() != null && !item.getSub_categories().isEmpty())
                    ? item.getSub_categories().get(0).id : -1;
            holder.tvHighlight.setText(item.offer_highlight);
            holder.tvTitle.setText(item.offer_name);
            // The label rule: a first category id of 3 gives the fixed label "1-for-1 Dining".
            // Every other row shows offer_title, including a row with no categories. For example,
            // a first category id of 2 shows offer_title.
            if(item.getCategories()!=null && !item.getCategories().isEmpty()
                    && itemlist.get(position).getCategories().get(0).getId()!=null
                    && itemlist.get(position).getCategories().get(0).getId()==3) {
                holder.tvCategory.setText("1-for-1 Dining");
            }else{
                holder.tvCategory.setText(item.offer_title);
            }
            // Only the first image is loaded, center-cropped. The no-image drawable is shown while
            // it loads and if it fails.
            if(item.images.size()>0) {
                Glide.with(mContext).load(item.images.get(0)).apply(new RequestOptions().transforms(new CenterCrop())
                        .placeholder(R.drawable.common_no_image1)
                        .error(R.drawable.common_no_image1)).into(holder.thumbnail);
            }else{
                // Clearing cancels any Glide load still pending on this recycled view, so a late
                // result can't replace the no-image drawable.
                Glide.with(mContext).clear(holder.thumbnail);
                holder.thumbnail.setImageResource(R.drawable.common_no_image1);
            }

            holder.rlRelay1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Set on every tap before the branch runs, even when the ids match no screen.
                    SearchFragment.isApplied = true;
                    // Routing works as follows. Category 3 with sub-category 4 opens feast
                    // results. Category 2 with sub-category 1, 2 or 3 opens offer details. Other
                    // sub-categories under 3 or 2 show a toast. Category 4 asks for confirmation.
                    // Any other id, such as -1, does nothing.
                    if (category_id == 3) {
                        if (sub_category_id == 4) {
                            // The id is passed as a string built by concatenation. For example, an
                            // id of 57 is passed as "57".
                            bundle.putString("feast_result_item_id", "" + item.getId());
                            fragment = new FeastResultsDetailedFragment();
                            fragment.setArguments(bundle);
                            CommonUtils.setFragment(fragment, true, (FragmentActivity) mContext, R.id.main_fragment_container);
                        } else {
                            AppUtils.showToast("Invalid sub category id", mContext);
                        }
                    } else if (category_id == 2) {
                        if (sub_category_id == 1 || sub_category_id == 2 || sub_category_id == 3) {
                            fragment = new OffersDetailedFragment();
                            // The whole offer travels as a Serializable, and its id, as a string,
                            // under "order_id".
                            bundle.putSerializable("offer_data", item);
                            bundle.putString("order_id", item.getId() + "");
                            fragment.setArguments(bundle);
                            CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
                        } else {
                            AppUtils.showToast("Invalid sub category id", mContext);
                        }
                    } else if (category_id == 4) {
                        // Passes the position captured at bind time; the dialog reads itemlist at
                        // that index only when Yes is pressed.
                        cofirmDialog(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    /**
     * Builds a titleless dialog from dialog_voucher_confirm holding the location alert and the
     * proceed question. Yes opens the tracking URL of itemlist[pos] in WebDetailedFragment with
     * sharing hidden, and then closes the dialog. No only closes it.
     */
    private void cofirmDialog(final int pos){
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);//pressing back cancels the dialog
        dialog.setContentView(R.layout.dialog_voucher_confirm);

        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);

        TextView tvTemp1 = (TextView) dialog.findViewById(R.id.tvTemp1);
        TextView tvTemp2 = (TextView) dialog.findViewById(R.id.tvTemp2);

        tvTemp1.setText(mContext.getString(R.string.location_alert_message));
        tvTemp2.setText(mContext.getString(R.string.do_you_still_wish_to_proceed));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new WebDetailedFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_to_show_share", false);
                // If the list has changed since binding, the URL comes from whatever item now sits
                // at pos.
                bundle.putString("web_url", itemlist.get(pos).getTracking_url());
                fragment.setArguments(bundle);
                CommonUtils.setFragment(fragment,
                        false, (FragmentActivity) mContext, R.id.main_fragment_container);
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
