/*
 * Renders AllAppointment items as list rows with a cover, name, description, city, optional price,
 * helped-people count, student score and a nested list of topics, and opens
 * AppointmentDetailsActivity on tap. RecyclerAdapter asks onCreateBaseViewHolder for an
 * AllAppointmentHolder. The holder looks up its views in onInitializeView and refills them in
 * setData on every reuse. Each row shows its topics through an AppointmentTagAdapter placed in the
 * row's own RecyclerView.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.bean.AllAppointment;

import java.util.List;

/**
 * 有约-列表
 */
public class AllAppointmentListAdapter extends RecyclerAdapter<AllAppointment> {

    private Context mContext;
    public AllAppointmentListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<AllAppointment> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AllAppointmentHolder(parent, mContext);
    }

    public static class AllAppointmentHolder extends BaseViewHolder<AllAppointment> {

        RoundImageView id_riv_appoint_head;
        TextView id_tv_appoint_nickname;
        TextView id_tv_appoint_sign;
        TextView id_tv_appoint_city;
        RecyclerView id_rv_appoint_view;
        TextView id_tv_help_people;
        View id_view_appoint_line;
        TextView id_tv_student_score;
        TextView id_tv_appoint_price;
        Context mContext;
        AllAppointmentHolder(ViewGroup parent, Context cot) {
            super(parent, R.layout.item_appointment_list);
            this.mContext = cot;
        }

        @Override
        public void setData(AllAppointment data) {
            super.setData(data);

            String cover = data.getCover();
            String name = data.getName();
            String desc = data.getDesc();
            String city = data.getCity();
            String people = data.getPeople();
            String score = data.getScore();
            String price = data.getPrice();
            List<AllAppointment> topic = data.getTopic();
            // Covers skip the disk cache, and the default head picture shows while they load.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.default_head_picture);
            Glide.with(mContext).load(cover).apply(options).into(id_riv_appoint_head);
            id_tv_appoint_nickname.setText(name);
            id_tv_appoint_city.setText(city);
            // The price is hidden only when it is the text "null"; any other value, including "0",
            // is shown after a yen sign, so "30" becomes "¥30".
            if (!price.equals("null")) {
                id_tv_appoint_price.setVisibility(View.VISIBLE);
                id_tv_appoint_price.setText("\u00A5" + price);
            } else {
                id_tv_appoint_price.setVisibility(View.GONE);
            }

            id_tv_appoint_sign.setText(desc);
            // The helped count and its divider line are shown together and hidden together when
            // people is empty or "0"; people "12" shows 帮助了12人 with the count part in orange
            // #FF7A2E.
            if (!TextUtils.isEmpty(people) && !people.equals("0")) {
                id_tv_help_people.setVisibility(View.VISIBLE);
                id_view_appoint_line.setVisibility(View.VISIBLE);
                id_tv_help_people.setText(Html.fromHtml("帮助了<font color='#FF7A2E'>"+people+"人</font>"));
            } else {
                id_tv_help_people.setVisibility(View.GONE);
                id_view_appoint_line.setVisibility(View.GONE);
            }
            // The score line is always shown, with the score and 分 coloured orange, whatever value
            // score holds.
            id_tv_student_score.setText(Html.fromHtml("学员评分<font color='#FF7A2E'>"+score+"分</font>"));

            // A non-empty topic list gets a new vertical LinearLayoutManager and a new
            // AppointmentTagAdapter on each bind.
            if (topic != null && topic.size() >0) {
                id_rv_appoint_view.setLayoutManager(new LinearLayoutManager(mContext));
                AppointmentTagAdapter tagAdapter = new AppointmentTagAdapter(mContext, topic);
                id_rv_appoint_view.setAdapter(tagAdapter);
            } else {
                // Setting the adapter to null removes the topics left from the previous row this
                // recycled holder showed.
                id_rv_appoint_view.setAdapter(null);
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_appoint_head = (RoundImageView) findViewById(R.id.id_riv_appoint_head);
            id_tv_appoint_nickname = (TextView) findViewById(R.id.id_tv_appoint_nickname);
            id_tv_appoint_sign = (TextView) findViewById(R.id.id_tv_appoint_sign);
            id_tv_appoint_city = (TextView) findViewById(R.id.id_tv_appoint_city);
            id_rv_appoint_view = (RecyclerView) findViewById(R.id.id_rv_appoint_view);
            id_tv_help_people = (TextView) findViewById(R.id.id_tv_help_people);
            id_view_appoint_line = findViewById(R.id.id_view_appoint_line);
            id_tv_student_score = (TextView) findViewById(R.id.id_tv_student_score);
            id_tv_appoint_price = (TextView) findViewById(R.id.id_tv_appoint_price);
        }

        @Override
        public void onItemViewClick(AllAppointment data) {
            super.onItemViewClick(data);
            String meets_id = data.getId();
            // Opens the appointment details screen with the item's id under the key "meets_id";
            // AllAppointmentAdapter uses the same key for a different activity.
            Intent intent = new Intent(mContext, AppointmentDetailsActivity.class);
            intent.putExtra("meets_id", meets_id);
            mContext.startActivity(intent);
        }
    }

}
