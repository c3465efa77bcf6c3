/*
 * Supplies images for Html.fromHtml in a TextView: the source of each <img> is ignored, and the
 * same local dot bitmap is loaded through Glide. getDrawable returns an empty LevelListDrawable at
 * once. When the bitmap arrives it becomes level 1 with its own size, and the TextView's text is
 * set again so the image gets laid out.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obmetec.R;

public class MImageGetter implements Html.ImageGetter {
    private Context context;
    private TextView container;

    public MImageGetter(TextView container, Context context) {
        this.context = context;
        this.container = container;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A LevelListDrawable can be handed back empty and switched to the loaded bitmap later
        // without replacing the span object.
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(context)
                .asBitmap()
                .load(R.mipmap.ic_dot_default)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                            drawable.addLevel(1, 1, bitmapDrawable);
                            // Bounds take the bitmap's pixel size, for example a 24 by 24 bitmap
                            // gives bounds 0,0 to 24,24; until then the drawable has empty bounds.
                            drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                            drawable.setLevel(1);
                            container.invalidate();
                            // Setting the same text again makes the TextView measure the image
                            // span again with the new bounds; invalidate alone only redraws.
                            container.setText(container.getText());
                        }
                    }
                });
        return drawable;
    }
}
