/*
 * Builds and runs a bottom-sheet dialog where the user picks one of two red-envelope kinds, enters
 * a count, an amount and an optional countdown, and sees a live total that adds a 2% fee.
 * builder() inflates the layout, wires clicks and text watchers and sizes the window, so it must
 * run before show(), dismiss() or the setters, which all use the dialog it creates. Text watchers
 * on the two numeric fields keep all_price, service_charge and all_price_jia_service_charge
 * current. onClick reads those fields, checks limits and the cached wallet balance, then opens the
 * confirmation dialog and closes this one.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.personal.NewRechargeActivity;

import java.text.DecimalFormat;

public class LiveHandOutRedEnvelopesDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;
    private TextView id_tv_lucky_red_envelope_hore;
    private TextView id_tv_average_red_envelope_hore;
    private View id_view_lucky_red_envelope_hore;
    private View id_view_average_red_envelope_hore;
    private TextView id_tv_red_envelope_amount_hore;
    private EditText id_et_red_envelopes_num_hore;
    private EditText id_et_red_envelope_amount_hore;
    private EditText id_et_red_envelope_time_hore;
    private TextView id_tv_all_price_jia_service_charge_hint_hore;
    /**
     * Formats money with at least one integer digit and exactly two decimals, e.g. 15.3 becomes
     * "15.30"; it is created in builder().
     */
    private DecimalFormat myformat;

    /**
     * Current envelope kind, 1 or 2; the two tab cases in onClick switch it, and the fee watcher
     * and submit checks branch on it.
     */
    private int mType = 1;
    /**
     * Wallet balance as text, refreshed only when the balance view's text changes; until then it
     * stays "0.00", so the submit check reports an insufficient balance for any positive total.
     */
    private String balance_price = "0.00";
    /**
     * Total before the fee: the typed amount for kind 1, amount times count for kind 2. The three
     * totals are recomputed by the field watchers and zeroed on a kind switch.
     */
    private double all_price = 0.00;
    private double service_charge = 0.00;
    private double all_price_jia_service_charge = 0.00;
    /**
     * Passed on to the record dialog; a value of 2 also selects the immersive bottom-right window
     * layout in builder(). mLiveId goes to both the confirmation and record dialogs.
     */
    private int mLiveOrientation;
    private String mLiveId;

    /**
     * Only stores the arguments; no view or dialog exists until builder() runs.
     */
    public LiveHandOutRedEnvelopesDialog(Context mContext, int mLiveOrientation, String mLiveId) {
        this.mContext = mContext;
        this.mLiveOrientation = mLiveOrientation;
        this.mLiveId = mLiveId;
    }

    /**
     * Looks up the views it later reads, registers this object as click listener for six views,
     * creates a non-cancelable dialog and sizes its window; returns this for chaining.
     */
    @SuppressLint({"InflateParams", "SetTextI18n", "ClickableViewAccessibility"})
    public LiveHandOutRedEnvelopesDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_hand_out_red_envelopes_dialog, null);

        LinearLayout id_ll_lottery_draw_hore = (LinearLayout) view.findViewById(R.id.id_ll_lottery_draw_hore);
        TextView id_tv_record_hore = (TextView) view.findViewById(R.id.id_tv_record_hore);
        ImageView id_iv_close_hore = (ImageView) view.findViewById(R.id.id_iv_close_hore);
        TextView id_tv_balance_hore = (TextView) view.findViewById(R.id.id_tv_balance_hore);
        TextView id_tv_recharge_hore = (TextView) view.findViewById(R.id.id_tv_recharge_hore);
        FrameLayout id_fl_lucky_red_envelope_hore = (FrameLayout) view.findViewById(R.id.id_fl_lucky_red_envelope_hore);
        FrameLayout id_fl_average_red_envelope_hore = (FrameLayout) view.findViewById(R.id.id_fl_average_red_envelope_hore);
        this.id_tv_lucky_red_envelope_hore = (TextView) view.findViewById(R.id.id_tv_lucky_red_envelope_hore);
        this.id_tv_average_red_envelope_hore = (TextView) view.findViewById(R.id.id_tv_average_red_envelope_hore);
        this.id_view_lucky_red_envelope_hore = view.findViewById(R.id.id_view_lucky_red_envelope_hore);
        this.id_view_average_red_envelope_hore = view.findViewById(R.id.id_view_average_red_envelope_hore);
        this.id_tv_red_envelope_amount_hore = (TextView) view.findViewById(R.id.id_tv_red_envelope_amount_hore);
        this.id_et_red_envelopes_num_hore = (EditText) view.findViewById(R.id.id_et_red_envelopes_num_hore);
        this.id_et_red_envelope_amount_hore = (EditText) view.findViewById(R.id.id_et_red_envelope_amount_hore);
        this.id_et_red_envelope_time_hore = (EditText) view.findViewById(R.id.id_et_red_envelope_time_hore);
        this.id_tv_all_price_jia_service_charge_hint_hore = (TextView) view.findViewById(R.id.id_tv_all_price_jia_service_charge_hint_hore);
        TextView id_tv_hand_out_red_envelopes_hore = (TextView) view.findViewById(R.id.id_tv_hand_out_red_envelopes_hore);

        //给文本设置一个下划线--记录
        id_tv_record_hore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        id_iv_close_hore.setOnClickListener(this);
        id_fl_lucky_red_envelope_hore.setOnClickListener(this);
        id_fl_average_red_envelope_hore.setOnClickListener(this);
        id_tv_recharge_hore.setOnClickListener(this);
        id_tv_hand_out_red_envelopes_hore.setOnClickListener(this);
        id_tv_record_hore.setOnClickListener(this);

        myformat = new DecimalFormat("######0.00");

        // Fills the balance view; the watcher added below syncs balance_price when that text
        // changes.
        AppUtils.initUserWalletTwo(mContext, id_tv_balance_hore);

        dialog = new Dialog(mContext, R.style.LiveDialogStyle1);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        id_tv_balance_hore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {/**/}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {/**/}

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the stored wallet string rather than the view text; an empty stored value
                // leaves the previous balance_price in place.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getWallet(mContext))) {
                    balance_price = SharedPreferencesUtil.getWallet(mContext);
                }
            }
        });

        // Only count and amount get the decimal filter and fee watcher; the countdown field is
        // read as-is at submit.
        initEditChanged(id_et_red_envelopes_num_hore);
        initEditChanged(id_et_red_envelope_amount_hore);

        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager windowManager = window.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();

            // With orientation 2 the navigation bar is hidden, and every system UI change
            // re-applies sticky immersive flags so bars that reappear are hidden again.
            if (mLiveOrientation == 2) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                });

                // Both sides use the display height, giving a square window anchored bottom-right
                // with a plain white background; otherwise the window spans the display width at
                // the bottom with the rounded-top shape.
                lp.width = display.getHeight(); //设置宽度
                lp.height = display.getHeight(); //设置高度
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT; //设置位置
                id_ll_lottery_draw_hore.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                lp.width = display.getWidth(); //设置宽度
                lp.gravity = Gravity.BOTTOM; //设置位置
                id_ll_lottery_draw_hore.setBackgroundResource(R.drawable.white_fillet_top_15dp_shape);
            }
            window.setAttributes(lp);
        }

        return this;
    }

    /**
     * Adds one watcher per field that first cleans the text in place, then recomputes the payable
     * total from both fields. Each setText here re-enters onTextChanged with the new text, so
     * every cleaning step must produce text it leaves unchanged.
     */
    private void initEditChanged(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {/**/}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // A lone "." is cleared; the checks below still see the old s, but the total
                    // is computed from the fields' current text.
                    if (s.toString().equals(".")) {
                        editText.setText("");
                    }
                    if (s.toString().contains(".")) {
                        // Keeps at most two decimals: "12.345" has its point at index 2 and
                        // 6-1-2=3 digits after it, so it is cut to subSequence(0,5)="12.34" and
                        // the cursor moved to the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            editText.setText(s);
                            editText.setSelection(s.length());
                        }
                    }
                    // Blocks leading zeros: "05" has charAt(1) '5', so the text becomes "0" and
                    // the method returns early; the re-entrant call for "0" recomputes the total.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (s.toString().charAt(1) != '.') {
                            editText.setText(s.subSequence(0, 1));
                            editText.setSelection(1);
                            return;
                        } else {
                            // A four-character "0.xx" value below 0.01, which is only "0.00",
                            // shows a minimum-amount toast and is replaced by "0.01".
                            if (s.toString().length() == 4) {
                                if (Double.parseDouble(s.toString()) < 0.01) {
                                    ToastUtil.showCustomToast(mContext, "金额不可低于0.01元",
                                            mContext.getResources().getColor(R.color.toast_color_error));
                                    editText.setText("0.01");
                                    editText.setSelection(editText.getText().toString().trim().length());
                                }
                            }
                        }
                    }
                }
                // The fee hint shows only when both count and amount are non-empty; otherwise it
                // is hidden and the totals keep their last values.
                if (!TextUtils.isEmpty(id_et_red_envelope_amount_hore.getText().toString())
                        && !TextUtils.isEmpty(id_et_red_envelopes_num_hore.getText().toString())) {
                    id_tv_all_price_jia_service_charge_hint_hore.setVisibility(View.VISIBLE);
                    /*红包种类：1=拼手气红包，2=普通红包*/
                    if (mType == 1) {
                        all_price = Double.parseDouble(id_et_red_envelope_amount_hore.getText().toString());
                    }
                    if (mType == 2) {
                        all_price = Double.parseDouble(id_et_red_envelope_amount_hore.getText().toString())
                                * Double.parseDouble(id_et_red_envelopes_num_hore.getText().toString());
                    }
                    // Fee is 2% of the total. Kind 2 with amount 0.5 and count 30: all_price 15,
                    // service_charge 0.3, total 15.3, shown as "需支付¥15.30 含¥0.30手续费". Kind 1 with
                    // amount 20 gives 20.40 including 0.40.
                    service_charge = all_price * 0.02;
                    all_price_jia_service_charge = all_price + service_charge;
                    id_tv_all_price_jia_service_charge_hint_hore.setText("需支付¥"
                            + myformat.format(all_price_jia_service_charge)
                            + " 含¥" + myformat.format(service_charge) + "手续费");
                } else {
                    id_tv_all_price_jia_service_charge_hint_hore.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {/**/}
        });
    }

    /*红包种类：1=拼手气红包，2=普通红包*/
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Single click handler for the six views registered in builder(), dispatched on view id.
        switch (v.getId()) {
            case R.id.id_iv_close_hore:
                dialog.dismiss();
                break;
            case R.id.id_fl_lucky_red_envelope_hore:
                // Tapping the already selected kind does nothing, so entered values survive; the
                // visible underline view marks the selection.
                if (id_view_lucky_red_envelope_hore.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Switching kind zeroes the totals and clears both fields, whose watchers then
                // keep the hint hidden, because the amount field means a total for kind 1 but a
                // per-envelope price for kind 2.
                all_price = 0.00;
                service_charge = 0.00;
                all_price_jia_service_charge = 0.00;
                id_tv_all_price_jia_service_charge_hint_hore.setVisibility(View.INVISIBLE);
                id_et_red_envelopes_num_hore.setText("");
                id_et_red_envelope_amount_hore.setText("");

                id_tv_lucky_red_envelope_hore.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                id_view_lucky_red_envelope_hore.setVisibility(View.VISIBLE);

                id_tv_average_red_envelope_hore.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_view_average_red_envelope_hore.setVisibility(View.INVISIBLE);

                id_tv_red_envelope_amount_hore.setText("红包总金额");
                mType = 1;
                break;
            case R.id.id_fl_average_red_envelope_hore:
                if (id_view_average_red_envelope_hore.getVisibility() == View.VISIBLE) {
                    return;
                }
                all_price = 0.00;
                service_charge = 0.00;
                all_price_jia_service_charge = 0.00;
                id_tv_all_price_jia_service_charge_hint_hore.setVisibility(View.INVISIBLE);
                id_et_red_envelopes_num_hore.setText("");
                id_et_red_envelope_amount_hore.setText("");

                id_tv_lucky_red_envelope_hore.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_view_lucky_red_envelope_hore.setVisibility(View.INVISIBLE);

                id_tv_average_red_envelope_hore.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                id_view_average_red_envelope_hore.setVisibility(View.VISIBLE);

                id_tv_red_envelope_amount_hore.setText("单个红包金额");
                mType = 2;
                break;
            case R.id.id_tv_recharge_hore:
                // Opens the recharge screen with extra type "recharge"; this dialog stays open.
                Intent intent = new Intent(mContext, NewRechargeActivity.class);
                intent.putExtra("type", "recharge");
                mContext.startActivity(intent);
                break;
            // Checks run in order and each failure shows a toast and returns: count present and at
            // most 100, amount present, then kind limits, balance, and a countdown of at most 30
            // minutes. Only when all pass is the confirmation dialog opened.
            case R.id.id_tv_hand_out_red_envelopes_hore:
                String allPriceStr = null;
                String workNum = id_et_red_envelopes_num_hore.getText().toString();
                String workPrice = id_et_red_envelope_amount_hore.getText().toString();
                String inviteTimeStr = id_et_red_envelope_time_hore.getText().toString();
                if (TextUtils.isEmpty(workNum)) {
                    ToastUtil.showCustomToast(mContext, "请输入红包个数",
                            mContext.getResources().getColor(R.color.toast_color_error));
                    return;
                }
                //单个人发放红包数量：101个≥，停止继续操作
                if (Integer.parseInt(workNum) > 100) {
                    ToastUtil.showCustomToast(mContext, "红包个数不可超过100个",
                            mContext.getResources().getColor(R.color.toast_color_error));
                    return;
                }
                if (TextUtils.isEmpty(workPrice)) {
                    ToastUtil.showCustomToast(mContext, "请输入红包金额",
                            mContext.getResources().getColor(R.color.toast_color_error));
                    return;
                }
                if (mType == 1) {//拼手气红包--最低10元
                    // For kind 1 the value sent is all_price from the watcher rather than the raw
                    // text, so "20" is sent as "20.0".
                    allPriceStr = String.valueOf(all_price);
                    if (Double.parseDouble(workPrice) < 10.00) {
                        ToastUtil.showCustomToast(mContext, "红包总金额不可低于10元",
                                mContext.getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                }
                //普通红包--单个最低1毛，总金额最低10元
                if (mType == 2) {
                    // Kind 2 needs each envelope at least 0.1 and amount times count at least 10,
                    // e.g. 0.1 × 50 = 5 fails while 0.5 × 30 = 15 passes.
                    if (Double.parseDouble(workPrice) < 0.1) {
                        ToastUtil.showCustomToast(mContext, "单个红包不可低于0.1元",
                                mContext.getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    if (Double.parseDouble(workPrice) * Double.parseDouble(workNum) < 10.00) {
                        ToastUtil.showCustomToast(mContext, "红包总金额不可低于10元",
                                mContext.getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                } else {
                    // Kind 1 replaces workPrice with the computed total; kind 2 keeps the
                    // per-envelope price.
                    workPrice = allPriceStr;
                }
                //余额不足，停止继续操作
                if (Double.parseDouble(balance_price) < all_price_jia_service_charge) {
                    // Compares the cached balance with the fee-inclusive total from the watcher,
                    // so a kind-1 total of 10 needs a balance of at least 10.20.
                    ToastUtil.showCustomToast(mContext, "余额不足",
                            mContext.getResources().getColor(R.color.toast_color_error));
                    return;
                }
                // An empty countdown is sent as "0".
                if (TextUtils.isEmpty(inviteTimeStr)) {
                    inviteTimeStr = "0";
                }
                //倒计时最多可设置：30分钟
                if (Integer.parseInt(inviteTimeStr) > 30) {
                    ToastUtil.showCustomToast(mContext, "倒计时最多可设置30分钟",
                            mContext.getResources().getColor(R.color.toast_color_error));
                    return;
                }

                // Drops rapid repeat taps only after validation passes, so the toasts above still
                // show on every tap.
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                // Passes the live id, the kind as "1" or "2", count, price and countdown; this
                // dialog is dismissed right after the confirmation dialog is shown.
                new LiveAreYouSureRedEnvelopesDialog(mContext, mLiveId, String.valueOf(mType), workNum, workPrice, inviteTimeStr).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .show();
                dialog.dismiss();
                break;
            case R.id.id_tv_record_hore:
                // Opens the record dialog without closing this one.
                new LiveRedEnvelopeRecordDialog(mContext, mLiveOrientation, mLiveId, false).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .show();
                break;
        }
    }

    /**
     * These methods delegate to the dialog created in builder(), so builder() must be called
     * first.
     */
    public LiveHandOutRedEnvelopesDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    public LiveHandOutRedEnvelopesDialog setCanceledOnTouchOutside(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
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
