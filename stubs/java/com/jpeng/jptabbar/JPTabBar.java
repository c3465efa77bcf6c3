// Stand-in for com.jpeng.jptabbar.JPTabBar (not served): a bottom bar of icon + title tabs. A tap asks
// OnTabSelectListener.onInterruptSelect first, then selects and calls onTabSelect; setSelectTab selects and calls onTabSelect.
package com.jpeng.jptabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JPTabBar extends LinearLayout {
    /**
     * Fixed colours; the library reads normal and selected colours from XML attributes, which this
     * stub ignores.
     */
    private static final int NORMAL_COLOR = 0xFFA0A0A0;
    private static final int SELECTED_COLOR = 0xFF292929;

    private CharSequence[] mTitles = new CharSequence[0];
    private int[] mNormalIcons = new int[0];
    private int[] mSelectedIcons = new int[0];
    private OnTabSelectListener mTabListener;
    private BadgeDismissListener mDismissListener;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Builder setTitles(int... titleIds) {
        mTitles = new CharSequence[titleIds.length];
        for (int i = 0; i < titleIds.length; i++) mTitles[i] = getContext().getText(titleIds[i]);
        return new Builder();
    }

    public Builder setTitles(String... titles) {
        mTitles = titles.clone();
        return new Builder();
    }

    public class Builder {
        public Builder setNormalIcons(int... icons) {
            mNormalIcons = icons.clone();
            return this;
        }

        public Builder setSelectedIcons(int... icons) {
            mSelectedIcons = icons.clone();
            return this;
        }

        public void generate() {
            removeAllViews();
            int pad = dp(4);
            for (int i = 0; i < mTitles.length; i++) {
                LinearLayout tab = new LinearLayout(getContext());
                tab.setOrientation(VERTICAL);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(0, pad, 0, pad);
                ImageView icon = new ImageView(getContext());
                tab.addView(icon, new LayoutParams(dp(24), dp(24)));
                TextView title = new TextView(getContext());
                title.setText(mTitles[i]);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                title.setGravity(Gravity.CENTER);
                tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                final int index = i;
                tab.setOnClickListener(v -> {
                    if (mTabListener != null && mTabListener.onInterruptSelect(index)) return;
                    setSelectTab(index);
                });
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            if (mTitles.length > 0) show(0);
        }
    }

    public void setTabListener(OnTabSelectListener listener) {
        mTabListener = listener;
    }

    public void setDismissListener(BadgeDismissListener listener) {
        // Only stored; this stub has no badges, so unlike the library it never calls the listener.
        mDismissListener = listener;
    }

    public void setSelectTab(int index) {
        if (index < 0 || index >= getChildCount()) return;
        show(index);
        if (mTabListener != null) mTabListener.onTabSelect(index);
    }

    private void show(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean on = i == index;
            tab.setSelected(on);
            int[] icons = on ? mSelectedIcons : mNormalIcons;
            if (i < icons.length) ((ImageView) tab.getChildAt(0)).setImageResource(icons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(on ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
