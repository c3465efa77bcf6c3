/*
 * Lists AllTasksTag names and colours the row at selectedPosition redF75858 and every other row
 * gray999999. A caller sets an OnItemClickLitener before binding to receive taps with the tapped
 * row's position, and moves the highlight with clearSelection. Unlike AllHeadTagAdapter it has no
 * tag id, so the highlight depends only on position.
 */
package com.obmetec.view.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.AllTasksTag;

import java.util.List;

/**
 * 功课-头部分类更多
 */
public class AllHeadTagMoreAdapter extends RecyclerView.Adapter<AllHeadTagMoreAdapter.MyViewHolder> {

    private Context mContext;
    private List<AllTasksTag> mDatas;
    private LayoutInflater mInflater;
    /**
     * Starts at 0, so the first row is highlighted until clearSelection moves the highlight.
     */
    public int selectedPosition = 0;

    public AllHeadTagMoreAdapter(Context context, List<AllTasksTag> bean) {
        this.mDatas = bean;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    //define interface
    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_all_head_tag_more, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Only stores the new index; rows change colour after the caller notifies the adapter and they
     * are bound again.
     */
    public void clearSelection(int se) {
        selectedPosition = se;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String name = mDatas.get(position).getName();
        holder.id_tv_title_aht.setText(name);
        if (selectedPosition == position) {
            holder.id_tv_title_aht.setTextColor(mContext.getResources().getColor(R.color.redF75858));
        } else {
            holder.id_tv_title_aht.setTextColor(mContext.getResources().getColor(R.color.gray999999));
        }
        // The tap handler is attached only if a listener has been set by the time the row binds.
        if (mOnItemClickLitener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(view -> {
                int position1 = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(holder.itemView, position1);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_title_aht;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_tv_title_aht = (TextView) itemView.findViewById(R.id.id_tv_title_aht);
        }
    }
}
