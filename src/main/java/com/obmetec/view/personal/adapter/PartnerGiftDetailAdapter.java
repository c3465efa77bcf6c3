/*
 * Lists the people a partner has given gifts to, one IAmAgent per row. Each row shows the
 * nickname, the mobile number after "电话：", the creation time as sent and the avatar loaded through
 * Glide with a default head picture. Rows have no click action beyond the base holder's.
 */
package com.obmetec.view.personal.adapter;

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
import com.obmetec.view.personal.bean.IAmAgent;

/**
 * 赠送明细列表适配器
 */
public class PartnerGiftDetailAdapter extends RecyclerAdapter<IAmAgent> {
    /**
     * Kept so each holder can hand it to Glide.
     */
    private Context mContext;

    public PartnerGiftDetailAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<IAmAgent> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new PartnerGiftDetailHolder(parent, mContext);
    }

    /**
     * The holder keeps its own context, taken from the adapter when it is created.
     */
    public class PartnerGiftDetailHolder extends BaseViewHolder<IAmAgent> {
        TextView id_tv_details_title;
        TextView id_tv_details_phone;
        TextView id_tv_details_date;
        RoundImageView id_riv_details_head;
        Context mContext;

        public PartnerGiftDetailHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_gift_details);
            this.mContext = context;
        }

        @Override
        public void setData(final IAmAgent data) {
            super.setData(data);
            String avatar = data.getAvatar();
            String created_at = data.getCreated_at();
            String mobile = data.getMobile();
            String nick_name = data.getNick_name();
            id_tv_details_title.setText(nick_name);
            // The mobile number is shown in full with only the "电话：" prefix added.
            id_tv_details_phone.setText("电话：" + mobile);
            id_tv_details_date.setText(created_at);
            // The default head picture shows while the avatar loads; Glide's disk cache is off, so
            // a recycled row loads the avatar from its source again.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.default_head_picture).diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext).load(avatar).apply(options).into(id_riv_details_head);

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // The ids resolve inside item_gift_details, which the constructor passes to the base
            // class.
            id_riv_details_head = (RoundImageView) findViewById(R.id.id_riv_details_head);
            id_tv_details_title = (TextView) findViewById(R.id.id_tv_details_title);
            id_tv_details_phone = (TextView) findViewById(R.id.id_tv_details_phone);
            id_tv_details_date = (TextView) findViewById(R.id.id_tv_details_date);
        }

        /**
         * Clicking a row does nothing beyond the base class.
         */
        @Override
        public void onItemViewClick(IAmAgent data) {
            super.onItemViewClick(data);
        }
    }


}
