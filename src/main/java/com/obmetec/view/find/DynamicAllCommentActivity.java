/*
 * Shows one dynamic post with all of its comments, and lets the user post a new top-level comment
 * on it. initView fills the header from the serialized Dynamic extra, attaches the adapter and
 * runs the first initComments. initSend posts the typed text, and when the server answers with
 * code 200 it calls initComments again so the list is rebuilt. mDatas is the list that
 * HomeDynamicCommentAdapter also holds, so every load clears and refills that same list instead of
 * replacing it.
 */
package com.obmetec.view.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.view.find.adapter.HomeDynamicCommentAdapter;
import com.obmetec.view.find.bean.Dynamic;
import com.obmetec.view.find.bean.DynamicComment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一条动态的全部评论：extras dynamic_id、Dynamic（序列化的动态）；底部输入框评论该动态
 */
public class DynamicAllCommentActivity extends BaseActivity {
    /**
     * Read once from the "dynamic_id" extra and used in both the list URL and the post body; if
     * the extra is absent, string concatenation puts the text "null" into the path.
     */
    private String dynamic_id;
    /**
     * Final and handed to the adapter in initView, so clear and add here always change the
     * adapter's own data.
     */
    private final List<DynamicComment> mDatas = new ArrayList<>();
    private HomeDynamicCommentAdapter mAdapter;
    private EditText mInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_all_comment;
    }

    @Override
    public void initView() {
        dynamic_id = getIntent().getStringExtra("dynamic_id");
        Dynamic dynamic = (Dynamic) getIntent().getSerializableExtra("Dynamic");
        // The header is filled only when the Dynamic extra is present; otherwise the layout's
        // default texts and image stay.
        if (dynamic != null) {
            ((TextView) findViewById(R.id.id_tv_nickname_dac)).setText(dynamic.getNickname());
            ((TextView) findViewById(R.id.id_tv_content_dac)).setText(dynamic.getContent());
            ((TextView) findViewById(R.id.id_tv_time_dac)).setText(dynamic.getAdd_time());
            Glide.with(this).load(dynamic.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                    .into((ImageView) findViewById(R.id.id_iv_avatar_dac));
        }
        mInput = findViewById(R.id.id_et_comment_dac);
        findViewById(R.id.id_ib_back_dac).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_send_dac).setOnClickListener(v -> initSend());
        // The adapter gets dynamic_id as well as the shared mDatas list.
        mAdapter = new HomeDynamicCommentAdapter(0, dynamic_id, mDatas, this);
        ((ListView) findViewById(R.id.id_lv_comment_dac)).setAdapter(mAdapter);
        // Runs last, after mAdapter is assigned, because the response callback calls
        // notifyDataSetChanged on it.
        initComments();
    }

    /** 动态评论列表（评论 type 2） */
    private void initComments() {
        // The 2 in the path is the same comment type that initSend sends as "type"; the whole
        // result arrives as a single page 1.
        FindHttp.get(this, RequestPath.SERVER_PATH, "/v1/comments/index/2/" + dynamic_id + "?is_limit=0&page=1", json -> {
            JSONObject data = json.optJSONObject("data");
            JSONArray array = data == null ? null : data.optJSONArray("comment");
            // The list is cleared only inside the callback, so a reload after posting replaces the
            // old rows rather than appending duplicates, and a request that never answers leaves
            // the old rows in place.
            mDatas.clear();
            // A missing data object or comment array ends the loop at once, leaving an empty list
            // and showing the blank page.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject commentJson = array.getJSONObject(i);
                DynamicComment comment = new DynamicComment();
                // getString requires nickname, avatar, son_count, user_id, id and content; is_del
                // and last_user use optString and become an empty string when absent.
                comment.setComment_nickname(commentJson.getString("nickname"));
                comment.setComment_avatar(commentJson.getString("avatar"));
                comment.setComment_son_count(commentJson.getString("son_count"));
                comment.setComment_user_id(commentJson.getString("user_id"));
                comment.setComment_id(commentJson.getString("id"));
                comment.setComment_content(commentJson.getString("content"));
                comment.setComment_is_del(commentJson.optString("is_del"));
                comment.setComment_last_user(commentJson.optString("last_user"));
                // Every comment loaded here gets "0" and empty strings for the current-comment
                // fields.
                comment.setComment_is_current_comment("0");
                comment.setComment_current_name("");
                comment.setComment_current_content("");
                mDatas.add(comment);
            }
            mAdapter.notifyDataSetChanged();
            // The blank-page view is visible exactly when no comment was parsed.
            findViewById(R.id.id_utils_blank_page).setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
        }, null);
    }

    private void initSend() {
        String content = mInput.getText().toString().trim();
        // Empty or whitespace-only input is ignored without any message.
        if (TextUtils.isEmpty(content)) return;
        // A user who is not logged in is sent to one-key login, tagged with this class's simple
        // name; nothing is posted and the typed text stays in the box.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            return;
        }
        // Body of a top-level comment: type and client_type are fixed "2", and unlike a reply no
        // to_comment_id or to_uid is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "2");
        map.put("content", content);
        map.put("dynamic_id", dynamic_id);
        map.put("client_type", "2");
        FindHttp.post(this, RequestPath.SERVER_PATH, "/v1/ucentor/comments", map, json -> {
            // Only code 200 counts as success; optInt gives 0 when code is missing, so that case
            // shows the failure toast.
            boolean ok = json.optInt("code") == 200;
            ToastUtil.showCustomToast(this, ok ? "评论成功" : "评论失败", getResources().getColor(ok ? R.color.toast_color_correct : R.color.toast_color_error));
            if (!ok) return;
            // On success the input is cleared, the keyboard is hidden and the full list is fetched
            // again so the new comment appears.
            mInput.setText("");
            AppUtils.hideInput(this);
            initComments();
        }, null);
    }
}
