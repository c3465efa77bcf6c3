/*
 * Full-screen image pager built in code: a black FrameLayout holding a ViewPager with one
 * Glide-loaded ImageView per address and a bottom "n/total" label. readImageUrls and
 * readStartPosition are the hooks a subclass overrides to read a different Intent layout; onCreate
 * clamps the start index and builds everything else from their results. Each page's transition
 * name is its address, matching the names set in NineGridTestLayout1, and tapping a page finishes
 * the activity with the return transition.
 */
package com.obmetec.util.view.multipicture;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览：左右滑动切换，底部显示 当前/总数，点图片返回。
 * Intent：imageList(图片地址 ArrayList&lt;String&gt;)，current_item_image_position(起始图片)
 */
public class ImagePreviewActivity extends Activity {

    /**
     * Overridden by ImagePreviewActivity1; a missing extra becomes an empty list, so the rest of
     * onCreate never sees null.
     */
    protected List<String> readImageUrls() {
        ArrayList<String> list = getIntent().getStringArrayListExtra("imageList");
        return list == null ? new ArrayList<>() : list;
    }

    protected int readStartPosition() {
        return getIntent().getIntExtra("current_item_image_position", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> urls = readImageUrls();
        // Clamped to the list: 5 images with a requested position of 9 gives 4; an empty list
        // gives min(…, -1) = -1, which max raises to 0.
        int start = Math.max(0, Math.min(readStartPosition(), urls.size() - 1));
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants.
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 30 dp converted to pixels using the screen density.
        lp.bottomMargin = (int) (30 * getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePreviewActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The address is used as the transition name so the shared-element transition can
                // pair this page with the grid image that has the same name.
                ViewCompat.setTransitionName(iv, urls.get(position));
                iv.setOnClickListener(v -> finishAfterTransition());
                container.addView(iv, new ViewGroup.LayoutParams(-1, -1));
                Glide.with(ImagePreviewActivity.this).load(urls.get(position)).into(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(start, false);
        // Set directly because onPageSelected may not fire for the initial page (for example when
        // the start is 0); an empty list shows nothing.
        indicator.setText(urls.isEmpty() ? "" : (start + 1) + "/" + urls.size());
    }
}
