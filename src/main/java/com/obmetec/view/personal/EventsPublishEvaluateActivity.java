/*
 * Lets a user write a comment on an activity passed in the launching intent, attach picked images,
 * and post it. initView builds a four-column image grid whose last entry is an add tile (type 0,
 * empty URL), and picked images are inserted ahead of it. Submitting with only the add tile posts
 * the text directly. Otherwise initUploadSpeech and initUploadManager upload the images one at a
 * time, walking speechNum through mChoicePictureList and collecting hosted URLs in imageList;
 * iniEventsSubmit posts the text and that list once the add tile is reached. flag keeps a second
 * upload run from starting while one is under way.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.QiniuUploadManager;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.PublishEvaluateEvent;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.bean.TeacherEvents;
import com.obmetec.view.personal.adapter.EventsChoicePictureAdapter;
import com.obmetec.view.personal.bean.EventsChoivePivture;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 活动评价
 */

public class EventsPublishEvaluateActivity extends BaseActivity {

    @BindView(R.id.id_et_context_epe)
    EditText id_et_context_epe;
    @BindView(R.id.id_rv_image_epe)
    RecyclerView id_rv_image_epe;
    @BindView(R.id.id_tv_submission_epe)
    TextView id_tv_submission_epe;
    @BindView(R.id.id_riv_events_epe)
    RoundImageView id_riv_events_epe;
    @BindView(R.id.id_tv_title_epe)
    TextView id_tv_title_epe;
    @BindView(R.id.id_tv_stage_time_epe)
    TextView id_tv_stage_time_epe;
    @BindView(R.id.id_tv_class_name_epe)
    TextView id_tv_class_name_epe;
    @BindView(R.id.id_fl_uploading_epe)
    FrameLayout id_fl_uploading_epe;
    /**
     * Progress text inside the overlay; background callbacks check these views for null because
     * they may already have been unbound.
     */
    @BindView(R.id.id_tv_uploading_epe)
    TextView id_tv_uploading_epe;

    /**
     * Replaced by a new instance after each album pick, so listeners must be set again through
     * initEvent.
     */
    private EventsChoicePictureAdapter eventsChoicePictureAdapter;

    /**
     * Grid model where picked images (type 1, local path) come first and the add tile stays last,
     * because picks are inserted at index 0.
     */
    private List<EventsChoivePivture> mChoicePictureList;
    private int ACTIVITY_REQUEST_SELECT_PHOTO = 100;
    /**
     * Hosted URLs of the files uploaded so far, in upload order; iniEventsSubmit serializes them
     * to JSON.
     */
    private List<String> imageList;
    /**
     * Zero-based index into mChoicePictureList; after a failed upload it stays on the failed file,
     * so the next submit resumes there.
     */
    private int speechNum = 0;// 当前上传的文件序号
    /**
     * Token and object key of the current file, written on the upload worker thread.
     */
    private String token;
    private String key;
    /**
     * True when no upload run is in progress; cleared when a run starts and set again on
     * completion or failure.
     */
    private boolean flag = true;
    /**
     * Taken from the launching TeacherEvents and sent with the comment; mPos is the caller's list
     * position, echoed back in PublishEvaluateEvent.
     */
    private String activity_id;
    private int mPos;
    private String join_activity_id;

    @OnClick(R.id.ib_back_epe)
    public void initBack() {
        this.onBackPressed();
    }

    @OnClick(R.id.id_tv_submission_epe)
    public void initSubmission() {
        // A size of 1 means only the add tile is present, so there is nothing to upload.
        if (mChoicePictureList.size() <= 1) {
            if (!TextUtils.isEmpty(id_et_context_epe.getText().toString())) {
                //  没有图片时直接提交评论
                iniEventsSubmit();
            } else {
                ToastUtil.showCustomToast(EventsPublishEvaluateActivity.this, "请输入评论内容", getResources().getColor(com.obmetec.R.color.toast_color_error));
            }
        } else {
            // While a run is active, another click only shows a "please wait" toast.
            if (flag) {
                if (mChoicePictureList.size() > 1) {
                    // Collected URLs are cleared only at the start of a fresh run; after a failure
                    // the earlier URLs are kept and the run resumes at the failed index.
                    if (speechNum == 0) {
                        imageList.clear();
                    }
                    id_fl_uploading_epe.setVisibility(View.VISIBLE);
                    // picSize counts the add tile, e.g. two images give 3, and reaching the tile's
                    // empty URL ends the run.
                    initUploadSpeech(mChoicePictureList.get(speechNum).getUrl(), mChoicePictureList.size());
                    flag = false;
                }
            } else {
                ToastUtil.showCustomToast(EventsPublishEvaluateActivity.this, "正在上传，请稍后...", getResources().getColor(com.obmetec.R.color.toast_color_correct));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_events_publish_evaluate;
    }

    @Override
    public void initView() {
        imageList = new ArrayList<>();
        id_rv_image_epe.setLayoutManager(new GridLayoutManager(this, 4));
        id_rv_image_epe.setItemAnimator(new DefaultItemAnimator());
        mChoicePictureList = new ArrayList<>();
        // 默认有一个添加、拍照图标
        EventsChoivePivture choivePivture = new EventsChoivePivture();
        choivePivture.setUrl("");
        choivePivture.setType(0);
        mChoicePictureList.add(choivePivture);
        eventsChoicePictureAdapter = new EventsChoicePictureAdapter(this, mChoicePictureList);
        eventsChoicePictureAdapter.notifyDataSetChanged();
        id_rv_image_epe.setAdapter(eventsChoicePictureAdapter);
        // Listeners belong to the adapter instance, so initEvent must run after the adapter
        // exists.
        initEvent();
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Expects a TeacherEvents under "teacherEvents"; position defaults to 0 when absent.
        TeacherEvents teacherEvents = (TeacherEvents) intent.getSerializableExtra("teacherEvents");
        mPos = intent.getIntExtra("position", 0);
        String thumb = teacherEvents.getThumb();
        String title = teacherEvents.getTitle();
        activity_id = teacherEvents.getId();
        join_activity_id = teacherEvents.getJoin_activity_id();

        // The thumbnail skips the disk cache and is resized to 142x80.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(142, 80);
        Glide.with(this)
                .load(thumb)
                .apply(options)
                .into(id_riv_events_epe);
        id_tv_title_epe.setText(title);
        String stage = teacherEvents.getStage();
        // A time_limit of "1" shows the stage number with stage dates, or the overall start and
        // end when there is no stage; any other value shows a no-stage label.
        if (teacherEvents.getTime_limit().equals("1")) {
            if (!TextUtils.isEmpty(stage)) {
                String stage_start_time = teacherEvents.getStage_start_time();
                String stage_end_time = teacherEvents.getStage_end_time();
                id_tv_stage_time_epe.setText("第" + stage + "期" + "  " + stage_start_time + " - " + stage_end_time);
            } else {
                String start_time = teacherEvents.getStart_time();
                String end_time = teacherEvents.getEnd_time();
                id_tv_stage_time_epe.setText("· " + start_time + " - " + end_time);
            }
        } else {
            id_tv_stage_time_epe.setText("暂无期数");
        }

        String activity_class_name = teacherEvents.getActivity_class_name();
        // The class name row is hidden when the name is empty.
        if (!TextUtils.isEmpty(activity_class_name)) {
            id_tv_class_name_epe.setVisibility(View.VISIBLE);
            id_tv_class_name_epe.setText(activity_class_name);
        } else {
            id_tv_class_name_epe.setVisibility(View.GONE);
        }
    }

    //  打开相册选择图片
    public void initAlbum() {
        // The list already holds the add tile, so with no images the limit is 8, and after 3 picks
        // (size 4) it is 5.
        int maxSelectCount = 9 - mChoicePictureList.size();
        if (maxSelectCount <= 0) {
            ToastUtil.showCustomToast(this, "最多上传9个视频或图片", getResources().getColor(com.obmetec.R.color.toast_color_error));
            return;
        }
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .selectCount(maxSelectCount)
                .widget(Widget.newDarkBuilder(this)
                        .title("图片选择")
                        .statusBarColor(getResources().getColor(com.obmetec.R.color.blue8EA6E7))
                        .toolBarColor(getResources().getColor(com.obmetec.R.color.blue8EA6E7))
                        .build())
                .onResult(result -> {
                    for (int i = 0; i < result.size(); i++) {
                        EventsChoivePivture eventsChoivePivture = new EventsChoivePivture();
                        eventsChoivePivture.setUrl(result.get(i).getPath());
                        eventsChoivePivture.setType(1);
                        // Inserting at 0 keeps the add tile last, but each pick goes in front of
                        // the previous one, so a batch appears in reverse order.
                        mChoicePictureList.add(0, eventsChoivePivture);
                    }
                    // A fresh adapter is built over the same list, and its listeners are attached
                    // again.
                    eventsChoicePictureAdapter = new EventsChoicePictureAdapter(EventsPublishEvaluateActivity.this, mChoicePictureList);
                    eventsChoicePictureAdapter.notifyDataSetChanged();
                    id_rv_image_epe.setAdapter(eventsChoicePictureAdapter);
                    initEvent();
                })
                .onCancel(result -> {

                })
                .start();
    }

    public void initEvent() {
        eventsChoicePictureAdapter.setOnItemClickLitener((view, position) -> {
            // Only the add tile opens the album; taps on image entries do nothing here.
            if (mChoicePictureList.get(position).getType() == 0) {
                initAlbum();
            }
        });
        // 删除 图片、视频
        eventsChoicePictureAdapter.setOnDelItemClickLitener((view, position) -> {
            // Both the adapter and the activity's list are updated, so the size checks in
            // initSubmission and initAlbum see the deletion.
            eventsChoicePictureAdapter.removeData(position);
            mChoicePictureList.remove(position);
        });
    }


    /**
     * 从本地读取图片 再上传 快速上传
     */
    private void initUploadSpeech(String picUrl, int picSize) {
        // An empty URL marks the add tile, which is skipped; once the index reaches picSize, the
        // run ends, the overlay is hidden, and the comment is posted.
        if (TextUtils.isEmpty(picUrl)) {
            speechNum++;
            if (speechNum >= picSize) {
                speechNum = 0;
                flag = true;
                //                    动画消失
                id_fl_uploading_epe.setVisibility(View.GONE);
                iniEventsSubmit();
                return;
            }
            //  递归上传下一张图片
            initUploadSpeech(mChoicePictureList.get(speechNum).getUrl(), picSize);
        }

        // Each file first fetches a new upload token with a form post carrying the device type and
        // the auth header.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("device", "android")
                .build();
        Request request = new Request.Builder()
                .post(formBody)
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .url(RequestPath.SERVER_PATH + "/v1/ucentor/uploads/upload-type/2")
                .build();
        // The count shown excludes the add tile, e.g. a list size of 3 shows 2 files.
        int i1 = mChoicePictureList.size() - 1;
        id_tv_uploading_epe.setText("共" + i1 + "个文件 " + "正在上传第" + speechNum + "个");
        // The token request executes synchronously, so it runs off the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Response response = mOkHttpClient.newCall(request).execute();
                    String responseStr = Objects.requireNonNull(response.body()).string();
                    JSONObject object = new JSONObject(responseStr);
                    // The token is read from data.token; if the field is missing, a JSONException
                    // takes the failure path below.
                    JSONObject data = object.getJSONObject("data");
                    token = data.getString("token");
                    LogUtils.e("--  获取七牛token---");
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    // The key is "android_events_publish_", a 17-digit timestamp with millisecond
                    // resolution, and the user id. It is unique per user to the millisecond.
                    key = "android_events_publish_" + format.format(new Date()) + SharedPreferencesUtil.getUserId(EventsPublishEvaluateActivity.this);
                    // The upload starts from this worker thread, and its callbacks switch back to
                    // the UI thread.
                    initUploadManager(picSize, picUrl, key, token);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // A failure unlocks the run and hides the overlay; the null check covers views
                    // that have been unbound.
                    runOnUiThread(() -> {
                        flag = true;
                        if (id_fl_uploading_epe != null) {
                            id_fl_uploading_epe.setVisibility(View.GONE);
                            ToastUtil.showCustomToast(EventsPublishEvaluateActivity.this, "上传失败请重新上传", getResources().getColor(com.obmetec.R.color.toast_color_error));
                        }
                    });
                }
            }
        }.start();
    }

    private void initUploadManager(int picSize, String picUrl, String key, String token) {
        LogUtils.e("--  picUrl---" + picUrl);
        QiniuUploadManager.QiniuUploadFile qiniuUploadFile = new QiniuUploadManager.QiniuUploadFile(picUrl, key, null, token);
        QiniuUploadManager qiniuUploadManager = new QiniuUploadManager(this);
        qiniuUploadManager.upload(qiniuUploadFile, new QiniuUploadManager.OnUploadListener() {
            @Override
            public void onStartUpload() {// 开始上传回调

            }

            @Override
            public void onUploadProgress(String key, double percent) {// 上传进度回调,后台线程回调
                // percent is a fraction, e.g. 0.42 is shown as 42%.
                int a = (int) (percent * 100);
                runOnUiThread(() -> {
                    if (id_tv_uploading_epe != null) {
                        int i = mChoicePictureList.size() - 1;
                        id_tv_uploading_epe.setText("共" + i + "个文件 " + "正在上传第" + speechNum + "个" + "/" + a + "%");
                        LogUtils.e("qiniu", key + ": " + percent);
                    }
                });
            }

            @Override
            public void onUploadBlockComplete(String key) {
            }

            @Override
            public void onUploadFailed(String key, String error) {// 上传失败回调,后台线程回调
                runOnUiThread(() -> {
                    if (id_fl_uploading_epe != null) {
                        // speechNum is left unchanged, so the next submit retries this same file.
                        flag = true;
                        //                  动画消失
                        id_fl_uploading_epe.setVisibility(View.GONE);
                        ToastUtil.showCustomToast(EventsPublishEvaluateActivity.this, "上传失败请重新上传", getResources().getColor(com.obmetec.R.color.toast_color_error));
                    }
                });
            }

            @Override
            public void onUploadCompleted() {
                runOnUiThread(() -> {
                    // Records the hosted address formed from the key this file was uploaded under.
                    String file_name = "http://image.cdn.example/" + key;
                    imageList.add(file_name);
                    speechNum++;
                    // If the next index is still below picSize, that entry is uploaded after 300
                    // ms; if it is the add tile, the run ends there.
                    if (speechNum < picSize) {
                        //  递归上传下一张图片
                        new Handler().postDelayed(() -> initUploadSpeech(mChoicePictureList.get(speechNum).getUrl(), picSize), 300);
                    } else {
                        //                                    所有文件均上传完毕，开始上传文字资料
                        speechNum = 0;
                        flag = true;
                        //                    动画消失
                        id_fl_uploading_epe.setVisibility(View.GONE);
                        // All files are done, so the comment goes out with the collected URLs.
                        iniEventsSubmit();
                    }
                });
            }

            @Override
            public void onUploadCancel() {

            }
        });
    }


    private void iniEventsSubmit() {
        // parameters is handed to the builder while still empty and filled before the post.
        Map<String, Object> parameters = new HashMap<>();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", SharedPreferencesUtil.getToken(this, true));
        headerMap.put("X-Mechanism-Id", SharedPreferencesUtil.getMechanismId(this));
        headerMap.put("Content-Type", "application/x-www-form-urlencoded");
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(headerMap)
                .build();
        // Becomes a JSON array of URL strings, or "[]" for a text-only comment.
        String imageJson = new Gson().toJson(imageList);
        LogUtils.e("EVENTS", "imageJson---" + imageJson);
        String content = id_et_context_epe.getText().toString();
        parameters.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
        parameters.put("activity_id", activity_id);
        parameters.put("content", content);
        parameters.put("image", imageJson);
        parameters.put("join_activity_id", join_activity_id);
        novate.post("/v1/ucentor/activity-comments", parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  发表活动评论---onError" + e);
            }

            @Override
            public void onNext(ResponseBody e) {
                try {
                    String responseStr = new String(e.bytes());
                    LogUtils.e("--  发表活动评论---onNext" + responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // On code 200, listeners are notified with mPos so the caller can update that
                    // row, and the screen closes; other codes show the server's message.
                    if (code == 200) {
                        ToastUtil.showCustomToast(EventsPublishEvaluateActivity.this, "提交成功", getResources().getColor(R.color.toast_color_correct));
                        imageList.clear();
                        EventBus.getDefault().post(new PublishEvaluateEvent("活动评价", mPos));
                        EventsPublishEvaluateActivity.this.onBackPressed();
                    } else {
                        ToastUtil.showCustomToast(EventsPublishEvaluateActivity.this, message, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    private volatile boolean isCancelled = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCancelled = true;
    }
}
