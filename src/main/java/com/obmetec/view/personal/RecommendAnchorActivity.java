/*
 * Shows a refreshable, paged list of recommended anchors for the mechanism id stored in
 * preferences, and lets the user share that list. initConfigure gives the adapter a header and
 * registers refresh and load-more actions; each sets page and isRefresh and then calls
 * initRecommendAnchor, whose response either replaces or extends the adapter contents. Sharing
 * takes two steps: the share button hands the key anchor_recommend to AppUtils.getAuthMember, and
 * an observer on the same LiveEventBus key rebuilds the share content and opens ShareDialog.
 * initFollowStatus sends a follow request and, on success, flips two text views that the caller
 * supplies.
 */
package com.obmetec.view.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.AnchorRecommendHotAdapter;
import com.obmetec.view.personal.bean.AnchorListInfo;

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
 * description：推荐主播
 */
public class RecommendAnchorActivity extends BaseActivity {

    @BindView(R.id.ib_back_fa)
    ImageButton ib_back_fa;
    @BindView(R.id.id_iv_follow_share)
    ImageView id_iv_follow_share;
    @BindView(R.id.id_rrl_follow_anchor)
    RefreshRecyclerView id_rrl_follow_anchor;//主播列表
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;//空页面

    /**
     * Created in initConfigure before any request is made; onNext uses it without a null check, so
     * initHttpData must not run before initConfigure.
     */
    private AnchorRecommendHotAdapter anchorRecommendHotAdapter;
    //查询内容
    private List<AnchorListInfo> mData;
    /**
     * The 1-based page to request next; it is reset to 1 on refresh and recomputed from the
     * adapter size on load-more.
     */
    private int page = 1;
    /**
     * Sent as the page size, and also the divisor in the load-more page calculation.
     */
    private int limit = 20;
    /**
     * Taken from data.last_page of the latest response; load-more only sends a request while this
     * is greater than page.
     */
    private int countPage;//总页数数量
    /**
     * True for the initial load and for pull-to-refresh, so the response replaces the list; false
     * for load-more, so the response is appended.
     */
    private boolean isRefresh;
    //分享
    private String siNaUrl;
    /**
     * siNaUrl and web are filled by setShareContent, which the observer calls just before it
     * builds the dialog from them.
     */
    private UMWeb web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        initConfigure();
        // The observer is tied to this activity as lifecycle owner, and each event rebuilds the
        // share content before the dialog is shown.
        LiveEventBus.get("anchor_recommend").observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                //分享
                setShareContent();
                new ShareDialog(RecommendAnchorActivity.this, RecommendAnchorActivity.this, "default", web,
                        siNaUrl, SharedPreferencesUtil.getMechanismsLogo(RecommendAnchorActivity.this)).builder().show();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_anchor;
    }

    private void initConfigure() {
        //划出热门背景
        View headView = LayoutInflater.from(this).inflate(R.layout.item_my_follow_top, null);
        TextView tv_anchor_hot = headView.findViewById(R.id.id_tv_anchor_hot);
        // The header's hot label is switched to visible for this screen.
        tv_anchor_hot.setVisibility(View.VISIBLE);
        anchorRecommendHotAdapter = new AnchorRecommendHotAdapter(this);
        anchorRecommendHotAdapter.setHeader(headView);
        id_rrl_follow_anchor.setAdapter(anchorRecommendHotAdapter);
        id_rrl_follow_anchor.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        id_rrl_follow_anchor.setLayoutManager(new LinearLayoutManager(this));

        // Pull-to-refresh restarts from page 1 and marks the load as a refresh, so the response
        // clears the adapter first.
        id_rrl_follow_anchor.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        id_rrl_follow_anchor.setLoadMoreAction(() -> {
            // The check compares against the page last requested. With countPage 3, a load-more
            // after page 2 still goes ahead, while after page 3 it shows no-more instead.
            if (countPage > page) {
                if (anchorRecommendHotAdapter != null) {
                    //adapter计算可能存在误差
                    page = anchorRecommendHotAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrl_follow_anchor.showNoMore();
            }
        });

        // Queued on the list view, so the first load and its refresh indicator run after initView
        // has returned, using the same page 1 and refresh settings as a pull-to-refresh.
        id_rrl_follow_anchor.post(new Runnable() {
            @Override
            public void run() {
                id_rrl_follow_anchor.showSwipeRefresh();
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
    }

    @OnClick(R.id.ib_back_fa)
    public void initOnBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_iv_follow_share)
    public void initShare() {
        // Only passes the key along; the dialog opens from the anchor_recommend observer
        // registered in initView.
        AppUtils.getAuthMember(this, "anchor_recommend");//判断会员权益
    }

    //设置分享的内容
    private void setShareContent() {
        /*1、分享的链接 2、分享的标题 3、分享的描述 4、分享的图标*/
        String sharelink = "/anchor/recommend?group_id=";
        // The link path ends at group_id=, and "&share_id=" is passed along with it; the URL
        // returned here is used both for the web share and inside siNaUrl.
        String shareHomePage = AppUtils.getShareHomePage(this, sharelink, "&share_id=");
        // The mechanism name is placed between hash marks in front of the URL, so a name Foo gives
        // "#Foo# " followed by the URL.
        siNaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + shareHomePage;
        String titleSina = SharedPreferencesUtil.getMechanismsName(this);
        //web网址分享
        web = new UMWeb(shareHomePage);
        String titleName = "快来逛逛" + titleSina + "推荐的主播  点击查看更多精彩~";
        //分享的标题
        web.setTitle(titleName);
        //分享的图标
        UMImage thumb = new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this));
        web.setThumb(thumb);
        //分享的描述
        String des = SharedPreferencesUtil.getMechanismsIntroduction(this);
        web.setDescription(des);
    }


    /**
     * This is the single entry point used by the refresh, load-more and initial-load paths.
     */
    private void initHttpData() {
        //推荐主播
        initRecommendAnchor();
    }

    //关注
    public void initFollowStatus(String fid, TextView id_tv_follow_recommend, TextView id_tv_follow_recommend_already) {
        // Without a stored token nothing is sent and both views are left unchanged.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Map<String, Object> parameters = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // These entries are added after the builder call; the same map is then passed to post,
            // which sends fid with status 1.
            parameters.put("fid", fid);
            parameters.put("status", "1");
            //关注
            novate.post("/api/api/live/" + "anchor/follow", parameters,
                    new BaseSubscriber<ResponseBody>(this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("--  关注主播---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody requestBody) {
                            String s = null;
                            try {
                                s = new String(requestBody.bytes());
                                LogUtils.e("--  关注主播---onNext" + s);
                                JSONObject jsonobject = new JSONObject(s);
                                int code = jsonobject.getInt("code");
                                String msg = jsonobject.getString("msg");
                                // Only code 200 swaps the follow button for the already-followed
                                // label; any other code shows the server msg and leaves both views
                                // as they are.
                                if (code == 200) {
                                    id_tv_follow_recommend.setVisibility(View.GONE);
                                    id_tv_follow_recommend_already.setVisibility(View.VISIBLE);
                                    ToastUtil.showCustomToast(RecommendAnchorActivity.this, "关注成功", getResources().getColor(R.color.toast_color_correct));
                                } else {
                                    ToastUtil.showCustomToast(RecommendAnchorActivity.this, msg, getResources().getColor(R.color.toast_color_correct));
                                }
                            } catch (IOException e) {
                                // Read and parse failures are only printed; no toast or view
                                // change follows.
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 推荐的主播
     */
    private void initRecommendAnchor() {
        // With no network a toast is shown, the refresh indicator is dismissed and no request is
        // sent, so page and isRefresh keep the values just set.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            id_rrl_follow_anchor.dismissSwipeRefresh();
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The mechanism id goes into the path, and limit and page go into the query string; the
        // parameters map stays empty.
        novate.get("/api/api/live/" + "anchor/list/" + SharedPreferencesUtil.getMechanismId(this)
                        + "?limit=" + limit + "&page=" + page, parameters,
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Errors are logged and the refresh indicator is dismissed, and the list and
                        // its visibility are left as they are.
                        LogUtils.e("--  推荐主播---onError" + e);
                        id_rrl_follow_anchor.dismissSwipeRefresh();
                    }
                    @Override
                    public void onNext(ResponseBody requestBody) {
                        String s = null;
                        try {
                            s = new String(requestBody.bytes());
                            LogUtils.e("--  推荐主播---onNext" + s);
                            JSONObject jsonobject = new JSONObject(s);
                            JSONObject jsonObjData = jsonobject.getJSONObject("data");
                            // This is read before the array, so a missing data object or last_page
                            // throws JSONException and the list is left untouched.
                            countPage = jsonObjData.getInt("last_page");
                            // A fresh list holds only this response's page; below, it is either
                            // appended to the adapter or swapped in.
                            mData = new ArrayList<>();
                            JSONArray jsonArray = jsonObjData.optJSONArray("data");
                            if (null != jsonArray && jsonArray.length() > 0) {
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rrl_follow_anchor.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    AnchorListInfo anchorListInfo = new AnchorListInfo();
                                    anchorListInfo.setId(jsonObject.getString("id"));
                                    anchorListInfo.setUid(jsonObject.getString("uid"));
                                    anchorListInfo.setNickname(jsonObject.getString("nickname"));
                                    anchorListInfo.setFollow_num(jsonObject.getInt("follow_num"));
                                    anchorListInfo.setSign(jsonObject.getString("sign"));

                                    // A JSON null user reads back from getString as the text null,
                                    // so the avatar is only set when a user object is present.
                                    if (!jsonObject.getString("user").equals("null")) {
                                        JSONObject jsonObjUser = jsonObject.getJSONObject("user");
                                        anchorListInfo.setAvatar(jsonObjUser.getString("avatar"));
                                    }
                                    // optJSONObject yields null when is_follow is absent or not an
                                    // object, and anchor_id is set only for a non-empty object.
                                    JSONObject jsonObjFollow = jsonObject.optJSONObject("is_follow");
                                    if (null != jsonObjFollow && jsonObjFollow.length() > 0) {
                                        anchorListInfo.setAnchor_id(jsonObjFollow.getInt("anchor_id"));
                                    }
                                    mData.add(anchorListInfo);
                                }

                                // The refresh branch clears the adapter before adding, so the
                                // first page replaces the old rows, and then dismisses the swipe
                                // indicator; load-more only appends.
                                if (isRefresh) {
                                    anchorRecommendHotAdapter.clear();
                                    anchorRecommendHotAdapter.addAll(mData);
                                    id_rrl_follow_anchor.dismissSwipeRefresh();
                                } else {
                                    anchorRecommendHotAdapter.addAll(mData);
                                }
                            } else {
                                // An empty or missing array clears the adapter in either mode,
                                // marks the list as having no more pages and shows the blank page;
                                // the list view's own visibility is not changed here.
                                anchorRecommendHotAdapter.clear();
                                id_rrl_follow_anchor.noMore();
                                id_rrl_follow_anchor.dismissSwipeRefresh();
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }
                        } catch (IOException e) {
                            // Read and parse failures are only printed, so the adapter, the blank
                            // page and the indicator keep their current state.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
