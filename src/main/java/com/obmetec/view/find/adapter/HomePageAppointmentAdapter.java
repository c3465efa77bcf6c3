/*
 * Binds HomePageList entries as appointment cards in a RecyclerView. Each card shows a cover
 * loaded with Glide, the city with a fallback label, name, description and topic. It also shows an
 * optional helped-people count, a score line, and a top divider that only rows after the first
 * display. Tapping a card opens AppointmentDetailsActivity with the entry's id under the
 * "meets_id" extra.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

public class HomePageAppointmentAdapter extends RecyclerView.Adapter<HomePageAppointmentAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HomePageList> mDatas;

    /**
     * Package-private, so only classes in this package construct it. The list reference itself is
     * stored, so the adapter reads whatever that list holds at bind time.
     */
    HomePageAppointmentAdapter(Context context, List<HomePageList> list) {
        this.mDatas = list;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_home_page_appointment, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String cover = mDatas.get(position).getCover();
        String city = mDatas.get(position).getCity();
        String name = mDatas.get(position).getName();
        String desc = mDatas.get(position).getDesc();
        String meets_id = mDatas.get(position).getId();
        String help_count = mDatas.get(position).getPeople();
        String score = mDatas.get(position).getScore();
        String title = mDatas.get(position).getTitle();
        // Glide runs only for a non-empty cover URL. The placeholder shows while loading.
        // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache.
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(mContext)
                    .load(cover)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(holder.id_iv_home_appoint_head);
        }
        // A null or empty city shows "未知" instead.
        if (TextUtils.isEmpty(city)) {
            holder.id_tv_home_appoint_city.setText("未知");
        } else {
            holder.id_tv_home_appoint_city.setText(city);
        }
        holder.id_tv_home_appoint_name.setText(name);
        holder.id_tv_home_appoint_desc.setText(desc);
        holder.id_tv_home_appoint_topic.setText(title);

        // A null, empty or "0" count hides both the separator and the people text. For example,
        // "12" shows "帮助了12人", with the number and unit inside the colored font span.
        if (TextUtils.isEmpty(help_count) || help_count.equals("0")) {
            holder.id_view_appoint_line.setVisibility(View.GONE);
            holder.id_tv_home_appoint_people.setVisibility(View.GONE);
        } else {
            holder.id_view_appoint_line.setVisibility(View.VISIBLE);
            holder.id_tv_home_appoint_people.setVisibility(View.VISIBLE);
            holder.id_tv_home_appoint_people.setText(Html.fromHtml("帮助了<font color='#FF7A2E'>" + help_count + "人</font>"));
        }
        holder.id_tv_home_appoint_score.setText(Html.fromHtml("学员评分<font color='#FF7A2E'>" + score + "分</font>"));
        // Only the first card hides its top divider. Both branches are set because holders are
        // recycled between positions.
        if (position == 0) {
            holder.id_view_home_page.setVisibility(View.GONE);
        } else {
            holder.id_view_home_page.setVisibility(View.VISIBLE);
        }

        // meets_id is the id read from this entry when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AppointmentDetailsActivity.class);
                intent.putExtra("meets_id", meets_id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The views are resolved in field initializers, which run after super(itemView) assigns
     * itemView.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private View id_view_home_page = itemView.findViewById(R.id.id_view_home_page);
        private ImageView id_iv_home_appoint_head = itemView.findViewById(R.id.id_iv_home_appoint_head);
        private TextView id_tv_home_appoint_name = itemView.findViewById(R.id.id_tv_home_appoint_name);
        private TextView id_tv_home_appoint_desc = itemView.findViewById(R.id.id_tv_home_appoint_desc);
        private TextView id_tv_home_appoint_city = itemView.findViewById(R.id.id_tv_home_appoint_city);
        private TextView id_tv_home_appoint_topic = itemView.findViewById(R.id.id_tv_home_appoint_topic);
        private TextView id_tv_home_appoint_people = itemView.findViewById(R.id.id_tv_home_appoint_people);
        private View id_view_appoint_line = itemView.findViewById(R.id.id_view_appoint_line);
        private TextView id_tv_home_appoint_score = itemView.findViewById(R.id.id_tv_home_appoint_score);

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
