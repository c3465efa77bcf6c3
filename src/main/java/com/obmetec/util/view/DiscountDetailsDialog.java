/*
 * Builds a centred price-breakdown dialog from values the caller passes in: the base price, an
 * optional coupon deduction, up to two extra line items from a ColumnUpgrade list, and the final
 * price. builder() fills in the text and decides which optional rows appear. Because the dialog
 * starts non-cancelable, only the confirm text closes it unless the setters change that. builder()
 * must run before show(), dismiss(), isShowing() and the setters, which all use the dialog it
 * creates.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.find.bean.ColumnUpgrade;

import java.util.List;

public class DiscountDetailsDialog implements View.OnClickListener{
    private Context context;
    private Dialog dialog;
    /**
     * Prices arrive as display strings and are shown exactly as given. couponPrice is also parsed
     * as a double, so non-numeric text there throws NumberFormatException in builder().
     */
    private String couponPrice, maxDiscountPrice, fullPrice;
    /**
     * A value of 0 labels the base price as the original price. Any other value labels it as a
     * promotional price.
     */
    private int isHavePromotion;
    /**
     * Only indexes 0 and 1 are read: the first fills the column row and the second the pack row.
     * Any later entries are ignored.
     */
    private List<ColumnUpgrade> data;


    public DiscountDetailsDialog(Context context, String fullPrice, String couponPrice, String maxDiscountPrice, int isHavePromotion, List<ColumnUpgrade> data) {
        this.context = context;
        this.fullPrice = fullPrice;
        this.couponPrice = couponPrice;
        this.maxDiscountPrice = maxDiscountPrice;
        this.isHavePromotion = isHavePromotion;
        this.data = data;
    }

    @SuppressLint("SetTextI18n")
    public DiscountDetailsDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_discount_details, null);
        TextView tvOriginal = (TextView) view.findViewById(R.id.id_tv_original_price);
        TextView tvRange = (TextView) view.findViewById(R.id.id_tv_discount_price);
        TextView tvTotalPrice = (TextView) view.findViewById(R.id.id_tv_total_price);
        TextView tvMyKnow = (TextView) view.findViewById(R.id.id_tv_my_know);
        TextView tvOriginalName = (TextView) view.findViewById(R.id.id_tv_original_name);

        RelativeLayout rlCouponLine = (RelativeLayout) view.findViewById(R.id.id_rl_coupon_line);
        RelativeLayout rlColumnDetail = (RelativeLayout) view.findViewById(R.id.id_rl_column_detail);
        TextView tvColumnTitle = (TextView) view.findViewById(R.id.id_tv_column_title);
        TextView tvColumnPrice = (TextView) view.findViewById(R.id.id_tv_column_price);
        RelativeLayout rlPackDetail = (RelativeLayout) view.findViewById(R.id.id_rl_pack_detail);
        TextView tvPackTitle = (TextView) view.findViewById(R.id.id_tv_pack_title);
        TextView tvPackPrice = (TextView) view.findViewById(R.id.id_tv_pack_price);

        tvMyKnow.setOnClickListener(this);

        tvOriginal.setText(fullPrice);
        // The coupon row is made visible only for a non-empty value above zero, such as "5.00".
        // Values like "0" or "" leave the row as the layout defines it.
        if(!TextUtils.isEmpty(couponPrice)){
            if(Double.parseDouble(couponPrice) > 0.0){
                tvRange.setText(couponPrice);
                rlCouponLine.setVisibility(View.VISIBLE);
            }
        }
        tvTotalPrice.setText(""+maxDiscountPrice);
        if(isHavePromotion == 0){
            tvOriginalName.setText("原价");
        } else {
            tvOriginalName.setText("促销价");
        }
        // Each row is shown first and hidden again when its price is empty or parses to zero. For
        // example, "0.00" hides the row, while "9.9" shows it with that text.
        if(data != null && data.size() > 0){
            rlColumnDetail.setVisibility(View.VISIBLE);
            tvColumnTitle.setText(data.get(0).getDesc());
            String columnPrice = data.get(0).getPrice();
            if(!TextUtils.isEmpty(columnPrice)){
                // Comparing the parsed float with 0.0 means any non-zero value, including a
                // negative one, shows the row. Non-numeric text throws NumberFormatException.
                if(Float.parseFloat(columnPrice) != 0.0){
                    tvColumnPrice.setText(columnPrice);
                } else {
                    rlColumnDetail.setVisibility(View.GONE);
                }
            } else {
                rlColumnDetail.setVisibility(View.GONE);
            }

            // The pack row needs a second entry. Its title is set before the price check, so a
            // hidden row still holds the title.
            if(data.size() > 1){
                rlPackDetail.setVisibility(View.VISIBLE);
                String packPrice = data.get(1).getPrice();
                tvPackTitle.setText(data.get(1).getDesc());
                if(!TextUtils.isEmpty(packPrice)){
                    if(Float.parseFloat(packPrice) != 0.0){
                        tvPackPrice.setText(packPrice);
                    } else {
                        rlPackDetail.setVisibility(View.GONE);
                    }
                } else {
                    rlPackDetail.setVisibility(View.GONE);
                }
            }
        }

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // The back key cannot close the dialog, so the confirm text is the only built-in way out.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            // The width is 95% of the display, truncated to int. For example, a 1080-wide screen
            // gives 1026 pixels.
            p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The confirm text is the only view wired to this listener.
            case R.id.id_tv_my_know:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    public DiscountDetailsDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DiscountDetailsDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {dialog.dismiss();}

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
