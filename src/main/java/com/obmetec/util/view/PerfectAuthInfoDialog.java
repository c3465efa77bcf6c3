/*
 * Shows a centered prompt that asks the user to finish either identity-photo verification (type 1)
 * or bank-account details (any other type), then opens the matching screen. builder() picks the
 * background, image, tip text and colour from the type and sets up the dialog window. onClick
 * builds the Intent for RealAuthActivity or AddBankCardActivity from the values the constructor
 * stored. The back key closes the dialog and, when the host is a WithdrawalActivity, also forwards
 * the back press to that activity.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.personal.AddBankCardActivity;
import com.obmetec.view.personal.RealAuthActivity;
import com.obmetec.view.personal.WithdrawalActivity;

public class PerfectAuthInfoDialog implements View.OnClickListener {
    private final Context mContext;
    private Dialog dialog;
    private int mType;//1表示实名认证;2表示银行卡信息
    private String card_id;
    /**
     * Holds the constructor's is_auth argument; 1 selects the add-bank page with is_person=1, any
     * other value selects the addaccount page with is_person=2.
     */
    private int isPerson;
    private String realName;
    private String bankId;

    public PerfectAuthInfoDialog(Context context, int type, int is_auth, String user_id_card, String cardname, String bank_id) {
        this.mContext = context;
        mType = type;
        card_id = user_id_card;
        isPerson = is_auth;
        realName = cardname;
        bankId = bank_id;
    }

    public PerfectAuthInfoDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_perfect_auth_info, null);
        RelativeLayout id_rl_perfect_person_info = view.findViewById(R.id.id_rl_perfect_person_info);
        ImageView id_iv_perfect_auth_img = view.findViewById(R.id.id_iv_perfect_auth_img);
        TextView id_tv_perfect_auth_tip = view.findViewById(R.id.id_tv_perfect_auth_tip);
        TextView id_tv_go_authentication_info = view.findViewById(R.id.id_tv_go_authentication_info);
        id_tv_go_authentication_info.setOnClickListener(this);

        // Only type 1 gets the identity-verification look; every other value, including 0, gets
        // the bank-card look.
        if (mType == 1) {
            id_rl_perfect_person_info.setBackgroundResource(R.drawable.acs_purchase_record_bg_shape);
            id_iv_perfect_auth_img.setImageResource(R.mipmap.real_name_auth);
            id_tv_perfect_auth_tip.setText("亲，需补全认证中身份证照片\n否则系统无法提交到银行噢");
            id_tv_perfect_auth_tip.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            id_rl_perfect_person_info.setBackgroundResource(R.drawable.buy_gift_white_ten);
            id_iv_perfect_auth_img.setImageResource(R.mipmap.bank_name_deposit);
            id_tv_perfect_auth_tip.setText("亲，需补全银行卡开户行\n否则系统无法提交到银行噢");
            id_tv_perfect_auth_tip.setTextColor(mContext.getResources().getColor(R.color.blue576A9A));
        }

        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // The dialog can be cancelled, but not by touching outside it; back-key handling is
        // replaced by the listener below.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Consuming the back key here means the default cancel path does not run. The dialog
        // dismisses itself, and a WithdrawalActivity host also leaves its screen.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
                dialog.dismiss();
                if (mContext instanceof WithdrawalActivity)
                    ((WithdrawalActivity) mContext).onBackPressed();
                return true;
            } else
                return false;
        });

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // 95% of the display width, truncated to int; for example, 1080 px becomes 1026.
            p.width = (int) (d.getWidth() * 0.95);
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        //跳转完善信息
        if (v.getId() == R.id.id_tv_go_authentication_info) {
            Intent intent;
            // The identity path tells RealAuthActivity to return to withdrawal and passes the
            // stored ID-card number.
            if (mType == 1) {//表示未实名认证
                intent = new Intent(mContext, RealAuthActivity.class);
                intent.putExtra("intent_activity", "withdrawal");//返回提现页
                intent.putExtra("is_auth", 1);
                intent.putExtra("user_id_card", card_id);//身份证号码
            } else {//表示未完善银行卡信息
                intent = new Intent(mContext, AddBankCardActivity.class);
                // The page address is concatenated from stored preferences (domain, mechanism id,
                // user id) and the constructor's card id, bank id and name, inserted as-is without
                // URL encoding.
                if (isPerson == 1) {
                    intent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(mContext) + "center/account/add-bank?group_id=" + SharedPreferencesUtil.getMechanismId(mContext) + "&share_id=" + SharedPreferencesUtil.getUserId(mContext) + "&is_person=1&carid=" + card_id + "&bank_id=" + bankId + "&completion=1&cardname=" + realName + "&app_type=android");
                } else {
                    intent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(mContext) + "center/account/addaccount?group_id=" + SharedPreferencesUtil.getMechanismId(mContext) + "&share_id=" + SharedPreferencesUtil.getUserId(mContext) + "&is_person=2&carid=" + card_id + "&bank_id=" + bankId + "&completion=1&cardname=" + realName + "&app_type=android");
                }
            }
            // The dialog is left open when the target screen starts.
            mContext.startActivity(intent);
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
