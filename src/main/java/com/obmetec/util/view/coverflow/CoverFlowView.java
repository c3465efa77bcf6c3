/*
 * Horizontal card strip built on RecyclerView with a LinearSnapHelper that settles one card at the
 * centre. setAdapter starts on the middle card and, after layout, pads both sides so the first and
 * last cards can also reach the centre. Every scroll step rescales the cards by their distance
 * from the centre. When scrolling stops, the snapped card's position is compared with
 * mCenterPosition and a CoverFlowEvent is posted only when it changed.
 */
package com.obmetec.util.view.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.util.event.CoverFlowEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 横向卡片流：卡片停在正中，两侧卡片缩小；从中间一张开始。
 * 用户滑动停下后，正中卡片变了就发 CoverFlowEvent(位置)。
 */
public class CoverFlowView extends RecyclerView {

    private final LinearLayoutManager mLayoutManager;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    /**
     * Last reported centre position; it is seeded in setAdapter, so the initial jump to the middle
     * card posts no event.
     */
    private int mCenterPosition = NO_POSITION;

    public CoverFlowView(Context context) {
        this(context, null);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        setClipToPadding(false);
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scaleChildren();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE) return;
                View center = mSnapHelper.findSnapView(mLayoutManager);
                int pos = center == null ? NO_POSITION : getChildAdapterPosition(center);
                // An event is posted only when the snapped card changed, so a scroll that settles
                // on the same card stays silent.
                if (pos != NO_POSITION && pos != mCenterPosition) {
                    mCenterPosition = pos;
                    EventBus.getDefault().post(new CoverFlowEvent(pos));
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // An adapter with 5 items starts at position 2; an empty adapter gives 0, and the post
        // below then returns early because there is no child.
        mCenterPosition = adapter == null ? NO_POSITION : adapter.getItemCount() / 2;
        // Posted so that the widths of the view and of its first child are known before padding is
        // computed.
        post(() -> {
            View first = getChildAt(0);
            if (first == null || mCenterPosition == NO_POSITION) return;
            // 左右留出半个空位，首尾卡片也能停在正中
            int pad = Math.max(0, (getWidth() - first.getWidth()) / 2);
            setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
            mLayoutManager.scrollToPositionWithOffset(mCenterPosition, 0);
            post(this::scaleChildren);
        });
    }

    private void scaleChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // d is the distance from the centre measured in card widths; the max(…, 1) avoids
            // dividing by zero for an unmeasured child.
            float d = Math.abs((child.getLeft() + child.getRight()) / 2f - center) / Math.max(child.getWidth(), 1);
            // The scale falls from 1 at the centre to 0.85 at one card width or more; half a card
            // away gives 0.925.
            float scale = 1f - 0.15f * Math.min(1f, d);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
