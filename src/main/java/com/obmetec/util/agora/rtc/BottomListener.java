/*
 * Callback that reports, as a single flag, whether a scrolled view is at its bottom.
 */
package com.obmetec.util.agora.rtc;

public interface BottomListener {
    void onScrollToBottom(boolean isBottom);//当前是否处于底部
}
