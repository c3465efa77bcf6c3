/*
 * Binds a goods order record to item_agent_order_list, showing buyer name, goods name, order time,
 * earned amount, unit price times count, and order number. The phone row is hidden when the mobile
 * number is empty. Long-pressing the phone opens AppUtils' copy/call dialog. Tapping the copy link
 * copies the order number and shows a toast only when the copy reports success. onInitializeView
 * fills the view fields and must run before setData.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.view.personal.bean.IAmAgent;

public class IAmAgentOrderHolder extends BaseViewHolder<IAmAgent> {
    Context mContext;
    private TextView id_tv_order_name, id_tv_order_earned, id_tv_order_phone, id_tv_order_title, id_tv_order_price, id_tv_order_time, id_tv_order_number, id_tv_order_copy;

    public IAmAgentOrderHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_agent_order_list);
        this.mContext = context;
    }

    @Override
    public void setData(IAmAgent data) {
        super.setData(data);
        // Runs on every bind because the underline is set on the copy link's own paint.
        id_tv_order_copy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        String nick_name = data.getNick_name();
        String goods_name = data.getGoods_name();
        String mobile = data.getMobile();
        String order_created_time = data.getCreated_at();
        // The earned amount comes from getPrice, while the amount the buyer paid comes from
        // getTrue_price.
        String want_get_profit = data.getPrice();
        String buy_price = data.getTrue_price();
        String buy_num = data.getBuy_num();
        String order_sn = data.getOrder_sn();

        // Visibility is set in both branches because a recycled row may have hidden the phone for
        // an earlier record.
        if (TextUtils.isEmpty(mobile)) {
            id_tv_order_phone.setVisibility(View.GONE);
        } else {
            id_tv_order_phone.setVisibility(View.VISIBLE);
            id_tv_order_phone.setText(mobile);
        }


        id_tv_order_name.setText(nick_name);
        id_tv_order_title.setText(goods_name);
        id_tv_order_time.setText(order_created_time);
        id_tv_order_earned.setText("￥" + want_get_profit);
        // The text is only concatenated, with no arithmetic. For example, true price "9.9" and
        // count "2" show as ￥9.9x2.
        id_tv_order_price.setText("￥" + buy_price + "x" + buy_num);
        id_tv_order_number.setText(order_sn);

        // Attached even when the phone view is hidden. Returning false leaves the long press
        // unconsumed, so other handling of that press can still run.
        id_tv_order_phone.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AppUtils.copyCallPhoneDialog(mContext, mobile);
                return false;
            }
        });

        id_tv_order_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast appears only when AppUtils.copy returns true; on failure nothing is
                // shown.
                if (AppUtils.copy(mContext, order_sn)) {
                    ToastUtil.showCustomToast(mContext, "复制成功", mContext.getResources().getColor(R.color.toast_color_correct));
                }

            }
        });
    }

    @Override
    public void onInitializeView() {
        // Looks up the eight order-row views that setData writes.
        super.onInitializeView();
        id_tv_order_name = findViewById(R.id.id_tv_order_name);
        id_tv_order_earned = findViewById(R.id.id_tv_order_earned);
        id_tv_order_phone = findViewById(R.id.id_tv_order_phone);
        id_tv_order_title = findViewById(R.id.id_tv_order_title);
        id_tv_order_price = findViewById(R.id.id_tv_order_price);
        id_tv_order_time = findViewById(R.id.id_tv_order_time);
        id_tv_order_number = findViewById(R.id.id_tv_order_number);
        id_tv_order_copy = findViewById(R.id.id_tv_order_copy);
    }

    @Override
    public void onItemViewClick(IAmAgent data) {
        super.onItemViewClick(data);
    }
}
