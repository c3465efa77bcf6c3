/*
 * Renders a live-room chat line in which one or more label badges, drawn as images, come before
 * the message text. setContentAndTag first joins the labels into plain text. Then, for each label,
 * it inflates a small badge layout, styles it by the type code, draws it to a Bitmap and sets it
 * as an image span over exactly that label's characters, so each badge covers its own text. The
 * HTML message is appended after the badges. convertViewToBitmap does the drawing and
 * getLastLength supplies each span's start offset.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.obmetec.R;
import com.obmetec.util.text.CenterImageSpan;

import java.util.List;

/**
 * <p/>
 * 手机直播（直播间）,前端文本内容，包含标签
 */
public class LiveTagTextView extends AppCompatTextView {

    /**
     * Used to inflate one badge layout for each label.
     */
    private final Context mContext;

    public LiveTagTextView(Context context) {
        super(context);
        mContext = context;
    }

    public LiveTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public LiveTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 参数
     *
     * @param type      ①直播间直播默认双TAG（1 主播，2 创始人） 设置背景色 ②电脑直播默认单TAG（3 管理员） 3是唯一的
     * @param content   直播前端聊天内容
     * @param lableList TAG标签 List
     */
    public void setContentAndTag(int type, String content, List<String> lableList) {

        // The joined labels are only placeholder characters; each one ends up covered by its image
        // span, so the span ranges must line up with these lengths.
        StringBuffer str = new StringBuffer();

        // 拼接Tag 标签
        for (String lable : lableList) {
            str.append(lable);
        }

        SpannableString spannableString = new SpannableString(str);
        for (int i = 0; i < lableList.size(); i++) {
            String lable = lableList.get(i);
            // LayoutInflater来实例化xml文件(这里是自定义Text不好extends TextView, xml中用LinearLayout包围TextView),避免直接new TextView()找不到width和height。
            View view = LayoutInflater.from(mContext).inflate(R.layout.live_tag_text_view, null);
            TextView mTv = view.findViewById(R.id.id_tv_text_tag);
            // Types 1 and 2 both get the anchor background and type 3 gets the admin background,
            // all with white text; any other type keeps the layout's own styling.
            mTv.setText(lable);
            // ①直播间直播默认双TAG（1 主播，2 创始人）
            if (type == 1 || type == 2) {
                // 主播
                mTv.setBackgroundResource(R.drawable.live_preheat_anchor_lable_shape);
                mTv.setTextColor(getResources().getColor(R.color.white));
            }

            // ②电脑直播默认单TAG（3 管理员）
            if (type == 3) {
                // 管理员
                mTv.setBackgroundResource(R.drawable.live_preheat_admin_lable_shape);
                mTv.setTextColor(getResources().getColor(R.color.white));
            }

            // 把view转换成Bitmap
            Bitmap bitmap = convertViewToBitmap(view);
            // The bounds use the inner TextView's size, which is set only after
            // convertViewToBitmap has measured the view and laid it out.
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            drawable.setBounds(0, 0, mTv.getWidth(), mTv.getHeight());
            CenterImageSpan span = new CenterImageSpan(drawable);
            // 按照标签个数不同插入首尾处
            int lastLength = getLastLength(lableList, i);
            // With labels "AB" and "CDE" the text is "ABCDE": label 0 spans 0 to 2 and label 1
            // spans 2 to 5. An empty label list adds no spans and leaves only the message.
            spannableString.setSpan(span, lastLength, lastLength + lable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // setText replaces whatever the view showed before, so a reused view starts over; append
        // then puts the message after the badges.
        setText(spannableString);
        // 文本内容
        append(Html.fromHtml(content));

        // 注意设置Gravity.CENTER_VERTICAL，否则文字截断问题
        setGravity(Gravity.CENTER_VERTICAL);
    }


    /**
     * ImageSpan 可以直接用 Drawable 构造，所以，关键点在于如何获取到当前layout对应的Drawable？把Layout转换成Bitmap。
     *
     * @param view 图片View
     * @return Bitmap
     */
    private static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the badge take its own wrap size with no parent limit, and
        // layout() gives it those bounds; without layout its width and height would stay 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The Bitmap returned is the view's own drawing cache, built from the bounds set just
        // above.
        return view.getDrawingCache();
    }


    /**
     * 获取标签添加字符处
     *
     * @param lableList 标签列表
     * @param index     标签位置
     * @return 添加字符处
     */
    private int getLastLength(List<String> lableList, int index) {
        // Sums the lengths of the labels before index, so index 0 starts at 0.
        int lastLength = 0;
        for (int s = 0; s < index; s++) {
            lastLength = lastLength + lableList.get(s).length();
        }
        return lastLength;
    }

}
