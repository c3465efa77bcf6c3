/*
 * Shows the recharged amount, taken from the "money" extra, after a currency sign. Back only
 * returns. Complete returns and also finishes NewRechargeActivity through its static instance.
 */
package com.obmetec.view.personal;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;

/**
 * 充值成功页面
 */
public class RechargeSuccessActivity extends BaseActivity {
    @BindView(R.id.id_tv_money_rs)
    TextView id_tv_money_rs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public void initView() {
        initIntent();
    }

    @OnClick(R.id.id_ib_back_rs)
    public void initBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_tv_complete_rs)
    public void initComplete() {
        onBackPressed();
        // Closes the recharge screen underneath too, so completing does not land on it again.
        NewRechargeActivity.instance.finish();
    }

    private void initIntent() {
        String money = getIntent().getStringExtra("money");
        id_tv_money_rs.setText("\uffe5" + money);
    }
}
