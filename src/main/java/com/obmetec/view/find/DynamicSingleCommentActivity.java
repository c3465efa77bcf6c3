/*
 * Shows one comment on a dynamic with its paged replies, and posts replies either to that comment
 * or to a chosen reply. The header built from intent extras sits in the adapter header. Tapping
 * the header or any reply row goes through initReplyTo, which stores the target in mToCommentId
 * and mToUid and changes the input hint. initRelease then sends that target with the text.
 * initComments(n) loads one page: page 1 replaces the adapter's data and later pages append,
 * driven by the refresh and load-more actions.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.view.find.adapter.VideoSingleCommentAdapter;
import com.obmetec.view.find.bean.DynamicSingleComment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态的一条评论及其回复（HomeDynamicCommentAdapter 打开）；点评论头或某条回复后输入即回复它
 */
public class DynamicSingleCommentActivity extends BaseActivity {
    private RefreshRecyclerView mList;
    private EditText mReply;
    private VideoSingleCommentAdapter mAdapter;
    /**
     * mToCommentId and mToUid are the current reply target; they start as the comment itself and
     * are not reset after a successful post, so the next reply goes to the same target.
     */
    private String dynamic_id, comment_id, comment_user_id, mToCommentId, mToUid;
    /**
     * page is the last page that actually loaded and countPage is the server's pageCount;
     * load-more compares the two.
     */
    private int page = 1, countPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_single_comment;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        dynamic_id = intent.getStringExtra("dynamic_id");
        // Chained assignment, so the default reply target is the comment shown in the header.
        mToCommentId = comment_id = intent.getStringExtra("comment_id");
        mToUid = comment_user_id = intent.getStringExtra("comment_user_id");
        View top = LayoutInflater.from(this).inflate(R.layout.item_top_dynamic_single_comment, null);
        ((TextView) top.findViewById(R.id.id_tv_nickname_tdsc)).setText(intent.getStringExtra("comment_nickname"));
        ((TextView) top.findViewById(R.id.id_tv_context_tdsc)).setText(intent.getStringExtra("comment_content"));
        Glide.with(this).load(intent.getStringExtra("comment_avatar")).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                .into((ImageView) top.findViewById(R.id.id_riv_avatar_tdsc));
        // Tapping the header passes a null nickname, which resets the target to the comment and
        // shows the generic hint.
        top.findViewById(R.id.id_ll_top_single_comment).setOnClickListener(v -> initReplyTo(null, comment_id, comment_user_id));
        mReply = findViewById(R.id.id_tv_reply_comment_dsc);
        findViewById(R.id.id_ib_back_dsc).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_release_dsc).setOnClickListener(v -> initRelease());
        // Subclasses the adapter only to add a row click listener; setData runs on every bind, so
        // a recycled row's listener always uses its current data.
        mAdapter = new VideoSingleCommentAdapter(this) {
            @Override
            public BaseViewHolder<DynamicSingleComment> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new VideoSingleCommentHolder(parent, DynamicSingleCommentActivity.this) {
                    @Override
                    public void setData(DynamicSingleComment data) {
                        super.setData(data);
                        // Replying to a reply targets that reply's id and its author's uid, and
                        // the hint shows the author's nickname.
                        itemView.setOnClickListener(v -> initReplyTo(data.getUser_nickname(), data.getId(), data.getUid()));
                    }
                };
            }
        };
        // The header is set before the adapter is attached to the list.
        mAdapter.setHeader(top);
        mList = findViewById(R.id.id_rrl_single_comment_dsc);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
        // Pull-to-refresh always reloads from page 1, which clears the adapter.
        mList.setRefreshAction(() -> initComments(1));
        // Example: with page 2 and countPage 3, page 3 is requested; once page is 3, showNoMore is
        // called instead.
        mList.setLoadMoreAction(() -> {
            if (countPage > page) initComments(page + 1);
            else mList.showNoMore();
        });
        // Posted so the spinner and first load start after the list is attached and laid out.
        mList.post(() -> {
            mList.showSwipeRefresh();
            initComments(1);
        });
    }

    /** 回复对象：nickName 为空时回复本条评论 */
    private void initReplyTo(String nickName, String toCommentId, String toUid) {
        mToCommentId = toCommentId;
        mToUid = toUid;
        // Empty or null nickname gives the hint "回复评论"; otherwise "@name：".
        mReply.setHint(TextUtils.isEmpty(nickName) ? "回复评论" : "@" + nickName + "：");
        // Opens the keyboard on the reply field so the user can type at once.
        AppUtils.showInput(mReply, this);
    }

    /** 评论的回复列表 */
    private void initComments(int pageToLoad) {
        FindHttp.get(this, RequestPath.SERVER_PATH, "/v1/comments/list/" + comment_id + "?page=" + pageToLoad, json -> {
            // The spinner is dismissed before parsing, so it stops even if parsing then throws.
            mList.dismissSwipeRefresh();
            // getJSONObject requires both data and data.son; a response without them throws before
            // page or the list change.
            JSONObject son = json.getJSONObject("data").getJSONObject("son");
            // page is updated only after a successful response, so a failed load-more can be
            // retried for the same page.
            page = pageToLoad;
            countPage = son.getInt("pageCount");
            JSONArray item = son.optJSONArray("item");
            List<DynamicSingleComment> list = new ArrayList<>();
            // A missing item array yields an empty page.
            for (int i = 0; item != null && i < item.length(); i++) {
                JSONObject commentJson = item.getJSONObject(i);
                DynamicSingleComment comment = new DynamicSingleComment();
                comment.setContent(commentJson.getString("content"));
                comment.setTo_comment_id(commentJson.getString("to_comment_id"));
                comment.setId(commentJson.getString("id"));
                comment.setUid(commentJson.getString("uid"));
                comment.setTo_uid(commentJson.getString("to_uid"));
                comment.setIs_son(commentJson.getString("is_son"));
                // Each reply must carry both a user and a toUser object with id, nickname and
                // avatar.
                JSONObject user = commentJson.getJSONObject("user");
                comment.setUser_id(user.getString("id"));
                comment.setUser_nickname(user.getString("nickname"));
                comment.setUser_avatar(user.getString("avatar"));
                JSONObject toUser = commentJson.getJSONObject("toUser");
                comment.setTo_user_id(toUser.getString("id"));
                comment.setTo_user_nickname(toUser.getString("nickname"));
                comment.setTo_user_avatar(toUser.getString("avatar"));
                list.add(comment);
            }
            // Only page 1 clears the adapter; other pages are appended after the rows already
            // shown.
            if (pageToLoad == 1) mAdapter.clear();
            mAdapter.addAll(list);
            // Blank page shown only when the adapter holds no replies at all, not when just this
            // page is empty.
            findViewById(R.id.id_utils_blank_page).setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }, () -> mList.dismissSwipeRefresh());
    }

    /** 发表回复（动态评论 type 2） */
    private void initRelease() {
        String content = mReply.getText().toString().trim();
        // Empty or whitespace-only input is ignored.
        if (TextUtils.isEmpty(content)) return;
        // Not logged in: start one-key login and post nothing.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", "2");
        map.put("content", content);
        map.put("dynamic_id", dynamic_id);
        map.put("client_type", "2");
        // The stored target decides whether this is a reply to the comment or to one of its
        // replies.
        map.put("to_comment_id", mToCommentId);
        map.put("to_uid", mToUid);
        FindHttp.post(this, RequestPath.SERVER_PATH, "/v1/ucentor/comments", map, json -> {
            // Only code 200 counts as success.
            boolean ok = json.optInt("code") == 200;
            ToastUtil.showCustomToast(this, ok ? "评论成功" : "评论失败", getResources().getColor(ok ? R.color.toast_color_correct : R.color.toast_color_error));
            if (!ok) return;
            // After success the text is cleared and page 1 is reloaded so the new reply appears;
            // the reply target is left unchanged.
            mReply.setText("");
            initComments(1);
        }, null);
    }
}
