/*
 * Finds which agent a customer belongs to, using the customer's mobile number. The search button
 * checks the input and the network, hides the keyboard and sends a GET with the number in the
 * query string. The reply either fills the result block with the avatar, nickname, mobile, agent
 * name and agent mobile, and binding time, or shows the empty text. After each reply at most one
 * of the two views is visible, and both are hidden after a failed request.
 */
package com.obmetec.view.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.RoundImageView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理商--归属查询：输入客户手机号，查询该客户当前归属的代理商
 */
public class AgencyOwnerShipActivity extends BaseActivity {

    private EditText id_et_mobile_aos;
    /**
     * The block for a found owner. It is shown only after a 200 reply whose data object is
     * non-empty.
     */
    private View id_ll_result_aos;
    /**
     * Shows the server's msg, or a default text, when no owner is found. It is hidden on success
     * and on request failure.
     */
    private TextView id_tv_empty_aos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_owner_ship;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("归属查询");
        id_et_mobile_aos = findViewById(R.id.id_et_mobile_aos);
        id_ll_result_aos = findViewById(R.id.id_ll_result_aos);
        id_tv_empty_aos = findViewById(R.id.id_tv_empty_aos);
        findViewById(R.id.id_tv_search_aos).setOnClickListener(v -> initBelong());
    }

    /**
     * 按手机号查询归属
     */
    private void initBelong() {
        String mobile = id_et_mobile_aos.getText().toString().trim();
        // The text is trimmed first, so a number made only of spaces also stops here.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showCustomToast(this, "请输入客户手机号", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The keyboard is hidden only when the request is about to be sent.
        AppUtils.hideKeyboard(this, id_et_mobile_aos.getWindowToken());
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/agent/belong?mobile=" + mobile, new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "归属查询onError－－－" + e.getMessage());
                        // Both views are hidden so an earlier result or empty message does not
                        // stay on screen next to the error toast.
                        id_ll_result_aos.setVisibility(View.GONE);
                        id_tv_empty_aos.setVisibility(View.GONE);
                        ToastUtil.showCustomToast(AgencyOwnerShipActivity.this, "查询失败，请稍后重试", getResources().getColor(R.color.toast_color_error));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "归属查询－－－" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject data = jsonObject.optJSONObject("data");
                            // No user, or a user bound to no agent, shows the server's message.
                            if (jsonObject.optInt("code") != 200 || data == null || data.length() == 0) {
                                id_ll_result_aos.setVisibility(View.GONE);
                                id_tv_empty_aos.setVisibility(View.VISIBLE);
                                String msg = jsonObject.optString("msg");
                                // Uses the fixed "no owner" text when msg is missing or empty. For
                                // example, code 200 with data {} and no msg shows "该用户暂无归属".
                                id_tv_empty_aos.setText(TextUtils.isEmpty(msg) ? "该用户暂无归属" : msg);
                                return;
                            }
                            id_tv_empty_aos.setVisibility(View.GONE);
                            id_ll_result_aos.setVisibility(View.VISIBLE);
                            // Disk caching is off for the avatar, so every lookup fetches it
                            // again. The placeholder shows while the image loads.
                            Glide.with(AgencyOwnerShipActivity.this).load(data.optString("avatar")).apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder))
                                    .into((RoundImageView) findViewById(R.id.id_riv_avatar_aos));
                            ((TextView) findViewById(R.id.id_tv_nickname_aos)).setText(data.optString("nickname"));
                            ((TextView) findViewById(R.id.id_tv_mobile_aos)).setText(data.optString("mobile"));
                            ((TextView) findViewById(R.id.id_tv_belong_aos)).setText("归属代理：" + data.optString("agent_nickname")
                                    + "(" + data.optString("agent_mobile") + ")");
                            ((TextView) findViewById(R.id.id_tv_time_aos)).setText("绑定时间：" + data.optString("created_at"));
                        } catch (JSONException | IOException e) {
                            // If the body can't be read or parsed, the error is only printed and
                            // the views stay as they were.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
