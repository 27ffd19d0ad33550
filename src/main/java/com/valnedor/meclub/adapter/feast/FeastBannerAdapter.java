/*
 * Pages through a list of image URLs in a ViewPager, one banner page per URL with an "n/total"
 * counter. instantiateItem inflates feast_banner_item, labels it, starts a Glide load, attaches
 * the view to the container and returns that view as the page key. isViewFromObject matches pages
 * on that key, and destroyItem removes the same view when the pager drops the page.
 */
package com.valnedor.meclub.adapter.feast;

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

public class FeastBannerAdapter extends PagerAdapter {

    private List<String> models;
    /**
     * Reassigned from the stored context on every instantiateItem call instead of being set once
     * in the constructor.
     */
    private LayoutInflater layoutInflater;
    private Context context;

    public FeastBannerAdapter(List<String> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the inflated View itself as the key object.
        return view.equals(object);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        layoutInflater = LayoutInflater.from(context);
    View view = layoutInflater.inflate(R.layout.feast_banner_item, container, false);

        ImageView imageView = view.findViewById(R.id.image);
        TextView tvTitle =  view.findViewById(R.id.title);
        // Position is zero-based, so with three URLs the first page reads "1/3" and the last
        // "3/3".
        tvTitle.setText((position+1)+"/"+models.size());

        Glide.with(context)
                .load(models.get(position))
                .apply(new RequestOptions()
                .transforms(new CenterCrop())
                .placeholder(R.drawable.common_no_image1)
                .error(R.drawable.common_no_image1))
                .into(imageView);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // PagerAdapter expects instantiateItem to attach the page it returns; without this the
        // page would never appear.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the View returned by instantiateItem, so this cast always holds.
        container.removeView((View) object);
    }
}
