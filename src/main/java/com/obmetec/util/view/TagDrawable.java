/*
 * setTagText turns each tag into a run of its own text covered by a CenterImageSpan that holds a
 * TagDrawable, then appends the content and sets the result on the TextView. Each drawable fixes
 * its bounds at construction from its measured text. draw paints a rounded background, less a
 * right-hand margin, with the text centred vertically in it.
 */
package com.obmetec.util.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.obmetec.util.text.CenterImageSpan;

import java.util.List;

/**
 * 标签图：圆角底色上居中的文字。tagText 把标签画在 TextView 文字最前面。
 */
class TagDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private final int mBgColor, mTextColor;
    private final float mRadius, mPadding, mMargin;

    private TagDrawable(String text, float textSize, int bgColor, int textColor, float density) {
        mText = text;
        mBgColor = bgColor;
        mTextColor = textColor;
        mRadius = 2 * density;
        mPadding = 4 * density;
        mMargin = 4 * density;
        mPaint.setTextSize(textSize);
        // Width = text width + padding on both sides + the right-hand gap; height = 1.4 × text
        // size. For example, at density 2 with text 40 px wide and size 28, this gives 40 + 16 + 8
        // = 64 by 39.
        setBounds(0, 0, (int) (mPaint.measureText(text) + 2 * mPadding + mMargin), (int) (textSize * 1.4f));
    }

    /** 依次把每个标签画成标签图，后面接 content */
    static void setTagText(TextView tv, CharSequence content, List<String> tags, int bgColor, int textColor) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        float density = tv.getResources().getDisplayMetrics().density;
        for (String tag : tags) {
            // The tag's own characters are appended and covered by the span, so the image replaces
            // real text of the same length.
            int start = sb.length();
            sb.append(tag);
            // Tags are drawn at 80% of the view's text size.
            TagDrawable d = new TagDrawable(tag, tv.getTextSize() * 0.8f, bgColor, textColor, density);
            sb.setSpan(new CenterImageSpan(d), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (content != null) sb.append(content);
        tv.setText(sb);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(getBounds());
        // The margin is cut from the right edge, leaving a gap before the next tag or the content.
        r.right -= mMargin;
        mPaint.setColor(mBgColor);
        canvas.drawRoundRect(r, mRadius, mRadius, mPaint);
        mPaint.setColor(mTextColor);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Baseline = centre − (ascent + descent) / 2, which puts the middle of the glyph box on
        // the middle of the rect; since ascent is negative, the baseline falls below the centre.
        canvas.drawText(mText, r.left + mPadding, r.centerY() - (fm.ascent + fm.descent) / 2, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
