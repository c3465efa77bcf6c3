/*
 * Shows purchase records (InvitationList entries) for a live sale as rows built from
 * item_live_delivery_data: buyer avatar, nickname in brackets, phone, price paid and goods bought.
 * The adapter only creates ParticipateHolder instances; each holder looks up its views in
 * onInitializeView and fills them in setData, loading the avatar with Glide. ParticipateHolder is
 * an inner class that writes the context into the adapter's own mContext field, and Glide then
 * loads images against that context.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.InvitationList;

public class LiveDeliveryAdapter extends com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter<InvitationList> {

    private Context mContext;
    private RoundImageView id_riv_avatar_dl;
    private TextView id_tv_phone_dl;
    private TextView id_tv_name_dl;
    private TextView id_tv_price_dl;
    private TextView id_tv_buy_commodity;


    public LiveDeliveryAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<InvitationList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ParticipateHolder(parent, mContext);
    }

    /**
     * An inner (non-static) class, because it stores its context in a field declared on the
     * enclosing adapter.
     */
    public class ParticipateHolder extends BaseViewHolder<InvitationList> {

        /**
         * These holder fields share their names with the adapter's fields, so inside the holder
         * these names refer to these fields.
         */
        private RoundImageView id_riv_avatar_dl;
        private TextView id_tv_phone_dl;
        private TextView id_tv_name_dl;
        private TextView id_tv_price_dl;
        private TextView id_tv_buy_commodity;

        ParticipateHolder(ViewGroup group, Context context) {
            super(group, R.layout.item_live_delivery_data);
            // Assigns the enclosing adapter's mContext; onCreateBaseViewHolder passes in that same
            // field, so the value does not change.
            mContext = context;
        }

        @Override
        public void setData(InvitationList invitationList) {
            super.setData(invitationList);
            // Each record must carry a non-null user object; if getUser() returns null, this line
            // throws NullPointerException.
            String avatar = invitationList.getUser().getAvatar();
            String nickName = invitationList.getUser().getNickname();
            String mobile = invitationList.getUser().getMobile();
            String price = invitationList.getTrue_price();
            String goods_name = invitationList.getGoods_name();
            // The nickname is wrapped in full-width brackets, and the price and goods name get
            // their labels.
            id_tv_name_dl.setText("（" + nickName + "）");
            id_tv_phone_dl.setText(mobile);
            id_tv_price_dl.setText("￥" + price);
            id_tv_buy_commodity.setText("购买：" + goods_name);

            // The avatar is requested at 60 by 60 pixels and skips the disk cache, so only Glide's
            // memory cache can reuse it when rows are re-bound.
            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(60, 60)).into(id_riv_avatar_dl);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Each lookup casts to the expected view type, so a layout whose views have other
            // types fails here with ClassCastException.
            id_riv_avatar_dl = (RoundImageView) findViewById(R.id.id_riv_avatar_dl);
            id_tv_phone_dl = (TextView) findViewById(R.id.id_tv_phone_dl);
            id_tv_name_dl = (TextView) findViewById(R.id.id_tv_name_dl);
            id_tv_price_dl = (TextView) findViewById(R.id.id_tv_price_dl);
            id_tv_buy_commodity = (TextView) findViewById(R.id.id_tv_buy_commodity);
        }

    }
}
