/*
 * Builds the home screen from four requests. initHomeData fetches the institution's header and, in
 * parallel, the activity types. Only after the types answer or fail is the module feed fetched, so
 * the adapter receives activityClass. The popup request runs once, when the view is created, and
 * if it has an image it posts a HomeBannerEvent instead of touching views. A pull to refresh and a
 * MechanismDetailsEvent both rerun initHomeData, and only the feed's answer or error stops the
 * spinner.
 */
package com.obmetec.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.HomeBannerEvent;
import com.obmetec.util.event.MechanismDetailsEvent;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.adapter.MechanismHomePageAdapter;
import com.obmetec.view.find.bean.MechanismHomePage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现: the institution's home. Its name, logo and slogan head the feed of modules (banner, menu,
 * headlines, lists...) that MechanismHomePageAdapter draws. Pull to refresh reloads all of it.
 */
public class MechanismHomePageFragment extends BaseFragment {

    private RoundImageView id_riv_logo_mhp;
    private TextView id_tv_name_mhp;
    private TextView id_tv_slogan_mhp;
    private SwipeRefreshLayout id_srl_mhp;
    private RecyclerView id_rv_mhp;
    private View id_utils_blank_page;
    private Context mContext;
    /**
     * "activity_" + the type of the task activities: that module's "all" opens the task activity
     * list. Empty until the activity types arrive.
     */
    private String activityClass = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mechanism_home_page;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        id_riv_logo_mhp = view.findViewById(R.id.id_riv_logo_mhp);
        id_tv_name_mhp = view.findViewById(R.id.id_tv_name_mhp);
        id_tv_slogan_mhp = view.findViewById(R.id.id_tv_slogan_mhp);
        id_srl_mhp = view.findViewById(R.id.id_srl_mhp);
        id_rv_mhp = view.findViewById(R.id.id_rv_mhp);
        id_utils_blank_page = view.findViewById(R.id.id_utils_blank_page);
        id_rv_mhp.setLayoutManager(new LinearLayoutManager(mContext));
        id_srl_mhp.setColorSchemeColors(0xFFFF7A2E);
        // A pull reruns initHomeData only; the popup is not requested again.
        id_srl_mhp.setOnRefreshListener(this::initHomeData);
        // Registered here and unregistered in onDestroyView, so events reach only a fragment that
        // has a view.
        EventBus.getDefault().register(this);
        // Set by hand because setRefreshing starts no load; initHomeData below starts it, and
        // initHomePage turns the spinner off.
        id_srl_mhp.setRefreshing(true);
        initHomeData();
        initHomeBanner();
    }

    /**
     * Takes the base URL as a parameter because the feed, info and popup use SERVER_PATH_I while
     * the activity types use SERVER_PATH.
     */
    private Novate novate(String baseUrl) {
        Map<String, Object> params = new HashMap<>();
        return new Novate.Builder(mContext)
                .addParameters(params)
                .baseUrl(baseUrl)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();
    }

    /**
     * The feed is requested from initActivityClass's callbacks, which is why it is not called
     * here.
     */
    private void initHomeData() {
        initMechanismInfo();
        initActivityClass();
    }

    /**
     * 机构名称、logo、口号
     */
    private void initMechanismInfo() {
        novate(RequestPath.SERVER_PATH_I).get("/api/api/mechanism/info", new HashMap<>(), new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  首页机构信息---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // getJSONObject throws when "data" is missing; then nothing is shown and the
                    // error is only printed.
                    JSONObject data = new JSONObject(new String(responseBody.bytes())).getJSONObject("data");
                    // Checked after parsing and before any view is touched, since the answer can
                    // come after the view is gone.
                    if (!isAdded()) return;
                    id_tv_name_mhp.setText(data.optString("name"));
                    id_tv_slogan_mhp.setText(data.optString("slogan"));
                    // DiskCacheStrategy.NONE skips the disk cache, so a changed logo shows on the
                    // next load; the placeholder shows until the image arrives.
                    Glide.with(mContext).load(data.optString("logo"))
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder))
                            .into(id_riv_logo_mhp);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 活动分类: finds the task activities' type, then loads the feed (also when this fails).
     */
    private void initActivityClass() {
        String path = "/v1/actives/open-type/" + SharedPreferencesUtil.getMechanismId(mContext) + "?none_activity_is_show=1";
        novate(RequestPath.SERVER_PATH).get(path, new HashMap<>(), new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  活动分类---onError" + e);
                // Loading the feed on failure as well keeps the spinner from turning forever;
                // activityClass then keeps its earlier value.
                initHomePage();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONArray types = new JSONObject(new String(responseBody.bytes())).optJSONArray("data");
                    for (int i = 0; types != null && i < types.length(); i++) {
                        JSONObject type = types.getJSONObject(i);
                        // Each match overwrites the last, so with two task types the later one
                        // wins; with none, the previous value (at first "") stays.
                        if (type.optInt("is_task_activity") == 1) activityClass = "activity_" + type.optString("type");
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, for the same reason as in onError.
                initHomePage();
            }
        });
    }

    /**
     * 首页模块
     */
    private void initHomePage() {
        novate(RequestPath.SERVER_PATH_I).get("/api/api/mechanism/home", new HashMap<>(), new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  首页模块---onError" + e);
                // Without this, the spinner would keep turning after a failed feed request.
                if (isAdded()) id_srl_mhp.setRefreshing(false);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                List<MechanismHomePage> modules = new ArrayList<>();
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  首页模块---onNext" + result);
                    JSONArray data = new JSONObject(result).optJSONArray("data");
                    if (data != null) {
                        // Gson maps the array straight onto MechanismHomePage; on any parse
                        // failure, modules stays the empty list assigned above.
                        modules = new Gson().fromJson(data.toString(), new TypeToken<List<MechanismHomePage>>() {
                        }.getType());
                    }
                } catch (IOException | JSONException | JsonParseException e) {
                    e.printStackTrace();
                }
                if (!isAdded()) return;
                id_srl_mhp.setRefreshing(false);
                // An empty or failed feed shows the blank page instead of the list.
                id_utils_blank_page.setVisibility(modules.isEmpty() ? View.VISIBLE : View.GONE);
                // activityClass is read now, after initActivityClass has answered, since its
                // callbacks are what start this request.
                id_rv_mhp.setAdapter(new MechanismHomePageAdapter(mContext, getActivity(), modules, activityClass));
            }
        });
    }

    /**
     * 首页弹窗: MainActivity shows it on the HomeBannerEvent.
     */
    private void initHomeBanner() {
        novate(RequestPath.SERVER_PATH_I).get("/api/api/mechanism/popup", new HashMap<>(), new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  首页弹窗---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject data = new JSONObject(new String(responseBody.bytes())).optJSONObject("data");
                    // optString gives "" for missing keys, so this returns only when both images
                    // are missing or empty.
                    if (data == null || TextUtils.isEmpty(data.optString("wechat_img") + data.optString("other_img"))) return;
                    // Only the popup's values travel in the event; this fragment draws nothing for
                    // it.
                    EventBus.getDefault().post(new HomeBannerEvent(data.optString("wechat_qrcode"), data.optInt("type"),
                            data.optInt("project_id"), data.optString("wechat_img"), data.optString("other_img")));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 购买成功后刷新首页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMechanismDetailsEvent(MechanismDetailsEvent event) {
        LogUtils.e("DEV", "MechanismDetailsEvent----" + event.getMessage());
        // Reloads the header, types and feed but not the popup, and does not show the spinner
        // first.
        initHomeData();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super, so no event arrives while the view is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
