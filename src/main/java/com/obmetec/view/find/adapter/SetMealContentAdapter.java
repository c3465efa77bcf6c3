/*
 * Binds a list of SetMealData entries into item_set_meal_content rows and routes a tap on a row to
 * a screen chosen by the entry's type string. Each row shows a cover, a name and a "价值¥" value
 * line. The list and Context come in once through the constructor and are read again on every
 * bind. The click handler first maps the type string to a number from 0 to 5, then switches on
 * that number to start an Activity or call an AppUtils helper with the entry's goods_id.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * 套餐内容
 */
public class SetMealContentAdapter extends RecyclerView.Adapter<SetMealContentAdapter.MyViewHolder> {

    /**
     * Backing list, held by reference. getItemCount returns its size, and the bind step compares
     * against that size to find the last row.
     */
    private List<SetMealData> mDatas;
    /**
     * Used to inflate rows, load images and start activities. For "live" entries it is cast to
     * Activity, so it must be one when those rows are tapped.
     */
    private Context mContext;

    public SetMealContentAdapter(Context context, List<SetMealData> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @NonNull
    @Override
    public SetMealContentAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SetMealContentAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_set_meal_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SetMealContentAdapter.MyViewHolder holder, final int position) {
        // Only the last row hides the increase icon and shows the line; e.g. with 3 entries,
        // position 2 gives 3 == 2 + 1. Both views are set in each branch because a recycled holder
        // keeps the previous row's visibility.
        if (mDatas.size() == position + 1) {
            holder.id_iv_content_increase.setVisibility(View.GONE);
            holder.id_view_meal_line.setVisibility(View.VISIBLE);
        } else {
            holder.id_iv_content_increase.setVisibility(View.VISIBLE);
            holder.id_view_meal_line.setVisibility(View.GONE);
        }

        final String cover = mDatas.get(position).getCover();
        String prefix_name = mDatas.get(position).getPrefix_name();
        String price = mDatas.get(position).getPrice();

        // Disk caching is off, so a cover that is not in Glide's memory cache is fetched again.
        // The placeholder shows until the load ends.
        RequestOptions apply = new RequestOptions()
                .placeholder(R.mipmap.placeholder)//正在加载中的图片
                .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存
        Glide.with(mContext).load(cover).apply(apply).into(holder.id_riv_content_cover);
        holder.id_tv_content_title.setText(prefix_name);
        holder.id_tv_content_value.setText("价值¥" + price);

        // type and goods_id are final locals, so the listener keeps this row's values. A null type
        // makes the string switch throw NullPointerException when the row is tapped.
        final String type = mDatas.get(position).getType();
        final String goods_id = mDatas.get(position).getGoods_id();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays -1 when type is none of the six known strings; the second switch then has
                // no matching case and the tap does nothing.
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
                        // intent is declared in case 0 but stays in scope for the later cases of
                        // the same switch, which assign it without declaring it again.
                        Intent intent = new Intent(mContext, ColumnGiftPackageActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(mContext, MechanismSVIPActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(mContext, PersonalHomeActivity.class);
                        // Column entries pass goods_id under the key "uid", activity entries under
                        // "activityId".
                        intent.putExtra("uid", goods_id);
                        mContext.startActivity(intent);
                        break;
                    //活动
                    case 3:
                        intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                        intent.putExtra("activityId", goods_id);
                        mContext.startActivity(intent);
                        break;
                    // Agent and live entries hand goods_id to AppUtils helpers instead of building
                    // an Intent here.
                    case 4:
                        AppUtils.initPageEquity1(mContext, goods_id);
                        break;
                    //直播
                    case 5:
                        // Throws ClassCastException if the adapter was built with a Context that
                        // is not an Activity.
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
        private RoundImageView id_riv_content_cover;
        private TextView id_tv_content_title;
        private TextView id_tv_content_value;
        private ImageView id_iv_content_increase;
        private View id_view_meal_line;


        public MyViewHolder(View itemView) {
            super(itemView);
            id_riv_content_cover = itemView.findViewById(R.id.id_riv_content_cover);
            id_tv_content_title = itemView.findViewById(R.id.id_tv_content_title);
            id_tv_content_value = itemView.findViewById(R.id.id_tv_content_value);
            id_iv_content_increase = itemView.findViewById(R.id.id_iv_content_increase);
            id_view_meal_line = itemView.findViewById(R.id.id_view_meal_line);

        }
    }
}
