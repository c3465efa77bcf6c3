/*
 * Shows an agent's VIP gift-quota summary and lets them grant a whitelist VIP to a phone number.
 * initView underlines two link texts and calls initVIPWhiteList. That method GETs open-info for
 * the stored mechanism id and fills in the counts, plus explanation texts built from cost_duty,
 * open_vip_duty, vip_cost, retention and vip_price. The confirm button checks the phone and calls
 * initOpenVIP, which POSTs the phone and mechanism id while a progress dialog is shown. On code
 * 200 it reloads the summary so the counts include the new grant. Neither request is sent when
 * offline or when no token is stored.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.RegexUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.OpeningProcessDescriptionDialog;
import com.obmetec.util.view.ProgressDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class VIPWhiteListActivity extends BaseActivity {

    @BindView(R.id.id_tv_original_give_num_wl)
    TextView id_tv_original_give_num_wl;
    @BindView(R.id.id_tv_share_num_wl)
    TextView id_tv_share_num_wl;
    @BindView(R.id.id_tv_open_num_wl)
    TextView id_tv_open_num_wl;
    @BindView(R.id.id_tv_share_ascription_wl)
    TextView id_tv_share_ascription_wl;
    @BindView(R.id.id_tv_traffic_cost_wl)
    TextView id_tv_traffic_cost_wl;
    @BindView(R.id.id_tv_white_name)
    TextView id_tv_white_name;
    @BindView(R.id.id_tv_give_name)
    TextView id_tv_give_name;
    @BindView(R.id.id_tv_open_vip_process)
    TextView id_tv_open_vip_process;
    @BindView(R.id.id_tv_surplus_give_num_wl)
    TextView id_tv_surplus_give_num_wl;
    @BindView(R.id.id_tv_definite_opening)
    TextView id_tv_definite_opening;

    @BindView(R.id.id_et_open_vip_phone)
    EditText id_et_open_vip_phone;
    /**
     * Display label from the server, placed into several texts. It is null until the first summary
     * response arrives.
     */
    private String lanmu_bag_alias;

    @OnClick(R.id.id_ib_back_wl)
    public void initBack() {
        onBackPressed();
    }

    @Override
    public void initView() {
        // setFlags replaces all paint flags, so after this the text paint has only the underline
        // flag.
        id_tv_open_vip_process.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        id_tv_open_num_wl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        initVIPWhiteList();
    }

    @OnClick(R.id.id_tv_open_vip_process)
    public void initProcess() {
        OpeningProcessDescriptionDialog mOpeningProcessDialog = new OpeningProcessDescriptionDialog(this, this);
        mOpeningProcessDialog.builder();
        mOpeningProcessDialog.show();
    }

    /**
     * Tapping the opened-count text opens the list of numbers already granted.
     */
    @OnClick(R.id.id_tv_open_num_wl)
    public void initAlreadyOpenWhite() {
        Intent openIntent = new Intent(this, AlreadyOpenWhiteListActivity.class);
        startActivity(openIntent);
    }

    @OnClick(R.id.id_tv_definite_opening)
    public void initOpening() { // 确定开通
        String phone = id_et_open_vip_phone.getText().toString();
        // An empty input is rejected with a toast before any format check.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showCustomToast(this, "请输入手机号", getResources().getColor(R.color.toast_color_error));
            return;
        }

        // An invalid number ends here, and this method shows no toast for it.
        if (RegexUtils.isInvalidPhone(phone)) {
            return;
        }
        initOpenVIP(phone);
    }

    /**
     * 获取VIP白名单
     */
    private void initVIPWhiteList() {
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // With no stored token nothing is requested and the texts stay at their layout defaults.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)//设置缓存
                    .addLog(false)//关闭日志
                    .build();
            // The mechanism id goes in the query string, and the parameter map stays empty.
            novate.get("/v1/ucentor/agents/open-info?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this), map, new BaseSubscriber<ResponseBody>(VIPWhiteListActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  获取VIP白名单---onError" + e);
                    // Errors are reported with a toast; the request is not re-issued.
                    ToastUtil.showCustomToast(VIPWhiteListActivity.this, "获取名额信息失败", getResources().getColor(R.color.toast_color_error));
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String json = new String(responseBody.bytes());
                        LogUtils.e("--  获取VIP白名单---onNext" + json);
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // The counts are read as strings and shown as given, with a unit suffix
                        // added.
                        String original_give_num = dataObject.getString("original_give_num");
                        String share_num = dataObject.getString("share_num");
                        String open_num = dataObject.getString("open_num");
                        String surplus_give_num = dataObject.getString("surplus_give_num");//剩余名额
                        lanmu_bag_alias = dataObject.getString("lanmu_bag_alias");
                        id_tv_white_name.setText(("获赠" + lanmu_bag_alias + "名额"));
                        id_tv_give_name.setText(("赠送的" + lanmu_bag_alias + "名额，有两种使用方式："));
                        id_tv_open_vip_process.setText(("被赠送人开通" + lanmu_bag_alias + "流程"));
                        id_tv_original_give_num_wl.setText((original_give_num + "个"));
                        id_tv_share_num_wl.setText((share_num + "个"));
                        id_tv_open_num_wl.setText((open_num + "个"));
                        id_tv_surplus_give_num_wl.setText(("剩余名额：" + surplus_give_num + "个"));

                        // 按 cost_duty 计算代理所得比例
                        int cost_duty = dataObject.getInt("cost_duty");
                        double vip_cost = dataObject.getDouble("vip_cost");
                        // retention comes as a string and is parsed to a float before it is used
                        // in the percentage arithmetic.
                        double retention = Float.parseFloat(dataObject.getString("retention"));
                        // Agent share: cost_duty 1 with retention 10 shows 90.0%, and cost_duty 2
                        // with vip_cost 20 and retention 10 shows 70.0%. Any other value leaves
                        // the text unchanged.
                        if (cost_duty == 1) {
                            id_tv_share_ascription_wl.setText(("分享" + lanmu_bag_alias + "专题页，用户购买后，钱" + (100 - retention) + "%归代理；"));
                        } else if (cost_duty == 2) {
                            id_tv_share_ascription_wl.setText(("分享" + lanmu_bag_alias + "专题页，用户购买后，钱" + (100 - vip_cost - retention) + "%归代理；"));
                        }

                        // 按 open_vip_duty 显示开通说明
                        int open_vip_duty = dataObject.getInt("open_vip_duty");
                        // open_vip_duty 1 shows only the instructions, and 2 adds the cost
                        // deducted from the balance. Other values leave the text unchanged.
                        if (open_vip_duty == 1) {
                            id_tv_traffic_cost_wl.setText(("开通" + lanmu_bag_alias + "白名单，在输入框中输入被赠送用户手机号，即可开通；"));
                        } else if (open_vip_duty == 2) {
                            String vip_price = dataObject.getString("vip_price");
                            // vip_cost is used as a percentage of vip_price: a price of "100" with
                            // vip_cost 20 gives 20.0.
                            double formatDecimalMoney = Double.parseDouble(vip_price) * vip_cost / 100;
                            id_tv_traffic_cost_wl.setText(("开通" + lanmu_bag_alias + "白名单，在输入框中输入被赠送用户手机号，即可开通；\n" +
                                    "赠送名额的流量成本" + formatDecimalMoney + "将从您的余额里扣除；\n ps：如余额不足，则不能赠送；"));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void initOpenVIP(String phone) {
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The phone and mechanism id are sent as the POST parameters.
        map.put("phone", phone);
        map.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            // The dialog is shown only when the request is actually sent. The error callback and
            // both branches of the code check dismiss it with a result message.
            ProgressDialog.getInstance().show(this, "开通中");
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)//设置缓存
                    .addLog(false)//关闭日志
                    .build();
            novate.post("/v1/ucentor/agents/open-vip", map, new BaseSubscriber<ResponseBody>(VIPWhiteListActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  确认开通---onError" + e);
                    ProgressDialog.getInstance().initDismissSuccess("开通失败");
                    ToastUtil.showCustomToast(VIPWhiteListActivity.this, "开通失败", getResources().getColor(R.color.toast_color_error));
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String json = new String(responseBody.bytes());
                        LogUtils.e("--  确认开通---onNext" + json);
                        JSONObject jsonObject = new JSONObject(json);
                        // Success is judged by the code field in the body. Any value other than
                        // 200 shows the server's message as an error toast.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == 200) {
                            // Reloading the summary refreshes the opened and remaining counts
                            // after a successful grant.
                            initVIPWhiteList();
                            ProgressDialog.getInstance().initDismissSuccess("开通成功");
                            ToastUtil.showCustomToast(VIPWhiteListActivity.this, "开通成功", getResources().getColor(R.color.toast_color_correct));
                        } else {
                            ProgressDialog.getInstance().initDismissSuccess("开通失败");
                            ToastUtil.showCustomToast(VIPWhiteListActivity.this, message, getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_white_list;
    }
}
