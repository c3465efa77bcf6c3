package com.obmetec.util.agora.activities;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures the List<Integer> type so Gson can deserialize into it.
 */
class LiveActivity$MyRtmClientListener$1 extends TypeToken<List<Integer>> {
    final LiveActivity.MyRtmClientListener this$1;

    LiveActivity$MyRtmClientListener$1(LiveActivity.MyRtmClientListener listener) {
        this.this$1 = listener;
    }
}
