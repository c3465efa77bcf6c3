/*
 * Shows a bottom-anchored, full-width payment picker with three options whose check icons stay
 * mutually exclusive, plus a balance line and a confirm button. The caller constructs it with an
 * initial pay type code (1, 2 or 3), calls builder to inflate and wire the views, and then calls
 * show. Every other public method uses the Dialog created in builder, so builder must run first.
 * Taps on the option frames update both the icons and mPayType. Confirm hands the final code back
 * to whichever of the two order activities the Context is.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.find.ShoppingConfirmOrderActivity;
import com.obmetec.view.find.ShoppingOrderDetailsActivity;

/**
 * Serves as the single click listener for the close icon, the three option frames and the confirm
 * text; onClick dispatches on the view id.
 */
public class ScoPaymentMethodDialog implements View.OnClickListener {

    private final Context mContext;
    private Dialog dialog;

    /**
     * Check icons for the three options. When the code is 1, 2 or 3, exactly one of them shows
     * check_op_yes_icon after builder and after any option tap.
     */
    private ImageView id_iv_pos_mechine_state_spm, id_iv_wechat_state_spm, id_iv_balance_state_spm;
    /**
     * Selected pay type: 1 checks the wechat icon, 2 the balance icon and 3 the pos machine icon.
     * This is the value passed to PayType on confirm.
     */
    private int mPayType;

    public ScoPaymentMethodDialog(Context context, int payType) {
        mContext = context;
        mPayType = payType;
    }

    public ScoPaymentMethodDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sco_payment_method_dialog, null);

        ImageView id_iv_close_spm = (ImageView) view.findViewById(R.id.id_iv_close_spm);
        FrameLayout id_fl_balance_spm = (FrameLayout) view.findViewById(R.id.id_fl_balance_spm);
        FrameLayout id_fl_wxpay_spm = (FrameLayout) view.findViewById(R.id.id_fl_wxpay_spm);
        FrameLayout id_fl_pos_mechine_spm = (FrameLayout) view.findViewById(R.id.id_fl_pos_mechine_spm);
        TextView id_tv_determine_spm = (TextView) view.findViewById(R.id.id_tv_determine_spm);
        TextView id_tv_money_spm = (TextView) view.findViewById(R.id.id_tv_money_spm);

        id_iv_pos_mechine_state_spm = (ImageView) view.findViewById(R.id.id_iv_pos_mechine_state_spm);
        id_iv_wechat_state_spm = (ImageView) view.findViewById(R.id.id_iv_wechat_state_spm);
        id_iv_balance_state_spm = (ImageView) view.findViewById(R.id.id_iv_balance_state_spm);

        id_iv_close_spm.setOnClickListener(this);
        id_fl_balance_spm.setOnClickListener(this);
        id_fl_wxpay_spm.setOnClickListener(this);
        id_fl_pos_mechine_spm.setOnClickListener(this);
        id_tv_determine_spm.setOnClickListener(this);

        // The initial check state mirrors the option cases in onClick. A code other than 1, 2 or 3
        // sets no icon, leaving whatever the layout declares, and confirm would then pass that
        // code on unchanged.
        switch (mPayType) {
            case 1:
                id_iv_wechat_state_spm.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_balance_state_spm.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_spm.setImageResource(R.mipmap.check_op_no_icon);
                break;
            case 2:
                id_iv_wechat_state_spm.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_spm.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_pos_mechine_state_spm.setImageResource(R.mipmap.check_op_no_icon);
                break;
            case 3:
                id_iv_wechat_state_spm.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_spm.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_spm.setImageResource(R.mipmap.check_op_yes_icon);
                break;
        }

        // TextUtils.isEmpty is true for both null and "". So a missing cached wallet value is left
        // to AppUtils.initUserWallet, which is given the money TextView to fill; otherwise the
        // cached value is shown after the remaining-balance label.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getWallet(mContext))) {
            AppUtils.initUserWallet(mContext, id_tv_money_spm);
        } else {
            id_tv_money_spm.setText("剩余: ￥" + SharedPreferencesUtil.getWallet(mContext));
        }

        dialog = new Dialog(mContext, R.style.LiveDialogStyle1);
        dialog.setContentView(view);
        // Back press does not close the dialog unless setCancelable(true) is called after builder,
        // so the close icon and confirm are the exits.
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Setting the width to the display width and gravity to BOTTOM makes the sheet span
            // the screen along its lower edge.
            lp.width = d.getWidth();
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_close_spm:
                dialog.dismiss();
                break;
            case R.id.id_fl_balance_spm:
                id_iv_wechat_state_spm.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_spm.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_pos_mechine_state_spm.setImageResource(R.mipmap.check_op_no_icon);
                mPayType = 2;
                break;
            case R.id.id_fl_wxpay_spm:
                id_iv_wechat_state_spm.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_balance_state_spm.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_spm.setImageResource(R.mipmap.check_op_no_icon);
                mPayType = 1;
                break;
            case R.id.id_fl_pos_mechine_spm:
                id_iv_wechat_state_spm.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_spm.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_spm.setImageResource(R.mipmap.check_op_yes_icon);
                mPayType = 3;
                break;
            // Confirm reports mPayType and dismisses only when the Context is one of the two order
            // activities. From any other Context the tap does nothing and the dialog stays open.
            case R.id.id_tv_determine_spm:
                if (mContext instanceof ShoppingConfirmOrderActivity) {
                    ((ShoppingConfirmOrderActivity) mContext).PayType(mPayType);
                    dismiss();
                }
                if (mContext instanceof ShoppingOrderDetailsActivity) {
                    ((ShoppingOrderDetailsActivity) mContext).PayType(mPayType);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Like the other wrappers below, this dereferences dialog, which is null until builder has
     * run, so calling it earlier throws NullPointerException.
     */
    public ScoPaymentMethodDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ScoPaymentMethodDialog setCanceledOnTouchOutside(boolean cancel) {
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
}
