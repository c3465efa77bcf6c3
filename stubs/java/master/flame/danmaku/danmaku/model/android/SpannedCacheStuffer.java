// Stand-in for DanmakuFlameMaster's SpannedCacheStuffer (not served): the drawer for styled (Spanned) text.
package master.flame.danmaku.danmaku.model.android;

/**
 * Empty here; the library's class measures and draws Spanned text itself.
 */
public class SpannedCacheStuffer extends BaseCacheStuffer {
}
