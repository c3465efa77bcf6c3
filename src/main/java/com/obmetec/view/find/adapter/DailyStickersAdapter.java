/*
 * Shows a list of sticker images loaded from URL strings, with at most one row marked by a check
 * view. selectedPosition holds the marked row, or -1 for none, and is read on every bind. Callers
 * therefore change it through clearSelection or the public field and then refresh the rows for the
 * mark to move. Taps reach the listener with the position captured when the row was bound.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;

import java.util.List;

/**
 * 每日贴纸
 */
public class DailyStickersAdapter extends RecyclerView.Adapter<DailyStickersAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<String> mDatas;

    /**
     * Starts at -1, so no row shows the check mark until a caller picks one.
     */
    public int selectedPosition = -1;// 选中的位置
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public DailyStickersAdapter(Context context, List<String> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public DailyStickersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_daily_stickers, parent, false));
    }

    /**
     * Only stores the given position and does not notify the adapter. Passing -1 hides every mark
     * once the rows are rebound.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(final DailyStickersAdapter.MyViewHolder holder, final int position) {
        String url = mDatas.get(position);
        // Skipping the disk cache means any image not held in Glide's memory cache is fetched
        // again from its URL.
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.id_riv_images_ds);

        // Row 3 with selectedPosition 3 shows the check. Any other row, or every row while the
        // value is -1, hides it, which also clears a mark left on a recycled holder.
        if (selectedPosition == -1) {
            holder.id_view_check_yes_ds.setVisibility(View.GONE);
        } else {
            if (selectedPosition == position) {
                holder.id_view_check_yes_ds.setVisibility(View.VISIBLE);
            } else {
                holder.id_view_check_yes_ds.setVisibility(View.GONE);
            }
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // Attached only if a listener exists at bind time, so a listener set later reaches
            // only rows bound after it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView id_riv_images_ds;
        View id_view_check_yes_ds;

        public MyViewHolder(View view) {
            super(view);
            id_riv_images_ds = (ImageView) itemView.findViewById(R.id.id_riv_images_ds);
            id_view_check_yes_ds = itemView.findViewById(R.id.id_view_check_yes_ds);
        }
    }
}
