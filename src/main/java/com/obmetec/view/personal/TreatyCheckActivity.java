/*
 * Shows the current user's protocol entries as a paged list in a pull-to-refresh recycler view.
 * initConfigure sets up the refresh and load-more actions and posts a first refresh. Each action
 * sets page and isRefresh, then calls initTreatyCheck, which fetches one page, parses it into
 * TreatyCheck items with nested contents, and then replaces or appends the adapter items according
 * to isRefresh. countPage, taken from the response's last_page, decides whether load-more fetches
 * again or shows the no-more footer. An empty page or a 404 clears the list and shows the
 * blank-page view.
 */
package com.obmetec.view.personal;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.AgreementCheckAdapter;
import com.obmetec.view.personal.bean.TreatyCheck;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreatyCheckActivity extends BaseActivity {

    @BindView(R.id.id_rrv_treaty_check)
    RefreshRecyclerView id_rrv_treaty_check;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    private AgreementCheckAdapter mAdapter;
    /**
     * One-based page number. A refresh resets it to 1 and load-more recomputes it from the adapter
     * size before each request.
     */
    public int page = 1;
    /**
     * Page size. It is sent as the limit query parameter and is also the divisor used to work out
     * the next page number.
     */
    private final int limit = 10;
    /**
     * Set before every request and read in onNext: true replaces all adapter items, false appends
     * to them.
     */
    public boolean isRefresh;
    /**
     * Last page number from the latest response. It stays 0 until a response arrives, so load-more
     * before then only shows the no-more footer.
     */
    private int countPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        initConfigure();
    }

    private void initConfigure() {
        mAdapter = new AgreementCheckAdapter(this);
        //RefreshRecyclerView的刷新圆圈的颜色
        id_rrv_treaty_check.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_treaty_check.setLayoutManager(new LinearLayoutManager(this));//线性显示
        id_rrv_treaty_check.setAdapter(mAdapter);
        // Pull-to-refresh always restarts at page 1 and marks the result as a replacement.
        id_rrv_treaty_check.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initTreatyCheck();
        });
        id_rrv_treaty_check.setLoadMoreAction(() -> {
            if (countPage > page) {
                if (mAdapter != null) {
                    int start = mAdapter.getItemCount();//已加载的条目数
                    // The page is derived from how many items are already shown: with 20 items and
                    // limit 10 it gives 20/10+1 = 3.
                    page = start / limit + 1;
                    isRefresh = false;
                    initTreatyCheck();
                }
            } else {
                id_rrv_treaty_check.showNoMore(); // 没有更多内容时，需要调用的方法..
            }
        });
        // post defers the first load until the view has been laid out, so the spinner can be shown
        // before the request starts.
        id_rrv_treaty_check.post(() -> {
            id_rrv_treaty_check.showSwipeRefresh();
            // 请求数据
            isRefresh = true;
            page = 1;
            initTreatyCheck();
        });
    }


    /**
     * 协议管理访问接口
     */
    private void initTreatyCheck() {
        // With no connection no request is sent, the spinner is stopped and the current items stay
        // as they are.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_treaty_check.dismissSwipeRefresh();
            return;
        }
        // The map stays empty because limit and page travel in the URL query string.
        Map<String, Object> map = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)//设置缓存
                .addLog(false)//关闭日志
                .build();
        // page and limit are read when the URL is built, so the caller must set them before
        // calling this method.
        novate.get("/api/api/users/" + SharedPreferencesUtil.getUserId(this) + "/protocols?limit=" + limit + "&page=" + page, map, new BaseSubscriber<ResponseBody>(TreatyCheckActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "协议管理列表onError－－－");
                // A 404 is treated like an empty list: clear, stop loading more, show the blank
                // page. Other errors are logged and end the refresh indicator.
                if (e.getCode() == 404) {
                    mAdapter.clear();
                    id_rrv_treaty_check.noMore();
                    id_rrv_treaty_check.dismissSwipeRefresh();
                    id_utils_blank_page.setVisibility(View.VISIBLE);
                } else {
                    // Any other error keeps the items that are already listed.
                    id_rrv_treaty_check.dismissSwipeRefresh();
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", " 协议管理列表－－－" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject listObject = jsonObject.getJSONObject("data");
                    // last_page is required. If it is missing, the JSONException skips the rest of
                    // the parsing and the adapter stays as it was.
                    countPage = listObject.getInt("last_page");
                    List<TreatyCheck> mAgreementCheckList = new ArrayList<>();
                    // optJSONArray gives null for a missing or non-array value, and that case is
                    // handled the same as an empty page.
                    JSONArray listArray = listObject.optJSONArray("data");
                    if (listArray != null && listArray.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrv_treaty_check.setVisibility(View.VISIBLE);
                        for (int i = 0; i < listArray.length(); i++) {
                            JSONObject listObjectBean = listArray.getJSONObject(i);
                            TreatyCheck treatyCheck = new TreatyCheck();
                            treatyCheck.setId(listObjectBean.getString("id"));
                            treatyCheck.setName(listObjectBean.getString("name"));
                            // contents is optional. When it is absent or empty, setContents is
                            // never called for that item.
                            JSONArray listArrayData = listObjectBean.optJSONArray("contents");
                            if (listArrayData != null && listArrayData.length() > 0) {
                                List<TreatyCheck> mTreatyCheckList = new ArrayList<>();
                                for (int j = 0; j < listArrayData.length(); j++) {
                                    JSONObject dataListBean = listArrayData.optJSONObject(j);
                                    TreatyCheck agreementCheckDetail = new TreatyCheck();
                                    // Child entries reuse the TreatyCheck type but fill only
                                    // contents_id and created_at_format.
                                    agreementCheckDetail.setContents_id(dataListBean.getString("id"));
                                    agreementCheckDetail.setCreated_at_format(dataListBean.getString("created_at_format"));
                                    mTreatyCheckList.add(agreementCheckDetail);
                                }
                                treatyCheck.setContents(mTreatyCheckList);
                            }
                            mAgreementCheckList.add(treatyCheck);
                        }
                        // Load-more appends without touching the spinner, because only a refresh
                        // shows it.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mAgreementCheckList);
                            id_rrv_treaty_check.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mAgreementCheckList);
                        }
                    } else {
                        // An empty page clears the whole list, even when it was reached through
                        // load-more.
                        mAdapter.clear();
                        id_rrv_treaty_check.noMore();
                        id_rrv_treaty_check.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.id_ib_back_atc)
    public void initBack() {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_treaty_check;
    }
}
