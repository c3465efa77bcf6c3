// Stand-in for Durban's Controller (com.yanzhenjie:durban needs android.support): whether the crop screen shows
// its rotate/scale control bar. DurbanActivity here has no control bar, so the flag is only kept.
package com.yanzhenjie.durban;

public class Controller {
    private final boolean mEnable;

    private Controller(boolean enable) {
        mEnable = enable;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean mEnable = true;

        public Builder enable(boolean enable) {
            mEnable = enable;
            return this;
        }

        public Controller build() {
            return new Controller(mEnable);
        }
    }
}
