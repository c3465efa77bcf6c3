/*
 * Creates a WalletDetailsHolder for each wallet transaction row and passes it this adapter's
 * context; WalletDetailsHolder does all the binding.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.WalletDetailsEnitiy;

public class WalletDetailsAdapter extends RecyclerAdapter<WalletDetailsEnitiy> {
    private Context mContext;

    public WalletDetailsAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<WalletDetailsEnitiy> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one holder type.
        return new WalletDetailsHolder(parent, mContext);
    }
}
