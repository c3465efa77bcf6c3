/*
 * Shows a dialog that lists who received one red envelope (looked up by its id) and how much this
 * user got from it. The caller constructs it, calls builder() to inflate and size the window, then
 * show(). builder() wires the adapter and the refresh and load-more actions, and posts a first
 * refresh. Every load chains two GET requests: a check of this user's share, then one page of the
 * receiver list. The handlers share page, limit, countPage and isRefresh to decide which page to
 * ask for and whether to replace or append rows.
 */
package com.obmetec.util.view;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import com.obmetec.view.find.adapter.LiveRedEnvelopeRecordListOfReceivingAdapter;
import com.obmetec.view.find.bean.RedEnvelopeListOfReceiving;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：红包领取列表
 */
public class LiveRedEnvelopeListOfReceivingDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog dialog;
    /**
     * Caller tag that picks which of the two header layouts is visible; builder() calls equals on
     * it, so it must not be null.
     */
    private String mFrom;
    /**
     * A value of 2 gives the square, bottom-right, white window with immersive flags; any other
     * value gives the full-width bottom sheet.
     */
    private int mLiveOrientation;
    private String mRedEnvelopeId;
    private TextView id_tv_this_red_envelope_rerlor;
    private RefreshRecyclerView id_rv_live_red_envelope_record_rerlor;
    private TextView id_tv_no_data_rerlor;

    private LiveRedEnvelopeRecordListOfReceivingAdapter mAdapter;
    private List<RedEnvelopeListOfReceiving> mData;
    /**
     * page is the 1-based page sent in the list query, limit is the page size sent and the divisor
     * used to derive the next page, and countPage holds the server's last_page.
     */
    private int page = 1, limit = 10, countPage;
    /**
     * True makes the next successful list response replace the adapter contents and stop the
     * spinner; false makes it append.
     */
    private boolean isRefresh;

    /**
     * Only stores the arguments; no view or Dialog exists until builder() runs.
     */
    public LiveRedEnvelopeListOfReceivingDialog(Context context, String from, int liveOrientation, String redEnvelopeId) {
        mContext = context;
        mFrom = from;
        mLiveOrientation = liveOrientation;
        mRedEnvelopeId = redEnvelopeId;
    }

    public LiveRedEnvelopeListOfReceivingDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_red_envelope_record_list_of_receiving_dialog, null);
        LinearLayout id_ll_red_envelope_record_list_of_receiving_rerlor = view.findViewById(R.id.id_ll_red_envelope_record_list_of_receiving_rerlor);
        FrameLayout idFlStyleOneRerlor = view.findViewById(R.id.id_fl_style_one_rerlor);
        FrameLayout idFlStyleTwoRerlor = view.findViewById(R.id.id_fl_style_two_rerlor);
        ImageView idIvBackOneRerlor = view.findViewById(R.id.id_iv_back_one_rerlor);
        ImageView idIvBackTwoRerlor = view.findViewById(R.id.id_iv_back_two_rerlor);
        TextView idTvRefreshOneRerlor = view.findViewById(R.id.id_tv_refresh_one_rerlor);
        TextView idTvRefreshTwoRerlor = view.findViewById(R.id.id_tv_refresh_two_rerlor);
        // These three views are kept in fields because the network callbacks update them after
        // builder() returns.
        id_tv_this_red_envelope_rerlor = view.findViewById(R.id.id_tv_this_red_envelope_rerlor);
        id_rv_live_red_envelope_record_rerlor = view.findViewById(R.id.id_rv_live_red_envelope_record_rerlor);
        id_tv_no_data_rerlor = view.findViewById(R.id.id_tv_no_data_rerlor);

        idTvRefreshOneRerlor.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        idTvRefreshTwoRerlor.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        idIvBackOneRerlor.setOnClickListener(this);
        idIvBackTwoRerlor.setOnClickListener(this);
        idTvRefreshOneRerlor.setOnClickListener(this);
        idTvRefreshTwoRerlor.setOnClickListener(this);

        // If mFrom matches neither tag, both header frames keep the visibility set in the layout.
        if (mFrom.equals("LiveRedEnvelopeResultDialog")) {
            idFlStyleOneRerlor.setVisibility(View.GONE);
            idFlStyleTwoRerlor.setVisibility(View.VISIBLE);
        }
        if (mFrom.equals("LiveRedEnvelopeRecordAdapter")) {
            idFlStyleOneRerlor.setVisibility(View.VISIBLE);
            idFlStyleTwoRerlor.setVisibility(View.GONE);
        }

        // The Dialog is created only here, so setCancelable, setCanceledOnTouchOutside, show,
        // dismiss and isShowing all need builder() to have run first.
        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // This must follow the findViewById calls, because it configures the recycler view and
        // posts the first load on it.
        initConfigure();
        Window window = dialog.getWindow();
        if (window != null) {
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (mLiveOrientation == 2) {
                window.getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // The listener reapplies the full set of immersive flags whenever system UI
                // visibility changes, so the navigation bar hides again after the user reveals it.
                window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
                // Both sides use the display height, so the window is a square whose side is the
                // short edge when the display is wider than it is tall.
                layoutParams.width = d.getHeight();
                layoutParams.height = d.getHeight();
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                id_ll_red_envelope_record_list_of_receiving_rerlor.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                layoutParams.width = d.getWidth();
                layoutParams.gravity = Gravity.BOTTOM;
                id_ll_red_envelope_record_list_of_receiving_rerlor.setBackgroundResource(R.drawable.popular_recommendation_bg_shape);
                // The content gets a fixed height from a dimension resource and matches the
                // parent's width.
                id_ll_red_envelope_record_list_of_receiving_rerlor.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.widget_size_450)));
            }
            window.setAttributes(layoutParams);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_back_one_rerlor:
            case R.id.id_iv_back_two_rerlor:
                dialog.dismiss();
                break;
            case R.id.id_tv_refresh_one_rerlor:
            case R.id.id_tv_refresh_two_rerlor:
                // Tapping a refresh link starts no swipe gesture, so the spinner is shown by hand
                // before the same reset and reload that pull-to-refresh performs.
                id_rv_live_red_envelope_record_rerlor.showSwipeRefresh(); //自动刷新
                isRefresh = true;
                page = 1;
                initHttpData();
                break;
            default:
                break;
        }
    }

    private void initConfigure() {
        mAdapter = new LiveRedEnvelopeRecordListOfReceivingAdapter(mContext);
        // The same colour is given for all three spinner colour steps.
        id_rv_live_red_envelope_record_rerlor.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rv_live_red_envelope_record_rerlor.setLayoutManager(new LinearLayoutManager(mContext));
        id_rv_live_red_envelope_record_rerlor.setAdapter(mAdapter);

        /**
         * 下拉刷新的监听
         */
        id_rv_live_red_envelope_record_rerlor.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });

        /**
         * 上拉加载的监听
         */
        id_rv_live_red_envelope_record_rerlor.setLoadMoreAction(() -> {
            // Load-more fetches only while the last page number reported by the server is above
            // the current page; otherwise it only shows the no-more footer.
            if (countPage > page) {
                if (mAdapter != null) {
                    // The next page comes from the rows already shown, for example 10 rows with
                    // limit 10 gives 10 / 10 + 1 = 2. Integer division rounds down, so a partly
                    // filled list requests its current last page again.
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else id_rv_live_red_envelope_record_rerlor.showNoMore();
        });

        // Posting defers the first load until the view is laid out, so the spinner can be shown
        // before the request starts.
        id_rv_live_red_envelope_record_rerlor.post(() -> {
            id_rv_live_red_envelope_record_rerlor.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * Every load goes through the check request first; the list request is started from that
     * request's callbacks.
     */
    private void initHttpData() {
        //获取用户是否抢中红包
        initUserLuckCheckData();
    }

    private void initUserLuckCheckData() {
        // With no network or no stored token it returns before any request, so neither the check
        // nor the list runs and the list views stay as they were.
        if (!NetStatusUtil.getStatus(mContext)) return;
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) return;
        // The map is empty; the red envelope id travels in the query string of the path instead.
        HashMap map = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/luck/money/user/check?id=" + mRedEnvelopeId, map, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("ZHANGSAN", "onError－－－" + e.getCode());
                // A failed check still goes on to load the list, leaving the amount line as it
                // was.
                initUserLuckMoneyData();
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String jsonString = new String(response.bytes());
                    LogUtils.e("ZHANGSAN", " 获取用户是否抢中红包－－－" + jsonString);
                    JSONObject object = new JSONObject(jsonString);
                    // A code of 200 shows the amount from data.price; any other code hides the
                    // line.
                    if (object.getInt("code") == 200) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        String price = jsonObject.getString("price");
                        id_tv_this_red_envelope_rerlor.setText("您抢到了¥" + price);
                        id_tv_this_red_envelope_rerlor.setVisibility(View.VISIBLE);
                    } else
                        id_tv_this_red_envelope_rerlor.setVisibility(View.GONE);
                    // The record list is requested after the check call returns and parses, or
                    // after it fails with an error; if the check returns bad JSON, the list is not
                    // loaded at all.
                    initUserLuckMoneyData();
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initUserLuckMoneyData() {
        if (!NetStatusUtil.getStatus(mContext)) return;
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) return;
        HashMap map = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();
        // The query carries the current page and limit, so callers set page and isRefresh before
        // initHttpData runs.
        novate.get("/api/api/luck/money/user/list?id=" + mRedEnvelopeId + "&limit=" + limit + "&page=" + page, map, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("ZHANGSAN", "onError－－－");
                // Only a 404 is treated as an empty list; any other error code is only logged, and
                // the spinner and rows stay as they were.
                if (e.getCode() == 404) {//暂无数据
                    mAdapter.clear();
                    id_rv_live_red_envelope_record_rerlor.noMore();
                    id_rv_live_red_envelope_record_rerlor.dismissSwipeRefresh();
                    id_tv_no_data_rerlor.setText("暂无数据");
                    id_tv_no_data_rerlor.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String jsonString = new String(response.bytes());
                    LogUtils.e("ZHANGSAN", " 用户领取记录－－－" + jsonString);
                    // The top-level data object holds last_page and a nested data array with this
                    // page's rows.
                    JSONObject jsonObject = new JSONObject(jsonString).getJSONObject("data");
                    // countPage is updated from every successful response, including load-more
                    // pages.
                    countPage = jsonObject.getInt("last_page");
                    // mData holds only the rows of this response; the adapter keeps the full list.
                    mData = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (null != jsonArray && jsonArray.length() > 0) {
                        // The next load-more page is computed by dividing by this value, so it
                        // tracks the size of the last non-empty page received.
                        limit = jsonArray.length();
                        id_tv_no_data_rerlor.setVisibility(View.GONE);
                        id_rv_live_red_envelope_record_rerlor.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            RedEnvelopeListOfReceiving data = new RedEnvelopeListOfReceiving();
                            data.setUid(jsonObject.getString("uid"));
                            data.setPrice(jsonObject.getString("price"));
                            data.setNickname(jsonObject.getString("nickname"));
                            data.setAvatar(jsonObject.getString("avatar"));
                            // is_self is read as an int, so a row whose value is not numeric makes
                            // getInt throw and the catch below skips the whole page.
                            data.setIs_self(jsonObject.getInt("is_self"));
                            mData.add(data);
                        }
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            // Only the refresh path stops the spinner here; an appended page
                            // leaves the footer handling to the recycler view.
                            id_rv_live_red_envelope_record_rerlor.dismissSwipeRefresh();
                        } else
                            mAdapter.addAll(mData);
                    } else {
                        // An empty or missing array clears every row and shows the placeholder,
                        // whether the request was a refresh or a load-more.
                        mAdapter.clear();
                        id_rv_live_red_envelope_record_rerlor.noMore();
                        id_rv_live_red_envelope_record_rerlor.dismissSwipeRefresh();
                        id_tv_no_data_rerlor.setText("暂无数据");
                        id_tv_no_data_rerlor.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | IOException e) {
                    // A JSON or read error skips every update for this response, so the spinner
                    // and rows stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Overrides the non-cancelable default that builder() sets, and returns this so calls can be
     * chained.
     */
    public LiveRedEnvelopeListOfReceivingDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveRedEnvelopeListOfReceivingDialog setCanceledOnTouchOutside(boolean cancel) {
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
