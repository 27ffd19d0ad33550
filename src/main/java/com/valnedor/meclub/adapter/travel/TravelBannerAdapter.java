/*
 * Supplies ViewPager pages from a list of image URLs. Each page inflates a banner layout, loads
 * its image with Glide, and shows a "position/count" label only when there is more than one image.
 * The inflated view is itself the page key: it is added to the container in instantiateItem,
 * matched in isViewFromObject and removed in destroyItem.
 */
package com.valnedor.meclub.adapter.travel;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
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

public class TravelBannerAdapter extends PagerAdapter{
    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> models;

    public TravelBannerAdapter(List<String> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view as its key, so a page matches its key only when
        // both are the same view.
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.travel_banner_item, container, false);

        ImageView imageView;

        imageView = (ImageView) view.findViewById(R.id.image);
        TextView title = view.findViewById(R.id.title);

        // A single-image banner hides the counter; with two images the pages read "1/2" and "2/2".
        title.setVisibility(models.size() > 1 ? View.VISIBLE : View.GONE);
        // position is zero-based, hence the +1.
        title.setText((position+1)+"/"+models.size());


        // The same drawable serves as placeholder and error image, so a failed URL still leaves a
        // picture in place.
        Glide.with(context).load(models.get(position))
                .apply(new RequestOptions()
                        .transforms(new CenterCrop())
                        .placeholder(R.drawable.common_no_image1)
                        .error(R.drawable.common_no_image1))
                .into(imageView);

        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        });

        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because instantiateItem returns the inflated view as the page key.
        container.removeView((View) object);
    }
}
