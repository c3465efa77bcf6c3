/*
 * Confirmation dialog with an optional title, a message and two coloured buttons. builder()
 * inflates the layout, fills and wires it, and creates the Dialog that setCancelable,
 * setCanceledOnTouchOutside and show then use, so builder() comes first. The right button submits
 * an order only when the dialog was built with a ShoppingConfirmOrderActivity as its context; from
 * any other context it just closes the dialog.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.find.ShoppingConfirmOrderActivity;

/**
 * 商城的确认弹窗：标题（空则不显示）、内容和左右两个按钮。左键关闭；右键在确认订单页提交订单
 */
public class ShoppingDelDialog {
    private final Context context;
    private final String title, msg, negText, posText;
    private final int negColor, posColor;
    private Dialog dialog;

    public ShoppingDelDialog(Context context, String title, String msg, String negText, String posText, int negColor, int posColor) {
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.negText = negText;
        this.posText = posText;
        this.negColor = negColor;
        this.posColor = posColor;
    }

    public ShoppingDelDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shopping_del, null);
        TextView tvTitle = view.findViewById(R.id.id_tv_title_sdd);
        // A null or empty title hides the title view instead of leaving a blank line.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        ((TextView) view.findViewById(R.id.id_tv_msg_sdd)).setText(msg);
        TextView neg = view.findViewById(R.id.id_tv_negative_sdd);
        neg.setText(negText);
        neg.setTextColor(negColor);
        // The click lambdas read dialog only at click time; it is assigned further down in this
        // method, before any click is possible.
        neg.setOnClickListener(v -> dialog.dismiss());
        TextView pos = view.findViewById(R.id.id_tv_positive_sdd);
        pos.setText(posText);
        pos.setTextColor(posColor);
        pos.setOnClickListener(v -> {
            // The dialog is dismissed first, then initSubmitOrder runs on the hosting activity.
            dialog.dismiss();
            if (context instanceof ShoppingConfirmOrderActivity) ((ShoppingConfirmOrderActivity) context).initSubmitOrder();
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The width is 80% of the screen, for example 864 px on a screen 1080 px wide.
            p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            dialog.getWindow().setAttributes(p);
        }
        return this;
    }

    public ShoppingDelDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ShoppingDelDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
