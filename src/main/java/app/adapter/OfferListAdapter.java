/*
 * Binds offers into cards whose look depends on the id of each offer's first category, and opens a
 * detail screen chosen by the id of its first sub category. onBindViewHolder fills title,
 * subtitle, highlight, price visibility and icon per category, then loads the first image through
 * Glide; an exception while binding blanks the row instead of crashing. The container's click
 * handler re-reads the offer at the bound position and hands a new fragment to
 * CommonUtils.addFragment, for which the context must be a FragmentActivity.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;


import com.valnedor.meclub.fragments.GiftCardOfferFragment;
import com.valnedor.meclub.fragments.FeastDetailFragment;
import com.valnedor.meclub.model.OfferDataListsSubCategory;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.model.OfferListsCategory;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class OfferListAdapter extends RecyclerView.Adapter<OfferListAdapter.OfferViewHolder> {

    private Context context;
    private List<OfferLists> offers;
    private FragmentManager fragmentManager;
    private Fragment        currentFragment;

    /**
     * The list is kept by reference; binding and taps both index into it by position.
     */
    public OfferListAdapter(Context context, List<OfferLists> offers, FragmentManager fragmentManager){
        this.context              = context;
        this.offers               = offers;
        this.fragmentManager      = fragmentManager;
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder{
        public TextView               titleView;
        public TextView               subtitleView;
        public TextView               priceView;
        public TextView               highlightView;
        public ImageView              offerImageView;
        public ImageView              imageView;
        public CardView               cardView;
        public LinearLayout           container;

        public OfferViewHolder(View view){
            super(view);
            titleView           = (TextView) view.findViewById(R.id.tv_item_title);
            subtitleView        = (TextView) view.findViewById(R.id.tv_subtitle);
            priceView           = (TextView) view.findViewById(R.id.tv_success);
            highlightView       = (TextView) view.findViewById(R.id.tv_offer_highlight);
            offerImageView      = (ImageView) view.findViewById(R.id.iv_image);
            imageView      = (ImageView) view.findViewById(R.id.iv_icon);
            cardView            = (CardView) view.findViewById(R.id.card);
            container           = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_item, parent, false);
        return new OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OfferViewHolder holder, final int position){
        try{
            final OfferLists offer = offers.get(position);
            // A null entry returns before any view or listener is set.
            if(offer==null){ return; }

            // Each offer needs at least one category and one sub category. An empty list throws
            // here, and the outer catch clears the recycled row's old content.
            final int      offerCategoryId            = offer.getCategories().get(0).getId();
            final int      offerSubCategoryId         = offer.getSub_categories().get(0).id;
            final String   offerCategoryName          = offer.getCategories().get(0).getCategoryName();

            // The title falls back from the offer_title field to getOfferTitle() and then to a
            // fixed literal, and Html.fromHtml renders markup in it, so "&amp;" shows as "&".
            holder.titleView.setText(Html.fromHtml(offer.offer_title!=null?offer.offer_title:offer.getOfferTitle()!=null?offer.getOfferTitle():"offer_title test"));

            // The first category's id selects how the row is filled; ids are matched exactly as
            // they arrive.
            switch(offerCategoryId){
                case 2:
                    holder.subtitleView.setText(offerCategoryName);
                    // A null offer_highlight throws here and the outer catch blanks the row;
                    // otherwise "S$" becomes "$", so "S$20 off" shows as "$20 off".
                    holder.highlightView.setText(offer.offer_highlight.replace("S$", "$"));
                    holder.priceView.setVisibility(View.INVISIBLE);

                    holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.cards_gift_icon));
                    break;

                case 3:
                    // The subtitle is the event address, or a fixed literal when the address is
                    // null or empty.
                    holder.subtitleView.setText(offer.event_address!=null?!offer.event_address.isEmpty()?offer.event_address:"event_address test":"event_address test");
                    // Here priceView shows the offer name, falling back to getOfferName() and then
                    // to an empty string, and is made visible again because the other branches
                    // hide it.
                    holder.priceView.setText(offer.offer_name!=null?offer.offer_name:offer.getOfferName()!=null?offer.getOfferName():"");
                    holder.priceView.setVisibility(View.VISIBLE);
                    // Category names starting with "1-for-1" put that prefix before the highlight,
                    // so "Weekdays" shows as "1-for-1 | Weekdays" and a null highlight as "1-for-1
                    // | "; other names get a fixed label.
                    if (offerCategoryName.startsWith("1-for-1"))
                        holder.highlightView.setText("1-for-1 | ".concat(offer.offer_highlight == null ? "" : offer.offer_highlight));
                    else
                        holder.highlightView.setText("Book a Table" + " | " + "Cashback");

                    holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.back_button_bg));
                    break;

                case 4:
                    holder.subtitleView.setText(offer.offer_name!=null?offer.offer_name:offer.getOfferName()!=null?offer.getOfferName():"offer_name test");
                    holder.priceView.setVisibility(View.INVISIBLE);
                    // The highlight is set unchanged; TextView shows a null value as empty text.
                    holder.highlightView.setText(offer.offer_highlight);

                    // sub category 10 gets its own icon
                    if (offerSubCategoryId == 10) {
                        holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_takeout_logo));
                    } else {
                        holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.dining_feast_icon));
                    }
                    break;
                default:
                    holder.highlightView.setText(offer.offer_highlight);
                    holder.priceView.setVisibility(View.INVISIBLE);
                    // This second setText replaces the first, so the row shows the category name,
                    // or a fixed literal when the name is null or empty.
                    holder.highlightView.setText(offerCategoryName!=null?!offerCategoryName.isEmpty()?offerCategoryName:"Category test":"Category test");

                    holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.category_colour_dark_icon));
                    break;
            }


            // Its own try lets a null or empty image list only log, leaving the texts bound above
            // in place. Only images.get(0) is used, with spaces encoded as %20.
            try{
                Glide.with(context).load(offer.images.get(0).replace(" ", "%20").trim())
                        .apply(new RequestOptions()
                                .transform(new CenterCrop())
                                .placeholder(R.drawable.gproduct_placeholder)
                                .error(R.drawable.gproduct_placeholder))
                        .into(holder.offerImageView);
            }catch (Exception e){
                e.printStackTrace();
            }

            // The container's view id becomes the adapter position, so row 3 gets id 3.
            holder.container.setId(position);
        }catch(Exception e){
            // Null fields read in the branches land here too, not only empty category lists; the
            // Glide clear also stops a load still pending for the previous offer.
            e.printStackTrace();
            holder.titleView.setText("");
            holder.subtitleView.setText("");
            holder.priceView.setText("");
            holder.highlightView.setText("");
            holder.imageView.setImageDrawable(null);
            Glide.with(context).clear(holder.offerImageView);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The listener keeps the bound position and reads the offer from the list at tap time.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // With no sub category nothing opens; binding such an offer already threw at the
                // sub category lookup and blanked the row.
                if (offers.get(position).getSub_categories().isEmpty()) {
                    return;
                }
                // Navigation keys on the first sub category id, while the row's look came from the
                // first category id.
                switch (offers.get(position).getSub_categories().get(0).id) {
                    case 2:
                    case 3:
                    case 1:
                    case 5:
                    case 6:
                        // Ids 1, 2, 3, 5 and 6 share one screen: the whole offer travels
                        // serialized under "offer_data", with its id as text under "order_id".
                        Fragment fragment = new GiftCardOfferFragment();
                        bundle.putSerializable("offer_data", offers.get(position));
                        bundle.putString("order_id", "" + offers.get(position).getId());
                        fragment.setArguments(bundle);
                        com.valnedor.meclub.utils.CommonUtils.addFragment(fragment, (FragmentActivity) context, R.id.main_fragment_container);
                        break;

                    case 4:
                        // Id 4 passes only the offer id, as text under "feast_result_item_id".
                        bundle.putString("feast_result_item_id", "" + offers.get(position).getId());
                        currentFragment = new FeastDetailFragment();
                        currentFragment.setArguments(bundle);
                        com.valnedor.meclub.utils.CommonUtils.addFragment(currentFragment, (FragmentActivity) context, R.id.main_fragment_container);
                        break;

                    default:
                        // Any other id, 10 included, shows a toast and opens nothing.
                        AppUtils.showToast("Invalid sub category id", context);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount(){
        // One row per list entry, null entries included.
        return offers.size();
    }
}
