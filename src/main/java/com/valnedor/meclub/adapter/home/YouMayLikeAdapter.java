/*
 * Binds YouMayLike items to tiles inflated from home_you_may_also_like_item, each showing only the
 * name and a thumbnail image. The thumbnail int is boxed and passed to Glide as a drawable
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

public class YouMayLikeAdapter extends RecyclerView.Adapter<YouMayLikeAdapter.MyViewHolder> {

    private Context mContext;
    private List<YouMayLike> youMayLikeList;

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

    public YouMayLikeAdapter(Context mContext, List<YouMayLike> youMayLikeList) {
        this.mContext = mContext;
        this.youMayLikeList = youMayLikeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_you_may_also_like_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        YouMayLike youMayLike = youMayLikeList.get(position);
        // Only the name is shown. The songsBy value is never read here.
        holder.title.setText(youMayLike.getName());

        try {
            // Integer.valueOf only boxes the int so that Glide uses its resource-ID overload.
            // Exceptions thrown while setting up the load are printed, and load failures show the
            // error image.
            Glide.with(mContext).load(Integer.valueOf(youMayLike.getThumbnail()))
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
        return youMayLikeList.size();
    }
}
