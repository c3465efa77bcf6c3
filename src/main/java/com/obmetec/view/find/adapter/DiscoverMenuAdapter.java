/*
 * Fills a menu grid where each entry's icon comes from its type code and its tile background from
 * its position. Its title is the menu name or, when that is empty, the default name. Binding reads
 * one FindMenus per row and does nothing when the list is null or empty, and getItemCount reports
 * zero for a null list. Taps report the holder's layout position at the moment of the tap rather
 * than the position it had at binding.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.FindMenus;

import java.util.List;

/**
 * 发现菜单栏适配器
 */
public class DiscoverMenuAdapter extends RecyclerView.Adapter<DiscoverMenuAdapter.MzViewHolder>{
    private Context mContext;
    /**
     * May be null; both onBindViewHolder and getItemCount check for that before reading it.
     */
    private List<FindMenus> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the whole row view and its layout position at tap time.
         */
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Stores the caller's list itself, so changes the caller makes to it show up once the adapter
     * is notified.
     */
    public DiscoverMenuAdapter(Context context, List<FindMenus> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored mContext, so the row uses the
        // parent's theme.
        return new MzViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_menu_discover, parent, false));
    }

    /**
     * Backgrounds are picked by position, not by type. With five entries, the backgrounds repeat
     * every five positions.
     */
    private int[] icon = {R.mipmap.find_yellow_icon, R.mipmap.find_red_icon, R.mipmap.find_blue_icon,
            R.mipmap.find_purple_icon, R.mipmap.find_orange_icon};// 背景板

    @Override
    public void onBindViewHolder(MzViewHolder holder, int location) {
        // Guards the list reads below, so an empty or null list leaves the holder untouched.
        if (mDatas != null && !mDatas.isEmpty()){
            // 设置图标
            String type = mDatas.get(location).getType();
            // Codes are matched as the strings "1" to "23". A code outside that set matches no
            // case and leaves the icon unchanged, so a recycled holder keeps the icon it showed
            // before.
            switch (type) {
                case "1":// 在线课程
                    holder.id_iv_icon.setImageResource(R.mipmap.find_online_big_icon);
                    break;
                case "2":// 线下活动
                    holder.id_iv_icon.setImageResource(R.mipmap.find_underline_big_icon);
                    break;
                case "3":// 会员中心
                    holder.id_iv_icon.setImageResource(R.mipmap.find_vip_big_icon);
                    break;
                case "4":// 搭子
                    holder.id_iv_icon.setImageResource(R.mipmap.find_partner_big_icon);
                    break;
                case "5":// 头条
                    holder.id_iv_icon.setImageResource(R.mipmap.find_head_lines_big_icon);
                    break;
                case "6":// 打卡日记
                    holder.id_iv_icon.setImageResource(R.mipmap.find_punch_clock_big_icon);
                    break;
                case "7":// 人群包
                    holder.id_iv_icon.setImageResource(R.mipmap.find_crowd_big_icon);
                    break;
                case "8"://电台
                    holder.id_iv_icon.setImageResource(R.mipmap.find_broadcast_big_icon);
                    break;
                case "9":// 免费视频
                    holder.id_iv_icon.setImageResource(R.mipmap.find_free_video_big_icon);
                    break;
                case "10":// 预约
                    holder.id_iv_icon.setImageResource(R.mipmap.find_appointment_big_icon);
                    break;
                case "11":// 心语
                    holder.id_iv_icon.setImageResource(R.mipmap.find_heart_language_big_icon);
                    break;
                case "12":// 动态
                    holder.id_iv_icon.setImageResource(R.mipmap.find_dynamic_big_icon);
                    break;
                case "13":// 数据
                    holder.id_iv_icon.setImageResource(R.mipmap.find_data_big_icon);
                    break;
                case "14":// 关注
                    holder.id_iv_icon.setImageResource(R.mipmap.find_follow_big_icon);
                    break;
                case "15":// 关于
                    holder.id_iv_icon.setImageResource(R.mipmap.find_about_big_icon);
                    break;
                case "16":// 表单
                    holder.id_iv_icon.setImageResource(R.mipmap.find_form_big_icon);
                    break;
                case "17":// 单页
                    holder.id_iv_icon.setImageResource(R.mipmap.find_single_page_big_icon);
                    break;
                case "18":// 外链
                    holder.id_iv_icon.setImageResource(R.mipmap.find_outer_chain_big_icon);
                    break;
                case "19":// 二次开发外链
                    holder.id_iv_icon.setImageResource(R.mipmap.find_second_chain_big_icon);
                    break;
                case "20":// 三方开发外链
                    holder.id_iv_icon.setImageResource(R.mipmap.find_third_chain_big_icon);
                    break;
                case "21":// 商城
                    holder.id_iv_icon.setImageResource(R.mipmap.find_shopping_mall_big_icon);
                    break;
                case "22":// 专栏
                    holder.id_iv_icon.setImageResource(R.mipmap.find_column_gift_big_icon);
                    break;
                case "23":// 线上训练营
                    holder.id_iv_icon.setImageResource(R.mipmap.find_online_camp_big_icon);
                    break;
            }

            // Location 7 gives 7 % 5 = 2, the third background, and location 5 wraps back to the
            // first.
            holder.id_rl_bg_icon.setBackgroundResource(icon[location % icon.length]);
            // 设置标题
            if (TextUtils.isEmpty(mDatas.get(location).getMenu_name())){
                holder.id_tv_icon.setText(mDatas.get(location).getDefault_name());
            }else{
                holder.id_tv_icon.setText(mDatas.get(location).getMenu_name());
            }
            // The click handler is attached only when a listener exists at bind time.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    // getLayoutPosition is read when the tap happens, so the reported index
                    // follows the row after items are moved or inserted without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        if (mDatas != null) {
            return mDatas.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the tile background, icon and title views, found once when the row is inflated.
     */
    static class MzViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout id_rl_bg_icon;
        ImageView id_iv_icon;
        TextView id_tv_icon;

        MzViewHolder(View view) {
            super(view);
            id_iv_icon = view.findViewById(R.id.id_iv_icon);
            id_rl_bg_icon = view.findViewById(R.id.id_rl_bg_icon);
            id_tv_icon = view.findViewById(R.id.id_tv_icon);
        }
    }
}
