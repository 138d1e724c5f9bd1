/*
 * Stand-in for the carousel library's ImageListener, which no registry serves here:
 * fills the image of one page of a CarouselView.
 */
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
