/*
 * Shows a paged list of set meals loaded from the server in a pull-to-refresh list with load-more.
 * initView calls initConfigure, which attaches the adapter, the refresh and load-more actions, and
 * posts a first refresh. Each action sets page and isRefresh and then calls initHttpData. That
 * method requests one page of limit items, parses the JSON into SetMealData objects and either
 * replaces or appends the adapter contents, depending on isRefresh. countPage holds last_page from
 * the latest response and decides whether load-more asks for another page; the blank-page view
 * shows when a request errors or returns no items.
 */
package com.obmetec.view.find;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.SetMealListAdapter;
import com.obmetec.view.find.bean.SetMealData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的功能描述：套餐列表
 **/
public class SetMealListActivity extends BaseActivity {

    @BindView(R.id.id_rrl_set_meal_list)
    RefreshRecyclerView id_rrl_set_meal_list;
    @BindView(R.id.id_utils_blank_page_sml)
    View id_utils_blank_page_sml;
    @BindView(R.id.id_ib_back_sml)
    ImageButton id_ib_back_sml;

    private SetMealListAdapter mAdapter;
    /**
     * Read by the response callback: true replaces the adapter's items and hides the blank page,
     * while false appends the new page.
     */
    public boolean isRefresh;
    /**
     * Last page number reported by the server. It stays 0 until the first successful response, so
     * any load-more attempted earlier only shows the no-more footer.
     */
    private int countPage;
    private final int limit = 10;
    /**
     * One-based page sent in the query string; refresh resets it to 1 and load-more recomputes it
     * from the item count.
     */
    public int page = 1;

    @Override
    protected void onCreate(Bundle saved) { super.onCreate(saved); }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_meal_list;
    }

    @Override
    public void initView() {
        initConfigure();
    }

    /**
     * @Description 初始化配置
     */
    private void initConfigure(){
        // 加入适配器
        mAdapter = new SetMealListAdapter(this);
        // 刷新
        id_rrl_set_meal_list.setSwipeRefreshColors(-34258, -34258, -34258);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        id_rrl_set_meal_list.setLayoutManager(mLayoutManager);
        id_rrl_set_meal_list.setAdapter(mAdapter);
        // Pull-to-refresh always restarts from page 1 and sets isRefresh, so the response replaces
        // the list.
        id_rrl_set_meal_list.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        // 加载更多
        id_rrl_set_meal_list.setLoadMoreAction(() -> {
            // Loads more only while the server's last page is beyond the current one, e.g.
            // countPage 3 with page 2 fetches again, while countPage 2 with page 2 shows no more.
            if (countPage > page){
                if (mAdapter != null){
                    // The next page comes from how many items are shown, not from page + 1: 20
                    // items gives 20 / 10 + 1 = 3, and 25 items also gives 3, by integer division.
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrl_set_meal_list.showNoMore();
            }
        });
        // Posting defers the first load until the list has been attached and laid out, so the
        // refresh indicator can be shown; it then follows the same path as a manual refresh.
        id_rrl_set_meal_list.post(() -> {
            id_rrl_set_meal_list.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    // 返回
    @OnClick(R.id.id_ib_back_sml)
    public void initBack(){
        onBackPressed();
    }

    /**
     * @Description 套餐列表
     */
    private void initHttpData() {
        // With no network the method returns without a request, so neither onNext nor onError
        // runs.
        if (!NetStatusUtil.getStatus(this)) { return; }
        // The map stays empty; page and limit travel in the URL's query string instead.
        HashMap<String, Object> map = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addParameters(map)
                .addCache(false)
                .addLog(false)
                .build();
        // With page 2 and limit 10 this requests "/api/api/product/package?page=2&limit=10"
        // against the builder's base URL.
        novate.get("/api/api/product/package?page="+page+"&limit="+limit, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("DEVTAG", "套餐列表onError－－－");
                // Any request error clears the whole list and shows the blank page, whether it was
                // a refresh or a load-more.
                mAdapter.clear();
                // Guards against the list field having been nulled by unbinding before the
                // callback arrives.
                if (id_rrl_set_meal_list != null) {
                    id_rrl_set_meal_list.noMore();
                    id_rrl_set_meal_list.dismissSwipeRefresh();
                }
                id_utils_blank_page_sml.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = new String(responseBody.bytes());
                    LogUtils.e("DEVTAG", "套餐列表onNext－－－" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // countPage is updated from every successful response before the items are
                    // read, so load-more sees the latest page count.
                    countPage = data.getInt("last_page");
                    // optJSONArray gives null when "data" is absent or not an array, which the
                    // check below treats as an empty page.
                    JSONArray jsonArray = data.optJSONArray("data");
                    if(null != jsonArray && jsonArray.length() > 0) {
                        List<SetMealData> setMealDataList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            SetMealData setMealData = new SetMealData();
                            // getString throws JSONException if a required key is missing, which
                            // abandons the whole page in the catch below.
                            setMealData.setId(jsonObject1.getString("id"));
                            setMealData.setTitle(jsonObject1.getString("title"));
                            setMealData.setCover(jsonObject1.getString("cover"));
                            setMealData.setOld_price(jsonObject1.getString("old_price"));
                            setMealData.setPromotion_begin_time(jsonObject1.getString("promotion_begin_time"));
                            setMealData.setPromotion_end_time(jsonObject1.getString("promotion_end_time"));
                            JSONArray key_name = jsonObject1.optJSONArray("key_name");
                            List<String> stringList = new ArrayList<>();
                            for(int j = 0; j < key_name.length(); j++){stringList.add(key_name.optString(j));}
                            setMealData.setKey_name(stringList);
                            // Price fields are set only when price_info is present and non-empty;
                            // otherwise they keep SetMealData's defaults.
                            JSONObject price_info = jsonObject1.optJSONObject("price_info");
                            if(null != price_info && price_info.length() > 0) {
                                setMealData.setFind_price(price_info.getString("find_price"));
                                setMealData.setType_price(price_info.getString("type_price"));
                                setMealData.setDiff_price(price_info.getString("diff_price"));
                            }
                            setMealData.setS_vip_name(jsonObject1.getString("s_vip_name"));
                            setMealDataList.add(setMealData);
                        }
                        // Only a refresh hides the blank page and stops the refresh indicator; a
                        // load-more just appends.
                        if(isRefresh){
                            mAdapter.clear();
                            mAdapter.addAll(setMealDataList);
                            id_rrl_set_meal_list.dismissSwipeRefresh();
                            id_utils_blank_page_sml.setVisibility(View.GONE);
                        } else { mAdapter.addAll(setMealDataList); }
                    } else {
                        // An empty or missing array clears the list and shows the blank page, even
                        // when the request was a load-more.
                        mAdapter.clear();
                        id_rrl_set_meal_list.noMore();
                        id_rrl_set_meal_list.dismissSwipeRefresh();
                        id_utils_blank_page_sml.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | IOException e) {
                    // Read and parse failures are only printed, so the adapter, the blank page and
                    // the refresh indicator keep their previous state.
                    e.printStackTrace();
                }
            }
        });
    }
}
