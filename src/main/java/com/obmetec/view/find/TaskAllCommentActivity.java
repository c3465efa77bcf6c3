/*
 * Shows every check-in comment for the task in the task_id extra, page by page, on top of
 * PagedListActivity. This class supplies the request path, a parser that keeps raw JSON rows, and
 * one CommentHolder per row. The rule button opens a rule dialog. mHandler and r are public, so
 * code outside can post r to reload later; onDestroy cancels any post still pending.
 */
package com.obmetec.view.find;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.view.DepositPlayRuleDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡任务的全部打卡内容（extra task_id）；押金规则弹窗（type 3）关闭 2 秒后经 mHandler 运行 r 刷新列表
 */
public class TaskAllCommentActivity extends PagedListActivity<JSONObject> {
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity.
     */
    public final Handler mHandler = new Handler();
    /**
     * Posting r simply calls reload.
     */
    public final Runnable r = this::reload;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_all_comment;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.id_tv_rule_tac).setOnClickListener(v ->
                new DepositPlayRuleDialog(this, "3").builder().setCancelable(true).setCanceledOnTouchOutside(true).show());
    }

    @Override
    String title() {
        return "全部打卡";
    }

    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH_I;
    }

    @Override
    String path(int page, int limit) {
        // task_id is read on every page request. A missing extra puts "null" into the path.
        return "/api/api/task/comment/list/" + getIntent().getStringExtra("task_id") + "?page=" + page + "&limit=" + limit;
    }

    @Override
    List<JSONObject> parse(JSONArray rows) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) list.add(rows.getJSONObject(i));
        return list;
    }

    @Override
    RecyclerAdapter<JSONObject> createAdapter() {
        return new RecyclerAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new CommentHolder(parent);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending posts of r are removed, so a delayed reload cannot run after the screen is
        // destroyed.
        mHandler.removeCallbacks(r);
    }

    private class CommentHolder extends BaseViewHolder<JSONObject> {
        ImageView id_riv_avatar_tac;
        TextView id_tv_nickname_tac, id_tv_content_tac, id_tv_time_tac;

        CommentHolder(ViewGroup parent) {
            super(parent, R.layout.item_task_all_comment);
        }

        @Override
        public void onInitializeView() {
            id_riv_avatar_tac = findViewById(R.id.id_riv_avatar_tac);
            id_tv_nickname_tac = findViewById(R.id.id_tv_nickname_tac);
            id_tv_content_tac = findViewById(R.id.id_tv_content_tac);
            id_tv_time_tac = findViewById(R.id.id_tv_time_tac);
        }

        @Override
        public void setData(JSONObject data) {
            super.setData(data);
            // All fields use optString, so a missing key shows empty text.
            id_tv_nickname_tac.setText(data.optString("nickname"));
            id_tv_content_tac.setText(data.optString("content"));
            id_tv_time_tac.setText(data.optString("created_at"));
            Glide.with(TaskAllCommentActivity.this).load(data.optString("avatar"))
                    .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)).into(id_riv_avatar_tac);
        }
    }
}
