/*
 * Shows a list of custom column names with one highlighted row and reports taps to a listener the
 * caller supplies. The caller marks the highlighted row through clearSelection. Each bind compares
 * that index with the row position to choose green or black text, and a tap reports the holder's
 * current layout position.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.LogUtils;
import com.obmetec.view.subscribe.bean.OthersHome;

import java.util.List;

public class OthersDIyColumnAdapter extends RecyclerView.Adapter<OthersDIyColumnAdapter.MyViewHolder> {

    private Context mContext;//定义上下文对象
    private LayoutInflater mInflater;//定义布局装载器
    private List<OthersHome> mDatas;
    /**
     * Starts at 0, so the first row is highlighted until clearSelection sets another index.
     */
    private int selectedPosition;


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    //构造函数
    public OthersDIyColumnAdapter(Context mContext, List<OthersHome> mData) {
        this.mDatas = mData;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //只是定义Item的View，并没有填充数据（Bind会填充数据）
        return new MyViewHolder(mInflater.inflate(R.layout.item_other_diy_column, parent, false));
    }

    /**
     * Only stores the index; the caller must refresh the adapter, for example with
     * notifyDataSetChanged, before the colours change on screen. An index outside the list leaves
     * every row black.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //设置选中状态
        if (selectedPosition == position) {
            holder.id_tv_diy_name.setTextColor(mContext.getResources().getColor(R.color.Green));
        } else {
            holder.id_tv_diy_name.setTextColor(mContext.getResources().getColor(R.color.black));
        }


        String diy_name = mDatas.get(position).getDiy_name();
        holder.id_tv_diy_name.setText(diy_name);

        LogUtils.e("XIAOMING", "diy_name-----" + diy_name);

        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct if rows have moved since this bind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_diy_name;

        public MyViewHolder(View view) {
            super(view);
            id_tv_diy_name = (TextView) view.findViewById(R.id.id_tv_diy_name);
        }
    }

}
