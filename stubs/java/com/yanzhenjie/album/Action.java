// Stand-in for Album's Action (com.yanzhenjie:album needs android.support, which this androidx build lacks).
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}
