/*
 * Horizontal list of hot anchors on the home page. Each row shows one HomePageList item's cover as
 * the avatar and the item's name. A tap opens AnchorHomePageActivity with that item's id.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.view.find.bean.HomePageList;
import com.obmetec.view.personal.AnchorHomePageActivity;

import java.util.List;

/**
 * 首页主播模块（横向）：头像、名字，点击进入主播主页（观众身份 type 1，anchor_id 为主播 uid）
 */
public class AnchorListHotAdapter extends RecyclerView.Adapter<AnchorListHotAdapter.Holder> {

    private final Activity mActivity;
    private final List<HomePageList> mDatas;

    /**
     * The list is kept by reference, so the caller must notify the adapter after it changes the
     * list.
     */
    AnchorListHotAdapter(Activity activity, List<HomePageList> list) {
        mActivity = activity;
        mDatas = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.item_anchor_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HomePageList item = mDatas.get(position);
        // The cover is shown as the avatar, with the default head image until it loads.
        Glide.with(mActivity).load(item.getCover()).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)).into(holder.id_iv_avatar_ah);
        holder.id_tv_name_ah.setText(item.getName());
        // The listener captures the item for this position, so when a reused row is bound again
        // its listener is replaced with one for the new item.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, AnchorHomePageActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("anchor_id", item.getId());
            mActivity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the two looked-up views so that binding does not search the row every time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView id_iv_avatar_ah;
        final TextView id_tv_name_ah;

        Holder(View view) {
            super(view);
            id_iv_avatar_ah = view.findViewById(R.id.id_iv_avatar_ah);
            id_tv_name_ah = view.findViewById(R.id.id_tv_name_ah);
        }
    }
}
