/*
 * Shows the viewer's coupons for one live room in a sheet. builder() inflates the layout, passes
 * the root to the inherited create() for window sizing, and then fetches the coupon list once. The
 * response is turned into LiveGrantCoupon beans and handed to a fresh adapter. Claim taps go to
 * whichever host activity opened the sheet, and use taps open the coupon detail screen. The
 * constructor only stores its arguments, so builder() must run before setCancelable,
 * setCanceledOnTouchOutside or show.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.view.personal.CouponDetailsActivity;
import com.obmetec.view.personal.LiveLookBackActivity;
import com.obmetec.view.personal.adapter.LiveReceiveCouponAdapter;
import com.obmetec.view.personal.bean.LiveGrantCoupon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 观众的直播间优惠券：领取交给直播页（initUserReceiveCoupon），已领取的点"去使用"看券详情。
 */
public class LiveReceiveCouponDialog extends LiveSheetDialog<LiveReceiveCouponDialog> {

    /**
     * Kept as an Activity for two jobs: starting CouponDetailsActivity, and the instanceof checks
     * that pick the host on a claim tap.
     */
    private final Activity mContext;
    /**
     * Passed unchanged to create(), where 2 selects the landscape layout.
     */
    private final int mLiveOrientation;
    private final String mLiveId;
    private RecyclerView id_rv_receive_coupon_rcd;
    /**
     * Empty-state hint. It is shown when the request fails or the list is empty, and hidden once
     * at least one coupon parses.
     */
    private TextView id_tv_no_data_rcd;

    public LiveReceiveCouponDialog(Activity context, int liveOrientation, String liveId) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mLiveId = liveId;
    }

    public LiveReceiveCouponDialog builder() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.live_receive_coupon_dialog, null);
        FrameLayout id_fl_receive_coupon_rcd = rootView.findViewById(R.id.id_fl_receive_coupon_rcd);
        id_rv_receive_coupon_rcd = rootView.findViewById(R.id.id_rv_receive_coupon_rcd);
        id_tv_no_data_rcd = rootView.findViewById(R.id.id_tv_no_data_rcd);
        ImageButton id_ib_close_rcd = rootView.findViewById(R.id.id_ib_close_rcd);
        // The lambda reads the inherited dialog field only when tapped, and create() fills that
        // field further down in this method.
        id_ib_close_rcd.setOnClickListener(view -> dialog.dismiss());
        id_rv_receive_coupon_rcd.setLayoutManager(new LinearLayoutManager(mContext));

        // After this call the inherited dialog exists, so the chained setters and show() may
        // follow builder().
        create(mContext, rootView, id_fl_receive_coupon_rcd, mLiveOrientation);
        initCouponData();
        return this;
    }

    private void initCouponData() {
        // Without a network the request is skipped. No adapter is set, and the hint keeps whatever
        // visibility the layout gave it.
        if (!NetStatusUtil.getStatus(mContext)) return;
        // The query map stays empty; the live id travels in the path instead.
        Map<String, Object> params = new HashMap<>();
        new Novate.Builder(mContext).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mContext))
                .addCache(false).addLog(false).build()
                .get("/api/api/goods_live_info/coupon/user/" + mLiveId, params, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  直播间优惠券---onError" + e);
                        // A failed request never sets an adapter, so the hint is the only
                        // feedback.
                        id_tv_no_data_rcd.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ResponseBody result) {
                        try {
                            String response = new String(result.bytes());
                            LogUtils.e("--  直播间优惠券---onNext" + response);
                            // optJSONArray gives null when data is missing or not an array, which
                            // leaves the list empty and shows the hint.
                            JSONArray data = new JSONObject(response).optJSONArray("data");
                            List<LiveGrantCoupon> list = new ArrayList<>();
                            if (data != null) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    LiveGrantCoupon coupon = new LiveGrantCoupon();
                                    // id and price use getString, so an entry lacking either
                                    // throws JSONException. The catch below then drops the whole
                                    // response, leaving no adapter and the hint unchanged. The
                                    // other fields fall back to empty strings or 0.
                                    coupon.setId(object.getString("id"));
                                    coupon.setName(object.optString("name"));
                                    coupon.setPrice(object.getString("price"));
                                    coupon.setFull_price(object.optString("full_price"));
                                    coupon.setEnd_time(object.optString("end_time"));
                                    coupon.setProduct_type(object.optString("product_type"));
                                    coupon.setProduct_name(object.optString("product_name"));
                                    coupon.setSort(object.optInt("sort"));
                                    coupon.setValid_period_type(object.optString("valid_period_type"));
                                    coupon.setValid_period(object.optString("valid_period"));
                                    list.add(coupon);
                                }
                            }
                            // Example: two parsed entries hide the hint, while zero entries show
                            // it and still attach an empty adapter.
                            id_tv_no_data_rcd.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            initAdapter(list);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initAdapter(List<LiveGrantCoupon> list) {
        // A new adapter is built for each load. The claim handler receives this instance together
        // with the list and the row position.
        LiveReceiveCouponAdapter adapter = new LiveReceiveCouponAdapter(mContext, list);
        adapter.setOnItemClickListener(new LiveReceiveCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<LiveGrantCoupon> mData, LiveGrantCoupon liveGrantCoupon, int position) {
                // Taps that AppUtils.isFastDoubleClick() flags are dropped before any claim call.
                if (AppUtils.isFastDoubleClick()) return;
                // Only LiveActivity and LiveLookBackActivity hosts handle claims; from any other
                // activity the tap does nothing.
                if (mContext instanceof LiveActivity) {
                    ((LiveActivity) mContext).initUserReceiveCoupon(adapter, mData, liveGrantCoupon.getId(), position);
                } else if (mContext instanceof LiveLookBackActivity) {
                    ((LiveLookBackActivity) mContext).initUserReceiveCoupon(adapter, mData, liveGrantCoupon.getId(), position);
                }
            }

            @Override
            public void onItemProductClick(String product_type, String couponId, String product_name) {
                // Only the coupon id reaches the detail screen, under the extra key id; the
                // product type and name are not forwarded.
                Intent intent = new Intent(mContext, CouponDetailsActivity.class);
                intent.putExtra("id", couponId);
                mContext.startActivity(intent);
            }
        });
        id_rv_receive_coupon_rcd.setAdapter(adapter);
    }

}
