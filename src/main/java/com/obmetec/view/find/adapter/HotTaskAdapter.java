/*
 * Binds HomePageList entries as task cards in a RecyclerView. Each card shows a resized cover, the
 * title, student and submission counts, and a days label. The days label appears only for type
 * "1". A tap first checks for a stored login token, and without one it starts the one-key login
 * flow. With a token, type "1" opens TaskClockActivity and type "2" opens TaskPassPunchActivity.
 * Each gets the task id and the flags from AppUtils.isPipIntentMode.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.XlzApplication;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.TaskClockActivity;
import com.obmetec.view.find.TaskPassPunchActivity;
import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

public class HotTaskAdapter extends RecyclerView.Adapter<HotTaskAdapter.ViewHolder> {

    private List<HomePageList> mData;
    private Context mContext;
    private Activity mActivity;

    /**
     * Package-private; the Activity is kept separately because the login flow requires one.
     */
    HotTaskAdapter(List<HomePageList> list, Context context, Activity activity) {
        this.mData = list;
        this.mContext = context;
        this.mActivity = activity;
    }

    @Override
    public HotTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotTaskAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_find_task, parent, false));
    }

    @Override
    public void onBindViewHolder(HotTaskAdapter.ViewHolder holder, int position) {
        String title = mData.get(position).getTitle();
        String cover = mData.get(position).getCover();
        String user_num = mData.get(position).getUser_num();
        String list_num = mData.get(position).getList_num();
        String days = mData.get(position).getDays();
        String type = mData.get(position).getType();

        // override(160, 224) asks Glide to decode the cover at 160×224 pixels rather than its full
        // size.
        Glide.with(mContext).load(cover).apply(new RequestOptions().override(160, 224)
                .placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_cover_ft);
        holder.id_tv_title_ft.setText(title);
        // For example, user_num "30" and list_num "120" display as "学生人数30  |  提交作业数120".
        holder.id_tv_num_ft.setText("学生人数" + user_num + "  |  提交作业数" + list_num);
        // The days label shows only for type "1" with non-empty days; a null or empty type, any
        // other type, or empty days all hide it.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                if (TextUtils.isEmpty(days)) {
                    holder.id_tv_days_ft.setVisibility(View.GONE);
                } else {
                    holder.id_tv_days_ft.setVisibility(View.VISIBLE);
                    holder.id_tv_days_ft.setText(days);
                }
            } else {
                holder.id_tv_days_ft.setVisibility(View.GONE);
            }
        } else {
            holder.id_tv_days_ft.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> {
            // The token is read at click time, not at bind time, so a login completed after the
            // list was shown applies without rebinding.
            String authorization_token = SharedPreferencesUtil.getToken(XlzApplication.getInstance(), true);
            if (TextUtils.isEmpty(authorization_token)) {
                // An empty or missing token sends the user to one-key login with an empty second
                // argument instead of opening the task.
                AppUtils.initOneKeyLogin(mActivity, "");
            } else {
                String task_id = mData.get(position).getId();
                // A null type is switched on as empty, since a switch on a null String throws
                // NullPointerException. Only "1" and "2" open a screen; other types do nothing.
                switch (type == null ? "" : type) {
                    case "1":
                        Intent intent = new Intent(mContext, TaskClockActivity.class);
                        intent.putExtra("task_id", task_id);
                        // Both task screens get the same extra intent flags from
                        // AppUtils.isPipIntentMode.
                        intent.addFlags(AppUtils.isPipIntentMode());
                        mContext.startActivity(intent);
                        break;
                    case "2":
                        Intent intent2 = new Intent(mContext, TaskPassPunchActivity.class);
                        intent2.putExtra("task_id", task_id);
                        intent2.addFlags(AppUtils.isPipIntentMode());
                        mContext.startActivity(intent2);
                        break;
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the four card views, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView id_riv_cover_ft;
        private TextView id_tv_title_ft;
        private TextView id_tv_num_ft;
        private TextView id_tv_days_ft;

        public ViewHolder(View view) {
            super(view);
            id_riv_cover_ft = view.findViewById(R.id.id_riv_cover_ft);
            id_tv_title_ft = view.findViewById(R.id.id_tv_title_ft);
            id_tv_num_ft = view.findViewById(R.id.id_tv_num_ft);
            id_tv_days_ft = view.findViewById(R.id.id_tv_days_ft);
        }
    }
}
