/*
 * Shows a paged, pull-to-refresh list of products of one type from the fragment arguments, fetched
 * from a search endpoint with an optional title filter. initView reads the arguments, sets up the
 * RefreshRecyclerView with refresh and load-more actions, and starts the first load; the search
 * bar swaps between a hint and an input field. The fields page, isRefresh, countPage and mData are
 * shared by those actions and the network callback: a refresh replaces the list, a load-more
 * appends the new page. Each item's selection flag comes from the host
 * LiveSelectPromotionProductsActivity, and updateAssignmentItemView resets that flag by id.
 */
package com.obmetec.view.personal.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.EditTextWithDel;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.LiveSelectPromotionProductsActivity;
import com.obmetec.view.personal.adapter.LiveSelectPromotionProductsAdapter;
import com.obmetec.view.personal.bean.LiveProducts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionProductsFragment extends BaseFragment {

    @BindView(R.id.id_tv_search_hint_pp)
    TextView id_tv_search_hint_pp;
    @BindView(R.id.ib_rl_search_view_pp)
    RelativeLayout ib_rl_search_view_pp;
    @BindView(R.id.id_et_input_produce_pp)
    EditTextWithDel id_et_input_produce_pp;
    @BindView(R.id.id_rrl_products_pp)
    RefreshRecyclerView id_rrl_products_pp;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    /**
     * Product type from the "type" argument; sent as the type query parameter and mapped through
     * AppUtils.getProductsType for every parsed item.
     */
    private String mType;
    /**
     * Empty when no search is active; set from the input on search and reset to empty when the
     * input is cleared.
     */
    private String mSearchTitle = "";

    /**
     * One-based page requested next; every refresh resets it to 1, and limit fixes the page size
     * at 10 items.
     */
    private int page = 1;
    private final int limit = 10;
    /**
     * Page count reported by the last response; load-more only sends a request while it is greater
     * than page.
     */
    private int countPage;
    /**
     * Tells onNext whether to replace the adapter contents (refresh) or append only the newly
     * parsed items (load-more).
     */
    private boolean isRefresh;

    /**
     * Items gathered across pages; null until the first successful response.
     */
    private List<LiveProducts> mData;

    private LiveSelectPromotionProductsAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_promotion_products;
    }

    @Override
    protected void initView(View view) {

        initBundle();

        initConfigure();

        id_et_input_produce_pp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Clearing the box drops the filter and reloads from page 1 at once; non-empty
                // edits send nothing until the search text is tapped.
                if (TextUtils.isEmpty(id_et_input_produce_pp.getText().toString())) {
                    mSearchTitle = "";

                    initRefreshData();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 切换输入取消
     */
    @OnClick(R.id.ib_back_search_pp)
    public void initSearchBack() {

        id_tv_search_hint_pp.setVisibility(View.VISIBLE);
        ib_rl_search_view_pp.setVisibility(View.GONE);
    }

    /**
     * 切换输入标题
     */
    @OnClick(R.id.id_tv_search_hint_pp)
    public void initShowSearch() {

        id_tv_search_hint_pp.setVisibility(View.GONE);
        ib_rl_search_view_pp.setVisibility(View.VISIBLE);
    }

    /**
     * 查询标题
     */
    @OnClick(R.id.id_tv_search_text_pp)
    public void initSearchPost() {

        mSearchTitle = id_et_input_produce_pp.getText().toString();

        // An empty title shows an error toast and sends no request, so a search always carries a
        // non-empty filter.
        if (TextUtils.isEmpty(mSearchTitle)) {
            ToastUtil.showCustomToast(getActivity(), "请输入标题后搜索", getResources().getColor(R.color.toast_color_error));
        } else {
            initRefreshData();
        }
    }

    /**
     * 取值类型数据
     */
    private void initBundle() {

        Bundle bundle = getArguments();
        // requireNonNull throws NullPointerException when the fragment has no arguments; the name
        // only feeds the hint texts below.
        String name = Objects.requireNonNull(bundle).getString("name");
        mType = Objects.requireNonNull(bundle).getString("type");

        id_tv_search_hint_pp.setText("输入" + name + "标题搜索");
        id_et_input_produce_pp.setHint("输入" + name + "标题搜索");

        // For "vip" and "svip" the search hint starts hidden; any other type shows it.
        if (mType.equals("vip") || mType.equals("svip")) {
            id_tv_search_hint_pp.setVisibility(View.GONE);
        } else {
            id_tv_search_hint_pp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新数据
     */
    public void updateAssignmentItemView(String id) {

        // Does nothing before the first load has created mData or before the adapter exists.
        if (mData == null) {
            return;
        }

        if (mAdapter == null) {
            return;
        }

        // Every item with a matching id is cleared, so duplicates are all reset, then the whole
        // list is redrawn.
        for (int i = 0; i < mData.size(); i++) {
            if (id.equals(mData.get(i).getId())) {
                mData.get(i).setIs_selection(0);
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initConfigure() {

        // Created before the refresh and load-more lambdas below, which read mAdapter when they
        // run.
        mAdapter = new LiveSelectPromotionProductsAdapter(getActivity());

        id_rrl_products_pp.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrl_products_pp.setLayoutManager(new LinearLayoutManager(getActivity()));

        id_rrl_products_pp.setAdapter(mAdapter);
        id_rrl_products_pp.initMoreView();

        id_rrl_products_pp.setRefreshAction(() -> {
            isRefresh = true;
            // A pull-to-refresh always restarts from the first page and replaces the list.
            page = 1;

            initHttpData();
        });

        id_rrl_products_pp.setLoadMoreAction(() -> {

            if (countPage > page) {

                if (mAdapter != null) {
                    // The next page is derived from items already shown: with 20 items, 20 / 10 +
                    // 1 = 3; with 25, integer division also gives 3.
                    page = (mAdapter.getItemCount() / limit) + 1;
                    isRefresh = false;

                    initHttpData();
                }
            } else {
                // Reached once page has caught up with countPage, e.g. countPage 2 after page 2
                // loaded.
                id_rrl_products_pp.showNoMore();
            }
        });

        initRefreshData();
    }

    /**
     * 请求头部数据
     */
    private void initRefreshData() {

        // Runs the reset and request through the view's UI message queue instead of immediately,
        // so the refresh indicator is shown by the view when the queued task runs.
        id_rrl_products_pp.post(() -> {

            page = 1;
            isRefresh = true;
            id_rrl_products_pp.showSwipeRefresh();

            initHttpData();
        });
    }

    /**
     * 加载数据
     */
    private void initHttpData() {
        initProducts();
    }

    /**
     * 直播产品请求
     */
    private void initProducts() {
        // With no network it stops the refresh indicator and returns without a request.
        if (!NetStatusUtil.getStatus(getActivity())) {
            id_rrl_products_pp.dismissSwipeRefresh();
            return;
        }

        // Empty per-request header map; the shared headers come from AppUtils.getHeader on the
        // builder instead.
        HashMap<String, Object> header = new HashMap<>();
        // A new client is built for every request, with caching and logging switched off.
        Novate novate = new Novate.Builder(getActivity())
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getActivity()))
                .addCache(false)
                .addLog(false)
                .build();

        // Example: type vip, title "a b", page 2 gives
        // /api/api/home/search?type=vip&title=a%20b&limit=10&page=2, since Uri.encode turns the
        // space into %20.
        String url = "/api/api/home/search?type=" + mType + "&title=" + Uri.encode(mSearchTitle) + "&limit=" + limit + "&page=" + page;
        novate.get(url, header, new BaseSubscriber<ResponseBody>(getActivity()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {

                LogUtils.e("DEBUG_LOG", "onError－－－" + e.getCode());

                // Only a 404 empties the list and shows the blank page; other errors leave the list
                // as is and only stop the refresh indicator. The isDetached check avoids touching
                // views once the fragment is detached.
                if (e.getCode() == 404 && !isDetached()) {

                    mAdapter.clear();
                    id_rrl_products_pp.noMore();
                    id_rrl_products_pp.dismissSwipeRefresh();

                    id_utils_blank_page.setVisibility(View.VISIBLE);
                } else if (!isDetached()) {
                    id_rrl_products_pp.dismissSwipeRefresh();
                }
            }

            @Override
            public void onNext(ResponseBody string1) {
                try {

                    // Decodes the body with the platform default charset before JSON parsing.
                    String str = new String(string1.bytes());
                    LogUtils.e("DEBUG_LOG", "发布直播可挑选产品－－－" + str);

                    JSONObject jsonobjectAll = new JSONObject(str);
                    // Expects a body shaped like {"data":{"page":N,"data":[...]}}; a missing
                    // "data" object throws JSONException, caught at the end.
                    JSONObject jsonObject1 = jsonobjectAll.getJSONObject("data");

                    // A refresh starts a new list; load-more keeps earlier pages and appends this one.
                    if (isRefresh || mData == null) {
                        mData = new ArrayList<>();
                    }
                    // Size before this page's items are added; used to append only the new slice
                    // on load-more.
                    int start = mData.size();

                    countPage = jsonObject1.getInt("page");
                    JSONArray array1 = jsonObject1.optJSONArray("data");

                    // The host activity must be a LiveSelectPromotionProductsActivity, or this
                    // cast throws ClassCastException.
                    LiveSelectPromotionProductsActivity activity = (LiveSelectPromotionProductsActivity) getActivity();

                    // An empty or missing array, or no host activity, takes the else branch for
                    // refresh and load-more alike: the adapter is cleared, the blank page shown,
                    // and parsing skipped.
                    if (array1 != null && array1.length() > 0 && activity != null) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrl_products_pp.setVisibility(View.VISIBLE);

                    } else {
                        mAdapter.clear();
                        id_rrl_products_pp.dismissSwipeRefresh();
                        id_rrl_products_pp.noMore(); //显示已经显示了全部了
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        return;
                    }

                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject outJsonobject = array1.getJSONObject(i);

                        LiveProducts products = new LiveProducts();
                        // Each of these keys is required; a missing one throws JSONException and
                        // ends parsing in the catch below.
                        products.setId(outJsonobject.getString("id"));
                        products.setType(AppUtils.getProductsType(mType));
                        products.setThumb(outJsonobject.getString("img"));
                        products.setTitle(outJsonobject.getString("title"));
                        products.setPrice(outJsonobject.getString("price"));
                        products.setProduct_type(outJsonobject.getString("type"));
                        // The flag is computed by the host activity's initScreenProducts from the
                        // product built so far.
                        products.setIs_selection(activity.initScreenProducts(products));

                        mData.add(products);
                    }

                    // Example: on load-more with start 10 and ten new items, only subList(10, 20)
                    // reaches the adapter; a refresh instead hands over all of mData and stops the
                    // indicator.
                    if (isRefresh) {
                        mAdapter.clear();
                        mAdapter.addAll(mData);

                        id_rrl_products_pp.dismissSwipeRefresh();
                    } else {
                        mAdapter.addAll(mData.subList(start, mData.size()));
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
