/*
 * Bottom sheet offering one button per reward amount. A tap closes the sheet and passes that
 * amount string, unchanged, to the headline details screen, which creates the reward order.
 * builder() creates the dialog and must run before show().
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.find.HeadLinesDetailsActivity;

import java.util.List;

/**
 * 头条打赏：选一个金额，由头条详情页创建打赏订单并拉起微信支付
 */
public class HeadLinesPayDialog {
    private Context context;
    private HeadLinesDetailsActivity mActivity;
    private List<String> mAmounts;
    private Dialog dialog;

    public HeadLinesPayDialog(Context context, HeadLinesDetailsActivity activity, List<String> amounts) {
        this.context = context;
        this.mActivity = activity;
        this.mAmounts = amounts;
    }

    public HeadLinesPayDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_head_lines_pay, null);
        FlowLayout amounts = view.findViewById(R.id.id_fl_amount_hlp);
        // Each amount becomes its own item in the flow layout, in list order. An empty list leaves
        // only the close button.
        for (String amount : mAmounts) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_head_lines_amount, amounts, false);
            item.setText("￥" + amount);
            item.setOnClickListener(v -> {
                // The sheet is dismissed first, then the activity starts the order for the tapped
                // amount.
                dialog.dismiss();
                mActivity.initAwardOrders(amount);
            });
            amounts.addView(item);
        }
        view.findViewById(R.id.id_iv_close_hlp).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            // The width comes from the activity's display, so context must be an Activity or this
            // cast throws ClassCastException. Full display width lets the sheet span the bottom
            // edge.
            p.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            p.gravity = Gravity.BOTTOM;
            window.setAttributes(p);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }
}
