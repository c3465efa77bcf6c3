/*
 * Shows members-only mall items as list rows and opens an item's detail screen when it is tapped.
 * Each row shows a cover, a title, the savings, the original price and the member price.
 * onCreateBaseViewHolder makes one VipExpandDataHolder per row. onInitializeView finds its views,
 * setData fills them from a VipFreeList, and onItemViewClick starts ShoppingMallDetailsActivity
 * with the item id. The savings label is the only view that is hidden when its value is empty.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.ShoppingMallDetailsActivity;
import com.obmetec.view.find.bean.VipFreeList;

public class MallExclusiveAdapter extends RecyclerAdapter<VipFreeList> {
    private final Context mContext;

    public MallExclusiveAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<VipFreeList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new VipExpandDataHolder(parent, mContext);
    }


    /**
     * 获取屏幕宽度
     */
    private float getScreenWidth(Context context) {
        // The width comes from the default display's metrics, which the window manager fills in,
        // and is returned as a pixel count in a float.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public class VipExpandDataHolder extends BaseViewHolder<VipFreeList> {
        //封面
        RoundImageView id_riv_mall_cover;
        //立省金额
        TextView id_tv_save_price;
        //标题
        TextView id_tv_mall_title;
        //会员价
        TextView id_tv_normal_price;
        //原价
        TextView id_tv_original_price;
        Context mContext;

        VipExpandDataHolder(ViewGroup itemView, Context context) {
            // Rows use the item_mall_exclusive layout. The context is the one the adapter holds,
            // and it serves both the image loads and starting the detail screen.
            super(itemView, R.layout.item_mall_exclusive);
            mContext = context;
        }

        @Override
        public void setData(VipFreeList data) {
            super.setData(data);
            // Draws a line through the original price. It is set again on every bind, so recycled
            // rows keep it.
            id_tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            String cover = data.getCover();
            String title = data.getTitle();
            String spread_price = data.getSpread_price();
            String min_price = data.getMin_price();
            String min_vip_price = data.getMin_vip_price();


            // Covers are center-cropped into the rounded view, skip Glide's disk cache, and show
            // the placeholder until they load.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.placeholder)
                    .centerCrop();
            Glide.with(mContext).load(cover).apply(options).into(id_riv_mall_cover);

            id_tv_mall_title.setText(title);

            // TextUtils.isEmpty treats null and "" alike, so either one hides the savings label,
            // while spread_price "20" shows "立省￥20". The VISIBLE call is needed because a recycled
            // row may have been hidden before.
            if (!TextUtils.isEmpty(spread_price)) {
                String s1 = "立省￥" + spread_price;
                id_tv_save_price.setText(s1);
                id_tv_save_price.setVisibility(View.VISIBLE);
            } else {
                id_tv_save_price.setVisibility(View.GONE);
            }

            // Both prices get a yuan sign without any check, e.g. min_price "99" and min_vip_price
            // "79" give "原价￥99" and "￥79".
            String s2 = "原价￥" + min_price;
            id_tv_original_price.setText(s2);

            String s3 = "￥" + min_vip_price;
            id_tv_normal_price.setText(s3);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_mall_cover = itemView.findViewById(R.id.id_riv_mall_cover);
            id_tv_save_price = itemView.findViewById(R.id.id_tv_save_price);
            id_tv_mall_title = itemView.findViewById(R.id.id_tv_mall_title);
            id_tv_normal_price = itemView.findViewById(R.id.id_tv_normal_price);
            id_tv_original_price = itemView.findViewById(R.id.id_tv_original_price);

        }

        @Override
        public void onItemViewClick(VipFreeList data) {
            super.onItemViewClick(data);
            // The id goes under the "shopping_id" extra, and the detail activity must read it by
            // that key.
            String id = data.getId();
            Intent intent = new Intent(mContext, ShoppingMallDetailsActivity.class);
            intent.putExtra("shopping_id", id);
            mContext.startActivity(intent);
        }
    }

}
