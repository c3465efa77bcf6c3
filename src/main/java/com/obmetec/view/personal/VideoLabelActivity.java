/*
 * Shows the user's paged watch history from the server in a pull-to-refresh list, and lets the
 * user tick entries and delete them in one batch. The pull-to-refresh action, the first load
 * posted after layout, and a successful delete that leaves items all set page to 1 and isRefresh
 * to true before calling initVideoList, whose response handler replaces the adapter data.
 * Load-more raises page and appends instead. An edit mode, tracked by isShow, slides the bottom
 * bar to offset 0 and swaps the switch button for cancel; leaving it slides the bar back to 135
 * and unchecks every item. mSelectedDatas holds the ticked items that batchDeleteVideo sends.
 */
package com.obmetec.view.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.Action;
import com.obmetec.view.personal.adapter.HistoricalCollectionAdapter;
import com.obmetec.view.personal.bean.VideoLabel;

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
 * 视频标签Activity
 */

public class VideoLabelActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_back_vl)
    ImageButton ib_back_vl;
    @BindView(R.id.ib_switch)
    ImageButton ib_switch;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_check_all_more)
    TextView tv_check_all_more;
    @BindView(R.id.tv_delete_more)
    TextView tv_delete_more;
    @BindView(R.id.id_rrv_watch_history)
    RefreshRecyclerView id_rrv_watch_history;
    @BindView(R.id.ll_delete_more_vl)
    LinearLayout mDeleteMore;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * True means the next successful response replaces the list and resets the select-all label;
     * false means it is appended for load-more.
     */
    private boolean isRefresh;
    /**
     * One-based page number put into the next history request.
     */
    private int page = 1;
    /**
     * Total page count from the last response; load-more fetches again only while it is greater
     * than page.
     */
    private int pageCount;
    private HistoricalCollectionAdapter historicalCollectionAdapter;
    private List<VideoLabel> mDatas;
    /**
     * Items ticked for deletion. It is emptied on entering or leaving edit mode and rebuilt from
     * the checked flags on each item click.
     */
    private List<VideoLabel> mSelectedDatas;
    /**
     * Edit-mode flag, copied into each item's show flag. Being static, its value is shared by all
     * instances and outlives any one of them.
     */
    private static boolean isShow = false;
    /**
     * Bar offset for ViewPropertyAnimator: 0 while in edit mode, 135 otherwise.
     */
    private int translationY = 135;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_label;
    }

    @Override
    public void initView() {
        initListener();
    }

    private void initListener() {
        mSelectedDatas = new ArrayList<>();
        ib_back_vl.setOnClickListener(this);
        ib_switch.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_check_all_more.setOnClickListener(this);
        tv_delete_more.setOnClickListener(this);
        // A zero-duration move places the delete bar at offset 135 from the start, before any edit
        // mode is entered.
        ViewPropertyAnimator
                .animate(mDeleteMore)
                .setDuration(0)
                .translationY(translationY);

        historicalCollectionAdapter = new HistoricalCollectionAdapter(this);
        //下拉刷新颜色
        id_rrv_watch_history.setSwipeRefreshColors(-34258, -34258, -34258);
        id_rrv_watch_history.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_watch_history.setAdapter(historicalCollectionAdapter);

        id_rrv_watch_history.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Offline, the spinner is stopped here, so the page and edit state stay as they
                // were.
                if (!NetStatusUtil.getStatus(VideoLabelActivity.this)) {
                    ToastUtil.showCustomToast(VideoLabelActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
                    id_rrv_watch_history.dismissSwipeRefresh();
                    return;
                }
                page = 1;
                isRefresh = true;
                // A refresh also leaves edit mode, so items reloaded with isShow false are not
                // shown with stale check marks.
                if (historicalCollectionAdapter.getData() != null) {
                    translationY = 135;
                    ib_switch.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.GONE);
                    ViewPropertyAnimator
                            .animate(mDeleteMore)
                            .setDuration(500)
                            .translationY(translationY);
                    if (isShow) {
                        mSelectedDatas.clear();
                        for (VideoLabel videoLabel : historicalCollectionAdapter.getData()) {
                            videoLabel.setChecked(false);
                            videoLabel.setShow(false);
                        }
                        historicalCollectionAdapter.notifyDataSetChanged();
                        isShow = false;
                    }

                }
                initVideoList();
            }
        });

        id_rrv_watch_history.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                if (pageCount > page) {
                    if (null != historicalCollectionAdapter) {
                        // Page size is taken as 20. For example, 40 loaded items give 40 / 20 + 1
                        // = 3, and 45 items also give 3, so a partial last page is requested
                        // again.
                        page = (historicalCollectionAdapter.getItemCount() / 20) + 1;
                        isRefresh = false;
                        initVideoList();
                    }
                } else {
                    id_rrv_watch_history.showNoMore();
                }
            }
        });

        // Posting defers the first load until the list view is attached, so the spinner can be
        // shown while the request runs.
        id_rrv_watch_history.post(
                () -> {
                    LogUtils.e("LIJIE", "post");
                    id_rrv_watch_history.showSwipeRefresh();  //控制SwipeRefresh正在刷新
                    isRefresh = true;
                    page = 1;
                    if (historicalCollectionAdapter.getData() != null) {
                        translationY = 135;
                        ib_switch.setVisibility(View.VISIBLE);
                        tv_cancel.setVisibility(View.GONE);
                        ViewPropertyAnimator
                                .animate(mDeleteMore)
                                .setDuration(500)
                                .translationY(translationY);
                        if (isShow) {
                            mSelectedDatas.clear();
                            for (VideoLabel videoLabel : historicalCollectionAdapter.getData()) {
                                videoLabel.setChecked(false);
                                videoLabel.setShow(false);
                            }
                            historicalCollectionAdapter.notifyDataSetChanged();
                            isShow = false;
                        }
                    }
                    initVideoList();
                }
        );

        //item 被点击时的监听回调
        historicalCollectionAdapter.setOnShowItemClickListener(new HistoricalCollectionAdapter.OnShowItemClickListener() {
            @Override
            public void onShowItemClick(VideoLabel videoLabel, int position) {
                // In edit mode a tap toggles the item's check; outside it the tap opens that
                // video's detail screen.
                if (isShow) {
                    VideoLabel videoLabe = historicalCollectionAdapter.getData().get(position);
                    videoLabe.setChecked(!videoLabe.isChecked());
                    historicalCollectionAdapter.notifyDataSetChanged();
                } else {
                    String video_id = historicalCollectionAdapter.getData().get(position).getVideo_id();
                    AppUtils.intentVideoDetail(VideoLabelActivity.this, video_id);
                }
                // The selection is rebuilt from every item's checked flag after each tap, so
                // mSelectedDatas always matches what is ticked.
                mSelectedDatas.clear();
                for (int i = 0; i < historicalCollectionAdapter.getData().size(); i++) {
                    if (historicalCollectionAdapter.getData().get(i).isChecked()) {
                        mSelectedDatas.add(historicalCollectionAdapter.getData().get(i));
                    }
                }
            }
        });
    }

    /**
     * Requests the history page held in page and fills the adapter. It replaces the data when
     * isRefresh is true and appends it otherwise, and it shows the blank page when the page has no
     * items.
     */
    private void initVideoList() {
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, "无网络连接", getResources().getColor(R.color.toast_color_error));
            id_rrv_watch_history.dismissSwipeRefresh();
            return;
        }

        Map<String, Object> map = new HashMap<>();

        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH)              //retrofit baseurl
                .addCache(false)                                           //retrofit cache
                .addLog(false)
                .addHeader(AppUtils.getHeader(this))
                .build();
        // The query carries the stored mechanism id and the current page; the map is empty and
        // only satisfies the call.
        novate.get("/v2/ucentor/histories?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this)
                + "&page=" + page, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取历史数据---onError" + e);
                id_rrv_watch_history.dismissSwipeRefresh();
                ToastUtil.showCustomToast(VideoLabelActivity.this, "加载失败", getResources().getColor(R.color.toast_color_error));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read in full and parsed as JSON of the form data.pageCount plus
                    // a data.item array. A parse or read failure is only printed, so the spinner
                    // keeps spinning.
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  获取历史数据---onNext" + result);
                    JSONObject DataObject = new JSONObject(result);
                    JSONObject dataO = DataObject.getJSONObject("data");
                    // getInt throws JSONException if pageCount is missing, which skips the rest of
                    // this handler.
                    pageCount = dataO.getInt("pageCount");
                    JSONArray data = dataO.optJSONArray("item");
                    if (data != null && data.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrv_watch_history.setVisibility(View.VISIBLE);
                        mDatas = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject dataList = data.getJSONObject(i);
                            VideoLabel videoLabel = new VideoLabel();
                            videoLabel.setId(dataList.getString("id"));
                            videoLabel.setName(dataList.getString("name"));
                            videoLabel.setCover(dataList.getString("cover"));
                            videoLabel.setVideo_id(dataList.getString("video_id"));
                            videoLabel.setChannel_name(dataList.getString("channel_name"));
                            videoLabel.setChannel_second_name(dataList.getString("channel_second_name"));
                            videoLabel.setPayment(dataList.getString("payment"));
                            videoLabel.setDuration(dataList.getString("duration"));
                            videoLabel.setChecked(false);
                            // New items take the current edit-mode flag, so a page appended during
                            // edit mode shows as editable too.
                            videoLabel.setShow(isShow);
                            mDatas.add(videoLabel);
                        }
                        // Only a refresh resets the select-all label and stops the spinner; an
                        // append leaves both alone.
                        if (isRefresh) {
                            tv_check_all_more.setText("全选");
                            historicalCollectionAdapter.clear();
                            historicalCollectionAdapter.addAll(mDatas);
                            id_rrv_watch_history.dismissSwipeRefresh();
                        } else {
                            historicalCollectionAdapter.addAll(mDatas);
                        }
                        // For example, page 3 with pageCount 3 marks the list as finished so no
                        // further load-more is attempted.
                        if (page >= pageCount) {
                            id_rrv_watch_history.showNoMore();
                        }
                    } else {
                        // An empty or missing item array clears the list, even during load-more,
                        // and shows the blank page.
                        historicalCollectionAdapter.clear();
                        id_rrv_watch_history.dismissSwipeRefresh();
                        id_rrv_watch_history.noMore();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 批量删除视频
     */
    private void batchDeleteVideo() {
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // IDs are joined with a trailing comma; for example, ids 12 and 15 become "12,15,".
        StringBuilder deleteIDs = new StringBuilder();
        for (int i = 0; i < mSelectedDatas.size(); i++) {
            deleteIDs.append(mSelectedDatas.get(i).getId()).append(",");
        }
        Map<String, Object> map = new HashMap<>();

        map.put("ids",  deleteIDs.toString());
        LogUtils.e("LIJIE", "删除的ID------" + deleteIDs.toString());
        String token = SharedPreferencesUtil.getToken(this, true);
        // Without a stored token no request is sent and nothing is shown to the user.
        if (!TextUtils.isEmpty(token)) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH)              //retrofit baseurl
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)                                           //retrofit cache
                    .addLog(false)
                    .build();
            novate.post("/v2/ucentor/histories/batch-delete", map, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    // On failure only a log line is written; the selection and list are left
                    // unchanged.
                    LogUtils.e("-- 批量删除视频---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // The body is only logged; any response that reaches onNext is treated as
                        // a successful delete.
                        String result = new String(responseBody.bytes());
                        LogUtils.e("--  批量删除视频---onNext" + result);
                        // The deleted objects are taken out of the adapter's own list by equality
                        // before the empty check below.
                        historicalCollectionAdapter.getData().removeAll(mSelectedDatas);
                        if (historicalCollectionAdapter.getData() != null) {
                            // If nothing is left, the bar hides and the blank page shows;
                            // otherwise the list is reloaded from the first page.
                            if (historicalCollectionAdapter.getData().size() == 0) {
                                id_rrv_watch_history.setVisibility(View.GONE);
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                                translationY = 135;
                                ib_switch.setVisibility(View.VISIBLE);
                                tv_cancel.setVisibility(View.GONE);
                                ViewPropertyAnimator
                                        .animate(mDeleteMore)
                                        .setDuration(500)
                                        .translationY(translationY);
                            } else {
                                page = 1;
                                isRefresh = true;
                                initVideoList();
                            }
                        }
                        ToastUtil.showCustomToast(VideoLabelActivity.this, "删除成功", getResources().getColor(R.color.toast_color_correct));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_vl:
                onBackPressed();
                break;
            case R.id.ib_switch:
                // Edit mode cannot be entered while the list is null or empty.
                if (historicalCollectionAdapter.getData() == null) {
                    return;
                } else if (historicalCollectionAdapter.getData().size() == 0) {
                    return;
                } else {
                    translationY = 0;
                    ib_switch.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.VISIBLE);
                    ViewPropertyAnimator
                            .animate(mDeleteMore)
                            .setDuration(500)
                            .translationY(translationY);
                    // Entering edit mode clears any earlier selection; the check flags on items
                    // are left as they are.
                    isShow = true;
                    mSelectedDatas.clear();
                    for (VideoLabel videoLabel : historicalCollectionAdapter.getData()) {
                        videoLabel.setShow(isShow);
                    }
                    historicalCollectionAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_cancel: //编辑--> 取消删除
                if (historicalCollectionAdapter.getData() != null) {
                    translationY = 135;
                    ib_switch.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.GONE);
                    ViewPropertyAnimator
                            .animate(mDeleteMore)
                            .setDuration(500)
                            .translationY(translationY);
                    if (isShow) {
                        mSelectedDatas.clear();
                        for (VideoLabel videoLabel : historicalCollectionAdapter.getData()) {
                            videoLabel.setChecked(false);
                            videoLabel.setShow(false);
                        }
                        historicalCollectionAdapter.notifyDataSetChanged();
                        isShow = false;
                    }
                }
                break;
            case R.id.tv_check_all_more:    //全选或反选
                // The button's own label tells which action applies: select all turns into cancel
                // select all after use, and back again.
                if ("全选".equals(tv_check_all_more.getText().toString())) {
                    for (VideoLabel videoLabel : historicalCollectionAdapter.getData()) {
                        if (!videoLabel.isChecked()) {
                            videoLabel.setChecked(true);
                            // The contains check keeps an item from being added twice if it was
                            // already ticked by hand.
                            if (!mSelectedDatas.contains(videoLabel)) {
                                mSelectedDatas.add(videoLabel);
                            }
                        }
                    }

                    historicalCollectionAdapter.notifyDataSetChanged();
                    tv_check_all_more.setText("取消全选");
                } else if ("取消全选".equals(tv_check_all_more.getText().toString())) {
                    for (VideoLabel videoLabel : historicalCollectionAdapter.getData()) {
                        videoLabel.setChecked(false);
                        if (!mSelectedDatas.contains(videoLabel)) {
                            mSelectedDatas.remove(videoLabel);
                        }
                    }
                    // Clearing the whole list drops every selection, whatever the loop above did.
                    mSelectedDatas.clear();

                    historicalCollectionAdapter.notifyDataSetChanged();
                    tv_check_all_more.setText("全选");
                }
                break;
            case R.id.tv_delete_more:
                // Deletion needs at least one ticked item; otherwise only a short toast is shown.
                if (mSelectedDatas != null && mSelectedDatas.size() > 0) {
                    batchDeleteVideo();
                } else {
                    Toast.makeText(this, "请选择条目", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
