/*
 * Shows offers as cards and, on tap, sends each offer to a detail screen chosen by its first
 * category and first sub-category. onBindViewHolder picks the texts and icon from the first
 * category id (2, 3, 4 or any other), loads the first image with Glide, and attaches a click
 * listener to the offer row that captures that row's position and ids. A click opens a detail
 * fragment in main_fragment_container through CommonUtils, or for category 4 goes through
 * cofirmDialog first, and any unmatched category and sub-category pair shows a toast. The context
 * passed in must be a FragmentActivity, since every navigation path casts it to one.
 */
package com.valnedor.meclub.adapter.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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

public class DealsListsAdapter extends RecyclerView.Adapter<DealsListsAdapter.MyViewHolder> {
    /**
     * Used for resources, Glide, toasts and the dialog, and cast to FragmentActivity whenever a
     * click navigates.
     */
    private Context mContext;
    /**
     * Held by reference: its size is the item count, and click handlers re-read it by the captured
     * position, so changing it without notifying the adapter changes which offer a tap opens.
     */
    private List<OfferLists> itemlist;
    /**
     * Reassigned by each click that builds a detail screen, so it only ever holds the most recent
     * one.
     */
    Fragment fragment;
    FragmentManager mFragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * Looks up the views of one offer_list_item row once, when the row is inflated; the ll_offer
     * layout is the tap target that navigates.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvCategory, tvHighlight, type;
        public ImageView thumbnail, icon;
        public CardView card_view;  public LinearLayout rlRelay1;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);

            tvHighlight = (TextView) view.findViewById(R.id.tvHighlight);
            type = (TextView) view.findViewById(R.id.type);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
            card_view = (CardView) view.findViewById(R.id.card_view);
            rlRelay1 = (LinearLayout)view.findViewById(R.id.ll_offer);

        }
    }


    public DealsListsAdapter(Context mContext, List<OfferLists> albumList, FragmentManager mFragmentManager) {
        this.mContext = mContext;
        this.itemlist = albumList;
        this.mFragmentManager = mFragmentManager;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null entry leaves the row showing whatever its recycled holder last displayed.
        final OfferLists lists = itemlist.get(position);
        if (lists == null) {
            return;
        }

        // Only the first category and the first sub-category drive both display and routing, so an
        // offer with either list empty throws IndexOutOfBoundsException here before any view is
        // set.
        final int categoryId = lists.getCategories().get(0).getId();

        final int sub_category = lists.getSub_categories().get(0).id;

        final String category_name = lists.getCategories().get(0).getCategoryName();

        // The title comes from the public offer_title field, then getOfferTitle(), then a fixed
        // literal, and the chosen text is parsed as HTML so its tags render as formatting.
        holder.tvTitle.setText(Html.fromHtml((lists.offer_title == null)
                ? ((lists.getOfferTitle() == null) ? "offer_title test" : lists.getOfferTitle())
                : lists.offer_title
        ));
        switch (categoryId)
        {
            case 2: // shop
                holder.tvCategory.setText(category_name);
                holder.type.setText(lists.offer_highlight);
                // INVISIBLE rather than GONE keeps the highlight's space, so every card keeps the
                // same layout height.
                holder.tvHighlight.setVisibility(View.INVISIBLE);
                holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shop_icon));
                break;

            case 3:  // dining
                // Dining cards show the event address in the category slot, falling back to a
                // literal when it is null or empty.
                holder.tvCategory.setText((lists.event_address == null
                        || lists.event_address.isEmpty()) ? "event_address test" : lists.event_address);
                holder.tvHighlight.setVisibility(View.VISIBLE);
                // The public offer_name field is tried first, then getOfferName(), and an empty
                // string is used when both are null.
                holder.tvHighlight.setText((lists.offer_name == null)
                        ? (lists.getOfferName() == null) ? "" : lists.getOfferName() : lists.offer_name);
                // A null category_name falls through to the Book a Table text.
                if (category_name != null && category_name.startsWith("1-for-1")) {
                    // For example, a category name of "1-for-1 Dining" with highlight "50% off"
                    // gives "1-for-1 | 50% off", and a null highlight gives "1-for-1 | ".
                    holder.type.setText("1-for-1"
                            .concat(" | ")
                            .concat(lists.offer_highlight == null ? "" : lists.offer_highlight));
                } else {
                    holder.type.setText("Book a Table"
                                    .concat(" | ")
                                    .concat("Cashback")
                    );
                }
                holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.feast_black));
                break;

            case 4: // hotel / travel
                holder.tvCategory.setText((lists.offer_name == null) ? (lists.getOfferName() == null) ?
                        "offer_name test" : lists.getOfferName() : lists.offer_name);
                holder.tvHighlight.setVisibility(View.INVISIBLE);
                holder.type.setText(lists.offer_highlight);
                // Sub-category 10 gets the travel icon, and every other sub-category of category 4
                // gets the hotel icon.
                if (sub_category == 10) {
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.travel_icon));
                } else {
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hotel_icon));
                }
                break;

            default:
                holder.type.setText(lists.offer_highlight);
                holder.tvHighlight.setVisibility(View.INVISIBLE);
                // This second setText replaces the highlight written just above, so the label ends
                // up showing the category name, or a literal when that is null or empty; category
                // 5 offers are shown through this branch.
                holder.type.setText((category_name == null || category_name.isEmpty())? "Category test" : category_name);
                holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_icon));
                break;
        }

        try {   // image set
            // With no images the thumbnail is reset to the placeholder.
            if (lists.getImages().size() > 0) {
                // Spaces become %20 so paths containing them still load, e.g. "img/a b.jpg"
                // becomes "img/a%20b.jpg"; CenterCrop fills the thumbnail, and the placeholder
                // shows while loading and on error.
                Glide.with(mContext)
                        .load(lists.getImages().get(0).replace(" ", "%20").trim())
                        .apply(new RequestOptions()
                               .transforms(new CenterCrop())
                               .placeholder(R.drawable.common_no_image1)
                               .error(R.drawable.common_no_image1))
                        .into(holder.thumbnail);
            } else {
                // Clearing cancels any Glide request still pending for this recycled ImageView, so
                // an image from an earlier binding cannot arrive later and cover the placeholder.
                Glide.with(mContext).clear(holder.thumbnail);
                holder.thumbnail.setImageResource(R.drawable.common_no_image1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // Click of card
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Click of button
        holder.rlRelay1.setId(position);
        // The row's view id is set to the position, and this listener captures categoryId,
        // sub_category and position from this binding; each rebind installs a fresh listener, so a
        // recycled row never routes with an earlier offer's ids.
        holder.rlRelay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle;
                switch (categoryId)
                {
                    case 2: // shop
                        // Shop sub-categories 1 to 3 open the offer detail with the whole offer
                        // serialized under "offer_data" and its id as a string under "order_id",
                        // e.g. id 57 becomes "57".
                        if (sub_category == 1 || sub_category == 2 || sub_category == 3)
                        {
                            bundle = new Bundle();
                            bundle.putSerializable("offer_data", itemlist.get(position));
                            bundle.putString("order_id", "" + itemlist.get(position).getId());
                            fragment = new OffersDetailedFragment();
                            fragment.setArguments(bundle);
                            CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
                        }
                        else
                        {
                            AppUtils.showToast("Invalid sub category id", mContext);
                        }
                        break;

                    case 3: // dining
                        // Dining sub-categories 3 and 4 open the feast result screen, which
                        // receives only the offer id as a string.
                        if (sub_category == 4 || sub_category == 3)
                        {
                            bundle = new Bundle();
                            bundle.putString("feast_result_item_id", "" + itemlist.get(position).getId());
                            fragment = new FeastResultsDetailedFragment();
                            fragment.setArguments(bundle);
                            CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
                        }
                        else
                        {
                            AppUtils.showToast("Invalid sub category id", mContext);
                        }
                        break;

                    case 4: // hotel / travel
                        // Hotel and travel offers skip any sub-category check and always ask for
                        // confirmation before leaving for the tracking page.
                        cofirmDialog(position);
                        break;

                    // Category 5 is displayed by the default branch but routes like shop,
                    // accepting sub-categories 5 and 6 only.
                    case 5:
                        if (sub_category == 5 || sub_category == 6)
                        {
                            bundle = new Bundle();
                            bundle.putSerializable("offer_data", itemlist.get(position));
                            bundle.putString("order_id", "" + itemlist.get(position).getId());
                            fragment = new OffersDetailedFragment();
                            fragment.setArguments(bundle);
                            CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
                        }
                        else
                        {
                            AppUtils.showToast("Invalid sub category id", mContext);
                        }
                        break;
                    // Categories outside 2 to 5 get the same toast, even though its text names the
                    // sub-category.
                    default:
                        AppUtils.showToast("Invalid sub category id", mContext);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null entries count as rows too, so they still take a position.
        return itemlist.size();
    }

    /**
     * Shows a titleless, cancelable dialog with the location alert; Yes opens WebDetailedFragment
     * on the tracking URL of the offer at pos, with sharing hidden, then dismisses, while No or
     * cancelling only closes it. The offer is read from itemlist when Yes is tapped, not when the
     * dialog is built.
     */
    private void cofirmDialog(int pos) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_voucher_confirm);
        // These lookups work only after setContentView, because before it the dialog has no views
        // to find.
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
                bundle.putString("web_url", itemlist.get(pos).getTracking_url());
                fragment.setArguments(bundle);
                CommonUtils.setFragment(fragment, false, (FragmentActivity) mContext, R.id.main_fragment_container);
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
