// Stand-in for Album's image pick builders (com.yanzhenjie:album needs android.support). start() opens the system
// picker (ACTION_GET_CONTENT, images) through the activity's result registry; picked items are copied into the
// cache folder so onResult gets local paths, as Album gives. Nothing picked, or no activity to host it: onCancel.
package com.yanzhenjie.album.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageWrapper {
    private static final AtomicInteger KEYS = new AtomicInteger();

    private final Context mContext;
    private final boolean mMultiple;
    private boolean mCamera;
    private int mLimit = Integer.MAX_VALUE;
    private Widget mWidget;
    private Action<ArrayList<AlbumFile>> mResult;
    private Action<String> mCancel;

    ImageWrapper(Context context, boolean multiple) {
        mContext = context;
        mMultiple = multiple;
        if (!multiple) mLimit = 1;
    }

    /**
     * The flag is only stored, and the system picker shows no camera entry, whereas Album's own
     * grid offers one when it is true.
     */
    public ImageWrapper camera(boolean camera) {
        mCamera = camera;
        return this;
    }

    /**
     * The system picker cannot cap the count, so deliver silently drops picks past this limit,
     * whereas Album enforces it while the user is choosing.
     */
    public ImageWrapper selectCount(int count) {
        mLimit = count;
        return this;
    }

    /**
     * Only stored, never read, whereas Album uses it to style its picker screen.
     */
    public ImageWrapper widget(Widget widget) {
        mWidget = widget;
        return this;
    }

    public ImageWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        mResult = result;
        return this;
    }

    public ImageWrapper onCancel(Action<String> cancel) {
        mCancel = cancel;
        return this;
    }

    public void start() {
        if (!(mContext instanceof ComponentActivity)) {
            cancel("no activity to show the picker");
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (mMultiple) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) mContext).getActivityResultRegistry().register("album#" + KEYS.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    deliver(result);
                });
        launcher[0].launch(pick);
    }

    private void deliver(ActivityResult result) {
        ArrayList<Uri> uris = new ArrayList<>();
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (Uri uri : uris) {
            if (files.size() >= mLimit) break;
            String path = toLocalPath(uri, files.size());
            if (path != null) files.add(new AlbumFile(path));
        }
        if (files.isEmpty()) cancel("User canceled.");
        else if (mResult != null) mResult.onAction(files);
    }

    private String toLocalPath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File dir = new File(mContext.getCacheDir(), "album");
        File out = new File(dir, "album_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) return null;
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private void cancel(String reason) {
        if (mCancel != null) mCancel.onAction(reason);
    }
}
