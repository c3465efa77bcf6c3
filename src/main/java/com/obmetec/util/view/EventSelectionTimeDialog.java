/*
 * Bottom sheet with a date picker. Save writes the chosen day into the caller's TextView as
 * yyyy-MM-dd and closes; cancel closes without writing. builder creates the dialog, so the setters
 * and show must follow it.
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
import android.widget.TextView;

import com.obmetec.R;

import java.util.Locale;

/**
 * 活动报名表单：选择日期（日期字段、出生日期），结果按 yyyy-MM-dd 写入传入的 TextView
 */
public class EventSelectionTimeDialog {
    private Context mContext;
    private TextView mTextView;
    private Dialog dialog;

    public EventSelectionTimeDialog(Context context, TextView textView) {
        this.mContext = context;
        this.mTextView = textView;
    }

    public EventSelectionTimeDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_event_selection_time, null);
        DatePicker picker = view.findViewById(R.id.id_dp_date_picker_est);
        view.findViewById(R.id.id_tv_cancel_est).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.id_tv_save_est).setOnClickListener(v -> {
            // DatePicker months count from 0, so 1 is added, and %02d pads month and day; month
            // index 0 with day 7 becomes 01 and 07.
            mTextView.setText(String.format(Locale.CHINA, "%d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
            dialog.dismiss();
        });
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is widened to the display width and pinned to the bottom.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        return this;
    }

    public EventSelectionTimeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public EventSelectionTimeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
