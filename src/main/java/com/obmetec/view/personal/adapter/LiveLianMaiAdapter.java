/*
 * Shows users in a co-hosting list in one of two modes fixed at construction: mType 2 is the
 * request list, and any other value is the list of users already connected. Each bind loads the
 * avatar, sets the nickname and styles the one action button. In request mode the style also
 * depends on whether the row's user_id equals the waiting uid. Taps and long presses go to
 * OnItemClickListener with the holder's current position. The screen decides what they do and can
 * drop a row with removeList.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.personal.bean.LiveLianMai;

import java.util.List;

/**
 * 连麦列表：type 2 为申请列表，按钮"连麦"（正在等待接听的用户显示"等待接听"）；其他为正在连麦，按钮"挂断"。
 */
public class LiveLianMaiAdapter extends RecyclerView.Adapter<LiveLianMaiAdapter.MyViewHolder> {

    private final Context mContext;
    private final List<LiveLianMai> mData;
    private final int mType;
    /**
     * Final, like mType, so the "等待接听" label can follow a new pending uid only through a new
     * adapter.
     */
    private final String mWaitingConnectionUid;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(TextView view, int pos);

        void onItemLongClick(View view, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public LiveLianMaiAdapter(Context context, List<LiveLianMai> data, int type, String waitingConnectionUid) {
        this.mContext = context;
        this.mData = data;
        this.mType = type;
        this.mWaitingConnectionUid = waitingConnectionUid;
    }

    /**
     * Removes the row, then rebinds every row after it. E.g. with 5 rows, removing position 1
     * leaves 4, and notifyItemRangeChanged(1, 3) rebinds positions 1 to 3. A position outside the
     * list throws IndexOutOfBoundsException from the list.
     */
    public void removeList(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_lian_mai, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LiveLianMai item = mData.get(position);
        holder.id_tv_nickname_llm.setText(item.getNickname());
        // DiskCacheStrategy.NONE keeps avatars out of Glide's disk cache, and the default head
        // picture shows while loading.
        Glide.with(mContext).load(item.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.default_head_picture)).into(holder.id_riv_avatar_llm);
        if (mType == 2) {
            // A null or empty waiting uid means no row shows "等待接听"; otherwise only a row whose
            // user_id equals it exactly does.
            if (!TextUtils.isEmpty(mWaitingConnectionUid) && mWaitingConnectionUid.equals(item.getUser_id())) {
                holder.id_tv_operation_llm.setText("等待接听");
                holder.id_tv_operation_llm.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);
                holder.id_tv_operation_llm.setTextColor(mContext.getResources().getColor(R.color.gray999999));
            } else {
                holder.id_tv_operation_llm.setText("连麦");
                holder.id_tv_operation_llm.setBackgroundResource(R.drawable.red_fillet_15dp_shape);
                holder.id_tv_operation_llm.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            holder.id_tv_operation_llm.setText("挂断");
            holder.id_tv_operation_llm.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
            holder.id_tv_operation_llm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
        }
        // Listeners are attached only if one was set before this bind, so rows bound earlier stay
        // without handlers until rebound. The long-click handler returns true, which consumes the
        // event even when the position is NO_POSITION.
        if (mOnItemClickListener != null) {
            holder.id_tv_operation_llm.setOnClickListener(v -> {
                if (AppUtils.isFastDoubleClick()) return;
                int pos = holder.getLayoutPosition();
                if (pos != RecyclerView.NO_POSITION) mOnItemClickListener.onItemClick(holder.id_tv_operation_llm, pos);
            });
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getLayoutPosition();
                if (pos != RecyclerView.NO_POSITION) mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final RoundImageView id_riv_avatar_llm;
        private final TextView id_tv_nickname_llm;
        private final TextView id_tv_operation_llm;

        MyViewHolder(View view) {
            super(view);
            id_riv_avatar_llm = view.findViewById(R.id.id_riv_avatar_llm);
            id_tv_nickname_llm = view.findViewById(R.id.id_tv_nickname_llm);
            id_tv_operation_llm = view.findViewById(R.id.id_tv_operation_llm);
        }
    }
}
