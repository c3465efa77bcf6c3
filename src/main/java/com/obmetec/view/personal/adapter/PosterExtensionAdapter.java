/*
 * Shows a list of poster categories, each row being a title plus a bundled icon chosen by the
 * item's key string. Taps are reported through an optional OnItemClickListener. The listener is
 * attached during binding only if it is already set, so setOnItemClickListener must be called
 * before rows are bound for them to respond.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.AgentClassName;

import java.util.List;

public class PosterExtensionAdapter extends RecyclerView.Adapter<PosterExtensionAdapter.MyViewHolder> {

    private List<AgentClassName> mData;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Going from no listener to one makes only rows bound after this call clickable; rows already
     * bound with a listener call whatever this field holds at tap time.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The callback receives the row view and its layout position at tap time; no item is passed,
     * so the receiver maps the position back to its list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PosterExtensionAdapter(Context mContext, List<AgentClassName> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new MyViewHolder(inflater.inflate(R.layout.item_poster_extension_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String key = mData.get(position).getKey();
        holder.id_tv_poster_title.setText(mData.get(position).getName());

        // key must be non-null for the String switch; nine known keys map to fixed icons, and any
        // other key sets no image in this bind.
        switch (key) {
            case "platform":
                holder.id_iv_poster_image.setImageResource(R.mipmap.poster_platform_icon);
                break;
            case "lanmu":
                holder.id_iv_poster_image.setImageResource(R.mipmap.poster_lanmu_icon);
                break;
            case "live":
                holder.id_iv_poster_image.setImageResource(R.mipmap.poster_live_icon);
                break;
            case "activity":
                holder.id_iv_poster_image.setImageResource(R.mipmap.poster_activity_icon);
                break;
            case "clock_in":
                holder.id_iv_poster_image.setImageResource(R.mipmap.poster_clock_icon);
                break;
            case "vip":
                holder.id_iv_poster_image.setImageResource(R.mipmap.poster_vip_icon);
                break;
            case "svip":
                holder.id_iv_poster_image.setImageResource(R.mipmap.poster_svip_icon);
                break;
            case "package":
                holder.id_iv_poster_image.setImageResource(R.mipmap.poster_package_icon);
                break;
            case "agent":
                holder.id_iv_poster_image.setImageResource(R.mipmap.poster_agent_icon);
                break;
            default:
                break;
        }

        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // getLayoutPosition is read at tap time, so the reported index follows the row's
                // current place instead of the position captured when it was bound.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the icon and title views found once in item_poster_extension_list.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView id_iv_poster_image;
        private TextView id_tv_poster_title;

        public MyViewHolder(View view) {
            super(view);
            id_iv_poster_image = view.findViewById(R.id.id_iv_poster_image);
            id_tv_poster_title = view.findViewById(R.id.id_tv_poster_title);
        }
    }
}
