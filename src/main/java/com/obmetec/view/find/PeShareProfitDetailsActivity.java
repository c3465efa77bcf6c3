/*
 * Lists, page by page, the appointments the user can promote, each with its earnings and team
 * bonus, and shares one when asked. initData loads a page into the adapter and tracks the page
 * count. initSPEvents stores the chosen item and calls AppUtils.getAuthMember with the key
 * "pe_share_profit". A LiveEventBus observer on that same key then runs initShare, which builds
 * the share link and card from the stored item and opens the share dialog.
 */
package com.obmetec.view.find;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.bean.PromotionalShareInfo;
import com.obmetec.view.personal.adapter.AgentAllAppointmentAdapter;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享收益：可推广的约见及每单我的收益、团队奖，点“立即分享”分享该约见
 */
public class PeShareProfitDetailsActivity extends BaseActivity {
    private static final int LIMIT = 20;
    private RefreshRecyclerView mList;
    private View mBlank;
    private AgentAllAppointmentAdapter mAdapter;
    /**
     * page is the last page that loaded successfully; pageCount is the server's data.pageCount.
     */
    private int page = 1, pageCount;
    /**
     * The item chosen most recently for sharing; initShare does nothing until it is set.
     */
    private PromotionalShareInfo mShareData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pe_share_profit_details;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_pspd).setOnClickListener(v -> onBackPressed());
        mBlank = findViewById(R.id.id_utils_blank_page);
        mList = findViewById(R.id.id_rrv_share_profit_pspd);
        mAdapter = new AgentAllAppointmentAdapter(this);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
        mList.setRefreshAction(() -> initData(1));
        mList.setLoadMoreAction(() -> {
            // Example: with pageCount 4 and page 2, page 3 is requested; once page reaches
            // pageCount, the no-more footer is shown.
            if (pageCount > page) initData(page + 1);
            else mList.showNoMore();
        });
        // The observer is tied to this activity's lifecycle. Its key must match the one passed to
        // getAuthMember in initSPEvents.
        LiveEventBus.get("pe_share_profit").observe(this, o -> initShare());
        mList.post(() -> {
            mList.showSwipeRefresh();
            initData(1);
        });
    }

    private void initData(int pageToLoad) {
        FindHttp.get(this, RequestPath.SERVER_PATH_I, "/api/api/agent/share-profit/appoints?page=" + pageToLoad + "&limit=" + LIMIT, json -> {
            mList.dismissSwipeRefresh();
            JSONObject data = json.optJSONObject("data");
            // A response without data leaves page unchanged, so load-more retries the same page.
            if (data == null) return;
            page = pageToLoad;
            pageCount = data.optInt("pageCount");
            List<PromotionalShareInfo> list = new ArrayList<>();
            // This endpoint uses pageCount and item where the other lists use different keys.
            JSONArray item = data.optJSONArray("item");
            for (int i = 0; item != null && i < item.length(); i++) {
                JSONObject appointJson = item.getJSONObject(i);
                PromotionalShareInfo info = new PromotionalShareInfo();
                // id, get_price and share_price are read with getString and must be present;
                // nickname and avatar default to empty strings.
                info.setId(appointJson.getString("id"));
                info.setNickname(appointJson.optString("nickname"));
                info.setAvatar(appointJson.optString("avatar"));
                info.setGet_price(appointJson.getString("get_price"));
                info.setShare_price(appointJson.getString("share_price"));
                list.add(info);
            }
            // Page 1 replaces the rows, which covers both the first load and refresh; later pages
            // append.
            if (pageToLoad == 1) mAdapter.clear();
            mAdapter.addAll(list);
            mBlank.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }, () -> mList.dismissSwipeRefresh());
    }

    /**
     * 分享一个产品的推广链接
     *
     * @param type 2 约见
     */
    public void initSPEvents(PromotionalShareInfo data, int type) {
        // Any type other than 2 is ignored, and the stored item stays unchanged.
        if (type != 2) return;
        mShareData = data;
        AppUtils.getAuthMember(this, "pe_share_profit");
    }

    private void initShare() {
        if (mShareData == null) return;
        // Example: id "5" gives the path page/appoint/details?id=5, which getShareHomePart
        // combines with the "&shareId=" part.
        String url = AppUtils.getShareHomePart(this, "page/appoint/details?id=" + mShareData.getId(), "&shareId=");
        UMWeb web = new UMWeb(url);
        web.setTitle(mShareData.getNickname());
        web.setThumb(new UMImage(this, mShareData.getAvatar()));
        web.setDescription(SharedPreferencesUtil.getMechanismsName(this));
        // The share text is the mechanism name and the appointment nickname, each preceded by #,
        // followed directly by the link.
        new ShareDialog(this, this, "default", web, "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + mShareData.getNickname() + url,
                mShareData.getAvatar()).builder().show();
    }
}
