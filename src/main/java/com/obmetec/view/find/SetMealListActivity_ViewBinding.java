/*
 * Binds the set-meal list layout's views into SetMealListActivity fields and sends taps on the
 * back button to initBack. Construction throws if any required id is missing, and unbind nulls the
 * fields, detaches the listener and may run only once.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class SetMealListActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; the null test in unbind depends on this.
     */
    private SetMealListActivity target;

    /**
     * Kept so the back button's listener can be removed in unbind after the activity field is
     * cleared.
     */
    private View backView;

    public SetMealListActivity_ViewBinding(SetMealListActivity target ) {
        this ( target , target.getWindow ( ).getDecorView ( ) );
    }

    public SetMealListActivity_ViewBinding(final SetMealListActivity target, View source) {
        this.target = target;

        View view ;

        target.id_rrl_set_meal_list = Utils.findRequiredViewAsType ( source ,R.id.id_rrl_set_meal_list,"field 'id_rrl_set_meal_list'" ,RefreshRecyclerView.class );
        // The blank-page view is bound without a cast, so it may be any kind of view in the
        // layout.
        target.id_utils_blank_page_sml = Utils.findRequiredView ( source ,R.id.id_utils_blank_page_sml,"field 'id_utils_blank_page_sml'" );
        // A single lookup fills the field and attaches the click handler, so the error text names
        // both.
        view = Utils.findRequiredView ( source ,R.id.id_ib_back_sml,"field 'id_ib_back_sml' and method 'initBack'" );
        target.id_ib_back_sml = Utils.castView ( view ,R.id.id_ib_back_sml,"field 'id_ib_back_sml'" ,ImageButton.class );
        backView = view;
        view.setOnClickListener ( new DebouncingOnClickListener ( ) {
            @Override
            public void doClick ( View v) {
                target.initBack ( );
            }
        } );
    }

    @Override
    public void unbind() {
        SetMealListActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if ( target == null ) throw new IllegalStateException ( "Bindings already cleared." );
        this.target = null;

        target.id_rrl_set_meal_list = null;
        target.id_utils_blank_page_sml = null;
        target.id_ib_back_sml = null;

        // Removes the listener, which captures the activity, from the back button.
        backView.setOnClickListener ( null );
        backView = null;
    }
}
