/*
 * Binds views from the recommended-subscriptions layout into fields of RecommendSubscribesActivity
 * and sends clicks on the column background image to onColumnGift; unbind undoes both. The
 * one-argument constructor searches the window's decor view, so it must run after the activity's
 * content view is set, or every required lookup fails. Each instance binds once and may be unbound
 * once: the second unbind throws IllegalStateException because target is already null.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class RecommendSubscribesActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind, so a null here marks the binding as already
     * released.
     */
    private RecommendSubscribesActivity target;

    /**
     * Holds the clickable view so unbind can still remove its listener after the activity's own
     * field has been nulled.
     */
    private View columnBackgroundView;

    public RecommendSubscribesActivity_ViewBinding(RecommendSubscribesActivity target ) {
        this ( target , target.getWindow ( ).getDecorView ( ) );
    }

    public RecommendSubscribesActivity_ViewBinding(final RecommendSubscribesActivity target, View source) {
        this.target = target;

        View view ;

        // findRequiredView throws IllegalStateException with this description if the id is not in
        // the layout, so a missing view fails at bind time rather than as a later
        // NullPointerException.
        view = Utils.findRequiredView ( source ,R.id.id_iv_column_background,"field 'id_iv_column_background' and method 'onColumnGift'" );
        target.id_iv_column_background = Utils.castView ( view ,R.id.id_iv_column_background,"field 'id_iv_column_background'" ,ImageView.class );
        columnBackgroundView = view;
        // Repeated clicks in quick succession are dropped by the debouncing listener, so
        // onColumnGift is not run twice for one rapid double tap.
        view.setOnClickListener ( new DebouncingOnClickListener ( ) {
            @Override
            public void doClick ( View v) {
                target.onColumnGift ( );
            }
        } );
        target.rv_classification = Utils.findRequiredViewAsType ( source ,R.id.rv_classification,"field 'rv_classification'" ,RecyclerView.class );
        target.mSubscribesList = Utils.findRequiredViewAsType ( source ,R.id.rrv_subscribes,"field 'mSubscribesList'" ,RefreshRecyclerView.class );
        target.ib_back_ars = Utils.findRequiredViewAsType ( source ,R.id.ib_back_ars,"field 'ib_back_ars'" ,ImageView.class );
        target.id_iv_share_ars = Utils.findRequiredViewAsType ( source ,R.id.id_iv_share_ars,"field 'id_iv_share_ars'" ,ImageView.class );
        target.id_tv_column_price = Utils.findRequiredViewAsType ( source ,R.id.id_tv_column_price,"field 'id_tv_column_price'" ,TextView.class );
        target.id_tv_column_title = Utils.findRequiredViewAsType ( source ,R.id.id_tv_column_title,"field 'id_tv_column_title'" ,TextView.class );
        target.id_iv_column_class = Utils.findRequiredViewAsType ( source ,R.id.id_iv_column_class,"field 'id_iv_column_class'" ,ImageView.class );
    }

    @Override
    public void unbind() {
        RecommendSubscribesActivity target = this.target;
        // Checking and clearing target before nulling the fields makes a second unbind fail loudly
        // instead of quietly doing nothing.
        if ( target == null ) throw new IllegalStateException ( "Bindings already cleared." );
        this.target = null;

        target.id_iv_column_background = null;
        target.rv_classification = null;
        target.mSubscribesList = null;
        target.ib_back_ars = null;
        target.id_iv_share_ars = null;
        target.id_tv_column_price = null;
        target.id_tv_column_title = null;
        target.id_iv_column_class = null;

        // Removes the anonymous listener, which captures the activity, so the view no longer keeps
        // the activity reachable.
        columnBackgroundView.setOnClickListener ( null );
        columnBackgroundView = null;
    }
}
