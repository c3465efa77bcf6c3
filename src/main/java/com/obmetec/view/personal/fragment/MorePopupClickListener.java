/*
 * Forwards a click to MyAllCourseFragment.onMorePopupClick with two strings, a list and the popup
 * window captured at construction, plus the clicked view. The listener only holds these values and
 * delegates.
 */
package com.obmetec.view.personal.fragment;

import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public final class MorePopupClickListener implements View.OnClickListener {
  public MorePopupClickListener(MyAllCourseFragment fragment, String firstLeft,
      String secondLeft, List list, PopupWindow popupWindow) {
    this.fragment = fragment;
    this.firstLeft = firstLeft;
    this.secondLeft = secondLeft;
    this.list = list;
    this.popupWindow = popupWindow;
  }

  @Override
  public final void onClick(View p0) {
    fragment.onMorePopupClick(firstLeft, secondLeft, list, popupWindow, p0);
  }

  public final MyAllCourseFragment fragment;

  public final String firstLeft;

  public final String secondLeft;

  public final List list;

  /**
   * Passed along so the fragment's handler receives the same popup instance this listener was
   * built for.
   */
  public final PopupWindow popupWindow;
}
