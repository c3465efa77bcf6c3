/*
 * Shows a centered dialog whose visible views depend on a result code passed at construction. Code
 * 200 shows the nickname and the amount prefixed with ¥; code 201 hides that section and shows an
 * alternate text view. builder() inflates the layout, applies the code, creates the Dialog and
 * sizes its window to the display width. show(), dismiss(), isShowing() and the setters all use
 * that Dialog, so builder() must run first. The list link opens a
 * LiveRedEnvelopeListOfReceivingDialog for the same envelope id and orientation on top of this
 * dialog.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;

public class LiveRedEnvelopeResultDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;
    private int mLiveOrientation;
    /**
     * Only 200 and 201 change view visibility; any other code leaves the layout's defaults.
     */
    private int mCode;
    private String mRedEnvelopeId;
    private String mNickname;
    /**
     * Shown with a ¥ prefix, so "8.88" becomes "¥8.88"; a null or empty value leaves the price
     * text as laid out.
     */
    private String mMoney;

    /**
     * Only stores its arguments; views and the Dialog are created in builder().
     */
    public LiveRedEnvelopeResultDialog(Context context, int liveOrientation, int code, String redEnvelopeId, String nickname, String money) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mCode = code;
        this.mRedEnvelopeId = redEnvelopeId;
        this.mNickname = nickname;
        this.mMoney = money;
    }

    @SuppressLint("SwitchIntDef")
    public LiveRedEnvelopeResultDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_red_envelope_result_dialog, null);

        ImageButton id_iv_close_rer = (ImageButton) view.findViewById(R.id.id_iv_close_rer);
        TextView id_tv_nickname_rer = (TextView) view.findViewById(R.id.id_tv_nickname_rer);
        LinearLayout id_ll_got_it_rer = (LinearLayout) view.findViewById(R.id.id_ll_got_it_rer);
        TextView id_tv_didnt_get_rer = (TextView) view.findViewById(R.id.id_tv_didnt_get_rer);
        TextView id_tv_red_envelope_winning_list_np_lls = (TextView) view.findViewById(R.id.id_tv_red_envelope_winning_list_np_lls);
        TextView id_tv_price_rer = (TextView) view.findViewById(R.id.id_tv_price_rer);
        // Both branches keep the list link visible and differ only in which of the two result
        // sections is shown.
        if (mCode == 200) {
            id_tv_red_envelope_winning_list_np_lls.setVisibility(View.VISIBLE);
            id_ll_got_it_rer.setVisibility(View.VISIBLE);
            id_tv_didnt_get_rer.setVisibility(View.GONE);
            id_tv_nickname_rer.setText(mNickname);
            if (!TextUtils.isEmpty(mMoney)) {
                id_tv_price_rer.setText("¥" + mMoney);
            }
        }
        if (mCode == 201) {
            id_tv_red_envelope_winning_list_np_lls.setVisibility(View.VISIBLE);
            id_ll_got_it_rer.setVisibility(View.GONE);
            id_tv_didnt_get_rer.setVisibility(View.VISIBLE);
        }

        id_iv_close_rer.setOnClickListener(this);
        id_tv_red_envelope_winning_list_np_lls.setOnClickListener(this);

        // Cancelability is not set here, so it stays at the Dialog default unless setCancelable()
        // is called.
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        // 设置Dialog内容
        dialog.setContentView(view);
        // 获取Dialog的窗体
        Window window = dialog.getWindow();
        if (window != null) {
            // 获取屏幕尺寸
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            // 获取对话框当前的参数值
            WindowManager.LayoutParams params = window.getAttributes();

            // The switch has only a default branch, so every orientation gets the same full-width,
            // centered window.
            switch (mLiveOrientation) {
                default:
                    // 设置窗体宽度 为屏幕宽度
                    params.width = defaultDisplay.getWidth();
                    params.gravity = Gravity.CENTER;
                    break;
            }
            // 设置生效
            window.setAttributes(params);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_close_rer:
                dialog.dismiss();
                break;
            case R.id.id_tv_red_envelope_winning_list_np_lls:
                // Opens the receiver list without dismissing this dialog, passing this class's
                // name as a string plus the envelope id. The new dialog closes on Back or an
                // outside tap.
                new LiveRedEnvelopeListOfReceivingDialog(mContext, "LiveRedEnvelopeResultDialog", mLiveOrientation, mRedEnvelopeId).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;

        }
    }

    /**
     * Delegates to the Dialog from builder() and returns this so calls can be chained before
     * show().
     */
    public LiveRedEnvelopeResultDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveRedEnvelopeResultDialog setCanceledOnTouchOutside(boolean cancel) {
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
