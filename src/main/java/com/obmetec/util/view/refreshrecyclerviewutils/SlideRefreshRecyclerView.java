/*
 * Swaps the inner list for a SlideRecyclerView through the createRecyclerView hook, leaving all
 * refresh and load-more wiring to RefreshRecyclerView.
 */
package com.obmetec.util.view.refreshrecyclerviewutils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.util.view.SlideRecyclerView;

/**
 * RefreshRecyclerView，条目可左滑露出菜单（见 SlideRecyclerView）
 */
public class SlideRefreshRecyclerView extends RefreshRecyclerView {

    public SlideRefreshRecyclerView(Context context) {
        super(context);
    }

    public SlideRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRecyclerView(Context context) {
        // Called from the parent constructor, before this class's own fields would be initialized.
        return new SlideRecyclerView(context);
    }
}
