/*
 * Receives push broadcasts from the JPush SDK and branches on the intent action. Registration,
 * notification-received, rich-push and connection events are only logged. Custom messages are
 * forwarded and may play a coin sound, and opened notifications are routed to a screen. onReceive
 * first logs every extra through printBundle, so a missing extras bundle fails there and is
 * swallowed by the outer catch. Custom messages go to processCustomMessage, which re-broadcasts
 * locally only while MainActivity reports being in the foreground; opened notifications go to
 * pushJump, which picks a target from the push_type field of the EXTRA JSON.
 */
package com.obmetec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obmetec.util.AppUtils;
import com.obmetec.util.ExampleUtil;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.find.MechanismMessagesDetailsActivity;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PushJReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // requireNonNull throws when the intent carries no extras; the exception lands in the
            // catch at the end of the method, so no branch below runs for such an intent.
            LogUtils.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(Objects.requireNonNull(bundle)));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                LogUtils.e(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
                // This check runs whether or not processCustomMessage forwarded anything; a null
                // or empty content type ends handling here.
                String pushType = bundle.getString("cn.jpush.android.CONTENT_TYPE");
                LogUtils.e("LIJIE", "pushType---" + pushType);
                if (TextUtils.isEmpty(pushType)) {
                    return;
                }
                // Only the exact, case-sensitive type "money" plays the income sound, and only
                // while the wallet-sound preference is on.
                if (pushType.equals("money")) {
                    if (SharedPreferencesUtil.getWalletSound(context)) {
                        incomeSpeech();
                    }

                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.e(TAG, "[MyReceiver] 接收到推送下来的通知");
                LogUtils.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.e(TAG, "[MyReceiver] 用户点击打开了通知");
                // A null MainActivity.instance is only logged here; pushJump still runs and checks
                // the instance again for live pushes.
                if (MainActivity.instance == null) {
                    LogUtils.e("LIJIE", "程序是否存在---");
                }
                pushJump(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "key:..., value:..." entry per extra, each starting with a newline.
        // NOTIFICATION_ID and CONNECTION_CHANGE are read with typed getters, and unlisted keys use
        // the generic get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            switch (key) {
                case "cn.jpush.android.NOTIFICATION_ID":
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
                    break;
                case "cn.jpush.android.CONNECTION_CHANGE":
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
                    break;
                case "cn.jpush.android.EXTRA":
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        LogUtils.e(TAG, "This message has no Extra data");
                        // continue moves on to the next bundle key, so an empty EXTRA contributes
                        // no entry at all.
                        continue;
                    }

                    try {
                        JSONObject json = new JSONObject(Objects.requireNonNull(bundle.getString("cn.jpush.android.EXTRA")));
                        Iterator<String> it = json.keys();

                        while (it.hasNext()) {
                            String myKey = it.next();
                            // Each top-level JSON field becomes its own entry under the EXTRA key:
                            // {"push_type":"live","live_id":"7"} yields "value: [push_type -
                            // live]" and "value: [live_id - 7]".
                            sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        // The JSONObject constructor throws before any field is read, so a
                        // malformed payload adds no entries and is only logged.
                        LogUtils.e(TAG, "Get message extra JSON error!");
                    }

                    break;
                default:
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
                    break;
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        // While the app is not in the foreground the message is not forwarded, though onReceive
        // still goes on to the content-type check.
        if (MainActivity.isForeground) { //判断应用是否在前台
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            // Receivers must register for exactly this action with LocalBroadcastManager; the
            // broadcast stays inside this process.
            Intent msgIntent = new Intent("com.bumptech.glide.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // Extras are attached only when they parse as a JSON object with at least one field,
            // so "{}" and malformed text are left off, but the message itself is still broadcast.
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent); // 发自定义消息
        }
    }

    private void pushJump(Context context, Bundle bundle) {
        try {
            // A null EXTRA throws from requireNonNull, which this catch does not cover, so the
            // exception reaches onReceive's handler. A payload that is not a JSON object, or one
            // without push_type, throws JSONException and is dropped here.
            JSONObject jsonObject = new JSONObject(Objects.requireNonNull(bundle.getString("cn.jpush.android.EXTRA")));
            if (MainActivity.instance == null) {
                LogUtils.e("LIJIE", "程序是否存在---");
            }
            // The three type checks below are independent ifs, and a type other than live, task or
            // information matches none, so nothing opens.
            String pushType = jsonObject.getString("push_type");
            LogUtils.e("LIJIE", "pushType---" + pushType);
            //直播
            if (pushType.equals("live")) {
                String live_id = jsonObject.getString("live_id");
                // A live push acts only if MainActivity already has an instance, since
                // initGoodLive is handed that activity.
                if (MainActivity.instance != null) {
                    AppUtils.initGoodLive(MainActivity.instance, live_id, 2, 1);
                }
            }
            //任务
            if (pushType.equals("task")) {
                String task_id = jsonObject.getString("task_id");
                //判定登录
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(context, true))) {
                    AppUtils.initTaskInfo(context, task_id);
                } else {
                    AppUtils.initOneKeyLogin(context, "");
                }
            }
            //消息
            if (pushType.equals("information")) {
                String information_id = jsonObject.getString("information_id");
                // Same login rule as tasks: a non-empty token opens the details screen with the
                // payload's id, otherwise one-key login starts with an empty argument.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(context, true))) {
                    Intent intent = new Intent(context, MechanismMessagesDetailsActivity.class);
                    intent.putExtra("information_id", information_id);
                    // 从广播接收器的上下文启动界面需要新任务标记
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    AppUtils.initOneKeyLogin(context, "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 入账提示音
     */
    private void incomeSpeech() {
        try {
            // The asset is opened through the application singleton, so this relies on
            // XlzApplication.onCreate having run. prepare() below loads synchronously on the
            // calling thread before start().
            AssetFileDescriptor fileDescriptor = XlzApplication.getInstance().getAssets().openFd("gold.mp3");
            //创建mediaplayer对象
            MediaPlayer mediaPlayer = new MediaPlayer();
            //播放的音频资源
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            //准备播放
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            // Releases the player once the sound finishes, so each played coin sound frees its own
            // MediaPlayer.
            mediaPlayer.setOnCompletionListener(mp -> mp.release());
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
