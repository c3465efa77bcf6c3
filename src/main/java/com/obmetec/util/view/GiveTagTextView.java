/*
 * A text view that shows its content preceded by tags, all drawn by TagDrawable.setTagText with a
 * background colour picked from the type and white text.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * 赠送礼物的标题：前面带标签（type 1 专栏：橙底白字）
 */
public class GiveTagTextView extends AppCompatTextView {

    public GiveTagTextView(Context context) {
        super(context);
    }

    public GiveTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentAndTag(int type, String content, List<String> tagList) {
        // Only type 1 gets the #FF7A2E tag background. Every other type, including 0 or an unknown
        // value, gets #999999.
        int bg = type == 1 ? Color.parseColor("#FF7A2E") : Color.parseColor("#999999");
        TagDrawable.setTagText(this, content, tagList, bg, Color.WHITE);
    }
}
