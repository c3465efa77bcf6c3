/*
 * Shows the result of one installment payment on an order and sends the user onward from it.
 * initView reads order_sn and jump_type from the launching Intent, wires the three click targets,
 * then initBatchSuccess fetches that order's amounts and fills the three price labels. The same
 * response stores product_type, product_id and agent_equity_style, which the back-to-detail click
 * uses to pick a detail screen. Until that response parses, those fields stay null and the click
 * only closes screens. Screens are closed through FinishActivityManager, and other screens are
 * told to update through EventBus posts.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.FinishActivityManager;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.BatchesEvent;
import com.obmetec.util.event.PersonSelectEvent;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.MechanismPromotionalEdition2Activity;
import com.obmetec.view.find.PromotionOfAgencyEquityActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class PaymentSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_iv_back_aps)
    ImageView id_iv_back_aps;
    @BindView(R.id.id_tv_payment_title)
    TextView id_tv_payment_title;
    @BindView(R.id.id_tv_back_detail)
    TextView id_tv_back_detail;
    @BindView(R.id.id_tv_continue_pay)
    TextView id_tv_continue_pay;
    @BindView(R.id.id_tv_this_pay_price)
    TextView id_tv_this_pay_price;
    @BindView(R.id.id_tv_remaining_price)
    TextView id_tv_remaining_price;
    @BindView(R.id.id_tv_payable_price)
    TextView id_tv_payable_price;
    private String order_sn;
    /**
     * Set only by a parsed batch/success response and null before that; onClick maps null to an
     * empty switch key.
     */
    private String product_id, product_type;
    /**
     * Read from the Intent with a default of 0; only the value 1 makes the back actions return to
     * the home screen and post PersonSelectEvent.
     */
    private int jump_type;
    /**
     * Filled with optString, which yields an empty string for a missing key, so neither the "0"
     * nor the "1" branch in onClick matches.
     */
    private String agent_equity_style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        id_tv_payment_title.setText(SharedPreferencesUtil.getMechanismsName(this));
        Intent intent = getIntent();
        //订单编号
        order_sn = intent.getStringExtra("order_sn");

        // A missing extra gives 0, which takes the plain finish path in onClick.
        jump_type = intent.getIntExtra("jump_type", 0);
        initListener();
        // The request is sent after the listeners are attached, so a click before the response
        // arrives sees null product fields.
        initBatchSuccess();
    }

    private void initBatchSuccess() {
        Map<String, Object> parameters = new HashMap<>();
        // One-off client with no cache or logging, carrying the app's request headers from
        // AppUtils.
        Subscription subscriptionBatch = new Novate.Builder(PaymentSuccessActivity.this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build()
                .get("/api/api/payment/batch/success?order_sn=" + order_sn, parameters, new BaseSubscriber<ResponseBody>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  分批付款成功---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            LogUtils.e("--  分批付款成功---onNext" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            // optJSONObject returns null when data is absent or not an object;
                            // that case and an empty object both leave the labels as the layout
                            // set them.
                            JSONObject object = jsonObject.optJSONObject("data");
                            if (object != null && object.length() > 0) {
                                // getString throws JSONException for a missing key, which jumps to
                                // the catch and leaves every later field and label unset; only
                                // agent_equity_style is optional.
                                String total_price = object.getString("total_price");
                                String surplus_price = object.getString("surplus_price");
                                String this_price = object.getString("this_price");
                                product_type = object.getString("product_type");
                                product_id = object.getString("product_id");
                                agent_equity_style = object.optString("agent_equity_style");
                                // Each amount is shown exactly as the server sent it, after a yuan
                                // sign, with no number formatting.
                                id_tv_this_pay_price.setText("¥" + this_price);
                                id_tv_remaining_price.setText("¥" + surplus_price);
                                id_tv_payable_price.setText("¥" + total_price);

                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Registering under the "events" tag lets onBackPressed cancel this request by the same
        // tag.
        RxApiManager.get().add("events", subscriptionBatch);
    }

    private void initListener() {
        id_iv_back_aps.setOnClickListener(this);
        id_tv_back_detail.setOnClickListener(this);
        id_tv_continue_pay.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_back_aps:
                // jump_type 1 clears back to the home screen and posts PersonSelectEvent; any
                // other value closes only this screen and PartialDetailedActivity.
                if (jump_type == 1) {
                    FinishActivityManager.getManager().finishBackHomeActivity();
                    EventBus.getDefault().post(new PersonSelectEvent("跳转到我的"));
                } else {
                    FinishActivityManager.getManager().finishActivity(PaymentSuccessActivity.class);
                    FinishActivityManager.getManager().finishActivity(PartialDetailedActivity.class);
                }
                break;
            case R.id.id_tv_back_detail://返回详情
                // A switch on a null String throws NullPointerException, so null is mapped to "";
                // an unknown type opens nothing and only reaches the two finish calls below.
                switch (product_type == null ? "" : product_type) {
                    case "activity":
                        Intent intent = new Intent(PaymentSuccessActivity.this, EventsHomeDetailsActivity.class);
                        intent.putExtra("activityId", product_id);
                        startActivity(intent);
                        break;
                    case "agent":
                        // The agent style picks between two screens, and each takes product_id
                        // under a different extra key: agent_config_id or ac_id.
                        switch (agent_equity_style == null ? "" : agent_equity_style) {
                            case "0":
                                Intent intentEquity = new Intent(PaymentSuccessActivity.this, PromotionOfAgencyEquityActivity.class);
                                intentEquity.putExtra("agent_config_id", product_id);
                                startActivity(intentEquity);
                                break;
                            case "1":
                                Intent intentPlatform = new Intent(PaymentSuccessActivity.this, MechanismPromotionalEdition2Activity.class);
                                intentPlatform.putExtra("ac_id", product_id);
                                startActivity(intentPlatform);
                                break;
                        }

                        // Only the agent branch checks jump_type here; the activity branch goes
                        // straight on to the finish calls after starting its screen.
                        if (jump_type == 1) {
                            FinishActivityManager.getManager().finishBackHomeActivity();
                            EventBus.getDefault().post(new PersonSelectEvent("跳转到我的"));
                        }

                        break;
                }
                // Runs for every product type after any detail screen has been started, closing
                // this screen and PartialDetailedActivity.
                FinishActivityManager.getManager().finishActivity(PaymentSuccessActivity.class);
                FinishActivityManager.getManager().finishActivity(PartialDetailedActivity.class);
                break;

            case R.id.id_tv_continue_pay://继续付款
                // Closes only this screen, leaving PartialDetailedActivity open, and posts
                // BatchesEvent for its subscribers to refresh the installment data.
                FinishActivityManager.getManager().finishActivity(PaymentSuccessActivity.class);
                EventBus.getDefault().post(new BatchesEvent("分批刷新"));
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Drops the batch/success request if it is still pending before the screen finishes.
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }

}
