/*
 * Lets the user edit a contact's detailed introduction text and a grid of up to nine pictures,
 * then hands both back through an EventBus event. initView builds a three-column grid and fills
 * showImageList from the intent, ending it with an "add" placeholder entry. Picked pictures are
 * uploaded one at a time: goDataUpload starts the chain, initUpload fetches an upload token on a
 * background thread, and initUploadManager sends the file. Its completion callback then prepends
 * the resulting URL and schedules the next file. The fields speechNum, flag, token and key carry
 * the chain's state between these steps.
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

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.QiniuUploadManager;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.ContactsEditImageRefreshEvent;
import com.obmetec.view.find.bean.TaskAudio;
import com.obmetec.view.personal.adapter.ContactsEditPictureAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import net.sf.json.JSONArray;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：通讯录-编辑资料-详细介绍
 */
public class ContactsEditDataDetailedIntroductionActivity extends BaseActivity {

    /**
     * The binding class assigns these views and its unbind sets them back to null, which is why
     * later callbacks check them before use.
     */
    @BindView(R.id.id_et_detailed_introduction_ceddi)
    EditText id_et_detailed_introduction_ceddi;
    @BindView(R.id.id_rv_contacts_image_ceddi)
    RecyclerView id_rv_contacts_image_ceddi;
    @BindView(R.id.id_fl_uploading_ceddi)
    FrameLayout id_fl_uploading_ceddi;
    @BindView(R.id.id_tv_uploading_ceddi)
    TextView id_tv_uploading_ceddi;

    /**
     * Image URLs shown in the grid; while editing, the last entry is the "add" placeholder, so a
     * size of 1 means there are no pictures.
     */
    private List<String> showImageList = new ArrayList<>();
    private ContactsEditPictureAdapter mContactsEditPictureAdapter;
    /**
     * Index, within the current upload batch, of the file being uploaded; reset to 0 when the
     * batch ends or fails.
     */
    private int speechNum = 0;
    /**
     * True when no upload batch is running; cleared when a batch starts and set again on
     * completion or failure, so a second batch cannot start alongside it.
     */
    private boolean flag = true;// 多张顺序上传
    /**
     * The token thread in initUpload writes these, and the completion callback reads key to build
     * the stored image URL.
     */
    private String token, key;

    @OnClick(R.id.ib_back_ceddi)
    public void initBack() {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_edit_data_detailed_introduction;
    }

    @Override
    public void initView() {
        mContactsEditPictureAdapter = new ContactsEditPictureAdapter(this);
        //获取一个GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        id_rv_contacts_image_ceddi.setLayoutManager(layoutManager);
        id_rv_contacts_image_ceddi.setItemAnimator(new DefaultItemAnimator());
        // initEvent must run after the adapter is created above; initIntent then supplies the data
        // and attaches the adapter.
        initEvent();
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        String detailed_introduction = intent.getStringExtra("detailed_introduction");
        if (!TextUtils.isEmpty(detailed_introduction)) {
            id_et_detailed_introduction_ceddi.setText(detailed_introduction);
        }

        String contacts_image = intent.getStringExtra("contacts_image");
        if (!TextUtils.isEmpty(contacts_image)) {
            // The extra is read as a JSON array of image URL strings, and each element is added in
            // order.
            JSONArray jsonArray = JSONArray.fromObject(contacts_image);
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    showImageList.add(jsonArray.get(i).toString());
                }
            }
        }
        // 加号
        showImageList.add("add");
        mContactsEditPictureAdapter.setData(showImageList);
        mContactsEditPictureAdapter.notifyDataSetChanged();
        id_rv_contacts_image_ceddi.setAdapter(mContactsEditPictureAdapter);
    }

    public void initEvent() {
        // 点击事件：删除当前图片
        mContactsEditPictureAdapter.setOnItemClickListener((view, position) -> {
            mContactsEditPictureAdapter.removeData(position);
            showImageList.remove(position);
            LogUtils.e("LIJIE", "size-----" + showImageList.size());
        });
    }

    @OnClick(R.id.id_tv_complete_ceddi)
    public void initComplete() {
        String detailed_introduction = id_et_detailed_introduction_ceddi.getText().toString();
        // A size of 1 means only the placeholder is left, so empty text with no pictures is
        // rejected with an error toast.
        if (TextUtils.isEmpty(detailed_introduction) && showImageList.size() == 1) {
            // 字符为空  同时 不包含图片链接
            ToastUtil.showCustomToast(this, "添加介绍后保存", getResources().getColor(R.color.toast_color_error));
            return;
        }

        onBackPressed();
        // 去掉 加号
        showImageList.remove(showImageList.size() - 1);
        EventBus.getDefault().post(new ContactsEditImageRefreshEvent(detailed_introduction, showImageList));
    }

    /**
     * 图片选择框架初始化
     */
    public void initAlbum() {
        // 九张限制  减去数据原有图片
        int selectCount = 10 - showImageList.size();
        if (selectCount <= 0) {
            ToastUtil.showCustomToast(this, "最多上传9张图片", getResources().getColor(R.color.toast_color_error));
            return;
        }
        Album.image(this) // Image selection.
                .multipleChoice()
                .camera(true)// 是否显示相机，或者拍照
                .selectCount(selectCount)
                .widget(
                        Widget.newDarkBuilder(this)
                                .title("图片选择")
                                .statusBarColor(getResources().getColor(R.color.blue8EA6E7))
                                .toolBarColor(getResources().getColor(R.color.blue8EA6E7))
                                .build()
                )
                .onResult(album -> {
                    // Each picked file becomes a TaskAudio holding its local path and type 2,
                    // which the upload chain reads by index.
                    List<TaskAudio> mTaskAudioList = new ArrayList<>();
                    for (int i = 0; i < album.size(); i++) {
                        TaskAudio mTaskAudio = new TaskAudio();
                        mTaskAudio.setUrl(album.get(i).getPath());// 图片地址
                        mTaskAudio.setType(2);// 图片
                        mTaskAudioList.add(mTaskAudio);
                    }
                    // 上传图片到七牛
                    goDataUpload(mTaskAudioList);
                })
                .onCancel(result -> {
                })
                .start();
    }

    /**
     * 顺序呼叫 获取七牛token接口
     *
     * @param local_data 本地去的数据
     */
    private void goDataUpload(List<TaskAudio> local_data) {
        // An empty pick does nothing. While flag is false a batch is still running, so only a wait
        // toast is shown.
        if (local_data.size() == 0) return;
        if (flag) {
            if (id_fl_uploading_ceddi == null) {
                return;
            }
            id_fl_uploading_ceddi.setVisibility(View.VISIBLE);
            id_tv_uploading_ceddi.setText("正在上传第1个/0%");
            // speechNum is 0 here because it is reset whenever a batch ends or fails, so the chain
            // begins with the first picked file.
            String filePath = local_data.get(speechNum).getUrl(); //本地文件名
            initUpload(local_data, filePath);
            flag = false;
        } else {
            ToastUtil.showCustomToast(this, "正在上传，请稍后...", getResources().getColor(R.color.toast_color_correct));
        }
    }

    /**
     * 获取七牛token后上传文件
     *
     * @param local_data 本地去的数据
     * @param localUrl   本地文件路径
     */
    private void initUpload(List<TaskAudio> local_data, String localUrl) {
        // Every file gets a fresh token: a POST carrying the stored auth header asks the server
        // for upload credentials.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("device", "android")
                .build();
        final Request request = new Request.Builder()
                .post(formBody)
                .addHeader("Authorization", SharedPreferencesUtil.getToken(ContactsEditDataDetailedIntroductionActivity.this, true))
                .url(RequestPath.SERVER_PATH + "/v1/ucentor/uploads/upload-type/2")
                .build();
        // The blocking execute() call runs on a plain background thread, off the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    String result = Objects.requireNonNull(response.body()).string();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    token = data.getString("token");
                    LogUtils.e("--  获取七牛token---");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The key combines a second-resolution timestamp, the batch index and the user
                    // id; for example, the third file gets index 2, so files in one batch get
                    // distinct keys.
                    key = "android_contacts_" + sdf.format(new Date()) + "_" + speechNum + SharedPreferencesUtil.getUserId(ContactsEditDataDetailedIntroductionActivity.this);

                    // The upload is started from this background thread, not the UI thread.
                    initUploadManager(local_data, localUrl, key, token);

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> uploadFailed());
                }
            }
        }.start();
    }


    /**
     * 上传失败：允许重新上传，隐藏上传中并提示
     */
    private void uploadFailed() {
        // Resetting both fields lets the user start a new batch from the first file.
        speechNum = 0;
        flag = true;
        if (id_fl_uploading_ceddi != null) {
            id_fl_uploading_ceddi.setVisibility(View.GONE);
            ToastUtil.showCustomToast(ContactsEditDataDetailedIntroductionActivity.this, "上传失败请重新上传", getResources().getColor(R.color.toast_color_error));
        }
    }

    /**
     * 上传文件到七牛
     *
     * @param local_data 本地去的数据
     * @param filePath   文件路径
     * @param key        上传到七牛的名称
     * @param token      上传凭证
     */
    private void initUploadManager(List<TaskAudio> local_data, String filePath, String key, String token) {
        LogUtils.e("--  filePath---" + filePath);
        QiniuUploadManager.QiniuUploadFile mQiniuUploadFile = new QiniuUploadManager.QiniuUploadFile(filePath, key, null, token);
        QiniuUploadManager mQiniuUploadManager = new QiniuUploadManager(this);
        mQiniuUploadManager.upload(mQiniuUploadFile, new QiniuUploadManager.OnUploadListener() {
            @Override
            public void onStartUpload() {
            }

            @Override
            public void onUploadProgress(String filePath, double percent) {
                // percent is a fraction, so 0.456 becomes 45 after truncation, and the label shows
                // the file number counting from 1.
                double i = percent * 100;//百分比取整数
                int value = (int) i;
                runOnUiThread(() -> {
                    if (id_tv_uploading_ceddi != null) {
                        int speechNumber = speechNum + 1;
                        id_tv_uploading_ceddi.setText("正在上传第" + speechNumber + "个/" + value + "%");
                    }
                });
            }

            @Override
            public void onUploadFailed(String filePath, String error) {
                runOnUiThread(() -> uploadFailed());
            }

            @Override
            public void onUploadCompleted() {
                runOnUiThread(() -> {
                    // If the views have already been unbound, the result is dropped.
                    if (id_rv_contacts_image_ceddi == null) return;

                    String mUrl = "http://image.cdn.example/" + key;
                    // Inserting at index 0 keeps the placeholder last, so the newest upload
                    // appears first.
                    showImageList.add(0, mUrl);
                    mContactsEditPictureAdapter.setData(showImageList);
                    mContactsEditPictureAdapter.notifyDataSetChanged();
                    id_rv_contacts_image_ceddi.setAdapter(mContactsEditPictureAdapter);

                    speechNum++;
                    if (speechNum < local_data.size()) {
                        // The next file starts after 300 ms. This Handler is created inside
                        // runOnUiThread, so it posts back to the main thread.
                        new Handler().postDelayed(() -> initUpload(local_data, local_data.get(speechNum).getUrl()), 300);
                    } else {
                        // After the last file, the batch state is reset and the progress overlay
                        // is hidden.
                        speechNum = 0;
                        flag = true;
                        id_fl_uploading_ceddi.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onUploadBlockComplete(String blockNumber) {
            }

            @Override
            public void onUploadCancel() {
            }
        });
    }

}
