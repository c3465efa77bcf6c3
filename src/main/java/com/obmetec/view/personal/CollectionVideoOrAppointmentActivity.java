/*
 * Shows the user's collected videos as a paged list that can be pulled to refresh and loaded
 * further. Pull-to-refresh and every onResume set page to 1 and isRefresh to true, so the next
 * response replaces the adapter contents. Load-more advances page only while the server-reported
 * pageCount is larger. initCollectVideos sends a GET with the mechanism id and page, turns
 * data.item into CollectionVideo rows and switches between the blank page and the list. All entry
 * points share the page, isRefresh and pageCount fields, which the response handler reads when the
 * reply arrives.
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
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.CollectionVideoAdapter;
import com.obmetec.view.personal.bean.CollectionVideo;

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
 * 我的收藏: the videos the user collected (POST /v2/ucentor/collects on the video page).
 */
public class CollectionVideoOrAppointmentActivity extends BaseActivity {

    private RefreshRecyclerView id_rrv_collection_video;
    private View id_utils_blank_page;
    private CollectionVideoAdapter mAdapter;
    /**
     * True means the next response replaces the list; false means it is appended.
     */
    private boolean isRefresh;
    /**
     * One-based page number, sent as the page query parameter.
     */
    private int page = 1;
    /**
     * Total pages from the last response. It stays 0 until one arrives, so a load-more before that
     * only shows the no-more footer.
     */
    private int pageCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_video_or_appointment;
    }

    @Override
    public void initView() {
        findViewById(R.id.ib_back_cva).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_collection_video = findViewById(R.id.id_rrv_collection_video);
        mAdapter = new CollectionVideoAdapter(this);
        id_rrv_collection_video.setAdapter(mAdapter);
        id_rrv_collection_video.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_collection_video.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initCollectVideos();
        });
        id_rrv_collection_video.setLoadMoreAction(() -> {
            // Example: pageCount 3 and page 2 gives page 3 and a request; at page 3 the else
            // branch only shows the footer.
            if (pageCount > page) {
                isRefresh = false;
                page++;
                initCollectVideos();
            } else {
                id_rrv_collection_video.showNoMore();
            }
        });
    }

    /**
     * Reloads on every return, so a video un-collected on its detail page leaves the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is shown by hand because this reload does not come from a pull gesture.
        id_rrv_collection_video.showSwipeRefresh();
        isRefresh = true;
        page = 1;
        initCollectVideos();
    }

    private void initCollectVideos() {
        // Offline: no request is made and the list keeps its current rows.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_collection_video.dismissSwipeRefresh();
            return;
        }
        // The map stays empty; mechanism id and page travel in the path string instead.
        Map<String, Object> map = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v2/ucentor/collects?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this) + "&page=" + page, map,
                        new BaseSubscriber<ResponseBody>(this) {
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                LogUtils.e("--  收藏的视频---onError" + e);
                                id_rrv_collection_video.dismissSwipeRefresh();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  收藏的视频---onNext" + result);
                                    JSONObject data = new JSONObject(result).getJSONObject("data");
                                    // getInt throws if pageCount is missing, and the catch below
                                    // then leaves the list untouched.
                                    pageCount = data.getInt("pageCount");
                                    JSONArray item = data.optJSONArray("item");
                                    List<CollectionVideo> list = new ArrayList<>();
                                    // A missing item array yields zero rows, so a refresh then
                                    // clears the list and shows the blank page. video_id and title
                                    // are read with getString, so one row lacking either aborts
                                    // the whole page.
                                    for (int i = 0; item != null && i < item.length(); i++) {
                                        JSONObject object = item.getJSONObject(i);
                                        CollectionVideo video = new CollectionVideo();
                                        video.setVideo_id(object.getString("video_id"));
                                        video.setTitle(object.getString("title"));
                                        video.setName(object.optString("name"));
                                        video.setCover(object.optString("cover"));
                                        video.setDuration(object.optString("duration"));
                                        list.add(video);
                                    }
                                    // Clearing happens only after the whole page has parsed, so a
                                    // bad response keeps the old rows. The spinner is dismissed
                                    // only on refresh, because an append was not started by it.
                                    if (isRefresh) {
                                        mAdapter.clear();
                                        id_rrv_collection_video.dismissSwipeRefresh();
                                    }
                                    mAdapter.addAll(list);
                                    // Emptiness is judged on all adapter data, not just this page,
                                    // so an empty later page does not show the blank view.
                                    boolean empty = mAdapter.getData().isEmpty();
                                    id_utils_blank_page.setVisibility(empty ? View.VISIBLE : View.GONE);
                                    id_rrv_collection_video.setVisibility(empty ? View.GONE : View.VISIBLE);
                                    // Example: pageCount 1 on the first refresh shows the no-more
                                    // footer at once.
                                    if (pageCount <= page) id_rrv_collection_video.showNoMore();
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }
}
