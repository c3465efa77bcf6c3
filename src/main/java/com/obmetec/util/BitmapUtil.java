/*
 * Shrinks an image file for upload. It first reads only the size, then picks a power-of-two sample
 * so the long side ends up at 1280 or less. It decodes the image at that size, writes it as JPEG
 * at quality 80 to a new temp file and returns the temp file's path, or "" on any failure.
 */
package com.obmetec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class BitmapUtil {
    private static final int MAX_SIDE = 1280;

    /** 压缩图片（长边不超过1280，JPEG）后写入临时文件，返回其路径；失败时为 "" */
    public static String compressImageUpload(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halve until it fits: a 4000x3000 image tries 4000, then 2000, then 1000, so sample 4
        // gives about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        try {
            File file = File.createTempFile("upload_", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("BitmapUtil", "压缩图片失败 " + e);
            return "";
        } finally {
            // Runs after compress on both the success and IOException paths, so the decoded pixels
            // are freed either way.
            bitmap.recycle();
        }
    }
}
