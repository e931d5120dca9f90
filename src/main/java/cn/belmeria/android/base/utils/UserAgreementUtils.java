/*
 * Turns agreement titles inside a TextView's text into styled links. addUserAgreement builds a
 * SpannableString, and addSpans tags each occurrence of each title with an AgreementSpan. The
 * movement method set afterwards lets those spans receive taps.
 */
package cn.belmeria.android.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.belmeria.android.R;
import cn.belmeria.android.base.ui.UserAgreementWebActivity;

/**
 * Makes 《用户协议》 and 《隐私政策》 in a text clickable; they open UserAgreementWebActivity with
 * agreementType 1 (user agreement) or 2 (privacy policy).
 */
public class UserAgreementUtils {

    private static final String USER_AGREEMENT = "《用户协议》";
    private static final String PRIVACY_AGREEMENT = "《隐私政策》";
    private static final String DEFAULT_TEXT = "我已阅读并同意" + USER_AGREEMENT + "和" + PRIVACY_AGREEMENT;

    /**
     * Uses the view's current text, or the default agreement sentence when it has none.
     */
    public static void addUserAgreement(TextView textView) {
        CharSequence text = textView.getText();
        // Empty or null view text falls back to DEFAULT_TEXT, which contains both titles, so both
        // links always appear in that case.
        addUserAgreement(textView, TextUtils.isEmpty(text) ? DEFAULT_TEXT : text.toString());
    }

    public static void addUserAgreement(TextView textView, String text) {
        SpannableString spannable = new SpannableString(text);
        // One colour is resolved per call and shared by all spans of both kinds.
        int color = ContextCompat.getColor(textView.getContext(), R.color.mBlue);
        addSpans(spannable, text, USER_AGREEMENT, 1, color);
        addSpans(spannable, text, PRIVACY_AGREEMENT, 2, color);
        textView.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not react to
        // taps. The transparent highlight stops a tapped span from being tinted.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private static void addSpans(SpannableString spannable, String text, String word, int agreementType, int color) {
        // Every occurrence is linked, not just the first, because the search resumes after the end
        // of each match. A text containing "《用户协议》" twice gets two spans, and a text without the
        // word gets none.
        int start = text.indexOf(word);
        while (start >= 0) {
            spannable.setSpan(new AgreementSpan(agreementType, color), start, start + word.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(word, start + word.length());
        }
    }

    private static class AgreementSpan extends ClickableSpan {
        private final int agreementType;
        private final int color;

        AgreementSpan(int agreementType, int color) {
            this.agreementType = agreementType;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Context context = widget.getContext();
            Intent intent = new Intent(context, UserAgreementWebActivity.class);
            intent.putExtra("agreementType", agreementType);
            // Starting an Activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            // Replaces the default link styling: the span keeps the given colour and drops the
            // underline.
            ds.setUnderlineText(false);
        }
    }
}
