/*
 * A plain AppCompatTextView subclass with no behaviour of its own; both constructors just pass
 * their arguments up.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 商城商品的标题
 */
public class ShoppingTagTextView extends AppCompatTextView {

    public ShoppingTagTextView(Context context) {
        super(context);
    }

    public ShoppingTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
