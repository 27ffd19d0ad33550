/*
 * Binds a list of offers into wishlist rows, each showing a title, texts and an icon that depend
 * on the category, and a thumbnail. onBindViewHolder reads each offer's first category and first
 * sub-category to decide what the row shows. It then wires two click targets: the cross icon
 * passes the whole list and the row position to the WishListInterface callback, and the row body
 * opens OffersDetailedFragment for sub-categories 1 to 3. The list is kept by reference, not
 * copied, so getItemCount and later binds see any change made through the callback owner.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.ui2.AppUtils;
import com.valnedor.meclub.fragments.OffersDetailedFragment;
import com.valnedor.meclub.interfaces.WishListInterface;
import com.valnedor.meclub.model.OfferDataListsSubCategory;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.model.OfferListsCategory;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class WishListsAdapter extends RecyclerView.Adapter<WishListsAdapter.MyViewHolder> {

    /**
     * The context must be a FragmentActivity by the time a row is tapped, because the row click
     * handler casts it to add the detail fragment.
     */
    private Context mContext;
    FragmentManager mFragmentManager;
    private WishListInterface wishListInterface;

    private List<OfferLists> offerList;

    /**
     * Looks up the row's views once, so each bind only sets their values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle, tvCategory, tvHighlight, tvType;
        public ImageView ivIcon, ivCross, thumbnail;
        public CardView card_view;
        public RelativeLayout rlRelay1;
        public LinearLayout llBottom;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvHighlight = view.findViewById(R.id.tvHighlight);
            tvType = view.findViewById(R.id.type);
            ivIcon = view.findViewById(R.id.icon);
            thumbnail = view.findViewById(R.id.thumbnail);
            ivCross = view.findViewById(R.id.ivCross);
            card_view = view.findViewById(R.id.card_view);
            rlRelay1 = view.findViewById(R.id.rlRelay1);
            llBottom = view.findViewById(R.id.bottom);


        }

    }

    public WishListsAdapter(Context mContext, List<OfferLists> offerList, WishListInterface wishListInterface, FragmentManager mFragmentManager) {
        this.mContext = mContext;
        this.offerList = offerList;
        this.wishListInterface = wishListInterface;
        this.mFragmentManager = mFragmentManager;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wishlist_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final OfferLists offerLists = offerList.get(position);

        // A null entry returns before any view is touched, so the recycled holder keeps whatever
        // its previous bind set.
        if (offerLists == null)
            return;

        // Only the first category and sub-category count; an offer whose categories or
        // sub_categories list is empty makes get(0) throw here.
        int category_id = offerLists.getCategories().get(0).getId();
        int sub_category_id = offerLists.getSub_categories().get(0).id;
        String categoryTitle = offerLists.getCategories().get(0).getCategoryName();


        // These views are reset on every bind because the switch below makes tvHighlight INVISIBLE
        // for most categories, and a recycled holder would otherwise keep that state.
        holder.tvCategory.setVisibility(View.VISIBLE);
        holder.tvHighlight.setVisibility(View.VISIBLE);
        holder.ivCross.setColorFilter(mContext.getResources().getColor(R.color.black),
                PorterDuff.Mode.SRC_ATOP);
        holder.llBottom.setVisibility(View.VISIBLE);

        // The title prefers the offer_title field, then getOfferTitle(), then fixed text;
        // Html.fromHtml then renders any markup the title contains.
        String tempTitle="";
        if (offerLists.offer_title!=null){
            tempTitle=offerLists.offer_title;
        }else {
            if (offerLists.getOfferTitle()==null){
                tempTitle="offer_title test";
            }else {
                tempTitle=offerLists.getOfferTitle();
            }
        }

        holder.tvTitle.setText(Html.fromHtml(tempTitle));
        // The category id decides what each text view holds: 2 shows the category name, 3 the
        // event address and offer name, 4 the offer name, and any other id the highlight, each
        // with its own icon.
        switch (category_id) {
            case 2:
                holder.tvCategory.setText(categoryTitle);
                holder.tvType.setText(offerLists.offer_highlight != null ? offerLists.offer_highlight : "offer_highlight");

                holder.tvHighlight.setVisibility(View.INVISIBLE);
                holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shop_icon));
                break;
            case 3:
                holder.tvCategory.setText(offerLists.event_address != null && !offerLists.event_address.isEmpty() ? offerLists.event_address : "event_address test");
                holder.tvHighlight.setText(offerLists.offer_name != null ? offerLists.offer_name : offerLists.getOfferName() != null ? offerLists.getOfferName() : "");

                // For category 3, a category named "1-for-1 Dining" with highlight "Free dessert"
                // shows "1-for-1 | Free dessert"; any other category name shows the fixed "Book a
                // Table | Cashback".
                if (categoryTitle.startsWith("1-for-1")) {
                    holder.tvType.setText("1-for-1 | ".concat(offerLists.offer_highlight != null ? offerLists.offer_highlight : "offer_highlight"));
                } else {
                    holder.tvType.setText("Book a Table | Cashback");
                }

                holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.feast_black));
                break;
            case 4:
                holder.tvCategory.setText(offerLists.offer_name != null ? offerLists.offer_name : offerLists.getOfferName() != null ? offerLists.getOfferName() : "offer_name test");

                holder.tvHighlight.setVisibility(View.INVISIBLE);

                holder.tvType.setText(offerLists.offer_highlight);
                // Within category 4, sub-category 10 gets the travel icon and every other
                // sub-category gets the hotel icon.
                if (sub_category_id == 10) {
                    holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.travel_icon));
                } else {
                    holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hotel_icon));
                }
                break;

            default:
                holder.tvCategory.setText(offerLists.offer_highlight);

                holder.tvHighlight.setVisibility(View.INVISIBLE);

                holder.tvType.setText(categoryTitle != null && !categoryTitle.isEmpty() ? categoryTitle : "Category test");
                holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_icon));
                break;

        }
        // Only the first image is loaded; spaces become %20 so the URL stays valid, and Glide
        // shows the no-image drawable while loading and if the load fails.
        if (offerLists.getImages().size() > 0) {
            try {
                Glide.with(mContext).load(offerLists.images.get(0).replace(" ", "%20").trim()).apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1))

                        .into(holder.thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Clearing first cancels any Glide load still pending for this recycled holder, so it
            // cannot overwrite the no-image drawable.
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }


        // The row container's view id becomes the adapter position.
        holder.rlRelay1.setId(position);

        holder.card_view.setOnClickListener(v -> {
        });

        // The cross passes the backing list and the position captured at bind time; the adapter
        // changes nothing itself.
        holder.ivCross.setOnClickListener(v -> {
            wishListInterface.wishListIntercace(offerList, position);
        });
        holder.rlRelay1.setOnClickListener(v -> {

            // The sub-category is read from the list again at tap time; ids 1, 2 and 3 open the
            // detail view and any other id only shows a toast.
            int sub_category_id1 = offerList.get(position).getSub_categories().get(0).id;

            if (sub_category_id1 == 1 || sub_category_id1 == 2 || sub_category_id1 == 3) {

                Fragment fragment = new OffersDetailedFragment();

                Bundle bundle = new Bundle();

                bundle.putSerializable("offer_data", offerList.get(position));
                // Prefixing with "" turns the numeric id into a string for the bundle.
                bundle.putString("order_id", "" + offerList.get(position).getId());
                bundle.putString("coming_from", "fromWishlist");

                fragment.setArguments(bundle);

                CommonUtils.addFragment(fragment, (FragmentActivity) mContext, R.id.main_fragment_container);


            } else {
                AppUtils.showToast("Invalid sub category id", mContext);

            }
        });

    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }
}
