/*
 * Supplies ListView rows for one video's comments: avatar, nickname, text, a reply summary and the
 * current user's own reply when flagged. getView reuses recycled rows through a ViewHolder kept in
 * the view's tag and rebinds every field from the DynamicComment at that position. Tapping the
 * reply summary opens VideoSingleCommentActivity with the video id and the comment's details.
 * Tapping the row opens an action sheet whose reply item calls editTextComment on the hosting
 * XLZVideoDetailActivity.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.ActionSheetDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.VideoSingleCommentActivity;
import com.obmetec.view.find.XLZVideoDetailActivity;
import com.obmetec.view.find.bean.DynamicComment;

import java.util.List;

public class VideoDetailCommentAdapter extends BaseAdapter {

    private List<DynamicComment> mData;
    private final Context mContext;
    private String mVideoId;
    private final LayoutInflater mInflater;

    public VideoDetailCommentAdapter(List<DynamicComment> data, Context context, String videoId) {
        mData = data;
        mContext = context;
        mVideoId = videoId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Uses the list index as the id, so ids change when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Finds child views only when inflating a new row and stores them in its tag. Recycled
        // rows get them back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_video_all_comment, parent, false);
            mHolder = new ViewHolder();
            mHolder.id_riv_avatar_vac = (RoundImageView) convertView.findViewById(R.id.id_riv_avatar_vac);
            mHolder.id_tv_nickname_vac = (TextView) convertView.findViewById(R.id.id_tv_nickname_vac);
            mHolder.id_tv_context_vac = (TextView) convertView.findViewById(R.id.id_tv_context_vac);
            mHolder.id_tv_dynamic_reply_arrow_vac = (TextView) convertView.findViewById(R.id.id_tv_dynamic_reply_arrow_vac);
            mHolder.id_ll_dynamic_reply_arrow_vac = (LinearLayout) convertView.findViewById(R.id.id_ll_dynamic_reply_arrow_vac);
            mHolder.id_tv_current_comment_vac = (TextView) convertView.findViewById(R.id.id_tv_current_comment_vac);
            mHolder.id_tv_the_previous_vac = (TextView) convertView.findViewById(R.id.id_tv_the_previous_vac);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        DynamicComment videoComment = mData.get(position);
        String comment_avatar = videoComment.getComment_avatar();
        String comment_nickname = videoComment.getComment_nickname();
        String comment_content = videoComment.getComment_content();
        String comment_son_count = videoComment.getComment_son_count();
        String comment_last_user = videoComment.getComment_last_user();

        // A null or empty avatar URL falls back to the default head picture. Otherwise Glide loads
        // the URL with the disk cache turned off.
        if (TextUtils.isEmpty(comment_avatar)) {
            mHolder.id_riv_avatar_vac.setImageResource(R.mipmap.default_head_picture);
        } else {
            Glide.with(mContext).load(comment_avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(mHolder.id_riv_avatar_vac);
        }

        if (TextUtils.isEmpty(comment_nickname)) {
            mHolder.id_tv_nickname_vac.setText("匿名用户");
        } else {
            mHolder.id_tv_nickname_vac.setText(comment_nickname);
        }

        mHolder.id_tv_context_vac.setText(comment_content);

        // comment_son_count must be a decimal integer string; null or non-numeric text throws
        // NumberFormatException. For example, "3" shows the reply summary with 3 in its text, and
        // "0" hides the whole reply row.
        if (Integer.parseInt(comment_son_count) > 0) {
            mHolder.id_ll_dynamic_reply_arrow_vac.setVisibility(View.VISIBLE);
            mHolder.id_tv_dynamic_reply_arrow_vac.setText("共" + comment_son_count + "条回复 >");
        } else {
            mHolder.id_ll_dynamic_reply_arrow_vac.setVisibility(View.GONE);
        }

        // With more than one reply, the previous line shows comment_last_user in dark grey
        // followed by a fixed suffix in lighter grey, built with HTML font tags. With exactly one
        // reply it is hidden.
        if (Integer.parseInt(comment_son_count) > 0) {
            mHolder.id_tv_dynamic_reply_arrow_vac.setText("共" + comment_son_count + "条回复 >");
            mHolder.id_tv_dynamic_reply_arrow_vac.setVisibility(View.VISIBLE);
            mHolder.id_ll_dynamic_reply_arrow_vac.setVisibility(View.VISIBLE);
            if (Integer.parseInt(comment_son_count) > 1) {
                mHolder.id_tv_the_previous_vac.setVisibility(View.VISIBLE);
                String name = "<font color=\"#333333\">" + comment_last_user +
                        "</font><font color=\"#666666\">" + "等人" + "</font>"
                        ;
                mHolder.id_tv_the_previous_vac.setText(Html.fromHtml(name));
            } else {
                mHolder.id_tv_the_previous_vac.setVisibility(View.GONE);
            }
        } else {
            mHolder.id_ll_dynamic_reply_arrow_vac.setVisibility(View.GONE);
            mHolder.id_tv_dynamic_reply_arrow_vac.setVisibility(View.GONE);
        }


        // The flag must be non-null. When it is "1", the current name and a colon go on the first
        // line, then a <br> puts the content below.
        if (videoComment.getComment_is_current_comment().equals("1")) {
            mHolder.id_tv_current_comment_vac.setVisibility(View.VISIBLE);
            String user_comment = "<font color=\"#333333\">" + videoComment.getComment_current_name() + "：<br>" +
                    "</font>" + videoComment.getComment_current_content();
            mHolder.id_tv_current_comment_vac.setText(Html.fromHtml(user_comment));
        } else {
            mHolder.id_tv_current_comment_vac.setVisibility(View.GONE);
        }


        // Listeners are set again on each bind, so a recycled row's lambdas capture this
        // position's comment, not an earlier one.
        mHolder.id_ll_dynamic_reply_arrow_vac.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, VideoSingleCommentActivity.class);
            intent.putExtra("dynamic_id", mVideoId);
            intent.putExtra("comment_id", videoComment.getComment_id());
            intent.putExtra("comment_user_id", videoComment.getComment_user_id());
            intent.putExtra("comment_avatar", videoComment.getComment_avatar());
            intent.putExtra("comment_nickname", videoComment.getComment_nickname());
            intent.putExtra("comment_content", videoComment.getComment_content());
            mContext.startActivity(intent);
        });

        // The first sheet item only shows the nickname and does nothing on tap. The reply item
        // sends the activity the comment id, user id, nickname, parsed reply count, list position
        // and the constant 1. It does nothing when the context is any other type.
        convertView.setOnClickListener(v -> new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("@" + videoComment.getComment_nickname(), ActionSheetDialog.SheetItemColor.Grey1, 13, which -> { })
                .addSheetItem("回复", ActionSheetDialog.SheetItemColor.Black1, 20, which -> {
                    if (mContext instanceof XLZVideoDetailActivity) {
                        XLZVideoDetailActivity mActivity = (XLZVideoDetailActivity) mContext;
                        String comment_user_id = videoComment.getComment_user_id();
                        mActivity.editTextComment(videoComment.getComment_id(), comment_user_id, videoComment.getComment_nickname(), Integer.parseInt(videoComment.getComment_son_count()), position, 1);
                    }
                }).show());

        return convertView;
    }

    /**
     * Caches a row's child views; getView stores it in the row's tag.
     */
    private static class ViewHolder {
        RoundImageView id_riv_avatar_vac;
        TextView id_tv_nickname_vac;
        TextView id_tv_context_vac;
        TextView id_tv_dynamic_reply_arrow_vac;
        LinearLayout id_ll_dynamic_reply_arrow_vac;
        TextView id_tv_current_comment_vac;
        TextView id_tv_the_previous_vac;
    }
}
