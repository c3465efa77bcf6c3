/*
 * Lists, page by page, the invitation rewards an agent has earned under one institution, with the
 * invite count and reward total shown above the list. initView registers initInvitations with the
 * inherited paging helper. Each call requests the current page and uses the inherited page,
 * isRefresh and countPage to replace or extend the rows and to mark the end of the list. A
 * separate button shares the partner-upgrade link.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.AgenInvitationsDetailsAdapter;
import com.obmetec.view.personal.bean.MechanismAgencyList;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代理商--邀请好友：邀请人数、累计奖励、邀请奖励明细，以及分享合伙人邀请链接
 */
public class AgentInvitationsActivity extends RefreshListActivity {

    private RefreshRecyclerView id_rrv_invitations_ai;
    private View id_utils_blank_page;
    private TextView id_tv_invite_num_ai, id_tv_money_ai;
    private AgenInvitationsDetailsAdapter mAdapter;
    /**
     * Read from the intent and put directly into the request path.
     */
    private String mechanism_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_invitations;
    }

    @Override
    public void initView() {
        mechanism_id = getIntent().getStringExtra("mechanism_id");
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("邀请好友");
        findViewById(R.id.id_tv_invite_ai).setOnClickListener(v -> initShare());
        id_tv_invite_num_ai = findViewById(R.id.id_tv_invite_num_ai);
        id_tv_money_ai = findViewById(R.id.id_tv_money_ai);
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        // The list is looked up by the shared list id id_rrv_list_pl, not an id specific to this
        // screen.
        id_rrv_invitations_ai = findViewById(R.id.id_rrv_list_pl);
        mAdapter = new AgenInvitationsDetailsAdapter(this);
        id_rrv_invitations_ai.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_invitations_ai.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_invitations_ai.setAdapter(mAdapter);
        paging(id_rrv_invitations_ai, this::initInvitations);
    }

    /**
     * 分享合伙人邀请页，链接带上自己的用户id
     */
    private void initShare() {
        // getShareHomePage gets the upgrade path with an empty group_id and the "&share="
        // parameter name.
        String url = AppUtils.getShareHomePage(this, "group/upgrade?group_id=", "&share=");
        String name = SharedPreferencesUtil.getMechanismsName(this);
        String logo = SharedPreferencesUtil.getMechanismsLogo(this);
        UMWeb web = new UMWeb(url);
        web.setTitle("邀请你成为" + name + "的合伙人");
        web.setThumb(new UMImage(this, logo));
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));
        // The share text wraps the institution name in #…#, e.g. name "ABC" gives "#ABC#邀请你成为合伙人"
        // followed by the URL.
        new ShareDialog(this, this, "default", web, "#" + name + "#邀请你成为合伙人" + url, logo).builder().show();
    }

    /**
     * 邀请奖励明细
     */
    private void initInvitations() {
        if (!NetStatusUtil.getStatus(this)) {
            // The refresh spinner is stopped even when offline, so it does not keep spinning.
            id_rrv_invitations_ai.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH, "/v1/ucentor/agents/invitations/" + mechanism_id + "?page=" + page, json -> {
            LogUtils.e("LIJIE", "邀请奖励明细－－－" + json);
            // getJSONObject throws if data is missing. The inherited get helper decides what
            // happens then.
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // Overwritten on every reply. A missing pageCount reads as 0.
            countPage = data.optInt("pageCount");
            // Both totals default to "0" when the field is missing, and every page overwrites
            // them.
            id_tv_invite_num_ai.setText(data.optString("invite_num", "0"));
            id_tv_money_ai.setText(data.optString("money", "0"));
            List<MechanismAgencyList> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("item");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                MechanismAgencyList detail = new MechanismAgencyList();
                detail.setTitle(item.optString("title"));
                detail.setCreate_time(item.optString("create_time"));
                detail.setShare_fee(item.optString("share_fee"));
                list.add(detail);
            }
            // A refresh empties the adapter before adding, while a later page appends. For
            // example, pages 1 and 2 of 10 rows each show 20 rows.
            if (isRefresh) mAdapter.clear();
            mAdapter.addAll(list);
            id_rrv_invitations_ai.dismissSwipeRefresh();
            // The no-more footer shows once the current page reaches pageCount, e.g. page 3 with
            // pageCount 3, or any page when pageCount is 0.
            if (countPage <= page) id_rrv_invitations_ai.showNoMore();
            // The blank page shows only when the adapter still holds no rows after this page is
            // added.
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }, e -> {
            LogUtils.e("LIJIE", "邀请奖励明细onError－－－" + e.getMessage());
            // On failure only the spinner stops, and rows already shown stay.
            id_rrv_invitations_ai.dismissSwipeRefresh();
        });
    }
}
