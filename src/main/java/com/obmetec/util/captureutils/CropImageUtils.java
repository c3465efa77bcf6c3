/*
 * Runs three flows from one singleton: takePhoto, openAlbum and cropPicture launch external apps,
 * and the host must forward their results to onActivityResult, which copies the image into an app
 * file and calls the listener. Temporary MediaStore entries made by newImageUri carry images to
 * and from those apps and are deleted after use. Pending URIs are kept in fields between launch
 * and result, so only one flow of each kind can run at a time.
 */
package com.obmetec.util.captureutils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照 / 相册选图 / 裁剪（1:1）。结果都复制成应用自己目录下的文件，通过 OnResultListener 给出路径。
 * 与相机、相册、裁剪程序之间用 MediaStore 的 content:// 地址交换图片。
 */
public class CropImageUtils {

    public interface OnResultListener {
        void takePhotoFinish(String filePath);

        void selectPictureFinish(String filePath);

        void cropPictureFinish(String filePath);
    }

    /**
     * Private codes; onActivityResult ignores any other code, so a host can pass every result
     * through.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x3A1;
    private static final int REQUEST_OPEN_ALBUM = 0x3A2;
    private static final int REQUEST_CROP = 0x3A3;
    private static final CropImageUtils INSTANCE = new CropImageUtils();

    private Uri mPhotoUri, mCropInUri, mCropOutUri;
    /**
     * Set only in onActivityResult, so cropPicture's fallback reaches the listener from an earlier
     * result, or no one on first use.
     */
    private OnResultListener mListener;

    public static CropImageUtils getInstance() {
        return INSTANCE;
    }

    public void takePhoto(Activity activity) {
        // An empty MediaStore row is the camera's output target; if the insert fails, nothing is
        // launched or reported.
        mPhotoUri = newImageUri(activity);
        if (mPhotoUri == null) return;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_OPEN_ALBUM);
    }

    public void cropPicture(Activity activity, String filePath) {
        // The source is copied into a MediaStore entry so the crop app can read it through a
        // content URI; the output gets its own entry.
        mCropInUri = newImageUri(activity);
        mCropOutUri = newImageUri(activity);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // setDataAndType runs inside the check, so the intent already has its data when it is
        // resolved.
        if (mCropInUri == null || mCropOutUri == null || !copy(activity, Uri.fromFile(new File(filePath)), mCropInUri)
                || intent.setDataAndType(mCropInUri, "image/*").resolveActivity(activity.getPackageManager()) == null) {
            // 没有裁剪程序：原图当作裁剪结果
            deleteTemp(activity);
            if (mListener != null) mListener.cropPictureFinish(filePath);
            return;
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Square 1:1 aspect with a 300x300 JPEG result, written to mCropOutUri instead of being
        // returned inline.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropOutUri);
        // ClipData carries the output URI so the grant flags apply to it as well as to the input.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, mCropOutUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener listener) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_OPEN_ALBUM && requestCode != REQUEST_CROP) return;
        mListener = listener;
        // A cancelled or failed result only cleans up the crop temporaries.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CROP) deleteTemp(activity);
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO: {
                if (mPhotoUri == null) break;
                String path = toFile(activity, mPhotoUri, "photo");
                // The camera's MediaStore row is deleted whether or not the copy succeeded.
                activity.getContentResolver().delete(mPhotoUri, null, null);
                if (path != null) listener.takePhotoFinish(path);
                break;
            }
            case REQUEST_OPEN_ALBUM: {
                // The album result uses the picked URI directly, so there is nothing temporary to
                // delete.
                String path = data == null || data.getData() == null ? null : toFile(activity, data.getData(), "album");
                if (path != null) listener.selectPictureFinish(path);
                break;
            }
            default: {
                // Copies the crop output first, then deletes both temporary entries.
                String path = toFile(activity, mCropOutUri, "crop");
                deleteTemp(activity);
                if (path != null) listener.cropPictureFinish(path);
            }
        }
    }

    private void deleteTemp(Activity activity) {
        if (mCropInUri != null) activity.getContentResolver().delete(mCropInUri, null, null);
        if (mCropOutUri != null) activity.getContentResolver().delete(mCropOutUri, null, null);
        // Nulling both stops a later deleteTemp from deleting the same entries again.
        mCropInUri = mCropOutUri = null;
    }

    private static Uri newImageUri(Activity activity) {
        ContentValues values = new ContentValues();
        // Timestamped name such as img_<millis>.jpg; insert returns null on failure.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static String toFile(Activity activity, Uri uri, String prefix) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so this falls
        // back to the internal cache.
        if (dir == null) dir = activity.getCacheDir();
        File file = new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
        // Returns the absolute path, or null if copying failed.
        return copy(activity, uri, Uri.fromFile(file)) ? file.getAbsolutePath() : null;
    }

    private static boolean copy(Activity activity, Uri from, Uri to) {
        try (InputStream in = open(activity, from); OutputStream out = "file".equals(to.getScheme())
                ? new FileOutputStream(to.getPath()) : activity.getContentResolver().openOutputStream(to)) {
            // A null stream from the resolver counts as failure; try-with-resources closes the
            // streams either way.
            if (in == null || out == null) return false;
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static InputStream open(Activity activity, Uri uri) throws IOException {
        // file URIs are opened directly; other schemes go through the content resolver.
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : activity.getContentResolver().openInputStream(uri);
    }
}
