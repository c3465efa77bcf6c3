/*
 * Shows a bottom sheet with a date picker and a 24-hour time picker for choosing when a live
 * broadcast starts, and writes the result as text into a TextView supplied by the caller.
 * builder() inflates the view, seeds the fields with the current date and time, and records every
 * time-picker change into the hourOfDay and minute fields. The date is read from the picker only
 * when saving. The "present time" button writes the current time. The save button writes the
 * chosen time only if it is later than now, and otherwise writes the current time, using
 * isDateOneBigger to compare the two "yyyy-MM-dd HH:mm:ss" strings.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obmetec.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * <p/>
 * 手机直播（直播间）,系列课列表,设置定时直播Dialog
 */
public class LiveSelectionTimeDialog implements View.OnClickListener {

    /**
     * month holds a 1-based month, because Calendar and DatePicker both count months from 0.
     * hourOfDay and minute are updated by the time-picker listener and read on save.
     */
    private int year, month, day, hourOfDay, minute;

    private Context mContext;
    private TextView mTextView;

    /**
     * Kept as a field because onClick reads the selected date from it, while the time picker
     * reports through its listener instead.
     */
    private DatePicker id_dp_data_picker_std;

    private Dialog dialog;


    public LiveSelectionTimeDialog(Context context, TextView textView) {
        this.mContext = context;
        this.mTextView = textView;
    }

    @SuppressLint("InflateParams")
    public LiveSelectionTimeDialog builder() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.live_selection_time_dialog, null);

        id_dp_data_picker_std = view.findViewById(R.id.id_dp_data_picker_std);
        TimePicker id_tp_time_picker_std = view.findViewById(R.id.id_tp_time_picker_std);
        TextView id_tv_save_std = view.findViewById(R.id.id_tv_save_std);
        TextView id_tv_present_time_std = view.findViewById(R.id.id_tv_present_time_std);

        id_tv_save_std.setOnClickListener(this);
        id_tv_present_time_std.setOnClickListener(this);

        // 禁止弹出输入键盘弹窗
        id_tp_time_picker_std.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        id_tp_time_picker_std.setIs24HourView(true);//24小时制

        // 系统当前日期
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, so 1 is added; the picker month is shifted the same way on
        // save.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // 系统当前时间
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // 记录选择的时间
        id_tp_time_picker_std.setOnTimeChangedListener((view1, hourOfDay, minute) -> {
            // The lambda parameters shadow the fields of the same name, so the explicit
            // LiveSelectionTimeDialog.this qualifier is what makes these assignments reach the
            // fields.
            LiveSelectionTimeDialog.this.hourOfDay = hourOfDay;
            LiveSelectionTimeDialog.this.minute = minute;
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The window width is taken from the display width in pixels, so the sheet spans the
            // screen.
            Display display = dialogWindow.getWindowManager().getDefaultDisplay();         // 获取屏幕尺寸
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();               // 获取对话框当前的参数值
            lp.width = display.getWidth();                                              // 宽度设置为屏幕
            lp.gravity = Gravity.BOTTOM;                                                // 设置底部
            dialogWindow.setAttributes(lp);
        }

        return this;
    }


    @Override
    public void onClick(View v) {
        // Both buttons work from this single Date taken at click time, so the comparison and the
        // fallback text use the same instant.
        Date date = new Date();
        SimpleDateFormat datetimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        switch (v.getId()) {
            case R.id.id_tv_present_time_std:
                // 使用当前时间
                String time = datetimeFormatter.format(date);
                mTextView.setText(time);
                dialog.dismiss();
                break;
            case R.id.id_tv_save_std:
                // 赋值
                year = id_dp_data_picker_std.getYear();
                month = id_dp_data_picker_std.getMonth() + 1;
                day = id_dp_data_picker_std.getDayOfMonth();
                // The seconds are always "00" and the numbers are not zero-padded. For example,
                // hour 9 and minute 5 give "9:5:00", which the same pattern still parses in
                // isDateOneBigger.
                String timeSelect = year + "-" + month + "-" + day + " " + hourOfDay + ":" + minute + ":" + "00";
                String nowTime = datetimeFormatter.format(date);

                // Any selection not strictly after the current second is replaced by the current
                // time. For example, if now is 14:30:20 and the picker shows 14:30, the selection
                // parses as 14:30:00, which is earlier, so nowTime is written.
                if (isDateOneBigger(timeSelect, nowTime)) {
                    mTextView.setText(timeSelect);
                } else {
                    mTextView.setText(nowTime);
                }

                dialog.dismiss();
                break;
        }
    }


    public LiveSelectionTimeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public LiveSelectionTimeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    public void show() {
        dialog.show();
    }


    public void dismiss() {
        dialog.dismiss();
    }


    public boolean isShowing() {
        return dialog.isShowing();
    }


    /**
     * 判断时间大小
     *
     * @param timeSelect 选择时间
     * @param nowTime    现在时间
     * @return true 选择时间大  false 现在时间大(选择时间必须大于当前时间)
     */
    public static boolean isDateOneBigger(String timeSelect, String nowTime) {
        // Returns true only when the first time is strictly later; equal times give false.
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(timeSelect);
            dt2 = sdf.parse(nowTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If either string fails to parse, the exception is only printed and its Date stays null,
        // so requireNonNull throws NullPointerException here instead of returning false.
        if (Objects.requireNonNull(dt1).getTime() > Objects.requireNonNull(dt2).getTime()) {
            isBigger = true;
        } else {
            long t1 = dt1.getTime();
            long t2 = dt2.getTime();
            int i = (t1 < t2) ? -1 : ((t1 == t2) ? 0 : 1);
        }
        return isBigger;
    }


}
