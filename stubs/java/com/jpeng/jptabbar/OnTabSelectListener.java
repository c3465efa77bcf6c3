// Stand-in for JPTabBar's OnTabSelectListener (com.jpeng:JPTabBar is not served): the two callbacks the app implements.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    /** Called before a tapped tab is selected; true keeps the current tab. */
    boolean onInterruptSelect(int index);

    void onTabSelect(int index);
}
