/*
 * Binds the list of gifts the user bought for friends. It creates a MyBuyGiftHolder for each row
 * with the adapter's Context, which the holder uses to read colours and to start
 * SendFriendBuyGiftActivity.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.MyBuyGift;

/*
  * 赠送好友购买礼品
  * */
public class MyBuyGiftAdapter extends RecyclerAdapter<MyBuyGift> {

    private Context mContext;

    public MyBuyGiftAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<MyBuyGift> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new MyBuyGiftHolder(parent, mContext);
    }

}
