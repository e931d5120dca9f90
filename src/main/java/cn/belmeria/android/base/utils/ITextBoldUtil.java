/*
 * Turns simulated bold on or off in a view's text paint when the view is a TextView; any other
 * view, or null, is ignored because the instanceof check fails.
 */
package cn.belmeria.android.base.utils;

import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

public class ITextBoldUtil {

    public static void bold(View textView){
        TextPaint tp = null;
        if (textView instanceof TextView) {
            tp = ((TextView) textView).getPaint();
        }
        if (tp != null) {
            tp.setFakeBoldText(true);
        }
    }

    public static void unBold(View textView){
        TextPaint tp = null;
        if (textView instanceof TextView) {
            tp = ((TextView) textView).getPaint();
        }
        if (tp != null) {
            tp.setFakeBoldText(false);
        }
    }

}
