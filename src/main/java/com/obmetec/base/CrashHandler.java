/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it shows a toast and
 * assembles a text report of the time, build values, device and full stack trace. It then hands
 * the crash to the handler that was installed before it. getInstance returns the lazily created
 * singleton, and init must run before a crash so that mContext and the chained handler are set.
 */
package com.obmetec.base;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.obmetec.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @类名: CrashHandler
 * @功能描述:UncaughtException处理类,当程序发生Uncaught异常的时候,由该类
 *            来接管程序,并整理错误信息.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private static final String CRASH_REPORTER_EXTENSION = ".text";

    private static CrashHandler INSTANCE;

    private Context mContext;// 程序的Context对象

    /** 系统默认的UncaughtException处理类 */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (INSTANCE == null) {
            synchronized (CrashHandler.class){
                if (INSTANCE == null) {
                    INSTANCE = new CrashHandler();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Context ctx) {
        mContext = ctx;
        // The previous default handler is kept before being replaced, so uncaughtException can
        // chain to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }



    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        if (mDefaultHandler != null) {
            // With no previous handler, this method simply returns after handling.
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 自定义错误处理,收集错误信息.
     */
    private void handleException(Throwable ex) {
        if (ex == null) {
            Log.w(TAG, "handleException--- ex==null");
            return;
        }
        String msg = ex.getLocalizedMessage();
        // An exception with a null localized message produces no toast and no report.
        if (msg == null) {
            return;
        }
        saveCrashInfoToFile(ex);
    }

    private void saveCrashInfoToFile(Throwable ex) {

        try {
            // Toast creation throws a RuntimeException on a thread without a Looper; it is caught
            // so the report is still built.
            Toast.makeText(mContext, mContext.getResources().getString(R.string.app_name)+"-请把问题信息发送给客服。", Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            Log.w(TAG, "toast failed", e);
        }

        StringWriter printWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(printWriter);
        ex.printStackTrace(writer);
        Throwable cause = ex.getCause();
        // Each cause in the chain is printed after the top trace until getCause returns null.
        while (cause != null) {
            cause.printStackTrace(writer);
            cause = cause.getCause();
        }
        String result = printWriter.toString();
        writer.close();
        StringBuffer sb = new StringBuffer();
        // Timestamp with second precision, formatted with the China locale.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        sb.append("TIME:").append(time).append("\n");
        sb.append("APPLICATION_ID:").append("com.obmetec").append("\n");
        sb.append("VERSION_CODE:").append(15).append("\n");
        sb.append("VERSION_NAME:").append("2.3.1").append("\n");
        sb.append("BUILD_TYPE:").append("release").append("\n");
        sb.append("MODEL:").append(Build.MODEL).append("\n");
        sb.append("RELEASE:").append(Build.VERSION.RELEASE).append("\n");
        sb.append("SDK:").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("EXCEPTION:").append(ex.getLocalizedMessage()).append("\n");
        sb.append("STACK_TRACE:").append(result);

    }

}
