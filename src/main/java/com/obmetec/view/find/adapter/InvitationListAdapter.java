/*
 * Renders an invitation ranking in which each InvitationList row shows the inviter's avatar and
 * nickname, a medal for ranks 1 to 3 and a friend count line. The adapter only creates holders;
 * the RecyclerAdapter base class supplies each item to setData. setData uses the view fields
 * assigned in onInitializeView, so that method must have run before any data is bound.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.InvitationList;

/**
 * describe: 直播间中观众邀请好友对比排行适配器
 */

public class InvitationListAdapter extends RecyclerAdapter<InvitationList> {

    /**
     * The context is handed to every holder so that Glide can load the avatars.
     */
    private Context mContext;

    public InvitationListAdapter(Context context) {
        super(context);

        mContext = context;

    }

    @Override
    public BaseViewHolder<InvitationList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new InvitationListHolder(parent, mContext);
    }

    static class InvitationListHolder extends BaseViewHolder<InvitationList> {
        Context mContext;
        private RoundImageView id_riv_live_inv_head;
        private ImageView id_iv_live_inv_badge;
        private TextView id_tv_live_inv_name, id_tv_live_inv_friend;

        public InvitationListHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_list_invitation_live);
            mContext = context;
        }

        @Override
        public void setData(InvitationList list) {
            super.setData(list);
            // getUser() must be non-null for every item, or this throws before anything is shown.
            String avatar = list.getUser().getAvatar();
            String nickName = list.getUser().getNickname();
            String total = list.getTotal();

            //推荐朋友下标
            int position = this.getAdapterPosition();

            id_tv_live_inv_name.setText(nickName);

            // The avatar is decoded at a fixed 40 by 40 pixels and skips the disk cache, so each
            // bind fetches it again.
            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(40, 40))    //指定大小，除非很确定图片大小，否则不要指定的
                    .into(id_riv_live_inv_head);

            // Adapter positions 1, 2 and 3 get the first, second and third medal; position 0 and
            // anything from 4 up get none, and the view is hidden so a recycled row does not keep
            // an old medal.
            if (position == 1) {
                id_iv_live_inv_badge.setVisibility(View.VISIBLE);
                id_iv_live_inv_badge.setImageResource(R.mipmap.invitation_pk_first);
            } else if (position == 2) {
                id_iv_live_inv_badge.setVisibility(View.VISIBLE);
                id_iv_live_inv_badge.setImageResource(R.mipmap.invitation_pk_second);
            } else if (position == 3) {
                id_iv_live_inv_badge.setVisibility(View.VISIBLE);
                id_iv_live_inv_badge.setImageResource(R.mipmap.invitation_pk_third);
            } else {
                id_iv_live_inv_badge.setVisibility(View.GONE);
            }

            // total is inserted straight into HTML, so "12" appears as 12 in red inside the
            // sentence, and any markup in total is parsed as well.
            id_tv_live_inv_friend.setText(
                    Html.fromHtml
                            (
                                    "已成功邀请<font color='#F75858'>"
                                            + total +
                                            "</font>位好友参与直播"
                            )
            );
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            // Looks up the row views once, so later setData calls reuse them.
            id_riv_live_inv_head = findViewById(R.id.id_riv_live_inv_head);
            id_iv_live_inv_badge = findViewById(R.id.id_iv_live_inv_badge);
            id_tv_live_inv_name = findViewById(R.id.id_tv_live_inv_name);
            id_tv_live_inv_friend = findViewById(R.id.id_tv_live_inv_friend);
        }
    }

}
