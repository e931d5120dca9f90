// Stand-in for com.zcs.autolayout.AutoLayoutActivity (zcs AutoLayout, not served on Maven
// Central): an AppCompatActivity whose layouts get the Auto* version of LinearLayout and
// ConstraintLayout, so their px values are scaled to the screen like in the Auto* layouts.
package com.zcs.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
    private static final String LINEAR_LAYOUT = "LinearLayout";
    private static final String CONSTRAINT_LAYOUT = "androidx.constraintlayout.widget.ConstraintLayout";

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (LINEAR_LAYOUT.equals(name)) {
            return new AutoLinearLayout(context, attrs);
        }
        if (CONSTRAINT_LAYOUT.equals(name)) {
            return new AutoConstraintLayout(context, attrs);
        }
        return super.onCreateView(name, context, attrs);
    }
}
