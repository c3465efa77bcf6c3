package com.obmetec.util.view;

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

/**
 * 花积分规则、能否花积分规则
 * */
public class SpendIntegralDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;

    //抵扣比例
    private String mDeduction;
    /**
     * Constructor values are shown as given; none is parsed or checked, and string concatenation
     * prints a null as "null".
     */
    private String maxMultiple;
    private String mAmount;
    private String useMax;
    private String mName;
    private String mUnit;


    public SpendIntegralDialog(Context context,String deduction, String maxMultiple, String amount, String useMax,String name,String unit) {
        this.context = context;
        this.mDeduction=deduction;
        this.maxMultiple=maxMultiple;
        this.mAmount=amount;
        this.useMax=useMax;
        this.mName=name;
        this.mUnit = unit;
    }

    public SpendIntegralDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_spend_integral, null);

        TextView id_tv_integral_know = (TextView) view.findViewById(R.id.id_tv_integral_know);
        TextView id_tv_integral_rule = (TextView) view.findViewById(R.id.id_tv_integral_rule);
        TextView id_tv_spend_integral_rule = (TextView) view.findViewById(R.id.id_tv_spend_integral_rule);
        TextView id_tv_spend_integral_tip = (TextView) view.findViewById(R.id.id_tv_spend_integral_tip);
        TextView id_tv_integral_rule_tip = (TextView) view.findViewById(R.id.id_tv_integral_rule_tip);

        //我知道了
        id_tv_integral_know.setOnClickListener(this);


        id_tv_spend_integral_tip.setText("花"+mName);
        // For example, deduction "100", unit "个" and name "积分" give the rate line "100个积分=1元".
        id_tv_integral_rule.setText(mDeduction + mUnit+ mName+ "=1元");
        id_tv_integral_rule_tip.setText("购买产品下订单时，系统根据账户现有"+mName+"自动抵扣，可选择不使用");
        // Three numbered rules joined by newlines: the quantity must be a multiple of maxMultiple,
        // the paid amount must reach mAmount yuan, and at most useMax percent of it may be
        // covered. useMax is passed without a % sign because the text appends one.
        String spendIntegralRule = "1.每笔订单使用时，数量为" + maxMultiple + "的整数倍\n" +
                "2.实付金额大于" + mAmount + "元（含）时方可使用\n" +
                "3."+mName+"最多可抵扣每笔订单实付金额的" + useMax + "%";
        id_tv_spend_integral_rule.setText(spendIntegralRule);

        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        /* 获取窗口信息 */
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
            // Width is 95% of the display width, truncated to int, so 1080 pixels gives 1026.
            p.width = (int) (d.getWidth() * 0.95); // 设置宽度
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }

        return this;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_integral_know://我知道了
                dialog.dismiss();
                break;
            default:
                break;
        }
    }


    public SpendIntegralDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SpendIntegralDialog setCanceledOnTouchOutside(boolean cancel) {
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
