/*
 * Shows who received a coupon, one ReceiveDetail per row, through RecyclerAdapter. The holder
 * finds its six views once, and every bind loads the avatar and fills nickname, mobile, time,
 * course status and order number. Each optional field has its own fallback, so a reused holder
 * never shows another record's data. The fallbacks are an anonymous name, "未报课" for any status but
 * "2", and a hidden order line when there is no order number.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.ReceiveDetail;

/**
 * 优惠券领取详情适配器：领取人、领取时间、是否已报课
 */
public class ReceiveDetailAdapter extends RecyclerAdapter<ReceiveDetail> {

    private Context mContext;

    public ReceiveDetailAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<ReceiveDetail> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ReceiveDetailHolder(parent);
    }

    class ReceiveDetailHolder extends BaseViewHolder<ReceiveDetail> {
        RoundImageView id_riv_avatar_rd;
        TextView id_tv_nickname_rd, id_tv_mobile_rd, id_tv_time_rd, id_tv_status_rd, id_tv_order_sn_rd;

        ReceiveDetailHolder(ViewGroup parent) {
            super(parent, R.layout.item_receive_detail);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_avatar_rd = findViewById(R.id.id_riv_avatar_rd);
            id_tv_nickname_rd = findViewById(R.id.id_tv_nickname_rd);
            id_tv_mobile_rd = findViewById(R.id.id_tv_mobile_rd);
            id_tv_time_rd = findViewById(R.id.id_tv_time_rd);
            id_tv_status_rd = findViewById(R.id.id_tv_status_rd);
            id_tv_order_sn_rd = findViewById(R.id.id_tv_order_sn_rd);
        }

        @Override
        public void setData(ReceiveDetail data) {
            super.setData(data);
            // Avatars are kept out of Glide's disk cache, and the placeholder shows while loading.
            Glide.with(mContext).load(data.getReceive_avatar()).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).into(id_riv_avatar_rd);
            // A null or empty nickname shows "匿名用户" instead of a blank name.
            id_tv_nickname_rd.setText(TextUtils.isEmpty(data.getReceive_nickname()) ? "匿名用户" : data.getReceive_nickname());
            id_tv_mobile_rd.setText(data.getReceive_mobile());
            id_tv_time_rd.setText("领取时间：" + data.getCreated_at());
            // Same meaning as the screen's tabs: "2" has signed up for a course with the coupon.
            id_tv_status_rd.setText("2".equals(data.getUse_status()) ? "已报课" : "未报课");
            // GONE removes the line's space entirely. The other branch sets VISIBLE explicitly
            // because a recycled holder may have hidden it for an earlier record.
            if (TextUtils.isEmpty(data.getOrder_sn())) {
                id_tv_order_sn_rd.setVisibility(View.GONE);
            } else {
                id_tv_order_sn_rd.setVisibility(View.VISIBLE);
                id_tv_order_sn_rd.setText("订单号：" + data.getOrder_sn());
            }
        }
    }
}
