/*
 * Searches the user's customers by nickname or mobile and lets each row's tags be edited.
 * initSearch captures the trimmed keyword and starts a refresh at page 1. initCustomers fetches
 * that page with the keyword URL-encoded, and pull-to-refresh and load-more reuse the same
 * keyword, page, countPage and isRefresh fields. showCustomerLabelDialog loads every tag,
 * pre-checks the ones the customer has and passes the choice to initSaveLabel. On success,
 * initSaveLabel writes the new tag JSON into the adapter row in place. All requests share the
 * Novate setup from novate().
 */
package com.obmetec.view.personal;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.CustomerSearchAdapter;
import com.obmetec.view.personal.bean.GoldConsultantHelpList;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索我的客户（昵称或手机号），可设置客户标签
 */
public class CustomerSearchActivity extends BaseActivity {
    private EditText id_et_search_cs;
    private RefreshRecyclerView id_rrv_customer_cs;
    private View id_utils_blank_page;
    private CustomerSearchAdapter mAdapter;
    /**
     * Keyword of the last accepted search. It starts empty, so a pull-to-refresh before any search
     * sends an empty keywords parameter.
     */
    private String keywords = "";
    private int page = 1;
    /**
     * Total pages from last_page in the last successful response; load-more compares page against
     * it.
     */
    private int countPage;
    /**
     * True means the next response replaces the rows; false means it appends.
     */
    private boolean isRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_search;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_cs).setOnClickListener(v -> onBackPressed());
        // The search button and the keyboard's search action both go through initSearch, so
        // validation happens in one place.
        findViewById(R.id.id_tv_search_cs).setOnClickListener(v -> initSearch());
        id_et_search_cs = findViewById(R.id.id_et_search_cs);
        id_et_search_cs.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                initSearch();
                // Returning true marks the search action handled; other editor actions get default
                // handling.
                return true;
            }
            return false;
        });
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_customer_cs = findViewById(R.id.id_rrv_customer_cs);
        mAdapter = new CustomerSearchAdapter(this);
        id_rrv_customer_cs.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_customer_cs.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_customer_cs.setAdapter(mAdapter);
        id_rrv_customer_cs.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initCustomers();
        });
        id_rrv_customer_cs.setLoadMoreAction(() -> {
            // Example: countPage 4 and page 4 requests nothing and only shows the footer.
            if (countPage > page) {
                isRefresh = false;
                page++;
                initCustomers();
            } else {
                id_rrv_customer_cs.showNoMore();
            }
        });
    }

    private void initSearch() {
        keywords = id_et_search_cs.getText().toString().trim();
        // A keyword that is empty after trimming is rejected with a toast, and the list is left
        // unchanged.
        if (TextUtils.isEmpty(keywords)) {
            ToastUtil.showCustomToast(this, "请输入昵称或手机号", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The keyboard is hidden before results load so it does not cover the list.
        AppUtils.hideInput(this);
        id_rrv_customer_cs.showSwipeRefresh();
        isRefresh = true;
        page = 1;
        initCustomers();
    }

    /**
     * Every request uses the same base URL, auth header and no cache. The map passed in serves as
     * both builder parameters and request body.
     */
    private Novate novate(Map<String, Object> map) {
        return new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
    }

    private void initCustomers() {
        if (!NetStatusUtil.getStatus(this)) {
            // On load-more, page was already incremented before this call. Stepping it back lets
            // the next attempt ask for the same page, so a failure at page 3 returns it to 2. A
            // refresh is at page 1 and is not stepped back.
            if (!isRefresh && page > 1) page--;
            id_rrv_customer_cs.dismissSwipeRefresh();
            return;
        }
        String key;
        // Encoding keeps spaces and non-ASCII nicknames intact in the query string. The catch
        // exists because UnsupportedEncodingException is a checked IOException; Java always
        // supports UTF-8.
        try {
            key = URLEncoder.encode(keywords, "UTF-8");
        } catch (IOException e) {
            key = keywords;
        }
        Map<String, Object> map = new HashMap<>();
        novate(map).get("/api/api/agent/helper/customers?limit=20&page=" + page + "&keywords=" + key, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  客户搜索---onError" + e);
                if (!isRefresh && page > 1) page--;
                id_rrv_customer_cs.dismissSwipeRefresh();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--  客户搜索---onNext" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A reply without a data object shows the server's msg and keeps the current
                    // rows.
                    if (data == null) {
                        id_rrv_customer_cs.dismissSwipeRefresh();
                        ToastUtil.showCustomToast(CustomerSearchActivity.this, jsonObject.optString("msg"), getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    countPage = data.optInt("last_page");
                    JSONArray array = data.optJSONArray("data");
                    List<GoldConsultantHelpList> list = new ArrayList<>();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        GoldConsultantHelpList customer = new GoldConsultantHelpList();
                        customer.setUid(item.optString("uid"));
                        customer.setAvatar(item.optString("avatar"));
                        customer.setNickname(item.optString("nickname"));
                        customer.setMobile(item.optString("mobile"));
                        customer.setCreated_at(item.optString("created_at"));
                        customer.setIs_helper(item.optInt("is_helper"));
                        JSONArray userTag = item.optJSONArray("user_tag");
                        // Tags are kept as a JSON array string; a missing value becomes "[]" so
                        // the tag dialog can always parse it.
                        customer.setUser_tag(userTag == null ? "[]" : userTag.toString());
                        list.add(customer);
                    }
                    // On refresh the old rows are cleared only after parsing succeeded.
                    if (isRefresh) {
                        mAdapter.clear();
                        id_rrv_customer_cs.dismissSwipeRefresh();
                    }
                    mAdapter.addAll(list);
                    id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    // When the last page is reached, the footer shows no more and load-more stops
                    // requesting.
                    if (countPage <= page) id_rrv_customer_cs.showNoMore();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    id_rrv_customer_cs.dismissSwipeRefresh();
                }
            }
        });
    }

    /**
     * 客户标签：列出全部标签，已贴的预先选中，确定后保存并刷新第 position 行
     */
    public void showCustomerLabelDialog(String user_tag, String uid, int position) {
        // Offline: no dialog is shown and no message appears.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        novate(map).get("/api/api/agent/helper/tags", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  客户标签---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONArray tags = new JSONObject(new String(responseBody.bytes())).optJSONArray("data");
                    // A reply without data gives an empty tag list, and the dialog then has no
                    // choices.
                    if (tags == null) tags = new JSONArray();
                    List<String> chosen = new ArrayList<>();
                    // user_tag must be a JSON array of objects with tag_name; an empty string
                    // counts as no tags.
                    JSONArray current = new JSONArray(TextUtils.isEmpty(user_tag) ? "[]" : user_tag);
                    for (int i = 0; i < current.length(); i++) chosen.add(current.getJSONObject(i).optString("tag_name"));
                    String[] names = new String[tags.length()];
                    boolean[] checked = new boolean[tags.length()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = tags.getJSONObject(i).optString("tag_name");
                        // Tags are matched by name, not id, so every tag whose name the customer
                        // has appears checked.
                        checked[i] = chosen.contains(names[i]);
                    }
                    // A second reference is needed because tags may be reassigned above and so
                    // cannot be captured by the lambda.
                    JSONArray all = tags;
                    new AlertDialog.Builder(CustomerSearchActivity.this)
                            .setTitle("设置客户标签")
                            .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", (d, which) -> {
                                JSONArray selected = new JSONArray();
                                List<String> ids = new ArrayList<>();
                                // Selection keeps the order of the tag list. Example: tags with
                                // ids 3, 7 and 9, with the first and third checked, give tag_ids
                                // "3,9" and a two-object selected array.
                                for (int i = 0; i < checked.length; i++) {
                                    if (!checked[i]) continue;
                                    JSONObject tag = all.optJSONObject(i);
                                    selected.put(tag);
                                    ids.add(tag.optString("id"));
                                }
                                // With nothing checked this sends an empty tag_ids and keeps "[]"
                                // as the new local value.
                                initSaveLabel(uid, TextUtils.join(",", ids), selected.toString(), position);
                            })
                            .show();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only uid and the comma-joined ids are sent; userTag is the JSON written into the row once
     * the server accepts.
     */
    private void initSaveLabel(String uid, String tagIds, String userTag, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("tag_ids", tagIds);
        novate(map).post("/api/api/agent/helper/user-tag", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  保存客户标签---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                    // Only code 200 counts as saved; any other code shows the server's msg and
                    // leaves the row as it was.
                    if (jsonObject.optInt("code") == 200) {
                        // The list may be refreshed or shortened while the save is in flight, so
                        // the index is checked before touching the row.
                        if (position >= 0 && position < mAdapter.getData().size()) {
                            mAdapter.getData().get(position).setUser_tag(userTag);
                            mAdapter.notifyItemChanged(position);
                        }
                    } else {
                        ToastUtil.showCustomToast(CustomerSearchActivity.this, jsonObject.optString("msg"), getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
