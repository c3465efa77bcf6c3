/*
 * Builds a bottom sheet for buying a course as a gift. The constructor stores the profile data and
 * three period prices. builder() fills the avatar, title, price and expiry text, then wraps the
 * view in a Dialog; setCancelable, show, dismiss and isShowing all use that dialog, so builder()
 * must run first. The plus and minus buttons change a quantity that lives only as the text of a
 * TextView. The next button opens a full-screen confirmation popup over the hosting Activity and
 * closes the sheet; confirming there reads the shown price and quantity back from the views and
 * starts PersonalPayActivity with them.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.PersonalPayActivity;
import com.obmetec.view.subscribe.bean.OthersHome;

/**
 * @功能:专栏赠送课程弹层
 */
public class ColumnGiveCourseDialog implements View.OnClickListener {

    /**
     * Used for inflating, Glide, toasts and starting the payment screen; initColumnPayTipPop casts
     * it to Activity, so it must be one.
     */
    private Context context;
    private Dialog dialog;

    //课程数据
    private OthersHome mData;

    //年
    private String years;

    //半年
    private String halfYears;

    //月
    private String months;

    /**
     * Kept as fields because onClick and the confirm popup read their text after builder()
     * returns: the main price text becomes the payment amount, and the number text is the gift
     * quantity.
     */
    private TextView id_tv_course_price_coupon, id_tv_course_tips, id_tv_give_course_number;

    //赠送购买提示弹层
    private PopupWindow columnPayTip;

    //提交到支付的价格
    private String twelve_months;

    /**
     * Prices arrive as strings; builder() skips price display when any of them is empty and
     * otherwise parses each as a float.
     */
    public ColumnGiveCourseDialog(Context context, OthersHome othersHome, String year, String halfYear, String month) {
        this.context = context;
        this.mData = othersHome;
        this.years = year;
        this.halfYears = halfYear;
        this.months = month;
    }

    /**
     * Returns this, so a caller can chain setCancelable or show after it; each call inflates a new
     * view and replaces the dialog field.
     */
    @SuppressLint("SetTextI18n")
    public ColumnGiveCourseDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_column_give_course, null);

        RoundImageView riv_course_avatar = view.findViewById(R.id.id_riv_course_avatar);
        ImageView iv_give_course_back = view.findViewById(R.id.id_iv_give_course_back);
        TextView id_tv_course_title = view.findViewById(R.id.id_tv_course_title);
        id_tv_course_price_coupon = view.findViewById(R.id.id_tv_course_price_coupon);
        id_tv_course_tips = view.findViewById(R.id.id_tv_course_tips);
        TextView id_tv_course_price = view.findViewById(R.id.id_tv_course_price);
        ImageView id_iv_give_course_reduce = view.findViewById(R.id.id_iv_give_course_reduce);
        id_tv_give_course_number = view.findViewById(R.id.id_tv_give_course_number);
        ImageView id_iv_give_course_plus = view.findViewById(R.id.id_iv_give_course_plus);
        TextView id_tv_study_date = view.findViewById(R.id.id_tv_study_date);
        TextView id_tv_next_page_course = view.findViewById(R.id.id_tv_next_page_course);

        id_tv_next_page_course.setOnClickListener(this);
        iv_give_course_back.setOnClickListener(this);
        id_iv_give_course_reduce.setOnClickListener(this);
        id_iv_give_course_plus.setOnClickListener(this);

        // The struck-through view holds the undiscounted period price next to the discount price.
        id_tv_course_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // DiskCacheStrategy.NONE keeps the avatar out of Glide's disk cache; the placeholder fills
        // the view until the image loads.
        Glide.with(context).load(mData.getAvatar()).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.default_head_picture)
        ).into(riv_course_avatar);
        id_tv_course_title.setText(mData.getNickname());

        String is_have_discount = mData.getIs_have_discount();
        String discount_price = mData.getDiscount_price();

        // Only the exact string "1" counts as a discount; calling equals on the value means a null
        // from getIs_have_discount throws NullPointerException.
        if (is_have_discount.equals("1")) {
            //有优惠价
            id_tv_course_price.setVisibility(View.VISIBLE);
        } else {
            id_tv_course_price.setVisibility(View.GONE);
        }

        id_tv_study_date.setText(Html.fromHtml("<font color='#FF7A2E'>学习有效期至" + mData.getStudy_expire_time() + "，</font>有效期为自购买日起1年，过期将无法赠送与学习"));

        // If any period price is empty, none of the price views below are set, and they keep the
        // layout's content.
        if (!TextUtils.isEmpty(years)
                && !TextUtils.isEmpty(halfYears)
                && !TextUtils.isEmpty(months)){

            // Takes the first non-zero period in the order year, half-year, month. For example,
            // years "0", halfYears "199" and months "30" show ￥199 with the "/半年" suffix. With a
            // discount, discount_price becomes the main price and ￥199 moves to the struck-through
            // view. A value that is not a valid float throws NumberFormatException here.
            if (Float.parseFloat(years) != 0){
                //年
                if (is_have_discount.equals("1")) {
                    //有优惠价
                    id_tv_course_price_coupon.setText("￥" + discount_price);
                    id_tv_course_price.setText("￥" + years);
                } else {
                    id_tv_course_price_coupon.setText("￥" + years);
                }
                id_tv_course_tips.setText("/年");
            } else if (Float.parseFloat(halfYears) != 0){
                //半年
                if (is_have_discount.equals("1")) {
                    //有优惠价
                    id_tv_course_price_coupon.setText("￥" + discount_price);
                    id_tv_course_price.setText("￥" + halfYears);
                } else {
                    id_tv_course_price_coupon.setText("￥" + halfYears);
                }
                id_tv_course_tips.setText("/半年");
            } else if (Float.parseFloat(months) != 0){
                //月
                if (is_have_discount.equals("1")) {
                    //有优惠价
                    id_tv_course_price_coupon.setText("￥" + discount_price);
                    id_tv_course_price.setText("￥" + months);
                } else {
                    id_tv_course_price_coupon.setText("￥" + months);
                }
                id_tv_course_tips.setText("/月");
            } else {
                // All three periods are zero, so the main price and its suffix are hidden; the
                // struck-through view keeps the visibility set above.
                id_tv_course_tips.setVisibility(View.GONE);
                id_tv_course_price_coupon.setVisibility(View.GONE);
            }

        }

        // The dialog exists only from here on; the setters and show() dereference it.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display display = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full screen width plus bottom gravity makes the dialog sit like a sheet along the
            // bottom edge.
            lp.width = display.getWidth(); // 设置dialog宽度为手机屏幕的宽度
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.id_iv_give_course_back:
                dismiss();
                break;
            case R.id.id_iv_give_course_reduce:
                String s = id_tv_give_course_number.getText().toString();
                if (!TextUtils.isEmpty(s)){
                    // The minus button never takes the quantity below 1: at 1 it shows a toast and
                    // leaves the text unchanged, while 3 becomes 2.
                    if (Integer.parseInt(s) == 1){
                        ToastUtil.showCustomToast(context, "最少赠送一份", context.getResources().getColor(R.color.toast_color_correct));
                    } else {
                        id_tv_give_course_number.setText(Integer.parseInt(s) - 1 + "");
                    }
                }
                break;
            case R.id.id_iv_give_course_plus:
                String s1 = id_tv_give_course_number.getText().toString();
                if (!TextUtils.isEmpty(s1)){
                    // The plus button has no upper bound; 3 becomes 4.
                    id_tv_give_course_number.setText(Integer.parseInt(s1) + 1 + "");
                }
                break;
            case R.id.id_tv_next_page_course:
                // The popup is shown before the sheet closes. It is attached to the Activity's
                // decor view rather than this dialog, so closing the sheet does not affect it.
                initColumnPayTipPop();
                dismiss();
                break;
        }
    }

    /**
     * 赠送购买提示弹层
     *
     */
    public void initColumnPayTipPop() {

        // The cast throws ClassCastException if the dialog was built with a non-Activity context.
        @SuppressLint("InflateParams") View view = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_column_pay_tips, null);
        TextView tv_column_tips = view.findViewById(R.id.id_tv_column_tips);
        TextView tv_cancel_remind = view.findViewById(R.id.id_tv_cancel_remind);
        TextView tv_continue_payment = view.findViewById(R.id.id_tv_continue_payment);

        tv_column_tips.setText(Html.fromHtml("通过“赠好友”购买课程后，仅能作为<br/>礼物赠送给好友，<font color='#017AFF'>不支持自己使用</font>"));

        // Cancel only closes the popup, and the gift sheet has already been dismissed by then.
        tv_cancel_remind.setOnClickListener(v -> {
            if (columnPayTip != null && columnPayTip.isShowing()) {
                columnPayTip.dismiss();
            }
        });

        // The payment starts only while the popup is still showing, so a second tap after it
        // closes does nothing.
        tv_continue_payment.setOnClickListener(v -> {
            if (columnPayTip != null && columnPayTip.isShowing()) {
                columnPayTip.dismiss();

                // The payment amount is the main price text with ￥ removed, so "￥199" becomes
                // "199". With a discount this is the discount price, and an empty view sends
                // "0.00".
                String s = id_tv_course_price_coupon.getText().toString();
                if (!TextUtils.isEmpty(s)){
                    twelve_months = s.replace("￥", "");
                } else {
                    twelve_months = "0.00";
                }

                // The quantity goes to the payment screen as the raw text of the counter, for
                // example "2".
                String s1 = id_tv_give_course_number.getText().toString();

                // The keys are read by PersonalPayActivity: identity fields come from mData, the
                // avatar goes under "unspecified", and order_type is always "2".
                Bundle bundle = new Bundle();
                bundle.putString("uid", mData.getUid());
                bundle.putString("nickName", mData.getNickname());
                bundle.putString("unspecified", mData.getAvatar());
                bundle.putString("twelve_month", twelve_months);
                bundle.putString("order_type", "2");
                bundle.putString("buy_num", s1);
                Intent intent = new Intent(context, PersonalPayActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // MATCH_PARENT on both axes lets the translucent background cover the whole screen, and
        // focusable true lets the popup take touches and the back key.
        columnPayTip = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        columnPayTip.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw = new ColorDrawable(0x32000000);
        columnPayTip.setBackgroundDrawable(dw);
        columnPayTip.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Valid only after builder(), as is every method below that uses dialog.
     */
    public ColumnGiveCourseDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ColumnGiveCourseDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    //dialog是否显示
    public boolean isShowing() {
        return dialog.isShowing();
    }

}
