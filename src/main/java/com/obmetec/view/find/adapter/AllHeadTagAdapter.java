/*
 * Lists AllTasksTag names and colours the highlighted row redF75858 and the others gray999999.
 * While tag_id is non-empty the highlight follows the tag id, and once clearSelection has emptied
 * it the highlight follows selectedPosition. Taps go to an OnItemClickListener, which must be set
 * before rows are bound because the click handler is attached during binding.
 */
package com.obmetec.view.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
 * 功课-头部分类本地-更多
 */
public class AllHeadTagAdapter extends RecyclerView.Adapter<AllHeadTagAdapter.MyViewHolder> {

    private Context mContext;
    private List<AllTasksTag> mData;
    private LayoutInflater mInflater;
    /**
     * Index of the highlighted row once position mode is on; public so callers can read or set it,
     * and it starts at 0.
     */
    public int selectedPosition = 0;
    /**
     * Id of the tag to highlight; while non-empty it takes precedence over selectedPosition.
     */
    private String tag_id;

    public AllHeadTagAdapter(Context context, List<AllTasksTag> bean, String tag_id) {
        this.mData = bean;
        this.tag_id = tag_id;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public AllHeadTagAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_all_head_tag, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Switches to position mode: after clearSelection(2) the third row is highlighted whatever
     * tag_id was. The adapter does not refresh itself, so the caller has to notify it before the
     * colours change.
     */
    public void clearSelection(int se) {
        tag_id = "";
        selectedPosition = se;
    }

    @Override
    public void onBindViewHolder(@NonNull AllHeadTagAdapter.MyViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        String name = mData.get(position).getName();
        viewHolder.id_tv_title_aht.setText(name);
        if (!TextUtils.isEmpty(tag_id)) {
            // Example: with tag_id "7" only the row whose id equals "7" turns red, even if
            // selectedPosition points elsewhere; if no id matches, every row stays gray.
            if (mData.get(position).getId().equals(tag_id)) {
                viewHolder.id_tv_title_aht.setTextColor(mContext.getResources().getColor(R.color.redF75858));
            } else {
                viewHolder.id_tv_title_aht.setTextColor(mContext.getResources().getColor(R.color.gray999999));
            }
        } else {
            if (selectedPosition == position) {
                viewHolder.id_tv_title_aht.setTextColor(mContext.getResources().getColor(R.color.redF75858));
            } else {
                viewHolder.id_tv_title_aht.setTextColor(mContext.getResources().getColor(R.color.gray999999));
            }
        }
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            viewHolder.itemView.setOnClickListener(view -> {
                // The position is read when the tap happens, so it is the row's current layout
                // position rather than the one it was bound at.
                int position1 = viewHolder.getLayoutPosition();
                mOnItemClickListener.onItemClick(viewHolder.itemView, position1);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_title_aht;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_tv_title_aht = (TextView) itemView.findViewById(R.id.id_tv_title_aht);

        }
    }
}
