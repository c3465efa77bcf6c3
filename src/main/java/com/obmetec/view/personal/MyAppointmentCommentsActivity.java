/*
 * Shows both reviews of one appointment record and, when the rules allow, a form for the current
 * side to add its own. The record's ids, identity and statuses all arrive as intent extras;
 * initView sets them before any request uses them and decides whether the form is visible.
 * initAppraise fetches the existing reviews and shows each one through showAppraise.
 * initSubmitAppraise checks the form and posts to the user or expert endpoint. On success it hides
 * the form, asks MyAllCourseFragment.instance to refresh when one exists, and fetches the reviews
 * again.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.personal.fragment.MyAllCourseFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约见评价: the learner's review of the expert and the expert's review of the learner for one
 * appointment record. The side that has not reviewed yet (appraise_status / reply_appraise_status 0)
 * gets the form; the expert may review only after the learner has.
 */
public class MyAppointmentCommentsActivity extends BaseActivity {

    /**
     * 0 means the learner and any other value means the expert; a missing extra defaults to 0, so
     * that case is treated as the learner.
     */
    private int is_expert;
    private String loggor_id, appoint_id, topic_id;
    private View id_ll_appraise_form_mac;
    private RatingBar id_rb_score_mac;
    private EditText id_et_content_mac;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_appointment_comments;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        is_expert = intent.getIntExtra("is_expert", 0);
        int appraise_status = intent.getIntExtra("appraise_status", 0);
        int reply_appraise_status = intent.getIntExtra("reply_appraise_status", 0);
        loggor_id = intent.getStringExtra("loggor_id");
        appoint_id = intent.getStringExtra("appoint_id");
        topic_id = intent.getStringExtra("topic_id");

        findViewById(R.id.ib_back_mac).setOnClickListener(v -> onBackPressed());
        Glide.with(this).load(intent.getStringExtra("portrait"))
                .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                .into((ImageView) findViewById(R.id.id_iv_portrait_mac));
        ((TextView) findViewById(R.id.id_tv_nick_name_mac)).setText(intent.getStringExtra("nick_name"));
        ((TextView) findViewById(R.id.id_tv_title_mac)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.id_tv_hint_mac)).setText(intent.getStringExtra("hint"));
        ((TextView) findViewById(R.id.id_tv_created_at_mac)).setText(intent.getStringExtra("created_at"));
        id_ll_appraise_form_mac = findViewById(R.id.id_ll_appraise_form_mac);
        id_rb_score_mac = findViewById(R.id.id_rb_score_mac);
        id_et_content_mac = findViewById(R.id.id_et_content_mac);
        // For example, a learner with appraise_status 0 gets the form. An expert gets it only when
        // appraise_status is non-zero and reply_appraise_status is 0, so an expert whose learner
        // has not reviewed sees no form.
        boolean canAppraise = is_expert == 0 ? appraise_status == 0 : appraise_status != 0 && reply_appraise_status == 0;
        id_ll_appraise_form_mac.setVisibility(canAppraise ? View.VISIBLE : View.GONE);
        // The submit listener is attached even when the form is hidden.
        findViewById(R.id.id_tv_submit_mac).setOnClickListener(v -> initSubmitAppraise());
        initAppraise();
    }

    /**
     * The same map is given to the builder as parameters and to the get or post call itself.
     */
    private Novate novate(Map<String, Object> params) {
        return new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
    }

    /**
     * 评价详情
     */
    private void initAppraise() {
        if (!NetStatusUtil.getStatus(this)) return;
        Map<String, Object> params = new HashMap<>();
        // loggor_id travels in the query string, so the parameter map stays empty.
        novate(params).get("/api/api/appoint/appraise?loggor_id=" + loggor_id, params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  约见评价---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  约见评价---onNext" + result);
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    // A response without a data object leaves both review boxes as the layout
                    // defines them.
                    if (data == null) return;
                    showAppraise(data.optJSONObject("user"), R.id.id_ll_user_appraise_mac, R.id.id_rb_user_score_mac, R.id.id_tv_user_content_mac);
                    showAppraise(data.optJSONObject("expert"), R.id.id_ll_expert_appraise_mac, R.id.id_rb_expert_score_mac, R.id.id_tv_expert_content_mac);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null or empty review object hides its box. Otherwise the score defaults to 0 when missing,
     * and the text is the created_at line followed by the content.
     */
    private void showAppraise(JSONObject appraise, int boxId, int scoreId, int contentId) {
        boolean has = appraise != null && appraise.length() > 0;
        findViewById(boxId).setVisibility(has ? View.VISIBLE : View.GONE);
        if (!has) return;
        ((RatingBar) findViewById(scoreId)).setRating((float) appraise.optDouble("score", 0));
        ((TextView) findViewById(contentId)).setText(appraise.optString("created_at") + "\n" + appraise.optString("content"));
    }

    /**
     * 提交评价
     */
    private void initSubmitAppraise() {
        // The rating is truncated, so 3.5 stars is sent as 3; half a star becomes 0 and is
        // rejected below.
        int score = (int) id_rb_score_mac.getRating();
        // Trimmed, so content made only of spaces counts as empty and is rejected.
        String content = id_et_content_mac.getText().toString().trim();
        if (score == 0) {
            ToastUtil.showCustomToast(this, "请选择评分", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showCustomToast(this, "请输入评价内容", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // When offline, the submission is dropped without a message, and the form keeps its input.
        if (!NetStatusUtil.getStatus(this)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("loggor_id", loggor_id);
        params.put("appoint_id", appoint_id);
        params.put("topic_id", topic_id);
        // The score is sent as a string.
        params.put("score", score + "");
        params.put("content", content);
        // The side that submits picks the endpoint: "user" when is_expert is 0, otherwise
        // "expert".
        String identity = is_expert == 0 ? "user" : "expert";
        novate(params).post("/api/api/appoint/" + identity + "/appraise", params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  提交约见评价---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  提交约见评价---onNext" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Any code other than 200 shows the server's msg and leaves the form open, so
                    // the user can try again.
                    if (jsonObject.optInt("code") != 200) {
                        ToastUtil.showCustomToast(MyAppointmentCommentsActivity.this, jsonObject.optString("msg"), getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    ToastUtil.showCustomToast(MyAppointmentCommentsActivity.this, "评价成功", getResources().getColor(R.color.toast_color_correct));
                    // The form is hidden once the review is accepted, so the same review cannot be
                    // sent again from this screen.
                    id_ll_appraise_form_mac.setVisibility(View.GONE);
                    // instance is static and may be null; when it exists, the refresh for the side
                    // that just reviewed is called, so the record lists show the new status.
                    if (MyAllCourseFragment.instance != null) {
                        if (is_expert == 0) MyAllCourseFragment.instance.initEvaluateAppointmentRefresh();
                        else MyAllCourseFragment.instance.initExpertEvaluateAppointmentRefresh();
                    }
                    // The reviews are fetched again so the one just submitted appears in its box.
                    initAppraise();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
