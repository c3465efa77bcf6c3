/*
 * Fills a ListView with conversion type titles, turning each item's numeric type into a label and
 * hiding the divider under the last row. Row views are reused through a ViewHolder stored as the
 * view's tag.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.ConversionSetsFirst;

import java.util.List;

/**
 * description：类型标题列表 adapter
 */
public class ConversionFirstAdapter extends BaseAdapter {
    private List<ConversionSetsFirst> mDatas;
    private Context mContext;
    
    public ConversionFirstAdapter(List<ConversionSetsFirst> dataList, Context mContext) {
        this.mDatas = dataList;
        this.mContext = mContext;
    }
    
    public List<ConversionSetsFirst> getData() {
        return mDatas;
    }
    
    @Override
    public int getCount() {
        return mDatas.size() == 0 ? 0 : mDatas.size();
    }
    
    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves in the list.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        //缓存机制，convertView 用于将之前加载好的布局进行缓存，以备之后进行重用
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_conversion_first, null);
            viewHolder.id_tv_title_cf = convertView.findViewById(R.id.id_tv_title_cf);
            viewHolder.id_tv_bottom_line_cf = convertView.findViewById(R.id.id_tv_bottom_line_cf);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Types 1 to 4 and 6 map to fixed labels, and type 5 uses the item's own activity title.
        // Any other type leaves the text unchanged, so a reused row keeps its earlier title.
        switch (mDatas.get(position).getType()) {
            case 1:
                viewHolder.id_tv_title_cf.setText("视频");
                break;
            case 2:
                viewHolder.id_tv_title_cf.setText("专栏");
                break;
            case 3:
                viewHolder.id_tv_title_cf.setText("vip");
                break;
            case 4:
                viewHolder.id_tv_title_cf.setText("代理");
                break;
            case 5:
                String activity_title = mDatas.get(position).getActivity_title();
                viewHolder.id_tv_title_cf.setText(activity_title);
                break;
            case 6:
                viewHolder.id_tv_title_cf.setText("作业");
                break;
        }
    
        // Only the last row hides its bottom line: with 4 items, position 3 hides it and positions
        // 0 to 2 show it. The else branch restores the line on reused views.
        if (position == (mDatas.size() - 1)) {
            viewHolder.id_tv_bottom_line_cf.setVisibility(View.GONE);
        } else {
            viewHolder.id_tv_bottom_line_cf.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }
    
    private class ViewHolder {
        TextView id_tv_title_cf;
        View id_tv_bottom_line_cf;
    }
}
