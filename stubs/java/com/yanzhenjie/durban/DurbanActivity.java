// Stand-in for Durban's crop screen (com.yanzhenjie:durban needs android.support). It has no crop UI: each input
// image is cropped around its centre to the aspect ratio, scaled down to fit the maximum size and written to the
// output folder with the format and quality asked for; the result lists the new paths (RESULT_CANCELED if none).
// Needs <activity android:name="com.yanzhenjie.durban.DurbanActivity"/> in the app manifest.
package com.yanzhenjie.durban;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DurbanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String[] inputs = in.getStringArrayExtra(Durban.KEY_INPUT);
        String dir = in.getStringExtra(Durban.KEY_OUTPUT_DIR);
        int[] max = in.getIntArrayExtra(Durban.KEY_MAX);
        float[] aspect = in.getFloatArrayExtra(Durban.KEY_ASPECT);
        boolean png = in.getIntExtra(Durban.KEY_FORMAT, Durban.COMPRESS_JPEG) == Durban.COMPRESS_PNG;
        int quality = in.getIntExtra(Durban.KEY_QUALITY, 90);
        ArrayList<String> out = new ArrayList<>();
        if (inputs != null) {
            File folder = dir != null ? new File(dir) : getCacheDir();
            for (int i = 0; i < inputs.length; i++) {
                Bitmap src = inputs[i] == null ? null : BitmapFactory.decodeFile(inputs[i]);
                if (src == null) continue;
                Bitmap cropped = scale(crop(src, aspect), max);
                File file = new File(folder, "durban_" + System.currentTimeMillis() + "_" + i + (png ? ".png" : ".jpg"));
                folder.mkdirs();
                try (FileOutputStream os = new FileOutputStream(file)) {
                    cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, os);
                    out.add(file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (out.isEmpty()) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putStringArrayListExtra(Durban.KEY_RESULT, out));
        finish();
    }

    private static Bitmap crop(Bitmap src, float[] aspect) {
        if (aspect == null || aspect[0] <= 0 || aspect[1] <= 0) return src;
        int w = src.getWidth(), h = src.getHeight();
        float ratio = aspect[0] / aspect[1];
        int cw = w, ch = Math.round(w / ratio);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * ratio);
        }
        return Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
    }

    private static Bitmap scale(Bitmap src, int[] max) {
        if (max == null || max[0] <= 0 || max[1] <= 0) return src;
        float f = Math.min(1f, Math.min((float) max[0] / src.getWidth(), (float) max[1] / src.getHeight()));
        if (f >= 1f) return src;
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * f)), Math.max(1, Math.round(src.getHeight() * f)), true);
    }
}
