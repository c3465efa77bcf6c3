/*
 * Binds each MyCourse entry from the list given to the constructor into a row of
 * item_practice_activity_list: cover, title, period, class and price, participant names, ticket
 * state and action buttons. A row is greyed out when its is_overdue value is not "0". Click
 * handlers open other activities with the entry's id. When the host fragment is a
 * MyAllCourseFragment, handlers can instead call back into it to show the ticket QR board or the
 * "more" popup. The list is held by reference, so getItemCount and onBindViewHolder both read
 * whatever it holds at call time. The last row passes a different flag to the contact helper and
 * to the more popup than every other row.
 */
package com.obmetec.view.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.EventAssociationListActivity;
import com.obmetec.view.find.EventsAllCommentDetailsActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.bean.ContactPerson;
import com.obmetec.view.find.bean.TeacherEvents;
import com.obmetec.view.personal.EventsPublishEvaluateActivity;
import com.obmetec.view.personal.bean.FunctionButtonData;
import com.obmetec.view.personal.bean.MyCourse;
import com.obmetec.view.personal.fragment.MyAllCourseFragment;

import java.util.ArrayList;
import java.util.List;

public class PracticeActivityAdapter extends RecyclerView.Adapter<PracticeActivityAdapter.MyViewHolder> {

    private Context mContext;
    private List<MyCourse> list;
    private LayoutInflater mInflater;

    /**
     * Host fragment. The ticket button and the more button only act on click when this is a
     * MyAllCourseFragment.
     */
    private Fragment mFragment;

    public PracticeActivityAdapter(Context mContext, List<MyCourse> list,Fragment mFragment) {
        this.mContext = mContext;
        this.list = list;
        this.mFragment=mFragment;
        // Created once from the adapter's context and reused for every row that onCreateViewHolder
        // inflates.
        mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        return new MyViewHolder(mInflater.inflate(R.layout.item_practice_activity_list, parent, false));
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final String id = list.get(position).getId();
        final String cover = list.get(position).getCover();
        final String title = list.get(position).getTitle();
        final String stage = list.get(position).getStage();
        final String time_limit = list.get(position).getTime_limit();
        final String is_overdue = list.get(position).getIs_overdue();
        final String order_sn = list.get(position).getOrder_sn();
        // Disk caching is turned off, so a cover that is not in Glide's memory cache is loaded
        // again from its source. The placeholder shows while it loads.
        Glide.with(mContext).load(cover).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).into(holder.id_riv_practice_cover);
        holder.id_tv_practice_title.setText(title);
        final String stage_start_time = list.get(position).getStage_start_time();
        final String stage_end_time = list.get(position).getStage_end_time();
        final String start_time = list.get(position).getStart_time();
        final String end_time = list.get(position).getEnd_time();
        // A time_limit of "1" shows the period row. With a stage, e.g. stage "3", the text reads
        // 第3期： followed by the stage start and end. Without a stage it shows the activity's own
        // start and end times. This call requires time_limit to be non-null.
        if (time_limit.equals("1")) {
            holder.id_fl_practice_stage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(stage)) {
                holder.id_tv_periods_stage.setText("第" + stage + "期：" + stage_start_time + " - " + stage_end_time);
            } else {
                holder.id_tv_periods_stage.setText(start_time + " - " + end_time);
            }
        } else {
            holder.id_fl_practice_stage.setVisibility(View.GONE);
        }
        String activity_class_name = list.get(position).getActivity_class_name();
        String buy_num = list.get(position).getBuy_num();
        String price = list.get(position).getPrice();
        // With a class name the text reads "name ¥price  x count", e.g. "VIP ¥99  x 2". Without a
        // class name, 无班型 takes the place of the name and the price and count follow the same way.
        if (!TextUtils.isEmpty(activity_class_name)){
            holder.id_fl_practice_class.setVisibility(View.VISIBLE);
            holder.id_tv_class_type.setText(activity_class_name + " ¥" +price+"  x "+buy_num);
        }else {

            holder.id_tv_class_type.setText("无班型"+" ¥" +price+"  x "+buy_num);
        }

        List<String> join_user = list.get(position).getJoin_user();
        if (join_user != null && join_user.size() > 0) {
            holder.id_fl_practice_person.setVisibility(View.VISIBLE);
            // The holder is reused across positions, so participant lines from an earlier bind are
            // removed before one line is inflated per name.
            holder.id_ll_join_person.removeAllViews();
            for (int j = 0; j < join_user.size(); j++) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_join_user_detail, null);
                TextView id_tv_join_name_phone = v.findViewById(R.id.id_tv_join_name_phone);
                // Participant names use the same dark or grey colour as the rest of the row,
                // chosen by is_overdue.
                if(is_overdue.equals("0")){
                    id_tv_join_name_phone.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                }else{
                    id_tv_join_name_phone.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                }
                id_tv_join_name_phone.setText(join_user.get(j));
                holder.id_ll_join_person.addView(v);
            }
        } else {
            holder.id_fl_practice_person.setVisibility(View.GONE);
        }

        final String is_check = list.get(position).getIs_check();
        // Only "0" (not yet checked) and "1" (checked) change the ticket button's text, colour and
        // background. An empty or other value leaves them as they were.
        if(!TextUtils.isEmpty(is_check)){
            switch (is_check) {
                case "0":
                    holder.id_tv_check_ticket.setText("去验票");
                    holder.id_tv_check_ticket.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    holder.id_tv_check_ticket.setBackgroundResource(R.drawable.participate_events_sign_bg_shape);
                    break;
                case "1":
                    holder.id_tv_check_ticket.setText("已验票");
                    holder.id_tv_check_ticket.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                    holder.id_tv_check_ticket.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);

                    break;
            }
        }
        // The click only opens the QR board for this order_sn when is_check is "0" and the host is
        // MyAllCourseFragment. Otherwise it does nothing.
        holder.id_tv_check_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(is_check) && is_check.equals("0")){
                    if(mFragment instanceof MyAllCourseFragment){
                        MyAllCourseFragment allCourseFragment=(MyAllCourseFragment)mFragment;
                        allCourseFragment.initQrcodeBoard(order_sn);
                    }
                }
            }
        });



        // An is_overdue of "0" gives dark text and hides the overlay view. Any other value greys
        // the title, class and period text and shows the overlay over the cover.
        if(is_overdue.equals("0")){
            holder.id_tv_practice_title.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.id_view_activity_cover.setVisibility(View.GONE);

            holder.id_tv_class_type.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.id_tv_periods_stage.setTextColor(mContext.getResources().getColor(R.color.color_333333));

        }else{
            holder.id_tv_practice_title.setTextColor(mContext.getResources().getColor(R.color.gray999999));
            holder.id_view_activity_cover.setVisibility(View.VISIBLE);

            holder.id_tv_class_type.setTextColor(mContext.getResources().getColor(R.color.gray999999));
            holder.id_tv_periods_stage.setTextColor(mContext.getResources().getColor(R.color.gray999999));
        }
        ContactPerson contactPerson = list.get(position).getContactPerson();
        // The last row passes 1 as the final argument to initContactCustomer, and every other row
        // passes 0. The more popup below gets the same last-row flag.
        if ((list.size() - 1)==position) {
            AppUtils.initContactCustomer(contactPerson, 0, holder.id_tv_contact_customer, mContext,1);
        } else {
            AppUtils.initContactCustomer(contactPerson, 0, holder.id_tv_contact_customer, mContext,0);
        }
        final String is_commented = list.get(position).getIs_commented();
        final String delivery_area_status = list.get(position).getDelivery_area_status();

        // A delivery_area_status of "0" shows the evaluate button and styles the contact button
        // white on blue. Any other value, including empty, shows the delivery-area button with the
        // entry's own label and a dark-text contact button.
        if(!TextUtils.isEmpty(delivery_area_status) && delivery_area_status.equals("0")){
            holder.id_tv_delivery_area.setVisibility(View.GONE);
            holder.id_tv_leave_evaluate.setVisibility(View.VISIBLE);

            holder.id_tv_contact_customer.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.id_tv_contact_customer.setBackgroundResource(R.drawable.contact_blue_shape);

            // An is_commented of "0" means no review yet. Any other value is treated as an
            // existing review and is later passed on as its comment id.
            if (is_commented.equals("0")) {
                holder.id_tv_leave_evaluate.setText("去评价");
            } else {
                holder.id_tv_leave_evaluate.setText("查看评价");
            }
            holder.id_tv_leave_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // A new review opens EventsPublishEvaluateActivity with a TeacherEvents built
                    // from this entry plus the row position. An existing review opens the comment
                    // list for this activity, with the stored nickname and is_commented as
                    // comment_id.
                    if (is_commented.equals("0")) {
                        TeacherEvents teacherEvents = new TeacherEvents();
                        teacherEvents.setId(id);
                        teacherEvents.setThumb(cover);
                        teacherEvents.setTitle(title);
                        teacherEvents.setJoin_activity_id(list.get(position).getJoin_activity_id());
                        teacherEvents.setStage(stage);
                        teacherEvents.setStage_start_time(stage_start_time);
                        teacherEvents.setStage_end_time(stage_end_time);
                        teacherEvents.setStart_time(start_time);
                        teacherEvents.setEnd_time(end_time);
                        teacherEvents.setTime_limit(time_limit);
                        teacherEvents.setActivity_class_name(activity_class_name);

                        intent = new Intent(mContext, EventsPublishEvaluateActivity.class);
                        intent.putExtra("teacherEvents", teacherEvents);
                        intent.putExtra("position", position);
                    } else {
                        //跳转到所有评论列表
                        intent = new Intent(mContext, EventsAllCommentDetailsActivity.class);
                        intent.putExtra("member_nickname", SharedPreferencesUtil.getNickname(mContext));
                        intent.putExtra("activity_id", id);
                        intent.putExtra("comment_id", is_commented);
                    }
                    mContext.startActivity(intent);
                }
            });
        }else{


            // Both values are read only in this branch, because the delivery-area button is
            // visible only when the status is not "0".
            final String delivery_area_button = list.get(position).getDelivery_area_button();

            final String activity_version = list.get(position).getActivity_version();


            holder.id_tv_contact_customer.setBackgroundResource(R.drawable.already_download_single_song);
            holder.id_tv_contact_customer.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.id_tv_delivery_area.setVisibility(View.VISIBLE);
            holder.id_tv_leave_evaluate.setVisibility(View.GONE);
            holder.id_tv_delivery_area.setText(delivery_area_button);

            holder.id_tv_delivery_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An activity_version of "1" opens the activity detail page. A version of "2"
                    // opens the association list titled 学习交付区. Any other version makes the click
                    // do nothing.
                    if(activity_version.equals("1")) {
                        Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                        intent.putExtra("activityId", id);
                        mContext.startActivity(intent);
                    }
                    if(activity_version.equals("2")) {
                        Intent intent = new Intent(mContext, EventAssociationListActivity.class);
                        intent.putExtra("activity_id", id);
                        intent.putExtra("title", "学习交付区");
                        mContext.startActivity(intent);
                    }
                }
            });
        }


        // Builds the entries for the more popup, all held in this one list. They are: a material
        // entry (type 2) when a material title exists; deposit details (type 1) when is_deposit is
        // "1" and deposit_type is "2"; and an evaluation entry (type 5) when delivery_area_status
        // is "1". The list is new on each bind and is captured by the more button's listener.
        final List<FunctionButtonData> dataList=new ArrayList<>();
        dataList.clear();
        String material_title = list.get(position).getMaterial_title();

        if(!TextUtils.isEmpty(material_title)){
            FunctionButtonData data=new FunctionButtonData();
            data.setType(2);
            data.setTitle(material_title);
            dataList.add(data);
        }


        String is_deposit = list.get(position).getIs_deposit();
        if (!TextUtils.isEmpty(is_deposit) && is_deposit.equals("1")) {
            // getDeposit_type is only read once is_deposit is "1", and it must then be non-null.
            if(list.get(position).getDeposit_type().equals("2")){
                FunctionButtonData data=new FunctionButtonData();
                data.setTitle("押金明细");
                data.setType(1);
                dataList.add(data);
            }
        }
        // The evaluation entry carries the same TeacherEvents fields that the evaluate button
        // builds above. It also carries the row position and is_commented for the fragment's
        // handler.
        if(!TextUtils.isEmpty(delivery_area_status) && delivery_area_status.equals("1")){
            FunctionButtonData data=new FunctionButtonData();
            if (is_commented.equals("0")) {
                data.setTitle("去评价");
            } else {
                data.setTitle("查看评价");
            }

            data.setType(5);
            final TeacherEvents  teacherEvents = new TeacherEvents();
            teacherEvents.setId(id);
            teacherEvents.setThumb(cover);
            teacherEvents.setTitle(title);
            teacherEvents.setJoin_activity_id(list.get(position).getJoin_activity_id());
            teacherEvents.setStage(stage);
            teacherEvents.setStage_start_time(stage_start_time);
            teacherEvents.setStage_end_time(stage_end_time);
            teacherEvents.setStart_time(start_time);
            teacherEvents.setEnd_time(end_time);
            teacherEvents.setTime_limit(time_limit);
            teacherEvents.setActivity_class_name(activity_class_name);
            data.setTeacherEvents(teacherEvents);
            data.setPosition(position);
            data.setIs_commented(is_commented);

            dataList.add(data);
        }

        // The more button is hidden when no entry applies. For example, there is no material
        // title, no deposit of type "2", and delivery_area_status is "0".
        if(dataList.size()==0){
            holder.id_tv_practice_more.setVisibility(View.GONE);
        }else{
            holder.id_tv_practice_more.setVisibility(View.VISIBLE);
        }

        holder.id_tv_practice_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mFragment instanceof MyAllCourseFragment){
                    MyAllCourseFragment allCourseFragment=(MyAllCourseFragment)mFragment;
                    // The last row passes 1 to showMorePopup and every other row passes 0,
                    // matching the contact helper call above.
                    if (list.size()-1==position){
                        allCourseFragment.showMorePopup(dataList,holder.id_tv_practice_more,order_sn,id,1);
                    }else {
                        allCourseFragment.showMorePopup(dataList,holder.id_tv_practice_more,order_sn,id,0);
                    }
                }
            }
        });
        //点击跳转到线下活动详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An overdue entry shows a toast and stays on this screen instead of opening the
                // activity detail page.
                if(!is_overdue.equals("0")){
                    ToastUtil.showCustomToast(mContext,"该活动已过期",mContext.getResources().getColor(R.color.toast_color_correct));
                    return;
                }
                Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                intent.putExtra("activityId", id);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on each call, so it follows any change its owner
        // makes to that list.
        return list.size();
    }

    /**
     * Looks up the row's child views once when the holder is created, so each bind only sets their
     * content.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView id_riv_practice_cover;
        private TextView id_tv_practice_title;
        private FrameLayout id_fl_practice_person;
        private LinearLayout id_ll_join_person;
        private FrameLayout id_fl_practice_class;
        private TextView id_tv_class_type;
        private FrameLayout id_fl_practice_stage;
        private TextView id_tv_periods_stage;
        private TextView id_tv_practice_more;
        private TextView id_tv_leave_evaluate;
        private TextView id_tv_check_ticket;
        private TextView id_tv_contact_customer;


        /**
         * Overlay laid over the cover, shown only while the entry is overdue.
         */
        private View id_view_activity_cover;
        private TextView id_tv_delivery_area;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            id_riv_practice_cover = itemView.findViewById(R.id.id_riv_practice_cover);
            id_tv_practice_title = itemView.findViewById(R.id.id_tv_practice_title);
            id_fl_practice_person = itemView.findViewById(R.id.id_fl_practice_person);
            id_ll_join_person = itemView.findViewById(R.id.id_ll_join_person);
            id_fl_practice_class = itemView.findViewById(R.id.id_fl_practice_class);
            id_tv_class_type = itemView.findViewById(R.id.id_tv_class_type);
            id_fl_practice_stage = itemView.findViewById(R.id.id_fl_practice_stage);
            id_tv_periods_stage = itemView.findViewById(R.id.id_tv_periods_stage);
            id_tv_practice_more = itemView.findViewById(R.id.id_tv_practice_more);
            id_tv_leave_evaluate = itemView.findViewById(R.id.id_tv_leave_evaluate);
            id_tv_check_ticket = itemView.findViewById(R.id.id_tv_check_ticket);
            id_tv_contact_customer = itemView.findViewById(R.id.id_tv_contact_customer);

            id_view_activity_cover = itemView.findViewById(R.id.id_view_activity_cover);
            id_tv_delivery_area = itemView.findViewById(R.id.id_tv_delivery_area);
        }
    }
}
