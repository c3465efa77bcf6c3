// Stand-in for Novate's RxApiManager (Novate is not served): keeps request subscriptions under a tag so a screen can
// cancel its pending requests (cancel(tag)) or all of them (cancelAll()).
package com.tamic.novate;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxApiManager {
    private static final RxApiManager INSTANCE = new RxApiManager();
    private final Map<Object, CompositeSubscription> tags = new HashMap<>();

    public static RxApiManager get() {
        return INSTANCE;
    }

    public synchronized void add(Object tag, Subscription subscription) {
        CompositeSubscription set = tags.get(tag);
        if (set == null) tags.put(tag, set = new CompositeSubscription());
        set.add(subscription);
    }

    public synchronized void cancel(Object tag) {
        CompositeSubscription set = tags.remove(tag);
        if (set != null) set.unsubscribe();
    }

    public synchronized void cancelAll() {
        for (CompositeSubscription set : tags.values()) set.unsubscribe();
        tags.clear();
    }
}
