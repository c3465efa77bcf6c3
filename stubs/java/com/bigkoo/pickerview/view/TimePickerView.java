// Stand-in for Android-PickerView's TimePickerView (not served): wheels for the year, month, day, hour, minute and
// second fields that setType turns on. The picked time is kept inside the range given by setRangDate.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener mListener;
    private final NumberPicker[] mWheel = new NumberPicker[6];
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(Context context, Options options, OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar start, Calendar end) {
        super(context, options);
        mListener = listener;
        mStart = start;
        mEnd = end;
        for (int i = 0; i < 6; i++) {
            final String unit = UNITS[i];
            mWheel[i] = addWheel(options);
            mWheel[i].setFormatter(v -> v + unit);
            mWheel[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
        }
        mWheel[0].setMinValue(start.get(Calendar.YEAR));
        mWheel[0].setMaxValue(end.get(Calendar.YEAR));
        mWheel[1].setMinValue(1);
        mWheel[1].setMaxValue(12);
        mWheel[2].setMinValue(1);
        mWheel[3].setMaxValue(23);
        mWheel[4].setMaxValue(59);
        mWheel[5].setMaxValue(59);
        mWheel[0].setOnValueChangedListener((p, o, n) -> fitDays());
        mWheel[1].setOnValueChangedListener((p, o, n) -> fitDays());
        setDate(date != null ? date : Calendar.getInstance());
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mWheel[0].getValue(), mWheel[1].getValue() - 1, 1);
        mWheel[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setDate(Calendar date) {
        Calendar c = clamp((Calendar) date.clone());
        mWheel[0].setValue(c.get(Calendar.YEAR));
        mWheel[1].setValue(c.get(Calendar.MONTH) + 1);
        fitDays();
        for (int i = 2; i < 6; i++) mWheel[i].setValue(c.get(FIELDS[i]));
    }

    private Calendar clamp(Calendar c) {
        if (c.before(mStart)) return (Calendar) mStart.clone();
        if (c.after(mEnd)) return (Calendar) mEnd.clone();
        return c;
    }

    @Override
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mWheel[0].getValue(), mWheel[1].getValue() - 1, mWheel[2].getValue(),
                mWheel[3].getValue(), mWheel[4].getValue(), mWheel[5].getValue());
        // Only the assembled result is clamped to the range here; the library's wheels also narrow
        // the month and day choices in the range's first and last year, so values outside it
        // cannot be picked at all.
        if (mListener != null) mListener.onTimeSelect(clamp(c).getTime(), mClickView);
    }
}
