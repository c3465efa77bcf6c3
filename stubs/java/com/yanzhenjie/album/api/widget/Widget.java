// Stand-in for Album's Widget (com.yanzhenjie:album needs android.support): the picker's title and bar colours.
// The system picker used here draws its own bars, so these are only kept.
package com.yanzhenjie.album.api.widget;

import android.content.Context;

public class Widget {
    private final String mTitle;
    private final int mStatusBarColor;
    private final int mToolBarColor;

    private Widget(Builder b) {
        mTitle = b.mTitle;
        mStatusBarColor = b.mStatusBarColor;
        mToolBarColor = b.mToolBarColor;
    }

    public static Builder newDarkBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String mTitle;
        private int mStatusBarColor;
        private int mToolBarColor;

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder statusBarColor(int color) {
            mStatusBarColor = color;
            return this;
        }

        public Builder toolBarColor(int color) {
            mToolBarColor = color;
            return this;
        }

        public Widget build() {
            return new Widget(this);
        }
    }
}
