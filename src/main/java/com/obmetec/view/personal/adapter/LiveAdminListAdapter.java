/*
 * Lists live-room admins (LiveMutedAdmin entries) with avatar, nickname and phone, and sends the
 * cancel-management tap back to the hosting activity. The context must be an Activity, because the
 * constructor casts it to get its inflater. On each tap, that same context decides the handler: if
 * it is a LiveActivity or a LiveAnchorAssistantActivity, that activity's initUserProcessing gets
 * this adapter, the row position, action code 8 and the admin id. removeList takes a row out of
 * the backing list and notifies RecyclerView, so the list shrinks without a full refresh.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class LiveAdminListAdapter extends RecyclerView.Adapter<LiveAdminListAdapter.MyViewHolder> {

    private List<LiveMutedAdmin> mData;
    private final Context mContext;
    private final LayoutInflater inflater;

    public LiveAdminListAdapter(Context mContext, List<LiveMutedAdmin> mData) {
        // Throws ClassCastException if the context is not an Activity.
        Activity activity = (Activity) mContext;
        inflater = activity.getLayoutInflater();
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_live_admin_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        setupView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Removes the item from the list shared with the caller, then notifies the removal and
     * re-binds from pos onward so rows below get their new positions. That re-bind matters because
     * setupView captures the position in each click listener. pos must be a valid index or
     * List.remove throws IndexOutOfBoundsException.
     */
    public void removeList(int pos) {
        mData.remove(pos);
        //局部刷新
        notifyItemRemoved(pos);
        //刷新改变位置item下方的position
        notifyItemRangeChanged(pos, getItemCount());
    }

    private void setupView(final MyViewHolder holder, int position) {
        LiveMutedAdmin liveMutedAdmin = mData.get(position);
        String avatar = liveMutedAdmin.getAvatar();
        String nickname = liveMutedAdmin.getNickname();
        String mobile = liveMutedAdmin.getMobile();
        holder.id_tv_nickname_lal.setText(nickname);
        holder.id_tv_phone_lal.setText(mobile);
        // Avatars skip Glide's disk cache, so only its memory cache can reuse a loaded image; the
        // placeholder shows while the load is in progress.
        Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.placeholder)).into(holder.id_riv_avatar_lal);
        // The listener captures the position from bind time, so it stays correct only as long as
        // rows are re-bound after removals, which the range notify in removeList provides.
        holder.id_tv_cancel_management_lal.setOnClickListener(v -> {
            // The two checks run independently; for a context that is neither activity, the tap
            // does nothing.
            if (mContext instanceof LiveActivity) {
                ((LiveActivity) mContext).initUserProcessing(null, this, position, 8, liveMutedAdmin.getId());
            }
            if (mContext instanceof LiveAnchorAssistantActivity) {
                ((LiveAnchorAssistantActivity) mContext).initUserProcessing(null, this, position, 8, liveMutedAdmin.getId());
            }
        });
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView id_riv_avatar_lal;
        private TextView id_tv_nickname_lal;
        private TextView id_tv_phone_lal;
        private TextView id_tv_cancel_management_lal;

        MyViewHolder(View view) {
            super(view);
            id_riv_avatar_lal = view.findViewById(R.id.id_riv_avatar_lal);
            id_tv_nickname_lal = view.findViewById(R.id.id_tv_nickname_lal);
            id_tv_phone_lal = view.findViewById(R.id.id_tv_phone_lal);
            id_tv_cancel_management_lal = view.findViewById(R.id.id_tv_cancel_management_lal);
        }
    }

}
