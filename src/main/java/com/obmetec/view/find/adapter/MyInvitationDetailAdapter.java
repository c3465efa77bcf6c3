/*
 * Binds each invitation entry to a row showing its rank, the user's avatar and the user's
 * nickname. The adapter only creates holders. Each holder looks up its three views in
 * onInitializeView and fills them in setData from the entry's user, taking the rank from the row's
 * place in the list.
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
 * 邀请详情列表，显示排名、头像和昵称
 */
public class MyInvitationDetailAdapter extends RecyclerAdapter<InvitationList>{

    private TextView id_tv_ranking_inv;
    private RoundImageView id_riv_avatar_inv;
    private TextView id_tv_nickname_inv;
    private Context mContext;
    public MyInvitationDetailAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<InvitationList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new InvitationDetailHolder(parent,mContext);
    }

    /**
     * Holds one row. Its view fields stay null until onInitializeView has looked them up, and
     * setData writes into them.
     */
    public class InvitationDetailHolder extends BaseViewHolder<InvitationList> {

        Context mContext;
        private TextView id_tv_ranking_inv;
        private RoundImageView id_riv_avatar_inv;
        private TextView id_tv_nickname_inv;
        InvitationDetailHolder(ViewGroup viewGroup, Context context) {
            super(viewGroup, R.layout.item_my_invitation_details);
            mContext = context;
        }
        @Override
        public void setData(final InvitationList data) {
            super.setData(data);
            // The rank comes from the row position, not from the data, so position 0 shows 1 and
            // position 4 shows 5.
            int ranking = getAdapterPosition()+1;
            // data.getUser() must be non-null, because both the nickname and the avatar are read
            // from it.
            String nickname = data.getUser().getNickname();
            String avatar = data.getUser().getAvatar();
            id_tv_ranking_inv.setText(ranking +"");
            id_tv_nickname_inv.setText(nickname);
            // The avatar is fetched at 60 by 60 pixels and is not written to the disk cache.
            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(60,60)).into(id_riv_avatar_inv);
        }
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_ranking_inv = (TextView) findViewById(R.id.id_tv_ranking_inv);
            id_riv_avatar_inv = (RoundImageView) findViewById(R.id.id_riv_avatar_inv);
            id_tv_nickname_inv = (TextView) findViewById(R.id.id_tv_nickname_inv);
        }
    }
}
