/*
 * Binds a list of lottery draws to rows that show a name, an optional time with a divider, a prize
 * count and a status button, and passes taps on that button to a listener set by the host. The
 * constructor keeps the caller's list rather than copying it, so getItemCount and setupView read
 * whatever that list holds when they run. onBindViewHolder hands all the work to setupView, which
 * styles the button according to the draw's type. The listener must be set before rows are bound,
 * because setupView attaches a click handler only when one is already present.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.LiveLotteryDraw;

import java.util.List;

public class LiveLotteryDrawListAdapter extends RecyclerView.Adapter<LiveLotteryDrawListAdapter.MyViewHolder> {
	private List<LiveLotteryDraw> mData;
	private final Context mContext;
	private final LayoutInflater inflater;

	/**
	 * Read only at bind time, so rows bound while it is null get no click handler on their button.
	 */
	private OnItemClickListener mOnItemClickListener;//声明自定义的接口

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/**
	 * 自定义接口，用于回调按钮点击事件到Activity
	 */
	public interface OnItemClickListener {
		void onItemClick(TextView view, LiveLotteryDraw liveLotteryDraw, int position);
	}

	// 构造方法
	public LiveLotteryDrawListAdapter(Context context, List<LiveLotteryDraw> data) {
		// 由于在不是Activity的类中加载布局，所以需要由context传递inflater过来
		inflater = ((Activity) context).getLayoutInflater();
		// The context must be an Activity, because the cast above throws ClassCastException for
		// any other Context.
		this.mData = data;
		mContext = context;
	}

	@Override
	public LiveLotteryDrawListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 由于在不是Activity里面实例化布局，需要提供inflater实例化
		View view = inflater.inflate(R.layout.item_live_lottery_draw_list, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final LiveLotteryDrawListAdapter.MyViewHolder holder, final int position) {
		setupView(holder, position);
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	static class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView id_tv_name_ldl;
		private TextView id_tv_time_ldl;
		private View id_view_line_ldl;
		private TextView id_tv_award_num_ldl;
		private TextView id_tv_button_ldl;

		MyViewHolder(View view) {
			super(view);
			id_tv_name_ldl = (TextView) view.findViewById(R.id.id_tv_name_ldl);
			id_tv_time_ldl = (TextView) view.findViewById(R.id.id_tv_time_ldl);
			id_view_line_ldl = view.findViewById(R.id.id_view_line_ldl);
			id_tv_award_num_ldl = (TextView) view.findViewById(R.id.id_tv_award_num_ldl);
			id_tv_button_ldl = (TextView) view.findViewById(R.id.id_tv_button_ldl);
		}
	}

	/**
	 * 按钮状态：-1发起抽奖(灰色)   0发起抽奖(红底/白字)   1正在抽奖   2中奖数据
	 */

	private void setupView(final LiveLotteryDrawListAdapter.MyViewHolder holder, final int position) {
		// position is the index passed at bind time, and the click lambda below captures it, so a
		// tap reports the index this row had when it was last bound.
		LiveLotteryDraw itemBean = mData.get(position);
		String name = itemBean.getName();
		String time = itemBean.getTime();
		int award_num = itemBean.getAward_num();
		int type = itemBean.getType();
		holder.id_tv_name_ldl.setText(name);
		// For example, an award_num of 3 shows as "3 个奖品".
		holder.id_tv_award_num_ldl.setText(award_num + " 个奖品");
		// A null or empty time clears the text and hides the divider, so a recycled row does not
		// keep an earlier draw's time.
		if (TextUtils.isEmpty(time)) {
			holder.id_tv_time_ldl.setText("");
			holder.id_view_line_ldl.setVisibility(View.GONE);
		} else {
			holder.id_tv_time_ldl.setText(time);
			holder.id_view_line_ldl.setVisibility(View.VISIBLE);
		}
		// Types -1 and 1 share the grey outlined style, type 0 uses the filled red style and type
		// 2 the red outlined style. Any other type leaves the button as the recycled view last
		// showed it.
		switch (type) {
			case -1:
				holder.id_tv_button_ldl.setText("发起抽奖");
				holder.id_tv_button_ldl.setTextColor(mContext.getResources().getColor(R.color.gray999999));
				holder.id_tv_button_ldl.setBackgroundResource(R.drawable.gray_fillet_frame_2dp_shape);
				break;
			case 0:
				holder.id_tv_button_ldl.setText("发起抽奖");
				holder.id_tv_button_ldl.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.id_tv_button_ldl.setBackgroundResource(R.drawable.red_fillet_2dp_shape);
				break;
			case 1:
				holder.id_tv_button_ldl.setText("正在抽奖");
				holder.id_tv_button_ldl.setTextColor(mContext.getResources().getColor(R.color.gray999999));
				holder.id_tv_button_ldl.setBackgroundResource(R.drawable.gray_fillet_frame_2dp_shape);
				break;
			case 2:
				holder.id_tv_button_ldl.setText("中奖数据");
				holder.id_tv_button_ldl.setTextColor(mContext.getResources().getColor(R.color.red_EF4F4F));
				holder.id_tv_button_ldl.setBackgroundResource(R.drawable.red_fillet_frame_2dp_shape);
				break;
		}
		if (mOnItemClickListener != null) {
			//为按钮设置监听器
			holder.id_tv_button_ldl.setOnClickListener((v) -> {
				if (position != RecyclerView.NO_POSITION) {
					// Passes the button itself so the host can restyle it, together with the bean
					// and index captured at bind time.
					mOnItemClickListener.onItemClick(holder.id_tv_button_ldl, itemBean,  position);
				}
			});
		}
	}

}
