/*
 * Shows one repository item fetched by rep_id and turns its single button into either an
 * open-in-browser action or a purchase path. initView only wires the views, and onResume refetches
 * the detail every time the screen returns, so the button label follows the latest is_buy. mData
 * holds the last fetched detail and is shared by the response handler and the button handler.
 * Until a response with data arrives, the button does nothing.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.VerificationUtils;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 资料库详情：未购买去支付，已购买打开资料
 */
public class MechanismDataBaseDetailsActivity extends BaseActivity {
    /**
     * Repository id from the launching intent; it goes into the request path and is passed on to
     * the pay screen.
     */
    private String rep_id;
    /**
     * Null until a response carries a data object; initBuy returns early while it is null.
     */
    private JSONObject mData;
    private TextView id_tv_buy_mdbd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_data_base_details;
    }

    @Override
    public void initView() {
        rep_id = getIntent().getStringExtra("rep_id");
        id_tv_buy_mdbd = findViewById(R.id.id_tv_buy_mdbd);
        findViewById(R.id.id_ib_back_mdbd).setOnClickListener(v -> onBackPressed());
        id_tv_buy_mdbd.setOnClickListener(v -> initBuy());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initView keeps the label and the is_buy check current after
        // coming back from payment or login.
        initDetail();
    }

    private void initBuy() {
        // Taps before the detail has loaded are ignored.
        if (mData == null) return;
        if ("1".equals(mData.optString("is_buy"))) {
            // A bought item opens its url from the last fetched detail in the browser.
            AppUtils.openBrowser(this, mData.optString("url"));
        } else if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, "");
        } else {
            Intent intent = new Intent(this, MechanismDataBasePayActivity.class);
            intent.putExtra("rep_id", rep_id);
            // The mechanism id comes from stored preferences, not from this screen's intent.
            intent.putExtra("mechanisms_id", SharedPreferencesUtil.getMechanismId(this));
            intent.putExtra("title", mData.optString("title"));
            // Title and price are taken from the fetched detail, so the pay screen shows what this
            // screen showed.
            intent.putExtra("price", mData.optString("price"));
            startActivity(intent);
        }
    }

    private void initDetail() {
        // Stays empty; the id travels in the path instead.
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(this).addParameters(parameters).baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/v1/repositories/" + rep_id, parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Failures are only logged; the screen keeps its previous text and mData.
                        LogUtils.e("--  资料详情---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  资料详情---onNext" + result);
                            // A response without a data object sets mData to null, which makes the
                            // button inert again until a later fetch succeeds.
                            mData = new JSONObject(result).optJSONObject("data");
                            if (mData == null) return;
                            ((TextView) findViewById(R.id.id_tv_title_mdbd)).setText(mData.optString("title"));
                            ((TextView) findViewById(R.id.id_tv_price_mdbd)).setText("￥" + mData.optString("price"));
                            ((TextView) findViewById(R.id.id_tv_desc_mdbd)).setText(Html.fromHtml(mData.optString("desc")));
                            // Glide is tied to this activity, so the cover load stops with it; the
                            // placeholder shows until the image arrives or if it fails.
                            Glide.with(MechanismDataBaseDetailsActivity.this).load(mData.optString("cover"))
                                    .apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into((ImageView) findViewById(R.id.id_iv_cover_mdbd));
                            // Same "1" rule as initBuy, so the label and the action always agree;
                            // for example, is_buy "0" shows 立即购买 and leads to payment.
                            id_tv_buy_mdbd.setText("1".equals(mData.optString("is_buy")) ? "查看资料" : "立即购买");
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
