/*
 * Shows a list of AlreadyOpenWhiteList entries, each row with an avatar, a nickname and a mobile
 * number. The adapter builds the same holder type for every row. The holder looks up its views in
 * onInitializeView and fills them in setData. Tapping a row calls only the base click handler.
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
import com.obmetec.view.personal.bean.AlreadyOpenWhiteList;

/**
 * @desc : 已开白名单
 */

public class AlreadyOpenWhiteListAdapter extends RecyclerAdapter<AlreadyOpenWhiteList> {

    /**
     * Context handed to every holder for its Glide loads.
     */
    private Context mContext;

    public AlreadyOpenWhiteListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<AlreadyOpenWhiteList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout.
        return new AgentAllEventsHolder(parent, mContext);
    }

    public class AgentAllEventsHolder extends BaseViewHolder<AlreadyOpenWhiteList> {

        RoundImageView id_riv_avatar_aowl;
        TextView id_tv_nickname_aowl;
        TextView id_tv_mobile_aowl;

        Context mContext;

        AgentAllEventsHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_already_open_white_list);
            mContext = context;
        }

        @Override
        public void setData(AlreadyOpenWhiteList data) {
            super.setData(data);
            String nickname = data.getNickname();
            String avatar = data.getAvatar();
            String mobile = data.getMobile();

            // The avatar is decoded at 60 by 60 pixels with disk caching off, and the placeholder
            // shows until it loads.
            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(60, 60).placeholder(R.mipmap.placeholder)).into(id_riv_avatar_aowl);
            // A null or empty nickname is replaced with a fixed anonymous-user label, so the name
            // line is never left blank.
            if (TextUtils.isEmpty(nickname)) {
                id_tv_nickname_aowl.setText("匿名用户");
            } else {
                id_tv_nickname_aowl.setText(nickname);
            }
            // The mobile string is written unchanged.
            id_tv_mobile_aowl.setText(mobile);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_avatar_aowl = (RoundImageView) findViewById(R.id.id_riv_avatar_aowl);
            id_tv_nickname_aowl = (TextView) findViewById(R.id.id_tv_nickname_aowl);
            id_tv_mobile_aowl = (TextView) findViewById(R.id.id_tv_mobile_aowl);
        }

        @Override
        public void onItemViewClick(AlreadyOpenWhiteList data) {
            // No navigation or other action is added here beyond the base behavior.
            super.onItemViewClick(data);
        }
    }
}
