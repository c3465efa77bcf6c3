/*
 * Shows one shop order, looked up by the order_sn extra, and lets an unpaid order be paid.
 * initView reads the extra and requests the details; showOrder fills the views, keeps pay_price,
 * and may store the order's WeChat config id. The payment-method dialog reports its choice through
 * PayType, which sets mPayMethod. The pay button runs initPay, which branches on mPayMethod to the
 * POS dialog, a confirmed balance payment or WeChat; the last two post through payOrder.
 */
package com.obmetec.view.find;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.bean.WechatPay;
import com.obmetec.https.RequestPath;
import com.obmetec.simcpux.WX_Pay;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.PosMachinePayDialog;
import com.obmetec.util.view.ScoPaymentMethodDialog;
import com.obmetec.view.find.adapter.HomeCardAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 商城订单详情（extra order_sn）：状态、收货地址、商品、订单信息；待付款（status 0）的订单可选方式继续支付
 */
public class ShoppingOrderDetailsActivity extends BaseActivity {

    /**
     * mPayPrice stays null until the details load, and initPay does nothing while it is empty.
     */
    private String mOrderSn, mPayPrice;
    /** 付款方式 -- wx 1  余额 2  pos机 3 */
    private int mPayMethod = 1;
    private TextView id_tv_pay_method_sod;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_order_details;
    }

    @Override
    public void initView() {
        mOrderSn = getIntent().getStringExtra("order_sn");
        ((TextView) findViewById(R.id.id_tv_title_fl)).setText("订单详情");
        findViewById(R.id.id_ib_back_fl).setOnClickListener(v -> onBackPressed());
        id_tv_pay_method_sod = findViewById(R.id.id_tv_pay_method_sod);
        // The dialog receives the current mPayMethod. Its result comes back through PayType.
        id_tv_pay_method_sod.setOnClickListener(v -> new ScoPaymentMethodDialog(this, mPayMethod).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).show());
        findViewById(R.id.id_tv_to_pay_sod).setOnClickListener(v -> initPay());
        initOrder();
    }

    /** ScoPaymentMethodDialog 确认后回传的付款方式 */
    public void PayType(int pay_type) {
        mPayMethod = pay_type;
        // Any value other than 2 or 3 is labelled WeChat, which matches initPay's default branch.
        id_tv_pay_method_sod.setText(pay_type == 2 ? "余额支付" : pay_type == 3 ? "POS机支付" : "微信支付");
    }

    private void initOrder() {
        // Failures are only logged, so the screen stays blank if this request fails.
        new Novate.Builder(this).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/api/api/good/order/detail/" + mOrderSn, new HashMap<>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  订单详情---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Only the "data" object is used and "code" is not checked. A missing
                            // object leaves the views untouched.
                            JSONObject data = new JSONObject(new String(responseBody.bytes())).optJSONObject("data");
                            if (data != null) showOrder(data);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showOrder(JSONObject data) {
        mPayPrice = data.optString("pay_price");
        // The config id is stored only when present. Otherwise payOrder sends whatever config id
        // is already in preferences.
        if (!TextUtils.isEmpty(data.optString("wx_config_id"))) SharedPreferencesUtil.setMechanismWeChatId(this, data.optString("wx_config_id"));
        ((TextView) findViewById(R.id.id_tv_status_sod)).setText(data.optString("status_name"));
        JSONObject address = data.optJSONObject("address");
        ((TextView) findViewById(R.id.id_tv_address_sod)).setText(address == null ? "" : address.optString("name") + "  "
                + address.optString("mobile") + "\n" + address.optString("address"));
        LinearLayout goods = findViewById(R.id.id_ll_goods_sod);
        // Rows are cleared first, so a repeated showOrder does not duplicate them.
        goods.removeAllViews();
        JSONArray list = data.optJSONArray("goods");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject goodsJson = list.optJSONObject(i);
            View row = LayoutInflater.from(this).inflate(R.layout.item_findb_row, goods, false);
            // Each row shows cover, title, "sku  xnum" and the price. For example, sku "Red", num
            // "2" and price "19.9" give "Red  x2" and "￥19.9".
            new HomeCardAdapter.CardHolder(row).bind(this, goodsJson.optString("cover"), goodsJson.optString("title"),
                    goodsJson.optString("sku_name") + "  x" + goodsJson.optString("num"), "￥" + goodsJson.optString("price"));
            goods.addView(row);
        }
        ((TextView) findViewById(R.id.id_tv_info_sod)).setText("订单编号：" + data.optString("order_sn") + "\n下单时间："
                + data.optString("create_time") + "\n备注：" + data.optString("remarks"));
        ((TextView) findViewById(R.id.id_tv_pay_price_sod)).setText("实付￥" + mPayPrice);
        // The pay section appears only when status is "0". Any other status, including a missing
        // one, hides it.
        findViewById(R.id.id_ll_pay_sod).setVisibility("0".equals(data.optString("status")) ? View.VISIBLE : View.GONE);
    }

    private void initPay() {
        // This guards against both details not loaded yet and an order with no pay_price, since
        // optString returns "" for a missing key.
        if (TextUtils.isEmpty(mPayPrice)) return;
        switch (mPayMethod) {
            case 3:
                // POS payment is handed entirely to the dialog along with the order number.
                // Nothing is posted from here.
                new PosMachinePayDialog(this, this, 25, mOrderSn).builder().show();
                break;
            case 2:
                // If AppUtils.accountIsPay returns false, nothing else happens. Otherwise the user
                // must confirm before the account payment is posted.
                if (!AppUtils.accountIsPay(this, mPayPrice)) return;
                new AlertDialog.Builder(this).setMessage("确认要支付吗？").setNegativeButton("取消", null)
                        .setPositiveButton("确认购买", (d, w) -> payOrder("account")).show();
                break;
            default:
                // This covers method 1 and any value other than 2 or 3.
                payOrder("wxpay");
        }
    }

    private void payOrder(String payType) {
        // The same map is set as Novate parameters and also sent as the post body.
        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", mOrderSn);
        map.put("type", "good");
        map.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(this));
        map.put("trade_type", "APP");
        map.put("source", "Android");
        map.put("pay_type", payType);
        // Payment goes to SERVER_PATH, while the order details come from SERVER_PATH_I.
        new Novate.Builder(this).addParameters(map).baseUrl(RequestPath.SERVER_PATH).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .post("/v1/ucentor/pays/pay", map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("ORDER_LOG", "--  订单支付---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject js = new JSONObject(new String(responseBody.bytes()));
                            // Any code other than 200 shows the server's message and stops.
                            // Transport errors only reach onError, which logs them.
                            if (js.optInt("code") != 200) {
                                ToastUtil.showCustomToast(ShoppingOrderDetailsActivity.this, js.optString("message"), getResources().getColor(R.color.toast_color_error));
                                return;
                            }
                            // The order number is written to AppUtils.goods_id before either
                            // branch continues.
                            AppUtils.goods_id = mOrderSn;
                            if ("wxpay".equals(payType)) {
                                // All six fields must be present. A missing one throws a
                                // JSONException, which is caught below, and no payment starts.
                                JSONObject wx = js.getJSONObject("data");
                                WechatPay bean = new WechatPay();
                                bean.setAppid(wx.getString("appid"));
                                bean.setPartnerid(wx.getString("partnerid"));
                                bean.setPrepayid(wx.getString("prepayid"));
                                bean.setNoncestr(wx.getString("noncestr"));
                                bean.setTimestamp(wx.getString("timestamp"));
                                bean.setSign(wx.getString("sign"));
                                new WX_Pay(ShoppingOrderDetailsActivity.this).pay(bean, "19");
                            } else {
                                // For an account payment, success is final: a status prompt, a
                                // success toast, then the screen closes.
                                AppUtils.initStatusPromote(ShoppingOrderDetailsActivity.this, "goods_physical", "0");
                                ToastUtil.showCustomToast(ShoppingOrderDetailsActivity.this, "商品购买成功", getResources().getColor(R.color.toast_color_correct));
                                finish();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
