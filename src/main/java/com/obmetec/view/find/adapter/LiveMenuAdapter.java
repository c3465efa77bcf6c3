/*
 * Fills a menu from LiveMenu items, with each row showing a drawable resource and a title, and
 * reports row taps to a listener along with the tapped position. The listener is attached during
 * binding only if it is already set, so it must be registered before rows are bound. The list
 * passed to the constructor is kept by reference and read directly by getItemCount and
 * onBindViewHolder.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.agora.model.LiveMenu;

import java.util.List;

public class LiveMenuAdapter extends RecyclerView.Adapter<LiveMenuAdapter.MyViewHolder> {
	private List<LiveMenu> mData;
	private LayoutInflater mInflater;
	private Context mContext;

	private LiveMenuAdapter.OnItemClickListener mOnItemClickListener;//声明自定义的接口

	public void setOnItemClickListener(LiveMenuAdapter.OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public interface OnItemClickListener {
		/**
		 * 单击事件
		 *
		 * @param view     view
		 * @param position position
		 */
		void onItemClick(View view, int position);

	}

	// 构造方法
	public LiveMenuAdapter(Context context, List<LiveMenu> data) {
		this.mData = data;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@NonNull
	@Override
	public LiveMenuAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new LiveMenuAdapter.MyViewHolder(mInflater.inflate(R.layout.item_live_menu,
				parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull LiveMenuAdapter.MyViewHolder holder,
	                             final int position) {
		String title = mData.get(position).getTitle();
		// image is a drawable resource id, passed straight to setImageResource.
		int image = mData.get(position).getImage();

		holder.id_iv_image_lma.setImageResource(image);
		holder.id_tv_title_lma.setText(title);

		if (mOnItemClickListener != null) {
			//为ItemView设置监听器
			holder.itemView.setOnClickListener((v) -> {
				// Read when the tap happens rather than captured at bind time, so a row shifted by
				// later inserts or removals reports the position where it is laid out now.
				int position1 = holder.getLayoutPosition();
				mOnItemClickListener.onItemClick(holder.itemView, position1);
			});

		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	static class MyViewHolder extends RecyclerView.ViewHolder {

		private ImageView id_iv_image_lma;
		private TextView id_tv_title_lma;

		public MyViewHolder(View itemView) {
			super(itemView);
			id_iv_image_lma = (ImageView) itemView.findViewById(R.id.id_iv_image_lma);
			id_tv_title_lma = (TextView) itemView.findViewById(R.id.id_tv_title_lma);
		}
	}
}
