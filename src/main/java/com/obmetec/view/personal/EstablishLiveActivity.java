/*
 * Lets the user create a new live broadcast or edit an existing one, depending on the "type"
 * intent extra, by filling in a title, price, start time, cover image, screen orientation and
 * promoted products. In edit mode the form is filled from the shared AppUtils.liveInfo and the
 * bound products are fetched from the server. In add mode the user's avatar serves as the default
 * cover and only its pixel size is measured. Picking a cover fetches an upload token, uploads the
 * file with Qiniu, and then points imageUrl and cover_size at the new image. Saving validates the
 * form and sends a PUT for edit or a POST for add; the main-thread handler processes the reply,
 * and product choices arrive as EventBus events that replace productsJson.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.QiniuUploadManager;
import com.obmetec.util.RegexUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.LiveSelectPromotionProductsEvent;
import com.obmetec.util.event.RefreshLiveListEvent;
import com.obmetec.util.view.LiveSelectionTimeDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.view.personal.bean.ListProductsTurn;
import com.obmetec.view.personal.bean.LiveInfo;
import com.obmetec.view.personal.bean.LiveProducts;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EstablishLiveActivity extends BaseActivity {

    @BindView(R.id.id_et_title_el)
    EditText id_et_title_el;
    @BindView(R.id.id_et_price_el)
    EditText id_et_price_el;
    @BindView(R.id.id_tv_selection_time_el)
    TextView id_tv_selection_time_el;
    @BindView(R.id.id_iv_cover_el)
    ImageView id_iv_cover_el;
    @BindView(R.id.id_iv_cover_hint_el)
    ImageView id_iv_cover_hint_el;
    @BindView(R.id.id_tv_products_hint_el)
    TextView id_tv_products_hint_el;
    @BindView(R.id.id_iv_portrait_el)
    ImageView id_iv_portrait_el;
    @BindView(R.id.id_iv_landscape_el)
    ImageView id_iv_landscape_el;

    /**
     * Either "edit" or "add", read from the intent extra; initIntent, initSave and the handler all
     * branch on it, and initSave sends a request only for these two values.
     */
    private String type;

    private String title;
    /**
     * Cover URL sent as "cover". It starts empty, is filled from liveInfo in edit mode or by a
     * successful upload, and falls back to the avatar in initSave when still empty.
     */
    String imageUrl = "";
    private String startTime = "";
    private String price = "";
    /**
     * Product list sent as "product". It stays "[]" until initGetProducts finds bound products or
     * a selection event replaces it.
     */
    private String productsJson = "[]";
    /**
     * Polled by the cancellation lambda passed in UploadOptions while an upload runs; onDestroy
     * sets it, and volatile lets that main-thread write be seen by the thread that polls it.
     */
    volatile boolean isCancelled = false;
    /**
     * Width and height as a small JSON string built by concatenation. Both save methods return
     * silently while it is null or empty, so sending is possible only after edit-mode loading or
     * one of the Glide size callbacks has set it.
     */
    String cover_size;
    /**
     * Qiniu object key of the latest upload, written on the upload thread.
     */
    String key;
    private LiveInfo liveInfo;
    /**
     * Raw reply body of the latest save request, written on the OkHttp callback thread and parsed
     * by handler when it receives message 0.
     */
    private String mEditJson;
    /**
     * 0 means portrait and 1 means landscape; the save forms send it as a decimal string.
     */
    private int screen_style = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_establish_live;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; initSelectPromotionProductState receives the
        // posted selection events.
        EventBus.getDefault().register(this);
        initIntent();
    }

    /**
     * 获取参数
     */
    private void initIntent() {
        // Clears the shared selection before anything loads, so a list left from an earlier use is
        // not carried over; in edit mode it is later replaced by the fetched products.
        AppUtils.mLiveProductsSelectData.clear();
        type = getIntent().getStringExtra("type");
        if (type != null) {
            if (type.equals("edit")) {
                // Edit mode fills the form only when the shared liveInfo has an id. Otherwise
                // every field keeps its default and cover_size stays null, so saving sends
                // nothing.
                if (AppUtils.liveInfo.getId() != null) {
                    liveInfo = AppUtils.liveInfo;
                    imageUrl = liveInfo.getCover();
                    title = liveInfo.getTitle();
                    startTime = liveInfo.getStart_time();
                    price = liveInfo.getPrice();
                    // This local shadows the field. The two ifs below copy it into
                    // this.screen_style only for 0 or 1; any other value leaves the field at 0 and
                    // neither icon changes.
                    int screen_style = liveInfo.getScreen_style();
                    int height = liveInfo.getHeight();
                    int width = liveInfo.getWidth();
                    // Rebuilds cover_size from the stored dimensions; for example, width 720 and
                    // height 1280 give {"width":720,"height":1280}.
                    cover_size = "{\"width\":" + width + ",\"height\":" + height + "}";

                    id_et_title_el.setText(title);
                    id_et_price_el.setText(price);
                    id_iv_cover_hint_el.setVisibility(View.GONE);
                    // Shows the stored cover without disk caching, scaled to 200x356 pixels.
                    Glide.with(this)
                            .load(imageUrl)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .override(200, 356)
                            )
                            .into(id_iv_cover_el);
                    //竖屏
                    if (screen_style == 0) {
                        id_iv_portrait_el.setImageResource(R.mipmap.live_select_style_icon);
                        id_iv_landscape_el.setImageResource(R.mipmap.live_unchecked_style_icon);
                        this.screen_style = 0;
                    }
                    //横屏
                    if (screen_style == 1) {
                        id_iv_portrait_el.setImageResource(R.mipmap.live_unchecked_style_icon);
                        id_iv_landscape_el.setImageResource(R.mipmap.live_select_style_icon);
                        this.screen_style = 1;
                    }
                    //初始化获取选中的直播产品
                    initGetProducts();
                    // initSave reads the start time back from this TextView's text, so setting it
                    // here is what carries the stored time into a save.
                    id_tv_selection_time_el.setText(startTime);
                }
            } else {
                // Any type other than "edit" uses the avatar only to measure cover_size; the image
                // itself is not displayed. Until this asynchronous load finishes, cover_size is
                // null and save returns without sending.
                Glide.with(this).asBitmap().load(SharedPreferencesUtil.getAvatar(this)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        cover_size = "{\"width\":" + width + ",\"height\":" + height + "}";
                    }
                });
            }
        }
    }

    /**
     * 获取选中直播产品列表
     */
    public void initGetProducts() {
        // Without a token nothing is requested, and both the hint and productsJson keep their
        // defaults.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }
        // The parameter map stays empty; live_id is passed in the query string of the path
        // instead.
        Map<String, Object> hashMap = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(hashMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/live/products/List?live_id=" + liveInfo.getId(), hashMap, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("JDOE", "--  直播产品列表---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody info) {
                        try {
                            String productJson = new String(info.bytes());
                            LogUtils.e("--  直播产品列表---onNext" + productJson);
                            JSONObject jsonObjectAll = new JSONObject(productJson);
                            // Only code 200 is handled. Any other code leaves the hint,
                            // productsJson and the shared list untouched.
                            if (jsonObjectAll.getInt("code") == 200) {
                                JSONArray contentArray = jsonObjectAll.getJSONArray("data");
                                List<LiveProducts> listProducts = new ArrayList<>();
                                if (contentArray.length() > 0) {
                                    for (int i = 0; i < contentArray.length(); i++) {
                                        JSONObject jsonObject = contentArray.getJSONObject(i);
                                        LiveProducts productInfo = new LiveProducts();
                                        // getString throws JSONException when a key is missing.
                                        // That aborts the whole loop into the catch and discards
                                        // the products parsed so far.
                                        productInfo.setId(jsonObject.getString("id"));
                                        productInfo.setThumb(jsonObject.getString("img"));
                                        productInfo.setPrice(jsonObject.getString("price"));
                                        productInfo.setTitle(jsonObject.getString("title"));
                                        // An empty type falls back to "test". The display type is
                                        // then derived from that product type by
                                        // AppUtils.getProductsType.
                                        if (TextUtils.isEmpty(jsonObject.getString("type"))) {
                                            productInfo.setProduct_type("test");
                                        } else {
                                            productInfo.setProduct_type(jsonObject.getString("type"));
                                        }
                                        // Each fetched product is marked as already selected.
                                        productInfo.setIs_selection(1);
                                        productInfo.setType(AppUtils.getProductsType(productInfo.getProduct_type()));
                                        listProducts.add(productInfo);
                                    }
                                }
                                // An empty list restores the grey prompt and keeps productsJson as
                                // it was. Otherwise the hint shows the count in black, for example
                                // 3 for three products, and productsJson is rebuilt from the list.
                                if (listProducts.size() == 0) {
                                    id_tv_products_hint_el.setText("选择本场直播要推广的产品");
                                    id_tv_products_hint_el.setTextColor(getResources().getColor(R.color.gray999999));
                                } else {
                                    id_tv_products_hint_el.setText("已选" + listProducts.size() + "个");
                                    id_tv_products_hint_el.setTextColor(getResources().getColor(R.color.black));
                                    productsJson = initListTurnJson(listProducts);
                                }
                                // Publishes the parsed list to the shared
                                // AppUtils.mLiveProductsSelectData, even when the list is empty.
                                AppUtils.mLiveProductsSelectData = listProducts;
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //返回
    @OnClick(R.id.id_rl_back_el)
    public void initBack() {
        onBackPressed();
    }

    //保存
    @OnClick(R.id.id_tv_save_el)
    public void initSave() {
        if (!NetStatusUtil.getStatus(EstablishLiveActivity.this)) {
            return;
        }
        // Values are read from the views at save time, so any edits made after initIntent override
        // what it filled in.
        title = id_et_title_el.getText().toString();
        startTime = id_tv_selection_time_el.getText().toString();
        price = id_et_price_el.getText().toString();
        // An empty price is saved as "0", which the check below lets through.
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        // The number check runs only for prices above zero. Zero and negative values pass without
        // the regex check. Text that is no number at all, such as a lone ".", fails it too.
        boolean money;
        try {
            money = Float.parseFloat(price) > 0.0 && !RegexUtils.isNumber(price);
        } catch (NumberFormatException e) {
            money = true;
        }
        if (money) {
            ToastUtil.showCustomToast(this, "请输入有效的金额", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // With no uploaded or stored cover, the avatar URL is sent as the cover.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = SharedPreferencesUtil.getAvatar(this);
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showCustomToast(this, "给直播写个标题吧", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showCustomToast(this, "请设置开播时间", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The two checks run independently; for any other type nothing is sent and no message is
        // shown.
        if (type.equals("edit")) {
            initEditLive();
        }
        if (type.equals("add")) {
            initAddLive();
        }
    }

    //选择推广产品
    @OnClick(R.id.id_rl_select_promotion_product_el)
    public void initSelectPromotionProduct() {
        startActivity(new Intent(this, LiveSelectPromotionProductsActivity.class));
    }

    //选择时间
    @OnClick(R.id.id_tv_selection_time_el)
    public void initSelectionTime() {
        // The dialog receives the time TextView itself, and initSave later reads the start time
        // from that view's text.
        LiveSelectionTimeDialog liveSelectionTimeDialog = new LiveSelectionTimeDialog(EstablishLiveActivity.this, id_tv_selection_time_el);
        liveSelectionTimeDialog.builder().setCancelable(true)
                .setCanceledOnTouchOutside(true).show();
    }

    //选择封面
    @OnClick(R.id.id_rl_chooser_cover_el)
    public void initChooseCover() {
        // Opens a single-image picker with the camera allowed; the chosen file's local path goes
        // straight to initUploadSpeech, and cancelling does nothing.
        Album.image(this)
                .singleChoice()
                .camera(true)
                .widget(
                        Widget.newDarkBuilder(this)
                                .title("图片选择")
                                .statusBarColor(getResources().getColor(R.color.blue8EA6E7))
                                .toolBarColor(getResources().getColor(R.color.blue8EA6E7))
                                .build()
                )
                .onResult(result_photo -> {
                    LogUtils.e("JDOE", "---" + result_photo.get(0).getPath());
                    // With single choice, index 0 is the only picked image.
                    initUploadSpeech(result_photo.get(0).getPath());
                })
                .onCancel(result -> {

                })
                .start();

    }

    //竖屏
    @OnClick(R.id.id_rl_portrait_el)
    public void initPortrait() {
        id_iv_portrait_el.setImageResource(R.mipmap.live_select_style_icon);
        id_iv_landscape_el.setImageResource(R.mipmap.live_unchecked_style_icon);
        // Only the field and the icons change here; nothing is sent until save.
        screen_style = 0;
    }

    //横屏
    @OnClick(R.id.id_rl_landscape_el)
    public void initLandscape() {
        id_iv_portrait_el.setImageResource(R.mipmap.live_unchecked_style_icon);
        id_iv_landscape_el.setImageResource(R.mipmap.live_select_style_icon);
        screen_style = 1;
    }

    /**
     * 编辑直播
     */
    private void initEditLive() {
        // Both guards return without any message: one for a missing token, one for cover_size not
        // yet set.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }
        if (TextUtils.isEmpty(cover_size)) {
            return;
        }
        // The dialog stays up until onFailure dismisses it with an error or handler dismisses it
        // after a reply.
        ProgressDialog.getInstance().show(this, "正在加载");

        OkHttpClient client = new OkHttpClient();
        // Sends the same fields as initAddLive plus status "0", using the values initSave has just
        // refreshed.
        FormBody formBody = new FormBody.Builder()
                .add("mechanism_id", SharedPreferencesUtil.getMechanismId(this))
                .add("title", title)
                .add("cover", imageUrl)
                .add("start_time", startTime)
                .add("price", price)
                .add("product", productsJson)
                .add("status", "0")
                .add("cover_size", cover_size)
                .add("screen_style", "" + screen_style)
                .build();
        // PUT to the live's own path, identified by the id of the liveInfo loaded in initIntent;
        // the raw token goes in the Authorization header.
        Request request = new Request.Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/goods_live/" + liveInfo.getId())
                .put(formBody)
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .build();
        // The call runs asynchronously and both callbacks arrive off the main thread. That is why
        // failure uses runOnUiThread and success goes through handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                LogUtils.e("JDOE", "onFailure: " + e.getMessage());
                runOnUiThread(() -> ProgressDialog.getInstance().dismissError("保存失败"));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    // string() reads the whole body. It is stored in the field before message 0 is
                    // sent, so handleMessage parses this reply.
                    mEditJson = body.string();
                    LogUtils.e("JDOE", "编辑直播" + "----" + mEditJson);
                    handler.sendEmptyMessage(0);
                    body.close();
                }
            }
        });
    }

    /**
     * 添加直播
     */
    private void initAddLive() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }
        if (TextUtils.isEmpty(cover_size)) {
            return;
        }
        LogUtils.e("JDOE", "productsJson---" + productsJson);
        ProgressDialog.getInstance().show(this, "正在加载");

        // A POST to the collection path creates a new live; unlike the edit form, this form has no
        // status field.
        String url = RequestPath.SERVER_PATH_I + "/api/api/goods_live";
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("mechanism_id", SharedPreferencesUtil.getMechanismId(this))
                .add("title", title)
                .add("cover", imageUrl)
                .add("start_time", startTime)
                .add("price", price)
                .add("product", productsJson)
                .add("cover_size", cover_size)
                .add("screen_style", "" + screen_style)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                LogUtils.e("JDOE", "onFailure: " + e.getMessage());
                runOnUiThread(() -> ProgressDialog.getInstance().dismissError("保存失败"));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    mEditJson = body.string();
                    LogUtils.e("JDOE", "创建直播" + "----" + mEditJson);
                    handler.sendEmptyMessage(0);
                    body.close();
                }
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so the handler runs on the
     * main looper and handleMessage can touch views, dialogs and start activities.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NotNull Message msg) {
            // Only message 0 is used; both save callbacks send it after storing mEditJson.
            switch (msg.what) {
                case 0:
                    if (handler != null) {
                        try {
                            // Dismisses the progress dialog before parsing, so even an unparsable
                            // reply ends the loading state; the JSONException is only printed.
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            JSONObject jsonObject = new JSONObject(mEditJson);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // The screen is left first and the result reported by type
                                // afterwards. Edit shows a toast and posts RefreshLiveListEvent;
                                // add shows a toast and opens LiveBringGoodsActivity.
                                onBackPressed();
                                if (type.equals("edit")) {
                                    ToastUtil.showCustomToast(EstablishLiveActivity.this, "修改成功", getResources().getColor(R.color.toast_color_correct));
                                    EventBus.getDefault().post(new RefreshLiveListEvent("修改直播列表"));
                                }
                                if (type.equals("add")) {
                                    ToastUtil.showCustomToast(EstablishLiveActivity.this, "创建成功", getResources().getColor(R.color.toast_color_correct));
                                    Intent intent = new Intent(EstablishLiveActivity.this, LiveBringGoodsActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                // Any other code shows the server's msg text and keeps the screen
                                // open for another attempt.
                                String msgContent = jsonObject.getString("msg");
                                ToastUtil.showCustomToast(EstablishLiveActivity.this, msgContent, getResources().getColor(R.color.toast_color_correct));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 上传封面图片
     *
     * @param filePath 本地图片路径
     */
    private void initUploadSpeech(String filePath) {
        // Shown here and dismissed by the upload callback, plainly on success or with an error on
        // failure.
        ProgressDialog.getInstance().show(this, "上传中");
        OkHttpClient client = new OkHttpClient();
        // The first request fetches an upload token from the other server path; its body only
        // names the device.
        RequestBody requestBody2 = new FormBody.Builder()
                .add("device", "android")
                .build();
        Request request2 = new Request.Builder()
                .post(requestBody2)
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .url(RequestPath.SERVER_PATH + "/v1/ucentor/uploads/upload-type/2")
                .build();
        // execute() blocks, so the token request and the start of the upload run on a plain
        // background thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String json = Objects.requireNonNull(client.newCall(request2).execute().body()).string();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The token is read from data.token; a missing key raises JSONException and
                    // ends in the error dialog below.
                    String voiceToken = data.getString("token");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The key is a fixed prefix plus a 14-digit timestamp with one-second
                    // resolution.
                    key = "id_live_cover_" + simpleDateFormat.format(new Date());
                    UploadManager uploadManager = new UploadManager(QiniuUploadManager.configuration());
                    // Uploads the local file under the fetched token. The last UploadOptions
                    // argument is the cancellation check that polls isCancelled, and the progress
                    // callback is left empty.
                    uploadManager.put(filePath, key, voiceToken,
                            (key1, info, res) -> {
                                // imageUrl and cover_size change only after a successful upload. A
                                // failed upload keeps the previous cover and shows an error.
                                if (info.isOK()) {
                                    // The public URL is a fixed host prefix followed by the key
                                    // the upload returned.
                                    String url = "http://image.cdnhost.example/" + key1;
                                    LogUtils.e("JDOE", "url: " + url);
                                    if (ProgressDialog.getInstance().isDialogShowing()) {
                                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                                    }
                                    // imageUrl changes immediately, while cover_size is updated
                                    // only when the bitmap load below finishes.
                                    imageUrl = url;
                                    //显示封面图片
                                    id_iv_cover_hint_el.setVisibility(View.GONE);
                                    // The preview loads the local file, not the uploaded URL, with
                                    // the same 200x356 sizing as edit mode.
                                    Glide.with(EstablishLiveActivity.this)
                                            .load(filePath)
                                            .apply(new RequestOptions()
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .override(200, 356))
                                            .into(id_iv_cover_el);
                                    // Decodes the picked image as a bitmap only to measure it for
                                    // cover_size.
                                    Glide.with(EstablishLiveActivity.this).asBitmap().load(filePath).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            int width = resource.getWidth();
                                            int height = resource.getHeight();
                                            cover_size = "{\"width\":"+width+",\"height\":"+height+"}";
                                        }
                                    });
                                } else if (!info.isCancelled()) {
                                    // Only onDestroy cancels, and the screen's dialog has gone with it.
                                    ProgressDialog.getInstance().dismissError("上传失败");
                                }
                            }, new UploadOptions(null, null, false,
                                    (key12, percent) -> {

                                    }, () -> isCancelled));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // Failures of the token request or its parsing close the dialog with an upload
                    // error, switched to the main thread first.
                    runOnUiThread(() -> ProgressDialog.getInstance().dismissError("上传失败"));
                }
            }
        }.start();
    }

    /**
     * @Subscribe(threadMode = ThreadMode.MAIN) 这个注解必须加上
     * 在事件订阅的地方
     * 也就是刚刚注册EventBus.getDefault().register(this)的地方写上 这个方法就可以获取对应的内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initSelectPromotionProductState(LiveSelectPromotionProductsEvent event) {
        LogUtils.e("JDOE", "选择产品数量--" + event.getSize());
        String size = event.getSize();
        // size is the selected count as a string. "0" restores the prompt and resets productsJson
        // to "[]"; any other value stores the event's content unchanged.
        if (size.equals("0")) {
            id_tv_products_hint_el.setText("选择本场直播要推广的产品");
            id_tv_products_hint_el.setTextColor(getResources().getColor(R.color.gray999999));
            productsJson = "[]";
        } else {
            id_tv_products_hint_el.setText("已选" + size + "个");
            id_tv_products_hint_el.setTextColor(getResources().getColor(R.color.black));
            productsJson = event.getContent();

        }
    }

    /**
     * 直播绑定产品集合转json
     */
    public String initListTurnJson(List<LiveProducts> list) {
        // Converts fetched products into the list sent as "product". vip and svip entries use the
        // mechanism id as product_id, while others use their own id; for example, id "5" with type
        // "course" yields product_id "5" and product_type "course".
        List<ListProductsTurn> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ListProductsTurn productsTurn = new ListProductsTurn();
            String type = list.get(i).getProduct_type();
            if (type.equals("vip") || type.equals("svip")) {
                productsTurn.setProduct_id(SharedPreferencesUtil.getMechanismId(this));
            } else {
                productsTurn.setProduct_id(list.get(i).getId());
            }
            productsTurn.setProduct_type(type);
            productsTurn.setType(list.get(i).getType());
            arrayList.add(productsTurn);
        }
        // Gson serializes the converted list; an empty input yields "[]".
        return new Gson().toJson(arrayList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops selection events from reaching this destroyed screen.
        EventBus.getDefault().unregister(this);
        // Makes a running upload's cancellation check report true; the completion callback then
        // sees a cancelled result and shows no error.
        isCancelled = true;
    }
}
