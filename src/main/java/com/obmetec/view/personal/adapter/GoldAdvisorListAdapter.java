/*
 * Supplies GoldAdvisorListHolder rows to the project's RecyclerAdapter base. Each holder looks up
 * its views in onInitializeView and fills them from one GoldAdvisorList in setData. A row shows
 * the advisor's avatar, name, one-line intro and closed-order count. The help button is styled
 * from work_status: 1 means online with a blue look, and any other value shows the full-house
 * label with a grey look. Tapping the avatar opens a GoldConsultantDetailsDialog, and tapping help
 * while online asks the hosting GoldAdvisorListActivity to confirm a help request for the
 * advisor's admin_id.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.GoldConsultantDetailsDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.GoldAdvisorListActivity;
import com.obmetec.view.personal.bean.GoldAdvisorList;

/**
 * 金牌顾问列表
 */
public class GoldAdvisorListAdapter extends RecyclerAdapter<GoldAdvisorList> {

    /**
     * Typed as Activity and given to every holder. The holder uses it for Glide, for resources,
     * for the details dialog and for the cast to GoldAdvisorListActivity.
     */
    private Activity mContext;

    public GoldAdvisorListAdapter(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<GoldAdvisorList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every holder shares the same Activity, and parent goes to the base holder together with
        // item_gold_advisor_list.
        return new GoldAdvisorListHolder(parent, mContext);
    }


    public static class GoldAdvisorListHolder extends BaseViewHolder<GoldAdvisorList> {
        RoundImageView id_riv_avatar_gal;//金牌顾问头像
        TextView id_tv_full_gal;//客满状态
        TextView id_tv_true_name_gal;//姓名
        TextView id_tv_desc_gal;//一句话介绍
        TextView id_tv_seek_user_gal;//已成交单
        TextView id_tv_help_gal;//求助
        Activity mContext;

        GoldAdvisorListHolder(ViewGroup parent, Activity context) {
            super(parent, R.layout.item_gold_advisor_list);

            this.mContext = context;
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            // Views are found once per holder here, not on every setData call. The casts assume
            // these ids are these widget types in the row layout.
            id_riv_avatar_gal = (RoundImageView) findViewById(R.id.id_riv_avatar_gal);
            id_tv_full_gal = (TextView) findViewById(R.id.id_tv_full_gal);
            id_tv_true_name_gal = (TextView) findViewById(R.id.id_tv_true_name_gal);
            id_tv_desc_gal = (TextView) findViewById(R.id.id_tv_desc_gal);
            id_tv_seek_user_gal = (TextView) findViewById(R.id.id_tv_seek_user_gal);
            id_tv_help_gal = (TextView) findViewById(R.id.id_tv_help_gal);

        }

        @Override
        public void onItemViewClick(GoldAdvisorList goldAdvisorList) {
            super.onItemViewClick(goldAdvisorList);

        }

        @Override
        public void setData(GoldAdvisorList goldAdvisorList) {
            super.setData(goldAdvisorList);

            final String avatar = goldAdvisorList.getAvatar();//头像
            final String true_name = goldAdvisorList.getTrue_name();//顾问人名字
            final String desc = goldAdvisorList.getDesc();//一句话介绍
            final int work_status = goldAdvisorList.getWork_status();//在线状态: 1=在线
            final String work_status_desc = goldAdvisorList.getWork_status_desc();//状态描述
            final String serviced = goldAdvisorList.getServiced();//已成交订单数

            // A default avatar shows while the image loads, and Glide's disk cache is bypassed, so
            // a memory-cache miss fetches the avatar url again.
            Glide.with(mContext)
                    .load(avatar)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE) //禁用磁盘缓存
                            .placeholder(R.mipmap.consultant_default_avatar_bg))//加载中显示默认头像
                    .into(id_riv_avatar_gal);

            // Both branches set visibility, background and text colour because a holder may be
            // reused for an online advisor after an offline one, or the reverse.
            if (work_status == 1) {//在线
                id_tv_full_gal.setVisibility(View.GONE);//客满

                id_tv_help_gal.setBackgroundResource(R.drawable.ga_item_btn_blue_bg_shape);//求助
                id_tv_help_gal.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {//非在线-显示客满
                id_tv_full_gal.setVisibility(View.VISIBLE);//客满

                id_tv_help_gal.setBackgroundResource(R.drawable.ga_item_btn_grey_bg_shape);//求助
                id_tv_help_gal.setTextColor(mContext.getResources().getColor(R.color.gray999999));
            }
            // The label text is set even while hidden. An empty or null description falls back to
            // 客满, so work_status 0 with no description shows 客满.
            if (TextUtils.isEmpty(work_status_desc)) {
                id_tv_full_gal.setText("客满");
            } else {
                id_tv_full_gal.setText(work_status_desc);
            }

            //头像点击
            id_riv_avatar_gal.setOnClickListener(view -> new GoldConsultantDetailsDialog(mContext, avatar, true_name, desc, serviced, work_status, goldAdvisorList.getAdmin_id())
                    .builder()
                    .setCancelable(true)
                    .setCancelable(true)
                    .show());

            id_tv_true_name_gal.setText(true_name);
            id_tv_desc_gal.setText(desc);
            // The count is joined as given: serviced "12" gives 已成交 12 单.
            id_tv_seek_user_gal.setText("已成交 " + serviced + " 单");

            //求助
            id_tv_help_gal.setOnClickListener(view -> {
                // work_status is the value captured at bind time, so the grey button of an offline
                // row ignores taps. If the Activity is not a GoldAdvisorListActivity, nothing
                // happens either.
                if (work_status == 1) {//在线时可求助
                    if (mContext instanceof GoldAdvisorListActivity) {
                        String admin_id = goldAdvisorList.getAdmin_id();
                        ((GoldAdvisorListActivity) mContext).initHelpConfirmationList(admin_id);
                    }
                }
            });

        }

    }
}
