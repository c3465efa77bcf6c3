/*
 * Shows a paged list of all evaluations for one activity. initView reads activity_id and
 * activity_name, builds a RecyclerAdapter that creates CommentHolder rows and wires refresh and
 * load-more, then starts the first load after the list is attached. initComments requests LIMIT
 * items per page, turns each item into an EventsComment, and either replaces the data (page 1) or
 * appends it. CommentHolder fills the text and avatar and builds a row of thumbnails from the
 * comment's image field, which holds a JSON array as text.
 */
package com.obmetec.view.find;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.EventsComment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动的全部评价：extras activity_id、activity_name
 */
public class EventsAllCommentActivity extends BaseActivity {
    /**
     * Page size, sent as the limit query parameter.
     */
    private static final int LIMIT = 20;
    private RefreshRecyclerView mList;
    private RecyclerAdapter<EventsComment> mAdapter;
    private String activity_id;
    /**
     * page is the last page that loaded; pageCount stays 0 until a response arrives, so an early
     * load-more just shows no more.
     */
    private int page = 1, pageCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_events_all_comment;
    }

    @Override
    public void initView() {
        activity_id = getIntent().getStringExtra("activity_id");
        ((TextView) findViewById(R.id.id_tv_title_eac)).setText(getIntent().getStringExtra("activity_name"));
        findViewById(R.id.id_ib_back_eac).setOnClickListener(v -> onBackPressed());
        mAdapter = new RecyclerAdapter<EventsComment>(this) {
            @Override
            public BaseViewHolder<EventsComment> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new CommentHolder(parent);
            }
        };
        mList = findViewById(R.id.id_rrv_comment_eac);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
        mList.setRefreshAction(() -> initComments(1));
        mList.setLoadMoreAction(() -> {
            // Example: with pageCount 4 and page 2, page 3 is loaded; at page 4, showNoMore is
            // called.
            if (pageCount > page) initComments(page + 1);
            else mList.showNoMore();
        });
        // Posted so the spinner and first request start once the list is in place.
        mList.post(() -> {
            mList.showSwipeRefresh();
            initComments(1);
        });
    }

    private void initComments(int pageToLoad) {
        FindHttp.get(this, RequestPath.SERVER_PATH, "/v1/activity-comments/list/" + activity_id + "?page=" + pageToLoad + "&limit=" + LIMIT, json -> {
            // The spinner stops first, even when data turns out to be missing.
            mList.dismissSwipeRefresh();
            JSONObject data = json.optJSONObject("data");
            // With no data object, page, pageCount and the shown rows all stay unchanged.
            if (data == null) return;
            page = pageToLoad;
            // optInt yields 0 when pageCount is missing, which ends further paging.
            pageCount = data.optInt("pageCount");
            JSONArray item = data.optJSONArray("item");
            List<EventsComment> list = new ArrayList<>();
            for (int i = 0; item != null && i < item.length(); i++) {
                JSONObject commentJson = item.getJSONObject(i);
                EventsComment comment = new EventsComment();
                // Only comment_id is required; content, image and created_at default to an empty
                // string.
                comment.setComment_id(commentJson.getString("comment_id"));
                comment.setContent(commentJson.optString("content"));
                comment.setImage(commentJson.optString("image"));
                comment.setCreated_at(commentJson.optString("created_at"));
                // Without a member object the nickname and avatar setters are skipped, and the
                // holder shows its anonymous label whenever the nickname is null or empty.
                JSONObject member = commentJson.optJSONObject("member");
                if (member != null) {
                    comment.setMember_nickname(member.optString("nickname"));
                    comment.setMember_avatar(member.optString("avatar"));
                }
                list.add(comment);
            }
            // Only page 1 clears old rows; later pages append.
            if (pageToLoad == 1) mAdapter.clear();
            mAdapter.addAll(list);
            // The blank page depends on the total shown rows, not on this page alone.
            findViewById(R.id.id_utils_blank_page).setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }, () -> mList.dismissSwipeRefresh());
    }

    /**
     * An inner class so it can use EventsAllCommentActivity.this as the Glide and ImageView
     * context.
     */
    private class CommentHolder extends BaseViewHolder<EventsComment> {
        CommentHolder(ViewGroup parent) {
            super(parent, R.layout.item_events_comment);
        }

        @Override
        public void setData(EventsComment data) {
            super.setData(data);
            String nickname = data.getMember_nickname();
            ((TextView) findViewById(R.id.id_tv_nickname_iec)).setText(TextUtils.isEmpty(nickname) ? "匿名用户" : nickname);
            ((TextView) findViewById(R.id.id_tv_content_iec)).setText(data.getContent());
            ((TextView) findViewById(R.id.id_tv_time_iec)).setText(data.getCreated_at());
            Glide.with(EventsAllCommentActivity.this).load(data.getMember_avatar()).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                    .into((ImageView) findViewById(R.id.id_riv_avatar_iec));
            // Holders are recycled, so old thumbnails are removed before new ones are added;
            // without this, images from earlier rows would pile up.
            LinearLayout images = findViewById(R.id.id_ll_images_iec);
            images.removeAllViews();
            try {
                String image = data.getImage();
                // Only text starting with "[" is parsed; e.g. ["a.jpg","b.jpg"] gives two
                // thumbnails, while an empty value or a single plain URL gives none.
                JSONArray urls = TextUtils.isEmpty(image) || !image.startsWith("[") ? new JSONArray() : new JSONArray(image);
                for (int i = 0; i < urls.length(); i++) {
                    ImageView view = new ImageView(EventsAllCommentActivity.this);
                    // Each thumbnail is 200 by 200 pixels, cropped to fill, with 10 pixels of
                    // right padding as the gap between images.
                    view.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setPadding(0, 0, 10, 0);
                    Glide.with(EventsAllCommentActivity.this).load(urls.getString(i)).into(view);
                    images.addView(view);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
