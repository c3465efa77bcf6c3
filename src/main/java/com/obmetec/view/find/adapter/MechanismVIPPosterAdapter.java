/*
 * Shows poster backgrounds in a horizontal list, puts a check mark on one of them, and pages in
 * more posters as the user scrolls. The constructor routes every tap to itemClick, which passes
 * the tapped image and position to the hosting activity. convert marks the row at selectedPosition
 * and, when the last row binds while noMore is false, asks the same host to load the next page.
 * The host owns both pieces of state: it sets selectedPosition through clearSelection and sets
 * noMore through ifShowMore.
 */
package com.obmetec.view.find.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmetec.R;
import com.obmetec.view.find.EventHomePosterActivity;
import com.obmetec.view.find.MechanismSVipPosterActivity;
import com.obmetec.view.find.MechanismVIPPosterActivity;
import com.obmetec.view.find.TaskPosterActivity;
import com.obmetec.view.find.bean.ShopInvitePoster;

import java.util.List;

/**
 * 海报背景横向列表：点中的一张打勾并交给页面生成海报；滑到最后一张时让页面加载下一页
 */
public class MechanismVIPPosterAdapter extends BaseQuickAdapter<ShopInvitePoster, BaseViewHolder> {
    /**
     * Compared with each row's adapter position in convert, so only one row shows the line and
     * check mark at a time; the start value 0 checks the first poster.
     */
    public int selectedPosition = 0;
    private boolean noMore;

    public MechanismVIPPosterAdapter(int layoutResId, List<ShopInvitePoster> data) {
        super(layoutResId, data);
        setOnItemClickListener((adapter, view, position) -> itemClick(position));
    }

    /** true：没有更多页 */
    public void ifShowMore(boolean noMore) {
        this.noMore = noMore;
    }

    /**
     * The whole list is rebound because both the old and the new checked rows must redraw;
     * rebinding the last row can also fire another load-more request.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * New items go after the existing ones, so the positions of earlier posters and the current
     * selectedPosition stay valid.
     */
    public void addData(List<ShopInvitePoster> data) {
        getData().addAll(data);
        notifyDataSetChanged();
    }

    /**
     * This does not move the check mark itself; the host must call clearSelection. If mContext is
     * none of the four hosts, the tap does nothing, and EventHomePosterActivity receives only the
     * position.
     */
    private void itemClick(int position) {
        String image = getData().get(position).getImages();
        if (mContext instanceof MechanismVIPPosterActivity) {
            ((MechanismVIPPosterActivity) mContext).itemClick(image, position);
        } else if (mContext instanceof MechanismSVipPosterActivity) {
            ((MechanismSVipPosterActivity) mContext).itemClick(image, position);
        } else if (mContext instanceof TaskPosterActivity) {
            ((TaskPosterActivity) mContext).itemClick(image, position);
        } else if (mContext instanceof EventHomePosterActivity) {
            ((EventHomePosterActivity) mContext).itemClick(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopInvitePoster item) {
        // The current adapter position is used instead of the item, so two posters with equal data
        // can still be told apart.
        int position = helper.getAdapterPosition();
        boolean selected = position == selectedPosition;
        helper.getView(R.id.id_view_column_line).setVisibility(selected ? View.VISIBLE : View.GONE);
        helper.getView(R.id.id_iv_column_select).setVisibility(selected ? View.VISIBLE : View.GONE);
        ImageView cover = helper.getView(R.id.id_iv_share_cover);
        // A null or empty image sets the placeholder, which also replaces whatever image a
        // recycled row still showed.
        if (!TextUtils.isEmpty(item.getImages())) Glide.with(mContext).load(item.getImages()).into(cover);
        else cover.setImageResource(R.mipmap.placeholder);
        // With 10 posters, binding position 9 requests more. Until ifShowMore(true) is called,
        // each later rebind of the last row requests more again.
        if (!noMore && position == getItemCount() - 1) {
            if (mContext instanceof MechanismVIPPosterActivity) ((MechanismVIPPosterActivity) mContext).initLoadMoreData();
            else if (mContext instanceof MechanismSVipPosterActivity) ((MechanismSVipPosterActivity) mContext).initLoadMoreData();
            else if (mContext instanceof TaskPosterActivity) ((TaskPosterActivity) mContext).initLoadMoreData();
            else if (mContext instanceof EventHomePosterActivity) ((EventHomePosterActivity) mContext).initLoadMoreData();
        }
    }
}
