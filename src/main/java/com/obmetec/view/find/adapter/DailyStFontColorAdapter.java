/*
 * Shows a palette of color swatches, one per color int in the list, and marks one selected swatch.
 * selectedPosition holds the mark: it is 0 by default, and -1 means none. clearSelection sets it
 * without redrawing. Taps are reported through OnItemClickListener with the position from the last
 * bind.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;

import java.util.List;

public class DailyStFontColorAdapter extends RecyclerView.Adapter<DailyStFontColorAdapter.MyViewHolder> {
    private Context mContext;

    //创建填充器
    private LayoutInflater mInflater;

    //数据源
    private List<Integer> mDatas;

    /**
     * This starts at 0, so the first swatch is marked until it is changed. The caller must notify
     * the adapter after clearSelection for the mark to move.
     */
    public int selectedPosition = 0;//选中的位置

    public DailyStFontColorAdapter( Context context, List<Integer> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    //定义接口监听
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //提供接口监听器给外部调用
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    @Override
    public DailyStFontColorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_daily_st_font_color, parent, false);
        return new MyViewHolder(view);
    }

    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(final DailyStFontColorAdapter.MyViewHolder holder, final int position) {
        int colorInt = mDatas.get(position);
        // Each entry is a color value, not a resource id, because it goes straight to
        // setBackgroundColor.
        holder.id_view_color_fc.setBackgroundColor(colorInt);

        // Visibility is set in every branch so reused holders drop an old mark. Both -1 and any
        // index other than this row's hide it.
        if (selectedPosition == -1) {
            holder.id_view_color_selected_fc.setVisibility(View.GONE);
        } else if (selectedPosition == position) {
            holder.id_view_color_selected_fc.setVisibility(View.VISIBLE);
        } else {
            holder.id_view_color_selected_fc.setVisibility(View.GONE);
        }

        // The position is captured at bind time. Rows bound before a listener is set keep no click
        // handler until they are bound again.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.itemView, position));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        View id_view_color_fc;
        View id_view_color_selected_fc;

        public MyViewHolder(View view) {
            super(view);
            id_view_color_fc = itemView.findViewById(R.id.id_view_color_fc);
            id_view_color_selected_fc = itemView.findViewById(R.id.id_view_color_selected_fc);
        }
    }

}
