/*
 * Shows the tips given during the current live session, with the session's total revenue and
 * tipper count, in a dialog that supports pull-to-refresh and paging. builder() inflates the
 * layout, calls initConfigure to wire up the list, and then sizes the window for the orientation.
 * initConfigure registers the refresh and load-more actions and queues a first load. Each of these
 * goes through initHttpData to initRewardData, which sends a GET for one page. The page, isRefresh
 * and countPage fields are shared between these actions and the response handler: a refresh
 * replaces the adapter's items, a load more appends to them, and the last_page value from the
 * server decides when paging stops.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.Throwable;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.LiveThisFieldRewardAdapter;
import com.obmetec.view.personal.bean.LiveThisFieldReward;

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
 * <p/>
 * 手机直播（直播间），本场直播=>打赏
 */
public class LiveThisFieldRewardDialog {

    // 页面参数
    private int page = 1;
    /**
     * Page size; it is sent as limit and also used to work out the next page number from the
     * number of items already loaded.
     */
    private int limit = 20;

    // 总页数，是否刷新
    private int countPage;
    /**
     * Set by whichever action started the request and read when its response arrives: true
     * replaces the list, false appends to it. countPage holds last_page from the latest response
     * and stays 0 until one arrives, so a load more before that shows no more.
     */
    private boolean isRefresh;

    // 直播间横竖屏，2 横屏
    private int mLiveOrientation;
    /**
     * Inserted into the request path to pick the session.
     */
    private String mLiveId;

    // 上下文,List,Adapter,Dialog
    private List<LiveThisFieldReward> mData;
    private Context mContext;
    private LiveThisFieldRewardAdapter mAdapter;
    private Dialog dialog;

    // 本场直播打赏
    private RefreshRecyclerView id_rrv_this_field_reward_tfr;
    // 暂无直播打赏数据提示文字
    private TextView id_tv_hint_tfr;
    // 本场总计收益
    private TextView id_tv_total_revenue_tfr;
    // 打赏总计人数
    private TextView id_tv_total_num_tfr;


    /**
     * 构造
     *
     * @param context         上下文
     * @param mLiveOrientation 直播间横竖屏事件
     * @param liveId          直播间ID
     */
    public LiveThisFieldRewardDialog(Context context, int mLiveOrientation, String liveId) {
        // Only stores the arguments; show, dismiss and the setters need builder() first, because
        // dialog is created there.
        this.mContext = context;
        this.mLiveOrientation = mLiveOrientation;
        this.mLiveId = liveId;
    }

    public LiveThisFieldRewardDialog builder() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.live_this_field_reward_dialog, null);

        FrameLayout id_fl_this_field_reward_tfr = rootView.findViewById(R.id.id_fl_this_field_reward_tfr);
        id_tv_total_revenue_tfr = rootView.findViewById(R.id.id_tv_total_revenue_tfr);
        id_tv_total_num_tfr = rootView.findViewById(R.id.id_tv_total_num_tfr);
        id_rrv_this_field_reward_tfr = rootView.findViewById(R.id.id_rrv_this_field_reward_tfr);
        id_tv_hint_tfr = rootView.findViewById(R.id.id_tv_hint_tfr);
        ImageButton id_ib_close_tfr = rootView.findViewById(R.id.id_ib_close_tfr);

        // Because the dialog is made non-cancelable below, this button is the default way to close
        // it.
        id_ib_close_tfr.setOnClickListener(view -> dialog.dismiss());

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.LiveDialogStyle); // Style
        dialog.setContentView(rootView); // View
        // 用户设置，点击外部disMiss => false
        dialog.setCancelable(false);

        // Must run after the views above are looked up, since it configures the list view and
        // queues the first load on it.
        initConfigure();

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display display = dialogWindow.getWindowManager().getDefaultDisplay();         // 获取屏幕尺寸
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();               // 获取对话框当前的参数值

            // Orientation code 2 gets the landscape layout; every other value gets the portrait
            // bottom sheet.
            if (mLiveOrientation == 2) {
                // 横屏播放 全屏
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // Whenever the system UI visibility changes, for example when the navigation bar
                // comes back after a touch, the listener reapplies the immersive full-screen flags
                // so the dialog stays full screen.
                dialogWindow.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN));
                // Both width and height use the display height, which gives a square panel in the
                // bottom-right corner; on a 1920x1080 landscape display the panel is 1080x1080 at
                // the right edge.
                lp.width = display.getHeight();
                lp.height = display.getHeight();
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT; // 设置右下
                id_fl_this_field_reward_tfr.setBackgroundResource(R.color.white);
            } else {
                lp.width = display.getWidth();                                              // 宽度设置为屏幕
                lp.gravity = Gravity.BOTTOM;                                                // 设置底部
                id_fl_this_field_reward_tfr.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);
                // In portrait the panel has rounded top corners and a fixed height taken from
                // widget_size_450, not a height set by the window.
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) mContext.getResources().getDimension(R.dimen.widget_size_450));
                id_fl_this_field_reward_tfr.setLayoutParams(layoutParams);
            }

            // Applied only after the orientation branch has finished changing lp.
            dialogWindow.setAttributes(lp);
        }

        return this;
    }


    /**
     * 初始化配置
     */
    private void initConfigure() {

        // list
        mAdapter = new LiveThisFieldRewardAdapter(mContext);
        // 进度条
        id_rrv_this_field_reward_tfr.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        // Layout管理器
        id_rrv_this_field_reward_tfr.setLayoutManager(new LinearLayoutManager(mContext));
        // list设置adapter
        id_rrv_this_field_reward_tfr.setAdapter(mAdapter);

        // 本场直播打赏，刷新
        id_rrv_this_field_reward_tfr.setRefreshAction(() -> {
            // A refresh restarts at page 1 and marks the response as a replacement for the current
            // list.
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        // 本场直播打赏，加载更多
        id_rrv_this_field_reward_tfr.setLoadMoreAction(() -> {
            // More is requested only while the server's last page is above the current page;
            // otherwise the list shows its no-more state.
            if (countPage > page) {
                if (mAdapter != null) {
                    int itemCount = mAdapter.getItemCount();
                    // The next page is worked out from the items already loaded rather than by
                    // adding 1; for example, 40 items with limit 20 give page 3.
                    page = itemCount / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrv_this_field_reward_tfr.showNoMore();
            }
        });
        // 首次加载
        id_rrv_this_field_reward_tfr.post(() -> {
            // Queued with post so that it runs after builder() returns, on the UI thread; it shows
            // the spinner and loads page 1 as a refresh.
            id_rrv_this_field_reward_tfr.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }


    private void initHttpData() {
        // The single entry point used by refresh, load more and the first load.
        initRewardData();
    }


    /**
     * 初始化，本场直播打赏
     */
    private void initRewardData() {
        // 检测是否有网络
        if (!NetStatusUtil.getStatus(mContext)) {
            // With no network the spinner is stopped and nothing is sent; the list and page keep
            // their current state.
            id_rrv_this_field_reward_tfr.dismissSwipeRefresh();
            return;
        }
        Map<String, Object> mParams = new HashMap<>();
        // A request is sent only when a stored token exists; otherwise the spinner is just stopped
        // in the else branch.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) {
            // The path carries the live id, limit, page and type=anchor as a query string, so
            // mParams stays empty.
            new Novate.Builder(mContext)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(mContext))
                    .addCache(false)
                    .addLog(false)
                    .build()
                    .get("/api/api/goods_live_info/reward_data/" + mLiveId + "?limit=" + limit + "&type=anchor&page=" + page, mParams, new BaseSubscriber<ResponseBody>(mContext) {
                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e("DEV_TAG", "onError－－－");
                            // Only 404 is shown as empty. Other errors keep the list, stop the
                            // indicator and show a short message.
                            if (e.getCode() == 404) {
                                mAdapter.clear();
                                id_rrv_this_field_reward_tfr.noMore();
                                id_rrv_this_field_reward_tfr.dismissSwipeRefresh();
                                id_tv_hint_tfr.setText("暂无数据");
                                id_tv_hint_tfr.setVisibility(View.VISIBLE);
                            } else {
                                id_rrv_this_field_reward_tfr.dismissSwipeRefresh();
                                ToastUtil.showCustomToast(mContext, "加载失败", mContext.getResources().getColor(R.color.toast_color_error));
                            }
                        }

                        @Override
                        public void onNext(ResponseBody result) {
                            String data = null;
                            try {
                                // The whole body is read as a string; any JSON or IO error below
                                // is caught and printed, and the adapter is left unchanged.
                                data = new String(result.bytes());
                                LogUtils.e("DEV_TAG", " 本场直播打赏－－－" + data);
                                JSONObject json = new JSONObject(data);
                                JSONObject object = json.getJSONObject("data");
                                // last_page sets the limit for later load-more requests; total and
                                // total_revenue update the header on every page.
                                countPage = object.getInt("last_page");
                                String total = object.getString("total");
                                String total_revenue = object.getString("total_revenue");
                                id_tv_total_revenue_tfr.setText("本场总计收益：￥" + total_revenue);
                                id_tv_total_num_tfr.setText("打赏人数：" + total);

                                // Rebuilt for each response and holds only this page's items,
                                // while the adapter keeps the accumulated list.
                                mData = new ArrayList<>();
                                JSONArray jsonArray = object.optJSONArray("data");
                                // A missing or empty "data" array is treated as no data, so the
                                // list is cleared and the hint shown, even when the request was a
                                // load more.
                                if (jsonArray != null && jsonArray.length() > 0) {

                                    id_tv_hint_tfr.setVisibility(View.GONE);
                                    id_rrv_this_field_reward_tfr.setVisibility(View.VISIBLE);

                                    LiveThisFieldReward mLiveThisFieldReward;
                                    JSONObject jsonObjectItem;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonObjectItem = jsonArray.getJSONObject(i);
                                        mLiveThisFieldReward = new LiveThisFieldReward();
                                        String recipient_price = jsonObjectItem.getString("recipient_price");
                                        mLiveThisFieldReward.setRecipient_price(recipient_price);
                                        JSONObject user_info = jsonObjectItem.getJSONObject("user_info");
                                        String nickname = user_info.getString("nickname");
                                        String avatar = user_info.getString("avatar");
                                        mLiveThisFieldReward.setNickname(nickname);
                                        mLiveThisFieldReward.setAvatar(avatar);

                                        mData.add(mLiveThisFieldReward);
                                    }

                                    // A refresh clears the adapter before adding, so page 1
                                    // replaces what was shown; a load more only appends.
                                    if (isRefresh) {
                                        mAdapter.clear();
                                        mAdapter.addAll(mData);
                                        id_rrv_this_field_reward_tfr.dismissSwipeRefresh();
                                    } else {
                                        mAdapter.addAll(mData);
                                    }
                                } else {
                                    mAdapter.clear();
                                    id_rrv_this_field_reward_tfr.noMore();
                                    id_rrv_this_field_reward_tfr.dismissSwipeRefresh();
                                    id_tv_hint_tfr.setText("暂无数据");
                                    id_tv_hint_tfr.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            id_rrv_this_field_reward_tfr.dismissSwipeRefresh();
        }
    }


    /**
     * Chainable after builder(), and overrides the non-cancelable default set there.
     */
    public LiveThisFieldRewardDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public LiveThisFieldRewardDialog setCanceledOnTouchOutside(boolean cancel) {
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
