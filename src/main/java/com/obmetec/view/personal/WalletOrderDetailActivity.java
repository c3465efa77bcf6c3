/*
 * Shows the detail screen for one wallet ledger record, whose id arrives as the "id" intent extra.
 * initView attaches the cancel presenter and starts the load: initIntent reads the id, and
 * initAccountDetail sends a GET request when a token is stored. On code 200, onNext switches on
 * data.type (1 expense, 2 income, 3 settlement, 4 recharge) and then on status and detail_type to
 * pick which item layout, progress track and status banner are visible before filling them. The
 * response's order_sn is kept in a field for the copy buttons and refund navigation. Cancelling a
 * settlement goes through the popup and the presenter, and a code-200 result in onSuccess
 * refetches the detail.
 */
package com.obmetec.view.personal;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseMvpActivity;
import com.obmetec.contract.WithdrawalCancelContract;
import com.obmetec.https.RequestPath;
import com.obmetec.presenter.WithdrawalCancelPresenter;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the contract's View so the presenter can report the settlement-cancel result through
 * onSuccess and onError. The ledger detail itself is fetched directly in initAccountDetail, not
 * through the presenter.
 */
public class WalletOrderDetailActivity extends BaseMvpActivity<WithdrawalCancelPresenter> implements WithdrawalCancelContract.View {

    /**
     * Update-time row of the settlement layout. Settlement status 0 hides it, and statuses 1, 2
     * and 3 show it with a label that differs per status.
     */
    @BindView(R.id.id_fl_update_time_hint_so_wod)
    FrameLayout id_fl_update_time_hint_so_wod;
    /**
     * Label of the update-time row. It is set to the arrival, failure or return time label
     * depending on the settlement status.
     */
    @BindView(R.id.id_tv_update_time_hint_so_wod)
    TextView id_tv_update_time_hint_so_wod;
    /**
     * Value of the update-time row: arrive_time for status 1, and update_time for statuses 2 and
     * 3.
     */
    @BindView(R.id.id_tv_update_time_so_wod)
    TextView id_tv_update_time_so_wod;
    /**
     * Header icon. Expense, income, refund and recharge records use a fixed mipmap, while
     * settlements load info.thumb through Glide.
     */
    @BindView(R.id.id_iv_type_cover_wod)
    ImageView id_iv_type_cover_wod;
    /**
     * Tax row of the settlement layout. It is shown only when info has no non-empty calculate
     * object, and statuses 2 and 3 hide it again afterwards.
     */
    @BindView(R.id.id_fl_dutiable_line)
    FrameLayout id_fl_dutiable_line;
    /**
     * Actual-arrival row. Its visibility is toggled together with the tax row in the calculate
     * check, but the opposite way from the invoice block.
     */
    @BindView(R.id.id_fl_actual_arrival)
    FrameLayout id_fl_actual_arrival;
    /**
     * Invoice-rate block. It is shown only when info.calculate exists and has at least one key.
     */
    @BindView(R.id.id_ll_invoice_information_wit)
    LinearLayout id_ll_invoice_information_wit;
    /**
     * Filled from calculate key "1". calculate.getString throws if the key is missing, which
     * aborts the rest of the rendering.
     */
    @BindView(R.id.id_tv_invoice_rate1)
    TextView id_tv_invoice_rate1;
    /**
     * Filled from calculate key "3", under the same missing-key rule as the other rate fields.
     */
    @BindView(R.id.id_tv_invoice_rate3)
    TextView id_tv_invoice_rate3;
    /**
     * Filled from calculate key "6".
     */
    @BindView(R.id.id_tv_invoice_rate6)
    TextView id_tv_invoice_rate6;
    /**
     * Filled from calculate key "generalFee".
     */
    @BindView(R.id.id_tv_invoice_rate_normal)
    TextView id_tv_invoice_rate_normal;
    /**
     * Page title. Each type branch sets its own text, and the type-2 refund case uses a separate
     * refund title.
     */
    @BindView(R.id.id_tv_title_wod)
    TextView id_tv_title_wod;
    /**
     * Subtitle under the icon. It is the server title for layout two, "settle to" plus bank_name
     * for settlements, and the refund destination for the refund case.
     */
    @BindView(R.id.id_tv_type_title_wod)
    TextView id_tv_type_title_wod;
    /**
     * Headline amount. It is price for most records and info.money for settlements.
     */
    @BindView(R.id.id_tv_price_wod)
    TextView id_tv_price_wod;

    /**
     * Main status banner text, e.g. payment failed, fully refunded, partly refunded or has refund.
     */
    @BindView(R.id.id_tv_status_hint1_st_wod)
    TextView id_tv_status_hint1_st_wod;
    /**
     * Secondary banner text. It is made visible only for expense statuses 3 and 5, the two cases
     * that get a click listener for refund navigation.
     */
    @BindView(R.id.id_tv_status_hint2_st_wod)
    TextView id_tv_status_hint2_st_wod;
    /**
     * Payment-method row of layout two. The income branches hide it, because income records have
     * no payment method to show.
     */
    @BindView(R.id.id_fl_pay_type_st_wod)
    FrameLayout id_fl_pay_type_st_wod;
    /**
     * Label of the payment-method row. Recharge records change it to a source label, since there
     * the method is where the money came from.
     */
    @BindView(R.id.id_tv_pay_type_title_st_wod)
    TextView id_tv_pay_type_title_st_wod;
    /**
     * Payment-method value. setPayMethod maps the server code to display text.
     */
    @BindView(R.id.id_tv_pay_type_st_wod)
    TextView id_tv_pay_type_st_wod;
    /**
     * Layout-two amount row. It is shown with a currency sign, unlike the bare headline amount.
     */
    @BindView(R.id.id_tv_price_st_wod)
    TextView id_tv_price_st_wod;
    @BindView(R.id.id_tv_create_time_st_wod)
    TextView id_tv_create_time_st_wod;
    @BindView(R.id.id_tv_order_sn_st_wod)
    TextView id_tv_order_sn_st_wod;
    @BindView(R.id.id_tv_remark_st_wod)
    TextView id_tv_remark_st_wod;

    // 申请结算
    @BindView(R.id.id_fl_withdrawal_status_wod)
    FrameLayout id_fl_withdrawal_status_wod;
    /**
     * Item layout one, used only for settlements (type 3). Each of the four type branches sets all
     * three style views so that exactly one of them is visible.
     */
    @BindView(R.id.id_view_item_style_one_wod)
    View id_view_item_style_one_wod;
    /**
     * Item layout two, shared by expense, recharge and most income records.
     */
    @BindView(R.id.id_view_item_style_two_wod)
    View id_view_item_style_two_wod;
    /**
     * Item layout three, used only for the income refund case (type 2, status 1, detail_type 35).
     */
    @BindView(R.id.id_view_item_style_three_wod)
    View id_view_item_style_three_wod;
    //布局一
    @BindView(R.id.id_tv_withdrawal_status_label_wod)
    TextView id_tv_withdrawal_status_label_wod;
    /**
     * Bank processing text. Settlement status 0 sets it from info.status, status 3 gives it a
     * cancel text, and status 4 hides it.
     */
    @BindView(R.id.id_tv_bank_handle)
    TextView id_tv_bank_handle;
    /**
     * Settlement amount, taken from info.money.
     */
    @BindView(R.id.id_tv_money_so_wod)
    TextView id_tv_money_so_wod;
    /**
     * Settlement fee, taken from info.fee.
     */
    @BindView(R.id.id_tv_fee_so_wod)
    TextView id_tv_fee_so_wod;
    /**
     * Remaining amount, taken from info.remain. For statuses 2 and 3 it is overwritten with
     * info.refund_money, because those records show what was returned.
     */
    @BindView(R.id.id_tv_remain_so_wod)
    TextView id_tv_remain_so_wod;
    /**
     * Settlement creation time, taken from info.create_time.
     */
    @BindView(R.id.id_tv_create_time_so_wod)
    TextView id_tv_create_time_so_wod;
    @BindView(R.id.id_tv_order_sn_so_wod)
    TextView id_tv_order_sn_so_wod;
    @BindView(R.id.id_tv_remark_so_wod)
    TextView id_tv_remark_so_wod;
    //布局二
    @BindView(R.id.id_tv_wd_withdrawal_time1_wod)
    TextView id_tv_wd_withdrawal_time1_wod;
    /**
     * First time on the progress track. For settlements and refunds it always takes
     * info.create_time when info is present.
     */
    @BindView(R.id.id_tv_wd_withdrawal_time2_wod)
    TextView id_tv_wd_withdrawal_time2_wod;
    /**
     * Time for the end of the progress track. Depending on the case it holds arrive_time,
     * update_time, cancel_time or the refund updated_at.
     */
    @BindView(R.id.id_tv_wd_withdrawal_hint1_wod)
    TextView id_tv_wd_withdrawal_hint1_wod;
    /**
     * First step label on the progress track. It is set to a refund or a settlement application
     * label.
     */
    @BindView(R.id.id_tv_wd_withdrawal_hint2_wod)
    TextView id_tv_wd_withdrawal_hint2_wod;
    /**
     * Final-step result text. Its colour is blue on success and red on failure, and it is hidden
     * for statuses 0, 3 and 4.
     */
    @BindView(R.id.id_tv_wd_withdrawal_hint3_wod)
    TextView id_tv_wd_withdrawal_hint3_wod;
    /**
     * Third-step text. Depending on the status it shows the failure reason, the
     * returned-to-balance text or the cancel-in-progress text.
     */
    @BindView(R.id.id_tv_actual_amount)
    TextView id_tv_actual_amount;
    //布局三
    @BindView(R.id.id_tv_price_sth_wod)
    TextView id_tv_price_sth_wod;
    /**
     * Refund amount, taken from info.price in the refund case.
     */
    @BindView(R.id.id_tv_platform_cost_sth_wod)
    TextView id_tv_platform_cost_sth_wod;
    /**
     * Platform cost of the refund, taken from info.platform_cost.
     */
    @BindView(R.id.id_tv_buyer_price_sth_wod)
    TextView id_tv_buyer_price_sth_wod;
    /**
     * Buyer price of the refund, taken from info.buyer_price.
     */
    @BindView(R.id.id_tv_created_at_sth_wod)
    TextView id_tv_created_at_sth_wod;
    @BindView(R.id.id_tv_updated_at_sth_wod)
    TextView id_tv_updated_at_sth_wod;
    @BindView(R.id.id_tv_order_sn_at_sth_wod)
    TextView id_tv_order_sn_at_sth_wod;
    @BindView(R.id.id_tv_remark_at_sth_wod)
    TextView id_tv_remark_at_sth_wod;

    /**
     * Cancel-confirmation popup. It stays null until the first tap on the cancel row, and each tap
     * builds a new instance, so the click handlers check for null before use.
     */
    private PopupWindow withdrawalCancellation;

    /**
     * One handler serves the copy buttons of all three item layouts, because every layout shows
     * the same order_sn.
     */
    @OnClick({R.id.id_tv_copy_so_st, R.id.id_tv_copy_so_so, R.id.id_tv_copy_so_sth})

    public void initCopyOrderSn() {
        // The order number comes from the order_sn field, which is null until a detail response
        // with code 200 has been parsed. requireNonNull throws if the clipboard service is
        // unavailable.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", order_sn);
        // 将ClipData内容放到系统剪贴板里。
        Objects.requireNonNull(cm).setPrimaryClip(mClipData);
        // Confirms the copy with a toast in the success colour.
        ToastUtil.showCustomToast(this, "复制成功", getResources().getColor(R.color.toast_color_correct));
    }

    /**
     * Cancel row. It stays visible only for settlement status 0 with info.status "0", and
     * onSuccess hides it after a successful cancel.
     */
    @BindView(R.id.id_ll_withdrawal_cancellation)
    LinearLayout id_ll_withdrawal_cancellation;
    /**
     * Progress-track row. It is shown for settlement statuses 1 and 2 and for the refund case, and
     * hidden for status 0.
     */
    @BindView(R.id.id_ll_wd_withdrawal_type_wod)
    LinearLayout id_ll_wd_withdrawal_type_wod;
    /**
     * Dots and lines of the progress track. They are set to the blue images on progress or success
     * and to the red ones when a settlement fails.
     */
    @BindView(R.id.id_iv_wd_withdrawal_dian1_wod)
    ImageView id_iv_wd_withdrawal_dian1_wod;
    @BindView(R.id.id_view_wd_withdrawal_xian2_wod)
    View id_view_wd_withdrawal_xian2_wod;
    @BindView(R.id.id_iv_wd_withdrawal_dian3_wod)
    ImageView id_iv_wd_withdrawal_dian3_wod;
    @BindView(R.id.id_view_wd_withdrawal_xian4_wod)
    View id_view_wd_withdrawal_xian4_wod;
    @BindView(R.id.id_iv_wd_withdrawal_type5_wod)
    ImageView id_iv_wd_withdrawal_type5_wod;
    /**
     * Extra time row that only settlement status 3 makes visible, filled with info.cancel_time.
     */
    @BindView(R.id.id_tv_account_time)
    TextView id_tv_account_time;

    /**
     * Status banner container. In expense statuses 3 and 5 it becomes clickable and opens the
     * refund list or a single refund record.
     */
    @BindView(R.id.id_fl_status_view_st_wod)
    FrameLayout id_fl_status_view_st_wod;
    /**
     * order_sn is filled from the response and read by the copy handler and the refund click
     * listeners. mId is the intent id, used both for the detail request and for the cancel call.
     */
    private String order_sn, mId;

    @Override
    public int getLayoutId() {
        // Layout holding every view bound above. All three item layouts live in it and are
        // switched by visibility, never inflated separately.
        return R.layout.activity_wallet_order_detail;
    }

    @OnClick(R.id.id_iv_close)
    public void initClose() {
        // The close icon behaves like the system back button.
        onBackPressed();
    }


    /**
     * The presenter must be attached before the user can confirm a cancel, because the popup's
     * confirm button calls mPresenter directly.
     */
    @Override
    public void initView() {
        // The presenter is created here rather than injected, and the activity attaches itself as
        // its view so the results arrive in onSuccess and onError.
        mPresenter = new WithdrawalCancelPresenter();
        mPresenter.attachView(this);
        // Starts the detail request as part of view setup, so the screen is filled once the
        // response arrives.
        initIntent();
    }


    @OnClick(R.id.id_ll_operation_cancellation)
    public void iniWithDrawCancelClick() {
        iniWithDrawCancel();
        if (!withdrawalCancellation.isShowing()) {
            withdrawalCancellation.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Reads the record id passed by the caller. Both list screens and the refund click listeners
     * in this activity launch it with this extra.
     */
    private void initIntent() {
        mId = getIntent().getStringExtra("id");
        LogUtils.e("WODLOG", "mId---" + mId);
        // The request is sent only after mId is set, because mId is appended to the request path.
        initAccountDetail();
    }

    /**
     * Does nothing at all when no token is stored, which leaves the layout's default content on
     * screen. onSuccess also calls it again after a successful cancel.
     */
    private void initAccountDetail() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            // The map stays empty. The id travels in the query string built on the path instead of
            // as a parameter.
            HashMap<String, String> RequestLoginCodeMap = new HashMap<>();

            // A new client is built for each call, with caching and logging off and the shared
            // headers from AppUtils.getHeader.
            Novate build = new Novate.Builder(this)
                    .addParameters(RequestLoginCodeMap)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this)) // 添加头部信息
                    .addCache(false)
                    .addLog(false)
                    .build();

            // Example: with mId "57" the request goes to /api/api/account/detail/info?id=57 on
            // RequestPath.SERVER_PATH_I.
            build.get("/api/api/account/detail/info" + "?id=" + mId, RequestLoginCodeMap, new BaseSubscriber<ResponseBody>(this) {

                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    // Network failures are only logged, and the screen keeps whatever it showed
                    // before.
                    LogUtils.e("--  收支明细详情---onError" + e);
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // Reads the whole body into memory and decodes it with the platform
                        // default charset.
                        byte[] bytes = responseBody.bytes();
                        String result = new String(bytes);
                        LogUtils.e("--  收支明细详情---onNext" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // getInt and getString throw JSONException when a key is missing. The
                        // catch below then only prints the stack trace, so no view changes in that
                        // case.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");
                        // Any other code shows the server's msg in an error toast.
                        if (code == 200) {

                            JSONObject data = jsonObject.getJSONObject("data");
                            //详情类型
                            int type = data.getInt("type");
                            int detail_type = data.getInt("detail_type");
                            String price = data.getString("price");
                            String remark = data.getString("remark");
                            String create_time = data.getString("create_time");
                            // Stored in the field rather than a local so the copy buttons and the
                            // refund-list launch can use it later.
                            order_sn = data.getString("order_sn");
                            int status = data.getInt("status");
                            String roles = data.getString("roles");
                            String goodsType = data.getString("goods_type");
                            String amountType = data.getString("amount_type");
                            String title = data.getString("title");
                            // Kept as a string. In the listeners below, empty or "-1" means no
                            // navigation, above 1 opens the list, and anything else opens a single
                            // refund.
                            String refund_order_count = data.getString("refund_order_count");

                            // info is optional, and optJSONObject returns null when it is absent
                            // or not an object. Each branch guards its reads of info with a null
                            // check.
                            JSONObject info = data.optJSONObject("info");


                            //详情类型 type[1=支出,2=收入,3=结算,4=充值]
                            switch (type) {
                                case 1:

                                    //收支明细详情:支出
                                    id_tv_title_wod.setText("支出详情");
                                    id_fl_withdrawal_status_wod.setVisibility(View.GONE);
                                    id_view_item_style_one_wod.setVisibility(View.GONE);
                                    id_view_item_style_two_wod.setVisibility(View.VISIBLE);
                                    id_view_item_style_three_wod.setVisibility(View.GONE);
                                    // detail_type 93 is checked before status, so for these
                                    // records statuses 0, 3 and 5 never reach their own branches.
                                    // Only status 1 hides the banner, and the banner gets no click
                                    // listener here.
                                    if (detail_type == 93) {

                                        id_tv_status_hint2_st_wod.setVisibility(View.GONE);
                                        if (status == 1) {
                                            id_tv_status_hint1_st_wod.setText("");
                                            id_fl_status_view_st_wod.setVisibility(View.GONE);
                                        } else {
                                            id_tv_status_hint1_st_wod.setText("有退款");
                                            id_fl_status_view_st_wod.setVisibility(View.VISIBLE);
                                        }


                                    } else if (status == 0) {
                                        id_tv_status_hint2_st_wod.setVisibility(View.GONE);
                                        id_fl_status_view_st_wod.setVisibility(View.VISIBLE);
                                        id_tv_status_hint1_st_wod.setText("支付失败");
                                    } else if (status == 3) {
                                        id_fl_status_view_st_wod.setVisibility(View.VISIBLE);
                                        id_tv_status_hint1_st_wod.setText("已全额退款");
                                        id_tv_status_hint2_st_wod.setVisibility(View.VISIBLE);
                                        if (info != null) {
                                            String refund_id = info.optString("refund_id");
                                            id_fl_status_view_st_wod.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Example: refund_order_count "3" opens
                                                    // RefundListActivity for this order_sn. "1" reopens
                                                    // this activity with refund_id as its id, which
                                                    // shows that refund record. Empty or "-1" ignores
                                                    // the tap.
                                                    if (!TextUtils.isEmpty(refund_order_count)) {
                                                        if (refund_order_count.equals("-1")) {
                                                            return;
                                                        }
                                                        // 多笔退款进入退款列表，单笔直接进入退款详情
                                                        if (Integer.parseInt(refund_order_count) > 1) {
                                                            Intent intent = new Intent(WalletOrderDetailActivity.this, RefundListActivity.class);
                                                            intent.putExtra("order_sn", order_sn);
                                                            WalletOrderDetailActivity.this.startActivity(intent);
                                                        } else {
                                                            Intent intent = new Intent(WalletOrderDetailActivity.this, WalletOrderDetailActivity.class);
                                                            intent.putExtra("id", refund_id);
                                                            WalletOrderDetailActivity.this.startActivity(intent);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    } else if (status == 5) {
                                        id_fl_status_view_st_wod.setVisibility(View.VISIBLE);
                                        id_tv_status_hint1_st_wod.setText("已部分退款");
                                        id_tv_status_hint2_st_wod.setVisibility(View.VISIBLE);
                                        id_fl_status_view_st_wod.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!TextUtils.isEmpty(refund_order_count)) {
                                                    if (refund_order_count.equals("-1")) {
                                                        return;
                                                    }
                                                    if (Integer.parseInt(refund_order_count) > 1) {
                                                        Intent intent = new Intent(WalletOrderDetailActivity.this, RefundListActivity.class);
                                                        intent.putExtra("order_sn", order_sn);
                                                        WalletOrderDetailActivity.this.startActivity(intent);
                                                    } else {
                                                        JSONObject refund_order = data.optJSONObject("refund_order");
                                                        // When refund_order is missing or empty, a tap with
                                                        // a count of 1 or less does nothing.
                                                        if (refund_order != null && refund_order.length() > 0) {
                                                            String id = refund_order.optString("id");

                                                            Intent intent = new Intent(WalletOrderDetailActivity.this, WalletOrderDetailActivity.class);
                                                            intent.putExtra("id", id);
                                                            WalletOrderDetailActivity.this.startActivity(intent);

                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        id_fl_status_view_st_wod.setVisibility(View.GONE);
                                    }


                                    //支付方式
                                    if (info != null) {
                                        String pay_method = info.optString("pay_method");
                                        setPayMethod(id_tv_pay_type_st_wod, pay_method);
                                    }

                                    // These fills run for every expense status, after the banner
                                    // logic above.
                                    id_iv_type_cover_wod.setImageResource(R.mipmap.wallet_wod_expenditure_icon);
                                    id_tv_type_title_wod.setText(title);
                                    id_tv_price_wod.setText(price);
                                    id_tv_price_st_wod.setText("￥" + price);
                                    id_tv_create_time_st_wod.setText(create_time);
                                    id_tv_order_sn_st_wod.setText(order_sn);
                                    id_tv_remark_st_wod.setText(remark);
                                    break;
                                case 2:
                                    //收支明细详情:收入
                                    if (detail_type == 94) {
                                        if (status == 1) {
                                            id_tv_status_hint1_st_wod.setText("");
                                            id_fl_status_view_st_wod.setVisibility(View.GONE);
                                        } else {
                                            id_tv_status_hint1_st_wod.setText("有退款");
                                            id_fl_status_view_st_wod.setVisibility(View.VISIBLE);
                                        }
                                        id_tv_title_wod.setText("收入详情");
                                        id_tv_status_hint2_st_wod.setVisibility(View.GONE);
                                        id_fl_withdrawal_status_wod.setVisibility(View.GONE);
                                        id_view_item_style_one_wod.setVisibility(View.GONE);
                                        id_view_item_style_two_wod.setVisibility(View.VISIBLE);
                                        id_view_item_style_three_wod.setVisibility(View.GONE);
                                        // The payment-method row is hidden for this income case
                                        // and for the final income branch. The status 3 branch
                                        // leaves the row's visibility unchanged and only fills it
                                        // when info exists.
                                        id_fl_pay_type_st_wod.setVisibility(View.GONE);

                                        id_iv_type_cover_wod.setImageResource(R.mipmap.wallet_wod_income_icon);
                                        id_tv_type_title_wod.setText(title);
                                        id_tv_price_wod.setText(price);
                                        id_tv_price_st_wod.setText("￥" + price);
                                        id_tv_create_time_st_wod.setText(create_time);
                                        id_tv_order_sn_st_wod.setText(order_sn);
                                        id_tv_remark_st_wod.setText(remark);
                                    } else if (status == 3) {
                                        id_tv_title_wod.setText("收入详情");

                                        id_fl_withdrawal_status_wod.setVisibility(View.GONE);
                                        id_view_item_style_one_wod.setVisibility(View.GONE);
                                        id_view_item_style_two_wod.setVisibility(View.VISIBLE);
                                        id_view_item_style_three_wod.setVisibility(View.GONE);
                                        id_fl_status_view_st_wod.setVisibility(View.VISIBLE);
                                        id_tv_status_hint1_st_wod.setText("已全额退款");
                                        id_tv_status_hint2_st_wod.setVisibility(View.GONE);
                                        if (info != null) {
                                            String pay_method = info.optString("pay_method");
                                            setPayMethod(id_tv_pay_type_st_wod, pay_method);
                                        }

                                        id_iv_type_cover_wod.setImageResource(R.mipmap.wallet_wod_income_icon);
                                        id_tv_type_title_wod.setText(title);
                                        id_tv_price_wod.setText(price);
                                        id_tv_price_st_wod.setText("￥" + price);
                                        id_tv_create_time_st_wod.setText(create_time);
                                        id_tv_order_sn_st_wod.setText(order_sn);
                                        id_tv_remark_st_wod.setText(remark);
                                    } else if (status == 1 && detail_type == 35) {
                                        //退款详情
                                        id_tv_title_wod.setText("退款详情");
                                        id_fl_withdrawal_status_wod.setVisibility(View.VISIBLE);
                                        id_view_item_style_one_wod.setVisibility(View.GONE);
                                        id_view_item_style_two_wod.setVisibility(View.GONE);
                                        id_view_item_style_three_wod.setVisibility(View.VISIBLE);
                                        id_tv_wd_withdrawal_hint1_wod.setText("退款");
                                        id_tv_withdrawal_status_label_wod.setText("退款状态");
                                        id_iv_type_cover_wod.setImageResource(R.mipmap.wallet_wod_refund_icon);
                                        id_tv_price_wod.setText(price);
                                        // The track is shown here, unlike settlement status 0,
                                        // because a refund record is already finished.
                                        id_ll_wd_withdrawal_type_wod.setVisibility(View.VISIBLE);
                                        id_iv_wd_withdrawal_dian1_wod.setImageResource(R.mipmap.wallet_blue_dian_icon);
                                        id_view_wd_withdrawal_xian2_wod.setBackgroundResource(R.mipmap.wallet_blue_xian_icon);
                                        id_iv_wd_withdrawal_dian3_wod.setImageResource(R.mipmap.wallet_blue_dian_icon);
                                        id_view_wd_withdrawal_xian4_wod.setBackgroundResource(R.mipmap.wallet_blue_xian_icon);
                                        id_iv_wd_withdrawal_type5_wod.setImageResource(R.mipmap.wallet_blue_success_icon);
                                        id_tv_wd_withdrawal_hint2_wod.setTextColor(getResources().getColor(R.color.blue1176FF));
                                        id_tv_wd_withdrawal_hint2_wod.setText("已原路退回");
                                        id_tv_wd_withdrawal_hint3_wod.setVisibility(View.GONE);
                                        if (info != null) {
                                            // The amounts and times all come from info. Without
                                            // info, only the static track, the titles and the
                                            // headline price are shown.
                                            String refund_price = info.optString("price");
                                            String platform_cost = info.optString("platform_cost");
                                            String buyer_price = info.optString("buyer_price");
                                            String pay_type = info.optString("pay_type");
                                            String created_at = info.optString("created_at");
                                            String updated_at = info.optString("updated_at");
                                            id_tv_wd_withdrawal_time1_wod.setText(created_at);
                                            id_tv_wd_withdrawal_time2_wod.setText(updated_at);
                                            id_tv_price_sth_wod.setText("￥" + refund_price);
                                            id_tv_platform_cost_sth_wod.setText("￥" + platform_cost);
                                            id_tv_buyer_price_sth_wod.setText("￥" + buyer_price);
                                            id_tv_created_at_sth_wod.setText(created_at);
                                            id_tv_updated_at_sth_wod.setText(updated_at);
                                            id_tv_order_sn_at_sth_wod.setText(order_sn);
                                            id_tv_remark_at_sth_wod.setText(remark);
                                            //退款去向
                                            switch (pay_type) {
                                                case "wxpay":
                                                    id_tv_type_title_wod.setText("退款至-微信");
                                                    break;
                                                case "alipay":
                                                    id_tv_type_title_wod.setText("退款至-支付宝");
                                                    break;
                                                case "account":
                                                    id_tv_type_title_wod.setText("退款至-余额");
                                                    break;
                                                case "unionpay":
                                                case "pos":
                                                    id_tv_type_title_wod.setText("已原路退回");
                                                    break;
                                            }
                                        }
                                    } else {
                                        id_tv_title_wod.setText("收入详情");

                                        id_fl_withdrawal_status_wod.setVisibility(View.GONE);
                                        id_view_item_style_one_wod.setVisibility(View.GONE);
                                        id_view_item_style_two_wod.setVisibility(View.VISIBLE);
                                        id_view_item_style_three_wod.setVisibility(View.GONE);
                                        id_fl_status_view_st_wod.setVisibility(View.GONE);
                                        id_fl_pay_type_st_wod.setVisibility(View.GONE);

                                        id_iv_type_cover_wod.setImageResource(R.mipmap.wallet_wod_income_icon);
                                        id_tv_type_title_wod.setText(title);
                                        id_tv_price_wod.setText(price);
                                        id_tv_price_st_wod.setText("￥" + price);
                                        id_tv_create_time_st_wod.setText(create_time);
                                        id_tv_order_sn_st_wod.setText(order_sn);
                                        id_tv_remark_st_wod.setText(remark);
                                    }
                                    break;
                                // Settlements use layout one. The cancel option and the progress
                                // colours depend on the nested status switch below, which runs
                                // after the info fields are filled.
                                case 3:
                                    //收支明细详情:结算
                                    id_tv_title_wod.setText("结算详情");

                                    id_fl_withdrawal_status_wod.setVisibility(View.VISIBLE);
                                    id_view_item_style_one_wod.setVisibility(View.VISIBLE);
                                    id_view_item_style_two_wod.setVisibility(View.GONE);
                                    id_view_item_style_three_wod.setVisibility(View.GONE);
                                    id_fl_status_view_st_wod.setVisibility(View.GONE);
                                    id_tv_wd_withdrawal_hint1_wod.setText("申请结算");
                                    id_tv_withdrawal_status_label_wod.setText("结算状态");
                                    if (info != null) {
                                        String create_time2 = info.optString("create_time");
                                        String bank_name = info.optString("bank_name");
                                        String thumb = info.optString("thumb");
                                        String money = info.optString("money");
                                        String remain = info.optString("remain");
                                        String fee = info.optString("fee");
                                        // Loads the bank logo from info.thumb and shows the
                                        // placeholder until it arrives. DiskCacheStrategy.RESOURCE
                                        // keeps only the decoded result on disk.
                                        Glide.with(WalletOrderDetailActivity.this)
                                                .load(thumb)
                                                .apply(new RequestOptions()
                                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                        .placeholder(R.mipmap.placeholder))
                                                .into(id_iv_type_cover_wod);
                                        id_tv_type_title_wod.setText("结算至-" + bank_name);
                                        id_tv_price_wod.setText(money);
                                        id_tv_money_so_wod.setText("￥" + money);
                                        id_tv_fee_so_wod.setText("￥" + fee);
                                        id_tv_remain_so_wod.setText("￥" + remain);
                                        id_tv_create_time_so_wod.setText(create_time2);
                                        id_tv_order_sn_so_wod.setText(order_sn);
                                        id_tv_remark_so_wod.setText(remark);
                                        // A non-empty calculate shows the four invoice rates and
                                        // hides the tax and actual-arrival rows. Otherwise the
                                        // opposite is shown.
                                        JSONObject calculate = info.optJSONObject("calculate");
                                        if (calculate != null && calculate.length() > 0) {
                                            id_ll_invoice_information_wit.setVisibility(View.VISIBLE);

                                            id_fl_dutiable_line.setVisibility(View.GONE);
                                            id_fl_actual_arrival.setVisibility(View.GONE);

                                            // A missing key among "1", "3", "6" and "generalFee"
                                            // throws here, and the status switch below is then
                                            // never reached.
                                            id_tv_invoice_rate1.setText(calculate.getString("1"));
                                            id_tv_invoice_rate3.setText(calculate.getString("3"));
                                            id_tv_invoice_rate6.setText(calculate.getString("6"));
                                            id_tv_invoice_rate_normal.setText(calculate.getString("generalFee"));
                                        } else {
                                            id_ll_invoice_information_wit.setVisibility(View.GONE);
                                            id_fl_dutiable_line.setVisibility(View.VISIBLE);
                                            id_fl_actual_arrival.setVisibility(View.VISIBLE);

                                        }


                                    }

                                    // Values used: 0 processing, 1 arrived, 2 failed, 3 returned
                                    // to balance, 4 cancel in progress. Any other status leaves
                                    // the track as laid out.
                                    switch (status) {
                                        case 0:
                                            //结算处理中，可撤销
                                            id_ll_withdrawal_cancellation.setVisibility(View.VISIBLE);
                                            id_fl_update_time_hint_so_wod.setVisibility(View.GONE);
                                            id_ll_wd_withdrawal_type_wod.setVisibility(View.GONE);
                                            id_iv_wd_withdrawal_dian1_wod.setImageResource(R.mipmap.wallet_blue_dian_icon);
                                            id_view_wd_withdrawal_xian2_wod.setBackgroundResource(R.mipmap.wallet_blue_xian_icon);
                                            id_iv_wd_withdrawal_dian3_wod.setImageResource(R.mipmap.wallet_blue_dian_icon);
                                            if (info != null) {
                                                String create_time2 = info.optString("create_time");
                                                id_tv_wd_withdrawal_time1_wod.setText(create_time2);
                                                // info.status "0" keeps the cancel row and shows the
                                                // bank-processing text. Any other value switches to
                                                // the remitting text and hides the row.
                                                if (info.optString("status").equals("0")) {
                                                    id_tv_bank_handle.setText("银行处理中");
                                                    id_ll_withdrawal_cancellation.setVisibility(View.VISIBLE);
                                                } else {
                                                    id_tv_bank_handle.setText("打款中");
                                                    id_ll_withdrawal_cancellation.setVisibility(View.GONE);
                                                }
                                            }
                                            // Only the first step is filled while processing, so
                                            // the end text, the extra hint and the end time are
                                            // hidden.
                                            id_tv_wd_withdrawal_hint2_wod.setVisibility(View.GONE);
                                            id_tv_wd_withdrawal_hint3_wod.setVisibility(View.GONE);
                                            id_tv_wd_withdrawal_time2_wod.setVisibility(View.GONE);
                                            break;
                                        case 1:
                                            //结算成功到账
                                            id_fl_update_time_hint_so_wod.setVisibility(View.VISIBLE);
                                            id_ll_wd_withdrawal_type_wod.setVisibility(View.VISIBLE);
                                            id_iv_wd_withdrawal_dian1_wod.setImageResource(R.mipmap.wallet_blue_dian_icon);
                                            id_view_wd_withdrawal_xian2_wod.setBackgroundResource(R.mipmap.wallet_blue_xian_icon);
                                            id_iv_wd_withdrawal_dian3_wod.setImageResource(R.mipmap.wallet_blue_dian_icon);
                                            id_view_wd_withdrawal_xian4_wod.setBackgroundResource(R.mipmap.wallet_blue_xian_icon);
                                            id_iv_wd_withdrawal_type5_wod.setImageResource(R.mipmap.wallet_blue_success_icon);
                                            id_tv_wd_withdrawal_hint2_wod.setTextColor(getResources().getColor(R.color.blue1176FF));
                                            id_tv_wd_withdrawal_hint2_wod.setText("成功到账");
                                            id_tv_wd_withdrawal_hint3_wod.setVisibility(View.GONE);
                                            id_tv_update_time_hint_so_wod.setText("到账时间");
                                            if (info != null) {
                                                String create_time2 = info.optString("create_time");
                                                String arrive_time = info.optString("arrive_time");
                                                id_tv_wd_withdrawal_time1_wod.setText(create_time2);
                                                id_tv_wd_withdrawal_time2_wod.setText(arrive_time);
                                                id_tv_update_time_so_wod.setText(arrive_time);
                                            }


                                            break;
                                        case 2:
                                            //结算失败
                                            id_fl_update_time_hint_so_wod.setVisibility(View.VISIBLE);
                                            id_ll_wd_withdrawal_type_wod.setVisibility(View.VISIBLE);
                                            id_fl_dutiable_line.setVisibility(View.GONE);
                                            id_iv_wd_withdrawal_dian1_wod.setImageResource(R.mipmap.wallet_red_dian_icon);
                                            id_view_wd_withdrawal_xian2_wod.setBackgroundResource(R.mipmap.wallet_red_xian_icon);
                                            id_iv_wd_withdrawal_dian3_wod.setImageResource(R.mipmap.wallet_red_dian_icon);
                                            id_view_wd_withdrawal_xian4_wod.setBackgroundResource(R.mipmap.wallet_red_xian_icon);
                                            id_iv_wd_withdrawal_type5_wod.setImageResource(R.mipmap.wallet_red_fail_icon);
                                            id_tv_wd_withdrawal_hint2_wod.setTextColor(getResources().getColor(R.color.red_EF4F4F));
                                            id_tv_wd_withdrawal_hint2_wod.setText("结算失败 已全额退回至余额");
                                            id_tv_wd_withdrawal_hint3_wod.setVisibility(View.VISIBLE);
                                            id_tv_update_time_hint_so_wod.setText("失败时间");
                                            id_tv_actual_amount.setText("实际退回");
                                            if (info != null) {
                                                String create_time2 = info.optString("create_time");
                                                String update_time = info.optString("update_time");
                                                String remark2 = info.optString("remark");
                                                String refund_money = info.optString("refund_money");
                                                id_tv_wd_withdrawal_time1_wod.setText(create_time2);
                                                id_tv_wd_withdrawal_time2_wod.setText(update_time);
                                                // The failure reason from info.remark is shown under
                                                // the track, prefixed with a reason label.
                                                id_tv_wd_withdrawal_hint3_wod.setText("失败原因：" + remark2);
                                                id_tv_update_time_so_wod.setText(update_time);
                                                // Overwrites the remain value with the amount
                                                // returned to the balance.
                                                id_tv_remain_so_wod.setText("￥" + refund_money);
                                            }

                                            break;
                                        // Returned to balance: the same blue track as the arrived
                                        // case, plus the extra cancel_time row.
                                        case 3:
                                            //已退回至余额
                                            id_iv_wd_withdrawal_dian1_wod.setImageResource(R.mipmap.wallet_blue_dian_icon);
                                            id_view_wd_withdrawal_xian2_wod.setBackgroundResource(R.mipmap.wallet_blue_xian_icon);
                                            id_iv_wd_withdrawal_dian3_wod.setImageResource(R.mipmap.wallet_blue_dian_icon);
                                            id_view_wd_withdrawal_xian4_wod.setBackgroundResource(R.mipmap.wallet_blue_xian_icon);
                                            id_iv_wd_withdrawal_type5_wod.setImageResource(R.mipmap.wallet_blue_success_icon);
                                            id_tv_account_time.setVisibility(View.VISIBLE);
                                            id_fl_dutiable_line.setVisibility(View.GONE);//不显示税率
                                            id_tv_bank_handle.setText("结算撤销中(1个工作日内退回账户余额)");
                                            id_tv_wd_withdrawal_hint1_wod.setText("申请结算");
                                            id_tv_wd_withdrawal_hint2_wod.setVisibility(View.GONE);
                                            id_tv_wd_withdrawal_hint3_wod.setText("已退回至余额");
                                            // getDimension returns pixels, so the padding is cast
                                            // to int.
                                            id_tv_wd_withdrawal_hint3_wod.setPadding(0, (int) getResources().getDimension(R.dimen.widget_size_15), 0, 0);
                                            id_tv_wd_withdrawal_hint3_wod.setTextColor(getResources().getColor(R.color.blue1176FF));
                                            // The size is passed as COMPLEX_UNIT_PX because
                                            // getDimension has already converted the dimen to
                                            // pixels. Using the default SP unit would scale it a
                                            // second time.
                                            id_tv_wd_withdrawal_hint3_wod.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension( R.dimen.font_size_13));
                                            id_tv_actual_amount.setText("实际退回");

                                            id_fl_update_time_hint_so_wod.setVisibility(View.VISIBLE);
                                            id_tv_update_time_hint_so_wod.setText("退回时间");
                                            if (info != null) {
                                                String create_time2 = info.optString("create_time");
                                                String cancel_time = info.optString("cancel_time");
                                                String update_time = info.optString("update_time");
                                                String refund_money = info.optString("refund_money");
                                                // As in status 2, the remain row shows refund_money
                                                // instead of info.remain.
                                                id_tv_remain_so_wod.setText("￥" + refund_money);
                                                id_tv_wd_withdrawal_time1_wod.setText(create_time2);
                                                id_tv_account_time.setText(cancel_time);
                                                id_tv_wd_withdrawal_time2_wod.setText(update_time);
                                                id_tv_update_time_so_wod.setText(update_time);

                                            }

                                            break;
                                        // Cancel in progress: only the first two track steps are
                                        // blue. The cancel time goes into the end-time slot, which
                                        // is made visible explicitly.
                                        case 4:
                                            //结算撤销中
                                            if (info != null) {
                                                String create_time2 = info.optString("create_time");
                                                String cancel_time = info.optString("cancel_time");
                                                id_tv_wd_withdrawal_time1_wod.setText(create_time2);
                                                id_tv_wd_withdrawal_time2_wod.setText(cancel_time);
                                                id_tv_wd_withdrawal_time2_wod.setVisibility(View.VISIBLE);
                                            }
                                            id_tv_wd_withdrawal_hint1_wod.setText("申请结算");
                                            id_tv_wd_withdrawal_hint3_wod.setVisibility(View.VISIBLE);
                                            id_tv_wd_withdrawal_hint3_wod.setPadding(0, (int) getResources().getDimension(R.dimen.widget_size_15), 0, 0);
                                            id_tv_wd_withdrawal_hint3_wod.setText("结算撤销中（1个工作日内退回账户余额）");
                                            // The bank text is hidden, because the third-step hint
                                            // now carries the cancel-in-progress message.
                                            id_tv_bank_handle.setVisibility(View.GONE);
                                            id_tv_wd_withdrawal_hint2_wod.setVisibility(View.GONE);
                                            id_iv_wd_withdrawal_dian1_wod.setImageResource(R.mipmap.wallet_blue_dian_icon);
                                            id_view_wd_withdrawal_xian2_wod.setBackgroundResource(R.mipmap.wallet_blue_xian_icon);
                                            id_iv_wd_withdrawal_dian3_wod.setImageResource(R.mipmap.wallet_blue_dian_icon);
                                            break;
                                    }


                                    break;
                                // Recharge uses layout two. The payment-method row is relabelled
                                // as the source of the money.
                                case 4:
                                    //收支明细详情:充值
                                    id_tv_title_wod.setText("充值详情");
                                    id_fl_withdrawal_status_wod.setVisibility(View.GONE);
                                    id_view_item_style_one_wod.setVisibility(View.GONE);
                                    id_view_item_style_two_wod.setVisibility(View.VISIBLE);
                                    id_view_item_style_three_wod.setVisibility(View.GONE);
                                    id_fl_status_view_st_wod.setVisibility(View.GONE);
                                    //支付方式
                                    if (info != null) {
                                        String pay_method = info.optString("pay_method");
                                        setPayMethod(id_tv_pay_type_st_wod, pay_method);
                                    }
                                    id_iv_type_cover_wod.setImageResource(R.mipmap.wallet_wod_recharge_icon);
                                    id_tv_type_title_wod.setText(title);
                                    id_tv_price_wod.setText(price);
                                    id_tv_pay_type_title_st_wod.setText("来源");
                                    id_tv_price_st_wod.setText("￥" + price);
                                    id_tv_create_time_st_wod.setText(create_time);
                                    id_tv_order_sn_st_wod.setText(order_sn);
                                    id_tv_remark_st_wod.setText(remark);

                                    break;
                            }


                        } else {
                            ToastUtil.showCustomToast(WalletOrderDetailActivity.this, message, getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * The view parameter has the same name as the field, but every caller passes that same field.
     * Example: "alipay" shows the Alipay text, an empty value shows "未知" (unknown), and an
     * unmatched code leaves the text unchanged.
     */
    private void setPayMethod(TextView id_tv_pay_type_st_wod, String payMethod) {
        if (TextUtils.isEmpty(payMethod)) {
            id_tv_pay_type_st_wod.setText("未知");
            return;
        }

        // Codes match the pay_type values handled in the refund switch, but each maps to its own
        // payment text here.
        switch (payMethod) {
            case "wxpay"://微信
                id_tv_pay_type_st_wod.setText("微信支付");
                break;
            case "alipay"://支付宝
                id_tv_pay_type_st_wod.setText("支付宝支付");
                break;
            case "account"://账户
                id_tv_pay_type_st_wod.setText("余额支付");
                break;
            case "unionpay"://银联
                id_tv_pay_type_st_wod.setText("银联支付");
                break;
            case "pos"://pos
                id_tv_pay_type_st_wod.setText("POS机支付");
                break;
        }
    }


    /**
     * Builds the confirmation popup and stores it in withdrawalCancellation, which replaces any
     * earlier instance. The caller shows it.
     */
    @SuppressLint("InflateParams")
    private void iniWithDrawCancel() {
        // Inflated with no parent, so the full-screen size comes from the PopupWindow constructor
        // below, not from the layout's root params.
        @SuppressLint("InflateParams") View withdrawalCancellationView = getLayoutInflater().inflate(R.layout.pop_withdrawal_cancellation, null, false);
        TextView cancel_remind = withdrawalCancellationView.findViewById(R.id.id_tv_cancel_remind);
        TextView sure_cancel = withdrawalCancellationView.findViewById(R.id.id_tv_sure_cancel);
        // The reminder button only closes the popup.
        cancel_remind.setOnClickListener(v -> {
            if (withdrawalCancellation != null && withdrawalCancellation.isShowing()) {
                withdrawalCancellation.dismiss();
            }
        });
        sure_cancel.setOnClickListener(v -> {
            if (withdrawalCancellation != null && withdrawalCancellation.isShowing()) {
                // Sends mId, the stored token and the mechanism id, then dismisses at once without
                // waiting. The result arrives later in onSuccess or onError.
                mPresenter.withdrawalCancel(mId + "", SharedPreferencesUtil.getToken(this, true), SharedPreferencesUtil.getMechanismId(this));
                withdrawalCancellation.dismiss();
            }
        });

        // Full screen and focusable, so the popup takes input while it is shown.
        withdrawalCancellation = new PopupWindow(withdrawalCancellationView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // This BitmapDrawable is replaced by the ColorDrawable set at the end of this method.
        withdrawalCancellation.setBackgroundDrawable(new BitmapDrawable());
        withdrawalCancellation.setOutsideTouchable(true);
        withdrawalCancellation.setFocusable(true);

        withdrawalCancellation.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw = new ColorDrawable(0x32000000);
        withdrawalCancellation.setBackgroundDrawable(dw);
    }


    /**
     * Runs on the UI thread because it both changes views and starts a new detail request.
     */
    @Override
    public void onSuccess(String method, int code, String message) {
        runOnUiThread(() -> {

            // On success the cancel row is hidden straight away, and the refetch then redraws the
            // screen with the settlement's new status.
            if (code == 200) {
                LogUtils.e("结算撤销------onNext" + message);
                id_ll_withdrawal_cancellation.setVisibility(View.GONE);
                //刷新一下数据
                initAccountDetail();
            } else {
                ToastUtil.showCustomToast(getApplicationContext(), message, getResources().getColor(R.color.toast_color_error));
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        // Shows the throwable's message as an error toast on the application context.
        ToastUtil.showCustomToast(getApplicationContext(), e.getMessage(), getResources().getColor(R.color.toast_color_error));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
