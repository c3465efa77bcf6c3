// Stand-in for Album's AlbumConfig (com.yanzhenjie:album needs android.support): holds the image loader.
package com.yanzhenjie.album;

import android.content.Context;

public class AlbumConfig {
    private final AlbumLoader mLoader;

    private AlbumConfig(Builder builder) {
        mLoader = builder.mLoader;
    }

    /**
     * The context is ignored here, unlike Album, whose builder keeps it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private AlbumLoader mLoader;

        public Builder setAlbumLoader(AlbumLoader loader) {
            mLoader = loader;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}
