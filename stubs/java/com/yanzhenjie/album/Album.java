// Stand-in for Album's entry point (com.yanzhenjie:album 2.x is built on android.support and cannot load in this
// androidx build). Picking goes through the system picker (ACTION_GET_CONTENT), see api.ImageChoice.
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.ImageChoice;

public class Album {
    private static AlbumConfig sConfig;

    public static void initialize(AlbumConfig config) {
        sConfig = config;
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }
}
