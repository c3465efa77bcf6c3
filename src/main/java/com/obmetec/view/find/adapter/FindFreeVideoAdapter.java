/*
 * Binds free videos into the shared RecyclerAdapter framework using the card row of the home
 * modules. Each holder wraps item_findb_row in a HomeCardAdapter.CardHolder and fills cover, title
 * and description without a price. A tap opens the free-video detail page, passing the item's id
 * as fv_id.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.MechanismFreeVideoDetailsActivity;
import com.obmetec.view.find.bean.HomePageList;

/**
 * 免费视频（首页模块与免费视频列表共用）：封面、标题、简介，点击进入视频详情
 */
public class FindFreeVideoAdapter extends RecyclerAdapter<HomePageList> {

    private final Context mContext;

    public FindFreeVideoAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<HomePageList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<HomePageList>(parent, R.layout.item_findb_row) {
            HomeCardAdapter.CardHolder row;

            @Override
            public void onInitializeView() {
                // The wrapper looks up its views inside this holder's itemView, so item_findb_row
                // must contain the item_findb_card view ids.
                row = new HomeCardAdapter.CardHolder(itemView);
            }

            @Override
            public void setData(HomePageList data) {
                super.setData(data);
                // The empty price makes CardHolder.bind hide the price view.
                row.bind(mContext, data.getCover(), data.getTitle(), data.getDesc(), "");
            }

            @Override
            public void onItemViewClick(HomePageList data) {
                Intent intent = new Intent(mContext, MechanismFreeVideoDetailsActivity.class);
                intent.putExtra("fv_id", data.getId());
                mContext.startActivity(intent);
            }
        };
    }
}
