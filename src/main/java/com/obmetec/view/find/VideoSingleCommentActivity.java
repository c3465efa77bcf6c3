/*
 * Shows one comment with its replies and lets the user post a reply to it or to one of its
 * replies. initView wires the header and listeners, fills the header from Intent extras, then sets
 * up the paged list, whose first refresh is posted to run once the view is attached. The list is
 * fetched page by page with a GET keyed on comment_id. A reply is POSTed to mToCommentId and
 * mToUid, which start as the opened comment and are retargeted by initCommentSingle. isRefresh and
 * page are shared by the refresh, load-more and post-success paths, and decide whether a response
 * replaces the adapter's rows or is appended to them.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.VideoSingleCommentAdapter;
import com.obmetec.view.find.bean.DynamicSingleComment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoSingleCommentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.id_ib_back_dsc)
    ImageButton id_ib_back_dsc;//返回
    @BindView(R.id.id_rrl_single_comment_dsc)
    RefreshRecyclerView id_rrl_single_comment_dsc;//单条评论列表
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;//空白页面
    @BindView(R.id.id_tv_reply_comment_dsc)
    EditText id_tv_reply_comment_dsc;//回复框

    /**
     * True when the next list response should replace the adapter's contents, false when it should
     * be appended; each load path sets it before requesting.
     */
    private boolean isRefresh;
    private String dynamic_id;
    private String comment_id;
    private String comment_user_id;
    private String comment_nickname;
    /**
     * Total page count from the last list response; load-more compares page against it and stops
     * once page is no longer below it.
     */
    private int countPage;
    /**
     * 1-based page number sent as the query parameter of the list request.
     */
    private int page = 1;
    /**
     * Rebuilt from scratch for each list response, so it only ever holds the latest page.
     */
    private List<DynamicSingleComment> mDatas;
    private VideoSingleCommentAdapter mAdapter;
    private View mSingleCommentTopView;//单条评论：头部视图
    private RoundImageView id_riv_avatar_tdsc;//头像
    private TextView id_tv_nickname_tdsc;//昵称
    private TextView id_tv_context_tdsc;//内容
    /**
     * Current reply target. It starts as the opened comment and is replaced whenever
     * initCommentSingle is called, and every submit uses whatever value it holds at that moment.
     */
    private String mToCommentId;//评论ID
    private String mToUid;//评论UID

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_single_comment;
    }

    @Override
    public void initView() {
        // The order matters: initListener inflates the header views that initData writes into, and
        // initConfigure hands that header to the adapter.
        initListener();
        initData();
        initConfigure();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        dynamic_id = intent.getStringExtra("dynamic_id");//视频ID
        comment_id = intent.getStringExtra("comment_id");//评论ID
        comment_user_id = intent.getStringExtra("comment_user_id");//评论用户ID
        comment_nickname = intent.getStringExtra("comment_nickname");//评论用户昵称
        String comment_avatar = intent.getStringExtra("comment_avatar");//评论用户头像
        String comment_content = intent.getStringExtra("comment_content");//评论内容
        //默认：单条评论
        mToCommentId = comment_id;
        mToUid = comment_user_id;

        //头部信息设置
        id_tv_nickname_tdsc.setText(comment_nickname);
        id_tv_context_tdsc.setText(comment_content);
        // The avatar is loaded without a disk cache and resized to 66×66.
        Glide.with(this).load(comment_avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(66, 66)).into(id_riv_avatar_tdsc);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        //视频单条评论:头部视图初始化
        mSingleCommentTopView = LayoutInflater.from(this).inflate(R.layout.item_top_dynamic_single_comment, null);
        id_riv_avatar_tdsc = mSingleCommentTopView.findViewById(R.id.id_riv_avatar_tdsc);//头像
        id_tv_nickname_tdsc = mSingleCommentTopView.findViewById(R.id.id_tv_nickname_tdsc);//昵称
        id_tv_context_tdsc = mSingleCommentTopView.findViewById(R.id.id_tv_context_tdsc);//内容
        LinearLayout id_ll_top_single_comment = mSingleCommentTopView.findViewById(R.id.id_ll_top_single_comment);//头部点击事件
        //点击事件
        id_ib_back_dsc.setOnClickListener(this);//返回
        id_ll_top_single_comment.setOnClickListener(this);//点击头部事件

        //回车键监听
        id_tv_reply_comment_dsc.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //处理事件
                String trim = id_tv_reply_comment_dsc.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    initDynamicComments(trim, mToCommentId, mToUid);
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * 提交评论请求
     *
     * @param video_comments 评论内容
     * @param to_comment_id  被评论ID
     * @param to_uid         被评论UID
     */
    private void initDynamicComments(String video_comments, String to_comment_id, String to_uid) {
        // Without a network, only a toast is shown; the progress dialog has not been opened yet.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // Every path after this point dismisses the dialog, whether with success or with an error.
        ProgressDialog.getInstance().show(this, "正在加载");
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("content", video_comments);
        map.put("video_id", dynamic_id);
        map.put("client_type", "2");
        // The reply target is sent only when one is set; otherwise only the type, content, video
        // and client fields are posted.
        if (!TextUtils.isEmpty(to_comment_id)) {
            map.put("to_comment_id", to_comment_id);
            map.put("to_uid", to_uid);
        }
        // With no stored token, nothing is sent and the dialog is closed with a failure message.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCookie(false)
                    .addCache(false)
                    .build();
            String questCert = "/v1/ucentor/comments";
            novate.post(questCert, map, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  发表动态评论结果---onError" + e);
                    ProgressDialog.getInstance().dismissError("评论失败");
                    ToastUtil.showCustomToast(VideoSingleCommentActivity.this, "评论失败", getResources().getColor(R.color.toast_color_error));
                }

                @Override
                public void onNext(ResponseBody dynamicAllBody) {
                    try {
                        String result = new String(dynamicAllBody.bytes());
                        LogUtils.e("--  发表动态评论结果---onNext" + result);
                        JSONObject resultObject = new JSONObject(result);
                        String code = resultObject.getString("code");
                        // Only "200" counts as success. Any other code, or a body that fails
                        // to parse, reports a failure and leaves the input text as it was.
                        if (code.equals("200")) {
                            ProgressDialog.getInstance().dismissSuccess(VideoSingleCommentActivity.this, "评论成功", 0);
                            ToastUtil.showCustomToast(VideoSingleCommentActivity.this, "评论成功", getResources().getColor(R.color.toast_color_correct));
                            id_tv_reply_comment_dsc.setText("");
                            // Reloads the list from page 1 as a refresh, so the
                            // new reply can appear.
                            isRefresh = true;
                            page = 1;
                            initDynamicSingleComment();
                        } else if (code.equals("422")) {
                            ProgressDialog.getInstance().dismissError("评论失败");
                            ToastUtil.showCustomToast(VideoSingleCommentActivity.this, "评论失败", getResources().getColor(R.color.toast_color_error));
                        } else {
                            ProgressDialog.getInstance().dismissError("评论失败");
                            ToastUtil.showCustomToast(VideoSingleCommentActivity.this, "评论失败", getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        ProgressDialog.getInstance().dismissError("评论失败");
                        ToastUtil.showCustomToast(VideoSingleCommentActivity.this, "评论失败", getResources().getColor(R.color.toast_color_error));
                    }
                }
            });
        } else {
            ProgressDialog.getInstance().dismissError("评论失败");
        }
    }

    /**
     * 单条评论列表-回复：评论
     *
     * @param type          0-提示"@昵称"；其他-提示"回复评论"
     * @param nickName      评论人昵称
     * @param to_comment_id 被评论ID
     * @param to_uid        被评论UID
     */
    public void initCommentSingle(int type, String nickName, String to_comment_id, String to_uid) {
        // The target is stored first, so the next submit goes to this comment even if the user
        // never notices the hint.
        mToCommentId = to_comment_id;
        mToUid = to_uid;
        if (type == 0) {
            String enterNickName = "@" + nickName + "：";
            int enterNickNameLength = enterNickName.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(enterNickName);
            // The gray span runs from index 2 up to but not including the trailing colon. For
            // nickname "Tom" the hint "@Tom：" has length 5, so indices 2–3 are colored.
            builder.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.gray999999)), 2, enterNickNameLength - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            id_tv_reply_comment_dsc.setHint(builder);
        } else {
            id_tv_reply_comment_dsc.setHint("回复评论");
        }
        // Making the box focusable and requesting focus before toggling the soft input lets the
        // keyboard open straight onto the reply box.
        id_tv_reply_comment_dsc.setFocusable(true);//设置输入框可聚集焦点
        id_tv_reply_comment_dsc.setFocusableInTouchMode(true);//设置触摸聚焦
        id_tv_reply_comment_dsc.requestFocus();//请求焦点
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//自动弹出键盘
    }

    /**
     * 单条评论列表：适配器初始化
     */
    private void initConfigure() {
        mAdapter = new VideoSingleCommentAdapter(this);
        // The header is set before the adapter is attached, so the first layout already includes
        // it.
        mAdapter.setHeader(mSingleCommentTopView);//设置头部
        id_rrl_single_comment_dsc.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        id_rrl_single_comment_dsc.setLayoutManager(new LinearLayoutManager(this));
        id_rrl_single_comment_dsc.setAdapter(mAdapter);
        // Pull-to-refresh always restarts from page 1 and replaces the list.
        id_rrl_single_comment_dsc.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });

        id_rrl_single_comment_dsc.setLoadMoreAction(() -> {
            // page is compared before it is recomputed. With countPage 3 and page 1, the load goes
            // ahead; once page reaches 3, showNoMore is called instead.
            if (countPage > page) {
                if (mAdapter != null) {
                    // The next page is derived from the rows already shown, at 20 per page, using
                    // integer division. For example, 40 items gives 40 / 20 + 1 = 3.
                    page = mAdapter.getItemCount() / 20 + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrl_single_comment_dsc.showNoMore();
            }
        });
        // Posting defers the first load until the view is attached, so the refresh spinner can be
        // shown.
        id_rrl_single_comment_dsc.post(() -> {
            id_rrl_single_comment_dsc.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * 请求服务器数据
     */
    private void initHttpData() {
        initDynamicSingleComment();

        // 设置超时自动关闭刷新
        id_rrl_single_comment_dsc.postDelayed(() -> {
            if (id_rrl_single_comment_dsc != null) {
                id_rrl_single_comment_dsc.dismissSwipeRefresh();
            }
        }, 10000); // 十秒钟刷新未完成自动关闭
    }

    /**
     * 单条评论列表
     * <p>
     * comment_id 评论ID
     */
    private void initDynamicSingleComment() {
        // Without a network, the spinner is closed and the current rows are left in place.
        if (!NetStatusUtil.getStatus(this)) {
            if (id_rrl_single_comment_dsc != null) {
                id_rrl_single_comment_dsc.dismissSwipeRefresh();
            }
            return;
        }

        Map<String, Object> map = new HashMap<>();
        Novate novate;
        // When a token is stored, the app header is added to the request; otherwise the request is
        // sent without it.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
        } else {
            novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addCache(false)
                    .addLog(false)
                    .build();
        }
        String dynamicCommentList = "/v1/comments/list/";
        // For example, comment_id "15" on page 2 gives "/v1/comments/list/15?page=2".
        String page_all_path = dynamicCommentList + comment_id + "?page=" + page;
        novate.get(page_all_path, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors are only logged; the list and spinner are left as they are.
                LogUtils.e("--  单条评论列表---onError" + e);
            }

            @Override
            public void onNext(ResponseBody dynamicSingleComment) {
                try {
                    String result = new String(dynamicSingleComment.bytes());
                    LogUtils.e("--  单条评论列表---onNext" + result);
                    JSONObject resultObject = new JSONObject(result);
                    mDatas = new ArrayList<>();
                    JSONObject dataObject = resultObject.getJSONObject("data");
                    JSONObject sonObject = dataObject.getJSONObject("son");
                    // getInt throws if pageCount is missing, and the catch below then drops the
                    // whole response.
                    countPage = sonObject.getInt("pageCount");
                    // optJSONArray returns null for a missing item key, which is handled as an
                    // empty page.
                    JSONArray contentArray = sonObject.optJSONArray("item");
                    if (contentArray != null && contentArray.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrl_single_comment_dsc.setVisibility(View.VISIBLE);
                        for (int i = 0; i < contentArray.length(); i++) {
                            JSONObject contentObject = contentArray.getJSONObject(i);
                            DynamicSingleComment xDynamicSingleComment = new DynamicSingleComment();
                            // Every field is read with getString or getJSONObject, so one missing
                            // key aborts the whole page and no rows are added.
                            xDynamicSingleComment.setContent(contentObject.getString("content"));//内容
                            xDynamicSingleComment.setTo_comment_id(contentObject.getString("to_comment_id"));
                            xDynamicSingleComment.setId(contentObject.getString("id"));
                            xDynamicSingleComment.setUid(contentObject.getString("uid"));
                            xDynamicSingleComment.setTo_uid(contentObject.getString("to_uid"));
                            JSONObject userObject = contentObject.getJSONObject("user");//评价人
                            xDynamicSingleComment.setUser_id(userObject.getString("id"));
                            xDynamicSingleComment.setUser_nickname(userObject.getString("nickname"));
                            xDynamicSingleComment.setUser_avatar(userObject.getString("avatar"));
                            JSONObject toUserObject = contentObject.getJSONObject("toUser");//被评论人
                            xDynamicSingleComment.setTo_user_id(toUserObject.getString("id"));
                            xDynamicSingleComment.setTo_user_nickname(toUserObject.getString("nickname"));
                            xDynamicSingleComment.setTo_user_avatar(toUserObject.getString("avatar"));
                            xDynamicSingleComment.setIs_son(contentObject.getString("is_son"));
                            mDatas.add(xDynamicSingleComment);
                        }
                        if (isRefresh) {
                            if (id_rrl_single_comment_dsc != null) {
                                // On refresh, the adapter is cleared and refilled, so rows from
                                // earlier pages are dropped.
                                mAdapter.clear();
                                mAdapter.addAll(mDatas);
                                id_rrl_single_comment_dsc.dismissSwipeRefresh();
                            }
                        } else {
                            mAdapter.addAll(mDatas);
                        }
                    } else if (id_rrl_single_comment_dsc != null) {
                        mAdapter.clear();
                        id_rrl_single_comment_dsc.noMore();
                        id_rrl_single_comment_dsc.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    // Read or parse failures are only printed; the adapter keeps its previous
                    // rows.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bound to the release button through the generated binding, which debounces the clicks.
     */
    @OnClick(R.id.id_tv_release_dsc)
    public void releaseComment() {
        String inputContent = id_tv_reply_comment_dsc.getText().toString().trim();
        if (!TextUtils.isEmpty(inputContent)) {
            initDynamicComments(inputContent, mToCommentId, mToUid);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ll_top_single_comment://单条评论：头部事件
                // Tapping the header points the reply back at the opened comment and shows the
                // plain "回复评论" hint.
                initCommentSingle(1, comment_nickname, comment_id, comment_user_id);
                break;
            case R.id.id_ib_back_dsc:
                onBackPressed();
                break;
        }
    }
}
