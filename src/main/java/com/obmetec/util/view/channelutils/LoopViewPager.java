/*
 * Pages through a fixed list of Views as an endless carousel. The adapter is given LOOPS times as
 * many positions as there are views, and each position is mapped back to a view with modulo.
 * setViewList installs the adapter, jumps to the middle position and arms auto-advance.
 * scheduleNext is the single place that re-posts the mNext runnable, and every state change (auto
 * flag, interval, attach, touch release) goes through it, while touch down and detach cancel the
 * pending step. Selection callbacks and getItem report list indices, not pager positions.
 */
package com.obmetec.util.view.channelutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限循环的轮播 ViewPager：setViewList 给出页面，可自动按间隔翻页（手指按住时暂停），
 * getItem 返回当前页在列表中的下标。
 */
public class LoopViewPager extends ViewPager {

    public interface OnItemSelectedListener {
        void onItemSelected(int position, View view);
    }

    /**
     * With 3 views the adapter reports 3000 positions and starts at 1500, leaving about 500 full
     * rounds of swiping in each direction.
     */
    private static final int LOOPS = 1000;
    private final List<View> mViews = new ArrayList<>();
    private OnItemSelectedListener mOnItemSelectedListener;
    private boolean mAutoChange;
    private long mAutoChangeTime = 3000;
    /**
     * Advances one page, then re-posts itself through scheduleNext, so auto-change repeats only
     * while scheduleNext's conditions still hold.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mViews.size() > 1) setCurrentItem(getCurrentItem() + 1);
            scheduleNext();
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOnItemSelectedListener != null && !mViews.isEmpty()) {
                    // Pager position 1501 with 3 views maps to list index 2.
                    int index = position % mViews.size();
                    mOnItemSelectedListener.onItemSelected(index, mViews.get(index));
                }
            }
        });
    }

    public void setViewList(List<View> views) {
        mViews.clear();
        mViews.addAll(views);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A single view (or none) gets no looping, so it cannot be swiped past.
                return mViews.size() > 1 ? mViews.size() * LOOPS : mViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = mViews.get(position % mViews.size());
                // The same View object serves many positions, so it is detached from its previous
                // parent before being added again.
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // 页面少时同一个 View 会被相邻位置复用：仍在当前页附近显示的不移除
                int cur = getCurrentItem(), n = mViews.size(), limit = getOffscreenPageLimit();
                // Example with 2 views, current 1500 and an offscreen limit of 1: positions
                // 1499..1501 map to indices 1, 0 and 1, which covers both views, so neither is
                // removed.
                for (int k = -limit; n > 0 && k <= limit; k++) {
                    if (mViews.get(((cur + k) % n + n) % n) == object) return;
                }
                container.removeView((View) object);
            }
        });
        // 3 views → start at 1500, and 1500 % 3 = 0, so the first view is shown first.
        if (mViews.size() > 1) setCurrentItem(mViews.size() * LOOPS / 2, false);
        scheduleNext();
    }

    public int getItem() {
        return mViews.isEmpty() ? 0 : getCurrentItem() % mViews.size();
    }

    public void setAutoChange(boolean autoChange) {
        mAutoChange = autoChange;
        scheduleNext();
    }

    public void setAutoChangeTime(long millis) {
        mAutoChangeTime = millis;
        scheduleNext();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    private void scheduleNext() {
        removeCallbacks(mNext);
        // Only posts when auto-change is on, there is more than one view and the view is attached;
        // otherwise the removal above simply leaves nothing pending.
        if (mAutoChange && mViews.size() > 1 && isAttachedToWindow()) postDelayed(mNext, mAutoChangeTime);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Holding a finger down pauses auto-advance; lifting or cancelling restarts the full
        // interval.
        if (action == MotionEvent.ACTION_DOWN) removeCallbacks(mNext);
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) scheduleNext();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
