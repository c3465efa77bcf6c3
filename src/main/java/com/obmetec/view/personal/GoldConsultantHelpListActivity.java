/*
 * Lists, page by page, the customers that agents asked this gold consultant to follow up, and lets
 * the consultant tag each customer. initView inflates a header TextView for the total count and
 * gives initHelpList to the inherited paging helper, which drives page, countPage and isRefresh.
 * Tagging takes three steps in order: initShowCustomerLabel fetches all tags, showLabelDialog lets
 * the user toggle them with the row's current tags already selected, and initSaveLabel posts the
 * chosen ids and then updates that one row locally. Each request builds its own Novate client
 * through initNovate.
 */
package com.obmetec.view.personal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.GoldConsultantHelpListAdapter;
import com.obmetec.view.personal.bean.GoldConsultantHelpList;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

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
 * 金牌顾问--求助列表：代理商求助我跟进的客户；可给客户贴标签
 */
public class GoldConsultantHelpListActivity extends RefreshListActivity {

    private RefreshRecyclerView id_rrv_help_gchl;
    private View id_utils_blank_page;
    /**
     * Shows the total customer count from each list response; it sits at adapter position 0, ahead
     * of the data rows.
     */
    private TextView mHeader;
    private GoldConsultantHelpListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_persa_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("求助列表");
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_help_gchl = findViewById(R.id.id_rrv_list_pl);
        id_rrv_help_gchl.setLayoutManager(new LinearLayoutManager(this));
        // The rows report their position minus one, so the list always carries this header.
        mHeader = (TextView) LayoutInflater.from(this).inflate(R.layout.item_persa_list_header, id_rrv_help_gchl.mRecyclerView, false);
        mAdapter = new GoldConsultantHelpListAdapter(this);
        mAdapter.setHeader(mHeader);
        id_rrv_help_gchl.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_help_gchl.setAdapter(mAdapter);
        paging(id_rrv_help_gchl, this::initHelpList);
    }

    /**
     * The map is set as client parameters and is also passed to get or post; GET requests use an
     * empty map.
     */
    private Novate initNovate(Map<String, Object> map) {
        return new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
    }

    /**
     * 客户标签：列出机构的全部标签，已贴的预先选中，确定后保存并刷新这一行
     *
     * @param user_tag JSON array of {tag_name}
     * @param position index in the adapter's data (without the header)
     */
    public void initShowCustomerLabel(String user_tag, String uid, int position) {
        // Offline, the tap does nothing: no dialog and no toast.
        if (!NetStatusUtil.getStatus(this)) return;
        initNovate(new HashMap<>()).get("/api/api/agent/helper/tags", new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "客户标签onError－－－" + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", "客户标签－－－" + json);
                    JSONArray tags = new JSONObject(json).optJSONArray("data");
                    // An empty or null user_tag is treated as an empty array instead of being
                    // parsed.
                    String current = TextUtils.isEmpty(user_tag) ? "[]" : user_tag;
                    List<String> chosen = new ArrayList<>();
                    JSONArray currentArray = new JSONArray(current);
                    // Current tags are matched by tag_name, not id; for example, user_tag
                    // [{"tag_name":"A"}] preselects every listed tag named A.
                    for (int i = 0; i < currentArray.length(); i++) {
                        chosen.add(currentArray.getJSONObject(i).optString("tag_name"));
                    }
                    // A missing data array still opens the dialog, just with no tags to choose.
                    showLabelDialog(tags == null ? new JSONArray() : tags, chosen, uid, position);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each tag becomes a TextView in a FlowLayout and keeps its JSONObject as the view tag. Until
     * confirm, the view's selected state is the only record of the choice.
     */
    private void showLabelDialog(JSONArray tags, List<String> chosen, String uid, int position) throws JSONException {
        FlowLayout flowLayout = new FlowLayout(this);
        // 15dp of padding converted to pixels with the screen density; for example, density 2.0
        // gives 30px.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        flowLayout.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.gchl_label_tv_view, flowLayout, false);
            tv.setText(tag.optString("tag_name"));
            tv.setTag(tag);
            tv.setSelected(chosen.contains(tag.optString("tag_name")));
            tv.setTextColor(tv.isSelected() ? Color.parseColor("#FF7A2E") : Color.parseColor("#666666"));
            // Each click flips the selection and recolours the text to match, so the colour always
            // follows isSelected.
            tv.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                tv.setTextColor(v.isSelected() ? Color.parseColor("#FF7A2E") : Color.parseColor("#666666"));
            });
            flowLayout.addView(tv);
        }
        new AlertDialog.Builder(this)
                .setTitle("设置客户标签")
                .setView(flowLayout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // On confirm, the selected children are read in layout order. Their JSON
                    // objects become the new user_tag text and their ids form a comma list, for
                    // example ids 3 and 7 give "3,7". Cancel discards the toggles.
                    JSONArray selected = new JSONArray();
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < flowLayout.getChildCount(); i++) {
                        View child = flowLayout.getChildAt(i);
                        if (!child.isSelected()) continue;
                        JSONObject tag = (JSONObject) child.getTag();
                        selected.put(tag);
                        // The comma goes only before the second and later ids, so the list never
                        // starts with one.
                        ids.append(ids.length() == 0 ? "" : ",").append(tag.optString("id"));
                    }
                    initSaveLabel(uid, ids.toString(), selected.toString(), position);
                })
                .show();
    }

    /**
     * userTag is not sent; it is kept to update the row only after the server accepts tag_ids.
     */
    private void initSaveLabel(String uid, String tagIds, String userTag, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("tag_ids", tagIds);
        initNovate(map).post("/api/api/agent/helper/user-tag", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "保存客户标签onError－－－" + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                    if (jsonObject.optInt("code") == 200) {
                        // position was captured when the dialog opened, so it is checked against
                        // the current data size before the row is touched.
                        if (position >= 0 && position < mAdapter.getData().size()) {
                            mAdapter.getData().get(position).setUser_tag(userTag);
                            // position indexes the data list, while the adapter counts the header
                            // first, hence the +1; for example, data row 0 is adapter row 1.
                            mAdapter.notifyItemChanged(position + 1);
                        }
                    } else {
                        ToastUtil.showCustomToast(GoldConsultantHelpListActivity.this, jsonObject.optString("msg"),
                                getResources().getColor(R.color.toast_color_error));
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 求助列表
     */
    private void initHelpList() {
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_help_gchl.dismissSwipeRefresh();
            return;
        }
        // Requests 20 rows per page; page comes from the parent's paging state.
        initNovate(new HashMap<>()).get("/api/api/agent/helper/consultant/list?limit=20&page=" + page, new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "求助列表onError－－－" + e.getMessage());
                id_rrv_help_gchl.dismissSwipeRefresh();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", "求助列表－－－" + json);
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    countPage = data.optInt("last_page");
                    // The header is updated on every page with the server's total, not the number
                    // of rows loaded so far.
                    mHeader.setText("共" + data.optInt("total") + "位客户");
                    List<GoldConsultantHelpList> list = new ArrayList<>();
                    JSONArray array = data.optJSONArray("data");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        GoldConsultantHelpList help = new GoldConsultantHelpList();
                        help.setId(item.optString("id"));
                        help.setUid(item.optString("uid"));
                        help.setAvatar(item.optString("avatar"));
                        help.setNickname(item.optString("nickname"));
                        help.setMobile(item.optString("mobile"));
                        help.setReward_ratio(item.optString("reward_ratio"));
                        // agent_id defaults to "0" when absent, while the other strings default to
                        // empty.
                        help.setAgent_id(item.optString("agent_id", "0"));
                        help.setAgent_nickname(item.optString("agent_nickname"));
                        help.setAgent_mobile(item.optString("agent_mobile"));
                        help.setDay(item.optString("day"));
                        help.setStatus(item.optInt("status"));
                        JSONArray record = item.optJSONArray("record");
                        // record and user_tag are stored as JSON array text, "[]" when missing;
                        // initShowCustomerLabel later parses user_tag back.
                        help.setRecord(record == null ? "[]" : record.toString());
                        JSONArray userTag = item.optJSONArray("user_tag");
                        help.setUser_tag(userTag == null ? "[]" : userTag.toString());
                        list.add(help);
                    }
                    // Unlike the other lists here, the spinner is dismissed after every response,
                    // whether refresh or load-more.
                    if (isRefresh) mAdapter.clear();
                    mAdapter.addAll(list);
                    id_rrv_help_gchl.dismissSwipeRefresh();
                    // Example: with last_page 3, the end footer appears once page 3 has loaded.
                    if (countPage <= page) id_rrv_help_gchl.showNoMore();
                    id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
