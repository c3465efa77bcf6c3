/*
 * Shows a detail list of deposit and bonus entries, one row per DepositBonus item with a date, a
 * sign, a description and an amount. The adapter creates a DepositBonusHolder per row. setData
 * picks the sign and the description from the entry's type code.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.DepositBonus;

/**
 * 保证金奖金-明细列表adapter
 */
public class DepositBonusAdapter extends RecyclerAdapter<DepositBonus> {

    /**
     * Passed to every holder. The holders here only store it.
     */
    private Context mContext;

    public DepositBonusAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<DepositBonus> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new DepositBonusHolder(parent, mContext);
    }

    public class DepositBonusHolder extends BaseViewHolder<DepositBonus> {
        Context mContext;
        TextView id_tv_deposit_date, id_tv_deposit_bonus, id_tv_deposit_price, id_tv_deposit_tip;

        public DepositBonusHolder(ViewGroup itemView, Context mContext) {
            super(itemView, R.layout.item_deposit_details_list);
            this.mContext = mContext;
        }

        @Override
        public void setData(DepositBonus depositBonus) {
            super.setData(depositBonus);

            String created_at = depositBonus.getCreated_at(); //时间
            String return_money = depositBonus.getReturn_money(); //金额
            String type = depositBonus.getType(); //类型：0未打卡损失押金，其他为退还押金+瓜分奖金

            id_tv_deposit_date.setText(created_at);
            // Only type "0" counts as a lost deposit with "-¥", and every other value gets "+¥".
            // type must not be null, because equals is called on it.
            if (type.equals("0")) {
                id_tv_deposit_tip.setText("-¥");
                id_tv_deposit_bonus.setText("今日未打卡损失押金");

            } else {
                id_tv_deposit_tip.setText("+¥");
                id_tv_deposit_bonus.setText("退还押金+瓜分奖金");

            }
            // The amount is shown as it comes; the sign sits in the separate tip view, so the two
            // read together, for example "-¥" next to "5.00".
            id_tv_deposit_price.setText(return_money);

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_deposit_date = (TextView) findViewById(R.id.id_tv_deposit_date);
            id_tv_deposit_bonus = (TextView) findViewById(R.id.id_tv_deposit_bonus);
            id_tv_deposit_price = (TextView) findViewById(R.id.id_tv_deposit_price);
            id_tv_deposit_tip = (TextView) findViewById(R.id.id_tv_deposit_tip);
        }

        @Override
        public void onItemViewClick(DepositBonus depositBonus) {
            // A row tap does nothing beyond the base class behaviour.
            super.onItemViewClick(depositBonus);


        }
    }
}
