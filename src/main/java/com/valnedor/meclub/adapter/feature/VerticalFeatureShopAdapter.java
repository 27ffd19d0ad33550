/*
 * Shows a vertical list of Featured sections for the shop screen, one row per section. Binding a
 * row sets its title, builds a HorizontalFeatureShopAdapter over that section's cards in a
 * horizontal RecyclerView, and loads the section banner with Glide. The banner is sized from a
 * screen width read from SharedPreferencesHelper and from the row's own measured height, so that
 * width has to be saved before rows bind. The fragment and context given to the constructor are
 * passed on to every nested card adapter.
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
import com.valnedor.meclub.fragments.ShopFragment;
import com.valnedor.meclub.model.modelNew.Featured;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class VerticalFeatureShopAdapter extends RecyclerView.Adapter<VerticalFeatureShopAdapter.FeatureViewHolder> {
    /**
     * Replaced by the constructor and by setList; if a null list is passed in, getItemCount
     * throws.
     */
    private List<Featured> verticalList=new ArrayList<>();
    private Context mContext;
    SharedPreferencesHelper sp;

    ShopFragment fragment;

    public VerticalFeatureShopAdapter(ShopFragment fragment, Context applicationContext, List<Featured> featureds) {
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
     * Swaps only the reference; the caller has to notify the adapter before the rows change.
     */
    public void setList(List<Featured> featureds) {
        this.verticalList = featureds;
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        Featured selectedCategory = verticalList.get(position);
        String categoryName = selectedCategory.getFeatureName();
        // Wraps the card array as a fixed-size list. A new card adapter and layout manager are
        // created on every bind, so a recycled row never keeps the previous section's cards.
        List cardsList = Arrays.asList(selectedCategory.getCard());
        holder.tvTitle.setText(categoryName);
        HorizontalFeatureShopAdapter horizontalAdapter = new HorizontalFeatureShopAdapter(fragment,mContext, cardsList);
        // Tells the inner list that changes to its content do not change its own size.
        holder.rvHorizontal.setHasFixedSize(true);
        holder.rvHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.rvHorizontal.setAdapter(horizontalAdapter);
        // Keeps the inner horizontal list from taking part in nested scrolling with the vertical
        // parent.
        holder.rvHorizontal.setNestedScrollingEnabled(false);

        // Measures the row at exactly the saved screen width with unbounded height, so
        // getMeasuredHeight gives its natural height at that width. With a stored width of 1080
        // and content measuring 420 tall, Glide is asked for a 1080 by 420 bitmap, center-cropped
        // to fill it.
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

            // Spaces become %20 so the URL can be loaded. A null banner makes replace throw, and
            // the catch below only prints it, so no load starts for that row.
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
     * Holds the row's views, which are looked up once when the row is inflated.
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
