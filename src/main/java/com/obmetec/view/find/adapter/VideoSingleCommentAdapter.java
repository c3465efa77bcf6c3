/*
 * Shows the replies under one comment, one row per DynamicSingleComment, and lets a tap on a row
 * start a reply to it. The adapter only creates holders. Each holder finds its views in
 * onInitializeView, then setData fills the avatar, nickname line and text and attaches the click
 * listener. A reply goes back to the host through VideoSingleCommentActivity.initCommentSingle, so
 * replying works only when the context given to the constructor is that activity.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.LogUtils;
import com.obmetec.util.view.ActionSheetDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.VideoSingleCommentActivity;
import com.obmetec.view.find.bean.DynamicSingleComment;

public class VideoSingleCommentAdapter extends RecyclerAdapter<DynamicSingleComment> {

    /**
     * Passed to every holder for Glide loads and for the action sheet; it must be the hosting
     * activity for the reply entry to do anything.
     */
    private Context mContext;

    public VideoSingleCommentAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<DynamicSingleComment> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new VideoSingleCommentHolder(parent, mContext);
    }

    public static class VideoSingleCommentHolder extends BaseViewHolder<DynamicSingleComment> {

        private Context mContext;

        RoundImageView id_riv_avatar_dsc;
        TextView id_tv_nickname_dsc;
        TextView id_tv_context_dsc;

        public VideoSingleCommentHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_dynamic_single_comment);
            mContext = context;
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_avatar_dsc = (RoundImageView) findViewById(R.id.id_riv_avatar_dsc);
            id_tv_nickname_dsc = (TextView) findViewById(R.id.id_tv_nickname_dsc);
            id_tv_context_dsc = (TextView) findViewById(R.id.id_tv_context_dsc);
        }

        @Override
        public void onItemViewClick(DynamicSingleComment model) {
            super.onItemViewClick(model);
        }

        @Override
        public void setData(DynamicSingleComment data) {
            super.setData(data);
            String context = data.getContent();
            String avatar = data.getUser_avatar();
            String user_nickname = data.getUser_nickname();
            String to_nickname = data.getTo_user_nickname();

            id_tv_context_dsc.setText(context);

            // A null or empty avatar URL shows the bundled default head picture and makes no image
            // request.
            if (TextUtils.isEmpty(avatar)) {
                id_riv_avatar_dsc.setImageResource(R.mipmap.default_head_picture);
            } else {
                // Disk caching is off, so the avatar is fetched again instead of being read from
                // Glide's disk cache.
                Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_avatar_dsc);
            }

            // When is_son is "1", only the author's name is shown; any other value shows
            // "name回复@target" with the target in dark grey. getIs_son() must be non-null because
            // equals is called on it.
            if (data.getIs_son().equals("1")) {
                id_tv_nickname_dsc.setText(user_nickname);
            } else {
                String string_nickname = user_nickname + "回复<font color=\"#333333\">@" + to_nickname + "</font>";
                id_tv_nickname_dsc.setText(Html.fromHtml(string_nickname));
            }

            // The listener is set again on every bind, so a recycled row always captures its
            // current data. The sheet has a grey "@nickname" entry whose handler is empty and a
            // "回复" entry that starts the reply.
            itemView.setOnClickListener(view -> new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem("@" + data.getUser_nickname(), ActionSheetDialog.SheetItemColor.Grey1, 13, which -> {
                    })
                    .addSheetItem("回复", ActionSheetDialog.SheetItemColor.Black1, 20, which -> {
                        // With any other host context the reply entry does nothing.
                        if (mContext instanceof VideoSingleCommentActivity) {
                            VideoSingleCommentActivity mVideoSingleCommentActivity = (VideoSingleCommentActivity) mContext;
                            String to_uid = data.getUid();
                            String to_comment_id = data.getId();
                            String user_nickname1 = data.getUser_nickname();
                            LogUtils.e("log", "to_uid-----" + to_uid);
                            LogUtils.e("log", "to_comment_id-----" + to_comment_id);

                            // Passes 0, then the author's nickname, the comment id and the
                            // author's uid, in that order.
                            mVideoSingleCommentActivity.initCommentSingle(0, user_nickname1, to_comment_id, to_uid);
                        }
                    }).show());
        }
    }

}
