/*
 * Lists VideoLabel items as video rows with a cover, a name, a duration and a check box for
 * selection. The check box appears only while the item's show flag is set, and its state is kept
 * on the item itself, so the selection survives view recycling. Item clicks go, with the item and
 * its adapter position, to the listener set through setOnShowItemClickListener.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.VideoLabel;

public class HistoricalCollectionAdapter extends RecyclerAdapter<VideoLabel> {

    private Context mContext;
    /**
     * Has to be set before the first item click reaches onItemViewClick, which calls it directly.
     */
    private OnShowItemClickListener onShowItemClickListener;

    public HistoricalCollectionAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    public interface OnShowItemClickListener {
        void onShowItemClick(VideoLabel showBean, int position);
    }

    @Override
    public BaseViewHolder<VideoLabel> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new HistoricalCollectionHolder(parent, mContext);
    }

    /**
     * An inner class, so it shares mContext with the adapter; its constructor assigns that same
     * field.
     */
    private class HistoricalCollectionHolder extends BaseViewHolder<VideoLabel> {
        RoundImageView id_riv_cover_smdv;
        TextView tv_video_name_smdv;
        TextView id_tv_time_smdv;
        CheckBox ch_video_selected;

        HistoricalCollectionHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_strip_more_delect_video);
            mContext = context;
        }

        @Override
        public void setData(VideoLabel data) {
            super.setData(data);
            String showname = data.getName();
            String img_cover = data.getCover();
            String totalTime = data.getDuration();
            if (data.isShow()) {
                ch_video_selected.setVisibility(View.VISIBLE);
            } else {
                ch_video_selected.setVisibility(View.GONE);
            }

            id_tv_time_smdv.setText("时长：" + totalTime);
            tv_video_name_smdv.setText(showname);

            // Uses default request options, so normal Glide caching applies, unlike the avatar
            // rows.
            Glide.with(mContext).load(img_cover).apply(new RequestOptions()).into(id_riv_cover_smdv);


            // The listener is replaced before setChecked, so restoring this item's state writes
            // only to this item and not to the item the recycled row held before.
            ch_video_selected.setOnCheckedChangeListener((buttonView, isChecked) -> data.setChecked(isChecked));
            ch_video_selected.setChecked(data.isChecked());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_cover_smdv = (RoundImageView) findViewById(R.id.id_riv_cover_smdv);
            tv_video_name_smdv = (TextView) findViewById(R.id.tv_video_name_smdv);
            id_tv_time_smdv = (TextView) findViewById(R.id.id_tv_time_smdv);
            ch_video_selected = (CheckBox) findViewById(R.id.ch_video_selected);
        }

        @Override
        public void onItemViewClick(VideoLabel data) {
            super.onItemViewClick(data);
            // The position passed is getAdapterPosition() as it stands at the time of the click.
            int position = getAdapterPosition();
            onShowItemClickListener.onShowItemClick(data, position);
        }
    }
}
