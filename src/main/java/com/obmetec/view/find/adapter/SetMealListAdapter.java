/*
 * Binds package entries (SetMealData) into item_set_meal_detail cards through the project's
 * RecyclerAdapter and BaseViewHolder pair, and opens a package when its card is tapped. The
 * adapter only creates InvoiceAddressHolder instances. Each holder finds its views in
 * onInitializeView and fills them in setData from the item's cover, title, labels, prices and
 * price type. On click it passes the item's id to AppUtils.initProductPackage. setData uses the
 * view fields, so onInitializeView must run before it.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.RoundedImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.SetMealData;

import java.util.List;

public class SetMealListAdapter extends RecyclerAdapter<SetMealData> {

    private Context mContext;

    public SetMealListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<SetMealData> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new InvoiceAddressHolder(parent, mContext);
    }


    /**
     * Static nested class that keeps its own Context, given by the adapter, for Glide and the
     * click call.
     */
    public static class InvoiceAddressHolder extends BaseViewHolder<SetMealData> {
        Context mContext;
        private RoundedImageView id_riv_set_meal_cover;
        private TextView id_tv_limit_discount_time;
        private TextView id_tv_province_establish_price;
        private TextView id_tv_set_meal_title;
        private TextView id_tv_set_meal_label;
        private TextView id_tv_set_meal_vip;
        private TextView id_tv_set_meal_value;
        private TextView id_tv_set_meal_price;

        InvoiceAddressHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_set_meal_detail);
            this.mContext = context;
        }

        @Override
        public void setData(SetMealData data) {
            super.setData(data);
            // Crosses out the old-value text, and is set again on every bind.
            id_tv_set_meal_value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线

            //封面图
            String cover = data.getCover();
            //立省价
            String diff_price = data.getDiff_price();
            //标题
            String title = data.getTitle();
            //价值
            String old_price = data.getOld_price();
            //标签
            List<String> key_name = data.getKey_name();
            //购买价
            String find_price = data.getFind_price();

            String s_vip_name = data.getS_vip_name();

            String type_price = data.getType_price();
            String promotion_begin_time = data.getPromotion_begin_time();
            String promotion_end_time = data.getPromotion_end_time();

            // key_name must be non-null. Labels are joined with "+" by reworking List.toString():
            // ["A", "B"] gives "[A, B]", then "[A+B]", and dropping the first and last characters
            // gives "A+B". An empty list hides the label.
            if (key_name.size() > 0) {
                id_tv_set_meal_label.setVisibility(View.VISIBLE);
                String replace = key_name.toString().replace(", ", "+");
                String keyname = replace.substring(1, replace.length() - 1);
                id_tv_set_meal_label.setText(keyname);
            } else {
                id_tv_set_meal_label.setVisibility(View.GONE);
            }

            RequestOptions apply1 = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                    .placeholder(R.mipmap.placeholder);//正在加载中的图片
            Glide.with(mContext).load(cover).apply(apply1).into(id_riv_set_meal_cover);
            // Hidden first so a recycled card never keeps the previous item's saving text. It is
            // shown only when diff_price parses above zero: "12.5" gives 立省12.5元, while "0" stays
            // hidden. A non-numeric value makes parseFloat throw NumberFormatException.
            id_tv_province_establish_price.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(diff_price)) {
                if (Float.parseFloat(diff_price) > 0) {
                    id_tv_province_establish_price.setVisibility(View.VISIBLE);
                    id_tv_province_establish_price.setText("立省" + diff_price + "元");
                }
            }
            id_tv_set_meal_title.setText(title);
            // The value line uses U+FFE5, the full-width yen sign, and the price line uses U+00A5,
            // the standard one.
            id_tv_set_meal_value.setText("价值\uffe5" + old_price);
            id_tv_set_meal_price.setText("\u00a5" + find_price);

            // type_price must be non-null. "svip" shows the SVIP name and hides the promotion
            // time, "promotion" shows "限时优惠：begin-end" and hides the SVIP name, and anything else
            // hides both. Each branch sets both views, so a recycled card is fully reset.
            if (type_price.equals("svip")) {
                id_tv_set_meal_vip.setVisibility(View.VISIBLE);
                id_tv_set_meal_vip.setText(s_vip_name);
                id_tv_limit_discount_time.setVisibility(View.GONE);
            } else if (type_price.equals("promotion")) {
                id_tv_limit_discount_time.setVisibility(View.VISIBLE);
                id_tv_limit_discount_time.setText("限时优惠：" + promotion_begin_time + "-" + promotion_end_time);
                id_tv_set_meal_vip.setVisibility(View.GONE);
            } else {
                id_tv_set_meal_vip.setVisibility(View.GONE);
                id_tv_limit_discount_time.setVisibility(View.GONE);
            }
        }


        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_set_meal_cover = (RoundedImageView) itemView.findViewById(R.id.id_riv_set_meal_cover);
            id_tv_limit_discount_time = (TextView) itemView.findViewById(R.id.id_tv_limit_discount_time);//限时优惠
            id_tv_province_establish_price = (TextView) itemView.findViewById(R.id.id_tv_province_establish_price);//立省价
            id_tv_set_meal_title = (TextView) itemView.findViewById(R.id.id_tv_set_meal_title);//标题
            id_tv_set_meal_label = (TextView) itemView.findViewById(R.id.id_tv_set_meal_label);//标签
            id_tv_set_meal_vip = (TextView) itemView.findViewById(R.id.id_tv_set_meal_vip);
            id_tv_set_meal_value = (TextView) itemView.findViewById(R.id.id_tv_set_meal_value);//价值
            id_tv_set_meal_price = (TextView) itemView.findViewById(R.id.id_tv_set_meal_price);//价格
        }

        /**
         * A tap opens the package by its id through AppUtils; no other field of the item is
         * passed.
         */
        @Override
        public void onItemViewClick(SetMealData data) {
            super.onItemViewClick(data);
            AppUtils.initProductPackage(mContext, data.getId());
        }
    }
}
