/*
 * Binds rows in the promotion-product selection dialog. The adapter builds one holder per row and
 * hands each the same context and dialog. Each holder shows the title, the price and one of three
 * cover views chosen by the product type. Its operation button follows is_add. Tapping the button
 * on a selectable row sends that row's image, id, title and price back to the dialog through
 * dialogGetProductsInfo. setData writes to the views that onInitializeView looks up.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.VideoNumberSelectPromotionProductsDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.VideoNumberPromotionProducts;

/**
 * @Describe：选择推广商品adapter类
 **/

public class VideoNumberSelectPromotionProductsAdapter extends RecyclerAdapter<VideoNumberPromotionProducts> {

    /**
     * Shared with every holder for Glide loads and for reading color resources.
     */
    private Context mContext;
    /**
     * Passed to every holder; when null, taps on the select button do nothing.
     */
    private VideoNumberSelectPromotionProductsDialog mDialog;

    public VideoNumberSelectPromotionProductsAdapter(Context context, VideoNumberSelectPromotionProductsDialog dialog) {
        super(context);
        mContext = context;
        mDialog = dialog;
    }

    @Override
    public BaseViewHolder<VideoNumberPromotionProducts> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used, so every row gets the same holder type and layout.
        return new VideoNumberSelectPromotionProductsHolder(parent, mContext, mDialog);
    }

    /**
     * Binds one product row; the button listener is rebuilt on each bind, so it always refers to
     * the row currently shown.
     */
    public static class VideoNumberSelectPromotionProductsHolder extends BaseViewHolder<VideoNumberPromotionProducts> {

        Context mContext;
        VideoNumberSelectPromotionProductsDialog mDialog;
        /**
         * Only one of these three cover views is visible in a bound row, picked by the product
         * type in setData.
         */
        RoundImageView id_riv_square_cover_vnspp;
        RoundImageView id_riv_rectangle_cover_vnspp;
        RoundImageView id_riv_vertical_rectangle_cover_vnspp;
        TextView id_tv_products_title_vnspp;
        TextView id_tv_products_price_vnspp;
        TextView id_tv_products_operation_vnspp;

        public VideoNumberSelectPromotionProductsHolder(ViewGroup itemView, Context context, VideoNumberSelectPromotionProductsDialog dialog) {
            super(itemView, R.layout.item_video_number_select_promotion_products);
            mContext = context;
            mDialog = dialog;

        }

        @Override
        public void setData(VideoNumberPromotionProducts data) {
            super.setData(data);
            String type = data.getType();
            String title = data.getTitle();
            String cover = data.getCover();
            String price = data.getPrice();
            int is_add = data.getIs_add();

            id_tv_products_title_vnspp.setText(title);
            // The raw price string gets a leading ￥, e.g. "9.90" is shown as "￥9.90".
            id_tv_products_price_vnspp.setText("￥" + price);

            // "good" and "appoint" use the square cover. "column" uses the vertical rectangle,
            // loads the thumb field instead of cover and uses a different placeholder. Any other
            // type falls back to the rectangle cover.
            switch (type) {
                case "good":
                case "appoint":
                    // All three visibilities are set in every branch because holders are recycled,
                    // and a cover left visible by an earlier row would show otherwise.
                    id_riv_square_cover_vnspp.setVisibility(View.VISIBLE);
                    id_riv_rectangle_cover_vnspp.setVisibility(View.GONE);
                    id_riv_vertical_rectangle_cover_vnspp.setVisibility(View.GONE);
                    // Disk caching is turned off for the cover, and the placeholder shows until
                    // the image arrives.
                    Glide.with(mContext).load(cover).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.placeholder)).into(id_riv_square_cover_vnspp);
                    break;
                case "column":
                    String thumb = data.getThumb();
                    id_riv_square_cover_vnspp.setVisibility(View.GONE);
                    id_riv_rectangle_cover_vnspp.setVisibility(View.GONE);
                    id_riv_vertical_rectangle_cover_vnspp.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.placeholder_style_one)).into(id_riv_vertical_rectangle_cover_vnspp);
                    break;
                default:
                    id_riv_square_cover_vnspp.setVisibility(View.GONE);
                    id_riv_rectangle_cover_vnspp.setVisibility(View.VISIBLE);
                    id_riv_vertical_rectangle_cover_vnspp.setVisibility(View.GONE);
                    Glide.with(mContext).load(cover).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.placeholder)).into(id_riv_rectangle_cover_vnspp);
                    break;
            }

            // is_add 0 makes the row selectable, with a blue 选择 button and a click listener. Any
            // other value shows a gray 已生成 label.
            if (is_add == 0) {
                id_tv_products_operation_vnspp.setText("选择");
                id_tv_products_operation_vnspp.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                id_tv_products_operation_vnspp.setBackgroundResource(R.drawable.blue_fillet_frame_15dp_shape);
                id_tv_products_operation_vnspp.setOnClickListener(v -> {
                    if (mDialog == null) {
                        return;
                    }
                    // Column rows report the thumb as their image, which matches the picture the
                    // row displays. Other types report cover. title and price are the values
                    // captured when the row was bound.
                    if (data.getType().equals("column")) {
                        mDialog.dialogGetProductsInfo(data.getThumb(), data.getId(), title, price);
                    } else {
                        mDialog.dialogGetProductsInfo(cover, data.getId(), title, price);
                    }
                });
            } else {
                // The listener is cleared so that a recycled holder that was selectable before
                // cannot still call back into the dialog.
                id_tv_products_operation_vnspp.setOnClickListener(null);
                id_tv_products_operation_vnspp.setText("已生成");
                id_tv_products_operation_vnspp.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_tv_products_operation_vnspp.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Looks up every view that setData writes to.
            id_riv_square_cover_vnspp = (RoundImageView) findViewById(R.id.id_riv_square_cover_vnspp);
            id_riv_rectangle_cover_vnspp = (RoundImageView) findViewById(R.id.id_riv_rectangle_cover_vnspp);
            id_riv_vertical_rectangle_cover_vnspp = (RoundImageView) findViewById(R.id.id_riv_vertical_rectangle_cover_vnspp);
            id_tv_products_title_vnspp = (TextView) findViewById(R.id.id_tv_products_title_vnspp);
            id_tv_products_price_vnspp = (TextView) findViewById(R.id.id_tv_products_price_vnspp);
            id_tv_products_operation_vnspp = (TextView) findViewById(R.id.id_tv_products_operation_vnspp);
        }

        /**
         * Adds nothing to the base click handling; selection happens only through the operation
         * button.
         */
        @Override
        public void onItemViewClick(VideoNumberPromotionProducts data) {
            super.onItemViewClick(data);
        }
    }
}
