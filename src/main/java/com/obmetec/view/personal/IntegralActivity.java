/*
 * Shows the user's point balance and a paged list of point records, loaded through the paging
 * support inherited from RefreshListActivity. Each response updates the balance and its label,
 * sets countPage, and either replaces the rows (on refresh) or appends them. The blank page and
 * the no-more footer follow from the rows loaded so far and from page against countPage.
 */
package com.obmetec.view.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分: the balance (under the mechanism's own name for points) and the records that changed it.
 */
public class IntegralActivity extends RefreshListActivity {

    private RefreshRecyclerView id_rrv_integral_record;
    private TextView id_tv_integral_num_ia, id_tv_integral_name_ia;
    private View id_utils_blank_page;
    private IntegralRecordAdapter mAdapter;
    /**
     * Page size sent as limit with every records request.
     */
    private final int limit = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void initView() {
        findViewById(R.id.ib_back_ia).setOnClickListener(v -> onBackPressed());
        id_tv_integral_num_ia = findViewById(R.id.id_tv_integral_num_ia);
        id_tv_integral_name_ia = findViewById(R.id.id_tv_integral_name_ia);
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_integral_record = findViewById(R.id.id_rrv_integral_record);
        mAdapter = new IntegralRecordAdapter(this);
        id_rrv_integral_record.setAdapter(mAdapter);
        id_rrv_integral_record.setLayoutManager(new LinearLayoutManager(this));
        // Hands the list and the loader to RefreshListActivity, which drives page, isRefresh and
        // countPage.
        paging(id_rrv_integral_record, this::initIntegralRecords);
    }

    private void initIntegralRecords() {
        if (!NetStatusUtil.getStatus(this)) {
            // Offline, only the refresh spinner is stopped, and the rows already shown stay.
            id_rrv_integral_record.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH_I, "/api/api/integral/records?page=" + page + "&limit=" + limit, result -> {
            LogUtils.e("--  积分明细---onNext" + result);
            JSONObject data = new JSONObject(result).getJSONObject("data");
            id_tv_integral_num_ia.setText(data.optString("integral"));
            // Without integral_name the label reads "我的积分".
            id_tv_integral_name_ia.setText("我的" + data.optString("integral_name", "积分"));
            countPage = data.getInt("last_page");
            JSONArray array = data.optJSONArray("data");
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) list.add(array.getJSONObject(i));
            // A refresh clears the old rows first, so page 1 is not appended to stale data.
            if (isRefresh) {
                mAdapter.clear();
                id_rrv_integral_record.dismissSwipeRefresh();
            }
            mAdapter.addAll(list);
            // The blank page depends on all rows held, not on this page alone.
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            // For example, with last_page 3, the footer appears once page 3 has loaded. A
            // last_page of 0 shows it at once.
            if (countPage <= page) id_rrv_integral_record.showNoMore();
        }, e -> {
            LogUtils.e("--  积分明细---onError" + e);
            id_rrv_integral_record.dismissSwipeRefresh();
        });
    }

    /**
     * One record: title, time, and the change (integral, shown with its sign, e.g. "+10").
     */
    static class IntegralRecordAdapter extends RecyclerAdapter<JSONObject> {

        IntegralRecordAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<JSONObject>(parent, R.layout.item_integral_record) {
                @Override
                public void setData(JSONObject data) {
                    super.setData(data);
                    // A value already starting with "-" is shown unchanged, and anything else gets
                    // a "+". So "10" becomes "+10", "-5" stays "-5", and an empty value shows "+".
                    String integral = data.optString("integral");
                    ((TextView) findViewById(R.id.id_tv_title_ir)).setText(data.optString("title"));
                    ((TextView) findViewById(R.id.id_tv_time_ir)).setText(data.optString("created_at"));
                    ((TextView) findViewById(R.id.id_tv_num_ir)).setText(integral.startsWith("-") ? integral : "+" + integral);
                }
            };
        }
    }
}
