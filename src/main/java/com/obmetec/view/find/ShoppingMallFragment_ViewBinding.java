/*
 * Binds a shopping-mall fragment's tab indicator and refreshable list to its fields from a source
 * view, and clears them on unbind.
 */
package com.obmetec.view.find;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShoppingMallFragment_ViewBinding implements Unbinder {
    private ShoppingMallFragment target;

    /**
     * source is the view searched for both ids; each lookup throws IllegalStateException if its id
     * is missing or has another view class.
     */
    public ShoppingMallFragment_ViewBinding(ShoppingMallFragment target, View source) {
        this.target = target;
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.id_mi_magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.id_rrl_shopping_mall_sm = Utils.findRequiredViewAsType(source, R.id.id_rrl_shopping_mall_sm, "field 'id_rrl_shopping_mall_sm'", RefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        ShoppingMallFragment target = this.target;
        // A second unbind throws, because the first one nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.magicIndicator = null;
        target.id_rrl_shopping_mall_sm = null;
    }
}
