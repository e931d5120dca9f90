// Stand-in for com.github.chrisbanes.photoview.OnPhotoTapListener (PhotoView 2.x, JitPack only).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /**
     * A tap inside the displayed photo; x and y are the tap position as fractions (0..1) of the
     * photo's displayed width and height.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
