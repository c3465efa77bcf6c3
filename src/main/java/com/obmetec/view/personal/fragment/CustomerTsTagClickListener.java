/*
 * Forwards a click on a customer tag view to ClientsCustomerFragment.onCustomerTsTagClick with the
 * text views, list, index, layout and flow layout captured at construction. The listener keeps no
 * state beyond these final fields and only delegates to the fragment.
 */
package com.obmetec.view.personal.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.util.view.FlowLayout;

import java.util.List;

public final class CustomerTsTagClickListener implements View.OnClickListener {
  public CustomerTsTagClickListener(ClientsCustomerFragment fragment, TextView textView,
      TextView firstLeft, List list, int index, LinearLayout layout, TextView firstRight,
      FlowLayout flowLayout) {
    this.fragment = fragment;
    this.textView = textView;
    this.firstLeft = firstLeft;
    this.list = list;
    this.index = index;
    this.layout = layout;
    this.firstRight = firstRight;
    this.flowLayout = flowLayout;
  }

  @Override
  public final void onClick(View p0) {
    // Argument order differs from the constructor's: firstLeft comes before list here, and the
    // clicked view p0 comes last.
    fragment.onCustomerTsTagClick(textView, firstLeft, list, index, layout, firstRight, flowLayout, p0);
  }

  public final ClientsCustomerFragment fragment;

  public final TextView textView;

  public final TextView firstLeft;

  public final List list;

  /**
   * Copied as a primitive at construction, so later list changes do not alter the value handed on.
   */
  public final int index;

  public final LinearLayout layout;

  public final TextView firstRight;

  public final FlowLayout flowLayout;
}
