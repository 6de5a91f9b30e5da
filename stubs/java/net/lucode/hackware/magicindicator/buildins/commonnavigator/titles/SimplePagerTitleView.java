// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator; not served by any
// registry), written from menu/FriendFragment's tab strip: a text tab title, in the selected
// colour when its page is selected and the normal colour otherwise.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int normalColor;
    protected int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index) {
        setTextColor(normalColor);
    }

    @Override
    public void onEnter(int index, float percent) {
    }

    @Override
    public void onLeave(int index, float percent) {
    }
}
