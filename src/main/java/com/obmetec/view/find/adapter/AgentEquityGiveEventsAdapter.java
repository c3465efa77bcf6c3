/*
 * Shows events the agent can give away, each as a cover card with a title, an earnings line and
 * the number of places left. The share button hands the item back to the hosting
 * AgentEquityEdition2Activity through initGiveEvents. A tap on the whole row goes to an optional
 * OnItemClickLitener, if one was set before binding. Rows are inflated through an inflater created
 * once from the constructor's context.
 */
package com.obmetec.view.find.adapter;

import android.annotation.SuppressLint;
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
import com.obmetec.util.view.FilletImageView;
import com.obmetec.view.find.bean.TeacherEvents;
import com.obmetec.view.personal.AgentEquityEdition2Activity;

import java.util.List;

public class AgentEquityGiveEventsAdapter extends RecyclerView.Adapter<AgentEquityGiveEventsAdapter.MyViewHolder> {

    private List<TeacherEvents> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    /**
     * Callback for whole-row taps, given the row view and its layout position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public AgentEquityGiveEventsAdapter(Context context, List<TeacherEvents> datas) {
        this.mDatas = datas;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(
                R.layout.item_donation_quota_ae, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every field is read from the item at this position; surplus_num and num are used only as
        // text and are never parsed.
        String title=mDatas.get(position).getTitle();
        String thumb=mDatas.get(position).getThumb();
        String normal_price=mDatas.get(position).getNormal_price();
        String surplus_num=mDatas.get(position).getSurplus_num();
        String num=mDatas.get(position).getNum();

        // An empty title shows a fixed placeholder text instead.
        if (!TextUtils.isEmpty(title)){
            holder.id_tv_name_dqp.setText(title);
        }else {
            holder.id_tv_name_dqp.setText("未知");
        }
        // Example: normal_price "10" and num "3" give "最高赚￥10x3". When normal_price is empty, this
        // view keeps whatever text it already had.
        if (!TextUtils.isEmpty(normal_price)){
            holder.id_tv_normal_price_dqp.setText("最高赚￥"+normal_price+"x"+num);
        }
        holder.id_tv_surplus_num_dqae.setText("剩余名额："+surplus_num);
        // Without a thumb no load starts and the image view keeps its current content. Otherwise
        // the image loads at 340 by 194 pixels with disk caching off, showing the placeholder
        // until it arrives.
        if (!TextUtils.isEmpty(thumb)){
            Glide.with(mContext)
                    .load(thumb)
                    .apply(
                            new RequestOptions()
                                    .override(340,194)
                                    .placeholder(R.mipmap.placeholder)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(holder.riv_cover_events_dqp);
        }

        // Acts only when the context is that activity and does nothing in any other host. It
        // passes the item at the position captured when the row was bound.
        holder.id_tv_to_share_dqp.setOnClickListener(view -> {
            if (mContext instanceof AgentEquityEdition2Activity){
                ((AgentEquityEdition2Activity) mContext).initGiveEvents(mDatas.get(position));
            }
        });

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(view -> {
                // Unlike the share button, this handler reads the position at click time.
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(holder.itemView, layoutPosition);
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private FilletImageView riv_cover_events_dqp;
        private TextView id_tv_name_dqp;
        private TextView id_tv_normal_price_dqp , id_tv_to_share_dqp, id_tv_surplus_num_dqae;

        public MyViewHolder(View view) {
            super(view);
            riv_cover_events_dqp = itemView.findViewById(R.id.riv_cover_events_dqp);
            id_tv_name_dqp = itemView.findViewById(R.id.id_tv_name_dqp);
            id_tv_normal_price_dqp = itemView.findViewById(R.id.id_tv_normal_price_dqp);
            id_tv_to_share_dqp = itemView.findViewById(R.id.id_tv_to_share_dqp);
            id_tv_surplus_num_dqae = itemView.findViewById(R.id.id_tv_surplus_num_dqae);
        }
    }
}
