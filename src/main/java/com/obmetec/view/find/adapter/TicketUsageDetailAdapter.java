/*
 * Shows who received quota tickets: head picture, name, mobile, receive time and a status text for
 * each UsageDetail. Resend and revoke buttons appear only when the adapter allows revoking and the
 * row is still pending. Both buttons call back into the owning TicketUsageDetailActivity with the
 * row's data, so this adapter works only inside that activity.
 */
package com.obmetec.view.find.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.TicketUsageDetailActivity;
import com.obmetec.view.personal.bean.UsageDetail;

/**
 * 名额使用明细：头像、姓名、手机号、领取时间、状态（0 待领取 1 已领取 2 已撤销）；
 * 代理和活动名额（activity_flag 3、4）待领取时可再次发送或撤销
 */
public class TicketUsageDetailAdapter extends RecyclerAdapter<UsageDetail> {

    private final TicketUsageDetailActivity mActivity;
    /**
     * Fixed once at construction from activityFlag, and applies to every row.
     */
    private final boolean mCanRevoke;

    public TicketUsageDetailAdapter(TicketUsageDetailActivity activity, String activityFlag) {
        super(activity);
        mActivity = activity;
        // activityFlag "3" or "4" sets true; any other value, including null, sets false.
        mCanRevoke = "3".equals(activityFlag) || "4".equals(activityFlag);
    }

    @Override
    public BaseViewHolder<UsageDetail> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<UsageDetail>(parent, R.layout.item_ticket_usage_detail) {
            ImageView id_iv_head_tud;
            TextView id_tv_name_tud, id_tv_mobile_tud, id_tv_time_tud, id_tv_status_tud, id_tv_resend_tud, id_tv_revoke_tud;

            @Override
            public void onInitializeView() {
                id_iv_head_tud = findViewById(R.id.id_iv_head_tud);
                id_tv_name_tud = findViewById(R.id.id_tv_name_tud);
                id_tv_mobile_tud = findViewById(R.id.id_tv_mobile_tud);
                id_tv_time_tud = findViewById(R.id.id_tv_time_tud);
                id_tv_status_tud = findViewById(R.id.id_tv_status_tud);
                id_tv_resend_tud = findViewById(R.id.id_tv_resend_tud);
                id_tv_revoke_tud = findViewById(R.id.id_tv_revoke_tud);
            }

            @Override
            public void setData(UsageDetail data) {
                super.setData(data);
                Glide.with(mActivity).load(data.getHead()).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)).into(id_iv_head_tud);
                id_tv_name_tud.setText(data.getName());
                id_tv_mobile_tud.setText(data.getMobile());
                id_tv_time_tud.setText(data.getReceive_at());
                String status = data.getStatus();
                // Status "1" shows 已领取 and "2" shows 已撤销; every other value, including "0" and
                // null, shows 待领取.
                id_tv_status_tud.setText("1".equals(status) ? "已领取" : "2".equals(status) ? "已撤销" : "待领取");
                // Requires status exactly "0": a null status shows the pending text but no
                // buttons.
                int actions = mCanRevoke && "0".equals(status) ? View.VISIBLE : View.GONE;
                id_tv_resend_tud.setVisibility(actions);
                id_tv_revoke_tud.setVisibility(actions);
                // The listeners are set even when the buttons are hidden; the resend button passes
                // 1 and the revoke button passes 2, with the same row fields otherwise.
                id_tv_resend_tud.setOnClickListener(v -> mActivity.initRevokeTicket(1, data.getMobile(), data.getId(),
                        data.getMain_title(), data.getSubtitle_title(), data.getShare_thumb()));
                id_tv_revoke_tud.setOnClickListener(v -> mActivity.initRevokeTicket(2, data.getMobile(), data.getId(),
                        data.getMain_title(), data.getSubtitle_title(), data.getShare_thumb()));
            }
        };
    }
}
