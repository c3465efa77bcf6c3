/*
 * Binds a list of BankCardList entries to rows that show the bank logo and the bank name with the
 * card's last four digits. Taps on a row and on its delete icon go to one OnItemClickLitener. The
 * list passed to the constructor is kept by reference, so getItemCount and binding read whatever
 * it holds at the time. Set the listener before rows are bound, because the row click handler is
 * attached only when a listener already exists.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obmetec.R;
import com.obmetec.view.personal.bean.BankCardList;

import java.util.List;

/**
 * 银行卡列表
 */
public class BankCardListAdapter extends RecyclerView.Adapter<BankCardListAdapter.MyViewHolder> {

    private OnItemClickLitener mOnItemClickLitener;

    private LayoutInflater mInflater;
    private List<BankCardList> mDatas;
    private Context mContext;


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public BankCardListAdapter(Context context, List<BankCardList> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_bankcard_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        String bank_name_card = mDatas.get(position).getBank_card();
        String bank_logo = mDatas.get(position).getBank_thumb();
        String bank_name = mDatas.get(position).getBank_name();
        // Takes the last four characters, e.g. "6222021234567890" gives "7890", shown as
        // name（7890）. A card string shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String bank_card_number = bank_name_card.substring(bank_name_card.length() - 4);
        holder.id_sdv_bank_logo.setImageURI(Uri.parse(bank_logo));
        holder.id_tv_bank_name_card.setText(bank_name + "（" + bank_card_number + "）");

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(view -> {
                // The position is read at click time rather than captured at bind. A value of -1
                // means no position, e.g. while the row is being removed, and it is skipped.
                int pos = holder.getLayoutPosition();
                if (pos != -1) {
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
        // The delete icon reports through onItemLongClick. Unlike the row click, it checks the
        // listener at click time, so it works even if the listener was set after binding.
        holder.id_iv_bank_del.setOnClickListener(view -> {
            int pos = holder.getLayoutPosition();
            if (pos != -1 && mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView id_sdv_bank_logo;
        TextView id_tv_bank_name_card;
        ImageView id_iv_bank_del;

        MyViewHolder(View view) {
            super(view);
            id_sdv_bank_logo = view.findViewById(R.id.id_sdv_bank_logo);
            id_tv_bank_name_card = view.findViewById(R.id.id_tv_bank_name_card);
            id_iv_bank_del = view.findViewById(R.id.id_iv_bank_del);
        }
    }


    //define interface
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
