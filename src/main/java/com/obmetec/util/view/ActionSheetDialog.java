package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;

/**
 * 底部选项菜单: items added with addSheetItem, in order, above a cancel button. A tap on an item
 * closes the sheet and calls its listener with the item's number (from 1).
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        Grey("#8F8F8F"), Grey1("#999999"), Red("#FD4A2E"), Black("#333333"), Black1("#000000");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout id_ll_content_as;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Must run before the other calls, which use the dialog it makes.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.action_sheet_dialog, null);
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        id_ll_content_as = view.findViewById(R.id.id_ll_content_as);
        view.findViewById(R.id.id_tv_cancel_as).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param textSize in sp
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, int textSize, OnSheetItemClickListener listener) {
        int which = id_ll_content_as.getChildCount() + 1;
        float density = context.getResources().getDisplayMetrics().density;
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(textSize);
        item.setTextColor(Color.parseColor(color.color));
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        params.topMargin = which == 1 ? 0 : 1;
        item.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onClick(which);
        });
        id_ll_content_as.addView(item, params);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
