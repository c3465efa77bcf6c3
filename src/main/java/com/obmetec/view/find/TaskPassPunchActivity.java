/*
 * Detail screen for a pass-through task, built entirely on TaskDetailBaseActivity. It supplies its
 * layout and passes its views to initTask. taskType returns 2, the same code TaskPosterActivity's
 * task_type uses for this kind of task. initTaskShare only forwards to the inherited share().
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.shadowlib.MyShadowLayout;

/**
 * 闯关任务详情（extra task_id）
 */
public class TaskPassPunchActivity extends TaskDetailBaseActivity {

    // bound by TaskPassPunchActivity_ViewBinding
    RefreshRecyclerView id_rrv_classmate_break_through;
    TextView id_tv_task_button_bt, id_tv_break_through_title_bt;
    MyShadowLayout id_sl_task_poster;
    EditText id_tv_reply_comment_tp;
    LinearLayout id_ll_reply_comment_tp;
    ImageButton id_ib_back_bt, id_ib_share_bt;
    View id_utils_blank_page, view_load_task_break_through;
    ImageView id_iv_task_scroll_top, id_iv_task_coupon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_pass_punch;
    }

    @Override
    public void initView() {
        // initTask takes the views by position, so this argument order must match its parameter
        // list.
        initTask(id_rrv_classmate_break_through, id_utils_blank_page, view_load_task_break_through, id_ll_reply_comment_tp, id_tv_reply_comment_tp,
                id_tv_task_button_bt, id_tv_break_through_title_bt, id_sl_task_poster, id_iv_task_coupon, id_iv_task_scroll_top);
    }

    @Override
    int taskType() {
        return 2;
    }

    /**
     * initTaskShare is public and does nothing beyond calling share().
     */
    public void initTaskShare() {
        share();
    }
}
