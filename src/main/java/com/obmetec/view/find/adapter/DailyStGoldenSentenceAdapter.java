/*
 * Lists sentence strings in item_daily_st_golden_sentence rows and highlights one selected row by
 * swapping the text's background shape. Selection starts at -1, so no row is highlighted until
 * clearSelection or a direct write sets an index. Taps go to OnItemClickListener with the position
 * captured at bind time.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;

import java.util.List;

public class DailyStGoldenSentenceAdapter extends RecyclerView.Adapter<DailyStGoldenSentenceAdapter.MyViewHolder> {
    private Context mContext;

    //创建填充器
    private LayoutInflater mInflater;

    //数据源
    private List<String> mDatas;

    /**
     * A value of -1 means no highlight. clearSelection only stores the index, so the caller must
     * refresh the adapter for the rows to redraw.
     */
    public int selectedPosition = -1;//选中的位置

    public DailyStGoldenSentenceAdapter( Context context, List<String> datas) {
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
    public DailyStGoldenSentenceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_daily_st_golden_sentence, parent, false);
        return new MyViewHolder(view);
    }

    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(final DailyStGoldenSentenceAdapter.MyViewHolder holder, final int position) {
        String strInfo = mDatas.get(position);

        holder.id_tv_golden_sentence_gc.setText(strInfo);

        // Every branch sets a background so reused rows lose an old highlight. For example, with
        // selectedPosition 2 only row 2 gets the selected shape, and all other rows get the
        // unchecked one.
        if (selectedPosition == -1) {
            holder.id_tv_golden_sentence_gc.setBackgroundResource(R.drawable.daily_st_gs_unchecked_shape);
        } else if (selectedPosition == position) {
            holder.id_tv_golden_sentence_gc.setBackgroundResource(R.drawable.daily_st_gs_selected_shape);
        } else {
            holder.id_tv_golden_sentence_gc.setBackgroundResource(R.drawable.daily_st_gs_unchecked_shape);
        }

        // Rows bound before a listener is set get no click handler until they are bound again.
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

        TextView id_tv_golden_sentence_gc;

        public MyViewHolder(View view) {
            super(view);
            id_tv_golden_sentence_gc = (TextView) itemView.findViewById(R.id.id_tv_golden_sentence_gc);
        }
    }

}
