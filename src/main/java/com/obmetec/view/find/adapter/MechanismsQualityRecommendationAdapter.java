/*
 * Shows products of mixed kinds in a horizontal row of fixed-width cards (150 through fixedWidth).
 * A tap passes the item id and its product_type to AppUtils.innerChainIntent, which decides what
 * to open.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.obmetec.util.AppUtils;
import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

/**
 * 首页精选推荐（横向）：各类产品混排，点击按 product_type 打开对应产品
 */
public class MechanismsQualityRecommendationAdapter extends HomeCardAdapter {

    /**
     * May be null; the tap handler then falls back to mContext.
     */
    private final Activity mActivity;

    MechanismsQualityRecommendationAdapter(Context context, List<HomePageList> list, Activity activity) {
        super(context, list);
        mActivity = activity;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType).fixedWidth(150);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        HomePageList item = mDatas.get(position);
        // Binding matches the two-column event card: cover, title, description and the price from
        // the base class's priceText.
        holder.bind(mContext, item.getCover(), item.getTitle(), item.getDesc(), priceText(item.getPrice()));
        // 直播需要 Activity 才能进入，其余产品与内链跳转相同
        holder.itemView.setOnClickListener(v -> AppUtils.innerChainIntent(mActivity == null ? mContext : mActivity, item.getId(), item.getProduct_type()));
    }
}
