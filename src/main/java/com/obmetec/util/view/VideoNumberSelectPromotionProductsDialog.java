/*
 * Shows a full-width, bottom-aligned dialog where the user browses products by type, pages through
 * them, or searches them by title, then picks one to hand back to the host activity. builder()
 * must run first, because it creates the Dialog that show(), dismiss(), isShowing(),
 * setCancelable() and setCanceledOnTouchOutside() use. After builder() requests the product types,
 * the types response builds the tab strip, sets mKey to the first type and configures the list,
 * and the list then posts its first page request. Tab clicks, pull-to-refresh and load-more all
 * share the mKey, page, isRefresh and countPage fields, and all load through initVideoProductList.
 * Search results are inflated straight into a LinearLayout. Choosing a row calls
 * dialogGetProductsInfo, which forwards the product to the host activity and closes the dialog.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.VideoNumberGenerateLinkActivity;
import com.obmetec.view.personal.adapter.VideoNumberSelectPromotionProductsAdapter;
import com.obmetec.view.personal.bean.VideoNumberProductType;
import com.obmetec.view.personal.bean.VideoNumberPromotionProducts;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button clicks. It holds the fields that the tab strip, the paged list and the
 * search panel all read and write.
 */
public class VideoNumberSelectPromotionProductsDialog implements View.OnClickListener {
    /**
     * Null until builder() runs, so every public method other than builder() needs builder() to
     * have been called first.
     */
    private Dialog dialog;
    private final Activity mActivity;
    private EditTextWithDel id_et_search_vnspp;
private RefreshRecyclerView id_rrv_promotion_products_list_vnspp;
    private VideoNumberSelectPromotionProductsAdapter mAdapter;
    private List<VideoNumberPromotionProducts> mData;
    private FragmentContainerHelper mFragmentContainerHelper;
    private LinearLayout id_ll_search_result_list_vnspp,id_ll_promotion_products_vnspp;
    private TextView id_tv_search_hint_vnspp,id_tv_hint_vnspp;
    private FrameLayout id_fl_search_vnspp;
    /**
     * Key of the selected product type. It is sent as the type query parameter, stamped onto each
     * parsed product, passed back to the activity on selection, and decides whether a thumb field
     * is read. It stays null until the types response arrives.
     */
    private String mKey;
    /**
     * page is the 1-based page to request next and limit is the page size sent to the server.
     * countPage holds the last_page value from the most recent list response and is compared with
     * page by the load-more action.
     */
    private int page = 1,limit = 20,countPage;
    /**
     * True when the next list response should replace the adapter's contents, and false when it
     * should be appended, as for load-more.
     */
    private boolean isRefresh;
    private MagicIndicator id_mi_magic_indicator_vnspp;
    private TextView id_tv_search_vnspp;

    public VideoNumberSelectPromotionProductsDialog(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Inflates the layout, caches the views that later callbacks update, and routes the four
     * buttons to onClick. It creates the dialog as non-cancelable and starts the product-type
     * request. Returns this so calls can be chained before show().
     */
    public VideoNumberSelectPromotionProductsDialog builder() {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.video_number_select_promotion_products_dialog, null);
        ImageButton id_ib_close_vnspp = v.findViewById(R.id.id_ib_close_vnspp);
        id_mi_magic_indicator_vnspp = v.findViewById(R.id.id_mi_magic_indicator_vnspp);
        id_fl_search_vnspp = v.findViewById(R.id.id_fl_search_vnspp);
        id_ll_promotion_products_vnspp = v.findViewById(R.id.id_ll_promotion_products_vnspp);
        id_et_search_vnspp = v.findViewById(R.id.id_et_search_vnspp);
        TextView id_tv_more_button_vnspp = v.findViewById(R.id.id_tv_more_button_vnspp);
        id_ll_search_result_list_vnspp = v.findViewById(R.id.id_ll_search_result_list_vnspp);
        id_tv_search_hint_vnspp = v.findViewById(R.id.id_tv_search_hint_vnspp);
        ImageButton id_ib_search_back_vnspp = v.findViewById(R.id.id_ib_search_back_vnspp);
        id_tv_search_vnspp = v.findViewById(R.id.id_tv_search_vnspp);
        id_rrv_promotion_products_list_vnspp = v.findViewById(R.id.id_rrv_promotion_products_list_vnspp);
        id_tv_hint_vnspp = v.findViewById(R.id.id_tv_hint_vnspp);
        id_tv_search_vnspp.setOnClickListener(this);
        id_ib_close_vnspp.setOnClickListener(this);
        id_ib_search_back_vnspp.setOnClickListener(this);
        id_tv_more_button_vnspp.setOnClickListener(this);
        // The dialog is created here and nowhere else, so calling builder() a second time replaces
        // the dialog and its views.
        dialog = new Dialog(mActivity, R.style.LiveDialogStyle1);
        dialog.setContentView(v);
        // Back-press cancel is off by default; setCancelable() can turn it back on after
        // builder().
        dialog.setCancelable(false);

        // The request is asynchronous, so the tabs and the list appear only when the response
        // arrives, possibly after the dialog is shown. Until then the product list has no adapter.
        initProductType();

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Sets the window width to the display width in pixels and anchors it to the bottom
            // edge. Without this the dialog keeps whatever size and position the style gives it.
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = d.getWidth();
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // One listener serves four views: close, open search, leave search, and the search button
        // inside the search panel.
        switch (view.getId()) {
            case R.id.id_ib_close_vnspp:
                dialog.dismiss();
                break;
            // Tapping the search prompt only swaps the product panel for the search panel. No
            // request is made until the search button is pressed.
            case R.id.id_tv_search_vnspp:
                id_fl_search_vnspp.setVisibility(View.VISIBLE);
                id_ll_promotion_products_vnspp.setVisibility(View.GONE);
                break;
            case R.id.id_ib_search_back_vnspp:
                // Rapid repeat taps are dropped, so the panel swap and the clearing of results run
                // once.
                if (AppUtils.isFastDoubleClick())
                    return;
                id_fl_search_vnspp.setVisibility(View.GONE);
                id_ll_promotion_products_vnspp.setVisibility(View.VISIBLE);
                // Removing the inflated result rows means reopening search starts with an empty
                // list rather than the previous results.
                id_ll_search_result_list_vnspp.removeAllViews();
                break;
            case R.id.id_tv_more_button_vnspp:
                // The text is read before the double-click check, but nothing uses it if the tap
                // is dropped.
                String id_et_text_vnspp = id_et_search_vnspp.getText().toString();
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                // An empty keyword does nothing: no request is sent and the keyboard stays up.
                // Otherwise the search starts and the soft keyboard is hidden using the dialog
                // window's token.
                if (!TextUtils.isEmpty(id_et_text_vnspp)) {
                    initSearchVideoProduct(id_et_text_vnspp);
                    // requireNonNull throws if the dialog has no window, or if the input method
                    // service is unavailable on the next line.
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(dialog.getWindow()).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 对话框获取产品信息
     *
     * @param cover       视频图片
     * @param productsId  产品ID
     * @param productName 产品名称
     * @param price       价格
     */
    public void dialogGetProductsInfo(String cover, String productsId, String productName, String price) {
        // The product is forwarded, and the dialog dismissed, only when the host is that activity.
        // For any other host the call has no effect and the dialog stays open. mKey goes along as
        // the product's type.
        if (mActivity instanceof VideoNumberGenerateLinkActivity) {
            ((VideoNumberGenerateLinkActivity) mActivity).getProductsInfo(mKey, cover, productsId, productName, price);
            dialog.dismiss();
        }
    }


    /**
     * 初始化产品类型集合
     */
    private void initProductType() {
        // With no stored token no request is sent, so no tabs, adapter or list are ever set up.
        String token = SharedPreferencesUtil.getToken(mActivity , true);
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, Object> parameters = new HashMap<>();
            Novate novate = new Novate.Builder(mActivity)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(mActivity))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // The parameters map is empty. It is passed both to the builder and to the call.
            novate.get("/api/api/wechat/video/product/type", parameters, new BaseSubscriber<ResponseBody>(mActivity) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    // Failures are only logged, so the dialog stays without tabs and without the
                    // empty hint.
                    LogUtils.e("LIJIE", "--  产品类型---onError" + e.getCode());
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String body = new String(responseBody.bytes());
                        LogUtils.e("--  产品类型---onNext" + body);
                        JSONObject jsonObject = new JSONObject(body);
                        // A body whose code is not 200 is ignored with no hint shown. A missing
                        // key or malformed JSON falls into the catch below.
                        if (jsonObject.getInt("code") == 200) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            List<VideoNumberProductType> typeList = new ArrayList<>();
                            // Tabs are built only from a non-empty array. An empty array shows the
                            // hint text instead, and the list is never configured.
                            if (data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject dataJSONObject = data.getJSONObject(i);
                                    VideoNumberProductType productType = new VideoNumberProductType();
                                    productType.setKey(dataJSONObject.getString("key"));
                                    productType.setName(dataJSONObject.getString("name"));
                                    typeList.add(productType);
                                }
                                initMagicIndicator(typeList);
                            } else {
                                id_tv_hint_vnspp.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IOException | JSONException e) {
                        // Read or parse failures are printed and otherwise leave the dialog as it
                        // was.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 新建选项卡
     *
     * @param mVideoNumberProductTypeList 数据
     */
    private void initMagicIndicator(final List<VideoNumberProductType> mVideoNumberProductTypeList) {
        id_mi_magic_indicator_vnspp.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Sets the scroll pivot passed to the navigator to 0.65.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mVideoNumberProductTypeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mVideoNumberProductTypeList.get(index).getName()); //加载title文字
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD); //加粗
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1176FF"));
                simplePagerTitleView.setPadding((int) mActivity.getResources().getDimension(R.dimen.widget_size_15), 0, (int) mActivity.getResources().getDimension(R.dimen.widget_size_15), 0);
                simplePagerTitleView.setOnClickListener(v -> {
                    // The vip and svip types hide the search prompt entirely. Every other type
                    // shows it, and the prompt and the search box hint are rebuilt with that
                    // type's name.
                    if (mVideoNumberProductTypeList.get(index).getKey().equals("vip") || mVideoNumberProductTypeList.get(index).getKey().equals("svip"))
                        id_tv_search_vnspp.setVisibility(View.GONE);
                    else {
                        id_tv_search_vnspp.setVisibility(View.VISIBLE);
                        id_tv_search_vnspp.setText("输入" + mVideoNumberProductTypeList.get(index).getName() + "标题搜索");
                        id_et_search_vnspp.setHint("输入" + mVideoNumberProductTypeList.get(index).getName() + "标题搜索");
                    }

                    // Switching to a different type clears the search text and, if the search
                    // panel is open, closes it and drops its result rows, so results from one type
                    // are never shown under another.
                    if (!TextUtils.isEmpty(mKey) && !mKey.equals(mVideoNumberProductTypeList.get(index).getKey())) {
                        id_et_search_vnspp.setText("");
                        if (id_fl_search_vnspp.getVisibility() == View.VISIBLE) {
                            id_fl_search_vnspp.setVisibility(View.GONE);
                            id_ll_promotion_products_vnspp.setVisibility(View.VISIBLE);
                            id_ll_search_result_list_vnspp.removeAllViews();
                        }
                    }
                    // mKey must be updated before initHttpData, because the request URL and the
                    // parsed products read it. mAdapter already exists because initConfigure ran
                    // before any tab could be clicked.
                    mKey = mVideoNumberProductTypeList.get(index).getKey();
                    // Moves the indicator and the selected title color to the tapped tab, since no
                    // ViewPager drives the navigator.
                    mFragmentContainerHelper.handlePageSelected(index);
                    id_rrv_promotion_products_list_vnspp.showSwipeRefresh();
                    // The old items are cleared and page is reset to 1 with isRefresh set, so the
                    // response replaces the list from the first page. Tapping the current tab
                    // reloads it the same way.
                    mAdapter.clear();
                    isRefresh = true;
                    page = 1;
                    initHttpData();
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below instead of matching the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2)); //指示器高度
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#1176FF"));
                return indicator;
            }
        });
        // The navigator asks the adapter for its count and views once the navigator is attached.
        id_mi_magic_indicator_vnspp.setNavigator(commonNavigator);
        // The helper is created after the navigator is set, and the tab click listeners rely on
        // it.
        mFragmentContainerHelper = new FragmentContainerHelper(id_mi_magic_indicator_vnspp);

        // Presents the first type as selected without a click: its key becomes mKey and its name
        // fills the search hints. The first load for it is started by initConfigure.
        id_tv_search_vnspp.setText("输入" + mVideoNumberProductTypeList.get(0).getName() + "标题搜索");
        id_et_search_vnspp.setHint("输入" + mVideoNumberProductTypeList.get(0).getName() + "标题搜索");
        mKey = mVideoNumberProductTypeList.get(0).getKey();
        initConfigure();
    }
    /**
     * Creates the adapter with a reference to this dialog, and wires pull-to-refresh and
     * load-more. It then queues the first load of page 1 for the current mKey.
     */
    private void initConfigure() {
        //刷新配置
        mAdapter = new VideoNumberSelectPromotionProductsAdapter(mActivity, this);
        id_rrv_promotion_products_list_vnspp.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_promotion_products_list_vnspp.setLayoutManager(new LinearLayoutManager(mActivity));
        id_rrv_promotion_products_list_vnspp.setAdapter(mAdapter);
        // Pull-to-refresh always reloads page 1 of the current type and replaces the list.
        id_rrv_promotion_products_list_vnspp.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        id_rrv_promotion_products_list_vnspp.setLoadMoreAction(() -> {
            // Loads more only while the last response reported more pages than page. The next page
            // is derived from how many items are loaded: with limit 20 and 40 items, page becomes
            // 40 / 20 + 1 = 3. With 45 items, integer division also gives page 3.
            if (countPage > page) {
                if (mAdapter != null) {
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                // Once page has reached countPage, the list shows its no-more footer and no
                // request is made.
                id_rrv_promotion_products_list_vnspp.showNoMore();
            }
        });
        // post queues the first load on the view's message queue, so it runs after the current
        // setup work returns rather than inside it.
        id_rrv_promotion_products_list_vnspp.post(() -> {
            id_rrv_promotion_products_list_vnspp.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * Single entry point used by the tab click, refresh, load-more and the initial post.
     */
    private void initHttpData() {
        initVideoProductList();
    }


    /**
     * 获取对应类型产品数据
     */
    private void initVideoProductList() {
        // Without a network connection no request is made, the refresh indicator stops and the
        // list is left unchanged.
        if (!NetStatusUtil.getStatus(mActivity)) { //判断网络链接
            id_rrv_promotion_products_list_vnspp.dismissSwipeRefresh();
            return;
        }
        // As with the types request, no token means no request, and the refresh indicator started
        // by the caller is left as it is.
        String token = SharedPreferencesUtil.getToken(mActivity , true);
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, Object> parameters = new HashMap<>();
            Novate novate = new Novate.Builder(mActivity).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mActivity))
                    .addCache(false).addLog(false)
                    .build();
            // Type, page size and page number travel in the query string. The parameters map stays
            // empty.
            novate.get("/api/api/wechat/video/product/list?type=" + mKey + "&limit=" + limit + "&page=" + page, parameters, new BaseSubscriber<ResponseBody>(mActivity) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LIJIE","获取对应产品数据--onError－－－"+e.getCode());
                    // A 404 is handled as "no products of this type": the list is emptied, paging
                    // ends and the empty hint is shown. Any other error code only stops the refresh
                    // indicator.
                    if (e.getCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                        mAdapter.clear();
                        id_rrv_promotion_products_list_vnspp.noMore();
                        id_rrv_promotion_products_list_vnspp.dismissSwipeRefresh();
                        id_tv_hint_vnspp.setVisibility(View.VISIBLE);
                    } else {
                        id_rrv_promotion_products_list_vnspp.dismissSwipeRefresh();
                    }
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // A missing data object or last_page key throws JSONException and is
                        // caught below, leaving the refresh indicator as it was.
                        String body = new String(responseBody.bytes());
                        LogUtils.e("LIJIE"," 获取对应产品数据－－－"+body);
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // Stored for the next load-more check.
                        countPage = jsonObject1.getInt("last_page");
                        // mData holds only this response's items, which are then added to the
                        // adapter.
                        mData = new ArrayList<>();
                        JSONArray jsonArray = jsonObject1.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            id_tv_hint_vnspp.setVisibility(View.GONE);
                            id_rrv_promotion_products_list_vnspp.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                VideoNumberPromotionProducts products = new VideoNumberPromotionProducts();
                                products.setId(object.getString("id"));
                                products.setTitle(object.getString("title"));
                                products.setPrice(object.getString("price"));
                                products.setCover(object.getString("cover"));
                                products.setIs_add(object.getInt("is_add"));
                                // Each product is tagged with mKey as it stands when the response
                                // is parsed. The row layout and the selection payload both depend
                                // on that tag.
                                products.setType(mKey);
                                // Only the column type reads thumb, so the other types may omit
                                // that field without throwing.
                                if (mKey.equals("column"))
                                    products.setThumb(object.getString("thumb"));
                                mData.add(products);
                            }
                            // Refresh and tab loads replace the adapter contents and stop the
                            // spinner. Load-more responses are appended to what is already shown.
                            if (isRefresh) {
                                mAdapter.clear();
                                mAdapter.addAll(mData);
                                id_rrv_promotion_products_list_vnspp.dismissSwipeRefresh();
                            } else {
                                mAdapter.addAll(mData);
                            }
                        } else {
                            // An empty or missing array empties the adapter, including rows from
                            // earlier pages when this was a load-more. It also ends paging and
                            // shows the empty hint.
                            mAdapter.clear();
                            id_rrv_promotion_products_list_vnspp.noMore();
                            id_rrv_promotion_products_list_vnspp.dismissSwipeRefresh();
                            id_tv_hint_vnspp.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException | IOException e) {
                        // Read or parse failures are only printed.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 搜索与关键字匹配的产品
     * @param keyword 搜索关键字
     */
    private void initSearchVideoProduct(String keyword){
        // Without a network connection the search returns silently, leaving earlier results in
        // place.
        if (!NetStatusUtil.getStatus(mActivity)) { //判断网络链接
            return;
        }
        String token = SharedPreferencesUtil.getToken(mActivity , true);
        if(!TextUtils.isEmpty(token)){
            HashMap<String, Object> parameters = new HashMap<>();
            Novate novate = new Novate.Builder(mActivity).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mActivity))
                    .addCache(false).addLog(false)
                    .build();
            // The keyword is percent-encoded with Uri.encode, so spaces and non-ASCII text survive
            // in the query string. This request uses MyBaseSubscriber rather than BaseSubscriber.
            novate.get("/api/api/wechat/video/product/list?type=" + mKey + "&title=" + Uri.encode(keyword) , parameters, new MyBaseSubscriber<ResponseBody>(mActivity) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LIJIE","搜索产品数据--onError－－－"+e.getCode());
                    // Only a 404 switches to the no-results hint. Other errors are logged and
                    // leave the panel as it was.
                    if (e.getCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                        if (id_ll_search_result_list_vnspp != null) {
                            id_tv_search_hint_vnspp.setVisibility(View.VISIBLE);
                            id_ll_search_result_list_vnspp.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String body = new String(responseBody.bytes());
                        LogUtils.e("LIJIE","搜索产品数据－－－"+body);
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject1.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            int dataSize = jsonArray.length();
                            id_tv_search_hint_vnspp.setVisibility(View.GONE);
                            id_ll_search_result_list_vnspp.setVisibility(View.VISIBLE);
                            // Old rows are removed before new ones are added, so a repeated search
                            // replaces its results instead of adding to them.
                            id_ll_search_result_list_vnspp.removeAllViews();
                            List<VideoNumberPromotionProducts> data = new ArrayList<>();
                            for (int i = 0 ; i < dataSize ; i ++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                VideoNumberPromotionProducts products = new VideoNumberPromotionProducts();
                                products.setId(object.getString("id"));
                                products.setTitle(object.getString("title"));
                                products.setPrice(object.getString("price"));
                                products.setCover(object.getString("cover"));
                                products.setIs_add(object.getInt("is_add"));
                                products.setType(mKey);
                                if (mKey.equals("column"))
                                    products.setThumb(object.getString("thumb"));
                                // Each result row is a fresh inflation added directly to the
                                // LinearLayout. No adapter or recycling is involved, so the rows
                                // stay in memory until removed.
                                View mVNSPPv = LayoutInflater.from(mActivity).inflate(R.layout.item_video_number_select_promotion_products, null);
                                //圆角图片
                                RoundImageView id_riv_square_cover_vnspp = mVNSPPv.findViewById(R.id.id_riv_square_cover_vnspp); //方形封面
                                RoundImageView id_riv_rectangle_cover_vnspp = mVNSPPv.findViewById(R.id.id_riv_rectangle_cover_vnspp); //矩形封面
                                RoundImageView id_riv_vertical_rectangle_cover_vnspp = mVNSPPv.findViewById(R.id.id_riv_vertical_rectangle_cover_vnspp); //竖-矩形封面
                                TextView id_tv_products_title_vnspp = mVNSPPv.findViewById(R.id.id_tv_products_title_vnspp); //产品标题
                                TextView id_tv_products_price_vnspp = mVNSPPv.findViewById(R.id.id_tv_products_price_vnspp); //产品价格
                                TextView id_tv_products_operation_vnspp = mVNSPPv.findViewById(R.id.id_tv_products_operation_vnspp); //是否添加商品
                                // The type picks one of three cover views. appoint and good use
                                // the square cover, column uses the vertical rectangle with its
                                // thumb, and every other type uses the horizontal rectangle. The
                                // two unused views are hidden.
                                switch (products.getType()) {
                                    case "appoint":
                                    case "good":
                                        id_riv_square_cover_vnspp.setVisibility(View.VISIBLE);
                                        id_riv_rectangle_cover_vnspp.setVisibility(View.GONE);
                                        id_riv_vertical_rectangle_cover_vnspp.setVisibility(View.GONE);
                                        // Disk caching is turned off, so each cover is fetched
                                        // again unless Glide's memory cache holds it.
                                        Glide.with(mActivity)
                                                .load(products.getCover())
                                                .apply(new RequestOptions()
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .placeholder(R.mipmap.placeholder))
                                                .into(id_riv_square_cover_vnspp);
                                        break;
                                    //专栏
                                    case "column":
                                        // A column's image comes from thumb rather than cover, so
                                        // a missing thumb field would already have thrown during
                                        // parsing above.
                                        List<String> listImgUrl = new ArrayList<>();
                                        listImgUrl.add(products.getThumb());
                                        id_riv_square_cover_vnspp.setVisibility(View.GONE);
                                        id_riv_rectangle_cover_vnspp.setVisibility(View.GONE);
                                        id_riv_vertical_rectangle_cover_vnspp.setVisibility(View.VISIBLE);
                                        Glide.with(mActivity)
                                                .load(listImgUrl.get(0))
                                                .apply(new RequestOptions()
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .placeholder(R.mipmap.placeholder_style_one))
                                                .into(id_riv_vertical_rectangle_cover_vnspp);
                                        break;
                                    default:
                                        id_riv_square_cover_vnspp.setVisibility(View.GONE);
                                        id_riv_rectangle_cover_vnspp.setVisibility(View.VISIBLE);
                                        id_riv_vertical_rectangle_cover_vnspp.setVisibility(View.GONE);
                                        Glide.with(mActivity)
                                                .load(products.getCover())
                                                .apply(new RequestOptions()
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .placeholder(R.mipmap.placeholder))
                                                .into(id_riv_rectangle_cover_vnspp);
                                }

                                //赋值
                                id_tv_products_title_vnspp.setText(products.getTitle());
                                // The price string is shown as sent, prefixed with the currency
                                // sign and not reformatted.
                                id_tv_products_price_vnspp.setText("￥" + products.getPrice());
                                // is_add of 0 marks a product that can still be chosen, and gives
                                // it a blue clickable button. Any other value shows a gray label
                                // with no click listener, so those rows cannot be selected.
                                if (products.getIs_add() == 0) {
                                    id_tv_products_operation_vnspp.setText("选择");
                                    id_tv_products_operation_vnspp.setTextColor(mActivity.getResources().getColor(R.color.blue1176FF));
                                    id_tv_products_operation_vnspp.setBackgroundResource(R.drawable.blue_fillet_frame_15dp_shape);
                                    id_tv_products_operation_vnspp.setOnClickListener(v -> {
                                        // Columns pass their thumb as the image to hand back, and
                                        // the other types pass cover, matching the image shown in
                                        // the row.
                                        if (products.getType().equals("column")) {
                                            dialogGetProductsInfo(
                                                    products.getThumb(), products.getId(), products.getTitle(),products.getPrice());
                                        } else {
                                            dialogGetProductsInfo(
                                                    products.getCover(), products.getId(), products.getTitle(),products.getPrice());
                                        }
                                    });
                                } else {
                                    id_tv_products_operation_vnspp.setText("已生成");
                                    id_tv_products_operation_vnspp.setTextColor(mActivity.getResources().getColor(R.color.gray999999));
                                    id_tv_products_operation_vnspp.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);
                                }
                                // The row is added only after its views are filled and its
                                // listener is set.
                                id_ll_search_result_list_vnspp.addView(mVNSPPv);
                                data.add(products);
                            }
                            if (data.size() > 0) {
                                id_tv_search_hint_vnspp.setVisibility(View.GONE);
                                id_ll_search_result_list_vnspp.setVisibility(View.VISIBLE);
                            } else {
                                id_tv_search_hint_vnspp.setVisibility(View.VISIBLE);
                                id_ll_search_result_list_vnspp.setVisibility(View.GONE);
                            }
                        } else {
                            // A missing or empty result array shows the no-results hint and hides
                            // the result list.
                            id_tv_search_hint_vnspp.setVisibility(View.VISIBLE);
                            id_ll_search_result_list_vnspp.setVisibility(View.GONE);
                        }
                    } catch (JSONException | IOException e) {
                        // Parse failures are printed; rows added before the failure stay in the
                        // panel.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Overrides the non-cancelable default set in builder(). Returns this for chaining.
     */
    public VideoNumberSelectPromotionProductsDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    /**
     * Controls whether a touch outside the dialog window dismisses it. Returns this for chaining.
     */
    public VideoNumberSelectPromotionProductsDialog setCanceledOnTouchOutside(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    /**
     * Requires builder() to have run, since the dialog is created there.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Closes the dialog. Requests already sent still deliver to their callbacks, which update
     * views that are no longer shown.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Reports the state of the dialog created in builder().
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
