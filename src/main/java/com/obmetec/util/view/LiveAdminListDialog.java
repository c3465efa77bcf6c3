/*
 * Shows a panel listing a live room's administrators, loaded from the server, with buttons to add
 * an administrator or close. The constructor only stores the context, orientation and room id.
 * builder() inflates the layout, creates the Dialog, starts the list request and sizes the window
 * for the orientation, so it must run before show() or any other public method, which all use the
 * dialog field. The request is asynchronous: its callbacks switch the spinner, the empty text and
 * the RecyclerView adapter after builder() has returned. The add button closes the panel and hands
 * control to the hosting activity.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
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
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;
import com.obmetec.view.personal.adapter.LiveAdminListAdapter;
import com.obmetec.view.personal.bean.LiveMutedAdmin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveAdminListDialog implements View.OnClickListener {

    /**
     * Used to inflate views, build requests and find the host in onClick; the add action reaches
     * the host only when this is a LiveActivity or a LiveAnchorAssistantActivity.
     */
    private final Context mContext;
    /**
     * Null until builder() runs; setCancelable, show, dismiss and isShowing all dereference it.
     */
    private Dialog dialog;

    /**
     * Only Configuration.ORIENTATION_LANDSCAPE selects the landscape layout; any other value,
     * including ORIENTATION_UNDEFINED, takes the portrait branch.
     */
    private int mLiveOrientation;
    /**
     * Appended directly to the request path in initAdministratorList.
     */
    private String mLiveId;

    /**
     * Kept as fields rather than locals because the network callbacks update them after builder()
     * returns.
     */
    private RecyclerView id_rv_admin_al;
    private TextView id_tv_no_data_al;
    private SpinKitView id_skv_loading_al;

    /**
     * Replaced by a new list on each successful response and handed to a new adapter.
     */
    private List<LiveMutedAdmin> mData;

    public LiveAdminListDialog(Context context, int mLiveOrientation, String mLiveId) {
        this.mContext = context;
        this.mLiveOrientation = mLiveOrientation;
        this.mLiveId = mLiveId;
    }

    /**
     * Returns this so calls chain, e.g. new LiveAdminListDialog(ctx, orientation,
     * liveId).builder().show().
     */
    public LiveAdminListDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_admin_list_dialog, null);

        // 获取自定义Dialog布局中的控件
        FrameLayout id_fl_admin_list_al = (FrameLayout) view.findViewById(R.id.id_fl_admin_list_al);
        TextView id_tv_add_admin_al = (TextView) view.findViewById(R.id.id_tv_add_admin_al);
        ImageButton id_ib_close_al = (ImageButton) view.findViewById(R.id.id_ib_close_al);
        id_rv_admin_al = (RecyclerView) view.findViewById(R.id.id_rv_admin_al);
        id_skv_loading_al = (SpinKitView) view.findViewById(R.id.id_skv_loading_al);
        id_tv_no_data_al = (TextView) view.findViewById(R.id.id_tv_no_data_al);

        // 监听
        id_tv_add_admin_al.setOnClickListener(this);
        id_ib_close_al.setOnClickListener(this);

        // 设置RecyclerView的布局方式为垂直方向滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // 设置布局管理器
        id_rv_admin_al.setLayoutManager(layoutManager);

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        // Back presses do not close the panel; only the close and add buttons do, unless
        // setCancelable(true) is called afterwards.
        dialog.setCancelable(false);

        // 初始化列表数据
        initAdministratorList();

        // 调整
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Landscape gives a square panel whose side equals the display height, anchored
            // bottom-right; on a 2340x1080 landscape display it is 1080x1080 at the right edge.
            if (mLiveOrientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
                // 设置Dialog全面屏，隐藏状态栏和虚拟按键
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // 隐藏导航栏
                // Reapplies the immersive flags on every system UI visibility change, so bars that
                // reappear are hidden again.
                dialogWindow.getDecorView().setOnSystemUiVisibilityChangeListener(
                        visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE // Dialog全屏
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 填充底部导航栏
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 全屏
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏底部导航栏
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));

                lp.width = d.getHeight(); // 宽度为横屏时的高
                lp.height = d.getHeight(); // 高度为横屏时的高
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;

                id_fl_admin_list_al.setBackgroundResource(R.color.white);
            } else { // 竖屏
                // Portrait uses the full display width; the height is not set on the window but on
                // the content frame below.
                lp.width = d.getWidth(); // 宽度为竖屏时的宽
                lp.gravity = Gravity.BOTTOM;

                id_fl_admin_list_al.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);
                // 调整Dialog高度
                id_fl_admin_list_al.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (mContext.getResources().getDimension(R.dimen.widget_size_450))));
            }
            // Changes to lp take effect only once they are written back to the window here.
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    /** 获取管理员列表 */
    private void initAdministratorList() {
        // Without a network it returns before touching the spinner or empty text, so both keep
        // their layout-defined visibility.
        if (!NetStatusUtil.getStatus(mContext)) { // 无网络
            return;
        }
        // The spinner is on and the empty text hidden while loading. A failed request (a 404 when
        // the room has none), or a response with an empty data array, switches to 暂无数据.
        id_skv_loading_al.setVisibility(View.VISIBLE);
        id_tv_no_data_al.setVisibility(View.GONE);

        // The token only gates the request and is not sent from here; an empty token means no
        // request and no view changes.
        String mToken = SharedPreferencesUtil.getToken(mContext, true);
        if (!TextUtils.isEmpty(mToken)) {
            // Left empty; the list type travels in the query string instead.
            Map<String, Object> parameter = new HashMap<>();

            // A new client is built on every call, with caching and logging turned off.
            Novate novate = new Novate.Builder(mContext)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(mContext))
                    .addCache(false)
                    .addLog(false)
                    .build();

            // 业务API
            String API = "/api/api/goods_live_info/muted_administrator_list/" + mLiveId + "?type=2";

            novate.get(API, parameter, new BaseSubscriber<ResponseBody>(mContext) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LIJIE", "onError－－－" + e.getCode() + "--" + e.getMessage());
                    //请求失败回调
                    id_skv_loading_al.setVisibility(View.GONE);
                    id_tv_no_data_al.setVisibility(View.VISIBLE);
                    id_tv_no_data_al.setText("暂无数据");
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    String str;
                    try {
                        // Decodes with the platform default charset.
                        str = new String(responseBody.bytes());
                        LogUtils.e("LIJIE", " 获取管理员列表－－－" + str);

                        JSONObject jsonObject = new JSONObject(str);
                        mData = new ArrayList<>();

                        // getJSONArray throws if "data" is missing or not an array; the catch
                        // below then only prints the stack trace and the views stay as set before
                        // the request.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            id_tv_no_data_al.setVisibility(View.GONE);
                            id_skv_loading_al.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);

                                LiveMutedAdmin liveMutedAdmin = new LiveMutedAdmin();
                                // Each element must carry all four keys as values getString can
                                // read; a missing key throws and leaves the adapter unset.
                                liveMutedAdmin.setId(obj.getString("id"));
                                liveMutedAdmin.setNickname(obj.getString("nickname"));
                                liveMutedAdmin.setAvatar(obj.getString("avatar"));
                                liveMutedAdmin.setMobile(obj.getString("mobile"));
                                mData.add(liveMutedAdmin);
                            }

                            // A new adapter is created for each response, and setAdapter replaces
                            // any earlier one.
                            LiveAdminListAdapter liveAdminListAdapter = new LiveAdminListAdapter(LiveAdminListDialog.this.mContext, mData);
                            liveAdminListAdapter.notifyDataSetChanged();
                            id_rv_admin_al.setAdapter(liveAdminListAdapter);
                        } else {
                            id_skv_loading_al.setVisibility(View.GONE);
                            id_tv_no_data_al.setVisibility(View.VISIBLE);
                            id_tv_no_data_al.setText("暂无数据");
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The panel is dismissed first and the host then opens its add-administrator prompt;
            // with any other host, only the dismissal happens.
            case R.id.id_tv_add_admin_al: // 添加管理员
                dialog.dismiss();
                // 打开添加助理弹框
                Context context = mContext;
                if (context instanceof LiveActivity) {
                    ((LiveActivity) context).initAdminEditHint();
                }

                // Checked independently of the LiveActivity case above, so each host type is
                // handled by its own branch.
                if (context instanceof LiveAnchorAssistantActivity) {
                    ((LiveAnchorAssistantActivity) context).initAdminEditHint();
                }
                break;
            case R.id.id_ib_close_al: // 关闭
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Overrides the false set in builder(); it must be called after builder(), since dialog is
     * null before that.
     */
    public LiveAdminListDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveAdminListDialog setCanceledOnTouchOutside(boolean cancel) {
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
