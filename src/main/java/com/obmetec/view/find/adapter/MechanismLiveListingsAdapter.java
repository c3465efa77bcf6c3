/*
 * Lists a mechanism's live sessions with cover, host avatar and nickname, title, viewer count, a
 * price label and a status label. It uses the shared RecyclerAdapter framework with a named inner
 * holder. A tap opens the live room through AppUtils.initGoodLive with the session id.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.LiveBringGoods;

/**
 * 机构直播列表：点击进入直播间（观众）
 */
public class MechanismLiveListingsAdapter extends RecyclerAdapter<LiveBringGoods> {
    private final Activity mActivity;

    public MechanismLiveListingsAdapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public BaseViewHolder<LiveBringGoods> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new LiveListingsHolder(parent);
    }

    /**
     * A non-static inner class, so it can use mActivity for image loading and taps.
     */
    private class LiveListingsHolder extends BaseViewHolder<LiveBringGoods> {
        ImageView id_iv_cover_mll, id_iv_avatar_mll;
        TextView id_tv_title_mll, id_tv_status_mll, id_tv_viewers_mll, id_tv_price_mll, id_tv_nickname_mll;

        LiveListingsHolder(ViewGroup parent) {
            super(parent, R.layout.item_mechanism_live_listings);
        }

        @Override
        public void onInitializeView() {
            id_iv_cover_mll = findViewById(R.id.id_iv_cover_mll);
            id_iv_avatar_mll = findViewById(R.id.id_iv_avatar_mll);
            id_tv_title_mll = findViewById(R.id.id_tv_title_mll);
            id_tv_status_mll = findViewById(R.id.id_tv_status_mll);
            id_tv_viewers_mll = findViewById(R.id.id_tv_viewers_mll);
            id_tv_price_mll = findViewById(R.id.id_tv_price_mll);
            id_tv_nickname_mll = findViewById(R.id.id_tv_nickname_mll);
        }

        @Override
        public void setData(LiveBringGoods data) {
            super.setData(data);
            Glide.with(mActivity).load(data.getCover()).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_iv_cover_mll);
            // The avatar uses the default head picture as its placeholder, while the cover uses
            // the generic one.
            Glide.with(mActivity).load(data.getUser_avatar()).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)).into(id_iv_avatar_mll);
            id_tv_title_mll.setText(data.getTitle());
            id_tv_nickname_mll.setText(data.getUser_nickname());
            id_tv_viewers_mll.setText(data.getViewers() + "人观看");
            String price = data.getPrice();
            // An empty price or one of 0 or less shows "免费", so "0.00" is free and "9.9" shows
            // "￥9.9". A non-numeric price makes parseFloat throw.
            id_tv_price_mll.setText(TextUtils.isEmpty(price) || Float.parseFloat(price) <= 0 ? "免费" : "￥" + price);
            String status = data.getStatus();
            // Status "0" shows "预告" and the start time. Status "1" shows paused when is_stop is 1
            // and live otherwise. Any other value, including null, shows replay.
            if ("0".equals(status)) {
                id_tv_status_mll.setText("预告 " + data.getStart_time());
            } else if ("1".equals(status)) {
                id_tv_status_mll.setText(data.getIs_stop() == 1 ? "暂停中" : "直播中");
            } else {
                id_tv_status_mll.setText("回放");
            }
        }

        @Override
        public void onItemViewClick(LiveBringGoods data) {
            // The same call and arguments as the home-page live list, so both lists open rooms the
            // same way.
            AppUtils.initGoodLive(mActivity, data.getId(), 2, 1);
        }
    }
}
