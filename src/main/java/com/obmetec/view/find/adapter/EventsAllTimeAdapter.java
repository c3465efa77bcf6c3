/*
 * Lists the stages of an event with the stage number, a time range with an optional city, and an
 * applied/total count, and highlights the row at selectedPosition. Selection is public state that
 * clearSelection sets without a refresh. Taps only report the position through the listener, so
 * moving the highlight needs both a clearSelection call and a rebind from the owner.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.EventsAllTime;

import java.util.List;

/**
 * 活动期数（时间）列表，选中的一期高亮；点击由页面处理（type 1 活动详情，2 选期弹窗）
 */
public class EventsAllTimeAdapter extends RecyclerView.Adapter<EventsAllTimeAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<EventsAllTime> mData;
    /**
     * Index of the highlighted row; -1 highlights none.
     */
    public int selectedPosition = -1;
    private OnItemClickListener mOnItemClickListener;

    public EventsAllTimeAdapter(Context context, List<EventsAllTime> data, int type) {
        this.mContext = context;
        this.mData = data;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Stores the index only; the rows repaint when the adapter is next notified.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_events_all_time, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EventsAllTime item = mData.get(position);
        // Start S, end E and city C give "S - E  C" with two spaces before the city; with no city
        // the text is just "S - E".
        String time = item.getStart_time() + " - " + item.getEnd_time();
        if (!TextUtils.isEmpty(item.getCity())) time += "  " + item.getCity();
        // Shown as "第" plus the stage plus "期".
        holder.id_tv_stage_eat.setText("第" + item.getStage() + "期");
        holder.id_tv_time_eat.setText(time);
        // An empty num or "0" blanks the count. Otherwise apply_num 12 and num "30" show "12/30".
        holder.id_tv_num_eat.setText(TextUtils.isEmpty(item.getNum()) || "0".equals(item.getNum()) ? "" : item.getApply_num() + "/" + item.getNum());
        // The same color goes to both the stage and the time so the whole row reads as selected.
        int color = mContext.getResources().getColor(selectedPosition == position ? R.color.yellowFF7A2E : R.color.color_333333);
        holder.id_tv_stage_eat.setTextColor(color);
        holder.id_tv_time_eat.setTextColor(color);
        // The selected state lets state-list drawables follow the highlight.
        holder.itemView.setSelected(selectedPosition == position);
        holder.itemView.setOnClickListener(v -> {
            // getLayoutPosition is read at tap time, not captured at bind.
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id_tv_stage_eat, id_tv_time_eat, id_tv_num_eat;

        MyViewHolder(View view) {
            super(view);
            id_tv_stage_eat = view.findViewById(R.id.id_tv_stage_eat);
            id_tv_time_eat = view.findViewById(R.id.id_tv_time_eat);
            id_tv_num_eat = view.findViewById(R.id.id_tv_num_eat);
        }
    }
}
