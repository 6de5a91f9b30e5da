// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator; not served by any
// registry), written from menu/FriendFragment's tab strip: what the navigator shows: how many
// tabs, a title view for each, and the indicator drawn under the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);
}
