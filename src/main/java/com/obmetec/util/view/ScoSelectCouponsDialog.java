/*
 * Shows a bottom-anchored coupon list for the order confirmation screen and turns taps into fresh
 * order-confirm requests. The caller passes data through setData before builder, because builder
 * calls initFillData, which reads those lists to build the adapter; calling setData and then
 * initFillData again later rebuilds the list. A coupon choice is recorded by writing coupon ids
 * into the ShoppingCartOrder items of mOrderList. That list is then serialised with Gson and
 * handed to ShoppingConfirmOrderActivity.initOrderConfirm together with the SpinKitView, whose
 * visibility blocks further taps.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.obmetec.R;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.ShoppingConfirmOrderActivity;
import com.obmetec.view.find.adapter.ScoSelectCouponsAdapter;
import com.obmetec.view.find.bean.ShoppingCartOrder;
import com.obmetec.view.find.bean.ShoppingCoupons;

import java.util.List;

public class ScoSelectCouponsDialog implements View.OnClickListener {

    private final Context mContext;
    private Dialog dialog;

    private TextView id_tv_select_coupons_yse_ssc, id_tv_select_coupons_no_ssc;
    private RecyclerView id_rv_coupons_list_ssc;
    private SpinKitView id_sv_spin_kit_ssc;
    /**
     * Order items are held by reference from setData, so the coupon id writes below also change
     * the caller's list.
     */
    private List<ShoppingCartOrder> mOrderList;
    private List<ShoppingCoupons> mCouponsData;
    /**
     * A value of 1 shows the yse text and hides the no button; any other value does the reverse.
     * Stays at 1 until setData changes it.
     */
    private int mCouponDefault = 1;
    /**
     * Sent in place of mOrderList when the no button is tapped.
     */
    private List<ShoppingCartOrder> mOptimalCouponsData;

    public ScoSelectCouponsDialog(Context context) {
        mContext = context;
    }

    public ScoSelectCouponsDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sco_select_coupons_dialog, null);

        ImageView id_iv_close_ssc = (ImageView) view.findViewById(R.id.id_iv_close_ssc);
        TextView id_tv_determine_ssc = (TextView) view.findViewById(R.id.id_tv_determine_ssc);
        id_tv_select_coupons_no_ssc = (TextView) view.findViewById(R.id.id_tv_select_coupons_no_ssc);
        id_tv_select_coupons_yse_ssc = (TextView) view.findViewById(R.id.id_tv_select_coupons_yse_ssc);
        id_rv_coupons_list_ssc = (RecyclerView) view.findViewById(R.id.id_rv_coupons_list_ssc);
        id_sv_spin_kit_ssc = (SpinKitView) view.findViewById(R.id.id_sv_spin_kit_ssc);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        id_rv_coupons_list_ssc.setLayoutManager(linearLayoutManager);

        id_iv_close_ssc.setOnClickListener(this);
        id_tv_determine_ssc.setOnClickListener(this);
        id_tv_select_coupons_no_ssc.setOnClickListener(this);

        initFillData();

        dialog = new Dialog(mContext, R.style.LiveDialogStyle1);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = d.getWidth();
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    /**
     * Stores the references without copying them. Call this before builder, or call initFillData
     * afterwards to redraw.
     */
    public void setData(int isCouponDefault, List<ShoppingCoupons> couponList, List<ShoppingCartOrder> optimalCouponsList, List<ShoppingCartOrder> orderList) {
        mCouponDefault = isCouponDefault;
        mCouponsData = couponList;
        mOptimalCouponsData = optimalCouponsList;
        mOrderList = orderList;
    }

    public void initFillData() {
        // Returns early until builder has bound the views, so calling this before builder is
        // harmless; the list is only built once the views exist.
        if (id_tv_select_coupons_no_ssc == null) {
            return;
        }
        if (mCouponDefault == 1) {
            id_tv_select_coupons_no_ssc.setVisibility(View.GONE);
            id_tv_select_coupons_yse_ssc.setVisibility(View.VISIBLE);
        } else {
            id_tv_select_coupons_no_ssc.setVisibility(View.VISIBLE);
            id_tv_select_coupons_yse_ssc.setVisibility(View.GONE);
        }

        // A new adapter is created on every call, so each refresh replaces the previous list and
        // its click listener.
        final ScoSelectCouponsAdapter adapter = new ScoSelectCouponsAdapter(mContext, mCouponsData);
        adapter.notifyDataSetChanged();
        id_rv_coupons_list_ssc.setAdapter(adapter);
        adapter.setOnItemClickListener((view, itemViewId, checkImageViewId, certificateId, position) -> {

            // While the spinner handed to initOrderConfirm is visible, taps are refused with a
            // loading toast, so a second request cannot start on top of a pending one.
            if (id_sv_spin_kit_ssc.getVisibility() == View.VISIBLE) {
                ToastUtil.showCustomToast(mContext, "正在加载", mContext.getResources().getColor(R.color.toast_color_correct));
                return;
            }

            // Each tapped row has three outcomes. With the check view visible and the certificate
            // view hidden, the coupon is applied. With both visible, only a no-stacking toast is
            // shown. With the check view hidden, the coupon is removed.
            if (checkImageViewId.getVisibility() == View.VISIBLE) {
                if (certificateId.getVisibility() != View.VISIBLE) {
                    String skuId = mCouponsData.get(position).getSku_id();
                    String couponsId = mCouponsData.get(position).getId();
                    if (mContext instanceof ShoppingConfirmOrderActivity) {
                        ShoppingConfirmOrderActivity activity = (ShoppingConfirmOrderActivity) mContext;
                        Gson gson = new Gson();

                        // A coupon with getCome() == 2 is attached per item by sku id, and the
                        // separate coupon argument stays "0". Any other coupon clears every item's
                        // coupon id and is sent alone as the third argument.
                        if (mCouponsData.get(position).getCome() == 2) {
                            addCoupon(skuId, couponsId);
                            activity.initOrderConfirm(gson.toJson(mOrderList), "0", "0", "0", id_sv_spin_kit_ssc);
                        } else {
                            removeAllCouponId();
                            activity.initOrderConfirm(gson.toJson(mOrderList), "0", couponsId, "0", id_sv_spin_kit_ssc);
                        }
                    }
                } else {
                    ToastUtil.showCustomToast(mContext, "此券不可和已选券叠加使用", mContext.getResources().getColor(R.color.toast_color_error));
                }
            } else {
                // Clears this coupon from every order item that carries it, then re-requests with
                // "0" as the coupon argument.
                removeCoupon(mCouponsData.get(position).getId());
                Gson gson = new Gson();
                if (mContext instanceof ShoppingConfirmOrderActivity) {
                    ((ShoppingConfirmOrderActivity) mContext).initOrderConfirm(gson.toJson(mOrderList), "0", "0", "0", id_sv_spin_kit_ssc);
                }
            }
        });
    }

    /**
     * Sets couponsId on every order item whose sku matches, not just the first; for example, two
     * lines with sku A both get the id. Each item's sku id must be non-null, since equals is
     * called on it.
     */
    private void addCoupon(String skuId, String couponsId) {
        for (int i = 0; i < mOrderList.size(); i++) {
            if (mOrderList.get(i).getSku_id().equals(skuId)) {
                mOrderList.get(i).setCoupon_id(couponsId);
            }
        }
    }

    /**
     * "0" is the value this class writes for an item with no coupon. Each item must have a
     * non-null coupon id for the equals call.
     */
    private void removeCoupon(String couponsId) {
        for (int i = 0; i < mOrderList.size(); i++) {
            if (mOrderList.get(i).getCoupon_id().equals(couponsId)) {
                mOrderList.get(i).setCoupon_id("0");
            }
        }
    }

    /**
     * Resets every item to "0" so that a coupon not tied to a sku is the only one in effect.
     */
    private void removeAllCouponId() {
        for (int i = 0; i < mOrderList.size(); i++) {
            mOrderList.get(i).setCoupon_id("0");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_close_ssc:
                dialog.dismiss();
                break;
            // Confirm only dismisses, because coupon choices were already sent on each tap. From a
            // Context other than ShoppingConfirmOrderActivity, nothing happens.
            case R.id.id_tv_determine_ssc:
                if (mContext instanceof ShoppingConfirmOrderActivity) {
                    dialog.dismiss();
                }
                break;
            // Sends the optimal list instead of the current mOrderList, with "1" as the fourth
            // argument.
            case R.id.id_tv_select_coupons_no_ssc:
                if (mContext instanceof ShoppingConfirmOrderActivity) {
                    Gson gson = new Gson();
                    ((ShoppingConfirmOrderActivity) mContext).initOrderConfirm(gson.toJson(mOptimalCouponsData), "0", "0", "1", id_sv_spin_kit_ssc);
                }
                break;
        }
    }

    /**
     * Requires builder to have run, since dialog is null before then; the same holds for every
     * wrapper below.
     */
    public ScoSelectCouponsDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ScoSelectCouponsDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
