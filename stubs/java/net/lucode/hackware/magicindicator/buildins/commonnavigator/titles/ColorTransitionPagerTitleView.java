// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator; not served by any
// registry), written from menu/FriendFragment's tab strip: a text tab title whose colour
// passes gradually between the normal and the selected colour as the pages scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * This stub keeps the parent's selection colours, which the library's version ignores.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, float percent) {
        setTextColor((Integer) evaluator.evaluate(percent, normalColor, selectedColor));
    }

    @Override
    public void onLeave(int index, float percent) {
        setTextColor((Integer) evaluator.evaluate(percent, selectedColor, normalColor));
    }
}
