/*
 * Shows one user's submissions to one task as a paged list, with each submission's comments listed
 * under it. initTaskRecord fetches a page and turns each item into a Record holding the raw JSON
 * and a mutable list of parsed comments. RecordAdapter binds a row and hands that comment list,
 * with the row's index, to TaskJobRecordCommentAdapter. That adapter calls back into the public
 * methods here to expand a comment, preview images, play audio, reply or delete. Replies and
 * deletes change the Record's comment list in place and rebind only that row. page, isRefresh and
 * countPage are inherited from RefreshListActivity, and one MediaPlayer is shared by every audio
 * clip on screen.
 */
package com.obmetec.view.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.ActionSheetDialog;
import com.obmetec.util.view.MyListView;
import com.obmetec.util.view.multipicture.ImagePreviewActivity1;
import com.obmetec.util.view.multipicture.base.NineGrid;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.util.view.soundrecording.TimeUtils;
import com.obmetec.view.find.bean.TaskAudio;
import com.obmetec.view.find.bean.TaskCommentNew;
import com.obmetec.view.personal.adapter.TaskJobRecordCommentAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业记录: one user's (uid) submissions to one task (task_id), each with its comments. The comment rows
 * (TaskJobRecordCommentAdapter) call back here to expand, show images, play audio, reply and delete.
 */
public class MyTaskJobRecordActivity extends RefreshListActivity {

    private RefreshRecyclerView id_rrv_task_record;
    private View id_utils_blank_page;
    private RecordAdapter mAdapter;
    /**
     * Both come from the launching Intent's extras and are put into the request paths as they are;
     * a missing extra becomes the text "null" there.
     */
    private String uid, task_id;
    private final int limit = 10;
    /**
     * At most one player exists at a time; stopAudio releases it before another clip starts and
     * when the activity is destroyed.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Icon of the clip currently loaded; its selected state marks it as playing.
     */
    private ImageView playingView;
    /**
     * URL of the loaded clip. It stays set after playback completes, so tapping the same clip
     * again takes the resume path rather than creating a new player.
     */
    private String playingUrl;

    /**
     * One submission: its JSON and its parsed comments.
     */
    static class Record {
        JSONObject json;
        /**
         * Kept separate from json so replies and deletes can edit the list directly and rebind the
         * row without refetching.
         */
        List<TaskCommentNew> comments = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_task_job_record;
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        task_id = getIntent().getStringExtra("task_id");
        findViewById(R.id.ib_back_mtj).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_task_record = findViewById(R.id.id_rrv_task_record);
        mAdapter = new RecordAdapter(this);
        id_rrv_task_record.setAdapter(mAdapter);
        id_rrv_task_record.setLayoutManager(new LinearLayoutManager(this));
        // initTaskRecord is passed to the inherited paging helper as the loader for this list.
        paging(id_rrv_task_record, this::initTaskRecord);
    }

    /**
     * Every request here shares this builder setup: SERVER_PATH base, the app header, and no
     * caching or logging. The map is passed both to the builder and to each call.
     */
    private Novate novate(Map<String, Object> params) {
        return new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
    }

    private void initTaskRecord() {
        // Offline: only the spinner is cleared. page is not rolled back here.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_task_record.dismissSwipeRefresh();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        novate(map).get("/v1/ucentor/task-submits/" + task_id + "?uid=" + uid + "&page=" + page + "&limit=" + limit, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  作业记录---onError" + e);
                id_rrv_task_record.dismissSwipeRefresh();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  作业记录---onNext" + result);
                    // Expects {"data":{"pageCount":n,"item":[...]}}, each item carrying an
                    // optional "comments" array. A parse error anywhere drops the whole page, and
                    // the catch only prints it.
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    countPage = data.getInt("pageCount");
                    JSONArray item = data.optJSONArray("item");
                    List<Record> list = new ArrayList<>();
                    for (int i = 0; item != null && i < item.length(); i++) {
                        Record record = new Record();
                        record.json = item.getJSONObject(i);
                        JSONArray comments = record.json.optJSONArray("comments");
                        for (int j = 0; comments != null && j < comments.length(); j++) {
                            record.comments.add(parseComment(comments.getJSONObject(j)));
                        }
                        list.add(record);
                    }
                    // A reload replaces the rows; a load-more appends them.
                    if (isRefresh) {
                        mAdapter.clear();
                        id_rrv_task_record.dismissSwipeRefresh();
                    }
                    mAdapter.addAll(list);
                    id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    // For example, pageCount 2 with page 2 shows the no-more footer after the
                    // second page.
                    if (countPage <= page) id_rrv_task_record.showNoMore();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * id, task_submit_id, from_uid and from_nickname are required and throw when missing. The
     * admin flags and to_uid default to "0", and the other text fields default to "".
     */
    private static TaskCommentNew parseComment(JSONObject object) throws JSONException {
        TaskCommentNew comment = new TaskCommentNew();
        comment.setId(object.getString("id"));
        comment.setTask_submit_id(object.getString("task_submit_id"));
        comment.setFrom_uid(object.getString("from_uid"));
        comment.setFrom_nickname(object.getString("from_nickname"));
        comment.setFrom_task_admin(object.optString("from_task_admin", "0"));
        comment.setTo_uid(object.optString("to_uid", "0"));
        comment.setTo_nickname(object.optString("to_nickname"));
        comment.setTo_task_admin(object.optString("to_task_admin", "0"));
        comment.setContent(object.optString("content"));
        JSONArray image = object.optJSONArray("image");
        // Images are kept as the JSON array's text, or "" when absent, for the comment adapter to
        // parse.
        comment.setImage(image == null ? "" : image.toString());
        comment.setAudioList(parseAudio(object.optJSONArray("audio")));
        return comment;
    }

    /**
     * A null array gives an empty list. url is required, time defaults to "0", and every clip is
     * marked type 1.
     */
    private static List<TaskAudio> parseAudio(JSONArray array) throws JSONException {
        List<TaskAudio> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            TaskAudio audio = new TaskAudio();
            audio.setUrl(array.getJSONObject(i).getString("url"));
            audio.setTime(array.getJSONObject(i).optString("time", "0"));
            audio.setType(1);
            list.add(audio);
        }
        return list;
    }

    /**
     * 1 expands comment position of submission pos, 0 folds it.
     */
    public void initOpenComment(int open, int pos, int position) {
        // pos is the submission's index in the adapter and position the comment's index in its
        // list; an out-of-range pair throws IndexOutOfBoundsException.
        mAdapter.getData().get(pos).comments.get(position).setOpen_and_close(open);
        // Rebinding the submission row gives its comment list a new adapter over the changed data.
        mAdapter.notifyItemChanged(pos);
    }

    public void initIntentImg(List<NineGrid> list) {
        Intent intent = new Intent(this, ImagePreviewActivity1.class);
        Bundle bundle = new Bundle();
        // The NineGrid list is passed as a Serializable inside a nested bundle, and preview always
        // opens on the first image.
        bundle.putSerializable("imageList", (Serializable) list);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("start_item_position", 0);
        intent.putExtra("start_item_image_position", 0);
        startActivity(intent);
    }

    /**
     * type 1 plays url from the start; 0 (the clip tapped last) pauses or resumes it.
     */
    public void onDynamicAudio(String url, ImageView imageView, int type) {
        // The toggle applies only when a player exists and url is the loaded clip. After
        // completion, start() plays again from the beginning.
        if (type == 0 && mediaPlayer != null && url.equals(playingUrl)) {
            if (mediaPlayer.isPlaying()) mediaPlayer.pause();
            else mediaPlayer.start();
            imageView.setSelected(mediaPlayer.isPlaying());
            return;
        }
        // Any other case releases the previous player and unselects its icon before the new clip
        // loads.
        stopAudio();
        playingView = imageView;
        playingUrl = url;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; playback and the selected icon start in this listener
            // once the source is ready.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                imageView.setSelected(true);
            });
            mediaPlayer.setOnCompletionListener(mp -> imageView.setSelected(false));
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("--  播放语音---" + e);
            // On a bad source the new icon is unselected and the player released, so the next tap
            // starts afresh.
            stopAudio();
        }
    }

    private void stopAudio() {
        if (playingView != null) playingView.setSelected(false);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clearing playingUrl sends the next tap on any clip down the new-player path.
        playingUrl = null;
    }

    /**
     * The user's own comment: confirm, then delete it.
     */
    public void initTaskCommentDel(String id, int pos, int position, int type) {
        // A single red "删除" sheet item; the request is only sent when it is tapped.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, 16, which -> {
                    Map<String, Object> map = new HashMap<>();
                    novate(map).delete("/v1/ucentor/task-comments/" + id, map, new BaseSubscriber<ResponseBody>(this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("--  删除评论---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                                // Only code 200 counts as success: the comment is removed locally
                                // and the row rebound. Any other code shows the server's message
                                // as an error toast.
                                if (jsonObject.optInt("code") == 200) {
                                    // pos and position were captured when the sheet opened; if the
                                    // lists have changed since then, the wrong comment or an index
                                    // error can result.
                                    mAdapter.getData().get(pos).comments.remove(position);
                                    mAdapter.notifyItemChanged(pos);
                                } else {
                                    ToastUtil.showCustomToast(MyTaskJobRecordActivity.this, jsonObject.optString("message"), getResources().getColor(R.color.toast_color_error));
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }).show();
    }

    /**
     * Reply to comment from_id (by from_nickname) under submission task_submit_id.
     */
    public void initTaskComment(String task_submit_id, String from_id, String from_nickname, String from_task_admin, int pos, int position) {
        // A bare EditText is the whole dialog body, hinted with the name being replied to.
        EditText editText = new EditText(this);
        editText.setHint("回复 " + from_nickname);
        new AlertDialog.Builder(this)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> {
                    String content = editText.getText().toString().trim();
                    // Blank or whitespace-only input sends nothing; the dialog still closes, as an
                    // AlertDialog button does.
                    if (TextUtils.isEmpty(content)) return;
                    Map<String, Object> map = new HashMap<>();
                    map.put("task_submit_id", task_submit_id);
                    // pid is the id of the comment being answered.
                    map.put("pid", from_id);
                    map.put("content", content);
                    novate(map).post("/v1/ucentor/task-comments", map, new BaseSubscriber<ResponseBody>(this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("--  回复评论---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                                if (jsonObject.optInt("code") == 200) {
                                    // The created comment from the response's data is inserted
                                    // just after the one replied to, e.g. replying to comment 2
                                    // puts the reply at index 3.
                                    mAdapter.getData().get(pos).comments.add(position + 1, parseComment(jsonObject.getJSONObject("data")));
                                    mAdapter.notifyItemChanged(pos);
                                } else {
                                    ToastUtil.showCustomToast(MyTaskJobRecordActivity.this, jsonObject.optString("message"), getResources().getColor(R.color.toast_color_error));
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Releases the player so audio stops when the screen goes away.
        stopAudio();
        super.onDestroy();
    }

    /**
     * A submission: day and time, text, images, audio, then its comments.
     */
    class RecordAdapter extends RecyclerAdapter<Record> {

        RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<Record> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            // Each row is built from record.json with optString, so missing text fields show as
            // empty.
            return new BaseViewHolder<Record>(parent, R.layout.item_task_job_record) {
                @Override
                public void setData(Record record) {
                    super.setData(record);
                    JSONObject json = record.json;
                    // Record does not override equals, so indexOf finds this exact object; that
                    // index is what the comment callbacks later use as pos.
                    int pos = getData().indexOf(record);
                    ((TextView) findViewById(R.id.id_tv_time_tjr)).setText(json.optString("created_at"));
                    ((TextView) findViewById(R.id.id_tv_content_tjr)).setText(json.optString("content"));
                    List<NineGrid> images = new ArrayList<>();
                    JSONArray array = json.optJSONArray("images");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        NineGrid grid = new NineGrid();
                        // Image entries are plain URL strings, wrapped as NineGrid type 0.
                        grid.setImage(array.optString(i));
                        grid.setType(0);
                        images.add(grid);
                    }
                    TextView picture = findViewById(R.id.id_tv_view_picture_tjr);
                    // The view-pictures link is hidden when the submission has no images.
                    picture.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
                    picture.setOnClickListener(v -> initIntentImg(images));
                    View audioBox = findViewById(R.id.id_ll_audio_tjr);
                    List<TaskAudio> audios = new ArrayList<>();
                    // audios stays an empty list if parsing fails, which hides the audio box.
                    try {
                        audios = parseAudio(json.optJSONArray("audio"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    audioBox.setVisibility(audios.isEmpty() ? View.GONE : View.VISIBLE);
                    if (!audios.isEmpty()) {
                        // Only the first clip is shown, and its time is parsed as a number of
                        // seconds for display.
                        TaskAudio audio = audios.get(0);
                        ((TextView) findViewById(R.id.id_tv_audio_time_tjr)).setText(TimeUtils.long2StringYinhao1(Long.parseLong(audio.getTime())));
                        ImageView icon = findViewById(R.id.id_iv_audio_tjr);
                        // The click passes type 0 when this clip is the loaded one (pause or
                        // resume) and type 1 otherwise (fresh start).
                        audioBox.setOnClickListener(v -> onDynamicAudio(audio.getUrl(), icon, audio.getUrl().equals(playingUrl) ? 0 : 1));
                    }
                    MyListView comments = findViewById(R.id.id_lv_comments_tjr);
                    // A fresh comment adapter is set on every bind, so changes to record.comments
                    // show after notifyItemChanged.
                    comments.setAdapter(new TaskJobRecordCommentAdapter(pos, task_id, record.comments, MyTaskJobRecordActivity.this, 0));
                }
            };
        }
    }
}
