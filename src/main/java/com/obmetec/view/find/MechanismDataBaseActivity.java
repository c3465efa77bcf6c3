/*
 * Lists one mechanism's data repositories through the shared item-list base. The constructor
 * supplies the endpoint kind and the row view ids, each row shows either a bought mark or a price,
 * and a tap opens the detail screen with the row's id.
 */
package com.obmetec.view.find;

import android.content.Intent;

import com.obmetec.R;

import org.json.JSONObject;

/**
 * 机构资料库列表（extra mechanisms_id，缺省为当前机构），点击进入资料详情
 */
public class MechanismDataBaseActivity extends MechanismItemListActivity {

    public MechanismDataBaseActivity() {
        super("repositories", R.layout.item_mechanism_data_base, R.id.id_iv_cover_mdb, R.id.id_tv_title_mdb, R.id.id_tv_price_mdb);
    }

    @Override
    String title() {
        return "资料库";
    }

    @Override
    String text(JSONObject data) {
        // Only is_buy "1" counts as bought; any other value, including a missing key, shows the
        // price, so price 9.9 gives ￥9.9.
        return "1".equals(data.optString("is_buy")) ? "已购买" : "￥" + data.optString("price");
    }

    @Override
    void open(JSONObject data) {
        Intent intent = new Intent(this, MechanismDataBaseDetailsActivity.class);
        intent.putExtra("rep_id", data.optString("id"));
        startActivity(intent);
    }
}
