/*
 * Lists the tasks the user joined; every row is a PurchaseVIPHolder. A row shows an in-progress or
 * ended label, the title and a progress line whose wording depends on the task type. It also has
 * three link areas that open the ranking, job record and certificate screens with the task id.
 * Clicking the row itself passes the task id to AppUtils.initTaskInfo.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.MyTaskJobRecordActivity;
import com.obmetec.view.personal.MyTaskRankingListActivity;
import com.obmetec.view.personal.TaskReceivingCertificateActivity;
import com.obmetec.view.personal.bean.ParticipateInTask;

//参与任务
public class ParticipateInTaskAdapter extends RecyclerAdapter<ParticipateInTask> {
    /**
     * Passed to each holder, which uses it to start screens and read the stored user id.
     */
    private Context mContext;

    public ParticipateInTaskAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<ParticipateInTask> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder and layout.
        return new PurchaseVIPHolder(parent, mContext);
    }

    public static class PurchaseVIPHolder extends BaseViewHolder<ParticipateInTask> {
        Context mContext;
        TextView id_tv_is_join_fat;
        TextView id_tv_title_pit;
        TextView id_tv_sum_day_pit;
        LinearLayout id_ll_task_ranking_list;
        LinearLayout id_ll_task_certificate;
        LinearLayout id_ll_task_record;

        PurchaseVIPHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_participate_in_task);
            this.mContext = context;
        }

        @Override
        public void setData(final ParticipateInTask data) {
            super.setData(data);
            String task_num = data.getTask_num();
            String title = data.getTitle();
            //是否已结束 0进行中
            String is_expired = data.getIs_expired();

            //old_day/count 作业天数   已交task_num次
            String old_day = data.getOld_day();
            String count = data.getCount();

            //任务类型 1修行 2闯关
            String type = data.getType();
            //关卡数
            String barrier_num = data.getBarrier_num();
            //已闯关
            String current_barrier = data.getCurrent_barrier();
            // "0" gives the "进行中" label on the b shape; any other value gives "已结束" on the g
            // shape.
            if (is_expired.equals("0")) {
                //进行中的任务颜色显示和已结束不一样
                id_tv_is_join_fat.setBackgroundResource(R.drawable.participate_task_lable_bg_b_shape);
                id_tv_is_join_fat.setText("进行中");
            } else {
                id_tv_is_join_fat.setBackgroundResource(R.drawable.participate_task_lable_bg_g_shape);
                id_tv_is_join_fat.setText("已结束");
            }

            //标题
            id_tv_title_pit.setText(title);
            // For type "1" with old_day "5", count "21" and task_num "3" the line reads "作业天数:5/21
            // 已交3次". For type "2" with barrier_num "10" and current_barrier "4" it reads "关卡数:10
            // 已闯4关". An empty or other type leaves the text from the previous bind.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1")) {
                    //修
                    id_tv_sum_day_pit.setText("作业天数:" + old_day + "/" + count + "        已交" + task_num + "次");

                }
                if (type.equals("2")) {
                    //闯
                    id_tv_sum_day_pit.setText("关卡数:" + barrier_num + "        已闯" + current_barrier + "关");

                }
            }
            // task_id is read at click time from the record captured by this bind.
            id_ll_task_ranking_list.setOnClickListener(v -> {
                String task_id = data.getTask_id();
                Intent intent = new Intent(mContext, MyTaskRankingListActivity.class);
                intent.putExtra("task_id", task_id);
                mContext.startActivity(intent);
            });
            id_ll_task_record.setOnClickListener(v -> {
                String task_id = data.getTask_id();
                Intent intent = new Intent(mContext, MyTaskJobRecordActivity.class);
                // The record screen receives the logged-in user's id from SharedPreferencesUtil
                // along with the task id.
                intent.putExtra("uid", SharedPreferencesUtil.getUserId(mContext));
                intent.putExtra("task_id", task_id);
                mContext.startActivity(intent);
            });
            id_ll_task_certificate.setOnClickListener(v -> {
                String task_id = data.getTask_id();
                String task_group_id = data.getTask_group_id();
                Intent intent = new Intent(mContext, TaskReceivingCertificateActivity.class);
                // Uses the is_expired read at bind time, so the certificate screen gets the same
                // state the label shows.
                intent.putExtra("is_expired", is_expired);
                intent.putExtra("task_id", task_id);
                intent.putExtra("task_group_id", task_group_id);
                mContext.startActivity(intent);
            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_is_join_fat = (TextView) findViewById(R.id.id_tv_is_join_fat);
            id_tv_title_pit = (TextView) findViewById(R.id.id_tv_title_pit);
            id_tv_sum_day_pit = (TextView) findViewById(R.id.id_tv_sum_day_pit);
            id_ll_task_ranking_list = (LinearLayout) findViewById(R.id.id_ll_task_ranking_list);
            id_ll_task_certificate = (LinearLayout) findViewById(R.id.id_ll_task_certificate);
            id_ll_task_record = (LinearLayout) findViewById(R.id.id_ll_task_record);
        }

        @Override
        public void onItemViewClick(ParticipateInTask data) {
            super.onItemViewClick(data);
            // A click on the row outside the three link areas hands the task id to
            // AppUtils.initTaskInfo.
            String task_id = data.getTask_id();
            AppUtils.initTaskInfo(mContext, task_id);
        }
    }


}
