/*
 * Binds a recycler list of Dynamic posts shown as comment rows. Each row loads the avatar and
 * shows nickname, content and time, then fills a single preview slot according to the post's type
 * code. That slot is either a cover image or a voice bar with a duration. setData relies on the
 * view fields found in onInitializeView. Tapping a row opens DynamicAllCommentActivity with the
 * post and the current user's id.
 */
package com.obmetec.view.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.util.view.soundrecording.TimeUtils;
import com.obmetec.view.find.DynamicAllCommentActivity;
import com.obmetec.view.find.bean.Dynamic;

import java.util.ArrayList;
import java.util.List;

public class TeacherDynamicCommentAdapter extends RecyclerAdapter<Dynamic> {

    private Context mContext;

    public TeacherDynamicCommentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<Dynamic> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new TeacherDynamicCommentHolder(parent, mContext);
    }

    /**
     * Removes every double-quote character. Example: ["a","b"] becomes [a,b].
     */
    public static String stringReplace(String str) {
        return str.replace("\"", "");
    }

    public class TeacherDynamicCommentHolder extends BaseViewHolder<Dynamic> {

        RoundImageView id_riv_avatar_tdc;
        TextView id_tv_nickname_tdc, id_tv_comment_tdc, id_tv_add_time_tdc;
        ImageView id_iv_cover_tdc;
        LinearLayout id_ll_speech_tdc;
        TextView id_tv_speech_time_tdc;

        /**
         * The holder's own copy of the context, used for Glide requests and for starting the
         * detail screen. It hides the adapter's field of the same name.
         */
        Context mContext;

        public TeacherDynamicCommentHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_teacher_dynamic_comment);
            mContext = context;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(Dynamic data) {
            super.setData(data);
            String avatar = data.getAvatar();
            String nickname = data.getNickname();
            String content = data.getContent();
            String add_time = data.getAdd_time();
            String type = data.getType();

            // Every image in this holder is loaded without Glide's disk cache and requested at 100
            // by 100 pixels.
            Glide.with(mContext)
                    .load(avatar)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(100, 100))
                    .into(id_riv_avatar_tdc);
            id_tv_nickname_tdc.setText(nickname);
            id_tv_comment_tdc.setText(content);
            id_tv_add_time_tdc.setText(add_time);

            // The type code picks the preview: the first image of the resource list, the post's
            // voice duration, or a cover taken from the activity, news or video field. Because the
            // holder is reused, each of the five branches sets the visibility of both the voice
            // bar and the cover.
            switch (type) {
                case "1":
                    // 图片
                    id_ll_speech_tdc.setVisibility(View.GONE);
                    id_iv_cover_tdc.setVisibility(View.VISIBLE);

                    // getRes holds a bracketed, quoted list of URLs. Quotes are removed, the first
                    // and last characters are cut off, the rest is split on commas, and
                    // backslashes are stripped. Example: ["x\/1.jpg","x\/2.jpg"] becomes
                    // [x\/1.jpg,x\/2.jpg], then two items, and the first becomes x/1.jpg. Only
                    // that first item is loaded. The text must be at least two characters long for
                    // the substring call.
                    String res = stringReplace(data.getRes());
                    res = res.substring(1, res.length() - 1);
                    // A list that is empty after trimming, such as [], skips the load.
                    if (!TextUtils.isEmpty(res)) {
                        String[] s = res.split(",");
                        List<String> imageList = new ArrayList<>();
                        for (int i = 0; i < s.length; i++) {
                            imageList.add(s[i].replace("\\", ""));
                        }
                        Glide.with(mContext)
                                .load(imageList.get(0))
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .override(100, 100))
                                .into(id_iv_cover_tdc);
                    }
                    break;
                case "2":
                    // 音频
                    id_ll_speech_tdc.setVisibility(View.VISIBLE);
                    id_iv_cover_tdc.setVisibility(View.GONE);

                    // The duration string must be a decimal integer, or parseInt throws.
                    String dura = data.getDuration();
                    int dura1 = Integer.parseInt(dura);
                    id_tv_speech_time_tdc.setText(
                            "" + TimeUtils.long2StringYinhao1(dura1));
                    break;
                case "3":
                    // 活动
                    id_ll_speech_tdc.setVisibility(View.GONE);
                    id_iv_cover_tdc.setVisibility(View.VISIBLE);

                    String activity_thumb = data.getActivity_thumb();
                    Glide.with(mContext)
                            .load(activity_thumb)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .override(100, 100))
                            .into(id_iv_cover_tdc);
                    break;
                case "4":
                    // 图文
                    id_ll_speech_tdc.setVisibility(View.GONE);
                    id_iv_cover_tdc.setVisibility(View.VISIBLE);

                    String news_logo = data.getNews_logo();
                    Glide.with(mContext)
                            .load(news_logo)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .override(100, 100))
                            .into(id_iv_cover_tdc);
                    break;
                case "5":
                    // 小视频
                    id_ll_speech_tdc.setVisibility(View.GONE);
                    id_iv_cover_tdc.setVisibility(View.VISIBLE);

                    String video_cover = data.getVideo_cover();
                    Glide.with(mContext)
                            .load(video_cover)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .override(100, 100))
                            .into(id_iv_cover_tdc);
                    break;
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            id_riv_avatar_tdc = (RoundImageView) findViewById(
                    R.id.id_riv_avatar_tdc);
            id_tv_nickname_tdc = (TextView) findViewById(R.id.id_tv_nickname_tdc);
            id_tv_comment_tdc = (TextView) findViewById(R.id.id_tv_comment_tdc);
            id_tv_add_time_tdc = (TextView) findViewById(R.id.id_tv_add_time_tdc);
            id_iv_cover_tdc = (ImageView) findViewById(R.id.id_iv_cover_tdc);
            id_ll_speech_tdc = (LinearLayout) findViewById(R.id.id_ll_speech_tdc);
            id_tv_speech_time_tdc = (TextView) findViewById(R.id.id_tv_speech_time_tdc);
        }

        /**
         * Opens the full comment screen. The post id goes in as a plain extra. The whole Dynamic
         * and the stored user id go in a Bundle as Serializable values under "Dynamic" and
         * "teacher_id".
         */
        @Override
        public void onItemViewClick(Dynamic data) {
            super.onItemViewClick(data);
            Bundle bundle = new Bundle();
            Intent intent = new Intent(mContext, DynamicAllCommentActivity.class);
            intent.putExtra("dynamic_id", data.getId());
            bundle.putSerializable("Dynamic", data);
            bundle.putSerializable("teacher_id", SharedPreferencesUtil.getUserId(mContext));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }
}
