/*
 * Shows the payment page for an activity, works out the payable amount, and drives ordering and
 * payment requests. The "type" extra picks one of two modes. With type 1 an order number already
 * exists, so payment starts straight from mOrderSn. Any other value first posts a new order
 * through initEventsSubmit. Its response then leads to initPayEvents, the balance confirmation
 * popup, the POS dialog, initAnotherPayment or the partial-payment screen. mPrice holds the
 * current payable amount as text; initData, initCouponPrice and the order flow rewrite it, and
 * clicks and requests read it. mCId, integral, typePay, batch and order_type carry the user's
 * choices into the request parameters.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.bean.WechatPay;
import com.obmetec.https.RequestPath;
import com.obmetec.simcpux.WX_Pay;
import com.obmetec.util.AppUtils;
import com.obmetec.util.FinishActivityManager;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.PosMachinePayDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.adapter.OrderCouponAdapter;
import com.obmetec.view.find.bean.IntegralDeduction;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.find.bean.TeacherEvents;
import com.obmetec.view.personal.PartialDetailedActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 活动支付详情页
 * </pre>
 */
public class EventsDetailsPayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_rl_wxpay_edp)
    FrameLayout wxPay;
    @BindView(R.id.id_iv_wechat_state_edp)
    ImageView id_iv_wechat_state_edp;
    @BindView(R.id.id_btn_events_payment_edp)
    Button id_btn_events_payment_edp;

    /**
     * Payment method sent as pay_type; it holds one of the four type constants below. Option taps,
     * the pay button and the order response overwrite it, and it starts as WeChat.
     */
    private String typePay = "wxpay";
    private static final String WECHAT_TYPE = "wxpay";
    private static final String ACCOUNT_TYPE = "account";
    private static final String I_PAY_NOW = "ipaynow";
    private static final String ANOTHER_TYPE = "another";
    /**
     * String flags sent to the order endpoint. Every payment-option tap resets both to "0", except
     * the pay-by-another option, which sets order_type to "1".
     */
    private String batch = "0";
    private String order_type = "0"; //是否代付,0:否，1:是
    private static final String BATCH_TYPE = "batch";
    /**
     * Records whether the partial-pay text was visible when pay-by-another was chosen, so isBatch
     * can put it back; it stays null until that option is tapped.
     */
    private String flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_events_details_pay;
    }

    @BindView(R.id.id_rl_balance_edp)
    FrameLayout balancePay;
    @BindView(R.id.tv_events_name_edp)
    TextView videoName;
    @BindView(R.id.id_riv_cover_edp)
    RoundImageView id_riv_cover_edp;
    @BindView(R.id.id_tv_normal_price_edp)
    TextView id_tv_normal_price_edp;
    @BindView(R.id.id_tv_balance_edp)
    TextView id_tv_balance_edp;
    @BindView(R.id.id_rrv_use_coupon_edp)
    RecyclerView id_rrv_use_coupon_edp;
    @BindView(R.id.id_ll_order_coupon_edp)
    LinearLayout id_ll_order_coupon_edp;
    @BindView(R.id.id_ch_selected_integral)
    CheckBox id_ch_selected_integral;
    @BindView(R.id.id_fl_integral_ev)
    FrameLayout id_fl_integral_ev;
    @BindView(R.id.id_tv_integral_name_ev)
    TextView id_tv_integral_name_ev;
    @BindView(R.id.id_tv_integral_desc_ev)
    TextView id_tv_integral_desc_ev;
    @BindView(R.id.id_id_discount_price_edp)
    TextView id_id_discount_price_edp;
    @BindView(R.id.id_id_order_price_edp)
    TextView id_id_order_price_edp;
    @BindView(R.id.id_fl_pos_mechine_edp)
    FrameLayout id_fl_pos_mechine_edp;

    /**
     * Copied from the "type" extra: 1 means pay for the existing order mOrderSn, any other value
     * means a new order is created first.
     */
    private int type;
    private String form_ids;
    private String events_num;
    private String money;
    private String mActivityId;
    private String mTimeId;
    /**
     * Current payable amount as text; it may be empty, "0.00" for free entry, or a float string
     * such as "120.0".
     */
    private String mPrice;
    private String mTeacherId;
    /**
     * Price before any coupon; initCouponPrice restarts from it on every call so that coupons
     * never stack. Only the is_charge "1" branch of initData assigns it.
     */
    private String mOriginalPrice;
    private String mIsCharge;//是否为付费活动，0：无费活动，1：付费活动
    private String mClass_id;//选择课次的id
    private String mCost_price, mGiveOrderSn;
    @BindView(R.id.id_tv_events_cost)
    TextView id_tv_events_cost;
    @BindView(R.id.id_ib_back_edp)
    ImageButton id_ib_back_edp;
    @BindView(R.id.id_tv_events_price_edp)
    TextView id_tv_events_price_edp;
    private String mOrderSn;
    @BindView(R.id.id_fl_partially_repay_edp)
    FrameLayout id_fl_partially_repay_edp;
    private PopupWindow balancePop;
    /**
     * Coupon list handed to AppUtils.initOrderCoupon together with the RecyclerView; item clicks
     * and selectCouponId change the checked flag of its entries.
     */
    private final List<OwnCoupon> mDatas = new ArrayList<>();
    @BindView(R.id.id_iv_partially_state_edp)
    ImageView id_iv_partially_state_edp;
    @BindView(R.id.id_iv_balance_state_edp)
    ImageView id_iv_balance_state_edp;
    @BindView(R.id.id_iv_pos_mechine_state_edp)
    ImageView id_iv_pos_mechine_state_edp;
    /**
     * Chosen coupon id: "0" at start, the coupon's id when one is picked, and "" after
     * deselection; initEventsSubmit turns "" back into "0" before sending.
     */
    private String mCId = "0";
    /**
     * Position of the last clicked coupon; -2 matches no real position, so the first click always
     * takes the "different item" path.
     */
    private int mPos = -2;
    /**
     * Amount of the chosen coupon as text; initCouponPrice stores "0.00" here when nothing is
     * selected, and the points code adds it to the discount label.
     */
    private String coupon_price = "0";
    private double couponPrice;
    private String user_deduction;
    /**
     * Points value sent with the order: "0" when points are not used, otherwise user_integral.
     */
    private String integral = "0";
    /**
     * Whether initIntegralSetting should apply the points deduction. It starts true so points are
     * pre-checked on first load, and the points row tap updates it so a later recompute keeps the
     * user's choice.
     */
    private boolean isOneEnter = true;
    private String user_integral;
    @BindView(R.id.id_tv_partial_pay)
    TextView id_tv_partial_pay;
    private String is_relatives, relatives_id;

    private int is_deposit;//0未付诚意金，1已付诚意金
    /**
     * Static handle to the most recently created page, set in initListener.
     */
    public static EventsDetailsPayActivity instance;

    @Override
    public void initView() {
        // Listeners and wallet text are set up before initData reads the intent and prices.
        initListener();
        initData();
    }

    private void initListener() {
        instance = this;
        id_btn_events_payment_edp.setOnClickListener(this);
        id_ib_back_edp.setOnClickListener(this);
        wxPay.setOnClickListener(this);
        balancePay.setOnClickListener(this);
        id_fl_pos_mechine_edp.setOnClickListener(this);
        id_fl_integral_ev.setOnClickListener(this);
        id_tv_partial_pay.setOnClickListener(this);
        id_fl_partially_repay_edp.setOnClickListener(this);
        //设置TextView的删除线
        id_tv_normal_price_edp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The POS option is shown only when the stored flag equals "1".
        if (SharedPreferencesUtil.getHasPos(EventsDetailsPayActivity.this).equals("1")) {
            id_fl_pos_mechine_edp.setVisibility(View.VISIBLE);
        } else {
            id_fl_pos_mechine_edp.setVisibility(View.GONE);
        }
        // With no cached wallet string, the balance TextView is handed to AppUtils.initUserWallet;
        // otherwise the cached value is shown directly.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getWallet(EventsDetailsPayActivity.this))) {
            AppUtils.initUserWallet(EventsDetailsPayActivity.this, id_tv_balance_edp);
        } else {
            id_tv_balance_edp.setText("剩余: ￥" + SharedPreferencesUtil.getWallet(EventsDetailsPayActivity.this));
        }
    }

    /**
     * Reads the intent, fills the price views and sets mPrice according to the mode and the free,
     * paid and gift flags, then loads the cover and title.
     */
    private void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        is_deposit = intent.getIntExtra("is_deposit", 0);
        money = intent.getStringExtra("money");
        // Existing-order mode: the price is the "price" extra plus the "money" extra, built as a
        // float string, e.g. "100" and "20" give "120.0".
        if (type == 1) {
            mActivityId = intent.getStringExtra("product_id");
            mOrderSn = intent.getStringExtra("order_sn");
            mPrice = intent.getStringExtra("price");
            mPrice = "" + (Float.parseFloat(mPrice) + Float.parseFloat(money));

            String wx_config_id = intent.getStringExtra("wx_config_id");
            is_relatives = intent.getStringExtra("is_relatives");
            relatives_id = intent.getStringExtra("relatives_id");
            id_tv_events_price_edp.setText(mPrice);
            // The partial-pay state icon is greyed when there is nothing to pay, i.e. an empty or
            // non-positive price.
            if (TextUtils.isEmpty(mPrice) || Float.parseFloat(mPrice) <= 0f) {
                //复选框不可点击，灰色
                id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_select_icon);
            } else {
                id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_icon);
            }
            id_id_order_price_edp.setText("￥" + mPrice);
            // Stored so initPayEvents can send it as config_id for this existing order.
            SharedPreferencesUtil.setMechanismWeChatId(EventsDetailsPayActivity.this, wx_config_id);
            // In this mode the batch check gets the combined mPrice, while the new-order branch
            // passes the normal price instead.
            AppUtils.getIsProductBatch(EventsDetailsPayActivity.this, "activity", mActivityId, mPrice, id_tv_partial_pay, id_btn_events_payment_edp);
        } else {
            // New-order mode: all order inputs come from extras and are kept in fields for
            // initEventsSubmit.
            form_ids = intent.getStringExtra("form_ids");
            events_num = intent.getStringExtra("num");
            mTimeId = intent.getStringExtra("time_id");
            mActivityId = intent.getStringExtra("activity_id");
            String priceVip = intent.getStringExtra("vip_price");
            String priceNormal = intent.getStringExtra("normal_price");
            mTeacherId = intent.getStringExtra("teacher_id");
            mIsCharge = intent.getStringExtra("is_charge");
            int vipType = intent.getIntExtra("vip_type", 0);
            mClass_id = intent.getStringExtra("class_id");
            mCost_price = intent.getStringExtra("cost_price");
            String cost_name = intent.getStringExtra("cost_name");
            mGiveOrderSn = intent.getStringExtra("give_order_sn");

            is_relatives = intent.getStringExtra("is_relatives");
            relatives_id = intent.getStringExtra("relatives_id");
            //是否为赠送
            int is_give = intent.getIntExtra("is_give", 0);
            // Without a cost name the hint falls back to a generic cost label.
            if (TextUtils.isEmpty(cost_name)) {
                id_tv_events_cost.setText("成本费不可用优惠劵噢");
            } else {
                id_tv_events_cost.setText(cost_name + "不可用优惠劵噢");
            }

            // Free activity: a positive money amount becomes the price, shown without the currency
            // sign. Otherwise the label reads free entry and mPrice becomes "0.00".
            if (mIsCharge.equals("0")) {
                if (Float.parseFloat(money) > 0) {
                    id_id_order_price_edp.setText(money);
                    mPrice = money;
                    id_tv_events_price_edp.setText(mPrice);
                } else {
                    id_id_order_price_edp.setText("免费参加");
                    mPrice = "0.00";
                }
            }
            // Paid activity: is_give and vip_type pick the price, and money is added only when
            // is_give is 0 and the normal price is present. Example: vip 1, normal "200", vip
            // "150", money "20" gives a struck-through "￥220.0" and mPrice "170.0". A vip_type
            // other than 0 or 1 leaves mPrice as it was.
            if (mIsCharge.equals("1")) {
                if (is_give == 0) {
                    if (vipType == 0) {//非会员
                        id_tv_normal_price_edp.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(priceNormal)) {
                            id_tv_events_price_edp.setText("" + (Float.parseFloat(priceNormal) + Float.parseFloat(money)));
                            mOriginalPrice = "" + (Float.parseFloat(priceNormal) + Float.parseFloat(money));
                            mPrice = "" + (Float.parseFloat(priceNormal) + Float.parseFloat(money));
                        } else {
                            id_tv_events_price_edp.setText(priceNormal);
                            mOriginalPrice = priceNormal;
                            mPrice = priceNormal;
                        }
                    }
                    if (vipType == 1) {//会员
                        id_tv_normal_price_edp.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(priceNormal)) {
                            id_tv_normal_price_edp.setText("￥" + (Float.parseFloat(priceNormal) + Float.parseFloat(money)));
                            id_tv_events_price_edp.setText(String.valueOf(Float.parseFloat(priceVip) + Float.parseFloat(money)));
                            mOriginalPrice = "" + (Float.parseFloat(priceVip) + Float.parseFloat(money));
                            mPrice = String.valueOf(Float.parseFloat(priceVip) + Float.parseFloat(money));
                        } else {
                            id_tv_normal_price_edp.setText("￥" + priceNormal);
                            id_tv_events_price_edp.setText(priceVip);
                            mOriginalPrice = priceVip;
                            mPrice = priceVip;
                        }
                    }
                } else {//赠送观看权限
                    // Gift branch: prices are used as given, with money not added.
                    if (vipType == 0) {//非会员
                        id_tv_normal_price_edp.setVisibility(View.GONE);
                        id_tv_events_price_edp.setText(priceNormal);
                        mOriginalPrice = priceNormal;
                        mPrice = priceNormal;
                    }
                    if (vipType == 1) {//会员
                        id_tv_normal_price_edp.setVisibility(View.VISIBLE);
                        id_tv_normal_price_edp.setText("￥" + priceNormal);
                        id_tv_events_price_edp.setText(priceVip);
                        mOriginalPrice = priceVip;
                        mPrice = priceVip;
                    }
                }
                // For paid activities the order line shows the currency sign plus mPrice.
                id_id_order_price_edp.setText("￥" + mPrice);
            }

            if (TextUtils.isEmpty(mPrice) || Float.parseFloat(mPrice) <= 0f) {
                //复选框不可点击，灰色
                id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_select_icon);
            } else {
                id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_icon);
            }
            // Coupons are fetched only when there is no gift order, the price is positive and it
            // differs from money. For example, 120 against money 20 loads coupons, while 20
            // against 20 does not.
            if (TextUtils.isEmpty(mGiveOrderSn)) {//非赠送订单才获取优惠劵
                if (!TextUtils.isEmpty(mPrice) && Float.parseFloat(mPrice) > 0f && (Float.parseFloat(mPrice) != Float.parseFloat(money))) {
                    initPayUseCoupon();
                }
                AppUtils.getIsProductBatch(EventsDetailsPayActivity.this, "activity", mActivityId, priceNormal, id_tv_partial_pay, id_btn_events_payment_edp);
                // The pay-by-another row is passed to AppUtils.getIsPaymentAnother, only for
                // non-gift orders.
                AppUtils.getIsPaymentAnother(EventsDetailsPayActivity.this, "activity", id_fl_partially_repay_edp);
            } else {
                //隐藏优惠劵
                id_ll_order_coupon_edp.setVisibility(View.GONE);
            }
        }

        String cover = intent.getStringExtra("cover");
        String title = intent.getStringExtra("title");

        // Cover is loaded without disk caching and resized to 160 by 90 pixels.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(160, 90);
        Glide.with(EventsDetailsPayActivity.this)
                .load(cover)
                .apply(options)
                .into(id_riv_cover_edp);
        videoName.setText(title);
    }

    /**
     * 活动支付使用优惠劵
     */
    private void initPayUseCoupon() {
        // Sets up the coupon list, a single-selection click handler and a load listener; every
        // change ends in initCouponPrice or a new points deduction request.
        LinearLayoutManager manager = new LinearLayoutManager(EventsDetailsPayActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        id_rrv_use_coupon_edp.setLayoutManager(manager);

        AppUtils appUtils = new AppUtils();
        // The product path carries the class id as a query, e.g. activity "12" and class "3" give
        // "12?activity_class_id=3".
        OrderCouponAdapter mAdapter = appUtils.initOrderCoupon(EventsDetailsPayActivity.this, "3", mActivityId + ("?activity_class_id=" + mClass_id), mDatas, id_rrv_use_coupon_edp, id_ll_order_coupon_edp);

        mAdapter.setOnItemClickListener((view, position) -> {
            boolean pos = mDatas.get(position).isChecked();
            String price = "0.00";
            // Same item clicked again: only its own flag is flipped, and the id and price follow
            // the new state.
            if (mPos == position) {//判断是否是上次点击的item
                if (pos) {//上次已经选中
                    mDatas.get(position).setChecked(false);
                    mCId = "";
                } else {
                    mDatas.get(position).setChecked(true);
                    mCId = mDatas.get(position).getId();
                    price = mDatas.get(position).getPrice();
                }
            } else {
                // Different item: selectCouponId updates this entry and the others, then mCId and
                // price follow the new state.
                if (pos) {//上次已经选中
                    mDatas.get(position).setChecked(false);
                    //复选框单选的逻辑
                    selectCouponId(mDatas.get(position), false);
                    mCId = "";
                } else {
                    mDatas.get(position).setChecked(true);
                    //复选框单选的逻辑
                    selectCouponId(mDatas.get(position), true);
                    mCId = mDatas.get(position).getId();
                    price = mDatas.get(position).getPrice();
                }
            }
            // mPos is updated before redrawing so that the next click can tell whether the same
            // item was hit; the price is then recomputed, with "0.00" when nothing is selected.
            mPos = position;
            mAdapter.notifyDataSetChanged();
            initCouponPrice(price);
        });
        // Runs through appUtils's listener. With coupons present, the first one's id and price are
        // applied as the default. With none, a points deduction is requested on the price above
        // money, e.g. "120.0" minus "20" gives "100.0", and anything not above money gives "0".
        appUtils.setOnListener(() -> {
            if (mDatas.size() > 0) {
                mCId = mDatas.get(0).getId();//默认选中第一张优惠券
                mPos = 0;
                initCouponPrice(mDatas.get(0).getPrice());
            } else {
                String price;
                if (TextUtils.isEmpty(mPrice)) {
                    price = "0";
                } else if (Float.parseFloat(mPrice) > Float.parseFloat(money)) {
                    price = String.valueOf(Float.parseFloat(mPrice) - Float.parseFloat(money));
                } else {
                    price = "0";
                }
                AppUtils.initIntegralDeduction(EventsDetailsPayActivity.this, price);
            }
        });
    }

    /**
     * 计算优惠劵价格
     */
    private void initCouponPrice(String price) {
        // Applies a coupon amount to the price before any coupon and refreshes the order total,
        // the discount text, the cost hint and the points deduction base.
        mPrice = mOriginalPrice;
        coupon_price = price;
        if (TextUtils.isEmpty(mCId)) {
            mPrice = mOriginalPrice;
            id_id_discount_price_edp.setVisibility(View.GONE);
            id_tv_events_cost.setVisibility(View.GONE);
        } else {
            mPrice = mOriginalPrice;
            id_id_discount_price_edp.setVisibility(View.VISIBLE);
            id_id_discount_price_edp.setText("已优惠￥" + price);
            // The coupon only reduces the part above the cost fee and money. Example: original
            // 120, cost 30, money 20 gives 70 coupon-able. A coupon of 50 gives "70.00". A coupon
            // of 80 exceeds 70, so the price becomes 20 + 30 = "50.00" and the cost hint appears
            // because the cost is positive.
            double cost_price = Double.parseDouble(mCost_price);
            double priceFloat = TextUtils.isEmpty(mPrice) ? 0 : Double.parseDouble(mPrice);
            double coupon_float = Double.parseDouble(price);
            double eventFloat = TextUtils.isEmpty(money) ? 0f : Float.parseFloat(money);
            double result = priceFloat - cost_price - eventFloat;
            if (coupon_float <= result) {//优惠劵金额不超过总价减去成本费和活动费用
                mPrice = String.format("%.2f", result - coupon_float + cost_price + eventFloat);
                //隐藏成本费不可用优惠劵的提示文案
                id_tv_events_cost.setVisibility(View.GONE);
            } else {//大于,则不免费参加并提示成本费不可用优惠劵
                mPrice = String.format("%.2f", eventFloat + cost_price);
                if (cost_price > 0) {
                    id_tv_events_cost.setVisibility(View.VISIBLE);
                }
            }
        }
        // An empty price shows the free-entry label instead of an amount.
        if (TextUtils.isEmpty(mPrice)) {
            id_id_order_price_edp.setText("免费参加");
        } else {
            id_id_order_price_edp.setText("￥" + mPrice);
        }
        // Points apply only to the part above money, the same base the load listener uses; e.g.
        // "70.00" with money "20" gives "50.0".
        String deductionPrice;
        if (TextUtils.isEmpty(mPrice)) {
            deductionPrice = "0";
        } else if (Float.parseFloat(mPrice) > Float.parseFloat(money)) {
            deductionPrice = String.valueOf(Float.parseFloat(mPrice) - Float.parseFloat(money));
        } else {
            deductionPrice = "0";
        }
        AppUtils.initIntegralDeduction(EventsDetailsPayActivity.this, deductionPrice);
        // The partial-pay icon is re-greyed or re-enabled for the new price.
        if (TextUtils.isEmpty(mPrice) || Float.parseFloat(mPrice) <= 0f) {
            //复选框不可点击，灰色
            id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_select_icon);
        } else {
            id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_icon);
        }
    }

    /**
     * 设置积分抵扣
     */
    public void initIntegralSetting(IntegralDeduction data) {

        String status = data.getStatus();
        String use_status = data.getUse_status();
        user_deduction = data.getDeduction();
        String points_balance = data.getPoints_balance();
        String reason = data.getReason();
        String integral_name = data.getIntegral_name();
        String integral_unit = data.getIntegral_unit();

        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {//状态，0不开启，1开启
                id_ll_order_coupon_edp.setVisibility(View.VISIBLE);
                id_fl_integral_ev.setVisibility(View.VISIBLE);
                // Deductible: the row reads points, unit, name and "-￥" plus the deduction.
                // isOneEnter decides whether the deduction is applied and the checkbox checked, or
                // both are reset to "0".
                if (use_status.equals("1")) {//使用状态，0不可抵扣，1可抵扣
                    user_integral = data.getIntegral();
                    id_ch_selected_integral.setVisibility(View.VISIBLE);
                    id_tv_integral_desc_ev.setVisibility(View.GONE);
                    id_tv_integral_name_ev.setText(user_integral + integral_unit + integral_name + "-￥" + user_deduction);
                    String deduction;
                    if (isOneEnter) {
                        integral = user_integral;
                        deduction = user_deduction;
                        id_ch_selected_integral.setChecked(true);
                    } else {
                        id_ch_selected_integral.setChecked(false);
                        integral = "0";
                        deduction = "0";
                    }
                    // The order line shows the deducted total from AppUtils.initPayJianPrice, but
                    // mPrice itself stays at the pre-points amount; the points row tap and the pay
                    // flow rely on that.
                    String user_deduction_price = AppUtils.initPayJianPrice(mPrice, deduction);
                    id_id_order_price_edp.setText("￥" + user_deduction_price);
                    if (TextUtils.isEmpty(user_deduction_price) || Float.parseFloat(user_deduction_price) <= 0f) {
                        //复选框不可点击，灰色
                        id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_select_icon);
                    } else {
                        id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                    }

                    // The discount label sums the points deduction and the coupon, e.g. 5 and 50
                    // show "已优惠￥55.0"; it is hidden when both are zero.
                    double prices = Double.parseDouble(deduction);
                    if (TextUtils.isEmpty(coupon_price)) {
                        couponPrice = Double.parseDouble("0");
                    } else {
                        couponPrice = Double.parseDouble(coupon_price);
                    }
                    if ((prices + couponPrice) == 0) {//0，则不显示文案
                        id_id_discount_price_edp.setVisibility(View.GONE);
                    } else {
                        id_id_discount_price_edp.setVisibility(View.VISIBLE);
                        id_id_discount_price_edp.setText("已优惠￥" + (prices + couponPrice));
                    }
                } else {
                    id_ch_selected_integral.setVisibility(View.GONE);
                    id_tv_integral_desc_ev.setVisibility(View.VISIBLE);
                    id_tv_integral_name_ev.setText("现有" + points_balance + integral_unit + integral_name);
                    id_tv_integral_desc_ev.setText(reason);
                    integral = "0";
                    id_ch_selected_integral.setChecked(false);
                }
            } else {
                id_fl_integral_ev.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 复选框单选的逻辑
     */
    public void selectCouponId(OwnCoupon data, boolean isChecked) {
        for (int j = 0; j < mDatas.size(); j++) {
            if (mDatas.get(j).getId().equals(data.getId())) {//判断id
                mDatas.get(j).setChecked(isChecked);
            } else {
                mDatas.get(j).setChecked(!isChecked);//取反
            }
            mDatas.set(j, mDatas.get(j));
        }
    }

    /**
     * 初始化余额支付的PopupWindow
     */
    private void initBalancePopu() {
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_ucentor_banks_isnot, null);
        TextView tv_pop_submit = (TextView) contentView.findViewById(R.id.tv_pop_submit);
        TextView tv_pop_cancel = (TextView) contentView.findViewById(R.id.tv_pop_cancel);
        TextView et_arbitrarily_price = (TextView) contentView.findViewById(R.id.et_arbitrarily_price);
        //显示标题
        et_arbitrarily_price.setText("您确定要支付吗?");
        tv_pop_submit.setText("确定");
        tv_pop_submit.setOnClickListener(v -> {
            if (balancePop != null && balancePop.isShowing()) {
                if (!TextUtils.isEmpty(mOrderSn) && !TextUtils.isEmpty(mPrice)) {
                    ProgressDialog.getInstance().show(EventsDetailsPayActivity.this, "加载中");
                    initPayEvents(mOrderSn);
                }
                balancePop.dismiss();
            }
        });
        tv_pop_cancel.setOnClickListener(v -> {
            if (balancePop != null && balancePop.isShowing()) {
                balancePop.dismiss();
            }
        });
        // Full-screen and focusable, with a translucent dimming background.
        balancePop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        balancePop.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw = new ColorDrawable(0x32000000);
        balancePop.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_fl_integral_ev://积分控件
                // The row is inert unless points can be used, i.e. the checkbox is visible.
                if (id_ch_selected_integral.getVisibility() != View.VISIBLE) {
                    break;
                }
                // mPrice is the amount before points, so both branches start from it.
                double price = Double.parseDouble(mPrice);
                double user_deductionFloat = Double.parseDouble(user_deduction);
                if (TextUtils.isEmpty(coupon_price)) {
                    couponPrice = Double.parseDouble("0");
                } else {
                    couponPrice = Double.parseDouble(coupon_price);
                }
                // Unchecking removes the points from the order and shows mPrice again. Checking
                // subtracts the deduction, e.g. 70 minus 5 gives "65.00". Both keep isOneEnter in
                // step for later recomputes.
                if (id_ch_selected_integral.isChecked()) {
                    integral = "0";
                    id_ch_selected_integral.setChecked(false);
                    isOneEnter = false;
                    if (TextUtils.isEmpty(mPrice) || Float.parseFloat(mPrice) <= 0f) {
                        //复选框不可点击，灰色
                        id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_select_icon);
                    } else {
                        id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                    }
                    id_id_order_price_edp.setText("￥" + mPrice);
                    if (couponPrice == 0) {
                        id_id_discount_price_edp.setVisibility(View.GONE);
                    } else {
                        id_id_discount_price_edp.setVisibility(View.VISIBLE);
                        id_id_discount_price_edp.setText("已优惠￥" + couponPrice);
                    }
                } else {
                    integral = user_integral;
                    id_ch_selected_integral.setChecked(true);
                    isOneEnter = true;
                    String result = String.format("%.2f", price - user_deductionFloat);
                    if (TextUtils.isEmpty(result) || Float.parseFloat(result) <= 0f) {
                        //复选框不可点击，灰色
                        id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_select_icon);
                    } else {
                        id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                    }
                    id_id_order_price_edp.setText("￥" + result);
                    if ((user_deductionFloat + couponPrice) == 0) {
                        id_id_discount_price_edp.setVisibility(View.GONE);
                    } else {
                        id_id_discount_price_edp.setVisibility(View.VISIBLE);
                        id_id_discount_price_edp.setText("已优惠￥" + (user_deductionFloat + couponPrice));
                    }
                }
                break;

            case R.id.id_btn_events_payment_edp://支付
                // A true result from isNotLoggedIn leads to the one-key login instead of a payment.
                if (VerificationUtils.isNotLoggedIn(EventsDetailsPayActivity.this)) {//未登录
                    AppUtils.initOneKeyLogin(EventsDetailsPayActivity.this, "");
                } else {
                    // Nothing to pay: the balance method is forced and the partial and
                    // pay-by-another flags are reset.
                    if (TextUtils.isEmpty(mPrice) || Float.parseFloat(mPrice) <= 0f) {//零元支付走余额支付
                        typePay = ACCOUNT_TYPE;
                        batch = "0";
                        order_type = "0";
                    } else {
                        // The three state icons go to AppUtils.initPayType, whose code maps 1 to
                        // WeChat, 2 to balance and 3 to POS; any other code leaves typePay
                        // unchanged.
                        int type = AppUtils.initPayType(EventsDetailsPayActivity.this, id_iv_wechat_state_edp
                                , id_iv_balance_state_edp, id_iv_pos_mechine_state_edp);
                        switch (type) {
                            case 1:
                                typePay = WECHAT_TYPE;
                                break;
                            case 2:
                                typePay = ACCOUNT_TYPE;
                                break;
                            case 3:
                                typePay = I_PAY_NOW;
                                break;
                            default:
                                break;
                        }
                    }
                    // This checks the field type; the local type above only lives inside the
                    // preceding else block.
                    if (type == 1) {
                        // With an existing order the payment is started here; balance opens the
                        // confirmation popup first.
                        switch (typePay) {
                            case WECHAT_TYPE:
                                initPayEvents(mOrderSn);
                                break;
                            case ACCOUNT_TYPE:
                                initBalancePopu();
                                balancePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case I_PAY_NOW:
                                initPayEvents(mOrderSn);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // New-order mode sends the current batch and order_type fields, so after
                        // the pay-by-another option order_type is "1".
                        initEventsSubmit(form_ids, events_num, batch, order_type);
                    }
                }
                break;

            case R.id.id_ib_back_edp://返回
                onBackPressed();
                break;

            // Marks WeChat as chosen. isBatch restores the partial-pay text and label that
            // pay-by-another may have hidden, then the flags are reset.
            case R.id.id_rl_wxpay_edp://微信支付
                id_iv_wechat_state_edp.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_balance_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                if (TextUtils.isEmpty(mPrice) || Float.parseFloat(mPrice) <= 0f) {
                    id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_select_icon);
                } else {
                    id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                }
                typePay = WECHAT_TYPE;
                isBatch();
                batch = "0";
                order_type = "0";
                break;

            // Same handling as WeChat, but selects balance.
            case R.id.id_rl_balance_edp://余额支付
                id_iv_wechat_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_edp.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_pos_mechine_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                if (TextUtils.isEmpty(mPrice) || Float.parseFloat(mPrice) <= 0f) {
                    id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_select_icon);
                } else {
                    id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                }
                typePay = ACCOUNT_TYPE;
                isBatch();
                batch = "0";
                order_type = "0";
                break;

            case R.id.id_fl_pos_mechine_edp:
                // The POS option needs a login, like the pay button.
                if (VerificationUtils.isNotLoggedIn(EventsDetailsPayActivity.this)) {
                    AppUtils.initOneKeyLogin(EventsDetailsPayActivity.this, "");
                } else {
                    isBatch();
                    id_iv_wechat_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                    id_iv_balance_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                    id_iv_pos_mechine_state_edp.setImageResource(R.mipmap.check_op_yes_icon);
                    if (TextUtils.isEmpty(mPrice) || Float.parseFloat(mPrice) <= 0f) {
                        id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_select_icon);
                    } else {
                        id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                    }
                    typePay = I_PAY_NOW;
                    batch = "0";
                    order_type = "0";
                    // With an existing order the POS dialog opens at once. Otherwise a new order
                    // is posted, and its response opens the dialog because typePay is now
                    // I_PAY_NOW.
                    if (type == 1) {
                        PosMachinePayDialog dialog = new PosMachinePayDialog(EventsDetailsPayActivity.this, EventsDetailsPayActivity.this, 3, mOrderSn);
                        dialog.builder().show();
                    } else {
                        initEventsSubmit(form_ids, events_num, "0", "0");
                    }
                }
                break;

            case R.id.id_fl_partially_repay_edp:
                // Pay by another is allowed only for a positive price; it clears the other option
                // icons and relabels the pay button.
                if (!TextUtils.isEmpty(mPrice) && Float.parseFloat(mPrice) > 0f) {
                    id_iv_wechat_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                    id_iv_balance_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                    id_iv_pos_mechine_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                    id_iv_partially_state_edp.setImageResource(R.mipmap.check_op_yes_icon);
                    id_btn_events_payment_edp.setText("发送给好友");
                    // Partial-pay visibility is saved in flag before the text is hidden, so
                    // isBatch can undo this.
                    if (id_tv_partial_pay.getVisibility() == View.VISIBLE) {
                        flag = "VISIBLE";
                        id_tv_partial_pay.setVisibility(View.GONE);
                    } else {
                        flag = "Gone";
                    }
                    typePay = ANOTHER_TYPE;
                    batch = "0";
                    order_type = "1";
                }
                break;

            case R.id.id_tv_partial_pay://分批支付
                String order_price = id_id_order_price_edp.getText().toString();
                String partialBatch;
                // The order price text may start with "￥", which is removed: "￥0.00" or the free
                // label gives batch "0", any other amount gives "1".
                String order_amount = order_price.replace("￥", "");
                if (TextUtils.isEmpty(order_amount) || order_amount.equals("免费参加") || Float.parseFloat(order_amount) == 0) {
                    partialBatch = "0";
                } else {
                    partialBatch = "1";
                }
                // With an existing order, the partial-payment screen opens for mOrderSn and this
                // page closes. Otherwise a new order is posted with the batch worked out above.
                if (type == 1) {
                    Intent intent = new Intent(EventsDetailsPayActivity.this, PartialDetailedActivity.class);
                    intent.putExtra("product_type", "activity");
                    intent.putExtra("order_sn", mOrderSn);
                    intent.putExtra("is_deposit", is_deposit);
                    startActivity(intent);
                    onBackPressed();
                } else {
                    initEventsSubmit(form_ids, events_num, partialBatch, "0");
                }
                break;

        }
    }

    /**
     * Undoes the pay-by-another label change: the partial-pay text and "pay in full" label come
     * back if they had been visible, otherwise the plain "pay now" label is used. It does nothing
     * while flag is null.
     */
    private void isBatch() {
        if (!TextUtils.isEmpty(flag)) {
            if (flag.equals("VISIBLE")) {
                id_tv_partial_pay.setVisibility(View.VISIBLE);
                id_btn_events_payment_edp.setText("一次付清");
            } else {
                id_tv_partial_pay.setVisibility(View.GONE);
                id_btn_events_payment_edp.setText("立即支付");
            }
        }
    }

    /**
     * Posts a new activity order built from the fields and the given batch and order type, then
     * routes the response to the next payment step. Without a stored token, no request is made and
     * no dialog is shown.
     */
    public void initEventsSubmit(String form_ids, String num, String batchs, String orderType) {
        if (TextUtils.isEmpty(mCId)) {
            mCId = "0";
        }
        Map<String, Object> parameters = new HashMap<>();
        // Stage and class are sent only when present; coupon, points and shop ids are always sent.
        if (!TextUtils.isEmpty(mTimeId)) {
            parameters.put("stage", mTimeId);//期数id
        }
        parameters.put("activity_id", mActivityId);//产品id
        parameters.put("teacher_id", mTeacherId);//导师id
        parameters.put("buy_num", num);//购买数量
        if (!TextUtils.isEmpty(mClass_id)) {
            parameters.put("class_id", mClass_id);
        }
        parameters.put("coupon_id", mCId);//优惠券id
        parameters.put("group_id", SharedPreferencesUtil.getMechanismId(EventsDetailsPayActivity.this));//分组的id
        parameters.put("live_id", SharedPreferencesUtil.getLiveId(EventsDetailsPayActivity.this));//直播间的id
        parameters.put("source", "Android");
        parameters.put("integral", integral);//积分
        parameters.put("batch", batchs);
        parameters.put("shop_id", SharedPreferencesUtil.getMechanismId(EventsDetailsPayActivity.this));//商城的ID
        parameters.put("order_type", orderType);//代付
        parameters.put("form_ids", form_ids);
        parameters.put("is_deposit", is_deposit + "");//是否付诚意金页面，0否，1是
        if (!TextUtils.isEmpty(is_relatives)) {
            parameters.put("is_relatives", is_relatives);
        }
        if (!TextUtils.isEmpty(relatives_id)) {
            parameters.put("relatives_id", relatives_id);
        }
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(EventsDetailsPayActivity.this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(EventsDetailsPayActivity.this))
                    .addCookie(false)
                    .addCache(false)
                    .build();
            // The progress dialog is shown here; the branches below dismiss it either themselves
            // or inside initPayEvents.
            ProgressDialog.getInstance().show(EventsDetailsPayActivity.this, "加载中");
            novate.post("/api/api/teacher/activity/payment", parameters, new BaseSubscriber<ResponseBody>(EventsDetailsPayActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  活动提交订单---onError" + e);
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        LogUtils.e("--  活动提交订单---onNext" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A single payment ("0") uses the gift order number when one was
                            // passed in, otherwise the number returned by the server.
                            if (batchs.equals("0")) {
                                if (!TextUtils.isEmpty(mGiveOrderSn)) {//获取赠送的观看课程支付
                                    mOrderSn = mGiveOrderSn;
                                } else {
                                    mOrderSn = data.getString("order_sn");
                                }
                                // Pay by another goes on to initAnotherPayment with the order
                                // number just stored.
                                if (orderType.equals("1")) {//代付
                                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                                    initAnotherPayment();
                                } else {
                                    TeacherEvents info = new TeacherEvents();
                                    // The returned config id is stored for initPayEvents to send.
                                    SharedPreferencesUtil.setMechanismWeChatId(EventsDetailsPayActivity.this, "" + data.getInt("wx_config_id"));
                                    info.setStudent_name(data.getString("name"));
                                    info.setStudent_phone(data.getString("mobile"));
                                    // Free activities always pay through the balance method,
                                    // whatever option was picked.
                                    if (mIsCharge.equals("0")) {//零元支付走余额支付
                                        typePay = ACCOUNT_TYPE;
                                        initPayEvents(mOrderSn);
                                    } else {
                                        switch (typePay) {
                                            case ACCOUNT_TYPE:
                                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                                balancePay.setOnClickListener(EventsDetailsPayActivity.this);
                                                // AppUtils.accountIsPay checks mPrice against the
                                                // account; on false no confirmation popup is shown.
                                                if (!AppUtils.accountIsPay(EventsDetailsPayActivity.this, mPrice))
                                                    return;
                                                initBalancePopu();
                                                balancePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                                break;
                                            case WECHAT_TYPE:
                                                initPayEvents(mOrderSn);
                                                break;
                                            case I_PAY_NOW:
                                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                                // POS payment opens the dialog for the new order
                                                // number instead of calling the pay endpoint.
                                                PosMachinePayDialog dialog = new PosMachinePayDialog(EventsDetailsPayActivity.this, EventsDetailsPayActivity.this, 3, mOrderSn);
                                                dialog.builder().show();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            } else {
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                String order_sn = data.getString("order_sn");
                                Intent intent = new Intent(EventsDetailsPayActivity.this, PartialDetailedActivity.class);
                                intent.putExtra("product_type", "activity");
                                intent.putExtra("order_sn", order_sn);
                                intent.putExtra("is_deposit", is_deposit);
                                startActivity(intent);
                                onBackPressed();
                            }
                        } else {
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            String message = jsonObject.getString("message");
                            ToastUtil.showCustomToast(EventsDetailsPayActivity.this, message
                                    , getResources().getColor(R.color.toast_color_correct));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }
                }
            });
        }
    }

    /**
     * Requests a pay-by-another order for mOrderSn. On code 200 with a non-empty data object it
     * opens PartiallyRepayActivity with the returned order number; other codes show the server
     * message. No progress dialog is used here.
     */
    private void initAnotherPayment() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("order_sn", mOrderSn);
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(EventsDetailsPayActivity.this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(EventsDetailsPayActivity.this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.post("/api/api/payment/another/payment", parameters, new BaseSubscriber<ResponseBody>(EventsDetailsPayActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("DEVLOG", "----onError---" + e.getCode());
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        LogUtils.e("DEVLOG", "----他人代付下单---" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject object = jsonObject.optJSONObject("data");
                            if (object != null && object.length() > 0) {
                                String order_sn = object.getString("order_sn");
                                Intent intent = new Intent(EventsDetailsPayActivity.this, PartiallyRepayActivity.class);
                                intent.putExtra("order_sn", order_sn);
                                intent.putExtra("product_type", "activity");
                                startActivity(intent);
                            }
                        } else {
                            String message = jsonObject.getString("message");
                            ToastUtil.showCustomToast(EventsDetailsPayActivity.this, message
                                    , getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Asks the server to pay order_sn with the current typePay and acts on the reply. WeChat data
     * goes to the WeChat SDK wrapper, and a balance result leads on to the form check or the
     * success finish.
     */
    private void initPayEvents(String order_sn) {
        // When a protocol id is pending, AppUtils.initProtocolsSign is called before the payment
        // request is built.
        if (!TextUtils.isEmpty(AppUtils.treatyId)) {//签署协议
            AppUtils.initProtocolsSign(EventsDetailsPayActivity.this);
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("order_sn", order_sn);
        parameters.put("type", "activity");
        // config_id is the value stored earlier, either from the intent in existing-order mode or
        // from the order response.
        parameters.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(EventsDetailsPayActivity.this));
        parameters.put("trade_type", "APP");
        parameters.put("source", "Android");
        parameters.put("pay_type", typePay);
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(EventsDetailsPayActivity.this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(EventsDetailsPayActivity.this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.post("/v1/ucentor/pays/pay", parameters, new BaseSubscriber<ResponseBody>(EventsDetailsPayActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("DEVLOG", "----onError---" + e.getCode());
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        LogUtils.e("DEVLOG", "----拉起微信支付---" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // The progress dialog is dismissed once the body is parsed, before the
                        // code is checked.
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Product id and type are stored on AppUtils before the
                            // method-specific handling.
                            AppUtils.goods_id = mActivityId;
                            AppUtils.goods_type = "activity";
                            switch (typePay) {
                                case WECHAT_TYPE:
                                    // The six signing fields are copied unchanged from the
                                    // response into WechatPay and passed to WX_Pay with "5".
                                    WechatPay pay = new WechatPay();
                                    pay.setAppid(data.getString("appid"));
                                    pay.setPartnerid(data.getString("partnerid"));
                                    pay.setPrepayid(data.getString("prepayid"));
                                    pay.setNoncestr(data.getString("noncestr"));
                                    pay.setTimestamp(data.getString("timestamp"));
                                    pay.setSign(data.getString("sign"));
                                    WX_Pay WX_pay = new WX_Pay(EventsDetailsPayActivity.this);
                                    WX_pay.pay(pay, "5");
                                    break;
                                case ACCOUNT_TYPE:
                                    // With no stored live-entry status the form-fill check runs;
                                    // otherwise the product purchase success finish runs.
                                    if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(EventsDetailsPayActivity.this))) {
                                        AppUtils.initUniversalFormIsFill(EventsDetailsPayActivity.this, "goods_activity");
                                    } else {
                                        //购买成功后finish
                                        AppUtils.initProductPurchaseSuccessFinish(EventsDetailsPayActivity.this);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // After any code 200, whatever the method, an open
                            // PartiallyRepayActivity is closed through FinishActivityManager.
                            FinishActivityManager.getManager().finishActivity(PartiallyRepayActivity.class);
                        } else {
                            // Failure codes show the server message in an error-coloured toast.
                            String message = jsonObject.getString("message");
                            ToastUtil.showCustomToast(EventsDetailsPayActivity.this, message
                                    , getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
