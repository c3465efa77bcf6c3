/*
 * Fills the shared two-column card with a product's cover and title, a struck-through original
 * price and the sale price, and opens ShoppingMallDetailsActivity on tap, passing the item id as
 * "shopping_id".
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;

import com.obmetec.view.find.ShoppingMallDetailsActivity;
import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

/**
 * 首页商品模块（两列）：封面、标题、划线原价、售价，点击进入商品详情
 */
public class MechanismsHotShoppingMallAdapter extends HomeCardAdapter {

    MechanismsHotShoppingMallAdapter(Context context, List<HomePageList> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        HomePageList item = mDatas.get(position);
        String oldPrice = item.getOld_price();
        // With old price "99" and price "59", the card shows "￥99" (struck through) and "￥59". An
        // empty old price gives an empty string, so the symbol never appears on its own.
        holder.bind(mContext, item.getCover(), item.getTitle(), TextUtils.isEmpty(oldPrice) ? "" : "￥" + oldPrice, "￥" + item.getPrice());
        // setFlags replaces all flags on the paint, so both strike-through and anti-aliasing are
        // listed; this runs on every bind.
        holder.id_tv_sub_fc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ShoppingMallDetailsActivity.class);
            intent.putExtra("shopping_id", item.getId());
            mContext.startActivity(intent);
        });
    }
}
