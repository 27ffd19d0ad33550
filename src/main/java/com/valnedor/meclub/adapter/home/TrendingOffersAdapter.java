/*
 * Binds TrendingOffers items to tiles inflated from home_trending_offers_item, each showing only
 * the name and a thumbnail image. The thumbnail int is boxed and passed to Glide as a drawable
 * resource ID, with a shared placeholder used for loading and errors. A holder looks up its views
 * once per inflated row, and onBindViewHolder fills them for each position.
 */
package com.valnedor.meclub.adapter.home;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class TrendingOffersAdapter extends RecyclerView.Adapter<TrendingOffersAdapter.MyViewHolder> {

    private Context mContext;
    private List<TrendingOffers> trendingOffers;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            // The title is found by an ID from the com.facebook R class, so the inflated layout
            // has to contain a view with that ID for setText below to work.
            title = view.findViewById(com.facebook.R.id.title);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    public TrendingOffersAdapter(Context mContext, List<TrendingOffers> trendingOffers) {
        this.mContext = mContext;
        this.trendingOffers = trendingOffers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_trending_offers_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TrendingOffers offers = trendingOffers.get(position);
        // Only the name is shown. The songsBy value is never read here.
        holder.title.setText(offers.getName());

        try {
            // Integer.valueOf only boxes the int so that Glide uses its resource-ID overload.
            // Exceptions thrown while setting up the load are printed, and load failures show the
            // error image.
            Glide.with(mContext).load(Integer.valueOf(offers.getThumbnail()))
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return trendingOffers.size();
    }
}
