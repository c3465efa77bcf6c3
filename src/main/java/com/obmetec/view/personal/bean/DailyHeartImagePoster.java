/*
 * Static Bitmap slots shared across the process; any code can replace or read them.
 */
package com.obmetec.view.personal.bean;

import android.graphics.Bitmap;

public class DailyHeartImagePoster {

    public static Bitmap bitmap;
    public static Bitmap vipBitmap;
    public static Bitmap liveBitmap;

}
