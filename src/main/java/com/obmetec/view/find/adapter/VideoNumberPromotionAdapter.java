/*
 * Lists VideoNumber entries, each showing a title with copy-link and delete actions, on top of the
 * project's RecyclerAdapter and BaseViewHolder. Each holder finds its views in onInitializeView
 * and sets listeners in setData, and those listeners capture the entry being bound. Copy puts the
 * entry's URL on the system clipboard and shows a success toast. Delete asks for confirmation in
 * an animated dialog, then passes the id and the holder's adapter position to
 * VideoNumberPromotionActivity.
 */
package com.obmetec.view.find.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.obmetec.R;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.VideoNumberPromotionActivity;
import com.obmetec.view.personal.bean.VideoNumber;

import java.util.Objects;

public class VideoNumberPromotionAdapter extends RecyclerAdapter<VideoNumber> {

    private Context mContext;

    public VideoNumberPromotionAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<VideoNumber> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Hands the adapter's context to each holder, which needs it for the dialog, toasts,
        // clipboard and activity callback.
        return new VideoNumberPromotionHolder(parent, mContext);
    }

    public static class VideoNumberPromotionHolder extends BaseViewHolder<VideoNumber> {

        TextView id_tv_title_vnp;
        TextView id_tv_copy_link_vnp;
        TextView id_tv_del_vnp;
        Context mContext;

        public VideoNumberPromotionHolder(ViewGroup parent, Context mContext) {
            super(parent, R.layout.item_video_number_promotion);
            this.mContext = mContext;
        }

        @Override
        public void setData(VideoNumber data) {
            // Listeners are replaced on every bind, so a recycled holder copies or deletes the
            // entry now bound, not an earlier one.
            super.setData(data);
            String title = data.getTitle();
            id_tv_title_vnp.setText(title);

            id_tv_del_vnp.setOnClickListener(v -> initDelVideoNumberLink(data.getId()));

            id_tv_copy_link_vnp.setOnClickListener(v -> {
                copyContentToClipboard(data.getUrl(), mContext);
                ToastUtil.showCustomToast(mContext, "复制成功", mContext.getResources().getColor(R.color.toast_color_correct));
            });

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Finds the child views that setData fills and wires.
            id_tv_title_vnp = (TextView) findViewById(R.id.id_tv_title_vnp);
            id_tv_copy_link_vnp = (TextView) findViewById(R.id.id_tv_copy_link_vnp);
            id_tv_del_vnp = (TextView) findViewById(R.id.id_tv_del_vnp);
        }

        /**
         * Only delegates, so a plain row tap gets just the base class behaviour.
         */
        @Override
        public void onItemViewClick(VideoNumber data) {
            super.onItemViewClick(data);
        }

        public void initDelVideoNumberLink(String id) {
            Effectstype effect = Effectstype.Shake;
            NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mContext);
            dialogBuilder
                    .withTitle("提示")
                    .withTitleColor("#333333")
                    .withMessage("是否确定删除？")
                    .withMessageColor("#333333")
                    .withDialogColor("#FFFFFF")
                    .withIcon(mContext.getResources().getDrawable(R.mipmap.pc_adio_false_icon))
                    .isCancelableOnTouchOutside(true)
                    .withDuration(700)
                    .withEffect(effect)
                    .withButton1Text("取消")
                    .withButton2Text("确定")
                    .setButton1Click(v -> {
                        // Cancel only closes the dialog; nothing is deleted.
                        if (dialogBuilder.isShowing()) {
                            dialogBuilder.dismiss();
                        }
                    })
                    .setButton2Click(v -> {
                        // Deletion happens only when the context is a
                        // VideoNumberPromotionActivity; otherwise this button does nothing and the
                        // dialog stays open. getAdapterPosition is read at tap time, so the
                        // activity gets the row's current index.
                        if (mContext instanceof VideoNumberPromotionActivity) {
                            VideoNumberPromotionActivity mActivity = (VideoNumberPromotionActivity) mContext;
                            mActivity.initDelVideoNumberLink(id, getAdapterPosition());
                            if (dialogBuilder.isShowing()) {
                                dialogBuilder.dismiss();
                            }
                        }
                    })
                    .isCancelableOnTouchOutside(false)
                    .show();
        }

        /**
         * Copies the text as plain clip data under a fixed label. requireNonNull turns a missing
         * clipboard service into a NullPointerException instead of silently skipping the copy.
         */
        public void copyContentToClipboard(String content, Context context) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", content);
            Objects.requireNonNull(clipboard).setPrimaryClip(clip);
        }

    }
}
