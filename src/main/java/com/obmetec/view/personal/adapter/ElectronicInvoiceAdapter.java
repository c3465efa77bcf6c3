/*
 * Shows invoice entries in one of two modes, chosen by the type given to the adapter. Mode 0 lists
 * orders that can be invoiced, each with a checkbox whose state is stored in the item's checked
 * flag. Any other mode lists invoices with a status label instead. setData formats the name, date
 * and price, and a row tap forwards the row's position to whichever invoice activity hosts the
 * list.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.ElectronicInvoiceActivity;
import com.obmetec.view.personal.InvoiceListActivity;
import com.obmetec.view.personal.bean.ElectronicInvoice;

/**
 * 发票适配器
 */
public class ElectronicInvoiceAdapter extends RecyclerAdapter<ElectronicInvoice> {
    private Context mContext;
    /**
     * Any non-zero value takes the invoice-list branch in setData.
     */
    private int mType; //0可开发票列表，1开发票列表

    public ElectronicInvoiceAdapter(Context context, int type) {
        super(context);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    public BaseViewHolder<ElectronicInvoice> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ElectronicInvoiceHolder(parent, mContext, mType);
    }


    /**
     * The class is static, so the mode and the Context are copied in through its constructor.
     */
    public static class ElectronicInvoiceHolder extends BaseViewHolder<ElectronicInvoice> {
        Context mContext;
        TextView id_tv_goods_name_ei;
        TextView id_tv_create_time_ei;
        TextView id_tv_true_price_ei;
        CheckBox id_ch_invoice_selected;
        int mType; //0可开发票列表，1开发票列表
        TextView id_tv_is_invoicing_ei;

        ElectronicInvoiceHolder(ViewGroup itemView, Context mContext, int type) {
            super(itemView, R.layout.item_electronic_invoice);
            this.mContext = mContext;
            this.mType = type;
        }

        @Override
        public void setData(ElectronicInvoice electronicInvoice) {
            super.setData(electronicInvoice);
            String ii_type = electronicInvoice.getType();
            String create_time = electronicInvoice.getCreate_time();
            String goods_name = electronicInvoice.getGoods_name();
            String true_price = electronicInvoice.getTrue_price();
            String is_invoicing = electronicInvoice.getIs_invoicing(); //开票状态：1已开，3审核中
            String type_name = electronicInvoice.getType_name();
            if (mType == 0) { //可开发票列表
                id_ch_invoice_selected.setVisibility(View.VISIBLE);
                id_tv_is_invoicing_ei.setVisibility(View.GONE);
            } else {
                id_ch_invoice_selected.setVisibility(View.GONE);
                id_tv_is_invoicing_ei.setVisibility(View.VISIBLE);

                // In this branch is_invoicing must not be null. "1" shows as issued and "3" as
                // under review, and any other value hides the label.
                if (is_invoicing.equals("1")) {
                    id_tv_is_invoicing_ei.setText("已开");
                } else if (is_invoicing.equals("3")) {
                    id_tv_is_invoicing_ei.setText("审核中");
                } else {
                    id_tv_is_invoicing_ei.setVisibility(View.GONE);
                }

            }
            // The name column shows type_name.
            id_tv_goods_name_ei.setText(type_name);
            //只取日期部分
            if (create_time.contains(" ")) {
                String[] split = create_time.split(" ");
                id_tv_create_time_ei.setText(split[0]);
            } else {
                id_tv_create_time_ei.setText(create_time);
            }
            id_tv_true_price_ei.setText(true_price);

            // The listener is replaced before setChecked runs, so the recycled checkbox cannot
            // write this row's state into the item it showed before. setChecked then fires the new
            // listener, which writes the same value back.
            id_ch_invoice_selected.setOnCheckedChangeListener((buttonView, isChecked) -> {
                electronicInvoice.setChecked(isChecked);
            });

            id_ch_invoice_selected.setChecked(electronicInvoice.isChecked());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_goods_name_ei = (TextView) findViewById(R.id.id_tv_goods_name_ei);
            id_tv_create_time_ei = (TextView) findViewById(R.id.id_tv_create_time_ei);
            id_tv_true_price_ei = (TextView) findViewById(R.id.id_tv_true_price_ei);
            id_ch_invoice_selected = (CheckBox) findViewById(R.id.id_ch_invoice_selected);
            id_tv_is_invoicing_ei = (TextView) findViewById(R.id.id_tv_is_invoicing_ei);
        }

        @Override
        public void onItemViewClick(ElectronicInvoice electronicInvoice) {
            super.onItemViewClick(electronicInvoice);
            // Both checks run independently, and the position is read at tap time so it matches
            // the row's position at that moment.
            if (mContext instanceof ElectronicInvoiceActivity) {
                ((ElectronicInvoiceActivity) mContext).initAdapterClick(getAdapterPosition());
            }

            if (mContext instanceof InvoiceListActivity) {
                ((InvoiceListActivity) mContext).initAdapterClick(getAdapterPosition());
            }

        }
    }
}
