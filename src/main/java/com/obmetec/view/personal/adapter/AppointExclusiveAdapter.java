/*
 * Shows a list of VipFreeList items as cards with a cover image, a teacher name and a discount
 * amount, and opens AppointmentDetailsActivity for a tapped card. The adapter only creates
 * VipAppointmentHolder instances. Each holder looks up its views in onInitializeView, fills them
 * in setData and handles taps in onItemViewClick. setData writes to the fields that
 * onInitializeView found, so those lookups have to run first.
 */
package com.obmetec.view.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.obmetec.view.find.bean.VipFreeList;

import java.text.DecimalFormat;

public class AppointExclusiveAdapter extends RecyclerAdapter<VipFreeList> {
    private Context mContext;

    public AppointExclusiveAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<VipFreeList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // The adapter's context is handed to every holder, which uses it for Glide and for
        // starting the details screen.
        return new VipAppointmentHolder(parent, mContext);
    }

    private class VipAppointmentHolder extends BaseViewHolder<VipFreeList> {
        RoundImageView id_riv_appoint_cover;
        TextView id_tv_exclusive_name;
        TextView id_tv_exclusive_price;
        Context mContext;

        public VipAppointmentHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_appoint_exclusive);
            mContext = context;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(VipFreeList vipFreeList) {
            super.setData(vipFreeList);
            String teacher_name = vipFreeList.getTeacher_name();
            String cover = vipFreeList.getCover();
            String discount_price = vipFreeList.getDiscount_price();
            // The cover loads without Glide's disk cache, so each bind fetches it again unless it
            // is held in memory; the placeholder image shows until it arrives.
            Glide.with(mContext).load(cover).apply(new RequestOptions().placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_appoint_cover);
            id_tv_exclusive_name.setText(teacher_name);
            if (!TextUtils.isEmpty(discount_price)) {
                // Only null or empty is guarded here; a non-numeric discount makes parseFloat
                // throw NumberFormatException.
                float aFloat = Float.parseFloat(discount_price);
                // The pattern always gives two decimals, e.g. "12.5" becomes "12.50" and the label
                // reads 立省¥12.50.
                String format = new DecimalFormat("0.00").format(aFloat);
                id_tv_exclusive_price.setText("立省¥" + format);
            } else {
                // Holders are recycled, so the text is cleared to stop a previous item's price
                // from showing.
                id_tv_exclusive_price.setText("");
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_appoint_cover = itemView.findViewById(R.id.id_riv_appoint_cover);
            id_tv_exclusive_name = itemView.findViewById(R.id.id_tv_exclusive_name);
            id_tv_exclusive_price = itemView.findViewById(R.id.id_tv_exclusive_price);
        }

        @Override
        public void onItemViewClick(VipFreeList vipFreeList) {
            super.onItemViewClick(vipFreeList);
            String id = vipFreeList.getId();
            Intent findDetailsIntent = new Intent(mContext, AppointmentDetailsActivity.class);
            // The item id travels under the key "meets_id", which the details screen must read
            // under the same name.
            findDetailsIntent.putExtra("meets_id", id);
            mContext.startActivity(findDetailsIntent);
        }
    }
}
