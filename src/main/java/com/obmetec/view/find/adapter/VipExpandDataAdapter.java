/*
 * Lists VIP mall goods. Each cover takes half the screen width, less a margin, and its height
 * follows the image's own width and height. The holder finds its views once, and setData sizes and
 * loads the cover, then writes the title, saving, normal price and VIP price. onItemViewClick
 * routes taps: with buy equal to "1" it opens the mall detail screen, and otherwise it asks
 * VipExpandDataActivity for its pop-up with type 3.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.obmetec.view.find.VipExpandDataActivity;
import com.obmetec.view.find.bean.VipFreeList;

public class VipExpandDataAdapter extends RecyclerAdapter<VipFreeList> {

    private final Context mContext;
    private final String buy;

    public VipExpandDataAdapter(Context context, String buy) {
        super(context);
        mContext = context;
        this.buy = buy;
    }

    @Override
    public BaseViewHolder<VipFreeList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new VipExpandDataHolder(parent, mContext);
    }

    /**
     * Reads the full display width in pixels through WindowManager; setData calls it on each bind
     * to size the cover.
     */
    private float getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Not static, so it can call the outer getScreenWidth and read buy.
     */
    public class VipExpandDataHolder extends BaseViewHolder<VipFreeList> {

        private Context mContext;

        RoundImageView id_riv_cover_es;
        TextView id_tv_save_price;
        TextView id_tv_shop_title;
        TextView id_tv_normal_price;
        TextView id_tv_vip_price;

        VipExpandDataHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_vip_expand_data);
            mContext = context;
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_cover_es = itemView.findViewById(R.id.id_riv_cover_es);
            id_tv_save_price = itemView.findViewById(R.id.id_tv_save_price);
            id_tv_shop_title = itemView.findViewById(R.id.id_tv_shop_title);
            id_tv_normal_price = itemView.findViewById(R.id.id_tv_normal_price);
            id_tv_vip_price = itemView.findViewById(R.id.id_tv_vip_price);
        }

        @Override
        public void onItemViewClick(VipFreeList model) {
            super.onItemViewClick(model);
            String id = model.getId();

            if (buy.equals("1")) {
                Intent intent = new Intent(mContext, ShoppingMallDetailsActivity.class);
                intent.putExtra("shopping_id", id);
                mContext.startActivity(intent);
            } else {
                if (mContext instanceof VipExpandDataActivity) {
                    VipExpandDataActivity mVipExpandDataActivity = (VipExpandDataActivity) mContext;
                    // Type 3 separates these taps from the activity and appointment lists, which
                    // pass 1 and 2.
                    mVipExpandDataActivity.initVipExpandPop(id, 3);
                }
            }
        }

        @Override
        public void setData(VipFreeList data) {
            super.setData(data);

            String thumb = data.getCover();
            String title = data.getTitle();
            String spread_price = data.getSpread_price();
            String normal_price = data.getMin_price();
            String vip_price = data.getMin_vip_price();

            // A height of 0 means no size is known, so the cover keeps its layout size and the
            // image loads without an override.
            if (data.getHeight() != 0) {
                // Cover fills half the screen width and keeps the image's aspect ratio
                ViewGroup.LayoutParams layoutParams = id_riv_cover_es.getLayoutParams();
                // Example: a 1080 px screen gives (1080 - 48) / 2 = 516 px. The 48 px is taken off
                // before halving.
                float width = (getScreenWidth(mContext) - 48) / 2;
                layoutParams.width = (int) width;
                // Scale from image width to cover width. An 800 x 1200 image gives 516 / 800 =
                // 0.645, so the height becomes (int)(1200 * 0.645) = 774 px.
                float i = (width + 0) / data.getWidth();
                layoutParams.height = (int) (data.getHeight() * i);
                id_riv_cover_es.setLayoutParams(layoutParams);
                // override decodes at the computed cover size, and centerCrop trims whatever falls
                // outside that box.
                Glide.with(mContext).load(thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.placeholder).centerCrop().override(layoutParams.width, layoutParams.height)).into(id_riv_cover_es);
            } else {
                Glide.with(mContext).load(thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.placeholder).centerCrop()).into(id_riv_cover_es);
            }

            id_tv_shop_title.setText(title);
            // The saving is shown as received behind the 立省￥ prefix.
            id_tv_save_price.setText("立省￥" + spread_price);

            // The normal price is truncated to whole units, so "199.9" shows as "199", with no
            // currency sign. An empty value clears the text.
            if (!TextUtils.isEmpty(normal_price)) {
                // parseDouble throws NumberFormatException on non-numeric text, so a non-empty min
                // price must be a number.
                double normal_price_double = Double.parseDouble(normal_price);
                int normal_price_int = (int) normal_price_double;
                id_tv_normal_price.setText(normal_price_int + "");
            } else {
                id_tv_normal_price.setText("");
            }
            // The VIP price is not truncated, unlike the normal price above.
            id_tv_vip_price.setText("￥" + vip_price);
        }
    }
}
