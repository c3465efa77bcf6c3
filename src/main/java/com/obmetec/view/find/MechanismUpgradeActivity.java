/*
 * Shows the mechanism VIP page, using two FindHttp requests against SERVER_PATH for the stored
 * mechanism id. The price response sets the title, price, buy or renew state, benefits and poster.
 * It also chooses between a custom HTML page in a WebView and the system-style scroll view. The
 * teachers response fills mColumns, which ColumnAdapter and the item click both read. Sharing runs
 * in two steps: the share button calls getAuthMember with the key "mechanism_upgrade", and a
 * LiveEventBus observer on that key builds the share dialog. A MechanismUpgradeEvent on EventBus
 * reloads both requests.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.MechanismUpgradeEvent;
import com.obmetec.util.view.MyListView;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.find.adapter.VipInterestsAdapter;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构会员：价格与权益、会员可学专栏；vip_page_style 为 1 时显示机构自定义的会员页内容。开通进入会员订单页
 */
public class MechanismUpgradeActivity extends BaseActivity {
    /**
     * initView uses these view fields without assigning them, so they must already be bound when
     * it runs.
     */
    ImageView id_ib_back_mu;
    View view_load_upgrade;
    TextView id_tv_title_mu;
    ImageButton id_ib_share_mu;
    TextView id_tv_price_mu;
    TextView id_tv_original_mu;
    MyListView id_rv_upgrade_column_mu;
    RecyclerView id_rv_upgrade_benefits_mu;
    ImageView id_iv_mechanism_benefits_english_hint;
    LinearLayout id_ll_mechanism_benefits_hint;
    ImageView id_iv_mvip_poster;
    LinearLayout id_ll_vip_page_content;
    WebView id_wv_vip_page_content;
    ScrollView id_sv_vip_system_style;
    TextView id_tv_purchased_vip_mu;
    TextView id_tv_un_purchased_vip_mu;

    /**
     * These fields stay null until a price response with data arrives. After that optString makes
     * them non-null, possibly empty, which is what initOpen's null check depends on.
     */
    private String vip_alias, mPrice, original;
    /**
     * The single list behind the column list. It is read by ColumnAdapter and the item click, and
     * it is cleared and refilled on each teachers response.
     */
    private final List<JSONObject> mColumns = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_upgrade;
    }

    @Override
    public void initView() {
        id_ib_back_mu.setOnClickListener(v -> onBackPressed());
        id_ib_share_mu.setOnClickListener(v -> AppUtils.getAuthMember(this, "mechanism_upgrade"));
        // The observer is tied to this activity's lifecycle, and any message under
        // "mechanism_upgrade" opens the share dialog.
        LiveEventBus.get("mechanism_upgrade").observe(this, o -> initShare());
        id_iv_mvip_poster.setOnClickListener(v -> {
            // Opening the VIP poster needs a login. Logged-out users go to one-key login instead.
            if (VerificationUtils.isNotLoggedIn(this)) AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            else startActivity(new Intent(this, MechanismVIPPosterActivity.class));
        });
        id_tv_un_purchased_vip_mu.setOnClickListener(v -> initOpen());
        id_rv_upgrade_benefits_mu.setLayoutManager(new LinearLayoutManager(this));
        id_rv_upgrade_benefits_mu.setNestedScrollingEnabled(false);
        // setFlags replaces all of the paint's flags with strike-through alone, which crosses out
        // the original price.
        id_tv_original_mu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The adapter is set before any data arrives, so the list shows nothing until the teachers
        // response calls notifyDataSetChanged.
        id_rv_upgrade_column_mu.setAdapter(new ColumnAdapter());
        id_rv_upgrade_column_mu.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, PersonalHomeActivity.class);
            // The click position indexes mColumns directly, which works because the adapter draws
            // its rows from the same list.
            intent.putExtra("uid", mColumns.get(position).optString("uid"));
            startActivity(intent);
        });
        EventBus.getDefault().register(this);
        initHttpData();
    }

    private void initHttpData() {
        String mid = SharedPreferencesUtil.getMechanismId(this);
        FindHttp.get(this, RequestPath.SERVER_PATH, "/v1/mechanisms/price/" + mid + "?version=2", json -> {
            // The loading view is hidden on any successful response, even one without data. The
            // failure callback below hides it too.
            view_load_upgrade.setVisibility(View.GONE);
            JSONObject data = json.optJSONObject("data");
            if (data == null) return;
            vip_alias = data.optString("vip_alias");
            mPrice = data.optString("price");
            original = data.optString("original");
            id_tv_title_mu.setText(vip_alias);
            id_tv_price_mu.setText("￥" + mPrice);
            id_tv_original_mu.setText("￥" + original);
            // The VIP counts as valid only if it was bought and has not expired. For example,
            // is_buy "1" with is_expire "1" hides the purchased label and shows the button as
            // "立即续费", while is_buy "0" shows "立即开通".
            boolean valid = "1".equals(data.optString("is_buy")) && !"1".equals(data.optString("is_expire"));
            id_tv_purchased_vip_mu.setVisibility(valid ? View.VISIBLE : View.GONE);
            id_tv_purchased_vip_mu.setText("已开通，有效期至 " + data.optString("expire_time"));
            id_tv_un_purchased_vip_mu.setVisibility(valid ? View.GONE : View.VISIBLE);
            id_tv_un_purchased_vip_mu.setText("1".equals(data.optString("is_buy")) ? "立即续费" : "立即开通");
            Glide.with(this).load(data.optString("poster")).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_iv_mvip_poster);
            List<String> interests = new ArrayList<>();
            JSONArray array = data.optJSONArray("interests");
            for (int i = 0; array != null && i < array.length(); i++) interests.add(array.getString(i));
            // The benefits hint is hidden whenever the interests array is missing or empty.
            id_ll_mechanism_benefits_hint.setVisibility(interests.isEmpty() ? View.GONE : View.VISIBLE);
            id_rv_upgrade_benefits_mu.setAdapter(new VipInterestsAdapter(this, interests));
            JSONObject page = data.optJSONObject("vip_page");
            // The custom page is used only when vip_page exists and vip_page_style is "1". In
            // every other case the system-style scroll view is shown instead.
            boolean custom = page != null && "1".equals(page.optString("vip_page_style"));
            id_ll_vip_page_content.setVisibility(custom ? View.VISIBLE : View.GONE);
            id_sv_vip_system_style.setVisibility(custom ? View.GONE : View.VISIBLE);
            if (custom) {
                // The HTML wraps the content with a style that caps images at 100% width and keeps
                // their aspect ratio, so wide images fit the WebView.
                String html = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}</style></header><body>"
                        + page.optString("vip_page_content") + "</body></html>";
                id_wv_vip_page_content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }, () -> view_load_upgrade.setVisibility(View.GONE));
        // Loads the teacher columns. If data or item is missing, the list is still cleared and
        // ends up empty.
        FindHttp.get(this, RequestPath.SERVER_PATH, "/v1/mechanisms/teachers/" + mid + "?is_page=1&vip_free_viewing=0", json -> {
            JSONObject data = json.optJSONObject("data");
            JSONArray item = data == null ? null : data.optJSONArray("item");
            // The list is cleared before refilling so a refresh after an event does not duplicate
            // rows.
            mColumns.clear();
            for (int i = 0; item != null && i < item.length(); i++) mColumns.add(item.getJSONObject(i));
            ((BaseAdapter) id_rv_upgrade_column_mu.getAdapter()).notifyDataSetChanged();
        }, null);
    }

    /** 开通/续费会员 */
    private void initOpen() {
        // The login check comes before the price check, so logged-out users are always offered
        // login first.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            return;
        }
        // A tap before any price response has arrived does nothing.
        if (mPrice == null) return;
        // The order page receives the loaded price, original price, alias and the mechanism logo,
        // plus fixed values for upgrade and is_cost_price.
        Intent intent = new Intent(this, MechanismOrderPayActivity.class);
        intent.putExtra("price", mPrice);
        intent.putExtra("original_price", original);
        intent.putExtra("vip_alias", vip_alias);
        intent.putExtra("upgrade", "");
        intent.putExtra("mechanisms_avatar", SharedPreferencesUtil.getMechanismsLogo(this));
        intent.putExtra("is_cost_price", "0");
        startActivity(intent);
    }

    private void initShare() {
        String url = AppUtils.getShareHomePage(this, "group/upgrade?group_id=", "&share_id=");
        UMWeb web = new UMWeb(url);
        web.setTitle(SharedPreferencesUtil.getMechanismsName(this) + " - " + vip_alias);
        web.setThumb(new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this)));
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));
        // The share text has the form "#name# url", and the share card uses the mechanism name,
        // the VIP alias, the logo and the introduction.
        new ShareDialog(this, this, "default", web, "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + url,
                SharedPreferencesUtil.getMechanismsLogo(this)).builder().show();
    }

    /** 登录或开通后刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMechanismUpgradeEvent(MechanismUpgradeEvent event) {
        // Reloads both the price data and the columns.
        initHttpData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 会员可学的专栏 */
    private class ColumnAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mColumns.size();
        }

        @Override
        public Object getItem(int position) {
            return mColumns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given. Without a holder, the child views are
            // looked up again for every row.
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_find_upgrade_column, parent, false);
            JSONObject column = mColumns.get(position);
            ((TextView) view.findViewById(R.id.id_tv_name_fuc)).setText(column.optString("nickname"));
            ((TextView) view.findViewById(R.id.id_tv_sign_fuc)).setText(column.optString("sign"));
            Glide.with(MechanismUpgradeActivity.this).load(column.optString("avatar")).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                    .into((ImageView) view.findViewById(R.id.id_iv_avatar_fuc));
            return view;
        }
    }
}
