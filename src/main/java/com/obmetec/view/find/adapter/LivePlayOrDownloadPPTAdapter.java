/*
 * Lists slide decks (cover, title and play button) inside a dialog and lets LiveActivity or
 * LiveAnchorAssistantActivity start or stop playing one. The constructor stores the id of the deck
 * already playing and the dialog in static fields, so every holder, and every instance of this
 * adapter, uses the values from the adapter constructed most recently. setData marks the row whose
 * id equals that stored id as playing by showing an overlay. The click handler later reads that
 * overlay's visibility to choose between playing and closing. Any other context type changes no
 * label on the playing row and does nothing on click.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.view.LivePlayOrDownloadPPTDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.LivePPT;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;

public class LivePlayOrDownloadPPTAdapter extends RecyclerAdapter<LivePPT> {
	/**
	 * Static and shared by all instances. A null or empty value means nothing is playing, so every
	 * row shows 播放.
	 */
	private static String mPlayPPTId;
	private Context mContext;
	/**
	 * Dismissed before the host activity is told to play or close a deck.
	 */
	private static LivePlayOrDownloadPPTDialog mDialog;

	public LivePlayOrDownloadPPTAdapter(Context context, String playPPTId,
	                                    LivePlayOrDownloadPPTDialog dialog) {
		super(context);
		mContext = context;
		mPlayPPTId = playPPTId;
		mDialog = dialog;
	}

	@Override
	public BaseViewHolder<LivePPT> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new LiveThisFieldRewardHolder(LivePlayOrDownloadPPTAdapter.this, parent, mContext);
	}

	public static class LiveThisFieldRewardHolder extends BaseViewHolder<LivePPT> {
		RoundImageView id_riv_cover_podp;
		TextView id_tv_title_podp;
		TextView id_tv_play_podp;
		FrameLayout id_fl_ppt_playing_podp;
		LivePlayOrDownloadPPTAdapter mAdapter;
		Context mContext;

		public LiveThisFieldRewardHolder(LivePlayOrDownloadPPTAdapter adapter,
		                                 ViewGroup itemView, Context context) {
			super(itemView, R.layout.item_live_play_or_download_ppt);
			mAdapter = adapter;
			mContext = context;
		}

		@Override
		public void setData(LivePPT data) {
			super.setData(data);
			String id = data.getId();
			String cover = data.getCover();
			String title = data.getTitle();


			id_tv_title_podp.setText(title);
			Glide.with(mContext).load(cover).apply(new RequestOptions().placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_cover_podp);

			// Example: with mPlayPPTId "7", the row whose id is "7" shows the overlay and a red
			// outlined button labelled 关闭 in LiveActivity or 操作 in LiveAnchorAssistantActivity.
			// Every other row shows a filled red 播放 button.
			if (!TextUtils.isEmpty(mPlayPPTId)) {
				if (mPlayPPTId.equals(id)) {
					if (mContext instanceof LiveActivity) {
						id_tv_play_podp.setText("关闭");
					}
					if (mContext instanceof LiveAnchorAssistantActivity) {
						id_tv_play_podp.setText("操作");
					}

					id_fl_ppt_playing_podp.setVisibility(View.VISIBLE);
					id_tv_play_podp.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
					id_tv_play_podp.setTextColor(mContext.getResources().getColor(R.color.redF75858));

				} else {
					id_tv_play_podp.setText("播放");

					id_fl_ppt_playing_podp.setVisibility(View.GONE);
					id_tv_play_podp.setBackgroundResource(R.drawable.red_fillet_15dp_shape);
					id_tv_play_podp.setTextColor(mContext.getResources().getColor(R.color.white));
				}

			} else {
				id_tv_play_podp.setText("播放");

				id_fl_ppt_playing_podp.setVisibility(View.GONE);
				id_tv_play_podp.setBackgroundResource(R.drawable.red_fillet_15dp_shape);
				id_tv_play_podp.setTextColor(mContext.getResources().getColor(R.color.white));
			}

			// This is registered again on every bind, replacing the handler from the row's earlier
			// data. The only state it checks is the overlay visibility set above, where GONE means
			// this row is not playing.
			id_tv_play_podp.setOnClickListener(v -> {
				// In LiveActivity, a row that is not playing starts that deck's files, and the
				// playing row closes the current deck.
				if (mContext instanceof LiveActivity) {
					mDialog.dismiss();
					LiveActivity activity = (LiveActivity) mContext;
					if (id_fl_ppt_playing_podp.getVisibility() == View.GONE) {
						activity.playLivePpt(data.getFiles(), data.getId());
					} else {
						activity.closeLivePpt();
					}
				}
				// In LiveAnchorAssistantActivity, both cases call playAppointPPT, passing 0 for a
				// row that is not playing and 1 for the playing row.
				if (mContext instanceof LiveAnchorAssistantActivity) {
					mDialog.dismiss();
					LiveAnchorAssistantActivity activity = (LiveAnchorAssistantActivity) mContext;
					if (id_fl_ppt_playing_podp.getVisibility() == View.GONE) {
						activity.playAppointPPT(data.getFiles(), data.getId(), 0);
					} else {
						activity.playAppointPPT(data.getFiles(), data.getId(), 1);
					}
				}
			});

		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			id_riv_cover_podp = (RoundImageView) findViewById(R.id.id_riv_cover_podp);
			id_tv_title_podp = (TextView) findViewById(R.id.id_tv_title_podp);
			id_tv_play_podp = (TextView) findViewById(R.id.id_tv_play_podp);
			id_fl_ppt_playing_podp = (FrameLayout) findViewById(R.id.id_fl_ppt_playing_podp);
		}

		@Override
		public void onItemViewClick(LivePPT data) {
			super.onItemViewClick(data);
		}
	}
}
