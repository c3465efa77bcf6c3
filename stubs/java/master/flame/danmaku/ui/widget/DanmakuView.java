// Stand-in for DanmakuFlameMaster's DanmakuView (not served). Keeps a play clock (paused by pause(), stopped by
// release()); each danmaku appears at its time: scroll ones cross from right to left on the first free line (up to
// the context's maximum lines), top ones stay centred on a top line. danmakuShown, updateTimer and, once the screen
// empties, drawingFinished go to the callback; a tap reports the danmakus under it, or the view itself.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DanmakuView extends View implements IDanmakuView, IDisplayer {
    private static final long DURATION = 3800;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final List<BaseDanmaku> mPending = new ArrayList<>();
    private final List<BaseDanmaku> mOnScreen = new ArrayList<>();
    private final Map<BaseDanmaku, Integer> mLines = new HashMap<>();
    private final Map<BaseDanmaku, RectF> mRects = new HashMap<>();
    private DanmakuContext mConfig;
    private DrawHandler.Callback mCallback;
    private OnDanmakuClickListener mClickListener;
    private boolean mPrepared;
    private boolean mRunning;
    private boolean mShown = true;
    private long mBase;
    private long mPausedAt;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) return;
            step();
            mHandler.postDelayed(this, mConfig.frameUpdateRate);
        }
    };

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mConfig = config;
        parser.setDisplayer(this);
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) mPending.addAll(parsed.getCollection());
        mPrepared = true;
        mHandler.post(() -> {
            if (mPrepared && mCallback != null) mCallback.prepared();
        });
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public void start() {
        if (!mPrepared || mRunning) return;
        mBase = SystemClock.uptimeMillis();
        mRunning = true;
        mHandler.post(mTick);
    }

    @Override
    public void pause() {
        if (!mRunning) return;
        mPausedAt = getCurrentTime();
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    @Override
    public void resume() {
        if (!mPrepared || mRunning) return;
        mBase = SystemClock.uptimeMillis() - mPausedAt;
        mRunning = true;
        mHandler.post(mTick);
    }

    @Override
    public void release() {
        mRunning = false;
        mPrepared = false;
        mHandler.removeCallbacksAndMessages(null);
        mPending.clear();
        mOnScreen.clear();
        mLines.clear();
        mRects.clear();
        invalidate();
    }

    @Override
    public void show() {
        mShown = true;
        invalidate();
    }

    @Override
    public void hide() {
        mShown = false;
        invalidate();
    }

    /**
     * Draws no frame rate, where the library's showFPS overlays one on the view.
     */
    @Override
    public void showFPS(boolean show) {
    }

    /**
     * Ignored: every frame is drawn straight to the canvas, while the library can cache rendered
     * danmakus in bitmaps.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item != null) mPending.add(item);
    }

    @Override
    public long getCurrentTime() {
        if (!mRunning) return mPausedAt;
        return SystemClock.uptimeMillis() - mBase;
    }

    /** The danmakus on screen now. */
    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus danmakus = new Danmakus();
        for (BaseDanmaku d : mOnScreen) danmakus.addItem(d);
        return danmakus;
    }

    private long duration(BaseDanmaku d) {
        return d.getType() == BaseDanmaku.TYPE_SCROLL_RL ? (long) (DURATION * mConfig.scrollSpeedFactor) : DURATION;
    }

    private void step() {
        long now = getCurrentTime();
        mTimer.currMillisecond = now;
        if (mCallback != null) mCallback.updateTimer(mTimer);
        boolean hadAny = !mOnScreen.isEmpty();
        for (Iterator<BaseDanmaku> it = mOnScreen.iterator(); it.hasNext(); ) {
            BaseDanmaku d = it.next();
            if (now - d.getTime() > duration(d)) {
                it.remove();
                mLines.remove(d);
                mRects.remove(d);
            }
        }
        for (Iterator<BaseDanmaku> it = mPending.iterator(); it.hasNext(); ) {
            BaseDanmaku d = it.next();
            if (d.getTime() > now) continue;
            it.remove();
            if (now - d.getTime() > duration(d)) continue;
            int line = freeLine(d);
            if (line < 0) continue;
            mLines.put(d, line);
            mOnScreen.add(d);
            if (mCallback != null) mCallback.danmakuShown(d);
        }
        if (hadAny && mOnScreen.isEmpty() && mPending.isEmpty() && mCallback != null) mCallback.drawingFinished();
        invalidate();
    }

    /** First line not taken by a danmaku of the same type that started less than a third of its time ago. */
    private int freeLine(BaseDanmaku d) {
        Integer max = mConfig.maximumLines.get(d.getType());
        int lines = max != null && max > 0 ? max : Math.max(1, getHeight() / Math.max(1, lineHeight()));
        boolean[] taken = new boolean[lines];
        for (BaseDanmaku o : mOnScreen) {
            Integer l = mLines.get(o);
            if (o.getType() == d.getType() && l != null && l < lines && d.getTime() - o.getTime() < duration(o) / 3) taken[l] = true;
        }
        for (int i = 0; i < lines; i++) if (!taken[i]) return i;
        return Boolean.TRUE.equals(mConfig.preventOverlapping.get(d.getType())) ? -1 : 0;
    }

    private int lineHeight() {
        return (int) (16 * getDensity() * mConfig.scaleTextSize * 1.4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mShown || mConfig == null) return;
        long now = getCurrentTime();
        for (BaseDanmaku d : mOnScreen) {
            String text = d.text == null ? "" : d.text.toString();
            float size = (d.textSize > 0 ? d.textSize : 16 * getDensity()) * mConfig.scaleTextSize;
            mPaint.setTextSize(size);
            mPaint.setColor(d.textColor);
            mPaint.setShadowLayer(2, 1, 1, d.textShadowColor);
            float w = mPaint.measureText(text);
            float y = (mLines.get(d) + 1) * lineHeight();
            // Every type but TYPE_SCROLL_RL is drawn centred on a line counted from the top,
            // whereas the library places TYPE_FIX_BOTTOM danmakus at the bottom and scrolls
            // TYPE_SCROLL_LR from left to right.
            float x = d.getType() == BaseDanmaku.TYPE_SCROLL_RL
                    ? getWidth() - (getWidth() + w) * (now - d.getTime()) / (float) duration(d)
                    : (getWidth() - w) / 2;
            canvas.drawText(text, x, y, mPaint);
            mRects.put(d, new RectF(x, y - size, x + w, y));
        }
    }

    /**
     * Any ACTION_UP over painted text counts as a tap here, even after a drag, unlike the library,
     * which detects taps with a GestureDetector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || mClickListener == null) return mClickListener != null;
        Danmakus hit = new Danmakus();
        for (BaseDanmaku d : mOnScreen) {
            RectF r = mRects.get(d);
            if (r != null && r.contains(event.getX(), event.getY())) hit.addItem(d);
        }
        if (hit.size() > 0 && mClickListener.onDanmakuClick(hit)) return true;
        return mClickListener.onViewClick(this);
    }
}
