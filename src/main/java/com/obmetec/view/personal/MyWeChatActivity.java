/*
 * Loads the agent's WeChat number and QR code when the screen opens, lets the user pick or shoot a
 * new QR image and upload it, and posts the number and QR reference back. The qrcode field is the
 * shared state: showQrcode sets it from both the load reply and the upload reply, and
 * initSaveWechat sends whatever it holds. A picked image therefore only reaches the save request
 * once its upload has answered. Loading and saving go through Novate with the AppUtils headers;
 * the upload uses a bare OkHttpClient with headers set by hand.
 */
package com.obmetec.view.personal;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.yanzhenjie.album.Album;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的微信: the agent's WeChat number and QR code, shown to the users who come through the
 * agent's shares (share_wechat_number / share_wechat_qrcode of a contact person).
 */
public class MyWeChatActivity extends BaseActivity {

    private EditText id_et_wechat_number_mw;
    private ImageView id_iv_wechat_qrcode_mw;
    /**
     * Server-side URL or path of the current QR code. It is empty until a load or upload sets it,
     * and is sent as wechat_qrcode on save.
     */
    private String qrcode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wechat;
    }

    @Override
    public void initView() {
        findViewById(R.id.ib_back_mw).setOnClickListener(v -> onBackPressed());
        id_et_wechat_number_mw = findViewById(R.id.id_et_wechat_number_mw);
        id_iv_wechat_qrcode_mw = findViewById(R.id.id_iv_wechat_qrcode_mw);
        // Tapping the QR image opens the Album picker in single choice with the camera allowed.
        // The first result's path goes straight to upload, and cancelling does nothing.
        id_iv_wechat_qrcode_mw.setOnClickListener(v -> Album.image(this).singleChoice().camera(true)
                .onResult(result -> initUploadQrcode(result.get(0).getPath()))
                .onCancel(result -> {
                })
                .start());
        findViewById(R.id.id_tv_save_mw).setOnClickListener(v -> initSaveWechat());
        initWechat();
    }

    /**
     * Builds a Novate client for SERVER_PATH_I with the AppUtils headers and no cache. The callers
     * pass the same map here and to the call.
     */
    private Novate novate(Map<String, Object> params) {
        return new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
    }

    private void initWechat() {
        if (!NetStatusUtil.getStatus(this)) return;
        Map<String, Object> params = new HashMap<>();
        novate(params).get("/api/api/agent/wechat", params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  我的微信---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  我的微信---onNext" + result);
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    // A reply without a data object leaves both fields untouched.
                    if (data == null) return;
                    id_et_wechat_number_mw.setText(data.optString("wechat_number"));
                    // Going through showQrcode also stores the loaded value in qrcode. Saving
                    // without a new upload then sends the existing code back rather than an empty
                    // one.
                    showQrcode(data.optString("wechat_qrcode"));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showQrcode(String url) {
        qrcode = url;
        // An empty url still sets qrcode to empty but leaves whatever image is already shown.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_iv_wechat_qrcode_mw);
        }
    }

    /**
     * 上传二维码 (multipart "image"); the reply's filepath becomes the code to save.
     */
    private void initUploadQrcode(String imagePath) {
        ProgressDialog.getInstance().show(this, "正在上传");
        File file = new File(imagePath);
        // The file is sent as form part image, with its own file name and the octet-stream type.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // Headers are added here because this request bypasses novate(). The mechanism id and
        // token are read from SharedPreferencesUtil.
        Request request = new Request.Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/agent/wechat/qrcode")
                .post(body)
                .addHeader("X-Mechanism-Id", SharedPreferencesUtil.getMechanismId(this))
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("--  上传微信二维码---onFailure" + e.getMessage());
                // OkHttp calls back off the main thread, so the dialog is dismissed through
                // runOnUiThread.
                runOnUiThread(() -> ProgressDialog.getInstance().dismissError("上传失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before switching threads. A missing body
                // becomes an empty string, which new JSONObject rejects, so the catch below only
                // prints the trace.
                String result = response.body() == null ? "" : response.body().string();
                runOnUiThread(() -> {
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Only code 200 with a data object counts. Then filepath replaces qrcode;
                        // any other code shows the server's msg and keeps the previous qrcode.
                        if (jsonObject.optInt("code") == 200 && data != null) {
                            showQrcode(data.getString("filepath"));
                        } else {
                            ToastUtil.showCustomToast(MyWeChatActivity.this, jsonObject.optString("msg"), getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    private void initSaveWechat() {
        String number = id_et_wechat_number_mw.getText().toString().trim();
        // Either value alone is enough. A number of only spaces trims to empty, so it counts as
        // missing.
        if (TextUtils.isEmpty(number) && TextUtils.isEmpty(qrcode)) {
            ToastUtil.showCustomToast(this, "请填写微信号或上传微信二维码", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (!NetStatusUtil.getStatus(this)) return;
        Map<String, Object> params = new HashMap<>();
        // Both keys are always sent, so giving only a QR code posts wechat_number as an empty
        // string.
        params.put("wechat_number", number);
        params.put("wechat_qrcode", qrcode);
        novate(params).post("/api/api/agent/wechat", params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  保存我的微信---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                    // Any code other than 200 shows the server's msg in the error colour.
                    boolean ok = jsonObject.optInt("code") == 200;
                    ToastUtil.showCustomToast(MyWeChatActivity.this, ok ? "保存成功" : jsonObject.optString("msg"),
                            getResources().getColor(ok ? R.color.toast_color_correct : R.color.toast_color_error));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
