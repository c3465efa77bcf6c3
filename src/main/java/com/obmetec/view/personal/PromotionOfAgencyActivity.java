/*
 * Shows the user's current agent level and a paged list of levels they can upgrade to, loaded from
 * the server. initConfigure wires the refreshable list and posts the first load. Refresh and
 * load-more both set the shared page and isRefresh fields before calling initPromotion, whose
 * response callback reads them to decide between replacing and appending rows. The same response
 * stores agent_id and agent_config_id, which the rights button needs before it does anything.
 */
package com.obmetec.view.personal;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.AgencyRulesDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.PromotionOfAgencyAdapter;
import com.obmetec.view.personal.bean.PromotionOfAgency;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionOfAgencyActivity extends BaseActivity {

    @BindView(R.id.id_tv_agent_name_poa)
    TextView id_tv_agent_name_poa;
    @BindView(R.id.id_tv_upgrade_rules_poa)
    TextView id_tv_upgrade_rules_poa;
    @BindView(R.id.id_rrv_promotion_agency)
    RefreshRecyclerView id_rrv_promotion_agency;

    /**
     * Holds only the rows of the latest response; it is rebuilt on each reply and then handed to
     * the adapter.
     */
    private List<PromotionOfAgency> mData;
    /**
     * Stays empty; the page number travels in the query string instead.
     */
    private Map<String, Object> parameters = new HashMap<>();
    private PromotionOfAgencyAdapter mAdapter;

    /**
     * One-based page requested next; reset to 1 on refresh and recomputed from the adapter size on
     * load-more.
     */
    private int page = 1;
    /**
     * Page count from the last parsed response; it is zero until one arrives, so load-more before
     * then shows no more.
     */
    private int countPage;
    /**
     * Set by whichever action started the request and read later in onNext, so it reflects the
     * most recent trigger when the reply lands.
     */
    private boolean isRefresh;

    /**
     * Both stay null until a list response has been parsed; the rights button ignores taps until
     * then.
     */
    private String agent_config_id;
    private String agent_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_of_agency;
    }

    @Override
    public void initView() {
        id_tv_upgrade_rules_poa.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        initConfigure();
        AppUtils.initAgentTreaty(PromotionOfAgencyActivity.this);
    }

    /**
     * 返回键
     */
    @OnClick(R.id.id_ib_back_poa)
    public void initBack() {
        onBackPressed();
    }

    /**
     * 升级规则
     */
    @OnClick(R.id.id_tv_upgrade_rules_poa)
    public void initUpgradeRules() {
        new AgencyRulesDialog(PromotionOfAgencyActivity.this,this).builder().show();
    }

    /**
     * 我的权益
     */
    @OnClick(R.id.id_fl_my_rights_poa)
    public void initRights() {
        LogUtils.e("LIJIE", "agent_config_id---" + agent_config_id);
        LogUtils.e("LIJIE", "agent_id---" + agent_id);
        // Both ids must be present, so taps made before the first successful list response do
        // nothing.
        if (!TextUtils.isEmpty(agent_config_id) && !TextUtils.isEmpty(agent_id)) {
            AppUtils.initAgentEquity(this, agent_id, agent_config_id);
        }
    }

    private void initConfigure() {
        mAdapter = new PromotionOfAgencyAdapter(this);
        id_rrv_promotion_agency.setSwipeRefreshColors(-34258, -34258, -34258);
        id_rrv_promotion_agency.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_promotion_agency.setAdapter(mAdapter);
        id_rrv_promotion_agency.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        id_rrv_promotion_agency.setLoadMoreAction(() -> {
            // Load-more runs only while the server reported more pages than the current one: with
            // pageCount 3 and page 1 it loads; with page 3 it shows no more.
            if (countPage > page) {
                if (mAdapter != null) {
                    // Derives the next page from the rows already shown, taking 20 rows per page:
                    // 40 rows give 40 / 20 + 1 = 3, and a partial 45 rows also give 3.
                    page = mAdapter.getItemCount() / 20 + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrv_promotion_agency.showNoMore();
            }
        });
        // Posting defers the first load until the list view is attached, so the swipe-refresh
        // spinner can be shown while it runs.
        id_rrv_promotion_agency.post(() -> {
            id_rrv_promotion_agency.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    private void initHttpData() {
        initPromotion();//可升级的代理列表
    }

    /**
     * 可升级的代理列表
     */
    private void initPromotion() {
        // Without a network the request is skipped without any message to the user.
        if (!NetStatusUtil.getStatus(PromotionOfAgencyActivity.this)) {
            return;
        }
        Novate novate = new Novate.Builder(PromotionOfAgencyActivity.this)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(PromotionOfAgencyActivity.this))
                .addCache(false)
                .addLog(false)
                .build();
        // The path carries the mechanism id read from shared preferences, and the query carries
        // the page.
        String android_url_upgrade_agent = "/v1/ucentor/agent-configs/upgrade-agent" + "/" + SharedPreferencesUtil.getMechanismId(this) + "?page=" + page;
        novate.get(android_url_upgrade_agent, parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "onError－－－");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", " 可升级的代理列表－－－" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    mData = new ArrayList<>();
                    JSONObject object = jsonObject.getJSONObject("data"); //用getJSONObject（）方法获取一个JSONObject参数对象 data 中的数据。
                    // A missing key makes getInt or getString throw JSONException, which the catch
                    // only prints. Because rows reach the adapter only after the loop, a failure
                    // midway adds none of this page.
                    countPage = object.getInt("pageCount");
                    JSONObject myAgentObject = object.getJSONObject("my_agent");
                    String agent_name = myAgentObject.getString("agent_name");
                    agent_id = myAgentObject.getString("agent_id");
                    agent_config_id = myAgentObject.getString("agent_config_id");
                    // The header name is set before the items are parsed, so it updates even if a
                    // later item fails.
                    id_tv_agent_name_poa.setText(agent_name);

                    JSONArray item = object.getJSONArray("item");
                    if (item.length() > 0) {
                        for (int i = 0; i < item.length(); i++) {
                            JSONObject itemObject = item.getJSONObject(i);

                            PromotionOfAgency promotionOfAgency = new PromotionOfAgency();
                            promotionOfAgency.setAgent_config_id(itemObject.getString("agent_config_id"));
                            promotionOfAgency.setAgent_name(itemObject.getString("agent_name"));
                            promotionOfAgency.setCondition(itemObject.getString("condition"));
                            promotionOfAgency.setAllow_vip_upgrade(itemObject.getString("allow_vip_upgrade"));
                            promotionOfAgency.setPrice(itemObject.getString("price"));
                            mData.add(promotionOfAgency);
                        }
                        // A refresh replaces the shown rows and hides the spinner; a load-more
                        // only appends.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrv_promotion_agency.dismissSwipeRefresh();
                        } else mAdapter.addAll(mData);
                    } else { //为空
                        // An empty item array clears the list and marks it as having no more,
                        // whether a refresh or a load-more started the request.
                        mAdapter.clear();
                        id_rrv_promotion_agency.noMore();
                        id_rrv_promotion_agency.dismissSwipeRefresh();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
