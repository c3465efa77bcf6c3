/*
 * Controls background music that the host mixes into an RTC live stream. builder inflates the
 * panel and wires clicks, the volume bar and pull-to-refresh. show places the window for the
 * orientation and asks LiveActivity for the recommended list, which is handed back through
 * setRecommendMusicData or setRecommendMusicNoData. Choosing, pausing, resuming and skipping drive
 * RtcEngine audio mixing, write the URL, title and status to SharedPreferences, and pass the
 * change on through sendAnchorPeerMessage. The init*More methods only repaint the panel and leave
 * the engine and storage alone. Downloads go through FileDownloader and mark the matching
 * recommended song as local; builder must be called before any other method.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.music.FileMusicUtils;
import com.obmetec.util.music.LiveLocalMusicAdapter;
import com.obmetec.util.music.LiveRecommendMusicAdapter;
import com.obmetec.util.music.Song;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.RtcEngine;

/**
 * 主播端背景音乐：推荐曲库（由直播页拉取后回填）下载后混音播放，暂停/恢复/下一首/音量，
 * 已下载管理可删除。状态存入 SharedPreferences，并以点对点消息同步给助理（10 音量 11 播放 12 停止 13 恢复
 * 18 下载成功 19 下载失败）。
 */
public class LiveAudioMixingDialog implements View.OnClickListener {

    /**
     * Set from outside and read only by initAudioDownloadMore, so both must be assigned before
     * that call.
     */
    public String assistantDownloadMusicUrl;
    public String assistantDownloadMusicName;

    private final Activity mContext;
    private final RtcEngine mRtcEngine;
    private Dialog dialog;
    /**
     * Null until the first setRecommendMusicData; positions used by the adapter, playMusic and
     * nextMusic all index into this list.
     */
    private List<Song> mRecommendMusicData;
    private LiveRecommendMusicAdapter mRecommendMusicAdapter;
    /**
     * Title of the current or last chosen track; songs are matched to it by name, and when it is
     * empty the play button does nothing.
     */
    private String mAudioTitle;

    private RecyclerView id_rrv_recommend_music_amm;
    private RecyclerView id_rv_local_music_amm;
    private View id_view_recommend_music_blank_page_amm;
    private SwipeRefreshLayout id_srl_refresh_amm;
    private View id_fl_audio_seek_amm;
    private SeekBar id_sb_audio_seek_amm;
    private RelativeLayout id_rl_music_info_amm;
    private TextView id_tv_playing_title_amm;
    private ImageView id_iv_music_play_amm;
    private ImageView id_iv_music_pause_amm;
    private LinearLayout id_ll_mixing_more_amm;

    public LiveAudioMixingDialog(Activity context, RtcEngine rtcEngine) {
        this.mContext = context;
        this.mRtcEngine = rtcEngine;
    }

    public LiveAudioMixingDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_audio_mixing_more_dialog, null);
        id_ll_mixing_more_amm = view.findViewById(R.id.id_ll_mixing_more_amm);
        ImageButton idIbCloseAmm = view.findViewById(R.id.id_ib_close_amm);
        RadioButton idRbRecommendMusicAmm = view.findViewById(R.id.id_rb_recommend_music_amm);
        RadioButton idRbDownloadManagementAmm = view.findViewById(R.id.id_rb_download_management_amm);
        id_rrv_recommend_music_amm = view.findViewById(R.id.id_rrv_recommend_music_amm);
        id_rv_local_music_amm = view.findViewById(R.id.id_rv_local_music_amm);
        id_view_recommend_music_blank_page_amm = view.findViewById(R.id.id_view_recommend_music_blank_page_amm);
        id_srl_refresh_amm = view.findViewById(R.id.id_srl_refresh_amm);
        View idViewMusicControlMoreAmm = view.findViewById(R.id.id_view_music_control_more_amm);
        id_fl_audio_seek_amm = view.findViewById(R.id.id_fl_audio_seek_amm);
        id_sb_audio_seek_amm = view.findViewById(R.id.id_sb_audio_seek_amm);
        id_rl_music_info_amm = view.findViewById(R.id.id_rl_music_info_amm);
        id_tv_playing_title_amm = view.findViewById(R.id.id_tv_playing_title_amm);
        id_iv_music_play_amm = view.findViewById(R.id.id_iv_music_play_amm);
        id_iv_music_pause_amm = view.findViewById(R.id.id_iv_music_pause_amm);
        ImageView idIvMusicNextAmm = view.findViewById(R.id.id_iv_music_next_amm);
        ImageView idIvAudioMixingVolumeAmm = view.findViewById(R.id.id_iv_audio_mixing_volume_amm);

        id_rrv_recommend_music_amm.setLayoutManager(new LinearLayoutManager(mContext));
        id_rv_local_music_amm.setLayoutManager(new LinearLayoutManager(mContext));
        id_iv_music_play_amm.setOnClickListener(this);
        id_iv_music_pause_amm.setOnClickListener(this);
        idIvMusicNextAmm.setOnClickListener(this);
        idViewMusicControlMoreAmm.setOnClickListener(this);
        idRbRecommendMusicAmm.setOnClickListener(this);
        idRbDownloadManagementAmm.setOnClickListener(this);
        idIvAudioMixingVolumeAmm.setOnClickListener(this);
        id_rl_music_info_amm.setOnClickListener(this);
        idIbCloseAmm.setOnClickListener(this);

        id_srl_refresh_amm.setColorSchemeResources(R.color.redF99494, R.color.redF99494, R.color.redF99494);
        id_srl_refresh_amm.setOnRefreshListener(this::initRecommendMusicData);
        // The bar starts at the engine's playout volume. Only releasing the thumb applies a value,
        // which is also sent as type 10 in plain text; releasing at 60 calls
        // adjustAudioMixingVolume(60) and sends "60".
        id_sb_audio_seek_amm.setProgress(mRtcEngine.getAudioMixingPlayoutVolume());
        id_sb_audio_seek_amm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mRtcEngine.adjustAudioMixingVolume(seekBar.getProgress());
                sendAnchorPeerMessage(10, seekBar.getProgress() + "");
            }
        });
        // The saved title decides whether the now-playing bar is visible when the panel is first
        // built.
        mAudioTitle = SharedPreferencesUtil.getLiveAudioTitle(mContext);
        isShowTopMusicMore(!TextUtils.isEmpty(mAudioTitle));

        dialog = new Dialog(mContext, R.style.LiveDialogStyle1);
        dialog.setContentView(view);
        // Not cancelable by default; setCancelable and setCanceledOnTouchOutside can change this
        // after builder.
        dialog.setCancelable(false);
        return this;
    }

    /**
     * 每次打开都按当前方向摆放并重新拉取推荐曲库。
     */
    public void show(int liveOrientation) {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // For orientation 2 the window becomes a square whose side is the display height,
            // anchored bottom-right with navigation hidden; on a 2340 by 1080 display that is 1080
            // by 1080.
            if (liveOrientation == 2) {
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                p.width = d.getHeight();
                p.height = d.getHeight();
                p.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                id_ll_mixing_more_amm.setBackgroundResource(R.color.white);
            } else {
                // Any other orientation uses the full display width, keeps the existing height and
                // sits at the bottom.
                p.width = d.getWidth();
                p.gravity = Gravity.BOTTOM;
                id_ll_mixing_more_amm.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);
            }
            dialogWindow.setAttributes(p);
        }
        dialog.show();
        // The spinner is turned on before the fetch; only setRecommendMusicData or
        // setRecommendMusicNoData turn it off again.
        id_srl_refresh_amm.setRefreshing(true);
        initRecommendMusicData();
    }

    private void initRecommendMusicData() {
        // Only LiveActivity is asked for the list; under any other activity nothing is requested.
        if (mContext instanceof LiveActivity) ((LiveActivity) mContext).initRecommendMusicData();
    }

    /**
     * A new adapter is built on every delivery, so the highlight is restored here when the saved
     * title is in the list and the saved status is not "stop".
     */
    public void setRecommendMusicData(List<Song> list) {
        mRecommendMusicData = list;
        id_srl_refresh_amm.setRefreshing(false);
        id_view_recommend_music_blank_page_amm.setVisibility(View.GONE);
        mRecommendMusicAdapter = new LiveRecommendMusicAdapter(mContext, this, mRecommendMusicData);
        int pos = getMusicPos(mAudioTitle);
        if (pos != -1 && !"stop".equals(SharedPreferencesUtil.getLiveAudioStatus(mContext))) {
            mRecommendMusicAdapter.selectedPosition = pos;
            mRecommendMusicAdapter.flag = true;
        }
        // A tap on a recommended song plays that row.
        mRecommendMusicAdapter.setOnItemClickListener((view, position) -> playMusic(position));
        id_rrv_recommend_music_amm.setAdapter(mRecommendMusicAdapter);
    }

    public void setRecommendMusicNoData() {
        id_srl_refresh_amm.setRefreshing(false);
        id_view_recommend_music_blank_page_amm.setVisibility(View.VISIBLE);
    }

    private void playMusic(int position) {
        Song song = mRecommendMusicData.get(position);
        // Returns early when this path equals the saved URL, so tapping the track already playing
        // does not restart it. Pausing clears the saved URL, so the same song can then be started
        // again.
        if (song.getPath().equals(SharedPreferencesUtil.getLiveAudioUrl(mContext))) return;
        mAudioTitle = song.getName();
        // Starts mixing the song's path, which is the remote URL until a download replaces it with
        // the local file. Loopback and replace are false, the cycle count is 1 and playback starts
        // at position 0.
        mRtcEngine.startAudioMixing(song.getPath(), false, false, 1, 0);
        SharedPreferencesUtil.setLiveAudioUrl(mContext, song.getPath());
        SharedPreferencesUtil.setLiveAudioTitle(mContext, mAudioTitle);
        // Status is written before isShowTopMusicMore below, because that method reads the status
        // from SharedPreferences to choose between the play and pause icons.
        SharedPreferencesUtil.setLiveAudioStatus(mContext, "play");
        if (mContext instanceof LiveActivity) ((LiveActivity) mContext).isShowMusicIdentification(true);
        mRecommendMusicAdapter.clearSelection(position, true);
        isShowTopMusicMore(true);
        sendAnchorPeerMessage(11, audioJson("play"));
    }

    /**
     * Builds the payload for types 11 and 13, for example {"audio_title":"Song
     * A","audio_status":"play"}.
     */
    private String audioJson(String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("audio_title", mAudioTitle);
        map.put("audio_status", status);
        return new JSONObject(map).toString();
    }

    /**
     * Reads the stored status rather than taking one, so callers must save the status first.
     * Hiding the bar also hides the volume bar.
     */
    private void isShowTopMusicMore(boolean isShow) {
        if (isShow) {
            id_tv_playing_title_amm.setText(mAudioTitle);
            id_rl_music_info_amm.setVisibility(View.VISIBLE);
            boolean stopped = "stop".equals(SharedPreferencesUtil.getLiveAudioStatus(mContext));
            id_iv_music_play_amm.setVisibility(stopped ? View.VISIBLE : View.GONE);
            id_iv_music_pause_amm.setVisibility(stopped ? View.GONE : View.VISIBLE);
        } else {
            id_tv_playing_title_amm.setText("");
            id_rl_music_info_amm.setVisibility(View.INVISIBLE);
            id_fl_audio_seek_amm.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the first song whose name equals title. It returns -1 when the list is not loaded
     * yet, the title is empty, or no name matches.
     */
    private int getMusicPos(String title) {
        if (mRecommendMusicData == null || TextUtils.isEmpty(title)) return -1;
        for (int i = 0; i < mRecommendMusicData.size(); i++) {
            if (mRecommendMusicData.get(i).getName().equals(title)) return i;
        }
        return -1;
    }

    /**
     * 从 position 起找下一首已下载的歌，到末尾后从头找，一圈都没有则提示。
     */
    private void nextMusic(int position) {
        if (mRecommendMusicData == null || mRecommendMusicData.isEmpty()) return;
        for (int i = 0; i < mRecommendMusicData.size(); i++) {
            int pos = (position + i) % mRecommendMusicData.size();
            if (mRecommendMusicData.get(pos).isDownload()) {
                ToastUtil.showCustomToast(mContext, "正在切换下一首" + mRecommendMusicData.get(pos).getName(), mContext.getResources().getColor(R.color.toast_color_correct));
                playMusic(pos);
                return;
            }
        }
        ToastUtil.showCustomToast(mContext, "请先下载音乐", mContext.getResources().getColor(R.color.toast_color_correct));
    }

    /**
     * Only moves the bar; the engine volume is not changed here.
     */
    public void initAudioSeek(int progress) {
        id_sb_audio_seek_amm.setProgress(progress);
    }

    /**
     * Repaints the panel for a track started elsewhere. The url is only logged, and the engine and
     * SharedPreferences are untouched.
     */
    public void initAudioPlayMore(String url, String title) {
        LogUtils.e("LIVE_LOG", "initAudioPlayMore---" + url);
        mAudioTitle = title;
        isShowTopMusicMore(true);
        if (mRecommendMusicAdapter != null) mRecommendMusicAdapter.clearSelection(getMusicPos(title), true);
    }

    public void initAudioResumeMore() {
        // The title is taken from SharedPreferences, so the caller must have saved it before
        // calling.
        mAudioTitle = SharedPreferencesUtil.getLiveAudioTitle(mContext);
        isShowTopMusicMore(true);
        if (mRecommendMusicAdapter != null) mRecommendMusicAdapter.clearSelection(getMusicPos(mAudioTitle), true);
    }

    public void initAudioStopMore() {
        id_iv_music_play_amm.setVisibility(View.VISIBLE);
        id_iv_music_pause_amm.setVisibility(View.GONE);
        // Passing -1 and false clears the highlight in the recommended list.
        if (mRecommendMusicAdapter != null) mRecommendMusicAdapter.clearSelection(-1, false);
    }

    /**
     * 助理请求的下载：完成或失败都回报给助理（18 / 19）。
     */
    public void initAudioDownloadMore() {
        // Reports the outcome to the assistant as type 18 or 19.
        download(assistantDownloadMusicUrl, assistantDownloadMusicName, true);
    }

    /**
     * 推荐列表里点"下载"。
     */
    public void musicFileDownload(String url, String fileName) {
        download(url, fileName, false);
    }

    private void download(String url, String name, boolean fromAssistant) {
        // Saves as name plus .mp3 under FileDownloader's default root, so the same name always
        // maps to the same file.
        String fileName = name + ".mp3";
        String path = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + fileName;
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The download is matched back to the list by name, so it only updates a row whose
                // song name equals the name passed in.
                int pos = getMusicPos(name);
                if (pos != -1) {
                    Song song = mRecommendMusicData.get(pos);
                    song.setLoading(false);
                    song.setDownload(true);
                    // The path is switched to the local file, so playMusic and nextMusic from now
                    // on mix the downloaded copy and treat the song as downloaded.
                    song.setPath(path);
                    mRecommendMusicAdapter.notifyItemChanged(pos);
                }
                // The success report carries the file name with the .mp3 suffix, while the failure
                // report below carries the bare name.
                if (fromAssistant) sendAnchorPeerMessage(18, downloadJson(url, fileName));
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtils.e("LIVE_LOG", "音乐下载失败---" + e);
                int pos = getMusicPos(name);
                if (pos != -1) {
                    // Only the loading flag is cleared; the song stays not downloaded and keeps
                    // its remote path.
                    mRecommendMusicData.get(pos).setLoading(false);
                    mRecommendMusicAdapter.notifyItemChanged(pos);
                }
                ToastUtil.showCustomToast(mContext, name + "下载失败", mContext.getResources().getColor(R.color.toast_color_error));
                if (fromAssistant) sendAnchorPeerMessage(19, downloadJson(url, name));
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    private String downloadJson(String url, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("audio_url", url);
        map.put("audio_title", title);
        return new JSONObject(map).toString();
    }

    /**
     * 有助理时把音乐状态发给助理。
     */
    public void sendAnchorPeerMessage(int type, String message) {
        if (mContext instanceof LiveActivity) {
            LiveActivity activity = (LiveActivity) mContext;
            String uid = activity.getAssistantAccountUid();
            if (!TextUtils.isEmpty(uid)) activity.sendPeerMessage(null, uid, message, type);
        }
    }

    private void initLocalMusicList() {
        // The list is rebuilt from the files found each time the download tab is opened.
        List<Song> localList = FileMusicUtils.getAllDataFileName();
        LiveLocalMusicAdapter adapter = new LiveLocalMusicAdapter(mContext, localList);
        adapter.setOnItemClickListener(new LiveLocalMusicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Song song = localList.get(position);
                // The row is removed only if the file was actually deleted. The range update
                // rebinds the rows after it: with 5 items, deleting position 1 rebinds positions 1
                // to 3.
                if (new File(song.getPath()).delete()) {
                    localList.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, localList.size() - position);
                }
            }

            @Override
            public void onDelCheckedChange(Song item) {
            }
        });
        id_rv_local_music_amm.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps for every control in the panel.
        if (AppUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.id_ib_close_amm:
            case R.id.id_view_music_control_more_amm:
                dialog.dismiss();
                break;
            case R.id.id_iv_music_play_amm:
                // Resume needs a known title; it stores status "resume", which isShowTopMusicMore
                // treats as playing.
                if (TextUtils.isEmpty(mAudioTitle)) return;
                mRtcEngine.resumeAudioMixing();
                SharedPreferencesUtil.setLiveAudioTitle(mContext, mAudioTitle);
                SharedPreferencesUtil.setLiveAudioStatus(mContext, "resume");
                if (mContext instanceof LiveActivity) ((LiveActivity) mContext).isShowMusicIdentification(true);
                initAudioResumeMore();
                sendAnchorPeerMessage(13, audioJson("resume"));
                break;
            case R.id.id_iv_music_pause_amm:
                mRtcEngine.pauseAudioMixing();
                // Clearing the saved URL lets playMusic start the same song again later. Type 12
                // is sent as the plain text "stop" rather than JSON.
                SharedPreferencesUtil.setLiveAudioUrl(mContext, "");
                SharedPreferencesUtil.setLiveAudioStatus(mContext, "stop");
                if (mContext instanceof LiveActivity) ((LiveActivity) mContext).isShowMusicIdentification(false);
                initAudioStopMore();
                sendAnchorPeerMessage(12, "stop");
                break;
            case R.id.id_iv_music_next_amm:
                // Starts at the song after the current one. An unknown title gives -1 plus 1, so
                // the search starts at 0.
                nextMusic(getMusicPos(mAudioTitle) + 1);
                break;
            case R.id.id_rb_recommend_music_amm:
                // Switching back to the recommended tab always reloads the list.
                id_srl_refresh_amm.setVisibility(View.VISIBLE);
                id_rv_local_music_amm.setVisibility(View.GONE);
                id_srl_refresh_amm.setRefreshing(true);
                initRecommendMusicData();
                break;
            case R.id.id_rb_download_management_amm:
                id_srl_refresh_amm.setVisibility(View.GONE);
                id_rv_local_music_amm.setVisibility(View.VISIBLE);
                initLocalMusicList();
                break;
            case R.id.id_iv_audio_mixing_volume_amm:
                // The speaker icon toggles the volume bar, and tapping the info bar below always
                // hides it.
                id_fl_audio_seek_amm.setVisibility(id_fl_audio_seek_amm.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.id_rl_music_info_amm:
                id_fl_audio_seek_amm.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public LiveAudioMixingDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveAudioMixingDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Null-safe, so it can be called before builder.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
