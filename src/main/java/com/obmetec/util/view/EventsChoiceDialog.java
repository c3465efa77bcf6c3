/*
 * Bottom sheet listing the given options as tappable rows. A tap writes that option's text into
 * the caller's TextView and closes the sheet; cancel closes it without change. builder creates the
 * dialog, so setCancelable, setCanceledOnTouchOutside and show must follow it.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;

import java.util.List;

/**
 * 活动报名表单：下拉单选，点中的选项写入传入的 TextView
 */
public class EventsChoiceDialog {
    private Context mContext;
    private List<String> mOptions;
    private TextView mTextView;
    private Dialog dialog;

    public EventsChoiceDialog(Context context, List<String> options, TextView textView) {
        this.mContext = context;
        this.mOptions = options;
        this.mTextView = textView;
    }

    public EventsChoiceDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_events_choice, null);
        LinearLayout list = view.findViewById(R.id.id_ll_options_ec);
        for (String option : mOptions) {
            // The item layout's root is cast to TextView. Rows appear in list order, duplicates
            // included, and an empty list leaves only the cancel button.
            TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_events_choice, list, false);
            item.setText(option);
            // Each listener captures its own option string, so the row that was tapped decides the
            // text written.
            item.setOnClickListener(v -> {
                mTextView.setText(option);
                dialog.dismiss();
            });
            list.addView(item);
        }
        view.findViewById(R.id.id_tv_cancel_ec).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The sheet spans the full display width at the bottom of the screen.
            lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        return this;
    }

    public EventsChoiceDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public EventsChoiceDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
