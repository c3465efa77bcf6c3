/*
 * Shows the current agent's team as a paged pull-to-refresh list, 20 members per page, with the
 * total count above it. initView wires the layout and hands the list and initAgentTeam to paging.
 * initAgentTeam reads page and isRefresh and writes countPage; these fields are not declared in
 * this class, so they come from RefreshListActivity. Each response becomes a list of IAmAgent
 * rows: a refresh replaces the adapter's contents and a later page is appended to them.
 * AgentMemberAdapter draws each row and is public static so that other screens can reuse it.
 */
package com.obmetec.view.personal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.IAmAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代理商--我的团队：我发展的下级代理，每页20条
 */
public class MyAgentTeamActivity extends RefreshListActivity {

    private RefreshRecyclerView id_rrv_team_mat;
    private View id_utils_blank_page;
    private TextView id_tv_total_mat;
    private AgentMemberAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_agent_team;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("我的团队");
        id_tv_total_mat = findViewById(R.id.id_tv_total_mat);
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_team_mat = findViewById(R.id.id_rrv_list_pl);
        mAdapter = new AgentMemberAdapter(this);
        // The same opaque colour is given for all three refresh-spinner colour slots.
        id_rrv_team_mat.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_team_mat.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_team_mat.setAdapter(mAdapter);
        // Refresh and load-more are driven through paging, with initAgentTeam as the loader; by
        // the time it runs, page and isRefresh already describe the request to make.
        paging(id_rrv_team_mat, this::initAgentTeam);
    }

    /**
     * 团队成员列表
     */
    private void initAgentTeam() {
        // When offline, this only stops the spinner: the list stays as it is and page is not
        // changed here.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_team_mat.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH_I, "/api/api/agent/team?limit=20&page=" + page, json -> {
            LogUtils.e("LIJIE", "我的团队－－－" + json);
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // last_page becomes countPage. For example, with last_page 3, loading page 3 shows the
            // no-more footer below.
            countPage = data.optInt("last_page");
            // The total comes from the server on every page, so the header stays current even when
            // only a later page is loaded.
            id_tv_total_mat.setText("团队成员：" + data.optInt("total") + "人");
            List<IAmAgent> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                IAmAgent member = new IAmAgent();
                member.setAvatar(item.optString("avatar"));
                member.setNick_name(item.optString("nick_name"));
                member.setMobile(item.optString("mobile"));
                // agent_name is stored in the remark slot, which the adapter shows on the remark
                // line.
                member.setRemark(item.optString("agent_name"));
                // The label is built into the stored text, so the adapter shows created_at as it
                // is.
                member.setCreated_at("加入时间：" + item.optString("created_at"));
                list.add(member);
            }
            // A refresh clears the rows first so page 1 replaces them; a load-more only appends.
            if (isRefresh) mAdapter.clear();
            mAdapter.addAll(list);
            id_rrv_team_mat.dismissSwipeRefresh();
            if (countPage <= page) id_rrv_team_mat.showNoMore();
            // The blank page depends on everything the adapter holds, not just this page, so an
            // empty later page does not hide the rows already shown.
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }, e -> {
            LogUtils.e("LIJIE", "我的团队onError－－－" + e.getMessage());
            // On a failed request only the spinner is stopped; the rows already shown stay.
            id_rrv_team_mat.dismissSwipeRefresh();
        });
    }

    /**
     * One person per row: avatar, nickname, mobile (long press to copy or call), a remark line
     * and a time line. Also used by the visitor record screen.
     */
    public static class AgentMemberAdapter extends RecyclerAdapter<IAmAgent> {
        /**
         * Kept for Glide and for the long-press dialog, which both need a context outside the view
         * holder.
         */
        private Context mContext;

        public AgentMemberAdapter(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public BaseViewHolder<IAmAgent> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<IAmAgent>(parent, R.layout.item_agent_member) {
                @Override
                public void setData(IAmAgent data) {
                    super.setData(data);
                    // With disk caching off, each avatar is fetched from its URL again instead of
                    // read from the disk cache; the placeholder shows until it arrives.
                    Glide.with(mContext).load(data.getAvatar()).apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder))
                            .into((RoundImageView) findViewById(R.id.id_riv_avatar_am));
                    ((TextView) findViewById(R.id.id_tv_nickname_am)).setText(TextUtils.isEmpty(data.getNick_name()) ? "匿名用户" : data.getNick_name());
                    // Shown in full. A long press opens the copy-or-call dialog for this row's
                    // number.
                    TextView mobile = findViewById(R.id.id_tv_mobile_am);
                    mobile.setText(data.getMobile());
                    mobile.setOnLongClickListener(v -> {
                        AppUtils.copyCallPhoneDialog(mContext, data.getMobile());
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    });
                    ((TextView) findViewById(R.id.id_tv_remark_am)).setText(data.getRemark());
                    ((TextView) findViewById(R.id.id_tv_time_am)).setText(data.getCreated_at());
                }
            };
        }
    }
}
