/*
 * Shows a centered, non-cancelable dialog listing purchase records for one user id, fetched from
 * the agent-helper user-orders endpoint as soon as builder() runs. Each record in the response's
 * data array becomes an inflated row. The row's colors depend on is_agent_helper, and its text
 * format depends on the type passed to the constructor. An empty or missing array shows the blank
 * view instead. Without network no request is made, and the views stay as the layout defines them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理和顾问查看推给我的购买记录
 */

public class AgentsAndConsultantsSeePurchaseRecordDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;

    /**
     * Container that receives one inflated row per record, and is cleared before each fill.
     */
    private LinearLayout id_iv_acs_purchase_record_list;
    /**
     * Divider shown only when there is more than one record.
     */
    private LinearLayout id_ll_line_xian_acs;
    /**
     * Placeholder shown when the data array is empty or missing.
     */
    private View id_view_utils_blank;

    /**
     * Sent as the uid query parameter of the request URL.
     */
    private String mUid;
    /**
     * 0 shows both share_price as my earnings and service_price as his reward; any other value
     * shows only service_price as my earnings.
     */
    private int mType;

    public AgentsAndConsultantsSeePurchaseRecordDialog(Context context, String uid, int type) {
        this.mContext = context;
        this.mUid = uid;
        this.mType = type;
    }

    /**
     * Inflates the layout and starts the request, then creates the dialog. The response callback
     * only touches the inflated views, so it does not depend on the dialog existing yet.
     */
    public AgentsAndConsultantsSeePurchaseRecordDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.agents_and_consultants_see_purchase_record_dialog, null);
        // 获取自定义Dialog布局中的控件
        id_iv_acs_purchase_record_list = (LinearLayout) view.findViewById(R.id.id_iv_acs_purchase_record_list);
        id_ll_line_xian_acs = (LinearLayout) view.findViewById(R.id.id_ll_line_xian_acs);
        ImageView id_iv_acs_purchase_record_close = (ImageView) view.findViewById(R.id.id_iv_acs_purchase_record_close);
        id_view_utils_blank = view.findViewById(R.id.id_view_utils_blank);
        id_iv_acs_purchase_record_close.setOnClickListener(this);

        initUserOrders();

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Back-press cancel is off by default; the setCancelable setter can change it after
        // builder().
        dialog.setCancelable(false);
        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = d.getWidth();
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    private void initUserOrders() { //购买记录
        // NetStatusUtil reports no connection, so the method returns quietly and nothing is shown
        // in the list.
        if (!NetStatusUtil.getStatus(mContext)) {
            return;
        }
        Map<String, Object> parametersMap = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();
        // The map stays empty; the only request data is the uid in the URL.
        novate.get("/api/api/agent/helper/user-orders?uid="+mUid, parametersMap, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("CHENHUA", "onError－－－");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("CHENHUA", " 购买记录－－－"+string);

                    JSONObject json = new JSONObject(string);
                    // optJSONArray returns null when data is absent or not an array, which leads
                    // to the empty branch.
                    final JSONArray jsonArray = json.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        id_view_utils_blank.setVisibility(View.GONE);
                        // For example, 1 record hides the divider and 3 records show it.
                        if (jsonArray.length() > 1) {
                            id_ll_line_xian_acs.setVisibility(View.VISIBLE);
                        } else {
                            id_ll_line_xian_acs.setVisibility(View.GONE);
                        }
                        // Clears earlier rows so a repeat response does not append duplicates.
                        id_iv_acs_purchase_record_list.removeAllViews();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // getString and getInt throw if a field is missing. That ends the loop
                            // in the catch below, and rows added before it stay on screen.
                            String create_time = object.getString("create_time");
                            String desc = object.getString("desc");
                            String share_price = object.getString("share_price");
                            String service_price = object.getString("service_price");
                            int is_agent_helper = object.getInt("is_agent_helper");

                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_acs_purchase_record, null);
                            TextView id_tv_create_time_acs = (TextView) view.findViewById(R.id.id_tv_create_time_acs);
                            TextView id_tv_desc_acs = (TextView) view.findViewById(R.id.id_tv_desc_acs);
                            id_tv_create_time_acs.setText(create_time);
                            // A value of 0 shows grey text with the plain desc; any other value
                            // shows darker text with the earnings appended.
                            if(is_agent_helper == 0) {
                                id_tv_create_time_acs.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                                id_tv_desc_acs.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                                id_tv_desc_acs.setText(desc);
                            } else {
                                id_tv_create_time_acs.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                                id_tv_desc_acs.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                                // With desc "X", share_price "10" and service_price "5", type 0
                                // gives "X成交专栏大礼包，我的收益￥10，他的奖励￥5", and any other type gives
                                // "X成交专栏大礼包，我的收益￥5".
                                if(mType == 0) {
                                    id_tv_desc_acs.setText(desc+"成交专栏大礼包，我的收益￥"+share_price+"，他的奖励￥"+service_price);
                                } else {
                                    id_tv_desc_acs.setText(desc+"成交专栏大礼包，我的收益￥"+service_price);
                                }
                            }
                            id_iv_acs_purchase_record_list.addView(view);
                        }
                    } else {
                        id_ll_line_xian_acs.setVisibility(View.GONE);
                        id_view_utils_blank.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon is the only registered view; it dismisses the dialog, since
            // back-press cancel is off unless re-enabled.
            case R.id.id_iv_acs_purchase_record_close:
                dialog.dismiss();
                break;
        }
    }

    /**
     * 设置Dialog是否可以取消
     */
    public AgentsAndConsultantsSeePurchaseRecordDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置,点击外部Dialog是否可以取消
     */
    public AgentsAndConsultantsSeePurchaseRecordDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 显示Dialog
     */
    public void show() {
        dialog.show();
    }

    /**
     * 关闭Dialog
     */
    public void dismiss() {
        dialog.dismiss();
    }

    //获取当前Dialog状态
    public boolean isShowing(){
        return dialog.isShowing();
    }

}
