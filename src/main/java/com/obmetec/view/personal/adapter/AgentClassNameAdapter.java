/*
 * Shows a list of category names with one highlighted as selected, a divider under every row
 * except the last, and taps reported to an optional listener. selectedPosition starts from the
 * constructor and is changed only by clearSelection. Each bind compares it with the row's position
 * to pick the text colour.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.AgentClassName;

import java.util.List;

/**
 * <b>功能描述:</b>代理分类名字 adapter <br>
 */
public class AgentClassNameAdapter extends RecyclerView.Adapter<AgentClassNameAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<AgentClassName> mDatas;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Index of the highlighted row; a value outside the list, such as -1, highlights none.
     */
    private int selectedPosition; // 选中的位置

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public AgentClassNameAdapter(Context context, List<AgentClassName> datats, int position) {
        this.mDatas = datats;
        this.mContext = context;
        selectedPosition = position;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_mechanisms_events_name, parent, false));
    }

    /**
     * Only stores the new index; rows on screen keep their old colour until they are bound again,
     * for example after a notify call on this adapter.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Both branches set a colour because holders are reused: a row that was once selected must
        // be set back to black.
        if (selectedPosition == position) { // 当前位置是选中的位置，改变颜色
            holder.id_tv_events_name.setTextColor(mContext.getResources().getColor(R.color.blue576A9A));
        } else {
            holder.id_tv_events_name.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        String name = mDatas.get(position).getName();
        holder.id_tv_events_name.setText(name);

        // With 4 names, only position 3 hides its divider, so the list ends without a line.
        if (mDatas.size() == position + 1) {
            holder.id_view_events_name_line.setVisibility(View.GONE);
        } else {
            holder.id_view_events_name_line.setVisibility(View.VISIBLE);
        }

        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read when tapped, so it matches the row's current place rather
                    // than its place at bind time.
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
        private TextView id_tv_events_name;//名字
        private View id_view_events_name_line;//分割线

        public MyViewHolder(View itemView) {
            super(itemView);
            id_tv_events_name = itemView.findViewById(R.id.id_tv_events_name);
            id_view_events_name_line = itemView.findViewById(R.id.id_view_events_name_line);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
