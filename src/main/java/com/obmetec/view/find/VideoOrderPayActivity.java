/*
 * Screen for buying a single video episode, built on FindPayBaseActivity. initView reads the
 * VideoPays extra and fills in the title, a fixed description, the price and the cover, then calls
 * initPayViews. The base class drives payment through the overrides here: payGoodsType and
 * wechatCode supply fixed codes, createOrder opens the order, and onAccountPaid handles a
 * successful payment.
 */
package com.obmetec.view.find;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.XlzVideoPayEvent;
import com.obmetec.view.find.bean.VideoPays;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 单集视频购买（XLZVideoDetailActivity 的“买单集”，extra XLZVideoDetailActivity.SER_KEY 为 VideoPays）
 */
public class VideoOrderPayActivity extends FindPayBaseActivity {
    private VideoPays mVideoPays;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pay_goods;
    }

    @Override
    public void initView() {
        // The extra is required; without it mVideoPays is null and the next line fails.
        mVideoPays = (VideoPays) getIntent().getSerializableExtra(XLZVideoDetailActivity.SER_KEY);
        // mPrice is set before the price text is drawn and before initPayViews runs.
        mPrice = mVideoPays.getPrice();
        findViewById(R.id.id_ib_back_pay).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_name_pay)).setText(mVideoPays.getTitle());
        ((TextView) findViewById(R.id.id_tv_desc_pay)).setText("单集视频");
        ((TextView) findViewById(R.id.id_tv_price_pay)).setText("￥" + mPrice);
        Glide.with(this).load(mVideoPays.getCover()).apply(new RequestOptions().placeholder(R.mipmap.placeholder))
                .into((ImageView) findViewById(R.id.id_riv_cover_pay));
        initPayViews();
    }

    @Override
    protected String payGoodsType() {
        return "video";
    }

    @Override
    protected String wechatCode() {
        return "3";
    }

    /** 创建单集视频订单 */
    @Override
    protected void createOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("video_id", mVideoPays.getVideo_id());
        params.put("group_id", SharedPreferencesUtil.getMechanismId(this));
        params.put("source", "android");
        // The returned order_sn and the video id are handed to initPay to start paying for this
        // order.
        post(RequestPath.SERVER_PATH, "/v1/ucentor/videos/order", params, data -> initPay(data.getString("order_sn"), mVideoPays.getVideo_id()));
    }

    @Override
    protected void onAccountPaid() {
        // Subscribers learn of the purchase first; then the status update runs and the screen
        // closes.
        EventBus.getDefault().post(new XlzVideoPayEvent("单集购买成功"));
        AppUtils.initStatusPromote(this, "goods_video", mVideoPays.getVideo_id());
        finish();
    }
}
