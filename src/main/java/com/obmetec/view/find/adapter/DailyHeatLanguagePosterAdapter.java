/*
 * Shows a strip of poster images from TaskPoster entries in item_daily_heat_poster_image rows,
 * marks one selected row, and can show a next-page cover on the last row. Selection lives in the
 * public selectedPosition, which is set through clearSelection or written directly, with -1
 * meaning none. setPage drives paging and setData swaps the list, and both redraw every row. Row
 * taps go to the OnItemClickListener, and taps on the next-page cover call back into
 * DailyHeartLanguageStyleTwoActivity.
 */
package com.obmetec.view.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.bean.TaskPoster;
import com.obmetec.view.personal.DailyHeartLanguageStyleTwoActivity;

import java.util.List;

public class DailyHeatLanguagePosterAdapter extends RecyclerView.Adapter<DailyHeatLanguagePosterAdapter.MyViewHolder> {
    private Context mContext;

    //创建填充器
    private LayoutInflater mInflater;

    //数据源
    private List<TaskPoster> mDatas;

    /**
     * This starts at 0, so the first poster is marked until it is changed, and -1 clears every
     * mark. clearSelection does not redraw, so the caller must notify the adapter afterwards for
     * the mark to move.
     */
    public int selectedPosition = 0;//选中的位置

    /**
     * These two values are only compared with each other in onBindViewHolder; while mCountPage is
     * greater than mPage, more pages remain.
     */
    private int mCountPage = 1;// 分级总页数
    private int mPage = 1;// 当前分级页数

    public DailyHeatLanguagePosterAdapter( Context context, List<TaskPoster> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    //定义接口监听
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //提供接口监听器给外部调用
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * 加载列表
     */
    public void setData(List<TaskPoster> datas) {
        // The list reference is replaced and every row is redrawn. A selectedPosition beyond the
        // new size simply marks no row.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * 是否分页加载列表
     */
    public void setPage(int countPage, int page) {
        this.mCountPage = countPage;
        this.mPage = page;
        notifyDataSetChanged();
    }

    @Override
    public DailyHeatLanguagePosterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_daily_heat_poster_image, parent, false);
        return new MyViewHolder(view);
    }

    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final DailyHeatLanguagePosterAdapter.MyViewHolder holder, final int position) {
        String images = mDatas.get(position).getImages();
        // Each image skips the disk cache, is decoded at a size of 100 by 140, and shows a
        // placeholder while it loads.
        Glide.with(mContext).load(images).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder).override(100,140)).into(holder.id_riv_images_dhpi);

        if (selectedPosition == -1) {
            holder.id_view_check_yes_dhpi.setVisibility(View.GONE);
        } else if (selectedPosition == position) {
            holder.id_view_check_yes_dhpi.setVisibility(View.VISIBLE);
        } else {
            holder.id_view_check_yes_dhpi.setVisibility(View.GONE);
        }

        // The next-page cover shows only on the last row, and only while more pages remain. For
        // example, with countPage 3 and page 1 it appears on row size-1. Once page reaches
        // countPage it is hidden on every row.
        if (mCountPage > mPage) {
            if (position == mDatas.size()-1) {
                holder.id_fl_next_cover_daily_st.setVisibility(View.VISIBLE);
            } else {
                holder.id_fl_next_cover_daily_st.setVisibility(View.GONE);
            }
        } else {
            holder.id_fl_next_cover_daily_st.setVisibility(View.GONE);
        }

        // The click passes the position captured at this bind, so it keeps reporting that index
        // until the row is bound again.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.itemView, position));
        }

        // The cover click acts only when the context is DailyHeartLanguageStyleTwoActivity, which
        // receives the cover view itself.
        holder.id_fl_next_cover_daily_st.setOnClickListener(view -> {
            if (mContext instanceof DailyHeartLanguageStyleTwoActivity) {
                ((DailyHeartLanguageStyleTwoActivity)mContext).initNextCoverDaily(holder.id_fl_next_cover_daily_st);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        RoundImageView id_riv_images_dhpi;
        View id_view_check_yes_dhpi;
        FrameLayout id_fl_next_cover_daily_st;

        public MyViewHolder(View view) {
            super(view);
            id_riv_images_dhpi = (RoundImageView) itemView.findViewById(R.id.id_riv_images_dhpi);
            id_view_check_yes_dhpi = itemView.findViewById(R.id.id_view_check_yes_dhpi);
            id_fl_next_cover_daily_st = (FrameLayout) itemView.findViewById(R.id.id_fl_next_cover_daily_st);
        }
    }
}
