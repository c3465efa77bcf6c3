/*
 * Row holder for one organisation feed post. setData forwards to bind with the adapter position.
 * bind fills in avatar, name, time and text, sets the click that opens the post's comment page,
 * then hides all three media views and shows only the one that matches the post type. Image taps
 * in the picture grid go to the OnItemPictureClickListener given at construction.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.multipicture.NineGridTestLayout1;
import com.obmetec.util.view.multipicture.base.NineGrid;
import com.obmetec.util.view.multipicture.interfaces.OnItemPictureClickListener;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.soundrecording.TimeUtils;
import com.obmetec.view.find.DynamicAllCommentActivity;
import com.obmetec.view.find.bean.Dynamic;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构动态条目：头像、昵称、时间、内容；type 1 图片(九宫格) 2 语音 3 活动 4 图文 5 小视频(封面)。
 * 点击条目进入该动态的全部评论（与 TeacherDynamicCommentAdapter 同样的 extras）
 */
public class AllMechanismHolder extends BaseViewHolder<Dynamic> {

    private final Context mContext;
    /**
     * May be null, in which case picture taps are ignored.
     */
    private final OnItemPictureClickListener mListener;
    private RoundImageView id_riv_avatar_md;
    private TextView id_tv_nickname_md, id_tv_time_md, id_tv_content_md, id_tv_audio_md;
    private NineGridTestLayout1 id_ngl_pictures_md;
    private ImageView id_iv_cover_md;

    public AllMechanismHolder(ViewGroup parent, Context context, OnItemPictureClickListener listener) {
        // The base holder inflates the layout; the views are looked up afterwards in
        // onInitializeView.
        super(parent, R.layout.item_mechanism_dynamic);
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onInitializeView() {
        id_riv_avatar_md = findViewById(R.id.id_riv_avatar_md);
        id_tv_nickname_md = findViewById(R.id.id_tv_nickname_md);
        id_tv_time_md = findViewById(R.id.id_tv_time_md);
        id_tv_content_md = findViewById(R.id.id_tv_content_md);
        id_tv_audio_md = findViewById(R.id.id_tv_audio_md);
        id_ngl_pictures_md = findViewById(R.id.id_ngl_pictures_md);
        id_iv_cover_md = findViewById(R.id.id_iv_cover_md);
    }

    @Override
    public void setData(Dynamic data) {
        super.setData(data);
        // The holder's current adapter position becomes the grid's item position.
        bind(data, getAdapterPosition());
    }

    /** position: 条目在所在列表中的位置（首页动态模块借用本条目时由外层给出） */
    void bind(Dynamic data, int position) {
        Glide.with(mContext).load(data.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)).into(id_riv_avatar_md);
        id_tv_nickname_md.setText(data.getNickname());
        id_tv_time_md.setText(data.getAdd_time());
        id_tv_content_md.setText(data.getContent());
        // Empty or null text hides the content line so that it takes no space.
        id_tv_content_md.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(mContext, DynamicAllCommentActivity.class);
            intent.putExtra("dynamic_id", data.getId());
            bundle.putSerializable("Dynamic", data);
            // The current user's id is sent as teacher_id.
            bundle.putSerializable("teacher_id", SharedPreferencesUtil.getUserId(mContext));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        // A null type becomes "" because a switch on a null String throws; an unknown type then
        // shows no media.
        String type = data.getType() == null ? "" : data.getType();
        // Holders are reused, so every media view is hidden first and no image or audio from an
        // earlier row is left showing in this one.
        id_ngl_pictures_md.setVisibility(View.GONE);
        id_iv_cover_md.setVisibility(View.GONE);
        id_tv_audio_md.setVisibility(View.GONE);
        switch (type) {
            case "1":
                List<NineGrid> grids = new ArrayList<>();
                try {
                    // res must be a JSON array of image URL strings; an empty res is parsed as
                    // "[]", and invalid JSON is printed and leaves the grid hidden.
                    JSONArray res = new JSONArray(TextUtils.isEmpty(data.getRes()) ? "[]" : data.getRes());
                    for (int i = 0; i < res.length(); i++) {
                        NineGrid grid = new NineGrid();
                        grid.setImage(res.getString(i));
                        grids.add(grid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no images the grid stays hidden.
                if (grids.isEmpty()) break;
                id_ngl_pictures_md.setVisibility(View.VISIBLE);
                id_ngl_pictures_md.setItemPosition(position);
                id_ngl_pictures_md.setUrlList(grids);
                id_ngl_pictures_md.setListener((itemPosition, imagePosition, url, urlList, imageView) -> {
                    if (mListener == null) return;
                    ArrayList<String> urls = new ArrayList<>();
                    // The grid's NineGrid items are turned into plain URLs for the listener.
                    for (NineGrid g : urlList) urls.add(g.getImage());
                    mListener.onItemPictureClick(itemPosition, imagePosition, url, urls, imageView);
                });
                break;
            case "2":
                id_tv_audio_md.setVisibility(View.VISIBLE);
                String duration = data.getDuration();
                // An empty duration shows only the label; otherwise it is parsed as a long and
                // formatted by TimeUtils.
                id_tv_audio_md.setText("语音 " + (TextUtils.isEmpty(duration) ? "" : TimeUtils.long2StringYinhao1(Long.parseLong(duration))));
                break;
            case "3":
            case "4":
            case "5":
                // Type 3 uses the activity thumbnail, type 4 the news logo and type 5 the video
                // cover.
                String cover = type.equals("3") ? data.getActivity_thumb() : type.equals("4") ? data.getNews_logo() : data.getVideo_cover();
                id_iv_cover_md.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(cover).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_iv_cover_md);
                break;
        }
    }
}
