/*
 * Shows featured coupon sections, each a titled banner above a nested horizontal list of coupons.
 * For every Featured entry that has coupons, binding builds a fresh HorizontalFeatureCouponAdapter
 * and a horizontal LinearLayoutManager for the nested RecyclerView and passes the shared coupon
 * click listener down to it. The banner is loaded with Glide and sized to the screen width stored
 * in SharedPreferencesHelper and to the section's measured height. setList appends to the current
 * list and refreshes every section.
 */
package com.valnedor.meclub.adapter.coupon;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.model.modelCoupon.Coupon;
import com.valnedor.meclub.model.modelCoupon.Featured;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class CouponFeatureAdapter extends RecyclerView.Adapter<CouponFeatureAdapter.CouponFeatureHolder> {

    private Context mContext;
    private List<Featured> featuredList;
    private OnItemCouponClickListener onItemCouponClickListener;
    /**
     * Source of the screen width under Links.SCREEN_WIDTH, used to measure the section and size
     * the banner.
     */
    SharedPreferencesHelper sp;

    public CouponFeatureAdapter(Context mContext, List<Featured> featuredList, OnItemCouponClickListener onItemCouponClickListener, SharedPreferencesHelper sp) {
        this.mContext = mContext;
        this.featuredList = featuredList;
        this.onItemCouponClickListener = onItemCouponClickListener;
        this.sp = sp;
    }

    @NonNull
    @Override
    public CouponFeatureHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_item_feature_row, viewGroup, false);
        return new CouponFeatureHolder(view);
    }

    /**
     * Appends rather than replaces, so featuredList must be a mutable list; notifyDataSetChanged
     * then rebinds every section.
     */
    public void setList(List<Featured> featureds) {
        this.featuredList.addAll(featureds);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CouponFeatureHolder couponFeatureHolder, int i) {
        Featured featured = featuredList.get(i);
        String title = featured.getFeatureName();
        List<Coupon> listFeature = featured.getListFeature();
        // An empty section hides its views, and the other branch sets them back to VISIBLE, so a
        // recycled holder that reaches the other branch is shown again.
        if (listFeature.size() == 0) {
            couponFeatureHolder.llFeatured.setVisibility(View.GONE);
            couponFeatureHolder.rvSortHorizontal.setVisibility(View.GONE);
            couponFeatureHolder.tvTitle.setVisibility(View.GONE);
        } else {
            couponFeatureHolder.llFeatured.setVisibility(View.VISIBLE);
            couponFeatureHolder.rvSortHorizontal.setVisibility(View.VISIBLE);
            couponFeatureHolder.tvTitle.setVisibility(View.VISIBLE);
            couponFeatureHolder.tvTitle.setText(title);
            // A new nested adapter on each bind makes a recycled holder show this section's
            // coupons, not the previous section's.
            HorizontalFeatureCouponAdapter mAdapter = new HorizontalFeatureCouponAdapter(mContext, listFeature, onItemCouponClickListener);
            couponFeatureHolder.rvSortHorizontal.setHasFixedSize(true);
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            couponFeatureHolder.rvSortHorizontal.setLayoutManager(horizontalLayoutManagaer);
            couponFeatureHolder.rvSortHorizontal.setAdapter(mAdapter);
            // With nested scrolling off, the inner list does not dispatch nested scroll events to
            // an outer scrolling parent.
            couponFeatureHolder.rvSortHorizontal.setNestedScrollingEnabled(false);
            // The section is measured by hand at exactly the screen width with an unbounded
            // height, so its height is known before layout and can size the banner request.
            couponFeatureHolder.llFeatured.measure(View.MeasureSpec.makeMeasureSpec(sp.getInt(Links.SCREEN_WIDTH), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // For example, a stored width of 1080 and a measured height of 400 make Glide load a
            // 1080x400 center-cropped banner.
            int width = sp.getInt(Links.SCREEN_WIDTH);
            int height = couponFeatureHolder.llFeatured.getMeasuredHeight();
            String banner = featured.getBanner();

            // Spaces in the banner URL are percent-encoded before loading; a null banner makes
            // replace throw, and the catch below logs it and leaves ivBanner as it was.
            try {
                Glide.with(mContext)
                        .load(banner
                                .replace(" ", "%20").trim())
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop())
                                .override(width, height)
                                .placeholder(R.drawable.home_gradient_background)
                                .error(R.drawable.home_gradient_background))
                        .into(couponFeatureHolder.ivBanner);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return featuredList.size();
    }

    /**
     * Holds the banner, the title and the nested list for one featured section.
     */
    class CouponFeatureHolder extends RecyclerView.ViewHolder {
        RecyclerView rvSortHorizontal;
        ImageView ivBanner;
        TextView tvTitle;
        RelativeLayout llFeatured;

        public CouponFeatureHolder(@NonNull View itemView) {
            super(itemView);
            ivBanner = (ImageView) itemView.findViewById(R.id.ivBanner);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            rvSortHorizontal = (RecyclerView) itemView.findViewById(R.id.rvHorizontal);
            llFeatured = (RelativeLayout) itemView.findViewById(R.id.llFeatured);
        }
    }
}
