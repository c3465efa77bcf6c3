package com.obmetec.util.text;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.core.content.ContextCompat;

import com.obmetec.XlzApplication;

/**
 * 弹幕文字：渐变色文字、前面带图标的文字
 */
public class Utils {

    /**
     * 整段文字横向渐变，isLeftToRight 为 true 时左边是 startColorRes
     */
    public static CharSequence getGradientSpan(String text, int startColorRes, int endColorRes, boolean isLeftToRight) {
        Context context = XlzApplication.getInstance();
        int start = ContextCompat.getColor(context, startColorRes), end = ContextCompat.getColor(context, endColorRes);
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        sb.setSpan(new GradientSpan(text, isLeftToRight ? start : end, isLeftToRight ? end : start),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * 图标 + 空格 + html 文字
     */
    public static CharSequence setSpanIconWithTextView(String html, int iconRes) {
        Context context = XlzApplication.getInstance();
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        int h = (int) (14 * context.getResources().getDisplayMetrics().scaledDensity);
        int w = icon.getIntrinsicHeight() > 0 ? h * icon.getIntrinsicWidth() / icon.getIntrinsicHeight() : h;
        icon.setBounds(0, 0, w, h);
        SpannableStringBuilder sb = new SpannableStringBuilder("icon ");
        sb.setSpan(new CenterImageSpan(icon), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(Html.fromHtml(html));
        return sb;
    }

    private static class GradientSpan extends CharacterStyle implements UpdateAppearance {
        private final String mText;
        private final int mStart, mEnd;

        GradientSpan(String text, int start, int end) {
            mText = text;
            mStart = start;
            mEnd = end;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            float width = tp.measureText(mText);
            tp.setShader(new LinearGradient(0, 0, width, 0, mStart, mEnd, Shader.TileMode.CLAMP));
        }
    }
}
