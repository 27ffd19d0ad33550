/*
 * Lists offers as rows built from voucher_dining_list_item, choosing the text mapping and icon
 * from the id of the offer's first category. Ids 4, 3 and 2 each get their own mapping, and any
 * other id falls back to a row with the coupon icon. Texts fall back from public fields to getters
 * and then to fixed placeholder strings. Tapping the ll_offer area opens the same leave-site
 * confirmation as the flight list, and Yes opens the offer's tracking URL, labelled with the
 * stored SSO id, in a WebDetailedFragment. Both the preferences helper and the dialog are built
 * from MainActivity.context, so that static must be set before construction and before any tap.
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
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.fragments.WebDetailedFragment;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class CategoryHotelListsAdapter extends RecyclerView.Adapter<CategoryHotelListsAdapter.MyViewHolder> {
    private Context mContext;
    private FragmentActivity activity;
    private List<OfferLists> offerLists;
    /**
     * Source of the SSO id appended to tracking URLs.
     */
    private SharedPreferencesHelper sp;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * type carries the per-category tag line, such as the offer highlight or the dining label.
         */
        public TextView tvTitle,tvCategory,tvHighlight,type;
        public ImageView thumbnail,icon;
        public CardView card_view;
        public LinearLayout rlRelay1;
        public MyViewHolder(View view) {
            super(view);
            tvTitle =  view.findViewById(R.id.tvTitle);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvHighlight = view.findViewById(R.id.tvHighlight);
            type =  view.findViewById(R.id.type);
            thumbnail = (ImageView)view. findViewById(R.id.thumbnail);
            icon = view. findViewById(R.id.icon);
            card_view= (CardView) view.findViewById(R.id.card_view);
            // The tap target held as rlRelay1 is the ll_offer view from the layout.
            rlRelay1 =  view.findViewById(R.id.ll_offer);
        }
    }
    public CategoryHotelListsAdapter(Context mContext, FragmentActivity activity, List<OfferLists> offerLists) {
        this.mContext = mContext;
        this.offerLists = offerLists;
        this.activity = activity;
        sp = new SharedPreferencesHelper(MainActivity.context);
    }

    @Override
    public CategoryHotelListsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.voucher_dining_list_item, parent, false);
        return new CategoryHotelListsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryHotelListsAdapter.MyViewHolder holder, final int position) {
        final OfferLists  offerList = offerLists.get(position);

        // A null entry rebinds nothing, so the recycled holder keeps the texts, image and click
        // handler of whatever row it last showed.
        if (offerList != null) {

            // Every offer must have at least one category and one sub-category; only the first of
            // each is read, and an empty list makes get(0) throw.
            int offerCategoryId = offerList.getCategories().get(0).getId();
            final String offerCategoryName = offerList.getCategories().get(0).getCategoryName();

            int offerSubCategoryId = offerList.getSub_categories().get(0).id;

            // The title comes from the offer_title field, else getOfferTitle(), else the literal
            // "offer_title test". It is parsed as HTML, so tags such as <b> render as styling.
            holder.tvTitle.setText(Html.fromHtml((offerList.offer_title == null) ? (offerList.getOfferTitle() == null ? "offer_title test" : offerList.getOfferTitle()) : offerList.offer_title));

            // Each case sets tvHighlight visibility for its own layout; case 3 shows it, the
            // others hide it.
            switch (offerCategoryId) {
                case 4:
                    // The name uses the same fallback order: field, then getter, then "offer_name
                    // test". INVISIBLE keeps the highlight's space in the layout, unlike GONE.
                    holder.tvCategory.setText((offerList.offer_name == null) ? (offerList.getOfferName() == null ? "offer_name test" : offerList.getOfferName()) : offerList.offer_name);
                    holder.tvHighlight.setVisibility(View.INVISIBLE);
                    holder.type.setText(offerList.offer_highlight);

                    if (offerSubCategoryId == 10) { // Travel
                        holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.travel_icon));
                    } else { // Hotels
                        holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hotel_icon));
                    }
                    break;

                // For a category named "1-for-1 Dining" with highlight "Buffet", type reads
                // "1-for-1 | Buffet"; any other name gives the fixed Book a Table text.
                case 3:
                    // An address that is null or empty falls back to "event_address test". The
                    // highlight shows the name, or an empty string when both name sources are
                    // null.
                    holder.tvCategory.setText((offerList.event_address != null && !offerList.event_address.isEmpty()) ? offerList.event_address : "event_address test");
                    holder.tvHighlight.setText((offerList.offer_name == null) ? (offerList.getOfferName() == null ? "" : offerList.getOfferName()) : offerList.offer_name);
                    holder.tvHighlight.setVisibility(View.VISIBLE);

                    // A "1-for-1" name prefixes the highlight, which is left empty when absent; a
                    // null name gets the Book a Table text.
                    if (offerCategoryName != null && offerCategoryName.startsWith("1-for-1"))
                        holder.type.setText("1-for-1 | ".concat(offerList.offer_highlight == null ? "" : offerList.offer_highlight));
                    else
                        holder.type.setText("Book a Table | Cashback");

                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.feast_black));
                    break;

                case 2:
                    // Category 2 rows show the category name itself, which may be null, and the
                    // highlight as the type.
                    holder.tvCategory.setText(offerCategoryName);
                    holder.type.setText(offerList.offer_highlight);
                    holder.tvHighlight.setVisibility(View.INVISIBLE);
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shop_icon));
                    break;

                // The highlight shows as the category, as in WishListsAdapter; the category name,
                // or "Category test" when empty, shows as the type.
                default:
                    holder.tvCategory.setText(offerList.offer_highlight);
                    holder.tvHighlight.setVisibility(View.INVISIBLE);
                    holder.type.setText((offerCategoryName == null || offerCategoryName.isEmpty()) ? "Category test" : offerCategoryName);
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_icon));
                    break;
            }

            // Image loading mirrors the flight list. It uses the first image with spaces encoded
            // as %20, and shows common_no_image1 while loading, on error, or when there are no
            // images.
            if(offerList.getImages().size() > 0){
                Glide.with(mContext).load(offerList.images.get(0).replace(" ","%20").trim())
                        .apply(new RequestOptions().transforms(new CenterCrop())
                                .placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1)).into(holder.thumbnail);
            }else {
                // Clearing cancels a pending request left on this recycled ImageView before the
                // fallback is set.
                Glide.with(mContext).clear(holder.thumbnail);
                holder.thumbnail.setImageResource(R.drawable.common_no_image1);
            }

            holder.card_view.setId(position);
            holder.card_view.setOnClickListener(v -> {
                // Nothing to happen on CardView click
            });

            holder.rlRelay1.setId(position);
            // The position captured here is the index the dialog later reads from offerLists.
            holder.rlRelay1.setOnClickListener(v -> cofirmDialog(position, holder.tvCategory));
        }
    }

    /**
     * Builds a cancelable, untitled dialog on MainActivity.context rather than mContext. Yes
     * dismisses it, then either navigates or shows a snackbar on the row's category text; No only
     * dismisses.
     */
    public void cofirmDialog(int position, TextView tvCategory) {
        final Dialog dialog = new Dialog(MainActivity.context);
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

            // A null or empty tracking URL means no navigation, only the "No Detail Page Found."
            // snackbar.
            if (offerLists.get(position).getTracking_url() != null && !offerLists.get(position).getTracking_url().equalsIgnoreCase("")) {

                // The SSO id is appended after "&label=", e.g. "t?a=1" with id "42" becomes
                // "t?a=1&label=42".
                String url = offerLists.get(position).getTracking_url()+"&label="+ sp.getString(Links.SSO_ID);

                Fragment fragment = new WebDetailedFragment();
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                // The opened page hides its share action.
                bundle.putBoolean("is_to_show_share", false);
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
        // Null entries are counted here even though binding leaves their rows untouched.
        return offerLists.size();
    }
}
