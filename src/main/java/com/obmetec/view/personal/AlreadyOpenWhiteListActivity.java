/*
 * Shows the users who already have VIP whitelist access under the current mechanism, paged through
 * the inherited paging helper and get. Each JSON row is copied into an AlreadyOpenWhiteList bean
 * for AlreadyOpenWhiteListAdapter. A refresh replaces the rows, a load-more appends, and the blank
 * page reflects the total row count.
 */
package com.obmetec.view.personal;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.AlreadyOpenWhiteListAdapter;
import com.obmetec.view.personal.bean.AlreadyOpenWhiteList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已开通VIP白名单的用户
 */
public class AlreadyOpenWhiteListActivity extends RefreshListActivity {
    private RefreshRecyclerView id_rrv_already_open_aowl;
    private View id_utils_blank_page;
    private AlreadyOpenWhiteListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_already_open_white_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_aowl).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_already_open_aowl = findViewById(R.id.id_rrv_already_open_aowl);
        mAdapter = new AlreadyOpenWhiteListAdapter(this);
        id_rrv_already_open_aowl.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_already_open_aowl.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_already_open_aowl.setAdapter(mAdapter);
        paging(id_rrv_already_open_aowl, this::initOpenList);
    }

    /**
     * 已开通列表
     */
    private void initOpenList() {
        // Besides a network connection, loading needs a non-empty value from getToken(this, true).
        // Without one the spinner stops and no request is made.
        if (!NetStatusUtil.getStatus(this) || TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            id_rrv_already_open_aowl.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH, "/v1/ucentor/agents/open-list?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this) + "&page=" + page, json -> {
            LogUtils.e("--  已开通白名单---onNext" + json);
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // last_page is the total page count and is 0 when absent, which shows the no-more
            // footer at once.
            countPage = data.optInt("last_page");
            JSONArray array = data.optJSONArray("data");
            List<AlreadyOpenWhiteList> list = new ArrayList<>();
            // Only avatar, nickname and mobile are copied into each bean; other fields in the row
            // are ignored.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AlreadyOpenWhiteList item = new AlreadyOpenWhiteList();
                item.setAvatar(object.optString("avatar"));
                item.setNickname(object.optString("nickname"));
                item.setMobile(object.optString("mobile"));
                list.add(item);
            }
            // A refresh clears the old rows first; a load-more appends to the rows already shown.
            if (isRefresh) {
                mAdapter.clear();
                id_rrv_already_open_aowl.dismissSwipeRefresh();
            }
            mAdapter.addAll(list);
            // The blank page shows only when no rows are loaded at all.
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            // For example, last_page 4 at page 4 shows the footer, and at page 3 it does not.
            if (countPage <= page) id_rrv_already_open_aowl.showNoMore();
        }, e -> {
            LogUtils.e("--  已开通白名单---onError" + e);
            // Errors only stop the spinner and keep the current rows.
            id_rrv_already_open_aowl.dismissSwipeRefresh();
        });
    }
}
