/*
 * Shows course categories in one of two styles, chosen by the type passed to the constructor,
 * using one item layout that holds a text view for each style. With type 1, each item shows its
 * name and count and is highlighted from its own check flag. With any other type, the item at the
 * selected index is highlighted instead. Taps are only reported to the registered listener with
 * their position, so the caller must update the check flags or call selectPosition to move the
 * highlight.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.CourseCategory;

import java.util.List;

public class CourseCategoryAdapter extends RecyclerView.Adapter<CourseCategoryAdapter.MyViewHolder> {
    private Context mContext;
    private List<CourseCategory> list;
    /**
     * This is the index highlighted when the type is not 1; it starts at the first item.
     */
    private int mSelectPosition = 0;

    private int mType;

    public CourseCategoryAdapter(Context context, List<CourseCategory> list, int type) {
        this.mContext = context;
        this.list = list;
        this.mType = type;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Every row is rebound, because both the old and the new highlighted rows need restyling.
     */
    public void selectPosition(int position) {
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_classify_list, parent, false));//这个布局是每个Item的布局
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String name = list.get(position).getName();
        // In mode 1 a positive count is appended in brackets, so name Math with count 3 reads
        // Math(3), while count 0 shows Math alone.
        if (mType == 1) {
            int count = list.get(position).getCount();
            if (count > 0) {
                holder.id_tv_course_name.setText(name + "(" + count + ")");
            } else {
                holder.id_tv_course_name.setText(name);
            }
            // Each mode hides the unused view of the pair, which lets a single layout serve both
            // styles.
            holder.id_tv_classify_name.setVisibility(View.GONE);
            holder.id_tv_course_name.setVisibility(View.VISIBLE);
            if (list.get(position).isCheck()) {
                holder.id_tv_course_name.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                holder.id_tv_course_name.setBackgroundResource(R.drawable.mine_course_blue);
            } else {
                holder.id_tv_course_name.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                holder.id_tv_course_name.setBackgroundResource(R.drawable.mine_course_gray);
            }
        } else {
            holder.id_tv_classify_name.setText(name);
            holder.id_tv_classify_name.setVisibility(View.VISIBLE);
            holder.id_tv_course_name.setVisibility(View.GONE);
            if (mSelectPosition == position) {
                holder.id_tv_classify_name.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                holder.id_tv_classify_name.setBackgroundResource(R.drawable.all_category_blue);
            } else {
                holder.id_tv_classify_name.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                holder.id_tv_classify_name.setBackgroundResource(R.drawable.column_material_shape);
            }
        }
        // The listener is checked at tap time, so a listener set after binding still receives
        // taps; if none is set, nothing happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    //这里利用回调来给RecyclerView设置点击事件
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the two alternative name views, of which onBindViewHolder shows exactly one.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_classify_name;
        private TextView id_tv_course_name;

        public MyViewHolder(View view) {
            super(view);
            id_tv_classify_name = (TextView) view.findViewById(R.id.id_tv_classify_name);
            id_tv_course_name = (TextView) view.findViewById(R.id.id_tv_course_name);
        }
    }
}
