/*
 * Live-replay player that shows timed product popups. initProductsPopup downloads product entries
 * with their offsets in seconds and orders them by time. Each time playback enters the playing
 * state, the player finds the first entry not yet reached. onProgress then hands each entry to a
 * LiveLookBackActivity host as playback passes its time, and moves to the next one. Play and pause
 * are posted on the default EventBus as LiveLookBackStartOrStopEvent 1 and 0. Other methods set
 * speed, seek, the bottom bar margin and a control overlay.
 */
package com.obmetec.util.video.jzvd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.LiveLookBackStartOrStopEvent;
import com.obmetec.view.personal.LiveLookBackActivity;
import com.obmetec.view.personal.bean.LiveProducts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveVideoStd extends cn.jzvd.JzvdStd {

    public View id_view_look_back_products;
    public View id_rl_video_view_pv;

    public LiveVideoStd(Context context) {
        super(context);
    }

    public LiveVideoStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Index of the next popup entry, or -1 when none is pending. It is set in onStatePlaying and
     * advanced in onProgress.
     */
    private int mProductsPopupPos = -1;
    /**
     * Replaced only by a successful response with a non-empty data array. Otherwise the previous
     * list stays.
     */
    private List<LiveProducts> mProductsPopupList;

    public Context mContext;

    @Override
    public void init(Context context) {
        super.init(context);
        // Kept for the network request and for the host-activity check in onProgress.
        mContext = context;
        id_view_look_back_products = findViewById(R.id.id_view_look_back_products);
        id_rl_video_view_pv = findViewById(R.id.id_rl_video_view_pv);
    }


    @Override
    public int getLayoutId() {
        return R.layout.live_player_video;
    }


    /**
     * 倍数
     */
    public void setSpeeding(float speeding) {
        if (mediaInterface != null) {
            mediaInterface.setSpeed(speeding);
        }
    }

    public void setSeekToing(long seeking) {
        if (mediaInterface != null) {
            mediaInterface.seekTo(seeking);
        }
    }

    public void bottomContainerMargin(int margin) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, with weight 80. These params replace the
        // bottom bar's existing ones entirely, so only the right margin is carried over.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2, 80.0F);
        layoutParams.rightMargin = margin;
        bottomContainer.setLayoutParams(layoutParams);
    }

    public void isShowControls(boolean isShow) {
        // Does nothing if the layout has no such view.
        if (id_rl_video_view_pv == null) {
            return;
        }
        if (isShow) {
            id_rl_video_view_pv.setVisibility(View.VISIBLE);
        } else {
            id_rl_video_view_pv.setVisibility(View.GONE);
        }
    }

    /**
     * 直播间的 课程 商品 为了显示 弹窗
     */
    public void initProductsPopup(String liveId) {
        // Without a stored token no request is sent, the list stays empty and no popups fire.
        String token = SharedPreferencesUtil.getToken(mContext, true);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .addParameters(paramsMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false).addLog(false).build();
        // paramsMap is empty; the live id travels only in the query string. Results arrive
        // asynchronously, so if they come after playback has started, mProductsPopupPos stays -1
        // until the next onStatePlaying.
        novate.get("/api/api/live/products/popup?live_id=" + liveId, paramsMap
                , new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE","--  直播弹窗产品---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = new String(responseBody.bytes());
                            LogUtils.e("--  直播弹窗产品---onNext" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            int code = jsonObject.getInt("code");
                            // Other codes, a missing data array or an empty one leave
                            // mProductsPopupList as it was.
                            if (code == 200) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    mProductsPopupList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        LiveProducts entity = new LiveProducts();
                                        // A missing field throws JSONException, which the catch
                                        // below logs. Entries added before it remain in the list
                                        // already assigned above.
                                        entity.setThumb(json.getString("img"));
                                        entity.setPrice(json.getString("price"));
                                        entity.setId(json.getString("id"));
                                        entity.setProduct_type(json.getString("type"));
                                        entity.setTitle(json.getString("title"));
                                        entity.setTime(json.getInt("time"));
                                        mProductsPopupList.add(entity);
                                    }
                                    // Ascending by time, which getProductsPopupPos and onProgress
                                    // rely on when they scan and advance in order.
                                    Collections.sort(mProductsPopupList
                                            , (o1, o2) -> o1.getTime() < o2.getTime() ? -1 : 0);
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // Milliseconds become whole seconds by truncation.
        int seconds = (int) position / 1000;
        // These guards mean nothing is pending: the list is unloaded or empty, or every entry is
        // already past.
        if (mProductsPopupPos == -1) {
            return;
        }
        if (this.mProductsPopupList == null) {
            return;
        }
        if (this.mProductsPopupList.size() == 0) {
            return;
        }
        if (mProductsPopupPos <= this.mProductsPopupList.size() - 1) {
            // Fires once the whole second reaches the product time. Example: position
            // 65400 ms gives 65, which reaches time 65.
            if (seconds >= this.mProductsPopupList.get(mProductsPopupPos).getTime()) {
                // The index advances only with a LiveLookBackActivity host. Under any other
                // context it stays put, and the same check repeats on every progress tick. The
                // index is incremented before showHotProduct so each entry fires once.
                if (mContext instanceof LiveLookBackActivity) {
                    LiveLookBackActivity liveLookBackActivity = (LiveLookBackActivity) mContext;
                    liveLookBackActivity.mUserPushProducts =
                            this.mProductsPopupList.get(mProductsPopupPos);
                    mProductsPopupPos++;
                    liveLookBackActivity.showHotProduct();
                }
            }
        }
    }

    /**
     * 开始播放时，确定下一个商品弹窗的位置
     */
    private int getProductsPopupPos() {
        if (this.mProductsPopupList == null) {
            return -1;
        }
        if (this.mProductsPopupList.size() == 0) {
            return -1;
        }
        // This returns the first entry whose time is still ahead. Example: times 30, 60 and 90 at
        // position 45000 ms give 45 seconds, so index 1 is returned. At 95 seconds every entry is
        // past, so the result is -1.
        for (int i = 0; i < this.mProductsPopupList.size(); i++) {
            int seconds = (int) getCurrentPositionWhenPlaying() / 1000;
            if (seconds < this.mProductsPopupList.get(i).getTime()) {
                return i;
            }
        }
        return -1;
    }



    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        LogUtils.e("LIJIE", "onStatePreparing");
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        LogUtils.e("LIJIE", "onStatePlaying");
        // Recomputed on each entry into the playing state, so the pending entry matches wherever
        // playback resumes from.
        mProductsPopupPos = getProductsPopupPos();
        EventBus.getDefault().post(new LiveLookBackStartOrStopEvent(1));
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        LogUtils.e("LIJIE", "onStatePause");
        EventBus.getDefault().post(new LiveLookBackStartOrStopEvent(0));
    }


    /**
     * 返回下一个播放倍数
     */
    public static float resolveTypeUI(float speed) {
        // Same cycle as JzvdStd.resolveTypeUI. Values outside 1.0, 1.25, 1.5 and 2.0 are returned
        // unchanged.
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
