/*
 * Renders AllAppointment items as cards with a thumbnail, teacher, city, title, up to three tag
 * labels and a price, and opens AppointmentEventsDetailsActivity on tap. The base RecyclerAdapter
 * creates an AllAppointmentHolder through onCreateBaseViewHolder. Each holder binds its views once
 * in onInitializeView and refills them in setData each time it is reused for another row. Because
 * holders are recycled, setData sets the visibility of the price and label views on every call
 * instead of relying on their earlier state.
 */
package com.obmetec.view.find.adapter;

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
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.AppointmentEventsDetailsActivity;
import com.obmetec.view.find.bean.AllAppointment;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

/**
 * 有约
 */
public class AllAppointmentAdapter extends RecyclerAdapter<AllAppointment> {

    private Context mContext;
    public AllAppointmentAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<AllAppointment> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AllAppointmentHolder(parent, mContext);
    }

    /**
     * Static nested holder, so it keeps its own context from the adapter for loading images and
     * starting the detail screen.
     */
    public static class AllAppointmentHolder extends BaseViewHolder<AllAppointment> {

        RoundImageView id_riv_thumb_aa;
        TextView id_tv_teacher_name_aa;
        TextView id_tv_city_aa;
        TextView id_tv_title_aa;
        TextView id_tv_lable_aa1;
        TextView id_tv_lable_aa2;
        TextView id_tv_lable_aa3;
        TextView id_tv_price_aa;
        Context mContext;
        AllAppointmentHolder(ViewGroup parent, Context cot) {
            super(parent, R.layout.item_all_appointment);
            this.mContext = cot;
        }

        @Override
        public void setData(AllAppointment data) {
            super.setData(data);

            String thumb = data.getThumb();
            String teacher_name = data.getTeacher_name();
            String title = data.getTitle();
            String tag = data.getTag();
            String city = data.getCity();
            String price = data.getPrice();
            // Thumbnails skip the disk cache, so each bind fetches the image again, and the
            // default head picture shows until it arrives.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.default_head_picture);
            Glide.with(mContext).load(thumb).apply(options).into(id_riv_thumb_aa);
            id_tv_teacher_name_aa.setText(teacher_name);
            id_tv_city_aa.setText(city);
            id_tv_title_aa.setText(title);
            // The price is shown only when it is non-empty and greater than zero: "12.5" gives
            // "￥12.5", while "0" or "" hide the price view.
            if (!TextUtils.isEmpty(price)) {
                if (Double.parseDouble(price) > 0) {
                    id_tv_price_aa.setText("￥" + price);
                    id_tv_price_aa.setVisibility(View.VISIBLE);
                } else {
                    id_tv_price_aa.setVisibility(View.GONE);
                }
            } else {
                id_tv_price_aa.setVisibility(View.GONE);
            }

            // The three label views are collected in order, so tags fill them starting from the
            // first one.
            List<TextView> lables = new ArrayList<>();
            lables.add(id_tv_lable_aa1);
            lables.add(id_tv_lable_aa2);
            lables.add(id_tv_lable_aa3);
            // Every label is hidden first, so a recycled holder does not keep labels from the row
            // it showed before.
            for (TextView lable : lables) {
                lable.setVisibility(View.GONE);
            }
            // The tag field is a JSON array in text form. The literal "[]" means there are no
            // tags, and then all labels stay hidden.
            if(!tag.equals("[]")) {
                // Parsed with json-lib, and each element's toString becomes a label text, so
                // ["a","b"] shows labels 1 and 2 and leaves label 3 hidden.
                JSONArray list = JSONArray.fromObject(tag);
                Object[] objects = list.toArray();
                // only as many tags as there are label views
                for (int j = 0; j < objects.length && j < lables.size(); j++) {
                    lables.get(j).setVisibility(View.VISIBLE);
                    lables.get(j).setText(objects[j].toString());
                    lables.get(j).setBackgroundResource(R.drawable.appointment_item_title_bg_shape);
                }
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_thumb_aa = (RoundImageView) findViewById(R.id.id_riv_thumb_aa);
            id_tv_teacher_name_aa = (TextView) findViewById(R.id.id_tv_teacher_name_aa);
            id_tv_city_aa = (TextView) findViewById(R.id.id_tv_city_aa);
            id_tv_title_aa = (TextView) findViewById(R.id.id_tv_title_aa);
            id_tv_lable_aa1 = (TextView) findViewById(R.id.id_tv_lable_aa1);
            id_tv_lable_aa2 = (TextView) findViewById(R.id.id_tv_lable_aa2);
            id_tv_lable_aa3 = (TextView) findViewById(R.id.id_tv_lable_aa3);
            id_tv_price_aa = (TextView) findViewById(R.id.id_tv_price_aa);
        }

        @Override
        public void onItemViewClick(AllAppointment data) {
            super.onItemViewClick(data);
            String meets_id = data.getId();
            // Opens the event details screen, passing the item's id under the key "meets_id".
            Intent intent = new Intent(mContext, AppointmentEventsDetailsActivity.class);
            intent.putExtra("meets_id", meets_id);
            mContext.startActivity(intent);
        }
    }

}
