/*
 * Binds purchased packages into a RecyclerView, with a cover, a title, optional info text, an
 * evaluation button and a contact button. Tapping a row opens MySetMealActivity, and tapping the
 * evaluation button opens EvaluationPageActivity; both pass the package p_id under "id". The
 * contact button's menu entries are rebuilt on every bind from the item's ContactPerson. On click
 * they go to the hosting PurchasePackageActivity's showMorePopup, so the popup appears only when
 * the adapter's Context is that activity.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.personal.EvaluationPageActivity;
import com.obmetec.view.personal.MySetMealActivity;
import com.obmetec.view.personal.PurchasePackageActivity;
import com.obmetec.view.personal.bean.FunctionButtonData;
import com.obmetec.view.personal.bean.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐
 */
public class PurchasePackageAdapter extends RecyclerView.Adapter<PurchasePackageAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private List<Purchase> mData;
    private Context mContext;

    public PurchasePackageAdapter(Context context, List<Purchase> data) {
        mData = data;
        mContext= context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so its layout params apply, with attachToRoot
        // false because RecyclerView attaches the row itself.
        return new MyViewHolder(mInflater.inflate(R.layout.item_purchase_package_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String cover = mData.get(position).getCover();
        String title = mData.get(position).getTitle();
        String info = mData.get(position).getInfo();
        String comment_num = mData.get(position).getComment_num();

        // The cover is fetched with disk caching off, and the placeholder shows while it loads.
        Glide.with(mContext).load(cover)
                .apply(new RequestOptions().placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.id_riv_purchase_cover);

        holder.id_tv_purchase_title.setText(title);

        // A null or empty info hides the content line; any other value shows it.
        if (!TextUtils.isEmpty(info)) {
            holder.id_tv_purchase_content.setVisibility(View.VISIBLE);
            holder.id_tv_purchase_content.setText(info);
        }else {
            holder.id_tv_purchase_content.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(comment_num)) {
            holder.id_tv_leave_evaluate.setVisibility(View.VISIBLE);
            // The value "1" shows "查看评价"; any other non-empty value shows "去评价". An empty or null
            // comment_num hides the button.
            if (comment_num.equals("1")) {
                holder.id_tv_leave_evaluate.setText("查看评价");
            }else {
                holder.id_tv_leave_evaluate.setText("去评价");
            }
        } else {
            holder.id_tv_leave_evaluate.setVisibility(View.GONE);
        }

        // This listener and the next replace those from the holder's previous bind, so a recycled
        // row opens the package it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MySetMealActivity.class);
                intent.putExtra("id", mData.get(position).getP_id());
                mContext.startActivity(intent);
            }
        });

        holder.id_tv_leave_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EvaluationPageActivity.class);
                intent.putExtra("id", mData.get(position).getP_id());
                mContext.startActivity(intent);
            }
        });

        // Entry types go 1 for official support, 2 for the student group and 3 for the referrer's
        // WeChat, added in that order. The popup later receives this list.
        List<FunctionButtonData> dataList = new ArrayList<>();
        if (mData.get(position).getContactPerson() != null) {
            if (mData.get(position).getContactPerson().getMechanism_status() == 1) {
                String mechanism_wechat_number = mData.get(position).getContactPerson().getMechanism_wechat_number();
                String mechanism_mobile = mData.get(position).getContactPerson().getMechanism_mobile();
                String mechanism_qrcode = mData.get(position).getContactPerson().getMechanism_qrcode();
                // Official support is listed only when mechanism_status is 1 and at least one of
                // the WeChat number, mobile or QR code is non-empty.
                if (!TextUtils.isEmpty(mechanism_wechat_number) || !TextUtils.isEmpty(mechanism_mobile) || !TextUtils.isEmpty(mechanism_qrcode)) {
                    FunctionButtonData functionButtonData = new FunctionButtonData();
                    functionButtonData.setTitle("官方客服");
                    functionButtonData.setType(1);
                    dataList.add(functionButtonData);
                }
            }

            // The student group is listed when wechat_group_status is 1 and it has a name or a QR
            // code.
            if (mData.get(position).getContactPerson().getWechat_group_status() == 1) {
                String wechat_group_name = mData.get(position).getContactPerson().getWechat_group_name();
                String wechat_group_qrcode = mData.get(position).getContactPerson().getWechat_group_qrcode();
                if (!TextUtils.isEmpty(wechat_group_name) || !TextUtils.isEmpty(wechat_group_qrcode)) {
                    FunctionButtonData functionButtonData = new FunctionButtonData();
                    functionButtonData.setTitle("学员群");
                    functionButtonData.setType(2);
                    dataList.add(functionButtonData);
                }
            }

            // The referrer entry is listed when share_status is 1 and it has a WeChat number or a
            // QR code.
            if (mData.get(position).getContactPerson().getShare_status() == 1) {
                String share_wechat_number = mData.get(position).getContactPerson().getShare_wechat_number();
                String share_wechat_qrcode = mData.get(position).getContactPerson().getShare_wechat_qrcode();
                if (!TextUtils.isEmpty(share_wechat_number) || !TextUtils.isEmpty(share_wechat_qrcode)) {
                    FunctionButtonData functionButtonData = new FunctionButtonData();
                    functionButtonData.setTitle("推荐人微信");
                    functionButtonData.setType(3);
                    dataList.add(functionButtonData);
                }
            }

            // With no entries the contact button is hidden; this branch leaves the separator line
            // untouched.
            if (dataList.size() == 0) {
                holder.id_tv_contact_customer.setVisibility(View.GONE);
            } else {

                holder.id_tv_contact_customer.setVisibility(View.VISIBLE);
                // The separator line shows only on the last row. For example, with 3 packages only
                // position 2 shows it.
                if (position == mData.size() - 1) {
                    holder.id_view_package_line.setVisibility(View.VISIBLE);
                }else {
                    holder.id_view_package_line.setVisibility(View.GONE);
                }
            }
        } else {
            // With no ContactPerson, both the contact button and the separator line are hidden.
            holder.id_tv_contact_customer.setVisibility(View.GONE);
            holder.id_view_package_line.setVisibility(View.GONE);
        }

        // This click does nothing unless mContext is a PurchasePackageActivity.
        holder.id_tv_contact_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof PurchasePackageActivity) {
                    ((PurchasePackageActivity) mContext).showMorePopup(dataList, mData.get(position).getContactPerson(), holder.id_tv_contact_customer);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding does not search the
     * view tree again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        RoundImageView id_riv_purchase_cover;
        TextView id_tv_purchase_title;
        TextView id_tv_purchase_content;
        TextView id_tv_check_details;
        TextView id_tv_leave_evaluate;
        TextView id_tv_contact_customer;
        View id_view_package_line;

        public MyViewHolder(View view) {
            super(view);
            id_riv_purchase_cover = itemView.findViewById(R.id.id_riv_purchase_cover);
            id_tv_purchase_title = itemView.findViewById(R.id.id_tv_purchase_title);
            id_tv_purchase_content = itemView.findViewById(R.id.id_tv_purchase_content);
            id_tv_check_details = itemView.findViewById(R.id.id_tv_check_details);
            id_tv_leave_evaluate = itemView.findViewById(R.id.id_tv_leave_evaluate);
            id_tv_contact_customer = itemView.findViewById(R.id.id_tv_contact_customer);
            id_view_package_line = itemView.findViewById(R.id.id_view_package_line);
        }
    }
}
