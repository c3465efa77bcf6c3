/*
 * A BaseQuickAdapter over share covers that marks one selected position. For the row whose adapter
 * position equals selectedPosition, convert shows a divider line and a check image, and it hides
 * both on every other row. It then loads the item's content as an image address.
 */
package com.obmetec.view.find.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmetec.R;
import com.obmetec.view.find.bean.ShareMaterial;

import java.util.List;

public class ShareCoverAdapter extends BaseQuickAdapter<ShareMaterial, BaseViewHolder> {

    /**
     * Starts at 0, so the first cover is shown as selected until a caller changes it.
     */
    public int selectedPosition = 0;

    public ShareCoverAdapter(int layoutResId, List<ShareMaterial> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the new position. Rows already on screen keep their old marks until they are
     * bound again, for example after a notify call.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareMaterial item) {
        ImageView shareCover = helper.getView(R.id.id_iv_share_cover);//封面图片
        View viewColumnLine = helper.getView(R.id.id_view_column_line);//分割线
        ImageView columnSelect = helper.getView(R.id.id_iv_column_select);//选中之后，对勾图片
        int itemPosition = helper.getAdapterPosition();
        String content = item.getContent();

        // This compares against getAdapterPosition, so the result follows the holder's current
        // place in the adapter.
        if (selectedPosition == itemPosition) {//设置状态
            viewColumnLine.setVisibility(View.VISIBLE);
            columnSelect.setVisibility(View.VISIBLE);
        } else {
            viewColumnLine.setVisibility(View.GONE);
            columnSelect.setVisibility(View.GONE);
        }

        // The content is used as an image source. A null or empty value skips the Glide request.
        if (!TextUtils.isEmpty(content)) {
            Glide.with(mContext)
                    .load(item.getContent())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(shareCover);
        }
    }
}
