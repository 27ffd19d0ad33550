/*
 * Builds the vertical list of featured sections on the food screen. Each row has a title, a nested
 * horizontal list of cards, and a banner. onBindViewHolder turns the section's card array into a
 * list and hands it, with the FeastFragment and context, to a new HorizontalFeatureFoodAdapter. It
 * then measures the row at the stored screen width so Glide can size the banner to the row's width
 * and natural height.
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
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.valnedor.meclub.model.modelNew.Featured;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class VerticalFeatureFoodAdapter extends RecyclerView.Adapter<VerticalFeatureFoodAdapter.FeatureViewHolder> {

    /**
     * The FeastFragment is forwarded to each nested horizontal adapter.
     */
    FeastFragment fragment;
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
     * sp gives access to the screen width used when measuring each row.
     */
    public VerticalFeatureFoodAdapter(FeastFragment fragment, Context context, List<Featured> verticalList) {
        this.mContext = context;
        this.verticalList = verticalList;
        this.fragment = fragment;
        sp = new SharedPreferencesHelper(context);
    }

    private Context mContext;

    @Override
    public FeatureViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // RecyclerView attaches the inflated row itself, hence attachToRoot false.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_item_feature_row, parent, false);
        return new FeatureViewHolder(itemView);
    }

    private List<Featured> verticalList = new ArrayList<>();
    /**
     * Replacing the list does not refresh the view; the caller must notify the adapter.
     */
    public void setList(List<Featured> list){
        verticalList = list;
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        final Featured featured = verticalList.get(position);
        String title = featured.getFeatureName();

        // The card array is wrapped, not copied, in a fixed-size list.
        List<Card> list = Arrays.asList(featured.getCard());

        holder.tvTitle.setText(title);
        // A fresh nested adapter is built on every bind, so a recycled row never shows the cards
        // of its previous section.
        HorizontalFeatureFoodAdapter horizontalFeatureAdapter = new HorizontalFeatureFoodAdapter(fragment, mContext, list);
        holder.rvHorizontal.setHasFixedSize(true);
        holder.rvHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.rvHorizontal.setAdapter(horizontalFeatureAdapter);
        // Disabling nested scrolling stops the inner horizontal list from taking part in the outer
        // list's nested scrolling.
        holder.rvHorizontal.setNestedScrollingEnabled(false);

        // Measuring at the exact screen width with unspecified height gives the row's natural
        // height, which then becomes the banner's target height.
        holder.llFeatured.measure(View.MeasureSpec.makeMeasureSpec(sp.getInt(Links.SCREEN_WIDTH), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int SCREEN_WIDTH = sp.getInt(Links.SCREEN_WIDTH);
        final int SCREEN_HEIGHT = holder.llFeatured.getMeasuredHeight();

        final String imgUrl = featured.getBanner();

        try {
            // Glide center-crops the banner to width × measured height. If the banner URL is null,
            // replace throws, the catch logs it, and the image view keeps whatever it showed
            // before.
            Glide.with(mContext).load(imgUrl.replace(" ", "%20").trim()).apply(new RequestOptions().transforms(new CenterCrop()).override(SCREEN_WIDTH, SCREEN_HEIGHT)
                    .placeholder(R.drawable.home_gradient_background)
                    .error(R.drawable.home_gradient_background)).into(holder.ivBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list set most recently by the constructor or setList.
        return verticalList.size();
    }
}
