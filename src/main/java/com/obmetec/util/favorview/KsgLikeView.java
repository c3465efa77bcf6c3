package com.obmetec.util.favorview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 直播点赞动画：从底部中间冒出一个图标，沿随机的贝塞尔曲线飘到顶部并淡出
 */
public class KsgLikeView extends FrameLayout {

    private final List<Integer> mLikeImages = new ArrayList<>();
    private final Random mRandom = new Random();

    public KsgLikeView(Context context) {
        super(context);
    }

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLikeImages(int... resIds) {
        for (int id : resIds) mLikeImages.add(id);
    }

    /** 飘一个随机的点赞图标 */
    public void addFavor() {
        if (mLikeImages.isEmpty()) return;
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(mLikeImages.get(mRandom.nextInt(mLikeImages.size())));
        fly(iv, (int) (36 * getResources().getDisplayMetrics().density));
    }

    /** 飘一个当前用户的圆形头像（连续点赞的奖励） */
    public void addAvatarFavor() {
        ImageView iv = new ImageView(getContext());
        Glide.with(getContext()).load(SharedPreferencesUtil.getAvatar(getContext()))
                .apply(RequestOptions.circleCropTransform()).into(iv);
        fly(iv, (int) (44 * getResources().getDisplayMetrics().density));
    }

    private void fly(ImageView iv, int size) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        LayoutParams lp = new LayoutParams(size, size);
        addView(iv, lp);
        PointF start = new PointF((w - size) / 2f, h - size);
        PointF end = new PointF(mRandom.nextInt(Math.max(1, w - size)), 0);
        PointF c1 = new PointF(mRandom.nextInt(Math.max(1, w - size)), h * 0.6f);
        PointF c2 = new PointF(mRandom.nextInt(Math.max(1, w - size)), h * 0.3f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue(), u = 1 - t;
            iv.setX(u * u * u * start.x + 3 * u * u * t * c1.x + 3 * u * t * t * c2.x + t * t * t * end.x);
            iv.setY(u * u * u * start.y + 3 * u * u * t * c1.y + 3 * u * t * t * c2.y + t * t * t * end.y);
            iv.setAlpha(1 - t);
            float scale = Math.min(1f, 0.4f + t * 3);
            iv.setScaleX(scale);
            iv.setScaleY(scale);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(iv);
            }
        });
        animator.start();
    }
}
