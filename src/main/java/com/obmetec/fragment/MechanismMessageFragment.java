/*
 * Lists the institution's notices in a RefreshRecyclerView, one page at a time. initMessagesNews
 * loads the first page: it resets page and sets isRefresh, so the answer replaces the list.
 * Load-more works out the next page from the item count and appends its items. The pageCount of
 * each answer, kept in countPage, decides whether more pages are offered or the end is shown.
 */
package com.obmetec.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.MessageSelectEvent;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.MechanismOrderNewsActivity;
import com.obmetec.view.find.adapter.AdministratorsNewsAdapter;
import com.obmetec.view.find.bean.MechanismMessages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息: the institution's notices (type 2), paged; a tap opens MechanismMessagesDetailsActivity.
 * The row above them opens the order messages. Pulling to refresh posts MessageSelectEvent, on
 * which MainActivity updates the unread count and calls initMessagesNews.
 */
public class MechanismMessageFragment extends BaseFragment {

    private RefreshRecyclerView id_rrv_messages_mmf;
    private View id_utils_blank_page;
    private AdministratorsNewsAdapter mAdapter;
    private Context mContext;
    /**
     * The 1-based page of the latest request.
     */
    private int page = 1;
    private final int limit = 20;
    /**
     * pageCount of the latest answer; 0 until one arrives.
     */
    private int countPage;
    /**
     * True for a first-page load, whose answer clears the list and stops the spinner; false means
     * the answer is appended.
     */
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mechanism_message;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        id_rrv_messages_mmf = view.findViewById(R.id.id_rrv_messages_mmf);
        id_utils_blank_page = view.findViewById(R.id.id_utils_blank_page);
        view.findViewById(R.id.id_rl_order_news_mmf).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MechanismOrderNewsActivity.class);
            intent.putExtra("mechanisms_id", SharedPreferencesUtil.getMechanismId(mContext));
            startActivity(intent);
        });
        mAdapter = new AdministratorsNewsAdapter(mContext);
        // All three colours are the same, so the spinner shows a single colour.
        id_rrv_messages_mmf.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_messages_mmf.setLayoutManager(new LinearLayoutManager(mContext));
        id_rrv_messages_mmf.setAdapter(mAdapter);
        id_rrv_messages_mmf.setRefreshAction(() -> EventBus.getDefault().post(new MessageSelectEvent("刷新消息")));
        id_rrv_messages_mmf.setLoadMoreAction(() -> {
            // Compares with the page last requested; before any answer countPage is 0, so nothing
            // more is loaded.
            if (countPage > page) {
                // For example, with 40 items loaded and limit 20, page becomes 40 / 20 + 1 = 3.
                page = (mAdapter.getData().size() / limit) + 1;
                isRefresh = false;
                initMessages();
            } else {
                id_rrv_messages_mmf.showNoMore();
            }
        });
        // Posted so that the first load runs after the list has been attached.
        id_rrv_messages_mmf.post(this::initMessagesNews);
    }

    /**
     * Reloads the first page. Before the view exists there is nothing to do: initView loads it.
     */
    public void initMessagesNews() {
        if (id_rrv_messages_mmf == null) return;
        id_rrv_messages_mmf.showSwipeRefresh();
        // Set before the request so that its answer clears the list rather than appending to it.
        isRefresh = true;
        page = 1;
        initMessages();
    }

    /**
     * 获取消息
     */
    private void initMessages() {
        Map<String, Object> params = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();
        // page and limit go in the query, and the mechanism id is read again on each call.
        String path = "/v1/messages/list/" + SharedPreferencesUtil.getMechanismId(mContext) + "/type/2?page=" + page + "&limit=" + limit;
        novate.get(path, params, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  消息---onError" + e);
                // Stops a pull spinner; a failed load-more is retried by the next scroll, because
                // page is worked out again from the item count.
                if (isAdded()) id_rrv_messages_mmf.dismissSwipeRefresh();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                List<MechanismMessages> messages = new ArrayList<>();
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  消息---onNext" + result);
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    // getInt throws when pageCount is missing; then countPage keeps its old value
                    // and the list gets no new items.
                    countPage = data.getInt("pageCount");
                    JSONArray item = data.optJSONArray("item");
                    for (int i = 0; item != null && i < item.length(); i++) {
                        JSONObject object = item.getJSONObject(i);
                        MechanismMessages message = new MechanismMessages();
                        // information_id uses getString, so an item without it ends the loop; the
                        // items read before it are still shown.
                        message.setInformation_id(object.getString("information_id"));
                        message.setTitle(object.optString("title"));
                        message.setContent(object.optString("content"));
                        message.setImg_url(object.optString("img_url"));
                        message.setPrice(object.optString("price"));
                        message.setCreated_at(object.optString("created_at"));
                        messages.add(message);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                if (!isAdded()) return;
                // Only a first-page answer clears the old items and decides the blank page;
                // appended pages never show it.
                if (isRefresh) {
                    mAdapter.clear();
                    id_rrv_messages_mmf.dismissSwipeRefresh();
                    id_utils_blank_page.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                }
                mAdapter.addAll(messages);
                // For example, pageCount 3 with page 3 marks the end, so load-more then shows that
                // there is nothing more.
                if (countPage <= page) id_rrv_messages_mmf.noMore();
            }
        });
    }
}
