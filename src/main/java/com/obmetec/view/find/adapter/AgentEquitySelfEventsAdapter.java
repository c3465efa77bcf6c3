/*
 * Lists events the agent has joined, one row per TeacherEvents item, showing the title, the expiry
 * date and a status button. getView reuses rows through a ViewHolder stored in each row view's tag
 * and fills them from the item at the given position. Button taps go to the hosting
 * AgentEquityEdition2Activity through initSelfEvents. getData returns the same list object the
 * adapter displays.
 */
package com.obmetec.view.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.find.bean.TeacherEvents;
import com.obmetec.view.personal.AgentEquityEdition2Activity;

import java.util.List;

public class AgentEquitySelfEventsAdapter extends BaseAdapter {

    private Context mContext;
    private List<TeacherEvents> mDatas;

    public AgentEquitySelfEventsAdapter(List<TeacherEvents> datas, Context context) {
        super();
        this.mDatas = datas;
        this.mContext = context;
    }

    public List<TeacherEvents> getData() {
        return mDatas;
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever its position does.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated when there is none to reuse or the row carries no holder tag;
        // otherwise its cached views are reused.
        if (convertView == null|| convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_participation_in_activities_ae, null);
            holder.id_tv_title_pap = (TextView)convertView.findViewById(R.id.id_tv_title_pap);
            holder.id_view_line_pia = convertView.findViewById(R.id.id_view_line_pia);
            holder.id_tv_to_learn_pia = (TextView)convertView.findViewById(R.id.id_tv_to_learn_pia);
            holder.id_tv_expire_at = (TextView)convertView.findViewById(R.id.id_tv_expire_at);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        String title=mDatas.get(position).getTitle();
        String expire_at=mDatas.get(position).getExpire_at();
        String order_status=mDatas.get(position).getOrder_status();
        // Example: title "A" and expire_at "X" show "·《A》；" and "使用截止日期：X".
        holder.id_tv_title_pap.setText("·《"+title+"》；");
        holder.id_tv_expire_at.setText("使用截止日期："+expire_at);
        // Only the last row hides its divider line.
        if (position+1==mDatas.size()){
            holder.id_view_line_pia.setVisibility(View.GONE);
        }else {
            holder.id_view_line_pia.setVisibility(View.VISIBLE);
        }

        // Statuses "0", "1" and "3" each set their own text on the shape background, and "2" sets
        // its text on the image background. Any other value, or an empty status, leaves the text
        // and background a reused row already had.
        if (!TextUtils.isEmpty(order_status)){
            switch (order_status) {
                case "0":
                    holder.id_tv_to_learn_pia.setText("已失效");
                    holder.id_tv_to_learn_pia .setBackgroundResource(R.drawable.specifications_label_bg_shape1);
                    break;
                case "1":
                    holder.id_tv_to_learn_pia.setText("已报名");
                    holder.id_tv_to_learn_pia .setBackgroundResource(R.drawable.specifications_label_bg_shape1);
                    break;
                case "2":
                    holder.id_tv_to_learn_pia.setText("去使用");
                    holder.id_tv_to_learn_pia .setBackgroundResource(R.mipmap.to_to_learn_bg);
                    break;
                case "3":
                    holder.id_tv_to_learn_pia.setText("已过期");
                    holder.id_tv_to_learn_pia .setBackgroundResource(R.drawable.specifications_label_bg_shape1);
                    break;
            }
        }
        // A tap passes the item at this position to the activity, but only when the context is an
        // AgentEquityEdition2Activity.
        holder.id_tv_to_learn_pia.setOnClickListener(view -> {
            if (mContext instanceof AgentEquityEdition2Activity){
                ((AgentEquityEdition2Activity) mContext).initSelfEvents(mDatas.get(position));
            }
        });
        return convertView;
    }

    /**
     * Holds one row's looked-up views and is stored as that row's tag.
     */
    private static class ViewHolder{
        TextView id_tv_title_pap;
        View id_view_line_pia;
        TextView id_tv_to_learn_pia,id_tv_expire_at;
    }


}
