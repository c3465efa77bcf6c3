/*
 * Lists refund records, each a WalletDetailsEnitiy from the list passed in, and opens
 * WalletOrderDetailActivity for the tapped one. Binding fills remark, amount, time and status. It
 * also installs a click listener that captures that record, so a tap uses the item bound to the
 * row rather than a position looked up later.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.WalletOrderDetailActivity;
import com.obmetec.view.personal.bean.WalletDetailsEnitiy;

import java.util.List;

/**
 * 退款列表适配器：每笔退款的说明、金额、时间，点开进入该笔退款详情
 */
public class RefundListItemAdapter extends RecyclerView.Adapter<RefundListItemAdapter.MyViewHolder> {

    private Context mContext;
    private List<WalletDetailsEnitiy> mData;

    public RefundListItemAdapter(Context context, List<WalletDetailsEnitiy> data) {
        mContext = context;
        // The list is held by reference; getItemCount reads its size, so a null list throws and
        // changes need a notify call to show.
        mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_refund_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WalletDetailsEnitiy item = mData.get(position);
        holder.id_tv_remark_rl.setText(item.getRemark());
        // The amount always gets a leading "+", e.g. price "30.00" shows "+30.00".
        holder.id_tv_price_rl.setText("+" + item.getPrice());
        holder.id_tv_time_rl.setText(item.getCreate_time());
        // Only "1" means the refund is done; any other status, null included, shows "退款中".
        holder.id_tv_status_rl.setText("1".equals(item.getStatus()) ? "已退款" : "退款中");
        // The detail screen reads a wallet record by "id"; refunds are records of their own.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WalletOrderDetailActivity.class);
            // The record's own id is passed, so the detail screen opens this refund and not the
            // order it came from.
            intent.putExtra("id", item.getId());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id_tv_remark_rl, id_tv_price_rl, id_tv_time_rl, id_tv_status_rl;

        MyViewHolder(View view) {
            super(view);
            id_tv_remark_rl = view.findViewById(R.id.id_tv_remark_rl);
            id_tv_price_rl = view.findViewById(R.id.id_tv_price_rl);
            id_tv_time_rl = view.findViewById(R.id.id_tv_time_rl);
            id_tv_status_rl = view.findViewById(R.id.id_tv_status_rl);
        }
    }
}
