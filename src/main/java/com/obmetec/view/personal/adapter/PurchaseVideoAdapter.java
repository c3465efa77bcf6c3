/*
 * Uses the shared RecyclerAdapter base to list Purchase items as purchased videos. Every view type
 * gets a PurchaseVideoHolder that is given this adapter's Context.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.Purchase;

/**
 * 购买视频
 */
public class PurchaseVideoAdapter extends RecyclerAdapter<Purchase> {

    private Context mContext;

    public PurchaseVideoAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<Purchase> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is a PurchaseVideoHolder.
        return new PurchaseVideoHolder(parent, mContext);
    }
}
