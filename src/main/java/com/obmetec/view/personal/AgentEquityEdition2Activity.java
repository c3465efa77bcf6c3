/*
 * Shows a partner's rights for one agent level: activities whose places they can give away, and
 * activities they can attend themselves. initView reads agent_id and agent_config_id from the
 * intent, builds two adapters over two lists kept here, and loads the data once. The reply clears
 * and refills both lists, then hides any section left empty. The two public methods take a tapped
 * TeacherEvents and either share a give-away activity or open a usable one. Buttons on the same
 * page open the VIP white list and data transformation screens.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.MyListView;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.adapter.AgentEquityGiveEventsAdapter;
import com.obmetec.view.find.adapter.AgentEquitySelfEventsAdapter;
import com.obmetec.view.find.bean.TeacherEvents;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的合伙人权益（第二版）：可赠送名额的活动（分享给好友）和自己可使用的活动权益
 */
public class AgentEquityEdition2Activity extends BaseActivity {

    /**
     * Both come from intent extras and are used only to build the equity request URL.
     */
    private String agent_id, agent_config_id;
    /**
     * Both lists are rebuilt in place by initAgentEquity, which then notifies the adapters built
     * on them.
     */
    private final List<TeacherEvents> mGiveEvents = new ArrayList<>();
    private final List<TeacherEvents> mSelfEvents = new ArrayList<>();
    private AgentEquityGiveEventsAdapter mGiveAdapter;
    private AgentEquitySelfEventsAdapter mSelfAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_equity_edition2;
    }

    @Override
    public void initView() {
        agent_id = getIntent().getStringExtra("agent_id");
        agent_config_id = getIntent().getStringExtra("agent_config_id");
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("我的权益");
        findViewById(R.id.id_tv_open_vip_aee).setOnClickListener(v -> startActivity(new Intent(this, VIPWhiteListActivity.class)));
        findViewById(R.id.id_tv_data_transformation_aee).setOnClickListener(v -> startActivity(new Intent(this, DataTransformationActivity.class)));
        RecyclerView id_rv_give_events_aee = findViewById(R.id.id_rv_give_events_aee);
        id_rv_give_events_aee.setLayoutManager(new LinearLayoutManager(this));
        id_rv_give_events_aee.setNestedScrollingEnabled(false);
        mGiveAdapter = new AgentEquityGiveEventsAdapter(this, mGiveEvents);
        id_rv_give_events_aee.setAdapter(mGiveAdapter);
        mSelfAdapter = new AgentEquitySelfEventsAdapter(mSelfEvents, this);
        ((MyListView) findViewById(R.id.id_lv_self_events_aee)).setAdapter(mSelfAdapter);
        // The data is fetched once, when the view is built. Nothing here reloads it later.
        initAgentEquity();
    }

    /**
     * 分享可赠送的活动，链接带自己的用户id，好友领取占用赠送名额
     */
    public void initGiveEvents(TeacherEvents events) {
        // The link opens this activity's detail under the current institution's id with group_id
        // left empty. "&share_uid=" is the parameter name handed to getShareHomePage.
        String url = AppUtils.getShareHomePage(this, "activity/detail?id=" + events.getId() + "&shop_id="
                + SharedPreferencesUtil.getMechanismId(this) + "&group_id=", "&share_uid=");
        UMWeb web = new UMWeb(url);
        web.setTitle(events.getTitle());
        web.setThumb(new UMImage(this, events.getThumb()));
        // The remaining places go into the description, e.g. surplus_num "3" gives "合伙人赠送名额，剩余3个".
        web.setDescription("合伙人赠送名额，剩余" + events.getSurplus_num() + "个");
        // The share text is the title followed directly by the URL.
        new ShareDialog(this, this, "default", web, events.getTitle() + url, events.getThumb()).builder().show();
    }

    /**
     * 使用自己的活动权益：只有可使用（order_status 为 2）的活动进入活动详情
     */
    public void initSelfEvents(TeacherEvents events) {
        // Any other status, including an empty one, ignores the tap.
        if (!"2".equals(events.getOrder_status())) return;
        Intent intent = new Intent(this, EventsHomeDetailsActivity.class);
        intent.putExtra("activityId", events.getId());
        startActivity(intent);
    }

    private void initAgentEquity() {
        // With no network nothing is requested and no message is shown.
        if (!NetStatusUtil.getStatus(this)) return;
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/agent/equity/" + agent_config_id + "?agent_id=" + agent_id, new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "合伙人权益onError－－－" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "合伙人权益－－－" + json);
                            JSONObject data = new JSONObject(json).optJSONObject("data");
                            // A reply without a data object leaves the screen as laid out.
                            if (data == null) return;
                            ((TextView) findViewById(R.id.id_tv_agent_name_aee)).setText(data.optString("agent_name"));
                            // 等级允许时可用赠送名额为他人开通VIP
                            findViewById(R.id.id_tv_open_vip_aee).setVisibility("1".equals(data.optString("allow_open_vip")) ? View.VISIBLE : View.GONE);
                            // Cleared before refilling, so a repeated reply does not duplicate
                            // entries.
                            mGiveEvents.clear();
                            JSONArray give = data.optJSONArray("give_activity");
                            // A missing give_activity array leaves the list empty, because the
                            // loop condition checks for null on every pass.
                            for (int i = 0; give != null && i < give.length(); i++) {
                                // getJSONObject throws if an element is not an object. The parse
                                // then jumps to the catch after the list was cleared but before
                                // the adapters are notified.
                                JSONObject item = give.getJSONObject(i);
                                TeacherEvents events = new TeacherEvents();
                                events.setId(item.optString("id"));
                                events.setTitle(item.optString("title"));
                                events.setThumb(item.optString("thumb"));
                                events.setNormal_price(item.optString("normal_price"));
                                events.setNum(item.optString("num"));
                                events.setSurplus_num(item.optString("surplus_num"));
                                mGiveEvents.add(events);
                            }
                            mSelfEvents.clear();
                            JSONArray self = data.optJSONArray("self_activity");
                            // Self-use entries keep only id, title, expiry and order_status.
                            // initSelfEvents uses order_status to decide whether a tap opens
                            // anything.
                            for (int i = 0; self != null && i < self.length(); i++) {
                                JSONObject item = self.getJSONObject(i);
                                TeacherEvents events = new TeacherEvents();
                                events.setId(item.optString("id"));
                                events.setTitle(item.optString("title"));
                                events.setExpire_at(item.optString("expire_at"));
                                events.setOrder_status(item.optString("order_status"));
                                mSelfEvents.add(events);
                            }
                            // Each section is hidden when its list is empty, e.g. an empty
                            // give_activity hides the whole give-away block.
                            findViewById(R.id.id_ll_give_aee).setVisibility(mGiveEvents.isEmpty() ? View.GONE : View.VISIBLE);
                            findViewById(R.id.id_ll_self_aee).setVisibility(mSelfEvents.isEmpty() ? View.GONE : View.VISIBLE);
                            // Both adapters are notified only after both lists have been rebuilt.
                            mGiveAdapter.notifyDataSetChanged();
                            mSelfAdapter.notifyDataSetChanged();
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
