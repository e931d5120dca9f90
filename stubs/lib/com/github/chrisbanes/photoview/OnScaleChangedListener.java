// Stand-in for com.github.chrisbanes.photoview.OnScaleChangedListener (PhotoView 2.x, JitPack only).
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    /** The scale is about to change by scaleFactor around the focus point (view coordinates). */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
