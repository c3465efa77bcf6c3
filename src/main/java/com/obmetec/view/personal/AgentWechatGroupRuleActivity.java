/*
 * Loads the reward rules for one spread id from the server and shows them as a list under a title.
 * initView first reads the "id" extra into mSpreadId, then sends the request, because the request
 * URL embeds that value. When the response's "data" array has elements, each element's "num" and
 * "reward" strings become one AgentWechatGroupRule. Those rules go to a new adapter and the title
 * and list are made visible. An empty array hides both views instead.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.MyListView;
import com.obmetec.view.personal.adapter.AgentWechatGroupRuleAdapter;
import com.obmetec.view.personal.bean.AgentWechatGroupRule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentWechatGroupRuleActivity extends BaseActivity {
    @BindView(R.id.id_rv_reward_aawgr)
    MyListView id_rv_reward_aawgr;//奖励规则列表
    @BindView(R.id.id_tv_invitation_award_title_awgr)
    TextView id_tv_invitation_award_title_awgr;//奖励标题
    /**
     * Rebuilt as a new list on every successful response, so rules from an earlier response are
     * never carried over.
     */
    private List<AgentWechatGroupRule> mDatas;
    /**
     * Must be set before initSpreadRewardsRules runs, since it is concatenated into the spread_id
     * query parameter.
     */
    private String mSpreadId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_wechat_group_rule;
    }

    @OnClick(R.id.id_ib_back_aawgr)
    public void initBack() {
        onBackPressed();
    }

    @Override
    public void initView() {
        // Order matters: the request below reads mSpreadId, which initIntent fills in.
        initIntent();
        initSpreadRewardsRules();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mSpreadId = intent.getStringExtra("id");
    }

    //  获取推广设置--规则奖励列表
    private void initSpreadRewardsRules() {
        // With no connection the method returns without a request and without feedback, so both
        // views keep the visibility the layout gives them.
        if (!NetStatusUtil.getStatus(AgentWechatGroupRuleActivity.this)) {
            return;
        }
        // Left empty; the only inputs reach the server through the path and query string built
        // below.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addParameters(paramMap)
                .addCache(false)
                .addLog(false)
                .build();
        // Path is the mechanism id from shared preferences plus a spread_id query, resolved
        // against SERVER_PATH; for example mechanism id 12 and spread id 5 give
        // /v1/ucentor/spread-rewards/rules/12?spread_id=5.
        novate.get("/v1/ucentor/spread-rewards/rules/" + SharedPreferencesUtil.getMechanismId(this) + "?spread_id=" + mSpreadId, paramMap, new MyBaseSubscriber<ResponseBody>(AgentWechatGroupRuleActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Failures are only logged; the views are left as they were.
                LogUtils.e("LIJIE", "onError－－－");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read once and decoded with the platform default charset.
                    String string = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", " 规则里面的奖励列表－－－" + string);
                    JSONObject jsonObject_r = new JSONObject(string);
                    mDatas = new ArrayList<>();
                    // getJSONArray throws JSONException when "data" is absent or not an array,
                    // which lands in the catch below with the views untouched.
                    JSONArray jsonArray = jsonObject_r.getJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        id_tv_invitation_award_title_awgr.setVisibility(View.VISIBLE);
                        id_rv_reward_aawgr.setVisibility(View.VISIBLE);
                        // Every element needs both "num" and "reward"; a missing key throws out of
                        // the loop after the views were made visible, and the adapter is then
                        // never set.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            AgentWechatGroupRule item = new AgentWechatGroupRule();
                            item.setNum(jo.getString("num"));
                            item.setReward(jo.getString("reward"));
                            mDatas.add(item);
                        }
                        // A fresh adapter is built per response over mDatas and replaces any
                        // earlier one on the list.
                        AgentWechatGroupRuleAdapter adapter = new AgentWechatGroupRuleAdapter(mDatas, AgentWechatGroupRuleActivity.this);
                        adapter.notifyDataSetChanged();
                        id_rv_reward_aawgr.setAdapter(adapter);
                    } else {
                        // An empty array hides both the list and its title.
                        id_rv_reward_aawgr.setVisibility(View.GONE);
                        id_tv_invitation_award_title_awgr.setVisibility(View.GONE);
                    }
                } catch (JSONException | IOException e) {
                    // Read and parse errors are only printed, so the screen shows no error state.
                    e.printStackTrace();
                }
            }
        });
    }
}
