package cn.belmeria.android.base.shadow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that casts a soft shadow: without a background of its own it gets a white one, and
 * without an elevation of its own it is raised by 4dp.
 */
public class ShadowLayout extends FrameLayout {

    private static final float DFT_ELEVATION_DP = 4f;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        if (getElevation() == 0f) {
            setElevation(DFT_ELEVATION_DP * getResources().getDisplayMetrics().density);
        }
    }
}
