/*
 * Runs an identity-verification screen where the user photographs both sides of an ID card, checks
 * the recognised details and submits them to the server. Each tapped card side goes through the
 * album picker and then the cropper. The cropped local paths come back in onActivityResult, and
 * once both exist they are uploaded for recognition, which fills the text fields and the two
 * remote image URLs. Submitting posts those URLs and fields, then routes onward according to the
 * launching flow: "withdrawal" opens bank-card setup, "live" stores the authenticated flag. When
 * the intent carries an existing card id, earlier data is fetched first and pre-fills the form.
 */
package com.obmetec.view.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qiniu.android.http.MultipartBody;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.RealNameAuthEvent;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.view.find.BannerDetailsActivity;
import com.obmetec.view.personal.bean.TreatyCheck;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks. The listener is attached to five views in initListener; the two preview
 * frames ending in "_shot" are only shown or hidden and get no listener.
 */
public class RealAuthActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_fl_auth_national_emblem)
    FrameLayout id_fl_auth_national_emblem;
    @BindView(R.id.id_fl_auth_national_shot)
    FrameLayout id_fl_auth_national_shot;
    @BindView(R.id.id_fl_auth_portrait_image)
    FrameLayout id_fl_auth_portrait_image;
    @BindView(R.id.id_fl_auth_portrait_shot)
    FrameLayout id_fl_auth_portrait_shot;
    @BindView(R.id.id_iv_auth_national)
    ImageView id_iv_auth_national;
    @BindView(R.id.id_iv_auth_portrait)
    ImageView id_iv_auth_portrait;
    @BindView(R.id.id_iv_back_wra)
    ImageView id_iv_back_wra;
    @BindView(R.id.id_tv_hint_wra)
    TextView id_tv_hint_wra;
    @BindView(R.id.id_tv_agreement_hint)
    TextView id_tv_agreement_hint;
    @BindView(R.id.id_tv_submit_withdrawal_wra)
    TextView id_tv_submit_withdrawal_wra;
    @BindView(R.id.id_tv_name_wra)
    TextView id_tv_name_wra;
    @BindView(R.id.id_tv_card_num_wra)
    TextView id_tv_card_num_wra;
    @BindView(R.id.id_tv_address_num_wra)
    TextView id_tv_address_num_wra;
    @BindView(R.id.id_et_phone_wra)
    EditText id_et_phone_wra;
    @BindView(R.id.id_ll_agreement_wra)
    LinearLayout id_ll_agreement_wra;
    @BindView(R.id.id_tv_real_auth_treaty)
    TextView id_tv_real_auth_treaty;

    /**
     * Card id from the intent. Empty or "0" means no earlier record, so nothing is pre-filled and
     * the id is not sent on submit.
     */
    private String user_id_card;
    /**
     * Launching flow, defaulted to "withdrawal" when absent. It picks the hint text and what
     * happens after a successful submit.
     */
    private String intent_activity;
    /**
     * Local file path of the cropped portrait-side image, set only by a crop result with request
     * code 1010.
     */
    private String front_image;
    /**
     * Local file path of the cropped emblem-side image, set only by a crop result with request
     * code 1011.
     */
    private String back_image;
    /**
     * Server URL of the portrait side. It comes from the earlier record or the recognition upload,
     * and submit refuses to run while it is empty.
     */
    private String front_imageUrl;
    /**
     * Server URL of the emblem side, filled the same way as front_imageUrl and required by submit.
     */
    private String back_imageUrl;
    /**
     * Intent flag defaulting to 0. Only 0 leads to the bank-card screen after a withdrawal-flow
     * submit.
     */
    private int is_auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_auth;
    }

    /**
     * Order matters: listeners are attached before initIntent may start the pre-fill request, and
     * the agreement list loads last without depending on either.
     */
    @Override
    public void initView() {
        id_tv_agreement_hint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initListener();
        initIntent();
        initProtocolsTreaty();
    }

    /**
     * Reads the launch extras into fields, sets the hint for the flow, and starts the pre-fill
     * request only when a real card id was passed.
     */
    private void initIntent() {
        Intent intent = getIntent();
        intent_activity = intent.getStringExtra("intent_activity");
        user_id_card = intent.getStringExtra("user_id_card");
        is_auth = intent.getIntExtra("is_auth", 0);
        user_id_card = intent.getStringExtra("user_id_card");

        // A missing flow is treated as "withdrawal" so later equals() calls never see null. A flow
        // other than "withdrawal" or "live" leaves the hint text as set by the layout.
        if (TextUtils.isEmpty(intent_activity)) {
            intent_activity = "withdrawal";
            id_tv_hint_wra.setText("为了确保结算资金安全，请先进行实名认证后添加银行卡结算");
        } else {
            if (intent_activity.equals("withdrawal")) {
                id_tv_hint_wra.setText("为了确保结算资金安全，请先进行实名认证后添加银行卡结算");
            }
            if (intent_activity.equals("live")) {
                id_tv_hint_wra.setText("根据法律法规要求，开播前请先完成身份认证");
            }
        }

        // "0" counts as no record, the same rule initCertification uses when it decides whether to
        // send the id.
        if (!TextUtils.isEmpty(user_id_card) && !user_id_card.equals("0")) {
            initWithdrawalGetCard();
        }
    }

    /**
     * The two preview frames stay without listeners, so tapping a shown preview does nothing; only
     * the upload frames open the picker.
     */
    private void initListener() {
        id_fl_auth_portrait_image.setOnClickListener(this);
        id_fl_auth_national_emblem.setOnClickListener(this);
        id_ll_agreement_wra.setOnClickListener(this);
        id_iv_back_wra.setOnClickListener(this);
        id_tv_submit_withdrawal_wra.setOnClickListener(this);
    }

    /**
     * Fetches the agreements the user accepts by completing verification, and turns them into one
     * paragraph of tappable titles. An empty or missing list hides the paragraph.
     */
    private void initProtocolsTreaty() {
        Map<String, Object> parameter = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .build();
        // The query string is part of the path, so the empty parameter map adds nothing to the
        // request.
        novate.get("/api/api/protocols?proxy_product=1&proxy_protocol=0", parameter
                , new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  需要签约协议---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once into a string; a read or parse failure is only
                            // printed and leaves the paragraph as the layout had it.
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  需要签约协议---" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray arr = jsonObject.optJSONArray("data");
                            // The paragraph is shown only with at least one entry; otherwise the
                            // else branch hides it.
                            if (null != arr && arr.length() > 0) {
                                id_tv_real_auth_treaty.setVisibility(View.VISIBLE);

                                List<TreatyCheck> treatyList = new ArrayList<>();
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject object = arr.getJSONObject(i);
                                    TreatyCheck treatyCheck = new TreatyCheck();
                                    treatyCheck.setId(object.getString("id"));
                                    treatyCheck.setName(object.getString("name"));
                                    treatyCheck.setContents_id(object.getString("content_id"));
                                    treatyList.add(treatyCheck);
                                }
                                // Example with two agreements named A and B: the fixed lead text,
                                // then "《A》、《B》", then "的认可". The last title gets a plain closing
                                // bracket and every earlier one gets a bracket plus a separator.
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append("根据国家规定，2021年7月3日起平台新注册自由职业者时，需要完成四要素验证（即姓名、身份证号、银行卡号、手机号)，认证完成后即视为您在本系统所签署的下列协议");
                                // Each title becomes its own span string, so each click handler
                                // captures that entry's content id.
                                for (int i = 0; i < treatyList.size(); i++) {
                                    builder.append("《");
                                    final String title = treatyList.get(i).getName();
                                    final String titleId = treatyList.get(i).getContents_id();
                                    final SpannableString spanStr = new SpannableString(title);
                                    // Keeps the link underline drawn while the colour span below
                                    // sets the text colour.
                                    ClickableSpan clickableSpan = new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setUnderlineText(true);
                                        }

                                        @Override
                                        public void onClick(View widget) {
                                            // Opens the agreement detail screen for this entry,
                                            // keyed only by the content id.
                                            Intent intent = new Intent(context, AgreementDetailActivity.class);
                                            intent.putExtra("content_id", titleId);
                                            context.startActivity(intent);
                                        }
                                    };
                                    // Both spans cover the whole title, from index 0 to its
                                    // length, so the entire title is tappable and coloured.
                                    spanStr.setSpan(clickableSpan, 0, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fff2a20b")), 0,
                                            title.length(),
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置字体颜色
                                    builder.append(spanStr);
                                    // The index is compared with the last position to choose
                                    // between the final bracket and the bracket plus separator.
                                    if ((treatyList.size() - 1) == i) {
                                        builder.append("》");
                                    } else {
                                        builder.append("》、");
                                    }
                                }
                                builder.append("的认可");
                                id_tv_real_auth_treaty.setText(builder);
                                // Without LinkMovementMethod the ClickableSpan handlers would not
                                // receive taps.
                                id_tv_real_auth_treaty.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                // No agreements returned, so the paragraph is removed from the
                                // layout.
                                id_tv_real_auth_treaty.setVisibility(View.GONE);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the five views registered in initListener.
        switch (v.getId()) {
            case R.id.id_iv_back_wra://返回
                onBackPressed();
                break;
            // Name, card number and address come from the TextViews filled by recognition or
            // pre-fill. Only the phone is trimmed.
            case R.id.id_tv_submit_withdrawal_wra://提交
                String name = id_tv_name_wra.getText().toString();
                String card_num = id_tv_card_num_wra.getText().toString();
                String address_num = id_tv_address_num_wra.getText().toString();
                String phone = id_et_phone_wra.getText().toString().trim();
                // Both image URLs are checked before the text fields, so a missing photo is
                // reported first. The phone is passed on even when empty.
                if (TextUtils.isEmpty(front_imageUrl) || TextUtils.isEmpty(back_imageUrl)) {
                    ToastUtil.showCustomToast(this, "请上传身份证", getResources().getColor(R.color.toast_color_error));
                    return;
                }
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(card_num) || TextUtils.isEmpty(address_num)) {
                    ToastUtil.showCustomToast(this, " 请将信息填写完整", getResources().getColor(R.color.toast_color_error));
                    return;
                }
                // The actual request needs a non-empty token; without one, initCertification sends
                // nothing and shows no message.
                initCertification(name, card_num, address_num, phone);
                break;
            // Opens the service-agreement page in a web screen, built from the stored domain plus
            // a fixed path and the stored group id.
            case R.id.id_ll_agreement_wra://平台服务协议
                Intent intentService = new Intent(this, BannerDetailsActivity.class);
                intentService.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(this) + "center/mine/cooperative?group_id=" + SharedPreferencesUtil.getMechanismId(this));
                intentService.putExtra("type_title", "服务协议");
                startActivity(intentService);
                break;
            // Single-image pick, with the camera allowed. The chosen file goes straight to the
            // cropper with request code 1010, which onActivityResult treats as the portrait side.
            case R.id.id_fl_auth_portrait_image://上传人像
                Album.image(this)
                        .singleChoice()
                        .camera(true)
                        .widget(
                                Widget.newDarkBuilder(this)
                                        .title("图片选择")
                                        .statusBarColor(getResources().getColor(R.color.blue8EA6E7))
                                        .toolBarColor(getResources().getColor(R.color.blue8EA6E7))
                                        .build())
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(ArrayList<AlbumFile> result) {
                                // Single choice means the result list is read only at index 0.
                                cropImage(result.get(0).getPath(), 1010);
                            }
                        })
                        .onCancel(new Action<String>() {
                            // Cancelling the picker does nothing, so earlier images and URLs are
                            // kept.
                            @Override
                            public void onAction(String result) {
                            }
                        })
                        .start();
                break;
            case R.id.id_fl_auth_national_emblem://上传国徽
                Album.image(this)
                        .singleChoice()
                        .camera(true)
                        .widget(
                                Widget.newDarkBuilder(this)
                                        .title("图片选择")
                                        .statusBarColor(getResources().getColor(R.color.blue8EA6E7))
                                        .toolBarColor(getResources().getColor(R.color.blue8EA6E7))
                                        .build())
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(ArrayList<AlbumFile> result) {
                                // Same flow as the portrait side, but request code 1011 routes the
                                // crop result to the emblem-side fields.
                                cropImage(result.get(0).getPath(), 1011);
                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(String result) {
                            }
                        })
                        .start();
                break;
        }
    }

    /**
     * 获取实名认证信息
     */
    private void initWithdrawalGetCard() {
        // Pre-fills the form from the stored record for user_id_card. The request is skipped
        // without a token.
        String token = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(token)) {
            Map<String, Object> parameter = new HashMap<>();
            // The card id goes in as a builder parameter and also as the post parameter map.
            parameter.put("user_id_card", user_id_card);
            Novate novate = new Novate.Builder(this)
                    .addParameters(parameter)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // Only a JSON code of 200 with a non-empty data object changes the form. Other codes
            // and errors are only logged.
            novate.post("/api/api/user_withdrawal/getIdCard", parameter
                    , new BaseSubscriber<ResponseBody>(this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("RealAuth", "--  获取实名认证信息---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String json = new String(responseBody.bytes());
                                LogUtils.e("RealAuth", "--  获取实名认证信息---onNext" + json);
                                JSONObject jsonObject = new JSONObject(json);
                                int code = jsonObject.getInt("code");
                                // getString throws when a key is missing, so one absent field
                                // stops the rest of the pre-fill and is printed by the catch.
                                if (code == 200) {
                                    JSONObject object = jsonObject.optJSONObject("data");
                                    if (null != object && object.length() > 0) {
                                        id_tv_name_wra.setText(object.getString("user_name"));
                                        id_tv_card_num_wra.setText(object.getString("id_card_num"));
                                        id_tv_address_num_wra.setText(object.getString("address"));

                                        // Setting the URL here is what lets submit pass its image
                                        // check without a new upload. Disk caching is turned off
                                        // when the image is loaded.
                                        front_imageUrl = object.getString("front_image");
                                        if (!TextUtils.isEmpty(front_imageUrl)) {
                                            id_fl_auth_portrait_shot.setVisibility(View.VISIBLE);
                                            Glide.with(RealAuthActivity.this).load(front_imageUrl)
                                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                                                    .into(id_iv_auth_portrait);
                                        }
                                        // The emblem side is handled like the portrait side: URL
                                        // stored, preview frame shown, image loaded only when the
                                        // URL is non-empty.
                                        back_imageUrl = object.getString("back_image");
                                        if (!TextUtils.isEmpty(back_imageUrl)) {
                                            id_fl_auth_national_shot.setVisibility(View.VISIBLE);
                                            Glide.with(RealAuthActivity.this).load(back_imageUrl)
                                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                                                    .into(id_iv_auth_national);
                                        }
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
     * Crops the picked image into the app root directory. The type value doubles as the request
     * code, so the result comes back to onActivityResult as 1010 or 1011.
     */
    private void cropImage(String path, final int type) {
        String cachePath = AppUtils.getAppRootPath(this).getAbsolutePath();
        Controller controller = Controller.newBuilder()
                .enable(false)
                .build();
        // The fixed 1.6 to 1 aspect ratio matches the shape of an ID card; for example, 160 by 100
        // units is 1.6.
        Durban.with(this)
                .statusBarColor(getResources().getColor(R.color.black))
                .toolBarColor(getResources().getColor(R.color.black))
                .navigationBarColor(getResources().getColor(R.color.black))
                .inputImagePaths(path)
                .outputDirectory(cachePath)
                .maxWidthHeight((int) getResources().getDimension(R.dimen.widget_size_160),
                        (int) getResources().getDimension(R.dimen.widget_size_100))
                .aspectRatio(1.6f, 1)
                .compressFormat(Durban.COMPRESS_JPEG)
                .compressQuality(90)
                .gesture(Durban.GESTURE_ALL)
                .controller(controller)
                .requestCode(type)
                .start();
    }

    /**
     * 实名认证
     */
    private void initCertification(String name, String card_num, String address_num, String phone) {
        // Builds the submit body from the two server image URLs, the three text fields and the
        // phone. The card id is added only for an existing record.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("front_image", front_imageUrl);
        parameter.put("back_image", back_imageUrl);
        parameter.put("id_card_num", card_num);
        parameter.put("user_name", name);
        parameter.put("address", address_num);
        if (!TextUtils.isEmpty(user_id_card) && !user_id_card.equals("0")) {
            parameter.put("user_id_card", user_id_card);
        }
        parameter.put("mobile", phone);
        String token = SharedPreferencesUtil.getToken(this, true);
        // With an empty token no request is sent and the method returns without feedback.
        if (!TextUtils.isEmpty(token)) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(parameter)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addCache(false)
                    .addLog(false)
                    .addHeader(AppUtils.getHeader(this))
                    .build();
            // On success it leaves the screen and may open the next step. On a non-200 code it
            // shows the server's msg.
            novate.post("/api/api/user_withdrawal/addIdCard", parameter
                    , new MyBaseSubscriber<ResponseBody>(this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("--  实名认证---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String json = new String(responseBody.bytes());
                                LogUtils.e("--  实名认证---onNext" + json);
                                JSONObject jsonObject = new JSONObject(json);
                                int code = jsonObject.getInt("code");
                                // Only code 200 with a non-empty data object counts as success; a
                                // 200 with empty data leaves the screen open without any message.
                                if (code == 200) {
                                    JSONObject object = jsonObject.optJSONObject("data");
                                    if (null != object && object.length() > 0) {
                                        String id_car_id = object.getString("id");
                                        String user_name = object.getString("user_name");
                                        // The screen is left before the next screen is started, so
                                        // going back from bank-card setup does not return here.
                                        onBackPressed();

                                        // Example: a withdrawal flow with is_auth 0 and a returned
                                        // id of 7 opens bank-card setup with carid=7 and cardname
                                        // set to the returned name, plus the stored domain, group
                                        // id and user id.
                                        if (intent_activity.equals("withdrawal") && is_auth == 0) {
                                            Intent addbank = new Intent(RealAuthActivity.this, AddBankCardActivity.class);
                                            addbank.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(RealAuthActivity.this) + "center/account/add-bank?group_id=" + SharedPreferencesUtil.getMechanismId(RealAuthActivity.this) + "&share_id=" + SharedPreferencesUtil.getUserId(RealAuthActivity.this) + "&is_person=1&carid=" + id_car_id + "&bank_id=&completion=&cardname=" + user_name + "&app_type=android");
                                            startActivity(addbank);
                                        }

                                        // In the live flow a success toast is shown and the stored
                                        // authentication flag is set to 1; no further screen is
                                        // opened.
                                        if (intent_activity.equals("live")) {
                                            ToastUtil.showCustomToast(RealAuthActivity.this, "认证成功 请开始直播", getResources().getColor(R.color.toast_color_correct));
                                            SharedPreferencesUtil.setIsAuthentication(RealAuthActivity.this, 1);
                                        }
                                    }
                                } else {
                                    // Any code other than 200 reads msg with getString, so a
                                    // missing msg throws and is only printed.
                                    String msg = jsonObject.getString("msg");
                                    ToastUtil.showCustomToast(RealAuthActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                                }
                                // Posted whenever the response parses, success or not, so
                                // subscribers can refresh their verification state. It is not
                                // posted on a read or parse exception.
                                EventBus.getDefault().post(new RealNameAuthEvent("实名认证刷新"));
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    });
        }
    }

    /**
     * 拍照识别 - 上传身份证正反面图片，显示识别结果
     */
    private void initUploadCardImage() {
        // Uploads both cropped card sides in one multipart request for recognition. The progress
        // dialog shown here is dismissed on each path below except when the body is null.
        ProgressDialog.getInstance().show(this, "上传中");
        OkHttpClient client = new OkHttpClient();
        File file_front_image = new File(front_image);
        File file_back_image = new File(back_image);
        // Both local paths must be set; onActivityResult only calls this when front_image and
        // back_image are both non-empty.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("front_image", file_front_image.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file_front_image))
                .addFormDataPart("back_image", file_back_image.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file_back_image))
                .build();
        // Built directly with OkHttp, sending the group id and token as headers instead of the
        // shared header helper used by the other requests.
        Request request = new Request.Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/user_withdrawal/cardImage")
                .method("POST", body)
                .addHeader("X-Mechanism-Id", SharedPreferencesUtil.getMechanismId(this))
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .build();
        // Callbacks run on an OkHttp worker thread, so every view update and toast below goes
        // through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("RealAuth", "onFailure: " + e.getMessage());
                // A network failure only dismisses the dialog and asks for a new upload; earlier
                // URLs and fields are left as they were.
                runOnUiThread(() -> {
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                    ToastUtil.showCustomToast(RealAuthActivity.this, "上传失败请重新上传", getResources().getColor(R.color.toast_color_error));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    try {
                        JSONObject body = new JSONObject(responseBody.string());
                        // optInt returns 0 for a missing code, so a body without a code takes the
                        // error branch.
                        if (body.optInt("code") == 200) {
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            JSONObject data = body.optJSONObject("data");
                            if (null != data && data.length() > 0) {
                                // The emblem-side URL is taken whenever backRes is present, before
                                // and independent of the portrait-side recognition check.
                                JSONObject backRes = data.optJSONObject("backRes");
                                if (null != backRes && backRes.length() > 0) {
                                    back_imageUrl = backRes.getString("imageUrl");
                                }
                                // Recognised text is read from frontRes.data. If that object is
                                // missing or empty, neither the fields nor front_imageUrl change.
                                JSONObject frontRes = data.optJSONObject("frontRes");
                                if (null != frontRes && frontRes.length() > 0) {
                                    JSONObject object = frontRes.optJSONObject("data");
                                    if (null != object && object.length() > 0) {
                                        String real_name = object.getString("realname");
                                        String id_card = object.getString("idcard");
                                        String address = object.getString("address");
                                        // Assigned on the worker thread before the UI update runs;
                                        // the invalid-card branch later resets it on the UI
                                        // thread.
                                        front_imageUrl = frontRes.getString("imageUrl");
                                        runOnUiThread(() -> {
                                            // The card number is checked both for emptiness and
                                            // for the literal text "null", which is what getString
                                            // yields for a JSON null.
                                            if (!TextUtils.isEmpty(id_card) && !id_card.equals("null")) {
                                                id_tv_name_wra.setText(real_name);
                                                id_tv_card_num_wra.setText(id_card);
                                                id_tv_address_num_wra.setText(address);
                                            } else {
                                                // An unusable card number clears all three fields
                                                // and both server URLs and hides both previews, so
                                                // submit fails its image check until a new upload
                                                // succeeds. The local paths are kept, so re-picking
                                                // either side uploads both files again.
                                                ToastUtil.showCustomToast(RealAuthActivity.this, "身份证无效", getResources().getColor(R.color.toast_color_error));
                                                id_tv_name_wra.setText("");
                                                id_tv_card_num_wra.setText("");
                                                id_tv_address_num_wra.setText("");
                                                front_imageUrl = "";
                                                back_imageUrl = "";
                                                id_fl_auth_portrait_shot.setVisibility(View.GONE);
                                                id_fl_auth_national_shot.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            // A non-200 code shows the server's msg. getString throws on a missing
                            // msg, which the catch turns into the generic failure toast.
                            String msg = body.getString("msg");
                            runOnUiThread(() -> {
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                ToastUtil.showCustomToast(RealAuthActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                            });
                        }
                        // The body is closed only after parsing succeeds. A JSONException skips
                        // this line.
                        responseBody.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            ToastUtil.showCustomToast(RealAuthActivity.this, "上传失败请重新上传", getResources().getColor(R.color.toast_color_error));
                        });
                    }
                }
            }
        });
    }

    /**
     * Handles crop results for both card sides and forwards every result to the share API first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the RESULT_OK check, so share results still reach the share API when
        // this screen ignores them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A cancelled crop changes nothing, so an earlier image of that side stays in place.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 1010) {
            LogUtils.e("RealAuth", "图片--front" + Durban.parseResult(data));
            // The cropper was given one input path, so only index 0 of the parsed result is used.
            front_image = Durban.parseResult(data).get(0);
            id_fl_auth_portrait_shot.setVisibility(View.VISIBLE);
            Glide.with(RealAuthActivity.this).load(front_image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(id_iv_auth_portrait);
            // The upload starts only once both sides have local paths. Replacing one side later
            // uploads both again, because the other path is still stored.
            if (!TextUtils.isEmpty(front_image) && !TextUtils.isEmpty(back_image)) {
                initUploadCardImage();
            }
        }
        if (requestCode == 1011) {
            LogUtils.e("RealAuth", "图片--back" + Durban.parseResult(data));
            // Mirrors the portrait branch for the emblem side: store the path, show and load the
            // preview, and upload when both paths exist.
            back_image = Durban.parseResult(data).get(0);
            id_fl_auth_national_shot.setVisibility(View.VISIBLE);
            Glide.with(RealAuthActivity.this).load(back_image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(id_iv_auth_national);
            if (!TextUtils.isEmpty(front_image) && !TextUtils.isEmpty(back_image)) {
                initUploadCardImage();
            }
        }
    }
}
