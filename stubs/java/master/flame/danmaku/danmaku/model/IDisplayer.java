// Stand-in for DanmakuFlameMaster's IDisplayer (not served): what a parser learns about the screen.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
