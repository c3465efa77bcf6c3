/*
 * Lists who received a gifted column, one row per MyBuyGift, through RecyclerAdapter. The holder
 * finds its three labels once and rewrites all three on every bind. Nickname and mobile come from
 * a nested BuyGiftEntity, while the receive time comes from the record itself.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.BuyGiftEntity;
import com.obmetec.view.personal.bean.MyBuyGift;

/**
 * 赠送栏目--好友领取记录适配器：领取人昵称、手机号、领取时间
 */
public class BuyGiveColumnAdapter extends RecyclerAdapter<MyBuyGift> {

    public BuyGiveColumnAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<MyBuyGift> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BuyGiveColumnHolder(parent);
    }

    /**
     * Static, so the holder keeps no reference to the adapter; it needs no context or shared
     * state.
     */
    static class BuyGiveColumnHolder extends BaseViewHolder<MyBuyGift> {
        TextView id_tv_nickname_bgc, id_tv_mobile_bgc, id_tv_time_bgc;

        BuyGiveColumnHolder(ViewGroup parent) {
            super(parent, R.layout.item_buy_give_column);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_nickname_bgc = findViewById(R.id.id_tv_nickname_bgc);
            id_tv_mobile_bgc = findViewById(R.id.id_tv_mobile_bgc);
            id_tv_time_bgc = findViewById(R.id.id_tv_time_bgc);
        }

        @Override
        public void setData(MyBuyGift data) {
            super.setData(data);
            // A record without receiver info is shown with blank name and mobile.
            BuyGiftEntity user = data.getGet_receive_user_info();
            id_tv_nickname_bgc.setText(user == null ? "" : user.getNickname());
            id_tv_mobile_bgc.setText(user == null ? "" : user.getMobile());
            // The time line is always shown, even without a receiver; a null created_at appears as
            // the text "null" after the label, because string concatenation converts it.
            id_tv_time_bgc.setText("领取时间：" + data.getCreated_at());
        }
    }
}
