/*
 * Turns a list of EventsChoivePivture items into a picture-picker grid. An item of type 0 shows
 * the add-image tile, and any other type shows its url loaded by Glide plus a delete icon. The
 * hosting screen owns the list: it passes the list to the constructor, inserts through addData,
 * and reports removals through removeData after changing the list itself. Row taps and delete taps
 * go to two optional listeners. Both must be set before rows are bound, because onBindViewHolder
 * only attaches click handlers when a listener is present.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.view.personal.bean.EventsChoivePivture;

import java.util.List;

/**
 * 选择相册
 */
public class EventsChoicePictureAdapter extends RecyclerView.Adapter<EventsChoicePictureAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    /**
     * The constructor stores the caller's list as given. addData changes it in place and
     * getItemCount reads its size, so any other edit must be followed by a notify call.
     */
    private List<EventsChoivePivture> mDatas;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private OnDelItemClickLitener mOnItemDelClickLitener;
    private String selectedPosition;//选中的位置

    public interface OnItemClickLitener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    public interface OnDelItemClickLitener {
        void onItemDelClick(View view, int pos);
    }

    public void setOnDelItemClickLitener(OnDelItemClickLitener onItemDelClickLitener) {
        this.mOnItemDelClickLitener = onItemDelClickLitener;
    }

    public EventsChoicePictureAdapter(Context context, List<EventsChoivePivture> datas) {
        mDatas = datas;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public EventsChoicePictureAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                R.layout.item_events_choice_picture, parent, false));
        return holder;
    }

    //记录选中的位置
    public void clearSelection(String selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(final EventsChoicePictureAdapter.MyViewHolder holder, final int position) {
        // Every bind sets the visibility of all three views in both branches because holders are
        // recycled between add tiles and picture tiles. For example, a holder that showed a
        // picture and is reused for a type 0 item must hide the picture and the delete icon again.
        if (mDatas.get(position).getType() == 0) {//添加按钮
            holder.id_iv_picture_ecp.setVisibility(View.GONE);
            holder.id_ll_add_image_ecp.setVisibility(View.VISIBLE);
            holder.id_iv_del_ecp.setVisibility(View.GONE);
        } else {//其他相册图片
            holder.id_iv_picture_ecp.setVisibility(View.VISIBLE);
            holder.id_ll_add_image_ecp.setVisibility(View.GONE);
            holder.id_iv_del_ecp.setVisibility(View.VISIBLE);
            // The image is requested at 150x150 pixels and bypasses Glide's disk cache, so a load
            // that misses the memory cache fetches the url again.
            String url = mDatas.get(position).getUrl();
            // 使用Glide加载网络图片
            Glide.with(mContext)
                    .load(url)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE) //禁用磁盘缓存
                            .override(150, 150))
                    .into(holder.id_iv_picture_ecp);
        }

        // 如果设置了回调，则设置每个Item的点击事件
        if (mOnItemClickLitener != null) {
            // The handler is attached only when a row listener exists, so a listener set after
            // binding reaches only rows bound from then on.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than taken from the
                    // bind-time value, so it stays correct after inserts shift rows. A value of -1
                    // (NO_POSITION) means the row is leaving the layout, and the tap is dropped.
                    if (holder.getLayoutPosition() != -1) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                }
            });
        }
        if (mOnItemDelClickLitener != null) {
            // The delete icon is hidden for type 0 items, so only picture rows can reach
            // onItemDelClick. The callback receives the icon view, not the whole row.
            holder.id_iv_del_ecp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getLayoutPosition() != -1) {
                        int pos = holder.getLayoutPosition();
                        mOnItemDelClickLitener.onItemDelClick(holder.id_iv_del_ecp, pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView id_iv_picture_ecp;//相册图片
        private ImageView id_iv_del_ecp;
        private LinearLayout id_ll_add_image_ecp;//添加图片


        public MyViewHolder(View view) {
            super(view);
            id_iv_picture_ecp = itemView.findViewById(R.id.id_iv_picture_ecp);
            id_iv_del_ecp = itemView.findViewById(R.id.id_iv_del_ecp);
            id_ll_add_image_ecp = itemView.findViewById(R.id.id_ll_add_image_ecp);
        }
    }

    /**
     * This only notifies RecyclerView. The caller must already have removed the item at this index
     * from the shared list so that getItemCount matches the announced change.
     */
    public void removeData(int position) {
        notifyItemRemoved(position);
    }

    /**
     * position must lie in 0..size, otherwise List.add throws IndexOutOfBoundsException before any
     * notify happens.
     */
    public void addData(int position, EventsChoivePivture EventsChoivePivture) {
        mDatas.add(position, EventsChoivePivture);
        notifyItemInserted(position);
    }

}
