/*
 * Lists service question titles and forwards row taps to an optional OnItemClickListener. Each row
 * shows the title of the ServiceQuestion at its position. During binding, a click handler is
 * attached only if a listener was set before. That handler reports the holder's layout position at
 * the time of the tap.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.ServiceQuestion;

import java.util.List;

public class MesQAAnswerDetailsAdapter extends RecyclerView.Adapter<MesQAAnswerDetailsAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * This is the list given to the constructor, so changes to that list show up once the adapter
     * is notified.
     */
    private final List<ServiceQuestion> mData;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public MesQAAnswerDetailsAdapter(Context mContext, List<ServiceQuestion> mdata) {
        this.mData = mdata;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mes_qa_answer_details, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ServiceQuestion serviceQuestion = mData.get(position);
        String title = serviceQuestion.getTitle();
        holder.id_tv_title_mes_qad.setText(title);
        //设置点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                // 这里利用回调来给RecyclerView设置点击事件
                int pos = holder.getLayoutPosition();
                // Passes the whole row view and its current layout position, so the listener can
                // index the same list it gave the adapter.
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        // 标题
        private final TextView id_tv_title_mes_qad;


        public MyViewHolder(View view) {
            super(view);
            id_tv_title_mes_qad = itemView.findViewById(R.id.id_tv_title_mes_qad);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
