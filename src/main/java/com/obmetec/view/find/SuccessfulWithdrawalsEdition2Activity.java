/*
 * Confirms a submitted settlement request by showing the receiving account and the settlement
 * number from the intent extras. The back and complete buttons both just leave the screen.
 */
package com.obmetec.view.find;

import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;

/**
 * 结算申请提交成功：extras type（1 支付宝）、order_sn、account_number
 */
public class SuccessfulWithdrawalsEdition2Activity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_successful_withdrawals_edition2;
    }

    @Override
    public void initView() {
        // Only type 1 adds the prefix. Any other value, or a missing extra (which defaults to 0),
        // shows the bare account number.
        String way = getIntent().getIntExtra("type", 0) == 1 ? "支付宝 " : "";
        ((TextView) findViewById(R.id.id_tv_account_swe)).setText("到账账户：" + way + getIntent().getStringExtra("account_number"));
        ((TextView) findViewById(R.id.id_tv_order_sn_swe)).setText("结算单号：" + getIntent().getStringExtra("order_sn"));
        findViewById(R.id.id_ib_back_swe).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_complete_swe).setOnClickListener(v -> finish());
    }
}
