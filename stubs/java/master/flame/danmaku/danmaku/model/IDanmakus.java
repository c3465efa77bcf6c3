// Stand-in for DanmakuFlameMaster's IDanmakus (not served): a set of danmakus in time order.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    void addItem(BaseDanmaku item);

    BaseDanmaku last();

    int size();

    Collection<BaseDanmaku> getCollection();
}
