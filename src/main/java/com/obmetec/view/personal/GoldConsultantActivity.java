/*
 * Shows the current user's gold consultant profile, loaded in one GET: avatar, nickname, reward
 * ratio, help count and deal count. The is_gold_consultant value from the launching Intent, 0 by
 * default, is sent unchanged as a query parameter. The help list entry opens
 * GoldConsultantHelpListActivity whatever the load result. With no network, or when the response
 * has no data object, the views keep their layout defaults.
 */
package com.obmetec.view.personal;

import android.content.Intent;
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
import com.obmetec.util.view.RoundImageView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金牌顾问：我的顾问资料、奖励比例、求助与成交数，进入求助列表
 */
public class GoldConsultantActivity extends BaseActivity {

    /**
     * Read once in initView, before initConsultant puts it in the request query.
     */
    private int is_gold_consultant;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gold_consultant;
    }

    @Override
    public void initView() {
        is_gold_consultant = getIntent().getIntExtra("is_gold_consultant", 0);
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("金牌顾问");
        findViewById(R.id.id_tv_help_list_gc).setOnClickListener(v ->
                startActivity(new Intent(this, GoldConsultantHelpListActivity.class)));
        initConsultant();
    }

    private void initConsultant() {
        if (!NetStatusUtil.getStatus(this)) return;
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/agent/helper/consultant?is_gold_consultant=" + is_gold_consultant, new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "金牌顾问onError－－－" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "金牌顾问－－－" + json);
                            JSONObject data = new JSONObject(json).optJSONObject("data");
                            // optJSONObject gives null when data is missing or is not an object,
                            // and the method then returns quietly instead of throwing.
                            if (data == null) return;
                            // The avatar skips Glide's disk cache; the placeholder is shown while
                            // it loads.
                            Glide.with(GoldConsultantActivity.this).load(data.optString("avatar")).apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.consultant_default_avatar_bg))
                                    .into((RoundImageView) findViewById(R.id.id_riv_avatar_gc));
                            ((TextView) findViewById(R.id.id_tv_nickname_gc)).setText(data.optString("nickname"));
                            ((TextView) findViewById(R.id.id_tv_reward_ratio_gc)).setText("成交奖励" + data.optString("reward_ratio", "0") + "%");
                            ((TextView) findViewById(R.id.id_tv_help_num_gc)).setText(data.optString("help_num", "0"));
                            ((TextView) findViewById(R.id.id_tv_deal_num_gc)).setText(data.optString("deal_num", "0"));
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
