/*
 * Lists the payment records of a batch order, one row per BatchOrderDetail, each with amount, time
 * and payment method. The list from the constructor is held as is. The caller owns its contents
 * and must notify the adapter after changing it, since getItemCount and binding read it directly.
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
import com.obmetec.view.personal.bean.BatchOrderDetail;

import java.util.List;

/**
 * 支付明细
 */
public class BatchDetailsAdapter extends RecyclerView.Adapter<BatchDetailsAdapter.MyViewHolder> {
    private final List<BatchOrderDetail> mData;
    private final LayoutInflater mInflater;

    public BatchDetailsAdapter(Context context, List<BatchOrderDetail> details) {
        mData = details;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_batch_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String price = mData.get(position).getPrice();
        String pay_method = mData.get(position).getPay_method();
        String payment_at = mData.get(position).getPayment_at();
        // The price string is shown verbatim after the yen sign, e.g. "99.00" becomes ¥99.00. No
        // number formatting is applied, and a null price shows as ¥null.
        holder.id_tv_payment_price.setText("¥" + price);
        holder.id_tv_payment_time.setText(payment_at);
        holder.id_tv_payment_mode.setText(pay_method);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView id_tv_payment_time;
        private final TextView id_tv_payment_price;
        private final TextView id_tv_payment_mode;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            id_tv_payment_time = itemView.findViewById(R.id.id_tv_payment_time);
            id_tv_payment_price = itemView.findViewById(R.id.id_tv_payment_price);
            id_tv_payment_mode = itemView.findViewById(R.id.id_tv_payment_mode);
        }
    }
}
