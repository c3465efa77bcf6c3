/*
 * Shows a paged contact list fetched from the server, with pull-to-refresh, load-more and a share
 * button. initView sets up the status bar and top bar, takes the title from the intent and
 * configures the list. initConfigure wires refresh and load-more actions and posts a first load;
 * each sets page and isRefresh, then calls initHttpData. The response callback stores last_page in
 * countPage, which load-more checks, and replaces or appends adapter rows. Because page, isRefresh
 * and countPage are shared by the actions and the callback, each request depends on the values set
 * just before it.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.SpareBaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.utils.WindowUtil;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.StatusBarUtils;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.ContactsListAdapter;
import com.obmetec.view.find.bean.ContactsList;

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
 * 人脉列表
 */
public class ContactsListActivity extends SpareBaseActivity {

    /**
     * Top bar container; initStatusBarHeight replaces its layout params to push it below the
     * status bar.
     */
    @BindView(R.id.id_fl_top_tab_cl)
    FrameLayout id_fl_top_tab_cl;
    @BindView(R.id.id_tv_title_cl)
    TextView id_tv_title_cl;
    @BindView(R.id.id_rrv_contacts_list_cl)
    RefreshRecyclerView id_rrv_contacts_list_cl;
    /**
     * Blank page shown when the server returns no rows or is_show is not 1; its message is set
     * through id_tv_hint_cl.
     */
    @BindView(R.id.id_ll_blank_page_cl)
    LinearLayout id_ll_blank_page_cl;
    @BindView(R.id.id_tv_hint_cl)
    TextView id_tv_hint_cl;

    /**
     * Holds every row on screen; its item count drives the page number that load-more requests.
     */
    private ContactsListAdapter mAdapter;
    /**
     * Rows parsed from the latest response only, rebuilt on each reply before being copied into
     * the adapter.
     */
    private List<ContactsList> mData;

    /**
     * 1-based page sent in the next request; refresh and the first load reset it to 1.
     */
    private int page = 1;        // 初始页码
    /**
     * Rows per page, sent as limit and used as the divisor when load-more computes the next page.
     */
    private final int limit = 20;  // 初始数量
    /**
     * last_page from the latest reply; it is zero until the first reply arrives, so load-more
     * shows no more before then.
     */
    private int countPage;
    /**
     * True when the pending reply should replace the list, false when it should be appended.
     */
    private boolean isRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        WindowUtil.hideWindowStatusBar(getWindow());
        StatusBarUtils.setTextDark(this, true);
        // Sets the top bar's top margin to the status bar height so the bar sits below it.
        initStatusBarHeight();
        initIntent();
        initConfigure();
    }

    private void initStatusBarHeight() {
        int mStatusBarHeight = WindowUtil.getSystemStatusBarHeight(this);
        // Width MATCH_PARENT with a fixed 45-dimension height; using LinearLayout params requires
        // the top bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.widget_size_45));
        layoutParams.topMargin = mStatusBarHeight;
        id_fl_top_tab_cl.setLayoutParams(layoutParams);
    }

    private void initIntent() {
        // If the "type_title" extra is missing this is null, and the TextView then shows empty
        // text.
        String typeTitle = getIntent().getStringExtra("type_title");
        id_tv_title_cl.setText(typeTitle);
    }

    @OnClick(R.id.id_ib_back_cl)
    public void initBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_ib_share_cl)
    public void initShare() {
        // Relative path carrying the current mechanism id as group_id and the current user id as
        // share; AppUtils.getShareHomePart turns it, with the "&shareId" argument, into the link
        // that is shared.
        String descrContent = "page/center/contacts?group_id=" + SharedPreferencesUtil.getMechanismId(this)
                + "&share=" + SharedPreferencesUtil.getUserId(this);
        String shareUrl = AppUtils.getShareHomePart(this, descrContent, "&shareId");
        // Plain-text share message: the mechanism name between # marks, then the link.
        String msgContent = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + shareUrl;
        // Reuses the on-screen title, so it reflects whatever initIntent set, with 列表 appended.
        String shareTitle = id_tv_title_cl.getText().toString() + "列表";
        String shareSynopsis = SharedPreferencesUtil.getMechanismsIntroduction(this);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        web.setThumb(new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this)));
        web.setDescription(shareSynopsis);
        // The dialog gets both the web card and the plain message, plus the logo; the activity is
        // passed as two of its arguments.
        new ShareDialog(this, this, "default", web, msgContent, SharedPreferencesUtil.getMechanismsLogo(this)).builder().show();
    }

    private void initConfigure() {
        mAdapter = new ContactsListAdapter(this);
        id_rrv_contacts_list_cl.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_contacts_list_cl.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_contacts_list_cl.setAdapter(mAdapter);
        // Pull-to-refresh restarts from page 1 and marks the reply as a replacement.
        id_rrv_contacts_list_cl.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        // 加载更多数据
        id_rrv_contacts_list_cl.setLoadMoreAction(() -> {
            // Example: with last_page 3 and 40 rows loaded, page becomes 40 / 20 + 1 = 3 and is
            // fetched; on the next load-more page is no longer below 3, so showNoMore is called.
            if (countPage > page) {
                if (mAdapter != null) {
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrv_contacts_list_cl.showNoMore();   // 展示没有更多了
            }
        });
        // 发送网络请求
        id_rrv_contacts_list_cl.post(() -> {
            // Posted to the view's queue so it runs after initView returns; it then acts like a
            // pull-to-refresh with the indicator visible.
            id_rrv_contacts_list_cl.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    private void initHttpData() {
        initFriendList();
    }

    private void initFriendList() {
        // With no network only the indicator is cleared; page and isRefresh keep the values the
        // caller set.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_contacts_list_cl.dismissSwipeRefresh();
            return;
        }
        // Empty parameter map: page and limit travel in the query string instead.
        Map<String, Object> map = new HashMap<>();
        // A new client is built per request, with headers from AppUtils.getHeader and caching
        // turned off.
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/user/friend/list?page=" + page + "&limit=" + limit,
                map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("DEVTAG", "获取人脉列表----onError－－－" + e.getCode());
                        // Only stops the indicator; the list and blank page keep their current
                        // state.
                        id_rrv_contacts_list_cl.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody GsonResult) {
                        String result;
                        try {
                            // Reads the whole body into memory, decoding it with the platform
                            // default charset.
                            result = new String(GsonResult.bytes());
                            LogUtils.e("DEVTAG", " 获取人脉列表－－－" + result);
                            JSONObject json = new JSONObject(result);
                            mData = new ArrayList<ContactsList>();
                            JSONObject jsonData = json.getJSONObject("data");
                            // getInt throws if last_page or is_show is missing, which skips every
                            // UI update below.
                            countPage = jsonData.getInt("last_page");
                            int is_show = jsonData.getInt("is_show");

                            JSONArray jsonObject = jsonData.getJSONArray("data");
                            // An is_show other than 1 hides the list and shows a no-permission
                            // hint, whatever rows were returned.
                            if (is_show == 1) {
                                if (jsonObject.length() > 0) {
                                    id_ll_blank_page_cl.setVisibility(View.GONE);
                                    id_rrv_contacts_list_cl.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < jsonObject.length(); i++) {
                                        JSONObject jsonInfo = jsonObject.getJSONObject(i);
                                        ContactsList contactsList = new ContactsList();
                                        // Every field uses getString, so one row lacking any of
                                        // these keys ends parsing of the whole page.
                                        contactsList.setUid(jsonInfo.getString("uid"));
                                        contactsList.setTag_out(jsonInfo.getString("tag_out"));
                                        contactsList.setSex(jsonInfo.getString("sex"));
                                        contactsList.setNick_name(jsonInfo.getString("nick_name"));
                                        contactsList.setAvatar(jsonInfo.getString("avatar"));
                                        contactsList.setJob(jsonInfo.getString("job"));
                                        mData.add(contactsList);
                                    }
                                    // A refresh clears the adapter before adding rows and
                                    // dismisses the indicator; a load-more only appends.
                                    if (isRefresh) {
                                        mAdapter.clear();
                                        mAdapter.addAll(mData);
                                        id_rrv_contacts_list_cl.dismissSwipeRefresh();
                                    } else {
                                        mAdapter.addAll(mData);
                                    }
                                } else {
                                    // An empty page clears the adapter even on load-more, marks no
                                    // more data and shows the blank page with its hint; the list's
                                    // own visibility is left unchanged.
                                    mAdapter.clear();
                                    id_rrv_contacts_list_cl.noMore();
                                    id_rrv_contacts_list_cl.dismissSwipeRefresh();
                                    id_ll_blank_page_cl.setVisibility(View.VISIBLE);
                                    id_tv_hint_cl.setText("暂无数据～");
                                }
                            } else {
                                id_ll_blank_page_cl.setVisibility(View.VISIBLE);
                                id_rrv_contacts_list_cl.setVisibility(View.GONE);
                                id_tv_hint_cl.setText("暂无权限～");
                            }
                        } catch (JSONException | IOException e) {
                            // Read and parse failures are only printed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to UMShareAPI so a share started from ShareDialog can receive
        // it.
        super.onActivityResult(requestCode, resultCode, data);
        /** 设置页面支持分享功能 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance obtained for this activity.
        UMShareAPI.get(this).release();
    }
}
