/*
 * Shows an anchor's profile and three sections (lives, appointments, online activities) from one
 * home request, and lets viewers follow or unfollow the anchor. initView registers with EventBus,
 * reads type and anchor_id, and sets up three lists, each backed by a list it shares with its
 * adapter. setList refills one backing list in place and hides the section when it is empty, and a
 * hint shows when all three are empty. Following flips isFollow, adjusts followNum locally and
 * broadcasts a FollowAnchor event. An AnchorHomeRefreshEvent reloads the page, and onDestroy
 * unregisters from EventBus.
 */
package com.obmetec.view.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.AnchorHomeRefreshEvent;
import com.obmetec.util.view.NowLiveListAdapter;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.bean.FollowAnchor;
import com.obmetec.view.personal.adapter.AnchorAppointmentAdapter;
import com.obmetec.view.personal.adapter.AnchorOnlineActivityAdapter;
import com.obmetec.view.personal.bean.AnchorListInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
 * 主播主页：资料、关注、主播的直播 / 约见 / 线上活动。extra type 1 观众进入，2 主播本人；anchor_id 主播id（关注时的 fid）
 */
public class AnchorHomePageActivity extends BaseActivity {

    /**
     * type defaults to 1 when the extra is missing, and only the value 2 hides the follow button.
     */
    private int type;
    private String anchor_id;
    /**
     * isFollow and followNum are taken from the server on each home load. After a follow toggle
     * they are adjusted locally, without reloading.
     */
    private boolean isFollow;
    private int followNum;

    private RoundImageView id_riv_avatar_ahp;
    private TextView id_tv_nickname_ahp, id_tv_follow_num_ahp, id_tv_sign_ahp, id_tv_follow_ahp, id_tv_hint_ahp;
    /**
     * Each list is handed to its adapter at construction and is only ever cleared and refilled in
     * place, never reassigned, since the fields are final.
     */
    private final List<AnchorListInfo> mLiveList = new ArrayList<>();
    private final List<AnchorListInfo> mAppointList = new ArrayList<>();
    private final List<AnchorListInfo> mActivityList = new ArrayList<>();
    private RecyclerView id_rv_live_ahp, id_rv_appoint_ahp, id_rv_activity_ahp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_home_page;
    }

    @Override
    public void initView() {
        // Registration happens first so an AnchorHomeRefreshEvent can arrive while the screen is
        // open; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 1);
        anchor_id = getIntent().getStringExtra("anchor_id");
        findViewById(R.id.id_ib_back_ahp).setOnClickListener(v -> finish());
        id_riv_avatar_ahp = findViewById(R.id.id_riv_avatar_ahp);
        id_tv_nickname_ahp = findViewById(R.id.id_tv_nickname_ahp);
        id_tv_follow_num_ahp = findViewById(R.id.id_tv_follow_num_ahp);
        id_tv_sign_ahp = findViewById(R.id.id_tv_sign_ahp);
        id_tv_follow_ahp = findViewById(R.id.id_tv_follow_ahp);
        id_tv_hint_ahp = findViewById(R.id.id_tv_hint_ahp);
        id_rv_live_ahp = initList(R.id.id_rv_live_ahp, new NowLiveListAdapter(this, mLiveList));
        id_rv_appoint_ahp = initList(R.id.id_rv_appoint_ahp, new AnchorAppointmentAdapter(this, mAppointList));
        // initList must run after the lists above exist, because each adapter receives its backing
        // list here.
        id_rv_activity_ahp = initList(R.id.id_rv_activity_ahp, new AnchorOnlineActivityAdapter(this, mActivityList));
        //主播本人不显示关注
        id_tv_follow_ahp.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        // A tap goes through initFollowStatus, which checks the login and double-tap guards before
        // posting.
        id_tv_follow_ahp.setOnClickListener(v -> initFollowStatus());
        initAnchorHome();
    }

    /**
     * Nested scrolling is turned off on each list, and the configured RecyclerView is returned so
     * setList can later notify its adapter and set its visibility.
     */
    private RecyclerView initList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    //主播主页信息
    private void initAnchorHome() {
        // When offline, an error toast is shown and the current content stays. Nothing is retried
        // automatically.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The same empty map is given to both addParameters and get, because the mechanism id
        // travels in the query string.
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/live/anchor/home/" + anchor_id + "?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this),
                        parameters, new BaseSubscriber<ResponseBody>(this) {
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                // Errors are only logged, and the page keeps whatever it showed
                                // before.
                                LogUtils.e("--  主播主页---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody body) {
                                try {
                                    String json = new String(body.bytes());
                                    LogUtils.e("--  主播主页---onNext" + json);
                                    JSONObject data = new JSONObject(json).getJSONObject("data");
                                    id_tv_nickname_ahp.setText(data.optString("nickname"));
                                    id_tv_sign_ahp.setText(data.optString("sign"));
                                    // The avatar skips Glide's disk cache and shows the default
                                    // head image as a placeholder.
                                    Glide.with(AnchorHomePageActivity.this).load(data.optString("avatar")).apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.default_head_picture)).into(id_riv_avatar_ahp);
                                    // followNum must be set before setFollowView, because
                                    // setFollowView prints it into the count label.
                                    followNum = data.optInt("follow_num");
                                    // Only is_follow equal to 1 counts as followed; any other
                                    // value, or a missing one, shows the follow label.
                                    setFollowView(data.optInt("is_follow") == 1);
                                    // empty starts from the lives result and is ANDed with the
                                    // other two, and all three setList calls always run because &=
                                    // does not short-circuit. For example, empty lives, 2
                                    // appointments and empty activities give true & false & true =
                                    // false, so the hint stays hidden.
                                    boolean empty = setList(data.optJSONArray("lives"), mLiveList, id_rv_live_ahp, R.id.id_tv_live_title_ahp);
                                    empty &= setList(data.optJSONArray("appointments"), mAppointList, id_rv_appoint_ahp, R.id.id_tv_appoint_title_ahp);
                                    empty &= setList(data.optJSONArray("activities"), mActivityList, id_rv_activity_ahp, R.id.id_tv_activity_title_ahp);
                                    id_tv_hint_ahp.setVisibility(empty ? View.VISIBLE : View.GONE);
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /** 填充一栏，返回该栏是否为空（为空时隐藏标题和列表） */
    private boolean setList(JSONArray array, List<AnchorListInfo> list, RecyclerView recyclerView, int titleId) {
        // Clearing first makes a reload replace the section rather than extend it. A null array
        // leaves the section empty and hidden.
        list.clear();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Non-object elements are skipped instead of failing the whole section.
                if (object == null) {
                    continue;
                }
                AnchorListInfo info = new AnchorListInfo();
                info.setId(object.optString("id"));
                info.setTitle(object.optString("title"));
                info.setCover(object.optString("cover"));
                info.setReal_number(object.optString("real_number"));
                info.setStatus(object.optInt("status"));
                info.setStart_time(object.optString("start_time"));
                info.setNickname(object.optString("nickname"));
                info.setCity(object.optString("city"));
                info.setPrice(object.optString("price"));
                info.setDesc(object.optString("desc"));
                info.setThumb(object.optString("thumb"));
                info.setShow_price(object.optString("show_price"));
                list.add(info);
            }
        }
        // The adapter is notified after the refill, so it sees the new contents of the shared
        // list.
        recyclerView.getAdapter().notifyDataSetChanged();
        int visibility = list.isEmpty() ? View.GONE : View.VISIBLE;
        recyclerView.setVisibility(visibility);
        // The title and the list share one visibility, so an empty section disappears entirely.
        findViewById(titleId).setVisibility(visibility);
        return list.isEmpty();
    }

    private void setFollowView(boolean follow) {
        // This is the only place isFollow changes, and both labels are rewritten from the current
        // isFollow and followNum.
        isFollow = follow;
        id_tv_follow_ahp.setText(follow ? "已关注" : "+ 关注");
        id_tv_follow_num_ahp.setText(followNum + "人关注");
    }

    //关注 / 取消关注
    private void initFollowStatus() {
        // A logged-out user is sent to one-key login, tagged with this screen's name, and no
        // follow request is made.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, "AnchorHomePageActivity");
            return;
        }
        // A rapid repeat tap is ignored, so one tap sends at most one toggle.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        // status is the target state: 1 to follow when not followed, 0 to unfollow. It is final so
        // the callback uses the value chosen at tap time.
        final int status = isFollow ? 0 : 1;
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("fid", anchor_id);
        // status is sent as a string, alongside anchor_id as fid.
        parameters.put("status", status + "");
        new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .post("/api/api/live/anchor/follow", parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  关注主播---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            LogUtils.e("--  关注主播---onNext" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // Any code other than 200 shows the server's msg and leaves both the
                            // follow state and the count unchanged.
                            if (jsonObject.getInt("code") != 200) {
                                ToastUtil.showCustomToast(AnchorHomePageActivity.this, jsonObject.getString("msg"), getResources().getColor(R.color.toast_color_correct));
                                return;
                            }
                            // The count is adjusted locally instead of reloaded, and Math.max
                            // keeps it at or above zero. For example, 0 followers followed by an
                            // unfollow gives max(0, -1) = 0.
                            followNum = Math.max(0, followNum + (status == 1 ? 1 : -1));
                            setFollowView(status == 1);
                            ToastUtil.showCustomToast(AnchorHomePageActivity.this, status == 1 ? "关注成功" : "取消成功", getResources().getColor(R.color.toast_color_correct));
                            //通知直播间、回看页更新关注按钮（1 关注，2 取关）
                            FollowAnchor followAnchor = new FollowAnchor();
                            followAnchor.setMessage(status == 1 ? "关注主播" : "取消关注主播");
                            // The event uses 1 and 2, while the request used 1 and 0, so an
                            // unfollow with status 0 is sent as 2 here.
                            followAnchor.setStatus(status == 1 ? 1 : 2);
                            EventBus.getDefault().post(followAnchor);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** 登录后刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorHomeRefresh(AnchorHomeRefreshEvent event) {
        // Reloads the whole page, including is_follow, so the follow label is read again from the
        // server.
        initAnchorHome();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in initView; without it EventBus would keep
        // delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
