/*
 * Binds one wallet transaction row: title, remark, time, a type icon and the price. The price is
 * split into an integer part and a fractional part so that the two can sit in separate text views.
 * setData writes to the views that onInitializeView looks up, and the type code picks one of four
 * icons.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.view.personal.bean.WalletDetailsEnitiy;

public class WalletDetailsHolder extends BaseViewHolder<WalletDetailsEnitiy> {
     Context mContext;
    /**
     * Holds the price of the row that was bound most recently.
     */
    String create_money;
    TextView tv_water_type;
    TextView tv_water_typedetails;
    TextView tv_water_time;
    TextView tv_create_money;
    TextView tv_create_money1;
    ImageView id_iv_type;

    public WalletDetailsHolder(ViewGroup itemView, Context context) {
        super(itemView, R.layout.item_wallet_details);
        mContext = context;

    }

    @Override
    public void setData(WalletDetailsEnitiy data) {
        super.setData(data);
        create_money = data.getPrice();
         // The split happens at the first '.', so the price must contain one. For example,
         // "128.50" gives "128" in tv_create_money and ".50" in tv_create_money1, with the dot
         // staying on the fraction.
         String timenow_number1 = create_money.substring(0, create_money.indexOf("."));
         String timenow_create_money2 = create_money.substring(create_money.indexOf("."), create_money.length());

        String detail_title = data.getDetail_title();
        String type = data.getType();
        tv_water_type.setText(detail_title);
        tv_water_typedetails.setText(data.getRemark());
        tv_water_time.setText(data.getCreate_time());
        tv_create_money.setText(timenow_number1);
        tv_create_money1.setText(timenow_create_money2);
        // 钱包流水类型 1 消费， 2 充值， 3 提现 4 收益
        if (type.equals("1")){
            id_iv_type.setImageResource(R.mipmap.my_wallet_icon_spending);
        }
        if (type.equals("2")){
            id_iv_type.setImageResource(R.mipmap.my_wallet_icon_top_up);
        }
        if (type.equals("3")){
            id_iv_type.setImageResource(R.mipmap.my_wallet_icon_withdrawal);
        }
        if (type.equals("4")){
            id_iv_type.setImageResource(R.mipmap.my_wallet_icon_income);
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        // Finds the views setData fills. The holder keeps no reference to the icon or texts
        // outside these fields.
        tv_water_type = (TextView) findViewById(R.id.tv_water_type);
        tv_water_typedetails = (TextView) findViewById(R.id.tv_water_typedetails);
        tv_water_time = (TextView) findViewById(R.id.tv_water_time);
        tv_create_money = (TextView) findViewById(R.id.tv_create_money);
        tv_create_money1 = (TextView) findViewById(R.id.tv_create_money1);
        id_iv_type = (ImageView) findViewById(R.id.id_iv_type);
    }

    /**
     * Adds no click behavior beyond the base class.
     */
    @Override
    public void onItemViewClick(WalletDetailsEnitiy data) {
        super.onItemViewClick(data);

    }
}
