// Stand-in for UMeng's MobclickAgent (com.umeng.umsdk:common): page analytics that would upload usage data;
// here the collection mode is only kept and nothing is sent.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { LEGACY_AUTO }

    private static PageMode sPageMode;

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }
}
