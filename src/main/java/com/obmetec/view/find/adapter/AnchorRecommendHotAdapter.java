/*
 * Binds recommended anchors into rows of the shared RecyclerAdapter framework. Each row loads the
 * avatar, name, signature and follower count, then shows either the follow button or the followed
 * label. A follow tap goes one of two ways: to the one-key login flow when nobody is logged in, or
 * to the owning RecommendAnchorActivity. The activity receives both label views so it can swap
 * them itself. Tapping anywhere else on the row opens the anchor's personal home page by uid.
 */
package com.obmetec.view.find.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.personal.RecommendAnchorActivity;
import com.obmetec.view.personal.bean.AnchorListInfo;

/**
 * 推荐主播：头像、昵称、签名、关注人数；已关注（有 anchor_id）显示“已关注”，否则点“关注”由页面提交
 */
public class AnchorRecommendHotAdapter extends RecyclerAdapter<AnchorListInfo> {

    /**
     * Kept as the concrete activity type rather than a Context because follow taps call its
     * initFollowStatus.
     */
    private final RecommendAnchorActivity mActivity;

    public AnchorRecommendHotAdapter(RecommendAnchorActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public BaseViewHolder<AnchorListInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<AnchorListInfo>(parent, R.layout.item_anchor_recommend) {
            ImageView id_iv_avatar_ar;
            TextView id_tv_nickname_ar, id_tv_sign_ar, id_tv_follow_num_ar, id_tv_follow_recommend, id_tv_follow_recommend_already;

            @Override
            public void onInitializeView() {
                id_iv_avatar_ar = findViewById(R.id.id_iv_avatar_ar);
                id_tv_nickname_ar = findViewById(R.id.id_tv_nickname_ar);
                id_tv_sign_ar = findViewById(R.id.id_tv_sign_ar);
                id_tv_follow_num_ar = findViewById(R.id.id_tv_follow_num_ar);
                id_tv_follow_recommend = findViewById(R.id.id_tv_follow_recommend);
                id_tv_follow_recommend_already = findViewById(R.id.id_tv_follow_recommend_already);
            }

            @Override
            public void setData(AnchorListInfo data) {
                super.setData(data);
                // The default head picture shows until the avatar has loaded.
                Glide.with(mActivity).load(data.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)).into(id_iv_avatar_ar);
                id_tv_nickname_ar.setText(data.getNickname());
                id_tv_sign_ar.setText(data.getSign());
                id_tv_follow_num_ar.setText(data.getFollow_num() + "人关注");
                // A nonzero anchor_id marks the anchor as followed. Both views get their
                // visibility set on every bind because holders are recycled, and a row that last
                // showed "followed" must be reset.
                boolean followed = data.getAnchor_id() != 0;
                id_tv_follow_recommend.setVisibility(followed ? View.GONE : View.VISIBLE);
                id_tv_follow_recommend_already.setVisibility(followed ? View.VISIBLE : View.GONE);
                // The listener is reassigned on every bind so that it captures this row's data,
                // not the data of the item the holder showed before.
                id_tv_follow_recommend.setOnClickListener(v -> {
                    if (VerificationUtils.isNotLoggedIn(mActivity)) {
                        // When logged out, only login is started: nothing is followed and both
                        // views keep their current state.
                        AppUtils.initOneKeyLogin(mActivity, "");
                    } else {
                        // Follow sends data.getId(), while navigation uses the uid. The adapter
                        // changes no data or visibility here; swapping the two views is left to
                        // the activity.
                        mActivity.initFollowStatus(data.getId(), id_tv_follow_recommend, id_tv_follow_recommend_already);
                    }
                });
            }

            @Override
            public void onItemViewClick(AnchorListInfo data) {
                // The personal page is keyed by uid, not by the id used for following.
                Intent intent = new Intent(mActivity, PersonalHomeActivity.class);
                intent.putExtra("uid", data.getUid());
                mActivity.startActivity(intent);
            }
        };
    }
}
