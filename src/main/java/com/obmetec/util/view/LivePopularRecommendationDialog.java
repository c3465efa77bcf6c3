/*
 * Shows a dialog listing the products of a live stream, fetched once when builder() runs.
 * builder() inflates the views, gives the list a vertical layout manager and starts the request.
 * It then creates a dialog that cannot be cancelled with the back key, and sizes its window for
 * the orientation. On a response whose code is 200, initGetProducts() builds LiveProducts items
 * and posts a UI update that hides the spinner, shows the count and sets a new adapter. The close
 * icon is routed through onClick(); the other public methods use the dialog created in builder()
 * and must come after it.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.obmetec.view.personal.adapter.PopularRecommendationAdapter;
import com.obmetec.view.personal.bean.LiveProducts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the close icon only.
 */
public class LivePopularRecommendationDialog implements View.OnClickListener {
    private final Context mContext;
    private final int mLiveOrientation; //1竖屏;2横屏;
    private Dialog dialog;
    private TextView id_tv_all_recommendation_num_prd;
    private SpinKitView id_skv_loading_prd;
    private RecyclerView id_rv_popular_prd;
    /**
     * Sent as the live_id query parameter of the product request.
     */
    private final String mLiveId;

    public LivePopularRecommendationDialog(Context context, int liveOrientation,String liveId) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mLiveId = liveId;
    }

    /**
     * The request starts before the dialog is created. Its callbacks only change views that have
     * already been found by this point, so this order holds.
     */
    public LivePopularRecommendationDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_popular_recommendation_dialog, null);
        ImageView id_iv_close_prd = view.findViewById(R.id.id_iv_close_prd);
        LinearLayout id_ll_popular_recommendation_prd = view.findViewById(R.id.id_ll_popular_recommendation_prd);
        id_tv_all_recommendation_num_prd = view.findViewById(R.id.id_tv_all_recommendation_num_prd);//全部商品
        id_skv_loading_prd = view.findViewById(R.id.id_skv_loading_prd);//loading

         id_rv_popular_prd = view.findViewById(R.id.id_rv_popular_prd);//商品列表
        id_iv_close_prd.setOnClickListener(this);//关闭


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        id_rv_popular_prd.setLayoutManager(linearLayoutManager);
        // The spinner stays visible until a response with code 200 arrives or the request fails. No token, a non-200
        // code or a parse failure leaves it spinning with no list.
        initGetProducts();

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        // With this flag the back key does not close the dialog; only the close icon or dismiss()
        // do, unless a caller later calls setCancelable(true).
        dialog.setCancelable(false);
        // 获取Dialog布局参数
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // 获得窗口管理器
            WindowManager windowManager = dialogWindow.getWindowManager();
            // 默认显示的Display
            Display defaultDisplay = windowManager.getDefaultDisplay();
            // 获取属性
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // An orientation of 2 makes a square panel whose side is the display height, anchored
            // bottom-right. Any other value gives a full-width bottom sheet.
            if (mLiveOrientation == 2) {
                // 底行边栏隐藏
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // Whenever the system bars change visibility, the immersive flags are applied
                // again so the bars stay hidden.
                dialogWindow.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_FULLSCREEN));
                // 设置高度宽度(横屏)
                layoutParams.width = defaultDisplay.getHeight();
                layoutParams.height = defaultDisplay.getHeight();
                // 设置弹出位置
                layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                id_ll_popular_recommendation_prd.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                // 设置宽度(竖屏)
                layoutParams.width = defaultDisplay.getWidth();
                // 设置弹出位置
                layoutParams.gravity = Gravity.BOTTOM;
                id_ll_popular_recommendation_prd.setBackgroundResource(R.drawable.popular_recommendation_bg_shape);
            }
            // The edited attributes apply only after they are written back to the window.
            dialogWindow.setAttributes(layoutParams);
        }
        return this;
    }

    //直播产品列表
    public void initGetProducts() {
        String token = SharedPreferencesUtil.getToken(mContext, true);
        // Without a token, no request is sent.
        if (TextUtils.isEmpty(token)) return;
        // The same empty map is passed both as builder parameters and as request parameters.
        HashMap map = new HashMap<>();
        new Novate.Builder(mContext)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/live/products/List?live_id=" + mLiveId, map, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("APPLOG", "--  直播产品列表---onError" + e.getCode());
                        // Only the spinner is hidden; no adapter is set, so the list stays empty.
                        id_rv_popular_prd.post(() -> id_skv_loading_prd.setVisibility(View.GONE));

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  直播产品列表---onNext" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt throws when "code" is missing, and control jumps to the
                            // catch. Any code other than 200 skips the update entirely.
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // getJSONArray throws when "data" is missing or is not an array.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                List<LiveProducts> liveProducts = new ArrayList<>();
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        LiveProducts product = new LiveProducts();
                                        product.setThumb(item.getString("img"));
                                        product.setPrice(item.getString("price"));
                                        product.setId(item.getString("id"));
                                        // An empty "type" is stored as "test". With org.json, a
                                        // JSON null here reads as the text "null", which is not
                                        // empty.
                                        if (TextUtils.isEmpty(item.getString("type"))) {
                                            product.setProduct_type("test");
                                        } else {
                                            product.setProduct_type(item.getString("type"));
                                        }
                                        product.setTitle(item.getString("title"));
                                        liveProducts.add(product);
                                    }
                                }

                                // Posting to the list view runs the update on the UI thread's
                                // queue, after parsing has finished.
                                id_rv_popular_prd.post(() -> {
                                    // 隐藏loading
                                    id_skv_loading_prd.setVisibility(View.GONE);
                                    // For example, 3 parsed products give the text 小书包推荐（3）; an
                                    // empty array gives （0）.
                                    id_tv_all_recommendation_num_prd.setText("小书包推荐（" + liveProducts.size() + "）");
                                    // Each successful response creates a new adapter rather than
                                    // updating an existing one.
                                    PopularRecommendationAdapter adapter = new PopularRecommendationAdapter(mContext, liveProducts);
                                    adapter.notifyDataSetChanged();
                                    id_rv_popular_prd.setAdapter(adapter);
                                });

                            }

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.id_iv_close_prd:
                dialog.dismiss();
                break;
            default:
                break;

        }
    }


    /**
     * Returns this so calls can be chained after builder(). Calling true here undoes the
     * non-cancelable default set in builder().
     */
    public LivePopularRecommendationDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LivePopularRecommendationDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Throws NullPointerException if builder() has not run yet.
     */
    public void show() {
        dialog.show();
    }

    /**
     * 关闭
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
