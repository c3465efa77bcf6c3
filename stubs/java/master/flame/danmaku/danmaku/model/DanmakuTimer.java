// Stand-in for DanmakuFlameMaster's DanmakuTimer (not served): the view's play clock in milliseconds.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
