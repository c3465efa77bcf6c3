/*
 * Shows one saved video per row, with its title, presenter, duration and cover, and opens the
 * video's detail screen when the row is tapped. The adapter only builds CollectionVideoHolder and
 * hands it the Context, which is used both for loading the cover and for navigation.
 */
package com.obmetec.view.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.CollectionVideo;

/**
 * description：收藏的视频 adapter
 */
public class CollectionVideoAdapter extends RecyclerAdapter<CollectionVideo> {
    private Context mContext;
    
    public CollectionVideoAdapter(Context context) {
        super(context);
        this.mContext = context;
    }
    
    @Override
    public BaseViewHolder<CollectionVideo> onCreateBaseViewHolder (ViewGroup parent, int viewType) {
        return new CollectionVideoHolder(parent, mContext);
    }
    
    public static class CollectionVideoHolder extends BaseViewHolder<CollectionVideo> {
        /**
         * Used as the Glide context and as the context passed to AppUtils.intentVideoDetail.
         */
        Context mContext;
    
        TextView id_tv_title_cv;
        RoundImageView id_riv_cover_cv; // 封面
        TextView id_tv_name_cv; // 主讲
        TextView id_tv_duration_cv; // 时长
    
        public CollectionVideoHolder (ViewGroup parent, Context context) {
            super(parent, R.layout.item_collection_video);
            this.mContext = context;
        }
    
        @SuppressLint ("SetTextI18n")
        @Override
        public void setData (CollectionVideo value) {
            super.setData(value);
            String title = value.getTitle();
            String name = value.getName();
            String cover = value.getCover();
            String duration = value.getDuration();
    
            id_tv_title_cv.setText(title);
            id_tv_name_cv.setText(name);
            // The duration string is shown as received after a fixed label, e.g. "05:20" becomes
            // "时长  ｜  05:20".
            id_tv_duration_cv.setText("时长  ｜  " + duration);
    
            // The cover is loaded without disk caching, with the default avatar background as a
            // placeholder while it loads.
            Glide.with(mContext)
                    .load(cover)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.consultant_default_avatar_bg))
                    .into(id_riv_cover_cv);
        }
    
        @Override
        public void onInitializeView () {
            super.onInitializeView();
    
            // setData writes to all four views, so each id must exist in item_collection_video.
            id_tv_title_cv = findViewById(R.id.id_tv_title_cv);
            id_riv_cover_cv = findViewById(R.id.id_riv_cover_cv);
            id_tv_name_cv = findViewById(R.id.id_tv_name_cv);
            id_tv_duration_cv = findViewById(R.id.id_tv_duration_cv);
        }
    
        @Override
        public void onItemViewClick (CollectionVideo value) {
            super.onItemViewClick(value);
            // The detail screen is chosen by the item's video_id, not by its position in the list.
            AppUtils.intentVideoDetail(mContext, value.getVideo_id());
        }
    }
}
