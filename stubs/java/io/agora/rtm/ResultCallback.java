// Stand-in for io.agora.rtm.ResultCallback of the Agora RTM SDK 1.x (not served, and a cloud
// service): the result of an asynchronous call.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
