/*
 * Backs an expandable list in which each group is a ColumnVideoList and each child is one
 * HomeFenLeiEntity from that group's getVideo() list. Group rows show the title, an open or
 * retract icon and a background chosen by expanded state. Child rows show a 1-based number, the
 * name, a media icon, an optional play count and duration, and a trial label or lock chosen from
 * the purchase and price fields. The two display flags are fixed at construction and compared with
 * "1" on every child bind, so they must be non-null. Tapping a child reads that item's id and
 * opens its detail screen through AppUtils.intentVideoDetail.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.find.bean.ColumnVideoList;
import com.obmetec.view.find.bean.HomeFenLeiEntity;

import java.util.List;

public class ColumnExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Used only to start the detail screen from child clicks; row layouts are inflated from the
     * parent's context instead.
     */
    private Context mContext;
    /**
     * Held by reference, and group and child positions index straight into it, so its order
     * decides what each row shows.
     */
    private List<ColumnVideoList> list;
    /**
     * Only the exact string "1" shows the play-count label; any other non-null value hides it.
     */
    private String is_show_play_num;
    private String is_show_time;

    public ColumnExpandableListAdapter(Context applicationContext, List<ColumnVideoList> data,
                                       String is_show_play_num, String is_show_time) {
        this.mContext = applicationContext;
        this.list = data;
        this.is_show_play_num = is_show_play_num;
        this.is_show_time = is_show_time;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires getVideo() to be non-null for every group, since size() is called on it
        // directly.
        return list.get(groupPosition).getVideo().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getVideo().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so group 2 has id 2 whatever data currently sits there.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        // A fresh row is inflated and its views cached in a holder stored as the tag; a recycled
        // row reuses that holder, so every branch below has to set its views' state explicitly.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column_video_group, parent, false);
            groupHolder = new GroupViewHolder();
            groupHolder.id_tv_title_pvs = convertView.findViewById(R.id.id_tv_title_pvs);
            groupHolder.id_iv_icon_pvs = convertView.findViewById(R.id.id_iv_icon_pvs);
            groupHolder.id_tv_line_group = convertView.findViewById(R.id.id_tv_line_group);
            groupHolder.id_rl_gray_pvs = convertView.findViewById(R.id.id_rl_gray_pvs);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        List<HomeFenLeiEntity> video = list.get(groupPosition).getVideo();

        // A group whose video list is null or empty hides the gray container.
        if (video != null && video.size() > 0) {
            groupHolder.id_rl_gray_pvs.setVisibility(View.VISIBLE);
        } else {
            groupHolder.id_rl_gray_pvs.setVisibility(View.GONE);
        }

        groupHolder.id_tv_title_pvs.setText(list.get(groupPosition).getTitle());

        // Expanded groups use the retract icon, show the divider and take
        // column_video_list_top_bg; collapsed groups use the open icon, hide the divider and take
        // column_video_list_all_bg.
        if (isExpanded) {
            groupHolder.id_iv_icon_pvs.setImageResource(R.mipmap.column_retract_icon);
            groupHolder.id_tv_line_group.setVisibility(View.VISIBLE);
            groupHolder.id_rl_gray_pvs.setBackgroundResource(R.drawable.column_video_list_top_bg);
        } else {
            groupHolder.id_iv_icon_pvs.setImageResource(R.mipmap.column_open_icon);
            groupHolder.id_tv_line_group.setVisibility(View.GONE);
            groupHolder.id_rl_gray_pvs.setBackgroundResource(R.drawable.column_video_list_all_bg);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column_video_child, parent, false);
            childHolder = new ChildViewHolder();
            childHolder.tv_video_num_psv = convertView.findViewById(R.id.tv_video_num_psv);
            childHolder.tv_video_name_psv = convertView.findViewById(R.id.tv_video_name_psv);
            childHolder.id_iv_video_type = convertView.findViewById(R.id.id_iv_video_type);
            childHolder.id_ll_charge_lock_psv = convertView.findViewById(R.id.id_ll_charge_lock_psv);
            childHolder.id_tv_video_judge = convertView.findViewById(R.id.id_tv_video_judge);
            childHolder.id_view_bottom_psv = convertView.findViewById(R.id.id_view_bottom_psv);
            childHolder.id_fl_video_cover = convertView.findViewById(R.id.id_fl_video_cover);
            childHolder.id_tv_study_num = convertView.findViewById(R.id.id_tv_study_num);
            childHolder.id_tv_line_psv = convertView.findViewById(R.id.id_tv_line_psv);
            childHolder.id_tv_duration_psv = convertView.findViewById(R.id.id_tv_duration_psv);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // Numbering is 1-based within each group: childPosition 2 shows "3.".
        int i = childPosition + 1;

        // Each field is looked up again from the list; type, is_buy and both display flags must be
        // non-null because equals is called on them.
        String name = list.get(groupPosition).getVideo().get(childPosition).getName();
        String is_buy = list.get(groupPosition).getVideo().get(childPosition).getIs_buy();
        String payment = list.get(groupPosition).getVideo().get(childPosition).getPayment();
        String play_num = list.get(groupPosition).getVideo().get(childPosition).getPlay_num();
        String duration = list.get(groupPosition).getVideo().get(childPosition).getDuration();
        String type = list.get(groupPosition).getVideo().get(childPosition).getType();
        String free_time = list.get(groupPosition).getVideo().get(childPosition).getFree_time();

        childHolder.tv_video_num_psv.setText(i + ".");
        childHolder.tv_video_name_psv.setText(name);

        // Any type other than "1", including an empty string, gets the audio icon.
        if (type.equals("1")) {
            childHolder.id_iv_video_type.setImageResource(R.mipmap.column_home_video_icon);
        } else {
            childHolder.id_iv_video_type.setImageResource(R.mipmap.column_home_audio_icon);
        }

        if (is_show_play_num.equals("1")) {
            childHolder.id_tv_study_num.setText(play_num + "次学习");
            childHolder.id_tv_study_num.setVisibility(View.VISIBLE);
        } else {
            childHolder.id_tv_study_num.setVisibility(View.GONE);
        }
        if (is_show_time.equals("1")) {
            childHolder.id_tv_duration_psv.setText("时长" + duration);
            childHolder.id_tv_duration_psv.setVisibility(View.VISIBLE);
        } else {
            childHolder.id_tv_duration_psv.setVisibility(View.GONE);
        }

        // The separator between play count and duration is made visible when both labels are on.
        if (is_show_play_num.equals("1") && is_show_time.equals("1")) {
            childHolder.id_tv_line_psv.setVisibility(View.VISIBLE);
        }

        // For an unbought item (is_buy "0"): payment "9.9" with free_time "30" shows the trial
        // label, "可试看" for type "1" and otherwise "可试听", and hides the lock; payment "9.9" with
        // free_time "0" or empty shows the lock; payment "0" hides both. Any other is_buy value
        // hides both. Non-numeric payment or free_time makes parseFloat throw
        // NumberFormatException.
        if (is_buy.equals("0")) {
            if (!TextUtils.isEmpty(payment)){
                if (Float.parseFloat(payment) > 0) {
                    if (!TextUtils.isEmpty(free_time)){
                        if (Float.parseFloat(free_time) > 0) {
                            childHolder.id_tv_video_judge.setVisibility(View.VISIBLE);
                            childHolder.id_ll_charge_lock_psv.setVisibility(View.GONE);
                            if (type.equals("1")) {
                                childHolder.id_tv_video_judge.setText("可试看");
                            } else {
                                childHolder.id_tv_video_judge.setText("可试听");
                            }
                        }else {
                            childHolder.id_ll_charge_lock_psv.setVisibility(View.VISIBLE);
                            childHolder.id_tv_video_judge.setVisibility(View.GONE);
                        }
                    } else {
                        childHolder.id_ll_charge_lock_psv.setVisibility(View.VISIBLE);
                        childHolder.id_tv_video_judge.setVisibility(View.GONE);
                    }
                } else {
                    childHolder.id_ll_charge_lock_psv.setVisibility(View.GONE);
                    childHolder.id_tv_video_judge.setVisibility(View.GONE);
                }
            }

        } else {
            childHolder.id_ll_charge_lock_psv.setVisibility(View.GONE);
            childHolder.id_tv_video_judge.setVisibility(View.GONE);
        }

        // With size 3, position 2 is the last row, so its divider is hidden and it gets the bottom
        // background, while position 0 shows its divider. A single-child group takes the first
        // branch because size - 1 == 0.
        int size = list.get(groupPosition).getVideo().size();

        if (size - 1 == childPosition) {
            childHolder.id_view_bottom_psv.setVisibility(View.GONE);
            childHolder.id_fl_video_cover.setBackgroundResource(R.drawable.column_video_list_buttom_bg);
        } else if (size > 1 && childPosition == 0) {
            childHolder.id_view_bottom_psv.setVisibility(View.VISIBLE);
            childHolder.id_fl_video_cover.setBackgroundResource(R.drawable.column_video_list_buttom_bg);
        }

        // The id is read when the tap happens, using the group and child positions captured at
        // bind time, then passed with mContext to AppUtils.intentVideoDetail.
        convertView.setOnClickListener(view -> {
            String id = list.get(groupPosition).getVideo().get(childPosition).getId();
            AppUtils.intentVideoDetail(mContext,id);
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views in the row tag so findViewById runs once per inflated row.
     */
    private static class GroupViewHolder {
        TextView id_tv_title_pvs;
        ImageView id_iv_icon_pvs;
        View id_tv_line_group;
        RelativeLayout id_rl_gray_pvs;
    }

    /**
     * Same caching for child rows; id_view_bottom_psv and id_fl_video_cover are set only by the
     * first-row and last-row checks.
     */
    private static class ChildViewHolder {
        TextView tv_video_num_psv;
        TextView tv_video_name_psv;
        ImageView id_iv_video_type;
        LinearLayout id_ll_charge_lock_psv;
        TextView id_tv_video_judge;
        TextView id_tv_duration_psv;
        TextView id_tv_study_num;
        View id_view_bottom_psv;
        FrameLayout id_fl_video_cover;
        View id_tv_line_psv;
    }

}
