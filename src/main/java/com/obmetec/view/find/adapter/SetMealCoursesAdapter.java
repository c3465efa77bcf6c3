/*
 * Binds SetMealData entries into item_set_meal_courses rows. Each row shows a cover, a name, an
 * optional red label, a subtitle that depends on the entry's type, and an optional use-state badge
 * driven by is_use. A tap turns the type string into a number from 0 to 5, using the same mapping
 * as SetMealContentAdapter. It then opens the matching Activity or calls an AppUtils helper with
 * goods_id. The list and Context come from the constructor and are read on each bind.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.ColumnGiftPackageActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.bean.SetMealData;

import java.util.List;

/**
 * 套餐课程
 */

public class SetMealCoursesAdapter extends RecyclerView.Adapter<SetMealCoursesAdapter.MyViewHolder> {
    /**
     * Backing list, held by reference. getItemCount returns its size, and each bind reads the
     * entry at the given position.
     */
    private List<SetMealData> mDatas;
    /**
     * Context for inflation, colors, image loading and navigation. It must be an Activity for taps
     * on "live" entries because of the cast in the click handler.
     */
    private Context mContext;

    public SetMealCoursesAdapter(Context context, List<SetMealData> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_set_meal_courses, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SetMealCoursesAdapter.MyViewHolder holder, final int position) {
        final String cover = mDatas.get(position).getCover();
        String prefix_name = mDatas.get(position).getPrefix_name();
        String sign = mDatas.get(position).getSign();
        String red_word = mDatas.get(position).getRed_word();
        String is_use = mDatas.get(position).getIs_use();

        // No disk cache, so covers missing from memory are loaded again; the placeholder shows
        // meanwhile.
        RequestOptions apply = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.placeholder);//正在加载中的图片
        Glide.with(mContext).load(cover).apply(apply).into(holder.id_riv_courses_cover);

        holder.id_tv_courses_title.setText(prefix_name);
        // An empty or null red_word hides the label. Both branches set visibility because a
        // recycled holder may still show the last row's label.
        if(!TextUtils.isEmpty(red_word)){
            holder.id_tv_courses_label.setVisibility(View.VISIBLE);
            holder.id_tv_courses_label.setText(red_word);
        }else{
            holder.id_tv_courses_label.setVisibility(View.GONE);
        }
        final String type = mDatas.get(position).getType();
        // Live entries show the nickname as subtitle, all others show sign. type must be non-null,
        // or equals throws NullPointerException during binding, before any tap.
        if (type.equals("live")) {
            holder.id_tv_courses_content.setText(mDatas.get(position).getNickname());
        } else {
            holder.id_tv_courses_content.setText(sign);
        }
        final String goods_id = mDatas.get(position).getGoods_id();
        //使用
        if (TextUtils.isEmpty(is_use)) {
            // A null or empty is_use hides the badge entirely.
            holder.id_tv_use_meal.setVisibility(View.GONE);
        } else {
            holder.id_tv_use_meal.setVisibility(View.VISIBLE);
            // "0" gives the active style: 去使用 in white on use_meal_shape. Any other non-empty
            // value, e.g. "1", gives 已使用 in gray on the other background.
            if (is_use.equals("0")) {
                holder.id_tv_use_meal.setText("去使用");
                holder.id_tv_use_meal.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.id_tv_use_meal.setBackgroundResource(R.drawable.use_meal_shape);
            } else {
                holder.id_tv_use_meal.setText("已使用");
                holder.id_tv_use_meal.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                holder.id_tv_use_meal.setBackgroundResource(R.drawable.gc_return_record_shape);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays -1 for an unknown type, so no case in the next switch runs and the tap is
                // ignored.
                int jumpType = -1;
                switch (type) {
                    case "vip":
                        jumpType = 0;
                        break;
                    case "svip":
                        jumpType = 1;
                        break;
                    case "column":
                        jumpType = 2;
                        break;
                    case "activity":
                        jumpType = 3;
                        break;
                    case "agent":
                        jumpType = 4;
                        break;
                    case "live":
                        jumpType = 5;
                        break;
                }
                    switch (jumpType) {
                        case 0:
                            // intent is declared here, and the later cases reuse it because it
                            // stays in scope for the whole switch.
                            Intent intent = new Intent(mContext, ColumnGiftPackageActivity.class);
                            mContext.startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(mContext, MechanismSVIPActivity.class);
                            mContext.startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(mContext, PersonalHomeActivity.class);
                            // goods_id is sent as "uid" for column entries and as "activityId" for
                            // activity entries.
                            intent.putExtra("uid", goods_id);
                            mContext.startActivity(intent);
                            break;
                        //活动
                        case 3:
                            intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                            intent.putExtra("activityId", goods_id);
                            mContext.startActivity(intent);
                            break;
                        case 4:
                            AppUtils.initPageEquity1(mContext, goods_id);
                            break;
                        //直播
                        case 5:
                            // Throws ClassCastException if mContext is not an Activity.
                            AppUtils.initGoodLive((Activity) mContext, goods_id, 2, 1);
                            break;
                    }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView id_riv_courses_cover;
        private TextView id_tv_courses_title;
        private TextView id_tv_courses_content;
        private TextView id_tv_use_meal;
        private TextView id_tv_courses_label;

        /**
         * Each view is looked up once per holder, so each bind only sets content.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            id_riv_courses_cover = itemView.findViewById(R.id.id_riv_courses_cover);
            id_tv_courses_title = itemView.findViewById(R.id.id_tv_courses_title);
            id_tv_courses_content = itemView.findViewById(R.id.id_tv_courses_content);
            id_tv_courses_label = itemView.findViewById(R.id.id_tv_courses_label);
            id_tv_use_meal = itemView.findViewById(R.id.id_tv_use_meal);
        }
    }
}
