/*
 * Shows a dialog, anchored at the bottom of the screen, that lists one live session's red-envelope
 * records. The records are fetched page by page from the server into a pull-to-refresh list. The
 * caller constructs it, calls builder() to inflate the layout, create the Dialog and size its
 * window, then calls show(). builder() calls initConfigure(), which wires the list's refresh and
 * load-more actions and posts a first refresh. Every fetch goes through initHttpData() to
 * initLuckMoneyData(). The actions set page and isRefresh before each request; the response
 * callback reads isRefresh to replace or append rows and stores the server's last page number in
 * countPage.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.LiveRedEnvelopeRecordAdapter;
import com.obmetec.view.find.bean.RedEnvelopeRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRedEnvelopeRecordDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;
    /**
     * Compared with Configuration.ORIENTATION_LANDSCAPE in builder() to pick the window layout,
     * and also copied into every parsed record.
     */
    private int mLiveOrientation;
    private String mLiveId;
    /**
     * Chooses which of the two dialog styles builder() creates the Dialog with.
     */
    private boolean mWindowIsTranslucent;


    private RefreshRecyclerView id_rv_live_red_envelope_record_rer;
    private TextView id_tv_no_data_rer;
    private LiveRedEnvelopeRecordAdapter mAdapter;
    private List<RedEnvelopeRecord> mData;
    /**
     * Last page number from the response's last_page; load-more sends another request only while
     * this is greater than page.
     */
    private int countPage;
    /**
     * Page number (starting at 1) sent with the next request; every refresh path resets it to 1.
     */
    private int page = 1;
    /**
     * Page size sent with each request, also used to derive the next page from the number of rows
     * already shown.
     */
    private int limit = 20;
    /**
     * True when the pending response should replace the list's rows, false when it should be
     * appended.
     */
    private boolean isRefresh;

    /**
     * Only stores its arguments; nothing is inflated or requested until builder() runs.
     */
    public LiveRedEnvelopeRecordDialog(Context context, int liveOrientation, String mLiveId, boolean mWindowIsTranslucent) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mLiveId = mLiveId;
        this.mWindowIsTranslucent = mWindowIsTranslucent;
    }

    /**
     * Must run before show(), dismiss(), isShowing() or the setters, since they all call the
     * dialog field created here; returns this for chaining.
     */
    @SuppressLint("SwitchIntDef")
    public LiveRedEnvelopeRecordDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_red_envelope_record_dialog, null);

        LinearLayout id_ll_lottery_draw_ldl = (LinearLayout) view.findViewById(R.id.id_ll_lottery_draw_ldl);
        ImageView id_iv_back_rer = (ImageView) view.findViewById(R.id.id_iv_back_rer);
        TextView id_tv_refresh_rer = (TextView) view.findViewById(R.id.id_tv_refresh_rer);
        id_rv_live_red_envelope_record_rer = (RefreshRecyclerView) view.findViewById(R.id.id_rv_live_red_envelope_record_rer);
        id_tv_no_data_rer = (TextView) view.findViewById(R.id.id_tv_no_data_rer);
        id_tv_refresh_rer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        id_tv_refresh_rer.setOnClickListener(this);
        id_iv_back_rer.setOnClickListener(this);

        if (mWindowIsTranslucent) {
            dialog = new Dialog(mContext, R.style.LiveDialogStyle1);
        } else {
            dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        }
        // 设置Dialog内容
        dialog.setContentView(view);
        // Starts non-cancelable, so Back does not close it; the back arrow dismisses it, and
        // setCancelable() can change this afterwards.
        dialog.setCancelable(false);
        // Runs after the list view is looked up above, because it configures that view and posts
        // the first load.
        initConfigure();
        // 获取Dialog的窗体
        Window window = dialog.getWindow();
        if (window != null) {
            // 获取屏幕尺寸
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            // 获取对话框当前的参数值
            WindowManager.LayoutParams params = window.getAttributes();

            // Any orientation other than landscape falls to the default branch.
            switch (mLiveOrientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    // 隐藏导航栏，之后切换为沉浸式全屏
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    // Each time system UI visibility changes, the decor view is set again to
                    // sticky immersive full screen with hidden navigation.
                    window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
                    //设置对话框的宽度为屏幕的高度
                    params.width = defaultDisplay.getHeight();
                    //设置对话框的高度为屏幕高度。
                    params.height = defaultDisplay.getHeight();
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    id_ll_lottery_draw_ldl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;
                default:
                    //设置对话框位的宽度为屏幕的宽度
                    params.width = defaultDisplay.getWidth();
                    params.gravity = Gravity.BOTTOM;
                    id_ll_lottery_draw_ldl.setBackgroundResource(R.drawable.popular_recommendation_bg_shape);
                    break;
            }
            // 设置生效
            window.setAttributes(params);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_back_rer:
                dialog.dismiss();
                break;
            case R.id.id_tv_refresh_rer:
                // Same steps as the pull-to-refresh action: show the spinner, mark the response as
                // a replacement, and restart from page 1.
                id_rv_live_red_envelope_record_rer.showSwipeRefresh();
                isRefresh = true;
                page = 1;
                initHttpData();
                break;
        }
    }

    private void initConfigure() {
        //设置适配器
        mAdapter = new LiveRedEnvelopeRecordAdapter(mContext);
        id_rv_live_red_envelope_record_rer.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rv_live_red_envelope_record_rer.setLayoutManager(new LinearLayoutManager(mContext));
        id_rv_live_red_envelope_record_rer.setAdapter(mAdapter);
        //刷新
        id_rv_live_red_envelope_record_rer.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        //加载更多
        id_rv_live_red_envelope_record_rer.setLoadMoreAction(() -> {
            // Requests more only while the server's last page is beyond the current page;
            // otherwise the list shows its no-more state.
            if (countPage > page) {
                if (mAdapter != null) {
                    // The next page is derived from the rows already shown rather than
                    // incremented. With limit 20 and 40 rows, 40 / 20 + 1 = 3.
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rv_live_red_envelope_record_rer.showNoMore();
            }
        });
        // Posted to the list view's queue, so the initial refresh runs on the UI thread after
        // builder() has returned.
        id_rv_live_red_envelope_record_rer.post(() -> {
            id_rv_live_red_envelope_record_rer.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * Single entry point for every fetch; it only delegates to initLuckMoneyData().
     */
    private void initHttpData() {
        initLuckMoneyData();
    }

    private void initLuckMoneyData() {
        // Without a network connection no request is sent and nothing on screen is changed.
        if (!NetStatusUtil.getStatus(mContext)) {
            return;
        }
        // Stays empty; every query value is carried in the path string instead.
        HashMap<String, Object> map = new HashMap<>();
        // A request is sent only when a stored token is non-empty; otherwise the method does
        // nothing.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) {
            Novate novate = new Novate.Builder(mContext)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(mContext))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // Builds the query from the live id, limit and current page; with the default limit
            // and page 2 it ends in &limit=20&page=2.
            novate.get("/api/api/luck/money/list?live_id=" + mLiveId + "&limit=" + limit + "&page=" + page, map, new BaseSubscriber<ResponseBody>(mContext) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LIJIE", "onError－－－");
                    // Only a 404 is handled as an empty result, clearing rows and showing the
                    // no-data text; any other error is only logged.
                    if (e.getCode() == 404) {
                        mAdapter.clear();
                        //设置为没有更多数据
                        id_rv_live_red_envelope_record_rer.noMore();
                        //关闭刷新
                        id_rv_live_red_envelope_record_rer.dismissSwipeRefresh();
                        id_tv_no_data_rer.setText("暂无数据");
                        id_tv_no_data_rer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String jsonString = new String(responseBody.bytes());
                        LogUtils.e("LIJIE", " 发红包记录－－－" + jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // The outer data object holds the pagination fields, including last_page
                        // and a nested data array of records.
                        JSONObject data = jsonObject.getJSONObject("data");// pagination
                        countPage = data.getInt("last_page");
                        mData = new ArrayList<>();
                        // optJSONArray yields null when the key is missing or not an array, which
                        // is handled like an empty page.
                        JSONArray items = data.optJSONArray("data");// detail
                        if (items != null && items.length() > 0) {
                            id_tv_no_data_rer.setVisibility(View.GONE);
                            id_rv_live_red_envelope_record_rer.setVisibility(View.VISIBLE);
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject itemObject = items.getJSONObject(i);// items
                                RedEnvelopeRecord redEnvelopeRecord = new RedEnvelopeRecord();
                                redEnvelopeRecord.setOrientation(mLiveOrientation);
                                // getString and getInt throw on a missing key. That aborts the
                                // whole page into the catch below before the adapter is touched.
                                redEnvelopeRecord.setId(itemObject.getString("id"));
                                redEnvelopeRecord.setType(itemObject.getInt("type"));
                                redEnvelopeRecord.setNum(itemObject.getString("num"));
                                redEnvelopeRecord.setWin_num(itemObject.getString("win_num"));
                                redEnvelopeRecord.setPrice(itemObject.getString("price"));
                                redEnvelopeRecord.setAll_price(itemObject.getString("all_price"));
                                redEnvelopeRecord.setEnd_price(itemObject.getString("end_price"));
                                redEnvelopeRecord.setAdd_time(itemObject.getString("add_time"));
                                mData.add(redEnvelopeRecord);
                            }
                            // A refresh replaces all rows and stops the spinner; a load-more
                            // response only appends.
                            if (isRefresh) {
                                mAdapter.clear();
                                mAdapter.addAll(mData);
                                id_rv_live_red_envelope_record_rer.dismissSwipeRefresh();
                            } else {
                                mAdapter.addAll(mData);
                            }
                        } else {
                            // An empty or missing array on any request, load-more included, clears
                            // every row and shows the no-data text.
                            mAdapter.clear();
                            //设置为没有更多数据
                            id_rv_live_red_envelope_record_rer.noMore();
                            //关闭刷新
                            id_rv_live_red_envelope_record_rer.dismissSwipeRefresh();
                            id_tv_no_data_rer.setText("暂无数据");
                            id_tv_no_data_rer.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Delegates to the Dialog created in builder(); returns this so calls can be chained before
     * show().
     */
    public LiveRedEnvelopeRecordDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveRedEnvelopeRecordDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
