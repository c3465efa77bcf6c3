/*
 * Reuses ImagePreviewActivity's pager and changes only how the Intent is read: addresses come from
 * a serialized NineGrid list inside the BUNDLE extra, and the start index uses its own key.
 */
package com.obmetec.util.view.multipicture;

import android.os.Bundle;

import com.obmetec.util.view.multipicture.base.NineGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览（NineGrid 列表）。Intent：BUNDLE 里的 imageList(List&lt;NineGrid&gt;)，start_item_image_position(起始图片)
 */
public class ImagePreviewActivity1 extends ImagePreviewActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected List<String> readImageUrls() {
        List<String> urls = new ArrayList<>();
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        // A missing bundle or list yields an empty list, which the parent shows as no pages.
        List<NineGrid> list = bundle == null ? null : (List<NineGrid>) bundle.getSerializable("imageList");
        if (list != null) {
            for (NineGrid grid : list) urls.add(grid.getImage());
        }
        return urls;
    }

    @Override
    protected int readStartPosition() {
        return getIntent().getIntExtra("start_item_image_position", 0);
    }
}
