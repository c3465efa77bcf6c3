/*
 * Shows a dialog that lists coupons in a vertical RecyclerView and closes from a close image. The
 * caller constructs it with an Activity and a coupon list, calls builder() to inflate the layout
 * and create the Dialog, and then calls show(). Every other method uses the dialog field that
 * builder() assigns, so calling them before builder() throws a NullPointerException. The dialog
 * starts non-cancelable, so the back key does not close it unless setCancelable(true) is called
 * after builder().
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.adapter.HeartWordsCouponAdapter;
import com.obmetec.view.find.bean.OwnCoupon;

import java.util.List;

public class DailyStReceiveBenefitsDialog implements View.OnClickListener{
    private Activity mContext;
    private Dialog dialog;
    /**
     * The coupon list goes to the adapter in builder() as received. This class never tells the
     * adapter when the list changes later.
     */
    private List<OwnCoupon> mData;

    public DailyStReceiveBenefitsDialog(Activity mContext, List<OwnCoupon> coupons) {
        this.mContext = mContext;
        this.mData = coupons;
    }

    @SuppressLint("SetTextI18n")
    public DailyStReceiveBenefitsDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.daily_st_receive_benefits_dialog, null);

        ImageView close = (ImageView) view.findViewById(R.id.id_iv_close_rbd);
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.id_rv_receive_benefits_rbd);

        // The close image is the only view wired to this listener, so onClick only has to handle
        // its id.
        close.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        HeartWordsCouponAdapter mAdapter = new HeartWordsCouponAdapter(mContext,mData);
        mAdapter.notifyDataSetChanged();
        rvList.setAdapter(mAdapter);

        // A new Dialog is created on every builder() call. It replaces any earlier reference
        // without dismissing the earlier dialog.
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // The back key cannot close the dialog. Only the close image, dismiss(), or a later
        // setCancelable(true) can.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            // The window spans the full display width, for example 1080 pixels on a 1080-wide
            // screen. The height keeps whatever the style sets.
            p.width = d.getWidth();
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_close_rbd:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    public DailyStReceiveBenefitsDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DailyStReceiveBenefitsDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closes the dialog from code, the same way the close image does.
     */
    public void dismiss(){dialog.dismiss();}

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
