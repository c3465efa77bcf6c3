/*
 * Fills the shared two-column card with an event's cover, title, description and formatted price,
 * and opens EventsHomeDetailsActivity on tap, passing the item id as "activityId".
 * MechanismsHotEventsTrainAdapter reuses this binding.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;

import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

/**
 * 首页活动模块（两列）：封面、标题、简介、价格，点击进入活动详情
 */
public class MechanismsHotEventsAdapter extends HomeCardAdapter {

    MechanismsHotEventsAdapter(Context context, List<HomePageList> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        HomePageList item = mDatas.get(position);
        // The price goes through the base class's priceText, so this card formats prices the same
        // way as the other cards that use it.
        holder.bind(mContext, item.getCover(), item.getTitle(), item.getDesc(), priceText(item.getPrice()));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
            intent.putExtra("activityId", item.getId());
            mContext.startActivity(intent);
        });
    }
}
