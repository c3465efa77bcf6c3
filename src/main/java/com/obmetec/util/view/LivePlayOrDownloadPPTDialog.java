/*
 * Shows the PPT list in a sheet whose data the host activity fetches. show installs a fresh
 * adapter that marks the PPT currently playing, starts the spinner and asks the host to load. The
 * host answers by calling dataAddAll or dataNoMore. Pull-to-refresh repeats the same host request.
 * builder must run first, and the data callbacks do nothing until show has created the adapter.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.LivePlayOrDownloadPPTAdapter;
import com.obmetec.view.find.bean.LivePPT;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;

import java.util.List;

/**
 * PPT 列表：每次打开由宿主拉取列表（initListVideoList(1)），结果经 dataAddAll / dataNoMore 回填；
 * 正在播放的 PPT 在列表里标出。
 */
public class LivePlayOrDownloadPPTDialog extends LiveSheetDialog<LivePlayOrDownloadPPTDialog> {

    private final Context mContext;
    private final int mLiveOrientation;
    private FrameLayout id_fl_ppt_list_pdp;
    private RefreshRecyclerView id_rrv_ppt_list_pdp;
    private TextView id_tv_hint_pdp;
    private LivePlayOrDownloadPPTAdapter mAdapter;

    public LivePlayOrDownloadPPTDialog(Context context, int liveOrientation) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
    }

    public LivePlayOrDownloadPPTDialog builder() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.live_play_or_download_ppt_dialog, null);
        id_fl_ppt_list_pdp = rootView.findViewById(R.id.id_fl_ppt_list_pdp);
        id_rrv_ppt_list_pdp = rootView.findViewById(R.id.id_rrv_ppt_list_pdp);
        id_tv_hint_pdp = rootView.findViewById(R.id.id_tv_hint_pdp);
        ImageButton id_ib_close_pdp = rootView.findViewById(R.id.id_ib_close_pdp);
        id_ib_close_pdp.setOnClickListener(view -> dialog.dismiss());
        id_rrv_ppt_list_pdp.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_ppt_list_pdp.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-to-refresh goes through the same host request that show makes, not through a
        // request of its own.
        id_rrv_ppt_list_pdp.setRefreshAction(this::initPPTData);

        // The root view, the list container and the orientation are handed to create from
        // LiveSheetDialog.
        create(mContext, rootView, id_fl_ppt_list_pdp, mLiveOrientation);
        return this;
    }

    /**
     * pptId 为正在播放的 PPT，空表示没有。
     */
    public void show(String pptId) {
        // A new adapter is built on each show, so the marked entry always follows the pptId of the
        // latest call. The adapter also receives this dialog.
        mAdapter = new LivePlayOrDownloadPPTAdapter(mContext, pptId, this);
        id_rrv_ppt_list_pdp.setAdapter(mAdapter);
        id_rrv_ppt_list_pdp.showSwipeRefresh();
        initPPTData();
        dialog.show();
    }

    private void initPPTData() {
        // Only LiveActivity and LiveAnchorAssistantActivity hosts are asked for page 1; with any
        // other host nothing is requested.
        if (mContext instanceof LiveActivity) ((LiveActivity) mContext).initListVideoList(1);
        if (mContext instanceof LiveAnchorAssistantActivity) ((LiveAnchorAssistantActivity) mContext).initListVideoList(1);
    }

    public void dataAddAll(List<LivePPT> list) {
        // Calls made before show has created an adapter are ignored.
        if (mAdapter == null) return;
        // Each answer replaces the list rather than appending to it, and load-more is closed with
        // noMore, so every delivery is treated as the whole list.
        mAdapter.clear();
        mAdapter.addAll(list);
        id_rrv_ppt_list_pdp.dismissSwipeRefresh();
        id_rrv_ppt_list_pdp.noMore();
        id_tv_hint_pdp.setVisibility(View.GONE);
    }

    /**
     * Empties the list and shows the "暂无PPT" hint in place of rows.
     */
    public void dataNoMore() {
        if (mAdapter == null) return;
        mAdapter.clear();
        id_rrv_ppt_list_pdp.dismissSwipeRefresh();
        id_rrv_ppt_list_pdp.noMore();
        id_tv_hint_pdp.setText("暂无PPT");
        id_tv_hint_pdp.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
