/*
 * Chooses one of four row holders for each IAmAgent item, based on which of its fields are
 * non-empty.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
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

    /** 课程/VIP 订单带 order_type，线下活动带 activity_type，代理商带 agent_name，其余为普通订单 */
    @Override
    public int getViewType(int position) {
        // Checks run in order, so an item with both order_type and activity_type gets type 1; with
        // none of the three fields set it gets 0.
        IAmAgent item = getData().get(position);
        if (!TextUtils.isEmpty(item.getOrder_type())) return 1;
        if (!TextUtils.isEmpty(item.getActivity_type())) return 2;
        return TextUtils.isEmpty(item.getAgent_name()) ? 0 : 3;
    }

    @Override
    public BaseViewHolder<IAmAgent> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new IAmAgentCurriculumHolder(parent, mContext);
            case 2:
                return new IAmAgentEventsHolder(parent, mContext);
            case 3:
                return new IAmAgentProxyHolder(parent, mContext);
            // Type 0 and any other value both get the order holder.
            default:
                return new IAmAgentOrderHolder(parent, mContext);
        }
    }
}
