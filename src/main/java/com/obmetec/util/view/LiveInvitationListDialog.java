/*
 * Builds a bottom sheet, or a square right-side panel in landscape, that shows a paged invitation
 * ranking for one live room. It also shows a summary line of the user's own invite count and links
 * to a detail dialog and a share dialog. builder() inflates the layout, wires clicks, prepares
 * share data from stored preferences and configures the refreshable list, which posts the first
 * page load itself. Refresh and load-more both go through initHttpData; each response updates
 * countPage and the summary, then either replaces or appends adapter rows according to isRefresh.
 * The other public methods use the dialog created in builder(), so builder() must run first.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Paint;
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
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.InvitationListDialogAdapter;
import com.obmetec.view.find.bean.InvitationList;
import com.obmetec.view.find.bean.UserInfoEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 直播邀请榜弹窗Dialog
 */
public class LiveInvitationListDialog {

    /**
     * Used for inflation, stored preferences, dimension lookups and as the context of the child
     * dialogs this one opens.
     */
    private final Activity mContext;

    /**
     * Compared against Configuration.ORIENTATION_LANDSCAPE to choose the window shape, and passed
     * on to the detail dialog.
     */
    private int mLiveOrientation;
    private String mLiveId;
    private String mAnchorAvatar;

    private Dialog dialog;

    /**
     * Built once by setShareContent and handed, with snUrl, to ShareDialog when the invite hint is
     * tapped.
     */
    private UMWeb web;

    /**
     * share_url holds the bare room link; snUrl is a tagged text line that ends with that link.
     */
    private String snUrl, share_url;

    private TextView id_tv_hint_one_il;
    private TextView id_tv_see_il;
    private TextView id_tv_hint_two_il;
    private TextView id_tv_hint_il;

    /**
     * Last page number reported by the server; load-more requests another page only while this is
     * greater than page.
     */
    private int countPage;
    /**
     * 1-based page index sent in the query; limit is the page size sent with it and also used to
     * derive the next page.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * True for a pull or initial refresh, so a successful response replaces the rows; false for
     * load-more, so it appends.
     */
    private boolean isRefresh;

    /**
     * Rebuilt from scratch for each non-empty response before being passed to the adapter.
     */
    private List<InvitationList> mData;                                                                              // 数据

    private InvitationListDialogAdapter mAdapter;
    private RefreshRecyclerView         id_rrv_invitation_list_il;
    private               String         mLiveTitle;

    /**
     * Only stores the arguments; no view or dialog exists until builder() is called.
     */
    public LiveInvitationListDialog(Activity context, int liveOrientation, String liveId, String anchorAvatar, String liveTitle) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mLiveId = liveId;
        this.mAnchorAvatar = anchorAvatar;
        this.mLiveTitle = liveTitle;
    }

    /**
     * Returns this so that setCancelable, setCanceledOnTouchOutside and show can be chained on the
     * built dialog.
     */
    @SuppressLint("InflateParams")
    public LiveInvitationListDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_invitation_list_dialog, null);

        // 获取自定义Dialog布局中的控件
        FrameLayout id_fl_invitation_list_il     = view.findViewById(R.id.id_fl_invitation_list_il);
        id_tv_hint_one_il = view.findViewById(R.id.id_tv_hint_one_il);
        id_tv_see_il = view.findViewById(R.id.id_tv_see_il);
        id_tv_hint_two_il = view.findViewById(R.id.id_tv_hint_two_il);
        id_rrv_invitation_list_il = view.findViewById(R.id.id_rrv_invitation_list_il);
        id_tv_hint_il = view.findViewById(R.id.id_tv_hint_il);
        ImageButton id_ib_close_il      = view.findViewById(R.id.id_ib_close_il);
        id_tv_see_il.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下滑线

        id_ib_close_il.setOnClickListener(v -> {// 点击关闭
            dialog.dismiss();
        });

        // Opens the invite detail dialog for the same room and orientation; it can be closed by
        // back or by tapping outside.
        id_tv_see_il.setOnClickListener(v -> new MyInvitationDetailDialog(mContext, mLiveOrientation, mLiveId).builder().setCancelable(true).setCanceledOnTouchOutside(true).show());

        // Uses the web object and snUrl that setShareContent fills in a few lines later, before
        // the dialog can be shown.
        id_tv_hint_two_il.setOnClickListener(v -> new ShareDialog(mContext, mContext, "default", web, snUrl, mAnchorAvatar).builder().show());

        // Both calls come after the findViewById lookups because initConfigure, and the request it
        // posts, write to those views.
        setShareContent();
        initConfigure();

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.LiveDialogStyle);

        dialog.setContentView(view);
        // Back does not close the dialog unless setCancelable(true) is called afterwards.
        dialog.setCancelable(false);// 点击返回键是否dismiss

        // 调整dialog背景大小
        Window window = dialog.getWindow();
        if (null != window) {
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            // Landscape: the nav bar is hidden, and the listener re-applies the immersive flags
            // whenever system UI visibility changes, so bars that reappear are hidden again.
            if (mLiveOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN));

                // Square window sized by display height; on a 2340×1080 landscape display this
                // gives 1080×1080 anchored bottom-right.
                p.width = d.getHeight();
                p.height = d.getHeight();
                p.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                id_fl_invitation_list_il.setBackgroundResource(R.color.white);
            } else {
                // Portrait: full-width window at the bottom with a rounded-top background, and
                // content height fixed to the widget_size_450 dimension.
                p.width = d.getWidth();
                p.gravity = Gravity.BOTTOM;
                id_fl_invitation_list_il.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);
                id_fl_invitation_list_il.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.widget_size_450)));
            }
            // The edited attributes take effect only once they are written back to the window.
            window.setAttributes(p);
        }
        return this;
    }

    /**
     * The room link is built from the stored domain, mechanism id and user id, the user id being
     * sent as both share_id and share_user. The title carries a live prefix, the description is
     * the stored introduction and the thumbnail is the anchor avatar.
     */
    private void setShareContent() {
        // 共享内容获取
        String url     = SharedPreferencesUtil.getMechanismDomainName(mContext) + "live/index?room_id=" + mLiveId + "&group_id=" + SharedPreferencesUtil.getMechanismId(mContext) + "&share_id=" + SharedPreferencesUtil.getUserId(mContext) + "&share_user=" + SharedPreferencesUtil.getUserId(mContext);
        String title   = "[直播]" + mLiveTitle;
        String content = SharedPreferencesUtil.getMechanismsIntroduction(mContext);

        share_url = url;
        // No separator is put between the live title and the link, so the text reads
        // "[直播]#name#title" followed directly by the URL.
        snUrl = "[直播]#" + SharedPreferencesUtil.getMechanismsName(mContext) + "#" + mLiveTitle + share_url;
        // 创建UMWeb对象
        web = new UMWeb(url);
        // 必传，标题
        web.setTitle(title);
        // 缩略图
        web.setThumb(new UMImage(mContext, mAnchorAvatar));
        // 内容
        web.setDescription(content);

    }

    private void initConfigure() {
        mAdapter = new InvitationListDialogAdapter(mContext);
        id_rrv_invitation_list_il.setSwipeRefreshColors(-34258, -34258, -34258);
        id_rrv_invitation_list_il.setLayoutManager(new LinearLayoutManager(mContext));
        id_rrv_invitation_list_il.setAdapter(mAdapter);
        // Pull-to-refresh restarts at page 1 and marks the response to replace the current rows.
        id_rrv_invitation_list_il.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        id_rrv_invitation_list_il.setLoadMoreAction(() -> {
            // The next page comes from rows already loaded: 40 rows with limit 20 give 40/20+1 =
            // 3, and 45 rows also give 3 by integer division.
            if (countPage > page) {
                if (mAdapter != null) {
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                // Once page has reached countPage, the list only shows its no-more footer.
                id_rrv_invitation_list_il.showNoMore();
            }
        });
        // 手动刷新
        id_rrv_invitation_list_il.post(() -> {
            id_rrv_invitation_list_il.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    private void initHttpData() {
        initInvitationListGet();
    }

    private void initInvitationListGet() {
        // Offline, it returns without a request, so the list and the summary keep their current
        // content.
        if (!NetStatusUtil.getStatus(mContext)) {
            return;
        }
        // The request is sent only with a non-empty token; the empty map is passed because every
        // parameter is already in the URL.
        String token = SharedPreferencesUtil.getToken(mContext, true);
        if (!TextUtils.isEmpty(token)) {
            HashMap map = new HashMap<>();

            // A new client is built for each request, with caching and logging off and the app's
            // headers added.
            new Novate.Builder(mContext)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(mContext))
                    .addCache(false)
                    .addLog(false)
                    .build()
                    .get("/api/api/goods_live_info/invitation_list?goods_live_id=" + mLiveId + "&limit=" + limit + "&page=" + page, map, new BaseSubscriber<ResponseBody>(mContext) {
                        // Any error resets the summary to the zero-invite prompt; a 404 is also
                        // treated as an empty ranking, so rows are cleared and the empty hint is
                        // shown.
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("LIJIE", "邀请达人榜--onError－－－" + e.getCode());
                            setTotalData("");
                            id_rrv_invitation_list_il.dismissSwipeRefresh();
                            if (e.getCode() == 404) {
                                mAdapter.clear();
                                id_rrv_invitation_list_il.noMore();
                                id_rrv_invitation_list_il.dismissSwipeRefresh();
                                id_tv_hint_il.setText("暂无数据");
                                id_tv_hint_il.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            try {
                                String userInfoSet = new String(value.bytes());
                                LogUtils.e("LIJIE", "邀请达人榜－－－" + userInfoSet);
                                JSONObject jsonObject   = new JSONObject(userInfoSet).getJSONObject("data");
                                String     my_total     = jsonObject.getString("my_total");
                                JSONObject invite_total = jsonObject.getJSONObject("invite_total");
                                countPage = invite_total.getInt("last_page");
                                setTotalData(my_total);
                                JSONArray arrayData = invite_total.optJSONArray("data");
                                // For each entry, invite_uid and total are required, and user is
                                // optional; a present user must carry all four of its fields.
                                if (null != arrayData && arrayData.length() > 0) {
                                    mData = new ArrayList<>();
                                    id_tv_hint_il.setVisibility(View.GONE);
                                    id_rrv_invitation_list_il.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < arrayData.length(); i++) {
                                        JSONObject jsonObjectArrayI = arrayData.getJSONObject(i);
                                        InvitationList list = new InvitationList();
                                        list.setInvite_uid(jsonObjectArrayI.getString("invite_uid"));
                                        list.setTotal(jsonObjectArrayI.getString("total"));
                                        JSONObject user = jsonObjectArrayI.optJSONObject("user");
                                        if (null != user) {
                                            UserInfoEntity entity = new UserInfoEntity();
                                            entity.setId(user.getString("id"));
                                            entity.setNickname(user.getString("nickname"));
                                            entity.setAvatar(user.getString("avatar"));
                                            entity.setMobile(user.getString("mobile"));
                                            list.setUser(entity);
                                        }
                                        mData.add(list);
                                    }

                                    // A refresh swaps in the new rows and stops the spinner; a
                                    // load-more appends them.
                                    if (isRefresh) {
                                        mAdapter.clear();
                                        mAdapter.addAll(mData);
                                        id_rrv_invitation_list_il.dismissSwipeRefresh();
                                    } else {
                                        mAdapter.addAll(mData);
                                    }
                                } else {
                                    // An empty or absent array clears every row, marks no more and
                                    // shows the empty hint, whether this was a refresh or a
                                    // load-more.
                                    mAdapter.clear();
                                    id_rrv_invitation_list_il.noMore();
                                    id_rrv_invitation_list_il.dismissSwipeRefresh();
                                    id_tv_hint_il.setText("暂无数据");
                                    id_tv_hint_il.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        }

    }

    /**
     * Chooses the summary by invite count: "3" gives "您已邀请3位，点击" with the detail link visible,
     * while "" or "0" gives the invite prompt with the link hidden.
     */
    private void setTotalData(String str) {
        if (TextUtils.isEmpty(str)) {
            id_tv_hint_one_il.setText("快去邀请好友一起观看直播吧~");
            id_tv_hint_two_il.setText("去邀请 >");
            id_tv_see_il.setVisibility(View.GONE);
        } else if (Integer.parseInt(str) > 0) {
            id_tv_hint_one_il.setText("您已邀请" + str + "位，点击");
            id_tv_hint_two_il.setText("继续邀请 >");
            id_tv_see_il.setVisibility(View.VISIBLE);
        } else {
            id_tv_hint_one_il.setText("快去邀请好友一起观看直播吧~");
            id_tv_hint_two_il.setText("去邀请 >");
            id_tv_see_il.setVisibility(View.GONE);
        }
    }

    /**
     * This and the wrappers below act on the dialog created in builder().
     */
    public LiveInvitationListDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public LiveInvitationListDialog setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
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
