/*
 * Shows a vertical list of Featured sections on the travel screen, one row each. Binding a row
 * sets the section name, attaches a new HorizontalFeatureTravelAdapter over the section's cards to
 * a horizontal RecyclerView, and loads the banner through Glide. The banner size comes from the
 * screen width stored in SharedPreferencesHelper and from the row height measured at that width,
 * so that width needs saving before binding. The WebDetailedTravelFragment and context from the
 * constructor are passed to each nested card adapter.
 */
package com.valnedor.meclub.adapter.feature;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.WebDetailedTravelFragment;
import com.valnedor.meclub.model.modelNew.Featured;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class VerticalFeatureTravelAdapter extends RecyclerView.Adapter<VerticalFeatureTravelAdapter.FeatureViewHolder> {
    /**
     * Holds whatever list the constructor or setList last gave; getItemCount throws if that list
     * is null.
     */
    private List<Featured> verticalList=new ArrayList<>();
    private Context mContext;
    SharedPreferencesHelper sp;
    WebDetailedTravelFragment fragment;

    public VerticalFeatureTravelAdapter(WebDetailedTravelFragment fragment, Context applicationContext, List<Featured> featureds) {
        mContext = applicationContext;
        this.verticalList = featureds;
        this.fragment=fragment;
        sp=new SharedPreferencesHelper(mContext);
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_feature_row, parent, false);
        return new FeatureViewHolder(v);
    }

    /**
     * Replaces the reference without notifying; callers must notify to refresh the rows.
     */
    public void setList(List<Featured> featureds) {
        this.verticalList = featureds;
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        Featured selectedCategory = verticalList.get(position);
        String categoryName = selectedCategory.getFeatureName();
        // Fixed-size list over the card array. Because the adapter and layout manager are rebuilt
        // on each bind, a recycled row shows only the current section's cards.
        List cardsList = Arrays.asList(selectedCategory.getCard());
        holder.tvTitle.setText(categoryName);
        HorizontalFeatureTravelAdapter horizontalAdapter = new HorizontalFeatureTravelAdapter(fragment,mContext, cardsList);
        // Declares that content changes do not alter the inner list's own size.
        holder.rvHorizontal.setHasFixedSize(true);
        holder.rvHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.rvHorizontal.setAdapter(horizontalAdapter);
        // Turns off nested scrolling so the horizontal strip does not pass scrolls to the vertical
        // parent.
        holder.rvHorizontal.setNestedScrollingEnabled(false);

        // An exact width from preferences plus an unspecified height gives the row's natural
        // height at that width. With 720 stored and 300 measured, the banner is requested at 720
        // by 300 and center-cropped to fill it.
        holder.llFeatured.measure(View.MeasureSpec.makeMeasureSpec(sp.getInt(Links.SCREEN_WIDTH), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int imgWidth = sp.getInt(Links.SCREEN_WIDTH);
        int imgHeight = holder.llFeatured.getMeasuredHeight();

        String image_url = selectedCategory.getBanner();
        try {
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop())
                    .override(imgWidth, imgHeight)
                    .placeholder(R.drawable.home_gradient_background)
                    .error(R.drawable.home_gradient_background);

            // Spaces are percent-encoded for the URL. A null banner throws in replace, which the
            // catch only prints, so that row starts no load.
            Glide.with(mContext).load(image_url.replace(" ", "%20").trim()).apply(options).into(holder.ivBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return verticalList.size();
    }

    /**
     * Caches the row's views, looked up once when the row is inflated.
     */
    class FeatureViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        Button btnShowAll;
        RecyclerView rvHorizontal;
        RelativeLayout llFeatured;
        ImageView ivBanner;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.title);
            btnShowAll = itemView.findViewById(R.id.btnShowAll);
            rvHorizontal = itemView.findViewById(R.id.rvHorizontal);
            llFeatured = itemView.findViewById(R.id.llFeatured);
            ivBanner = itemView.findViewById(R.id.ivBanner);

        }
    }
}
