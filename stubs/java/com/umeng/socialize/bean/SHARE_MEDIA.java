// Stand-in for UMeng share's SHARE_MEDIA (not served): the platforms the app shares to, with each client's package.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String mPackage;

    SHARE_MEDIA(String pkg) {
        mPackage = pkg;
    }

    /** Package of the app that carries a share to this platform. */
    public String getClientPackage() {
        return mPackage;
    }
}
