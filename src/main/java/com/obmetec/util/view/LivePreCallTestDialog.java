/*
 * Runs pre-broadcast checks on an Agora RtcEngine that builder creates. These are a last-mile
 * probe of the uplink and downlink, a local camera preview inside the dialog, and an echo test
 * that a button starts and stops. Engine callbacks may come on another thread, so the handler
 * posts every view update through runOnUiThread. The engine is held in mRtcEngine and torn down by
 * the dismiss listener, which stops the echo test, the probe and the preview, then destroys the
 * engine. If engine creation fails, builder returns early with the echo button disabled and no
 * probe or preview started.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.LogUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.internal.LastmileProbeConfig;
import io.agora.rtc.video.VideoCanvas;

/**
 * 直播试播：开播前检测网络（上下行探测）、摄像头（本地预览）和麦克风（回声测试），关闭时停止检测并释放引擎
 */
public class LivePreCallTestDialog {

    /**
     * The delay in seconds between speaking and playback. It is passed to startEchoTest and also
     * appears in the prompt text, so the two always agree.
     */
    private static final int ECHO_INTERVAL = 10;//回声测试间隔（秒）

    private final Activity mContext;
    private Dialog dialog;
    private RtcEngine mRtcEngine;
    private boolean isEchoTesting;

    private TextView id_tv_network_quality_pct;
    private TextView id_tv_network_detail_pct;
    private TextView id_tv_camera_status_pct;
    private TextView id_tv_echo_status_pct;
    private TextView id_tv_echo_test_pct;

    /**
     * Receives the engine events that drive the network and camera lines; it is passed to
     * RtcEngine.create in builder.
     */
    private final IRtcEngineEventHandler mHandler = new IRtcEngineEventHandler() {
        @Override
        public void onLastmileQuality(int quality) {
            mContext.runOnUiThread(() -> id_tv_network_quality_pct.setText("网络质量：" + qualityToString(quality)));
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            // Partial probe results are ignored; only a complete result fills the detail text and
            // ends the probe.
            if (result.state != Constants.LASTMILE_PROBE_RESULT_COMPLETE) {
                return;
            }
            // For example, rtt 40 gives "往返延时 40ms", followed by an uplink line and a downlink
            // line, each with loss in %, jitter in ms and bandwidth in Kbps.
            String detail = "往返延时 " + result.rtt + "ms\n上行：丢包 " + result.uplinkReport.packetLossRate + "%，抖动 "
                    + result.uplinkReport.jitter + "ms，可用带宽 " + result.uplinkReport.availableBandwidth + "Kbps\n下行：丢包 "
                    + result.downlinkReport.packetLossRate + "%，抖动 " + result.downlinkReport.jitter + "ms，可用带宽 "
                    + result.downlinkReport.availableBandwidth + "Kbps";
            mContext.runOnUiThread(() -> {
                // The null check covers a result that arrives after dismissal has already cleared
                // mRtcEngine.
                if (mRtcEngine != null) {
                    mRtcEngine.stopLastmileProbeTest();
                }
                id_tv_network_detail_pct.setText(detail);
            });
        }

        @Override
        public void onLocalVideoStateChanged(int localVideoState, int error) {
            mContext.runOnUiThread(() -> {
                // Only the capturing and failed states change the text; any other state leaves the
                // last message standing.
                if (localVideoState == Constants.LOCAL_VIDEO_STREAM_STATE_CAPTURING) {
                    id_tv_camera_status_pct.setText("摄像头正常");
                } else if (localVideoState == Constants.LOCAL_VIDEO_STREAM_STATE_FAILED) {
                    id_tv_camera_status_pct.setText("摄像头无法打开（" + error + "）");
                }
            });
        }
    };

    public LivePreCallTestDialog(Activity context) {
        this.mContext = context;
    }

    @SuppressLint("InflateParams")
    public LivePreCallTestDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_pre_call_test_dialog, null);
        id_tv_network_quality_pct = view.findViewById(R.id.id_tv_network_quality_pct);
        id_tv_network_detail_pct = view.findViewById(R.id.id_tv_network_detail_pct);
        id_tv_camera_status_pct = view.findViewById(R.id.id_tv_camera_status_pct);
        id_tv_echo_status_pct = view.findViewById(R.id.id_tv_echo_status_pct);
        id_tv_echo_test_pct = view.findViewById(R.id.id_tv_echo_test_pct);
        FrameLayout id_fl_camera_preview_pct = view.findViewById(R.id.id_fl_camera_preview_pct);
        view.findViewById(R.id.id_ib_close_pct).setOnClickListener(v -> dialog.dismiss());
        id_tv_echo_test_pct.setOnClickListener(v -> initEchoTest());

        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        // Every path that closes the dialog runs initStopTest, so the tests stop and the engine is
        // released however the dialog is dismissed.
        dialog.setOnDismissListener(d -> initStopTest());

        Window window = dialog.getWindow();
        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The sheet spans the full display width and sits at the bottom, whatever the
            // orientation.
            lp.width = display.getWidth();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }

        try {
            // Creation uses the application context, the app id string resource and mHandler. On
            // any exception mRtcEngine stays null, which initEchoTest and initStopTest treat as
            // nothing to do.
            mRtcEngine = RtcEngine.create(mContext.getApplicationContext(), mContext.getString(R.string.private_app_id), mHandler);
        } catch (Exception e) {
            LogUtils.e("--  直播试播---初始化失败" + e);
            id_tv_network_quality_pct.setText("检测初始化失败");
            id_tv_echo_test_pct.setEnabled(false);
            return this;
        }
        //网络检测
        LastmileProbeConfig config = new LastmileProbeConfig();
        config.probeUplink = true;
        config.probeDownlink = true;
        config.expectedUplinkBitrate = 1500;
        config.expectedDownlinkBitrate = 1500;
        mRtcEngine.startLastmileProbeTest(config);
        // The quality line shows the detecting label until onLastmileQuality reports a value.
        id_tv_network_quality_pct.setText("网络质量：" + qualityToString(Constants.QUALITY_DETECTING));
        //摄像头预览
        SurfaceView surfaceView = RtcEngine.CreateRendererView(mContext);
        id_fl_camera_preview_pct.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Video is enabled and the canvas is bound to the surface added above before startPreview,
        // so the preview renders into that surface.
        mRtcEngine.enableVideo();
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        mRtcEngine.startPreview();
        return this;
    }

    //回声测试：开始后说话，间隔时间后听到自己的声音即麦克风和扬声器正常
    private void initEchoTest() {
        if (mRtcEngine == null) {
            return;
        }
        // One button toggles the test: a running test is stopped, otherwise a new one is started.
        // isEchoTesting changes only when a stop happens or startEchoTest returns 0.
        if (isEchoTesting) {
            mRtcEngine.stopEchoTest();
            isEchoTesting = false;
            id_tv_echo_test_pct.setText("开始检测");
            id_tv_echo_status_pct.setText("检测已结束");
        } else if (mRtcEngine.startEchoTest(ECHO_INTERVAL) == 0) {
            isEchoTesting = true;
            id_tv_echo_test_pct.setText("结束检测");
            id_tv_echo_status_pct.setText("请对着麦克风说话，" + ECHO_INTERVAL + "秒后将播放您的声音");
        } else {
            // A non-zero return leaves isEchoTesting false and the button label unchanged, so the
            // next tap tries to start again.
            id_tv_echo_status_pct.setText("麦克风检测启动失败");
        }
    }

    private void initStopTest() {
        if (mRtcEngine == null) {
            return;
        }
        if (isEchoTesting) {
            mRtcEngine.stopEchoTest();
            isEchoTesting = false;
        }
        mRtcEngine.stopLastmileProbeTest();
        mRtcEngine.stopPreview();
        // mRtcEngine is cleared before destroy, so a late probe result sees null and skips
        // stopLastmileProbeTest.
        mRtcEngine = null;
        RtcEngine.destroy();
    }

    /**
     * Maps the engine's quality constants to labels. Any value not listed here reads "未知".
     */
    private static String qualityToString(int quality) {
        switch (quality) {
            case Constants.QUALITY_EXCELLENT:
                return "极好";
            case Constants.QUALITY_GOOD:
                return "好";
            case Constants.QUALITY_POOR:
                return "一般";
            case Constants.QUALITY_BAD:
                return "差";
            case Constants.QUALITY_VBAD:
                return "很差";
            case Constants.QUALITY_DOWN:
                return "无法连接";
            case Constants.QUALITY_DETECTING:
                return "检测中…";
            default:
                return "未知";
        }
    }

    /**
     * The setters are chainable and must follow builder, which creates the dialog they change.
     */
    public LivePreCallTestDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LivePreCallTestDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
