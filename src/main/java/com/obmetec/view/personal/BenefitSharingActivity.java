/*
 * Loads the relatives' benefits share list from the server and either fills a RecyclerView with
 * BenefitShareAdapter or shows an empty-state text. Sharing runs in two steps. initBenefitShare
 * stores the benefit id and asks AppUtils.getAuthMember with key "benefit_share". The LiveEventBus
 * observer on that key then builds the share content from the stored id and shows ShareDialog, so
 * the id must be set before the event arrives. The list request is registered under "events" and
 * cancelled on back.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.personal.adapter.BenefitShareAdapter;
import com.obmetec.view.personal.bean.RelativesBenefit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class BenefitSharingActivity extends BaseActivity {

    @BindView(R.id.id_rv_share_benefit)
    RecyclerView id_rv_share_benefit;
    @BindView(R.id.id_tv_not_benefits)
    TextView id_tv_not_benefits;

    /**
     * Share text built by setShareContent, the share page object, and the benefit id from
     * initBenefitShare; the first two are rebuilt before each dialog.
     */
    private String shareUrl;
    private UMWeb web;
    private String benefitsId;

    @OnClick(R.id.id_ib_back_abs)
    public void initBack() {
        onBackPressed();
    }

    @Override
    public void initView() {
        // The layout manager must be set before the adapter arrives from the request callback.
        id_rv_share_benefit.setLayoutManager(new LinearLayoutManager(this));
        iniBenefitsSharing();
        observerShare();
    }

    /**
     * 亲属福利分享
     */
    private void iniBenefitsSharing() {
        Map<String, Object> params = new HashMap<>();
        // Sends an empty parameter map with no cache and no request log.
        Subscription events = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/teacher/activity/relatives/benefits/share/list", params, new MyBaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // A failed request is only logged; neither the list nor the empty text is
                        // changed.
                        LogUtils.e("LIJIE", "----亲属福利分享列表---" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "----亲属福利分享列表---" + json);
                            JSONObject object = new JSONObject(json);
                            int code = object.getInt("code");
                            // Any non-200 code, or a missing or empty data array, shows the empty
                            // text and hides the list.
                            if (code == 200) {
                                JSONArray array = object.optJSONArray("data");
                                if (array != null && array.length() > 0) {
                                    List<RelativesBenefit> list = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        RelativesBenefit benefit = new RelativesBenefit();
                                        JSONObject infoObj = array.optJSONObject(i);
                                        // id, goods_type and goods_id are required, and getString
                                        // throws when one is absent. The catch below then drops
                                        // the whole list with no empty text. The other fields fall
                                        // back to "" through optString.
                                        benefit.setId(infoObj.getString("id"));
                                        benefit.setGoods_type(infoObj.getString("goods_type"));
                                        benefit.setGoods_id(infoObj.getString("goods_id"));
                                        benefit.setGoods_title(infoObj.optString("goods_title"));
                                        benefit.setGoods_sub_title(infoObj.optString("goods_sub_title"));
                                        benefit.setProduct_type(infoObj.optString("product_type"));
                                        list.add(benefit);
                                    }
                                    // A new adapter holding the full list replaces any earlier
                                    // one.
                                    BenefitShareAdapter adapter = new BenefitShareAdapter(BenefitSharingActivity.this, list);
                                    id_rv_share_benefit.setAdapter(adapter);
                                } else {
                                    id_tv_not_benefits.setVisibility(View.VISIBLE);
                                    id_rv_share_benefit.setVisibility(View.GONE);
                                }
                            } else {
                                id_tv_not_benefits.setVisibility(View.VISIBLE);
                                id_rv_share_benefit.setVisibility(View.GONE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The key lets onBackPressed cancel this request.
        RxApiManager.get().add("events", events);
    }

    private void observerShare() {
        // Bound to this activity's lifecycle. Each "benefit_share" event rebuilds the share
        // content and opens a new dialog.
        LiveEventBus.get("benefit_share").observe(this, o -> {
            setShareContent();
            new ShareDialog(BenefitSharingActivity.this, this, "default", web, shareUrl, SharedPreferencesUtil.getMechanismsLogo(this)).builder().show();
        });
    }

    private void setShareContent() {
        // With benefitsId "12" the path is "page/relatives/receiveGive?benefitsId=12"; if no id
        // was stored, "null" appears instead.
        String sharePath = "page/relatives/receiveGive?benefitsId=" + benefitsId;
        String url = AppUtils.getShareHomePart(this, sharePath, "&shareId=");
        // The share text is "#name#introduction" followed by the share URL.
        shareUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#"
                + SharedPreferencesUtil.getMechanismsIntroduction(this) + url;
        web = new UMWeb(url);
        //网页标题
        web.setTitle("您的亲属送给您一份专属礼品！");
        web.setThumb(new UMImage(BenefitSharingActivity.this, SharedPreferencesUtil.getMechanismsLogo(this)));
        //网页描述
        web.setDescription("点击立即领取。");
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending list request before the screen closes.
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }

    public void initBenefitShare(String benefitsId) {
        // Stores the id first so the observer reads it when the "benefit_share" event fires.
        this.benefitsId = benefitsId;
        AppUtils.getAuthMember(this, "benefit_share");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_benefit_sharing;
    }
}
