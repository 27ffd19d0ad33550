/*
 * Binds offers into cards in a RecyclerView, picking the text, icon and visible fields by each
 * offer's first category id, and loads the offer's first image with Glide. A tap routes on
 * category and sub-category id. Some pairs open a detail fragment, category 4 opens a confirmation
 * dialog that leads to a web fragment, and other sub-category ids of categories 2, 3 and 5 show a
 * toast. Each card's position is stored as the click container's view id.
 */
package com.valnedor.meclub.adapter.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.ui2.AppUtils;
import com.valnedor.meclub.fragments.FeastResultsDetailedFragment;
import com.valnedor.meclub.fragments.OffersDetailedFragment;
import com.valnedor.meclub.fragments.WebDetailedFragment;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class CategoryOfferListsAdapter extends RecyclerView.Adapter<CategoryOfferListsAdapter.MyViewHolder> {

    private Context mContext;
    private List<OfferLists> offerLists;
    /**
     * Overwritten on every click that opens a detail fragment; it only carries the new fragment to
     * CommonUtils.addFragment.
     */
    private Fragment fragment;
    /**
     * Caches the views of voucher_dining_list_item; rlRelay1 is the ll_offer container that takes
     * the position id and the click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvCategory, tvHighlight, type;
        public ImageView thumbnail, icon;
        public CardView card_view;
        public LinearLayout rlRelay1;


        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvHighlight = (TextView) view.findViewById(R.id.tvHighlight);
            type = (TextView) view.findViewById(R.id.type);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
            card_view = (CardView) view.findViewById(R.id.card_view);
            rlRelay1=(LinearLayout)view.findViewById(R.id.ll_offer);
        }
    }


    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it.
     */
    public CategoryOfferListsAdapter(Context mContext, List<OfferLists> offerLists) {
        this.mContext = mContext;
        this.offerLists = offerLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.voucher_dining_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // These reads sit outside the try block, so every offer needs at least one category and
        // one sub-category or binding throws.
        final OfferLists merchantOfferList = offerLists.get(position);
        final int category_id=merchantOfferList.getCategories().get(0).getId();
        final int sub_category_id=merchantOfferList.getSub_categories().get(0).id;
        final String categoryName= merchantOfferList.getCategories().get(0).getCategoryName();
        try {
            // The title falls back from the offer_title field to getOfferTitle(), then to the
            // literal text; Html.fromHtml renders any markup in it.
            String offerTitle = "offer_title test";
            if(merchantOfferList.offer_title!= null) offerTitle=merchantOfferList.offer_title;
            else if(merchantOfferList.getOfferTitle()!=null) offerTitle = merchantOfferList.getOfferTitle();

            holder.tvTitle.setText(Html.fromHtml(offerTitle));
            switch (category_id){
                case 2:
                    holder.tvCategory.setText(categoryName);
                    holder.type.setText(merchantOfferList.offer_highlight);
                    holder.tvHighlight.setVisibility(View.INVISIBLE);
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shop_icon));
                    break;
                // For a category name of "1-for-1 Dining" and a highlight of "Save 50%", the type
                // line reads "1-for-1 | Save 50%"; any other name gives the fixed booking text.
                case 3:
                    // The event address goes in the category slot, with the literal text used when
                    // it is null or empty.
                    holder.tvCategory.setText((merchantOfferList.event_address != null && !merchantOfferList.event_address.isEmpty())?merchantOfferList.event_address:"event_address test");
                    String address= "";
                    if(merchantOfferList.offer_name != null) address=merchantOfferList.offer_name;
                    else if(merchantOfferList.getOfferName()!= null) address = merchantOfferList.getOfferName();
                    holder.tvHighlight.setText(address);
                    holder.tvHighlight.setVisibility(View.VISIBLE);

                    // A null offer_highlight leaves only the prefix.
                    if(categoryName.startsWith("1-for-1")) holder.type.setText("1-for-1 | ".concat(merchantOfferList.offer_highlight == null ? "" : merchantOfferList.offer_highlight));
                    else holder.type.setText("Book a Table | Cashback");
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.feast_black));
                    break;
                case 4:
                    // The offer name falls back from the field to getOfferName(), then to the
                    // literal text.
                    String offerName = "offer_name test";
                    if(merchantOfferList.offer_name != null) offerName=merchantOfferList.offer_name;
                    else if(merchantOfferList.getOfferName()!=null) offerName = merchantOfferList.getOfferName();

                    holder.tvCategory.setText(offerName);
                    holder.tvHighlight.setVisibility(View.INVISIBLE);
                    holder.type.setText(merchantOfferList.offer_highlight);
                    // Sub-category 10 gets the travel icon and every other sub-category gets the
                    // hotel icon.
                    if(sub_category_id==10) holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.travel_icon));
                    else holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hotel_icon));
                    break;
                default:
                    holder.type.setText(merchantOfferList.offer_highlight);
                    holder.tvHighlight.setVisibility(View.INVISIBLE);
                    // This second call replaces the highlight set just above, so the type line
                    // shows the category name, or the literal text when the name is null or empty.
                    holder.type.setText((categoryName != null && !categoryName.isEmpty())?categoryName:"Category test");
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_icon));
            }


            // Spaces in the URL become %20 before loading; an exception, such as from an empty
            // image list, is printed so the rest of binding still runs.
            try {
                Glide.with(mContext)
                        .load(merchantOfferList.images.get(0).replace(" ", "%20").trim())
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(holder.thumbnail);

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.rlRelay1.setId(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loads again through getImages(). When there is no image, the pending Glide request is
        // cleared and the placeholder is set, so a recycled holder does not keep the previous
        // offer's picture.
        if (merchantOfferList.getImages().size() > 0) {
            Glide.with(mContext)
                    .load(merchantOfferList.getImages().get(0).replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        }
        else {
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }
        holder.rlRelay1.setId(position);
        // Category 3 with sub-category 3 or 4 opens feast results, and category 2 with
        // sub-category 1–3 or category 5 with sub-category 5–6 opens offer details. Category 4
        // asks for confirmation, and any other category does nothing. mContext is cast to
        // FragmentActivity, so the adapter must be built with an activity.
        holder.rlRelay1.setOnClickListener(v -> {
            Bundle bundle=new Bundle();
            if(category_id==3)
            { if(sub_category_id == 4 || sub_category_id ==3 ) {
                // The offer is read back through the container's id, which onBindViewHolder set to
                // the position; the id is passed as a string.
                bundle.putString("feast_result_item_id", offerLists.get(v.getId()).getId() + "");
                fragment = new FeastResultsDetailedFragment();
                fragment.setArguments(bundle);
                CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
            }else { AppUtils.showToast("Invalid sub category id",mContext);}
            }
            else if(category_id==2 )
            {
                if(sub_category_id ==1 || sub_category_id ==2 || sub_category_id == 3 )
                {
                    // The whole offer is passed serialized, and its id goes in as a string under
                    // order_id.
                    bundle.putSerializable("offer_data", offerLists.get(position));
                    bundle.putString("order_id", offerLists.get(position).getId() + "");
                    fragment = new OffersDetailedFragment();
                    fragment.setArguments(bundle);
                    CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
                } else { AppUtils.showToast("Invalid sub category id",mContext);}
            }
            else if(category_id==5 )
            {
                if(sub_category_id == 5 || sub_category_id == 6 )
                {
                    bundle.putSerializable("offer_data", offerLists.get(position));
                    bundle.putString("order_id", offerLists.get(position).getId() + "");
                    fragment = new OffersDetailedFragment();
                    fragment.setArguments(bundle);
                    CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
                } else { AppUtils.showToast("Invalid sub category id",mContext);}
            }
            else if( category_id == 4 ) {cofirmDialog(position); }
        });
    }

    @Override
    public int getItemCount() {
        return offerLists.size();
    }

    /**
     * Builds a cancelable, untitled dialog with the location message and a proceed question. Yes
     * opens the offer's tracking URL in WebDetailedFragment with sharing turned off, then
     * dismisses the dialog; No only dismisses it.
     */
    private void cofirmDialog(int position){
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_voucher_confirm);

        Button btnYes=(Button)dialog.findViewById(R.id.btnYes);
        Button btnNo=(Button)dialog.findViewById(R.id.btnNo);
        TextView tvTemp1=(TextView)dialog.findViewById(R.id.tvTemp1);
        TextView tvTemp2=(TextView)dialog.findViewById(R.id.tvTemp2);
        tvTemp1.setText(mContext.getString(R.string.location_alert_message));

        tvTemp2.setText(mContext.getString(R.string.do_you_still_wish_to_proceed));

        btnYes.setOnClickListener(v -> {
            Fragment fragmentWeb = new WebDetailedFragment();
            Bundle bundle = new Bundle();
            bundle.putString("web_url", offerLists.get(position).getTracking_url());
            bundle.putBoolean("is_to_show_share", false);
            fragmentWeb.setArguments(bundle);
            CommonUtils.setFragment(fragmentWeb, false, (FragmentActivity) mContext, R.id.main_fragment_container);
            dialog.dismiss();
        });
        btnNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

}
