/*
 * Loads the signed-in user's batch-payment orders from a paged endpoint and shows them in a
 * pull-to-refresh list with load-more. Pull-down, load-more and every onResume all go through
 * initBatchList, and the shared fields page, isRefresh and countPage decide which page is fetched
 * and whether rows replace or extend the adapter. When a request fails or the device is offline, a
 * load-more's page increment is undone so the next pull asks for the same page again. Each
 * response updates countPage, rebuilds MyBatchBean rows from JSON, and switches between the
 * blank-page view and the list.
 */
package com.obmetec.view.personal;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.MyBatchListAdapter;
import com.obmetec.view.personal.bean.MyBatchBean;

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
 * 分批付款: the user's unfinished and overdue batch-payment orders.
 */
public class MyBatchListActivity extends BaseActivity {

    private RefreshRecyclerView id_rrv_batch_list;
    private View id_utils_blank_page;
    private MyBatchListAdapter mAdapter;
    /**
     * True for a reload (pull-down or onResume), where the adapter is cleared before the new rows
     * go in; false for load-more, where rows are appended.
     */
    private boolean isRefresh;
    /**
     * 1-based page sent in the query string; reset to 1 on every reload.
     */
    private int page = 1;
    private final int limit = 20;
    /**
     * Last page number from the server's last_page; load-more only advances while page is below
     * it.
     */
    private int countPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_batch_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.ib_back_mbl).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_batch_list = findViewById(R.id.id_rrv_batch_list);
        mAdapter = new MyBatchListAdapter(this);
        id_rrv_batch_list.setAdapter(mAdapter);
        id_rrv_batch_list.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_batch_list.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initBatchList();
        });
        id_rrv_batch_list.setLoadMoreAction(() -> {
            // For example, with countPage 3 and page 2, page becomes 3 and is fetched; at page 3
            // the next pull only shows the no-more footer.
            if (countPage > page) {
                isRefresh = false;
                page++;
                initBatchList();
            } else {
                id_rrv_batch_list.showNoMore();
            }
        });
    }

    /**
     * Reloads on every return, so a batch paid off meanwhile shows its new state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is shown here because the reload is triggered from code, not by the user's
        // pull gesture.
        id_rrv_batch_list.showSwipeRefresh();
        isRefresh = true;
        page = 1;
        initBatchList();
    }

    private void initBatchList() {
        if (!NetStatusUtil.getStatus(this)) {
            // Undo the load-more's page++ so a later pull retries the same page; a reload stays on
            // page 1.
            if (!isRefresh && page > 1) page--;
            id_rrv_batch_list.dismissSwipeRefresh();
            return;
        }
        // Empty map: page and limit travel in the path string itself.
        Map<String, Object> map = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/payment/batch/list?page=" + page + "&limit=" + limit, map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  分批付款列表---onError" + e);
                        // Same rollback as the offline case, so a failed page 3 leaves page at 2.
                        if (!isRefresh && page > 1) page--;
                        id_rrv_batch_list.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  分批付款列表---onNext" + result);
                            // Expects {"data":{"last_page":n,"data":[...]}}; a missing "data"
                            // object or last_page throws JSONException, the catch only prints it,
                            // and the list is left unchanged.
                            JSONObject data = new JSONObject(result).getJSONObject("data");
                            countPage = data.getInt("last_page");
                            JSONArray array = data.optJSONArray("data");
                            List<MyBatchBean> list = new ArrayList<>();
                            // The null check lets a missing inner array count as an empty page.
                            for (int i = 0; array != null && i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                MyBatchBean batch = new MyBatchBean();
                                // getString fields are required: one missing key aborts the whole
                                // page. The optString fields below fall back to an empty string.
                                batch.setOrder_sn(object.getString("order_sn"));
                                batch.setProduct_type(object.getString("product_type"));
                                batch.setTitle(object.getString("title"));
                                batch.setStatus(object.getString("status"));
                                batch.setPrice(object.getString("price"));
                                batch.setSpare_price(object.getString("spare_price"));
                                batch.setCreated_at(object.getString("created_at"));
                                batch.setIsset_batch_at(object.optString("isset_batch_at"));
                                batch.setBatch_at(object.optString("batch_at"));
                                batch.setFinally_day(object.optString("finally_day"));
                                batch.setService_mobile(object.optString("service_mobile"));
                                batch.setService_wechat(object.optString("service_wechat"));
                                list.add(batch);
                            }
                            // Clearing only once the response has arrived keeps the old rows
                            // visible during the reload.
                            if (isRefresh) {
                                mAdapter.clear();
                                id_rrv_batch_list.dismissSwipeRefresh();
                            }
                            mAdapter.addAll(list);
                            // Emptiness is checked on the adapter's whole data, not just this
                            // page, so an empty later page never hides rows already shown.
                            boolean empty = mAdapter.getData().isEmpty();
                            id_utils_blank_page.setVisibility(empty ? View.VISIBLE : View.GONE);
                            id_rrv_batch_list.setVisibility(empty ? View.GONE : View.VISIBLE);
                            // With last_page 1, the first reload already shows the no-more footer.
                            if (countPage <= page) id_rrv_batch_list.showNoMore();
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
