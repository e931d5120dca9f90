// Stand-in for com.zcs.autolayout.AutoConstraintLayout (zcs AutoLayout, not served on Maven
// Central): a ConstraintLayout whose own px paddings and its children's px sizes, margins,
// paddings and text sizes are scaled from the 1920-px design width to the screen
// (see AutoLayoutHelper).
package com.zcs.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zcs.autolayout.utils.AutoLayoutHelper;

public class AutoConstraintLayout extends ConstraintLayout {
    private final AutoLayoutHelper mHelper = new AutoLayoutHelper();

    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoLayoutHelper.scaleOwnPadding(this, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return mHelper.scale(getContext(), attrs, super.generateLayoutParams(attrs));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        mHelper.onViewAdded(child);
    }
}
