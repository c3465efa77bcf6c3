/*
 * Lists a user's relatives with name, relation, phone and an audit badge, and offers edit and
 * delete actions on each row. Each bind reads one ActivityRelatives entry and picks the badge and
 * edit-icon visibility from its status string. It also captures the entry's id for both click
 * handlers: editing opens IncreaseRelativesActivity, and deleting is handed back to the hosting
 * MyRelativesActivity.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.IncreaseRelativesActivity;
import com.obmetec.view.personal.MyRelativesActivity;
import com.obmetec.view.personal.bean.ActivityRelatives;

import java.util.List;

public class MyRelativesListAdapter extends RecyclerView.Adapter<MyRelativesListAdapter.MyViewHolder> {

    /**
     * Used both to start the edit screen and, when it is a MyRelativesActivity, to run the delete
     * action.
     */
    private Context mContext;

    private List<ActivityRelatives> mData;//定义数据源


    private LayoutInflater mInflater;//定义布局装载器

    //构造函数
    public MyRelativesListAdapter(Context mContext, List<ActivityRelatives> mData) {
        this.mData = mData;
        this.mContext = mContext;

        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //只是定义Item的View，并没有填充数据（Bind会填充数据）
        return new MyViewHolder(mInflater.inflate(R.layout.item_my_relative_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String name = mData.get(position).getRelativeName();
        String identity = mData.get(position).getRelation_desc();
        String phone = mData.get(position).getRelativeMobile();
        String status = mData.get(position).getStatus();


        holder.id_tv_relative_name.setText(name);
        holder.id_tv_relative_identity.setText(identity);

        // An empty or null number leaves the field blank instead of showing the label alone; a
        // phone of "123" is shown as "电话号码   123".
        if (TextUtils.isEmpty(phone)) {
            holder.id_tv_relative_phone.setText("");
        } else {
            holder.id_tv_relative_phone.setText("电话号码   " + phone);
        }

        // Made final so the click listeners created below carry this row's id.
        final String id = mData.get(position).getId();

        // Status "1" shows a yellow pending badge and the edit icon, "2" hides both, and "3" shows
        // a red rejected badge and the edit icon, so approved relatives get no edit icon in the
        // list.
        switch (status) {
            case "1"://待审核
                holder.id_tv_audit_status.setText("待审核");
                holder.id_tv_audit_status.setVisibility(View.VISIBLE);
                holder.id_iv_modify_relative.setVisibility(View.VISIBLE);

                holder.id_tv_audit_status.setBackgroundResource(R.drawable.audit_status_yellow);
                break;
            case "2"://审核通过
                holder.id_iv_modify_relative.setVisibility(View.GONE);
                holder.id_tv_audit_status.setVisibility(View.GONE);
                break;
            case "3"://审核不通过
                holder.id_tv_audit_status.setText("审核未通过");
                holder.id_tv_audit_status.setVisibility(View.VISIBLE);
                holder.id_iv_modify_relative.setVisibility(View.VISIBLE);
                holder.id_tv_audit_status.setBackgroundResource(R.drawable.audit_status_red);
                break;
        }

        holder.id_iv_modify_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id travels as the "relatives_id" extra, so the edit screen receives which
                // relative was tapped.
                Intent intent = new Intent(mContext, IncreaseRelativesActivity.class);
                intent.putExtra("relatives_id", id);
                mContext.startActivity(intent);
            }
        });

        holder.id_tv_delete_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is delegated to the host activity; under any other kind of Context the
                // tap does nothing.
                if (mContext instanceof MyRelativesActivity) {
                    ((MyRelativesActivity) mContext).initDeleteEvaluation(id);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_relative_name;
        private TextView id_tv_relative_identity;
        private ImageView id_iv_modify_relative;
        private TextView id_tv_relative_phone;
        private TextView id_tv_audit_status;
        private TextView id_tv_delete_relative;

        public MyViewHolder(View view) {
            super(view);

            id_tv_relative_name = (TextView) view.findViewById(R.id.id_tv_relative_name);
            id_tv_relative_identity = (TextView) view.findViewById(R.id.id_tv_relative_identity);
            id_iv_modify_relative = (ImageView) view.findViewById(R.id.id_iv_modify_relative);
            id_tv_relative_phone = (TextView) view.findViewById(R.id.id_tv_relative_phone);
            id_tv_audit_status = (TextView) view.findViewById(R.id.id_tv_audit_status);
            id_tv_delete_relative = (TextView) view.findViewById(R.id.id_tv_delete_relative);

        }
    }
}
