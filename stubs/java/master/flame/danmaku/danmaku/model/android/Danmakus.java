// Stand-in for DanmakuFlameMaster's Danmakus (not served): a list of danmakus kept in time order.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> mItems = new ArrayList<>();

    /**
     * Returns nothing, where the library's addItem returns whether the item went in.
     */
    @Override
    public void addItem(BaseDanmaku item) {
        int i = mItems.size();
        while (i > 0 && mItems.get(i - 1).getTime() > item.getTime()) i--;
        mItems.add(i, item);
    }

    @Override
    public BaseDanmaku last() {
        return mItems.isEmpty() ? null : mItems.get(mItems.size() - 1);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return mItems;
    }
}
