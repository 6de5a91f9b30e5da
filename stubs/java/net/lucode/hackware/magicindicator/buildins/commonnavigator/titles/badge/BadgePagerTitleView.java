// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator; not served by any
// registry), written from menu/FriendFragment's tab strip: a tab title that wraps an inner
// title (and could carry a badge, which the app never sets); it passes the navigator's calls on to
// the inner title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView innerPagerTitleView;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (this.innerPagerTitleView != null) {
            removeView((View) this.innerPagerTitleView);
        }
        this.innerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView != null) {
            addView((View) innerPagerTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSelected(int index) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onSelected(index);
        }
    }

    @Override
    public void onDeselected(int index) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onDeselected(index);
        }
    }

    @Override
    public void onEnter(int index, float percent) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onEnter(index, percent);
        }
    }

    @Override
    public void onLeave(int index, float percent) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onLeave(index, percent);
        }
    }
}
