/*
 * Shows one agent level's name, benefits and price, decides whether the user already owns it, and
 * leads a purchase through an optional agreement dialog to the payment screen. Subclasses supply
 * only the intent extra that carries the level id. Data comes from three GET calls through the
 * shared get helper. The price call is nested inside the ownership call because ownership depends
 * on both results. A login event re-runs all loading.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.MechanismPromotionalEvent;
import com.obmetec.util.view.AgentTreatyDialog;
import com.obmetec.util.view.PayMoneyDetailedDialog;
import com.obmetec.view.find.bean.PayMoney;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 单个代理等级的权益页（MechanismPromotionalEdition2Activity / PromotionOfAgencyEquityActivity 共用）：
 * 等级权益、价格、是否已拥有；购买前签代理协议，再进入代理支付页
 */
abstract class AgentLevelBaseActivity extends BaseActivity {
    private String agent_config_id, mAgentName;
    private PayMoney mPayMoney;
    /**
     * Filled by the ownership request: is_buy above zero means some level is already bought, and
     * the other two fields hold its config id and level.
     */
    private int is_buy, buy_agent_config_id, buy_level;
    private AgentTreatyDialog agentTreatyDialog;

    /** 等级 id 所在的 extra 名 */
    abstract String configIdExtra();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_promotional_edition2;
    }

    @Override
    public void initView() {
        // Kept as a string and compared as text with the server's config ids.
        agent_config_id = getIntent().getStringExtra(configIdExtra());
        findViewById(R.id.id_ib_back_mpe).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_pay_mpe).setOnClickListener(v -> initPay());
        findViewById(R.id.id_tv_price_detail_mpe).setOnClickListener(v ->
                new PayMoneyDetailedDialog(this, "agent", agent_config_id).builder().setCancelable(true).setCanceledOnTouchOutside(true).show());
        // Registered here and unregistered in onDestroy, so the login event can reload the data.
        EventBus.getDefault().register(this);
        AppUtils.initAgentTreaty(this);
        initData();
    }

    private void initData() {
        get(RequestPath.SERVER_PATH, "/v2/agent-configs/" + SharedPreferencesUtil.getMechanismId(this), data -> {
            JSONArray configs = data.optJSONArray("configs");
            // A missing configs array leaves name and benefits untouched; if several entries
            // match, the last one wins.
            for (int i = 0; configs != null && i < configs.length(); i++) {
                JSONObject config = configs.getJSONObject(i);
                if (config.optString("id").equals(agent_config_id)) {
                    mAgentName = config.optString("agent_name");
                    ((TextView) findViewById(R.id.id_tv_agent_name_mpe)).setText(mAgentName);
                    ((TextView) findViewById(R.id.id_tv_benefit_mpe)).setText(Html.fromHtml(config.optString("benefit")));
                }
            }
        });
        get(RequestPath.SERVER_PATH, "/v2/agents/is-buy/0/" + SharedPreferencesUtil.getMechanismId(this), data -> {
            // getInt throws when is_buy is absent; that JSONException is caught in get, so the
            // price request below never runs.
            is_buy = data.getInt("is_buy");
            if (is_buy > 0) {
                buy_agent_config_id = data.getInt("agent_config_id");
                buy_level = data.optInt("level");
                ((TextView) findViewById(R.id.id_tv_purchased_mpe)).setText("您已是" + data.getString("agent_name"));
            }
            get(RequestPath.SERVER_PATH_I, "/api/api/goods/price/agent/" + agent_config_id + "?version=2", price -> {
                mPayMoney = new PayMoney();
                mPayMoney.setFull_price(price.optString("full_price"));
                mPayMoney.setUpgrade_price(price.optString("upgrade_price"));
                mPayMoney.setTrue_price(price.optString("true_price"));
                mPayMoney.setMax_discount_price(price.optString("max_discount_price"));
                mPayMoney.setAgent_level(price.optInt("agent_level"));
                // The level counts as owned when the bought config is this one or the bought level
                // is at least this level; for example, bought level 3 on a level-2 page hides the
                // buy bar.
                boolean owned = is_buy > 0 && (String.valueOf(buy_agent_config_id).equals(agent_config_id) || buy_level >= mPayMoney.getAgent_level());
                findViewById(R.id.id_tv_purchased_mpe).setVisibility(owned ? View.VISIBLE : View.GONE);
                findViewById(R.id.id_ll_pay_mpe).setVisibility(owned ? View.GONE : View.VISIBLE);
                ((TextView) findViewById(R.id.id_tv_true_price_mpe)).setText("￥" + mPayMoney.getTrue_price());
                ((TextView) findViewById(R.id.id_tv_full_price_mpe)).setText("原价:￥" + mPayMoney.getFull_price());
            });
        });
    }

    /** 立即购买（也由 PayMoneyDetailedDialog 调用） */
    public void initPay() {
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            return;
        }
        // Ignores the tap until the price has loaded, and while the level is owned, because the
        // buy bar is hidden then.
        if (mPayMoney == null || findViewById(R.id.id_ll_pay_mpe).getVisibility() != View.VISIBLE) return;
        if (!TextUtils.isEmpty(AppUtils.content_id)) {
            // The dialog is built once, reused on later taps, and never shown twice at the same
            // time.
            if (agentTreatyDialog == null) agentTreatyDialog = new AgentTreatyDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
            if (!agentTreatyDialog.isShowing()) agentTreatyDialog.show();
            return;
        }
        initIntentPay();
    }

    /** 进入代理支付页（签约成功后由 AgentTreatyDialog 调用） */
    public void initIntentPay() {
        if (mPayMoney == null) return;
        Intent intent = new Intent(this, MechanismPromotionalPayActivity.class);
        String upgrade = mPayMoney.getUpgrade_price();
        // type is 0 when an upgrade price above zero exists and 1 otherwise. For example, "120.00"
        // gives 0, while "", "null" (optString of a JSON null) or "0" give 1.
        intent.putExtra("type", !TextUtils.isEmpty(upgrade) && !"null".equals(upgrade) && Float.parseFloat(upgrade) > 0 ? 0 : 1);
        intent.putExtra("full_price", mPayMoney.getFull_price());
        intent.putExtra("agent_name", mAgentName);
        intent.putExtra("agent_config_id", agent_config_id);
        startActivity(intent);
    }

    /** 登录后刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPromotionalEvent(MechanismPromotionalEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private interface OnData {
        /**
         * Lets callbacks use throwing JSON getters; such failures are caught and printed inside
         * get.
         */
        void on(JSONObject data) throws JSONException;
    }

    /**
     * Builds a fresh client for each call with the app header and only logs errors. It passes the
     * data object to the callback only when code is 200 and data is an object; read and JSON
     * errors are printed and swallowed.
     */
    private void get(String base, String path, OnData onData) {
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(this).addParameters(parameters).baseUrl(base)
                .addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get(path, parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  代理权益 " + path + "---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  代理权益 " + path + "---onNext" + result);
                            JSONObject object = new JSONObject(result);
                            JSONObject data = object.optJSONObject("data");
                            if (object.optInt("code") == 200 && data != null) onData.on(data);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
