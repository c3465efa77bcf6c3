// Stand-in for MagicIndicator's FragmentContainerHelper (not served): drives the indicators' selection when pages
// are switched by hand (fragments, no ViewPager).
package net.lucode.hackware.magicindicator;

import java.util.Arrays;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> mIndicators;
    private int mLastSelected = -1;

    public FragmentContainerHelper(MagicIndicator... indicators) {
        mIndicators = Arrays.asList(indicators);
    }

    /**
     * Only dispatches onPageSelected; the library's handlePageSelected also animates
     * onPageScrolled between the old and new index.
     */
    public void handlePageSelected(int selectedIndex) {
        if (selectedIndex == mLastSelected) return;
        mLastSelected = selectedIndex;
        for (MagicIndicator indicator : mIndicators) indicator.onPageSelected(selectedIndex);
    }
}
