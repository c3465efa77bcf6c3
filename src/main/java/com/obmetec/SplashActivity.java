/*
 * Launch screen that performs the app's SDK setup and then hands over to MainActivity. onCreate
 * closes at once when the activity is not its task's root; otherwise the stored agreement-policy
 * flag chooses between showing the policy dialog and calling performInit directly. performInit
 * configures the event bus, analytics, downloader, social sharing, push, image loading, the album
 * picker and Sentry, then launches MainActivity after one second and finishes.
 */
package com.obmetec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.AgreementPolicyDialog;
import com.obmetec.util.view.MediaLoader;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.event.UserBuilder;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the first in its task, it closes without running setup or
        // showing anything.
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        // A stored value of 0 means the policy has not been accepted; on that path performInit is
        // not called from here.
        if (SharedPreferencesUtil.getAgreementPolicy(this) == 0) {
            new AgreementPolicyDialog(this).builder().show();
        } else {
            performInit();
        }
    }

    public void performInit() {
        // Everything below runs only in the process named com.obmetec. In any other process
        // nothing runs, not even the delayed hand-off, so the splash is never finished.
        boolean isMainProcess = AppUtils.getProcessName(this).equals("com.obmetec");
        if (isMainProcess) {
            LogUtils.e("performInit begin:" + System.currentTimeMillis());
            // In LiveEventBus, always-active lifecycle observers also receive events while their
            // owner is not in the foreground.
            LiveEventBus.config()
                    .autoClear(true)
                    .lifecycleObserverAlwaysActive(true);
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "渠道信息", UMConfigure.DEVICE_TYPE_PHONE, "");

            MultiDex.install(this);
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
            // Both connect and read timeouts are 15,000 ms, that is 15 seconds per download
            // connection.
            FileDownloader.setupOnApplicationOnCreate(getApplication())
                    .connectionCreator(new FileDownloadUrlConnection
                            .Creator(new FileDownloadUrlConnection.Configuration()
                            .connectTimeout(15_000)
                            .readTimeout(15_000)))
                    .commit();
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            // Every sharing platform below uses the same com.obmetec.provider authority for file
            // sharing.
            PlatformConfig.setWXFileProvider("com.obmetec.provider");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setQQFileProvider("com.obmetec.provider");
            PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
            PlatformConfig.setSinaFileProvider("com.obmetec.provider");
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            Fresco.initialize(this);
            //图片支持库
            Album.initialize(AlbumConfig.newBuilder(XlzApplication.getInstance())
                    .setAlbumLoader(new MediaLoader())
                    .build());
            // The Sentry username is the mobile number stored at this moment; a later change to it
            // is not picked up here.
            Sentry.init(AppUtils.SentryDSN, new AndroidSentryClientFactory(this));
            Sentry.getContext().setUser(new UserBuilder().setUsername(SharedPreferencesUtil.getMobile(this)).build());
            LogUtils.e("performInit end:" + System.currentTimeMillis());
            Handler handler = new Handler();
            // The Handler is bound to the thread that created it, the main thread here, so
            // MainActivity.launch and finish run there one second after setup.
            handler.postDelayed(() -> {
                MainActivity.launch(this);
                finish();
            }, 1000);
        }
    }

    /**
     * Reads agent data from the launch intent. With a non-empty app_type and both agent_id and
     * agent_equity_style present, it stores the equity style and then opens the equity page for
     * that agent; any missing value, or a destroyed activity, leaves everything untouched.
     */
    private void getAppData() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("app_type");
        if (!TextUtils.isEmpty(path)) {
            String agent_id = intent.getStringExtra("agent_id");
            String equity_style = intent.getStringExtra("agent_equity_style");
            if (isDestroyed()) {
                return;
            }
            if (!TextUtils.isEmpty(agent_id) && !TextUtils.isEmpty(equity_style)) {
                SharedPreferencesUtil.setAgentEquityStyle(this, equity_style);
                AppUtils.initPageEquity1(this, agent_id);
            }
        }
    }
}
