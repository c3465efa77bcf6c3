// Stand-in for DanmakuFlameMaster's BaseCacheStuffer (not served): how a danmaku's text is drawn into its cache.
// The stand-in view draws text directly, so this only names the kind of drawer chosen.
package master.flame.danmaku.danmaku.model.android;

public abstract class BaseCacheStuffer {
    public abstract static class Proxy {
    }
}
