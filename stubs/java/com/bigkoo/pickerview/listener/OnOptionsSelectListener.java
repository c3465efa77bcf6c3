// Stand-in for Android-PickerView's OnOptionsSelectListener (com.contrarywind:Android-PickerView is not served).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The selected index of each wheel; -1 for a wheel that has no items. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
