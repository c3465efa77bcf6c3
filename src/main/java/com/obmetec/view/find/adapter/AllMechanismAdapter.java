/*
 * Adapts Dynamic items for the RecyclerAdapter base, creating an AllMechanismHolder for every view
 * type and handing it the context and picture click listener given to the constructor.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obmetec.util.view.multipicture.interfaces.OnItemPictureClickListener;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.Dynamic;

/**
 * 机构
 */
public class AllMechanismAdapter extends RecyclerAdapter<Dynamic> {

    private Context mContext;
    /**
     * Passed unchanged to each holder the adapter creates.
     */
    private OnItemPictureClickListener mListener;

    public AllMechanismAdapter(Context context, OnItemPictureClickListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public BaseViewHolder<Dynamic> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AllMechanismHolder(parent, mContext, mListener);
    }

}
