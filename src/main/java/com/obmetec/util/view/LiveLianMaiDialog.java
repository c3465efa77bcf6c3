/*
 * Builds and runs a dialog in which the host of a live stream, or an assistant screen, manages
 * connection requests, the users already connected and invitations to audience members. builder()
 * inflates the layout, wires three radio-button tabs and creates the Dialog, so it must run before
 * show(), dismiss() or either setter. Each tab fetches its data with a Novate GET request. The
 * request, apply and current lists come from one endpoint, and the audience tab pages through
 * online users or runs a nickname search. The results fill RecyclerViews, or hand-inflated rows
 * for search results. Actions go to the host activity, LiveActivity or
 * LiveAnchorAssistantActivity, chosen by instanceof. The uid of the user being called
 * (mWaitingConnectionUid) and the connected list (mCurrentData) are shared between tabs to label
 * and filter rows.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.LiveInvitationAudienceListAdapter;
import com.obmetec.view.find.bean.LiveCurrentUser;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;
import com.obmetec.view.personal.adapter.LiveLianMaiAdapter;
import com.obmetec.view.personal.bean.LiveLianMai;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each click on the search, back, more, close and reduction views goes to the single onClick
 * switch below; the tabs, checkboxes and list rows use their own lambdas.
 */
public class LiveLianMaiDialog implements View.OnClickListener{
    /**
     * The host activity's runtime type decides which callbacks run: LiveActivity and
     * LiveAnchorAssistantActivity each get their own branch, and any other host gets the lists
     * without the call, hang-up or toggle actions.
     */
    private final Activity mContext;
    /**
     * The value 2 selects the landscape layout in builder() (square panel, bottom-right, hidden
     * navigation); any other value gives the full-width bottom panel.
     */
    private int mLiveOrientation;
    /**
     * Only the value 1 reads view style and invisibility state from LiveActivity and can show the
     * extra row above the connected list.
     */
    private int mIsAnchor;
    private Dialog dialog;
    private EditTextWithDel id_et_search_al;
    private LinearLayout id_ll_search_result_list_al,id_ll_being_more_llm;
    private TextView id_tv_search_hint_al,id_tv_loading_llm,id_tv_no_data_llm,id_tv_hint_al;
    private FrameLayout id_fl_search_al, id_fl_open_wheat_llm,id_fl_audience_al,id_fl_lian_mai_view_llm;
    private RecyclerView id_rv_apply_llm,id_rv_being_llm;
    private RadioButton id_rb_apply_llm, id_rb_audience_llm,id_rb_being_llm;
    private String mLiveId;
    /**
     * Audience rows added across all loaded pages; it is rebuilt on refresh and walked by
     * refreshLayout() to move the waiting flag.
     */
    private List<LiveCurrentUser> mData;
    /**
     * Both lists are replaced by each successful connect-list response; mCurrentData also filters
     * connected users out of the audience list and the search results.
     */
    private List<LiveLianMai> mCurrentData,mApplyData ;
    /**
     * 0 leaves the open toggle unchecked and any other value checks it; the toggle's click handler
     * sends the opposite state to the host.
     */
    private int mIsConnection;
    private String mAnchorId;
    /**
     * The 1-based page requested next, with limit rows per request; load-more keeps going only
     * while countPage, taken from the response's "all" field, is greater than page.
     */
    private int page = 1;
    private int limit = 20;
    private int countPage;
    /**
     * True makes the next audience response replace the adapter contents; false makes it append
     * them.
     */
    private boolean isRefresh;
    private View id_view_audience_llm;
    private RefreshRecyclerView id_rrv_audience_list_al;
    private LiveInvitationAudienceListAdapter mAdapter;
    /**
     * Uid of the user a call was last sent to, empty when none; it is copied from the host
     * activity before each list request, set here when an invitation is sent, and used to grey out
     * that user's button.
     */
    public String mWaitingConnectionUid;
    private boolean mBeingMoreIsVisible = false;
    /**
     * Copied from LiveActivity: 1 greys the reduction button and makes its click do nothing, and 3
     * makes it show a toast instead of switching.
     */
    private int mViewStyle;
    private LiveLianMaiAdapter mLianMaiAdapter;
    /**
     * Starts as LiveActivity's value (0 or 1) and is flipped here on each click of the
     * invisibility checkbox before the new value is sent.
     */
    private int mIsAnchorInvisible;
    /**
     * Holds the instance that most recently ran builder().
     */
    public static LiveLianMaiDialog liveLianMaiDialog;

    /**
     * Only stores the arguments; no view or Dialog exists until builder() runs.
     */
    public LiveLianMaiDialog(Activity context, int liveOrientation, int isAnchor, String liveId, int isConnection, String anchorId) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mIsAnchor = isAnchor;
        this.mLiveId = liveId;
        this.mIsConnection = isConnection;
        this.mAnchorId = anchorId;
    }


    /**
     * Inflates the layout, binds views, sets the toggles from the stored state, starts the first
     * list request and creates the Dialog sized for the orientation; it returns this so the
     * setters and show() can be chained.
     */
    public LiveLianMaiDialog builder() {
        liveLianMaiDialog = this;
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_lian_mai_dialog, null);

        FrameLayout id_fl_lian_mai_bg_llm = (FrameLayout) view.findViewById(R.id.id_fl_lian_mai_bg_llm);
        ImageButton id_ib_close_llm = (ImageButton) view.findViewById(R.id.id_ib_close_llm);
        CheckBox id_ch_open_wheat_llm = (CheckBox) view.findViewById(R.id.id_ch_open_wheat_llm);
        CheckBox id_ch_anchor_invisible_llm =(CheckBox) view.findViewById(R.id.id_ch_anchor_invisible_llm);
        TextView id_tv_reduction_llm = (TextView) view.findViewById(R.id.id_tv_reduction_llm);
        id_rb_apply_llm = (RadioButton) view.findViewById(R.id.id_rb_apply_llm);
        id_rb_audience_llm = (RadioButton) view.findViewById(R.id.id_rb_audience_llm);
        id_rb_being_llm = (RadioButton) view.findViewById(R.id.id_rb_being_llm);
        id_fl_open_wheat_llm = (FrameLayout) view.findViewById(R.id.id_fl_open_wheat_llm);
        id_ll_being_more_llm = (LinearLayout) view.findViewById(R.id.id_ll_being_more_llm);
        id_rv_apply_llm = (RecyclerView) view.findViewById(R.id.id_rv_apply_llm);
        id_rv_being_llm = (RecyclerView) view.findViewById(R.id.id_rv_being_llm);
        id_tv_loading_llm = (TextView) view.findViewById(R.id.id_tv_loading_llm);
        id_tv_no_data_llm = (TextView) view.findViewById(R.id.id_tv_no_data_llm);
        id_fl_lian_mai_view_llm = (FrameLayout) view.findViewById(R.id.id_fl_lian_mai_view_llm);
        id_view_audience_llm = view.findViewById(R.id.id_view_audience_llm);

        id_fl_search_al = (FrameLayout) view.findViewById(R.id.id_fl_search_al);
        id_fl_audience_al = (FrameLayout) view.findViewById(R.id.id_fl_audience_al);
        id_et_search_al = (EditTextWithDel) view.findViewById(R.id.id_et_search_al);
        TextView id_tv_more_button_al = (TextView) view.findViewById(R.id.id_tv_more_button_al);
        id_ll_search_result_list_al = (LinearLayout) view.findViewById(R.id.id_ll_search_result_list_al);
        id_tv_search_hint_al = (TextView) view.findViewById(R.id.id_tv_search_hint_al);
        ImageButton id_ib_search_back_al = (ImageButton) view.findViewById(R.id.id_ib_search_back_al);
        TextView id_tv_search_al = (TextView) view.findViewById(R.id.id_tv_search_al);
        id_rrv_audience_list_al = (RefreshRecyclerView) view.findViewById(R.id.id_rrv_audience_list_al);
        id_tv_hint_al = (TextView) view.findViewById(R.id.id_tv_hint_al);

        // The three search views and the close and reduction views share this class's onClick
        // switch.
        id_tv_search_al.setOnClickListener(this);
        id_ib_search_back_al.setOnClickListener(this);
        id_tv_more_button_al.setOnClickListener(this);

        id_ib_close_llm.setOnClickListener(this);
        id_tv_reduction_llm.setOnClickListener(this);

        // Two managers are needed because a LayoutManager can be attached to only one
        // RecyclerView.
        LinearLayoutManager applyLayoutManager = new LinearLayoutManager(mContext);
        applyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        id_rv_being_llm.setLayoutManager(layoutManager);

        id_rv_apply_llm.setLayoutManager(applyLayoutManager);

        if (mIsConnection == 0){
            id_ch_open_wheat_llm.setChecked(false);
        }else {
            id_ch_open_wheat_llm.setChecked(true);
        }

        // For a host on a LiveActivity the extra row of the connected tab is shown and the toggles
        // take the activity's state; on the assistant activity the row stays hidden.
        if (mIsAnchor == 1){
            if (mContext instanceof LiveActivity){
                mBeingMoreIsVisible = true;
                mViewStyle = ((LiveActivity) mContext).viewStyle;
                mIsAnchorInvisible = ((LiveActivity) mContext).mIsAnchorInvisible;
                if (mIsAnchorInvisible == 0){
                    id_ch_anchor_invisible_llm.setChecked(false);
                }else {
                    id_ch_anchor_invisible_llm.setChecked(true);
                }
                // View style 1 gets grey colours, matching onClick, where that style makes the
                // button do nothing.
                if (mViewStyle == 1){
                    id_tv_reduction_llm.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    id_tv_reduction_llm.setBackgroundResource(R.drawable.gray_fillet_e5e5e5_15dp_shape);
                }else {
                    id_tv_reduction_llm.setTextColor(mContext.getResources().getColor(R.color.white));
                    id_tv_reduction_llm.setBackgroundResource(R.drawable.red_fillet_15dp_shape);
                }
            }

            if (mContext instanceof LiveAnchorAssistantActivity){
                mBeingMoreIsVisible = false;
            }
        }

        // The handler does not flip mIsConnection itself; it passes the dialog, the checkbox and
        // the state opposite to mIsConnection (1 becomes 0, anything else becomes 1) to the host's
        // initOpenConversation.
        id_ch_open_wheat_llm.setOnClickListener(view1 -> {
            if (mContext instanceof LiveActivity){
                LiveActivity activity = (LiveActivity) mContext;
                LogUtils.e("LIJIE","主播获取连麦开放状态---" + mIsConnection);
                if (mIsConnection == 1){
                    activity.initOpenConversation(dialog,id_ch_open_wheat_llm,0,true);
                }else {
                    activity.initOpenConversation(dialog,id_ch_open_wheat_llm,1,true);
                }
            }

            if (mContext instanceof LiveAnchorAssistantActivity){
                LiveAnchorAssistantActivity activity = (LiveAnchorAssistantActivity) mContext;
                LogUtils.e("LIJIE","助手获取连麦开放状态---" + mIsConnection);
                if (mIsConnection == 1){
                    activity.initOpenConversation(dialog,id_ch_open_wheat_llm,0,true);
                }else {
                    activity.initOpenConversation(dialog,id_ch_open_wheat_llm,1,true);
                }
            }
        });

        // The local flag is flipped first and the new value goes to anchorInvisible with the
        // stored user id; Integer.parseInt throws NumberFormatException if that id is not a plain
        // integer. Only a LiveActivity host reacts.
        id_ch_anchor_invisible_llm.setOnClickListener(view1 -> {
            if (mContext instanceof LiveActivity){
                LiveActivity activity = (LiveActivity) mContext;
                if (mIsAnchorInvisible == 1){
                    mIsAnchorInvisible = 0;
                    activity.anchorInvisible(0,Integer.parseInt(SharedPreferencesUtil.getUserId(mContext)));
                }else {
                    mIsAnchorInvisible = 1;
                    activity.anchorInvisible(1,Integer.parseInt(SharedPreferencesUtil.getUserId(mContext)));
                }

            }
        });

        // This starts the first list request before the Dialog exists; the response only touches
        // views, and dialog is needed only later, on row clicks.
        initMagicIndicator();

        //定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        // The dialog starts as not cancelable by back press; callers can change that through
        // setCancelable after builder().
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();

            /**
             * 获取手机宽度和高度
             */

            Display d = window.getWindowManager().getDefaultDisplay();

            Point outSize = new Point();
            // outSize receives the current display width (x) and height (y) in pixels; the
            // branches below size the window from it.
            d.getSize(outSize);
            // In landscape, y is the shorter side, so width and height both set to y give a square
            // panel at the bottom right. For example, a 2340x1080 display gives a 1080x1080 panel.
            if (mLiveOrientation == 2){
                window.getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                // Whenever the system UI becomes visible again, for example after a swipe from the
                // edge, this re-applies the immersive flags so the navigation bar hides once more.
                window.getDecorView()
                        .setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView()
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));

                wl.width = outSize.y;
                wl.height = outSize.y;
                // 设置显示位置
                wl.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                id_fl_lian_mai_bg_llm.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }else {
                // In the other orientation the panel spans the full display width, keeps the
                // layout's height and sits at the bottom.
                wl.width = outSize.x;
                // 设置显示位置
                wl.gravity = Gravity.BOTTOM;
                id_fl_lian_mai_bg_llm.setBackgroundResource(R.drawable.white_fillet_10dp_shape);
            }

        }
        return this;
    }


    /**
     * Wires the three tabs and picks the first view: the connected tab when LiveActivity reports
     * more than zero connected users, otherwise the request list. The tab types are 2 for requests
     * and 3 for connected users.
     */
    private void initMagicIndicator() {
        // The request tab shows the open toggle and the loading text, hides the audience view, and
        // refetches both lists but displays only the request rows.
        id_rb_apply_llm.setOnClickListener(view -> {
            id_fl_open_wheat_llm.setVisibility(View.VISIBLE);
            id_ll_being_more_llm.setVisibility(View.GONE);
            id_view_audience_llm.setVisibility(View.GONE);
            id_fl_lian_mai_view_llm.setVisibility(View.VISIBLE);
            id_tv_loading_llm.setVisibility(View.VISIBLE);
            id_tv_no_data_llm.setVisibility(View.GONE);
            initConnectApplyList(2, id_rv_apply_llm);
        });

        // Each visit to the audience tab calls initConfigure again, so it gets a new adapter and
        // reloads from page 1.
        id_rb_audience_llm.setOnClickListener(view -> {
            id_fl_open_wheat_llm.setVisibility(View.GONE);
            id_ll_being_more_llm.setVisibility(View.GONE);
            id_view_audience_llm.setVisibility(View.VISIBLE);
            id_fl_lian_mai_view_llm.setVisibility(View.GONE);
            id_rv_apply_llm.setVisibility(View.GONE);
            id_rv_being_llm.setVisibility(View.GONE);
            initConfigure();
        });

        id_rb_being_llm.setOnClickListener(view -> {
            showCurrentView();
        });

        if (mContext instanceof LiveActivity){
            LiveActivity activity = (LiveActivity) mContext;
            if(activity.mCurrentLianMaiNum > 0){
                id_rb_being_llm.setChecked(true);
                showCurrentView();
            }else {
                initConnectApplyList(2, id_rv_apply_llm);
            }
        }else {
            initConnectApplyList(2, id_rv_apply_llm);
        }

    }

    /**
     * Shows the connected tab: the extra row appears only for a host on LiveActivity, and the
     * request uses type 3 so the response fills id_rv_being_llm.
     */
    private void showCurrentView() {
        if (mIsAnchor == 1){
            if (mBeingMoreIsVisible){
                id_ll_being_more_llm.setVisibility(View.VISIBLE);
            }else {
                id_ll_being_more_llm.setVisibility(View.GONE);
            }
        }else {
            id_ll_being_more_llm.setVisibility(View.GONE);
        }

        id_tv_loading_llm.setVisibility(View.VISIBLE);
        id_tv_no_data_llm.setVisibility(View.GONE);
        id_fl_open_wheat_llm.setVisibility(View.GONE);
        id_view_audience_llm.setVisibility(View.GONE);
        id_fl_lian_mai_view_llm.setVisibility(View.VISIBLE);
        initConnectApplyList(3, id_rv_being_llm);
    }

    /**
     * Copies the host activity's pending uid over the local one; with any other host the local
     * value is kept.
     */
    private void getWaitingConnectionUid() {
        if (mContext instanceof LiveActivity){
            LiveActivity activity = (LiveActivity) mContext;
            mWaitingConnectionUid = activity.mWaitingConnectionUid;
        }

        if (mContext instanceof LiveAnchorAssistantActivity){
            LiveAnchorAssistantActivity activity = (LiveAnchorAssistantActivity) mContext;
            mWaitingConnectionUid = activity.mWaitingConnectionUid;
        }

    }

    /**
     * 连麦列表
     */
    public void initConnectApplyList(int type, RecyclerView rv_llm) {
        // Fetches the request and connected lists in one call and displays the one chosen by type
        // (2 for requests, 3 for connected) in rv_llm. The pending uid is refreshed first so the
        // new adapter labels the called user.
        getWaitingConnectionUid();

        // Without a stored token nothing is requested, and the loading text set by the caller
        // stays on screen.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))){
            return;
        }

        HashMap mHashMap = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .addParameters(mHashMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false) // 加载网络失败，是否加入缓存数据显示
                .addLog(false) //是否开启日志打印
                .build();

        // live_id is appended to the path as it is, without URL encoding.
        novate.get("/api/api/live/connect/apply/list?live_id=" + mLiveId, mHashMap, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "连麦列表---onError" + e.getCode());
                // The views are changed on the UI thread; the null check covers a dialog whose
                // builder() never ran, since the views are only bound there.
                mContext.runOnUiThread(() -> {
                    if (id_tv_loading_llm == null){
                        return;
                    }
                    id_tv_loading_llm.setVisibility(View.GONE);
                    id_tv_no_data_llm.setVisibility(View.VISIBLE);
                    id_tv_no_data_llm.setText("加载失败 请重新尝试");
                });
            }

            @Override
            public void onNext(ResponseBody result) {
                try {
                    // The bytes are decoded with the platform default charset; a missing key in
                    // the parsing below throws JSONException, which is only printed.
                    String response = new String(result.bytes());
                    LogUtils.e("LIJIE", "--  连麦列表---onNext" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // A response code other than 200 changes nothing, so the loading text stays
                    // visible.
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray applyArray = data.getJSONArray("apply");
                        JSONArray currentArray = data.getJSONArray("current");

                        // The tab labels use these server counts, not the lengths of the arrays.
                        int applyCount = data.getInt("apply_count");
                        int currentCount = data.getInt("current_count");

                        LiveLianMai liveLianMai;
                        JSONObject object;
                        // Fresh lists for each response mean that adapters built from an earlier
                        // response keep their own lists and are not changed by this one.
                        mApplyData = new ArrayList<>();
                        mCurrentData = new ArrayList<>();

                        mApplyData.clear();
                        mCurrentData.clear();

                        if (applyArray.length() > 0) {
                            for (int i = 0; i < applyArray.length(); i++) {
                                object = applyArray.getJSONObject(i);
                                liveLianMai = new LiveLianMai();
                                liveLianMai.setUser_id(object.getString("uid"));
                                liveLianMai.setAvatar(object.getString("avatar"));
                                liveLianMai.setNickname(object.getString("nickname"));
                                // Rows are tagged "2" for requests and "3" for connected users,
                                // the same values as the type argument that picks the list.
                                liveLianMai.setConnection_type("2");
                                mApplyData.add(liveLianMai);
                            }
                        }

                        if (currentArray.length() > 0) {
                            for (int i = 0; i < currentArray.length(); i++) {
                                object = currentArray.getJSONObject(i);
                                liveLianMai = new LiveLianMai();
                                liveLianMai.setUser_id(object.getString("uid"));
                                liveLianMai.setAvatar(object.getString("avatar"));
                                liveLianMai.setNickname(object.getString("nickname"));
                                liveLianMai.setConnection_type("3");
                                mCurrentData.add(liveLianMai);
                            }
                        }

                        mContext.runOnUiThread(() -> {
                            if (id_tv_loading_llm == null){
                                return;
                            }

                            id_tv_loading_llm.setVisibility(View.GONE);
                            id_rb_apply_llm.setText("连麦申请" + "(" + applyCount + ")");
                            // The count is written back to LiveActivity so the next dialog opened
                            // there starts on the connected tab when it is above 0.
                            if (mContext instanceof LiveActivity){
                                LiveActivity activity = (LiveActivity) mContext;
                                activity.mCurrentLianMaiNum = currentCount;
                            }
                            // The connected tab is shown and labelled only when the count is
                            // positive; this callback does not hide it when the count is 0.
                            if (currentCount > 0){
                                id_rb_being_llm.setVisibility(View.VISIBLE);
                                id_rb_being_llm.setText("正在连麦" + "(" + currentCount + ")");
                            }
                            // Only the list matching type is bound; the other list stays in its
                            // field for later use by duplicateRemoval.
                            if (type == 2){
                                if (mApplyData.size() > 0){
                                    id_rv_apply_llm.setVisibility(View.VISIBLE);
                                    id_rv_being_llm.setVisibility(View.GONE);
                                    initLianMaiList(rv_llm,type,mApplyData);
                                }else {
                                    id_rv_being_llm.setVisibility(View.GONE);
                                    id_tv_no_data_llm.setVisibility(View.VISIBLE);
                                    id_tv_no_data_llm.setText("暂无数据");
                                }

                            }

                            if (type == 3){
                                if (mCurrentData.size() > 0){
                                    id_rv_apply_llm.setVisibility(View.GONE);
                                    id_rv_being_llm.setVisibility(View.VISIBLE);
                                    initLianMaiList(rv_llm,type,mCurrentData);
                                }else {
                                    id_tv_no_data_llm.setVisibility(View.VISIBLE);
                                    id_tv_no_data_llm.setText("暂无数据");
                                }

                            }
                        });

                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds a new LiveLianMaiAdapter built from the list, the type and the current pending uid,
     * and attaches the click and long-press handlers that call, hang up or end a connection.
     */
    private void initLianMaiList(RecyclerView rv_llm, int type, List<LiveLianMai> liveLianMaiList) {
        mLianMaiAdapter = new LiveLianMaiAdapter(mContext,liveLianMaiList,type,mWaitingConnectionUid);
        mLianMaiAdapter.notifyDataSetChanged();
        rv_llm.setAdapter(mLianMaiAdapter);

        mLianMaiAdapter.setOnItemClickListener(new LiveLianMaiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TextView view, int pos) {

                // An empty list has no row at pos, so the click is ignored.
                if (liveLianMaiList.size() == 0){
                    return;
                }

                // Clicking one's own row only shows an error toast; no call or hang-up is sent.
                if (SharedPreferencesUtil.getUserId(mContext).equals(liveLianMaiList.get(pos).getUser_id())){
                    ToastUtil.showCustomToast(mContext,"自己不能操作自己",mContext.getResources().getColor(R.color.toast_color_error));
                    return;
                }

                String uid = liveLianMaiList.get(pos).getUser_id();
                String nickname = liveLianMaiList.get(pos).getNickname();

                if (mContext instanceof LiveActivity){
                    LiveActivity activity = (LiveActivity) mContext;
                    // On the request list, a pending call opens LiveIsReplaceTheConnectionDialog
                    // with this class name, the uid, the nickname and the row's button. Otherwise
                    // the row is marked as waiting, the host checks whether the user is online
                    // with "call", and the dialog closes.
                    if (type == 2){
                        LogUtils.e("LIJIE", "mWaitingConnectionUid---" + mWaitingConnectionUid);

                        if (!TextUtils.isEmpty(mWaitingConnectionUid)){
                            new LiveIsReplaceTheConnectionDialog(mContext, getClass().getName(), uid, nickname,view)
                                    .builder()
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .show();
                        }else {
                            mWaitingConnectionUid = uid;
                            view.setText("等待接听");
                            view.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);
                            view.setTextColor(mContext.getResources().getColor(R.color.gray999999));

                            ((LiveActivity) mContext).queryPeersOnlineStatus(uid,"call");
                            dialog.dismiss();
                        }

                    }else {
                        ((LiveActivity) mContext).queryPeersOnlineStatus(uid,"hangup");
                        mLianMaiAdapter.removeList(pos);
                        activity.mCurrentLianMaiNum = mLianMaiAdapter.getItemCount();
                        // When the last connected row goes, the empty text appears and the
                        // connected tab is reset to its plain label and hidden.
                        if (mLianMaiAdapter.getItemCount() == 0){
                            id_tv_no_data_llm.setVisibility(View.VISIBLE);
                            id_tv_no_data_llm.setText("暂无数据");
                            id_rb_being_llm.setText("正在连麦");
                            id_rb_being_llm.setVisibility(View.GONE);
                        }

                    }
                }

                // This is the same flow for the assistant activity, except that no connected count
                // is written back to the activity.
                if (mContext instanceof LiveAnchorAssistantActivity){
                    LiveAnchorAssistantActivity activity = (LiveAnchorAssistantActivity)mContext;
                    if (type == 2){

                        if (!TextUtils.isEmpty(mWaitingConnectionUid)){
                            LogUtils.e("LIJIE", "mWaitingConnectionUid---" + mWaitingConnectionUid);
                            new LiveIsReplaceTheConnectionDialog(mContext, getClass().getName(), uid, nickname,view)
                                    .builder()
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .show();
                        }else {
                            mWaitingConnectionUid = uid;
                            view.setText("等待接听");
                            view.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);
                            view.setTextColor(mContext.getResources().getColor(R.color.gray999999));

                            ((LiveAnchorAssistantActivity) mContext).queryPeersOnlineStatus(uid,"call");
                            dialog.dismiss();
                        }

                    }else {
                        ((LiveAnchorAssistantActivity) mContext).queryPeersOnlineStatus(uid,"hangup");
                        mLianMaiAdapter.removeList(pos);
                        if (mLianMaiAdapter.getItemCount() == 0){
                            id_tv_no_data_llm.setVisibility(View.VISIBLE);
                            id_tv_no_data_llm.setText("暂无数据");
                            id_rb_being_llm.setText("正在连麦");
                            id_rb_being_llm.setVisibility(View.GONE);
                        }
                    }
                }



            }

            @Override
            public void onItemLongClick(View view, int pos) {
                // A long press opens a menu whose delete item ends that user's connection through
                // initConnectOperation("current/end", 1, uid) and removes the row; only a
                // LiveActivity host acts on it.
                PopupMenu popup = new PopupMenu(mContext, view);
                popup.getMenuInflater().inflate(R.menu.live_lian_mai_popup_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(menuItem -> {
                    if (menuItem.getItemId() == R.id.id_delete_llm){
                        if (mContext instanceof LiveActivity){
                            ((LiveActivity) mContext).initConnectOperation("current/end", 1,liveLianMaiList.get(pos).getUser_id());
                            liveLianMaiList.remove(pos);
                            mLianMaiAdapter.notifyItemRemoved(pos);
                        }
                    }
                    // Returning false does not report the menu click as consumed.
                    return false;
                });

                popup.show();
            }
        });
    }

    /**
     * Invites one audience user, as the search result rows do. It refuses the current user, asks
     * for confirmation through LiveIsReplaceTheConnectionDialog while another call is pending, and
     * otherwise marks the button as waiting, sends "call" through the host and closes the dialog.
     */
    public void invitationLianMai(String user_id,String nickname, TextView view){
        if (SharedPreferencesUtil.getUserId(mContext).equals(user_id)){
            ToastUtil.showCustomToast(mContext,"自己不能操作自己",mContext.getResources().getColor(R.color.toast_color_error));
            return;
        }

        if (!TextUtils.isEmpty(mWaitingConnectionUid)){

            LogUtils.e("LIJIE", "mWaitingConnectionUid---" + mWaitingConnectionUid);
            new LiveIsReplaceTheConnectionDialog(mContext, getClass().getName(), user_id, nickname,view)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();
        }else {
            // The uid is stored before the call goes out, so later rows and searches show this
            // user as waiting.
            mWaitingConnectionUid = user_id;
            view.setText("等待接听");
            view.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);
            view.setTextColor(mContext.getResources().getColor(R.color.gray999999));

            if (mContext instanceof LiveActivity){
                ((LiveActivity) mContext).queryPeersOnlineStatus(user_id,"call");
                dialog.dismiss();
            }

            if (mContext instanceof LiveAnchorAssistantActivity){
                ((LiveAnchorAssistantActivity) mContext).queryPeersOnlineStatus(user_id,"call");
                dialog.dismiss();
            }
        }

    }


    /**
     * 邀请连麦观众列表
     */

    private void initConfigure() {
        // Builds a new adapter for the audience list and wires refresh and load-more. The first
        // page is requested after the view is laid out.
        mAdapter = new LiveInvitationAudienceListAdapter(mContext,this);
        id_rrv_audience_list_al.setSwipeRefreshColors(0xFFFF7A2E,
                0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_audience_list_al.setLayoutManager(new LinearLayoutManager(mContext));
        id_rrv_audience_list_al.setAdapter(mAdapter);
        id_rrv_audience_list_al.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });

        id_rrv_audience_list_al.setLoadMoreAction(() -> {
            // With countPage 3 and page 1, two load-mores fetch pages 2 and 3; the next one calls
            // showNoMore without a request.
            if (countPage > page) {
                if (mAdapter != null) {
                    // Load-more advances the page counter by one, so rows dropped by the anchor
                    // and current-list filter do not affect which page is fetched next.
                    page = page + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrv_audience_list_al.showNoMore();
            }
        });

        // Posting waits until the list is attached and laid out, so the refresh spinner can be
        // shown before the first page is requested.
        id_rrv_audience_list_al.post(() -> {
            id_rrv_audience_list_al.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * The pending uid is refreshed before every audience request so new rows are flagged against
     * the host's current value.
     */
    private void initHttpData() {
        getWaitingConnectionUid();
        initCurrentUser();
    }

    /**
     * Requests one page of online users; with no network or no token it returns at once and leaves
     * any spinner running.
     */
    private void initCurrentUser() {
        if (!NetStatusUtil.getStatus(mContext)) {
            return;
        }

        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))){
            return;
        }

        HashMap mHashMap = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false) // 加载网络失败，是否加入缓存数据显示
                .addLog(false) //是否开启日志打印
                .build();

        novate.get("/api/api/live/current/user?live_id=" + mLiveId + "&limit=" + limit + "&page=" + page, mHashMap, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE","直播在线用户列表--onError－－－"+e.getCode());

                // A 404 counts as an empty audience: the list is cleared, paging stops and the
                // hint appears. Other error codes are only logged.
                if (e.getCode() == 404) {
                    mAdapter.clear();
                    id_rrv_audience_list_al.noMore();
                    id_rrv_audience_list_al.dismissSwipeRefresh();
                    id_tv_hint_al.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNext(ResponseBody result) {
                try {
                    String response = new String(result.bytes());
                    LogUtils.e("LIJIE", " 直播在线用户列表－－－" + response);


                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // countPage is replaced by each response, so load-more always compares against
                    // the server's latest value.
                    countPage = data.getInt("all");

                    LiveCurrentUser liveCurrentUser;
                    JSONObject object;
                    List<LiveCurrentUser> pageData = new ArrayList<>();
                    // The accumulated list starts over on a refresh or on the first response;
                    // otherwise this page is appended to it.
                    if (isRefresh || mData == null) {
                        mData = new ArrayList<>();
                    }


                    JSONArray jsonArray = data.optJSONArray("list");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            object = jsonArray.getJSONObject(i);
                            // The host and connected users are skipped. For example, with host id
                            // "7" and current uids ["12"], ids "7", "12" and "30" keep only "30".
                            if (!object.getString("id").equals(mAnchorId) && duplicateRemoval(mCurrentData,object.getString("id"))){
                                liveCurrentUser = new LiveCurrentUser();
                                liveCurrentUser.setId(object.getString("id"));
                                liveCurrentUser.setAvatar(object.getString("avatar"));
                                liveCurrentUser.setNickname(object.getString("nickname"));
                                liveCurrentUser.setWaitingConnectionUser(isWaitingConnectionUser(object.getString("id")));
                                pageData.add(liveCurrentUser);
                            }
                        }


                        // The adapter gets the same filtered rows as mData: after clearing on
                        // refresh, or appended on load-more.
                        mData.addAll(pageData);
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(pageData);
                            id_rrv_audience_list_al.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(pageData);
                        }

                        // Which of the list or the hint shows depends only on the rows kept from
                        // the response just processed.
                        if (pageData.size() == 0){
                            id_rrv_audience_list_al.setVisibility(View.GONE);
                            id_tv_hint_al.setVisibility(View.VISIBLE);
                        }else {
                            id_tv_hint_al.setVisibility(View.GONE);
                            id_rrv_audience_list_al.setVisibility(View.VISIBLE);
                        }

                    }else {
                        // A missing or empty list field clears both the adapter and mData, stops
                        // paging and shows the hint, whether it came from a refresh or a
                        // load-more.
                        mAdapter.clear();
                        mData.clear();
                        id_rrv_audience_list_al.noMore();
                        id_rrv_audience_list_al.dismissSwipeRefresh();
                        id_rrv_audience_list_al.setVisibility(View.GONE);
                        id_tv_hint_al.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Searches online users by nickname and builds each result row by hand in
     * id_ll_search_result_list_al, using the same host and connected-user filter as the paged
     * list.
     */
    private void initSearchCurrentUser(String nickname) {
        if (!NetStatusUtil.getStatus(mContext)) {
            return;
        }

        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))){
            return;
        }

        // 昵称作为查询参数需要编码
        String encodedNickname;
        try {
            // A space becomes '+' and non-ASCII characters become %XX UTF-8 bytes, so the nickname
            // cannot break the query string.
            encodedNickname = URLEncoder.encode(nickname, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedNickname = nickname;
        }

        HashMap mHashMap = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false) // 加载网络失败，是否加入缓存数据显示
                .addLog(false) //是否开启日志打印
                .build();

        novate.get("/api/api/live/current/user/search?live_id=" + mLiveId + "&nickname=" + encodedNickname, mHashMap, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE","直播在线用户搜索--onError－－－"+e.getCode());

                if (e.getCode() == 404) {
                    if (id_ll_search_result_list_al != null){
                        AppUtils.hideInput(mContext);
                        id_tv_search_hint_al.setVisibility(View.VISIBLE);
                        id_ll_search_result_list_al.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onNext(ResponseBody result) {
                try {
                    String response = new String(result.bytes());
                    LogUtils.e("LIJIE", " 直播在线用户搜索－－－" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Here data is read as an array of users, unlike the object with list and all
                    // in the paged endpoint.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {

                        AppUtils.hideInput(mContext);
                        // Rows from the previous search are removed only when the new search has
                        // results; an empty result just shows the hint over them.
                        id_ll_search_result_list_al.removeAllViews();

                        LiveCurrentUser liveCurrentUser;
                        JSONObject object;

                        // This local list hides the field of the same name; it only counts the
                        // kept rows, so refreshLayout never sees search rows.
                        List<LiveCurrentUser> mData = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            object = jsonArray.getJSONObject(i);
                            if (!object.getString("id").equals(mAnchorId) && duplicateRemoval(mCurrentData,object.getString("id"))){
                                liveCurrentUser = new LiveCurrentUser();
                                liveCurrentUser.setId(object.getString("id"));
                                liveCurrentUser.setAvatar(object.getString("avatar"));
                                liveCurrentUser.setNickname(object.getString("nickname"));

                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_invitation_audience_list, null);
                                RoundImageView id_riv_avatar_ial = (RoundImageView) view.findViewById(R.id.id_riv_avatar_ial);
                                TextView id_tv_nickname_ial = (TextView) view.findViewById(R.id.id_tv_nickname_ial);
                                TextView id_tv_invitation_lian_mai_ial = (TextView) view.findViewById(R.id.id_tv_invitation_lian_mai_ial);

                                Glide.with(mContext).load(liveCurrentUser.getAvatar())
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).into(id_riv_avatar_ial);
                                id_tv_nickname_ial.setText(liveCurrentUser.getNickname());

                                if (isWaitingConnectionUser(object.getString("id"))){
                                    id_tv_invitation_lian_mai_ial.setText("等待接听");
                                    id_tv_invitation_lian_mai_ial.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);
                                    id_tv_invitation_lian_mai_ial.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                                }else {
                                    id_tv_invitation_lian_mai_ial.setBackgroundResource(R.drawable.red_fillet_15dp_shape);
                                    id_tv_invitation_lian_mai_ial.setText("邀请连麦");
                                    id_tv_invitation_lian_mai_ial.setTextColor(mContext.getResources().getColor(R.color.white));
                                }

                                // The lambda needs an effectively final copy, because
                                // liveCurrentUser is reassigned on each pass.
                                LiveCurrentUser finalUser = liveCurrentUser;
                                id_tv_invitation_lian_mai_ial.setOnClickListener(view1 -> {
                                    //邀请连麦
                                    if (id_tv_invitation_lian_mai_ial.getText().toString().equals("邀请连麦")){
                                        invitationLianMai(finalUser.getId(),finalUser.getNickname(), id_tv_invitation_lian_mai_ial);
                                    }
                                });

                                id_ll_search_result_list_al.addView(view);
                                mData.add(liveCurrentUser);
                            }
                        }

                        // When every result was filtered out, the hint shows instead of an empty
                        // list.
                        if (mData.size() > 0){
                            id_tv_search_hint_al.setVisibility(View.GONE);
                            id_ll_search_result_list_al.setVisibility(View.VISIBLE);
                        } else {
                            id_tv_search_hint_al.setVisibility(View.VISIBLE);
                            id_ll_search_result_list_al.setVisibility(View.GONE);
                        }
                    }else {
                        id_tv_search_hint_al.setVisibility(View.VISIBLE);
                        id_ll_search_result_list_al.setVisibility(View.GONE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * An empty or null pending uid never matches, so no row is flagged while no call is pending.
     */
    private boolean isWaitingConnectionUser(String id) {
        if (TextUtils.isEmpty(mWaitingConnectionUid)){
            return false;
        }else {
           return mWaitingConnectionUid.equals(id);
        }
    }

    /**
     * Returns true when id is not among the connected users, meaning the row is kept. For example,
     * current uids ["5", "9"] with id "9" give false, and id "3" gives true; a null or empty field
     * list always gives true.
     */
    private boolean duplicateRemoval(List<LiveLianMai> currentData, String id) {
        boolean b = true;
        if (mCurrentData != null && mCurrentData.size() > 0){
            for (int i = 0; i < currentData.size(); i++) {
                if (currentData.get(i).getUser_id().equals(id)){
                    b = false;
                    break;
                }
            }
        }
        return b;
    }

    /**
     * Moves the waiting flag to waitingConnectionUid on the rows that are showing; before
     * builder() there is no dialog and it returns without storing anything.
     */
    public void refreshLayout(String waitingConnectionUid) {
        if (dialog == null){
            return;
        }
        mWaitingConnectionUid = waitingConnectionUid;
        // Only the audience rows held in mData are updated, and only while the audience view is
        // visible; search rows keep their labels.
        if (id_view_audience_llm.getVisibility() == View.VISIBLE){
            if (mAdapter != null && mData != null){
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getId().equals(mWaitingConnectionUid)){
                        // With waiting uid "42", row "42" is flagged and every other row is
                        // cleared; an empty uid matches no id, so no row is flagged.
                        mData.get(i).setWaitingConnectionUser(isWaitingConnectionUser(waitingConnectionUid));
                    }else {
                        mData.get(i).setWaitingConnectionUser(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        // The request list is only rebound; its adapter keeps the uid it received when it was
        // built.
        if (id_rv_apply_llm.getVisibility() == View.VISIBLE){
            if (mLianMaiAdapter != null){
                mLianMaiAdapter.notifyDataSetChanged();
            }
        }


    }


    @Override
    public void onClick(View view) {
        // Dispatches every click on the views registered in builder().
        switch (view.getId()) {
            case R.id.id_ib_search_back_al:   //搜索返回
                // isFastDoubleClick drops a repeated tap, so a double tap cannot toggle the search
                // panel twice or send the same search twice.
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                id_fl_search_al.setVisibility(View.GONE);
                id_fl_audience_al.setVisibility(View.VISIBLE);
                // Rows from the last search are removed when leaving search, so reopening it
                // starts empty.
                id_ll_search_result_list_al.removeAllViews();
                break;
            case R.id.id_tv_more_button_al:   //搜索
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                String nickname = id_et_search_al.getText().toString();
                // An empty query sends no request.
                if (!TextUtils.isEmpty(nickname)) {
                    initSearchCurrentUser(nickname);
                }

                break;
            case R.id.id_tv_search_al:   // 搜索
                id_fl_search_al.setVisibility(View.VISIBLE);
                id_fl_audience_al.setVisibility(View.GONE);
                break;
            case R.id.id_ib_close_llm:
                dialog.dismiss();
                break;

            // The reduction button does nothing in view style 1, shows a toast in style 3, and
            // otherwise calls switchingViewMode(0, 1) on LiveActivity and closes the dialog.
            case R.id.id_tv_reduction_llm:
                if (mViewStyle == 1){
                    return;
                }

                if (mViewStyle == 3){
                    ToastUtil.showCustomToast(mContext,"请先关闭PPT后进行还原操作",mContext.getResources().getColor(R.color.toast_color_correct));
                    return;
                }

                if (mContext instanceof LiveActivity){
                    LiveActivity activity = (LiveActivity) mContext;
                    activity.switchingViewMode(0,1);
                    dialog.dismiss();
                }
                break;
        }
    }



    /**
     * This and the wrappers below use dialog, which is null until builder() has run.
     */
    public LiveLianMaiDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveLianMaiDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Reports the Dialog's own state, so it works only after builder().
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
