/*
 * Builds the rows of a free-ticket usage list from ReceiveTicket items, each labelled by
 * label_flag as vip, svip, agent or activity. Binding uses surplus_give_num to decide whether the
 * ticket is used up; if so, it hides the gift, sell and remaining-count views and shows the
 * used-up icon. It uses allow_give to decide whether gifting is offered and which counts the
 * summary line shows. Three per-row links dispatch on label_flag: usage detail opens
 * TicketUsageDetailActivity, selling goes to a screen chosen per label, and gifting calls
 * FreeTicketUseActivity to open its gift popup.
 */
package com.obmetec.view.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.find.ColumnGiftPackageActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.personal.FreeTicketUseActivity;
import com.obmetec.view.personal.TicketUsageDetailActivity;
import com.obmetec.view.personal.bean.ReceiveTicket;

import java.util.List;

/**
 * 免费赠票-使用明细
 */
public class FreeTicketUseAdapter extends RecyclerView.Adapter<FreeTicketUseAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The caller's list is kept as passed. Click handlers read it again at tap time with the bound
     * position to fetch agent and activity ids.
     */
    private List<ReceiveTicket> mData;
    private Context mContext;

    private FreeTicketUseAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public FreeTicketUseAdapter(Context context, List<ReceiveTicket> data) {
        this.mData = data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public FreeTicketUseAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FreeTicketUseAdapter.MyViewHolder(mInflater.inflate(R.layout.item_free_ticket_detail, parent, false));
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView id_tv_give_ticket_number;//赠票数量
        private TextView id_tv_ticket_name;//名称
        private TextView id_tv_standby_ticket;//余票
        private TextView id_tv_give_ticket_content;//内容(已转赠5  已分销6)
        private TextView id_tv_user_detail;//使用明细
        private ImageView id_iv_ticket_use;//使用完
        private TextView id_tv_give_friends;//转赠给好友
        private TextView id_tv_sell_friends;//分销给好友

        public MyViewHolder(View view) {
            super(view);
            id_tv_give_ticket_number = itemView.findViewById(R.id.id_tv_give_ticket_number);
            id_tv_ticket_name = itemView.findViewById(R.id.id_tv_ticket_name);
            id_tv_standby_ticket = itemView.findViewById(R.id.id_tv_standby_ticket);
            id_tv_give_ticket_content = itemView.findViewById(R.id.id_tv_give_ticket_content);
            id_tv_user_detail = itemView.findViewById(R.id.id_tv_user_detail);
            id_iv_ticket_use = itemView.findViewById(R.id.id_iv_ticket_use);
            id_tv_give_friends = itemView.findViewById(R.id.id_tv_give_friends);
            id_tv_sell_friends = itemView.findViewById(R.id.id_tv_sell_friends);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final FreeTicketUseAdapter.MyViewHolder holder, final int position) {

        // Every field arrives as a String. allow_give, label_flag and surplus_give_num must be
        // non-null, because they are compared with equals or parsed below without a null check.
        final String allow_give = mData.get(position).getAllow_give();
        final String total = mData.get(position).getTotal();
        final String sell_num = mData.get(position).getSell_num();
        final String title = mData.get(position).getTitle();
        final String surplus_give_num = mData.get(position).getSurplus_give_num();
        final String label_flag = mData.get(position).getLabel_flag();
        final String give_num = mData.get(position).getGive_num();
        final String main_title = mData.get(position).getMain_title();
        final String second_title = mData.get(position).getSecond_title();
        final String cover_url = mData.get(position).getCover_url();


        holder.id_tv_ticket_name.setText(title);

        // surplus_give_num is parsed as a float, so "0", "0.0" or any negative value counts as
        // used up. For example, "3" takes the else branch and shows 余票3. A non-numeric value makes
        // parseFloat throw NumberFormatException.
        if (Float.parseFloat(surplus_give_num) <= 0) {//赠票已用完
            holder.id_tv_give_friends.setVisibility(View.GONE);
            holder.id_tv_standby_ticket.setVisibility(View.GONE);
            holder.id_tv_sell_friends.setVisibility(View.GONE);
            holder.id_iv_ticket_use.setVisibility(View.VISIBLE);
        } else {
            // Only the gift link depends on allow_give. The sell link and the remaining count stay
            // visible whenever tickets remain.
            if (allow_give.equals("0")) {//不允许转赠
                holder.id_tv_give_friends.setVisibility(View.GONE);
            } else {//允许转赠
                holder.id_tv_give_friends.setVisibility(View.VISIBLE);
            }

            holder.id_iv_ticket_use.setVisibility(View.GONE);
            holder.id_tv_sell_friends.setVisibility(View.VISIBLE);
            holder.id_tv_standby_ticket.setVisibility(View.VISIBLE);
            holder.id_tv_standby_ticket.setText("余票" + surplus_give_num);
        }

        // When gifting is not allowed, only the sold count is shown: sell_num "6" gives （已分销6）.
        // Otherwise both counts appear, so give_num "5" and sell_num "6" give （已转赠5  已分销6）. If a
        // needed count is empty, the text view keeps whatever it held before.
        if (allow_give.equals("0")) {
            if (!TextUtils.isEmpty(sell_num)) {
                holder.id_tv_give_ticket_content.setText("（已分销" + sell_num + "）");
            }
        } else {
            if (!TextUtils.isEmpty(give_num) && !TextUtils.isEmpty(sell_num)) {
                holder.id_tv_give_ticket_content.setText("（已转赠" + give_num + "  " + "已分销" + sell_num + "）");
            }
        }
        holder.id_tv_give_ticket_number.setText("赠票" + total);

        //使用明细
        holder.id_tv_user_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TicketUsageDetailActivity.class);
                //值:vip,svip,agent,activity
                intent.putExtra("label_flag", label_flag);
                // For agent and activity tickets the id travels under the same activity_id key,
                // taken from getAgent_id or getActivity_id respectively. vip and svip send only
                // label_flag.
                if (label_flag.equals("agent")) {
                    intent.putExtra("activity_id", mData.get(position).getAgent_id());
                }
                if (label_flag.equals("activity")) {
                    intent.putExtra("activity_id", mData.get(position).getActivity_id());
                }

                mContext.startActivity(intent);
            }
        });

        //分销给好友
        holder.id_tv_sell_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // vip and svip open fixed screens with no extras, agent passes its agent id to
                // AppUtils.initPageEquity1, and activity opens the event details under activityId.
                // Any other label_flag makes the tap do nothing.
                if (label_flag.equals("vip")) {//vip赠票
                    Intent intent = new Intent(mContext, ColumnGiftPackageActivity.class);
                    mContext.startActivity(intent);
                } else if (label_flag.equals("svip")) {//svip赠票
                    Intent intent = new Intent(mContext, MechanismSVIPActivity.class);
                    mContext.startActivity(intent);
                } else if (label_flag.equals("agent")) {//机构的赠票

                    String agent_id = mData.get(position).getAgent_id();
                    AppUtils.initPageEquity1(mContext, agent_id);
                } else if (label_flag.equals("activity")) {//活动的赠票：跳转活动详情页
                    String activity_id = mData.get(position).getActivity_id();

                    //跳转到活动详情页
                    Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                    //活动编号
                    intent.putExtra("activityId", activity_id);
                    mContext.startActivity(intent);
                }
            }
        });
        //转赠给好友
        holder.id_tv_give_friends.setOnClickListener(new View.OnClickListener() {
            // Fields of this one listener are overwritten on every tap, so no value carries over
            // between taps.
            private String activity_id;
            private String agent_id;

            @Override
            public void onClick(View view) {
                // The popup method belongs to FreeTicketUseActivity, so the cast is guarded. With
                // any other Context the tap has no effect.
                if (mContext instanceof FreeTicketUseActivity) {
                    // Ids that do not apply to the label are sent as "0". For example, an activity
                    // ticket passes agent_id "0" with its real activity id, and vip or svip
                    // tickets pass "0" for both.
                    if (label_flag.equals("agent")) {
                        agent_id = mData.get(position).getAgent_id();
                    } else {
                        agent_id = "0";
                    }
                    if (label_flag.equals("activity")) {
                        activity_id = mData.get(position).getActivity_id();
                    } else {
                        activity_id = "0";
                    }
                    //弹窗：赠送给朋友的票券
                    ((FreeTicketUseActivity) mContext).initFreePresentGiftPop(label_flag, agent_id, activity_id, main_title, second_title, cover_url);
                }
            }
        });

        // 如果设置了回调，则设置每个Item的点击事件
        if (mOnItemClickListener != null) {
            // The layout position is read at tap time and handed to the listener as is, which can
            // include -1 while a row is being removed.
            holder.itemView.setOnClickListener(view -> {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
