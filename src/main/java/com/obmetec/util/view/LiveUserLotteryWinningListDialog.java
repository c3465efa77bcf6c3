/*
 * Lists lottery winners for a live room inside a paged sheet. builder() sets up the window through
 * create(), then hands the refresh list, hint view and adapter to the inherited paging(), together
 * with the title and empty text. For each page the inherited code asks path() for the URL and
 * parse() for the rows. path() reads the inherited limit and page, and parse() updates countPage
 * from the response.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.LiveLotteryWinningListAdapter;
import com.obmetec.view.find.bean.LiveLotteryWinning;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖名单。listType 0 主播看本场、1 主播看某一轮、2 观众看；lotteryId 为空时列出本场全部轮次。
 */
public class LiveUserLotteryWinningListDialog extends LivePagedSheetDialog<LiveUserLotteryWinningListDialog, LiveLotteryWinning> {

    private final Context mContext;
    private final int mLiveOrientation;
    private final String mLiveId;
    /**
     * The check in path() treats null the same as an empty string.
     */
    private final String mLotteryId;
    /**
     * Sent unchanged as the type query value.
     */
    private final int mListType;
    private LiveLotteryWinningListAdapter mAdapter;
    private RefreshRecyclerView id_rrv_winning_list_uwl;
    private TextView id_tv_hint_uwl;

    public LiveUserLotteryWinningListDialog(Context context, int liveOrientation, String liveId, String lotteryId, int listType) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mLiveId = liveId;
        this.mLotteryId = lotteryId;
        this.mListType = listType;
    }

    public LiveUserLotteryWinningListDialog builder() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.live_user_lottery_winning_list_dialog, null);
        FrameLayout id_fl_winning_list_uwl = rootView.findViewById(R.id.id_fl_winning_list_uwl);
        id_rrv_winning_list_uwl = rootView.findViewById(R.id.id_rrv_winning_list_uwl);
        id_tv_hint_uwl = rootView.findViewById(R.id.id_tv_hint_uwl);
        ImageButton id_ib_close_uwl = rootView.findViewById(R.id.id_ib_close_uwl);
        id_ib_close_uwl.setOnClickListener(view -> dialog.dismiss());

        create(mContext, rootView, id_fl_winning_list_uwl, mLiveOrientation);

        mAdapter = new LiveLotteryWinningListAdapter(mContext);
        paging(mContext, id_rrv_winning_list_uwl, id_tv_hint_uwl, mAdapter, "中奖名单", "暂无中奖名单");
        return this;
    }

    @Override
    String path() {
        // Example: liveId 8, listType 2, limit 10, page 1 and no lottery id give
        // /api/api/lottery/user/list?live_id=8&type=2&limit=10&page=1; a lottery id of 5 appends
        // &id=5.
        return "/api/api/lottery/user/list?live_id=" + mLiveId + "&type=" + mListType + "&limit=" + limit + "&page=" + page
                + (TextUtils.isEmpty(mLotteryId) ? "" : "&id=" + mLotteryId);
    }

    @Override
    List<LiveLotteryWinning> parse(JSONObject data) throws JSONException {
        // optInt makes a missing last_page count as 0.
        countPage = data.optInt("last_page");
        List<LiveLotteryWinning> list = new ArrayList<>();
        // A missing data array yields an empty page, not an error.
        JSONArray jsonArray = data.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                LiveLotteryWinning winning = new LiveLotteryWinning();
                // Every field uses optString, so a sparse entry still yields a row with empty
                // strings instead of failing the page.
                winning.setName(object.optString("name"));
                winning.setNickname(object.optString("nickname"));
                winning.setAvatar(object.optString("avatar"));
                winning.setType(object.optString("type"));
                list.add(winning);
            }
        }
        return list;
    }

}
