// Stand-in for UMeng share's media base class (not served): what UMWeb and UMImage share, the thumbnail.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    private UMImage mThumb;

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
