// Stand-in for Album's image choice (com.yanzhenjie:album needs android.support): single or multiple pick.
package com.yanzhenjie.album.api;

import android.content.Context;

public class ImageChoice {
    private final Context mContext;

    public ImageChoice(Context context) {
        mContext = context;
    }

    public ImageWrapper singleChoice() {
        return new ImageWrapper(mContext, false);
    }

    public ImageWrapper multipleChoice() {
        return new ImageWrapper(mContext, true);
    }
}
