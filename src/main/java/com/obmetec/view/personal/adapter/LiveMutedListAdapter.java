/*
 * Shows a RecyclerView list of muted users, each row with an avatar, a nickname and a lift-ban
 * button. The adapter keeps the caller's list itself rather than a copy. A button tap passes this
 * adapter, the row position and the user id to the hosting activity's initUserProcessing, which
 * can then call removeList to drop the row. The context must be an Activity, because the inflater
 * is taken from it.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;
import com.obmetec.view.personal.bean.LiveMutedAdmin;

import java.util.List;

/**
 * 禁言列表
 */
public class LiveMutedListAdapter extends RecyclerView.Adapter<LiveMutedListAdapter.MyViewHolder>{

    private List<LiveMutedAdmin> mData;
    private final LayoutInflater inflater;
    private final Context mContext;

    public LiveMutedListAdapter(Context mCtx, List<LiveMutedAdmin> mAllUserList) {
        // Casting to Activity means a non-Activity context throws ClassCastException here.
        inflater = ((Activity)mCtx).getLayoutInflater();
        // Only the reference is stored, so removals through removeList also change the caller's
        // list.
        this.mData = mAllUserList;
        this.mContext = mCtx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View roomUser = inflater.inflate(R.layout.item_live_muted_list, viewGroup, false);
        return new MyViewHolder(roomUser);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        setupView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Removes the row, then marks every row from that position to the end as changed. Those rows
     * are rebound, which refreshes the positions captured by their click listeners. For example,
     * with 5 rows and position 1, row 1 is removed and rows 1 to 3 are rebound.
     */
    public void removeList(int position) {
        this.mData.remove(position);
        this.notifyItemRemoved(position);
        this.notifyItemRangeChanged(position, getItemCount());
    }

    private void setupView(LiveMutedListAdapter.MyViewHolder holder, int position) {
        final LiveMutedAdmin user = mData.get(position);
        final String avatar = user.getAvatar();
        String nickname = user.getNickname();
        holder.id_tv_nickname_ml.setText(nickname);
        //Glide
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder);
        // Disk caching is off, so avatars are fetched again instead of being read from disk; the
        // placeholder shows until the load finishes.
        Glide.with(mContext).load(avatar).apply(options).into(holder.id_riv_avatar_ml);
        // The position captured here is the index at bind time. Both host activity types receive
        // action code 6, null and the user id; with any other context the tap does nothing.
        holder.id_tv_lift_ban_ml.setOnClickListener(view -> {
            if (mContext instanceof LiveActivity) {
                LiveActivity liveA = (LiveActivity)mContext;
                liveA.initUserProcessing(LiveMutedListAdapter.this, null, position, 6, user.getId());
            }
            if (mContext instanceof LiveAnchorAssistantActivity) {
                LiveAnchorAssistantActivity liveA = (LiveAnchorAssistantActivity)mContext;
                liveA.initUserProcessing(LiveMutedListAdapter.this, null, position, 6, user.getId());
            }
        });
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView id_riv_avatar_ml;
        private TextView id_tv_nickname_ml;
        private TextView id_tv_lift_ban_ml;
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            id_riv_avatar_ml = itemView.findViewById(R.id.id_riv_avatar_ml);
            id_tv_nickname_ml = itemView.findViewById(R.id.id_tv_nickname_ml);
            id_tv_lift_ban_ml = itemView.findViewById(R.id.id_tv_lift_ban_ml);
        }
    }
}
