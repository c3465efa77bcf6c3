/*
 * Generated ButterKnife binding for the activity. The constructor looks up each required view and
 * assigns it to the matching activity field, then wires the release button to releaseComment.
 * unbind reverses this and may be called only once.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class VideoSingleCommentActivity_ViewBinding implements Unbinder {
    private VideoSingleCommentActivity target;

    private View releaseView;

    public VideoSingleCommentActivity_ViewBinding(VideoSingleCommentActivity target) {
        // Binds against the window's decor view, so every id is searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public VideoSingleCommentActivity_ViewBinding(VideoSingleCommentActivity target, View source) {
        this.target = target;

        // A required lookup fails straight away if the id is missing or the view has the wrong
        // type, naming the field in the message.
        target.id_ib_back_dsc = Utils.findRequiredViewAsType(source, R.id.id_ib_back_dsc, "field 'id_ib_back_dsc'", ImageButton.class);
        target.id_rrl_single_comment_dsc = Utils.findRequiredViewAsType(source, R.id.id_rrl_single_comment_dsc, "field 'id_rrl_single_comment_dsc'", RefreshRecyclerView.class);
        target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
        target.id_tv_reply_comment_dsc = Utils.findRequiredViewAsType(source, R.id.id_tv_reply_comment_dsc, "field 'id_tv_reply_comment_dsc'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.id_tv_release_dsc, "method 'releaseComment'");
        releaseView = view;
        // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
        // a double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.releaseComment();
            }
        });
    }

    @Override
    public void unbind() {
        VideoSingleCommentActivity target = this.target;
        // Clearing target marks the binding as used, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_ib_back_dsc = null;
        target.id_rrl_single_comment_dsc = null;
        target.id_utils_blank_page = null;
        target.id_tv_reply_comment_dsc = null;

        // The click listener is removed so the button no longer calls into the activity.
        releaseView.setOnClickListener(null);
        releaseView = null;
    }
}
