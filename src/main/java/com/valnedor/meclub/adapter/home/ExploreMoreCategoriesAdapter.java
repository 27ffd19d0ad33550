/*
 * Shows a list of ExploreMoreCategories as rows that hold only an image; the name and second text
 * are not bound here. Glide loads each thumbnail's int as a resource id, center-cropped, with the
 * no-image drawable as placeholder and error image. The list is kept by reference, so getItemCount
 * reads its current size each time.
 */
package com.valnedor.meclub.adapter.home;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class ExploreMoreCategoriesAdapter extends RecyclerView.Adapter<ExploreMoreCategoriesAdapter.MyViewHolder> {

    private Context mContext;
    private List<ExploreMoreCategories> exploreMoreCategoriesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }


    public ExploreMoreCategoriesAdapter(Context mContext, List<ExploreMoreCategories> exploreMoreCategoriesList) {
        this.mContext = mContext;
        this.exploreMoreCategoriesList = exploreMoreCategoriesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_explore_more_categories_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ExploreMoreCategories exploreMoreCategories = exploreMoreCategoriesList.get(position);
        // An exception thrown while starting the request is printed and the row keeps its previous
        // image; a load that fails inside Glide shows the error drawable instead.
        try {
            Glide.with(mContext)
                    .load(exploreMoreCategories.getThumbnail())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())

                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))

                    .into(holder.thumbnail);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return exploreMoreCategoriesList.size();
    }
}
