/*
 * Turns a list of HomePageList entries into set-meal cards in a RecyclerView. Each card shows the
 * cover image, the title, the original value struck through, the current price, an optional saving
 * label, and the entry's key names joined with "+". Depending on the price type it also shows a
 * super-VIP name or a promotion time window. The constructor keeps the caller's list and builds
 * one LayoutInflater. onCreateViewHolder inflates item_set_meal_recommend, and MyViewHolder looks
 * up the child views once so that binding only sets values. Tapping a card passes the entry's id
 * with the context to AppUtils.initProductPackage.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

public class SetMealRecommendAdapter extends RecyclerView.Adapter<SetMealRecommendAdapter.MyViewHolder> {
    /**
     * The caller's list is held by reference. Edits made to it elsewhere reach the screen only
     * after the adapter is notified, and getItemCount reads its size directly.
     */
    private List<HomePageList> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    public SetMealRecommendAdapter(Context context, List<HomePageList> data) {
        this.mData = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * ViewHolder 保存view
     * 相当于ListView中getView的返回的convertView
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView id_riv_set_meal_cover;
        private TextView id_tv_limit_discount_time;//限时优惠
        private TextView id_tv_province_establish_price;//立省¥100
        private TextView id_tv_set_meal_title;
        private TextView id_tv_evaluation_content;
        private TextView id_tv_set_meal_vip;
        private TextView id_tv_set_meal_price;
        private TextView id_tv_set_meal_value;

        public MyViewHolder(View view) {
            super(view);
            // The views are found once per inflated item and kept in fields, so onBindViewHolder
            // does not search the view tree on every bind.
            id_riv_set_meal_cover = view.findViewById(R.id.id_riv_set_meal_cover);
            id_tv_limit_discount_time = view.findViewById(R.id.id_tv_limit_discount_time);
            id_tv_province_establish_price = view.findViewById(R.id.id_tv_province_establish_price);
            id_tv_set_meal_title = view.findViewById(R.id.id_tv_set_meal_title);
            id_tv_evaluation_content = view.findViewById(R.id.id_tv_evaluation_content);
            id_tv_set_meal_vip = view.findViewById(R.id.id_tv_set_meal_vip);
            id_tv_set_meal_price = view.findViewById(R.id.id_tv_set_meal_price);
            id_tv_set_meal_value = view.findViewById(R.id.id_tv_set_meal_value);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 引入布局,加载布局
        return new MyViewHolder(mInflater.inflate(R.layout.item_set_meal_recommend, parent, false));
    }

    /**
     * @param holder
     * @param position 当前ITEM的位置，position从0开始的
     */

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        //设置中划线
        holder.id_tv_set_meal_value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Every value comes from the entry at this position. The id is final because the anonymous
        // click listener below captures it.
        String cover = mData.get(position).getCover();
        String diff_price = mData.get(position).getDiff_price();
        String title = mData.get(position).getTitle();
        String old_price = mData.get(position).getOld_price();
        List<String> key_name = mData.get(position).getKey_name();
        String find_price = mData.get(position).getFind_price();
        String s_vip_name = mData.get(position).getS_vip_name();
        String type_price = mData.get(position).getType_price();
        final String id = mData.get(position).getId();
        String promotion_begin_time = mData.get(position).getPromotion_begin_time();
        String promotion_end_time = mData.get(position).getPromotion_end_time();

        // The list's toString form is reused as the display text. For example, ["A", "B"] gives
        // "[A, B]", then "[A+B]" after the replace, and the substring drops the brackets to leave
        // "A+B". An empty list hides the view instead.
        if (key_name.size() > 0) {
            holder.id_tv_evaluation_content.setVisibility(View.VISIBLE);
            String string = key_name.toString().replace(", ", "+");
            holder.id_tv_evaluation_content.setText(string.substring(1, string.length() - 1));
        } else {
            holder.id_tv_evaluation_content.setVisibility(View.GONE);
        }

        // The cover is loaded with disk caching turned off, and the placeholder mipmap shows until
        // the image arrives.
        Glide.with(mContext)
                .load(cover)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.placeholder))
                .into(holder.id_riv_set_meal_cover);

        // A null or empty saving hides the label. Otherwise a value such as "100" is shown as
        // 立省100元.
        if (!TextUtils.isEmpty(diff_price)) {
            holder.id_tv_province_establish_price.setVisibility(View.VISIBLE);
            holder.id_tv_province_establish_price.setText("立省" + diff_price + "元");
        } else {
            holder.id_tv_province_establish_price.setVisibility(View.GONE);
        }

        holder.id_tv_set_meal_title.setText(title);
        holder.id_tv_set_meal_value.setText("价值￥" + old_price);
        holder.id_tv_set_meal_price.setText("¥" + find_price);

        // Both badges are set to GONE before the type check, so a reused holder never keeps the
        // previous row's badge. Any type other than "svip" or "promotion" leaves both hidden.
        holder.id_tv_set_meal_vip.setVisibility(View.GONE);
        holder.id_tv_limit_discount_time.setVisibility(View.GONE);
        // equals is called on type_price, so a null value throws a NullPointerException here.
        if (type_price.equals("svip")) {
            holder.id_tv_set_meal_vip.setVisibility(View.VISIBLE);
            holder.id_tv_set_meal_vip.setText(s_vip_name);
        } else if (type_price.equals("promotion")) {
            holder.id_tv_limit_discount_time.setVisibility(View.VISIBLE);
            holder.id_tv_limit_discount_time.setText("限时优惠：" + promotion_begin_time + "-" + promotion_end_time);
        }

        //点击查看设置组合
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.initProductPackage(mContext, id);
            }
        });
    }

    /**
     * @return 获取数据的数量
     */
    @Override
    public int getItemCount() {
        // The size of the shared list, read at call time.
        return mData.size();
    }
}
