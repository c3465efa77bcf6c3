/*
 * Shows a row of user avatars from EventsRegistered entries, loading each learn avatar URL with
 * Glide into a round image. An entry whose avatar value is exactly "17" shows a separate more icon
 * instead of an avatar. Taps go to the optional OnItemClickListener with the row's current layout
 * position.
 */
package com.obmetec.view.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.bean.EventsRegistered;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.MyViewHolder>{

    private final LayoutInflater mInflater;
    private List<EventsRegistered> mDatas;
    private final Context mContext;

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public SearchUserAdapter(Context context, List<EventsRegistered> mDatas){
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        mContext = context;
    }

    @NonNull
    @Override
    public SearchUserAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_user_avatar, parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        String registeredCover = mDatas.get(position).getLearn_avatar();
        holder.id_iv_learn_more.setVisibility(View.GONE);
        // The string "17" is matched exactly and hides the avatar, so no image load happens for
        // that row. A null avatar value throws on this equals call.
        if (registeredCover.equals("17")){
            holder.id_iv_learn_more.setVisibility(View.VISIBLE);
            holder.hfv_avatar.setVisibility(View.GONE);
        }else {
            holder.id_iv_learn_more.setVisibility(View.GONE);
            holder.hfv_avatar.setVisibility(View.VISIBLE);
            // Skips the disk cache and decodes at a fixed 60 by 60 pixels, whatever the screen
            // density.
            Glide.with(mContext).load(registeredCover).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(60, 60)).into(holder.hfv_avatar);
        }
        // Checked at bind time, so a listener registered after rows are bound reaches them only
        // once they are rebound. The position is read when the tap happens, not when the row was
        // bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //创建自己的ViewHolder
    static class MyViewHolder extends RecyclerView.ViewHolder{

        RoundImageView hfv_avatar;

        ImageView id_iv_learn_more;

        public MyViewHolder(View view) {
            super(view);
            hfv_avatar = view.findViewById(R.id.hfv_avatar);
            id_iv_learn_more = view.findViewById(R.id.id_iv_learn_more);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
