/*
 * Check-in task detail screen that only holds its bound views. It passes them to
 * TaskDetailBaseActivity.initTask, which does all loading and interaction. taskType returns 1 to
 * select the check-in wording.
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

/**
 * 打卡任务详情（extra task_id）
 */
public class TaskClockActivity extends TaskDetailBaseActivity {

    // bound by TaskClockActivity_ViewBinding
    ImageButton id_ib_back_tc, id_ib_share_tc;
    RefreshRecyclerView id_rrv_classmate_homework;
    View id_utils_blank_page, view_load_task_clock;
    LinearLayout id_ll_reply_comment_tc, id_ll_task_punch_earn;
    EditText id_tv_reply_comment_tc;
    TextView id_tv_task_button_tc, id_tv_task_clock_title_tc;
    ImageView id_iv_task_scroll_top, id_iv_task_coupon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_clock;
    }

    @Override
    public void initView() {
        // The argument order must match initTask: list, blank, loading, reply line, reply edit,
        // button, title, poster entry, coupon, scroll-top. Swapping two Views of similar type
        // still compiles but wires the wrong widgets.
        initTask(id_rrv_classmate_homework, id_utils_blank_page, view_load_task_clock, id_ll_reply_comment_tc, id_tv_reply_comment_tc,
                id_tv_task_button_tc, id_tv_task_clock_title_tc, id_ll_task_punch_earn, id_iv_task_coupon, id_iv_task_scroll_top);
    }

    @Override
    int taskType() {
        // 1 gives the "去打卡" button text and the days count in the header, and is sent on as
        // task_type.
        return 1;
    }

    public void initTaskClockShare() {
        // Nothing happens until the details have loaded, because share returns early while mInfo
        // is null.
        share();
    }
}
