/*
 * Lists an event's class types with name, description, price, a condition link and an optional
 * gift link, and highlights the row at selectedPosition. The price text depends on two flags that
 * are fixed at construction and shared by all rows. Selection is plain public state that
 * clearSelection sets without refreshing, so the highlight moves only after the owner triggers a
 * rebind. Row taps, condition taps and gift taps go to three separate handlers: two listener
 * slots, and the hosting EventsHomeDetailsActivity for gifts.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.bean.TeacherEvents;

import java.util.List;

/**
 * 活动班型列表：点整行选班型（OnItemOneClick），点“参与条件”看条件（OnItemClick），
 * 活动详情页（type 1）上点“赠送”看赠品
 */
public class EventsAllClassAdapter extends RecyclerView.Adapter<EventsAllClassAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<TeacherEvents> mData;
    /**
     * Both flags are compared only against "0". mIsCharge is checked first; mIsVip then chooses
     * between the normal and the VIP price.
     */
    private final String mIsVip, mIsCharge;
    /**
     * The gift link can show only when this is 1.
     */
    private final int mType;
    /**
     * Index of the highlighted row; -1 highlights none.
     */
    public int selectedPosition = -1;
    /**
     * Both slots share one interface: mOnItemOneClickListener receives whole-row taps and
     * mOnItemClickListener receives condition taps.
     */
    private OnItemClickListener mOnItemClickListener, mOnItemOneClickListener;

    public EventsAllClassAdapter(Context context, List<TeacherEvents> data, String is_vip, String is_charge, int type) {
        this.mContext = context;
        this.mData = data;
        this.mIsVip = is_vip;
        this.mIsCharge = is_charge;
        this.mType = type;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemOneClickListener(OnItemClickListener listener) {
        this.mOnItemOneClickListener = listener;
    }

    /**
     * Only stores the index, with no notify. For example, after clearSelection(3) nothing repaints
     * until notifyDataSetChanged or a similar call.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_events_all_class, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TeacherEvents item = mData.get(position);
        // A null or empty class name falls back to the default label.
        holder.id_tv_class_name_eac.setText(TextUtils.isEmpty(item.getClass_name()) ? "默认班型" : item.getClass_name());
        holder.id_tv_class_desc_eac.setText(item.getClass_description());
        holder.id_tv_class_desc_eac.setVisibility(TextUtils.isEmpty(item.getClass_description()) ? View.GONE : View.VISIBLE);
        // The order of checks matters. is_charge "0" gives "免费" whatever is_vip holds. is_charge
        // "1" with is_vip "0" gives "￥" plus the normal price. Any other is_vip, including null,
        // gives the VIP price, and a null is_charge also falls through to those two branches.
        if ("0".equals(mIsCharge)) {
            holder.id_tv_class_price_eac.setText("免费");
        } else if ("0".equals(mIsVip)) {
            holder.id_tv_class_price_eac.setText("￥" + item.getNormal_price());
        } else {
            holder.id_tv_class_price_eac.setText("VIP ￥" + item.getVip_price());
        }
        // The condition link shows only for the string "1".
        holder.id_tv_condition_eac.setVisibility("1".equals(item.getCondition()) ? View.VISIBLE : View.GONE);
        // Any one of three signs counts as a gift: is_give "1", a non-empty give_agent_name, or a
        // non-empty coupon list.
        boolean gift = "1".equals(item.getIs_give()) || !TextUtils.isEmpty(item.getGive_agent_name())
                || (item.getCoupon_data() != null && !item.getCoupon_data().isEmpty());
        // Even with a gift, the link stays hidden unless type is 1.
        holder.id_tv_gift_eac.setVisibility(mType == 1 && gift ? View.VISIBLE : View.GONE);
        int color = mContext.getResources().getColor(selectedPosition == position ? R.color.yellowFF7A2E : R.color.color_333333);
        holder.id_tv_class_name_eac.setTextColor(color);
        // The selected state lets state-list drawables in the row layout follow the highlight.
        holder.itemView.setSelected(selectedPosition == position);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemOneClickListener != null) mOnItemOneClickListener.onItemClick(v, holder.getLayoutPosition());
        });
        holder.id_tv_condition_eac.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
        });
        holder.id_tv_gift_eac.setOnClickListener(v -> {
            // With any other context a gift tap does nothing.
            if (mContext instanceof EventsHomeDetailsActivity) {
                ((EventsHomeDetailsActivity) mContext).initActivityGift(v, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id_tv_class_name_eac, id_tv_class_desc_eac, id_tv_class_price_eac, id_tv_condition_eac, id_tv_gift_eac;

        MyViewHolder(View view) {
            super(view);
            id_tv_class_name_eac = view.findViewById(R.id.id_tv_class_name_eac);
            id_tv_class_desc_eac = view.findViewById(R.id.id_tv_class_desc_eac);
            id_tv_class_price_eac = view.findViewById(R.id.id_tv_class_price_eac);
            id_tv_condition_eac = view.findViewById(R.id.id_tv_condition_eac);
            id_tv_gift_eac = view.findViewById(R.id.id_tv_gift_eac);
        }
    }
}
