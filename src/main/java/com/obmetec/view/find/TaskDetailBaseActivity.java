/*
 * Holds the detail screen logic shared by the task screens. A subclass supplies taskType and hands
 * its views to initTask, which must run first because every other method uses the stored views.
 * reload fetches the task info into mInfo and page 1 of the homework list. mInfo drives the header
 * and the main button, while the homework pages fill the list, tracked by page and countPage. The
 * main button, reply box, share and poster entries all read this state, and most require login.
 * onRestart reloads so that returning from submit or payment shows the new state.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.DetailCollectCouponDialog;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.multipicture.NineGridTestLayout1;
import com.obmetec.util.view.multipicture.base.NineGrid;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 任务详情（打卡任务 type 1、闯关任务 type 2）共同部分：任务介绍（列表头部，含全部打卡与队长规则入口）、同学的作业与评论、
 * 参加/提交按钮（未参加的付费任务先下单支付）、回复评论、分享、海报、领券、回到顶部。extra task_id
 */
abstract class TaskDetailBaseActivity extends BaseActivity {

    /**
     * Package-private so subclasses can read it. It is set from the extra in initTask.
     */
    String mTaskId;
    /**
     * Stays null until a loadInfo reply carries data. joined, share and initIntentSubTask all
     * depend on it.
     */
    private JSONObject mInfo;
    private RefreshRecyclerView mList;
    private View mBlank, mLoading, mReplyLine, mPosterEntry;
    private EditText mReplyEdit;
    private TextView mButton, mTitle;
    private View mHeader;
    private RecyclerAdapter<JSONObject> mAdapter;
    /**
     * page is the last requested homework page, and countPage is last_page from the latest reply.
     * Load-more advances only while countPage > page.
     */
    private int page = 1, countPage;
    /** 正在回复的作业与对象 */
    private String mReplySubmitId, mReplyToUid;

    /**
     * Sent as task_type to the submission and poster screens, and it switches the header and
     * button text.
     */
    abstract int taskType();

    void initTask(RefreshRecyclerView list, View blank, View loading, View replyLine, EditText replyEdit, TextView button,
                  TextView title, View posterEntry, ImageView coupon, ImageView scrollTop) {
        mTaskId = getIntent().getStringExtra("task_id");
        mList = list;
        mBlank = blank;
        mLoading = loading;
        mReplyLine = replyLine;
        mReplyEdit = replyEdit;
        mButton = button;
        mTitle = title;
        mPosterEntry = posterEntry;
        // The reply bar stays hidden until startReply opens it.
        mReplyLine.setVisibility(View.GONE);
        mReplyEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mReplyEdit.setSingleLine(true);
        // Any editor action sends the reply. Returning true consumes the action.
        mReplyEdit.setOnEditorActionListener((v, actionId, event) -> {
            sendReply();
            return true;
        });
        // Inflated with a null parent, because the adapter attaches it as the list header.
        mHeader = LayoutInflater.from(this).inflate(R.layout.layout_task_header, null);
        mHeader.findViewById(R.id.id_tv_all_comment_th).setOnClickListener(v -> startWithTask(TaskAllCommentActivity.class));
        mHeader.findViewById(R.id.id_tv_captain_rule_th).setOnClickListener(v -> startWithTask(TaskCaptainRuleActivity.class));
        mAdapter = new RecyclerAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new HomeworkHolder(parent);
            }
        };
        mAdapter.setHeader(mHeader);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
        mList.setRefreshAction(this::reload);
        mList.setLoadMoreAction(() -> {
            // For example, with last_page 3 and page 2, page becomes 3 and loads; at page 3 the
            // list shows "no more".
            if (countPage > page) {
                page++;
                loadHomework();
            } else {
                mList.showNoMore();
            }
        });
        // Hidden at first. The scroll listener shows it whenever the list can still scroll up,
        // that is, whenever it is not at the top.
        scrollTop.setVisibility(View.GONE);
        mList.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollTop.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
            }
        });
        // The coupon view is handed to the static AppUtils.id_iv_coupon and hidden here.
        AppUtils.id_iv_coupon = coupon;
        coupon.setVisibility(View.GONE);
        AppUtils.initCouponProduct(this, "task", mTaskId, 2);
        reload();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 提交作业或支付后回到本页时刷新
        reload();
    }

    private void reload() {
        // page is reset before loadHomework, so that request sees requested == 1 and clears the
        // old rows.
        page = 1;
        mList.initMoreView();
        loadInfo();
        loadHomework();
    }

    private Novate novate(Map<String, Object> params) {
        return new Novate.Builder(this).addParameters(params).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build();
    }

    private void loadInfo() {
        novate(new HashMap<>()).get("/api/api/task/info/" + mTaskId, new HashMap<>(), new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  任务详情---onError" + e);
                // The loading view is hidden on failure too, so it never stays up.
                mLoading.setVisibility(View.GONE);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject js = new JSONObject(new String(responseBody.bytes()));
                    mLoading.setVisibility(View.GONE);
                    mInfo = js.optJSONObject("data");
                    // mInfo keeps the data even when code is not 200. Only the header and button
                    // refresh is skipped.
                    if (js.optInt("code") != 200 || mInfo == null) {
                        ToastUtil.showCustomToast(TaskDetailBaseActivity.this, js.optString("msg"), getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    showInfo();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showInfo() {
        mTitle.setText(mInfo.optString("title"));
        Glide.with(this).load(mInfo.optString("cover")).apply(new RequestOptions().placeholder(R.mipmap.placeholder))
                .into((ImageView) mHeader.findViewById(R.id.id_iv_cover_th));
        ((TextView) mHeader.findViewById(R.id.id_tv_desc_th)).setText(Html.fromHtml(mInfo.optString("desc")));
        // Days are shown only for type 1 with a non-empty value. For example, user_num 30,
        // list_num 12 and days 21 give "学生人数30  |  提交作业数12  |  共21天".
        String days = mInfo.optString("days");
        ((TextView) mHeader.findViewById(R.id.id_tv_num_th)).setText("学生人数" + mInfo.optString("user_num") + "  |  提交作业数"
                + mInfo.optString("list_num") + (taskType() == 1 && !TextUtils.isEmpty(days) ? "  |  共" + days + "天" : ""));
        mPosterEntry.setVisibility("1".equals(mInfo.optString("is_poster")) ? View.VISIBLE : View.GONE);
        // The captain-rule link appears only when info has a captain_rule object.
        mHeader.findViewById(R.id.id_tv_captain_rule_th).setVisibility(mInfo.optJSONObject("captain_rule") != null ? View.VISIBLE : View.GONE);
        if (joined()) {
            mButton.setText(taskType() == 1 ? "去打卡" : "去闯关");
        } else {
            // For example, price "9.90" shows "￥9.90 立即参加". Price "0", "0.00" or empty shows
            // "免费参加".
            mButton.setText(paid() ? "￥" + mInfo.optString("price") + " 立即参加" : "免费参加");
        }
    }

    private boolean joined() {
        // Returns false while info has not loaded, so callers can use it before mInfo exists.
        return mInfo != null && "1".equals(mInfo.optString("is_join"));
    }

    private boolean paid() {
        String price = mInfo.optString("price");
        // BigDecimal makes "0.00" count as free. A non-numeric price throws NumberFormatException.
        return !TextUtils.isEmpty(price) && new BigDecimal(price).signum() > 0;
    }

    private void loadHomework() {
        // The page is captured at request time. The reply uses this value, not the field, which
        // may have moved on since.
        int requested = page;
        novate(new HashMap<>()).get("/api/api/task/submit/list/" + mTaskId + "?page=" + requested + "&limit=20", new HashMap<>(),
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  同学作业---onError" + e);
                        mList.dismissSwipeRefresh();
                        // A failed load-more rolls page back so the next attempt retries the same
                        // page. A failed page 1 leaves page at 1.
                        if (requested > 1) page = requested - 1;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject data = new JSONObject(new String(responseBody.bytes())).optJSONObject("data");
                            // A missing data object gives countPage 0, which shows "no more"
                            // below.
                            countPage = data == null ? 0 : data.optInt("last_page");
                            JSONArray rows = data == null ? null : data.optJSONArray("data");
                            List<JSONObject> list = new ArrayList<>();
                            for (int i = 0; rows != null && i < rows.length(); i++) list.add(rows.getJSONObject(i));
                            // Page 1 replaces the rows and later pages append.
                            if (requested == 1) mAdapter.clear();
                            mAdapter.addAll(list);
                            mList.dismissSwipeRefresh();
                            if (countPage <= page) mList.showNoMore();
                            // The blank view shows only when the adapter holds no rows after this
                            // reply.
                            mBlank.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private boolean needLogin() {
        // Returns false when logged in. Otherwise it starts one-key login with this class's simple
        // name and returns true, so the caller stops.
        if (!VerificationUtils.isNotLoggedIn(this)) return false;
        AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
        return true;
    }

    public void initBack() {
        onBackPressed();
    }

    /** 全部打卡、队长规则：带上本任务 */
    private void startWithTask(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("task_id", mTaskId);
        startActivity(intent);
    }

    /** 已参加：去提交作业；未参加：付费任务去下单，免费任务直接参加 */
    public void initIntentSubTask() {
        // Does nothing before info loads, and nothing when login is still needed.
        if (mInfo == null || needLogin()) return;
        if (joined()) {
            Intent intent = new Intent(this, CommentSubmissionTaskActivity.class);
            intent.putExtra("task_id", mTaskId);
            intent.putExtra("task_type", taskType());
            startActivity(intent);
        } else if (paid()) {
            Intent intent = new Intent(this, TaskOrderPayActivity.class);
            intent.putExtra("task_id", mTaskId);
            intent.putExtra("title", mInfo.optString("title"));
            intent.putExtra("cover", mInfo.optString("cover"));
            intent.putExtra("price", mInfo.optString("price"));
            startActivity(intent);
        } else {
            // A free task is joined by a POST. On success only loadInfo runs, which flips the
            // button to the joined text.
            novate(new HashMap<>()).post("/api/api/task/join/" + mTaskId, new HashMap<>(), new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  参加任务---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        JSONObject js = new JSONObject(new String(responseBody.bytes()));
                        // The same "correct" toast colour is used whether the message reports
                        // success or the server's error.
                        ToastUtil.showCustomToast(TaskDetailBaseActivity.this, js.optInt("code") == 200 ? "参加成功" : js.optString("msg"),
                                getResources().getColor(R.color.toast_color_correct));
                        if (js.optInt("code") == 200) loadInfo();
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    void share() {
        if (mInfo == null) return;
        // AppUtils builds the share URL from the task page path and this task id.
        String url = AppUtils.getShareHomePart(this, "page/task/index?taskId=" + mTaskId, "&shareId=");
        UMWeb web = new UMWeb(url);
        web.setTitle(mInfo.optString("title"));
        web.setThumb(new UMImage(this, mInfo.optString("cover")));
        // The HTML description is reduced to plain text for the share card.
        web.setDescription(Html.fromHtml(mInfo.optString("desc")).toString());
        new ShareDialog(this, this, "default", web, "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + url,
                mInfo.optString("cover")).builder().show();
    }

    public void onScrollTop() {
        // Position 0 is the header, so this returns to the top of the task intro.
        mList.mRecyclerView.scrollToPosition(0);
    }

    public void initCollectCoupons() {
        // Shows whatever AppUtils.couponList holds at the moment of the tap.
        new DetailCollectCouponDialog(this, AppUtils.couponList).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    public void initIntentPoster() {
        if (needLogin()) return;
        Intent intent = new Intent(this, TaskPosterActivity.class);
        intent.putExtra("task_id", mTaskId);
        intent.putExtra("task_type", taskType());
        startActivity(intent);
    }

    private void startReply(String submitId, String toUid, String toName) {
        // Login is checked first, so nothing changes for a logged-out user.
        if (needLogin()) return;
        mReplySubmitId = submitId;
        mReplyToUid = toUid;
        mReplyEdit.setHint("回复" + toName);
        mReplyLine.setVisibility(View.VISIBLE);
        AppUtils.showInput(mReplyEdit, this);
    }

    private void sendReply() {
        String content = mReplyEdit.getText().toString().trim();
        // Nothing is sent when the text is blank or no reply target has been chosen.
        if (TextUtils.isEmpty(content) || mReplySubmitId == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // to_uid is either the homework's author or the commenter, whichever was tapped.
        params.put("to_uid", mReplyToUid);
        novate(params).post("/api/api/task/comment/" + mReplySubmitId, params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  回复作业---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject js = new JSONObject(new String(responseBody.bytes()));
                    if (js.optInt("code") != 200) {
                        ToastUtil.showCustomToast(TaskDetailBaseActivity.this, js.optString("msg"), getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    // On success the input is cleared, the bar and keyboard are hidden, and page 1
                    // of the homework reloads to show the new comment. The reply target is kept.
                    mReplyEdit.setText("");
                    mReplyLine.setVisibility(View.GONE);
                    AppUtils.hideInput(TaskDetailBaseActivity.this);
                    page = 1;
                    loadHomework();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 一份作业：头像、昵称、时间、内容、图片、评论（“甲 回复 乙：内容”），点“回复”回复作者，点评论回复评论人 */
    private class HomeworkHolder extends BaseViewHolder<JSONObject> {
        ImageView id_iv_avatar_th;
        TextView id_tv_nickname_th, id_tv_time_th, id_tv_content_th, id_tv_reply_th;
        NineGridTestLayout1 id_ngl_images_th;
        ViewGroup id_ll_comments_th;

        HomeworkHolder(ViewGroup parent) {
            super(parent, R.layout.item_task_homework);
        }

        @Override
        public void onInitializeView() {
            id_iv_avatar_th = findViewById(R.id.id_iv_avatar_th);
            id_tv_nickname_th = findViewById(R.id.id_tv_nickname_th);
            id_tv_time_th = findViewById(R.id.id_tv_time_th);
            id_tv_content_th = findViewById(R.id.id_tv_content_th);
            id_tv_reply_th = findViewById(R.id.id_tv_reply_th);
            id_ngl_images_th = findViewById(R.id.id_ngl_images_th);
            id_ll_comments_th = findViewById(R.id.id_ll_comments_th);
        }

        @Override
        public void setData(JSONObject data) {
            super.setData(data);
            Glide.with(TaskDetailBaseActivity.this).load(data.optString("avatar")).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)).into(id_iv_avatar_th);
            id_tv_nickname_th.setText(data.optString("nickname"));
            id_tv_time_th.setText(data.optString("add_time"));
            id_tv_content_th.setText(data.optString("content"));
            List<NineGrid> grids = new ArrayList<>();
            JSONArray images = data.optJSONArray("images");
            for (int i = 0; images != null && i < images.length(); i++) {
                NineGrid grid = new NineGrid();
                grid.setImage(images.optString(i));
                grids.add(grid);
            }
            // The image grid is hidden when the homework has no images.
            id_ngl_images_th.setVisibility(grids.isEmpty() ? View.GONE : View.VISIBLE);
            id_ngl_images_th.setUrlList(grids);
            // Holders are recycled, so listeners are set again on every bind with this row's id.
            String submitId = data.optString("id");
            id_tv_reply_th.setOnClickListener(v -> startReply(submitId, data.optString("uid"), data.optString("nickname")));
            // Comment lines left from the row's previous data are cleared before adding new ones.
            id_ll_comments_th.removeAllViews();
            JSONArray comments = data.optJSONArray("comments");
            for (int i = 0; comments != null && i < comments.length(); i++) {
                JSONObject commentJson = comments.optJSONObject(i);
                TextView line = new TextView(TaskDetailBaseActivity.this);
                String to = commentJson.optString("to_nickname");
                // For example, from "A", to "B" and content "hi" give "A 回复 B：hi". Without
                // to_nickname the line is "A：hi".
                line.setText(Html.fromHtml("<font color='#576A9A'>" + commentJson.optString("from_nickname") + "</font>"
                        + (TextUtils.isEmpty(to) ? "" : " 回复 <font color='#576A9A'>" + to + "</font>") + "：" + commentJson.optString("content")));
                line.setTextSize(13);
                // Tapping a comment line replies to that commenter within the same homework.
                line.setOnClickListener(v -> startReply(submitId, commentJson.optString("from_uid"), commentJson.optString("from_nickname")));
                id_ll_comments_th.addView(line);
            }
            id_ll_comments_th.setVisibility(id_ll_comments_th.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
