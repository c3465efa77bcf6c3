/*
 * Shows red-envelope records. Each row gives the envelope kind with how many of its shares have
 * been claimed, its creation time, and its total and remaining amounts. Tapping a row opens a
 * dialog that lists the receivers. Views are found in onInitializeView and filled in setData, and
 * onItemViewClick builds the dialog from the tapped record's orientation and id.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.LiveRedEnvelopeListOfReceivingDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.RedEnvelopeRecord;

/**
 * 红包记录 红包释放明细数据
 */
public class LiveRedEnvelopeRecordAdapter extends RecyclerAdapter<RedEnvelopeRecord> {

	private Context mContext;

	public LiveRedEnvelopeRecordAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public BaseViewHolder<RedEnvelopeRecord> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		// Every view type gets the same holder, which keeps the context for building the dialog on
		// a tap.
		return new LiveLotteryWinningListHolder(parent, mContext);
	}

	public static class LiveLotteryWinningListHolder extends BaseViewHolder<RedEnvelopeRecord> {

		TextView id_tv_type_and_win_num_rer;
		TextView id_tv_add_time_rer;
		TextView id_tv_all_price_rer;
		TextView id_tv_end_price_rer;
		TextView id_tv_red_envelope_list_of_receiving_rer;
		Context mContext;

		public LiveLotteryWinningListHolder(ViewGroup itemView, Context context) {
			super(itemView, R.layout.item_live_red_envelope_record);
			mContext = context;
		}

		@Override
		public void setData(RedEnvelopeRecord data) {
			super.setData(data);
			int type = data.getType();
			String add_time = data.getAdd_time();
			String all_price = data.getAll_price();
			String end_price = data.getEnd_price();

			// Type 1 is labelled 拼手气红包 and every other value 平均红包. For example, win_num 3 and num
			// 10 give "(3/10人已领)" after the label.
			if (type == 1) {
				id_tv_type_and_win_num_rer.setText("拼手气红包" + "   " + "(" + data.getWin_num()+"/" + data.getNum() + "人已领" + ")");
			} else {
				id_tv_type_and_win_num_rer.setText("平均红包" + "   " + "(" + data.getWin_num()+"/" +  data.getNum() + "人已领" + ")");
			}

			// A null or empty time or amount is skipped, which leaves whatever text the view
			// already had.
			if (!TextUtils.isEmpty(add_time)) {
				id_tv_add_time_rer.setText(add_time);
			}

			if (!TextUtils.isEmpty(all_price)) {
				id_tv_all_price_rer.setText("总金额：¥" + all_price);
			}

			if (!TextUtils.isEmpty(end_price)) {
				id_tv_end_price_rer.setText("剩余：¥" + end_price);
			}
		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			id_tv_type_and_win_num_rer = (TextView) findViewById(R.id.id_tv_type_and_win_num_rer);
			id_tv_add_time_rer = (TextView) findViewById(R.id.id_tv_add_time_rer);
			id_tv_all_price_rer = (TextView) findViewById(R.id.id_tv_all_price_rer);
			id_tv_end_price_rer = (TextView) findViewById(R.id.id_tv_end_price_rer);
			id_tv_red_envelope_list_of_receiving_rer = (TextView) findViewById(R.id.id_tv_red_envelope_list_of_receiving_rer);

		}

		@Override
		public void onItemViewClick(RedEnvelopeRecord data) {
			super.onItemViewClick(data);

			// Passes this adapter's class name as a string along with the record's orientation and
			// id. A new dialog is built on each tap and shown with both cancel options set to
			// true.
			LiveRedEnvelopeListOfReceivingDialog dialog = new LiveRedEnvelopeListOfReceivingDialog(mContext,"LiveRedEnvelopeRecordAdapter", data.getOrientation(), data.getId());
			dialog.builder().setCancelable(true)
					.setCanceledOnTouchOutside(true).show();
		}
	}
}
