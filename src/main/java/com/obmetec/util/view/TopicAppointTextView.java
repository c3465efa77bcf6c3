/*
 * Shows text with image badges in front of it. setContentAndTag prepends every tag string to the
 * content, then covers each tag's characters with an ImageSpan drawn from a small inflated layout.
 * convertViewToBitmap renders that layout offscreen, and getLastLength gives each span's start
 * offset.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.obmetec.R;

import java.util.List;

public class TopicAppointTextView extends AppCompatTextView {
    private Context mContext;

    public TopicAppointTextView(Context context) {
        super(context);
        this.mContext = context;
    }

    public TopicAppointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public TopicAppointTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Example: tags ["AB","C"] with str "xyz" give the text "ABCxyz", with image spans over
     * characters 0–2 and 2–3. An empty list gives plain str with no spans.
     */
    public void setContentAndTag(String str, List<String> tagList) {
        StringBuffer sb = new StringBuffer();
        //排列tag顺序
        for (String tagName : tagList) {
            sb.append(tagName);
        }
        sb.append(str);
        SpannableString sp = new SpannableString(sb);
        //这里的位置不能用String.indexOf(tagName)，因为有多个名称重复是会有不显示图片的bug
        int length;
        for (int i = 0; i < tagList.size(); i++) {
            String tagName = tagList.get(i);
            // The layout is inflated afresh for each tag and never receives tagName, so every
            // badge shows the same image; the tag only decides how many characters the image
            // hides.
            View view = LayoutInflater.from(mContext).inflate(R.layout.appoint_topic_text_view, null);
            ImageView iv = view.findViewById(R.id.id_iv_appoint_img);
            Bitmap bitmap = convertViewToBitmap(view);
            Drawable drawable = new BitmapDrawable(bitmap);
            //用tag布局渲染出的图片替换每个tag文字
            drawable.setBounds(0, 0, iv.getWidth(), iv.getHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            length = getLastLength(tagList, i);
            sp.setSpan(imageSpan, length, tagName.length() + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(sp);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take its own wrapped size. layout() at the origin then
        // fixes the child sizes before the drawing cache captures the pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Returns the summed lengths of the tags before index j, which is tag j's start offset in the
     * combined text; j = 0 gives 0.
     */
    private int getLastLength(List<String> tagList, int j) {
        int length = 0;
        //把上个tagName的长度加起来计算图片setSpan位置  
        for (int i = 0; i < j; i++) {
            length += tagList.get(i).length();
        }
        return length;
    }
}
