/*
 * Lists the user's shop orders page by page, filtered by a row of status tabs. PagedListActivity
 * supplies the list, paging and reload. This class provides the title, base URL, request path,
 * parser and the OrderHolder rows. A tab tap changes mStatus and then calls reload, so the next
 * path() call carries the new filter. Tapping a row opens the order's details screen.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商城订单：按状态筛选（全部/待付款/待发货/待收货/已完成），点击进入订单详情
 */
public class ShoppingOrderActivity extends PagedListActivity<JSONObject> {
    /**
     * Position i matches tab child i. Position 0 is "", which produces "?status=" with no filter
     * value.
     */
    private static final String[] STATUS = {"", "0", "1", "2", "3"};
    private String mStatus = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_order;
    }

    @Override
    public void initView() {
        // The base setup runs first, because the tab listeners below use id_rrv_list_fl and
        // reload().
        super.initView();
        LinearLayout tabs = findViewById(R.id.id_ll_tabs_so);
        // Every tab child must be a TextView, and there can be no more children than STATUS
        // entries. The click casts each child and indexes STATUS by position.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // A copy of i, so that each lambda captures its own fixed tab index.
            int index = i;
            tabs.getChildAt(i).setOnClickListener(v -> {
                for (int j = 0; j < tabs.getChildCount(); j++) {
                    ((TextView) tabs.getChildAt(j)).setTextColor(getResources().getColor(j == index ? R.color.yellowFF7A2E : R.color.color_333333));
                }
                // For example, tapping the third tab sets mStatus to "1", so path() adds
                // "?status=1".
                mStatus = STATUS[index];
                id_rrv_list_fl.showSwipeRefresh();
                reload();
            });
        }
    }

    @Override
    String title() {
        return "商城订单";
    }

    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH_I;
    }

    @Override
    String path(int page, int limit) {
        return "/api/api/good/order/list/" + SharedPreferencesUtil.getMechanismId(this) + "?status=" + mStatus + "&page=" + page + "&limit=" + limit;
    }

    @Override
    List<JSONObject> parse(JSONArray rows) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        // rows must be non-null. Each row is kept as raw JSON, and the holder reads it.
        for (int i = 0; i < rows.length(); i++) list.add(rows.getJSONObject(i));
        return list;
    }

    @Override
    RecyclerAdapter<JSONObject> createAdapter() {
        return new RecyclerAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new OrderHolder(parent);
            }
        };
    }

    private class OrderHolder extends BaseViewHolder<JSONObject> {
        ImageView id_iv_cover_so;
        TextView id_tv_title_so, id_tv_status_so, id_tv_price_so;

        OrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_shopping_order);
        }

        @Override
        public void onInitializeView() {
            id_iv_cover_so = findViewById(R.id.id_iv_cover_so);
            id_tv_title_so = findViewById(R.id.id_tv_title_so);
            id_tv_status_so = findViewById(R.id.id_tv_status_so);
            id_tv_price_so = findViewById(R.id.id_tv_price_so);
        }

        @Override
        public void setData(JSONObject data) {
            super.setData(data);
            // The first item supplies the title and cover, and num is summed over every item. For
            // example, nums 2 and 3 show "共5件". With no goods the title is empty and the count is
            // 0.
            JSONArray goods = data.optJSONArray("goods");
            JSONObject first = goods == null ? null : goods.optJSONObject(0);
            int num = 0;
            for (int i = 0; goods != null && i < goods.length(); i++) num += goods.optJSONObject(i).optInt("num");
            id_tv_title_so.setText(first == null ? "" : first.optString("title"));
            Glide.with(ShoppingOrderActivity.this).load(first == null ? null : first.optString("cover"))
                    .apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_iv_cover_so);
            id_tv_status_so.setText(data.optString("status_name"));
            id_tv_price_so.setText("共" + num + "件  实付￥" + data.optString("pay_price"));
        }

        @Override
        public void onItemViewClick(JSONObject data) {
            Intent intent = new Intent(ShoppingOrderActivity.this, ShoppingOrderDetailsActivity.class);
            // The details screen reads this extra as its order number.
            intent.putExtra("order_sn", data.optString("order_sn"));
            startActivity(intent);
        }
    }
}
