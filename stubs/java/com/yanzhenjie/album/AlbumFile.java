// Stand-in for Album's AlbumFile (com.yanzhenjie:album needs android.support): one picked file, by local path.
package com.yanzhenjie.album;

public class AlbumFile {
    private final String mPath;

    public AlbumFile(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
