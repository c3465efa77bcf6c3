/*
 * Shows the result of a cash withdrawal built from three string extras of the launching intent. It
 * offers three actions: going back, opening the dialer with a fixed service number, and moving on
 * to the wallet screen. The views are bound before initView runs, which wires the click listeners
 * and fills both texts.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;

/**
 * 类描述:提现详情
 */
public class PresentParticularsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_close_pp)
    ImageButton ib_close_pp;
    @BindView(R.id.tv_savings_card)
    TextView tv_savings_card;
    @BindView(R.id.tv_savings_cash_withdrawal_amount2)
    TextView tv_savings_cash_withdrawal_amount2;
    @BindView(R.id.tv_contact_us_phone)
    TextView tv_contact_us_phone;
    @BindView(R.id.btn_next_withdrawal)
    TextView btn_next_withdrawal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_present_particulars;
    }

    @Override
    public void initView() {
        btn_next_withdrawal.setOnClickListener(this);
        ib_close_pp.setOnClickListener(this);
        tv_contact_us_phone.setOnClickListener(this);

        Intent intent = getIntent();
        String bank_name = intent.getStringExtra("bank_name");
        String recharge_amount = intent.getStringExtra("recharge_amount");
        String bank_number_end = intent.getStringExtra("bank_number_end");

        // The amount is shown exactly as passed, prefixed with the yen sign, with no formatting; a
        // missing extra is concatenated as the text null, and the same holds for the bank name and
        // card tail below.
        tv_savings_cash_withdrawal_amount2.setText("\u00a5" + recharge_amount);
        tv_savings_card.setText("结算至" + bank_name + "账户 (尾号" + bank_number_end + ")");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_close_pp:
                onBackPressed();
                break;
            case R.id.tv_contact_us_phone:
                Uri call1 = Uri.parse("tel:" + "400-000-0000");
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call, so no call permission is involved.
                startActivity(new Intent(Intent.ACTION_DIAL, call1));
                break;
            case R.id.btn_next_withdrawal:
                Intent intent = new Intent(PresentParticularsActivity.this, MyWalletActivity.class);
                startActivity(intent);
                // Going back right after starting the wallet screen finishes this one, so pressing
                // back from the wallet does not return to these details.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
