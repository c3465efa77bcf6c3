/*
 * A ListView adapter that shows service question titles in one of two styles, fixed by the type
 * given to the constructor. getView reuses a recycled row when it carries a cached ViewHolder tag.
 * Otherwise it inflates a new row and caches its views in the tag. It then applies the style and
 * the title.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.ServiceQuestion;

import java.util.List;

public class MesRecommendationProblemAdapter extends BaseAdapter {

    private final List<ServiceQuestion> mData;
    private final Context mContext;
    /**
     * A value of 1 selects the main-page style, and any other value selects the secondary style.
     */
    private final int mType;

    public MesRecommendationProblemAdapter(List<ServiceQuestion> data, Context context, int type) {
        mData = data;
        mContext = context;
        mType = type;
    }

    /**
     * Returns the same list object the adapter reads, so callers see its live contents and can
     * change them.
     */
    public List<ServiceQuestion> getData() {
        return mData;
    }


    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row without a tag is treated as new. Every row this method creates gets a ViewHolder
        // tag, so those rows can be reused.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mes_recommendation_problem, null);
            holder.id_tv_title_mes_rp = convertView.findViewById(R.id.id_tv_title_mes_rp);
            holder.id_view_recommend_spot = convertView.findViewById(R.id.id_view_recommend_spot);
            convertView.setTag(holder);
        }

        // Both branches set visibility and color, so a reused row never keeps the other style.
        if (mType == 1) {
            // type 主页面：不显示红点；
            holder.id_view_recommend_spot.setVisibility(View.GONE);
            holder.id_tv_title_mes_rp.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
        } else {
            // type 次页面：显示红点；
            holder.id_view_recommend_spot.setVisibility(View.VISIBLE);
            holder.id_tv_title_mes_rp.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }

        String title = mData.get(position).getTitle();
        holder.id_tv_title_mes_rp.setText(title);

        return convertView;
    }

    private static class ViewHolder {

        // 问题标题
        TextView id_tv_title_mes_rp;
        // 推荐点
        ImageView id_view_recommend_spot;

    }


}
