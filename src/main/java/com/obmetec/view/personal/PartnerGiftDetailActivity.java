/*
 * Shows, page by page, who received tickets given for one partner activity. The activity_id, type
 * and title extras from the starting Intent select and label the list. initGiftDetail, handed to
 * the inherited paging helper, POSTs activity_id, type and the current page, then parses the
 * paginated data object into IAmAgent rows. Using the inherited isRefresh flag it replaces or
 * appends adapter data, toggles the blank page on the total adapter content and shows the no-more
 * footer at the last page.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.PartnerGiftDetailAdapter;
import com.obmetec.view.personal.bean.IAmAgent;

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
 * 合伙人赠送活动的使用明细：谁领取了赠票
 */
public class PartnerGiftDetailActivity extends RefreshListActivity {
    private RefreshRecyclerView id_rrv_gift_detail_pgd;
    private View id_utils_blank_page;
    private PartnerGiftDetailAdapter mAdapter;
    /**
     * Read once from the Intent in initView and sent unchanged with every page request. They are
     * null if the caller did not supply them.
     */
    private String activity_id, type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_partner_gift_detail;
    }

    @Override
    public void initView() {
        activity_id = getIntent().getStringExtra("activity_id");
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.id_tv_title_pgd)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.id_ib_back_pgd).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_gift_detail_pgd = findViewById(R.id.id_rrv_gift_detail_pgd);
        mAdapter = new PartnerGiftDetailAdapter(this);
        id_rrv_gift_detail_pgd.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_gift_detail_pgd.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_gift_detail_pgd.setAdapter(mAdapter);
        // Only registers the loader; RefreshListActivity decides when it runs and supplies page,
        // countPage and isRefresh.
        paging(id_rrv_gift_detail_pgd, this::initGiftDetail);
    }

    /**
     * 使用明细
     */
    private void initGiftDetail() {
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_gift_detail_pgd.dismissSwipeRefresh();
            return;
        }
        // The page number is sent as a string. The same map is given both as builder parameters
        // and as the POST body.
        Map<String, Object> map = new HashMap<>();
        map.put("activity_id", activity_id);
        map.put("type", type);
        map.put("page", String.valueOf(page));
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .post("/api/api/agent/activity/use-detail", map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  赠送使用明细---onError" + e);
                        id_rrv_gift_detail_pgd.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  赠送使用明细---onNext" + json);
                            JSONObject data = new JSONObject(json).getJSONObject("data");
                            // optInt yields 0 when last_page is absent, which makes the end check
                            // below true for any positive page.
                            countPage = data.optInt("last_page");
                            // Rows sit in the inner data array of the paginated data object; a
                            // missing array adds nothing.
                            JSONArray array = data.optJSONArray("data");
                            List<IAmAgent> list = new ArrayList<>();
                            for (int i = 0; array != null && i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                IAmAgent item = new IAmAgent();
                                item.setAvatar(object.optString("avatar"));
                                item.setNick_name(object.optString("nick_name"));
                                item.setMobile(object.optString("mobile"));
                                item.setCreated_at(object.optString("created_at"));
                                list.add(item);
                            }
                            // A refresh clears earlier rows so the new first page replaces them;
                            // otherwise rows are appended.
                            if (isRefresh) {
                                mAdapter.clear();
                                id_rrv_gift_detail_pgd.dismissSwipeRefresh();
                            }
                            mAdapter.addAll(list);
                            // Only the blank page is toggled here; the list's own visibility is
                            // left unchanged.
                            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                            // For example, with last_page 4 the no-more footer shows after page 4,
                            // while page 3 leaves loading open.
                            if (countPage <= page) id_rrv_gift_detail_pgd.showNoMore();
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
