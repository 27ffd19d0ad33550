/*
 * Binds stories into offer-style cards. Each card shows the title as the highlight, the
 * description with its HTML stripped as the body, the category name as the label, and a
 * center-cropped image. Tapping a row opens the story's detailed_page_url in WebDetailedFragment
 * with sharing shown, through the activity given to the constructor. A story without a URL only
 * gets a snackbar.
 */
package com.valnedor.meclub.adapter.fragments;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.ui2.AppUtils;
import com.valnedor.meclub.fragments.SearchFragment;
import com.valnedor.meclub.fragments.WebDetailedFragment;
import com.valnedor.meclub.model.StoriesModel;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.List;

public class StoriesListsAdapter extends RecyclerView.Adapter<StoriesListsAdapter.MyViewHolder> {

    private Context mContext;
    private FragmentActivity activity;
    /**
     * The empty list is replaced by the constructor's argument, which is kept as given.
     */
    private List<StoriesModel> itemlist = new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvOffer, tvHighlight, tvTitle, tvCategory,tvPrice,tvPrice1,tvSubTitle,tvOfferType;
        public ImageView thumbnail;
        public CardView card_view;
        public RelativeLayout rlRelay1;



        public MyViewHolder(View view) {
            super(view);
            rlRelay1 = (RelativeLayout) view.findViewById(R.id.rlRelay1);
            tvOffer = (TextView) view.findViewById(R.id.tvOffer);
            // Hidden once at creation and never shown by bind.
            tvOffer.setVisibility(View.GONE);
            tvHighlight = (TextView) view.findViewById(R.id.tvHighlight);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            card_view = (CardView) view.findViewById(R.id.card_view);
            rlRelay1 = (RelativeLayout) view.findViewById(R.id.rlRelay1);

        }
    }


    public StoriesListsAdapter(Context mContext, FragmentActivity activity, List<StoriesModel> itemlist) {
        this.mContext = mContext;
        this.itemlist = itemlist;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stories_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final StoriesModel item = itemlist.get(position);

            holder.tvHighlight.setText(item.title);
            // A null description is bound as empty text; the HTML is parsed twice, so an encoded
            // entity such as &amp;lt; ends up shown as <.
            String stripped = item.description !=null ? item.description : "";
            stripped = Html.fromHtml(stripped).toString();
            holder.tvTitle.setText(Html.fromHtml(stripped));

            // Set visible on every bind, so the label shows on each row, even for an empty
            // category name.
            holder.tvCategory.setVisibility(View.VISIBLE);
            holder.tvCategory.setText(item.category_name!=null ? item.category_name : "");


            // A null image shows the no-image drawable. Any other value is loaded center-cropped,
            // with that drawable used while loading and on failure.
            if (item.image != null) {
                Glide.with(mContext).load(item.image).apply(new RequestOptions().transforms(new CenterCrop())
                        .placeholder(R.drawable.common_no_image1)
                        .error(R.drawable.common_no_image1)).into(holder.thumbnail);
            } else {
                // Clearing cancels a Glide load still pending from an earlier bind of this
                // recycled view, so it can't overwrite the drawable set next.
                Glide.with(mContext).clear(holder.thumbnail);
                holder.thumbnail.setImageResource(R.drawable.common_no_image1);
            }

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The row container's view id is replaced by the adapter position, so R.id.rlRelay1 no
            // longer matches this view after the first bind.
            holder.rlRelay1.setId(position);
            holder.rlRelay1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "";
                    // A null or empty URL goes to the snackbar branch. Any other value is passed
                    // on unchanged, since url starts empty.
                    if (itemlist.get(position).detailed_page_url != null && !itemlist.get(position).detailed_page_url.equalsIgnoreCase("")) {
                        url = url + itemlist.get(position).detailed_page_url;
                        // Set only when a detail page actually opens.
                        SearchFragment.isApplied = true;
                        Fragment fragmentTravelDetails = new WebDetailedFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_to_show_share", true);
                        bundle.putString("web_url", url);
                        fragmentTravelDetails.setArguments(bundle);

                        CommonUtils.setFragment(fragmentTravelDetails, false, activity, R.id.main_fragment_container);

                    } else {
                        // The snackbar is anchored on the row's category label view.
                        AppUtils.showSnackbar("No Detail Page Found.", holder.tvCategory);
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

}
