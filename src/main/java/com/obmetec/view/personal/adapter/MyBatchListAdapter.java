/*
 * Shows the user's instalment-payment orders in a recycler list. The adapter creates one
 * OwnCouponHolder per row and gives it the Activity the adapter was built with. onInitializeView
 * looks up the row's views, and setData then writes the status, amounts, product and deadline into
 * them and sets the action button's handler. That handler either opens PartialDetailedActivity to
 * continue paying or reaches customer service by phone or through a dialog.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.AppointmentContactCustomerServiceDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.PartialDetailedActivity;
import com.obmetec.view.personal.bean.MyBatchBean;

/*
  * 分批付款列表
  * */
public class MyBatchListAdapter extends RecyclerAdapter<MyBatchBean> {

    /**
     * Kept as an Activity rather than a plain Context because each holder uses it to start
     * activities and to build the customer service dialog.
     */
    private final Activity mContext;

    public MyBatchListAdapter(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<MyBatchBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new OwnCouponHolder(parent, mContext);
    }


    /**
     * Static, so it holds its own Activity reference and does not use the adapter's field.
     */
    public static class OwnCouponHolder extends BaseViewHolder<MyBatchBean> {

        TextView id_tv_batch_time;//支付的时间
        TextView id_tv_batch_price;//每批支付的金额
        TextView id_tv_batch_total;//总金额
        TextView id_tv_batch_tip;//标签（分批中 逾期未付清）
        TextView id_tv_batch_product;//产品名称
        TextView id_tv_batch_term;//截止日期
        TextView id_tv_batch_day;//剩余天数（分批中、未付款）已过期
        TextView id_tv_continue_pay;//继续支付（分批中、未付款）联系客服
        /**
         * Wraps the deadline row, which is shown or hidden according to isset_batch_at.
         */
        FrameLayout id_fl_batch_date;
        Activity mContext;

        OwnCouponHolder(ViewGroup parent, Activity context) {
            super(parent, R.layout.item_my_batch_list);
            mContext = context;

        }

        @Override
        public void setData(MyBatchBean data) {
            super.setData(data);
            String created_at = data.getCreated_at();
            String spare_price = data.getSpare_price();
            String status = data.getStatus();
            String price = data.getPrice();
            String title = data.getTitle();
            String isset_batch_at = data.getIsset_batch_at();
            String batch_at = data.getBatch_at();
            String service_mobile = data.getService_mobile();
            String service_wechat = data.getService_wechat();
            String finally_day = data.getFinally_day();
            String order_sn = data.getOrder_sn();
            String product_type = data.getProduct_type();
            // Only status "1" counts as still in progress. Any other non-empty value is treated as
            // overdue: the tip and day colours swap between red and grey, and the button becomes a
            // customer service contact. For finally_day "3" the day text reads 还剩3天.
            if (!TextUtils.isEmpty(status)) {
                if (status.equals("1")) {
                    id_tv_batch_tip.setText("分批中");
                    id_tv_batch_tip.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                    id_tv_batch_day.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                    id_tv_batch_day.setText("还剩" + finally_day + "天");
                    id_tv_continue_pay.setText("继续支付");
                } else {
                    id_tv_batch_tip.setText("逾期未付清");
                    id_tv_batch_tip.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                    id_tv_batch_day.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                    id_tv_batch_day.setText("已过期");
                    id_tv_continue_pay.setText("联系客服");
                }
            }
            id_tv_batch_time.setText(created_at);
            id_tv_batch_price.setText(spare_price);
            // Html.fromHtml draws the label in grey #999999, and the value after it keeps the
            // view's own colour. For price "200" the row reads 分批总额：¥200.
            id_tv_batch_total.setText(Html.fromHtml("<font color='#999999'>分批总额：</font>¥" + price));
            id_tv_batch_product.setText(Html.fromHtml("<font color='#999999'>购买产品：</font>" + title));
            if (!TextUtils.isEmpty(isset_batch_at)) {
                // Only "1" shows the deadline frame, with batch_at placed in the sentence. Any
                // other non-empty value hides the frame.
                if (isset_batch_at.equals("1")) {
                    id_tv_batch_term.setText(Html.fromHtml("<font color='#999999'>分批期限：</font>" + "需于" + batch_at + "前付清"));
                    id_fl_batch_date.setVisibility(View.VISIBLE);
                } else {
                    id_fl_batch_date.setVisibility(View.GONE);
                }
            }
            // The listener is set again on every bind, so it acts on this item's captured values
            // and not on an earlier item shown in this recycled row. status is read again on tap,
            // and may be null then.
            id_tv_continue_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(status)) {
                        Intent intent = new Intent(mContext, PartialDetailedActivity.class);
                        intent.putExtra("product_type", product_type);
                        intent.putExtra("order_sn", order_sn);
                        intent.putExtra("jump_type", 1);
                        mContext.startActivity(intent);
                    } else {
                        // When only a phone number is present, ACTION_DIAL opens the dialer with
                        // the number filled in and does not place the call. When a WeChat id is
                        // present, or neither value is, the dialog is built with both values.
                        if (TextUtils.isEmpty(service_wechat) && !TextUtils.isEmpty(service_mobile)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + service_mobile);
                            intent.setData(data);
                            mContext.startActivity(intent);
                        } else {
                            new AppointmentContactCustomerServiceDialog(mContext, service_wechat, service_mobile).builder().show();

                        }
                    }
                }
            });

        }

        @Override
        public void onInitializeView() {
            // findViewById below resolves ids inside this row's item_my_batch_list layout.
            super.onInitializeView();

            id_tv_batch_time = (TextView) findViewById(R.id.id_tv_batch_time);
            id_tv_batch_tip = (TextView) findViewById(R.id.id_tv_batch_tip);
            id_tv_batch_price = (TextView) findViewById(R.id.id_tv_batch_price);
            id_tv_batch_total = (TextView) findViewById(R.id.id_tv_batch_total);
            id_tv_batch_product = (TextView) findViewById(R.id.id_tv_batch_product);
            id_tv_batch_term = (TextView) findViewById(R.id.id_tv_batch_term);
            id_tv_batch_day = (TextView) findViewById(R.id.id_tv_batch_day);
            id_tv_continue_pay = (TextView) findViewById(R.id.id_tv_continue_pay);
            id_fl_batch_date = (FrameLayout) findViewById(R.id.id_fl_batch_date);
        }


        /**
         * Adds nothing to the base behaviour, so a tap on the row outside the button does whatever
         * the base class does.
         */
        @Override
        public void onItemViewClick(MyBatchBean data) {
            super.onItemViewClick(data);
        }
    }
}
