/*
 * Collects a relative's relation type, name, phone number and proof image, and submits them as a
 * relative application. initView reads an optional relatives_id extra: with one, the existing
 * record is loaded to prefill the form and lock the relation; without one, the form starts empty.
 * The relation grid comes from its own request. The proof image is uploaded separately through
 * OkHttp, and the server path it returns is what submit sends. The fields relation, filepath and
 * relatives_id are shared by the async callbacks and the submit check, and the three Novate
 * subscriptions are all stored under the "events" tag so onBackPressed cancels them together.
 */
package com.obmetec.view.personal;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qiniu.android.http.MultipartBody;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.BitmapUtil;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.RelativesListEvent;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.multipicture.ImagePreviewActivity1;
import com.obmetec.util.view.multipicture.base.NineGrid;
import com.obmetec.view.personal.adapter.IncreaseRelativeAdapter;
import com.obmetec.view.personal.bean.ActivityRelatives;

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

import rx.Subscription;

/**
 * Implements OnClickListener so that one switch in onClick handles the five views registered in
 * initListener.
 */
public class IncreaseRelativesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_ib_back_air)
    ImageButton id_ib_back_air;
    @BindView(R.id.id_fl_reason_failure)
    FrameLayout id_fl_reason_failure;
    @BindView(R.id.id_tv_failure_cause)
    TextView id_tv_failure_cause;
    @BindView(R.id.id_rv_relative_identity)
    RecyclerView id_rv_relative_identity;
    @BindView(R.id.id_et_relative_name)
    EditText id_et_relative_name;
    @BindView(R.id.id_et_relative_phone)
    EditText id_et_relative_phone;
    @BindView(R.id.id_fl_upload_relative)
    FrameLayout id_fl_upload_relative;
    @BindView(R.id.id_tv_upload_again)
    TextView id_tv_upload_again;
    @BindView(R.id.id_iv_relative_image)
    ImageView id_iv_relative_image;
    @BindView(R.id.id_ll_upload_relative)
    LinearLayout id_ll_upload_relative;
    @BindView(R.id.id_tv_relative_submit)
    TextView id_tv_relative_submit;

    /**
     * After initView this is never null: an absent extra is forced back to "". It is sent
     * unchanged on submit, so an empty value goes out when no record was passed in.
     */
    private String relatives_id = "";
    /**
     * Read from the edit texts, trimmed, only when submit is tapped.
     */
    private String relative_name;
    private String relative_phone;
    /**
     * Server URL of the proof image. It is set from papersUrl in the details reply or from
     * filepath in the upload reply. Submit refuses while it is null or empty, and preview shows
     * it.
     */
    private String filepath;
    /**
     * Id of the chosen relation type. It is set either by tapping a selectable grid item or from
     * the details reply.
     */
    private String relation;
    /**
     * Stays null until the type list reply arrives with at least one entry. The details reply
     * checks for that before touching it.
     */
    private IncreaseRelativeAdapter relativeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_increase_relatives;
    }

    @Override
    public void initView() {
        // getStringExtra returns null when the extra is absent, which the branch below handles.
        relatives_id = getIntent().getStringExtra("relatives_id");
        // Relation types are laid out four per row.
        id_rv_relative_identity.setLayoutManager(new GridLayoutManager(this, 4));
        initListener();
        // Both requests are asynchronous and their replies can arrive in either order. If the
        // details arrive first, relativeAdapter is still null. In that case only the relation
        // field is set, and the type list reply highlights and locks it.
        initRelativesType();
        if (relatives_id != null && !relatives_id.isEmpty()) {
            initRelativesDetails();
        } else {
            relatives_id = "";
        }
    }

    //获取亲属类型
    private void initRelativesType() {
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // A GET with an empty parameter map, so the type list does not depend on the current
        // record.
        Subscription subEvents = novate.get("/api/api/teacher/activity/relatives/rel/type", parameters, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors are only logged. The grid then stays empty, no relation can be picked,
                // and submit stops at the relation prompt.
                LogUtils.e("DEVTAG", "----获取亲属类型---" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body at once.
                    String rSuccess = new String(responseBody.bytes());
                    LogUtils.e("DEVTAG", "----获取亲属类型---" + rSuccess);
                    JSONObject object = new JSONObject(rSuccess);
                    JSONArray array = object.optJSONArray("data");
                    // With a missing or empty data array no adapter is created, so relativeAdapter
                    // stays null and the details reply skips the grid.
                    if (array != null && array.length() > 0) {
                        List<ActivityRelatives> activityRelatives = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            ActivityRelatives relatives = new ActivityRelatives();
                            JSONObject relativeType = array.optJSONObject(i);
                            // getString throws if any of the four keys is missing. The exception
                            // is caught below before the adapter exists, so one bad entry discards
                            // the whole list.
                            relatives.setId(relativeType.getString("id"));
                            relatives.setRelativeName(relativeType.getString("name"));
                            relatives.setNum(relativeType.getString("num"));
                            relatives.setIs_select(relativeType.getString("is_select"));
                            activityRelatives.add(relatives);
                        }
                        relativeAdapter = new IncreaseRelativeAdapter(IncreaseRelativesActivity.this, activityRelatives);
                        id_rv_relative_identity.setAdapter(relativeAdapter);
                        // Only items whose is_select is "1" react to a tap. For example, tapping
                        // an item with is_select "0" leaves relation unchanged, while one with "1"
                        // marks it in the grid and stores its id.
                        relativeAdapter.setOnItemClickListener(new IncreaseRelativeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(String id, String is_select) {
                                if (is_select.equals("1")) {
                                    relativeAdapter.selection(id, true);
                                    relation = id;
                                }
                            }
                        });
                        // This covers the case where the details reply came first and already set
                        // relation: that type is highlighted, and the empty listener makes later
                        // taps do nothing.
                        if (!TextUtils.isEmpty(relatives_id) && relation != null) {
                            relativeAdapter.selection(relation, true);
                            // 已提交的亲属关系不可再更改
                            relativeAdapter.setOnItemClickListener(new IncreaseRelativeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(String id, String is_select) {
                                }
                            });
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Registered under "events" so onBackPressed can cancel it.
        RxApiManager.get().add("events", subEvents);
    }

    //亲属详情
    private void initRelativesDetails() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("relative_id", relatives_id);
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // Loads the saved record so the form can be prefilled.
        Subscription subEvents = novate.post("/api/api/teacher/activity/relatives/details", parameters, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("DEVTAG", "----亲属详情---" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String rSuccess = new String(responseBody.bytes());
                    LogUtils.e("DEVTAG", "----亲属详情---" + rSuccess);
                    JSONObject object = new JSONObject(rSuccess);
                    // getInt throws when code is missing. The exception is caught below and the
                    // form is left as it was.
                    int code = object.getInt("code");
                    if (code == 200) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null && data.length() > 0) {
                            // These four keys are read before any view changes, so a missing one
                            // leaves the form untouched. papersUrl and relation are read further
                            // down, so a missing one there stops after the views above it were
                            // already updated.
                            String reason = data.getString("reason");
                            String relativeName = data.getString("relativeName");
                            String relativeMobile = data.getString("relativeMobile");
                            String status = data.getString("status");
                            // The failure panel appears only for status "3" with a non-empty
                            // reason. Every other combination hides it.
                            if (status.equals("3")) {
                                if (!TextUtils.isEmpty(reason)) {
                                    id_tv_failure_cause.setText("未通过原因：" + reason);
                                    id_fl_reason_failure.setVisibility(View.VISIBLE);
                                } else {
                                    id_fl_reason_failure.setVisibility(View.GONE);
                                }
                            } else {
                                id_fl_reason_failure.setVisibility(View.GONE);
                            }
                            filepath = data.getString("papersUrl");
                            if (relativeName.isEmpty()) {
                                id_et_relative_name.setText("");
                            } else {
                                id_et_relative_name.setText(relativeName);
                            }
                            if (relativeMobile.isEmpty()) {
                                id_et_relative_phone.setText("");
                            } else {
                                id_et_relative_phone.setText(relativeMobile);
                            }
                            // An empty papersUrl shows the upload prompt. Otherwise the image
                            // frame is shown and the URL is loaded into it.
                            if (filepath.isEmpty()) {
                                id_ll_upload_relative.setVisibility(View.VISIBLE);
                                id_fl_upload_relative.setVisibility(View.GONE);
                            } else {
                                id_ll_upload_relative.setVisibility(View.GONE);
                                id_fl_upload_relative.setVisibility(View.VISIBLE);
                                // DiskCacheStrategy.NONE keeps Glide from serving an image stored
                                // on disk, so a replaced proof at the same URL is fetched again.
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.mipmap.placeholder)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                                Glide.with(IncreaseRelativesActivity.this)
                                        .load(filepath)
                                        .apply(options)
                                        .into(id_iv_relative_image);
                            }
                            // relation is stored even when the grid does not exist yet. The type
                            // list reply then applies it through its own check.
                            relation = data.getString("relation");
                            if (relativeAdapter != null) {
                                relativeAdapter.selection(relation, true);
                                // 已提交的亲属关系不可再更改
                                relativeAdapter.setOnItemClickListener(new IncreaseRelativeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String id, String is_select) {
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        RxApiManager.get().add("events", subEvents);
    }

    /**
     * All five clickable views share this activity as listener, and onClick tells them apart by
     * id.
     */
    private void initListener() {
        id_ib_back_air.setOnClickListener(this);
        id_tv_relative_submit.setOnClickListener(this);
        id_ll_upload_relative.setOnClickListener(this);
        id_tv_upload_again.setOnClickListener(this);
        id_iv_relative_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.id_ib_back_air:
                // Goes through the override below, which cancels pending requests first.
                onBackPressed();
                break;
            //预览图片
            case R.id.id_iv_relative_image:
                // Shows whatever filepath currently holds.
                initPreviewPhoto();
                break;
            //上传相册
            case R.id.id_ll_upload_relative:
                // First upload: single choice with the camera allowed, so the result list has one
                // entry and index 0 is the chosen image.
                Album.image(this)
                        .singleChoice()
                        .camera(true)
                        .widget(Widget.newDarkBuilder(this)
                                .title("图片选择")
                                .statusBarColor(getResources().getColor(R.color.blue8EA6E7))
                                .toolBarColor(getResources().getColor(R.color.blue8EA6E7))
                                .build()
                        )
                        .onResult(result -> {
                            LogUtils.e("DEVTAG", "---" + result.get(0).getPath());
                            String realPath = result.get(0).getPath();
                            // The image frame is shown before compression and upload, so it stays
                            // visible even if either one fails.
                            id_fl_upload_relative.setVisibility(View.VISIBLE);
                            id_ll_upload_relative.setVisibility(View.GONE);
                            // An empty result from compression means the image can't be used, and
                            // the user is asked to pick again.
                            String imagePath = BitmapUtil.compressImageUpload(realPath);
                            if (!TextUtils.isEmpty(imagePath)) {
                                initUploadProve(imagePath);
                            } else {
                                initToast("图片错误，请重选");
                            }
                        })
                        .onCancel(result -> {
                        })
                        .start();
                break;
            //重新上传证明
            case R.id.id_tv_upload_again:
                // Re-upload: the same picker as the first upload, but visibility is left alone
                // because the image frame is already showing.
                Album.image(this)
                        .singleChoice()
                        .camera(true)
                        .widget(Widget.newDarkBuilder(this)
                                .title("图片选择")
                                .statusBarColor(getResources().getColor(R.color.blue8EA6E7))
                                .toolBarColor(getResources().getColor(R.color.blue8EA6E7))
                                .build()
                        )
                        .onResult(result -> {
                            LogUtils.e("DEVTAG", "---" + result.get(0).getPath());
                            String realPath = result.get(0).getPath();
                            String imagePath = BitmapUtil.compressImageUpload(realPath);
                            if (!TextUtils.isEmpty(imagePath)) {
                                initUploadProve(imagePath);
                            } else {
                                initToast("图片错误，请重选");
                            }
                        })
                        .onCancel(result -> {
                        })
                        .start();
                break;
            //提交申请
            case R.id.id_tv_relative_submit:
                relative_name = id_et_relative_name.getText().toString().trim();
                relative_phone = id_et_relative_phone.getText().toString().trim();
                // Checks run in order: relation, name, phone, then image. The first one that fails
                // shows its message and returns, so only one prompt appears per tap.
                if (relation == null || relation.isEmpty()) {
                    initToast("请选择亲属");
                    return;
                }
                if (relative_name.isEmpty()) {
                    initToast("您还没有填写亲属姓名");
                    return;
                }
                if (relative_phone.isEmpty()) {
                    initToast("您还没有填写手机号");
                    return;
                }
                // filepath changes only when a server reply arrives, so an image whose upload has
                // not yet returned a path does not count here.
                if (filepath == null || filepath.isEmpty()) {
                    initToast("您还没有上传亲属关系证明");
                    return;
                }
                initAddRelative();
                break;
        }
    }

    //预览图片
    private void initPreviewPhoto() {
        // list is a field reused for each preview. Clearing it keeps only the current image.
        list.clear();
        NineGrid nineGrid = new NineGrid();
        nineGrid.setImage(filepath);
        nineGrid.setType(0);
        list.add(nineGrid);
        Intent intent = new Intent(IncreaseRelativesActivity.this, ImagePreviewActivity1.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageList", list);
        intent.putExtra("BUNDLE", bundle);
        // Both start positions are 0 because the list holds a single image.
        intent.putExtra("start_item_position", 0);
        intent.putExtra("start_item_image_position", 0);
        // The preview is started only on Lollipop and later, with a scene transition built from
        // this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(this);
            startActivity(intent, activityOptions.toBundle());
        }
    }


    /**
     * Declared as an ArrayList, which is Serializable, so it can be passed through
     * putSerializable.
     */
    private final ArrayList<NineGrid> list = new ArrayList<>();

    //网络请求 - 图片上传证明文件
    private void initUploadProve(String imagePath) {
        // Shown before the request. The failure and parse-error paths dismiss it with a message,
        // and a parsed reply dismisses it without one.
        ProgressDialog.getInstance().show(this, "正在上传");
        // A new OkHttpClient is built for each upload. The auth headers are set by hand below
        // instead of through AppUtils.getHeader.
        OkHttpClient client = new OkHttpClient();
        File file = new File(imagePath);
        // A single form part named "image" carries the file as a raw byte stream under its own
        // file name.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/appoint/user/image")
                .method("POST", requestBody)
                .addHeader("X-Mechanism-Id", SharedPreferencesUtil.getMechanismId(this))
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .build();
        Call call = client.newCall(request);
        // enqueue runs these callbacks on an OkHttp background thread, so view work is posted with
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("DEVTAG", "onFailure: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialog.getInstance().initDismissSuccess("上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        // body.string() reads the body once. A JSONException skips the close
                        // below.
                        JSONObject jsonObject = new JSONObject(body.string());
                        // optInt returns 0 when code is missing, while getString throws when msg
                        // is missing, even on a 200 reply.
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null && data.length() > 0) {
                                // filepath is assigned on the background thread before the
                                // runnable is posted, so the runnable loads the new URL.
                                filepath = data.getString("filepath");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showCustomToast(IncreaseRelativesActivity.this, "上传成功",
                                                getResources().getColor(R.color.toast_color_correct));
                                        RequestOptions options = new RequestOptions()
                                                .placeholder(R.mipmap.placeholder)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                                        Glide.with(IncreaseRelativesActivity.this)
                                                .load(filepath)
                                                .apply(options)
                                                .into(id_iv_relative_image);
                                    }
                                });
                            }
                        } else {
                            initToast(msg);
                        }
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        body.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialog.getInstance().initDismissSuccess("上传失败");
                            }
                        });
                    }
                }
            }
        });
    }

    //添加亲属申请
    private void initAddRelative() {
        Map<String, Object> parameters = new HashMap<>();
        // Sends the five form values. relatives_id goes out empty when no record was passed in.
        parameters.put("relation", relation);
        parameters.put("relativeName", relative_name);
        parameters.put("relativeMobile", relative_phone);
        parameters.put("papersUrl", filepath);
        parameters.put("relatives_id", relatives_id);
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        Subscription subEvents = novate.post("/api/api/teacher/activity/relatives/add", parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("DEVTAG", "----新增用户亲属---" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String rSuccess = new String(responseBody.bytes());
                    LogUtils.e("DEVTAG", "----新增用户亲属---" + rSuccess);
                    JSONObject object = new JSONObject(rSuccess);
                    int code = object.getInt("code");
                    if (code == 200) {
                        // On code 200 the page closes first, which also cancels the "events" tag.
                        // Then the success toast is shown and a RelativesListEvent is posted for
                        // any subscriber that lists relatives.
                        IncreaseRelativesActivity.this.onBackPressed();
                        ToastUtil.showCustomToast(IncreaseRelativesActivity.this, "提交成功",
                                IncreaseRelativesActivity.this.getResources().getColor(R.color.toast_color_correct));
                        EventBus.getDefault().post(new RelativesListEvent("新增用户亲属"));
                    } else {
                        // Any other code shows the server's msg as an error toast.
                        String msg = object.getString("msg");
                        initToast(msg);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        RxApiManager.get().add("events", subEvents);
    }

    //错误提示的自定义Toast
    private void initToast(String message) {
        // Shared by every validation and server error message, always in the error colour.
        ToastUtil.showCustomToast(this, message, getResources().getColor(R.color.toast_color_error));
    }

    //取消网络请求
    @Override
    public void onBackPressed() {
        // Cancels every subscription added under "events", including the type and details
        // requests. The OkHttp upload is not in this tag.
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }

}
