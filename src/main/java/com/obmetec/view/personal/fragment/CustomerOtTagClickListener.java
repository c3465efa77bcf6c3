/*
 * Forwards a click on a customer tag view to ClientsCustomerFragment.onCustomerOtTagClick,
 * together with the tag's text view, list, index, two text views, layout and flow layout captured
 * at construction. The listener holds no logic of its own; each instance fixes one tag's context
 * so the fragment handler can act on it when the click arrives.
 */
package com.obmetec.view.personal.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.util.view.FlowLayout;

import java.util.List;

public final class CustomerOtTagClickListener implements View.OnClickListener {
  public CustomerOtTagClickListener(ClientsCustomerFragment fragment, TextView textView,
      List list, int index, TextView firstLeft, LinearLayout layout, TextView firstRight,
      FlowLayout flowLayout) {
    this.fragment = fragment;
    this.textView = textView;
    this.list = list;
    this.index = index;
    this.firstLeft = firstLeft;
    this.layout = layout;
    this.firstRight = firstRight;
    this.flowLayout = flowLayout;
  }

  @Override
  public final void onClick(View p0) {
    // The clicked view p0 is passed last, after the captured values in constructor order.
    fragment.onCustomerOtTagClick(textView, list, index, firstLeft, layout, firstRight, flowLayout, p0);
  }

  public final ClientsCustomerFragment fragment;

  public final TextView textView;

  public final List list;

  /**
   * Copied as a primitive at construction, so later changes to the list do not change the index
   * handed to the fragment.
   */
  public final int index;

  public final TextView firstLeft;

  public final LinearLayout layout;

  public final TextView firstRight;

  public final FlowLayout flowLayout;
}
