/*
 * Shows order messages, each with an image, a time, a title and content, and collapses content
 * longer than two lines. setData fills the views and then calls getLastIndexForLimit, which
 * measures the content. When the content runs past two lines, it replaces the text with a
 * shortened version ending in ...展开 and an icon. The first tap on the content then shows the full
 * text.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.MechanismMessages;

/**
 * 订单消息列表
 */
public class OrderNewsAdapter extends RecyclerAdapter<MechanismMessages> {

    private Context mContext;
    public OrderNewsAdapter(Context context) {
        super(context);
        this.mContext = context;

    }

    @Override
    public BaseViewHolder<MechanismMessages> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new UpdateVideoHolder(parent,mContext);
    }

    /**
     * Holds one message row. The views are found in onInitializeView and filled in setData.
     */
    public static class UpdateVideoHolder extends BaseViewHolder<MechanismMessages> {

        Context mContext;
        TextView id_tv_content_mon,id_tv_title_mon,id_tv_created_at_mon;
        RoundImageView id_riv_image_mon;
        public UpdateVideoHolder(ViewGroup viewGroup, Context context) {
            super(viewGroup, R.layout.item_mechanism_order_news);
            mContext = context;
        }
        @Override
        public void setData(final MechanismMessages data) {
            super.setData(data);

            Glide.with(mContext).load(data.getImg_url())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).into(id_riv_image_mon);
            id_tv_created_at_mon.setText(data.getCreated_at());
            id_tv_title_mon.setText(data.getTitle());
            id_tv_content_mon.setText(data.getContent());

            // This runs after the plain setText, so for long content the truncated version
            // replaces the full text just set.
            getLastIndexForLimit(id_tv_content_mon,data.getContent());
        }
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_created_at_mon = (TextView) findViewById(R.id.id_tv_created_at_mon);
            id_tv_content_mon = (TextView) findViewById(R.id.id_tv_content_mon);
            id_tv_title_mon = (TextView) findViewById(R.id.id_tv_title_mon);
            id_riv_image_mon = (RoundImageView) findViewById(R.id.id_riv_image_mon);

        }
        /**
         * Lines are counted by laying the text out with the TextView's paint at the full screen
         * width, not at the view's own width.
         */
        private void getLastIndexForLimit(final TextView mTv, final String contents) {
            TextPaint paint = mTv.getPaint();
            final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            final int mWidth = dm.widthPixels;
            final StaticLayout layout = new StaticLayout(contents, paint, mWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            int count = layout.getLineCount();
            // 如果原始文本超过两行，则进行截取
            if(count>2){
                SpannableString spannableShow = new SpannableString(contents);
                spannableShow.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), contents.length(),contents.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // indexEnd is the last character of the second line, and three more characters are
                // dropped for the ellipsis. For example, if line three starts at offset 40,
                // indexEnd is 39 and the first 37 characters are kept, followed by ...展开.
                int indexEnd = layout.getLineStart(2)-1;
                Bitmap bitmapShow = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.put_away_icon);
                Drawable drawableShow = new BitmapDrawable(bitmapShow);
                // The icon is drawn at 20 by 20 pixels whatever the bitmap's size.
                drawableShow.setBounds(0, 0,20, 20);
                ImageSpan spanShow = new ImageSpan(drawableShow, ImageSpan.ALIGN_BASELINE);
                String contentText = contents.substring(0, indexEnd-2) + "..." +"展开";
                // Three trailing spaces are appended so the icon span has characters to cover.
                SpannableString spannableHide = new SpannableString(contentText+"   ");
                //最后三位用于放图片
                spannableHide.setSpan(spanShow, spannableHide.length()-3, spannableHide.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTv.setText(spannableHide);
                // The text expands only while the view is selected. It is marked selected just
                // below, and the first tap shows the full text and clears the flag, so later taps
                // do nothing.
                mTv.setOnClickListener(view -> {
                    switch (view.getId()) {
                        case R.id.id_tv_content_mon:
                            if (view.isSelected()) {
                                mTv.setText(spannableShow);
                                view.setSelected(false);
                            }
                            break;
                    }
                });
                mTv.setSelected(true);
            }else{
                mTv.setText(contents);
                // Clears any listener left from a previous long message, since holders are reused.
                mTv.setOnClickListener(null);
            }
        }

    }
}
