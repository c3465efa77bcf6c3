// Stand-in for MagicIndicator's IPagerIndicator (not served): the mark under the selected title. It is given the
// title views (to measure them) and the selected position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /**
     * The library passes a List<PositionData> of title bounds here, not the views.
     */
    void onPositionDataProvide(List<View> titles);

    void onPageSelected(int position);
}
