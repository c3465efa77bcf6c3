/*
 * Topic detail screen for an appointment. initView reads appoint_id and topic_id, hides the
 * appoint button when type is "my", and starts initTopic. initTopic fetches the topic and stores
 * the raw response in mTopicJson before filling the title, teacher, description and avatar. The
 * appoint button requires login, then opens TopicAppointModeDialog with that raw JSON.
 * initIntentNext hands the chosen way and price, with this screen's appoint_id, to
 * AppointmentDetailsActivity.initAppointPay.
 */
package com.obmetec.view.find;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.TopicAppointModeDialog;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 约见话题详情（type：detail 搜索/券进入，my 我的约见，svip 会员赠送）；约见方式弹窗确认后下单
 */
public class TopicDetailsActivity extends BaseActivity {
    private String appoint_id, topic_id;
    /**
     * This stays null until a response body has been read, and the appoint button does nothing
     * while it is null.
     */
    private String mTopicJson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_details;
    }

    @Override
    public void initView() {
        appoint_id = getIntent().getStringExtra("appoint_id");
        topic_id = getIntent().getStringExtra("topic_id");
        findViewById(R.id.id_ib_back_td).setOnClickListener(v -> onBackPressed());
        View appoint = findViewById(R.id.id_tv_appoint_now_td);
        // Only the exact value "my" hides the button; any other or missing type shows it.
        appoint.setVisibility("my".equals(getIntent().getStringExtra("type")) ? View.GONE : View.VISIBLE);
        appoint.setOnClickListener(v -> {
            if (VerificationUtils.isNotLoggedIn(this)) {
                AppUtils.initOneKeyLogin(this, "");
            } else if (mTopicJson != null) {
                new TopicAppointModeDialog(this, mTopicJson).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
            }
        });
        initTopic();
    }

    public void initIntentNext(String topic_id, String way, String price, String time) {
        // time is only logged; it is not passed on to the payment screen.
        LogUtils.e("--  话题约见---" + way + " " + time);
        AppointmentDetailsActivity.initAppointPay(this, appoint_id, topic_id, way, price);
    }

    private void initTopic() {
        Map<String, Object> parameters = new HashMap<>();
        // The parameter map is empty; topic_id and appoint_id are placed directly in the request
        // path and query.
        new Novate.Builder(this).addParameters(parameters).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/api/api/appoint/topic/" + topic_id + "?appoint_id=" + appoint_id, parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // On failure nothing changes on screen and mTopicJson stays null, so the
                        // button stays inert.
                        LogUtils.e("--  话题详情---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is kept, not just data, because the dialog is given
                            // the complete response text.
                            mTopicJson = new String(responseBody.bytes());
                            LogUtils.e("--  话题详情---onNext" + mTopicJson);
                            JSONObject data = new JSONObject(mTopicJson).optJSONObject("data");
                            // Without a data object the views keep their layout defaults, but
                            // mTopicJson is already set, so the dialog can still open.
                            if (data == null) return;
                            ((TextView) findViewById(R.id.id_tv_title_td)).setText(data.optString("title"));
                            ((TextView) findViewById(R.id.id_tv_teacher_td)).setText(data.optString("teacher_name"));
                            ((TextView) findViewById(R.id.id_tv_desc_td)).setText(Html.fromHtml(data.optString("desc")));
                            // The anonymous subscriber is not a Context, so the activity is named
                            // explicitly for Glide.
                            Glide.with(TopicDetailsActivity.this).load(data.optString("avatar"))
                                    .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                                    .into((ImageView) findViewById(R.id.id_iv_avatar_td));
                        } catch (IOException | JSONException e) {
                            // A JSON error happens after mTopicJson is assigned, so the dialog
                            // still receives that text; an IO error leaves it null.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
