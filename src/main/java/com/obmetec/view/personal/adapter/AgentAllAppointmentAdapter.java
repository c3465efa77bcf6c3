/*
 * Fills team-appointment rows on the share-earnings screen from PromotionalShareInfo entries:
 * avatar, nickname, earnings and team award. Views are found in onInitializeView and filled in
 * setData, which must run after it. The share button hands the row's entry back to the hosting
 * PeShareProfitDetailsActivity, so the button only acts when the holder was created with that
 * activity as its context.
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
import com.obmetec.view.find.PeShareProfitDetailsActivity;
import com.obmetec.view.find.bean.PromotionalShareInfo;

/**
 * <b>功能描述:</b>分享收益 团队预约 <br>
 */
public class AgentAllAppointmentAdapter extends RecyclerAdapter<PromotionalShareInfo> {
    private Context mContext;

    public AgentAllAppointmentAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<PromotionalShareInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AgentAllColumnPosterHolder(parent, mContext);
    }

    public class AgentAllColumnPosterHolder extends BaseViewHolder<PromotionalShareInfo> {
        /**
         * Context passed in by the adapter; used both for image loading and to reach the host
         * activity when sharing.
         */
        Context mContext;

        RoundImageView id_riv_appoint_head_agent;
        TextView id_tv_appoint_name_agent; //名字
        TextView id_tv_appoint_price_agent; //收益
        TextView id_tv_appoint_team_agent; //团队奖
        TextView id_tv_appoint_share_agent; //立即分享按钮


        public AgentAllColumnPosterHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_promotion_appoint_agent);
            this.mContext = context;
        }

        @Override
        public void setData(final PromotionalShareInfo data) {
            super.setData(data);
            data.getId();
            String nickname = data.getNickname(); //昵称
            String share_price = data.getShare_price();
            String get_price = data.getGet_price(); //返的钱
            String avatar = data.getAvatar(); //头像

            // TextUtils.isEmpty covers both null and "", so either case shows the 未知 placeholder
            // name.
            if (!TextUtils.isEmpty(nickname)) {
                id_tv_appoint_name_agent.setText(nickname);
            } else {
                id_tv_appoint_name_agent.setText("未知");
            }

            // Values are joined as text: get_price "8" gives ￥8 and share_price "3" gives 团队奖￥3.
            id_tv_appoint_price_agent.setText("￥"+get_price);
            id_tv_appoint_team_agent.setText("团队奖￥" + share_price);

            // The avatar is not kept in the disk cache, and the placeholder shows until it loads.
            Glide.with(mContext).load(avatar).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.placeholder))
                    .into(id_riv_appoint_head_agent);

            // When the context is not a PeShareProfitDetailsActivity the tap does nothing;
            // otherwise the activity receives this row's entry with the fixed argument 2.
            id_tv_appoint_share_agent.setOnClickListener(v -> {
                if (mContext instanceof PeShareProfitDetailsActivity){
                    ((PeShareProfitDetailsActivity)mContext).initSPEvents(data,2);
                }
            });

        }

        @Override
        public void onInitializeView() {
            // Runs the base setup first, then looks up the five child views that setData writes
            // to.
            super.onInitializeView();
            //头像
            id_riv_appoint_head_agent = findViewById(R.id.id_riv_appoint_head_agent);
            //名字
            id_tv_appoint_name_agent = findViewById(R.id.id_tv_appoint_name_agent);
            //收益
            id_tv_appoint_price_agent = findViewById(R.id.id_tv_appoint_price_agent);
            //团队收益
            id_tv_appoint_team_agent = findViewById(R.id.id_tv_appoint_team_agent);
            //立即分享按钮
            id_tv_appoint_share_agent = findViewById(R.id.id_tv_appoint_share_agent);

        }

    }


}
