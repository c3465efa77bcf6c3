/*
 * Shows the bill of an order paid in batches and lets the user pay either everything still owed or
 * a part of it. initBatchDetail loads the total, paid and surplus amounts, the minimum part
 * payment and the past payments. It then calls selectWhole with the current mode so the input
 * reflects the new surplus. checkPrice validates the input against surplus and min, both while
 * typing in part mode and on confirm; initSurePayment passes the accepted amount to
 * PartialPayActivity. A BatchesEvent reloads the bill, so EventBus registration lasts from
 * initView to onDestroy.
 */
package com.obmetec.view.personal;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.event.BatchesEvent;
import com.obmetec.view.personal.adapter.BatchDetailsAdapter;
import com.obmetec.view.personal.bean.BatchOrderDetail;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分批付款账单 of one order (order_sn, product_type): total, paid and still owed, the payments so far,
 * and the amount to pay now (all that is owed, or a part of at least min_price), paid on PartialPayActivity.
 */
public class PartialDetailedActivity extends BaseActivity {

    @BindView(R.id.id_et_partial_pay_price)
    EditText id_et_partial_pay_price;
    @BindView(R.id.id_tv_sure_payment)
    TextView id_tv_sure_payment;
    @BindView(R.id.id_iv_back_app)
    ImageView id_iv_back_app;
    @BindView(R.id.id_tv_whole_payment)
    TextView id_tv_whole_payment;
    @BindView(R.id.id_tv_partially_repay)
    TextView id_tv_partially_repay;
    @BindView(R.id.id_tv_partially_price)
    TextView id_tv_partially_price;
    @BindView(R.id.id_tv_all_payable)
    TextView id_tv_all_payable;
    @BindView(R.id.id_tv_account_paid)
    TextView id_tv_account_paid;
    @BindView(R.id.id_tv_batch_detail)
    TextView id_tv_batch_detail;
    @BindView(R.id.id_tv_first_price_tip)
    TextView id_tv_first_price_tip;
    @BindView(R.id.id_tv_input_tip)
    TextView id_tv_input_tip;
    @BindView(R.id.id_view_partial_line)
    View id_view_partial_line;

    private String order_sn, product_type;
    /**
     * jump_type is only passed on to PartialPayActivity, and is_deposit only goes into the detail
     * query.
     */
    private int jump_type, is_deposit;
    /**
     * Still owed and the least part payment, as the server gives them; zero until it answers.
     */
    private BigDecimal surplus = BigDecimal.ZERO, min = BigDecimal.ZERO;
    /**
     * True in whole mode, where the input holds surplus and is disabled; false while the user
     * types a part amount.
     */
    private boolean wholePayment = true;
    /**
     * Past payments from the latest reply, cleared and refilled on each load.
     */
    private final List<BatchOrderDetail> details = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_partial_detailed;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        order_sn = intent.getStringExtra("order_sn");
        product_type = intent.getStringExtra("product_type");
        jump_type = intent.getIntExtra("jump_type", 0);
        is_deposit = intent.getIntExtra("is_deposit", 0);

        id_iv_back_app.setOnClickListener(v -> onBackPressed());
        id_tv_whole_payment.setOnClickListener(v -> selectWhole(true));
        id_tv_partially_repay.setOnClickListener(v -> selectWhole(false));
        id_tv_batch_detail.setOnClickListener(v -> showBatchDetails());
        id_tv_sure_payment.setOnClickListener(v -> initSurePayment());
        id_et_partial_pay_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only part mode validates while typing, because in whole mode the text is set by
                // code.
                if (!wholePayment) checkPrice();
            }
        });
        initBatchDetail();
    }

    private void selectWhole(boolean whole) {
        // Set while wholePayment is true, so the watcher does not flag the emptied input.
        wholePayment = true;
        // Whole mode fills the input with surplus, for example 1200.50; part mode empties it for
        // the user.
        id_et_partial_pay_price.setText(whole ? surplus.toPlainString() : "");
        wholePayment = whole;
        int blue = getResources().getColor(R.color.blue1176FF), black = getResources().getColor(R.color.color_333333);
        id_tv_whole_payment.setTextColor(whole ? blue : black);
        id_tv_partially_repay.setTextColor(whole ? black : blue);
        id_et_partial_pay_price.setEnabled(!whole);
        id_view_partial_line.setVisibility(whole ? View.GONE : View.VISIBLE);
        // Any earlier tip is hidden on every switch, including the reload after a payment.
        id_tv_input_tip.setVisibility(View.GONE);
    }

    /**
     * @return the amount to pay, or null (with the reason under the input) when it can't be paid.
     */
    private BigDecimal checkPrice() {
        String text = id_et_partial_pay_price.getText().toString().trim();
        BigDecimal price;
        try {
            // Text that is not a number, including empty input, becomes null.
            price = new BigDecimal(text);
        } catch (NumberFormatException e) {
            price = null;
        }
        String tip = null;
        // The rules apply in order. With surplus 1000 and min 200: 0 or blank asks for an amount,
        // 1500 is over surplus, 150 is under min, and 300 passes. With surplus 150 and min 200,
        // entering 150 still passes, because paying the exact remainder skips the minimum.
        if (price == null || price.signum() <= 0) tip = "请输入付款金额";
        else if (price.compareTo(surplus) > 0) tip = "付款金额不能超过待付金额¥" + surplus.toPlainString();
        else if (price.compareTo(min) < 0 && price.compareTo(surplus) != 0) tip = "付款金额不能低于¥" + min.toPlainString();
        id_tv_input_tip.setText(tip);
        id_tv_input_tip.setVisibility(tip == null ? View.GONE : View.VISIBLE);
        // The caller treats null as a refusal and does nothing further; the tip stays visible.
        return tip == null ? price : null;
    }

    private void initSurePayment() {
        // Checked here as well, because the watcher never checks in whole mode. Before the first
        // reply surplus is 0, so every amount is refused.
        BigDecimal price = checkPrice();
        if (price == null) return;
        Intent intent = new Intent(this, PartialPayActivity.class);
        // BigDecimal.toPlainString sends the amount as a decimal string without an exponent.
        intent.putExtra("price", price.toPlainString());
        intent.putExtra("order_sn", order_sn);
        intent.putExtra("product_type", product_type);
        intent.putExtra("jump_type", jump_type);
        startActivity(intent);
    }

    /**
     * 分批账单详情
     */
    private void initBatchDetail() {
        // When offline nothing loads, and surplus and min keep their earlier values, zero at
        // first.
        if (!NetStatusUtil.getStatus(this)) return;
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/payment/batch/order/detail?order_sn=" + order_sn + "&product_type=" + product_type + "&is_deposit=" + is_deposit,
                        new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                LogUtils.e("--  分批账单---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  分批账单---onNext" + result);
                                    JSONObject data = new JSONObject(result).getJSONObject("data");
                                    String paid = data.getString("paid_price");
                                    // total_price, paid_price and surplus_price must be present,
                                    // and paid and surplus numeric, or the rest of the reply is
                                    // dropped into the catch. min_price defaults to 0 when absent.
                                    surplus = new BigDecimal(data.getString("surplus_price"));
                                    min = new BigDecimal(data.optString("min_price", "0"));
                                    id_tv_all_payable.setText("¥" + data.getString("total_price"));
                                    id_tv_account_paid.setText("¥" + paid);
                                    id_tv_partially_price.setText("¥" + surplus.toPlainString());
                                    // The first-payment tip shows only before anything was paid
                                    // and when a minimum exists, for example paid 0 and min 200.
                                    boolean first = new BigDecimal(paid).signum() == 0;
                                    id_tv_first_price_tip.setText("首次付款金额不低于¥" + min.toPlainString());
                                    id_tv_first_price_tip.setVisibility(first && min.signum() > 0 ? View.VISIBLE : View.GONE);
                                    details.clear();
                                    JSONArray array = data.optJSONArray("details");
                                    for (int i = 0; array != null && i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        BatchOrderDetail detail = new BatchOrderDetail();
                                        detail.setPrice(object.getString("price"));
                                        detail.setPay_method(object.getString("pay_method"));
                                        detail.setPayment_at(object.getString("payment_at"));
                                        details.add(detail);
                                    }
                                    // The details link is hidden when there have been no payments
                                    // yet.
                                    id_tv_batch_detail.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
                                    // Re-applies the current mode, so whole mode shows the new
                                    // surplus and part mode clears the old input.
                                    selectWhole(wholePayment);
                                } catch (IOException | JSONException | NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * 支付明细
     */
    private void showBatchDetails() {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new dialog is built on each tap, listing the payments from the latest load.
        recyclerView.setAdapter(new BatchDetailsAdapter(this, details));
        Dialog dialog = new Dialog(this);
        dialog.setTitle("支付明细");
        dialog.setContentView(recyclerView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Posted when a part payment succeeded and more is owed: the amounts are loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatchesState(BatchesEvent event) {
        initBatchDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
