/*
 * Shows a full-width bottom sheet that lists the agent configs still open for purchase, together
 * with the price of the one selected. builder() removes paid entries from the caller's own list,
 * shows the price of the first remaining entry, and updates mPos and the price whenever a row is
 * tapped. A price is matched to a config when its agent_config_id equals the config id. The join
 * view and initIntentPay() pass the selected config and its price to the host activity, but only
 * when that activity is a MechanismPromotionalEdition3Activity. builder() also stores the dialog
 * in the static instance field.
 */
package com.obmetec.util.view;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.MechanismPromotionalEdition3Activity;
import com.obmetec.view.find.adapter.Pe3pdAgentAdapter;
import com.obmetec.view.find.bean.MechanismAgentConfigs;
import com.obmetec.view.find.bean.PayMoney;

import java.util.List;
import java.util.Objects;

/**
 * 入驻套餐3.0 价格模型 dialog
 */
public class PromotionalEdition3PayDialog implements View.OnClickListener {

    /**
     * Set by builder(), so it always refers to the most recently built dialog.
     */
    public static PromotionalEdition3PayDialog instance = null;
    private Context mContext;
    private Dialog dialog;
    private Activity mActivity;
    private List<MechanismAgentConfigs> mData;
    private List<PayMoney> mPayMoneyData;
    /**
     * Index into the filtered mData. It stays 0 until a row is tapped.
     */
    private int mPos = 0;
    private String mCurrentLevel;

    private FrameLayout id_fl_price_difference_pmd;
    private TextView id_tv_true_price_pmd;
    private TextView id_tv_btn_full_price_pmd;
    private TextView id_tv_normal_price_pmd;

    public PromotionalEdition3PayDialog(Context context, Activity activity, List<MechanismAgentConfigs> data,
                                        List<PayMoney> payMoneyData, String currentLevel) {
        this.mContext = context;
        this.mActivity = activity;
        this.mData = data;
        this.mPayMoneyData = payMoneyData;
        this.mCurrentLevel = currentLevel;
    }

    public PromotionalEdition3PayDialog builder() {
        instance = this;
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.promotional_edition3_pay_dialog, null);
        RecyclerView id_rv_agent_pepd = view.findViewById(R.id.id_rv_agent_pepd);
        TextView id_tv_current_level_pepd = view.findViewById(R.id.id_tv_current_level_pepd);
        id_fl_price_difference_pmd = view.findViewById(R.id.id_fl_price_difference_pmd);
        id_tv_true_price_pmd = view.findViewById(R.id.id_tv_true_price_pmd);
        id_tv_btn_full_price_pmd = view.findViewById(R.id.id_tv_btn_full_price_pmd);
        id_tv_normal_price_pmd = view.findViewById(R.id.id_tv_normal_price_pmd);
        TextView id_tv_close_pmd = view.findViewById(R.id.id_tv_close_pmd);
        TextView id_tv_join_now_pmd = view.findViewById(R.id.id_tv_join_now_pmd);

        id_tv_close_pmd.setOnClickListener(this);
        id_tv_join_now_pmd.setOnClickListener(this);

        id_rv_agent_pepd.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        // TextUtils.isEmpty treats null like an empty string, so in both cases the level line is
        // hidden.
        if (TextUtils.isEmpty(mCurrentLevel)) {
            id_tv_current_level_pepd.setVisibility(View.GONE);
        } else {
            id_tv_current_level_pepd.setVisibility(View.VISIBLE);
            id_tv_current_level_pepd.setText("您已是" + mCurrentLevel);
        }
        // 不显示已购买项，所以先删除
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getIs_pay() == 1) {
                mData.remove(mData.get(i));
                i--;
            }
        }
        // 初始化选中框 显示费用
        if (!mData.isEmpty() && getAgentPayMoney(mData.get(0).getId()) != null) {
            initSelectMoneyDetailed(Objects.requireNonNull(getAgentPayMoney(mData.get(0).getId())));
        }
        // 厅型
        Pe3pdAgentAdapter pe3pdAgentAdapter = new Pe3pdAgentAdapter(mActivity, mData);
        id_rv_agent_pepd.setAdapter(pe3pdAgentAdapter);
        pe3pdAgentAdapter.setOnItemClickListener((view1, position) -> {
            mPos = position;
            // If the tapped config has no matching price, mPos still moves but the previous price
            // stays on screen.
            pe3pdAgentAdapter.clearSelection(position);
            pe3pdAgentAdapter.notifyDataSetChanged();

            if (getAgentPayMoney(mData.get(position).getId()) != null) {
                initSelectMoneyDetailed(Objects.requireNonNull(getAgentPayMoney(mData.get(position).getId())));
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = (d.getWidth());
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    /**
     * 获取该厅型项的价格详情
     */
    private PayMoney getAgentPayMoney(int agentId) {
        PayMoney payMoney = null;
        for (int i = 0; i < mPayMoneyData.size(); i++) {
            if (agentId == mPayMoneyData.get(i).getAgent_config_id()) {
                payMoney = mPayMoneyData.get(i);
                break;
            }
        }
        return payMoney;
    }

    /**
     * 显示选中厅型的价格
     */
    private void initSelectMoneyDetailed(PayMoney payMoney) {
        // Example: a max_discount_price of "12.5" shows the discount frame with the true price and
        // the full price, while "0" shows only the plain pay line. A value that is not a number
        // throws NumberFormatException out of this method.
        if (Float.parseFloat(payMoney.getMax_discount_price()) > 0) {
            id_fl_price_difference_pmd.setVisibility(View.VISIBLE);
            id_tv_normal_price_pmd.setVisibility(View.GONE);
            id_tv_true_price_pmd.setText("￥" + payMoney.getTrue_price());
            id_tv_btn_full_price_pmd.setText("原价:￥" + payMoney.getFull_price());

        } else {
            id_fl_price_difference_pmd.setVisibility(View.GONE);
            id_tv_normal_price_pmd.setVisibility(View.VISIBLE);
            id_tv_normal_price_pmd.setText("支付￥" + payMoney.getTrue_price());
        }
    }

    @Override
    public void onClick(View v) {
        // The early return keeps mData.get(mPos) from running once every config has been filtered
        // out.
        if (mData.isEmpty()) return;
        int id = v.getId();
        if (id == R.id.id_tv_close_pmd) {
            int id1 = mData.get(mPos).getId();
            // The id_tv_close_pmd view does not close this dialog. It opens a cancelable
            // PayMoneyDetailedDialog for the selected config id with the type "agent".
            new PayMoneyDetailedDialog(mContext, "agent", "" + id1).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();

        } else if (id == R.id.id_tv_join_now_pmd) {
            // When no price matches, a toast asks the user to retry and the dialog stays open.
            if (getAgentPayMoney(mData.get(mPos).getId()) == null) {
                ToastUtil.showCustomToast(mContext, "请重新尝试", mContext.getResources().getColor(R.color.toast_color_correct));
                return;
            }
            // The dialog is dismissed before the host check, so with any other host activity the
            // dialog simply closes.
            dialog.dismiss();
            if (mActivity instanceof MechanismPromotionalEdition3Activity) {
                ((MechanismPromotionalEdition3Activity) mActivity).initIntentPay(mData.get(mPos),
                        getAgentPayMoney(mData.get(mPos).getId()));
            }
        }
    }


    /**
     * 直接跳转支付
     */
    public void initIntentPay() {
        // Needs at least one config after filtering, because mData.get(mPos) runs here without the
        // isEmpty check that onClick has. This method never dismisses the dialog.
        if (getAgentPayMoney(mData.get(mPos).getId()) == null) {
            ToastUtil.showCustomToast(mContext, "请重新尝试", mContext.getResources().getColor(R.color.toast_color_correct));
            return;
        }
        if (mActivity instanceof MechanismPromotionalEdition3Activity) {
            ((MechanismPromotionalEdition3Activity) mActivity).initIntentPay(mData.get(mPos),
                    getAgentPayMoney(mData.get(mPos).getId()));
        }
    }

    /**
     * builder() must already have run, because the Dialog is created there.
     */
    public PromotionalEdition3PayDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PromotionalEdition3PayDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
