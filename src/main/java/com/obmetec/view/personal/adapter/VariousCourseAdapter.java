/*
 * Lists VipFreeList entries as a title plus a small kind label, and routes each tap to a screen
 * chosen by the entry's type string. Binding maps the type to the label text. The click handler
 * maps the same captured type to a code from 0 to 3, which picks the destination: a personal home
 * page, an event page, a task opened through AppUtils, or a topic page.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.TopicDetailsActivity;
import com.obmetec.view.find.bean.VipFreeList;

import java.util.List;

public class VariousCourseAdapter extends RecyclerView.Adapter<VariousCourseAdapter.MyViewHolder> {

    /**
     * Stored as passed and read on every bind and again inside each click handler.
     */
    private List<VipFreeList> mDatas;
    private Context mContext;

    public VariousCourseAdapter(Context context, List<VipFreeList> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public VariousCourseAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VariousCourseAdapter.MyViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_emulate_course, parent, false));
    }

    @Override
    public void onBindViewHolder(VariousCourseAdapter.MyViewHolder holder, int position) {
        String nickname = mDatas.get(position).getNickname();

        holder.id_tv_course_title.setText(nickname);

        String type = mDatas.get(position).getType();
        // "column" rows show no label. "activity", "task" and "appoint" each set their own label
        // text and make the label visible.
        if (type.equals("column")) {
            holder.id_tv_course_type.setVisibility(View.GONE);
        } else {
            switch (type) {
                case "activity":
                    holder.id_tv_course_type.setText("活动");
                    break;
                case "task":
                    holder.id_tv_course_type.setText("打卡");
                    break;
                case "appoint":
                    holder.id_tv_course_type.setText("约见");
                    break;
            }
            holder.id_tv_course_type.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types outside the four known strings stay at -1, so the tap does nothing.
                // Example: "appoint" maps to 3, which opens the topic screen with foreign_id as
                // appoint_id, the entry id as topic_id and type "svip".
                int type1 = -1;
                switch (type) {
                    case "column":
                        type1 = 0;
                        break;
                    case "activity":
                        type1 = 1;
                        break;
                    case "task":
                        type1 = 2;
                        break;
                    case "appoint":
                        type1 = 3;
                        break;
                }
                switch (type1) {
                    case 0:
                        // Opens the personal home page for the entry's teacher_id.
                        String uid = mDatas.get(position).getTeacher_id();
                        Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                        intent.putExtra("uid", uid);
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        String activity_id = mDatas.get(position).getActivity_id();
                        Intent intent1 = new Intent(mContext, EventsHomeDetailsActivity.class);
                        // Sends a fixed source tag along with the activity id.
                        intent1.putExtra("source", "give_mechanism_vip");
                        intent1.putExtra("activityId", activity_id);
                        mContext.startActivity(intent1);
                        break;
                    case 2:
                        // Hands the entry id to AppUtils.initTaskInfo, which opens the task.
                        String id = mDatas.get(position).getId();
                        AppUtils.initTaskInfo(mContext, id);
                        break;
                    case 3:
                        String foreign_id = mDatas.get(position).getForeign_id();
                        String id1 = mDatas.get(position).getId();
                        Intent intent2 = new Intent(mContext, TopicDetailsActivity.class);
                        intent2.putExtra("appoint_id", foreign_id);
                        intent2.putExtra("topic_id", id1);
                        intent2.putExtra("type", "svip");
                        mContext.startActivity(intent2);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the label and title views, looked up once when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_course_type, id_tv_course_title;

        public MyViewHolder(View view) {
            super(view);
            id_tv_course_type = view.findViewById(R.id.id_tv_course_type);
            id_tv_course_title = view.findViewById(R.id.id_tv_course_title);
        }
    }
}
