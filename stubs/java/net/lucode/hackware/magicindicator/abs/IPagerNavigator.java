// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware:MagicIndicator is not served): what a tab strip
// inside a MagicIndicator does when attached and when a page is selected.
package net.lucode.hackware.magicindicator.abs;

/**
 * The library's interface also has onDetachFromMagicIndicator, onPageScrolled and
 * onPageScrollStateChanged.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
