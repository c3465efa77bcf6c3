/*
 * Bottom date picker limited to the range between the start and end times. Its save button hands
 * the chosen day to the deposit pool activity that opened it: it cancels the activity's timer,
 * sets its time to that day at midnight, and reloads its pool and data. builder creates the
 * dialog, so setCancelable, setCanceledOnTouchOutside and show must come after it.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.obmetec.R;
import com.obmetec.util.LogUtils;
import com.obmetec.view.find.EventDepositPoolActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 押金池：查看往期数据，在押金池的起止日期之间选一天，押金池页按这一天重新加载
 */
public class EventDepositPoolDialog {
    private Context mContext;
    private String mStartTime, mEndTime;
    private Dialog dialog;

    public EventDepositPoolDialog(Context context, String startTime, String endTime) {
        this.mContext = context;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
    }

    public EventDepositPoolDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_event_deposit_pool, null);
        DatePicker picker = view.findViewById(R.id.id_dp_date_picker_edp);
        long start = toMillis(mStartTime), end = toMillis(mEndTime);
        // A result of 0 means the time could not be read, and that side of the range is left open.
        if (start > 0) picker.setMinDate(start);
        // An end earlier than the start is skipped, so the picker never gets a maximum below its
        // minimum.
        if (end > 0 && end >= start) picker.setMaxDate(end);
        view.findViewById(R.id.id_tv_cancel_edp).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.id_tv_save_edp).setOnClickListener(v -> {
            dialog.dismiss();
            if (mContext instanceof EventDepositPoolActivity) {
                EventDepositPoolActivity activity = (EventDepositPoolActivity) mContext;
                if (activity.timer != null) activity.timer.cancel();
                // DatePicker months count from 0, hence the +1. The string is yyyy-MM-dd followed
                // by midnight.
                activity.time = String.format(Locale.CHINA, "%d-%02d-%02d 00:00:00", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                activity.initDepositPool();
                activity.initHttpData();
            }
        });
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is widened to the full display width and pinned to the bottom.
            lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        return this;
    }

    /** "yyyy-MM-dd ..." 或 "yyyy.MM.dd ..." 的日期部分 */
    private static long toMillis(String time) {
        // Only the first ten characters are read, with dots turned into dashes, so both separators
        // parse. Null, shorter or unparsable input gives 0.
        if (time == null || time.length() < 10) return 0;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time.substring(0, 10).replace('.', '-')).getTime();
        } catch (ParseException e) {
            LogUtils.e("EventDepositPoolDialog", "time " + time);
            return 0;
        }
    }

    public EventDepositPoolDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public EventDepositPoolDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
