/*
 * Receives the WeChat payment result and routes the app to the follow-up for whichever purchase
 * started it. Before payment is launched, a caller records the business source through the static
 * lijie method. onCreate and onNewIntent pass the incoming intent to the WeChat API, which calls
 * back into onResp. onResp reads the shared static source, and on success (errCode 0) closes this
 * screen. Depending on source, it then shows a toast, posts an EventBus event, finishes other
 * payment screens or starts a result activity; any other outcome just closes this screen.
 */
package com.obmetec.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.FinishActivityManager;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.ColumnPackState;
import com.obmetec.util.event.CouponEvent;
import com.obmetec.util.event.LivePayEvent;
import com.obmetec.util.event.MyWalletEvent;
import com.obmetec.util.event.PackageMineEvent;
import com.obmetec.util.event.ShoppingPayEvent;
import com.obmetec.util.event.WriteInvoiceEvent;
import com.obmetec.view.find.GoodMannersOtherActivity;
import com.obmetec.view.find.LivePayActivity;
import com.obmetec.view.find.PackageOrderPayActivity;
import com.obmetec.view.find.PurchaseSuccessActivity;
import com.obmetec.view.find.SetMealOrderPayActivity;
import com.obmetec.view.find.ShoppingOrderDetailsActivity;
import com.obmetec.view.personal.CouponDetailsActivity;
import com.obmetec.view.personal.MakeOutInvoiceActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the handler for both the first intent and any later ones, so one instance may
 * process several results; api is created in onCreate and must exist before onNewIntent uses it.
 */
public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private IWXAPI api;
	private Context mContext;
	/**
	 * Static so the value set on the screen that starts payment is still there when WeChat opens
	 * this activity; every instance shares it and onResp does not reset it, so a later result with
	 * no new lijie call reuses the previous value.
	 */
	public static String source;

	/**
	 * Source codes matched in onResp's switch; they must equal the strings passed to lijie
	 * exactly, and each must stay distinct because a string switch cannot hold two equal case
	 * labels.
	 */
	public final static String RECHARGE = "2";//充值
	public final static String ORDERPAY = "3";
	public final static String OPENVIP = "4";
	public final static String EVENTS = "5";//活动报名
	public final static String MECHANISMS = "6";
	public final static String PROMOTIONAL = "12";
	public final static String APPINTMENT = "13";//预约
	public final static String TASKCLOCK = "14";//打卡支付
	public final static String MDATA_BASE_PAY = "10";
	public final static String LIVE_PAY = "17";// 直播支付
	public final static String SHOPPING_PAY = "18";// 购物车支付
	public final static String SHOPPING_ORDER_PAY = "19";// 创建订单支付
	public final static String AGENT_PROMOTIONAL = "15";//代理支付
	public final static String HEAD_LINES = "16";
	public final static String APPOINT_PAY = "31";//付费预约
	public final static String PACKAGE_PAY = "33";//付费套餐
	public final static String INVOICE_PAY = "36";//支付发票
	public final static String CATEGORY_PAY = "35";//打包栏目
	public final static String SVIP_PAY = "28";//超级vip支付
	public final static String PARTNER_PAY = "29";//合伙人支付

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		mContext = this;
		// The API object is built before handleIntent, which parses the intent and calls onReq or
		// onResp on this activity.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		LogUtils.e("LIJIE","source-"+source);
	}

	// 记录发起微信支付的业务来源
	public static void lijie(String type) {
		// Overwrites any earlier value, so the last call before payment decides how the result is
		// handled.
		source = type;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent; the new intent is then handled the
		// same way as in onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// For a pay response with source SHOPPING_PAY, this closes the screen and posts
		// ShoppingPayEvent(0) whatever errCode is; on success the SHOPPING_PAY case below also
		// runs, adding the status update and toast.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			LogUtils.e("LIJIE","errCode="+resp.errCode);
			if(SHOPPING_PAY.equals(source)){
				finish();
				EventBus.getDefault().post(new ShoppingPayEvent(0));
			}
		}
		// errCode 0 is WeChat's success code. The switch runs for any response type when source is
		// non-empty and errCode is 0. A non-zero errCode or an empty source goes to the else and
		// only closes the screen, and a source matching no case closes nothing.
		if (!TextUtils.isEmpty(source)&&resp.errCode == 0) {
			switch (source){
				case RECHARGE:
					// onBackPressed here only calls super, which closes the activity; finish and
					// onBackPressed only schedule the close, so the toasts and events after them
					// in each case still run with this activity as context.
					onBackPressed();
					ToastUtil.showCustomToast(mContext,"充值成功",mContext.getResources().getColor(R.color.toast_color_correct));
					EventBus.getDefault().post(new MyWalletEvent("微信充值"));
					break;
				case ORDERPAY:
					finish();
					// Uses the static AppUtils.goods_id, so it reports whatever id was last stored
					// there.
					AppUtils.initStatusPromote(this,"goods_video",AppUtils.goods_id);
					break;
				case OPENVIP:
					finish();
					// The style is read again for each check. Style "1" branches on the live-into
					// status, style "2" opens GoodMannersOtherActivity with good_id, and any other
					// or empty style does nothing after finish.
					if (!TextUtils.isEmpty(SharedPreferencesUtil.getColumnSelectStyle(this))) {
						if(SharedPreferencesUtil.getColumnSelectStyle(this).equals("1")){
							if(TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
								AppUtils.initUniversalFormIsFill(this,"goods_teacher");
							}else {
								AppUtils.initProductPurchaseSuccessFinish(this);
							}
						}
						if(SharedPreferencesUtil.getColumnSelectStyle(this).equals("2")){
						    String goods_id = AppUtils.goods_id;
							Intent intent = new Intent(WXPayEntryActivity.this, GoodMannersOtherActivity.class);
							intent.putExtra("good_id",goods_id);
							startActivity(intent);
						}
					}
					break;
				case EVENTS:
					finish();
					// Several cases below share this pattern: an empty live-into status runs the
					// form-fill check with that purchase's goods type, otherwise
					// initProductPurchaseSuccessFinish runs; for example, EVENTS passes
					// goods_activity and MECHANISMS passes goods_vip.
					if(TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
						AppUtils.initUniversalFormIsFill(this,"goods_activity");
					}else {
						AppUtils.initProductPurchaseSuccessFinish(this);
					}
					break;
				case MECHANISMS:
					finish();
					if(TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
						AppUtils.initUniversalFormIsFill(this,"goods_vip");
					}else {
						AppUtils.initProductPurchaseSuccessFinish(this);
					}
					break;
				case MDATA_BASE_PAY:
					finish();
					AppUtils.initStatusPromote(this,"goods_repository",AppUtils.goods_id);//存入库房
					break;
				// PROMOTIONAL and AGENT_PROMOTIONAL both pass goods_agent and differ only in their
				// log text.
				case PROMOTIONAL:
					finish();
					LogUtils.e("LIJIE","代理");
					if(TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
						AppUtils.initUniversalFormIsFill(this,"goods_agent");
					}else {
						AppUtils.initProductPurchaseSuccessFinish(this);
					}
					break;
				case APPINTMENT:
					finish();
					if(TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
						AppUtils.initUniversalFormIsFill(this,"goods_meet");
					}else {
						AppUtils.initProductPurchaseSuccessFinish(this);
					}
					break;
				case PACKAGE_PAY:
					finish();
					// order_number comes from the same AppUtils.goods_id, so the goods_id and
					// order extras carry equal values; the order screen is closed and
					// PackageMineEvent posted before the success screen starts.
					String order_number = AppUtils.goods_id;
					FinishActivityManager.getManager().finishActivity(SetMealOrderPayActivity.class);
					EventBus.getDefault().post(new PackageMineEvent("购买成功"));
					Intent intent = new Intent(WXPayEntryActivity.this, PurchaseSuccessActivity.class);
					intent.putExtra("goods_type","goods_package");
					intent.putExtra("goods_id",AppUtils.goods_id);
					intent.putExtra("order",order_number);
					WXPayEntryActivity.this.startActivity(intent);

					break;
				case TASKCLOCK:
					finish();
					if(TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
						AppUtils.initUniversalFormIsFill(this,"goods_task");
					}else {
						AppUtils.initProductPurchaseSuccessFinish(this);
					}
					break;
				case AGENT_PROMOTIONAL:
					finish();
					LogUtils.e("LIJIE","升级代理");
					if(TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
						AppUtils.initUniversalFormIsFill(this,"goods_agent");
					}else {
						AppUtils.initProductPurchaseSuccessFinish(this);
					}
					break;
				case HEAD_LINES:
					finish();
					ToastUtil.showCustomToast(this,"打赏成功",this.getResources().getColor(R.color.toast_color_correct));
					break;
				case SHOPPING_PAY:
					finish();
					// SHOPPING_PAY and SHOPPING_ORDER_PAY both report goods_physical with id "0";
					// only the order case also closes ShoppingOrderDetailsActivity.
					AppUtils.initStatusPromote(this,"goods_physical","0");
					ToastUtil.showCustomToast(WXPayEntryActivity.this,"商品购买成功",this.getResources().getColor(R.color.toast_color_correct));
					break;
				case SHOPPING_ORDER_PAY:
					finish();
					AppUtils.initStatusPromote(this,"goods_physical","0");
					ToastUtil.showCustomToast(WXPayEntryActivity.this,"商品购买成功",this.getResources().getColor(R.color.toast_color_correct));
					FinishActivityManager.getManager().finishActivity(ShoppingOrderDetailsActivity.class);
					break;
				case LIVE_PAY:
					finish();
					ToastUtil.showCustomToast(this,"购买成功",this.getResources().getColor(R.color.toast_color_correct));
					// Posts the coupon refresh before the live payment event, then closes both the
					// live payment and coupon details screens.
					EventBus.getDefault().post(new CouponEvent("刷新优惠劵"));
					EventBus.getDefault().post(new LivePayEvent("用户付费直播"));
					FinishActivityManager.getManager().finishActivity(LivePayActivity.class);
					FinishActivityManager.getManager().finishActivity(CouponDetailsActivity.class);
					break;
				case SVIP_PAY:
					finish();
					if(TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
						AppUtils.initUniversalFormIsFill(this,"goods_svip");
					}else {
						AppUtils.initProductPurchaseSuccessFinish(this);
					}
					break;
				case PARTNER_PAY:
					finish();
					// PARTNER_PAY, like HEAD_LINES, only closes the screen and shows a toast.
					ToastUtil.showCustomToast(this,"支付成功",this.getResources().getColor(R.color.toast_color_correct));
					break;
				case APPOINT_PAY:
					finish();
					if(TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
						AppUtils.initUniversalFormIsFill(this,"goods_appoint");
					}else {
						AppUtils.initProductPurchaseSuccessFinish(this);
					}
					break;
				case CATEGORY_PAY:
					finish();
					// CATEGORY_PAY and INVOICE_PAY each close their own order screen and post an
					// event so listening screens can refresh.
					FinishActivityManager.getManager().finishActivity(PackageOrderPayActivity.class);
					EventBus.getDefault().post(new ColumnPackState("栏目打包购买成功"));
					break;
				case INVOICE_PAY:
					finish();
					FinishActivityManager.getManager().finishActivity(MakeOutInvoiceActivity.class);
					EventBus.getDefault().post(new WriteInvoiceEvent("开票成功"));
					break;
			}
		}else{
			// Failure, cancellation or an unknown source: the screen closes with no toast or
			// event, apart from the SHOPPING_PAY event posted above.
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
