/*
 * Uses the shared RecyclerAdapter base to show PurchaseVipTeacher items, and adds only the holder
 * factory. Every view type gets a PurchaseVIPHolder that is given this adapter's Context.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.PurchaseVipTeacher;

/**
 * 购买专栏
 */
public class PurchaseVIPAdapter extends RecyclerAdapter<PurchaseVipTeacher> {

    private Context mContext;

    public PurchaseVIPAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<PurchaseVipTeacher> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder.
        return new PurchaseVIPHolder(parent, mContext);
    }
}
