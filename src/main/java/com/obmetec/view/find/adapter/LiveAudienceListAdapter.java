/*
 * Lists live audience members, each with an avatar, a nickname, a kick-out button and a mute
 * toggle. Both buttons hand the action to LiveAudienceListDialog.initUserProcessing with the
 * source "adapter", the row's current adapter position, a numeric action code and the user id.
 * Users whose is_admin is 1 are turned away with an error toast and no dialog call. The dialog may
 * be null, and then both buttons do nothing.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.LiveAudienceListDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.LiveCurrentUser;

/**
 * 直播观众列表
 */

public class LiveAudienceListAdapter extends RecyclerAdapter<LiveCurrentUser> {

    private final Context mContext;
    /**
     * Shared by every holder, which uses it as the target for moderation actions.
     */
    private final LiveAudienceListDialog mDialog;

    public LiveAudienceListAdapter(Context context, LiveAudienceListDialog dialog) {
        super(context);
        mContext = context;
        mDialog = dialog;
    }

    @Override
    public BaseViewHolder<LiveCurrentUser> onCreateBaseViewHolder(ViewGroup parent, int viewType) {

        return new LiveAudienceListHolder(parent, mContext, mDialog);
    }

    public static class LiveAudienceListHolder extends BaseViewHolder<LiveCurrentUser> {
        Context mContext;
        LiveAudienceListDialog mDialog;
        RoundImageView id_riv_avatar_al;
        TextView id_tv_nickname_al, id_tv_kick_out_al, id_tv_is_speak_al;

        public LiveAudienceListHolder(ViewGroup parent, Context context, LiveAudienceListDialog dialog) {
            super(parent, R.layout.item_audience_list);

            mContext = context;
            mDialog = dialog;
        }

        @Override
        public void setData(LiveCurrentUser user) {
            super.setData(user);
            String avatar = user.getAvatar();
            String nickname = user.getNickname();

            // The placeholder appears while the avatar loads; the disk cache is skipped.
            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.placeholder)
            ).into(id_riv_avatar_al);

            id_tv_nickname_al.setText(nickname);

            //is_muted 是否禁言 1=禁言
            if (user.getIs_muted() == 1) {
                // An is_muted of 1 gives the outlined style with the lift label; every other value
                // gives the filled style with the mute label, and both branches set all three
                // properties so recycled rows stay correct.
                id_tv_is_speak_al.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
                id_tv_is_speak_al.setText("解禁");
                id_tv_is_speak_al.setTextColor(mContext.getResources().getColor(R.color.redF75858));
            } else {
                id_tv_is_speak_al.setBackgroundResource(R.drawable.red_fillet_15dp_shape);
                id_tv_is_speak_al.setText("禁言");
                id_tv_is_speak_al.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            // The kick-out tap sends action code 4.
            id_tv_kick_out_al.setOnClickListener(v -> {
                if (mDialog == null) {
                    return;
                }
                // The admin check runs on each tap, using the user object captured at this bind.
                if (user.getIs_admin() == 1) {
                    ToastUtil.showCustomToast(mContext, "您不能操作其他管理员", mContext.getResources().getColor(R.color.toast_color_error));
                } else {
                    // getAdapterPosition is read at tap time rather than at bind time, so it
                    // follows any later shifts in the list, and it is -1 when the row is no longer
                    // bound.
                    mDialog.initUserProcessing("adapter", getAdapterPosition(), 4, user.getId());
                }
            });
            id_tv_is_speak_al.setOnClickListener(v -> {
                if (mDialog == null) {
                    return;
                }
                if (user.getIs_admin() == 1) {
                    ToastUtil.showCustomToast(mContext, "您不能操作其他管理员", mContext.getResources().getColor(R.color.toast_color_error));
                } else {
                    // This uses the same is_muted flag that chose the label, so the lift label
                    // sends code 6 and the mute label sends code 5.
                    if (user.getIs_muted() == 1) {
                        mDialog.initUserProcessing("adapter", getAdapterPosition(), 6, user.getId());
                    } else {
                        mDialog.initUserProcessing("adapter", getAdapterPosition(), 5, user.getId());
                    }
                }

            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Caches the four row views that setData and the click listeners use.
            id_riv_avatar_al = findViewById(R.id.id_riv_avatar_al);
            id_tv_nickname_al = findViewById(R.id.id_tv_nickname_al);
            id_tv_kick_out_al = findViewById(R.id.id_tv_kick_out_al);
            id_tv_is_speak_al = findViewById(R.id.id_tv_is_speak_al);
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
