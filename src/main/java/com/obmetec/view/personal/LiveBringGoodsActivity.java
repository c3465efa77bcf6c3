/*
 * Shows an anchor's live-selling sessions in a paged pull-to-refresh list whose header carries two
 * tiles, one for the anchor-assistant guide and one for a pre-broadcast test dialog. Refresh,
 * load-more, the first load and a RefreshLiveListEvent all go through initHttpData, which
 * refreshes the cached real-name flag and fetches one page; page, countPage and isRefresh decide
 * whether that page replaces or extends the adapter. Public methods start, delete or share a
 * session by its id. Starting first checks three permissions, then the cached real-name flag,
 * before opening the live screen. The EventBus registration made in initViewFindById is undone in
 * onDestroy.
 */
package com.obmetec.view.personal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.XlzApplication;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.PermissionsDialog;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.RefreshLiveListEvent;
import com.obmetec.util.view.AnchorContinueLiveDialog;
import com.obmetec.util.view.LivePreCallTestDialog;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.SlideRefreshRecyclerView;
import com.obmetec.view.personal.adapter.LiveBringGoodsAdapter;
import com.obmetec.view.personal.bean.LiveBringGoods;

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

/**
 * 直播带货
 */
public class LiveBringGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Inflated with a null parent and handed to the adapter as its header.
     */
    private View mLiveBringTopView; //RecyclerView 头部

    private LiveBringGoodsAdapter mAdapter;
    private List<LiveBringGoods> mData;

    /**
     * 1-based page requested next; reset to 1 on every refresh.
     */
    private int page = 1;//默认页数
    private int limit = 20;//每页数量
    /**
     * Value of data.last_page from the latest response; load-more stops once page is no longer
     * below it.
     */
    private int countPage;//总页数

    /**
     * True when the next response should replace the list, false when it should be appended.
     */
    private boolean isRefresh;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_bring_goods;
    }

    @Override
    public void initView() {
        initViewFindById();
        initConfigure();
    }

    @OnClick(R.id.id_ib_back)
    public void initBack() {
        onBackPressed();
    }

    @BindView(R.id.id_rrl_live_bring_goods_lbg)
    SlideRefreshRecyclerView id_rrl_live_bring_goods_lbg;

    private void initViewFindById() {
        // Registration has to happen before any RefreshLiveListEvent is posted; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        AppUtils.getAuthMember(this, "share_url");
        //添加头部
        mLiveBringTopView = LayoutInflater.from(this).inflate(R.layout.item_live_bring_goods_top, null);
        FrameLayout id_fl_live_anchor_assistant = mLiveBringTopView.findViewById(R.id.id_fl_live_anchor_assistant);
        FrameLayout id_fl_live_pre_call_test = mLiveBringTopView.findViewById(R.id.id_fl_live_pre_call_test);

        id_fl_live_anchor_assistant.setOnClickListener(this);//主播助手
        id_fl_live_pre_call_test.setOnClickListener(this);//直播试播
    }

    @Override
    public void onClick(View v) {
        // Only the two header tiles register this activity as their listener, so these are the
        // only ids handled.
        switch (v.getId()) {
            case R.id.id_fl_live_anchor_assistant:
                Intent explainIntent = new Intent(this, AnchorAssistantExplainActivity.class);
                startActivity(explainIntent);
                break;
            case R.id.id_fl_live_pre_call_test:
                LivePreCallTestDialog livePreCallTestDialog = new LivePreCallTestDialog(this);
                livePreCallTestDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
        }
    }

    /*初始化配置*/
    private void initConfigure() {
        mAdapter = new LiveBringGoodsAdapter(this);
        // The header must be set before the adapter is attached, so it is the first row from the
        // start.
        mAdapter.setHeader(mLiveBringTopView);

        id_rrl_live_bring_goods_lbg.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrl_live_bring_goods_lbg.setLayoutManager(new LinearLayoutManager(this));
        id_rrl_live_bring_goods_lbg.setAdapter(mAdapter);

        id_rrl_live_bring_goods_lbg.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        id_rrl_live_bring_goods_lbg.setLoadMoreAction(() -> {
            // The check uses the old page value before recomputing it, and countPage is 0 until
            // the first response arrives, so load-more does nothing useful before then.
            if (countPage > page) {
                if (mAdapter != null) {
                    // The next page comes from the rows already shown, using integer division:
                    // with 40 rows and limit 20, 40 / 20 + 1 = 3; with 45 rows the result is still
                    // 3.
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrl_live_bring_goods_lbg.showNoMore();
            }
        });

        // Posted to the list's queue so the first load and the spinner start after initView
        // returns, rather than during view setup.
        id_rrl_live_bring_goods_lbg.post(() -> {
            id_rrl_live_bring_goods_lbg.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    private void initHttpData() {
        // Both requests start together and their responses arrive in any order; nothing here waits
        // for the real-name check before loading the list.
        initIsCertification();
        initVideoPromotion();
    }

    /**
     * 获取直播列表
     */
    private void initVideoPromotion() {
        // Without a network the spinner is dismissed and no request is made. With a network but no
        // token, nothing is requested and the spinner is left as it is.
        if(!NetStatusUtil.getStatus(this)){ id_rrl_live_bring_goods_lbg.dismissSwipeRefresh(); return; }
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Map<String, Object> mListMap = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // limit, page and type are sent in the query string, so the empty mListMap adds no
            // parameters.
            String mURL_path = "/api/api/anchor/goods_live?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this) + "&limit=" + limit + "&type=anchor&page=" + page;
            novate.get(mURL_path, mListMap, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("HANLIN", "onError－－－");
                    // A 404 is treated as an empty list: the adapter is cleared and the blank
                    // page is shown. Other errors stop the spinner and show a message.
                    if(e.getCode() == 404){
                        mAdapter.clear();
                        id_rrl_live_bring_goods_lbg.noMore();
                        id_rrl_live_bring_goods_lbg.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    } else if (id_rrl_live_bring_goods_lbg != null) {
                        id_rrl_live_bring_goods_lbg.dismissSwipeRefresh();
                        ToastUtil.showCustomToast(LiveBringGoodsActivity.this, "加载失败", getResources().getColor(R.color.toast_color_error));
                    }
                }

                @Override
                public void onNext(ResponseBody model) {
                    try {
                        String mString = new String(model.bytes());
                        LogUtils.e("HANLIN", " 直播列表－－－" + mString);
                        JSONObject mJSONObject = new JSONObject(mString);
                        JSONObject data = mJSONObject.getJSONObject("data");

                        // Any missing key here or in a record throws JSONException, which is only
                        // printed, so the whole page is dropped and the list is left unchanged.
                        countPage = data.getInt("last_page");
                        mData = new ArrayList<>();
                        JSONArray recordsJSONArray = data.getJSONArray("data");
                        if(recordsJSONArray.length()>0){
                            id_utils_blank_page.setVisibility(View.GONE);
                            id_rrl_live_bring_goods_lbg.setVisibility(View.VISIBLE);
                            for (int i = 0; i < recordsJSONArray.length(); i++) {
                                JSONObject record = recordsJSONArray.getJSONObject(i);
                                LiveBringGoods mLiveBringGoods = new LiveBringGoods();
                                mLiveBringGoods.setId(record.getString("id"));
                                mLiveBringGoods.setChannel_name(record.getString("channel_name"));
                                mLiveBringGoods.setTitle(record.getString("title"));
                                mLiveBringGoods.setCover(record.getString("cover"));
                                mLiveBringGoods.setStart_time(record.getString("start_time"));
                                mLiveBringGoods.setStatus(record.getString("status"));
                                mLiveBringGoods.setPrice(record.getString("price"));
                                mLiveBringGoods.setCreated_at(record.getString("created_at"));
                                mLiveBringGoods.setUpdated_at(record.getString("updated_at"));
                                JSONObject user = record.getJSONObject("user");
                                mLiveBringGoods.setUser_id(user.getString("id"));
                                mLiveBringGoods.setUser_nickname(user.getString("nickname"));
                                mLiveBringGoods.setUser_avatar(user.getString("avatar"));
                                mLiveBringGoods.setViewers(record.getString("viewers"));
                                mLiveBringGoods.setRevenue(record.getString("revenue"));
                                mData.add(mLiveBringGoods);
                            }

                            // A refresh swaps in the new page and ends the spinner; a load-more
                            // only appends, since load-more does not use the swipe spinner.
                            if(isRefresh){
                                mAdapter.clear();
                                mAdapter.addAll(mData);
                                id_rrl_live_bring_goods_lbg.dismissSwipeRefresh();
                            }else {
                                mAdapter.addAll(mData);
                            }
                        }else {
                            // An empty page clears the list and shows the blank page, even when it
                            // was a load-more request.
                            mAdapter.clear();
                            id_rrl_live_bring_goods_lbg.noMore();
                            id_rrl_live_bring_goods_lbg.dismissSwipeRefresh();
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        }

                        // The continue-live dialog is offered after every parsed response,
                        // including load-more pages, whenever a being-live marker is stored.
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getIsAnchorBeingLive(XlzApplication.getInstance()))) {
                            AnchorContinueLiveDialog continueLiveDialog = new AnchorContinueLiveDialog(LiveBringGoodsActivity.this);
                            continueLiveDialog.builder().setCancelable(true).setCanceledOnTouchOutside(false).show();
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Once the cached flag is 1 this makes no more requests; until then each list load asks the
     * server again.
     */
    public void initIsCertification() {
        if (SharedPreferencesUtil.getIsAuthentication(XlzApplication.getInstance()) == 1) {return;}//已认证
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) { return; }

        Map<String, Object> mListMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(mListMap)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        String mURL_path = "/v1/ucentor/banks/real-name";
        novate.get(mURL_path, mListMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("HANLIN", "-- " + " 获取用户认证的真实姓名---" + "onError" + e);
            }

            @Override
            public void onNext(ResponseBody model) {
                try {
                    String mString = new String(model.bytes());
                    LogUtils.e("-- " + " 获取用户认证的真实姓名---" + "onNext" + mString);
                    JSONObject jsonObject = new JSONObject(mString);
                    // Only response code 200 marks the user as real-name verified; any other code
                    // stores 0, which gotoLiveActivity treats as unverified.
                    if (jsonObject.getInt("code") == 200) {
                        SharedPreferencesUtil.setIsAuthentication(LiveBringGoodsActivity.this, 1);
                    } else {
                        SharedPreferencesUtil.setIsAuthentication(LiveBringGoodsActivity.this, 0);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All three must be granted before the live screen is opened.
     */
    private final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code 1 << 4, which is 16, matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQ_CODE = 1 << 4;

    public void checkPermission(String live_id) {
        // The id is stored first, because gotoLiveActivity may run later from the permission
        // callback and reads it from this field.
        this.live_id = live_id;

        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }

        if (granted) {
            gotoLiveActivity(); //已被授权
        } else {
            requestPermissions();
        }
    }

    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQ_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQ_CODE:
                // granted is overwritten for each result and the loop stops at the first denial,
                // so one refused permission gives the toast path.
                boolean granted = true;
                for (int result : grantResults) {
                    granted = (result == PackageManager.PERMISSION_GRANTED);
                    if (!granted) break;
                }

                if (granted) {
                    gotoLiveActivity(); //已被授权
                } else {
                    toastNeedPermissions();
                }
                break;
        }
    }

    private void toastNeedPermissions() {
        String content = "当前状态无法拍摄\n请在设置-权限中允许使用拍摄(相机)和录音(麦克风)及存储权限";
        PermissionsDialog.needPermissions(this, content);
    }

    /**
     * Set only by checkPermission; gotoLiveActivity returns early while it is empty.
     */
    private String live_id;//全局

    /*去做我的直播*/
    private void gotoLiveActivity() {
        // All three checks return quietly: no network, no stored live id, or a cached flag of 0.
        // In the last case the user is sent to RealAuthActivity with extras marking the request as
        // coming from live and not yet verified.
        if(!NetStatusUtil.getStatus(this)){ return; }
        if (TextUtils.isEmpty(live_id)) {
            return;
        }
        if (SharedPreferencesUtil.getIsAuthentication(this) == 0) {
            Intent intent = new Intent(this, RealAuthActivity.class);
            intent.putExtra("intent_activity", "live");
            intent.putExtra("is_auth", 0);
            startActivity(intent);
            return;
        }
        // Reached only after the permissions are granted, a live id is set and the cached
        // real-name flag is not 0.
        AppUtils.initGoodLive(this, live_id, 1, 1);
    }

    /**
     * 主播删除我的直播
     *
     * @param live_id
     */
    public void initDelLive(final String live_id, final int position) {
        // Without a token nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Map<String, Object> mListMap = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addParameters(mListMap)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            LogUtils.e("HANLIN", "live_id" + live_id);
            String mURL_path = "/api/api/goods_live/" + live_id;
            novate.delete(mURL_path, mListMap, new MyBaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("HANLIN", "-- " + " 主播删除我的直播---" + "onError" + e.getCode());
                    // Only 403, where orders already exist, and 404 get a message; other failures
                    // are only logged.
                    if (e.getCode() == 403) {
                        ToastUtil.showCustomToast(LiveBringGoodsActivity.this, "已产生订单数据，不能删除", getResources().getColor(R.color.toast_color_error));
                    } else if (e.getCode() == 404) {
                        ToastUtil.showCustomToast(LiveBringGoodsActivity.this, "未找到该直播", getResources().getColor(R.color.toast_color_error));
                    }
                }

                @Override
                public void onNext(ResponseBody model) {
                    try {
                        String mString = new String(model.bytes());
                        LogUtils.e("-- " + " 主播删除我的直播---" + "onNext" + mString);
                        JSONObject jsonObject = new JSONObject(mString);
                        if (jsonObject.getInt("code") == 200) {
                            // position is the row index captured when the delete was requested;
                            // the row is removed only when the body reports code 200.
                            mAdapter.remove(position);
                            ToastUtil.showCustomToast(LiveBringGoodsActivity.this, "删除成功", getResources().getColor(R.color.toast_color_correct));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 分享我的直播
     *
     * @param live_id
     * @param live_title
     * @param live_cover
     */
    public void initShareLive(final String live_id, final String live_title, final String live_cover) {
        // The share link carries the live id and the sharing user's id; it is appended to the
        // text, so content reads "#" + organisation name + "#" + title + url.
        String url = AppUtils.getShareHomePart(this, "page/live/index?liveId=" + live_id + "&shareUser=" + SharedPreferencesUtil.getUserId(this), "&shareId=");
        String content = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + live_title + url;

        UMWeb web = new UMWeb(url);
        web.setTitle("[直播]" + live_title);//标题
        web.setThumb(new UMImage(this, live_cover));  //缩略图
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));//描述

        // The same link goes into the UMWeb card, with the cover as thumbnail and the organisation
        // introduction as description.
        ShareDialog mShareDialog = new ShareDialog(this, this, "default", web, content, live_cover);
        mShareDialog.builder().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initRefreshLiveListEvent(final RefreshLiveListEvent mRefreshLiveListEvent) {
        LogUtils.e("HANLIN", "刷新直播列表" + mRefreshLiveListEvent.getMessage());
        // Does the same reset as a pull-to-refresh, and shows the spinner because this path is not
        // started by a swipe.
        id_rrl_live_bring_goods_lbg.showSwipeRefresh();
        isRefresh = true;
        page = 1;
        initHttpData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so share callbacks from the ShareDialog complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI resources for this activity and stops event delivery, so
        // RefreshLiveListEvent cannot reach a destroyed screen.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
