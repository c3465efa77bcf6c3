/*
 * Lists agent levels the user can upgrade to, each row showing the level's name and price with a
 * benefits link and an upgrade button. The holder finds its views in onInitializeView and fills
 * them in setData. Upgrade requests the level's price with the stored token and header. On success
 * it either shows a TreatyDialog, when AppUtils.content_id is set, or opens
 * AgentUpgradeAgentPayActivity with the full price.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.TreatyDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.AgentUpgradeAgentPayActivity;
import com.obmetec.view.find.bean.PayMoney;
import com.obmetec.view.personal.bean.PromotionOfAgency;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：升级代理 适配器
 */
public class PromotionOfAgencyAdapter extends RecyclerAdapter<PromotionOfAgency> {

    /**
     * Passed to every holder so its click handlers can start activities and build dialogs.
     */
    private Context mContext;

    public PromotionOfAgencyAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public BaseViewHolder<PromotionOfAgency> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new PromotionOfAgencyHolder(parent, mContext);
    }

    public static class PromotionOfAgencyHolder extends BaseViewHolder<PromotionOfAgency> {

        Context mContext;
        TextView id_tv_agent_name_poa;//代理商名称
        TextView id_tv_viewing_interests_poa;//查看权益
        TextView id_tv_price_poa;//金额
        TextView id_tv_upgrade_poa;//升级
        TextView id_view_dash_line_poa;//虚线

        public PromotionOfAgencyHolder(ViewGroup parent, Context mContext) {
            super(parent, R.layout.item_promotion_of_agency);
            this.mContext = mContext;
        }

        @Override
        public void setData(PromotionOfAgency data) {
            // The base setData runs first. The id and name are then kept as finals for the two
            // click lambdas.
            super.setData(data);
            final String agent_config_id = data.getAgent_config_id();
            final String agent_name = data.getAgent_name();
            String price = data.getPrice();

            id_tv_agent_name_poa.setText(agent_name);
            // A full-width yen sign is prefixed, e.g. price "99" shows as "￥99".
            id_tv_price_poa.setText("￥" + price);

            id_tv_viewing_interests_poa.getPaint().setFlags(8);
            // The upgrade button does not open a page directly; it first loads this level's price
            // for the chosen id and name.
            id_tv_upgrade_poa.setOnClickListener(v -> {//升级代理
                initGoodsPrice(agent_config_id, agent_name);
            });
            id_tv_viewing_interests_poa.setOnClickListener(v -> {//查看权益
                // Hands the level's id to AppUtils.initPageEquity1 to show its benefits.
                AppUtils.initPageEquity1(mContext, agent_config_id);
            });

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_agent_name_poa = (TextView) findViewById(R.id.id_tv_agent_name_poa);
            id_tv_viewing_interests_poa = (TextView) findViewById(R.id.id_tv_viewing_interests_poa);
            id_tv_price_poa = (TextView) findViewById(R.id.id_tv_price_poa);
            id_tv_upgrade_poa = (TextView) findViewById(R.id.id_tv_upgrade_poa);
            id_view_dash_line_poa = (TextView) findViewById(R.id.id_view_dash_line_poa);
        }

        @Override
        public void onItemViewClick(PromotionOfAgency data) {
            super.onItemViewClick(data);

        }

        /**
         * 代理升级商品价格
         *
         * @param agent_name     代理名称
         * @param agent_config_id 代理id
         */
        private void initGoodsPrice(final String agent_config_id, final String agent_name) {
            // The parameter map stays empty and goes to both the builder and get. The only query
            // value is therefore version=2 in the path.
            HashMap<String, Object> paramaterMap = new HashMap<>();
            String token = SharedPreferencesUtil.getToken(mContext, true);
            // With an empty token, no request is sent and nothing is shown to the user.
            if (!TextUtils.isEmpty(token)) {
                Novate novate = new Novate.Builder(mContext)
                        .addParameters(paramaterMap)
                        .baseUrl(RequestPath.SERVER_PATH_I)
                        .addHeader(AppUtils.getHeader(mContext))
                        .addCache(false).addLog(false)
                        .build();

                // The path ends in the level id, e.g. id "5" requests
                // /api/api/goods/price/agent/5?version=2 on SERVER_PATH_I.
                novate.get("/api/api/goods/price/agent/" + agent_config_id + "?version=2", paramaterMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // This override only logs the error code and does nothing else.
                        LogUtils.e("LIJIE", "--  商品价格---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is decoded with the platform's default charset.
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  商品价格---onNext" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 continues, and any other code is dropped silently. A
                            // missing data object throws a JSONException, while missing fields
                            // inside it become empty strings through optString.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                PayMoney payMoney = new PayMoney();
                                payMoney.setFull_price(data.optString("full_price"));
                                payMoney.setUpgrade_price(data.optString("upgrade_price"));
                                payMoney.setCoupon_price(data.optString("coupon_price"));
                                payMoney.setTrue_price(data.optString("true_price"));
                                payMoney.setMax_discount_price(data.optString("max_discount_price"));
                                payMoney.setUpgrade_desc(data.optString("upgrade_desc"));
                                // A non-empty AppUtils.content_id shows the TreatyDialog with the
                                // full price, name and id, and returns before the pay page. Of all
                                // the PayMoney fields, only the full price is used on either path.
                                if (!TextUtils.isEmpty(AppUtils.content_id)){
                                    new TreatyDialog(PromotionOfAgencyHolder.this.mContext, 0, payMoney.getFull_price(), agent_name,agent_config_id).builder()
                                        .setCancelable(true)
                                        .setCanceledOnTouchOutside(true)
                                        .show();
                                    return;
                                }
                                // The pay page gets type 0 along with the full price, the agent
                                // name and the level id.
                                Intent intent = new Intent(PromotionOfAgencyHolder.this.mContext, AgentUpgradeAgentPayActivity.class);//升级代理支付页面
                                intent.putExtra("type",0);
                                intent.putExtra("full_price",payMoney.getFull_price());
                                intent.putExtra("agent_name", agent_name);
                                intent.putExtra("agent_config_id", agent_config_id);
                                PromotionOfAgencyHolder.this.mContext.startActivity(intent);
                            }
                        } catch (IOException | JSONException e) {
                            // Read and parse failures are only printed, so the upgrade click then
                            // ends without visible feedback.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
