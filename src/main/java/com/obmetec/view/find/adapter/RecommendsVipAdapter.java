/*
 * Shows columns in a vertical list: each row has a cover, title, description and formatted price,
 * and a tap opens PersonalHomeActivity with the item id as "uid". Unlike the two-column
 * subclasses, it builds each CardHolder from its own row layout.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obmetec.R;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

/**
 * 首页专栏模块（竖向）：封面、名称、简介、价格，点击进入专栏主页
 */
public class RecommendsVipAdapter extends HomeCardAdapter {

    /**
     * The arguments come in the order list, context, the reverse of the other HomeCardAdapter
     * subclasses.
     */
    RecommendsVipAdapter(List<HomePageList> list, Context context) {
        super(context, list);
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout item_findb_row replaces the base layout; bind later fills it through the
        // same CardHolder.
        return new CardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_findb_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        HomePageList item = mDatas.get(position);
        holder.bind(mContext, item.getCover(), item.getTitle(), item.getDesc(), priceText(item.getPrice()));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PersonalHomeActivity.class);
            intent.putExtra("uid", item.getId());
            mContext.startActivity(intent);
        });
    }
}
