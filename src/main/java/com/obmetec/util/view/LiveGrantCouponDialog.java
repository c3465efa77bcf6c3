/*
 * Shows a panel listing the coupons the host of a live session can give out, and passes the tapped
 * coupon to the current screen for sending. The caller constructs it and calls builder(), which
 * inflates the layout, starts the first load and then creates and sizes the Dialog before show().
 * Each load, on first build and on every refresh tap, moves between spinner, empty text and list,
 * parses the reply into LiveGrantCoupon objects and binds a new adapter. A pick is handled when
 * the Context is a LiveActivity or a LiveAnchorAssistantActivity; each of these gets the coupon
 * and closes the panel.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;
import com.obmetec.view.personal.adapter.LiveGrantCouponAdapter;
import com.obmetec.view.personal.bean.LiveGrantCoupon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//直播 主播赠送优惠券 弹窗
public class LiveGrantCouponDialog implements View.OnClickListener{
    /**
     * Inflates views, builds each request, reads resources and, on a pick, is checked for the two
     * screens that can send a coupon.
     */
    private Context mContext;
    private String mLiveId;
    /**
     * Null until builder() runs; the close button, coupon picks and every public method below use
     * it, so builder() must be called first.
     */
    private Dialog dialog;
    /**
     * Chooses the Dialog style in builder(): 0 gives LiveDialogStyle, 1 gives LiveDialogStyle1.
     */
    private int mIsLive;
    /**
     * The value 2 selects the landscape side panel; any other value gives the full-width bottom
     * sheet.
     */
    private int mLiveOrientation;
    /**
     * Held as fields because the request callbacks switch the list, empty text and spinner after
     * builder() has finished.
     */
    private RecyclerView id_rv_grant_coupon_gc;
    private TextView id_tv_no_data_gc;
    private SpinKitView id_skv_loading_gc;
    /**
     * A new instance replaces this one on each load that returns coupons.
     */
    private LiveGrantCouponAdapter mAdapter;

    /**
     * Only stores the arguments; layout, request and Dialog all wait for builder().
     */
    public LiveGrantCouponDialog(Context context, int Orientation, String liveId, int isLive) {
        this.mContext = context;
        this.mLiveOrientation = Orientation;
        this.mLiveId = liveId;
        this.mIsLive = isLive;
    }

    @SuppressLint({"NewApi", "UseCompatLoadingForDrawables"})
    public LiveGrantCouponDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_grant_coupon_dialog, null);
        // 获取自定义Dialog布局中的控件
        LinearLayout ll_grant_coupon = view.findViewById(R.id.id_ll_grant_coupon_gc);
        TextView id_tv_refresh = view.findViewById(R.id.id_tv_refresh_gc);
        ImageView id_iv_close = view.findViewById(R.id.id_iv_close_gc);
        id_rv_grant_coupon_gc = view.findViewById(R.id.id_rv_grant_coupon_gc);
        id_tv_no_data_gc = view.findViewById(R.id.id_tv_no_data_gc);
        id_skv_loading_gc = view.findViewById(R.id.id_skv_loading_gc);
        // 下划线
        id_tv_refresh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Refresh and close both route to onClick, which tells them apart by view id.
        id_tv_refresh.setOnClickListener(this);
        id_iv_close.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        id_rv_grant_coupon_gc.setLayoutManager(layoutManager);
        // The request starts before the Dialog is created; its callbacks use only the views
        // assigned above, so the order is safe to keep.
        initLiveCouponAnchor();
        // 定义Dialog布局和参数
        if (mIsLive == 0) {
            dialog = new Dialog(mContext, R.style.LiveDialogStyle);
            dialog.setContentView(view);
            // The back key does not close the panel unless setCancelable(true) is called
            // afterwards.
            dialog.setCancelable(false);
        }
        if (mIsLive == 1) {
            dialog = new Dialog(mContext, R.style.LiveDialogStyle1);
            dialog.setContentView(view);
            dialog.setCancelable(false);
        }
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // 设置Dialog Window 宽高和位置
            if (mLiveOrientation == 2) {
                //隐藏虚拟按键
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                // Hides the navigation bar now. The listener puts back the immersive sticky
                // full-screen flags after every system UI change, so the bar hides again when the
                // user swipes it in.
                dialogWindow.getDecorView().setSystemUiVisibility(uiOptions);
                dialogWindow.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                    int uiOptions1 = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions1);
                });
                // Landscape makes the window a square with the display height as its side, placed
                // bottom-right; a 2340 by 1080 display gives 1080 by 1080, leaving 1260 pixels on
                // the left uncovered.
                lp.width = d.getHeight();
                lp.height = d.getHeight();
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                ll_grant_coupon.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                // Portrait fills the display width at the bottom, with a rounded white background
                // and a panel height taken from widget_size_455.
                lp.width = d.getWidth();
                lp.gravity = Gravity.BOTTOM;
                ll_grant_coupon.setBackgroundResource(R.drawable.white_fillet_10dp_shape);
                ll_grant_coupon.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.widget_size_455)));
            }
            // The edited attributes only apply once they are written back to the window.
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_close_gc:
                dialog.dismiss();
                break;
            // Refresh repeats the full load: spinner, new client, new adapter.
            case R.id.id_tv_refresh_gc:
                initLiveCouponAnchor();
                break;
            default: break;
        }
    }

    /**
     * Loads the coupons the host may give for mLiveId, but only when a token is stored. Without
     * one, nothing is sent and the views keep their layout state.
     */
    private void initLiveCouponAnchor() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) {
            // A fresh client is built on each call with cache off, so every refresh asks the
            // server again.
            Novate novate = new Novate.Builder(mContext)
                    .addParameters(params)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(mContext))
                    .addCache(false)
                    .addLog(false)
                    .build();

            // 加载中
            id_skv_loading_gc.setVisibility(View.VISIBLE);
            // Loading state: the spinner alone is visible until a callback changes it.
            id_tv_no_data_gc.setVisibility(View.GONE);
            id_rv_grant_coupon_gc.setVisibility(View.GONE);

            // The live id is the last path segment; params stays empty.
            novate.get("/api/api/goods_live_info/coupon/anchor/" + mLiveId, params, new BaseSubscriber<ResponseBody>(mContext) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("DEVLOG", "--  优惠券列表---onError" + e.getCode());
                    // A failed request shows the empty text, just as an empty coupon list does.
                    if (id_tv_no_data_gc != null) {
                        id_tv_no_data_gc.setVisibility(View.VISIBLE);
                        id_rv_grant_coupon_gc.setVisibility(View.GONE);
                        id_skv_loading_gc.setVisibility(View.GONE); // 加载完成
                    }
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // Reads the whole body into one string using the platform's default
                        // charset.
                        String string = new String(responseBody.bytes());
                        LogUtils.e("--  优惠券列表---onNext" + string);
                        //服务器返回200 成功
                        JSONObject jsonObject = new JSONObject(string);
                        // A code other than 200 shows the empty text, as onError does. When reading
                        // or parsing throws below, no view changes and the spinner stays up.
                        if (jsonObject.getInt("code") == 200) {
                            // With code 200, "data" must be an array, or JSONException ends the
                            // parse.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            List<LiveGrantCoupon> mList = new ArrayList<>();
                            if (jsonArray.length() > 0) {
                                //有数据
                                if (id_tv_no_data_gc != null) {
                                    id_tv_no_data_gc.setVisibility(View.GONE);
                                    id_skv_loading_gc.setVisibility(View.GONE);
                                    id_rv_grant_coupon_gc.setVisibility(View.VISIBLE);
                                }
                                // Each coupon needs every key read below; one missing key throws,
                                // and the list is not bound.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject couponObject = jsonArray.getJSONObject(i);
                                    LiveGrantCoupon coupon = new LiveGrantCoupon();
                                    coupon.setId(couponObject.getString("id"));
                                    coupon.setName(couponObject.getString("name"));
                                    coupon.setPrice(couponObject.getString("price"));
                                    // Remaining count, price and threshold are kept as strings,
                                    // exactly as the server sends them.
                                    coupon.setRemaining_num(couponObject.getString("remaining_num"));
                                    coupon.setType(couponObject.getString("type"));
                                    coupon.setFull_price(couponObject.getString("full_price"));
                                    coupon.setForeign_id(couponObject.getString("foreign_id"));
                                    coupon.setStart_time(couponObject.getString("start_time"));
                                    coupon.setEnd_time(couponObject.getString("end_time"));
                                    coupon.setProduct_type(couponObject.getString("product_type"));
                                    // sort is the only field read as a number; a value that cannot
                                    // be read as an int throws and drops the whole list.
                                    coupon.setSort(couponObject.getInt("sort"));
                                    coupon.setProduct_name(couponObject.getString("product_name"));
                                    coupon.setValid_period_type(couponObject.getString("valid_period_type"));
                                    coupon.setValid_period(couponObject.getString("valid_period"));
                                    mList.add(coupon);
                                }
                                mAdapter = new LiveGrantCouponAdapter(mContext, mList);
                                mAdapter.notifyDataSetChanged();
                                id_rv_grant_coupon_gc.setAdapter(mAdapter);
                                // The item listener lives on the adapter object, so each new
                                // adapter needs it set again.
                                initListener();
                            } else {
                                if (id_tv_no_data_gc != null) {
                                    id_tv_no_data_gc.setVisibility(View.VISIBLE);
                                    id_rv_grant_coupon_gc.setVisibility(View.GONE);
                                    id_skv_loading_gc.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (id_tv_no_data_gc != null) {
                                id_tv_no_data_gc.setVisibility(View.VISIBLE);
                                id_rv_grant_coupon_gc.setVisibility(View.GONE);
                                id_skv_loading_gc.setVisibility(View.GONE);
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The two Context checks are separate; each matching screen gets the coupon and closes the
     * panel. In any other Context a tap does nothing and the panel stays open.
     */
    private void initListener() {
        mAdapter.setOnItemClickListener((view, coupon, position) -> {
            // 选中优惠券后交给当前页面发送
            if (mContext instanceof LiveActivity) {
                ((LiveActivity) mContext).initAnchorSendCoupon(coupon);
                dialog.dismiss();
            }
            // The assistant screen offers the same send call, so this panel serves both places a
            // coupon can be given from.
            if (mContext instanceof LiveAnchorAssistantActivity) {
                ((LiveAnchorAssistantActivity) mContext).initAnchorSendCoupon(coupon);
                dialog.dismiss();
            }
        });
    }

    /**
     * Acts on the Dialog from builder() and returns this so calls can be chained.
     */
    public LiveGrantCouponDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    /**
     * Only changes whether a touch outside closes the panel; the back key still follows
     * setCancelable.
     */
    public LiveGrantCouponDialog setCanceledOnTouchOutside(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    /**
     * Shows the Dialog, perhaps while the first load is still running with the spinner up.
     */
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
