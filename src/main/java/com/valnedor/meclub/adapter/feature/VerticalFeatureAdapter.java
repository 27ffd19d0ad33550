/*
 * Builds the vertical list of featured sections on the home screen. Each row shows a section
 * title, a nested horizontal RecyclerView of that section's cards, and a banner image.
 * onBindViewHolder turns the section's card array into a list and gives it, with the HomeFragment
 * and context, to a new HorizontalFeatureAdapter. It then measures the row at the stored screen
 * width so Glide can size the banner to that width and the row's natural height.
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
import com.valnedor.meclub.fragments.HomeFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.valnedor.meclub.model.modelNew.Featured;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class VerticalFeatureAdapter extends RecyclerView.Adapter<VerticalFeatureAdapter.FeatureViewHolder> {

    /**
     * The HomeFragment is passed unchanged to every nested horizontal adapter.
     */
    HomeFragment fragment;
    class FeatureViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        Button btnShowAll;
        RecyclerView rvHorizontal;
        RelativeLayout llFeatured;
        ImageView ivBanner;

        public FeatureViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.title);
            btnShowAll = (Button) view.findViewById(R.id.btnShowAll);
            rvHorizontal = (RecyclerView) view.findViewById(R.id.rvHorizontal);
            llFeatured = (RelativeLayout) view.findViewById(R.id.llFeatured);
            ivBanner = (ImageView) view.findViewById(R.id.ivBanner);
        }
    }

    SharedPreferencesHelper sp;
    /**
     * sp supplies the screen width used to measure each row and size its banner.
     */
    public VerticalFeatureAdapter(HomeFragment fragment, Context context, List<Featured> verticalList) {
        this.mContext = context;
        this.fragment = fragment;
        this.verticalList = verticalList;
        sp = new SharedPreferencesHelper(context);
    }

    private Context mContext;

    @Override
    public FeatureViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // The row view is inflated with attachToRoot false because RecyclerView attaches it.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_item_feature_row, parent, false);
        return new FeatureViewHolder(itemView);
    }

    private List<Featured> verticalList = new ArrayList<>();
    /**
     * setList only swaps the reference and does not notify, so the caller must call a notify
     * method afterwards.
     */
    public void setList(List<Featured> list){
        verticalList = list;
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        final Featured featured = verticalList.get(position);
        String title = featured.getFeatureName();

        // Arrays.asList wraps the card array in a fixed-size list backed by that array.
        List<Card> list = Arrays.asList(featured.getCard());

        holder.tvTitle.setText(title);
        // A new nested adapter is created on every bind, so a recycled row drops the previous
        // section's cards.
        HorizontalFeatureAdapter horizontalFeatureAdapter = new HorizontalFeatureAdapter(fragment, mContext, list);
        holder.rvHorizontal.setHasFixedSize(true);
        holder.rvHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.rvHorizontal.setAdapter(horizontalFeatureAdapter);
        // Nested scrolling is turned off so horizontal swipes in the row do not feed the outer
        // list's nested scrolling.
        holder.rvHorizontal.setNestedScrollingEnabled(false);

        // The row is measured at exactly the screen width with unbounded height, so
        // getMeasuredHeight returns the height its content wants at that width.
        holder.llFeatured.measure(View.MeasureSpec.makeMeasureSpec(sp.getInt(Links.SCREEN_WIDTH), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int SCREEN_WIDTH = sp.getInt(Links.SCREEN_WIDTH);
        final int SCREEN_HEIGHT = holder.llFeatured.getMeasuredHeight();

        final String imgUrl = featured.getBanner();

        try {
            // The banner is cropped to fill and resized to the row's width and measured height. A
            // null banner URL throws on replace and is caught below, so no load starts and the
            // view keeps its previous image.
            Glide.with(mContext).load(imgUrl.replace(" ", "%20").trim()).apply(new RequestOptions().transforms(new CenterCrop()).override(SCREEN_WIDTH, SCREEN_HEIGHT)
                    .placeholder(R.drawable.home_gradient_background)
                    .error(R.drawable.home_gradient_background)).into(holder.ivBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is the size of whichever list the constructor or setList stored last.
        return verticalList.size();
    }
}
