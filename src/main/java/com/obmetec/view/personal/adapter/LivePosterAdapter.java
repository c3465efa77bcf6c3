/*
 * Shows poster images in a RecyclerView and highlights one selected row with a line and a check
 * icon. selectedPosition starts at 0 and is public. clearSelection only stores a new index, so the
 * caller must notify the adapter before the highlight moves. Row taps reach the registered
 * listener with the position the row was bound at.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.view.personal.bean.LivePoster;

import java.util.List;

/**
 * Live 海报列表
 */
public class LivePosterAdapter extends RecyclerView.Adapter<LivePosterAdapter.MyViewHolder>{
    private List<LivePoster> mDatas;
    private LayoutInflater mInflater;
    /**
     * Index of the highlighted row. The default of 0 highlights the first poster, and a value
     * outside the list highlights none.
     */
    public int selectedPosition=0;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public LivePosterAdapter(Context context, List<LivePoster> data) {
        this.mDatas = data;
        mContext = context;
        mInflater=LayoutInflater.from(context);
    }

    //设置回调接口
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view , int position);
    }

    //设置选中位置
    public void clearSelection(int position) {
        // No notify call is made here. For example, after clearSelection(2), row 2 shows the
        // highlight only once the rows are rebound.
        selectedPosition=position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_share_cover_material, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String image = mDatas.get(position).getImage();
        if (selectedPosition == position) {
            holder.id_view_column_line.setVisibility(View.VISIBLE);
            holder.id_iv_column_select.setVisibility(View.VISIBLE);
        }else{
            holder.id_view_column_line.setVisibility(View.GONE);
            holder.id_iv_column_select.setVisibility(View.GONE);
        }
        // With an empty image URL no load starts, and the image view keeps whatever it already
        // showed.
        if (!TextUtils.isEmpty(image)) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext).load(image).apply(options).into(holder.id_iv_share_cover);
        }
        // The click handler is attached only if a listener was set before this bind; rows bound
        // earlier get one only when they are rebound.
        if(mOnItemClickListener !=null){
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(v -> {
                //进行回调
                mOnItemClickListener.onItemClick(holder.itemView, position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView id_iv_share_cover;
        ImageView id_iv_column_select;
        View id_view_column_line;

        public MyViewHolder(View view) {
            super(view);
            id_iv_share_cover = (ImageView)view.findViewById(R.id.id_iv_share_cover);
            id_view_column_line = view.findViewById(R.id.id_view_column_line);
            id_iv_column_select = (ImageView)view.findViewById(R.id.id_iv_column_select);
        }
    }
}
