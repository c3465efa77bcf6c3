/*
 * Draws a ring track and, on top of it, a progress arc that starts at the top and sweeps clockwise
 * by progress/max of a full turn. The constructor reads max, colours and stroke width from XML
 * attributes once and sets up the single stroke paint that both shapes share. setMax and
 * setProgress store their value and schedule a redraw with postInvalidate, so they can be called
 * off the UI thread. onDraw reads the same fields under the same lock.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obmetec.R;

/**
 * 圆环进度条：底环 rpb_roundColor，进度弧 rpb_progressColor 从顶部顺时针画，最大值 rpb_max
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mRoundColor, mProgressColor;
    private final float mRoundWidth;
    private int mMax, mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        mMax = a.getInt(R.styleable.RoundProgressBar_rpb_max, 100);
        mRoundColor = a.getColor(R.styleable.RoundProgressBar_rpb_roundColor, Color.parseColor("#33FFFFFF"));
        mProgressColor = a.getColor(R.styleable.RoundProgressBar_rpb_progressColor, Color.parseColor("#FF7A2E"));
        // The default stroke is 3 dp converted to pixels by the density, for example 9 px at
        // density 3.
        mRoundWidth = a.getDimension(R.styleable.RoundProgressBar_rpb_roundWidth, 3 * getResources().getDisplayMetrics().density);
        a.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public synchronized void setMax(int max) {
        mMax = Math.max(max, 0);
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Progress is clamped to 0..mMax using the max in force at the time, so set max before
        // progress. For example, with max 100, a progress of 150 stores 100 and a progress of -5
        // stores 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float half = mRoundWidth / 2;
        // The oval is inset by half the stroke width because the stroke is centred on the path;
        // this keeps the whole ring inside the view.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(mRoundColor);
        canvas.drawOval(mOval, mPaint);
        // A max of 0 is skipped so there is no division by zero, and zero progress draws no arc at
        // all.
        if (mMax > 0 && mProgress > 0) {
            mPaint.setColor(mProgressColor);
            // Sweep = 360 × progress / max, so 25 of 100 gives 90°. Multiplying by the float first
            // keeps the division from truncating to 0, and -90 starts the arc at the top.
            canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
        }
    }
}
