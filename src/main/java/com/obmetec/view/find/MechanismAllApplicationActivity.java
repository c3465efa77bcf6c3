/*
 * Loads the institution's home layout and shows every entry of its menu modules in a four-column
 * grid. The GET returns a "data" array of modules. Entries from modules keyed "menu" are parsed
 * with Gson into HomePageList, the entry keyed "all" is dropped, and the result goes to
 * HomePageMenuAdapter. The grid is set up only after a successful response; on a network error the
 * failure is logged and the list is never set up.
 */
package com.obmetec.view.find;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.view.find.adapter.HomePageMenuAdapter;
import com.obmetec.view.find.bean.HomePageList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 全部应用：首页菜单模块（key menu）的全部入口，去掉指向本页的“全部”
 */
public class MechanismAllApplicationActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_all_application;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_fl).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_fl)).setText("全部应用");
        // No query parameters are sent, only the header from AppUtils.
        new Novate.Builder(this).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/api/api/mechanism/home", new HashMap<>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  全部应用---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONArray modules = new JSONObject(new String(responseBody.bytes())).optJSONArray("data");
                            List<HomePageList> menus = new ArrayList<>();
                            // A missing "data" array ends the loop at once and leaves an empty
                            // grid.
                            for (int i = 0; modules != null && i < modules.length(); i++) {
                                JSONObject module = modules.getJSONObject(i);
                                JSONArray info = module.optJSONArray("info");
                                // Modules with another key, or without an "info" array, are
                                // skipped. Entries from several menu modules are joined in the
                                // order they appear.
                                if (!"menu".equals(module.optString("key")) || info == null) continue;
                                List<HomePageList> all = new Gson().fromJson(info.toString(), new TypeToken<List<HomePageList>>() {
                                }.getType());
                                // Only an entry whose key equals "all" is skipped; entries with a
                                // null key are kept, because the comparison starts from the
                                // literal.
                                for (HomePageList menu : all) if (!"all".equals(menu.getKey())) menus.add(menu);
                            }
                            RecyclerView list = findViewById(R.id.id_rv_all_application);
                            // A span of 4 puts four entries on each row; for example, 10 entries
                            // fill rows of 4, 4 and 2.
                            list.setLayoutManager(new GridLayoutManager(MechanismAllApplicationActivity.this, 4));
                            list.setAdapter(new HomePageMenuAdapter(MechanismAllApplicationActivity.this, MechanismAllApplicationActivity.this, menus));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
