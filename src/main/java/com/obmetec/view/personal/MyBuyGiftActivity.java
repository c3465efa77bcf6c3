/*
 * Shows the gift records fetched from the server in a pull-to-refresh list that loads more pages,
 * and switches to a blank-page layout when a response holds no items. initConfigure wires the
 * refresh and load-more actions and posts the first load; each path sets page and isRefresh before
 * calling initHttpData, which hands off to initBuyGift. initBuyGift sends a GET with the stored
 * mechanism id, page and limit, and its subscriber parses each JSON item into a MyBuyGift with
 * optional nested BuyGiftEntity parts. The page, isRefresh and countPage fields are shared between
 * the actions and the response callback, so what the callback does depends on which action ran
 * last.
 */
package com.obmetec.view.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.Action;
import com.obmetec.view.personal.adapter.MyBuyGiftAdapter;
import com.obmetec.view.personal.bean.BuyGiftEntity;
import com.obmetec.view.personal.bean.MyBuyGift;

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
 * 我的获赠记录-页
 */
public class MyBuyGiftActivity extends BaseActivity {
    @BindView(R.id.ib_back_pe) ImageButton ib_back_pe;
    @BindView(R.id.id_rrv_buy_gift) RefreshRecyclerView id_rrv_buy_gift;
    //暂无情况布局相关
    @BindView(R.id.id_tv_blank_page_hint) TextView id_tv_blank_page_hint;
    @BindView(R.id.id_btn_reload) TextView id_btn_reload;
    @BindView(R.id.id_mbg_blank_page) View id_mbg_blank_page;
    /**
     * Created in initConfigure and holding every loaded item; its item count decides which page
     * load-more asks for next.
     */
    private MyBuyGiftAdapter myBuyGiftAdapter;


    /**
     * True makes the next response replace the adapter contents and stop the spinner; false makes
     * it append to the existing items.
     */
    private boolean isRefresh = true;//是否为真刷新
    /**
     * One-based page number sent to the server; every refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page size sent as the limit parameter and used as the divisor when working out the next
     * page.
     */
    private int limit = 20;
    /**
     * Holds last_page from the latest response; it is 0 until a response arrives, so a load-more
     * before that only shows the no-more footer.
     */
    private int countPage;//总页数
    /**
     * Rebuilt for each non-empty response and holding only that response's items, which are then
     * handed to the adapter.
     */
    private List<MyBuyGift> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        initConfigure();
    }// 初始化

    @OnClick({R.id.ib_back_pe})
    public void initBack() {
        onBackPressed();
    }//返回上一页

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_buy_gift;
    }// 获取当前布局ID


    /**
     * 启动配置
     */
    private void initConfigure() {
        /**
         * 配置适配器并指定布局管理器
         */
        myBuyGiftAdapter = new MyBuyGiftAdapter(this);
        id_rrv_buy_gift.setAdapter(myBuyGiftAdapter);
        id_rrv_buy_gift.setSwipeRefreshColors(0xFFFF7A2E,0xFFFF7A2E,0xFFFF7A2E);
        id_rrv_buy_gift.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh restarts from page 1 in replace mode.
        id_rrv_buy_gift.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
        id_rrv_buy_gift.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // More pages are requested only while the server's last page is beyond the current
                // one; otherwise the footer reports that nothing is left.
                if(countPage > page) {
                    if(myBuyGiftAdapter != null) {
                        // The next page is derived from how many items are loaded: 40 items with
                        // limit 20 gives 40 / 20 + 1 = 3, and 45 items also gives 3, because
                        // integer division drops the partial page.
                        page = myBuyGiftAdapter.getItemCount() / limit + 1;
                        isRefresh = false;
                        initHttpData();
                    }
                }else {
                    id_rrv_buy_gift.showNoMore();
                }
            }
        });
        /**
         * 初始化刷新
         */
        id_rrv_buy_gift.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("LIJIE", "post");
                id_rrv_buy_gift.showSwipeRefresh();
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
    }

    private void initHttpData() {
        initBuyGift();
    }


    private void initBuyGift() {
        // Without a network connection a toast is shown and the method returns before building any
        // request.
        if(!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this,
                    R.string.net_focus_err,
                    this.getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The map stays empty; the values the server needs travel in the query string built below.
        Map<String, Object> map = new HashMap<>();
        // A request is made only when a token is stored; with an empty token the method ends
        // without sending anything.
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this,true))) {
            // A new client is built on every call, with caching and logging off and the request
            // headers taken from AppUtils.getHeader.
            Novate buyGiftNovate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // For example, page 2 with limit 20 appends "&page=2&limit=20" after the mechanism id.
            buyGiftNovate.get("/api/api/resell-goods/?" +
                            "mechanism_id=" + SharedPreferencesUtil.getMechanismId(this) + "&" +
                            "page=" + page + "&" +
                            "limit=" + limit
                    , map, new MyBaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    // The list and the blank page are left unchanged; the spinner stops, so the
                    // user can pull to try again.
                    LogUtils.e("--  我的获赠---onError" + e);
                    id_rrv_buy_gift.dismissSwipeRefresh();
                    ToastUtil.showCustomToast(MyBuyGiftActivity.this, "加载失败", getResources().getColor(R.color.toast_color_error));
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // The whole body is read into one string, which is logged and then parsed.
                        String buyGiftData = new String(responseBody.bytes());
                        LogUtils.e("--  我的获赠---onNext" + buyGiftData);
                        // data.resell_goods must be present; if either key is missing a
                        // JSONException is thrown and caught at the end of this method.
                        JSONObject jsonObject = new JSONObject(buyGiftData).getJSONObject("data").getJSONObject("resell_goods");
                        // last_page is stored before the items are checked, so an empty response
                        // still updates the page count.
                        countPage = jsonObject.getInt("last_page");
                        // optJSONArray yields null when "data" is missing or is not an array,
                        // which leads to the blank-page branch.
                        JSONArray dataJsonArray = jsonObject.optJSONArray("data");
                        if(dataJsonArray != null && dataJsonArray.length() > 0) {
                            id_mbg_blank_page.setVisibility(View.GONE);
                            mDatas = new ArrayList<>();
                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                // Every field below is read with a strict getter, so one missing
                                // key in any item throws and discards the whole page before
                                // anything reaches the adapter.
                                JSONObject jObject = dataJsonArray.getJSONObject(i);
                                MyBuyGift myBuyGift = new MyBuyGift();
                                myBuyGift.setId(jObject.getString("id"));
                                myBuyGift.setGoods_id(jObject.getString("goods_id"));
                                myBuyGift.setPrice(jObject.getString("price"));
                                myBuyGift.setNum(jObject.getInt("num"));
                                myBuyGift.setType(jObject.getInt("type"));
                                myBuyGift.setIs_expire(jObject.getInt("is_expire"));
                                myBuyGift.setApply_num(jObject.getInt("apply_num"));
                                myBuyGift.setExpire_time(jObject.getString("expire_time"));
                                myBuyGift.setActivity_class_id(jObject.getString("activity_class_id"));
                                myBuyGift.setCreated_at(jObject.getString("created_at"));
                                //专栏信息
                                JSONObject lanmuObject = jObject.optJSONObject("get_lanmu_user_info");
                                // optJSONObject is null when the key is absent or holds JSON null,
                                // so each nested part is attached only when it is an object.
                                if(lanmuObject != null) {
                                    BuyGiftEntity buyGiftEntity = new BuyGiftEntity();
                                    buyGiftEntity.setId(lanmuObject.getString("id"));
                                    buyGiftEntity.setTitle(lanmuObject.getString("title"));
                                    myBuyGift.setGet_lanmu_user_info(buyGiftEntity);
                                }
                                //活动信息
                                JSONObject activityObject = jObject.optJSONObject("get_activity");
                                if(activityObject != null) {
                                    // The title is read only when the serialized text of the whole
                                    // get_activity object contains "title", which tests the
                                    // object's full text rather than its key set.
                                    String getActivity = jObject.getString("get_activity");
                                    BuyGiftEntity buyGiftEntity = new BuyGiftEntity();
                                    buyGiftEntity.setId(activityObject.getString("id"));
                                    if(getActivity.contains("title")) {
                                        buyGiftEntity.setTitle(activityObject.getString("title"));
                                    }
                                    myBuyGift.setGet_activity(buyGiftEntity);
                                }
                                //活动班级信息
                                JSONObject activityClassObject = jObject.optJSONObject("get_activity_class");
                                if(activityClassObject != null) {
                                    // class_name and normal_price are each read only when the
                                    // serialized get_activity_class text contains that word.
                                    String getActivityClass = jObject.getString("get_activity_class");
                                    BuyGiftEntity buyGiftEntity = new BuyGiftEntity();
                                    buyGiftEntity.setId(activityClassObject.getString("id"));
                                    if(getActivityClass.contains("class_name")) {
                                        buyGiftEntity.setClass_name(activityClassObject.getString("class_name"));
                                    }
                                    if(getActivityClass.contains("normal_price")) {
                                        buyGiftEntity.setNormal_price(activityClassObject.getString("normal_price"));
                                    }
                                    myBuyGift.setGet_activity_class(buyGiftEntity);
                                }
                                //转售订单及其会员信息
                                JSONObject resellOrderObject = jObject.optJSONObject("get_resell_order");
                                if(resellOrderObject != null) {
                                    BuyGiftEntity buyGiftEntity = new BuyGiftEntity();
                                    buyGiftEntity.setResell_goods_id(resellOrderObject.getString("resell_goods_id"));
                                    // "get_member" is optional: it is only parsed when it is an
                                    // object, so a missing or null member is skipped.
                                    if(resellOrderObject.optJSONObject("get_member") != null) {
                                        JSONObject memberObject = resellOrderObject.getJSONObject("get_member");
                                        BuyGiftEntity getMemberEntity = new BuyGiftEntity();
                                        getMemberEntity.setId(memberObject.getString("id"));
                                        getMemberEntity.setNickname(memberObject.getString("nickname"));
                                        getMemberEntity.setMobile(memberObject.getString("mobile"));
                                        buyGiftEntity.setGet_member(getMemberEntity);
                                    }
                                    myBuyGift.setGet_resell_order(buyGiftEntity);
                                }
                                mDatas.add(myBuyGift);
                            }
                            // In refresh mode the old items are cleared before the new page is
                            // added and the spinner is stopped; in load-more mode the page is only
                            // appended.
                            if(isRefresh) {
                                myBuyGiftAdapter.clear();
                                myBuyGiftAdapter.addAll(mDatas);
                                id_rrv_buy_gift.dismissSwipeRefresh();
                            }else {
                                myBuyGiftAdapter.addAll(mDatas);
                            }
                        }else {
                            // Stops the spinner, hides the list and shows the blank-page layout instead.
                            id_rrv_buy_gift.dismissSwipeRefresh();
                            // Any empty response takes this branch, including one returned for a
                            // load-more request.
                            id_rrv_buy_gift.setVisibility(View.GONE);//显示内容消失
                            id_mbg_blank_page.setVisibility(View.VISIBLE);//显示空白页面
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
