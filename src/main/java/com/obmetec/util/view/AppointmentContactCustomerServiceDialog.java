/*
 * Shows a centered contact dialog that offers a WeChat ID and a phone number, and hides the row
 * for whichever value is null or empty. builder() must run before show(), dismiss() or
 * isShowing(), because it creates the Dialog and wires the copy and dial buttons to onClick. Copy
 * puts the WeChat ID on the system clipboard and shows a toast. Dial opens the phone dialer with
 * the number filled in. Both actions then close the dialog, and the back key or an outside tap
 * also closes it.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.ToastUtil;

import java.util.Objects;

/**
 * 描述：立即预约联系客服 dialog
 */
public class AppointmentContactCustomerServiceDialog implements View.OnClickListener {

    private Dialog dialog;
    private Context mContext;
    /**
     * Either value may be null or empty. builder() then hides its row, so that row's button cannot
     * be tapped.
     */
    private String mWechat;
    private String mTelphone;

    public AppointmentContactCustomerServiceDialog(Context context, String mWechat, String mTelphone) {
        this.mContext = context;
        this.mWechat = mWechat;
        this.mTelphone = mTelphone;
    }

    public AppointmentContactCustomerServiceDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.appointment_contact_customer_service_dialog, null);

        FrameLayout id_fl_wechat = view.findViewById(R.id.id_fl_wechat_accs);
        TextView id_tv_wechat = view.findViewById(R.id.id_tv_wechat_accs);
        TextView id_tv_wechat_copy = view.findViewById(R.id.id_tv_wechat_copy_accs);

        FrameLayout id_fl_telphone = view.findViewById(R.id.id_fl_telphone_accs);
        TextView id_tv_telphone = view.findViewById(R.id.id_tv_telphone_accs);
        TextView id_tv_telphone_dial = view.findViewById(R.id.id_tv_telphone_dial_accs);

        id_tv_wechat_copy.setOnClickListener(this);

        id_tv_telphone_dial.setOnClickListener(this);

        // TextUtils.isEmpty treats null and "" alike, so both hide the WeChat row.
        if (TextUtils.isEmpty(mWechat)) {
            id_fl_wechat.setVisibility(View.GONE);
        } else {
            id_fl_wechat.setVisibility(View.VISIBLE);
            id_tv_wechat.setText("微信号：" + mWechat);
        }

        if (TextUtils.isEmpty(mTelphone)) {
            id_fl_telphone.setVisibility(View.GONE);
        } else {
            id_fl_telphone.setVisibility(View.VISIBLE);
            id_tv_telphone.setText("电话号：" + mTelphone);
        }

        // Created here only, so show(), dismiss() and isShowing() throw a NullPointerException if
        // builder() has not run.
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            @SuppressLint("WrongConstant") Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // 95% of the display width, truncated to int: a 720 px screen gives 684 px.
            p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_telphone_dial_accs:
                // ACTION_DIAL only opens the dialer with the tel: number filled in and does not
                // place the call. The dialog closes only when a number is present.
                if (!TextUtils.isEmpty(mTelphone)) {
                    Intent intent2 = new Intent(Intent.ACTION_DIAL);
                    Uri data2 = Uri.parse("tel:" + mTelphone);
                    intent2.setData(data2);
                    mContext.startActivity(intent2);
                    dialog.dismiss();
                }
                break;
            case R.id.id_tv_wechat_copy_accs:

                // This button is visible only when mWechat is non-empty, so the copied text is the
                // raw ID without the label prefix.
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", mWechat);
                Objects.requireNonNull(clipboard).setPrimaryClip(clip); // 将ClipData内容放到系统剪贴板里。
                // The toast confirms the copy, because nothing else in the dialog changes before
                // it closes.
                ToastUtil.showCustomToast(mContext, "复制成功", mContext.getResources().getColor(R.color.toast_color_correct));

                dialog.dismiss();

                break;
        }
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
