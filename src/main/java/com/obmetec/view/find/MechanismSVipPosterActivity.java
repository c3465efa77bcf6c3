/*
 * Fills in SharePosterBaseActivity's hooks for the SVIP poster. They are the server base URL, a
 * paged poster path keyed by the stored mechanism id, the QR link to the SVIP page, overlay text
 * built from intent extras, and the key "svip_poster".
 */
package com.obmetec.view.find;

import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;

/**
 * 超级会员（SVIP）推广海报：海报背景 + 会员名称、价格、开通人数、赠送产品总价 + 开通页二维码
 */
public class MechanismSVipPosterActivity extends SharePosterBaseActivity {
    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH;
    }

    @Override
    String posterPath(int page) {
        return "/v1/posters/partner/" + SharedPreferencesUtil.getMechanismId(this) + "/28?page=" + page;
    }

    @Override
    String qrUrl() {
        return AppUtils.getShareHomePage(this, "group/svip?group_id=", "&share=");
    }

    @Override
    String posterText() {
        // The promotion price is used only when is_have_promotion is "1". For example, price "99"
        // and promotion_price "59" give "￥59". A missing extra shows up as "null" in the text.
        String price = "1".equals(getIntent().getStringExtra("is_have_promotion"))
                ? getIntent().getStringExtra("promotion_price") : getIntent().getStringExtra("price");
        return getIntent().getStringExtra("alias") + "  ￥" + price + "\n已有" + getIntent().getStringExtra("apply_num")
                + "人开通，赠送价值" + getIntent().getStringExtra("total_price") + "元的产品";
    }

    @Override
    String authKey() {
        return "svip_poster";
    }
}
