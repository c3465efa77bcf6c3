/*
 * Lists the user's purchased packages. Each row shows a cover, a title, an optional intro, an
 * evaluation button and a contact-customer view. onBindViewHolder reads the MyCourse at each
 * position, sets the views, and wires two taps that both send the package's p_id under the "id"
 * extra. A tap on the row opens MySetMealActivity, and a tap on the evaluation button opens
 * EvaluationPageActivity. AppUtils.initContactCustomer sets up the contact view, and its last
 * argument is different for the final row only.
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
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.bean.ContactPerson;
import com.obmetec.view.personal.EvaluationPageActivity;
import com.obmetec.view.personal.MySetMealActivity;
import com.obmetec.view.personal.bean.MyCourse;

import java.util.List;

public class MinePackageAdapter  extends RecyclerView.Adapter<MinePackageAdapter.MyViewHolder> {

    /**
     * This is the list given to the constructor, and every lookup during binding and in the click
     * handlers indexes into it.
     */
    private List<MyCourse> mData;
    private Context mContext;
    private LayoutInflater mInflater;

    public MinePackageAdapter(Context context, List<MyCourse> data){
        mData = data;
        mContext = context;
        // Created once from the context and used for every row inflation.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_mine_package_list,
                parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String cover = mData.get(position).getCover();
        String title = mData.get(position).getTitle();
        String info = mData.get(position).getInfo();
        String comment_num = mData.get(position).getComment_num();

        // Covers skip Glide's disk cache and show the placeholder while they load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(cover).apply(options).into(holder.id_riv_purchase_cover);
        holder.id_tv_purchase_title.setText(title);
        // An empty or null info hides the intro. Both branches set visibility because holders are
        // recycled.
        if (!TextUtils.isEmpty(info)){
            holder.id_tv_purchase_content.setVisibility(View.VISIBLE);
            holder.id_tv_purchase_content.setText(info);
        }else{
            holder.id_tv_purchase_content.setVisibility(View.GONE);
        }
        // comment_num sets the button label. Exactly "1" gives "查看评价" (view evaluation), and any
        // other non-empty value such as "0" gives "去评价" (go evaluate). A null or empty value hides
        // the button.
        if (!TextUtils.isEmpty(comment_num)){
            holder.id_tv_leave_evaluate.setVisibility(View.VISIBLE);
            if (comment_num.equals("1")){
                holder.id_tv_leave_evaluate.setText("查看评价");
            }else {
                holder.id_tv_leave_evaluate.setText("去评价");
            }
        }else{
            holder.id_tv_leave_evaluate.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击查看详情
                Intent intent = new Intent(mContext, MySetMealActivity.class);
                // The handler looks up the item by the position passed to this bind call.
                intent.putExtra("id", mData.get(position).getP_id());
                mContext.startActivity(intent);
            }
        });
        holder.id_tv_leave_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去评价/查看评价
                Intent intent = new Intent(mContext, EvaluationPageActivity.class);
                intent.putExtra("id", mData.get(position).getP_id());
                mContext.startActivity(intent);
            }
        });
        ContactPerson contactPerson = mData.get(position).getContactPerson();
        // Only the last row passes 1 as the final argument, and every other row passes 0. With
        // three items, position 2 gets 1, and positions 0 and 1 get 0. The second argument is 1
        // for every row.
        if (mData.size() - 1 == position) {
            AppUtils.initContactCustomer(contactPerson, 1, holder.id_tv_contact_customer,mContext, 1);
        } else {
            AppUtils.initContactCustomer(contactPerson, 1, holder.id_tv_contact_customer,mContext, 0);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{

        //封面
        RoundImageView id_riv_purchase_cover;
        //标题
        TextView id_tv_purchase_title;
        //简介
        TextView id_tv_purchase_content;
        //查看详情
        TextView id_tv_check_details;
        //去评价/查看评价
        TextView id_tv_leave_evaluate;
        //联系客服
        TextView id_tv_contact_customer;

        public MyViewHolder(View view){
            super(view);

            id_riv_purchase_cover = itemView.findViewById(R.id.id_riv_purchase_cover);
            id_tv_purchase_title = itemView.findViewById(R.id.id_tv_purchase_title);
            id_tv_purchase_content = itemView.findViewById(R.id.id_tv_purchase_content);
            id_tv_check_details = itemView.findViewById(R.id.id_tv_check_details);
            id_tv_leave_evaluate = itemView.findViewById(R.id.id_tv_leave_evaluate);
            id_tv_contact_customer = itemView.findViewById(R.id.id_tv_contact_customer);
        }
    }
}
