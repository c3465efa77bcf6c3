/*
 * Connects VideoLabelActivity's view fields to views in its layout, and disconnects them again, as
 * Butter Knife does for @BindView fields. The fields are package-private, so this class in the
 * same package can assign them directly.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class VideoLabelActivity_ViewBinding implements Unbinder {
    private VideoLabelActivity target;

    public VideoLabelActivity_ViewBinding(VideoLabelActivity target) {
        // With no source view given, lookups start at the activity window's decor view, which
        // covers the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public VideoLabelActivity_ViewBinding(VideoLabelActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout mismatch fails at bind time.
        target.ib_switch = Utils.findRequiredViewAsType(source, R.id.ib_switch, "field 'ib_switch'", ImageButton.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.tv_check_all_more = Utils.findRequiredViewAsType(source, R.id.tv_check_all_more, "field 'tv_check_all_more'", TextView.class);
        target.tv_delete_more = Utils.findRequiredViewAsType(source, R.id.tv_delete_more, "field 'tv_delete_more'", TextView.class);
        target.mDeleteMore = Utils.findRequiredViewAsType(source, R.id.ll_delete_more_vl, "field 'mDeleteMore'", LinearLayout.class);
        target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
        target.ib_back_vl = Utils.findRequiredViewAsType(source, R.id.ib_back_vl, "field 'ib_back_vl'", ImageButton.class);
        target.id_rrv_watch_history = Utils.findRequiredViewAsType(source, R.id.id_rrv_watch_history, "field 'id_rrv_watch_history'", RefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoLabelActivity target = this.target;
        // A second unbind is rejected because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.ib_switch = null;
        target.tv_cancel = null;
        target.tv_check_all_more = null;
        target.tv_delete_more = null;
        target.mDeleteMore = null;
        target.id_utils_blank_page = null;
        target.ib_back_vl = null;
        target.id_rrv_watch_history = null;
    }
}
