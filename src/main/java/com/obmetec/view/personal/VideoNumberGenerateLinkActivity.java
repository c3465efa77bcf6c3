/*
 * Lets the user pick a product, shows its title, price and a cover preview, then asks the server
 * to create a video-number promotion link and polls until the link is ready. getProductsInfo fills
 * mType, mImg, mAboutId and mProductTitle, and the generate button sends them through
 * initWeChatVideoNumberLinkAdd. A success reply from that call stores mLinkId and starts
 * generatingLink. That worker thread counts cont down once per second and posts mResults to the
 * main-thread handler, which moves the progress ring and queries the status every third tick.
 * generatedSuccessfully closes the screen once the server reports the link done, and back presses
 * are refused while the generating panel is visible.
 */
package com.obmetec.view.personal;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.RefreshVideoNumberPromotionEvent;
import com.obmetec.util.view.RoundProgressBar;
import com.obmetec.util.view.VideoNumberSelectPromotionProductsDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoNumberGenerateLinkActivity extends BaseActivity {
    @BindView(R.id.id_ll_select_products_vngl)  LinearLayout id_ll_select_products_vngl;
    @BindView(R.id.id_ll_generating_vngl)  LinearLayout id_ll_generating_vngl;
    @BindView(R.id.id_tv_selected_products_vngl)  TextView id_tv_selected_products_vngl;
    @BindView(R.id.id_tv_shop_name_vngl)  TextView id_tv_shop_name_vngl;
    @BindView(R.id.id_tv_tenerate_now_vngl)  TextView id_tv_tenerate_now_vngl;
    @BindView(R.id.id_tv_price_vngl)  TextView id_tv_price_vngl;
    @BindView(R.id.id_et_title_vngl)  EditText id_et_title_vngl;
    @BindView(R.id.id_rpb_progress_vngl)  RoundProgressBar id_rpb_progress_vngl;
    @BindView(R.id.id_iv_square_cover_vngl) ImageView id_iv_square_cover_vngl;  //方形封面
    @BindView(R.id.id_iv_rectangle_cover_vngl) ImageView id_iv_rectangle_cover_vngl;  //横向长方形封面
    @BindView(R.id.id_iv_vertical_rectangle_cover_vngl) ImageView id_iv_vertical_rectangle_cover_vngl;  //纵向长方形封面
    /**
     * Seconds left in the generation countdown; starts at 30, is decremented by the worker thread,
     * is read by mResults on the main thread, and is reset to 30 when the loop ends.
     */
    private int cont = 30;
    /**
     * Checked before the countdown loop, set false after the loop and back to true before the
     * thread ends, so each generatingLink call runs the loop.
     */
    private boolean tag = true;
    /**
     * Created with the looper of the constructing thread, which is the main thread for an
     * activity, so the worker thread can post progress and view updates through it.
     */
    private Handler handler = new Handler();
    /**
     * mType chooses the cover layout and the request type, mAboutId must be set before a link can
     * be created, and mLinkId holds the id returned by the create call for status queries.
     */
    private String mType, mImg, mProductTitle, mAboutId, mLinkId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_number_generate_link;
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.id_ib_back_vngl)
    public void initBack(){
        onBackPressed();
    }
    @OnClick(R.id.id_tv_tenerate_now_vngl)
    public void initTenerateNow(){
        // Sends the edited title field rather than mProductTitle, so a renamed title is what the
        // server receives.
        initWeChatVideoNumberLinkAdd(id_et_title_vngl.getText().toString());
    }

    @OnClick(R.id.id_fl_select_promotion_products_vngl)
    public void initSelectPromotionProducts(){
        VideoNumberSelectPromotionProductsDialog dialog = new VideoNumberSelectPromotionProductsDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    /**
     * Stores the chosen product, gives the generate button its active look and shows the product
     * row; the title field is prefilled with the product title, so that title is sent unless
     * edited. type must not be null, because a switch on a null string throws.
     */
    public void getProductsInfo(String type , String img , String aboutId , String productTitle , String productPrice){
        mType = type ;
        mImg = img ;
        mAboutId = aboutId ;
        mProductTitle = productTitle ;
        id_tv_tenerate_now_vngl.setTextColor(getResources().getColor(R.color.white));
        id_tv_tenerate_now_vngl.setBackgroundResource(R.drawable.blue_fillet_25dp_shape);
        id_tv_selected_products_vngl.setVisibility(View.VISIBLE);
        id_ll_select_products_vngl.setVisibility(View.VISIBLE);
        id_tv_shop_name_vngl.setText(mProductTitle);
        id_et_title_vngl.setText(mProductTitle);
        // The price is shown as given after a yuan sign, e.g. "12.5" becomes "￥12.5".
        id_tv_price_vngl.setText("￥" + productPrice);
        // Cover shape follows type: "good" and "appoint" use the square view, "column" the
        // vertical rectangle, and any other type the horizontal rectangle; only the chosen view is
        // made visible. Default is written first but is taken only when no case matches.
        switch (type) {  //预览图片一一对应
            default:
                id_iv_square_cover_vngl.setVisibility(View.GONE);
                id_iv_rectangle_cover_vngl.setVisibility(View.VISIBLE);
                id_iv_vertical_rectangle_cover_vngl.setVisibility(View.GONE);
                // Disk caching is turned off for the cover image.
                Glide.with(this)
                        .load(mImg)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.placeholder))
                        .into(id_iv_rectangle_cover_vngl);
                break;
            case "good":  //优品(方形显示)
            case "appoint":  //约课
                id_iv_square_cover_vngl.setVisibility(View.VISIBLE);
                id_iv_rectangle_cover_vngl.setVisibility(View.GONE);
                id_iv_vertical_rectangle_cover_vngl.setVisibility(View.GONE);
                Glide.with(this)
                        .load(mImg)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.placeholder))
                        .into(id_iv_square_cover_vngl);
                break;
            case "column":  //专栏
                id_iv_square_cover_vngl.setVisibility(View.GONE);
                id_iv_rectangle_cover_vngl.setVisibility(View.GONE);
                id_iv_vertical_rectangle_cover_vngl.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(mImg)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.placeholder_style_one))
                        .into(id_iv_vertical_rectangle_cover_vngl);
                break;
        }
    }

    //视频号链接、创建
    private void initWeChatVideoNumberLinkAdd(String title) {
        // Each failed precondition returns silently: no network, no selected product, or no stored
        // token.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        // mAboutId is set only together with mType in getProductsInfo, so this check also keeps
        // mType.equals below from running before a product was chosen.
        if (TextUtils.isEmpty(mAboutId)) {
            return;
        }
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The membership types "vip" and "svip" send an about_id of 0 instead of the stored id.
        if (mType.equals("vip") || mType.equals("svip")) {
            map.put("about_id", 0);
        } else {
            map.put("about_id", mAboutId);
        }
        if (TextUtils.isEmpty(title)) {
            map.put("title", "");
        } else {
            map.put("title", title);
        }
        map.put("type", mType);
        map.put("img", mImg);
        map.put("product_title", mProductTitle);
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .post("/api/api/wechat/video/add", map, new MyBaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "创建--onError－－－" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String data = null;
                        try {
                            data = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", " 创建－－－" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            // 200 means created: data carries the link id that status polling
                            // needs, and the panel is shown on the UI thread before counting
                            // starts; the null check covers views already cleared by unbind.
                            if (code == 200) {
                                mLinkId = jsonObject.getString("data");
                                runOnUiThread(() -> {
                                    if (id_ll_generating_vngl == null) {
                                        return;
                                    }
                                    id_ll_generating_vngl.setVisibility(View.VISIBLE);
                                    generatingLink();
                                });
                            } else if (code == 10005) {
                                generatedSuccessfully();
                                String msg = jsonObject.getString("msg");
                                ToastUtil.showCustomToast(VideoNumberGenerateLinkActivity.this, msg, getResources().getColor(R.color.toast_color_correct));
                            } else {
                                // Any other code shows the server's msg in the error colour.
                                String msg = jsonObject.getString("msg");
                                ToastUtil.showCustomToast(VideoNumberGenerateLinkActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //视频号链接、获取状态
    private void initWeChatVideoNumberLinkStatus() {
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The link id goes in the query string, so the parameter map stays empty.
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/wechat/video/status?id=" + mLinkId, map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", " 获取状态--onError－－－" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String data = null;
                        try {
                            data = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "  获取状态－－－" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            // Status 200 with data 1 means the link is done; other data values
                            // leave the countdown running, so later ticks ask again.
                            if (code == 200) {
                                int linkData = jsonObject.getInt("data");
                                if (linkData == 1) {  //成功
                                    generatedSuccessfully();
                                }
                            } else {
                                // A non-200 status shows a failure toast and hides the generating
                                // panel, which also lets the back button work again.
                                if (id_ll_generating_vngl == null) {
                                    return;
                                }
                                ToastUtil.showCustomToast(VideoNumberGenerateLinkActivity.this, "生成失败，请重新生成", getResources().getColor(R.color.toast_color_error));
                                id_ll_generating_vngl.setVisibility(View.GONE);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //生成成功
    private void generatedSuccessfully() {
        // Returns if unbind has already cleared the views.
        if (id_ll_generating_vngl == null) {
            return;
        }
        // The panel must be hidden before onBackPressed, which refuses to leave while it is
        // visible.
        id_ll_generating_vngl.setVisibility(View.GONE);
        onBackPressed();
        // Posts a refresh event so any subscriber can reload its list of links.
        EventBus.getDefault().post(new RefreshVideoNumberPromotionEvent("刷新扩展链接列表"));
        ToastUtil.showCustomToast(VideoNumberGenerateLinkActivity.this, "生成成功", getResources().getColor(R.color.toast_color_correct));
    }

    //线程相关
    public void generatingLink() {
        // Runs off the main thread so Thread.sleep does not block the UI; all view work goes
        // through handler.
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (tag) {
                    // Thirty one-second steps: cont goes 29, 28, … 0, and one mResults is posted
                    // per step, so the countdown lasts about 30 seconds.
                    while (cont > 0) {
                        cont--;
                        handler.post(mResults); // post线程去处理
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    tag = false;
                }
                // Resets the countdown so a later generation starts again from 30, then hides the
                // panel on the main thread whether or not a status reply arrived.
                cont = 30;
                tag = true;
                // 界面操作回到主线程执行
                handler.post(() -> {
                    if (id_ll_generating_vngl == null) {
                        return;
                    }
                    id_ll_generating_vngl.setVisibility(View.GONE);
                });
            }
        };
        thread.start();
    }

    /**
     * Runs on the main thread once per tick and reads cont as it is at that moment.
     */
    private Runnable mResults = new Runnable() {
        @Override
        public void run() {
            if (id_ll_generating_vngl == null) {
                return;
            }
            //每3秒请求一次状态
            if (cont % 3 == 0) {
                initWeChatVideoNumberLinkStatus();
            }
            // Progress counts up as cont falls, e.g. cont 27 gives 3 and cont 0 gives 30, matching
            // the 30-second countdown.
            int progress = 30 - cont;
            id_rpb_progress_vngl.setProgress(progress);
        }
    };

    @Override
    public void onBackPressed() {
        // While the generating panel is visible, back presses only show a toast, so the user stays
        // until the countdown or a status reply hides the panel.
        if (id_ll_generating_vngl.getVisibility() == View.VISIBLE){  //正在生成链接阻止返回
            ToastUtil.showCustomToast(VideoNumberGenerateLinkActivity.this,"链接正在生成中请稍后",
                    getResources().getColor(R.color.toast_color_correct));
        }else {
            super.onBackPressed();
            // Removes from the handler any ticks queued at this moment.
            handler.removeCallbacks(mResults);
        }
    }
}
