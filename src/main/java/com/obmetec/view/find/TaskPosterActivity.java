/*
 * Fills in SharePosterBaseActivity's hooks for a task poster: the server, the poster request path,
 * the QR target link, the caption and an auth key. Each hook reads task_id from the intent every
 * time it is called.
 */
package com.obmetec.view.find;

import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;

/**
 * 打卡任务推广海报（task_type 1 日历打卡，2 闯关打卡）：海报背景 + 任务二维码
 */
public class TaskPosterActivity extends SharePosterBaseActivity {
    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH_I;
    }

    @Override
    String posterPath(int page) {
        // The page argument is ignored. task_type defaults to 1, so task_id "42" with no type
        // gives "/api/api/task/poster/42?type=1".
        return "/api/api/task/poster/" + getIntent().getStringExtra("task_id") + "?type=" + getIntent().getIntExtra("task_type", 1);
    }

    @Override
    String qrUrl() {
        // The QR link carries the current user id as shareUser.
        return AppUtils.getShareHomePart(this, "page/task/index?taskId=" + getIntent().getStringExtra("task_id")
                + "&shareUser=" + SharedPreferencesUtil.getUserId(this), "&shareId=");
    }

    @Override
    String posterText() {
        return SharedPreferencesUtil.getNickname(this) + " 邀请你一起打卡";
    }

    @Override
    String authKey() {
        return "task_poster";
    }
}
