package com.obmetec.util.lnternationalcoding;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国际手机区号，结果 extra "country" 为所选 Country 的 JSON
 */
public class PickActivity extends BaseActivity {

    private final List<Country> mCountries = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_country;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_pick).setOnClickListener(v -> onBackPressed());
        List<String> names = new ArrayList<>();
        for (String item : getResources().getStringArray(R.array.login_countries)) {
            Country country = Country.fromItem(item);
            mCountries.add(country);
            names.add(country.name + "  +" + country.code);
        }
        ListView listView = findViewById(R.id.id_lv_country_pick);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("country", mCountries.get(position).toJson()));
            finish();
        });
    }
}
