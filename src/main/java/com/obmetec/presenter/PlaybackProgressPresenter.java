/*
 * Reports a video's playback position. The video id and progress go as form fields, with the
 * caller's token and mechanism id as headers. The route string itself is passed to onSuccess as
 * the tag that identifies this result.
 */
package com.obmetec.presenter;

import com.obmetec.base.BasePresenter;
import com.obmetec.contract.PlayBackProgressContract;
import com.obmetec.https.RequestPath;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存播放进度: stores where the user is in a video (seconds), read back as playback_progress. The route and its
 * keys are the app's one progress report (EventAssociationListFragment.initUpdateTime).
 */
public class PlaybackProgressPresenter extends BasePresenter<PlayBackProgressContract.View> {

    public void playBackProgress(String token, String mechanismId, String videoId, String progress) {
        // With no attached view nothing is sent, so progress reported after the screen detaches is
        // dropped.
        if (!isViewAttached()) return;
        PlayBackProgressContract.View view = mView;
        String path = "/api/api/teacher/activity/video/play/update/time";
        Map<String, String> form = new HashMap<>();
        form.put("video_id", videoId);
        form.put("video_progress", progress);
        RxHttp.post(RequestPath.SERVER_PATH_I + path, RxHttp.auth(token, mechanismId), form)
                .as(view.bindAutoDispose())
                .subscribe(json -> view.onSuccess(path, json.optInt("code"), json.optString("msg"), json.optString("data")), view::onError);
    }
}
