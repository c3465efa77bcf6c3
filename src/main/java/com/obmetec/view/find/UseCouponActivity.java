/*
 * Loads the coupons usable for one product and lets the user pick one to send back to the caller.
 * initView wires the back and confirm buttons, then requests the usable list and fills a
 * UseCouponAdapter with it. The adapter reports ticks through selectCouponId, which keeps
 * mSelectedDatas up to date, and the confirm button reads that list when it builds the result.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.find.adapter.UseCouponAdapter;
import com.obmetec.view.find.bean.OwnCoupon;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券：extras type（产品类型）、id（产品id）列出可用优惠券，最多选一张，
 * 确定后以 RESULT_OK 返回 coupon_id、coupon_price（未选为 "0"）
 */
public class UseCouponActivity extends BaseActivity {
    /** 已勾选的优惠券（UseCouponAdapter 据此限制只选一张） */
    public final List<OwnCoupon> mSelectedDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_coupon;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_uc).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_confirm_uc).setOnClickListener(v -> {
            // Only the first entry counts, so any further entries in the list would be ignored.
            OwnCoupon coupon = mSelectedDatas.isEmpty() ? null : mSelectedDatas.get(0);
            Intent intent = new Intent();
            intent.putExtra("coupon_id", coupon == null ? "0" : coupon.getId());
            intent.putExtra("coupon_price", coupon == null ? "0" : coupon.getPrice());
            setResult(RESULT_OK, intent);
            finish();
        });
        RecyclerView list = findViewById(R.id.id_rv_coupon_uc);
        list.setLayoutManager(new LinearLayoutManager(this));
        View blank = findViewById(R.id.id_utils_blank_page);
        // The path joins the product type extra, the stored mechanism id and the product id extra;
        // a missing extra is concatenated as the text "null".
        FindHttp.get(this, RequestPath.SERVER_PATH, "/v1/ucentor/coupons/usable/" + getIntent().getStringExtra("type") + "/mechanism_id/"
                + SharedPreferencesUtil.getMechanismId(this) + "/" + getIntent().getStringExtra("id"), json -> {
            JSONArray array = json.optJSONArray("data");
            List<OwnCoupon> datas = new ArrayList<>();
            // A missing data array leaves datas empty, which shows the blank page below.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject couponJson = array.getJSONObject(i);
                OwnCoupon coupon = new OwnCoupon();
                // id and price use getString and so require those keys, while the other fields are
                // optional and default to "" or, for full_price, to "0".
                coupon.setId(couponJson.getString("id"));
                coupon.setName(couponJson.optString("name"));
                coupon.setPrice(couponJson.getString("price"));
                coupon.setFull_price(couponJson.optString("full_price", "0"));
                coupon.setType(couponJson.optString("type"));
                coupon.setIssue(couponJson.optString("issue"));
                coupon.setStart_time(couponJson.optString("start_time"));
                coupon.setEnd_time(couponJson.optString("end_time"));
                datas.add(coupon);
            }
            UseCouponAdapter adapter = new UseCouponAdapter(datas, this);
            // A click only redraws every row, so a tick changed through selectCouponId shows on
            // all rows at once.
            adapter.setOnItemClickLitener((coupon, position) -> adapter.notifyDataSetChanged());
            list.setAdapter(adapter);
            blank.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
        }, () -> blank.setVisibility(View.VISIBLE));
    }

    /** 勾选或取消一张优惠券 */
    public void selectCouponId(OwnCoupon coupon, boolean isSel) {
        // Removing first means a coupon is held at most once; passing false just drops it, and
        // dropping one that is not held changes nothing.
        mSelectedDatas.remove(coupon);
        if (isSel) mSelectedDatas.add(coupon);
    }
}
