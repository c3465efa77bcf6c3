/*
 * Binds a RecyclerView list of MyCourse records in one of five row layouts, chosen once per
 * adapter by the type string given to the constructor: video orders, tasks, column subscriptions
 * and live-stream records, with appointments as the fallback. Each holder finds its views in
 * onInitializeView, fills them in setData and handles the whole-row tap in onItemViewClick, while
 * row buttons start activities or call back into MyAllCourseFragment. The appointment holder uses
 * the adapter's network helpers in a set order: picking a time posts it, and a later confirm posts
 * the affirmation. Each successful response edits the same MyCourse object and the bound views in
 * place, so later taps read the new status without a rebind.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.AppointmentContactCustomerServiceDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.TopicDetailsActivity;
import com.obmetec.view.find.bean.ContactPerson;
import com.obmetec.view.personal.CourseWareActivity;
import com.obmetec.view.personal.LiveLotteryMyPrizeActivity;
import com.obmetec.view.personal.MyAppointmentActivity;
import com.obmetec.view.personal.MyAppointmentCommentsActivity;
import com.obmetec.view.personal.MyAppointmentDescribeActivity;
import com.obmetec.view.personal.MyTaskJobRecordActivity;
import com.obmetec.view.personal.MyTaskRankingListActivity;
import com.obmetec.view.personal.TaskReceivingCertificateActivity;
import com.obmetec.view.personal.bean.FunctionButtonData;
import com.obmetec.view.personal.bean.MyCourse;
import com.obmetec.view.personal.fragment.MyAllCourseFragment;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的全部课程适配器
 */
public class MyAllCourseAdapter extends RecyclerAdapter<MyCourse> {

    /**
     * List kind given at construction; onCreateBaseViewHolder reads it to choose the holder class
     * for every row, so one adapter instance never mixes layouts.
     */
    private String mType;
    /**
     * Context used by the adapter-level helpers (time picker and both POST requests) for dialogs,
     * toasts, resources and request headers.
     */
    private Context mContext;
    /**
     * Host fragment, handed to the appointment and live-record holders so their buttons can call
     * MyAllCourseFragment methods when the host is of that type.
     */
    private Fragment mFragment;

    /**
     * The type string is stored as given; onCreateBaseViewHolder later switches on it, and a
     * switch on a null String throws NullPointerException, so callers pass a non-null value.
     */
    public MyAllCourseAdapter(Context context, String type, Fragment mFragment) {
        super(context);
        this.mContext = context;
        this.mType = type;
        this.mFragment = mFragment;
    }

    /**
     * Ignores viewType and maps mType to a holder in two steps: the string is turned into an
     * index, then the index picks the class. For example "task_list" gives index 1 and a
     * MyTaskHolder. Any string not listed leaves the index at -1 and falls to the default branch,
     * so unknown or appointment-type lists all get AppointCourseHolder.
     */
    @Override
    public BaseViewHolder<MyCourse> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // -1 is the "no match" value that routes to the default appointment holder below.
        int index = -1;
        switch (mType) {
            case "video_order":
                index = 0;
                break;
            case "task_list":
                index = 1;
                break;
            case "column_order":
                index = 2;
                break;
            case "live_view_list":
                index = 3;
                break;
        }
        switch (index) {
            case 3:
                return new LiveRecordHolder(parent, mContext, mFragment);
            case 1:
                return new MyTaskHolder(parent, mContext);
            case 2:
                return new ColumnCourseHolder(parent, mContext);
            case 0:
                return new VideoOrderHolder(parent, mContext);
            // Fallback for every unmatched mType; the appointment holder is the only one that
            // receives both the context and the fragment besides the live-record holder.
            default:
                return new AppointCourseHolder(parent, mContext, mFragment);
        }
    }


    /**
     * Non-static inner class, so its click handlers can call the adapter's initChooseTheTime and
     * initAppointmentAffirmPost, which use the adapter's own mContext field rather than this
     * holder's copy.
     */
    private class AppointCourseHolder extends BaseViewHolder<MyCourse> {

        /**
         * Views of one appointment row, looked up once in onInitializeView and rewritten on every
         * setData call because holders are reused across rows.
         */
        private TextView id_tv_appoint_way, id_tv_appoint_time, id_tv_appoint_order, id_tv_appoint_content,
                id_tv_appoint_topic, id_tv_appoint_name, id_tv_appoint_choice, id_tv_contact_customer,
                id_tv_contact_expert, id_tv_confirm_appointment, id_tv_view_comments;
        private RoundImageView id_riv_appoint_head;
        /**
         * Same context the adapter was built with; it shadows the adapter's field inside this
         * holder.
         */
        Context mContext;
        private Fragment mFragment;

        /**
         * Inflates item_my_appoint_course; the base class is expected to call onInitializeView so
         * the view fields are set before setData runs.
         */
        public AppointCourseHolder(ViewGroup group, Context context, Fragment mFragment) {
            super(group, R.layout.item_my_appoint_course);
            this.mContext = context;
            this.mFragment = mFragment;
        }

        /**
         * Fills one appointment row, then attaches fresh click listeners. Local values such as
         * topic_way, time, is_expert and appraise_status are captured by the listeners as they
         * were at bind time, while listeners that call myCourse getters see changes made later by
         * the network callbacks. The row has two modes: is_expert 0 shows the user's side (contact
         * the expert, confirm or review), any other value shows the expert's side (contact the
         * student, view the student's review).
         */
        @Override
        public void setData(MyCourse myCourse) {
            super.setData(myCourse);
            String topic_way = myCourse.getTopic_way();
            String started_at = myCourse.getStarted_at();
            String portrait = myCourse.getPortrait();
            String time = myCourse.getTime();
            String title = myCourse.getTitle();
            String wechat = myCourse.getWechat();
            String telphone = myCourse.getTelphone();
            String content = myCourse.getContent();
            String nick_name = myCourse.getNick_name();
            String service_wechat = myCourse.getService_wechat();
            String service_telphone = myCourse.getService_telphone();
            int is_expert = myCourse.getIs_expert();
            String status = myCourse.getStatus();
            int appraise_status = myCourse.getAppraise_status();

            // Same two-step pattern as the adapter: string to index, then index to label. An
            // unlisted topic_way leaves the method label unchanged from whatever the reused view
            // last showed.
            int where = -1;
            // topic_way must be non-null here, since a String switch on null throws
            // NullPointerException.
            switch (topic_way) {
                case "online":
                    where = 0;
                    break;
                case "offline":
                    where = 1;
                    break;
                case "wechat":
                    where = 2;
                    break;
            }
            switch (where) {
                case 0:
                    id_tv_appoint_way.setText("语音电话");
                    break;
                case 1:
                    id_tv_appoint_way.setText("约见面聊");
                    break;
                case 2:
                    id_tv_appoint_way.setText("微信文字");
                    break;
            }
            // The appointment duration is shown with the 约 prefix, e.g. time "30分钟" becomes
            // "约30分钟".
            id_tv_appoint_time.setText("约" + time);
            if (!TextUtils.isEmpty(title)) id_tv_appoint_topic.setText(title);
            // Problem description: text content wins; with no text, the row only notes that images
            // were attached; with neither, the line is hidden.
            if (!TextUtils.isEmpty(content)) {
                id_tv_appoint_content.setVisibility(View.VISIBLE);
                id_tv_appoint_content.setText(Html.fromHtml("<font color='#999999'>" + "问题描述：" + "</font>" + content));
            } else {
                String images = myCourse.getImages();
                // images is a string, and both "0" and the literal "null" are treated as "no
                // images", alongside a real null.
                if (images != null && !images.equals("0") && !images.equals("null")) {
                    id_tv_appoint_content.setVisibility(View.VISIBLE);
                    id_tv_appoint_content.setText(Html.fromHtml("<font color='#999999'>" + "问题描述：" + "</font>" + "/图片"));
                } else {
                    id_tv_appoint_content.setVisibility(View.GONE);
                }
            }
            // Disk caching is turned off, so each bind fetches the portrait again, with the
            // default head image shown until it loads.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.default_head_picture);
            Glide.with(mContext).load(portrait).apply(requestOptions).into(id_riv_appoint_head);
            id_tv_appoint_name.setText(nick_name);
            // An empty started_at means no meeting time has been chosen yet, so both the choice
            // line and the action button ask the user to pick one.
            if (TextUtils.isEmpty(started_at)) {
                id_tv_appoint_choice.setText("请选择预约时间");
                id_tv_confirm_appointment.setText("预约时间");
            } else {
                id_tv_appoint_choice.setText("预约时间：" + started_at);
                id_tv_confirm_appointment.setText("确认约见");
            }
            // The customer-service button is shown if at least one of service phone or service
            // WeChat is present, since the dialog it opens needs one of them.
            if (TextUtils.isEmpty(service_telphone) && TextUtils.isEmpty(service_wechat)) {
                id_tv_contact_customer.setVisibility(View.GONE);
            } else {
                id_tv_contact_customer.setVisibility(View.VISIBLE);
            }
            // Same rule for the counterpart's own contact: hidden only when both phone and WeChat
            // are empty.
            if (TextUtils.isEmpty(telphone) && TextUtils.isEmpty(wechat)) {
                id_tv_contact_expert.setVisibility(View.GONE);
            } else {
                id_tv_contact_expert.setVisibility(View.VISIBLE);
            }
            // User side: the status string drives both the label and which of the two action
            // buttons shows. Statuses "0" to "2" keep the confirm button visible; "3" swaps it for
            // the review button.
            if (is_expert == 0) {
                id_tv_contact_expert.setText("联系专家");
                int index = -1;
                // status must be non-null; an unlisted value leaves index at -1 and changes
                // neither the label nor the button visibility.
                switch (status) {
                    case "0":
                        index = 0;
                        break;
                    case "1":
                        index = 1;
                        break;
                    case "2":
                        index = 2;
                        break;
                    case "3":
                        index = 3;
                        break;
                }
                switch (index) {
                    case 0:
                        id_tv_appoint_order.setText("待预约");
                        id_tv_confirm_appointment.setVisibility(View.VISIBLE);
                        id_tv_view_comments.setVisibility(View.GONE);
                        break;
                    case 1:
                        id_tv_appoint_order.setText("已预约");
                        id_tv_confirm_appointment.setVisibility(View.VISIBLE);
                        id_tv_view_comments.setVisibility(View.GONE);
                        break;
                    case 2:
                        id_tv_appoint_order.setText("进行中");
                        id_tv_confirm_appointment.setVisibility(View.VISIBLE);
                        id_tv_view_comments.setVisibility(View.GONE);
                        break;
                    case 3:
                        id_tv_appoint_order.setText("已完成");
                        id_tv_confirm_appointment.setVisibility(View.GONE);
                        id_tv_view_comments.setVisibility(View.VISIBLE);
                        // appraise_status 0 means the user has not reviewed yet, so the button
                        // invites a review; otherwise it opens the existing one.
                        if (appraise_status == 0) {
                            id_tv_view_comments.setText("去评价");
                        } else {
                            id_tv_view_comments.setText("查看评价");
                        }
                        break;
                }
            } else {
                // Expert side: the button always reads 查看评价, and its style signals whether a
                // review exists.
                id_tv_contact_expert.setText("联系学员");
                int index = -1;
                // Experts choose the time only while started_at is empty; once a time is set, the
                // confirm button is replaced by the review button.
                if (TextUtils.isEmpty(started_at)) {
                    id_tv_confirm_appointment.setVisibility(View.VISIBLE);
                    id_tv_view_comments.setVisibility(View.GONE);
                    id_tv_confirm_appointment.setText("预约时间");
                } else {
                    id_tv_confirm_appointment.setVisibility(View.GONE);
                    id_tv_view_comments.setVisibility(View.VISIBLE);
                }
                switch (status) {
                    case "0":
                        index = 0;
                        break;
                    case "1":
                        index = 1;
                        break;
                    case "2":
                        index = 2;
                        break;
                    case "3":
                        index = 3;
                        break;
                }
                switch (index) {
                    case 0:
                        id_tv_appoint_order.setText("待预约");
                        break;
                    case 1:
                        id_tv_appoint_order.setText("已预约");
                        break;
                    case 2:
                        id_tv_appoint_order.setText("进行中");
                        break;
                    case 3:
                        id_tv_appoint_order.setText("已完成");
                        break;
                }
                id_tv_view_comments.setText("查看评价");
                // With no review yet (appraise_status 0) the button is greyed out; the click
                // handler below shows a "no review" toast for exactly that case.
                if (appraise_status == 0) {
                    id_tv_view_comments.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                    id_tv_view_comments.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);
                } else {
                    id_tv_view_comments.setBackgroundResource(R.drawable.confirm_appoint_shape);
                    id_tv_view_comments.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
            // Review button. For an expert with no review it only shows a toast. In every other
            // case it builds the same method/time hint used by the description screen and opens
            // the comments activity with the ids and display fields that activity needs.
            id_tv_view_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // is_expert and appraise_status here are the values captured at bind time, not
                    // re-read from myCourse.
                    if (is_expert == 1 && appraise_status == 0) {
                        ToastUtil.showCustomToast(mContext, "暂无评价", mContext.getResources().getColor(R.color.toast_color_correct));
                    } else {
                        // The hint stays empty if topic_way is unlisted, e.g. "online" with time
                        // "30分钟" gives "（语音电话/30分钟）".
                        String hint = "";
                        int index = -1;
                        switch (topic_way) {
                            case "online":
                                index = 0;
                                break;
                            case "offline":
                                index = 1;
                                break;
                            case "wechat":
                                index = 2;
                                break;
                        }
                        switch (index) {
                            case 0:
                                hint = "（语音电话" + "/" + time + "）";
                                break;
                            case 1:
                                hint = "（约见面聊" + "/" + time + "）";
                                break;
                            case 2:
                                hint = "（微信文字" + "/" + time + "）";
                                break;
                        }
                        Intent intent = new Intent(mContext, MyAppointmentCommentsActivity.class);
                        intent.putExtra("is_expert", myCourse.getIs_expert());
                        intent.putExtra("appraise_status", myCourse.getAppraise_status());
                        intent.putExtra("reply_appraise_status", myCourse.getReply_appraise_status());
                        intent.putExtra("appoint_id", myCourse.getAppoint_id());
                        intent.putExtra("topic_id", myCourse.getTopic_id());
                        intent.putExtra("loggor_id", myCourse.getLoggor_id());
                        intent.putExtra("portrait", myCourse.getPortrait());
                        intent.putExtra("nick_name", myCourse.getNick_name());
                        intent.putExtra("hint", hint);
                        intent.putExtra("created_at", myCourse.getCreated_at());
                        intent.putExtra("title", myCourse.getTitle());
                        mContext.startActivity(intent);
                        // After starting the comments screen, the fragment is handed this
                        // MyCourse, letting it track the item being reviewed; any other host type
                        // skips this step.
                        if (mFragment instanceof MyAllCourseFragment) {
                            ((MyAllCourseFragment) mFragment).initEvaluateItemData(myCourse);
                        }
                    }
                }
            });
            // Time-choice line: opens the date-time picker only while no time is set; once one
            // exists, changing it is refused with a toast.
            id_tv_appoint_choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Like the confirm button, this reads started_at from myCourse at tap time.
                    if (TextUtils.isEmpty(myCourse.getStarted_at())) {
                        initChooseTheTime(id_tv_appoint_order, id_tv_appoint_choice, id_tv_confirm_appointment, myCourse, id_tv_view_comments);
                    } else {
                        ToastUtil.showCustomToast(mContext, "您暂时无法修改日期，有问题请联系客服。", mContext.getResources().getColor(R.color.toast_color_correct));
                    }
                }
            });
            // Opens the contact dialog with the counterpart's WeChat and phone; the button is
            // hidden above when both are empty.
            id_tv_contact_expert.setOnClickListener(view -> {
                new AppointmentContactCustomerServiceDialog(mContext, wechat, telphone).builder().show();
            });
            // Same dialog, but fed the customer-service contacts.
            id_tv_contact_customer.setOnClickListener(view -> {
                new AppointmentContactCustomerServiceDialog(mContext, service_wechat, service_telphone).builder().show();
            });
            // Confirm button, driven by the status read from myCourse at tap time. After
            // initAppointmentDateTimePost stores status "1" or "2", the next tap follows the new
            // branch without a rebind.
            id_tv_confirm_appointment.setOnClickListener(view -> {
                String status1 = myCourse.getStatus();
                int index = -1;
                // status "3" and unlisted values leave index at -1, so the tap does nothing; on
                // the user side the button is hidden for "3" anyway.
                switch (status1) {
                    case "0":
                        index = 0;
                        break;
                    case "1":
                        index = 1;
                        break;
                    case "2":
                        index = 2;
                        break;
                }
                // "0": choose a time if none is set, else refuse changes. "1": booked but not yet
                // due, so confirmation is refused. "2": in progress, so the confirmation dialog
                // opens.
                switch (index) {
                    case 0:
                        if (TextUtils.isEmpty(myCourse.getStarted_at())) {
                            initChooseTheTime(id_tv_appoint_order, id_tv_appoint_choice, id_tv_confirm_appointment, myCourse, id_tv_view_comments);
                        } else {
                            ToastUtil.showCustomToast(mContext, "您暂时无法修改日期，有问题请联系客服。", mContext.getResources().getColor(R.color.toast_color_correct));
                        }
                        break;
                    case 1:
                        ToastUtil.showCustomToast(mContext, "未到约见时间不可确认", mContext.getResources().getColor(R.color.toast_color_correct));
                        break;
                    case 2:
                        confirmAppointment(myCourse);
                        break;
                }
            });
            // Tapping the description opens the full description screen, passing the viewer's role
            // and the same method/time hint as the review screen.
            id_tv_appoint_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String hint = "";
                    int index = -1;
                    switch (topic_way) {
                        case "online":
                            index = 0;
                            break;
                        case "offline":
                            index = 1;
                            break;
                        case "wechat":
                            index = 2;
                            break;
                    }
                    switch (index) {
                        case 0:
                            hint = "（语音电话" + "/" + time + "）";
                            break;
                        case 1:
                            hint = "（约见面聊" + "/" + time + "）";
                            break;
                        case 2:
                            hint = "（微信文字" + "/" + time + "）";
                            break;
                    }
                    // Any is_expert value other than 0 is sent as "expert".
                    String identity = is_expert == 0 ? "user" : "expert";
                    Intent intent = new Intent(mContext, MyAppointmentDescribeActivity.class);
                    intent.putExtra("identity", identity);
                    intent.putExtra("loggor_id", myCourse.getLoggor_id());
                    intent.putExtra("hint", hint);
                    mContext.startActivity(intent);
                }
            });
        }

        /**
         * Runs before setData; every id must exist in item_my_appoint_course or the matching field
         * stays null.
         */
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_appoint_way = findViewById(R.id.id_tv_appoint_way);
            id_tv_appoint_time = findViewById(R.id.id_tv_appoint_time);
            id_tv_appoint_order = findViewById(R.id.id_tv_appoint_order);
            id_tv_appoint_content = findViewById(R.id.id_tv_appoint_content);
            id_tv_appoint_topic = findViewById(R.id.id_tv_appoint_topic);
            id_riv_appoint_head = findViewById(R.id.id_riv_appoint_head);
            id_tv_appoint_name = findViewById(R.id.id_tv_appoint_name);
            id_tv_appoint_choice = findViewById(R.id.id_tv_appoint_choice);
            id_tv_contact_customer = findViewById(R.id.id_tv_contact_customer);
            id_tv_contact_expert = findViewById(R.id.id_tv_contact_expert);
            id_tv_confirm_appointment = findViewById(R.id.id_tv_confirm_appointment);
            id_tv_view_comments = findViewById(R.id.id_tv_view_comments);
        }

        /**
         * Only the user side (is_expert 0) opens topic details, marked with type "my"; on the
         * expert side a row tap does nothing beyond the base handling.
         */
        @Override
        public void onItemViewClick(MyCourse myCourse) {
            super.onItemViewClick(myCourse);
            if (myCourse.getIs_expert() == 0) {
                String appoint_id = myCourse.getAppoint_id();
                String topic_id = myCourse.getTopic_id();
                Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                intent.putExtra("appoint_id", appoint_id);
                intent.putExtra("topic_id", topic_id);
                intent.putExtra("type", "my");
                mContext.startActivity(intent);
            }
        }

        /**
         * Asks the user to confirm the meeting took place, with a shake effect. The dialog can't
         * be dismissed by back or an outside tap, so it closes only through one of its two
         * buttons.
         */
        public void confirmAppointment(MyCourse myCourse) {
            Effectstype effect1 = Effectstype.Shake;
            final NiftyDialogBuilder dialogBuilder1 = NiftyDialogBuilder.getInstance(mContext);
            dialogBuilder1
                    .withTitle("提示").withTitleColor("#666667").withMessage("您确定已经和老师约见了吗？").withMessageColor("#666667")
                    .withDialogColor("#FFFFFF").withIcon(mContext.getResources().getDrawable(R.mipmap.pc_adio_false_icon))
                    .withDuration(700).withEffect(effect1).withButton1Text("取消").withButton2Text("确定")
                    .setButton1Click(view1 -> {
                        if (dialogBuilder1.isShowing()) dialogBuilder1.dismiss();
                    }).setButton2Click(view1 -> {
                        // The role decides the endpoint path: is_expert 0 posts as "user", 1 as
                        // "expert". Any other value posts nothing, but the dialog is still
                        // dismissed.
                        if (myCourse.getIs_expert() == 0) {
                            initAppointmentAffirmPost(myCourse, "user", id_tv_confirm_appointment, id_tv_appoint_order, id_tv_view_comments);
                        }
                        if (myCourse.getIs_expert() == 1) {
                            initAppointmentAffirmPost(myCourse, "expert", id_tv_confirm_appointment, id_tv_appoint_order, id_tv_view_comments);
                        }
                        if (dialogBuilder1.isShowing()) dialogBuilder1.dismiss();
                    }).isCancelableOnTouchOutside(false)
                    .isCancelable(false).show();
        }

    }

    /**
     * Posts loggor_id to /api/api/appoint/{identity}/affirm. The three TextViews are passed in
     * because this method lives on the adapter; on success it edits them directly to show the
     * finished state instead of waiting for a rebind.
     */
    public void initAppointmentAffirmPost(MyCourse myCourse, String identity, TextView tv_confirm_appointment, TextView tv_appoint_order, TextView tv_view_comments) {
        // The same map is used as builder parameters and as the POST body.
        final Map<String, Object> map = new HashMap<>();
        map.put("loggor_id", myCourse.getLoggor_id());
        // Caching and request logging are off for this request; headers come from
        // AppUtils.getHeader.
        Novate novate = new Novate.Builder(mContext).addParameters(map).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext)).addCache(false).addLog(false).build();
        novate.post("/api/api/appoint/" + identity + "/affirm", map, new MyBaseSubscriber<ResponseBody>(mContext) {
            // Only logs the error code; the row is left unchanged, so the confirm button stays
            // available for another try.
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("DEVLOG", "----确认约见---" + e.getCode());
            }

            // The body is parsed as JSON with an integer "code"; 200 means success and any other
            // code shows the server's "message" as an error toast.
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String body = new String(responseBody.bytes());
                    LogUtils.e("DEVLOG", "----确认约见---" + body);
                    final JSONObject object = new JSONObject(body);
                    int code = object.getInt("code");
                    if (code == 200) {
                        // Status "3" matches the 已完成 state that setData would draw, so a later
                        // rebind of this MyCourse shows the same finished row.
                        myCourse.setStatus("3");
                        tv_confirm_appointment.setVisibility(View.GONE);
                        tv_appoint_order.setText("已完成");     //待预约、已预约、进行中、已完成
                        tv_appoint_order.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                        tv_view_comments.setVisibility(View.VISIBLE); //去评价
                        // The review button text follows the same appraise_status rule as setData:
                        // 0 invites a review, otherwise the existing one is shown.
                        if (myCourse.getAppraise_status() == 0) {
                            tv_view_comments.setText("去评价");
                        } else {
                            tv_view_comments.setText("查看评价");
                        }
                        ToastUtil.showCustomToast(mContext, "确认成功", mContext.getResources().getColor(R.color.toast_color_correct));
                    } else {
                        String msg = object.getString("message");
                        ToastUtil.showCustomToast(mContext, msg, mContext.getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    // A body that can't be read or parsed is only printed; no toast appears and
                    // the row stays unchanged.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Column subscription row: shows the cover, a watch-progress bar or a finished label, an
     * optional course-material link, and greys the row out when the column has expired.
     */
    private class ColumnCourseHolder extends BaseViewHolder<MyCourse> {

        private RoundImageView id_riv_column_cover;
        private TextView id_tv_column_title, id_tv_column_category, id_tv_progress_content,
                id_tv_progress_number, id_tv_column_material, id_tv_finish_learning;
        private View id_view_image_cover;
        private ProgressBar id_pb_column_progress;
        private RelativeLayout id_rl_progress_line;
        Context mContext;

        public ColumnCourseHolder(ViewGroup group, Context context) {
            super(group, R.layout.item_my_column_course);
            this.mContext = context;
        }

        @Override
        public void setData(MyCourse myCourse) {
            super.setData(myCourse);
            String nick_name = myCourse.getNickname();
            String avatar = myCourse.getAvatar();
            String category_name = myCourse.getCategory_name();
            String completed = myCourse.getCompleted();
            int video_num = myCourse.getVideo_num();
            int completed_num = myCourse.getCompleted_num();
            String material_title = myCourse.getMaterial_title();
            String online_class_expire = myCourse.getOnline_class_expire();
            // completed is compared to the string "false", so it must be non-null; any other
            // value, including "true", takes the finished branch.
            if (completed.equals("false")) {       //未完成则显示进度条，已完成则显示已完成字样
                id_tv_finish_learning.setVisibility(View.GONE);
                id_rl_progress_line.setVisibility(View.VISIBLE);
                id_tv_progress_content.setText("已观看到" + completed_num + "节/共" + video_num + "节");
                // Percentage rounds to whole numbers: 1 of 3 videos gives 33.33 and shows "33%",
                // with the bar max set to 3 and progress to 1. Either count at 0 shows "0%" and
                // avoids dividing by zero.
                if (video_num != 0 && completed_num != 0) {
                    float progress = Float.valueOf(completed_num) / Float.valueOf(video_num) * 100;
                    DecimalFormat df = new DecimalFormat("0");
                    id_tv_progress_number.setText(df.format(progress) + "%");
                    id_pb_column_progress.setMax(video_num);
                    id_pb_column_progress.setProgress(completed_num);
                } else {
                    id_tv_progress_number.setText("0%");
                    id_pb_column_progress.setProgress(0);
                }
            } else {
                id_tv_finish_learning.setVisibility(View.VISIBLE);
                id_rl_progress_line.setVisibility(View.GONE);
            }
            // Disk caching is off for covers, as for portraits.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext).load(avatar).apply(requestOptions).into(id_riv_column_cover);
            id_tv_column_title.setText(nick_name);
            id_tv_column_category.setText(category_name);
            // An empty material title hides the link, so the click listener below is only
            // reachable when a title exists.
            if (TextUtils.isEmpty(material_title)) {
                id_tv_column_material.setVisibility(View.GONE);
            } else {
                id_tv_column_material.setText(material_title);
                id_tv_column_material.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(online_class_expire)) {
                if (online_class_expire.equals("1")) {     //  1：专栏过期 0：专栏未过期
                    id_view_image_cover.setVisibility(View.VISIBLE);
                    id_tv_column_title.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                    id_tv_progress_number.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                } else {
                    id_view_image_cover.setVisibility(View.GONE);
                    id_tv_column_title.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    id_tv_progress_number.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                }
            }
            // Course material opens only for a column explicitly marked "0" (not expired); an
            // empty flag or "1" makes the tap do nothing.
            id_tv_column_material.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(online_class_expire) && online_class_expire.equals("0")) {
                        String uid = myCourse.getUid();
                        Intent intent2 = new Intent(mContext, CourseWareActivity.class);
                        intent2.putExtra("type", "column");
                        intent2.putExtra("id", uid);
                        mContext.startActivity(intent2);

                    }

                }
            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_column_cover = findViewById(R.id.id_riv_column_cover);
            id_tv_column_title = findViewById(R.id.id_tv_column_title);
            id_tv_column_category = findViewById(R.id.id_tv_column_category);
            id_tv_progress_content = findViewById(R.id.id_tv_progress_content);
            id_pb_column_progress = findViewById(R.id.id_pb_column_progress);
            id_tv_progress_number = findViewById(R.id.id_tv_progress_number);
            id_tv_column_material = findViewById(R.id.id_tv_column_material);
            id_tv_finish_learning = findViewById(R.id.id_tv_finish_learning);
            id_rl_progress_line = findViewById(R.id.id_rl_progress_line);
            id_view_image_cover = findViewById(R.id.id_view_image_cover);
        }

        /**
         * Row tap: expired columns ("1") only get a toast, and any other value, including empty,
         * opens the owner's personal home page by uid.
         */
        @Override
        public void onItemViewClick(MyCourse myCourse) {
            super.onItemViewClick(myCourse);
            String online_class_expire = myCourse.getOnline_class_expire();
            if (!TextUtils.isEmpty(online_class_expire) && online_class_expire.equals("1")) {
                ToastUtil.showCustomToast(mContext, "该专栏已过期", mContext.getResources().getColor(R.color.toast_color_error));
            } else {
                String uid = myCourse.getUid();
                Intent intent1 = new Intent(mContext, PersonalHomeActivity.class);
                intent1.putExtra("uid", uid);
                mContext.startActivity(intent1);
            }
        }

    }

    /**
     * Turns a seconds string into hours, minutes and seconds, leaving out zero hour and minute
     * parts. For example "3725": 3725 % 60 = 5 seconds, 3725 / 60 = 62 minutes, and since 62 > 60
     * that gives 1 hour and 2 minutes, so "1小时2分5秒". "45" gives "45秒".
     */
    private String formatSeconds(String timeStamp) {
        // The string must be a whole number; Integer.parseInt throws NumberFormatException
        // otherwise, which the caller does not catch.
        int time = Integer.parseInt(timeStamp);
        int second = time;
        int minute = 0;

        int hour = 0;
        if (time > 60) {
            second = time % 60;         // 求余 去除小时/分后剩下的秒
            minute = time / 60;        // 转换分钟
            if (minute > 60) {
                hour = minute / 60;     // 转换小时
                minute = minute % 60;
            }
        }
        String result = second + "秒";
        if (minute > 0) result = minute + "分" + result;
        if (hour > 0) result = hour + "小时" + result;
        return result;
    }

    /**
     * Purchased-video row: cover, title, formatted duration and a learning-progress label built
     * from watched seconds over total seconds.
     */
    private class VideoOrderHolder extends BaseViewHolder<MyCourse> {

        private RoundImageView id_riv_video_cover;
        private TextView id_tv_video_title, id_tv_video_duration, id_tv_video_progress;
        Context mContext;

        public VideoOrderHolder(ViewGroup group, Context context) {
            super(group, R.layout.item_video_order_course);
            this.mContext = context;
        }

        @Override
        public void setData(MyCourse myCourse) {
            super.setData(myCourse);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            String cover = myCourse.getCover();
            Glide.with(mContext).load(cover).apply(requestOptions).into(id_riv_video_cover);
            String title = myCourse.getTitle();
            id_tv_video_title.setText(title);
            String duration = myCourse.getDuration();
            // The duration line is set only when a duration exists; otherwise the reused view
            // keeps its previous text.
            if (!TextUtils.isEmpty(duration)) {
                String format_time = formatSeconds(duration);
                id_tv_video_duration.setText("时长" + "  |  " + format_time);
            }
            String progress = myCourse.getProgress();
            // Both values are parsed as floats and must be numeric. 0 watched shows 未学习; watched
            // equal to the total shows 已学完; anything else shows a rounded percentage.
            if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(progress)) {
                float total_time = Float.parseFloat(duration);
                float view_time = Float.parseFloat(progress);
                if (view_time == 0) {
                    id_tv_video_progress.setText("未学习");
                    id_tv_video_progress.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                } else if (total_time == view_time) {
                    id_tv_video_progress.setText("已学完");
                    id_tv_video_progress.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                } else {
                    // Example: progress "50" of duration "200" gives 25 and shows "已学习 25%".
                    float order_result = view_time / total_time * 100;
                    DecimalFormat df = new DecimalFormat("0");
                    id_tv_video_progress.setText("已学习" + " " + df.format(order_result) + "%");
                    id_tv_video_progress.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                }
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_video_cover = findViewById(R.id.id_riv_video_cover);
            id_tv_video_title = findViewById(R.id.id_tv_video_title);
            id_tv_video_duration = findViewById(R.id.id_tv_video_duration);
            id_tv_video_progress = findViewById(R.id.id_tv_video_progress);
        }

        /**
         * Video id is handed to AppUtils.intentVideoDetail, which opens the detail screen.
         */
        @Override
        public void onItemViewClick(MyCourse myCourse) {
            super.onItemViewClick(myCourse);
            String video_id = myCourse.getVideo_id();
            AppUtils.intentVideoDetail(mContext, video_id);
        }

    }


    /**
     * Task row: shows cover and title, then a progress block whose wording depends on task type,
     * plus buttons for ranking, records and certificate.
     */
    private class MyTaskHolder extends BaseViewHolder<MyCourse> {

        private RoundImageView id_riv_task_cover;
        private TextView id_tv_task_title, id_tv_task_content_pro, id_tv_already_task, id_tv_task_type;
        private ProgressBar id_pb_task_progress;
        private LinearLayout id_ll_task_ranking_list, id_ll_task_certificate, id_ll_task_record;
        Context mContext;

        public MyTaskHolder(ViewGroup group, Context context) {
            super(group, R.layout.item_my_task_course);
            this.mContext = context;
        }

        @Override
        public void setData(MyCourse myCourse) {
            super.setData(myCourse);
            String title = myCourse.getTitle();
            String cover = myCourse.getCover();
            id_tv_task_title.setText(title);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext).load(cover).apply(requestOptions).into(id_riv_task_cover);
            String type = myCourse.getType();
            // Type "1" is a daily check-in counted in days, "2" a level challenge counted in
            // levels; any other type leaves the progress block as the reused view had it.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1")) {     // 日历打卡
                    String count = myCourse.getCount();         //总天数
                    String old_day = myCourse.getOld_day();
                    // Finished is detected by string equality of elapsed and total days, before
                    // any parsing; a finished task shows an empty grey bar.
                    if (old_day.equals(count)) {        //进行天数和总天数相同天数，用灰色
                        id_tv_task_content_pro.setText("已结束");
                        id_pb_task_progress.setProgress(0);
                        id_pb_task_progress.setBackgroundResource(R.drawable.progress_gray_shape);
                    } else {                // 否则用蓝色
                        id_tv_task_content_pro.setText("已进行" + old_day + "/" + count + "天");
                        // Both must parse as integers. For example old_day "3" and count "10" show
                        // "已进行3/10天" with bar max 10 and progress 3; a zero in either leaves the
                        // bar at 0.
                        int old_day_num = Integer.parseInt(old_day);
                        int count_num = Integer.parseInt(count);
                        id_pb_task_progress.setBackgroundResource(R.drawable.progress_blue_shape);
                        if (old_day_num == 0 || count_num == 0) {
                            id_pb_task_progress.setProgress(0);
                        } else {
                            id_pb_task_progress.setMax(count_num);
                            id_pb_task_progress.setProgress(old_day_num);
                        }
                    }
                    // Checked-in day count comes from task_num, shown in blue inside the sentence
                    // through Html.fromHtml.
                    String task_num_pro = "<font color='#1176FF'>" + myCourse.getTask_num() + "</font>";
                    String content_row = "您已打卡 " + task_num_pro + "天";
                    id_tv_already_task.setText(Html.fromHtml(content_row));
                    id_tv_task_type.setText("日历打卡");
                }
                if (type.equals("2")) {               // 闯关
                    String current_barrier = myCourse.getCurrent_barrier(); //当前关数
                    String barrier_num = myCourse.getBarrier_num();   //总关数
                    // Same layout as the check-in branch: equal current and total levels mean
                    // finished. Otherwise, e.g. "2" of "5", the label reads "已进行2/5关" and the bar
                    // is 2 of 5.
                    if (current_barrier.equals(barrier_num)) {        //当前关和总关相同关数，用灰色
                        id_tv_task_content_pro.setText("已结束");
                        id_pb_task_progress.setProgress(0);
                        id_pb_task_progress.setBackgroundResource(R.drawable.progress_gray_shape);
                    } else {                // 否则用蓝色
                        id_tv_task_content_pro.setText("已进行" + current_barrier + "/" + barrier_num + "关");
                        int current_barrier_num = Integer.parseInt(current_barrier);
                        int barrier_num_tint = Integer.parseInt(barrier_num);
                        id_pb_task_progress.setBackgroundResource(R.drawable.progress_blue_shape);
                        if (current_barrier_num == 0 || barrier_num_tint == 0) {
                            id_pb_task_progress.setProgress(0);
                        } else {
                            id_pb_task_progress.setMax(barrier_num_tint);
                            id_pb_task_progress.setProgress(current_barrier_num);
                        }
                    }
                    // Unlike the check-in branch, the level count shown here is the current level
                    // itself.
                    String task_level = "<font color='#1176FF'>" + current_barrier + "</font>";
                    String content_row = "您已闯 " + task_level + "关";
                    id_tv_already_task.setText(Html.fromHtml(content_row));
                    id_tv_task_type.setText("闯关打卡");
                }
            }
            // Each button reads task_id from myCourse when tapped, not when bound.
            id_ll_task_ranking_list.setOnClickListener(v -> {
                String task_id1 = myCourse.getTask_id();
                Intent intent = new Intent(mContext, MyTaskRankingListActivity.class);
                intent.putExtra("task_id", task_id1);
                mContext.startActivity(intent);
            });
            id_ll_task_record.setOnClickListener(v -> {
                String task_id12 = myCourse.getTask_id();
                Intent intent = new Intent(mContext, MyTaskJobRecordActivity.class);
                // Job records are opened for the logged-in user, whose id comes from
                // SharedPreferencesUtil, not from the row.
                intent.putExtra("uid", SharedPreferencesUtil.getUserId(mContext));
                intent.putExtra("task_id", task_id12);
                mContext.startActivity(intent);
            });
            // Certificate screen gets the expiry flag as well as both ids, so it can decide on its
            // own whether a certificate may be claimed.
            id_ll_task_certificate.setOnClickListener(v -> {
                String task_id14 = myCourse.getTask_id();
                String task_group_id2 = myCourse.getTask_group_id();
                String is_expired = myCourse.getIs_expired();
                Intent intent = new Intent(mContext, TaskReceivingCertificateActivity.class);
                intent.putExtra("is_expired", is_expired);
                intent.putExtra("task_id", task_id14);
                intent.putExtra("task_group_id", task_group_id2);
                mContext.startActivity(intent);
            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_task_cover = findViewById(R.id.id_riv_task_cover);
            id_tv_task_title = findViewById(R.id.id_tv_task_title);
            id_pb_task_progress = findViewById(R.id.id_pb_task_progress);
            id_tv_task_content_pro = findViewById(R.id.id_tv_task_content_pro);
            id_tv_already_task = findViewById(R.id.id_tv_already_task);
            id_ll_task_ranking_list = findViewById(R.id.id_ll_task_ranking_list);
            id_ll_task_certificate = findViewById(R.id.id_ll_task_certificate);
            id_ll_task_record = findViewById(R.id.id_ll_task_record);
            id_tv_task_type = findViewById(R.id.id_tv_task_type);
        }

        /**
         * Row tap delegates to AppUtils.initTaskInfo with the task id.
         */
        @Override
        public void onItemViewClick(MyCourse myCourse) {
            super.onItemViewClick(myCourse);
            String task_id = myCourse.getTask_id();
            AppUtils.initTaskInfo(mContext, task_id);
        }

    }


    /**
     * Static nested class, so it has no access to the adapter's fields and carries its own context
     * and fragment.
     */
    private static class LiveRecordHolder extends BaseViewHolder<MyCourse> {

        /**
         * Must be an Activity for the live buttons, because initGoodLive receives it cast to
         * Activity.
         */
        Context context;
        Fragment mFragment;
        LinearLayout id_ll_live_preheat_hint_slr, id_ll_function_button_view_slr;
        TextView id_tv_title_slr, id_tv_nickname_slr, id_tv_viewers_slr, id_tv_more_slr,
                id_tv_price_slr, id_tv_live_start_time_slr;

        public LiveRecordHolder(ViewGroup group, Context context, Fragment mFragment) {
            super(group, R.layout.item_course_live_record);
            this.context = context;
            this.mFragment = mFragment;
        }

        /**
         * Fills title, host name, viewer count, price and the preheat hint, then rebuilds the
         * row's function buttons from scratch.
         */
        @Override
        public void setData(MyCourse myCourse) {
            super.setData(myCourse);
            String title = myCourse.getTitle();
            String price = myCourse.getPrice();
            String nick_name = myCourse.getNickname();
            String viewers = myCourse.getViewers();
            String status = myCourse.getStatus();
            String start_time = myCourse.getStart_time();
            id_tv_title_slr.setText(title);
            id_tv_nickname_slr.setText("主播：" + nick_name);
            // Missing viewer count is shown as 0.
            if (TextUtils.isEmpty(viewers)) {
                id_tv_viewers_slr.setText("观看人数：0");
            } else {
                id_tv_viewers_slr.setText("观看人数：" + viewers);
            }
            // Price is shown only when present and above zero, e.g. "9.9" shows "￥9.9" and "0"
            // hides it. A non-numeric price would throw from Float.parseFloat.
            if (!TextUtils.isEmpty(price)) {
                if (Float.parseFloat(price) > 0.0) {
                    id_tv_price_slr.setVisibility(View.VISIBLE);
                    id_tv_price_slr.setText("￥" + price);
                } else {
                    id_tv_price_slr.setVisibility(View.GONE);
                }
            } else {
                id_tv_price_slr.setVisibility(View.GONE);
            }
            // Status "0" (preheat) shows when the stream will start; status must be non-null.
            if (status.equals("0")) {
                id_ll_live_preheat_hint_slr.setVisibility(View.VISIBLE);
                id_tv_live_start_time_slr.setText("开播时间：" + start_time);
            } else {
                id_ll_live_preheat_hint_slr.setVisibility(View.GONE);
            }
            // Buttons go into id_ll_function_button_view_slr, and extras spill into the popup
            // behind id_tv_more_slr.
            addFunctionButtonData(id_ll_function_button_view_slr, id_tv_more_slr, myCourse);
        }

        /**
         * Builds the ordered button list: invitation ranking always first, then my prizes, host
         * assistant and customer service when their conditions hold, and the status button always
         * last. At most three buttons go in the row; earlier extras move into the "more" popup.
         * Each button's type code picks its click action.
         */
        private void addFunctionButtonData(LinearLayout linearLayout, TextView textView, MyCourse myCourse) {
            List<FunctionButtonData> group1 = new ArrayList<>();
            group1.clear();
            int lottery_count = myCourse.getLottery_count();
            int is_administrator = myCourse.getIs_administrator();
            String status = myCourse.getStatus();
            // Type codes used in the click switch below: 7 invitation ranking, 6 my prizes, 2 host
            // assistant, 3 customer service, 1 status/watch.
            FunctionButtonData button_0 = new FunctionButtonData();
            button_0.setTitle("邀请榜");
            button_0.setType(7);
            button_0.setAvatar(myCourse.getAvatar());
            group1.add(button_0);
            // Prize button appears only when the stream has at least one lottery.
            if (lottery_count > 0) {
                FunctionButtonData button_1 = new FunctionButtonData();
                button_1.setTitle("我的奖品");
                button_1.setType(6);
                group1.add(button_1);
            }
            // Host assistant appears only when is_administrator is exactly 1.
            if (is_administrator == 1) {
                FunctionButtonData button_5 = new FunctionButtonData();
                button_5.setTitle("主播助手");
                button_5.setType(2);
                group1.add(button_5);
            }
            // contactPerson must be non-null; the service button appears if any one of its three
            // status flags is 1.
            ContactPerson contactPerson = myCourse.getContactPerson();
            if (contactPerson.getShare_status() == 1 || contactPerson.getWechat_group_status() == 1 || contactPerson.getMechanism_status() == 1) {
                FunctionButtonData button_10 = new FunctionButtonData();
                button_10.setTitle("联系客服");
                button_10.setType(3);
                group1.add(button_10);
            }
            FunctionButtonData button_6 = new FunctionButtonData();
            // Status to title: "0" 预热, "1" 继续观看, "2" and "4" 已结束, "5" 回看. Any other status leaves
            // the title unset but still adds the button.
            int index = -1;
            switch (status) {
                case "0":
                    index = 0;
                    break;
                case "1":
                    index = 1;
                    break;
                case "2":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
                case "5":
                    index = 4;
                    break;
            }
            switch (index) {
                case 0:
                    button_6.setTitle("预热");
                    break;
                case 1:
                    button_6.setTitle("继续观看");
                    break;
                case 2:
                case 3:
                    button_6.setTitle("已结束");
                    break;
                case 4:
                    button_6.setTitle("回看");
                    break;
            }
            // Added last on purpose: the loop below treats the last entry as the status button
            // when styling it.
            button_6.setType(1);
            group1.add(button_6);
            // 按钮超过3个时，多出的前几个收进“更多”弹窗
            int direction_num = 0;
            // The list holds 2 to 5 buttons. With 4, the first 1 moves to the popup; with 5, the
            // first 2. Either way 3 stay in the row; with 3 or fewer the "more" label is hidden
            // and nothing moves.
            if (group1.size() > 3) {
                textView.setVisibility(View.VISIBLE);
                int size = group1.size();
                if (size == 4) {
                    direction_num = 1;
                } else if (size == 5) {
                    direction_num = 2;
                } else {
                    direction_num = 0;
                }
            } else {
                textView.setVisibility(View.GONE);
            }
            // Popup gets the leading entries, e.g. with 5 buttons it gets 邀请榜 and 我的奖品; with
            // direction_num 0 the popup list is empty.
            final List<FunctionButtonData> finalGroup = group1.subList(0, direction_num);
            // The listener is attached even when the label is hidden; it passes the popup list,
            // anchor view, title and id to the fragment.
            textView.setOnClickListener(v -> {
                if (mFragment instanceof MyAllCourseFragment) {
                    ((MyAllCourseFragment) mFragment).showMorePopup(finalGroup, textView, myCourse.getTitle(), myCourse.getId(), 0);
                }
            });
            // Cleared first because the holder is reused; without this, buttons from earlier rows
            // would pile up.
            linearLayout.removeAllViews();
            // Starts after the entries sent to the popup, so each button appears in exactly one
            // place.
            for (int i = direction_num; i < group1.size(); i++) {
                // Inflated with a null parent, so the item layout's own root layout parameters are
                // not applied.
                View view = LayoutInflater.from(context).inflate(R.layout.item_live_course_button_view, null);
                TextView tv_button = view.findViewById(R.id.id_tv_title_lfbv);
                tv_button.setText(group1.get(i).getTitle());
                // The last entry is the status button. Statuses "0", "1" and "5" get the blue
                // active style; "2" and "4" get the grey ended style; other statuses leave the
                // style unset.
                if ((group1.size() - 1) == i) {       //最后一个按钮
                    int index_btn = -1;
                    String status_btn = myCourse.getStatus();
                    switch (status_btn) {
                        case "0":
                            index_btn = 0;
                            break;
                        case "1":
                            index_btn = 1;
                            break;
                        case "2":
                            index_btn = 3;
                            break;
                        case "4":
                            index_btn = 4;
                            break;
                        case "5":
                            index_btn = 2;
                            break;
                    }
                    switch (index_btn) {
                        case 0:
                        case 1:
                        case 2:
                            tv_button.setBackgroundResource(R.drawable.contact_blue_shape);
                            tv_button.setTextColor(context.getResources().getColor(R.color.white));
                            break;
                        case 3:
                        case 4:
                            tv_button.setBackgroundResource(R.drawable.item_lbg_view_data_bg_shape);
                            tv_button.setTextColor(context.getResources().getColor(R.color.gray999999));
                            break;
                    }
                } else {
                    // All other buttons share a neutral style.
                    tv_button.setBackgroundResource(R.drawable.participate_events_sign_bg_shape);
                    tv_button.setTextColor(context.getResources().getColor(R.color.color_333333));
                }
                // Copied into a local so the click lambda can capture it.
                int type = group1.get(i).getType();
                // Customer service hands the button to AppUtils.initContactCustomer, which sets up
                // that button's behaviour; every other type gets the listener below.
                if (type == 3) {        //联系客服
                    AppUtils.initContactCustomer(contactPerson, 1, tv_button, context, 0);
                } else {
                    // The status is re-read from myCourse on tap, so the action follows the
                    // current value.
                    tv_button.setOnClickListener(v -> {
                        switch (type) {
                            case 1:
                                String status_msg = myCourse.getStatus();
                                int index_msg = -1;
                                switch (status_msg) {
                                    case "0":
                                        index_msg = 0;
                                        break;
                                    case "5":
                                        index_msg = 1;
                                        break;
                                    case "1":
                                        index_msg = 2;
                                        break;
                                    case "2":
                                        index_msg = 3;
                                        break;
                                }
                                // "0", "5" and "1" enter the live room with version 2 and player
                                // role 1; "2" shows an ended toast; "4" and unlisted statuses do
                                // nothing.
                                switch (index_msg) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        int live_version = 2;
                                        int player_id = 1;
                                        AppUtils.initGoodLive((Activity) context, myCourse.getId(), live_version, player_id);
                                        break;
                                    case 3:
                                        ToastUtil.showCustomToast(context, "该直播已经结束", context.getResources().getColor(R.color.toast_color_error));
                                        break;
                                }
                                break;
                            // Host assistant enters the same live room with role 3 instead of the
                            // viewer's role 1.
                            case 2:
                                int live_version = 2;
                                int anchorRole = 3;
                                AppUtils.initGoodLive((Activity) context, myCourse.getId(), live_version, anchorRole);
                                break;
                            // Prize list is opened for this stream's id.
                            case 6:
                                Intent intent = new Intent(context, LiveLotteryMyPrizeActivity.class);
                                intent.putExtra("live_id", myCourse.getId());
                                context.startActivity(intent);
                                break;
                            // Invitation ranking gets the stream id, title and avatar from
                            // AppUtils.
                            case 7:
                                AppUtils.initIntentInvitationList(context, myCourse.getId(), myCourse.getTitle(), myCourse.getAvatar());
                                break;
                        }
                    });
                }
                linearLayout.addView(view);
            }
        }

        /**
         * Looks up the views used by setData; the function-button row is filled later in
         * addFunctionButtonData.
         */
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_ll_live_preheat_hint_slr = findViewById(R.id.id_ll_live_preheat_hint_slr);
            id_tv_title_slr = findViewById(R.id.id_tv_title_slr);
            id_tv_price_slr = findViewById(R.id.id_tv_price_slr);
            id_tv_nickname_slr = findViewById(R.id.id_tv_nickname_slr);
            id_tv_viewers_slr = findViewById(R.id.id_tv_viewers_slr);
            id_tv_more_slr = findViewById(R.id.id_tv_more_slr);
            id_ll_function_button_view_slr = findViewById(R.id.id_ll_function_button_view_slr);
            id_tv_live_start_time_slr = findViewById(R.id.id_tv_live_start_time_slr);
        }

    }


    /*
     *  设置预约时间
     * */
    private void initChooseTheTime(TextView view_order_state, TextView view_choose_the_time, TextView view_make, MyCourse myCourse, TextView id_tv_view_comments) {
        // Shows a bottom-sheet date-time picker, and on selection posts the chosen time through
        // initAppointmentDateTimePost along with the row's views. Selectable times run from now to
        // two years ahead, and the picker opens on the current moment.
        Calendar calendar_now = Calendar.getInstance();
        Calendar calendar_start = Calendar.getInstance();
        Calendar calendar_end = Calendar.getInstance();
        calendar_end.add(Calendar.YEAR, 2);
        // The selected Date is formatted by AppUtils.getTime; that string is what the server
        // receives and what the row later displays.
        TimePickerView pvTime = new TimePickerBuilder(mContext, (date, view) -> {
            String time = AppUtils.getTime(date);
            LogUtils.e("DEVLOG", "当前选中时间--" + time);
            initAppointmentDateTimePost(myCourse, time, view_order_state, view_choose_the_time, view_make, id_tv_view_comments);
        }).setType(new boolean[]{true, true, true, true, true, true}).isDialog(true).setItemVisibleCount(5)
                .setDate(calendar_now).setRangDate(calendar_start, calendar_end).setLineSpacingMultiplier(2.0F).isAlphaGradient(true)
                .build();
        // In dialog mode the picker has a Dialog; the null check keeps the layout tweaks to that
        // case.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // Full-width container at the bottom with no side margins, so the picker looks like a
            // bottom sheet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            // A red note is added at the bottom centre saying the time can't be changed after
            // submitting, matching the toasts that refuse later edits.
            FrameLayout.LayoutParams des_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
            TextView tv_title = new TextView(mContext);
            tv_title.setText("*请提前确定好时间，提交后不可修改，如需修改请联系客服修改");
            tv_title.setTextColor(mContext.getResources().getColor(R.color.red_F01414));
            tv_title.setTextSize(11F);
            mDialog.addContentView(tv_title, des_params);
            // Slide animation, bottom gravity and a light 0.3 dim are applied to the dialog window
            // when it exists.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pvTime.show();
    }


    /**
     * Posts loggor_id and the chosen started_at to /api/api/appoint/user/datetime. On code 200 it
     * stores the time and the derived status on myCourse and updates the passed views. Storing
     * started_at is what makes later taps of the choice line and confirm button refuse another
     * change.
     */
    public void initAppointmentDateTimePost(MyCourse myCourse, String time, TextView id_tv_appoint_order, TextView id_tv_appoint_choice, TextView id_tv_confirm_appointment, TextView id_tv_view_comments) {
        final Map<String, Object> map = new HashMap<>();
        map.put("loggor_id", myCourse.getLoggor_id());
        map.put("started_at", time);
        Novate novate = new Novate.Builder(mContext).addParameters(map).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext)).addCache(false).addLog(false).build();
        // The endpoint path is fixed to "user" for both sides; the same map is used as parameters
        // and as the body.
        novate.post("/api/api/appoint/user/datetime", map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("DEVLOG", "----设置约见时间---" + e.getCode());
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String body = new String(responseBody.bytes());
                    LogUtils.e("DEVLOG", "----设置约见时间---" + body);
                    final JSONObject object = new JSONObject(body);
                    int code = object.getInt("code");
                    // Any code other than 200 shows the server's "message" as an error toast and
                    // leaves the row and myCourse unchanged.
                    if (code == 200) {
                        id_tv_appoint_choice.setText("预约时间：" + time);
                        myCourse.setStarted_at(time);
                        // User side gets the 确认约见 label for the next step; the expert side hides
                        // the confirm button and shows the review button, as setData does once
                        // started_at is set.
                        if (myCourse.getIs_expert() == 0) {
                            id_tv_confirm_appointment.setText("确认约见");
                        } else {
                            id_tv_confirm_appointment.setVisibility(View.GONE);
                            id_tv_view_comments.setVisibility(View.VISIBLE);
                        }
                        // The status comes from AppUtils.getTimeCompareSize on the chosen time: a
                        // result of 1 gives status "1" (已预约), so confirming is refused for now;
                        // any other result gives "2" (进行中), and the next confirm tap opens the
                        // dialog.
                        int compare_time = AppUtils.getTimeCompareSize(time);
                        if (compare_time == 1) {
                            myCourse.setStatus("1");
                            id_tv_appoint_order.setText("已预约");
                        } else {
                            myCourse.setStatus("2");
                            id_tv_appoint_order.setText("进行中");
                        }
                        ToastUtil.showCustomToast(mContext, "设置成功", mContext.getResources().getColor(R.color.toast_color_correct));
                        // When hosted in MyAppointmentActivity, the activity is asked to refresh
                        // its adapter so other rows redraw from the updated data.
                        if (mContext instanceof MyAppointmentActivity) {
                            ((MyAppointmentActivity) mContext).adapterNotifyDataSet();
                        }

                    } else {
                        String msg = object.getString("message");
                        ToastUtil.showCustomToast(mContext, msg, mContext.getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
