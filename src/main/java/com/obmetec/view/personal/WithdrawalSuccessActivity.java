/*
 * Shows the outcome of a withdrawal request. It reads an order number and a person flag from the
 * launching Intent, fetches that order from the server, and fills the page from the returned
 * "data" object. A flag of 1 shows the actual-arrival amount with the personal background; any
 * other value shows invoice fee rows taken from a nested "calculate" object. Three controls leave
 * the page. Back simply goes back. Home posts a LoginPersonInfoEvent and asks
 * FinishActivityManager to finish back to home. Wallet goes back, posts a MyWalletEvent and
 * finishes WithdrawalActivity.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.FinishActivityManager;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.LoginPersonInfoEvent;
import com.obmetec.util.event.MyWalletEvent;
import com.obmetec.util.view.RoundImageView;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现申请成功页面
 *
 */

public class WithdrawalSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tv_go_home_page)
    TextView id_tv_go_home_page;
    @BindView(R.id.id_tv_back_to_wallet)
    TextView id_tv_back_to_wallet;
    @BindView(R.id.id_ib_back_eiss)
    ImageButton id_ib_back_eiss;
    @BindView(R.id.id_ll_withdrawal_top)
    LinearLayout id_ll_withdrawal_top;
    @BindView(R.id.id_riv_account_head)
    RoundImageView id_riv_account_head;
    @BindView(R.id.id_tv_withdrawal_tip)
    TextView id_tv_withdrawal_tip;

    @BindView(R.id.id_tv_collection_account)
    TextView id_tv_collection_account;
    @BindView(R.id.id_tv_withdrawal_amount)
    TextView id_tv_withdrawal_amount;

    @BindView(R.id.id_tv_invoice_rate1)
    TextView id_tv_invoice_rate1;
    @BindView(R.id.id_tv_invoice_rate3)
    TextView id_tv_invoice_rate3;
    @BindView(R.id.id_tv_invoice_rate6)
    TextView id_tv_invoice_rate6;
    @BindView(R.id.id_tv_invoice_rate_normal)
    TextView id_tv_invoice_rate_normal;
    @BindView(R.id.id_ll_invoice_information_wit)
    LinearLayout id_ll_invoice_information_wit;

    @BindView(R.id.id_fl_withdrawal_arrival)
    FrameLayout id_fl_withdrawal_arrival;
    @BindView(R.id.id_tv_actual_arrival)
    TextView id_tv_actual_arrival;
    @BindView(R.id.id_view_success_line)
    View id_view_success_line;

    /**
     * Read from the Intent with default 0. Only the value 1 selects the personal layout, and a
     * missing extra takes the invoice branch.
     */
    private int is_person;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String order_sn = intent.getStringExtra("order_sn");
        is_person = intent.getIntExtra("is_person", 0);
        // Listeners are attached before the request starts, so the buttons work while the order is
        // still loading.
        initListener();
        initWithdrawGetOrder(order_sn);
    }

    private void initWithdrawGetOrder(String order_sn) {
        // Without a stored token no request is made, and the page keeps its layout defaults.
        String token = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(token)) {
            // The map stays empty, and the order number is sent in the query string of the path
            // instead.
            HashMap<String, Object> params = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addParameters(params)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.get("/api/api/user_withdrawal/getOrder?order_sn=" + order_sn, params, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    // Errors are only logged, and the page keeps whatever its layout shows by
                    // default.
                    LogUtils.e("DEVTAG", "--  订单号获取体现订单---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // bytes() reads the whole body and can throw IOException, which the catch
                        // below handles. The text is decoded with the platform default charset.
                        String response = new String(responseBody.bytes());
                        LogUtils.e("DEVTAG", "--  订单号获取体现订单---onNext" + response);
                        JSONObject object = new JSONObject(response);
                        JSONObject dataObject = object.optJSONObject("data");
                        // A missing or empty "data" object leaves the page unchanged.
                        if (dataObject != null && dataObject.length() > 0) {
                            // getString throws JSONException for an absent key. All five keys are
                            // read before any view is updated, so one missing key leaves the whole
                            // page untouched.
                            String bank_card = dataObject.getString("bank_card"); // 银行卡号
                            String bank_name = dataObject.getString("bank_name"); // 银行名称
                            String money = dataObject.getString("money"); // 提现总额
                            String phone_num = dataObject.getString("phone_num"); // 客服电话
                            String thumb = dataObject.getString("thumb"); // 头像
                            // Disk caching is off for the avatar, and the placeholder image shows
                            // until the load finishes.
                            Glide.with(WithdrawalSuccessActivity.this)
                                    .load(thumb)
                                    .apply(new RequestOptions().placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .into(id_riv_account_head);
                            id_tv_withdrawal_tip.setText("结算到账时间（T+1，节假日顺延），若未及时" +
                                    "到账请联系客服"+phone_num);
                            if (!TextUtils.isEmpty(bank_card)) {
                                // Example: bank_card "6222021234" has length 10, so substring(6,
                                // 10) gives "1234" and the row reads bank_name followed by "1234".
                                // Numbers of four characters or fewer are shown whole.
                                if (bank_card.length() > 4) { // 只显示卡号后四位
                                    String substring = bank_card.substring(bank_card.length() - 4, bank_card.length());
                                    id_tv_collection_account.setText(bank_name + substring);
                                } else {
                                    id_tv_collection_account.setText(bank_name + bank_card);
                                }
                            } else {
                                id_tv_collection_account.setText(bank_name);
                            }
                            id_tv_withdrawal_amount.setText(money + "元");
                            if (is_person == 1) {
                                // If "remain" is missing, the throw happens before the arrival row
                                // is made visible, so that row stays in its layout state.
                                String remain = dataObject.getString("remain"); // 实际到账
                                id_tv_actual_arrival.setText(remain + "元");
                                id_fl_withdrawal_arrival.setVisibility(View.VISIBLE);
                                id_ll_withdrawal_top.setBackgroundResource(R.mipmap.withdrawal_success_person_bg);
                            } else {
                                id_view_success_line.setVisibility(View.VISIBLE);
                                // 开发票
                                JSONObject calculateObject = dataObject.optJSONObject("calculate");
                                if (calculateObject != null && calculateObject.length() > 0) {
                                    id_tv_invoice_rate1.setText(calculateObject.getString("1"));
                                    id_tv_invoice_rate3.setText(calculateObject.getString("3"));
                                    id_tv_invoice_rate6.setText(calculateObject.getString("6"));
                                    id_tv_invoice_rate_normal.setText(calculateObject.getString("generalFee"));
                                }
                                id_ll_invoice_information_wit.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void initListener() {
        id_tv_go_home_page.setOnClickListener(this);
        id_tv_back_to_wallet.setOnClickListener(this);
        id_ib_back_eiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ib_back_eiss: // 返回键
                onBackPressed();
                break;
            case R.id.id_tv_go_home_page: // 返回首页
                // 跳到首页，并关闭前面所有界面
                EventBus.getDefault().post(new LoginPersonInfoEvent("跳到首页", 1));
                FinishActivityManager.getManager().finishBackHomeActivity();
                break;
            case R.id.id_tv_back_to_wallet: // 返回钱包
                // The wallet event is posted, and then WithdrawalActivity is finished through the
                // manager, so the user does not land back on the withdrawal form.
                onBackPressed();
                EventBus.getDefault().post(new MyWalletEvent("结算"));
                FinishActivityManager.getManager().finishActivity(WithdrawalActivity.class);
                break;
        }
    }
}
