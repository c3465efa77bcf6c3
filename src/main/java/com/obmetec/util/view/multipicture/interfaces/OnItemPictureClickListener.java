/*
 * Single-method callback for a tapped picture in a list row, passing row and image positions, the
 * address list and the tapped ImageView.
 */
package com.obmetec.util.view.multipicture.interfaces;

import android.widget.ImageView;

import java.util.List;

/**
 * 列表条目里的图片被点击
 *
 * @param itemPosition 条目位置
 * @param imagePosition 图片在条目图片中的位置
 * @param url 被点的图片地址
 * @param urlList 条目的全部图片地址
 * @param imageView 被点的图片（共享元素动画用）
 */
public interface OnItemPictureClickListener {
    void onItemPictureClick(int itemPosition, int imagePosition, String url, List<String> urlList, ImageView imageView);
}
