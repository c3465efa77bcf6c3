/*
 * Builds a bottom sheet that lists the products already chosen for promotion, with a count, a
 * close button and a confirm button. The caller passes a context and the chosen list, then calls
 * builder() once to inflate the layout and create the Dialog. show(), dismiss() and the other
 * wrappers all act on that Dialog, so builder() has to run first. Confirming closes the sheet and
 * then calls back into the hosting promotion products activity.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.LiveSelectPromotionProductsActivity;
import com.obmetec.view.personal.adapter.LiveSelectedProductsAdapter;
import com.obmetec.view.personal.bean.LiveProducts;

import java.util.List;

/**
 * <p/>
 * 手机直播（直播间），商品推广,已选商品Dialog
 */
public class LiveSelectedProductsDialog implements View.OnClickListener {

    private Context mContext;
    // 已选商品list
    private List<LiveProducts> mData;

    private Dialog dialog;


    /**
     * Only stores the two references; no view or Dialog exists until builder() runs, so calling
     * any other method first finds dialog still null.
     */
    public LiveSelectedProductsDialog(Context context, List<LiveProducts> data) {
        this.mContext = context;
        this.mData = data;
    }


    public LiveSelectedProductsDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_selected_products_dialog, null);

        ImageView id_iv_close_sp = view.findViewById(R.id.id_iv_close_sp);
        TextView id_tv_determine_sp = view.findViewById(R.id.id_tv_determine_sp);
        TextView id_tv_selected_num_sp = view.findViewById(R.id.id_tv_selected_num_sp);
        RecyclerView id_rv_popular_sp = view.findViewById(R.id.id_rv_popular_sp);

        // The count shows the list size when the sheet is built; the same TextView is handed to
        // the adapter below, so any later change to it comes from the adapter.
        id_tv_selected_num_sp.setText(mData.size() + "");

        id_iv_close_sp.setOnClickListener(this);
        id_tv_determine_sp.setOnClickListener(this);

        // RecyclerView
        LinearLayoutManager mManager = new LinearLayoutManager(mContext);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        id_rv_popular_sp.setLayoutManager(mManager);
        LiveSelectedProductsAdapter mAdapter = new LiveSelectedProductsAdapter(mContext, mData, id_tv_selected_num_sp);
        // The adapter is attached to the RecyclerView only after this call, and the list items are
        // laid out when it is attached.
        mAdapter.notifyDataSetChanged();
        id_rv_popular_sp.setAdapter(mAdapter);

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // By default the back key does not close the sheet, so only the two buttons close it;
        // setCancelable(true) after builder() overrides this.
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width plus bottom gravity makes the window sit against the bottom edge like
        // an action sheet.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;  // 宽度设置为屏幕
        lp.gravity = Gravity.BOTTOM; // 设置底部
        dialogWindow.setAttributes(lp);

        return this;
    }


    @Override
    public void onClick(View v) {
        // Clicks are handled only when the context is the promotion products activity; under any
        // other context both buttons do nothing and the sheet stays open.
        if (mContext instanceof LiveSelectPromotionProductsActivity) {
            LiveSelectPromotionProductsActivity mActivity = (LiveSelectPromotionProductsActivity) mContext;
            switch (v.getId()) {
                case R.id.id_iv_close_sp:
                    // 关闭
                    dialog.dismiss();
                    break;
                case R.id.id_tv_determine_sp:
                    // 确定-已选商品
                    dialog.dismiss();
                    // Runs after the sheet is dismissed, so the activity continues with the sheet
                    // already closed.
                    mActivity.initListTurnJson();
                    break;
            }
        }
    }


    /**
     * Chainable after builder(), and overrides the non-cancelable default set there.
     */
    public LiveSelectedProductsDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public LiveSelectedProductsDialog setCanceledOnTouchOutside(boolean cancel) {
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
