/*
 * Draws a string as a square QR bitmap with ZXing, can overlay a logo scaled to one fifth of the
 * code's width, and saves the result as a PNG at the given path. createQRImage returns true only
 * when the file was written. Empty input, encoding errors, IO errors and a failed logo overlay all
 * give false.
 */
package com.obmetec.util.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class QRCodeUtil {
    /**
     * 生成二维码
     */
    public static boolean createQRImage(String url, int width, int height, Bitmap logo, String qrPath) {
        try {
            // Null or empty content returns false without creating any file.
            if (url == null || "".equals(url)) {
                return false;
            }
            // The hints set UTF-8 so non-ASCII content encodes correctly and use error-correction
            // level M. A margin of 0 lets the code fill the bitmap edge to edge.
            HashMap<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            //不留边距
            hints.put(EncodeHintType.MARGIN, 0);
            //定义二维码绘制对象及生成二维码
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            //存放每个点的颜色值
            int[] pixels = new int[width * height];
            //循环遍历点，获取每个点的黑色值和白色值
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;//黑色
                    } else {
                        pixels[y * width + x] = 0xffffffff;//白色
                    }
                }
            }
            //创建图片对象，并设置其参数
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the pixel array has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            //如果有logo的话，就绘制logo到二维码中
            if (logo != null) {
                bitmap = addLogo(bitmap, logo);
            }
            // A path whose folder does not exist raises FileNotFoundException, which is an
            // IOException, so the method returns false.
            return bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(qrPath));
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 在原来的二维码中央插入logo
     *
     * @param srcB 原来的二维码
     * @param logo LOGO
     */
    private static Bitmap addLogo(Bitmap srcB, Bitmap logo) {
        // A null or zero-sized code gives null. A null or zero-sized logo returns the code
        // unchanged.
        if (srcB == null) {
            return null;
        }
        if (logo == null) {
            return srcB;
        }
        //原二维码的大小和logo的大小
        int srcWidth = srcB.getWidth();
        int srcHeight = srcB.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return srcB;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0F / 5.0F / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(srcB, 0.0F, 0.0F, null);
            // The logo is scaled around the canvas centre and drawn at centred coordinates.
            // Example: for 180 px and 60 px it spans 60 to 120, which becomes 72 to 108 after
            // scaling, still centred on 90.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing exception returns null, and createQRImage then reports false.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}
