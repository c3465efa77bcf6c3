/*
 * Grid of Glide-loaded, centre-cropped image cells. setUrlList rebuilds the child ImageViews from
 * the data. onMeasure sizes every cell to one square size and derives the height from the row
 * count, and onLayout places the cells row by row using the measured width and mSpacing. Column
 * count and cell size are both computed from the current child count, so they always follow the
 * last setUrlList call. A tap reports the row position, the image index, its address, the whole
 * stored list and the tapped view.
 */
package com.obmetec.util.view.multipicture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.obmetec.util.view.multipicture.base.NineGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：1 张时占 2/3 宽的方图，4 张时 2 列，其余 3 列；不显示全部时最多 9 张。
 * 每张图的共享元素名是它的地址。
 */
public class NineGridTestLayout1 extends ViewGroup {

    public interface OnItemImageClickListener {
        void onItemImageClick(int itemPosition, int imagePosition, String url, List<NineGrid> urlList, ImageView imageView);
    }

    /**
     * This copy, not the caller's list, is what click callbacks receive, so it may hold more
     * entries than the grid shows.
     */
    private final List<NineGrid> mUrlList = new ArrayList<>();
    private OnItemImageClickListener mListener;
    private int mItemPosition;
    private boolean mIsShowAll;
    private float mSpacing;

    public NineGridTestLayout1(Context context) {
        super(context);
    }

    public NineGridTestLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnItemImageClickListener listener) {
        mListener = listener;
    }

    public void setItemPosition(int itemPosition) {
        mItemPosition = itemPosition;
    }

    /**
     * Read only inside setUrlList, so it must be set before calling that method to take effect.
     */
    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    public void setSpacing(float spacing) {
        mSpacing = spacing;
    }

    public void setUrlList(List<NineGrid> urlList) {
        mUrlList.clear();
        mUrlList.addAll(urlList);
        removeAllViews();
        // 12 images give 9 cells unless show-all is on, in which case all 12 are shown.
        int count = mIsShowAll ? mUrlList.size() : Math.min(mUrlList.size(), 9);
        for (int i = 0; i < count; i++) {
            String url = mUrlList.get(i).getImage();
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewCompat.setTransitionName(iv, url);
            // The index is copied into a final local so each lambda reports its own cell.
            final int index = i;
            iv.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemImageClick(mItemPosition, index, url, mUrlList, iv);
            });
            addView(iv);
            Glide.with(getContext()).load(url).into(iv);
        }
    }

    /**
     * 1 image → 1 column, 4 → 2 columns (a 2×2 grid), any other count → 3 columns.
     */
    private int columns() {
        int n = getChildCount();
        return n == 1 ? 1 : n == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        int n = getChildCount();
        if (n == 1) return width * 2 / 3;
        // Cells are always a third of the width, even in the 4-image layout: width 300 with
        // spacing 10 gives (300 - 20) / 3 = 93.
        return (int) ((width - 2 * mSpacing) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int n = getChildCount(), cell = cellSize(width), cols = columns();
        // Rounds up: 5 images in 3 columns need (5 + 2) / 3 = 2 rows.
        int rows = n == 0 ? 0 : (n + cols - 1) / cols;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) getChildAt(i).measure(spec, spec);
        // 2 rows of 93 with spacing 10 give 2·93 + 10 = 196, plus vertical padding.
        int height = rows == 0 ? 0 : (int) (rows * cell + (rows - 1) * mSpacing);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Relies on onMeasure having given every child the same square size.
            int size = child.getMeasuredWidth();
            int left = (int) (getPaddingLeft() + (i % cols) * (size + mSpacing));
            int top = (int) (getPaddingTop() + (i / cols) * (size + mSpacing));
            child.layout(left, top, left + size, top + size);
        }
    }
}
