/*
 * Renders the dialog version of the invitation ranking: each InvitationList row shows the
 * inviter's avatar, nickname and invited friend count. The adapter only creates holders, and the
 * RecyclerAdapter base class passes each item to setData. onInitializeView fills the view fields
 * that setData writes to, so it must run first.
 */
package com.obmetec.view.find.adapter;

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

/**
 * describe: 直播间中观众邀请好友对比排行的Dialog List 适配器
 */

public class InvitationListDialogAdapter extends RecyclerAdapter<InvitationList> {

    private Context mContext;

    public InvitationListDialogAdapter(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    public BaseViewHolder<InvitationList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Each holder receives the context so it can start Glide requests.
        return new InvitationListHolder(parent, mContext);
    }

    static class InvitationListHolder extends BaseViewHolder<InvitationList> {
        private Context mContext;
        private RoundImageView id_riv_avatar_illd;
        private TextView id_tv_nickname_illd, id_tv_friend_num_illd;

        public InvitationListHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_live_invitation_list_dialog);
            mContext = context;
        }

        @Override
        public void setData(InvitationList list) {
            super.setData(list);
            // getUser() must be non-null, or binding throws.
            String avatar = list.getUser().getAvatar();
            String nickName = list.getUser().getNickname();
            String total = list.getTotal();

            // This request has no size override, so the image is sized to the target view, and
            // disk caching is turned off.
            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(id_riv_avatar_illd);

            id_tv_nickname_illd.setText(nickName);

            // A total of "5" reads "已邀请5位"; the value is shown as given, without any parsing.
            id_tv_friend_num_illd.setText("已邀请" + total + "位");

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Looks up the three row views once per inflated row.
            id_riv_avatar_illd = findViewById(R.id.id_riv_avatar_illd);
            id_tv_nickname_illd = findViewById(R.id.id_tv_nickname_illd);
            id_tv_friend_num_illd = findViewById(R.id.id_tv_friend_num_illd);
        }
    }

}
