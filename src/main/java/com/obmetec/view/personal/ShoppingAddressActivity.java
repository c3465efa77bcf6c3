/*
 * Manages shipping addresses in three modes chosen by the "type" extra. Type 2 shows a paged,
 * pull-to-refresh list in which tapping a row posts its id over EventBus and closes. Types 1 and 3
 * share an edit form with a province/city/area picker built from the server's region tree, and
 * save the form by POST. Type 3 pre-fills the form from the address JSON passed by the list's edit
 * button. The list screen opens new instances of this activity for adding and editing, and reloads
 * in onRestart so their changes appear on return.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.RegexUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.AddressIncreaseEvent;
import com.obmetec.util.event.ShoppingAddressEvent1;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址：type 1 新增地址，2 选择地址（address_id 为当前地址），3 编辑地址（address 为该地址的 JSON）
 */
public class ShoppingAddressActivity extends BaseActivity {
    /**
     * Mode: 1 add, 2 choose, 3 edit. It decides both the layout and which init path runs.
     */
    private int type;
    /**
     * In choose mode, the address to highlight; in edit mode, replaced by the id from the passed
     * JSON and used in the save path.
     */
    private String address_id;
    // 选择
    private RefreshRecyclerView id_rrv_address_sa;
    private View id_utils_blank_page;
    private RecyclerAdapter<JSONObject> mAdapter;
    /**
     * Paging state for choose mode only; works like RefreshListActivity, which this class does not
     * extend.
     */
    private int page = 1;
    private int countPage;
    private boolean isRefresh;
    // 新增、编辑
    private EditText id_et_name_sae, id_et_mobile_sae, id_et_remark_sae;
    private TextView id_tv_region_sae;
    private CheckBox id_cb_default_sae;
    /**
     * Region ids, not names; they stay empty until picked or pre-filled, and saving requires prov.
     */
    private String prov = "", city = "", area = "";

    @Override
    public int getLayoutId() {
        // type is set here and initView relies on it, so this must run before initView; a missing
        // extra falls back to choose mode.
        type = getIntent().getIntExtra("type", 2);
        return type == 2 ? R.layout.activity_shopping_address : R.layout.activity_shopping_address_edit;
    }

    @Override
    public void initView() {
        address_id = getIntent().getStringExtra("address_id");
        findViewById(R.id.id_ib_back_sa).setOnClickListener(v -> onBackPressed());
        if (type == 2) {
            initAddressList();
        } else {
            initAddressEdit();
        }
    }

    /**
     * The same map is registered as builder parameters and is also the map passed to each request,
     * so the request body and these parameters share one instance.
     */
    private Novate novate(Map<String, Object> map) {
        return new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
    }

    /**
     * Region parts arrive as nested objects with id and name; a missing part gives an empty string
     * rather than failing.
     */
    private static String name(JSONObject address, String key) {
        JSONObject part = address.optJSONObject(key);
        return part == null ? "" : part.optString("name");
    }

    private static String id(JSONObject address, String key) {
        JSONObject part = address.optJSONObject(key);
        return part == null ? "" : part.optString("id");
    }

    // ---------------- 选择地址

    private void initAddressList() {
        // Opens a new instance in add mode; this screen reloads in onRestart when the user comes
        // back.
        findViewById(R.id.id_tv_add_sa).setOnClickListener(v -> {
            Intent intent = new Intent(this, ShoppingAddressActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_address_sa = findViewById(R.id.id_rrv_address_sa);
        mAdapter = new RecyclerAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<JSONObject>(parent, R.layout.item_shopping_address) {
                    @Override
                    public void setData(JSONObject data) {
                        super.setData(data);
                        // A null address_id never equals a row id, so no row is highlighted.
                        boolean current = data.optString("id").equals(address_id);
                        ((TextView) findViewById(R.id.id_tv_name_isa)).setText(data.optString("name") + "  " + data.optString("mobile")
                                + (data.optInt("is_default") == 1 ? "  [默认]" : ""));
                        ((TextView) findViewById(R.id.id_tv_address_isa)).setText(name(data, "prov") + name(data, "city") + name(data, "area") + data.optString("remark"));
                        // Every bound row sets both colors, so recycled views never keep a
                        // highlight from an earlier row.
                        itemView.setBackgroundColor(current ? 0xFFFFF4EE : 0xFFFFFFFF);
                        findViewById(R.id.id_tv_edit_isa).setOnClickListener(v -> {
                            Intent intent = new Intent(ShoppingAddressActivity.this, ShoppingAddressActivity.class);
                            intent.putExtra("type", 3);
                            // The whole row is passed as a JSON string, so the edit form needs no
                            // extra request.
                            intent.putExtra("address", data.toString());
                            startActivity(intent);
                        });
                    }

                    @Override
                    public void onItemViewClick(JSONObject data) {
                        // The selected id goes to listeners over EventBus rather than through an
                        // activity result.
                        EventBus.getDefault().post(new ShoppingAddressEvent1(data.optString("id")));
                        onBackPressed();
                    }
                };
            }
        };
        id_rrv_address_sa.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_address_sa.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_address_sa.setAdapter(mAdapter);
        id_rrv_address_sa.setRefreshAction(this::initRefresh);
        id_rrv_address_sa.setLoadMoreAction(() -> {
            if (countPage > page) {
                isRefresh = false;
                page++;
                initAddress();
            } else {
                id_rrv_address_sa.showNoMore();
            }
        });
        // Posted so the first load starts after setup, with the spinner shown by hand.
        id_rrv_address_sa.post(() -> {
            id_rrv_address_sa.showSwipeRefresh();
            initRefresh();
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the list mode reloads; the edit forms keep what the user typed.
        if (type == 2) initRefresh();
    }

    private void initRefresh() {
        isRefresh = true;
        page = 1;
        initAddress();
    }

    private void initAddress() {
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_address_sa.dismissSwipeRefresh();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Page size is fixed at 20; page is 1 after initRefresh.
        novate(map).get("/api/api/good/addr/list?limit=20&page=" + page, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("ORDER_LOG", "收货地址列表onError－－－" + e);
                id_rrv_address_sa.dismissSwipeRefresh();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("ORDER_LOG", "收货地址列表－－－" + json);
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    // A missing last_page gives 0, which immediately shows "no more".
                    countPage = data.optInt("last_page");
                    JSONArray array = data.optJSONArray("data");
                    List<JSONObject> list = new ArrayList<>();
                    // Rows are kept as raw JSONObjects; the view holder reads their fields
                    // directly.
                    for (int i = 0; array != null && i < array.length(); i++) list.add(array.getJSONObject(i));
                    if (isRefresh) {
                        mAdapter.clear();
                        id_rrv_address_sa.dismissSwipeRefresh();
                    }
                    mAdapter.addAll(list);
                    id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    // Example: last_page 1 after the first load shows "no more", so load-more
                    // never asks for page 2.
                    if (countPage <= page) id_rrv_address_sa.showNoMore();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // ---------------- 新增、编辑地址

    private void initAddressEdit() {
        id_et_name_sae = findViewById(R.id.id_et_name_sae);
        id_et_mobile_sae = findViewById(R.id.id_et_mobile_sae);
        id_et_remark_sae = findViewById(R.id.id_et_remark_sae);
        id_tv_region_sae = findViewById(R.id.id_tv_region_sae);
        id_cb_default_sae = findViewById(R.id.id_cb_default_sae);
        id_tv_region_sae.setOnClickListener(v -> initRegion());
        findViewById(R.id.id_tv_save_sae).setOnClickListener(v -> initSave());
        if (type == 3) {
            ((TextView) findViewById(R.id.id_tv_title_sae)).setText("编辑收货地址");
            try {
                // Fields are filled in order, so if parsing fails only the fields set before the
                // failure keep values; the catch also covers NullPointerException.
                JSONObject address = new JSONObject(getIntent().getStringExtra("address"));
                address_id = address.optString("id");
                id_et_name_sae.setText(address.optString("name"));
                id_et_mobile_sae.setText(address.optString("mobile"));
                id_et_remark_sae.setText(address.optString("remark"));
                id_cb_default_sae.setChecked(address.optInt("is_default") == 1);
                // Ids are kept for saving, while the names are only shown in the region text.
                prov = id(address, "prov");
                city = id(address, "city");
                area = id(address, "area");
                id_tv_region_sae.setText(name(address, "prov") + " " + name(address, "city") + " " + name(address, "area"));
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 省市区选择
     */
    private void initRegion() {
        // Hides the keyboard first so it does not cover the picker.
        AppUtils.hideInput(this);
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The full region tree is fetched each time the region field is tapped.
        novate(map).get("/api/api/area/all", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("ORDER_LOG", "省市区onError－－－" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The tree is a data array of provinces, each with a child array of cities,
                    // each with a child array of areas.
                    JSONArray provinces = new JSONObject(new String(responseBody.bytes())).getJSONArray("data");
                    List<String> provNames = new ArrayList<>();
                    List<List<String>> cityNames = new ArrayList<>();
                    List<List<List<String>>> areaNames = new ArrayList<>();
                    // Builds three parallel lists for the picker: cityNames.get(i) holds the
                    // cities of province i, and areaNames.get(i).get(m) holds the areas of city m.
                    // For example, a province with two cities, the first having three areas, gives
                    // cityNames[i] size 2 and areaNames[i][0] size 3.
                    for (int i = 0; i < provinces.length(); i++) {
                        JSONObject province = provinces.getJSONObject(i);
                        provNames.add(province.getString("name"));
                        List<String> provinceCityNames = new ArrayList<>();
                        List<List<String>> provinceAreaNames = new ArrayList<>();
                        JSONArray cities = province.optJSONArray("child");
                        // A missing child array leaves an empty list, keeping the indexes aligned
                        // with provinces.
                        for (int m = 0; cities != null && m < cities.length(); m++) {
                            JSONObject cityItem = cities.getJSONObject(m);
                            provinceCityNames.add(cityItem.getString("name"));
                            List<String> cityAreaNames = new ArrayList<>();
                            JSONArray areas = cityItem.optJSONArray("child");
                            for (int k = 0; areas != null && k < areas.length(); k++) cityAreaNames.add(areas.getJSONObject(k).getString("name"));
                            provinceAreaNames.add(cityAreaNames);
                        }
                        cityNames.add(provinceCityNames);
                        areaNames.add(provinceAreaNames);
                    }
                    // The picker returns only indexes, so the handler looks up the ids and names
                    // again in the original provinces JSON.
                    OptionsPickerView<String> picker = new OptionsPickerBuilder(ShoppingAddressActivity.this, (options1, options2, options3, v) -> {
                        try {
                            JSONObject province = provinces.getJSONObject(options1);
                            JSONObject cityItem = province.getJSONArray("child").getJSONObject(options2);
                            JSONArray areas = cityItem.optJSONArray("child");
                            // The area index is range-checked because a city may have no areas;
                            // then area becomes empty and the region text shows only province and
                            // city.
                            JSONObject areaItem = options3 >= 0 && areas != null && options3 < areas.length() ? areas.getJSONObject(options3) : null;
                            prov = province.optString("id");
                            city = cityItem.optString("id");
                            area = areaItem == null ? "" : areaItem.optString("id");
                            id_tv_region_sae.setText(province.optString("name") + " " + cityItem.optString("name") + (areaItem == null ? "" : " " + areaItem.optString("name")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }).build();
                    picker.setPicker(provNames, cityNames, areaNames);
                    picker.show();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initSave() {
        String name = id_et_name_sae.getText().toString().trim();
        String mobile = id_et_mobile_sae.getText().toString().trim();
        String remark = id_et_remark_sae.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showCustomToast(this, "请填写收货人", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (RegexUtils.isInvalidPhone(mobile)) {
            ToastUtil.showCustomToast(this, "请填写正确的手机号", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The remark is the detailed address line and is required, as is a province; city and area
        // may still be empty.
        if (TextUtils.isEmpty(prov) || TextUtils.isEmpty(remark)) {
            ToastUtil.showCustomToast(this, "请填写收货地址", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // Offline, the form stays open and no message is shown.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("prov", prov);
        map.put("city", city);
        map.put("area", area);
        map.put("remark", remark);
        // The checkbox is sent as "1" or "0", matching how is_default is read back in the list.
        map.put("is_default", id_cb_default_sae.isChecked() ? "1" : "0");
        // Edit mode posts to the address's own path; add mode posts to the collection path.
        String path = type == 3 ? "/api/api/good/addr/" + address_id : "/api/api/good/addr";
        novate(map).post(path, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("ORDER_LOG", "保存收货地址onError－－－" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("ORDER_LOG", "保存收货地址－－－" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 200 closes the form; any other code keeps it open and shows the
                    // server's msg.
                    if (jsonObject.optInt("code") == 200) {
                        // Only a new address is announced; if data is present its id is also
                        // posted as the selection, the same event the list sends when a row is
                        // tapped.
                        if (type == 1) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            EventBus.getDefault().post(new AddressIncreaseEvent("新增收货地址"));
                            if (data != null) EventBus.getDefault().post(new ShoppingAddressEvent1(data.optString("id")));
                        }
                        onBackPressed();
                    } else {
                        ToastUtil.showCustomToast(ShoppingAddressActivity.this, jsonObject.optString("msg"), getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
