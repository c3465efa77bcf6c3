/*
 * Fills a list of deposit-event participants, each row showing an avatar, a nickname and whether
 * the participant's task is done. The adapter only supplies its holder. The holder finds its three
 * views in onInitializeView and fills them from one DepositPoolList in setData, so setData depends
 * on that lookup having run first.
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
import com.obmetec.view.find.bean.DepositPoolList;

/**
 * 储金有礼 活动任务列表
 */

public class DepositEventListAdapter extends RecyclerAdapter<DepositPoolList> {
    /**
     * Passed to each holder so it can load images and read colours with the same context.
     */
    private Context mContext;

    public DepositEventListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<DepositPoolList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new DepositEventListHolder(parent,mContext);
    }

    public static class DepositEventListHolder extends BaseViewHolder<DepositPoolList> {

        /*** 用户头像 **/
        RoundImageView id_riv_event_deposit_head;
        /*** 用户昵称 **/
        TextView id_tv_event_deposit_name;
        /*** 任务完成情况 **/
        TextView id_tv_event_deposit_task;
        /*** 上下文 **/
        Context mContext;



        /**
         * Inflates the task row layout into the parent through the base holder and keeps the
         * context for later binding.
         */
        DepositEventListHolder(ViewGroup viewGroup, Context context) {
            super(viewGroup, R.layout.item_event_deposit_task);
            this.mContext = context;
        }

        @Override
        public void setData(DepositPoolList data) {
            super.setData(data);
            String  member_avatar = data.getMember_avatar();
            String  member_nickname = data.getMember_nickname();
            String  is_task = data.getIs_task();

            // The default head picture shows while the avatar loads. With no disk cache, the
            // avatar is fetched again whenever it is not in Glide's memory cache.
            Glide.with(mContext)
                    .load(member_avatar)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.default_head_picture))
                    .into(id_riv_event_deposit_head);

            id_tv_event_deposit_name.setText(member_nickname);

            // Only the exact string "true" counts as done. "false", "TRUE" or any other text shows
            // the grey not-checked-in label.
            if(is_task.equals("true")){
                id_tv_event_deposit_task.setText("已打卡");
                id_tv_event_deposit_task.setTextColor(mContext.getResources().getColor(R.color.yellowFF7A2E));
            }else{
                id_tv_event_deposit_task.setText("未打卡");
                id_tv_event_deposit_task.setTextColor(mContext.getResources().getColor(R.color.gray999999));
            }

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_event_deposit_head = (RoundImageView) findViewById(R.id.id_riv_event_deposit_head);
            id_tv_event_deposit_name = (TextView) findViewById(R.id.id_tv_event_deposit_name);
            id_tv_event_deposit_task = (TextView) findViewById(R.id.id_tv_event_deposit_task);

        }

        /**
         * Adds nothing to the base click handling, so tapping a row does only what the base holder
         * does.
         */
        @Override
        public void onItemViewClick(DepositPoolList data) {
            super.onItemViewClick(data);

        }
    }
}
