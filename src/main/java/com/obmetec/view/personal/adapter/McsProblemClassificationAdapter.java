/*
 * Lists customer-service problem categories by title and reports taps through an optional
 * OnItemClickListener. onBindViewHolder fills each row from the McsMenus list it holds. It shows
 * the line view only on the first row. It attaches a click handler only when a listener is already
 * set. Rows bound before setOnItemClickListener is called get no handler until they are bound
 * again.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.McsMenus;

import java.util.List;

public class McsProblemClassificationAdapter extends RecyclerView.Adapter<McsProblemClassificationAdapter.MyViewHolder> {
    private final Context mContext;
    /**
     * This is the list given to the constructor, so the item count and binding follow its current
     * contents.
     */
    private final List<McsMenus> mDatas;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public McsProblemClassificationAdapter(Context mContext, List<McsMenus> mdata) {
        this.mContext = mContext;
        this.mDatas = mdata;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cs_problem_classification, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        McsMenus mcsMenus = mDatas.get(position);
        String title = mcsMenus.getTitle();

        holder.id_tv_title_cspc.setText(title);
        // Both branches set visibility, so a recycled holder that once showed position 0 hides the
        // line elsewhere. In a list of four, only the first row shows it.
        if (position == 0) {
            holder.id_view_one_line_cspc.setVisibility(View.VISIBLE);
        } else {
            holder.id_view_one_line_cspc.setVisibility(View.GONE);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {

                // 这里利用回调来给RecyclerView设置点击事件
                int pos = holder.getLayoutPosition();

                // The position is read when the tap happens, not when the row was bound, so it
                // gives the row's current layout position.
                mOnItemClickListener.onItemClick(holder.itemView, pos);

            });

        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        // 问题分类名
        private final TextView id_tv_title_cspc;
        // 底部横线
        private final View id_view_one_line_cspc;


        public MyViewHolder(View view) {
            super(view);

            //问题分类名
            id_tv_title_cspc = itemView.findViewById(R.id.id_tv_title_cspc);
            //底部横线
            id_view_one_line_cspc = itemView.findViewById(R.id.id_view_one_line_cspc);


        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
