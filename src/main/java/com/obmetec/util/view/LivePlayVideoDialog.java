/*
 * Shows a dialog listing a live stream's replay videos, which it fetches over HTTP for the live id
 * given to the constructor. Callers construct it, call builder() once, then may call
 * setCancelable/setCanceledOnTouchOutside before show(). builder() inflates the views and calls
 * initConfigure(), which installs a new adapter, points pull-to-refresh at initHttpData() and
 * posts the first load. initListVideoList() turns the response's "data" array into LiveVideo items
 * and either fills the adapter or shows a "no data" hint. An orientation of 2 gives a right-side
 * square panel with hidden navigation; any other value gives a full-width bottom sheet.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obmetec.view.find.bean.LiveVideo;
import com.obmetec.view.personal.adapter.LivePlayVideoAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayVideoDialog {
    private Context mContext;
    private int mLiveOrientation; //1竖屏;2横屏;
    private Dialog dialog;
    private RefreshRecyclerView id_rrv_video_list_pv;
    private TextView id_tv_hint_pv;
    /**
     * Passed unchanged to each new adapter created in initConfigure().
     */
    public int mScreenStyle;
    private String mLiveId;
    /**
     * Handed to the adapter together with this dialog instance.
     */
    private String mPlayId;

    //=============回放数据
    private LivePlayVideoAdapter mAdapter;
    /**
     * Rebuilt from scratch on each response that has a non-empty "data" array, then copied into
     * the adapter.
     */
    private List<LiveVideo> mData;




    public LivePlayVideoDialog(Context mContext, int mLiveOrientation, int mScreenStyle,String mLiveId,String mPlayId) {
        this.mContext = mContext;
        this.mLiveOrientation = mLiveOrientation;
        this.mScreenStyle = mScreenStyle;
        this.mLiveId = mLiveId;
        this.mPlayId = mPlayId;
    }

    /**
     * Must run before any other public method, because they all dereference the dialog field that
     * is assigned here. initConfigure() runs before that dialog exists, but the first request is
     * only posted to the list's message queue, so it starts later.
     */
    public LivePlayVideoDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_play_video_dialog, null);
        LinearLayout id_ll_play_video_pv = view.findViewById(R.id.id_ll_play_video_pv);
        ImageView id_iv_close_pv = view.findViewById(R.id.id_iv_close_pv);
        TextView id_tv_refresh_pv = view.findViewById(R.id.id_tv_refresh_pv);
        id_rrv_video_list_pv = view.findViewById(R.id.id_rrv_video_list_pv);
        id_tv_hint_pv = view.findViewById(R.id.id_tv_hint_pv);
        //初始化配置
        initConfigure();

        // Sets the paint's flags to underline only, which replaces any flags the paint already
        // had.
        id_tv_refresh_pv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        //重新刷新
        id_tv_refresh_pv.setOnClickListener(v -> initConfigure());
        // 关闭
        id_iv_close_pv.setOnClickListener(v->{ dialog.dismiss();});
        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        // The dialog's window size is set from the display below, not from the layout's own
        // dimensions.
        dialog.setContentView(view);
        // 获取Dialog布局参数
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // 获得窗口管理器
            WindowManager windowManager = dialogWindow.getWindowManager();
            // 默认显示的Display
            Display defaultDisplay = windowManager.getDefaultDisplay();
            // 获取属性
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // The height is used for both sides, so the panel is square. For example, on a
            // 1920x1080 display it is 1080x1080, anchored bottom-right.
            if (mLiveOrientation == 2) {
                // 底行边栏隐藏
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // Whenever the system bars change visibility, for example when the user swipes
                // them in, the full immersive flag set is applied again so they hide once more.
                dialogWindow.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_FULLSCREEN));
                // 设置高度宽度(横屏)
                layoutParams.width = defaultDisplay.getHeight();
                layoutParams.height = defaultDisplay.getHeight();
                // 设置弹出位置
                layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                id_ll_play_video_pv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                // 设置宽度(竖屏)
                layoutParams.width = defaultDisplay.getWidth();
                // 设置弹出位置
                layoutParams.gravity = Gravity.BOTTOM;
                // In this branch the window takes the full display width, and the panel's height
                // comes from the widget_size_455 dimension resource.
                id_ll_play_video_pv.setBackgroundResource(R.drawable.white_fillet_10dp_shape);
                id_ll_play_video_pv.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.widget_size_455)));
            }
            // Changes to layoutParams take effect only after they are written back to the window.
            dialogWindow.setAttributes(layoutParams);
        }
        return this;
    }

    /**
     * Each call replaces the adapter, so a tap on the refresh link throws away the items already
     * shown and reloads them from the server.
     */
    private void initConfigure() {
        //适配器
        mAdapter = new LivePlayVideoAdapter(mContext,mScreenStyle,mPlayId,this);
        //刷新颜色
        id_rrv_video_list_pv.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        //布局LinearLayoutManager
        id_rrv_video_list_pv.setLayoutManager(new LinearLayoutManager(mContext));
        //设置适配器
        id_rrv_video_list_pv.setAdapter(mAdapter);
        id_rrv_video_list_pv.noMore();
        id_rrv_video_list_pv.initNoStatus();
        id_rrv_video_list_pv.setRefreshAction(() -> initHttpData());
        // The post defers the spinner and the request until the view's queue runs. This lets them
        // run after builder() returns.
        id_rrv_video_list_pv.post(()->{
            //设置刷新
            id_rrv_video_list_pv.showSwipeRefresh();
            //初始化数据
            initHttpData();
        });
    }

    /**
     * Pull-to-refresh and the initial load both call this method.
     */
    private void initHttpData() {
        initListVideoList();
    }
    /**
     * 获取直播回放视频
     */
    private void initListVideoList() {
        // When offline, it only stops the spinner; the list and the hint keep their current state.
        if (!NetStatusUtil.getStatus(mContext)) {
            id_rrv_video_list_pv.dismissSwipeRefresh();
            return;
        }
        // The map is empty because the live id goes into the query string instead.
        HashMap map = new HashMap<>();
        new Novate.Builder(mContext)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/live/video/list?live_id=" + mLiveId, map, new BaseSubscriber<ResponseBody>(mContext) {
                    // Only a 404 clears the list and shows the hint. Any other error stops the
                    // spinner and leaves the previous items on screen.
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("APPLOG", "onError－－－");
                        id_rrv_video_list_pv.dismissSwipeRefresh();
                        if (e.getCode() == 404) {
                            mAdapter.clear();
                            id_rrv_video_list_pv.noMore();
                            id_rrv_video_list_pv.dismissSwipeRefresh();
                            id_tv_hint_pv.setText("暂无数据");
                            id_tv_hint_pv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("APPLOG", " 直播视频－－－" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // optJSONArray returns null when "data" is missing or is not an array,
                            // so such a response takes the empty branch.
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                mData = new ArrayList<>();
                                id_tv_hint_pv.setVisibility(View.GONE);
                                id_rrv_video_list_pv.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // getString throws JSONException when any of the five keys is
                                    // missing. Control then goes to the catch before the adapter
                                    // is changed or dismissSwipeRefresh is called.
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    LiveVideo video = new LiveVideo();
                                    video.setId(object.getString("id"));
                                    video.setTitle(object.getString("title"));
                                    video.setCover(object.getString("cover"));
                                    video.setH_url(object.getString("h_url"));
                                    video.setW_url(object.getString("w_url"));
                                    mData.add(video);
                                }
                                // Clearing before addAll makes each load replace the list rather
                                // than add to it.
                                mAdapter.clear();
                                mAdapter.addAll(mData);
                                id_rrv_video_list_pv.dismissSwipeRefresh();
                            } else {
                                mAdapter.clear();
                                id_rrv_video_list_pv.noMore();
                                id_rrv_video_list_pv.dismissSwipeRefresh();
                                id_tv_hint_pv.setText("暂无数据");
                                id_tv_hint_pv.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException | IOException e) {
                            // Parse and read failures are only printed. The hint and the list keep
                            // their previous state.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Returns this so calls can be chained after builder().
     */
    public LivePlayVideoDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LivePlayVideoDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * 关闭
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Throws NullPointerException if builder() has not run yet.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
