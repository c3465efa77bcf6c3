package com.obmetec.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * 活动报名表单的字段名：前面带题型标签（单选 / 多选）
 */
public class ActivityInfoTextView extends AppCompatTextView {

    public ActivityInfoTextView(Context context) {
        super(context);
    }

    public ActivityInfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentAndTag(String content, List<String> tagList) {
        TagDrawable.setTagText(this, content, tagList, Color.parseColor("#1A1176FF"), Color.parseColor("#1176FF"));
    }
}
