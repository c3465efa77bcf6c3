/*
 * Fetches the captain rules for the task_id extra and renders four HTML fields into text views.
 * The views are not looked up here, so they must already be bound when the response arrives.
 */
package com.obmetec.view.find;

import android.text.Html;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;

import org.json.JSONObject;

/**
 * 任务队长规则：extra task_id，显示队长、规则、绑定关系与奖励说明
 */
public class TaskCaptainRuleActivity extends BaseActivity {
    ImageButton id_ib_back_tcr;
    TextView id_tv_captains_tcr;
    TextView id_tv_rules_tcr;
    TextView id_tv_binding_tcr;
    TextView id_tv_reward_tcr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_captain_rule;
    }

    @Override
    public void initView() {
        FindHttp.get(this, RequestPath.SERVER_PATH_I, "/api/api/task/captain-rule/" + getIntent().getStringExtra("task_id"), json -> {
            JSONObject data = json.optJSONObject("data");
            // If there is no data object, the views keep whatever they showed before.
            if (data == null) return;
            // The server text is rendered as HTML. A missing key becomes empty text.
            id_tv_captains_tcr.setText(Html.fromHtml(data.optString("captains")));
            id_tv_rules_tcr.setText(Html.fromHtml(data.optString("rules")));
            id_tv_binding_tcr.setText(Html.fromHtml(data.optString("binding")));
            id_tv_reward_tcr.setText(Html.fromHtml(data.optString("reward")));
        }, null);
    }

    public void initBack() {
        onBackPressed();
    }
}
