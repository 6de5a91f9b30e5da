// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator; not served by any
// registry), written from menu/FriendFragment's tab strip: the indicator class under the
// minified name FriendFragment's getIndicator uses (commonnavigator.b.a); it is the line indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.b;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class a extends LinePagerIndicator {

    public a(Context context) {
        super(context);
    }
}
