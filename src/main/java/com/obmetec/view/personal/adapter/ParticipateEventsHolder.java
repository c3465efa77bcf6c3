/*
 * Shows one event the user took part in as a list row: cover, title, an optional time line, an
 * optional ticket line, and a row of function buttons built for that record. setData fills the
 * header views and hides the time/ticket block and its divider when both lines are hidden. It then
 * points clicks on the info frame and the block at the event detail screen and calls
 * addFunctionButtonData. That method builds a FunctionButtonData list from flags on the record and
 * inflates the last three entries inline. It hands the whole list, with the adapter position, to
 * ParticipateEventsActivity for the "更多" popup and for button clicks.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.bean.ContactPerson;
import com.obmetec.view.find.bean.TeacherEvents;
import com.obmetec.view.personal.ParticipateEventsActivity;
import com.obmetec.view.personal.bean.FunctionButtonData;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 参与活动列表适配器
 */
public class ParticipateEventsHolder extends BaseViewHolder<TeacherEvents> {
    /**
     * Used for Glide, for inflating buttons and for starting screens; the "更多" and button clicks
     * only reach a handler when this is a ParticipateEventsActivity.
     */
    Activity mActivity;
    LinearLayout id_ll_time_and_stage_pe;
    LinearLayout id_ll_function_button_view_pe;
    TextView id_tv_is_overdue_pe;
    TextView id_tv_time_pe;
    TextView id_tv_stage_pe;
    TextView id_tv_title_pe;
    TextView id_tv_more_pe;
    RoundImageView id_riv_cover_pe;
    FrameLayout id_fl_events_info_pe;
    View id_view_lines_ts_pe, id_view_lines_pe;

    /**
     * The base constructor inflates item_participate_events into the parent; the view fields are
     * filled in onInitializeView.
     */
    public ParticipateEventsHolder(ViewGroup parent, Activity mActivity) {
        super(parent, R.layout.item_participate_events);
        this.mActivity = mActivity;
    }

    @Override
    public void setData(TeacherEvents data) {
        super.setData(data);
        // The cover is loaded below with Glide's disk cache turned off and resized to 142x80, so
        // each bind loads it again from the source.
        String cover = data.getThumb();
        String title = data.getTitle();
        //活动封面
        Glide.with(mActivity).load(cover).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(142, 80)).into(id_riv_cover_pe);
        //活动标题
        id_tv_title_pe.setText(title);
        String activity_class_name = data.getActivity_class_name();
        String price = data.getPrice();
        String buy_num = data.getBuy_num();
        //活动期数
        String stage = data.getStage();
        // time_limit must not be null, since equals is called on it; any value other than "1"
        // hides the time line and its divider.
        if (data.getTime_limit().equals("1")) {
            //时间限制
            id_view_lines_ts_pe.setVisibility(View.VISIBLE);
            id_tv_time_pe.setVisibility(View.VISIBLE);
            // With a stage the line uses that stage's own dates; for stage "3" it reads
            // "第3期：<stage_start_time> - <stage_end_time>". Without a stage it shows the event's
            // overall start and end.
            if (!TextUtils.isEmpty(stage)) {
                String stage_start_time = data.getStage_start_time();
                String stage_end_time = data.getStage_end_time();
                //活动分期时间
                id_tv_time_pe.setText("第" + stage + "期：" + stage_start_time + " - " + stage_end_time);
            } else {
                String start_time = data.getStart_time();
                String end_time = data.getEnd_time();
                id_tv_time_pe.setText(start_time + " - " + end_time);
            }

        } else {
            //无时间限制
            id_view_lines_ts_pe.setVisibility(View.GONE);
            id_tv_time_pe.setVisibility(View.GONE);
        }
        //activity_class_name 票种类型名称 price 票种价格 buy_num 购买数量
        if (!TextUtils.isEmpty(activity_class_name)) {
            // For class name "VIP", price "99" and buy_num "2" the line reads "VIP  ￥99     数量2".
            id_tv_stage_pe.setVisibility(View.VISIBLE);
            //票种类型名称不为空,显示类型名称
            id_tv_stage_pe.setText(activity_class_name + "  ￥" + price + "     数量" + buy_num);
        } else {
            // With no class name the price alone decides: an empty price hides the ticket line
            // even when buy_num is set.
            if (!TextUtils.isEmpty(price)) {
                id_tv_stage_pe.setVisibility(View.VISIBLE);
                id_tv_stage_pe.setText("￥" + price + "     数量" + buy_num);
            } else {
                id_tv_stage_pe.setVisibility(View.GONE);
            }
        }
        // This reads back the visibilities set just above, so it must stay after both branches;
        // when neither line shows, the whole block and the lower divider are hidden.
        if (id_tv_time_pe.getVisibility() == View.GONE && id_tv_stage_pe.getVisibility() == View.GONE) {
            id_ll_time_and_stage_pe.setVisibility(View.GONE);
            id_view_lines_pe.setVisibility(View.GONE);
        } else {
            id_ll_time_and_stage_pe.setVisibility(View.VISIBLE);
            id_view_lines_pe.setVisibility(View.VISIBLE);
        }

        //进入活动详情
        id_fl_events_info_pe.setOnClickListener(v -> {
            // The lambda captures the record of this bind; rebinding the recycled row replaces the
            // listener, so the id always matches the visible item.
            Intent activityIntent = new Intent(mActivity, EventsHomeDetailsActivity.class);
            activityIntent.putExtra("activityId", data.getId());
            mActivity.startActivity(activityIntent);
        });
        // The time/ticket block opens the same detail screen with the same "activityId" extra as
        // the info frame.
        id_ll_time_and_stage_pe.setOnClickListener(v -> {
            Intent activityIntent = new Intent(mActivity, EventsHomeDetailsActivity.class);
            activityIntent.putExtra("activityId", data.getId());
            mActivity.startActivity(activityIntent);
        });
        //添加功能按钮
        addFunctionButtonData(id_ll_function_button_view_pe, id_tv_title_pe, id_tv_time_pe, id_tv_stage_pe, id_tv_more_pe, data);
    }

    /**
     * The parameters carry the same names as the fields and receive the same views from setData;
     * id_tv_is_overdue_pe is not passed and is read from the field. Entries are appended in
     * falling order_num, from 7 for material down to 0 for delivery, so list order is display
     * order.
     */
    private void addFunctionButtonData(LinearLayout id_ll_function_button_view_pe, TextView id_tv_title_pe, TextView id_tv_time_pe, TextView id_tv_stage_pe, TextView id_tv_more_pe, final TeacherEvents data) {
        // A new list is made on each bind and captured by the listeners below, so each row's popup
        // and button clicks see the list built for its own record.
        List<FunctionButtonData> functionButtonDataList = new ArrayList<>();
        functionButtonDataList.clear();
        //联系人对象
        ContactPerson contactPerson = data.getContactPerson();
        //物流标题
        String material_title = data.getMaterial_title();
        // The material entry is added only when a title is present, with type 1 and order 7.
        if (!TextUtils.isEmpty(material_title)) {
            FunctionButtonData functionButtonData = new FunctionButtonData();
            functionButtonData.setType(1);
            functionButtonData.setTitle(material_title);
            functionButtonData.setOrder_num(7);
            functionButtonDataList.add(functionButtonData);
        }
        String is_check = data.getIs_check();
        // With "2" the texts turn grey and the overdue label shows, with no button. With "0" the
        // result depends on is_overdue. Any other value leaves the colours and label as the last
        // bind on this recycled row set them.
        if (!TextUtils.isEmpty(is_check)) {
            //签到状态 is_check  0未签到 2上课
            switch (is_check) {
                case "2":
                    //字体颜色
                    id_tv_title_pe.setTextColor(mActivity.getResources().getColor(R.color.gray999999));
                    id_tv_time_pe.setTextColor(mActivity.getResources().getColor(R.color.gray999999));
                    id_tv_stage_pe.setTextColor(mActivity.getResources().getColor(R.color.gray999999));
                    id_tv_is_overdue_pe.setVisibility(View.VISIBLE);
                    break;
                case "0":
                    //是否过期 1过期 0未过期
                    if (data.getIs_overdue().equals("0")) {
                        //去验票 未过期
                        FunctionButtonData functionButtonData = new FunctionButtonData();
                        // is_check is "0" here, so the ticket-check button gets type 0.
                        functionButtonData.setType(Integer.parseInt(is_check));
                        functionButtonData.setOrder_num(6);
                        functionButtonData.setTitle("去验票");
                        functionButtonDataList.add(functionButtonData);

                        //字体颜色
                        id_tv_title_pe.setTextColor(mActivity.getResources().getColor(R.color.black));
                        id_tv_time_pe.setTextColor(mActivity.getResources().getColor(R.color.gray666666));
                        id_tv_stage_pe.setTextColor(mActivity.getResources().getColor(R.color.gray666666));
                        //隐藏过期标识
                        id_tv_is_overdue_pe.setVisibility(View.GONE);
                    } else {
                        //已过期
                        //字体颜色
                        id_tv_title_pe.setTextColor(mActivity.getResources().getColor(R.color.gray999999));
                        id_tv_time_pe.setTextColor(mActivity.getResources().getColor(R.color.gray999999));
                        id_tv_stage_pe.setTextColor(mActivity.getResources().getColor(R.color.gray999999));
                        //显示过期标识
                        id_tv_is_overdue_pe.setVisibility(View.VISIBLE);

                    }
                    break;
            }
        }
        //是否已评价 is_commented 0未评价
        String is_commented = data.getIs_commented();
        // The comment entry is added for every record at order 5, so is_commented must be a
        // non-null integer string, because both parseInt and equals run on it; "0" gives "去评价",
        // any other number "查看评价".
        FunctionButtonData functionButtonData = new FunctionButtonData();
        functionButtonData.setType(Integer.parseInt(is_commented));
        functionButtonData.setOrder_num(5);
        if (is_commented.equals("0")) {
            //去评价
            functionButtonData.setTitle("去评价");
        } else {
            //查看评价
            functionButtonData.setTitle("查看评价");
        }
        functionButtonDataList.add(functionButtonData);
        //推荐人微信  share_status == 1显示
        if (contactPerson.getShare_status() == 1) {
            FunctionButtonData functionButtonData4 = new FunctionButtonData();
            functionButtonData4.setTitle("推荐人微信");
            functionButtonData4.setType(contactPerson.getWechat_group_status());
            functionButtonData4.setOrder_num(4);
            functionButtonDataList.add(functionButtonData4);
        }
        //学员群  wechat_group_status == 1显示
        if (contactPerson.getWechat_group_status() == 1) {
            FunctionButtonData functionButtonData3 = new FunctionButtonData();
            functionButtonData3.setTitle("学员群");
            functionButtonData3.setType(contactPerson.getWechat_group_status());
            functionButtonData3.setOrder_num(3);
            functionButtonDataList.add(functionButtonData3);
        }
        //官方客服  mechanism_status == 1显示
        if (contactPerson.getMechanism_status() == 1) {
            FunctionButtonData functionButtonData2 = new FunctionButtonData();
            functionButtonData2.setTitle("官方客服");
            functionButtonData2.setType(contactPerson.getMechanism_status());
            functionButtonData2.setOrder_num(2);
            functionButtonDataList.add(functionButtonData2);
        }
        //押金  is_deposit 是否需要押金 1是
        String is_deposit = data.getIs_deposit();
        // A deposit button is added only when is_deposit is "1" and deposit_type is "2"; in that
        // case deposit_type must not be null.
        if (!TextUtils.isEmpty(is_deposit)) {
            if (is_deposit.equals("1")) {
                //deposit_type == 2 时显示押金明细按钮
                if (data.getDeposit_type().equals("2")) {
                    FunctionButtonData functionButtonData6 = new FunctionButtonData();
                    functionButtonData6.setTitle("押金明细");
                    functionButtonData6.setType(1);
                    functionButtonData6.setOrder_num(1);
                    functionButtonDataList.add(functionButtonData6);
                }
            }
        }
        //投递地按钮  delivery_area_status == 1显示
        if (!TextUtils.isEmpty(data.getDelivery_area_button()) && data.getDelivery_area_status() == 1) {
            // The delivery button is the only entry with order 0, which gives it the distinct
            // background in the loop below.
            FunctionButtonData functionButtonData5 = new FunctionButtonData();
            functionButtonData5.setTitle(data.getDelivery_area_button());
            functionButtonData5.setType(data.getDelivery_area_status());
            functionButtonData5.setOrder_num(0);
            functionButtonDataList.add(functionButtonData5);
        }
        //超过3个按钮时,前面多出的收进"更多"
        int currentNum = 0;
        // At most eight entries can be added above, so the cases 4 to 8 cover every size over
        // three; each sets currentNum to size minus 3. For 6 entries currentNum is 3, indices 3 to
        // 5 are shown inline and 0 to 2 are reached only through "更多".
        if (functionButtonDataList.size() > 3) {
            id_tv_more_pe.setVisibility(View.VISIBLE);
            switch (functionButtonDataList.size()) {
                case 4:
                    currentNum = 1;
                    break;
                case 5:
                    currentNum = 2;
                    break;
                case 6:
                    currentNum = 3;
                    break;
                case 7:
                    currentNum = 4;
                    break;
                case 8:
                    currentNum = 5;
                    break;
            }

        } else {
            //更多
            id_tv_more_pe.setVisibility(View.GONE);
        }
        // The popup receives the full list, not only the hidden entries, along with the row's
        // current adapter position.
        id_tv_more_pe.setOnClickListener(view -> {
            if (mActivity instanceof ParticipateEventsActivity) {
                ((ParticipateEventsActivity) mActivity).showScreenPopup(id_tv_more_pe, data, functionButtonDataList, getAdapterPosition());
            }
        });
        //先清空,再加载几条
        id_ll_function_button_view_pe.removeAllViews();
        // The container is emptied just before this loop, so a recycled row does not keep the
        // buttons of its previous record.
        for (int i = currentNum; i < functionButtonDataList.size(); i++) {
            //直接添加要显示的条数
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_events_function_button_view, null);
            TextView id_tv_title_efbv = inflate.findViewById(R.id.id_tv_title_efbv);
            id_tv_title_efbv.setText(functionButtonDataList.get(i).getTitle());
            // Order 0 marks the delivery button, which gets participate_events_sign_bg_shape1; all
            // other buttons share the plain shape.
            if (functionButtonDataList.get(i).getOrder_num() == 0) {
                id_tv_title_efbv.setBackgroundResource(R.drawable.participate_events_sign_bg_shape1);
            } else {
                id_tv_title_efbv.setBackgroundResource(R.drawable.participate_events_sign_bg_shape);
            }
            // finalI indexes the full list, not the inline buttons; with 6 entries the first
            // inline button reports index 3.
            int finalI = i;
            id_tv_title_efbv.setOnClickListener(view -> {
                if (mActivity instanceof ParticipateEventsActivity) {
                    ((ParticipateEventsActivity) mActivity).popOnClick(data, functionButtonDataList, getAdapterPosition(), finalI);
                }
            });
            //功能按钮添加view
            id_ll_function_button_view_pe.addView(inflate);
        }

    }

    //初始化view
    @Override
    public void onInitializeView() {
        super.onInitializeView();
        // The ids resolve inside item_participate_events; setData reads these fields, so a renamed
        // layout id leaves the field null.
        id_tv_is_overdue_pe = (TextView) findViewById(R.id.id_tv_is_overdue_pe);
        id_ll_function_button_view_pe = (LinearLayout) findViewById(R.id.id_ll_function_button_view_pe);
        id_fl_events_info_pe = (FrameLayout) findViewById(R.id.id_fl_events_info_pe);
        id_ll_time_and_stage_pe = (LinearLayout) findViewById(R.id.id_ll_time_and_stage_pe);

        id_view_lines_pe = findViewById(R.id.id_view_lines_pe);
        id_view_lines_ts_pe = findViewById(R.id.id_view_lines_ts_pe);
        id_riv_cover_pe = (RoundImageView) findViewById(R.id.id_riv_cover_pe);
        id_tv_title_pe = (TextView) findViewById(R.id.id_tv_title_pe);
        id_tv_time_pe = (TextView) findViewById(R.id.id_tv_time_pe);
        id_tv_stage_pe = (TextView) findViewById(R.id.id_tv_stage_pe);
        id_tv_more_pe = (TextView) findViewById(R.id.id_tv_more_pe);
    }

    /**
     * Nothing is added to the base click handling; navigation comes from the listeners set in
     * setData.
     */
    @Override
    public void onItemViewClick(TeacherEvents data) {
        super.onItemViewClick(data);
    }

}
