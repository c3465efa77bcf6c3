/*
 * Lists the institution's headline items through the shared item-list activity, showing each
 * item's creation time as the row text. Tapping a row opens HeadLinesDetailsActivity with a share
 * URL built from the item id, plus the item's id, title and cover.
 */
package com.obmetec.view.find;

import android.content.Intent;

import com.obmetec.R;
import com.obmetec.util.AppUtils;

import org.json.JSONObject;

/**
 * 机构头条列表（extra mechanisms_id，缺省为当前机构），点击进入头条详情
 */
public class HeadLinesListActivity extends MechanismItemListActivity {

    public HeadLinesListActivity() {
        super("news", R.layout.item_head_lines_list, R.id.id_iv_cover_hll, R.id.id_tv_title_hll, R.id.id_tv_time_hll);
    }

    @Override
    String title() {
        return "机构头条";
    }

    @Override
    String text(JSONObject data) {
        return data.optString("created_at");
    }

    @Override
    void open(JSONObject data) {
        String id = data.optString("id");
        Intent intent = new Intent(this, HeadLinesDetailsActivity.class);
        // For id 12 the path is "page/news/detail?newsId=12", which is passed to
        // AppUtils.getShareHomePart together with the share suffix.
        intent.putExtra("bannerUrl", AppUtils.getShareHomePart(this, "page/news/detail?newsId=" + id, "&shareId="));
        intent.putExtra("goods_id", id);
        intent.putExtra("type_title", data.optString("title"));
        intent.putExtra("logo", data.optString("cover"));
        startActivity(intent);
    }
}
