/*
 * Base activity for live video that registers itself as the RTC event handler, then derives the
 * output size and orientation from liveInfo and pushes a matching encoder configuration. Callers
 * keep mUserInfo, a uid-to-UserInfo map, current through initAddCDNView and initRemoveCDNView, and
 * each change rebuilds the RTMP transcoding layout. setTranscoding builds a default grid with
 * cdnLayout, reorders the grid, and for one to three users overwrites each tile according to
 * viewStyle and screen_style. rtmpTranscoding then starts the push once and only updates it after
 * that. The layout methods share mLiveWidth, mLiveHeight, mScreenStyle, cWeiUid and
 * isFirstSetting.
 */
package com.obmetec.util.agora.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.obmetec.R;
import com.obmetec.base.BaseLiveActivity;
import com.obmetec.util.LogUtils;
import com.obmetec.util.agora.model.UserInfo;
import com.obmetec.util.agora.rtc.EventHandler;
import com.obmetec.view.personal.bean.LiveInfo;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.AgoraImage;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 该类为视频业务基类
 */
public abstract class RtcNewBaseActivity extends BaseLiveActivity implements EventHandler {

    /**
     * Added as a watermark only when its url is non-empty.
     */
    public AgoraImage mAgoraImage = new AgoraImage();
    /**
     * While empty, setTranscoding returns at once and nothing is pushed.
     */
    public String mPublishUrl;
    /**
     * Rebuilt from scratch on every setTranscoding call, then handed to start or update.
     */
    public LiveTranscoding mLiveTranscoding;
    /**
     * This uid gets the first grid tile from cdnLayout, even when it is not a key in mUserInfo.
     */
    public int mBigUserId = 0;
    public int mLiveWidth = 720;//分辨率，宽，推流视频像素相关
    public int mLiveHeight = 1280;//分辨率，高，推流视频像素相关
    /**
     * Read only by the transcoding output; the encoder configuration uses its own fixed 24 fps
     * constant.
     */
    public int mVideoBitrate = 1800;  //码率
    public int mVideoFrame = 24; //帧率

    /**
     * Keyed by uid, so adding a uid twice replaces the entry; HashMap iteration order decides grid
     * order.
     */
    public Map<Integer, UserInfo> mUserInfo = new HashMap<>();
    /**
     * Picks which layout branch overwrites the grid positions; style 2 also raises overlay tiles
     * to zOrder 100.
     */
    public int viewStyle = 1; //1，平铺，2，画中画，3，单主播
    /**
     * When 1, cdnLayout leaves out the mBigUserId tile, so the user list and its indexes shrink by
     * one.
     */
    public int mIsAnchorInvisible = 0; //主播本人是否可见，1不可见，0可见 ，旁路推流使用

    /**
     * Must be set before onCreate or onNewIntent reaches initPortraitOrLandscape, or the
     * orientation step is skipped.
     */
    public LiveInfo liveInfo;
    /**
     * 屏幕模式， 0竖屏， 1横屏
     */
    public int screen_style, is_anchor;
    /**
     * Set when exactly one user is laid out; with more users, that uid is swapped to index 0, the
     * main window.
     */
    public int cWeiUid = 0;
    public boolean mLocalVideoMirror = false; //视频渲染
    public boolean mLiveAudioClicked   = true;//直播开关
    /**
     * Cleared by the first rtmpTranscoding call, so every later call updates rather than starts.
     */
    public boolean isFirstSetting = true;
    /**
     * 视频默认分辨率竖屏
     */
    public io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE mScreenStyle = io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;

    /**
     * Registers the handler again and reapplies orientation from the current liveInfo.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("LIJIE", "RtcNewBaseActivity--onNewIntent");
        registerRtcEventHandler(this); //重新注册RTC回调
        initPortraitOrLandscape();
    }

    /**
     * Registration comes before orientation setup, which ends in configVideo and its engine calls.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("LIJIE", "RtcNewBaseActivity--onCreate");
        registerRtcEventHandler(this);
        initPortraitOrLandscape();
    }

    //初始化屏幕横竖屏设置
    private void initPortraitOrLandscape() {
        if (liveInfo == null) {
            return;
        }
        screen_style = liveInfo.getScreen_style();
        is_anchor = liveInfo.getIs_anchor();
        if (screen_style == 0) {//竖屏
            mLiveWidth = 720;
            mLiveHeight = 1280;
            mScreenStyle = io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (screen_style == 1) {//横屏
            mLiveWidth = 1280;
            mLiveHeight = 720;
            mScreenStyle = io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
            if (is_anchor == 1) {//主播是横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        configVideo();
    }

    /**
     * Applies mirror mode 2 with the current width and height.
     */
    public void configVideo() {
        statsManager().enableStats(false); //false不显示右上角检测框
        setLiveVideoEncoderConfiguration(2, mLiveWidth, mLiveHeight);
    }

    /**
     * A mirrorMode of 0 leaves the configuration's own default mirror mode in place.
     */
    public void setLiveVideoEncoderConfiguration(int mirrorMode, final int mWidth, final int mHeight) {
        VideoEncoderConfiguration.VideoDimensions videoDimensions = new VideoEncoderConfiguration.VideoDimensions(mWidth, mHeight);
        VideoEncoderConfiguration videoEncoderConfiguration = new VideoEncoderConfiguration(videoDimensions,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                0,
                mScreenStyle);
        if (mirrorMode != 0) {
            videoEncoderConfiguration.mirrorMode = mirrorMode;
        }
        LogUtils.e("LIJIE", "setLiveVideoEncoderConfiguration");
        rtcEngine().setVideoEncoderConfiguration(videoEncoderConfiguration);
    }

    /**
     * Hidden render mode fills the surface and crops any overflow; the local canvas always uses
     * uid 0.
     */
    protected SurfaceView prepareRtcVideo(int uid, boolean local) {
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        if (local) {
            rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return surface;
    }

    /**
     * Remote video is unbound by passing a canvas with a null view for that uid.
     */
    protected void removeRtcVideo(int uid, boolean local) {
        if (local) {
            rtcEngine().setupLocalVideo(null);
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    protected SurfaceView initCreateRendererView() {
        return RtcEngine.CreateRendererView(getApplicationContext());
    }

    /**
     * The view is only created and stored here, not bound to a stream, and the layout is rebuilt
     * at once.
     */
    public void initAddCDNView(int uid) {
        UserInfo userInfo = new UserInfo();
        userInfo.view = initCreateRendererView();
        userInfo.uid = uid;
        userInfo.view.setZOrderOnTop(true);//把这个渲染 View 置于最顶部 本地SurfaceView置顶
        mUserInfo.put(uid, userInfo);
        setTranscoding();
    }

    /**
     * Rebuilds the layout even when the uid was not present.
     */
    public void initRemoveCDNView(int uid) {
        mUserInfo.remove(uid);
        setTranscoding();
    }

    /**
     * 旁路直播,推流
     */
    protected void setTranscoding() {
        if (TextUtils.isEmpty(mPublishUrl)) {
            return;
        }
        if (is_anchor == 0) {
            return;
        }
        mLiveTranscoding = new LiveTranscoding();
        mLiveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;// 输出的音频采样率。
        mLiveTranscoding.audioChannels = 2;// 输出的音频声道数目。
        mLiveTranscoding.audioBitrate = 64;
        mLiveTranscoding.width = mLiveWidth;
        mLiveTranscoding.height = mLiveHeight;
        mLiveTranscoding.videoBitrate = mVideoBitrate;
        mLiveTranscoding.videoFramerate = mVideoFrame;
        mLiveTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.HIGH;
        mLiveTranscoding.setBackgroundColor(getResources().getColor(R.color.black000000));//黑色背景
        if (!TextUtils.isEmpty(mAgoraImage.url)) {
            mLiveTranscoding.addWatermark(mAgoraImage);
        }
        // Sizes are designed against a 1334-pixel reference and scaled by output height (temp) or
        // width (temp2), then truncated. At 720x1280 this gives mPadding 191, sWidth 140,
        // bottomHeight 230, bottomPadding 4, sWidths 78, mPaddings 118 and heightPaddings 4. At
        // 1280x720 it gives sWidths 140, mPaddings 211 and heightPaddings 7.
        float temp = 1334f / mLiveHeight;//推流比例高
        float temp2 = 1334f / mLiveWidth;//推流比例宽
        int mPadding = (int) (200 / temp);//头部位置差值
        int mPaddings = (int) (220 / temp2);//头部位置差值
        int sWidth = (int) (146 / temp); //userSurfaceView大小
        int sWidths = (int) (146 / temp2); //userSurfaceViews大小
        int bottomHeight = (int) (240 / temp);//大窗口底部高度差值
        int bottomPadding = (int) (5 / temp);
        int heightPaddings = (int) (8 / temp2);
        // Half the height, rounded up; at 720 high it is 360, so y = roleHeight/2 = 180 centres a
        // 360-high tile.
        int roleHeight = mLiveHeight - mLiveHeight / 2;//单主播位置需要查出画幅差值

        // cdnLayout supplies default grid positions, which the branches below overwrite only for
        // one to three users and matching styles.
        ArrayList<UserInfo> array = getAllVideoUser(mUserInfo);
        ArrayList<LiveTranscoding.TranscodingUser> users = cdnLayout(mBigUserId, array, mLiveTranscoding.width, mLiveTranscoding.height);
        LogUtils.e("LIJIE", "连麦人数one--" + users.size());
        // An empty layout is still sent, so the stream is started or updated without video tiles.
        if (users.size() == 0) {
            mLiveTranscoding.setUsers(users);
            rtmpTranscoding();
            return;
        }
        // Moves the remembered single user to index 0; if cWeiUid matches no uid, cdnLayout's
        // order stays.
        if (users.size() > 1) {
            for (int i = 0; i < users.size(); i++) { //保证c位主播永远是视窗中的第一顺位
                if (cWeiUid == users.get(i).uid) {
                    Collections.swap(users, i, 0);
                }
            }
        }

        // Remembering this uid keeps the first user in the main slot once others join.
        if (users.size() == 1) {// 单主播style 3
            cWeiUid = users.get(0).uid;//记录c位主播uid，用于后续排序

            // At 720x1280 the small window sits at x 580, y 1050-140-4-140 = 766, with a size of
            // 140x140.
            if (viewStyle == 3) {//只有画中画有单主播，其他也只是单主播
                if (screen_style == 0) {//竖屏
                    setTranscodingUsersParameter(users, 0, mLiveWidth - sWidth, (mLiveHeight - bottomHeight) - sWidth - bottomPadding - sWidth, sWidth, sWidth);
                }
                if (screen_style == 1) {//横屏
                    setTranscodingUsersParameter(users, 0, mLiveWidth - sWidths, 0, sWidths, sWidths);
                }
            } else {//平铺
                setTranscodingUsersParameter(users, 0, 0, 0, mLiveWidth, mLiveHeight);
            }
        }

        if (users.size() == 2) { // two host
            // In portrait, two 360x640 tiles sit side by side at y 191. In landscape, two 640x360
            // tiles sit at y 180.
            if (viewStyle == 1) {//平铺

                if (screen_style == 0) {
                    setTranscodingUsersParameter(users, 0, 0, mPadding, mLiveWidth / 2, mLiveHeight / 2);
                    setTranscodingUsersParameter(users, 1, mLiveWidth / 2, mPadding, mLiveWidth / 2, mLiveHeight / 2);
                }

                if (screen_style == 1) {

                    setTranscodingUsersParameter(users, 0, 0, roleHeight / 2, mLiveWidth / 2, mLiveHeight / 2);
                    setTranscodingUsersParameter(users, 1, mLiveWidth / 2, roleHeight / 2, mLiveWidth / 2, mLiveHeight / 2);
                }
            }

            // The first user fills the frame, and the second is a small overlay kept on top by
            // zOrder 100.
            if (viewStyle == 2) {//画中画，三窗口视觉效果，单主播分左右进出流
                if (screen_style == 0) {
                    setTranscodingUsersParameter(users, 0, 0, 0, mLiveWidth, mLiveHeight);
                    setTranscodingUsersParameter(users, 1, mLiveWidth - sWidth, (mLiveHeight - bottomHeight) - sWidth - bottomPadding - sWidth, sWidth, sWidth);
                }
                if (screen_style == 1) {

                    setTranscodingUsersParameter(users, 0, 0, 0, mLiveWidth, mLiveHeight);
                    setTranscodingUsersParameter(users, 1, mLiveWidth - sWidths, mPaddings, sWidths, sWidths);
                }
            }

            // In portrait the two small windows stack at y 766 and 910. In landscape they stack at
            // x 1140, y 0 and 147.
            if (viewStyle == 3) {//画中画，双主播，分为进出流
                if (screen_style == 0) {
                    setTranscodingUsersParameter(users, 0, mLiveWidth - sWidth, (mLiveHeight - bottomHeight) - sWidth - bottomPadding - sWidth, sWidth, sWidth);
                    setTranscodingUsersParameter(users, 1, mLiveWidth - sWidth, (mLiveHeight - bottomHeight) - sWidth, sWidth, sWidth);
                }
                if (screen_style == 1) {

                    setTranscodingUsersParameter(users, 0, mLiveWidth - sWidths, 0, sWidths, sWidths);
                    setTranscodingUsersParameter(users, 1, mLiveWidth - sWidths, sWidths + heightPaddings, sWidths, sWidths);
                }
            }
        }

        if (users.size() == 3) {  //three host
            // In portrait there are 360x360 squares: two at y 191 and one at y 551 on the left. In
            // landscape there are three 426x360 columns.
            if (viewStyle == 1) {//平铺
                if (screen_style == 0) {

                    setTranscodingUsersParameter(users, 0, 0, mPadding, mLiveWidth / 2, mLiveWidth / 2);
                    setTranscodingUsersParameter(users, 1, mLiveWidth / 2, mPadding, mLiveWidth / 2, mLiveWidth / 2);
                    setTranscodingUsersParameter(users, 2, 0, mPadding + mLiveWidth / 2, mLiveWidth / 2, mLiveWidth / 2);
                }
                if (screen_style == 1) {

                    setTranscodingUsersParameter(users, 0, 0, roleHeight / 2, mLiveWidth / 3, mLiveHeight / 2);
                    setTranscodingUsersParameter(users, 1, mLiveWidth / 3, roleHeight / 2, mLiveWidth / 3, mLiveHeight / 2);
                    setTranscodingUsersParameter(users, 2, (mLiveWidth / 3) * 2, roleHeight / 2, mLiveWidth / 3, mLiveHeight / 2);
                }
            }
            if (viewStyle == 2) {//画中画，三窗口视觉效果，单主播分左右进出流
                if (screen_style == 0) {

                    setTranscodingUsersParameter(users, 0, 0, 0, mLiveWidth, mLiveHeight);
                    setTranscodingUsersParameter(users, 1, mLiveWidth - sWidth, (mLiveHeight - bottomHeight) - sWidth - bottomPadding - sWidth, sWidth, sWidth);
                    setTranscodingUsersParameter(users, 2, mLiveWidth - sWidth, (mLiveHeight - bottomHeight) - sWidth, sWidth, sWidth);
                }
                if (screen_style == 1) {

                    setTranscodingUsersParameter(users, 0, 0, 0, mLiveWidth, mLiveHeight);
                    setTranscodingUsersParameter(users, 1, mLiveWidth - sWidths, mPaddings, sWidths, sWidths);
                    setTranscodingUsersParameter(users, 2, mLiveWidth - sWidths, mPaddings + sWidths + heightPaddings, sWidths, sWidths);
                }
            }
            // In portrait the windows stack at y 622, 766 and 910. In landscape they stack at y 0,
            // 147 and 294.
            if (viewStyle == 3) {//画中画，双主播，分为两路进出流
                if (screen_style == 0) {

                    setTranscodingUsersParameter(users, 0, mLiveWidth - sWidth, (mLiveHeight - bottomHeight) - sWidth - bottomPadding - sWidth - bottomPadding - sWidth, sWidth, sWidth);
                    setTranscodingUsersParameter(users, 1, mLiveWidth - sWidth, (mLiveHeight - bottomHeight) - sWidth - bottomPadding - sWidth, sWidth, sWidth);
                    setTranscodingUsersParameter(users, 2, mLiveWidth - sWidth, (mLiveHeight - bottomHeight) - sWidth, sWidth, sWidth);
                }
                if (screen_style == 1) {

                    setTranscodingUsersParameter(users, 0, mLiveWidth - sWidths, 0, sWidths, sWidths);
                    setTranscodingUsersParameter(users, 1, mLiveWidth - sWidths, sWidths + heightPaddings, sWidths, sWidths);
                    setTranscodingUsersParameter(users, 2, mLiveWidth - sWidths, sWidths + heightPaddings + sWidths + heightPaddings, sWidths, sWidths);
                }
            }
        }

        LogUtils.e("LIJIE", "连麦人数two--" + users.size());
        // Four or more users keep cdnLayout's grid unchanged.
        mLiveTranscoding.setUsers(users);

        rtmpTranscoding();
    }

    /**
     * 首次开始旁路推流，之后只更新合流参数
     */
    public void rtmpTranscoding(){
        if(isFirstSetting){
            isFirstSetting = false;
            rtcEngine().startRtmpStreamWithTranscoding(mPublishUrl, mLiveTranscoding);
        }else{
            rtcEngine().updateRtmpTranscoding(mLiveTranscoding);
        }
    }

    /**
     * 设置动态参数
     */
    private void setTranscodingUsersParameter(ArrayList<LiveTranscoding.TranscodingUser> users, int i, int x, int y, int width, int height) {
        users.get(i).x = x;
        users.get(i).y = y;
        users.get(i).width = width;
        users.get(i).height = height;
        if (viewStyle == 2) {//画中画
            if (i == 0) {//大窗口
                users.get(i).zOrder = 0;
            } else {
                users.get(i).zOrder = 100;
            }
        } else {
            users.get(i).zOrder = 0;
        }
    }

    /**
     * 根据map中用户数量转为array
     */
    public ArrayList<UserInfo> getAllVideoUser(Map<Integer, UserInfo> map) {
        ArrayList<UserInfo> users = new ArrayList<UserInfo>();
        for (Map.Entry<Integer, UserInfo> entry : map.entrySet()) {
            users.add(entry.getValue());
        }
        return users;
    }

    /**
     * 根据连麦人数修改合流参数
     */
    public ArrayList<LiveTranscoding.TranscodingUser> cdnLayout(int watchUserId, ArrayList<UserInfo> users, final int tw, final int th) {
        ArrayList<LiveTranscoding.TranscodingUser> trans = new ArrayList<LiveTranscoding.TranscodingUser>(users.size());
        int width = tw;
        int height = th;
        if (users.size() > 1) {
            width = width / 2;
        }
        if (users.size() > 2) {
            int temp = (users.size() - 1) / 2 + 1;
            height = height / temp;
        } else {
            if (users.size() > 1) {
                height = height / 2;
            }
        }
        // 连麦状态下是否隐藏主播本人 0可见 1不可见
        if (mIsAnchorInvisible == 0) {
            LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
            user.uid = watchUserId;
            user.alpha = 1.0f;
            user.zOrder = 0;
            user.audioChannel = 0;
            user.x = 0;
            user.y = 0;
            user.width = width;
            user.height = height;
            trans.add(user);
        }

        // Tiles fill two columns from slot 1: x = (i%2)*width and y = (i/2)*height. Slot 1 is
        // top-right, slot 2 is second-row left, and so on. If the anchor is hidden, slot 0 stays
        // empty.
        int i = 1; // 主播之外的用户从第二个格子开始排列
        for (UserInfo entry : users) {
            if (entry.uid == watchUserId) {
                continue;
            }
            int row = i % 2;
            int col = i / 2;
            LiveTranscoding.TranscodingUser user2 = new LiveTranscoding.TranscodingUser();
            user2.uid = entry.uid;
            user2.x = row * width;
            user2.y = col * height;
            user2.width = width;
            user2.height = height;
            i++;
            // i is incremented first, so the first guest gets zOrder 2.
            user2.zOrder = i;
            user2.audioChannel = 0;
            user2.alpha = 1.0f;
            trans.add(user2);
        }
        return trans;
    }

}
