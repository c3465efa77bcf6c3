/*
 * Binds a list of WalletScreening items to a RecyclerView, with one inflated label row per item.
 * Each row holds two TextViews that show the same title, and only one of them is visible, chosen
 * by the item's checked flag. A row click goes to an optional OnItemClickListener, along with the
 * row's current layout position. The adapter never changes the checked flag itself, so callers
 * must update the list and notify the adapter to redraw.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.WalletScreening;

import java.util.List;

public class WalletScreeningAdapter extends RecyclerView.Adapter<WalletScreeningAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so the list's size and contents at bind time drive both
     * getItemCount and onBindViewHolder.
     */
    private List<WalletScreening> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private WalletScreeningAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Call this before rows are bound: a row bound while the listener is null gets no click
     * handler until it is bound again.
     */
    public void setOnItemClickListener(WalletScreeningAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public WalletScreeningAdapter(Context context, List<WalletScreening> listData) {
        this.mData = listData;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public WalletScreeningAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WalletScreeningAdapter.MyViewHolder(mInflater.inflate(R.layout.screen_customer_label_tv_view, parent, false));
    }

    @Override
    public void onBindViewHolder(WalletScreeningAdapter.MyViewHolder holder, int position) {

        // Both views get the same title, so the selected state changes only through which one is
        // visible.
        holder.id_tv_label_name_unchecked_scl.setText(mData.get(position).getTitle());
        holder.id_tv_label_name_selected_scl.setText(mData.get(position).getTitle());
        // The branches set both visibilities every time because holders are recycled, and a view
        // left VISIBLE from an earlier item would otherwise stay shown.
        if (mData.get(position).isChecked()) {
            holder.id_tv_label_name_selected_scl.setVisibility(View.VISIBLE);
            holder.id_tv_label_name_unchecked_scl.setVisibility(View.GONE);
        } else {
            holder.id_tv_label_name_selected_scl.setVisibility(View.GONE);
            holder.id_tv_label_name_unchecked_scl.setVisibility(View.VISIBLE);

        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the click happens rather than captured at bind time,
                // so it stays current after items move without a rebind.
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
            });

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_label_name_unchecked_scl;//未选中的
        private TextView id_tv_label_name_selected_scl;//选中的

        public MyViewHolder(View item) {
            super(item);
            id_tv_label_name_unchecked_scl = (TextView) item.findViewById(R.id.id_tv_label_name_unchecked_scl);
            id_tv_label_name_selected_scl = (TextView) item.findViewById(R.id.id_tv_label_name_selected_scl);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
