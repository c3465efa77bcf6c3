// Stand-in for MagicIndicator's CommonNavigator (not served): a horizontally scrolling row of the adapter's title
// views with its indicator drawn over them; a selection marks the title, moves the indicator and scrolls the
// selected title towards scrollPivotX of the width. The first title starts selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView mScroll;
    private final FrameLayout mContainer;
    private final LinearLayout mTitles;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private final List<View> mTitleViews = new ArrayList<>();
    private float mScrollPivotX = 0.5f;
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
        mScroll = new HorizontalScrollView(context);
        mScroll.setHorizontalScrollBarEnabled(false);
        mScroll.setFillViewport(true);
        mContainer = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        mTitles.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.addView(mTitles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScroll.addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Rebuilds only when already attached and never watches the adapter, so a changed count needs
     * setAdapter again; the library registers a data set observer that rebuilds on
     * notifyDataSetChanged.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (getParent() != null) onAttachToMagicIndicator();
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setLeftPadding(int padding) {
        mTitles.setPadding(padding, 0, mTitles.getPaddingRight(), 0);
    }

    public void setRightPadding(int padding) {
        mTitles.setPadding(mTitles.getPaddingLeft(), 0, padding, 0);
    }

    @Override
    public void onAttachToMagicIndicator() {
        mTitles.removeAllViews();
        mTitleViews.clear();
        if (mIndicator instanceof View) mContainer.removeView((View) mIndicator);
        mIndicator = null;
        if (mAdapter == null) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) continue;
            mTitleViews.add((View) title);
            mTitles.addView((View) title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mIndicator != null) mIndicator.onPositionDataProvide(mTitleViews);
        onPageSelected(Math.min(mSelected, Math.max(0, mTitleViews.size() - 1)));
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        int count = mTitleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleViews.get(i);
            if (i == position) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
        if (mIndicator != null) mIndicator.onPageSelected(position);
        if (position >= 0 && position < count) {
            View v = mTitleViews.get(position);
            // Scrolls only on selection; the library also moves the strip with the finger in
            // onPageScrolled.
            mScroll.post(() -> mScroll.smoothScrollTo((int) (v.getLeft() + v.getWidth() / 2f - mScroll.getWidth() * mScrollPivotX), 0));
        }
    }
}
