/*
 * Builds a price-breakdown dialog for one goods entry. builder() parses the JSON, adds one
 * inflated name/value row per line to a vertical container, and wraps the view in a dialog 90% of
 * the screen wide. The rows come in a fixed order: unit price × quantity, total, discounts, amount
 * paid. The setters and show() use the dialog that builder() creates, so builder() runs first.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单件商品的价格明细：goodsJson 为确认订单接口里的一个商品，读其 money（price、num、all_price、pay_price，可选 favour 优惠列表）
 */
public class SingleItemDiscountDialog {
    private final Context context;
    private final String goodsJson;
    private Dialog dialog;

    /** @param type 0 为确认订单页的商品 */
    public SingleItemDiscountDialog(Context context, int type, String goodsJson) {
        this.context = context;
        this.goodsJson = goodsJson;
    }

    public SingleItemDiscountDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_item_discount, null);
        LinearLayout rows = view.findViewById(R.id.id_ll_rows_sid);
        try {
            JSONObject goods = new JSONObject(goodsJson);
            // money and its price, num, all_price and pay_price are required. If any is missing, a
            // getter throws JSONException, the catch prints it, the rows added so far stay, and
            // the dialog is still built.
            JSONObject money = goods.getJSONObject("money");
            ((TextView) view.findViewById(R.id.id_tv_title_sid)).setText(goods.optString("title"));
            // For example, a price of 9.90 with num 2 reads ￥9.90 ×2.
            addRow(rows, "商品单价", "￥" + money.getString("price") + " ×" + money.getString("num"));
            addRow(rows, "商品总价", "￥" + money.getString("all_price"));
            JSONArray favour = money.optJSONArray("favour");
            // A non-empty favour list gives one row per entry, each with its name and its price
            // shown as negative. Otherwise a single 优惠 row shows what AppUtils.initPayJianPrice
            // returns for all_price and pay_price.
            if (favour != null && favour.length() > 0) {
                for (int i = 0; i < favour.length(); i++) {
                    addRow(rows, favour.getJSONObject(i).optString("name"), "-￥" + favour.getJSONObject(i).optString("price"));
                }
            } else {
                addRow(rows, "优惠", "-￥" + AppUtils.initPayJianPrice(money.getString("all_price"), money.getString("pay_price")));
            }
            addRow(rows, "实付", "￥" + money.getString("pay_price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.id_tv_my_know_sid).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
            dialog.getWindow().setAttributes(p);
        }
        return this;
    }

    private void addRow(LinearLayout rows, String name, String value) {
        // The row is inflated against the container with attachToRoot false, so it gets
        // LinearLayout layout params and is attached only once, by addView.
        View row = LayoutInflater.from(context).inflate(R.layout.item_single_item_discount, rows, false);
        ((TextView) row.findViewById(R.id.id_tv_name_sid)).setText(name);
        ((TextView) row.findViewById(R.id.id_tv_value_sid)).setText(value);
        rows.addView(row);
    }

    public SingleItemDiscountDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SingleItemDiscountDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
