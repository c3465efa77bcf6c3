/*
 * Lists who received a red envelope, with each row showing an avatar, a nickname and an amount,
 * and the current user's own row shown in red. Each holder finds its views in onInitializeView and
 * fills them in setData. A tap does nothing beyond what the base class does.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.RedEnvelopeListOfReceiving;

public class LiveRedEnvelopeRecordListOfReceivingAdapter extends RecyclerAdapter<RedEnvelopeListOfReceiving> {

	private Context mContext;

	public LiveRedEnvelopeRecordListOfReceivingAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public BaseViewHolder<RedEnvelopeListOfReceiving> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new LiveRedEnvelopeRecordListOfReceivingAdapter.LiveLotteryWinningListHolder(parent, mContext);
	}

	public static class LiveLotteryWinningListHolder extends BaseViewHolder<RedEnvelopeListOfReceiving> {
		RoundImageView id_riv_avatar_rerlor;
		TextView id_tv_nickname_rerlor;
		TextView id_tv_money_rerlor;
		Context mContext;

		public LiveLotteryWinningListHolder(ViewGroup itemView, Context context) {
			super(itemView, R.layout.item_live_red_envelope_record_list_of_receiving);
			mContext = context;
		}

		@Override
		public void setData(RedEnvelopeListOfReceiving data) {
			super.setData(data);
			String avatar = data.getAvatar();
			String nickname = data.getNickname();
			String price = data.getPrice();
			int is_self = data.getIs_self();

			// Disk caching is turned off and the default head picture shows while the avatar
			// loads.
			Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).
					placeholder(R.mipmap.default_head_picture)).into(id_riv_avatar_rerlor);

			// An is_self of 1 marks the viewer's own claim, and any other value uses the normal
			// grey text. Both colors are set in each branch, so a recycled row never keeps the red
			// from an earlier self row.
			if (is_self == 1) {
				id_tv_nickname_rerlor.setTextColor(mContext.getResources().getColor(R.color.red_E94F36));
				id_tv_money_rerlor.setTextColor(mContext.getResources().getColor(R.color.red_E94F36));
			} else {
				id_tv_nickname_rerlor.setTextColor(mContext.getResources().getColor(R.color.color_333333));
				id_tv_money_rerlor.setTextColor(mContext.getResources().getColor(R.color.color_666666));
			}
			// A null or empty nickname shows 匿名用户 instead.
			if (!TextUtils.isEmpty(nickname)) {
				id_tv_nickname_rerlor.setText(nickname);
			} else {
				id_tv_nickname_rerlor.setText("匿名用户");
			}

			// Example: a price of "1.50" shows as "¥1.50". An empty price leaves the view's
			// previous text.
			if (!TextUtils.isEmpty(price)) {
				id_tv_money_rerlor.setText("¥" + price);
			}
		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			id_riv_avatar_rerlor = (RoundImageView) findViewById(R.id.id_riv_avatar_rerlor);
			id_tv_nickname_rerlor = (TextView) findViewById(R.id.id_tv_nickname_rerlor);
			id_tv_money_rerlor = (TextView) findViewById(R.id.id_tv_money_rerlor);
		}

		@Override
		public void onItemViewClick(RedEnvelopeListOfReceiving data) {
			super.onItemViewClick(data);
		}
	}
}
