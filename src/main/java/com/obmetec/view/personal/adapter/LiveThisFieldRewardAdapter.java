/*
 * Binds reward entries into list rows that show an avatar, a nickname and an amount.
 * onCreateBaseViewHolder builds one LiveThisFieldRewardHolder per row with the adapter's context.
 * The holder finds its views in onInitializeView, and setData fills them from a
 * LiveThisFieldReward. Tapping a row does nothing beyond the base class behavior.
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
import com.obmetec.view.personal.bean.LiveThisFieldReward;

public class LiveThisFieldRewardAdapter extends RecyclerAdapter<LiveThisFieldReward> {
    /**
     * Kept so that each holder runs its Glide loads against the same context the adapter was built
     * with.
     */
    private final Context mContext;

    public LiveThisFieldRewardAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<LiveThisFieldReward> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new LiveThisFieldRewardHolder(parent, mContext);
    }

    public static class LiveThisFieldRewardHolder extends BaseViewHolder<LiveThisFieldReward> {
        //头像
        RoundImageView id_riv_avatar_tfr;
        //昵称
        TextView id_tv_nickname_tfr;
        //金额
        TextView id_tv_price_tfr;
        //上下文
        Context mContext;

        public LiveThisFieldRewardHolder(ViewGroup parent, Context context) {
            // The base holder constructor uses item_this_field_reward as the row layout.
            super(parent, R.layout.item_this_field_reward);
            mContext = context;
        }

        @Override
        public void setData(LiveThisFieldReward data) {
            super.setData(data);
            String avatar = data.getAvatar();
            String nickname = data.getNickname();
            String recipient_price = data.getRecipient_price();
            id_tv_nickname_tfr.setText(nickname);
            // The amount gets a yuan sign in front, e.g. recipient_price "12.50" becomes "￥12.50".
            String s = "￥" + recipient_price;
            id_tv_price_tfr.setText(s);
            // Avatars skip Glide's disk cache and show the placeholder image until the load
            // completes.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.placeholder);
            Glide.with(mContext).load(avatar).apply(options).into(id_riv_avatar_tfr);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData writes into these three fields, so these lookups must have run before any
            // data is bound.
            id_riv_avatar_tfr = (RoundImageView) findViewById(R.id.id_riv_avatar_tfr);
            id_tv_nickname_tfr = (TextView) findViewById(R.id.id_tv_nickname_tfr);
            id_tv_price_tfr = (TextView) findViewById(R.id.id_tv_price_tfr);
        }

        @Override
        public void onItemViewClick(LiveThisFieldReward data) {
            super.onItemViewClick(data);

        }

    }
}
