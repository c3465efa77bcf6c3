/*
 * Fills the shared CardHolder with an appointment's cover, name, title and city, and opens
 * AppointmentDetailsActivity on tap, passing the item id as "meets_id".
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

/**
 * 首页约见模块（两列）：头像、名字、话题、城市，点击进入约见详情
 */
public class MechanismsAppointmentAdapter extends HomeCardAdapter {

    MechanismsAppointmentAdapter(Context context, List<HomePageList> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        HomePageList item = mDatas.get(position);
        // A null or empty city is shown as 未知, so the city slot is never blank.
        holder.bind(mContext, item.getCover(), item.getName(), item.getTitle(), TextUtils.isEmpty(item.getCity()) ? "未知" : item.getCity());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AppointmentDetailsActivity.class);
            intent.putExtra("meets_id", item.getId());
            mContext.startActivity(intent);
        });
    }
}
