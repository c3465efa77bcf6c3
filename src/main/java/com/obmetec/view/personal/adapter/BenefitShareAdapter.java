/*
 * Shows welfare items from a list of RelativesBenefit, each with a title, an optional description
 * and a give-away button. Coupons get a scope label instead of their own title. A give-away tap is
 * passed to the hosting BenefitSharingActivity through initBenefitShare, with the item's id. The
 * tap does nothing unless the context given to the constructor is that activity.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.BenefitSharingActivity;
import com.obmetec.view.personal.bean.RelativesBenefit;

import java.util.List;

/**
 * 福利分享
 */
public class BenefitShareAdapter extends RecyclerView.Adapter<BenefitShareAdapter.MyViewHolder> {

    private List<RelativesBenefit> list;
    private Context mContext;

    public BenefitShareAdapter(Context context, List<RelativesBenefit> benefitList) {
        list = benefitList;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(mContext).inflate(R.layout.item_benefit_share, parent, false);
        return new MyViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        String goods_title = list.get(position).getGoods_title();
        String goods_sub_title = list.get(position).getGoods_sub_title();
        String id = list.get(position).getId();
        String goods_type = list.get(position).getGoods_type();
        // For goods_type "coupon", the label depends on product_type: "all", null or empty gives
        // the all-products text, and any other value gives the partial-products text. Every other
        // goods_type shows goods_title.
        if (!TextUtils.isEmpty(goods_type) && goods_type.equals("coupon")) {
            String product_type = list.get(position).getProduct_type();
            if (!TextUtils.isEmpty(product_type) && !product_type.equals("all")) {
                holder.id_tv_welfare_title.setText("部分产品可用");
            } else {
                holder.id_tv_welfare_title.setText("全场通用");
            }
        } else {
            holder.id_tv_welfare_title.setText(goods_title);
        }
        if (!TextUtils.isEmpty(goods_sub_title)) {
            holder.id_tv_welfare_describe.setVisibility(View.VISIBLE);
            holder.id_tv_welfare_describe.setText(goods_sub_title);
        } else {
            // GONE removes the description's space, so rows without a subtitle collapse. Holders
            // are recycled, so the other branch must set VISIBLE again.
            holder.id_tv_welfare_describe.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so the id captured here always matches the item the
        // holder currently shows.
        holder.id_tv_give_away.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof BenefitSharingActivity) {
                    ((BenefitSharingActivity) mContext).initBenefitShare(id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_welfare_title;
        private TextView id_tv_welfare_describe;
        private TextView id_tv_give_away;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_tv_welfare_title = itemView.findViewById(R.id.id_tv_welfare_title);
            id_tv_welfare_describe = itemView.findViewById(R.id.id_tv_welfare_describe);
            id_tv_give_away = itemView.findViewById(R.id.id_tv_give_away);
        }

    }
}
