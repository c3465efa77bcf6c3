// Stand-in for Android-PickerView's OptionsPickerView (not served): one wheel, or three linked wheels (the second
// and third follow the one before them and go back to their first item when it changes).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private final NumberPicker[] mWheel = new NumberPicker[3];
    private final int[] mCount = new int[3];
    private List<T> mItems1 = Collections.emptyList();
    private List<List<T>> mItems2;
    private List<List<List<T>>> mItems3;

    public OptionsPickerView(Context context, Options options, OnOptionsSelectListener listener) {
        super(context, options);
        mListener = listener;
        for (int i = 0; i < 3; i++) mWheel[i] = addWheel(options);
        mWheel[0].setOnValueChangedListener((p, o, n) -> fill(1));
        mWheel[1].setOnValueChangedListener((p, o, n) -> fill(2));
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mItems1 = options1Items == null ? Collections.emptyList() : options1Items;
        mItems2 = options2Items;
        mItems3 = options3Items;
        mWheel[1].setVisibility(mItems2 == null ? View.GONE : View.VISIBLE);
        mWheel[2].setVisibility(mItems3 == null ? View.GONE : View.VISIBLE);
        fill(0);
    }

    /** Fills wheel `from` and the wheels after it from the selection before them. */
    private void fill(int from) {
        for (int w = from; w < 3; w++) {
            List<T> items = null;
            int i1 = index(0), i2 = index(1);
            if (w == 0) items = mItems1;
            else if (w == 1 && mItems2 != null && i1 >= 0 && i1 < mItems2.size()) items = mItems2.get(i1);
            else if (w == 2 && mItems3 != null && i1 >= 0 && i1 < mItems3.size() && i2 >= 0 && i2 < mItems3.get(i1).size()) items = mItems3.get(i1).get(i2);
            set(w, items);
        }
    }

    private void set(int w, List<T> items) {
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, n)];
        labels[0] = "";
        // Labels come from String.valueOf(item); the library's wheel shows getPickerViewText() for
        // items implementing IPickerViewData and toString() for other items, so such items read
        // differently here.
        for (int i = 0; i < n; i++) labels[i] = String.valueOf(items.get(i));
        mCount[w] = n;
        NumberPicker wheel = mWheel[w];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    private int index(int w) {
        return mCount[w] == 0 ? -1 : mWheel[w].getValue();
    }

    @Override
    public void returnData() {
        if (mListener != null) mListener.onOptionsSelect(index(0), index(1), index(2), mClickView);
    }
}
