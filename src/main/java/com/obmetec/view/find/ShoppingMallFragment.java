/*
 * Shows a shop screen with a category tab bar on top and a two-column grid of goods below.
 * initView sets up the grid over the shared mGoods list, then sends two independent requests:
 * initCategory builds the tab bar and initGoods fills the grid. Tapping a tab stores that tab's id
 * in category_id and calls initGoods again. initGoods reads category_id each time it runs, so
 * pull-to-refresh reuses the last chosen category. Both response callbacks return early when their
 * view is null.
 */
package com.obmetec.view.find;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.obmetec.R;
import com.obmetec.base.BaseFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.bean.ShoppingMall;
import com.obmetec.view.personal.adapter.CouponShoppingListAdapter;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品：顶部商品分类，下面为所选分类的商品（两列）
 */
public class ShoppingMallFragment extends BaseFragment {
    MagicIndicator magicIndicator;
    RefreshRecyclerView id_rrl_shopping_mall_sm;

    /**
     * Each entry is {id, name}. Index 0 is always the added "all" tab with id "0", followed by the
     * server categories in order.
     */
    private final List<String[]> mCategories = new ArrayList<>();
    /**
     * This is the adapter's backing list. initGoods clears and refills it in place, so the
     * adapter's reference stays valid.
     */
    private final List<ShoppingMall> mGoods = new ArrayList<>();
    private CouponShoppingListAdapter mAdapter;
    /**
     * Starts at "0", the id of the "全部" tab, so the first goods request asks for every category.
     */
    private String category_id = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_mall;
    }

    @Override
    protected void initView(View view) {
        // The adapter is given mGoods itself, so redrawing after a reload only needs clear/add
        // followed by notifyDataSetChanged.
        mAdapter = new CouponShoppingListAdapter(getContext(), mGoods);
        id_rrl_shopping_mall_sm.setLayoutManager(new GridLayoutManager(getContext(), 2));
        id_rrl_shopping_mall_sm.setAdapter(mAdapter);
        // Pull-to-refresh calls initGoods with whatever category_id is current. It does not reset
        // to "0".
        id_rrl_shopping_mall_sm.setRefreshAction(this::initGoods);
        // The two requests are not ordered, so the "0" goods can arrive before the tabs exist.
        initCategory();
        initGoods();
    }

    /** 商品分类，第一个为全部 */
    private void initCategory() {
        FindHttp.get(getContext(), RequestPath.SERVER_PATH_I, "/api/api/good/category/" + SharedPreferencesUtil.getMechanismId(getContext()), json -> {
            // The response can arrive after the view is gone. A null indicator means there is
            // nothing to draw into.
            if (magicIndicator == null) return;
            mCategories.clear();
            // This entry is added first on every load, so index 0 maps to id "0" whatever the
            // server sends.
            mCategories.add(new String[]{"0", "全部"});
            JSONArray array = json.optJSONArray("data");
            // A missing "data" array leaves only the "全部" tab. A row without "id" or "name" makes
            // getString throw a JSONException.
            for (int i = 0; array != null && i < array.length(); i++) {
                mCategories.add(new String[]{array.getJSONObject(i).getString("id"), array.getJSONObject(i).getString("name")});
            }
            // The helper moves the indicator's selection when a title is tapped, because no pager
            // drives it.
            FragmentContainerHelper helper = new FragmentContainerHelper(magicIndicator);
            CommonNavigator navigator = new CommonNavigator(getContext());
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return mCategories.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    SimplePagerTitleView title = new SimplePagerTitleView(context);
                    title.setText(mCategories.get(index)[1]);
                    title.setNormalColor(Color.parseColor("#999999"));
                    title.setSelectedColor(Color.parseColor("#333333"));
                    // The steps run in order: highlight the tab, switch the category, show the
                    // spinner, then request. initGoods' success and error callbacks both dismiss
                    // the spinner.
                    title.setOnClickListener(v -> {
                        helper.handlePageSelected(index);
                        // index is fixed per title. For example, tapping index 1 whose entry is
                        // {"5", name} sets category_id to "5", and the next request ends in
                        // "?category_id=5".
                        category_id = mCategories.get(index)[0];
                        id_rrl_shopping_mall_sm.showSwipeRefresh();
                        initGoods();
                    });
                    return title;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY keeps the line at the fixed 20dp width, whatever the title's
                    // width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth(UIUtil.dip2px(context, 20));
                    indicator.setColors(Color.parseColor("#FF7A2E"));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(navigator);
        }, null);
    }

    /** 所选分类的商品 */
    private void initGoods() {
        FindHttp.get(getContext(), RequestPath.SERVER_PATH_I, "/api/api/good/list/" + SharedPreferencesUtil.getMechanismId(getContext())
                + "?category_id=" + category_id, json -> {
            if (id_rrl_shopping_mall_sm == null) return;
            // The spinner is dismissed on success as well as in the error callback, so it never
            // stays on after a reply.
            id_rrl_shopping_mall_sm.dismissSwipeRefresh();
            // The list is replaced, not appended to. This endpoint is not paged.
            mGoods.clear();
            JSONArray array = json.optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject goodJson = array.getJSONObject(i);
                ShoppingMall good = new ShoppingMall();
                good.setId(goodJson.getString("id"));
                good.setTitle(goodJson.getString("title"));
                good.setCover(goodJson.getString("cover"));
                // is_activity defaults to "0". min_activity_price falls back to min_price, so a
                // good with min_price "9.90" and no activity price gets "9.90" for both.
                good.setIs_activity(goodJson.optString("is_activity", "0"));
                good.setMin_price(goodJson.getString("min_price"));
                good.setMin_activity_price(goodJson.optString("min_activity_price", goodJson.getString("min_price")));
                JSONArray tags = goodJson.optJSONArray("tag_list");
                // tag_list is kept as JSON text. A missing array becomes "[]", so readers can
                // always parse an array.
                good.setTag_list(tags == null ? "[]" : tags.toString());
                mGoods.add(good);
            }
            mAdapter.notifyDataSetChanged();
        }, () -> {
            // A failure only hides the spinner. The previous goods stay on screen.
            if (id_rrl_shopping_mall_sm != null) id_rrl_shopping_mall_sm.dismissSwipeRefresh();
        });
    }
}
