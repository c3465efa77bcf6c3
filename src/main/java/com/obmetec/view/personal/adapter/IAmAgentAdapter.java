package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.IAmAgent;

public class IAmAgentAdapter extends RecyclerAdapter<IAmAgent> {

    private Context mContext;

    public IAmAgentAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<IAmAgent> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row, whatever its view type, is bound by IAmAgentOrderHolder with this adapter's
        // context.
        return new IAmAgentOrderHolder(parent, mContext);
    }
}
