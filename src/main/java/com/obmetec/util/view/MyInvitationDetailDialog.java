/*
 * Shows, in a paged live sheet, the friends the current user invited to one live. builder()
 * inflates the layout and passes the list, hint and adapter to the inherited paging() with a title
 * and empty text. It then sizes the window with create(). The inherited pager calls path() for
 * each page and parse() to turn the data object into InvitationList rows, each wrapping only a
 * user.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.MyInvitationDetailDialogAdapter;
import com.obmetec.view.find.bean.InvitationList;
import com.obmetec.view.find.bean.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 我邀请的好友（直播邀请榜中"查看"）
 */
public class MyInvitationDetailDialog extends LivePagedSheetDialog<MyInvitationDetailDialog, InvitationList> {

    private final Activity mContext;
    private final int mLiveOrientation;
    private final String mLiveId;

    private MyInvitationDetailDialogAdapter mAdapter;
    private RefreshRecyclerView id_rrv_invitation_detail_mid;
    private TextView id_tv_hint_mid;

    public MyInvitationDetailDialog(Activity context, int liveOrientation, String liveId) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mLiveId = liveId;
    }

    @SuppressLint("InflateParams")
    public MyInvitationDetailDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_invitation_detail_dialog, null);
        FrameLayout id_fl_invitation_detail_mid = view.findViewById(R.id.id_fl_invitation_detail_mid);
        id_rrv_invitation_detail_mid = view.findViewById(R.id.id_rrv_invitation_detail_mid);
        id_tv_hint_mid = view.findViewById(R.id.id_tv_hint_mid);
        // The close button reads the inherited dialog only when tapped; create() below sets it.
        view.findViewById(R.id.id_ib_close_mid).setOnClickListener(v -> dialog.dismiss());

        mAdapter = new MyInvitationDetailDialogAdapter(mContext);
        paging(mContext, id_rrv_invitation_detail_mid, id_tv_hint_mid, mAdapter, "我的邀请", "暂无邀请记录");
        create(mContext, view, id_fl_invitation_detail_mid, mLiveOrientation);
        return this;
    }

    //我邀请的好友列表
    @Override
    String path() {
        // Example: live 8 with limit 10 and page 2 gives
        // /api/api/goods_live_info/my_invitation_list?goods_live_id=8&limit=10&page=2.
        return "/api/api/goods_live_info/my_invitation_list?goods_live_id=" + mLiveId + "&limit=" + limit + "&page=" + page;
    }

    @Override
    List<InvitationList> parse(JSONObject data) throws JSONException {
        // Unlike the optInt used in the lottery list, getInt throws when last_page is missing, so
        // such a response yields no rows from this method.
        countPage = data.getInt("last_page");
        List<InvitationList> list = new ArrayList<>();
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Rows without a user object are skipped instead of failing the page.
                JSONObject user = array.getJSONObject(i).optJSONObject("user");
                if (user == null) {
                    continue;
                }
                UserInfoEntity entity = new UserInfoEntity();
                // id, nickname and avatar are required. A single missing field throws
                // JSONException out of parse() and discards the whole page.
                entity.setId(user.getString("id"));
                entity.setNickname(user.getString("nickname"));
                entity.setAvatar(user.getString("avatar"));
                InvitationList invitation = new InvitationList();
                invitation.setUser(entity);
                list.add(invitation);
            }
        }
        return list;
    }

}
