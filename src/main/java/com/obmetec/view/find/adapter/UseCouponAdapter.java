/*
 * Renders OwnCoupon records as selectable rows in a RecyclerView for UseCouponActivity. Each row
 * shows the coupon's scope label, validity period, minimum spend, amount and a checkbox.
 * onBindViewHolder fills a row from the record at that position and, once a listener is set,
 * attaches a click handler. The handler flips the record's checked flag and reports the change to
 * the activity through selectCouponId. Selection state lives on the OwnCoupon objects in mDatas,
 * so it survives recycling and rebinding.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.UseCouponActivity;
import com.obmetec.view.find.bean.OwnCoupon;

import java.util.List;

public class UseCouponAdapter  extends RecyclerView.Adapter<UseCouponAdapter.MyViewHolder> {
    /**
     * While this is null, onBindViewHolder attaches no click handler, so rows bound in that state
     * cannot be selected.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private List<OwnCoupon> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Call this before rows are bound. Rows already on screen only get the handler when they are
     * rebound.
     */
    public void setOnItemClickLitener (OnItemClickLitener mOnItemClickLitener) {

        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show after a notify call.
     * Clicks cast the context to UseCouponActivity, so it must be one.
     */
    public UseCouponAdapter(List<OwnCoupon> datas, Context context) {
        mDatas = datas;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_use_coupon, parent, false));

    }

    /**
     * Reads the record's fields up front. Every visibility is set in both branches because holders
     * are recycled and would otherwise keep another coupon's state.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String type = mDatas.get(position).getType();
        String issue = mDatas.get(position).getIssue();
        String start_time = mDatas.get(position).getStart_time();
        String end_time = mDatas.get(position).getEnd_time();
        String price = mDatas.get(position).getPrice();
        String full_price = mDatas.get(position).getFull_price();

        // Only the first row shows the top spacer.
        if (position == 0){
            holder.id_view_top_uc.setVisibility(View.VISIBLE);
        }else {
            holder.id_view_top_uc.setVisibility(View.GONE);
        }

        // Maps the type code to a fixed scope label. Only type "1" can show the issue tag, and
        // only when issue is "1"; every other listed code hides it. A code not listed here leaves
        // the label and tag as the holder had them. type and issue must be non-null because equals
        // is called on them.
        if (type.equals("1")) {
            if (issue.equals("1")) {
                holder.id_tv_issue_cc.setVisibility(View.VISIBLE);
            }else {
                holder.id_tv_issue_cc.setVisibility(View.GONE);
            }
            holder.id_tv_coupon_name_cc.setText("通用券");
        }else if (type.equals("2")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于全部线上课程");

        }else if (type.equals("3")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于部分线上课程");

        }else if (type.equals("4")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于全部视频");

        }else if (type.equals("5")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于部分视频");

        }else if (type.equals("6")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于全部活动");

        }else if (type.equals("7")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于部分活动");

        }else if (type.equals("8")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("仅限购买指定代理");

        }else if (type.equals("9")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("仅限购买机构VIP");

        }else if (type.equals("10")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于所有线上活动");

        }else if (type.equals("11")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于所有线下活动");

        }else if (type.equals("12")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于所有商城");

        }else if (type.equals("13")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于所有约见");

        }else if (type.equals("14")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于部分约见");

        }else if (type.equals("15")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于所有作业");

        }else if (type.equals("16")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于部分作业");

        }else if (type.equals("19")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于所有直播");

        }else if (type.equals("20")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于部分直播");
        }else if (type.equals("21")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于所有商城");

        }else if (type.equals("22")) {
            holder.id_tv_issue_cc.setVisibility(View.GONE);
            holder.id_tv_coupon_name_cc.setText("适用于部分商城");
        }


        // Joins the stored start and end strings with a hyphen and does no date formatting.
        holder.id_tv_time_cc.setText(start_time+ "-" + end_time);

        // full_price must parse as a number, and null or non-numeric text throws. "0" hides the
        // minimum-spend line; "100" shows it with 100 inserted into the threshold text.
        if (Double.parseDouble(full_price) > 0){
            holder.id_tv_full_price_cc.setVisibility(View.VISIBLE);
            holder.id_tv_full_price_cc.setText("满" + full_price + "元可用");
        }else {
            holder.id_tv_full_price_cc.setVisibility(View.GONE);
        }

        holder.id_tv_price_cc.setText("￥" + price);

        if (mOnItemClickLitener != null) {
            // The position is read again at click time because the bound position can be stale
            // after inserts or removals. NO_POSITION means the row is mid-layout or being removed,
            // so the click is ignored.
            holder.itemView.setOnClickListener(v -> {

                UseCouponActivity mContext = ((UseCouponActivity) this.mContext);
                int pos = holder.getLayoutPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    int postion3 = holder.getLayoutPosition();
                    // A checked coupon is unchecked and reported as deselected. An unchecked one
                    // is checked only while the activity's mSelectedDatas is empty (size < 1);
                    // otherwise an error toast appears and the flag stays false.
                    if (mDatas.get(postion3).isChecked()) {
                        mDatas.get(postion3).setChecked(false);
                        mContext.selectCouponId(mDatas.get(position),false);
                    }else {
                        if (this.mContext instanceof UseCouponActivity) {
                            // only one coupon may be selected at a time
                            if (mContext.mSelectedDatas.size() < 1) {
                                mDatas.get(postion3).setChecked(true);
                                mContext.selectCouponId(mDatas.get(position),true);
                            } else {
                                ToastUtil.showCustomToast(mContext, "请先取消以勾选的优惠劵后在选择", mContext.getResources().getColor(R.color.toast_color_error));
                            }
                        }
                    }
                    // Runs after the toggle whether or not the selection changed, so the listener
                    // sees the updated checked flag.
                    mOnItemClickLitener.onItemClick(mDatas.get(position), postion3);
                }



            });
        }

        // The checkbox has no listener of its own here. It only mirrors the model flag, which
        // changes through the row click.
        holder.id_ch_selected_uc.setChecked(mDatas.get(position).isChecked());


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the live backing list, not a copy, so callers can read the checked flags directly.
     */
    public List<OwnCoupon> getDatas(){
        return mDatas;
    }

    /**
     * Looks up the row's child views once per inflation, so binding does not search the view tree
     * again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private View id_view_top_uc;
        private TextView id_tv_coupon_name_cc;
        private TextView id_tv_time_cc;
        private TextView id_tv_price_cc;
        private TextView id_tv_full_price_cc;
        private TextView id_tv_issue_cc;
        private CheckBox id_ch_selected_uc;



        public MyViewHolder(View view) {
            super(view);

            id_view_top_uc = itemView.findViewById(R.id.id_view_top_uc);
            id_tv_coupon_name_cc = (TextView) itemView.findViewById(R.id.id_tv_coupon_name_cc);
            id_tv_time_cc = (TextView) itemView.findViewById(R.id.id_tv_time_cc);
            id_tv_price_cc = (TextView) itemView.findViewById(R.id.id_tv_price_cc);
            id_tv_full_price_cc = (TextView) itemView.findViewById(R.id.id_tv_full_price_cc);
            id_tv_issue_cc = (TextView) itemView.findViewById(R.id.id_tv_issue_cc);

            id_ch_selected_uc = (CheckBox) itemView.findViewById(R.id.id_ch_selected_uc);
        }
    }


    /**
     * Receives the coupon and the holder's layout position taken at click time.
     */
    public interface OnItemClickLitener {
        void onItemClick(OwnCoupon bean, int position);
    }

}
