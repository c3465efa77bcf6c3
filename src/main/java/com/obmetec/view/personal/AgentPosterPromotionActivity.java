/*
 * Shows the poster categories for the stored mechanism and, when one is tapped, opens the matching
 * poster screen. initView starts two independent GET requests: one fills the VIP price fields, the
 * other builds the category list and its click handler. The handler reads those fields only when
 * an "svip" item is tapped, so it passes on whatever the VIP request has stored by then, or null
 * if that request has not succeeded. Each request builds its own Novate client with the header
 * from AppUtils.getHeader and caching off.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.find.AgentPosterListActivity;
import com.obmetec.view.find.MechanismSVipPosterActivity;
import com.obmetec.view.find.MechanismVIPPosterActivity;
import com.obmetec.view.personal.adapter.PosterExtensionAdapter;
import com.obmetec.view.personal.bean.AgentClassName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity的描述：机构推广海报
 */
public class AgentPosterPromotionActivity extends BaseActivity {
    @BindView(R.id.id_ib_back_app)
    ImageButton id_ib_back_app;
    @BindView(R.id.id_rv_poster_extension)
    RecyclerView id_rv_poster_extension;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    /**
     * This field and the five below are set only from the VIP settings response and are passed on
     * only to the SVIP poster screen.
     */
    private String alias;
    private String price; //VIP开通价格
    private String promotion_price; //VIP优惠开通价格
    private String apply_num;//申请开通数量
    private String is_have_promotion;//是否有优惠活动
    private String give_product_total_price;//赠送课程总价

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_poster_promotion;
    }

    @Override
    public void initView() {
        // The layout manager is set now, but an adapter is attached only after the poster list
        // arrives.
        id_rv_poster_extension.setLayoutManager(new LinearLayoutManager(this));
        // Neither request waits for the other, so their responses can arrive in either order.
        initMechanismVipData();
        initPosterSettings();
    }

    /**
     * 获取 机构推广海报系列列表数据
     */
    private void initPosterSettings() {
        // The same empty map goes to the builder and to get, so no query parameters are added.
        Map<String, Object> parameters = new HashMap<String, Object>();
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The path ends with the mechanism id read from SharedPreferencesUtil.
        novate.get("/api/api/posters/settings/" + SharedPreferencesUtil.getMechanismId(this), parameters, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors are only logged; the list and the blank page keep their current
                // visibility.
                LogUtils.e("-- 海报推广首页 ---onError" + e);
            }

            @Override
            public void onNext(ResponseBody studentList) {
                try {
                    String result = new String(studentList.bytes());
                    LogUtils.e("--  海报推广首页 ---onNext" + result);
                    JSONObject jsonObj = new JSONObject(result);
                    // optJSONArray returns null when data is missing or is not an array, and that
                    // case shows the blank page.
                    JSONArray dataArray = jsonObj.optJSONArray("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        id_rv_poster_extension.setVisibility(View.VISIBLE);
                        id_utils_blank_page.setVisibility(View.GONE);
                        List<AgentClassName> mList = new ArrayList<>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            AgentClassName agentClassName = new AgentClassName();
                            JSONObject dataObj = dataArray.optJSONObject(i);
                            // getString throws JSONException when a field is missing; the catch
                            // below then ends the loop before any adapter is set, while the
                            // RecyclerView is already visible.
                            agentClassName.setId(dataObj.getString("id"));
                            agentClassName.setName(dataObj.getString("name"));
                            agentClassName.setKey(dataObj.getString("key"));
                            mList.add(agentClassName);
                        }

                        //数据不为空，显示RecyclerView
                        PosterExtensionAdapter adapter = new PosterExtensionAdapter(AgentPosterPromotionActivity.this, mList);
                        id_rv_poster_extension.setAdapter(adapter);
                        //点击进入对应类型的海报页面
                        adapter.setOnItemClickListener(new PosterExtensionAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The listener holds mList, so position indexes the same list the
                                // adapter shows.
                                String itemPosterCoverKey = mList.get(position).getKey();
                                String itemPosterCoverName = mList.get(position).getName();
                                // Five keys open MoldPostersActivity with both name and key;
                                // agent, vip and platform pass only the name; svip also passes the
                                // VIP fields; any other key does nothing.
                                switch (itemPosterCoverKey) {
                                    // The key extra is how the shared MoldPostersActivity tells
                                    // which category it was opened for.
                                    case "activity": {//活动
                                        Intent intent = new Intent(AgentPosterPromotionActivity.this, MoldPostersActivity.class);
                                        intent.putExtra("name", itemPosterCoverName);
                                        intent.putExtra("key", itemPosterCoverKey);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "live": {//直播
                                        Intent intent = new Intent(AgentPosterPromotionActivity.this, MoldPostersActivity.class);
                                        intent.putExtra("name", itemPosterCoverName);
                                        intent.putExtra("key", itemPosterCoverKey);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "package": {//打包
                                        Intent intent = new Intent(AgentPosterPromotionActivity.this, MoldPostersActivity.class);
                                        intent.putExtra("name", itemPosterCoverName);
                                        intent.putExtra("key", itemPosterCoverKey);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "lanmu": {//栏目
                                        Intent intent = new Intent(AgentPosterPromotionActivity.this, MoldPostersActivity.class);
                                        intent.putExtra("name", itemPosterCoverName);
                                        intent.putExtra("key", itemPosterCoverKey);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "clock_in": {//打卡
                                        Intent intent = new Intent(AgentPosterPromotionActivity.this, MoldPostersActivity.class);
                                        intent.putExtra("name", itemPosterCoverName);
                                        intent.putExtra("key", itemPosterCoverKey);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "agent": {//机构
                                        Intent intent = new Intent(AgentPosterPromotionActivity.this, AgentPosterListActivity.class);
                                        intent.putExtra("name", itemPosterCoverName);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "vip": {//会员VIP
                                        Intent intent = new Intent(AgentPosterPromotionActivity.this, MechanismVIPPosterActivity.class);
                                        intent.putExtra("name", itemPosterCoverName);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "svip": {//会员SVIP
                                        Intent intent = new Intent(AgentPosterPromotionActivity.this, MechanismSVipPosterActivity.class);
                                        intent.putExtra("name", itemPosterCoverName);
                                        // These values come from initMechanismVipData and are null
                                        // if that request had not completed successfully before
                                        // the tap.
                                        intent.putExtra("alias", alias);
                                        intent.putExtra("apply_num", apply_num);
                                        intent.putExtra("total_price", give_product_total_price);
                                        intent.putExtra("price", price);
                                        intent.putExtra("promotion_price", promotion_price);
                                        intent.putExtra("is_have_promotion", is_have_promotion);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "platform": {//平台
                                        Intent intent = new Intent(AgentPosterPromotionActivity.this, PlatformPosterListActivity.class);
                                        intent.putExtra("name", itemPosterCoverName);
                                        startActivity(intent);
                                        break;
                                    }
                                }
                            }
                        });
                    } else {
                        // Used when data is missing, is not an array, or is empty.
                        id_rv_poster_extension.setVisibility(View.GONE);//数据为空，显示空页面
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取 VIP基础数据
     */
    private void initMechanismVipData() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // Fetches the VIP base settings; unlike the poster request, this path has no mechanism id.
        novate.get("/api/api/mechanism_vip/basic_settings", parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("-- vip基础数据---onError" + e);
            }

            @Override
            public void onNext(ResponseBody result) {
                try {
                    String result_vip = new String(result.bytes());
                    LogUtils.e("--  vip基础数据---onNext" + result_vip);
                    JSONObject dataObj = new JSONObject(result_vip).optJSONObject("data");
                    // The fields are set only when data is a non-empty object; otherwise they keep
                    // their earlier values, which start as null.
                    if (dataObj != null && dataObj.length() > 0) {
                        // Each getString throws when its key is missing, so fields after that key
                        // stay unset while earlier ones keep their new values.
                        alias = dataObj.getString("alias");
                        price = dataObj.getString("price");
                        promotion_price = dataObj.getString("promotion_price");
                        apply_num = dataObj.getString("apply_num");
                        is_have_promotion = dataObj.getString("is_have_promotion");
                        // optLong gives 0 when the value is missing, so the field becomes "0"
                        // instead of throwing; a value of 1999 becomes "1999".
                        give_product_total_price = dataObj.optLong("give_product_total_price") + "";
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.id_ib_back_app)
    public void initBack() {
        onBackPressed();
    }

}
