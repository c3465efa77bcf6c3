/*
 * Shows a paged list of video-number promotion links fetched from the server, and lets the user
 * refresh, load more, open the link generator, view the operation steps or delete an entry. The
 * pull-to-refresh action, the first load and each refresh event all reset page to 1 and set
 * isRefresh before calling initHttpData. Load-more advances page only while the previous
 * response's last_page exceeds it. The response callback reads isRefresh to decide whether the
 * adapter is cleared before new rows are appended, so these fields are state shared between the
 * triggers and the callback. EventBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.RefreshVideoNumberPromotionEvent;
import com.obmetec.util.view.VideoNumberPromotionOperationStepsDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.VideoNumberPromotionAdapter;
import com.obmetec.view.personal.bean.VideoNumber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoNumberPromotionActivity extends BaseActivity {
    @BindView(R.id.id_tv_view_operation_steps)
    TextView id_tv_view_operation_steps;
    @BindView(R.id.id_ll_extended_link_title)
    LinearLayout id_ll_extended_link_title;
    @BindView(R.id.id_rrl_extended_link_list)
    RefreshRecyclerView id_rrl_extended_link_list;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * True when the next response should replace the list rather than append to it; each trigger
     * sets it before sending a request.
     */
    private boolean isRefresh;
    /**
     * The 1-based page sent in the query string; every refresh resets it to 1.
     */
    private int page = 1;
    private int perPage = 10;
    /**
     * The server's last_page from the latest response; it is zero until the first response
     * arrives, so load-more before then shows only the no-more footer.
     */
    private int countPage;
    /**
     * Rows parsed from the latest response only; it is rebuilt on each response and then handed to
     * the adapter.
     */
    private List<VideoNumber> mData;
    private VideoNumberPromotionAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_number_promotion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Registering here and unregistering in onDestroy means refresh events reach the activity
        // only while it exists.
        EventBus.getDefault().register(this);
        // Draws the operation-steps text underlined so it reads as a link.
        id_tv_view_operation_steps.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initConfigure();
    }

    @OnClick({R.id.id_ib_back_vnp})
    public void initBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_tv_video_number_generate_link)
    public void initGenerateLink() {
        startActivity(new Intent(this, VideoNumberGenerateLinkActivity.class));
    }

    @OnClick(R.id.id_tv_view_operation_steps)
    public void initViewOperationSteps() {
        new VideoNumberPromotionOperationStepsDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    private void initConfigure() {
        mAdapter = new VideoNumberPromotionAdapter(this);
        id_rrl_extended_link_list.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        id_rrl_extended_link_list.setLayoutManager(new LinearLayoutManager(this));
        id_rrl_extended_link_list.setAdapter(mAdapter);
        // Pull-to-refresh restarts from page 1 and marks the result as a replacement.
        id_rrl_extended_link_list.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        id_rrl_extended_link_list.setLoadMoreAction(() -> {
            // Example: with last_page 3, requests at pages 1 and 2 move on to the next page, but
            // at page 3 the list only shows its no-more footer.
            if (countPage > page) {
                if (mAdapter != null) {
                    // The next page follows the page last requested. For example, after page 2
                    // comes page 3.
                    page = page + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrl_extended_link_list.showNoMore();
            }
        });
        //添加刷新
        id_rrl_extended_link_list.post(() -> {
            // Runs from the view's queue after initView returns, then shows the indicator and
            // loads page 1 as a refresh.
            id_rrl_extended_link_list.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    private void initHttpData() {
        initVideoList();
    }

    private void initVideoList() {
        // Without a connection the request is skipped silently, and the list and indicator are
        // left as they are.
        if (!NetStatusUtil.getStatus(this)) return;
        Map<String, Object> parameters = new HashMap<>();
        // Builds a new client for each request with caching off; the page number travels in the
        // query string while the parameter map stays empty.
        new Novate.Builder(this).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build().get("/api/api/wechat/video/list" + "?page=" + page, parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("APPLOG", "onError－－－");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Decodes the body with the platform default charset.
                    String string = new String(responseBody.bytes());
                    LogUtils.e("APPLOG", " 扩展链接列表－－－" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    mData = new ArrayList<>();
                    JSONObject data = jsonObject.getJSONObject("data");
                    // last_page feeds the load-more check in initConfigure.
                    countPage = data.getInt("last_page");
                    perPage = data.getInt("per_page");
                    JSONArray dataArray = data.getJSONArray("data");
                    // A non-empty page shows the list and its header and hides the blank page.
                    if (dataArray.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrl_extended_link_list.setVisibility(View.VISIBLE);
                        id_ll_extended_link_title.setVisibility(View.VISIBLE);
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jsonDatum = dataArray.getJSONObject(i);
                            VideoNumber videoNumber = new VideoNumber();
                            // Each of these keys must be present, or getString throws
                            // JSONException; the catch below only prints it, so none of this
                            // page's rows reach the adapter.
                            videoNumber.setId(jsonDatum.getString("id"));
                            videoNumber.setType(jsonDatum.getString("type"));
                            videoNumber.setAbout_id(jsonDatum.getString("about_id"));
                            videoNumber.setTitle(jsonDatum.getString("product_title"));
                            videoNumber.setUrl(jsonDatum.getString("url"));
                            mData.add(videoNumber);
                        }
                        if (isRefresh) {//下拉刷新
                            // A refresh replaces the whole list, so page 1 rows never stack on
                            // stale ones, and it ends the refresh indicator.
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrl_extended_link_list.dismissSwipeRefresh();
                        } else {
                            // Load-more appends the new page after the existing rows.
                            mAdapter.addAll(mData);
                        }
                    } else {
                        // An empty data array clears the adapter whatever isRefresh is, marks that
                        // there are no more pages, and shows the blank page; the header is made
                        // INVISIBLE, so it keeps its layout space.
                        mAdapter.clear();
                        id_rrl_extended_link_list.noMore();
                        id_rrl_extended_link_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_ll_extended_link_title.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the entry id for deletion. Only when the response code is 200 is the row at pos
     * removed from the adapter, with a success toast; any other code shows the server's msg as an
     * error toast. pos must still point at the same row when the response arrives.
     */
    public void initDelVideoNumberLink(String id, int pos) {
        if (!NetStatusUtil.getStatus(this)) return;
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("id", id);
        new Novate.Builder(this).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build().post("/api/api/wechat/video/del", parameters, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("APPLOG", "删除---onError－－－");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("APPLOG", " 删除－－－" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        mAdapter.remove(pos);
                        ToastUtil.showCustomToast(VideoNumberPromotionActivity.this, "删除成功", VideoNumberPromotionActivity.this.getResources().getColor(R.color.toast_color_correct));
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showCustomToast(VideoNumberPromotionActivity.this, msg, VideoNumberPromotionActivity.this.getResources().getColor(R.color.toast_color_error));
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reloads page 1 as a refresh, posted to the list so it runs on a later pass of the main
     * queue; the event's message is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVideoNumberPromotionState(RefreshVideoNumberPromotionEvent message) {
        LogUtils.e("APPLOG", "LoginPersonInfoEvent----" + message.getMessage());
        id_rrl_extended_link_list.post(() -> {
            id_rrl_extended_link_list.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
