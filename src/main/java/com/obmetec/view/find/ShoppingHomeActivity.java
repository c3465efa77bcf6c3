package com.obmetec.view.find;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.adapter.HomeCardAdapter;
import com.obmetec.view.find.bean.ShoppingMall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页：商品两列，参加活动且活动价更低时显示活动价并划去原价；点击进入商品详情
 */
public class ShoppingHomeActivity extends PagedListActivity<ShoppingMall> {

    @Override
    String title() {
        return "商城";
    }

    @Override
    RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(this, 2);
    }

    @Override
    RecyclerAdapter<ShoppingMall> createAdapter() {
        return new RecyclerAdapter<ShoppingMall>(this) {
            @Override
            public BaseViewHolder<ShoppingMall> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<ShoppingMall>(parent, R.layout.item_findb_card) {
                    HomeCardAdapter.CardHolder card;

                    @Override
                    public void onInitializeView() {
                        card = new HomeCardAdapter.CardHolder(itemView);
                        card.id_tv_sub_fc.getPaint().setStrikeThruText(true);
                    }

                    @Override
                    public void setData(ShoppingMall data) {
                        super.setData(data);
                        boolean activity = "1".equals(data.getIs_activity())
                                && Float.parseFloat(data.getMin_activity_price()) < Float.parseFloat(data.getMin_price());
                        card.bind(ShoppingHomeActivity.this, data.getCover(), data.getTitle(), activity ? "￥" + data.getMin_price() : "",
                                "￥" + (activity ? data.getMin_activity_price() : data.getMin_price()));
                    }

                    @Override
                    public void onItemViewClick(ShoppingMall data) {
                        Intent intent = new Intent(ShoppingHomeActivity.this, ShoppingMallDetailsActivity.class);
                        intent.putExtra("shopping_id", data.getId());
                        startActivity(intent);
                    }
                };
            }
        };
    }

    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH_I;
    }

    @Override
    String path(int page, int limit) {
        return "/api/api/good/list/" + SharedPreferencesUtil.getMechanismId(this) + "?page=" + page + "&limit=" + limit;
    }

    @Override
    List<ShoppingMall> parse(JSONArray rows) throws JSONException {
        List<ShoppingMall> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.getJSONObject(i);
            ShoppingMall m = new ShoppingMall();
            m.setId(o.optString("id"));
            m.setCover(o.optString("cover"));
            m.setTitle(o.optString("title"));
            m.setIs_activity(o.optString("is_activity", "0"));
            m.setMin_price(o.optString("min_price", "0"));
            m.setMin_activity_price(o.optString("min_activity_price", "0"));
            list.add(m);
        }
        return list;
    }
}
