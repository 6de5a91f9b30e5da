// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator; not served by any
// registry), written from menu/FriendFragment's tab strip: a tab title (a View) as the
// navigator drives it: selected, deselected, and entered or left while the pages scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index);

    void onDeselected(int index);

    /** The page of this tab is scrolling into view; percent runs from 0 to 1. */
    void onEnter(int index, float percent);

    /** The page of this tab is scrolling out of view; percent runs from 0 to 1. */
    void onLeave(int index, float percent);
}
