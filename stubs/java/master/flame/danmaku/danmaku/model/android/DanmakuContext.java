// Stand-in for DanmakuFlameMaster's DanmakuContext (not served): the play settings read by DanmakuView and the
// factory that makes danmakus. A scroll danmaku crosses the view in 3.8 s times the scroll speed factor.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public boolean duplicateMergingEnabled = true;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public BaseCacheStuffer cacheStuffer;
    public Map<Integer, Integer> maximumLines = new HashMap<>();
    public Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    public int frameUpdateRate = 16;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        // The proxy argument is ignored here, while DanmakuFlameMaster hands it to the stuffer as
        // its proxy.
        cacheStuffer = stuffer;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines = pairs == null ? new HashMap<>() : pairs;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        preventOverlapping = pairs == null ? new HashMap<>() : pairs;
        return this;
    }

    public DanmakuContext setFrameUpateRate(int rate) {
        frameUpdateRate = Math.max(1, rate);
        return this;
    }

    public static class DanmakuFactory {
        /** A new danmaku of a known type, or null. */
        public BaseDanmaku createDanmaku(int type) {
            // Only scroll right-to-left and fixed-top danmakus are made here; DanmakuFlameMaster
            // also makes its other types, such as fixed-bottom, for which this gives null.
            if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP) return null;
            return new BaseDanmaku(type);
        }
    }
}
