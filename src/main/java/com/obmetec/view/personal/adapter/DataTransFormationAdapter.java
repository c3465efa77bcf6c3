/*
 * Renders order records as rows of buyer, phone, product, amount, order time and the user's
 * earnings. The adapter creates a DataTransFormationHolder for each row and passes its Context.
 * The holder finds its views in onInitializeView, and setData then fills them with fixed label
 * prefixes and makes the phone number tappable to open the dialer.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.DataTransformation;

/**
 * 数据转化适配器
 */
public class DataTransFormationAdapter extends RecyclerAdapter<DataTransformation> {

    /**
     * Needed by holders to start the dial activity.
     */
    private Context mContext;

    public DataTransFormationAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<DataTransformation> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new DataTransFormationHolder(parent, mContext);
    }

    /**
     * The holder is an inner class, yet it still receives its own Context through the constructor.
     */
    public class DataTransFormationHolder extends BaseViewHolder<DataTransformation> {

        Context mContext;
        TextView id_tv_nickname_ia, id_tv_phone_ia, id_tv_product_information_ia, id_tv_create_time_ia, id_tv_price_ia, id_tv_remark_ia, id_tv_share_fee_ia, id_tv_buy_num_ia;

        public DataTransFormationHolder(ViewGroup itemView, Context mContext) {
            super(itemView, R.layout.item_data_trans_formation);
            this.mContext = mContext;
        }

        @Override
        public void setData(DataTransformation dataTransformation) {
            super.setData(dataTransformation);
            String member_nickname = dataTransformation.getMember_nickname();
            String member_mobile = dataTransformation.getMember_mobile();
            String create_time = dataTransformation.getCreate_time();
            String share_fee = dataTransformation.getShare_fee();
            String order_name = dataTransformation.getOrder_name();
            String true_price = dataTransformation.getTrue_price();

            // Each field is shown after a fixed label, so a null value appears as the text "null".
            id_tv_nickname_ia.setText("订购人：" + member_nickname);
            id_tv_phone_ia.setText(member_mobile);
            id_tv_phone_ia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in, but it does not
                    // place the call, so no call permission is needed.
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL);
                    intentPhone.setData(Uri.parse("tel:" + member_mobile));
                    mContext.startActivity(intentPhone);
                }
            });
            // The quantity line is hidden on every row.
            id_tv_buy_num_ia.setVisibility(View.GONE); //数量隐藏
            id_tv_product_information_ia.setText("订购产品：" + order_name);
            id_tv_price_ia.setText("订单金额：￥" + true_price);
            id_tv_create_time_ia.setText("下单时间：" + create_time);
            // Html.fromHtml renders the font tag, so only the amount is orange; for example,
            // share_fee "12.50" shows the label followed by " ￥12.50" in #FF7A2E. share_fee is
            // placed into the markup as it is.
            id_tv_share_fee_ia.setText(Html.fromHtml("我的收益：<font color='#FF7A2E'> ￥" + share_fee + "</font>"));
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_nickname_ia = (TextView) findViewById(R.id.id_tv_nickname_ia);
            id_tv_phone_ia = (TextView) findViewById(R.id.id_tv_phone_ia);
            id_tv_product_information_ia = (TextView) findViewById(R.id.id_tv_product_information_ia);
            id_tv_create_time_ia = (TextView) findViewById(R.id.id_tv_create_time_ia);
            id_tv_price_ia = (TextView) findViewById(R.id.id_tv_price_ia);
            id_tv_remark_ia = (TextView) findViewById(R.id.id_tv_remark_ia);
            id_tv_share_fee_ia = (TextView) findViewById(R.id.id_tv_share_fee_ia);
            id_tv_buy_num_ia = (TextView) findViewById(R.id.id_tv_buy_num_ia);
        }

        @Override
        public void onItemViewClick(DataTransformation dataTransformation) {
            super.onItemViewClick(dataTransformation);
        }
    }
}
