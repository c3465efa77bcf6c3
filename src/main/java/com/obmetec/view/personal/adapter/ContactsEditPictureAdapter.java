/*
 * Shows the picture grid in the contact editor, where each string of the list decides its cell. An
 * empty string blanks the cell, the marker "add" shows the add tile, and any other string is
 * loaded as an image URL with a delete icon. Tapping the add tile calls initAlbum on the hosting
 * ContactsEditDataDetailedIntroductionActivity. Tapping a delete icon reports the row's position
 * to the listener. setData must be called before the list is shown, since getItemCount reads the
 * list directly.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.obmetec.view.personal.ContactsEditDataDetailedIntroductionActivity;

import java.util.List;

/**
 * description：人脉编辑，人脉图片 adapter
 */
public class ContactsEditPictureAdapter extends RecyclerView.Adapter<ContactsEditPictureAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mData;
    /**
     * Must be set before rows are bound, because the delete click is only wired for rows bound
     * while a listener exists.
     */
    private OnItemClickListener mOnItemClickListener;
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    
    public ContactsEditPictureAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }
    
    public void setData(List<String> data) {
        // The list is kept as given, not copied, so changes made to it show up on the next notify.
        this.mData = data;
    }
    
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_contacts_edit_picture, parent, false));
    }
    
    @Override
    public void onBindViewHolder (@NonNull MyViewHolder holder, int position) {
        String url_str = mData.get(position);
        // Both views are hidden, so an empty entry leaves its cell blank.
        if (TextUtils.isEmpty(url_str)) {
            holder.id_iv_del_cep.setVisibility(View.GONE);
            holder.id_iv_picture_cep.setVisibility(View.GONE);
        } else {
            // "add" is a marker entry, not a URL. It gets the add image and no delete icon.
            if (url_str.equals("add")) {
                holder.id_iv_del_cep.setVisibility(View.GONE);
                holder.id_iv_picture_cep.setVisibility(View.VISIBLE);
                holder.id_iv_picture_cep.setImageResource(R.mipmap.add_contacts_edit_picture_bg);
            } else {
                holder.id_iv_del_cep.setVisibility(View.VISIBLE);
                holder.id_iv_picture_cep.setVisibility(View.VISIBLE);
    
                // Picture URLs load without disk caching and without a placeholder.
                Glide.with(mContext)
                        .load(url_str)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(holder.id_iv_picture_cep);
            }
        }
        
        // Only the add tile reacts to taps, and only when the adapter's context is the contact
        // editor activity. Taps on pictures do nothing.
        holder.id_iv_picture_cep.setOnClickListener(v -> {
            if (TextUtils.isEmpty(url_str)) {
                return;
            }
            if (url_str.equals("add")) {
                if (mContext instanceof ContactsEditDataDetailedIntroductionActivity) {
                    ((ContactsEditDataDetailedIntroductionActivity)mContext).initAlbum();
                }
            }
        });
        
        // 删除
        if (mOnItemClickListener != null) {
            holder.id_iv_del_cep.setOnClickListener(view -> {
                // The position is read when the delete icon is tapped, so it matches the row's
                // current place; rows that are no longer bound are ignored.
                int layoutPosition = holder.getLayoutPosition();
                if (layoutPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.id_iv_del_cep, pos);
            });
        }
    }
    
    @Override
    public int getItemCount() {
        return mData.size();
    }
    
    public void removeData(int position) {
        // Only notifies the RecyclerView. The caller must remove the entry from the list before
        // calling this, so the item count matches the removal.
        notifyItemRemoved(position);
    }
    
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView id_iv_picture_cep;
        private ImageView id_iv_del_cep;
        
        public MyViewHolder(View itemView) {
            super(itemView);
            id_iv_picture_cep = itemView.findViewById(R.id.id_iv_picture_cep); // 图片
            id_iv_del_cep = itemView.findViewById(R.id.id_iv_del_cep); // 删除
        }
    }
}
