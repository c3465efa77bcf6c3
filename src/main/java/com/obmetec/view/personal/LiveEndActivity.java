/*
 * Shows the end-of-live screen. The hint text depends on whether the is_anchor extra is 1, and the
 * anchor's nickname and avatar come from the shared AppUtils.liveInfo rather than from a request.
 * Both back controls simply finish the activity.
 */
package com.obmetec.view.personal;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.personal.bean.LiveInfo;

/**
 * 直播结束页：主播看到"本场直播已结束"，观众看到"主播已下播"，并显示主播头像和昵称。
 */
public class LiveEndActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_end;
    }

    @Override
    public void initView() {
        String liveId = getIntent().getStringExtra("live_id");
        // Any value other than 1 shows the viewer message, including a missing extra, which
        // defaults to 0.
        int isAnchor = getIntent().getIntExtra("is_anchor", 0);
        TextView id_tv_hint_le = findViewById(R.id.id_tv_hint_le);
        TextView id_tv_nickname_le = findViewById(R.id.id_tv_nickname_le);
        RoundImageView id_riv_avatar_le = findViewById(R.id.id_riv_avatar_le);
        id_tv_hint_le.setText(isAnchor == 1 ? "本场直播已结束" : "主播已下播");
        LiveInfo liveInfo = AppUtils.liveInfo;
        // The cached info is used only when its id equals the live_id extra, so a cached entry
        // from another live leaves the name and avatar at their layout defaults.
        if (liveInfo != null && !TextUtils.isEmpty(liveId) && liveId.equals(liveInfo.getId())) {
            // An empty nickname falls back to anchor_nickname.
            id_tv_nickname_le.setText(TextUtils.isEmpty(liveInfo.getNickname()) ? liveInfo.getAnchor_nickname() : liveInfo.getNickname());
            // Disk caching is turned off for the avatar, and the default head picture shows while
            // the image loads.
            Glide.with(this).load(liveInfo.getAnchor_avatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.default_head_picture)).into(id_riv_avatar_le);
        }
        findViewById(R.id.id_tv_back_le).setOnClickListener(v -> finish());
        findViewById(R.id.id_ib_back_le).setOnClickListener(v -> finish());
    }
}
