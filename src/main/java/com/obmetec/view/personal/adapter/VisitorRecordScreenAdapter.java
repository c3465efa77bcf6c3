/*
 * Backs the visitor-record filter list, where each row shows one name. The row at selectedPosition
 * gets the selected background and blue text, and every other row gets the unselected style. Row
 * clicks go to the optional OnItemClickLitener together with the holder's current layout position.
 * clearSelection only stores the index, so the highlight changes only when rows are bound again.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.VisitorRecordScreen;

import java.util.List;

/**
 * 个人中心-谁看过我筛选适配器
 */
public class VisitorRecordScreenAdapter extends RecyclerView.Adapter<VisitorRecordScreenAdapter.MyViewHolder> {
    private List<VisitorRecordScreen> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Keeps the caller's list and reads its size and items on each call.
     */
    public VisitorRecordScreenAdapter(Context context, List<VisitorRecordScreen> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Should be set before rows are bound, because onBindViewHolder attaches click handlers only
     * while a listener exists.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_visitor_record_screen, parent, false));
    }

    /**
     * Index of the highlighted row, starting at the first row. Because it is public, callers can
     * also set it directly.
     */
    public int selectedPosition = 0;
    /**
     * Despite its name, this sets the selection to position and triggers no refresh by itself.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        String name = mDatas.get(position).getName();
        holder.id_tv_name_vrs.setText(name);

        // 设置是否选中
        if(selectedPosition == position){
            holder.id_tv_name_vrs.setBackgroundResource(R.drawable.vrs_selection_bg_shape);
            holder.id_tv_name_vrs.setTextColor(mContext.getResources().getColor(R.color.blue576A9A));
        }else{
            holder.id_tv_name_vrs.setBackgroundResource(R.drawable.vrs_no_selection_bg_shape);
            holder.id_tv_name_vrs.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the layout position when the click happens rather than the bind-time
                    // position, so a row that has moved reports its current index.
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null.
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_name_vrs;
        public MyViewHolder(View view) {
            super(view);
            id_tv_name_vrs = (TextView) itemView.findViewById(R.id.id_tv_name_vrs);
        }
    }
}
