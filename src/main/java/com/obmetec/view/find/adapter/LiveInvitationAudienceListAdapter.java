/*
 * Lists live audience members who can be invited to co-host, each with an avatar, a nickname and a
 * button. The button shows the waiting label when isWaitingConnectionUser() is true and the invite
 * label otherwise. A tap calls LiveLianMaiDialog.invitationLianMai with the user id, the nickname
 * and the button view, and it does this only while the button shows the invite label. When the
 * dialog is null, taps do nothing.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.LiveLianMaiDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.LiveCurrentUser;

/**
 * 直播观众邀请连麦列表
 */

public class LiveInvitationAudienceListAdapter extends RecyclerAdapter<LiveCurrentUser> {

    private Context mContext;
    /**
     * Shared with every holder as the target of invite taps; it may be null.
     */
    private LiveLianMaiDialog mDialog;


    public LiveInvitationAudienceListAdapter(Context context, LiveLianMaiDialog dialog) {
        super(context);

        mContext = context;
        mDialog = dialog;
    }

    @Override
    public BaseViewHolder<LiveCurrentUser> onCreateBaseViewHolder(ViewGroup parent, int viewType) {

        return new LiveInvitationAudienceListHolder(parent, mContext, mDialog);
    }

    public static class LiveInvitationAudienceListHolder extends BaseViewHolder<LiveCurrentUser> {
        Context mContext;
        LiveLianMaiDialog mDialog;
        RoundImageView id_riv_avatar_ial;
        TextView id_tv_nickname_ial, id_tv_invitation_lian_mai_ial;

        public LiveInvitationAudienceListHolder(ViewGroup parent, Context context, LiveLianMaiDialog dialog) {
            super(parent, R.layout.item_invitation_audience_list);
            mContext = context;
            mDialog = dialog;
        }

        @Override
        public void setData(LiveCurrentUser user) {
            super.setData(user);
            String avatar = user.getAvatar();
            String nickname = user.getNickname();
            id_tv_nickname_ial.setText(nickname);

            // The placeholder appears until the avatar arrives, and the disk cache is not used.
            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.placeholder)
            ).into(id_riv_avatar_ial);


            //是否为等待连麦接听用户
            if (user.isWaitingConnectionUser()) {
                // A waiting user gets the gray style; the other branch restores the red invite
                // style, so recycled rows do not keep the wrong look.
                id_tv_invitation_lian_mai_ial.setText("等待接听");
                id_tv_invitation_lian_mai_ial.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);
                id_tv_invitation_lian_mai_ial.setTextColor(mContext.getResources().getColor(R.color.gray999999));
            } else {
                id_tv_invitation_lian_mai_ial.setBackgroundResource(R.drawable.red_fillet_15dp_shape);
                id_tv_invitation_lian_mai_ial.setText("邀请连麦");
                id_tv_invitation_lian_mai_ial.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            // The listener is replaced on each bind and captures the user from that bind.
            id_tv_invitation_lian_mai_ial.setOnClickListener(v -> {
                if (mDialog == null) {
                    return;
                }

                // The button text acts as state: a tap on a button showing the waiting label, or
                // any text other than the invite label, is ignored, and the button view is passed
                // along with the id and nickname.
                if (id_tv_invitation_lian_mai_ial.getText().toString().equals("邀请连麦")) {
                    mDialog.invitationLianMai(user.getId(), user.getNickname(), id_tv_invitation_lian_mai_ial);
                }

            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Looks up the three row views once per inflated row.
            id_riv_avatar_ial = findViewById(R.id.id_riv_avatar_ial);
            id_tv_nickname_ial = findViewById(R.id.id_tv_nickname_ial);
            id_tv_invitation_lian_mai_ial = findViewById(R.id.id_tv_invitation_lian_mai_ial);
        }

        /**
         * A tap on the row itself does nothing beyond the base class handling.
         */
        @Override
        public void onItemViewClick(LiveCurrentUser user) {
            super.onItemViewClick(user);


        }
    }
}
