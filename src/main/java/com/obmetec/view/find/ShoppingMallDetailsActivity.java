/*
 * Shows one product, identified by the "shopping_id" extra. A single GET fills mData, and
 * showDetail derives the texts, the price block, tags, shelf state, cart badge and banner from it.
 * Most actions read mData or mImages and return early while they are empty. Add-to-cart and
 * buy-now both go through chooseSku, which requires login, a loaded on-shelf product and at least
 * one SKU. cartNum starts from the server's "cart_num" and is then kept locally.
 */
package com.obmetec.view.find;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.DensityUtil;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.DetailCollectCouponDialog;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.ShareImgDialog;
import com.obmetec.util.view.ShoppingTagTextView;
import com.obmetec.util.view.channelutils.LoopViewPager;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.ResponseBody;

/**
 * 商城商品详情：轮播图、价格（活动价/VIP 价/原价）、详情；领券、分享、加入购物车、立即购买
 */
public class ShoppingMallDetailsActivity extends BaseActivity {
    @BindView(R.id.id_wv_shopping_context) WebView id_wv_shopping_context;
    @BindView(R.id.id_tv_title_smd) TextView id_tv_title_smd;
    @BindView(R.id.id_lvp_banner_smd) LoopViewPager id_lvp_banner_smd;
    @BindView(R.id.ll_discover_dots_smd) LinearLayout ll_discover_dots_smd;
    @BindView(R.id.id_tv_min_activity_price_smd) TextView id_tv_min_activity_price_smd;
    @BindView(R.id.id_tv_max_activity_price_smd) TextView id_tv_max_activity_price_smd;
    @BindView(R.id.id_tv_min_price_smd) TextView id_tv_min_price_smd;
    @BindView(R.id.id_tv_is_postage_smd) TextView id_tv_is_postage_smd;
    @BindView(R.id.id_tv_activity_end_time_smd) TextView id_tv_activity_end_time_smd;
    @BindView(R.id.id_tv_min_price_one_smd) TextView id_tv_min_price_one_smd;
    @BindView(R.id.id_tv_max_price_one_smd) TextView id_tv_max_price_one_smd;
    @BindView(R.id.id_tv_is_postage_one_smd) TextView id_tv_is_postage_one_smd;
    @BindView(R.id.id_tv_vip_price_smd) TextView id_tv_vip_price_smd;
    @BindView(R.id.id_tv_sales_smd) TextView id_tv_sales_smd;
    @BindView(R.id.id_tv_title_content_smd) ShoppingTagTextView id_tv_title_content_smd;
    @BindView(R.id.id_tv_desc_content_smd) TextView id_tv_desc_content_smd;
    @BindView(R.id.id_ll_tag_name_smd) LinearLayout id_ll_tag_name_smd;
    @BindView(R.id.id_tv_tag_name1_smd) TextView id_tv_tag_name1_smd;
    @BindView(R.id.id_tv_tag_name2_smd) TextView id_tv_tag_name2_smd;
    @BindView(R.id.id_tv_activity_line_smd) TextView id_tv_activity_line_smd;
    @BindView(R.id.id_tv_original_line_smd) TextView id_tv_original_line_smd;
    @BindView(R.id.id_fl_activity_style_smd) FrameLayout id_fl_activity_style_smd;
    @BindView(R.id.id_fl_original_price_style_smd) FrameLayout id_fl_original_price_style_smd;
    @BindView(R.id.id_fl_vip_style_smd) FrameLayout id_fl_vip_style_smd;
    @BindView(R.id.id_tv_shopping_cart_num_smd) TextView id_tv_shopping_cart_num_smd;
    @BindView(R.id.id_tv_vip_alias_smd) TextView id_tv_vip_alias_smd;
    @BindView(R.id.id_tv_goods_shelf) TextView id_tv_goods_shelf;
    @BindView(R.id.id_fl_good_coupon) FrameLayout id_fl_good_coupon;
    @BindView(R.id.id_ll_good_coupon) LinearLayout id_ll_good_coupon;

    /**
     * Used in the detail path, the coupon request and the share URL; it is null if the extra is
     * missing.
     */
    private String shopping_id;
    /**
     * Null until the detail response arrives with a "data" object.
     */
    private JSONObject mData;
    /**
     * Banner image URLs in display order; an index here matches the banner item index that poster
     * sharing reads.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * Seeded by "cart_num" and increased by one on each successful add.
     */
    private int cartNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_mall_details;
    }

    @Override
    public void initView() {
        shopping_id = getIntent().getStringExtra("shopping_id");
        // setFlags replaces all of the paint's flags with strike-through alone.
        id_tv_activity_line_smd.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        id_tv_original_line_smd.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Keeps the dots in step with the banner: the selected index gets full alpha and every
        // other dot 0.4.
        id_lvp_banner_smd.setOnItemSelectedListener((position, view) -> {
            for (int i = 0; i < ll_discover_dots_smd.getChildCount(); i++) {
                ll_discover_dots_smd.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
            }
        });
        // The coupon container views are stored in AppUtils statics before initCouponProduct runs
        // for this product with type "good" and 1.
        AppUtils.id_fl_coupon = id_fl_good_coupon;
        AppUtils.id_ll_coupon = id_ll_good_coupon;
        AppUtils.initCouponProduct(this, "good", shopping_id, 1);
        initDetail();
    }

    /**
     * Sends an empty parameter map; errors are only logged, and the screen stays unfilled.
     */
    private void initDetail() {
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(this).addParameters(parameters).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/api/api/good/detail/" + shopping_id, parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  商品详情---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  商品详情---onNext" + result);
                            // A response without "data" leaves mData null, so nothing is shown and
                            // the early-return checks stay in effect.
                            mData = new JSONObject(result).optJSONObject("data");
                            if (mData != null) showDetail();
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only the tag reads and initBanner can throw JSONException; every other field uses opt
     * getters that default to empty.
     */
    private void showDetail() throws JSONException {
        String title = mData.optString("title");
        id_tv_title_smd.setText(title);
        id_tv_title_content_smd.setText(title);
        id_tv_desc_content_smd.setText(mData.optString("desc"));
        id_tv_sales_smd.setText("已售" + mData.optString("sales"));
        // The "包邮" text is shown only when "is_postage" is exactly "1"; otherwise both postage
        // views are empty.
        String postage = "1".equals(mData.optString("is_postage")) ? "包邮" : "";
        id_tv_is_postage_smd.setText(postage);
        id_tv_is_postage_one_smd.setText(postage);
        id_wv_shopping_context.loadDataWithBaseURL(null, mData.optString("content"), "text/html", "utf-8", null);
        String minPrice = mData.optString("min_price"), maxPrice = mData.optString("max_price");
        // For example, min "10" and max "20" gives "￥10-20"; a max of "10" or "" gives "￥10".
        String range = "￥" + minPrice + (maxPrice.equals(minPrice) || maxPrice.isEmpty() ? "" : "-" + maxPrice);
        // Exactly one price block is visible. The activity block shows when is_activity is "1";
        // otherwise the VIP block shows when vip_price is non-empty; otherwise the original-price
        // block shows.
        boolean activity = "1".equals(mData.optString("is_activity"));
        boolean vip = !activity && !TextUtils.isEmpty(mData.optString("vip_price"));
        id_fl_activity_style_smd.setVisibility(activity ? View.VISIBLE : View.GONE);
        id_fl_vip_style_smd.setVisibility(vip ? View.VISIBLE : View.GONE);
        id_fl_original_price_style_smd.setVisibility(activity || vip ? View.GONE : View.VISIBLE);
        // Every price text is filled whichever block is visible, so switching visibility alone
        // changes what the user sees.
        id_tv_min_activity_price_smd.setText("￥" + mData.optString("activity_min_price"));
        id_tv_max_activity_price_smd.setText(mData.optString("activity_max_price"));
        id_tv_activity_end_time_smd.setText(mData.optString("activity_end_time") + " 结束");
        id_tv_activity_line_smd.setText(range);
        id_tv_original_line_smd.setText(range);
        id_tv_min_price_smd.setText("￥" + minPrice);
        id_tv_min_price_one_smd.setText("￥" + minPrice);
        // "-max" is appended only when max differs from min.
        id_tv_max_price_one_smd.setText(maxPrice.equals(minPrice) ? "" : "-" + maxPrice);
        id_tv_vip_price_smd.setText("￥" + mData.optString("vip_price"));
        id_tv_vip_alias_smd.setText(mData.optString("vip_alias"));
        JSONArray tags = mData.optJSONArray("tags");
        // A missing "tags" array counts as zero; at most the first two tags are shown, and the
        // rest are ignored.
        int tagCount = tags == null ? 0 : tags.length();
        id_ll_tag_name_smd.setVisibility(tagCount > 0 ? View.VISIBLE : View.GONE);
        id_tv_tag_name1_smd.setVisibility(tagCount > 0 ? View.VISIBLE : View.GONE);
        id_tv_tag_name2_smd.setVisibility(tagCount > 1 ? View.VISIBLE : View.GONE);
        if (tagCount > 0) id_tv_tag_name1_smd.setText(tags.getString(0));
        if (tagCount > 1) id_tv_tag_name2_smd.setText(tags.getString(1));
        // The off-shelf notice is hidden only when "status" is "1". chooseSku also reads its
        // visibility to block purchases.
        id_tv_goods_shelf.setVisibility("1".equals(mData.optString("status")) ? View.GONE : View.VISIBLE);
        cartNum = mData.optInt("cart_num");
        showCartNum();
        initBanner(mData.optJSONArray("images"));
    }

    /**
     * Rebuilds mImages, the banner pages and the dots together so their indices match. Each dot is
     * 6dp square with a 3dp left margin, and only the first starts at full alpha. A null array
     * leaves the banner empty.
     */
    private void initBanner(JSONArray images) throws JSONException {
        mImages.clear();
        List<View> views = new ArrayList<>();
        ll_discover_dots_smd.removeAllViews();
        int dot = DensityUtil.dp2px(this, 6);
        for (int i = 0; images != null && i < images.length(); i++) {
            mImages.add(images.getString(i));
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(images.getString(i)).into(image);
            views.add(image);
            View point = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
            lp.leftMargin = dot / 2;
            point.setLayoutParams(lp);
            point.setBackgroundColor(getResources().getColor(R.color.white));
            point.setAlpha(i == 0 ? 1f : 0.4f);
            ll_discover_dots_smd.addView(point);
        }
        id_lvp_banner_smd.setViewList(views);
        // Auto-scrolling is on only when there is more than one image.
        id_lvp_banner_smd.setAutoChange(views.size() > 1);
    }

    /**
     * The badge is hidden at zero and shows the local count otherwise.
     */
    private void showCartNum() {
        id_tv_shopping_cart_num_smd.setVisibility(cartNum > 0 ? View.VISIBLE : View.GONE);
        id_tv_shopping_cart_num_smd.setText(String.valueOf(cartNum));
    }

    /**
     * Receives the sku_id chosen in chooseSku.
     */
    private interface OnSku {
        void on(String skuId);
    }

    /** 登录、上架后选规格（只有一个规格时直接用它） */
    private void chooseSku(OnSku onSku) {
        // Checks run in order. A logged-out user is sent to one-key login; then the product must
        // be loaded and on shelf; then it needs at least one SKU.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, "");
            return;
        }
        if (mData == null || id_tv_goods_shelf.getVisibility() == View.VISIBLE) return;
        JSONArray skus = mData.optJSONArray("skus");
        if (skus == null || skus.length() == 0) return;
        // With exactly one SKU, the callback runs at once with no dialog.
        if (skus.length() == 1) {
            onSku.on(skus.optJSONObject(0).optString("sku_id"));
            return;
        }
        // Each entry reads "name  ￥price", and the tapped index maps back to the SKU at the same
        // index.
        String[] names = new String[skus.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = skus.optJSONObject(i).optString("name") + "  ￥" + skus.optJSONObject(i).optString("price");
        }
        new AlertDialog.Builder(this).setTitle("选择规格")
                .setItems(names, (dialog, which) -> onSku.on(skus.optJSONObject(which).optString("sku_id"))).show();
    }

    @OnClick(R.id.id_fl_good_coupon)
    public void initCollectCoupons() {
        // The dialog is filled from AppUtils.couponList.
        new DetailCollectCouponDialog(this, AppUtils.couponList).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    @OnClick(R.id.id_ib_back_smd)
    public void initBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_ib_share_smd)
    public void initLinkShare() {
        // Nothing is shared until the detail has loaded.
        if (mData == null) return;
        // The share link points to the product's mall detail page with this goodsId.
        String url = AppUtils.getShareHomePart(this, "page/mall/detail?goodsId=" + shopping_id, "&shareId=");
        UMWeb web = new UMWeb(url);
        web.setTitle(mData.optString("title"));
        // The thumbnail is the first banner image, or the mechanism logo when the product has no
        // images.
        web.setThumb(new UMImage(this, mImages.isEmpty() ? SharedPreferencesUtil.getMechanismsLogo(this) : mImages.get(0)));
        web.setDescription(mData.optString("desc"));
        new ShareDialog(this, this, "default", web, mData.optString("title") + url, SharedPreferencesUtil.getMechanismsLogo(this)).builder().show();
    }

    @OnClick(R.id.id_iv_share_smd)
    public void initPosterShare() {
        // Shares the image at the banner's current item index in mImages; it needs at least one
        // image.
        if (mImages.isEmpty()) return;
        new ShareImgDialog(this, this, new UMImage(this, mImages.get(id_lvp_banner_smd.getItem())), 0).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    @OnClick(R.id.id_fl_customer_service_smd)
    public void initCustomerService() {
        // Before the detail loads, or when "service_wechat" is empty, the "none" toast is shown;
        // the copy toast appears only if AppUtils.copy succeeds.
        String wechat = mData == null ? "" : mData.optString("service_wechat");
        if (TextUtils.isEmpty(wechat)) {
            ToastUtil.showCustomToast(this, "暂无客服", getResources().getColor(R.color.toast_color_correct));
        } else if (AppUtils.copy(this, wechat)) {
            ToastUtil.showCustomToast(this, "客服微信已复制：" + wechat, getResources().getColor(R.color.toast_color_correct));
        }
    }

    @OnClick(R.id.id_fl_shopping_cart_smd)
    public void initShoppingCart() {
        // The cart button opens ShoppingHomeActivity.
        startActivity(new Intent(this, ShoppingHomeActivity.class));
    }

    @OnClick(R.id.id_tv_add_to_cart_smd)
    public void initAllToCart() {
        chooseSku(skuId -> {
            Map<String, Object> parameters = new HashMap<>();
            // Adds one unit of the chosen SKU, posting to the cart path for the stored mechanism
            // id.
            parameters.put("sku_id", skuId);
            parameters.put("num", "1");
            new Novate.Builder(this).addParameters(parameters).baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                    .post("/api/api/good/cart/add/" + SharedPreferencesUtil.getMechanismId(this), parameters, new BaseSubscriber<ResponseBody>(this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("--  加入购物车---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                JSONObject object = new JSONObject(new String(responseBody.bytes()));
                                // Only code 200 counts as success; any other code shows the
                                // server's "message" in the error colour.
                                boolean ok = object.optInt("code") == 200;
                                ToastUtil.showCustomToast(ShoppingMallDetailsActivity.this, ok ? "已加入购物车" : object.optString("message"),
                                        getResources().getColor(ok ? R.color.toast_color_correct : R.color.toast_color_error));
                                if (ok) {
                                    // The badge is updated locally instead of reloading the
                                    // detail.
                                    cartNum++;
                                    showCartNum();
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        });
    }

    @OnClick(R.id.id_tv_buy_now_smd)
    public void initBuyNow() {
        chooseSku(skuId -> {
            try {
                // Builds a one-item order with num "1" and coupon_id "0", passed as a JSON array
                // string in the "shopping_json" extra.
                JSONObject order = new JSONObject().put("sku_id", skuId).put("num", "1").put("coupon_id", "0");
                Intent intent = new Intent(this, ShoppingConfirmOrderActivity.class);
                intent.putExtra("shopping_json", new JSONArray().put(order).toString());
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
