// Stand-in for com.lihang.ShadowLayout (lihangleo2 ShadowLayout, JitPack only). The app only
// places content in it (fragment_native_profile) and calls none of its members; this container
// lays its children out like a FrameLayout and draws no shadow of its own.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
