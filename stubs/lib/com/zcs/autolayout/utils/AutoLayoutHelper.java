// Stand-in for the zcs AutoLayout library (not served on Maven Central): the px scaling shared by
// the Auto* layouts. Sizes, margins, paddings and text sizes written in px (directly or through a
// @dimen) are taken as design px and scaled with AutoUtils.getPercentWidthSize; dp/sp values and
// match_parent/wrap_content are left alone.
package com.zcs.autolayout.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class AutoLayoutHelper {
    // obtainStyledAttributes needs the ids in ascending order.
    private static final int[] ATTRS = {
            android.R.attr.textSize,
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
            android.R.attr.paddingStart,
            android.R.attr.paddingEnd,
            android.R.attr.layout_marginStart,
            android.R.attr.layout_marginEnd,
    };
    private static final int TEXT_SIZE = 0, PADDING = 1, PADDING_LEFT = 2, PADDING_TOP = 3,
            PADDING_RIGHT = 4, PADDING_BOTTOM = 5, WIDTH = 6, HEIGHT = 7, MARGIN = 8,
            MARGIN_LEFT = 9, MARGIN_TOP = 10, MARGIN_RIGHT = 11, MARGIN_BOTTOM = 12,
            PADDING_START = 13, PADDING_END = 14, MARGIN_START = 15, MARGIN_END = 16;

    /** px values of children whose params were made but which are not added yet. */
    private final Map<ViewGroup.LayoutParams, float[]> mPending = new WeakHashMap<>();

    /** Scales the host layout's own px paddings (from its constructor). */
    public static void scaleOwnPadding(View host, AttributeSet attrs) {
        float[] px = readPx(host.getContext(), attrs);
        if (px != null) {
            applyPadding(host, px);
        }
    }

    /**
     * For generateLayoutParams(AttributeSet): scales the px size and margins now and keeps the
     * child's px paddings and text size for onViewAdded, when the child exists.
     */
    public <T extends ViewGroup.LayoutParams> T scale(Context context, AttributeSet attrs, T lp) {
        float[] px = readPx(context, attrs);
        if (px == null) {
            return lp;
        }
        if (isPx(px[WIDTH])) lp.width = size(px[WIDTH]);
        if (isPx(px[HEIGHT])) lp.height = size(px[HEIGHT]);
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            if (isPx(px[MARGIN])) {
                int m = size(px[MARGIN]);
                mlp.setMargins(m, m, m, m);
            } else {
                if (isPx(px[MARGIN_LEFT])) mlp.leftMargin = size(px[MARGIN_LEFT]);
                if (isPx(px[MARGIN_TOP])) mlp.topMargin = size(px[MARGIN_TOP]);
                if (isPx(px[MARGIN_RIGHT])) mlp.rightMargin = size(px[MARGIN_RIGHT]);
                if (isPx(px[MARGIN_BOTTOM])) mlp.bottomMargin = size(px[MARGIN_BOTTOM]);
                if (isPx(px[MARGIN_START])) mlp.setMarginStart(size(px[MARGIN_START]));
                if (isPx(px[MARGIN_END])) mlp.setMarginEnd(size(px[MARGIN_END]));
            }
        }
        mPending.put(lp, px);
        return lp;
    }

    /** For onViewAdded: the child's px paddings and text size. */
    public void onViewAdded(View child) {
        float[] px = mPending.remove(child.getLayoutParams());
        if (px == null) {
            return;
        }
        applyPadding(child, px);
        if (child instanceof TextView && isPx(px[TEXT_SIZE])) {
            ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, size(px[TEXT_SIZE]));
        }
    }

    private static void applyPadding(View view, float[] px) {
        if (isPx(px[PADDING])) {
            int p = size(px[PADDING]);
            view.setPadding(p, p, p, p);
            return;
        }
        view.setPadding(
                isPx(px[PADDING_LEFT]) ? size(px[PADDING_LEFT]) : view.getPaddingLeft(),
                isPx(px[PADDING_TOP]) ? size(px[PADDING_TOP]) : view.getPaddingTop(),
                isPx(px[PADDING_RIGHT]) ? size(px[PADDING_RIGHT]) : view.getPaddingRight(),
                isPx(px[PADDING_BOTTOM]) ? size(px[PADDING_BOTTOM]) : view.getPaddingBottom());
        if (isPx(px[PADDING_START]) || isPx(px[PADDING_END])) {
            view.setPaddingRelative(
                    isPx(px[PADDING_START]) ? size(px[PADDING_START]) : view.getPaddingStart(),
                    view.getPaddingTop(),
                    isPx(px[PADDING_END]) ? size(px[PADDING_END]) : view.getPaddingEnd(),
                    view.getPaddingBottom());
        }
    }

    /** The px values of ATTRS (NaN where an attribute is absent or not in px); null if none. */
    private static float[] readPx(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            float[] px = null;
            TypedValue value = new TypedValue();
            for (int i = 0; i < ATTRS.length; i++) {
                if (ta.getValue(i, value) && value.type == TypedValue.TYPE_DIMENSION
                        && ((value.data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK)
                        == TypedValue.COMPLEX_UNIT_PX) {
                    if (px == null) {
                        px = new float[ATTRS.length];
                        java.util.Arrays.fill(px, Float.NaN);
                    }
                    px[i] = TypedValue.complexToFloat(value.data);
                }
            }
            return px;
        } finally {
            ta.recycle();
        }
    }

    private static boolean isPx(float value) {
        return !Float.isNaN(value);
    }

    /** A non-zero design size never scales down to 0 (1 px lines stay visible). */
    private static int size(float designPx) {
        int scaled = AutoUtils.getPercentWidthSize(Math.round(designPx));
        return scaled == 0 && designPx != 0 ? (designPx > 0 ? 1 : -1) : scaled;
    }
}
