/*
 * Builds and drives a bottom-anchored dialog that shows an original price, optional discount and
 * upgrade deductions, a selectable coupon and an optional points deduction, and works out the
 * amount to pay. builder must run first: it binds every view, parses the constructor's strings
 * into the float fields, preselects the first coupon and creates the Dialog that show, dismiss and
 * the setters use. initIntegralSetting then fills the points row and calls initShowPrice, which
 * recomputes the payment and total-discount labels from the shared fields couponP, integralP,
 * upgradeP and diffP. onClick switches between the detail view and the coupon list, toggles points
 * use, and passes coupon_id, integral and the shown payment text to SetMealDetailActivity when
 * that is the host Context.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.SetMealDetailActivity;
import com.obmetec.view.find.adapter.CouponOrderAdapter;
import com.obmetec.view.find.bean.IntegralDeduction;
import com.obmetec.view.find.bean.OwnCoupon;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Implements View.OnClickListener so a single onClick serves every view registered in builder,
 * dispatching on view id.
 */
public class OrderAmountDetailDialog implements View.OnClickListener {

	private Context mContext;
	private Dialog dialog;
	/**
	 * Assigned in builder, so it refers to the most recently built dialog and stays set after
	 * dismiss.
	 */
	public static OrderAmountDetailDialog instance;

	private String mId, mPrice;
	private TextView id_tv_title_oad, id_tv_actual_payment_oad, id_tv_choice_sure_oad,
			id_tv_coupon_price_oad, id_tv_coupon_name_oad, id_tv_integral_num_oad,
			id_tv_integral_detail_oad, id_tv_integral_price_oad, id_tv_place_order_oad;
	private CheckBox id_cb_selected_oad;
	private LinearLayout id_ll_discount_details, id_ll_integral_use_oad;
	private RecyclerView id_rv_coupon_list_oad;
	private FrameLayout id_fl_actual_payment, id_fl_integral_detail_line,
			id_fl_batches_payment, id_fl_partially_repay;
	/**
	 * diff_price, upgrade and costPrice are parsed with Float.parseFloat, so a non-empty value
	 * that is not a number throws NumberFormatException in builder. coupon_id stays null until a
	 * coupon is applied.
	 */
	private String diff_price, type_price, upgrade, coupon_id, costPrice;
	/**
	 * integral is the points value sent with an order: user_integral while the checkbox is checked
	 * and "0" otherwise.
	 */
	private String user_integral, integral = "0";
	/**
	 * couponP is the price of the applied coupon and stays 0 when coupons are absent or unusable;
	 * integralP is the points deduction restored when the checkbox is checked again.
	 */
	private float diffP, upgradeP, couponP = 0, integralP, integral_price;
	private List<OwnCoupon> couponList;
	/**
	 * True only when coupons are usable; it gates opening the coupon list in onClick.
	 */
	private boolean flag;
	/**
	 * Index of the highlighted coupon; list taps change it at once, but couponP and coupon_id
	 * follow it only when the confirm button is pressed.
	 */
	private int mPos = 0;

	/**
	 * Only stores the arguments; nothing is parsed or inflated until builder is called.
	 */
	public OrderAmountDetailDialog(Context context, String price, String diffPrice, String typePrice,
								   String upgrade, List<OwnCoupon> list, float integralPrice, String costPrice, String id) {
		this.mContext = context;
		this.mPrice = price;
		this.diff_price = diffPrice;
		this.type_price = typePrice;
		this.upgrade = upgrade;
		this.couponList = list;
		this.integral_price = integralPrice;
		this.costPrice = costPrice;
		this.mId = id;
	}

	/**
	 * Must be called before any other method, because every view field and the dialog are assigned
	 * here and the other methods dereference them.
	 */
	public OrderAmountDetailDialog builder() {
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_amount_detail, null);
		instance = this;
		id_tv_title_oad = (TextView) mView.findViewById(R.id.id_tv_title_oad);
		id_tv_actual_payment_oad = (TextView) mView.findViewById(R.id.id_tv_actual_payment_oad);
		id_tv_choice_sure_oad = (TextView) mView.findViewById(R.id.id_tv_choice_sure_oad);
		id_tv_coupon_price_oad = (TextView) mView.findViewById(R.id.id_tv_coupon_price_oad);
		id_tv_coupon_name_oad = (TextView) mView.findViewById(R.id.id_tv_coupon_name_oad);
		id_tv_integral_num_oad = (TextView) mView.findViewById(R.id.id_tv_integral_num_oad);
		id_tv_integral_detail_oad = (TextView) mView.findViewById(R.id.id_tv_integral_detail_oad);
		id_tv_integral_price_oad = (TextView) mView.findViewById(R.id.id_tv_integral_price_oad);
		id_tv_place_order_oad = (TextView) mView.findViewById(R.id.id_tv_place_order_oad);
		id_cb_selected_oad = (CheckBox) mView.findViewById(R.id.id_cb_selected_oad);
		id_ll_discount_details = (LinearLayout) mView.findViewById(R.id.id_ll_discount_details);
		id_ll_integral_use_oad = (LinearLayout) mView.findViewById(R.id.id_ll_integral_use_oad);
		id_rv_coupon_list_oad = (RecyclerView) mView.findViewById(R.id.id_rv_coupon_list_oad);
		id_rv_coupon_list_oad.setLayoutManager(new LinearLayoutManager(mContext));
		id_fl_actual_payment = (FrameLayout) mView.findViewById(R.id.id_fl_actual_payment);
		id_fl_integral_detail_line = (FrameLayout) mView.findViewById(R.id.id_fl_integral_detail_line);
		FrameLayout id_fl_coupon_line = (FrameLayout) mView.findViewById(R.id.id_fl_coupon_line);
		id_fl_batches_payment = (FrameLayout) mView.findViewById(R.id.id_fl_batches_payment);
		id_fl_partially_repay = (FrameLayout) mView.findViewById(R.id.id_fl_partially_repay);
		LinearLayout id_ll_coupon_price = (LinearLayout) mView.findViewById(R.id.id_ll_coupon_price);
		TextView id_tv_not_use_coupon = (TextView) mView.findViewById(R.id.id_tv_not_use_coupon);
		ImageView id_iv_close_oad = (ImageView) mView.findViewById(R.id.id_iv_close_oad);
		TextView id_tv_original_price_oad = (TextView) mView.findViewById(R.id.id_tv_original_price_oad);

		// 折扣
		FrameLayout id_fl_discount_line = (FrameLayout) mView.findViewById(R.id.id_fl_discount_line);
		TextView id_tv_discount_name_oad = (TextView) mView.findViewById(R.id.id_tv_discount_name_oad);
		TextView id_tv_discount_price_oad = (TextView) mView.findViewById(R.id.id_tv_discount_price_oad);

		FrameLayout id_fl_deduction_line = (FrameLayout) mView.findViewById(R.id.id_fl_deduction_line);
		TextView id_tv_deduction_price_oad = (TextView) mView.findViewById(R.id.id_tv_deduction_price_oad);
		id_tv_total_discount_oad = (TextView) mView.findViewById(R.id.id_tv_total_discount_oad);
		TextView id_tv_coupon_cost_tip = (TextView) mView.findViewById(R.id.id_tv_coupon_cost_tip);

		id_tv_original_price_oad.setText(mPrice);
		// These rows are handed to AppUtils with the "package" type; nothing in this class changes
		// their visibility.
		AppUtils.getIsProductBatches(mContext,"package",mId,mPrice,id_fl_batches_payment);
		AppUtils.getIsPaymentAnother(mContext,"package",id_fl_partially_repay);
		// 折扣优惠
		if (!TextUtils.isEmpty(diff_price)) {
			diffP = Float.parseFloat(diff_price);
			if (diffP > 0) {
				id_fl_discount_line.setVisibility(View.VISIBLE);
				id_tv_discount_name_oad.setText(type_price);
				id_tv_discount_price_oad.setText(diff_price);
			}
		}

		if (!TextUtils.isEmpty(upgrade)) {
			upgradeP = Float.parseFloat(upgrade);
			if (upgradeP > 0) {
				id_fl_deduction_line.setVisibility(View.VISIBLE);
				id_tv_deduction_price_oad.setText(upgrade);
			}
		}

		// 优惠券列表
		if (couponList != null && couponList.size() > 0) {
			if (!TextUtils.isEmpty(costPrice)) {
				if (Float.parseFloat(costPrice) > 0) {
					id_tv_coupon_cost_tip.setVisibility(View.VISIBLE);
				}
			}
			id_fl_coupon_line.setVisibility(View.VISIBLE);
			float mPrc = Float.parseFloat(mPrice);
			float costPc = TextUtils.isEmpty(costPrice) ? 0 : Float.parseFloat(costPrice);
			if (mPrc - upgradeP - diffP <= costPc) { // 折后价不高于 costPrice 时优惠券不可用
				id_tv_coupon_name_oad.setText("优惠券");
				id_ll_coupon_price.setVisibility(View.GONE);
				id_tv_not_use_coupon.setVisibility(View.VISIBLE);
				flag = false;
			} else {
				flag = true;
				id_tv_not_use_coupon.setVisibility(View.GONE);
				id_ll_coupon_price.setVisibility(View.VISIBLE);
				// Marks index 0 checked before the adapter is built, so the list opens with the
				// default coupon highlighted.
				selectCouponId(mPos);
				coupon_id = couponList.get(mPos).getCoupon_id();
				CouponOrderAdapter adapter = new CouponOrderAdapter(mContext, couponList);
				id_rv_coupon_list_oad.setAdapter(adapter);
				adapter.setOnItemClickListener(new CouponOrderAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						String tappedId = couponList.get(position).getCoupon_id();
						for (int p = 0; p < couponList.size(); p++) {
							couponList.get(p).setChecked(couponList.get(p).getCoupon_id().equals(tappedId));
						}
						mPos = position;
						adapter.notifyDataSetChanged();
					}
				});
				// couponP comes from the preselected coupon, so the first price shown already
				// includes it.
				String price = couponList.get(mPos).getPrice();
				couponP = Float.parseFloat(price);
				id_tv_coupon_price_oad.setText(price);
				id_tv_coupon_name_oad.setText(couponList.get(mPos).getName());
			}
		} else {
			id_fl_coupon_line.setVisibility(View.GONE);
			couponP = 0;
		}

		// Passes the points figure given to the constructor; the points row itself is filled later
		// by initIntegralSetting, not here.
		AppUtils.initIntegralDeduction(mContext, String.valueOf(integral_price));

		id_fl_partially_repay.setOnClickListener(this);
		id_fl_batches_payment.setOnClickListener(this);
		id_iv_close_oad.setOnClickListener(this);
		id_tv_place_order_oad.setOnClickListener(this);
		id_tv_choice_sure_oad.setOnClickListener(this);
		id_fl_coupon_line.setOnClickListener(this);
		id_fl_integral_detail_line.setOnClickListener(this);

		dialog = new Dialog(mContext, R.style.LiveDialogStyle1);
		dialog.setContentView(mView);
		// Not cancelable by default; callers can change this with setCancelable after builder.
		dialog.setCancelable(false);

		Window dialogWindow = dialog.getWindow();
		if (dialogWindow != null) {
			Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			// Stretches the window to the display width and pins it to the bottom edge.
			lp.width = d.getWidth();
			lp.gravity = Gravity.BOTTOM;
			dialogWindow.setAttributes(lp);
		}
		return this;
	}

	/**
	 * Requires builder to have run, since it writes view fields and reads couponP. When status is
	 * "1", use_status must be non-null, and when use_status is "1", deduction must be a numeric
	 * string.
	 */
	public void initIntegralSetting(IntegralDeduction integralDeduction) {
		String status = integralDeduction.getStatus();
		String use_status = integralDeduction.getUse_status();
		String deduction = integralDeduction.getDeduction();
		String integral_name = integralDeduction.getIntegral_name();
		user_integral = integralDeduction.getIntegral();
		String integral_unit = integralDeduction.getIntegral_unit();
		String reason = integralDeduction.getReason(); // 原因
		String points_balance = integralDeduction.getPoints_balance();
		// Stays 0 unless points are usable, so the price is first shown without a points
		// deduction; when status is not "1", integralP and integral keep their earlier values.
		float deductionPrice = 0;
		if (!TextUtils.isEmpty(status)) { // 是否开启使用积分1使用 0不开启
			if (status.equals("1")) { // 有积分设置
				id_fl_integral_detail_line.setVisibility(View.VISIBLE);
				if (use_status.equals("1")) { // 该商品是否支持积分抵扣
					id_tv_integral_num_oad.setText(user_integral + integral_unit + integral_name);
					id_ll_integral_use_oad.setVisibility(View.VISIBLE);
					id_tv_integral_detail_oad.setVisibility(View.GONE);
					id_tv_integral_price_oad.setText(deduction);
					deductionPrice = Float.parseFloat(deduction);
					integralP = deductionPrice;
					integral = user_integral;
					// Points start applied; tapping the points row toggles this and recomputes the
					// price.
					id_cb_selected_oad.setChecked(true);
				} else {
					id_tv_integral_num_oad.setText(points_balance + integral_unit + integral_name);
					id_ll_integral_use_oad.setVisibility(View.GONE);
					id_tv_integral_detail_oad.setVisibility(View.VISIBLE);
					id_tv_integral_detail_oad.setText(reason);
					integralP = 0;
					integral = "0";
					id_cb_selected_oad.setChecked(false);
				}
			}
		}
		initShowPrice(couponP, deductionPrice);
	}

	/**
	 * The parameter integral shadows the String field of the same name and holds the points
	 * deduction amount here. The amount before points never drops below costPrice, and points can
	 * reduce a positive amount only down to 0.
	 */
	private void initShowPrice(float coupon, float integral) {
		float mPrc = Float.parseFloat(mPrice);
		float balance = mPrc - upgradeP - diffP;
		float cost_price = TextUtils.isEmpty(costPrice) ? 0 : Float.parseFloat(costPrice);
		float pay_price = 0;
		// cost_price 在此变为积分抵扣前的应付金额
		if (balance > 0 && balance > cost_price) {
			float integralPrice = balance - coupon;
			if (integralPrice > cost_price) {
				if (balance > coupon) {
					cost_price = integralPrice;
				} else {
					cost_price = 0;
				}
			}
		}
		// Points at or above the amount leave pay_price at its initial 0 instead of going
		// negative.
		if (cost_price > 0) {
			if (cost_price > integral) {
				pay_price = cost_price - integral;
			}
		} else {
			pay_price = cost_price;
		}
		DecimalFormat df = new DecimalFormat("0.00");
		// Sums the nominal discount, upgrade, coupon and points values, regardless of the floor
		// applied above; in the first example it shows 55.00.
		float allDiscount = diffP + upgradeP + coupon + integral;
		id_tv_actual_payment_oad.setText(df.format(pay_price));
		id_tv_total_discount_oad.setText("共计优惠¥" + df.format(allDiscount));
	}

	/**
	 * Assigned in builder like the other view fields.
	 */
	private TextView id_tv_total_discount_oad;

	/**
	 * Checks by position, unlike the adapter listener, which matches by coupon id; an out-of-range
	 * pos leaves every coupon unchecked, and couponList must be non-null.
	 */
	public void selectCouponId(int pos) {
		for (int p = 0; p < couponList.size(); p++) {
			couponList.get(p).setChecked(p == pos);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Applies the highlighted coupon and returns to the detail view; it reads
			// couponList.get(mPos), so it needs a non-empty coupon list.
			case R.id.id_tv_choice_sure_oad:
				id_tv_title_oad.setText("优惠明细");
				id_rv_coupon_list_oad.setVisibility(View.GONE);
				id_ll_discount_details.setVisibility(View.VISIBLE);
				id_fl_actual_payment.setVisibility(View.VISIBLE);
				id_tv_choice_sure_oad.setVisibility(View.GONE);
				id_tv_coupon_price_oad.setText(couponList.get(mPos).getPrice());
				id_tv_coupon_name_oad.setText(couponList.get(mPos).getName());
				//折扣、升级适用、实际支付
				float p1 = 0;
				if (Float.parseFloat(mPrice) - upgradeP - diffP > 0) { // 相当于计算出折扣后的价
					p1 = Float.parseFloat(couponList.get(mPos).getPrice());
				}
				// Example: price 100, upgrade 10, discount 5 and a 90 coupon give -5, so the value
				// falls back to costPrice, or to 0 when costPrice is empty.
				float coupon_price = Float.parseFloat(mPrice) - upgradeP - diffP - p1;
				// 原价 - 升级适用 - 商品对应会员折扣 - 优惠券
				if (coupon_price < 0) coupon_price = TextUtils.isEmpty(costPrice) ? 0 : Float.parseFloat(costPrice);
				couponP = Float.parseFloat(couponList.get(mPos).getPrice());
				coupon_id = couponList.get(mPos).getCoupon_id();
				// Unlike builder, this passes the amount left after the coupon rather than the
				// constructor's points figure; the payment labels are not recomputed in this
				// branch.
				AppUtils.initIntegralDeduction(mContext, String.valueOf(coupon_price));
				break;
			case R.id.id_iv_close_oad:
				// The title text serves as the view state: while the coupon list is shown, close
				// returns to the details without applying the coupon, though mPos keeps any tap.
				if (id_tv_title_oad.getText().toString().equals("优惠券")) {
					id_tv_title_oad.setText("优惠明细");
					id_rv_coupon_list_oad.setVisibility(View.GONE);
					id_ll_discount_details.setVisibility(View.VISIBLE);
					id_fl_actual_payment.setVisibility(View.VISIBLE);
					id_tv_choice_sure_oad.setVisibility(View.GONE);
				} else {
					dismiss();
				}
				break;
			case R.id.id_tv_place_order_oad:
				// An order goes through only when the host Context is SetMealDetailActivity;
				// otherwise the click does nothing and the dialog stays open. The payment string
				// is the formatted label, for example "45.00".
				if (mContext instanceof SetMealDetailActivity) {
					((SetMealDetailActivity) mContext).setProductOrder(coupon_id, integral, id_tv_actual_payment_oad.getText().toString(),"0","0");
					dialog.dismiss();
				}
				break;
			// Toggles points use; unchecking sends 0 as the deduction and "0" as the order's
			// integral value.
			case R.id.id_fl_integral_detail_line:
				if (id_cb_selected_oad.isChecked()) {
					integral = "0";
					id_cb_selected_oad.setChecked(false);
					initShowPrice(couponP, 0);
				} else {
					integral = user_integral;
					id_cb_selected_oad.setChecked(true);
					initShowPrice(couponP, integralP);
				}
				break;
			case R.id.id_fl_coupon_line:
				// Ignored when coupons are absent or unusable, since flag is then false.
				if (flag) {
					id_tv_title_oad.setText("优惠券");
					id_fl_actual_payment.setVisibility(View.GONE);
					id_tv_choice_sure_oad.setVisibility(View.VISIBLE);
					id_ll_discount_details.setVisibility(View.GONE);
					id_rv_coupon_list_oad.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.id_fl_batches_payment:
				// Refuses a zero amount with a toast, while an empty label skips the check. The
				// two trailing flags here are "1","0", against "0","0" for a plain order and
				// "0","1" for the partial-payment row.
				String priceStr = id_tv_actual_payment_oad.getText().toString();
				if(!TextUtils.isEmpty(priceStr) && Float.parseFloat(priceStr)==0){
					ToastUtil.showCustomToast(mContext, "0元暂不可用", mContext.getResources().getColor(R.color.toast_color_correct));
					return;
				}
				if (mContext instanceof SetMealDetailActivity) {
					((SetMealDetailActivity) mContext).setProductOrder(coupon_id, integral, priceStr,"1","0");
					dialog.dismiss();
				}
				break;
			case R.id.id_fl_partially_repay:
				// Uses the same zero-amount guard as the batches row.
				String priceCa = id_tv_actual_payment_oad.getText().toString();
				if(!TextUtils.isEmpty(priceCa) && Float.parseFloat(priceCa)==0){
					ToastUtil.showCustomToast(mContext, "0元暂不可用", mContext.getResources().getColor(R.color.toast_color_correct));
					return;
				}
				if (mContext instanceof SetMealDetailActivity) {
					((SetMealDetailActivity) mContext).setProductOrder(coupon_id, integral, id_tv_actual_payment_oad.getText().toString(),"0","1");
					dialog.dismiss();
				}
				break;
		}
	}

	/**
	 * Both setters need builder to have run first, because dialog is null before it.
	 */
	public OrderAmountDetailDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public OrderAmountDetailDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}
