/*
 * Lists the products a coupon applies to, using one of two row layouts chosen by the product type
 * given to the constructor. Every row of one adapter gets the same kind of holder, because
 * onCreateBaseViewHolder ignores viewType and switches only on that fixed type. Each holder looks
 * up its views in onInitializeView, fills them in setData from a HomeSearch item and opens a
 * detail screen in onItemViewClick. Both of those switch on the item's own type. Both holders
 * strike through the original price and show the coupon-adjusted price beside it.
 */
package com.obmetec.view.personal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.ColumnGiftPackageActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.ShoppingMallDetailsActivity;
import com.obmetec.view.find.TopicDetailsActivity;
import com.obmetec.view.find.bean.HomeSearch;

import java.text.DecimalFormat;

public class CouponProductAdapter extends RecyclerAdapter<HomeSearch> {

    /**
     * Passed to every holder for Glide loads, dimension lookups and starting screens.
     */
    private Context mContext;
    /**
     * Fixed for the adapter's lifetime and decides the holder for every row. A null value makes
     * the switch in onCreateBaseViewHolder throw NullPointerException.
     */
    private String productType;

    public CouponProductAdapter(Context context, String productType) {
        super(context);
        this.mContext = context;
        this.productType = productType;
    }

    @Override
    public BaseViewHolder<HomeSearch> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<HomeSearch> holder = null;
        // The seven listed types all build layout one. Any other value builds layout two, whose
        // handlers cover the good, svip and vip item types.
        switch (productType) {
            case "task":
            case "column":
            case "live":
                holder = new ProductCouponOneHolder(parent,mContext);
                break;
            case "activity":
            case "package":
            case "appoint":
                holder = new ProductCouponOneHolder(parent,mContext);
                break;
            case "agent":
                holder = new ProductCouponOneHolder(parent,mContext);
                break;
            default:
                holder = new ProductCouponTwoHolder(parent,mContext);
                break;
        }
        return holder;
    }

    /**
     * Row for layout one: a cover sized by item type, a title, the coupon price and the
     * struck-through original price.
     */
    public static class ProductCouponOneHolder extends BaseViewHolder<HomeSearch> {
        Context mContext;
        // 封面
        private RoundImageView id_riv_produce_cover;
        // 标题
        private TextView id_tv_produce_title;
        // 优惠券
        private TextView id_tv_produce_coupons;
        // 原价
        private TextView id_tv_produce_original;

        /**
         * The base class inflates item_coupon_product_one; the context is kept for Glide,
         * resources and starting screens.
         */
        ProductCouponOneHolder(ViewGroup parent,Context mContext) {
            super(parent, R.layout.item_coupon_product_one);
            this.mContext = mContext;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(HomeSearch bean) {
            super.setData(bean);
            // The strike-through is applied again on every bind of the original price view.
            id_tv_produce_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            //获取数据
            String type = bean.getType();
            String img = bean.getImg();
            String title = bean.getTitle();
            String price = bean.getPrice();
            // All fields arrive as strings; the price and the coupon price are parsed as floats
            // further down.
            String coupon_price = bean.getCoupon_price();

            // Covers are decoded at a fixed size for each type. Column, task and live use
            // widget_size_70 by widget_size_94 with up to two title lines. Activity, package and
            // agent use widget_size_120 by widget_size_68, and appoint uses widget_size_90 square,
            // both with one title line. Dimensions are read in pixels and truncated to int. Any
            // other type loads no image and leaves the line limit unchanged, and a null type
            // throws NullPointerException.
            switch (type) {
                case "column":
                case "task":
                case "live":
                    //加载图片
                    Glide.with(mContext).load(img).apply(new RequestOptions().placeholder(R.mipmap.placeholder)
                                                                             .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                                             .override((int) mContext.getResources().getDimension(R.dimen.widget_size_70)
                                    , (int) mContext.getResources().getDimension(R.dimen.widget_size_94)))
                            .into(id_riv_produce_cover);
                    id_tv_produce_title.setMaxLines(2);
                    break;
                case "activity":
                case "package":
                case "agent":
                    //加载图片
                    Glide.with(mContext).load(img).apply(new RequestOptions().placeholder(R.mipmap.placeholder)
                                                                             .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                                             .override((int) mContext.getResources().getDimension(R.dimen.widget_size_120)
                                    , (int) mContext.getResources().getDimension(R.dimen.widget_size_68)))
                            .into(id_riv_produce_cover);
                    id_tv_produce_title.setMaxLines(1);
                    break;
                case "appoint":
                    //加载图片
                    Glide.with(mContext).load(img).apply(new RequestOptions().placeholder(R.mipmap.placeholder)
                                                                             .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                                             .override((int) mContext.getResources().getDimension(R.dimen.widget_size_90)
                                    , (int) mContext.getResources().getDimension(R.dimen.widget_size_90)))
                            .into(id_riv_produce_cover);
                    id_tv_produce_title.setMaxLines(1);
                    break;
            }
            //设置标题，原价
            id_tv_produce_title.setText(title);
            id_tv_produce_original.setText("原价¥" + price);
            // Shows the price after the coupon, floored at zero. For example, price "99.9" with
            // coupon "10" shows "89.90", and coupon "120" shows "0.00". If either string is empty,
            // the coupon text is cleared. A non-numeric string throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(coupon_price) && !TextUtils.isEmpty(price)) {
                float couponAmount = Float.parseFloat(coupon_price);
                float priceAmount = Float.parseFloat(price);
                // A coupon equal to the price goes to the else branch, which also formats to
                // "0.00".
                if (couponAmount > priceAmount) {
                    id_tv_produce_coupons.setText("0.00");
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    id_tv_produce_coupons.setText("" + df.format(priceAmount - couponAmount));
                }
            } else {
                id_tv_produce_coupons.setText("");
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_produce_cover = (RoundImageView) itemView.findViewById(R.id.id_riv_produce_cover);
            id_tv_produce_title = (TextView) itemView.findViewById(R.id.id_tv_produce_title);
            id_tv_produce_coupons = (TextView) itemView.findViewById(R.id.id_tv_produce_coupons);
            id_tv_produce_original = (TextView) itemView.findViewById(R.id.id_tv_produce_original);
        }

        @Override
        public void onItemViewClick(HomeSearch bean) {
            super.onItemViewClick(bean);
            String id = bean.getId();
            // Column opens PersonalHomeActivity with the id as "uid", and activity opens
            // EventsHomeDetailsActivity with "activityId". Task, live, package and agent hand the
            // id to AppUtils helpers. Any other type does nothing past the base call.
            switch (bean.getType()) {
                case "column":
                    Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                    intent.putExtra("uid",id);
                    mContext.startActivity(intent);
                    break;
                case "task":
                    AppUtils.initTaskInfo(mContext, id);
                    break;
                case "live":
                    // The cast requires the holder's context to be an Activity; any other context
                    // throws ClassCastException on tap.
                    AppUtils.initGoodLive((Activity) mContext, id, 2, 1);
                    break;
                case "activity":
                    Intent intent1 = new Intent(mContext, EventsHomeDetailsActivity.class);
                    intent1.putExtra("activityId",id);
                    mContext.startActivity(intent1);
                    break;
                case "package":
                    AppUtils.initProductPackage(mContext,id);
                    break;
                case "agent":
                    AppUtils.initPageEquity1(mContext,id);
                    break;
                case "appoint":
                    String fid = bean.getFid();
                    Intent detailsIntent;
                    // An appoint item with fid "0" opens AppointmentDetailsActivity using its own
                    // id as "meets_id". Any other fid opens TopicDetailsActivity, with fid as the
                    // appoint id and the item id as the topic id. A null fid throws
                    // NullPointerException.
                    if (fid.equals("0")) {
                        detailsIntent = new Intent(mContext, AppointmentDetailsActivity.class);
                        detailsIntent.putExtra("meets_id", id);
                    } else {
                        detailsIntent = new Intent(mContext, TopicDetailsActivity.class);
                        detailsIntent.putExtra("appoint_id", fid);
                        detailsIntent.putExtra("topic_id", id);
                        detailsIntent.putExtra("type", "detail");
                    }
                    mContext.startActivity(detailsIntent);
                    break;
            }
        }
    }

    /**
     * Row for layout two: a rounded square cover with a title for goods, or a wide cover with no
     * title for any other item type.
     */
    public static class ProductCouponTwoHolder extends BaseViewHolder<HomeSearch> {
        Context mContext;

        // UserGood封面
        private RoundImageView id_riv_good_cover;
        // Events封面
        private ImageView id_iv_produce_cover;
        // 标题
        private TextView id_tv_produce_title;
        // 优惠券
        private TextView id_tv_produce_coupons;
        // 原价
        private TextView id_tv_produce_original;

        public ProductCouponTwoHolder(ViewGroup parent, Context mContext) {
            // The base class inflates item_coupon_product_two; the context is kept for Glide and
            // starting screens.
            super(parent, R.layout.item_coupon_product_two);
            this.mContext = mContext;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(HomeSearch bean) {
            super.setData(bean);
            id_tv_produce_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            //获取数据
            String type = bean.getType();
            String img = bean.getImg();
            String title = bean.getTitle();
            String price = bean.getPrice();
            String coupon_price = bean.getCoupon_price();

            // Each branch makes its own cover visible and hides the other one.
            if (type.equals("good")) {
                // Goods load at widget_size_160 square into the rounded cover. Every other type
                // loads at widget_size_335 by widget_size_188 into the plain cover, and a null
                // type throws NullPointerException.
                id_riv_good_cover.setVisibility(View.VISIBLE);
                id_iv_produce_cover.setVisibility(View.GONE);
                //加载图片
                Glide.with(mContext).load(img)
                        .apply(new RequestOptions().placeholder(R.mipmap.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override((int) mContext.getResources().getDimension(R.dimen.widget_size_160)
                                , (int) mContext.getResources().getDimension(R.dimen.widget_size_160)))
                        .into(id_riv_good_cover);
                id_tv_produce_title.setText(title);
                id_tv_produce_title.setVisibility(View.VISIBLE);
            } else {
                id_iv_produce_cover.setVisibility(View.VISIBLE);
                id_riv_good_cover.setVisibility(View.GONE);
                //加载图片
                Glide.with(mContext).load(img).apply(new RequestOptions().placeholder(R.mipmap.placeholder)
                                                                         .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                                         .override((int) mContext.getResources().getDimension(R.dimen.widget_size_335)
                                        , (int) mContext.getResources().getDimension(R.dimen.widget_size_188)))
                        .into(id_iv_produce_cover);
                // The title is hidden rather than cleared, which is why the good branch has to
                // make it visible again when a row is reused.
                id_tv_produce_title.setVisibility(View.GONE);
            }
            //设置原价
            id_tv_produce_original.setText("原价¥" + price);
            // Same rule as layout one: price minus coupon, floored at "0.00", with empty strings
            // clearing the text.
            if (!TextUtils.isEmpty(coupon_price) && !TextUtils.isEmpty(price)) {
                float couponAmount = Float.parseFloat(coupon_price);
                float priceAmount = Float.parseFloat(price);
                // Price "20" with coupon "25" shows "0.00", and price "20" with coupon "5" shows
                // "15.00".
                if (couponAmount > priceAmount) {
                    id_tv_produce_coupons.setText("0.00");
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    id_tv_produce_coupons.setText("" + df.format(priceAmount - couponAmount));
                }
            } else {
                id_tv_produce_coupons.setText("");
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Both covers are looked up because setData switches between them for each item.
            id_iv_produce_cover = (ImageView) itemView.findViewById(R.id.id_iv_produce_cover);
            id_riv_good_cover = (RoundImageView) itemView.findViewById(R.id.id_riv_good_cover);
            id_tv_produce_title = (TextView) itemView.findViewById(R.id.id_tv_produce_title);
            id_tv_produce_coupons = (TextView) itemView.findViewById(R.id.id_tv_produce_coupons);
            id_tv_produce_original = (TextView) itemView.findViewById(R.id.id_tv_produce_original);
        }

        @Override
        public void onItemViewClick(HomeSearch bean) {
            super.onItemViewClick(bean);
            String type = bean.getType();
            String id = bean.getId();
            // Good opens ShoppingMallDetailsActivity with the id as "shopping_id". Svip and vip
            // open their screens with no extras, so only goods pass the id, and any other type
            // does nothing.
            switch (type) {
                case "good":
                    Intent goodIntent = new Intent(mContext, ShoppingMallDetailsActivity.class);
                    goodIntent.putExtra("shopping_id", id);
                    mContext.startActivity(goodIntent);
                    break;
                case "svip":
                    Intent intent = new Intent(mContext, MechanismSVIPActivity.class);
                    mContext.startActivity(intent);

                    break;
                case "vip":
                    Intent intent1 = new Intent(mContext, ColumnGiftPackageActivity.class);
                    mContext.startActivity(intent1);
                    break;
            }
        }
    }
}
