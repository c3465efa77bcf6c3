/*
 * Lists the people who took part in a live room's rewards, each with an avatar, a bracketed
 * nickname, a mobile number and an amount. The int given at construction picks the amount. Type 1
 * shows true_price, or ￥0.00 when it is null or empty. Type 2 shows recipient_price. Any other
 * type leaves the price view as it was inflated. Each holder finds its views in onInitializeView
 * and fills them in setData.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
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

//直播间参与打赏列表
public class LiveParticipateRewardAdapter extends RecyclerAdapter<InvitationList> {


    private Context mContext;
    private RoundImageView id_riv_avatar_dl;
    private TextView id_tv_phone_dl,id_tv_name_dl,id_tv_price_dl;
    /**
     * 1 selects the true amount and 2 selects the recipient amount; setData reads it for every
     * row.
     */
    private int type;

    public LiveParticipateRewardAdapter(Context context, int t) {
        super(context);
        this.mContext = context;
        this.type = t;
    }

    @Override
    public BaseViewHolder<InvitationList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ParticipateHolder(parent,mContext,type);
    }

    public class ParticipateHolder extends BaseViewHolder<InvitationList> {

        private RoundImageView id_riv_avatar_dl;
        private TextView id_tv_phone_dl,id_tv_name_dl,id_tv_price_dl;

        /**
         * As an inner class, the holder writes the outer adapter's mContext and type, which
         * already hold these same values from the adapter's constructor.
         */
        ParticipateHolder(ViewGroup parent, Context context, int t) {
            super(parent,R.layout.item_participate_reward_data);
            mContext = context;
            type = t;
        }

        @Override
        public void setData(InvitationList data) {
            super.setData(data);
            // Avatar, nickname and mobile all come from data.getUser(), so each row needs a user
            // object.
            String avatar = data.getUser().getAvatar();
            String name = data.getUser().getNickname();
            String mobile = data.getUser().getMobile();
            String trueAmount = data.getTrue_price();
            String showAmount = data.getRecipient_price();

            id_tv_name_dl.setText("（" + name + "）");
            id_tv_phone_dl.setText(mobile);
            if (type == 1) {
                // A null or empty true amount is shown as zero instead of a bare currency sign.
                if (trueAmount == null || TextUtils.isEmpty(trueAmount)) {
                    id_tv_price_dl.setText("￥0.00");
                } else {
                    id_tv_price_dl.setText("￥" + trueAmount);
                }
            }else if (type == 2) {
                id_tv_price_dl.setText("￥" + showAmount);
            }
            // Avatars are requested at 60 by 60 pixels and are not kept in Glide's disk cache.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(60,60);
            Glide.with(mContext)
                    .load(avatar)
                    .apply(options)
                    .into(id_riv_avatar_dl);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // These views are stored in fields of this holder.
            id_riv_avatar_dl = (RoundImageView)findViewById(R.id.id_riv_avatar_dl);
            id_tv_phone_dl = (TextView) findViewById(R.id.id_tv_phone_dl);
            id_tv_name_dl = (TextView) findViewById(R.id.id_tv_name_dl);
            id_tv_price_dl = (TextView) findViewById(R.id.id_tv_price_dl);
        }
    }


}
