/*
 * A bottom-right dialog listing the other episodes of a video, loaded by GET from the
 * videos/{id}/more endpoint. builder sets up the refresh layout, which posts the first load, and
 * pulling down reloads. Each successful response builds a new adapter and marks the entry whose id
 * equals mVideoId. A tap asks the hosting XLZVideoDetailActivity to play the chosen id and then
 * closes the dialog. A response that arrives before the dialog exists or while it is not showing
 * is dropped.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.XLZVideoDetailActivity;
import com.obmetec.view.find.adapter.VideoAnthologyAdapter;
import com.obmetec.view.find.bean.VideosMore;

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
 * 视频选集
 */

public class VideoAnthologyDialog {

    private Context mContext;
    private Dialog dialog;
    /**
     * Used both in the request path and to find the highlighted row; it is not changed when
     * another episode is picked.
     */
    private String mVideoId;
    private SwipeRefreshLayout id_srl_refresh_va;
    private RecyclerView id_rv_video_anthology_va;
    private View id_view_blank_page_va;

    public VideoAnthologyDialog(Context context, String videoId) {
        this.mContext = context;
        this.mVideoId = videoId;
    }

    /**
     * Inflates the views, starts the first load through initOnRefreshListener, then creates the
     * dialog, sizes it and anchors it bottom-right; returns this for chaining.
     */
    public VideoAnthologyDialog builder() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.video_anthology_dialog, null);
        id_srl_refresh_va = (SwipeRefreshLayout) layout.findViewById(R.id.id_srl_refresh_va);
        id_rv_video_anthology_va = (RecyclerView) layout.findViewById(R.id.id_rv_video_anthology_va);
        id_view_blank_page_va = layout.findViewById(R.id.id_view_blank_page_va);
        initOnRefreshListener();
        id_rv_video_anthology_va.setLayoutManager(new LinearLayoutManager(mContext));
        //定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕分辨率
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

            dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);// 隐藏导航栏，界面变化时重新隐藏
            // Whenever the system UI visibility changes, this re-applies a fixed flag value to the
            // decor view.
            dialogWindow.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(5894));

            // Width and height are both set to the display height, giving a square; a display
            // height of 1080 gives a 1080×1080 window at the bottom-right.
            p.width = d.getHeight();
            p.height = d.getHeight();
            p.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            dialogWindow.setAttributes(p); // 设置生效
        }
        return this;
    }

    private void initOnRefreshListener() {
        id_srl_refresh_va.setColorSchemeResources(R.color.yellowFF7A2E, R.color.yellowFF7A2E, R.color.yellowFF7A2E);
        // 设置下拉监听
        id_srl_refresh_va.setOnRefreshListener(() -> {
            // When offline, a pull shows a toast and stops the spinner at once without sending a
            // request.
            if (!NetStatusUtil.isNetworkAvailable(mContext)) {
                ToastUtil.showCustomToast(mContext, R.string.net_focus_err, mContext.getResources().getColor(R.color.toast_color_error));
                id_srl_refresh_va.setRefreshing(false);
                return;
            }
            initVideosMore();
        });
        // post queues the first load on the view's message queue, so it runs after builder
        // returns, with the spinner shown during it.
        id_srl_refresh_va.post(() -> {
            id_srl_refresh_va.setRefreshing(true);
            initVideosMore();
        });
    }

    // 获取视频选集列表
    private void initVideosMore() {
        // If this status check fails, the spinner stops and no toast is shown.
        if (!NetStatusUtil.getStatus(mContext)) {
            id_srl_refresh_va.setRefreshing(false);
            return;
        }
        String token = SharedPreferencesUtil.getToken(mContext, true);
        if (TextUtils.isEmpty(token)) {
            id_srl_refresh_va.setRefreshing(false);
        }
        // A request is sent only with a non-empty token; an empty token ends the load with the
        // spinner stopped.
        if (!TextUtils.isEmpty(token)) {
            // The parameter map stays empty, because the video id travels in the path.
            Map<String, Object> paramsMap = new HashMap<>();

            // A new client is built on every load, with caching and logging turned off.
            Novate novate = new Novate.Builder(mContext)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(mContext))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // For example, mVideoId "42" requests /api/api/v2/videos/42/more relative to
            // RequestPath.SERVER_PATH_I.
            novate.get("/api/api/v2/videos/" + mVideoId + "/more", paramsMap, new BaseSubscriber<ResponseBody>(mContext) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LIJIE", "onError－－－" + e.getCode() + "--" + e.getMessage());
                    // Every error stops the spinner. Only a 404 shows the blank page.
                    id_srl_refresh_va.setRefreshing(false);
                    if (e.getCode() == 404) {
                        id_view_blank_page_va.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // An early return here also leaves the spinner state unchanged.
                        if (VideoAnthologyDialog.this.dialog == null) return;
                        if (!VideoAnthologyDialog.this.dialog.isShowing()) return;

                        // new String(byte[]) decodes the body with the platform default charset.
                        String catalogJsonString = new String(responseBody.bytes());
                        LogUtils.e("LIJIE", " 所有视频列表－－－" + catalogJsonString);
                        JSONObject jsonObject = new JSONObject(catalogJsonString);
                        // The spinner is cleared only after the body parses as a JSON object; a
                        // parse failure goes to the catch with the spinner still on.
                        id_srl_refresh_va.setRefreshing(false);

                        final List<VideosMore> list = new ArrayList<>();

                        // Expects the array under data.data; a missing key throws JSONException,
                        // which is caught below, and the adapter stays unchanged.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            id_view_blank_page_va.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                VideosMore videosMore = new VideosMore();
                                // getString throws if id or name is missing, which abandons the
                                // whole response.
                                videosMore.setId(object.getString("id"));
                                videosMore.setName(object.getString("name"));
                                list.add(videosMore);
                            }
                            // Each load builds a new adapter, which replaces the previous one.
                            VideoAnthologyAdapter adapter = new VideoAnthologyAdapter(mContext, list);
                            // 标记当前选集
                            adapter.selectedPosition = getSelectionPos(list);
                            adapter.notifyDataSetChanged();
                            id_rv_video_anthology_va.setAdapter(adapter);
                            adapter.setOnItemClickListener((view, position) -> {
                                // The tapped position goes to clearSelection and the list is
                                // redrawn before playback switches.
                                adapter.clearSelection(position);
                                adapter.notifyDataSetChanged();

                                // list is the same list the adapter was built from, so the
                                // position indexes the same entry.
                                String videoId = list.get(position).getId();
                                // 切换播放新视频
                                if (mContext instanceof XLZVideoDetailActivity){
                                    ((XLZVideoDetailActivity)mContext).nextVideoPlay(videoId);
                                    VideoAnthologyDialog.this.dismiss();
                                }
                            });
                        } else id_view_blank_page_va.setVisibility(View.VISIBLE);
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 标记当前选集位置
     */
    private int getSelectionPos(List<VideosMore> list) {
        // Linear search that returns the first matching index; ids ["7", "9"] with mVideoId "9"
        // give 1, and no match gives -1.
        for (int i = 0; i < list.size(); i++) {
            // Calls equals on mVideoId, so a null video id throws NullPointerException here.
            if (mVideoId.equals(list.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Needs builder to have run first, because dialog is null until then.
     */
    public VideoAnthologyDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public VideoAnthologyDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
