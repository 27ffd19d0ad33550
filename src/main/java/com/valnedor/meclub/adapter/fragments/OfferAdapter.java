/*
 * Lists offers in one card layout, where the first category of each offer decides the subtitle,
 * type line, icon and what a tap opens. Binding reads the first entry of both the categories and
 * the sub-categories lists, so each offer needs at least one of each. Taps on categories 2, 3 and
 * 5 add a detail fragment to main_fragment_container after checking the first sub-category id,
 * showing a toast for ids they do not handle. Category 4 instead asks for confirmation in a dialog
 * before opening the offer's tracking URL in a web fragment.
 */
package com.valnedor.meclub.adapter.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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

public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<OfferLists> offerList;
    /**
     * Reused for whichever detail fragment the latest tap created.
     */
    private Fragment fragment;
    FragmentManager mFragmentManager;

    public OfferAdapter(Context mContext, List<OfferLists> offerList, FragmentManager fragmentManager) {
        this.mContext = mContext;
        this.offerList = offerList;
        this.mFragmentManager = fragmentManager;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the first category id; an offer with an empty categories list throws
        // IndexOutOfBoundsException here, before binding.
        Integer category_id = offerList.get(position).getCategories().get(0).getId();
        return category_id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row gets the same layout and a DiningViewHolder, which
        // onBindViewHolder relies on when it casts.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.voucher_dining_list_item, parent, false);

        return new DiningViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        OfferLists offerList_data = offerList.get(position);
        if (offerList_data == null) {
            return;
        }

        // These locals are effectively final, so the click lambda below can use them; subCatId
        // needs a non-empty sub-categories list.
        int category_id = offerList_data.getCategories().get(0).getId();
        int subCatId = offerList_data.getSub_categories().get(0).id;
        String category = offerList_data.getCategories().get(0).getCategoryName();

        DiningViewHolder holderDining = (DiningViewHolder) holder;

        // The title falls back from the offer_title field to getOfferTitle() and then to a fixed
        // literal, and is parsed as HTML.
        holderDining.tvTitle.setText(Html.fromHtml(offerList_data.offer_title == null ? (offerList_data.getOfferTitle() == null ? "offer_title test" : offerList_data.getOfferTitle()) : offerList_data.offer_title));

        switch (category_id) {

            case 2:
                holderDining.tvCategory.setText(category);
                holderDining.type.setText(offerList_data.offer_highlight);
                // tvHighlight is hidden in categories 2, 4 and default and shown again in
                // category 3.
                holderDining.tvHighlight.setVisibility(View.INVISIBLE);
                holderDining.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shop_icon));
                break;

            case 3:
                // Category 3 puts the event address in the subtitle and the offer name in the
                // highlight line, each with its own fallback.
                holderDining.tvCategory.setText(offerList_data.event_address != null && !offerList_data.event_address.isEmpty() ? offerList_data.event_address : "event_address test");
                holderDining.tvHighlight.setText(offerList_data.offer_name == null ? (offerList_data.getOfferName() == null ? "" : offerList_data.getOfferName()) : offerList_data.offer_name);
                holderDining.tvHighlight.setVisibility(View.VISIBLE);
                // The type line depends on the category name: a name starting with 1-for-1 and a
                // highlight of Free dessert give 1-for-1 | Free dessert, while any other name
                // gives the fixed booking text.
                if (category.startsWith("1-for-1")) {
                    // A null offer_highlight leaves only the prefix.
                    holderDining.type.setText("1-for-1 | ".concat(offerList_data.offer_highlight == null ? "" : offerList_data.offer_highlight));
                } else {
                    holderDining.type.setText("Book a Table | Cashback");
                }
                holderDining.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.feast_black));
                break;

            case 4:
                holderDining.tvCategory.setText(offerList_data.offer_name == null ? (offerList_data.getOfferName() == null ? "offer_name test" : offerList_data.getOfferName()) : offerList_data.offer_name);
                holderDining.tvHighlight.setVisibility(View.INVISIBLE);
                holderDining.type.setText(offerList_data.offer_highlight);
                // Sub-category 10 picks the travel icon; every other sub-category in category 4
                // gets the hotel icon.
                if (subCatId == 10) {
                    holderDining.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.travel_icon));
                } else {
                    holderDining.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hotel_icon));
                }
                break;

            // Categories without a case, including 5, land here; the second setText replaces the
            // first, so the type line shows the category name, or a fixed literal when that name
            // is null or empty.
            default:
                holderDining.type.setText(offerList_data.offer_highlight);
                holderDining.tvHighlight.setVisibility(View.INVISIBLE);
                holderDining.type.setText(category == null || category.isEmpty() ? "Category test" : category);
                holderDining.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_icon));
                break;
        }

        // Only the first image is loaded, with spaces percent-encoded, and getImages() must not be
        // null. The else branch clears any pending Glide load on the recycled view before setting
        // the placeholder.
        if (offerList_data.getImages().size() > 0) {
            Glide.with(mContext)
                    .load(offerList_data.getImages().get(0).replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holderDining.thumbnail);
        } else {
            Glide.with(mContext).clear(holderDining.thumbnail);
            holderDining.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // Routing example: category 3 with sub-category 4 opens FeastResultsDetailedFragment,
        // category 2 with sub-category 2 opens OffersDetailedFragment with the serialized offer,
        // category 3 with sub-category 1 shows a toast, and category 1 does nothing.
        holderDining.rlRelay1.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            if (category_id == 3) {
                if (subCatId == 3 || subCatId == 4) {
                    bundle.putString("feast_result_item_id", "" + offerList_data.getId());
                    fragment = new FeastResultsDetailedFragment();
                    fragment.setArguments(bundle);
                    // mContext must be a FragmentActivity for these casts to succeed.
                    CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
                } else {
                    AppUtils.showToast("Invalid sub category id", mContext);
                }
            } else if (category_id == 2) {
                if (subCatId == 1 || subCatId == 2 || subCatId == 3) {
                    bundle.putSerializable("offer_data", offerList_data);
                    bundle.putString("order_id", "" + offerList_data.getId());
                    fragment = new OffersDetailedFragment();
                    fragment.setArguments(bundle);
                    CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
                } else {
                    AppUtils.showToast("Invalid sub category id", mContext);
                }
            } else if (category_id == 5) {
                if (subCatId == 5 || subCatId == 6) {
                    bundle.putSerializable("offer_data", offerList_data);
                    bundle.putString("order_id", "" + offerList_data.getId());
                    fragment = new OffersDetailedFragment();
                    fragment.setArguments(bundle);
                    CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
                } else {
                    AppUtils.showToast("Invalid sub category id", mContext);
                }
            } else if (category_id == 4) {
                // The bound position is passed on and used later, when Yes is tapped, to read the
                // tracking URL.
                cofirmDialog(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle, tvCategory, tvHighlight;
        public ImageView thumbnail;
        public CardView card_view;
        public LinearLayout rlRelay1;

        public MyViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvHighlight = (TextView) view.findViewById(R.id.tvHighlight);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            card_view = (CardView) view.findViewById(R.id.card_view);
            rlRelay1 = (LinearLayout) view.findViewById(R.id.ll_offer);
        }
    }

    /**
     * Binds the views of voucher_dining_list_item; the tap target is the ll_offer layout, held as
     * rlRelay1.
     */
    public class DiningViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle, tvCategory, tvHighlight, type;
        public ImageView thumbnail, icon;
        public CardView card_view;
        public LinearLayout rlRelay1;

        public DiningViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvHighlight = (TextView) view.findViewById(R.id.tvHighlight);
            type = (TextView) view.findViewById(R.id.type);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
            card_view = (CardView) view.findViewById(R.id.card_view);
            rlRelay1 = (LinearLayout) view.findViewById(R.id.ll_offer);

        }
    }

    /**
     * Shows a modal dialog without a title bar that Back can cancel; both buttons dismiss it, and
     * Yes first swaps in a web fragment.
     */
    private void cofirmDialog(int position) {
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

        btnYes.setOnClickListener(v -> {
            Fragment fragment = new WebDetailedFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_to_show_share", false);
            // The list is read when Yes is tapped, not when the dialog opens; is_to_show_share is
            // passed as false to the web fragment.
            args.putString("web_url", offerList.get(position).getTracking_url());
            fragment.setArguments(args);
            // Unlike the detail screens, which use CommonUtils.addFragment, this goes through
            // CommonUtils.setFragment with false as its second argument.
            CommonUtils.setFragment(fragment, false, (FragmentActivity) mContext, R.id.main_fragment_container);
            dialog.dismiss();

        });
        btnNo.setOnClickListener(v -> {
            dialog.dismiss();

        });

        dialog.show();
    }

}
