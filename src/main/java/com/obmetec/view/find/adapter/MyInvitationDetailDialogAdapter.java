/*
 * Binds invitation entries for the dialog list, each row showing a zero-padded rank, the avatar
 * and the nickname. The holder finds its views in onInitializeView and fills them in setData from
 * the entry's user. It uses its own layout and view ids and loads the avatar without a size
 * override.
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
 * 弹窗中的邀请详情列表，排名不足两位时补零
 */
public class MyInvitationDetailDialogAdapter extends RecyclerAdapter<InvitationList> {

    private Context mContext;
    private TextView id_tv_ranking_midd;
    private RoundImageView id_riv_avatar_midd;
    private TextView id_tv_nickname_midd;
    public MyInvitationDetailDialogAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<InvitationList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new InvitationDetailHolder(parent,mContext);
    }

    /**
     * Holds one row. The three view fields are set in onInitializeView and used by setData.
     */
    public class InvitationDetailHolder extends BaseViewHolder<InvitationList>{

        Context mContext;
        private TextView id_tv_ranking_midd;
        private RoundImageView id_riv_avatar_midd;
        private TextView id_tv_nickname_midd;
        InvitationDetailHolder(ViewGroup viewGroup, Context context) {
            super(viewGroup, R.layout.item_my_invitation_details_dialog);
            mContext = context;
        }
        @Override
        public void setData(final InvitationList data) {
            super.setData(data);
            // The rank is the one-based row position, so the first row shows 1 before padding.
            int ranking = getAdapterPosition()+1;
            // data.getUser() must be non-null, because both displayed strings come from it.
            String nickname = data.getUser().getNickname();
            String avatar = data.getUser().getAvatar();
            // Loads the avatar with the disk cache off and at its natural size.
            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_avatar_midd);
            id_tv_nickname_midd.setText(nickname);
            // Pads ranks below ten to two digits, so 3 becomes "03" while 10 and 12 print as they
            // are. Ranks of 100 or more print with three digits.
            if (ranking < 10){
                id_tv_ranking_midd.setText("0"+ranking);
            }else {
                id_tv_ranking_midd.setText(ranking + "");
            }
        }
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_ranking_midd = (TextView) findViewById(R.id.id_tv_ranking_midd);
            id_riv_avatar_midd = (RoundImageView) findViewById(R.id.id_riv_avatar_midd);
            id_tv_nickname_midd = (TextView) findViewById(R.id.id_tv_nickname_midd);
        }
    }
}
