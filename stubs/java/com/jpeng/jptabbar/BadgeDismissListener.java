// Stand-in for JPTabBar's BadgeDismissListener (com.jpeng:JPTabBar is not served). The app shows no badges, so nothing fires it.
package com.jpeng.jptabbar;

public interface BadgeDismissListener {
    void onDismiss(int position);
}
