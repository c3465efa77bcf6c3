/*
 * Span for clickable text that forwards clicks to the given listener and draws in a fixed orange
 * theme color, underlined only when requested.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obmetec.R;

/**
 * 文字中的可点击链接（协议、条款）：主题橙色，isUnderline 决定是否加下划线
 */
public class Clickable extends ClickableSpan {

    private final View.OnClickListener mListener;
    private final boolean mUnderline;
    private final int mColor;

    public Clickable(View.OnClickListener listener, boolean isUnderline, Context context) {
        mListener = listener;
        mUnderline = isUnderline;
        // The color is resolved once here, so updateDrawState only copies it onto the paint.
        mColor = ContextCompat.getColor(context, R.color.yellowFF7A2E);
    }

    @Override
    public void onClick(View widget) {
        mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super is not called, so the paint's default link color and underline are replaced rather
        // than combined.
        ds.setColor(mColor);
        ds.setUnderlineText(mUnderline);
    }
}
