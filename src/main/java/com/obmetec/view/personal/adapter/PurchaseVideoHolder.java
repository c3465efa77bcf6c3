/*
 * Binds one purchased video: its title, plus the author's avatar and nickname when a user is
 * attached. Tapping the row hands the video id to AppUtils.intentVideoDetail. The views that
 * onInitializeView finds must exist before setData runs.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.view.personal.bean.Purchase;

public class PurchaseVideoHolder extends BaseViewHolder<Purchase> {

    Context mContext;

    RoundImageView id_riv_avatar_pv;
    TextView tv_nickname_pv;
    TextView tv_video_name_pv;

    public PurchaseVideoHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_iam_a_student_purchase_video);
        mContext = context;
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        id_riv_avatar_pv = (RoundImageView) findViewById(R.id.id_riv_avatar_pv);
        tv_nickname_pv = (TextView) findViewById(R.id.tv_nickname_pv);
        tv_video_name_pv = (TextView) findViewById(R.id.tv_video_name_pv);
    }

    @Override
    public void setData(Purchase purchase) {
        super.setData(purchase);
        String title = purchase.getTitle();
        tv_video_name_pv.setText(title);
        // With no user, the avatar and nickname are not set, so a recycled holder keeps what it
        // last showed.
        if (purchase.getUser() != null) {
            String avatar = purchase.getUser().getAvatar();
            String nickname = purchase.getUser().getNickname();
            // The avatar is loaded at a 46×46 size with disk caching off and no placeholder.
            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(46, 46)).into(id_riv_avatar_pv);
            tv_nickname_pv.setText(nickname);
        }

    }

    @Override
    public void onItemViewClick(Purchase purchase) {
        super.onItemViewClick(purchase);
        String video_id = purchase.getVideo_id();
        // Navigation goes only by video_id; a null id is passed through unchanged.
        AppUtils.intentVideoDetail(mContext, video_id);
    }
}
