/*
 * Shows column posters as image tiles and opens a poster screen on tap. Each ColumnPoster's
 * content is used as the image source for its tile. On tap the same content, together with the
 * pattern and share data, is passed as extras to ThemePosterActivity.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.ThemePosterActivity;
import com.obmetec.view.personal.bean.ColumnPoster;

/**
 * <b>功能描述:</b>全部专栏 海报 adapter <br>
 */
public class AgentAllColumnPosterAdapter extends RecyclerAdapter<ColumnPoster> {
    private Context mContext;

    public AgentAllColumnPosterAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<ColumnPoster> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AgentAllColumnPosterHolder(parent, mContext);
    }

    public class AgentAllColumnPosterHolder extends BaseViewHolder<ColumnPoster> {
        Context mContext;

        RoundImageView id_riv_thumb_aacp;


        public AgentAllColumnPosterHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_agent_all_column_poster);
            this.mContext = context;
        }

        @Override
        public void setData(ColumnPoster data) {
            super.setData(data);
            String content = data.getContent();
            // The image is decoded at 320 by 570 pixels rather than its full size, is not kept in
            // the disk cache, and shows the placeholder until loaded.
            Glide.with(mContext).load(content).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(320, 570)
                    .placeholder(R.mipmap.placeholder)).into(id_riv_thumb_aacp);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Must run before setData, which writes into this view.
            id_riv_thumb_aacp = (RoundImageView) findViewById(R.id.id_riv_thumb_aacp);
        }

        @Override
        public void onItemViewClick(ColumnPoster data) {
            super.onItemViewClick(data);
            // Passes the poster under the keys image, pattern and share_data; whatever reads this
            // intent has to use the same keys.
            Intent intent = new Intent(mContext, ThemePosterActivity.class);
            intent.putExtra("image", data.getContent());
            intent.putExtra("pattern", data.getPattern());
            intent.putExtra("share_data", data.getShare_data());
            mContext.startActivity(intent);
        }
    }
}
