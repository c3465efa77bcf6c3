/*
 * Loads a confirmation list for the clients held in AppUtils.agentHelpUsersUid and submits them to
 * the adviser whose id arrives as the "admin_id" extra. initView reads that id and calls
 * initConfirmList. initConfirmList posts the selected uids and puts the server's default ratio,
 * ratio choices, explanation text and rows into a newly built adapter. The row dialogs
 * (initRewardRatioDialog, initDelHelpUser) change the adapter's rows, and a removed row's uid also
 * leaves the shared selection. initHelpApply later reads every row to build one request; on a code
 * 200 answer it clears the shared selection and closes GoldAdvisorListActivity and this screen.
 */
package com.obmetec.view.personal;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.FinishActivityManager;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.personal.adapter.HelpConfirmationListAdapter;
import com.obmetec.view.personal.bean.GoldConsultantHelpList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求助确认：所选客户（AppUtils.agentHelpUsersUid）交给顾问 admin_id，每人可调奖励比例、写跟进记录
 */
public class HelpConfirmationListActivity extends BaseActivity {
    private RecyclerView id_rv_help_confirmation_hcl;
    private HelpConfirmationListAdapter mAdapter;
    /**
     * Set once from the intent and sent with both the list request and the confirmation.
     */
    private String admin_id;
    /**
     * The server's default ratio from the list answer, 0 when the answer has no "reward_ratio"
     * (optInt). It is sent for any row whose own ratio was never picked.
     */
    private int rewardRatio;
    private String ratioExplain = "";
    /**
     * Refilled from "ratios" on each list answer; while it is empty the ratio dialog does not
     * open.
     */
    private final List<String> ratios = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_confirmation_list;
    }

    @Override
    public void initView() {
        // Read before initConfirmList runs, because that request sends it.
        admin_id = getIntent().getStringExtra("admin_id");
        findViewById(R.id.id_ib_back_hcl).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_confirm_help_hcl).setOnClickListener(v -> initHelpApply());
        id_rv_help_confirmation_hcl = findViewById(R.id.id_rv_help_confirmation_hcl);
        id_rv_help_confirmation_hcl.setLayoutManager(new LinearLayoutManager(this));
        // The list is fetched only here, once each time this screen is created.
        initConfirmList();
    }

    /**
     * 奖励比例说明
     */
    public void initExplanationBonusProportion() {
        new AlertDialog.Builder(this).setTitle("奖励比例说明").setMessage(ratioExplain).setPositiveButton("知道了", null).show();
    }

    /**
     * 选择奖励比例，写入该行
     */
    public void initRewardRatioDialog(TextView ratioView) {
        // Nothing to choose before the list has loaded, or when the server sent no choices.
        if (ratios.isEmpty()) {
            return;
        }
        String[] items = new String[ratios.size()];
        // Labels get a percent sign but the row keeps the bare value: with choices "10" and "20"
        // the dialog shows "10%" and "20%", and picking the second writes "20" to the text and to
        // the row.
        for (int i = 0; i < items.length; i++) items[i] = ratios.get(i) + "%";
        new AlertDialog.Builder(this).setTitle("调整奖励比例").setItems(items, (d, which) -> {
            ratioView.setText(ratios.get(which));
            // The RecyclerView reports which holder contains the tapped text view, so the picked
            // ratio goes to the row that was tapped.
            mAdapter.getData().get(id_rv_help_confirmation_hcl.findContainingViewHolder(ratioView).getAdapterPosition()).setReward_ratio(ratios.get(which));
        }).show();
    }

    /**
     * 从求助名单中移除 id
     */
    public void initDelHelpUser(String id) {
        // With no adapter the list is a new empty one, so the loop does nothing and the screen
        // closes at once.
        List<GoldConsultantHelpList> data = mAdapter == null ? new ArrayList<>() : mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId().equals(id)) {
                // The row's uid leaves the shared selection as well, so the selection keeps
                // matching the rows shown.
                AppUtils.agentHelpUsersUid.remove(data.get(i).getUid());
                mAdapter.remove(i);
                // Only the first row whose id matches is removed.
                break;
            }
        }
        // Leaves the screen when the list read here holds no rows to confirm.
        if (data.isEmpty()) {
            onBackPressed();
        }
    }

    private Novate novate(Map<String, Object> map) {
        // Each request builds its own client from the same parameter map, the base path
        // SERVER_PATH_I and the headers from AppUtils.getHeader, with cache and logging off.
        return new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
    }

    private void initConfirmList() {
        // Offline, no request is made and no adapter is set, so a later confirm tap stops at its
        // first check.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("admin_id", admin_id);
        // The whole shared selection goes as the text of one JSON array.
        map.put("uids", new JSONArray(AppUtils.agentHelpUsersUid).toString());
        novate(map).post("/api/api/agent/helper/confirm-list", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A failure is only logged, and the list stays as it was.
                LogUtils.e("--  求助确认列表---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--  求助确认列表---onNext" + json);
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    rewardRatio = data.optInt("reward_ratio");
                    ratioExplain = data.optString("ratio_explain");
                    JSONArray ratioArray = data.optJSONArray("ratios");
                    // Cleared first so that choices from an earlier answer don't pile up; a
                    // missing "ratios" leaves the list empty.
                    ratios.clear();
                    for (int i = 0; ratioArray != null && i < ratioArray.length(); i++) ratios.add(ratioArray.getString(i));
                    JSONArray array = data.optJSONArray("list");
                    List<GoldConsultantHelpList> list = new ArrayList<>();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        GoldConsultantHelpList user = new GoldConsultantHelpList();
                        user.setUid(object.getString("uid"));
                        // A row without its own "id" uses its uid as the id, and initDelHelpUser
                        // matches on that id.
                        user.setId(object.optString("id", user.getUid()));
                        user.setAvatar(object.optString("avatar"));
                        user.setNickname(object.optString("nickname"));
                        user.setMobile(object.optString("mobile"));
                        list.add(user);
                    }
                    // Each answer builds a new adapter that replaces any earlier one and is given
                    // the default ratio.
                    mAdapter = new HelpConfirmationListAdapter(HelpConfirmationListActivity.this, rewardRatio);
                    id_rv_help_confirmation_hcl.setAdapter(mAdapter);
                    mAdapter.addAll(list);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 确认求助：每人的奖励比例和跟进记录取自列表中的那一行
     */
    private void initHelpApply() {
        // Nothing is sent before the list has loaded, when it has no rows, or when offline.
        if (mAdapter == null || mAdapter.getData().isEmpty() || !NetStatusUtil.getStatus(this)) {
            return;
        }
        JSONArray users = new JSONArray();
        try {
            List<GoldConsultantHelpList> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                // A row whose ratio was never picked sends the server default: with a default of
                // 30 and no pick, "30" is sent.
                String ratio = TextUtils.isEmpty(data.get(i).getReward_ratio()) ? String.valueOf(rewardRatio) : data.get(i).getReward_ratio();
                // A missing record is sent as an empty string; any other record is trimmed.
                String record = data.get(i).getRecord() == null ? "" : data.get(i).getRecord().trim();
                users.put(new JSONObject().put("uid", data.get(i).getUid()).put("reward_ratio", ratio).put("record", record));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error nothing is sent, so the server never gets a partial list.
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("admin_id", admin_id);
        // Each entry holds uid, reward_ratio and record, and all entries go as the text of one
        // JSON array.
        map.put("users", users.toString());
        novate(map).post("/api/api/agent/helper/apply", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  确认求助---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--  确认求助---onNext" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 200 counts as success; any other answer keeps the screen and its
                    // rows.
                    if (jsonObject.optInt("code") == 200) {
                        ToastUtil.showCustomToast(HelpConfirmationListActivity.this, "求助成功", getResources().getColor(R.color.toast_color_correct));
                        // The shared selection is cleared before the adviser list and this screen
                        // close.
                        AppUtils.agentHelpUsersUid.clear();
                        FinishActivityManager.getManager().finishActivity(GoldAdvisorListActivity.class);
                        onBackPressed();
                    } else {
                        String msg = jsonObject.optString("msg");
                        // Falls back to a fixed failure text when the server sends no msg.
                        ToastUtil.showCustomToast(HelpConfirmationListActivity.this, TextUtils.isEmpty(msg) ? "求助失败" : msg, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
