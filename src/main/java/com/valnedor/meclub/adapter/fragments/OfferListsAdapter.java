/*
 * Fills a list of offer rows and opens a detail screen when a row is tapped. onBindViewHolder
 * reads the offer at a position, picks labels, icon and fallback texts from the first category's
 * id, and loads the first image with Glide into the thumbnail. The tap listener on the offer
 * layout looks the offer up again and routes by its first sub-category id. It adds either an offer
 * detail screen or a feast result screen into the main fragment container. The context given to
 * the constructor must be a FragmentActivity, because the tap handler casts it.
 */
package com.valnedor.meclub.adapter.fragments;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.ui2.AppUtils;
import com.valnedor.meclub.fragments.FeastResultsDetailedFragment;
import com.valnedor.meclub.fragments.OffersDetailedFragment;
import com.valnedor.meclub.model.OfferDataListsSubCategory;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.model.OfferListsCategory;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class OfferListsAdapter extends RecyclerView.Adapter<OfferListsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Holds the feast result screen built by the latest tap with sub-category 4; the offer detail
     * branch uses a local variable of the same name instead.
     */
    private Fragment fragment;
    private FragmentManager mFragmentManager;
    private List<OfferLists> offerList;

    /**
     * Looks up the row's child views once per inflated layout, so binding does not search the view
     * tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvCategory,tvHighlight, type;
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
            // The tappable container is found by R.id.ll_offer, not by an id matching the field's
            // name.
            rlRelay1 = (LinearLayout) view.findViewById(R.id.ll_offer);
        }
    }


    public OfferListsAdapter(Context mContext, List<OfferLists> offerList, FragmentManager mFragmentManager) {
        this.mContext = mContext;
        this.offerList = offerList;
        this.mFragmentManager = mFragmentManager;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any failure here, such as empty categories or sub_categories, or a null offer_highlight,
        // is caught and printed. The row's old content is then cleared, and the click listeners
        // below are still set.
        try {
            final OfferLists offers = offerList.get(position);
            if (offers == null)
                return;

            // The first category's id picks the switch case below; the first sub-category id read
            // next is only used in case 4, to choose the icon.
            int categoryId = offers.getCategories().get(0).getId();
            int subCatId = offers.getSub_categories().get(0).id;

            String categoryName = offers.getCategories().get(0).getCategoryName();

            // The public field wins over the getter, and the literal is used only when both are
            // null; offers_name below uses the same two-level fallback.
            String title = offers.offer_title == null ? offers.getOfferTitle() == null ? "offer_title test" : offers.getOfferTitle() : offers.offer_title;
            // Html.fromHtml renders tags in the title, so "<b>Deal</b>" shows as bold text rather
            // than markup.
            holder.tvTitle.setText(Html.fromHtml(title));

            String offers_name = offers.offer_name == null ? offers.getOfferName() == null ? "" : offers.getOfferName() : offers.offer_name;


            switch (categoryId) {

                case 2:

                    holder.tvCategory.setText(categoryName);
                    // Every "S$" becomes "$", e.g. "S$10 off" shows as "$10 off"; a null highlight
                    // throws here and lands in the outer catch.
                    holder.type.setText(offers.offer_highlight.replace("S$","$"));

                    // INVISIBLE, unlike GONE, keeps the highlight's space in the layout.
                    holder.tvHighlight.setVisibility(View.INVISIBLE);

                    holder.icon.setImageDrawable(
                            mContext.getResources().getDrawable(R.drawable.shop_icon));

                    break;


                case 3:
                    String address = offers.event_address != null && !offers.event_address.isEmpty() ?
                            offers.event_address : "event_address test";
                    holder.tvCategory.setText(address);
                    holder.tvHighlight.setText(offers_name);
                    holder.tvHighlight.setVisibility(View.VISIBLE);

                    // With a category named "1-for-1 Dining" and highlight "Free main" the type
                    // line reads "1-for-1 | Free main"; any other category name gets the fixed
                    // label.
                    if (categoryName.startsWith("1-for-1"))
                        holder.type.setText("1-for-1 | ".concat(offers.offer_highlight));
                    else
                        holder.type.setText("Book a Table | Cashback");
                    holder.icon.setImageDrawable(
                            mContext.getResources().getDrawable(R.drawable.feast_black));
                    break;

                case 4:
                    holder.tvCategory.setText(offers.offer_name == null ? offers.getOfferName() == null ? "offer_name test" : offers.getOfferName() : offers.offer_name);
                    holder.tvHighlight.setVisibility(View.INVISIBLE);
                    holder.type.setText(offers.offer_highlight);

                    // Sub-category 10 gets the travel icon, and every other sub-category id in
                    // category 4 gets the hotel icon.
                    if (subCatId == 10)
                        holder.icon.setImageDrawable(
                                mContext.getResources().getDrawable(R.drawable.travel_icon));
                    else
                        holder.icon.setImageDrawable(
                                mContext.getResources().getDrawable(R.drawable.hotel_icon));
                    break;


                default:
                    holder.type.setText(offers.offer_highlight);
                    holder.tvHighlight.setVisibility(View.INVISIBLE);

                    // This second setText replaces the highlight set two lines above, so in the
                    // default case the type line shows the category name, or the fallback label
                    // when that name is null or empty.
                    holder.type.setText(categoryName == null || categoryName.isEmpty() ? "Category test" : categoryName);

                    holder.icon.setImageDrawable(
                            mContext.getResources().getDrawable(R.drawable.coupon_icon));
                    break;


            }

            try {
                // Spaces in the first image URL are escaped, e.g. "a b.jpg" becomes "a%20b.jpg";
                // an empty images list throws and falls into the catch below.
                Glide.with(mContext).load(offers.images.get(0).replace(" ", "%20").trim())
                        .apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1))
                        .into(holder.thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing cancels an earlier Glide load on this recycled view, so it cannot
                // overwrite the placeholder afterwards.
                Glide.with(mContext).clear(holder.thumbnail);
                holder.thumbnail.setImageResource(R.drawable.common_no_image1);
            }

            // The container's view id is set to the bound position.
            holder.rlRelay1.setId(position);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvTitle.setText("");
            holder.tvCategory.setText("");
            holder.tvHighlight.setText("");
            holder.type.setText("");
            holder.icon.setImageDrawable(null);
            // Clearing the Glide target stops an earlier row's image from staying in a row whose
            // binding failed.
            Glide.with(mContext).clear(holder.thumbnail);
        }


        holder.card_view.setOnClickListener(view -> {
        });
        holder.rlRelay1.setOnClickListener(view -> {
            Bundle mBundle = new Bundle();

            // This reads the offer again at click time through the holder's current adapter
            // position, and ignores the tap when that position or its sub-categories are missing.
            int clickedPosition = holder.getAdapterPosition();
            if (clickedPosition == RecyclerView.NO_POSITION || clickedPosition >= offerList.size())
                return;
            OfferLists clickedOffer = offerList.get(clickedPosition);
            if (clickedOffer == null || clickedOffer.getSub_categories() == null || clickedOffer.getSub_categories().isEmpty())
                return;
            int subCategoryID = clickedOffer.getSub_categories().get(0).id;

            // Sub-categories 1, 2, 3, 5 and 6 open the offer detail screen, 4 opens the feast
            // result screen, and any other id only shows a toast.
            if (subCategoryID != 1 && subCategoryID != 2 && subCategoryID != 3 && subCategoryID != 5 && subCategoryID != 6) {
                if (subCategoryID == 4) {
                    // The feast screen gets only the offer id as a string, e.g. id 57 becomes
                    // "57", while the offer detail screen below gets the whole offer serialized
                    // plus the same id under "order_id".
                    mBundle.putString("feast_result_item_id", clickedOffer.getId() + "");
                    fragment = new FeastResultsDetailedFragment();
                    fragment.setArguments(mBundle);
                    // The cast throws ClassCastException when the adapter was built with a context
                    // that is not a FragmentActivity.
                    CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
                } else
                    AppUtils.showToast("Invalid sub category id", mContext);
            } else {
                Fragment fragment = new OffersDetailedFragment();
                mBundle.putSerializable("offer_data", clickedOffer);
                mBundle.putString("order_id", "" + clickedOffer.getId());
                fragment.setArguments(mBundle);
                CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);
            }


        });




    }

    @Override
    public int getItemCount() {
        // Counts the list as given, so null entries still take a row.
        return offerList.size();
    }


}
