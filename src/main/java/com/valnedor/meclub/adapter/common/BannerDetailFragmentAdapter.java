/*
 * Supplies ViewPager pages from a list of image URL strings, one page per entry. Each page is
 * inflated when the pager asks for it. It shows its image through Glide, or a fixed placeholder,
 * and a "n/total" counter that appears only when there is more than one image. Pages are added to
 * and removed from the pager's container directly, and the returned view also serves as the page
 * key that isViewFromObject checks.
 */
package com.valnedor.meclub.adapter.common;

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

public class BannerDetailFragmentAdapter extends PagerAdapter {

    private List<String> models;
    private LayoutInflater layoutInflater;
    private Context context;

    public BannerDetailFragmentAdapter(List<String> models, Context context) {
        this.models = models;
        this.context = context;
    }
    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key handed out by instantiateItem is the page view itself, so a page matches only
        // its own view.
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.travel_banner_item, container, false);

        ImageView imageView;
        TextView title;

        imageView = view.findViewById(R.id.image);
        title = view.findViewById(R.id.title);

        title.setVisibility(models.size()>1?View.VISIBLE:View.GONE);
        // The addition runs before the string concatenation, so position 0 of a three-item list
        // reads "1/3" rather than "01/3".
        title.setText(position+1 + "/" + models.size());

        if((models.get(position)!=null)&&(!models.get(position).equals(""))) {
            Glide.with(context).load(models.get(position))
                    .apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1)).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.common_no_image1);

        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added, so the container holds only the pages
        // the pager keeps alive.
        container.removeView((View) object);
    }
}
