/*
 * Renders MoldPoster items as one of five template kinds, chosen by the key string passed to the
 * constructor: activity, package, lanmu, clock_in or live. The adapter copies that key into every
 * holder it creates, so all rows of one adapter take the same branch. setData uses the key to pick
 * which of two thumbnail views is visible, the size Glide decodes the image at, and whether a tag
 * label is shown. onItemViewClick uses the same key to open a matching screen, passing the item id
 * under a key-specific extra name. A key that matches no case leaves the row's views untouched,
 * and clicks on that row do nothing.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.EventHomePosterActivity;
import com.obmetec.view.find.PackageMaterialActivity;
import com.obmetec.view.find.ShareMaterialActivity;
import com.obmetec.view.find.TaskPosterActivity;
import com.obmetec.view.personal.LivePosterListActivity;
import com.obmetec.view.personal.bean.MoldPoster;

/**
 * @desc : 全部模板（活动、打包、栏目、打卡、直播）
 */

public class AllMoldPostersAdapter extends RecyclerAdapter<MoldPoster> {

    private Context mContext;
    /**
     * Category key for every row. It is compared by case-sensitive string switches in both setData
     * and onItemViewClick, so only the five exact literals select a branch.
     */
    private String mKey;

    public AllMoldPostersAdapter(Context context, String key) {
        super(context);
        mContext = context;
        mKey = key;
    }

    @Override
    public BaseViewHolder<MoldPoster> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder, the same layout and the
        // adapter's key.
        return new AllMoldPostersHolder(parent, mContext, mKey);
    }

    public class AllMoldPostersHolder extends BaseViewHolder<MoldPoster> {

        /**
         * Thumbnail view for lanmu, clock_in and live rows, decoded at 120 by 160 pixels, a 3:4
         * portrait frame.
         */
        RoundImageView id_riv_thumb_mold_amp;
        /**
         * Thumbnail view for activity and package rows, decoded at 240 by 135 pixels.
         */
        RoundImageView id_riv_thumb_mold_iv;
        TextView id_tv_title_mold_amp;
        /**
         * Tag label. It is hidden for activity, package and lanmu rows and shows a type or status
         * text for clock_in and live rows.
         */
        TextView id_tv_tag_mold_amp;

        Context mContext;
        String mKey;

        public AllMoldPostersHolder(ViewGroup parent, Context context, String key) {
            super(parent, R.layout.item_all_mold_posters);
            mContext = context;
            mKey = key;
        }

        @Override
        public void setData(MoldPoster data) {
            super.setData(data);
            String title = data.getTitle();
            String thumb = data.getThumb();

            // 标题
            id_tv_title_mold_amp.setText(title);

            // Each branch sets the visibility of all three views, so exactly one thumbnail view is
            // visible and the tag is shown or hidden explicitly.
            switch (mKey) {
                case "activity":
                    id_riv_thumb_mold_amp.setVisibility(View.GONE);
                    id_riv_thumb_mold_iv.setVisibility(View.VISIBLE);
                    id_tv_tag_mold_amp.setVisibility(View.GONE);
                    // Disk caching is off and the image is decoded at 240 by 135 pixels, exactly
                    // 16:9 because 240/16 = 135/9 = 15. The placeholder is shown until the load
                    // completes.
                    Glide.with(mContext).load(thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(240, 135).placeholder(R.mipmap.placeholder)).into(id_riv_thumb_mold_iv);
                    break;

                case "package":
                    id_riv_thumb_mold_amp.setVisibility(View.GONE);
                    id_riv_thumb_mold_iv.setVisibility(View.VISIBLE);
                    id_tv_tag_mold_amp.setVisibility(View.GONE);
                    Glide.with(mContext).load(thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(240, 135).placeholder(R.mipmap.placeholder)).into(id_riv_thumb_mold_iv);
                    break;

                // lanmu rows use the portrait thumbnail and no tag, but they are otherwise loaded
                // like the activity branch.
                case "lanmu":
                    id_riv_thumb_mold_amp.setVisibility(View.VISIBLE);
                    id_riv_thumb_mold_iv.setVisibility(View.GONE);
                    id_tv_tag_mold_amp.setVisibility(View.GONE);
                    Glide.with(mContext).load(thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(120, 160).placeholder(R.mipmap.placeholder)).into(id_riv_thumb_mold_amp);
                    break;

                case "clock_in":
                    id_riv_thumb_mold_amp.setVisibility(View.VISIBLE);
                    id_riv_thumb_mold_iv.setVisibility(View.GONE);
                    id_tv_tag_mold_amp.setVisibility(View.VISIBLE);
                    // The tag is restyled gray on every bind, so its colors do not depend on an
                    // earlier bind of the same view.
                    id_tv_tag_mold_amp.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                    id_tv_tag_mold_amp.setBackgroundColor(mContext.getResources().getColor(R.color.background_new));
                    // Only the exact string "1" selects the first label. Any other value,
                    // including "2", null or an empty string, gets the second label.
                    if ("1".equals(data.getType())) {
                        id_tv_tag_mold_amp.setText("日历打卡");
                    } else {
                        id_tv_tag_mold_amp.setText("闯关打卡");
                    }
                    Glide.with(mContext).load(thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(120, 160).placeholder(R.mipmap.placeholder)).into(id_riv_thumb_mold_amp);
                    break;

                case "live":
                    id_riv_thumb_mold_amp.setVisibility(View.VISIBLE);
                    id_riv_thumb_mold_iv.setVisibility(View.GONE);
                    id_tv_tag_mold_amp.setVisibility(View.VISIBLE);
                    // 状态 status 0预告 1开播 5回看
                    switch (data.getStatus()) {
                        // Statuses 0 and 1 share the red text on a light red background and differ
                        // only in their text.
                        case "0":
                            id_tv_tag_mold_amp.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                            id_tv_tag_mold_amp.setBackgroundColor(mContext.getResources().getColor(R.color.red_FFF1F1));
                            id_tv_tag_mold_amp.setText("预播");
                            break;

                        case "1":
                            id_tv_tag_mold_amp.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                            id_tv_tag_mold_amp.setBackgroundColor(mContext.getResources().getColor(R.color.red_FFF1F1));
                            id_tv_tag_mold_amp.setText("直播中");
                            break;

                        // Status 5 uses the same gray styling as clock_in tags.
                        case "5":
                            id_tv_tag_mold_amp.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                            id_tv_tag_mold_amp.setBackgroundColor(mContext.getResources().getColor(R.color.background_new));
                            id_tv_tag_mold_amp.setText("回看");
                            break;
                    }
                    Glide.with(mContext).load(thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(120, 160).placeholder(R.mipmap.placeholder)).into(id_riv_thumb_mold_amp);
                    break;
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Looks up views in the layout given to the super constructor. setData writes to these
            // fields, so they must be filled before it runs.
            id_riv_thumb_mold_amp = (RoundImageView) findViewById(R.id.id_riv_thumb_mold_amp);
            id_tv_title_mold_amp = (TextView) findViewById(R.id.id_tv_title_mold_amp);
            id_tv_tag_mold_amp = (TextView) findViewById(R.id.id_tv_tag_mold_amp);

            id_riv_thumb_mold_iv = (RoundImageView) findViewById(R.id.id_riv_thumb_mold_iv);
        }

        @Override
        public void onItemViewClick(MoldPoster data) {
            super.onItemViewClick(data);
            String id = data.getId();// 活动id、打包id、栏目id、打卡id、直播间id
            // Each key opens a different screen and puts the id under a different extra name:
            // activity_id, id, uid, task_id or live_id.
            switch (mKey) {
                case "activity":
                    Intent intent_activity = new Intent(mContext, EventHomePosterActivity.class);
                    intent_activity.putExtra("activity_id", id);
                    mContext.startActivity(intent_activity);
                    break;

                case "package":
                    Intent intent_package = new Intent(mContext, PackageMaterialActivity.class);
                    intent_package.putExtra("id", id);
                    mContext.startActivity(intent_package);
                    break;

                case "lanmu":
                    // is_article is forwarded unchanged. The whole lanmu navigation is skipped
                    // when the id is null or empty.
                    String have_share_article = data.getIs_article();
                    if (!TextUtils.isEmpty(id)) {
                        Intent intent_lanmu = new Intent(mContext, ShareMaterialActivity.class);
                        intent_lanmu.putExtra("uid", id);
                        intent_lanmu.putExtra("have_share_article", have_share_article);
                        mContext.startActivity(intent_lanmu);
                    }
                    break;

                case "clock_in":
                    String mold = data.getType();// 模式（类型）1日历打卡 2闯关打卡
                    // A null or empty type ends the click without navigating. Otherwise the type
                    // is parsed to an int, so "2" is sent as task_type 2.
                    if (TextUtils.isEmpty(mold)) return;
                    Intent intent_clock_in = new Intent(mContext, TaskPosterActivity.class);
                    intent_clock_in.putExtra("task_id", id);
                    intent_clock_in.putExtra("task_type", Integer.parseInt(mold));
                    mContext.startActivity(intent_clock_in);
                    break;

                case "live":
                    Intent intent_live = new Intent(mContext, LivePosterListActivity.class);
                    intent_live.putExtra("live_id", id);// 直播间id
                    // Alongside the item's display fields, the current user's id from
                    // SharedPreferencesUtil is passed as share_uid.
                    intent_live.putExtra("share_uid", SharedPreferencesUtil.getUserId(mContext));
                    intent_live.putExtra("anchor_nickname", data.getNickname());
                    intent_live.putExtra("cover", data.getThumb());
                    intent_live.putExtra("title", data.getTitle());
                    intent_live.putExtra("start_time", data.getStart_time());
                    intent_live.putExtra("price", data.getPrice());
                    intent_live.putExtra("avatar", data.getAvatar());
                    mContext.startActivity(intent_live);
                    break;
            }
        }
    }
}
