/*
 * Shows a bottom-anchored purchase sheet that fetches one product's price breakdown and hands the
 * buy action back to whichever promotion screen opened it. The constructor stores the goods type
 * and id. builder() inflates the layout, creates the Dialog and starts the price request. The
 * request's success callback fills the price labels, the coupon row and one row per upgrade
 * deduction via initPayMoneyDetail. builder() must run before show, dismiss, isShowing or the
 * setters, because each of these uses the dialog field that builder() assigns.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.find.MechanismPromotionalActivity;
import com.obmetec.view.find.MechanismPromotionalEdition2Activity;
import com.obmetec.view.find.MechanismPromotionalEdition3Activity;
import com.obmetec.view.find.PromotionOfAgencyEquityActivity;
import com.obmetec.view.find.bean.PayMoney;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayMoneyDetailedDialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Goods type and id are placed directly into the price request path as
     * /goods/price/{type}/{id}.
     */
    private String mGoodsType;
    private String mGoodsId;
    private ImageView id_iv_close_pmd;
    private TextView id_tv_close_pmd;
    private TextView id_tv_max_discount_price_pmd;
    private TextView id_tv_full_price_pmd;
    private TextView id_tv_true_price_pmd;
    private TextView id_tv_join_now_pmd;
    private TextView id_tv_coupon_price_pmd;
    private FrameLayout id_fl_price_difference_pmd;
    private LinearLayout id_ll_upgrade_discount;
    private FrameLayout id_fl_coupon_price;
    private TextView id_tv_btn_full_price_pmd;
    /**
     * Assigned only in builder(); null until then.
     */
    private Dialog dialog;

    public PayMoneyDetailedDialog(Context context, String goodsType, String goodsId) {
        this.mContext = context;
        mGoodsType = goodsType;
        mGoodsId = goodsId;
    }

    /**
     * Returns this, so callers can chain builder() with setCancelable or setCanceledOnTouchOutside
     * and then show().
     */
    public PayMoneyDetailedDialog builder() {
        // Inflated with a null parent, so the root view's layout params come from the dialog
        // window sizing below rather than from a container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_money_detailed_dialog, null);
        id_iv_close_pmd = view.findViewById(R.id.id_iv_close_pmd);
        id_tv_full_price_pmd = view.findViewById(R.id.id_tv_full_price_pmd);
        id_tv_coupon_price_pmd = view.findViewById(R.id.id_tv_coupon_price_pmd);
        id_tv_max_discount_price_pmd = view.findViewById(R.id.id_tv_max_discount_price_pmd);
        id_tv_true_price_pmd = view.findViewById(R.id.id_tv_true_price_pmd);
        id_tv_btn_full_price_pmd = view.findViewById(R.id.id_tv_btn_full_price_pmd);
        id_tv_close_pmd = view.findViewById(R.id.id_tv_close_pmd);
        id_tv_join_now_pmd = view.findViewById(R.id.id_tv_join_now_pmd);
        id_fl_price_difference_pmd = view.findViewById(R.id.id_fl_price_difference_pmd);
        id_ll_upgrade_discount = view.findViewById(R.id.id_ll_upgrade_discount);
        id_fl_coupon_price = view.findViewById(R.id.id_fl_coupon_price);
        // The price-difference frame is made visible on every build, whatever the response later
        // contains.
        id_fl_price_difference_pmd.setVisibility(View.VISIBLE);
        // Strikes through the button-area label, which later shows the full price with the "原价:￥"
        // prefix.
        id_tv_btn_full_price_pmd.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
        id_iv_close_pmd.setOnClickListener(this);
        id_tv_close_pmd.setOnClickListener(this);
        id_tv_join_now_pmd.setOnClickListener(this);

        dialog = new Dialog(mContext, R.style.LiveDialogStyle1);
        dialog.setContentView(view);
        // Starts non-cancelable, so the back key does not close the sheet unless a caller
        // re-enables it with setCancelable(true); the close icon and close text still dismiss it.
        dialog.setCancelable(false);

        // The request starts here, after every view field is bound, because the asynchronous
        // callback writes into those fields. The reply can arrive before or after show().
        initGoodsPrice();

        // The window is sized after setContentView so the attributes apply to the created window:
        // full display width, anchored to the bottom edge.
        Window window = dialog.getWindow();
        if (window != null) {
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = d.getWidth();//宽度设置为屏幕
            p.gravity = Gravity.BOTTOM;//靠下
            window.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // Taps on the close icon and the close text fall through to the same dismiss.
        switch (view.getId()) {
            case R.id.id_iv_close_pmd://关闭图标
            case R.id.id_tv_close_pmd://关闭按钮
                dialog.dismiss();
                break;
            case R.id.id_tv_join_now_pmd://立即购买
                // These host checks are independent ifs, so an activity type that matches none of
                // them gets no pay call, but the sheet is still dismissed below.
                if (mContext instanceof MechanismPromotionalEdition2Activity) {
                    ((MechanismPromotionalEdition2Activity) mContext).initPay();
                }
                if (mContext instanceof MechanismPromotionalActivity) {
                    ((MechanismPromotionalActivity) mContext).initPay();
                }
                if (mContext instanceof PromotionOfAgencyEquityActivity) {
                    ((PromotionOfAgencyEquityActivity) mContext).initPay();
                }
                if (mContext instanceof MechanismPromotionalEdition3Activity) {
                    //判断PromotionalEdition3PayDialog是否有打开
                    if (PromotionalEdition3PayDialog.instance != null) {
                        PromotionalEdition3PayDialog.instance.initIntentPay();
                        PromotionalEdition3PayDialog.instance.dismiss();
                    } else {
                        ((MechanismPromotionalEdition3Activity) mContext).initOneGoPay();
                    }
                }
                // Runs after whichever pay call was chosen, so the purchase sheet always closes on
                // "join now".
                dialog.dismiss();
                break;
        }

    }


    /**
     * 获取商品价格
     */
    private void initGoodsPrice() {
        Map<String, Object> params = new HashMap<>();
        // Without a stored token no request is sent, and the layout keeps the values it was
        // inflated with.
        String token = SharedPreferencesUtil.getToken(mContext, true);
        if (!TextUtils.isEmpty(token)) {
            Novate novate = new Novate.Builder(mContext)
                    .addParameters(params)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(mContext))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // The params map is empty, so the only query value is version=2 in the path string.
            // Example: type "vip" and id "12" request /api/api/goods/price/vip/12?version=2.
            novate.get("/api/api/goods/price/" + mGoodsType + "/" + mGoodsId + "?version=2", params, new BaseSubscriber<ResponseBody>(mContext) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    // Failures are only logged; the labels keep their inflated defaults.
                    LogUtils.e("LIJIE", "--  商品价格---onError" + e.getCode());
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String s = new String(responseBody.bytes());
                        LogUtils.e("--  商品价格---onNext" + s);
                        JSONObject jsonObject = new JSONObject(s);
                        // Any code other than 200 leaves the UI untouched. A missing "code" or
                        // "data" key throws JSONException, which is caught below.
                        if (jsonObject.getInt("code") == 200) {
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            PayMoney payMoney = new PayMoney();
                            // optString returns an empty string for missing keys, so absent prices
                            // show as blank text rather than failing.
                            payMoney.setFull_price(dataJson.optString("full_price"));//原价
                            payMoney.setCoupon_price(dataJson.optString("coupon_price"));//优惠券
                            payMoney.setTrue_price(dataJson.optString("true_price"));//真实价格
                            payMoney.setMax_discount_price(dataJson.optString("max_discount_price"));//带单价格

                            JSONArray jsonArray = dataJson.optJSONArray("upgrade");
                            // Upgrade rows are rebuilt only when the array is present and
                            // non-empty.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                List<PayMoney> payMoneyList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                    PayMoney payMoney1 = new PayMoney();
                                    // Unlike the top-level fields, getString throws when type,
                                    // desc or price is missing. The catch then skips every label
                                    // update after this point, including the full and true prices.
                                    payMoney1.setType(jsonObject1.getString("type"));
                                    payMoney1.setDesc(jsonObject1.getString("desc"));
                                    payMoney1.setPrice(jsonObject1.getString("price"));
                                    payMoneyList.add(payMoney1);
                                }
                                initPayMoneyDetail(payMoneyList);
                            }

                            id_tv_full_price_pmd.setText(payMoney.getFull_price());

                            String coupon_price = payMoney.getCoupon_price();
                            // The coupon row is shown only for a positive number. "" and "abc" are
                            // hidden; "abc" first falls back to 0. "0.00" parses to 0 and is
                            // hidden, while "15" parses to 15 and shows the raw text "15".
                            if (!TextUtils.isEmpty(coupon_price)) {
                                float couponValue = 0;
                                try {
                                    couponValue = Float.parseFloat(coupon_price);
                                } catch (NumberFormatException e) {
                                    couponValue = 0;
                                }
                                if (couponValue > 0) {
                                    id_fl_coupon_price.setVisibility(View.VISIBLE);
                                    id_tv_coupon_price_pmd.setText(coupon_price);
                                } else {
                                    id_fl_coupon_price.setVisibility(View.GONE);
                                }
                            } else {
                                id_fl_coupon_price.setVisibility(View.GONE);
                            }

                            id_tv_max_discount_price_pmd.setText(payMoney.getMax_discount_price());
                            // The true price is shown with a ￥ prefix, for example "99" becomes
                            // "￥99"; the max-discount label shows the raw string.
                            id_tv_true_price_pmd.setText("￥" + payMoney.getTrue_price());
                            id_tv_btn_full_price_pmd.setText("原价:￥" + payMoney.getFull_price());
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 升级抵扣详情
     */
    private void initPayMoneyDetail(List<PayMoney> payMoneyList) {
        // Clearing first means a repeated call replaces the upgrade rows instead of appending a
        // second set.
        id_ll_upgrade_discount.removeAllViews();
        for (int i = 0; i < payMoneyList.size(); i++) {
            FrameLayout payMoneyDetailFrameLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.item_pay_money_detail, null);
            TextView id_tv_upgrade_name_pmd = payMoneyDetailFrameLayout.findViewById(R.id.id_tv_upgrade_name_pmd);
            TextView id_tv_upgrade_price_pmd = payMoneyDetailFrameLayout.findViewById(R.id.id_tv_upgrade_price_pmd);

            String desc = payMoneyList.get(i).getDesc();
            String price = payMoneyList.get(i).getPrice();
            // Each row shows the item's desc with the fixed suffix "抵扣" on the left and its raw
            // price string on the right, in the list's order.
            id_tv_upgrade_name_pmd.setText(desc + "抵扣");
            id_tv_upgrade_price_pmd.setText(price);

            id_ll_upgrade_discount.addView(payMoneyDetailFrameLayout);
        }
    }

    /**
     * Overrides the non-cancelable default that builder() sets; must be called after builder().
     */
    public PayMoneyDetailedDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PayMoneyDetailedDialog setCanceledOnTouchOutside(boolean cancel) {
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
