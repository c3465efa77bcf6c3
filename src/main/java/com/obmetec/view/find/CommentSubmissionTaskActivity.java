/*
 * Collects a homework submission of text, up to nine images and voice clips of up to 60 seconds
 * each, then posts it with the task_id extra. Images come from the album picker, and clips are
 * recorded by MediaRecorder into the cache directory. Both kinds go through goDataUpload, which
 * handles a list one file at a time: it requests an upload token, uploads the file, appends the
 * resulting remote URL to mImages or mAudios, then moves on to the next index. isUploading blocks
 * a second batch, or a submission, while one is running. initSubmission sends only the remote URLs
 * gathered in those lists, serialized as JSON arrays.
 */
package com.obmetec.view.find;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.QiniuUploadManager;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.NoScrollListview;
import com.obmetec.view.find.bean.TaskAudio;
import com.obmetec.view.personal.adapter.ContactsEditPictureAdapter;
import com.yanzhenjie.album.Album;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交作业：文字、图片（最多 9 张）和录音（最长 60 秒），图片与录音先上传七牛再随作业提交。extra task_id
 */
public class CommentSubmissionTaskActivity extends BaseActivity {
    /**
     * The nine-image cap counts images already uploaded, so a later pick can add only the
     * remainder.
     */
    private static final int MAX_IMAGES = 9, MAX_SECONDS = 60;
    EditText id_et_task_context_st;
    NoScrollListview id_nlv_audio_local_st;
    FrameLayout id_fl_task_voice_st;
    ImageView id_iv_recording_voice_st;
    FrameLayout id_fl_stop_voice_st;
    TextView id_tv_recording_progress;
    ImageView id_iv_cancel_st;
    View id_view_voice_st;
    FrameLayout id_fl_speech_st;
    FrameLayout id_fl_progress_speech_st;
    TextView id_tv_speech_time_st;
    RecyclerView id_rv_task_video_image_st;
    TextView id_tv_submission_task;
    FrameLayout id_fl_uploading_st;
    TextView id_tv_uploading_st;
    ImageView iv_wave_1;
    ImageView iv_wave_2;

    /**
     * mImages holds remote URLs after upload, never local paths. The image adapter renders this
     * same list object, so every change must be followed by notifyDataSetChanged.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * mAudios and mAudioNames are parallel lists: index i of each describes the same clip, and a
     * tap on a row removes it from both.
     */
    private final List<TaskAudio> mAudios = new ArrayList<>();
    private final List<String> mAudioNames = new ArrayList<>();
    private ContactsEditPictureAdapter mImageAdapter;
    private ArrayAdapter<String> mAudioAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    /**
     * Whole seconds recorded so far; only mTick advances it.
     */
    private int mSeconds;
    private boolean isUploading;
    /**
     * Runs once a second on the main looper while recording. It increments the counter, shows it,
     * alternates the two wave images, and at 60 seconds stops the recording instead of
     * rescheduling. For example, second 1 shows wave 2, second 2 shows wave 1, and second 60 calls
     * initStopVoice.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSeconds++;
            id_tv_speech_time_st.setText(mSeconds + "″");
            iv_wave_1.setVisibility(mSeconds % 2 == 0 ? View.VISIBLE : View.INVISIBLE);
            iv_wave_2.setVisibility(mSeconds % 2 == 1 ? View.VISIBLE : View.INVISIBLE);
            if (mSeconds >= MAX_SECONDS) initStopVoice();
            else mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_submission_task;
    }

    @Override
    public void initView() {
        mImageAdapter = new ContactsEditPictureAdapter(this);
        mImageAdapter.setData(mImages);
        mImageAdapter.setOnItemClickListener((view, position) -> {
            // Tapping an image removes only its entry from the list that will be submitted.
            mImages.remove(position);
            mImageAdapter.notifyDataSetChanged();
        });
        id_rv_task_video_image_st.setLayoutManager(new GridLayoutManager(this, 3));
        id_rv_task_video_image_st.setAdapter(mImageAdapter);
        mAudioAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mAudioNames);
        id_nlv_audio_local_st.setAdapter(mAudioAdapter);
        id_nlv_audio_local_st.setOnItemClickListener((parent, view, position, id) -> {
            mAudios.remove(position);
            mAudioNames.remove(position);
            mAudioAdapter.notifyDataSetChanged();
        });
    }

    public void initBack() {
        onBackPressed();
    }

    /** 选图片 */
    public void initImage() {
        // For example, with 7 images already uploaded the picker allows 2 more; with 9 it shows
        // the limit toast instead.
        int count = MAX_IMAGES - mImages.size();
        if (count <= 0) {
            toast("最多上传9张图片", false);
            return;
        }
        Album.image(this).multipleChoice().camera(true).selectCount(count).onResult(album -> {
            List<TaskAudio> files = new ArrayList<>();
            for (int i = 0; i < album.size(); i++) {
                TaskAudio file = new TaskAudio();
                file.setUrl(album.get(i).getPath());
                // Type 2 marks an image and type 1 a voice clip; onUploadCompleted uses this to
                // pick the target list.
                file.setType(2);
                files.add(file);
            }
            // All picked paths are uploaded as one batch, starting at index 0.
            goDataUpload(files, 0);
        }).onCancel(result -> {
        }).start();
    }

    /** 打开录音面板 */
    public void initVoice() {
        id_fl_task_voice_st.setVisibility(View.VISIBLE);
        showRecording(false);
    }

    private void showRecording(boolean recording) {
        id_iv_recording_voice_st.setVisibility(recording ? View.GONE : View.VISIBLE);
        id_fl_stop_voice_st.setVisibility(recording ? View.VISIBLE : View.GONE);
        id_fl_progress_speech_st.setVisibility(recording ? View.VISIBLE : View.GONE);
        id_fl_speech_st.setVisibility(recording ? View.VISIBLE : View.GONE);
        id_tv_recording_progress.setText(recording ? "录音中，点击结束" : "点击开始录音");
    }

    public void initRecordingVoice() {
        // Without the permission, this call only requests it and returns; recording does not start
        // in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // The timestamp in the name gives each clip its own file, so a new recording never
        // overwrites an earlier one.
        mVoiceFile = new File(getCacheDir(), "task_voice_" + System.currentTimeMillis() + ".m4a");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("--  录音失败---" + e);
            releaseRecorder();
            toast("录音失败", false);
            return;
        }
        // The counter resets only after start succeeds, and the first tick fires one second later.
        mSeconds = 0;
        id_tv_speech_time_st.setText("0″");
        showRecording(true);
        mHandler.postDelayed(mTick, 1000);
    }

    /** 结束录音并上传 */
    public void initStopVoice() {
        // This guard makes a second call harmless, for example when mTick reaches 60 and the user
        // also taps stop.
        if (mRecorder == null) return;
        boolean stopped = releaseRecorder();
        id_fl_task_voice_st.setVisibility(View.GONE);
        // A failed stop, reported as false, and a count below 1 both give the too-short toast, and
        // nothing is uploaded.
        if (!stopped || mSeconds < 1) {
            toast("录音时间太短", false);
            return;
        }
        TaskAudio audio = new TaskAudio();
        audio.setUrl(mVoiceFile.getAbsolutePath());
        audio.setTime(String.valueOf(mSeconds));
        audio.setType(1);
        List<TaskAudio> files = new ArrayList<>();
        files.add(audio);
        goDataUpload(files, 0);
    }

    /** 取消录音 */
    public void initCancel() {
        releaseRecorder();
        id_fl_task_voice_st.setVisibility(View.GONE);
    }

    private boolean releaseRecorder() {
        // The tick is removed first, so no callback can run against a released recorder. This
        // happens even when mRecorder is null, so cancelling always stops the timer.
        mHandler.removeCallbacks(mTick);
        if (mRecorder == null) return false;
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        // release runs whether or not stop succeeded. Setting the field to null marks the recorder
        // as gone for the guards here and in initStopVoice.
        mRecorder.release();
        mRecorder = null;
        return stopped;
    }

    /** 依次上传：每个文件先取七牛 token */
    private void goDataUpload(List<TaskAudio> files, int index) {
        // Only a new batch, at index 0, is refused while busy; higher indexes are the running
        // batch continuing and pass through.
        if (index == 0 && isUploading) {
            toast("正在上传，请稍后...", true);
            return;
        }
        // Past the last index the batch is done: the flag is cleared and the overlay hidden. An
        // empty list ends here at once.
        if (index >= files.size()) {
            isUploading = false;
            id_fl_uploading_st.setVisibility(View.GONE);
            return;
        }
        isUploading = true;
        id_fl_uploading_st.setVisibility(View.VISIBLE);
        // The counter is shown 1-based, so index 0 reads 第1个/0%.
        id_tv_uploading_st.setText("正在上传第" + (index + 1) + "个/0%");
        Map<String, Object> params = new HashMap<>();
        params.put("device", "android");
        FindHttp.post(this, RequestPath.SERVER_PATH, "/v1/ucentor/uploads/upload-type/2", params, json -> {
            JSONObject data = json.getJSONObject("data");
            // The key combines the time, the index and the user id, so files in one batch still
            // differ even if they are uploaded within the same millisecond.
            String key = "android_task_" + System.currentTimeMillis() + "_" + index + SharedPreferencesUtil.getUserId(this);
            // The remote URL is the returned domain followed by the key; when there is no domain,
            // SERVER_PATH plus "/" is used instead.
            String url = data.optString("domain", RequestPath.SERVER_PATH + "/") + key;
            upload(files, index, key, url, data.getString("token"));
        }, () -> uploadFailed());
    }

    private void upload(List<TaskAudio> files, int index, String key, String url, String token) {
        TaskAudio file = files.get(index);
        new QiniuUploadManager(this).upload(new QiniuUploadManager.QiniuUploadFile(file.getUrl(), key, null, token), new QiniuUploadManager.OnUploadListener() {
            @Override
            public void onStartUpload() {
            }

            @Override
            public void onUploadProgress(String key, double percent) {
                // percent is a fraction, so 0.42 shows 42%. The text change is posted to the UI
                // thread.
                runOnUiThread(() -> id_tv_uploading_st.setText("正在上传第" + (index + 1) + "个/" + (int) (percent * 100) + "%"));
            }

            @Override
            public void onUploadBlockComplete(String key) {
            }

            @Override
            public void onUploadFailed(String key, String error) {
                runOnUiThread(() -> uploadFailed());
            }

            @Override
            public void onUploadCompleted() {
                runOnUiThread(() -> {
                    // A voice clip is stored with its duration and the remote URL; an image adds
                    // only the URL.
                    if (file.getType() == 1) {
                        TaskAudio audio = new TaskAudio();
                        audio.setUrl(url);
                        audio.setTime(file.getTime());
                        audio.setType(1);
                        mAudios.add(audio);
                        mAudioNames.add("语音 " + file.getTime() + "″（点击删除）");
                        mAudioAdapter.notifyDataSetChanged();
                    } else {
                        mImages.add(url);
                        mImageAdapter.notifyDataSetChanged();
                    }
                    // Only a completed upload moves on to the next file, so a failure or cancel
                    // stops the rest of the batch.
                    goDataUpload(files, index + 1);
                });
            }

            @Override
            public void onUploadCancel() {
                runOnUiThread(() -> uploadFailed());
            }
        });
    }

    /**
     * Clears the busy flag so a new batch or a submission can start; files that uploaded earlier
     * stay in the lists.
     */
    private void uploadFailed() {
        isUploading = false;
        id_fl_uploading_st.setVisibility(View.GONE);
        toast("上传失败请重新上传", false);
    }

    /** 提交作业 */
    public void initSubmission() {
        String content = id_et_task_context_st.getText().toString().trim();
        if (isUploading) {
            toast("正在上传，请稍后...", true);
            return;
        }
        // Any one of text, an image or a clip is enough; when all three are empty the content
        // toast is shown.
        if (TextUtils.isEmpty(content) && mImages.isEmpty() && mAudios.isEmpty()) {
            toast("请填写作业内容", false);
            return;
        }
        // Each clip becomes an object with url and time. A put failure is printed, and the clips
        // after it are not added.
        JSONArray audio = new JSONArray();
        try {
            for (TaskAudio a : mAudios) audio.put(new JSONObject().put("url", a.getUrl()).put("time", a.getTime()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", getIntent().getStringExtra("task_id"));
        params.put("content", content);
        // image and audio are sent as JSON text inside string parameters.
        params.put("image", new JSONArray(mImages).toString());
        params.put("audio", audio.toString());
        // The button is disabled during the request to block double submission; both the success
        // and the failure callbacks re-enable it.
        id_tv_submission_task.setEnabled(false);
        FindHttp.post(this, RequestPath.SERVER_PATH, "/v1/ucentor/task-submits", params, json -> {
            id_tv_submission_task.setEnabled(true);
            // Success closes the page. Otherwise the server message is shown, and an empty message
            // shows nothing because toast skips empty text.
            if (json.optInt("code") == 200) {
                toast("提交成功", true);
                finish();
            } else {
                toast(json.optString("message"), false);
            }
        }, () -> id_tv_submission_task.setEnabled(true));
    }

    private void toast(String text, boolean correct) {
        if (TextUtils.isEmpty(text)) return;
        ToastUtil.showCustomToast(this, text, getResources().getColor(correct ? R.color.toast_color_correct : R.color.toast_color_error));
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and frees the recorder if the screen closes during a recording.
        releaseRecorder();
        super.onDestroy();
    }
}
