// Stand-in for Durban's crop builder (com.yanzhenjie:durban 1.x is built on android.support and cannot load here).
// start() opens DurbanActivity for the caller's request code; its result carries the cropped files' paths,
// read back with parseResult. The bar colours, gestures and controller only style the real crop screen.
package com.yanzhenjie.durban;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class Durban {
    public static final int COMPRESS_JPEG = 0;
    public static final int COMPRESS_PNG = 1;
    public static final int GESTURE_ALL = 3;

    static final String KEY_INPUT = "durban.input";
    static final String KEY_OUTPUT_DIR = "durban.output_dir";
    static final String KEY_MAX = "durban.max_wh";
    static final String KEY_ASPECT = "durban.aspect";
    static final String KEY_FORMAT = "durban.format";
    static final String KEY_QUALITY = "durban.quality";
    static final String KEY_RESULT = "durban.result";

    private final Activity mActivity;
    private final Intent mIntent;
    private int mRequestCode;

    private Durban(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, DurbanActivity.class);
    }

    public static Durban with(Activity activity) {
        return new Durban(activity);
    }

    /**
     * The colour setters ignore their values in this stub, unlike Durban, which passes them to its
     * crop screen through the intent.
     */
    public Durban toolBarColor(int color) {
        return this;
    }

    public Durban statusBarColor(int color) {
        return this;
    }

    public Durban navigationBarColor(int color) {
        return this;
    }

    public Durban inputImagePaths(String... paths) {
        mIntent.putExtra(KEY_INPUT, paths);
        return this;
    }

    public Durban outputDirectory(String directory) {
        mIntent.putExtra(KEY_OUTPUT_DIR, directory);
        return this;
    }

    public Durban maxWidthHeight(int width, int height) {
        mIntent.putExtra(KEY_MAX, new int[]{width, height});
        return this;
    }

    public Durban aspectRatio(float x, float y) {
        mIntent.putExtra(KEY_ASPECT, new float[]{x, y});
        return this;
    }

    public Durban compressFormat(int format) {
        mIntent.putExtra(KEY_FORMAT, format);
        return this;
    }

    public Durban compressQuality(int quality) {
        mIntent.putExtra(KEY_QUALITY, quality);
        return this;
    }

    /**
     * Ignored here, unlike Durban, which hands the gesture mode to its crop view.
     */
    public Durban gesture(int gesture) {
        return this;
    }

    /**
     * Ignored here, unlike Durban, which passes the controller settings to its crop screen.
     */
    public Durban controller(Controller controller) {
        return this;
    }

    public Durban requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public void start() {
        mActivity.startActivityForResult(mIntent, mRequestCode);
    }

    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(KEY_RESULT);
        return paths == null ? new ArrayList<>() : paths;
    }
}
