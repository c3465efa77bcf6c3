package com.obmetec.util.agora.activities;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obmetec.R;

class LiveActivity$50 implements Animator.AnimatorListener {
    final LiveActivity this$0;
    final FrameLayout val$frameLayout;
    final int val$textviewWidth;
    final TextView val$textview;

    LiveActivity$50(LiveActivity liveActivity, FrameLayout frameLayout, int i, TextView textView) {
        this.this$0 = liveActivity;
        this.val$frameLayout = frameLayout;
        this.val$textviewWidth = i;
        this.val$textview = textView;
    }

    /**
     * When the scroll ends, the notice is hidden and placed left of its layout position by the
     * text width plus widget_size_35. The counter then drops by one before initNoticeMessage runs
     * again.
     */
    public void onAnimationEnd(Animator animator) {
        this.val$frameLayout.setVisibility(View.INVISIBLE);
        this.val$frameLayout.setTranslationX(0.0f - ((float) this.val$textviewWidth) - this.this$0.getResources().getDimension(R.dimen.widget_size_35));
        this.this$0.mNoticeMessageSecond--;
        this.this$0.initNoticeMessage(this.val$frameLayout, this.val$textview);
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
