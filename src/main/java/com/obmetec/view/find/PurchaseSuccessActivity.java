/*
 * Post-purchase screen that asks the server what to promote for the goods just bought and routes
 * the user onward from there. initView runs initIntent before initPurchaseExtension, because
 * initIntent fills goods_type, goods_id and order, and the request URL is built from the first
 * two. The response's "type" decides what is shown: a two-column grid of goods, a single cover
 * image, or a service contact panel with an optional QR image and a copyable wechat_number.
 * onViewClicked later reads the same fields to choose the copy text and the next screen. The
 * request is stored under the key "events" so that onBackPressed can cancel it.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.FinishActivityManager;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.LoginPersonInfoEvent;
import com.obmetec.util.event.MechanismDetailsEvent;
import com.obmetec.util.event.PersonSelectEvent;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.adapter.ExtensionPurchaseAdapter;
import com.obmetec.view.find.bean.ExtensionPurchase;
import com.obmetec.view.personal.MyAllCourseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/***
 * 购买成功页面
 */
public class PurchaseSuccessActivity extends BaseActivity {
    @BindView(R.id.ib_back_ps)
    ImageButton ib_back_ps;
    @BindView(R.id.id_tv_back_homePage)
    TextView id_tv_back_homePage;
    @BindView(R.id.id_rv_purchase_success)
    RecyclerView id_rv_purchase_success;
    @BindView(R.id.id_riv_cover_purchase_success)
    RoundImageView id_riv_cover_purchase_success;
    @BindView(R.id.id_riv_service_head)
    RoundImageView id_riv_service_head;
    @BindView(R.id.id_ll_recommend_tip)
    LinearLayout id_ll_recommend_tip;//推荐购买
    @BindView(R.id.id_ll_service_wechat)
    LinearLayout id_ll_service_wechat;
    @BindView(R.id.id_tv_service_name)
    TextView id_tv_service_name;
    @BindView(R.id.id_tv_view_purchase)
    TextView id_tv_view_purchase;//查看订单
    @BindView(R.id.id_tv_service_guide)
    TextView id_tv_service_guide;
    @BindView(R.id.id_iv_wechat_qr_code)
    ImageView id_iv_wechat_qr_code;

    @BindView(R.id.id_fl_copy_wechat)
    FrameLayout id_fl_copy_wechat;//微信复制
    @BindView(R.id.id_fl_content_wechat)
    FrameLayout id_fl_content_wechat;//微信图片

    @BindView(R.id.id_tv_wechat_number)
    TextView id_tv_wechat_number;//微信复制文本

    @BindView(R.id.id_tv_number_wechat)
    TextView id_tv_number_wechat;

    @BindView(R.id.id_tv_wechat_copy)
    TextView id_tv_wechat_copy;//微信复制按钮

    @BindView(R.id.id_tv_copy_wechat)
    TextView id_tv_copy_wechat;//微信复制按钮

    @BindView(R.id.id_tv_purchase_title)
    TextView id_tv_purchase_title;//顶部机构名称
    @BindView(R.id.id_tv_purchase_success)
    TextView id_tv_purchase_success;



    /**
     * Rebuilt from scratch on each list-type response and handed straight to a new
     * ExtensionPurchaseAdapter; nothing else reads it.
     */
    private List<ExtensionPurchase> mData;//动态列表

    /**
     * Set in initIntent and used both in the request query and in the "view order" switch; the
     * switch matches exact strings such as "goods_video".
     */
    private String goods_type;
    /**
     * Filled only by a type "5" response; both copy buttons copy this value, so before such a
     * response it still holds its default.
     */
    private String wechat_number;
    /**
     * Sent as goods_id in the promotion query and passed to AppUtils.initActivityBasic for
     * "goods_activity".
     */
    private String goods_id;
    /**
     * Read from the intent only when goods_type is "goods_physical", which is the only case that
     * passes it on, to AppUtils.shopPayFinish.
     */
    private String order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Underlines the small copy link text so it reads as a link.
        id_tv_wechat_copy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置下划线
        // The title shows the mechanism name kept in shared preferences, not a value from the
        // intent or the response.
        id_tv_purchase_title.setText(SharedPreferencesUtil.getMechanismsName(this));
        // Two vertical columns; the layout manager is set before any adapter so that the list
        // branch only has to call setAdapter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        id_rv_purchase_success.setLayoutManager(layoutManager);
        // Must come before initPurchaseExtension, which builds its URL from goods_type and
        // goods_id.
        initIntent();
        initPurchaseExtension();

    }

    /**
     * Copies the purchase details from the launching intent into fields; the extra names must
     * match those the caller puts.
     */
    private void initIntent() {
        Intent intent = getIntent();
        goods_type = intent.getStringExtra("goods_type");
        goods_id = intent.getStringExtra("goods_id");
        if (goods_type.equals("goods_physical")) {
            order = intent.getStringExtra("order");
        }
    }

    private void initPurchaseExtension() {
        // Without a network the method returns quietly, and every panel keeps its state from the
        // layout.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        String token = SharedPreferencesUtil.getToken(this, true);
        // The promotion request is only sent when a token is stored; otherwise nothing is
        // requested and nothing is cancelled later.
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, Object> parameters = new HashMap<>();
            // The parameters map stays empty because the query is written into the URL. For
            // example goods_type "goods_video" and goods_id "12" give
            // "/api/api/status-promote?goods_type=goods_video&goods_id=12&share_uid=" followed by
            // the stored user id. Caching and logging are both switched off.
            Subscription events = new Novate.Builder(this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build()
                    .get("/api/api/status-promote?goods_type=" + goods_type +
                            "&goods_id=" + goods_id + "&share_uid=" + SharedPreferencesUtil.getUserId(this), parameters, new BaseSubscriber<ResponseBody>(this) {
                        // A failed request only hides the recommendation tip; the grid, cover and
                        // service panels keep their layout visibility.
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("-- 获取推广的商品---onError" + e);
                            id_ll_recommend_tip.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(ResponseBody o) {
                            try {
                                // ResponseBody.bytes reads the whole body once, and it is decoded
                                // with the platform default charset.
                                String backStr = new String(o.bytes());//得到服务端的返回
                                LogUtils.e("-- 获取推广的商品---onNext" + backStr);
                                JSONObject obj_next = new JSONObject(backStr);
                                // getInt throws a JSONException when "code" is missing, so that
                                // case goes to the catch below rather than to the non-200 branch.
                                if (obj_next.getInt("code") == 200) {
                                    JSONObject data = obj_next.optJSONObject("data");
                                    // A missing or empty "data" object, or a blank "type", changes
                                    // nothing on screen.
                                    if (data != null && data.length() > 0) {
                                        String type = data.getString("type");//类型：1轮询2列表3图片5推荐客服
                                        if (!TextUtils.isEmpty(type)) {
                                            switch (type) {
                                                // "1" and "2" fall through to the same code, so both
                                                // show the goods grid and hide the single cover. Any
                                                // other value, such as "4", matches no case and
                                                // leaves the screen as it is.
                                                case "1"://轮播图
                                                case "2"://列表展示商品
                                                    id_rv_purchase_success.setVisibility(View.VISIBLE);
                                                    id_riv_cover_purchase_success.setVisibility(View.GONE);
                                                    JSONArray goodsJSONArray = data.optJSONArray("goods");//订单
                                                    // When "goods" is missing or empty, the grid has
                                                    // already been made visible but gets no adapter, so
                                                    // it shows nothing.
                                                    if (goodsJSONArray != null && goodsJSONArray.length() > 0) {
                                                        mData = new ArrayList<>();
                                                        for (int i = 0; i < goodsJSONArray.length(); i++) {
                                                            ExtensionPurchase extensionAll = new ExtensionPurchase();
                                                            JSONObject object = goodsJSONArray.getJSONObject(i);
                                                            // promote_goods_type is required through getString,
                                                            // and a missing one aborts the whole response
                                                            // through the catch. The nested "goods" object is
                                                            // optional, and without it the item keeps only its
                                                            // promote type.
                                                            extensionAll.setPromote_goods_type(object.getString("promote_goods_type"));
                                                            JSONObject jsonObjectGoods = object.optJSONObject("goods");
                                                            if (jsonObjectGoods != null && jsonObjectGoods.length() > 0) {
                                                                extensionAll.setGoods_id(jsonObjectGoods.getString("goods_id"));
                                                                extensionAll.setTitle(jsonObjectGoods.getString("title"));
                                                                extensionAll.setCover(jsonObjectGoods.getString("cover"));
                                                                // optString gives an empty string when there is no
                                                                // price, whereas title, cover and goods_id use
                                                                // getString and throw when they are missing.
                                                                extensionAll.setPrice(jsonObjectGoods.optString("price"));
                                                                JSONObject jsonObjectCoverSize = jsonObjectGoods.optJSONObject("cover_size");
                                                                // Height and width are only set when cover_size is
                                                                // present; otherwise the item keeps whatever
                                                                // defaults ExtensionPurchase has.
                                                                if (jsonObjectCoverSize != null && jsonObjectCoverSize.length() > 0) {
                                                                    extensionAll.setHeight(jsonObjectCoverSize.getInt("height"));
                                                                    extensionAll.setWidth(jsonObjectCoverSize.getInt("width"));
                                                                }
                                                            }
                                                            mData.add(extensionAll);

                                                        }
                                                        // A new adapter is built over the finished list, so
                                                        // the grid always shows the latest response in full.
                                                        ExtensionPurchaseAdapter extensionPurchaseAdapter = new ExtensionPurchaseAdapter(mData, PurchaseSuccessActivity.this);
                                                        id_rv_purchase_success.setAdapter(extensionPurchaseAdapter);
                                                    }
                                                    break;
                                                case "3"://单个图片
                                                    // The views are toggled before "image" is read, so
                                                    // if the key is missing the cover is already visible
                                                    // while getString throws into the catch.
                                                    id_rv_purchase_success.setVisibility(View.GONE);
                                                    id_riv_cover_purchase_success.setVisibility(View.VISIBLE);
                                                    String image = data.getString("image");
                                                    // DiskCacheStrategy.NONE keeps Glide from writing
                                                    // these images to disk, so each visit fetches them
                                                    // again; the placeholder shows until the load
                                                    // finishes.
                                                    Glide.with(PurchaseSuccessActivity.this).load(image)
                                                            .apply(new RequestOptions().
                                                                    placeholder(R.mipmap.placeholder)
                                                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                                                            .into(id_riv_cover_purchase_success);
                                                    break;
                                                case "5"://推荐客服
                                                    id_rv_purchase_success.setVisibility(View.GONE);
                                                    // The service panel replaces the recommendation tip
                                                    // and the grid, and the single cover is left as the
                                                    // layout set it.
                                                    id_ll_service_wechat.setVisibility(View.VISIBLE);
                                                    id_ll_recommend_tip.setVisibility(View.GONE);
                                                    // image, guide and wechat_number are all required
                                                    // through getString; a missing one stops this branch
                                                    // through the catch.
                                                    String service_image = data.getString("image");
                                                    String service_guide = data.getString("guide");
                                                    wechat_number = data.getString("wechat_number");
                                                    // The person who shared the purchase is shown first.
                                                    // Only when share_user is missing or empty does
                                                    // mechanism_info supply the name (shop_name) and the
                                                    // logo. If both are absent, the avatar and name keep
                                                    // their layout defaults.
                                                    JSONObject share_user = data.optJSONObject("share_user");
                                                    if (share_user != null && share_user.length() > 0) {
                                                        String serviceName = share_user.getString("nickname");
                                                        String avatar = share_user.getString("avatar");
                                                        Glide.with(PurchaseSuccessActivity.this).load(avatar)
                                                                .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)
                                                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                                                .into(id_riv_service_head);
                                                        id_tv_service_name.setText(serviceName);
                                                    } else {
                                                        JSONObject share_user_mechanism = data.optJSONObject("mechanism_info");
                                                        if (share_user_mechanism != null && share_user_mechanism.length() > 0) {
                                                            String mechanism_name = share_user_mechanism.getString("shop_name");
                                                            String logo = share_user_mechanism.getString("logo");
                                                            Glide.with(PurchaseSuccessActivity.this).load(logo)
                                                                    .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)
                                                                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                                                                    .into(id_riv_service_head);
                                                            id_tv_service_name.setText(mechanism_name);
                                                        }

                                                    }

                                                    id_tv_service_guide.setText(service_guide);
                                                    // A non-empty image means a QR code is shown, so the
                                                    // number sits in the smaller copy row under it with
                                                    // one background. Without an image the QR view is
                                                    // hidden, and the number moves to the larger content
                                                    // frame with the other background. In both cases the
                                                    // number row only appears when wechat_number is
                                                    // non-empty.
                                                    if (!TextUtils.isEmpty(service_image)) {//服务号二维码图片
                                                        Glide.with(PurchaseSuccessActivity.this).load(service_image)
                                                                .apply(new RequestOptions().placeholder(R.mipmap.placeholder)
                                                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                                                .into(id_iv_wechat_qr_code);
                                                        if (!TextUtils.isEmpty(wechat_number)) {
                                                            id_fl_copy_wechat.setVisibility(View.VISIBLE);
                                                            id_tv_wechat_number.setText("微信号：" + wechat_number);
                                                        }
                                                        id_ll_service_wechat.setBackgroundResource(R.mipmap.discern_code_background);
                                                    } else {
                                                        id_iv_wechat_qr_code.setVisibility(View.GONE);
                                                        if (!TextUtils.isEmpty(wechat_number)) {
                                                            id_fl_content_wechat.setVisibility(View.VISIBLE);
                                                            id_tv_number_wechat.setText("微信号：" + wechat_number);
                                                        }
                                                        id_ll_service_wechat.setBackgroundResource(R.mipmap.purchase_code_background);
                                                    }

                                                    break;
                                            }
                                        }
                                    }

                                } else {
                                    // Any code other than 200 hides the tip and reads nothing else
                                    // from the response.
                                    id_ll_recommend_tip.setVisibility(View.GONE);
                                }

                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

            // Registered under "events" so that onBackPressed can cancel it by the same key.
            RxApiManager.get().add("events", events);
        }
    }

    @OnClick({2131367024, 2131367843, 2131365280, 2131362146, 2131367901, 2131365594})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // The toolbar back button closes the screen through FinishActivityManager and does not
            // go through onBackPressed.
            case R.id.ib_back_ps://返回
                FinishActivityManager.getManager().finishActivity(PurchaseSuccessActivity.class);
                break;
            case R.id.id_tv_back_homePage://返回首页
                // The home event is posted before the activity stack is cleared back to home.
                EventBus.getDefault().post(new LoginPersonInfoEvent("跳到首页", 1));
                FinishActivityManager.getManager().finishBackHomeActivity();
                break;
            // Both copy views share one action, and the toast only appears when AppUtils.copy
            // reports success, so a failed copy gives no feedback.
            case R.id.id_tv_wechat_copy://复制微信
            case R.id.id_tv_copy_wechat:
                if (AppUtils.copy(PurchaseSuccessActivity.this, wechat_number)) {
                    ToastUtil.showCustomToast(this, "复制成功",
                            getResources().getColor(R.color.toast_color_correct));
                }
                break;
            case R.id.id_tv_view_purchase://查看订单
                // Each goods type maps to its own follow-up. Several only close this screen; those
                // that open MyAllCourseActivity pass a "key" extra, for example "meet_list" for
                // both meetings and appointments, and start it before closing this one. An unknown
                // goods_type does nothing.
                switch (goods_type) {
                    case "goods_activity"://热搞培训
                        // Hands goods_id to AppUtils.initActivityBasic and leaves this screen
                        // open.
                        AppUtils.initActivityBasic(this, PurchaseSuccessActivity.this, goods_id);
                        break;
                    case "goods_video"://视频课程
                        FinishActivityManager.getManager().finishActivity(PurchaseSuccessActivity.class);
                        break;
                    case "goods_live"://付费直播
                        FinishActivityManager.getManager().finishActivity(PurchaseSuccessActivity.class);
                        break;
                    case "goods_task"://社群
                        FinishActivityManager.getManager().finishActivity(PurchaseSuccessActivity.class);
                        break;
                    case "goods_repository"://知识库
                        // Posts the refresh event before closing, so the receiving screen can
                        // reload what was just bought.
                        EventBus.getDefault().post(new MechanismDetailsEvent("刷新资料"));
                        FinishActivityManager.getManager().finishActivity(PurchaseSuccessActivity.class);
                        break;
                    case "goods_meet"://活动报名
                        intent = new Intent(this, MyAllCourseActivity.class);
                        intent.putExtra("key", "meet_list");
                        startActivity(intent);
                        FinishActivityManager.getManager().finishActivity(PurchaseSuccessActivity.class);
                        break;
                    case "goods_appoint"://预约
                        intent = new Intent(this, MyAllCourseActivity.class);
                        intent.putExtra("key", "meet_list");
                        startActivity(intent);
                        FinishActivityManager.getManager().finishActivity(PurchaseSuccessActivity.class);
                        break;
                    case "goods_svip"://SVIP服务
                        intent = new Intent(this, MyAllCourseActivity.class);
                        intent.putExtra("key", "vip");
                        startActivity(intent);
                        FinishActivityManager.getManager().finishActivity(PurchaseSuccessActivity.class);
                        break;
                    case "goods_vip"://vip会员
                        intent = new Intent(this, MyAllCourseActivity.class);
                        intent.putExtra("key", "column_order");
                        startActivity(intent);
                        FinishActivityManager.getManager().finishActivity(PurchaseSuccessActivity.class);
                        break;
                    case "goods_teacher"://老师
                        FinishActivityManager.getManager().finishActivity(PurchaseSuccessActivity.class);
                        break;
                    case "goods_agent"://代理商
                        // Goes back to home first, then posts the event that selects the personal
                        // section there.
                        FinishActivityManager.getManager().finishBackHomeActivity();
                        EventBus.getDefault().post(new PersonSelectEvent("跳转到我的"));
                        break;
                    case "goods_crowdfunding":
                        // Crowdfunding only shows a toast and keeps this screen open.
                        ToastUtil.showCustomToast(this, "尽请期待",
                                getResources().getColor(R.color.toast_color_correct));
                        break;
                    case "goods_physical":
                        // Closes this screen and then passes the order read in initIntent to
                        // AppUtils.shopPayFinish.
                        FinishActivityManager.getManager().finishActivity(PurchaseSuccessActivity.class);
                        AppUtils.shopPayFinish(this, order);
                        break;
                    case "goods_package"://套餐
                        intent = new Intent(this, MyAllCourseActivity.class);
                        intent.putExtra("key", "package_order");
                        startActivity(intent);
                        FinishActivityManager.getManager().finishActivity(PurchaseSuccessActivity.class);
                        break;
                    default:
                        break;
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }


}
