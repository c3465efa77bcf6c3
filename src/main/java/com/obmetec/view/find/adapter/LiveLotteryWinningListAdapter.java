/*
 * Shows lottery winners, with each row holding a round avatar loaded through Glide, a nickname and
 * a name. The adapter only creates holders. Each holder finds its views in onInitializeView and
 * fills them in setData, which uses the fields that onInitializeView assigned, so the lookups must
 * happen before any data is bound.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.LiveLotteryWinning;

public class LiveLotteryWinningListAdapter extends RecyclerAdapter<LiveLotteryWinning> {

	private Context mContext;

	public LiveLotteryWinningListAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public BaseViewHolder<LiveLotteryWinning> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		// Every view type gets the same holder, and the stored context is passed so the holder can
		// load images.
		return new LiveLotteryWinningListHolder(parent, mContext);
	}

	public static class LiveLotteryWinningListHolder extends BaseViewHolder<LiveLotteryWinning> {
		RoundImageView id_riv_avatar_llw;
		TextView id_tv_nickname_llw;
		TextView id_tv_name_llw;
		Context mContext;

		public LiveLotteryWinningListHolder(ViewGroup itemView, Context context) {
			super(itemView, R.layout.item_live_lottery_winning_list);
			mContext = context;
		}

		@Override
		public void setData(LiveLotteryWinning data) {
			super.setData(data);
			data.getType();
			String name = data.getName();
			String avatar = data.getAvatar();
			String nickname = data.getNickname();

			// Disk caching is turned off, so the avatar is fetched again on each bind unless
			// Glide's memory cache already has it. The default head picture shows while it loads.
			Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).
					placeholder(R.mipmap.default_head_picture)).into(id_riv_avatar_llw);
			// Both texts are set even when null, which clears what a recycled row showed before.
			id_tv_nickname_llw.setText(nickname);
			id_tv_name_llw.setText(name);
		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			id_riv_avatar_llw = (RoundImageView) findViewById(R.id.id_riv_avatar_llw);
			id_tv_nickname_llw = (TextView) findViewById(R.id.id_tv_nickname_llw);
			id_tv_name_llw = (TextView) findViewById(R.id.id_tv_name_llw);
		}

		@Override
		public void onItemViewClick(LiveLotteryWinning data) {
			// Adds nothing to the base class's click handling.
			super.onItemViewClick(data);
		}
	}
}
