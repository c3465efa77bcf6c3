/*
 * Shows a coupon offer dialog that the back key cannot close, and its two buttons hand the user's
 * choice back to the hosting LiveActivity. builder() inflates the layout and creates the dialog
 * once. show(type, data, price, full) stores the values, shows the dialog, then fills the text
 * views through setData. A button click calls initUserReceiveCoupon or initUserReceiveCouponClose
 * on the host and then dismisses. If the context is not a LiveActivity, neither the host call nor
 * the dismiss happens, so the dialog stays open.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.agora.activities.LiveActivity;

public class LiveGetCouponsDialog implements View.OnClickListener {

    private final Context mContext;

    private Dialog dialog;
    private TextView id_tv_coupon_name_gcd;
    private TextView id_tv_price_gcd;
    private TextView id_tv_full_price_gcd;

    private String mType;
    private String mCouponProductName;
    private String mCouponPrice;
    /**
     * Kept as the caller's string; it must parse as a double in setData.
     */
    private String mCouponFullPrice;

    public LiveGetCouponsDialog(Context mContext) {
        this.mContext = mContext;
    }

    @SuppressLint("SetTextI18n")
    public LiveGetCouponsDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_get_coupons_dialog, null);

        id_tv_coupon_name_gcd = view.findViewById(R.id.id_tv_coupon_name_gcd);
        id_tv_price_gcd = view.findViewById(R.id.id_tv_price_gcd);
        id_tv_full_price_gcd = view.findViewById(R.id.id_tv_full_price_gcd);
        TextView id_tv_get_it_now_gcd = view.findViewById(R.id.id_tv_get_it_now_gcd);
        TextView id_tv_close_gcd = view.findViewById(R.id.id_tv_close_gcd);

        id_tv_get_it_now_gcd.setOnClickListener(this);
        id_tv_close_gcd.setOnClickListener(this);

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Made non-cancelable so only the two buttons close it, unless a caller later changes this
        // through setCancelable.
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = d.getWidth(); // 宽度设置为屏幕
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p); // 设置生效
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_get_it_now_gcd:
                //关闭弹窗，现在领取
                if (mContext instanceof LiveActivity) {
                    ((LiveActivity) mContext).initUserReceiveCoupon();
                    dialog.dismiss();
                }
                break;
            case R.id.id_tv_close_gcd:
                //取消，关闭弹窗
                if (mContext instanceof LiveActivity) {
                    ((LiveActivity) mContext).initUserReceiveCouponClose();
                    dialog.dismiss();
                }
                break;
        }
    }

    /**
     * Works only after builder(), since it acts on the dialog created there.
     */
    public LiveGetCouponsDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LiveGetCouponsDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    @SuppressLint("SetTextI18n")
    public void show(String type, String data, String price, String full) {
        this.mType = type;
        this.mCouponProductName = data;
        this.mCouponPrice = price;
        this.mCouponFullPrice = full;

        // The dialog is shown before its text is set; the text views exist since builder(), so
        // setData updates the visible dialog.
        dialog.show();

        setData();
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        id_tv_price_gcd.setText(mCouponPrice);
        // A non-numeric string throws NumberFormatException and null throws NullPointerException,
        // out of show() after the dialog is already visible.
        double fullPrice = Double.parseDouble(mCouponFullPrice);
        // mType must be non-null; any value other than exactly "all" gets the partial-products
        // label.
        if (mType.equals("all")) {
            id_tv_coupon_name_gcd.setText("全场通用");
        } else {
            id_tv_coupon_name_gcd.setText("部分产品可用");
        }
        // For example, full "100" gives the text built from the original string "100", so "100.00"
        // would keep its two decimals; "0" or "-5" fall to the fixed zero text.
        if (fullPrice > 0) {
            id_tv_full_price_gcd.setText("满" + mCouponFullPrice + "元可用");
        } else {
            id_tv_full_price_gcd.setText("满0元可用");
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
