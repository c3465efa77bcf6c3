/*
 * Shows one page of a user's learning records as list rows, and every row of an adapter uses the
 * same row kind: video, column, activity, task, appointment, or live as the default. The type
 * string given to the constructor fixes that kind, and onCreateBaseViewHolder reads it to build
 * the matching holder, ignoring the viewType argument. Each holder inflates its own layout, finds
 * its child views in onInitializeView and fills them from a MyCourse in setData. Rows are reused,
 * so a setData branch that hides a view or changes its text colour must be undone by the branch
 * that shows it again. Cover images are loaded with Glide using a placeholder, and the disk cache
 * is turned off.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.MyCourse;

import java.math.BigDecimal;

/**
 * 个人   学习记录
 */
public class LearnRecordsAdapter extends RecyclerAdapter<MyCourse> {
    /**
     * Record type string chosen by the caller. It is read on every onCreateBaseViewHolder call, so
     * one adapter instance always produces a single kind of row.
     */
    private String mType;

    /**
     * Context handed to each holder. The holders use it for Glide requests and for resolving
     * colour resources.
     */
    private Context mContext;

    public LearnRecordsAdapter(Context context, String type) {
        super(context);
        mContext = context;
        mType = type;
    }

    @Override
    public BaseViewHolder<MyCourse> onCreateBaseViewHolder(ViewGroup parent, int viewType) {

        // Turns the type string into a small code. A Java switch on a String throws
        // NullPointerException when mType is null, so a non-null type is a precondition. The
        // strings "activity_join" and "activity_task" both map to the same activity row.
        int i = -1;
        switch (mType) {
            case "video_order":          //视频
                i = 1;
                break;
            case "column_order":         //专栏
                i = 0;
                break;
            case "activity_join":
            case "activity_task":        //活动
                i = 2;
                break;
            case "task_list":            //任务
                i = 4;
                break;
            case "meet_list":            //约见
                i = 5;
                break;
        }

        // Picks the holder class from the code. Code 3 is never produced above.
        switch (i) {
            case 0:
                return new ColumnRecordsHolder(parent, mContext);
            case 1:
                return new VideoOrderHolder(parent, mContext);
            case 2:
                return new ActivityRecordsHolder(parent, mContext);
            case 4:
                return new TaskRecordsHolder(parent, mContext);
            case 5:
                return new AppointRecordsHolder(parent, mContext);
            // Any type string not listed above leaves the code at -1, so an unknown type falls
            // back to the live-record row rather than failing.
            default:
                return new LiveRecordsHolder(parent, mContext);
        }

    }

    /**
     * 秒格式化
     *
     * @param duration 秒数
     */
    private String formatSeconds(String duration) {
        // Only VideoOrderHolder calls this. The input must be a whole number of seconds as a
        // string, because Integer.parseInt throws NumberFormatException on anything else,
        // including decimals and blanks.
        int time = Integer.parseInt(duration);
        String durationStr;
        int h = 0;
        int d = 0;
        // The comparisons are strict, so minutes are split out only above 60 seconds and hours
        // only above 60 minutes. For example, 61 gives "1分1秒", 60 stays "60秒", and 3600 gives
        // d=60, time=0, so the result is "60分0秒".
        if (time > 60) {
            d = time / 60;
            time %= 60;
            if (d > 60) {
                h = d / 60;
                d %= 60;
            }
        }
        // Seconds always appear, even when zero. Minutes and hours are prefixed only when they are
        // positive, so 3725 gives h=1, d=2, time=5, which becomes "1小时2分5秒".
        durationStr = time + "秒";
        if (d > 0) {
            durationStr = d + "分" + durationStr;
        }
        if (h > 0) {
            durationStr = h + "小时" + durationStr;
        }

        return durationStr;

    }


    /**
     * 进度展示
     */
    private class VideoOrderHolder extends BaseViewHolder<MyCourse> {

        /**
         * This is a non-static inner class, unlike the other holders, because setData calls the
         * enclosing adapter's formatSeconds.
         */
        Context mContext;

        public VideoOrderHolder(ViewGroup parent, Context context) {
            // Shares the layout with ActivityRecordsHolder, so both holders depend on the same
            // view ids. This holder never touches the activity state tag in that layout.
            super(parent, R.layout.item_activity_learn_records);
            mContext = context;
        }

        @Override
        public void setData(MyCourse data) {
            super.setData(data);

            String duration = data.getDuration();
            String progress = data.getProgress();
            String first_study_at = data.getFirst_study_at();
            String cover = data.getCover();
            Glide.with(mContext)
                    .load(cover)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(id_riv_activity_cover);

            id_tv_activity_title.setText(data.getTitle());

            // Percentage of the video watched, using float division. For example, progress "30"
            // with duration "120" gives 25.0. Both strings must parse as floats. A duration of "0"
            // gives Infinity or NaN rather than an exception.
            float v = (Float.parseFloat(progress) / Float.parseFloat(duration)) * 100;
            // Below 100 the value is rounded half-up to a whole percent, so 37.5 shows "已学习 38%".
            // Any value at or above 100 shows the finished text instead.
            if (v < 100) {
                BigDecimal e = new BigDecimal(v);
                BigDecimal progressDecimal = e.setScale(0, BigDecimal.ROUND_HALF_UP);
                id_tv_progress_content.setText("已学习 " + progressDecimal.toString() + "%");
            } else {
                id_tv_progress_content.setText("已学完");
            }

            // The label shows the total length through formatSeconds, so duration must also be an
            // integer string here, not only a float.
            id_tv_progress_number.setText(formatSeconds(duration));       //视频总时长

            if (!TextUtils.isEmpty(first_study_at)) {
                id_tv_progress_time.setText("首次学习时间：" + first_study_at);
            } else {
                id_tv_progress_time.setText("首次学习时间：- -");
            }

            // The exact string comparison "progress equals duration" draws a full bar on a 1/1
            // scale. Otherwise the bar's scale is the raw seconds, which requires both strings to
            // be whole numbers for parseInt.
            if (progress.equals(duration)) {
                id_pb_activity_progress.setProgress(1);
                id_pb_activity_progress.setMax(1);
            } else {
                id_pb_activity_progress.setMax(Integer.parseInt(duration));
                id_pb_activity_progress.setProgress(Integer.parseInt(progress));
            }

        }

        /**
         * Child views found by onInitializeView. setData writes to all of them except the image,
         * which Glide fills.
         */
        private RoundImageView id_riv_activity_cover;
        private TextView id_tv_activity_title;
        private TextView id_tv_progress_content;
        private ProgressBar id_pb_activity_progress;
        private TextView id_tv_progress_number;
        private TextView id_tv_progress_time;

        /**
         * Looks up each child by id inside this holder's layout. Casting fails if the layout's
         * view for an id is not of the declared type.
         */
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_activity_cover = (RoundImageView) findViewById(R.id.id_riv_activity_cover);
            id_tv_activity_title = (TextView) findViewById(R.id.id_tv_activity_title);
            id_tv_progress_content = (TextView) findViewById(R.id.id_tv_progress_content);
            id_pb_activity_progress = (ProgressBar) findViewById(R.id.id_pb_activity_progress);
            id_tv_progress_number = (TextView) findViewById(R.id.id_tv_progress_number);
            id_tv_progress_time = (TextView) findViewById(R.id.id_tv_progress_time);
        }
    }


    /**
     * 专栏
     */
    private static class ColumnRecordsHolder extends BaseViewHolder<MyCourse> {
        Context mContext;

        public ColumnRecordsHolder(ViewGroup parent, Context context) {
            // Column rows use their own layout, whose progress bar and cover image have
            // column-specific ids.
            super(parent, R.layout.item_column_learn_records);
            mContext = context;
        }

        @Override
        public void setData(MyCourse data) {
            super.setData(data);
            String nickname = data.getNickname();     //专栏标题
            String avatar = data.getAvatar();         //专栏封面
            String completed = data.getCompleted();   //是否已完成
            int video_num = data.getVideo_num();      //总视频数量
            int completed_num = data.getCompleted_num();     //已观看完成的视频数量
            String first_study_at = data.getFirst_study_at();     //首次学习时间

            // completed is compared with the literal "false", so it must be non-null. Any other
            // value, including "true" or an empty string, is treated as finished.
            if (completed.equals("false")) {
                // A zero total or zero watched count shows 0% and avoids dividing by zero. In this
                // case only the bar's progress is reset, and its previous max is kept.
                if (video_num == 0 || completed_num == 0) {
                    id_tv_progress_content.setText("已学习 0%");
                    id_pb_column_progress.setProgress(0);
                } else {
                    // The ratio is computed as float, then rounded half-up to a whole percent. For
                    // example, 3 of 8 gives 37.5, which shows 38%. The bar uses the raw counts as
                    // max and progress, so it is not drawn from the rounded value.
                    BigDecimal e = new BigDecimal((float) completed_num / video_num * 100);
                    BigDecimal progress = e.setScale(0, BigDecimal.ROUND_HALF_UP);
                    id_tv_progress_content.setText("已学习 " + progress.toString() + "%");
                    id_pb_column_progress.setMax(video_num);
                    id_pb_column_progress.setProgress(completed_num);
                }
            } else {
                id_tv_progress_content.setText("已学完");
                id_pb_column_progress.setProgress(1);
                id_pb_column_progress.setMax(1);
            }

            if (!TextUtils.isEmpty(first_study_at)) {
                id_tv_progress_time.setText("首次学习时间：" + first_study_at);
            } else {
                id_tv_progress_time.setText("首次学习时间：- -");
            }

            // The watched and total counts are always shown, even when the row is marked finished,
            // so "已学完" can appear next to a count such as 2 of 5.
            id_tv_progress_number.setText("已观看到" + completed_num + "节/共" + video_num + "节");

            Glide.with(mContext)
                    .load(avatar)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(id_riv_column_cover);

            id_tv_column_title.setText(nickname);
        }

        private RoundImageView id_riv_column_cover;
        private TextView id_tv_column_title;
        private TextView id_tv_progress_content;
        private ProgressBar id_pb_column_progress;
        private TextView id_tv_progress_number;
        private TextView id_tv_progress_time;

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_column_cover = (RoundImageView) findViewById(R.id.id_riv_column_cover);
            id_tv_column_title = (TextView) findViewById(R.id.id_tv_column_title);
            id_tv_progress_content = (TextView) findViewById(R.id.id_tv_progress_content);
            id_pb_column_progress = (ProgressBar) findViewById(R.id.id_pb_column_progress);
            id_tv_progress_number = (TextView) findViewById(R.id.id_tv_progress_number);
            id_tv_progress_time = (TextView) findViewById(R.id.id_tv_progress_time);
        }

    }


    /**
     * 活动
     */
    private static class ActivityRecordsHolder extends BaseViewHolder<MyCourse> {
        Context mContext;

        public ActivityRecordsHolder(ViewGroup parent, Context context) {
            // Uses the same layout as VideoOrderHolder, which also contains the state tag that
            // only this holder fills.
            super(parent, R.layout.item_activity_learn_records);
            mContext = context;
        }

        @Override
        public void setData(MyCourse data) {
            super.setData(data);

            Glide.with(mContext)
                    .load(data.getCover())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(id_riv_activity_cover);
            id_tv_activity_title.setText(data.getTitle());

            //是否验票
            String is_check = data.getIs_check();
            // The state tag is made visible and filled only when is_check has a value. "0" means
            // not checked and any other value means checked. When is_check is empty, the tag's
            // visibility and text are left as they were.
            if (!TextUtils.isEmpty(is_check)) {
                id_tv_activity_state.setVisibility(View.VISIBLE);
                if (is_check.equals("0")) {
                    id_tv_activity_state.setText("未验票");
                } else {
                    id_tv_activity_state.setText("已验票");
                }
            }

            int video_num = data.getVideo_num();                    //总视频数
            // With no related videos, the progress bar, time and count views are hidden and the
            // text turns grey. The else branch makes each of them visible again and restores the
            // blue colour, which matters when a row is reused.
            if (video_num == 0) {
                id_tv_progress_content.setText("无关联视频");
                id_tv_progress_content.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_pb_activity_progress.setVisibility(View.GONE);
                id_tv_progress_time.setVisibility(View.GONE);
                id_tv_progress_number.setVisibility(View.GONE);
            } else {
                id_tv_progress_number.setVisibility(View.VISIBLE);
                int completed_num = data.getCompleted_num();        //已完成视频数
                id_tv_progress_number.setText("已观看到" + completed_num + "节" + "/共" + video_num + "节");

                // Rounded half-up to a whole percent, like the column row. video_num is non-zero
                // here, so the division is defined.
                BigDecimal e = new BigDecimal((float) completed_num / video_num * 100);
                BigDecimal progressDecimal = e.setScale(0, BigDecimal.ROUND_HALF_UP);

                // The finished text depends on the rounded string being exactly "100", so any
                // ratio that rounds up to 100 counts as finished, not only a complete one. For
                // example, 5 of 5 gives 100.0, which shows the finished text and a full 1/1 bar.
                if (progressDecimal.toString().equals("100")) {
                    id_tv_progress_content.setText("关联视频 已学完");
                    id_pb_activity_progress.setProgress(1);
                    id_pb_activity_progress.setMax(1);
                } else {
                    id_tv_progress_content.setText("关联视频 已学习" + progressDecimal.toString() + "%");
                    id_pb_activity_progress.setMax(video_num);
                    id_pb_activity_progress.setProgress(completed_num);
                }
                id_tv_progress_content.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                id_pb_activity_progress.setVisibility(View.VISIBLE);


                //首次学习时间
                String first_study_at = data.getFirst_study_at();
                // Made visible again because the no-video branch hides this view on rows that may
                // be reused.
                id_tv_progress_time.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(first_study_at)) {
                    id_tv_progress_time.setText("首次学习时间：" + first_study_at);
                } else {
                    id_tv_progress_time.setText("首次学习时间：- -");
                }
            }
        }

        private RoundImageView id_riv_activity_cover;
        private TextView id_tv_activity_title;
        private TextView id_tv_progress_content;
        private ProgressBar id_pb_activity_progress;
        private TextView id_tv_progress_number;
        private TextView id_tv_progress_time;
        private TextView id_tv_activity_state;

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_activity_cover = (RoundImageView) findViewById(R.id.id_riv_activity_cover);
            id_tv_activity_title = (TextView) findViewById(R.id.id_tv_activity_title);
            id_tv_progress_content = (TextView) findViewById(R.id.id_tv_progress_content);
            id_pb_activity_progress = (ProgressBar) findViewById(R.id.id_pb_activity_progress);
            id_tv_progress_number = (TextView) findViewById(R.id.id_tv_progress_number);
            id_tv_progress_time = (TextView) findViewById(R.id.id_tv_progress_time);
            id_tv_activity_state = (TextView) findViewById(R.id.id_tv_activity_state);
        }

    }


    /**
     * 任务   日历打卡  与   闯关打卡
     */
    private static class TaskRecordsHolder extends BaseViewHolder<MyCourse> {
        Context mContext;

        public TaskRecordsHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_task_learn_records);
            mContext = context;
        }

        @Override
        public void setData(MyCourse data) {
            super.setData(data);

            id_tv_task_title.setText(data.getTitle());
            Glide.with(mContext)
                    .load(data.getCover())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(id_riv_task_cover);

            String type = data.getType();   //类型 1 日历打卡  其他 闯关打卡
            if (!TextUtils.isEmpty(type)) {  //有任务类型
                id_tv_task_state.setVisibility(View.VISIBLE);
                if (type.equals("1")) {
                    id_tv_task_state.setText("日历打卡");
                    String task_num = data.getTask_num();            //已完成打卡
                    String count = data.getCount();                  //打卡总数
                    String old_day = data.getOld_day();              //已进行打卡

                    // Html.fromHtml wraps only the count in a blue font tag, so it stands out from
                    // the surrounding plain text.
                    id_tv_progress_content.setText(Html.fromHtml("学员已累计打卡 <font color='#1176FF'>" + task_num + "</font>" + " 天"));
                    id_tv_progress_number.setText("打卡已进行" + old_day + "/" + count + "天");

                    // count and old_day must be integer strings, or parseInt throws. The bar scale
                    // is the total days, and the progress is the days so far.
                    id_pb_task_progress.setMax(Integer.parseInt(count));    //设置进度条
                    id_pb_task_progress.setProgress(Integer.parseInt(old_day));
                } else {                         //闯关打卡
                    id_tv_task_state.setText("闯关打卡");
                    String current_barrier = data.getCurrent_barrier();     //当前打卡进行中关数
                    String barrier_num = data.getBarrier_num();             //课程总关数

                    id_tv_progress_content.setText(Html.fromHtml("学员已累计闯 <font color='#1176FF'>" + current_barrier + "</font>" + " 关"));
                    id_tv_progress_number.setText("打卡已进行" + current_barrier + "/" + barrier_num + "关");

                    // The level count sets both the bold text and the bar. For example,
                    // current_barrier "3" and barrier_num "10" show "3/10关" and a 30% bar.
                    id_pb_task_progress.setMax(Integer.parseInt(barrier_num));     //设置进度条
                    id_pb_task_progress.setProgress(Integer.parseInt(current_barrier));
                }
            } else {        //无任务类型 不显示类型标签
                // Only the tag is hidden here. The progress texts and bar are not written in this
                // branch.
                id_tv_task_state.setVisibility(View.GONE);
            }

            String first_study_at = data.getFirst_study_at();
            if (!TextUtils.isEmpty(first_study_at)) {
                id_tv_progress_time.setText("首次学习时间：" + first_study_at);
            } else {
                id_tv_progress_time.setText("首次学习时间：- -");
            }
        }

        private RoundImageView id_riv_task_cover;
        private TextView id_tv_task_state;
        private TextView id_tv_task_title;
        private TextView id_tv_progress_content;
        private TextView id_tv_progress_time;
        private ProgressBar id_pb_task_progress;
        private TextView id_tv_progress_number;

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_task_cover = (RoundImageView) findViewById(R.id.id_riv_task_cover);
            id_tv_task_state = (TextView) findViewById(R.id.id_tv_task_state);
            id_tv_task_title = (TextView) findViewById(R.id.id_tv_task_title);
            id_tv_progress_content = (TextView) findViewById(R.id.id_tv_progress_content);
            id_tv_progress_time = (TextView) findViewById(R.id.id_tv_progress_time);
            id_pb_task_progress = (ProgressBar) findViewById(R.id.id_pb_task_progress);
            id_tv_progress_number = (TextView) findViewById(R.id.id_tv_progress_number);
        }

    }


    /**
     * 直播
     */
    private static class LiveRecordsHolder extends BaseViewHolder<MyCourse> {
        Context mContext;

        public LiveRecordsHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_live_learn_records);
            mContext = context;
        }

        @Override
        public void setData(MyCourse data) {
            // Live rows show watch durations as received, with no formatting or parsing. An empty
            // value shows a "- -" placeholder.
            super.setData(data);
            String title = data.getTitle();
            String line_time = data.getLine_time();       //直播观看时长
            String replay_time = data.getReplay_time();   //回放观看时长
            String first_study_at = data.getFirst_study_at();     //首次学习时间

            Glide.with(mContext)
                    .load(data.getCover())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(id_riv_live_cover);
            id_tv_live_title.setText(title);

            if (!TextUtils.isEmpty(line_time)) {
                id_tv_viewing_duration.setText("直播观看时长：" + line_time);
            } else {
                id_tv_viewing_duration.setText("直播观看时长：- -");
            }

            if (!TextUtils.isEmpty(replay_time)) {
                id_tv_review_duration.setText("回看观看时长：" + replay_time);
            } else {
                id_tv_review_duration.setText("回看观看时长：- -");
            }

            if (!TextUtils.isEmpty(first_study_at)) {
                id_tv_first_study.setText("首次学习时间：" + first_study_at);
            } else {
                id_tv_first_study.setText("首次学习时间：- -");
            }

        }

        RoundImageView id_riv_live_cover;
        TextView id_tv_live_title;
        TextView id_tv_viewing_duration;
        TextView id_tv_review_duration;
        TextView id_tv_first_study;

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_live_cover = (RoundImageView) findViewById(R.id.id_riv_live_cover);
            id_tv_live_title = (TextView) findViewById(R.id.id_tv_live_title);
            id_tv_viewing_duration = (TextView) findViewById(R.id.id_tv_viewing_duration);
            id_tv_review_duration = (TextView) findViewById(R.id.id_tv_review_duration);
            id_tv_first_study = (TextView) findViewById(R.id.id_tv_first_study);
        }

    }


    /**
     * 约见
     */
    private static class AppointRecordsHolder extends BaseViewHolder<MyCourse> {
        Context mContext;

        public AppointRecordsHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_appoint_learn_records);
            mContext = context;
        }

        @Override
        public void setData(MyCourse data) {
            super.setData(data);

            String topic_way = data.getTopic_way();         //方式
            String started_at = data.getStarted_at();         //预约时间
            String cover = data.getCover();
            String time = data.getTime();                     //约见时间
            String title = data.getTitle();                   //标题
            String content = data.getContent();               //问题描述
            String nickname = data.getNickname();             //老师名字
            String status = data.getStatus();

            // A Java switch on a String, so topic_way must be non-null. A value other than the
            // three listed leaves the way label unchanged.
            switch (topic_way) {
                case "online":            //语音电话
                    id_tv_appoint_way.setText("语音电话");
                    break;
                case "offline":           //约见面聊
                    id_tv_appoint_way.setText("约见面聊");
                    break;
                case "wechat":            //微信文字
                    id_tv_appoint_way.setText("微信文字");
                    break;
            }

            // time is concatenated as is, so a null value prints "约null".
            id_tv_appoint_time.setText("约" + time);

            if (!TextUtils.isEmpty(title)) {
                id_tv_appoint_topic.setText(title);
            }

            if (!TextUtils.isEmpty(content)) {
                id_tv_appoint_content.setVisibility(View.VISIBLE);
                id_tv_appoint_content.setText(Html.fromHtml("<font color='#999999'>问题描述：</font>" + content));
            } else {
                String images = data.getImages();
                // With no description, a row that has images shows an image marker instead. images
                // counts as absent when it is null, "0" or the literal text "null".
                if (images == null || images.equals("0") || images.equals("null")) {
                    id_tv_appoint_content.setVisibility(View.GONE);
                } else {
                    id_tv_appoint_content.setVisibility(View.VISIBLE);
                    id_tv_appoint_content.setText(Html.fromHtml("<font color='#999999'>问题描述：</font>" + "/图片"));
                }
            }

            // The placeholder is a default head picture, because this image is the teacher's
            // avatar rather than a course cover.
            Glide.with(mContext)
                    .load(cover)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.default_head_picture))
                    .into(id_riv_appoint_head);
            id_tv_appoint_name.setText(nickname);

            if (TextUtils.isEmpty(started_at)) {
                id_tv_appoint_choice.setText("暂无预约时间");
            } else {
                id_tv_appoint_choice.setText("预约时间：" + started_at);
            }

            // status must be non-null for the String switch. Codes outside 0 to 3 leave the status
            // label unchanged.
            switch (status) {    //0 待预约  1已预约  2进行中  3已完成
                case "0":
                    id_tv_appoint_order.setText("待预约");
                    break;
                case "1":
                    id_tv_appoint_order.setText("已预约");
                    break;
                case "2":
                    id_tv_appoint_order.setText("进行中");
                    break;
                case "3":
                    id_tv_appoint_order.setText("已完成");
                    break;
            }

        }

        private TextView id_tv_appoint_way;
        private TextView id_tv_appoint_time;
        private TextView id_tv_appoint_order;
        private TextView id_tv_appoint_content;
        private TextView id_tv_appoint_topic;
        private RoundImageView id_riv_appoint_head;
        private TextView id_tv_appoint_name;
        private TextView id_tv_appoint_choice;

        /**
         * Finds the appointment views by id. setData writes every one of them except the avatar,
         * which Glide fills, so each id must exist in item_appoint_learn_records.
         */
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_appoint_way = (TextView) findViewById(R.id.id_tv_appoint_way);
            id_tv_appoint_time = (TextView) findViewById(R.id.id_tv_appoint_time);
            id_tv_appoint_order = (TextView) findViewById(R.id.id_tv_appoint_order);
            id_tv_appoint_content = (TextView) findViewById(R.id.id_tv_appoint_content);
            id_tv_appoint_topic = (TextView) findViewById(R.id.id_tv_appoint_topic);
            id_riv_appoint_head = (RoundImageView) findViewById(R.id.id_riv_appoint_head);
            id_tv_appoint_name = (TextView) findViewById(R.id.id_tv_appoint_name);
            id_tv_appoint_choice = (TextView) findViewById(R.id.id_tv_appoint_choice);
        }

    }

}
