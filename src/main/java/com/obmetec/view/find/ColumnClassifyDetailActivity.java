/*
 * Shows a category bundle: one paid package that buys every column in a category at a bundle
 * price, above the list of those columns. initView reads category_id, wires the buttons,
 * subscribes to two event buses, then starts two independent requests. initPackage fills the
 * purchase card and stores the title, price, cover and purchase state; initTeachers fills the
 * list. initPurchase and initShare read that stored state, so purchase does nothing until
 * initPackage has succeeded. A ColumnPackState event reruns initPackage, which switches the button
 * to the bought label.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.ColumnPackState;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.find.adapter.OnlineColumnAdapter;
import com.obmetec.view.find.bean.TeacherClassify;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类打包栏目详情：extras category_id、category_title。打包价购买整个分类的专栏，下面是分类下的专栏
 */
public class ColumnClassifyDetailActivity extends BaseActivity {
    ImageButton id_ib_back_ccd;
    TextView id_tv_title_ccd;
    ImageButton id_ib_share_ccd;
    TextView id_tv_classify_detail_name;
    TextView id_tv_classify_detail_content;
    TextView id_tv_classify_detail_price;
    TextView id_tv_classify_detail_value;
    TextView id_tv_classify_detail_province;
    TextView id_tv_classify_purchase_click;
    RecyclerView id_rv_classify_detail_list;
    View id_utils_blank_page;
    RelativeLayout id_rl_classify_show;
    ImageView id_iv_classify_image;

    /**
     * is_buy starts as "0", meaning not bought. mPrice stays null until the package request
     * succeeds, which is how initPurchase ignores early taps.
     */
    private String category_id, mTitle, mPrice, mCover, is_buy = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_classify_detail;
    }

    @Override
    public void initView() {
        category_id = getIntent().getStringExtra("category_id");
        id_tv_title_ccd.setText(getIntent().getStringExtra("category_title"));
        id_rv_classify_detail_list.setLayoutManager(new LinearLayoutManager(this));
        id_rv_classify_detail_list.setNestedScrollingEnabled(false);
        id_ib_back_ccd.setOnClickListener(v -> onBackPressed());
        // The share button does not share directly. It calls getAuthMember with the key
        // "classify_detail", and the LiveEventBus observer on that same key runs initShare, so the
        // two strings must match.
        id_ib_share_ccd.setOnClickListener(v -> AppUtils.getAuthMember(this, "classify_detail"));
        id_tv_classify_purchase_click.setOnClickListener(v -> initPurchase());
        // Observing with this activity as the owner ties the subscription to its lifecycle, unlike
        // the EventBus registration, which is undone by hand in onDestroy.
        LiveEventBus.get("classify_detail").observe(this, o -> initShare());
        EventBus.getDefault().register(this);
        initPackage();
        initTeachers();
    }

    /** 分类打包信息（分类 banner 里的 pay_ads） */
    private void initPackage() {
        // The callback reads data.pay_ads. A non-200 code, a missing object or an empty object
        // hides the whole purchase card and leaves the stored fields as they were.
        FindHttp.get(this, RequestPath.SERVER_PATH_I, "/api/api/mechanism/category/ads/" + category_id + "?version=1", json -> {
            JSONObject data = json.optJSONObject("data");
            JSONObject pay = data == null ? null : data.optJSONObject("pay_ads");
            if (json.optInt("code") != 200 || pay == null || pay.length() == 0) {
                id_rl_classify_show.setVisibility(View.GONE);
                return;
            }
            id_rl_classify_show.setVisibility(View.VISIBLE);
            // getString throws if title or price is absent, unlike the optString calls used for
            // the optional fields.
            mTitle = pay.getString("title");
            mPrice = pay.getString("price");
            mCover = pay.optString("cover");
            // Anything other than "1" counts as not bought, including a missing key, which
            // defaults to "0".
            is_buy = pay.optString("is_buy", "0");
            id_tv_classify_detail_name.setText(mTitle);
            id_tv_classify_detail_content.setText(pay.optString("desc"));
            id_tv_classify_detail_price.setText("￥" + mPrice);
            id_tv_classify_detail_value.setText("价值￥" + pay.optString("original_price"));
            String reduce = pay.optString("reduce_price");
            // The saving line is visible only when reduce_price is non-empty. Its text is set even
            // while it is hidden.
            id_tv_classify_detail_province.setVisibility(TextUtils.isEmpty(reduce) ? View.GONE : View.VISIBLE);
            id_tv_classify_detail_province.setText("省￥" + reduce);
            // For example, is_buy "1" shows 已购买, and initPurchase then returns at once on a tap.
            id_tv_classify_purchase_click.setText("1".equals(is_buy) ? "已购买" : "立即购买");
            Glide.with(this).load(mCover).apply(new RequestOptions().placeholder(R.mipmap.column_purchase_background)).into(id_iv_classify_image);
        }, null);
    }

    /** 分类下所有专栏 */
    private void initTeachers() {
        FindHttp.get(this, RequestPath.SERVER_PATH_I, "/api/api/mechanism/category/teacher/" + category_id, json -> {
            // A missing or non-array data value gives an empty list, which shows the blank page
            // and an empty adapter.
            List<TeacherClassify> list = parseTeachers(json.optJSONArray("data"));
            id_utils_blank_page.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            id_rv_classify_detail_list.setAdapter(new OnlineColumnAdapter(this, list));
        }, null);
    }

    /** 分类专栏列表（与 OnlineColumnActivity 同一接口的字段） */
    static List<TeacherClassify> parseTeachers(JSONArray array) throws JSONException {
        List<TeacherClassify> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            TeacherClassify teacher = new TeacherClassify();
            teacher.setThumb(object.getString("thumb"));
            teacher.setYear(object.getString("year"));
            teacher.setCover(object.getString("cover"));
            teacher.setTeacher_id(object.getString("teacher_id"));
            teacher.setDiscount_price(object.getString("discount_price"));
            teacher.setIs_have_promotion(object.getString("is_have_promotion"));
            teacher.setVideo_sum(object.getString("video_sum"));
            // When member is absent, the name, sign, rank and avatar setters are never called, so
            // those fields keep the values TeacherClassify starts with.
            JSONObject member = object.optJSONObject("member");
            if (member != null) {
                teacher.setNickname(member.optString("nickname"));
                teacher.setTrue_name(member.optString("true_name"));
                teacher.setSign(member.optString("sign"));
                teacher.setRank(member.optString("rank"));
                teacher.setAvatar(member.optString("avatar"));
            }
            list.add(teacher);
        }
        return list;
    }

    /** 打包购买：已购买或未取到价格时不响应 */
    private void initPurchase() {
        if (TextUtils.isEmpty(mPrice) || "1".equals(is_buy)) return;
        // A user who is not logged in gets the one-key login, keyed by this class's simple name,
        // and the method stops; the purchase starts only on a later tap.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            return;
        }
        // The order page receives the package fields stored by initPackage, together with
        // category_id to identify the bundle.
        Intent intent = new Intent(this, PackageOrderPayActivity.class);
        intent.putExtra("category_id", category_id);
        intent.putExtra("title", mTitle);
        intent.putExtra("cover", mCover);
        intent.putExtra("price", mPrice);
        startActivity(intent);
    }

    private void initShare() {
        // The share link points at the subscribe page with this category's id as purchaseId;
        // "&shareId=" is passed to getShareHomePart as a separate argument.
        String url = AppUtils.getShareHomePart(this, "page/the-column/subscribe?purchaseId=" + category_id, "&shareId=");
        String title = "我分享了" + SharedPreferencesUtil.getMechanismsName(this) + "的线上专栏给你，快来看看吧～";
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this)));
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));
        // The share text places the organisation name between '#' marks, then the title and the
        // url. For example, the name A gives "#A#我分享了A的…" followed by the url.
        new ShareDialog(this, this, "default", web, "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + title + url,
                SharedPreferencesUtil.getMechanismsLogo(this)).builder().show();
    }

    /** 打包购买成功后刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColumnPackState(ColumnPackState state) {
        initPackage();
    }

    @Override
    protected void onDestroy() {
        // Unregisters after super.onDestroy. initView registers on every path, so this call always
        // has a matching registration.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
