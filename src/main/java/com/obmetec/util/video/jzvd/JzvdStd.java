/*
 * Extends the library's standard player with its own layout, speed and seek helpers, and a choice
 * at the end of a video between the usual replay control and a hint layer for a free preview.
 * initFreeVideo stores the end mode and the target type and id, which onCompletion and the see
 * button later read. changeUrl and the retry button hide the layer again. Pause and completion are
 * posted on the default EventBus.
 */
package com.obmetec.util.video.jzvd;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;

import com.bumptech.glide.Glide;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.event.NextVideoEvent;
import com.obmetec.util.event.VideoRecordEvent;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.ColumnGiftPackageActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.PersonalHomeActivity;

import org.greenrobot.eventbus.EventBus;

public class JzvdStd extends cn.jzvd.JzvdStd {

    /**
     * Views of the video area and the free-preview hint layer, bound in init from the layout given
     * by getLayoutId.
     */
    protected RelativeLayout id_rl_video_view;
    protected FrameLayout id_fl_free_video_hint;
    protected RoundImageView id_riv_free_product_thumb;
    protected TextView id_tv_free_product_title, id_tv_free_product_see, id_tv_free_product_retry;


    private int mFreeVideoType = 0;// 0：播完显示重播；其他：播完显示提示层
    private String mFreeType;// 跳转对应的
    private String mFreeOtherId;


    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // super.init runs first because the lookups below search the view tree it builds; before
        // that, findViewById has nothing to find.
        super.init(context);
        id_rl_video_view = findViewById(R.id.id_rl_video_view);
        id_fl_free_video_hint = findViewById(R.id.id_fl_free_video_hint);
        id_riv_free_product_thumb = findViewById(R.id.id_riv_free_product_thumb);
        id_tv_free_product_title = findViewById(R.id.id_tv_free_product_title);
        id_tv_free_product_see = findViewById(R.id.id_tv_free_product_see);
        id_tv_free_product_retry = findViewById(R.id.id_tv_free_product_retry);
        // Both buttons report to this view, so their taps arrive in onClick below, next to the
        // base player's own controls.
        id_tv_free_product_see.setOnClickListener(this);
        id_tv_free_product_retry.setOnClickListener(this);
    }

    /**
     * Call this before the video ends: onCompletion reads the mode and the see button reads the
     * type and id stored here. The thumbnail loads asynchronously through Glide.
     */
    public void initFreeVideo(int freeVideoType,String thumb,String title,String freeType,String freeOtherId) {
        mFreeVideoType = freeVideoType;
        mFreeType = freeType;
        mFreeOtherId = freeOtherId;
        id_tv_free_product_title.setText(title);
        Glide.with(getContext()).load(thumb).into(id_riv_free_product_thumb);
    }


    @Override
    public int getLayoutId() {
        return R.layout.xlz_lj_player_video;
    }

    /**
     * 倍数
     */
    public void setSpeeding(float speeding) {
        // When no media interface exists yet, the call is dropped rather than queued.
        if (mediaInterface != null) {
            mediaInterface.setSpeed(speeding);
        }
    }

    public void setSeekToing(long seeking) {
        if (mediaInterface != null) {
            mediaInterface.seekTo(seeking);
        }
    }


    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        LogUtils.e("LIJIE", "onStatePlaying");
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        LogUtils.e("LIJIE", "onStatePause");
        // Every pause is announced as a VideoRecordEvent with the text "pause". Playing, seek and
        // auto-complete only log.
        EventBus.getDefault().post(new VideoRecordEvent("pause"));
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        LogUtils.e("LIJIE", "onSeekComplete");
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        LogUtils.e("LIJIE", "onStateAutoComplete");
    }

    @Override
    public void changeUrl(JZDataSource jzDataSource, long seekToInAdvance) {
        super.changeUrl(jzDataSource, seekToInAdvance);
        // A new source hides any hint layer left over from the previous video's end.
        id_fl_free_video_hint.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own controls first. Ids not matched below fall through with
        // no extra effect.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.id_tv_free_product_retry) {
            // Retry restarts playback through the base start path, then hides the layer that
            // covered the player.
            clickStart();
            id_fl_free_video_hint.setVisibility(GONE);
        } else if (i == R.id.id_tv_free_product_see) {
            // The type string picks the destination, and the stored id is passed along. For
            // example, type "3" with id "42" opens EventsHomeDetailsActivity with activityId "42".
            // A type with no case, such as "5", does nothing.
            switch (mFreeType){
                case "1":
                    Intent intent1 = new Intent(getContext(), PersonalHomeActivity.class);
                    intent1.putExtra("uid", mFreeOtherId);
                    getContext().startActivity(intent1);
                    break;
                case "2":
                    AppUtils.initPageEquity1(getContext(),mFreeOtherId);
                    break;
                case "3":
                    Intent intentAct3 = new Intent(getContext(), EventsHomeDetailsActivity.class);
                    intentAct3.putExtra("activityId", mFreeOtherId);
                    getContext().startActivity(intentAct3);
                    break;
                case "4":
                    Intent intentAct4 = new Intent(getContext(), AppointmentDetailsActivity.class);
                    intentAct4.putExtra("meets_id", mFreeOtherId);
                    getContext().startActivity(intentAct4);
                    break;
                // Only this case ignores mFreeOtherId.
                case "6":
                    Intent intentLB = new Intent(getContext(), ColumnGiftPackageActivity.class);
                    getContext().startActivity(intentLB);
                    break;
                case "7":
                    AppUtils.initTaskInfo(getContext(), mFreeOtherId);
                    break;
            }
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // The event is posted on every completion, before either end mode is applied.
        EventBus.getDefault().post(new NextVideoEvent("onAutoCompletion"));
        // Mode 0 keeps the player's replay controls. Any other value hides the start button and
        // shows the hint layer instead.
        if (mFreeVideoType == 0) {
            replayTextView.setVisibility(VISIBLE);
            startButton.setVisibility(VISIBLE);
        } else {
            id_fl_free_video_hint.setVisibility(VISIBLE);
            startButton.setVisibility(GONE);
        }
    }

    /**
     * 返回下一个播放倍数
     */
    public static float resolveTypeUI(float speed) {
        // Cycles 1.0 → 1.25 → 1.5 → 2.0 → 1.0. Any other value comes back unchanged, so 0.75 stays
        // 0.75.
        if (speed == 1.0f) {
            speed = 1.25f;
        } else if (speed == 1.25f) {
            speed = 1.5f;
        } else if (speed == 1.5f) {
            speed = 2.0f;
        } else if (speed == 2.0f) {
            speed = 1.0f;
        }
        return speed;
    }
}
