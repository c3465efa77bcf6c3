/*
 * Shows an event list through RecyclerAdapter. Each holder from onCreateBaseViewHolder looks up
 * its views once in onInitializeView. setData fills the thumbnail, title, a time line, a line of
 * offer tags and the price for one TeacherEvents item. A tap opens EventsHomeDetailsActivity with
 * the event id and the source given to the constructor.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.bean.TeacherEvents;

/**
 * 活动列表：封面、标题、时间（限时活动显示最近一期或起止时间）、优惠标签、价格；点击进入活动详情
 */
public class TeacherEventsAdapter extends RecyclerAdapter<TeacherEvents> {

    private final Context mContext;
    /** 作为 source 传给活动详情 */
    private final int mSource;

    /**
     * mSource is sent to the event details as a String under "source".
     */
    public TeacherEventsAdapter(Context context, int source) {
        super(context);
        mContext = context;
        mSource = source;
    }

    @Override
    public BaseViewHolder<TeacherEvents> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<TeacherEvents>(parent, R.layout.item_teacher_events) {
            ImageView id_iv_thumb_te;
            TextView id_tv_title_te, id_tv_time_te, id_tv_tags_te, id_tv_price_te;

            @Override
            public void onInitializeView() {
                id_iv_thumb_te = findViewById(R.id.id_iv_thumb_te);
                id_tv_title_te = findViewById(R.id.id_tv_title_te);
                id_tv_time_te = findViewById(R.id.id_tv_time_te);
                id_tv_tags_te = findViewById(R.id.id_tv_tags_te);
                id_tv_price_te = findViewById(R.id.id_tv_price_te);
            }

            @Override
            public void setData(TeacherEvents data) {
                // Calls the base setData first, so the base holder also receives the item before
                // the views are filled.
                super.setData(data);
                // The placeholder shows while the thumbnail loads, and also when the load fails.
                Glide.with(mContext).load(data.getThumb()).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_iv_thumb_te);
                id_tv_title_te.setText(data.getTitle());
                String time;
                // time_limit "1" with stage empty gives "start - end". With stage "3", it gives
                // "第3期 <min_begin_time> 开始". Any other time_limit, including null, gives "长期有效".
                if ("1".equals(data.getTime_limit())) {
                    time = TextUtils.isEmpty(data.getStage()) ? data.getStart_time() + " - " + data.getEnd_time()
                            : "第" + data.getStage() + "期 " + data.getMin_begin_time() + " 开始";
                } else {
                    time = "长期有效";
                }
                id_tv_time_te.setText(time);
                // With youhui 1 and deposit "1", the text is "优惠券 诚意金". Each label except the last
                // ends in a space, and trim drops it, so discount alone shows "折扣".
                StringBuilder tags = new StringBuilder();
                if (data.getIs_have_youhui() == 1) tags.append("优惠券 ");
                if (data.getIs_have_discount() == 1) tags.append("折扣 ");
                if (data.getIs_have_giveway() == 1) tags.append("赠品 ");
                if ("1".equals(data.getIs_deposit())) tags.append("诚意金");
                id_tv_tags_te.setText(tags.toString().trim());
                // The length is checked before trimming, but every label appended is non-empty, so
                // the length is 0 only when no flag matched and the view is hidden.
                id_tv_tags_te.setVisibility(tags.length() == 0 ? View.GONE : View.VISIBLE);
                // Only is_charge "0" shows 免费; any other value, including null, shows "￥" plus
                // show_price.
                id_tv_price_te.setText("0".equals(data.getIs_charge()) ? "免费" : "￥" + data.getShow_price());
            }

            @Override
            public void onItemViewClick(TeacherEvents data) {
                Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                intent.putExtra("activityId", data.getId());
                intent.putExtra("source", String.valueOf(mSource));
                mContext.startActivity(intent);
            }
        };
    }
}
