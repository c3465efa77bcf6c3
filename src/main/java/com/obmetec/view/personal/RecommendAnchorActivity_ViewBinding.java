/*
 * Connects RecommendAnchorActivity's bound fields and click methods to its views. The constructor
 * looks up each required view under source and casts it where a type is needed. It stores each
 * view in the activity and attaches debouncing click listeners that call initOnBack and initShare.
 * unbind reverses this by nulling the fields and removing both listeners.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class RecommendAnchorActivity_ViewBinding implements Unbinder {
    private RecommendAnchorActivity target;

    private View view2131362117;
    private View view2131363256;

    public RecommendAnchorActivity_ViewBinding(RecommendAnchorActivity target) {
        // The single-argument form uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public RecommendAnchorActivity_ViewBinding(final RecommendAnchorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent, so binding
        // stops here for a layout that lacks it.
        view = Utils.findRequiredView(source, R.id.ib_back_fa, "field 'ib_back_fa' and method 'initOnBack'");
        target.ib_back_fa = Utils.castView(view, R.id.ib_back_fa, "field 'ib_back_fa'", ImageButton.class);
        // This reference is kept so that unbind can remove the listener later.
        view2131362117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initOnBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_iv_follow_share, "field 'id_iv_follow_share' and method 'initShare'");
        target.id_iv_follow_share = Utils.castView(view, R.id.id_iv_follow_share, "field 'id_iv_follow_share'", ImageView.class);
        view2131363256 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initShare();
            }
        });
        target.id_rrl_follow_anchor = Utils.findRequiredViewAsType(source, R.id.id_rrl_follow_anchor, "field 'id_rrl_follow_anchor'", RefreshRecyclerView.class);
        target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    }

    @Override
    public void unbind() {
        RecommendAnchorActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ib_back_fa = null;
        target.id_iv_follow_share = null;
        target.id_rrl_follow_anchor = null;
        target.id_utils_blank_page = null;

        view2131362117.setOnClickListener(null);
        view2131362117 = null;
        view2131363256.setOnClickListener(null);
        view2131363256 = null;
    }
}
