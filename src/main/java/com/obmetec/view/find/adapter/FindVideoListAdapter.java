/*
 * Renders home-page live items with BaseQuickAdapter. The caller supplies the layout id. convert
 * fills in the cover, a status label, the title and the viewer count. The click listener set in
 * the constructor opens the live room through AppUtils.initGoodLive.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

/**
 * 首页直播模块：封面、状态（0 未开始 1 直播中 2 回放）、标题、观看人数，点击进入直播间
 */
public class FindVideoListAdapter extends BaseQuickAdapter<HomePageList, BaseViewHolder> {

    private final Activity mActivity;

    public FindVideoListAdapter(int layoutResId, List<HomePageList> data, Activity activity) {
        super(layoutResId, data);
        mActivity = activity;
        // The listener is installed once and looks up the item through getData() by position at
        // click time, so it always uses the current list.
        setOnItemClickListener((adapter, view, position) -> AppUtils.initGoodLive(mActivity, getData().get(position).getId(), 2, 1));
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageList item) {
        // mContext here is the field inherited from BaseQuickAdapter, not mActivity.
        Glide.with(mContext).load(item.getCover()).apply(new RequestOptions().placeholder(R.mipmap.placeholder))
                .into((ImageView) helper.getView(R.id.id_iv_cover_fll));
        // A null status is mapped to "" because a switch on a null String throws
        // NullPointerException.
        String status = item.getStatus() == null ? "" : item.getStatus();
        String label;
        switch (status) {
            case "1":
                label = "直播中";
                break;
            case "2":
                label = "回放";
                break;
            default:
                // Any status other than "1" or "2", including empty, counts as not started. A
                // start_time T gives "T 开播", and a null start_time gives "未开始".
                label = item.getStart_time() == null ? "未开始" : item.getStart_time() + " 开播";
        }
        helper.<TextView>getView(R.id.id_tv_status_fll).setText(label);
        helper.<TextView>getView(R.id.id_tv_title_fll).setText(item.getTitle());
        // A null viewer count leaves the text blank.
        helper.<TextView>getView(R.id.id_tv_viewers_fll).setText(item.getViewers() == null ? "" : item.getViewers() + "人观看");
    }
}
