/*
 * Shows the confirm-order screen for a shopping cart and carries the order through submission and
 * payment. initView posts the cart JSON from the intent to the order confirm endpoint.
 * postOrderConfirm fills the address, discount lines, goods rows and coupon list from the reply,
 * and rebuilds mOrderList, mCouponsData and mSubmitCouponId, which the coupon dialog and
 * initSubmitOrder then read. initSubmitOrder posts the pay endpoint with mOptimalOrderList as the
 * goods data, and its order_sn goes either to the POS dialog or to initPayShopping, which starts
 * WeChat or balance payment. An address event reruns the confirm request and a payment event
 * closes the screen, so the EventBus registration in initView is paired with onDestroy.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.bean.WechatPay;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.simcpux.WX_Pay;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.ShoppingAddressEvent1;
import com.obmetec.util.event.ShoppingPayEvent;
import com.obmetec.util.view.PosMachinePayDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ScoPaymentMethodDialog;
import com.obmetec.util.view.ScoSelectCouponsDialog;
import com.obmetec.util.view.ShoppingDelDialog;
import com.obmetec.util.view.SingleItemDiscountDialog;
import com.obmetec.view.find.bean.ShoppingCartOrder;
import com.obmetec.view.find.bean.ShoppingCoupons;
import com.obmetec.view.personal.ShoppingAddressActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 确认订单
public class ShoppingConfirmOrderActivity extends BaseActivity {

    /**
     * Held in typePay and sent as pay_type in initPayShopping. PayType maps mPayMethod 1, 2 and 3
     * onto these values, but initSubmitOrder sends its own strings, with "pos" rather than
     * I_PAY_NOW for method 3.
     */
    private static final String ACCOUNT_TYPE = "account";// 余额支付
    private static final String WECHAT_TYPE = "wxpay";// 微信支付
    private static final String I_PAY_NOW = "ipaynow";// POS机支付

    @BindView(R.id.id_sv_confirm_order_sco)
    ScrollView id_sv_confirm_order_sco;
    @BindView(R.id.id_ll_no_address_sco)
    LinearLayout id_ll_no_address_sco;// 新增地址
    @BindView(R.id.id_fl_yes_address_sco)
    FrameLayout id_fl_yes_address_sco;// 已有地址
    @BindView(R.id.id_fl_favour_method_sco)
    FrameLayout id_fl_favour_method_sco;// 选择优惠方式
    @BindView(R.id.id_tv_name_and_mobile_sco)
    TextView id_tv_name_and_mobile_sco;// 收货人和手机号
    @BindView(R.id.id_tv_address_remark_sco)
    TextView id_tv_address_remark_sco;// 收货地址
    @BindView(R.id.id_tv_address_is_default_sco)
    TextView id_tv_address_is_default_sco;// 默认
    @BindView(R.id.id_tv_goods_shelf)
    TextView id_tv_goods_shelf;// 商品下架
    @BindView(R.id.id_ll_shopping_list_sco)
    LinearLayout id_ll_shopping_list_sco;// 商品
    @BindView(R.id.id_ll_favour_sco)
    LinearLayout id_ll_favour_sco;// 优惠
    @BindView(R.id.id_tv_pay_price_sco)
    TextView id_tv_pay_price_sco;// 实付价格
    @BindView(R.id.id_tv_num_sco)
    TextView id_tv_num_sco;// 商品件数
    @BindView(R.id.id_tv_all_price_sco)
    TextView id_tv_all_price_sco;// 商品总计
    @BindView(R.id.id_tv_postage_sco)
    TextView id_tv_postage_sco;// 物流费
    @BindView(R.id.id_et_remarks_sco)// 备注
    EditText id_et_remarks_sco;
    @BindView(R.id.id_tv_payment_method_hint_sco)// 支付方式
    TextView id_tv_payment_method_hint_sco;
    @BindView(R.id.id_tv_bottom_pay_price_sco)
    TextView id_tv_bottom_pay_price_sco;// 实付商品
    @BindView(R.id.id_ll_appoint_treaty)
    LinearLayout id_ll_appoint_treaty;// 签订协议
    @BindView(R.id.id_tv_treaty_content)// 协议内容
    TextView id_tv_treaty_content;
    @BindView(R.id.id_cb_treaty_agree)// 协议选择
    CheckBox id_cb_treaty_agree;
    @BindView(R.id.id_tv_best_offer_sco)// 自动使用优惠
            TextView id_tv_best_offer_sco;

    /**
     * mSubmitCouponId is the coupon_id sent to both endpoints, and postOrderConfirm may overwrite
     * it while reading coupons. mAddressId starts as "0", is replaced by the server's address id,
     * and becomes "" when no address comes back, which blocks initSubmitOrder. mPayPrice is the
     * amount to pay as a string; when it parses to zero or less, balance payment is forced.
     */
    private String mSubmitCouponId, mAddressId, mPayPrice;
    /**
     * Cart JSON from the intent extra shopping_json. It is resent unchanged as data on every
     * confirm request, including those triggered by an address change.
     */
    private String mSubmitCouponData;
    /**
     * 1 asks for the best coupon automatically and shows the best-offer label. It also makes
     * setSelected require a goods default flag and write into mOptimalOrderList. Parsed from a
     * string in initOrderConfirm.
     */
    private int mCouponDefault;
    /**
     * Stays null until a reply carries a coupon array, and initFavourMethod does nothing while it
     * is null. A later reply with no coupons hides the section but leaves the old list in place.
     */
    private List<ShoppingCoupons> mCouponsData;
    /**
     * Created on the first tap and reused. A confirm reply refreshes it only while it is showing.
     */
    private ScoSelectCouponsDialog mScoSelectCouponsDialog;//  选择优惠方式
    /**
     * Rebuilt on every reply that has goods. Each entry's coupon_id starts at "0" and
     * couponRelatedProducts fills it in; OrderIsIncluded then reads it.
     */
    private List<ShoppingCartOrder> mOrderList = new ArrayList<>();// 商品订单实体
    /**
     * Filled only while mOneDefault is true, so it keeps the entries from the first reply with
     * goods. Those same objects also sit in mOrderList until a later reply clears that list and
     * refills it with new ones. Serialized as the data of the pay request.
     */
    private List<ShoppingCartOrder> mOptimalOrderList = new ArrayList<>();// 最优优惠订单实体
    /**
     * Order number returned by the pay endpoint. It is used by the POS dialog, by initPayShopping
     * and by the finish calls in the payment callbacks.
     */
    public String mOrderSn;// 生成订单的id
    /**
     * Kept in step with typePay by PayType and by both zero-price checks. initSettlement branches
     * on it, and initSubmitOrder turns it into pay_method.
     */
    public int mPayMethod = 1; // 付款方式 -- wx 1  余额 2  pos机 3
    /**
     * Cleared after the first reply with goods, so that mOptimalOrderList is not appended to
     * again.
     */
    public boolean mOneDefault = true;

    /* 支付方式 默认微信支付 */
    private String typePay = WECHAT_TYPE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_confirm_order;
    }

    @Override
    public void initView() {
        // Registered before the first request so address and payment events reach this screen.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Passes address "0", coupon "0" and coupon-default "1", so the first confirm asks for the
        // best coupon with no chosen address and no spinner.
        initOrderConfirm(getIntent().getStringExtra("shopping_json"), "0", "0", "1", null);
        // 订单协议
        AppUtils.initProtocolsTreaty(this, "0", id_tv_treaty_content, id_ll_appoint_treaty);
    }

    @OnClick(R.id.id_ll_back)
    public void initBack() {
        ShoppingConfirmOrderActivity.this.onBackPressed();
    }

    /**
     * When the agreement row is visible, the checkbox must be ticked before anything else happens.
     */
    @OnClick(R.id.id_tv_to_the_payment)
    public void initSettlement() {
        // 订单协议
        if (id_ll_appoint_treaty.getVisibility() == View.VISIBLE && !id_cb_treaty_agree.isChecked()) {
            ToastUtil.showCustomToast(ShoppingConfirmOrderActivity.this,
                    "请先勾选签订协议", getResources().getColor(R.color.toast_color_correct));
            return;
        }

        // Only balance payment gets a confirmation dialog. This path does not call initSubmitOrder
        // itself, while WeChat and POS submit directly.
        if (mPayMethod == 2) {
            new ShoppingDelDialog(ShoppingConfirmOrderActivity.this, "",
                    "确认要支付吗？", "取消", "确认购买",
                    getResources().getColor(R.color.gray999999), getResources().getColor(R.color.red_F01414))
                    .builder().setCancelable(true)
                    .setCanceledOnTouchOutside(true).show();
        } else
            initSubmitOrder();
    }

    @OnClick(R.id.id_fl_add_address_sco)
    public void initNoAddress() {
        //  1 新增地址， 2 选择地址， 3 编辑地址
        Intent intent = new Intent(this, ShoppingAddressActivity.class);
        // Add mode passes no address id, unlike initYesAddress.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.id_fl_yes_address_sco)
    public void initYesAddress() {//1 新增地址， 2 选择地址， 3 编辑地址
        Intent intent = new Intent(this, ShoppingAddressActivity.class);
        // Choose mode also passes the current mAddressId.
        intent.putExtra("type", 2);
        intent.putExtra("address_id", mAddressId);
        startActivity(intent);
    }

    @OnClick(R.id.id_fl_payment_method_sco)
    public void initPaymentMethod() {// 支付方式
        // The dialog receives the current mPayMethod. PayType is the public method here that
        // changes it.
        new ScoPaymentMethodDialog(ShoppingConfirmOrderActivity.this, mPayMethod).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    @OnClick(R.id.id_fl_favour_method_sco)
    public void initFavourMethod() {// 选择优惠券
        // No coupon list has been received yet, so there is nothing to pick.
        if (mCouponsData == null)
            return;
        // The dialog is built once. Later taps only hand it the current coupon and order lists
        // before showing it again.
        if (mScoSelectCouponsDialog == null) {
            mScoSelectCouponsDialog = new ScoSelectCouponsDialog(ShoppingConfirmOrderActivity.this);
            mScoSelectCouponsDialog.setData(mCouponDefault, mCouponsData, mOptimalOrderList, mOrderList);
            mScoSelectCouponsDialog.builder();
            mScoSelectCouponsDialog.setCancelable(true);
            mScoSelectCouponsDialog.setCanceledOnTouchOutside(true);
        } else {
            mScoSelectCouponsDialog.setData(mCouponDefault, mCouponsData, mOptimalOrderList, mOrderList);
        }
        mScoSelectCouponsDialog.show();
    }

    /**
     * Sets the numeric mPayMethod, the typePay string and the label together. A value other than 1
     * to 3 changes mPayMethod but leaves typePay and the label as they were.
     */
    public void PayType(int pay_type) {// 支付方式
        mPayMethod = pay_type;
        switch (mPayMethod) {
            case 1:
                typePay = WECHAT_TYPE;
                id_tv_payment_method_hint_sco.setText("微信支付");
                break;
            case 2:
                typePay = ACCOUNT_TYPE;
                id_tv_payment_method_hint_sco.setText("余额支付");
                break;
            case 3:
                typePay = I_PAY_NOW;
                id_tv_payment_method_hint_sco.setText("POS机支付");
                break;
        }
    }

    /**
     * Stores the inputs in fields before posting, because postOrderConfirm reads them from there
     * and a rerun after an address event reuses them. couponDefault must be a decimal integer
     * string or parseInt throws. spinKit may be null.
     */
    public void initOrderConfirm(String submitCouponData, String addressId, String submitCouponId, String couponDefault, SpinKitView spinKit) {
        mSubmitCouponData = submitCouponData;
        mAddressId = addressId;
        mSubmitCouponId = submitCouponId;
        mCouponDefault = Integer.parseInt(couponDefault);
        postOrderConfirm(spinKit);
    }

    /* 订单确认 */
    public void postOrderConfirm(final SpinKitView id_sv_spin_kit_ssc) {
        // The spinner is optional. It is hidden on error, or 1000 ms after a reply.
        if (id_sv_spin_kit_ssc != null)
            id_sv_spin_kit_ssc.setVisibility(View.VISIBLE);

        // The best-offer label is shown only while the coupon choice is automatic, that is
        // mCouponDefault 1.
        if (mCouponDefault == 1) {
            id_tv_best_offer_sco.setVisibility(View.VISIBLE);
        } else {
            id_tv_best_offer_sco.setVisibility(View.GONE);
        }

        // Nothing is sent without a token; a spinner passed in then stays visible.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(ShoppingConfirmOrderActivity.this, true))) {
            Map<String, Object> params = new HashMap<>();
            params.put("data", mSubmitCouponData);
            params.put("source", "confirm");
            params.put("addr_id", mAddressId);
            params.put("coupon_id", mSubmitCouponId);
            // Sent as a string, e.g. "1" when mCouponDefault is 1.
            params.put("id_coupon_default", mCouponDefault + "");
            // The endpoint path ends with the stored mechanism id. The reply is read as raw text
            // and parsed with org.json below.
            new Novate.Builder(this)
                    .addParameters(params)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(ShoppingConfirmOrderActivity.this))
                    .addCache(false).addLog(false).build()
                    .post("/api/api/good/order/confirm/" + SharedPreferencesUtil.getMechanismId(this), params, new BaseSubscriber<ResponseBody>(ShoppingConfirmOrderActivity.this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            // Only logs and hides the spinner; the page keeps whatever it showed
                            // before.
                            LogUtils.e("ORDER_LOG", "--  确认订单---onError" + e.getCode());
                            if (id_sv_spin_kit_ssc != null)
                                id_sv_spin_kit_ssc.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String data = new String(responseBody.bytes());
                                LogUtils.e("--  确认订单---onNext" + data);
                                JSONObject object = new JSONObject(data);
                                int status = object.getInt("code");

                                // The spinner is hidden after a 1000 ms delay posted through a
                                // Handler.
                                if (id_sv_spin_kit_ssc != null)
                                    new Handler().postDelayed(() -> id_sv_spin_kit_ssc.setVisibility(View.GONE), 1000);

                                // The scroll view is revealed on the first reply, even one with an
                                // error code, so that the message below can be seen.
                                if (id_sv_confirm_order_sco != null && id_sv_confirm_order_sco.getVisibility() == View.GONE)
                                    id_sv_confirm_order_sco.setVisibility(View.VISIBLE);

                                // A non-200 code shows the server msg in the off-shelf banner and
                                // stops, so prices, address and coupons keep their previous
                                // values. Nothing in this method hides the banner again.
                                if (status != 200) {
                                    String message = object.getString("msg");
                                    id_tv_goods_shelf.setVisibility(View.VISIBLE);
                                    id_tv_goods_shelf.setText(message);
                                    return;
                                }
                                // data is required on a 200 reply. Without it getJSONObject throws
                                // and nothing below is updated.
                                JSONObject jsonObject = object.getJSONObject("data");

                                JSONObject money = jsonObject.getJSONObject("money");
                                // The totals are shown as the strings they arrive as; only
                                // pay_price is later parsed as a float.
                                String num = money.getString("num"), allPrice = money.getString("all_price"), postage = money.getString("postage");
                                mPayPrice = money.getString("pay_price");// 实付价格

                                // optJSONObject yields null for a missing or non-object addr. That
                                // switches to the add-address view and empties mAddressId.
                                JSONObject addr = jsonObject.optJSONObject("addr");// 收货地址
                                if (addr != null) {
                                    id_ll_no_address_sco.setVisibility(View.GONE);
                                    id_fl_yes_address_sco.setVisibility(View.VISIBLE);
                                    mAddressId = addr.getString("id");// 地址id
                                    String name = addr.getString("name"),// 收货人
                                            mobile = addr.getString("mobile"),// 手机号
                                            remark = addr.getString("remark");// 地址
                                    int isDefault = addr.getInt("is_default");// 是否等于1， 为默认地址
                                    // Name and mobile are joined with no separator, e.g. "AB" and
                                    // "123" show as "AB123".
                                    id_tv_name_and_mobile_sco.setText(name + mobile);// 收货人和手机号
                                    id_tv_address_remark_sco.setText(remark);// 收货地址
                                    if (isDefault == 1) {
                                        id_tv_address_is_default_sco.setVisibility(View.VISIBLE);
                                    } else {
                                        id_tv_address_is_default_sco.setVisibility(View.GONE);
                                    }
                                } else {
                                    mAddressId = "";
                                    id_ll_no_address_sco.setVisibility(View.VISIBLE);
                                    id_fl_yes_address_sco.setVisibility(View.GONE);
                                }
                                // Each discount entry becomes a right-aligned grey 12sp line
                                // "name-¥ price". Old lines are removed only when the new array is
                                // non-empty, so an empty or missing array leaves the previous
                                // lines.
                                JSONArray postages = jsonObject.optJSONArray("favour");// 优惠
                                if (postages != null && postages.length() > 0) {
                                    id_ll_favour_sco.removeAllViews();
                                    for (int i = 0; i < postages.length(); i++) {
                                        JSONObject postageJson = postages.getJSONObject(i);
                                        TextView textView = new TextView(ShoppingConfirmOrderActivity.this);
                                        textView.setText(postageJson.getString("name") + "-¥ " + postageJson.getString("price"));
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.gravity = Gravity.RIGHT;
                                        textView.setLayoutParams(params);
                                        textView.setTextColor(getResources().getColor(R.color.gray999999));
                                        textView.setTextSize(12);
                                        id_ll_favour_sco.addView(textView);
                                    }
                                }

                                // 商品列表
                                JSONArray goods = jsonObject.optJSONArray("good");
                                // Goods rows and mOrderList are rebuilt only for a non-empty good
                                // array; an empty one keeps the previous rows and list.
                                if (goods != null && goods.length() > 0) {
                                    mOrderList.clear();
                                    id_ll_shopping_list_sco.removeAllViews();
                                    for (int j = 0; j < goods.length(); j++) {
                                        JSONObject goodsJson = goods.getJSONObject(j);
                                        String title = goodsJson.getString("title"),// 标题
                                                image = goodsJson.getString("img"),// 图片
                                                sku_id = goodsJson.getString("sku_id");// sku_id
                                        // money is optional. A goods entry without it still gets a
                                        // row, but no prices and no entry in mOrderList or
                                        // mOptimalOrderList.
                                        JSONObject moneyJson = goodsJson.optJSONObject("money");// 商品单件

                                        // spu is required: getJSONArray throws JSONException when
                                        // it is missing, which ends parsing of the rest of the
                                        // reply.
                                        JSONArray spuItem = goodsJson.getJSONArray("spu");// 商品属性

                                        View goodsItem = LayoutInflater.from(ShoppingConfirmOrderActivity.this).inflate(R.layout.item_sco_shopping_list, null);
                                        RoundImageView id_riv_img_ssl = goodsItem.findViewById(R.id.id_riv_img_ssl);// 图片
                                        TextView id_tv_title_ssl = goodsItem.findViewById(R.id.id_tv_title_ssl);// 标题
                                        TextView id_tv_spu_ssl = goodsItem.findViewById(R.id.id_tv_spu_ssl);// 商品属性
                                        TextView id_tv_pay_price_ssl = goodsItem.findViewById(R.id.id_tv_pay_price_ssl);// 付款价格
                                        TextView id_tv_price_ssl = goodsItem.findViewById(R.id.id_tv_price_ssl);// 价格
                                        TextView id_tv_num_ssl = goodsItem.findViewById(R.id.id_tv_num_ssl);// 总数量
                                        ImageView id_iv_sco_detailed_ssl = goodsItem.findViewById(R.id.id_iv_sco_detailed_ssl);// 详细

                                        // Images skip the disk cache and show the placeholder
                                        // while loading.
                                        Glide.with(ShoppingConfirmOrderActivity.this).load(image)
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder))
                                                .into(id_riv_img_ssl);
                                        id_tv_title_ssl.setText(title);

                                        /*--  商品订单  --*/
                                        if (moneyJson != null) {
                                            String num1 = moneyJson.getString("num"),
                                                    price = moneyJson.getString("price"),
                                                    pay_price = moneyJson.getString("pay_price"),
                                                    all_price = moneyJson.getString("all_price");
                                            id_tv_pay_price_ssl.setText("实付  ￥" + pay_price);
                                            id_tv_price_ssl.setText("¥" + price);
                                            id_tv_num_ssl.setText("×" + num1);
                                            // The detail icon appears only when the item pays less
                                            // than its full price, e.g. pay_price 80 against
                                            // all_price 100. Both strings must parse as floats.
                                            if (Float.parseFloat(pay_price) < Float.parseFloat(all_price)) {
                                                id_iv_sco_detailed_ssl.setVisibility(View.VISIBLE);
                                            } else {
                                                id_iv_sco_detailed_ssl.setVisibility(View.GONE);
                                            }
                                            // 优惠订单
                                            ShoppingCartOrder carOrder = new ShoppingCartOrder();
                                            carOrder.setSku_id(sku_id);// sku_id 商品id
                                            carOrder.setNum(num1);// 商品个数
                                            carOrder.setCoupon_id("0");// 优惠券id
                                            // 全部优惠订单
                                            mOrderList.add(carOrder);
                                            // 最优优惠订单
                                            if (mOneDefault)
                                                mOptimalOrderList.add(carOrder);
                                        }

                                        /*--  商品属性  --*/
                                        if (spuItem.length() == 1) {
                                            // Only one or two attributes are shown, and two are
                                            // joined by a space. Any other count leaves the
                                            // layout's default text.
                                            JSONObject spuJson = spuItem.getJSONObject(0);
                                            id_tv_spu_ssl.setText(spuJson.getString("sub"));
                                        }
                                        if (spuItem.length() == 2) {
                                            JSONObject spuJson1 = spuItem.getJSONObject(0);
                                            JSONObject spuJson2 = spuItem.getJSONObject(1);
                                            String spu_name_num = spuJson1.getString("sub") + " " + spuJson2.getString("sub");
                                            id_tv_spu_ssl.setText(spu_name_num);
                                        }
                                        /*--  详细价格  --*/
                                        id_iv_sco_detailed_ssl.setOnClickListener(view -> {
                                            // The listener captures this row's full goods JSON
                                            // when the row is built and hands it to the dialog.
                                            SingleItemDiscountDialog itemDiscountDialog = new SingleItemDiscountDialog(ShoppingConfirmOrderActivity.this, 0, goodsJson.toString());
                                            itemDiscountDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                                        });

                                        id_ll_shopping_list_sco.addView(goodsItem);
                                    }
                                    // Set after the first non-empty goods list, so later replies
                                    // refill mOrderList but never add to mOptimalOrderList again.
                                    mOneDefault = false;
                                }

                                // 优惠券列表
                                JSONArray coupons = jsonObject.optJSONArray("coupon");
                                // A fresh mCouponsData is built on each reply with coupons, so
                                // states held in the old ShoppingCoupons objects are not carried
                                // over.
                                if (coupons != null && coupons.length() > 0) {
                                    id_fl_favour_method_sco.setVisibility(View.VISIBLE);
                                    mCouponsData = new ArrayList<>();
                                    for (int i = 0; i < coupons.length(); i++) {
                                        JSONObject couponsJson = coupons.getJSONObject(i);
                                        ShoppingCoupons shoppingCoupons = new ShoppingCoupons();

                                        String id = couponsJson.getString("id"),// 优惠券id
                                                name = couponsJson.getString("name"),// 优惠券名字
                                                price = couponsJson.getString("price");// 价格
                                        int come = couponsJson.getInt("come");// 1 订单满减，2 限定商品优惠券
                                        shoppingCoupons.setId(id);
                                        shoppingCoupons.setName(name);
                                        shoppingCoupons.setPrice(price);
                                        shoppingCoupons.setCome(come);

                                        // goods is optional. Without it the coupon keeps null
                                        // goods data and cannot be marked selected here.
                                        JSONArray goodsData = couponsJson.optJSONArray("goods");// 商品的id
                                        if (goodsData != null && goodsData.length() > 0) {
                                            List<ShoppingCoupons.Goods> goodsList = new ArrayList<>();
                                            for (int j = 0; j < goodsData.length(); j++) {
                                                JSONObject goodsJson = goodsData.getJSONObject(j);
                                                ShoppingCoupons.Goods goodsBean = new ShoppingCoupons.Goods();
                                                goodsBean.setGoods_default(goodsJson.getInt("default"));// 默认
                                                goodsBean.setSelect(goodsJson.getInt("select"));// 选中情况
                                                goodsBean.setCome_default(goodsJson.getInt("come_default"));// 默认选中情况
                                                goodsBean.setSku_id(goodsJson.getString("sku_id"));// 商品id
                                                goodsList.add(goodsBean);
                                            }
                                            shoppingCoupons.setGoodsData(goodsList);

                                            // 优惠券
                                            if (setSelected(goodsList, id)) {
                                                shoppingCoupons.setType(1);// 选中状态
                                                // 属于网络请求参数的id
                                                if (shoppingCoupons.getCome() == 2) {
                                                    mSubmitCouponId = "0";
                                                } else {
                                                    mSubmitCouponId = id;
                                                }
                                            }
                                        }
                                        mCouponsData.add(shoppingCoupons);
                                    }
                                    // Runs after all coupons are read, because the state of each
                                    // unselected coupon depends on which ones ended up selected.
                                    IsSelected(mCouponsData);// 优惠券选择单独处理
                                } else {
                                    id_fl_favour_method_sco.setVisibility(View.GONE);
                                }

                                // A dialog that is open when the reply arrives gets the new lists
                                // and refills itself.
                                if (mScoSelectCouponsDialog != null && mScoSelectCouponsDialog.isShowing()) {
                                    mScoSelectCouponsDialog.setData(mCouponDefault, mCouponsData, mOptimalOrderList, mOrderList);
                                    mScoSelectCouponsDialog.initFillData();
                                }

                                // 实付价格
                                if (!TextUtils.isEmpty(mPayPrice) && Float.parseFloat(mPayPrice) <= 0) {
                                    // A zero or negative amount to pay forces balance payment,
                                    // e.g. pay_price "0.00" parses to 0 and switches mPayMethod to
                                    // 2.
                                    typePay = ACCOUNT_TYPE;
                                    mPayMethod = 2;
                                    id_tv_payment_method_hint_sco.setText("余额支付");
                                }

                                // Labels are built from the raw strings, e.g. num "3" shows as "共
                                // 3 件".
                                id_tv_all_price_sco.setText("¥ " + allPrice);// 商品总计
                                id_tv_postage_sco.setText("+¥ " + postage);// 邮费
                                id_tv_num_sco.setText("共 " + num + " 件");// 已选商品
                                id_tv_pay_price_sco.setText("合计 ￥" + mPayPrice);// 合计
                                id_tv_bottom_pay_price_sco.setText(mPayPrice);

                            } catch (JSONException | IOException e) {
                                // A malformed reply or a read failure is only printed. Views
                                // updated before the failure keep their new values.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /*--   优惠券数据  --*/
    private void IsSelected(List<ShoppingCoupons> couponsData) {
        // Counts coupons already in state 1. If any exist, setCouponsType classifies the rest
        // against them; otherwise setToBeSelected puts every coupon in state 4 and gives it a
        // default sku.
        int type = 0;
        for (int i = 0; i < couponsData.size(); i++) {
            if (couponsData.get(i).getType() == 1)
                type++;
        }
        if (type > 0)
            setCouponsType(mCouponsData);// 优惠券设置类型值
        else
            setToBeSelected(mCouponsData);// 如果都没选中， 则添加默认数据
    }

    /*--   没有选中（默认）都未选择状态  --*/
    private void setToBeSelected(List<ShoppingCoupons> mCouponsData) {
        // Marks every coupon as selectable but unselected, then picks the sku each one applies to.
        for (int i = 0; i < mCouponsData.size(); i++) {
            mCouponsData.get(i).setType(4);
            initializationCoupons(mCouponsData.get(i), mCouponsData.get(i).getGoodsData());
        }
    }

    /*--   初始化优惠券对应商品  --*/
    private void initializationCoupons(ShoppingCoupons shoppingCoupons, List<ShoppingCoupons.Goods> mGoodsData) {
        // With one goods entry that sku is used. With several, the last entry whose come_default
        // is 1 wins because the loop does not stop, and if none has it the coupon's sku is left
        // unchanged.
        if (mGoodsData.size() == 1) {// 只含有一个商品
            shoppingCoupons.setSku_id(mGoodsData.get(0).getSku_id());// 当前优惠券sku_id
        } else {
            for (int i = 0; i < mGoodsData.size(); i++) {
                int come_default = mGoodsData.get(i).getCome_default();
                if (come_default == 1) {// 默认选中
                    shoppingCoupons.setSku_id(mGoodsData.get(i).getSku_id());// sku_id
                }
            }
        }
    }

    /*--   优惠券订单开始处理  --*/
    private boolean setSelected(List<ShoppingCoupons.Goods> goodsList, String id) {
        // Walks the coupon's goods in order and acts on the first entry marked select 1. When
        // mCouponDefault is 1, that entry must also have default 1, and only then does addCoupon
        // write the coupon into mOptimalOrderList. Example: goods [{select 1, default 0}, {select
        // 1, default 1, sku B}] with mCouponDefault 1 skips the first entry and applies the coupon
        // to B. Returns false if no entry qualifies.
        for (int i = 0; i < goodsList.size(); i++) {
            int select = goodsList.get(i).getSelect();// 选中情况
            int goods = goodsList.get(i).getGoods_default();// 默认
            String sku_id = goodsList.get(i).getSku_id();// sku_id
            if (mCouponDefault == 1) {
                if (select == 1) {
                    if (goods == 1) {
                        // 商品一对一添加优惠券
                        couponRelatedProducts(sku_id, id);
                        addCoupon(sku_id, id);
                        return true;
                    }
                }
            } else {
                if (select == 1) {
                    // 商品一对一添加优惠券
                    couponRelatedProducts(sku_id, id);
                    return true;
                }
            }
        }
        return false;
    }

    /*--   自动最优优惠券  --*/
    private void addCoupon(String sku_id, String id) {
        // Writes the coupon id onto every optimal entry with this sku, replacing any id already
        // there. couponRelatedProducts, by contrast, only fills entries still at "0".
        for (int i = 0; i < mOptimalOrderList.size(); i++) {
            String optimalId = mOptimalOrderList.get(i).getSku_id();// sku_id
            if (optimalId.equals(sku_id)) {
                mOptimalOrderList.get(i).setCoupon_id(id);
            }
        }
    }

    /*--   优惠券设置类型值  --*/
    private void setCouponsType(List<ShoppingCoupons> mCouponsData) {
        // A coupon in state 1 is left untouched. A coupon whose goods are all taken by other
        // coupons becomes 3. Otherwise an order-wide coupon becomes 4, and a goods-limited coupon
        // becomes 2 when any goods-limited coupon is already selected, else 4.
        for (int i = 0; i < mCouponsData.size(); i++) {
            int type = mCouponsData.get(i).getType();// 选中状态
            if (type == 1) {
            } else {
                boolean result = GoodsIsNext(mCouponsData.get(i), mCouponsData.get(i).getGoodsData());// 多商品Is NEXT
                if (result) {
                    mCouponsData.get(i).setType(3);// 不可选择状态
                } else {
                    int come = mCouponsData.get(i).getCome();// 1 订单满减，2 限定商品优惠券
                    if (come == 1) {
                        mCouponsData.get(i).setType(4);// 可选但未选中状态
                    } else {// ==2
                        // couponComeIs2 scans the whole list, so within one pass the result is the
                        // same for every coupon.
                        boolean exist = couponComeIs2(mCouponsData);
                        if (exist) {
                            mCouponsData.get(i).setType(2);// 可选但无足够商品
                        } else {
                            mCouponsData.get(i).setType(4);// 可选但未选中状态
                        }
                    }
                }
            }
        }
    }

    /*--   限定商品优惠券是否存在  --*/
    private boolean couponComeIs2(List<ShoppingCoupons> mCouponsData) {
        for (int i = 0; i < mCouponsData.size(); i++) {
            int come = mCouponsData.get(i).getCome();
            int type = mCouponsData.get(i).getType();
            if (come == 2 && type == 1) {
                return true;
            }
        }
        return false;
    }

    /*--   多商品Is NEXT  --*/
    private boolean GoodsIsNext(ShoppingCoupons shoppingCoupons, List<ShoppingCoupons.Goods> goodsList) {
        // Counts the coupon's goods whose sku already carries a coupon in mOrderList, and records
        // the first sku that does not as the coupon's sku. Example: with goods A and B, where A
        // holds coupon 7 and B is still "0", the count is 1 of 2, the sku is set to B and the
        // result is false. If both were taken it returns true and leaves the sku as it was.
        int is_next = 0;
        boolean is_1 = true;
        for (int i = 0; i < goodsList.size(); i++) {
            String order_sku_id = goodsList.get(i).getSku_id();// 优惠券下单品id
            boolean is_order = OrderIsIncluded(order_sku_id);// 是否找到 true 找到
            if (is_order) {
                is_next += 1;
            } else {
                if (is_1) {
                    is_1 = false;
                    shoppingCoupons.setSku_id(goodsList.get(i).getSku_id());// 当前优惠券sku_id
                }
            }
        }
        return is_next == goodsList.size();
    }

    /*--   优惠券下单品id是否在商品订单中找到  --*/
    private boolean OrderIsIncluded(String order_sku_id) {
        // An item counts only when its sku matches and its coupon_id is not "0"; items of that sku
        // without a coupon are ignored.
        for (int j = 0; j < mOrderList.size(); j++) {
            String sku_id = mOrderList.get(j).getSku_id();// order_sku_id
            String coupon_id = mOrderList.get(j).getCoupon_id();// 优惠券id
            if (sku_id.equals(order_sku_id) && !coupon_id.equals("0")) {
                return true;
            }
        }
        return false;
    }

    /*--   商品一对一添加优惠券  --*/
    private void couponRelatedProducts(String sku_id, String id) {
        // Gives the coupon to every item with this sku whose coupon_id is still "0". Items already
        // holding a coupon keep it, so the first coupon processed claims the item.
        for (int j = 0; j < mOrderList.size(); j++) {
            String coupon_id = mOrderList.get(j).getCoupon_id();// 优惠券id
            String skuId = mOrderList.get(j).getSku_id();// sku_id
            if (coupon_id.equals("0")) {
                if (skuId.equals(sku_id)) {
                    mOrderList.get(j).setCoupon_id(id);// 初始数据 单独一个商品
                }
            }
        }
    }

    public void initSubmitOrder() {
        // The remark text is sent as remarks and may be empty.
        String data = id_et_remarks_sco.getText().toString();// 备注信息
        String pay_method = null;// 支付方式
        // Repeats the zero-price check from the confirm reply in case the method was changed to
        // WeChat or POS afterwards; balance payment is then forced.
        if (!TextUtils.isEmpty(mPayPrice) && Float.parseFloat(mPayPrice) <= 0 && mPayMethod != 2) {
            typePay = ACCOUNT_TYPE;
            mPayMethod = 2;
            id_tv_payment_method_hint_sco.setText("余额支付");
        }
        // For POS, "pos" is sent here while typePay holds I_PAY_NOW. Any other mPayMethod value
        // leaves pay_method null.
        switch (mPayMethod) {
            case 1:
                pay_method = "wxpay";
                break;
            case 2:
                pay_method = "account";
                break;
            case 3:
                pay_method = "pos";
                break;
            default:
                break;
        }
        // An empty mAddressId, set when the confirm reply had no address, stops submission with a
        // toast. The initial "0" is not empty and passes this check.
        if (TextUtils.isEmpty(mAddressId)) {
            ToastUtil.showCustomToast(this, "请添加收货地址后提交", getResources().getColor(R.color.toast_color_error));
        } else {
            // The goods data is mOptimalOrderList, not mOrderList, so the item-to-coupon links
            // sent with the order are the ones addCoupon wrote.
            String goodsString = new Gson().toJson(mOptimalOrderList);
            // A stored live id, when present, is added as live_id.
            String live_id = SharedPreferencesUtil.getLiveId(this);
            LogUtils.e("ORDER_LOG", "data---" + goodsString);
            LogUtils.e("ORDER_LOG", "coupon_id---" + mSubmitCouponId);

            Map<String, Object> map = new HashMap<>();
            map.put("data", goodsString);
            map.put("addr_id", mAddressId);// 地址id
            map.put("coupon_id", mSubmitCouponId);// 最优的优惠券id
            map.put("source", "android");
            map.put("remarks", data);// 订单备注
            map.put("pay_method", pay_method);// 支付方式
            if (!TextUtils.isEmpty(live_id))
                map.put("live_id", live_id);// 商城直播id
            // As with confirm, no request is made without a token, and the user gets no message.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
                new Novate.Builder(this)
                        .addParameters(map)
                        .baseUrl(RequestPath.SERVER_PATH_I)
                        .addHeader(AppUtils.getHeader(ShoppingConfirmOrderActivity.this))
                        .addCache(false).addLog(false).build()
                        .post("/api/api/good/order/pay/" + SharedPreferencesUtil.getMechanismId(this), map,
                                new MyBaseSubscriber<ResponseBody>(ShoppingConfirmOrderActivity.this) {
                                    @Override
                                    public void onError(com.tamic.novate.Throwable e) {
                                        // Errors are only logged: no toast is shown and the screen
                                        // stays open.
                                        LogUtils.e("ORDER_LOG", "--  提交订单---onError" + e.getCode());
                                    }

                                    @Override
                                    public void onNext(ResponseBody responseBody) {
                                        try {
                                            String data = new String(responseBody.bytes());
                                            LogUtils.e("--  提交订单---onNext" + data);
                                            JSONObject jsonObject = new JSONObject(data);
                                            int code = jsonObject.getInt("code");
                                            if (code == 200) {
                                                JSONObject object = jsonObject.getJSONObject("data");

                                                // Kept for the payment step and the finish calls.
                                                // The wx_config_id saved next becomes config_id in
                                                // initPayShopping, so it must be stored before that
                                                // call.
                                                mOrderSn = object.getString("order_sn");
                                                // 保存所选择的支付方式的商城微信id
                                                SharedPreferencesUtil.setMechanismWeChatId(ShoppingConfirmOrderActivity.this, "" + object.getInt("wx_config_id"));

                                                // POS 机 支付
                                                if (typePay.equals(I_PAY_NOW)) {
                                                    // POS payment is handed to PosMachinePayDialog with
                                                    // the order number. WeChat and balance both continue
                                                    // in initPayShopping.
                                                    PosMachinePayDialog payDialog = new PosMachinePayDialog(ShoppingConfirmOrderActivity.this, ShoppingConfirmOrderActivity.this, 25, mOrderSn);
                                                    payDialog.builder().show();
                                                } else {
                                                    // 微信余额
                                                    initPayShopping(mOrderSn);
                                                }

                                            } else {
                                                // The failure message is shown and the screen stays
                                                // open.
                                                String message = jsonObject.getString("msg");
                                                ToastUtil.showCustomToast(ShoppingConfirmOrderActivity.this, message,
                                                        getResources().getColor(R.color.toast_color_correct));
                                            }
                                        } catch (JSONException | IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
            }
        }
    }

    /* 支付订单生成 */
    private void initPayShopping(String order_sn) {
        // AppUtils.initProtocolsSign runs only when AppUtils.treatyId is set, before the payment
        // request is built.
        if (!TextUtils.isEmpty(AppUtils.treatyId)) {
            AppUtils.initProtocolsSign(this);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", order_sn);
        map.put("type", "good");
        map.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(this));// 站点id
        map.put("trade_type", "APP");// 交易类型
        map.put("source", "Android");// 来源
        map.put("pay_type", typePay);// 支付方式

        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(ShoppingConfirmOrderActivity.this, true))) {
            // This call uses RequestPath.SERVER_PATH, while the confirm and order requests use
            // SERVER_PATH_I.
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(ShoppingConfirmOrderActivity.this))
                    .addCache(false).addLog(false).build();

            novate.post("/v1/ucentor/pays/pay", map, new MyBaseSubscriber<ResponseBody>(ShoppingConfirmOrderActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    // On failure the screen closes, AppUtils.shopPayFinish gets the order number,
                    // and any progress dialog still shown is dismissed.
                    onBackPressed();
                    AppUtils.shopPayFinish(ShoppingConfirmOrderActivity.this, mOrderSn);

                    if (ProgressDialog.getInstance().isDialogShowing())
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String data = new String(responseBody.bytes());
                        LogUtils.e("ORDER_LOG", "----拉起微信支付---" + data);
                        JSONObject jsonObject = new JSONObject(data);
                        int code = jsonObject.getInt("code");
                        // The progress dialog is dismissed before the code is checked, so it
                        // closes on both success and failure codes.
                        if (ProgressDialog.getInstance().isDialogShowing())
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                        if (code == 200) {
                            JSONObject wx = jsonObject.getJSONObject("data");
                            // AppUtils.goods_id is set to the order number before the payment
                            // starts.
                            AppUtils.goods_id = mOrderSn;
                            // Only WeChat and balance are handled. I_PAY_NOW never reaches this
                            // request, because POS goes to its dialog in initSubmitOrder.
                            switch (typePay) {
                                case WECHAT_TYPE:// 微信支付
                                    // The six fields of the reply's data are copied one to one
                                    // into WechatPay before WX_Pay.pay is called with "18".
                                    WechatPay wxData = new WechatPay();
                                    wxData.setAppid(wx.getString("appid"));
                                    wxData.setPartnerid(wx.getString("partnerid"));
                                    wxData.setPrepayid(wx.getString("prepayid"));
                                    wxData.setNoncestr(wx.getString("noncestr"));
                                    wxData.setTimestamp(wx.getString("timestamp"));
                                    wxData.setSign(wx.getString("sign"));
                                    WX_Pay wx_pay = new WX_Pay(ShoppingConfirmOrderActivity.this);
                                    wx_pay.pay(wxData, "18");
                                    break;
                                case ACCOUNT_TYPE:// 余额支付
                                    // Balance payment finishes within this reply: the screen
                                    // closes, initStatusPromote runs with goods_physical, and a
                                    // success toast is shown.
                                    onBackPressed();
                                    AppUtils.initStatusPromote(ShoppingConfirmOrderActivity.this, "goods_physical", "0");
                                    ToastUtil.showCustomToast(ShoppingConfirmOrderActivity.this,
                                            "商品购买成功", getResources().getColor(R.color.toast_color_correct));
                                    break;
                            }
                        } else {
                            // Failure codes here read the text from message, not msg as the other
                            // two endpoints do. The screen then closes and shopPayFinish runs.
                            String message = jsonObject.getString("message");
                            ToastUtil.showCustomToast(ShoppingConfirmOrderActivity.this, message, getResources().getColor(R.color.toast_color_error));
                            onBackPressed();
                            AppUtils.shopPayFinish(ShoppingConfirmOrderActivity.this, mOrderSn);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /*--   订单填写地址回调  --*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shoppingAddressEvent(ShoppingAddressEvent1 event) {
        LogUtils.e("ORDER_LOG", "地址id---" + event.getAddress_id());
        // Any address event replaces mAddressId and reruns confirmation without a spinner. The
        // cart data, coupon id and coupon-default flag from earlier are kept.
        mAddressId = event.getAddress_id();
        postOrderConfirm(null);
    }

    /*--   购物微信支付回调  --*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShoppingPayEvent(ShoppingPayEvent event) {
        LogUtils.e("ORDER_LOG", "微信支付----" + event.getPay_type());
        // Whatever pay type the event carries, the screen closes and shopPayFinish runs for
        // mOrderSn.
        onBackPressed();
        AppUtils.shopPayFinish(this, mOrderSn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription made in initView, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
