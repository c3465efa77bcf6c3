/*
 * Binds views from the set-meal detail layout into fields of SetMealDetailActivity and routes taps
 * on the scroll-to-top image to onScrollTop. Construction looks up every required id, and any id
 * missing from the layout throws at once. unbind nulls the same fields, detaches the one listener
 * and may be called only once.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class SetMealDetailActivity_ViewBinding implements Unbinder {

    private SetMealDetailActivity target;

    /**
     * Only the scroll-top image gets a listener, so this is the single view unbind has to detach.
     */
    private View scrollTopView;

    public SetMealDetailActivity_ViewBinding(SetMealDetailActivity target ) {
        this ( target , target.getWindow ( ).getDecorView ( ) );
    }

    public SetMealDetailActivity_ViewBinding(final SetMealDetailActivity target, View source) {
        this.target = target;

        View view ;

        target.id_ib_back_smd = Utils.findRequiredViewAsType ( source ,R.id.id_ib_back_smd,"field 'id_ib_back_smd'" ,ImageButton.class );
        target.id_rrv_meal_detail_evaluate = Utils.findRequiredViewAsType ( source ,R.id.id_rrv_meal_detail_evaluate,"field 'id_rrv_meal_detail_evaluate'" ,RefreshRecyclerView.class );
        // One lookup serves both the field and the click method, which is why the error text names
        // both.
        view = Utils.findRequiredView ( source ,R.id.id_iv_set_meal_scroll_top,"field 'id_iv_set_meal_scroll_top' and method 'onScrollTop'" );
        target.id_iv_set_meal_scroll_top = Utils.castView ( view ,R.id.id_iv_set_meal_scroll_top,"field 'id_iv_set_meal_scroll_top'" ,ImageView.class );
        scrollTopView = view;
        view.setOnClickListener ( new DebouncingOnClickListener ( ) {
            @Override
            public void doClick ( View v) {
                target.onScrollTop ( );
            }
        } );
        // The progress view is bound as a plain View, so no cast is checked and any view type in
        // the layout is accepted.
        target.view_load_progress = Utils.findRequiredView ( source ,R.id.view_load_progress,"field 'view_load_progress'" );
        target.id_tv_meal_buy_now = Utils.findRequiredViewAsType ( source ,R.id.id_tv_meal_buy_now,"field 'id_tv_meal_buy_now'" ,TextView.class );
        target.id_ib_share_smd = Utils.findRequiredViewAsType ( source ,R.id.id_ib_share_smd,"field 'id_ib_share_smd'" ,ImageButton.class );
    }

    @Override
    public void unbind() {
        SetMealDetailActivity target = this.target;
        // A null target means unbind already ran, and a repeat call is rejected with an exception.
        if ( target == null ) throw new IllegalStateException ( "Bindings already cleared." );
        this.target = null;

        target.id_ib_back_smd = null;
        target.id_rrv_meal_detail_evaluate = null;
        target.id_iv_set_meal_scroll_top = null;
        target.view_load_progress = null;
        target.id_tv_meal_buy_now = null;
        target.id_ib_share_smd = null;

        // Clearing the listener drops the reference from the view back to the activity.
        scrollTopView.setOnClickListener ( null );
        scrollTopView = null;
    }
}
