/*
 * Shows the paged follow-up records of the customer whose uid arrives in the launching Intent, and
 * lets the user add a new record. initView builds a RefreshRecyclerView with an inline adapter
 * that renders each record's content, nickname and created_at, then posts a first refresh.
 * Pull-to-refresh resets page to 1 and sets isRefresh, while load-more advances page as long as it
 * is below the server's last_page. Both paths go through initRecordList, which reads isRefresh to
 * decide whether to clear the adapter first. A successful add clears the input and triggers a full
 * refresh, so the new record appears in server order.
 */
package com.obmetec.view.personal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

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
 * 客户 uid 的跟进记录，可追加一条
 */
public class FollowUpRecordActivity extends BaseActivity {
    private RefreshRecyclerView id_rrv_record_fur;
    private View id_utils_blank_page;
    private EditText id_et_record_fur;
    private RecyclerAdapter<JSONObject> mAdapter;
    private String uid;
    /**
     * 1-based number of the last requested page; countPage holds the server's last_page, and
     * load-more stops once page reaches it.
     */
    private int page = 1;
    private int countPage;
    /**
     * True for a request started by refresh, so its response replaces the adapter contents; false
     * for load-more, whose response is appended.
     */
    private boolean isRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_up_record;
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        findViewById(R.id.id_ib_back_fur).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_submit_fur).setOnClickListener(v -> initAddRecord());
        id_et_record_fur = findViewById(R.id.id_et_record_fur);
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_record_fur = findViewById(R.id.id_rrv_record_fur);
        mAdapter = new RecyclerAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<JSONObject>(parent, R.layout.item_personal_two_line) {
                    @Override
                    public void setData(JSONObject data) {
                        super.setData(data);
                        ((TextView) findViewById(R.id.id_tv_title_ptl)).setText(data.optString("content"));
                        ((TextView) findViewById(R.id.id_tv_desc_ptl)).setText(data.optString("nickname") + "  " + data.optString("created_at"));
                    }
                };
            }
        };
        id_rrv_record_fur.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_record_fur.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_record_fur.setAdapter(mAdapter);
        id_rrv_record_fur.setRefreshAction(this::initRefresh);
        id_rrv_record_fur.setLoadMoreAction(() -> {
            // Example: with last_page 3 and page 2, load-more requests page 3; once page is 3 it
            // only shows the no-more footer. isRefresh is cleared before the call so the response
            // appends.
            if (countPage > page) {
                isRefresh = false;
                page++;
                initRecordList();
            } else {
                id_rrv_record_fur.showNoMore();
            }
        });
        // Posted to the view's message queue, so the spinner and the first request start after
        // initView has returned.
        id_rrv_record_fur.post(() -> {
            id_rrv_record_fur.showSwipeRefresh();
            initRefresh();
        });
    }

    private void initRefresh() {
        isRefresh = true;
        // page goes back to 1 so a refresh always starts over, even after several load-more calls.
        page = 1;
        initRecordList();
    }

    /**
     * Builds a new Novate client for each request; the same map is set as client parameters here
     * and is passed again to get or post.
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

    private void initRecordList() {
        if (!NetStatusUtil.getStatus(this)) {
            // Without this, a refresh started offline would leave the spinner running.
            id_rrv_record_fur.dismissSwipeRefresh();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // uid and page travel in the query string; the map stays empty for this GET.
        novate(map).get("/api/api/agent/helper/records?uid=" + uid + "&page=" + page, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  跟进记录---onError" + e);
                id_rrv_record_fur.dismissSwipeRefresh();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--  跟进记录---onNext" + json);
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    countPage = data.optInt("last_page");
                    JSONArray array = data.optJSONArray("data");
                    List<JSONObject> list = new ArrayList<>();
                    for (int i = 0; array != null && i < array.length(); i++) list.add(array.getJSONObject(i));
                    // Only a refresh clears the old rows and stops the spinner; a load-more
                    // response adds to what is already shown.
                    if (isRefresh) {
                        mAdapter.clear();
                        id_rrv_record_fur.dismissSwipeRefresh();
                    }
                    mAdapter.addAll(list);
                    // The blank page depends on all the adapter's data, not just this page, so an
                    // empty later page doesn't hide rows already loaded.
                    id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    // Shows the end footer as soon as the fetched page is the last one; for
                    // example, a result with last_page 1 is finished after the first refresh.
                    if (countPage <= page) id_rrv_record_fur.showNoMore();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加跟进记录
     */
    private void initAddRecord() {
        String content = id_et_record_fur.getText().toString().trim();
        // Input that is only whitespace trims to empty and is rejected with a toast before the
        // network check.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showCustomToast(this, "请输入跟进内容", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("content", content);
        novate(map).post("/api/api/agent/helper/records", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  添加跟进记录---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                    // Success is decided by code 200 in the body. Any other code shows the
                    // server's msg and keeps the typed text so it can be resent.
                    if (jsonObject.optInt("code") == 200) {
                        id_et_record_fur.setText("");
                        initRefresh();
                    } else {
                        ToastUtil.showCustomToast(FollowUpRecordActivity.this, jsonObject.optString("msg"), getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
