/*
 * Fetches the conversion rules for the current mechanism id in one GET and fills three nested
 * lists from the response's first, second and events arrays. initView wires the back button and
 * starts the request. The request's onNext turns each array into ConversionSetsFirst rows through
 * initSets and gives each list its own adapter. The events block is shown only when its array
 * yields at least one row. Nothing loads when the network check fails, and read or parse errors
 * are only printed, so the lists then get no adapters.
 */
package com.obmetec.view.personal;

import android.view.View;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.MyListView;
import com.obmetec.view.personal.adapter.ConversionFirstAdapter;
import com.obmetec.view.personal.adapter.ConversionSecondAdapter;
import com.obmetec.view.personal.adapter.ConversionSecondEventsAdapter;
import com.obmetec.view.personal.bean.ConversionSetsFirst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据转化规则：哪些产品计入转化，各产品的普通/赠送分成比例，以及活动的比例
 */
public class DataConversionRulesActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_conversion_rules;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_dcr).setOnClickListener(v -> onBackPressed());
        initConversionRules();
    }

    private void initConversionRules() {
        // Without a connection the screen stays empty; nothing retries, so the rules are requested
        // only once per initView.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v1/ucentor/agent-serves/rules/" + SharedPreferencesUtil.getMechanismId(this), new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  转化规则---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  转化规则---onNext" + json);
                            // getJSONObject throws when data is absent, which skips all adapter
                            // setup below; the three arrays use optJSONArray, so any of them may
                            // be missing and still becomes an empty list.
                            JSONObject data = new JSONObject(json).getJSONObject("data");
                            List<ConversionSetsFirst> first = initSets(data.optJSONArray("first"));
                            List<ConversionSetsFirst> second = initSets(data.optJSONArray("second"));
                            List<ConversionSetsFirst> events = initSets(data.optJSONArray("events"));
                            ((MyListView) findViewById(R.id.id_lv_first_dcr)).setAdapter(new ConversionFirstAdapter(first, DataConversionRulesActivity.this));
                            ((MyListView) findViewById(R.id.id_lv_second_dcr)).setAdapter(new ConversionSecondAdapter(second, DataConversionRulesActivity.this));
                            ((MyListView) findViewById(R.id.id_lv_events_dcr)).setAdapter(new ConversionSecondEventsAdapter(events, DataConversionRulesActivity.this));
                            // An events array that is empty or missing hides the whole events
                            // section instead of leaving an empty list on screen.
                            findViewById(R.id.id_ll_events_dcr).setVisibility(events.isEmpty() ? View.GONE : View.VISIBLE);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private static List<ConversionSetsFirst> initSets(JSONArray array) throws JSONException {
        List<ConversionSetsFirst> list = new ArrayList<>();
        // The null check sits in the loop condition, so a missing array returns an empty list
        // instead of throwing; for example, a null events array gives zero rows.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ConversionSetsFirst sets = new ConversionSetsFirst();
            // Missing fields get defaults: type 5, and "0" for both ratios, so the adapters always
            // receive non-null ratio text.
            sets.setType(object.optInt("type", 5));
            sets.setActivity_title(object.optString("activity_title"));
            sets.setNomal_radio(object.optString("nomal_radio", "0"));
            sets.setGive_radio(object.optString("give_radio", "0"));
            list.add(sets);
        }
        return list;
    }
}
