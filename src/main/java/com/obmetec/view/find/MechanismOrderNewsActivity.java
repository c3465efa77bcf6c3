/*
 * Shows a paged list of order messages for one mechanism. The id comes from the launching intent,
 * pages are fetched from the server with Novate, and OrderNewsAdapter renders them inside a
 * RefreshRecyclerView. Pull-to-refresh and the first load set page to 1 and isRefresh to true, so
 * the response replaces the list. Load-more derives the next page and sets isRefresh false, so
 * that response is appended instead. countPage is rewritten by each response and decides whether
 * load-more requests another page; the blank page view appears when a response holds no items.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.DensityUtil;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.Action;
import com.obmetec.view.find.adapter.OrderNewsAdapter;
import com.obmetec.view.find.bean.MechanismMessages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *   描述：订购消息  MechanismOrderNewsActivity
 */
public class MechanismOrderNewsActivity extends BaseActivity {
    @BindView(R.id.ib_back_mon)
    ImageButton ib_back_mon;
    @BindView(R.id.id_rrv_messages_mon)
    RefreshRecyclerView id_rrv_messages_mon;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    /**
     * Read from the "mechanisms_id" extra and placed in the request path; it stays null if the
     * extra is missing.
     */
    private String mMechanismId;
    private int page = 1;
    /**
     * Page size sent as the limit query parameter and used to derive the next page number.
     */
    private int limit = 20;
    private List<MechanismMessages> mMessagesDatas;
    private OrderNewsAdapter mAdapter;
    private boolean isRefresh; // 是否为刷新操作 true为第一页刷新加载  false为分页加载
    /**
     * Total pages reported by the server in data.pageCount; it is 0 until the first response
     * arrives, so load-more before then shows no-more.
     */
    private int countPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_order_news;
    }

    @Override
    public void initView() {
        // The intent must be read before initConfigure, because the posted first load builds its
        // URL from mMechanismId.
        initIntent();
        initConfigure();
    }

    /**
     * Intent获取值
     */
    private void initIntent() {
        mMechanismId = getIntent().getStringExtra("mechanisms_id");
    }

    @OnClick({R.id.ib_back_mon})
    public void initBack() {
        onBackPressed();
    }

    /**
     * 内容布局配置
     */
    private void initConfigure() {
        // 列表顶部留白
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(MechanismOrderNewsActivity.this,15));
        LinearLayout mLinearLayout = new LinearLayout(this); // 空布局 手动设置间距
        mLinearLayout.setLayoutParams(ll);
        mLinearLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mAdapter = new OrderNewsAdapter(this);
        // The spacer is added as an adapter header, so it scrolls with the rows rather than acting
        // as fixed padding.
        mAdapter.setHeader(mLinearLayout);
        id_rrv_messages_mon.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_messages_mon.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_messages_mon.setAdapter(mAdapter);
        // 下拉刷新
        id_rrv_messages_mon.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                LogUtils.e("DEVLOG", "setRefreshAction");
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
        // 加载更多
        id_rrv_messages_mon.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                LogUtils.e("DEVLOG", "setLoadMoreAction");
                // More is requested only while pages remain: with pageCount 3 it loads when page
                // is 1, and shows the no-more footer when page is 3.
                if (countPage > page) {
                    if (mAdapter != null){
                        // 根据已加载条数计算下一页
                        page = (mAdapter.getItemCount() / limit) + 1;
                        isRefresh = false;
                        initHttpData();
                    }
                } else {
                    id_rrv_messages_mon.showNoMore();
                }
            }
        });
        // The first load is posted to the view's queue so it runs once the view is attached, and
        // the spinner is shown by hand because no pull gesture started it.
        id_rrv_messages_mon.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("DEVLOG", "post");
                id_rrv_messages_mon.showSwipeRefresh();
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
    }

    private void initHttpData() {
        initMessages();
    }

    /**
     * 获取消息
     */
    private void initMessages() {
        // The same empty map goes to the builder and to get; paging values travel in the query
        // string instead.
        HashMap hashMap = new HashMap();
        Novate novate = new Novate.Builder(this)
                .addParameters(hashMap)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The path has the form /v1/messages/list/{mMechanismId}/type/1?page={page}&limit={limit};
        // for example, page 2 with limit 20 ends in ?page=2&limit=20.
        novate.get("/v1/messages/list/" + mMechanismId + "/type/" + 1 + "?page=" + page + "&limit=" + limit, hashMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  订购消息---onError" + e);
                // Stops the spinner on failure so a pull-to-refresh does not stay busy, then shows
                // the error text in a toast.
                id_rrv_messages_mon.dismissSwipeRefresh();
                ToastUtil.showCustomToast(MechanismOrderNewsActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String data = null;
                try {
                    data = new String(responseBody.bytes());
                    LogUtils.e("--  订购消息---onNext" + data);
                    JSONObject object = new JSONObject(data);
                    // A fresh list per response holds only this page's items before they are
                    // handed to the adapter.
                    mMessagesDatas = new ArrayList<>();
                    JSONObject dataJson = object.getJSONObject("data");
                    // getInt throws JSONException if data or pageCount is absent, which lands in
                    // the catch below before the adapter is touched.
                    countPage = dataJson.getInt("pageCount");
                    JSONArray item = dataJson.optJSONArray("item");
                    // A missing item array and an empty one both take the else branch.
                    if (item != null && item.length() > 0){
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrv_messages_mon.setVisibility(View.VISIBLE);
                        for (int j = 0; j <item.length() ; j++) {
                            JSONObject jsonObject = item.getJSONObject(j);
                            MechanismMessages temp = new MechanismMessages();
                            // information_id, price, title and img_url are required (getString
                            // throws if any is absent), while content and created_at fall back to
                            // an empty string through optString.
                            temp.setInformation_id(jsonObject.getString("information_id"));
                            temp.setPrice(jsonObject.getString("price"));
                            temp.setTitle(jsonObject.getString("title"));
                            temp.setContent(jsonObject.optString("content"));
                            temp.setImg_url(jsonObject.getString("img_url"));
                            temp.setCreated_at(jsonObject.optString("created_at"));
                            mMessagesDatas.add(temp);
                        }
                        // On refresh the adapter is cleared first so page 1 replaces the old rows;
                        // on load-more the rows are appended.
                        if (isRefresh){
                            mAdapter.clear();
                            mAdapter.addAll(mMessagesDatas);
                            id_rrv_messages_mon.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mMessagesDatas);
                        }
                    } else {
                        // An empty page clears the list in either mode, marks it as having no more
                        // items and reveals the blank page; the list view itself is not hidden
                        // here.
                        mAdapter.clear();
                        id_rrv_messages_mon.noMore();
                        id_rrv_messages_mon.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
