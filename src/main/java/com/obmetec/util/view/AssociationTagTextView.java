package com.obmetec.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 关联活动的标题
 */
public class AssociationTagTextView extends AppCompatTextView {

    public AssociationTagTextView(Context context) {
        super(context);
    }

    public AssociationTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
