/*
 * Lists VIP appointment offers, showing the cover, teacher, description, savings text and price of
 * each VipFreeList row. It builds on RecyclerAdapter: the holder finds its views in
 * onInitializeView, setData fills them, and onItemViewClick handles a tap with the clicked model.
 * The buy flag picks where a tap goes. "1" opens the appointment detail screen, and any other
 * value asks VipExpandDataActivity for its pop-up with type 2.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.VipExpandDataActivity;
import com.obmetec.view.find.bean.VipFreeList;

public class VipAllAppointmentAdapter extends RecyclerAdapter<VipFreeList> {

    private Context mContext;
    /**
     * Checked on every tap and must be non-null; only "1" leads to the detail screen.
     */
    private String buy;

    public VipAllAppointmentAdapter(Context context, String buy) {
        super(context);
        mContext = context;
        this.buy = buy;
    }

    @Override
    public BaseViewHolder<VipFreeList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new VipAppointmentHolder(parent, mContext);
    }

    /**
     * Not static, so onItemViewClick can read the adapter's buy flag.
     */
    private class VipAppointmentHolder extends BaseViewHolder<VipFreeList> {

        private Context mContext;

        RoundImageView id_riv_cover_ea;
        TextView id_tv_exclusive_name;
        TextView id_tv_exclusive_title;
        TextView id_tv_exclusive_price;
        TextView id_tv_now_price;

        public VipAppointmentHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_vip_all_appointment);
            mContext = context;
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            id_riv_cover_ea = itemView.findViewById(R.id.id_riv_cover_ea);
            id_tv_exclusive_name = itemView.findViewById(R.id.id_tv_exclusive_name);
            id_tv_exclusive_title = itemView.findViewById(R.id.id_tv_exclusive_title);
            id_tv_exclusive_price = itemView.findViewById(R.id.id_tv_exclusive_price);
            id_tv_now_price = itemView.findViewById(R.id.id_tv_now_price);
        }

        @Override
        public void onItemViewClick(VipFreeList model) {
            super.onItemViewClick(model);
            String id = model.getId();
            if (buy.equals("1")) {
                Intent intent = new Intent(mContext, AppointmentDetailsActivity.class);
                // The detail screen receives the row id under the meets_id key.
                intent.putExtra("meets_id", id);
                mContext.startActivity(intent);
            } else {
                // When buy is not "1" and the host is some other context, the tap does nothing.
                if (mContext instanceof VipExpandDataActivity) {
                    VipExpandDataActivity mVipExpandDataActivity = (VipExpandDataActivity) mContext;
                    mVipExpandDataActivity.initVipExpandPop(id, 2);
                }
            }
        }

        @Override
        public void setData(VipFreeList data) {
            super.setData(data);
            // The title line is filled from the description field, not from getTitle.
            String title = data.getDesc();

            String teacher_name = data.getTeacher_name();
            String cover = data.getCover();
            String discount_price = data.getDiscount_price();
            String price = data.getPrice();

            Glide.with(mContext).load(cover).apply(new RequestOptions().placeholder(R.mipmap.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_cover_ea);
            id_tv_exclusive_name.setText(teacher_name);
            // The discount price is shown behind a fixed 最低省¥ prefix.
            id_tv_exclusive_price.setText("最低省¥" + discount_price);
            id_tv_exclusive_title.setText(title);
            id_tv_now_price.setText("￥" + price);
        }
    }
}
