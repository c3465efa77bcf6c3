/*
 * Keeps the parent's binding and tap handling and only gives each new holder a fixed width of 150
 * through fixedWidth, so the cards can sit side by side in a horizontally scrolling list.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

/**
 * 首页活动模块（横向滑动）：条目同两列样式，宽度固定
 */
public class MechanismsHotEventsTrainAdapter extends MechanismsHotEventsAdapter {

    MechanismsHotEventsTrainAdapter(Context context, List<HomePageList> list) {
        super(context, list);
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType).fixedWidth(150);
    }
}
