/*
 * Shows a bottom-anchored dialog for the live anchor assistant that lists server music, marks
 * which tracks are already stored locally, and lets the user play, pause, resume, skip and set the
 * mixing volume. builder() inflates the layout, routes clicks to onClick, seeds the volume and the
 * local file list from the constructor arguments, then starts the music request, whose response
 * builds the list adapter on the UI thread. Playback and volume actions save the title, status and
 * URL to SharedPreferences and send a typed peer message through the host activity. The host
 * reports player state back through the public init*, audioDownload* and initAudioSeek methods.
 * builder() must run before show(), dismiss() or the setters, because it is the only place the
 * dialog is created.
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
import android.widget.FrameLayout;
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

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.XlzApplication;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.music.LiveAssistantRecommendMusicAdapter;
import com.obmetec.util.music.Song;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAssistantAudioMixingDialog implements View.OnClickListener {
    /**
     * Null until the first response with a non-empty list; after that it holds downloaded songs
     * ahead of the rest.
     */
    public List<Song> mRecommendMusicData;//音乐库数据
    /**
     * File names such as "title.mp3" parsed from the constructor's JSON array;
     * initMusicIsExistence matches against them by exact string.
     */
    private List<String> downloadMusicData;//已下载数据列表
    private final Activity mContext;
    /**
     * Assigned only in builder(), so every method that touches it needs builder() to have run
     * first.
     */
    private Dialog dialog;

    private RecyclerView id_rrv_recommend_music_amm;
    private View id_view_recommend_music_blank_page_amm;
    private SwipeRefreshLayout id_srl_refresh_amm;
    private FrameLayout id_fl_audio_seek_amm;
    private SeekBar id_sb_audio_seek_amm;
    private RelativeLayout id_rl_music_info_amm;
    private TextView id_tv_playing_title_amm;
    private ImageView id_iv_music_play_amm;
    private ImageView id_iv_music_pause_amm;

    /**
     * Name of the current track; getMusicPos uses it to find the selected row, and it goes out in
     * peer messages. initAudioStopMore sets it to an empty string.
     */
    private String mAudioTitle;//播放音乐名称
    private int mProgress;//音量百分比

    /**
     * Only when this is true does tapping the recommend tab start a new request.
     */
    private boolean isMusicDeleted = false;
    /**
     * JSON array text listing the local music file names; initSetting parses it.
     */
    private final String mAudioList;
    private LiveAssistantRecommendMusicAdapter mRecommendMusicAdapter;


    /**
     * Only stores the arguments; no view exists until builder() inflates the layout.
     */
    public LiveAssistantAudioMixingDialog(Activity context, String audioList, int progress) {
        this.mContext = context;
        this.mAudioList = audioList;
        this.mProgress = progress;
    }

    /**
     * The step order matters: views are looked up first, then listeners are attached, then
     * settings are seeded, and only then does the request start. Its callbacks touch only views
     * that already exist. The dialog starts non-cancelable.
     */
    public LiveAssistantAudioMixingDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_audio_mixing_more_dialog, null);
        // 获取自定义Dialog布局中的控件
        LinearLayout idLlMixingMoreAmm = view.findViewById(R.id.id_ll_mixing_more_amm);
        ImageButton idIbCloseAmm = view.findViewById(R.id.id_ib_close_amm);
        RadioButton idRbRecommendMusicAmm = view.findViewById(R.id.id_rb_recommend_music_amm);
        RadioButton idRbDownloadManagementAmm = view.findViewById(R.id.id_rb_download_management_amm);
        id_rrv_recommend_music_amm = view.findViewById(R.id.id_rrv_recommend_music_amm);
        id_view_recommend_music_blank_page_amm = view.findViewById(R.id.id_view_recommend_music_blank_page_amm);
        id_srl_refresh_amm = view.findViewById(R.id.id_srl_refresh_amm);
        View idViewMusicControlMoreAmm = view.findViewById(R.id.id_view_music_control_more_amm);
        id_fl_audio_seek_amm = view.findViewById(R.id.id_fl_audio_seek_amm);
        id_sb_audio_seek_amm = view.findViewById(R.id.id_sb_audio_seek_amm);
        id_rl_music_info_amm = view.findViewById(R.id.id_rl_music_info_amm);
        ImageView idIvMusicImageAmm = view.findViewById(R.id.id_iv_music_image_amm);
        id_tv_playing_title_amm = view.findViewById(R.id.id_tv_playing_title_amm);
        id_iv_music_play_amm = view.findViewById(R.id.id_iv_music_play_amm);
        id_iv_music_pause_amm = view.findViewById(R.id.id_iv_music_pause_amm);
        ImageView idIvMusicNextAmm = view.findViewById(R.id.id_iv_music_next_amm);
        ImageView idIvAudioMixingVolumeAmm = view.findViewById(R.id.id_iv_audio_mixing_volume_amm);

        //TODO 下载隐藏
        idRbDownloadManagementAmm.setVisibility(View.GONE);

        //recyclerview设置
        id_rrv_recommend_music_amm.setLayoutManager(new LinearLayoutManager(mContext));

        //点击事件
        id_iv_music_play_amm.setOnClickListener(this);
        id_iv_music_pause_amm.setOnClickListener(this);
        idIvMusicNextAmm.setOnClickListener(this);
        idViewMusicControlMoreAmm.setOnClickListener(this);
        idRbRecommendMusicAmm.setOnClickListener(this);
        idIvAudioMixingVolumeAmm.setOnClickListener(this);
        id_rl_music_info_amm.setOnClickListener(this);
        idIbCloseAmm.setOnClickListener(this);

        // initSetting must run before the request starts, because the response reads
        // downloadMusicData and mAudioTitle, which are set here.
        initSetting();
        initOnRefreshListener();
        initRecommendMusicData();

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.LiveDialogStyle1);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        // Without a window, the size, gravity and background changes below are all skipped, and
        // the dialog keeps the layout's defaults.
        if (dialogWindow != null) {
            //获取屏幕尺寸等
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Full screen width together with bottom gravity makes the dialog sit like a bottom
            // sheet.
            p.width = d.getWidth();  //获取屏幕宽度

            p.gravity = Gravity.BOTTOM;
            idLlMixingMoreAmm.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);
            // The list panel gets a fixed height with a top margin. The empty strip above it is
            // the control view, and tapping that view dismisses the dialog.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.widget_size_400));
            layoutParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.widget_size_96);
            idLlMixingMoreAmm.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.TOP;
            idViewMusicControlMoreAmm.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.widget_size_48));
            linearLayoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.widget_size_15);
            id_rl_music_info_amm.setLayoutParams(linearLayoutParams);
            idIvMusicImageAmm.setVisibility(View.VISIBLE);
            id_rl_music_info_amm.setBackgroundResource(R.drawable.white_translucent_fillet_10dp_bg);
            id_tv_playing_title_amm.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            //设置新的参数
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    /**
     * The spinner starts on at once, because builder() is already fetching. A pull-to-refresh
     * fetches again only when a network is available; otherwise it shows a toast and stops the
     * spinner.
     */
    private void initOnRefreshListener() {
        id_srl_refresh_amm.setRefreshing(true);
        id_srl_refresh_amm.setColorSchemeResources(R.color.redF99494, R.color.redF99494, R.color.redF99494);
        id_srl_refresh_amm.setOnRefreshListener(() -> {
            if (!NetStatusUtil.isNetworkAvailable(mContext)) {
                ToastUtil.showCustomToast(mContext, R.string.net_focus_err, mContext.getResources().getColor(R.color.toast_color_error));
                id_srl_refresh_amm.setRefreshing(false);
                return;
            }
            initRecommendMusicData();
        });
    }


    /**
     * Seeds the seek bar from the constructor value and builds downloadMusicData. For example,
     * ["a.mp3","b.mp3"] yields the entries "a.mp3" and "b.mp3". A saved non-empty title shows the
     * info bar in its playing state.
     */
    private void initSetting() {
        id_sb_audio_seek_amm.setProgress(mProgress);
        downloadMusicData = new ArrayList<>();

        JSONArray jsonArray = JSONArray.fromObject(mAudioList);
        Object[] objArray = jsonArray.toArray();

        if (!TextUtils.isEmpty(SharedPreferencesUtil.getLiveAudioTitle(mContext))) {
            mAudioTitle = SharedPreferencesUtil.getLiveAudioTitle(mContext);
            isShowTopMusicMore(true);
        } else {
            isShowTopMusicMore(false);
        }

        for (Object o : objArray) {
            downloadMusicData.add(o.toString());
        }

        //TODO 调节音量
        id_sb_audio_seek_amm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mProgress = seekBar.getProgress();
                sendAnchorPeerMessage(10, mProgress+"");
            }
        });
    }

    //TODO 获取推荐音乐列表
    private void initRecommendMusicData() {
        // Requests page 1 with a limit of 200, filtered by the saved mechanism id. The parameters
        // map stays empty, so the query lives entirely in the URL.
        Map<String, Object> parameters = new HashMap<>();

        String pageNo = "page=1";
        String pageSize = "limit=200";
        String url = "/api/api/music_library" + "?mechanism_id=" + SharedPreferencesUtil.getMechanismId(XlzApplication.getInstance()) + "&" + pageNo + "&" + pageSize;

        Novate novate = new Novate.Builder(mContext)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(mContext))
                .addLog(false)
                .build();
        // The callbacks below read the nested path data.data and fill the song list from it.
        novate.get(url, parameters, new BaseSubscriber<ResponseBody>(mContext) {

            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                // On a failed request the blank page is shown in place of the list, and the
                // spinner stops.
                id_view_recommend_music_blank_page_amm.setVisibility(View.VISIBLE);
                id_srl_refresh_amm.setRefreshing(false);
                LogUtils.e("--  直播背景音乐---onError" + throwable);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String body = new String(responseBody.bytes());
                    LogUtils.e("--  直播背景音乐---onNext" + body);
                    JSONObject obj_json = new JSONObject(body);
                    org.json.JSONArray data = obj_json.getJSONObject("data").getJSONArray("data");
                    if (data.length() > 0) {
                        // The list is rebuilt from scratch on each response, so songs from an
                        // earlier refresh do not carry over.
                        if (mRecommendMusicData != null) mRecommendMusicData.clear();
                        mRecommendMusicData = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = data.getJSONObject(i);
                            Song song = new Song();
                            song.setName(jsonObject.getString("music_title"));
                            // A song counts as local when its title plus ".mp3" is in
                            // downloadMusicData. Local songs get an empty path and go to the
                            // front; the rest are appended. For example, A(remote), B(local),
                            // C(local) give [A], then [B,A], then [C,B,A].
                            String local_music = initMusicIsExistence(jsonObject.getString("music_title") + ".mp3");
                            LogUtils.e("MUSIC_DEBUG", "local_music-----" + local_music);
                            if (TextUtils.isEmpty(local_music)) {
                                song.setDownload(false);
                                song.setPath(jsonObject.getString("url"));
                                mRecommendMusicData.add(song);
                            } else {
                                song.setDownload(true);
                                song.setPath("");
                                mRecommendMusicData.add(0, song);
                            }
                        }
                        // Views are changed only inside runOnUiThread, because this callback
                        // builds the adapter and updates the list.
                        mContext.runOnUiThread(() -> {
                            id_srl_refresh_amm.setRefreshing(false);
                            id_view_recommend_music_blank_page_amm.setVisibility(View.GONE);
                            //设置recyclerview
                            mRecommendMusicAdapter = new LiveAssistantRecommendMusicAdapter(mContext, mRecommendMusicData);
                            // Restores the highlight for the track that was playing when the
                            // dialog opened, if that track is in the new list.
                            if (!TextUtils.isEmpty(mAudioTitle) && getMusicPos(mRecommendMusicData, mAudioTitle) != -1) {
                                mRecommendMusicAdapter.selectedPosition = getMusicPos(mRecommendMusicData, mAudioTitle);
                                mRecommendMusicAdapter.flag = true;
                            }
                            id_rrv_recommend_music_amm.setAdapter(mRecommendMusicAdapter);
                            mRecommendMusicAdapter.setOnItemClickListener((view, position) -> {
                                // A tap acts only when no URL is saved or the saved URL differs
                                // from this song's path. It saves the title and the "play" status,
                                // highlights the row, and sends type 11 with the JSON
                                // {"audio_title":..., "audio_status":"play"}.
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveAudioUrl(mContext)) || !SharedPreferencesUtil.getLiveAudioUrl(mContext).equals(mRecommendMusicData.get(position).getPath())) {
                                    mAudioTitle = mRecommendMusicData.get(position).getName();
                                    SharedPreferencesUtil.setLiveAudioTitle(mContext, mAudioTitle);
                                    SharedPreferencesUtil.setLiveAudioStatus(mContext, "play");
                                    mRecommendMusicAdapter.clearSelection(position, true);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("audio_title", mAudioTitle);
                                    map.put("audio_status", "play");
                                    JSONObject jsonObject1 = new JSONObject(map);
                                    String message = jsonObject1.toString();
                                    sendAnchorPeerMessage(11, message);
                                    isShowTopMusicMore(true);
                                }
                            });
                        });
                    } else {
                        //刷新结束
                        mContext.runOnUiThread(() -> {
                            id_srl_refresh_amm.setRefreshing(false);
                            id_view_recommend_music_blank_page_amm.setVisibility(View.VISIBLE);
                        });
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 控制音乐名称和播放按钮显隐
     *
     * @param isShow 显示标识
     */
    private void isShowTopMusicMore(boolean isShow) {
        // In the shown state the title appears, and the pause button replaces the play button to
        // signal playback. In the hidden state, INVISIBLE keeps the bar's layout space, and the
        // volume slider is hidden too.
        if (isShow) {
            id_tv_playing_title_amm.setText(mAudioTitle);
            id_rl_music_info_amm.setVisibility(View.VISIBLE);
            id_iv_music_play_amm.setVisibility(View.GONE);
            id_iv_music_pause_amm.setVisibility(View.VISIBLE);
        } else {
            id_tv_playing_title_amm.setText("");
            id_rl_music_info_amm.setVisibility(View.INVISIBLE);
            id_fl_audio_seek_amm.setVisibility(View.INVISIBLE);
        }
    }


    //TODO 循环播放
    public void nextMusic(int position) {
        // The next button always passes 0 or higher, so -1 arrives only from an outside caller; in
        // that case a toast asks for a manual switch.
        if (position == -1) {
            ToastUtil.showCustomToast(mContext, "请手动切换下一首音乐", mContext.getResources().getColor(R.color.toast_color_correct));
            return;
        }
        // The same as position < size.
        if (mRecommendMusicData.size() >= position + 1) {
            if (mRecommendMusicData.get(position).isDownload()) {
                mAudioTitle = mRecommendMusicData.get(position).getName();
                ToastUtil.showCustomToast(mContext, "正在切换下一首" + mAudioTitle, mContext.getResources().getColor(R.color.toast_color_correct));
                SharedPreferencesUtil.setLiveAudioTitle(mContext, mAudioTitle);
                SharedPreferencesUtil.setLiveAudioStatus(mContext, "play");
                isShowTopMusicMore(true);
                Map<String, Object> map = new HashMap<>();
                map.put("audio_title", mAudioTitle);
                map.put("audio_status", "play");
                JSONObject jsonObject = new JSONObject(map);
                String message = jsonObject.toString();
                sendAnchorPeerMessage(11, message);
                mRecommendMusicAdapter.clearSelection(position, true);
            } else {
                int newPosition = position + 1;
                nextMusic(newPosition);
            }
        } else {
            for (Song song : mRecommendMusicData) {
                if (song.isDownload()) {
                    nextMusic(0);
                    return;
                }
            }
        }
    }


    /**
     * 直播音乐是否已下载至本地
     *
     * @param filename filename
     */
    public String initMusicIsExistence(String filename) {
        // Returns the matching name when filename is in downloadMusicData, using a case-sensitive
        // equals; otherwise returns an empty string. Callers treat an empty result as "not local".
        if (TextUtils.isEmpty(filename)) return "";
        if (downloadMusicData.size() > 0) {
            for (int i = 0; i < downloadMusicData.size(); i++) {
                if (filename.equals(downloadMusicData.get(i))) return downloadMusicData.get(i);
            }
        }
        return "";
    }

    //TODO 音乐播放
    public void initAudioPlayMore(String title) {
        if (mRecommendMusicData == null) return;
        if (mRecommendMusicAdapter == null) return;
        this.mAudioTitle = title;
        mRecommendMusicAdapter.clearSelection(getMusicPos(mRecommendMusicData, title), true);
        mRecommendMusicAdapter.notifyDataSetChanged();
        isShowTopMusicMore(true);
    }

    //TODO 音乐停止
    public void initAudioStopMore() {
        if (mRecommendMusicData == null) return;
        if (mRecommendMusicAdapter == null) return;
        mAudioTitle = "";
        id_iv_music_play_amm.setVisibility(View.VISIBLE);
        id_iv_music_pause_amm.setVisibility(View.GONE);
        mRecommendMusicAdapter.clearSelection(-1, false);
        mRecommendMusicAdapter.notifyDataSetChanged();
    }

    //TODO 音乐恢复
    public void initAudioResumeMore() {
        if (mRecommendMusicData == null) return;
        if (mRecommendMusicAdapter == null) return;
        mRecommendMusicAdapter.clearSelection(getMusicPos(mRecommendMusicData,
                SharedPreferencesUtil.getLiveAudioTitle(mContext)), true);
        mRecommendMusicAdapter.notifyDataSetChanged();
        id_iv_music_play_amm.setVisibility(View.GONE);
        id_iv_music_pause_amm.setVisibility(View.VISIBLE);
    }

    /**
     * 重置下载状态
     *
     * @param filename filename
     */
    public void audioDownloadSucceeded(String filename) {
        if (mRecommendMusicData == null) return;
        if (mRecommendMusicAdapter == null) return;
        String name = filename.replace(".mp3", "");
        //下载成功的移到第一个
        downloadMusicData.add(0, filename);
        int pos = getMusicPos(mRecommendMusicData, name);
        if (pos != -1) mRecommendMusicData.get(pos).setDownload(true);
        int selected = mRecommendMusicAdapter.selectedPosition;
        Song selectedSong = selected >= 0 && selected < mRecommendMusicData.size() ? mRecommendMusicData.get(selected) : null;
        //按照某个值的大小对list排序
        Collections.sort(mRecommendMusicData, (o1, o2) -> {
            return Boolean.compare(o2.isDownload(), o1.isDownload());
        });
        if (selectedSong != null) mRecommendMusicAdapter.selectedPosition = mRecommendMusicData.indexOf(selectedSong);
        mRecommendMusicAdapter.notifyDataSetChanged();
    }

    /**
     * Only redraws the list, so the adapter can refresh each row's state.
     */
    public void audioDownloadFailed() {
        if (mRecommendMusicData == null) return;
        if (mRecommendMusicAdapter == null) return;
        mRecommendMusicAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the index of the last song whose name equals the second argument, because the loop
     * never breaks. It returns -1 when nothing matches or the list is null.
     */
    public int getMusicPos(List<Song> list, String position) {
        int musicPos = -1;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(position)) {
                    musicPos = i;
                }
            }
            return musicPos;
        }
        return -1;
    }

    /**
     * Sets the stored value and the bar from outside. A programmatic setProgress does not trigger
     * onStopTrackingTouch, so no volume message goes back out.
     */
    public void initAudioSeek(int progress) {
        mProgress = progress;
        id_sb_audio_seek_amm.setProgress(progress);
    }

    /**
     * 向对等端发送信令
     *
     * @param type 音量10 音乐播放11 音乐暂停12 音乐恢复13
     */
    private void sendAnchorPeerMessage(int type, String message) {
        if (mContext instanceof LiveAnchorAssistantActivity) {
            ((LiveAnchorAssistantActivity) mContext).sendPeerMessage(null, message, type);
        }
    }

    @Override
    public void onClick(View v) {
        // 快速多次点击
        if (AppUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.id_ib_close_amm:
            // The close button and the empty strip above the panel both dismiss the dialog.
            case R.id.id_view_music_control_more_amm:
                dialog.dismiss();
                break;
            // Resumes the current title: it saves the "resume" status, sends type 13 with a JSON
            // title and status, and restores the highlight.
            case R.id.id_iv_music_play_amm:
                //音乐播放
                id_iv_music_pause_amm.setVisibility(View.VISIBLE);
                id_iv_music_play_amm.setVisibility(View.GONE);
                SharedPreferencesUtil.setLiveAudioTitle(mContext, mAudioTitle);
                SharedPreferencesUtil.setLiveAudioStatus(mContext, "resume");
                Map<String, Object> map = new HashMap<>();
                map.put("audio_title", mAudioTitle);
                map.put("audio_status", "resume");
                JSONObject jsonObject = new JSONObject(map);
                String message = jsonObject.toString();
                sendAnchorPeerMessage(13, message);
                if (mRecommendMusicAdapter != null) {
                    mRecommendMusicAdapter.clearSelection(getMusicPos(mRecommendMusicData, mAudioTitle), true);
                    mRecommendMusicAdapter.notifyDataSetChanged();
                }
                break;
            // Pausing clears the saved URL and title, stores "stop", removes the highlight and
            // sends type 12 with the plain text "stop" rather than JSON. mAudioTitle is kept, so
            // the play button can resume by name.
            case R.id.id_iv_music_pause_amm:
                //音乐暂停
                id_iv_music_pause_amm.setVisibility(View.GONE);
                id_iv_music_play_amm.setVisibility(View.VISIBLE);
                SharedPreferencesUtil.setLiveAudioUrl(mContext, "");
                SharedPreferencesUtil.setLiveAudioTitle(mContext, "");
                SharedPreferencesUtil.setLiveAudioStatus(mContext, "stop");
                if (mRecommendMusicAdapter != null) mRecommendMusicAdapter.clearSelection(-1, true);
                sendAnchorPeerMessage(12, "stop");
                break;
            case R.id.id_iv_music_next_amm:
                //下一首
                if (mRecommendMusicData == null || mRecommendMusicAdapter == null) break;
                // If the current title is not found, this is -1, so the search starts at index 0.
                int position = getMusicPos(mRecommendMusicData, mAudioTitle);
                nextMusic(position + 1);
                break;
            // Shows the list, and fetches again only when isMusicDeleted is true.
            case R.id.id_rb_recommend_music_amm:
                id_srl_refresh_amm.setVisibility(View.VISIBLE);
                if (isMusicDeleted) {
                    id_srl_refresh_amm.setRefreshing(true);
                    initRecommendMusicData();
                    isMusicDeleted = false;
                }
                break;
            case R.id.id_iv_audio_mixing_volume_amm:
                if (id_fl_audio_seek_amm.getVisibility() == View.VISIBLE)
                    id_fl_audio_seek_amm.setVisibility(View.INVISIBLE);
                else id_fl_audio_seek_amm.setVisibility(View.VISIBLE);
                break;
            // Tapping the info bar only closes the volume slider; it never opens it.
            case R.id.id_rl_music_info_amm:
                if (id_fl_audio_seek_amm.getVisibility() == View.VISIBLE)
                    id_fl_audio_seek_amm.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Works only after builder(); the same holds for the other dialog-forwarding methods below.
     */
    public LiveAssistantAudioMixingDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LiveAssistantAudioMixingDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
