/*
 * Binds a list of AnchorListInfo appointment offers, each row with an avatar, title, city,
 * description and a row of tag chips. The tag field holds a JSON array string, which json-lib
 * parses on every bind. Each element becomes a TextView inflated and added to the row's
 * FlowLayout. The row's id is captured when it is bound, and tapping the row opens
 * AppointmentDetailsActivity with that id.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.personal.bean.AnchorListInfo;

import java.util.List;

import net.sf.json.JSONArray;

public class AnchorMakeAppointAdapter extends RecyclerView.Adapter<AnchorMakeAppointAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Caller's list, held by reference. Its size is the item count.
     */
    private List<AnchorListInfo> list;

    public AnchorMakeAppointAdapter(Context context, List<AnchorListInfo> infoList) {
        mContext = context;
        list = infoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_make_appointment_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String title = list.get(position).getTitle();
        String teacher_avatar = list.get(position).getTeacher_avatar();
        String tag = list.get(position).getTag();
        String city = list.get(position).getCity();
        String depict = list.get(position).getDepict();
        // Declared final so the click listener below can capture this row's id at bind time.
        final String id = list.get(position).getId();
        // 复用的 holder 先清掉旧标签
        holder.id_tv_appoint_tips.removeAllViews();
        // Parsing is skipped when tag is null, empty or exactly "[]". For ["a","b"], two chips are
        // added in array order.
        if (!TextUtils.isEmpty(tag) && !tag.equals("[]")) {
            JSONArray tagJsonArray = JSONArray.fromObject(tag);
            for (Object aJsonArray : tagJsonArray.toArray()) {
                // The chip is inflated against the FlowLayout without attaching, so it gets that
                // parent's layout params, and then it is added explicitly below.
                TextView tab_tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_make_appoint, holder.id_tv_appoint_tips, false);
                // An element whose string form is empty keeps the layout's default text, but its
                // chip is still added.
                if (!TextUtils.isEmpty(aJsonArray.toString())) {
                    tab_tv.setText(aJsonArray.toString());
                }
                holder.id_tv_appoint_tips.addView(tab_tv);
            }
        }
        // The avatar load runs on every bind, with disk caching off and the placeholder shown
        // until it finishes.
        Glide.with(mContext).load(teacher_avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).into(holder.id_riv_avatar_appoint);
        holder.id_tv_appoint_name.setText(title);
        holder.id_tv_appoint_local.setText(city);
        // The depict text goes into id_tv_appoint_title.
        holder.id_tv_appoint_title.setText(depict);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AppointmentDetailsActivity.class);
                intent.putExtra("meets_id", id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView id_riv_avatar_appoint;
        private TextView id_tv_appoint_name;
        private TextView id_tv_appoint_title;
        /**
         * Container for the tag chips. It is emptied at the start of every bind.
         */
        private FlowLayout id_tv_appoint_tips;
        private TextView id_tv_appoint_local;

        public MyViewHolder(View view) {
            super(view);
            id_riv_avatar_appoint = view.findViewById(R.id.id_riv_avatar_appoint);
            id_tv_appoint_name = view.findViewById(R.id.id_tv_appoint_name);
            id_tv_appoint_title = view.findViewById(R.id.id_tv_appoint_title);
            id_tv_appoint_local = view.findViewById(R.id.id_tv_appoint_local);
            id_tv_appoint_tips = view.findViewById(R.id.id_tv_appoint_tips);
        }
    }
}
