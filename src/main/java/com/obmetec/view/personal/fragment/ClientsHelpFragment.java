/*
 * Shows the customers handed over for help as a paged list of 20 rows per page, with
 * pull-to-refresh and load-more. Every load goes through initClientsHelp, which reads page and
 * isRefresh. Refresh and the first load set page 1 and replace the rows, while load-more raises
 * page and appends. Each answer's last_page is kept in countPage and decides when load-more stops.
 */
package com.obmetec.view.personal.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.base.BaseFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.ClientsHelpAdapter;
import com.obmetec.view.personal.bean.GoldConsultantHelpList;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的客户--求助：已交给金牌顾问跟进的客户，显示顾问、进度和跟进记录
 */
public class ClientsHelpFragment extends BaseFragment {

    private RefreshRecyclerView id_rrv_help_chf;
    private View id_utils_blank_page;
    private ClientsHelpAdapter mAdapter;
    /**
     * The last page asked for, starting at 1.
     */
    private int page = 1;
    /**
     * last_page from the latest answer, which stays 0 until one arrives.
     */
    private int countPage;
    /**
     * True makes the next answer replace the rows; false appends and lets a failure step page
     * back.
     */
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clients_help;
    }

    @Override
    protected void initView(View view) {
        id_utils_blank_page = view.findViewById(R.id.id_utils_blank_page);
        id_rrv_help_chf = view.findViewById(R.id.id_rrv_list_pl);
        mAdapter = new ClientsHelpAdapter(getActivity());
        id_rrv_help_chf.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_help_chf.setLayoutManager(new LinearLayoutManager(getActivity()));
        id_rrv_help_chf.setAdapter(mAdapter);
        id_rrv_help_chf.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initClientsHelp();
        });
        id_rrv_help_chf.setLoadMoreAction(() -> {
            // Example: with last_page 2 and page 1, the next scroll loads page 2, and the scroll
            // after that shows the no-more footer.
            if (countPage > page) {
                page++;
                isRefresh = false;
                initClientsHelp();
            } else {
                id_rrv_help_chf.showNoMore();
            }
        });
        // Deferred until the list is attached, so the spinner shows during the first load.
        id_rrv_help_chf.post(() -> {
            id_rrv_help_chf.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initClientsHelp();
        });
    }

    /**
     * 求助中的客户列表
     */
    private void initClientsHelp() {
        // With no activity or no network, nothing is sent, and a load-more step is undone so the
        // same page is asked for again.
        if (getActivity() == null || !NetStatusUtil.getStatus(getActivity())) {
            if (!isRefresh) page--;
            id_rrv_help_chf.dismissSwipeRefresh();
            return;
        }
        // Same client settings as the customer list: headers from AppUtils.getHeader, no cache and
        // no log.
        new Novate.Builder(getActivity())
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getActivity()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/agent/helper/helps?limit=20&page=" + page, new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(getActivity()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "客户求助onError－－－" + e.getMessage());
                        // A failed load-more gives its page back; the spinner is dismissed only
                        // while the fragment is added.
                        if (!isRefresh) page--;
                        if (isAdded()) id_rrv_help_chf.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A late answer after the fragment is detached is dropped without touching
                        // views.
                        if (!isAdded()) return;
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "客户求助－－－" + json);
                            JSONObject data = new JSONObject(json).getJSONObject("data");
                            // A missing last_page reads as 0, so load-more stops after this page.
                            countPage = data.optInt("last_page");
                            List<GoldConsultantHelpList> list = new ArrayList<>();
                            JSONArray array = data.optJSONArray("data");
                            for (int i = 0; array != null && i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                GoldConsultantHelpList help = new GoldConsultantHelpList();
                                help.setUid(item.optString("uid"));
                                help.setAvatar(item.optString("avatar"));
                                help.setNickname(item.optString("nickname"));
                                help.setReward_ratio(item.optString("reward_ratio"));
                                help.setHelper_nickname(item.optString("helper_nickname"));
                                help.setHelper_mobile(item.optString("helper_mobile"));
                                help.setHelper_avatar(item.optString("helper_avatar"));
                                help.setDay(item.optString("day"));
                                // A missing status reads as 0.
                                help.setStatus(item.optInt("status"));
                                help.setStartTime(item.optString("start_time"));
                                help.setEndTime(item.optString("end_time"));
                                JSONArray record = item.optJSONArray("record");
                                // Follow-up records and tags are kept as JSON text, [] when
                                // absent, for the adapter to parse.
                                help.setRecord(record == null ? "[]" : record.toString());
                                JSONArray userTag = item.optJSONArray("user_tag");
                                help.setUser_tag(userTag == null ? "[]" : userTag.toString());
                                list.add(help);
                            }
                            // Refresh replaces the rows; load-more appends to them.
                            if (isRefresh) mAdapter.clear();
                            mAdapter.addAll(list);
                            id_rrv_help_chf.dismissSwipeRefresh();
                            if (countPage <= page) id_rrv_help_chf.showNoMore();
                            // The blank page shows only when no rows are held at all.
                            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
