/*
 * Shows a bottom sheet of coupons that the user can claim one at a time. builder() binds the list
 * to a DetailCollectCouponAdapter and handles its item callback. A tap either starts one-key login
 * for a logged-out user or posts the coupon id to the claim endpoint. On a code 200 reply, the
 * tapped row's own views switch to the claimed state, and a SetMealDetailActivity context reloads
 * its package data. A shared ProgressDialog singleton covers each request and is closed on every
 * outcome.
 */
package com.obmetec.util.view;

import android.app.Activity;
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

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.VerificationUtils;
import com.obmetec.view.find.SetMealDetailActivity;
import com.obmetec.view.find.adapter.DetailCollectCouponAdapter;
import com.obmetec.view.find.bean.OwnCoupon;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailCollectCouponDialog implements View.OnClickListener{
    private Context context;
    private Dialog dialog;
    /**
     * This list is passed to the adapter in builder(). This class only reads it through the
     * adapter.
     */
    private List<OwnCoupon> mData;

    public DetailCollectCouponDialog(Context context, List<OwnCoupon> ownCoupons) {
        this.context = context;
        this.mData = ownCoupons;
    }

    public DetailCollectCouponDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_detail_collect_coupon, null);

        ImageView coupon_close = (ImageView) view.findViewById(R.id.id_iv_coupon_close);
        RecyclerView couponList = (RecyclerView) view.findViewById(R.id.id_rv_coupon_list);

        // The close image is the only view wired to onClick. Row taps reach this class through the
        // adapter callback instead.
        coupon_close.setOnClickListener(this);

        DetailCollectCouponAdapter couponAdapter = new DetailCollectCouponAdapter(context, mData);
        couponList.setLayoutManager(new LinearLayoutManager(context));
        couponList.setAdapter(couponAdapter);

        // The adapter hands over the tapped row's claim text, tick icon and expiry text. This lets
        // a successful reply update exactly that row without reloading the whole list.
        couponAdapter.setOnItemClickListener(new DetailCollectCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TextView tvCollectLq, ImageView ivCollectTick, TextView tvCollectExpiration, String couponId){
                // When VerificationUtils.isNotLoggedIn returns true, the one-key login flow starts and
                // no claim request is sent. The cast requires the context to be an Activity.
                if(VerificationUtils.isNotLoggedIn(context)){
                    AppUtils.initOneKeyLogin((Activity) context,"");
                    return;
                }
                initReceiveCoupons(couponId, tvCollectLq, ivCollectTick, tvCollectExpiration);
            }
        });

        // ActionSheetDialogStyle with BOTTOM gravity anchors the dialog at the screen bottom.
        // Cancelable is left at the Dialog default here, so the back key closes it unless
        // setCancelable(false) is called.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            // The window spans the full display width. The height keeps whatever the style sets.
            p.width = d.getWidth();
            p.gravity = Gravity.BOTTOM;
            window.setAttributes(p);
        }
        return this;
    }

    //领取优惠劵
    private void initReceiveCoupons(String couponId, TextView tvCollectLq, ImageView ivCollectTick, TextView tvCollectExpiration) {
        // The progress dialog is closed with the success message, the server's msg for a non-200
        // code, or a failure message on an error or an unreadable reply.
        ProgressDialog.getInstance().show(context, "领取中");
        Map<String, Object> map = new HashMap<>();
        // The cid parameter is put both into the client's parameters and into the post body,
        // through the same map.
        map.put("cid", couponId); //优惠券ID
        // A fresh Novate client is built for each claim. Caching and logging are off, and the app
        // headers from AppUtils are attached.
        Novate novate = new Novate.Builder(context)
                .addParameters(map).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(context))
                .addCache(false).addLog(false)
                .build();
        // The path is relative to RequestPath.SERVER_PATH_I. The subscriber gets onError for
        // transport failures and onNext with the raw body otherwise.
        novate.post("/api/api/coupon/receive", map, new BaseSubscriber<ResponseBody>(context) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  领取优惠劵---onError"+e);
                ProgressDialog.getInstance().dismissError("领取失败");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body at once. new String decodes it with the
                    // platform default charset.
                    String string = new String(responseBody.bytes());
                    LogUtils.e("领取优惠劵-----"+string);
                    JSONObject obj = new JSONObject(string);
                    // getInt throws JSONException when code is missing or not numeric. The catch
                    // below then shows the failure message.
                    if(obj.getInt("code") == 200){
                        ProgressDialog.getInstance().initDismissSuccess("领取成功");
                        JSONObject data = obj.getJSONObject("data");
                        // optString returns an empty string when expired_at is absent. In that
                        // case the label shows only its prefix.
                        String expired_at = data.optString("expired_at");
                        // The claim text is hidden and the tick is shown, so the same row cannot
                        // be tapped to claim again through this text.
                        tvCollectLq.setVisibility(View.GONE);
                        ivCollectTick.setVisibility(View.VISIBLE);
                        tvCollectExpiration.setText("有效期至："+expired_at);

                        // Only a SetMealDetailActivity host is refreshed. Other contexts get just
                        // the row update.
                        if(context instanceof SetMealDetailActivity){
                            SetMealDetailActivity mealDetailActivity = (SetMealDetailActivity)context;
                            mealDetailActivity.initProductPackage();
                        }
                    } else {
                        // getString throws when msg is missing. That also ends in the catch and
                        // shows the generic failure message.
                        String msg = obj.getString("msg");
                        ProgressDialog.getInstance().dismissError(msg);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    ProgressDialog.getInstance().dismissError("领取失败");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_coupon_close:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    public DetailCollectCouponDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DetailCollectCouponDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closes the dialog from code, the same way the close image does.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
