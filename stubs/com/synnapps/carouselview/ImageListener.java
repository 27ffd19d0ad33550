// Stand-in for com.synnapps.carouselview.ImageListener (CarouselView library; not served).
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
