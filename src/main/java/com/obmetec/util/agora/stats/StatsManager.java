/*
 * Keeps one stats object per uid, created by addUserStats and looked up by getStatsData. The local
 * user's object is stored twice, under its own uid and under 0, so removal must drop both keys.
 * The enabled flag is only stored here and read back through isEnabled.
 */
package com.obmetec.util.agora.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存画面上每个用户的统计数据。本地用户的数据同时挂在 uid 0 下，引擎以 0 报告本地统计
 */
public class StatsManager {
    private final Map<Integer, StatsData> mDataMap = new HashMap<>();
    private boolean mEnabled;

    public void addUserStats(int uid, boolean isLocal) {
        // A repeated add keeps the existing object, even when isLocal differs from the first call.
        if (mDataMap.containsKey(uid)) {
            return;
        }
        StatsData data = isLocal ? new LocalStatsData() : new RemoteStatsData();
        mDataMap.put(uid, data);
        if (isLocal) {
            mDataMap.put(0, data);
        }
    }

    public void removeUserStats(int uid) {
        StatsData data = mDataMap.remove(uid);
        // Key 0 is dropped only when it holds the very object just removed, so removing a remote
        // uid leaves the local entry alone.
        if (data != null && data == mDataMap.get(0)) {
            mDataMap.remove(0);
        }
    }

    public StatsData getStatsData(int uid) {
        return mDataMap.get(uid);
    }

    public void enableStats(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void clearAllData() {
        mDataMap.clear();
    }

    public String qualityToString(int quality) {
        switch (quality) {
            case 1:
                return "极好";
            case 2:
                return "好";
            case 3:
                return "一般";
            case 4:
                return "差";
            case 5:
                return "很差";
            case 6:
                return "断开";
            // Levels outside 1 to 6, such as 0 or 7, map to 未知.
            default:
                return "未知";
        }
    }
}
