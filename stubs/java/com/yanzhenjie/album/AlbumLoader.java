// Stand-in for Album's AlbumLoader (com.yanzhenjie:album needs android.support): how album thumbnails are drawn.
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {
    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
